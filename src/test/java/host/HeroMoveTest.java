package host;

import static host.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The hero's moves in play, and the skills that script command 56 enables in the field. */
public class HeroMoveTest {

	static Object hero;

	static int status() {
		return getInt(hero, "status");
	}

	static int tileY() {
		return getInt(hero, "posY") / 16;
	}

	@Test
	public void heroWalksJumpsDropsAttacksAndUsesTheSkillsOnceEnabled() {
		newGame();
		hero = get("com.Scene", "hero");
		// not yet enabled: 1 does nothing
		key('1');
		assertEquals(0, status());
		// 4 and 6 walk along the floor line
		int x = getInt(hero, "posX");
		assertTrue(hold('4', () -> getInt(hero, "posX") < x - 16, 2000));
		int x2 = getInt(hero, "posX");
		assertTrue(hold('6', () -> getInt(hero, "posX") > x2 + 16, 2000));
		assertEquals(11, tileY());
		// 8 and down drop through the floor line to the ground; up and 2 jump back onto it
		for (int[] keys : new int[][] { { '8', UP }, { DOWN, '2' } }) {
			press(keys[0], () -> status() == 45);
			waitFor("the drop", () -> tileY() == 15 && status() == 0, 3000);
			press(keys[1], () -> status() == 40);
			waitFor("the jump onto the line", () -> tileY() == 11 && status() == 0, 3000);
		}
		// fire and 5 chain the combo 26, 27, 28
		int last = 0;
		for (int attackKey : new int[] { FIRE, '5', FIRE, '5' }) {
			key(attackKey);
			assertEquals(80, status());
			last = Math.max(last, getInt(hero, "actionID"));
		}
		assertEquals(28, last);
		waitFor("the combo's end", () -> status() == 0, 2000);
		// into the field, where the first steps teach the skills
		toField();
		waitFor("the player's control", () -> getInt("com.Scene", "canControlKey") == -10, 3000);
		for (int skillKey : new int[] { '1', '3', '9', '7' }) {
			waitFor("standing", () -> status() == 0, 3000);
			int skill = skillKey == '9' ? 100 : skillKey == '7' ? 110 : 60;
			press(skillKey, () -> status() == skill);
		}
		waitFor("the technique", () -> (Boolean) get(hero, "isDoTj"), 3000);
		assertEquals(0, getInt(hero, "curDoTj"));
	}
}
