/*
 * Runs the play screen of a card game for a touch-driven player 1 and up to three computer
 * players. It holds cards as integer IDs that index into animationCards and moves those IDs
 * between the stock, the discard pile and four hand lists. The owner passes touch events to
 * onTouchDown, onTouchDrag and onTouchUp, calls update each frame to advance animations and the
 * PlayState machine, and calls draw to render. Computer players act inside update once timer
 * reaches timerGoal, and they pick draws and discards by scoring trial hands with the
 * playerNCountCards methods. A knock lets play run until the knocker's next turn, then the round
 * is scored and a restart gathers the cards and calls initGame to deal again; the level-up and
 * new-game dialogs pause play by saving playState and timer and restoring them when they close.
 */
package com.elvilio.thirtyone.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.elvilio.thirtyone.GameObjects.AnimationCard;
import com.elvilio.thirtyone.Helper.CustomAssetManager;
import com.elvilio.thirtyone.Helper.Variables;
import com.elvilio.thirtyone.UI.CenteredText;
import com.elvilio.thirtyone.UI.FadeInButton;
import com.elvilio.thirtyone.UI.FadeInImage;
import com.elvilio.thirtyone.UI.GameOverOverlay;
import com.elvilio.thirtyone.UI.LevelUpOverlay;
import com.elvilio.thirtyone.UI.NewGameOverlay;
import com.elvilio.thirtyone.UI.SimpleButton;
import com.elvilio.thirtyone.UI.SumPlace;
import com.elvilio.thirtyone.UI.TopPanel;

import java.util.ArrayList;

public class Playscreen {

	// <editor-fold defaultstate="collapsed" desc="Main variables 1">
	private CustomAssetManager assets;
	/**
	 * Card objects indexed by card ID; the stack lists below hold those IDs. The array has room
	 * for four 52-card decks, but initCards deals only the first maxAmountOfCards entries
	 * (NUM_DECK_COUNT * 52), so with two decks IDs 0..103 are in play.
	 */
	public AnimationCard animationCards[] = new AnimationCard[208];
	/**
	 * Stock pile as card IDs; the last element is the top card that draws take. IDs move between
	 * this list, DiscardStack and the four hand lists, and initCards places each dealt ID here
	 * once.
	 */
	private ArrayList<Integer> StockStack = new ArrayList<Integer>();
	/**
	 * Discard pile; the last element is the face-up top card that player 1 and the computer
	 * players can take.
	 */
	private ArrayList<Integer> DiscardStack = new ArrayList<Integer>();
	/**
	 * Player 1's hand in left-to-right layout order; dragging reorders it, and playerAlterStack(1)
	 * positions the cards by their index.
	 */
	private ArrayList<Integer> Player1Stack = new ArrayList<Integer>();
	private ArrayList<Integer> Player2Stack = new ArrayList<Integer>();
	private ArrayList<Integer> Player3Stack = new ArrayList<Integer>();
	private ArrayList<Integer> Player4Stack = new ArrayList<Integer>();
	/**
	 * IDs already placed by the shuffle in initCards, used to reject repeated random picks;
	 * initCards empties it before each shuffle.
	 */
	private ArrayList<Integer> cardsAlreadyAssigned = new ArrayList<Integer>();

	private boolean didPlayerDrawCard;
	private boolean didPlayerDiscardCard;

	/**
	 * Set by the first knock of a round. When play comes back to didSomeOneKnock_who, that
	 * player's turn method scores the round instead of playing.
	 */
	private boolean didSomeOneKnock;
	private int didSomeOneKnock_who;
	/**
	 * Player 1's result as set by checkWhoWon, one of the three codes below; initGame sets it to
	 * -1 until a result is stored.
	 */
	private int isGameOver_WhoWon;
	/**
	 * Result codes from player 1's view: 1 win, 2 loss, 3 tie.
	 */
	private int isGameOver_WhoWon_Win = 1;
	private int isGameOver_WhoWon_Loose = 2;
	private int isGameOver_WhoWon_Tie = 3;

	/**
	 * Card count in play, NUM_DECK_COUNT * 52. initGame reads it again from the assets on every
	 * deal, so a changed deck setting applies from the next round.
	 */
	private int maxAmountOfCards;
	/**
	 * Seat count from NUM_PLAYER_COUNT; the code branches on 2, 3 or 4 to decide whose hands are
	 * dealt, played, scored and drawn.
	 */
	private int maxAmountOfPlayers;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="interaction variables">
	private Vector2 stockStackPosition;
	/**
	 * Lower-left corner of the discard pile. It is also the target for discards and the drop
	 * rectangle that dragCard_touchUp tests.
	 */
	private Vector2 discardStackPosition;
	/**
	 * Resting line for player 1's hand. Its negative y leaves the cards partly below the bottom
	 * edge, and playerStackPositionSelected lies a quarter of a hand card higher to mark the
	 * selected card.
	 */
	private Vector2 playerStackPosition;
	private Vector2 playerStackPositionSelected;
	private Vector2 player2StackPosition;
	/**
	 * Finger position at the last touch down. onTouchDrag measures from it how far the finger
	 * moved before a drag starts, and onTouchUp parks it at (-100, -100).
	 */
	private Vector2 touchDownPosition;
	/**
	 * Offset from the finger to the touched card's corner, taken at touch down, so a dragged card
	 * keeps the same grip point under the finger.
	 */
	private Vector2 deltaPosition;
	private Vector2 dragCardOrigPosition;

	private FadeInButton btnDraw;
	private FadeInButton btnKnock;
	/**
	 * Invisible button over the discard pile; a press and release on it during PLAYER_1_WAIT_DRAW
	 * takes the top discard instead of a stock card.
	 */
	private SimpleButton btnDrawDiscardStack;

	private TopPanel panelTop;
	/**
	 * Score labels, one per seat, refreshed as a side effect of each playerNCountCards call; draw
	 * shows labels 2 to 4 only in the three game-over states.
	 */
	private SumPlace sumPlacePlayer1;
	private SumPlace sumPlacePlayer2;
	private SumPlace sumPlacePlayer3;
	private SumPlace sumPlacePlayer4;

	/**
	 * Marker placed beside the knocker's hand by playerKnock and faded out by turnOverPlayerCards
	 * and initGame.
	 */
	public FadeInImage imgSomeOneKnocked;

	/**
	 * True from the moment a drag passes the move threshold until the finger lifts; it routes
	 * onTouchUp to dragCard_touchUp instead of the tap logic.
	 */
	private boolean isDragging;

	private FadeInButton btnDiscard;
	private FadeInButton btnRestart;

	/**
	 * End-of-round overlays; the one that matches isGameOver_WhoWon fades in after scoring and
	 * fades out three seconds later.
	 */
	private GameOverOverlay gameOverOverlay_Loose;
	private GameOverOverlay gameOverOverlay_Win;
	private GameOverOverlay gameOverOverlay_Draw;

	private LevelUpOverlay levelUpOverlay;
	private NewGameOverlay newGameOverlay;
	private CenteredText textPressAgainToExit;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="playstate stuff">
	public enum PlayState {
		/**
		 * Player 1 has WAIT states for input and short DRAWING and DISCARDING states while cards
		 * move; players 2 to 4 have DRAWING and DISCARDING states that update leaves once
		 * timerGoal has passed. The GAMEOVER states score the round, show the result and offer
		 * restart, and the two DIALOG states pause play.
		 */
		PLAYER_1_WAIT_DRAW, PLAYER_1_DRAWING, PLAYER_1_WAIT_DISCARD, PLAYER_1_DISCARDING, PLAYER_2_DRAWING, PLAYER_2_DISCARDING, PLAYER_3_DRAWING, PLAYER_3_DISCARDING, PLAYER_4_DRAWING, PLAYER_4_DISCARDING, GAMEOVER_ANIMATION_CALCULATE, GAMEOVER_ANIMATION_WIN, GAMEOVER_ANIMATION_END, RESTART_GAME_ANIMATION, LEVELUP_DIALOG, NEWGAME_DIALOG
	}

	private PlayState playState;
	/**
	 * Seconds spent in the current timed state; most state changes set it back to 0, and the
	 * dialogs save and restore it.
	 */
	private float timer;
	/**
	 * Pause between computer-player steps, set to 0.65 seconds by initGame.
	 */
	private float timerGoal;

	/**
	 * Seat that opens the next round; only the constructor and the restart branch of update assign
	 * it.
	 */
	private int whoShouldBegin;

	/**
	 * Requests that the owning screen reads through shouldGoToSplash and shouldGoToSettings;
	 * update sets them from the top panel and only the setters clear them.
	 */
	private boolean shouldGoToSplash;

	private boolean shouldGoToSettings;

	/**
	 * Delay for the win sound: playWinSound arms it and update plays the sound once 0.6 seconds
	 * have passed.
	 */
	private boolean shouldPlayWinSound;
	private float shouldPlayWinSoundTimer;
	// </editor-fold>

	private int toFinishAnimCount;

	/**
	 * True after a card is taken from the discard pile and false after any discard. While it is
	 * true, simulate_discard checks only indices 0..2, so the card just taken, which sits at index
	 * 3, is not a discard candidate.
	 */
	private boolean lastCardWasFromDiscardStack;

	/**
	 * Counts initGame calls so that the ad flag is raised every third deal after the first; see
	 * initGame.
	 */
	private int gameCounter;

	/**
	 * Set when a level-up interrupts scoring, so that update shows the result overlay and turns
	 * the hands face up once the level-up dialog closes.
	 */
	private boolean showGameOverDialogPausedBecauseOfLevelUp;

	/**
	 * State and timer stored when a dialog opens and put back when it closes, so a paused
	 * computer-player delay continues where it stopped.
	 */
	private PlayState savePlayState;

	private float saveTimer;

	/**
	 * True until the first restart; initGame fades in the draw and knock buttons only on that
	 * first deal, and later deals leave this to the restart branch of update.
	 */
	private boolean isFirstRound;

	/**
	 * Turn arrows that point at each hand; every turn method fades the previous seat's arrow out
	 * and its own arrow in.
	 */
	private FadeInButton imgPlayer1Turn;
	private FadeInButton imgPlayer2Turn;
	private FadeInButton imgPlayer3Turn;
	private FadeInButton imgPlayer4Turn;

	/**
	 * Builds every visual element and derives the positions from the asset sizes, then deals the
	 * first round through initGame. The order matters: positions must exist before initGame lays
	 * out cards, and the arrow for player 2 reads the y of a dealt card, so it is built after the
	 * deal.
	 */
	public Playscreen(CustomAssetManager setter_assets) {
		assets = setter_assets;
		textPressAgainToExit = new CenteredText(0,
				assets.V_GAMEHEIGHT * 0.1f, assets.V_GAMEWIDTH, 50,
				assets.fntCardSum, assets);
		textPressAgainToExit.setAlpha(0.0f);
		textPressAgainToExit.setText("Press again to exit...");

		// <editor-fold defaultstate="collapsed" desc="init positions">
		int i;
		for (i = 0; i < animationCards.length; i++) {
			animationCards[i] = new AnimationCard(assets,
					assets.CARDWIDTH_PLAYFIELD, assets.CARDHEIGHT_PLAYFIELD);
		}

		// Temporary layout with the two piles stacked vertically; both are replaced further down
		// by a side-by-side layout, and only the x of this step carries into playerStackPosition.
		float w = assets.CARDWIDTH_PLAYFIELD;
		float h = assets.CARDHEIGHT_PLAYFIELD;
		float spacing = h * 0.5f;
		float x = w * 1;
		float y = (((assets.V_GAMEHEIGHT - (2 * h)) - (1 * spacing)) * 0.5f)
				+ (1 * h) + (1 * spacing);
		stockStackPosition = new Vector2(x, y);

		y = (((assets.V_GAMEHEIGHT - (2 * h)) - (1 * spacing)) * 0.5f)
				+ (0 * h) + (0 * spacing);
		x = stockStackPosition.x;
		discardStackPosition = new Vector2(x, y);

		// The negative y lets the hand hang 35% of a hand card below the screen bottom; the
		// selected line lifts a card by a further quarter card.
		y = 0f - (assets.CARDHEIGHT_HAND * 0.35f);
		playerStackPosition = new Vector2(x, y);

		y += (assets.CARDHEIGHT_HAND * 0.25f);
		playerStackPositionSelected = new Vector2(x, y);

		x = 0f;
		y = assets.V_GAMEHEIGHT - assets.PANEL_TOP_HEIGHT
				- (assets.CARDHEIGHT_PLAYFIELD * 0.5f);
		player2StackPosition = new Vector2(x, y);

		// Centres the two piles as a pair with half a card width between them. For example, a
		// width of 480 and a card width of 80 give spacing 40, stock x = (480 - 160 - 40) / 2 =
		// 140 and discard x = 140 + 80 + 40 = 260.
		spacing = assets.CARDWIDTH_PLAYFIELD * 0.5f;
		x = (((assets.V_GAMEWIDTH - (2 * assets.CARDWIDTH_PLAYFIELD)) - (1 * spacing)) * 0.5f)
				+ (0 * assets.CARDWIDTH_PLAYFIELD) + (0 * spacing);
		// Centres a table card vertically; the discard pile shares this y.
		y = (assets.V_GAMEHEIGHT - assets.CARDHEIGHT_PLAYFIELD) * 0.5f;
		stockStackPosition.x = x;
		stockStackPosition.y = y;

		x = (((assets.V_GAMEWIDTH - (2 * assets.CARDWIDTH_PLAYFIELD)) - (1 * spacing)) * 0.5f)
				+ (1 * assets.CARDWIDTH_PLAYFIELD) + (1 * spacing);
		discardStackPosition.x = x;
		discardStackPosition.y = stockStackPosition.y;

		touchDownPosition = new Vector2();
		deltaPosition = new Vector2();
		dragCardOrigPosition = new Vector2();

		w = assets.UI_BTN_WIDTH;
		h = assets.UI_BTN_HEIGHT;
		// Draw sits at the right edge and knock at the left, both raised by one button height plus
		// a quarter of a hand card above the selected-card line.
		x = assets.V_GAMEWIDTH - w;
		y = playerStackPositionSelected.y + h + (assets.CARDHEIGHT_HAND * 0.25f);
		btnDraw = new FadeInButton(assets, assets.img_btnDraw, x, y, w, h);
		btnDraw.setOnlyAnimateAlpha(true);

		x = 0.0f;
		btnKnock = new FadeInButton(assets, assets.img_btnKnock, x, y, w, h);
		btnKnock.setOnlyAnimateAlpha(true);

		w = assets.CARDWIDTH_PLAYFIELD;
		h = assets.CARDHEIGHT_PLAYFIELD;
		// The transparent button covers exactly the discard pile's rectangle.
		x = discardStackPosition.x;
		y = discardStackPosition.y;
		btnDrawDiscardStack = new SimpleButton(assets.img_Transparent, x, y, w,
				h);

		panelTop = new TopPanel(assets);

		w = assets.UI_CARDSUM_PLACE_WIDTH;
		h = assets.UI_CARDSUM_PLACE_HEIGHT;
		x = (assets.V_GAMEWIDTH - w) * 0.5f;
		// Player 1's score sits 2.5 label heights above the selected-card line. Player 2's score
		// sits just under that hand, and players 3 and 4 share one y above the vertical centre at
		// the left and right edges.
		y = playerStackPositionSelected.y + (2.5f * h);
		sumPlacePlayer1 = new SumPlace(assets, assets.fntCardSum,
				assets.img_cardSumPlace, x, y, w, h);
		sumPlacePlayer1.setText("31");
		sumPlacePlayer1.setIsShowing(false);

		y = player2StackPosition.y - (assets.CARDHEIGHT_PLAYFIELD * 0.5f)
				- (1.15f * h);
		sumPlacePlayer2 = new SumPlace(assets, assets.fntCardSum,
				assets.img_cardSumPlace, x, y, w, h);
		sumPlacePlayer2.setText("31");
		sumPlacePlayer2.setIsShowing(false);

		x = 0f;
		y = (assets.V_GAMEHEIGHT - assets.CARDHEIGHT_PLAYFIELD) * 0.5f
				+ (assets.CARDHEIGHT_PLAYFIELD * 0.75f) - (1.15f * h);
		sumPlacePlayer3 = new SumPlace(assets, assets.fntCardSum,
				assets.img_cardSumPlace, x, y, w, h);
		sumPlacePlayer3.setText("31");
		sumPlacePlayer3.setIsShowing(false);

		x = assets.V_GAMEWIDTH - w;
		sumPlacePlayer4 = new SumPlace(assets, assets.fntCardSum,
				assets.img_cardSumPlace, x, y, w, h);
		sumPlacePlayer4.setText("31");
		sumPlacePlayer4.setIsShowing(false);

		// Created at 40 by 40 at the origin; playerKnock later moves it beside the knocker.
		imgSomeOneKnocked = new FadeInImage(assets, assets.img_symbolLevel,
				0.0f, 0.0f, 40, 40);

		w = assets.BTN_DISCARD_WIDTH;
		h = assets.BTN_DISCARD_HEIGHT;
		x = (assets.V_GAMEWIDTH - w) * 0.5f;
		// Discard and restart share one spot above player 1's score; they show in different
		// states, discard after a single card is selected and restart at the end of a round.
		y = sumPlacePlayer1.getY() + (1.15f * h);
		btnDiscard = new FadeInButton(assets, assets.img_btnDiscard, x, y, w, h);
		btnDiscard.setOnlyAnimateAlpha(true);

		btnRestart = new FadeInButton(assets, assets.img_btnRestart, x, y, w, h);
		btnRestart.setOnlyAnimateAlpha(true);

		gameOverOverlay_Loose = new GameOverOverlay(assets,
				assets.img_Transparent, assets.img_txtYouLoose, 0, 0,
				assets.V_GAMEWIDTH, assets.V_GAMEHEIGHT);
		gameOverOverlay_Win = new GameOverOverlay(assets,
				assets.img_Transparent, assets.img_txtYouWin, 0, 0,
				assets.V_GAMEWIDTH, assets.V_GAMEHEIGHT);
		gameOverOverlay_Draw = new GameOverOverlay(assets,
				assets.img_Transparent, assets.img_txtYouDraw, 0, 0,
				assets.V_GAMEWIDTH, assets.V_GAMEHEIGHT);

		levelUpOverlay = new LevelUpOverlay(assets);
		newGameOverlay = new NewGameOverlay(assets);

		// Player 1 opens the first round; after that only the restart branch of update changes the
		// opener.
		whoShouldBegin = 1;
		isFirstRound = true;
		// </editor-fold>

		initGame();

		// Gives every card one update with a step of 100 after the deal, before the arrow for
		// player 2 below reads the y of player 2's first card.
		for (i = 0; i < animationCards.length; i++) {
			animationCards[i].update(100.f);
		}

		w = 35;
		h = 35;
		x = (assets.V_GAMEWIDTH - w) * 0.5f;
		y = sumPlacePlayer1.getY() - (0.75f * h);
		imgPlayer1Turn = new FadeInButton(assets, assets.img_arrowDown, x, y, w,
				h);
		imgPlayer1Turn.setOnlyAnimateAlpha(true);

		// Places the arrow three quarters of a table card below player 2's first card.
		y = animationCards[Player2Stack.get(0)].getY()
				- (assets.CARDHEIGHT_PLAYFIELD * 0.75f);
		imgPlayer2Turn = new FadeInButton(assets, assets.img_arrowUp, x, y, w,
				h);
		imgPlayer2Turn.setOnlyAnimateAlpha(true);

		y = stockStackPosition.y + (assets.CARDHEIGHT_PLAYFIELD * 0.15f);
		x = assets.CARDWIDTH_PLAYFIELD * 0.75f;
		imgPlayer3Turn = new FadeInButton(assets, assets.img_arrowLeft, x, y, w,
				h);
		imgPlayer3Turn.setOnlyAnimateAlpha(true);

		x = assets.V_GAMEWIDTH - (assets.CARDWIDTH_PLAYFIELD * 0.75f) - w;
		imgPlayer4Turn = new FadeInButton(assets, assets.img_arrowRight, x, y,
				w, h);
		imgPlayer4Turn.setOnlyAnimateAlpha(true);

		// Player 1 moves first in the first round, so only that arrow is faded in.
		imgPlayer1Turn.setAnimating_fadeIn(0.15f, 0f);
	}

