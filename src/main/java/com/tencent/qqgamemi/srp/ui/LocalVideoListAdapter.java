/*
 * Turns date-grouped VideoInfo lists into a sectioned list and handles every tap on a row: play,
 * preview, share, upload and delete. addVideos groups incoming videos by date and merges them into
 * sections. The count, getChild and view methods then read sections by group and child index. Each
 * bound row stores its VideoInfo, or a VideoItemTag, as view tags, so the single onClick gets the
 * video back without looking up positions. The mode passed to the constructor decides the
 * behaviour. Local mode previews, uploads and deletes files on the device. Shared mode plays in an
 * external player, shares through intents or shareListener, and passes deletion to deleteListener.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.ui.widget.image.AsyncMarkImageView;
import com.tencent.component.utils.WupTools;
import com.tencent.qqgamemi.login.LoginCallBack;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;
import com.tencent.qqgamemi.srp.model.MapListStore;
import com.tencent.qqgamemi.srp.model.VideoInfo;
import com.tencent.qqgamemi.srp.share.ShareHelper;
import com.tencent.qqgamemi.srp.ui.component.AlertDialogBuilder;
import com.tencent.qqgamemi.srp.ui.component.CustomAlertDialog;
import com.tencent.qqgamemi.srp.ui.component.ShareActionListener;
import com.tencent.qqgamemi.srp.ui.component.SectionedAdapter;
import com.tencent.qqgamemi.srp.ui.component.ShareActionSheet;
import com.tencent.qqgamemi.srp.ui.component.SoftInputPopup;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;
import com.tencent.qqgamemi.srp.ui.preview.PreviewFragment;
import com.tencent.qqgamemi.srp.ui.preview.PreviewUiLogic;
import com.tencent.qqgamemi.srp.util.DateUtil;
import com.tencent.qqgamemi.srp.util.SysUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频播放列表适配器
 */
public class LocalVideoListAdapter extends SectionedAdapter implements View.OnClickListener {
    // 播放模式: LOCAL为本地应用里的列表
    public static final int MODE_LOCAL = 0;

    // 播放模式: SHARED为分享列表
    public static final int MODE_SHARED = 1;
    
    private static final int MODE_CLOUD = 2;

    // 播放状态标识：表示正在等待分享前的视频发布
    public static final int STATUS_PENDING = 0;

    // 播放状态标识：表示已准备好播放分享后的视频
    public static final int STATUS_READY = 1;

    // 表示视频信息的extra键
    public static final String EXTRA_VIDEO_INFO = "VideoPlayerActivity.qmi.videoInfo";

    // 表示是否显示删除按钮的extra键
    public static final String EXTRA_DELETE_ICON = "VideoPlayerActivity.DELETEICON";

    // 表示从Q秘启动播放器的extra键
    public static final String EXTRA_QIM_FLAG = "VideoPlayerActivity.QIM";

    // 删除按钮extra的取值
    public static final int FLAG_PLAY = 1;
    
    /**
     * Date groups built by VideoUtil.groupByDate, each cast to VideoGroup when read. addVideos
     * replaces the whole list, rebuildItems empties it in place, and removeSelectedVideo edits it
     * after a local delete.
     */
    private List sections = new ArrayList();

    // 当前播放模式
    int mode = MODE_LOCAL;

    // 上下文环境
    Context context;

    // 视频删除事件处理器
    OnVideoDeleteListener deleteListener;

    // 删除前选中的组索引
    int selectedGroup;

    // 删除前选中的子项索引
    int selectedChild;

    /**
     * Used only for shared-mode shares under the embedded SDK, and called there without a null
     * check, so it must be set before such a share.
     */
    private OnVideoShareListener shareListener;

    /**
     * Called without a null check when an upload is queued, and handed to ShareVideoDialog, so it
     * must be set before local-mode sharing is used.
     */
    private VideoChangeListener refreshListener;

