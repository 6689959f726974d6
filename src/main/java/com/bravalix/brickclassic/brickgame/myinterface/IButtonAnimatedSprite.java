/*
 * Callbacks for the five touch phases on an AnimatedSprite: down, up, move, click and move-out.
 * Each receives the touched sprite.
 */
package com.bravalix.brickclassic.brickgame.myinterface;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {

    AnimatedSprite onDown(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onUp(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onMove(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onClick(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite);

}
