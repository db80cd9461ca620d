package com.elvilio.thirtyone.GameObjects;

import com.badlogic.gdx.math.Rectangle;
import com.elvilio.thirtyone.Helper.CustomAssetManager;

/**
 * One playing card: its identity, where it lies and how it gets there. Playscreen draws it;
 * update(delta) runs its timed move, rotation and size change.
 */
public class AnimationCard {

	/**
	 * The slowest a move may travel, in game units per second, so short moves do not crawl at
	 * their end. alterMinVel raises it for the current move.
	 */
	private static final float MIN_VEL = 150f;

	private CustomAssetManager assets;

	// <editor-fold defaultstate="collapsed" desc="identity">
	/**
	 * 0 to 207: four decks of 52. ID % 52 is the face: suit (ID % 52) / 13, rank (ID % 52) % 13
	 * from 2 up to the ace.
	 */
	private int ID;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="position and flags">
	private float x;
	private float y;
	private float width;
	private float height;
	private float rotation;
	private float origWidth;
	private float origHeight;
	private Rectangle colissionRect = new Rectangle();

	private boolean isSelected;
	private boolean isTouched;
	private boolean isDragging;
	private boolean isOnBoard;
	private boolean isRevealed;
	private boolean shouldAnimateSwitchPosition;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="move animation">
	private boolean isMoving;
	private boolean isMoveAnimationFinished;
	private float moveFromX;
	private float moveFromY;
	private float moveFromRotation;
	private float moveToX;
	private float moveToY;
	private float moveToRotation;
	private float moveDuration;
	private float moveDelay;
	private float moveTimer;
	private float moveProgress;
	private float minVel;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="size animation">
	private boolean isResizing;
	private float sizeFromWidth;
	private float sizeFromHeight;
	private float sizeToWidth;
	private float sizeToHeight;
	private float sizeDuration;
	private float sizeDelay;
	private float sizeTimer;
	// </editor-fold>

	public AnimationCard(CustomAssetManager setter_assets, float setter_width,
			float setter_height) {
		assets = setter_assets;
		origWidth = setter_width;
		origHeight = setter_height;
		reset();
	}

	/**
	 * Stops every animation and clears every flag, leaving the card at its original size, upright
	 * and with no finished move.
	 */
	public void reset() {
		width = origWidth;
		height = origHeight;
		rotation = 0f;
		isSelected = false;
		isTouched = false;
		isDragging = false;
		isOnBoard = false;
		isRevealed = false;
		shouldAnimateSwitchPosition = false;
		isMoving = false;
		isMoveAnimationFinished = false;
		isResizing = false;
	}

	public void update(float delta) {
		if (isMoving) {
			// A delay is used up first; what is left of this step moves the card.
			float step = delta;
			if (moveDelay > 0f) {
				moveDelay -= delta;
				step = -moveDelay;
			}
			if (step > 0f) {
				moveTimer += step;
				float t = 1f;
				if (moveDuration > 0f) {
					t = Math.min(1f, moveTimer / moveDuration);
				}
				// Eases out, but never slower than minVel.
				float progress = 1f - ((1f - t) * (1f - t));
				float distance = Math.abs(moveToX - moveFromX) + Math.abs(moveToY - moveFromY);
				if (distance > 0f) {
					progress = Math.max(progress, moveProgress + (minVel * step / distance));
				}
				moveProgress = Math.min(1f, progress);

				x = moveFromX + ((moveToX - moveFromX) * moveProgress);
				y = moveFromY + ((moveToY - moveFromY) * moveProgress);
				rotation = moveFromRotation + ((moveToRotation - moveFromRotation) * moveProgress);
				if (moveProgress >= 1f) {
					isMoving = false;
					isMoveAnimationFinished = true;
					shouldAnimateSwitchPosition = false;
				}
			}
		}

		if (isResizing) {
			float step = delta;
			if (sizeDelay > 0f) {
				sizeDelay -= delta;
				step = -sizeDelay;
			}
			if (step > 0f) {
				sizeTimer += step;
				float t = 1f;
				if (sizeDuration > 0f) {
					t = Math.min(1f, sizeTimer / sizeDuration);
				}
				width = sizeFromWidth + ((sizeToWidth - sizeFromWidth) * t);
				height = sizeFromHeight + ((sizeToHeight - sizeFromHeight) * t);
				if (t >= 1f) {
					isResizing = false;
				}
			}
		}
	}