    /**
     * 构造函数
     * 
     * @param context 上下文环境
     * @param mode 播放模式,若mode为{@link #MODE_LOCAL}则播放的是本地视频
     *            {@link #MODE_SHARED}则播放的是分享视频
     */
    public LocalVideoListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 设置视频改变时的刷新事件监听器
     * 
     * @param listener 视频改变刷新事件监听器
     */
    public void setRefreshListener(VideoChangeListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 设置视频删除事件处理器
     * 
     * @param listener 视频删除事件处理器
     */
    public void setDeleteListener(OnVideoDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * 设置视频分享事件处理器
     * 
     * @param listener 视频分享事件处理器
     */
    public void setShareListener(OnVideoShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * 获取视频列表内容
     * 
     * @return sections
     */
    public List ensureItems() {
        // Returns the field itself rather than a copy, so changes a caller makes show up in the
        // adapter.
        return sections;
    }

    public void addVideos(ArrayList videos) {
        // Null or empty input returns early and leaves the current groups untouched.
        if (videos == null || videos.size() == 0) {
            return;
        }
        // New videos are grouped by date first, then merged with the existing groups; the merged
        // list replaces sections. This method does not call notifyDataSetChanged itself.
        List groups = com.tencent.qqgamemi.srp.util.VideoUtil
                .groupByDate(context, videos);
        sections = com.tencent.qqgamemi.srp.util.VideoUtil
                .mergeGroups(sections, groups);
    }

    public void rebuildItems() {
        // Empties the groups in place and does not notify the list.
        if (sections != null) {
            sections.clear();
        }
    }

    @Override
    protected int getGroupCount() {
        return (sections == null ? 0 : sections.size());
    }

    @Override
    protected int getChildCount(int groupIndex) {
        // groupIndex must name an existing group; the child count is the size of that group's
        // video list.
        return (sections == null ? 0 : ((com.tencent.qqgamemi.srp.util.VideoGroup) sections
                .get(groupIndex)).getVideos().size());
    }

    @Override
    protected View getGroupView(int groupIndex, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.section_group_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(((com.tencent.qqgamemi.srp.util.VideoGroup) sections.get(groupIndex)).getTitle());
        return convertView;

    }

    @Override
    public VideoInfo getChild(int groupIndex, int childIndex) {
        // Returns null only when sections is null; otherwise the video at that group and child
        // position.
        return sections == null ? null : (VideoInfo) ((com.tencent.qqgamemi.srp.util.VideoGroup) sections
                .get(groupIndex)).getVideos().get(childIndex);
    }

    @Override
    protected View getChildView(final int groupIndex, final int childIndex,
            View convertView, ViewGroup parent) {
        LocalVideoViewHolder holder;
        if (convertView == null) {
            // A row is inflated and its holder filled only when no recycled view is offered;
            // recycled rows reuse the holder kept in the tag.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.local_video_normal_item, null);
            holder = new LocalVideoViewHolder();
            holder.cover = (AsyncMarkImageView) convertView
                    .findViewById(R.id.video_cover);
            holder.totalTime = (TextView) convertView
                    .findViewById(R.id.txt_total_time);
            holder.totalSize = (TextView) convertView
                    .findViewById(R.id.txt_total_size);
            holder.recordTime = (TextView) convertView
                    .findViewById(R.id.txt_record_time);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.share_icon);
            holder.cancelIcon = (ImageView) convertView
                    .findViewById(R.id.upload_operation_cancle);
            holder.noteIcon = (ImageView) convertView
                    .findViewById(R.id.note_icon);
            holder.divider = convertView.findViewById(R.id.line_driver);
            
            // Default image, play marker and marker position are the same for every row, so they
            // are set once at creation rather than on each bind.
            holder.cover.setAsyncDefaultImage(R.drawable.video_accessory_bg);
            holder.cover.setMarker(R.drawable.video_play_icon);
            holder.cover.setMarkerPosition(1);
            holder.cover.setMarkerVisible(true);
            convertView.setTag(holder);
        }
        holder = (LocalVideoViewHolder) convertView.getTag();
        bindChildView(groupIndex, childIndex, holder, convertView);
        return convertView;
    }

    private void bindChildView(final int groupIndex, final int childIndex,
            LocalVideoViewHolder holder, View convertView) {
        // Rows are recycled, so every text, image, tag, listener and visibility is set again on
        // each bind; anything skipped would keep the previous video's state.
        final VideoInfo video = getChild(groupIndex, childIndex);
        // The cover and share icon carry the bare VideoInfo. The delete icon carries a
        // VideoItemTag so the confirm dialog also knows which group and child to remove.
        holder.cover.setTag(video);
        holder.shareIcon.setTag(video);
        holder.cancelIcon.setTag(new VideoItemTag(this, groupIndex, childIndex, video));
        // Local mode shows the remote cover and play time. Shared mode prefers the local file as
        // cover when one exists and shows a status label in place of the duration.
        if (mode == MODE_LOCAL) {
            holder.cover.setAsyncImageUrl(video.picUrl);
            holder.totalTime.setText(DateUtil.formatPlayTime(video.playTime));
        } else {
            updateShareIcon(holder);
                
            if (!TextUtils.isEmpty(video.localSourceUrl)) {
                holder.cover.setAsyncImageUrl(video.localSourceUrl);
            } else {
                holder.cover.setAsyncImageUrl(video.picUrl);
            }
            // Status 1 shows the play time; statuses 0 and 2 to 5 each show a fixed status text.
            switch (video.videoStatus) {
                case STATUS_PENDING:
                    holder.totalTime.setText("发布中…");
                    break;
                case STATUS_READY:
                    holder.totalTime.setText(DateUtil.formatPlayTime(video.playTime));
                    break;
                case 2:
                    holder.totalTime.setText("发布失败…");
                    break;
                case 3:
                    holder.totalTime.setText("审核未通过…");
                    break;
                case 4:
                    holder.totalTime.setText("已删除…");
                    break;
                case 5:
                    holder.totalTime.setText("审核中…");
                    break;
            }
        }
        holder.cover.setOnClickListener(this);
        holder.totalSize.setText(SysUtil.bytesToMb(video.fileSize) + "MB");
        holder.recordTime.setText(DateUtil.formatDate(video.date));
        holder.shareIcon.setOnClickListener(this);
        holder.cancelIcon.setOnClickListener(this);
        // A row with a direct share type (not -1 or 4) shares straight to that target when tapped;
        // otherwise the tap behaves like a cover tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShareDisabled(video.shareType)) {
                    onShareClick(video, video.shareType);
                }else{
                    onVideoClick(video);
                } 
            }
        });
        // Runs after the mode-specific text, so for a direct share type it overwrites the
        // totalTime and recordTime set above.
        bindShareState(holder, video);
        // Hides the divider under the last video of a group; in a group of 3, only childIndex 2
        // hides it.
        if (childIndex == getChildCount(groupIndex) - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    private void updateShareIcon(LocalVideoViewHolder holder) {
        // The icon is hidden only under the embedded SDK when neither WeChat nor QQ sharing is
        // available; outside the embedded SDK it always shows.
        if (QMiApi.getInstance(context).isEmbedSDK() && !SysUtil.hasWxShare(context)
                && !SysUtil.hasQqShare(context)) {
            holder.shareIcon.setVisibility(View.GONE);
        } else {
            holder.shareIcon.setVisibility(View.VISIBLE);
        }
    }

    private boolean isShareDisabled(int shareType) {
        // Share types -1 and 4 have no direct target; 0 to 3 pick a target in bindShareState,
        // onShareClick and reportShareAction.
        return (shareType == -1 || shareType == 4);
    }

    private void bindShareState(LocalVideoViewHolder holder, VideoInfo video) {
        // Default icon, kept when shareType is -1, 4 or any value outside 0 to 3.
        int resId = R.drawable.chatplug_video_share_icon;
        // Without a direct target, size and delete icon stay visible and the note icon shows only
        // for type 4. With a target 0 to 3, the target's icon and name replace the record time,
        // and size and delete icon are hidden. For example, shareType 1 selects share_qzone_icon.
        if (isShareDisabled(video.shareType)) {
            if (video.shareType == 4) {
                holder.noteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.noteIcon.setVisibility(View.GONE);
            }
            holder.totalSize.setVisibility(View.VISIBLE);
            holder.cancelIcon.setVisibility(View.VISIBLE);
        } else {
            holder.totalTime.setText("已完成");
            StringBuffer buf = new StringBuffer();
            buf.append("点击此处，快速分享至");
            switch (video.shareType) {
                case 0:
                    buf.append("QQ好友");
                    resId = R.drawable.share_qq_icon;
                    break;
                case 1:
                    buf.append("QQ空间");
                    resId = R.drawable.share_qzone_icon;
                    break;
                case 2:
                    buf.append("微信好友");
                    resId = R.drawable.share_weixin_icon;
                    break;
                case 3:
                    buf.append("朋友圈");
                    resId = R.drawable.share_circle_icon;
                    break;
            }
            holder.recordTime.setText(buf.toString());
            holder.totalSize.setVisibility(View.GONE);
            holder.cancelIcon.setVisibility(View.GONE);
            holder.noteIcon.setVisibility(View.VISIBLE);
        }
        // Set after the switch so it reflects whichever case ran.
        holder.shareIcon.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        // Each case reads back the tag that bindChildView stored on the tapped view.
        switch (v.getId()) {
            case R.id.upload_operation_cancle:
                // Read before the dialog opens and captured by the confirm listener, which may run
                // after the row has been rebound.
                final VideoItemTag tag = (VideoItemTag) v.getTag();
                showConfirmDialog("确定删除？", "即将删除视频文件，删除后将无法撤回！",
                        R.string.chatplug_upload_video_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                VideoInfo video = tag.video;
                                // Copied into fields because removeSelectedVideo reads the
                                // position from selectedGroup and selectedChild.
                                selectedGroup = tag.groupIndex;
                                selectedChild = tag.childIndex;
                                // Local mode deletes the file, removes the entry from sections and
                                // then notifies the list. In shared mode deletion is handed to
                                // deleteListener, which must be set, and this adapter does not
                                // remove the row itself.
                                if (mode == MODE_LOCAL) {
                                    deleteLocalFile(video.localSourceUrl);
                                    removeSelectedVideo();
                                    LocalVideoListAdapter.this.notifyDataSetChanged();

                                } else {
                                    deleteListener.onDeleteVideo(video.gamePackageName, video.videoId);
                                }
                             UserAccessStatics.addQMiAction(2047, context);
                                dialog.dismiss();
                            }
                        }, R.string.chatplug_upload_video_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.video_cover:
                VideoInfo video = (VideoInfo) v.getTag();
                onVideoClick(video);
                break;
            case R.id.share_icon:
                final VideoInfo sharedVideo = (VideoInfo) v.getTag();
                // A direct share type shares at once; otherwise a share sheet lets the user pick a
                // target.
                int shareType = sharedVideo.shareType;
                if (!isShareDisabled(shareType)) {
                    onShareClick(sharedVideo, shareType);
                } else {
                    ShareActionSheet shareDialog = new SoftInputPopup(
                            context);
                    // Under the embedded SDK, QQ and WeChat follow the game's share rights.
                    // Otherwise both are enabled.
                    shareDialog.setShareItemsVisible(mode == MODE_LOCAL, QMiApi.getInstance(context).isEmbedSDK() ? SysUtil.hasQqShare(context) : true, QMiApi.getInstance(context).isEmbedSDK() ? SysUtil.hasWxShare(context) : true);
                    shareDialog.setActionListener(new ShareActionListener() {
                        @Override
                        public void onItemSelected(int shareType) {
                            // The chosen item's share type replaces the video's own type for this
                            // share.
                            onShareClick(sharedVideo, shareType);
                        }
                    });
                    shareDialog.show();
                }
                break;
        }
    }

    private void onVideoClick(VideoInfo video) {
        // Local mode always opens the preview. Shared mode plays when status is 1 or a local file
        // path exists. Otherwise it shows a timed message for statuses 0 and 2 to 5, and nothing
        // for other values.
        if (mode == MODE_LOCAL) {
            openPreview(video);
        } else {
            if (video.videoStatus == STATUS_READY) {    // 视频已发布
                playVideo(video);
            }else{
                if (!TextUtils.isEmpty(video.localSourceUrl)) {  // 本地视频路径有效，直接播放
                    playVideo(video);
                } else {                // 否则按视频状态提示
                    String errMsg = null;
                    switch (video.videoStatus) {
                        case STATUS_PENDING:
                            errMsg = "努力发布中，小主稍安勿躁!";
                            break;
                        case 2:
                            errMsg = "发布失败，请重新上传视频吧!";
                            break;
                        case 3:
                            errMsg = "审核未通过，小主选择其他视频分享吧!";
                            break;
                        case 4:
                            errMsg = "视频已被删除，视频已无效!";
                            break;
                        case 5:
                            errMsg = "努力审核中，小主稍安勿躁!";
                            break;
                    }
                    if(errMsg != null){
                        TimedDialog.makeText(context, errMsg,
                                1000).show();
                    }
                }
            }
        }
    }

    private void playVideo(VideoInfo video) {
    
        // Needs the app checked by SysUtil.isGameJoyInstalled; when it is missing, a download is
        // started instead and nothing plays.
        if (SysUtil.isGameJoyInstalled(context)) {
            
            UserAccessStatics.addQMiAction(2034, context);
            // The VideoInfo is converted to its play-info form and WUP-encoded to bytes, sent as
            // the EXTRA_VIDEO_INFO extra.
            byte[] wupBufferData = WupTools.encodeWup(VideoInfo
                    .toVideoPlayInfo(video));

            Intent intent = new Intent("com.tencent.gamejoy.VIDEO_PLAYER");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is required when context is not an Activity, since startActivity otherwise
            // fails from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            intent.putExtra(EXTRA_VIDEO_INFO, wupBufferData);
            intent.putExtra(EXTRA_QIM_FLAG, true);
            intent.putExtra(EXTRA_DELETE_ICON, FLAG_PLAY);
            context.startActivity(intent);
            
        } else {
        
            QMiApi.startDownLoadGameJoy("screencapshare");
            
        }
    }

    private void openPreview(VideoInfo video) {
        UserAccessStatics.addQMiAction(2033, context);
        // Starts the preview through the plugin helper rather than context.startActivity. It
        // passes auto-play, embedded preview mode and the local file path.
        Intent intent = new Intent(context, PreviewFragment.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PreviewUiLogic.AUTO_PLAY_KEY, true);
        intent.putExtra(PreviewUiLogic.PREVIEW_MODE_KEY, PreviewUiLogic.PREVIEW_MODE_EMBEDDED);
        intent.putExtra(PreviewUiLogic.VIDEO_URL_KEY, video.localSourceUrl);
        SCRPlugin.getInstance().getPluginHelper().startActivity(context, SCRPlugin.getInstance(), intent);
        
    }

    private void onShareClick(VideoInfo video, int shareType) {
        // Local mode without a direct target opens ShareVideoDialog for the user to pick one; with
        // a target it uploads, after login if needed. Shared mode hands off to shareListener under
        // the embedded SDK, otherwise it sends a share intent.
        if (mode == MODE_LOCAL) {
            if (isShareDisabled(shareType)) {
                ShareVideoDialog dialog = new ShareVideoDialog(context, video.gamePackageName, video.localSourceUrl, 1);
                dialog.uploadListener = refreshListener;
                dialog.show();
            } else {
                // Once queued (after login if needed), refreshListener is told and the share type
                // is saved against the file path.
                requireLoginThenUpload(video.localSourceUrl,video.gamePackageName, shareType);
            }
        } else {
            if(QMiApi.getInstance(context).isEmbedSDK()){
                shareListener.onShareVideo(shareType, video);
            }else{
                shareVideo(video,shareType);
            }
        }
        // Reached on every path, including when only the dialog was opened, so types -1 and 4 are
        // reported too.
        reportShareAction(shareType);
    }

    private void shareVideo(VideoInfo video, int shareType) {
        if (SysUtil.isGameJoyInstalled(context)) {
            // The share uses picUrl as its image URL when set and falls back to the local file
            // path.
            String url = TextUtils.isEmpty(video.picUrl) ? video.localSourceUrl
                    : video.picUrl;
            ShareHelper.sendShareVideoIntent(context, shareType, video.videoId,
                    video.fileDesc, url, video.fileName);
        } else {
        
            QMiApi.startDownLoadGameJoy("screencapshare");
            
        }
    }

    private void reportShareAction(int shareType) {
        // Each of types 0 to 3 maps to one code for local mode and one for shared mode, and 4 has
        // one code for both. Any other type reports -1. Example: shareType 1 in shared mode
        // reports 2043.
        int action = -1;
        switch (shareType) {
            case 0:
                action = mode == MODE_LOCAL ? 2038 : 2042;
                break;
            case 1:
                action = mode == MODE_LOCAL ? 2039 : 2043;
                break;
            case 2:
                action = mode == MODE_LOCAL ? 2036 : 2040;
                break;
            case 3:
                action = mode == MODE_LOCAL ? 2037 : 2041;
                break;
            case 4:
                action = 2035;
            default:
                break;
        }
        UserAccessStatics.addQMiAction(action, context);
    }

    public void removeSelectedVideo() {
        // Uses the position stored by the delete dialog. A group with fewer than 2 videos is
        // dropped whole so no empty date header remains; otherwise only that child is removed.
        // Does not notify the list.
        if (getChildCount(selectedGroup) < 2) {
            sections.remove(selectedGroup);
        } else {
            ((com.tencent.qqgamemi.srp.util.VideoGroup) sections.get(selectedGroup)).getVideos().remove(selectedChild);
        }
    }

    private void showConfirmDialog(String title, String tip,
            int okTextResourceId, DialogInterface.OnClickListener okListener,
            int cancelTextResourceId, DialogInterface.OnClickListener cancelListener) {
        CustomAlertDialog dialog = buildConfirmDialog(title, tip, okTextResourceId,
                okListener, cancelTextResourceId, cancelListener);
        dialog.show();
    }

    private CustomAlertDialog buildConfirmDialog(String title, String tip,
            int okTextResourceId, DialogInterface.OnClickListener okListener,
            int cancelTextResourceId, DialogInterface.OnClickListener cancelListener) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(tip);
        // Passing -1 as a resource id leaves that button off the dialog.
        if (okTextResourceId != -1) {
            builder.setPositiveButton(okTextResourceId, okListener);
        }
        if (cancelTextResourceId != -1) {
            builder.setNegativeButton(cancelTextResourceId, cancelListener);
        }
        return builder.create();
    }

    private void deleteLocalFile(String fileUrl) {
        File file = new File(fileUrl);
        // Does nothing when no file exists at the path.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A null path or package name returns without queuing anything.
     */
    private void uploadVideoRecord(final String videoPath,
            final String packageName, int shareType) {

        if (videoPath == null || packageName == null) {
            return;
        }
        // The upload manager instance is looked up by the uin of the current account from the
        // plugin context.
        UploadManager uploadMgr = UploadManager
                .getInstance(QMiApi
                        .getInstance(SCRPlugin.getInstance().getContext())
                        .getUin());
        final UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.packageName = packageName;
        uploadRequest.extraInfo = null;
        uploadRequest.filePath = videoPath;
        // Queues the request; the upload itself is carried out by UploadManager.
        uploadMgr.addTask(uploadRequest);
        refreshListener.onDataChanged();
        MapListStore.putEntry(videoPath, shareType);
    }
    
    private void requireLoginThenUpload(final String videoPath, final String packageName, final int shareType) {
		// Already logged in: upload at once. Otherwise login is started, and only onLoginSuccess
		// uploads; cancel or close drop the request without any message.
		if (QMiApi.isLogined()) {
			uploadVideoRecord(videoPath,packageName, shareType);
		} else { 
			QMiApi.getInstance(context).login(new LoginCallBack() {
				@Override
				public void onLoginSuccess() {
					uploadVideoRecord(videoPath,packageName, shareType);
				}

				@Override
				public void onLoginCancel() {
				}

				@Override
				public void onLoginClose() {
				}
			});
		}
	}

}
