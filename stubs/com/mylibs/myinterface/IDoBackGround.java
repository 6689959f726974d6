// Stand-in for the maker's IDoBackGround: work for UtilLib.doBackGround and its completion on the UI thread.
package com.mylibs.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
