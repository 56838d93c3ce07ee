package com.sensiblemobiles.NinjaAttack;

import java.io.IOException;
import java.io.InputStream;

// A level file holds rows lines of cols comma-separated integers.
public final class LevelLoader {
	public int[][] load(String path, int cols, int rows) {
		int[][] map = new int[rows][cols];
		try {
			InputStream in = getClass().getResourceAsStream(path);
			int row = 0;
			int col = 0;
			int value = 0;
			int c;
			while ((c = in.read()) != -1) {
				// Any other character, such as '\r' or a minus sign, is skipped, so "1,2\n" gives
				// 1 then 2.
				if (c >= '0' && c <= '9')
					value = value * 10 + c - '0';
				else if (c == ',' || c == '\n') {
					// Values past rows or cols are dropped; cells the file lacks stay 0.
					if (row < rows && col < cols)
						map[row][col] = value;
					value = 0;
					if (c == ',')
						col++;
					else {
						row++;
						col = 0;
					}
				}
			}
			// the last value where the file has no closing newline
			if (row < rows && col < cols)
				map[row][col] = value;
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return map;
	}
}
