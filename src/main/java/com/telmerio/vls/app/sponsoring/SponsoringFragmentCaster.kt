package com.telmerio.vls.app.sponsoring

import androidx.fragment.app.Fragment

object SponsoringFragmentCaster {
    /**
     * Unchecked cast: it throws ClassCastException for any fragment that is not a
     * SponsoringFragment.
     */
    fun asSponsoringFragment(fragment: Fragment) = fragment as SponsoringFragment
}
