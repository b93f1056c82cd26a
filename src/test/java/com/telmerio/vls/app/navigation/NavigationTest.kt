/*
 * Checks drawer navigation inside NavigationActivity. The NavHostFragment sits in the child
 * manager of the navigation fragment. Selecting the contact item must change the primary fragment,
 * the controller's destination and the checked menu item together, and back must restore all three
 * to the map.
 */
package com.telmerio.vls.app.navigation

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.app.contactus.ContactUsFragment
import com.telmerio.vls.app.map.MapFragment
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's items open their destination; back from one returns to the map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NavigationTest {

    @Test
    fun contactItemOpensContactUsAndBackReturnsToTheMap() {
        val launcher = AppLauncher.launch() as FragmentActivity
        // The nav host is reached through the navigation fragment's child manager, not the
        // activity's manager.
        val host = launcher.supportFragmentManager.findFragmentById(R.id.navigationFragment)!!.childFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Runs the drawer item's action as a tap would, without opening the drawer.
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_contact_us, 0)
        // The primary navigation fragment is the screen on top, so this waits for the new screen.
        assertTrue(AppLauncher.awaitMain(5_000) { host.childFragmentManager.primaryNavigationFragment is ContactUsFragment })
        assertEquals(R.id.nav_contact_us, host.navController.currentDestination!!.id)
        assertTrue(launcher.findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.nav_contact_us).isChecked)

        launcher.onBackPressed()
        assertTrue(AppLauncher.awaitMain(5_000) { host.childFragmentManager.primaryNavigationFragment is MapFragment })
        assertEquals(R.id.nav_map, host.navController.currentDestination!!.id)
        assertTrue(launcher.findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.nav_map).isChecked)
    }
}
