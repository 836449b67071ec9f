package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

/**
 * The game menu (left soft key in play): 继续游戏 resumes play; 随身商店 lists equip.bin's weapons and
 * armours, sells at price*sale/100, refuses what is owned or too dear (during a mission: MissionMenuTest).
 */
public class ShopTest {

	static int row() {
		return getInt(current(), "controlSelectOption");
	}

	static String tip() {
		String[] tip = (String[]) get("com.MainCanvas", "tipTxts");
		return tip == null ? null : tip[0];
	}

	/** Fire on the row: yes to the purchase question if it comes, and returns the tip shown. */
	static String buy(boolean yes) {
		set("com.MainCanvas", "tipTxts", null);
		press(FIRE, () -> tip() != null || (Boolean) get("com.MainCanvas", "isDecide"));
		if ((Boolean) get("com.MainCanvas", "isDecide")) {
			press(yes ? '5' : SOFT_RIGHT, () -> !(Boolean) get("com.MainCanvas", "isDecide"));
		}
		return tip();
	}

	@Test
	public void buysAtThePriceTimesSaleAndRefusesOwnedDearOrDuringAMission() {
		newGame();
		Object hero = get("com.Scene", "hero");
		press(SOFT_LEFT, () -> state() == 5);
		press(FIRE, () -> state() == 6); // 继续游戏
		press(SOFT_LEFT, () -> state() == 5);
		press('8', () -> menuIndex() == 1);
		press(DOWN, () -> menuIndex() == 2);
		press(FIRE, () -> state() == 18);
		String[][] goods = { { "朴刀", "钢刀", "宝刀", "青龙刀" }, { "皮甲", "铁甲", "锁子甲", "金甲" } };
		String[] lastTexts = { "刀身有青龙纹。", "金光闪闪。" };
		for (int tab = 0; tab < 2; tab++) {
			if (tab == 1) {
				press(RIGHT, () -> menuIndex() == 1);
				assertEquals(0, row());
			}
			List<String> texts = drawnTexts();
			for (int i = 0; i < 4; i++) {
				assertTrue(texts.toString(), texts.contains(goods[tab][i]) && texts.contains("" + 500 * (i + 1)));
				int next = i + 1;
				if (i < 3) {
					press(tab == 0 ? DOWN : '8', () -> row() == next);
				}
			}
			key(DOWN);
			assertEquals(3, row());
			assertEquals(lastTexts[tab], get("com.Scene", "strEquipTxt"));
		}
		press(LEFT, () -> menuIndex() == 0);
		assertEquals(0, row());
		assertNull(buy(false));
		assertEquals(2000, getInt(hero, "coin"));
		assertEquals("购买成功", buy(true));
		assertEquals(1500, getInt(hero, "coin"));
		assertTrue(((java.util.Vector<?>) ((Object[]) get(hero, "equips"))[0]).contains(2));
		assertEquals("已有 朴刀", buy(true));
		for (int i = 1; i <= 3; i++) {
			int next = i;
			press(DOWN, () -> row() == next);
		}
		assertEquals("银两不够", buy(true));
		assertEquals(1500, getInt(hero, "coin"));
		// the 月光族 achievement lowers the prices: 钢刀 for 1000*80/100
		set("com.MainCanvas", "sale", (byte) 80);
		assertTrue(drawnTexts().contains("1600"));
		press(UP, () -> row() == 2);
		press(UP, () -> row() == 1);
		buy(true);
		assertEquals(700, getInt(hero, "coin"));
		press(SOFT_RIGHT, () -> state() == 5);
		assertEquals(2, menuIndex());

		// one purchase that reaches several tiers gets the best: 39000 spent before 金甲 passes 9999
		// and 39999 (80%), nine pieces owned before it pass 8 and 10 (attack 130%)
		((int[][]) get("com.Scene", "equipData"))[7][2] = 0; // 锁子甲 not sold: three armours listed
		set("com.MainCanvas", "sale", (byte) 100);
		set(hero, "spentCoin", 39000);
		set(hero, "coin", 5000);
		for (int id : new int[] { 3, 5, 6, 7, 8 }) {
			call(hero, "addEquip", id);
		}
		press(FIRE, () -> state() == 18);
		press(RIGHT, () -> menuIndex() == 1);
		press(DOWN, () -> row() == 1);
		press(DOWN, () -> row() == 2);
		assertEquals("获得新成就！", buy(true));
		assertEquals(80, getInt("com.MainCanvas", "sale"));
		assertEquals(130, getInt(hero, "atkAddt"));
		// the cursor goes one row past the three goods, and back up
		press(DOWN, () -> row() == 3);
		press(UP, () -> row() == 2);
	}
}
