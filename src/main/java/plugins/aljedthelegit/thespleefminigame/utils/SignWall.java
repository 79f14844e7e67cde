/*
 * Draws an arena's status across a row of signs: the state, the player count, then one name per
 * line, filled four lines per sign in list order.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class SignWall {

	private List<Location> signs;

	public SignWall(List<Location> signs) {
		this.signs = signs;
	}

	public void updateSigns(List<String> players, GameState state) {
		List<String> lines = new ArrayList<String>();
		lines.add("§b" + state);
		lines.add("§f" + players.size() + " Players");
		lines.addAll(players);
		int line = 0;
		for (Location location : signs) {
			BlockState blockState = location.getBlock().getState();
			if (blockState instanceof Sign) {
				Sign sign = (Sign) blockState;
				for (int i = 0; i < 4; i++) {
					// With Alice and Bob, the lines are the state, "2 Players", Alice and Bob, so
					// the first sign is full. A second sign would start at index 4 and be blank.
					// Names beyond the last sign's capacity are not shown.
					sign.setLine(i, line + i < lines.size() ? lines.get(line + i) : "");
				}
				sign.update();
			}
			// The offset advances even when the block is not a sign, so that sign's four lines are
			// skipped rather than moved onto the next sign.
			line += 4;
		}
	}
}
