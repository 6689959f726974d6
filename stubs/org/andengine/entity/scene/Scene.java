// Stand-in for AndEngine's Scene: root entity with a background and touch areas that receive scene touch events.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();
	private boolean mFrontToBack, mBindingEnabled;
	private Entity mBoundArea;
	private SpriteBackground mBackground;

	public SpriteBackground getBackground() { return mBackground; }
	public void setBackground(SpriteBackground pBackground) { mBackground = pBackground; }
	public void registerTouchArea(Entity pArea) { mTouchAreas.add(pArea); }
	public boolean unregisterTouchArea(Entity pArea) { return mTouchAreas.remove(pArea); }
	public void setOnAreaTouchTraversalFrontToBack() { mFrontToBack = true; }
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { mBindingEnabled = pEnabled; }

	/** Hands the event to the bound area, else to the first touch area (in traversal order) whose box holds the point and takes it. */
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		if (pEvent.isActionDown()) {
			mBoundArea = null;
		} else if (mBoundArea != null) {
			Entity area = mBoundArea;
			if (pEvent.isActionUp()) {
				mBoundArea = null;
			}
			return touch(area, pEvent);
		}
		ArrayList<Entity> areas = new ArrayList<Entity>(mTouchAreas);
		for (int i = 0; i < areas.size(); i++) {
			Entity area = areas.get(mFrontToBack ? areas.size() - 1 - i : i);
			float[] xy = area.convertLocalToSceneCoordinates(0, 0);
			if (pEvent.getX() >= xy[0] && pEvent.getX() <= xy[0] + area.getWidth() && pEvent.getY() >= xy[1]
					&& pEvent.getY() <= xy[1] + area.getHeight() && touch(area, pEvent)) {
				if (mBindingEnabled && pEvent.isActionDown()) {
					mBoundArea = area;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean touch(Entity pArea, TouchEvent pEvent) {
		float[] xy = pArea.convertLocalToSceneCoordinates(0, 0);
		return pArea.onAreaTouched(pEvent, pEvent.getX() - xy[0], pEvent.getY() - xy[1]);
	}
}
