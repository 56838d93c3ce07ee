/*
 * Draws one page of numbered level buttons and maps keys and taps to a selection. Picking an
 * unlocked level loads that level's map file into the game and switches the game to the help
 * state. The highest unlocked level is kept in a static field, read once from Storage and written
 * back through setUnlockedLevel, so every grid shares it.
 */
package com.sensiblemobiles.NinjaAttack;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;

// The level grid: two pages of ten buttons, two rows of five.
public final class LevelSelect {
	private static final int PER_ROW = 5;
	private static final int PER_PAGE = 10;
	/**
	 * 0 means the value has not been read from Storage yet; getUnlockedLevel loads it on first
	 * use.
	 */
	private static int unlockedLevel;

	public int page;
	public int selectedIndex;
	private int screenWidth;
	private int screenHeight;
	private int rows;
	private int cols;
	private int maxLevels;
	private int cellSize;
	private int buttonSize;

	public LevelSelect(int screenWidth, int screenHeight, int rows, int cols, int maxLevels) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.rows = rows;
		this.cols = cols;
		this.maxLevels = maxLevels;
		// Five cells span the width, and each button fills three quarters of its cell: a width of
		// 240 gives cells of 48 and buttons of 36.
		cellSize = screenWidth / PER_ROW;
		buttonSize = cellSize * 3 / 4;
	}

	private int buttonX(int i) {
		// Index i sits in column i % 5, centred in its cell; with cells of 48, i = 7 lands at 2 *
		// 48 + (48 - 36) / 2 = 102.
		return (i % PER_ROW) * cellSize + (cellSize - buttonSize) / 2;
	}

	private int buttonY(int i) {
		// Row 0 starts one cell above the middle of the screen, and row 1 starts at the middle.
		return screenHeight / 2 - cellSize + (i / PER_ROW) * cellSize;
	}

	public void paint(Graphics g) {
		g.setColor(0x3C0F01);
		g.fillRect(0, 0, screenWidth, screenHeight);
		for (int i = 0; i < PER_PAGE; i++) {
			// Levels are numbered from 1 across pages, so page 1, index 0 is level 11.
			int level = page * PER_PAGE + i + 1;
			if (level > maxLevels)
				break;
			// selected yellow, locked grey
			if (level - 1 == selectedIndex)
				g.setColor(0xF6FF00);
			else if (level > getUnlockedLevel())
				g.setColor(0x808080);
			else
				g.setColor(0xFFFFFF);
			g.fillRect(buttonX(i), buttonY(i), buttonSize, buttonSize);
			g.setColor(0);
			g.drawString("" + level, buttonX(i) + buttonSize / 2, buttonY(i) + buttonSize / 4,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void keyPressed(int key) {
		// The move is made on a copy, so a step past 0 or maxLevels - 1 leaves the selection as it
		// was.
		int index = selectedIndex;
		if (key == -3)
			index--;
		else if (key == -4)
			index++;
		else if (key == -1)
			index -= PER_ROW;
		else if (key == -2)
			index += PER_ROW;
		else if (key == -5)
			start(selectedIndex + 1);
		// The page follows the selection, so moving to index 10 shows page 1.
		if (index >= 0 && index < maxLevels) {
			selectedIndex = index;
			page = index / PER_PAGE;
		}
	}

	public void pointerPressed(int x, int y) {
		for (int i = 0; i < PER_PAGE; i++) {
			int level = page * PER_PAGE + i + 1;
			// Only unlocked buttons take a tap, and the hit box is the drawn button, not the whole
			// cell.
			if (level <= getUnlockedLevel() && x >= buttonX(i) && x < buttonX(i) + buttonSize
					&& y >= buttonY(i) && y < buttonY(i) + buttonSize) {
				selectedIndex = level - 1;
				start(level);
			}
		}
	}

	// a locked level does not start; an unlocked one goes to the help screen, then play
	private void start(int level) {
		if (level > getUnlockedLevel())
			return;
		// The map file is named by the 1-based level number and read with the rows and cols given
		// to the constructor.
		GameCanvas.instance.setLevel(new LevelLoader().load("/res/level/level_" + level + ".txt", cols, rows));
		GameCanvas.gameState = GameCanvas.STATE_HELP;
	}

	public static int getUnlockedLevel() {
		if (unlockedLevel == 0) {
			String saved = Storage.read("unlockedLevel");
			// When nothing has been saved yet, the read comes back empty and the game starts with
			// level 1 unlocked.
			unlockedLevel = saved.length() > 0 ? Integer.parseInt(saved) : 1;
		}
		return unlockedLevel;
	}

	public static void setUnlockedLevel(int level) {
		unlockedLevel = level;
		// The level is saved as decimal text under unlockedLevel, which getUnlockedLevel parses
		// back.
		Storage.write("unlockedLevel", "" + level);
	}
}
