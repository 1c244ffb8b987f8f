package com.tencent.qqgamemi.srp.agent.root;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.agent.RecordCallback;
import com.tencent.qqgamemi.srp.util.ProcessUtil;
import com.tencent.qqgamemi.srp.util.SysUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * MMCodec视频编码接口
 */
class MMCodec
{
    private static final String logTag = "MMCodec";

    private static volatile MMCodec instance;

    private static final String libName = "MMCodec";
    private static final String copyLibName = "libMMCodecCopy.so";

    private MMCodec()
    {
    }

    static
    {
        try
        {
            LogUtil.i(logTag, "start to load lib " + libName + " in "
                    + ProcessUtil.getProcessName(SCRPlugin.getInstance().getContext()) + "("
                    + android.os.Process.myPid() + ")");
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e)
        {
            LogUtil.e(logTag, e.getMessage(), e);
            final DexClassLoader dexClassLoader = (DexClassLoader) MMCodec.class.getClassLoader();
            final String libPath = dexClassLoader.findLibrary(libName);
            if (!TextUtils.isEmpty(libPath))
            {
                final File library = new File(libPath);
                final File copyLibrary = new File(library.getParent(), copyLibName);
                final boolean result = SysUtil.copyFile(library, copyLibrary);
                if (result)
                {
                    LogUtil.i(logTag, "load libary failed,trying load copy libary!");
                    System.load(copyLibrary.getAbsolutePath());
                }
                else
                {
                    LogUtil.i(logTag, "copy lib " + libPath + " failed!");
                }
            }
            else
            {
                LogUtil.i(logTag, "findLibrary name failed!");
            }
        }
        instance = new MMCodec();
    }

    public static MMCodec getInstance()
    {
        return instance;
    }

    /**
     * 开始录像
     *
     * @param iFpsRate 帧率
     * @param iBitRate 码率
     * @param iVideoWidth 视频宽度
     * @param iVideoHeight 视频高度
     * @param iVideoDir 视频存放路径
     * @param iVideoName 视频名称
     * @param iRotation 视频旋转
     *
     * @return 返回是否成功
     */
    public native boolean Start(int forceSoftEncode, int minbound, int maxbound, int iFpsRate, int iBitRate,
            int iVideoWidth, int iVideoHeight, int iRotation, String iVideoDir, String iVideoName,
            @SuppressWarnings("rawtypes") Class callbackClazz, RecordCallback callback);

    /**
     * 截屏
     *
     * @param pixelCount
     * @param sizeX 图片大小
     * @param sizeY 图片大小
     * @param rotation
     *
     * @return 返回是否成功
     */
    public native boolean Screenshot(ByteBuffer pixelCount, int sizeX, int sizeY, int rotation);

    /**
     * 获取视频编码标志位
     *
     * @return 返回标志位
     */
    public native int GetValue();

    /**
     * 结束录像
     *
     * @return 返回是否成功
     */
    public native boolean Stop();

    /**
     * 检测系统是否有busybox
     *
     * @return 返回是否存在busybox
     */
    public native boolean HaveBusyBox();

    /**
     * 检测是否有读写sd的权限
     *
     * @return 返回是否存在
     */
    public native boolean CheckSdcard();

    /**
     * 获取API编码状态
     *
     * @return 返回编码状态
     */
    public native int GetStatus();

    /**
     * 检测是否有root权限
     *
     * @return 返回true代表有root权限
     */
    public native boolean CheckPermission();

    /**
     * 退出
     *
     * @return 无返回
     */
    public native void Exit();

    /**
     * 向服务端写入日志数据
     *
     * @param str 日志数据
     *
     * @return 返回是否成功
     */
    public native boolean Dolog(String str);

    /**
     * 获取sd中存储的文件名
     *
     * @return 文件名
     */
    public native String GetSavedFileName();

    /**
     * 获取服务端所监控的端口
     *
     * @return 服务端所监控端口
     */
    public native int GetWorkingPort();

    /**
     * 设置srp版本号
     *
     * @param version srp版本号
     *
     * @return 返回是否成功
     */
    public native boolean SetVersion(String version);
    
    

    /**
     * 读取安装文件
     *
     * @param am Asset访问接口，与java同功能
     *
     * @return 返回是否成功
     */
    public native boolean ReadFilesFromAssets(AssetManager am);
    public native boolean ReadLogoFromAssets(AssetManager am,String logoName);
    public native void setManufacAndModel(String manufac,String type);

}
