package com.tencent.qqgamemi.srp.ui.component;

/**
 * 选中页面时的监听接口
 */
public interface OnPageSelectedListener
{
	/**
	 * 做了选中后
	 * 
	 * @param index 选中的索引
	 */
	public void onPageSelected(int index);
}
