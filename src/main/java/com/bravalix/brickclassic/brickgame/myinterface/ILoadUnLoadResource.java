/*
 * A contract pairing the loading of resources with their release.
 */
package com.bravalix.brickclassic.brickgame.myinterface;

public interface ILoadUnLoadResource {
    void loadResource();

    void unLoadResource();
}
