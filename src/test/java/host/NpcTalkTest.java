package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Talking to a town NPC shows one of its lines (npc_talk.bin) at random, paged with fire/5. */
public class NpcTalkTest {

	@Test
	public void fireNextToAnNpcShowsOneOfItsLines() {
		newGame();
		Object hero = get("com.Scene", "hero");
		press('8', () -> getInt(hero, "status") == 45);
		waitFor("the ground", () -> getInt(hero, "posY") / 16 == 15 && getInt(hero, "status") == 0, 3000);
		// the old man stands on tile 8; the hero faces him from tile 7
		hold(RIGHT, () -> getInt(hero, "posX") / 16 == 7, 3000);
		List<String> lines = Arrays.asList("年轻人，城外山贼横行。", "出城往右走，多加小心。", "打不过就回城歇歇。");
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < 8; i++) {
			press(i % 2 == 0 ? FIRE : '5', () -> (Boolean) get("com.MainCanvas", "isShowTxt"));
			assertEquals("老者", get("com.MainCanvas", "talkName"));
			String line = ((String[]) get("com.MainCanvas", "showTxts"))[0];
			assertTrue(line, lines.contains(line));
			shown.add(line);
			while ((Boolean) get("com.MainCanvas", "isShowTxt")) {
				key(i % 2 == 0 ? '5' : FIRE);
			}
		}
		assertTrue(shown.size() >= 2);
	}
}
