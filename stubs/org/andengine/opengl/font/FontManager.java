// Stand-in for AndEngine's FontManager: handed to fonts; there is no GPU to load them into.
package org.andengine.opengl.font;

public class FontManager {
}