	/**
	 * Records the touch and arms whichever control lies under the finger in the current state. The
	 * action itself runs in onTouchUp only if the finger is still on the same control, so sliding
	 * off before lifting cancels it.
	 */
	public void onTouchDown(float fingerX, float fingerY) {

		touchDownPosition.x = fingerX;
		touchDownPosition.y = fingerY;

		// The dialogs get touches only while their own state is active.
		if (getPlayState() == PlayState.LEVELUP_DIALOG) {
			levelUpOverlay.onTouchDown(fingerX, fingerY);
		}

		if (getPlayState() == PlayState.NEWGAME_DIALOG) {
			newGameOverlay.onTouchDown(fingerX, fingerY);
		}

		// The top panel ignores touches while a dialog is open.
		if (getPlayState() != PlayState.LEVELUP_DIALOG
				&& getPlayState() != PlayState.NEWGAME_DIALOG) {
			panelTop.onTouchDown(fingerX, fingerY);
		}

		// <editor-fold defaultstate="collapsed" desc="in-game">
		if (getPlayState() == PlayState.PLAYER_1_WAIT_DRAW) {
			if (btnDraw.onTouch(fingerX, fingerY)) {
				btnDraw.setPressed(true);
			}

			if (btnKnock.onTouch(fingerX, fingerY)) {
				btnKnock.setPressed(true);
			}

			// An empty discard pile cannot be drawn from, so its button is not armed.
			if (DiscardStack.size() > 0) {
				if (btnDrawDiscardStack.onTouch(fingerX, fingerY)) {
					btnDrawDiscardStack.setPressed(true);
				}
			}
		}

		if (getPlayState() == PlayState.PLAYER_1_WAIT_DISCARD) {
			// Marks the card under the finger as touched and stores the drag offset. Selection is
			// decided on release, and a move past the drag threshold turns the touch into a drag
			// instead.
			player1SelectCard_touchDown(fingerX, fingerY);

			if (btnDiscard.onTouch(fingerX, fingerY)) {
				btnDiscard.setPressed(true);
			}
		}
		// </editor-fold>

		if (getPlayState() == PlayState.GAMEOVER_ANIMATION_END) {
			if (btnRestart.onTouch(fingerX, fingerY)) {
				btnRestart.setPressed(true);
			}
		}
	}

	/**
	 * Completes an action armed in onTouchDown when the release lands on the same control, then
	 * disarms it. An action may change playState, and the later state checks in this call then see
	 * the new state; a draw, for example, moves on to PLAYER_1_DRAWING, so the discard block below
	 * is skipped.
	 */
	public void onTouchUp(float fingerX, float fingerY) {

		// Unlike onTouchDown, the panel gets the release in every state.
		panelTop.onTouchUp(fingerX, fingerY);

		if (getPlayState() == PlayState.LEVELUP_DIALOG) {
			levelUpOverlay.onTouchUp(fingerX, fingerY);
		}

		if (getPlayState() == PlayState.NEWGAME_DIALOG) {
			newGameOverlay.onTouchUp(fingerX, fingerY);
		}

		// <editor-fold defaultstate="collapsed" desc="in-game">
		if (getPlayState() == PlayState.PLAYER_1_WAIT_DRAW) {
			if (btnDraw.isPressed()) {
				if (btnDraw.onTouch(fingerX, fingerY)) {
					player1DrawCard(0);
				}
				btnDraw.setPressed(false);
			}

			if (btnKnock.isPressed()) {
				if (btnKnock.onTouch(fingerX, fingerY)) {
					playerKnock(1);
				}
				btnKnock.setPressed(false);
			}

			if (btnDrawDiscardStack.isPressed()) {
				if (btnDrawDiscardStack.onTouch(fingerX, fingerY)) {
					player1DrawCard(1);
				}
				btnDrawDiscardStack.setPressed(false);
			}
		}

		if (getPlayState() == PlayState.PLAYER_1_WAIT_DISCARD) {
			// A release after a drag drops or re-lays the dragged card; otherwise the release is a
			// tap that selects or deselects a card.
			if (isDragging) {
				dragCard_touchUp(fingerX, fingerY);
			} else {
				player1SelectCard_touchUp(fingerX, fingerY);
			}

			if (btnDiscard.isPressed()) {
				if (btnDiscard.onTouch(fingerX, fingerY)) {
					player1DiscardCard();
				}
				btnDiscard.setPressed(false);
			}
		}
		// </editor-fold>

		if (getPlayState() == PlayState.GAMEOVER_ANIMATION_END) {
			if (btnRestart.isPressed()) {
				if (btnRestart.onTouch(fingerX, fingerY)) {
					restartGame();
				}
				btnRestart.setPressed(false);
			}
		}

		// Moves the stored point off-screen so that no old position is left between touches.
		touchDownPosition.x = -100;
		touchDownPosition.y = -100;
	}

	/**
	 * Starts a drag once the finger has moved at least 15% of a hand card's width or height from
	 * the touch-down point, for example 15 units for a 100-unit-wide card, and passes each later
	 * move to dragCard. setDragCard starts a drag only for a card marked touched, and only
	 * player1SelectCard_touchDown marks cards, during PLAYER_1_WAIT_DISCARD.
	 */
	public void onTouchDrag(float fingerX, float fingerY) {
		if (!isDragging) {
			if (Math.abs(touchDownPosition.x - fingerX) >= (assets.CARDWIDTH_HAND * 0.15f)
					|| Math.abs(touchDownPosition.y - fingerY) >= (assets.CARDHEIGHT_HAND * 0.15f)) {
				setDragCard();
			}
		} else {
			dragCard(fingerX, fingerY);
		}
	}

	/**
	 * Arms the delayed win sound; update plays it 0.6 seconds later.
	 */
	private void playWinSound() {
		shouldPlayWinSoundTimer = 0f;
		shouldPlayWinSound = true;
	}

	/**
	 * Advances the sound delay, the widgets and every card, then runs the block for the current
	 * PlayState. The blocks run in source order and each one reads getPlayState again, so a state
	 * set by one block can run in a later block in the same frame; GAMEOVER_ANIMATION_CALCULATE,
	 * for example, sets GAMEOVER_ANIMATION_WIN, whose block then adds this frame's delta as well.
	 */
	public void update(float delta) {

		if (shouldPlayWinSound) {
			shouldPlayWinSoundTimer += delta;
			if (shouldPlayWinSoundTimer >= 0.6f) {
				// Volume is the sound-bar setting divided by ten, so 7 bars play at 0.7.
				assets.sfx_win.play(assets.NUM_SOUND_BARS / 10f);
				shouldPlayWinSound = false;
			}
		}

		panelTop.update(delta);
		btnDraw.update(delta);
		btnKnock.update(delta);
		btnDiscard.update(delta);
		imgPlayer1Turn.update(delta);
		imgPlayer2Turn.update(delta);
		imgPlayer3Turn.update(delta);
		imgPlayer4Turn.update(delta);
		btnRestart.update(delta);
		gameOverOverlay_Loose.update(delta);
		gameOverOverlay_Draw.update(delta);
		gameOverOverlay_Win.update(delta);
		levelUpOverlay.update(delta);
		newGameOverlay.update(delta);
		imgSomeOneKnocked.update(delta);

		int i;
		for (i = 0; i < animationCards.length; i++) {
			animationCards[i].update(delta);
		}

		// When the level-up dialog closes, the saved state and timer come back. If the level-up
		// interrupted scoring, the result overlay, the win sound and the face-up hands that
		// GAMEOVER_ANIMATION_CALCULATE held back are shown now.
		if (getPlayState() == PlayState.LEVELUP_DIALOG) {
			if (levelUpOverlay.shouldExitDialog()) {
				timer = saveTimer;
				playState = savePlayState;
				levelUpOverlay.setAnimation_fadeOut();
				levelUpOverlay.setShouldExitDialog(false);
				if (showGameOverDialogPausedBecauseOfLevelUp) {
					if (isGameOver_WhoWon == isGameOver_WhoWon_Win) {
						gameOverOverlay_Win.setAnimation_fadeIn(0.25f, 1.0f);
						playWinSound();
					}

					if (isGameOver_WhoWon == isGameOver_WhoWon_Loose) {
						gameOverOverlay_Loose.setAnimation_fadeIn(0.25f, 1.0f);
					}

					if (isGameOver_WhoWon == isGameOver_WhoWon_Tie) {
						gameOverOverlay_Draw.setAnimation_fadeIn(0.25f, 1.0f);
					}
					turnOverPlayerCards();
				}
			}
		}

		// Waits until at least as many cards report a finished move as restartGame moved, counting
		// over all 208 card objects. It then waits 0.25 seconds more, deals again and picks the
		// opener.
		if (getPlayState() == PlayState.RESTART_GAME_ANIMATION) {
			int finishedAnimCount = 0;
			for (i = 0; i < animationCards.length; i++) {
				if (animationCards[i].isMoveAnimationFinished()) {
					finishedAnimCount++;
				}
			}
			Gdx.app.log("test", "tofinish = " + toFinishAnimCount
					+ ", finished = " + finishedAnimCount);

			if (finishedAnimCount >= toFinishAnimCount) {
				timer += delta;
				if (timer >= 0.25f) {
					initGame();
					// WHO_SHOULD_BEGIN 1 keeps player 1, 2 rotates and 3 picks at random. With
					// three players the rotation goes 1, 2, 3, and then 4 exceeds the count and
					// wraps to 1.
					if (assets.WHO_SHOULD_BEGIN == 1) {
						whoShouldBegin = 1;
					} else if (assets.WHO_SHOULD_BEGIN == 2) {
						whoShouldBegin++;
						if (whoShouldBegin > maxAmountOfPlayers) {
							whoShouldBegin = 1;
						}
					} else if (assets.WHO_SHOULD_BEGIN == 3) {
						whoShouldBegin = rand(1, maxAmountOfPlayers);
					}
					// initGame has already set PLAYER_1_WAIT_DRAW. For player 1 only the buttons
					// still need fading in, because isFirstRound is now false and initGame skipped
					// them.
					if (whoShouldBegin == 1) {
						playState = PlayState.PLAYER_1_WAIT_DRAW;
						btnDraw.setAnimating_fadeIn(0.15f, 0f);
						btnKnock.setAnimating_fadeIn(0.15f, 0f);
					} else if (whoShouldBegin == 2) {
						player2Turn();
					} else if (whoShouldBegin == 3) {
						player3Turn();
					} else if (whoShouldBegin == 4) {
						player4Turn();
					}
				}
			}
		}

		// Closing the new-game dialog resumes the saved state; choosing a new game instead starts
		// the gather-and-redeal animation.
		if (getPlayState() == PlayState.NEWGAME_DIALOG) {
			if (newGameOverlay.shouldExitDialog()) {
				newGameOverlay.setAnimation_fadeOut();
				newGameOverlay.setShouldExitDialog(false);

				// continue game
				playState = savePlayState;
				timer = saveTimer;
			}

			if (newGameOverlay.shouldStartNewGame()) {
				newGameOverlay.setAnimation_fadeOut();
				newGameOverlay.setShouldStartNewGame(false);
				restartGame();
			}
		}

		// <editor-fold defaultstate="collapsed" desc="in-game">
		if (getPlayState() == PlayState.PLAYER_1_DRAWING) {
			// timer starts at 0, so this check passes on the first frame and player 1 can choose a
			// discard from the next input on.
			timer += delta;
			if (timer >= 0.0f) {
				timer = 0.0f;
				setPlayState(PlayState.PLAYER_1_WAIT_DISCARD);
			}
		}

		// After player 1's discard and the computer-player delay, play passes to player 2;
		// player2Turn ends the round instead if player 2 was the knocker.
		if (getPlayState() == PlayState.PLAYER_1_DISCARDING) {
			timer += delta;
			if (timer >= timerGoal) {
				player2Turn();
			}
		}

		// Each computer player draws when its turn starts and discards here once timerGoal has
		// passed; its DISCARDING state then waits timerGoal again before the next seat.
		if (getPlayState() == PlayState.PLAYER_2_DRAWING) {
			timer += delta;
			if (timer >= timerGoal) {
				timer = 0.0f;
				player2Discard();
				setPlayState(PlayState.PLAYER_2_DISCARDING);
			}
		}

		if (getPlayState() == PlayState.PLAYER_2_DISCARDING) {
			timer += delta;
			if (timer >= timerGoal) {
				// Turn order wraps to player 1 after the last seat in play.
				if (maxAmountOfPlayers > 2) {
					player3Turn();
				} else {
					player1Turn();
				}
			}
		}

		if (getPlayState() == PlayState.PLAYER_3_DRAWING) {
			timer += delta;
			if (timer >= timerGoal) {
				timer = 0.0f;
				player3Discard();
				setPlayState(PlayState.PLAYER_3_DISCARDING);
			}
		}

		if (getPlayState() == PlayState.PLAYER_3_DISCARDING) {
			timer += delta;
			if (timer >= timerGoal) {
				if (maxAmountOfPlayers > 3) {
					player4Turn();
				} else {
					player1Turn();
				}
			}
		}

		if (getPlayState() == PlayState.PLAYER_4_DRAWING) {
			timer += delta;
			if (timer >= timerGoal) {
				timer = 0.0f;
				player4Discard();
				setPlayState(PlayState.PLAYER_4_DISCARDING);
			}
		}

		if (getPlayState() == PlayState.PLAYER_4_DISCARDING) {
			timer += delta;
			if (timer >= timerGoal) {
				player1Turn();
			}
		}
		// </editor-fold>

		if (getPlayState() == PlayState.GAMEOVER_ANIMATION_CALCULATE) {
			// Runs on the first frame after play returns to the knocker. Experience is added, and
			// the result overlay is shown at once unless a level-up is pending; in that case the
			// level-up block at the end of this method saves GAMEOVER_ANIMATION_WIN and opens the
			// dialog, and the overlay follows when it closes.
			timer += delta;
			if (timer >= 0.0f) {
				timer = 0;
				panelTop.increaseExp(maxAmountOfPlayers, isGameOver_WhoWon);
				if (panelTop.shouldShowLevelUpDialog()) {
					showGameOverDialogPausedBecauseOfLevelUp = true;

				} else {
					if (isGameOver_WhoWon == isGameOver_WhoWon_Win) {
						gameOverOverlay_Win.setAnimation_fadeIn(0.25f, 1.0f);
						playWinSound();
					}

					if (isGameOver_WhoWon == isGameOver_WhoWon_Loose) {
						gameOverOverlay_Loose.setAnimation_fadeIn(0.25f, 1.0f);
					}

					if (isGameOver_WhoWon == isGameOver_WhoWon_Tie) {
						gameOverOverlay_Draw.setAnimation_fadeIn(0.25f, 1.0f);
					}

					turnOverPlayerCards();
				}
				setPlayState(PlayState.GAMEOVER_ANIMATION_WIN);
			}
		}

		// The result shows for three seconds, then fades out while the restart button fades in.
		if (getPlayState() == PlayState.GAMEOVER_ANIMATION_WIN) {
			timer += delta;
			if (timer >= 3f) {
				timer = 0.0f;

				if (isGameOver_WhoWon == isGameOver_WhoWon_Win) {
					gameOverOverlay_Win.setAnimating_fadeOut(0.25f, 0f);
				}

				if (isGameOver_WhoWon == isGameOver_WhoWon_Loose) {
					gameOverOverlay_Loose.setAnimating_fadeOut(0.25f, 0f);
				}

				if (isGameOver_WhoWon == isGameOver_WhoWon_Tie) {
					gameOverOverlay_Draw.setAnimating_fadeOut(0.25f, 0f);
				}

				btnRestart.setAnimating_fadeIn(0.15f, 0.75f);

				setPlayState(PlayState.GAMEOVER_ANIMATION_END);
			}
		}

		// The timer wraps every second while the game waits for the restart button.
		if (getPlayState() == PlayState.GAMEOVER_ANIMATION_END) {
			timer += delta;
			if (timer >= 1.0f) {
				timer = 0.0f;
			}
		}

		// Panel requests become flags for the owning screen and are cleared on the panel, so each
		// request is handled once.
		if (panelTop.shouldGoToSplash()) {
			shouldGoToSplash = true;
			panelTop.setShouldGoToSplash(false);
		}

		if (panelTop.shouldGoToSettings()) {
			shouldGoToSettings = true;
			panelTop.setShouldGoToSettings(false);
		}

		// A level-up raised by increaseExp pauses the game: the state and timer are saved and come
		// back when the dialog closes.
		if (panelTop.shouldShowLevelUpDialog()) {
			panelTop.setShouldShowLevelUpDialog(false);
			savePlayState = playState;
			saveTimer = timer;
			levelUpOverlay.setAnimation_fadeIn();

			assets.sfx_levelUp.play(assets.NUM_SOUND_BARS / 10f);

			setPlayState(PlayState.LEVELUP_DIALOG);
		}

		if (panelTop.shouldStartNewGame()) {
			panelTop.setShouldStartNewGame(false);
			savePlayState = playState;
			saveTimer = timer;
			newGameOverlay.setAnimation_fadeIn();
			setPlayState(PlayState.NEWGAME_DIALOG);
		}
	}

