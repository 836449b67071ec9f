package host;

import static host.Host.*;
import static host.MissionListTest.*;
import static org.junit.Assert.*;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/**
 * Missions done: the kill count, the banner, the mission end that sells the loot, the return to
 * town, the next mission; the companion joins, fights in the style of command 35 and gains exp;
 * the survive timer; the protected peddler's death fails the mission.
 */
public class MissionDoneTest {

	static final int MISSION_0 = 5; // ScriptRes.MISSION_0: mission m's trigger is MISSION_0 + m

	static Object hero;

	/** Walks to the nearest enemy, turns to it and strikes. */
	static void strike() {
		Vector<?> enemies = (Vector<?>) get("com.Scene", "vActorsEnemy");
		if (enemies.isEmpty()) {
			sleep(50);
			return;
		}
		int x = getInt(hero, "posX"), near = getInt(enemies.get(0), "posX");
		for (Object e : enemies) {
			near = Math.abs(getInt(e, "posX") - x) < Math.abs(near - x) ? getInt(e, "posX") : near;
		}
		int to = near;
		hold(to > x ? RIGHT : LEFT, () -> Math.abs(to - getInt(hero, "posX")) < 24, 300);
		key(FIRE);
	}

	static void fight(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			assertTrue("the fight lasts too long", System.currentTimeMillis() < end);
			strike();
		}
	}

	/** The banner, the mission end (its loot sold), the return prompt, back in town. */
	static void missionEnd(int m, int prize) {
		waitFor("the banner", () -> getInt("com.Scene", "missionDoneTime") > 0, 5000);
		int coin = getInt(hero, "coin");
		waitFor("the mission end", () -> state() == 13, 10000);
		assertEquals(coin + prize, getInt(hero, "coin"));
		int loot = (Integer) call("com.Scene", "getPackageItemTotalPrice");
		press(FIRE, () -> state() == 14);
		assertEquals(coin + prize + loot, getInt(hero, "coin"));
		if (loot > 0) {
			assertEquals("赚得" + loot + "银两", ((String[]) get("com.MainCanvas", "tipTxts"))[0]);
		}
		press(FIRE, () -> state() == 6);
		assertEquals(1, getInt("com.Scene", "curMap"));
		assertEquals(6, getInt(hero, "posX") / 16);
		waitFor("the return trigger", () -> getInt("com.Scene", "canControlKey") == -10
				&& !(Boolean) get("com.Scene", "isDoTrigger"), 5000);
		assertEquals(1, ((byte[]) get("com.Scene", "missionStateList"))[m]);
		assertEquals(1, ((int[]) get("script.ScriptsManager", "vTriggerDoneTime"))[MISSION_0 + m]);
		assertTrue((Boolean) call("com.Scene", "isMissionCanDo", m + 1));
	}

	@Test
	public void missionsAreDoneWithTheCompanionAndAProtectedNpcsDeathFails() {
		newGame();
		hero = get("com.Scene", "hero");
		missionList();
		accept(0);
		closeTip();
		// the kill count rises (the banner clears it two frames after the last kill)
		int[] shown = { 0 };
		fight(() -> {
			int[][] num = (int[][]) get("com.Scene", "drawMissionNum");
			shown[0] = num == null ? shown[0] : num[0][0];
			return getInt("com.Scene", "missionDoneTime") > 0;
		}, 40000);
		assertTrue(shown[0] >= 1);
		missionEnd(0, 500);
		assertNull(get("com.Scene", "heroLzs"));

		// mission 1: the companion joins, in style 1, and holds out 20 s with the hero
		missionList();
		assertEquals(1, menuIndex());
		accept(1);
		Object lzs = get("com.Scene", "heroLzs");
		assertTrue((Boolean) get(hero, "isLzsAppear"));
		assertEquals(1, getInt(lzs, "aiBFight"));
		assertEquals(1, getInt(lzs, "emoAI"));
		closeTip();
		assertTrue(getInt("com.Scene", "missionTime") / 14 >= 15);
		int lv = getInt(lzs, "lv");
		boolean struck = false;
		long end = System.currentTimeMillis() + 40000;
		while (getInt("com.Scene", "missionDoneTime") == 0 && System.currentTimeMillis() < end) {
			int ai = getInt(lzs, "aiStatus");
			struck |= ai == 42 || ai == 43;
			strike();
		}
		assertTrue(struck);
		assertTrue(getInt(lzs, "lv") > lv);
		missionEnd(1, 600);
		assertFalse((Boolean) get(hero, "isLzsAppear"));

		// mission 2: the thugs go for the peddler; the hero stands by and he dies
		missionList();
		accept(2);
		Object peddler = get("com.Scene", "protectNpc");
		assertEquals(18, getInt(peddler, "actorID"));
		assertEquals(80, getInt(peddler, "hp"));
		closeTip();
		waitFor("the mission's failure", () -> getInt("com.Scene", "curMap") == 1, 60000);
		assertTrue(getInt(peddler, "hp") <= 0);
		waitFor("the tip", () -> "任务失败！".equals(get(current(), "tipTxt")), 5000);
		assertNull(get("com.Scene", "protectNpc"));
		assertEquals(0, ((byte[]) get("com.Scene", "missionStateList"))[2]);

		// a crusade on the companion (command 15 on property row 1) is kept but not listed: alone,
		// it leaves no kill count, and the scene draws past the list to its end (a hint there)
		call(get("com.MainCanvas", "scene"), "excute", (short) 15, new Vector<Object>(java.util.Arrays.asList(1, 1)));
		assertEquals(1, ((Vector<?>) get(hero, "vCrusade")).size());
		call("com.Scene", "showHint", "提示");
		assertTrue(drawnTexts().contains("提示"));
	}
}
