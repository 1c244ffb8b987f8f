/*
 * Float panel with two pages: local videos at index 0 and cloud videos at index 1, shown in a
 * ViewPager under a TotalTabLayout. Tab clicks, pager swipes and the local page's tab-change
 * callback all reach selectTab, which tracks currentTab and sends statistics. When the panel is
 * destroyed, it clears MapListStore keys for pending uploads and unregisters WeChatShare.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;
import com.tencent.qqgamemi.srp.model.MapListStore;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.ui.component.TotalTabLayout;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.wxshare.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class VideoManagerPanel extends SRPFloatPanel implements View.OnClickListener {

	/**
	 * This count must match the number of titles and pages, because selectTab's loop uses it.
	 */
	private static final int PAGE_COUNT = 2;

	Context context;
	private Handler handler;
	ViewPager viewPager;
	List pageViews;
	private View localPage;
	private View cloudPage;
	int[] tabTitles;
	private int currentTab;
	TotalTabLayout tabLayout;
	int initialTab;

	/**
	 * initialTab picks the page shown on open. Only the value 1 triggers a delayed switch; any
	 * other value leaves the panel on page 0.
	 */
	public VideoManagerPanel(Context context, int initialTab) {
		super(context);
		tabTitles = new int[] { R.string.local_video, R.string.other_video };
		currentTab = 0;
		this.initialTab = 0;
		// The handler runs on the main looper, so the posts from initPager and the share-rights
		// reply run on the UI thread.
		handler = new PanelHandler(this, Looper.getMainLooper());
		this.context = context;
		this.initialTab = initialTab;
	}

	public static void open(Context context, int initialTab) {
		new VideoManagerPanel(context, initialTab).show();
	}

	@Override
	protected void onCreate() {
		super.onCreate();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.video_manager;
	}

	@Override
	protected void initViews() {
		// Only in embed-SDK mode: an app id known locally registers at once. Otherwise,
		// requestShareRights receives the PanelHandler, whose 10202 case registers the app once
		// SysUtil returns an id.
		if(QMiApi.getInstance(context).isEmbedSDK()) {
			String wxAppId = SysUtil.getWxAppId(context);
			if(wxAppId != null) {
				WeChatShare.getInstance().registerApp(getContext().getApplicationContext(), wxAppId);
			}
			else {
				VideoManager.getInstance().requestShareRights(handler);
			}
		}
		((TextView) findViewById(R.id.title_text)).setText("视频管理");
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		((ImageView) findViewById(R.id.title_right_btn))
				.setVisibility(View.GONE);
		initTabs();
		initPager();
	}

	/**
	 * Each tab view's id is set to its index, so the default branch of onClick can use the id as
	 * the tab index.
	 */
	private void initTabs() {
		tabLayout = (TotalTabLayout) findViewById(R.id.tab_layout);
		tabLayout.setTitles(getContext(), tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            final View tabView = tabLayout.getTabView(i);
            if (tabView != null) {
                tabView.setId(i);
                tabView.setOnClickListener(this);
            }
        }
        tabLayout.positionIndicator(0);
	}

	/**
	 * The order of pageViews fixes the indexes: local is 0 and cloud is 1, as PanelTabListener and
	 * the tab titles expect.
	 */
	private void initPager() {
		viewPager = (ViewPager)findViewById(R.id.vPager);
		pageViews = new ArrayList();
		String packageName = QMiApi.getInstance(context)
				.getCurrentPackageName();
		localPage = new LocalVideoListLayout(context, packageName);
		((LocalVideoListLayout) localPage)
				.setChangeTabListener(new PanelTabListener(this));
		cloudPage = new CloudVideoListLayout(context);
		pageViews.add(localPage);
		pageViews.add(cloudPage);
		viewPager.setAdapter(new VideoPagerAdapter(this, pageViews));
		// The pager always starts on page 0, and tab 1 is applied 100 ms later through
		// InitialTabRunnable.
		viewPager.setCurrentItem(0);
		if (initialTab == 1)
			handler.postDelayed(new InitialTabRunnable(this), 100L);
		// The page listener is attached last, so the earlier setCurrentItem(0) does not call
		// selectTab.
		viewPager.setOnPageChangeListener(new PanelPageListener(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Upload items are read for the current uin. If some exist, only their keys are removed from
	 * MapListStore. If the list is empty, all entries are cleared. If it is null, nothing is
	 * removed.
	 */
	@Override
	protected void onDestroy() {

		List<UploadItem> uploadList = UploadManager.getInstance(QMiApi.getInstance(context).getUin())
				.getItems(UploadRequest.class);

		if(uploadList != null)
		{
			if(uploadList.size() > 0)
			{
					for (UploadItem item : uploadList)
					{
						MapListStore.removeKey(item.key);
					}
			}
			else
			{
				MapListStore.clearEntries();
			}
		}

		// Any exception from unregistering is printed, so super.onDestroy still runs.
		try {
			WeChatShare.getInstance().unregisterApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Returns the selected tab's title resource, or -1 when the index equals currentTab or lies
	 * outside 0..1. For example, with currentTab 0, selectTab(1) clears both tabs, marks tab 1,
	 * records action 2032 and returns tabTitles[1]. A second selectTab(1) returns -1 without doing
	 * anything.
	 */
	final int selectTab(int index) {
		int titleResId = -1;
		if (index == currentTab || index < 0 || index > 1)
			return titleResId;
		for (int i = 0; i < PAGE_COUNT; i++)
			tabLayout.setTabSelected(i, false);

		currentTab = index;
		tabLayout.setTabSelected(index, true);
		if (index == 0)
			UserAccessStatics.addQMiAction(2031, getContext());
		else
			UserAccessStatics.addQMiAction(2032, getContext());
		titleResId = tabTitles[index];

		return titleResId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			switchTab(v.getId(), true);
			break;
		case R.id.title_left_btn:
			finish();
			break;
		}
	}

	/**
	 * The check compares with the tab layout's index rather than currentTab. Moving the pager then
	 * fires onPageSelected, whose selectTab call returns early because currentTab already equals
	 * the index.
	 */
	protected void switchTab(int index, boolean smoothScroll) {
		if (index == tabLayout.getcurrentIndex())
			return;
		if (index < 0 || index > tabTitles.length - 1)
			return;
		selectTab(index);
		viewPager.setCurrentItem(index, smoothScroll);
	}

}
