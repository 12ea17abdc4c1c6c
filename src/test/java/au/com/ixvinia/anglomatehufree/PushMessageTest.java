/*
 * Checks under Robolectric that a push handled by MyFirebaseMessagingService posts notification 1
 * whose tap intent opens NotificationLaunchPage. It then checks that the page shows and styles the
 * push's fields, saves the message and title, and acts on btnWhatToDo. The helpers share one flow:
 * open sets up a page from an intent, text reads a field that must be visible, and touch sends a
 * touch-down and returns the next activity the page started. Push data travel as string extras of
 * a MESSAGING_EVENT intent, the form the messaging service base class receives.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Serves both as the name of the private preferences file the page reads and writes and as the
     * prefix of the app's intent actions.
     */
    private static final String PKG = "au.com.ixvinia.anglomatehufree";

    /**
     * The visibility assert comes first, so a field the page hides fails the test instead of
     * reading as empty text.
     */
    private String text(NotificationLaunchPage page, int id) {
        TextView view = page.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    /**
     * Only an ACTION_DOWN at (0,0) with time 0 is sent. getNextStartedActivity removes the intent
     * it returns, so a second call sees only later starts, and it returns null if the touch
     * started nothing.
     */
    private Intent touch(NotificationLaunchPage page, int id) {
        page.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return shadowOf(page).getNextStartedActivity();
    }

    private NotificationLaunchPage open(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the views exist and the
        // page has handled its intent before the asserts read it.
        return Robolectric.buildActivity(NotificationLaunchPage.class, intent).setup().get();
    }

    @Test
    public void pushPostsNotificationWhoseTapOpensPageThatShowsAndStoresTheMessage() {
        Bundle push = new Bundle();
        // The later asserts expect the notification body, not the pageTitle extra "News", as both
        // the notification title and the page title.
        push.putString("from", "/topics/all");
        push.putString("gcm.notification.body", "Új lecke");
        // Keys and values pair by index. The colour strings are expected to become Color.RED and
        // Color.GREEN, and "3" with "ALPHABET" is the in-app case that the third test exercises.
        String[] keys = {"pageTitle", "message", "message2", "message3", "message4", "message5", "btnText",
                "btnTextColour", "btnBgColour", "btnWhatToDo", "btnWhereToGo", "closeBtnText"};
        String[] values = {"News", "Hello", "Two", "Three", "Four", "Five", "Go", "#FF0000",
                "#00FF00", "3", "ALPHABET", "Bezár"};
        for (int i = 0; i < keys.length; i++) push.putString(keys[i], values[i]);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(push);
        // startCommand delivers the event intent through onStartCommand, and the notification it
        // posts is then looked up by id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);

        Context context = ApplicationProvider.getApplicationContext();
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(context.getString(R.string.channel_id), notification.getChannelId());
        assertEquals("Új lecke", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent wrapped in the PendingIntent, so the page can be opened
        // as a tap would open it without sending anything.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationLaunchPage.class.getName(), tap.getComponent().getClassName());

        NotificationLaunchPage page = open(tap);
        assertEquals("Új lecke", text(page, R.id.notification_launch_page_title));
        assertEquals("Hello", text(page, R.id.notification_launch_page_text));
        assertEquals("Two", text(page, R.id.notification_launch_page_text2));
        assertEquals("Five", text(page, R.id.notification_launch_page_text5));
        Button button = page.findViewById(R.id.notification_launch_page_button);
        assertEquals("Go", text(page, R.id.notification_launch_page_button));
        assertEquals(Color.RED, button.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals("Bezár", text(page, R.id.notification_launch_page_close_button));
        // Both keys are read back from the package-named private preferences, and the stored title
        // is the notification body, not the pageTitle extra.
        assertEquals("Hello", page.getSharedPreferences(PKG, Context.MODE_PRIVATE).getString("message", null));
        assertEquals("Új lecke", page.getSharedPreferences(PKG, Context.MODE_PRIVATE).getString("pageTitle", null));
    }

    @Test
    public void dataOnlyPushIsShownAndEachPushTapsToItsOwnMessage() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each pass posts a push with no notification body and the same id 1, so the second
        // replaces the first. The message assert fails if the second tap intent still carries
        // "First".
        for (String message : new String[] {"First", "Second"}) {
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("pageTitle", "News").putExtra("message", message);
            Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
            Notification notification = shadowOf(manager).getNotification(1);
            assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(message, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("message"));
        }
    }

    @Test
    public void storedMessageReopensAndButtonsActOnWhatToDo() {
        // commit() writes synchronously, so the page created next already sees the saved values.
        ApplicationProvider.getApplicationContext().getSharedPreferences(PKG, Context.MODE_PRIVATE).edit()
                .putString("pageTitle", "Saved").putString("message", "Old news").putString("btnWhatToDo", "1").commit();
        // This intent carries only the page action and no extras, so the title and message shown
        // can only come from what was stored.
        NotificationLaunchPage stored = open(new Intent(PKG + ".NOTIFICATIONLAUNCHPAGE"));
        assertEquals("Saved", text(stored, R.id.notification_launch_page_title));
        assertEquals("Old news", text(stored, R.id.notification_launch_page_text));
        // With btnWhatToDo "1" and no btnWhereToGo stored, the button views a fixed page address.
        Intent facebook = touch(stored, R.id.notification_launch_page_button);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/SamplePage-100000000000000/", facebook.getDataString());

        // With "2" the button views the address in btnWhereToGo; with "3" it starts the action
        // formed by the package name, a dot and btnWhereToGo.
        NotificationLaunchPage web = open(new Intent().putExtra("btnWhatToDo", "2").putExtra("btnWhereToGo", "https://example.org/x"));
        Intent view = touch(web, R.id.notification_launch_page_button);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/x", view.getDataString());

        NotificationLaunchPage app = open(new Intent().putExtra("btnWhatToDo", "3").putExtra("btnWhereToGo", "ALPHABET"));
        assertEquals(PKG + ".ALPHABET", touch(app, R.id.notification_launch_page_button).getAction());
        // The close button's touch is expected to finish the page; nothing it might start is
        // checked.
        touch(app, R.id.notification_launch_page_close_button);
        assertTrue(app.isFinishing());
    }
}
