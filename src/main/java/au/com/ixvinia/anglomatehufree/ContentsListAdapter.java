/*
 * Feeds an expandable list from a list of ContentsGroup objects. Each group row shows the group's
 * circle tinted with its colour, its title in that colour and, when the group has a play button
 * resource, a play button. Each child row shows one Lesson's title and its image, if it has one.
 * Tapping a play button calls back into the Context with the group position and the group's title
 * and lesson label resources. Both row builders reuse a recycled view when one is given, and they
 * log any failure through EventLogger instead of throwing, so the view is returned filled only as
 * far as binding got.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The contents page list: a row for each lesson group (circle, title in the lesson colour, play button)
 * and a row for each of its chapters.
 */
class ContentsListAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter casts its own context to this type when a play button is tapped, so the Context
     * given to the constructor must implement it.
     */
    interface LessonPlayListener {
        void openContentsAt(int lesson, int lessonTitleRes, int lessonLxRes);
    }

    private final List<ContentsGroup> groups;
    private final Context context;

    ContentsListAdapter(List<ContentsGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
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
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getLessons().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are just positions, so child ids repeat across groups: the first chapter of every group
     * has id 0, for example. hasStableIds reports false to match.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.contents_list_group, parent, false);
        try {
            ContentsGroup group = groups.get(groupPosition);
            int colour = ContextCompat.getColor(context, group.getColourRes());
            ImageView circle = view.findViewById(R.id.group_circle);
            circle.setImageResource(group.getCircleRes());
            circle.setColorFilter(colour);
            TextView title = view.findViewById(R.id.group_title);
            title.setText(group.getTitleRes());
            title.setTextColor(colour);
            ImageButton play = view.findViewById(R.id.group_play);
            // A zero resource marks a group with no play button. Visibility is set in both
            // branches because a recycled row may have been hidden for an earlier group.
            if (group.getPlayButtonRes() == 0) {
                play.setVisibility(View.GONE);
            } else {
                play.setVisibility(View.VISIBLE);
                play.setImageResource(group.getPlayButtonRes());
                // The lambda captures this binding's position and group, so a recycled button gets
                // a fresh listener each time it is bound.
                play.setOnClickListener(v -> ((LessonPlayListener) context)
                        .openContentsAt(groupPosition, group.getTitleRes(), group.getLessonLxRes()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("ContentsListAdapter", "getGroupView");
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.contents_list_item, parent, false);
        try {
            Lesson lesson = groups.get(groupPosition).getLessons().get(childPosition);
            TextView title = view.findViewById(R.id.child_title);
            title.setText(lesson.getTitle());
            ImageView image = view.findViewById(R.id.child_image);
            // A zero image means the chapter has none. Setting visibility in both branches keeps a
            // recycled row from showing the previous chapter's image state.
            if (lesson.getImage() == 0) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(lesson.getImage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("ContentsListAdapter", "getChildView");
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
