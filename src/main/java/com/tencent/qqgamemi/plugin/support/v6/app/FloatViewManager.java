/*
 * Acts as the per-plugin entry point for floating panels: start requests, activity-result routing
 * and panel lifecycle reports are forwarded to one FloatViewStack, which owns the panel records
 * and their states. Each lifecycle report updates the stack first and only then notifies the
 * registered FloatViewLifecycleCallbacks, so listeners see the record already changed. Moving the
 * task to front or back works the same way: the stack acts, then FloatViewTaskLifecycleCallbacks
 * are told. Each listener list is guarded by its own monitor and copied before dispatch. One
 * shared instance is created by initDefaultPluginViewManager and read through
 * getDefaultViewManager.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.component.plugin.PluginHelper;
import com.tencent.qqgamemi.plugin.QmiPlugin;
import com.tencent.qqgamemi.plugin.ui.IFloatViewManager;

import java.util.ArrayList;

/**
 * 悬浮面板管理器，支持多任务
 *
 */
public class FloatViewManager implements IFloatViewManager {

	private static final String TAG = "FloatViewManager";

	private String mPluginId; // 标识当前是哪个插件
	private Context mContext; // 上下文
	/**
	 * The single stack, built with task id 1 and the plugin id as its affinity; every panel
	 * operation goes through it.
	 */
	private FloatViewStack mViewStack;

	/**
	 * Changes are synchronized on the list itself; duplicates are kept, so a callback registered
	 * twice is called twice and remove drops one occurrence.
	 */
	private final ArrayList<QmiPlugin.FloatViewLifecycleCallbacks> mFloatViewLifecycleCallbacks = new ArrayList<QmiPlugin.FloatViewLifecycleCallbacks>();
	private final ArrayList<QmiPlugin.FloatViewTaskLifecycleCallbacks> mTaskLifecycleCallbacks = new ArrayList<QmiPlugin.FloatViewTaskLifecycleCallbacks>();
	/**
	 * Shared instance, null until initDefaultPluginViewManager has run.
	 */
	private static FloatViewManager sDefaultViewManager;

	private FloatViewManager() {

	}

	private FloatViewManager(Context context, String pluginId,
			PluginHelper pluginHelper) {
		mViewStack = new FloatViewStack(1, pluginId, pluginHelper);

		mContext = context;
		mPluginId = pluginId;
	}

	@Override
	public void broughtToFront() {
		// The stack reshows eligible panels before task listeners receive onBroughtTaskToFront.
		mViewStack.broughtToFront();
		dispatchTaskBroughtToFront();
		Log.i(TAG, "brought plugin[" + mPluginId + "] to front");
	}

	@Override
	public void moveTaskToBack() {
		// Non-temporary panels are hidden as a manager hide rather than a manual one, and then
		// listeners are told.
		mViewStack.moveToBack();
		dispatchTaskMoveToBack();
		Log.i(TAG, "move plugin[" + mPluginId + "] to background");
	}

	@Override
	public void startFloatPanel(FloatPanel caller, FloatViewIntent intent) {
		// The manager's stored context, not the caller's, is what the stack passes to the
		// reflective panel constructor.
		mViewStack.startFloatPanel(mContext, caller, intent);
	}

	@Override
	public void startFloatPanelForResult(FloatPanel caller,
			FloatViewIntent intent, int requestCode) {
		// A requestCode other than -1 links a standard-launched panel's record to the caller's
		// record, so the caller's dispatchPanelResult receives the result when the new panel
		// finishes.
		mViewStack.startFloatPanelForResult(mContext, caller, intent, requestCode);
	}

	@Override
	public void startActivityForResult(FloatPanel panel, boolean temporary, Intent intent,int requestCode) {
		// Only a panel that already has a record in the stack can launch; the result comes back
		// through dispatchActivityResult, keyed by that record's id.
		mViewStack.startActivityForResult(mContext, panel, temporary, intent, requestCode);
	}

