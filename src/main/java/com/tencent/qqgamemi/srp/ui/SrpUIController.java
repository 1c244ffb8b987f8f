/*
 * A singleton that drives the screen-recording plugin's on-screen UI: the floating toolbar, alert
 * dialogs, the record status dialog, the preview activity and the video list. A toolbar record
 * click checks storage and whether a task is busy, then calls startRecord, which builds a
 * RecordTask whose listener and start callback post UI changes to the main-thread handler. A stop
 * request goes through stopRecord, which moves to the main thread, stops the task and switches the
 * status dialog to encoding; a saved file then moves the dialog to preview. Preview give-up and
 * save actions come back as EventCenter events. mRecordTask and the dialog fields are shared
 * state: each show replaces the field, and each dismiss finishes the dialog and clears the field.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.event.Event;
import com.tencent.component.event.EventCenter;
import com.tencent.component.event.Observer;
import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.EventConst;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.agent.RecordStatistics;
import com.tencent.qqgamemi.srp.agent.RecordTask;
import com.tencent.qqgamemi.srp.agent.RecordTaskListener;
import com.tencent.qqgamemi.srp.agent.StartCallback;
import com.tencent.qqgamemi.srp.ui.component.AlertDialogBuilder;
import com.tencent.qqgamemi.srp.ui.component.CustomAlertDialog;
import com.tencent.qqgamemi.srp.ui.preview.PreviewDialog;
import com.tencent.qqgamemi.srp.ui.preview.PreviewFragment;
import com.tencent.qqgamemi.srp.ui.preview.PreviewUiLogic;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.util.VideoUtil;

import java.io.File;
import java.math.BigDecimal;

public class SrpUIController {
	private static final String TAG = "SrpUIManager";
	private static final boolean mUseFrament = true;
	
    /**
     * Created eagerly when the class is initialized, so the constructor reads SCRPlugin's context
     * and plugin helper once, at that moment; later changes in SCRPlugin are not seen.
     */
    private static SrpUIController sInstance = new SrpUIController();
    /**
     * Bound to the main looper so callbacks from record-agent threads can post dialog work to the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private CustomAlertDialog mAlertDialog;
    private SettingDialog mSettingDialog;
    private RecordStatusDialog mRecordStatusDialog;
    private PreviewDialog mPreviewDialog;
    private Toolbar mToolbar;
    /**
     * Volatile because busy checks read it from the toolbar callback while start callbacks and
     * other threads may be replacing or stopping it.
     */
    private volatile RecordTask mRecordTask;
    private VideoListDialog mVideoListDialog;

    /**
     * Extra keys put on the intent that opens the external local-video activity in
     * showVideoListDialog.
     */
    private static final String EXTRA_GAME_PACKAGE_NAME = "LocalVideoActivity.gamePackageName";
    private static final String EXTRA_COME_FROM_QMI = "LocalVideoActivity.comeFromQmi";

    private Context mContext;
    private PluginHelper mPluginHelper;

    /**
     * Buttons on the record status dialog: stop ends recording, and preview closes the status
     * dialog before opening the preview activity in default mode.
     */
    private RecordStatusListener mRecordStatusDialogListener = new RecordStatusListener() {
		@Override
		public void onStopClick() {
			UserAccessStatics.addQMiAction(2003, mContext);
        	stopRecord();
		}

		@Override
		public void onPreviewClick(String videoPath) {
			dismissRecordStatusDialog();
        	showPreviewDialog(videoPath);
		}
    	
    };
    
    /**
     * Used only by the in-plugin VideoListDialog fallback; play opens the preview in embedded mode
     * rather than default mode.
     */
    private VideoDialogListener mVideoListDialogListener = new VideoDialogListener() {

		@Override
		public void onClose() {
			dismissVideoListDialog();
		}

		@Override
		public void onReady() {
			UserAccessStatics.addQMiAction(2008, mContext);
			showSettingDialog();
		}

		@Override
		public void onPlay(String videoPath) {
			showPreviewDialog(videoPath, PreviewUiLogic.PREVIEW_MODE_EMBEDDED);
		}
    };
    
    /**
     * Registered in the constructor for the two preview event codes; other sources or codes are
     * ignored.
     */
    private Observer mPreviewObserver = new Observer() {
		
		@Override
		public void onNotify(Event event) {
			if(event.source.name.equals(EventConst.Preview.EVENT_SOURCE_NAME)) {
				switch (event.what) {
				case EventConst.Preview.WHAT_GIVE_UP_CURRENT_RECORD:
					onGiveupCurrentRecord();
					break;
				case EventConst.Preview.WHAT_SAVE_CLICK:
					// For a save click, params must be an Object[] whose first element is the
					// video path.
					Object[] params = (Object[])event.params;
					onPreviewSaveClick((String) params[0]);
					break;
				default:
					break;
				}
			}
		}
	};

    //Toolbar点击回调
    private ToolbarActions mToolbarClickListener = new ToolbarActions() {

        @Override
        public void onRecordClick(Toolbar toolbar) {
        	// Refuses to start when external storage is not mounted or less than 50 MB is free,
        	// and shows the init-time space warning instead.
        	if(!SysUtil.isExternalStorageMounted() || SysUtil.getAvailableMb() < 50.0) {
        		showSpaceNotEnoughWarningOnInit();
        		return ;
        	}
        	
            // Unlocked fast path; the same test is repeated under the lock so two quick clicks
            // cannot both start a task.
            if (mRecordTask != null && mRecordTask.isBusy()) {
            	onDuplicateTask();
            	return;
            }
            
            // Locks the listener object, so only clicks through this listener are serialized.
            synchronized(this) {
            	if (mRecordTask != null && mRecordTask.isBusy()) {
            		onDuplicateTask();
                } else {
                    // Any leftover status dialog from the previous recording is closed before the
                    // new task is created.
                    dismissRecordStatusDialog();
                    startRecord();
                }
            }
            
            // Recorded after a duplicate click handled inside the lock, but not after a refusal
            // caused by low storage or a duplicate caught by the fast path.
            UserAccessStatics.addQMiAction(2002, mContext);
        }

		// Offers to stop the running task; OK calls stopRecord, and Cancel has no listener, so it
		// only closes the dialog.
		private void onDuplicateTask() {
			showAlertDialog("启动录屏失败", "录屏已经启动，是否停止?", 
					R.string.ok, 
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					stopRecord();
				}
			}, R.string.cancel, null);
			
			LogUtil.w(TAG, "Another record task has started,ingnore current start record request.");
		}

        @Override
		public void onMenuClick(Toolbar toolbar) {
			// When GameJoy is installed, its video list is opened; otherwise a download dialog is
			// shown, using the special variant when the game APK already exists at
			// QMiApi.getGameApkPath().
			if (SysUtil.isGameJoyInstalled(mContext)) {
				UserAccessStatics.addQMiAction(2006, mContext);
				showVideoListDialog();
			} else {
				File apk = new File(QMiApi.getGameApkPath());
				if (apk.exists()) {
					QmiSpecialDownloadDialog.Builder builder = new QmiSpecialDownloadDialog.Builder(
							mContext);
					QmiSpecialDownloadDialog dialog = builder.create();
					builder.setDescription(R.string.download_gamejoy_to_video_list);
					dialog.show();
				} else {
					QmiDownloadDialog.Builder builder = new QmiDownloadDialog.Builder(
							mContext);
					QmiDownloadDialog dialog = builder.create();
					builder.setDescription(R.string.download_gamejoy_to_video_list);
					builder.setModule("screencap");
					dialog.show();
				}
			}
		}

        @Override
        public void onBackClick(Toolbar toolbar) {
        	UserAccessStatics.addQMiAction(2001, mContext);
            toolbar.finish();
        }

    };

    /**
     * 获取Controller实例
     */
    public static SrpUIController getInstance() {
        return sInstance;
    }

    private SrpUIController() {
    	EventCenter.getInstance().addUIObserver(mPreviewObserver, EventConst.Preview.EVENT_SOURCE_NAME, 
    			new int[]{EventConst.Preview.WHAT_GIVE_UP_CURRENT_RECORD, EventConst.Preview.WHAT_SAVE_CLICK});
    	
    	mPluginHelper = SCRPlugin.getInstance().getPluginHelper();
    	mContext = SCRPlugin.getInstance().getContext();
    }

    /**
     * 插件开启响应
     */
    public void onPluginStart() {
        showToolbar();
    }

    /**
     * 插件结束响应
     */
    public void onPluginStop() {
        // The current alert is closed first so that the auto-saved notice below is the only alert
        // left.
        dismissAlertDialog();
        if(mRecordTask != null && mRecordTask.isBusy()) {
        	stopRecord();
        	showAlertDialog("录像已自动保存", "由于录制的游戏发生变更，录屏已自动终止，刚才的录屏已自动保存", null);
        }
    }

    /**
     * 进入后台响应
     */
    public void onEnterBackground() {
        hideAlertDialog();
    }

    /**
     * 电话状态改变响应
     */
    public void onCallStateChange(int state) {
    	// The state value is not inspected: any call-state change while a task is busy stops it
    	// and reports that the recording was saved.
    	if(mRecordTask != null && mRecordTask.isBusy()) {
        	stopRecord();
        	showAlertDialog("录像已自动保存", "录像意外终止，刚才的录屏已自动保存", null);
        }
    }
    
    /**
     * A fresh dialog is built for each recording and put straight into recording mode; the
     * previous instance is not finished here.
     */
    private void showRecordStatusDialog() {
    	mRecordStatusDialog = new RecordStatusDialog(mContext, mRecordStatusDialogListener);
    	mRecordStatusDialog.show();
    	mRecordStatusDialog.startRecording();
    }
    
    private void dismissRecordStatusDialog() {
    	if(mRecordStatusDialog != null) {
    		mRecordStatusDialog.finish();
    		mRecordStatusDialog = null;
    	}
    }
    
    private void stopRecord() {
    	// Callers include record-agent threads, so off the main thread the work is posted to
    	// mHandler instead of touching dialogs directly.
    	if(Looper.getMainLooper() != Looper.myLooper()) {
    		mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					stopRecordInner();
				}
			});
    	} else {
    		stopRecordInner();
    	}
    }
    
	private void stopRecordInner() {
		// Reads the volatile field once so the null check and stop() act on the same task.
		RecordTask task = mRecordTask;
		if(task != null) {
			task.stop();
		} else {
			Log.e(TAG, "stop record button click ,but record task is empty!");
		}
		
		// Switches the status dialog to encoding mode; onEncodeProgress then feeds it through
		// updateLoadingProgress.
		if(mRecordStatusDialog != null) {
    		mRecordStatusDialog.startEncoding();
    	}
	}
	
	private boolean isCallStateIdle() {
		return SCRPlugin.getInstance().getCallState() == TelephonyManager.CALL_STATE_IDLE;
	}
	
	private void updateLoadingProgress(float progress) {
		if(mRecordStatusDialog != null){
    		mRecordStatusDialog.setProgress(progress);
    	}
	}
	
	public void showSpaceNotEnoughWarningOnInit() {
		Resources resources = SCRPlugin.getInstance().getResources();
		
		String title = resources.getString(R.string.title_storage_not_enough_on_init);
		String content = resources.getString(R.string.content_storage_not_enough_on_init);
		double availableSpace = SysUtil.getAvailableMb();
		
		// The content resource is a format string that takes the free space in MB as its first
		// argument.
		showAlertDialog(title, String.format(content, String.valueOf(availableSpace)), null);
	}
    
	private void showLowStorageSpaceWarning() {
		Resources resources = SCRPlugin.getInstance().getResources();
		
		String title = resources.getString(R.string.title_low_storage);
		String content = resources.getString(R.string.content_low_storage);
		double availableSpace = SysUtil.getAvailableMb();
		
		// The content format takes two arguments: the free MB and the recordable time text from
		// getAvailableTime.
		showAlertDialog(title, String.format(content, String.valueOf(availableSpace), getAvailableTime(availableSpace)), null);
	}
	
	/**
	 * 根据可用存储空间，推算可录屏时间(按20M/min计算)
	 * 
	 * @param availableSpaceInMB 可用存储空间大小(单位:M)
	 * @return 可录屏时间(String)
	 */
	private static String getAvailableTime(double availableSpaceInMB) {
		// Rounds minutes half-up to two decimals; for example 30 MB gives 30/20 = 1.5, which
		// yields "1.5分钟", and 10 MB gives 0.5, so the text is in seconds: 0.5*60 = "30.0秒".
		double availableTimeInMinute = new BigDecimal(availableSpaceInMB / 20).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		String availableTime;
		if(availableTimeInMinute < 1) {
			double availableTimeInSecond = availableTimeInMinute * 60;
			availableTime = availableTimeInSecond + "秒";
		} else {
			availableTime = availableTimeInMinute + "分钟";
		}
		
		return availableTime;
	}
	
	public void showRootPermissionDeniedWarning() {
		showAlertDialog(R.string.title_root_permission_denied, R.string.content_root_permission_denied, null);
	}
	
    private void showAlertDialog(int titleRes, int messageRes, DialogInterface.OnClickListener positiveButtonListener) {
    	Resources resources = SCRPlugin.getInstance().getResources();
    	String title = resources.getString(titleRes);
    	String message = resources.getString(messageRes);
    	
    	showAlertDialog(title, message, positiveButtonListener);
    }

    /**
     * Single-button form: the positive button always uses the got_it label, and -1 suppresses the
     * negative button. The new dialog replaces mAlertDialog, so dismissAlertDialog closes only the
     * latest one.
     */
    private void showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveButtonListener) {
    	mAlertDialog = createAlertDialog(title, message, R.string.got_it, positiveButtonListener, -1, null);
		mAlertDialog.show();
    }
    
	private void showAlertDialog(String title, String message,
			int positiveButtonRes,
			DialogInterface.OnClickListener positiveButtonListener,
			int negativeButtonRes,
			DialogInterface.OnClickListener negativeButtonListener) {
		mAlertDialog = createAlertDialog(title, message, 
				positiveButtonRes,
				positiveButtonListener,
				negativeButtonRes,
				negativeButtonListener);
		mAlertDialog.show();
	}

    private CustomAlertDialog createAlertDialog(String title, String message, 
    		int positiveButtonRes, 
    		DialogInterface.OnClickListener positiveButtonListener,
    		int negativeButtonRes, 
    		DialogInterface.OnClickListener negativeButtonListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        
        // A resource id of -1 means the button is left off entirely.
        if(positiveButtonRes != -1) {
        	builder.setPositiveButton(positiveButtonRes, positiveButtonListener);
        }
        
        if(negativeButtonRes != -1) {
	        builder.setNegativeButton(negativeButtonRes,
		            negativeButtonListener);
        }
        
        return builder.create();
    }
    
    private void hideAlertDialog() {
    	dismissAlertDialog();
    }

     
    private void dismissAlertDialog() {
    	if(mAlertDialog != null) {
    		mAlertDialog.dismiss();
    		mAlertDialog = null;
    	}
    }
    
    /**
     * Tries the external local-video activity first, passing the current game package, a from-QMi
     * flag and the user's uin; if no activity matches, the in-plugin VideoListDialog is shown
     * instead.
     */
    private void showVideoListDialog() {
		try {
			Intent intent = new Intent("com.tencent.gamejoy.MY_LOCAL_VIDEO");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra(EXTRA_GAME_PACKAGE_NAME,
					QMiApi.getInstance(mContext).getCurrentPackageName());
			intent.putExtra(EXTRA_COME_FROM_QMI, true);
			intent.putExtra("share_sybid", QMiApi
					.getInstance(SCRPlugin.getInstance().getContext())
					.getUin());
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.e(TAG, "Not Found MyGameMomentActivity, try use self video list dialog.");
			mVideoListDialog = new VideoListDialog(mContext);
	    	mVideoListDialog.setListener(mVideoListDialogListener);
	    	mVideoListDialog.show();
		}
    }
    
    private void dismissVideoListDialog() {
    	if (mVideoListDialog != null) {
    		mVideoListDialog.finish();
    		mVideoListDialog = null;
    	}
    }
    
    /**
     * Skipped while a phone call is active or ringing. Otherwise the preview activity is launched
     * through the plugin helper, so it runs as a plugin activity and autoplays the given path in
     * the requested mode.
     */
    private void showPreviewDialog(String videoPath, int previewMode) {
    	if (isCallStateIdle()) {
			Intent intent = new Intent(mContext, PreviewFragment.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(PreviewUiLogic.AUTO_PLAY_KEY, true);
			intent.putExtra(PreviewUiLogic.PREVIEW_MODE_KEY, previewMode);
			intent.putExtra(PreviewUiLogic.VIDEO_URL_KEY, videoPath);
			mPluginHelper.startActivity(mContext, SCRPlugin.getInstance(), intent);
		} else {
			LogUtil.i(TAG, "showPreviewDialog when call state is not idle!");
		}
    }
    
    private void showPreviewDialog(String videoPath) {
    	showPreviewDialog(videoPath, PreviewUiLogic.PREVIEW_MODE_DEFAULT);
    }
    
    private void dismissPreviewDialog() {
    	if(mPreviewDialog != null) {
    		mPreviewDialog.finish();
    		mPreviewDialog = null;
    	}
    }
    
    /**
     * Deletes the current task's output file, when its path is non-empty, before closing the
     * preview.
     */
    private void onGiveupCurrentRecord() {
    	RecordTask task = mRecordTask;
    	if(task != null) {
    		String videoFilePath = task.getOutputPath();
    		if(!TextUtils.isEmpty(videoFilePath)){
	    		File videoFile = new File(videoFilePath);
	    		SysUtil.deleteFile(videoFile);
    		}
    	}
    	
    	dismissPreviewDialog();
    }
    
    private void onPreviewSaveClick(String videoFilePath) {
    	dismissPreviewDialog();
    	// The saved path is passed to VideoUtil.scanFile after the preview is closed.
    	VideoUtil.scanFile(mContext, videoFilePath);
    }

    private void showSettingDialog() {
    	mSettingDialog = new SettingDialog(mContext);
    	mSettingDialog.show();
    }
    
    /**
     * The new toolbar is shown before the old one is finished, so calling this again replaces the
     * toolbar instead of stacking a second one.
     */
    private void showToolbar() {
    	Toolbar previousToolbar = mToolbar;
    	
        mToolbar = new Toolbar(mContext);
        mToolbar.setListener(mToolbarClickListener);
        mToolbar.show();
    
    	if(previousToolbar != null){
    		previousToolbar.finish();
    	}
    }
    
    private void hideToolbar() {
    	if (mToolbar != null) {
    		mToolbar.hide();
    	}
    }
    
    private RecordTask createRecordTask(){
    	RecordTask task = new RecordTask(SCRPlugin.getInstance().getRecordAgent());
    	
    	// Agent callbacks may run off the main thread; the ones that touch dialogs post to
    	// mHandler, while space and progress callbacks call straight through.
    	RecordTaskListener recordListener = new RecordTaskListener() {
			
			@Override
			public void onSpaceCritical() {
				Log.i(TAG, "onStorageSpaceNotEnough");
				stopRecord();
				showAlertDialog("录像已自动保存", "由于空间不足，录像已自动终止，刚才的录屏已自动保存", null);
			}
			
			@Override
			public void onRecordSaved(final String fileName) {
				Log.i(TAG, "onRecordSuccess:" + fileName);
				
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if(mRecordStatusDialog != null) {
							mRecordStatusDialog.startPreview(fileName);
						}
					}
				});
			}
			
			@Override
			public void onStateChanged(int recordState, int totalRecordSpaceInMB) {
				Log.i(TAG, "onRecordStateUpdate [state:" + recordState + "| stateValue:" + totalRecordSpaceInMB + "]");
			}
			
			@Override
			public void onRecordFailed(final int errCode) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						dismissRecordStatusDialog();
						showAlertDialog("录制失败", "录制过程中发生错误(" + errCode + ")", null);
					}
				});
				
			}
			
			@Override
			public void onSpaceWarning() {
				Log.i(TAG, "onLowStorageSpace");
				showLowStorageSpaceWarning();
			}
			
			@Override
			public void onEncodeProgress(float progress) {
				updateLoadingProgress(progress);
			}
			
			@Override
			public void onRecordStopped() {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						dismissRecordStatusDialog();
						showAlertDialog("编码失败", "视频编码失败", null);
					}
				});
			}
		};
		
		task.setListener(recordListener);
		return task;
    }
    
    private void startRecord() {
    	// Assigned before start() so that busy checks made while the task is starting see the new
    	// task.
    	mRecordTask = createRecordTask();
    	
    	mRecordTask.start(new StartCallback() {
			
			@Override
			public void onStartResult(final boolean isSuccess) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if(isSuccess){
							// The scrolling QMi entry is hidden only when the plugin helper's
							// version is at least 6.
							if (mPluginHelper.currentVersion() >= 6) {
		                        QMiApi.getInstance(mContext).hideScrollQMi();
		                    }
							hideToolbar();
							showRecordStatusDialog();
						}else{
							dismissRecordStatusDialog();
							showAlertDialog("错误", "启动录制失败", null);
						}
					}
				});
				
			}
		});
    	
    	// Counted as soon as start() is called, before the asynchronous result arrives, so failed
    	// starts are counted as well.
    	RecordStatistics.getInstance().incrementRecordCount();
    }
    
}
