/*
 * Feeds an ExpandableListView from a list of LessonCategory groups: each group row shows a name
 * and flag, and each child row shows a lesson title. Positions index straight into groups and each
 * group's lesson list, so an out-of-range position throws.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ContentsPlayerListAdapter extends BaseExpandableListAdapter {
    private final List<LessonCategory> groups;
    private final Context context;


    ContentsPlayerListAdapter(List<LessonCategory> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getLessons().get(childPosition);
    }

    /**
     * Ids are the lessons' hash codes, and hasStableIds returns true, so the list view treats
     * equal hash codes as the same row across refreshes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getLessons().get(childPosition).hashCode();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when convertView is null, and the
        // title is set on every call because a recycled row may have shown another lesson.
        View row = convertView;
        TextView chapterName = null;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null)
                row = inflater.inflate(R.layout.contents_player_row_item, parent, false);
        }

        Lesson l = groups.get(groupPosition).getLessons().get(childPosition);

        if (row != null) chapterName = row.findViewById(R.id.chapter_audio_name);
        if (chapterName != null) chapterName.setText(l.getTitle());
        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getLessons().size();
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
        return groups.get(groupPosition).hashCode();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView;
        TextView groupName = null;
        ImageView groupFlag = null;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null)
                row = inflater.inflate(R.layout.contents_player_audiogroups_list, parent, false);
        }

        if (row != null) {
            groupFlag = row.findViewById(R.id.group_flag);
            groupName = row.findViewById(R.id.contents_player_group_name);
        }
        LessonCategory c = groups.get(groupPosition);
        if (groupName != null) groupName.setText(c.getName());
        // The flag comes from the group's drawable id and, like the name, is set on every bind so
        // recycled rows never keep another group's flag.
        if (groupFlag != null) groupFlag.setImageResource(c.getFlagRes());

        return row;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
