/*
 * Each test starts from a freshly dealt game with cleared Preferences, rearranges the players'
 * stacks by reflection, then taps screen positions and runs frames until a state is reached before
 * checking stacks, flags and labels. Some tests call Playscreen's private methods directly to
 * check scoring, winner choice and computer play without animation. A test that changes
 * Preferences calls startAgain so the new values are read. Tests that swap Gdx.app for a mock
 * restore it in finally, because the static field is shared by every later test.
 */
package com.elvilio.thirtyone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.elvilio.thirtyone.Screens.Playscreen.PlayState;
import com.elvilio.thirtyone.UI.CenteredText;
import com.elvilio.thirtyone.UI.FadeInImage;
import com.elvilio.thirtyone.UI.SumPlace;
import com.elvilio.thirtyone.UI.TopPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A round of 31 played through ThirtyOne's input: card IDs are suit * 13 + rank, rank 0 the two
 * and 12 the ace, so 10, 11 and 12 are the queen, king and ace of suit 'a'.
 */
class PlayscreenTest extends PlayTestBase {

	/**
	 * Queen, king and ace of one suit: 10 + 10 + 11 = 31.
	 */
	static final int[] WINNING_HAND = { 10, 11, 12 };

	/**
	 * Player 1 holds 31 and the others hold a two, a three and a four of different suits, which
	 * one more card cannot lift to 31.
	 */
	void dealWinningHand() {
		setHands(WINNING_HAND, new int[] { 0, 14, 28 }, new int[] { 1, 15, 29 },
				new int[] { 2, 16, 30 });
	}

	/**
	 * The last element is the top, the card a draw takes.
	 */
	int top(String stackName) {
		List<Integer> stack = stack(stackName);
		return stack.get(stack.size() - 1);
	}

	void drawFromStock() {
		// Taps the stock and gives the card half a second to travel.
		tap(430, 111);
		run(0.5f);
	}

	/**
	 * Raises the first hand card, presses Discard and lets the computers play until player 1's
	 * next turn.
	 */
	void discardFirstCardAndWaitForTurn() {
		tapHandCard(0);
		run(0.5f);
		// The Discard button's position.
		tap(240, 208);
		runUntil(PlayState.PLAYER_1_WAIT_DRAW);
	}

	@Test
	void dealsThreeCardsToEachPlayerAndShowsPlayer1sScore() {
		// After the deal, 4 players × 3 cards leave 52 - 12 = 40 in the stock.
		run(0.5f);
		for (int p = 1; p <= 4; p++) {
			assertEquals(3, stack("Player" + p + "Stack").size());
		}
		assertEquals(40, stack("StockStack").size());
		assertEquals(PlayState.PLAYER_1_WAIT_DRAW, play.getPlayState());
		SumPlace label = get(play, "sumPlacePlayer1");
		assertTrue((boolean) get(label, "isShowing"));
		assertFalse(text(label).isEmpty());
	}

	@Test
	void drawTakesTheStocksTopCardAndTheLastOneRefillsTheStockFromThePile() {
		// Low hands: no computer reaches 21 to knock before the refill has been drawn from.
		setHands(new int[] { 3, 17, 31 }, new int[] { 0, 14, 28 }, new int[] { 1, 15, 29 },
				new int[] { 2, 16, 30 });
		int top = top("StockStack");
		drawFromStock();
		assertEquals(Arrays.asList(4, 39), Arrays.asList(stack("Player1Stack").size(),
				stack("StockStack").size()));
		assertEquals(top, top("Player1Stack"));
		assertEquals(PlayState.PLAYER_1_WAIT_DISCARD, play.getPlayState());

		// A long round: all but one stock card lie under the pile's top card.
		discardFirstCardAndWaitForTurn();
		List<Integer> stock = stack("StockStack");
		// Inserting at index 0 keeps the pile's top card on top, and the stock keeps one card, so
		// the next draw empties it.
		stack("DiscardStack").addAll(0, stock.subList(1, stock.size()));
		stock.subList(1, stock.size()).clear();
		int pileTop = top("DiscardStack");
		drawFromStock();
		assertEquals(Arrays.asList(pileTop), stack("DiscardStack"));
		// 52 - 13 - 1 = 38: thirteen cards are in hands (player 1's four and three for each
		// computer) and the pile keeps only its top card.
		assertEquals(52 - 13 - 1, stack("StockStack").size());
		discardFirstCardAndWaitForTurn();
		assertEquals(PlayState.PLAYER_1_WAIT_DRAW, play.getPlayState());
	}

