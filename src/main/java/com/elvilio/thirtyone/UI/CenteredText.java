/*
 * setText measures the text once into a GlyphLayout; draw centres that stored layout in its box
 * each frame, with alpha as opacity.
 */
package com.elvilio.thirtyone.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * One line of text, centred in its box.
 */
public class CenteredText {

	protected float x;
	protected float y;
	protected float width;
	protected float height;
	protected Color textColor = new Color(Color.WHITE);

	private BitmapFont font;
	private GlyphLayout layout = new GlyphLayout();
	private float alpha = 1f;

	public CenteredText(float setter_x, float setter_y, float setter_width,
			float setter_height, BitmapFont setter_font, CustomAssetManager assets) {
		x = setter_x;
		y = setter_y;
		width = setter_width;
		height = setter_height;
		font = setter_font;
	}

	public void setText(String text) {
		layout.setText(font, text);
	}

	public void setAlpha(float setter_alpha) {
		alpha = setter_alpha;
	}

	public void draw(SpriteBatch batch) {
		if (alpha <= 0f) {
			return;
		}
		font.setColor(textColor.r, textColor.g, textColor.b, alpha);
		// The font draws down from y, so adding half of height plus text height centres it: a
		// 20-high line in a 70-high box at y 0 spans 25 to 45.
		font.draw(batch, layout, x + ((width - layout.width) * 0.5f),
				y + ((height + layout.height) * 0.5f));
		// The font can be shared, as the settings rows share one, so its colour goes back to
		// white.
		font.setColor(Color.WHITE);
	}
}
