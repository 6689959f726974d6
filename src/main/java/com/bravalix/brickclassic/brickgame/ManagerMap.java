/*
 * Reads a TMX tile map from assets and turns each tile that carries a property into a brick in the
 * play scene. loadMap loads the map, scans the first layer as a grid of 20 rows by 14 columns, and
 * for every qualifying tile calls PlayScene.createItemWithMap with the tile's pixel position and
 * its row and column. Each brick created is counted in TOTALBRICK_INMAP.
 */
package com.bravalix.brickclassic.brickgame;

import android.util.Log;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXProperty;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;

public class ManagerMap {
    PlayGame mPlayGame;
    TMXTiledMap mTMXTiledMap;
    TMXObject mTMXObjectPlayer;
    PlayScene mPlayScene;
    /**
     * Count of bricks created by loadMap; it is never reset, so a second loadMap call adds to the
     * previous total.
     */
    public int TOTALBRICK_INMAP = 0;

    public ManagerMap(PlayGame playGame, PlayScene playScene) {
        super();
        mPlayGame = playGame;
        mPlayScene = playScene;
    }

    public void loadMap(String path) {
        try {
            final TMXLoader tmxLoader =
                    new TMXLoader(mPlayGame.getAssets(), mPlayGame.getTextureManager(), TextureOptions.BILINEAR, mPlayGame.getVertexBufferObjectManager(),
                            new TMXLoader.ITMXTilePropertiesListener() {
                                @Override
                                public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile,
                                                                           final TMXProperties<TMXTileProperty> pTMXTileProperties) {
                                }
                            });
            mTMXTiledMap = tmxLoader.loadFromAsset(path);

        } catch (TMXLoadException e) {
            Log.e("", "e = " + e.toString());
        }
        // Only the first layer is scanned; any other layers are ignored.
        final TMXLayer mTMXLayer = mTMXTiledMap.getTMXLayers().get(0);

        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 14; j++) {
                // i is the row and j the column, while getTMXTile takes the column first.
                final TMXTile mTMXTile = mTMXLayer.getTMXTile(j, i);
                if (mTMXTile != null) {
                    try {
                        // Tiles without properties throw here and are skipped
                        TMXProperty mTmxProperty = mTMXTile.getTMXTileProperties(mTMXTiledMap).get(0);
                        mTmxProperty.getName();
                        float pX = mTMXTile.getTileX();
                        float pY = mTMXTile.getTileY();
                        // Passes the row before the column: the tile at column 3, row 2 gives
                        // createItemWithMap(pX, pY, 2, 3, 6).
                        mPlayScene.createItemWithMap(pX, pY, i, j, 6);
                        TOTALBRICK_INMAP += 1;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

}
