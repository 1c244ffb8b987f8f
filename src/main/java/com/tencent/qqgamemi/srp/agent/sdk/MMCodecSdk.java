package com.tencent.qqgamemi.srp.agent.sdk;

import android.content.res.AssetManager;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.agent.RecordCallback;
import com.tencent.qqgamemi.srp.util.ProcessUtil;

/**
 * MMCodec SDK接口
 */

class MMCodecSdk
{
    private static final String logTag = "MMCodecSdk";

    private static volatile MMCodecSdk instance;

    private static final String libName = "MMCodecSdk";

    private MMCodecSdk()
    {
    }

    static
    {
        LogUtil.i(logTag, "start to load lib " + libName + " in "
                + ProcessUtil.getProcessName(SCRPlugin.getInstance().getContext()) + "("
                + android.os.Process.myPid() + ")");
        System.loadLibrary(libName);
        instance = new MMCodecSdk();

    }

    public static MMCodecSdk getInstance()
    {
        return instance;
    }

    /**
     * 读取logo文件
     *
     * @param am Asset访问接口，与java同功能
     * @param logoName logo名称
     *
     * @return 返回是否成功
     */
    public native boolean ReadLogoFromAssets(AssetManager am,String logoName);
    
    /**
     * 开始录像
     *
     * @param forceSoftEncode 是否强制软编码
     * @param minside 短边
     * @param maxside 长边
     * @param fps 帧率
     * @param bitrate 码率
     * @param screen_with 宽度
     * @param screen_height 高度
     * @param rotation 视频旋转角度
     * @param uniquename 视频路径
     * @param configpath 本地库路径
     * @param filter_keys 白名单
     * @param clscallback 回调类
     * @param callback 录屏回调
     * @param startTime 开始时间
     * @param gGameEngineType 游戏引擎类型
     *
     * @return 返回是否成功
     */
    public native boolean StartRecord(int forceSoftEncode,int minside, int maxside, int fps, int bitrate, int screen_with, int screen_height,
                                      int rotation, String uniquename, String configpath, String filter_keys,
                                      @SuppressWarnings("rawtypes") Class clscallback, RecordCallback callback,
                                      long startTime, int gGameEngineType);

    /**
     * 录屏结束
     */
    public native void StopRecord();

    /**
     * 给sdk通知录屏(存在代码侵入的游戏引擎)
     */
    public native void OnRecordeFrame();
    
    public native void setManufacAndModel(String manufac,String type);
    
    /**
     * 设置QMi版本号
     */
    public native void SetQmiVersion(int version);

    /**
     * 通知开始绘制
     */
    public native int BeginDraw();

    /**
     * 通知结束绘制
     */
    public native int EndDraw();

}
