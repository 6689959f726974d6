// Stand-in for AndEngine's EntityModifier: a value span from..to over a duration, eased, applied on each engine update; onModifierFinished fires when the time is up.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier {
	private final float mDuration, mFrom, mTo;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	protected boolean mFinished;

	protected EntityModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mEaseFunction = pEaseFunction;
	}

	/** Sets the modified value on the entity (nothing for a delay). */
	protected void onSetValue(IEntity pItem, float pValue) {
	}

	protected void onModifierFinished(IEntity pItem) {
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mFinished = false;
		mSecondsElapsed = 0;
	}

	/** Advances by at most pSecondsElapsed and returns the seconds used. */
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		boolean done = mSecondsElapsed >= mDuration;
		float percentage = done ? 1 : mEaseFunction == null ? mSecondsElapsed / mDuration : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
		onSetValue(pItem, mFrom + (mTo - mFrom) * percentage);
		if (done) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}
}
