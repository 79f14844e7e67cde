// Bukkit stand-in.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
	private final Scoreboard scoreboard;
	private final Map<String, Score> scores = new HashMap<String, Score>();

	Objective(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
	public void setDisplaySlot(DisplaySlot slot) { scoreboard.slots.put(slot, this); }
	/**
	 * Ignores the name, unlike Bukkit, which stores it.
	 */
	public void setDisplayName(String displayName) {}

	public Score getScore(String entry) {
		if (!scores.containsKey(entry)) {
			scores.put(entry, new Score());
		}
		return scores.get(entry);
	}
}
