/*
 * Draws one tile of the level-select grid on top of BaseSprite. A tile whose lock value is 1 gets
 * a star picture chosen by its star count and its level number drawn from digit tiles. Such a tile
 * with no stars yet pulses without end. Touch goes through the shared IButtonSprite listener: a
 * press plays the menu click sound and a click asks the MenuGame to start play for this tile's
 * level.
 */
package com.bravalix.brickclassic.brickgame.base;

import android.util.Log;

import com.bravalix.brickclassic.brickgame.MenuGame;
import com.bravalix.brickclassic.brickgame.database.DataItemLevel;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseItemLevel extends BaseSprite {
    VertexBufferObjectManager pVertexBufferObjectManager;
    DataItemLevel mDataItemLevel;
    TiledTextureRegion number;
    ITextureRegion[] mStarTTR;
    MenuGame menuGame;
    boolean isClick = false;
    /**
     * Only onDown and onClick act; the others return null.
     */
    IButtonSprite mIButtonSprite = new IButtonSprite() {

        @Override
        public Sprite onUp(Sprite mSprite) {
            return null;
        }

        @Override
        public Sprite onMoveOut(Sprite mSprite) {
            return null;
        }

        @Override
        public Sprite onMove(Sprite mSprite) {
            return null;
        }

        @Override
        public Sprite onDown(Sprite mSprite) {
            menuGame.getmManagerSound().playSound(menuGame.getmManagerSound().clickbutton);
            return null;
        }

        @Override
        public Sprite onClick(Sprite mSprite) {
            int level = mDataItemLevel.getLevel();
            // The tile's level goes along with a fixed 2 and false, and isClick records that this
            // tile was tapped.
            menuGame.nextPlayGame(2, level, false);
            isClick = true;
            return mSprite;
        }
    };

    public BaseItemLevel(MenuGame menuGame, float pX, float pY, ITextureRegion pTextureRegion, ITextureRegion[] mStarTTR,
                         TiledTextureRegion number, DataItemLevel mDataItemLevel,
                         VertexBufferObjectManager pVertexBufferObjectManager, boolean isScale) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, isScale);
        this.mStarTTR = mStarTTR;
        this.number = number;
        // The listener is set before the lock check, so every tile receives it.
        setmIButtonSprite(mIButtonSprite);
        this.mDataItemLevel = mDataItemLevel;
        this.pVertexBufferObjectManager = pVertexBufferObjectManager;
        this.menuGame = menuGame;
        isClick = false;
        // Any lock value other than 1 leaves only the background picture.
        if (mDataItemLevel.getLock() == 1) {
            addComponent();
            if (mDataItemLevel.getStar() == 0) {
                animationCurrentLevelPlay();
            }
        }

    }

    public void addComponent() {
        // The star count is used directly as the index, so mStarTTR needs an entry for each count,
        // with index 0 for no stars.
        Sprite mStar = new Sprite(0, 0, mStarTTR[mDataItemLevel.getStar()], pVertexBufferObjectManager);
        attachChild(mStar);

        float pX;
        float pY = 5;
        int level = mDataItemLevel.getLevel();
        // Example: level 12 gives digit tiles 1 and 2, the first at W/2 minus two thirds of the
        // digit width and the second at W/2, so they overlap by a third of a digit.
        if (level > 9) {
            int number1 = level / 10;
            int number2 = level % 10;
            pX = getWidth() / 2 - number.getWidth() / 3f * 2;
            AnimatedSprite mAnimatedSprite1 = new AnimatedSprite(pX, pY, number, pVertexBufferObjectManager);
            mAnimatedSprite1.setCurrentTileIndex(number1);
            attachChild(mAnimatedSprite1);

            pX = getWidth() / 2;
            AnimatedSprite mAnimatedSprite2 = new AnimatedSprite(pX, pY, number, pVertexBufferObjectManager);
            mAnimatedSprite2.setCurrentTileIndex(number2);
            attachChild(mAnimatedSprite2);
        } else {
            // One digit is centred on the tile, 5 units from the top.
            pX = getWidth() / 2 - number.getWidth() / 2;
            AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY, number, pVertexBufferObjectManager);
            mAnimatedSprite.setCurrentTileIndex(level);
            attachChild(mAnimatedSprite);
        }
        Log.e("", "mDataItemLevel.getStar() = " + mDataItemLevel.getStar());
    }

    /**
     * Shrinks to 0.8 over 0.5 s and grows back over 0.5 s, repeating every second.
     */
    public void animationCurrentLevelPlay() {
        ScaleModifier mScaleModifier1 = new ScaleModifier(0.5f,
                1f, 0.8f);
        ScaleModifier mScaleModifier2 = new ScaleModifier(0.5f,
                0.8f, 1f);
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
                mScaleModifier1, mScaleModifier2);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
                mSequenceEntityModifier);
        registerEntityModifier(mLoopEntityModifier);
    }


}
