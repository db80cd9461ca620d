package com.elvilio.thirtyone.Screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elvilio.thirtyone.Helper.CustomAssetManager;
import com.elvilio.thirtyone.UI.CenteredText;
import com.elvilio.thirtyone.UI.SimpleButton;

import java.util.Arrays;

/**
 * One row for each setting Playscreen reads at every deal: players, decks, difficulty, three of a
 * kind, who begins and sound. A tap on the right half of a row moves its value on, on the left
 * half back, wrapping round; each change is saved at once. Back returns to the game.
 */
public class Settingsscreen {

	private static final String[] DIFFICULTIES = { "Easy", "Normal", "Hard" };
	private static final String[] BEGINNERS = { "player 1", "in turn", "random" };

	private CustomAssetManager assets;

	private SimpleButton[] rows = new SimpleButton[6];
	private CenteredText[] rowTexts = new CenteredText[6];
	private SimpleButton btnBack;

	private boolean shouldGoToPlayscreen;

	public Settingsscreen(CustomAssetManager setter_assets) {
		assets = setter_assets;
		for (int i = 0; i < rows.length; i++) {
			float y = assets.V_GAMEHEIGHT - 140 - (i * 90);
			rows[i] = new SimpleButton(assets.img_cardSumPlace, 40, y,
					assets.V_GAMEWIDTH - 80, 70);
			rowTexts[i] = new CenteredText(40, y, assets.V_GAMEWIDTH - 80, 70,
					assets.fntCardSum, assets);
		}
		btnBack = new SimpleButton(assets.img_btnBack, (assets.V_GAMEWIDTH - 120) * 0.5f, 60,
				120, 50);
	}

	/**
	 * Rows and the back button are pressed here and fire in onTouchUp only over the same one.
	 */
	public void onTouchDown(float fingerX, float fingerY) {
		for (SimpleButton row : rows) {
			if (row.onTouch(fingerX, fingerY)) {
				row.setPressed(true);
			}
		}
		if (btnBack.onTouch(fingerX, fingerY)) {
			btnBack.setPressed(true);
		}
	}

	public void onTouchUp(float fingerX, float fingerY) {
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].isPressed()) {
				if (rows[i].onTouch(fingerX, fingerY)) {
					changeSetting(i, fingerX < assets.V_GAMEWIDTH * 0.5f ? -1 : 1);
				}
				rows[i].setPressed(false);
			}
		}
		if (btnBack.isPressed()) {
			if (btnBack.onTouch(fingerX, fingerY)) {
				shouldGoToPlayscreen = true;
			}
			btnBack.setPressed(false);
		}
	}

	private void changeSetting(int row, int step) {
		if (row == 0) {
			assets.NUM_PLAYER_COUNT = wrap(assets.NUM_PLAYER_COUNT + step, 2, 4);
		} else if (row == 1) {
			assets.NUM_DECK_COUNT = wrap(assets.NUM_DECK_COUNT + step, 1, 4);
		} else if (row == 2) {
			int difficulty = Arrays.asList(DIFFICULTIES).indexOf(assets.DIFFICULTY);
			assets.DIFFICULTY = DIFFICULTIES[wrap(difficulty + step, 0, 2)];
		} else if (row == 3) {
			assets.THREE_OF_A_KIND = !assets.THREE_OF_A_KIND;
		} else if (row == 4) {
			assets.WHO_SHOULD_BEGIN = wrap(assets.WHO_SHOULD_BEGIN + step, 1, 3);
		} else {
			assets.NUM_SOUND_BARS = wrap(assets.NUM_SOUND_BARS + step, 0, 10);
		}
		assets.saveSettings();
	}

	/**
	 * A value past max starts again at min, and one below min at max.
	 */
	private int wrap(int value, int min, int max) {
		if (value > max) {
			return min;
		} else if (value < min) {
			return max;
		}
		return value;
	}

	public void update(float delta) {
		rowTexts[0].setText("<   Players: " + assets.NUM_PLAYER_COUNT + "   >");
		rowTexts[1].setText("<   Decks: " + assets.NUM_DECK_COUNT + "   >");
		rowTexts[2].setText("<   Difficulty: " + assets.DIFFICULTY + "   >");
		rowTexts[3].setText("<   Three of a kind: " + (assets.THREE_OF_A_KIND ? "on" : "off")
				+ "   >");
		rowTexts[4].setText("<   Who begins: " + BEGINNERS[assets.WHO_SHOULD_BEGIN - 1] + "   >");
		rowTexts[5].setText("<   Sound: " + assets.NUM_SOUND_BARS + "   >");
	}

	public void draw(SpriteBatch batch) {
		for (int i = 0; i < rows.length; i++) {
			rows[i].draw(batch);
			rowTexts[i].draw(batch);
		}
		btnBack.draw(batch);
	}

	public boolean shouldGoToPlayscreen() {
		return shouldGoToPlayscreen;
	}

	public void setShouldGoToPlayscreen(boolean bool) {
		shouldGoToPlayscreen = bool;
	}
}
