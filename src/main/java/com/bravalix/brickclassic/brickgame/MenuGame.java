/*
 * Runs the menu activity: it fixes the screen to 720x1280 portrait, shows ads, and builds the
 * start menu behind a loading overlay. onCreateScene calls showStart, which registers an ILoading
 * listener and fades the overlay's black layer out. When that fade ends, the listener loads music,
 * the high-score font, the menu background, StartScene and the dialogs through UtilLib's
 * background helper, then hides the overlay. isLoadingComplete turns true only once the overlay
 * has closed, and onBackPressed uses it with CURRENT_SCENE to route the back key.
 */
package com.bravalix.brickclassic.brickgame;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.bravalix.brickclassic.brickgame.dialog.DialogContinueNew;
import com.bravalix.brickclassic.brickgame.dialog.DialogMoreAppViewPage;
import com.bravalix.brickclassic.brickgame.myinterface.ILoading;
import com.bravalix.brickclassic.brickgame.sound.ManagerSound;
import com.mylibs.AdmobAds;
import com.mylibs.L;
import com.mylibs.SharePrefUtils;
import com.mylibs.myinterface.IDoBackGround;
import com.mylibs.myinterface.IHandler;
import com.mylibs.util.UtilLib;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MenuGame extends BaseGame {


    ITextureRegion bg;
    public StartScene mStartScene;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    public ManagerSound mManagerSound;
    /**
     * Holds one of the Config scene constants; onBackPressed reads it to pick which StartScene
     * hide animation to run.
     */
    public int CURRENT_SCENE;
    public boolean isBack = true;
    LoadingScene mLoading;
    public DialogContinueNew mDialogContinueNew;
    DialogMoreAppViewPage dialogMoreAppViewPage;
    /**
     * False until the overlay has finished closing; back presses before that do nothing, since
     * mManagerSound and the dialogs are only created during loading.
     */
    boolean isLoadingComplete;
    int FONT_SIZE_HIGHSCORE = 40;
    Font mFont_HIGHSCORE;
    Font mFontHighScore;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        isBack = true;
        SharePrefUtils.init(this);
        L.setDEBUG(true);
        // Built in onCreate so it exists when onCreateScene calls showStart.
        mLoading = new LoadingScene(this);
        isLoadingComplete = false;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        AdmobAds.getInstance().setIsShow(true);
        AdmobAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAdmob, Config.keyAdmob, true);
        AdmobAds.getInstance().iniInterstitialAd(this, Config.keyAdmobFull);

    }

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
        // The loading overlay and menu textures are laid out for these 720x1280 values.
        ConfigScreen.SCREENWIDTH = 720;
        ConfigScreen.SCREENHEIGHT = 1280;
        ConfigScreen.mRatioResolutionPolicy = null;
        Log.e("", "iniConfigScreen");
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Touch areas bind on ACTION_DOWN and are checked front to back, so the topmost touched
        // entity is tested first.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        // Shared by every loadTextureRegion call in this activity, including the menu background
        // loaded in showStart.
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        showStart();
        return mainScene;

    }

    public Engine getEngie() {
        return mEngine;
    }

    public void showStart() {
        // CURRENT_SCENE decides what onBackPressed does.
        CURRENT_SCENE = Config.MENU_SCENE;

        // The listener fires twice: showLoadingCompleted after the black layer has faded out,
        // closeLoadingCompleted after hideLoading has parked the overlay.
        ILoading mILoading_StartScene = new ILoading() {

            @Override
            public void showLoadingCompleted() {

                IDoBackGround mIDoBackGround = new IDoBackGround() {

                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        mManagerSound = new ManagerSound();
                        mManagerSound.load(mEngine, MenuGame.this);
                        // Music loops from the moment it loads; onPause and onResume stop and
                        // restart it only once mManagerSound is set.
                        mManagerSound.tetris_music.setLooping(true);
                        mManagerSound.playMusic(mManagerSound.tetris_music);
                        FontFactory.setAssetBasePath("Font/");
                        ITexture droidFontTexture = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR);
                        mFontHighScore =
                                FontFactory.createFromAsset(getFontManager(), droidFontTexture, getAssets(), "caption.ttf", FONT_SIZE_HIGHSCORE, true, Color.WHITE);
                        mFontHighScore.load();

                        // The dialog is created on the UI thread rather than inside this method.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogMoreAppViewPage = new DialogMoreAppViewPage(MenuGame.this);
                            }
                        });

                        bg = loadTextureRegion("Menu/", "bgDown.png", 720, 1280, mListBitmapTextureAtlas);
                        Sprite bg_SP = new Sprite(0, 0, bg, mVertexBufferObjectManager);
                        mainScene.setBackground(new SpriteBackground(bg_SP));

                        // StartScene is built after the sound, font and background above, and is
                        // driven through its own onDoBackGround and onCompleted in this same call.
                        mStartScene = new StartScene(MenuGame.this);
                        mStartScene.onDoBackGround(isCancelled);
                        mStartScene.onCompleted();
                        mDialogContinueNew = new DialogContinueNew(MenuGame.this);

                    }

                    @Override
                    public void onCompleted() {
                        // With isBg true, the black layer fades back in and the overlay is then
                        // moved off screen, which triggers closeLoadingCompleted.
                        mLoading.hideLoading(true);
                    }
                };

                // The background task is started from the UI thread, because this callback arrives
                // from the engine's modifier update.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        UtilLib.getInstance().doBackGround(mIDoBackGround);
                    }
                });

            }

            @Override
            public void closeLoadingCompleted() {
                // The banner is shown only after loading has ended.
                setVisiableAdmob(View.VISIBLE);
                isLoadingComplete = true;
            }
        };
        mLoading.setmILoading(mILoading_StartScene);
        // With isBg true and pDuration still 1, the black layer fades out over one second before
        // the loading work starts.
        mLoading.showLoading(true);

    }

    public void showMore() {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(this, Config.DEVELOPER);
    }

    public void showRate() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                UtilLib.getInstance().showDetailApp(MenuGame.this, getPackageName());
            }
        });

    }

    public void nextPlayGame(int typegame, int level, boolean continueGame) {
        Intent mIntent = new Intent(MenuGame.this, PlayGame.class);
        mIntent.putExtra("typegame", typegame);
        mIntent.putExtra("level", level);

        mIntent.putExtra("continueGame", continueGame);
        startActivity(mIntent);
        // Finishing removes this menu instance, so leaving PlayGame does not return to it.
        finish();

    }

    @Override
    public void onBackPressed() {
        if (isLoadingComplete) {
            mManagerSound.playSound(mManagerSound.clickbutton);
            if (CURRENT_SCENE == Config.MENU_SCENE) {
                dialogMoreAppViewPage.show();
            } else if (CURRENT_SCENE == Config.GAMEMODE_SCENE) {
                mStartScene.animation_HideGameMode(mStartScene.mICloseShowMain);
            } else if (CURRENT_SCENE == Config.PUZZLELEVEL_SCENE) {
                mStartScene.animation_HidePuzzleLevel(mStartScene.mICloseShowGameMode);
            } else if (CURRENT_SCENE == Config.RANK_SCENE) {
                mStartScene.animation_HideHighScore(mStartScene.mICloseShowMain);
            }


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Null until the background load has run, so pausing during loading skips the music.
        if (mManagerSound != null) {
            mManagerSound.stopMusic(mManagerSound.tetris_music);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mManagerSound != null) {
            mManagerSound.tetris_music.setLooping(true);
            mManagerSound.playMusic(mManagerSound.tetris_music);
        }

    }

    public StartScene getmStartScene() {
        return mStartScene;
    }

    public void setmStartScene(StartScene mStartScene) {
        this.mStartScene = mStartScene;
    }

    public ManagerSound getmManagerSound() {
        return mManagerSound;
    }

    public void setmManagerSound(ManagerSound mManagerSound) {
        this.mManagerSound = mManagerSound;
    }

    public Font getmFontHighScore() {
        return mFontHighScore;
    }

    public void setmFontHighScore(Font mFontHighScore) {
        this.mFontHighScore = mFontHighScore;
    }
}
