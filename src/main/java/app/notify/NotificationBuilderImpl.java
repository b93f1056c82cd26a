/*
 * Implements NotificationBuilder by forwarding each setter to a NotificationCompat.Builder and
 * returning itself, so calls chain. NotificationBuilderFactory creates that compat builder with a
 * channel id taken from a ChannelInfo, or with the platform default channel on API 26 and above.
 * The factory stores the compat builder it creates. Every NotificationBuilderImpl that the same
 * factory produces shares that one builder, and with it any settings already applied.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationBuilderImpl implements NotificationBuilder {
    /**
     * Holds every setting passed in through the setters; build reads them all from here.
     */
    private final NotificationCompat.Builder builder;

    protected NotificationBuilderImpl(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    @Override
    public NotificationBuilder addAction(NotificationCompat.Action action) {
        builder.addAction(action);
        return this;
    }

    @Override
    public NotificationBuilder setTimeoutAfter(long durationMs) {
        builder.setTimeoutAfter(durationMs);
        return this;
    }

    @Override
    public Notification build() {
        // The settings are not cleared, so build can be called again to get another Notification
        // with the same settings.
        return builder.build();
    }

    @Override
    public NotificationBuilder setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    @Override
    public NotificationBuilder setVibrate(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    @Override
    public NotificationBuilder setDefaults(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    @Override
    public NotificationBuilder setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    @Override
    public NotificationBuilder setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    @Override
    public NotificationBuilder setPriority(int pri) {
        builder.setPriority(pri);
        return this;
    }

    @Override
    public NotificationBuilder setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    @Override
    public NotificationBuilder setContentText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    @Override
    public NotificationBuilder setSmallIcon(int resId) {
        builder.setSmallIcon(resId);
        return this;
    }

    public static class NotificationBuilderFactory {
        private String channelId;
        private NotificationCompat.Builder builder;
        public NotificationBuilderImpl build(Context context) {
            // "miscellaneous" is the platform's default channel id. Below API 26 the id stays
            // null, and NotificationCompat ignores it there.
            if (channelId == null && Build.VERSION.SDK_INT >= 26) {
                // Default Channel
                channelId = "miscellaneous";
            }
            // The compat builder is made on the first build call and then reused. A later
            // setChannel or a different context has no effect on it.
            if (builder == null) {
                builder = new NotificationCompat.Builder(context, channelId);
            }
            return new NotificationBuilderImpl(builder);
        }

        public NotificationBuilderFactory setChannel(ChannelInfo channel) {
            // A null channel leaves any earlier channel id unchanged.
            if (channel != null) {
                channelId = channel.getId();
            }
            return this;
        }
    }
}
