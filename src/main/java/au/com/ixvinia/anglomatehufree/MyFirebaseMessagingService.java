/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens NotificationLaunchPage. onMessageReceived reads the page title, up to five message lines
 * and the button settings from the data payload. It picks the notification text and passes
 * everything to sendNotification. sendNotification copies the values into intent extras, wraps
 * that intent in a PendingIntent and posts the notification. An exception in either step is
 * caught, printed and reported through EventLogger, so it does not propagate out of the service.
 */
package au.com.ixvinia.anglomatehufree;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage != null) {

            try {

                Log.d(TAG, "From: " + remoteMessage.getFrom());

                //Check if message contains a data payload
                if (remoteMessage.getData().size() > 0) {
                    Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                }

                //Check if message contains a notification payload
                if (remoteMessage.getNotification() != null) {
                    Log.d(TAG, "Message Notification Text: " + remoteMessage.getNotification().getBody());
                }

                String pageTitle, message, message2, message3, message4, message5,
                        btnVisibility, btnText, btnTextColour, btnBgColour, btnWhatToDo, btnWhereToGo, closeBtnText;

                // A key missing from the data map gives null here, and the null is passed on as an
                // extra, so a sparse payload still produces a notification rather than failing.
                pageTitle = remoteMessage.getData().get("pageTitle");
                message = remoteMessage.getData().get("message");
                message2 = remoteMessage.getData().get("message2");
                message3 = remoteMessage.getData().get("message3");
                message4 = remoteMessage.getData().get("message4");
                message5 = remoteMessage.getData().get("message5");
                btnVisibility = remoteMessage.getData().get("btnVisibility");
                btnText = remoteMessage.getData().get("btnText");
                btnTextColour = remoteMessage.getData().get("btnTextColour");
                btnBgColour = remoteMessage.getData().get("btnBgColour");
                btnWhatToDo = remoteMessage.getData().get("btnWhatToDo");
                btnWhereToGo = remoteMessage.getData().get("btnWhereToGo");
                closeBtnText = remoteMessage.getData().get("closeBtnText");
                // A data-only push has no notification part: its pageTitle stands in for the notification text
                String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : pageTitle;

                // For a data-only push, pageTitle is both the notification title and its text. For
                // example, pageTitle "Sale" with no notification part gives title "Sale" and text
                // "Sale".
                sendNotification(body,pageTitle,  message, message2, message3, message4, message5,
                        btnVisibility, btnText, btnTextColour, btnBgColour, btnWhatToDo, btnWhereToGo, closeBtnText);

            } catch (Exception e) {
                e.printStackTrace();
                // The class and method names passed here record which step failed in the logged
                // event.
                new EventLogger(getApplicationContext()).logSelectContent("MyFirebaseMessagingService", "onMessageReceived");
            }

        }

    }

    private void sendNotification(String messageBody, String pageTitle,
                                  String message, String message2, String message3, String message4, String message5,
                                  String btnVisibility, String btnText, String btnTextColour, String btnBgColour,
                                  String btnWhatToDo, String btnWhereToGo, String closeBtnText) {
        Intent intent;
        intent = new Intent(this, NotificationLaunchPage.class);

        // If NotificationLaunchPage is already in the task, the activities above it are closed so
        // the launch page comes to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The launch page title is taken from the notification text
        intent.putExtra("pageTitle", messageBody);
        intent.putExtra("message", message);
        intent.putExtra("message2", message2);
        intent.putExtra("message3", message3);
        intent.putExtra("message4", message4);
        intent.putExtra("message5", message5);
        intent.putExtra("btnVisibility", btnVisibility);
        intent.putExtra("btnText", btnText);
        intent.putExtra("btnTextColour", btnTextColour);
        intent.putExtra("btnBgColour", btnBgColour);
        intent.putExtra("btnWhatToDo", btnWhatToDo);
        intent.putExtra("btnWhereToGo", btnWhereToGo);
        intent.putExtra("closeBtnText", closeBtnText);

        // Every notification uses request code 0, so FLAG_UPDATE_CURRENT replaces the extras of
        // any earlier pending intent with this message's values. FLAG_ONE_SHOT lets the intent be
        // sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);



        Notification notification;

        try {

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


            // On Android 8.0 and later a notification must name a channel, so the channel is
            // created before the builder refers to the channel id from resources. Android treats
            // creating an existing channel as a no-op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                final NotificationChannelHelper notificationChannelHelper = new NotificationChannelHelper(this);
                notificationChannelHelper.createChannel();
                String id = getString(R.string.channel_id);

                Notification.Builder builder = new Notification.Builder(this, id)
                        .setContentTitle(messageBody)
                        .setContentText(pageTitle)

                        .setSmallIcon(R.drawable.ic_stat_ic_notification)

                        .setChannelId(id)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                notification = builder.build();


            }else{

                // Before channels existed, the sound had to be set on each notification; on newer
                // versions it comes from the channel's settings instead.
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)

                        .setContentTitle(messageBody)
                        .setContentText(pageTitle)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                notification = notificationBuilder.build();
            }

            // The fixed id 1 means each new push replaces the notification still on screen instead
            // of adding a second one. If no NotificationManager is returned, the notification is
            // silently dropped.
            if(manager != null) manager.notify(1 , notification);

        } catch (Exception e){

            e.printStackTrace();
            new EventLogger(getApplicationContext()).logSelectContent("MyFirebaseMessagingService", "sendNotification");

        }

    }


}
