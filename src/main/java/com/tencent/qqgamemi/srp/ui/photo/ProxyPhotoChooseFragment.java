/*
 * Acts as a hidden intermediary that opens a photo picker or camera, then reports the chosen image
 * path through a static handler. The caller sets the static outHandler and shapeType before the
 * fragment's activity is created; DelayedOpenTask is posted 300 ms later to start the chooser. The
 * result comes back in onActivityResult, which sends the path, or an empty string on failure, and
 * finishes the host activity.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.component.plugin.PluginFragment;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.util.ScreenUtil;
import com.tencent.qqgamemi.srp.util.UriUtil;

import java.io.File;

public class ProxyPhotoChooseFragment extends PluginFragment{
	static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Computed once, when the class is initialized; the camera flow prefers this file when it
     * exists.
     */
    static final String tmpImageFilePath = ScreenUtil.getTempDir(SCRPlugin.getInstance().getContext(), "/gamejoy/temp/") + "imagecontroller_tmp_image.jpg";
	public static Handler outHandler;
	public static int shapeType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no handler set, the chooser is never opened.
        if (outHandler != null){
            outHandler.postDelayed(new DelayedOpenTask(ProxyPhotoChooseFragment.this), 300);
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d("ProxyPhotoChooseFragment", "OnActivityResult:" + data);
		
		// The result code is not checked; request codes other than 3 and 4 send nothing and leave
		// the activity open.
		switch (requestCode) {
			case 3:
				//相册选择的照片
				if (data == null) {
					getActivity().finish();
					sendMsg("");
					return;
				} else {
					Uri parsedUri = UriUtil.parseUri(data.getData());
					if (parsedUri == null) {
						getActivity().finish();
						sendMsg("");
						return;
					} else {
						sendMsg(parsedUri.getPath());
						getActivity().finish();
						return;
					}
				}
			case 4:
				//拍照的照片
				File f = new File(tmpImageFilePath);
				Uri u = null;
				// If the camera did not write the temp file, the URI the camera returned in the
				// intent is used instead.
				if(!f.exists()){
					u = (data != null ? data.getData() : null);
				}else{
					u =  Uri.fromFile(new File(tmpImageFilePath));
				}
				Uri parsedUri = UriUtil.parseUri(u);
				if (parsedUri == null) {
					getActivity().finish();
					sendMsg("");
					return;
				} else {
					sendMsg(parsedUri.getPath());
					getActivity().finish();
					return;
				}
		}
		
	}
	
	/**
	 * The message's what carries shapeType and its obj carries the path, or "" on failure,
	 * delivered 1500 ms later. Clearing the handler makes sure only the first call is delivered
	 * until a new handler is set.
	 */
	public void sendMsg(String msg){
		if (outHandler != null){
			Message message = Message.obtain();
			message.what = shapeType;
			message.obj = msg;
			outHandler.sendMessageDelayed(message, 1500);
			outHandler = null;
		}
	}

}
