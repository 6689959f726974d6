/*
 * Robolectric tests that drive MenuGame through GameHost. Each test launches a fresh menu and
 * waits for the loading overlay to close. It then taps screen coordinates or calls menu methods
 * directly. The checks cover panel positions and CURRENT_SCENE, the high-score table, stored sound
 * settings, store intents, the exit dialog and the continue prompt. Taps go through the scene's
 * touch handling, so they are followed by engine steps that let delayed clicks and panel slides
 * finish. Music state is checked with await because playback happens off the engine step.
 */
package com.bravalix.brickclassic.brickgame;

import static com.bravalix.brickclassic.brickgame.GameHost.await;
import static com.bravalix.brickclassic.brickgame.GameHost.startMenu;
import static com.bravalix.brickclassic.brickgame.GameHost.step;
import static com.bravalix.brickclassic.brickgame.GameHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.bravalix.brickclassic.brickgame.base.BaseLineHighScore;
import com.bravalix.brickclassic.brickgame.database.DataSaveGame;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuGameTest {

	@Test
	public void startClosesTheOverlayOverTheBuiltMenuWithMusicAndBanner() throws Exception {
		MenuGame menu = startMenu();
		// The closed overlay is moved to y 5000, off the screen, rather than being removed.
		assertEquals(5000, menu.mLoading.mRectangleLoading.getY(), 0);
		assertEquals(0, menu.mStartScene.mRectangle_Main.getX(), 0);
		assertTrue(menu.mStartScene.mRectangle_Main.getChildCount() > 0);
		assertNotNull(menu.mainScene.getBackground());
		await(() -> menu.mManagerSound.tetris_music.isPlaying());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutAdmob).getVisibility());
	}

	@Test
	public void panelsSlideAndBackReturns() {
		MenuGame menu = startMenu();
		StartScene start = menu.mStartScene;
		tap(menu, 360, 600); // Play
		// 1.2 s of engine time lets the panel slide finish before the panel's x is read.
		step(menu, 1.2f);
		assertEquals(Config.GAMEMODE_SCENE, menu.CURRENT_SCENE);
		assertEquals(0, start.mRectangle_GameMode.getX(), 0);
		tap(menu, 360, 445); // Puzzle
		step(menu, 1.2f);
		assertEquals(Config.PUZZLELEVEL_SCENE, menu.CURRENT_SCENE);
		assertEquals(0, start.mRectangle_PuzzleLevel.getX(), 0);
		// The back key on the puzzle panel goes back one panel, to game mode, not to the main
		// menu.
		menu.onBackPressed();
		step(menu, 1.2f);
		assertEquals(Config.GAMEMODE_SCENE, menu.CURRENT_SCENE);
		// Game mode's Back button returns to the main panel, whose x is then back at 0.
		tap(menu, 107, 107); // Back
		step(menu, 1.2f);
		assertEquals(Config.MENU_SCENE, menu.CURRENT_SCENE);
		assertEquals(0, start.mRectangle_Main.getX(), 0);
		tap(menu, 182, 899); // High score
		step(menu, 1.2f);
		assertEquals(Config.RANK_SCENE, menu.CURRENT_SCENE);
		menu.onBackPressed();
		step(menu, 1.2f);
		assertEquals(Config.MENU_SCENE, menu.CURRENT_SCENE);
	}

	@Test
	public void highScoreTableShowsTheSeededRowsBestFirst() {
		MenuGame menu = startMenu();
		Entity table = (Entity) menu.mStartScene.mRectangle_HighScore.getChildByIndex(0);
		// 30 children are ten rows of three Text entities (rank, name, score), so row r starts at
		// child r * 3.
		assertEquals(30, table.getChildCount());
		int previous = Integer.MAX_VALUE;
		for (int row = 0; row < 10; row++) {
			assertEquals(String.valueOf(row + 1), ((Text) table.getChildByIndex(row * 3)).getText());
			int score = Integer.parseInt(((Text) table.getChildByIndex(row * 3 + 2)).getText().toString());
			// Each score must be strictly lower than the one above, so the seeded rows are best
			// first with no ties.
			assertTrue(score < previous);
			previous = score;
		}
		assertEquals("Emily Lalle", ((Text) table.getChildByIndex(1)).getText());
		assertEquals(2000, Integer.parseInt(((Text) table.getChildByIndex(2)).getText().toString()));
		// Children 0, 6, 9 and 27 are the rank texts of rows 1, 3, 4 and 10. Ranks 1 and 3 differ
		// in blue, rank 3 differs from rank 4 in red, and ranks 4 and 10 share one red.
		Color first = ((Text) table.getChildByIndex(0)).getColor();
		Color third = ((Text) table.getChildByIndex(6)).getColor();
		Color fourth = ((Text) table.getChildByIndex(9)).getColor();
		Color tenth = ((Text) table.getChildByIndex(27)).getColor();
		assertTrue(first.getBlue() != third.getBlue() && third.getRed() != fourth.getRed());
		assertEquals(fourth.getRed(), tenth.getRed(), 0);
	}

	@Test
	public void soundAndMusicTogglesAreKeptAfterARestart() throws Exception {
		MenuGame menu = startMenu();
		AnimatedSprite sound = menu.mStartScene.btn_sound;
		// Taps the sound toggle at x 360, then the music toggle at x 537, on the main panel's
		// bottom row.
		tap(menu, 360, 899);
		tap(menu, 537, 899);
		assertFalse(menu.mManagerSound.getSound());
		assertFalse(menu.mManagerSound.getMusic());
		// Tile 1 is the toggle's off image.
		assertEquals(1, sound.getCurrentTileIndex());
		await(() -> !menu.mManagerSound.tetris_music.isPlaying());

		// A second launch in the same test reads the settings back from storage, as after an app
		// restart.
		MenuGame again = startMenu();
		assertFalse(again.mManagerSound.getSound());
		assertFalse(again.mManagerSound.getMusic());
		assertEquals(1, again.mStartScene.btn_music.getCurrentTileIndex());
		tap(again, 537, 899);
		assertTrue(again.mManagerSound.getMusic());
		// Turning music back on resumes playback; await is used because playback happens off the
		// engine step.
		await(() -> again.mManagerSound.tetris_music.isPlaying());
	}

	@Test
	public void rateButtonOpensThisAppsStorePage() {
		MenuGame menu = startMenu();
		tap(menu, 360, 600);
		step(menu, 1.2f);
		// Rate sits at the top right of the game mode panel, so the test first moves to that
		// panel.
		tap(menu, 612, 107); // Rate
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The link names this app's own package.
		assertEquals("market://details?id=com.bravalix.brickclassic.brickgame", intent.getDataString());
	}

	@Test
	public void backKeyOnTheMainPanelOpensTheExitPager() {
		MenuGame menu = startMenu();
		menu.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewPager pager = dialog.findViewById(R.id.view_pager);
		// Five pages; after 3 s on the main looper, the pager has turned once, to page 1.
		assertEquals(5, pager.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());

		press(dialog.findViewById(R.id.btn_no));
		assertFalse(dialog.isShowing());
		menu.onBackPressed();
		// The second back press is expected to show the same dialog, since its buttons are still
		// looked up on the first reference.
		press(dialog.findViewById(R.id.btn_rate));
		assertEquals("market://details?id=com.bravalix.brickclassic.brickgame", shadowOf(menu).getNextStartedActivity().getDataString());
		// Tapping a pager page opens the store page of a different package, not this app's.
		pager.getChildAt(0).performClick();
		assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.games."));
		press(dialog.findViewById(R.id.btn_yes));
		assertTrue(menu.isFinishing());
		// the pager stops turning once the menu has finished
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After the menu finishes, the page must stay the same for 6 more seconds, twice the turn
		// interval seen above.
		int page = pager.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(page, pager.getCurrentItem());
	}

	private static void press(View button) {
		// Down then up at (5, 5) inside the view fires its click; idling the looper runs anything
		// the click posted.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void puzzleGridStartsOnlyOpenLevels() {
		MenuGame menu = startMenu();
		tap(menu, 360, 600);
		step(menu, 1.2f);
		tap(menu, 360, 445);
		step(menu, 1.2f);
		// Level 2 is locked in the seeded data, so tapping it starts no activity.
		tap(menu, 280, 315); // level 2, locked
		assertNull(shadowOf(menu).getNextStartedActivity());
		tap(menu, 122, 315); // level 1
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(PlayGame.class.getName(), intent.getComponent().getClassName());
		// Puzzle mode is typegame 2, and a level picked from the grid starts a new game, not a
		// continued one.
		assertEquals(2, intent.getIntExtra("typegame", -1));
		assertEquals(1, intent.getIntExtra("level", -1));
		assertFalse(intent.getBooleanExtra("continueGame", true));
	}

	@Test
	public void continueGameAsksOnlyWhenASaveExists() {
		MenuGame menu = startMenu();
		AtomicReference<String> chosen = new AtomicReference<>();
		// With no save under key0, no prompt appears and the new-game callback runs directly.
		menu.mStartScene.continueGame(0, () -> chosen.set("continue"), () -> chosen.set("new"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("new", chosen.get());

		DataSaveGame save = new DataSaveGame();
		save.setMatrixItem(new int[20][14]);
		// Writes a save the way SaveGame stores it: Gson JSON under key0, the key for game type 0,
		// with an empty 20x14 grid.
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("key0", new Gson().toJson(save)).commit();
		chosen.set(null);
		menu.mStartScene.continueGame(0, () -> chosen.set("continue"), () -> chosen.set("new"));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNull(chosen.get());
		// The negative button continues; neither callback runs until a button is pressed.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("continue", chosen.get());

		menu.mStartScene.continueGame(0, () -> chosen.set("continue"), () -> chosen.set("new"));
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("new", chosen.get());
		// Starting a new game overwrites the save with an empty string instead of removing the
		// key.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(menu).getString("key0", null));
	}

	@Test
	public void highScoreLineHoldsRankNameAndScore() {
		MenuGame menu = startMenu();
		StartScene start = menu.mStartScene;
		// Builds one row by hand from the menu's loaded textures, then checks that the name text
		// sits inside a child entity rather than directly on the row.
		BaseLineHighScore line = new BaseLineHighScore(0, 0, start.btnBack, menu.getVertexBufferObjectManager(), menu,
				start.item, start.item, "1", "Ann", "900");
		assertEquals(3, line.getChildCount());
		assertEquals("1", ((Text) line.getChildByIndex(0)).getText());
		assertEquals("Ann", ((Text) ((Entity) line.getChildByIndex(1)).getChildByIndex(0)).getText());
	}
}
