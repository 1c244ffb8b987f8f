/*
 * Holds one panel's entry in a FloatViewStack: the panel, its launch intent, a record id, the
 * record that should receive its result with the request code, and a small state machine. The
 * set*State methods change viewState and fire the panel's dispatchOn* callbacks only when the
 * state actually changes. The make* methods only show, hide or finish the panel and leave
 * viewState to the set*State calls.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Intent;

import java.lang.ref.WeakReference;

class FloatViewRecord {
	FloatViewStack task; // 标识当前记录属于哪个FloatViewStack
	final FloatPanel panel; // 面板实体
	final Intent intent; // 启动参数
	/**
	 * Stays -1 until assigned; the stack hands out ids starting at 1.
	 */
	int recordId = -1; // 记录id

	ViewState viewState; // 当前面板的状态
	ViewState lastViewState; // 面板上一次的状态
	/**
	 * Held weakly, so a launcher record that nothing else references can be collected; result
	 * delivery is then skipped.
	 */
	WeakReference<FloatViewRecord> resultToReference; // Panel的启动者，当Panel结束时，会将结果传递给启动者
	int requestCode; // requestCode 会将该值传递给 resultTo
	boolean temporary = false; // 面板是否由上层手动管理
	String className; // 启动的面板的类名，启动模式为single top和single task时，要用这个值来判断

	FloatViewRecord(int id, FloatPanel panel, FloatViewRecord resultTo,
			int requestCode, FloatViewStack tsk) {
		this.recordId = id;
		this.panel = panel;
		this.intent = panel.getIntent();
		setResultTo(resultTo);
		setRequestCode(requestCode);

		viewState = ViewState.INITIALIZING;

		className = panel.getClass().getName();
		temporary = panel.isManualManage();

		setTask(tsk);
	}

	void setResultTo(FloatViewRecord resultTo) {
		// A null argument keeps any reference set earlier.
		if (resultTo != null) {
			this.resultToReference = new WeakReference<FloatViewRecord>(
					resultTo);
		}
	}

	void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	FloatViewRecord getResultTo() {
		// Null if no launcher was set or the launcher record has been collected.
		return resultToReference == null ? null : resultToReference.get();
	}

	void setTask(FloatViewStack tsk) {
		task = tsk;
	}

	/**
	 * 设置当前面板的状态
	 * 
	 */
	private void setState(ViewState state) {
		// lastViewState moves only on a real change, which lets broughtToFront pick out panels
		// that were VISIBLE before a manager hide.
		if (viewState != state) {
			lastViewState = viewState;
			viewState = state;
		}
	}

	void setCreateState() {
		// Leaves viewState at INITIALIZING; the state changes in setStartState.
		panel.dispatchOnCreate();
	}

	void setStartState() {
		// The guard keeps onStart from being dispatched twice to a panel that is already visible.
		if (viewState != ViewState.VISIBLE) {
			setState(ViewState.VISIBLE);
			panel.dispatchOnStart();
		}
	}

	void setViewStateVisible() {
		if (viewState != ViewState.VISIBLE) {
			// Unlike setStartState, this changes the state without dispatching onStart.
			setState(ViewState.VISIBLE);
		}
	}

	void setStopState(boolean hideByManual) {
		// Example: a VISIBLE panel hidden by the manager becomes HIDE_MGR with one onStop; a later
		// manual hide makes it HIDE_MANUAL with no second onStop. A manager hide of a panel
		// already hidden either way does nothing.
		if (hideByManual) {
			if (viewState != ViewState.HIDE_MANUAL) {
				ViewState state = viewState;
				setState(ViewState.HIDE_MANUAL);

				// 如果原来状态是HIDE_MGR，那么onStop早就已经分发了，不需要再次分发
				if (state != ViewState.HIDE_MGR) {
					panel.dispatchOnStop();
				}
			}
		} else if (viewState != ViewState.HIDE_MGR
				&& viewState != ViewState.HIDE_MANUAL) {
			setState(ViewState.HIDE_MGR);
			panel.dispatchOnStop();
		}
	}

	/**
	 * 不改变面板状态，仅仅显示面板
	 */
	void makeStart() {
		panel.show();
	}

	/**
	 * 不改变面板状态，但是收起面板
	 */
	void makeStop(boolean hideByManual) {
		panel.hide(hideByManual);
	}

	void makeFinish() {
		panel.finish();
	}

	void setFinishingState() {
		// onDestroy fires at most once per record.
		if (viewState != ViewState.FINISHING) {
			setState(ViewState.FINISHING);
			panel.dispatchOnDestroy();
		}
	}

	enum ViewState {
		INITIALIZING, // 面板在onCreate后,visible前处于该类型
		VISIBLE, // 面板在显示期间处于该类型
		HIDE_MANUAL, // 面板被手动隐藏后处于该类型
		HIDE_MGR, // 被manager stop或者moveToBack后处于该类型
		FINISHING // 面板在finish后进入该类型
	}
}
