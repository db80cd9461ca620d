package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * An image that is hidden until it fades in. Unless only its alpha is animated, it also grows from
 * its centre while fading in and shrinks while fading out, around its resting place (origX, origY).
 */
public class FadeInImage {

	protected TextureRegion image;

	protected float x;
	protected float y;
	protected float width;
	protected float height;
	private float origX;
	private float origY;
	private float origWidth;
	private float origHeight;

	private boolean onlyAnimateAlpha;
	private boolean isShowing;

	// <editor-fold defaultstate="collapsed" desc="fade animation">
	private float alpha;
	private boolean isFading;
	private float fadeFrom;
	private float fadeTo;
	private float fadeDuration;
	private float fadeDelay;
	private float fadeTimer;
	// </editor-fold>

	public FadeInImage(CustomAssetManager setter_assets, TextureRegion setter_image,
			float setter_x, float setter_y, float setter_width, float setter_height) {
		image = setter_image;
		x = setter_x;
		y = setter_y;
		origX = setter_x;
		origY = setter_y;
		origWidth = setter_width;
		origHeight = setter_height;
		width = setter_width;
		height = setter_height;
		alpha = 0f;
	}

	public void setAnimating_fadeIn(float duration, float delay) {
		startFade(1f, duration, delay);
		isShowing = true;
	}

	public void setAnimating_fadeOut(float duration, float delay) {
		startFade(0f, duration, delay);
		isShowing = false;
	}

	private void startFade(float to, float duration, float delay) {
		fadeFrom = alpha;
		fadeTo = to;
		fadeDuration = duration;
		fadeDelay = delay;
		fadeTimer = 0f;
		isFading = true;
	}

	public void update(float delta) {
		if (!isFading) {
			return;
		}
		// A delay is used up first; what is left of this step runs the fade.
		float step = delta;
		if (fadeDelay > 0f) {
			fadeDelay -= delta;
			step = -fadeDelay;
		}
		if (step <= 0f) {
			return;
		}
		fadeTimer += step;
		float t = 1f;
		if (fadeDuration > 0f) {
			t = Math.min(1f, fadeTimer / fadeDuration);
		}
		alpha = fadeFrom + ((fadeTo - fadeFrom) * t);
		if (!onlyAnimateAlpha) {
			width = origWidth * alpha;
			height = origHeight * alpha;
			x = origX + ((origWidth - width) * 0.5f);
			y = origY + ((origHeight - height) * 0.5f);
		}
		if (t >= 1f) {
			isFading = false;
		}
	}

	public void draw(SpriteBatch batch) {
		if (alpha <= 0f) {
			return;
		}
		float brightness = getBrightness();
		batch.setColor(brightness, brightness, brightness, alpha);
		batch.draw(image, x, y, width, height);
		batch.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * 1 draws the image as it is; FadeInButton draws darker while pressed.
	 */
	protected float getBrightness() {
		return 1f;
	}

	/**
	 * True from a fade-in until the next fade-out.
	 */
	public boolean isShowing() {
		return isShowing;
	}

	public void setOnlyAnimateAlpha(boolean bool) {
		onlyAnimateAlpha = bool;
	}

	public float getOrigWidth() {
		return origWidth;
	}

	public float getOrigHeight() {
		return origHeight;
	}

	public void setOrigX(float setter_x) {
		origX = setter_x;
	}

	public void setOrigY(float setter_y) {
		origY = setter_y;
	}

	public void setX(float setter_x) {
		x = setter_x;
	}

	public void setY(float setter_y) {
		y = setter_y;
	}
}
