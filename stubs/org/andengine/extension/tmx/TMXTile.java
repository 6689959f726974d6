// Stand-in for AndEngine's TMXTile: one cell of a TMX layer, its global tile id and pixel position.
package org.andengine.extension.tmx;

public class TMXTile {
	private final int mGlobalTileID, mTileX, mTileY;

	TMXTile(int pGlobalTileID, int pTileX, int pTileY) {
		mGlobalTileID = pGlobalTileID;
		mTileX = pTileX;
		mTileY = pTileY;
	}

	public int getTileX() { return mTileX; }
	public int getTileY() { return mTileY; }

	/** The properties of this tile's tileset entry, or null when it has none. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(TMXTiledMap pTMXTiledMap) {
		return pTMXTiledMap.getTMXTilePropertiesByGlobalTileID(mGlobalTileID);
	}
}
