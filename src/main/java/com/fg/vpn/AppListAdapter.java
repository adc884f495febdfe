/*
 * Binds each AppItem to a row inflated from the given layout, filling the standard android icon,
 * title and checkbox ids, so the row layout must contain all three. Icon and label are loaded
 * again on every bind through packageManager.
 */
package com.fg.vpn;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of AppsActivity's list: the app's icon, its name and its checked state, from the row
 * layout given.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public final int layoutId;
    public final List<AppItem> items;
    /**
     * The constructor leaves this unset; it is read on every bind, so it has to be assigned before
     * rows are shown.
     */
    public PackageManager packageManager;

    public AppListAdapter(int layoutId, List<AppItem> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppItem item = items.get(position);
        holder.icon.setImageDrawable(item.appInfo.loadIcon(packageManager));
        holder.title.setText(item.appInfo.loadLabel(packageManager));
        // Set from the item on every bind, so a recycled row never keeps the previous app's state;
        // toggles change the item and show up after notifyItemChanged.
        holder.checkBox.setChecked(item.checked);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final CheckBox checkBox;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(android.R.id.icon);
            title = view.findViewById(android.R.id.title);
            checkBox = view.findViewById(android.R.id.checkbox);
        }
    }
}
