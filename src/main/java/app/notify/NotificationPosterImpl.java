/*
 * Posts notifications and creates channels. The platform NotificationManager is used for channels
 * and NotificationManagerCompat for posting. createChannel does nothing below API 26, so
 * LegacyChannel's throwing toNotificationChannel is never called through it.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPosterImpl implements NotificationPoster {
    private NotificationManager manager;
    private NotificationManagerCompat compatManager;
    private NotificationPosterImpl(Context mContext) {
        compatManager = NotificationManagerCompat.from(mContext);
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void createChannel(ChannelInfo channel) {
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above, a ChannelInfo whose implementation cannot build a channel
            // throws here.
            manager.createNotificationChannel(channel.toNotificationChannel());
        }
    }

    public static NotificationPosterImpl create(Context mContext) {
        return new NotificationPosterImpl(mContext);
    }

    @Override
    public void notify(int id, Notification notification) {
        // Posting again with the same id replaces the notification already shown under that id.
        compatManager.notify(id, notification);
    }
}
