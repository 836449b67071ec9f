package host;

import static host.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The splash screen: its music question, then the logo animation and the handover to MainCanvas. */
public class SplashTest {

	@Test
	public void leftSoftKeyTurnsMusicOnAndTheLogoLeadsToMainCanvas() {
		start();
		Object sp = get("com.MainMidlet", "spCanvas");
		assertSame(sp, current());
		waitFor("the music question", () -> getInt(sp, "frame_counter") >= 20, 5000);
		key(SOFT_LEFT);
		assertTrue((Boolean) get("com.SpCanvas", "isOpenMusic"));
		waitFor("MainCanvas on screen", () -> current() != null && current() == get("com.MainMidlet", "mainCanvas"), 10000);
		// switchCanvas drops the splash's reference just after it shows MainCanvas
		waitFor("the splash released", () -> get("com.MainMidlet", "spCanvas") == null, 2000);
		// startGame has run: MainCanvas's own loop ticks
		Object canvas = current();
		int frame = getInt("com.MainCanvas", "gameFrame");
		waitFor("MainCanvas ticking", () -> getInt("com.MainCanvas", "gameFrame") > frame, 5000);
		assertSame(cls("com.MainCanvas"), canvas.getClass());
	}

	@Test
	public void rightSoftKeyAndBottomCornerTapsAnswerTheQuestion() {
		start();
		Object sp = newSplash();
		waitFor("the music question", () -> getInt(sp, "frame_counter") >= 20, 5000);
		call(sp, "keyPressed", 7);
		assertFalse((Boolean) get("com.SpCanvas", "isOpenMusic"));

		Object left = newSplash();
		waitFor("the music question", () -> getInt(left, "frame_counter") >= 20, 5000);
		call(left, "pointerPressed", 2, 318);
		assertTrue((Boolean) get("com.SpCanvas", "isOpenMusic"));
		call(left, "pointerPressed", 238, 318);
		assertFalse((Boolean) get("com.SpCanvas", "isOpenMusic"));
		// a tap away from the corners answers nothing
		Object other = newSplash();
		waitFor("the music question", () -> getInt(other, "frame_counter") >= 20, 5000);
		call(other, "pointerPressed", 120, 318);
		assertFalse((Boolean) get(other, "keyMusic"));
	}

	private static Object newSplash() {
		try {
			return cls("com.SpCanvas").getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
