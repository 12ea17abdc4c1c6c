/*
 * Feeds an expandable list with VerbGroup headers, each of which expands into IrregularVerb rows
 * showing the present, past and past participle forms. Header and row views are inflated only when
 * no recycled view is given, and the first row of every group is drawn bold.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The adapter reads the given list directly, so changes to it appear the next time the list asks
 * for views.
 */
class IrregularVerbsAdapter extends BaseExpandableListAdapter {
    private final List<VerbGroup> groups;
    private final Context context;

    IrregularVerbsAdapter(List<VerbGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getVerbs().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are hash codes of the entries. hasStableIds returns true, so the list relies on
        // these hash codes staying the same for an entry.
        return groups.get(groupPosition).getVerbs().get(childPosition).hashCode();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        TextView present, past, pastPart;
        if (view == null) {
            LayoutInflater rowInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // If no inflater service is returned, no view is created, the text steps are skipped,
            // and null is returned.
            if (rowInflater != null) {
                view = rowInflater.inflate(R.layout.irregular_verbs_list_row_item, parent, false);
            }
        }

        if (view != null) {
            present = view.findViewById(R.id.present1);
            past = view.findViewById(R.id.past2);
            pastPart = view.findViewById(R.id.past_participle3);
        } else {
            present = null;
            past = null;
            pastPart = null;
        }

        final IrregularVerb verb = groups.get(groupPosition).getVerbs().get(childPosition);

        if (present != null) {
            present.setText(verb.getPresent());
            // Both branches set the style because views are reused. Without the NORMAL case, a
            // recycled row that was once row 0 would stay bold. For example, row 0 is bold and row
            // 1 is normal.
            if (childPosition != 0) {
                present.setTypeface(null, Typeface.NORMAL);
            } else {
                present.setTypeface(null, Typeface.BOLD);
            }
        }
        if (past != null) {
            past.setText(verb.getPast());
            if (childPosition != 0) {
                past.setTypeface(null, Typeface.NORMAL);
            } else {
                past.setTypeface(null, Typeface.BOLD);
            }
        }
        if (pastPart != null) {
            pastPart.setText(verb.getPastParticiple());
            if (childPosition != 0) {
                pastPart.setTypeface(null, Typeface.NORMAL);
            } else {
                pastPart.setTypeface(null, Typeface.BOLD);
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getVerbs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return this.groups.get(groupPosition).hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        TextView groupName;
        if (view == null) {
            LayoutInflater inf = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inf != null) {
                view = inf.inflate(R.layout.irreg_exp_list_group, parent, false);
            }
        }

        if (view != null) {
            groupName = view.findViewById(R.id.groupName);
        } else {
            groupName = null;
        }

        // The header shows the group's name, or nothing if no view could be inflated.
        VerbGroup group = (VerbGroup) getGroup(groupPosition);

        if (groupName != null) {
            groupName.setText(group.getName());
        }
        return view;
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
