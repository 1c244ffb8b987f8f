/*
 * Keeps the screen-recording white-list entry for the current device model. The list-based
 * onConfigChange keeps only records whose model matches Build.MODEL (trimmed, case-insensitive),
 * turns them into JSON, writes it to srp_rcord_config.json in the app's files directory and then
 * parses it with the string-based onConfigChange. init reloads that file at start. Parsing stores
 * the JSON text and the first matching DeviceConfig in static fields, which RecordSettings reads
 * to choose default and per-level video quality. Quality entries that fail the ratio, frame-rate
 * or bit-rate checks are dropped both when written and when read.
 */
package com.tencent.qqgamemi.srp;

import RalvoMex.QualityConf;
import RalvoMex.RecordingConf;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;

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

public class SCRConfig {

	private static final String TAG = "SCRConfig";

	private static final SCRConfig sConfigInstance = new SCRConfig();

	private static final String FIELD_LIST = "list";

	private static final String FIELD_MODEL = "model";

	private static final String FIELD_QUALITIES = "qualities";

	private static final String FIELD_VERTICAL_IMAGE_DATA = "verticalImageData";

	private static final String FIELD_VERTICAL_BLIT_DATA = "verticalBlitData";

	private static final String FIELD_FORCE_SOFT_ENCODE = "forceSoftEncode";

	private static final String FIELD_DEFAULT_QUALITY = "defaultQuality";

	/**
	 * JSON text from the last parse whose "list" array was read. It is static, so it is shared
	 * through the singleton.
	 */
	private static String mJsonString;

	/**
	 * Entry for this model from the last parse that reached the end, or null when no entry
	 * matched.
	 */
	private static DeviceConfig mMyDeviceConfig;

	private SCRConfig() {
	}

	public static SCRConfig getInstance() {
		return sConfigInstance;
	}

