/*
 * Checks the main menu inside the emulator. Painting it claims full-screen ad results, Play reuses
 * one game screen, and Sound toggles both by key and by tap.
 */
package com.sensiblemobiles.NinjaAttack;

import static com.sensiblemobiles.NinjaAttack.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameCanvas;

public class MainCanvasTest {
	// each test leaves the main menu shown
	@Test
	public void startsOnTheMainMenu() throws Exception {
		start();
		MainCanvas menu = (MainCanvas) current();
		run(() -> menu.paint(frame(menu).getGraphics()));
		assertEquals(1, NinjaAttack.midlet.fulladSkipAction);
		assertSame(menu, MainCanvas.listener);
	}

	@Test
	public void playShowsOneGameScreen() throws Exception {
		GameCanvas game = game();
		assertSame(game, current());
		// Going back to the menu between calls makes game() press Play again, and it must get the
		// same screen.
		run(() -> NinjaAttack.midlet.callMainCanvas());
		assertSame(game, game());
		run(() -> NinjaAttack.midlet.callMainCanvas());
	}

	@Test
	public void soundFlipsByKeyAndByTap() throws Exception {
		start();
		MainCanvas menu = (MainCanvas) current();
		boolean before = MainCanvas.soundOn;
		run(() -> {
			// From the first item, one down key reaches Sound and fire flips it.
			menu.selected = 0;
			menu.keyPressed(-2);
			menu.keyPressed(-5);
		});
		assertEquals(!before, MainCanvas.soundOn);
		// Sound is the middle item, at the screen's centre
		run(() -> menu.pointerPressed(menu.getWidth() / 2, menu.getHeight() / 2));
		assertEquals(before, MainCanvas.soundOn);
		assertSame(menu, current());
	}
}
