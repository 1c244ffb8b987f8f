/*
 * View holder stored as the tag of each upload row. getView fills its fields once at inflation,
 * and the progress and click handlers write through them later.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.component.ui.widget.image.AsyncMarkImageView;

class UploadItemHolder {
	AsyncMarkImageView icon;
	TextView infoText;
	ProgressBar progressBar;
	ImageView pauseButton;
	ImageView cancelButton;
	View infoContainer;
	TextView resultText;

	UploadItemHolder() {
		super();
	}
}
