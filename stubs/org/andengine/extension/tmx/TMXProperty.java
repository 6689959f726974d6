// Stand-in for AndEngine's TMXProperty: one name/value property from a TMX map.
package org.andengine.extension.tmx;

public class TMXProperty {
	private final String mName, mValue;

	public TMXProperty(String pName, String pValue) {
		mName = pName;
		mValue = pValue;
	}

	public String getName() { return mName; }
	public String getValue() { return mValue; }
}
