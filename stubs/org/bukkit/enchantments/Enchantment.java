// Bukkit stand-in.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment ARROW_INFINITE = new Enchantment(), ARROW_FIRE = new Enchantment(), DIG_SPEED = new Enchantment();
}
