// Stand-in for the Bukkit server API (stubs/): settings under dotted paths into nested sections,
// with defaults kept apart from the values set; a read falls back to the default.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final ConfigurationOptions options = new ConfigurationOptions();

	public Configuration getRoot() {
		return this;
	}

	public ConfigurationOptions options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/**
	 * A null value removes the path.
	 */
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	/**
	 * In this stub, a set value that is not a Boolean gives false. Bukkit instead falls back to a
	 * Boolean default at the path, and getInt likewise falls back to a numeric default.
	 */
	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	/**
	 * A fresh list of the numbers at the path; empty where there is no list.
	 */
	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		// Only Number items are kept here; Bukkit's getIntegerList also turns numeric strings and
		// characters into integers.
		if (get(path) instanceof List<?> items) {
			for (Object item : items) {
				if (item instanceof Number number) {
					list.add(number.intValue());
				}
			}
		}
		return list;
	}

	/**
	 * The values set, with the defaults under them when copyDefaults is on.
	 */
	public Map<String, Object> getValues() {
		return options.copyDefaults() ? merge(defaults, values) : values;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
		Map<String, Object> merged = new LinkedHashMap<String, Object>(under);
		for (Map.Entry<String, Object> entry : over.entrySet()) {
			Object below = merged.get(entry.getKey());
			merged.put(entry.getKey(), below instanceof Map && entry.getValue() instanceof Map
					? merge((Map<String, Object>) below, (Map<String, Object>) entry.getValue())
					: entry.getValue());
		}
		return merged;
	}

	private static Object find(Map<String, Object> root, String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}
}
