/*
 * Loads the 720 by 1280 play background into the shared atlas list, then on attach wraps it in a
 * sprite at the origin and sets it as mainScene's background.
 */
package com.bravalix.brickclassic.brickgame;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The play screen's background image, drawn behind every entity of mainScene.
 */
public class Background extends ObjectPlayGame {

	ITextureRegion bg_playITR;

	public Background(PlayGame playGame) {
		super(playGame);
	}

	@Override
	void onLoadResource() {
		bg_playITR = playGame.loadTextureRegion("Play/", "bg_play.png", 720,
				1280, mListBitmapTextureAtlas);
	}

	/**
	 * onAttach builds its sprite from bg_playITR, so it must run after onLoadResource has filled
	 * that field.
	 */
	@Override
	void onAttach() {
		Sprite bg_play = new Sprite(0, 0, bg_playITR, mVertexBufferObjectManager);
		playGame.mainScene.setBackground(new SpriteBackground(bg_play));
	}
}
