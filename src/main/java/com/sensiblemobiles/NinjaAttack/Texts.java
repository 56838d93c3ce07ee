/*
 * Holds the game's English strings as statics: an intro that ends by asking the player to choose a
 * level, and an array of help texts whose one entry covers controls, scoring and how to win.
 */
package com.sensiblemobiles.NinjaAttack;

public final class Texts {
	public static String introText = "The enemy drops gifts and dangers from the top of the screen. "
			+ "Catch the gifts with your plate and shoot the enemy and its dangers with your gun. "
			+ "Press any key or touch the screen to choose a level.";

	public static String[] helpTexts = { "Left and right move the hero, 2 or the icons switch plate and gun, "
			+ "fire or a touch shoots. A gift caught on the plate gives 10 points. "
			+ "Shoot the enemy only when it drops dangers. A danger costs a quarter bar, a whole bar a life; "
			+ "the heart refills it, the launcher fires rockets. "
			+ "Fill the gift bar and empty the enemy's to win." };
}
