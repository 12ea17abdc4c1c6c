package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.w;

import b.a.b.b.a_2;

import java.io.InputStreamReader;
import java.util.ArrayList;

public class ChapterFragment extends Fragment implements View.OnTouchListener {
    private PrevNextFragment chapterPrevNextFragment;
    private FooterFragment footerFragment;
    private SharedPreferences sharedPreferences;
    private Context context;
    private String chapterId;
    private String dfAccount;
    private String prevPageId;
    private String nextPageId;
    private String enText;
    private String fnText;
    private String sentAudio;
    private String enType;
    private String fnType;
    private String enTitle;
    private String fnTitle;
    private ArrayList<SentenceData> chapterRows;
    private View v;
    private ListView listView;
    private a_2 jsonReader;
    private boolean twoPane = false;
    private int listType;
    private int hideEn;
    private int hideFn;
    private ListView paneOneListView;
    private ListView paneTwoListView;
    private ArrayList<SentenceRecord> paneOneRows;
    private ArrayList<SentenceItem> paneTwoRows;
    private boolean hideEngStatus = false;
    private boolean hideFrnStatus = false;
    // SEARCH
    private String searchQuery;
    private String chapterToGo;

    public ChapterFragment() {}

    private void displayChapter(String chapter) {

        if (((String) v.getTag()).equalsIgnoreCase("two_pane")) {
            twoPane = true;
            paneOneRows = new ArrayList<>();
            paneTwoRows = new ArrayList<>();
            loadList(chapter);
            setupTwoPaneView(v);
        }
        else {
            twoPane = false;
            chapterRows = new ArrayList<>();
            loadList(chapter);
            setupSingleColumnView();
        }
    }

    // Goes to the given page unless search mode is still active
    private void goToPage(String pageId) {
        try {
            if (searchQuery.isEmpty()) {
                if (pageId == null) {
                    ((ChapterListener) context).showError(K().getString(R.string.cannot_go_to_page));
                    return;
                }
                if (pageId.isEmpty()) {
                    ((ChapterListener) context).showError(K().getString(R.string.cannot_go_to_page));
                    return;
                }
                ((ChapterListener) context).loadPage(pageId);
            } else {
                ((ChapterListener)context).showToast(K().getString(R.string.still_search_mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ChapterListener) context).showError(K().getString(R.string.cannot_go_to_page));
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "goToPage");
        }
    }

