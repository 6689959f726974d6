// Stand-in for AndEngine's TextureOptions: texture filtering choices (no effect without a renderer).
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
