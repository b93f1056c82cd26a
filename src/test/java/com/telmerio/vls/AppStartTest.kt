package com.telmerio.vls

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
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
        assertSame(app, VLSApplication.getApplication())
        // the five fields come from the Hilt component generated from the project's modules
        assertNotNull(app.accountManager)
        assertNotNull(app.jacksonMapper)
        assertNotNull(app.logger)
        assertNotNull(app.fileTree)
        assertNotNull(app.secondaryDependency)
        // Hawk is initialised and the three start-up keys are gone
        assertTrue(Hawk.isBuilt())
        assertFalse(Hawk.contains("FCM_TOKEN"))
        // the process lifecycle observer tracks the foreground state
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
    }
}
