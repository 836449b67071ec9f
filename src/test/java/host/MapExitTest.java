package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** Map exits: the shop door opens the shop and leaving it returns to play; the town-field exits. */
public class MapExitTest {

	static Object hero;

	static int tile(String axis) {
		return getInt(hero, axis) / 16;
	}

	@Test
	public void exitsLoadTheOtherMapAndTheShopDoorOpensTheShop() {
		newGame();
		hero = get("com.Scene", "hero");
		Object scene = get("com.MainCanvas", "scene");
		press('8', () -> getInt(hero, "status") == 45);
		waitFor("the ground", () -> tile("posY") == 15 && getInt(hero, "status") == 0, 3000);
		hold(RIGHT, () -> tile("posX") == 20, 4000);
		press(UP, () -> state() == 18);
		assertEquals(6, getInt("com.MainCanvas", "shopEnterFrom"));
		for (Vector<?> goods : (Vector[]) get(current(), "vShopGoods")) {
			assertTrue(goods.size() >= 4);
		}
		press(SOFT_RIGHT, () -> state() == 6);
		// back in the same play: the scene was not built again
		assertSame(scene, get("com.MainCanvas", "scene"));
		assertSame(hero, get("com.Scene", "hero"));
		assertEquals(1, getInt("com.Scene", "curMap"));
		hold(RIGHT, () -> getInt("com.Scene", "curMap") == 3, 8000);
		assertEquals(2, tile("posX"));
		assertEquals(15, tile("posY"));
		hold(LEFT, () -> getInt("com.Scene", "curMap") == 1, 3000);
		assertEquals(37, tile("posX"));
		assertEquals(15, tile("posY"));
	}
}
