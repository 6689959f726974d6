// Stand-in for AndEngine's Camera: the game's view (nothing is drawn) and its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
	}

	public HUD getHUD() { return mHUD; }
	public void setHUD(HUD pHUD) { mHUD = pHUD; }
}
