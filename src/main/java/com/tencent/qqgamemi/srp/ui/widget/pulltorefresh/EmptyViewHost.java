/*
 * Contract for a view that can bind a view and take an empty-state view.
 */
package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

import android.view.View;

public interface EmptyViewHost {
	
	public void bindView(View view);
	
	public void setEmptyView(View emptyView);

}
