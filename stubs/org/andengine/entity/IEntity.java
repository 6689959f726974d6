// Stand-in for AndEngine's IEntity: the entity type handed to modifier callbacks and to removal.
package org.andengine.entity;

public interface IEntity {
	boolean detachSelf();
}
