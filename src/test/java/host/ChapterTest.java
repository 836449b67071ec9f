package host;

import static host.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Chapters: command 33 sets the chapter, 46 rolls its story text (state 19) under the black of
 * command 61, which the 0 key skips once the text has rolled past its box; chapter 1's text lifts
 * the black itself, chapter 2's leaves it to the fade that follows.
 */
public class ChapterTest {

	@Test
	public void eachChapterRollsItsTextWhichZeroSkipsAndAppliesItsEffects() {
		newGame();
		toHouse();
		walkTo(2);
		waitFor("the story text", () -> state() == 19, 3000);
		assertTrue((String) get("com.MainCanvas", "tempStr"), ((String) get("com.MainCanvas", "tempStr")).startsWith("第一章"));
		assertTrue((Boolean) get("com.MainCanvas", "isBlackScreen"));
		assertEquals(1, getInt("com.Scene", "curCht"));
		key('0'); // too early: the text has not rolled past its box
		assertFalse(rolledPast());
		assertEquals(19, state());
		assertFalse(drawnTexts().contains("0键跳过"));
		waitFor("the text past its box", Host::rolledPast, 10000);
		sleep(150);
		assertTrue(drawnTexts().contains("0键跳过"));
		press('0', () -> state() == 6);
		// chapter 1's effect: the black is gone before any transition (the cutscene's first dialog)
		waitFor("the first dialog", () -> (Boolean) get("com.MainCanvas", "isShowTxt"), 10000);
		assertFalse((Boolean) get("com.MainCanvas", "isBlackScreen"));
		assertEquals(-1, getInt("util.GE", "effect"));
		playThrough();

		walkTo(10);
		hold(RIGHT, () -> getInt("com.Scene", "curMap") == 4, 5000);
		walkTo(2);
		waitFor("the story text", () -> state() == 19, 3000);
		assertEquals(2, getInt("com.Scene", "curCht"));
		assertTrue(((String) get("com.MainCanvas", "tempStr")).startsWith("第二章"));
		waitFor("the text past its box", Host::rolledPast, 10000);
		press('0', () -> state() != 19);
		// chapter 2 has no effect on the black: the fade in (command 32) lifts it
		waitFor("the fade", () -> getInt("com.Scene", "curScriptExe") == 32, 2000);
		playThrough();
		assertFalse((Boolean) get("com.MainCanvas", "isBlackScreen"));
		assertEquals(2, getInt("com.Scene", "curCht"));
	}
}
