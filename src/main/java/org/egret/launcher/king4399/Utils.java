/*
 * Static helpers: createMap pairs alternating keys and values, and MainActivity sets
 * curOrientoinListener.
 */
package org.egret.launcher.king4399;

import java.util.Hashtable;

public class Utils {
	/** setAutoRotation 开关的方向监听 */
	public static OrientoinListener curOrientoinListener;

	/**
	 * 由交替的键、值生成 Map；Hashtable 不能存 null，值为 null 的键略过
	 */
	public static Hashtable<String, Object> createMap(Object[] keyValues) {
		Hashtable<String, Object> map = new Hashtable<>();
		// A trailing key without a value is skipped, and each key goes through String.valueOf.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			if (keyValues[i + 1] != null) {
				map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
			}
		}
		return map;
	}
}
