/*
 * Lets Hilt supply FaqsFragment wherever the fragment component has a Fragment; the cast throws if
 * that fragment is another class.
 */
package com.telmerio.vls.app.faqs

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object FaqsFragmentCaster {

    @Provides
    fun cast(fragment: Fragment) : FaqsFragment {
        return fragment as FaqsFragment
    }
}
