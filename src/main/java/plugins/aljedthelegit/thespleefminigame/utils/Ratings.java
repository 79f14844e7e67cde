/*
 * Keeps one integer rating per player name in ratings.yml, read once at construction. Adding or
 * subtracting starts from the current value, which is 0 when absent, and saves the whole file at
 * once, so Bob losing from nothing stores -1.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Ratings {

	private File file;
	private YamlConfiguration ratings;

	public Ratings(File dataFolder) {
		file = new File(dataFolder, "ratings.yml");
		ratings = YamlConfiguration.loadConfiguration(file);
	}

	public int getRatings(String name) {
		return ratings.getInt(name);
	}

	public void addRating(String name) {
		setRating(name, getRatings(name) + 1);
	}

	public void subtractRating(String name) {
		setRating(name, getRatings(name) - 1);
	}

	private void setRating(String name, int rating) {
		ratings.set(name, rating);
		try {
			ratings.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
