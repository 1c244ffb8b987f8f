/*
 * Drops the list view's pinned header whenever the adapter reports its data changed or
 * invalidated.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {

	@Override
	public void onChanged() {
		listView.unpinHeader();
	}

	@Override
	public void onInvalidated() {
		listView.unpinHeader();
	}

	final PinnedHeaderListView listView;

	AdapterObserver(PinnedHeaderListView listView) {
		this.listView = listView;
	}

}
