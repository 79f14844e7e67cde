// Bukkit stand-in.
package org.bukkit;

public enum Material {
	AIR, SNOW_BLOCK, WALL_SIGN, BED, BOW, ARROW, DIAMOND_SPADE, DIAMOND_PICKAXE
}
