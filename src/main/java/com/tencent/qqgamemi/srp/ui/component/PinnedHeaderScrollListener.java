/*
 * Keeps the list's pinned section header in step with scrolling. Each onScroll first forwards to
 * the list's own scrollListener, then asks the list for the nearest pinnable row. It pins, swaps
 * or unpins the header through pinHeader and unpinHeader. When the next section row slides under
 * the header, it sets headerOffset to a negative value so the header is pushed up. -1 from
 * findPinnableIndex or getPinnedSection means no such row.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.View;
import android.widget.AbsListView;

class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The user's listener is always called first, even when the pinned header is not updated.
        if (listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        // The cast expects the list's adapter to implement PinnedListAdapter.
        PinnedListAdapter adapter = (PinnedListAdapter) view.getAdapter();

        if (adapter != null && visibleItemCount != 0) {
            // Nothing pinnable is visible, so the section that the first visible row belongs to is
            // pinned instead, with no offset.
            int pinnedPosition = listView.findPinnableIndex(firstVisibleItem, visibleItemCount);

            if (pinnedPosition == -1) {
                pinnedPosition = listView.getPinnedSection(firstVisibleItem);
                if (pinnedPosition == -1) {
                    return;
                } else {
                    if (listView.pinnedHeader != null) {
                        // The right header is already pinned, so only its offset is reset.
                        if (listView.pinnedHeader.position == pinnedPosition) {
                            listView.headerOffset = 0;
                            return;
                        } else {
                            listView.unpinHeader();
                        }
                    }
                    listView.pinHeader(pinnedPosition);
                    return;
                }
            }

            // Turns the adapter position into a child index, since getChildAt counts only visible
            // rows. For example, position 7 with first visible item 5 gives child 2.
            View bottom = view.getChildAt(pinnedPosition - firstVisibleItem);
            int bottomTop = bottom.getTop();
            int listPaddingTop = listView.getListPaddingTop();

            if (listView.pinnedHeader == null) {
                // No header is pinned yet, so pin this row once its top scrolls above the list's
                // top padding.
                if (bottomTop < listPaddingTop) {
                    listView.pinHeader(pinnedPosition);
                }
            } else if (pinnedPosition == listView.pinnedHeader.position) {
                // Scrolling back down: the pinned row is below the padding again, so it returns to
                // its own place in the list and the previous section takes over.
                if (bottomTop > listPaddingTop) {
                    listView.unpinHeader();

                    pinnedPosition--;
                    pinnedPosition = listView.getPinnedSection(pinnedPosition);
                    if (pinnedPosition > -1) {
                        listView.pinHeader(pinnedPosition);

                        // This pushes the previous header up by the part the returning row
                        // overlaps. With padding 0, a row top of 10 and a header height of 40, the
                        // offset is -30, and it is clamped so it is never above 0.
                        int offset = bottomTop - listPaddingTop - listView.pinnedHeader.view.getHeight();
                        if (offset > 0) {
                            offset = 0;
                        }
                        listView.headerOffset = offset;
                    }
                }
            } else {
                int pinnedHeight = listView.pinnedHeader.view.getHeight();
                int pinnedBottom = listPaddingTop + pinnedHeight;

                // A different section row is reaching the pinned header's bottom edge.
                if (bottomTop < pinnedBottom) {
                    if (bottomTop < listPaddingTop) {
                        listView.unpinHeader();
                        listView.pinHeader(pinnedPosition);
                    } else {
                        // The header slides up with the incoming row. With padding 0, a header
                        // height of 40 and a row top of 25, the offset is -15.
                        listView.headerOffset = bottomTop - pinnedBottom;
                    }
                } else {
                    listView.headerOffset = 0;
                }
            }
        }
    }

    final PinnedHeaderListView listView;

    PinnedHeaderScrollListener(PinnedHeaderListView listView) {
        this.listView = listView;
    }

}