	/**
	 * At round end, lowers player 2's cards by half a card height and lays the hands of players 3
	 * and 4 flat along their edges with no rotation, so that draw can show their faces during the
	 * game-over states.
	 */
	private void turnOverPlayerCards() {
		int i;
		for (i = 0; i < Player2Stack.size(); i++) {
			float toX = animationCards[Player2Stack.get(i)].getX();
			float toY = player2StackPosition.y
					- (assets.CARDHEIGHT_PLAYFIELD * 0.5f);
			float goalRotation = 0;
			float delay = 0f;

			animationCards[Player2Stack.get(i)].moveTo(toX, toY, goalRotation,
					delay);
			animationCards[Player2Stack.get(i)].alterMinVel();
		}

		if (maxAmountOfPlayers >= 3) {
			for (i = 0; i < Player3Stack.size(); i++) {
				float toX = 0f
						+ (i * assets.CARD_SPACING_HORIZONTAL_PLAYFIELD);
				float toY = ((assets.V_GAMEHEIGHT - assets.CARDHEIGHT_PLAYFIELD) * 0.5f)
						+ (assets.CARDHEIGHT_PLAYFIELD * 0.75f);
				float goalRotation = 0;
				float delay = 0f;

				animationCards[Player3Stack.get(i)].moveTo(toX, toY,
						goalRotation, delay);
			}
		}

		if (maxAmountOfPlayers >= 4) {
			for (i = 0; i < Player4Stack.size(); i++) {
				float toX = assets.V_GAMEWIDTH - assets.CARDWIDTH_PLAYFIELD
						- (i * assets.CARD_SPACING_HORIZONTAL_PLAYFIELD);
				float toY = ((assets.V_GAMEHEIGHT - assets.CARDHEIGHT_PLAYFIELD) * 0.5f)
						+ (assets.CARDHEIGHT_PLAYFIELD * 0.75f);
				float goalRotation = 0;
				float delay = 0f;

				animationCards[Player4Stack.get(i)].moveTo(toX, toY,
						goalRotation, delay);
			}
		}

		imgSomeOneKnocked.setAnimating_fadeOut(0.15f, 0f);
	}

	/**
	 * Starts player 1's turn and hides the arrow of the previous seat, which is seat 2, 3 or 4
	 * depending on the player count. If player 1 knocked, the round is scored now; if someone else
	 * knocked, only the draw button appears, because a round allows one knock.
	 */
	private void player1Turn() {
		imgPlayer1Turn.setAnimating_fadeIn(0.15f, 0f);

		if (maxAmountOfPlayers == 2) {
			imgPlayer2Turn.setAnimating_fadeOut(0.15f, 0f);
		} else if (maxAmountOfPlayers == 3) {
			imgPlayer3Turn.setAnimating_fadeOut(0.15f, 0f);
		} else if (maxAmountOfPlayers == 4) {
			imgPlayer4Turn.setAnimating_fadeOut(0.15f, 0f);
		}

		if (didSomeOneKnock) {
			if (didSomeOneKnock_who == 1) {
				timer = 0f;

				checkWhoWon();
				setPlayState(PlayState.GAMEOVER_ANIMATION_CALCULATE);
			} else {
				btnDraw.setAnimating_fadeIn(0.15f, 0f);

				timer = 0f;
				setPlayState(PlayState.PLAYER_1_WAIT_DRAW);
			}
		} else {
			btnDraw.setAnimating_fadeIn(0.15f, 0f);
			btnKnock.setAnimating_fadeIn(0.15f, 0f);
			timer = 0f;

			setPlayState(PlayState.PLAYER_1_WAIT_DRAW);
		}
	}

	/**
	 * Starts player 2's turn. If that player knocked earlier, the round is scored. Without a
	 * knock, a score of 26 or more knocks at once, a score from 21 to under 26 knocks half the
	 * time (rand(1, 2) == 1), and anything lower draws; a knock skips the draw and discard and
	 * goes straight to the DISCARDING wait.
	 */
	private void player2Turn() {
		imgPlayer1Turn.setAnimating_fadeOut(0.15f, 0f);
		imgPlayer2Turn.setAnimating_fadeIn(0.15f, 0f);

		if (didSomeOneKnock) {
			if (didSomeOneKnock_who == 2) {
				timer = 0.0f;
				checkWhoWon();
				setPlayState(PlayState.GAMEOVER_ANIMATION_CALCULATE);
			} else {
				timer = 0.0f;
				player2Draw();
				setPlayState(PlayState.PLAYER_2_DRAWING);
			}
		} else {
			timer = 0f;
			float val = player2CountCards();
			if ((val >= 21 && rand(1, 2) == 1) || val >= 26) {
				playerKnock(2);
				setPlayState(PlayState.PLAYER_2_DISCARDING);
			} else {
				player2Draw();
				setPlayState(PlayState.PLAYER_2_DRAWING);
			}
		}
	}

	/**
	 * Same rules as player2Turn for seat 3: the round is scored if seat 3 knocked, otherwise the
	 * hand score decides between knocking and drawing.
	 */
	private void player3Turn() {
		imgPlayer2Turn.setAnimating_fadeOut(0.15f, 0f);
		imgPlayer3Turn.setAnimating_fadeIn(0.15f, 0f);

		if (didSomeOneKnock) {
			if (didSomeOneKnock_who == 3) {
				timer = 0.0f;
				checkWhoWon();
				setPlayState(PlayState.GAMEOVER_ANIMATION_CALCULATE);
			} else {
				timer = 0.0f;
				player3Draw();
				setPlayState(PlayState.PLAYER_3_DRAWING);
			}
		} else {
			timer = 0f;
			float val = player3CountCards();
			if ((val >= 21 && rand(1, 2) == 1) || val >= 26) {
				playerKnock(3);
				setPlayState(PlayState.PLAYER_3_DISCARDING);
			} else {
				player3Draw();
				setPlayState(PlayState.PLAYER_3_DRAWING);
			}
		}
	}

	/**
	 * Same rules as player2Turn for seat 4, the last possible seat; its DISCARDING state hands the
	 * turn back to player 1.
	 */
	private void player4Turn() {
		imgPlayer3Turn.setAnimating_fadeOut(0.15f, 0f);
		imgPlayer4Turn.setAnimating_fadeIn(0.15f, 0f);

		if (didSomeOneKnock) {
			if (didSomeOneKnock_who == 4) {
				timer = 0.0f;
				checkWhoWon();
				setPlayState(PlayState.GAMEOVER_ANIMATION_CALCULATE);
			} else {
				timer = 0f;
				player4Draw();
				setPlayState(PlayState.PLAYER_4_DRAWING);
			}
		} else {
			timer = 0f;
			float val = player4CountCards();
			if ((val >= 21 && rand(1, 2) == 1) || val >= 26) {
				playerKnock(4);
				setPlayState(PlayState.PLAYER_4_DISCARDING);
			} else {
				player4Draw();
				setPlayState(PlayState.PLAYER_4_DRAWING);
			}
		}
	}

	/**
	 * Scores player 1 against the opponents in play. A win needs strictly more than every
	 * opponent, a loss needs any opponent higher, and a tie needs all scores equal. With three
	 * players, scores 25, 25 and 20 match none of these, so the result stays at the -1 set by
	 * initGame and becomes a tie.
	 */
	private void checkWhoWon() {
		Gdx.app.log("test", "checkWhoWon()");
		Gdx.app.log("test", "" + player1CountCards());
		Gdx.app.log("test", "" + player2CountCards());
		Gdx.app.log("test", "" + player3CountCards());
		Gdx.app.log("test", "" + player4CountCards());

		// All four scores are computed, but each branch below reads only the entries for the seats
		// in play.
		float[] values = new float[] { player1CountCards(),
				player2CountCards(), player3CountCards(), player4CountCards() };

		if (maxAmountOfPlayers >= 4) {
			// check player 1
			if (values[0] > values[1] && values[0] > values[2]
					&& values[0] > values[3]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Win;
			}

			if (values[0] < values[1] || values[0] < values[2]
					|| values[0] < values[3]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Loose;
			}

			if (values[0] == values[1] && values[0] == values[2]
					&& values[0] == values[3]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Tie;
			}

			if (isGameOver_WhoWon == -1) {
				isGameOver_WhoWon = isGameOver_WhoWon_Tie;
			}

		} else if (maxAmountOfPlayers >= 3) {
			// check player 1
			if (values[0] > values[1] && values[0] > values[2]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Win;
			}

			if (values[0] < values[1] || values[0] < values[2]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Loose;
			}

			if (values[0] == values[1] && values[0] == values[2]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Tie;
			}

			if (isGameOver_WhoWon == -1) {
				isGameOver_WhoWon = isGameOver_WhoWon_Tie;
			}
		} else {
			// check player 1 vs player 2
			if (values[0] > values[1]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Win;
			}

			if (values[0] < values[1]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Loose;
			}

			if (values[0] == values[1]) {
				isGameOver_WhoWon = isGameOver_WhoWon_Tie;
			}

			if (isGameOver_WhoWon == -1) {
				isGameOver_WhoWon = isGameOver_WhoWon_Tie;
			}
		}
		Gdx.app.log("test", "whoWon = " + isGameOver_WhoWon);
	}

	/**
	 * The draw order sets the layering: arrows and piles first, then a 30% black veil during the
	 * game-over states, then the hands above the veil, the labels, buttons, top panel and
	 * overlays, and the knock marker last.
	 */
	public void draw(SpriteBatch batch) {

		imgPlayer1Turn.draw(batch);
		imgPlayer2Turn.draw(batch);
		imgPlayer3Turn.draw(batch);
		imgPlayer4Turn.draw(batch);

		btnDrawDiscardStack.draw(batch);

		drawStockStack(batch);
		drawDiscardStack(batch);

		if (getPlayState() == PlayState.GAMEOVER_ANIMATION_CALCULATE
				|| getPlayState() == PlayState.GAMEOVER_ANIMATION_WIN
				|| getPlayState() == PlayState.GAMEOVER_ANIMATION_END) {
			batch.setColor(batch.getColor().r, batch.getColor().g,
					batch.getColor().b, 0.3f);
			batch.draw(assets.img_Black, 0, 0, assets.V_GAMEWIDTH,
					assets.V_GAMEHEIGHT);
			// Sets alpha back to 1 for the sprites drawn after the veil.
			batch.setColor(batch.getColor().r, batch.getColor().g,
					batch.getColor().b, 1f);
		}

		drawPlayerStacks(batch);

		if (getPlayState() == PlayState.GAMEOVER_ANIMATION_CALCULATE
				|| getPlayState() == PlayState.GAMEOVER_ANIMATION_WIN
				|| getPlayState() == PlayState.GAMEOVER_ANIMATION_END) {
			sumPlacePlayer2.draw(batch);
			if (maxAmountOfPlayers >= 3) {
				sumPlacePlayer3.draw(batch);
			}

			if (maxAmountOfPlayers >= 4) {
				sumPlacePlayer4.draw(batch);
			}
		}

		sumPlacePlayer1.draw(batch);

		btnDraw.draw(batch);
		btnKnock.draw(batch);
		btnDiscard.draw(batch);

		panelTop.draw(batch);

		btnRestart.draw(batch);

		gameOverOverlay_Loose.draw(batch);
		gameOverOverlay_Win.draw(batch);
		gameOverOverlay_Draw.draw(batch);
		levelUpOverlay.draw(batch);
		newGameOverlay.draw(batch);

		imgSomeOneKnocked.draw(batch);
	}

