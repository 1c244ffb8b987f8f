// Stand-in for the host app's platform API: the host sends a plug-in's protocol request to the
// game server (here the in-process stand-in in stubs/server) off the caller's thread and runs the
// request's success or failure callback with the decoded answer.
package com.tencent.qqgamemi.protocol;

import android.os.Build;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.server.GameServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import RalvoMex.TPkgReqHead;

public class MsgHandle {
    private static final String TAG = "MsgHandle";
    private static final AtomicInteger sSeq = new AtomicInteger();
    private static final ExecutorService sNetwork = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "qmi-protocol");
            t.setDaemon(true);
            return t;
        }
    });

    /** Queues the request and returns its sequence number; the callbacks run on the network thread. */
    public static int sendPluginProtocol(final QMiProtocolRequest request) {
        if (request.seqNo == 0) {
            request.seqNo = sSeq.incrementAndGet();
        }
        sNetwork.execute(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
        return request.seqNo;
    }

    static void send(QMiProtocolRequest request) {
        ProtocolResponse response;
        try {
            TPkgReqHead head = new TPkgReqHead();
            head.cmd = request.cmd;
            head.seq = request.seqNo;
            head.uin = request.needLoginStatus && QMiApi.isLogined() ? QMiApi.getInstance(null).getUin() : 0;
            request.fillCustomHeader(head);
            String device = request.needDeviceInfo ? Build.MANUFACTURER + "/" + Build.MODEL : null;
            JceStruct body = request.packageJceStruct(request.data);
            GameServer.Reply reply = GameServer.getInstance().handle(encode(head), device,
                    body == null ? new byte[0] : encode(body));
            JceStruct busi = null;
            Class<? extends JceStruct> responseClass = request.getResponseClass();
            if (reply.code == 0 && responseClass != null && reply.body.length > 0) {
                busi = responseClass.newInstance();
                busi.readFrom(new JceInputStream(reply.body));
            }
            response = new ProtocolResponse(reply.code, reply.msg, reply.timestamp, busi);
        } catch (Exception e) {
            LogUtil.e(TAG, "cmd " + request.cmd + " failed", e);
            response = new ProtocolResponse(-1, String.valueOf(e), (int) (System.currentTimeMillis() / 1000), null);
        }
        try {
            if (response.getResultCode() == 0) {
                request.onRequestSuccess(response);
            } else {
                request.onRequestFailed(response);
            }
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "callback of cmd " + request.cmd + " threw", e);
        }
    }

    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        struct.writeTo(out);
        return out.toByteArray();
    }
}
