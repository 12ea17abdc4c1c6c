/*
 * Registers the app's download notification channel on Android O and later, built at low
 * importance with green lights and no vibration, taking its id, name and description from string
 * resources. Errors are printed and sent to EventLogger rather than thrown, so callers can invoke
 * it before every notification.
 */
package au.com.ixvinia.anglomatehufree;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

class DownloadChannel {

    /**
     * Set on the first build in this instance; a new DownloadChannel starts with null, so every
     * new instance registers the channel again.
     */
    private NotificationChannel notificationChannel;

    private final Context context;

    DownloadChannel(Context context) {
        this.context = context;
    }

    public void createChannel() {
        try {
            // NotificationChannel only exists from API 26, so on older devices the method does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationChannel == null) {

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // The id of the channel.
                    String channelID = context.getString(R.string.dl_channel_id);

                    // The user-visible name of the channel.
                    CharSequence channelName = context.getString(R.string.dl_channel_name);
                    // The user-visible description of the channel.
                    String channelDescription = context.getString(R.string.channel_description);
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    notificationChannel = new NotificationChannel(channelID, channelName, importance);
                    notificationChannel.setDescription(channelDescription);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.enableVibration(false);
                    // If the manager is unavailable the built channel is still kept in the field,
                    // so later calls on this instance skip registration entirely.
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloadChannelid", "createChannelid");
        }
    }
}