	/**
	 * Draws each stock card face down at its animated position and rotation, in list order, so the
	 * top card is drawn last.
	 */
	private void drawStockStack(SpriteBatch batch) {
		for (int i = 0; i < StockStack.size(); i++) {
			float x = animationCards[StockStack.get(i)].getX();
			float y = animationCards[StockStack.get(i)].getY();
			float w = animationCards[StockStack.get(i)].getWidth();
			float h = animationCards[StockStack.get(i)].getHeight();
			float orignX = animationCards[StockStack.get(i)].getWidth() * 0.5f;
			float orignY = animationCards[StockStack.get(i)].getHeight() * 0.5f;
			float rotation = animationCards[StockStack.get(i)].getRotation();
			batch.draw(assets.img_BackCard, x, y, orignX, orignY, w, h, 1f, 1f,
					rotation);
		}
	}

	/**
	 * Draws an empty-slot image under the pile, then each discard face up with the image picked by
	 * getNormalizedID; later entries cover earlier ones.
	 */
	private void drawDiscardStack(SpriteBatch batch) {
		float x = discardStackPosition.x;
		float y = discardStackPosition.y;
		float w = assets.CARDWIDTH_PLAYFIELD;
		float h = assets.CARDHEIGHT_PLAYFIELD;
		batch.draw(assets.img_CardSpaceEmpty, x, y, w, h);

		for (int i = 0; i < DiscardStack.size(); i++) {
			x = animationCards[DiscardStack.get(i)].getX();
			y = animationCards[DiscardStack.get(i)].getY();
			w = animationCards[DiscardStack.get(i)].getWidth();
			h = animationCards[DiscardStack.get(i)].getHeight();
			int cardID = animationCards[DiscardStack.get(i)].getNormalizedID();
			batch.draw(assets.img_Cards.get(cardID), x, y, w, h);
		}
	}

	/**
	 * Draws the hands: player 1 face up, and players 2 to 4 face down with their rotation until
	 * the game-over states, when their faces show. Outside those states, the knocker's cards get
	 * the empty-slot image drawn over them as a mark.
	 */
	private void drawPlayerStacks(SpriteBatch batch) {
		int i;
		for (i = 0; i < Player1Stack.size(); i++) {
			float x = animationCards[Player1Stack.get(i)].getX();
			float y = animationCards[Player1Stack.get(i)].getY();
			float w = animationCards[Player1Stack.get(i)].getWidth();
			float h = animationCards[Player1Stack.get(i)].getHeight();
			int cardID = animationCards[Player1Stack.get(i)].getNormalizedID();
			batch.draw(assets.img_Cards.get(cardID), x, y, w, h);

			if (getPlayState() != PlayState.GAMEOVER_ANIMATION_CALCULATE
					&& getPlayState() != PlayState.GAMEOVER_ANIMATION_WIN
					&& getPlayState() != PlayState.GAMEOVER_ANIMATION_END) {
				if (didSomeOneKnock && didSomeOneKnock_who == 1) {
					batch.draw(assets.img_CardSpaceEmpty, x, y, w, h);
				}
			}
		}

		if (maxAmountOfPlayers >= 2) {
			for (i = 0; i < Player2Stack.size(); i++) {
				float x = animationCards[Player2Stack.get(i)].getX();
				float y = animationCards[Player2Stack.get(i)].getY();
				float w = animationCards[Player2Stack.get(i)].getWidth();
				float h = animationCards[Player2Stack.get(i)].getHeight();
				float orignX = animationCards[Player2Stack.get(i)].getWidth() * 0.5f;
				float orignY = animationCards[Player2Stack.get(i)].getHeight() * 0.5f;
				float rotation = animationCards[Player2Stack.get(i)]
						.getRotation();
				int cardID = animationCards[Player2Stack.get(i)]
						.getNormalizedID();

				if (getPlayState() != PlayState.GAMEOVER_ANIMATION_CALCULATE
						&& getPlayState() != PlayState.GAMEOVER_ANIMATION_WIN
						&& getPlayState() != PlayState.GAMEOVER_ANIMATION_END) {

					batch.draw(assets.img_BackCard, x, y, orignX, orignY, w, h,
							1f, 1f, rotation);

					if (didSomeOneKnock && didSomeOneKnock_who == 2) {
						batch.draw(assets.img_CardSpaceEmpty, x, y, orignX,
								orignY, w, h, 1f, 1f, rotation);
					}
				} else {
					batch.draw(assets.img_Cards.get(cardID), x, y, orignX,
							orignY, w, h, 1f, 1f, rotation);
				}
			}
		}

		if (maxAmountOfPlayers >= 3) {
			for (i = 0; i < Player3Stack.size(); i++) {
				float x = animationCards[Player3Stack.get(i)].getX();
				float y = animationCards[Player3Stack.get(i)].getY();
				float w = animationCards[Player3Stack.get(i)].getWidth();
				float h = animationCards[Player3Stack.get(i)].getHeight();
				float orignX = animationCards[Player3Stack.get(i)].getWidth() * 0.5f;
				float orignY = animationCards[Player3Stack.get(i)].getHeight() * 0.5f;
				float rotation = animationCards[Player3Stack.get(i)]
						.getRotation();
				int cardID = animationCards[Player3Stack.get(i)]
						.getNormalizedID();

				if (getPlayState() != PlayState.GAMEOVER_ANIMATION_CALCULATE
						&& getPlayState() != PlayState.GAMEOVER_ANIMATION_WIN
						&& getPlayState() != PlayState.GAMEOVER_ANIMATION_END) {

					batch.draw(assets.img_BackCard, x, y, orignX, orignY, w, h,
							1f, 1f, rotation);

					if (didSomeOneKnock && didSomeOneKnock_who == 3) {
						batch.draw(assets.img_CardSpaceEmpty, x, y, orignX,
								orignY, w, h, 1f, 1f, rotation);
					}
				} else {
					batch.draw(assets.img_Cards.get(cardID), x, y, orignX,
							orignY, w, h, 1f, 1f, rotation);
				}
			}
		}

		if (maxAmountOfPlayers >= 4) {
			// Player 4's hand is drawn from the last card to the first, so index 0 ends on top.
			for (i = Player4Stack.size() - 1; i >= 0; i--) {
				float x = animationCards[Player4Stack.get(i)].getX();
				float y = animationCards[Player4Stack.get(i)].getY();
				float w = animationCards[Player4Stack.get(i)].getWidth();
				float h = animationCards[Player4Stack.get(i)].getHeight();
				float orignX = animationCards[Player4Stack.get(i)].getWidth() * 0.5f;
				float orignY = animationCards[Player4Stack.get(i)].getHeight() * 0.5f;
				float rotation = animationCards[Player4Stack.get(i)]
						.getRotation();
				int cardID = animationCards[Player4Stack.get(i)]
						.getNormalizedID();

				if (getPlayState() != PlayState.GAMEOVER_ANIMATION_CALCULATE
						&& getPlayState() != PlayState.GAMEOVER_ANIMATION_WIN
						&& getPlayState() != PlayState.GAMEOVER_ANIMATION_END) {
					batch.draw(assets.img_BackCard, x, y, orignX, orignY, w, h,
							1f, 1f, rotation);

					if (didSomeOneKnock && didSomeOneKnock_who == 4) {
						batch.draw(assets.img_CardSpaceEmpty, x, y, orignX,
								orignY, w, h, 1f, 1f, rotation);
					}
				} else {
					batch.draw(assets.img_Cards.get(cardID), x, y, orignX,
							orignY, w, h, 1f, 1f, rotation);
				}
			}
		}
	}

	/**
	 * Shows the discard button when exactly one card of player 1's hand is selected and hides it
	 * otherwise; checking isShowing first keeps a finished fade from starting again.
	 */
	private void alterButtons() {
		int sumSelectedCards = 0;
		for (int i = 0; i < Player1Stack.size(); i++) {
			if (animationCards[Player1Stack.get(i)].isSelected()) {
				sumSelectedCards++;
			}
		}

		if (sumSelectedCards == 1) {
			if (!btnDiscard.isShowing()) {
				btnDiscard.setAnimating_fadeIn(0.15f, 0f);
			}
		} else {
			if (btnDiscard.isShowing()) {
				btnDiscard.setAnimating_fadeOut(0.15f, 0f);
			}
		}
	}

