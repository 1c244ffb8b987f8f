/*
 * Drives one upload queue on a one-thread pool. load submits an UploadJob; setItems merges a
 * loaded list ahead of items added meanwhile; onLoaded saves and starts the first waiting item.
 * Every item reports its state changes through onStateChanged, which saves the list, drops
 * finished or cancelled items and submits a ConnectJob, so a waiting item starts only when none is
 * uploading. An UploadRequest first applies for a server and session over the plug-in protocol,
 * then goes to a ContentUploader. The items list is the shared state, locked on itself, and
 * listeners are called outside that lock.
 */
package com.tencent.qqgamemi.srp.http.upload;

import TelreZo.TBodyApplyUploadVideoRsp;

import com.tencent.component.protocol.ProtocolRequest;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.srp.util.HashUtil;
import com.tencent.qqgamemi.srp.video.ApplyUploadVideoRequest;
import com.tencent.qqgamemi.srp.video.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one queue: loads the saved items, uploads the waiting ones one at a time (apply, pieces,
 * report), saves the queue at each change and tells the list listeners.
 */
class UploadController implements UploadListener {
    private static final String TAG = "UploadController";

    final ListHolder listHolder;
    /**
     * While false, save and connect return at once, so the in-memory list never overwrites the
     * saved file before it is read and no upload starts early.
     */
    volatile boolean loaded;
    private final List<UploadItem> items = new ArrayList<UploadItem>();
    /**
     * Copy-on-write, because listeners are iterated without a lock while others may be added or
     * removed.
     */
    final List<ListListener> listListeners = new CopyOnWriteArrayList<ListListener>();
    /** One thread, so that loading, connect and the state changes run in order. */
    private final ThreadPool pool = new ThreadPool("upload-queue", 1, 1);

    UploadController(ListHolder listHolder) {
        this.listHolder = listHolder;
    }

    /**
     * Only submits the load; until loaded is set, add just queues items, and nothing is saved or
     * started.
     */
    void load() {
        pool.submit(new UploadJob(this));
    }

    /**
     * Puts the saved items before those added while loading; one that was uploading when the
     * queue stopped waits again.
     */
    void setItems(List list) {
        List<UploadItem> copy;
        synchronized (items) {
            // Items added while loading are kept and placed after the saved ones, e.g. saved [A,
            // B] plus added [C] gives [A, B, C].
            List<UploadItem> added = new ArrayList<UploadItem>(items);
            items.clear();
            if (list != null) {
                for (Object o : list) {
                    UploadItem item = (UploadItem) o;
                    // controller is transient, so items read back from the file lack it; it is set
                    // here so their state changes reach this queue.
                    item.controller = this;
                    if (item.getState() == UploadItem.STATE_UPLOADING) {
                        // After a restart, an item saved as uploading has no uploader running, so
                        // it waits to be started again. The quiet change sends no listener call
                        // and no onStateChanged while the lock is held.
                        item.changeStateQuietly(UploadItem.STATE_WAITING);
                    }
                    items.add(item);
                }
            }
            items.addAll(added);
            // Snapshot taken inside the lock, so listeners get a list that later changes cannot
            // alter.
            copy = new ArrayList<UploadItem>(items);
        }
        for (ListListener l : listListeners) {
            l.onListReplaced(copy);
        }
    }

    /**
     * Saving first writes the merged list, including items added while loading; connect then
     * starts the first waiting one.
     */
    void onLoaded() {
        save();
        connect();
    }

    void add(UploadItem item) {
        // Defaults: key and imageUrl fall back to the file path, and a non-positive size is read
        // from the file, which File.length gives as 0 for a missing file.
        if (item.key == null) {
            item.key = item.filePath;
        }
        if (item.imageUrl == null) {
            item.imageUrl = item.filePath;
        }
        if (item.totalBytes <= 0 && item.filePath != null) {
            item.totalBytes = new File(item.filePath).length();
        }
        item.controller = this;
        synchronized (items) {
            items.add(item);
        }
        // Before loading ends this saves nothing; the item is written later by onLoaded's save.
        save();
        for (ListListener l : listListeners) {
            l.onItemAdded(item);
        }
        // Starting goes through the pool rather than a direct connect call.
        pool.submit(new ConnectJob(this));
    }

