package host;

import static host.Host.*;
import static host.ShopTest.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The game menu's 装备: weapon, armour and technique rows; left/right preview a change, fire/5
 * equips it, leaving undoes a preview; attack and defence follow (during a mission: MissionMenuTest).
 */
public class EquipTest {

	static Object hero;

	static int[] equip(int id) {
		return ((int[][]) get("com.Scene", "equipData"))[id];
	}

	/** Attack and defence with this weapon and armour (equip.bin columns 4 and 5). */
	static void assertStats(int weapon, int armour) {
		int addt = getInt(hero, "atkAddt"), lv = getInt(hero, "lv");
		short[][] base = (short[][]) get("com.Scene", "actorData");
		assertEquals(base[1][lv - 1] * addt / 100 + equip(weapon)[4] * addt / 100 + equip(armour)[4] * addt / 100,
				getInt(hero, "atk"));
		assertEquals(base[2][lv - 1] + equip(weapon)[5] + equip(armour)[5], getInt(hero, "def"));
	}

	static byte[] cur() {
		return (byte[]) get(hero, "curEquip");
	}

	@Test
	public void browsingPreviewsFireEquipsAndStatsFollow() {
		newGame();
		hero = get("com.Scene", "hero");
		// two techniques learnt, the first in use (script command 43)
		set(hero, "tj", (byte) 1);
		set(hero, "curTj", (byte) 0);
		press(SOFT_LEFT, () -> state() == 5);
		press(DOWN, () -> menuIndex() == 1);
		press(DOWN, () -> menuIndex() == 2);
		press(FIRE, () -> state() == 18);
		buy(true); // 朴刀
		press(RIGHT, () -> menuIndex() == 1);
		buy(true); // 皮甲
		press(SOFT_RIGHT, () -> state() == 5);
		press(UP, () -> menuIndex() == 1);
		press(FIRE, () -> state() == 17);
		assertTrue(drawnTexts().containsAll(java.util.Arrays.asList("木棍", "布衣", "凌波微步")));
		press(RIGHT, () -> cur()[0] == 2);
		assertEquals("锋利的朴刀。", get("com.Scene", "strEquipTxt"));
		assertTrue(drawnTexts().contains("朴刀"));
		assertStats(2, 1);
		assertEquals(0, ((byte[]) get(hero, "preEquip"))[0]);
		set("com.MainCanvas", "tipTxts", null);
		press('5', () -> tip() != null);
		assertEquals("已装备 朴刀", tip());
		press(DOWN, () -> row() == 1);
		press(RIGHT, () -> cur()[1] == 3);
		assertStats(2, 3);
		press(FIRE, () -> ((byte[]) get(hero, "preEquip"))[1] == 3);
		// the technique row: 铜头铁臂 chosen
		press('8', () -> row() == 2);
		press(RIGHT, () -> "攻击防御提升".equals(get("com.Scene", "strEquipTxt")));
		press(FIRE, () -> getInt(hero, "curTj") == 1);
		// a preview left unconfirmed is undone on leaving
		press(UP, () -> row() == 1);
		press(LEFT, () -> cur()[1] == 1);
		assertStats(2, 1);
		press(SOFT_RIGHT, () -> state() == 5);
		assertEquals(1, menuIndex());
		assertEquals(3, cur()[1]);
		assertStats(2, 3);
		press(FIRE, () -> state() == 17);
		press(SOFT_LEFT, () -> state() == 5);
		assertEquals(3, cur()[1]);

		// companion gear (type 3) is refused; shoes (type 2) get a list of their own, and the screen
		// still opens
		int[][] data = (int[][]) get("com.Scene", "equipData");
		data[10][1] = 3;
		data[11][1] = 2;
		call(hero, "addEquip", 10);
		call(hero, "addEquip", 11);
		Object[] equips = (Object[]) get(hero, "equips");
		assertFalse(((java.util.Vector<?>) equips[0]).contains(10) || ((java.util.Vector<?>) equips[1]).contains(10));
		assertEquals(java.util.Arrays.asList(11), equips[2]);
		press(FIRE, () -> state() == 17);
	}
}
