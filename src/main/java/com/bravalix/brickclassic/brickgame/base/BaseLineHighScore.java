/*
 * Builds one row of the high-score table in its constructor. The rank text is centred in yellow on
 * the background sprite. Two panel sprites follow to its right: first the name, then the score,
 * each holding its own white text. Each piece is placed relative to the widths of the ones before
 * it, so the row spans the sum of the three widths.
 */
package com.bravalix.brickclassic.brickgame.base;

import com.bravalix.brickclassic.brickgame.MenuGame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class BaseLineHighScore extends Sprite {
    Text txtNumber;
    Text txtName;
    Text txtScore;

    ITextureRegion nameTTR;
    ITextureRegion scoreTTR;
    VertexBufferObjectManager pVertexBufferObjectManager;
    MenuGame mMenuGame;

    /**
     * These strings are shown once at build time; no method updates them later.
     */
    String strNumber, strName, strScore;

    public BaseLineHighScore(float pX, float pY,
                             ITextureRegion pTextureRegion,
                             VertexBufferObjectManager pVertexBufferObjectManager,
                             MenuGame mMenuGame,
                             ITextureRegion nameTTR,
                             ITextureRegion scoreTTR,
                             String strNumber,
                             String strName,
                             String strScore) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.mMenuGame = mMenuGame;
        this.nameTTR = nameTTR;
        this.scoreTTR = scoreTTR;
        this.pVertexBufferObjectManager = pVertexBufferObjectManager;
        this.strNumber = strNumber;
        this.strName = strName;
        this.strScore = strScore;
        attachComponent();

    }

    void attachComponent() {
        // The "001" placeholder sets the text's capacity to its three characters before the real
        // rank replaces it.
        txtNumber = new Text(0, 0, mMenuGame.getmFontHighScore(), "001", pVertexBufferObjectManager);
        txtNumber.setText(strNumber);
        txtNumber.setColor(Color.YELLOW);
        attachChild(txtNumber);
        // Positioned after setText so the centring uses the width of the real rank text.
        txtNumber.setPosition(getWidth() / 2f - txtNumber.getWidth() / 2f, 3);

        // txtName
        Sprite name_SP = new Sprite(getWidth(), 0, nameTTR, pVertexBufferObjectManager);
        attachChild(name_SP);

        // Room for up to 30 characters; the starting position is overwritten below.
        txtName = new Text(getWidth(), 0, mMenuGame.getmFontHighScore(), "", 30,
                pVertexBufferObjectManager);
        txtName.setText(strName);
        txtName.setColor(Color.WHITE);
        name_SP.attachChild(txtName);
        // Centred within the name panel, with 1.2 scaling applied after centring.
        txtName.setPosition(
                name_SP.getWidth() / 2 - txtName.getWidth() / 2,
                name_SP.getHeight() / 2 - txtName.getHeight() / 2);
        txtName.setScale(1.2f);

        //  txtScore
        Sprite score_SP = new Sprite(getWidth() + name_SP.getWidth(), 0, scoreTTR,
                pVertexBufferObjectManager);
        attachChild(score_SP);

        // Room for up to 10 characters.
        txtScore = new Text(getWidth() + name_SP.getWidth(), 0, mMenuGame.getmFontHighScore(), "", 10,
                pVertexBufferObjectManager);
        txtScore.setText(strScore);
        txtScore.setColor(Color.WHITE);
        score_SP.attachChild(txtScore);
        // Right-aligned inside the score panel with a 10-unit margin.
        txtScore.setPosition(
                score_SP.getWidth() - txtScore.getWidth() - 10,
                score_SP.getHeight() / 2 - txtName.getHeight() / 2);
    }


}
