/*
 * Shows a blast at a fixed point: the image splits into two frames, and each paint advances one,
 * so the frames alternate.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BlastSprite {
	int spare;
	Sprite sprite;	
	int posX;
	int posY;
	private Image image;
	
	public BlastSprite(int x, int y){
		
		posX = x;
		posY = y;
		try {
			image = Image.createImage("/res/game/blast.png");
			// Frame width is half the image width, so the image must hold two equal frames side by
			// side.
			sprite = new Sprite(image, image.getWidth()/2, image.getHeight());
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		
	}

	void paint(Graphics g) {
		sprite.nextFrame();
		sprite.setPosition(posX, posY);
		sprite.paint(g);
	}
}
