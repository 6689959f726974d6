/*
 * Checks PlayScene rule methods on a started classic game and the DefineShapeBrick table: cells
 * per turn, level and speed thresholds, stars by time, and blocking of moves and turns. Positions
 * are set directly on scene fields before each check.
 */
package com.bravalix.brickclassic.brickgame;

import static com.bravalix.brickclassic.brickgame.PlayGameTest.classic;
import static com.bravalix.brickclassic.brickgame.PlayGameTest.useShape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

	@Test
	public void everyTurnOfAShapeKeepsItsCellsInsideTheBox() {
		// Shapes 0 to 6 have four cells, 7 one and 8 three.
		int[] cells = { 4, 4, 4, 4, 4, 4, 4, 1, 3 };
		for (int shape = 0; shape < 9; shape++) {
			for (Integer[][] turn : DefineShapeBrick.getDefineShapeBrick(shape)) {
				int count = 0;
				for (int i = 0; i < 4; i++) {
					for (int j = 0; j < 4; j++) {
						count += turn[i][j];
					}
				}
				assertEquals("shape " + shape, cells[shape], count);
			}
		}
	}

	@Test
	public void levelAndSpeedChangeOnlyAboveThresholdsAndFreezeAtTheTop() {
		PlayScene scene = classic().playScene;
		// The threshold is strict: 1000 stays on level 1, and 1001 reaches level 2.
		scene.updateLevelTypeClassic(1000);
		assertEquals(1, PlayScene.LEVEL);
		assertEquals(1f, scene.timeDelayTimerHandler, 0);
		scene.updateLevelTypeClassic(1001);
		assertEquals(2, PlayScene.LEVEL);
		assertEquals(0.9f, scene.timeDelayTimerHandler, 0);
		scene.updateLevelTypeClassic(30001);
		assertEquals(8, PlayScene.LEVEL);
		assertEquals(0.2f, scene.timeDelayTimerHandler, 0);
		// A later lower score does not lower the level.
		scene.updateLevelTypeClassic(1500);
		assertEquals(8, PlayScene.LEVEL);
	}

	@Test
	public void starsFollowTheTimeShareOfTheLevelBand() {
		PlayScene scene = classic().playScene;
		// At level 5, 192 still earns 3 stars and 288 two; level 9 keeps 3 stars at 288 and level
		// 17 at 432.
		assertEquals(3, scene.getStarByTime(5, 192));
		assertEquals(2, scene.getStarByTime(5, 193));
		assertEquals(2, scene.getStarByTime(5, 288));
		assertEquals(1, scene.getStarByTime(5, 289));
		assertEquals(3, scene.getStarByTime(9, 288));
		assertEquals(2, scene.getStarByTime(16, 289));
		assertEquals(3, scene.getStarByTime(17, 432));
	}

	@Test
	public void movesAndTurnsAreBlockedByWallsAndBricks() {
		PlayScene scene = classic().playScene;
		useShape(scene, 0); // I, lying in box row 0
		scene.colRectangleBrickCurrent = 0;
		assertFalse(scene.isMoveX(-1, 0));
		assertTrue(scene.isMoveX(0, 1));
		scene.createItemWithMap(4 * 48, 0, 0, 4, 0);
		assertFalse(scene.isMoveX(0, 1));
		scene.colRectangleBrickCurrent = 10;
		assertFalse(scene.isMoveX(0, 1));

		scene.indexListDefineBrick = 1; // standing in box column 1
		scene.colRectangleBrickCurrent = 12;
		assertFalse(scene.isRotateRectangleBrick());
		scene.colRectangleBrickCurrent = 6;
		// In rows 16 to 19 the brick can turn but not move down.
		scene.rowRectangleBrickCurrent = 16;
		assertTrue(scene.isRotateRectangleBrick());
		assertFalse(scene.isMoveNext());
		scene.rowRectangleBrickCurrent = 10;
		// In rows 10 to 13 of column 7 the cell at row 14 blocks the fall; the flat turn, row 10
		// columns 6 to 9, stays free until (10, 8) is filled.
		scene.createItemWithMap(7 * 48, 14 * 48, 14, 7, 0);
		assertFalse(scene.isMoveNext());
		assertTrue(scene.isRotateRectangleBrick());
		scene.createItemWithMap(8 * 48, 10 * 48, 10, 8, 0);
		assertFalse(scene.isRotateRectangleBrick());
	}
}
