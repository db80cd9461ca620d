package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * The bar across the top of the table: buttons to the splash screen, a new game and the settings,
 * and the player's level with a bar of the experience gained towards the next one. Level and
 * experience are kept in the assets' Preferences.
 */
public class TopPanel {

	private CustomAssetManager assets;
	private float panelY;

	private SimpleButton btnSplash;
	private SimpleButton btnNewGame;
	private SimpleButton btnSettings;
	private CenteredText txtLevel;

	private int level;
	private int exp;
	/**
	 * The experience the bar shows, catching up with exp in update.
	 */
	private float shownExp;

	private boolean shouldGoToSplash;
	private boolean shouldStartNewGame;
	private boolean shouldGoToSettings;
	private boolean shouldShowLevelUpDialog;

	public TopPanel(CustomAssetManager setter_assets) {
		assets = setter_assets;
		panelY = assets.V_GAMEHEIGHT - assets.PANEL_TOP_HEIGHT;
		btnSplash = new SimpleButton(assets.img_btnHome, 5, panelY + 5, 80, 50);
		btnNewGame = new SimpleButton(assets.img_btnNewGame, 90, panelY + 5, 100, 50);
		btnSettings = new SimpleButton(assets.img_btnSettings, assets.V_GAMEWIDTH - 95,
				panelY + 5, 90, 50);
		txtLevel = new CenteredText(195, panelY + 22, 185, 34, assets.fntCardSum, assets);

		level = assets.prefs.getInteger("LEVEL", 1);
		exp = assets.prefs.getInteger("EXP", 0);
		shownExp = exp;
		setLevelText();
	}

	/**
	 * Experience needed to leave the current level.
	 */
	private int getExpForNextLevel() {
		return 30 * level;
	}

	private void setLevelText() {
		txtLevel.setText("Level " + level + "   " + exp + "/" + getExpForNextLevel());
	}

	/**
	 * Adds the experience of a finished round: 10 per opponent for a win (outcome 1), 5 for a tie
	 * (3) and 2 for a loss (2). Reaching the level's threshold raises the level, keeps the rest of
	 * the experience and sets shouldShowLevelUpDialog.
	 */
	public void increaseExp(int numPlayers, int outcome) {
		int perOpponent = 2;
		if (outcome == 1) {
			perOpponent = 10;
		} else if (outcome == 3) {
			perOpponent = 5;
		}
		exp += perOpponent * (numPlayers - 1);

		if (exp >= getExpForNextLevel()) {
			exp -= getExpForNextLevel();
			level++;
			shouldShowLevelUpDialog = true;
		}

		assets.prefs.putInteger("LEVEL", level);
		assets.prefs.putInteger("EXP", exp);
		assets.prefs.flush();
		setLevelText();
	}

	/**
	 * The buttons are pressed here and fire in onTouchUp only over the same button.
	 */
	public void onTouchDown(float fingerX, float fingerY) {
		if (btnSplash.onTouch(fingerX, fingerY)) {
			btnSplash.setPressed(true);
		}
		if (btnNewGame.onTouch(fingerX, fingerY)) {
			btnNewGame.setPressed(true);
		}
		if (btnSettings.onTouch(fingerX, fingerY)) {
			btnSettings.setPressed(true);
		}
	}

	public void onTouchUp(float fingerX, float fingerY) {
		if (btnSplash.isPressed()) {
			if (btnSplash.onTouch(fingerX, fingerY)) {
				shouldGoToSplash = true;
			}
			btnSplash.setPressed(false);
		}
		if (btnNewGame.isPressed()) {
			if (btnNewGame.onTouch(fingerX, fingerY)) {
				shouldStartNewGame = true;
			}
			btnNewGame.setPressed(false);
		}
		if (btnSettings.isPressed()) {
			if (btnSettings.onTouch(fingerX, fingerY)) {
				shouldGoToSettings = true;
			}
			btnSettings.setPressed(false);
		}
	}

	public void update(float delta) {
		// After a level-up the bar starts again from empty. It fills at half a level per second.
		if (shownExp > exp) {
			shownExp = 0f;
		}
		shownExp = Math.min(exp, shownExp + (delta * getExpForNextLevel() * 0.5f));
	}

	public void draw(SpriteBatch batch) {
		batch.draw(assets.img_panelTop, 0, panelY, assets.V_GAMEWIDTH,
				assets.PANEL_TOP_HEIGHT);
		btnSplash.draw(batch);
		btnNewGame.draw(batch);
		btnSettings.draw(batch);
		txtLevel.draw(batch);
		batch.draw(assets.img_cardSumPlace, 200, panelY + 8, 175, 10);
		batch.draw(assets.img_expBar, 200, panelY + 8,
				175 * (shownExp / getExpForNextLevel()), 10);
	}

	// <editor-fold defaultstate="collapsed" desc="flags">
	public boolean shouldGoToSplash() {
		return shouldGoToSplash;
	}

	public void setShouldGoToSplash(boolean bool) {
		shouldGoToSplash = bool;
	}

	public boolean shouldStartNewGame() {
		return shouldStartNewGame;
	}

	public void setShouldStartNewGame(boolean bool) {
		shouldStartNewGame = bool;
	}

	public boolean shouldGoToSettings() {
		return shouldGoToSettings;
	}

	public void setShouldGoToSettings(boolean bool) {
		shouldGoToSettings = bool;
	}

	public boolean shouldShowLevelUpDialog() {
		return shouldShowLevelUpDialog;
	}

	public void setShouldShowLevelUpDialog(boolean bool) {
		shouldShowLevelUpDialog = bool;
	}
	// </editor-fold>
}
