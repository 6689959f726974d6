// Stand-in for the maker's IClose: callback when something has closed or finished.
package com.mylibs.myinterface;

public interface IClose {
    void onClose();
}
