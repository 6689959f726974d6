// Stand-in for AndEngine's TMXLoadException: a TMX map asset could not be read or parsed.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
	public TMXLoadException(Throwable pCause) {
		super(pCause);
	}
}
