/*
 * Shows a finish dialog on top of BaseDialog's animated layer, with a level or time box, a score
 * box and a menu button. The constructor must load the texture regions before attach builds
 * sprites from them. The game sets the two values through updateTxtScore and updateTxtLevel, each
 * of which re-centres its text. show stops the music and the move-down loop and pauses the game as
 * the dialog starts, then asks for an interstitial ad once it has appeared.
 */
package com.bravalix.brickclassic.brickgame.dialog;

import com.bravalix.brickclassic.brickgame.PlayGame;
import com.bravalix.brickclassic.brickgame.PlayScene;
import com.bravalix.brickclassic.brickgame.base.BaseSprite;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;
import com.mylibs.AdmobAds;
import com.mylibs.myinterface.IClose;
import com.mylibs.util.UtilFormat;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class DialogFinishClassicAndTime extends BaseDialog implements IButtonSprite {

	ITextureRegion bg_dialogITR, btn_menuITR, btn_newgameITR, txt_finishITR, txt_levelITR, txt_scoreITR, txt_timeITR;

	Text txtLevel, txtScore; 
	Sprite txt_levelBG, txt_scoreBG;
	BaseSprite btn_menu;

	float DISTANCE=6f;

	public DialogFinishClassicAndTime(PlayGame playGame, Rectangle mRectangleParent) {
		super(playGame, mRectangleParent);
		loadResource();
		attach();
	}

	public void loadResource() {
		bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 653, 661, mListBitmapTextureAtlas);
		btn_menuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 385, 117, mListBitmapTextureAtlas);
		btn_newgameITR = playGame.loadTextureRegion("Dialog/", "btn_newgame.png", 385, 117, mListBitmapTextureAtlas);

		txt_finishITR = playGame.loadTextureRegion("Dialog/", "txt_finish.png", 152, 39, mListBitmapTextureAtlas);
		txt_levelITR = playGame.loadTextureRegion("Dialog/", "txt_level.png", 279, 147, mListBitmapTextureAtlas);
		txt_scoreITR = playGame.loadTextureRegion("Dialog/", "txt_score.png", 279, 147, mListBitmapTextureAtlas);
		txt_timeITR = playGame.loadTextureRegion("Dialog/", "txt_time.png", 279, 147, mListBitmapTextureAtlas);
	}

	void attach() {
		// Text tint from 0–255 channel values: about 0.965 red, full green and no blue, a yellow.
		float R=246f/255f;
		float G=255f/255f;
		float B=0f/255f;


		//BG BACKGROUND
		float pX = mRectangleMain.getWidth()/2-bg_dialogITR.getWidth()/2;
		float pY = mRectangleMain.getHeight()/2-bg_dialogITR.getHeight()/2;
		Sprite mBgDialog = new Sprite(pX, pY, bg_dialogITR, mVertexBufferObjectManager);
		mRectangleMain.attachChild(mBgDialog);
		
		//TITLE TXT FINISH
		pX=mBgDialog.getWidth()/2-txt_finishITR.getWidth()/2;
		pY = 33;
		Sprite txt_finish = new Sprite(pX, pY, txt_finishITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_finish);
		
		//TEXT LEVEL BACKGROUND
		pX = 40;
		pY = 252;
		// In mode 1 the left box uses the time artwork, chosen once here when the dialog is built;
		// the field itself is replaced.
		txt_levelITR=PlayScene.TYPE_GAME==1 ? txt_timeITR : txt_levelITR;
		txt_levelBG = new Sprite(pX, pY, txt_levelITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_levelBG);
		
		pY=0;
		// Starts as "1" and is created with room for 10 characters.
		txtLevel = new Text(0, pY, playGame.playScene.mManagerFonts.getmFontDialog(), "1",10, mVertexBufferObjectManager);
		txtLevel.setColor(R, G, B);
		txt_levelBG.attachChild(txtLevel);
		setPositionTXTCenter(txt_levelBG, txtLevel);
		
		//TEXT SCORE BACKGROUND
		pX = mBgDialog.getWidth()-txt_scoreITR.getWidth()-40; //40 la khoang cach tu le
		pY = 252;
		txt_scoreBG = new Sprite(pX, pY, txt_scoreITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_scoreBG);

		pY=0;
		txtScore = new Text(0, pY, playGame.playScene.mManagerFonts.getmFontDialog(), "1",10, mVertexBufferObjectManager);
		txtScore.setColor(R, G, B);
		txt_scoreBG.attachChild(txtScore);
		setPositionTXTCenter(txt_scoreBG, txtScore);
		
		//BUTTON HOME
		pX = mBgDialog.getWidth()/2-btn_menuITR.getWidth()/2;
		pY = 490;
		btn_menu = new BaseSprite(pX, pY, btn_menuITR, mVertexBufferObjectManager, true);
		btn_menu.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_menu);
		mBgDialog.attachChild(btn_menu);
	}

	void setPositionTXTCenter(Sprite mSprite, Text mText) {
		// Horizontal centring uses the text's current width, so it must rerun after every setText:
		// for a 279 px wide box and 60 px wide text, X is 139.5 - 30 = 109.5. Y is fixed at 6
		// above the box's midline, whatever the text height.
		float pY = mSprite.getHeight()/2-6;
		float pX = mSprite.getWidth()/2-mText.getWidth()/2;
		mText.setPosition(pX, pY);
	}

	public void updateTxtScore(int score) {
		txtScore.setText(score+"");
		setPositionTXTCenter(txt_scoreBG, txtScore);
	}

	public void updateTxtLevel(int level) {
		// Mode 1 shows the value passed as level through UtilFormat.getTime; other modes show it
		// as a plain number.
		if(PlayScene.TYPE_GAME==1) txtLevel.setText(UtilFormat.getTime(level));
		else txtLevel.setText(level+"");
		setPositionTXTCenter(txt_levelBG, txtLevel);
	}
	
	public void show() {
		// Shows only when both finish dialogs report fully hidden, so it will not open over the
		// puzzle dialog or while either one is animating.
		if(playGame.playScene.mDialogFinishPuzzle.isHide() && playGame.playScene.mDialogFinishClassicAndTime.isHide()) {
			showBaseDialog(new IClose() {
				// Runs as the animation starts: swaps the game music for the fail sound, stops the
				// move-down loop and pauses play.
				public void onClose() {
					playGame.mManagerSound.stopMusic(playGame.mManagerSound.tetris_music);
					playGame.mManagerSound.playMusic(playGame.mManagerSound.fail);
					playGame.playScene.stopLoopMoveDown();
					playGame.isPause=true;
				};
			}, new IClose() {
				public void onClose() {
					// The interstitial is requested only once the dialog has finished scaling in.
					AdmobAds.getInstance().showInterstitialAd();
				}
			});
		}
	}
	
	public void hide() {
		hideBaseDialog(null, null);
	}

	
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
		// The click sound plays for any sprite that reports a click here; only the menu button has
		// an action.
		playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
		if(mSprite==btn_menu) { /*back home*/ playGame.playScene.backMenuGame();
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
}
