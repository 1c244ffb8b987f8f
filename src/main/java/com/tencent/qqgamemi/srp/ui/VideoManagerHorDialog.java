/*
 * Horizontal video manager panel that swaps one list at a time into a single FrameLayout instead
 * of paging. The local list is built in initView and shown first. The cloud list is created only
 * when needed. The radio group's check changes drive showTab. setTabIndex uses cloudRadio, which
 * is assigned in initView, so it needs onCreate to have run. Share setup and the onDestroy cleanup
 * of MapListStore and WeChat share follow the portrait dialog.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.model.MapListStore;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.wxshare.WeChatShare;

import java.util.Iterator;
import java.util.List;

public class VideoManagerHorDialog extends SRPFloatPanel implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	Context context;
	private final String TAG = "VideoManagerHorDialog";
	private RadioGroup tabGroup;
	private LocalVideoListLayout localList;
	private CloudVideoListLayout cloudList;
	private FrameLayout contentContainer;
	private RadioButton cloudRadio;
	private int tabIndex = 0;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Main-thread PanelHandler holding this panel. It receives the result of the share-rights
	 * request.
	 */
	private Handler uploadHandler = new PanelHandler(this, Looper.getMainLooper());

	public VideoManagerHorDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setTabIndex(int index) {
		LogUtil.debug(TAG, "setTabIndex = " + index);
		if (index == 1) {
			// For index 1, any earlier cloud list is replaced, so the tab shows a freshly built
			// one.
			cloudList = new CloudVideoListLayout(context);
		}
		// Changing the radio's state fires onCheckedChanged, which calls showTab. If the radio
		// already has the requested state, no switch follows.
		cloudRadio.setChecked(index == 1);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.video_manager_hor;
	}

	private void initView() {
		if (QMiApi.getInstance(context).isEmbedSDK()) {
			String wxAppId = SysUtil.getWxAppId(context);
			if (wxAppId != null) {
				WeChatShare.getInstance().registerApp(
						getContext().getApplicationContext(), wxAppId);
			} else {
				VideoManager.getInstance().requestShareRights(uploadHandler);
			}
		}
		((TextView) findViewById(R.id.title_text)).setText(context.getResources().getString(
				R.string.video_manager));
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		((ImageView) findViewById(R.id.title_right_btn)).setOnClickListener(this);
		findViewById(R.id.icon_video).setVisibility(View.VISIBLE);
		this.contentContainer = (FrameLayout) findViewById(R.id.video_content);
		localList = new LocalVideoListLayout(context, QMiApi.getInstance(context).getCurrentPackageName());
		localList.setChangeTabListener(new HorLocalTabListener(this));
		// Added right away so the local tab is visible before any radio change.
		this.contentContainer.addView(localList);
		this.tabGroup = ((RadioGroup) findViewById(R.id.group));
		this.tabGroup.setOnCheckedChangeListener(this);
		this.cloudRadio = ((RadioButton) findViewById(R.id.radio_clound));
	}

	@Override
	protected void onDestroy() {
		// Same cleanup as the portrait dialog: null removes nothing, empty clears the store,
		// otherwise only the keys of listed uploads.
		List uploads = UploadManager.getInstance(QMiApi.getInstance(context).getUin())
				.getItems(UploadRequest.class);
		if (uploads != null) {
			if (uploads.size() > 0) {
				Iterator iterator = uploads.iterator();
				while (true) {
					if (!iterator.hasNext())
						break;
					UploadItem item = (UploadItem) iterator.next();
					MapListStore.removeKey(item.key);
				}

			} else {
				MapListStore.clearEntries();
			}
		}
		try {
			WeChatShare.getInstance().unregisterApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Clicks from any view other than the two title buttons are ignored.
		default:
			return;
		case R.id.title_left_btn:
			finish();
			return;
		case R.id.title_right_btn:
			finish();
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		LogUtil.debug(TAG, "onCheckedChanged =" + checkedId);
		// The tab comes from the cloud radio's state, not from checkedId: anything other than a
		// checked cloud radio shows tab 0.
		showTab(cloudRadio.isChecked() ? 1 : 0);
	}

	private void showTab(int index) {
		if (this.contentContainer != null) {
			// Emptying the container first keeps exactly one list inside it. Both lists stay in
			// their fields and are reused when their tab is shown again.
			this.contentContainer.removeAllViews();
			this.tabIndex = index;
			if (index == 0) {
				LogUtil.debug(TAG, "addView is LocalVideoListLayout");
				this.contentContainer.addView(this.localList);
				return;
			}
			// Created on the first visit to tab 1 unless setTabIndex already built one, and reused
			// after that.
			if (cloudList == null) {
				cloudList = new CloudVideoListLayout(context);
			}
			LogUtil.debug(TAG, "addView is CloundVideoListLayout");
			this.contentContainer.addView(this.cloudList);
		}
	}
}
