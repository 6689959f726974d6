// Stand-in for AndEngine's BitmapTextureAtlas: a texture (no pixels without a renderer) that remembers whether it is loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private volatile boolean mLoaded;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}

	@Override public void load() { mLoaded = true; }
	@Override public void unload() { mLoaded = false; }
}
