/*
 * Builds and drives the menu: a main screen, a game-mode screen, a puzzle level grid and a
 * high-score table, each laid out on its own transparent full-screen Rectangle on
 * mMainGame.mainScene. onDoBackGround runs loadResource, which creates the rectangles and loads
 * the textures; onCompleted then runs attach, which builds the sprites and registers their touch
 * areas, so attach must follow loadResource. Sprite presses arrive in onClick, which slides the
 * current rectangle out to the right and, from the IClose callback, slides the next one in from
 * the left. The isClickButton flag blocks further navigation until the incoming slide ends.
 */
package com.bravalix.brickclassic.brickgame;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baselib.myconfig.ConfigScreen;
import com.bravalix.brickclassic.brickgame.base.BaseAnimatedSprite;
import com.bravalix.brickclassic.brickgame.base.BaseItemLevel;
import com.bravalix.brickclassic.brickgame.base.BaseSprite;
import com.bravalix.brickclassic.brickgame.database.DataItemLevel;
import com.bravalix.brickclassic.brickgame.database.Database;
import com.bravalix.brickclassic.brickgame.database.SaveGame;
import com.bravalix.brickclassic.brickgame.database.Score;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonAnimatedSprite;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;
import com.bravalix.brickclassic.brickgame.myinterface.ILoadUnLoadResource;
import com.mylibs.AdmobAds;
import com.mylibs.myinterface.IClose;
import com.mylibs.myinterface.IDoBackGround;
import com.mylibs.myinterface.IHandler;
import com.mylibs.util.UtilLib;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class StartScene implements IDoBackGround, ILoadUnLoadResource, IButtonSprite, IButtonAnimatedSprite {
	/**
	 * Only mRectangle_Main starts on screen at x 0; the other three start one screen width to the
	 * left, where every show animation starts them from, and each hide animation parks its
	 * rectangle one screen width to the right.
	 */
	public Rectangle mRectangle_Main, mRectangle_GameMode, mRectangle_PuzzleLevel, mRectangle_HighScore;
	MenuGame mMainGame;
	/**
	 * Atlases passed to each loadTextureRegion call; unLoadResource walks this list and the
	 * buildable one below to unload them.
	 */
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	VertexBufferObjectManager mVertexBufferObjectManager;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	/**
	 * Only stores the game and creates empty atlas lists; nothing is loaded or attached until
	 * loadResource and attach run.
	 */
	public StartScene(MenuGame mMainGame) {
		this.mMainGame = mMainGame;
		isClickButton = false;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
	}

	/**
	 * Ignores isCancelled and always loads, so the rectangles and texture regions exist before
	 * onCompleted calls attach.
	 */
	@Override
	public void onDoBackGround(boolean isCancelled) {
		loadResource();
	}

	/**
	 * Runs after the background load; attach calls getWidth on the region fields, which would
	 * throw if loadResource had not filled them first.
	 */
	@Override
	public void onCompleted() {
		attach();
	}

	// ---------------------------------------------------------
	// Resource
	// ---------------------------------------------------------

	ITextureRegion bgUp, txtTetris, btnPlay, btnHighScore, btnMore, btnRate, btnClassic, btnPuzzle, btnTime;
	/**
	 * btnSound and btnMusic each carry two frames: changeStatusSound and changeStatusMusic show
	 * frame 0 when the setting is on and frame 1 when it is off. number is handed, with star, to
	 * every BaseItemLevel.
	 */
	TiledTextureRegion btnSound, btnMusic, number;
	ITextureRegion titleGameMode, btnBack, titlePuzzle, item, item_lock, titleHighScore, bgHighScore;
	/**
	 * One region per file, 0Star.png to 3Star.png, filled by the loop in loadResource.
	 */
	ITextureRegion[] star = new ITextureRegion[4];

	@Override
	public void loadResource() {
		// Transparent so that only its children show; sliding the rectangle moves all of them
		// together.
		mRectangle_Main = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_Main);
		mRectangle_Main.setColor(Color.TRANSPARENT);

		// Starts at -SCREENWIDTH, fully off screen to the left, until animation_ShowGameMode
		// slides it in.
		mRectangle_GameMode = new Rectangle(-ConfigScreen.SCREENWIDTH, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_GameMode);
		mRectangle_GameMode.setColor(Color.TRANSPARENT);

		mRectangle_PuzzleLevel = new Rectangle(-ConfigScreen.SCREENWIDTH, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_PuzzleLevel);
		mRectangle_PuzzleLevel.setColor(Color.TRANSPARENT);

		mRectangle_HighScore = new Rectangle(-ConfigScreen.SCREENWIDTH, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_HighScore);
		mRectangle_HighScore.setColor(Color.TRANSPARENT);

		// Every plain region goes through mListBitmapTextureAtlas and every tiled one through
		// mListBuildableBitmapTextureAtlas, which decides which list unLoadResource unloads it
		// from.
		bgUp = mMainGame.loadTextureRegion("Menu/", "bgUp.png", 720, 1280, mListBitmapTextureAtlas);
		txtTetris = mMainGame.loadTextureRegion("Menu/", "txtTetris.png", 575, 246, mListBitmapTextureAtlas);
		btnPlay = mMainGame.loadTextureRegion("Menu/", "btnPlay.png", 241, 241, mListBitmapTextureAtlas);
		btnHighScore = mMainGame.loadTextureRegion("Menu/", "btnHighScore.png", 133, 107, mListBitmapTextureAtlas);
		// The 2, 1 arguments lay out the two frames that changeStatusSound switches between with
		// setCurrentTileIndex 0 and 1.
		btnSound = mMainGame.loadTiledTextureRegion("Menu/", "btnSound.png", 266, 107, 2, 1,
				mListBuildableBitmapTextureAtlas);
		btnMusic = mMainGame.loadTiledTextureRegion("Menu/", "btnMusic.png", 266, 107, 2, 1,
				mListBuildableBitmapTextureAtlas);

		titleGameMode = mMainGame.loadTextureRegion("GameMode/", "titleGameMode.png", 376, 179, mListBitmapTextureAtlas);
		btnBack = mMainGame.loadTextureRegion("GameMode/", "btnBack.png", 133, 107, mListBitmapTextureAtlas);
		btnRate = mMainGame.loadTextureRegion("GameMode/", "btnRate.png", 133, 107, mListBitmapTextureAtlas);
		btnClassic = mMainGame.loadTextureRegion("GameMode/", "btnClassic.png", 293, 326, mListBitmapTextureAtlas);
		btnTime = mMainGame.loadTextureRegion("GameMode/", "btnTime.png", 293, 326, mListBitmapTextureAtlas);
		btnPuzzle = mMainGame.loadTextureRegion("GameMode/", "btnPuzzle.png", 293, 326, mListBitmapTextureAtlas);

		titlePuzzle = mMainGame.loadTextureRegion("PuzzleMode/", "titlePuzzleMode.png", 376, 179,
				mListBitmapTextureAtlas);
		// Loaded with 10, 1 as its tile layout and passed unchanged into every BaseItemLevel.
		number = mMainGame.loadTiledTextureRegion("PuzzleMode/", "number.png", 500, 50, 10, 1,
				mListBuildableBitmapTextureAtlas);
		item = mMainGame.loadTextureRegion("PuzzleMode/", "item.png", 141, 140, mListBitmapTextureAtlas);
		item_lock = mMainGame.loadTextureRegion("PuzzleMode/", "itemLock.png", 141, 140, mListBitmapTextureAtlas);
		// Runs star.length times, four, building file names from the index: i = 2 loads 2Star.png.
		for (int i = 0; i < star.length; i++) {
			star[i] = mMainGame.loadTextureRegion("PuzzleMode/", String.valueOf(i) + "Star.png", 141, 140,
					mListBitmapTextureAtlas);
		}

		bgHighScore = mMainGame.loadTextureRegion("HighScore/", "bgHighScore.png", 720, 1280, mListBitmapTextureAtlas);
		titleHighScore = mMainGame.loadTextureRegion("HighScore/", "titleHighScore.png", 376, 179,
				mListBitmapTextureAtlas);
	}

	/**
	 * Buttons are kept as fields because both onClick methods pick the action by comparing the
	 * pressed sprite with these references.
	 */
	BaseSprite btnPlay_SP, btnHighScore_SP, btnClassic_SP, btnTime_SP, btnPuzzle_SP, btn_Share, btn_Download,
			btnBack_GameMode_SP, btnRate_GameMode_SP, btn_BackSelection_SP;
	BaseSprite btnBack_HighScore_SP, btnRate_HighScore_SP, btnBack_PuzzleLevel, btnRate_PuzzleMode_SP;
	BaseAnimatedSprite btn_sound, btn_music;

	/**
	 * Builds the main screen, then the three other screens, then the bgUp image; bgUp_SP is
	 * attached to mainScene after all four rectangles, so in AndEngine's default draw order it is
	 * drawn after them.
	 */
	public void attach() {
		float pX, pY;
		pX = 110;
		pY = 111;
		Sprite txtTetris_SP = new Sprite(pX, pY, txtTetris, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(txtTetris_SP);

		// Centres the play button: on a 720-wide screen, 720 / 2 - 241 / 2 = 239.5.
		pX = ConfigScreen.SCREENWIDTH / 2 - btnPlay.getWidth() / 2;
		pY = 480;
		btnPlay_SP = new BaseSprite(pX, pY, btnPlay, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btnPlay_SP);
		btnPlay_SP.setmIButtonSprite(this);
		// Registering on mainScene is what lets touches reach the sprite; a sprite that is
		// attached but not registered is shown but gets no onDown or onClick.
		mMainGame.mainScene.registerTouchArea(btnPlay_SP);

		pX = ConfigScreen.SCREENWIDTH / 2 - btnSound.getWidth() / 2;
		pY = 846;
		btn_sound = new BaseAnimatedSprite(pX, pY, btnSound, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btn_sound);
		btn_sound.setmIButtonAnimatedSprite(this);
		mMainGame.mainScene.registerTouchArea(btn_sound);
		// With isClick false this only picks the frame that matches the stored sound setting and
		// changes nothing.
		changeStatusSound(btn_sound, false);

		// The gap is a third of the sound button width; music sits that gap to the right of the
		// sound button and high score the same gap to its left.
		float DISTANCE_BUTTON = btn_sound.getWidth() / 3;
		pX = btn_sound.getX() + btnSound.getWidth() + DISTANCE_BUTTON;
		btn_music = new BaseAnimatedSprite(pX, pY, btnMusic, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btn_music);
		btn_music.setmIButtonAnimatedSprite(this);
		mMainGame.mainScene.registerTouchArea(btn_music);
		changeStatusMusic(btn_music, false);

		// pY is still 846, so the three buttons share one row.
		pX = btn_sound.getX() - btnSound.getWidth() - DISTANCE_BUTTON;
		btnHighScore_SP = new BaseSprite(pX, pY, btnHighScore, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btnHighScore_SP);
		btnHighScore_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnHighScore_SP);

		// game mode
		attachGameMode();
		// puzzle mode
		attachPuzzleLevel();
		// highscore
		attachHighScore();
		pX = 0;
		pY = 0;
		// Attached to mainScene itself at its origin, not to a rectangle, so it does not slide
		// with any screen.
		Sprite bgUp_SP = new Sprite(pX, pY, bgUp, mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(bgUp_SP);
	}

	/**
	 * Lays out the game-mode screen inside mRectangle_GameMode, so its coordinates are relative to
	 * that rectangle and move with it.
	 */
	void attachGameMode() {
		float pX, pY;
		pX = ConfigScreen.SCREENWIDTH / 2 - titleGameMode.getWidth() / 2;
		pY = 21;
		Sprite titleGameMode_SP = new Sprite(pX, pY, titleGameMode, mVertexBufferObjectManager);
		mRectangle_GameMode.attachChild(titleGameMode_SP);

		pX = 41;
		pY = 54;
		// Each screen's back button gets its own deepCopy of btnBack instead of sharing one region
		// object, and btnRate is handled the same way; onClick tells the back buttons apart by
		// sprite reference.
		btnBack_GameMode_SP = new BaseSprite(pX, pY, btnBack.deepCopy(), mVertexBufferObjectManager, true);
		mRectangle_GameMode.attachChild(btnBack_GameMode_SP);
		btnBack_GameMode_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnBack_GameMode_SP);

		// Mirrors the back button, 41 from the right edge; pY is still 54 from above.
		pX = ConfigScreen.SCREENWIDTH - btnRate.getWidth() - 41;
		btnRate_GameMode_SP = new BaseSprite(pX, pY, btnRate.deepCopy(), mVertexBufferObjectManager, true);
		mRectangle_GameMode.attachChild(btnRate_GameMode_SP);
		btnRate_GameMode_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnRate_GameMode_SP);

		// Centred horizontally like the title, above the classic and time buttons.
		pX = ConfigScreen.SCREENWIDTH / 2 - btnPuzzle.getWidth() / 2;
		pY = 282;
		btnPuzzle_SP = new BaseSprite(pX, pY, btnPuzzle, mVertexBufferObjectManager, true);
		mRectangle_GameMode.attachChild(btnPuzzle_SP);
		btnPuzzle_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnPuzzle_SP);

		pX = 35;
		pY = 724;
		btnClassic_SP = new BaseSprite(pX, pY, btnClassic, mVertexBufferObjectManager, true);
		mRectangle_GameMode.attachChild(btnClassic_SP);
		btnClassic_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnClassic_SP);

		// Right margin 45 against the classic button's left margin 35; pY is still 724, so the two
		// sit on one row.
		pX = ConfigScreen.SCREENWIDTH - btnTime.getWidth() - 45;
		btnTime_SP = new BaseSprite(pX, pY, btnTime, mVertexBufferObjectManager, true);
		mRectangle_GameMode.attachChild(btnTime_SP);
		btnTime_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnTime_SP);
	}

	/**
	 * Builds the table once, while attach runs, from whatever getListHighScore returns at that
	 * moment.
	 */
	void attachHighScore() {
		float pX, pY;
		pX = 0;
		pY = 0;
		// Text rows are added as children of this sprite, so their positions are relative to it;
		// it sits at 0, 0, so they line up with the rectangle's own coordinates.
		Sprite bgHighScore_SP = new Sprite(pX, pY, bgHighScore, mVertexBufferObjectManager);
		mRectangle_HighScore.attachChild(bgHighScore_SP);

		pX = ConfigScreen.SCREENWIDTH / 2 - titleHighScore.getWidth() / 2;
		pY = 21;
		Sprite titleHighScore_SP = new Sprite(pX, pY, titleHighScore, mVertexBufferObjectManager);
		mRectangle_HighScore.attachChild(titleHighScore_SP);

		pX = 41;
		pY = 54;
		btnBack_HighScore_SP = new BaseSprite(pX, pY, btnBack.deepCopy(), mVertexBufferObjectManager, true);
		mRectangle_HighScore.attachChild(btnBack_HighScore_SP);
		btnBack_HighScore_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnBack_HighScore_SP);

		pX = ConfigScreen.SCREENWIDTH - btnRate.getWidth() - 41;
		btnRate_HighScore_SP = new BaseSprite(pX, pY, btnRate.deepCopy(), mVertexBufferObjectManager, true);
		mRectangle_HighScore.attachChild(btnRate_HighScore_SP);
		btnRate_HighScore_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnRate_HighScore_SP);

		// attach TextHighScore
		Database mDatabase = new Database(mMainGame);
		// Opened here and closed only after every row's Text has been built.
		mDatabase.openDatabase();
		ArrayList<Score> mListScore = mDatabase.getListHighScore();
		// Rows start at y 325 and step 75 down: the third row (i = 2) sits at 325 + 2 * 75 = 475.
		float DISTANCE_LINE = 75;
		float pX_Start = 0;
		pY = 325;
		Text mTextSTT, mTextName, mTextScore;
		for (int i = 0; i < mListScore.size(); i++) {
			// The rank shown is 1-based, so the first list entry is shown as 1; the list order is
			// taken as the rank order.
			String strNumber = (i + 1) + "";
			String strName = mListScore.get(i).getName();
			String strScore = mListScore.get(i).getScore() + "";

			// All three Text objects start at the same point; their X is fixed below because
			// centring or right-aligning needs the width of the rendered string, known only once
			// the Text exists.
			mTextSTT = new Text(pX_Start, pY, mMainGame.getmFontHighScore(), "" + strNumber,
					mVertexBufferObjectManager);
			mTextName = new Text(pX_Start, pY, mMainGame.getmFontHighScore(), "" + strName, mVertexBufferObjectManager);
			mTextScore = new Text(pX_Start, pY, mMainGame.getmFontHighScore(), "" + strScore,
					mVertexBufferObjectManager);

			// Right-aligns the score on x 666: a score 90 wide starts at 576.
			mTextScore.setX(666 - mTextScore.getWidth());
			// Rank is centred on x 72 and name on x 300 through setXTextHighScore.
			setXTextHighScore(mTextSTT, 72);
			setXTextHighScore(mTextName, 300);
			// Ranks 1, 2 and 3 each get their own colour, applied to all three texts of the row;
			// every row from rank 4 on uses one shared fourth colour.
			if (i == 0) {
				mTextSTT.setColor(0.98039216f, 0.8745098f, 0);
				mTextName.setColor(0.98039216f, 0.8745098f, 0);
				mTextScore.setColor(0.98039216f, 0.8745098f, 0);
			} else if (i == 1) {
				mTextSTT.setColor(0.6901961f, 0.6784314f, 0.6862745f);
				mTextName.setColor(0.6901961f, 0.6784314f, 0.6862745f);
				mTextScore.setColor(0.6901961f, 0.6784314f, 0.6862745f);
			} else if (i == 2) {
				mTextSTT.setColor(0.7764706f, 0.6039216f, 0.43137255f);
				mTextName.setColor(0.7764706f, 0.6039216f, 0.43137255f);
				mTextScore.setColor(0.7764706f, 0.6039216f, 0.43137255f);
			} else {
				mTextSTT.setColor(0.5294118f, 0.22352941f, 0.16862746f);
				mTextName.setColor(0.5294118f, 0.22352941f, 0.16862746f);
				mTextScore.setColor(0.5294118f, 0.22352941f, 0.16862746f);
			}

			bgHighScore_SP.attachChild(mTextSTT);
			bgHighScore_SP.attachChild(mTextName);
			bgHighScore_SP.attachChild(mTextScore);
			// An empty list leaves the table blank; rows are not capped, so each extra score goes
			// 75 lower.
			pY += DISTANCE_LINE;
		}
		mDatabase.closeDatabase();
	}

	// setText vao vi tri
	void setXTextHighScore(Text mText, float pX_Center) {
		// Centres the text on pX_Center: a text 40 wide at centre 300 gets x 280.
		mText.setX(pX_Center - mText.getWidth() / 2);
	}

	/**
	 * Grid of level cells indexed [row][column], filled by attachPuzzleLevel; TOTAL_ROW by
	 * TOTAL_COLUMN gives 24 cells.
	 */
	BaseItemLevel[][] mListItemLevel;
	int TOTAL_ROW = 6;
	int TOTAL_COLUMN = 4;

	/**
	 * Lays out the puzzle level screen: title, back and rate buttons, then a 6 by 4 grid of
	 * BaseItemLevel cells inside a coloured panel, each cell built from one database record.
	 */
	public void attachPuzzleLevel() {
		// The title is centred using titleGameMode's width; both titles are loaded as 376 wide, so
		// the result matches titlePuzzle's own width.
		float pX = ConfigScreen.SCREENWIDTH / 2 - titleGameMode.getWidth() / 2;
		float pY = 21;
		Sprite titlePuzzleLevel_SP = new Sprite(pX, pY, titlePuzzle, mVertexBufferObjectManager);
		mRectangle_PuzzleLevel.attachChild(titlePuzzleLevel_SP);

		pX = 41;
		pY = 54;
		btnBack_PuzzleLevel = new BaseSprite(pX, pY, btnBack.deepCopy(), mVertexBufferObjectManager, true);
		mRectangle_PuzzleLevel.attachChild(btnBack_PuzzleLevel);
		btnBack_PuzzleLevel.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnBack_PuzzleLevel);

		pX = ConfigScreen.SCREENWIDTH - btnRate.getWidth() - 41;
		btnRate_PuzzleMode_SP = new BaseSprite(pX, pY, btnRate.deepCopy(), mVertexBufferObjectManager, true);
		mRectangle_PuzzleLevel.attachChild(btnRate_PuzzleMode_SP);
		btnRate_PuzzleMode_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnRate_PuzzleMode_SP);

		// item
		Rectangle mRectangle_Item = new Rectangle(pX, pY, ConfigScreen.SCREENWIDTH, 1000, mVertexBufferObjectManager);
		// The panel is first made at the rate button's position and then moved by setPosition
		// below; since its width equals SCREENWIDTH, the centring gives x 0, so it spans the
		// screen from y 240 and is 1000 tall.
		mRectangle_PuzzleLevel.attachChild(mRectangle_Item);
		mRectangle_Item.setColor(0.20392157f, 0.03529412f, 0.003921569f);
		pX = ConfigScreen.SCREENWIDTH / 2 - mRectangle_Item.getWidth() / 2;
		pY = 240;
		mRectangle_Item.setPosition(pX, pY);

		// set Item
		Database mDatabase = new Database(mMainGame);
		mDatabase.openDatabase();
		// The records are read into the list before the database is closed, so the loop below
		// works only on that list.
		ArrayList<DataItemLevel> mListDataItemLevels = mDatabase.getListItemLevel();
		mDatabase.closeDatabase();
		float WIDTH_ITEM = item.getWidth();
		float HEIGHT_ITEM = item.getHeight();
		// The gap between cells is an eighth of the cell height: 140 / 8 = 17.5 for the 141 by 140
		// item image.
		float DISTANCE_ITEM = HEIGHT_ITEM / 8;
		// Centres four cells and the three gaps between them in the panel: on a 720-wide panel,
		// (720 - 4 * 141 - 3 * 17.5) / 2 = 51.75. The 3 is TOTAL_COLUMN - 1 written as a constant,
		// so it has to change with TOTAL_COLUMN.
		float pX_Start = (mRectangle_Item.getWidth() - TOTAL_COLUMN * WIDTH_ITEM - 3 * DISTANCE_ITEM) / 2;
		float pY_Start = 5;

		mListItemLevel = new BaseItemLevel[TOTAL_ROW][TOTAL_COLUMN];
		// level walks the flat record list in step with the grid.
		int level = 0;
		for (int i = 0; i < TOTAL_ROW; i++) {
			// Each row restarts at the left edge; pX then grows by one cell plus one gap per
			// column.
			pX = pX_Start;
			for (int j = 0; j < TOTAL_COLUMN; j++) {
				// Every cell in a row uses that row's pY_Start, which only advances after the row
				// ends.
				pY = pY_Start;
				// The list must hold at least TOTAL_ROW * TOTAL_COLUMN = 24 entries, or this
				// throws IndexOutOfBoundsException. level runs row by row, so cell [i][j] shows
				// entry i * 4 + j; for example, [2][1] shows entry 9.
				DataItemLevel mDataItemLevel = mListDataItemLevels.get(level);

				ITextureRegion tmpITextureRegion;
				// A lock value of 0 shows the locked image; any other value shows the open one.
				if (mDataItemLevel.getLock() == 0) {
					tmpITextureRegion = item_lock;
				} else {
					tmpITextureRegion = item;
				}

				mListItemLevel[i][j] = new BaseItemLevel(mMainGame, pX, pY, tmpITextureRegion, star, number,
						mDataItemLevel, mVertexBufferObjectManager, true);
				mRectangle_Item.attachChild(mListItemLevel[i][j]);
				// Only a lock value of exactly 1 makes the cell touchable, so locked cells are
				// shown but receive no touches.
				if (mDataItemLevel.getLock() == 1) {
					mMainGame.mainScene.registerTouchArea(mListItemLevel[i][j]);
				}

				pX += WIDTH_ITEM + DISTANCE_ITEM;
				level++;
			}
			// Rows step 140 + 17.5 = 157.5 down, so the sixth row (i = 5) starts at 5 + 5 * 157.5
			// = 792.5 within the panel.
			pY_Start += HEIGHT_ITEM + DISTANCE_ITEM;
		}
	}

	/**
	 * Sets CURRENT_SCENE before moving anything, then snaps the rectangle to -SCREENWIDTH so the
	 * slide always starts off screen left, wherever the last hide left it.
	 */
	public void animation_ShowMain() {
		mMainGame.CURRENT_SCENE = Config.MENU_SCENE;
		mRectangle_Main.setX(-ConfigScreen.SCREENWIDTH);

		float pDuration = 0.5f;
		// Read after setX, so pX_From is always -SCREENWIDTH.
		float pX_From = mRectangle_Main.getX();
		float pX_To = 0;
		// EaseBackOut slides the rectangle in over half a second; clearing isClickButton when it
		// ends is what lets onClick navigate again.
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
			};
		};
		mRectangle_Main.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Slides the main rectangle from where it is to +SCREENWIDTH, off screen right, with
	 * EaseBackIn, and only then calls mIClose; this is how the next screen waits for this one to
	 * leave. A null mIClose just ends the slide.
	 */
	public void animation_HideMain(final IClose mIClose) {
		float pDuration = 0.5f;
		float pX_From = mRectangle_Main.getX();
		float pX_To = ConfigScreen.SCREENWIDTH;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			};
		};
		mRectangle_Main.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Same pattern as animation_ShowMain for the game-mode rectangle, marking GAMEMODE_SCENE as
	 * current.
	 */
	public void animation_ShowGameMode() {
		mMainGame.CURRENT_SCENE = Config.GAMEMODE_SCENE;
		mRectangle_GameMode.setX(-ConfigScreen.SCREENWIDTH);

		float pDuration = 0.5f;
		float pX_From = mRectangle_GameMode.getX();
		float pX_To = 0;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
			};
		};
		mRectangle_GameMode.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Leaves isClickButton set; it stays set until the show animation started from mIClose
	 * finishes.
	 */
	public void animation_HideGameMode(final IClose mIClose) {
		float pDuration = 0.5f;
		float pX_From = mRectangle_GameMode.getX();
		float pX_To = ConfigScreen.SCREENWIDTH;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			};
		};
		mRectangle_GameMode.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Besides clearing isClickButton when the slide ends, asks AdmobAds for an interstitial,
	 * passing 2.
	 */
	public void animation_ShowHighScore() {
		mMainGame.CURRENT_SCENE = Config.RANK_SCENE;
		mRectangle_HighScore.setX(-ConfigScreen.SCREENWIDTH);

		float pDuration = 0.5f;
		float pX_From = mRectangle_HighScore.getX();
		float pX_To = 0;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
				AdmobAds.getInstance().showInterstitialAdRandom(2);
			};
		};
		mRectangle_HighScore.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Same right-hand exit as the other hide methods, for the high-score rectangle.
	 */
	public void animation_HideHighScore(final IClose mIClose) {
		float pDuration = 0.5f;
		float pX_From = mRectangle_HighScore.getX();
		float pX_To = ConfigScreen.SCREENWIDTH;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			};
		};
		mRectangle_HighScore.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Marks PUZZLELEVEL_SCENE current and slides the level grid in from the left like the other
	 * screens.
	 */
	public void animation_ShowPuzzleLevel() {
		mMainGame.CURRENT_SCENE = Config.PUZZLELEVEL_SCENE;
		mRectangle_PuzzleLevel.setX(-ConfigScreen.SCREENWIDTH);

		float pDuration = 0.5f;
		float pX_From = mRectangle_PuzzleLevel.getX();
		float pX_To = 0;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
			};
		};
		mRectangle_PuzzleLevel.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Reached from btnBack_PuzzleLevel, whose callback then brings back the game-mode screen.
	 */
	public void animation_HidePuzzleLevel(final IClose mIClose) {
		float pDuration = 0.5f;
		float pX_From = mRectangle_PuzzleLevel.getX();
		float pX_To = ConfigScreen.SCREENWIDTH;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			};
		};
		mRectangle_PuzzleLevel.registerEntityModifier(mMoveXModifier);
	}

	// ----------------------------------------------------------------------------------------
	@Override
	public void unLoadResource() {
		// Clearing the lists means a second call does not unload the same atlases again.
		for (BitmapTextureAtlas mBAtlas : mListBitmapTextureAtlas) {
			// Unloads each atlas gathered while loading plain regions.
			mBAtlas.unload();
		}
		mListBitmapTextureAtlas.clear();
		// Then the atlases gathered by the three loadTiledTextureRegion calls.
		for (BuildableBitmapTextureAtlas mBAtlas : mListBuildableBitmapTextureAtlas) {
			mBAtlas.unload();
		}
		mListBuildableBitmapTextureAtlas.clear();
	}

	// asks on the UI thread whether to continue a saved game of the given type
	public void continueGame(final int typeGame, final IClose continueGame, final IClose newGame) {
		// doWork reads the save for typeGame and decides whether a dialog is needed at all.
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				final SaveGame saveGame = new SaveGame(mMainGame);
				// A non-null loadData result is taken to mean a saved game of this type exists.
				if (saveGame.loadData(typeGame) != null) {
					// The positive button is the New Game choice and clears the save for typeGame
					// before calling newGame; the negative button is Continue and keeps the save.
					new AlertDialog.Builder(mMainGame).setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Continue").setMessage("Ban muon tiep tuc?")
							.setPositiveButton("New Game", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The reset happens before newGame runs, so whatever newGame
									// starts finds no saved data for this type.
									saveGame.resetData(typeGame);
									newGame.onClose();
									dialog.dismiss();
								}
							}).setNegativeButton("Continue", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									continueGame.onClose();
									dialog.dismiss();
								}
							}).create().show();
				} else {
					// With no save, newGame runs at once and no dialog is shown.
					newGame.onClose();
				}
			}
		});
	}

	// ----------------------------------------------------------------------------------------
	// BUTTON SPRITE
	boolean isClickButton;

	// ----------------------------------------------------------------------------------------

	@Override
	public Sprite onDown(Sprite mSprite) {
		// Plays the click sound on every press of any sprite button, even while isClickButton
		// blocks onClick's actions.
		mMainGame.getmManagerSound().playSound(mMainGame.getmManagerSound().clickbutton);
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
		// isClickButton is set by each navigation branch and cleared when a show animation ends,
		// so presses during a transition do nothing and two slides cannot overlap; the classic,
		// time and rate branches leave it unchanged.
		if (isClickButton == false) {
			if (mSprite == btnPlay_SP) {
				// Play hides the main screen; its callback mICloseShowGameMode then slides the
				// game-mode screen in.
				animation_HideMain(mICloseShowGameMode);
				isClickButton = true;

			} else if (mSprite == btnBack_GameMode_SP) {
				animation_HideGameMode(mICloseShowMain);
				isClickButton = true;
			} else if (mSprite == btnHighScore_SP) {
				animation_HideMain(mICloseShowHighScore);
				isClickButton = true;
			} else if (mSprite == btnBack_HighScore_SP) {
				animation_HideHighScore(mICloseShowMain);
				isClickButton = true;
			} else if (mSprite == btnPuzzle_SP) {
				// Puzzle leaves game mode for the level grid; back from the grid returns to game
				// mode.
				animation_HideGameMode(mICloseShowPuzzleLevel);
				isClickButton = true;
			} else if (mSprite == btnBack_PuzzleLevel) {
				animation_HidePuzzleLevel(mICloseShowGameMode);
				isClickButton = true;
			} else if (mSprite == btnClassic_SP) {
				// Game type 0 here and 1 for the time button; a saved game of that type opens
				// mDialogContinueNew, otherwise play starts at once with false.
				SaveGame saveGame = new SaveGame(mMainGame);
				if (saveGame.loadData(0) != null) {
					// Of the three callbacks, the first does nothing, the second calls
					// nextPlayGame with true as its last argument and the third with false.
					mMainGame.mDialogContinueNew.show(new IClose() {

						@Override
						public void onClose() {
						}
					}, new IClose() {

						@Override
						public void onClose() {
							mMainGame.nextPlayGame(0, 1, true);
						}
					}, new IClose() {

						@Override
						public void onClose() {
							mMainGame.nextPlayGame(0, 1, false);
						}
					});
				} else {
					mMainGame.nextPlayGame(0, 1, false);
				}
			} else if (mSprite == btnTime_SP) {
				SaveGame saveGame = new SaveGame(mMainGame);
				if (saveGame.loadData(1) != null) {
					mMainGame.mDialogContinueNew.show(new IClose() {

						@Override
						public void onClose() {
						}
					}, new IClose() {

						@Override
						public void onClose() {
							mMainGame.nextPlayGame(1, 1, true);
						}
					}, new IClose() {

						@Override
						public void onClose() {
							mMainGame.nextPlayGame(1, 1, false);
						}
					});
				} else {
					mMainGame.nextPlayGame(1, 1, false);
				}
			} else if (mSprite == btnHighScore_SP) {
				animation_HideMain(mICloseShowHighScore);
				isClickButton = true;
			} else if (mSprite == btnRate_GameMode_SP) {
				// The rate buttons on all three screens do the same thing.
				mMainGame.showRate();
			} else if (mSprite == btnRate_PuzzleMode_SP) {
				mMainGame.showRate();
			} else if (mSprite == btnRate_HighScore_SP) {
				mMainGame.showRate();
			}
		}

		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite) {
		// Animated buttons play the same click sound on press.
		mMainGame.getmManagerSound().playSound(mMainGame.getmManagerSound().clickbutton);
		return null;
	}

	@Override
	public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite) {
		// The sound and music toggles are not gated by isClickButton, so they work during
		// transitions.
		if (mAnimatedSprite == btn_sound) {
			changeStatusSound(btn_sound, true);
		} else if (mAnimatedSprite == btn_music) {
			changeStatusMusic(btn_music, true);
		}
		return null;
	}

	@Override
	public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	/**
	 * With isClick true, flips the stored sound setting and shows the frame for the new state:
	 * sound that was on switches off and shows frame 1. With isClick false, only shows frame 0 for
	 * on or frame 1 for off.
	 */
	public void changeStatusSound(AnimatedSprite mAnimatedSprite, boolean isClick) {
		if (isClick) {
			if (mMainGame.getmManagerSound().getSound()) {
				mAnimatedSprite.setCurrentTileIndex(1);
				mMainGame.getmManagerSound().setSound(false);
			} else {
				mAnimatedSprite.setCurrentTileIndex(0);
				mMainGame.getmManagerSound().setSound(true);
			}
		} else {
			if (mMainGame.getmManagerSound().getSound()) {
				mAnimatedSprite.setCurrentTileIndex(0);
			} else {
				mAnimatedSprite.setCurrentTileIndex(1);
			}
		}
	}

	/**
	 * Same as changeStatusSound, but turning music off also stops tetris_music and turning it on
	 * starts it; the sync-only path leaves playback alone.
	 */
	public void changeStatusMusic(AnimatedSprite mAnimatedSprite, boolean isClick) {
		if (isClick) {
			if (mMainGame.getmManagerSound().getMusic()) {
				mAnimatedSprite.setCurrentTileIndex(1);
				mMainGame.getmManagerSound().setMusic(false);
				mMainGame.getmManagerSound().stopMusic(mMainGame.getmManagerSound().tetris_music);

			} else {
				mAnimatedSprite.setCurrentTileIndex(0);
				mMainGame.getmManagerSound().setMusic(true);
				mMainGame.getmManagerSound().playMusic(mMainGame.getmManagerSound().tetris_music);
			}
		} else {
			if (mMainGame.getmManagerSound().getMusic()) {
				mAnimatedSprite.setCurrentTileIndex(0);
			} else {
				mAnimatedSprite.setCurrentTileIndex(1);
			}
		}
	}

	// show
	IClose mICloseShowGameMode = new IClose() {

		@Override
		public void onClose() {
			// Run by a hide animation once its slide ends; Play and the puzzle screen's back
			// button lead here.
			animation_ShowGameMode();
		}
	};

	/**
	 * Used as the finish callback by every back button in this class that returns to the main
	 * screen.
	 */
	public IClose mICloseShowMain = new IClose() {

		@Override
		public void onClose() {
			animation_ShowMain();
		}
	};

	IClose mICloseShowPuzzleLevel = new IClose() {

		@Override
		public void onClose() {
			animation_ShowPuzzleLevel();
		}
	};

	IClose mICloseShowHighScore = new IClose() {

		@Override
		public void onClose() {
			// Sets RANK_SCENE, which animation_ShowHighScore also sets first thing.
			mMainGame.CURRENT_SCENE = Config.RANK_SCENE;
			animation_ShowHighScore();
		}
	};
}
