// Stand-in for AndEngine's TMXProperties: a list of TMX properties.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties<T extends TMXProperty> extends ArrayList<T> {
}
