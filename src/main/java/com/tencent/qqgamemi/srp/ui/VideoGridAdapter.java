/*
 * Builds grid cells showing each VideoFileInfo's thumbnail, duration, size and taken time. Each
 * cell's holder is created once and kept in the view tag. One shared click listener on the cover
 * frame reads the video back from the frame's tag, so rebinding only has to update that tag.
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
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.util.VideoFileInfo;

/**
 * Grid of VideoFileInfo items. Tapping a cover passes that video's path to the listener.
 */
public class VideoGridAdapter extends SafeAdapter {

	/**
	 * May be null; cover taps are then ignored.
	 */
	VideoSelectListener listener;
	
	public VideoGridAdapter(VideoSelectListener listener){
		this.listener = listener;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(SCRPlugin.getInstance().getContext()).inflate(
                    R.layout.item_video_list, null);
            VideoItemHolder holder = new VideoItemHolder();
            holder.markFrame = (MarkFrameLayout) convertView.findViewById(R.id.video_cover_container);
            holder.thumbnail = (AsyncImageView) convertView.findViewById(R.id.video_cover);
            holder.durationText = (TextView) convertView.findViewById(R.id.video_duration);
            holder.sizeText = (TextView) convertView.findViewById(R.id.video_size);
            holder.timeText = (TextView) convertView.findViewById(R.id.video_taken_time);
            holder.markFrame.setMarker(R.drawable.icon_broadcast);
            holder.markFrame.setMarkerPosition(1);
            holder.markFrame.setMarkerVisible(true);
            holder.thumbnail.setForeground(R.drawable.shape_video_cover_foreground);
            // Attached only once at creation, because the listener finds the item through the
            // frame's tag rather than the position.
            holder.markFrame.setOnClickListener(coverClickListener);
            convertView.setTag(holder);
        }
        VideoItemHolder holder = (VideoItemHolder) convertView.getTag();
        VideoFileInfo video = (VideoFileInfo) getItem(position);
        holder.markFrame.setTag(video);
        // Clearing the old drawable first keeps a recycled cell from showing the previous video's
        // thumbnail while the new one loads.
        holder.thumbnail.setImageDrawable(null);
        holder.thumbnail.setAsyncImageUrl(video.path);
        holder.durationText.setText(formatDuration(video.duration));
        holder.sizeText.setText(SysUtil.bytesToMb(video.size) + "MB");
        // The date is divided by 1000 and cast to int before DateUtil.formatDate formats it.
        holder.timeText.setText(DateUtil.formatDate((int) (video.date / 1000)));
        return convertView;
    }

    private View.OnClickListener coverClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	if(listener != null){
				listener.onSelect(((VideoFileInfo)v.getTag()).path);
        	}
        }
    };

    /**
     * Takes milliseconds and truncates each remainder; zero or negative gives the unknown label.
     * Under a minute shows seconds, under an hour minutes and seconds, otherwise hours, minutes
     * and seconds. Example: 3725000 gives 1小时2分5秒, and 90500 gives 1分30秒.
     */
    private static String formatDuration(long duration) {
        final long minuteMill = 1000 * 60;
        final long hourMill = minuteMill * 60;
        String durationStr = "未知";
        if (duration <= 0) {
            durationStr = "未知";
            return durationStr;
        } else if (duration < minuteMill) {
            durationStr = duration / 1000 + "秒";
        } else if (duration < hourMill) {
            durationStr = duration / minuteMill + "分" + duration % minuteMill
                    / 1000 + "秒";
        } else {
            durationStr = duration / hourMill + "小时" +
                    ((duration % hourMill) / minuteMill) + "分" +
                    ((duration % minuteMill) / 1000) + "秒";
        }
        return durationStr;
    }

}
