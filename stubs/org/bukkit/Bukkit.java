// Bukkit stand-in; from reset() down, the server's own part.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	public static final List<String> console = new ArrayList<String>();
	private static final Map<String, World> worlds = new HashMap<String, World>();
	private static final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private static final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private static final PluginManager pluginManager = new PluginManager();
	private static final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private static BukkitScheduler scheduler = new BukkitScheduler();
	private static final CommandSender consoleSender = new CommandSender() {
		public void sendMessage(String message) {
			log(message);
		}
	};

	public static Player getPlayer(String name) { return players.get(name); }
	public static World getWorld(String name) { return worlds.get(name); }
	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }
	public static ScoreboardManager getScoreboardManager() { return scoreboardManager; }
	public static CommandSender getConsoleSender() { return consoleSender; }

	public static int broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		log(message);
		return players.size();
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// An unknown command is only logged to the console here.
		if (!commands.containsKey(words[0])) {
			log("Dispatched: /" + commandLine);
			return false;
		}
		// Calls the plugin's onCommand directly by the exact command name. Unlike Bukkit, there
		// are no aliases or case folding, no permission check, and a false return sends no usage
		// message.
		return commands.get(words[0]).onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void reset() {
		console.clear();
		worlds.clear();
		players.clear();
		commands.clear();
		scheduler = new BukkitScheduler();
		HandlerList.unregisterAll();
	}

	public static World addWorld(String name) {
		worlds.put(name, new World(name));
		return worlds.get(name);
	}

	public static Player join(String name, Location location) {
		players.put(name, new Player(name, location));
		return players.get(name);
	}

	public static void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}

	public static JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new File(Bukkit.class.getResource("/plugin.yml").toURI()));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.init(new File(pluginsFolder, description.getString("name")));
		for (String command : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(command, plugin);
		}
		plugin.onEnable();
		return plugin;
	}

	public static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	private static void log(String line) {
		console.add(line);
		System.out.println(line);
	}
}
