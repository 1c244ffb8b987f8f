// Stand-in for the game server: answers the plug-in's protocol commands from its own state (videos
// per game, comments, praise, share rights, recording config, white list), and serves uploads,
// plays and shares over real HTTP on 127.0.0.1. Its start state is plain defaults, or the JSON
// file named by the system property qmi.server.state.
package com.tencent.qqgamemi.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.component.utils.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import RalvoMex.QualityConf;
import RalvoMex.QulityConfBundle;
import RalvoMex.RecordingConf;
import RalvoMex.TBodyGetGameJoyRecordingConfReq;
import RalvoMex.TBodyGetGameJoyRecordingConfRsp;
import RalvoMex.TBodyGetGameJoyRecordingWhiteListReq;
import RalvoMex.TBodyGetGameJoyRecordingWhiteListRsp;
import RalvoMex.TPkgReqHead;
import TelreZo.*;

public class GameServer {
    private static final String TAG = "GameServer";
    public static final int ERR_NOT_LOGGED_IN = 100;
    public static final int ERR_NO_VIDEO = 404;
    public static final int ERR_NOT_OWNER = 403;
    public static final int ERR_BAD_REQUEST = 400;
    public static final int ERR_ALREADY_PRAISED = 600;
    public static final int ERR_NOT_PRAISED = 601;

    private static GameServer sInstance;

    /** One reply: result code and message, server time in seconds and the encoded body. */
    public static class Reply {
        public final int code;
        public final String msg;
        public final int timestamp = now();
        public final byte[] body;

        Reply(int code, String msg, byte[] body) {
            this.code = code;
            this.msg = msg;
            this.body = body;
        }
    }

    static class Video {
        String id, pkg, nick = "", fileName = "", desc = "", picUrl = "";
        long uid, size;
        int playTime, uploadTime, plays;
        File file;
        final Set<Long> praisers = new HashSet<Long>();
        final List<TComment> comments = new ArrayList<TComment>();
    }

    /** Newest first, in upload order. */
    private final List<Video> videos = new ArrayList<Video>();
    private final Map<String, TShareRights> shareRights = new HashMap<String, TShareRights>();
    private final List<JSONObject> recordingConf = new ArrayList<JSONObject>();
    private final List<JSONObject> whiteList = new ArrayList<JSONObject>();
    private int lastVideoId;
    private int lastCommentId;
    final FtnServer http;

    public static synchronized GameServer getInstance() {
        if (sInstance == null) {
            sInstance = new GameServer();
        }
        return sInstance;
    }

