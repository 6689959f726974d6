// Stand-in for the maker's ConfigScreen: the game's design size, the display's real size and orientation, shared statically.
package com.baselib.myconfig;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class ConfigScreen {
	public static ScreenOrientation mScreenOrientation;
	public static int SCREENWIDTH, SCREENHEIGHT;
	public static int SCREENWIDTH_REAL, SCREENHEIGHT_REAL;
	public static RatioResolutionPolicy mRatioResolutionPolicy;

	public static float getCenterY() {
		return SCREENHEIGHT / 2f;
	}
}
