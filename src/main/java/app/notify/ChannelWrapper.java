/*
 * Chooses a channel implementation once, in the constructor, based on SDK level. API 26 and above
 * get a real NotificationChannel. Older levels get a placeholder whose id is empty and whose
 * toNotificationChannel throws. Both interface methods delegate to the chosen implementation.
 */
package app.notify;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

public class ChannelWrapper implements ChannelInfo {
    private ChannelInfo channel;

    public ChannelWrapper(String channelId, CharSequence channelName, int importance) {
        // Level 26 is Android O, the first to have NotificationChannel, so OreoChannel is only
        // instantiated there.
        if (Build.VERSION.SDK_INT >= 26) {
            this.channel = new OreoChannel(channelId, channelName, importance);
        } else {
            this.channel = new LegacyChannel();
        }
    }

    protected static class LegacyChannel implements ChannelInfo {
        @Override
        public NotificationChannel toNotificationChannel() {
            throw new IllegalStateException("Notification Channels are not supported by this version of Android.");
        }

        @Override
        public String getId() {
            // NotificationBuilderFactory.setChannel takes this empty id as the channel id.
            return "";
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected static class OreoChannel implements ChannelInfo{
        private NotificationChannel channel;
        OreoChannel(String channelId, CharSequence channelName, int importance) {
            this.channel = new NotificationChannel(channelId, channelName, importance);
        }

        @Override
        public NotificationChannel toNotificationChannel() {
            return channel;
        }

        @Override
        public String getId() {
            return channel.getId();
        }
    }

    @Override
    public NotificationChannel toNotificationChannel() {
        return channel.toNotificationChannel();
    }

    @Override
    public String getId() {
        return channel.getId();
    }
}
