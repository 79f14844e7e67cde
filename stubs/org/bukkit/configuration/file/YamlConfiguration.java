// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private YamlConfiguration(Map<?, ?> values) { super(values); }

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			// Malformed YAML throws here, whereas Bukkit logs it and returns an empty
			// configuration.
			Object values = new Yaml().load(reader);
			return new YamlConfiguration(values instanceof Map ? (Map<?, ?>) values : new HashMap<String, Object>());
		} catch (IOException e) {
			return new YamlConfiguration(new HashMap<String, Object>());
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(map).getBytes(StandardCharsets.UTF_8));
	}
}
