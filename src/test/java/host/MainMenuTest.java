/*
 * Drives the emulated game's main menu with Host's key helpers and checks its reactions by reading
 * game fields through reflection: cursor moves and labels, the settings volume, the help and about
 * texts, the more-games request and the two continue slots. All tests share the one MIDlet that
 * mainMenu starts for the JVM.
 */
package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** The main menu after the loading screen, and the screens its items open. Each test ends on the menu. */
public class MainMenuTest {

	/**
	 * Index i is menu item i; the cursor actor's action 8 + i draws LABELS[i].
	 */
	static final String[] LABELS = { "开始游戏", "继续游戏", "设置", "帮助", "关于", "更多游戏", "退出游戏" };

	@Test
	public void leftAndRightMoveTheCursorOverTheSevenLabels() {
		mainMenu();
		assertNotNull(get(uiActor(1), "actorData")); // the cover
		toItem(0);
		for (int i = 0; i < LABELS.length; i++) {
			if (i > 0) {
				// Odd steps use '6' and even steps RIGHT, so both keys are shown to move right.
				key(i % 2 == 0 ? RIGHT : '6');
			}
			assertEquals(i, menuIndex());
			int item = i;
			waitFor("the cursor on " + LABELS[i], () -> getInt(uiActor(4), "actionID") == 8 + item, 1000);
			assertTrue(texts(uiActor(4)).contains(LABELS[i]));
		}
		// The cursor does not wrap: RIGHT on item 6 leaves it there, then '4' and LEFT step left,
		// 6 to 5 to 4.
		key(RIGHT);
		assertEquals(6, menuIndex());
		key('4');
		key(LEFT);
		assertEquals(4, menuIndex());
		toItem(0);
		// LEFT on item 0 likewise stays at 0.
		key(LEFT);
		assertEquals(0, menuIndex());
	}

	@Test
	public void settingsStepTheVolumeByTwentyAndPauseTheMusicAtZero() {
		mainMenu();
		toItem(2);
		key(FIRE);
		assertEquals(8, state());
		Object player = ((Object[]) get("util.GE", "player"))[0];
		assertEquals(60, getInt("util.GE", "musicVolume"));
		// From 60, three LEFT presses give 40, 20 and 0.
		for (int volume = 40; volume >= 0; volume -= 20) {
			key(LEFT);
			assertEquals(volume, getInt("util.GE", "musicVolume"));
		}
		// At volume 0 the first player's state leaves 400; raising the volume to 20 brings it
		// back.
		waitFor("the music paused", () -> getInt(player, "state") != 400, 1000);
		key(LEFT);
		assertEquals(0, getInt("util.GE", "musicVolume"));
		key(RIGHT);
		assertEquals(20, getInt("util.GE", "musicVolume"));
		waitFor("the music playing", () -> getInt(player, "state") == 400, 1000);
		// Five steps from 20 would pass 100; the volume stops at 100, so the fifth press is
		// clamped.
		for (int i = 0; i < 5; i++) {
			key(RIGHT);
		}
		assertEquals(100, getInt("util.GE", "musicVolume"));
		key(SOFT_RIGHT);
		assertEquals(4, state());
		assertEquals(2, menuIndex());
	}

	@Test
	public void helpAndAboutShowTheirTextsAndHelpScrolls() {
		mainMenu();
		toItem(3);
		key(FIRE);
		assertEquals(7, state());
		assertEquals("游戏帮助", get(canvas(), "strBlankTitle"));
		assertEquals("故事描述", ((String[]) get("com.MainCanvas", "tempTxts"))[0]);
		// DOWN raises drawY and UP lowers it again, so the help text scrolls both ways.
		int top = getInt("com.MainCanvas", "drawY");
		key(DOWN);
		int down = getInt("com.MainCanvas", "drawY");
		assertTrue(down > top);
		key(UP);
		assertTrue(getInt("com.MainCanvas", "drawY") < down);
		key(SOFT_RIGHT);
		assertEquals(4, state());
		toItem(4);
		key(FIRE);
		assertEquals(9, state());
		assertEquals("关于我们", get(canvas(), "strBlankTitle"));
		assertEquals("梁山草莽-武家兄弟", ((String[]) get("com.MainCanvas", "tempTxts"))[0]);
		key(SOFT_RIGHT);
		assertEquals(4, state());
		assertEquals(4, menuIndex());
	}

	@Test
	public void moreGamesAsksTheHostToOpenTheUrl() {
		mainMenu();
		List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		// The listener collects the texts of the emulator's messages, where the game's request to
		// open a URL shows up.
		Message.addListener((level, title, text, e) -> messages.add(text));
		toItem(5);
		key(FIRE);
		waitFor("the URL request", () -> messages.toString().contains("http://portal.example/gamecms/go/jpgd"), 2000);
		assertEquals(4, state());
	}

	@Test
	public void continueListsTwoEmptySlotsAndRefusesThem() {
		mainMenu();
		toItem(1);
		key(FIRE);
		assertEquals(21, state());
		// A fresh record store gives "0" for both slots.
		assertArrayEquals(new String[] { "0", "0" }, (String[]) get("util.GE", "dbInfo"));
		int[][] boxes = (int[][]) get("com.MainCanvas", "drawBoxs0");
		// The first box has a width and the second lies below it.
		assertTrue(boxes[0][2] > 0 && boxes[1][1] > boxes[0][1]);
		for (int slot = 0; slot < 2; slot++) {
			set("com.MainCanvas", "tipTxts", null);
			key(slot == 0 ? FIRE : '5');
			assertEquals("当前无记录！", ((String[]) get("com.MainCanvas", "tipTxts"))[0]);
			assertEquals(21, state());
			key(DOWN);
		}
		key(SOFT_RIGHT);
		assertEquals(4, state());
		assertEquals(1, menuIndex());
	}

	static Object canvas() {
		return get("com.MainMidlet", "mainCanvas");
	}

	static Object uiActor(int id) {
		return ((Object[]) get("com.MainCanvas", "uiActor"))[id];
	}

	static void toItem(int item) {
		// At most seven presses, one per item; the assert fails if the cursor never arrives.
		for (int i = 0; i < 7 && menuIndex() != item; i++) {
			key(menuIndex() < item ? RIGHT : LEFT);
		}
		assertEquals(item, menuIndex());
	}

	/** The texts that the actor's current frame draws (clip types from 6667 on). */
	static List<String> texts(Object actor) {
		Object animation = get(actor, "animation");
		short[][] clips = (short[][]) get(animation, "allClips");
		String[] texts = (String[]) get(animation, "allTexts");
		Object data = get(actor, "actorData");
		short[] frames = ((short[][]) get(data, "actionFrames"))[getInt(actor, "actionID")];
		short[] parts = ((short[][]) get(data, "baseFrames"))[frames[getInt(actor, "frameID") * 3]];
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < parts.length; i += 4) {
			if (clips[parts[i]][0] >= 6667) {
				shown.add(texts[clips[parts[i]][0] - 6667]);
			}
		}
		return shown;
	}
}
