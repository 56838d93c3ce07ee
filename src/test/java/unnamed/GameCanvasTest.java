/*
 * Drives the real GameCanvas on the emulator's event thread through Emulator.run. Each test starts
 * from playing(), which writes private fields by reflection to set up a known state. The tests
 * then paint frames into an offscreen image and check fields, saved records or pixels.
 * GameCanvas.gameState and the game screen are shared by the JVM, so each test sets the state it
 * relies on.
 */
package unnamed;

import static com.sensiblemobiles.NinjaAttack.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import com.sensiblemobiles.NinjaAttack.LevelSelect;
import com.sensiblemobiles.NinjaAttack.MainCanvas;
import com.sensiblemobiles.NinjaAttack.Storage;

import smapps.AdManager;

public class GameCanvasTest {
	private GameCanvas game;
	private Image frame;
	private int w;
	private int h;
	private int bar;

	@Before
	public void showGame() throws Exception {
		game = game();
		frame = frame(game);
		w = game.getWidth();
		h = game.getHeight();
		// barUnit is the full length of a bar, and one hit takes a quarter: a bar of 50 drops to
		// 50 - 50 / 4 = 38 in the expected values.
		bar = (Integer) get(game, "barUnit");
	}

	// in play on level 1, in danger mode, nothing falling or flying, full bars, the hero holding the plate
	private HeroSprite playing() throws Exception {
		GameCanvas.gameState = GameCanvas.STATE_PLAY;
		// With kind 0 the hero holds the plate; pickupType 1 puts the enemy in danger mode, as the
		// test names use it.
		HeroSprite hero = new HeroSprite(h, w, 0);
		set(game, "currentLevel", 1, "frameTick", 0, "pickupType", 1, "giftDrop", null, "pickup", null,
				"bomb", null, "playerBar", bar, "enemyBarWidth", bar, "giftBarFill", 0, "lives", 3,
				"hero", hero);
		return hero;
	}

	/**
	 * Each paint runs one frame: the game updates its state while drawing, so the assertions come
	 * after paint.
	 */
	private void paint() {
		game.paint(frame.getGraphics());
	}

	private int value(String name) throws Exception {
		return (Integer) get(game, name);
	}

	private HeroSprite hero() throws Exception {
		return (HeroSprite) get(game, "hero");
	}

	@Test
	public void giftsAreCaughtWithThePlateOnly() throws Exception {
		run(() -> {
			HeroSprite hero = playing();
			int score = value("score");
			set(game, "pickupType", 0, "giftDrop", new GiftSprite(w, h, hero.posX, hero.posY, 0));
			// A gift made at the hero's own position overlaps the hero in the first frame, with
			// the enemy in gift mode.
			paint();
			assertEquals(score + 10, value("score"));
			assertEquals(10, value("giftBarFill"));
			assertNull(get(game, "giftDrop"));

			set(game, "hero", new HeroSprite(h, w, 1), "giftDrop", new GiftSprite(w, h, hero.posX, hero.posY, 0));
			// The same gift on a hero holding the gun, kind 1, must leave the score unchanged.
			paint();
			assertEquals(score + 10, value("score"));
		});
	}

	@Test
	public void aShotAtTheEnemyHurtsItInDangerModeAndThePlayerInGiftMode() throws Exception {
		run(() -> {
			playing();
			EnemySprite enemy = (EnemySprite) get(game, "enemy");
			// Aiming at the enemy's middle, just below its top, makes the shot hit in the next
			// frame.
			int x = enemy.posX + enemy.sprite.getWidth() / 2;
			set(game, "bomb", new BulletSprite(w, h, x, enemy.posY + 10, 0));
			paint();
			assertEquals(bar - bar / 4, value("enemyBarWidth"));
			assertNull(get(game, "bomb"));

			set(game, "pickupType", 0, "bomb", new BulletSprite(w, h, x, enemy.posY + 10, 0));
			// In gift mode the same shot costs the player a quarter bar and leaves the enemy's bar
			// as it was.
			paint();
			assertEquals(bar - bar / 4, value("playerBar"));
			assertEquals(bar - bar / 4, value("enemyBarWidth"));
		});
	}

	@Test
	public void aShotBlastsADangerForAboutASecond() throws Exception {
		run(() -> {
			playing();
			int score = value("score");
			DevilObject danger = new DevilObject(w, h, 10, h / 2, 0);
			// just below where the danger falls to: the shot's step up makes the hit
			set(game, "pickup", danger,
					"bomb", new BulletSprite(w, h, 10, h / 2 + danger.size + danger.sprite.getHeight(), 0));
			paint();
			assertEquals(score + 10, value("score"));
			assertTrue((Boolean) get(game, "explosionActive"));
			assertNull(get(game, "bomb"));
		});
		// The blast is still on after half a second and must end within three more seconds of
		// polling.
		Thread.sleep(500);
		assertTrue((Boolean) get(game, "explosionActive"));
		for (int i = 0; i < 30 && (Boolean) get(game, "explosionActive"); i++)
			Thread.sleep(100);
		assertFalse((Boolean) get(game, "explosionActive"));
	}

