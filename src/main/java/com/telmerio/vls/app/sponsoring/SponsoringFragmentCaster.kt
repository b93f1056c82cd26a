/*
 * Provides the component's fragment as SponsoringFragment; the cast throws ClassCastException for
 * any other fragment.
 */
package com.telmerio.vls.app.sponsoring

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment

@Module
@InstallIn(FragmentComponent::class)
object SponsoringFragmentCaster {
    @Provides
    fun asSponsoringFragment(fragment: Fragment) = fragment as SponsoringFragment
}
