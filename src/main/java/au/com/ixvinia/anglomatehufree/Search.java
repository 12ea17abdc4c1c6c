/*
 * Searches the sentence text (enText and fnText) of nine lesson JSON assets for a word typed by
 * the user and shows matching sentences grouped by lesson in an expandable list. A press on the
 * search button calls startSearch, which scans l1text.json to l9text.json in order through
 * searchJsonFile, turns each lesson's matches into a SearchGroup and then displays them. After a
 * successful search the same button switches to a new-search mode that resetSearch undoes. The
 * fields carry state between these steps and are saved and restored across recreation. Tapping a
 * result opens NavigationPage at that page.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Search extends AboveAll implements View.OnTouchListener, SearchResultsAdapter.ChildClickListener, InfoDialogFragment.SearchDialogListener {

    private EditText searchBox;
    private ImageButton searchButton;
    private InputMethodManager inputMethodManager;
    /**
     * One group per lesson that had matches; rebuilt by startSearch and shown by displayResults.
     */
    private ArrayList<SearchGroup> searchGroups;
    /**
     * Matches from the file being scanned. searchJsonFile replaces it with a new list for each
     * file, and the lesson's group keeps that list.
     */
    private ArrayList<LessonPart> searchResults;
    /**
     * chapterId, indexTitle, enText and fnText hold the latest values read from the JSON, so each
     * sentence is matched with whatever page and sentence values came before it.
     */
    private String chapterId;
    private String fnText;
    private String enText;
    private String indexTitle;
    /**
     * Chapter of the previous match; a match in a different chapter shows a title. Cleared at the
     * start of each search.
     */
    private String previousChapterId;
    /**
     * Scan position from 0 to 10: values 0 to 8 search one lesson file each, 9 displays the
     * results, and 10 ends the loop.
     */
    private int lessonNumber = 0;
    /**
     * haveWord is set when a match starts a new chapter and decides whether the current lesson
     * gets a group. newSearch true means the button runs a search; false means it resets.
     */
    private boolean haveWord, searchSuccess = false, newSearch = true;
    private TextView searchCountView;
    /**
     * Set when the too-short hint dialog is shown; while set, hideKeyboard does nothing.
     * onSearchDialogAction clears it.
     */
    private boolean minCharHintShown = false;
    /**
     * Total matching sentences across all lessons of the current search.
     */
    private int searchCount = 0;

    /**
     * Reuses the shared shortToast, swapping its view to the warning layout before showing it;
     * showInfoToast does the same with the info layout.
     */
    private void showWarningToast(String msg) {
        try {
            warningToastText.setText(msg);
            shortToast.setView(warningToastView);
            shortToast.show();
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "setWarningToast");
        }
    }

    private void showInfoToast(String msg) {
        try {
            infoToastText.setText(msg);
            shortToast.setView(infoToastView);
            shortToast.show();
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "setInfoToast");
        }
    }

    /**
     * Every group uses the same lesson circle drawable; only the colour and title resources vary.
     */
    private SearchGroup createSearchGroup(int colorID, int titleID) {
        return new SearchGroup(R.drawable.contents_lesson_circle, colorID, titleID);
    }

    /**
     * pref is passed to the dialog as its preference key, such as search_dialog_showed or
     * search_min_char; the remaining arguments are empty or false.
     */
    private void showInfoDialog(String title, String imgFilename, String pref) {
        try {
            InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(
                    "", imgFilename, title, pref, "", false, "", false, "", "");
            infoDialogFragment.show(getFragmentManager().beginTransaction(), "infoDialog");
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "displayDialog");
        }
    }

    /**
     * A new adapter is built over searchGroups on each call, so the list shows its current
     * contents. The count has its own try, so a failure there does not lose the list.
     */
    private void displayResults() {
        try {
            ExpandableListView expListView =
                    findViewById(R.id.search_exp_listview);
            SearchResultsAdapter searchAdapter = new SearchResultsAdapter(this, searchGroups);
            expListView.setGroupIndicator(null);
            expListView.setDivider(null);
            expListView.setChildIndicator(null);
            expListView.setChildDivider(null);
            expListView.setAdapter(searchAdapter);
            try {
                searchCountView.setVisibility(View.VISIBLE);
                searchCountView.setText(getString(R.string.search_count, searchCount));
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(appContext).logSelectContent("Search", "displayResults search_count_tv");
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "displayResults");
        }
    }

    /**
     * Wires the search button's touch listener and restores a previous search so recreation keeps
     * results, texts, flags and button mode. The keys must match onSaveInstanceState.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        searchGroups = new ArrayList<>();
        searchBox = findViewById(R.id.search_box);
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);
        searchCountView = findViewById(R.id.search_count_tv);
        if (savedInstanceState != null) {
            try {
                searchGroups = savedInstanceState.getParcelableArrayList("searchGroups");
                chapterId = savedInstanceState.getString("chapterID");
                indexTitle = savedInstanceState.getString("indexTitle");
                enText = savedInstanceState.getString("enText");
                fnText = savedInstanceState.getString("fnText");
                lessonNumber = savedInstanceState.getInt("lessonNumber");
                previousChapterId = savedInstanceState.getString("chaptertitle_prev");
                haveWord = savedInstanceState.getBoolean("haveWord");
                searchSuccess = savedInstanceState.getBoolean("searchSuccess");
                minCharHintShown = savedInstanceState.getBoolean("minChar");
                searchCount = savedInstanceState.getInt("searchCount");
                newSearch = savedInstanceState.getBoolean("newSearch");
                // The button image follows the mode: the search icon when the next press runs a
                // search, the new-search icon when it resets.
                if (newSearch) {
                    searchButton.setBackgroundResource(R.drawable.search);
                } else {
                    searchButton.setBackgroundResource(R.drawable.new_search);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(appContext).logSelectContent("Search", "onCreate");
            }
            // Results are redrawn only if a group list was restored.
            if (searchGroups != null) {
                displayResults();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // On API 23 and above the window draws its own status bar background in the status_bar
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "status_bar");
        }
        try {
            // After a successful search, for instance on return from NavigationPage, the box stays
            // locked, the keyboard hidden and the button in reset mode.
            if (searchSuccess) {
                searchBox.setEnabled(false);
                searchButton.setBackgroundResource(R.drawable.new_search);
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                }
                newSearch = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "onResume searchSuccess");
        }
    }

    /**
     * Saves every field that onCreate restores; the keys chaptertitle_prev and minChar differ from
     * the field names.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("searchGroups", searchGroups);
        outState.putString("chapterID", chapterId);
        outState.putString("indexTitle", indexTitle);
        outState.putString("enText", enText);
        outState.putString("fnText", fnText);
        outState.putInt("lessonNumber", lessonNumber);
        outState.putString("chaptertitle_prev", previousChapterId);
        outState.putBoolean("haveWord", haveWord);
        outState.putBoolean("searchSuccess", searchSuccess);
        outState.putBoolean("newSearch", newSearch);
        outState.putBoolean("minChar", minCharHintShown);
        outState.putInt("searchCount", searchCount);
    }

    /**
     * Runs right after startSearch, and does nothing if the short-query hint was just shown. With
     * results, the box is locked and the button switches to reset. Without results, a no-results
     * toast appears and the box stays editable for another try.
     */
    private void hideKeyboard() {
        if (!minCharHintShown) {
            try {
                if (searchSuccess) {
                    searchBox.setEnabled(false);
                    searchButton.setBackgroundResource(R.drawable.new_search);
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                    }
                    newSearch = false;
                } else {
                    searchBox.setEnabled(true);
                    searchButton.setBackgroundResource(R.drawable.search);
                    showInfoToast(getResources().getString(R.string.search_no_results));
                    newSearch = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(appContext).logSelectContent("Search", "hideKeyboard searchSuccess");
            }
            try {
                // A first-use explanation dialog appears while the stored search_dialog_showed
                // value is anything other than yes, including when it is absent.
                preferences = getSharedPreferences(getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
                String searchDialog = preferences.getString("search_dialog_showed", "");
                if (searchDialog != null) {
                    if (!searchDialog.equalsIgnoreCase("yes")) {
                        showInfoDialog(getResources().getString(R.string.search_dialog_text),
                                "search_dialog_img", "search_dialog_showed");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(appContext).logSelectContent("Search", "hideKeyboard sharedPrefs");
            }
        }
    }

    /**
     * Returns to search mode with an empty box and the keyboard shown. The previous results stay
     * on screen until the next search clears and replaces them; searchCount is reset by
     * startSearch, not here.
     */
    private void resetSearch() {
        try {
            searchBox.setEnabled(true);
            searchBox.setText("");
            lessonNumber = 0;
            haveWord = false;
            searchSuccess = false;
            newSearch = true;
            searchButton.setBackgroundResource(R.drawable.search);
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(searchBox, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "newSearch");
        }
    }

    /**
     * Expects a top-level array of objects, each mapping names to page objects with chapterID,
     * indexTitle and a sentences array of sentence objects. Every sentence whose enText or fnText
     * contains searched is added to searchResults. chapterID and indexTitle must come before
     * sentences in a page, since each match uses the values already read.
     */
    private void searchJsonFile(String searched, String path) {
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(getAssets().open(path)));
            searchResults = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                while (reader.hasNext()) {
                    // each named entry holds one page object
                    reader.nextName();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch(reader.nextName()) {
                            case "chapterID":
                                chapterId = reader.nextString();
                                break;
                            case "nextPage": case "prevPage": case "dfAcc":
                                reader.nextString();
                                break;
                            case "indexTitle":
                                indexTitle = reader.nextString();
                                break;
                            case "sentences":
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    reader.beginObject();
                                    while (reader.hasNext()) {
                                        switch (reader.nextName()) {
                                            // These sentence fields are read only to step past
                                            // them.
                                            case "list": case "hideEn": case "hideFn":
                                                reader.nextInt();
                                                break;
                                            case "enType": case "fnType": case "sentAudio":
                                                reader.nextString();
                                                break;
                                            case "enText":
                                                enText = reader.nextString();
                                                break;
                                            case "fnText":
                                                fnText = reader.nextString();
                                                break;
                                            // Unknown sentence keys are skipped whatever their
                                            // type.
                                            default:
                                                reader.skipValue();
                                                break;
                                        }
                                    }
                                    reader.endObject();
                                    // searched is already lower-case, so the match ignores case. A
                                    // sentence missing enText or fnText is compared using the
                                    // value kept from an earlier sentence.
                                    String enCompare = enText.toLowerCase();
                                    String fnCompare = fnText.toLowerCase();
                                    if (enCompare.contains(searched) || fnCompare.contains(searched)) {
                                        boolean showTitle;
                                        // A title shows on the first match of each chapter:
                                        // matches with chapterId c1, c1, c2 get titles true,
                                        // false, true, and haveWord is set at the first and third.
                                        if (previousChapterId == null) {
                                            previousChapterId = chapterId;
                                            showTitle = true;
                                            haveWord = true;
                                        } else {
                                            if (!chapterId.equalsIgnoreCase(previousChapterId)) {
                                                showTitle = true;
                                                previousChapterId = chapterId;
                                                haveWord = true;
                                            } else {
                                                showTitle = false;
                                            }
                                        }
                                        LessonPart searchItem = new LessonPart(
                                                showTitle, chapterId, searched, indexTitle, enText, fnText);
                                        searchResults.add(searchItem);
                                        // searchSuccess is set only here and cleared only by
                                        // resetSearch.
                                        searchSuccess = true;
                                        searchCount++;
                                    }
                                }
                                reader.endArray();
                                break;
                        }
                    }
                    reader.endObject();
                }
                reader.endObject();
            }
            reader.endArray();
            reader.close();
        } catch (Exception e) {
            // On a read error the warning toast shows, matches gathered before it stay in
            // searchResults, and startSearch moves on to the next lesson.
            e.printStackTrace();
            showWarningToast(getResources().getString(R.string.error));
            new EventLogger(appContext).logSelectContent("Search", "searchJson");
        }
    }

    /**
     * Logs a Firebase SELECT_CONTENT event with content type Search Used and the current date as
     * item id, formatted as year, UK short month name and day. Called on every button press,
     * whether it searches or resets.
     */
    private void reportSearchUsed() {
        try {
            Date date = new Date();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.UK);
            String dateNow = dateFormat.format(date);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Search Used");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, dateNow);
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "searchUsedReport");
        }
    }

    /**
     * Queries shorter than 3 characters show the hint dialog instead. Otherwise the previous
     * results are cleared and lessons 1 to 9 are searched in order; each case raises lessonNumber
     * before searching, so the loop always advances.
     */
    private void startSearch() {
        try {
            String searched = searchBox.getText().toString().toLowerCase();
            if (searched.length() >= 3) {
                searchGroups.clear();
                searchCount = 0;
                // Cleared so the first match of this search always shows a chapter title.
                previousChapterId = null;
                while (lessonNumber <= 9) {
                    switch(lessonNumber) {
                        case 0:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l1text.json");
                            if (haveWord) {
                                SearchGroup l1 = createSearchGroup(
                                        R.color.lesson1_colour, R.string.contents_lesson_01);
                                // The group keeps the list just filled for this lesson, since
                                // searchJsonFile makes a new one for the next file.
                                l1.setItems(searchResults);
                                searchGroups.add(l1);
                            }
                            break;
                        case 1:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l2text.json");
                            if (haveWord) {
                                SearchGroup l2 = createSearchGroup(
                                        R.color.lesson2_colour, R.string.contents_lesson_02);
                                l2.setItems(searchResults);
                                searchGroups.add(l2);
                            }
                            break;
                        case 2:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l3text.json");
                            if (haveWord) {
                                SearchGroup l3 = createSearchGroup(
                                        R.color.lesson3_colour, R.string.contents_lesson_03);
                                l3.setItems(searchResults);
                                searchGroups.add(l3);
                            }
                            break;
                        case 3:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l4text.json");
                            if (haveWord) {
                                SearchGroup l4 = createSearchGroup(
                                        R.color.lesson4_colour, R.string.contents_lesson_04);
                                l4.setItems(searchResults);
                                searchGroups.add(l4);
                            }
                            break;
                        case 4:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l5text.json");
                            if (haveWord) {
                                SearchGroup l5 = createSearchGroup(
                                        R.color.lesson5_colour, R.string.contents_lesson_05);
                                l5.setItems(searchResults);
                                searchGroups.add(l5);
                            }
                            break;
                        case 5:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l6text.json");
                            if (haveWord) {
                                SearchGroup l6 = createSearchGroup(
                                        R.color.lesson6_colour, R.string.contents_lesson_06);
                                l6.setItems(searchResults);
                                searchGroups.add(l6);
                            }
                            break;
                        case 6:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l7text.json");
                            if (haveWord) {
                                SearchGroup l7 = createSearchGroup(
                                        R.color.lesson7_colour, R.string.contents_lesson_07);
                                l7.setItems(searchResults);
                                searchGroups.add(l7);
                            }
                            break;
                        case 7:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l8text.json");
                            if (haveWord) {
                                SearchGroup l8 = createSearchGroup(
                                        R.color.lesson8_colour, R.string.contents_lesson_08);
                                l8.setItems(searchResults);
                                searchGroups.add(l8);
                            }
                            break;
                        case 8:
                            lessonNumber++;
                            searchJsonFile(searched, "jsons/l9text.json");
                            if (haveWord) {
                                SearchGroup l9 = createSearchGroup(
                                        R.color.lesson9_colour, R.string.contents_lesson_09);
                                l9.setItems(searchResults);
                                searchGroups.add(l9);
                            }
                            break;
                        case 9:
                            lessonNumber++;
                            // Case 9 shows the groups; continue skips the haveWord reset, and the
                            // loop ends because lessonNumber is now 10.
                            displayResults();
                            continue;
                    }
                    // Cleared after each lesson, so the next lesson gets a group only if it sets
                    // haveWord itself.
                    haveWord = false;
                }
            } else {
                showInfoDialog(getResources().getString(R.string.search_hint), "", "search_min_char");
                // Stops hideKeyboard from running after this press.
                minCharHintShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "startSearch");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on ACTION_DOWN only and returns false, so the touch is not consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.search_btn) {
                // The scan always starts from lesson 1, even if a restored value differs.
                lessonNumber = 0;
                if (newSearch) {
                    startSearch();
                    hideKeyboard();
                } else {
                    resetSearch();
                }
                reportSearchUsed();
            }
        }
        return false;
    }

    /**
     * Opens NavigationPage with the clicked part's page id, lower-cased, as the search_called
     * extra. An empty id shows a warning toast instead.
     */
    @Override
    public void onChildClick(int groupPos, final int childPos) {
        try {
            LessonPart clickedPart = searchGroups.get(groupPos).getItems().get(childPos);
            String clickedPage = clickedPart.getPageId().toLowerCase();
            if(!clickedPage.isEmpty()) {
                Intent intent = new Intent(this, NavigationPage.class);
                intent.putExtra("search_called", clickedPage);
                startActivity(intent);
            } else {
                showWarningToast(getResources().getString(R.string.cannot_go_to_page));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "childClick");
        }
    }

    /**
     * Called from the info dialog: shows the keyboard again and clears minCharHintShown, so the
     * next press with a long enough query runs hideKeyboard fully.
     */
    @Override
    public void onSearchDialogAction() {
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(searchBox, 0);
            }
            minCharHintShown = false;
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("Search", "fromDialog");
        }
    }
}
