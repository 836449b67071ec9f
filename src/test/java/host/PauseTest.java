/*
 * Pauses play with the right soft key (state 20) and resumes it (state 6), checking that the hero
 * cannot move while paused. Showing another Form then pauses the game, and showing the canvas
 * again leaves it paused until the soft key is pressed.
 */
package host;

import static host.Host.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The right soft key pauses play (暂停中) and resumes it; hiding the game's screen pauses it too. */
public class PauseTest {

	@Test
	public void rightSoftKeyAndHidingTheScreenPause() {
		newGame();
		Object hero = get("com.Scene", "hero");
		press(SOFT_RIGHT, () -> state() == 20);
		int x = getInt(hero, "posX");
		// The condition never holds, so RIGHT is held the full 500 ms, and posX must still equal x
		// afterwards.
		hold(RIGHT, () -> false, 500);
		assertEquals(x, getInt(hero, "posX"));
		press(SOFT_RIGHT, () -> state() == 6);
		hold(RIGHT, () -> getInt(hero, "posX") > x, 1000);
		Object canvas = current();
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		display.setCurrent(new Form("other"));
		waitFor("the pause", () -> state() == 20, 3000);
		// The cast is needed because current() is held as a plain Object.
		display.setCurrent((javax.microedition.lcdui.Displayable) canvas);
		waitFor("the game's screen", () -> current() == canvas, 3000);
		assertEquals(20, state());
		press(SOFT_RIGHT, () -> state() == 6);
	}
}
