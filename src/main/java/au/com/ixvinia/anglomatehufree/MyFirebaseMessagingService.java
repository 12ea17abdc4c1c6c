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

                Log.d(TAG, "From: " + remoteMessage.b());

                //Check if message contains a data payload
                if (remoteMessage.a().size() > 0) {
                    Log.d(TAG, "Message data payload: " + remoteMessage.a());

                }

                //Check if message contains a notification payload
                if (remoteMessage.t() != null) {
                    Log.d(TAG, "Message Notification Text: " + remoteMessage.t().a());
                }

                String pageTitle, message, message2, message3, message4, message5,
                        btnVisibility, btnText, btnTextColour, btnBgColour, btnWhatToDo, btnWhereToGo, closeBtnText;

                pageTitle = remoteMessage.a().get("pageTitle");
                message = remoteMessage.a().get("message");
                message2 = remoteMessage.a().get("message2");
                message3 = remoteMessage.a().get("message3");
                message4 = remoteMessage.a().get("message4");
                message5 = remoteMessage.a().get("message5");
                btnVisibility = remoteMessage.a().get("btnVisibility");
                btnText = remoteMessage.a().get("btnText");
                btnTextColour = remoteMessage.a().get("btnTextColour");
                btnBgColour = remoteMessage.a().get("btnBgColour");
                btnWhatToDo = remoteMessage.a().get("btnWhatToDo");
                btnWhereToGo = remoteMessage.a().get("btnWhereToGo");
                closeBtnText = remoteMessage.a().get("closeBtnText");

                sendNotification(remoteMessage.t().a(),pageTitle,  message, message2, message3, message4, message5,
                        btnVisibility, btnText, btnTextColour, btnBgColour, btnWhatToDo, btnWhereToGo, closeBtnText);

            } catch (Exception e) {
                e.printStackTrace();
                new ErrorLogger(getApplicationContext()).logError("MyFirebaseMessagingService", "onMessageReceived");
            }

        }

    }

    private void sendNotification(String messageBody, String pageTitle,
                                  String message, String message2, String message3, String message4, String message5,
                                  String btnVisibility, String btnText, String btnTextColour, String btnBgColour,
                                  String btnWhatToDo, String btnWhereToGo, String closeBtnText) {
        Intent intent;
        intent = new Intent(this, NotificationLaunchPage.class);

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

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);



        Notification notification;

        try {

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                final NotificationChannelHelper notificationChannelHelper = new NotificationChannelHelper(this);
                notificationChannelHelper.createChannel();
                String id = getString(R.string.channel_id);

                Notification.Builder builder = new Notification.Builder(this, id)
                        .setContentTitle(messageBody)
                        .setContentText(pageTitle)

                        .setSmallIcon(R.drawable.ic_stat_ic_notification)

                        .setChannelId(id)
                        .setContentIntent(pendingIntent);

                notification = builder.build();


            }else{

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .s(R.drawable.ic_stat_ic_notification)

                        .i(messageBody)
                        .h(pageTitle)
                        .e(true)
                        .t(defaultSoundUri)
                        .g(pendingIntent);

                notification = notificationBuilder.a();
            }

            if(manager != null) manager.notify(1 , notification);

        } catch (Exception e){

            e.printStackTrace();
            new ErrorLogger(getApplicationContext()).logError("MyFirebaseMessagingService", "sendNotification");

        }

    }


}
