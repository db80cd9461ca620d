/*
 * Adds to CenteredText a background image drawn beneath the text and a visibility flag, false
 * until setIsShowing(true). The setters move and widen the label, and the colour methods change
 * the inherited textColor.
 */
package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * A player's score label: the text on a background image, shown only when set to.
 */
public class SumPlace extends CenteredText {

	private TextureRegion image;
	private boolean isShowing;

	public SumPlace(CustomAssetManager assets, BitmapFont font,
			TextureRegion setter_image, float setter_x, float setter_y,
			float setter_width, float setter_height) {
		super(setter_x, setter_y, setter_width, setter_height, font, assets);
		image = setter_image;
	}

	@Override
	public void draw(SpriteBatch batch) {
		// A hidden label draws neither its image nor its text.
		if (!isShowing) {
			return;
		}
		// The image goes first so the text from super.draw lies on top of it.
		batch.draw(image, x, y, width, height);
		super.draw(batch);
	}

	public void setIsShowing(boolean bool) {
		isShowing = bool;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float setter_width) {
		width = setter_width;
	}

	public void setX(float setter_x) {
		x = setter_x;
	}

	public void setTextColorGreen() {
		// set copies the colour's components into textColor, so the shared Color constants are
		// never changed.
		textColor.set(Color.GREEN);
	}

	public void setTextColorRed() {
		textColor.set(Color.RED);
	}

	public void resetTextColor() {
		textColor.set(Color.WHITE);
	}
}
