// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, handing leftover time on.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final EntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(EntityModifier... pModifiers) {
		super(0, 0, 0, null);
		mModifiers = pModifiers;
	}

	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (EntityModifier m : mModifiers) m.reset();
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float left = pSecondsElapsed;
		while (!mFinished) {
			EntityModifier current = mModifiers[mIndex];
			left -= current.onUpdate(left, pItem);
			if (!current.isFinished()) {
				break;
			}
			if (++mIndex == mModifiers.length) {
				mFinished = true;
				onModifierFinished(pItem);
			} else if (left <= 0) {
				break;
			}
		}
		return pSecondsElapsed - left;
	}
}
