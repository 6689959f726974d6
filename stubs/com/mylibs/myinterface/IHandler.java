// Stand-in for the maker's IHandler: work posted to the main thread by UtilLib.handlerDoWork.
package com.mylibs.myinterface;

public interface IHandler {
    void doWork();
}
