package au.com.ixvinia.anglomatehufree;

import a.g.e.a_2;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.w;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;

public class NavigationPage extends BasePage implements IrregularVerbsFragment.OnFragmentInteractionListener,
        ChapterFragment.OnFragmentInteractionListener,
        SearchFragment.OnFragmentInteractionListener,
        DownloaderPageFragment.OnTaskCompleteListener,
        SwipeDetector.OnSwipeListener,
        ContentsPageFragment.OnFragmentInteractionListener,
        AppTextsFragment.OnFragmentInteractionListener,
        NotificationFragment.OnNotificationListener,
        DownloaderFragment.OnFragmentInteractionListener,
        SentenceFragment.OnFragmentInteractionListener,
        FooterFragment.OnFragmentInteractionListener,
        SearchListFragment.OnFragmentInteractionListener,
        AudioPlayerFragment.OnPlayerFragmentInteractionListener {

    private DrawerLayout navigationDrawer;
    private NavigationView navigationView;

    private ArrayList<String> chapters;

    private String lastChapter;

    private ContentsPageFragment contentsFragment;
    private ChapterFragment chapterFragment;

    private String searchCalled;

    private boolean searchMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate (savedInstanceState);
        setContentView (R.layout.navigation_page);

        navigationView = findViewById(R.id.navigation_view);
        navigationDrawer = findViewById(R.id.drawer_layout);

        chapters = new ArrayList<>();

        preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);

        contentsFragment = new ContentsPageFragment();
        chapterFragment = new ChapterFragment();

        searchCalled = getIntent().getStringExtra("search_called");

        if (savedInstanceState != null) {

            try {

                chapters = savedInstanceState.getStringArrayList ("CHAPTERS_ARRAY");
                lastChapter = savedInstanceState.getString ("LAST_CHAPTER");
                searchMode = savedInstanceState.getBoolean ("searchMode");

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (analytics).contentSelected ("NavigPage", "onCreate savedInstanceState.get");
            }

            try {

                if (lastChapter != null && lastChapter.equalsIgnoreCase("contents")) {

                    contentsFragment = (ContentsPageFragment) R ().i0 ("contentsfragment");

                } else {

                    chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

                }

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (analytics).contentSelected ("NavigPage", "onCreate lastChapter contents");
            }

        } else { // there is no saved chapters to revert to as activity is totally new

            try {

                if (searchCalled == null) {

                    lastChapter = preferences.getString ("chapterID", "");
                    chapters.add (lastChapter);
                    if (lastChapter.isEmpty ()) {

                        lastChapter = "contents";
                    }

                    addToChapters (lastChapter);

                    searchMode = false;

                } else {

                    searchMode = true;

                    openPage (searchCalled);
                }

                rateApp ();

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (analytics).contentSelected ("NavigPage", "onCreate search_called == null");
            }
        }

        navigationDrawer = findViewById(R.id.drawer_layout);

        initNavigationDrawer ();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent (intent);
        handleIntent (intent);
    }

    // opens the chapter named by the last path segment of a VIEW intent
    private void handleIntent(Intent intent) {

        String action = intent.getAction ();
        Uri data = intent.getData ();

        if ("android.intent.action.VIEW".equals (action) && data != null) {

            searchCalled = data.getLastPathSegment ();
            openPage (searchCalled);
        }
    }

    @Override
    public void onPause() {

        super.onPause ();

        try {

            if (!isChangingConfigurations ()) {

                String location = root + folderName;
                String name = "ixvinia.pcm";
                File fileName = new File (location + name);

                if (fileName.exists ()) {

                    fileName.delete ();
                }
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "onPause");
        }

    }

    @Override
    public void onResume() {

        super.onResume ();

        try {

            if (contentsFragment == null) {

                contentsFragment = new ContentsPageFragment();
            }

            if (chapterFragment == null) {

                chapterFragment = new ChapterFragment();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }

        // sets status bar color
        try {

            if (Build.VERSION.SDK_INT >= 23) {

                getWindow ().addFlags (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow ().setStatusBarColor (a_2.d (this, R.color.status_bar));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "status_bar");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState (savedInstanceState);
        savedInstanceState.putStringArrayList ("CHAPTERS_ARRAY", chapters);
        savedInstanceState.putString ("LAST_CHAPTER", lastChapter);
        savedInstanceState.putBoolean ("searchMode", searchMode);
    }

    @Override
    public void onStop() {

        super.onStop ();

        if (!searchMode) {

            showIrregularVerbs();
        }
    }

    @Override
    public void addToChapters(String chapter) {

        clearContentsSelection ();

        showProgress ();

        try {

            if (!chapter.equalsIgnoreCase (lastChapter)) {

                if (chapters == null) {

                    chapters = new ArrayList<> ();
                }

                chapters.add (chapter);
            }

            if (!chapters.isEmpty ()) {

                lastChapter = chapters.get (chapters.size () - 1);
            }

            openPage (lastChapter);

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "addToChapters");
        }
    }

    private void openPage(final String chapter) {

        try {

            if (chapter.equalsIgnoreCase ("contents") || chapter.isEmpty ()) {

                contentsFragment = new ContentsPageFragment ();
                w fragmentTransaction = R ().m ();

                fragmentTransaction.m (R.id.fragmentContainer, contentsFragment, "contentsfragment");
                fragmentTransaction.e ();

            } else {

                chapterFragment = new ChapterFragment ();

                w fragmentTransaction = R ().m ();
                fragmentTransaction.m (R.id.fragmentContainer, chapterFragment, "chapterfragment");
                fragmentTransaction.e ();

                Bundle bundle = new Bundle ();

                bundle.putString ("search_called", searchCalled == null ? "" : "search");
                bundle.putString ("chapter", chapter);
                chapterFragment.t1 (bundle);
            }

        } catch (Exception e) {

            e.printStackTrace ();

            contentsFragment = new ContentsPageFragment ();
            w fragmentTransaction = R ().m ();

            fragmentTransaction.m (R.id.fragmentContainer, contentsFragment, "contentsfragment");
            fragmentTransaction.e ();

            new EventLogger (analytics).contentSelected ("NavigPage", "openPage");
        }
    }

    @Override
    public void reportPlayerScreenState(String screenState) {

        try {

            chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.onPlayerScreenState (screenState);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    private void openLastMessage() {

        try {

            preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
            String message = preferences.getString ("message", "");

            if (message != null && !message.isEmpty ()) {

                clearContentsSelection ();

                showProgress ();

                Intent inotificationpage = new Intent (getResources ().getString (R.string.package_name) + ".NOTIFICATIONLAUNCHPAGE");
                startActivity (inotificationpage);

                showIrregularVerbs();

            } else {

                showWarningToastLong (getResources ().getString (R.string.last_message_missing));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "openLastMessage");
        }
    }

    private void openAlphabet() {

        clearContentsSelection ();

        showProgress ();

        try {

            Intent intent = new Intent (getResources ().getString (R.string.package_name) + ".ALPHABET");
            startActivity (intent);

            showIrregularVerbs ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "openAlphabet");
        }
    }

    private void openSearch() {

        clearContentsSelection ();

        showProgress ();

        try {

            Intent intent = new Intent (getResources ().getString (R.string.package_name) + ".SEARCH");
            startActivity (intent);

            showIrregularVerbs ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "openSearch");
        }
    }

    private void openDownloaderPage() {

        clearContentsSelection ();

        showProgress ();

        try {

            if (new PermissionHelper (this, this).hasStoragePermission ()) {

                Intent downloaderPage = new Intent (getResources ().getString (R.string.package_name) + ".DOWNLOADERPAGE");
                startActivity (downloaderPage);

                showIrregularVerbs ();

            } else {

                showWarningToastLong (getResources ().getString (R.string.permission_to_access_exp_file));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "openDownloaderPage");
        }
    }

    private void openAppTexts(String page) {

        clearContentsSelection ();

        showProgress ();

        try {

            Intent appTexts = new Intent (this, AppTexts.class);
            appTexts.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appTexts.putExtra ("PAGE", page);
            startActivity (appTexts);

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "openAppTexts");
        }
    }

    private void shareApp() {

        clearContentsSelection ();

        showProgress ();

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
            new EventLogger (analytics).contentSelected ("NavigPage", "setShare");
        }
    }

    private void rateApp() {

        try {

            preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
            String dontShowRate = preferences.getString ("dont_show_rate", "");

            if (dontShowRate != null && !dontShowRate.equals ("yes")) {

                editor = preferences.edit ();

                long firstLaunch = preferences.getLong ("date_firstlaunch", 0L);

                if (firstLaunch == 0L) {

                    firstLaunch = System.currentTimeMillis ();
                    editor.putLong ("date_firstlaunch", firstLaunch);
                }

                // asks for a rating once a week has passed since the first launch
                if (System.currentTimeMillis () >= firstLaunch + 604800000L) {

                    showRateDialog ();
                }

                editor.apply ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "rateApp");
        }
    }

    private void showRateDialog() {

        try {

            String title = getResources ().getString (R.string.rate_title);
            String text = getResources ().getString (R.string.rate_text);
            String notNow = getResources ().getString (R.string.rate_not);
            String later = getResources ().getString (R.string.rate_later);
            String now = getResources ().getString (R.string.rate_now);

            displayDialog (title, "stars", text, "dont_show_rate", notNow, Boolean.TRUE, later, Boolean.TRUE, now, "");

            if (editor != null) {

                editor.remove ("date_firstlaunch");
                editor.apply ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "showRateDialog");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { // the contents fragment decides the result of the touch

        super.dispatchTouchEvent (ev);

        return ContentsPageFragment.handleTouch (ev);
    }

    private void clearContentsSelection () {

        try {

            contentsFragment = (ContentsPageFragment) R ().i0 ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.hideFooterPopup ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    // removes the current chapter from the chapter stack and opens the previous one
    @Override
    public void removeFromChapters () {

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
            new EventLogger (analytics).contentSelected ("NavigPage", "removeFromChapters");
        }
    }

    @Override
    public void showProgress() {

        try {

            chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.showFooter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void hideProgress() {

        try {

            chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.refreshFooter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void dismissDialog() {

        try {

            chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.resetFooter ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void pauseAudioPlayer() {

        try {

            contentsFragment = (ContentsPageFragment) R ().i0 ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.pauseFooterPopup ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void setEnglishSentencesHidden(boolean hidden) {

        try {

            chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.setHideEnglish (hidden);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void setFooterVisible(boolean visible) {

        try {

            chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.setFooterVisible (visible);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void nextAudioPlayer() {

        try {

            contentsFragment = (ContentsPageFragment) R ().i0 ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.nextFooterPopup ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void onSentenceClick(SpannedString sentence, String chapter) {

        try {

            chapterFragment = (ChapterFragment) R ().i0 ("chapterfragment");

            if (chapterFragment != null) {

                chapterFragment.setFooterText (sentence, chapter);
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void displayDialog(String title, String image, String body, String preference, String buttonLeft, Boolean hasCenter, String buttonCenter, Boolean hasRight, String buttonRight, String code) {

        try {

            FragmentManager fm = getFragmentManager ();
            InfoDialogFragment dialog = InfoDialogFragment.newInstance (title, image, body, preference, buttonLeft, hasCenter, buttonCenter, hasRight, buttonRight, code);

            dialog.show (fm.beginTransaction (), "infoDialog");

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "displayDialog");
        }
    }

    @Override
    public void showWarningToast(String text) {

        try {

            warningToastText.setText (text);
            toast.setView (warningToastLayout);
            toast.show ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "setWarningToast");
        }
    }

    @Override
    public void showWarningToastLong(String text) {

        try {

            warningToastText.setText (text);
            longToast.setView (warningToastLayout);
            longToast.show ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "setWarningToastLong");
        }
    }

    @Override
    public void showInfoToast(String text) {

        try {

            infoToastText.setText (text);
            toast.setView (infoToastLayout);
            toast.show ();

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "setInfoToast");
        }
    }

    @Override
    public void goToNextPage() {

        try {

            if (!searchMode) {

                preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
                nextPage = preferences.getString ("nextPage", "");

                if (nextPage != null && !nextPage.isEmpty ()) {

                    addToChapters (nextPage);
                }

            } else {

                showInfoToast (getResources ().getString (R.string.still_search_mode));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "onSwipeLeft");
        }
    }

    @Override
    public void goToPreviousPage() {

        try {

            if (!searchMode) {

                preferences = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE);
                prevPage = preferences.getString ("prevPage", "");

                if (prevPage != null && !prevPage.isEmpty ()) {

                    addToChapters (prevPage);
                }

            } else {

                showInfoToast (getResources ().getString (R.string.still_search_mode));
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "onSwipeRight");
        }
    }

    @Override
    public void onFocusLost() {

        clearContentsSelection ();

        showProgress ();
    }

    @Override
    public void openContentsAt(int groupPosition, int childPosition, int sentence) {

        try {

            if (new PermissionHelper (this, this).hasStoragePermission ()) {

                contentsFragment = (ContentsPageFragment) R ().i0 ("contentsfragment");

                if (contentsFragment != null) {

                    contentsFragment.showFooterPopup (groupPosition, childPosition, sentence);
                }

            } else {

                showWarningToast (getResources ().getString (R.string.permission_to_access_exp_file));
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

    @Override
    public void onChapterCompleted() {

        try {

            contentsFragment = (ContentsPageFragment) R ().i0 ("contentsfragment");

            if (contentsFragment != null) {

                contentsFragment.closeFooterPopup ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
        }
    }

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

                if (chapters.size () > 1) {

                    chapters.remove (chapters.size () - 1);

                    if (!chapters.isEmpty ()) {

                        backTo = chapters.get (chapters.size () - 1);
                        lastChapter = backTo;
                        openPage (lastChapter);
                    }

                } else if (chapters.size () == 1) {

                    showInfoToast (getResources ().getString (R.string.last_page));
                } else {

                    openPage ("contents");
                }
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "onBackPressed");
        }
    }


    @Override
    public void showIrregularVerbs() {

        try {

            SharedPreferences.Editor prefsEditor = getSharedPreferences (getResources ().getString (R.string.package_name), MODE_PRIVATE).edit ();

            if (prefsEditor != null) {

                prefsEditor.putString ("chapterID", lastChapter);
                prefsEditor.apply ();
            }

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "chapterAtClosing");
        }
    }

    @Override
    public void openMenu() {

        try {

            navigationDrawer.G (8388611);

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "openDrawer");
        }
    }

    private void initNavigationDrawer () {

        try {

            Menu menuNav = navigationView.getMenu(); // used to get navigTitle1 navigTitle2

            try {

                MenuItem itemNav1 = menuNav.findItem (R.id.navigTitle1);
                SpannableString spannableString1 = new SpannableString (itemNav1.getTitle ());

                spannableString1.setSpan (new TextAppearanceSpan (this, R.style.NavigTitle), 0, spannableString1.length (), 0); //for indexes, used 0 and spannableString.length() to apply style for all string

                itemNav1.setTitle (spannableString1);


                MenuItem itemNav2 = menuNav.findItem (R.id.navigTitle2);
                SpannableString spannableString2 = new SpannableString (itemNav2.getTitle ());

                spannableString2.setSpan (new TextAppearanceSpan (this, R.style.NavigTitle), 0, spannableString2.length (), 0); //for indexes, used 0 and spannableString.length() to apply style for all string

                itemNav2.setTitle (spannableString2);

            } catch (Exception e) {

                e.printStackTrace ();
                new EventLogger (analytics).contentSelected ("NavigPage", "initNavigationDrawer navigTitle1");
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

                        if (!lastChapter.equalsIgnoreCase ("contents")) {

                            navigationDrawer.f ();

                            addToChapters ("contents");

                        } else {

                            navigationDrawer.f ();
                        }

                    } catch (Exception e) {

                        e.printStackTrace ();
                        new EventLogger (analytics).contentSelected ("NavigPage", "back_to_contents btn");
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

                return true;

            });

        } catch (Exception e) {

            e.printStackTrace ();
            new EventLogger (analytics).contentSelected ("NavigPage", "initNavigationDrawer");
        }
    }
}
