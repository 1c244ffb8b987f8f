/*
 * One flattened row of a SectionedAdapter: group index, child index, and view type.
 */
package com.tencent.qqgamemi.srp.ui.component;

final class ListRow {

	/**
	 * Marks a group's header row. Real child indices start at 0, so -1 never collides with one.
	 */
	public static final int HEADER_CHILD = -1;

	ListRow(SectionedAdapter adapter, int group, int child, int viewType) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
		this.viewType = viewType;
	}

	final SectionedAdapter adapter;

	int group;

	int child;

	int viewType;
}
