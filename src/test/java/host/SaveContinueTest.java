package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * Saving (the new game's auto-save in slot 0, the system menu's manual save in slot 1, both dated
 * labels in db_sh_2_info) and 继续游戏 (an empty slot refused; a slot loads the saved game; the
 * auto slot runs its saved script).
 */
public class SaveContinueTest {

	static String[] labels() {
		return (String[]) get("util.GE", "dbInfo");
	}

	/** 开始游戏 on the main menu, up to the player's control (the opening saves the auto slot). */
	static void newGame() {
		choose(0);
		waitFor("the opening text", () -> (Boolean) get("com.MainCanvas", "isShowTxt"), 10000);
		while ((Boolean) get("com.MainCanvas", "isShowTxt")) {
			key(FIRE);
		}
		waitFor("the player's control", () -> getInt("com.Scene", "canControlKey") == -10, 5000);
	}

	/** The saved game's values: map, chapter, tile, hero, equipment, achievements, missions, companion. */
	static String game() {
		Object hero = get("com.Scene", "hero"), lzs = get("com.Scene", "heroLzs");
		return Arrays.deepToString(new Object[] { get("com.Scene", "curMap"), get("com.Scene", "curCht"),
				getInt(hero, "posX") / 16, getInt(hero, "posY") / 16, get(hero, "lv"), get(hero, "exp"),
				get(hero, "hp"), get(hero, "coin"), get(hero, "equips"), get(hero, "achiveData"),
				get("com.Scene", "missionStateList"), lzs == null ? null : get(lzs, "lv") });
	}

	@Test
	public void bothSlotsSaveWithLabelsAndContinueLoadsThem() {
		mainMenu();
		choose(1);
		waitFor("the slot list", () -> state() == 21, 5000);
		assertArrayEquals(new String[] { "0", "0" }, labels()); // shown as 无
		key(FIRE);
		assertEquals("当前无记录！", ((String[]) get("com.MainCanvas", "tipTxts"))[0]);
		assertEquals(getInt("util.GE", "gViewHeight") / 5, getInt("com.MainCanvas", "tipY"));
		assertEquals(21, state());
		press(SOFT_RIGHT, () -> state() == 4);

		newGame();
		assertTrue(labels()[0].matches("\\d\\d\\.\\d\\d \\d\\d:\\d\\d 自动"));
		assertEquals("0", labels()[1]);
		// play that changes what a save holds: a walk, exp from kills, a blow, two purchases (the
		// shop's confirm dialog; four pieces of equipment make an achievement), a mission done
		// (command 18's mark) and the companion (command 25's call)
		Object hero = get("com.Scene", "hero");
		hold(RIGHT, () -> getInt(hero, "posX") > 12 * 16, 5000);
		call(hero, "addExp", 40);
		call(hero, "updateHP", -10);
		for (int equip = 2; equip <= 3; equip++) {
			call(current(), "setDecide", 1, "购买？", "是", "否", equip);
			press(FIRE, () -> !(Boolean) get("com.MainCanvas", "isDecide"));
		}
		((byte[]) get("com.Scene", "missionStateList"))[0] = 1;
		call(hero, "initHeroLzs", 2);
		String saved = game();
		assertEquals(1, ((int[][]) get(hero, "achiveData"))[2][1]);

		systemMenu(0); // 保存
		assertEquals("手动存档完毕", ((String[]) get("com.MainCanvas", "tipTxts"))[0]);
		// its ints read back whole: the manual save's next script, -1 (none)
		assertEquals(-1, ((int[]) call("util.GE", "readRmsIntArray", "db_sh_2_hand"))[7]);
		assertTrue(labels()[1].matches("\\d\\d\\.\\d\\d \\d\\d:\\d\\d 手动"));
		assertTrue(labels()[0].endsWith("自动"));
		assertEquals(labels()[0] + "|" + labels()[1], call("util.GE", "readRmsUTF", "db_sh_2_info"));
		systemMenu(3); // 返回主菜单
		press(FIRE, () -> state() == 4);

		// the program started again: its record stores kept, the slot labels not yet read
		set("util.GE", "dbInfo", new String[] { "0", "0" });
		newGame();
		assertTrue(labels()[1].endsWith("手动"));
		systemMenu(3);
		press(FIRE, () -> state() == 4);

		choose(1);
		waitFor("the slot list", () -> state() == 21, 5000);
		assertTrue(labels()[0].endsWith("自动") && labels()[1].endsWith("手动"));
		choose(1);
		waitFor("the loaded game", () -> state() == 6 && get("com.Scene", "hero") != null, 10000);
		assertEquals(saved, game());

		systemMenu(3);
		press(FIRE, () -> state() == 4);
		choose(1);
		waitFor("the slot list", () -> state() == 21, 5000);
		choose(0);
		waitFor("the continue script's tip", () -> (Boolean) get("com.MainCanvas", "isShowTip"), 10000);
		Object trigger = get("script.ScriptsManager", "currentTrigger");
		assertEquals(3, getInt(trigger, "ID")); // CONTINUE_1
		Object loaded = get("com.Scene", "hero");
		assertEquals(5, getInt(loaded, "posX") / 16);
		assertEquals(11, getInt(loaded, "posY") / 16);
	}
}
