// Stand-in for the Bukkit server API (stubs/): a configuration read from and written to YAML,
// through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/**
	 * An absent or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
				Map<String, Object> map = new Yaml().load(reader);
				if (map != null) {
					map.forEach(config::set);
				}
			} catch (IOException | YAMLException | ClassCastException e) {
				// Prints the failure to standard error, where Bukkit logs it at severe level
				// through the server logger.
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(getValues(), writer);
		}
	}
}
