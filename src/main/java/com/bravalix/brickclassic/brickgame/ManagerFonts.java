/*
 * Loads two white, stroked fonts from the asset Font/caption.ttf, one at 35 px and one at 50 px
 * for dialogs, and hands them out through getters. Both getters return null until loadFont has
 * run.
 */
package com.bravalix.brickclassic.brickgame;

import android.graphics.Color;

import com.baselib.base.BaseGame;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class ManagerFonts {
    BaseGame mPlayGame;
    private Font mFont;
    private Font mFontDialog;

    public ManagerFonts(BaseGame playGame) {
        super();
        mPlayGame = playGame;
    }

    public void loadFont() {
        // The asset base path is a static FontFactory setting, set here so both
        // createStrokeFromAsset calls resolve caption.ttf under Font/.
        FontFactory.setAssetBasePath("Font/");
        ITexture mFontTexture = new BitmapTextureAtlas(mPlayGame.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        int FONT_SIZE = 35;
        mFont =
                FontFactory.createStrokeFromAsset(mPlayGame.getFontManager(), mFontTexture, mPlayGame.getAssets(), "caption.ttf", FONT_SIZE, true, Color.WHITE,
                        1f, Color.WHITE);
        mFont.load();


        // Each font gets its own 512x512 bilinear atlas; the local variable is reused, but the
        // first atlas stays with mFont.
        mFontTexture = new BitmapTextureAtlas(mPlayGame.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        int FONT_SIZE_DIALOG = 50;
        mFontDialog =
                FontFactory.createStrokeFromAsset(mPlayGame.getFontManager(), mFontTexture, mPlayGame.getAssets(), "caption.ttf", FONT_SIZE_DIALOG, true, Color.WHITE,
                        1f, Color.WHITE);
        mFontDialog.load();

    }

    public Font getmFont() {
        return mFont;
    }

    public void setmFont(Font mFont) {
        this.mFont = mFont;
    }

    public Font getmFontDialog() {
        return mFontDialog;
    }

    public void setmFontDialog(Font mFontDialog) {
        this.mFontDialog = mFontDialog;
    }

}
