// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];
	private int heldItemSlot;

	public ItemStack[] getContents() { return contents.clone(); }
	/**
	 * Cuts a longer array to 36 slots; Bukkit throws for one longer than the inventory.
	 */
	public void setContents(ItemStack[] items) { contents = Arrays.copyOf(items, 36); }
	public ItemStack[] getArmorContents() { return armor.clone(); }

	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
	}

	public void clear() { contents = new ItemStack[36]; }
	public ItemStack getItem(int index) { return contents[index]; }
	public void setItem(int index, ItemStack item) { contents[index] = item; }
	public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
	public ItemStack getItemInHand() { return contents[heldItemSlot]; }
}
