/*
 * Tests for the splash activity. After each launch the test advances the main looper by 1.2
 * seconds and reads the next started activity to see where the splash leads. Without a stored
 * prev_app_version, a first-start dialog holds the splash back until its button stores version 1.
 * With a version stored, the launch intent's action and extras choose the next page.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PKG = "au.com.ixvinia.anglomatehufree";

    /**
     * The idle runs only work posted without delay; the splash's move to the next page waits for
     * afterSplash.
     */
    private MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent afterSplash(MainActivity activity) {
        // 1200 ms takes the clock past the splash delay. getNextStartedActivity returns null if
        // nothing was started and consumes the intent it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return shadowOf(activity).getNextStartedActivity();
    }

    private void storeVersion() {
        // Stores the same value the dialog button writes in the first-start test.
        ApplicationProvider.getApplicationContext().getSharedPreferences(PKG, Context.MODE_PRIVATE)
                .edit().putInt("prev_app_version", 1).commit();
    }

    @Test
    public void firstStartShowsNewStartDialogWhoseButtonStoresVersionAndOpensNavigation() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("infoDialog");
        assertNotNull(dialog);
        TextView text = dialog.getView().findViewById(R.id.info_dialog_text);
        assertEquals(activity.getString(R.string.notification_restart), text.getText().toString());
        // While the dialog is showing, the splash must not move on.
        assertNull(afterSplash(activity));

        dialog.getView().findViewById(R.id.info_dialog_btn_1).performClick();
        assertEquals(1, activity.getSharedPreferences(PKG, Context.MODE_PRIVATE).getInt("prev_app_version", 0));
        assertEquals(PKG + ".NAVIGATIONPAGE", afterSplash(activity).getAction());
    }

    @Test
    public void startsWithStoredVersionGoStraightOnByTheirExtras() {
        storeVersion();
        MainActivity plain = launch(new Intent(Intent.ACTION_MAIN));
        assertNull(plain.getFragmentManager().findFragmentByTag("infoDialog"));
        assertEquals(PKG + ".NAVIGATIONPAGE", afterSplash(plain).getAction());

        // The "stg" action with audio_download set to "download" leads to the downloader page.
        MainActivity download = launch(new Intent("stg").putExtra("audio_download", "download"));
        assertEquals(PKG + ".DOWNLOADERPAGE", afterSplash(download).getAction());

        // An intent with click_action "OPEN" starts the notification page by class, with the
        // message extra passed on.
        MainActivity push = launch(new Intent().putExtra("click_action", "OPEN").putExtra("message", "Hello"));
        Intent next = afterSplash(push);
        assertEquals(NotificationLaunchPage.class.getName(), next.getComponent().getClassName());
        assertEquals("Hello", next.getStringExtra("message"));
    }
}
