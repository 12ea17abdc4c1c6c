/*
 * Tests the lesson audio popup of the contents page. A lesson row's play button opens
 * ContentsFooterFragment with that lesson's track groups, and tapping a track plays it in the
 * contents player fragment, which also answers its buttons, audio focus loss and media-session
 * commands. makeZip builds a stored zip of every Lesson1Lists track, each entry holding its own
 * path. The descriptor transform turns a player's source into "at <offset>", so assertPlaying can
 * match it against the offset ExpansionFile reports for the track's entry. player always refers to
 * the newest MediaPlayer.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ContentsAudioTest {

    private NavigationPage page;
    private MediaPlayer player;
    private ExpansionFile zip;
    /**
     * The expected tracks: both makeZip and the assertions index this list by group and track.
     */
    private final List<LessonCategory> lesson1 = new Lesson1Lists().getCategories();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new MediaInfo(1500, 0));
        // Only the newest player is kept, so a test that needs an older one saves it first, as the
        // switching test does.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        // The source keeps only the entry's offset, which identifies the track without reading its
        // bytes.
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
        page = Robolectric.buildActivity(NavigationPage.class,
                new Intent(app.getString(R.string.package_name) + ".NAVIGATIONPAGE")).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void makeZip() throws Exception {
        File dir = new File(ContextCompat.getExternalFilesDirs(page, null)[0], "ancillary");
        // mkdirs() is false when the folder already exists, so makeZip can run only once per test.
        assertTrue(dir.mkdirs());
        File file = new File(dir, "main.1.au.com.ixvinia.anglomatehu.obb");
        Set<String> names = new HashSet<>();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Stored entries need their size and CRC set before writing, done below for each one.
            out.setMethod(ZipOutputStream.STORED);
            for (LessonCategory group : lesson1) {
                for (Lesson track : group.getLessons()) {
                    // Tracks can share an mp3 path, and a zip cannot take the same entry name
                    // twice, so repeats are skipped.
                    if (!names.add(track.getMp3Path())) continue;
                    byte[] data = track.getMp3Path().getBytes();
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ZipEntry entry = new ZipEntry(track.getMp3Path());
                    entry.setSize(data.length);
                    entry.setCrc(crc.getValue());
                    out.putNextEntry(entry);
                    out.write(data);
                }
            }
        }
        // Opened over the finished file so assertPlaying can look up entry offsets.
        zip = new ExpansionFile(file.getPath());
    }

    // the play button of lesson N's row on the contents page
    private ContentsFooterFragment openLesson(int lesson) {
        ExpandableListView contents = page.findViewById(R.id.content_page_exp_listview);
        // Builds a fresh group view and clicks its play button; group 0 is the foreword, so lesson
        // N sits at index N.
        contents.getExpandableListAdapter().getGroupView(lesson, false, null, contents)
                .findViewById(R.id.group_play).performClick();
        idle();
        Fragment contentsPage = page.getSupportFragmentManager().findFragmentByTag("contentsfragment");
        return (ContentsFooterFragment) contentsPage.getChildFragmentManager().findFragmentByTag("contentsfooterfragment");
    }

    private static ExpandableListView tracks(ContentsFooterFragment footer) {
        return footer.getView().findViewById(R.id.contents_footer_exp_listview);
    }

    private static void tapTrack(ContentsFooterFragment footer, int group, int track) {
        ExpandableListView list = tracks(footer);
        list.expandGroup(group);
        // The group is expanded first, since a collapsed group's children have no flat list
        // position.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, track)), 0);
        idle();
    }

    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    private static Fragment playerOf(ContentsFooterFragment footer) {
        return footer.getChildFragmentManager().findFragmentByTag("contentsplayerfragment");
    }

    private String nowPlaying(ContentsFooterFragment footer) {
        return ((TextView) playerOf(footer).getView().findViewById(R.id.btn_now_playing)).getText().toString();
    }

    // the track now in the player, by its zip entry, and that it plays
    private void assertPlaying(ContentsFooterFragment footer, int group, int track) throws Exception {
        Lesson lesson = lesson1.get(group).getLessons().get(track);
        // The now-playing label is the lesson prefix plus the track title.
        assertEquals("L1: " + page.getString(lesson.getTitle()), nowPlaying(footer));
        try (AssetFileDescriptor entry = zip.getAssetFileDescriptor(lesson.getMp3Path())) {
            // The player's source must be the offset of exactly this track's zip entry.
            assertEquals(DataSource.toDataSource("at " + entry.getStartOffset()), shadowOf(player).getDataSource());
        }
        assertEquals(State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void playButtonOpensLessonPopupWithItsFiveGroupsAndAnotherLessonSwitchesIt() {
        ContentsFooterFragment footer = openLesson(1);
        View popup = footer.getView().findViewById(R.id.contentsFooterListLayout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        TextView title = footer.getView().findViewById(R.id.contents_title);
        assertTrue(title.getText().toString().endsWith(page.getString(R.string.list) + " L1"));
        ExpandableListAdapter groups = tracks(footer).getExpandableListAdapter();
        assertEquals(5, groups.getGroupCount());
        for (int g = 0; g < 5; g++) {
            assertEquals(lesson1.get(g).getName(), ((LessonCategory) groups.getGroup(g)).getName());
            assertEquals(lesson1.get(g).getLessons().size(), groups.getChildrenCount(g));
        }
        View row = groups.getChildView(0, 0, false, null, tracks(footer));
        assertEquals(page.getString(lesson1.get(0).getLessons().get(0).getTitle()),
                ((TextView) row.findViewById(R.id.chapter_audio_name)).getText().toString());

        // A second lesson reuses the same footer fragment and reloads its groups.
        assertEquals(footer, openLesson(2));
        assertTrue(title.getText().toString().endsWith(page.getString(R.string.list) + " L2"));
        LessonCategory first = new Lesson2Lists().getCategories().get(0);
        assertEquals(first.getLessons().size(), tracks(footer).getExpandableListAdapter().getChildrenCount(0));
        assertEquals(first.getLessons().get(0).getMp3Path(),
                ((Lesson) tracks(footer).getExpandableListAdapter().getChild(0, 0)).getMp3Path());
    }

    @Test
    public void trackTapWithoutZipShowsNoAudioDialogAndWithZipPlaysItThenALaterTapSwitches() throws Exception {
        ContentsFooterFragment footer = openLesson(1);
        tapTrack(footer, 0, 0);
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag("infoDialog");
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.info_dialog_text)).getText().toString()
                .startsWith(page.getString(R.string.no_audio_package)));
        // With no zip the player fragment is never added.
        assertNull(playerOf(footer));

        makeZip();
        tapTrack(footer, 0, 0);
        assertPlaying(footer, 0, 0);
        MediaPlayer first = player;
        tapTrack(footer, 2, 3);
        assertPlaying(footer, 2, 3);
        assertEquals(State.END, shadowOf(first).getState()); // the old player is released
    }

    @Test
    public void playPauseNextPreviousWrapRoundInTheGroupAndTheEndStartsTheNext() throws Exception {
        makeZip();
        ContentsFooterFragment footer = openLesson(1);
        // The last track of group 1, so that next and previous both wrap round.
        int last = lesson1.get(1).getLessons().size() - 1;
        tapTrack(footer, 1, last);
        View view = playerOf(footer).getView();
        touch(view.findViewById(R.id.btn_play_pause));
        assertEquals(State.PAUSED, shadowOf(player).getState());
        touch(view.findViewById(R.id.btn_play_pause));
        assertEquals(State.STARTED, shadowOf(player).getState());

        // Next from the last track wraps to the first of the same group, and previous from the
        // first wraps back to the last.
        touch(view.findViewById(R.id.btn_next));
        assertPlaying(footer, 1, 0);
        touch(view.findViewById(R.id.btn_next));
        assertPlaying(footer, 1, 1);
        touch(view.findViewById(R.id.btn_prev));
        assertPlaying(footer, 1, 0);
        touch(view.findViewById(R.id.btn_prev));
        assertPlaying(footer, 1, last);

        // 1.6 s passes the 1.5 s track, and completion starts the next track, wrapping from the
        // last to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertPlaying(footer, 1, 0);
    }

    @Test
    public void closeHidesPopupAndStopsTheSoundAndFocusLossPauses() throws Exception {
        makeZip();
        ContentsFooterFragment footer = openLesson(1);
        tapTrack(footer, 0, 1);
        touch(footer.getView().findViewById(R.id.btn_close_player));
        assertEquals(View.GONE, footer.getView().findViewById(R.id.contentsFooterListLayout).getVisibility());
        // Closing hides the popup and releases the player.
        assertEquals(State.END, shadowOf(player).getState());

        openLesson(1);
        tapTrack(footer, 0, 1);
        assertPlaying(footer, 0, 1);
        AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        // Calls the focus listener the player registered, as the system does when another app
        // takes focus.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        assertEquals(State.PAUSED, shadowOf(player).getState());
    }

    @Test
    public void mediaSessionButtonsActOnThePlayer() throws Exception {
        makeZip();
        ContentsFooterFragment footer = openLesson(1);
        tapTrack(footer, 3, 1);
        // Private fields are read by reflection to reach the session's callback stub, the object
        // the system calls with transport commands.
        Object session = field(playerOf(footer), "mediaSession");
        Object stub = field(session, "mCbStub");
        press(stub, "onPause");
        assertEquals(State.PAUSED, shadowOf(player).getState());
        press(stub, "onStop"); // stop and pause never resume, play never pauses
        press(stub, "onPause");
        assertEquals(State.PAUSED, shadowOf(player).getState());
        press(stub, "onPlay");
        assertEquals(State.STARTED, shadowOf(player).getState());
        press(stub, "onPlay");
        assertEquals(State.STARTED, shadowOf(player).getState());
        press(stub, "onNext");
        assertPlaying(footer, 3, 2);
        press(stub, "onPrevious");
        assertPlaying(footer, 3, 1);
    }

    @Test
    public void headsetPlayPauseKeyPausesAPlayingChapterAndResumesAPausedOne() throws Exception {
        makeZip();
        ContentsFooterFragment footer = openLesson(1);
        tapTrack(footer, 3, 0);
        touch(footer.getView().findViewById(R.id.btn_close_player)); // the next chapter starts from stop
        openLesson(1);
        tapTrack(footer, 3, 0);
        Object stub = field(field(playerOf(footer), "mediaSession"), "mCbStub");
        // One press while playing pauses; a second press resumes.
        pressPlayPauseKey(stub);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        pressPlayPauseKey(stub);
        assertEquals(State.STARTED, shadowOf(player).getState());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // a transport-control command as the system hands it to the session
    private static void press(Object stub, String command) throws Exception {
        // The command is looked up by its (String, int, int) signature and invoked; idling lets
        // any work it posted run.
        Method method = stub.getClass().getMethod(command, String.class, int.class, int.class);
        method.setAccessible(true);
        method.invoke(stub, "remote", 0, 0);
        idle();
    }

    // the headset's play/pause key as the system hands it to the session; it acts after the double-tap timeout
    private static void pressPlayPauseKey(Object stub) throws Exception {
        Method method = stub.getClass().getMethod("onMediaButton",
                String.class, int.class, int.class, Intent.class, int.class, ResultReceiver.class);
        // A key press is delivered as a down event followed by an up event.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            method.invoke(stub, "remote", 0, 0, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
                    Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)), 0, null);
        }
        // 600 ms of looper time passes the double-tap timeout, so the single press is acted on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
