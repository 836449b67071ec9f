/*
 * Moves along the main menu to row 6 and opens the quit prompt, then cancels it with the right
 * soft key. It then confirms into the quit screen (state 23), whose left soft key must destroy the
 * MIDlet, request the URL and end the game thread. A Message listener collects the emulator's
 * reported texts so the URL request can be seen.
 */
package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** 退出游戏: the confirm prompt, then the quit screen, whose left soft key opens the URL and quits. */
public class QuitTest {

	@Test
	public void quitPromptCancelsWithTheRightSoftKeyAndTheQuitScreenEndsTheMidlet() {
		mainMenu();
		// The loop is capped at nine presses, so a menu that never reaches row 6 fails the asserts
		// below instead of looping forever.
		for (int i = 0; i < 9 && menuIndex() < 6; i++) {
			key(RIGHT);
		}
		key(FIRE);
		assertTrue((Boolean) get("com.MainCanvas", "isQuit"));
		Object uiAnimation = get("com.MainCanvas", "uiAnimation");
		assertNotNull(((Object[]) get(uiAnimation, "allImages"))[2]); // drawn under the prompt
		key(SOFT_RIGHT);
		assertFalse((Boolean) get("com.MainCanvas", "isQuit"));
		assertEquals(6, menuIndex());
		key(FIRE);
		// The first fire reopens the prompt and the second accepts it.
		key(FIRE);
		assertEquals(23, state());
		waitFor("/img/quit.png", () -> get("com.MainCanvas", "quitImg") != null, 1000);

		// The list is synchronized because the listener adds to it while waitFor reads it.
		List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		Message.addListener((level, title, text, e) -> messages.add(text));
		Object midlet = get("com.MainMidlet", "mainMidlet");
		key(SOFT_LEFT);
		waitFor("the MIDlet destroyed", () -> (Boolean) get(midlet, "destroyed"), 2000);
		waitFor("the URL request", () -> messages.toString().contains("http://portal.example/gamecms/go/jpgd"), 2000);
		assertNull(get("com.MainCanvas", "gameThread")); // MainCanvas.exit has run
	}
}
