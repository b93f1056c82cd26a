package app.notify;

import android.app.Notification;

/**
 * Lets callers post notifications without touching NotificationManager. Posting again with an id
 * already in use replaces the earlier notification.
 */
public interface NotificationPoster {

    /**
     * Create a Notification Channel.
     *
     * This may be a no-op on platforms that don't support this functionality.
     *
     * @param channel An adapter which can create {@link android.app.NotificationChannel} objects.
     */
    void createChannel(ChannelInfo channel);

    /**
     * Post a notification.
     */
    void notify(int id, Notification notification);
}
