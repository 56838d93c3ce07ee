/*
 * Timer callback that updates game state first, then asks for a repaint.
 */
package unnamed;

import java.util.TimerTask;

final class RepaintTask extends TimerTask{
	
	private GameCanvas game;
	
	public RepaintTask(GameCanvas g)
	{
		game = g;
	}
	
	public final void run()
	{
		game.tickStates();
		game.repaint();
	}

}