	@Test
	public void whatFallsOnTheHero() throws Exception {
		run(() -> {
			HeroSprite hero = playing();
			set(game, "pickup", new DevilObject(w, h, hero.posX, hero.posY, 0));
			// Danger kind 0 landing on the hero costs a quarter bar.
			paint();
			assertEquals(bar - bar / 4, value("playerBar"));

			set(game, "playerBar", bar / 4, "pickup", new DevilObject(w, h, hero.posX, hero.posY, 1));
			// From a quarter bar, danger kind 1 empties it, so one life goes and the bar refills.
			paint();
			assertEquals(2, value("lives"));
			assertEquals(bar, value("playerBar"));

			// the life, then the launcher
			set(game, "playerBar", 1, "pickup", new DevilObject(w, h, hero.posX, hero.posY, 4));
			paint();
			assertEquals(bar, value("playerBar"));
			set(game, "pickup", new DevilObject(w, h, hero.posX, hero.posY, 5));
			paint();
			assertEquals(2, hero().kind);
			assertEquals(bar, value("playerBar"));
		});
	}

	@Test
	public void keysAndTouchMoveTheHeroAndSwitchAndFire() throws Exception {
		run(() -> {
			playing();
			set(game, "weaponMode", 0);
			// Key 2 toggles between plate and gun, and fire with the gun makes a shot.
			game.keyPressed(Canvas.KEY_NUM2);
			assertEquals(1, hero().kind);
			game.keyPressed(-5);
			assertNotNull(get(game, "bomb"));
			game.keyPressed(Canvas.KEY_NUM2);
			assertEquals(0, hero().kind);

			HeroSprite hero = hero();
			int half = hero.sprite.getWidth() / 2;
			for (int i = 0; i < 30; i++)
				game.keyPressed(-3);
			// Thirty steps leave the hero with half its width past the left edge, within 10
			// pixels; the right edge is checked the same way below.
			assertTrue(hero.posX <= -half && hero.posX > -half - 10);
			for (int i = 0; i < 30; i++)
				game.keyPressed(-4);
			assertTrue(hero.posX >= w - half && hero.posX < w - half + 10);

			// the left arrow, then the gun icon below it
			int x = hero.posX;
			// A tap at the left edge halfway down hits the left arrow and moves the hero 10
			// pixels.
			game.pointerPressed(1, h / 2);
			assertEquals(x - 10, hero.posX);
			// The shift by one doubles the arrow image's height, reaching the icon below it.
			game.pointerPressed(1, h / 2 + (((Image) get(game, "leftKeyImage")).getHeight() << 1));
			assertEquals(1, hero().kind);
		});
	}

	@Test
	public void theEnemySwitchesModeEverySpawnIntervalWithTheLevelsTuning() throws Exception {
		run(() -> {
			playing();
			set(game, "currentLevel", 5);
			paint();
			// Level 5's tuning is a spawn interval of 60 and a bar step of 7.
			assertEquals(60, value("spawnInterval"));
			assertEquals(7, value("barStep"));
			EnemySprite enemy = (EnemySprite) get(game, "enemy");
			// on this portrait screen its frames are 41% of the width
			assertTrue(h > w);
			assertEquals(41 * w / 100, enemy.sprite.getWidth());
			boolean[] seen = new boolean[2];
			int[] pixel = new int[1];
			for (int i = 0; i < 40; i++) {
				// or frames already counted past it, as after a level with a longer interval
				set(game, "frameTick", 59 + i % 2 * 30, "pickup", null, "giftDrop", null);
				paint();
				// Reaching the interval resets the counter to 0 and sets a mode; the enemy's
				// centre pixel has one fixed colour per mode in the painted frame.
				assertEquals(0, value("frameTick"));
				int type = value("pickupType");
				seen[type] = true;
				frame.getRGB(pixel, 0, 1, enemy.posX + enemy.sprite.getWidth() / 2,
						enemy.posY + enemy.sprite.getHeight() / 2, 1, 1);
				assertEquals(type == 0 ? 0xD01010 : 0x200020, pixel[0] & 0xFFFFFF);
			}
			// Over forty switches, both modes must appear.
			assertTrue(seen[0] && seen[1]);
		});
	}

