/*
 * Packs log files into one zip archive and returns its absolute path, for use as a mail
 * attachment. When external storage is mounted, it combines the files from
 * SrpSettings.listMmcodecFiles() with the contents of the LogUtil worker folder and writes the zip
 * under LOG_DIR. Otherwise it zips only the worker folder's contents into app-private storage
 * through Context.openFileOutput. After either branch it tries to delete the worker folder itself.
 */
package com.tencent.qqgamemi.srp.util.mail;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.util.SysUtil;

import java.io.File;
import java.util.ArrayList;

public class MailLogUtils {
    private static final String TAG = "SCRPMailLogUtils";
	/**
	 * Computed once at class load; the external zip is written directly inside this directory.
	 */
	public static final String LOG_DIR =
        Environment.getExternalStorageDirectory() + "/Tencent/shouyoubao/";
	
    /**
             *  日志压缩
     * @param context
     * @param attachFileName 
     * @return 压缩后的zip文件绝对路径
     */
    @SuppressWarnings("deprecation")
    public static String zipLog(Context context, String attachFileName) {
        // Normalizes the name so ".zip" is never doubled: null or empty becomes "log", and
        // "crash.zip" becomes "crash", giving LOG_DIR + "crash.zip".
        if(TextUtils.isEmpty(attachFileName)) {
            attachFileName = "log";
        }
        if(attachFileName.endsWith(".zip")) {
            attachFileName = attachFileName.substring(0, attachFileName.length() - ".zip".length());
        }
        
        String zipFilePath = null;
    
        File logFolder = LogUtil.getWorkerFolder();
       
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            zipFilePath = LOG_DIR + attachFileName + ".zip";
            File zipFile = new File(zipFilePath);
            try {
            	// A failure to create the directory is only logged and the method carries on.
            	if (!zipFile.getParentFile().exists()) {
                     zipFile.getParentFile().mkdirs();
                 }
			} catch (Exception e) {
				 LogUtil.e(TAG,e.getMessage(),e);
			}
            // Any earlier archive with the same name is removed before the new one is written.
            if (zipFile.exists()) {
                zipFile.delete();
            }

            try {
            	ArrayList<File> logFiles = SrpSettings.getInstance().listMmcodecFiles();
            	// A null list is replaced with an empty one so that worker-folder files can still
            	// be appended.
            	if(logFiles == null) {
            		logFiles = new ArrayList<File>();
            	}
            	
                File[] logFilesInWorkFolder = logFolder.listFiles();
                // listFiles returns null when the folder is not a directory or cannot be read;
                // then only the settings files are zipped.
                if(logFilesInWorkFolder != null) {
                	for(File f:logFilesInWorkFolder) {
                		logFiles.add(f);
                	}
                }

                if (logFolder != null) {
                    SysUtil.zipFilesToFile(logFiles.toArray(new File[logFiles.size()]), zipFile);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "crash when getting log", e);
                // Any failure discards the path, so the caller gets null and treats it as having
                // no attachment.
                zipFilePath = null;
            }
        } else if (logFolder != null) {
            try {
                // Mode 0 is Context.MODE_PRIVATE, which overwrites an existing file of that name.
                // The path is set only after zipping returns, so it stays null if zipping throws.
                SysUtil.zipFiles(logFolder.listFiles(), context.openFileOutput(
                        attachFileName + ".zip", 0));
                zipFilePath = context.getFilesDir().getPath() + "/" + attachFileName + ".zip";
            } catch (Exception e) {
                LogUtil.e(TAG, "crash when getting log", e);
            }
        }

        if (logFolder != null && logFolder.exists()) {
        	// File.delete removes a directory only when it is empty.
        	logFolder.delete();
        }
        
        // Null when zipping throws, or when the private-storage branch is skipped.
        return zipFilePath;
    }
}
