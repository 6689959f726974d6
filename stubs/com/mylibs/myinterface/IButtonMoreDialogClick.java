// Stand-in for the maker's IButtonMoreDialogClick: the Yes / No / Rate buttons of the more-apps dialog.
package com.mylibs.myinterface;

import android.view.View;

public interface IButtonMoreDialogClick {
    void onclickYes(View view);

    void onclickNo(View view);

    void onclickRate(View view);
}
