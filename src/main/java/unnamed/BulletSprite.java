/*
 * Draws a shot that climbs by a fixed step on each paint call, so moving and drawing happen
 * together.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// The shot fired up from the hero: kind 0 a bullet, 1 a rocket.
final class BulletSprite {
	Sprite sprite;
	int posX;
	int posY;
	int step;
	private Image image;
	private String[] imagePaths = {
			"/res/game/bullet/bullet.png",
			"/res/game/bullet/rocket.png"
	};

	BulletSprite(int screenW, int screenH, int x, int y, int kd) {
		posX = x;
		posY = y;
		// On a 240 x 320 screen the step is 16 and the image is scaled to 9 x 25, since integer
		// division drops the fractions.
		step = 5*screenH/100;
		try {
			image = Image.createImage(imagePaths[kd]);
			image = ImageScaler.scale(image, 4*screenW/100, 8*screenH/100);
			sprite = new Sprite(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void paint(Graphics g) {
		posY -= step;
		sprite.setPosition(posX, posY);
		sprite.paint(g);
	}
}
