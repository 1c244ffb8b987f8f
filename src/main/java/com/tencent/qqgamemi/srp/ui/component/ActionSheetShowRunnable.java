/*
 * Reveal step that ActionSheetDialog.show posts: it makes the content and background visible
 * again, slides the content up from one content-height below its final spot over 400 ms, and fades
 * the background in from transparent over 200 ms.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class ActionSheetShowRunnable implements Runnable
{
	final ActionSheetDialog dialog;

	ActionSheetShowRunnable(ActionSheetDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		this.dialog.contentContainer.setVisibility(View.VISIBLE);
		this.dialog.background.setVisibility(View.VISIBLE);
		// Y runs from the content's own height to 0, so a 300px-tall sheet starts 300px lower and
		// ends in place.
		this.dialog.slideAnimation = new TranslateAnimation(0, 0, this.dialog.contentContainer.getHeight(), 0);
		this.dialog.slideAnimation.setFillEnabled(true);
		this.dialog.slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.dialog.context,
				android.R.anim.accelerate_decelerate_interpolator));
		this.dialog.slideAnimation.setDuration(400);
		this.dialog.contentContainer.startAnimation(this.dialog.slideAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setFillEnabled(true);

		alphaAnimation.setDuration(200);
		this.dialog.background.startAnimation(alphaAnimation);
	}
}
