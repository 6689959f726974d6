// Stand-in for AndEngine's DelayModifier: changes nothing, only finishes after its duration.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration, 0, 0, null);
	}
}
