// Bukkit stand-in.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private long currentTick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A delay of 0 never fires here; Bukkit runs it next tick.
		tasks.put(task, new long[] { currentTick + delay, period });
		return tasks.size();
	}

	/** Stand-in only: one tick. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			if (task.getValue()[0] == currentTick) {
				task.getValue()[0] += task.getValue()[1];
				task.getKey().run();
			}
		}
	}
}
