/*
 * Shows one chapter of sentences read from a bundled JSON asset, either as a single list or as two
 * side-by-side lists with titles, plus a footer and prev/next navigation. The call order is fixed:
 * onCreate reads the "search_called" and "chapter" arguments, onAttach stores the host context,
 * onViewCreated caches the list views, and onActivityCreated adds the footer child (or restores
 * saved state) before calling displayChapter. displayChapter sets twoPane, then loadList parses
 * the chapter into the matching row lists, then the matching setup method builds adapters. The
 * previous and next page ids parsed from the JSON drive the touch handler, which asks the host
 * activity, cast to ChapterListener, to load a page. The public footer methods each look up the
 * footer child by its tag and do nothing when it is absent.
 */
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Implements OnTouchListener itself so the four prev/next buttons of the single-column footer can
 * route their touches to onTouch.
 */
public class ChapterFragment extends Fragment implements View.OnTouchListener {
    /**
     * Child fragment tagged "chapterPrevNextFragment"; setupTwoPaneView adds it only when absent,
     * and setupSingleColumnView removes it.
     */
    private PrevNextFragment chapterPrevNextFragment;
    /**
     * Created in onCreate, but most methods first look it up again by the tag "footerfragment" and
     * use whatever that lookup returns, including null.
     */
    private FooterFragment footerFragment;
    private SharedPreferences sharedPreferences;
    /**
     * Set from onAttach and cast to ChapterListener wherever the host is called, so the host
     * activity has to implement that interface.
     */
    private Context context;
    private String chapterId;
    private String dfAccount;
    /**
     * Filled from the chapter's "prevPage" key; onTouch reads it for the left arrow and the
     * prevText button.
     */
    private String prevPageId;
    /**
     * Filled from the chapter's "nextPage" key; onTouch reads it for the right arrow and the
     * nextText button.
     */
    private String nextPageId;
    /**
     * Scratch values for the sentence being parsed; a sentence that omits a key keeps the value
     * left over from the sentence before it.
     */
    private String enText;
    private String fnText;
    private String sentAudio;
    private String enType;
    private String fnType;
    /**
     * Taken from the text of a sentence whose type marks it as a title; only setupTwoPaneView
     * shows it.
     */
    private String enTitle;
    private String fnTitle;
    /**
     * Rows for the single-column layout; every parsed sentence is added here, whatever its list
     * type.
     */
    private ArrayList<SentenceData> chapterRows;
    private View v;
    private ListView listView;
    /**
     * Kept as a field so that the next call to loadList can close the reader left from an earlier
     * load.
     */
    private JsonReader jsonReader;
    /**
     * Must be set before loadList runs, because loadList reads it to decide which row list to
     * fill.
     */
    private boolean twoPane = false;
    /**
     * In two-pane mode, 1 sends a sentence to pane one and 2 sends it to pane two; any other value
     * leaves the sentence out of both panes.
     */
    private int listType;
    private int hideEn;
    private int hideFn;
    private ListView paneOneListView;
    private ListView paneTwoListView;
    private ArrayList<SentenceRecord> paneOneRows;
    private ArrayList<SentenceItem> paneTwoRows;
    /**
     * Copied into every row built by loadList; saved and restored with the instance state.
     */
    private boolean hideEngStatus = false;
    private boolean hideFrnStatus = false;
    // SEARCH
    private String searchQuery;
    /**
     * Chapter id from the "chapter" argument, for example "l3r05"; it picks the JSON asset, the
     * chapter key and the lesson colours.
     */
    private String chapterToGo;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * has to stay.
     */
    public ChapterFragment() {}

