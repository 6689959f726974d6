/*
 * Turns an animated sprite into a button that reports touches to an IButtonAnimatedSprite
 * listener. A press may shrink the sprite to 0.8 and grow it back. A click is reported only for a
 * press that both began and ended on the sprite, and only after short delays and the grow
 * animation. The isUp and isDown flags carry that press state from down through move to up. No
 * touch is handled while Config.isTouch is false or the sprite is hidden.
 */
package com.bravalix.brickclassic.brickgame.base;

import com.bravalix.brickclassic.brickgame.Config;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonAnimatedSprite;
import com.mylibs.myinterface.IClose;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseAnimatedSprite extends AnimatedSprite {

    /**
     * May stay null; every callback checks it before use.
     */
    IButtonAnimatedSprite mIButtonAnimatedSprite;
    boolean isScale;
    /**
     * isUp and isDown mark a press that began here and has not slid off; isMoveOut decides whether
     * sliding off cancels the press.
     */
    boolean isUp = true, isDown = false, isMoveOut = true;

    public BaseAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public BaseAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, boolean isScale) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.isScale = isScale;
    }


    @Override
    public boolean onAreaTouched(
            TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!Config.isTouch || !isVisible()) {
            // Returning false lets the touch reach the areas behind this one.
            return false;
        }
        if (pSceneTouchEvent.isActionDown()) {
            if (isScale) {
                animation(1, 0.8f, null);
            }
            isUp = true;
            isDown = true;
            if (mIButtonAnimatedSprite != null) {
                mIButtonAnimatedSprite.onDown(this);
            }

        } else if (pSceneTouchEvent.isActionUp()) {
            // Example: down sets both flags true; a move outside sets both false, so the later up
            // still calls onUp but gives no click.
            if (isUp && isDown) {
                // With scaling, the click comes after the 0.05 s delay, the 0.05 s grow and
                // another 0.1 s delay, about 0.2 s after the up; without scaling, after 0.05 s.
                DelayModifier mDelayModifier = new DelayModifier(0.05f) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        if (isScale) {
                            animation(0.8f, 1, new IClose() {
                                @Override
                                public void onClose() {
                                    DelayModifier mDelayModifier = new DelayModifier(0.1f) {
                                        @Override
                                        protected void onModifierFinished(IEntity pItem) {
                                            super.onModifierFinished(pItem);
                                            // A sprite whose alpha is not exactly 1, such as one
                                            // partly faded, swallows the click on this path.
                                            if (mIButtonAnimatedSprite != null && getAlpha() == 1) {
                                                mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
                                            }

                                        }
                                    };
                                    registerEntityModifier(mDelayModifier);

                                }
                            });
                        } else if (mIButtonAnimatedSprite != null) {
                            mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
                        }
                    }
                };
                registerEntityModifier(mDelayModifier);

            }
            if (mIButtonAnimatedSprite != null) {
                mIButtonAnimatedSprite.onUp(this);
            }
            // Clearing isDown stops a later up that had no fresh down from clicking.
            isDown = false;
        } else if (pSceneTouchEvent.isActionMove()) {
            // The sprite's edges count with a one-unit margin, so a local x below 1 or above width
            // minus 1 is already outside.
            if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1 || pTouchAreaLocalY < 1 || pTouchAreaLocalY > getHeight() - 1) {
                // finger left the sprite bounds
                if (isMoveOut) {
                    if (mIButtonAnimatedSprite != null) {
                        mIButtonAnimatedSprite.onMoveOut(this);
                    }
                    // Because isUp is false after the first slide-off, the sprite grows back only
                    // once, while onMoveOut still fires on every outside move.
                    if (isUp && isScale) {
                        animation(0.8f, 1, null);
                    }
                    isUp = false;
                    isDown = false;
                    // An outside move skips onMove and is not consumed.
                    return false;
                }
            }
            if (mIButtonAnimatedSprite != null) {
                mIButtonAnimatedSprite.onMove(this);
            }
        } else if (pSceneTouchEvent.isActionOutside()) {
        }
        return true;
    }

    public IButtonAnimatedSprite getmIButtonAnimatedSprite() {
        return mIButtonAnimatedSprite;
    }

    public void setmIButtonAnimatedSprite(IButtonAnimatedSprite mIButtonAnimatedSprite) {
        this.mIButtonAnimatedSprite = mIButtonAnimatedSprite;
    }

    /**
     * Scales from start to end over 0.05 s, then runs the callback if one was given.
     */
    public void animation(float start, float end, final IClose mIClose) {
        ScaleModifier mScaleModifier = new ScaleModifier(0.05f, start, end) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                if (mIClose != null) {
                    mIClose.onClose();
                }
            }
        };
        registerEntityModifier(mScaleModifier);
    }

    /**
     * Plays a press in code: the 0.1 s delay starts together with the 0.05 s shrink, then the grow
     * runs and onClick follows, about 0.15 s in all. The touch gate, visibility and alpha checks
     * are bypassed.
     */
    public void autoClick() {
        animation(1, 0.8f, null);
        DelayModifier mDelayModifier = new DelayModifier(0.1f) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                animation(0.8f, 1, new IClose() {
                    @Override
                    public void onClose() {
                        if (mIButtonAnimatedSprite != null) {
                            mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
                        }
                    }
                });
            }
        };
        registerEntityModifier(mDelayModifier);
    }

    public boolean isMoveOut() {
        return isMoveOut;
    }

    public void setMoveOut(boolean isMoveOut) {
        this.isMoveOut = isMoveOut;
    }
}
