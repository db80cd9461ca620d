package com.elvilio.thirtyone.Helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/**
 * Holds the game's layout figures, the settings kept in Preferences, and every image, font and
 * sound. All sizes are in game units of a V_GAMEWIDTH x V_GAMEHEIGHT screen.
 */
public class CustomAssetManager extends AssetManager {

	// <editor-fold defaultstate="collapsed" desc="screen and layout">
	public final float V_GAMEWIDTH = 480f;
	public final float V_GAMEHEIGHT = 800f;

	public final float CARDWIDTH_PLAYFIELD = 100f;
	public final float CARDHEIGHT_PLAYFIELD = 140f;
	public final float CARDWIDTH_HAND = 100f;
	public final float CARDHEIGHT_HAND = 140f;
	/**
	 * Overlapping cards show 37.5% of their width or height, so Playscreen's hand layout puts a
	 * hand of three or four cards in the middle of the screen.
	 */
	public final float CARD_SPACING_HORIZONTAL_HAND = 37.5f;
	public final float CARD_SPACING_HORIZONTAL_PLAYFIELD = 37.5f;
	public final float CARD_SPACING_VERTICAL_PLAYFIELD = 52.5f;

	public final float PANEL_TOP_HEIGHT = 60f;
	public final float UI_BTN_WIDTH = 100f;
	public final float UI_BTN_HEIGHT = 60f;
	public final float UI_CARDSUM_PLACE_WIDTH = 80f;
	public final float UI_CARDSUM_PLACE_HEIGHT = 56f;
	public final float BTN_DISCARD_WIDTH = 150f;
	public final float BTN_DISCARD_HEIGHT = 50f;

	/**
	 * Seconds a card takes to reach its place in a hand or on the table, and to rise or sink when
	 * selected.
	 */
	public final float DURATION_CARD_TO_TABLE = 0.4f;
	public final float DURATION_CARD_SELECT = 0.15f;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="settings">
	public Preferences prefs;

	/**
	 * 1 to 4 decks of 52 cards.
	 */
	public int NUM_DECK_COUNT;
	/**
	 * 2 to 4 players.
	 */
	public int NUM_PLAYER_COUNT;
	/**
	 * "Easy", "Normal" or "Hard".
	 */
	public String DIFFICULTY;
	public boolean THREE_OF_A_KIND;
	/**
	 * 1: player 1 always begins, 2: the players begin in turn, 3: a random player begins.
	 */
	public int WHO_SHOULD_BEGIN;
	/**
	 * Sound volume in tenths, 0 to 10.
	 */
	public int NUM_SOUND_BARS;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="images, font and sounds">
	/**
	 * The 52 card faces in normalized ID order: 13 ranks (2 to 10, J, Q, K, A) for each suit.
	 */
	public ArrayList<TextureRegion> img_Cards = new ArrayList<TextureRegion>();
	public TextureRegion img_BackCard;
	public TextureRegion img_CardSpaceEmpty;
	public TextureRegion img_Black;
	public TextureRegion img_Transparent;
	public TextureRegion img_btnDraw;
	public TextureRegion img_btnKnock;
	public TextureRegion img_btnDiscard;
	public TextureRegion img_btnRestart;
	public TextureRegion img_btnHome;
	public TextureRegion img_btnNewGame;
	public TextureRegion img_btnSettings;
	public TextureRegion img_btnOk;
	public TextureRegion img_btnBack;
	public TextureRegion img_btnPlay;
	public TextureRegion img_btnYes;
	public TextureRegion img_cardSumPlace;
	public TextureRegion img_symbolLevel;
	public TextureRegion img_txtYouWin;
	public TextureRegion img_txtYouLoose;
	public TextureRegion img_txtYouDraw;
	public TextureRegion img_title;
	public TextureRegion img_arrowUp;
	public TextureRegion img_arrowDown;
	public TextureRegion img_arrowLeft;
	public TextureRegion img_arrowRight;
	public TextureRegion img_panelTop;
	public TextureRegion img_expBar;
	public TextureRegion img_dialogLevelUp;
	public TextureRegion img_dialogNewGame;

	public BitmapFont fntCardSum;

	public Sound sfx_win;
	public Sound sfx_levelUp;
	public Sound sfx_cardFan;
	public Sound[] sfx_cardSlide = new Sound[5];
	public Sound sfx_selectCard;
	public Sound sfx_deSelectCard;
	// </editor-fold>

