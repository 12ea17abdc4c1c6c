/*
 * Tests for the page that downloads and deletes lesson audio, run under Robolectric. Each test
 * builds the activity from its intent and taps lesson buttons with raw touch events. It then reads
 * what the page leaves behind: the shared preferences named after the package, the requests queued
 * in the shadow DownloadManager, the notification with id 1, toasts, and the fragment tagged
 * "infoDialog". One test starts a local Python process that serves a temporary folder over HTTP,
 * so the page's check against the server makes a real request; the process is destroyed after
 * every test. Most tests first store "dont" under dont_show_dl_info so the info dialog does not
 * open on launch.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloaderPageTest {

    /**
     * Used both as the shared preferences file name and as the prefix of the activity's intent
     * action.
     */
    private static final String PKG = "au.com.ixvinia.anglomatehufree";

    /**
     * The root of this folder is what the local server serves; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    /**
     * These fields are set when JUnit creates the test instance, and it creates a new instance for
     * every test method.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = app.getSharedPreferences(PKG, Context.MODE_PRIVATE);
    private final DownloadManager downloads = app.getSystemService(DownloadManager.class);
    /**
     * Stays null in tests that never call startServer, which is why stopServer checks it.
     */
    private Process server;
    private ActivityController<DownloaderPage> controller;

    // the audio-server stand-in from stubs/, on the port that dropbox_url names
    private void startServer() throws Exception {
        // The port comes from the dropbox_url resource, so that URL must carry an explicit port;
        // URI.getPort returns -1 when it has none.
        int port = URI.create(app.getString(R.string.dropbox_url)).getPort();
        // The script gets the port and the served folder as arguments. Merging stderr into stdout
        // means the first line read below may also be an error message.
        server = new ProcessBuilder("python3", "stubs/audio_server.py", String.valueOf(port),
                served.getRoot().getPath()).redirectErrorStream(true).start();
        // Blocks until the process prints its first line, so the page is never launched before the
        // server is ready.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // On failure the message shows the line received, or null if the process ended without
        // printing anything.
        assertTrue("audio server: " + line, line != null && line.startsWith("Serving"));
    }

    @After
    public void stopServer() {
        // Killing the process frees the port for the next test that starts a server.
        if (server != null) server.destroy();
    }

    private void idle() {
        // Runs everything queued on the main looper so far; work posted by the page does not run
        // until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DownloaderPage launch() {
        // setup() takes the activity through create, start and resume. The controller is kept so a
        // test can later pause, stop and restart the same activity.
        controller = Robolectric.buildActivity(DownloaderPage.class, new Intent(PKG + ".DOWNLOADERPAGE")).setup();
        DownloaderPage page = controller.get();
        idle();
        return page;
    }

    private void tap(DownloaderPage page, int id) {
        // Only an ACTION_UP at (0,0) is sent, with no preceding ACTION_DOWN, straight to the view.
        // The idle afterwards runs whatever its handler posted.
        page.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    // the HEAD check runs as an AsyncTask on a real thread; its result is posted to the main looper
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times at 50 ms, about 15 seconds in all. Each round drains the main
        // looper so a result posted from the background thread gets delivered.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition never became true within that limit.
        assertTrue(done.getAsBoolean());
    }

    private DialogFragment dialog(DownloaderPage page) {
        // Returns null while no dialog is showing, which the tests use to assert that it is
        // absent.
        return (DialogFragment) page.getFragmentManager().findFragmentByTag("infoDialog");
    }

    private String dialogText(DownloaderPage page) {
        // Throws NullPointerException if no dialog is showing, so it is only called after one has
        // appeared.
        return ((TextView) dialog(page).getView().findViewById(R.id.info_dialog_text)).getText().toString();
    }

    private String notificationText() {
        // Every notification check here reads id 1, so the page is expected to reuse that one id,
        // and each call sees its latest text.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private int tick(DownloaderPage page, int id) {
        // Returns a View visibility constant, such as View.GONE or View.VISIBLE.
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void downloadJobFetchesTheLessonZipFromTheServerAndShowsTheTick() throws Exception {
        // Placing the file under lesson1/ in the served root makes its URL dropbox_url +
        // "lesson1/" + file name, which the request URI is compared to below.
        File zip = new File(served.newFolder("lesson1"), app.getString(R.string.audiofile_l1));
        Files.write(zip.toPath(), "lesson 1 zip".getBytes());
        startServer();
        prefs.edit().putString("dont_show_dl_info", "dont").commit();
        // the host's DownloadManager ids start at 0, which the app reads as "no download"
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/dummy")));
        DownloaderPage page = launch();
        // No lesson file exists on the device yet, so the tick is hidden.
        assertEquals(View.GONE, tick(page, R.id.lesson1_green_tick));

        // Tapping the delete button of a lesson that has no file starts its download instead.
        tap(page, R.id.lesson1_delete);
        // The id is stored only after the server check finishes and the request is queued. It
        // cannot be 0 here because the dummy request above took id 0.
        waitFor(() -> prefs.getLong("downloading_long", 0) != 0);
        long id = prefs.getLong("downloading_long", 0);
        // The shadow request gives access to the destination and lets the test set the status.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(downloads).getRequest(id));
        assertEquals(app.getString(R.string.dropbox_url) + "lesson1/" + zip.getName(), request.getUri().toString());
        assertEquals(zip.getName(), prefs.getString("downloading_file", ""));
        assertEquals(app.getString(R.string.contents_lesson_01), prefs.getString("dl_file_title", ""));
        // While the download runs, the notification names the lesson title.
        assertEquals("Downloading " + app.getString(R.string.contents_lesson_01), notificationText());
        assertEquals(View.GONE, tick(page, R.id.lesson1_green_tick));

        // the host's part of the transfer: fetch the file into the request's destination, report it done
        File dest = new File(request.getDestination().getPath());
        // Compared in canonical form so that relative segments or links in either path do not
        // matter.
        assertEquals(page.audioFile1.getCanonicalPath(), dest.getCanonicalPath());
        // Files.copy without options fails if the destination already exists, so this also shows
        // the page left no file there.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, dest.toPath());
        }
        // The status is set before the broadcast so that the page, when it handles the broadcast,
        // finds the download successful.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        controller.pause().stop(); // the user has left the page while it downloads
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Delivers the completion broadcast while the activity is stopped.
        idle();
        // The tick is checked only after the activity restarts and resumes, so it must be shown by
        // then.
        controller.restart().resume();
        idle();
        assertEquals(View.VISIBLE, tick(page, R.id.lesson1_green_tick));
        // The key must be removed, not just reset to zero.
        assertFalse(prefs.contains("downloading_long"));
        assertEquals(app.getString(R.string.audio_dl_notif_compl) + " " + app.getString(R.string.contents_lesson_01),
                notificationText());
        // the download is over: a tap deletes the file, with no stop dialog
        tap(page, R.id.lesson1_delete);
        // With no download running, the tap deletes the file at once and shows no dialog.
        assertNull(dialog(page));
        assertFalse(dest.exists());
    }

    @Test
    public void fileMissingOnServerShowsTheErrorAndQueuesNothing() throws Exception {
        // The served folder stays empty, so lesson 2 is not on the server.
        startServer();
        prefs.edit().putString("dont_show_dl_info", "dont").commit();
        DownloaderPage page = launch();
        tap(page, R.id.lesson2_delete);
        // The dialog appears only after the background server check has posted its result.
        waitFor(() -> dialog(page) != null);
        String reason = app.getString(R.string.no_file_on_server);
        // The dialog shows the failure header, a newline, then the reason; the notification shows
        // the reason alone.
        assertEquals(app.getString(R.string.notification_audio_download_failed) + "\n" + reason, dialogText(page));
        assertEquals(reason, notificationText());
        // A failed check must queue no request and store no downloading_file.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertFalse(prefs.contains("downloading_file"));
    }

    @Test
    public void completionOfAnotherOrAFailedDownloadIsNoSuccess() {
        prefs.edit().putString("dont_show_dl_info", "dont").commit();
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other"))); // id 0, another download
        // Because the enqueue above took id 0, this one gets a nonzero id, which the page treats
        // as a real download.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/lesson6")));
        String title = app.getString(R.string.contents_lesson_06);
        prefs.edit().putString("downloading_file", app.getString(R.string.audiofile_l6))
                .putLong("downloading_long", id).putString("dl_file_title", title).commit();
        DownloaderPage page = launch();
        // A completion broadcast for id 0 belongs to a different download, so the stored id must
        // survive it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertEquals(id, prefs.getLong("downloading_long", 0));

        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(downloads).getRequest(id))).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Moves the main looper clock on by one second, so work the page posts with a delay of up
        // to a second also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(prefs.contains("downloading_long"));
        // Uses startsWith because more text may follow the title.
        assertTrue(dialogText(page).startsWith(app.getString(R.string.notification_audio_download_failed) + "\n" + title));
    }

    @Test
    public void theHelpersLaterToastsAreEachOneLayout() {
        // The helper is built directly around a launched page. The info dialog is not suppressed
        // here and is not examined.
        DownloadHelper helper = new DownloadHelper(launch());
        // Takes id 0, so the ids the helper gets below are nonzero.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/dummy")));
        ViewGroup info = null, warning = null;
        // Two rounds with different titles. A single child in the last round's toast views shows
        // that views built in an earlier round do not carry over extra content.
        for (String title : new String[] {"Lesson A", "Lesson B"}) {
            // startDownload is expected to queue a request and store its id under
            // downloading_long, which the next lines read and mark failed.
            helper.startDownload("http://127.0.0.1/a", title, "a.obb");
            info = (ViewGroup) ShadowToast.getLatestToast().getView();
            long id = prefs.getLong("downloading_long", 0);
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(downloads).getRequest(id))).setStatus(DownloadManager.STATUS_FAILED);
            // Checking a failed download should show a warning toast.
            helper.checkDownload();
            warning = (ViewGroup) ShadowToast.getLatestToast().getView();
        }
        assertEquals(1, info.getChildCount());
        assertTrue(((TextView) info.getChildAt(0)).getText().toString().contains("Lesson B"));
        assertEquals(1, warning.getChildCount());
    }

    @Test
    public void tappingALessonDeletesItsFileOrStopsTheRunningDownload() throws Exception {
        prefs.edit().putString("dont_show_dl_info", "dont").commit();
        // The path is the external files directory with app_folder appended as plain text, the
        // place where the page looks for lesson files.
        File lesson3 = new File(app.getExternalFilesDir(null) + app.getString(R.string.app_folder),
                app.getString(R.string.audiofile_l3));
        // mkdirs returns false if the folder already exists, so this also asserts a fresh folder
        // and a new file.
        assertTrue(lesson3.getParentFile().mkdirs() && lesson3.createNewFile());
        // Only the File object is made here; the partial file itself is created later, once a
        // download of lesson 4 is in the preferences.
        File partial4 = new File(lesson3.getParentFile(), app.getString(R.string.audiofile_l4));
        DownloaderPage page = launch();
        assertEquals(View.VISIBLE, tick(page, R.id.lesson3_green_tick));
        tap(page, R.id.lesson3_delete);
        assertFalse(lesson3.exists());
        assertEquals(View.GONE, tick(page, R.id.lesson3_green_tick));
        // The deletion is reported in a toast that uses the info layout.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast_text);
        assertEquals(app.getString(R.string.file_is_deleted), toast.getText().toString());

        // a download of lesson 4 runs: the tap asks to stop it, and the first button removes it
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/dummy")));
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/lesson4")));
        String title = app.getString(R.string.contents_lesson_04);
        prefs.edit().putString("downloading_file", app.getString(R.string.audiofile_l4))
                .putLong("downloading_long", id).putString("dl_file_title", title).commit();
        assertTrue(partial4.createNewFile());
        // A second launch is needed so that the page reads the running-download state just stored.
        DownloaderPage downloading = launch();
        // Because lesson 4 is still downloading, the tap asks whether to stop instead of deleting.
        tap(downloading, R.id.lesson4_delete);
        assertTrue(dialogText(downloading).startsWith(app.getString(R.string.audio_dl_still_dl) + "\n" + title));
        assertEquals(app.getString(R.string.cancel),
                ((TextView) dialog(downloading).getView().findViewById(R.id.info_dialog_btn_2)).getText().toString());
        // The first button stops the download: its request is removed and the stored id is
        // cleared.
        dialog(downloading).getView().findViewById(R.id.info_dialog_btn_1).performClick();
        idle();
        assertNull(shadowOf(downloads).getRequest(id));
        assertFalse(prefs.contains("downloading_long"));
        assertEquals(title + " " + app.getString(R.string.file_is_deleted), notificationText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page then deletes the partial file
        assertFalse(partial4.exists());
    }

    @Test
    public void infoDialogShowsUntilItsButtonStoresDontShowThenOnlyOnTheInfoButton() {
        // Nothing is stored under dont_show_dl_info, so the info dialog opens by itself on launch.
        DownloaderPage page = launch();
        assertEquals(app.getString(R.string.dl_info) + "\n" + app.getString(R.string.problem_contact), dialogText(page));
        // The first button stores "dont", which stops the dialog opening automatically on later
        // launches.
        dialog(page).getView().findViewById(R.id.info_dialog_btn_1).performClick();
        assertEquals("dont", prefs.getString("dont_show_dl_info", ""));

        DownloaderPage again = launch();
        assertNull(dialog(again));
        // After that, the dialog opens only through the info button.
        tap(again, R.id.dl_info_btn);
        assertNotNull(dialog(again));
    }
}
