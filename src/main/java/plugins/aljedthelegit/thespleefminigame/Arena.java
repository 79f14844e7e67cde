/*
 * Runs one spleef arena: players join by name, a countdown moves the arena from waiting to
 * starting to started, each player gets the item for the game type, and the round ends when one
 * player is left. Each call to countdownTimer lowers the timer by one. The timer is set to 40 when
 * the second player joins, startGame runs when it reaches 0, and items are handed out at -5. The
 * static playerList and playerArena are shared by every Arena instance, while the other fields
 * belong to one arena. lobby, mainLobby, spawn, loc1 and loc2 must be set before players join or a
 * round starts.
 */
package plugins.aljedthelegit.thespleefminigame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

import plugins.aljedthelegit.thespleefminigame.api.events.SpleefEliminateEvent;
import plugins.aljedthelegit.thespleefminigame.api.events.SpleefEndEvent;
import plugins.aljedthelegit.thespleefminigame.api.events.SpleefJoinEvent;
import plugins.aljedthelegit.thespleefminigame.api.events.SpleefLeaveEvent;
import plugins.aljedthelegit.thespleefminigame.api.events.SpleefStartEvent;
import plugins.aljedthelegit.thespleefminigame.utils.GameState;
import plugins.aljedthelegit.thespleefminigame.utils.GameType;
import plugins.aljedthelegit.thespleefminigame.utils.SignWall;

public class Arena {

	/**
	 * Shared by all arenas. joinGame adds a name without checking for it first, so joining twice
	 * stores the name twice, and remove takes out only one copy.
	 */
	private static List<String> playerList = new ArrayList<String>();
	/**
	 * Maps a player's name to the name of the arena they are in. A second put for the same player
	 * overwrites the first.
	 */
	private static Map<String, String> playerArena = new HashMap<String, String>();
	
	private TSMPlugin plugin;
	private String name;
	private Integer loseLevel;
	public Arena(TSMPlugin plugin, String name, GameType gameType, Integer loseLevel) {
		this.plugin = plugin;
		this.name = name;
		this.gameType = gameType;
		this.loseLevel = loseLevel;
	}

	/**
	 * Each wall is redrawn from this arena's player list and game state by updateSigns.
	 */
	private Map<Integer, SignWall> signWalls = new HashMap<Integer, SignWall>();

	/**
	 * Both snapshot maps are filled only when Save-Inventory is true. leaveGame, eliminate and
	 * endGame read them back under the same setting, and endGame clears them.
	 */
	private Map<String, ItemStack[]> playerArmor = new HashMap<String, ItemStack[]>();
	private Map<String, ItemStack[]> playerInventory = new HashMap<String, ItemStack[]>();

	/**
	 * Names of the players currently in this arena, in joining order; its size drives the timer
	 * start, the end-of-round check and the #size placeholder.
	 */
	private List<String> players = new ArrayList<String>();

	private GameState gameState;
	private GameType gameType;

	private Location mainLobby;
	private Location lobby;
	private Location spawn;

	/**
	 * Null means no countdown. A positive value counts down to the start, 0 starts the round, and
	 * negative values count calls since the start.
	 */
	private Integer timer;

	/**
	 * Snapshot of every block in the loc1/loc2 box, taken by saveBlocks at the start and written
	 * back by endGame.
	 */
	private Map<Location, BlockState> blockList = new HashMap<Location, BlockState>();
	
	private Location loc1;
	private Location loc2;
	/**
	 * Derives the state only from the timer: null gives WAITING, 1 to 10 gives STARTING, and 0 or
	 * below gives STARTED. Values above 10 leave the state unchanged, so with the timer at 40 the
	 * arena stays WAITING until the timer reaches 10.
	 */
	public void updateGameState() {
		if (timer == null) {
			gameState = GameState.WAITING;
		} else if (timer != null) {
			if (timer > 0 && timer <= 10) {
				gameState = GameState.STARTING;
			} else if (timer <= 0) {
				gameState = GameState.STARTED;
			}
		}
	}

	/**
	 * Pushes the current players and game state to every registered sign wall, so it should run
	 * after updateGameState for the signs to match.
	 */
	public void updateSigns() {
		for (int i : signWalls.keySet()) {
			signWalls.get(i).updateSigns(players, gameState);
		}
	}
	
