// Stand-in for the maker's UtilFormat: seconds as mm:ss.
package com.mylibs.util;

public class UtilFormat {

    public static String getTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
