package com.telmerio.vls.app.howto

import android.Manifest
import android.widget.TextView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A first start shows the how-to after the welcome screen; once its button closes it, no start opens it again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HowToTest {

    @Test
    fun firstStartShowsTheHowToAndItsButtonEndsItForGood() {
        // location granted: the map asks nothing, so the how-to is the screen on top
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppLauncher.launch()
        val howTo = AppLauncher.waiting as HowToActivity
        val button = { howTo.findViewById<TextView>(R.id.step_1_button) }
        assertTrue(awaitMain(5_000) { button()?.isShown == true })
        button().performClick()
        assertTrue(howTo.isFinishing)

        AppLauncher.launch()
        assertNull(AppLauncher.waiting)
    }
}