	/**
	 * Builds a new scoreboard for each player on every call instead of editing an old one. Scores
	 * 7 down to 1 set the sidebar order from top to bottom. The blank lines " " and "  " and the
	 * two separators, which differ only by a trailing space, are distinct strings because each
	 * score entry needs its own text.
	 */
	public void updateScoreboard() {
		if (players.size() >= 1) {
			for (String names : players) {
				@SuppressWarnings("deprecation")
				Player p = Bukkit.getPlayer(names);
				Scoreboard sb = Bukkit.getScoreboardManager()
						.getNewScoreboard();
				Objective obj = sb.registerNewObjective("points", "dummy");
				obj.setDisplaySlot(DisplaySlot.SIDEBAR);
				obj.setDisplayName("§f§l§k||§b§lTSM§f§l§k||");
				obj.getScore("§bOo------oOo------oO").setScore(7);
				obj.getScore(" ").setScore(6);
				obj.getScore("§f§l» §b§lPlayers: §f" + players.size() + "§b/§f"
						+ plugin.settingsConfig.getInt("Max-Players")).setScore(
						5);
				obj.getScore("§f§l» §b§lGameType: §f" + gameType.toString().replaceAll("_", " ")).setScore(4);
				obj.getScore("§f§l» §b§lYour Rating: §f" + plugin.ratings.getRatings(p.getName())).setScore(3);
				obj.getScore("  ").setScore(2);
				obj.getScore("§bOo------oOo------oO ").setScore(1);
				p.setScoreboard(sb);
			}
		}
	}

