/*
 * Listener for SwitchMoveLayout animations that acts only at the end: it clears moving, letting
 * SwitchMoveTouchListener start another move, then reports the layout's currentIndex to
 * slideSelectListener when one is set.
 */
package com.tencent.qqgamemi.srp.ui.component;

import com.nineoldandroids.animation.Animator;

class SwitchMoveAnimatorListener implements Animator.AnimatorListener
{
	final SwitchMoveLayout layout;

	SwitchMoveAnimatorListener(SwitchMoveLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animator arg0)
	{
	}

	@Override
	public void onAnimationRepeat(Animator arg0)
	{
	}

	@Override
	public void onAnimationEnd(Animator arg0)
	{
		layout.moving = false;
		if (layout.slideSelectListener != null)
		{
			layout.slideSelectListener.onPageSelected(layout.currentIndex);
		}
	}

	@Override
	public void onAnimationCancel(Animator arg0)
	{
	}
}
