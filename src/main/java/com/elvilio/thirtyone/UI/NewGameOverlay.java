/*
 * Extends the level-up dialog with a second button: the superclass places the Back button at 27%
 * of the dialog's width and this class adds the yes button at 73%, both 30 above the dialog's
 * bottom edge. Each override runs the superclass first, so the dialog and Back button are handled
 * before the new-game button. The two flags are only ever set here; the caller reads them and must
 * clear them with their setters.
 */
package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * A dialog asking whether to start a new game: its "New game" button sets shouldStartNewGame, its
 * "Back" button shouldExitDialog, to go on with the running game.
 */
public class NewGameOverlay extends LevelUpOverlay {

	private FadeInButton btnNewGame;
	private boolean shouldStartNewGame;

	public NewGameOverlay(CustomAssetManager setter_assets) {
		super(setter_assets, setter_assets.img_dialogNewGame, setter_assets.img_btnBack, 0.27f);
		float w = assets.img_btnYes.getRegionWidth();
		// Centres the button on 73% of the dialog's width: a dialog 400 wide at dialogX 40 and a
		// button 100 wide give 40 + 292 - 50 = 282.
		float x = dialogX + (assets.img_dialogNewGame.getRegionWidth() * 0.73f) - (w * 0.5f);
		btnNewGame = new FadeInButton(assets, assets.img_btnYes, x, dialogY + 30, w,
				assets.img_btnYes.getRegionHeight());
		btnNewGame.setOnlyAnimateAlpha(true);
	}

	@Override
	public void setAnimation_fadeIn() {
		super.setAnimation_fadeIn();
		// Same duration and delay as the Back button, so both buttons appear together after the
		// dialog has begun.
		btnNewGame.setAnimating_fadeIn(0.25f, 0.15f);
	}

	@Override
	public void setAnimation_fadeOut() {
		super.setAnimation_fadeOut();
		btnNewGame.setAnimating_fadeOut(0.15f, 0f);
	}

	@Override
	public void onTouchDown(float fingerX, float fingerY) {
		// Each button is checked on its own, so a press on one and a release on the other fires
		// neither flag.
		super.onTouchDown(fingerX, fingerY);
		if (btnNewGame.onTouch(fingerX, fingerY)) {
			btnNewGame.setPressed(true);
		}
	}

	@Override
	public void onTouchUp(float fingerX, float fingerY) {
		super.onTouchUp(fingerX, fingerY);
		if (btnNewGame.isPressed()) {
			if (btnNewGame.onTouch(fingerX, fingerY)) {
				shouldStartNewGame = true;
			}
			btnNewGame.setPressed(false);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		btnNewGame.update(delta);
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		btnNewGame.draw(batch);
	}

	public boolean shouldStartNewGame() {
		return shouldStartNewGame;
	}

	public void setShouldStartNewGame(boolean bool) {
		shouldStartNewGame = bool;
	}
}
