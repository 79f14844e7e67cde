/*
 * Loads every arena listed under the Arenas section of config.yml when the plugin is enabled, then
 * drives all arenas from one repeating task that runs once a second. Players enter through the
 * join subcommand, which checks its refusals in a fixed order before handing the player to the
 * arena. Move, interact and quit events reach the player's arena through two lookups: first
 * Arena's shared static map from player name to arena name, then this plugin's own arena map. An
 * arena's config name must therefore be the same string in both maps.
 */
package plugins.aljedthelegit.thespleefminigame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import plugins.aljedthelegit.thespleefminigame.utils.GameState;
import plugins.aljedthelegit.thespleefminigame.utils.GameType;
import plugins.aljedthelegit.thespleefminigame.utils.Ratings;
import plugins.aljedthelegit.thespleefminigame.utils.SignWall;
import plugins.aljedthelegit.thespleefminigame.utils.SpleefStats;

public class TSMPlugin extends JavaPlugin implements Listener {

	public FileConfiguration settingsConfig;
	/**
	 * Shared stores that write ratings and stats into the plugin's data folder; each is created
	 * once, at enable.
	 */
	public Ratings ratings;
	public SpleefStats spleefStats;

	/**
	 * Keyed by the section name under Arenas, which is also the name a player types after join.
	 */
	private Map<String, Arena> arenas = new HashMap<String, Arena>();

	public void onEnable() {
		saveDefaultConfig();
		settingsConfig = getConfig();
		ratings = new Ratings(getDataFolder());
		spleefStats = new SpleefStats(getDataFolder());
		// Requires an Arenas section: without one, getConfigurationSection returns null and
		// enabling fails.
		for (String name : settingsConfig.getConfigurationSection("Arenas").getKeys(false)) {
			ConfigurationSection section = settingsConfig.getConfigurationSection("Arenas." + name);
			// Game-Type must be spelled exactly like a GameType constant, or valueOf throws; a
			// missing Lose-Level reads as 0.
			Arena arena = new Arena(this, name, GameType.valueOf(section.getString("Game-Type")), section.getInt("Lose-Level"));
			arena.setGameState(GameState.WAITING);
			// Each location string must have the form world,x,y,z, as parsed by toLocation.
			arena.setMainLobby(toLocation(section.getString("Main-Lobby")));
			arena.setLobby(toLocation(section.getString("Lobby")));
			arena.setSpawn(toLocation(section.getString("Spawn")));
			arena.setLoc1(toLocation(section.getString("Loc1")));
			arena.setLoc2(toLocation(section.getString("Loc2")));
			// Each key under Sign-Walls must parse as an integer, which becomes the wall's number
			// in the arena's map; a non-numeric key throws NumberFormatException.
			ConfigurationSection walls = section.getConfigurationSection("Sign-Walls");
			for (String number : walls.getKeys(false)) {
				List<Location> signs = new ArrayList<Location>();
				// The list keeps the config order, because SignWall fills its signs four lines at
				// a time in this order.
				for (String sign : walls.getStringList(number)) {
					signs.add(toLocation(sign));
				}
				arena.getSignWalls().put(Integer.parseInt(number), new SignWall(signs));
			}
			arenas.put(name, arena);
		}
		Bukkit.getPluginManager().registerEvents(this, this);
		// The first run comes after 20 ticks and then every 20 ticks, which is once a second at
		// the normal 20 ticks per second. Within each arena the countdown runs before the state
		// update, so the signs and scoreboard drawn afterwards show this second's state.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				for (Arena arena : arenas.values()) {
					arena.countdownTimer();
					arena.updateGameState();
					arena.updateSigns();
					arena.updateScoreboard();
				}
			}
		}, 20L, 20L);
	}

	/**
	 * Parses world,x,y,z, for example world,0,70,-20 gives a location in world at (0, 70, -20)
	 * with no yaw or pitch. An unknown world name gives a null world, and fewer than four parts
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private Location toLocation(String text) {
		String[] parts = text.split(",");
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
	}

	/**
	 * Returns false only when the arguments are not exactly join plus an arena name, which lets
	 * Bukkit show the usage; every other case returns true. The first matching refusal wins, so
	 * the console gets the players-only message even for an arena that does not exist.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 2 || !args[0].equalsIgnoreCase("join")) {
			return false;
		}
		Arena arena = arenas.get(args[1]);
		String refusal = null;
		if (!(sender instanceof Player)) {
			refusal = "Only players can join!";
		} else if (arena == null) {
			refusal = "No arena named " + args[1] + "!";
		} else if (Arena.getPlayerArena().containsKey(((Player) sender).getName())) {
			refusal = "You are already in an arena!";
		} else if (arena.getGameState() == GameState.STARTED) {
			refusal = "That match has already started!";
		} else if (arena.getPlayers().size() >= settingsConfig.getInt("Max-Players")) {
			refusal = "That arena is full!";
		} else {
			// A successful join sends nothing from here, because refusal stays null.
			arena.joinGame((Player) sender);
		}
		if (refusal != null) {
			sender.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §b" + refusal);
		}
		return true;
	}

	/**
	 * A player in no arena gets a null name from the shared map, and HashMap.get(null) then
	 * returns null.
	 */
	private Arena getArena(Player player) {
		return arenas.get(Arena.getPlayerArena().get(player.getName()));
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Arena arena = getArena(event.getPlayer());
		// Checks the destination's Y, and only while STARTED, so dropping below Lose-Level
		// eliminates the player while standing exactly on that level does not.
		if (arena != null && arena.getGameState() == GameState.STARTED && event.getTo().getY() < arena.getLoseLevel()) {
			arena.eliminate(event.getPlayer());
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Arena arena = getArena(event.getPlayer());
		// getItem is null for an empty hand, which is why it is checked before getType.
		boolean rightClick = event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK;
		// A right-click while holding a bed leaves the arena in any game state, not only before
		// the match starts.
		if (arena != null && rightClick && event.getItem() != null && event.getItem().getType() == Material.BED) {
			arena.leaveGame(event.getPlayer());
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Arena arena = getArena(event.getPlayer());
		if (arena != null) {
			// Leaving on quit keeps the shared map from holding a player who is no longer online.
			arena.leaveGame(event.getPlayer());
		}
	}
}
