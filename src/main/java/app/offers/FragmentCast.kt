package app.offers

import androidx.fragment.app.Fragment

object FragmentCast {
    /**
     * Throws ClassCastException if the fragment is not an OffersFragment.
     */
    fun asOffersFragment(fragment: Fragment) = fragment as OffersFragment
}
