package com.elvilio.thirtyone;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.elvilio.thirtyone.GameObjects.AnimationCard;
import com.elvilio.thirtyone.Helper.CustomAssetManager;
import com.elvilio.thirtyone.Screens.Playscreen;
import com.elvilio.thirtyone.Screens.Playscreen.PlayState;
import com.elvilio.thirtyone.UI.CenteredText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

/**
 * Starts ThirtyOne in libGDX's headless backend, with a mocked GL that compiles every shader, and
 * plays it through the input processor it registers, in game coordinates (y up, 480 x 800).
 */
abstract class PlayTestBase {

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Relative to the user's home: the tests keep their Preferences in target/.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(Paths.get("target/test-prefs").toAbsolutePath()).toString();
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> compiled = call -> {
			int pname = call.getArgument(1);
			((IntBuffer) call.getArgument(2)).put(0,
					pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		// The window's size, which unprojecting a touch reads.
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
	}

	ThirtyOne game;
	InputProcessor input;
	CustomAssetManager assets;
	Playscreen play;

	@BeforeEach
	void startGame() {
		Gdx.app.getPreferences("ThirtyOne").clear();
		Gdx.app.getPreferences("ThirtyOne").flush();
		startAgain();
	}

	/**
	 * Starts the program anew, keeping the Preferences, and presses Play on the splash screen.
	 */
	void startAgain() {
		launch();
		tap(240, 285);
		game.update(0f);
	}

	/**
	 * Starts the program anew on its splash screen.
	 */
	void launch() {
		Gdx.input = mock(Input.class);
		game = new ThirtyOne();
		game.create();
		game.resize(480, 800);
		ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input).setInputProcessor(captor.capture());
		input = captor.getValue();
		assets = get(game, "assets");
		play = get(game, "playscreen");
	}

	void touchDown(float x, float y) {
		input.touchDown((int) x, (int) (800 - y), 0, 0);
	}

	void touchUp(float x, float y) {
		input.touchUp((int) x, (int) (800 - y), 0, 0);
	}

	void tap(float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	/**
	 * A press, a drag in ten steps and a release.
	 */
	void drag(float fromX, float fromY, float toX, float toY) {
		touchDown(fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			input.touchDragged((int) (fromX + ((toX - fromX) * i / 10)),
					(int) (800 - (fromY + ((toY - fromY) * i / 10))), 0);
		}
		touchUp(toX, toY);
	}

	/**
	 * Runs the program for the given seconds in steps of 50 ms, drawing the last frame.
	 */
	void run(float seconds) {
		for (float t = 0; t < seconds; t += 0.05f) {
			game.update(0.05f);
		}
		game.render();
	}

	/**
	 * Runs until Playscreen is in the given state, for at most 30 s.
	 */
	void runUntil(PlayState state) {
		for (int i = 0; i < 600 && play.getPlayState() != state; i++) {
			game.update(0.05f);
		}
	}

	List<Integer> stack(String name) {
		return get(play, name);
	}

	AnimationCard card(int id) {
		return play.animationCards[id];
	}

	/**
	 * Taps the visible corner of player 1's card at the given hand index.
	 */
	void tapHandCard(int index) {
		AnimationCard card = card(stack("Player1Stack").get(index));
		tap(card.getX() + 10, card.getY() + 100);
	}

	/**
	 * Deals the given card IDs to players 1, 2, ... in order; every other card goes to the stock.
	 */
	void setHands(int[]... hands) {
		List<Integer> stock = stack("StockStack");
		for (int p = 1; p <= 4; p++) {
			stock.addAll(stack("Player" + p + "Stack"));
			stack("Player" + p + "Stack").clear();
		}
		for (int p = 0; p < hands.length; p++) {
			for (int id : hands[p]) {
				stock.remove((Integer) id);
				stack("Player" + (p + 1) + "Stack").add(id);
			}
		}
	}

	/**
	 * The text a label shows, read from its glyphs, without spaces.
	 */
	static String text(CenteredText label) {
		GlyphLayout layout = get(label, "layout");
		StringBuilder text = new StringBuilder();
		for (GlyphLayout.GlyphRun run : layout.runs) {
			for (BitmapFont.Glyph glyph : run.glyphs) {
				text.append((char) glyph.id);
			}
		}
		return text.toString().replace(" ", "");
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object target, String name) {
		try {
			return (T) field(target, name).get(target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Field field(Object target, String name) throws NoSuchFieldException {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}

	static void set(Object target, String name, Object value) {
		try {
			field(target, name).set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Calls a private method of Playscreen by name.
	 */
	@SuppressWarnings("unchecked")
	<T> T call(String name, Object... args) {
		try {
			for (Method method : Playscreen.class.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					method.setAccessible(true);
					return (T) method.invoke(play, args);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalArgumentException(name);
	}
}
