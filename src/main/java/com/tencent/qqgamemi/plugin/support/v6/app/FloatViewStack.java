/*
 * Keeps an ordered list of panel records for one plugin task, with index 0 as the top, and runs
 * panel launching and lifecycle bookkeeping over that list. A start request is handled by launch
 * mode: standard builds a panel by reflection, registers it and shows it; single top reuses the
 * top panel if it has the same class; single task finishes everything above an existing instance
 * of the class. Lifecycle reports find their record by panel identity and advance its state. A
 * finish removes the record, reshows a manually hidden panel that lay beneath a removed top, and
 * hands the result to the launcher. A ReentrantReadWriteLock guards the list, and methods holding
 * the write lock also take the read lock inside it, which that lock allows.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.qqgamemi.plugin.support.v6.app.FloatViewRecord.ViewState;
import com.tencent.qqgamemi.plugin.support.v6.utils.SupportUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class FloatViewStack {
	/**
	 * Marks a launch that wants no result; addPanelToTask then looks up no launcher record.
	 */
	public static final int DEFAULT_REQUEST_CODE = -1;
	private static final String TAG = "FloatViewStack";

	final int taskId;
	final String affinity;

	List<FloatViewRecord> viewRecords; // 当前栈中的所有viewRecord，记录顺序为栈顶-》栈底
	/**
	 * The first id handed out is 1, so valid ids are positive and findViewRecordByRecordId can
	 * reject negatives at once.
	 */
	private AtomicInteger mRecordIdIndex = new AtomicInteger(0);
	/**
	 * The read lock covers lookups and counts, and the write lock covers adding, removing and
	 * finishing records.
	 */
	private ReadWriteLock mViewRecordLock = new ReentrantReadWriteLock();

	private PluginHelper mPluginHelper;
	/**
	 * Cache for toString.
	 */
	String stringName;

	FloatViewStack(int taskId, String affinity, PluginHelper pluginHelper) {
		this.taskId = taskId;
		this.affinity = affinity;
		mPluginHelper = pluginHelper;

		viewRecords = new ArrayList<FloatViewRecord>();
	}

	public void broughtToFront() {
		try {
			mViewRecordLock.readLock().lock();
			for (FloatViewRecord vr : viewRecords) {
				// Reshows records that are not manually hidden and whose previous state was
				// VISIBLE, typically panels the manager hid; temporary panels are left to their
				// caller.
				if (vr != null && vr.panel != null && !vr.temporary
						&& vr.viewState != ViewState.HIDE_MANUAL
						&& vr.lastViewState == ViewState.VISIBLE) {
					// 重新显示之前处于可见状态的面板
					vr.makeStart();
				}
			}
		} finally {
			mViewRecordLock.readLock().unlock();
		}
	}

	public void moveToBack() {
		try {
			mViewRecordLock.readLock().lock();
			for (FloatViewRecord vr : viewRecords) {
				// Passes false so the hide counts as a manager hide, which broughtToFront can
				// later undo.
				if (vr != null && !vr.temporary) {
					vr.makeStop(false);
				}
			}
		} finally {
			mViewRecordLock.readLock().unlock();
		}
	}

	/**
	 * 面板onCreate后需要调用<br>
	 * 会在stack中新增一个record
	 */
	public void reportPanelCreate(FloatPanel panel) {
		// If a start call already registered the panel, the existing record is kept and only
		// onCreate is dispatched.
		addPanelToTask(panel, null, DEFAULT_REQUEST_CODE, true);
	}

	/**
	 * 面板onStart时需要调用<br>
	 * 会在stack中查找对应的record并且将起状态改为VISIBLE
	 */
	public void reportPanelStart(FloatPanel panel) {
		FloatViewRecord record = findViewRecordByPanel(panel);
		if (record != null) {
			record.setStartState();
		} else {
			// A panel without a record still gets its own onStart.
			panel.dispatchOnStart();
		}
	}

	/**
	 * 面板onStop时需要调用<br>
	 * 会在stack中查找对应的record并且根据参数将起状态改为HIDE_MANUAL或者HIDE_MGR
	 */
	public void reportPanelStop(FloatPanel panel, boolean hideByManual) {
		FloatViewRecord record = findViewRecordByPanel(panel);
		if (record != null) {
			record.setStopState(hideByManual);
		} else {
			panel.dispatchOnStop();
		}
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
	public void dispatchActivityResult(int recordId, int requestCode,
			int resultCode, Intent intent) {
		FloatViewRecord record = findViewRecordByRecordId(recordId);
		if (record != null) {
			FloatPanel panel = record.panel;
			// Results addressed to a finishing panel are dropped.
			if (panel != null && !panel.isFinishing()) {
				panel.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	/**
	 * 该方法会获取面板栈中Panel的数量
	 */
	public int getRecordSize() {
		try {
			mViewRecordLock.readLock().lock();
			return viewRecords.size();
		} finally {
			mViewRecordLock.readLock().unlock();
		}
	}

	/**
	 * 该方法会获取面板栈中处于
	 * {@link com.tencent.qqgamemi.plugin.support.v6.app.FloatViewRecord.ViewState#VISIBLE
	 * ViewState.VISIBLE}状态的Panel的数量
	 */
	public int getVisibleFloatViewSize() {
		try {
			mViewRecordLock.readLock().lock();
			int size = 0;
			Iterator<FloatViewRecord> iterator = viewRecords.iterator();
			while (iterator.hasNext()) {
				FloatViewRecord vr = iterator.next();
				if (vr != null && vr.viewState == ViewState.VISIBLE) {
					size++;
				}
			}
			return size;
		} finally {
			mViewRecordLock.readLock().unlock();
		}
	}

	public boolean isFront() {
		return getVisibleFloatViewSize() > 0;
	}

	/**
	 * 在panelStack中通过panel查找对应的viewRecord
	 * 
	 * @param panel
	 *            panel是查找条件
	 * @return null则表示没有找到对应的viewRecord
	 */
	private FloatViewRecord findViewRecordByPanel(FloatPanel panel) {
		if (panel == null) {
			return null;
		}

		FloatViewRecord r = null;
		try {
			mViewRecordLock.readLock().lock();
			for (FloatViewRecord vr : viewRecords) {
				// Records are matched by identity, not equals.
				if (vr.panel == panel) {
					r = vr;
					break;
				}
			}
		} finally {
			mViewRecordLock.readLock().unlock();
		}
		return r;
	}

	/**
	 * 通过recordId查找对应的viewRecord
	 *
	 */
	private FloatViewRecord findViewRecordByRecordId(int recordId) {
		if (recordId < 0) {
			return null;
		}

		FloatViewRecord r = null;
		try {
			mViewRecordLock.readLock().lock();
			for (FloatViewRecord vr : viewRecords) {
				if (vr.recordId == recordId) {
					r = vr;
					break;
				}
			}
		} finally {
			mViewRecordLock.readLock().unlock();
		}
		return r;
	}

	/**
	 * 添加一个FloatPanel到mFloatViews中，如果FloatPanel已存在返回已存在的panel路口
	 * 
	 * @return 已存在的FloatViewRecord，新建记录时返回null
	 */
	private FloatViewRecord addPanelToTask(FloatPanel panel,
			FloatPanel resultToPanel, int requestCode, boolean dispatchCreate) {
		FloatViewRecord resultTo = null;
		// The launcher record is looked up only when a result is wanted.
		if (requestCode != DEFAULT_REQUEST_CODE) {
			resultTo = findViewRecordByPanel(resultToPanel);
		}

		FloatViewRecord r = findViewRecordByPanel(panel);
		if (r == null) {
			try {
				mViewRecordLock.writeLock().lock();
				// Checked again under the write lock, so two threads adding the same panel create
				// only one record.
				r = findViewRecordByPanel(panel);
				if (r == null) {
					// Inserting at index 0 makes the new record the top.
					FloatViewRecord newRecord = new FloatViewRecord(mRecordIdIndex.addAndGet(1), panel, resultTo, requestCode, this);
					viewRecords.add(0, newRecord);

					Log.i(TAG, "add a panel to task.");

					if (dispatchCreate) {
						newRecord.setCreateState();
					}
				}
			} finally {
				mViewRecordLock.writeLock().unlock();
			}
			// On this path r is null when a record was just created, or is the record another
			// thread added in the meantime.
			return r;
		} else {
			// TODO 需要考虑到面板被manage stop的时候调用startActivityForResult
			// 打开的模式为no history的面板的场景
			if (dispatchCreate) {
				r.setCreateState();
			}
			// The launcher and request code are filled in only if they are still unset, so
			// reportPanelCreate, which passes neither, keeps the values from the start call.
			if (resultTo != null && r.getResultTo() == null) {
				r.setResultTo(resultTo);
			}
			if (r.requestCode == DEFAULT_REQUEST_CODE) {
				r.requestCode = requestCode;
			}
			return r;
		}
	}

	/**
	 * 移除并关闭指定的FloatPanel
	 * 
	 */
	public void reportPanelFinish(FloatPanel panel, int resultCode, Intent data) {
		FloatViewRecord r = findViewRecordByPanel(panel);
		if (r != null) {
			try {
				mViewRecordLock.writeLock().lock();
				// The top is found before removal so it can be compared with r; holding the write
				// lock does not block this read-lock call.
				FloatViewRecord topRecord = findTopViewRecord();
				int index = viewRecords.indexOf(r);
				if (r != null) {
					viewRecords.remove(r);
					Log.i(TAG, "remove a panel from task.");
				}
				r.setFinishingState();

				// onTopRecordRemove runs only when the removed record was the top.
				if (topRecord == r) {
					onTopRecordRemove(index);
				}

				// 将result回传给指定的panel
				FloatViewRecord resultTo = r.getResultTo();
				// Integer.MIN_VALUE is the sentinel that removePanelFromTask passes to skip result
				// delivery.
				if (resultTo != null && resultCode != Integer.MIN_VALUE
						&& resultTo.panel != null
						&& !resultTo.panel.isFinishing()) {
					resultTo.panel
							.dispatchPanelResult(r.requestCode, resultCode, data);
				}
			} finally {
				mViewRecordLock.writeLock().unlock();
			}
		} else {
			// A panel without a record still gets onDestroy.
			panel.dispatchOnDestroy();
		}
	}

	/**
	 * 移除并关闭指定的FloatPanel
	 * 
	 */
	public void removePanelFromTask(FloatPanel panel) {
		reportPanelFinish(panel, Integer.MIN_VALUE, null);
	}

	/**
	 * 从栈顶start<br>
	 * 栈顶是：第一个可响应的record
	 * 
	 * @return 栈顶的record
	 */
	private FloatViewRecord findTopViewRecord() {
		try {
			mViewRecordLock.readLock().lock();
			return findTopViewRecordInner();
		} finally {
			mViewRecordLock.readLock().unlock();
		}
	}

	/**
	 * inner version of findTopViewRecord
	 */
	private FloatViewRecord findTopViewRecordInner() {
		if (viewRecords.size() > 0) {
			for (int i = 0; i < viewRecords.size(); i++) {
				FloatViewRecord vr = viewRecords.get(i);
				// Manually hidden records are skipped: for [C manually hidden, B visible, A], the
				// top is B.
				if (vr != null && vr.viewState != ViewState.HIDE_MANUAL) {
					return vr;
				}
			}
		}
		return null;
	}

	/**
	 * 当mFloatViews.remove(record)时调用，负责重新激活被hide的面板
	 * The record that lay beneath the removed top now holds its index.
	 */
	private void onTopRecordRemove(int index) {
		// Example: with [X manually hidden, B top, A manually hidden], removing B from index 1
		// leaves A at index 1, so A is shown again. An index equal to the new size means nothing
		// lay beneath the removed record.
		FloatViewRecord vr = index < viewRecords.size() ? viewRecords.get(index) : null;
		if (vr != null && vr.viewState == ViewState.HIDE_MANUAL) {
			vr.makeStart();
		}
	}

	/**
	 * 移除当前任务中的所以面板
	 */
	public void finishAllFloatPanels() {
		try {
			mViewRecordLock.writeLock().lock();
			// 关闭所有面板
			Log.i(TAG, "remove all panel from task(size:" + viewRecords.size()
					+ ").");

			// Iterates a copy, so changes to viewRecords made while panels finish do not disturb
			// the loop; the list is cleared afterward in any case.
			List<FloatViewRecord> views = new ArrayList<FloatViewRecord>(
					viewRecords);
			for (FloatViewRecord vr : views) {
				if (vr != null) {
					vr.makeFinish();
				}
			}
			viewRecords.clear();
		} finally {
			mViewRecordLock.writeLock().unlock();
		}
	}

	/**
	 * 启动一个FloatPanel
	 */
	public void startFloatPanel(Context context, FloatPanel caller,
			FloatViewIntent intent) {
		startFloatPanelForResult(context, caller, intent, DEFAULT_REQUEST_CODE);
	}

	private FloatPanel newFloatPanel(Context context, String className) {
		try {
			// The panel class needs a constructor that takes a Context; every reflection failure
			// is rethrown as a RuntimeException naming the class.
			return (FloatPanel) Class.forName(className).getDeclaredConstructor(Context.class).newInstance(context);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Unable to instantiate float panel "
					+ className
					+ ": make sure class name exists, is public", e);
		} catch (InstantiationException e) {
			throw new RuntimeException("Unable to instantiate float panel "
					+ className
					+ ": make sure class name exists, is public", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unable to instantiate float panel "
					+ className
					+ ": make sure has a constructor with context parameter ,and that is public", e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("Unable to instantiate float panel "
					+ className
					+ ": make sure has a constructor with context parameter ,and that is public", e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("Unable to instantiate float panel "
					+ className
					+ ": make sure has a constructor with context parameter ,and that is public", e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("Unable to instantiate float panel "
					+ className
					+ ": make sure has a constructor with context parameter ,and that is public", e);
		}
	}

	/**
	 * 正常启动面板
	 */
	private void startStandardFloatPanel(Context context, FloatPanel caller,
			String className, FloatViewIntent intent, int requestCode) {
		FloatPanel panel = newFloatPanel(context, className);
		if (panel != null) {
			try {
				panel.setIntent(intent);
				// The panel is registered before show without dispatching onCreate, and
				// reportPanelCreate later finds this record. On any failure the record is removed
				// without a result and the error is rethrown.
				addPanelToTask(panel, caller, requestCode, false);

				panel.show();
			} catch (Exception e) {
				removePanelFromTask(panel);
				throw new RuntimeException("start float panel failed.", e);
			}
		}
	}

	/**
	 * 若栈顶已是该面板的实例，则显示它并调用onNewIntent，不将caller设置为sender；若不是，则与标准模式一样
	 */
	private void startSingleTopFloatPanel(Context context, FloatPanel caller,
			String className, FloatViewIntent intent, int requestCode) {
		FloatViewRecord topRecord = findTopViewRecord();
		// The class name is compared with the first record that is not manually hidden; on reuse
		// the caller is not linked and requestCode is ignored.
		if (topRecord != null && className.equals(topRecord.className)) {
			if (topRecord.viewState != ViewState.VISIBLE) {
				Log.w(TAG, "startSingleTopFloatPanel when panel is not visible");
				topRecord.panel.show();
			}
			topRecord.panel.dispatchOnNewIntent(intent);
		} else {
			startStandardFloatPanel(context, caller, className, intent,
					requestCode);
		}
	}

	/**
	 * 若已经存在实例，则关闭其上方的面板，并调用该实例的onNewIntent，不将caller设置为sender；若不存在，则与标准模式一样
	 */
	private void startSingleTaskFloatPanel(Context context, FloatPanel caller,
			String className, FloatViewIntent intent, int requestCode) {
		FloatViewRecord find = null;

		if (!TextUtils.isEmpty(className)) {
			try {
				mViewRecordLock.readLock().lock();
				// Scans from the top, so the topmost instance of the class is the one reused.
				for (FloatViewRecord vr : viewRecords) {
					if (className.equals(vr.className)) {
						find = vr;
						break;
					}
				}
			} finally {
				mViewRecordLock.readLock().unlock();
			}
		}
		if (find != null) {
			try {
				mViewRecordLock.writeLock().lock();
				List<FloatViewRecord> views = new ArrayList<FloatViewRecord>(
						viewRecords);
				// Finishes every record above find: for [C, B, A] with B found, only C is
				// finished.
				for (FloatViewRecord vr : views) {
					if (vr != find) {
						if (vr != null) {
							vr.makeFinish();
						}
					} else {
						break;
					}
				}
			} finally {
				mViewRecordLock.writeLock().unlock();
			}

			// The found panel is shown if it is not visible, then given the new intent.
			if (find.viewState != ViewState.VISIBLE) {
				Log.w(TAG,
						"startSingleTaskFloatPanel when panel is not visible");
				find.panel.show();
			}

			find.panel.dispatchOnNewIntent(intent);
		} else {
			startStandardFloatPanel(context, caller, className, intent,
					requestCode);
		}
	}

	/**
	 * 跳转独立的Activity
	 */
	public void startActivityForResult(Context context, FloatPanel panel,boolean temporary, Intent intent,int requestCode) {
		FloatViewRecord record = findViewRecordByPanel(panel);
		if(record != null) {
			// The record id and request code travel in the extras, so the result can be routed
			// back to this panel through dispatchActivityResult.
			Intent act = new Intent();
			act.putExtra(ActivityResultDispather.PARAMS_RECORD_ID, record.recordId);
			act.putExtra(ActivityResultDispather.PARAMS_REQUEST_CODE, requestCode);
			act.putExtra(ActivityResultDispather.PARAMS_ACTIVITY_INTENT, intent);
			
			PluginInfo pluginInfo = SupportUtil.getPluginInfo();
			// Nothing starts when plugin info is unavailable or the panel has no record.
			if(pluginInfo != null) {
				mPluginHelper.startActivity(context, pluginInfo.pluginId, ActivityResultDispather.class.getName(), act);
			}
		}
	}

	/**
	 * 启动一个FloatPanel
	 */
	public void startFloatPanelForResult(Context context, FloatPanel caller,
			FloatViewIntent intent, int requestCode) {
		// A missing component, an empty class name or an unrecognized launch mode starts nothing.
		ComponentName component = intent.getComponent();
		if (null != component) {
			final String className = component.getClassName();
			if (!TextUtils.isEmpty(className)) {
				// 根据启动模式分别处理
				switch (intent.getLaunchMode()) {
				case FloatViewIntent.LAUNCH_MODE_STANDARD:
					startStandardFloatPanel(context, caller, className, intent,
							requestCode);
					break;
				case FloatViewIntent.LAUNCH_MODE_SINGLE_TOP:
					startSingleTopFloatPanel(context, caller, className,
							intent, requestCode);
					break;
				case FloatViewIntent.LAUNCH_MODE_SINGLE_TASK:
					startSingleTaskFloatPanel(context, caller, className,
							intent, requestCode);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public String toString() {
		// Built once and cached; for example, task 1 with affinity p gives TaskRecord{<hash> #1 A
		// p}.
		if (stringName != null) {
			return stringName;
		}
		StringBuilder sb = new StringBuilder(128);
		sb.append("TaskRecord{");
		sb.append(Integer.toHexString(System.identityHashCode(this)));
		sb.append(" #");
		sb.append(this.taskId);
		if (this.affinity != null) {
			sb.append(" A ");
			sb.append(this.affinity);
		} else {
			sb.append(" ??");
		}
		sb.append('}');
		stringName = sb.toString();
		return stringName;
	}
}