	/**
	 * The timer is lowered before it is checked. For example, from 40 the announcement first fires
	 * at 30, then at 20, then on each step from 10 down to 1. The round starts at 0 and items are
	 * handed out at -5. A null timer makes the call do nothing.
	 */
	public void countdownTimer() {
		if (timer != null) {
			timer = timer - 1;
			// Only announced values also set each player's experience level, so the level shows
			// the last announced number between announcements.
			if (timer == 30 || timer == 20 || (timer > 0 && timer <= 10)) {
				for (String names : players) {
					@SuppressWarnings("deprecation")
					Player p = Bukkit.getPlayer(names);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							plugin.settingsConfig.getString("Messages.Timer")
									.replaceAll("#timer", "" + timer)));
					p.playSound(p.getLocation(), Sound.PISTON_RETRACT, 0.5F,
							1.0F);
					p.setLevel(timer);
				}
			}
			// startGame teleports players and snapshots the blocks once, because the timer passes
			// 0 only once before endGame sets it back to null.
			if (timer == 0) {
				startGame();
			}
			// Items come five calls after the start, matching the grace message that startGame
			// sends. startGame has already cleared inventories, so slot 0 is free.
			if (timer == -5) {
			   if (gameType == GameType.SPLEEF) {
				ItemStack is = new ItemStack(Material.DIAMOND_SPADE);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName("§f§k||§b§oSpleef Shovel§f§k||");
				is.setItemMeta(im);
				for (String name : players) {
					@SuppressWarnings("deprecation")
					Player p = Bukkit.getPlayer(name);
					p.getInventory().setItem(0, is);
					p.updateInventory();
				}
			   } else if (gameType == GameType.BOWSPLEEF) {
				   ItemStack is = new ItemStack(Material.BOW);
				   is.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
				   is.addUnsafeEnchantment(Enchantment.ARROW_FIRE, 1);
				   ItemMeta im = is.getItemMeta();
				   im.setDisplayName("§f§k||§b§oSpleef Bow§f§k||");
				   is.setItemMeta(im);
				   for (String name : players) {
					    @SuppressWarnings("deprecation")
						Player p = Bukkit.getPlayer(name);
					    p.getInventory().setItem(0, is);
					    // Slot 9 is the first storage slot after the hotbar. With Infinity on the
					    // bow, one arrow is enough to keep firing.
					    p.getInventory().setItem(9, new ItemStack(Material.ARROW));
					    p.updateInventory();
				   }
			   } else if (gameType == GameType.SPLEGG) {
				   ItemStack is = new ItemStack(Material.DIAMOND_SPADE);
					ItemMeta im = is.getItemMeta();
					im.setDisplayName("§f§k||§b§oSplegg Gun§f§k||");
					is.setItemMeta(im);
					for (String name : players) {
						@SuppressWarnings("deprecation")
						Player p = Bukkit.getPlayer(name);
						p.getInventory().setItem(0, is);
						p.updateInventory();
					}
			   } else if (gameType == GameType.PIZZA_SPLEEF) {
				   ItemStack is = new ItemStack(Material.DIAMOND_PICKAXE);
					// Added as an unsafe enchantment so the level can go past the normal cap.
					is.addUnsafeEnchantment(Enchantment.DIG_SPEED, 99999);
					ItemMeta im = is.getItemMeta();
					im.setDisplayName("§f§k||§b§oPizza Cutter§f§k||");
					is.setItemMeta(im);
					for (String name : players) {
						@SuppressWarnings("deprecation")
						Player p = Bukkit.getPlayer(name);
						p.getInventory().setItem(0, is);
						p.updateInventory();
					}
			   }
			}
		}
	}
	
	/**
	 * Registers the player in the shared and per-arena lists, then resets them. The inventory
	 * snapshot is taken before the clear calls, so what gets saved is what the player carried in.
	 */
	public void joinGame(Player player) {
		playerList.add(player.getName());
		playerArena.put(player.getName(), name);
		players.add(player.getName());
		player.setGameMode(GameMode.SURVIVAL);
		if (plugin.settingsConfig.getBoolean("Save-Inventory")) {
			playerArmor.put(player.getName(), player.getInventory().getArmorContents());
			playerInventory.put(player.getName(), player.getInventory().getContents());
		}
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		player.getInventory().setHeldItemSlot(0);
		player.updateInventory();
		player.teleport(lobby);
		player.setHealth(20D);
		player.setFoodLevel(20);
		player.setFallDistance(0F);
		player.setFireTicks(0);
		for (PotionEffect effects : player.getActivePotionEffects()) {
			player.removePotionEffect(effects.getType());
		}
		// The join message goes to everyone in the arena, including the new player, and #size
		// already counts them.
		for (String names : players) {
			@SuppressWarnings("deprecation")
			Player p = Bukkit.getPlayer(names);
			p.sendMessage(ChatColor
					.translateAlternateColorCodes('&',
							plugin.settingsConfig.getString("Messages.Join")
									.replaceAll("#player", player.getName())
									.replaceAll("#size",
											"" + players.size())));
		}

		// The leave item goes into slot 8, the last hotbar slot, after the inventory was cleared
		// above.
		ItemStack is = new ItemStack(Material.BED);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("§c§lLeave Arena §7[Right-Click]");
		is.setItemMeta(im);
		player.getInventory().setItem(8, is);
		player.updateInventory();
		Bukkit.getPluginManager().callEvent(
				new SpleefJoinEvent(this, player));
		// The countdown starts only when the count becomes exactly 2. A third join does not reset
		// a running timer.
		if (players.size() == 2) {
			timer = 40;
		}
	}

	/**
	 * The player is removed before the messages go out, so #size excludes them and only the
	 * remaining players are told.
	 */
	public void leaveGame(Player player){
		playerList.remove(player.getName());
		playerArena.remove(player.getName());
		players.remove(player.getName());
		player.setGameMode(GameMode.SURVIVAL);
		player.getInventory().clear();
		player.updateInventory();
		if (plugin.settingsConfig.getBoolean("Save-Inventory")) {
			player.getInventory().setContents(playerInventory.get(player.getName()));
			player.getInventory().setArmorContents(playerArmor.get(player.getName()));
			player.updateInventory();
		}
		player.teleport(mainLobby);
		player.setHealth(20D);
		player.setFoodLevel(20);
		player.setFallDistance(0F);
		player.setFireTicks(0);
		for (PotionEffect effects : player.getActivePotionEffects()) {
			player.removePotionEffect(effects.getType());
		}
		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		for (String names : players) {
			@SuppressWarnings("deprecation")
			Player p = Bukkit.getPlayer(names);
			p.sendMessage(ChatColor
					.translateAlternateColorCodes('&',
							plugin.settingsConfig.getString("Messages.Leave")
									.replaceAll("#player", player.getName())
									.replaceAll("#size",
											"" + players.size())));
		}
		Bukkit.getPluginManager().callEvent(
				new SpleefLeaveEvent(this, player));
		// With fewer than two players left, a pre-start countdown (timer above 0) is cancelled.
		// During a round, endGame is called and the leaver is charged a loss. endGame acts only if
		// exactly one player remains, so if nobody is left it does nothing.
		if (((players.size() < 2)) && (timer != null)) {
			// Conditions to stop the timer.
			if (timer > 0) {
				timer = null;
				for (String names : players) {
					@SuppressWarnings("deprecation")
					Player p = Bukkit.getPlayer(names);
					p.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bGame timer stopped; 2 players is needed!");
				}
			}else if (timer <= 0) {
				endGame();
				plugin.ratings.subtractRating(player.getName());
				plugin.spleefStats.addLoss(player.getName());
			} 
		}
	}
	
	/**
	 * Works like leaveGame but always charges a loss and always tries to end the round. endGame
	 * finishes the round only once a single player remains, so with three or more players the
	 * round continues.
	 */
	public void eliminate(Player player){
		playerList.remove(player.getName());
		playerArena.remove(player.getName());
		players.remove(player.getName());
		player.setGameMode(GameMode.SURVIVAL);
		player.getInventory().clear();
		player.updateInventory();
		if (plugin.settingsConfig.getBoolean("Save-Inventory")) {
			player.getInventory().setContents(playerInventory.get(player.getName()));
			player.getInventory().setArmorContents(playerArmor.get(player.getName()));
			player.updateInventory();
		}
		player.teleport(mainLobby);
		player.setHealth(20D);
		player.setFoodLevel(20);
		player.setFallDistance(0F);
		player.setFireTicks(0);
		for (PotionEffect effects : player.getActivePotionEffects()) {
			player.removePotionEffect(effects.getType());
		}
		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		for (String names : players) {
			@SuppressWarnings("deprecation")
			Player p = Bukkit.getPlayer(names);
			p.sendMessage(ChatColor
					.translateAlternateColorCodes('&',
							plugin.settingsConfig.getString("Messages.Eliminated")
									.replaceAll("#player", player.getName())
									.replaceAll("#size",
											"" + players.size())));
		}
		plugin.ratings.subtractRating(player.getName());
		plugin.spleefStats.addLoss(player.getName());
		Bukkit.getPluginManager().callEvent(
				new SpleefEliminateEvent(this, player));
		endGame();
	}
	/**
	 * Clearing inventories also removes the leave item. The block snapshot is taken after the
	 * teleport, at the moment of the start, so the box is restored to its state at that point.
	 */
	private void startGame() {
		for (String names : players) {
			@SuppressWarnings("deprecation")
			Player p = Bukkit.getPlayer(names);
			p.setGameMode(GameMode.SURVIVAL);
			p.getInventory().clear();
			p.updateInventory();
			p.teleport(spawn);
			p.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bFive second grace period; SPREAD OUT!!!");
		}
		saveBlocks();
		Bukkit.getPluginManager().callEvent(
				new SpleefStartEvent(this));
	}

	/**
	 * Runs only when exactly one player remains; that player is the winner. The winner is removed
	 * from the shared lists, reset and sent to mainLobby. The win is announced to the whole server
	 * and counted in ratings and stats.
	 */
	private void endGame() {
		if (players.size() == 1) {
			for (String name : players) {
				playerArena.remove(name);
				playerList.remove(name);
				@SuppressWarnings("deprecation")
				Player p = Bukkit.getPlayer(name);
				p.setGameMode(GameMode.SURVIVAL);
				p.getInventory().clear();
				p.updateInventory();
				p.teleport(mainLobby);
				p.setHealth(20D);
				p.setFallDistance(0F);
				p.setFireTicks(0);
				if (plugin.settingsConfig.getBoolean("Save-Inventory")) {
					p.getInventory().setArmorContents(playerArmor.get(p.getName()));
					p.getInventory().setContents(playerInventory.get(p.getName()));
					p.updateInventory();
				}
				for (PotionEffect effects : p.getActivePotionEffects()) {
					p.removePotionEffect(effects.getType());
				}
				p.setScoreboard(Bukkit.getScoreboardManager()
						.getNewScoreboard());
				Bukkit.broadcastMessage(ChatColor
						.translateAlternateColorCodes('&', plugin.settingsConfig.getString("Messages.Win").replaceAll("#player", p.getName()).replaceAll("#arena", this.getName())));
				if (plugin.settingsConfig.getBoolean("Rewards.Enabled")) {
					for (String commands : plugin.settingsConfig.getStringList("Rewards.Commands")) {
						// Each configured reward command runs as the console with #player replaced
						// by the winner's name.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commands.replaceAll("#player", p.getName()));
					}
				}
				plugin.ratings.addRating(p.getName());
				plugin.spleefStats.addWin(p.getName());
				Bukkit.getPluginManager().callEvent(
						new SpleefEndEvent(this, p));
			}
			// Writes back each block's saved type and data value, then plays the block's step
			// sound at that spot.
			for (Location locs : blockList.keySet()) {
				locs.getBlock().setType(blockList.get(locs).getType());
				locs.getBlock().setData(blockList.get(locs).getData().getData());
				locs.getWorld().playEffect(locs, Effect.STEP_SOUND, locs.getBlock().getTypeId());
			}
			// Resets the arena for a new round. Setting timer to null makes updateGameState return
			// WAITING again.
			players.clear();
			playerArmor.clear();
			playerInventory.clear();
			blockList.clear();
			timer = null;
		}
	}

	/**
	 * Fills blockList with the state of every block in the box, keyed by block-aligned Locations
	 * in loc1's world. For example, corners (10.7, 64, -3.2) and (4, 70, 5) give x 4..10, y 64..70
	 * and z -4..5, which is 7 × 7 × 10 = 490 blocks.
	 */
	private void saveBlocks() {
		// loc1 and loc2 can be any two opposite corners; min and max per axis make the box the
		// same either way, and flooring gives the block a corner stands in.
	    World world = loc1.getWorld();
	    Integer minX = (int) Math.floor(Math.min(loc1.getX(), loc2.getX()));
	    Integer maxX = (int) Math.floor(Math.max(loc1.getX(), loc2.getX()));
	    Integer minY = (int) Math.floor(Math.min(loc1.getY(), loc2.getY()));
	    Integer maxY = (int) Math.floor(Math.max(loc1.getY(), loc2.getY()));
	    Integer minZ = (int) Math.floor(Math.min(loc1.getZ(), loc2.getZ()));
	    Integer maxZ = (int) Math.floor(Math.max(loc1.getZ(), loc2.getZ()));
	    
		for (int x = minX; x <= maxX; x++) {
	      for (int y = minY; y <= maxY; y++) {
	        for (int z = minZ; z <= maxZ; z++) {
	          Location loc = new Location(world, x, y, z);
	          blockList.put(loc, loc.getBlock().getState());
	        }
	      }
	    }
	}

	
	/**
	 * Returns the shared list itself, so changes made through it are seen by every arena.
	 */
	public static List<String> getPlayerList() {
		return playerList;
	}

	/**
	 * Replaces the list shared by every arena, not just this one.
	 */
	public static void setPlayerList(List<String> playerList) {
		Arena.playerList = playerList;
	}

	public static Map<String, String> getPlayerArena() {
		return playerArena;
	}

	public static void setPlayerArena(Map<String, String> playerArena) {
		Arena.playerArena = playerArena;
	}

	public TSMPlugin getPlugin() {
		return plugin;
	}

	public void setPlugin(TSMPlugin plugin) {
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GameState getGameState() {
		return gameState;
	}

	public void setGameState(GameState gameState) {
		this.gameState = gameState;
	}

	public GameType getGameType() {
		return gameType;
	}

	public void setGameType(GameType gameType) {
		this.gameType = gameType;
	}

	public Location getMainLobby() {
		return mainLobby;
	}

	public void setMainLobby(Location mainLobby) {
		this.mainLobby = mainLobby;
	}

	public Location getLobby() {
		return lobby;
	}

	public void setLobby(Location lobby) {
		this.lobby = lobby;
	}

	public Location getSpawn() {
		return spawn;
	}

	public void setSpawn(Location spawn) {
		this.spawn = spawn;
	}

	public Map<Integer, SignWall> getSignWalls() {
		return signWalls;
	}

	public void setSignWalls(Map<Integer, SignWall> signWalls) {
		this.signWalls = signWalls;
	}

	public Integer getTimer() {
		return timer;
	}

	/**
	 * A new value is reflected in the game state only after the next call to updateGameState. A
	 * value of 0 or below skips the countdown, and a later countdownTimer call lowers the timer
	 * again.
	 */
	public void setTimer(Integer timer) {
		this.timer = timer;
	}

	public List<String> getPlayers() {
		return players;
	}

	/**
	 * Replaces the list that endGame, the messages and the scoreboard all read, so names in the
	 * old list are no longer counted.
	 */
	public void setPlayers(List<String> players) {
		this.players = players;
	}

	public Map<String, ItemStack[]> getPlayerArmor() {
		return playerArmor;
	}

	public void setPlayerArmor(Map<String, ItemStack[]> playerArmor) {
		this.playerArmor = playerArmor;
	}

	public Map<String, ItemStack[]> getPlayerInventory() {
		return playerInventory;
	}

	public void setPlayerInventory(Map<String, ItemStack[]> playerInventory) {
		this.playerInventory = playerInventory;
	}

	public Location getLoc1() {
		return loc1;
	}

	public void setLoc1(Location loc1) {
		this.loc1 = loc1;
	}

	public Location getLoc2() {
		return loc2;
	}

	public void setLoc2(Location loc2) {
		this.loc2 = loc2;
	}

	public Map<Location, BlockState> getBlockList() {
		return blockList;
	}

	public void setBlockList(Map<Location, BlockState> blockList) {
		this.blockList = blockList;
	}

	public Integer getLoseLevel() {
		return loseLevel;
	}

	public void setLoseLevel(Integer loseLevel) {
		this.loseLevel = loseLevel;
	}
}
