package host;

import static host.Host.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * The field's enemies chasing the hero (Scene.enemyAI, run here tick by tick while play is
 * paused): a chaser with the hero behind it turns round; one that watches the outer ring (monitor
 * type 1) and has no lunge of its own chases when the hero is there.
 */
public class EnemyChaseTest {

	@Test
	public void aChaserTurnsToTheHeroAndTheOuterRingStartsAChase() {
		newGame();
		Object hero = get("com.Scene", "hero");
		toField();
		Vector<?> enemies = (Vector<?>) get("com.Scene", "vActorsEnemy");
		hold(RIGHT, () -> enemies.size() == 4, 3000);
		waitFor("two enemies on guard (status 5)",
				() -> getInt(enemies.get(0), "status") == 5 && getInt(enemies.get(1), "status") == 5, 5000);
		press(SOFT_RIGHT, () -> state() == 20);
		int x = getInt(hero, "posX"), y = getInt(hero, "posY"), tile = getInt("d2.Map", "tileWidth");

		Object chaser = enemies.get(0);
		set(chaser, "posX", x - 5 * tile);
		set(chaser, "posY", y);
		call(chaser, "setAIStatus", 13);
		call(chaser, "setStatusStep", 1);
		set(chaser, "target", (byte) 0);
		set(chaser, "face", (byte) 2);
		call("com.Scene", "enemyAI", chaser);
		assertEquals(3, getInt(chaser, "face"));

		Object watcher = enemies.get(1);
		set(watcher, "monitorType", (byte) 1);
		set(watcher, "posX", x + getInt(watcher, "monitorW") * 3 / 4);
		set(watcher, "posY", y);
		call(watcher, "setAIStatus", 0);
		call("com.Scene", "enemyAI", watcher);
		assertEquals(13, getInt(watcher, "aiStatus"));
		assertEquals(2, getInt(watcher, "face"));
	}
}
