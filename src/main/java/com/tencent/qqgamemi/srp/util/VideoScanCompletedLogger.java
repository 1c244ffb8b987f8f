package com.tencent.qqgamemi.srp.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Only logs; a failed scan reports a null uri.
 */
final class VideoScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener { 

  @Override 
  public void onScanCompleted(String path, Uri uri) { 
    Log.i("VideoUtil", "scanFile completed " + path +  "-> uri=" + uri); 
  } 
  
}
