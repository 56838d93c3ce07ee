// Stand-in for the ad SDK, a service that can't be had here: it keeps the room of the two ad bars
// and fills them with one plain colour; it shows no ad and uses no network.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdManager {
	public static int adResult;

	private static AdManager instance;

	private int width;
	private int height;
	private int barHeight;
	boolean fullAd;
	boolean menuVisible;
	public boolean topSelected;
	public boolean bottomSelected;

	private AdManager(int width, int height) {
		this.width = width;
		this.height = height;
		barHeight = height / 20;
	}

	public static AdManager getInstance(MIDlet midlet, int width, int height, Canvas canvas,
			AdListener listener, boolean isRFWP) {
		if (instance == null)
			instance = new AdManager(width, height);
		return instance;
	}

	public int getTopBarHeight() {
		return barHeight;
	}

	public int getBottomBarHeight() {
		return barHeight;
	}

	public int getHeight() {
		return barHeight;
	}

	public void paint(Graphics g, int x, int y) {
		g.setColor(0x404040);
		g.fillRect(x, y, width, barHeight);
		g.fillRect(x, y + height - barHeight, width, barHeight);
	}

	// there is no ad to show
	public boolean paintFullAd(Graphics g) {
		return false;
	}

	public void setFullAd(boolean fullAd) {
		this.fullAd = fullAd;
	}

	public void setMenuVisible(boolean menuVisible) {
		this.menuVisible = menuVisible;
	}

	public void setSelection(boolean top, boolean bottom) {
		topSelected = top;
		bottomSelected = bottom;
	}

	public void keyPressed(int key) {
	}

	public void pointerPressed(int x, int y) {
	}
}