	// <editor-fold defaultstate="collapsed" desc="animations">
	/**
	 * Moves the card from where it is to (toX, toY), turning it to goalRotation, over duration
	 * seconds after a wait of delay seconds.
	 */
	public void moveTo(float toX, float toY, float goalRotation, float duration,
			float delay) {
		moveFromX = x;
		moveFromY = y;
		moveFromRotation = rotation;
		moveToX = toX;
		moveToY = toY;
		moveToRotation = goalRotation;
		moveDuration = duration;
		moveDelay = delay;
		moveTimer = 0f;
		moveProgress = 0f;
		minVel = MIN_VEL;
		isMoving = true;
		isMoveAnimationFinished = false;
	}

	/**
	 * The same move, taking the time a card takes to reach the table.
	 */
	public void moveTo(float toX, float toY, float goalRotation, float delay) {
		moveTo(toX, toY, goalRotation, assets.DURATION_CARD_TO_TABLE, delay);
	}

	/**
	 * The same move, starting at (fromX, fromY). The callers pass the card's own ID and true.
	 */
	public void moveTo(int id, boolean bool, float fromX, float fromY, float toX,
			float toY, float goalRotation, float duration, float delay) {
		x = fromX;
		y = fromY;
		moveTo(toX, toY, goalRotation, duration, delay);
	}

	/**
	 * Quadruples the minimum speed of the current move, for cards that only shift a little within
	 * a hand.
	 */
	public void alterMinVel() {
		minVel = MIN_VEL * 4f;
	}

	/**
	 * Changes the size from (fromWidth, fromHeight) to (toWidth, toHeight) over duration seconds
	 * after delay seconds. The callers pass false as the last argument.
	 */
	public void setChangeSizeAnimation(float fromWidth, float fromHeight,
			float toWidth, float toHeight, float duration, float delay, boolean bool) {
		sizeFromWidth = fromWidth;
		sizeFromHeight = fromHeight;
		sizeToWidth = toWidth;
		sizeToHeight = toHeight;
		sizeDuration = duration;
		sizeDelay = delay;
		sizeTimer = 0f;
		isResizing = true;
	}

	/**
	 * The same size change, taking the time a card takes to reach the table.
	 */
	public void setChangeSizeAnimation(float fromWidth, float fromHeight,
			float toWidth, float toHeight, float delay, boolean bool) {
		setChangeSizeAnimation(fromWidth, fromHeight, toWidth, toHeight,
				assets.DURATION_CARD_TO_TABLE, delay, bool);
	}

	/**
	 * True once a started move has reached its goal; false after reset and while a move waits or
	 * runs.
	 */
	public boolean isMoveAnimationFinished() {
		return isMoveAnimationFinished;
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="identity">
	public void setID(int setter_ID) {
		ID = setter_ID;
	}

	public int getRealID() {
		return ID;
	}

	/**
	 * The face of the card, the same in every deck: the index into img_Cards.
	 */
	public int getNormalizedID() {
		return ID % 52;
	}

	/**
	 * The suit, 'a' to 'd'.
	 */
	public char getColor() {
		return (char) ('a' + (getNormalizedID() / 13));
	}

	/**
	 * The points the card counts in its suit: 2 to 10 as marked, J, Q and K 10, the ace 11.
	 */
	public int getValue() {
		int rank = getNormalizedID() % 13;
		if (rank < 9) {
			return rank + 2;
		} else if (rank < 12) {
			return 10;
		}
		return 11;
	}

	/**
	 * The rank, 2 to 14, different for J, Q and K, for three of a kind.
	 */
	public int getFakeValue() {
		return (getNormalizedID() % 13) + 2;
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="getters and setters">
	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float setter_x) {
		x = setter_x;
	}

	public void setY(float setter_y) {
		y = setter_y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getRotation() {
		return rotation;
	}

	public Rectangle getColissionRect() {
		return colissionRect;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean bool) {
		isSelected = bool;
	}

	public boolean isTouched() {
		return isTouched;
	}

	public void setTouched(boolean bool) {
		isTouched = bool;
	}

	public boolean isDragging() {
		return isDragging;
	}

	public void setDragging(boolean bool) {
		isDragging = bool;
	}

	public boolean isOnBoard() {
		return isOnBoard;
	}

	public void setIsOnBoard(boolean bool) {
		isOnBoard = bool;
	}

	public void setRevealed(boolean bool) {
		isRevealed = bool;
	}

	public boolean shouldAnimateSwitchPosition() {
		return shouldAnimateSwitchPosition;
	}

	public void setShouldAnimateSwitchPosition(boolean bool) {
		shouldAnimateSwitchPosition = bool;
	}
	// </editor-fold>
}
