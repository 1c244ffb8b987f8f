/*
 * Adapter type that PinnedHeaderScrollListener casts the list's adapter to; it adds a per-position
 * isPinned query.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.widget.ListAdapter;

public interface PinnedListAdapter extends ListAdapter {

	public boolean isPinned(int position);
}
