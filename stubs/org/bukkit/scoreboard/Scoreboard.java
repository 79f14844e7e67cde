// Bukkit stand-in.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
	final Map<DisplaySlot, Objective> slots = new HashMap<DisplaySlot, Objective>();

	/**
	 * Ignores both arguments; Bukkit throws on a reused name.
	 */
	public Objective registerNewObjective(String name, String criteria) { return new Objective(this); }
	public Objective getObjective(DisplaySlot slot) { return slots.get(slot); }
}
