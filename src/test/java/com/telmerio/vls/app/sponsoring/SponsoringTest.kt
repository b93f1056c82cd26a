/*
 * Launches the app's own launch intent and takes the welcome activity the navigation screen starts
 * for a result. That activity is then built on its own from the same intent. The test waits for
 * the image view to hold a bitmap from the server's documents, checks its size, and waits for the
 * screen to finish by itself.
 */
package com.telmerio.vls.app.sponsoring

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.app.navigation.NavigationActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launcher's welcome screen shows the sponsor's welcome image from the server's documents, then closes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SponsoringTest {

    @Test
    fun welcomeScreenShowsTheSponsorsImageThenCloses() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The lifecycle is driven step by step up to resume, and the welcome activity's start must
        // be recorded by then.
        val launcher = Robolectric.buildActivity(NavigationActivity::class.java, launch).create().start().postCreate(null).resume().get()
        val started = shadowOf(launcher).nextStartedActivityForResult.intent
        assertEquals(SponsoringActivity::class.java.name, started.component!!.className)
        val welcome = Robolectric.buildActivity(SponsoringActivity::class.java, started).setup().get()
        val image = welcome.findViewById<ImageView>(R.id.sponsoringImage)
        // A drawable that is not a BitmapDrawable, or no drawable at all, keeps the wait going.
        assertTrue(awaitMain(10_000) { (image.drawable as? BitmapDrawable)?.bitmap != null })
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        assertEquals(1, bitmap.width) // the server's welcome image is one pixel
        assertEquals(1, bitmap.height)
        assertTrue(awaitMain(10_000) { welcome.isFinishing })
    }
}
