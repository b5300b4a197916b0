package com.privevex.Handlers.SaveData;

import com.privevex.State.LevelSelect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Save writes and reads this object whole with Java serialization. The arrays get one slot per
 * entry of LevelSelect.levelNames when built, and a loaded object saved with fewer is given the
 * missing slots.
 */
public class Data implements Serializable{

	/**
	 * Changing this number makes older save files fail to deserialize; Save.loadData prints that
	 * exception and, on a first load, starts from fresh Data.
	 */
	private static final long serialVersionUID = 16L; // version in which we are now

	// save data of completion time by level
    private double[] completionTime;

    // save data of status level of completion by level
    private boolean[] levelComplete;

    // Number of the current level
    private int[] levelNumber;

	// save data of levels death by level
    private int[] deathsByLevel;

    // save data of deaths by all levels
    private int totalDeaths;
    
    // save data of the total play time
    private double totalPlayTime;
    
    private double remainingTime; // for remaining time in the level
    
    private boolean startNewGame;
    private boolean endGame; // for ad counter
    private int adCounter;

    public Data() {
    	completionTime = new double[LevelSelect.levelNames.length];
    	levelComplete = new boolean[LevelSelect.levelNames.length];
    	deathsByLevel = new int[LevelSelect.levelNames.length];
    	levelNumber = new int[LevelSelect.levelNames.length];
    	init();
    }
    /**
     * Resets values in place, keeping the array lengths. Each level number starts at 1 and the
     * remaining time starts at 5400.0.
     */
    public void init() {
    	for (int i = 0; i < LevelSelect.levelNames.length; i++) {
    		completionTime[i] = 0.0;
    		levelComplete[i] = false;
    		levelNumber[i] = 1;
    		deathsByLevel[i] = 0;
    	}
       	totalDeaths = 0;
    	totalPlayTime = 0.0;
    	remainingTime = 5400.0;
    	startNewGame = false;
    	endGame = false;
    	adCounter = 0;
    }
    
    /**
     * A save written when there were fewer levels gets each new level's slots at the init values.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    	int saved = levelNumber.length, levels = LevelSelect.levelNames.length;
    	if (saved < levels) {
    		completionTime = Arrays.copyOf(completionTime, levels);
    		levelComplete = Arrays.copyOf(levelComplete, levels);
    		deathsByLevel = Arrays.copyOf(deathsByLevel, levels);
    		levelNumber = Arrays.copyOf(levelNumber, levels);
    		Arrays.fill(levelNumber, saved, levels, 1);
    	}
    }

    // for ad counter
    public void setAdCounter(int adCounter) {this.adCounter = adCounter;}
    public int getAdCounter() {return adCounter;}
    public void setEndGame(boolean endGame) {this.endGame = endGame;}
    public boolean getEndGame() {return endGame;}
    // set completion time by level
    public void setTime(double completiontime) {completionTime[LevelSelect.level] = completiontime;}
    /**
     * Per-level setters write at the static LevelSelect.level, so they change the currently
     * selected level. Getters return the arrays themselves, so callers can change the saved state
     * directly.
     */
    public double[] getTime() {return completionTime;}
    // set if is completed the level
    public void setCompleted(boolean completed) {levelComplete[LevelSelect.level]  = completed;}
    public boolean[] getCompleted() {return levelComplete;}
    // set the level
    public void setLeve(int level) {levelNumber[LevelSelect.level] = level;}
    public int[] getLevel() {return levelNumber;}	
    public void setDeathsByLevel(int deaths) {deathsByLevel[LevelSelect.level] = deaths;}
    public int[] getDeathsByLevel() {return deathsByLevel;}
    public void setTotalDeaths(int deaths) {totalDeaths = deaths;}
    public int getTotalDeaths() {return totalDeaths;}
    public void setRemainingTime(double time) {remainingTime = time;}
    public double getRemainingTime() {return remainingTime;}
    public boolean getStartNewGame() {return startNewGame;}

}
