package galvivan

import androidx.fragment.app.Fragment

object SupplementFragmentHelper {

    /**
     * Unchecked cast: throws ClassCastException unless the fragment is a GalviVanFragment.
     */
    fun asGalviVanFragment(fragment: Fragment) = fragment as GalviVanFragment
}
