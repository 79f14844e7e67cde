// Bukkit stand-in.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	/** Keys become text, as YAML reads 1: as a number. */
	protected ConfigurationSection(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			map.put(String.valueOf(entry.getKey()), value instanceof Map ? new ConfigurationSection((Map<?, ?>) value).map : value);
		}
	}

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		if (dot >= 0 && !(get(path.substring(0, dot)) instanceof Map)) {
			set(path.substring(0, dot), new LinkedHashMap<String, Object>());
		}
		((Map<String, Object>) (dot < 0 ? map : get(path.substring(0, dot)))).put(path.substring(dot + 1), value);
	}

	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return get(path) instanceof List ? (List<String>) get(path) : new ArrayList<String>();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		// Returns a copy, so later set calls on it do not reach this section; Bukkit returns a
		// live view.
		return get(path) instanceof Map ? new ConfigurationSection((Map<?, ?>) get(path)) : null;
	}

	/**
	 * The deep flag is ignored here, and only top-level keys are returned.
	 */
	public Set<String> getKeys(boolean deep) { return map.keySet(); }
}
