/*
 * Backs a list of recorded videos (VideoUtil.VideoFile items), inflating each row from the
 * plugin's context and reusing rows through a ViewHolder kept in the view's tag. Each row shows an
 * async-loaded cover, duration, size in MB and taken time. A single shared click listener on the
 * cover reads the row's file from the cover container's tag, which is set on every bind, and
 * reports its path to the OnVideoClickListener given to the constructor.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.ui.widget.MarkFrameLayout;
import com.tencent.component.ui.widget.adapter.SafeAdapter;
import com.tencent.component.ui.widget.image.AsyncImageView;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.util.DateUtil;
import com.tencent.qqgamemi.srp.util.Utility;
import com.tencent.qqgamemi.srp.util.VideoUtil;

public class VideoListAdapter extends SafeAdapter<VideoUtil.VideoFile> {
	
	public interface OnVideoClickListener {
		void onVideoClick(String videoPath);
	}
	
	/**
	 * A single shared instance; it does nothing when no listener was given, and otherwise relies
	 * on getView having tagged the clicked container with its VideoFile.
	 */
	private View.OnClickListener mCoverClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			OnVideoClickListener listener = mVideoClickListener;
			if(listener != null) {
				VideoUtil.VideoFile vf = (VideoUtil.VideoFile) v.getTag();
				listener.onVideoClick(vf.videoPath);
			}
		}
	};
	
	private OnVideoClickListener mVideoClickListener;
	
	public VideoListAdapter(OnVideoClickListener videoClickListener) {
		mVideoClickListener = videoClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Marker, foreground and click-listener setup happen only when a row is first inflated;
		// recycled rows keep them.
		if(convertView == null) {
			convertView = LayoutInflater.from(SCRPlugin.getInstance().getContext()).inflate(R.layout.item_video_list, null);
			
			ViewHolder holder = new ViewHolder();
			holder.mVideoCoverContainer = (MarkFrameLayout) convertView.findViewById(R.id.video_cover_container);
			holder.mVideoCover = (AsyncImageView) convertView.findViewById(R.id.video_cover);
			holder.mVideoDuration = (TextView) convertView.findViewById(R.id.video_duration);
			holder.mVideoSize = (TextView) convertView.findViewById(R.id.video_size);
			holder.mVideoTakenTime = (TextView) convertView.findViewById(R.id.video_taken_time);
			
			holder.mVideoCoverContainer.setMarker(R.drawable.icon_broadcast);
			holder.mVideoCoverContainer.setMarkerPosition(1);
			holder.mVideoCoverContainer.setMarkerVisible(true);
			holder.mVideoCover.setForeground(R.drawable.shape_video_cover_foreground);
			holder.mVideoCoverContainer.setOnClickListener(mCoverClickListener);
			
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		VideoUtil.VideoFile vf = (VideoUtil.VideoFile) this.getItem(position);
		// The tag is refreshed on every bind so a recycled row's click reports its current video,
		// not the one it showed before.
		holder.mVideoCoverContainer.setTag(vf);
		
		// Cleared before the async load so a recycled row does not keep showing the previous
		// video's cover.
		holder.mVideoCover.setImageDrawable(null);
		holder.mVideoCover.setAsyncImageUrl(vf.videoPath);
		
		holder.mVideoDuration.setText(getVideoDuration((long) vf.duration));
		holder.mVideoSize.setText(Utility.getFileSize(vf.size) + "MB");
		holder.mVideoTakenTime.setText(DateUtil.getFeedDisplay(vf.dateTaken));
		return convertView;
	}
	
	/**
	 * Durations of zero or less give "未知". Otherwise the value is split into units using integer
	 * division; for example 3,725,000 ms is 1 hour with 125,000 ms left, then 2 minutes with 5,000
	 * ms left, then 5 seconds, giving "1小时2分5秒", and 45,500 ms gives "45秒".
	 */
	private static String getVideoDuration(long millisecond) {
		if(millisecond <= 0) {
			return "未知";
		}
		
		String videoDuration;
		
		if(millisecond < 60 * 1000) {
			long second = millisecond / 1000;
			videoDuration = second + "秒";
		} else if(millisecond < 60 * 60 * 1000){
			long minute = millisecond / (60 * 1000);
			millisecond = millisecond % (60 * 1000);
			long second = millisecond / 1000;
			
			videoDuration = minute + "分" + second + "秒";
		} else {
			long hour = millisecond / (60 * 60 * 1000);
			millisecond = millisecond % (60 * 60 * 1000);
			long minute = millisecond / (60 * 1000);
			millisecond = millisecond % (60 * 1000);
			long second = millisecond / 1000;
			
			videoDuration = hour + "小时" + minute + "分" + second + "秒";
		}
		
		return videoDuration;
	}
	
	private final static class ViewHolder {
		private MarkFrameLayout mVideoCoverContainer;
		private AsyncImageView mVideoCover;
		private TextView mVideoDuration;
		private TextView mVideoSize;
		private TextView mVideoTakenTime;
	}

}
