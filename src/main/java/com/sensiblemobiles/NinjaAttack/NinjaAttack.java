package com.sensiblemobiles.NinjaAttack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class NinjaAttack extends MIDlet {
	public static NinjaAttack midlet;
	// handed to the ad manager; nothing sets it
	public static boolean isRFWP;
	// who takes a full-screen ad's result: 1 the main menu, 2 the game screen
	public int fulladSkipAction;
	private MainCanvas mainCanvas;

	public NinjaAttack() {
		// Static, so the screens reach the MIDlet without a reference passed in.
		midlet = this;
	}

	protected void startApp() {
		// startApp runs again after a pause; the menu is made once and kept.
		if (mainCanvas == null)
			mainCanvas = new MainCanvas();
		callMainCanvas();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void callMainCanvas() {
		Display.getDisplay(this).setCurrent(mainCanvas);
	}
}
