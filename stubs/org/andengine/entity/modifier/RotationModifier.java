// Stand-in for AndEngine's RotationModifier: tweens the entity's rotation in degrees.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
	public RotationModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		((Entity) pItem).setRotation(pValue);
	}
}
