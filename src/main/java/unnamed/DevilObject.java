package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DevilObject {
	int spare;
	Sprite sprite;
	int posX;
	int  posY;
	int size;
	int kind;
	int frames;
	private Image image;
	private String[] imagePaths = {
			"/res/game/devilObj/obj1.png",
			"/res/game/devilObj/obj2.png",
			"/res/game/devilObj/obj3.png",
			"/res/game/devilObj/obj4.png",
			"/res/game/devilObj/life.png",
			"/res/game/devilObj/launcher.png"
	};
	
			
	public DevilObject(int screenW, int screenH, int x, int y, int kd)
	{
		posX = x;
		posY = y;
		
		frames = 2;
		
		if(screenW > screenH)
		{
			size = screenW * 4/100;
		}
		else
		{
			size = screenW * 6/100;
		}
		kind = kd;
		
		try {
			
			// Valid kinds run from 0 to 5; anything else throws ArrayIndexOutOfBoundsException,
			// which the IOException handler does not catch.
			image = Image.createImage(imagePaths[kind]);
			// Kind 3 gets a strip of twice the height (screenH 320: 64x32 becomes 64x64); the
			// others share the same 32-pixel frame height.
			if(kd == 3) 
				image = ImageScaler.scale(image, (10*screenH/100) << 1, 10*screenH/100);
			else image = ImageScaler.scale(image, (5*screenH/100) << 1, 10*screenH/100);
			// The strip holds two frames side by side, so the frame width is half the scaled image
			// width.
			sprite = new Sprite(image, image.getWidth()/frames, image.getHeight());
			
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
