// Stand-in for AndEngine's TMXObject: an object of a TMX object group (the game only declares a field of this type).
package org.andengine.extension.tmx;

public class TMXObject {
}
