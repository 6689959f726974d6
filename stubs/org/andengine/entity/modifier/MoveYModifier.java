// Stand-in for AndEngine's MoveYModifier: tweens the entity's y.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
	public MoveYModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		((Entity) pItem).setY(pValue);
	}
}