    private void loadList(String theChapterId){
        try {
            if (f() != null) {

                if (theChapterId.startsWith("l1")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l1text.json")));
                } else if (theChapterId.startsWith("l2")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l2text.json")));
                } else if (theChapterId.startsWith("l3")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l3text.json")));
                } else if (theChapterId.startsWith("l4")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l4text.json")));
                } else if (theChapterId.startsWith("l5")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l5text.json")));
                } else if (theChapterId.startsWith("l6")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l6text.json")));
                } else if (theChapterId.startsWith("l7")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l7text.json")));
                } else if (theChapterId.startsWith("l8")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l8text.json")));
                } else if (theChapterId.startsWith("l9")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l9text.json")));
                } else if (theChapterId.startsWith("fo")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l1text.json")));
                } else if (theChapterId.startsWith("ho")) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l1text.json")));
                }

                if (jsonReader == null) {
                    jsonReader = new a_2(new InputStreamReader(f().getAssets().open("jsons/l1text.json")));
                    ((ChapterListener) context).showError(K().getString(R.string.cannot_go_to_page));
                }

                jsonReader.e();
                while (jsonReader.s()) {
                    jsonReader.k();
                    while (jsonReader.s()) {
                        if (jsonReader.w().equalsIgnoreCase(theChapterId)) {
                            jsonReader.k();
                            while (jsonReader.s()) {
                                String name = jsonReader.w();
                                switch (name) {
                                    case "chapterID":
                                        chapterId = jsonReader.z();
                                        break;

                                    case "dfAcc":
                                        dfAccount = jsonReader.z();
                                        break;

                                    case "prevPage":
                                        prevPageId = jsonReader.z();
                                        break;

                                    case "nextPage":
                                        nextPageId = jsonReader.z();
                                        break;

                                    case "indexTitle":
                                        jsonReader.z();
                                        break;

                                    case "sentences":
                                        jsonReader.e();
                                        while (jsonReader.s()) {
                                            jsonReader.k();
                                            while (jsonReader.s()) {
                                                name = jsonReader.w();
                                                switch (name) {
                                                    case "list":
                                                        listType = jsonReader.v();
                                                        break;

                                                    case "enText":
                                                        enText = jsonReader.z();
                                                        break;

                                                    case "fnText":
                                                        fnText = jsonReader.z();
                                                        break;

                                                    case "sentAudio":
                                                        sentAudio = jsonReader.z();
                                                        break;

                                                    case "enType":
                                                        enType = jsonReader.z();
                                                        break;

                                                    case "hideEn":
                                                        hideEn = jsonReader.v();
                                                        break;

                                                    case "fnType":
                                                        fnType = jsonReader.z();
                                                        break;

                                                    case "hideFn":
                                                        hideFn = jsonReader.v();
                                                        break;

                                                    default:
                                                        jsonReader.K();
                                                        break;
                                                }
                                            }
                                            jsonReader.p();
                                            if (twoPane) {
                                                if (listType == 1) {
                                                    paneOneRows.add(new SentenceRecord(
                                                            chapterId,
                                                            hideEngStatus,
                                                            hideFrnStatus,
                                                            enText,
                                                            fnText,
                                                            sentAudio,
                                                            enType,
                                                            hideEn,
                                                            fnType,
                                                            hideFn));
                                                }
                                                if (listType == 2) {
                                                    paneTwoRows.add(new SentenceItem(
                                                            chapterId,
                                                            hideEngStatus,
                                                            hideFrnStatus,
                                                            enText,
                                                            fnText,
                                                            sentAudio,
                                                            enType,
                                                            hideEn,
                                                            fnType,
                                                            hideFn));
                                                }
                                            } else {
                                                chapterRows.add(new SentenceData(
                                                        chapterId,
                                                        hideEngStatus,
                                                        hideFrnStatus,
                                                        enText,
                                                        fnText,
                                                        sentAudio,
                                                        enType,
                                                        hideEn,
                                                        fnType,
                                                        hideFn));
                                            }
                                            if (enType.equalsIgnoreCase("enTitle")) {
                                                enTitle = enText;
                                            }
                                            if (fnType.equalsIgnoreCase("fnTitle")) {
                                                fnTitle = fnText;
                                            }
                                        }
                                        jsonReader.o();
                                        break;

                                    default:
                                        break;
                                }
                            }
                            jsonReader.p();
                        } else {
                            jsonReader.K();
                        }
                    }
                    jsonReader.p();
                }
                jsonReader.o();
                try {
                    sharedPreferences = context.getSharedPreferences(
                            K().getString(R.string.package_name), Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    if (editor != null) {
                        if (searchQuery.isEmpty()) {
                            editor.putString("dfAcc", dfAccount);
                            editor.putString("prevPage", prevPageId);
                            editor.putString("nextPage", nextPageId);
                        }
                        editor.apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventLogger fbLogger = new EventLogger(context);
                    fbLogger.logSelectContent("ChapterFragment", "loadList sharedPrefs");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "loadList");
            try {
                ((ChapterListener) context).returnToNavigation();
                ((ChapterListener) context).showError(K().getString(R.string.cannot_go_to_page));
            } catch (Exception e1) {
                e1.printStackTrace();
                fbLogger.logSelectContent("ChapterFragment", "loadList ChapterFragmentToNavigPage");
            }
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void refreshFooterIfSearch() {
        try {
            if (!searchQuery.isEmpty()) {
                footerFragment = (FooterFragment) o().i0("footerfragment");
                if (footerFragment != null) {
                    footerFragment.hideMenuButton();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Single-column view: all sentences in one list, with a prev/next footer below it.
    // Any prev/next fragment of the two-pane view is removed.
    @SuppressLint("ClickableViewAccessibility")
    private void setupSingleColumnView() {
        try {
            SentenceAdapter sentenceAdapter = new SentenceAdapter(context, chapterRows);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            ViewGroup rootView = v.findViewById(R.id.listView);
            View bottomNavigation = y().inflate(R.layout.prev_next, rootView, false);
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(bottomNavigation);
            }
            listView.setAdapter(sentenceAdapter);
            ImageButton prevArrow = bottomNavigation.findViewById(R.id.arrow_left);
            prevArrow.setOnTouchListener(this);
            Button prevText = bottomNavigation.findViewById(R.id.prevText);
            prevText.setOnTouchListener(this);
            Button nextText = bottomNavigation.findViewById(R.id.nextText);
            nextText.setOnTouchListener(this);
            ImageButton nextArrow = bottomNavigation.findViewById(R.id.arrow_right);
            nextArrow.setOnTouchListener(this);
            try {
                chapterPrevNextFragment = (PrevNextFragment) o().i0("chapterPrevNextFragment");

                if (chapterPrevNextFragment != null) {
                    o().m().k(chapterPrevNextFragment).e();
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger fbLogger = new EventLogger(context);
                fbLogger.logSelectContent("ChapterFragment", "startFragment prevNextFragment != null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "startFragment");
        }
    }

    // Two-pane view: splits the sentences into two lists and shows the English and foreign titles
    private void setupTwoPaneView(View rootView) {
        try {
            SentenceAdapter2 engSentenceAdapter = new SentenceAdapter2(context, paneOneRows);
            paneOneListView.setDivider(null);
            paneOneListView.setDividerHeight(0);
            paneOneListView.setAdapter(engSentenceAdapter);
            SentenceAdapter3 fnSentenceAdapter = new SentenceAdapter3(context, paneTwoRows);
            paneTwoListView.setDivider(null);
            paneTwoListView.setDividerHeight(0);
            paneTwoListView.setAdapter(fnSentenceAdapter);
            TextView enTitleText = rootView.findViewById(R.id.enTitleText);
            SpannedString styledEnTitle = new SpannedString(Html.fromHtml(enTitle));
            enTitleText.setTextColor(context.getResources().getColor(R.color.text_grey));
            enTitleText.setText(styledEnTitle);

            TextView fnTitleText = rootView.findViewById(R.id.fnTitleText);

            if (fnTitle.isEmpty() || fnTitle.equalsIgnoreCase(" ")) {
                fnTitleText.setVisibility(View.GONE);
            } else {
                SpannedString styledFnTitle = new SpannedString(Html.fromHtml(fnTitle));
                fnTitleText.setVisibility(View.VISIBLE);
                fnTitleText.setTextColor(context.getResources().getColor(R.color.text_blue));
                fnTitleText.setText(styledFnTitle);
            }
            try {
                TextView firstPageNumber = rootView.findViewById(R.id.first_page_number);
                TextView secondPageNumber = rootView.findViewById(R.id.second_page_number);
                View stud = rootView.findViewById(R.id.stud);
                if (chapterToGo.startsWith("l2")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson2_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson2_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson2);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                } else if (chapterToGo.startsWith("l3")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson3_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson3_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson3);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                } else if (chapterToGo.startsWith("l4")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson4_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson4_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson4);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                } else if (chapterToGo.startsWith("l5")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson5_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson5_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson5);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                } else if (chapterToGo.startsWith("l6")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson6_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson6_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson6);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                } else if (chapterToGo.startsWith("l7")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson7_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson7_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson7);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                } else if (chapterToGo.startsWith("l8")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson8_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson8_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson8);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                } else if (chapterToGo.startsWith("l9")) {
                    firstPageNumber.setTextColor(K().getColor(R.color.lesson9_colour));
                    secondPageNumber.setTextColor(K().getColor(R.color.lesson9_colour));
                    Drawable tp = a.g.e.a_2.f(context, R.drawable.stud_lesson9);
                    if (tp != null) {
                        tp = androidx.core.graphics.drawable.a_2.r(tp);
                    }
                    stud.setBackground(tp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger fbLogger = new EventLogger(context);
                fbLogger.logSelectContent("ChapterFragment", "chapterToGo.startsWith");
            }
            try {
                chapterPrevNextFragment = (PrevNextFragment) o().i0("chapterPrevNextFragment");

                if (chapterPrevNextFragment == null) {
                    chapterPrevNextFragment = new PrevNextFragment();
                    w fragmentTransaction = o().m();
                    fragmentTransaction.m(R.id.chapterPrevNextFragment, chapterPrevNextFragment, "chapterPrevNextFragment");
                    fragmentTransaction.e();
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger fbLogger = new EventLogger(context);
                fbLogger.logSelectContent("ChapterFragment", "prevNextFragment == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "startFragmentLand");
        }
    }

    // Shows the swipe hint on chapter l1r02 unless the user chose not to see it again.
    private void showSwipeHint() {
        try {
            if (chapterToGo.equalsIgnoreCase("l1r02")) {
                sharedPreferences = context.getSharedPreferences(
                        K().getString(R.string.package_name), Context.MODE_PRIVATE);

                String dontShowSwipe = sharedPreferences.getString("dont_show_swipe", "");

                if (dontShowSwipe != null) {
                    if (!dontShowSwipe.equals("yes")) {
                        String message = K().getString(R.string.swipe_text);
                        ((ChapterListener) context).showDialog("", "swipe",
                                message, "dont_show_swipe", "",
                                false, "", false, "", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "swipeDialog");
        }
    }

    public void refreshFooter() {
        try {
            footerFragment = (FooterFragment) o().i0("footerfragment");

            if (footerFragment != null) {
                footerFragment.closePopupScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void G0() {
        super.G0();
        try {
            if (footerFragment == null) {
                footerFragment = new FooterFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshFooterIfSearch();
    }

    @Override
    public void H0(Bundle outState) {
        super.H0(outState);
        outState.putString("search", searchQuery);
        outState.putString("chapterToGo", chapterToGo);
        outState.putBoolean("HIDE_ENG_STATUS",hideEngStatus);
        outState.putBoolean("HIDE_FRN_STATUS",hideFrnStatus);
    }

    // CHAPTER LISTENER
    interface ChapterListener {
        void loadPage(String pageToGo);
        void showError(String errorMessage);
        void returnToNavigation();
        void showDialog(String settingCalledBy, String levelCalledBy,
                        String messageText, String widgetCalledBy, String colour,
                        Boolean english, String text1, Boolean french, String audio1, String text2);
        void showToast(String toastMessage);
    }

    public void setHideEnglish(boolean status) {
        footerFragment = (FooterFragment) o().i0("footerfragment");
        if (footerFragment != null) {
            hideEngStatus = status;
            displayChapter(chapterToGo);
        }
    }

    public void setHideFrench(boolean status) {
        footerFragment = (FooterFragment) o().i0("footerfragment");
        if (footerFragment != null) {
            hideFrnStatus = status;
            displayChapter(chapterToGo);
        }
    }

    @Override
    public View p0 (LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.chapter_fragment, container, false);
    }

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        v = view;
        listView = v.findViewById(R.id.listView);
        paneOneListView = v.findViewById(R.id.listView1);
        paneTwoListView = v.findViewById(R.id.listView2);
    }

    public void setFooterText(SpannedString textToShow, String forWhat) {
        try {
            footerFragment = (FooterFragment) o().i0("footerfragment");

            if (footerFragment != null) {
                footerFragment.openPopupScreen(textToShow, forWhat);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFooter() {
        try {
            footerFragment = (FooterFragment) o().i0("footerfragment");

            if (footerFragment != null) {
                footerFragment.refreshPlayerScreen();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFooterLabel(String gotFrom) {
        try {
            footerFragment = (FooterFragment) o().i0("footerfragment");

            if (footerFragment != null) {
                footerFragment.resetPlayerButton(gotFrom);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetFooter() {
        try {
            footerFragment = (FooterFragment) o().i0("footerfragment");

            if (footerFragment != null) {
                footerFragment.refreshSentencePlayer();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // On first creation the footer is added and the swipe hint is shown, otherwise the saved state is restored
    @Override
    public void f0(Bundle savedInstanceState) {
        super.f0(savedInstanceState);
        try {
            if (savedInstanceState == null) {
                if (footerFragment == null) {
                    footerFragment = new FooterFragment();
                }
                w fragmentTransaction = o().m();
                fragmentTransaction.m(R.id.footerFrame, footerFragment, "footerfragment");
                fragmentTransaction.e();
                Bundle footerBundle = new Bundle();
                footerBundle.putString("chapter", chapterToGo);
                footerFragment.t1(footerBundle);
                showSwipeHint();
            }
            else
            {
                footerFragment = (FooterFragment) o().i0("footerfragment");
                searchQuery = savedInstanceState.getString("search");
                chapterToGo = savedInstanceState.getString("chapterToGo");
                hideEngStatus = savedInstanceState.getBoolean("HIDE_ENG_STATUS");
                hideFrnStatus = savedInstanceState.getBoolean("HIDE_FRN_STATUS");
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "onActivityCreated savedInstanceState == null");
        }
        displayChapter(chapterToGo);
    }

    @Override
    public final void h0(Activity activity) {
        super.h0(activity);
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        setContext(activity);
    }

    @TargetApi(23)
    @Override
    public final void i0(Context context) {
        super.i0(context);
        setContext(context);
    }

    @Override
    public void l0(Bundle savedInstanceState) {
        super.l0(savedInstanceState);
        A1(true);
        footerFragment = new FooterFragment();
        if (n() != null) {
            searchQuery = n().getString("search_called");
            chapterToGo = n().getString("chapter");
        }
    }

    // The footer's prev/next buttons go to the previous or next page on touch down
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            String gotoChapter = "";
            switch (view.getId()) {
                case R.id.arrow_left:
                    gotoChapter = prevPageId;
                    break;
                case R.id.arrow_right:
                    gotoChapter = nextPageId;
                    break;
                case R.id.prevText:
                    gotoChapter = prevPageId;
                    break;
                case R.id.nextText:
                    gotoChapter = nextPageId;
                    break;
                default:
                    return false;
            }
            goToPage(gotoChapter);
        }
        return false;
    }
}
