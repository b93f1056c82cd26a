/*
 * Opens SettingsActivity the way Android's app-info screen does, through
 * ACTION_APPLICATION_PREFERENCES resolved against the manifest, after writing one line through
 * Timber. open waits for the activity's fragment and returns it with the screen, and the tests
 * click preferences by key. One test reads the started VIEW intent's URI back through the content
 * resolver; the other checks that clearing sets the log summary to the formatted size of zero
 * bytes.
 */
package com.telmerio.vls.app.settings

import android.content.Intent
import android.content.pm.PackageManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.telmerio.vls.AppLauncher.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/**
 * The settings screen, opened by the intent of Android's app-info screen: its logs, viewing opens them as text in
 * another app; clearing empties them.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): Pair<SettingsActivity, PreferenceFragmentCompat> {
        System.setProperty("java.io.tmpdir", app.cacheDir.path) // as Android sets it for the app's process
        // The line the view test later looks for in the opened text.
        Timber.tag("SettingsTest").i("a line for the logs")
        // As Android's app-info screen opens the app's settings
        val intent = Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.packageName)
        // MATCH_DEFAULT_ONLY accepts only activities whose filter has CATEGORY_DEFAULT; !! fails
        // the test when none matches.
        val target = app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        val screen = Robolectric.buildActivity(Class.forName(target.name).asSubclass(SettingsActivity::class.java),
            intent.setClassName(target.packageName, target.name)).setup().get()
        // The wait's result is ignored; single() on the next line throws if no fragment, or more
        // than one, was added.
        awaitMain(2_000) { screen.supportFragmentManager.fragments.isNotEmpty() }
        return screen to screen.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
    }

    @Test
    fun viewLogsOpensThemAsText() {
        val (screen, settings) = open()
        settings.findPreference<Preference>("PREF_LOGGING_VIEW_KEY")!!.performClick()
        val view = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        // The URI is read through the content resolver, so a provider must serve it; the assertion
        // message is the text itself.
        val text = app.contentResolver.openInputStream(view.data!!)!!.bufferedReader().readText()
        assertTrue(text, text.contains("a line for the logs"))
    }

    @Test
    fun clearLogsEmptiesThem() {
        val (_, settings) = open()
        val logs = settings.findPreference<Preference>("PREF_LOGGING_KEY")!!
        settings.findPreference<Preference>("PREF_LOGGING_CLEAR_KEY")!!.performClick()
        // The summary is compared with the platform's own formatting of 0 bytes, so it holds in
        // any locale.
        assertEquals(android.text.format.Formatter.formatFileSize(app, 0), logs.summary.toString())
    }
}
