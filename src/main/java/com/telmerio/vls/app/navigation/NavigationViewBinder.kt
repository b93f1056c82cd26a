/*
 * Connects a drawer NavigationView to a NavController. Menu items the navigation graph knows
 * navigate and then close the enclosing drawer. Unknown items are reported to the caller's
 * listener as a synthetic destination carrying the item id. The same listener is also registered
 * for ordinary destination changes, so it receives both kinds.
 */
package com.telmerio.vls.app.navigation

import android.view.MenuItem
import android.view.ViewParent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView

object NavigationViewBinder {

    fun bindNavigationView(
        navigationView: NavigationView,
        navController: NavController,
        listener: NavController.OnDestinationChangedListener
    ) {
        NavigationUI.setupWithNavController(navigationView, navController)
        navController.addOnDestinationChangedListener(listener)
        // Replaces the item listener installed by setupWithNavController, so every selection goes
        // through onMenuItemSelected instead.
        navigationView.setNavigationItemSelectedListener { onMenuItemSelected(navController, navigationView, listener, it) }
    }

    private fun onMenuItemSelected(
        navController: NavController,
        navigationView: NavigationView,
        listener: NavController.OnDestinationChangedListener,
        item: MenuItem
    ): Boolean {
        val handled = NavigationUI.onNavDestinationSelected(item, navController)
        if (!handled) {
            // Not handled by the navigation graph: the listener gets a destination carrying the item id
            FragmentNavigator.Destination(navController.navigatorProvider)
                .apply { id = item.itemId }
                .run {
                    // The arguments bundle is null for these synthetic destinations.
                    listener.onDestinationChanged(navController, this, null)
                }
        } else {
            // Close the drawer holding the navigation view
            var parent: ViewParent? = navigationView.parent
            // Walks up the view parents to the first DrawerLayout and closes its start drawer. If
            // no DrawerLayout is found, the loop ends when the parent chain runs out.
            do {
                when (parent) {
                    is DrawerLayout -> {
                        parent.closeDrawer(GravityCompat.START)
                        break
                    }
                    else            -> parent = parent?.parent
                }
            } while (parent != null)
        }

        // Returning false leaves the tapped item unmarked as selected in the NavigationView.
        return handled
    }
}
