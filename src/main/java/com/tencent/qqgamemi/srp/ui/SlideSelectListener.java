package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.LiveConfig;
import com.tencent.qqgamemi.srp.ui.component.OnPageSelectedListener;

class SlideSelectListener implements OnPageSelectedListener {
    final LiveSettingDialog dialog;

    SlideSelectListener(LiveSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // Slider positions 0 to 2 are quality levels 1 to 3. Any other position changes nothing.
        if (position >= 0 && position <= 2) {
            LiveConfig.getInstance().setQualityLevel(position + 1);
        }
    }
}