	/**
	 * 移除当前管理器中管理的所有面板。
	 */
	@Override
	public void finishAllFloatPanels() {
		mViewStack.finishAllFloatPanels();
		Log.i(TAG, "finish plugin[" + mPluginId + "]'s all float panels");
	}

	/**
	 * 响应面板onCreate事件
	 */
	void reportPanelCreate(FloatPanel panel) {
		// If a start call already registered the panel, its existing record is reused and only
		// onCreate is dispatched; otherwise a new record is put on top.
		mViewStack.reportPanelCreate(panel);
		dispatchFloatViewCreate(panel);
	}

	/**
	 * 响应面板onStart事件
	 */
	void reportPanelStart(FloatPanel panel) {
		// A panel without a record still gets onStart from the stack, and listeners are notified
		// in either case.
		mViewStack.reportPanelStart(panel);
		dispatchFloatViewStart(panel);
	}

	/**
	 * 响应面板finish事件
	 */
	void reportPanelFinish(FloatPanel panel, int resultCode, Intent data) {
		// The record is removed and any result is delivered to its launcher before listeners see
		// onFloatViewDestroyed.
		mViewStack.reportPanelFinish(panel, resultCode, data);
		dispatchFloatViewDestroy(panel);
	}

	/**
	 * 响应面板onStop事件
	 */
	void reportPanelHide(FloatPanel panel, boolean hideByManual) {
		// hideByManual chooses between HIDE_MANUAL and HIDE_MGR; switching from a manager hide to
		// a manual hide does not dispatch onStop a second time.
		mViewStack.reportPanelStop(panel, hideByManual);
		dispatchFloatViewStop(panel);
	}

	/**
	 * 将调用FloatPanel的startActivityForResult结果分发给指定的FloatPanel
	 * 
	 * @param recordId
	 *            记录id
	 * @param requestCode
	 *            startActivityForResult的requestCode
	 * @param resultCode
	 *            setResult()的resultCode
	 * @param intent
	 *            传递的intent
	 */
	void dispatchActivityResult(int recordId, int requestCode, int resultCode,
			Intent intent) {
		// Negative or unknown record ids, and panels that are already finishing, are ignored
		// without error.
		mViewStack.dispatchActivityResult(recordId, requestCode, resultCode, intent);
	}

	/**
	 * 获取面板数量
	 */
	@Override
	public int getFloatViewSize() {
		// Counts every record, hidden ones included; getVisibleFloatViewSize counts only VISIBLE
		// ones.
		return mViewStack.getRecordSize();
	}

	/**
	 * 注册面板生命周期变化回调接口<br>
	 */
	@Override
	public void registerFloatViewLifecycleCallbacks(QmiPlugin.FloatViewLifecycleCallbacks callbacks) {
		synchronized (mFloatViewLifecycleCallbacks) {
			mFloatViewLifecycleCallbacks.add(callbacks);
		}
	}

	/**
	 * 取消注册面板生命周期变化回调接口
	 */
	@Override
	public void unregisterFloatViewLifecycleCallbacks(QmiPlugin.FloatViewLifecycleCallbacks callbacks) {
		synchronized (mFloatViewLifecycleCallbacks) {
			mFloatViewLifecycleCallbacks.remove(callbacks);
		}
	}

