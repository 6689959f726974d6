/*
 * Base for play-screen objects: it keeps the PlayGame, its vertex buffer manager and two empty
 * texture-atlas lists for subclasses, which load resources in onLoadResource and attach to the
 * scene in onAttach.
 */
package com.bravalix.brickclassic.brickgame;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ObjectPlayGame {
    PlayGame playGame;
    VertexBufferObjectManager mVertexBufferObjectManager;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

    public ObjectPlayGame(PlayGame playGame) {
        super();
        this.playGame = playGame;
        // Read once at construction, so a subclass uses the game's manager for every entity it
        // builds.
        mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
    }

    abstract void onLoadResource();

    abstract void onAttach();
}