    private GameServer() {
        try {
            http = new FtnServer(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String state = System.getProperty("qmi.server.state");
        if (state != null) {
            try {
                load(new JSONObject(read(new File(state))));
            } catch (Exception e) {
                LogUtil.e(TAG, "cannot read server state " + state, e);
            }
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static String read(File file) throws IOException {
        byte[] b = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int n = 0;
            while (n < b.length) {
                n += in.read(b, n, b.length - n);
            }
        } finally {
            in.close();
        }
        return new String(b, "UTF-8");
    }

    /** Adds state in the state file's form (videos, shareRights, recordingConf, whiteList). */
    public synchronized void load(JSONObject state) throws Exception {
        JSONArray list = state.optJSONArray("videos");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Video v = add(o.getString("pkg"), o.optLong("uid"), o.optString("fileName"), o.optInt("playTime"),
                    o.has("file") ? new File(o.getString("file")) : null);
            v.desc = o.optString("desc");
            v.nick = o.optString("nick");
            v.picUrl = o.optString("picUrl", v.picUrl);
        }
        JSONObject rights = state.optJSONObject("shareRights");
        for (int i = 0; rights != null && i < rights.names().length(); i++) {
            String pkg = rights.names().getString(i);
            JSONObject r = rights.getJSONObject(pkg);
            shareRights.put(pkg, new TShareRights(r.optBoolean("wx"), r.optBoolean("qq"), r.optString("appId"),
                    r.optString("wxAppId")));
        }
        list = state.optJSONArray("recordingConf");
        for (int i = 0; list != null && i < list.length(); i++) {
            recordingConf.add(list.getJSONObject(i));
        }
        list = state.optJSONArray("whiteList");
        for (int i = 0; list != null && i < list.length(); i++) {
            whiteList.add(list.getJSONObject(i));
        }
    }

    /** Adds a video of a game to the cloud, as an upload of the given file (or of nothing) would; returns its id. */
    public String addVideo(String pkg, long uid, String fileName, int playTime, File file) {
        return add(pkg, uid, fileName, playTime, file).id;
    }

    private synchronized Video add(String pkg, long uid, String fileName, int playTime, File file) {
        Video v = new Video();
        v.id = "v" + (++lastVideoId);
        v.pkg = pkg;
        v.uid = uid;
        v.fileName = fileName;
        v.playTime = playTime;
        v.file = file;
        v.size = file != null ? file.length() : 0;
        v.uploadTime = now();
        v.picUrl = http.base() + "/pic/" + v.id + ".jpg";
        videos.add(0, v);
        return v;
    }

    synchronized Video find(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Answers one command: the header names it (uin 0: no login), the body is decoded into the
     * command's request struct, and the answer is encoded. device is "maker/model", or null.
     */
    public synchronized Reply handle(byte[] header, String device, byte[] body) {
        TPkgReqHead head = decode(new TPkgReqHead(), header);
        int cmd = head.cmd;
        long uin = head.uin;
        try {
            LogUtil.d(TAG, "cmd " + cmd + " seq " + head.seq + " uin " + uin + " app " + head.appId + "/" + head.appVer
                    + " device " + device);
            switch (cmd) {
                case 134: return videoList(decode(new TBodyGetVideoListReq(), body), uin);
                case 133: return userVideoList(decode(new TBodyGetUserVideoListReq(), body), uin);
                case 144: return shareUrl(decode(new TBodyGetVideoShareUrlReq(), body));
                case 132: return delete(decode(new TBodyDeleteVideoReq(), body), uin);
                case 3003: return shareRights(decode(new TShareRightsConfReq(), body));
                case 154: return comments(decode(new TBodyGetVCommListReq(), body));
                case 150: return addComment(decode(new TBodyAddVCommentReq(), body), uin);
                case 138: return praise(decode(new TBodyVideoPraiseReq(), body), uin);
                case 135: return playUrl(decode(new TBodyGetVideoPlayUrlReq(), body));
                case 139: {
                    TBodyGetHotVideoListReq req = decode(new TBodyGetHotVideoListReq(), body);
                    return popular(null, req.index, req.count, uin);
                }
                case 136: {
                    TBodyGetPopVideoListReq req = decode(new TBodyGetPopVideoListReq(), body);
                    return popular(req.runPkgName, req.index, req.count, uin);
                }
                case 140: return videoInfo(decode(new TBodyGetVideoInfoReq(), body), uin);
                case 130: return http.apply(decode(new TBodyApplyUploadVideoReq(), body), uin);
                case 131: return report(decode(new TBodyReportUploadVideoReq(), body), uin);
                case 1006: return recordingConf(decode(new TBodyGetGameJoyRecordingConfReq(), body), device);
                case 1008: return whiteList(decode(new TBodyGetGameJoyRecordingWhiteListReq(), body), device);
                default: return fail(ERR_BAD_REQUEST, "unknown command " + cmd);
            }
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "cmd " + cmd, e);
            return fail(ERR_BAD_REQUEST, "bad request: " + e);
        }
    }

    static <T extends JceStruct> T decode(T struct, byte[] bytes) {
        struct.readFrom(new JceInputStream(bytes));
        return struct;
    }

    static Reply ok(JceStruct body) {
        byte[] bytes = new byte[0];
        if (body != null) {
            JceOutputStream out = new JceOutputStream();
            body.writeTo(out);
            bytes = out.toByteArray();
        }
        return new Reply(0, "ok", bytes);
    }

    static Reply fail(int code, String msg) {
        return new Reply(code, msg, new byte[0]);
    }

    private TVideoBaseInfo info(Video v, long uin) {
        return new TVideoBaseInfo(v.id, v.size, v.playTime, v.uploadTime, v.picUrl, v.fileName, v.desc, 1,
                v.comments.size(), v.praisers.size(), v.plays, v.praisers.contains(uin) ? 1 : 0);
    }

    private ArrayList<Video> ofGame(String pkg) {
        ArrayList<Video> list = new ArrayList<Video>();
        for (Video v : videos) {
            if (pkg == null || pkg.equals(v.pkg)) {
                list.add(v);
            }
        }
        return list;
    }

    private static <T> List<T> page(List<T> list, long index, int count) {
        int from = (int) Math.max(0, Math.min(index, list.size()));
        return list.subList(from, Math.min(list.size(), from + Math.max(0, count)));
    }

    private Reply videoList(TBodyGetVideoListReq req, long uin) {
        ArrayList<TPkgVideoList> lists = new ArrayList<TPkgVideoList>();
        for (Object pkg : req.runPkgNames) {
            ArrayList<Video> all = ofGame((String) pkg);
            ArrayList<TVideoBaseInfo> infos = new ArrayList<TVideoBaseInfo>();
            for (Video v : page(all, req.index, req.count)) {
                infos.add(info(v, uin));
            }
            lists.add(new TPkgVideoList((String) pkg, all.size(), infos));
        }
        TBodyGetVideoListRsp rsp = new TBodyGetVideoListRsp();
        rsp.pkgVideoLists = lists;
        return ok(rsp);
    }

    private Reply userVideoList(TBodyGetUserVideoListReq req, long uin) {
        long uid = req.uid != 0 ? req.uid : uin;
        ArrayList<Video> mine = new ArrayList<Video>();
        for (Video v : videos) {
            if (v.uid == uid) {
                mine.add(v);
            }
        }
        Map<String, TPkgVideoList> lists = new LinkedHashMap<String, TPkgVideoList>();
        for (Video v : page(mine, req.index, req.count)) {
            TPkgVideoList list = lists.get(v.pkg);
            if (list == null) {
                list = new TPkgVideoList(v.pkg, 0, new ArrayList());
                lists.put(v.pkg, list);
            }
            list.videoBaseInfos.add(info(v, uin));
            list.total++;
        }
        TBodyGetUserVideoListRsp rsp = new TBodyGetUserVideoListRsp();
        rsp.pkgVideoLists = new ArrayList(lists.values());
        return ok(rsp);
    }

    private Reply shareUrl(TBodyGetVideoShareUrlReq req) {
        Video v = find(req.videoId);
        if (v == null) {
            return fail(ERR_NO_VIDEO, "no video " + req.videoId);
        }
        TBodyGetVideoShareUrlRsp rsp = new TBodyGetVideoShareUrlRsp();
        rsp.videoShareUrl = http.base() + "/share/" + v.id;
        return ok(rsp);
    }

    private Reply playUrl(TBodyGetVideoPlayUrlReq req) {
        Video v = find(req.videoId);
        if (v == null) {
            return fail(ERR_NO_VIDEO, "no video " + req.videoId);
        }
        TBodyGetVideoPlayUrlRsp rsp = new TBodyGetVideoPlayUrlRsp();
        rsp.playUrl = http.base() + "/v/" + v.id + ".mp4";
        return ok(rsp);
    }

    private Reply delete(TBodyDeleteVideoReq req, long uin) {
        Video v = find(req.videoId);
        if (v == null || !v.pkg.equals(req.runPkgName)) {
            return fail(ERR_NO_VIDEO, "no video " + req.videoId);
        }
        if (uin == 0 || v.uid != uin) {
            return fail(ERR_NOT_OWNER, "not the owner of " + req.videoId);
        }
        videos.remove(v);
        return ok(null);
    }

    private Reply shareRights(TShareRightsConfReq req) {
        HashMap<String, TShareRights> rights = new HashMap<String, TShareRights>();
        for (Object o : req.packageName) {
            String pkg = (String) o;
            TShareRights r = shareRights.get(pkg);
            if (r == null) {
                // Default: both shares allowed, with ids derived from the package.
                String id = Integer.toHexString(pkg.hashCode());
                r = new TShareRights(true, true, "1" + Math.abs(pkg.hashCode()), "wx" + id);
            }
            rights.put(pkg, r);
        }
        return ok(new TShareRightsConfRsp(rights));
    }

    private Reply comments(TBodyGetVCommListReq req) {
        Video v = find(req.videoId);
        if (v == null) {
            return fail(ERR_NO_VIDEO, "no video " + req.videoId);
        }
        return ok(new TBodyGetVCommListRsp(v.comments.size(), new ArrayList<TComment>(page(v.comments, req.index, req.count))));
    }

    private Reply addComment(TBodyAddVCommentReq req, long uin) {
        if (uin == 0) {
            return fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        Video v = find(req.videoId);
        if (v == null) {
            return fail(ERR_NO_VIDEO, "no video " + req.videoId);
        }
        TComment c = new TComment(++lastCommentId, req.content, now(), uin, "", "user" + uin, 0);
        v.comments.add(0, c);
        TBodyAddVCommentRsp rsp = new TBodyAddVCommentRsp();
        rsp.commId = c.commId;
        return ok(rsp);
    }

    private Reply praise(TBodyVideoPraiseReq req, long uin) {
        if (uin == 0) {
            return fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        Video v = find(req.videoId);
        if (v == null) {
            return fail(ERR_NO_VIDEO, "no video " + req.videoId);
        }
        if (req.praiseOper == 1 ? !v.praisers.add(uin) : !v.praisers.remove(uin)) {
            return req.praiseOper == 1 ? fail(ERR_ALREADY_PRAISED, "already praised") : fail(ERR_NOT_PRAISED, "not praised");
        }
        return ok(null);
    }

    /** Hot (all games) or popular (one game) list: most praised first, then most played. */
    private Reply popular(String pkg, long index, int count, long uin) {
        ArrayList<Video> all = ofGame(pkg);
        Collections.sort(all, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                int d = b.praisers.size() - a.praisers.size();
                return d != 0 ? d : b.plays - a.plays;
            }
        });
        long from = Math.max(0, index);
        ArrayList<TPopVideoInfo> infos = new ArrayList<TPopVideoInfo>();
        for (Video v : page(all, from, count)) {
            infos.add(new TPopVideoInfo(info(v, uin), v.uid, v.nick, "", v.pkg, v.pkg, 0));
        }
        long next = from + infos.size();
        TBodyGetPopVideoListRsp rsp = new TBodyGetPopVideoListRsp();
        rsp.videoBaseInfos = infos;
        rsp.nextIndex = next;
        rsp.continueFlag = next < all.size();
        if (pkg != null) {
            return ok(rsp);
        }
        return ok(new TBodyGetHotVideoListRsp(infos, next, next < all.size()));
    }

    private TUserInfo user(long uid, String nick) {
        return new TUserInfo(uid, "", nick, 0, 0, 0, "", "", "", "", 0, 0);
    }

    private Reply videoInfo(TBodyGetVideoInfoReq req, long uin) {
        Video v = find(req.videoId);
        if (v == null) {
            return fail(ERR_NO_VIDEO, "no video " + req.videoId);
        }
        ArrayList<TUserInfo> praisers = new ArrayList<TUserInfo>();
        for (long uid : v.praisers) {
            praisers.add(user(uid, "user" + uid));
        }
        return ok(new TBodyGetVideoInfoRsp(info(v, uin), user(v.uid, v.nick), 0, 0, praisers,
                http.base() + "/v/" + v.id + ".mp4"));
    }

    /** The report after an upload: the uploaded file becomes a video of the game. */
    private Reply report(TBodyReportUploadVideoReq req, long uin) {
        FtnServer.Upload upload = http.finished(req.videoId);
        if (upload == null) {
            return fail(ERR_BAD_REQUEST, "no finished upload " + req.videoId);
        }
        Video v = upload.video;
        if (v == null) {
            v = add(req.runPkgName, uin != 0 ? uin : upload.uin, req.fileName != null && req.fileName.length() > 0
                    ? req.fileName : upload.videoId + ".mp4", req.playTime, upload.file);
            v.desc = req.fileDesc;
            v.nick = "user" + v.uid;
            upload.video = v;
        }
        return ok(new TBodyReportUploadVideoRsp(v.id));
    }

    private static String model(String device) {
        return device == null ? "" : device.substring(device.indexOf('/') + 1);
    }

    private static QualityConf quality(JSONObject o, double ratio, int frameRate, double bitRate) {
        QualityConf q = new QualityConf();
        q.resolutionRatio = o != null ? o.optDouble("resolutionRatio", ratio) : ratio;
        q.frameRate = o != null ? o.optInt("frameRate", frameRate) : frameRate;
        q.bitRate = o != null ? o.optDouble("bitRate", bitRate) : bitRate;
        return q;
    }

    private static RecordingConf conf(JSONObject o, String model, String man) {
        RecordingConf c = new RecordingConf();
        c.model = o.optString("model", model);
        c.man = o.optString("man", man);
        c.enc = o.optInt("enc");
        c.nv21 = o.optBoolean("nv21");
        c.verticalImageData = o.optBoolean("verticalImageData");
        c.verticalBlitData = o.optBoolean("verticalBlitData");
        c.defaultQuality = o.optInt("defaultQuality", 1);
        c.forceSoftEncode = o.optBoolean("forceSoftEncode");
        JSONObject q = o.optJSONObject("qualities");
        c.qualities = new QulityConfBundle();
        c.qualities.high = quality(q != null ? q.optJSONObject("high") : null, 1.0, 25, 4);
        c.qualities.mid = quality(q != null ? q.optJSONObject("mid") : null, 0.75, 20, 2);
        c.qualities.low = quality(q != null ? q.optJSONObject("low") : null, 0.5, 15, 1);
        return c;
    }

    /** Command 1006: every configured model (the device keeps the one for its own model). */
    private Reply recordingConf(TBodyGetGameJoyRecordingConfReq req, String device) {
        String model = model(device);
        String man = device == null ? "" : device.substring(0, Math.max(0, device.indexOf('/')));
        TBodyGetGameJoyRecordingConfRsp rsp = new TBodyGetGameJoyRecordingConfRsp();
        rsp.confList = new ArrayList<RecordingConf>();
        for (JSONObject o : recordingConf) {
            rsp.confList.add(conf(o, model, man));
        }
        return ok(rsp);
    }

    /** Command 1008: the first entry matching the device's model and the game decides; else both on. */
    private Reply whiteList(TBodyGetGameJoyRecordingWhiteListReq req, String device) {
        TBodyGetGameJoyRecordingWhiteListRsp rsp = new TBodyGetGameJoyRecordingWhiteListRsp();
        rsp.isRootEnabled = true;
        rsp.isSdkEnabled = true;
        for (JSONObject o : whiteList) {
            if (o.optString("model", model(device)).equalsIgnoreCase(model(device))
                    && o.optString("pkg", req.gamePkgName).equals(req.gamePkgName)) {
                rsp.isRootEnabled = o.optBoolean("root", true);
                rsp.isSdkEnabled = o.optBoolean("sdk", true);
                break;
            }
        }
        return ok(rsp);
    }
}
