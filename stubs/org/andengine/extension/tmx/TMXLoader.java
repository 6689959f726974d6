// Stand-in for AndEngine's TMXLoader: parses a .tmx asset (tilesets with tile properties, CSV layers) into a TMXTiledMap; tileset images are not loaded.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TMXLoader {
	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
				TMXProperties<TMXTileProperty> pTMXTileProperties);
	}

	private final AssetManager mAssetManager;
	private final ITMXTilePropertiesListener mListener;

	/**
	 * The texture manager, texture options and vertex buffer manager are ignored, whereas
	 * AndEngine's loader uses them to build tileset textures and layer meshes.
	 */
	public TMXLoader(AssetManager pAssetManager, TextureManager pTextureManager, TextureOptions pTextureOptions,
			VertexBufferObjectManager pVertexBufferObjectManager, ITMXTilePropertiesListener pListener) {
		mAssetManager = pAssetManager;
		mListener = pListener;
	}

	public TMXTiledMap loadFromAsset(String pAssetPath) throws TMXLoadException {
		try (InputStream in = mAssetManager.open(pAssetPath)) {
			Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			TMXTiledMap tmxTiledMap = new TMXTiledMap();
			NodeList tilesets = map.getElementsByTagName("tileset");
			for (int i = 0; i < tilesets.getLength(); i++) {
				// Only tile elements written inside the map are read, so a tileset given by a
				// source attribute adds no properties here, whereas AndEngine loads that external
				// TSX file.
				Element tileset = (Element) tilesets.item(i);
				int firstGid = number(tileset, "firstgid");
				NodeList tiles = tileset.getElementsByTagName("tile");
				for (int j = 0; j < tiles.getLength(); j++) {
					Element tile = (Element) tiles.item(j);
					TMXProperties<TMXTileProperty> properties = new TMXProperties<TMXTileProperty>();
					NodeList list = tile.getElementsByTagName("property");
					for (int k = 0; k < list.getLength(); k++) {
						Element property = (Element) list.item(k);
						properties.add(new TMXTileProperty(property.getAttribute("name"), property.getAttribute("value")));
					}
					tmxTiledMap.mTMXTileProperties.put(firstGid + number(tile, "id"), properties);
				}
			}
			int tileWidth = number(map, "tilewidth"), tileHeight = number(map, "tileheight");
			NodeList layers = map.getElementsByTagName("layer");
			for (int i = 0; i < layers.getLength(); i++) {
				Element layerElement = (Element) layers.item(i);
				Element data = (Element) layerElement.getElementsByTagName("data").item(0);
				if (!"csv".equals(data.getAttribute("encoding"))) {
					throw new IllegalArgumentException("Only CSV layer data is supported");
				}
				int columns = number(layerElement, "width"), rows = number(layerElement, "height");
				String[] gids = data.getTextContent().trim().split("\\s*,\\s*");
				TMXLayer layer = new TMXLayer(columns, rows);
				tmxTiledMap.mTMXLayers.add(layer);
				for (int n = 0; n < columns * rows; n++) {
					TMXTile tile = new TMXTile(Integer.parseInt(gids[n]), n % columns * tileWidth, n / columns * tileHeight);
					layer.mTMXTiles[n / columns][n % columns] = tile;
					TMXProperties<TMXTileProperty> properties = tile.getTMXTileProperties(tmxTiledMap);
					if (properties != null && mListener != null) {
						mListener.onTMXTileWithPropertiesCreated(tmxTiledMap, layer, tile, properties);
					}
				}
			}
			return tmxTiledMap;
		} catch (Exception e) {
			throw new TMXLoadException(e);
		}
	}

	private static int number(Element pElement, String pAttribute) {
		return Integer.parseInt(pElement.getAttribute(pAttribute));
	}
}
