/*
 * Accepts a mission in a new game, then tries three game-menu actions: the equipment screen (state
 * 17), the shop (state 18) and the system menu's save (curMenu 2). Each one must show its refusal
 * tip and leave the hero's gear, coins and manual save slot as they were.
 */
package host;

import static host.Host.*;
import static host.ShopTest.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * During an accepted mission (its script waits on it, command 27) the game menu keeps the gear
 * (任务中不能更换装备), sells nothing (任务中不能购买装备) and does not save (现在不能存档).
 */
public class MissionMenuTest {

	/**
	 * Clears the tip first so the wait ends only on a tip raised by this key, not on the one left
	 * over from accepting the mission.
	 */
	static String refusal(int key) {
		set("com.MainCanvas", "tipTxts", null);
		press(key, () -> tip() != null);
		return tip().trim();
	}

	@Test
	public void noGearChangeNoBuyingNoSaving() {
		newGame();
		MissionListTest.missionList();
		MissionListTest.accept(0);
		MissionListTest.closeTip();
		Object hero = get("com.Scene", "hero");
		// Each cursor move waits on menuIndex, so the next key starts from a known row: 1 is
		// equipment, 2 is the shop and 4 is the system menu.
		press(SOFT_LEFT, () -> state() == 5);
		press(DOWN, () -> menuIndex() == 1);
		press(FIRE, () -> state() == 17);
		assertEquals("任务中不能更换装备", refusal(RIGHT));
		assertEquals(0, ((byte[]) get(hero, "curEquip"))[0]);
		press(SOFT_RIGHT, () -> state() == 5);
		press(DOWN, () -> menuIndex() == 2);
		press(FIRE, () -> state() == 18);
		assertEquals("任务中不能购买装备", refusal(FIRE));
		// The refused purchase left the starting 2000 coins.
		assertEquals(2000, getInt(hero, "coin"));
		press(SOFT_RIGHT, () -> state() == 5);
		press(DOWN, () -> menuIndex() == 3);
		press(DOWN, () -> menuIndex() == 4);
		press(FIRE, () -> getInt("com.MainCanvas", "curMenu") == 2);
		assertEquals("现在不能存档", refusal(FIRE));
		// No manual save record was written.
		assertNull(call("util.GE", "readRmsIntArray", "db_sh_2_hand"));
	}
}
