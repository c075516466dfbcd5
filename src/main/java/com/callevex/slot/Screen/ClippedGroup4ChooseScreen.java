/*
 * Scrolls a horizontal strip in pages of ClippedGroupWidth pixels, moving one page per left or
 * right button press. setMove picks a page-aligned destination and sets buttonControlStatus. act
 * then eases the scroll toward that destination each frame, and clears the status when it arrives
 * or when the user flings or pans. act also refreshes both buttons' clickable state every frame
 * from the scroll position and max.
 */
package com.callevex.slot.Screen;

import com.callevex.slot.supplement.NoFlingFlickScrollPane;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.util.Log;

public class ClippedGroup4ChooseScreen extends NoFlingFlickScrollPane {
	public int ClippedGroupWidth = 800;
	private xButton left;
	private xButton right;
	private OnStopListener onStopListener;

	public void setLeftAndRightxButton(xButton l, xButton r) {
		left = l;
		right = r;
	}

	public abstract class OnStopListener {
		public abstract void OnStop();
	}

	public int max;
	private float destination;
	public int buttonControlStatus;

	@Override
	public void act(float delta) {
		super.act(delta);

		if (!isFlinging() && !isPanning()
				&& (buttonControlStatus == noMove)) {
			int round = (int) (getScrollX() / ClippedGroupWidth);
			if ((getScrollX() - (round * ClippedGroupWidth)) < ClippedGroupWidth / 2) {
				getScrollX();
			} else {
				getScrollX();
			}
		}

		if ((buttonControlStatus != noMove)) {

			// A user fling or pan takes over, so any pending button move is dropped.
			if (isFlinging() || isPanning()) {
				buttonControlStatus = 0;
			} else {

				if (buttonControlStatus == leftMove) {

					// The step is proportional to the remaining distance: scrollX 1600,
					// destination 800 and delta 0.016 give 64 px. The 1 px floor stops the motion
					// from stalling near the end.
					float value = (getScrollX() - destination) * 5 * delta;
					if (value < 1) {
						value = 1;
					}
					setScrollX(getScrollX() - value);
					// Overshoot is snapped onto destination, which ends the move.
					if (getScrollX() <= destination) {
						setScrollX(destination);
						buttonControlStatus = 0;
					}
				} else {
					// This mirrors the left case: value is negative and capped at -1, so
					// subtracting it scrolls forward.
					float value = (getScrollX() - destination) * 5 * delta;
					if (value > -1) {
						value = -1;
					}
					setScrollX(getScrollX() - value);
					if (getScrollX() >= destination) {
						setScrollX(destination);
						buttonControlStatus = 0;
					}
				}
			}

		}

		if (left != null) {
			// Left is disabled on the first page, below 798 px.
			if (getScrollX() < (ClippedGroupWidth - 2)) {
				left.SetClickable(false);
			} else {
				left.SetClickable(true);
			}
		}
		if (right != null) {

			// (max - 1) / 8 is the last page index. With max 17 it is 2, so right is disabled once
			// scrollX passes 802.
			if (getScrollX() > ClippedGroupWidth * (((max - 1) / 8) - 1) + 2) {
				right.SetClickable(false);// 按钮不能点
			} else {
				right.SetClickable(true);// 按钮可点
			}
		}
	}

	public void setDestination(float f) {
		destination = f;
	}

	/**
	 * 
	 * @param move
	 *            leftMove scrolls one page back, any other value one page forward
	 */
	@Override
	public void setMove(int move) {
		Log.w("getScrollX = " + getScrollX());
		buttonControlStatus = move;
		if (move == leftMove) {
			// The +790 and +10 offsets let a position a few pixels off a page boundary count as
			// that page. For example, scrollX 1590 goes back to 800, and scrollX 800 goes forward
			// to 1600.
			destination = ((int) ((getScrollX() + 790) / ClippedGroupWidth) - 1) * ClippedGroupWidth;
		} else {
			destination = ((int) ((getScrollX() + 10) / ClippedGroupWidth) + 1) * ClippedGroupWidth;
		}

		Log.w("devlog", "destination = " + destination);

		// A target before the first page or past the last page cancels the move instead of
		// scrolling.
		if (destination < 0 || destination > ClippedGroupWidth * ((max - 1) / 8)) {
			destination = 0;
			buttonControlStatus = 0;
		}

	}

	public void setMaxActorNum(int max) {
		this.max = max;
	}

	public void setOnStopListener(OnStopListener onStopListener) {
		this.onStopListener = onStopListener;
	}

	public static final int leftMove = 1;
	public static final int rightMove = 2;
	public static final int noMove = 0;
}
