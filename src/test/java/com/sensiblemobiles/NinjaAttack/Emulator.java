package com.sensiblemobiles.NinjaAttack;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import unnamed.GameCanvas;

// Starts the real MIDlet in headless MicroEmulator, once a JVM, and drives it as the emulator does.
public final class Emulator {
	public interface Step {
		void run() throws Exception;
	}

	public static NinjaAttack start() throws Exception {
		if (NinjaAttack.midlet == null) {
			// The memory record store keeps nothing between JVMs. The system class loader lets the
			// tests see the MIDlet's own classes and statics.
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory",
					"com.sensiblemobiles.NinjaAttack.NinjaAttack" });
			// Waits until the MIDlet exists and has shown its first screen.
			while (NinjaAttack.midlet == null || current() == null)
				Thread.sleep(20);
		}
		return NinjaAttack.midlet;
	}

	public static Displayable current() {
		return Display.getDisplay(NinjaAttack.midlet).getCurrent();
	}

	// the game screen, shown from the main menu's Play
	public static GameCanvas game() throws Exception {
		start();
		// Presses Play only from the main menu; otherwise the screen already made is returned.
		if (current() instanceof MainCanvas) {
			MainCanvas menu = (MainCanvas) current();
			run(() -> {
				menu.selected = 0;
				menu.keyPressed(-5);
			});
		}
		return GameCanvas.instance;
	}

	// runs on the event thread, between two frames, where the emulator's keys and taps run; then
	// waits for the events that the step queued, and those that they queued: a repaint that shows
	// another screen
	public static void run(Step step) throws Exception {
		Throwable[] failed = new Throwable[1];
		// Three rounds: the step's own, then two more queued behind whatever it and its events
		// queued.
		CountDownLatch done = new CountDownLatch(3);
		Display display = Display.getDisplay(NinjaAttack.midlet);
		display.callSerially(() -> {
			try {
				step.run();
			} catch (Throwable e) {
				failed[0] = e;
			}
			flush(display, done);
		});
		done.await();
		// Rethrown on the test thread, so a failed assertion inside a step fails the test.
		if (failed[0] instanceof Error)
			throw (Error) failed[0];
		if (failed[0] != null)
			throw (Exception) failed[0];
	}

	private static void flush(Display display, CountDownLatch done) {
		done.countDown();
		if (done.getCount() > 0)
			display.callSerially(() -> flush(display, done));
	}

	public static Image frame(Canvas canvas) {
		// A blank mutable image the canvas's size, whose Graphics a test paints into.
		return Image.createImage(canvas.getWidth(), canvas.getHeight());
	}

	public static Object get(Object owner, String name) throws Exception {
		// Only fields declared on the owner's own class are found, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	// names and values in turn
	public static void set(Object owner, Object... fields) throws Exception {
		// Takes pairs; an odd count throws on the missing value. Boxed numbers set int fields.
		for (int i = 0; i < fields.length; i += 2) {
			Field field = owner.getClass().getDeclaredField((String) fields[i]);
			field.setAccessible(true);
			field.set(owner, fields[i + 1]);
		}
	}
}
