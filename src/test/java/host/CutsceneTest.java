package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The house's cutscene (script CHAPTER_1, after its story text): camera moves, dialogs with and
 * without a speaker, emotion bubbles, the brother's walk and exit, a transition, then a guide
 * arrow and a key hint as control returns; reaching the arrow removes it.
 */
public class CutsceneTest {

	@Test
	public void theHouseCutsceneRunsItsCommandsAndGivesControlBack() {
		newGame();
		toHouse();
		Object hero = get("com.Scene", "hero");
		walkTo(2);
		waitFor("the story text", () -> state() == 19, 3000);
		List<String> seen = new ArrayList<String>();
		Object brother = null;
		int panned = 0;
		long end = System.currentTimeMillis() + 60000;
		while (get("script.ScriptsManager", "currentTrigger") != null && System.currentTimeMillis() < end) {
			int exe = getInt("com.Scene", "curScriptExe");
			Vector<?> event = (Vector<?>) get("com.Scene", "vActorListEvent");
			brother = event.isEmpty() ? brother : event.get(0);
			if (exe == 8) {
				panned = Math.max(panned, getInt("d2.Map", "cameraL"));
			}
			String step = null;
			if (state() == 19 && rolledPast()) {
				key('0');
			} else if ((Boolean) get("com.MainCanvas", "isShowTxt")) {
				sleep(150);
				Object speaker = get("com.MainCanvas", "talkName");
				Object talker = speaker == null ? null : "武松".equals(speaker) ? hero : brother;
				step = exe + ":" + speaker + (talker != null && get(talker, "emoActor") != null ? "!" : "");
				key(FIRE);
			} else if (exe == 11 && get("com.Scene", "cameraActor") == brother && getInt(brother, "status") == 2) {
				step = "walk";
			} else if (exe == 21 && getInt(brother, "status") == 3) {
				step = "out";
			} else if (exe == 32 && getInt("util.GE", "effect") == 0) {
				step = "transition";
			}
			if (step != null && !seen.contains(step)) {
				seen.add(step);
			}
			sleep(20);
		}
		assertEquals("[1:武大郎!, 1:武松!, walk, 40:null, 1:武大郎, out, transition]", seen.toString());
		assertEquals(120, panned); // the pan reached the brother's side of the house
		assertTrue(((Vector<?>) get("com.Scene", "vActorListEvent")).isEmpty());
		assertFalse((Boolean) get("com.Scene", "isInControlCamera"));
		// control is back, with the guide arrow at tile 8 and the down key's hint over the hero
		assertEquals(-10, getInt("com.Scene", "canControlKey"));
		Vector<?> guides = (Vector<?>) get("com.Scene", "vGuides");
		assertArrayEquals(new short[] { 3, 8, 8, 5 }, (short[]) guides.get(0));
		assertEquals(2, ((short[]) ((Vector<?>) get("com.Scene", "vControlKeys")).get(0))[0]);
		assertTrue((Boolean) get("com.Scene", "isShowFightUI"));
		walkTo(8);
		waitFor("the guide's removal", () -> guides.isEmpty(), 2000);
		// the camera told to follow the brother, gone from the house (command 22), stays put
		int cameraL = getInt("d2.Map", "cameraL");
		call(get("com.MainCanvas", "scene"), "excute", (short) 22, new Vector<Object>(java.util.Arrays.asList(8, 0)));
		assertEquals(cameraL, getInt("d2.Map", "cameraL"));
	}
}
