/*
 * Adapter observer: each data change makes the cloud layout rebuild its upload header, keeping
 * that header in step with the list contents.
 */
package com.tencent.qqgamemi.srp.ui;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

	ListDataObserver(final CloudVideoListLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onChanged() {
		this.layout.refreshUploadHeader();
	}

	final CloudVideoListLayout layout;
}
