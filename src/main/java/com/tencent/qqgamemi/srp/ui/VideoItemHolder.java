package com.tencent.qqgamemi.srp.ui;

import android.widget.TextView;

import com.tencent.component.ui.widget.MarkFrameLayout;
import com.tencent.component.ui.widget.image.AsyncImageView;

/**
 * View holder that caches one video row's child views, so rows can be rebound without looking each
 * view up again.
 */
final class VideoItemHolder {
	
	AsyncImageView thumbnail;
    MarkFrameLayout markFrame;
    TextView durationText;
    TextView sizeText;
    TextView timeText;
}
