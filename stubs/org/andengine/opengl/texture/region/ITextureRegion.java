// Stand-in for AndEngine's ITextureRegion: a rectangle of a texture, sized in pixels.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	ITextureRegion deepCopy();
}