	public CustomAssetManager() {
		TextureRegion[][] faces = TextureRegion.split(loadTexture("images/cards.png"),
				(int) CARDWIDTH_PLAYFIELD, (int) CARDHEIGHT_PLAYFIELD);
		for (TextureRegion[] suit : faces) {
			for (TextureRegion face : suit) {
				img_Cards.add(face);
			}
		}
		img_BackCard = loadImage("images/backcard.png");
		img_CardSpaceEmpty = loadImage("images/cardspace_empty.png");
		img_Black = loadImage("images/black.png");
		img_Transparent = loadImage("images/transparent.png");
		img_btnDraw = loadImage("images/btn_draw.png");
		img_btnKnock = loadImage("images/btn_knock.png");
		img_btnDiscard = loadImage("images/btn_discard.png");
		img_btnRestart = loadImage("images/btn_restart.png");
		img_btnHome = loadImage("images/btn_home.png");
		img_btnNewGame = loadImage("images/btn_newgame.png");
		img_btnSettings = loadImage("images/btn_settings.png");
		img_btnOk = loadImage("images/btn_ok.png");
		img_btnBack = loadImage("images/btn_back.png");
		img_btnPlay = loadImage("images/btn_play.png");
		img_btnYes = loadImage("images/btn_yes.png");
		img_cardSumPlace = loadImage("images/cardsum_place.png");
		img_symbolLevel = loadImage("images/symbol_level.png");
		img_txtYouWin = loadImage("images/txt_youwin.png");
		img_txtYouLoose = loadImage("images/txt_youloose.png");
		img_txtYouDraw = loadImage("images/txt_youdraw.png");
		img_title = loadImage("images/title.png");
		img_arrowUp = loadImage("images/arrow_up.png");
		img_arrowDown = loadImage("images/arrow_down.png");
		img_arrowLeft = loadImage("images/arrow_left.png");
		img_arrowRight = loadImage("images/arrow_right.png");
		img_panelTop = loadImage("images/panel_top.png");
		img_expBar = loadImage("images/expbar.png");
		img_dialogLevelUp = loadImage("images/dialog_levelup.png");
		img_dialogNewGame = loadImage("images/dialog_newgame.png");

		// libGDX's own font, scaled up to the game's size.
		fntCardSum = new BitmapFont();
		fntCardSum.getData().setScale(1.5f);

		sfx_win = loadSound("sounds/win.wav");
		sfx_levelUp = loadSound("sounds/levelup.wav");
		sfx_cardFan = loadSound("sounds/cardfan.wav");
		for (int i = 0; i < sfx_cardSlide.length; i++) {
			sfx_cardSlide[i] = loadSound("sounds/cardslide" + (i + 1) + ".wav");
		}
		sfx_selectCard = loadSound("sounds/select.wav");
		sfx_deSelectCard = loadSound("sounds/deselect.wav");

		prefs = Gdx.app.getPreferences("ThirtyOne");
		NUM_DECK_COUNT = prefs.getInteger("NUM_DECK_COUNT", 1);
		NUM_PLAYER_COUNT = prefs.getInteger("NUM_PLAYER_COUNT", 4);
		DIFFICULTY = prefs.getString("DIFFICULTY", "Normal");
		THREE_OF_A_KIND = prefs.getBoolean("THREE_OF_A_KIND", true);
		WHO_SHOULD_BEGIN = prefs.getInteger("WHO_SHOULD_BEGIN", 1);
		NUM_SOUND_BARS = prefs.getInteger("NUM_SOUND_BARS", 7);
	}

	/**
	 * Writes the settings to Preferences, so they last between runs.
	 */
	public void saveSettings() {
		prefs.putInteger("NUM_DECK_COUNT", NUM_DECK_COUNT);
		prefs.putInteger("NUM_PLAYER_COUNT", NUM_PLAYER_COUNT);
		prefs.putString("DIFFICULTY", DIFFICULTY);
		prefs.putBoolean("THREE_OF_A_KIND", THREE_OF_A_KIND);
		prefs.putInteger("WHO_SHOULD_BEGIN", WHO_SHOULD_BEGIN);
		prefs.putInteger("NUM_SOUND_BARS", NUM_SOUND_BARS);
		prefs.flush();
	}

	private Texture loadTexture(String fileName) {
		load(fileName, Texture.class);
		return finishLoadingAsset(fileName);
	}

	private TextureRegion loadImage(String fileName) {
		return new TextureRegion(loadTexture(fileName));
	}

	private Sound loadSound(String fileName) {
		load(fileName, Sound.class);
		return finishLoadingAsset(fileName);
	}
}
