/*
 * Media-scanner callback that only logs each scanned path and the Uri it was assigned.
 */
package com.tencent.qqgamemi.srp.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class VideoScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener { 

  @Override 
  public void onScanCompleted(String path, Uri uri) { 
    Log.i("VideoUtil", "scanFile completed " + path +  "-> uri=" + uri); 
  } 
  
}
