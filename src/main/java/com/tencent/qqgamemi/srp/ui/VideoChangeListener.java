/*
 * Called when the adapter queues an upload, so the list owner can refresh its data.
 */
package com.tencent.qqgamemi.srp.ui;

interface VideoChangeListener {
    
    public void onDataChanged();
    
}
