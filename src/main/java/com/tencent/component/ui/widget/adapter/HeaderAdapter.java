package com.tencent.component.ui.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ListAdapter with header and footer views that can be added and removed at any time.
 * Changes of the wrapped adapter are passed on; notifyDataSetChanged also reaches the wrapped
 * adapter, so adapters that rebuild their rows there stay in step.
 */
public class HeaderAdapter extends BaseAdapter implements WrapperListAdapter {
    private final ListAdapter adapter;
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private boolean visibleWhenEmpty = true;

    public HeaderAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                HeaderAdapter.super.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void addHeader(View view) {
        headers.add(view);
        super.notifyDataSetChanged();
    }

    public void addFooter(View view) {
        footers.add(view);
        super.notifyDataSetChanged();
    }

    public void removeFooter(View view) {
        if (footers.remove(view)) {
            super.notifyDataSetChanged();
        }
    }

    public boolean isFooterExists(View view) {
        return footers.contains(view);
    }

    /**
     * When false, headers and footers are left out while the wrapped adapter is empty.
     */
    public void setHeaderFooterVisibleWhenEmpty(boolean visible) {
        visibleWhenEmpty = visible;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter instanceof BaseAdapter) {
            // Reaches this adapter's observers through the wrapped adapter's observer above.
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            super.notifyDataSetChanged();
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    private int headerCount() {
        return showExtras() ? headers.size() : 0;
    }

    private boolean showExtras() {
        return visibleWhenEmpty || adapter.getCount() > 0;
    }

    /** The index in the wrapped adapter, or -1 for a header and -2 for a footer. */
    private int innerPosition(int position) {
        int inner = position - headerCount();
        if (inner < 0) {
            return -1;
        }
        return inner < adapter.getCount() ? inner : -2;
    }

    @Override
    public int getCount() {
        return adapter.getCount() + (showExtras() ? headers.size() + footers.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        int inner = innerPosition(position);
        return inner >= 0 ? adapter.getItem(inner) : null;
    }

    @Override
    public long getItemId(int position) {
        int inner = innerPosition(position);
        return inner >= 0 ? adapter.getItemId(inner) : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int inner = innerPosition(position);
        if (inner == -1) {
            return headers.get(position);
        }
        if (inner == -2) {
            return footers.get(position - headerCount() - adapter.getCount());
        }
        return adapter.getView(inner, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        int inner = innerPosition(position);
        return inner >= 0 ? adapter.getItemViewType(inner) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int inner = innerPosition(position);
        return inner >= 0 && adapter.isEnabled(inner);
    }
}
