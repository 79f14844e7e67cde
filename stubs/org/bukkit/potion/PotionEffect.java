// Bukkit stand-in.
package org.bukkit.potion;

public class PotionEffect {
	private PotionEffectType type;

	/**
	 * Always null here.
	 */
	public PotionEffectType getType() { return type; }
}
