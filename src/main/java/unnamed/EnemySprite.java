package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class EnemySprite {
	Sprite sprite;
	int posX;
	int posY;
	int spare;
	int scale;
	int screenWidth;
	
	Image santaImage;
	Image devilImage;
	boolean visible;
	boolean alive = true;
	int step = 3;
		
	private String[] imagePaths = {
			"/res/game/enemy/santa.png",
			"/res/game/enemy/devil.png"
	};
		
	public EnemySprite(int screenW, int screenH, int type) {
		
		// The portrait or landscape choice is made here; screenWidth is what the enemy is centred on.
		screenWidth = screenW;
		
		scale = 2;
		
		try {
			santaImage = Image.createImage(imagePaths[0]);
			devilImage = Image.createImage(imagePaths[1]);
			// Portrait frames are 41% of the width square, landscape 25%. With screenW 240 that
			// gives a 196x98 strip of two 98-pixel frames.
			if (screenH > screenW) {
				santaImage = ImageScaler.scale(santaImage, (41*screenW/100)*scale,
					41*screenW/100);
				devilImage = ImageScaler.scale(devilImage, (41*screenW/100)*scale,
						41*screenW/100);
			} else {
				santaImage = ImageScaler.scale(santaImage, (25*screenW/100)*scale,
						25*screenW/100);
				devilImage = ImageScaler.scale(devilImage, (25*screenW/100)*scale,
						25*screenW/100);
			}
			// Before this line runs, santaImage is null if either image fails to load, and
			// sprite.getWidth() below then throws.
			sprite = new Sprite(santaImage, santaImage.getWidth()/scale, santaImage.getHeight());
			
		} catch (IOException e) {			
			e.printStackTrace();
		}
		// start just below the visible area
		posY = GameCanvas.instance.display.getHeight()+15;
		 
		// This centres the sprite horizontally on screenWidth.
		posX = screenWidth/2 - sprite.getWidth()/2;
		
	}

	// 0 gift mode, any other danger mode
	void changeImage(int type) {
		sprite.setImage(type == 0 ? santaImage : devilImage, sprite.getWidth(), sprite.getHeight());
	}

	// across the top of the screen, turning at the edges
	void paint(Graphics g) {
		posX += step;
		if (posX <= 0 || posX >= screenWidth - sprite.getWidth())
			step = -step;
		// frame 0 only: MicroEmulator's pixel-level collidesWith reads any other frame of a
		// one-row strip from outside the image, and throws
		sprite.setPosition(posX, posY);
		sprite.paint(g);
	}
}
