/*
 * Fades in the title and a play button through update, and turns a finished tap on the button into
 * the shouldGoToPlayscreen flag, which stays raised until the owner clears it.
 */
package com.elvilio.thirtyone.Screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elvilio.thirtyone.Helper.CustomAssetManager;
import com.elvilio.thirtyone.UI.FadeInButton;
import com.elvilio.thirtyone.UI.FadeInImage;

/**
 * The screen the game opens on: the title and a button to the table.
 */
public class Splashscreen {

	private FadeInImage imgTitle;
	private FadeInButton btnPlay;

	private boolean shouldGoToPlayscreen;

	public Splashscreen(CustomAssetManager assets) {
		float w = assets.img_title.getRegionWidth();
		float h = assets.img_title.getRegionHeight();
		// Centred across the screen, with its lower edge at 60% of the height: y = 480 of 800.
		imgTitle = new FadeInImage(assets, assets.img_title, (assets.V_GAMEWIDTH - w) * 0.5f,
				assets.V_GAMEHEIGHT * 0.6f, w, h);
		imgTitle.setAnimating_fadeIn(0.5f, 0f);

		w = assets.img_btnPlay.getRegionWidth();
		h = assets.img_btnPlay.getRegionHeight();
		btnPlay = new FadeInButton(assets, assets.img_btnPlay, (assets.V_GAMEWIDTH - w) * 0.5f,
				250, w, h);
		// The button keeps its full size and place during the fade, so onTouch tests the same box
		// throughout.
		btnPlay.setOnlyAnimateAlpha(true);
		// Waits 0.25 s, then fades over 0.25 s, so it reaches full alpha together with the title
		// at 0.5 s.
		btnPlay.setAnimating_fadeIn(0.25f, 0.25f);
	}

	/**
	 * The button is pressed here and fires in onTouchUp only if the finger is still over it.
	 */
	public void onTouchDown(float fingerX, float fingerY) {
		if (btnPlay.onTouch(fingerX, fingerY)) {
			btnPlay.setPressed(true);
		}
	}

	public void onTouchUp(float fingerX, float fingerY) {
		if (btnPlay.isPressed()) {
			if (btnPlay.onTouch(fingerX, fingerY)) {
				shouldGoToPlayscreen = true;
			}
			// Cleared on every release, so a finger lifted off the button fires nothing and the
			// button loses its pressed darkening.
			btnPlay.setPressed(false);
		}
	}

	public void update(float delta) {
		imgTitle.update(delta);
		btnPlay.update(delta);
	}

	public void draw(SpriteBatch batch) {
		imgTitle.draw(batch);
		btnPlay.draw(batch);
	}

	public boolean shouldGoToPlayscreen() {
		return shouldGoToPlayscreen;
	}

	public void setShouldGoToPlayscreen(boolean bool) {
		shouldGoToPlayscreen = bool;
	}
}
