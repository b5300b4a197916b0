/*
 * Keeps game screens on a stack, and only the top one is updated and rendered each frame. The
 * constructor pushes the menu, so the stack starts non-empty. Integer codes pick which screen
 * getState builds; setState swaps the top screen, while pushState layers a new one over it.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.privevex.GamePanel;
import com.privevex.State.GameOver;
import com.privevex.State.GameState;
import com.privevex.State.Info;
import com.privevex.State.Intro;
import com.privevex.State.Menu;
import com.privevex.State.Play;
import com.privevex.State.Progress;
import com.privevex.State.ResetData;
import com.privevex.State.Settings;
import com.privevex.State.TheEnd;

import java.util.Stack;

public class GameStateManager {

	public static final int PLAY = 23456732;
	public static final int MENU = 34563423;
	public static final int INFO = 459834324;
	public static final int SETTINGS = 15474838;
	public static final int PROGRESS = 58334823;
	public static final int RESETDATA = 89687443;
    public static final int INTRO = 87458973;
	public static final int GAMEOVER = 234234234;
	public static final int THEEND = 58749837;

	private GamePanel gamePanel;

	private Stack<GameState> gameStates;

	public GameStateManager(GamePanel gamePanel){

		this.gamePanel = gamePanel;

		gameStates = new Stack<GameState>();

		pushState(MENU);
	}

	public void update(float dt){
		gameStates.peek().update(dt);
	}

	public void render(SpriteBatch sb){
		gameStates.peek().render(sb);
	}

    public GamePanel gamePanel(){return gamePanel;}

	/**
	 * Each call builds a new screen object; a code matching none of the constants yields null,
	 * which pushState then pushes as it is.
	 */
	private GameState getState(int state) {
		return	state == PLAY ? new Play(this) :
				state == MENU ? new Menu(this) :
				state == INFO ? new Info(this) :
				state == SETTINGS ? new Settings(this) :
				state == PROGRESS ? new Progress(this) :
				state == RESETDATA ? new ResetData(this) :
				state == INTRO ? new Intro(this) :
				state == GAMEOVER ? new GameOver(this) :
				state == THEEND ? new TheEnd(this) : null;
	}

	/**
	 * The old top screen is popped and disposed before the new one is constructed.
	 */
	public void setState(int state){
		popState();
		pushState(state);
	}

	public void pushState(int state){
		gameStates.push(getState(state));
	}

	public void popState(){
		// java.util.Stack throws EmptyStackException if this is called with nothing on the stack.
		gameStates.pop().dispose();
	}

	public void dispose(){
		// Disposes every screen still stacked, skipping null entries, but leaves them on the
		// stack.
		for(GameState s : gameStates){
			if(s != null) s.dispose();
		}
	}


}