    /**
     * Rebuilds the rows from scratch on every call, so toggling a hide flag re-reads the whole
     * JSON asset.
     */
    private void displayChapter(String chapter) {

        // The tag of the inflated root view selects the layout; "two_pane", compared without
        // regard to case, gives the two-list variant.
        if (((String) v.getTag()).equalsIgnoreCase("two_pane")) {
            twoPane = true;
            paneOneRows = new ArrayList<>();
            paneTwoRows = new ArrayList<>();
            // loadList runs only after twoPane is set and the fresh lists exist, since it adds
            // rows straight into those lists.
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
        // A null or empty page id, or any exception such as a host that does not implement
        // ChapterListener, ends in the same "cannot go to page" error.
        try {
            // An empty query means normal browsing; while a search is active, navigation is
            // refused with a toast.
            if (searchQuery.isEmpty()) {
                if (pageId == null) {
                    ((ChapterListener) context).showError(getResources().getString(R.string.cannot_go_to_page));
                    return;
                }
                if (pageId.isEmpty()) {
                    ((ChapterListener) context).showError(getResources().getString(R.string.cannot_go_to_page));
                    return;
                }
                ((ChapterListener) context).loadPage(pageId);
            } else {
                ((ChapterListener)context).showToast(getResources().getString(R.string.still_search_mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ChapterListener) context).showError(getResources().getString(R.string.cannot_go_to_page));
            // The method name is logged as an event, so failures can be told apart by their second
            // argument.
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "goToPage");
        }
    }

    /**
     * Parses only the object keyed by theChapterId and stores its navigation ids in shared
     * preferences, except during a search. Any failure leads to a return to navigation plus an
     * error message.
     */
    private void loadList(String theChapterId){
        try {
            if (jsonReader != null) { // the reader of an earlier load
                jsonReader.close();
                jsonReader = null;
            }
            // When the fragment is not attached to an activity, nothing is parsed and the row
            // lists stay empty.
            if (getActivity() != null) {

                // The first two characters choose the asset: "l1" to "l9" map to the matching
                // lNtext.json. For example, "l3r05" opens jsons/l3text.json.
                if (theChapterId.startsWith("l1")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l1text.json")));
                } else if (theChapterId.startsWith("l2")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l2text.json")));
                } else if (theChapterId.startsWith("l3")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l3text.json")));
                } else if (theChapterId.startsWith("l4")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l4text.json")));
                } else if (theChapterId.startsWith("l5")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l5text.json")));
                } else if (theChapterId.startsWith("l6")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l6text.json")));
                } else if (theChapterId.startsWith("l7")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l7text.json")));
                } else if (theChapterId.startsWith("l8")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l8text.json")));
                } else if (theChapterId.startsWith("l9")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l9text.json")));
                } else if (theChapterId.startsWith("fo")) {
                    // Ids starting with "fo" or "ho" are read from the first lesson's file.
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l1text.json")));
                } else if (theChapterId.startsWith("ho")) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l1text.json")));
                }

                // An id with an unknown prefix still falls back to l1text.json and gets parsed,
                // and an error is shown as well.
                if (jsonReader == null) {
                    jsonReader = new JsonReader(new InputStreamReader(getActivity().getAssets().open("jsons/l1text.json")));
                    ((ChapterListener) context).showError(getResources().getString(R.string.cannot_go_to_page));
                }

                // Expected shape: a top-level array of objects, each mapping chapter ids to
                // chapter objects.
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // The key must equal the chapter id without regard to case; every other
                        // chapter is skipped whole with skipValue.
                        if (jsonReader.nextName().equalsIgnoreCase(theChapterId)) {
                            jsonReader.beginObject();
                            while (jsonReader.hasNext()) {
                                String name = jsonReader.nextName();
                                switch (name) {
                                    case "chapterID":
                                        chapterId = jsonReader.nextString();
                                        break;

                                    case "dfAcc":
                                        dfAccount = jsonReader.nextString();
                                        break;

                                    case "prevPage":
                                        prevPageId = jsonReader.nextString();
                                        break;

                                    case "nextPage":
                                        nextPageId = jsonReader.nextString();
                                        break;

                                    case "indexTitle":
                                        // The index title has to be read even though it is unused,
                                        // to keep the reader positioned on the next name.
                                        jsonReader.nextString();
                                        break;

                                    case "sentences":
                                        // Each element of "sentences" is one sentence object,
                                        // turned into a row once its closing brace has been read.
                                        jsonReader.beginArray();
                                        while (jsonReader.hasNext()) {
                                            jsonReader.beginObject();
                                            while (jsonReader.hasNext()) {
                                                name = jsonReader.nextName();
                                                switch (name) {
                                                    case "list":
                                                        listType = jsonReader.nextInt();
                                                        break;

                                                    case "enText":
                                                        enText = jsonReader.nextString();
                                                        break;

                                                    case "fnText":
                                                        fnText = jsonReader.nextString();
                                                        break;

                                                    case "sentAudio":
                                                        sentAudio = jsonReader.nextString();
                                                        break;

                                                    case "enType":
                                                        enType = jsonReader.nextString();
                                                        break;

                                                    case "hideEn":
                                                        hideEn = jsonReader.nextInt();
                                                        break;

                                                    case "fnType":
                                                        fnType = jsonReader.nextString();
                                                        break;

                                                    case "hideFn":
                                                        hideFn = jsonReader.nextInt();
                                                        break;

                                                    default:
                                                        // Unknown sentence keys are skipped so that extra
                                                        // fields in the asset do not break the parse.
                                                        jsonReader.skipValue();
                                                        break;
                                                }
                                            }
                                            jsonReader.endObject();
                                            // Rows are built after endObject, so a sentence's
                                            // fields are complete, apart from any carried over
                                            // from the sentence before it.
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
                                                // The single-column list takes every sentence in
                                                // file order, including any title sentences.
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
                                            // A later title sentence overwrites an earlier one, so
                                            // the last sentence typed "enTitle" supplies the
                                            // English title.
                                            if (enType.equalsIgnoreCase("enTitle")) {
                                                enTitle = enText;
                                            }
                                            if (fnType.equalsIgnoreCase("fnTitle")) {
                                                fnTitle = fnText;
                                            }
                                        }
                                        jsonReader.endArray();
                                        break;

                                    default:
                                        break;
                                }
                            }
                            jsonReader.endObject();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                }
                jsonReader.endArray();
                // Closed once parsing ends; the field still refers to this reader, which is why
                // the next call closes it again.
                jsonReader.close();
                try {
                    // Preferences live in the private file named by the package_name string
                    // resource.
                    sharedPreferences = context.getSharedPreferences(
                            getResources().getString(R.string.package_name), Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    if (editor != null) {
                        // During a search the stored navigation ids are left as they were; apply
                        // then commits an empty edit asynchronously.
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
            // Any failure above, such as a missing asset or JSON of an unexpected shape, is logged
            // and the host is sent back to navigation.
            e.printStackTrace();
            EventLogger fbLogger = new EventLogger(context);
            fbLogger.logSelectContent("ChapterFragment", "loadList");
            // The host calls have their own try, because a failing cast or host call must not
            // escape this handler.
            try {
                ((ChapterListener) context).returnToNavigation();
                ((ChapterListener) context).showError(getResources().getString(R.string.cannot_go_to_page));
            } catch (Exception e1) {
                e1.printStackTrace();
                fbLogger.logSelectContent("ChapterFragment", "loadList ChapterFragmentToNavigPage");
            }
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * In search mode, hides the footer's menu button; onResume calls it on every resume.
     */
    private void refreshFooterIfSearch() {
        try {
            if (!searchQuery.isEmpty()) {
                footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");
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
            View bottomNavigation = getLayoutInflater().inflate(R.layout.prev_next, rootView, false);
            // A ListView keeps its footers across setAdapter calls, so the footer is added only
            // once. It is also added before setAdapter, which older Android versions require.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(bottomNavigation);
            }
            listView.setAdapter(sentenceAdapter);
            // Each button's touches go to this fragment's onTouch, which tells them apart by view
            // id.
            ImageButton prevArrow = bottomNavigation.findViewById(R.id.arrow_left);
            prevArrow.setOnTouchListener(this);
            Button prevText = bottomNavigation.findViewById(R.id.prevText);
            prevText.setOnTouchListener(this);
            Button nextText = bottomNavigation.findViewById(R.id.nextText);
            nextText.setOnTouchListener(this);
            ImageButton nextArrow = bottomNavigation.findViewById(R.id.arrow_right);
            nextArrow.setOnTouchListener(this);
            try {
                // Removing the two-pane prev/next child keeps it from showing on top of the single
                // list after a layout switch.
                chapterPrevNextFragment = (PrevNextFragment) getChildFragmentManager().findFragmentByTag("chapterPrevNextFragment");

                if (chapterPrevNextFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(chapterPrevNextFragment).commit();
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
            PaneOneSentenceAdapter engSentenceAdapter = new PaneOneSentenceAdapter(context, paneOneRows);
            paneOneListView.setDivider(null);
            paneOneListView.setDividerHeight(0);
            paneOneListView.setAdapter(engSentenceAdapter);
            PaneTwoSentenceAdapter fnSentenceAdapter = new PaneTwoSentenceAdapter(context, paneTwoRows);
            paneTwoListView.setDivider(null);
            paneTwoListView.setDividerHeight(0);
            paneTwoListView.setAdapter(fnSentenceAdapter);
            TextView enTitleText = rootView.findViewById(R.id.enTitleText);
            // Html.fromHtml renders any HTML markup in the title text before it is set on the
            // view.
            SpannedString styledEnTitle = new SpannedString(Html.fromHtml(enTitle));
            enTitleText.setTextColor(context.getResources().getColor(R.color.text_grey));
            enTitleText.setText(styledEnTitle);

            TextView fnTitleText = rootView.findViewById(R.id.fnTitleText);

            // A foreign title that is empty or a single space hides its view entirely, so it takes
            // no room in the layout.
            if (fnTitle.isEmpty() || fnTitle.equalsIgnoreCase(" ")) {
                fnTitleText.setVisibility(View.GONE);
            } else {
                SpannedString styledFnTitle = new SpannedString(Html.fromHtml(fnTitle));
                fnTitleText.setVisibility(View.VISIBLE);
                fnTitleText.setTextColor(context.getResources().getColor(R.color.text_blue));
                fnTitleText.setText(styledFnTitle);
            }
            try {
                // Chapters of lesson 1, and ids with other prefixes, keep the colours and
                // background given in the layout.
                TextView firstPageNumber = rootView.findViewById(R.id.first_page_number);
                TextView secondPageNumber = rootView.findViewById(R.id.second_page_number);
                View stud = rootView.findViewById(R.id.stud);
                // For example, "l4r01" matches no branch before "l4", so the page numbers get
                // lesson4_colour and the stud gets stud_lesson4.
                if (chapterToGo.startsWith("l2")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson2_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson2_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson2);
                    if (studBackground != null) {
                        // DrawableCompat.wrap returns a drawable that AndroidX tint calls can act
                        // on across API levels.
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                } else if (chapterToGo.startsWith("l3")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson3_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson3_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson3);
                    if (studBackground != null) {
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                } else if (chapterToGo.startsWith("l4")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson4_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson4_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson4);
                    if (studBackground != null) {
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                } else if (chapterToGo.startsWith("l5")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson5_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson5_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson5);
                    if (studBackground != null) {
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                } else if (chapterToGo.startsWith("l6")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson6_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson6_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson6);
                    if (studBackground != null) {
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                } else if (chapterToGo.startsWith("l7")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson7_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson7_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson7);
                    if (studBackground != null) {
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                } else if (chapterToGo.startsWith("l8")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson8_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson8_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson8);
                    if (studBackground != null) {
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                } else if (chapterToGo.startsWith("l9")) {
                    firstPageNumber.setTextColor(getResources().getColor(R.color.lesson9_colour));
                    secondPageNumber.setTextColor(getResources().getColor(R.color.lesson9_colour));
                    Drawable studBackground = ContextCompat.getDrawable(context, R.drawable.stud_lesson9);
                    if (studBackground != null) {
                        studBackground = DrawableCompat.wrap(studBackground);
                    }
                    stud.setBackground(studBackground);
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger fbLogger = new EventLogger(context);
                fbLogger.logSelectContent("ChapterFragment", "chapterToGo.startsWith");
            }
            try {
                chapterPrevNextFragment = (PrevNextFragment) getChildFragmentManager().findFragmentByTag("chapterPrevNextFragment");

                // It is added only when absent, so repeated rebuilds, such as hide-flag toggles,
                // do not stack copies of it.
                if (chapterPrevNextFragment == null) {
                    chapterPrevNextFragment = new PrevNextFragment();
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.chapterPrevNextFragment, chapterPrevNextFragment, "chapterPrevNextFragment");
                    fragmentTransaction.commit();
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
                        getResources().getString(R.string.package_name), Context.MODE_PRIVATE);

                // The default "" means the hint shows until the stored value is exactly "yes".
                String dontShowSwipe = sharedPreferences.getString("dont_show_swipe", "");

                if (dontShowSwipe != null) {
                    if (!dontShowSwipe.equals("yes")) {
                        String message = getResources().getString(R.string.swipe_text);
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

    /**
     * Closes the footer's popup screen when the footer child exists; exceptions are only printed.
     */
    public void refreshFooter() {
        try {
            footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");

            if (footerFragment != null) {
                footerFragment.closePopupScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Makes sure a footer object exists before refreshFooterIfSearch runs.
            if (footerFragment == null) {
                footerFragment = new FooterFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshFooterIfSearch();
    }

    /**
     * These four values are read back in onActivityCreated when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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

    /**
     * The flag is stored and the chapter rebuilt only when the footer child exists; otherwise the
     * call changes nothing.
     */
    public void setHideEnglish(boolean status) {
        footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");
        if (footerFragment != null) {
            hideEngStatus = status;
            // The rebuild copies the new flag into every new row, which is how the adapters learn
            // it.
            displayChapter(chapterToGo);
        }
    }

    /**
     * Same as setHideEnglish, but for the foreign-language flag.
     */
    public void setHideForeign(boolean status) {
        footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");
        if (footerFragment != null) {
            hideFrnStatus = status;
            displayChapter(chapterToGo);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        // displayChapter later reads the tag of this inflated root to pick the layout.
        return inflater.inflate(R.layout.chapter_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        v = view;
        listView = v.findViewById(R.id.listView);
        // All three lists are looked up whatever layout was inflated; displayChapter uses only the
        // ones that match the tag.
        paneOneListView = v.findViewById(R.id.listView1);
        paneTwoListView = v.findViewById(R.id.listView2);
    }

    /**
     * Passes the styled text and the audio file name to the footer's popup screen, if the footer
     * child exists.
     */
    public void setFooterText(SpannedString textToShow, String sentenceAudioFile) {
        try {
            footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");

            if (footerFragment != null) {
                footerFragment.openPopupScreen(textToShow, sentenceAudioFile);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the footer to refresh its player screen; does nothing when the footer child is missing.
     */
    public void showFooter() {
        try {
            footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");

            if (footerFragment != null) {
                footerFragment.refreshPlayerScreen();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the player state string on to the footer's player button.
     */
    public void setFooterLabel(String playerScreenState) {
        try {
            footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");

            if (footerFragment != null) {
                footerFragment.resetPlayerButton(playerScreenState);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the footer to refresh its sentence player; exceptions are only printed.
     */
    public void resetFooter() {
        try {
            footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");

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
    public void onActivityCreated(Bundle savedInstanceState) {
        // On first creation, the footer is attached to footerFrame and the swipe hint may show; on
        // recreation, the saved query, chapter and flags are restored.
        super.onActivityCreated(savedInstanceState);
        try {
            if (savedInstanceState == null) {
                if (footerFragment == null) {
                    footerFragment = new FooterFragment();
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.footerFrame, footerFragment, "footerfragment");
                fragmentTransaction.commit();
                // commit is asynchronous, so setting the arguments right after it still happens
                // before the footer is attached.
                Bundle footerBundle = new Bundle();
                footerBundle.putString("chapter", chapterToGo);
                footerFragment.setArguments(footerBundle);
                showSwipeHint();
            }
            else
            {
                // The restored footer is found again by its tag instead of using the instance made
                // in onCreate.
                footerFragment = (FooterFragment) getChildFragmentManager().findFragmentByTag("footerfragment");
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
        // Runs outside the try, so the chapter is displayed even when setup or restore fails.
        displayChapter(chapterToGo);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 onward, onAttach(Context) stores the context, so this overload stores it
        // only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        setContext(activity);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the parsed rows and ids, across
        // configuration changes.
        setRetainInstance(true);
        footerFragment = new FooterFragment();
        if (getArguments() != null) {
            // "search_called" holds the search query and "chapter" the chapter id to show.
            searchQuery = getArguments().getString("search_called");
            chapterToGo = getArguments().getString("chapter");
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
                    // Views with other ids return without navigating.
                    return false;
            }
            goToPage(gotoChapter);
        }
        // Returning false leaves the event unconsumed, so the buttons still get their normal touch
        // handling.
        return false;
    }
}
