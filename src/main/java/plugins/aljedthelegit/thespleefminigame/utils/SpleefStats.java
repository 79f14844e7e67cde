/*
 * Counts wins and losses per player in stats.yml under name.Wins and name.Losses. Each increment
 * starts from 0 when the value is absent and saves the file immediately; an IOException is only
 * printed.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class SpleefStats {

	private File file;
	private YamlConfiguration stats;

	public SpleefStats(File dataFolder) {
		file = new File(dataFolder, "stats.yml");
		stats = YamlConfiguration.loadConfiguration(file);
	}

	public void addWin(String name) {
		add(name + ".Wins");
	}

	public void addLoss(String name) {
		add(name + ".Losses");
	}

	private void add(String path) {
		stats.set(path, stats.getInt(path) + 1);
		try {
			stats.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
