/*
 * Starts a new game and opens the system menu (curMenu 2) as row 4 of the game menu. It then
 * checks each row: save writes db_sh_2_hand and a manual label, settings (state 8) and help (state
 * 7) return to the game menu, and back-to-main asks first. sysItem moves between rows and checks
 * that the system menu is still open. A second new game must then start with a fresh scene and
 * hero and with starting values, even though sale was left at 80.
 */
package host;

import static host.Host.*;
import static host.ShopTest.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The game menu's 系统菜单: 保存 writes the manual slot (not during a mission: MissionMenuTest), 游戏设置 and 帮助
 * open their screens and come back, 返回主菜单 asks first; a new game then starts afresh.
 */
public class SystemMenuTest {

	/**
	 * Presses the key until the cursor reaches index, then checks the key did not leave the system
	 * menu.
	 */
	static void sysItem(int key, int index) {
		press(key, () -> menuIndex() == index);
		assertEquals(2, getInt("com.MainCanvas", "curMenu"));
	}

	@Test
	public void saveSettingsHelpAndBackToTheMainMenu() {
		newGame();
		Object scene = get("com.MainCanvas", "scene");
		Object hero = get("com.Scene", "hero");
		press(SOFT_LEFT, () -> state() == 5);
		// UP from the game menu's first row reaches row 4, the system menu.
		press(UP, () -> menuIndex() == 4);
		press(FIRE, () -> getInt("com.MainCanvas", "curMenu") == 2);
		assertEquals(0, menuIndex());
		// The manual slot is still empty before the save.
		assertNull(call("util.GE", "readRmsIntArray", "db_sh_2_hand"));
		set("com.MainCanvas", "tipTxts", null); // the new game's 自动存档完毕
		press(FIRE, () -> tip() != null);
		assertEquals("手动存档完毕", tip());
		// Ints 1 to 3 of the record are the map (1, the town) and the hero's tile, for example
		// posX 80 / 16 = tile 5.
		int[] saved = (int[]) call("util.GE", "readRmsIntArray", "db_sh_2_hand");
		assertArrayEquals(new int[] { 1, getInt(hero, "posX") / 16, getInt(hero, "posY") / 16 },
				java.util.Arrays.copyOfRange(saved, 1, 4));
		assertTrue(((String[]) get("util.GE", "dbInfo"))[1].endsWith(" 手动"));
		sysItem(DOWN, 1);
		press(FIRE, () -> state() == 8);
		press(SOFT_RIGHT, () -> state() == 5);
		assertEquals(1, menuIndex());
		// '8' moves the cursor down here as DOWN does, and '5' below acts as fire.
		sysItem('8', 2);
		press('5', () -> state() == 7);
		assertEquals("游戏帮助", get(current(), "strBlankTitle"));
		press(SOFT_RIGHT, () -> state() == 5);
		sysItem(DOWN, 3);
		// The first fire only asks the question; the right soft key declines it and leaves the
		// game menu open.
		press(FIRE, () -> (Boolean) get("com.MainCanvas", "isDecide"));
		assertEquals("是否返回主菜单？", get(current(), "dStr"));
		press(SOFT_RIGHT, () -> !(Boolean) get("com.MainCanvas", "isDecide"));
		assertEquals(5, state());
		set("com.MainCanvas", "sale", (byte) 80); // as the 月光族 achievement leaves it
		// Fire opens the question and fire again accepts it, returning to the main menu (state 4)
		// with the scene dropped.
		press(FIRE, () -> (Boolean) get("com.MainCanvas", "isDecide"));
		press(FIRE, () -> state() == 4);
		assertNull(get("com.MainCanvas", "scene"));
		newGame();
		// The second game must not reuse the old scene or hero: map 1, 2000 coins, sale back to
		// 100 and no accepted mission (-1).
		assertNotSame(scene, get("com.MainCanvas", "scene"));
		Object again = get("com.Scene", "hero");
		assertNotSame(hero, again);
		assertEquals(1, getInt("com.Scene", "curMap"));
		assertEquals(2000, getInt(again, "coin"));
		assertEquals(100, getInt("com.MainCanvas", "sale"));
		assertEquals(-1, getInt("com.Scene", "acceptMissionID"));
		// The game menu reopens at its top level (curMenu 1) on row 0, not on the system menu used
		// last.
		press(SOFT_LEFT, () -> state() == 5);
		assertEquals(1, getInt("com.MainCanvas", "curMenu"));
		assertEquals(0, menuIndex());
	}
}
