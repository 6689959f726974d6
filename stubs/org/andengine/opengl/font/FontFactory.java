// Stand-in for AndEngine's FontFactory: makes fonts from TrueType assets (opened as a device would; a missing one throws).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize,
			boolean pAntiAlias, int pColor) {
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			return new Font(pTexture, java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize));
		} catch (Exception e) {
			throw new IllegalArgumentException("Font asset " + sAssetBasePath + pAssetPath + " not usable", e);
		}
	}

	/** The stroke is not drawn, so a stroke font measures as the plain one. */
	public static Font createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize,
			boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		return createFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
	}
}
