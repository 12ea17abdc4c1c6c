/*
 * Drives the chapter page's audio under Robolectric: it opens NavigationPage, picks a chapter from
 * the contents list, and works the sentence player and whole-chapter player fragments found by tag
 * under the chapter fragment's footer. zip() writes a stored zip into the ancillary folder, each
 * entry holding its own name followed by '|'. The descriptor transform in setUp reads that name
 * back, so a player's DataSource names the entry it was opened on. Every MediaPlayer created is
 * collected in players, newest last. Clearing shared preferences between two openings in one test
 * removes the saved chapter.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The chapter page's sentence player and whole-chapter player, on l1r01 with a lesson-1 zip made here. */
@RunWith(RobolectricTestRunner.class)
public class ChapterAudioTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The first external files directory's ancillary folder; zip() writes the expansion zip here,
     * and the recording test finds its pcm file here too.
     */
    private final File ancillary = new File(ContextCompat.getExternalFilesDirs(app, null)[0], "ancillary");
    /**
     * Filled in creation order by the create listener, so the last element is the newest player
     * and the one before it the player it replaced.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<NavigationPage> controller;
    private NavigationPage page;

    @Before
    public void setUp() {
        // Mounted storage and both permissions let the page reach the zip and the microphone
        // without permission prompts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Every player reports a 1500 ms duration unless a test installs its own provider, as the
        // headphones test does with 10000.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // a player's source reads as the zip entry's content (its own name, up to '|') at the descriptor's offset
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                // Forty bytes covers the longest entry used here, df_fn_l1r01.mp3 plus '|', which
                // is 16 bytes; the read may run past the entry into following zip bytes, which the
                // split at '|' drops. For example, entry l1r01_s1.mp3 reads as 'l1r01_s1.mp3|'
                // plus whatever follows, giving l1r01_s1.mp3.
                ByteBuffer buf = ByteBuffer.allocate(40);
                new FileInputStream(fd).getChannel().read(buf, offset);
                return new String(buf.array()).split("\\|")[0];
            } catch (IOException e) {
                // A failed read becomes the source text, so a data-source assertion prints the
                // exception instead of a misleading name.
                return e.toString();
            }
        });
    }

    private void zip(String... entries) throws IOException {
        ancillary.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(ancillary, "main.1.au.com.ixvinia.anglomatehu.obb")))) {
            for (String name : entries) {
                byte[] data = (name + "|").getBytes();
                CRC32 crc = new CRC32();
                crc.update(data);
                ZipEntry entry = new ZipEntry(name);
                // STORED keeps each entry's bytes uncompressed at its offset, which the transform
                // reads raw; ZipOutputStream requires size and CRC to be set before a stored entry
                // is written.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                out.putNextEntry(entry);
                out.write(data);
            }
        }
    }

    private void openL1r01() {
        // Group 1, child 0 of the contents list is the chapter this class tests as l1r01.
        open(1, 0);
    }

    private void open(int group, int child) {
        // setup() takes the activity through create, start and resume; the idle after it runs
        // fragment work posted to the main looper.
        controller = Robolectric.buildActivity(NavigationPage.class, new Intent(app.getPackageName() + ".NAVIGATIONPAGE")).setup();
        page = controller.get();
        idle();
        ContentsFragment contents = (ContentsFragment) page.getSupportFragmentManager().findFragmentByTag("contentsfragment");
        ExpandableListView list = contents.getView().findViewById(R.id.content_page_exp_listview);
        // The group must be expanded first: a collapsed group's children have no flat list
        // position to click.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment footer() {
        return page.getSupportFragmentManager().findFragmentByTag("chapterfragment")
                .getChildFragmentManager().findFragmentByTag("footerfragment");
    }

    private View sentenceRow(int position) {
        // A fresh row from the chapter list's adapter with no recycled view; its listeners act on
        // the page just as the displayed row's would.
        ListView list = page.getSupportFragmentManager().findFragmentByTag("chapterfragment").getView().findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    private View player(String tag) {
        Fragment player = footer().getChildFragmentManager().findFragmentByTag(tag);
        // Null when the fragment is absent, which the tests use to assert that a player has
        // closed.
        return player == null ? null : player.getView();
    }

    private static void touch(View view, int action) {
        // Only the action matters to the buttons, so time and coordinates are zero; idling
        // afterwards runs anything the handler posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    private void tap(String tag, int id) {
        touch(player(tag).findViewById(id), MotionEvent.ACTION_DOWN);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // posts from worker threads are handled; the final assert fails if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean running(String method) {
        // Looks through every live thread's stack for a frame of that method, showing whether a
        // worker is still inside it.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getMethodName().equals(method));
    }

    private ShadowMediaPlayer lastPlayer() {
        return shadowOf(players.get(players.size() - 1));
    }

    private static int iconOf(View button) {
        // Icons are compared by the resource the button's drawable was created from.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.warning_toast_text)).getText().toString();
    }

    private String dialogText() {
        // The info dialog is an android.app.DialogFragment, so it is found through the framework
        // fragment manager, not the support one.
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag("infoDialog");
        return ((TextView) dialog.getView().findViewById(R.id.info_dialog_text)).getText().toString();
    }

    @Test
    public void tappedSentenceOpensThePlayerWhoseAccentButtonPlaysItsAudio() throws IOException {
        zip("l1r01_s1.mp3", "l1r01_s2.mp3");
        openL1r01();
        // ACTION_UP on the English line opens the player; the Hungarian line below is clicked
        // instead, so both ways of choosing a sentence are covered.
        touch(sentenceRow(1).findViewById(R.id.enSent), MotionEvent.ACTION_UP);
        TextView text = player("sentplayerscreen").findViewById(R.id.sentPopup_textView);
        assertEquals("What time is it?", text.getText().toString());
        tap("sentplayerscreen", R.id.btn_popup_df_acc);
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
        assertEquals(DataSource.toDataSource("l1r01_s1.mp3"), lastPlayer().getDataSource());
        // Playing the sentence requested audio focus.
        assertTrue(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest() != null);

        // the Hungarian line of another sentence updates the open player
        sentenceRow(2).findViewById(R.id.fnSent).performClick();
        idle();
        assertEquals("The weather is lovely today.", text.getText().toString());
        tap("sentplayerscreen", R.id.btn_popup_df_acc);
        assertEquals(DataSource.toDataSource("l1r01_s2.mp3"), lastPlayer().getDataSource());

        tap("sentplayerscreen", R.id.btn_close_player);
        // Closing the player released its MediaPlayer and removed the fragment.
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());
        assertNull(player("sentplayerscreen"));

        // the foreword's sentences have no sentence audio: a tap opens no player
        controller.pause().stop().destroy();
        // Without a saved chapter, the next opening shows the contents list that open() clicks
        // through.
        app.getSharedPreferences(app.getString(R.string.package_name), Context.MODE_PRIVATE).edit().clear().commit(); // no saved chapter
        open(0, 0);
        touch(sentenceRow(1).findViewById(R.id.enSent), MotionEvent.ACTION_UP);
        assertNull(player("sentplayerscreen"));
    }

    @Test
    public void recordsTheMicrophoneIntoThePcmFileAndPlaysItBack() throws Exception {
        // the shadow microphone hands out 0x0102 samples (Robolectric's own source is silence)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each sample is 0x0102; the assertions below expect the file to hold its bytes
                // high first, 1 then 2.
                Arrays.fill(data, offset, offset + size, (short) 0x0102);
                try {
                    Thread.sleep(1); // a microphone delivers its samples over time
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        openL1r01();
        touch(sentenceRow(1).findViewById(R.id.enSent), MotionEvent.ACTION_UP);
        File pcm = new File(ancillary, "ixvinia.pcm");
        View record = player("sentplayerscreen").findViewById(R.id.btn_record);
        tap("sentplayerscreen", R.id.btn_record);
        // Recording is under way once the button shows the stop icon and the worker has written
        // some bytes.
        waitFor(() -> iconOf(record) == R.drawable.stop && pcm.length() > 0);
        // The private recorder is read while recording so that its state can be checked after the
        // stop tap.
        Field recorderField = SentencePlayerFragment.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);
        AudioRecord recorder = (AudioRecord) recorderField.get(footer().getChildFragmentManager().findFragmentByTag("sentplayerscreen"));
        tap("sentplayerscreen", R.id.btn_record);
        assertEquals(R.drawable.mic, iconOf(record));
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState()); // the microphone is released
        // Bytes are read only after the worker has left startVoiceRecorder, so the file is
        // complete.
        waitFor(() -> !running("startVoiceRecorder")); // the worker closes the file once it sees the recorder gone
        byte[] bytes = Files.readAllBytes(pcm.toPath());
        // An even length means the file holds whole 16-bit samples.
        assertTrue(bytes.length > 0 && bytes.length % 2 == 0);
        assertEquals(1, bytes[0]);
        assertEquals(2, bytes[1]);

        // play back: the worker reads the file into an AudioTrack and shows the stop icon; a tap stops it
        View playOwn = player("sentplayerscreen").findViewById(R.id.btn_play_own_voice);
        tap("sentplayerscreen", R.id.btn_play_own_voice);
        // Waits until playback has shown the stop icon and the worker has left playRecording.
        waitFor(() -> iconOf(playOwn) == R.drawable.stop && !running("playRecording"));
        assertTrue(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest() != null);
        tap("sentplayerscreen", R.id.btn_play_own_voice);
        assertEquals(R.drawable.play, iconOf(playOwn));

        controller.pause();
        // Pausing the activity removes the recording file.
        assertFalse(pcm.exists());
    }

    @Test
    public void headphonesOpenTheWholeChapterPlayerThatPlaysPausesAndResumesEachAccent() throws IOException {
        // A 10 s track leaves room for the progress and completion checks below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        zip("df_fn_l1r01.mp3", "df_l1r01.mp3", "us_l1r01.mp3", "sc_l1r01.mp3", "in_l1r01.mp3");
        openL1r01();
        View headphones = footer().getView().findViewById(R.id.btn_player_screen);
        touch(headphones, MotionEvent.ACTION_DOWN);
        View screen = player("playerscreen");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playerScreen).getVisibility());

        // first accent tap ever: the au_inaccuracies dialog, the panel closes; the dialog's first button stores the choice
        tap("playerscreen", R.id.btn_us_acc_whole);
        assertEquals(app.getString(R.string.audio_inaccuracies), dialogText());
        assertEquals(View.GONE, screen.findViewById(R.id.playerScreen).getVisibility());
        assertEquals(R.drawable.headphones, iconOf(headphones));
        ((DialogFragment) page.getFragmentManager().findFragmentByTag("infoDialog")).getView()
                .findViewById(R.id.info_dialog_btn_1).performClick();
        assertEquals("ok", app.getSharedPreferences(app.getString(R.string.package_name), Context.MODE_PRIVATE)
                .getString("au_inaccuracies", ""));
        touch(headphones, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playerScreen).getVisibility());

        // files and buttons pair by index, one accent each.
        String[] files = {"df_fn_", "df_", "us_", "sc_", "in_"};
        int[] buttons = {R.id.btn_df_acc_fn_whole, R.id.btn_df_acc_whole, R.id.btn_us_acc_whole, R.id.btn_sc_acc_whole, R.id.btn_in_acc_whole};
        for (int i = 0; i < files.length; i++) {
            tap("playerscreen", buttons[i]);
            // Every accent after the first must have released the player it replaced.
            if (i > 0) assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 2)).getState());
            assertEquals(DataSource.toDataSource(files[i] + "l1r01.mp3"), lastPlayer().getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
            assertEquals(R.drawable.btn_whole_player_pause, iconOf(screen.findViewById(buttons[i])));
            tap("playerscreen", buttons[i]); // pause before the next accent
        }

        tap("playerscreen", R.id.btn_us_acc_whole);
        // Moves the main-looper clock 3.5 s into the 10 s track; the assertions pin the time
        // readouts and the seek-bar value this gives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("0:03", ((TextView) screen.findViewById(R.id.seek_curr_dur)).getText().toString());
        assertEquals("0:10", ((TextView) screen.findViewById(R.id.seek_total_dur)).getText().toString());
        assertEquals(30, ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress());
        tap("playerscreen", R.id.btn_us_acc_whole);
        assertEquals(ShadowMediaPlayer.State.PAUSED, lastPlayer().getState());
        assertEquals(R.drawable.btn_us, iconOf(screen.findViewById(R.id.btn_us_acc_whole)));
        tap("playerscreen", R.id.btn_us_acc_whole);
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
        // 8 s more passes the 10 s end, so completion releases the player and the accent button
        // returns to its play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());
        assertEquals(R.drawable.btn_us, iconOf(screen.findViewById(R.id.btn_us_acc_whole)));

        // A second tap on the headphones hides the panel and restores its icon.
        touch(headphones, MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, screen.findViewById(R.id.playerScreen).getVisibility());
        assertEquals(R.drawable.headphones, iconOf(headphones));
    }

    @Test
    public void noZipMissingEntryAndNoRecordingAreReported() throws Exception {
        // A stored choice means accent taps skip the audio-inaccuracy dialog.
        app.getSharedPreferences(app.getString(R.string.package_name), Context.MODE_PRIVATE)
                .edit().putString("au_inaccuracies", "ok").commit();
        openL1r01();
        touch(sentenceRow(1).findViewById(R.id.enSent), MotionEvent.ACTION_UP);
        tap("sentplayerscreen", R.id.btn_popup_df_acc);
        String lesson = app.getString(R.string.contents_lesson_01);
        assertEquals(app.getString(R.string.no_audio_package) + "\n(" + lesson + ")", dialogText());
        touch(footer().getView().findViewById(R.id.btn_player_screen), MotionEvent.ACTION_DOWN);
        tap("playerscreen", R.id.btn_df_acc_whole);
        // The whole-chapter player's message names the lesson without the parentheses the sentence
        // player adds.
        assertEquals(app.getString(R.string.no_audio_package) + "\n" + lesson, dialogText());
        assertEquals(View.GONE, player("playerscreen").findViewById(R.id.playerScreen).getVisibility());

        // A zip that exists but lacks the chapter's entry gives the missing-audio toast instead of
        // the no-package dialog.
        zip("other.mp3");
        touch(sentenceRow(1).findViewById(R.id.enSent), MotionEvent.ACTION_UP); // the no-zip dialog closed the player
        tap("sentplayerscreen", R.id.btn_popup_df_acc);
        assertEquals(app.getString(R.string.audio_missing), toast());
        touch(footer().getView().findViewById(R.id.btn_player_screen), MotionEvent.ACTION_DOWN);
        // Cleared so the toast checked next is the whole-chapter player's own, not the sentence
        // player's.
        ShadowToast.reset();
        tap("playerscreen", R.id.btn_sc_acc_whole);
        assertEquals(app.getString(R.string.audio_missing), toast());

        // the play-back worker posts its message to the main thread, which shows it
        ShadowToast.reset();
        player("sentplayerscreen").findViewById(R.id.btn_play_own_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Waits up to 3 s until the main looper has something queued and the worker has left
        // playRecording; the null toast before idling shows that the message is posted, not shown
        // from the worker.
        for (int i = 0; i < 300 && (shadowOf(Looper.getMainLooper()).isIdle() || running("playRecording")); i++) {
            Thread.sleep(10);
        }
        assertNull(ShadowToast.getLatestToast());
        idle();
        assertEquals(app.getString(R.string.no_recording), toast());
    }

    @Test
    public void accentsWithoutRecordingsAreHiddenOnTheirChapters() {
        int[] buttons = {R.id.btn_df_acc_fn_whole, R.id.btn_df_acc_whole, R.id.btn_us_acc_whole, R.id.btn_sc_acc_whole, R.id.btn_in_acc_whole};
        int[][] pages = {{0, 0}, {4, 12}}; // foreword, l4g09
        // One digit per button, in the order of buttons: the foreword hides only the first, l4g09
        // shows only the second.
        String[] shown = {"01111", "01000"};
        for (int p = 0; p < pages.length; p++) {
            open(pages[p][0], pages[p][1]);
            touch(footer().getView().findViewById(R.id.btn_player_screen), MotionEvent.ACTION_DOWN);
            StringBuilder visible = new StringBuilder();
            for (int id : buttons) {
                visible.append(player("playerscreen").findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
            }
            assertEquals(shown[p], visible.toString());
            // Each page opens in its own activity, so the previous one is torn down first.
            controller.pause().stop().destroy();
            app.getSharedPreferences(app.getString(R.string.package_name), Context.MODE_PRIVATE).edit().clear().commit(); // no saved chapter
        }
    }
}
