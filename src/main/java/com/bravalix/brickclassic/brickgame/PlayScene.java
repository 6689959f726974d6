/*
 * Runs one round of a falling-block game on a 20-row by 14-column grid of 48-pixel cells. It
 * builds the play screen, moves a 4x4 brick box down under a repeating timer and touch drags,
 * lands the brick into matrixItem, clears full rows and ends the round. The static TYPE_GAME picks
 * the mode: 0 shows a level, 1 and 2 show a clock, 0 and 1 speed up with score, 1 also raises the
 * stack with new bottom rows, and 2 loads a tile map and finishes when its counted bricks are
 * gone, writing stars to the Database. Callers construct it, call loadResource and then attach,
 * which reads LEVEL, IS_CONTINUE_GAME and TYPE_GAME. Each landing runs deleteListRow, whose
 * callback promotes the preview brick, checks for game over and restarts the fall timer. The timer
 * callbacks and the touch handler share Config.isTouch and the row and column fields.
 */
package com.bravalix.brickclassic.brickgame;

import android.content.Intent;
import android.graphics.Point;
import android.util.Log;

import com.baselib.myconfig.ConfigScreen;
import com.bravalix.brickclassic.brickgame.base.BaseSprite;
import com.bravalix.brickclassic.brickgame.database.DataItemLevel;
import com.bravalix.brickclassic.brickgame.database.DataSaveGame;
import com.bravalix.brickclassic.brickgame.database.Database;
import com.bravalix.brickclassic.brickgame.database.SaveGame;
import com.bravalix.brickclassic.brickgame.database.Score;
import com.bravalix.brickclassic.brickgame.dialog.DialogFinishClassicAndTime;
import com.bravalix.brickclassic.brickgame.dialog.DialogFinishPuzzle;
import com.bravalix.brickclassic.brickgame.dialog.DialogPause;
import com.bravalix.brickclassic.brickgame.dialog.DialogSaveScore;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;
import com.mylibs.myinterface.IClose;
import com.mylibs.util.UtilFormat;
import com.mylibs.util.UtilLib;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Creates no sprites or timers until attach runs; everything is registered on playGame.mainScene,
 * so the methods below assume attach has completed.
 */
public class PlayScene {

	Scene mainScene;
	/**
	 * Static so it can be set before construction; iniData overwrites it from a saved game,
	 * updateLevelTypeClassic raises it with score, and newGame and nextGamePuzzle pass it on.
	 */
	public static int LEVEL = -1;
	/**
	 * When true and TYPE_GAME is not 2, iniData restores score, level, time and grid from SaveGame
	 * instead of starting empty.
	 */
	public static boolean IS_CONTINUE_GAME = false;
	public static int TYPE_GAME;

	/**
	 * mRectangleControl is the touchable grid and mRectangleMatrixItem its same-size child holding
	 * landed sprites. mRectangleBrickCurrent is the falling 4x4 box inside the grid and
	 * mRectangleBrickNext is the scaled preview. mRectangleDialog is a full-screen black layer at
	 * alpha 0.
	 */
	public Rectangle mRectangleMatrixItem, mRectangleBrickCurrent,
			mRectangleBrickNext, mRectangleControl, mRectangleEffect,
			mRectangleDialog;

	/**
	 * Grid row and column of the top-left cell of the current 4x4 box; every collision check adds
	 * a shape cell's (i, j) to these. Landing resets them to 0 and 5, so new bricks spawn at
	 * column 5.
	 */
	int rowRectangleBrickCurrent = 0;
	int colRectangleBrickCurrent = 5;

	/**
	 * Index of the current rotation in listDefineBrick; rotateRectangleBrick advances it and wraps
	 * to 0.
	 */
	int indexListDefineBrick = 0;// for select shape brick
	/**
	 * Shape number from getRandomIndex(0, 8) shown in the preview; it becomes the current shape
	 * when the preview is promoted, and stays -1 until attach picks the first one.
	 */
	int indexDefineShapeBrickForNext = -1;

	/**
	 * Landed bricks by [row][column], where null means empty; each stored sprite is also a child
	 * of mRectangleMatrixItem at (column * 48, row * 48).
	 */
	public AnimatedSprite[][] matrixItem = new AnimatedSprite[20][14];

	PlayGame playGame;

	/**
	 * mTimerHandler steps the brick down and countTimerHandler ticks the clock each second; each
	 * start method unregisters the old handler first, so at most one of each is registered.
	 */
	TimerHandler mTimerHandler, countTimerHandler;

	VertexBufferObjectManager mVertexBufferObjectManager;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	/**
	 * All rotations of the current shape as 4x4 matrices in which 1 marks a filled cell; null
	 * until the first brick is promoted.
	 */
	ArrayList<Integer[][]> listDefineBrick;

	public ManagerFonts mManagerFonts;

	/**
	 * isMoveX and isMoveY lock a drag to one axis until release. isTouchDown is cleared when a
	 * gesture ends or starts a hard drop, so a drag cannot act after that.
	 */
	boolean isMoveX = false, isMoveY = false, isTouchDown = true;
	/**
	 * Seconds between automatic one-row steps: 1 by default, 0.6 in mode 2, lowered by
	 * updateLevelTypeClassic as the score rises.
	 */
	float timeDelayTimerHandler = 1;

	public int time = 0;
	public int score = 0;
	/**
	 * combo counts consecutive landings that clear rows and returns to 0 on a landing that clears
	 * none; showTxtBonus sets bonus just before each score is computed.
	 */
	int combo = 0, bonus = 0;

	EffectsAlphaBrick mEffectsAlphaBrick;
	public Effects mEffects;
	DialogPause mDialogPause;
	public DialogFinishClassicAndTime mDialogFinishClassicAndTime;
	public DialogFinishPuzzle mDialogFinishPuzzle;

	/**
	 * Position in the delcubic sound array; it advances for each cleared row, wraps at the end and
	 * resets when a landing clears nothing.
	 */
	int indexSoundDeletedRow = 0;
	/**
	 * Set by the clock when a rising row is due; the next landing callback performs the raise
	 * through autoMoveBrickUp, which clears it again.
	 */
	boolean isAutoAddRowBrick = false;
	private int countTimeAdd = 0;
	/**
	 * Repeating 0.01 s timer of the current hard drop. While it runs, isAutoMoveDownBrickCurrent
	 * stays true and blocks both the regular fall step and downward drags.
	 */
	TimerHandler mTimerHandlerAutoMoveDownBrickCurrent = null;
	boolean isAutoMoveDownBrickCurrent = false;

	/**
	 * Set once the top speed tier is reached; from then on updateLevelTypeClassic changes nothing.
	 */
	boolean levelUp = false;
	int indexSoundStar = 0;

	/**
	 * Created only in mode 2; deleteListRow and updateLevelTypePuzzle read its TOTALBRICK_INMAP
	 * counter.
	 */
	ManagerMap mManagerMap;

	/**
	 * Only prepares helpers, an empty grid and texture lists; nothing is drawn until loadResource
	 * and then attach run.
	 */
	public PlayScene(PlayGame playGame) {
		this.playGame = playGame;
		this.mainScene = playGame.mainScene;
		mManagerFonts = new ManagerFonts(playGame);
		mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();
		iniMatrixItem();
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		isTouchDown = true;
	}

