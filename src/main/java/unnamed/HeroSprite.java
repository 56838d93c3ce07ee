/*
 * Builds the hero from one of three images chosen by kind, scaled to 20% of the screen width by
 * 15% of its height, and starts it centred near the bottom; paint draws it wherever callers have
 * moved posX and posY.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// The hero: kind 0 holds the plate, 1 the gun, 2 the launcher.
public final class HeroSprite {
	Sprite sprite;
	int posX;
	int posY;
	int kind;
	int keyCode;
	int screenWidth;
	private Image image;
	private String[] imagePaths = {
			"/res/game/hero/hero0.png",
			"/res/game/hero/hero1.png",
			"/res/game/hero/hero2.png"
	};

	public HeroSprite(int screenH, int screenW, int kd) {
		screenWidth = screenW;
		kind = kd;
		try {
			image = Image.createImage(imagePaths[kind]);
			image = ImageScaler.scale(image, 20*screenW/100, 15*screenH/100);
			sprite = new Sprite(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// centred, just above the player-life bar
		posX = screenW/2 - sprite.getWidth()/2;
		// On 240 x 320 the image is 48 x 48, so posX is 96 and posY is 320 - 20 - 48 = 252.
		posY = screenH - 20 - sprite.getHeight();
	}

	void paint(Graphics g) {
		sprite.setPosition(posX, posY);
		sprite.paint(g);
	}
}
