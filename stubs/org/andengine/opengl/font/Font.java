// Stand-in for AndEngine's Font: a TrueType face at a pixel size, used to measure texts (nothing is drawn).
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);
	private final ITexture mTexture;
	private final java.awt.Font mFace;

	Font(ITexture pTexture, java.awt.Font pFace) {
		mTexture = pTexture;
		mFace = pFace;
	}

	public void load() {
		mTexture.load();
	}

	public float getLineHeight() {
		return mFace.getLineMetrics("", RENDER_CONTEXT).getHeight();
	}

	/** Advance width of one line of text. */
	public float getStringWidth(String pText) {
		return (float) mFace.getStringBounds(pText, RENDER_CONTEXT).getWidth();
	}
}
