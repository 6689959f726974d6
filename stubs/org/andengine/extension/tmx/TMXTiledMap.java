// Stand-in for AndEngine's TMXTiledMap: the layers of a TMX map and its tile properties by global tile id.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.HashMap;

public class TMXTiledMap {
	final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	final HashMap<Integer, TMXProperties<TMXTileProperty>> mTMXTileProperties = new HashMap<Integer, TMXProperties<TMXTileProperty>>();

	public ArrayList<TMXLayer> getTMXLayers() { return mTMXLayers; }

	public TMXProperties<TMXTileProperty> getTMXTilePropertiesByGlobalTileID(int pGlobalTileID) {
		return mTMXTileProperties.get(pGlobalTileID);
	}
}
