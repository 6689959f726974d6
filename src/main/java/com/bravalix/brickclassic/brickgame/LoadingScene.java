/*
 * Draws a full-screen loading overlay on the game's HUD and fades parts of it in or out, reporting
 * each finished fade to the ILoading listener set through setmILoading. The constructor stacks a
 * background sprite, a spinning icon and a black rectangle inside one transparent container
 * rectangle. showLoading puts the container at Y 0 and starts a fade; hideLoading starts the
 * opposite fade and then parks the container at Y 5000, below the screen. The isBg flag picks
 * which layer fades: the icon alone, or the black rectangle over the background.
 */
package com.bravalix.brickclassic.brickgame;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.bravalix.brickclassic.brickgame.myinterface.ILoading;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class LoadingScene {

    BaseGame mMainGame;

    /**
     * Passed to both loadTextureRegion calls in the constructor.
     */
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ITextureRegion bgLoading, mIconLoadingTTR;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    Sprite iconLoading;
    Rectangle mRectangleLoading;
    ILoading mILoading;
    Sprite bgLoading_SP;

    public LoadingScene(BaseGame mMainGame) {
        this.mMainGame = mMainGame;
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        bgLoading = mMainGame.loadTextureRegion("Loading/", "bgLoading.png", 720, 1280, mListBitmapTextureAtlas);
        mIconLoadingTTR = mMainGame.loadTextureRegion("Loading/", "icon_loading.png", 141, 141, mListBitmapTextureAtlas);

        // The container spans the screen and is transparent, so only its children show; moving it
        // moves the whole overlay at once.
        mRectangleLoading = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mMainGame.getVertexBufferObjectManager());
        mRectangleLoading.setColor(Color.TRANSPARENT);

        bgLoading_SP = new Sprite(0, 0, bgLoading, mMainGame.getVertexBufferObjectManager());
        mRectangleLoading.attachChild(bgLoading_SP);
        // The background starts invisible; only showLoading(true) makes it opaque.
        bgLoading_SP.setAlpha(0.0f);

        // Centres the 141-wide icon horizontally: with SCREENWIDTH 720 its X is 360 - 70.5 =
        // 289.5, and Y is fixed at 588.
        iconLoading = new Sprite(ConfigScreen.SCREENWIDTH / 2 - mIconLoadingTTR.getWidth() / 2, 588, mIconLoadingTTR,
                mMainGame.getVertexBufferObjectManager());
        mRectangleLoading.attachChild(iconLoading);


        // One full turn per second, repeated without end by the loop, so the icon keeps spinning
        // even while its alpha is 0.
        RotationModifier mRotationModifier = new RotationModifier(1f, 0, 360);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mRotationModifier);
        iconLoading.registerEntityModifier(mLoopEntityModifier);

        // Attached last so it is drawn over the background and icon; at full alpha it covers both,
        // and its alpha is what the isBg fades change.
        mRectangleBlack = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mMainGame.getVertexBufferObjectManager());
        mRectangleBlack.setColor(Color.BLACK);
        mRectangleLoading.attachChild(mRectangleBlack);
        mMainGame.getmHud().attachChild(mRectangleLoading);
    }

    Rectangle mRectangleBlack;
    /**
     * Fade length in seconds. It starts at 1, but the first showLoading(false) sets it to 0.1,
     * after which every fade, including those with isBg true, lasts 0.1 s.
     */
    float pDuration = 1;

    public void showLoading(boolean isBg) {
        // Y 0 undoes the off-screen parking done at the end of hideLoading.
        mRectangleLoading.setY(0);
        mMainGame.getmCamera().setHUD(mMainGame.getmHud());
        // Without background, the background and black layer go transparent and the spinning icon
        // alone fades in over 0.1 s on top of the current scene.
        if (!isBg) {
            bgLoading_SP.setAlpha(0f);
            mRectangleBlack.setAlpha(0f);
            pDuration = 0.1f;
            iconLoading.setAlpha(0f);

            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {

                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null) {
                        mILoading.showLoadingCompleted();
                    }
                }
            };
            iconLoading.registerEntityModifier(mAlphaModifier);

        } else {
            // With background, the background sprite becomes opaque and the black layer fades from
            // 1 to 0, revealing background and icon; the listener is told when the fade ends.
            bgLoading_SP.setAlpha(1f);
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {

                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null) {
                        mILoading.showLoadingCompleted();
                    }
                }
            };
            mRectangleBlack.registerEntityModifier(mAlphaModifier);

        }

    }

    public void hideLoading(boolean isBg) {

        // Reverses the icon-only fade: the icon fades out, then the listener is told and the
        // overlay is moved off screen.
        if (!isBg) {
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {

                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    mILoading.closeLoadingCompleted();
                    mRectangleLoading.setY(5000);
                }
            };
            iconLoading.registerEntityModifier(mAlphaModifier);
        } else {
            // The black layer fades back to opaque before the overlay is parked, so the screen
            // goes dark first.
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {

                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null) {
                        mILoading.closeLoadingCompleted();
                    }
                    // Y 5000 is past the 1280-pixel screen height; the container stays attached to
                    // the HUD, so showLoading can bring it back.
                    mRectangleLoading.setY(5000);
                }
            };
            mRectangleBlack.registerEntityModifier(mAlphaModifier);
        }
    }

    public ILoading getmILoading() {
        return mILoading;
    }

    public void setmILoading(ILoading mILoading) {
        this.mILoading = mILoading;
    }

}
