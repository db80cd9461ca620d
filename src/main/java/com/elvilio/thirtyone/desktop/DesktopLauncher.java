/*
 * Fills an LWJGL3 configuration and passes it with a new ThirtyOne to Lwjgl3Application, which
 * opens the window and runs the game loop.
 */
package com.elvilio.thirtyone.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.elvilio.thirtyone.ThirtyOne;

/**
 * Starts the game in a desktop window of 480 x 800.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Thirty-One");
		config.setWindowedMode(480, 800);
		// Caps the frame rate at 60 while the window has focus.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new ThirtyOne(), config);
	}
}
