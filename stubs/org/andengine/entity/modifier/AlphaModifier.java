// Stand-in for AndEngine's AlphaModifier: tweens the entity's alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	public AlphaModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		((Entity) pItem).setAlpha(pValue);
	}
}
