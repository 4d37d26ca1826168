/*
 * Turns raw touch events into tap-started, tap-completed and tap-canceled callbacks. A tap starts
 * on ACTION_DOWN and ends at the first later event that is not a move. When cancelOnViewMove is
 * set, a move farther than the touch slop from the down point also ends it. A tap completes only
 * on ACTION_UP inside the view.
 */
package com.syvitix.android.mediapicker.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class OnClickTouchListener {

	private boolean cancelOnViewMove, tracking;
	private float downX, downY;

	public abstract void onTapStarted(View view);

	public abstract void onTapCompleted(View view);

	public abstract void onTapCanceled(View view, boolean inside_view);

	public OnClickTouchListener setCancelOnViewMove(boolean cancelOnViewMove) {
		this.cancelOnViewMove = cancelOnViewMove;
		return this;
	}

	public View.OnTouchListener toOnTouchListener() {
		return (v, event) -> {
			float x = event.getX(), y = event.getY();
			// Coordinates are local to the view, so inside means within 0 to its width and height.
			boolean inside = x >= 0 && y >= 0 && x < v.getWidth() && y < v.getHeight();

			int action = event.getActionMasked();

			if (action == MotionEvent.ACTION_DOWN) {
				tracking = true;
				downX = x;
				downY = y;
				onTapStarted(v);
			} else if (tracking && (action != MotionEvent.ACTION_MOVE
					|| cancelOnViewMove && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop())) {
				tracking = false;
				if (action == MotionEvent.ACTION_UP && inside)
					onTapCompleted(v);
				else
					onTapCanceled(v, inside);
			}
			// Every event is consumed, so the view's own touch and click handling never runs.
			return true;
		};
	}

}
