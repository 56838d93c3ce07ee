/*
 * Shows the start menu of Play, Sound and Exit over the scaled background and overlay, moved by
 * keys or taps. Play shows a single GameCanvas, made on first use and then kept; Sound flips the
 * static soundOn flag; Exit ends the MIDlet. The constructor also sets the statics that other
 * screens read: the shared overlay image, whether the device has touch, and this menu as the ad
 * listener.
 */
package com.sensiblemobiles.NinjaAttack;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import unnamed.GameCanvas;
import unnamed.ImageScaler;

public final class MainCanvas extends Canvas implements AdListener {
	public static boolean soundOn = true;
	public static Image overlayImage;
	public static boolean touchControls;
	public static AdListener listener;

	private String[] items = { "Play", "Sound", "Exit" };
	int selected;
	private int screenWidth;
	private int screenHeight;
	private int itemHeight;
	private int itemsTop;
	private Font font;
	private Image backgroundImage;
	private GameCanvas game;

	public MainCanvas() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		listener = this;
		touchControls = hasPointerEvents();
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		// Each item is two font lines tall and the block of items is centred: a 16-pixel font on a
		// 320-pixel screen gives items 32 tall, starting at y 112.
		itemHeight = font.getHeight() * 2;
		itemsTop = (screenHeight - itemHeight * items.length) / 2;
		try {
			backgroundImage = Image.createImage("/res/game/background.png");
			backgroundImage = ImageScaler.scale(backgroundImage, screenWidth, screenHeight);
			overlayImage = Image.createImage("/res/menu/overlay.png");
			overlayImage = ImageScaler.scale(overlayImage, screenWidth, screenHeight);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	protected void paint(Graphics g) {
		// Marks the menu as the screen that takes a full-screen ad's result while it is shown.
		NinjaAttack.midlet.fulladSkipAction = 1;
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(overlayImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(font);
		for (int i = 0; i < items.length; i++) {
			int y = itemsTop + i * itemHeight;
			// Only the selected row gets a filled band behind its text.
			if (i == selected) {
				g.setColor(0x3C0F01);
				g.fillRect(0, y, screenWidth, itemHeight);
			}
			g.setColor(i == selected ? 0xF6FF00 : 0xFFFFFF);
			String text = items[i];
			// Item 1 is Sound, and its label shows the current state of the flag.
			if (i == 1)
				text += soundOn ? ": On" : ": Off";
			g.drawString(text, screenWidth / 2, y + font.getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected void keyPressed(int key) {
		// Moving up or down stops at the first and last items instead of wrapping; the fire code
		// acts on the selected item.
		if (key == -1 && selected > 0)
			selected--;
		else if (key == -2 && selected < items.length - 1)
			selected++;
		else if (key == -5)
			choose(selected);
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		if (y >= itemsTop && y < itemsTop + itemHeight * items.length) {
			// The tapped row is selected and chosen at once: with the numbers above, y 150 gives
			// (150 - 112) / 32 = 1, which is Sound.
			selected = (y - itemsTop) / itemHeight;
			choose(selected);
		}
		repaint();
	}

	private void choose(int item) {
		if (item == 0) {
			// one game screen, so that its timer starts once
			if (game == null)
				game = new GameCanvas(NinjaAttack.midlet);
			Display.getDisplay(NinjaAttack.midlet).setCurrent(game);
		} else if (item == 1)
			soundOn = !soundOn;
		else
			NinjaAttack.midlet.notifyDestroyed();
	}

	/**
	 * Repaints the menu when a full-screen ad ends; the status is ignored.
	 */
	public void advanceState(int status) {
		repaint();
	}
}
