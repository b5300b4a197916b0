package com.privevex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.privevex.GamePanel;
import com.privevex.ads.StubAdController;

/**
 * Desktop start: opens the game window at twice the 640x360 view. Run it with assets/ as the
 * working directory, where the game reads its assets and keeps its save and screenshots.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(GamePanel.TITLE);
		config.setWindowedMode(GamePanel.V_WIDTH * GamePanel.SCALE, GamePanel.V_HEIGHT * GamePanel.SCALE);
		new Lwjgl3Application(new GamePanel(new StubAdController()), config);
	}
}
