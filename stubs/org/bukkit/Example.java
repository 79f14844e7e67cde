// Stand-in example: a match in config.yml's sample arena.
package org.bukkit;

import java.io.File;

import org.bukkit.entity.Player;

public class Example {
	public static void main(String[] args) throws Exception {
		World world = buildWorld();
		Bukkit.loadPlugin(new File("target/plugins"));
		Player alice = Bukkit.join("Alice", new Location(world, 0, 70, -20));
		Player bob = Bukkit.join("Bob", new Location(world, 0, 70, -20));
		alice.performCommand("tsm join Main");
		bob.performCommand("tsm join Main");
		Bukkit.tick(20 * 45);
		System.out.println("Alice holds: " + alice.getInventory().getItem(0).getItemMeta().getDisplayName());
		world.getBlockAt(0, 64, 0).setType(Material.AIR);
		bob.move(new Location(world, 0, 50, 0));
		System.out.println("Broken floor after the match: " + world.getBlockAt(0, 64, 0).getType());
	}

	public static World buildWorld() {
		World world = Bukkit.addWorld("world");
		for (int x = -5; x <= 5; x++) {
			for (int z = -5; z <= 5; z++) {
				world.getBlockAt(x, 64, z).setType(Material.SNOW_BLOCK);
			}
		}
		world.getBlockAt(-1, 70, -18).setType(Material.WALL_SIGN);
		return world;
	}
}
