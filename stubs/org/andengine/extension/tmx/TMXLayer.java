// Stand-in for AndEngine's TMXLayer: a grid of TMX tiles (not drawn).
package org.andengine.extension.tmx;

public class TMXLayer {
	final TMXTile[][] mTMXTiles;

	TMXLayer(int pColumns, int pRows) {
		mTMXTiles = new TMXTile[pRows][pColumns];
	}

	public TMXTile getTMXTile(int pTileColumn, int pTileRow) {
		return mTMXTiles[pTileRow][pTileColumn];
	}
}
