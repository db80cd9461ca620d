package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * The outcome of a round: a background over the given box and the outcome's words, at their own
 * size, in its middle. Both fade in and out together.
 */
public class GameOverOverlay {

	private FadeInImage background;
	private FadeInImage text;

	public GameOverOverlay(CustomAssetManager assets, TextureRegion backgroundImage,
			TextureRegion textImage, float x, float y, float w, float h) {
		background = new FadeInImage(assets, backgroundImage, x, y, w, h);
		background.setOnlyAnimateAlpha(true);

		float textW = textImage.getRegionWidth();
		float textH = textImage.getRegionHeight();
		text = new FadeInImage(assets, textImage, x + ((w - textW) * 0.5f),
				y + ((h - textH) * 0.5f), textW, textH);
	}

	public void setAnimation_fadeIn(float duration, float delay) {
		background.setAnimating_fadeIn(duration, delay);
		text.setAnimating_fadeIn(duration, delay);
	}

	public void setAnimating_fadeOut(float duration, float delay) {
		background.setAnimating_fadeOut(duration, delay);
		text.setAnimating_fadeOut(duration, delay);
	}

	public void update(float delta) {
		background.update(delta);
		text.update(delta);
	}

	public void draw(SpriteBatch batch) {
		background.draw(batch);
		text.draw(batch);
	}
}
