package com.bravalix.brickclassic.brickgame.myinterface;

public interface IUndo {

    /**
     * ham nay thuc hien khi bat dau add new item vao slot
     */
    void addItem();
    /**
     * ham nay thuc hien khi khong the add new item vao slot
     */
    void noItem();

}