	/**
	 * 分发面板创建事件
	 */
	private void dispatchFloatViewCreate(FloatPanel panel) {
		// A null array means nothing is registered.
		Object[] callbacks = collectFloatViewLifecycleCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				((QmiPlugin.FloatViewLifecycleCallbacks) callbacks[i])
						.onFLoatViewCreated(panel);
			}
		}
	}

	/**
	 * 分发面板start事件
	 */
	private void dispatchFloatViewStart(FloatPanel panel) {
		Object[] callbacks = collectFloatViewLifecycleCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				((QmiPlugin.FloatViewLifecycleCallbacks) callbacks[i])
						.onFloatViewStarted(panel);
			}
		}
	}

	/**
	 * 分发面板stop事件
	 */
	private void dispatchFloatViewStop(FloatPanel panel) {
		Object[] callbacks = collectFloatViewLifecycleCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				((QmiPlugin.FloatViewLifecycleCallbacks) callbacks[i])
						.onFloatViewStopped(panel);
			}
		}
	}

	/**
	 * 分发面板destroy事件
	 */
	private void dispatchFloatViewDestroy(FloatPanel panel) {
		Object[] callbacks = collectFloatViewLifecycleCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				((QmiPlugin.FloatViewLifecycleCallbacks) callbacks[i])
						.onFloatViewDestroyed(panel);
			}
		}
	}

	/**
	 * The snapshot is taken under the lock and the callbacks run outside it, so a listener may
	 * unregister itself during dispatch without disturbing the loop in progress.
	 */
	private Object[] collectFloatViewLifecycleCallbacks() {
		Object[] callbacks = null;
		synchronized (mFloatViewLifecycleCallbacks) {
			if (mFloatViewLifecycleCallbacks.size() > 0) {
				callbacks = mFloatViewLifecycleCallbacks.toArray();
			}
		}
		return callbacks;
	}

	/**
	 * 注册Task栈变化事件回调接口
	 */
	@Override
	public void registerFloatViewTaskLifecycleCallbacks(QmiPlugin.FloatViewTaskLifecycleCallbacks cb) {
		synchronized (mTaskLifecycleCallbacks) {
			mTaskLifecycleCallbacks.add(cb);
		}
	}

	/**
	 * 取消注册Task栈变化事件回调接口
	 */
	@Override
	public void unregisterFloatViewTaskLifecycleCallbacks(QmiPlugin.FloatViewTaskLifecycleCallbacks cb) {
		synchronized (mTaskLifecycleCallbacks) {
			mTaskLifecycleCallbacks.remove(cb);
		}
	}

	/**
	 * Uses the same snapshot-then-dispatch pattern as the panel lifecycle dispatchers.
	 */
	private void dispatchTaskMoveToBack() {
		Object[] callbacks = collectTaskLifecycleCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				((QmiPlugin.FloatViewTaskLifecycleCallbacks) callbacks[i])
						.onMoveTaskToBack();
			}
		}
	}

	private void dispatchTaskBroughtToFront() {
		Object[] callbacks = collectTaskLifecycleCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				((QmiPlugin.FloatViewTaskLifecycleCallbacks) callbacks[i])
						.onBroughtTaskToFront();
			}
		}
	}

	private Object[] collectTaskLifecycleCallbacks() {
		Object[] callbacks = null;
		synchronized (mTaskLifecycleCallbacks) {
			if (mTaskLifecycleCallbacks.size() > 0) {
				callbacks = mTaskLifecycleCallbacks.toArray();
			}
		}
		return callbacks;
	}

	/**
	 * 插件模块初始化一个默认的FloatViewManager
	 */
	static void initDefaultPluginViewManager(Context context, String pluginId, PluginHelper pluginHelper) {
		// Double-checked creation: only the first call builds the instance, and later calls with
		// another context or plugin id are ignored.
		if (sDefaultViewManager == null) {
			synchronized (FloatViewManager.class) {
				if (sDefaultViewManager == null) {
					sDefaultViewManager = new FloatViewManager(context,
							pluginId, pluginHelper);
				}
			}
		}
	}

	/**
	 * 获取插件模块的默认FloatViewManager
	 */
	static FloatViewManager getDefaultViewManager() {
		return sDefaultViewManager;
	}

	public int getVisibleFloatViewSize() {
		// Counts only records in the VISIBLE state.
		return mViewStack.getVisibleFloatViewSize();
	}

	public boolean isFront() {
		// True when at least one panel is VISIBLE.
		return mViewStack.isFront();
	}

	@Override
	public void finishAllFloatViews() {
		// Same effect as finishAllFloatPanels.
		finishAllFloatPanels();
	}
}
