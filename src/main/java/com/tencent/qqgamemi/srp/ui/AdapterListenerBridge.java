/*
 * Forwards the video adapter's data-changed callback to the owning layout's tab listener, with no
 * null check.
 */
package com.tencent.qqgamemi.srp.ui;

class AdapterListenerBridge implements VideoChangeListener {
    final LocalVideoListLayout layout;

    AdapterListenerBridge(LocalVideoListLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onDataChanged() {
        layout.changeTabListener.onTabChange();
    }
}
