// Stand-in for the maker's UtilActivity: screen size from the activity's display metrics.
package com.mylibs.util;

import android.app.Activity;

public class UtilActivity {

    public static int getWidthScreen(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
