package host;

import static host.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The 捕头's mission list (state 12), a mission's info (15) and battle preparation (29); '#' in a
 * mission; its time running out fails it (trigger type 4 {9}).
 */
public class MissionListTest {

	static boolean isShowTxt() {
		return (Boolean) get("com.MainCanvas", "isShowTxt");
	}

	/** In town: walks to the 捕头 at the town's west end; closing his words opens the mission list. */
	static void missionList() {
		Object hero = get("com.Scene", "hero");
		if (getInt(hero, "posY") / 16 != 15) {
			press('8', () -> getInt(hero, "status") == 45);
		}
		hold(LEFT, () -> isShowTxt(), 8000);
		assertEquals("捕头", get("com.MainCanvas", "talkName"));
		while (isShowTxt()) {
			key(FIRE);
		}
		waitFor("the mission list", () -> state() == 12, 3000);
	}

	/**
	 * From the mission list: mission m (on page 0), its info, battle preparation, 接受任务, yes;
	 * returns on the mission ground when the mission's tip shows.
	 */
	static void accept(int m) {
		down(m);
		press(FIRE, () -> state() == 15);
		press(FIRE, () -> state() == 29);
		down(2);
		press(FIRE, () -> (Boolean) get("com.MainCanvas", "isDecide"));
		press(FIRE, () -> getInt("com.Scene", "acceptMissionID") == m);
		waitFor("the mission's tip", () -> (Boolean) get("com.MainCanvas", "isShowTip"), 5000);
		assertEquals(2, getInt("com.Scene", "curMap"));
	}

	static void down(int to) {
		for (int i = menuIndex() + 1; i <= to; i++) {
			int row = i;
			press(DOWN, () -> menuIndex() == row);
		}
	}

	static void closeTip() {
		while ((Boolean) get("com.MainCanvas", "isShowTip")) {
			key(FIRE);
		}
	}

	@Test
	public void theListOpensAMissionWhoseTimeRunsOut() {
		newGame();
		missionList();
		// six missions on two pages; the first opens with the new game, the others one by one
		assertEquals(0, menuIndex());
		for (int i = 0; i < 6; i++) {
			key(DOWN);
		}
		assertEquals(4, menuIndex());
		key(FIRE);
		assertEquals(12, state());
		press(RIGHT, () -> getInt("com.MainCanvas", "page") == 1);
		assertEquals(0, menuIndex());
		key(DOWN);
		assertEquals(0, menuIndex());
		key(RIGHT);
		assertEquals(1, getInt("com.MainCanvas", "page"));
		press(LEFT, () -> getInt("com.MainCanvas", "page") == 0);
		assertEquals(0, menuIndex());
		// the info shows the prize of property table 9
		press(FIRE, () -> state() == 15);
		assertEquals(500, getInt(current(), "prizeCoin"));
		assertEquals(60, getInt(current(), "prizeExp"));
		// battle preparation: 装备 and 随身商店 come back to it
		press(FIRE, () -> state() == 29);
		press(FIRE, () -> state() == 17);
		press(SOFT_RIGHT, () -> state() == 29);
		press(DOWN, () -> menuIndex() == 1);
		press(FIRE, () -> state() == 18);
		press(SOFT_RIGHT, () -> state() == 29);
		press(SOFT_RIGHT, () -> state() == 12);
		accept(0);
		closeTip();
		// three bandits to kill in 40 s: 0 of 3 done, and the timer
		assertArrayEquals(new int[] { 0, -10, 3 }, ((int[][]) get("com.Scene", "drawMissionNum"))[0]);
		assertTrue(getInt("com.Scene", "missionTime") / 14 >= 35);
		press('#', () -> state() == 15);
		assertEquals("四十秒内打败村口的三个山贼。", ((String[]) get(current(), "missionInfo"))[0]);
		press(SOFT_RIGHT, () -> state() == 6);
		// the hero waits; the time runs out: back in town, nothing done
		waitFor("the mission's failure", () -> getInt("com.Scene", "curMap") == 1, 60000);
		waitFor("the tip", () -> "任务失败！".equals(get(current(), "tipTxt")), 5000);
		assertEquals(-1, getInt("com.Scene", "acceptMissionID"));
		assertNull(get("com.Scene", "drawMissionNum"));
		assertEquals(0, ((byte[]) get("com.Scene", "missionStateList"))[0]);
		assertFalse((Boolean) call("com.Scene", "isMissionCanDo", 1));
	}
}
