// Bukkit stand-in.
package org.bukkit.block;

public class Sign extends BlockState {
	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		super(block);
		this.block = block;
		lines = block.lines.clone();
	}

	public String getLine(int index) { return lines[index]; }
	public void setLine(int index, String line) { lines[index] = line; }

	public boolean update() {
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
		return true;
	}
}
