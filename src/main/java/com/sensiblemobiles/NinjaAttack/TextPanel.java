/*
 * Wraps text greedily at single spaces. Words join the current line until the next word would make
 * it wider than the box; then the line is drawn and that word starts a new line one font height
 * lower.
 */
package com.sensiblemobiles.NinjaAttack;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Text word-wrapped to its box, in the colour the caller set.
public final class TextPanel {
	private int x;
	private int y;
	private int width;
	private int height;
	private String text = "";
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		// Clipping to the box hides lines below its height and any part of a single word wider
		// than the box.
		g.setClip(x, y, width, height);
		int lineY = y;
		String line = "";
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0)
				end = text.length();
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			// The length check lets a first word that is too wide stand on its own line instead of
			// drawing an empty line first.
			if (line.length() > 0 && font.stringWidth(joined) > width) {
				g.drawString(line, x, lineY, Graphics.TOP | Graphics.LEFT);
				lineY += font.getHeight();
				joined = word;
			}
			line = joined;
			start = end + 1;
		}
		g.drawString(line, x, lineY, Graphics.TOP | Graphics.LEFT);
	}
}
