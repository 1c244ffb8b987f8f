/*
 * Floating panel listing recorded videos from SrpSettings' record directory. On create it has
 * VideoUtil scan that directory, puts the shared static videoList into the adapter and submits a
 * VideoListLoadJob to the thread pool; scanVideoFiles builds the VideoFileInfo list from the
 * directory's files, sorted by fileComparator. The title buttons report to the listener: the left
 * one calls onClose and the right one calls onReady.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.ui.component.QQGameEmptyView;
import com.tencent.qqgamemi.srp.util.VideoFileInfo;
import com.tencent.qqgamemi.srp.util.VideoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListDialog extends SRPFloatPanel implements View.OnClickListener {

	private ListView listView;
	private View titleLeftButton;
	private ImageView titleRightButton;
	VideoGridAdapter adapter;
	private TextView titleText;
	private QQGameEmptyView emptyView;

	private Comparator fileComparator = new VideoTimeComparator(this);
	private VideoSelectListener adapterListener = new VideoPlayCallback(this);

	/**
	 * Null until setListener is called; until then, title clicks are ignored.
	 */
	VideoDialogListener listener;

	public VideoListDialog(Context context) {
		super(context);
	}

	public void setListener(VideoDialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_video_list;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		Log.i("VideoList", "onCreate..");
		loadVideos();
	}

	/**
	 * Shared by every instance and null at first, so the adapter may first receive null.
	 */
	static ArrayList videoList = null;

	private void loadVideos(){
		VideoUtil.scanDirectory(getContext(), SrpSettings.getInstance().getRecordDir());
		// adapter is set only in initViews, which must have run before this.
		adapter.setDatas(videoList);

		ThreadPool.getInstance().submit(new VideoListLoadJob(this));
	}

	final ArrayList scanVideoFiles(){
		// listFiles() returns null for a missing or unreadable directory; the result is then an
		// empty list with no sort.
		File[] files = new File(SrpSettings.getInstance().getRecordDir()).listFiles();
		ArrayList dataList = new ArrayList();

		if(files != null){
			for(File file : files){
				// Directories and other non-regular entries are skipped.
				if(file == null || !file.isFile()){
					continue;
				}

				VideoFileInfo info = VideoUtil.loadVideoInfo(getContext(), file.getAbsolutePath());
				// Files with no info or an empty path are left out, so dataList holds only videos
				// whose info loaded.
				if(info == null || TextUtils.isEmpty(info.path)) {
					continue;
				}

				dataList.add(info);
			}

			Collections.sort(dataList, fileComparator);
		}

		return dataList;
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.local_video_list);
		titleLeftButton = findViewById(R.id.title_left_btn);
		titleRightButton = (ImageView) findViewById(R.id.title_right_btn);
		titleText = (TextView) findViewById(R.id.title_text);

		emptyView = (QQGameEmptyView) findViewById(R.id.video_list_empty_view);
		emptyView.setMessage(R.string.video_list_empty_text);
		// The empty view shows whenever the adapter has no items.
		listView.setEmptyView(emptyView);

		titleLeftButton.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);

		titleRightButton.setImageResource(R.drawable.topbar_setting);
		titleText.setText(R.string.title_video_list);

		adapter = new VideoGridAdapter(adapterListener);
		listView.setAdapter(adapter);
	}



	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.title_left_btn:
			if (listener != null) {
				listener.onClose();
			}
			break;
		case R.id.title_right_btn:
			if (listener != null) {
				listener.onReady();
			}
			break;
		}
	}

}