    List<UploadItem> getItems(Class<?> type) {
        List<UploadItem> result = new ArrayList<UploadItem>();
        synchronized (items) {
            for (UploadItem item : items) {
                // Matches the runtime class, subclasses included; the result is a new list that
                // callers may change without touching the queue.
                if (type.isInstance(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Saves the queue; a finished or cancelled item leaves it; when no item uploads any more the
     * next waiting one starts.
     */
    void onStateChanged(UploadItem item) {
        // The state is read once, so every branch below acts on the same value.
        int state = item.getState();
        boolean removed = false;
        // Only success and cancel leave the queue; failed and paused items stay, so resume can set
        // them waiting again.
        if (state == UploadItem.STATE_SUCCESS || state == UploadItem.STATE_CANCELLED) {
            synchronized (items) {
                removed = items.remove(item);
            }
        }
        save();
        // remove returns true only if the item was still listed, so a repeated call does not
        // notify twice.
        if (removed) {
            for (ListListener l : listListeners) {
                l.onItemRemoved(item);
            }
        }
        // A failed request forgets its server, so the next attempt applies again for a new session
        // instead of reusing the old one in apply.
        if (state == UploadItem.STATE_FAILED && item instanceof UploadRequest) {
            ((UploadRequest) item).server = null;
        }
        // Any state but uploading lets the next item start, e.g. pausing the uploading item frees
        // the queue for the next waiting one.
        if (state != UploadItem.STATE_UPLOADING) {
            pool.submit(new ConnectJob(this));
        }
    }

    private void save() {
        synchronized (items) {
            if (!loaded) {
                return;
            }
            // The file is written while the lock is held, so other threads that use items wait for
            // the disk write.
            listHolder.setList(new ArrayList<UploadItem>(items));
        }
    }

    /**
     * Starts the first waiting item, unless the queue is not loaded yet or an item is uploading.
     */
    void connect() {
        UploadItem next = null;
        synchronized (items) {
            if (!loaded) {
                return;
            }
            // Any uploading item stops the scan, so at most one item uploads; otherwise the first
            // waiting item in list order is picked.
            for (UploadItem item : items) {
                if (item.getState() == UploadItem.STATE_UPLOADING) {
                    return;
                }
                if (next == null && item.getState() == UploadItem.STATE_WAITING) {
                    next = item;
                }
            }
            if (next == null) {
                return;
            }
            // Marked inside the lock so that a concurrent connect sees it and returns.
            next.changeStateQuietly(UploadItem.STATE_UPLOADING);
        }
        // Set again outside the lock to tell the listener; the resulting onStateChanged sees the
        // uploading state and submits no connect.
        next.changeState(UploadItem.STATE_UPLOADING);
        // Only UploadRequest items are applied for here.
        if (next instanceof UploadRequest) {
            apply((UploadRequest) next);
        }
    }

    /**
     * Hashes the file and applies for the upload (cmd 130); the answer names the server and the
     * session the pieces go to. A paused upload goes on in its session without applying again.
     */
    private void apply(final UploadRequest task) {
        // A missing file fails the task with -702; notifyError reaches onStateChanged, which moves
        // on to the next item.
        if (!task.isValid()) {
            task.notifyError(-702, "file not found: " + task.filePath, "文件不存在", true);
            return;
        }
        // A task that still has its server carries on in that session, uploading from the offset
        // the server gives.
        if (task.server != null) {
            send(task, task.server, false);
            return;
        }
        // Hashes are computed once per task, so a retry reuses them; hashing reads the whole file
        // on the calling thread.
        if (task.fileSha == null) {
            task.fileSha = UploadUtil.getFileSha1(task.filePath);
            task.fileMd5 = HashUtil.md5File(new File(task.filePath));
        }
        if (task.vid == null) {
            // A random UUID without its four dashes, 32 hex characters.
            task.vid = UUID.randomUUID().toString().replace("-", "");
        }
        ApplyUploadVideoRequest request = new ApplyUploadVideoRequest(null, task.vid, task.totalBytes, task.fileSha, task.fileMd5);
        request.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(int requestCode, ProtocolRequest req, ProtocolResponse response) {
                TBodyApplyUploadVideoRsp rsp = (TBodyApplyUploadVideoRsp) response.getBusiResponse();
                // The answer is ignored if the task was paused or cancelled while applying.
                if (task.getState() != UploadItem.STATE_UPLOADING) {
                    return;
                }
                if (rsp == null) {
                    task.notifyError(-5, "empty apply response", "申请上传失败", true);
                    return;
                }
                ServerInfo server = new ServerInfo();
                server.host = rsp.serverIp;
                server.port = rsp.serverPort;
                server.sessionId = rsp.checkKey;
                // The token takes the session key only the first time it is empty.
                if (task.token == null) {
                    task.token = rsp.checkKey;
                }
                task.server = server;
                // A nonzero fileExist means the server already holds the file, so only the report
                // is sent.
                send(task, server, rsp.fileExist != 0);
            }

            @Override
            public void onFailed(int requestCode, ProtocolRequest req, ProtocolResponse response) {
                // With no response at all, the task fails with code -5.
                int code = response != null ? response.getResultCode() : -5;
                String msg = response != null ? response.getResultMsg() : "apply failed";
                task.notifyError(code, msg, "申请上传失败", true);
            }
        });
        MsgHandle.sendPluginProtocol(request);
    }

    /**
     * Sends the file from the offset the server answered last; a file the server already holds is
     * only reported.
     */
    private void send(UploadRequest task, ServerInfo server, boolean fileExists) {
        ContentUploader uploader = new ContentUploader(task, server);
        // This controller's callbacks only log; the task's own state changes drive the queue.
        uploader.setListener(this);
        if (fileExists) {
            // Progress is set to the full size and announced before the report, since no bytes are
            // sent.
            task.setProgress(task.totalBytes);
            task.notifyProgress(task.totalBytes);
            uploader.prepareReport();
        } else {
            uploader.start();
        }
    }

    @Override
    public void onContentUploaded(boolean success) {
        LogUtil.i(TAG, "content uploaded: " + success);
    }

    @Override
    public void onReportFinished(boolean success) {
        LogUtil.i(TAG, "report finished: " + success);
    }
}
