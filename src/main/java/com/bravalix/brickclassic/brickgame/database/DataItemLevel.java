/*
 * Holds one puzzle level's number, star count and lock flag as plain fields. They are filled
 * either by the three-value constructor or by the empty one plus the setters.
 */
package com.bravalix.brickclassic.brickgame.database;

/**
 * One puzzle level row: its stars (0 to 3) and lock, where 1 means open.
 */
public class DataItemLevel {
	int id;
	int level;
	int star;
	int lock;

	/**
	 * All fields stay 0 until the setters run, which reads as locked with no stars.
	 */
	public DataItemLevel() {
		super();
	}

	public DataItemLevel(int level, int star, int lock) {
		super();
		this.level = level;
		this.star = star;
		this.lock = lock;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}
}
