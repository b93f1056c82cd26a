/*
 * Checks the push messaging service against the stub server. One test signs a rider in, removes
 * the device that sign-in registered through the accounts API, then calls onNewToken and waits for
 * the token to be registered again. The other feeds a ride-start message, reads the posted
 * notification, and launches the tap's intent to check where back leads.
 */
package com.telmerio.vls.app.messages

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.app.navigation.NavigationActivity
import com.telmerio.vls.vilnius.R
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Push: a new token registers the device on the server; a ride-start notification opens navigation on the ride. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MessagesServiceTest {
    /**
     * The stub server's contract base, which the DELETE below calls directly.
     */
    private val api = "http://127.0.0.1:8089/contracts/vilnius"
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    @Test
    fun newTokenRegistersTheDevice() {
        val email = ServerAccounts.verified("pushed@example.com", "secret123")
        Riders.signIn(email)
        // Reading a Task's result before it completes throws, so the token must already be
        // available here.
        val token = FirebaseMessaging.getInstance().token.result
        // the server drops the device the sign-in registered, as it does with a stale token
        (URL("$api/accounts/${app.accountManager.accountId}/devices").openConnection() as HttpURLConnection).run {
            requestMethod = "DELETE"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"deviceToken":"$token","platform":"ANDROID"}""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        // Confirms the server has no token for the rider before the service runs.
        assertEquals(emptyList<String>(), StubServer.start().deviceTokens(email))

        // Calls the callback directly on a service Robolectric set up.
        Robolectric.setupService(MessagesService::class.java).onNewToken(token)
        // Must equal a list of exactly one token, so a duplicate registration fails the test.
        assertTrue(awaitMain(10_000) { StubServer.start().deviceTokens(email) == listOf(token) })
    }

    @Test
    fun rideStartNotificationOpensNavigationOnTheRide() {
        // The gcm.n title and body keys are where the notification takes its title and body from,
        // as the assertion below shows.
        val message = RemoteMessage(Bundle().apply {
            putString("type", "RIDE_START"); putString("gcm.n.title", "Ride started"); putString("gcm.n.body", "Enjoy the ride")
        })
        Robolectric.setupService(MessagesService::class.java).onMessageReceived(message)
        // single() makes a second notification fail the test.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ride started", shadowOf(notification).contentTitle.toString())

        // the user taps it: navigation opens on the ride, where back opens the ride menu rather than leaving the map
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NavigationActivity::class.java.name, tap.component!!.className)
        val navigation = AppLauncher.launch(tap)
        navigation.onBackPressed()
        val drawer = navigation.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertTrue(awaitMain(5_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll() // a frame: the drawer slides in
            drawer.isDrawerOpen(GravityCompat.START)
        })
    }
}
