// Bukkit stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<String>();
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private int level;
	/**
	 * Starts null, whereas a Bukkit player starts on the main scoreboard.
	 */
	private Scoreboard scoreboard;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean performCommand(String command) { return Bukkit.dispatchCommand(this, command); }

	/** Stand-in only, as are messages and rightClick. */
	public void move(Location to) {
		location = to;
		Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(this, to));
	}

	public void rightClick() {
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, inventory.getItemInHand()));
	}

	public String getName() { return name; }
	public Location getLocation() { return location; }

	/**
	 * Only sets the location, without the teleport event Bukkit fires.
	 */
	public boolean teleport(Location location) { this.location = location; return true; }

	public PlayerInventory getInventory() { return inventory; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
	/**
	 * Always empty here, and the setters and sound call below do nothing, unlike on a Bukkit
	 * server.
	 */
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(); }
	public void removePotionEffect(PotionEffectType type) {}
	public void updateInventory() {}
	public void setGameMode(GameMode mode) {}
	public void setHealth(double health) {}
	public void setFoodLevel(int value) {}
	public void setFallDistance(float distance) {}
	public void setFireTicks(int ticks) {}
	public void playSound(Location location, Sound sound, float volume, float pitch) {}
}
