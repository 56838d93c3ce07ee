/*
 * Static helpers used by the sprites and screens: nearest-pixel image scaling, integer
 * percentages, and one shared random source.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

// Image and number helpers for the screens and sprites.
public final class ImageScaler {
	private static Random random = new Random();

	// nearest pixel, transparency kept
	public static Image scale(Image src, int width, int height) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int[] in = new int[srcWidth * srcHeight];
		src.getRGB(in, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] out = new int[width * height];
		// Each target pixel takes the source pixel at the same fraction of the size: scaling 10
		// wide to 20, x = 5 reads source x = 5 * 10 / 20 = 2.
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				out[y * width + x] = in[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
		return Image.createRGBImage(out, width, height, true);
	}

	static int percent(int value, int percent) {
		return value * percent / 100;
	}

	// from min to max - 1
	static int randomInt(int min, int max) {
		// max must be greater than min, because nextInt needs a positive bound.
		return min + random.nextInt(max - min);
	}
}
