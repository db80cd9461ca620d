/*
 * Drives the game through simulated taps and timed updates, reading the current screen by field
 * name. The tests check that a trip to the splash and back keeps the hand and turn state, and that
 * settings reach only the next deal and survive a restart.
 */
package com.elvilio.thirtyone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elvilio.thirtyone.Screens.Playscreen.PlayState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The splash and settings screens, reached through ThirtyOne's switching.
 */
class ScreensTest extends PlayTestBase {

	/**
	 * Reads the game's screen field reflectively and compares its text form, such as SPLASH or
	 * PLAY.
	 */
	String screen() {
		return get(game, "screen").toString();
	}

	@Test
	void opensOnTheSplashWhosePlayButtonReturnsToTheRunningGame() {
		launch();
		game.update(0f);
		assertEquals("SPLASH", screen());
		tap(240, 285);
		game.update(0f);
		assertEquals("PLAY", screen());

		tap(430, 111);
		run(0.5f);
		// Copied so that the final comparison checks against the cards held before leaving play.
		List<Integer> hand = new ArrayList<Integer>(stack("Player1Stack"));
		tap(45, 770);
		run(0.5f);
		assertEquals("SPLASH", screen());
		tap(240, 285);
		run(0.5f);
		assertEquals("PLAY", screen());
		assertEquals(hand, stack("Player1Stack"));
		assertEquals(PlayState.PLAYER_1_WAIT_DISCARD, play.getPlayState());
	}

	@Test
	void aSettingChangedReachesTheNextDealAndLastsBetweenRuns() {
		tap(430, 770);
		run(0.1f);
		assertEquals("SETTINGS", screen());
		// Right halves move each value on: players 4 wraps to 2, and so on down the rows.
		for (int row = 0; row < 6; row++) {
			// Rows sit 90 apart, so the taps land at y 695, 605, 515, 425, 335 and 245.
			tap(400, 695 - (row * 90));
		}
		tap(100, 515);
		tap(100, 515);
		run(0.1f);
		List<Object> changed = Arrays.asList(2, 2, "Easy", false, 2, 8);
		assertEquals(changed, Arrays.asList(assets.NUM_PLAYER_COUNT, assets.NUM_DECK_COUNT,
				assets.DIFFICULTY, assets.THREE_OF_A_KIND, assets.WHO_SHOULD_BEGIN,
				assets.NUM_SOUND_BARS));

		tap(240, 85);
		run(0.1f);
		assertEquals("PLAY", screen());
		// Still three cards, because the running deal ignores the new player count.
		assertEquals(3, stack("Player4Stack").size());
		tap(140, 770);
		run(0.5f);
		tap(323, 335);
		// Two decks hold 104 cards, so with player 1 holding 3, the other 101 lie in stock, player
		// 2 and discard.
		run(1.6f);
		// Two decks for two players, and player 2 begins.
		assertEquals(Arrays.asList(3, 0, 0, 101), Arrays.asList(stack("Player1Stack").size(),
				stack("Player3Stack").size(), stack("Player4Stack").size(),
				stack("StockStack").size() + stack("Player2Stack").size()
						+ stack("DiscardStack").size()));

		startAgain();
		assertEquals(changed, Arrays.asList(assets.NUM_PLAYER_COUNT, assets.NUM_DECK_COUNT,
				assets.DIFFICULTY, assets.THREE_OF_A_KIND, assets.WHO_SHOULD_BEGIN,
				assets.NUM_SOUND_BARS));
	}
}