	/**
	 * Ends a round by flying every hand and discard card back to the stock and entering
	 * RESTART_GAME_ANIMATION, where update waits for these moves before initGame deals again.
	 */
	private void restartGame() {
		isFirstRound = false;

		gameOverOverlay_Draw.setAnimating_fadeOut(0.25f, 0f);
		gameOverOverlay_Loose.setAnimating_fadeOut(0.25f, 0f);
		gameOverOverlay_Win.setAnimating_fadeOut(0.25f, 0f);
		levelUpOverlay.setAnimation_fadeOut();

		assets.sfx_cardFan.play(assets.NUM_SOUND_BARS / 10f);

		btnRestart.setAnimating_fadeOut(0.15f, 0f);
		btnDiscard.setAnimating_fadeOut(0.15f, 0f);
		btnDraw.setAnimating_fadeOut(0.15f, 0f);
		btnKnock.setAnimating_fadeOut(0.15f, 0f);

		imgPlayer1Turn.setAnimating_fadeOut(0.15f, 0f);
		imgPlayer2Turn.setAnimating_fadeOut(0.15f, 0f);
		imgPlayer3Turn.setAnimating_fadeOut(0.15f, 0f);
		imgPlayer4Turn.setAnimating_fadeOut(0.15f, 0f);

		sumPlacePlayer1.setText("");
		sumPlacePlayer1.setIsShowing(false);

		// The moves start 0.015 seconds apart in gathering order, so the 20th card waits 19 *
		// 0.015 = 0.285 seconds. Each target y uses the stock size before the card is added, so
		// every card lands one step higher than the last.
		float delay = 0.015f;
		int movedCards = 0;
		int i;
		// Walking from the end keeps index i valid while cards are removed. Player 1's cards also
		// shrink from hand size to table size.
		for (i = Player1Stack.size() - 1; i >= 0; i--) {
			float toX = stockStackPosition.x;
			float toY = stockStackPosition.y + (StockStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
			float goalRotation = 0;
			float newDelay = delay * movedCards;
			animationCards[Player1Stack.get(i)].moveTo(toX, toY, goalRotation,
					newDelay);
			animationCards[Player1Stack.get(i)].setChangeSizeAnimation(
					assets.CARDWIDTH_HAND, assets.CARDHEIGHT_HAND,
					assets.CARDWIDTH_PLAYFIELD, assets.CARDHEIGHT_PLAYFIELD,
					newDelay, false);
			// remove gets the Integer, which selects List.remove(Object) and deletes the first
			// equal ID; each ID is in the hand once, so this removes exactly this card.
			StockStack.add(Player1Stack.get(i));
			Player1Stack.remove(Player1Stack.get(i));
			movedCards++;
		}

		for (i = Player2Stack.size() - 1; i >= 0; i--) {
			float toX = stockStackPosition.x;
			float toY = stockStackPosition.y + (StockStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
			float goalRotation = 0;
			float newDelay = delay * movedCards;
			animationCards[Player2Stack.get(i)].moveTo(toX, toY, goalRotation,
					newDelay);
			StockStack.add(Player2Stack.get(i));
			Player2Stack.remove(Player2Stack.get(i));
			movedCards++;
		}

		for (i = Player3Stack.size() - 1; i >= 0; i--) {
			float toX = stockStackPosition.x;
			float toY = stockStackPosition.y + (StockStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
			float goalRotation = 0;
			float newDelay = delay * movedCards;
			animationCards[Player3Stack.get(i)].moveTo(toX, toY, goalRotation,
					newDelay);
			StockStack.add(Player3Stack.get(i));
			Player3Stack.remove(Player3Stack.get(i));
			movedCards++;
		}

		for (i = Player4Stack.size() - 1; i >= 0; i--) {
			float toX = stockStackPosition.x;
			float toY = stockStackPosition.y + (StockStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
			float goalRotation = 0;
			float newDelay = delay * movedCards;
			animationCards[Player4Stack.get(i)].moveTo(toX, toY, goalRotation,
					newDelay);
			StockStack.add(Player4Stack.get(i));
			Player4Stack.remove(Player4Stack.get(i));
			movedCards++;
		}

		for (i = DiscardStack.size() - 1; i >= 0; i--) {
			float toX = stockStackPosition.x;
			float toY = stockStackPosition.y + (StockStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
			float goalRotation = 0;
			float newDelay = delay * movedCards;
			animationCards[DiscardStack.get(i)].moveTo(toX, toY, goalRotation,
					newDelay);
			StockStack.add(DiscardStack.get(i));
			DiscardStack.remove(DiscardStack.get(i));
			movedCards++;
		}

		// update compares the finished moves with this count before dealing again.
		toFinishAnimCount = movedCards;
		timer = 0f;
		setPlayState(PlayState.RESTART_GAME_ANIMATION);
	}

	/**
	 * Resets the round state, shuffles a new stock, deals three cards to each seat in play from
	 * the stock top, clears the labels and sets PLAYER_1_WAIT_DRAW. The constructor and the
	 * restart branch of update call it, and the restart branch then picks the actual opener.
	 */
	private void initGame() {
		didPlayerDrawCard = false;
		didPlayerDiscardCard = false;
		isDragging = false;
		didSomeOneKnock = false;
		didSomeOneKnock_who = -1;

		isGameOver_WhoWon = -1;

		showGameOverDialogPausedBecauseOfLevelUp = false;

		// Read again from the assets on each deal, so deck and player settings apply from the next
		// round.
		maxAmountOfCards = assets.NUM_DECK_COUNT * 52;
		maxAmountOfPlayers = assets.NUM_PLAYER_COUNT;
		toFinishAnimCount = 0;

		initCards();

		int i;
		// Three cards per seat, dealt in seat order from the stock top; with four players, twelve
		// cards leave the stock.
		for (i = 0; i < 3; i++) {
			addPlayerCard_FromStockStack(1);
		}
		for (i = 0; i < 3; i++) {
			addPlayerCard_FromStockStack(2);
		}
		if (maxAmountOfPlayers >= 3) {
			for (i = 0; i < 3; i++) {
				addPlayerCard_FromStockStack(3);
			}
		}
		if (maxAmountOfPlayers >= 4) {
			for (i = 0; i < 3; i++) {
				addPlayerCard_FromStockStack(4);
			}
		}

		sumPlacePlayer1.setText("");
		sumPlacePlayer1.setIsShowing(false);
		sumPlacePlayer1.resetTextColor();

		sumPlacePlayer2.setText("");
		sumPlacePlayer2.setIsShowing(false);
		sumPlacePlayer2.resetTextColor();

		sumPlacePlayer3.setText("");
		sumPlacePlayer3.setIsShowing(false);
		sumPlacePlayer3.resetTextColor();

		sumPlacePlayer4.setText("");
		sumPlacePlayer4.setIsShowing(false);
		sumPlacePlayer4.resetTextColor();

		imgSomeOneKnocked.setAnimating_fadeOut(0.f, 0f);

		if (isFirstRound) {
			btnDraw.setAnimating_fadeIn(0.15f, 0f);
			btnKnock.setAnimating_fadeIn(0.15f, 0f);
		}

		timer = 0f;
		timerGoal = 0.65f;

		// Called for its side effect of filling player 1's score label for the new hand.
		player1CountCards();

		playState = PlayState.PLAYER_1_WAIT_DRAW;

		// gameCounter is checked before it is incremented: the calls go 0 to 1, 1 to 2 and 2 to 3,
		// then the fourth call sees 3, sets SHOULD_SHOW_AD and restarts the count, so the flag is
		// raised on the 4th, 7th, 10th deal and so on.
		if (gameCounter >= 3) {
			Variables.SHOULD_SHOW_AD = true;
			gameCounter = 0;
		}
		gameCounter++;
	}

	/**
	 * Resets every card object and rebuilds the stock by rejection sampling: it draws a random ID
	 * in 0..maxAmountOfCards-1, retries if that ID is already used, and otherwise puts the card
	 * face down on the stock, each card 0.25% of a card height above the last. Each ID therefore
	 * lands once in random order, and the picks need more retries as fewer IDs remain free.
	 */
	private void initCards() {
		int i;
		for (i = 0; i < animationCards.length; i++) {
			animationCards[i].reset();
		}
		for (i = cardsAlreadyAssigned.size() - 1; i >= 0; i--) {
			cardsAlreadyAssigned.remove(i);
		}

		for (i = StockStack.size() - 1; i >= 0; i--) {
			StockStack.remove(i);
		}

		boolean stockStackInitialised = false;
		for (i = 0; i < maxAmountOfCards; i++) {
			stockStackInitialised = false;
			do {
				int ID = rand(0, maxAmountOfCards - 1);
				boolean cardNotAssigned = true;
				for (int j = 0; j < cardsAlreadyAssigned.size(); j++) {
					if (cardsAlreadyAssigned.get(j) == ID) {
						cardNotAssigned = false;
						break;
					}
				}
				if (cardNotAssigned) {
					float x = stockStackPosition.x;
					float y = stockStackPosition.y
							+ (cardsAlreadyAssigned.size()
							* assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
					animationCards[ID].setID(ID);
					animationCards[ID].setX(x);
					animationCards[ID].setY(y);
					animationCards[ID].setRevealed(false);
					StockStack.add(ID);
					cardsAlreadyAssigned.add(ID);
					stockStackInitialised = true;
				}
			} while (!stockStackInitialised);
		}
	}

	/**
	 * Moves the top (last) stock ID to the given player's stack and re-lays that hand. A draw that
	 * empties the stock refills it from the discard pile, so the stock is never empty here. Stack
	 * numbers outside 1 to 4 move nothing.
	 */
	private void addPlayerCard_FromStockStack(int stack) {
		// remove is passed the Integer, so it removes by value; the stock holds each ID once, so
		// the top card is the one removed.
		if (stack == 1) {
			Player1Stack.add(StockStack.get(StockStack.size() - 1));
			StockStack.remove(StockStack.get(StockStack.size() - 1));
			playerAlterStack(1);
		} else if (stack == 2) {
			Gdx.app.log("test", "hier p2Size = " + Player2Stack.size());
			Player2Stack.add(StockStack.get(StockStack.size() - 1));
			StockStack.remove(StockStack.get(StockStack.size() - 1));
			playerAlterStack(2);
			Gdx.app.log("test", "hier2 p2Size = " + Player2Stack.size());
		} else if (stack == 3) {
			Player3Stack.add(StockStack.get(StockStack.size() - 1));
			StockStack.remove(StockStack.get(StockStack.size() - 1));
			playerAlterStack(3);
		} else if (stack == 4) {
			Player4Stack.add(StockStack.get(StockStack.size() - 1));
			StockStack.remove(StockStack.get(StockStack.size() - 1));
			playerAlterStack(4);
		}
		// The refill check runs after every stock draw, including the opening deal, and acts only
		// when that draw emptied the stock.
		refillStockStack();
	}

	/**
	 * Once the stock is empty, shuffles every card of the discard pile but its top one back into
	 * the stock, face down and stacked as initCards stacks it. The reset keeps their old moves out
	 * of the finished moves that a restart counts.
	 */
	private void refillStockStack() {
		if (StockStack.size() == 0) {
			while (DiscardStack.size() > 1) {
				// rand(0, size - 2) cannot pick the last index; with 5 discards it picks from
				// 0..3, and the loop ends with one card left.
				int ID = DiscardStack.remove(rand(0, DiscardStack.size() - 2));
				animationCards[ID].reset();
				animationCards[ID].setX(stockStackPosition.x);
				animationCards[ID].setY(stockStackPosition.y
						+ (StockStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f));
				StockStack.add(ID);
			}
		}
	}

	/**
	 * Moves the discard pile's top ID to the given hand and re-lays that hand. Every caller avoids
	 * this call when the pile is empty. The flag set at the end makes the next simulate_discard
	 * skip the card just taken.
	 */
	private void addPlayerCard_FromDiscardStack(int stack) {
		if (stack == 1) {
			Player1Stack.add(DiscardStack.get(DiscardStack.size() - 1));
			DiscardStack.remove(DiscardStack.get(DiscardStack.size() - 1));
			playerAlterStack(1);
		} else if (stack == 2) {
			Player2Stack.add(DiscardStack.get(DiscardStack.size() - 1));
			DiscardStack.remove(DiscardStack.get(DiscardStack.size() - 1));
			playerAlterStack(2);
		} else if (stack == 3) {
			Player3Stack.add(DiscardStack.get(DiscardStack.size() - 1));
			DiscardStack.remove(DiscardStack.get(DiscardStack.size() - 1));
			playerAlterStack(3);
		} else if (stack == 4) {
			Player4Stack.add(DiscardStack.get(DiscardStack.size() - 1));
			DiscardStack.remove(DiscardStack.get(DiscardStack.size() - 1));
			playerAlterStack(4);
		}

		lastCardWasFromDiscardStack = true;
	}

	/**
	 * Returns the score a computer player would have after taking the top card of the stock (from
	 * 0) or of the discard pile (any other from): it appends that ID, scores the hand and removes
	 * the ID again. An empty discard pile returns 0, so the discard choice in the playerNDraw
	 * methods cannot win then. The scoring call also rewrites that player's label.
	 */
	private float simulate_draw(int playerStack, int from) {
		if (from == 0) {
			if (playerStack == 2) {
				Player2Stack.add(StockStack.get(StockStack.size() - 1));
			}
			if (playerStack == 3) {
				Player3Stack.add(StockStack.get(StockStack.size() - 1));
			}
			if (playerStack == 4) {
				Player4Stack.add(StockStack.get(StockStack.size() - 1));
			}
		} else {
			if (DiscardStack.size() > 0) {
				if (playerStack == 2) {
					Player2Stack.add(DiscardStack.get(DiscardStack.size() - 1));
				}
				if (playerStack == 3) {
					Player3Stack.add(DiscardStack.get(DiscardStack.size() - 1));
				}
				if (playerStack == 4) {
					Player4Stack.add(DiscardStack.get(DiscardStack.size() - 1));
				}
			}
		}

		float newVal = 0;
		if (playerStack == 2) {
			newVal = player2CountCards();
			if (from == 0) {
				Player2Stack.remove(Player2Stack.size() - 1);
			} else {
				if (DiscardStack.size() > 0) {
					Player2Stack.remove(Player2Stack.size() - 1);
				}
			}
		}
		if (playerStack == 3) {
			newVal = player3CountCards();
			if (from == 0) {
				Player3Stack.remove(Player3Stack.size() - 1);
			} else {
				if (DiscardStack.size() > 0) {
					Player3Stack.remove(Player3Stack.size() - 1);
				}
			}
		}
		if (playerStack == 4) {
			newVal = player4CountCards();
			if (from == 0) {
				Player4Stack.remove(Player4Stack.size() - 1);
			} else {
				if (DiscardStack.size() > 0) {
					Player4Stack.remove(Player4Stack.size() - 1);
				}
			}
		}

		if (from != 0 && DiscardStack.size() == 0) {
			newVal = 0;
		}

		return newVal;
	}

	/**
	 * Returns the hand index whose removal leaves the best score. For each candidate i it rebuilds
	 * the hand from a saved copy, removes index i and stores the score of the rest in
	 * allValues[i], then rebuilds the hand once more at the end. The first maximum wins: scores
	 * 20, 25, 25 and 18 give index 1.
	 */
	private int simulate_discard(int playerStack) {
		int i;
		int cardToDiscard = 0;
		float[] allValues = new float[4];

		ArrayList<Integer> tmpPlayerStackSave = new ArrayList<Integer>();

		int max = 4;
		if (playerStack == 2) {
			max = Player2Stack.size();
		} else if (playerStack == 3) {
			max = Player3Stack.size();
		} else if (playerStack == 4) {
			max = Player4Stack.size();
		}

		// After a discard-pile draw the taken card is last, at index 3, so a limit of 3 keeps it
		// out of the candidates.
		if (lastCardWasFromDiscardStack) {
			max = 3;
		}

		if (playerStack == 2) {
			for (i = 0; i < Player2Stack.size(); i++) {
				tmpPlayerStackSave.add(Player2Stack.get(i));
			}
		}
		if (playerStack == 3) {
			for (i = 0; i < Player3Stack.size(); i++) {
				tmpPlayerStackSave.add(Player3Stack.get(i));
			}
		}
		if (playerStack == 4) {
			for (i = 0; i < Player4Stack.size(); i++) {
				tmpPlayerStackSave.add(Player4Stack.get(i));
			}
		}

		for (i = 0; i < max; i++) {
			if (playerStack == 2) {
				for (int m = Player2Stack.size() - 1; m >= 0; m--) {
					Player2Stack.remove(m);
				}
				for (int m = 0; m < tmpPlayerStackSave.size(); m++) {
					Player2Stack.add(tmpPlayerStackSave.get(m));
				}
			} else if (playerStack == 3) {
				for (int m = Player3Stack.size() - 1; m >= 0; m--) {
					Player3Stack.remove(m);
				}
				for (int m = 0; m < tmpPlayerStackSave.size(); m++) {
					Player3Stack.add(tmpPlayerStackSave.get(m));
				}
			} else if (playerStack == 4) {
				for (int m = Player4Stack.size() - 1; m >= 0; m--) {
					Player4Stack.remove(m);
				}
				for (int m = 0; m < tmpPlayerStackSave.size(); m++) {
					Player4Stack.add(tmpPlayerStackSave.get(m));
				}
			}

			if (playerStack == 2) {
				Player2Stack.remove(i);
				allValues[i] = player2CountCards();
			}
			if (playerStack == 3) {
				Player3Stack.remove(i);
				allValues[i] = player3CountCards();
			}
			if (playerStack == 4) {
				Player4Stack.remove(i);
				allValues[i] = player4CountCards();
			}
		}

		if (playerStack == 2) {
			for (int m = Player2Stack.size() - 1; m >= 0; m--) {
				Player2Stack.remove(m);
			}
			for (int m = 0; m < tmpPlayerStackSave.size(); m++) {
				Player2Stack.add(tmpPlayerStackSave.get(m));
			}
		} else if (playerStack == 3) {
			for (int m = Player3Stack.size() - 1; m >= 0; m--) {
				Player3Stack.remove(m);
			}
			for (int m = 0; m < tmpPlayerStackSave.size(); m++) {
				Player3Stack.add(tmpPlayerStackSave.get(m));
			}
		} else if (playerStack == 4) {
			for (int m = Player4Stack.size() - 1; m >= 0; m--) {
				Player4Stack.remove(m);
			}
			for (int m = 0; m < tmpPlayerStackSave.size(); m++) {
				Player4Stack.add(tmpPlayerStackSave.get(m));
			}
		}

		float highestValue = allValues[0];
		for (i = 1; i < max; i++) {
			if (highestValue < allValues[i]) {
				highestValue = allValues[i];
				cardToDiscard = i;
			}
		}

		for (int m = tmpPlayerStackSave.size() - 1; m >= 0; m--) {
			tmpPlayerStackSave.remove(m);
		}
		return cardToDiscard;
	}

	/**
	 * Chooses player 2's pile by simulation: the stock if it scores higher than the discard, else
	 * the discard if it beats the current hand, else the stock. Easy then replaces this choice
	 * with a coin flip, and Normal does so two times in three (rnd 0 or 1 out of 0..2); both fall
	 * back to the stock when the discard pile is empty.
	 */
	private void player2Draw() {
		Gdx.app.log("test", "before drawing... p2Size = " + Player2Stack.size());
		int stack = 0;
		float nVal_StockStack = simulate_draw(2, 0);
		float nVal_DiscardStack = simulate_draw(2, 1);
		if (nVal_StockStack > nVal_DiscardStack) {
			stack = 0;
		} else if (nVal_DiscardStack > player2CountCards()) {
			stack = 1;
		} else {
			if (DiscardStack.size() > 0) {
				stack = 0;
			}
		}

		Gdx.app.log("test", "mid drawing p2Size = " + Player2Stack.size());

		Gdx.app.log("test", "player2draw, cVal = " + player2CountCards()
				+ ", nVal_Stock = " + nVal_StockStack + ", nVal_Discard = "
				+ nVal_DiscardStack);
		int rnd = rand(0, 2);
		// Any other DIFFICULTY value keeps the simulated choice.
		if (assets.DIFFICULTY.equals("Easy")) {
			stack = rand(0, 1);
			if (stack == 1 && DiscardStack.size() <= 0) {
				stack = 0;
			}
		} else if (assets.DIFFICULTY.equals("Normal")) {
			if (rnd == 0 || rnd == 1) {
				stack = rand(0, 1);
			}
			if (stack == 1 && DiscardStack.size() <= 0) {
				stack = 0;
			}
		}

		if (stack == 0) {
			Gdx.app.log("test", "sto");
			addPlayerCard_FromStockStack(2);
		} else {
			Gdx.app.log("test", "dis");
			addPlayerCard_FromDiscardStack(2);
		}

		// Plays one of five slide sounds, indices 0 to 4.
		assets.sfx_cardSlide[rand(0, 4)].play(assets.NUM_SOUND_BARS / 10f);

		Gdx.app.log("test", "after drawing... p2Size = " + Player2Stack.size());
	}

	/**
	 * Selects one card of player 2's hand by difficulty, with the same rules as player3Discard,
	 * then finds it from the end of the hand and moves it to the discard pile, keeping its
	 * rotation and scaling it to table size.
	 */
	private void player2Discard() {
		Gdx.app.log("test", "discard... P2size = " + Player2Stack.size());
		int rnd = rand(0, 2);
		if (assets.DIFFICULTY.equals("Easy")) {
			// The hand holds the drawn fourth card at this point, so indices 0..3 cover it.
			animationCards[Player2Stack.get(rand(0, 3))].setSelected(true);
		} else if (assets.DIFFICULTY.equals("Normal")) {
			if (rnd == 0 || rnd == 1) {
				animationCards[Player2Stack.get(rand(0, 3))]
						.setSelected(true);
			} else {
				animationCards[Player2Stack.get(simulate_discard(2))]
						.setSelected(true);
			}
		} else {
			animationCards[Player2Stack.get(simulate_discard(2))]
					.setSelected(true);
		}

		for (int i = Player2Stack.size() - 1; i >= 0; i--) {
			if (animationCards[Player2Stack.get(i)].isSelected()) {
				assets.sfx_cardSlide[rand(0, 4)].play(assets.NUM_SOUND_BARS / 10f);
				float toX = discardStackPosition.x;
				// Each discard lands 0.25% of a card height above the one beneath it.
				float toY = discardStackPosition.y + (DiscardStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
				float goalRotation = animationCards[Player2Stack.get(i)]
						.getRotation();
				float delay = 0.05f;
				float cW = animationCards[Player2Stack.get(i)].getWidth();
				float cH = animationCards[Player2Stack.get(i)].getHeight();
				float nW = assets.CARDWIDTH_PLAYFIELD;
				float nH = assets.CARDHEIGHT_PLAYFIELD;
				animationCards[Player2Stack.get(i)].moveTo(toX, toY,
						goalRotation, delay);
				animationCards[Player2Stack.get(i)].setChangeSizeAnimation(cW,
						cH, nW, nH, delay, false);
				animationCards[Player2Stack.get(i)].setSelected(false);
				DiscardStack.add(Player2Stack.get(i));
				Player2Stack.remove(Player2Stack.get(i));
				break;
			}
		}
		lastCardWasFromDiscardStack = false;
		playerAlterStack(2);
	}

	/**
	 * Same pile choice as player2Draw, applied to player 3's hand; the simulated draws also
	 * refresh player 3's label.
	 */
	private void player3Draw() {
		int stack = 0;
		float nVal_StockStack = simulate_draw(3, 0);
		float nVal_DiscardStack = simulate_draw(3, 1);
		if (nVal_StockStack > nVal_DiscardStack) {
			stack = 0;
		} else if (nVal_DiscardStack > player3CountCards()) {
			stack = 1;
		} else {
			if (DiscardStack.size() > 0) {
				stack = 0;
			}
		}

		int rnd = rand(0, 2);
		if (assets.DIFFICULTY.equals("Easy")) {
			stack = rand(0, 1);
			if (stack == 1 && DiscardStack.size() <= 0) {
				stack = 0;
			}
		} else if (assets.DIFFICULTY.equals("Normal")) {
			if (rnd == 0 || rnd == 1) {
				stack = rand(0, 1);
			}
			if (stack == 1 && DiscardStack.size() <= 0) {
				stack = 0;
			}
		}

		if (stack == 0) {
			addPlayerCard_FromStockStack(3);
		} else {
			addPlayerCard_FromDiscardStack(3);
		}

		assets.sfx_cardSlide[rand(0, 4)].play(assets.NUM_SOUND_BARS / 10f);
	}

	/**
	 * Easy selects a random index 0..3. Normal does the same two times in three and otherwise asks
	 * simulate_discard. Other difficulties always use simulate_discard. The discarded card's
	 * rotation resets to 0 from the 90° of the side hand.
	 */
	private void player3Discard() {
		int rnd = rand(0, 2);
		if (assets.DIFFICULTY.equals("Easy")) {
			animationCards[Player3Stack.get(rand(0, 3))].setSelected(true);
		} else if (assets.DIFFICULTY.equals("Normal")) {
			if (rnd == 0 || rnd == 1) {
				animationCards[Player3Stack.get(rand(0, 3))]
						.setSelected(true);
			} else {
				animationCards[Player3Stack.get(simulate_discard(3))]
						.setSelected(true);
			}
		} else {
			animationCards[Player3Stack.get(simulate_discard(3))]
					.setSelected(true);
		}

		for (int i = Player3Stack.size() - 1; i >= 0; i--) {
			if (animationCards[Player3Stack.get(i)].isSelected()) {
				assets.sfx_cardSlide[rand(0, 4)]
						.play(assets.NUM_SOUND_BARS / 10f);
				float toX = discardStackPosition.x;
				float toY = discardStackPosition.y
						+ (DiscardStack.size()
						* assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
				float goalRotation = 0;
				float delay = 0.05f;
				float cW = animationCards[Player3Stack.get(i)].getWidth();
				float cH = animationCards[Player3Stack.get(i)].getHeight();
				float nW = assets.CARDWIDTH_PLAYFIELD;
				float nH = assets.CARDHEIGHT_PLAYFIELD;
				animationCards[Player3Stack.get(i)].moveTo(toX, toY,
						goalRotation, delay);
				animationCards[Player3Stack.get(i)].setChangeSizeAnimation(cW,
						cH, nW, nH, delay, false);
				animationCards[Player3Stack.get(i)].setSelected(false);
				DiscardStack.add(Player3Stack.get(i));
				Player3Stack.remove(Player3Stack.get(i));
				break;
			}
		}
		lastCardWasFromDiscardStack = false;
		playerAlterStack(3);
	}

	/**
	 * Same pile choice as player2Draw, applied to player 4's hand; the simulated draws also
	 * refresh player 4's label.
	 */
	private void player4Draw() {
		int stack = 0;
		float nVal_StockStack = simulate_draw(4, 0);
		float nVal_DiscardStack = simulate_draw(4, 1);
		if (nVal_StockStack > nVal_DiscardStack) {
			stack = 0;
		} else if (nVal_DiscardStack > player4CountCards()) {
			stack = 1;
		} else {
			if (DiscardStack.size() > 0) {
				stack = 0;
			}
		}

		int rnd = rand(0, 2);
		if (assets.DIFFICULTY.equals("Easy")) {
			stack = rand(0, 1);
			if (stack == 1 && DiscardStack.size() <= 0) {
				stack = 0;
			}
		} else if (assets.DIFFICULTY.equals("Normal")) {
			if (rnd == 0 || rnd == 1) {
				stack = rand(0, 1);
			}
			if (stack == 1 && DiscardStack.size() <= 0) {
				stack = 0;
			}
		}

		if (stack == 0) {
			addPlayerCard_FromStockStack(4);
		} else {
			addPlayerCard_FromDiscardStack(4);
		}

		assets.sfx_cardSlide[rand(0, 4)].play(assets.NUM_SOUND_BARS / 10f);
	}

	/**
	 * Easy selects a random index 0..3. Normal does the same two times in three and otherwise asks
	 * simulate_discard. Other difficulties always use simulate_discard. The discarded card's
	 * rotation resets to 0 from the 90° of the side hand.
	 */
	private void player4Discard() {
		int rnd = rand(0, 2);
		if (assets.DIFFICULTY.equals("Easy")) {
			animationCards[Player4Stack.get(rand(0, 3))].setSelected(true);
		} else if (assets.DIFFICULTY.equals("Normal")) {
			if (rnd == 0 || rnd == 1) {
				animationCards[Player4Stack.get(rand(0, 3))]
						.setSelected(true);
			} else {
				animationCards[Player4Stack.get(simulate_discard(4))]
						.setSelected(true);
			}
		} else {
			animationCards[Player4Stack.get(simulate_discard(4))]
					.setSelected(true);
		}

		for (int i = Player4Stack.size() - 1; i >= 0; i--) {
			if (animationCards[Player4Stack.get(i)].isSelected()) {
				assets.sfx_cardSlide[rand(0, 4)]
						.play(assets.NUM_SOUND_BARS / 10f);
				float toX = discardStackPosition.x;
				float toY = discardStackPosition.y
						+ (DiscardStack.size()
						* assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
				float goalRotation = 0;
				float delay = 0.05f;
				float cW = animationCards[Player4Stack.get(i)].getWidth();
				float cH = animationCards[Player4Stack.get(i)].getHeight();
				float nW = assets.CARDWIDTH_PLAYFIELD;
				float nH = assets.CARDHEIGHT_PLAYFIELD;
				animationCards[Player4Stack.get(i)].moveTo(toX, toY,
						goalRotation, delay);
				animationCards[Player4Stack.get(i)].setChangeSizeAnimation(cW,
						cH, nW, nH, delay, false);
				animationCards[Player4Stack.get(i)].setSelected(false);
				DiscardStack.add(Player4Stack.get(i));
				Player4Stack.remove(Player4Stack.get(i));
				break;
			}
		}

		lastCardWasFromDiscardStack = false;
		playerAlterStack(4);
	}

	/**
	 * Takes a card from the stock (0) or the discard pile (any other value), hides the draw and
	 * knock buttons and enters PLAYER_1_DRAWING, which update turns into PLAYER_1_WAIT_DISCARD on
	 * the next frame.
	 */
	private void player1DrawCard(int stack) {
		if (stack == 0) {
			addPlayerCard_FromStockStack(1);
		} else {
			addPlayerCard_FromDiscardStack(1);
		}

		didPlayerDrawCard = true;

		btnDraw.setAnimating_fadeOut(0.15f, 0f);
		btnKnock.setAnimating_fadeOut(0.15f, 0f);

		assets.sfx_cardSlide[rand(0, 4)].play(assets.NUM_SOUND_BARS / 10f);
		setPlayState(PlayState.PLAYER_1_DRAWING);
	}

	/**
	 * Moves the selected card of player 1's hand to the discard pile with its current rotation at
	 * table size, re-lays the hand and starts the delay before player 2. The discard button shows
	 * only with exactly one card selected, and a drop on the pile selects the dragged card before
	 * calling this.
	 */
	private void player1DiscardCard() {
		for (int i = Player1Stack.size() - 1; i >= 0; i--) {
			if (animationCards[Player1Stack.get(i)].isSelected()) {
				assets.sfx_cardSlide[rand(0, 4)].play(assets.NUM_SOUND_BARS / 10f);
				float toX = discardStackPosition.x;
				float toY = discardStackPosition.y + (DiscardStack.size() * assets.CARDHEIGHT_PLAYFIELD * 0.0025f);
				float goalRotation = animationCards[Player1Stack.get(i)]
						.getRotation();
				float delay = 0.05f;
				float cW = animationCards[Player1Stack.get(i)].getWidth();
				float cH = animationCards[Player1Stack.get(i)].getHeight();
				float nW = assets.CARDWIDTH_PLAYFIELD;
				float nH = assets.CARDHEIGHT_PLAYFIELD;
				animationCards[Player1Stack.get(i)].moveTo(toX, toY,
						goalRotation, delay);
				animationCards[Player1Stack.get(i)].setChangeSizeAnimation(cW,
						cH, nW, nH, delay, false);
				animationCards[Player1Stack.get(i)].setSelected(false);
				DiscardStack.add(Player1Stack.get(i));
				Player1Stack.remove(Player1Stack.get(i));

				break;
			}
		}

		didPlayerDiscardCard = true;

		lastCardWasFromDiscardStack = false;

		btnDiscard.setAnimating_fadeOut(0.15f, 0f);

		playerAlterStack(1);

		setPlayState(PlayState.PLAYER_1_DISCARDING);
	}

	/**
	 * Records the first knock only; a later call leaves the knocker unchanged but still places the
	 * marker again and fades it in. A knock by player 1 hides the buttons and starts player 2's
	 * draw at once, while computer knocks leave the state change to their turn method.
	 */
	private void playerKnock(int who) {
		Gdx.app.log("test", "Knock " + who);
		if (!didSomeOneKnock) {
			didSomeOneKnock = true;
			didSomeOneKnock_who = who;

			timer = 0f;

			if (who == 1) {
				btnDraw.setAnimating_fadeOut(0.15f, 0f);
				btnKnock.setAnimating_fadeOut(0.15f, 0f);

				player2Draw();

				setPlayState(PlayState.PLAYER_2_DRAWING);
			}
		}

		if (didSomeOneKnock) {
			if (didSomeOneKnock_who == 1) {
				// The marker goes just under player 1's score, just above player 2's score, or at
				// mid-height beside the left or right hand for players 3 and 4; both the resting
				// origin and the current position are set.
				imgSomeOneKnocked.setOrigX((assets.V_GAMEWIDTH - imgSomeOneKnocked
						.getOrigWidth()) * 0.5f);
				imgSomeOneKnocked.setOrigY(sumPlacePlayer1.getY()
						- imgSomeOneKnocked.getOrigHeight());

				imgSomeOneKnocked.setX((assets.V_GAMEWIDTH - imgSomeOneKnocked
						.getOrigWidth()) * 0.5f);
				imgSomeOneKnocked.setY(sumPlacePlayer1.getY()
						- imgSomeOneKnocked.getOrigHeight());

			} else if (didSomeOneKnock_who == 2) {
				imgSomeOneKnocked.setOrigX((assets.V_GAMEWIDTH - imgSomeOneKnocked
						.getOrigWidth()) * 0.5f);
				imgSomeOneKnocked.setOrigY(sumPlacePlayer2.getY()
						+ imgSomeOneKnocked.getOrigHeight());

				imgSomeOneKnocked.setX((assets.V_GAMEWIDTH - imgSomeOneKnocked
						.getOrigWidth()) * 0.5f);
				imgSomeOneKnocked.setY(sumPlacePlayer2.getY()
						+ imgSomeOneKnocked.getOrigHeight());
			} else if (didSomeOneKnock_who == 3) {
				imgSomeOneKnocked.setOrigX((0.0f + imgSomeOneKnocked
						.getOrigWidth() * 0.5f));
				imgSomeOneKnocked.setOrigY((assets.V_GAMEHEIGHT - imgSomeOneKnocked
						.getOrigHeight()) * 0.5f
						- (imgSomeOneKnocked.getOrigHeight() * 0.15f));

				imgSomeOneKnocked.setX((0.0f + imgSomeOneKnocked
						.getOrigWidth() * 0.5f));
				imgSomeOneKnocked.setY((assets.V_GAMEHEIGHT - imgSomeOneKnocked
						.getOrigHeight()) * 0.5f
						- (imgSomeOneKnocked.getOrigHeight() * 0.15f));
			} else if (didSomeOneKnock_who == 4) {
				imgSomeOneKnocked.setOrigX((assets.V_GAMEWIDTH - imgSomeOneKnocked
						.getOrigWidth() * 1.5f));
				imgSomeOneKnocked.setOrigY((assets.V_GAMEHEIGHT - imgSomeOneKnocked
						.getOrigHeight()) * 0.5f
						- (imgSomeOneKnocked.getOrigHeight() * 0.15f));

				imgSomeOneKnocked.setX((assets.V_GAMEWIDTH - imgSomeOneKnocked
						.getOrigWidth() * 1.5f));
				imgSomeOneKnocked.setY((assets.V_GAMEHEIGHT - imgSomeOneKnocked
						.getOrigHeight()) * 0.5f
						- (imgSomeOneKnocked.getOrigHeight() * 0.15f));
			}

			imgSomeOneKnocked.setAnimating_fadeIn(0.15f, 0f);
		}
	}

	// <editor-fold defaultstate="collapsed" desc="touchUp">

	private void player1SelectCard_touchDown(float fingerX, float fingerY) {

		// Scans from the last card, which is drawn on top, so a touch on overlapping cards goes to
		// the visible one.
		for (int i = Player1Stack.size() - 1; i >= 0; i--) {
			float cardX = animationCards[Player1Stack.get(i)].getX();
			float cardY = animationCards[Player1Stack.get(i)].getY();
			float cardWidth = animationCards[Player1Stack.get(i)].getWidth();
			float cardHeight = animationCards[Player1Stack.get(i)].getHeight();

			if (fingerX >= cardX && fingerX <= cardX + cardWidth) {
				if (fingerY >= cardY && fingerY <= cardY + cardHeight) {
					// get top most card. check if it is touched by one finger.
					animationCards[Player1Stack.get(i)]
							.setTouched(!animationCards[Player1Stack.get(i)].isTouched());
					deltaPosition
							.set(animationCards[Player1Stack.get(i)].getX() - fingerX,
									animationCards[Player1Stack.get(i)].getY()
											- fingerY);
					break;
				}
			}
		}
	}

	/**
	 * Handles a tap on player 1's hand using the top card under the finger. An unselected card
	 * that was marked touched at touch down becomes the only selected card and rises to the
	 * selected line while the others drop; any other card under the finger is lowered and
	 * deselected. The touch marks on all dealt cards are then cleared.
	 */
	private void player1SelectCard_touchUp(float fingerX, float fingerY) {
		int i;
		for (i = Player1Stack.size() - 1; i >= 0; i--) {
			float cardX = animationCards[Player1Stack.get(i)].getX();
			float cardY = animationCards[Player1Stack.get(i)].getY();
			float cardWidth = animationCards[Player1Stack.get(i)].getWidth();
			float cardHeight = animationCards[Player1Stack.get(i)].getHeight();
			if (!animationCards[Player1Stack.get(i)].isSelected()
					&& animationCards[Player1Stack.get(i)].isTouched()) {
				if (fingerX >= cardX && fingerX <= cardX + cardWidth) {
					if (fingerY >= cardY && fingerY <= cardY + cardHeight) {
						assets.sfx_selectCard.play((assets.NUM_SOUND_BARS / 10f) * 0.35f);

						int id = Player1Stack.get(i);
						float fromX = animationCards[id].getX();
						float fromY = animationCards[id].getY();
						float toX = animationCards[id].getX();
						float toY = playerStackPositionSelected.y;
						float goalRotation = animationCards[id]
								.getRotation();
						animationCards[id].moveTo(id, true, fromX, fromY,
								toX, toY, goalRotation,
								assets.DURATION_CARD_SELECT, 0.05f);
						animationCards[id].setSelected(true);

						for (int j = 0; j < Player1Stack.size(); j++) {
							if (j != i) {
								id = Player1Stack.get(j);
								fromX = animationCards[id].getX();
								fromY = animationCards[id].getY();
								toX = animationCards[id].getX();
								toY = playerStackPosition.y;
								goalRotation = animationCards[id]
										.getRotation();
								animationCards[id]
										.moveTo(id, true, fromX, fromY, toX,
												toY, goalRotation,
												assets.DURATION_CARD_SELECT,
												0.05f);
								animationCards[id].setSelected(false);
							}
						}
						alterButtons();
						break;
					}
				}
			} else {
				if (fingerX >= cardX && fingerX <= cardX + cardWidth) {
					if (fingerY >= cardY && fingerY <= cardY + cardHeight) {
						assets.sfx_deSelectCard.play((assets.NUM_SOUND_BARS / 10f) * 0.35f);

						int id = Player1Stack.get(i);
						float fromX = animationCards[id].getX();
						float fromY = animationCards[id].getY();
						float toX = animationCards[id].getX();
						float toY = playerStackPosition.y;
						float goalRotation = animationCards[id].getRotation();
						animationCards[id].moveTo(id, true, fromX, fromY, toX,
								toY, goalRotation, assets.DURATION_CARD_SELECT,
								0.05f);
						animationCards[id].setSelected(false);
						alterButtons();
						break;
					}
				}
			}
		}
		for (i = 0; i < maxAmountOfCards; i++) {
			animationCards[i].setTouched(false);
		}
	}

	/**
	 * Starts a drag for the first card in hand order that is marked touched. If no card is marked,
	 * isDragging stays false and the release is handled as a tap.
	 */
	private void setDragCard() {
		int i;
		for (i = 0; i < Player1Stack.size(); i++) {
			if (animationCards[Player1Stack.get(i)].isTouched()) {
				animationCards[Player1Stack.get(i)].setDragging(true);
				dragCardOrigPosition.set(
						animationCards[Player1Stack.get(i)].getX(),
						animationCards[Player1Stack.get(i)].getY());
				isDragging = true;
				break;
			}
		}
		for (i = 0; i < maxAmountOfCards; i++) {
			animationCards[i].setTouched(false);
		}
	}

	/**
	 * Moves the dragged card with the finger, resizes it when it crosses between hand and table,
	 * and swaps it with a neighbour it overlaps. Overlap uses narrow boxes: the dragged card's box
	 * is 20% of its width at its own position, while the other cards get strips 20% wide spanning
	 * the whole screen height, so only their horizontal position counts.
	 */
	public void dragCard(float fingerX, float fingerY) {
		boolean shouldSwitchPosition = false;
		int dragCardPosInList = -1;
		int cardToSwitchWithInList = -1;
		ArrayList<Integer> Player1Stack_Save = new ArrayList<Integer>();
		int i;

		for (i = 0; i < Player1Stack.size(); i++) {
			if (animationCards[Player1Stack.get(i)].isDragging()) {
				animationCards[Player1Stack.get(i)]
						.getColissionRect()
						.set(animationCards[Player1Stack.get(i)].getX(),
								animationCards[Player1Stack.get(i)].getY(),
								0.20f
								* animationCards[Player1Stack.get(i)]
										.getWidth(),
								animationCards[Player1Stack.get(i)].getHeight());
			} else {
				animationCards[Player1Stack.get(i)]
						.getColissionRect()
						.set(animationCards[Player1Stack.get(i)].getX(), 0,
								0.20f
								* animationCards[Player1Stack.get(i)]
										.getWidth(), assets.V_GAMEHEIGHT);
			}
		}

		// The dragged card is searched among all dealt cards; the first one found is handled and
		// the loop stops.
		for (i = 0; i < maxAmountOfCards; i++) {
			if (animationCards[i].isDragging()) {
				// reposition
				animationCards[i].setX(deltaPosition.x + fingerX);
				animationCards[i].setY(deltaPosition.y + fingerY);

				// resize
				if (animationCards[i].getY() <= (discardStackPosition.y
						- (assets.CARDHEIGHT_PLAYFIELD * 0.5f))
						&& animationCards[i].isOnBoard()) {
					// Below half a table card under the discard pile's y the card shrinks to hand
					// size; above that line it grows to table size and every other selected card
					// is lowered, so the dragged card is the only selected one when it is dropped
					// on the pile.
					animationCards[i].setChangeSizeAnimation(
							assets.CARDWIDTH_PLAYFIELD,
							assets.CARDHEIGHT_PLAYFIELD,
							assets.CARDWIDTH_HAND, assets.CARDHEIGHT_HAND,
							0.2f, 0.05f, false);
					animationCards[i].setIsOnBoard(false);
				}

				// reset board
				if (animationCards[i].getY() >= (discardStackPosition.y
						- (assets.CARDHEIGHT_PLAYFIELD * 0.5f))
						&& !animationCards[i].isOnBoard()) {
					animationCards[i].setChangeSizeAnimation(
							assets.CARDWIDTH_HAND, assets.CARDHEIGHT_HAND,
							assets.CARDWIDTH_PLAYFIELD,
							assets.CARDHEIGHT_PLAYFIELD, 0.2f, 0.05f, false);
					animationCards[i].setIsOnBoard(true);

					for (int c = 0; c < maxAmountOfCards; c++) {
						if (c != i) {
							if (animationCards[c].isSelected()) {
								int id = animationCards[c].getRealID();
								float fromX = animationCards[c].getX();
								float fromY = animationCards[c].getY();
								float toX = animationCards[c].getX();
								float toY = playerStackPosition.y;
								float goalRotation = animationCards[c]
										.getRotation();
								animationCards[c].moveTo(id, true, fromX,
										fromY, toX, toY, goalRotation,
										assets.DURATION_CARD_SELECT, 0.05f);
								animationCards[c].setSelected(false);
							}
						}
					}
					alterButtons();
				}

				// switch cards in players hand
				for (int j = 0; j < Player1Stack.size(); j++) {
					// A swap is animated only with a direct neighbour that is not already moving:
					// the neighbour slides one hand spacing toward the dragged card's old slot,
					// and the hand is copied for the rebuild below.
					if (animationCards[i].getRealID() != animationCards[Player1Stack
							.get(j)].getRealID()) {
						if (!animationCards[Player1Stack.get(j)]
								.shouldAnimateSwitchPosition()) {
							if (Intersector
									.overlaps(
											animationCards[i]
													.getColissionRect(),
											animationCards[Player1Stack
													.get(j)]
													.getColissionRect())) {
								for (int k = 0; k < Player1Stack.size(); k++) {
									if (animationCards[Player1Stack.get(k)]
											.isDragging()) {
										dragCardPosInList = k;
										break;
									}
								}
								cardToSwitchWithInList = j;

								// animate card switch, only for neighbouring cards
								if (dragCardPosInList == cardToSwitchWithInList + 1
										|| dragCardPosInList == cardToSwitchWithInList - 1) {
									if (cardToSwitchWithInList > dragCardPosInList) {
										animationCards[Player1Stack.get(j)]
												.moveTo(animationCards[Player1Stack
														.get(j)].getX()
														- assets.CARD_SPACING_HORIZONTAL_HAND,
														animationCards[Player1Stack
																.get(j)].getY(),
																animationCards[Player1Stack
																		.get(j)]
																		.getRotation(),
																		0.1f, 0f);
									} else {
										animationCards[Player1Stack.get(j)]
												.moveTo(animationCards[Player1Stack
														.get(j)].getX()
														+ assets.CARD_SPACING_HORIZONTAL_HAND,
														animationCards[Player1Stack
																.get(j)].getY(),
																animationCards[Player1Stack
																		.get(j)]
																		.getRotation(),
																		0.1f, 0f);
									}
									animationCards[Player1Stack.get(j)]
											.setShouldAnimateSwitchPosition(true);

									for (int k = Player1Stack_Save.size() - 1; k >= 0; k--) {
										Player1Stack_Save.remove(k);
									}

									for (int k = 0; k < Player1Stack.size(); k++) {
										Player1Stack_Save.add(Player1Stack
												.get(k));
									}

									shouldSwitchPosition = true;
								}
								break;
							}
						}
					}
				}
				break;
			}
		}

		// Rebuilds Player1Stack with the two positions exchanged. For [A, B, C, D], dragging B
		// (index 1) over C (index 2) adds A, then C, then B, then D, giving [A, C, B, D]; dragging
		// C over B takes the else branch and gives the same result.
		if (shouldSwitchPosition) {
			for (i = Player1Stack.size() - 1; i >= 0; i--) {
				Player1Stack.remove(i);
			}

			if (cardToSwitchWithInList > dragCardPosInList) {
				for (i = 0; i < dragCardPosInList; i++) {
					Player1Stack
							.add(animationCards[Player1Stack_Save.get(i)]
									.getRealID());
				}
				Player1Stack
						.add(animationCards[Player1Stack_Save
								.get(cardToSwitchWithInList)].getRealID());
				Player1Stack
						.add(animationCards[Player1Stack_Save
								.get(dragCardPosInList)].getRealID());
				for (i = cardToSwitchWithInList + 1; i < Player1Stack_Save
						.size(); i++) {
					Player1Stack
							.add(animationCards[Player1Stack_Save.get(i)]
									.getRealID());
				}
			} else {
				for (i = 0; i < cardToSwitchWithInList; i++) {
					Player1Stack
							.add(animationCards[Player1Stack_Save.get(i)]
									.getRealID());
				}
				Player1Stack
						.add(animationCards[Player1Stack_Save
								.get(dragCardPosInList)].getRealID());
				Player1Stack
						.add(animationCards[Player1Stack_Save
								.get(cardToSwitchWithInList)].getRealID());
				for (i = dragCardPosInList + 1; i < Player1Stack_Save.size(); i++) {
					Player1Stack
							.add(animationCards[Player1Stack_Save.get(i)]
									.getRealID());
				}
			}

			dragCardOrigPosition.x = animationCards[Player1Stack_Save
					.get(cardToSwitchWithInList)].getX();
		}
	}

	/**
	 * Ends a drag. A release inside the discard pile's rectangle selects the dragged card and
	 * discards it; otherwise the hand is re-laid, which slides the dragged card back into its
	 * slot.
	 */
	private void dragCard_touchUp(float fingerX, float fingerY) {
		isDragging = false;
		boolean shouldDiscard = false;
		for (int i = 0; i < Player1Stack.size(); i++) {
			if (animationCards[Player1Stack.get(i)].isDragging()) {
				if (fingerX >= discardStackPosition.x) {
					if (fingerX <= discardStackPosition.x
							+ assets.CARDWIDTH_PLAYFIELD) {
						if (fingerY >= discardStackPosition.y) {
							if (fingerY <= discardStackPosition.y
									+ assets.CARDHEIGHT_PLAYFIELD) {
								// touch up position is over discard pile
								animationCards[Player1Stack.get(i)]
										.setSelected(true);
								shouldDiscard = true;
							}
						}
					}
				}
			}

			animationCards[Player1Stack.get(i)].setIsOnBoard(false);
			animationCards[Player1Stack.get(i)].setDragging(false);
		}

		if (shouldDiscard) {
			player1DiscardCard();
		}

		playerAlterStack(1);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="alterStack">
	private void playerAlterStack(int stack) {
		// Lays out a hand by index. Players 1 and 2 spread horizontally from a start x that moves
		// left as the hand grows, with 1.85 in place of 1.25 for four cards; for a width of 480
		// and a hand card width of 100, three cards give startX 305 and a first x of 152.5, and
		// four cards give 265 and 132.5. Players 3 and 4 stack vertically at the left and right
		// edges, rotated 90 degrees and half off-screen.
		float startY;
		float startX;
		if (stack == 1) {
			float goalRotation = 0;
			float delay = 0.05f;
			int c = 0;

			startX = assets.V_GAMEWIDTH
					- ((Player1Stack.size() - 1.25f) * assets.CARDWIDTH_HAND);
			if (Player1Stack.size() == 4) {
				startX = assets.V_GAMEWIDTH
						- ((Player1Stack.size() - 1.85f) * assets.CARDWIDTH_HAND);
			}

			for (int i = 0; i < Player1Stack.size(); i++) {
				float toX = (0.5f * startX) + (c * assets.CARD_SPACING_HORIZONTAL_HAND);

				float toY;
				// A selected card keeps its raised position after a re-layout.
				if (animationCards[Player1Stack.get(i)].isSelected()) {
					toY = playerStackPositionSelected.y;
				} else {
					toY = playerStackPosition.y;
				}

				animationCards[Player1Stack.get(i)].moveTo(toX, toY,
						goalRotation, assets.DURATION_CARD_TO_TABLE, delay);
				animationCards[Player1Stack.get(i)].setChangeSizeAnimation(
						animationCards[Player1Stack.get(i)].getWidth(),
						animationCards[Player1Stack.get(i)].getHeight(),
						assets.CARDWIDTH_HAND, assets.CARDHEIGHT_HAND, 0.05f,
						false);
				c++;
			}

			// Re-scores player 1 so the label follows every change to the hand.
			player1CountCards();

		} else if (stack == 2) {
			float goalRotation = 0;

			startX = assets.V_GAMEWIDTH
					- ((Player2Stack.size() - 1.25f) * assets.CARDWIDTH_PLAYFIELD);
			if (Player2Stack.size() == 4) {
				startX = assets.V_GAMEWIDTH
						- ((Player2Stack.size() - 1.85f) * assets.CARDWIDTH_PLAYFIELD);
			}

			float delay = 0.05f;
			int c = 0;
			for (int i = 0; i < Player2Stack.size(); i++) {
				float toX = (0.5f * startX) + (c * assets.CARD_SPACING_HORIZONTAL_PLAYFIELD);
				float toY = player2StackPosition.y;
				animationCards[Player2Stack.get(i)].moveTo(toX, toY,
						goalRotation, assets.DURATION_CARD_TO_TABLE, delay);
				c++;
			}
		} else if (stack == 3) {
			startY = assets.V_GAMEHEIGHT
					- ((Player3Stack.size() - 1.25f) * assets.CARDHEIGHT_PLAYFIELD);

			if (Player3Stack.size() == 4) {
				startY = assets.V_GAMEHEIGHT
						- ((Player3Stack.size() - 1.85f) * assets.CARDHEIGHT_PLAYFIELD);
			}
			float goalRotation = 0;
			float delay = 0.05f;
			int c = 0;
			for (int i = 0; i < Player3Stack.size(); i++) {
				goalRotation = 90f;
				float toX = 0 - (assets.CARDWIDTH_PLAYFIELD * 0.5f);
				float toY = (0.5f * startY) + (c * assets.CARD_SPACING_VERTICAL_PLAYFIELD);
				animationCards[Player3Stack.get(i)].moveTo(toX, toY,
						goalRotation, assets.DURATION_CARD_TO_TABLE, delay);

				if (Player3Stack.size() == 3
						|| (Player3Stack.size() == 4 && i < 3)) {
					animationCards[Player3Stack.get(i)].alterMinVel();
				}
				c++;
			}
		} else if (stack == 4) {
			startY = assets.V_GAMEHEIGHT
					- ((Player4Stack.size() - 1.25f) * assets.CARDHEIGHT_PLAYFIELD);
			if (Player4Stack.size() == 4) {
				startY = assets.V_GAMEHEIGHT
						- ((Player4Stack.size() - 1.85f) * assets.CARDHEIGHT_PLAYFIELD);
			}
			float goalRotation = 0;
			float delay = 0.05f;
			int c = 0;
			for (int i = 0; i < Player4Stack.size(); i++) {
				goalRotation = 90f;
				float toX = assets.V_GAMEWIDTH - (assets.CARDWIDTH_PLAYFIELD * 0.5f);
				float toY = (0.5f * startY) + (c * assets.CARD_SPACING_VERTICAL_PLAYFIELD);
				animationCards[Player4Stack.get(i)].moveTo(toX, toY,
						goalRotation, assets.DURATION_CARD_TO_TABLE, delay);

				if (Player4Stack.size() == 3
						|| (Player4Stack.size() == 4 && i < 3)) {
					animationCards[Player4Stack.get(i)].alterMinVel();
				}
				c++;
			}
		}
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="countCards">
	private float player1CountCards() {
		// Scores player 1's hand and updates its label. For each of four suit codes it sums
		// getValue into one of two running slots, and a slot is never replaced by a smaller sum,
		// so the larger slot ends as the best suit. For example, suit sums of 21, 5, 0 and 0 give
		// slots 21 and 5, the label "21 / 5" and a result of 21.
		int sum1 = 0;
		int sum2 = 0;
		boolean threeOfAKind = false;

		for (int m = 0; m < 4; m++) {
			char searchSuit = 'x';
			int sumOfCurrentSearchSuit = 0;
			if (m == 0) {
				searchSuit = 'a';
			}
			if (m == 1) {
				searchSuit = 'b';
			}
			if (m == 2) {
				searchSuit = 'c';
			}
			if (m == 3) {
				searchSuit = 'd';
			}

			for (int i = 0; i < Player1Stack.size(); i++) {
				if (animationCards[Player1Stack.get(i)].getColor() == searchSuit) {
					sumOfCurrentSearchSuit += animationCards[Player1Stack
							.get(i)].getValue();
				}
			}

			if (sum1 == 0) {
				sum1 = sumOfCurrentSearchSuit;
			} else if (sum2 == 0) {
				sum2 = sumOfCurrentSearchSuit;
			} else {
				if (sumOfCurrentSearchSuit > sum1) {
					if (sum1 > sum2) {
						sum2 = sum1;
					}
					sum1 = sumOfCurrentSearchSuit;
				} else if (sumOfCurrentSearchSuit > sum2) {
					if (sum2 > sum1) {
						sum1 = sum2;
					}
					sum2 = sumOfCurrentSearchSuit;
				}
			}
		}

		float sum1Float = sum1;
		float sum2Float = sum2;

		// With the three-of-a-kind rule on, cards matching the first card's getFakeValue are
		// counted, and three or more set the display slots to 0 and -10, which the label shows as
		// a red 30.5. The result still uses the suit sums saved above: a suit of 31 or more keeps
		// its value, otherwise the result is 30.5.
		if (assets.THREE_OF_A_KIND && Player1Stack.size() > 0) {
			int searchVal = animationCards[Player1Stack.get(0)].getFakeValue();
			int numSearchVal = 1;
			for (int i = 1; i < Player1Stack.size(); i++) {
				if (animationCards[Player1Stack.get(i)].getFakeValue() == searchVal) {
					numSearchVal++;
				}
			}

			if (numSearchVal >= 3) {
				threeOfAKind = true;
			}

			if (threeOfAKind) {
				sum1 = 0;
				sum2 = -10;
			}
		}
		String str;
		// Two positive slots show as "sum1 / sum2" on a plate 1.5 times as wide, and one slot
		// shows as a single number; the plate is centred again after each width change.
		if (sum1 > 0 && sum2 > 0) {
			str = "" + sum1 + " / " + sum2;
			sumPlacePlayer1.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1.5f);
			sumPlacePlayer1.setX((assets.V_GAMEWIDTH - sumPlacePlayer1
					.getWidth()) * 0.5f);
		} else if (sum1 > 0) {
			str = "" + sum1;
			sumPlacePlayer1.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer1.setX((assets.V_GAMEWIDTH - sumPlacePlayer1
					.getWidth()) * 0.5f);
		} else {
			if (threeOfAKind) {
				str = "30.5";
			} else {
				str = "" + sum2;
			}
			sumPlacePlayer1.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer1.setX((assets.V_GAMEWIDTH - sumPlacePlayer1
					.getWidth()) * 0.5f);
		}
		sumPlacePlayer1.setText(str);

		sumPlacePlayer1.setIsShowing(true);

		// Green marks a slot of 31 or more, and red marks the three-of-a-kind pair of 0 and -10.
		if (sum1 >= 31 || sum2 >= 31) {
			sumPlacePlayer1.setTextColorGreen();
		} else {
			if (sum1 == 0 && sum2 == -10) {
				sumPlacePlayer1.setTextColorRed();

			} else {
				sumPlacePlayer1.resetTextColor();
			}
		}

		if (threeOfAKind) {
			if (sum1Float >= 31f) {

			} else if (sum2Float >= 31f) {
				sum1Float = sum2Float;
			} else {
				sum1Float = 30.5f;
			}
		} else {
			// Without three of a kind the result is the larger slot; when the slots are equal,
			// sum2 gives the same value.
			if (sum1Float > sum2Float) {

			} else {
				sum1Float = sum2Float;
			}
		}

		return sum1Float;
	}

	/**
	 * Same scoring as player1CountCards for player 2's hand. The computer-player simulations also
	 * call it, so its label changes while trial hands are scored, but draw shows this label only
	 * in the game-over states.
	 */
	private float player2CountCards() {
		int sum1 = 0;
		int sum2 = 0;
		boolean threeOfAKind = false;

		for (int m = 0; m < 4; m++) {
			char searchSuit = 'x';
			int sumOfCurrentSearchSuit = 0;
			if (m == 0) {
				searchSuit = 'a';
			}
			if (m == 1) {
				searchSuit = 'b';
			}
			if (m == 2) {
				searchSuit = 'c';
			}
			if (m == 3) {
				searchSuit = 'd';
			}

			for (int i = 0; i < Player2Stack.size(); i++) {
				if (animationCards[Player2Stack.get(i)].getColor() == searchSuit) {
					sumOfCurrentSearchSuit += animationCards[Player2Stack
							.get(i)].getValue();
				}
			}

			if (sum1 == 0) {
				sum1 = sumOfCurrentSearchSuit;
			} else if (sum2 == 0) {
				sum2 = sumOfCurrentSearchSuit;
			} else {
				if (sumOfCurrentSearchSuit > sum1) {
					if (sum1 > sum2) {
						sum2 = sum1;
					}
					sum1 = sumOfCurrentSearchSuit;
				} else if (sumOfCurrentSearchSuit > sum2) {
					if (sum2 > sum1) {
						sum1 = sum2;
					}
					sum2 = sumOfCurrentSearchSuit;
				}
			}
		}

		float sum1Float = sum1;
		float sum2Float = sum2;

		if (assets.THREE_OF_A_KIND && Player2Stack.size() > 0) {
			int searchVal = animationCards[Player2Stack.get(0)].getFakeValue();
			int numSearchVal = 1;
			for (int i = 1; i < Player2Stack.size(); i++) {
				if (animationCards[Player2Stack.get(i)].getFakeValue() == searchVal) {
					numSearchVal++;
				}
			}

			if (numSearchVal >= 3) {
				threeOfAKind = true;
			}

			if (threeOfAKind) {
				sum1 = 0;
				sum2 = -10;
			}
		}
		String str;
		if (sum1 > 0 && sum2 > 0) {
			str = "" + sum1 + " / " + sum2;
			sumPlacePlayer2.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1.5f);
			sumPlacePlayer2.setX((assets.V_GAMEWIDTH - sumPlacePlayer2
					.getWidth()) * 0.5f);
		} else if (sum1 > 0) {
			str = "" + sum1;
			sumPlacePlayer2.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer2.setX((assets.V_GAMEWIDTH - sumPlacePlayer2
					.getWidth()) * 0.5f);
		} else {
			if (threeOfAKind) {
				str = "30.5";
			} else {
				str = "" + sum2;
			}
			sumPlacePlayer2.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer2.setX((assets.V_GAMEWIDTH - sumPlacePlayer2
					.getWidth()) * 0.5f);
		}
		sumPlacePlayer2.setText(str);

		sumPlacePlayer2.setIsShowing(true);

		if (sum1 >= 31 || sum2 >= 31) {
			sumPlacePlayer2.setTextColorGreen();
		} else {
			if (sum1 == 0 && sum2 == -10) {
				sumPlacePlayer2.setTextColorRed();
			} else {
				sumPlacePlayer2.resetTextColor();

			}
		}

		if (threeOfAKind) {
			if (sum1Float >= 31f) {

			} else if (sum2Float >= 31f) {
				sum1Float = sum2Float;
			} else {
				sum1Float = 30.5f;
			}
		} else {
			if (sum1Float > sum2Float) {

			} else {
				sum1Float = sum2Float;
			}
		}
		return sum1Float;
	}

	/**
	 * Same scoring for player 3's hand, with the label set in from the left edge by 15% of its
	 * width.
	 */
	private float player3CountCards() {
		int sum1 = 0;
		int sum2 = 0;
		boolean threeOfAKind = false;

		for (int m = 0; m < 4; m++) {
			char searchSuit = 'x';
			int sumOfCurrentSearchSuit = 0;
			if (m == 0) {
				searchSuit = 'a';
			}
			if (m == 1) {
				searchSuit = 'b';
			}
			if (m == 2) {
				searchSuit = 'c';
			}
			if (m == 3) {
				searchSuit = 'd';
			}

			for (int i = 0; i < Player3Stack.size(); i++) {
				if (animationCards[Player3Stack.get(i)].getColor() == searchSuit) {
					sumOfCurrentSearchSuit += animationCards[Player3Stack
							.get(i)].getValue();
				}
			}

			if (sum1 == 0) {
				sum1 = sumOfCurrentSearchSuit;
			} else if (sum2 == 0) {
				sum2 = sumOfCurrentSearchSuit;
			} else {
				if (sumOfCurrentSearchSuit > sum1) {
					if (sum1 > sum2) {
						sum2 = sum1;
					}
					sum1 = sumOfCurrentSearchSuit;
				} else if (sumOfCurrentSearchSuit > sum2) {
					if (sum2 > sum1) {
						sum1 = sum2;
					}
					sum2 = sumOfCurrentSearchSuit;
				}
			}
		}
		float sum1Float = sum1;
		float sum2Float = sum2;

		if (assets.THREE_OF_A_KIND && Player3Stack.size() > 0) {
			int searchVal = animationCards[Player3Stack.get(0)].getFakeValue();
			int numSearchVal = 1;
			for (int i = 1; i < Player3Stack.size(); i++) {
				if (animationCards[Player3Stack.get(i)].getFakeValue() == searchVal) {
					numSearchVal++;
				}
			}

			if (numSearchVal >= 3) {
				threeOfAKind = true;
			}

			if (threeOfAKind) {
				sum1 = 0;
				sum2 = -10;
			}
		}
		String str;
		if (sum1 > 0 && sum2 > 0) {
			str = "" + sum1 + " / " + sum2;
			sumPlacePlayer3.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1.5f);
			sumPlacePlayer3.setX(0 + sumPlacePlayer3.getWidth() * 0.15f);
		} else if (sum1 > 0) {
			str = "" + sum1;
			sumPlacePlayer3.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer3.setX(0 + sumPlacePlayer3.getWidth() * 0.15f);
		} else {
			if (threeOfAKind) {
				str = "30.5";
			} else {
				str = "" + sum2;
			}
			sumPlacePlayer3.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer3.setX(0 + sumPlacePlayer3.getWidth() * 0.15f);
		}
		sumPlacePlayer3.setText(str);

		sumPlacePlayer3.setIsShowing(true);

		if (sum1 >= 31 || sum2 >= 31) {
			sumPlacePlayer3.setTextColorGreen();
		} else {
			if (sum1 == 0 && sum2 == -10) {
				sumPlacePlayer3.setTextColorRed();
			} else {
				sumPlacePlayer3.resetTextColor();
			}
		}

		if (threeOfAKind) {
			if (sum1Float >= 31f) {

			} else if (sum2Float >= 31f) {
				sum1Float = sum2Float;
			} else {
				sum1Float = 30.5f;
			}
		} else {
			if (sum1Float > sum2Float) {

			} else {
				sum1Float = sum2Float;
			}
		}
		return sum1Float;
	}

	/**
	 * Same scoring for player 4's hand, with the label set 1.15 label widths in from the right
	 * edge.
	 */
	private float player4CountCards() {
		int sum1 = 0;
		int sum2 = 0;
		boolean threeOfAKind = false;

		for (int m = 0; m < 4; m++) {
			char searchSuit = 'x';
			int sumOfCurrentSearchSuit = 0;
			if (m == 0) {
				searchSuit = 'a';
			}
			if (m == 1) {
				searchSuit = 'b';
			}
			if (m == 2) {
				searchSuit = 'c';
			}
			if (m == 3) {
				searchSuit = 'd';
			}

			for (int i = 0; i < Player4Stack.size(); i++) {
				if (animationCards[Player4Stack.get(i)].getColor() == searchSuit) {
					sumOfCurrentSearchSuit += animationCards[Player4Stack
							.get(i)].getValue();
				}
			}

			if (sum1 == 0) {
				sum1 = sumOfCurrentSearchSuit;
			} else if (sum2 == 0) {
				sum2 = sumOfCurrentSearchSuit;
			} else {
				if (sumOfCurrentSearchSuit > sum1) {
					if (sum1 > sum2) {
						sum2 = sum1;
					}
					sum1 = sumOfCurrentSearchSuit;
				} else if (sumOfCurrentSearchSuit > sum2) {
					if (sum2 > sum1) {
						sum1 = sum2;
					}
					sum2 = sumOfCurrentSearchSuit;
				}
			}
		}
		float sum1Float = sum1;
		float sum2Float = sum2;

		if (assets.THREE_OF_A_KIND && Player4Stack.size() > 0) {
			int searchVal = animationCards[Player4Stack.get(0)].getFakeValue();
			int numSearchVal = 1;
			for (int i = 1; i < Player4Stack.size(); i++) {
				if (animationCards[Player4Stack.get(i)].getFakeValue() == searchVal) {
					numSearchVal++;
				}
			}

			if (numSearchVal >= 3) {
				threeOfAKind = true;
			}

			if (threeOfAKind) {
				sum1 = 0;
				sum2 = -10;
			}
		}
		String str;
		if (sum1 > 0 && sum2 > 0) {
			str = "" + sum1 + " / " + sum2;
			sumPlacePlayer4.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1.5f);
			sumPlacePlayer4.setX(assets.V_GAMEWIDTH - sumPlacePlayer4.getWidth() * 1.15f);
		} else if (sum1 > 0) {
			str = "" + sum1;
			sumPlacePlayer4.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer4.setX(assets.V_GAMEWIDTH - sumPlacePlayer4.getWidth() * 1.15f);
		} else {
			if (threeOfAKind) {
				str = "30.5";
			} else {
				str = "" + sum2;
			}
			sumPlacePlayer4.setWidth(assets.UI_CARDSUM_PLACE_WIDTH * 1f);
			sumPlacePlayer4.setX(assets.V_GAMEWIDTH - sumPlacePlayer4.getWidth() * 1.15f);
		}
		sumPlacePlayer4.setText(str);

		sumPlacePlayer4.setIsShowing(true);

		if (sum1 >= 31 || sum2 >= 31) {
			sumPlacePlayer4.setTextColorGreen();
		} else {
			if (sum1 == 0 && sum2 == -10) {
				sumPlacePlayer4.setTextColorRed();
			} else {
				sumPlacePlayer4.resetTextColor();
			}
		}

		if (threeOfAKind) {
			if (sum1Float >= 31f) {

			} else if (sum2Float >= 31f) {
				sum1Float = sum2Float;
			} else {
				sum1Float = 30.5f;
			}
		} else {
			if (sum1Float > sum2Float) {

			} else {
				sum1Float = sum2Float;
			}
		}

		return sum1Float;
	}

	// </editor-fold>

	public int rand(int a, int b) {
		// Returns a uniform integer from a to b inclusive: Math.random() in [0, 1) times (b - a +
		// 1), plus a, floored. rand(1, 2), for example, maps [0, 1) to [1, 3) and floors to 1 or
		// 2, each half the time.
		double zahl = Math.random();
		zahl = zahl * ((b - a) + 1);
		return ((int) Math.floor(zahl + a));
	}

	public PlayState getPlayState() {
		return playState;
	}

	public void setPlayState(PlayState newState) {
		playState = newState;
	}

	public void setShouldGoToSplash(boolean bool) {
		shouldGoToSplash = bool;
	}

	public void setShouldGoToSettings(boolean bool) {
		shouldGoToSettings = bool;
	}

	public boolean shouldGoToSplash() {
		return shouldGoToSplash;
	}

	public boolean shouldGoToSettings() {
		return shouldGoToSettings;
	}

	/**
	 * The text is created invisible in the constructor, and this class does not draw it.
	 */
	public CenteredText getTextPressAgainToExit() {
		return textPressAgainToExit;
	}
}
