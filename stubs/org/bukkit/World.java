// Bukkit stand-in.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<Location, Block> blocks = new HashMap<Location, Block>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }

	public Block getBlockAt(int x, int y, int z) {
		Location location = new Location(this, x, y, z);
		if (!blocks.containsKey(location)) {
			blocks.put(location, new Block());
		}
		return blocks.get(location);
	}

	/**
	 * Does nothing in this stub; Bukkit plays the effect for nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data) {}
}
