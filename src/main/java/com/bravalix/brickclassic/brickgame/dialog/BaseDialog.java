/*
 * Animates a full-screen dialog layer in and out. The constructor parks a transparent rectangle
 * above the screen at scale 0 under a given parent. showBaseDialog drops it to y 0 and scales it
 * up with an overshoot while fading the parent, and hideBaseDialog reverses this and parks it
 * again. Callers pass IClose callbacks that run at the start and end of each animation, and read
 * the completion flags through isShow and isHide. Subclasses attach their own content to
 * mRectangleMain.
 */
package com.bravalix.brickclassic.brickgame.dialog;

import com.baselib.myconfig.ConfigScreen;
import com.bravalix.brickclassic.brickgame.PlayGame;
import com.mylibs.myinterface.IClose;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class BaseDialog {
	float timeShowHide=0.3f;
	/**
	 * Both flags are false while either animation runs, so isShow and isHide are then both false;
	 * the initial values make a new dialog count as hidden.
	 */
	boolean isHideCompleted=true, isShowCompleted=false;

	PlayGame playGame;
	Scene mainScene;
	Rectangle mRectangleParent;
	VertexBufferObjectManager mVertexBufferObjectManager;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	Rectangle mRectangleMain;
	
	public BaseDialog(PlayGame playGame, Rectangle mRectangleParent) {
		this.playGame=playGame;
		this.mainScene=playGame.mainScene;
		this.mRectangleParent=mRectangleParent;
		this.mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		// Starts one screen height above the visible area and at scale 0, so it is neither seen
		// nor sized until shown.
		mRectangleMain = new Rectangle(0, -ConfigScreen.SCREENHEIGHT, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleMain.setColor(Color.TRANSPARENT);
		mRectangleMain.setScale(0);
		mRectangleParent.attachChild(mRectangleMain);
	}
	
	public void showBaseDialog(final IClose showStart, final IClose showCompleted) {
		// A call made while any modifier is still registered on the main rectangle does nothing,
		// so a show cannot start on top of a running show or hide.
		if(mRectangleMain.getEntityModifierCount()<=0) {
			isHideCompleted=false; isShowCompleted=false;
			if(showStart!=null) showStart.onClose();
			mRectangleMain.setY(0);
			// The fade runs on the parent rectangle, not on mRectangleMain, over the same 0.3 s as
			// the scale.
			animationAlpha(0, 0.8f);
			ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1, EaseBackOut.getInstance()) {
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if(showCompleted!=null) showCompleted.onClose();
					isShowCompleted=true; isHideCompleted=false;
				}
			};
			mRectangleMain.registerEntityModifier(mScaleModifier);
		}
	}
	
	public void hideBaseDialog(final IClose hideStart, final IClose hideCompleted) {
		if(mRectangleMain.getEntityModifierCount()<=0) {
			isHideCompleted=false; isShowCompleted=false;
			if(hideStart!=null) hideStart.onClose();
			animationAlpha(0.8f, 0);
			ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0, EaseBackIn.getInstance()) {
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if(hideCompleted!=null) hideCompleted.onClose();
					// After shrinking, the rectangle moves up by its own height, which is the
					// screen height, back to the parked position set in the constructor.
					mRectangleMain.setY(-mRectangleMain.getHeight());
					isHideCompleted=true; isShowCompleted=false;
				}
			};
			mRectangleMain.registerEntityModifier(mScaleModifier);
		}
	}
	
	public void animationAlpha(float start, float end) {
		AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, start, end);
		mRectangleParent.registerEntityModifier(mAlphaModifier);
	}
	
	public boolean isShow() {
		return isShowCompleted && !isHideCompleted;
	}
	
	public boolean isHide() {
		return !isShowCompleted && isHideCompleted;
	}
}
