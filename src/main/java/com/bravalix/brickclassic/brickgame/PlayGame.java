/*
 * Runs one play session: it reads the game type, level and continue flag from the launch extras
 * into static PlayScene fields, fixes a 720x1280 portrait screen, and builds the PlayScene when
 * the engine asks for a scene. showStart then shows the loading screen, loads sound and scene
 * resources, and hides the screen again. The game music follows the activity's pause and resume
 * once the sound manager exists. The isStartGame and isShowStart flags, together with the scene's
 * dialogs, decide whether the back button does anything.
 */
package com.bravalix.brickclassic.brickgame;

import android.os.Bundle;
import android.util.Log;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.bravalix.brickclassic.brickgame.myinterface.ILoading;
import com.bravalix.brickclassic.brickgame.sound.ManagerSound;
import com.mylibs.AdmobAds;
import com.mylibs.L;
import com.mylibs.myinterface.IClose;
import com.mylibs.myinterface.IDoBackGround;
import com.mylibs.util.UtilLib;

import java.io.File;
import java.io.IOException;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.util.FileUtils;

public class PlayGame extends BaseGame {
    public PlayScene playScene;
    public boolean isBack = true;
    public boolean isGameOver = false;
    public boolean isPause = false;
    public boolean isStartGame = false;
    public boolean isShowStart = false;
    public ManagerSound mManagerSound;
    LoadingScene mLoading;
    ScreenCapture mScreenCapture;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        L.setDEBUG(false);
        super.onCreate(pSavedInstanceState);

        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Extras are optional; without them the static PlayScene fields keep whatever values they
        // already hold.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // A missing key reads as 0 for the ints and false for the boolean, as Bundle does for
            // absent keys.
            PlayScene.TYPE_GAME = mBundle.getInt("typegame");
            PlayScene.LEVEL = mBundle.getInt("level");
            PlayScene.IS_CONTINUE_GAME = mBundle.getBoolean("continueGame");
            Log.e("TAG", "PlayScene.TYPE_GAME = " + PlayScene.TYPE_GAME);
            Log.e("TAG", "PlayScene.LEVEL = " + PlayScene.LEVEL);
            Log.e("TAG", "PlayScene.IS_CONTINUE_GAME = " + PlayScene.IS_CONTINUE_GAME);
        }
        isBack = true;
        isStartGame = false;
        isPause = false;
        isGameOver = false;
        // The loading scene must exist before onCreateScene calls showStart, which drives it.
        mLoading = new LoadingScene(PlayGame.this);
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        AdmobAds.getInstance().setIsShow(true);
        // The banner goes into the layout view with id layoutAdmob; the full-screen ad is only
        // prepared here, not shown.
        AdmobAds.getInstance().addAdView_For_LayoutView(PlayGame.this, R.id.layoutAdmob, Config.keyAdmob, true);
        AdmobAds.getInstance().iniInterstitialAd(PlayGame.this, Config.keyAdmobFull);
    }

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
        // These are logical scene units; captureScreen uses the real pixel size instead.
        ConfigScreen.SCREENWIDTH = 720;
        ConfigScreen.SCREENHEIGHT = 1280;
        ConfigScreen.mRatioResolutionPolicy = null;
    }

    /**
     * Nothing is loaded here; sound and scene resources are loaded inside showStart's load task.
     */
    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Binding on action down keeps routing move and up events to the area first touched, which
        // the button sprites rely on to track a press after the finger moves.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        // Front-to-back traversal gives the topmost area the touch first; an area returning false
        // lets it fall through to the ones behind.
        mainScene.setOnAreaTouchTraversalFrontToBack();
        playScene = new PlayScene(PlayGame.this);
        showStart();
        return mainScene;
    }

    /**
     * Order matters: the loading screen is shown first, and only after its show finishes is the
     * background load started. Finishing that load hides the screen, and once the hide completes,
     * isShowStart lets the back button act.
     */
    public void showStart() {
        // The load order is music first, then the ScreenCapture entity, then scene resources and
        // attach. mManagerSound stays null until this runs, so onPause and onResume check it
        // first.
        IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                mManagerSound = new ManagerSound();
                mManagerSound.load(mEngine, PlayGame.this);
                mManagerSound.tetris_music.setLooping(true);
                mManagerSound.playMusic(mManagerSound.tetris_music);

                // captureScreen attaches this entity, so it can only work after this load has run.
                mScreenCapture = new ScreenCapture();
                playScene.loadResource();
                playScene.attach();
            }

            @Override
            public void onCompleted() {
                mLoading.hideLoading(true);
            }
        };
        ILoading mILoading_StartScene = new ILoading() {
            @Override
            public void showLoadingCompleted() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The resource load is started from the UI thread, and only after the
                        // loading screen has finished appearing.
                        UtilLib.getInstance().doBackGround(mIDoBackGround);
                    }
                });

            }

            @Override
            public void closeLoadingCompleted() {
                isShowStart = true;
            }
        };
        // The listener is set before showLoading so that both completion callbacks reach it.
        mLoading.setmILoading(mILoading_StartScene);
        mLoading.showLoading(true);

    }

    /**
     * Attaches the capture entity, makes sure the storage directory and an empty target file
     * exist, then captures the whole real-size screen into that file. Either callback may be null;
     * the entity is detached in both outcomes.
     */
    public void captureScreen(String name, final IClose success, final IClose fail) {
        mainScene.attachChild(mScreenCapture);

        // An empty name resolves to the storage directory itself, which is created if missing.
        final String path = FileUtils.getAbsolutePathOnExternalStorage(PlayGame.this, "");
        final File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        final String filePath = FileUtils.getAbsolutePathOnExternalStorage(PlayGame.this, name);
        Log.e("capture", "capture save file path = " + filePath);

        final File target = new File(filePath);
        if (!target.exists()) {
            try {
                // A failure here is only printed, and the capture is still attempted.
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mScreenCapture.capture(0, 0, ConfigScreen.SCREENWIDTH_REAL, ConfigScreen.SCREENHEIGHT_REAL, filePath, new ScreenCapture.IScreenCaptureCallback() {
            @Override
            public void onScreenCaptured(String pFilePath) {
                if (success != null) {
                    success.onClose();
                }
                // Detaching lets the next call attach the entity again, since AndEngine will not
                // attach an entity that already has a parent.
                mScreenCapture.detachSelf();
            }

            @Override
            public void onScreenCaptureFailed(String pFilePath, Exception pException) {
                if (fail != null) {
                    fail.onClose();
                }
                mScreenCapture.detachSelf();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mManagerSound != null) {
            mManagerSound.stopMusic(mManagerSound.tetris_music);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mManagerSound != null) {
            // Looping is set again before replay so the restarted track keeps repeating.
            mManagerSound.tetris_music.setLooping(true);
            mManagerSound.playMusic(mManagerSound.tetris_music);
        }

    }

    @Override
    public void onBackPressed() {
        // Back only toggles the pause dialog while playing and no finish dialog is shown
        if (playScene.mDialogPause == null || !isStartGame || !isShowStart || playScene.mDialogFinishClassicAndTime == null || playScene.mDialogFinishPuzzle == null || !playScene.mDialogFinishPuzzle.isHide() || !playScene.mDialogFinishClassicAndTime.isHide()) {
            return;
        }
        // Each valid press flips the pause dialog: hidden shows it, shown hides it.
        if (playScene.mDialogPause.isHide()) {
            playScene.mDialogPause.show();
        } else {
            playScene.mDialogPause.hide();
        }
    }
}