	void iniMatrixItem() {
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 14; j++)
				matrixItem[i][j] = null;
		}
	}

	/**
	 * Loads every texture that attach and the brick code use; brickTTR is a 336 by 48 strip of 7
	 * tiles, so each tile fills one 48-pixel cell.
	 */
	public void loadResource() {
		bg_levelITR = playGame.loadTextureRegion("Play/", "bg_level.png", 93,
				29, mListBitmapTextureAtlas);
		bg_scoreITR = playGame.loadTextureRegion("Play/", "bg_score.png", 97,
				29, mListBitmapTextureAtlas);
		bg_timeITR = playGame.loadTextureRegion("Play/", "bg_time.png", 77, 29,
				mListBitmapTextureAtlas);
		nextITR = playGame.loadTextureRegion("Play/", "next.png", 90, 32,
				mListBitmapTextureAtlas);
		btn_pauseITR = playGame.loadTextureRegion("Play/", "btnPause.png", 156,
				66, mListBitmapTextureAtlas);
		btn_MoreITR = playGame.loadTextureRegion("Play/", "btnMore.png", 156,
				66, mListBitmapTextureAtlas);
		brickTTR = playGame.loadTiledTextureRegion("Brick/", "brick_.png", 336,
				48, 7, 1, mListBuildableBitmapTextureAtlas);
		mManagerFonts.loadFont();
	}

	/**
	 * Build order matters. addInfoTop creates bg_next and the text fields before the preview is
	 * placed and before iniData writes to them. addRectangleControl sizes the grid before
	 * mRectangleMatrixItem copies that size. mRectangleDialog exists before the dialogs that
	 * receive it, and it is attached after the grid and buttons, so it draws above them.
	 */
	public void attach() {
		
		// Mode 2 starts at a 0.6 s step, while modes 0 and 1 keep 1 s until their score raises the
		// speed.
		if(TYPE_GAME == 2){
			timeDelayTimerHandler = 0.6f;
		}		
		// mBackground
		Background mBackground = new Background(playGame);
		mBackground.onLoadResource();
		mBackground.onAttach();
		// add info Top
		addInfoTop();
		// mRectangleControl
		addRectangleControl();
		// Both boxes are four cells square (192 px), the size of a shape matrix.
		float pWH = 48 * 4;
		mRectangleBrickCurrent = new Rectangle(colRectangleBrickCurrent * 48,
				0, pWH, pWH, mVertexBufferObjectManager);
		mRectangleBrickCurrent.setColor(Color.TRANSPARENT);
		// mRectangleBrickNext
		mRectangleBrickNext = new Rectangle(bg_next.getX() + 20, 45, pWH, pWH,
				mVertexBufferObjectManager);
		mRectangleBrickNext.setColor(Color.TRANSPARENT);
		// The preview is drawn at 0.6 scale and re-centred horizontally, replacing the x taken
		// from bg_next at construction.
		mRectangleBrickNext.setScale(0.6f);
		mRectangleBrickNext.setX(ConfigScreen.SCREENWIDTH / 2
				- mRectangleBrickNext.getWidth() / 2);
		// Landed bricks sit in a child of the grid at the same size, so their coordinates are
		// grid-local: cell (row, col) is at (col * 48, row * 48).
		float width = mRectangleControl.getWidth();
		float height = mRectangleControl.getHeight();
		mRectangleMatrixItem = new Rectangle(0, 0, width, height,
				mVertexBufferObjectManager);
		mRectangleMatrixItem.setColor(Color.TRANSPARENT);
		mRectangleControl.attachChild(mRectangleMatrixItem);
		// drawLine
		drawLine(mRectangleControl);
		// effects for brick
		mEffectsAlphaBrick = new EffectsAlphaBrick(playGame);
		mEffectsAlphaBrick.onLoadResource();
		mEffectsAlphaBrick.onAttach();
		mRectangleControl.attachChild(mRectangleBrickCurrent);
		mainScene.attachChild(mRectangleBrickNext);
		// mRectangle Effect
		mRectangleEffect = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleEffect.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleEffect);
		// addButtonPause
		addButtonPause();
		// mRectangle Dialog
		mRectangleDialog = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleDialog.setColor(Color.BLACK);
		mRectangleDialog.setAlpha(0);
		mainScene.attachChild(mRectangleDialog);

		mEffects = new Effects(playGame, this);
		mEffects.onLoadResource();
		mEffects.onAttach();
		// DialogPause
		mDialogPause = new DialogPause(playGame, mRectangleDialog);
		// DialogFinishMode
		mDialogFinishClassicAndTime = new DialogFinishClassicAndTime(playGame,
				mRectangleDialog);
		mDialogFinishPuzzle = new DialogFinishPuzzle(playGame, mRectangleDialog);
		// iniData must follow the labels and mRectangleMatrixItem because it updates the labels
		// and attaches restored bricks; the first preview shape is chosen after it.
		iniData();
		// itemNext
		iniItemForRectangleBrickNext(mRectangleBrickNext);
		// start the game
		EffectsStartPlayGame mEffectsStartPlayGame = new EffectsStartPlayGame(
				playGame);
		mEffectsStartPlayGame.onLoadResource();
		mEffectsStartPlayGame.onAttach();
	}

	/**
	 * Mode 2 builds the board from the tile map for LEVEL. The other modes restore the saved round
	 * only when continuing, and a missing save leaves the grid empty.
	 */
	void iniData() {
		if (TYPE_GAME == 2) {
			mManagerMap = new ManagerMap(playGame, this);
			mManagerMap.loadMap("Level/level_" + LEVEL + ".tmx");
			Log.e("", "PATH = Level/level_" + LEVEL + ".tmx");
		} else if (IS_CONTINUE_GAME) {
			SaveGame saveGame = new SaveGame(playGame);
			DataSaveGame mDataSaveGame = saveGame.loadData(TYPE_GAME);
			if (mDataSaveGame != null) {
				LEVEL = mDataSaveGame.getLevel();
				score = mDataSaveGame.getScore();
				if (TYPE_GAME == 1) {
					time = mDataSaveGame.getTime();
					// Only mode 1 restores a time; mode 2 never reaches this branch and mode 0 has
					// no txtTime.
					txtTime.setText("" + UtilFormat.getTime(time));
				}
				// updateScore(0) redraws the restored score without changing it; the next call
				// applies the speed tier for that score.
				updateScore(0);
				updateLevelTypeClassic(score);
				int[][] matrix = mDataSaveGame.getMatrixItem();
				for (int i = 0; i < 20; i++) {
					for (int j = 0; j < 14; j++) {
						// -1 marks an empty saved cell, and any other value is the tile index to
						// draw there.
						if (matrix[i][j] != -1) {
							float pX = j * 48;
							float pY = i * 48;
							createItemWithMap(pX, pY, i, j, matrix[i][j]);
						}
					}

				}
			}
		}
	}

	/**
	 * The grid is 20 cells tall, inset 24 px on each side, at y 193. Drags on it move the brick:
	 * horizontal steps a column, downward steps a row and can start a hard drop, and a quick tap
	 * rotates.
	 */
	void addRectangleControl() {
		float pHMatrix = 48 * 20;
		float PADDINGX = 24f;
		mRectangleControl = new Rectangle(PADDINGX, 193, ConfigScreen.SCREENWIDTH - 2
				* PADDINGX, pHMatrix, mVertexBufferObjectManager) {
			// Per-gesture state: the anchor point, the press time and the drag distances needed
			// for the next step.
			float pXOld, pYOld;
			long timeStart;
			float DISTANCEX = 0;
			float DISTANCEY = 0;
			float pYMoveDown = 1;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// touch
				if (!Config.isTouch)
					return false;
				// Touch is ignored while Config.isTouch is false (it is cleared during each fall
				// step), after game over, while paused, before the round starts, or when the box
				// holds no brick.
				if (playGame.isGameOver)
					return false;
				if (playGame.isPause)
					return false;
				if (!playGame.isStartGame)
					return false;
				if (mRectangleBrickCurrent.getChildCount() == 0)
					return false;
				// A new press resets both thresholds to a full cell, so the first step in either
				// axis needs a 48 px drag.
				if (pSceneTouchEvent.isActionDown()) {
					pXOld = pSceneTouchEvent.getX();
					pYOld = pSceneTouchEvent.getY();
					timeStart = System.currentTimeMillis();
					DISTANCEX = 48;
					DISTANCEY = 48;
					pYMoveDown = 1;
					isTouchDown = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					// a short tap rotates the brick
					if ((System.currentTimeMillis() - timeStart) < 150) {
						// The tap also needs no step in either axis and a gesture not already
						// ended by a hard drop.
						if (!isMoveX && !isMoveY && isTouchDown) {
							rotateRectangleBrick(mRectangleBrickCurrent);
							playGame.mManagerSound
									.playSound(playGame.mManagerSound.cubicrotate);
						}
					}
					// end
					isMoveX = false;
					isMoveY = false;
					isTouchDown = false;
				} else if (pSceneTouchEvent.isActionMove()) {
					float dx = pSceneTouchEvent.getX() - pXOld;
					float dy = pSceneTouchEvent.getY() - pYOld;
					// After the first rightward threshold is passed it drops to 20 px even if the
					// step is blocked; pXOld moves only on a successful step, so a blocked drag
					// keeps its anchor.
					if (dx > 0 && Math.abs(dx) > DISTANCEX && !isMoveY
							&& isTouchDown) {// right
						DISTANCEX = 20;
						if (isMoveX(0, 1)) {
							isMoveX = true;
							isMoveY = false;
							pXOld = pSceneTouchEvent.getX();
							// move
							mRectangleBrickCurrent
									.setX(mRectangleBrickCurrent.getX() + 48);
							colRectangleBrickCurrent++;
							playGame.mManagerSound
									.playSound(playGame.mManagerSound.cubicmove);
						}
					} else if (dx < 0 && Math.abs(dx) > DISTANCEX && !isMoveY
							&& isTouchDown) { // left
						DISTANCEX = 20;
						// isMoveX just sums its two arguments onto the column, so (-1, 0) tests
						// the left neighbour and (0, 1) the right.
						if (isMoveX(-1, 0)) {
							isMoveX = true;
							isMoveY = false;
							pXOld = pSceneTouchEvent.getX();
							// move
							mRectangleBrickCurrent
									.setX(mRectangleBrickCurrent.getX() - 48);
							colRectangleBrickCurrent--;
							playGame.mManagerSound
									.playSound(playGame.mManagerSound.cubicmove);
						}
					}
					// move Down y
					if (dy > 0 && Math.abs(dy) > DISTANCEY && !isMoveX
							&& isTouchDown && !isAutoMoveDownBrickCurrent) {
						// down
						isMoveX = false;
						isMoveY = true;
						pYOld = pSceneTouchEvent.getY();
						// move
						autoMoveDownRectangleBrick();
						// shrink the swipe threshold with each step down
						DISTANCEY = 12 - pYMoveDown;
						pYMoveDown++;
						if (DISTANCEY < 9 && rowRectangleBrickCurrent > 2) {
							autoMoveDownBrickCurrent();
							isTouchDown = false;
							return false;
						} else {
							playGame.mManagerSound
									.playSound(playGame.mManagerSound.cubicmove);
						}
					}
					// An upward drag past the threshold clears both axis locks and re-anchors, so
					// the same gesture can switch direction.
					if (dy < 0 && Math.abs(dy) > DISTANCEY) {
						isMoveX = false;
						isMoveY = false;
						pYOld = pSceneTouchEvent.getY();
					}
				}
				return true;
			}
		};
		mRectangleControl.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleControl);
		mainScene.registerTouchArea(mRectangleControl);
	}

	/**
	 * Starts a hard drop: a 0.01 s repeating timer steps the brick until
	 * autoMoveDownRectangleBrick reports a landing, shaking the scene after each step. The guard
	 * allows one per gesture, and any previous handler is unregistered before it is replaced.
	 */
	synchronized void autoMoveDownBrickCurrent() {
		if (!isAutoMoveDownBrickCurrent && isTouchDown) {
			isTouchDown = false;
			if (mTimerHandlerAutoMoveDownBrickCurrent != null) {
				mainScene.unregisterUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
			}
			isAutoMoveDownBrickCurrent = true;
			mTimerHandlerAutoMoveDownBrickCurrent = new TimerHandler(0.01f,
					true, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							if (isAutoMoveDownBrickCurrent) {
								// false means the brick landed or the game is over; the timer
								// unregisters itself and the regular fall loop, restarted after
								// row clearing, takes over.
								if (!autoMoveDownRectangleBrick()) {
									mainScene.unregisterUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
									isAutoMoveDownBrickCurrent = false;
								} else {
									effectsMainScene();
								}
							}
						}
					});
			mainScene.registerUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
		}
	}

	/**
	 * Places the top labels: a level counter in mode 0, a clock in modes 1 and 2, then the score
	 * and the nextITR sprite centred at the top. Each text is a child of its background sprite,
	 * placed just below it and centred.
	 */
	void addInfoTop() {

		if (TYPE_GAME == 0) {
			bg_level = new Sprite(71, 84, bg_levelITR,
					mVertexBufferObjectManager);
			mainScene.attachChild(bg_level);

			// The capacity of 10 characters bounds what later setText calls can show.
			txtLevel = new Text(80, 0, mManagerFonts.getmFont(), LEVEL + "",
					10, mVertexBufferObjectManager);
			bg_level.attachChild(txtLevel);

			float pY = bg_level.getHeight() + 5;
			txtLevel.setY(pY);
			setX_Text_Center_In_bgText(bg_level, txtLevel);
		} else {
			if (TYPE_GAME == 1 || TYPE_GAME == 2) {
				bg_time = new Sprite(79, 84, bg_timeITR,
						mVertexBufferObjectManager);
				mainScene.attachChild(bg_time);

				txtTime = new Text(60, 0, mManagerFonts.getmFont(), "00:00", 10,
						mVertexBufferObjectManager);

				float pY = bg_time.getHeight() + 5;
				txtTime.setY(pY);
				bg_time.attachChild(txtTime);

				setX_Text_Center_In_bgText(bg_time, txtTime);
			}

		}

		bg_score = new Sprite(560, 84, bg_scoreITR,
				mVertexBufferObjectManager);
		mainScene.attachChild(bg_score);

		txtScore = new Text(75, 0, mManagerFonts.getmFont(), score + "", 10,
				mVertexBufferObjectManager);
		float pY = bg_score.getHeight() + 5;
		txtScore.setY(pY);
		bg_score.attachChild(txtScore);

		setX_Text_Center_In_bgText(bg_score, txtScore);

		// next
		float pX = ConfigScreen.SCREENWIDTH / 2 - nextITR.getWidth() / 2;
		bg_next = new Sprite(pX, 30, nextITR, mVertexBufferObjectManager);
		mainScene.attachChild(bg_next);

	}

	/**
	 * Uses the text's current width, so callers repeat it after every setText.
	 */
	public void setX_Text_Center_In_bgText(Sprite bgText, Text mText) {
		mText.setX(bgText.getWidth() / 2 - mText.getWidth() / 2);
	}

	/**
	 * The pause button saves the round (except in mode 2) and opens the pause dialog. The fall
	 * timer keeps running, but its callback does nothing while playGame.isPause is true.
	 */
	void addButtonPause() {
		float pX = 35;
		float pY = 2;
		BaseSprite mBtnPause = new BaseSprite(pX, pY, btn_pauseITR,
				mVertexBufferObjectManager, true);
		mBtnPause.setmIButtonSprite(new IButtonSprite() {
			@Override
			public Sprite onDown(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onUp(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite) {
				if (playGame.isStartGame) {
					playGame.mManagerSound
							.playSound(playGame.mManagerSound.clickbutton);
					// The clock label exists only in modes 1 and 2, so only those stop the clock
					// here.
					if (TYPE_GAME != 0) {
						stopCountTime();
					}
					// play in puzzle can't continue
					if (TYPE_GAME != 2) {
						// save datagame
						SaveGame saveGame = new SaveGame(playGame);
						saveGame.saveData(TYPE_GAME, PlayScene.this);
					}
					// dialog
					if (mDialogPause.isHide()) {
						mDialogPause.show();
					}
				}
				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite) {
				return null;
			}
		});
		playGame.mainScene.attachChild(mBtnPause);
		playGame.mainScene.registerTouchArea(mBtnPause);
		addButtonMore();
	}

	/**
	 * A second button at x 530 whose click passes Config.DEVELOPER to UtilLib's
	 * nextMyListAppOnGooglePlay; its other callbacks do nothing.
	 */
	void addButtonMore() {
		float pX = 530;
		float pY = 2;
		BaseSprite btnMore_SP = new BaseSprite(pX, pY, btn_MoreITR,
				mVertexBufferObjectManager, true);
		btnMore_SP.setmIButtonSprite(new IButtonSprite() {
			@Override
			public Sprite onDown(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onUp(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite) {
				UtilLib.getInstance().nextMyListAppOnGooglePlay(playGame,
						Config.DEVELOPER);
				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite) {
				return null;
			}
		});
		playGame.mainScene.attachChild(btnMore_SP);
		playGame.mainScene.registerTouchArea(btnMore_SP);
	}

	/**
	 * Restarts the regular fall. Each interval the brick steps one row unless a drag is stepping
	 * it, the game is paused or over, or a hard drop runs. Calling it again replaces the handler
	 * and restarts the interval, so a new delay takes effect at once.
	 */
	public void loopMoveDownRectangleBrickCurrent() {
		stopLoopMoveDown();
		mTimerHandler = new TimerHandler(timeDelayTimerHandler, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						if (!isMoveY && !playGame.isPause
								&& !playGame.isGameOver
								&& !isAutoMoveDownBrickCurrent) {
							autoMoveDownRectangleBrick();
						}
					}
				});
		mainScene.registerUpdateHandler(mTimerHandler);
	}

	public void stopLoopMoveDown() {
		if (mTimerHandler != null) {
			mainScene.unregisterUpdateHandler(mTimerHandler);
			mTimerHandler = null;
		}
	}

	/**
	 * Ticks the clock each second. In mode 1 it also schedules rising rows: the first comes after
	 * 10 counted seconds with an alarm at 8, later ones every 60 with an alarm at 58. Counting
	 * toward a raise pauses while one is pending.
	 */
	public void startCountTime() {
		stopCountTime();
		countTimerHandler = new TimerHandler(1, true, new ITimerCallback() {
			int countFirst = 0;
			boolean isFirst = false;

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!isMoveY && !playGame.isPause && !playGame.isGameOver) {
					time++;
					if (TYPE_GAME == 1
							&& !isAutoAddRowBrick) {
						countTimeAdd++;
						if (!isFirst) {
							countFirst++;
							if (countFirst == 8) {
								playGame.mManagerSound
										.playSound(playGame.mManagerSound.alarm);
							}
						}
						if (countTimeAdd % 58 == 0) {
							playGame.mManagerSound
									.playSound(playGame.mManagerSound.alarm);
						}

						// countFirst of -1 with isFirst true means the first-cycle test never
						// matches again, leaving only the 60-second rule.
						if (countTimeAdd % 60 == 0 || countFirst == 10) {
							countTimeAdd = 0;
							isFirst = true;
							countFirst = -1;
							// The raise itself happens only when the current brick lands; the
							// landing callback calls autoMoveBrickUp.
							isAutoAddRowBrick = true;
						}
					}
					// The label updates on every counted second; ticks are skipped while a drag
					// steps the brick down.
					txtTime.setText("" + UtilFormat.getTime(time));
					setX_Text_Center_In_bgText(bg_time, txtTime);
				}
			}
		});
		mainScene.registerUpdateHandler(countTimerHandler);
	}

	void stopCountTime() {
		if (countTimerHandler != null) {
			mainScene.unregisterUpdateHandler(countTimerHandler);
			countTimerHandler = null;
		}
	}

	/**
	 * Moves each landed brick up one row with a 0.2 s slide, then adds a new bottom row. Rows are
	 * visited from the top, so a brick moved into row i-1 is never visited again; bricks already
	 * in row 0 are not moved.
	 */
	void autoMoveBrickUp() {
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 14; j++) {
				if (matrixItem[i][j] != null) {
					if (i - 1 > -1) {
						AnimatedSprite mAnimatedSprite = matrixItem[i][j];
						matrixItem[i][j] = null;
						float pYEnd = (i - 1) * 48;
						MoveYModifier moveYModifier = new MoveYModifier(0.2f,
								mAnimatedSprite.getY(), pYEnd);
						mAnimatedSprite.registerEntityModifier(moveYModifier);
						matrixItem[i - 1][j] = mAnimatedSprite;
					}
				}
			}
		}
		autoAddRow();
		isAutoAddRowBrick = false;
	}

	/**
	 * Fills row 19 with tile 6 bricks that grow from scale 0. Column indexNOBrick is always left
	 * empty, so the new row is never full and cannot clear at once. Column indexYesBrick, a
	 * different column, is always filled, and the rest are filled when getRandomIndex(0, 1)
	 * returns 0.
	 */
	void autoAddRow() {
		// sound wallup
		playGame.mManagerSound.playSound(playGame.mManagerSound.wallUp);
		float pY = 19 * 48;
		float pX = 0;
		int indexNOBrick = UtilLib.getInstance().getRandomIndex(0, 13);
		int indexYesBrick = indexNOBrick;
		// Redraws until the filled column differs from the empty one.
		while (indexYesBrick == indexNOBrick) {
			indexYesBrick = UtilLib.getInstance().getRandomIndex(0, 13);
		}
		for (int j = 0; j < 14; j++) {
			if ((UtilLib.getInstance().getRandomIndex(0, 1) == 0)
					|| (j == indexYesBrick)) {
				if (j != indexNOBrick) {
					AnimatedSprite mSprite = new AnimatedSprite(pX, pY,
							brickTTR, mVertexBufferObjectManager);
					mSprite.setScale(0);
					mSprite.setCurrentTileIndex(6);
					mSprite.setUserData(new Point(19, j));
					// add
					mRectangleMatrixItem.attachChild(mSprite);
					matrixItem[19][j] = mSprite;
					// effects
					ScaleModifier scaleModifier = new ScaleModifier(0.2f, 0, 1);
					mSprite.registerEntityModifier(scaleModifier);
				}
			}
			pX += 48;
		}
	}

	/**
	 * In modes 0 and 1 the new score also sets the fall speed.
	 */
	public void updateScore(int addScore) {
		score += addScore;
		txtScore.setText("" + score);
		setX_Text_Center_In_bgText(bg_score, txtScore);
		if (TYPE_GAME == 0
				|| TYPE_GAME == 1) {
			updateLevelTypeClassic(score);
		}
	}

	/**
	 * Maps score to level and fall delay using strict thresholds: 5000 stays level 3 at 0.8 s,
	 * while 5001 gives level 4 at 0.7 s. At 1000 or less nothing changes. Every call within a tier
	 * restarts the fall timer, and passing 30000 sets levelUp so later calls change nothing.
	 */
	public void updateLevelTypeClassic(int mScore) {
		if (!levelUp) {
			if (mScore > 30000) {
				timeDelayTimerHandler = 0.2f;
				LEVEL = 8;
				loopMoveDownRectangleBrickCurrent();
				levelUp = true;
			} else if (mScore > 20000) {
				timeDelayTimerHandler = 0.4f;
				LEVEL = 7;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 15000) {
				timeDelayTimerHandler = 0.5f;
				LEVEL = 6;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 9000) {
				timeDelayTimerHandler = 0.6f;
				LEVEL = 5;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 5000) {
				timeDelayTimerHandler = 0.7f;
				LEVEL = 4;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 2000) {
				timeDelayTimerHandler = 0.8f;
				LEVEL = 3;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 1000) {
				timeDelayTimerHandler = 0.9f;
				LEVEL = 2;
				loopMoveDownRectangleBrickCurrent();
			}
			// txtLevel exists only in mode 0.
			if (TYPE_GAME == 0) {
				txtLevel.setText(LEVEL + "");
				setX_Text_Center_In_bgText(bg_level, txtLevel);
			}
		}
	}

	// for move rectangle----------------------------------------

	synchronized boolean autoMoveDownRectangleBrick() {
		// stop
		if (playGame.isGameOver) {
			return false;
		}
		// If isMoveNext allows, steps the box one row and returns true; otherwise the brick lands
		// and it returns false. Config.isTouch is cleared during the step so touch cannot move the
		// box mid-step. On landing it stays false until the deleteListRow callback, or
		// updateLevelTypePuzzle, sets it back.
		Config.isTouch = false;
		if (isMoveNext()) {
			mRectangleBrickCurrent.setY(mRectangleBrickCurrent.getY() + 48);
			rowRectangleBrickCurrent++;
			// show the landing preview while dropping
			if (isAutoMoveDownBrickCurrent) {
				Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
				mEffectsAlphaBrick.showRectangleBrickEffects(matrix,
						rowRectangleBrickCurrent, colRectangleBrickCurrent);
			}
			Config.isTouch = true;
			return true;
		} else {
			// stop loop
			stopLoopMoveDown();
			// move item to matrix
			moveItemFromRectangleBrickToMatrixItem();
			// reset vi tri
			rowRectangleBrickCurrent = 0;
			colRectangleBrickCurrent = 5;
			// Clearing the gesture flags stops a drag still held from steering the next brick.
			isMoveX = false;
			isMoveY = false;
			isTouchDown = false;
			// remove
			deleteListRow(new IClose() {
				@Override
				public void onClose() {
					// autoAddRow
					if (isAutoAddRowBrick) {
						// The raise flagged by the clock runs here, after rows are cleared and
						// before the spawn check, so the new brick meets the raised stack.
						autoMoveBrickUp();
					}
					// move brickNext to brickCurrent
					boolean isGameover = moveItemFromRectangleBrickNextToRectangleBrick(
							mRectangleBrickNext, mRectangleBrickCurrent);
					// game over
					if (isGameover) {
						// A blocked spawn ends the round and stops both timers. Modes 0 and 1
						// discard their save and show time (mode 1) or level (mode 0) with the
						// score; mode 2 shows its dialog with 0 stars.
						playGame.isGameOver = true;
						stopCountTime();
						stopLoopMoveDown();
						if (TYPE_GAME != 2) {
							// game over
							SaveGame mSaveGame = new SaveGame(playGame);
							mSaveGame.resetData(TYPE_GAME);
							// show
							if (TYPE_GAME == 1) {
								mDialogFinishClassicAndTime
										.updateTxtLevel(time);
							} else {
								mDialogFinishClassicAndTime
										.updateTxtLevel(LEVEL);
							}
							mDialogFinishClassicAndTime.updateTxtScore(score);
							mDialogFinishClassicAndTime.show();
							// save score
							playGame.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									saveScore(score);
								}
							});
						} else {
							mDialogFinishPuzzle.show(0, score, time, LEVEL);
						}
					}
					// loop
					Config.isTouch = true;
					// After game over the restarted loop does nothing, since its callback checks
					// isGameOver.
					loopMoveDownRectangleBrickCurrent();
				}
			});
		}
		return false;
	}

	/**
	 * Opens the Database and shows DialogSaveScore when checkIsInsert, given an unnamed entry with
	 * this score, returns anything but -1; the database is closed after that.
	 */
	public void saveScore(int score) {
		Database mDatabase = new Database(playGame);
		mDatabase.openDatabase();
		Score scoreEntry = new Score("", score);
		if (mDatabase.checkIsInsert(scoreEntry) != -1) {
			// show diaglog
			DialogSaveScore mDialogSaveScore = new DialogSaveScore(playGame,
					score, new IClose() {
						@Override
						public void onClose() {
						}
					});
			mDialogSaveScore.show();
		}
		mDatabase.closeDatabase();
	}

	// drawLine
	public void drawLine(Rectangle mRectangle) {
		float pXH;
		float pYV;
		// ve dong~
		pYV = 0;
		float width = mRectangle.getWidth();
		float height = mRectangle.getHeight();
		for (int i = 0; i < 20; i++) {
			Line mLineV = new Line(0, pYV, width, pYV, 1,
					mVertexBufferObjectManager);
			mLineV.setColor(Color.WHITE);
			mLineV.setAlpha(0.3f);
			mRectangle.attachChild(mLineV);
			pYV += 48;
		}
		// ve cot~
		pXH = 0;
		for (int j = 0; j < 14; j++) {
			Line mLineH = new Line(pXH, 0, pXH, height, 1,
					mVertexBufferObjectManager);
			mLineH.setColor(Color.WHITE);
			mLineH.setAlpha(0.3f);
			mRectangle.attachChild(mLineH);
			pXH += 48;
		}
	}

	/**
	 * Chooses the next shape at random and shows its first rotation in the preview; the full
	 * rotation list is loaded from indexDefineShapeBrickForNext only when the brick is promoted.
	 */
	void iniItemForRectangleBrickNext(Rectangle mRectangleBrickNext) {
		indexDefineShapeBrickForNext = UtilLib.getInstance()
				.getRandomIndex(0, 8);
		ArrayList<Integer[][]> listDefineBrickNext = DefineShapeBrick
				.getDefineShapeBrick(indexDefineShapeBrickForNext);
		addItemForRectangleBrickNext(mRectangleBrickNext,
				listDefineBrickNext.get(0));
	}

	// add item to rectangle next
	void addItemForRectangleBrickNext(Rectangle mRectangleBrickNext,
			Integer[][] matrix) {
		// One random tile, from getRandomIndex(0, 5), colours the whole brick. Each sprite's
		// userData is its (row, column) inside the 4x4 box, which landing converts to grid
		// coordinates.
		int indexTexture = UtilLib.getInstance().getRandomIndex(0, 5);
		float pX = 0, pY = 0;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					AnimatedSprite mSprite = new AnimatedSprite(pX, pY,
							brickTTR, mVertexBufferObjectManager);
					mSprite.setCurrentTileIndex(indexTexture);
					mSprite.setUserData(new Point(i, j));
					mRectangleBrickNext.attachChild(mSprite);
				}
				pX += 48;
			}
			pY += 48;
			pX = 0;
		}
	}

	// move item to rectangle current
	boolean moveItemFromRectangleBrickNextToRectangleBrick(
			Rectangle mRectangleBrickNext, Rectangle mRectangleBrick) {
		// get list brick for add position
		listDefineBrick = DefineShapeBrick
				.getDefineShapeBrick(indexDefineShapeBrickForNext);
		// Promotes the preview: loads all rotations of its shape at rotation 0, row 0 and the
		// current column. If those cells are free, it moves the preview sprites into the current
		// box and picks a new preview. Returns true when a spawn cell is taken, which the caller
		// treats as game over.
		indexListDefineBrick = 0;
		// Gravity may have stepped the empty box down since the last landing.
		rowRectangleBrickCurrent = 0;
		if (isMoveItemFromRectangleBrickNextToRectangleBrick()) {
			mRectangleBrick
					.setPosition(colRectangleBrickCurrent * 48, 0);
			// Detaching child 0 until none remain empties the preview; the sprites keep their
			// userData and local positions, so the brick keeps its layout.
			while (mRectangleBrickNext.getChildCount() > 0) {
				AnimatedSprite mSprite = (AnimatedSprite) mRectangleBrickNext
						.getChildByIndex(0);
				mSprite.detachSelf();
				mRectangleBrick.attachChild(mSprite);
			}
			// add other item
			iniItemForRectangleBrickNext(mRectangleBrickNext);
		} else {
			return true;
		}
		return false;
	}

	// check move done
	boolean isMoveItemFromRectangleBrickNextToRectangleBrick() {
		// Compares the spawn cells only against landed bricks at row 0 and the current column.
		Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
		int rowNext, colNext;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					rowNext = i + rowRectangleBrickCurrent;
					colNext = j + colRectangleBrickCurrent;
					if (matrixItem[rowNext][colNext] != null) {
						return false;
					}
				}
			}
		}
		return true;
	}

	// rotate----------
	void rotateRectangleBrick(Rectangle mRectangleBrick) {
		// can xoay
		if (isRotateRectangleBrick()) {
			// The new rotation is the next matrix, wrapping to 0. The n-th child takes the n-th
			// filled cell of that matrix in row-major order, with its position and userData, so
			// child order and cell count must match across rotations.
			indexListDefineBrick++;
			if (indexListDefineBrick >= listDefineBrick.size()) {
				indexListDefineBrick = 0;
			}
			// xoay
			Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
			float pX = 0;
			float pY = 0;
			int indexItem = 0;
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (matrix[i][j] == 1) {
						Sprite mSprite = (Sprite) mRectangleBrick
								.getChildByIndex(indexItem);
						mSprite.setUserData(new Point(i, j));
						indexItem++;
						mSprite.setPosition(pX, pY);
					}
					pX += 48;
				}
				pY += 48;
				pX = 0;
			}
		}
	}

	// check rotatable
	boolean isRotateRectangleBrick() {
		// Tests the next rotation at the current row and column. Any cell past row 19, outside
		// columns 0 to 13 or on a landed brick refuses it; at column 12, a rotation needing column
		// 14 is refused.
		int indexTMP = indexListDefineBrick + 1;
		if (indexTMP >= listDefineBrick.size()) {
			indexTMP = 0;
		}
		Integer[][] matrix = listDefineBrick.get(indexTMP);
		int rowNext, colNext;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					rowNext = i + rowRectangleBrickCurrent;
					colNext = j + colRectangleBrickCurrent;
					// check matrixItem
					if ((rowNext > 19) || (colNext > 13) || (colNext < 0)
							|| (matrixItem[rowNext][colNext] != null)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	// kiem tra co the down duoc khong
	boolean isMoveNext() {
		// Tests the current rotation one row lower. A brick whose lowest filled matrix row is 3
		// lands when rowRectangleBrickCurrent reaches 16, since 16 + 3 + 1 = 20. Any exception in
		// the loop is swallowed and gives true, so the box still steps while listDefineBrick is
		// null.
		try {
			Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
			int rowNext, colNext;
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (matrix[i][j] == 1) {
						rowNext = rowRectangleBrickCurrent + i + 1;
						colNext = j + colRectangleBrickCurrent;

						// check matrixItem
						if ((rowNext > 19) || (colNext > 13) || (colNext < 0)
								|| (matrixItem[rowNext][colNext] != null)) {
							return false;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Clearing isAutoMoveDownBrickCurrent first lets the next brick accept downward drags. Each
	 * sprite's local (row, col) plus the box position gives its cell: local (1, 2) in a box at row
	 * 10, column 5 lands at cell (11, 7), position (336, 528). After game over the sprites stay in
	 * the box.
	 */
	void moveItemFromRectangleBrickToMatrixItem() {
		// reset
		isAutoMoveDownBrickCurrent = false;
		if (!playGame.isGameOver) {
			playGame.mManagerSound
					.playSound(playGame.mManagerSound.cubicadd);
			while (mRectangleBrickCurrent.getChildCount() > 0) {
				AnimatedSprite mSprite = (AnimatedSprite) mRectangleBrickCurrent
						.getChildByIndex(0);
				mSprite.detachSelf();
				Point point = (Point) mSprite.getUserData();
				int row = point.x + rowRectangleBrickCurrent;
				int col = point.y + colRectangleBrickCurrent;
				mSprite.setUserData(new Point(row, col));
				float pX = col * 48;
				float pY = row * 48;
				mSprite.setPosition(pX, pY);
				matrixItem[row][col] = mSprite;
				mRectangleMatrixItem.attachChild(mSprite);
			}
		}
	}

	// check horizontal move
	boolean isMoveX(int left, int right) {
		// Only columns and landed bricks are checked, because the row does not change.
		int rowNext, colNext;
		Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					rowNext = i + rowRectangleBrickCurrent;
					colNext = colRectangleBrickCurrent + j + left + right;
					// check matrixItem
					if ((colNext > 13) || (colNext < 0)
							|| (matrixItem[rowNext][colNext] != null)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	// delete row
	ArrayList<Integer> getListRowDeleted() {
		// Returns full rows from top to bottom; a row counts when none of its 14 cells is null.
		boolean isDeleted = true;
		ArrayList<Integer> listDeleted = new ArrayList<Integer>();
		for (int i = 0; i < 20; i++) {
			isDeleted = true;
			for (int j = 0; j < 14; j++) {
				if (matrixItem[i][j] == null) {
					isDeleted = false;
					break;
				}
			}
			if (isDeleted) {
				listDeleted.add(i);
			}
		}
		return listDeleted;
	}

	/**
	 * Clears full rows, scores them and compacts the grid, then after 0.3 s calls
	 * updateLevelTypePuzzle, which calls deleteCompleted unless a mode 2 board is finished. With
	 * no full row it resets the combo and calls deleteCompleted at once.
	 */
	void deleteListRow(final IClose deleteCompleted) {
		final ArrayList<Integer> listDeleted = getListRowDeleted();
		int totalRowDeleted = listDeleted.size();
		if (totalRowDeleted > 0) {
			// combo
			combo++;
			// bonus
			showTxtBonus(totalRowDeleted);
			// showTxtBonus must run first because it sets bonus. Clearing 2 rows on the second
			// clearing landing in a row scores 2 * 50 * 2 + 100 = 300.
			int scoreTmp = totalRowDeleted * 50 * combo + bonus;
			updateScore(scoreTmp);
			// showCombo
			if (combo >= 2) {
				mEffects.addTextCombo(combo);
			}
			// delete row with scaleModifier
			for (int i = 0; i < listDeleted.size(); i++) {
				int row = listDeleted.get(i);
				for (int j = 0; j < 14; j++) {
					if (matrixItem[row][j] != null) {
						final AnimatedSprite animatedSprite = matrixItem[row][j];
						if (TYPE_GAME == 2) {
							// In mode 2 only tile 6 bricks count down TOTALBRICK_INMAP.
							if (animatedSprite.getCurrentTileIndex() == 6) {
								mManagerMap.TOTALBRICK_INMAP--;
							}
						}
						// animation deleted
						animationDeleted(animatedSprite);
						// The cell is emptied at once, while the sprite shrinks and is removed 0.2
						// s later.
						matrixItem[row][j] = null;
					}
				}
				playGame.mManagerSound
						.playSound(playGame.mManagerSound.delcubic[indexSoundDeletedRow]);
				indexSoundDeletedRow++;
				if (indexSoundDeletedRow > (playGame.mManagerSound.delcubic.length - 1)) {
					indexSoundDeletedRow = 0;
				}
			}
			// down row
			for (int i = 19; i > -1; i--) {
				if (!listDeleted.contains(i)) {
					int countMoveY = 0;
					for (int j1 = 0; j1 < listDeleted.size(); j1++) {
						int row = listDeleted.get(j1);
						if (row > i) {
							countMoveY++;
						}
					}
					// down
					for (int j = 0; j < 14; j++) {
						if (matrixItem[i][j] != null) {
							final AnimatedSprite mSpriteTMP = matrixItem[i][j];
							matrixItem[i][j] = null;
							int newI = i + countMoveY;
							mSpriteTMP.setUserData(new Point(newI, j));
							// anination moveY
							float pYNew = newI * 48;
							animationMoveDown(mSpriteTMP, pYNew);
							matrixItem[newI][j] = mSpriteTMP;
						}
					}
				}
			}

			float timeDelay = 0.3f;
			// The preview rectangle only hosts the delay, which lets the 0.2 s clear and slide
			// animations finish before the callback spawns the next brick.
			DelayModifier delayModifier = new DelayModifier(timeDelay) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					updateLevelTypePuzzle(deleteCompleted);
				}
			};
			mRectangleBrickNext.registerEntityModifier(delayModifier);

		} else {
			// reset combo
			combo = 0;
			indexSoundDeletedRow = 0;
			mEffects.removeCombo();
			deleteCompleted.onClose();
		}

	}

	/**
	 * In mode 2, reaching 0 counted bricks wins the level, with stars from the elapsed time. The
	 * row for LEVEL is written with lock 1 when its lock is 0 or the star count improves. A next
	 * level with lock 0 gets lock 1 and no stars. deleteCompleted is not called then, so no brick
	 * spawns and the fall loop stays stopped; Config.isTouch is restored here instead.
	 */
	void updateLevelTypePuzzle(IClose deleteCompleted) {
		if (TYPE_GAME == 2) {
			if (mManagerMap.TOTALBRICK_INMAP <= 0) {
				stopCountTime();
				Database mDatabase = new Database(playGame);
				mDatabase.openDatabase();
				DataItemLevel mDataItemLevel = new DataItemLevel();
				mDataItemLevel.setId(LEVEL);
				mDataItemLevel.setLevel(LEVEL);
				final int star = getStarByTime(LEVEL, time);
				// update data---------------------------------------
				if (mDatabase.getDataItemLevelByLevel(LEVEL).getLock() == 0) {
					mDataItemLevel.setLock(1);
					mDataItemLevel.setStar(star);
					mDatabase.updateItemLevel(mDataItemLevel);

				} else if (star > mDatabase.getDataItemLevelByLevel(LEVEL)
						.getStar()) {
					mDataItemLevel.setLock(1);
					mDataItemLevel.setStar(star);
					mDatabase.updateItemLevel(mDataItemLevel);

				}
				// update levelnext---------------------------------------
				mDataItemLevel = mDatabase.getDataItemLevelByLevel(LEVEL + 1);
				if (mDataItemLevel != null
						&& mDataItemLevel.getLock() == 0) {
					mDataItemLevel.setId(LEVEL + 1);
					mDataItemLevel.setLevel(LEVEL + 1);
					mDataItemLevel.setLock(1);
					mDataItemLevel.setStar(0);
					mDatabase.updateItemLevel(mDataItemLevel);
				}
				mDatabase.closeDatabase();
				// show diaglog
				stopLoopMoveDown();
				stopCountTime();
				if (star != 0) {
					removeAllMatrixBrick(star, score, time, LEVEL);
				}
				Config.isTouch = true;
			} else {
				deleteCompleted.onClose();
			}

		} else {
			deleteCompleted.onClose();
		}

	}

	/**
	 * Win sequence in row-major order: each remaining brick is removed after a delay growing by
	 * 0.06 s from 0.36 s, with a sound and a star at its centre (cell + 24 px). The dialog opens 1
	 * s after the last: three bricks go at 0.36, 0.42 and 0.48 s, and the dialog at 1.48 s. The
	 * parameters shadow the same-named fields.
	 */
	void removeAllMatrixBrick(final int star, final int score, final int time,
			final int LEVEL) {// scaleAllItemInMatrix

		// Moving groupStar under mRectangleMatrixItem puts the stars in the bricks' grid-local
		// coordinates.
		mEffects.groupStar.detachSelf();
		mRectangleMatrixItem.attachChild(mEffects.groupStar);
		// stopMusicBackGround
		playGame.mManagerSound.stopMusic(playGame.mManagerSound.tetris_music);
		// start Animation
		float timeDelay = 0.3f;
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 14; j++) {
				if (matrixItem[i][j] != null) {
					timeDelay += 0.06f;
					final int rowStar = i;
					final int colStar = j;
					matrixItem[i][j].registerEntityModifier(new DelayModifier(
							timeDelay) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							// delete
							animationDeleted(matrixItem[rowStar][colStar]);
							// sound
							indexSoundStar++;
							// The index advances before playing and wraps past the last star
							// sound.
							if (indexSoundStar > (playGame.mManagerSound.star.length - 1)) {
								indexSoundStar = 0;
							}
							playGame.mManagerSound
									.playSound(playGame.mManagerSound.star[indexSoundStar]);

							// add star
							mEffects.addStar(
									matrixItem[rowStar][colStar].getX() + 24,
									matrixItem[rowStar][colStar].getY() + 24,
									null);
						}
					});
				}
			}
		}

		// show dialog
		timeDelay += 1;
		mainScene.registerEntityModifier(new DelayModifier(timeDelay) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// sound
				indexSoundStar = 0;
				mDialogFinishPuzzle.show(star, score, time, LEVEL);
			}
		});
	}

	/**
	 * Shrinks a sprite to nothing over 0.2 s, then hands it to playGame.removeEntity.
	 */
	void animationDeleted(final Sprite mSprite) {
		ScaleModifier scaleModifier = new ScaleModifier(0.2f, 1, 0) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// delete
				playGame.removeEntity(mSprite);
			}
		};
		mSprite.registerEntityModifier(scaleModifier);
	}

	/**
	 * Only animates; the caller has already moved the sprite in matrixItem.
	 */
	void animationMoveDown(Sprite mSprite, float pYEnd) {
		MoveYModifier moveYModifier = new MoveYModifier(0.2f, mSprite.getY(),
				pYEnd);
		mSprite.registerEntityModifier(moveYModifier);
	}

	/**
	 * Sets bonus by rows cleared: 1 gives 0, 2 give 100, 3 give 200, 4 or more give 500; from 2
	 * rows up it also shows the matching text.
	 */
	void showTxtBonus(int countRowDelete) {
		bonus = 0;
		if (countRowDelete == 2) {
			mEffects.addTextGood();
			bonus = 100;
		} else if (countRowDelete == 3) {
			mEffects.addTextPerfect();
			bonus = 200;
		} else if (countRowDelete > 3) {
			mEffects.addTextExcellent();
			bonus = 500;
		}
	}

	/**
	 * Creates a landed brick with tile index at cell (i, j); callers pass pX = j * 48 and pY = i *
	 * 48.
	 */
	public void createItemWithMap(float pX, float pY, int i, int j, int index) {
		AnimatedSprite mSprite = new AnimatedSprite(pX, pY, brickTTR,
				mVertexBufferObjectManager);
		mSprite.setCurrentTileIndex(index);
		mSprite.setUserData(new Point(i, j));
		mSprite.setPosition(pX, pY);
		matrixItem[i][j] = mSprite;
		mRectangleMatrixItem.attachChild(matrixItem[i][j]);
	}

	/**
	 * Shakes the scene once: after 0.06 s it drops 15 px over 0.05 s, then returns to y 0 over
	 * 0.07 s. Ending at 0 rather than the start y lets overlapping shakes during a hard drop
	 * settle at rest.
	 */
	void effectsMainScene() {
		DelayModifier delayModifier = new DelayModifier(0.06f);
		MoveYModifier moveYModifierDown = new MoveYModifier(0.05f,
				mainScene.getY(), mainScene.getY() + 15);

		MoveYModifier moveYModifierUp = new MoveYModifier(0.07f,
				mainScene.getY() + 15, 0);

		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				delayModifier, moveYModifierDown, moveYModifierUp);
		mainScene.registerEntityModifier(sequenceEntityModifier);
	}

	/**
	 * Stars from elapsed seconds: 480 s allowed up to level 8, 720 s for levels 9 to 16, 1080 s
	 * above. Two fifths or less gives 3, three fifths or less 2, otherwise 1. Level 10 allows 720,
	 * so 288 s earns 3 stars and 432 s earns 2.
	 */
	public int getStarByTime(int level, int time) {
		int totalTime = 480;
		if (level > 16)
			totalTime = 1080;
		else if (level > 8)
			totalTime = 720;
		int timeLevel = totalTime / 5;
		if (time <= (timeLevel) * 2)
			return 3;
		else if (time <= (timeLevel) * 3)
			return 2;
		else
			return 1;
	}

	/**
	 * Relaunches PlayGame with the same mode and continueGame false, then finishes this activity;
	 * modes other than 2 restart at level 1, while mode 2 replays LEVEL.
	 */
	public void newGame() {
		if (TYPE_GAME != 2) {
			LEVEL = 1;
		}
		Intent mIntent = new Intent(playGame, PlayGame.class);
		mIntent.putExtra("typegame", TYPE_GAME);
		mIntent.putExtra("level", LEVEL);
		mIntent.putExtra("continueGame", false);
		playGame.startActivity(mIntent);
		playGame.finish();
	}

	/**
	 * Launches the following level, LEVEL + 1, in the same mode.
	 */
	public void nextGamePuzzle() {
		Intent mIntent = new Intent(playGame, PlayGame.class);
		mIntent.putExtra("typegame", TYPE_GAME);
		mIntent.putExtra("level", LEVEL + 1);
		mIntent.putExtra("continueGame", false);
		playGame.startActivity(mIntent);
		playGame.finish();
	}

	/**
	 * Opens MenuGame with showAds false and finishes this activity.
	 */
	public void backMenuGame() {
		Intent mIntent = new Intent(playGame, MenuGame.class);
		mIntent.putExtra("showAds", false);
		playGame.startActivity(mIntent);
		playGame.finish();
		Log.e("", "showAds");
	}

	/**
	 * Filled by loadResource and null before it runs.
	 */
	ITextureRegion bg_levelITR, bg_scoreITR, bg_timeITR, nextITR,
			btn_pauseITR, btn_MoreITR;
	TiledTextureRegion brickTTR;
	/**
	 * bg_level exists only in mode 0 and bg_time only in modes 1 and 2.
	 */
	Sprite bg_score, bg_level, bg_next, bg_time;
	/**
	 * txtLevel and txtTime follow the same modes as their backgrounds; txtScore exists in every
	 * mode.
	 */
	Text txtTime, txtLevel, txtScore;
}
