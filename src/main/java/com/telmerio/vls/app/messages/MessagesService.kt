/*
 * Firebase messaging service that hands each received message's data to the presenter, shows a
 * system notification when the message carries one, and asks for device registration whenever a
 * new token arrives. It also acts as the presenter's view. isMapVisible reads the application's
 * foreground flag and its pending state, and openNavigation starts NavigationActivity. onCreate
 * reads the lateinit presenter right after super.onCreate, so the presenter must be injected by
 * then.
 */
package com.telmerio.vls.app.messages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.telmerio.vls.VLSApplication
import app.bookingdialog.FreeBikeDialog
import app.device.Device2
import app.extensions.putExtras
import app.extensions.putNotificationType
import com.telmerio.vls.app.map.MapFragment
import com.telmerio.vls.app.navigation.NavigationActivity
import app.trip3.TripEventType
import com.telmerio.vls.vilnius.R
import javax.inject.Inject
import timber.log.Timber

class MessagesService : MessagesServiceBase(), MessagesView {

    @Inject
    lateinit var presenter: MessagesPresenter

    /**
     * True only when the app is in the foreground and its pending state is a MapFragment or a
     * FreeBikeDialog.
     */
    override val isMapVisible: Boolean
        get() {
            val application = VLSApplication.getApplication()
            val pendingState = application.pendingState
            return application.appInForeground &&
                    (pendingState is MapFragment || pendingState is FreeBikeDialog)
        }

    /**
     * Open the navigation UI, i.e. start the [NavigationActivity]
     *
     * @param type a [TripEventType] object, indicates the ride event, it can be the ride starting
     * or the ride ending
     */
    override fun openNavigation(type: TripEventType) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        Intent(this, NavigationActivity::class.java).run {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Launch the navigation activity with the ride event type
            putNotificationType(type)
            startActivity(this)
        }
    }

    /**
     * Upon new message received, its data is handed to the presenter. A notification is also
     * displayed if the message carries one.
     *
     * @param remoteMessage the [RemoteMessage] object
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // The data is handled first, and it is handled even when the message has no notification
        // part.
        presenter.handleMessageData(data)

        remoteMessage.notification?.run { showNotification(this, data) }
    }

    override fun onCreate() {
        super.onCreate()
        presenter.onStart()
    }

    /**
     * Only registration is triggered here; the token value itself is not passed to the presenter.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        presenter.registerDevice()
    }

    private fun showNotification(
        notification: RemoteMessage.Notification,
        data: Map<String, String>
    ) {
        // The notification of the message is built and shown by ourselves
        var intent = Intent(notification.clickAction)
        // Limits the click-action intent to this app's package, so it can only resolve to this
        // app's components.
        intent.setPackage(packageName)

        // With no click action, the intent is replaced by an explicit NavigationActivity intent.
        // The package restriction set above goes with the replaced intent.
        if (notification.clickAction == null) {
            // If no click action given, we just open the app
            intent = Intent(this, NavigationActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        // The message data travels as intent extras, so the screen opened from the notification
        // can read it.
        intent.putExtras(data)
        // Masks the clock to its low 28 bits so the value is a non-negative Int. For example,
        // 0x18F0A1B2C3D becomes 0xA1B2C3D. The value is used both as the notification id and as
        // the PendingIntent request code, so ids repeat every 2^28 ms, about 3.1 days.
        val notificationId = (System.currentTimeMillis() and 0xfffffffL).toInt()
        // FLAG_IMMUTABLE exists only from API 23 on, so older versions pass FLAG_UPDATE_CURRENT
        // alone.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // The channel id is the package name, matching the channel created below on API 26 and
        // later.
        val notificationBuilder = NotificationCompat.Builder(this, packageName)
            .setContentIntent(pendingIntent)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist from API 26 on. Creating a channel whose id already exists
        // is allowed, so this runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            notificationManager.createNotificationChannel(
                NotificationChannel(packageName, name, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Registration results are only logged: success at info level, and errors at debug level
     * together with the throwable.
     */
    override fun onRegisterDeviceSuccess(device: Device2) {
        Timber.tag("MessagesService").i("onRegisterDeviceSuccess")
    }

    override fun onRegisterDeviceError(error: Throwable) {
        Timber.tag("MessagesService").d(error, "onRegisterDeviceError")
    }

    companion object
}
