/*
 * Checks audio on the irregular-verb and alphabet screens, played from a zip of stored mp3 entries
 * in the app's external files directory. A tap hands the player the entry's bytes at their offset
 * in the zip, a second tap ends the old player, and losing audio focus drops the player. A missing
 * zip, a missing entry or a denied storage permission each bring up a dialog or toast. setUp
 * mounts storage, gives every media source 1500 ms of duration and fixes the zip path, and each
 * test writes its own zip before starting a screen.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VerbsAlphabetTest {

    private static final String PKG = "au.com.ixvinia.anglomatehufree";
    /**
     * Set per test instance, from the application Robolectric creates for that test.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private File zip;

    @Before
    public void setUp() {
        // Reports external storage as mounted, so the external files directories count as
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source gets a 1500 ms duration and no preparation delay, so the shadow player
        // accepts whatever descriptor the screen sets.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new MediaInfo(1500, 0));
        // The first external files directory holds the file the screens read, as the playing tests
        // show.
        zip = new File(ContextCompat.getExternalFilesDirs(app, null)[0],
                "ancillary/main.1.au.com.ixvinia.anglomatehu.obb");
    }

    /**
     * STORED entries need their size and CRC set before putNextEntry. Each entry's content is "mp3
     * of " plus its name, unique per entry, so assertPlays can find its offset.
     */
    private void writeZip(String... names) throws Exception {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                byte[] data = ("mp3 of " + name).getBytes(StandardCharsets.US_ASCII);
                ZipEntry entry = new ZipEntry(name);
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                out.putNextEntry(entry);
                out.write(data);
            }
        }
    }

    /**
     * The action is the package name plus the given suffix; for example ".ALPHABET" gives the
     * package name followed by ".ALPHABET".
     */
    private <T extends Activity> T start(Class<T> cls, String action) {
        T activity = Robolectric.buildActivity(cls, new Intent(PKG + action)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tapVerbB1(IrregularVerbs activity) {
        ExpandableListView list = activity.findViewById(R.id.expandableListView1);
        // Group 1 must be expanded so its child rows get flat list positions; the click passes a
        // null view and relies on the position alone.
        list.expandGroup(1);
        list.performItemClick(null, 3, 0); // group A, group B, B's header row, "be"
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(Activity activity, int buttonId) {
        // An ACTION_UP at (1,1) with event time 1 drives the alphabet buttons, followed by a
        // looper drain so playback has started.
        activity.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the player was given exactly the bytes of that entry inside the zip, and is playing
    private void assertPlays(AboveAll activity, String entry) throws Exception {
        // ISO-8859-1 maps each byte to one char, so the char index equals the byte offset of the
        // data in the zip. For "be.mp3" the data are the 13 bytes of "mp3 of be.mp3", and the
        // expected source is the asset descriptor's file at that offset and length.
        byte[] file = Files.readAllBytes(zip.toPath());
        byte[] data = ("mp3 of " + entry).getBytes(StandardCharsets.US_ASCII);
        int offset = new String(file, StandardCharsets.ISO_8859_1).indexOf(new String(data, StandardCharsets.ISO_8859_1));
        assertEquals(DataSource.toDataSource(activity.assetDescriptor.getFileDescriptor(), offset, data.length),
                shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
    }

    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.warning_toast_text)).getText().toString();
    }

    @Test
    public void tappingAVerbPlaysItsMp3FromLessonOneZip() throws Exception {
        // Storage permission is granted first; the last test shows a tap asks for it when it is
        // denied.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeZip("arise.mp3", "be.mp3", "beat.mp3");
        IrregularVerbs activity = start(IrregularVerbs.class, ".IRREGULARVERBS");
        assertEquals(20, ((ExpandableListView) activity.findViewById(R.id.expandableListView1)).getExpandableListAdapter().getGroupCount());
        tapVerbB1(activity);
        assertPlays(activity, "be.mp3");
        MediaPlayer first = activity.mediaPlayer;
        // Tapping the same verb again creates a new player, and the first must reach END, that is,
        // be released.
        tapVerbB1(activity);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void tappingAnAlphabetButtonPlaysItsMp3AndFocusLossStopsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The asserts pair btn_en_003 with alpha.mp3 and btn_en_0282 with zero.mp3.
        writeZip("nato.mp3", "alpha.mp3", "westernunion.mp3", "zero.mp3");
        Alphabet activity = start(Alphabet.class, ".ALPHABET");
        touch(activity, R.id.btn_en_003);
        assertPlays(activity, "alpha.mp3");
        touch(activity, R.id.btn_en_0282);
        assertPlays(activity, "zero.mp3");

        AudioManager am = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // Invokes the listener of the last focus request as the system would on a permanent loss,
        // after which the activity holds no player.
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNull(activity.mediaPlayer);
    }

    @Test
    public void noZipMissingEntryAndNoPermissionAreTold() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No zip has been written, so the tap brings up the no_audio_package dialog naming lesson
        // one, and its first button starts the downloader page.
        IrregularVerbs verbs = start(IrregularVerbs.class, ".IRREGULARVERBS");
        tapVerbB1(verbs);
        DialogFragment dialog = (DialogFragment) verbs.getFragmentManager().findFragmentByTag("infoDialog");
        assertEquals(verbs.getString(R.string.no_audio_package) + "\n" + verbs.getString(R.string.contents_lesson_01),
                ((TextView) dialog.getView().findViewById(R.id.info_dialog_text)).getText().toString());
        dialog.getView().findViewById(R.id.info_dialog_btn_1).performClick();
        assertEquals(PKG + ".DOWNLOADERPAGE", shadowOf(verbs).getNextStartedActivity().getAction());

        // The zip now holds only nato.mp3, so btn_en_004 finds no entry: the audio_missing toast
        // shows and no player is kept.
        writeZip("nato.mp3");
        Alphabet alphabet = start(Alphabet.class, ".ALPHABET");
        touch(alphabet, R.id.btn_en_004);
        assertEquals(alphabet.getString(R.string.audio_missing), toastText());
        assertNull(alphabet.mediaPlayer);

        // With the permission denied, the tap requests WRITE_EXTERNAL_STORAGE and shows the
        // permission toast instead of playing.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IrregularVerbs denied = start(IrregularVerbs.class, ".IRREGULARVERBS");
        tapVerbB1(denied);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(denied.getString(R.string.permission_to_access_exp_file), toastText());
    }
}
