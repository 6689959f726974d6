// Stand-in for AndEngine's ScreenOrientation: the orientation a game asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
