package host;

import static host.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The secrets (Hero.hiddenPos): down on the house's tile 8 finds 龙, not a tile beside it, and not
 * while the companion can be switched to; with all four found the game tells of the hidden mode.
 */
public class SecretTest {

	@Test
	public void downAtTheSecretTileFindsItAndAllFourAreAnnounced() {
		newGame();
		toHouse();
		walkTo(2);
		playThrough();
		Object hero = get("com.Scene", "hero");
		// the same hold of the down key: beside the tile, then on it with the hidden mode's switch, then
		// on it
		walkTo(7);
		assertFalse(hold(DOWN, () -> (Boolean) get(hero, "dragon"), 1000));
		walkTo(8);
		set("com.Hero", "canSwitchCtrlLzs", true);
		assertFalse(hold(DOWN, () -> (Boolean) get(hero, "dragon"), 1000));
		set("com.Hero", "canSwitchCtrlLzs", false);
		assertTrue(hold(DOWN, () -> (Boolean) get(hero, "dragon"), 1000));
		assertEquals("[龙]", java.util.Arrays.toString((String[]) get("com.MainCanvas", "tipTxts")));
		assertFalse((Boolean) get("com.MainCanvas", "isShowTip"));
		assertEquals(20, getInt(hero, "status"));
		press(UP, () -> getInt(hero, "status") != 20);

		// the other three found (maps 4, 8 and 10), the house's again
		for (String secret : new String[] { "tiger", "bird", "tortoise" }) {
			set(hero, secret, true);
		}
		set(hero, "dragon", false);
		waitFor("the hero back on the floor", () -> getInt(hero, "status") == 0, 3000);
		walkTo(8);
		press(DOWN, () -> (Boolean) get("com.MainCanvas", "isShowTip"));
		assertTrue((Boolean) get(hero, "dragon"));
		assertEquals("过关后重新开始游戏将开启隐藏模式", get("com.MainCanvas", "tipTxt"));
	}
}
