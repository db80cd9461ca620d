package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * A button that is hidden until it fades in, and can be touched only while it is showing.
 */
public class FadeInButton extends FadeInImage {

	private boolean isPressed;

	public FadeInButton(CustomAssetManager setter_assets, TextureRegion setter_image,
			float setter_x, float setter_y, float setter_width, float setter_height) {
		super(setter_assets, setter_image, setter_x, setter_y, setter_width,
				setter_height);
	}

	/**
	 * True when the button is showing and the point lies on it.
	 */
	public boolean onTouch(float fingerX, float fingerY) {
		return isShowing() && fingerX >= x && fingerX <= x + width
				&& fingerY >= y && fingerY <= y + height;
	}

	public boolean isPressed() {
		return isPressed;
	}

	public void setPressed(boolean bool) {
		isPressed = bool;
	}

	@Override
	protected float getBrightness() {
		return isPressed ? 0.7f : 1f;
	}
}
