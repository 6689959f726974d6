package com.bravalix.brickclassic.brickgame;

/**
 * Shared keys and flags. The *_SCENE values tell MenuGame which menu panel is on screen.
 */
public class Config {
	// placeholder ad unit ids
	public static final String keyAdmob = "ca-app-pub-0000000000000000/0000000000";
	public static final String keyAdmobFull = "ca-app-pub-0000000000000000/0000000001";
	// developer name for the store's developer page
	public static final String DEVELOPER = "Bravalix";

	public static final int MENU_SCENE = 0;
	public static final int GAMEMODE_SCENE = 1;
	public static final int PUZZLELEVEL_SCENE = 2;
	public static final int RANK_SCENE = 3;

	/**
	 * Turns every button and the play grid off together while it is false.
	 */
	public static boolean isTouch = true;
}
