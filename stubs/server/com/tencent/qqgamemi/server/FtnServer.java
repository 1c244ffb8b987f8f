// Stand-in for the game server's upload (FTN) and video web servers: real HTTP on 127.0.0.1 on a
// free port. /ftn_handler takes the plug-in's upload packets and answers the offset to go on from;
// /v/<id>.mp4 plays a video, /pic/<id>.jpg is its cover (a plain 320x180 picture) and /share/<id> is
// its share page.
package com.tencent.qqgamemi.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.component.utils.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import TelreZo.TBodyApplyUploadVideoReq;
import TelreZo.TBodyApplyUploadVideoRsp;

class FtnServer implements HttpHandler {
    private static final String TAG = "FtnServer";
    static final int MAGIC = 0xABCD9876;
    static final int CMD_UPLOAD = 1000;
    static final int ERR_PACKET = 1;
    static final int ERR_SESSION = 2;

    /** One applied upload: the session key handed out by command 130 and the bytes received. */
    static class Upload {
        String key, videoId, sha;
        long size, uin, received;
        File file;
        GameServer.Video video;
    }

    private final GameServer server;
    private final HttpServer http;
    private final List<Upload> uploads = new ArrayList<Upload>();
    private final SecureRandom random = new SecureRandom();

    FtnServer(GameServer server) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this);
        http.start();
    }

    String base() {
        return "http://127.0.0.1:" + port();
    }

    int port() {
        return http.getAddress().getPort();
    }

    /** Command 130: opens an upload session, or answers that the same file is already there. */
    synchronized GameServer.Reply apply(TBodyApplyUploadVideoReq req, long uin) {
        Upload u = new Upload();
        byte[] key = new byte[16];
        random.nextBytes(key);
        u.key = hex(key);
        u.videoId = req.videoId;
        u.sha = req.fileSha;
        u.size = req.fileSize;
        u.uin = uin;
        short exist = 0;
        for (Upload done : uploads) {
            if (done.received >= done.size && done.sha != null && done.sha.equals(req.fileSha) && done.size == req.fileSize) {
                u.file = done.file;
                u.received = done.size;
                exist = 1;
                break;
            }
        }
        if (u.file == null) {
            try {
                u.file = File.createTempFile("ftn", ".mp4");
                u.file.deleteOnExit();
            } catch (IOException e) {
                return GameServer.fail(ERR_SESSION, "no room for the upload");
            }
        }
        uploads.add(u);
        return GameServer.ok(new TBodyApplyUploadVideoRsp("127.0.0.1", port(), u.key, exist));
    }

    /** The upload the plug-in named videoId when it applied, once all its bytes are in. */
    synchronized Upload finished(String videoId) {
        for (int i = uploads.size() - 1; i >= 0; i--) {
            Upload u = uploads.get(i);
            if (u.videoId != null && u.videoId.equals(videoId) && u.received >= u.size) {
                return u;
            }
        }
        return null;
    }

    private synchronized Upload session(String key) {
        for (Upload u : uploads) {
            if (u.key.equalsIgnoreCase(key)) {
                return u;
            }
        }
        return null;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/ftn_handler")) {
                send(exchange, 200, "application/octet-stream", piece(readAll(exchange.getRequestBody())));
            } else if (path.startsWith("/pic/") && server.find(path.substring(5).replace(".jpg", "")) != null) {
                java.awt.image.BufferedImage cover = new java.awt.image.BufferedImage(320, 180,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(cover, "jpg", jpeg);
                send(exchange, 200, "image/jpeg", jpeg.toByteArray());
            } else if (path.startsWith("/v/") || path.startsWith("/share/")) {
                String id = path.substring(path.indexOf('/', 1) + 1).replace(".mp4", "");
                GameServer.Video v = server.find(id);
                if (v == null || (path.startsWith("/v/") && v.file == null)) {
                    send(exchange, 404, "text/plain", "no such video".getBytes("UTF-8"));
                } else if (path.startsWith("/v/")) {
                    synchronized (server) {
                        v.plays++;
                    }
                    send(exchange, 200, "video/mp4", readAll(new FileInputStream(v.file)));
                } else {
                    String page = "<html><body><h1>" + v.fileName + "</h1><p>" + v.desc + "</p><video controls src=\"/v/"
                            + v.id + ".mp4\"></video></body></html>";
                    send(exchange, 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (IOException e) {
            LogUtil.e(TAG, path, e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /**
     * One upload packet (big-endian): magic, command, sequence, length; session id and token, each
     * after a 2-byte length; uin (the plug-in sends the file size there), offset, data length and
     * the data. The answer: magic, error code, sequence, length 5, flag (1 = all bytes in) and the
     * offset the next piece must start at.
     */
    private byte[] piece(byte[] packet) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(packet));
        int magic = in.readInt();
        int command = in.readInt();
        int sequence = in.readInt();
        in.readInt();
        int error = 0;
        long next = 0;
        boolean done = false;
        if (magic != MAGIC || command != CMD_UPLOAD) {
            error = ERR_PACKET;
        } else {
            byte[] session = new byte[in.readUnsignedShort()];
            in.readFully(session);
            byte[] token = new byte[in.readUnsignedShort()];
            in.readFully(token);
            long total = in.readInt() & 0xffffffffL;
            long offset = in.readInt() & 0xffffffffL;
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            Upload u = session(hex(session));
            if (u == null) {
                u = session(hex(token));
            }
            if (u == null) {
                error = ERR_SESSION;
            } else {
                synchronized (this) {
                    if (u.size <= 0) {
                        u.size = total;
                    }
                    // Bytes are kept only where they join what is already there; otherwise the
                    // answer asks again for the first missing byte.
                    if (offset <= u.received && data.length > 0) {
                        RandomAccessFile file = new RandomAccessFile(u.file, "rw");
                        try {
                            file.seek(offset);
                            file.write(data);
                        } finally {
                            file.close();
                        }
                        u.received = Math.max(u.received, offset + data.length);
                    }
                    next = u.received;
                    done = u.received >= u.size;
                }
                LogUtil.d(TAG, "piece " + u.key + " @" + offset + " +" + data.length + " -> " + next + (done ? " done" : ""));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(MAGIC);
        out.writeInt(error);
        out.writeInt(sequence);
        out.writeInt(5);
        out.writeByte(done ? 1 : 0);
        out.writeInt((int) next);
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
