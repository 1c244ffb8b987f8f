/*
 * Uploads recordings through UploadManager under separate uins and follows each one through the
 * callbacks that Events turns into strings. Each test writes a fresh file, queues it with upload
 * and waits on the queue with Events.await. It then checks the item's state and, for finished
 * uploads, that the bytes downloaded back from the server's address match the bytes written.
 */
package com.tencent.qqgamemi.srp.http.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.qqgamemi.srp.SCRPlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uploads through UploadManager as the plug-in queues them, to the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {
    /**
     * Three full 131072-byte pieces and a partial fourth, so the upload reports progress several
     * times. The paused test sees 131072 and 262144 as progress values.
     */
    private final byte[] bytes = new byte[3 * 131072 + 1000];
    private File video;

    /** Records each callback; pauses, cancels or deletes the file at the first progress if asked. */
    static class Events implements TaskListener, ListListener {
        /**
         * Callbacks may arrive on other threads, and the blocking queue hands them to the test
         * thread in order.
         */
        final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
        String onFirstProgress;
        File file;

        public void onResult(UploadItem item, Object result) { queue.add("result"); }
        public void onStatus(UploadItem item, int status) { queue.add("status " + status); }
        public void onError(UploadItem item, int code, String msg) { queue.add("error " + code); }
        public void onProgress(UploadItem item, long current, long max) {
            queue.add("progress " + current);
            String act = onFirstProgress;
            // Cleared before acting, so the action happens only at the first progress report and
            // not on later ones.
            onFirstProgress = null;
            if ("pause".equals(act)) item.pause();
            if ("cancel".equals(act)) item.cancel();
            if ("delete".equals(act)) file.delete();
        }
        public void onListReplaced(List list) { }
        public void onItemAdded(UploadItem item) { }
        public void onItemRemoved(UploadItem item) { queue.add("removed"); }

        String await(String prefix) throws InterruptedException {
            // Skips events without the prefix and fails once 20 seconds pass with nothing new.
            // Skipped events are gone, so awaits must follow the order in which events arrive.
            for (String e; (e = queue.poll(20, TimeUnit.SECONDS)) != null; ) {
                if (e.startsWith(prefix)) return e;
            }
            throw new AssertionError("no " + prefix);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test attaches and creates a new SCRPlugin on the Robolectric application before any
        // UploadManager is used.
        SCRPlugin plugin = new SCRPlugin();
        plugin.attach(RuntimeEnvironment.getApplication(), new PluginInfo(), new PluginHelper());
        plugin.onCreate();
    }

    /** Queues a new recording (new bytes: the server would take known ones at once) for the uin. */
    private UploadRequest upload(long uin, Events events) throws Exception {
        // Seeding Random with the uin gives each uin different but repeatable content.
        new Random(uin).nextBytes(bytes);
        video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "20150308120000-" + uin + ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(bytes);
        out.close();
        UploadRequest request = new UploadRequest();
        request.packageName = "com.example.game";
        request.filePath = video.getPath();
        request.progressListener = events;
        events.file = video;
        // getInstance(uin) gives the manager for that uin, and tests ask it again later to check
        // its remaining items.
        UploadManager.getInstance(uin).addListListener(events);
        UploadManager.getInstance(uin).addTask(request);
        return request;
    }

    private static byte[] download(UploadRequest r) throws Exception {
        // Fetches the file from the host and port recorded in request.server, under /v/ followed
        // by the fileId the upload ended with.
        InputStream in = new URL("http://" + r.server.host + ":" + r.server.port + "/v/" + r.fileId + ".mp4").openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void uploadEndsWithTheCloudFileIdAndTheServerHoldsTheFile() throws Exception {
        // Starts the manager for uin 0 while the upload goes under uin 1001. The other tests
        // upload without calling start at all.
        UploadManager.getInstance(0L).start();
        Events events = new Events();
        UploadRequest request = upload(1001L, events);
        events.await("result");
        assertEquals(UploadItem.STATE_SUCCESS, request.getState());
        assertArrayEquals(bytes, download(request));
        // After the result, the finished item is removed from the list, leaving no UploadRequest
        // items for uin 1001.
        events.await("removed");
        assertTrue(UploadManager.getInstance(1001L).getItems(UploadRequest.class).isEmpty());
    }

    @Test
    public void pausedUploadResumesAtTheOffsetTheServerAnswers() throws Exception {
        Events events = new Events();
        events.onFirstProgress = "pause";
        UploadRequest request = upload(1002L, events);
        // The first progress report comes after one 131072-byte piece, and the listener pauses the
        // item there.
        assertEquals("progress 131072", events.await("progress"));
        events.await("status " + UploadItem.STATE_PAUSED);
        // the piece sent before the pause is answered but not followed
        Thread.sleep(500);
        // Half a second after the pause, the uploaded count still stands at one piece.
        assertEquals(131072, request.getUploadedBytes());
        request.resume();
        // the server already holds the first two pieces, so the upload goes on after them
        assertEquals("progress 262144", events.await("progress"));
        events.await("result");
        assertArrayEquals(bytes, download(request));
    }

    @Test
    public void cancelAndErrorReachTheListeners() throws Exception {
        Events cancelled = new Events();
        cancelled.onFirstProgress = "cancel";
        UploadRequest first = upload(1003L, cancelled);
        // Cancelling at the first progress gives a cancelled status and then removal from the
        // list, and the request keeps STATE_CANCELLED.
        cancelled.await("status " + UploadItem.STATE_CANCELLED);
        cancelled.await("removed");
        assertTrue(UploadManager.getInstance(1003L).getItems(UploadRequest.class).isEmpty());
        assertEquals(UploadItem.STATE_CANCELLED, first.getState());

        Events failed = new Events();
        failed.onFirstProgress = "delete";
        UploadRequest second = upload(1004L, failed);
        // Deleting the file during the upload makes the upload fail, reported with code -105 and
        // leaving the request in STATE_FAILED.
        assertEquals("error -105", failed.await("error"));
        assertEquals(UploadItem.STATE_FAILED, second.getState());
    }
}
