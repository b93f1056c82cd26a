package com.telmerio.vls.app.permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.telmerio.vls.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map asks for the location through the permission screen; once granted, the map shows the user's location. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PermissionTest {

    @Test
    fun grantedLocationTurnsTheMapsLocationOn() {
        val launcher = AppLauncher.launch() as FragmentActivity
        lateinit var map: GoogleMap
        all(launcher.supportFragmentManager).filterIsInstance<SupportMapFragment>().single().getMapAsync { map = it }
        // the map asked as it became ready: the permission screen waits on top of it
        val screen = AppLauncher.waiting as PermissionActivity
        val asked = shadowOf(screen).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertFalse(map.isMyLocationEnabled)

        // the user allows: the system grants, then answers the screen
        shadowOf(screen.application).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertTrue(screen.isFinishing)
        assertTrue(AppLauncher.awaitMain(5_000) { map.isMyLocationEnabled })
    }

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
