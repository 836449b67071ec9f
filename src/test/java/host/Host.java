package host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the game as the start command does: MicroEmulator's headless device loads com.MainMidlet
 * and the game's classes under its MIDlet class loader. The game's classes are reached by
 * reflection through that loader; the copies on the test class path are never used.
 */
public class Host {

	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	private static MIDlet midlet;

	/** Starts the MIDlet once for this test JVM (each test class runs in a JVM of its own). */
	public static synchronized void start() {
		if (midlet != null) {
			return;
		}
		Headless.main(new String[] { "--quiet", "--resizableDevice", "240", "320", "--appclasspath",
				System.getProperty("game.classes", "target/classes"), "com.MainMidlet" });
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null, 10000);
		midlet = MIDletBridge.getCurrentMIDlet();
	}

	/** Answers the splash's music question with the left soft key (music on), then waits for the main menu. */
	public static void mainMenu() {
		start();
		Object sp = get("com.MainMidlet", "spCanvas");
		if (sp != null) {
			waitFor("the music question", () -> getInt(sp, "frame_counter") >= 20, 5000);
			key(SOFT_LEFT);
		}
		waitFor("the main menu", () -> state() == 4, 20000);
		// the menu's first ticks load the music, slowly: a key pressed and released within them is lost
		int frame = getInt("com.MainCanvas", "gameFrame");
		waitFor("the menu ticking", () -> getInt("com.MainCanvas", "gameFrame") > frame + 3, 5000);
	}

	/** MainCanvas's current state. */
	public static int state() {
		return getInt("com.MainCanvas", "currentGameState");
	}

	public static int menuIndex() {
		return getInt("com.MainCanvas", "menuIndex");
	}

	public static Class<?> cls(String name) {
		try {
			return Class.forName(name, true, midlet.getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** A static field of a game class ("com.Scene") or a field of a game object. */
	public static Object get(Object classNameOrObject, String name) {
		try {
			if (classNameOrObject instanceof String) {
				return field(cls((String) classNameOrObject), name).get(null);
			}
			return field(classNameOrObject.getClass(), name).get(classNameOrObject);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static int getInt(Object classNameOrObject, String name) {
		return ((Number) get(classNameOrObject, name)).intValue();
	}

	public static void set(Object classNameOrObject, String name, Object value) {
		try {
			if (classNameOrObject instanceof String) {
				field(cls((String) classNameOrObject), name).set(null, value);
			} else {
				field(classNameOrObject.getClass(), name).set(classNameOrObject, value);
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a method by name and argument count, static on a class name or on an object. */
	public static Object call(Object classNameOrObject, String name, Object... args) {
		boolean isStatic = classNameOrObject instanceof String;
		Class<?> c = isStatic ? cls((String) classNameOrObject) : classNameOrObject.getClass();
		for (; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length
						&& Modifier.isStatic(m.getModifiers()) == isStatic) {
					try {
						m.setAccessible(true);
						return m.invoke(isStatic ? null : classNameOrObject, args);
					} catch (ReflectiveOperationException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
		throw new AssertionError("no method " + name);
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Puts a Displayable on the device's screen. */
	public static void show(Object displayable) {
		display().setCurrent((javax.microedition.lcdui.Displayable) displayable);
	}

	/** The Displayable on the device's screen. */
	public static Object current() {
		return display().getCurrent();
	}

	/** Presses and releases a phone key, through the device's event queue, and lets ticks pass. */
	public static void key(int keyCode) {
		DisplayAccess display = display(); // kept: a key may end the MIDlet before its release
		display.keyPressed(keyCode);
		sleep(120);
		display.keyReleased(keyCode);
		sleep(120);
	}

	/**
	 * Presses a key until the effect shows (a tick that ends by releasing the keys swallows a press
	 * made during it).
	 */
	public static void press(int keyCode, BooleanSupplier effect) {
		for (int i = 0; i < 5; i++) {
			if (hold(keyCode, effect, 1000)) {
				return;
			}
		}
		throw new AssertionError("no effect of key " + keyCode);
	}

	/** Holds a phone key until the condition holds (true) or millis pass (false), then releases it. */
	public static boolean hold(int keyCode, BooleanSupplier until, long millis) {
		display().keyPressed(keyCode);
		long end = System.currentTimeMillis() + millis;
		boolean held;
		while (!(held = until.getAsBoolean()) && System.currentTimeMillis() < end) {
			sleep(5);
		}
		display().keyReleased(keyCode);
		sleep(120);
		return held;
	}

	/**
	 * From the splash: music on, then 开始游戏 on the main menu; returns in play, in town, once the
	 * opening text is paged away and no script runs.
	 */
	public static void newGame() {
		openingText();
		waitFor("the player's control", () -> getInt("com.Scene", "canControlKey") == -10, 5000);
	}

	/** From the splash: music on, then 开始游戏 on the main menu, and its opening text paged away. */
	public static void openingText() {
		mainMenu();
		press(FIRE, () -> state() == 6);
		waitFor("the opening text", () -> (Boolean) get("com.MainCanvas", "isShowTxt"), 10000);
		while ((Boolean) get("com.MainCanvas", "isShowTxt")) {
			key(FIRE);
		}
	}

	/** The strings the game's screen draws when painted once more, into an image off the screen. */
	public static List<String> drawnTexts() {
		List<String> texts = new ArrayList<String>();
		J2SEMutableImage image = new J2SEMutableImage(240, 320);
		java.awt.Graphics2D awt = (java.awt.Graphics2D) image.getImage().getGraphics();
		awt.setClip(0, 0, 240, 320);
		call(current(), "paint", new J2SEDisplayGraphics(awt, image) {
			@Override
			public void drawString(String s, int x, int y, int anchor) {
				texts.add(s);
			}
		});
		return texts;
	}

	/** From town, walks right into the field and pages away its first tip. */
	public static void toField() {
		hold(RIGHT, () -> getInt("com.Scene", "curMap") == 3, 15000);
		hold(RIGHT, () -> (Boolean) get("com.MainCanvas", "isShowTip"), 3000);
		while ((Boolean) get("com.MainCanvas", "isShowTip")) {
			key(FIRE);
		}
	}

	/** Moves the cursor of the open menu to the item and selects it. */
	public static void choose(int item) {
		for (int i = 0; i < 9 && menuIndex() != item; i++) {
			int at = menuIndex();
			press(item > at ? (state() == 4 ? RIGHT : DOWN) : (state() == 4 ? LEFT : UP),
					() -> menuIndex() != at);
		}
		key(FIRE);
	}

	/** From play or the system menu: the game menu's 系统菜单, then its item. */
	public static void systemMenu(int item) {
		if (state() == 6) {
			press(SOFT_LEFT, () -> state() == 5);
			choose(4);
			waitFor("the system menu", () -> getInt("com.MainCanvas", "curMenu") == 2, 2000);
		}
		choose(item);
	}

	/** The hero's tile on the current map (its tile size). */
	public static int tileX() {
		return getInt(get("com.Scene", "hero"), "posX") / getInt("d2.Map", "tileWidth");
	}

	/** Walks with the arrow keys to tile x of the current map. */
	public static void walkTo(int x) {
		for (int i = 0; i < 5 && tileX() != x; i++) {
			int from = tileX();
			hold(x > from ? RIGHT : LEFT, () -> tileX() == x, 15000);
		}
		if (tileX() != x) {
			throw new AssertionError("the hero is on tile " + tileX() + ", not " + x);
		}
	}

	/** From town, through the house door (the hero on the ground), into the house. */
	public static void toHouse() {
		press('8', () -> getInt(get("com.Scene", "hero"), "status") == 45);
		waitFor("the ground", () -> getInt(get("com.Scene", "hero"), "posY") / 16 == 15, 3000);
		walkTo(32);
		press(UP, () -> getInt("com.Scene", "curMap") == 0);
	}

	/** Whether the story text (state 19) has rolled past its box, so that the 0 key skips it. */
	public static boolean rolledPast() {
		return getInt("com.MainCanvas", "drawY") > ((int[]) get("com.MainCanvas", "drawBox0"))[3];
	}

	/**
	 * Plays the running script through to the player's control (its end, or its wait for the
	 * player to walk somewhere, command 13): its story texts skipped with the 0 key once they have
	 * rolled past their box, its dialogs and tips paged with fire.
	 */
	public static void playThrough() {
		long end = System.currentTimeMillis() + 60000;
		while (get("script.ScriptsManager", "currentTrigger") != null && getInt("com.Scene", "curScriptExe") != 13
				|| getInt("com.Scene", "canControlKey") != -10 || (Boolean) get("com.MainCanvas", "isShowTxt")
				|| (Boolean) get("com.MainCanvas", "isShowTip")) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the script did not end");
			}
			if (state() == 19 && rolledPast()) {
				key('0');
			} else if ((Boolean) get("com.MainCanvas", "isShowTxt") || (Boolean) get("com.MainCanvas", "isShowTip")) {
				key(FIRE);
			} else {
				sleep(50);
			}
		}
	}

	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		sleep(60);
		display().pointerReleased(x, y);
		sleep(120);
	}

	public static void waitFor(String what, BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
