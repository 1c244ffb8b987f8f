/*
 * Page-selection listener for the settings dialog's quality selector: each of three positions
 * stores a video quality preset in SrpSettings and records a matching QMi action.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.VideoQualityPreset;
import com.tencent.qqgamemi.srp.ui.component.OnPageSelectedListener;

class SettingOptionListener implements OnPageSelectedListener {
    final SettingDialog dialog;

    SettingOptionListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 map to the quarter, third and half presets with actions 2012, 2013
        // and 2014; any other position changes nothing.
        switch(position){
            case 0:
                SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_QUARTER);
                UserAccessStatics.addQMiAction(2012, dialog.getContext());
                break;
            case 1:
                SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_THIRD);
                UserAccessStatics.addQMiAction(2013, dialog.getContext());
                break;
            case 2:
                SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_HALF);
                UserAccessStatics.addQMiAction(2014, dialog.getContext());
                break;
        }
    }
}
