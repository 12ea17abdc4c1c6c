/*
 * Feeds search results to an ExpandableListView. Each SearchGroup becomes a header row showing its
 * lesson circle, tinted with the group's colour, and its title. Each LessonPart in the group's
 * items becomes a child row with an optional index title and two HTML-rendered text lines. A row
 * view passed back by the list is refilled instead of inflated again. Tapping a child hands its
 * group and child positions to the Context, which must implement ChildClickListener. Errors while
 * filling a row are printed and logged, and the row is returned as far as it was filled.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

class SearchResultsAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Kept by reference; every group and child position the list passes in indexes this list and
     * each group's items.
     */
    private final ArrayList<SearchGroup> groups;

    /**
     * The Context given to the constructor must implement this, because a child row's click casts
     * it here; the cast runs only when a row is tapped, not when the row is bound.
     */
    interface ChildClickListener {
        void onChildClick(int groupPos, int childPos);
    }

    SearchResultsAdapter(Context context, ArrayList<SearchGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        try {
            // A non-null view is a recycled row of the same layout, so only its contents are reset
            // below.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.search_result_row, parent, false);
            }
            // A position outside the list throws here and is caught below, leaving the row
            // unfilled.
            LessonPart part = groups.get(groupPosition).getItems().get(childPosition);
            TextView title = view.findViewById(R.id.search_row_title);
            // GONE rather than INVISIBLE, so a part without a title takes no vertical space.
            title.setVisibility(part.isShowTitle() ? View.VISIBLE : View.GONE);
            title.setText(part.getIndexTitle());
            ((TextView) view.findViewById(R.id.search_row_en)).setText(Html.fromHtml(part.getEnText()));
            ((TextView) view.findViewById(R.id.search_row_fn)).setText(Html.fromHtml(part.getFnText()));
            // The listener is set again on each bind because a recycled row may now stand for
            // another position, and the lambda captures this call's positions.
            view.setOnClickListener(v -> ((ChildClickListener) context).onChildClick(groupPosition, childPosition));
        } catch (Exception e) {
            // If inflation itself failed, view is still null here and null is returned.
            e.printStackTrace();
            new EventLogger(context).logSelectContent("SearchResultsAdapter", "getChildView");
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        try {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.search_group_row, parent, false);
            }
            SearchGroup group = groups.get(groupPosition);
            // mutate() gives this row its own drawable state, so tinting does not change other
            // drawables loaded from the same resource; wrap() lets DrawableCompat apply the tint
            // on older platforms.
            Drawable circle = DrawableCompat.wrap(ContextCompat.getDrawable(context, group.getCircleRes()).mutate());
            DrawableCompat.setTint(circle, ContextCompat.getColor(context, group.getColourRes()));
            view.findViewById(R.id.search_group_circle).setBackground(circle);
            ((TextView) view.findViewById(R.id.search_group_title)).setText(group.getTitleRes());
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("SearchResultsAdapter", "getGroupView");
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, which move when the groups list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by the listener set on each row in getChildView.
        return true;
    }
}
