/*
 * Flattens groups and their children into one list for a ListView. rebuildItems walks every group,
 * puts a header row and then one row per child into a SparseArray keyed by flat position, and
 * records the count and the number of view types. The getters build the array on first use.
 * notifyDataSetChanged and notifyDataSetInvalidated rebuild it before telling observers.
 * Subclasses supply counts, views, children and optional heights, and the heights become the view
 * types.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqgamemi.srp.model.VideoInfo;

public abstract class SectionedAdapter extends BaseAdapter {

	protected abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

	protected abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

	protected abstract int getGroupCount();

	protected abstract int getChildCount(int groupPosition);

	public abstract VideoInfo getChild(int groupPosition, int childPosition);

	public int getGroupHeight(int groupPosition) {
		return 0;
	}

	public int getChildHeight(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getCount() {
		ensureItems();
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		ensureItems();
		ListRow row = this.items.get(position);
		// Header rows, and positions with no row, give null.
		if (row != null && row.child != ListRow.HEADER_CHILD) {
			return getChild(row.group, row.child);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The flat position is the id, so ids follow positions and change when rows are inserted
		// above.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		this.ensureItems();
		ListRow row = this.items.get(position);
		return row == null ? 0 : row.viewType;
	}

	@Override
	public int getViewTypeCount() {
		this.ensureItems();
		return this.viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.ensureItems();

		ListRow row = this.items.get(position);

		// HEADER_CHILD rows get the group view, and all other rows get the child view.
		return row.child == ListRow.HEADER_CHILD ? getGroupView(row.group, convertView, parent) : getChildView(row.group,
				row.child, convertView, parent);
	}

	@Override
	public void notifyDataSetChanged() {
		// The rebuild runs before super so observers that query getCount see the new layout.
		this.rebuildItems();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		this.rebuildItems();
		super.notifyDataSetInvalidated();
	}

	private void ensureItems() {
		if (this.items == null) {
			this.items = new SparseArray<ListRow>();
			this.rebuildItems();
		}
	}

	private void rebuildItems() {
		if (this.items == null) {
			this.ensureItems();
		}
		this.items.clear();
		int groupCount = this.getGroupCount();
		int maxGroupHeight = 0;
		for (int i = 0; i < groupCount; i++) {
			maxGroupHeight = Math.max(this.getGroupHeight(i), maxGroupHeight);
		}
		int maxChildHeight = 0;
		int k = 0;
		for (int j = 0; j < groupCount; j++) {
			int groupViewHeight = this.getGroupHeight(j);
			// A header row's view type is its group height, so with the default heights of 0 every
			// header has type 0.
			this.items.put(k, new ListRow(this, j, ListRow.HEADER_CHILD, groupViewHeight));
			k++;
			int childCount = this.getChildCount(j);
			for (int i = 0; i < childCount; i++) {
				// Adding maxGroupHeight + 1 keeps every child type above every header type. With
				// default heights the child type is 0 + 0 + 1 = 1.
				int height = this.getChildHeight(j, i) + maxGroupHeight + 1;
				maxChildHeight = Math.max(height, maxChildHeight);
				this.items.put(k, new ListRow(this, j, i, height));
				k++;
			}
		}
		// k ends at headers plus children. For example, two groups with 3 and 0 children give 5.
		this.count = k;
		// With default heights this is 0 + 1 + 1 + 1 = 3, which is more than the highest type used
		// (1).
		this.viewTypeCount = maxGroupHeight + 1 + maxChildHeight + 1;
	}

	private int count;

	/**
	 * Used only until the first build replaces it.
	 */
	private int viewTypeCount = 2;

	private SparseArray<ListRow> items;
}
