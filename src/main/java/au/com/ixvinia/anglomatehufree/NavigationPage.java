/*
 * Hosts the app's main reading screen, which swaps a table-of-contents fragment and a chapter
 * fragment in one container and relays callbacks between those fragments, their players and the
 * side drawer menu. Pages are opened through loadPage, which pushes chapter IDs onto the chapters
 * stack, and openPage, which replaces the visible fragment. Back handling pops that stack. The
 * chapters stack, lastChapter and searchMode are kept across recreation through the saved-instance
 * bundle. lastChapter is also written to shared preferences so the next fresh launch reopens it.
 * Most fragment callbacks look the live fragment up by its tag ("contentsfragment" or
 * "chapterfragment") and do nothing when it is not attached.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements every fragment, adapter, player, swipe and audio-focus callback itself, so the child
 * components talk to each other only through this activity.
 */
public class NavigationPage extends AboveAll implements ContentsListAdapter.LessonPlayListener,
        ChapterFragment.ChapterListener,
        PrevNextFragment.PageNavigator,
        ContentsFooterFragment.ContentsCallback,
        SwipeDetector.OnSwipeListener,
        ContentsFragment.ContentsNavigator,
        ContentsPagePlayerFragment.ChapterActions,
        ChapterPlayerFragment.PlayerHost,
        AudioFocusHelper.FocusLossListener,
        SentencePlayerFragment.SentencePlayerHost,
        FooterFragment.FooterCallback,
        SentenceAdapter.SentenceClickListener, PaneOneSentenceAdapter.SentenceClickListener,
        PaneTwoSentenceAdapter.SentenceClickListener {

    private DrawerLayout navigationDrawer;
    private NavigationView navigationView;

    /**
     * Stack of chapter IDs visited in this session; the last element is the page on screen,
     * loadPage pushes onto it and onBackPressed and returnToNavigation pop from it.
     */
    private ArrayList<String> chapters;

    /**
     * ID of the page currently shown; the literal "contents" means the table of contents, and this
     * value is what saveLastChapter persists under "chapterID".
     */
    private String lastChapter;

    /**
     * These two references are reassigned from findFragmentByTag before most uses, so they may be
     * null or point at a fragment that is not attached.
     */
    private ContentsFragment contentsFragment;
    private ChapterFragment chapterFragment;

    /**
     * Chapter ID passed in by the launching intent's "search_called" extra, or the last path
     * segment of a VIEW intent; non-null means the screen was opened for one searched chapter.
     */
    private String searchCalled;

    /**
     * True while showing a chapter reached through search; it blocks swipe page changes and stops
     * onStop from overwriting the saved chapter.
     */
    private boolean searchMode = false;

    /**
     * Builds the screen and decides what to show first: after recreation it restores the stack
     * from the bundle and reuses the fragment the FragmentManager already reattached, otherwise it
     * opens either the searched chapter or the chapter saved from the last session.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate (savedInstanceState);
        setContentView (R.layout.navigation_page);

        navigationView = findViewById(R.id.navigation_view);
        navigationDrawer = findViewById(R.id.drawer_layout);

        chapters = new ArrayList<>();
        // The swipe detector is a static field on ContentsFragment, so it is replaced each time
        // this activity is created and points at the newest instance.
        ContentsFragment.swipeDetector = new SwipeDetector (this, this);

        // preferences is a field of the parent class; the file name is the package name string,
        // the same file every other preference read here uses.
        preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);

        contentsFragment = new ContentsFragment();
        chapterFragment = new ChapterFragment();

        searchCalled = getIntent().getStringExtra("search_called");

        // On recreation the FragmentManager restores the fragment that was showing, so only the
        // field matching lastChapter is rebound to it and no new transaction is committed.
        if (savedInstanceState != null) {

            try {

                chapters = savedInstanceState.getStringArrayList ("CHAPTERS_ARRAY");
                lastChapter = savedInstanceState.getString ("LAST_CHAPTER");
                searchMode = savedInstanceState.getBoolean ("searchMode");

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (this).logSelectContent ("NavigPage", "onCreate savedInstanceState.get");
            }

            try {

                // lastChapter "contents" means the table of contents was on screen; any other
                // value, null included, is treated as a chapter.
                if (lastChapter != null && lastChapter.equalsIgnoreCase("contents")) {

                    contentsFragment = (ContentsFragment) getSupportFragmentManager ().findFragmentByTag ("contentsfragment");

                } else {

                    chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

                }

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (this).logSelectContent ("NavigPage", "onCreate lastChapter contents");
            }

        } else { // there is no saved chapters to revert to as activity is totally new

            try {

                // A null searchCalled means a normal launch; the stored "chapterID" is pushed even
                // when it is empty, and the empty case is then shown as the table of contents.
                if (searchCalled == null) {

                    lastChapter = preferences.getString ("chapterID", "");
                    chapters.add (lastChapter);
                    if (lastChapter.isEmpty ()) {

                        lastChapter = "contents";
                    }

                    // Because lastChapter already equals the requested page, loadPage does not
                    // push it a second time and just opens it.
                    loadPage (lastChapter);

                    searchMode = false;

                } else {

                    // A search launch bypasses loadPage, so the searched chapter is not pushed
                    // onto the stack and back navigation falls through to the normal back
                    // behaviour.
                    searchMode = true;

                    openPage (searchCalled);
                }

                // The rating prompt is checked only on a fresh creation, never after a
                // configuration change restores the activity.
                rateApp ();

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (this).logSelectContent ("NavigPage", "onCreate search_called == null");
            }
        }

        navigationDrawer = findViewById(R.id.drawer_layout);

        initNavigationDrawer ();
    }

    /**
     * Called when the activity is already running and receives a new intent; handleIntent only
     * reacts to VIEW intents that carry a URI.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent (intent);
        handleIntent (intent);
    }

    // opens the chapter named by the last path segment of a VIEW intent
    private void handleIntent(Intent intent) {

        String action = intent.getAction ();
        Uri data = intent.getData ();

        if (Intent.ACTION_VIEW.equals (action) && data != null) {

            // For a URI such as .../chapters/12 the last path segment "12" becomes the chapter ID,
            // and the screen switches to search mode.
            searchCalled = data.getLastPathSegment ();
            searchMode = true;
            lastChapter = searchCalled;
            openPage (searchCalled);
        }
    }

    /**
     * Deletes the temporary "ixvinia.pcm" file in the app folder when the activity is really
     * leaving, not when it is only being recreated for a rotation or other configuration change.
     */
    @Override
    public void onPause() {

        super.onPause ();

        try {

            if (!isChangingConfigurations ()) {

                // storageDir and appFolderName come from the parent class and are simply
                // concatenated, so appFolderName must end with a path separator for the file name
                // to land inside it.
                String location = storageDir + appFolderName;
                String name = "ixvinia.pcm";
                File fileName = new File (location + name);

                if (fileName.exists ()) {

                    fileName.delete ();
                }
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "onPause");
        }

    }

    /**
     * Makes sure both fragment fields are non-null after a restore in which findFragmentByTag
     * returned null, then colours the status bar on API 23 and above.
     */
    @Override
    public void onResume() {

        super.onResume ();

        try {

            if (contentsFragment == null) {

                contentsFragment = new ContentsFragment();
            }

            if (chapterFragment == null) {

                chapterFragment = new ChapterFragment();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }

        // sets status bar color
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Drawing the system bar background and clearing translucency are both needed for
                // setStatusBarColor to take effect.
                getWindow ().addFlags (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow ().setStatusBarColor (ContextCompat.getColor (this, R.color.status_bar));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "status_bar");
        }
    }

    /**
     * Saves the three values that onCreate reads back under the same keys; changing a key here
     * requires changing it there too.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState (savedInstanceState);
        savedInstanceState.putStringArrayList ("CHAPTERS_ARRAY", chapters);
        savedInstanceState.putString ("LAST_CHAPTER", lastChapter);
        savedInstanceState.putBoolean ("searchMode", searchMode);
    }

    /**
     * In search mode the searched chapter is not persisted, so the next normal launch still
     * reopens the chapter the reader last browsed to.
     */
    @Override
    public void onStop() {

        super.onStop ();

        if (!searchMode) {

            saveLastChapter();
        }
    }

    /**
     * Pushes the requested chapter onto the stack unless it is already the current page, then
     * opens the top of the stack; for example, with stack [contents, 3] and lastChapter 3,
     * loadPage("4") gives [contents, 3, 4] and shows 4.
     */
    @Override
    public void loadPage(String chapter) {

        // Pausing the contents footer player and showing the chapter footer first keeps audio from
        // carrying over into the page being opened.
        clearContentsSelection ();

        showChapterFooter ();

        try {

            if (!chapter.equalsIgnoreCase (lastChapter)) {

                if (chapters == null) {

                    chapters = new ArrayList<> ();
                }

                chapters.add (chapter);
            }

            // The top of the stack, not the argument, decides what opens, so a repeated request
            // for the current page simply reopens it.
            if (!chapters.isEmpty ()) {

                lastChapter = chapters.get (chapters.size () - 1);
            }

            openPage (lastChapter);

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "loadPage");
        }
    }

    /**
     * Always commits a fresh fragment instance into R.id.fragmentContainer under the tag that the
     * lookup methods rely on; an empty ID or "contents" selects the table of contents.
     */
    private void openPage(final String chapter) {

        try {

            if (chapter.equalsIgnoreCase ("contents") || chapter.isEmpty ()) {

                contentsFragment = new ContentsFragment ();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager ().beginTransaction ();

                fragmentTransaction.replace (R.id.fragmentContainer, contentsFragment, "contentsfragment");
                fragmentTransaction.commit ();

            } else {

                chapterFragment = new ChapterFragment ();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager ().beginTransaction ();
                fragmentTransaction.replace (R.id.fragmentContainer, chapterFragment, "chapterfragment");
                fragmentTransaction.commit ();

                Bundle bundle = new Bundle ();

                // The chapter fragment receives "search" when the screen was opened from search
                // and an empty string otherwise, plus the chapter ID under "chapter".
                bundle.putString ("search_called", searchCalled == null ? "" : "search");
                bundle.putString ("chapter", chapter);
                chapterFragment.setArguments (bundle);
            }

        } catch (Exception e) {

            // Any failure while opening a chapter falls back to showing the table of contents, so
            // the container is never left empty.
            e.printStackTrace ();

            contentsFragment = new ContentsFragment ();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager ().beginTransaction ();

            fragmentTransaction.replace (R.id.fragmentContainer, contentsFragment, "contentsfragment");
            fragmentTransaction.commit ();

            new EventLogger (this).logSelectContent ("NavigPage", "openPage");
        }
    }

    /**
     * Passes the player's screen-state text to the chapter fragment's footer label when that
     * fragment is attached.
     */
    @Override
    public void reportPlayerScreenState(String screenState) {

        try {

            chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.setFooterLabel (screenState);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Opens the notification page only if a non-empty "message" is stored in preferences;
     * otherwise a long warning toast tells the reader no last message exists.
     */
    private void openLastMessage() {

        try {

            preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
            String message = preferences.getString ("message", "");

            if (message != null && !message.isEmpty ()) {

                clearContentsSelection ();

                showChapterFooter ();

                // The activity is started by an action string built from the package name, so the
                // manifest must declare a matching intent filter.
                Intent notificationPageIntent = new Intent (getResources ().getString (R.string.package_name) + ".NOTIFICATIONLAUNCHPAGE");
                startActivity (notificationPageIntent);

                // The current chapter is saved before leaving so a fresh launch later returns to
                // it.
                saveLastChapter();

            } else {

                showLongWarningToast (getResources ().getString (R.string.last_message_missing));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "openLastMessage");
        }
    }

    /**
     * Pauses any playing footer audio, launches the alphabet screen through its package-prefixed
     * action and saves the current chapter.
     */
    private void openAlphabet() {

        clearContentsSelection ();

        showChapterFooter ();

        try {

            Intent intent = new Intent (getResources ().getString (R.string.package_name) + ".ALPHABET");
            startActivity (intent);

            saveLastChapter ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "openAlphabet");
        }
    }

    /**
     * Same pattern as the alphabet entry but for the search screen; the search screen can come
     * back here with a "search_called" extra.
     */
    private void openSearch() {

        clearContentsSelection ();

        showChapterFooter ();

        try {

            Intent intent = new Intent (getResources ().getString (R.string.package_name) + ".SEARCH");
            startActivity (intent);

            saveLastChapter ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "openSearch");
        }
    }

    /**
     * The downloader page needs storage access, so without permission only a long warning toast is
     * shown and no activity starts.
     */
    private void openDownloaderPage() {

        clearContentsSelection ();

        showChapterFooter ();

        try {

            if (new PermissionChecker (this, this).hasStoragePermission ()) {

                Intent downloaderPage = new Intent (getResources ().getString (R.string.package_name) + ".DOWNLOADERPAGE");
                startActivity (downloaderPage);

                saveLastChapter ();

            } else {

                showLongWarningToast (getResources ().getString (R.string.permission_to_access_exp_file));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "openDownloaderPage");
        }
    }

    /**
     * Opens one of the static text pages, whose key is passed in the "PAGE" extra.
     */
    private void openAppTexts(String page) {

        clearContentsSelection ();

        showChapterFooter ();

        try {

            Intent appTexts = new Intent (this, AppTexts.class);
            // With CLEAR_TOP, an AppTexts instance already in the task is brought forward and the
            // activities above it are closed, rather than a second copy being stacked.
            appTexts.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appTexts.putExtra ("PAGE", page);
            startActivity (appTexts);

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "openAppTexts");
        }
    }

    /**
     * Builds a plain-text share from the subject string and the joined message strings and lets
     * the user pick the target app through a chooser.
     */
    private void shareApp() {

        clearContentsSelection ();

        showChapterFooter ();

        try {

            String subject = getResources ().getString (R.string.share_subject);
            String body = getResources ().getString (R.string.share_message) + getResources ().getString (R.string.share_the_app);

            Intent intentShare = new Intent (Intent.ACTION_SEND);
            intentShare.setType ("text/plain");
            intentShare.putExtra (Intent.EXTRA_SUBJECT, subject);
            intentShare.putExtra (Intent.EXTRA_TEXT, body);
            startActivity (Intent.createChooser (intentShare, "Share via"));

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "setShare");
        }
    }

    /**
     * Records the first-launch time if none is stored and shows the rating dialog once a week has
     * passed since then, unless "dont_show_rate" equals "yes".
     */
    private void rateApp() {

        try {

            preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
            String dontShowRate = preferences.getString ("dont_show_rate", "");

            if (dontShowRate != null && !dontShowRate.equals ("yes")) {

                preferencesEditor = preferences.edit ();

                long firstLaunch = preferences.getLong ("date_firstlaunch", 0L);

                // A stored value of 0 means no first launch has been recorded yet; the current
                // time is used right away, so on that launch the week check always fails.
                if (firstLaunch == 0L) {

                    firstLaunch = System.currentTimeMillis ();
                    preferencesEditor.putLong ("date_firstlaunch", firstLaunch);
                }

                // asks for a rating once a week has passed since the first launch
                if (System.currentTimeMillis () >= firstLaunch + DateUtils.WEEK_IN_MILLIS) {

                    // Example: first launch stored at day 0; a fresh launch on day 8 passes the
                    // check and shows the dialog, while one on day 5 does not.
                    showRateDialog ();
                }

                // Writes the first-launch time if it was just set; showRateDialog may already have
                // applied this same editor with the time removed.
                preferencesEditor.apply ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "rateApp");
        }
    }

    /**
     * Shows the rating dialog, passing "dont_show_rate" as the preference key the dialog receives,
     * and then removes "date_firstlaunch" so the next launch records a new time and waits another
     * week.
     */
    private void showRateDialog() {

        try {

            String title = getResources ().getString (R.string.rate_title);
            String text = getResources ().getString (R.string.rate_text);
            String notNow = getResources ().getString (R.string.rate_not);
            String later = getResources ().getString (R.string.rate_later);
            String now = getResources ().getString (R.string.rate_now);

            showDialog (title, "stars", text, "dont_show_rate", notNow, Boolean.TRUE, later, Boolean.TRUE, now, "");

            if (preferencesEditor != null) {

                preferencesEditor.remove ("date_firstlaunch");
                preferencesEditor.apply ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "showRateDialog");
        }
    }

    /**
     * super still delivers the touch to the views, but the value returned to the system is
     * whatever the static ContentsFragment.handleTouch gives, which is where swipes are detected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { // the contents fragment decides the result of the touch

        super.dispatchTouchEvent (ev);

        return ContentsFragment.handleTouch (ev);
    }

    /**
     * Pauses the footer player of the attached contents fragment; it is called before nearly every
     * navigation so audio does not keep playing on the next screen.
     */
    private void clearContentsSelection () {

        try {

            contentsFragment = (ContentsFragment) getSupportFragmentManager ().findFragmentByTag ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.pauseFooterPlayer ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    // removes the current chapter from the chapter stack and opens the previous one
    @Override
    public void returnToNavigation () {

        // Example: stack [contents, 3, 5] becomes [contents, 3] and page 3 opens; with a single
        // entry the stack is left as it is and the table of contents opens, and an empty stack
        // also opens the contents.
        try {

            if (chapters == null) {

                chapters = new ArrayList<> ();
            }

            if (chapters.size () > 1) {

                chapters.remove (chapters.size () - 1);

                if (!chapters.isEmpty ()) {

                    lastChapter = chapters.get (chapters.size () - 1);
                    openPage (lastChapter);
                }

            } else if (chapters.size () == 1) {

                openPage ("contents");

            } else {

                openPage ("contents");
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "removeFromChapters");
        }
    }

    /**
     * Asks the attached chapter fragment to show its footer; used before every navigation and on
     * audio-focus loss.
     */
    @Override
    public void showChapterFooter() {

        try {

            chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.showFooter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Forwards a footer refresh request to the attached chapter fragment; nothing happens when no
     * chapter is shown.
     */
    @Override
    public void refreshChapterFooter() {

        try {

            chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.refreshFooter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Forwards a footer reset to the attached chapter fragment, skipped when it is not attached.
     */
    @Override
    public void resetChapterFooter() {

        try {

            chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.resetFooter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Tells the contents fragment's footer player to move on to the following chapter; ignored if
     * the contents page is not attached.
     */
    @Override
    public void nextChapter() {

        try {

            contentsFragment = (ContentsFragment) getSupportFragmentManager ().findFragmentByTag ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.playNextFooterChapter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Relays the hide-English toggle from the player to the chapter fragment that renders the
     * sentences.
     */
    @Override
    public void setEnglishSentencesHidden(boolean hidden) {

        try {

            chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.setHideEnglish (hidden);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Relays the hide-foreign-sentence toggle to the attached chapter fragment.
     */
    @Override
    public void setForeignSentencesHidden(boolean hidden) {

        try {

            chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.setHideForeign (hidden);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Counterpart of nextChapter for the contents footer player's previous chapter.
     */
    @Override
    public void previousChapter() {

        try {

            contentsFragment = (ContentsFragment) getSupportFragmentManager ().findFragmentByTag ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.playPreviousFooterChapter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * All three sentence adapters report clicks here; the tapped sentence and its chapter ID go to
     * the chapter fragment's footer.
     */
    @Override
    public void onSentenceClick(SpannedString sentence, String chapter) {

        try {

            chapterFragment = (ChapterFragment) getSupportFragmentManager ().findFragmentByTag ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.setFooterText (sentence, chapter);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Shows InfoDialogFragment through the platform FragmentManager, not the support one used for
     * the page fragments, under the tag "infoDialog".
     */
    @Override
    public void showDialog(String title, String image, String body, String preference, String buttonLeft, Boolean hasCenter, String buttonCenter, Boolean hasRight, String buttonRight, String code) {

        try {

            FragmentManager fm = getFragmentManager ();
            InfoDialogFragment dialog = InfoDialogFragment.newInstance (title, image, body, preference, buttonLeft, hasCenter, buttonCenter, hasRight, buttonRight, code);

            dialog.show (fm.beginTransaction (), "infoDialog");

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "showDialog");
        }
    }

    /**
     * Reuses the parent class's short toast with the warning layout; the shared toast object means
     * a new message replaces the view of the previous one.
     */
    @Override
    public void showError(String text) {

        try {

            warningToastText.setText (text);
            shortToast.setView (warningToastView);
            shortToast.show ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "setWarningToast");
        }
    }

    /**
     * Same warning layout as showError, shown through the long-duration toast.
     */
    @Override
    public void showLongWarningToast(String text) {

        try {

            warningToastText.setText (text);
            longToast.setView (warningToastView);
            longToast.show ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "setWarningToastLong");
        }
    }

    /**
     * Short toast with the info layout rather than the warning layout.
     */
    @Override
    public void showToast(String text) {

        try {

            infoToastText.setText (text);
            shortToast.setView (infoToastView);
            shortToast.show ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "setInfoToast");
        }
    }

    /**
     * Swipe or button handler: loads the page stored under "nextPage" in preferences, does nothing
     * if that key is empty, and in search mode only shows a toast.
     */
    @Override
    public void goToNextPage() {

        try {

            if (!searchMode) {

                preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
                String nextPage = preferences.getString ("nextPage", "");

                if (nextPage != null && !nextPage.isEmpty ()) {

                    loadPage (nextPage);
                }

            } else {

                showToast (getResources ().getString (R.string.still_search_mode));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "onSwipeLeft");
        }
    }

    /**
     * Mirror of goToNextPage that reads "prevPage"; both go through loadPage, so each swipe pushes
     * a new entry onto the back stack.
     */
    @Override
    public void goToPreviousPage() {

        try {

            if (!searchMode) {

                preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
                String prevPage = preferences.getString ("prevPage", "");

                if (prevPage != null && !prevPage.isEmpty ()) {

                    loadPage (prevPage);
                }

            } else {

                showToast (getResources ().getString (R.string.still_search_mode));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "onSwipeRight");
        }
    }

    /**
     * When another app takes audio focus, footer playback is paused and the chapter footer is
     * shown again.
     */
    @Override
    public void onFocusLost() {

        clearContentsSelection ();

        showChapterFooter ();
    }

    /**
     * Opens the contents footer popup at the given group, child and sentence positions, but only
     * with storage permission, since the audio lives in external storage.
     */
    @Override
    public void openContentsAt(int groupPosition, int childPosition, int sentence) {

        try {

            if (new PermissionChecker (this, this).hasStoragePermission ()) {

                contentsFragment = (ContentsFragment) getSupportFragmentManager ().findFragmentByTag ("contentsfragment");

                if (contentsFragment != null) {

                    contentsFragment.showFooterPopup (groupPosition, childPosition, sentence);
                }

            } else {

                showError (getResources ().getString (R.string.permission_to_access_exp_file));
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * Lets the contents fragment finish its footer chapter once the chapter player reports the end
     * of a chapter.
     */
    @Override
    public void onChapterCompleted() {

        try {

            contentsFragment = (ContentsFragment) getSupportFragmentManager ().findFragmentByTag ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.finishFooterChapter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    /**
     * When the screen was launched from search, back leaves the activity. Otherwise back walks
     * down the chapter stack, and at its last entry it only shows a toast instead of closing the
     * app.
     */
    @Override
    public void onBackPressed() {

        try {

            if (searchCalled != null) {

                super.onBackPressed ();

            } else {

                if (chapters == null) {

                    chapters = new ArrayList<> ();
                }

                String backTo;

                // Example: [contents, 2, 7] becomes [contents, 2] and opens 2; with only
                // [contents] left the reader gets the last-page toast.
                if (chapters.size () > 1) {

                    chapters.remove (chapters.size () - 1);

                    if (!chapters.isEmpty ()) {

                        backTo = chapters.get (chapters.size () - 1);
                        lastChapter = backTo;
                        openPage (lastChapter);
                    }

                } else if (chapters.size () == 1) {

                    showToast (getResources ().getString (R.string.last_page));
                } else {

                    openPage ("contents");
                }
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "onBackPressed");
        }
    }


    /**
     * Persists lastChapter under "chapterID", the key onCreate reads on a fresh launch; apply
     * writes asynchronously.
     */
    @Override
    public void saveLastChapter() {

        try {

            SharedPreferences.Editor prefsEditor = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE).edit ();

            if (prefsEditor != null) {

                prefsEditor.putString ("chapterID", lastChapter);
                prefsEditor.apply ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "chapterAtClosing");
        }
    }

    /**
     * Opens the side drawer from its start edge, called by the footer's menu button.
     */
    @Override
    public void openMenu() {

        try {

            navigationDrawer.openDrawer (GravityCompat.START);

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "openDrawer");
        }
    }

    /**
     * Styles the two section-title items of the drawer menu and installs the handler that maps
     * each menu ID to its action.
     */
    private void initNavigationDrawer () {

        try {

            Menu menuNav = navigationView.getMenu(); // used to get navigTitle1 navigTitle2

            // The title styling has its own try block, so a missing title item is logged but the
            // selection listener below is still installed.
            try {

                MenuItem itemNav1 = menuNav.findItem (R.id.navigTitle1);
                SpannableString spannableString1 = new SpannableString (itemNav1.getTitle ());

                // The span covers indexes 0 to the full length, so the NavigTitle text appearance
                // applies to the whole title.
                spannableString1.setSpan (new TextAppearanceSpan (this, R.style.NavigTitle), 0, spannableString1.length (), 0); //for indexes, used 0 and spannableString.length() to apply style for all string

                itemNav1.setTitle (spannableString1);


                MenuItem itemNav2 = menuNav.findItem (R.id.navigTitle2);
                SpannableString spannableString2 = new SpannableString (itemNav2.getTitle ());

                spannableString2.setSpan (new TextAppearanceSpan (this, R.style.NavigTitle), 0, spannableString2.length (), 0); //for indexes, used 0 and spannableString.length() to apply style for all string

                itemNav2.setTitle (spannableString2);

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (this).logSelectContent ("NavigPage", "initNavigationDrawer navigTitle1");
            }

            navigationView.setNavigationItemSelectedListener (menuItem -> {

                int navigID = menuItem.getItemId ();

                if (navigID == R.id.last_message) {

                    openLastMessage ();

                } else if (navigID == R.id.alphabet) {

                    openAlphabet ();

                } else if (navigID == R.id.manage_audio) {

                    openDownloaderPage ();

                } else if (navigID == R.id.search) {

                    openSearch ();

                } else if (navigID == R.id.back_to_contents) {

                    try {

                        // Back-to-contents closes the drawer in both branches, but reloads only
                        // when contents is not already showing, so no duplicate entry is pushed.
                        if (!"contents".equalsIgnoreCase (lastChapter)) {

                            navigationDrawer.closeDrawers ();

                            loadPage ("contents");

                        } else {

                            navigationDrawer.closeDrawers ();
                        }

                    } catch (Exception e) {

                        e.printStackTrace ();
                        new EventLogger (this).logSelectContent ("NavigPage", "back_to_contents btn");
                    }

                } else if (navigID == R.id.share) {

                    shareApp ();

                }  else if (navigID == R.id.contact_us) {

                    openAppTexts ("contact_us");

                } else if (navigID == R.id.ackn) {

                    openAppTexts ("ackn");

                } else if (navigID == R.id.disclaimer) {

                    openAppTexts ("disclaimer");

                }else if (navigID == R.id.priv_pol) {

                    openAppTexts ("priv_pol");

                }

                // Returning true for every ID marks the tapped item as selected in the
                // NavigationView, including IDs that match no branch.
                return true;

            });

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (this).logSelectContent ("NavigPage", "initNavigationDrawer");
        }
    }
}
