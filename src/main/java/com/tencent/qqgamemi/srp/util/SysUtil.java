/*
 * Static helpers for an Android plugin that detect and use root through a su shell, or through
 * RootHelper when the plugin host reports version 9 or later. They also measure free external
 * storage, copy, delete, zip and unzip files and asset trees, and keep share settings in a private
 * preferences file. hasSuBinary caches its answer in rootState, so later calls return the stored
 * result without touching the file system. Copying runs through the copyFile overloads down to
 * copySingleFile, which asks a FilePairMatcher whether an existing target can be kept. Archive
 * extraction resolves each entry through resolveEntryFile, so entries stay inside the chosen
 * directory.
 */
package com.tencent.qqgamemi.srp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.root.RootHelper;
import com.tencent.qqgamemi.srp.SCRPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SysUtil {
	/**
	 * Buffer length for writing zip entries; the unzip methods shift it left once, giving 8192
	 * bytes.
	 */
	public static final int BUFFER_SIZE = 4096;
	public static final String GAME_JOY_PACKAGE = "com.tencent.gamejoy";
	public static final String SCREENCAP_NAME = "screencap";
	public static final String SCREENCAP_SHARE_NAME = "screencapshare";
	// 1KB = 1024B
	public static final double BYTES_PER_KB = 1024.0D;
	// 1MB = 1024KB = 1024*1024B
	public static final double BYTES_PER_MB = 1024.0D * 1024.0D;
	// 1GB = 1024MB = 1024*1024KB=1024*1024*1024B
	public static final double BYTES_PER_GB = 1024.0D * 1024.0D * 1024.0D;
	public static final String WX_APP_ID_KEY = "WX_APP_ID";
	public static final String APP_ID_KEY = "APP_ID";
	public static final String HAS_WX_SHARE_KEY = "HAS_WX_SHARE";
	public static final String HAS_QQ_SHARE_KEY = "HAS_QQ_SHARE";
	
	/**
	 * Three-state cache for hasSuBinary; 0xffffffff is -1 as an int and means the file system has
	 * not been probed yet.
	 */
	private static final int STATE_UNKNOWN = 0xffffffff;
	private static final int STATE_NOT_ROOT = 0x0;
	private static final int STATE_ROOT = 0x1;

	private static final String TAG = "Utility";
	private static final String REPORT_URL = "http://report.example/fcg-bin/mobile/android/and_syb_download_report";
	private static final String CHANNEL_PARAM = "?channel=";
	private static final String MODULE_PARAM = "&module=";
	/**
	 * Written only by hasSuBinary, which moves it from unknown to root or not-root; no shown code
	 * resets it.
	 */
	private static int rootState = STATE_UNKNOWN;
	
	/**
	 * Passed by the three-argument copyFile, and used for every child when a directory is copied.
	 */
	public static final FilePairMatcher defaultCopyListener = new DefaultFileCopyListener();

	/**
	 * Joins the base URL, the channel and the module as given; channel "a" and module "b" give the
	 * base followed by "?channel=a&module=b".
	 */
	public static String buildReportUrl(String channel, String module) {
		StringBuffer url = new StringBuffer();
		url.append(REPORT_URL);
		url.append(CHANNEL_PARAM).append(channel).append(MODULE_PARAM).append(module);
		return url.toString();
	}

	/**
	 * Checks only whether a file named su exists in one of five fixed directories, not whether it
	 * can run. A thrown exception is cached as not-root like a plain miss.
	 */
	public static boolean hasSuBinary() {
		if(rootState == STATE_ROOT)
			return true;
		if(rootState == STATE_NOT_ROOT)
			return false;
		try {
			String paths[] = new String[] { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
			for (int i = 0; i < paths.length; ++i) {
				File f = new File(paths[i] + "su");
				if (f != null && f.exists()) {
					rootState = STATE_ROOT;
					return true;
				}
			}
			rootState = STATE_NOT_ROOT;
			return false;
		} catch (Exception e) {
			rootState = STATE_NOT_ROOT;
			return false;
		}
	}

	/**
	 * 判断是否有root权限(RootHelper的接口只有9以及以后版本才有)
	 */
	public static boolean isRooted() {
		// Hosts at version 9 or later delegate to RootHelper. Older hosts try the id check first,
		// then fall back to "echo test", which on this branch reaches runSuProcess and counts as
		// root when su exits with status 0.
		if(SCRPlugin.getInstance().getPluginHelper().currentVersion() >= 9) {
			return RootHelper.isRoot();
		}
		return checkSuAvailable() || runRootCommands("echo test");
	}
	
	/**
	 * 以root权限执行单条命令并返回其输出
	 */
	public static String execRootCommand(String cmd) {
		// Same version split as isRooted: hosts at 9 or later use RootHelper, older ones run their
		// own su shell.
		if(SCRPlugin.getInstance().getPluginHelper().currentVersion() >= 9) {
			return RootHelper.executeRootCmds(new String[] { cmd });
		}
		return execSuCommand(cmd);
	}
	
	// 在su shell中执行命令并收集标准输出
	private static String execSuCommand(String cmd) {
		DataOutputStream os = null;
		DataInputStream is = null;
		String outStr = "";
		try {
			Process process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			is = new DataInputStream(process.getInputStream());
			os.writeBytes(cmd + "\n");
			os.flush();
			os.writeBytes("exit\n");
			os.flush();
			String line = "";
			while ((line = is.readLine()) != null) {
				outStr += line;
			}
			// Stdout is read to its end before waitFor, so the child cannot stall on a full output
			// pipe while this thread waits.
			process.waitFor();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}finally {
			if(os != null)
				try {
					os.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}
			}
		}
		LogUtil.i(TAG, "execute root command[cmd:"+cmd+" | result:"+outStr+"]");
		return outStr;
	}
	
	
	/**
	 * Check if root is truly available, i.e. su runs as uid 0
	 */
	public static boolean checkSuAvailable() {
		Process process = null;
		try {
			ProcessBuilder pb = new ProcessBuilder("su");
			pb.redirectErrorStream(false);
			process = pb.start();
			DataOutputStream out = new DataOutputStream(process.getOutputStream());
			DataInputStream in = new DataInputStream(process.getInputStream());
			if(in != null && out != null) {
				out.flush();
				out.writeBytes("id\n");
				out.flush();
				out.writeBytes("exit\n");
				out.flush();
				process.waitFor();
				String output = in.readLine();
				return !TextUtils.isEmpty(output) && output.contains("uid=0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null)
				process.destroy();
		}
		return false;
	}

	// A method to execute a set of commands as root.
	public static boolean runRootCommands(String... cmds) {
		boolean status = false;
		if (cmds != null && cmds.length!=0){
			if(SCRPlugin.getInstance().getPluginHelper().currentVersion() >= 9) {
				RootHelper.executeRootCmds(cmds);
				status = true;
			} else {
				status = runSuProcess(cmds);
			}
		}
		return status;
	}
	
	/**
	 * 直接用su执行命令，有可变参数cmds<br>
	 * 该函数成功的前提是有su权限
	 */
	public static boolean runRootCommandsDirect(String... cmds) {
		boolean status = false;
		if (cmds != null && cmds.length!=0)
			status = runSuProcess(cmds);
		return status;
	}
	
	// 在su shell中依次执行命令，退出码为0时返回true
	private static boolean runSuProcess(String... cmds) {
		Process process = null;
		DataOutputStream os = null;
		StringBuilder commandBuf = new StringBuilder();
		for (int i = 0; i < cmds.length; i++) {
			commandBuf.append(cmds[i]);
			commandBuf.append("\n");
		}
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(commandBuf.toString());
			os.flush();
			os.writeBytes("exit\n");
			os.flush();
			int suProcessRetval = process.waitFor();
			if (suProcessRetval == 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			LogUtil.e(TAG, "Unexpected error - Here is what I know: " + ex.getMessage(), ex);
			return false;
		}finally {
			try {
				if(os != null)
					os.close();
				process.destroy();
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}
		}
	}
	
	/**
	 * The cast truncates: 10dp at density 1.5 gives 15, but 3dp at 1.5 gives 4.5, which becomes 4.
	 */
	public static final int dpToPx(float dp, Context context){
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		return (int) (dp * metrics.density);
	}
	
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@SuppressWarnings("deprecation")
	public static long getAvailableBytes() {
		long bytes = -1;
		try {
			StatFs state = new StatFs(Environment.getExternalStorageDirectory().getPath());
			bytes = (long) state.getAvailableBlocks() * state.getBlockSize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	/**
	 * Rounds half-up to two decimals. A failed read of -1 bytes gives about -0.001 KB, which
	 * rounds to 0.0 and so looks the same as a full volume; the MB and GB variants behave the same
	 * way.
	 */
	public static double getAvailableKb() {
		return new BigDecimal(getAvailableBytes() / BYTES_PER_KB).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static double getAvailableMb() {
		return bytesToMb(getAvailableBytes());
	}
	
	public static double getAvailableGb() {
		return new BigDecimal(getAvailableBytes() / BYTES_PER_GB).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	@SuppressWarnings("deprecation")
	public static long getAvailableBlocks() {
		long avail = -1;
		try {
			StatFs state = new StatFs(Environment.getExternalStorageDirectory().getPath());
			avail = state.getAvailableBlocks();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return avail;
	}
	/**
	 * Example: 1,572,864 bytes / 1,048,576 = 1.5; 1,000,000 bytes is 0.9536... and rounds to 0.95.
	 */
	public static double bytesToMb(long bytes) {
		return new BigDecimal(bytes/BYTES_PER_MB).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	// 遇到目录一律清空
	public static void deleteFile(File target) {
		deleteRecursively(target, false);
	}

	/**
	 * With onlyFile true, every file in the tree is deleted but all directories, nested ones
	 * included, remain. A directory that cannot be listed is left untouched. Results of delete are
	 * ignored.
	 */
	public static void deleteRecursively(File target, boolean onlyFile) {
		if (target == null || !target.exists())
			return;
		if (target.isFile())
			target.delete();
		else {
			File subFiles[] = target.listFiles();
			if (subFiles != null) {
				for (File f : subFiles)
					deleteRecursively(f, onlyFile);
				if (!onlyFile)
					target.delete();
			}
		}
	}
	
	public static boolean copyFile(File src, File target) {
		return copyFile(src, target, null);
	}
	
	public static boolean copyFile(File src, File target, FileFilter ignoreFilter) {
		return copyFile(src, target, ignoreFilter, defaultCopyListener);
	}
	
	/**
	 * 复制文件或目录；子项用默认的监听器复制
	 */
	public static boolean copyFile(File src, File target, FileFilter ignoreFilter, FilePairMatcher listener) {
		if(src == null || target == null || !src.exists())
			return false;
		if(src.isFile()) {
			return copySingleFile(src, target, ignoreFilter, listener);
		} else {
			File subF[] = src.listFiles();
			if(subF != null) {
				boolean accomplished = true;
				for(File f:subF) {
					if(!copyFile(f, new File(target, f.getName()), ignoreFilter))
						accomplished = false;
				}
				return accomplished;
			} else {
				return false;
			}
		}

	}
	
	/**
	 * A file rejected by ignoreFilter returns false, so a directory copy that hits it reports
	 * failure overall. An existing target is kept when the listener matches it; otherwise it is
	 * deleted, recursively if it is a directory. A parent path that is a plain file is removed so
	 * mkdirs can create the directory. transferFrom copies s.size() bytes starting at offset 0.
	 */
	private static boolean copySingleFile(File src, File target, FileFilter ignoreFilter, FilePairMatcher listener) {
		FileChannel s = null, t = null;
		try {
			if(src != null && target != null) {
				if(ignoreFilter != null && !ignoreFilter.accept(src))
					return false;
				if (!src.exists() || !src.isFile())
					return false;
				if (target.exists()) { // 已存在且监听器认为匹配时跳过拷贝
					if(listener != null && listener.isMatch(src, target)) {
						return true;
					}
					deleteFile(target);
				}
				File parent = target.getParentFile();
				if (parent.isFile())
					deleteFile(parent);
				if (!parent.exists() && !parent.mkdirs())
					return false;
				s = new FileInputStream(src).getChannel();
				t = new FileOutputStream(target).getChannel();
				t.transferFrom(s, 0, s.size());
				return true;
			} else {
				return false;
			}
		} catch (Throwable t2) {
			t2.printStackTrace();
			deleteFile(target);// 这步千万不能少，否则创建Channel后的IOException会导致target文件成0kb
			return false;
		} finally {
			try {
				if (s != null)
					s.close();
				if (t != null)
					t.close();
			}catch (Throwable e) {
			}
		}
	
	}

	/**
	 * 把多个文件或目录压缩到输出流中
	 */
	public static boolean zipFiles(File files[], FileOutputStream target) {//不处理后缀
		// An empty or null list returns false and writes no zip; the given stream is closed.
		if(files == null || files.length < 1 || target == null) {
			closeQuietly(target);
			return false;
		}
		ZipOutputStream zos = null;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			// Each given file becomes a top-level entry named by its file name. Directories add
			// only their files, so empty directories leave no entry.
			zos = new ZipOutputStream(new BufferedOutputStream(target));
			for (File f : files) {
				addFileToZip(zos, f, null, buffer);
			}
			zos.flush();
			zos.closeEntry();
			zos.close();
		} catch (IOException ioe) {
			return false;
		} finally {
			closeQuietly(zos);
		}
		return true;
	}
	
	/**
	 * FileOutputStream creates or truncates the target. A missing parent directory raises
	 * FileNotFoundException, which is logged and returned as false.
	 */
	public static boolean zipFilesToFile(File files[], File target) {
		try {
			return zipFiles(files, new FileOutputStream(target));
		} catch (FileNotFoundException e) {
			LogUtil.e("FileUtil", e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Wraps the single file in a one-element array.
	 */
	public static boolean zipFile(File file, File target) {
		return zipFilesToFile(new File[] { file }, target);
	}
	
	/**
	 * 这里虽然用到同一个byte[] buffer来做缓存，但不影响多线程下的解压
	 * 
	 * @param src 解压源点
	 * @param target 解压目标点
	 */
	public static boolean unzipFile(File src, File target) {//这里target作为根目录了
		// Returns true only after every entry has been written. On an IOException, including an
		// entry rejected by resolveEntryFile, it returns false and leaves whatever was already
		// extracted in place. An empty or unreadable source is refused before the target directory
		// is created.
		boolean isUnziped = false;
		if (src == null || src.length() < 1 || !src.canRead())
			return false;
		if (!target.exists())
			target.mkdirs();
		BufferedOutputStream dest = null;
		ZipInputStream zis = null;
		byte[] buffer = new byte[BUFFER_SIZE << 1];
		ZipEntry zipEntry;
		try {
			zis = new ZipInputStream(new FileInputStream(src));
			while ((zipEntry = zis.getNextEntry()) != null) {
				System.out.println(zipEntry.getName());
				if (zipEntry.isDirectory()) {
					resolveEntryFile(target, zipEntry.getName()).mkdirs();
				} else {
					File f = resolveEntryFile(target, zipEntry.getName());
					f.getParentFile().mkdirs();
					// dest is replaced for each entry and closed right after, so the finally block
					// closes only the stream open when a failure struck. read returns -1 at the
					// end of the current entry, not the archive.
					dest = new BufferedOutputStream(new FileOutputStream(f));
					int count;
					while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
						dest.write(buffer, 0, count);
					}
					dest.flush();
					dest.close();
				}
			}
			zis.closeEntry();
			zis.close();
			isUnziped = true;
		} catch (IOException e) {
			isUnziped = false;
		}finally {
			closeQuietly(dest);
			closeQuietly(zis);
		}
		return isUnziped;
	}
	
	/**
	 * Entry names join basePath and the file name with File.separator; zipping a directory "logs"
	 * that holds "a.txt" yields the entry "logs/a.txt". A path that is neither a file nor a
	 * directory adds nothing. The buffer is shared across the recursion, which works because
	 * entries are written one after another.
	 */
	public static void addFileToZip(ZipOutputStream zos, File file, String basePath, byte[] buffer) throws IOException {
		if (zos == null || file == null)
			throw new IOException("I/O Object got NullPointerException");
		if (!file.exists())
			throw new FileNotFoundException("Target File is missing");

		String entryPath = TextUtils.isEmpty(basePath) ? file.getName() : (basePath + File.separator + file.getName());
		if (file.isFile()) {
			BufferedInputStream bis = null;
			ZipEntry ze;
			try {
				bis = new BufferedInputStream(new FileInputStream(file));
				ze = new ZipEntry(entryPath);
				zos.putNextEntry(ze);
				int endIndex;
				while ((endIndex = bis.read(buffer, 0, buffer.length)) != -1) {
					zos.write(buffer, 0, endIndex);
				}
			}finally {
				closeQuietly(bis);
			}
		} else if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children == null)
				throw new IOException("Directory cannot be listed: " + file);
			for (File f : children) {
				addFileToZip(zos, f, entryPath, buffer);
			}
		}
	}
	
	/**
	 * 使用了JarInputStream会把MANIFEST.MF文件过滤掉
	 */
	public static boolean unjarFile(File src, File target) {
		// Uses the same flow and return rule as unzipFile, but reads entries through
		// getNextJarEntry.
		boolean isUnziped = false;
		if (src == null || src.length() < 1 || !src.canRead())
			return false;
		if (!target.exists())
			target.mkdirs();
		BufferedOutputStream dest = null;
		JarInputStream zis = null;
		byte[] buffer = new byte[BUFFER_SIZE << 1];
		JarEntry entry;
		try {
			zis = new JarInputStream(new FileInputStream(src));
			while ((entry = zis.getNextJarEntry()) != null) {
				System.out.println(entry.getName());
				if (entry.isDirectory()) {
					resolveEntryFile(target, entry.getName()).mkdirs();
				} else {
					dest = new BufferedOutputStream(new FileOutputStream(resolveEntryFile(target, entry.getName())));
					int count;
					while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
						dest.write(buffer, 0, count);
					}
					dest.flush();
					dest.close();
				}
			}
			zis.closeEntry();
			zis.close();
			isUnziped = true;
		} catch (IOException e) {
			isUnziped = false;
		}finally {
			closeQuietly(dest);
			closeQuietly(zis);
		}
		return isUnziped;
	}
	
	// 解析压缩包条目在目标目录下的文件，条目不得落在目标目录之外
	private static File resolveEntryFile(File target, String entryName) throws IOException {
		File f = new File(target, entryName);
		String basePath = target.getCanonicalPath();
		String entryPath = f.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix))
			throw new IOException("Entry is outside of the target dir: " + entryName);
		return f;
	}
	
	/**
	 * Returns true only when the argument is non-null and close completed. Every Throwable is
	 * swallowed, so it can be called in finally blocks and on streams that are already closed.
	 */
	public static boolean closeQuietly(Closeable closeable) {
		boolean closed = false;
		try {
			if(closeable != null) {
				closeable.close();
				closed = true;
			}
		} catch (Throwable i) {
		}
		return closed;
	}
	
	/**
	 * 做个500毫秒的延迟
	 */
	public static void delayedEmbedStart(final Context context) {
		// Only in embed-SDK mode, posts GameApkDialogTask to the main thread's looper to run after
		// 500 ms, whatever thread this is called from.
		if (QMiApi.getInstance(context).isEmbedSDK()) {
			new Handler(Looper.getMainLooper()).postDelayed(new GameApkDialogTask(context), 500);
		}
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent; the catch logs it
	 * and returns false.
	 */
	public static boolean isGameJoyInstalled(Context context) {
    	if(context != null) {
	    	PackageManager pm = context.getPackageManager();
	    	if(pm != null) {
				try {
					PackageInfo packageInfo = pm.getPackageInfo(GAME_JOY_PACKAGE, 0);
					if (packageInfo != null) {
						return true;
					}
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage(), e);
					return false;
				}
	    	}
    	}
		return false;
	}
	
	public static void installApk(Context context, String path) {
		Intent it = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
		// an Activity.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(path));
        // 设置intent的data和Type属性。
		it.setDataAndType(uri, "application/vnd.android.package-archive");
        // 跳转
		try {
			context.startActivity(it);
		} catch(ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按路径递归地把assets下的newPath拷贝到targetPath
	 */
	public static void copyAssets(Context context, String newPath, String targetPath) {
		if (TextUtils.isEmpty(targetPath))
			return;
	    String fileNames[] = null;
	    if(newPath == null) {
	    	newPath = "";
	    }
	    AssetManager aManager = context.getAssets();
	    try {
	    	fileNames = aManager.list(newPath);
	    } catch (FileNotFoundException e) {
	    	if(newPath.length() > 0)
	    		copyAssetFile(context, newPath, targetPath);
	    	fileNames = null;
		} catch (IOException e) {
	    	e.printStackTrace();
	    	fileNames = null;
		}
	    if(fileNames != null) {
	    	if(fileNames.length == 0 && newPath.length() > 0) {
	    		copyAssetFile(context, newPath, targetPath);
	    	}
		    for (String fileName : fileNames) {
		    	if (!TextUtils.isEmpty(fileName)) {
		    		StringBuilder newAssetPath = new StringBuilder();
		    		newAssetPath.append(newPath);
		    		if(newPath.length() != 0) {
		    			newAssetPath.append(File.separator);
		    		}
		    		newAssetPath.append(fileName);
		    		StringBuilder newTargetPath = new StringBuilder();
		    		newTargetPath.append(targetPath);
		    		newTargetPath.append(File.separator);
		    		newTargetPath.append(fileName);
	                copyAssets(context, newAssetPath.toString(), newTargetPath.toString()); 
		    	}
		    }
	    }
	}
	
	/**
	 * An existing target whose length equals the asset's length is taken as already copied and
	 * skipped. A mismatched target that is a directory is deleted, while a mismatched file is
	 * overwritten by FileOutputStream. Any failure deletes the target so no partial file remains.
	 */
	private static void copyAssetFile(Context context, String assetPath, String targetPath) {
		InputStream in = null;
		OutputStream out = null;
		if(TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(targetPath))
			return;
		AssetManager aManager = context.getAssets();
		File target = new File(targetPath);
		try {
			boolean accomplished = false;
			if(target.exists()) {
				boolean restart = false;
				try {
					AssetFileDescriptor afd = aManager.openFd(assetPath);
					accomplished = target.length() == afd.getLength();
					afd.close();
					if(!accomplished) {
						if(target.isDirectory())
							deleteFile(target);
					}
				} catch (IOException e) {
					// 压缩过的asset无法openFd，改用流的长度比较
					restart = true;
				}
				if(restart) {
					in = aManager.open(assetPath);
					try {
						// For a freshly opened asset stream, available() serves as its length when
						// openFd cannot give one.
						accomplished = target.length() == in.available();
						if(!accomplished) {
							if(target.isDirectory())
								deleteFile(target);
						}
					}catch (IOException ie) {
						accomplished = false;
					} finally {
						in.close(); //关闭打开的句柄
					}
				}
			}
			if(accomplished) {
				return;
			}
			// A plain file sitting where the parent directory belongs is removed so mkdirs can
			// succeed.
			File parent = target.getParentFile();
			if (parent.isFile())
				deleteFile(parent);
			if (!parent.exists() && !parent.mkdirs())
				return;
			in = aManager.open(assetPath);
			out = new BufferedOutputStream(new FileOutputStream(target));
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			deleteFile(target);
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Throwable t) {
			}
		}
	}
	
	/**
	 * 
	 * @return 0返回屏幕宽度<br>
	 * 				 1返回屏幕高度<br>
	 */
	public static int[] getScreenSize(Context context) {
		// Values are pixels from the default display's DisplayMetrics.
		int size[] = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}
	
	public static void saveShareAuth(Context context, String appId, String wxAppId, boolean hasWxShare, boolean hasQqShare) {
		// All four values go to the private "shareAuth" file; commit writes them synchronously
		// before returning, and the getters below read the same file.
		SharedPreferences pref = context.getSharedPreferences("shareAuth", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(APP_ID_KEY, appId);
		editor.putString(WX_APP_ID_KEY, wxAppId);
		editor.putBoolean(HAS_WX_SHARE_KEY, hasWxShare);
		editor.putBoolean(HAS_QQ_SHARE_KEY, hasQqShare);
		editor.commit();
	}
	
	public static String getWxAppId(Context context) {
		SharedPreferences pref = context.getSharedPreferences("shareAuth", Context.MODE_PRIVATE);
		// Returns null when nothing has been saved; the boolean getters fall back to false in the
		// same case.
		return pref.getString(WX_APP_ID_KEY,  null);
	}
	
	public static boolean hasWxShare(Context context) {
		SharedPreferences pref = context.getSharedPreferences("shareAuth", Context.MODE_PRIVATE);
		return pref.getBoolean(HAS_WX_SHARE_KEY,  false);
	}
	
	public static boolean hasQqShare(Context context) {
		SharedPreferences pref = context.getSharedPreferences("shareAuth", Context.MODE_PRIVATE);
		return pref.getBoolean(HAS_QQ_SHARE_KEY,  false);
	}
	
}
