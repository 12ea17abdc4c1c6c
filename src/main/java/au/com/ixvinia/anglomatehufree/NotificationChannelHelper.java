/*
 * Registers the app's notification channel on API 26 and above. Its id, name and description come
 * from string resources, with default importance, green lights and vibration. On older versions
 * createChannel does nothing, and failures are printed and reported through EventLogger.
 */
package au.com.ixvinia.anglomatehufree;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

class NotificationChannelHelper {

    private final Context context;
    private NotificationChannel channel;

    NotificationChannelHelper(Context context) {
        this.context = context;
    }

    public void createChannel() {
        try {
            // The stored channel makes repeat calls on the same instance do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = context.getString(R.string.channel_id);
                String channelName = context.getString(R.string.channel_name);
                String channelDescription = context.getString(R.string.channel_description);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(channelDescription);
                channel.enableLights(true);
                channel.setLightColor(Color.GREEN);
                channel.enableVibration(true);
                // The pattern alternates off and on durations in milliseconds: no delay, vibrate
                // 200, pause 1000, vibrate 200.
                channel.setVibrationPattern(new long[]{0, 200, 1000, 200});
                // If the manager is null the channel is still stored, so later calls on this
                // instance do not retry.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Channelid", "createChannelid");
        }
    }
}
