/*
 * Loads every game sound and piece of music from the "Music/" assets into public fields, then
 * plays them subject to two on/off flags stored in shared preferences. Call load before playing
 * anything: until then the fields are null and both flags are false, so every play call does
 * nothing. Each play, pause or stop request starts a new thread. setSound and setMusic save the
 * flags under "sound" and "music".
 */
package com.bravalix.brickclassic.brickgame.sound;

import android.util.Log;

import com.baselib.base.BaseGame;
import com.mylibs.SharePrefUtils;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class ManagerSound {

    /**
     * am thanh nhac vang khi chung cua co dch len tren
     */
    public Sound alarm;
    public Sound clickbutton;
    /**
     * am thanh khi cho 1 mieng vao ban co
     */
    public Sound cubicadd;
    /**
     * Am thanh khi move dow
     */
    public Sound cubicdown;
    public Sound cubicmove;
    public Sound cubicrotate;
    /**
     * The four entries are loaded from delcubic0.ogg through delcubic3.ogg.
     */
    public Sound delcubic[] = new Sound[4];
    /**
     * am thanh khi 1 hang dc add vao
     */
    public Sound adRow;
    public Sound movedown;
    /**
     * The fourteen entries are loaded from star1.ogg through star14.ogg.
     */
    public Sound star[] = new Sound[14];
    public Sound wallUp;
    public Music tetris_music;
    public Music fail;
    public Music win;
    public Music startgame;
    /**
     * Both flags stay false until load reads them from preferences.
     */
    boolean soundOn;
    boolean musicOn;
    public ManagerSound() {
    }

    public void load(Engine mEngine, BaseGame mBaseGame) {
        // Setting the base path on both factories lets the names below be plain file names.
        SoundFactory.setAssetBasePath("Music/");
        MusicFactory.setAssetBasePath("Music/");
        // All loading happens in one try block. If an asset throws IOException, every field after
        // it stays null, and the flag reads at the end are skipped, leaving sound and music off.
        try {
            clickbutton = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "clickbutton.mp3");
            cubicadd = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "cubicadd.ogg");
            cubicdown = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "cubicdown.ogg");
            cubicmove = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "cubicmove.ogg");
            cubicrotate = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "cubicrotate.ogg");
            movedown = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "movedown.ogg");
            alarm = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "alarm.ogg");

            wallUp = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                    mBaseGame, "wallUp.ogg");

            for (int i = 0; i < delcubic.length; i++) {
                delcubic[i] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                        mBaseGame, "delcubic" + i + ".ogg");
            }

            // The name is offset by one, so star[0] comes from star1.ogg and star[13] from
            // star14.ogg.
            for (int i = 0; i < star.length; i++) {
                star[i] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
                        mBaseGame, "star" + (i + 1) + ".ogg");
            }

            tetris_music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),
                    mBaseGame, "music.mp3");
            fail = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),
                    mBaseGame, "fail.ogg");
            win = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),
                    mBaseGame, "win.ogg");
            startgame = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),
                    mBaseGame, "startgame.ogg");

            // Both flags default to true when no saved value exists.
            soundOn = SharePrefUtils.getBoolean("sound", true);
            musicOn = SharePrefUtils.getBoolean("music", true);

        } catch (IOException e) {
            Log.e("TAG", "IOException = " + e.toString());
        }
    }

    /**
     * The null check covers assets that failed to load. Each call starts its own thread to play
     * the sound.
     */
    public void playSound(final Sound sound) {
        if (sound != null && soundOn) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sound.play();
                }
            }).start();
        }
    }

    public void playMusic(final Music music) {
        if (music != null && musicOn) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    music.play();
                }
            }).start();
        }
    }

    /**
     * Plays a Music object but checks the sound flag instead of the music flag, so it stays silent
     * when sound is off even if music is on.
     */
    public void playMusicTypeSound(final Music music) {
        if (music != null && soundOn) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    music.play();
                }
            }).start();
        }

    }

    /**
     * Calls pause rather than stop and ignores both flags, so any music can always be silenced.
     */
    public void stopMusic(final Music music) {
        if (music != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    music.pause();
                }
            }).start();
        }
    }

    /**
     * Saves the new value at once. It does not stop a sound that is already playing.
     */
    public void setSound(boolean mSound) {
        this.soundOn = mSound;
        SharePrefUtils.putBoolean("sound", soundOn);
    }

    public boolean getSound() {
        return this.soundOn;
    }

    /**
     * Saves the new value at once. It does not pause music that is already playing; stopMusic does
     * that.
     */
    public void setMusic(boolean mMusic) {
        this.musicOn = mMusic;
        SharePrefUtils.putBoolean("music", musicOn);
    }

    public boolean getMusic() {
        return this.musicOn;
    }

}
