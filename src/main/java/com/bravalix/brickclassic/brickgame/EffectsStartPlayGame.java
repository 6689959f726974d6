/*
 * Waits for the loading overlay, then runs the start sequence that opens play. A repeating timer
 * on mainScene polls isShowStart until the overlay has closed. It then plays the start sound and
 * pops a GO text over the grid. When that animation ends, the game is flagged started, the preview
 * brick is moved into play and its fall loop begins. The turn clock also starts, except in game
 * type 0.
 */
package com.bravalix.brickclassic.brickgame;

import com.baselib.myconfig.ConfigScreen;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Starts the game. onAttach runs in the background step behind the loading overlay, so it waits
 * until the overlay has closed (isShowStart), shows "GO" and then sets the first brick falling.
 */
public class EffectsStartPlayGame extends ObjectPlayGame {

	public EffectsStartPlayGame(PlayGame playGame) {
		super(playGame);
	}

	@Override
	void onLoadResource() {
		// The text uses PlayScene's font.
	}

	@Override
	void onAttach() {
		// The timer repeats every 0.1 s and unregisters itself on the first tick that sees
		// isShowStart, so showStart runs only once.
		playGame.mainScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						if (playGame.isShowStart) {
							playGame.mainScene.unregisterUpdateHandler(pTimerHandler);
							showStart();
						}
					}
				}));
	}

	void showStart() {
		final PlayScene playScene = playGame.playScene;
		playGame.mManagerSound.playMusicTypeSound(playGame.mManagerSound.startgame);
		Text txtGo = new Text(0, 600, playScene.mManagerFonts.getmFontDialog(), "GO",
				mVertexBufferObjectManager);
		txtGo.setX(ConfigScreen.SCREENWIDTH / 2 - txtGo.getWidth() / 2);
		txtGo.setScale(0);
		playScene.mRectangleEffect.attachChild(txtGo);
		// Scales from 0 to 2 over 0.5 s with a back-out ease, then fades over 0.3 s, so play
		// starts about 0.8 s after GO appears.
		txtGo.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(
				0.5f, 0, 2, EaseBackOut.getInstance()), new AlphaModifier(0.3f, 1, 0)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(pItem);
				playGame.isStartGame = true;
				// The current brick is filled from the preview before the fall loop below starts
				// moving it.
				playScene.moveItemFromRectangleBrickNextToRectangleBrick(
						playScene.mRectangleBrickNext, playScene.mRectangleBrickCurrent);
				playScene.loopMoveDownRectangleBrickCurrent();
				// Game type 0 runs without the clock; any other type starts the time count.
				if (PlayScene.TYPE_GAME != 0) {
					playScene.startCountTime();
				}
			}
		});
	}
}
