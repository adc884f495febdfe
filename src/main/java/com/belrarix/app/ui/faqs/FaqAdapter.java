/*
 * Feeds an ExpandableListView from a list of NamedStringList entries: each entry is a group
 * labelled by its name, and its items are the child rows. Group and child rows are inflated by
 * createView, which tags each row with a ViewHolder so a recycled row skips the tv_faq lookup.
 * groups must be assigned before the list view first asks for counts.
 */
package com.belrarix.app.ui.faqs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fg.vpn.NamedStringList;
import com.belrarix.app.R;

import java.util.List;

public class FaqAdapter extends BaseExpandableListAdapter {

    public List<NamedStringList> groups;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<String> children = groups.get(groupPosition).items;
        // A group with no items list has no child, and getChildrenCount reports 0 for it, so the
        // list never asks for its child rows.
        if (children == null) {
            return null;
        }

        return children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent, 1);
        }

        // The cast relies on the row having come from createView, which sets a ViewHolder as its
        // tag.
        ViewHolder vh = (ViewHolder) convertView.getTag();
        String child = groups.get(groupPosition).items.get(childPosition);

        vh.tvFaq.setText(child);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = groups.get(groupPosition).items;
        if (children == null) {
            return 0;
        }

        return children.size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent, 0);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        String label = groups.get(groupPosition).name;

        vh.tvFaq.setText(label);

        return convertView;
    }

    // type 0 inflates the group row layout, any other type the child row layout
    public final View createView(ViewGroup parent, int type) {
        int layoutResId;
        if (type == 0) {
            layoutResId = R.layout.item_faq_group;
        } else {
            layoutResId = R.layout.item_faq_child;
        }

        // With attachToRoot false, parent only supplies layout params, and the list view attaches
        // the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        ViewHolder vh = new ViewHolder(convertView);
        convertView.setTag(vh);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false marks every answer row as not selectable.
        return false;
    }

    public class ViewHolder {

        @BindView(R.id.tv_faq)
        public TextView tvFaq;

        public ViewHolder(View itemView) {
            // Fills tvFaq from the row view; createView builds one holder for each row it
            // inflates.
            ButterKnife.bind(this, itemView);
        }

    }

}
