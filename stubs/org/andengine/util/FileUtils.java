// Stand-in for AndEngine's FileUtils: paths under the app's external files directory.
package org.andengine.util;

import android.content.Context;

public class FileUtils {
	public static String getAbsolutePathOnExternalStorage(Context pContext, String pFilePath) {
		return pContext.getExternalFilesDir(null) + "/" + pFilePath;
	}
}
