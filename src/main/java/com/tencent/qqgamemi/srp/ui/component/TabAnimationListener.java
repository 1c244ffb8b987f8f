/*
 * End-of-animation hook for the TotalTabLayout indicator: it clears animating, recolours the tabs
 * so only position shows as selected, and, if a switchTab call came in during the animation so
 * targetIndex differs from currentIndex, posts that pending switch.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.os.Message;
import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener
{
	final TotalTabLayout layout;
	final int position;

	TabAnimationListener(TotalTabLayout layout, int position)
	{
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation arg0)
	{
	}

	@Override
	public void onAnimationRepeat(Animation arg0)
	{
	}

	@Override
	public void onAnimationEnd(Animation arg0)
	{
		layout.animating = false;
		layout.resetTextColors();
		layout.setTabTextColor(position, true);
		if (layout.currentIndex != layout.targetIndex)
		{
			// Message.obtain leaves what at 0, which TabLayoutHandler maps to switchTab(arg1,
			// arg2).
			Message msg = Message.obtain();
			msg.arg1 = layout.currentIndex;
			msg.arg2 = layout.targetIndex;
			layout.handler.sendMessage(msg);
		}
	}
}
