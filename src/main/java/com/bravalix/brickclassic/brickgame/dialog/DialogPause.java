/*
 * Builds the pause dialog: a centred background holding a title and four stacked buttons, with
 * their clicks handled through the IButtonSprite callbacks. The constructor must call loadResource
 * before attach, because attach reads the regions' sizes for layout. show() hands showBaseDialog a
 * callback that stops the brick move-down loop and sets playGame.isPause. hide() and newGame()
 * hand hideBaseDialog a callback that either resumes play or starts a new game. Only onClick acts;
 * the other touch callbacks return null.
 */
package com.bravalix.brickclassic.brickgame.dialog;

import com.bravalix.brickclassic.brickgame.Config;
import com.bravalix.brickclassic.brickgame.PlayGame;
import com.bravalix.brickclassic.brickgame.PlayScene;
import com.bravalix.brickclassic.brickgame.base.BaseSprite;
import com.bravalix.brickclassic.brickgame.myinterface.IButtonSprite;
import com.mylibs.AdmobAds;
import com.mylibs.myinterface.IClose;
import com.mylibs.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DialogPause extends BaseDialog implements IButtonSprite {

    /**
     * onClick tells these buttons apart by reference, so each field must hold the exact sprite
     * that was registered and attached.
     */
    BaseSprite btn_resume, btn_newgame, btn_moregame, btn_menu;

    ITextureRegion bg_dialogITR, btn_resumeITR, btn_newgameITR, btn_rateITR, btn_menuITR, txt_pauseITR;
    TiledTextureRegion numberTTR;

    /**
     * khoang cach giua cac btn
     */
    float DISTANCE = 6;


    /**
     * attach reads these regions' sizes, so it would fail on null regions if it ran before
     * loadResource.
     */
    public DialogPause(PlayGame playGame, Rectangle mRectangleParent) {
        super(playGame, mRectangleParent);

        loadResource();
        attach();
    }

    public void loadResource() {
        // Each region is loaded at a fixed pixel size into the inherited atlas list, and the
        // layout in attach uses these sizes.
        bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 653, 661, mListBitmapTextureAtlas);
        btn_menuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 385, 117, mListBitmapTextureAtlas);
        btn_newgameITR = playGame.loadTextureRegion("Dialog/", "btn_newgame.png", 385, 117, mListBitmapTextureAtlas);
        btn_rateITR = playGame.loadTextureRegion("Dialog/", "btn_rate.png", 385, 117, mListBitmapTextureAtlas);
        btn_resumeITR = playGame.loadTextureRegion("Dialog/", "btn_resume.png", 385, 117, mListBitmapTextureAtlas);
        txt_pauseITR = playGame.loadTextureRegion("Dialog/", "txt_pause.png", 146, 39, mListBitmapTextureAtlas);

    }

    void attach() {
        // Centres the background in mRectangleMain. For example, a 720-wide rectangle gives pX =
        // 360 - 653/2 = 33.5.
        float pX = mRectangleMain.getWidth() / 2 - bg_dialogITR.getWidth() / 2;
        float pY = mRectangleMain.getHeight() / 2 - bg_dialogITR.getHeight() / 2;
        Sprite mBgDialog = new Sprite(pX, pY, bg_dialogITR, mVertexBufferObjectManager);
        mRectangleMain.attachChild(mBgDialog);

        // Children are placed relative to mBgDialog, so these coordinates are local to the
        // background.
        pX = mBgDialog.getWidth() / 2 - txt_pauseITR.getWidth() / 2;
        pY = 33;
        Sprite txt_pause = new Sprite(pX, pY, txt_pauseITR, mVertexBufferObjectManager);
        mBgDialog.attachChild(txt_pause);

        // All buttons are 385 wide, so this one pX (653/2 - 385/2 = 134) is reused to centre each
        // of them.
        pX = mBgDialog.getWidth() / 2 - btn_resumeITR.getWidth() / 2;
        pY = 120;
        btn_resume = new BaseSprite(pX, pY, btn_resumeITR, mVertexBufferObjectManager, true);
        btn_resume.setmIButtonSprite(this);
        // Without registering the touch area, the scene never sends touches to this sprite, and
        // onClick would never fire.
        mainScene.registerTouchArea(btn_resume);
        mBgDialog.attachChild(btn_resume);

        // Each button sits below the one before it with a 6-pixel gap: y = 120, 243, 366, 489.
        pY = btn_resume.getHeight() + btn_resume.getY() + DISTANCE;
        btn_newgame = new BaseSprite(pX, pY, btn_newgameITR, mVertexBufferObjectManager, true);
        btn_newgame.setmIButtonSprite(this);
        mainScene.registerTouchArea(btn_newgame);
        mBgDialog.attachChild(btn_newgame);

        pY = btn_newgame.getHeight() + btn_newgame.getY() + DISTANCE;
        btn_moregame = new BaseSprite(pX, pY, btn_rateITR, mVertexBufferObjectManager, true);
        btn_moregame.setmIButtonSprite(this);
        mainScene.registerTouchArea(btn_moregame);
        mBgDialog.attachChild(btn_moregame);

        pY = btn_moregame.getHeight() + btn_moregame.getY() + DISTANCE;
        btn_menu = new BaseSprite(pX, pY, btn_menuITR, mVertexBufferObjectManager, true);
        btn_menu.setmIButtonSprite(this);
        mainScene.registerTouchArea(btn_menu);
        mBgDialog.attachChild(btn_menu);
    }

    public void show() {
        // This callback pauses the game by halting the move-down loop and setting isPause.
        IClose showStart = new IClose() {
            @Override
            public void onClose() {
                playGame.playScene.stopLoopMoveDown();
                playGame.isPause = true;
            }
        };

        showBaseDialog(showStart, null);
    }

    public void hide() {
        // The callback goes in the second slot of hideBaseDialog. It restarts the move-down loop
        // and clears isPause.
        hideBaseDialog(null, new IClose() {
            @Override
            public void onClose() {
                playGame.playScene.loopMoveDownRectangleBrickCurrent();
                playGame.isPause = false;
                // The count time restarts only for a game type other than 0.
                if (PlayScene.TYPE_GAME != 0) {
                    // thuc hien count time
                    playGame.playScene.startCountTime();
                }
            }
        });
    }

    public void newGame() {
        // An interstitial ad is requested before the scene starts a new game, and both happen
        // inside the hide callback.
        hideBaseDialog(null, new IClose() {
            @Override
            public void onClose() {
                AdmobAds.getInstance().showInterstitialAd();
                playGame.playScene.newGame();
            }
        });
    }

    /**
     * onDown, onUp, onMove and onMoveOut take no action here and return null.
     */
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
     * The click sound plays for any clicked sprite, even one that matches none of the four
     * buttons.
     */
    @Override
    public Sprite onClick(Sprite mSprite) {
        playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
        if (mSprite == btn_menu) {
            playGame.playScene.backMenuGame();
        } else if (mSprite == btn_moregame) {
            UtilLib.getInstance().nextMyListAppOnGooglePlay(playGame, Config.DEVELOPER);
        } else if (mSprite == btn_newgame) {
            newGame();
        } else if (mSprite == btn_resume) {
            hide();
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

}
