package com.bravalix.brickclassic.brickgame.database;

/**
 * One high-score row: the player's name and score.
 */
public class Score {
	String name;
	int score;

	public Score(String name, int score) {
		super();
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
