// Stand-in for AndEngine's Entity: tree node with position, size, colour, scale, rotation, modifiers and update handlers; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1, mScaleX = 1, mScaleY = 1, mRotation;
	private boolean mVisible = true;
	private Object mUserData;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<EntityModifier> mModifiers = new ArrayList<EntityModifier>();
	private final ArrayList<TimerHandler> mUpdateHandlers = new ArrayList<TimerHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	public void setColor(Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
		mAlpha = pColor.getAlpha();
	}
	public void setColor(float pRed, float pGreen, float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	/**
	 * Builds a new Color on every call, so changing the result leaves the entity as it was,
	 * whereas AndEngine returns the entity's own Color object.
	 */
	public Color getColor() { return new Color(mRed, mGreen, mBlue, mAlpha); }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public Object getUserData() { return mUserData; }
	public void setUserData(Object pUserData) { mUserData = pUserData; }

	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	/**
	 * Takes Entity here, where AndEngine's attachChild takes any IEntity.
	 */
	public void attachChild(Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("Entity already has a parent");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	@Override
	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	/** Local point to screen: x and y summed up the parents (scale and rotation ignored). */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] xy = { pX, pY };
		for (Entity e = this; e != null; e = e.mParent) {
			xy[0] += e.mX;
			xy[1] += e.mY;
		}
		return xy;
	}

	/** Overridden by touch areas; called by Scene with the touch point relative to the top-left corner. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Takes the concrete EntityModifier here, where AndEngine accepts any IEntityModifier.
	 */
	public void registerEntityModifier(EntityModifier pModifier) { mModifiers.add(pModifier); }

	/** Counts the modifiers still running (a finished one is removed). */
	public int getEntityModifierCount() {
		int count = 0;
		for (EntityModifier m : mModifiers) {
			if (!m.isFinished()) count++;
		}
		return count;
	}

	/**
	 * Takes only TimerHandler here, where AndEngine registers any IUpdateHandler.
	 */
	public void registerUpdateHandler(TimerHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public boolean unregisterUpdateHandler(TimerHandler pHandler) { return mUpdateHandlers.remove(pHandler); }

	/** Advances modifiers, update handlers, then children, over snapshots so callbacks may change any of them. */
	public void onUpdate(float pSecondsElapsed) {
		for (EntityModifier m : mModifiers.toArray(new EntityModifier[0])) {
			if (!m.isFinished()) m.onUpdate(pSecondsElapsed, this);
			if (m.isFinished()) mModifiers.remove(m);
		}
		for (TimerHandler h : mUpdateHandlers.toArray(new TimerHandler[0])) {
			if (mUpdateHandlers.contains(h)) h.onUpdate(pSecondsElapsed);
		}
		for (Entity child : mChildren.toArray(new Entity[0])) {
			if (child.mParent == this) child.onUpdate(pSecondsElapsed);
		}
	}
}
