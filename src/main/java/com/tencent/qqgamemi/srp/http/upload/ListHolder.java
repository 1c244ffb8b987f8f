/*
 * Source and sink for a raw list; UploadJob loads the controller's items through getList.
 */
package com.tencent.qqgamemi.srp.http.upload;

import java.util.List;

public abstract interface ListHolder {
   public abstract List getList();

   public abstract void setList(List list);
}
