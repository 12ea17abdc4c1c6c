/*
 * Tests for the main reading activity. It opens on a contents list of lessons and shows chapter
 * pages with ids such as l1r01 in a fragment tagged "chapterfragment", with a footer, prev/next
 * controls, swipes, a back history, a drawer menu and dialogs around them. The helpers find
 * fragments by tag, send raw touch events, build list rows straight from the adapters, and read
 * toasts and the "infoDialog" fragment. Each action is followed by draining the main looper so
 * that fragment transactions and posted work take effect before the assertions. State kept between
 * launches, such as chapterID, date_firstlaunch and the dont_show flags, is read from the
 * package-named shared preferences.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NavigationPageTest {

    /**
     * Used as the shared preferences file name and as the prefix of intent actions.
     */
    private static final String PKG = "au.com.ixvinia.anglomatehufree";

    private static NavigationPage open(Intent intent) {
        NavigationPage page = Robolectric.buildActivity(NavigationPage.class, intent).setup().get();
        idle();
        return page;
    }

    private static Intent navigation() {
        return new Intent(PKG + ".NAVIGATIONPAGE");
    }

    private static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences(PKG, Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null while the contents page is showing, since no chapter fragment is present then.
     */
    private static ChapterFragment chapter(NavigationPage page) {
        return (ChapterFragment) page.getSupportFragmentManager().findFragmentByTag("chapterfragment");
    }

    private static String chapterId(NavigationPage page) {
        // The chapter id is read from the fragment's arguments, under the key "chapter".
        return chapter(page).getArguments().getString("chapter");
    }

    private static boolean onContents(NavigationPage page) {
        // Looks at whatever fragment currently fills the container, so the result reflects the
        // page actually on screen.
        return page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ContentsFragment;
    }

    /**
     * A control may sit in the chapter layout or in its child fragment tagged "footerfragment".
     * The fallback assumes that footer fragment exists, and throws otherwise.
     */
    private static View find(NavigationPage page, int id) {
        View view = chapter(page).getView().findViewById(id);
        if (view != null) return view;
        return chapter(page).getChildFragmentManager().findFragmentByTag("footerfragment").getView().findViewById(id);
    }

    private static void touch(View view) {
        // Only ACTION_DOWN is sent, so the controls tested with it must react on press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    /**
     * Press at fromX and release at toX 100 ms later, with a 10 px vertical drift. For example,
     * 500→100 moves left and opens the next page, while 100→500 moves right and opens the previous
     * one, as the tests assert.
     */
    private static void swipe(NavigationPage page, float fromX, float toX) {
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 310, 0));
        idle();
    }

    private static View row(NavigationPage page, int position) {
        ListView sentences = chapter(page).getView().findViewById(R.id.listView);
        // Building the row with no recycled view gives it the adapter's current state, such as a
        // hidden language.
        return sentences.getAdapter().getView(position, null, sentences);
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view.findViewById(R.id.info_toast_text);
        // Toasts use either the info or the warning layout, so the text is read from whichever of
        // the two views exists.
        return (text != null ? text : (TextView) view.findViewById(R.id.warning_toast_text)).getText().toString();
    }

    private static DialogFragment dialog(NavigationPage page) {
        return (DialogFragment) page.getFragmentManager().findFragmentByTag("infoDialog");
    }

    private static String dialogText(NavigationPage page) {
        return ((TextView) dialog(page).getView().findViewById(R.id.info_dialog_text)).getText().toString();
    }

    private static Intent started(NavigationPage page) {
        // Each call consumes one started intent and returns null when none is left.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void opensOnContentsAndTappingAChapterOpensItsSentences() {
        NavigationPage page = open(navigation());
        ContentsFragment contents = (ContentsFragment) page.getSupportFragmentManager().findFragmentByTag("contentsfragment");
        assertNotNull(contents);
        ExpandableListView list = contents.getView().findViewById(R.id.content_page_exp_listview);
        // The contents list has 10 lesson groups. Group 0 has two children and no visible play
        // button.
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(View.GONE, list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.group_play).getVisibility());
        // The write permission is granted first, so the play tap on group 3 opens the contents
        // footer with contentsPgroupID 3.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getExpandableListAdapter().getGroupView(3, false, null, list).findViewById(R.id.group_play).performClick();
        idle();
        assertEquals(3, contents.getChildFragmentManager().findFragmentByTag("contentsfooterfragment").getArguments().getInt("contentsPgroupID"));

        list.expandGroup(1);
        // Group 1 must be expanded first, so that its first child has a flat list position to
        // click.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        idle();
        assertEquals("l1r01", chapterId(page));
        ListView sentences = chapter(page).getView().findViewById(R.id.listView);
        // The default screen size gets the one-pane layout, tagged "one_pane".
        assertEquals("one_pane", chapter(page).getView().getTag());
        // Footer views are subtracted, leaving the 4 sentence rows of l1r01.
        assertEquals(4, sentences.getAdapter().getCount() - sentences.getFooterViewsCount());
        assertEquals("What time is it?", ((TextView) row(page, 1).findViewById(R.id.enSent)).getText().toString());
    }

    @Test
    public void savedChapterOpensAtStartAndStopSavesTheCurrentOne() {
        // A saved chapterID makes the page open that chapter at start.
        prefs().edit().putString("chapterID", "l3r01").commit();
        ActivityController<NavigationPage> controller = Robolectric.buildActivity(NavigationPage.class, navigation()).setup();
        NavigationPage page = controller.get();
        idle();
        assertEquals("l3r01", chapterId(page));

        page.loadPage("l3r02");
        idle();
        // Stopping the activity saves the chapter shown at that moment.
        controller.pause().stop();
        assertEquals("l3r02", prefs().getString("chapterID", ""));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void largeScreenShowsTwoPanesInTheLessonColoursWithPrevNext() {
        prefs().edit().putString("chapterID", "l2r01").commit();
        NavigationPage page = open(navigation());
        View root = chapter(page).getView();
        assertEquals("two_pane", root.getTag());
        assertEquals(2, ((ListView) root.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals(2, ((ListView) root.findViewById(R.id.listView2)).getAdapter().getCount());
        assertEquals("Lesson 2: Reading 1", ((TextView) root.findViewById(R.id.enTitleText)).getText().toString());
        // The page number is drawn in the colour of the chapter's lesson.
        assertEquals(page.getColor(R.color.lesson2_colour), ((TextView) root.findViewById(R.id.first_page_number)).getCurrentTextColor());

        PrevNextFragment prevNext = (PrevNextFragment) chapter(page).getChildFragmentManager().findFragmentByTag("chapterPrevNextFragment");
        // The prev/next control is a child of the chapter fragment; touching its next text opens
        // l2r02.
        touch(prevNext.getView().findViewById(R.id.nextText));
        assertEquals("l2r02", chapterId(page));
    }

    @Test
    public void nextPreviousSwipeAndBackFollowThePagesOpened() {
        NavigationPage page = open(navigation());
        page.loadPage("l1r01");
        idle();
        // The pages opened are l1r01, l1r02 by next, l1r03 by a left swipe, l1r02 by a right
        // swipe, then l1r01 by the left arrow.
        touch(find(page, R.id.nextText));
        assertEquals("l1r02", chapterId(page));
        swipe(page, 500, 100);
        assertEquals("l1r03", chapterId(page));
        swipe(page, 100, 500);
        assertEquals("l1r02", chapterId(page));
        touch(find(page, R.id.arrow_left));
        assertEquals("l1r01", chapterId(page));

        // Back walks that history in reverse: l1r02 first, then l1r03, l1r02 and l1r01. The fourth
        // of the next four presses reaches the contents page.
        page.onBackPressed();
        idle();
        assertEquals("l1r02", chapterId(page));
        for (int i = 0; i < 4; i++) page.onBackPressed();
        idle();
        assertTrue(onContents(page));
        // One more back on contents stays there and shows the last_page toast.
        page.onBackPressed();
        idle();
        assertTrue(onContents(page));
        assertEquals(page.getString(R.string.last_page), toastText());
    }

    @Test
    public void footerHidesEnglishOrHungarianOpensIrregularVerbsAndTheDrawer() {
        NavigationPage page = open(navigation());
        page.loadPage("l1r01");
        idle();
        // The hide buttons toggle. The second tap on btn_hideEng shows English again before
        // Hungarian is hidden.
        touch(find(page, R.id.btn_hideEng));
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.enSent).getVisibility());
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.fnSent).getVisibility());
        touch(find(page, R.id.btn_hideEng));
        touch(find(page, R.id.btn_hideFrn));
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.enSent).getVisibility());
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.fnSent).getVisibility());

        touch(find(page, R.id.btn_irregular_verbs));
        assertEquals(PKG + ".IRREGULARVERBS", started(page).getAction());

        // The footer's menu button opens the drawer from the start edge.
        touch(find(page, R.id.btn_menu_footer));
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 50; i++) { // the drawer slides in as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each 20 ms step advances the drawer's slide, for at most one second in all.
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void swipeHintShowsOnL1r02UntilItsButtonIsTapped() {
        NavigationPage page = open(navigation());
        page.loadPage("l1r02");
        idle();
        // Opening l1r02 shows the swipe hint while dont_show_swipe is unset.
        assertEquals(page.getString(R.string.swipe_text), dialogText(page));
        dialog(page).getView().findViewById(R.id.info_dialog_btn_1).performClick();
        idle();
        // The hint's first button stores "yes" and closes the dialog.
        assertEquals("yes", prefs().getString("dont_show_swipe", ""));
        assertNull(dialog(page));

        // After the flag is stored, returning to l1r02 shows no hint.
        page.loadPage("l1r03");
        page.loadPage("l1r02");
        idle();
        assertNull(dialog(page));
    }

    @Test
    public void drawerItemsStartTheirPagesAndActions() {
        // Starting on a chapter gives back_to_contents at the end a page to leave.
        prefs().edit().putString("chapterID", "l1r01").commit();
        NavigationPage page = open(navigation());
        Menu menu = ((NavigationView) page.findViewById(R.id.navigation_view)).getMenu();

        // With no message stored, the last_message item only shows a toast.
        menu.performIdentifierAction(R.id.last_message, 0);
        assertEquals(page.getString(R.string.last_message_missing), toastText());
        prefs().edit().putString("message", "Hello").commit();
        menu.performIdentifierAction(R.id.last_message, 0);
        assertEquals(PKG + ".NOTIFICATIONLAUNCHPAGE", started(page).getAction());
        menu.performIdentifierAction(R.id.alphabet, 0);
        assertEquals(PKG + ".ALPHABET", started(page).getAction());
        menu.performIdentifierAction(R.id.search, 0);
        assertEquals(PKG + ".SEARCH", started(page).getAction());

        // Without the write permission, manage_audio requests it and shows a toast instead of
        // opening the downloader page.
        menu.performIdentifierAction(R.id.manage_audio, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // started may return null here, so the constant is the receiver of equals.
        assertFalse((PKG + ".DOWNLOADERPAGE").equals(started(page).getAction()));
        assertEquals(page.getString(R.string.permission_to_access_exp_file), toastText());
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.performIdentifierAction(R.id.manage_audio, 0);
        assertEquals(PKG + ".DOWNLOADERPAGE", started(page).getAction());

        // Share starts a chooser that wraps an ACTION_SEND intent with the share text.
        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = started(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Learn English with Anglomate: " + page.getString(R.string.share_the_app), share.getStringExtra(Intent.EXTRA_TEXT));

        // items and pages are matched by index: each drawer item starts AppTexts with its own PAGE
        // extra.
        int[] items = {R.id.contact_us, R.id.ackn, R.id.disclaimer, R.id.priv_pol};
        String[] pages = {"contact_us", "ackn", "disclaimer", "priv_pol"};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent texts = started(page);
            assertEquals(AppTexts.class.getName(), texts.getComponent().getClassName());
            assertEquals(pages[i], texts.getStringExtra("PAGE"));
        }
        // Launched separately to check that the "ackn" page shows its title.
        AppTexts appTexts = Robolectric.buildActivity(AppTexts.class, new Intent().putExtra("PAGE", "ackn")).setup().get();
        assertEquals(appTexts.getString(R.string.ackn_title), ((TextView) appTexts.findViewById(R.id.app_texts_title)).getText().toString());

        assertFalse(onContents(page));
        menu.performIdentifierAction(R.id.back_to_contents, 0);
        idle();
        assertTrue(onContents(page));
    }

    @Test
    public void aRowOfUnknownStyleShowsNoTextLeftFromTheRowItsViewHeldBefore() {
        NavigationPage page = open(navigation());
        ArrayList<SentenceItem> items = new ArrayList<>();
        // The row arguments include style names. The second row's styles, enOther and fnOther, are
        // the ones the test treats as unknown.
        items.add(new SentenceItem("l2r01", false, false, "Old sentence", "Régi mondat", "", "enNormal", 0, "fnNormal", 0));
        items.add(new SentenceItem("l2r01", false, false, "New", "Új", "", "enOther", 0, "fnOther", 0));
        PaneTwoSentenceAdapter adapter = new PaneTwoSentenceAdapter(page, items);
        // The first row's view is passed back in as the recycled view for the second, so any text
        // left over from the first row would show up here.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(View.GONE, row.findViewById(R.id.enSent).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fnSent).getVisibility());
        ArrayList<SentenceData> rows = new ArrayList<>(); // the one-column chapter's adapter
        rows.add(new SentenceData("l2r01", false, false, "Old sentence", "Régi mondat", "", "enNormal", 0, "fnNormal", 0));
        rows.add(new SentenceData("l2r01", false, false, "New", "Új", "", "enOther", 0, "fnOther", 0));
        SentenceAdapter oneColumn = new SentenceAdapter(page, rows);
        row = oneColumn.getView(1, oneColumn.getView(0, null, null), null);
        assertEquals(View.GONE, row.findViewById(R.id.enSent).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fnSent).getVisibility());
    }

    @Test
    public void rateDialogAWeekAfterTheFirstLaunchUnlessRefused() {
        open(navigation());
        // The first launch stores a positive first-launch time.
        long first = prefs().getLong("date_firstlaunch", 0L);
        assertTrue(first > 0L);

        // Moves the first launch back 8 days (691,200,000 ms), more than a week.
        prefs().edit().putLong("date_firstlaunch", first - 8L * 24 * 3600 * 1000).commit();
        NavigationPage page = open(navigation());
        assertEquals(page.getString(R.string.rate_text), dialogText(page));
        // Showing the rate dialog resets the first-launch time to 0.
        assertEquals(0L, prefs().getLong("date_firstlaunch", 0L));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true); // no app store here
        // The third button stores the refusal "yes" under dont_show_rate.
        dialog(page).getView().findViewById(R.id.info_dialog_btn_3).performClick();
        assertEquals("yes", prefs().getString("dont_show_rate", ""));

        // With the refusal stored, a first launch long past does not bring the dialog back.
        prefs().edit().putString("dont_show_rate", "yes").putLong("date_firstlaunch", 1L).commit();
        assertNull(dialog(open(navigation())));
    }

    @Test
    public void searchModeOpensThePageAndStaysOnIt() {
        ActivityController<NavigationPage> controller = Robolectric.buildActivity(NavigationPage.class,
                new Intent(ApplicationProvider.getApplicationContext(), NavigationPage.class).putExtra("search_called", "l4r01")).setup();
        NavigationPage page = controller.get();
        idle();
        assertEquals("l4r01", chapterId(page));
        // The footer's menu button is hidden in search mode.
        assertEquals(View.GONE, find(page, R.id.btn_menu_footer).getVisibility());

        // In search mode next and swipe stay on the page and show a toast instead.
        touch(find(page, R.id.nextText));
        assertEquals("l4r01", chapterId(page));
        assertEquals(page.getString(R.string.still_search_mode), toastText());
        // Clearing the toasts makes the next check depend on the swipe's own toast.
        ShadowToast.reset();
        swipe(page, 500, 100);
        assertEquals("l4r01", chapterId(page));
        assertEquals(page.getString(R.string.still_search_mode), toastText());
        ((NavigationView) page.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.back_to_contents, 0);
        idle();
        assertTrue(onContents(page));

        // Back from contents here finishes the activity, and stopping leaves chapterID empty.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        controller.pause().stop();
        assertEquals("", prefs().getString("chapterID", ""));
    }
}
