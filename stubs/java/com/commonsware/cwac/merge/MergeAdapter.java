// Stand-in for the CWAC MergeAdapter: one list adapter showing, in order, the views and adapters added to it.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {

    // Each piece is either an added View (one row, its own view type, not enabled) or a ListAdapter.
    private final List<Object> pieces = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /**
     * Views added here are never enabled, since isEnabled is false for them; the CWAC adapter also
     * has an addView overload that takes an enabled flag.
     */
    public void addView(View view) {
        pieces.add(view);
        notifyDataSetChanged();
    }

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    private static int count(Object piece) {
        return piece instanceof View ? 1 : ((ListAdapter) piece).getCount();
    }

    private static int typeCount(Object piece) {
        return piece instanceof View ? 1 : ((ListAdapter) piece).getViewTypeCount();
    }

    // Index of the piece holding the given position; the position is made local in local[0].
    private int find(int position, int[] local) {
        int rest = position;
        for (int i = 0; i < pieces.size(); i++) {
            int n = count(pieces.get(i));
            if (rest < n) {
                local[0] = rest;
                return i;
            }
            rest -= n;
        }
        throw new IndexOutOfBoundsException("position " + position + " past the end");
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Object piece : pieces) {
            total += count(piece);
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        int[] local = new int[1];
        Object piece = pieces.get(find(position, local));
        return piece instanceof View ? piece : ((ListAdapter) piece).getItem(local[0]);
    }

    @Override
    public long getItemId(int position) {
        int[] local = new int[1];
        Object piece = pieces.get(find(position, local));
        return piece instanceof View ? position : ((ListAdapter) piece).getItemId(local[0]);
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (Object piece : pieces) {
            total += typeCount(piece);
        }
        return Math.max(1, total);
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        int index = find(position, local);
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += typeCount(pieces.get(i));
        }
        Object piece = pieces.get(index);
        if (piece instanceof View) {
            return offset;
        }
        int type = ((ListAdapter) piece).getItemViewType(local[0]);
        return type < 0 ? type : offset + type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (Object piece : pieces) {
            if (piece instanceof View || !((ListAdapter) piece).areAllItemsEnabled()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] local = new int[1];
        Object piece = pieces.get(find(position, local));
        return !(piece instanceof View) && ((ListAdapter) piece).isEnabled(local[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] local = new int[1];
        Object piece = pieces.get(find(position, local));
        return piece instanceof View ? (View) piece : ((ListAdapter) piece).getView(local[0], convertView, parent);
    }
}
