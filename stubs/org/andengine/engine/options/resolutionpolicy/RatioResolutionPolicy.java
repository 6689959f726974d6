// Stand-in for AndEngine's RatioResolutionPolicy: only the type of ConfigScreen.mRatioResolutionPolicy (the game sets it to null).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
}
