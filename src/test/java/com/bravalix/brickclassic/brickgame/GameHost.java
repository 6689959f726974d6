package com.bravalix.brickclassic.brickgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.baselib.base.BaseGame;

import java.util.function.BooleanSupplier;

import org.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part for the tests: launches the game's activities as Android does, steps the engine
 * clock, and hands touches to the scene.
 */
final class GameHost {
	static final float FRAME = 1 / 30f;

	private GameHost() {
	}

	/** Launches an activity, background work running on the calling thread. */
	static <T extends BaseGame> T launch(Class<T> type, Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches MenuGame and steps it until the loading overlay has closed. */
	static MenuGame startMenu() {
		Config.isTouch = true; // a new process
		MenuGame menu = launch(MenuGame.class, null);
		until(menu, () -> menu.isLoadingComplete, 10);
		return menu;
	}

	/** The activity that the last one started, launched from its intent. */
	@SuppressWarnings("unchecked")
	static <T extends BaseGame> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("no " + type.getSimpleName() + " started: " + intent);
		}
		return launch(type, intent);
	}

	static void step(BaseGame game, float seconds) {
		for (float t = 0; t < seconds; t += FRAME) {
			game.getEngine().onUpdate(FRAME);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Steps until the condition holds, failing after the given engine seconds. */
	static void until(BaseGame game, BooleanSupplier condition, float seconds) {
		for (float t = 0; !condition.getAsBoolean(); t += FRAME) {
			if (t > seconds) {
				throw new AssertionError("condition not met after " + seconds + " s");
			}
			step(game, FRAME);
		}
	}

	static boolean touch(BaseGame game, float x, float y, int action) {
		return game.getEngine().getScene().onSceneTouchEvent(TouchEvent.obtain(x, y, action));
	}

	/** A tap at screen coordinates, then time for the button's delayed click. */
	static void tap(BaseGame game, float x, float y) {
		touch(game, x, y, MotionEvent.ACTION_DOWN);
		touch(game, x, y, MotionEvent.ACTION_UP);
		step(game, 0.4f);
	}

	/** Waits (real time) for work that the game hands to a thread, such as playing a sound. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not met in 2 s");
		}
	}
}
