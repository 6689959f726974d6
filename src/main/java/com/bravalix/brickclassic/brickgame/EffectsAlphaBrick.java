package com.bravalix.brickclassic.brickgame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.AnimatedSprite;

/**
 * The trail of a hard drop: each step leaves translucent copies of the brick's cells in the grid
 * that fade out and are removed.
 */
public class EffectsAlphaBrick extends ObjectPlayGame {

	public EffectsAlphaBrick(PlayGame playGame) {
		super(playGame);
	}

	@Override
	void onLoadResource() {
		// The bricks' texture is PlayScene's brickTTR.
	}

	@Override
	void onAttach() {
	}

	/**
	 * Shows the cells of matrix with the box's top-left cell at grid row and col, in the tile of
	 * the falling brick.
	 */
	public void showRectangleBrickEffects(Integer[][] matrix, int row, int col) {
		PlayScene playScene = playGame.playScene;
		int indexTexture = ((AnimatedSprite) playScene.mRectangleBrickCurrent
				.getChildByIndex(0)).getCurrentTileIndex();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					AnimatedSprite mSprite = new AnimatedSprite((col + j) * 48,
							(row + i) * 48, playScene.brickTTR,
							mVertexBufferObjectManager);
					mSprite.setCurrentTileIndex(indexTexture);
					mSprite.setAlpha(0.4f);
					playScene.mRectangleMatrixItem.attachChild(mSprite);
					mSprite.registerEntityModifier(new AlphaModifier(0.3f, 0.4f, 0) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							playGame.removeEntity(pItem);
						}
					});
				}
			}
		}
	}
}
