/*
 * Backs an expandable list of help topics in which each group is a title from groups and its only
 * child is the text mapped to that title in childrenMap. Group rows get an up arrow and the
 * highlight colour only when the group is expanded and its index equals selectedGroupIndex.
 * Nothing here sets that index, so callers must set it. Child rows always use the highlight
 * colour.
 */
package app.live.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivan.live.R;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of help entries, each group holding a single child text.
 */
public class HelpExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups;
    private HashMap<String, String> childrenMap;
    /**
     * -1 matches no group, so no header is highlighted until a caller sets an index.
     */
    int selectedGroupIndex = -1;

    public HelpExpandableAdapter(Context context,
                                 List<String> groups,
                                 HashMap<String, String> childrenItems) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenItems;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // childPosition is ignored and the child is looked up by the group's title; a title with
        // no entry yields null.
        return childrenMap.get(groups.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // getChildView then calls equals on this text, so every group title must map to a non-null
        // string.
        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.settings_help_row_expandable_child, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.tvName);

        txtListChild.setText(childText);
        convertView.setBackgroundColor(context.getResources().getColor(R.color.chat_row_me));

        // A child whose text is exactly "help_cat_10" is hidden but still counted, so its group
        // still expands.
        if (childText.equals("help_cat_10"))
            convertView.setVisibility(View.GONE);
        else
            convertView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Every group reports exactly one child, whatever childrenMap holds.
        return 1;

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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.settings_help_row_expandable_group, null);
        }

        ImageView ivPlusOrMinus = convertView.findViewById(R.id.ivPlusOrMinus);

        // Both conditions are needed: a group that is expanded but is not the selected index gets
        // the down arrow and no highlight.
        if (isExpanded && selectedGroupIndex == groupPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.chat_row_me));
            ivPlusOrMinus.setImageResource(R.drawable.arrow_up_black);
        } else {
            ivPlusOrMinus.setImageResource(R.drawable.arrow_down_black);
            // Recycled group views may still have the highlight, so the background is reset to 0
            // each time.
            convertView.setBackgroundColor(0);
        }
        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
