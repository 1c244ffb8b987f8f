/*
 * Entrance animation that ShareActionSheet.show() posts. It makes the sheet container and backdrop
 * visible and slides the container up into place over 400 ms with deceleration. The slide starts
 * one container-height below the final position. At the same time it fades the backdrop in over
 * 200 ms. The slide animation is stored in the sheet's slideAnimation field.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class ShowSheetTask implements Runnable {
    final ShareActionSheet sheet;

    ShowSheetTask(ShareActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        sheet.container.setVisibility(View.VISIBLE);
        sheet.background.setVisibility(View.VISIBLE);
        sheet.slideAnimation = new TranslateAnimation(0,
                0, sheet.container.getHeight(), 0);
        sheet.slideAnimation.setFillEnabled(true);
        sheet.slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(sheet.context,
                android.R.anim.decelerate_interpolator));
        sheet.slideAnimation.setDuration(400);
        sheet.container.startAnimation(sheet.slideAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setDuration(200);
        sheet.background.startAnimation(alphaAnimation);
    }
}
