// Stand-in for AndEngine's TiledTextureRegion: a width x height region of columns x rows tiles; getWidth/getHeight give one tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final float mWidth, mHeight;
	private final int mColumns, mRows;

	public TiledTextureRegion(ITexture pTexture, float pWidth, float pHeight, int pColumns, int pRows) {
		mTexture = pTexture;
		mWidth = pWidth;
		mHeight = pHeight;
		mColumns = pColumns;
		mRows = pRows;
	}

	@Override public float getWidth() { return mWidth / mColumns; }
	@Override public float getHeight() { return mHeight / mRows; }
	@Override public int getTileCount() { return mColumns * mRows; }
	@Override public TiledTextureRegion deepCopy() { return new TiledTextureRegion(mTexture, mWidth, mHeight, mColumns, mRows); }
}
