/*
 * Wraps a SharedPreferences file named "PushConfig" with bulk read, write and remove helpers,
 * reached through the single instance returned by getPushConfig. Every method opens the
 * preferences through getSharedPreferences, which falls back to the default preferences if opening
 * the named file throws. Writes go through apply, so they are committed asynchronously. Failures
 * in the bulk methods are logged rather than thrown.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.yy.pushsvc.util.PushLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PushConfig {
	private static final String TAG = "PushConfig";

	private static final PushConfig pushConfig = new PushConfig();

	private static SharedPreferences getSharedPreferences(Context context) {
		try {
			return context.getSharedPreferences("PushConfig", Context.MODE_PRIVATE);
		} catch (Throwable t) {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	/**
	 * The result has an entry for every requested key, and keys absent from preferences map to
	 * null. If reading fails, the map holds only the keys added before the failure.
	 */
	public Map<String, Object> getKVMap(Context context, String... keys) {
		Map<String, Object> kvMap = new HashMap<String, Object>();
		SharedPreferences preferences = getSharedPreferences(context);
		try {
			Map<String, ?> prefMap = preferences.getAll();
			for (String key : keys) {
				kvMap.put(key, prefMap.get(key));
			}
		} catch (Throwable e) {
			Log.d(TAG, "getKVMap failed!" + Log.getStackTraceString(e));
		}
		return kvMap;
	}

	/**
	 * Unlike getKVMap this has no try, so a failure reaches the caller. A stored value of any type
	 * is returned as is, and defaultValue is used only when the key has no value.
	 */
	public Object getValue(Context context, String key, Object defaultValue) {
		Object object = getSharedPreferences(context).getAll().get(key);
		return object != null ? object : defaultValue;
	}

	public void removeKv(Context context, String... keys) {
		try {
			SharedPreferences.Editor edit = getSharedPreferences(context).edit();
			for (String key : keys) {
				edit.remove(key);
			}
			// All removals are applied together in one edit. Removing a key that is not present
			// has no effect.
			edit.apply();
		} catch (Throwable t) {
			PushLog.log(TAG, "- removeKv: "+ t.getMessage());
		}
	}

	public void setKVMap(Context context, Map<String, Object> kvMap) {
		try {
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			Set<Map.Entry<String, Object>> entrySet = kvMap.entrySet();
			for (Map.Entry<String, Object> entry : entrySet) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Only Integer, Long, Boolean, Float and String are written. Any other value,
				// including null, is logged and skipped, while the rest of the map is still
				// written in the same edit. For example, a Double value is skipped.
				if (value instanceof Integer) {
					editor.putInt(key, (Integer) value);
				} else if (value instanceof Long) {
					editor.putLong(key, (Long) value);
				} else if (value instanceof Boolean) {
					editor.putBoolean(key, (Boolean) value);
				} else if (value instanceof Float) {
					editor.putFloat(key, (Float) value);
				} else if (value instanceof String) {
					editor.putString(key, (String) value);
				} else {
					Log.e(TAG, "setKVMap: unkown value type");
				}
			}
			editor.apply();
		} catch (Throwable t) {
			PushLog.log(TAG, "- setKVMap: "+ t.getMessage());
		}
		
	}

	public static PushConfig getPushConfig() {
		return pushConfig;
	}

}
