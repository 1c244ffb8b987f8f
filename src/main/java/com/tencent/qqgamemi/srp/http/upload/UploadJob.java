/*
 * Thread-pool job that loads the stored item list into the controller, marks it loaded, and then
 * calls onLoaded.
 */
package com.tencent.qqgamemi.srp.http.upload;

import com.tencent.component.utils.thread.ThreadPool;

class UploadJob implements ThreadPool.Job {
final UploadController owner;

 UploadJob(UploadController uploadController) {
    owner = uploadController;
}

@Override
public Object run(ThreadPool.JobContext jc) {
     owner.setItems(owner.listHolder.getList());
    owner.loaded = true;
   owner.onLoaded();
   return null;
  }
}
