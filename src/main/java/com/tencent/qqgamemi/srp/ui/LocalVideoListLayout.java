/*
 * One tab of recorded videos. It inflates a list with an empty view, fills the adapter at once
 * from cached records, then asks the video manager for a fresh load whose result arrives through a
 * main-looper handler. The tab key picks the data set: the all-packages key means every cached
 * video, any other key means a single package, and null (as with the XML constructors) skips both
 * lookups. Adapter data changes are forwarded to changeTabListener, which must be set before the
 * first such change.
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

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.ui.component.QQGameEmptyView;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.PullToRefreshBase;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.QQGamePullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地录制视频 tab 页
 *
 */
public class LocalVideoListLayout extends LinearLayout {
    public static final String ALL_PACKAGES_KEY = "LocalVideoActivity.allPackages";

    private Context context;

    private View rootView;

    private LayoutInflater inflater = null;

    private String tabKey; // 标示 tab 页的 key(packageName)

    private QQGamePullToRefreshListView listView; // 列表视图，加载视频信息的

    LocalVideoListAdapter adapter; // 视频列表的 Adapter

    QQGameEmptyView emptyView; // 此视图对应列表数据为空时显示的视图

    ChangeTabListener changeTabListener; // 当视频列表内容变化时要通知的监听器

    /**
     * Field initializers run before the constructor body, so the handler exists when init starts
     * the load; it delivers results on the main thread, where the adapter and views may be
     * touched.
     */
    private Handler handler = new LocalVideoHandler(this, Looper.getMainLooper());

    public void setChangeTabListener(ChangeTabListener changeTabListener) {
        this.changeTabListener = changeTabListener;
    }

    public LocalVideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocalVideoListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LocalVideoListLayout(Context context, String tabKey) {
        super(context);
        this.tabKey = tabKey;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Guards against inflating and loading a second time if init runs again.
        if (rootView == null) {
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.chatplug_local_video_list, null);

            initViews();
            loadVideos();
        }
    }

    private void initViews() {
        listView = (QQGamePullToRefreshListView) rootView.findViewById(R.id.local_video_list);
        // 空视图
        emptyView = (QQGameEmptyView) rootView.findViewById(R.id.video_list_empty_view);
        emptyView.setMessage(R.string.video_list_empty_text);
        // The layout's own empty view shows the loading and empty texts, not the list's default one.
        listView.setEmptyEnabled(false);
        listView.setEmptyView(emptyView);
        // 禁用下拉刷新功能
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The adapter is created after the views but before loadVideos, which fills it and hands
        // it to the list.
        adapter = new LocalVideoListAdapter(context, LocalVideoListAdapter.MODE_LOCAL);
    }

    /**
     * 开始加载录制完成的视频，先加载缓存的视频记录。再同步本地的新录制的视频
     */
    private void loadVideos() {
        List cachedVideos = null;

        // With a null key, cachedVideos stays null when it is handed to the adapter.
        if (tabKey != null) {
            if (tabKey.equals(ALL_PACKAGES_KEY)) {
                cachedVideos= VideoManager.getInstance().getCachedVideos();
            } else {
                cachedVideos= VideoManager.getInstance().getLocalVideos(tabKey);
            }
        }

        // 缓存的本地视频信息
        adapter.addVideos((ArrayList) cachedVideos);

        // 监听视频数据改变事件
        adapter.setRefreshListener(new AdapterListenerBridge(this));

        // 列表设置Adapter
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);

        // The root was inflated without a parent, so it gets explicit params to fill this layout.
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.addView(rootView);
        if (tabKey != null) {
            // This message shows while the load runs; the handler later replaces it with the
            // empty-list tip.
            emptyView.setMessage(R.string.chatplug_local_video_loading);

            if (tabKey.equals(ALL_PACKAGES_KEY)) {
                // Both calls receive the handler, which gets the ScanResult as its message object.
                VideoManager.getInstance().loadAllLocalVideos(handler);
            } else {
                VideoManager.getInstance().loadLocalVideos(tabKey, handler);
            }
        }
    }
}
