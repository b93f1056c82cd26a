/*
 * Lets Hilt supply the fragment-scoped Fragment as an OffersFragment by casting it, which throws
 * ClassCastException for any other fragment.
 */
package app.offers

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment

@Module
@InstallIn(FragmentComponent::class)
object FragmentCast {
    @Provides
    fun asOffersFragment(fragment: Fragment) = fragment as OffersFragment
}
