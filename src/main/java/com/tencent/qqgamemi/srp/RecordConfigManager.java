/*
 * Keeps this device's recording configuration, loaded from a JSON file in the app's files
 * directory or built from a list of RecordingConf entries. saveConfigList keeps only the entries
 * for this device's model, serializes them, writes the file and reparses the same text; loadConfig
 * reparses that file on later starts. parseConfig picks the first entry whose model matches
 * Build.MODEL and stores it, with the raw JSON, in static fields that getConfig and getConfigJson
 * return.
 */
package com.tencent.qqgamemi.srp;

import RalvoMex.QualityConf;
import RalvoMex.RecordingConf;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.agent.RecordAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordConfigManager 
{
	/**
	 * Eagerly created singleton; the config itself sits in static fields, so every caller sees the
	 * same rawJson and currentConfig.
	 */
	private static final RecordConfigManager INSTANCE = new RecordConfigManager();

	/**
	 * Last JSON text whose "list" array parsed, whether or not it held an entry for this device.
	 */
	private static String rawJson;
	/**
	 * Entry for this device from the last successful parse; null when no entry matched or nothing
	 * has been parsed yet.
	 */
	private static RecordConfigEntry currentConfig;

	private static final String TAG = "SCRConfig";
	
	private static final String KEY_LIST = "list";
	private static final String KEY_MODEL = "model";
	private static final String KEY_DEFAULT_QUALITY = "defaultQuality";
	private static final String KEY_FORCE_SOFT_ENCODE = "forceSoftEncode";
	private static final String KEY_QUALITIES = "qualities";
	
	private static final String KEY_VERTICAL_IMAGE_DATA = "verticalImageData";
	private static final String KEY_VERTICAL_BLIT_DATA = "verticalBlitData";
	
	private RecordConfigManager()
	{
	}
	
	public static RecordConfigManager getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * Reads the saved config file if present and hands its text to parseConfig; a missing file
	 * leaves the in-memory config untouched, and read or parse exceptions are printed rather than
	 * thrown.
	 */
	public void loadConfig(Context ctx)
	{
		File cfgFile = new File(ctx.getFilesDir(), RecordAgent.CONFIG_FILE_NAME);
		if(cfgFile.exists())
		{
			BufferedReader br = null;
			
			try
			{
				br = new BufferedReader(new InputStreamReader(new FileInputStream(cfgFile.getAbsolutePath())));
				String line = "";
				StringBuilder sb = new StringBuilder();
				
				// Lines are joined without separators, which the JSON parser tolerates because
				// line breaks between tokens are only whitespace.
				while((line = br.readLine()) != null)
				{
					sb.append(line);
				}
				
				parseConfig(sb.toString());
				
			}catch(Exception e)
			{
				e.printStackTrace();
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
	
	public void saveConfigList(ArrayList<RecordingConf> list)
	{
		// A null list returns before anything is written, so the stored file and the config stay
		// as they were.
		if(list == null)
		{
			return;
		}
		
		JSONObject jsonObj = new JSONObject();
		JSONArray jsonArr = new JSONArray();
		
		try {
			for (RecordingConf conf : list)
			{
				if(conf == null || TextUtils.isEmpty(conf.getModel()))
				{
					continue;
				}
				
				// The comparison trims the model and ignores case, but the untrimmed model is what
				// gets saved.
				String trimmedModel = conf.getModel().trim();
				
				if(!trimmedModel.equalsIgnoreCase(Build.MODEL))
				{
					continue;
				}
				
				JSONObject jsonConf = new JSONObject();
				jsonConf.put("man", conf.getMan());
				jsonConf.put("model", conf.getModel());
				jsonConf.put("enc", conf.getEnc());
				jsonConf.put("nv21", conf.getNv21());
				jsonConf.put(KEY_VERTICAL_IMAGE_DATA, conf.getVerticalImageData());
				jsonConf.put(KEY_VERTICAL_BLIT_DATA, conf.getVerticalBlitData());
				jsonConf.put(KEY_DEFAULT_QUALITY, conf.getDefaultQuality());
				jsonConf.put(KEY_FORCE_SOFT_ENCODE, conf.getForceSoftEncode());
				
				// Each level is added only if putQualityJson accepts it, so the saved "qualities"
				// object may hold fewer than three levels.
				if(conf.qualities != null)
				{
					JSONObject qualitiesJson = new JSONObject();
					
					putQualityJson(qualitiesJson, "high", conf.qualities.high);
					putQualityJson(qualitiesJson, "mid", conf.qualities.mid);
					putQualityJson(qualitiesJson, "low", conf.qualities.low);
					
					jsonConf.put(KEY_QUALITIES, qualitiesJson);
				}
				
				jsonArr.put(jsonConf);
			}
			
			jsonObj.put(KEY_LIST, jsonArr);
		} 
		catch (JSONException e) 
		{
			// If a put fails partway, the object may lack "list"; the text is still written, and
			// parseConfig then logs the missing key and keeps the previous config.
			LogUtil.e(TAG, e.getMessage(), e);
		}
		
		String json = jsonObj.toString();
		// Writing before parsing keeps the in-memory config in step with what the next loadConfig
		// reads back.
		writeConfigFile(json);
		parseConfig(json);
	}
	
	/**
	 * Overwrites the config file with the given text; SCRPlugin must already hold a context, and
	 * failures are only logged.
	 */
	private void writeConfigFile(String json)
	{
		File cfgFile = new File(SCRPlugin.getInstance().getContext().getFilesDir(), RecordAgent.CONFIG_FILE_NAME);
		BufferedWriter bw = null;
		
		try 
		{
			bw = new BufferedWriter(new FileWriter(cfgFile.getAbsolutePath()));
			bw.write(json);
			
		}
		catch (Exception e) 
		{
			LogUtil.e(TAG, e.getMessage(), e);
		}
		finally
		{
			if(bw != null) 
			{
				try 
				{
					bw.close();
				} 
				catch (IOException e) 
				{
					LogUtil.e(TAG, e.getMessage(), e);
				}
			}
		}
	}
	
	private void putQualityJson(JSONObject jsonObj, String qualityName, QualityConf quality) throws JSONException
	{
		if(jsonObj == null || TextUtils.isEmpty(qualityName) || quality == null)
		{
			return;
		}
		
		// Rejects levels with a non-positive ratio or bit rate, or with 5 fps or fewer; the
		// negated comparisons also reject NaN.
		if(!(quality.resolutionRatio > 0) || quality.frameRate <= 5 || !(quality.bitRate > 0))
		{
			return;
		}
		
		JSONObject qualityJson = new JSONObject();
		
		qualityJson.put("resolutionRatio", quality.resolutionRatio);
		qualityJson.put("frameRate", quality.frameRate);
		// The bit rate is scaled by 1024*1024 on save, so 3 becomes 3145728, and parseQuality
		// reads the scaled value back.
		qualityJson.put("bitRate", quality.bitRate * 1024 * 1024);
		
		jsonObj.put(qualityName, qualityJson);
	}
	
	/**
	 * On any JSONException, including a missing "list" or an entry without "model", both static
	 * fields keep their previous values.
	 */
	public void parseConfig(String json) 
	{
		RecordConfigEntry config = null;
		
		try
		{
			JSONObject obj = new JSONObject(json);
			JSONArray arr = obj.getJSONArray(KEY_LIST);
			
			if(arr != null)
			{
				for(int i=0;i<arr.length();i++)
				{
					JSONObject configObj = (JSONObject) arr.get(i);
					String model = configObj.getString(KEY_MODEL);
					
					if(!TextUtils.isEmpty(model))
					{
						String trimmedModel = model.trim();
						
						// The first entry that matches wins; fields it lacks stay at 0, false and
						// null.
						if(trimmedModel.equalsIgnoreCase(Build.MODEL))
						{
							config = new RecordConfigEntry();
							
							if(configObj.has(KEY_DEFAULT_QUALITY))
							{
								config.defaultQuality = configObj.getInt(KEY_DEFAULT_QUALITY);
							}
							if(configObj.has(KEY_FORCE_SOFT_ENCODE))
							{
								config.forceSoftEncode = configObj.getBoolean(KEY_FORCE_SOFT_ENCODE);
							}
							
							if(configObj.has(KEY_QUALITIES))
							{
								JSONObject qualitiesJsonObj = configObj.getJSONObject(KEY_QUALITIES);
								
								if(qualitiesJsonObj != null)
								{
									config.high = parseQuality(qualitiesJsonObj, "high");
									config.mid = parseQuality(qualitiesJsonObj, "mid");
									config.low = parseQuality(qualitiesJsonObj, "low");
								}
							}
							
							break;
						}
					}
				}
				
				// rawJson is updated even when no entry matched, and currentConfig is then reset
				// to null.
				rawJson = json;
			}
			
			currentConfig = config;
		}catch(JSONException e)
		{
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}
	
	public String getConfigJson()
	{
		// Returns an empty string until a parse has succeeded.
		return rawJson == null ? "" : rawJson;
	}
	
	public RecordConfigEntry getConfig()
	{
		return currentConfig;
	}
	
	/**
	 * Builds one preset from qualities[qualityName]. A missing level makes getJSONObject throw,
	 * which is logged and yields null, as does any value outside the limits putQualityJson
	 * applies; level is left at 0.
	 */
	private VideoQualityPreset parseQuality(JSONObject obj, String qualityName)
	{
		VideoQualityPreset quality = null;
		
		try
		{
			JSONObject qualityObj = obj.getJSONObject(qualityName);
			
			if(qualityObj != null)
			{
				double resolutionRatio = qualityObj.getDouble("resolutionRatio");
				int frameRate = qualityObj.getInt("frameRate");
				// Read as a double and truncated, so 3145728.0 becomes 3145728.
				int bitRate = (int) qualityObj.getDouble("bitRate");
				
				if(!(resolutionRatio > 0) || frameRate <= 5 || bitRate <=0)
				{
					return null;
				}
				
				quality = new VideoQualityPreset();
				quality.resolutionRatio = resolutionRatio;
				quality.frameRate = frameRate;
				quality.bitRate = bitRate;
			}
		}catch(JSONException e)
		{
			LogUtil.e(TAG, e.getMessage(), e);
		}
		
		return quality;
	}
}
