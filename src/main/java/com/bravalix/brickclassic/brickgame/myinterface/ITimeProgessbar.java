package com.bravalix.brickclassic.brickgame.myinterface;

public interface ITimeProgessbar {

    /**
     * ham nay thuc hien khi kich thuoc, chieu dai thanh prograssbar bang 0
     */
    void endTimeAttach();
}
