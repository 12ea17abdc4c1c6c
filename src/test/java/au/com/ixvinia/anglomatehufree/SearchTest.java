/*
 * Checks the Search screen. A search fills an expandable list grouped by lesson with a count, a
 * short word gets a hint dialog, a word with no hits gets a toast, a first-time tip dialog shows
 * until its button stores a flag, and results survive a saved and parcelled state. Each test
 * follows the same order: launch optionally marks the tip as seen, search types then touches the
 * button and drains the main looper, and results, count and dialog read what the screen shows.
 */
package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final String PKG = "au.com.ixvinia.anglomatehufree";

    /**
     * tipShown true stores "search_dialog_showed" as "yes" so the tip dialog stays away. A
     * non-null state is passed to setup as a saved instance state, as after a rotation.
     */
    private ActivityController<Search> launch(boolean tipShown, Bundle state) {
        if (tipShown) {
            ApplicationProvider.getApplicationContext().getSharedPreferences(PKG, Context.MODE_PRIVATE)
                    .edit().putString("search_dialog_showed", "yes").commit();
        }
        ActivityController<Search> c = Robolectric.buildActivity(Search.class, new Intent(PKG + ".SEARCH"));
        return state == null ? c.setup() : c.setup(state);
    }

    /**
     * A null word touches the button without typing; the tests use this as the reset that
     * re-enables and empties the box. Idling the main looper runs posted work such as fragment
     * transactions before the asserts.
     */
    private void search(Search s, String word) {
        if (word != null) ((EditText) s.findViewById(R.id.search_box)).setText(word);
        s.findViewById(R.id.search_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null until a search has set an adapter, which the short-word test relies on.
     */
    private ExpandableListAdapter results(Search s) {
        return ((ExpandableListView) s.findViewById(R.id.search_exp_listview)).getExpandableListAdapter();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String count(Search s) {
        return ((TextView) s.findViewById(R.id.search_count_tv)).getText().toString();
    }

    private DialogFragment dialog(Search s) {
        // The hint and the tip dialogs are both found under the one tag "infoDialog".
        return (DialogFragment) s.getFragmentManager().findFragmentByTag("infoDialog");
    }

    @Test
    public void wordListsHitsByLessonWithCountAndNewSearchClearsTheBox() {
        Search s = launch(true, null).get();
        search(s, "Tea");
        ExpandableListAdapter adapter = results(s);
        // For "Tea" the hits fall into 9 lesson groups, 4 in the first and 5 in the ninth, 33 in
        // all; the count line is the search_count string formatted with 33.
        assertEquals(9, adapter.getGroupCount());
        assertEquals(4, adapter.getChildrenCount(0));
        assertEquals(5, adapter.getChildrenCount(8));
        assertEquals(s.getString(R.string.search_count, 33), count(s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_count_tv).getVisibility());
        View group = adapter.getGroupView(8, false, null, null);
        assertEquals(s.getString(R.string.contents_lesson_09), text(group, R.id.search_group_title));
        View first = adapter.getChildView(0, 0, false, null, null);
        assertEquals("How to use the course", text(first, R.id.search_row_title));
        assertEquals("I would like a cup of tea.", text(first, R.id.search_row_en));
        assertTrue(text(first, R.id.search_row_fn).startsWith("K")); // Hungarian; only ASCII checked, as the host charset may vary
        EditText box = s.findViewById(R.id.search_box);
        // After a search with hits the box is disabled, and no dialog shows because the tip was
        // marked seen.
        assertFalse(box.isEnabled());
        assertNull(dialog(s));

        search(s, null);
        assertTrue(box.isEnabled());
        assertEquals("", box.getText().toString());
    }

    @Test
    public void shortWordNoHitsAndARepeatedSearch() {
        Search s = launch(true, null).get();
        // A two-letter word brings up the search_hint dialog, and after it is dismissed no adapter
        // has been set.
        search(s, "te");
        assertEquals(s.getString(R.string.search_hint), text(dialog(s).getView(), R.id.info_dialog_text));
        dialog(s).getView().findViewById(R.id.info_dialog_btn_1).performClick();
        assertNull(results(s));

        // Unlike a search with hits, a search with none leaves the box enabled and shows the
        // no-results toast.
        search(s, "zzqx");
        assertEquals(s.getString(R.string.search_no_results),
                text(ShadowToast.getLatestToast().getView(), R.id.info_toast_text));
        assertTrue(s.findViewById(R.id.search_box).isEnabled());

        // "tea", then a reset, then "foreword" checks that a new search replaces the earlier
        // results with its own single group and single hit.
        search(s, "tea");
        search(s, null);
        search(s, "foreword");
        assertEquals(1, results(s).getGroupCount());
        assertEquals(s.getString(R.string.search_count, 1), count(s));
        View hit = results(s).getChildView(0, 0, false, null, null);
        assertEquals(View.VISIBLE, hit.findViewById(R.id.search_row_title).getVisibility());
        assertEquals("Foreword", text(hit, R.id.search_row_en));
        assertTrue(text(hit, R.id.search_row_fn).startsWith("El"));
    }

    @Test
    public void firstSearchShowsTheTipUntilItsButtonStoresIt() {
        Search s = launch(false, null).get();
        search(s, "tea");
        // With the flag unset, the first search shows the tip, and its first button stores "yes"
        // in the preferences.
        assertEquals(s.getString(R.string.search_dialog_text), text(dialog(s).getView(), R.id.info_dialog_text));
        dialog(s).getView().findViewById(R.id.info_dialog_btn_1).performClick();
        assertEquals("yes", s.getSharedPreferences(PKG, Context.MODE_PRIVATE).getString("search_dialog_showed", ""));
        // Lets the dismissal run, so after the reset and second search dialog() finds no fragment
        // left over from the tip.
        shadowOf(Looper.getMainLooper()).idle();

        search(s, null);
        search(s, "tea");
        assertNull(dialog(s));
    }

    @Test
    public void afterRotationTheGroupsKeepTheirRowsAndAHitOpensItsChapterInSearchMode() {
        ActivityController<Search> before = launch(true, null);
        search(before.get(), "tea");
        // The saved state is written to a Parcel and read back, so any value that cannot be
        // parcelled fails here as it would across a real recreation.
        Bundle saved = new Bundle();
        before.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader lets the app's own Parcelable values in the bundle be unmarshalled.
        restored.setClassLoader(Search.class.getClassLoader());

        Search s = launch(true, restored).get();
        // The restored screen has the same 9 groups, the same first-group rows and count, and a
        // disabled box, without a new search.
        assertEquals(9, results(s).getGroupCount());
        assertEquals(4, results(s).getChildrenCount(0));
        assertEquals(s.getString(R.string.search_count, 33), count(s));
        assertFalse(s.findViewById(R.id.search_box).isEnabled());

        // Clicking the second row of the first group starts NavigationPage, with search_called set
        // to that hit's chapter key.
        results(s).getChildView(0, 1, false, null, null).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(NavigationPage.class.getName(), next.getComponent().getClassName());
        assertEquals("l1g03", next.getStringExtra("search_called"));
    }
}
