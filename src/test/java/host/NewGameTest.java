package host;

import static host.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** 开始游戏: the new-game trigger puts the hero in town, saves, and hands control to the player. */
public class NewGameTest {

	@Test
	public void newGameStartsInTownWithAnAutoSaveAndHandsControlToThePlayer() {
		openingText();
		// command 47: the auto-save's tip (shown for about two seconds)
		waitFor("the auto-save's tip", () -> {
			String[] tip = (String[]) get("com.MainCanvas", "tipTxts");
			return tip != null && "自动存档完毕".equals(tip[0]);
		}, 5000);
		waitFor("the player's control", () -> getInt("com.Scene", "canControlKey") == -10, 5000);
		assertEquals(6, state());
		assertEquals(1, getInt("com.Scene", "curMap"));
		Object hero = get("com.Scene", "hero");
		assertEquals(5, getInt(hero, "posX") / 16);
		assertEquals(11, getInt(hero, "posY") / 16);
		assertTrue(((java.util.Vector<?>) get("com.Scene", "vActorsNpc")).size() >= 2);
		// the town's exits: one to the field map, one that opens the shop
		boolean toField = false, toShop = false;
		for (short[] exit : (short[][]) get("com.Scene", "switchMapData")) {
			toField |= exit[0] == 1 && exit[4] == 3;
			toShop |= exit[0] == 1 && exit[4] == -1;
		}
		assertTrue(toField && toShop);
		// the auto-save holds the town and the script to continue at
		int[] save = (int[]) call("util.GE", "readRmsIntArray", "db_sh_2_auto");
		assertEquals(1, save[1]);
		assertEquals(1, save[7]);
		assertNull(get("script.ScriptsManager", "currentTrigger"));
		// the player walks
		int x = getInt(hero, "posX");
		hold(RIGHT, () -> getInt(hero, "posX") > x + 16, 2000);
		assertTrue(getInt(hero, "posX") > x + 16);
	}
}
