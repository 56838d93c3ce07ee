package com.sensiblemobiles.NinjaAttack;

import static com.sensiblemobiles.NinjaAttack.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

// in a JVM of its own: the MIDlet ends here
public class ExitTest {
	@Test
	public void exitEndsTheMidlet() throws Exception {
		start();
		MainCanvas menu = (MainCanvas) current();
		// on this thread: the event thread ends with the MIDlet
		menu.keyPressed(-2);
		menu.keyPressed(-2);
		menu.keyPressed(-5);
		assertNull(MIDletBridge.getMIDletContext(NinjaAttack.midlet));
	}
}
