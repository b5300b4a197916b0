/*
 * Keeps the player's lives, deaths, play time, a counter and the current level in static fields,
 * shared by every caller, with lives starting at 100 when the class loads.
 */
package com.privevex.Handlers;

import com.privevex.State.LevelSelect;

// -------------------------------------------
// WorldStats.java static player and level stats
// -------------------------------------------

public class WorldStats {

	private static int currentLevel;
	private static int playerDeaths;
	private static long totalPlayTime;
	private static int counter;
	private static int lives = 100;
	
	// resets the stats and takes the level chosen in level select
	public static void WorldStats() {
		// The void return makes this a static method, not a constructor, so the reset happens only
		// when it is called. It copies LevelSelect.level at that moment.
		lives = 100;
		currentLevel = LevelSelect.level;
		playerDeaths = 0;
		totalPlayTime = 0;
		counter = 0;
	}
	
	public static int getplayerLives(){ return lives; }
	
	public static void setplayerLives(int l) { lives = l; }
	
	public static int getCurrentLevel() { return currentLevel; } 
	
	public static void setCurrentLevel(int l) { currentLevel = l; }
	
	public static int getplayerDeaths() { return playerDeaths; }
	
	public static void setplayerDeaths(int l) { playerDeaths = l; }
	
	public static long getTotalPlayTime() { return totalPlayTime; }
	
	public static void setTotalPlayTime(long l) { totalPlayTime = l; }
	
	public static int getCounter() { return counter; } 
	
	public static void setCounter(int l) { counter = l; }
}
