/*
 * A fluent builder for Notification objects: each setter returns the builder so calls can chain,
 * and build produces the Notification.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * A class which can create {@link Notification} objects.
 */
public interface NotificationBuilder {

    NotificationBuilder addAction(NotificationCompat.Action action);

    /**
     * durationMs is in milliseconds and sets how long until the notification is cancelled.
     * NotificationCompat applies it only on API 26 and above.
     */
    NotificationBuilder setTimeoutAfter(long durationMs);

    /**
     * Returns an instance of the Notification for this builder.
     */
    Notification build();

    NotificationBuilder setLargeIcon(Bitmap icon);

    NotificationBuilder setVibrate(long[] pattern);

    NotificationBuilder setDefaults(int defaults);

    NotificationBuilder setContentIntent(PendingIntent intent);

    NotificationBuilder setOngoing(boolean ongoing);

    NotificationBuilder setPriority(int priority);

    NotificationBuilder setContentTitle(CharSequence title);

    NotificationBuilder setContentText(CharSequence text);

    NotificationBuilder setSmallIcon(int resId);
}
