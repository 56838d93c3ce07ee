/*
 * Loads the background image, scales it to the screen, and draws it at the top left on each paint;
 * the constructor takes height before width.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The play screen's backdrop, covering the whole screen.
final class GiftBanner {
	private Image image;

	GiftBanner(int screenH, int screenW) {
		try {
			image = Image.createImage("/res/game/background.png");
			image = ImageScaler.scale(image, screenW, screenH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void paint(Graphics g) {
		g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