	@Test
	void tappingThePileTakesItsTopCardAndDoesNothingWhileItIsEmpty() {
		// The pile is still empty, so this tap changes nothing.
		tap(315, 400);
		run(0.5f);
		assertEquals(3, stack("Player1Stack").size());
		assertEquals(PlayState.PLAYER_1_WAIT_DRAW, play.getPlayState());

		drawFromStock();
		discardFirstCardAndWaitForTurn();
		int top = top("DiscardStack");
		tap(315, 400);
		run(0.5f);
		assertEquals(top, top("Player1Stack"));
		assertEquals(PlayState.PLAYER_1_WAIT_DISCARD, play.getPlayState());
	}

	@Test
	void aTappedCardIsRaisedAloneAndTheDiscardButtonShowsOnlyThen() {
		drawFromStock();
		List<Integer> hand = stack("Player1Stack");
		FadeInImage btnDiscard = get(play, "btnDiscard");

		tapHandCard(1);
		run(0.5f);
		assertTrue(card(hand.get(1)).isSelected());
		assertTrue(btnDiscard.isShowing());
		assertTrue(card(hand.get(1)).getY() > card(hand.get(0)).getY());

		tapHandCard(1);
		run(0.5f);
		assertFalse(card(hand.get(1)).isSelected());
		assertFalse(btnDiscard.isShowing());

		tapHandCard(2);
		run(0.5f);
		tapHandCard(3);
		run(0.5f);
		assertFalse(card(hand.get(2)).isSelected());
		int selected = hand.get(3);
		assertTrue(card(selected).isSelected());

		// Presses Discard, which throws the raised card.
		tap(240, 208);
		run(0.5f);
		assertEquals(3, hand.size());
		assertEquals(selected, top("DiscardStack"));
		assertEquals(PlayState.PLAYER_1_DISCARDING, play.getPlayState());
	}

	@Test
	void draggingACardSwapsItWithItsNeighbourOrDiscardsItOnThePile() {
		drawFromStock();
		List<Integer> before = new ArrayList<Integer>(stack("Player1Stack"));
		float x = card(before.get(3)).getX();
		float y = card(before.get(3)).getY() + 100;
		// Moves card 3 left by 35 px from where it was grabbed, past its left neighbour.
		drag(x + 60, y, x + 25, y);
		run(0.5f);
		assertEquals(Arrays.asList(before.get(0), before.get(1), before.get(3), before.get(2)),
				stack("Player1Stack"));

		int dragged = stack("Player1Stack").get(0);
		// Dropping a card on the pile discards it without the Discard button.
		drag(card(dragged).getX() + 10, y, 315, 400);
		assertEquals(dragged, top("DiscardStack"));
		assertEquals(3, stack("Player1Stack").size());
		assertEquals(PlayState.PLAYER_1_DISCARDING, play.getPlayState());
	}

