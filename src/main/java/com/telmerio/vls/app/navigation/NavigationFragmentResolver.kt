/*
 * Casts a fragment to NavigationFragment; any other fragment type throws ClassCastException.
 */
package com.telmerio.vls.app.navigation

import androidx.fragment.app.Fragment

object NavigationFragmentResolver {

    fun resolveNavigationFragment(fragment: Fragment) : NavigationFragment {
        return fragment as NavigationFragment
    }
}
