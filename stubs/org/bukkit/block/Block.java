// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private Material type = Material.AIR;
	private byte data;
	final String[] lines = { "", "", "", "" };

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }
	/**
	 * Returns the enum ordinal, not Bukkit's block id.
	 */
	public int getTypeId() { return type.ordinal(); }

	public BlockState getState() {
		return type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}
}
