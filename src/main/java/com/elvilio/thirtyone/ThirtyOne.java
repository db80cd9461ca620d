/*
 * Builds the assets, one SpriteBatch, a StretchViewport and all three screens once in create, then
 * routes everything through the screen field: touches, in game units, go only to the current
 * screen, and render updates and then draws that screen. Screens never switch themselves; update
 * reads each screen's flag after updating it and clears it. exitTimer links onBackPressed and
 * update, and the shared SHOULD_SHOW_AD flag is polled here each frame.
 */
package com.elvilio.thirtyone;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.elvilio.thirtyone.Helper.CustomAssetManager;
import com.elvilio.thirtyone.Helper.Variables;
import com.elvilio.thirtyone.Screens.Playscreen;
import com.elvilio.thirtyone.Screens.Settingsscreen;
import com.elvilio.thirtyone.Screens.Splashscreen;
import com.elvilio.thirtyone.ads.InterstitialAd;

/**
 * The game: loads the assets, hands touches in game coordinates (y up, V_GAMEWIDTH x
 * V_GAMEHEIGHT) to the screen shown, updates and draws it each frame, and switches screens on
 * their shouldGoTo flags.
 */
public class ThirtyOne extends ApplicationAdapter {

	private enum Screen {
		SPLASH, PLAY, SETTINGS
	}

	private CustomAssetManager assets;
	private SpriteBatch batch;
	private StretchViewport viewport;
	/**
	 * Reused by every touch; unproject overwrites it, so its x and y are read only right after
	 * that call.
	 */
	private Vector3 touchPosition = new Vector3();

	private Splashscreen splashscreen;
	private Playscreen playscreen;
	private Settingsscreen settingsscreen;
	private Screen screen;

	/**
	 * Seconds in which a second back press exits, counting down from the first press.
	 */
	private float exitTimer;

	@Override
	public void create() {
		assets = new CustomAssetManager();
		batch = new SpriteBatch();
		viewport = new StretchViewport(assets.V_GAMEWIDTH, assets.V_GAMEHEIGHT);

		splashscreen = new Splashscreen(assets);
		// Nothing here rebuilds the screens, so each keeps its state across switches.
		playscreen = new Playscreen(assets);
		settingsscreen = new Settingsscreen(assets);
		screen = Screen.SPLASH;

		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				unproject(screenX, screenY);
				if (screen == Screen.SPLASH) {
					splashscreen.onTouchDown(touchPosition.x, touchPosition.y);
				} else if (screen == Screen.PLAY) {
					playscreen.onTouchDown(touchPosition.x, touchPosition.y);
				} else {
					settingsscreen.onTouchDown(touchPosition.x, touchPosition.y);
				}
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				unproject(screenX, screenY);
				if (screen == Screen.SPLASH) {
					splashscreen.onTouchUp(touchPosition.x, touchPosition.y);
				} else if (screen == Screen.PLAY) {
					playscreen.onTouchUp(touchPosition.x, touchPosition.y);
				} else {
					settingsscreen.onTouchUp(touchPosition.x, touchPosition.y);
				}
				return true;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				// Drags matter only on the play screen; elsewhere even the conversion is skipped.
				if (screen == Screen.PLAY) {
					unproject(screenX, screenY);
					playscreen.onTouchDrag(touchPosition.x, touchPosition.y);
				}
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				// BACK covers Android and ESCAPE the desktop; on other screens, or for other keys,
				// false reports the key as unhandled.
				if (screen == Screen.PLAY
						&& (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)) {
					onBackPressed();
					return true;
				}
				return false;
			}
		});
	}

	private void unproject(int screenX, int screenY) {
		// Turns window pixels, y down, into game units, y up: on a 960 x 1600 window, pixel (480,
		// 0) becomes (240, 800).
		viewport.unproject(touchPosition.set(screenX, screenY, 0));
	}

	/**
	 * The first press shows "Press again to exit..." for two seconds; a second press within them
	 * exits.
	 */
	private void onBackPressed() {
		// update counts exitTimer down, so a value above zero means the first press came less than
		// two seconds ago.
		if (exitTimer > 0f) {
			Gdx.app.exit();
		} else {
			exitTimer = 2f;
			playscreen.getTextPressAgainToExit().setAlpha(1f);
		}
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height, true);
	}

	public void update(float delta) {
		if (screen == Screen.SPLASH) {
			splashscreen.update(delta);
			if (splashscreen.shouldGoToPlayscreen()) {
				splashscreen.setShouldGoToPlayscreen(false);
				screen = Screen.PLAY;
			}
		} else if (screen == Screen.PLAY) {
			playscreen.update(delta);
			if (playscreen.shouldGoToSplash()) {
				playscreen.setShouldGoToSplash(false);
				screen = Screen.SPLASH;
			}
			// Checked after the splash flag, so if both are raised in one frame the settings
			// screen wins.
			if (playscreen.shouldGoToSettings()) {
				playscreen.setShouldGoToSettings(false);
				screen = Screen.SETTINGS;
			}
		} else {
			settingsscreen.update(delta);
			if (settingsscreen.shouldGoToPlayscreen()) {
				settingsscreen.setShouldGoToPlayscreen(false);
				screen = Screen.PLAY;
			}
		}

		// Runs on every screen, so the hint is hidden on time even after leaving the play screen.
		if (exitTimer > 0f) {
			exitTimer -= delta;
			if (exitTimer <= 0f) {
				playscreen.getTextPressAgainToExit().setAlpha(0f);
			}
		}

		// Polled after the screens update, so a request raised this frame is handled in the same
		// frame; clearing it afterwards keeps one request to one show call.
		if (Variables.SHOULD_SHOW_AD) {
			InterstitialAd.show();
			Variables.SHOULD_SHOW_AD = false;
		}
	}

	@Override
	public void render() {
		update(Gdx.graphics.getDeltaTime());

		Gdx.gl.glClearColor(0.05f, 0.4f, 0.2f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		viewport.apply();
		batch.setProjectionMatrix(viewport.getCamera().combined);
		batch.begin();
		if (screen == Screen.SPLASH) {
			splashscreen.draw(batch);
		} else if (screen == Screen.PLAY) {
			playscreen.draw(batch);
			// Drawn after the play screen so the hint lies on top; at alpha 0 CenteredText skips
			// it.
			playscreen.getTextPressAgainToExit().draw(batch);
		} else {
			settingsscreen.draw(batch);
		}
		batch.end();
	}

	@Override
	public void dispose() {
		batch.dispose();
		assets.dispose();
	}
}
