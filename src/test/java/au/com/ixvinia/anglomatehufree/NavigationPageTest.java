package au.com.ixvinia.anglomatehufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationPageTest {

    private static final String PKG = "au.com.ixvinia.anglomatehufree";

    private NavigationPage open(Intent intent) {
        NavigationPage page = Robolectric.buildActivity(NavigationPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private ChapterFragment chapter(NavigationPage page) {
        return (ChapterFragment) page.getSupportFragmentManager().findFragmentByTag("chapterfragment");
    }

    private String chapterId(NavigationPage page) {
        return chapter(page).getArguments().getString("chapter");
    }

    @Test
    public void opensOnContentsAndTappingAChapterOpensItsSentences() {
        NavigationPage page = open(new Intent(PKG + ".NAVIGATIONPAGE"));
        ContentsFragment contents = (ContentsFragment) page.getSupportFragmentManager().findFragmentByTag("contentsfragment");
        assertNotNull(contents);
        ExpandableListView list = contents.getView().findViewById(R.id.content_page_exp_listview);
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        list.expandGroup(1);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("l1r01", chapterId(page));
        ListView sentences = chapter(page).getView().findViewById(R.id.listView);
        assertEquals(4, sentences.getAdapter().getCount() - sentences.getFooterViewsCount());
        View row = sentences.getAdapter().getView(1, null, sentences);
        assertEquals("What time is it?", ((TextView) row.findViewById(R.id.enSent)).getText().toString());
    }
}
