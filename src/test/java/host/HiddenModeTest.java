package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * The hidden mode: the four secrets found before chapter 4's story text make the companion
 * playable; a later pass through it sets the test-trigger flag and lets * switch control; the
 * auto-save carries the flags, so the next start shows the music question with a start script
 * that left and right pick, and 开始游戏 starts it.
 */
public class HiddenModeTest {

	static Object hero() {
		return get("com.Scene", "hero");
	}

	/** Down on tile x finds the secret; up stands the hero up again. */
	static void find(int x, String secret) {
		walkTo(x);
		press(DOWN, () -> (Boolean) get(hero(), secret));
		while ((Boolean) get("com.MainCanvas", "isShowTip")) {
			key(FIRE);
		}
		press(UP, () -> getInt(hero(), "status") != 20);
	}

	/** The story maps after the town (the house first), each secret's tile and name. */
	static final int[][] MAPS = { { 0, 8 }, { 4, 7 }, { 8, 4 }, { 10, 5 } };
	static final String[] SECRETS = { "dragon", "tiger", "tortoise", "bird" };

	/**
	 * From the new game's town through the story to chapter 4's end: into each map (right through
	 * its exit after the house), through the chapter that opens on its first step (the pavilion's
	 * opens at its end), finding its secret or not.
	 */
	static void story(boolean secrets) {
		toHouse();
		for (int i = 0; i < MAPS.length; i++) {
			int map = MAPS[i][0];
			if (i > 0) {
				hold(RIGHT, () -> getInt("com.Scene", "curMap") == map, 15000);
			}
			if (map != 10) {
				walkTo(2);
				playThrough();
			}
			if (secrets) {
				find(MAPS[i][1], SECRETS[i]);
			}
		}
		walkTo(7);
		playThrough();
		assertEquals(4, getInt("com.Scene", "curCht"));
	}

	/** Left to tile 3, where chapter 4's script ends with its auto-save. */
	static void back() {
		hold(LEFT, () -> get("script.ScriptsManager", "currentTrigger") == null, 10000);
		assertEquals(3, tileX());
	}

	static boolean flag(String name) {
		return (Boolean) get(name.equals("isTestTrigger") ? "com.MainCanvas" : "com.Hero", name);
	}

	/** The auto slot's last three ints: test trigger, companion control, switch. */
	static String savedFlags() {
		int[] save = (int[]) call("util.GE", "readRmsIntArray", "db_sh_2_auto");
		return Arrays.toString(Arrays.copyOfRange(save, save.length - 3, save.length));
	}

	/**
	 * The program started again: its record stores kept, the flags as a fresh start has them, and
	 * a new MainCanvas as the splash hands over. The old canvas's loop is ended without its exit
	 * (which would end the MIDlet): with no MIDlet to destroy, that thread stops on a
	 * NullPointerException.
	 */
	static void restart() throws Exception {
		Object midlet = get("com.MainMidlet", "mainMidlet");
		Thread loop = (Thread) get("com.MainCanvas", "gameThread");
		set("com.MainCanvas", "mainMidlet", null);
		set("com.MainCanvas", "isQuitgame", true);
		loop.join(5000);
		show(new Form("")); // the old canvas leaves the screen (and pauses) before the new one starts
		waitFor("the old canvas paused", () -> state() == 20, 3000);
		set("com.MainCanvas", "isPauseState", false);
		set("com.MainCanvas", "isTestTrigger", false);
		set("com.Hero", "canControlLzs", false);
		set("com.Hero", "canSwitchCtrlLzs", false);
		Object canvas = cls("com.MainCanvas").getConstructor(cls("com.MainMidlet")).newInstance(midlet);
		show(canvas);
		call(canvas, "startGame");
	}

