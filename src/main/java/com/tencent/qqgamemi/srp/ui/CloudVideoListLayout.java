/*
 * Builds a pull-to-refresh list of the current package's videos, with the upload queue shown as a
 * header above them. Construction inflates the layout once, wires adapters and listeners, then
 * applies the login state: when logged in it loads the uploads for the current uin, subscribes to
 * upload list changes and starts a refresh. Pages of PAGE_SIZE videos are requested from
 * VideoManager by offset, and results come back through resultHandler on the main looper. The
 * upload subscription is dropped when the view is detached.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.ui.widget.adapter.HeaderAdapter;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.http.upload.ListListener;
import com.tencent.qqgamemi.srp.http.upload.TaskListener;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;
import com.tencent.qqgamemi.srp.model.VideoInfo;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.QQGamePullToRefreshListView;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.OnPullListener;

public class CloudVideoListLayout extends LinearLayout {

	public static final String ALL_PACKAGES_KEY = "LocalVideoActivity.allPackages";

	private View rootView;
	Context context;
	QQGamePullToRefreshListView listView;
	LocalVideoListAdapter videoAdapter;
	UploadListAdapter uploadAdapter;
	public static final int PAGE_SIZE = 20;
	private LayoutInflater inflater = null;
	View loginBar;

	LinearLayout footerView;

	HeaderAdapter headerAdapter = null;
	public static final String TAG = "CloudVideoListLayout";

	/**
	 * Main-looper handler used to post header refreshes so they run on the UI thread after the
	 * current work.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	LinearLayout uploadListContainer;
	TextView uploadTitle;
	/**
	 * Offset of the last page requested; reload resets it and loadNextPage advances it.
	 */
	int loadOffset = 0;
	ListListener uploadListener = new CloudVideoListCallback(this);
	int shareType;
	VideoInfo selectedVideo;

	private TaskListener uploadCallback = new UploadListener(this);
	private OnPullListener loadMoreListener = new PullRefreshListener(this);
	/**
	 * Created on the main looper so the video list results that VideoManager sends back are
	 * handled on the UI thread.
	 */
	Handler resultHandler = new VideoListHandler(this, Looper.getMainLooper());



	/**
	 * Inflation and view setup run only while rootView is null, so whichever constructor is used
	 * builds the view tree once.
	 */
	private void init(Context context) {

		this.context = context;
		if (rootView == null) {
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent; initViews adds it to this layout with match-parent
			// params.
			rootView = inflater.inflate(R.layout.chatplug_local_video_list, null);
			initViews();
		}

	}

	private void initViews() {
		listView = (QQGamePullToRefreshListView) rootView.findViewById(
				R.id.local_video_list);
		listView.setShowViewWhilePull(true);
		listView.setShowViewWhileRefreshing(true);
		listView.setRefreshingLabel("正在刷新");
		listView.setPullLabel("下拉可以刷新");
		listView.setPullAnimationEnabled(false);
		// A pull-down triggers CloudRefreshListener, and reaching the end triggers
		// loadMoreListener, which drives paging.
		listView.setOnRefreshListener(new CloudRefreshListener(this));
		listView.setLoadMoreEnabled(true);
		listView.setOnLoadMoreListener(loadMoreListener);

		loginBar = rootView.findViewById(R.id.login_bar);

		LinearLayout uploadLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.upload_layout, null);
		uploadTitle = (TextView) uploadLayout.findViewById(R.id.txt_upload_title);
		uploadListContainer = (LinearLayout) uploadLayout.findViewById(R.id.uploadListContainer);

		videoAdapter = new LocalVideoListAdapter(context, LocalVideoListAdapter.MODE_SHARED);
		videoAdapter.setDeleteListener(new DeleteCallback(this));
		videoAdapter.setShareListener(new ShareCallback(this));
		uploadAdapter = new UploadListAdapter(uploadCallback, context);
		// The observer lets the header react when the upload list changes.
		uploadAdapter.registerDataSetObserver(
				new ListDataObserver(this));

		// The upload list is a header above the local videos. Header and footer are hidden while
		// videoAdapter is empty, unless there are uploads (UploadListRefresher).
		headerAdapter = new HeaderAdapter(videoAdapter);
		headerAdapter.addHeader(uploadLayout);
		headerAdapter.setHeaderFooterVisibleWhenEmpty(false);

		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.video_footer_layout, null);
		footerView.setOnClickListener(new MyVideosClickListener(this));

		((ListView) listView.getRefreshableView()).setAdapter(headerAdapter);

		// Posted rather than run directly, so the header refresh happens after setup has finished
		// on the main thread.
		refreshUploadHeader();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(params);
		addView(rootView);

		// Must come last: it uses uploadAdapter, listView and loginBar, which are all assigned
		// above.
		updateLoginState();
	}


	public void updateLoginState() {
		// The bar is shown first and the login click listener attached on each call; only a
		// logged-in user gets it hidden again.
		loginBar.setVisibility(View.VISIBLE);
		loginBar.findViewById(R.id.login_linear).setOnClickListener(
				new LoginClickListener(this));

		if (QMiApi.isLogined()) {
			// Uploads are looked up per uin, so the adapter data and the listener belong to the
			// account logged in at the time of this call.
			uploadAdapter.setDatas(UploadManager.getInstance(QMiApi
					.getInstance(context).getUin()).getItems(
					UploadRequest.class));
			UploadManager.getInstance(QMiApi.getInstance(context).getUin())
					.addListListener(uploadListener);
			// Posted to resultHandler, so the waiting state is shown on the main thread after this
			// call returns.
			resultHandler.post(new ShowWaitRunnable(this));
			listView.setRefreshing(false);
			loginBar.setVisibility(View.GONE);
		}
	}

	

	final void refreshUploadHeader() {
		mainHandler.post(new UploadListRefresher(this));
	}

	public void reload() {
		// The footer is taken off before reloading so the fresh first page starts without it.
		if (listView != null && headerAdapter.isFooterExists(footerView)) {
			headerAdapter.removeFooter(footerView);
		}

		loadOffset = 0;
		loadVideos(loadOffset);
	}

	/**
	 * Each call moves one page ahead: after reload the offsets requested are 0, then 20, then 40.
	 */
	final void loadNextPage() {
		loadOffset += PAGE_SIZE;
		loadVideos(loadOffset);
	}

	/**
	 * Requests PAGE_SIZE videos starting at offset for the package QMiApi reports as current;
	 * results go to resultHandler.
	 */
	private void loadVideos(int offset) {
		VideoManager.getInstance().requestVideoList(
				QMiApi.getInstance(context).getCurrentPackageName(), offset,
				PAGE_SIZE, resultHandler);
	}
	
	public CloudVideoListLayout(Context context) {
		super(context);
		init(context);

	}

	public CloudVideoListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CloudVideoListLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtil.i(TAG, "onDetachedFromWindow...");
		// Unsubscribes from the UploadManager of the uin current at detach, which matches the
		// registration in updateLoginState while the account is unchanged.
		UploadManager.getInstance(QMiApi.getInstance(context).getUin())
				.removeListListener(uploadListener);
	}
}
