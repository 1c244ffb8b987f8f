/*
 * Holds one video row's child views, so LocalVideoListAdapter looks them up once per inflated row
 * and reuses them through the view tag.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.ui.widget.image.AsyncMarkImageView;

final class LocalVideoViewHolder {
    AsyncMarkImageView cover;
    TextView totalSize;
    TextView totalTime;
    TextView recordTime;
    ImageView shareIcon;
    ImageView cancelIcon;
    ImageView noteIcon;
    View divider;
}
