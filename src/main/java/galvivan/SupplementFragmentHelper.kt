package galvivan

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment

@Module
@InstallIn(FragmentComponent::class)
object SupplementFragmentHelper {

    /**
     * Unchecked cast: throws ClassCastException unless the fragment is a GalviVanFragment.
     */
    @Provides
    fun asGalviVanFragment(fragment: Fragment) = fragment as GalviVanFragment
}
