package unnamed;

import static com.sensiblemobiles.NinjaAttack.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.sensiblemobiles.NinjaAttack.LevelSelect;

// in a JVM of its own, so that the game screen starts on its intro
public class LevelGridTest {
	@Test
	public void fromTheIntroThroughTheGridToPlay() throws Exception {
		GameCanvas game = game();
		LevelSelect grid = (LevelSelect) get(game, "gameGrid");
		int w = game.getWidth();
		int h = game.getHeight();
		// Five buttons across the width, as in LevelSelect.
		int cell = w / 5;
		run(() -> {
			// Levels 1 and 2 are open; 3 and up are locked.
			LevelSelect.setUnlockedLevel(2);
			game.paint(frame(game).getGraphics());
			assertEquals(GameCanvas.STATE_START, GameCanvas.gameState);
			assertTrue((Boolean) get(game, "introShown"));
			// Any key leaves the intro for the grid, with level 1 selected.
			game.keyPressed(-4);
			assertFalse((Boolean) get(game, "introShown"));
			assertEquals(0, grid.selectedIndex);

			// the next button turns the page; the selection takes it back
			game.pointerPressed(1, h - 2);
			assertEquals(1, grid.page);
			// Two rows down from index 0 is index 10, the first button of page 1.
			game.keyPressed(-2);
			game.keyPressed(-2);
			assertEquals(10, grid.selectedIndex);
			assertEquals(1, grid.page);
			game.keyPressed(-5); // locked
			assertEquals(GameCanvas.STATE_START, GameCanvas.gameState);
			game.keyPressed(-1);
			game.keyPressed(-1);
			// Back to index 0 and two steps right: index 2, level 3.
			game.keyPressed(-4);
			game.keyPressed(-4);
			game.keyPressed(-5); // level 3, locked
			assertEquals(GameCanvas.STATE_START, GameCanvas.gameState);
			// The middle of the third column; half a cell above the middle falls in the first row,
			// since a button is three quarters of a cell.
			game.pointerPressed(cell * 2 + cell / 2, h / 2 - cell / 2); // level 3 by tap, locked
			assertEquals(GameCanvas.STATE_START, GameCanvas.gameState);

			game.pointerPressed(cell + cell / 2, h / 2 - cell / 2); // level 2
			assertEquals(GameCanvas.STATE_HELP, GameCanvas.gameState);
			assertEquals(2, (int) (Integer) get(game, "currentLevel"));
			// A tap on the help screen starts play.
			game.pointerPressed(w / 2, h / 2);
			assertEquals(GameCanvas.STATE_PLAY, GameCanvas.gameState);
		});
	}
}
