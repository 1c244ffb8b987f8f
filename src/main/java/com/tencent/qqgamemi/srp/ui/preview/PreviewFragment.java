/*
 * Plugin fragment that hosts PreviewUiLogic in FRAGMENT mode. onCreate hides the soft keyboard and
 * builds the logic with the activity as its context. The logic later casts that context to
 * Activity to set orientation and to finish. onViewCreated hands the fragment arguments and the
 * inflated view to setupUi. Configuration changes rebuild the video view, and back presses are
 * delegated to handleBack.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.component.plugin.PluginFragment;
import com.tencent.qqgamemi.plugin.srp.R;

public class PreviewFragment extends PluginFragment {

    private PreviewUiLogic mUiLogic;
    private int mPreviewMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mUiLogic = new PreviewUiLogic(getActivity(), UIMode.FRAGMENT);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_video_preview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments() must not be null here. The same bundle also supplies the URL and
        // auto-play flag inside setupUi.
        mPreviewMode = bundle.getInt(PreviewUiLogic.PREVIEW_MODE_KEY);
        mUiLogic.setupUi(bundle, view, savedInstanceState);
    }

    public void onConfigurationChanged(Configuration configuration) {
        mUiLogic.recreateVideoView(configuration);
    }

    protected boolean onBackPressed() {
        return mUiLogic.handleBack();
    }
}
