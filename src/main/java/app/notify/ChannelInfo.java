/*
 * Notification channel seen as an id plus a platform NotificationChannel.
 */
package app.notify;

import android.app.NotificationChannel;

public interface ChannelInfo {

    NotificationChannel toNotificationChannel();

    String getId();
}