	@Test
	void aKnockGivesTheOthersALastTurnAndEndsTheRoundWithItsOutcome() {
		// At level 10 the threshold is 300, so the win's 10 × 3 = 30 experience cannot raise the
		// level and open the dialog.
		Gdx.app.getPreferences("ThirtyOne").putInteger("LEVEL", 10).flush();
		startAgain();
		assets.sfx_win = mock(Sound.class);
		dealWinningHand();
		// Taps Knock.
		tap(50, 111);
		assertEquals(1, (int) get(play, "didSomeOneKnock_who"));
		runUntil(PlayState.GAMEOVER_ANIMATION_WIN);
		assertEquals(1, (int) get(play, "isGameOver_WhoWon"));
		for (int p = 2; p <= 4; p++) {
			// Each opponent drew and discarded once; its total is shown.
			assertEquals(3, stack("Player" + p + "Stack").size());
			assertTrue((boolean) get(get(play, "sumPlacePlayer" + p), "isShowing"));
		}
		// The 52 - 12 cards outside the hands lie in the stock and the pile.
		assertEquals(40, stack("StockStack").size() + stack("DiscardStack").size());
		assertTrue(((FadeInImage) get(get(play, "gameOverOverlay_Win"), "text")).isShowing());
		run(1f);
		verify(assets.sfx_win).play(0.7f);

		runUntil(PlayState.GAMEOVER_ANIMATION_END);
		run(1f);
		assertTrue(((FadeInImage) get(play, "btnRestart")).isShowing());
	}

	@Test
	void theRoundsOutcomeIsJudgedFromPlayer1sView() {
		int[] low = { 0, 14, 28 };
		int[][][] hands = { { WINNING_HAND, low, { 1, 15, 29 } },
				{ low, WINNING_HAND, { 1, 15, 29 } },
				{ WINNING_HAND, { 23, 24, 25 }, low } };
		// Highest alone wins, below anyone loses, sharing the top with some is a tie.
		int[] outcomes = { 1, 2, 3 };
		for (int i = 0; i < hands.length; i++) {
			setHands(hands[i]);
			set(play, "isGameOver_WhoWon", -1);
			call("checkWhoWon");
			assertEquals(outcomes[i], (int) get(play, "isGameOver_WhoWon"));
		}
	}

	@Test
	void computersKnockFrom26AndNeverBelow21() {
		// Player 2 holds ace, king and six of one suit, 11 + 10 + 6 = 27, and knocks; player 1's
		// five, six and seven of different suits stay low.
		setHands(new int[] { 3, 17, 31 }, new int[] { 12, 11, 4 }, new int[] { 0, 14, 28 },
				new int[] { 1, 15, 29 });
		drawFromStock();
		discardFirstCardAndWaitForTurn();
		assertEquals(2, (int) get(play, "didSomeOneKnock_who"));
		// The knocker kept its hand; the two others drew and discarded one card each.
		assertEquals(Arrays.asList(12, 11, 4), stack("Player2Stack"));
		// The computers' three hands hold 9 cards, which with player 1's hand, the stock and the
		// pile make 52.
		assertEquals(Arrays.asList(3, 3, 52), Arrays.asList(stack("Player3Stack").size(),
				stack("Player4Stack").size(), 9 + stack("Player1Stack").size()
						+ stack("StockStack").size() + stack("DiscardStack").size()));
		assertFalse(((FadeInImage) get(play, "btnKnock")).isShowing());
		assertTrue(((FadeInImage) get(play, "btnDraw")).isShowing());
	}

	@Test
	void onHardAComputerTakesThePileWhenItScoresBestAndDiscardsItsWorstCard() {
		assets.DIFFICULTY = "Hard";
		// Player 2 has ace and king of one suit and the two of 'd'.
		setHands(new int[] { 0, 1, 2 }, new int[] { 12, 11, 39 });
		stack("StockStack").remove((Integer) 10);
		stack("StockStack").remove((Integer) 13);
		stack("StockStack").add(13);
		// The queen goes on the pile, completing 31 with player 2's ace and king, while a two of
		// 'b' lies on top of the stock.
		stack("DiscardStack").add(10);
		call("player2Draw");
		assertEquals(10, top("Player2Stack"));
		call("player2Discard");
		assertEquals(39, top("DiscardStack"));
		assertEquals(Arrays.asList(12, 11, 10), stack("Player2Stack"));
	}