	/**
	 * Does nothing when the file is absent, which leaves the device config null. Lines are
	 * appended without newlines before parsing.
	 */
	public void init(Context context) {
		// read the saved config from the local file
		File recordConfigFile = new File(context.getFilesDir(),
				"srp_rcord_config.json");
		if (!recordConfigFile.exists()) {
			return;
		}
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(recordConfigFile.getAbsolutePath())));
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}

			// JSON errors are caught inside onConfigChange(String), so they leave the earlier
			// state in place instead of reaching the catch below.
			this.onConfigChange(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A null list is ignored and keeps the current file and state. Otherwise the new content
	 * replaces the file and the in-memory config, even when no record matches.
	 */
	public void onConfigChange(ArrayList<RecordingConf> configList) {
		if (configList == null)
			return;

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			for (RecordingConf record : configList) {
				if (record == null)
					continue;
				String model = record.getModel();
				// Records for other models are skipped, so the saved file holds only this device's
				// entries.
				if (TextUtils.isEmpty(model)
						|| !model.trim().equalsIgnoreCase(Build.MODEL))
					continue;
				JSONObject jsonData = new JSONObject();
				jsonData.put("man", record.getMan());
				jsonData.put("model", record.getModel());
				jsonData.put("enc", record.getEnc());
				jsonData.put("nv21", record.getNv21());
				jsonData.put(FIELD_VERTICAL_IMAGE_DATA,
						record.getVerticalImageData());
				jsonData.put(FIELD_VERTICAL_BLIT_DATA,
						record.getVerticalBlitData());
				jsonData.put(FIELD_DEFAULT_QUALITY, record.getDefaultQuality());
				jsonData.put(FIELD_FORCE_SOFT_ENCODE,
						record.getForceSoftEncode());
				// Each level is added only if putQualityJson accepts it, so a level may be absent
				// from "qualities".
				if (record.qualities != null) {
					JSONObject jsonQualities = new JSONObject();
					putQualityJson(jsonQualities, "high", record.qualities.high);
					putQualityJson(jsonQualities, "mid", record.qualities.mid);
					putQualityJson(jsonQualities, "low", record.qualities.low);
					jsonData.put(FIELD_QUALITIES, jsonQualities);
				}
				jsonArray.put(jsonData);
			}
			jsonObject.put(FIELD_LIST, jsonArray);
		} catch (JSONException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		// Written before parsing so that the next init sees the same data. If a put threw, the
		// partly built object is still written and parsed, and the parse may then fail and keep
		// the previous state.
		String whiteListJson = jsonObject.toString();
		writeRecordConfig(whiteListJson);
		onConfigChange(whiteListJson);
	}

	/**
	 * Overwrites the file with the text. It needs SCRPlugin's context, and I/O errors are only
	 * logged.
	 */
	private void writeRecordConfig(String output) {
		File recordConfigFile = new File(SCRPlugin.getInstance().getContext()
				.getFilesDir(), "srp_rcord_config.json");
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(
					recordConfigFile.getAbsolutePath()));
			writer.write(output);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}
			}
		}
	}

	private void putQualityJson(JSONObject qualitiesJson, String field,
			QualityConf quality) throws JSONException {
		if (qualitiesJson == null || TextUtils.isEmpty(field) || quality == null)
			return;
		// Invalid levels are left out, so parseQualityConfig will later return null for them.
		if (quality.resolutionRatio <= 0 || quality.frameRate <= 5
				|| quality.bitRate <= 0)
			return;
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("resolutionRatio", quality.resolutionRatio);
		jsonObject.put("frameRate", quality.frameRate);
		// Example: a bitRate of 2 is stored as 2097152.0.
		jsonObject.put("bitRate", quality.bitRate * (1024.0 * 1024.0)); // use bit
		qualitiesJson.put(field, jsonObject);
	}

	/**
	 * Reads the "list" array and builds a DeviceConfig from the first entry whose trimmed model
	 * equals Build.MODEL, ignoring case. A missing "list" or a bad "model" throws JSONException,
	 * which is logged and leaves both static fields unchanged.
	 */
	public void onConfigChange(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray(FIELD_LIST);
			DeviceConfig myDeviceConfig = null;
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jsonData = (JSONObject) jsonArray.get(i);
					String model = jsonData.getString(FIELD_MODEL);
					if (!TextUtils.isEmpty(model)
							&& model.trim().equalsIgnoreCase(Build.MODEL)) {
						myDeviceConfig = new DeviceConfig();
						// Absent keys keep Java defaults: defaultQuality 0, which RecordSettings
						// ignores because it is outside 1 to 3, and forceSoftEncode false.
						if (jsonData.has(FIELD_DEFAULT_QUALITY))
							myDeviceConfig.defaultQuality = jsonData
									.getInt(FIELD_DEFAULT_QUALITY);
						if (jsonData.has(FIELD_FORCE_SOFT_ENCODE))
							myDeviceConfig.forceSoftEncode = jsonData
									.getBoolean(FIELD_FORCE_SOFT_ENCODE);
						if (jsonData.has(FIELD_QUALITIES)) {
							JSONObject jsonQualities = jsonData
									.getJSONObject(FIELD_QUALITIES);
							if (jsonQualities != null) {
								myDeviceConfig.highQuality = parseQualityConfig(
										jsonQualities, "high");
								myDeviceConfig.midQuality = parseQualityConfig(
										jsonQualities, "mid");
								myDeviceConfig.lowQualtiy = parseQualityConfig(
										jsonQualities, "low");
							}
						}
						// First match wins. Later entries with the same model are not read.
						break;
					}
				}
				mJsonString = jsonString;
			}
			// Assigned even when nothing matched, so a list without this model clears the previous
			// entry.
			mMyDeviceConfig = myDeviceConfig;
		} catch (JSONException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Empty string until a list has been parsed.
	 */
	public String getWhiteListJson() {
		if (mJsonString == null)
			return "";
		return mJsonString;
	}

	public DeviceConfig getMyDeviceConfig() {
		return mMyDeviceConfig;
	}

	/**
	 * A missing field or a non-object field throws JSONException, which is logged and gives null.
	 * RecordSettings then falls back to its built-in level. bitRate is read as a double and cast,
	 * so values beyond int range become Integer.MAX_VALUE.
	 */
	private VideoQualityType parseQualityConfig(JSONObject jsonObject,
			String field) {
		VideoQualityType result = null;
		try {
			JSONObject qualityData = jsonObject.getJSONObject(field);
			if (qualityData != null) {
				double resolutionRatio = qualityData
						.getDouble("resolutionRatio");
				int frameRate = qualityData.getInt("frameRate");
				int bitRate = (int) qualityData.getDouble("bitRate");
				if (resolutionRatio > 0 && frameRate > 5 && bitRate > 0) {
					result = new VideoQualityType();
					result.resolutionRatio = resolutionRatio;
					result.frameRate = frameRate;
					result.bitRate = bitRate;
				}
			}
		} catch (JSONException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Overrides for this model taken from the white list. Quality fields are null when absent or
	 * invalid.
	 */
	public static class DeviceConfig {
		public int defaultQuality;
		public boolean forceSoftEncode;
		public VideoQualityType highQuality;
		public VideoQualityType midQuality;
		public VideoQualityType lowQualtiy;
	}
}
