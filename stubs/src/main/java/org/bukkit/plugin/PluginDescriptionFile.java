// Stand-in for the Bukkit server API (stubs/): what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream stream) {
		// Unlike Bukkit, which throws InvalidDescriptionException, this accepts a file lacking
		// name, main or version.
		map = new Yaml().load(stream);
	}

	public String getName() {
		return map.get("name").toString();
	}

	public String getMain() {
		return map.get("main").toString();
	}

	public String getVersion() {
		return map.get("version").toString();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		Object commands = map.get("commands");
		return commands instanceof Map ? (Map<String, Object>) commands : Collections.emptyMap();
	}
}
