package com.tencent.qqgamemi.srp.agent;

/**
 * 录制状态监听接口。
 * 
 *
 */
public interface RecordStateListener {
	
	//空闲
	int STATE_IDLE = 0;
	//准备
	int STATE_PREPARING = 0x01;
	//录制中
	int STATE_RECORDING = 0x03;
	//停止中
	int STATE_STOPPING = 0x04;
	//成功停止
	int STATE_STOPPED = 0x05;
	//异常停止
	int STATE_ERROR = 0x06;

	/**
	 * 录制状态变化回调。
	 * @param prevState
	 * @param currentState
	 */
	void onStateChanged(int prevState, int currentState);
}
