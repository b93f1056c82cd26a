package com.telmerio.vls.app.account

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Throws ClassCastException if the fragment in the component is not an AccountFragment.
 */
@Module
@InstallIn(FragmentComponent::class)
object AccountFragmentCaster {
    @Provides
    fun asAccountFragment(fragment: Fragment): AccountFragment = fragment as AccountFragment
}
