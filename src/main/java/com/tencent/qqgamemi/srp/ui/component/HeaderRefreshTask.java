/*
 * Runnable that recomputes which section header the PinnedHeaderListView should pin for the
 * current first visible row. It does nothing when there is no adapter or when getPinnedSection
 * returns -1.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.View;
import android.widget.ListAdapter;

class HeaderRefreshTask implements Runnable {

    @Override
    public void run() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int pinnedPosition = listView.getPinnedSection(firstVisiblePosition);
            if (pinnedPosition == -1) {
                return;
            }

            if (firstVisiblePosition == pinnedPosition) {
                listView.pinHeader(firstVisiblePosition);
                View bottom = listView.getChildAt(0);
                // The first visible row is itself the section row, so the offset is set to how far
                // that row has scrolled above the list top. A top of -12 gives an offset of 12,
                // and no child gives 0.
                listView.headerOffset = (bottom == null ? 0 : -bottom.getTop());
            } else {
                listView.pinHeader(pinnedPosition);
            }
        }
    }

    final PinnedHeaderListView listView;

    HeaderRefreshTask(PinnedHeaderListView listView) {
        this.listView = listView;
    }

}
