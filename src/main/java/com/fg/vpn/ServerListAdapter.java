/*
 * rows() flattens data into the visible rows: each entry, followed by a country's server rows when
 * it is unfolded. bindRow fills a country row from that country's first server and a server row
 * from its city. onItemClick toggles a country in openCountries and notifies the adapter; any
 * other row goes to BaseListAdapter's handling.
 */
package com.fg.vpn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.belrarix.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The server list: a row per country (flag, name, checked when it holds the selected server) that
 * a tap unfolds into its servers' rows, or all unfolded when expanded; a tapped server goes to the
 * click listener.
 */
public class ServerListAdapter extends BaseListAdapter<ListEntry> {
    public final boolean expanded;
    /**
     * Codes of the countries the user has unfolded; they have no effect on rows while expanded is
     * true.
     */
    public final Set<String> openCountries = new HashSet<>();

    public ServerListAdapter(List<ListEntry> data, boolean expanded) {
        super(data);
        this.expanded = expanded;
    }

    @Override
    public List<?> rows() {
        List<ListEntry> rows = new ArrayList<>();
        for (ListEntry entry : data) {
            rows.add(entry);
            // Children are placed right after their group, so unfolding a country shifts the
            // positions of every later row.
            if (entry instanceof ServerGroupItem && (expanded || openCountries.contains(((ServerGroupItem) entry).country))) {
                rows.addAll(((ServerGroupItem) entry).children);
            }
        }
        return rows;
    }

    @Override
    public View createRowView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
    }

    @Override
    public void bindRow(View view, Object row) {
        ImageView flag = view.findViewById(R.id.iv_server_flag);
        CheckedTextView name = view.findViewById(R.id.tv_server_name);
        if (row instanceof ServerGroupItem) {
            ServerGroupItem group = (ServerGroupItem) row;
            // A country's flag and name come from its first child, so children must not be empty.
            VpnServer first = group.children.get(0).server;
            flag.setVisibility(View.VISIBLE);
            Picasso.get().load(first.getIconFile()).into(flag);
            name.setText(first.countryName);
            name.setChecked(group.checked);
        } else {
            ServerItem item = (ServerItem) row;
            // INVISIBLE rather than GONE keeps the flag's space, so a city name lines up under its
            // country name.
            flag.setVisibility(View.INVISIBLE);
            name.setText(item.server.city);
            name.setChecked(item.checked);
        }
    }

    @Override
    public void onItemClick(Object row) {
        if (row instanceof ServerGroupItem) {
            String country = ((ServerGroupItem) row).country;
            // remove returns false when the country was closed, so a single tap both opens and
            // closes.
            if (!openCountries.remove(country)) {
                openCountries.add(country);
            }
            notifyDataSetChanged();
        } else {
            // Server rows go to the base adapter's handling.
            super.onItemClick(row);
        }
    }
}
