package com.telmerio.vls

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start: under Robolectric, creates the Application and launches the launcher activity as Android does. */
object AppLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /** The screen [launch] left on top, waiting for the user, if any. */
    var waiting: Activity? = null
        private set

    /**
     * Creates and resumes the manifest's MAIN/LAUNCHER activity (or the one [start] names, as a notification
     * opens it); each screen it starts for a result (the launcher keeps
     * its splash screen until then) is shown on top until it finishes, and its result goes back, as on a device.
     * A screen started for no result (the how-to at a first start, the map's permission screen) stays on top, as
     * does one that waits for the user; a screen started after it comes on top of it.
     */
    fun launch(start: Intent? = null): Activity {
        waiting = null
        val app = RuntimeEnvironment.getApplication()
        val intent = start ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val controller = Robolectric.buildActivity(activityClass(intent.component!!.className), intent)
            .create().start().postCreate(null).resume()
        val launcher = controller.get()
        while (true) {
            val started = shadowOf(launcher).nextStartedActivityForResult ?: break
            val component = started.intent.component ?: break // the system's own screen (a permission request)
            val screen = Robolectric.buildActivity(activityClass(component.className), started.intent).setup().get()
            if (started.requestCode < 0 || !awaitMain(10_000) { screen.isFinishing }) { waiting = screen; continue }
            shadowOf(launcher).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        controller.visible()
        shadowOf(Looper.getMainLooper()).idle()
        return launcher
    }

    /** Runs the main looper (timers of the app's io scheduler run on real threads) until [done]; false if time is up. */
    fun awaitMain(millis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(50)
        }
    }

    private fun activityClass(name: String) = Class.forName(name).asSubclass(Activity::class.java)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchRun {
    @Test
    fun launch() {
        val activity = AppLauncher.launch()
        val file = Screenshots.save(activity, File(System.getProperty("launch.screenshot", "target/screenshots/launch.png")))
        println("Launched ${activity.javaClass.name} (${activity.application.javaClass.name}); screenshot: $file")
    }
}
