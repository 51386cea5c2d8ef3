/*
 * Holds game settings as public instance fields and reads or writes them by field name through
 * reflection, so a new field becomes a new key with no other change. field() looks up a public
 * field and rejects statics, which keeps the singleton ins from being used as a key. setFieldValue
 * stores a value only when its Java type matches the field's type. getFieldValueMap takes a
 * snapshot of every instance field.
 */
package org.egret.launcher.king4399;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏配置，字段名即配置的 key
 */
public class GameCfg {
	public static final GameCfg ins = new GameCfg();

	public int game_time_limit_enable = 0;
	public String hybrid_game_system_orientation = "";
	public boolean hybrid_game_is_landscape = false;

	private static Field field(String key) {
		try {
			Field field = GameCfg.class.getField(key);
			return Modifier.isStatic(field.getModifiers()) ? null : field;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 按字段类型设置：数值、字符串或布尔值；未知的 key 或类型不符返回 false
	 */
	public boolean setFieldValue(String key, Object value) {
		Field field = key == null ? null : field(key);
		try {
			if (field == null) {
				return false;
			} else if (field.getType() == int.class && value instanceof Number) {
				field.setInt(this, ((Number) value).intValue());
			} else if (field.getType() == String.class && value instanceof String) {
				field.set(this, value);
			} else if (field.getType() == boolean.class && value instanceof Boolean) {
				field.setBoolean(this, (Boolean) value);
			} else {
				return false;
			}
			return true;
		} catch (IllegalAccessException e) {
			return false;
		}
	}

	public Object getFieldValue(String key) {
		Field field = key == null ? null : field(key);
		try {
			return field == null ? null : field.get(this);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	public Map<String, Object> getFieldValueMap() {
		Map<String, Object> map = new HashMap<>();
		try {
			for (Field field : GameCfg.class.getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					map.put(field.getName(), field.get(this));
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return map;
	}
}
