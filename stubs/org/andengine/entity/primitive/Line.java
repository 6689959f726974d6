// Stand-in for AndEngine's Line: a line entity from (x1, y1) to (x2, y2).
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
	public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		mWidth = pX2 - pX1;
		mHeight = pY2 - pY1;
	}
}
