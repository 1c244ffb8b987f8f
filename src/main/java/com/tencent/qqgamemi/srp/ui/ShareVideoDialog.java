package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.ui.widget.image.AsyncMarkImageView;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;
import com.tencent.qqgamemi.srp.model.MapListStore;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;

/**
 * Panel for entering a description and uploading a recorded video of a game package.
 */
public class ShareVideoDialog extends SRPFloatPanel implements TextWatcher {

	public static final String VIDEO_PATH = "video_path";
	public static final String GAME_PACKAGE_NAME = "game_package_name";
	public static final String VIDEO_DESC = "video_desc";
	/**
	 * SrpUIManager also uses this key to pass the uin in its intent.
	 */
	public static final String SHARE_SYBID = "share_sybid";

	public static final int TYPE_UPLOAD = 1;
	public static final int TYPE_LOCAL = 0;
	/**
	 * The counter shows this limit minus the current length. For example, 25 typed characters show
	 * 375.
	 */
	private static final int MAX_DESC_LENGTH = 400;
	private static final String LOG_TAG = "ShareVideoDialog";
	private EditText descriptionEdit;
	private AsyncMarkImageView thumbnailView;
	private TextView wordsCountView;
	private String packageName;
	private String videoPath;
	private int fromType;
	/** Set when opened from the video manager: told after the upload is queued, so that panel shows its cloud tab. */
	VideoChangeListener uploadListener;

	public ShareVideoDialog(Context context, String packageName, String videoPath, int type) {

		super(context);

		this.packageName = packageName;
		this.videoPath = videoPath;
		this.fromType = type;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share_video;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		descriptionEdit = (EditText) findViewById(R.id.share_video_description);
		thumbnailView = (AsyncMarkImageView)findViewById(R.id.share_video_thumbnail);
        thumbnailView.setMarker(R.drawable.video_play_icon);
        thumbnailView.setMarkerPosition(1);
        thumbnailView.setMarkerVisible(true);

		wordsCountView = (TextView) findViewById(R.id.words_imply);
		wordsCountView.setText(String.valueOf(MAX_DESC_LENGTH));

		descriptionEdit.addTextChangedListener(this);

		// With an empty path, a 2-second notice is shown and no thumbnail is loaded.
		if (TextUtils.isEmpty(videoPath)) {
            TimedDialog.makeText(getContext(), "获取视频地址失败.", 2000).show();

		} else {
			thumbnailView.setAsyncImageUrl(videoPath);
		}

		findViewById(R.id.title_left_btn).setOnClickListener(new ShareBackClickListener(this));
		((TextView)findViewById(R.id.title_text)).setText(R.string.share);
		((ImageView)findViewById(R.id.title_right_btn)).setOnClickListener(new ShareCloseClickListener(this));
		((Button)findViewById(R.id.btn_upload)).setOnClickListener(new ShareUploadClickListener(this));

		LogUtil.d(LOG_TAG, "ShareVideoDialog create");

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// Once the text passes 400 characters, the value goes negative.
		wordsCountView.setText(String.valueOf(MAX_DESC_LENGTH - charSequence.length()));
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
    public void hide() {
        super.hide();
    }

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Queues an upload for the current uin. Nothing happens if either the package name or the video
	 * path is null. The video path is stored in MapListStore with value 4 before the request is
	 * added.
	 */
	final void uploadVideo(){
		if (videoPath == null || packageName == null) {
			return;
		}
		final UploadManager manager = UploadManager.getInstance(
				QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getUin());

		UploadRequest request = new UploadRequest();
		request.packageName = packageName;
		request.description = descriptionEdit.getEditableText().toString();
		request.filePath = videoPath;
		MapListStore.putEntry(request.filePath, 4);

		manager.addTask(request);
		LogUtil.d(LOG_TAG, "startUpload " + videoPath);
	}

	/**
	 * When logged in, uploads, closes this panel and shows the cloud tab: the video manager's it
	 * was opened from, else a new VideoManagerPanel's. Otherwise it starts login, and
	 * ShareLoginCallback repeats these steps on success.
	 */
	final void submitShare(){
		if (QMiApi.isLogined()) {
			uploadVideo();
			finish();
			showCloudTab();

		} else {
			QMiApi.getInstance(getContext()).login(new ShareLoginCallback(this));
		}

	}

	final void showCloudTab() {
		if (uploadListener != null) {
			uploadListener.onDataChanged();
		} else {
			VideoManagerPanel.open(getContext(), 1);
		}
	}

}