	@Test
	void onNormalPlayers3And4DiscardTheComputedCardOneTurnInThree() {
		// Discarding the two of 'd' leaves 31. A random pick finds it one turn in four; the
		// computed choice one turn in three, plus a quarter of the rest, makes one in two.
		int[][] hands = { { 39, 12, 11, 10 }, { 40, 25, 24, 23 } };
		for (int p = 3; p <= 4; p++) {
			int best = 0;
			for (int turn = 0; turn < 1000; turn++) {
				// Players 1 and 2 get empty hands so only the tested player's four cards are in
				// play.
				setHands(new int[0], new int[0], hands[0], hands[1]);
				// Emptied so the top is the card just discarded.
				stack("DiscardStack").clear();
				call("player" + p + "Discard");
				if (top("DiscardStack") == hands[p - 3][0]) {
					best++;
				}
			}
			// Expected about 500 of 1000 (1/3 + 2/3 × 1/4); random picks alone give about 250, and
			// 375 lies between.
			assertTrue(best > 375, "player " + p + " discarded the two " + best + " times");
		}
	}

	@Test
	void scoresTheBestSuitOrThirtyAndAHalfForThreeOfAKind() {
		// An ace and a nine of one suit make 11 + 9 = 20; three twos are three of a kind; jack,
		// queen and king of different suits score 10.
		int[][] hands = { { 12, 7, 29 }, { 10, 11, 12 }, { 0, 13, 26 }, { 9, 23, 37 } };
		float[] scores = { 20f, 31f, 30.5f, 10f };
		String[] labels = { "20/5", "31", "30.5", "10/10" };
		Color[] colours = { Color.WHITE, Color.GREEN, Color.RED, Color.WHITE };
		SumPlace label = get(play, "sumPlacePlayer1");
		for (int i = 0; i < hands.length; i++) {
			setHands(hands[i]);
			assertEquals(scores[i], (float) call("player1CountCards"));
			assertEquals(labels[i], text(label));
			assertEquals(colours[i], get(label, "textColor"));
		}

		assets.THREE_OF_A_KIND = false;
		setHands(hands[2]);
		// Without the three-of-a-kind rule, three twos of different suits score one two.
		assertEquals(2f, (float) call("player1CountCards"));
	}

	@Test
	void aLevelUpPausesTheOutcomeUntilItsDialogIsClosed() {
		// Level 1 needs 30; the win adds 30 to 29, giving 59, so the level rises to 2 with 29
		// left.
		Gdx.app.getPreferences("ThirtyOne").putInteger("EXP", 29).flush();
		startAgain();
		dealWinningHand();
		tap(50, 111);
		runUntil(PlayState.LEVELUP_DIALOG);
		TopPanel panel = get(play, "panelTop");
		assertEquals(2, (int) get(panel, "level"));
		FadeInImage winText = get(get(play, "gameOverOverlay_Win"), "text");
		assertFalse(winText.isShowing());

		run(1f);
		// Taps the dialog's OK button.
		tap(240, 335);
		run(0.1f);
		assertEquals(PlayState.GAMEOVER_ANIMATION_WIN, play.getPlayState());
		assertTrue(winText.isShowing());
		// The new level was saved to Preferences and is read again at start.
		startAgain();
		assertEquals(2, (int) get(get(play, "panelTop"), "level"));
	}

	@Test
	void experienceGrowsMoreForAWinThanATieThanALossAndWithMorePlayers() {
		// At level 100 the threshold is 3000, so no round here can raise the level.
		Gdx.app.getPreferences("ThirtyOne").putInteger("LEVEL", 100).flush();
		TopPanel panel = new TopPanel(assets);
		// Gains are 2 for a two-player loss, 5 for a tie, 10 for a win and 30 for a four-player
		// win, each larger than the last.
		int[][] rounds = { { 2, 2 }, { 2, 3 }, { 2, 1 }, { 4, 1 } };
		int gained = 0;
		for (int[] round : rounds) {
			int before = get(panel, "exp");
			panel.increaseExp(round[0], round[1]);
			int now = get(panel, "exp");
			assertTrue(now - before > gained);
			gained = now - before;
		}
		assertFalse(panel.shouldShowLevelUpDialog());
	}

