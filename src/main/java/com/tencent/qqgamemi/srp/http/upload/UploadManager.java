package com.tencent.qqgamemi.srp.http.upload;

import android.content.Context;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.model.LiveInfoUploader;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The upload queue of one user (uin). Its items are kept in a file of the plug-in, so that a queue
 * goes on where it stopped once started again.
 */
public class UploadManager implements ListHolder {
    private static final String TAG = "UploadManager";
    private static final Map<Long, UploadManager> managers = new HashMap<Long, UploadManager>();

    private final long uin;
    private final UploadController controller = new UploadController(this);
    private boolean started;

    private UploadManager(long uin) {
        this.uin = uin;
    }

    public static UploadManager getInstance(long uin) {
        synchronized (managers) {
            UploadManager manager = managers.get(uin);
            if (manager == null) {
                manager = new UploadManager(uin);
                managers.put(uin, manager);
            }
            return manager;
        }
    }

    /**
     * Loads the saved queue and starts uploading; later calls do nothing.
     */
    public synchronized void start() {
        if (!started) {
            started = true;
            controller.load();
        }
    }

    /**
     * Queues the request (and starts the queue if it was not). The local file gets a record under
     * its path, which takes the cloud id once the upload is done.
     */
    public void addTask(UploadRequest request) {
        start();
        VideoManager.getInstance().saveLocalVideo(request.filePath, request.filePath);
        controller.add(request);
    }

    /**
     * Hands a picture for the live service on to it; the request's callback gets the answer.
     */
    public void submit(com.tencent.qqgamemi.srp.http.upload.model.UploadRequest request) {
        LiveInfoUploader.getInstance().uploadPhoto(request);
    }

    public List<UploadItem> getItems(Class<?> type) {
        return controller.getItems(type);
    }

    public void addListListener(ListListener listener) {
        if (!controller.listListeners.contains(listener)) {
            controller.listListeners.add(listener);
        }
    }

    public void removeListListener(ListListener listener) {
        controller.listListeners.remove(listener);
    }

    private File file() {
        Context context = SCRPlugin.getInstance().getContext();
        return new File(context.getFilesDir(), "upload_" + uin + ".dat");
    }

    @Override
    public List getList() {
        File file = file();
        if (!file.exists()) {
            return new ArrayList();
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (List) in.readObject();
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot read upload queue " + file, e);
            return new ArrayList();
        } finally {
            StorageUtil.closeQuietly(in);
        }
    }

    @Override
    public void setList(List list) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file()));
            out.writeObject(new ArrayList(list));
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot save upload queue", e);
        } finally {
            StorageUtil.closeQuietly(out);
        }
    }
}
