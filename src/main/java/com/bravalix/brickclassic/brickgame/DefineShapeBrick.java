package com.bravalix.brickclassic.brickgame;

import java.util.ArrayList;

/**
 * The brick shapes. Each shape is a list of its turns, each a 4×4 box where 1 marks a cell. Index
 * 0 is the turn a brick spawns and is previewed in. All turns of a shape mark the same number of
 * cells, because rotateRectangleBrick reuses the sprites in cell order.
 */
public class DefineShapeBrick {

	/**
	 * Rows of each turn, top to bottom. 0-6 are I O T S Z J L, 7 is one cell and 8 is three cells
	 * in a line.
	 */
	static final String[][] SHAPES = {
			{ "1111 0000 0000 0000", "0100 0100 0100 0100" },
			{ "1100 1100 0000 0000" },
			{ "0100 1110 0000 0000", "0100 0110 0100 0000", "0000 1110 0100 0000", "0100 1100 0100 0000" },
			{ "0110 1100 0000 0000", "0100 0110 0010 0000" },
			{ "1100 0110 0000 0000", "0010 0110 0100 0000" },
			{ "1000 1110 0000 0000", "0110 0100 0100 0000", "0000 1110 0010 0000", "0100 0100 1100 0000" },
			{ "0010 1110 0000 0000", "0100 0100 0110 0000", "0000 1110 1000 0000", "1100 0100 0100 0000" },
			{ "1000 0000 0000 0000" },
			{ "1110 0000 0000 0000", "0100 0100 0100 0000" } };

	public static ArrayList<Integer[][]> getDefineShapeBrick(int index) {
		ArrayList<Integer[][]> listDefineBrick = new ArrayList<Integer[][]>();
		for (String turn : SHAPES[index]) {
			String[] rows = turn.split(" ");
			Integer[][] matrix = new Integer[4][4];
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++)
					matrix[i][j] = rows[i].charAt(j) - '0';
			}
			listDefineBrick.add(matrix);
		}
		return listDefineBrick;
	}
}