	@Test
	void restartGathersTheCardsThenDealsWithTheStarterTheSettingChooses() {
		Gdx.app.getPreferences("ThirtyOne").putInteger("LEVEL", 10).flush();
		startAgain();
		dealWinningHand();
		tap(50, 111);
		runUntil(PlayState.GAMEOVER_ANIMATION_END);
		run(1f);
		assets.WHO_SHOULD_BEGIN = 2;
		// Taps Restart.
		tap(240, 208);
		// The deal waits for every gathered card to land, and 0.25 s more.
		run(0.4f);
		assertEquals(PlayState.RESTART_GAME_ANIMATION, play.getPlayState());
		run(1.2f);
		assertEquals(2, (int) get(play, "whoShouldBegin"));
		assertNotEquals(PlayState.RESTART_GAME_ANIMATION, play.getPlayState());
	}

	@Test
	void theNewGameDialogGoesBackToTheGameOrDealsANewOne() {
		drawFromStock();
		// Taps the top panel's new-game button.
		tap(140, 770);
		run(0.5f);
		assertEquals(PlayState.NEWGAME_DIALOG, play.getPlayState());
		// Taps Back, at 27% of the dialog's width.
		tap(157, 335);
		run(0.1f);
		assertEquals(PlayState.PLAYER_1_WAIT_DISCARD, play.getPlayState());
		// The card drawn before the dialog is still in the hand.
		assertEquals(4, stack("Player1Stack").size());

		tap(140, 770);
		run(0.5f);
		// Taps the yes button, at 73% of the dialog's width.
		tap(323, 335);
		run(0.1f);
		assertEquals(PlayState.RESTART_GAME_ANIMATION, play.getPlayState());
		run(1.5f);
		assertEquals(PlayState.PLAYER_1_WAIT_DRAW, play.getPlayState());
		assertEquals(Arrays.asList(3, 40, 0), Arrays.asList(stack("Player1Stack").size(),
				stack("StockStack").size(), stack("DiscardStack").size()));
	}

	@Test
	void everyThirdNewDealShowsAnAd() {
		Application app = Gdx.app;
		Gdx.app = mock(Application.class);
		try {
			// The setup's deal is the first; new deals 2 and 3 log nothing and deal 4 logs
			// InterstitialAd once.
			for (int deal = 2; deal <= 4; deal++) {
				tap(140, 770);
				run(0.5f);
				tap(323, 335);
				run(1.6f);
				verify(Gdx.app, times(deal == 4 ? 1 : 0)).log(eq("InterstitialAd"), anyString());
			}
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	void theBackKeyAsksOnceAndExitsOnASecondPressSoonAfter() {
		Application app = Gdx.app;
		Gdx.app = mock(Application.class);
		try {
			CenteredText text = play.getTextPressAgainToExit();
			// ESCAPE stands for the back key and shows the hint at full alpha.
			input.keyDown(Input.Keys.ESCAPE);
			assertEquals(1f, (float) get(text, "alpha"));
			run(2.5f);
			assertEquals(0f, (float) get(text, "alpha"));
			// After the hint has faded, one press only shows it again and a second press exits.
			input.keyDown(Input.Keys.ESCAPE);
			verify(Gdx.app, never()).exit();
			input.keyDown(Input.Keys.ESCAPE);
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	void soundsPlayAtTheSoundBarsInTenths() {
		Sound slide = mock(Sound.class);
		Arrays.fill(assets.sfx_cardSlide, slide);
		// Three bars give a volume of 3 / 10 = 0.3.
		assets.NUM_SOUND_BARS = 3;
		drawFromStock();
		verify(slide).play(0.3f);
	}
}
