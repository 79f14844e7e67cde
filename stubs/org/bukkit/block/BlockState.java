// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
	private final Material type;
	private final MaterialData data;

	BlockState(Block block) {
		type = block.getType();
		data = new MaterialData(block.getData());
	}

	public Material getType() { return type; }
	public MaterialData getData() { return data; }
}
