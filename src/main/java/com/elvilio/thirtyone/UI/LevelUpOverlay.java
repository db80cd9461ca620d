package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * A dialog in the middle of the screen telling that the player has reached a new level. Its button
 * sets shouldExitDialog, which Playscreen reads.
 */
public class LevelUpOverlay {

	protected CustomAssetManager assets;
	protected float dialogX;
	protected float dialogY;

	private FadeInImage dialog;
	private FadeInButton btnExit;
	private boolean shouldExitDialog;

	public LevelUpOverlay(CustomAssetManager setter_assets) {
		this(setter_assets, setter_assets.img_dialogLevelUp, setter_assets.img_btnOk, 0.5f);
	}

	/**
	 * exitPosition places the exit button across the dialog: 0.5 in its middle.
	 */
	protected LevelUpOverlay(CustomAssetManager setter_assets, TextureRegion dialogImage,
			TextureRegion exitImage, float exitPosition) {
		assets = setter_assets;
		float w = dialogImage.getRegionWidth();
		float h = dialogImage.getRegionHeight();
		dialogX = (assets.V_GAMEWIDTH - w) * 0.5f;
		dialogY = (assets.V_GAMEHEIGHT - h) * 0.5f;
		dialog = new FadeInImage(assets, dialogImage, dialogX, dialogY, w, h);

		float btnW = exitImage.getRegionWidth();
		btnExit = new FadeInButton(assets, exitImage,
				dialogX + ((w * exitPosition) - (btnW * 0.5f)), dialogY + 30,
				btnW, exitImage.getRegionHeight());
		btnExit.setOnlyAnimateAlpha(true);
	}

	public void setAnimation_fadeIn() {
		dialog.setAnimating_fadeIn(0.25f, 0f);
		btnExit.setAnimating_fadeIn(0.25f, 0.15f);
	}

	public void setAnimation_fadeOut() {
		dialog.setAnimating_fadeOut(0.25f, 0f);
		btnExit.setAnimating_fadeOut(0.15f, 0f);
	}

	/**
	 * The button is pressed here and fires in onTouchUp only if the finger is still over it.
	 */
	public void onTouchDown(float fingerX, float fingerY) {
		if (btnExit.onTouch(fingerX, fingerY)) {
			btnExit.setPressed(true);
		}
	}

	public void onTouchUp(float fingerX, float fingerY) {
		if (btnExit.isPressed()) {
			if (btnExit.onTouch(fingerX, fingerY)) {
				shouldExitDialog = true;
			}
			btnExit.setPressed(false);
		}
	}

	public void update(float delta) {
		dialog.update(delta);
		btnExit.update(delta);
	}

	public void draw(SpriteBatch batch) {
		dialog.draw(batch);
		btnExit.draw(batch);
	}

	public boolean shouldExitDialog() {
		return shouldExitDialog;
	}

	public void setShouldExitDialog(boolean bool) {
		shouldExitDialog = bool;
	}
}