	@Test
	public void theSecretsUnlockTheCompanionThenTheTestModeWhichTheNextStartOffers() throws Exception {
		newGame();
		story(true);
		// the pavilion's far layer (map 9), read past its physical grid: hills (tile 3) below
		assertEquals(3, ((byte[][]) get("d2.Map", "bufferMapBgTileData"))[0][9]);
		assertTrue(flag("canControlLzs"));
		assertFalse(flag("isTestTrigger") || flag("canSwitchCtrlLzs"));
		// chapter 4 waits for the player to walk back to tile 3: the arrow keys move the companion,
		// and the hero goes with him
		Object lzs = get("com.Scene", "heroLzs");
		int x = getInt(lzs, "posX");
		assertTrue(hold(LEFT, () -> getInt(lzs, "posX") < x - 40, 3000));
		assertEquals(getInt(lzs, "posX"), getInt(hero(), "posX"));
		back();
		assertEquals("[0, 1, 0]", savedFlags());
		// the next step left: he comes along, still the one played
		assertTrue(hold(LEFT, () -> (Boolean) get(hero(), "isLzsAppear"), 3000));
		int at = getInt(lzs, "posX");
		assertTrue(hold(RIGHT, () -> getInt(lzs, "posX") > at + 40, 3000));
		// what he picks up and cannot use himself, coins, goes to the hero
		int coin = getInt(hero(), "coin");
		((Vector<Object>) get("com.Scene", "vActorsDropItem")).addElement(
				new short[] { 6, (short) getInt(hero(), "posX"), (short) getInt(hero(), "posY"), 1, 100 });
		waitFor("the coins", () -> getInt(hero(), "coin") == coin + 100, 3000);

		// a later pass: a new game to chapter 4 again
		systemMenu(3);
		press(FIRE, () -> state() == 4);
		newGame();
		story(false);
		assertTrue(flag("isTestTrigger") && flag("canSwitchCtrlLzs") && flag("canControlLzs"));
		// * hands control to the hero, and back
		press('*', () -> !flag("canControlLzs"));
		int lzsX = getInt(get("com.Scene", "heroLzs"), "posX"), heroX = getInt(hero(), "posX");
		assertTrue(hold(LEFT, () -> getInt(hero(), "posX") < heroX - 40, 3000));
		assertTrue(getInt(get("com.Scene", "heroLzs"), "posX") > lzsX - 40);
		// back to the companion once his AI has caught up and stands (it leaves a move unfinished)
		waitFor("the companion standing", () -> getInt(get("com.Scene", "heroLzs"), "aiStatus") == 0, 10000);
		press('*', () -> flag("canControlLzs"));
		back();
		assertEquals("[1, 1, 1]", savedFlags());
		systemMenu(3);
		press(FIRE, () -> state() == 4);

		restart();
		waitFor("the music question", () -> state() == 2, 20000);
		assertTrue(flag("isTestTrigger") && flag("canControlLzs") && flag("canSwitchCtrlLzs"));
		sleep(300);
		List<String> texts = drawnTexts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("打开音乐？", "脚本：开场", "控制鲁智深模式开启")));
		press(LEFT, () -> getInt("com.MainCanvas", "tIndex") == 8); // wraps to the last
		press(LEFT, () -> getInt("com.MainCanvas", "tIndex") == 7);
		sleep(300);
		assertTrue(drawnTexts().contains("脚本：刺配孟州"));
		assertEquals(15, getInt("com.MainCanvas", "newGameTriggerIndex"));
		press(SOFT_LEFT, () -> state() == 4);
		press(FIRE, () -> state() == 6);
		// script 15 (type 5 {15}): chapter 3, the hero at the pavilion
		waitFor("the start script", () -> hero() != null && get("script.ScriptsManager", "currentTrigger") == null
				&& getInt("com.Scene", "curMap") == 10, 10000);
		assertEquals(3, getInt("com.Scene", "curCht"));
		assertEquals(2, tileX());
		int[] done = (int[]) get("script.ScriptsManager", "vTriggerDoneTime");
		assertEquals(1, done[14]);
		assertEquals(0, done[15]);
	}
}
