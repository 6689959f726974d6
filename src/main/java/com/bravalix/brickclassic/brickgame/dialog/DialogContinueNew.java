/*
 * Builds a choice panel with a continue button and a new-game button on the menu's game-mode
 * layer, and plays its open and close animations. The constructor adds a black backdrop and a
 * panel that takes touches, then attach loads the artwork and registers both buttons so their
 * touch events come back through the IButtonSprite methods. show stores the two click callbacks,
 * scales the panel in and fades the backdrop up. onClick runs at most one callback per show. hide
 * scales the panel out and moves it off-screen.
 */
package com.bravalix.brickclassic.brickgame.dialog;

import com.baselib.myconfig.ConfigScreen;
import com.bravalix.brickclassic.brickgame.MenuGame;
import com.bravalix.brickclassic.brickgame.base.BaseSprite;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;
import com.mylibs.myinterface.IClose;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogContinueNew implements IButtonSprite{
	float timeShowHide=0.3f;
	/**
	 * isHideCompleted starts false here, so isHide reports false until a first hide animation has
	 * finished.
	 */
	public boolean isHideCompleted = false, isShowCompleted=false;
	/**
	 * True blocks onClick; show sets it and only the end of the show animation clears it, so taps
	 * during the scale-in do nothing.
	 */
	boolean isClickButton=true;
	IClose continueClick, newClick;

	MenuGame mMenuGame;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	VertexBufferObjectManager mVertexBufferObjectManager;

	Rectangle mRectangleBG; /*rectangle background alpha*/
	Rectangle mRectangleContinue; /*rectangle background dialog*/
	
	Sprite bgContinue_SP; /*sprite background*/
	BaseSprite mContinue, mNewGame; /*sprite continue, sprite new game */
	
	public DialogContinueNew(MenuGame mMenuGame) {
		this.mMenuGame=mMenuGame;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		mVertexBufferObjectManager = mMenuGame.getVertexBufferObjectManager();
		
		mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleBG.setColor(Color.BLACK);
		mRectangleBG.setAlpha(0);
		mMenuGame.mStartScene.mRectangle_GameMode.attachChild(mRectangleBG);

		// Parked far above the screen; returning true from onAreaTouched marks every touch on the
		// panel as handled.
		mRectangleContinue = new Rectangle(0, -10000, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			};
		};
		mRectangleContinue.setColor(Color.TRANSPARENT);
		mRectangleBG.attachChild(mRectangleContinue);
		mMenuGame.mainScene.registerTouchArea(mRectangleContinue);
		
		attach();
	}
	
	public void attach() {
		ITextureRegion pTextureRegion = mMenuGame.loadTextureRegion("Dialog/", "bgContinue.png", 498, 504, mListBitmapTextureAtlas);
		float pX = mRectangleContinue.getWidth()/2-pTextureRegion.getWidth()/2;
		float pY = mRectangleContinue.getHeight()/2-pTextureRegion.getHeight()/2;
		bgContinue_SP = new Sprite(pX, pY, pTextureRegion, mVertexBufferObjectManager);
		mRectangleContinue.attachChild(bgContinue_SP);
		
		
		pTextureRegion = mMenuGame.loadTextureRegion("Dialog/", "btnContinue.png", 385, 117, mListBitmapTextureAtlas);
		// The gap between the buttons follows the button height: for a 117 px tall region DISTANCE
		// is 19.5, so continue ends 19.5 above the background's midline and new game starts 19.5
		// below it, 39 px apart.
		float DISTANCE = pTextureRegion.getHeight()/6;
		pX = bgContinue_SP.getWidth()/2-pTextureRegion.getWidth()/2;
		pY = bgContinue_SP.getHeight()/2-pTextureRegion.getHeight()-DISTANCE;
		mContinue = new BaseSprite(pX, pY, pTextureRegion, mVertexBufferObjectManager, true);
		bgContinue_SP.attachChild(mContinue);
		mContinue.setmIButtonSprite(this);
		mMenuGame.getMainScene().registerTouchArea(mContinue);
		
		pTextureRegion = mMenuGame.loadTextureRegion("Dialog/", "btnNewGame.png", 385, 117, mListBitmapTextureAtlas);
		pX = bgContinue_SP.getWidth()/2-pTextureRegion.getWidth()/2;
		pY = bgContinue_SP.getHeight()/2+DISTANCE;
		mNewGame = new BaseSprite(pX, pY, pTextureRegion, mVertexBufferObjectManager, true);
		bgContinue_SP.attachChild(mNewGame);
		mNewGame.setmIButtonSprite(this);
		mMenuGame.getMainScene().registerTouchArea(mNewGame);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		// The click sound plays on every press, even while isClickButton still blocks the click.
		mMenuGame.mManagerSound.playSound(mMenuGame.mManagerSound.clickbutton);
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
		// After firing a callback the lock is set again, so repeated taps before the next show
		// call neither callback a second time.
		if(!isClickButton) { // nếu chưa click vào
			if(mSprite==mContinue) {
				if(continueClick!=null) continueClick.onClose();
			}
			else if(mSprite==mNewGame) {	
				if(newClick!=null)  newClick.onClose();
			}
			isClickButton=true;
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
	
	public void show(final IClose mIClose,  IClose continueClick,  IClose newClick) {
		this.continueClick=continueClick; this.newClick=newClick;
		this.isClickButton=true;
		isHideCompleted=false;
		isShowCompleted=false;
		// Centres the panel vertically; with a full-screen panel this is centre Y minus half the
		// screen height.
		mRectangleContinue.setY(ConfigScreen.getCenterY()-mRectangleContinue.getHeight()/2);
		// The panel enters from scale 0 with an overshoot; mIClose runs only after the 0.3 s
		// animation, at the same point where clicks are unlocked.
		ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1, EaseBackOut.getInstance()) {
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if(mIClose!=null) mIClose.onClose();
				isShowCompleted=true; isHideCompleted=false;
				isClickButton=false;
			}
		};
		mRectangleContinue.registerEntityModifier(mScaleModifier);
		animationAlpha(0, 0.8f);
	}
	
	public void hide() {
		isHideCompleted=false;
		isShowCompleted=false;
		ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0, EaseBackIn.getInstance()) {
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isHideCompleted=true; isShowCompleted=false;
				// Moves the shrunken panel below the screen rather than back to the -10000 used in
				// the constructor; show resets Y either way.
				mRectangleContinue.setY(5000);
			}
		};
		mRectangleContinue.registerEntityModifier(mScaleModifier);
		// The backdrop fades from 0.8, the level show fades it up to, back to 0 alongside the
		// scale.
		animationAlpha(0.8f, 0);
	}
	
	public void animationAlpha(float start, float end) {
		AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, start, end);
		mRectangleBG.registerEntityModifier(mAlphaModifier);
	}
	
	public boolean isShow() {
		return isShowCompleted && !isHideCompleted;
	}
	
	public boolean isHide() {
		return !isShowCompleted && isHideCompleted;
	}

}
