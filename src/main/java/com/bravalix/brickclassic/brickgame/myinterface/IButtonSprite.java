/*
 * The same five touch callbacks for a plain Sprite. DialogPause implements them.
 */
package com.bravalix.brickclassic.brickgame.myinterface;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {

    Sprite onDown(Sprite mSprite);

    Sprite onUp(Sprite mSprite);

    Sprite onMove(Sprite mSprite);

    Sprite onClick(Sprite mSprite);

    Sprite onMoveOut(Sprite mSprite);

}
