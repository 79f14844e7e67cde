/*
 * JUnit tests that drive the plugin through the Bukkit class in stubs. Each test resets the
 * server, builds the example world, loads the plugin from plugin.yml into a temporary folder and
 * joins Alice and Bob at (0, 70, -20). Time passes only through Bukkit.tick, 20 ticks per second
 * of the plugin's timer. The test class also listens for the plugin's own events and records them
 * in firing order, so the assertions can check the sequence.
 */
package plugins.aljedthelegit.thespleefminigame;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.scoreboard.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import plugins.aljedthelegit.thespleefminigame.api.events.*;
import plugins.aljedthelegit.thespleefminigame.utils.Ratings;

public class TSMPluginTest implements Listener {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Event names in firing order; elimination and win entries include the player's name.
	 */
	private List<String> events = new ArrayList<String>();
	private World world;
	private TSMPlugin plugin;
	private Player alice;
	private Player bob;

	@Before
	public void start() throws Exception {
		Bukkit.reset();
		// The player-to-arena map is static and outlives a test; a fresh map keeps an earlier
		// test's players from counting as already in an arena.
		Arena.setPlayerArena(new HashMap<String, String>());
		world = Example.buildWorld();
		// The data folder is the temporary folder plus the plugin.yml name, TSM, which the
		// elimination test reads back from.
		plugin = (TSMPlugin) Bukkit.loadPlugin(folder.getRoot());
		alice = Bukkit.join("Alice", at(70, -20));
		bob = Bukkit.join("Bob", at(70, -20));
		// Registered after loading because registration needs the plugin; reset has already
		// cleared earlier tests' handlers.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void on(SpleefJoinEvent e) { events.add("Join"); }
	@EventHandler
	public void on(SpleefLeaveEvent e) { events.add("Leave"); }
	@EventHandler
	public void on(SpleefStartEvent e) { events.add("Start"); }
	@EventHandler
	public void on(SpleefEliminateEvent e) { events.add("Out " + e.getPlayer().getName()); }
	@EventHandler
	public void on(SpleefEndEvent e) { events.add("Won " + e.getWinner().getName()); }

	/**
	 * x is always 0 and the arguments are y then z, so at(70, -20) is (0, 70, -20).
	 */
	private Location at(int y, int z) {
		return new Location(world, 0, y, z);
	}

	/**
	 * Runs 20 ticks per second; for example, joinBoth(45) covers the 40 seconds before the match
	 * starts, as the countdown test shows, plus the 5 seconds before gear is handed out.
	 */
	private void joinBoth(int seconds) {
		alice.performCommand("tsm join Main");
		bob.performCommand("tsm join Main");
		Bukkit.tick(20 * seconds);
	}

	/**
	 * Throws if the player has received no messages.
	 */
	private String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	@Test
	public void joinAndItsRefusals() {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tsm join Main");
		// reset cleared the console, so the refusal to the console sender is the first line
		// logged.
		assertTrue(Bukkit.console.get(0).endsWith("Only players can join!"));
		alice.performCommand("tsm join Nowhere");
		assertTrue(last(alice).endsWith("No arena named Nowhere!"));
		// Lowered so that Carol, the third player, gets the full refusal; onCommand reads the
		// limit on every join.
		plugin.settingsConfig.set("Max-Players", 2);
		joinBoth(0);
		// After joining, a player stands at (0, 70, 20) with a bed in slot 8.
		assertEquals(at(70, 20), alice.getLocation());
		assertEquals(Material.BED, alice.getInventory().getItem(8).getType());
		assertEquals("§fBob §bjoined! §f(2)", last(alice));
		Player carol = Bukkit.join("Carol", at(0, 0));
		carol.performCommand("tsm join Main");
		assertTrue(last(carol).endsWith("arena is full!"));
		alice.performCommand("tsm join Main");
		assertTrue(last(alice).endsWith("already in an arena!"));
		plugin.settingsConfig.set("Max-Players", 8);
		// After 40 seconds the match has started, and onCommand checks STARTED before it checks
		// fullness.
		Bukkit.tick(20 * 40);
		carol.performCommand("tsm join Main");
		assertTrue(last(carol).endsWith("already started!"));
	}

	@Test
	public void countdownEachSecondStartsMatchThenHandsGear() {
		joinBoth(10);
		assertEquals("§bStarting in §f30§b!", last(alice));
		// 599 ticks leave one tick before the 40-second mark, so the countdown level shows 1; the
		// next tick starts the match and moves players to (0, 65, 0).
		Bukkit.tick(20 * 30 - 1);
		assertEquals(1, alice.getLevel());
		Bukkit.tick(1);
		assertEquals(at(65, 0), alice.getLocation());
		// Gear arrives 5 seconds after the start.
		Bukkit.tick(20 * 5);
		assertEquals("§f§k||§b§oSpleef Shovel§f§k||", alice.getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	public void fallBelowLoseLevelEliminatesAndLastOneWins() {
		joinBoth(45);
		// A floor block is broken so the test can check it is restored after the match.
		world.getBlockAt(-5, 64, -5).setType(Material.AIR);
		// Only the move's destination Y is compared with Lose-Level; after elimination, Bob is
		// back at the spot where he joined the server.
		bob.move(at(60, 0));
		bob.move(at(59, 0));
		assertEquals(at(70, -20), bob.getLocation());
		assertEquals("§fAlice §bwon the match in §fMain§b!", last(alice));
		// No give command is registered, so the stub console logs the dispatched reward command.
		assertTrue(Bukkit.console.contains("Dispatched: /give Alice diamond 1"));
		assertEquals(Material.SNOW_BLOCK, world.getBlockAt(-5, 64, -5).getType());
		assertEquals(Arrays.asList("Join", "Join", "Start", "Out Bob", "Won Alice"), events);
		File data = new File(folder.getRoot(), "TSM");
		// The loser's rating is read through a fresh Ratings on the saved file, so this checks
		// what was written to disk.
		assertEquals(-1, new Ratings(data).getRatings("Bob"));
		YamlConfiguration stats = YamlConfiguration.loadConfiguration(new File(data, "stats.yml"));
		assertEquals(1, stats.getInt("Alice.Wins"));
		assertEquals(1, stats.getInt("Bob.Losses"));
	}

	@Test
	public void leaveBedBeforeStartStopsTimer() {
		joinBoth(0);
		// Slot 8 holds the bed; rightClick fires an interact event with the held item.
		alice.getInventory().setHeldItemSlot(8);
		alice.rightClick();
		assertEquals(at(70, -20), alice.getLocation());
		// Index 2 follows the two join entries.
		assertEquals("Leave", events.get(2));
		// After 45 seconds Bob is still in the lobby, so the countdown did not run with only one
		// player left.
		Bukkit.tick(20 * 45);
		assertEquals(at(70, 20), bob.getLocation());
	}

	@Test
	public void quitMidMatchEndsItForTheOneLeft() {
		joinBoth(45);
		// quit fires PlayerQuitEvent before removing Bob, so the plugin's onQuit still sees him in
		// the arena.
		Bukkit.quit(bob);
		assertEquals("Won Alice", events.get(4));
		assertEquals(-1, plugin.ratings.getRatings("Bob"));
	}

	@Test
	public void sidebarAndSignWallShowEachSecond() {
		joinBoth(1);
		Objective sidebar = alice.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		// A player with no rating yet is expected to have the sidebar's rating entry at score 3.
		assertEquals(3, sidebar.getScore("§f§l» §b§lYour Rating: §f0").getScore());
		// This is the only wall sign the example world places.
		Sign sign = (Sign) world.getBlockAt(-1, 70, -18).getState();
		assertEquals("§bWAITING|§f2 Players|Alice|Bob", sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3));
		Bukkit.quit(bob);
		// One second lets the repeating task redraw the wall after Bob quits.
		Bukkit.tick(20);
		sign = (Sign) world.getBlockAt(-1, 70, -18).getState();
		assertEquals("§f1 Players", sign.getLine(1) + sign.getLine(3));
	}
}
