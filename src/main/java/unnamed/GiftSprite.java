package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GiftSprite {
	int spare;
	Sprite sprite;
	int posX;
	int  posY;
	int size;
	int scale;
	private Image image;
	private String[] imagePaths = {
			"/res/game/gift/gift1.png",
			"/res/game/gift/gift2.png",
			"/res/game/gift/gift3.png",
			"/res/game/gift/gift4.png"
	};
	
			
	public GiftSprite(int screenW, int screenH, int x, int y, int kd)
	{
		posX = x;
		posY = y;
		
		scale = 2;
		
		if(screenW > screenH)
		{
			size = screenW * 4/100;
		}
		else
		{
			size = screenW * 6/100;
		}
		
		try {
			
			// kd must be 0 to 3.
			image = Image.createImage(imagePaths[kd]);
			
			// Every gift uses two frames, each 10% of screenH square, so screenH 320 gives a 64x32
			// strip.
			image = ImageScaler.scale(image, (10*screenH/100) << 1, 10*screenH/100);
			sprite = new Sprite(image, image.getWidth()/scale, image.getHeight());
			
		} catch (IOException e) {			
			e.printStackTrace();
		}
	
				
		
	}

	// falls a step from where it was dropped
	void paint(Graphics g) {
		posY += size;
		// frame 0 only: MicroEmulator's pixel-level collidesWith reads any other frame of a
		// one-row strip from outside the image, and throws
		sprite.setPosition(posX, posY);
		sprite.paint(g);
	}
}
