package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Death: below level 3 the hero revives by himself; from level 3, with no mission running, the
 * relive screen: the left soft key pays 3000 silver and revives (too few: the buy screen, whose
 * purchase is paid only when the billing answers so), the right soft key ends in game over; in a
 * mission not done or under its timer, death is game over at once.
 */
public class DeathTest {

	static Object hero;

	/**
	 * Leaves the hero 1 HP (the game's own damage call: fighting down the HP takes minutes), walks
	 * up to the bandits and waits for their blow.
	 */
	static void nearlyDead() {
		call(hero, "updateHP", 1 - getInt(hero, "hp"));
		hold(RIGHT, () -> {
			for (Object e : (Vector<?>) get("com.Scene", "vActorsEnemy")) {
				if (Math.abs(getInt(e, "posX") - getInt(hero, "posX")) < 40) {
					return true;
				}
			}
			return false;
		}, 5000);
		waitFor("the hero's death", () -> getInt(hero, "hp") == 0, 90000);
	}

	@Test
	public void heroRevivesBelowLevel3ThenTheReliveScreenPaysOrEndsTheGame() {
		newGame();
		hero = get("com.Scene", "hero");
		toField();
		hold(RIGHT, () -> ((Vector<?>) get("com.Scene", "vActorsEnemy")).size() == 4, 3000);

		nearlyDead();
		waitFor("the revival", () -> getInt(hero, "hp") == getInt(hero, "hpMax"), 5000);
		assertEquals(6, state());

		// level 3 through the exp the kills give
		while (getInt(hero, "lv") < 3) {
			call(hero, "addExp", 100);
		}
		nearlyDead();
		waitFor("the relive screen", () -> state() == 27, 5000);
		assertEquals(2000, getInt(hero, "coin"));
		press(SOFT_LEFT, () -> state() == 26);
		press(FIRE, () -> getInt(current(), "pauseState") == 2); // 是否确认发送消息
		press(FIRE, () -> getInt(current(), "pauseState") == 1);
		assertEquals(26, state()); // unpaid
		assertEquals(2000, getInt(hero, "coin"));
		press(SOFT_RIGHT, () -> state() == 27);
		waitFor("the relive text", () -> Arrays.toString((String[]) get("com.MainCanvas", "tempTxts")).startsWith("[英雄"), 2000);
		set("billing.SmsBilling", "paid", true);
		press(SOFT_LEFT, () -> state() == 26);
		press(FIRE, () -> getInt(current(), "pauseState") == 2);
		press(FIRE, () -> state() == 27);
		assertEquals(32000, getInt(hero, "coin"));
		press(SOFT_LEFT, () -> state() == 6);
		assertEquals(29000, getInt(hero, "coin"));
		assertEquals(getInt(hero, "hpMax"), getInt(hero, "hp"));

		nearlyDead();
		waitFor("the relive screen", () -> state() == 27, 5000);
		press(SOFT_RIGHT, () -> state() != 27);
		waitFor("the main menu", () -> state() == 4, 10000);
		assertNull(get("com.MainCanvas", "scene"));

		// in a mission not done, under its timer, a death at level 3 is game over at once
		SaveContinueTest.newGame();
		hero = get("com.Scene", "hero");
		MissionListTest.missionList();
		MissionListTest.accept(0);
		MissionListTest.closeTip();
		while (getInt(hero, "lv") < 3) {
			call(hero, "addExp", 100);
		}
		nearlyDead();
		waitFor("the main menu", () -> {
			assertNotEquals(27, state());
			return state() == 4;
		}, 10000);
	}
}
