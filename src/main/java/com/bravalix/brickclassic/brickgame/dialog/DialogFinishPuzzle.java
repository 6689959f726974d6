/*
 * Shows the end-of-puzzle result dialog as a tree of AndEngine sprites placed on a parent
 * rectangle. The constructor loads texture regions into the atlases inherited from BaseDialog and
 * then builds every sprite once. show() stores the result, refreshes and recentres the time and
 * score text, and hands two callbacks to showBaseDialog. One callback picks the win or lose title,
 * music and a single action button, and pauses play. The other runs the star animation with a star
 * sound. Button taps arrive through the IButtonSprite callbacks, and only onClick acts, routing to
 * the next puzzle, a new game or the menu.
 */
package com.bravalix.brickclassic.brickgame.dialog;

import com.bravalix.brickclassic.brickgame.PlayGame;
import com.bravalix.brickclassic.brickgame.base.BaseSprite;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;
import com.mylibs.AdmobAds;
import com.mylibs.myinterface.IClose;
import com.mylibs.util.UtilFormat;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DialogFinishPuzzle extends BaseDialog implements
        IButtonSprite {

    /**
     * loadResource must run before attach, because attach reads the widths and heights of the
     * texture regions it assigns.
     */
    public DialogFinishPuzzle(PlayGame playGame, Rectangle pRectangleParent) {
        super(playGame, pRectangleParent);
        loadResource();
        attach();
    }

    ITextureRegion bg_dialogITR;
    ITextureRegion btnTryagainITR;
    ITextureRegion btnNextITR;
    ITextureRegion btnMenuITR;
    ITextureRegion txt_TitleLoseITR;
    ITextureRegion txt_TitleWinITR;
    ITextureRegion txt_scoreITR;
    ITextureRegion txt_timeITR;
    TiledTextureRegion star_clearTTR;

    /**
     * Every region comes from the "Dialog/" asset folder at the given pixel size. The star sheet
     * is cut into 2 columns by 1 row: tile 0 is used for the earned stars and tile 1 for the faded
     * placeholders.
     */
    public void loadResource() {
        bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png",
                653, 661, mListBitmapTextureAtlas);
        btnTryagainITR = playGame.loadTextureRegion("Dialog/",
                "btnTryAgain.png", 385, 117, mListBitmapTextureAtlas);
        btnNextITR = playGame.loadTextureRegion("Dialog/", "btnNext.png", 385,
                117, mListBitmapTextureAtlas);
        btnMenuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 385,
                117, mListBitmapTextureAtlas);

        txt_TitleLoseITR = playGame.loadTextureRegion("Dialog/", "txt_lose.png",
                117, 39, mListBitmapTextureAtlas);

        txt_TitleWinITR = playGame.loadTextureRegion("Dialog/", "txt_cleared.png",
                204, 39, mListBitmapTextureAtlas);

        txt_scoreITR = playGame.loadTextureRegion("Dialog/", "txt_score.png",
                279, 147, mListBitmapTextureAtlas);
        txt_timeITR = playGame.loadTextureRegion("Dialog/", "txt_time.png",
                279, 147, mListBitmapTextureAtlas);
        star_clearTTR = playGame.loadTiledTextureRegion("Dialog/", "star_clear.png", 260, 126, 2,1,
                mListBuildableBitmapTextureAtlas);
    }

    Sprite mBgDialog;

    Text txtTime;
    Text txtScore;

    BaseSprite btnTry;
    BaseSprite btnNext;
    BaseSprite btnMenu;

    Sprite txt_TitleLose;
    Sprite txt_cleared;
    Sprite txtTimeBG;
    Sprite txtScoreBG;

    void attach() {
        float x, y;
        // The colour channels are normalised to 0..1: 246/255 ≈ 0.965, 1 and 0.
        float R = 246f / 255f;
        float G = 255f / 255f;
        float B = 0f / 255f;

        // Centres the background in mRectangleMain; for example, a 720-wide main gives 360 - 653/2
        // = 33.5.
        x = (mRectangleMain.getWidth() / 2) - bg_dialogITR.getWidth() / 2;
        y = (mRectangleMain.getHeight() / 2) - bg_dialogITR.getHeight() / 2;

        mBgDialog = new Sprite(x, y, bg_dialogITR, mVertexBufferObjectManager);
        mRectangleMain.attachChild(mBgDialog);

        // The two titles share y = 33 and are centred separately because their widths differ. Both
        // start hidden until show's first callback reveals one.
        x = (mBgDialog.getWidth() / 2) - txt_TitleWinITR.getWidth() / 2;
        y = 33;

        txt_cleared = new Sprite(x, y, txt_TitleWinITR,
                mVertexBufferObjectManager);
        txt_cleared.setVisible(false);
        mBgDialog.attachChild(txt_cleared);

        x = (mBgDialog.getWidth() / 2) - txt_TitleLoseITR.getWidth() / 2;
        y = 33;
        txt_TitleLose = new Sprite(x, y, txt_TitleLoseITR,
                mVertexBufferObjectManager);
        txt_TitleLose.setVisible(false);
        mBgDialog.attachChild(txt_TitleLose);

        x = 40;
        y = 340;
        txtTimeBG = new Sprite(x, y, txt_timeITR, mVertexBufferObjectManager);
        mBgDialog.attachChild(txtTimeBG);

        // The 10 is the Text's character capacity, so any later setText in show must fit within
        // it. The x given here is replaced straight away by setPositionTXTCenter.
        txtTime = new Text(txtTimeBG.getWidth() + 80, y,
                playGame.playScene.mManagerFonts.getmFontDialog(),
                UtilFormat.getTime(time) + "", 10, mVertexBufferObjectManager);
        txtTime.setColor(R, G, B);
        setPositionTXTCenter(txtTimeBG, txtTime);
        txtTimeBG.attachChild(txtTime);

        // Mirrors the time panel: 40 px in from the right edge and on the same y.
        x = mBgDialog.getWidth() - txt_scoreITR.getWidth() - 40;
        y = txtTimeBG.getY();
        txtScoreBG = new Sprite(x, y, txt_scoreITR,
                mVertexBufferObjectManager);
        mBgDialog.attachChild(txtScoreBG);

        txtScore = new Text(txtScoreBG.getWidth() + 30,
                y, playGame.playScene.mManagerFonts.getmFontDialog(), score + "", 10,
                mVertexBufferObjectManager);
        txtScore.setColor(R, G, B);
        setPositionTXTCenter(txtScoreBG, txtScore);
        txtScoreBG.attachChild(txtScore);

        x = 100;

        // Lays out three star slots from x = 100. Each slot holds a faded placeholder, then the
        // real star at scale 0 attached after it so it draws on top. The real star stays invisible
        // until the animation scales it up.
        for (int i = 0; i < aniStar.length; i++) {
            // the middle star sits higher than the outer two
            if (i == 1) {
                y = 120;
            } else {
                y = 180;
            }
            aniStarTMP[i] = new AnimatedSprite(x, y, star_clearTTR,
                    mVertexBufferObjectManager);
            aniStarTMP[i].setCurrentTileIndex(1);
            aniStarTMP[i].setAlpha(0.2f);
            mBgDialog.attachChild(aniStarTMP[i]);

            aniStar[i] = new AnimatedSprite(x, y, star_clearTTR,
                    mVertexBufferObjectManager);
            aniStar[i].setCurrentTileIndex(0);
            aniStar[i].setScale(0);

            mBgDialog.attachChild(aniStar[i]);

            // With 130-wide tiles, the stars sit at x = 100, 265 and 430.
            x += aniStar[i].getWidth() + 35;
        }

        // All three buttons use 385-wide textures, so one centred x suits each. They are
        // registered as touch areas even while parked off-screen, so taps reach onClick once show
        // moves one of them to pYButton.
        x = mBgDialog.getWidth() / 2 - btnNextITR.getWidth() / 2;
        pYButton = 500;
        // buttons stay off-screen until the dialog has finished showing
        btnNext = new BaseSprite(x, y, btnNextITR, mVertexBufferObjectManager,
                true);
        btnNext.setmIButtonSprite(this);
        btnNext.setY(-10000);
        mainScene.registerTouchArea(btnNext);
        mBgDialog.attachChild(btnNext);

        btnMenu = new BaseSprite(x, y, btnMenuITR,
                mVertexBufferObjectManager, true);
        btnMenu.setmIButtonSprite(this);
        btnMenu.setY(-10000);
        mainScene.registerTouchArea(btnMenu);
        mBgDialog.attachChild(btnMenu);

        btnTry = new BaseSprite(x, y, btnTryagainITR,
                mVertexBufferObjectManager, true);
        btnTry.setmIButtonSprite(this);
        btnTry.setY(-10000);
        mainScene.registerTouchArea(btnTry);
        mBgDialog.attachChild(btnTry);

    }

    /**
     * Centres horizontally and sits 6 px above the vertical middle. For example, a 279x147 panel
     * and 60-wide text give x = 139.5 - 30 = 109.5 and y = 73.5 - 6 = 67.5.
     */
    void setPositionTXTCenter(Sprite mSprite, Text mText) {
        float y = (mSprite.getHeight() / 2) - 6;
        float x = (mSprite.getWidth() / 2) - mText.getWidth() / 2;
        mText.setPosition(x, y);
    }

    /**
     * Holds the values from the latest show call; star 0 is treated as a loss.
     */
    int star = 0;
    int score = 0;
    int time = 0;
    int level = 0;
    AnimatedSprite[] aniStar = new AnimatedSprite[3];
    AnimatedSprite[] aniStarTMP = new AnimatedSprite[3];

    /**
     * pYButton is the y where the single visible action button is placed.
     */
    float pYButton = 0;
    float DISTANCE = 20;

    /**
     * The text is recentred after setText because its width changes with the length of the string.
     */
    public void show(int star, int score, int time, int level) {
        this.star = star;
        this.score = score;
        this.time = time;
        this.level = level;

        txtScore.setText(score + "");
        txtTime.setText(UtilFormat.getTime(time) + "");
        setPositionTXTCenter(txtTimeBG, txtTime);
        setPositionTXTCenter(txtScoreBG, txtScore);

        showBaseDialog(new IClose() {

            @Override
            public void onClose() {
                // Any non-zero star count counts as a win: it shows the cleared title and plays
                // the win music.
                if (star != 0) {
                    playGame.mManagerSound.playMusic(playGame.mManagerSound.win);

                    txt_cleared.setVisible(true);
                    txt_TitleLose.setVisible(false);
                } else {

                    txt_cleared.setVisible(false);
                    txt_TitleLose.setVisible(true);

                    playGame.mManagerSound.playMusic(playGame.mManagerSound.fail);
                }
                // Clearing level 24 offers Menu instead of Next. Exactly one button is moved to
                // pYButton; the other two go to -10000.
                btnMenu.setY(-10000);
                btnNext.setY(-10000);
                btnTry.setY(-10000);
                // For example, star 2 on level 24 shows Menu, star 2 on level 5 shows Next, and
                // star 0 on any level shows Try Again.
                if (level == 24 && star != 0) {
                    btnMenu.setY(pYButton);
                } else {
                    if (star != 0) {
                        btnNext.setY(pYButton);
                    } else {
                        btnTry.setY(pYButton);
                    }
                }

                // Stops the play scene's loop and sets the pause flag so the game does not run
                // behind the dialog.
                playGame.playScene.stopLoopMoveDown();
                playGame.isPause = true;
            }
        }, new IClose() {

            @Override
            public void onClose() {
                // Passes the star count and the star sprites to animationStar. indexSoundStar is a
                // field of this one anonymous callback, so its value carries across every call of
                // it.
                playGame.playScene.mEffects.animationStar(mBgDialog, star,
                        aniStar, new IClose() {

                            int indexSoundStar = 0;

                            @Override
                            public void onClose() {

                                // The index grows before use and wraps past the end. With 3
                                // sounds, successive calls play star[1], star[2], star[0]; with 1
                                // sound, every call plays star[0].
                                indexSoundStar++;
                                if (indexSoundStar > playGame.mManagerSound.star.length - 1) {
                                    indexSoundStar = 0;
                                }
                                playGame.mManagerSound
                                        .playSound(playGame.mManagerSound.star[indexSoundStar]);

                                // An interstitial is requested on each call of this callback,
                                // along with the sound.
                                AdmobAds.getInstance().showInterstitialAd();
                            }
                        });
            }
        });
    }

    @Override
    public Sprite onDown(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onUp(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onMove(Sprite mSprite) {
        return null;
    }

    /**
     * Plays the click sound for any tapped button, then dispatches by object identity; a sprite
     * that is none of the three only gets the sound.
     */
    @Override
    public Sprite onClick(Sprite mSprite) {
        playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
        if (mSprite == btnNext) {
            playGame.playScene.nextGamePuzzle();
        } else if (mSprite == btnTry) {

            playGame.playScene.newGame();

        } else if (mSprite == btnMenu) {
            playGame.playScene.backMenuGame();
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }
}
