/*
 * Arena modes; each arena's Game-Type config value must equal one of these names.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

public enum GameType {
	SPLEEF, BOWSPLEEF, SPLEGG, PIZZA_SPLEEF
}
