/*
 * A custom Bukkit event carrying the arena and the player who joined it. Bukkit registers
 * listeners through the static getHandlerList, so that method and getHandlers must return the same
 * single list for this class.
 */
package plugins.aljedthelegit.thespleefminigame.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import plugins.aljedthelegit.thespleefminigame.Arena;

public class SpleefJoinEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private Arena arena;
	private Player player;

	public SpleefJoinEvent(Arena arena, Player player) {
		this.arena = arena;
		this.player = player;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public Arena getArena() {
		return arena;
	}

	public Player getPlayer() {
		return player;
	}

}
