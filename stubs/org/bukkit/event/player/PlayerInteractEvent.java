// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerInteractEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private final Action action;
	private final ItemStack item;

	public PlayerInteractEvent(Player player, Action action, ItemStack item) {
		super(player);
		this.action = action;
		this.item = item;
	}

	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
	public Action getAction() { return action; }
	public ItemStack getItem() { return item; }
}
