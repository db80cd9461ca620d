/*
 * Keeps a fixed rectangle and its image; the owner calls onTouch on touch down to decide
 * setPressed(true), and on touch up checks isPressed and onTouch again before acting.
 */
package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A button that is always shown, drawn darker while pressed.
 */
public class SimpleButton {

	private TextureRegion image;
	private float x;
	private float y;
	private float width;
	private float height;
	private boolean isPressed;

	public SimpleButton(TextureRegion setter_image, float setter_x, float setter_y,
			float setter_width, float setter_height) {
		image = setter_image;
		x = setter_x;
		y = setter_y;
		width = setter_width;
		height = setter_height;
	}

	/**
	 * True when the point lies on the button.
	 */
	public boolean onTouch(float fingerX, float fingerY) {
		// Edges count as hits: for x 5 and width 80, a finger at 85 hits and one at 85.1 misses.
		return fingerX >= x && fingerX <= x + width && fingerY >= y
				&& fingerY <= y + height;
	}

	public boolean isPressed() {
		return isPressed;
	}

	public void setPressed(boolean bool) {
		isPressed = bool;
	}

	public void draw(SpriteBatch batch) {
		if (isPressed) {
			batch.setColor(0.7f, 0.7f, 0.7f, 1f);
		}
		batch.draw(image, x, y, width, height);
		// Puts the batch back to white after every draw so the pressed tint does not darken
		// whatever is drawn next.
		batch.setColor(1f, 1f, 1f, 1f);
	}
}
