/*
 * Decides whether root and SDK recording are enabled for this device, using a JSON whitelist
 * bundled in assets and copied to the files directory, and optionally a server response. The
 * singleton is built on class load. It copies and parses the asset only when the local file is
 * missing or the plugin version exceeds the version stored in SrpSettings. parseWhiteList matches
 * entries by model after stripping the manufacturer name. Every result, local or from the server,
 * goes through setters that also persist it to SrpSettings, and the getters fall back on those
 * stored values when nothing was set in this process.
 */
package com.tencent.qqgamemi.srp;

import RalvoMex.TBodyGetGameJoyRecordingWhiteListRsp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.video.WhiteListRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 使用说明：
 * 目前白名单中有两个选项：rootEnable和sdkEnable。<br>
 * 可以调用{@link #isRootEnabled()} 获取rootEnable的配置，调用{@link #isSdkEnabled()}获取 sdkEnable 的配置。<br>
 * 本地 {@link #WHITE_LIST_FILE} 文件不存在，或插件版本高于上次记录的版本时，会从 assets 中复制
 * {@link #WHITE_LIST_ASSET} 文件并解析。<br>
 * 
 *<br><br>
 * 可以调用 {@link #requestWhiteList()} 向服务器请求白名单内容。
 *
 */
public class WhiteListManager 
{
	public static final String WHITE_LIST_FILE = "srp_white_list.json";
	public static final String WHITE_LIST_ASSET = "srp_white_list.json";
	
	private static final String TAG = "SCRWhiteList";
	
	
	private static final String KEY_LIST = "list";
	private static final String KEY_ROOT_ENABLE = "rootEnable";
	private static final String KEY_SDK_ENABLE = "sdkEnable";
	private static final String KEY_MODEL = "model";
	private static final String KEY_MAN = "man";
	
	/**
	 * Created during class initialization, so SCRPlugin must already have a context the first time
	 * this class is touched.
	 */
	private static final WhiteListManager INSTANCE = new WhiteListManager();

	/**
	 * Boxed so that null means not set in this process; the getters then fall back to the values
	 * persisted in SrpSettings.
	 */
	private Boolean rootEnabled;
	private Boolean sdkEnabled;

	private WhiteListManager()
	{
		init(SCRPlugin.getInstance().getContext());
	}
	
	public static WhiteListManager getInstance()
	{
		return INSTANCE;
	}
	
	public void init(Context ctx)
	{
		refreshWhiteList(ctx);
	}
	
	/**
	 * Reads the local whitelist file into one string and parses it; a missing file does nothing,
	 * and errors are logged.
	 */
	private void loadWhiteListFile(Context ctx)
	{
		File configFile = new File(ctx.getFilesDir(), WHITE_LIST_FILE);
		if(configFile.exists())
		{
			BufferedReader br = null;
			
			try
			{
				br = new BufferedReader(new InputStreamReader(new FileInputStream(configFile.getAbsolutePath())));
				String line = "";
				StringBuilder sb = new StringBuilder();
				
				while((line = br.readLine()) != null)
				{
					sb.append(line);
				}
				
				parseWhiteList(sb.toString());
			}catch(Exception e)
			{
				LogUtil.e(TAG, e.getMessage(), e);
			}
			finally {
				
				if(br != null)
				{
					try {
						
						br.close();
						
						} catch (IOException e) {
							
							e.printStackTrace();
						}
				}
			}
		}
	}

	/**
	 * 解析白名单配置数据
	 */
	public void parseWhiteList(String json) 
	{
		// Empty input leaves both flags unchanged.
		if(TextUtils.isEmpty(json))
		{
			return;
		}
		
		try 
		{
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArr = jsonObj.getJSONArray(KEY_LIST);
			
			if(jsonArr != null)
			{
				boolean hasMatched = false;
				
				String myModel = Build.MODEL.toLowerCase();
				String myMan = Build.MANUFACTURER.toLowerCase();
				
				// Example: model "Samsung GT-I9100" with manufacturer "samsung" reduces to
				// "gt-i9100", because everything up to and including the manufacturer text is cut,
				// along with the spaces after it.
				int manIndex = myModel.indexOf(myMan);
				if(manIndex >= 0)
				{
					myModel = myModel.substring(manIndex + myMan.length());
					
					// remove redundant spaces.
					while(myModel.length() > 0 && myModel.charAt(0) == ' ')
					{
						myModel = myModel.substring(1);
					}
				}
				
				for(int i=0;i<jsonArr.length();i++)
				{
					JSONObject configObj = (JSONObject) jsonArr.get(i);
					
					// getString throws on a missing key, which ends the whole scan in the catch
					// below rather than skipping that entry.
					String model = configObj.getString(KEY_MODEL);
					String man = configObj.getString(KEY_MAN);
					
					if(TextUtils.isEmpty(model) || TextUtils.isEmpty(man))
					{
						continue;
					}
					
					String entryModel = model.toLowerCase();
					// Stripping uses this device's manufacturer, not the entry's "man" value,
					// which only has to be non-empty and is logged.
					manIndex = entryModel.indexOf(myMan); // remove manufacturer text. e.g., "samsung galaxy s2" to "galaxy s2"
					
					if(manIndex >= 0)
					{
						entryModel = entryModel.substring(manIndex + myMan.length());
						
						// remove redundant spaces.
						while(entryModel.length() > 0 && entryModel.charAt(0) == ' ')
						{
							entryModel = entryModel.substring(1);
						}
					}

					// Both sides are lowercased and stripped the same way, so a list entry
					// "samsung galaxy s2" matches a device reporting "galaxy s2" from manufacturer
					// "samsung".
					if(entryModel.trim().equalsIgnoreCase(myModel.trim()))
					{
						// Both booleans are read before either is set, so an entry missing one of
						// them leaves both flags unchanged.
						boolean rootEnable = configObj.getBoolean(KEY_ROOT_ENABLE);
						boolean sdkEnable = configObj.getBoolean(KEY_SDK_ENABLE);
						
						hasMatched = true;
						setRootEnabled(rootEnable);
						setSdkEnabled(sdkEnable);
						LogUtil.i(TAG, "parseWhiteList result --> model:" + model + "| man:" + man + " |rootEnable:" + rootEnable + " |sdkEnable:" + sdkEnable);
						break;
					}
				}
				
				// Without a match, the flags keep their earlier values, which the log may show as
				// null.
				if(!hasMatched)
				{
					LogUtil.i(TAG, "no matched device,use default value --> model:" + Build.MODEL + "| man:" + Build.MANUFACTURER + " |rootEnable:" + rootEnabled + " |sdkEnable:" + sdkEnabled);
				}
			}
		}catch(JSONException e)
		{
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * Each setter locks on its own, so a reader can see one flag updated before the other.
	 */
	private synchronized void setRootEnabled(boolean enable)
	{
		rootEnabled = enable;
		SrpSettings.getInstance().setWhiteListRootEnabled(enable);
	}
	
	private synchronized void setSdkEnabled(boolean enable)
	{
		sdkEnabled = enable;
		SrpSettings.getInstance().setWhiteListSdkEnabled(enable);
	}
	
	public void requestWhiteList()
	{
		MsgHandle.sendPluginProtocol(new WhiteListRequest());
	}
	
	public void onServerWhiteList(TBodyGetGameJoyRecordingWhiteListRsp rsp)
	{
		// A null response is ignored; otherwise the server values replace and persist both flags
		// but do not touch the local whitelist file.
		if(rsp != null)
		{
			LogUtil.i(TAG, "server whitelist result --> model:"+Build.MODEL + "| man:" + Build.MANUFACTURER +" | rootEnable:" + rsp.isRootEnabled + " | sdkEnable:" + rsp.isSdkEnabled);
			setSdkEnabled(rsp.isSdkEnabled);
			setRootEnabled(rsp.isRootEnabled);
		}
	}

	public synchronized boolean isRootEnabled() 
	{
		// Loads the persisted flag once and caches it, so later calls skip SrpSettings until a
		// setter runs.
		if(rootEnabled == null)
		{
			rootEnabled = SrpSettings.getInstance().isWhiteListRootEnabled();
		}
		
		return rootEnabled;
	}

	public synchronized boolean isSdkEnabled() 
	{
		if(sdkEnabled == null)
		{
			sdkEnabled = SrpSettings.getInstance().isWhiteListSdkEnabled();
		}
		
		return sdkEnabled;
	}
	
	private void refreshWhiteList(Context ctx)
	{
		try 
		{
			File whiteListFile = new File(ctx.getFilesDir(), WHITE_LIST_FILE);
			
			// If the file exists and the version has not grown, nothing is parsed and the getters
			// use the persisted values.
			if(whiteListFile.exists())
			{
				int lastVersion = SrpSettings.getInstance().getWhiteListVersion();
				
				if(SCRPlugin.getInstance().getVersion() > lastVersion)
				{
					SysUtil.copyAssets(ctx, WHITE_LIST_ASSET, whiteListFile.getAbsolutePath());
					// The version is stored before parsing, so a file that fails to parse is not
					// copied again until the plugin version rises.
					SrpSettings.getInstance().setWhiteListVersion(SCRPlugin.getInstance().getVersion());
					loadWhiteListFile(ctx);
				}	
			}
			else 
			{
				SysUtil.copyAssets(ctx, WHITE_LIST_ASSET, whiteListFile.getAbsolutePath());
				SrpSettings.getInstance().setWhiteListVersion(SCRPlugin.getInstance().getVersion());
				
				loadWhiteListFile(ctx);
			}
		} 
		catch (Exception e) 
		{
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}
}