	@Test
	public void aWonLevelUnlocksTheNextThenShowsHelp() throws Exception {
		run(() -> {
			playing();
			LevelSelect.setUnlockedLevel(1);
			set(game, "giftBarFill", bar, "enemyBarWidth", 0);
			// A win, with the gift bar full and the enemy bar empty, spends one frame in STATE_AD
			// before STATE_LEVEL_WON; it moves to level 2, saves the unlock and resets both bars.
			paint();
			assertEquals(GameCanvas.STATE_AD, GameCanvas.gameState);
			paint();
			assertEquals(GameCanvas.STATE_LEVEL_WON, GameCanvas.gameState);
			assertEquals(2, value("currentLevel"));
			assertEquals("2", Storage.read("unlockedLevel"));
			assertEquals(0, value("giftBarFill"));
			assertEquals(bar, value("enemyBarWidth"));
		});
		// Waits up to three seconds for the won state to give way to help.
		for (int i = 0; i < 30 && GameCanvas.gameState != GameCanvas.STATE_HELP; i++)
			Thread.sleep(100);
		assertEquals(GameCanvas.STATE_HELP, GameCanvas.gameState);
		run(() -> {
			// a replayed level goes on without unlocking; after the last comes the end
			playing();
			set(game, "giftBarFill", bar, "enemyBarWidth", 0);
			paint();
			paint();
			// Winning level 1 again moves on to level 2, and the unlocked level stays at 2.
			assertEquals(2, value("currentLevel"));
			assertEquals(2, LevelSelect.getUnlockedLevel());

			playing();
			set(game, "currentLevel", 20, "giftBarFill", bar, "enemyBarWidth", 0);
			paint();
			paint();
			// A win on level 20 ends in STATE_GAME_COMPLETE.
			assertEquals(GameCanvas.STATE_GAME_COMPLETE, GameCanvas.gameState);
		});
	}

	@Test
	public void gameOverKeepsTheBestScore() throws Exception {
		run(() -> {
			// Two game overs, the higher score first: the saved best must stay 50 after a 20.
			for (int score : new int[] { 50, 20 }) {
				playing();
				set(game, "score", score, "lives", 1, "playerBar", 0);
				// With one life and an empty bar, the game ends in the next frame by way of
				// STATE_AD.
				paint();
				assertEquals(GameCanvas.STATE_AD, GameCanvas.gameState);
				paint();
				assertEquals(GameCanvas.STATE_OVER, GameCanvas.gameState);
			}
			assertEquals("50", Storage.read("highScore"));
			assertEquals(50, value("highScore"));
		});
	}

	@Test
	public void theBackKey() throws Exception {
		run(() -> {
			playing();
			GameCanvas.gameState = GameCanvas.STATE_OVER;
			// From game over, key -7 restarts at STATE_START with three lives.
			game.keyPressed(-7);
			assertEquals(GameCanvas.STATE_START, GameCanvas.gameState);
			assertEquals(3, value("lives"));

			playing();
			set(game, "score", 30);
			// In play, key -7 leaves for the main menu and clears the score; the checks after this
			// block run once run() has waited out the screen change.
			game.keyPressed(-7);
		});
		assertTrue(current() instanceof MainCanvas);
		assertEquals(GameCanvas.STATE_START, GameCanvas.gameState);
		assertEquals(0, value("score"));
		// Play on the menu brings back the same game screen.
		assertSame(game, game());
		set(game, "introShown", false);
		// With the intro flag cleared, key -7 from the start state also goes to the menu.
		run(() -> game.keyPressed(-7));
		assertTrue(current() instanceof MainCanvas);
	}

	@Test
	public void musicStartsWithEachLevelWhileSoundIsOn() throws Exception {
		// The background music's player, checked through its state.
		Player music = ((SoundPlayer) get(game, "bgMusic")).player;
		run(() -> {
			playing();
			// With sound off, a new level must not start the stopped music; with sound on, it
			// must.
			MainCanvas.soundOn = false;
			music.stop();
			game.setLevel(new int[7][7]);
			assertNotEquals(Player.STARTED, music.getState());
			MainCanvas.soundOn = true;
			game.setLevel(new int[7][7]);
			assertEquals(Player.STARTED, music.getState());
		});
	}

	@Test
	public void adBarsAreDrawnAndSelected() throws Exception {
		AdManager ads = game.display;
		run(() -> {
			playing();
			paint();
			int[] pixel = new int[1];
			frame.getRGB(pixel, 0, 1, 0, 0, 1, 1);
			// The top-left pixel lies in the top ad bar, which AdManager fills with one colour.
			assertEquals(0x404040, pixel[0] & 0xFFFFFF);
			// Key -1 selects the top bar, -2 the bottom, and -4 neither; a tap at the top corner
			// selects the top bar again.
			game.keyPressed(-1);
			assertTrue(ads.topSelected);
			game.keyPressed(-2);
			assertTrue(ads.bottomSelected && !ads.topSelected);
			game.keyPressed(-4);
			assertFalse(ads.topSelected || ads.bottomSelected);
			game.pointerPressed(1, 1);
			assertTrue(ads.topSelected);
		});
	}
}
