package host;

import static host.Host.*;
import static host.ShopTest.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

/**
 * The game menu's 成就: a 2x3 grid of the six achievements walked with the arrows, showing the name,
 * the level Hero records and the text of this and the next level; 收藏家 Lv1 is earned by owning 4
 * pieces of equipment (two bought).
 */
public class AchievementTest {

	static final String[] NAMES = { "月光族", "技术流", "收藏家", "新战神", "哥俩好", "大放送" };

	/** The screen's text, its lines joined (a line loses a leading comma). */
	static String shown() {
		List<String> texts = drawnTexts();
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(NAMES)));
		return String.join("", texts).replace("，", "");
	}

	static void to(int key, int index) {
		press(key, () -> menuIndex() == index);
		waitFor("the cursor", () -> getInt(((Object[]) get(current(), "uiActor"))[4], "actionID") == 22 + index, 2000);
	}

	@Test
	public void arrowsWalkTheGridAndEachShowsItsLevelAndTexts() {
		newGame();
		press(SOFT_LEFT, () -> state() == 5);
		press(DOWN, () -> menuIndex() == 1);
		press(DOWN, () -> menuIndex() == 2);
		press(FIRE, () -> state() == 18);
		assertEquals("购买成功", buy(true));
		press(RIGHT, () -> menuIndex() == 1);
		assertEquals("获得新成就！", buy(true));
		int[][] achive = (int[][]) get(get("com.Scene", "hero"), "achiveData");
		assertEquals(1, achive[2][1]);
		press(SOFT_RIGHT, () -> state() == 5);
		press(DOWN, () -> menuIndex() == 3);
		press(FIRE, () -> state() == 30);
		assertEquals(0, menuIndex());
		assertEquals(22, getInt(((Object[]) get(current(), "uiActor"))[4], "actionID"));
		assertTrue(shown().contains("成就未获得下一级Lv1消费总金额达到9999商店出售物品价格下降10%"));
		to(RIGHT, 1);
		to('6', 2);
		assertTrue(shown().contains("当前等级Lv1拥有装备数量达到4武松攻击力提升10%下一级Lv2拥有装备数量达到8武松攻击力提升20%"));
		to(DOWN, 5);
		assertTrue(shown().contains("下一级Lv1完成月光族收藏家哥俩好1级所有成就武松经验值获得提升20%"));
		key('8');
		assertEquals(5, menuIndex());
		to(LEFT, 4);
		to('4', 3);
		to(UP, 0);
		key('2');
		assertEquals(0, menuIndex());
		press(SOFT_RIGHT, () -> state() == 5);
		assertEquals(3, menuIndex());
	}
}
