package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// The image helpers, and the hero: kind 0 holds the plate, 1 the gun, 2 the launcher.
public final class ImageScaler {
	private static Random random = new Random();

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

	public ImageScaler(int screenH, int screenW, int kd) {
		screenWidth = screenW;
		kind = kd;
		try {
			image = Image.createImage(imagePaths[kind]);
			image = scaleImage(image, 20*screenW/100, 15*screenH/100);
			sprite = new Sprite(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// centred, just above the player-life bar
		posX = screenW/2 - sprite.getWidth()/2;
		posY = screenH - 20 - sprite.getHeight();
	}

	void paint(Graphics g) {
		sprite.setPosition(posX, posY);
		sprite.paint(g);
	}

	// nearest pixel, transparency kept
	public static Image scale(Image src, int width, int height) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int[] in = new int[srcWidth * srcHeight];
		src.getRGB(in, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				out[y * width + x] = in[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
		return Image.createRGBImage(out, width, height, true);
	}

	static Image scaleImage(Image src, int width, int height) {
		return scale(src, width, height);
	}

	static int percent(int value, int percent) {
		return value * percent / 100;
	}

	// from min to max - 1
	static int randomInt(int min, int max) {
		return min + random.nextInt(max - min);
	}
}
