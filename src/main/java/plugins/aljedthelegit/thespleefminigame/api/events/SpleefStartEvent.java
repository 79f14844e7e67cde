/*
 * A custom Bukkit event carrying only the arena whose match begins. The static getHandlerList and
 * getHandlers share one list, which Bukkit needs to register listeners.
 */
package plugins.aljedthelegit.thespleefminigame.api.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import plugins.aljedthelegit.thespleefminigame.Arena;

public class SpleefStartEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private Arena arena;

	public SpleefStartEvent(Arena arena) {
		this.arena = arena;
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

}
