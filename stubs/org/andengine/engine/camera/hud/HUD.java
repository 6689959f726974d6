// Stand-in for AndEngine's HUD: the scene fixed over the camera view, updated by the engine after the main scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
