/*
 * Floating panel for managing videos, with two tabs: local videos for the current game package and
 * cloud videos. The tabs live in a TotalTabLayout and the pages in a ViewPager. onCreate builds
 * the panel in order: WeChat share setup, then title bar, tabs and pages. A tab click goes onClick
 * → selectPage → switchTab, which updates the tab highlight and currentIndex, then scrolls the
 * pager. Page changes and the delayed tab switch come back through listener and task objects that
 * hold this panel. onDestroy clears upload entries from MapListStore and unregisters WeChat share
 * before the base teardown.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.model.MapListStore;
import com.tencent.qqgamemi.srp.ui.component.TotalTabLayout;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.wxshare.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class VideoManagerDialog extends SRPFloatPanel implements View.OnClickListener {

    /**
     * Each position in this array is also a tab view id and a pager position. switchTab hardcodes
     * the range 0..1, which matches these two entries.
     */
    int[] tabTitles = { R.string.local_video, R.string.other_video};
    Context context;
    ViewPager viewPager;

    TotalTabLayout tabLayout;
    private List pages;
    private View localPage;
    private View cloudPage;
    /**
     * Starts at 0 to match positionIndicator(0) and the pager's first page. switchTab ignores a
     * request for the tab already recorded here.
     */
    private int currentIndex = 0;

    private int tabIndex = 0;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * PanelHandler bound to this panel on the main thread. It receives the share-rights request
     * result and the delayed tab-switch task.
     */
    private Handler dataHandler = new PanelHandler(this, Looper.getMainLooper());

    public VideoManagerDialog(Context activity) {
        super(activity);
        this.context = activity;
    }

    public void setTabIndex(int index) {
        tabIndex = index;
        if (index == 1) {
            // Only tab 1 schedules a switch, 100 ms later, because tab 0 is already the initial
            // tab.
            dataHandler.postDelayed(new TabSwitchTask(this, index), 100);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_manager;
    }

    private void initView() {
        // Embedded SDK only. With a known app id, WeChat share is registered at once. Otherwise
        // this package's videos are requested into dataHandler.
        if (QMiApi.getInstance(context).isEmbedSDK()) {
            String wxAppId = SysUtil.getWxAppId(context);
            if (wxAppId != null) {
                WeChatShare.getInstance().registerApp(getContext().getApplicationContext(), wxAppId);
            } else {
                VideoManager.getInstance().requestShareRights(dataHandler);
            }
        }
        ((TextView) findViewById(R.id.title_text)).setText(context.getResources().getString(R.string.video_manager));
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        findViewById(R.id.icon_video).setVisibility(View.VISIBLE);
        ImageView closeBtn = ((ImageView) findViewById(R.id.title_right_btn));
        closeBtn.setOnClickListener(this);

        // Tabs come before pages. The tab views get ids 0 and 1 here, and clicks on them later
        // drive the pager.
        initTabs();
        initPages();
    }

    private void initTabs() {
        tabLayout = (TotalTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTitles(getContext(), tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            View tab = tabLayout.getTabView(i);
            if (tab != null) {
                // Setting the id to the tab's index lets onClick's default branch pass it straight
                // to selectPage as a page position.
                tab.setId(i);
                tab.setOnClickListener(this);
            }
        }
        tabLayout.positionIndicator(0);
    }

    private void initPages() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pages = new ArrayList();

        String gamePkg = QMiApi.getInstance(context).getCurrentPackageName();

        localPage = new LocalVideoListLayout(context, gamePkg);
        ((LocalVideoListLayout) localPage).setChangeTabListener(new LocalTabListener(this));
        cloudPage = new CloudVideoListLayout(context);
        pages.add(localPage);
        pages.add(cloudPage);
        // The page list order, local first and then cloud, defines pager positions 0 and 1, so it
        // must stay in step with tabTitles.
        viewPager.setAdapter(new VideoPagerAdapter(this, pages));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A null upload list leaves the store untouched. An empty list clears every entry.
        // Otherwise only the keys of the listed uploads are removed.
        List listTasks = UploadManager.getInstance(QMiApi.getInstance(context).getUin()).getItems(UploadRequest.class);
        if (listTasks != null) {
            if (listTasks.size() > 0) {
                for (UploadItem task:(List<UploadItem>)listTasks) {
                    MapListStore.removeKey(task.key);
                }
            } else {
                MapListStore.clearEntries();
            }
        }
        // A failing unregister is printed and swallowed so super.onDestroy still runs.
        try {
            WeChatShare.getInstance().unregisterApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Returns the title resource of the newly selected tab, or -1 when the index is the current
     * tab or outside 0..1. For example, from tab 0, switchTab(1) clears both highlights, selects
     * tab 1, records action 2032 and returns R.string.other_video. Calling switchTab(1) again then
     * returns -1.
     */
    final int switchTab(int index) {
        int tabTitleRes = -1;
        if ((index != currentIndex) && (index >= 0) && (index <= 1)) {
            for (int i = 0; i < 2; i++) {
                tabLayout.setTabSelected(i, false);
            }
            currentIndex = index;
            tabLayout.setTabSelected(index, true);
            if (index == 0) {
                UserAccessStatics.addQMiAction(2031, getContext());
            } else {
                UserAccessStatics.addQMiAction(2032, getContext());
            }
            tabTitleRes = tabTitles[index];
        }
        return tabTitleRes;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                finish();
                break;
            default:
                // Any id other than the two title buttons is treated as a tab index set in
                // initTabs.
                selectPage(view.getId(), true);
                break;
        }
    }

    protected void selectPage(int position, boolean smoothScroll) {
        // The guard checks the tab layout's own current index and the tab count. A click on the
        // tab already shown, or an id outside 0..length-1, does nothing.
        if ((position != tabLayout.getcurrentIndex()) && (position >= 0) && (position <= tabTitles.length - 1)) {
            switchTab(position);
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }
}
