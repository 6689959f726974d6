package com.bravalix.brickclassic.brickgame.myinterface;

public interface ILoading {

    /**
     * ham nay thuc hien khi man hinh loading di chuyen ra xong
     */
    void closeLoadingCompleted();

    /**
     * ham nay thuc hien khi man hinh loading di chuyen vao  xong
     */
    void showLoadingCompleted();

}
