/*
 * Checks what the started application sets up (injected fields, Hawk storage, process lifecycle
 * tracking) and that the launcher reaches the map. Robolectric creates TestVLSApplication, which
 * starts the stub server and the content providers before VLSApplication.onCreate. So these checks
 * see an application started as on a device.
 */
package com.telmerio.vls

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.telmerio.vls.app.map.MapFragment
import com.telmerio.vls.app.navigation.NavigationActivity
import com.telmerio.vls.app.navigation.NavigationFragment
import androidx.lifecycle.ProcessLifecycleOwner
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationIsInjectedAndStartsItsLibraries() {
        val app = RuntimeEnvironment.getApplication() as VLSApplication
        // the five fields come from the Hilt component generated from the project's modules
        assertNotNull(app.accountManager)
        assertNotNull(app.jacksonMapper)
        assertNotNull(app.logger)
        assertNotNull(app.fileTree)
        assertNotNull(app.secondaryDependency)
        // Hawk is initialised and the three start-up keys are gone
        assertTrue(Hawk.isBuilt())
        // Of the start-up keys, only FCM_TOKEN is asserted here.
        assertFalse(Hawk.contains("FCM_TOKEN"))
        // the process lifecycle observer tracks the foreground state
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
    }

    @Test
    fun launcherShowsTheMapOnceTheWelcomeScreenCloses() {
        // launch() returns the launcher once each screen started for a result has finished or been
        // left waiting.
        val activity = AppLauncher.launch() as NavigationActivity
        val fragments = all(activity.supportFragmentManager)
        assertTrue(fragments.any { it is NavigationFragment })
        // The map must be resumed, not just added.
        assertTrue(fragments.any { it is MapFragment && it.isResumed })
    }

    /**
     * Fragments nest, so each fragment's child manager is searched recursively. This finds a map
     * held inside the navigation fragment.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
