package com.bravalix.brickclassic.brickgame.database;

/**
 * A saved game, stored by SaveGame as Gson JSON. matrixItem is 20x14 with -1 for an empty cell
 * and the brick's tile index otherwise.
 */
public class DataSaveGame {
	int score;
	int level;
	int time;
	int typeGame;
	int[][] matrixItem;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setTypeGame(int typeGame) {
		this.typeGame = typeGame;
	}

	public int[][] getMatrixItem() {
		return matrixItem;
	}

	public void setMatrixItem(int[][] matrixItem) {
		this.matrixItem = matrixItem;
	}
}
