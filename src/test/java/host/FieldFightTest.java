package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/** The field: two kinds of enemies notice the hero and fight; kills give exp; a crate's drop. */
public class FieldFightTest {

	static Object hero;
	static Set<Integer> noticed = new HashSet<Integer>();
	static boolean enemyHurt;

	static int x(Object actor) {
		return getInt(actor, "posX");
	}

	static Vector<?> list(String name) {
		return (Vector<?>) get("com.Scene", name);
	}

	/** Notes the enemies that notice the hero (AI status 13 or 14) and whether one is hurt. */
	static void watch() {
		for (Object e : list("vActorsEnemy").toArray()) {
			int ai = getInt(e, "aiStatus");
			if (ai == 13 || ai == 14) {
				noticed.add(getInt(e, "actorID"));
			}
			enemyHurt |= getInt(e, "hp") < getInt(e, "hpMax");
		}
	}

	/** Walks until the hero is within reach of x, then faces it. */
	static void approach(int x) {
		hold(x > x(hero) ? RIGHT : LEFT, () -> {
			watch();
			return Math.abs(x - x(hero)) < 24;
		}, 8000);
		if ((x > x(hero)) != (getInt(hero, "face") == 3)) {
			key(x > x(hero) ? RIGHT : LEFT);
		}
	}

	@Test
	public void enemiesFightAndDieForExpAndTheCratesDropIsPickedUp() {
		newGame();
		hero = get("com.Scene", "hero");
		toField();
		hold(RIGHT, () -> list("vActorsEnemy").size() == 4, 3000);
		Set<Integer> kinds = new HashSet<Integer>();
		for (Object e : list("vActorsEnemy")) {
			kinds.add(getInt(e, "actorID"));
		}
		assertEquals(2, kinds.size());
		int hpMax = getInt(hero, "hpMax");
		boolean heroHurt = false;
		long end = System.currentTimeMillis() + 60000;
		while (!list("vActorsEnemy").isEmpty() && System.currentTimeMillis() < end) {
			Object near = list("vActorsEnemy").get(0);
			for (Object e : list("vActorsEnemy").toArray()) {
				near = Math.abs(x(e) - x(hero)) < Math.abs(x(near) - x(hero)) ? e : near;
			}
			approach(x(near));
			// the hero lets the enemies strike first, then fights back
			heroHurt |= getInt(hero, "hp") < hpMax;
			if (heroHurt) {
				key(FIRE);
			}
		}
		assertEquals(kinds, noticed);
		assertTrue(heroHurt && enemyHurt);
		assertTrue(list("vActorsEnemy").isEmpty());
		assertTrue(getInt(hero, "lv") >= 2);
		// the crate breaks open and leaves an item, used on pick-up
		Object crate = list("vActorListItem").get(0);
		assertEquals(42, getInt(crate, "actorID"));
		approach(x(crate));
		int drops = list("vActorsDropItem").size(); // a barrel broken in the fight may have left one
		press(FIRE, () -> getInt(crate, "status") == 5);
		waitFor("the crate's drop", () -> list("vActorsDropItem").size() > drops, 5000);
		waitFor("the crate gone", () -> !list("vActorListItem").contains(crate), 2000);
		short[] drop = (short[]) list("vActorsDropItem").lastElement();
		hold(drop[1] > x(hero) ? RIGHT : LEFT, () -> !list("vActorsDropItem").contains(drop), 5000);
		assertFalse(list("vActorsDropItem").contains(drop));
		assertTrue((Boolean) get("com.MainCanvas", "isShowGameTip"));
	}
}
