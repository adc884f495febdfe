/*
 * Lays out header views, then the rows from rows(), then footer views, encoding each header's or
 * footer's index in its view type so onCreateViewHolder can return that exact view. Subclasses
 * create and bind rows; each bound row reports taps to onItemClickListener.
 */
package com.fg.vpn;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of entries, with header views above their rows and footer
 * views below; a tapped row goes to onItemClickListener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = -1000;
    public static final int TYPE_FOOTER = -2000;

    public final List<T> data;
    public final List<View> headers = new ArrayList<>();
    public final List<View> footers = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    public BaseListAdapter(List<T> data) {
        this.data = data;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Every position after the new view shifts, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    /** The rows shown between headers and footers: the entries themselves. */
    public List<?> rows() {
        return data;
    }

    public abstract View createRowView(ViewGroup parent, int viewType);

    public abstract void bindRow(View view, Object row);

    public void onItemClick(Object row) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(row);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + rows().size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int row = position - headers.size();
        int rowCount = rows().size();
        if (row < 0) {
            // Headers get -1000 minus their index, e.g. the second header, at position 1, gets
            // -1001.
            return TYPE_HEADER - position;
        }
        // Rows share type 0; with one header and three rows, position 5 gives row 4 and type
        // -2001, the second footer.
        return row < rowCount ? 0 : TYPE_FOOTER - (row - rowCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The index is recovered by subtraction, so -2001 returns footers.get(1) and -1001 returns
        // headers.get(1).
        View view = viewType <= TYPE_FOOTER ? footers.get(TYPE_FOOTER - viewType)
                : viewType <= TYPE_HEADER ? headers.get(TYPE_HEADER - viewType) : createRowView(parent, viewType);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = position - headers.size();
        List<?> rows = rows();
        if (row < 0 || row >= rows.size()) {
            // Header and footer views arrive already filled, so they need no binding.
            return;
        }
        final Object item = rows.get(row);
        bindRow(holder.itemView, item);
        // Reset on every bind, so a recycled view reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }
}
