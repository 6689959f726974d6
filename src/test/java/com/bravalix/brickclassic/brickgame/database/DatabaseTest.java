/*
 * Checks the Database seed, the top-ten high-score rules, per-level progress and SaveGame, which
 * reads Gson JSON from the default SharedPreferences under "key" plus the slot number. Each test
 * opens a Database on the Robolectric application and closes it when done.
 */
package com.bravalix.brickclassic.brickgame.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	private Database open() {
		Database database = new Database(mContext);
		database.openDatabase();
		return database;
	}

	@Test
	public void firstOpenSeedsOnceOnly() {
		// The seed is 24 levels, only level 1 unlocked (lock 1) and none starred, and ten scores
		// from 2000 down to 200 in steps of 200.
		Database first = open();
		ArrayList<DataItemLevel> levels = first.getListItemLevel();
		assertEquals(24, levels.size());
		for (int i = 0; i < 24; i++) {
			assertEquals(i + 1, levels.get(i).getLevel());
			assertEquals(0, levels.get(i).getStar());
			assertEquals(i == 0 ? 1 : 0, levels.get(i).getLock());
		}
		ArrayList<Score> scores = first.getListHighScore();
		assertEquals(10, scores.size());
		for (int i = 0; i < 10; i++) {
			assertEquals(2000 - i * 200, scores.get(i).getScore());
		}
		first.closeDatabase();

		// A second open must not seed again, so the counts stay 24 and 10.
		Database again = open();
		assertEquals(24, again.getListItemLevel().size());
		assertEquals(10, again.getListHighScore().size());
		again.closeDatabase();
	}

	@Test
	public void onlyAScoreAboveTheLowestEntersTheTopTen() {
		Database database = open();
		// -1 comes back for a score equal to the lowest (200) as well as below it, so a tie cannot
		// enter and the tenth entry stays the seeded one.
		assertEquals(-1, database.checkIsInsert(new Score("Tie", 200)));
		assertEquals(-1, database.checkIsInsert(new Score("Low", 100)));
		database.addHighScore(new Score("Tie", 200));
		assertEquals(10, database.getListHighScore().size());
		assertEquals("Michael Martin", database.getListHighScore().get(9).getName());

		// 900 goes after the seeded 1000 at index 5, landing at index 6; 200 drops out and the
		// last entry becomes 400.
		database.addHighScore(new Score("Ann", 900));
		ArrayList<Score> scores = database.getListHighScore();
		assertEquals(10, scores.size());
		assertEquals(400, scores.get(9).getScore());
		assertEquals("Ann", scores.get(6).getName());
		assertEquals(900, scores.get(6).getScore());
		for (int i = 1; i < 10; i++) {
			assertTrue(scores.get(i - 1).getScore() >= scores.get(i).getScore());
		}
		database.closeDatabase();
	}

	@Test
	public void levelProgressIsStoredByLevel() {
		Database database = open();
		// Progress is matched by level number: level 2 is list index 1, level 3 stays locked, and
		// level 25, past the 24 seeded, gives null.
		database.updateItemLevel(new DataItemLevel(2, 3, 1));
		DataItemLevel level = database.getDataItemLevelByLevel(2);
		assertEquals(3, level.getStar());
		assertEquals(1, level.getLock());
		assertEquals(3, database.getListItemLevel().get(1).getStar());
		assertEquals(0, database.getListItemLevel().get(2).getLock());
		assertNull(database.getDataItemLevelByLevel(25));
		database.closeDatabase();
	}

	@Test
	public void saveLoadsBackUntilReset() {
		SaveGame saveGame = new SaveGame(mContext);
		assertNull(saveGame.loadData(1));
		DataSaveGame save = new DataSaveGame();
		save.setScore(750);
		save.setLevel(3);
		save.setTime(42);
		save.setTypeGame(1);
		int[][] matrix = new int[20][14];
		matrix[19][0] = 5;
		save.setMatrixItem(matrix);
		// The JSON is written straight under "key1", so loadData is tested without a save call.
		PreferenceManager.getDefaultSharedPreferences(mContext).edit()
				.putString("key1", new Gson().toJson(save)).commit();

		DataSaveGame loaded = saveGame.loadData(1);
		assertEquals(750, loaded.getScore());
		assertEquals(3, loaded.getLevel());
		assertEquals(42, loaded.getTime());
		assertEquals(1, loaded.typeGame);
		assertArrayEquals(matrix, loaded.getMatrixItem());
		// Slot 0 has its own key and stays empty, and resetData(1) removes slot 1.
		assertNull(saveGame.loadData(0));
		saveGame.resetData(1);
		assertNull(saveGame.loadData(1));
	}
}
