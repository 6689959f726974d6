/*
 * Turns raw touch events into button behaviour: onAreaTouched records a live press in isUp and
 * isDown, reports down, move, move-out and up to the listener at once, and defers onClick through
 * entity modifiers so it runs on a later engine update after the release animation. The static
 * Config.isTouch flag and the sprite's visibility decide whether any event is handled at all.
 */
package com.bravalix.brickclassic.brickgame.base;

import com.bravalix.brickclassic.brickgame.Config;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;
import com.mylibs.myinterface.IClose;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite used as a button, the plain twin of BaseAnimatedSprite. If isScale is set, a press
 * shrinks it to 0.8 and release restores it. The click fires after short delays, and dragging off
 * the sprite cancels it.
 */
public class BaseSprite extends Sprite {

    /**
     * Gets every callback; while it is null, touches still animate and track the press but report
     * nothing.
     */
    IButtonSprite mIButtonSprite;
    boolean isScale;
    /**
     * isDown is cleared on every release, and isUp only by a move-out, so a press must begin on
     * this sprite and stay inside it to click.
     */
    boolean isUp = true, isDown = false;

    public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, boolean isScale) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.isScale = isScale;
    }

    @Override
    public boolean onAreaTouched(
            TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returning false reports the event as unhandled, so no flag changes and no animation
        // starts.
        if (!Config.isTouch || !isVisible()) {
            return false;
        }
        if (pSceneTouchEvent.isActionDown()) {
            if (isScale) {
                animation(1, 0.8f, null);
            }
            // A click needs both flags, set here and kept until release or move-out.
            isUp = true;
            isDown = true;
            if (mIButtonSprite != null) {
                mIButtonSprite.onDown(this);
            }

        } else if (pSceneTouchEvent.isActionUp()) {
            // A release that did not start here, or that follows a move-out, skips the click but
            // still reaches onUp below.
            if (isUp && isDown) {
                // The click is delayed: 0.05 s wait, then with scaling 0.05 s scale back and
                // 0.1 s wait.
                DelayModifier mDelayModifier = new DelayModifier(0.05f) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        // With scaling the click comes 0.05 + 0.05 + 0.1 = 0.2 s after release;
                        // without it, after the 0.05 s wait alone.
                        if (isScale) {
                            animation(0.8f, 1, new IClose() {
                                @Override
                                public void onClose() {
                                    DelayModifier mDelayModifier = new DelayModifier(0.1f) {
                                        @Override
                                        protected void onModifierFinished(IEntity pItem) {
                                            super.onModifierFinished(pItem);
                                            // A faded sprite does not click.
                                            if (mIButtonSprite != null && getAlpha() == 1) {
                                                mIButtonSprite.onClick(BaseSprite.this);
                                            }
                                        }
                                    };
                                    registerEntityModifier(mDelayModifier);
                                }
                            });
                        } else if (mIButtonSprite != null) {
                            // This path does not check the alpha.
                            mIButtonSprite.onClick(BaseSprite.this);
                        }
                    }
                };
                registerEntityModifier(mDelayModifier);

            }
            // onUp runs immediately, so listeners always see it before the delayed onClick.
            if (mIButtonSprite != null) {
                mIButtonSprite.onUp(this);
            }
            isDown = false;
        } else if (pSceneTouchEvent.isActionMove()) {
            // The one-pixel margin counts a move that reaches an edge as leaving: on a sprite 100
            // wide, local x 99.5 is past 99 and ends the press.
            if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1 || pTouchAreaLocalY < 1 || pTouchAreaLocalY > getHeight() - 1) {
                // finger left the sprite bounds
                if (mIButtonSprite != null) {
                    mIButtonSprite.onMoveOut(this);
                }
                // Scale is restored only if the press was still live.
                if (isUp && isScale) {
                    animation(0.8f, 1, null);
                }
                isUp = false;
                isDown = false;
                // Leaves the event unhandled once the finger has left.
                return false;
            }
            if (mIButtonSprite != null) {
                mIButtonSprite.onMove(this);
            }
        }
        return true;
    }

    public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
        this.mIButtonSprite = mIButtonSprite;
    }

    /**
     * Scales over 0.05 s from start to end and calls mIClose, if given, when done; a press and a
     * quick move-out can register two of these at once.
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
}
