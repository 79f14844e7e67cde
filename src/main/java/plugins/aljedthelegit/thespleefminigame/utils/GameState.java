/*
 * Arena phases; joins are refused, and falls eliminate players, only in STARTED.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

public enum GameState {
	WAITING, STARTING, STARTED
}
