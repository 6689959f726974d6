// Stand-in for the maker's L: the debug-log switch.
package com.mylibs;

public class L {

    private static boolean DEBUG;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }
}
