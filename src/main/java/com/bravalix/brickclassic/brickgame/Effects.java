package com.bravalix.brickclassic.brickgame;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.myinterface.IClose;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Play-screen effects on mRectangleEffect: the Good / Perfect / Excellent and combo texts, the
 * stars of a cleared puzzle and the star animation of the finish dialog.
 */
public class Effects extends ObjectPlayGame {

	PlayScene playScene;
	/**
	 * Holds the stars. PlayScene moves it into the grid when a puzzle is cleared.
	 */
	public Rectangle groupStar;
	TiledTextureRegion star_clearTTR;
	Text txtCombo;

	public Effects(PlayGame playGame, PlayScene playScene) {
		super(playGame);
		this.playScene = playScene;
	}

	@Override
	void onLoadResource() {
		// Tile 0 of the finish dialog's star sheet.
		star_clearTTR = playGame.loadTiledTextureRegion("Dialog/", "star_clear.png",
				260, 126, 2, 1, mListBuildableBitmapTextureAtlas);
	}

	@Override
	void onAttach() {
		groupStar = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		groupStar.setColor(Color.TRANSPARENT);
		playScene.mRectangleEffect.attachChild(groupStar);
	}

	public void addTextGood() {
		addText("Good", 0.4f, 1, 0.4f);
	}

	public void addTextPerfect() {
		addText("Perfect", 1, 0.9f, 0);
	}

	public void addTextExcellent() {
		addText("Excellent", 1, 0.5f, 0);
	}

	/**
	 * The text pops up over the middle of the grid, waits, fades out and is removed.
	 */
	void addText(String strText, float R, float G, float B) {
		Text mText = new Text(0, 600, playScene.mManagerFonts.getmFont(), strText,
				mVertexBufferObjectManager);
		mText.setX(ConfigScreen.SCREENWIDTH / 2 - mText.getWidth() / 2);
		mText.setColor(R, G, B);
		mText.setScale(0);
		playScene.mRectangleEffect.attachChild(mText);
		mText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.3f, 0, 1.5f, EaseBackOut.getInstance()),
				new DelayModifier(0.4f), new AlphaModifier(0.3f, 1, 0)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(pItem);
			}
		});
	}

	/**
	 * Shows "Combo xN" above the bonus texts until removeCombo.
	 */
	public void addTextCombo(int combo) {
		if (txtCombo == null) {
			txtCombo = new Text(0, 520, playScene.mManagerFonts.getmFont(), "",
					12, mVertexBufferObjectManager);
			playScene.mRectangleEffect.attachChild(txtCombo);
		}
		txtCombo.setText("Combo x" + combo);
		txtCombo.setX(ConfigScreen.SCREENWIDTH / 2 - txtCombo.getWidth() / 2);
		txtCombo.registerEntityModifier(new ScaleModifier(0.3f, 0, 1,
				EaseBackOut.getInstance()));
	}

	public void removeCombo() {
		if (txtCombo != null) {
			playGame.removeEntity(txtCombo);
			txtCombo = null;
		}
	}

	/**
	 * A star centred on x, y in groupStar that pops up and fades out. mIClose may be null and runs
	 * when the star is removed.
	 */
	public void addStar(float x, float y, final IClose mIClose) {
		AnimatedSprite mStar = new AnimatedSprite(0, 0, star_clearTTR,
				mVertexBufferObjectManager);
		mStar.setPosition(x - mStar.getWidth() / 2, y - mStar.getHeight() / 2);
		mStar.setCurrentTileIndex(0);
		mStar.setScale(0);
		groupStar.attachChild(mStar);
		mStar.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 0, 0.5f), new AlphaModifier(0.4f, 1, 0)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		});
	}

	/**
	 * Scales aniStar[0] to aniStar[star - 1] of the dialog mBgDialog from 0 to 1, one after
	 * another, calling mIClose after each.
	 */
	public void animationStar(Sprite mBgDialog, int star, AnimatedSprite[] aniStar,
			IClose mIClose) {
		animationStar(0, star, aniStar, mIClose);
	}

	void animationStar(final int index, final int star,
			final AnimatedSprite[] aniStar, final IClose mIClose) {
		if (index >= star) {
			return;
		}
		aniStar[index].registerEntityModifier(new ScaleModifier(0.4f, 0, 1,
				EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
				animationStar(index + 1, star, aniStar, mIClose);
			}
		});
	}
}
