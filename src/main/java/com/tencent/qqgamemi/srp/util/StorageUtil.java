package com.tencent.qqgamemi.srp.util;

import android.content.Context;

import com.tencent.component.utils.log.LogUtil;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtil
{
  /**
   * Writes the text, UTF-8, to the file of that name in the app's files folder, replacing it.
   */
  public static boolean saveText(Context context, String name, String text)
  {
    FileOutputStream out = null;
    try {
      out = context.openFileOutput(name, Context.MODE_PRIVATE);
      out.write(text.getBytes("UTF-8"));
      return true;
    } catch (IOException e) {
      LogUtil.e("StorageUtil", "save " + name + " failed", e);
      return false;
    } finally {
      closeQuietly(out);
    }
  }

  public static boolean closeQuietly(Closeable closeable)
  {
    return SysUtil.closeQuietly(closeable);
  }
}
