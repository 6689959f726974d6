package com.bravalix.brickclassic.brickgame;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game the way Android does (see README): launches MenuGame, steps the engine until the
 * loading overlay has closed, and prints the high-score rows that the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMenu {

	@Test
	public void start() {
		MenuGame menu = GameHost.startMenu();
		Entity table = (Entity) menu.mStartScene.mRectangle_HighScore.getChildByIndex(0);
		for (int i = 0; i < table.getChildCount(); i += 3) {
			System.out.println(((Text) table.getChildByIndex(i)).getText() + ". "
					+ ((Text) table.getChildByIndex(i + 1)).getText() + " "
					+ ((Text) table.getChildByIndex(i + 2)).getText());
		}
	}
}
