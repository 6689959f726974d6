// Stand-in for AndEngine's TouchEvent: a scene touch point with a MotionEvent action.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Holds a touch point and its action; obtain always allocates, unlike AndEngine, which reuses
 * pooled events.
 */
public class TouchEvent {
	private final float mX, mY;
	private final int mAction;

	private TouchEvent(float pX, float pY, int pAction) {
		mX = pX;
		mY = pY;
		mAction = pAction;
	}

	public static TouchEvent obtain(float pX, float pY, int pAction) {
		return new TouchEvent(pX, pY, pAction);
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public boolean isActionDown() { return mAction == MotionEvent.ACTION_DOWN; }
	public boolean isActionUp() { return mAction == MotionEvent.ACTION_UP; }
	public boolean isActionMove() { return mAction == MotionEvent.ACTION_MOVE; }
	public boolean isActionOutside() { return mAction == MotionEvent.ACTION_OUTSIDE; }
}
