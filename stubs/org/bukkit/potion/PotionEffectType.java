// Bukkit stand-in.
package org.bukkit.potion;

public class PotionEffectType {
}
