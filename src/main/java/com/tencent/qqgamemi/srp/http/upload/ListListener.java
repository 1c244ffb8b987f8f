/*
 * Callbacks for when a list of upload items is replaced as a whole, or one item is added or
 * removed.
 */
package com.tencent.qqgamemi.srp.http.upload;

import java.util.List;

public abstract interface ListListener {
   public abstract void onListReplaced(List list);

   public abstract void onItemAdded(UploadItem value);

   public abstract void onItemRemoved(UploadItem value);
}
