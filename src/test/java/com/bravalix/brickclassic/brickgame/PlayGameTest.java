/*
 * Robolectric tests that reach a running PlayGame from the menu through the GameHost helpers, then
 * feed touches, advance time and read PlayScene fields and views. Boards are built by hand with
 * createItemWithMap, whose pixel position is the cell index times 48 on a 20-row, 14-column grid.
 * PlayRulesTest reuses the static helpers here. PlayScene.LEVEL is static, so level asserts read
 * shared state and not a field of one scene.
 */
package com.bravalix.brickclassic.brickgame;

import static com.bravalix.brickclassic.brickgame.GameHost.await;
import static com.bravalix.brickclassic.brickgame.GameHost.next;
import static com.bravalix.brickclassic.brickgame.GameHost.startMenu;
import static com.bravalix.brickclassic.brickgame.GameHost.step;
import static com.bravalix.brickclassic.brickgame.GameHost.tap;
import static com.bravalix.brickclassic.brickgame.GameHost.touch;
import static com.bravalix.brickclassic.brickgame.GameHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bravalix.brickclassic.brickgame.database.DataItemLevel;
import com.bravalix.brickclassic.brickgame.database.Database;
import com.bravalix.brickclassic.brickgame.database.SaveGame;
import com.bravalix.brickclassic.brickgame.database.Score;
import com.mylibs.AdmobAds;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

	/** Menu: Play, then the game-mode button at the given point; the game runs once started. */
	static PlayGame play(MenuGame menu, float x, float y) {
		// Tap, 1.2 s step, tap is also the pattern used by puzzle() and the continue test; the
		// mode buttons sit at y 887, x 181 for classic and x 528 for time.
		tap(menu, 360, 600);
		step(menu, 1.2f);
		tap(menu, x, y);
		PlayGame game = next(menu, PlayGame.class);
		// Waits at most 10 for isStartGame, so callers get a game whose current and next bricks
		// already have sprites.
		until(game, () -> game.isStartGame, 10);
		return game;
	}

	static PlayGame classic() {
		return play(startMenu(), 181, 887);
	}

	/** Fills every empty cell of the row except the given column (-1 for none). */
	static void fillRow(PlayScene scene, int row, int gap) {
		// Columns 0 to 13 make a full row of 14, and a gap of -1 matches no column. Occupied cells
		// are skipped, so an existing cell keeps its tile index.
		for (int j = 0; j < 14; j++) {
			if (j != gap && scene.matrixItem[row][j] == null) {
				scene.createItemWithMap(j * 48, row * 48, row, j, 0);
			}
		}
	}

	/** Fills the board but column 13 and the falling brick's cells, so the next spawn cannot fit. */
	static void fillToTheTop(PlayScene scene) {
		// Only columns 0 to 12 are filled, so no row becomes full and nothing clears while the
		// board tops out.
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 13; j++) {
				// r and c are the cell's offsets inside the brick's 4×4 box; a cell is skipped
				// when both fall inside it and the current turn marks it 1. Example: with the
				// brick at row 0, column 5, cell (1, 6) gives r = 1, c = 1.
				int r = i - scene.rowRectangleBrickCurrent, c = j - scene.colRectangleBrickCurrent;
				boolean brick = r >= 0 && r < 4 && c >= 0 && c < 4 && scene.listDefineBrick.get(scene.indexListDefineBrick)[r][c] == 1;
				if (!brick && scene.matrixItem[i][j] == null) {
					scene.createItemWithMap(j * 48, i * 48, i, j, 0);
				}
			}
		}
	}

	static void hardDrop(PlayGame game) {
		// Four moves take the finger 93 px down; the single 60 px move in the swipe test moves the
		// brick one row, while this one sets isAutoMoveDownBrickCurrent.
		touch(game, 360, 300, MotionEvent.ACTION_DOWN);
		touch(game, 360, 360, MotionEvent.ACTION_MOVE);
		touch(game, 360, 372, MotionEvent.ACTION_MOVE);
		touch(game, 360, 383, MotionEvent.ACTION_MOVE);
		touch(game, 360, 393, MotionEvent.ACTION_MOVE);
		touch(game, 360, 393, MotionEvent.ACTION_UP);
	}

	@Test
	public void classicGameStartsAndBricksFallByGravity() {
		PlayGame game = classic();
		PlayScene scene = game.playScene;
		assertTrue(scene.mRectangleBrickCurrent.getChildCount() > 0);
		assertTrue(scene.mRectangleBrickNext.getChildCount() > 0);
		assertEquals(0, scene.rowRectangleBrickCurrent);
		// The level-1 fall delay is 1 s (see PlayRulesTest), so 1.05 s moves the brick exactly one
		// row, to y 1 × 48.
		step(game, 1.05f);
		assertEquals(1, scene.rowRectangleBrickCurrent);
		assertEquals(48, scene.mRectangleBrickCurrent.getY(), 0);
		// 2500 puts the game on level 3, with a 0.8 s delay, 0.1 s below level 2's 0.9 s.
		scene.updateScore(2500);
		assertEquals(3, PlayScene.LEVEL);
		assertEquals(0.8f, scene.timeDelayTimerHandler, 0);
		assertEquals("3", scene.txtLevel.getText());
	}

	@Test
	public void tapRotatesSwipesMoveAndALongSwipeDropsHard() {
		PlayGame game = classic();
		PlayScene scene = game.playScene;
		useShape(scene, 0); // I
		// Down and up at one point count as a tap, which turns the brick from turn 0 to turn 1.
		touch(game, 360, 400, MotionEvent.ACTION_DOWN);
		touch(game, 360, 400, MotionEvent.ACTION_UP);
		assertEquals(1, scene.indexListDefineBrick);
		touch(game, 360, 400, MotionEvent.ACTION_DOWN);
		// A 60 px move left shifts one column, to column 4, so x is 4 × 48 = 192.
		touch(game, 300, 400, MotionEvent.ACTION_MOVE);
		touch(game, 300, 400, MotionEvent.ACTION_UP);
		assertEquals(4, scene.colRectangleBrickCurrent);
		assertEquals(4 * 48, scene.mRectangleBrickCurrent.getX(), 0);
		touch(game, 360, 400, MotionEvent.ACTION_DOWN);
		touch(game, 360, 460, MotionEvent.ACTION_MOVE);
		touch(game, 360, 460, MotionEvent.ACTION_UP);
		assertEquals(1, scene.rowRectangleBrickCurrent);

		hardDrop(game);
		assertTrue(scene.isAutoMoveDownBrickCurrent);
		// 0.2 s into the hard drop, the main scene carries entity modifiers and some matrix cell
		// is below full alpha.
		step(game, 0.2f);
		assertTrue(game.mainScene.getEntityModifierCount() > 0);
		boolean trail = false;
		for (int i = 0; i < scene.mRectangleMatrixItem.getChildCount(); i++) {
			trail |= ((Entity) scene.mRectangleMatrixItem.getChildByIndex(i)).getAlpha() < 1;
		}
		assertTrue(trail);
		until(game, () -> scene.matrixItem[19][5] != null, 2);
		assertEquals(4, cellsIn(scene, 19) + cellsIn(scene, 18) + cellsIn(scene, 17) + cellsIn(scene, 16));
	}

	/** Replaces the falling brick by the given shape, as a spawn would make it. */
	static void useShape(PlayScene scene, int shape) {
		// Old sprites are detached first, or they would stay beside the new shape's sprites. Only
		// the shape and turn change; the brick's row and column stay.
		while (scene.mRectangleBrickCurrent.getChildCount() > 0) {
			((Entity) scene.mRectangleBrickCurrent.getChildByIndex(0)).detachSelf();
		}
		scene.listDefineBrick = DefineShapeBrick.getDefineShapeBrick(shape);
		scene.indexListDefineBrick = 0;
		scene.addItemForRectangleBrickNext(scene.mRectangleBrickCurrent, scene.listDefineBrick.get(0));
	}

	static int cellsIn(PlayScene scene, int row) {
		int n = 0;
		for (AnimatedSprite cell : scene.matrixItem[row]) {
			n += cell == null ? 0 : 1;
		}
		return n;
	}

	@Test
	public void fullRowsVanishRowsAboveDropAndScoreCountsComboAndBonus() {
		PlayGame game = classic();
		PlayScene scene = game.playScene;
		fillRow(scene, 19, -1);
		fillRow(scene, 18, -1);
		scene.createItemWithMap(13 * 48, 17 * 48, 17, 13, 2);
		hardDrop(game);
		// 2 rows × 50 × combo 1 = 100, plus a bonus of 100, gives 200.
		until(game, () -> scene.score > 0, 3);
		assertEquals(2 * 50 * 1 + 100, scene.score);
		assertEquals("Good", ((Text) scene.mRectangleEffect.getChildByIndex(1)).getText());
		step(game, 0.5f);
		// Two rows cleared below it, so the tile-2 cell falls from row 17 to 19, y 19 × 48 = 912,
		// keeping its tile.
		assertNotNull(scene.matrixItem[19][13]);
		assertEquals(2, scene.matrixItem[19][13].getCurrentTileIndex());
		assertNull(scene.matrixItem[17][13]);
		assertEquals(19 * 48, scene.matrixItem[19][13].getY(), 0);

		until(game, () -> scene.mRectangleBrickCurrent.getChildCount() > 0, 2);
		// Row 19 already holds the tile-2 cell, which fillRow leaves in place.
		fillRow(scene, 19, -1);
		hardDrop(game);
		until(game, () -> scene.score > 200, 3);
		// a single row on the second clear in a row: 1 x 50 x 2, no bonus
		assertEquals(200 + 100, scene.score);
		assertTrue(scene.mEffects.txtCombo.isVisible());
	}

	@Test
	public void pauseSavesAndOffersResumeNewGameMoreGamesAndMenu() {
		PlayGame game = classic();
		PlayScene scene = game.playScene;
		// Pausing writes slot 0, whose matrix stores tile indices, so the tile-3 cell shows up
		// there as 3.
		scene.createItemWithMap(0, 19 * 48, 19, 0, 3);
		tap(game, 113, 35);
		step(game, 0.4f);
		assertTrue(scene.mDialogPause.isShow());
		assertTrue(game.isPause);
		assertEquals(3, new SaveGame(game).loadData(0).getMatrixItem()[19][0]);
		int row = scene.rowRectangleBrickCurrent;
		step(game, 2);
		assertEquals(row, scene.rowRectangleBrickCurrent);

		tap(game, 360, 488); // Resume
		step(game, 0.4f);
		assertTrue(scene.mDialogPause.isHide());
		assertFalse(game.isPause);
		// After resume, 1.1 s is enough for one row at level 1.
		step(game, 1.1f);
		assertEquals(row + 1, scene.rowRectangleBrickCurrent);

		game.onBackPressed();
		step(game, 0.4f);
		assertTrue(scene.mDialogPause.isShow());
		tap(game, 360, 734); // More games
		assertEquals("market://search?q=pub:" + Config.DEVELOPER, shadowOf(game).getNextStartedActivity().getDataString());
		tap(game, 360, 611); // New game
		step(game, 0.4f);
		Intent again = shadowOf(game).getNextStartedActivity();
		assertEquals(PlayGame.class.getName(), again.getComponent().getClassName());
		// The default of true means this passes only if the intent sets continueGame to false.
		assertFalse(again.getBooleanExtra("continueGame", true));
	}

	@Test
	public void pauseDialogMenuAndBackKeyAndMoreButton() {
		PlayGame game = classic();
		tap(game, 608, 35); // More
		assertEquals("market://search?q=pub:" + Config.DEVELOPER, shadowOf(game).getNextStartedActivity().getDataString());
		// The first back press shows the pause dialog, the second hides it, and the third shows it
		// again for the Menu tap.
		game.onBackPressed();
		step(game, 0.4f);
		game.onBackPressed();
		step(game, 0.4f);
		assertTrue(game.playScene.mDialogPause.isHide());
		game.onBackPressed();
		step(game, 0.4f);
		tap(game, 360, 857); // Menu
		next(game, MenuGame.class);
	}

	@Test
	public void continueRestoresTheSavedBoardAndStartsTheBrickAtTheTop() {
		PlayGame game = classic();
		PlayScene scene = game.playScene;
		scene.createItemWithMap(48, 19 * 48, 19, 1, 4);
		scene.score = 1500;
		tap(game, 113, 35);
		step(game, 0.4f);
		tap(game, 360, 857); // Menu
		MenuGame menu = next(game, MenuGame.class);
		until(menu, () -> menu.isLoadingComplete, 10);
		tap(menu, 360, 600);
		step(menu, 1.2f);
		tap(menu, 181, 887); // Classic, with a save
		step(menu, 0.5f);
		assertTrue(menu.mDialogContinueNew.isShow());
		tap(menu, 360, 562); // Continue
		PlayGame continued = next(menu, PlayGame.class);
		PlayScene restored = continued.playScene;
		until(continued, () -> continued.isStartGame, 10);
		assertEquals(4, restored.matrixItem[19][1].getCurrentTileIndex());
		assertEquals(1500, restored.score);
		// The level follows the restored score: 1500 is above 1000, so level 2.
		assertEquals(2, PlayScene.LEVEL);
		// The brick restarts at row 0 whatever its row at pause, and at level 2's 0.9 s delay one
		// second moves it to row 1.
		assertEquals(0, restored.rowRectangleBrickCurrent);
		assertEquals(0, restored.mRectangleBrickCurrent.getY(), 0);
		step(continued, 1);
		assertEquals(1, restored.rowRectangleBrickCurrent);
	}

	@Test
	public void gameOverShowsTheFinishDialogAndSavesTheNameIntoTheTable() {
		PlayGame game = classic();
		PlayScene scene = game.playScene;
		// The counter lives in a static singleton, so it is compared with its value before game
		// over, not with zero.
		int asked = AdmobAds.getInstance().mCountInterstitialRequest;
		scene.createItemWithMap(0, 19 * 48, 19, 0, 0);
		// Pause then resume writes a save, so the game over can be seen to delete it.
		tap(game, 113, 35);
		step(game, 0.4f);
		tap(game, 360, 488);
		step(game, 0.4f);
		assertNotNull(new SaveGame(game).loadData(0));
		// 5000 beats the seeded best of 2000 (see DatabaseTest), so the name must come first.
		scene.score = 5000;
		fillToTheTop(scene);
		until(game, () -> game.isGameOver, 2);
		step(game, 0.5f);
		assertTrue(scene.mDialogFinishClassicAndTime.isShow());
		assertNull(new SaveGame(game).loadData(0));
		assertTrue(AdmobAds.getInstance().mCountInterstitialRequest > asked);

		// The name entry is a platform Dialog, so it is found through ShadowDialog and used
		// through its views.
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.edtName)).setText("Tester");
		name.findViewById(R.id.btnSave).performClick();
		Database database = new Database(game);
		database.openDatabase();
		Score best = database.getListHighScore().get(0);
		database.closeDatabase();
		assertEquals("Tester", best.getName());
		assertEquals(5000, best.getScore());

		tap(game, 360, 858); // Menu
		next(game, MenuGame.class);
	}

	@Test
	public void timeModeRunsAClockAndRaisesARowAfterTenSeconds() throws Exception {
		PlayGame game = play(startMenu(), 528, 887);
		PlayScene scene = game.playScene;
		assertEquals("00:00", scene.txtTime.getText());
		step(game, 8.05f);
		// By 8.05 s the alarm has played once, ahead of the row raise at 10 s.
		await(() -> game.mManagerSound.alarm.getPlayCount() == 1);
		step(game, 2);
		assertEquals("00:10", scene.txtTime.getText());
		assertTrue(scene.isAutoAddRowBrick);
		hardDrop(game);
		until(game, () -> !scene.isAutoAddRowBrick, 3);
		int bricks = cellsIn(scene, 19);
		// The raised row has between 1 and 13 bricks, all tile 6.
		assertTrue(bricks > 0 && bricks < 14);
		for (AnimatedSprite cell : scene.matrixItem[19]) {
			assertTrue(cell == null || cell.getCurrentTileIndex() == 6);
		}
	}

	/**
	 * Play, then the puzzle button at (360, 445), then level 1 at (122, 315).
	 */
	static PlayGame puzzle(MenuGame menu) {
		tap(menu, 360, 600);
		step(menu, 1.2f);
		tap(menu, 360, 445);
		step(menu, 1.2f);
		tap(menu, 122, 315); // level 1
		PlayGame game = next(menu, PlayGame.class);
		until(game, () -> game.isStartGame, 10);
		return game;
	}

	@Test
	public void puzzleClearedWritesStarsUnlocksTheNextLevelAndOffersNext() {
		PlayGame game = puzzle(startMenu());
		PlayScene scene = game.playScene;
		// Map bricks use tile 6, and their count must match TOTALBRICK_INMAP.
		int mapBricks = 0;
		for (int i = 0; i < 20; i++) {
			for (AnimatedSprite cell : scene.matrixItem[i]) {
				mapBricks += cell != null && cell.getCurrentTileIndex() == 6 ? 1 : 0;
			}
		}
		assertEquals(mapBricks, scene.mManagerMap.TOTALBRICK_INMAP);
		// Every row holding a brick is filled whole, so the drop clears all of them.
		for (int i = 0; i < 20; i++) {
			if (cellsIn(scene, i) > 0) {
				fillRow(scene, i, -1);
			}
		}
		hardDrop(game);
		until(game, () -> scene.mDialogFinishPuzzle.isShow(), 10);
		Database database = new Database(game);
		database.openDatabase();
		DataItemLevel first = database.getDataItemLevelByLevel(1);
		DataItemLevel second = database.getDataItemLevelByLevel(2);
		database.closeDatabase();
		assertEquals(3, first.getStar());
		// Lock 1 is the value the seed gives only to the open level 1, so level 2 is now unlocked.
		assertEquals(1, second.getLock());
		tap(game, 360, 868); // Next
		Intent next = shadowOf(game).getNextStartedActivity();
		// typegame 2 is the puzzle mode, the one puzzle() starts.
		assertEquals(2, next.getIntExtra("typegame", -1));
		assertEquals(2, next.getIntExtra("level", -1));
	}

	@Test
	public void puzzleTopOutShowsTheLoseDialogAndTryAgainReplays() {
		PlayGame game = puzzle(startMenu());
		PlayScene scene = game.playScene;
		fillToTheTop(scene);
		until(game, () -> game.isGameOver, 2);
		step(game, 0.5f);
		assertTrue(scene.mDialogFinishPuzzle.isShow());
		tap(game, 360, 868); // Try again
		Intent again = shadowOf(game).getNextStartedActivity();
		assertEquals(2, again.getIntExtra("typegame", -1));
		assertEquals(1, again.getIntExtra("level", -1));
	}

	@Test
	public void captureScreenWritesTheFile() {
		PlayGame game = classic();
		AtomicBoolean done = new AtomicBoolean();
		// The callback has run by the time captureScreen returns, and the file is written to the
		// app's external files directory.
		game.captureScreen("capture.png", () -> done.set(true), null);
		assertTrue(done.get());
		assertTrue(new File(game.getExternalFilesDir(null), "capture.png").length() > 0);
	}
}
