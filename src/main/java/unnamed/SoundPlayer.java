package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

// Where there is no sound device, making or starting the player fails: the game runs silent.
final class SoundPlayer {
	Player player;
	private MIDlet midlet;

	SoundPlayer(MIDlet midlet) {
		this.midlet = midlet;
	}

	// type 1 MIDI, 2 WAV
	void load(String path, int type) {
		try {
			player = Manager.createPlayer(midlet.getClass().getResourceAsStream(path),
					type == 1 ? "audio/midi" : "audio/x-wav");
			// Any failure leaves player null or unrealized; play catches what follows from that.
			player.realize();
		} catch (Exception ex) {
			System.out.println("no sound: " + ex);
		}
	}

	// from the start, loops times; -1 until stopped
	void play(int loops) {
		try {
			// Stopped and rewound first, so a sound already playing restarts from its beginning.
			player.stop();
			player.setMediaTime(0);
			player.setLoopCount(loops);
			player.start();
		} catch (Exception ex) {
			System.out.println("no sound: " + ex);
		}
	}
}
