import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scripts and triggers under /res/script: script.bin (format tables, property tables,
 * triggers) and one executor file te_<ID>.bin per trigger. A trigger's ID is its position in the
 * list; new triggers go at the end so that the IDs (and the saved completion counters) keep.
 *
 * Trigger types: 0 {0} new game, 2 {map, tile x, tile y, key} a step, 3 {mission} a mission,
 * 4 {0}/{9} game over / mission failed, 5 {n} continue at n, 6 {0} back from a mission.
 *
 * Property table 0 (script objects): {actor type, name, ai, monitor type, monitor w, h (tiles),
 * speed, talk portrait}: 0 hero, 1 companion, 2 and 3 enemies (types 2, 8), 4..6 the town NPCs,
 * 7 the peddler of a mission, 8 the hero's brother in the house.
 */
public class ScriptRes {

	static final int I = 0, S = 1;

	/** Trigger IDs. */
	static final int NEW_GAME = 0, FIELD_SKILLS = 1, FIELD_ENEMIES = 2, CONTINUE_1 = 3, GAME_OVER = 4;
	/** Mission trigger IDs (missions()): mission m is MISSION_0 + m; mission failed; back from a mission. */
	static final int MISSION_0 = 5, MISSION_FAILED = 11, MISSION_RETURN = 12;
	/** Story trigger IDs (story()): the chapter openings, and the guide arrow reached in the house. */
	static final int CHAPTER_1 = 13, GUIDE_REACHED = 14, CHAPTER_2 = 15, CHAPTER_3 = 16, CHAPTER_4 = 17;
	/** After the test-mode starts (18..24): the companion staying with the player after chapter 4. */
	static final int COMPANION = 25;

	static final List<byte[]> triggers = new ArrayList<byte[]>();
	static final List<byte[]> executors = new ArrayList<byte[]>();

	static void write() throws IOException {
		int town = GameRes.TOWN, field = GameRes.FIELD, ground = GameRes.GROUND;
		// 0: the story starts in town on the floor line; an auto-save (continue at 1) ends it
		trigger(0, new int[] { 0 }, null,
				cmd(3, town),
				cmd(2, 0, 5, GameRes.LINE, 3, 0),
				cmd(1, -1, 0, "清河县城。城外山贼出没，去城外看看吧。", -1),
				cmd(45, 6, 3), // the 捕头 (object 6) gives the missions
				cmd(47, town, 1, -1, NEW_GAME));
		// 1: the first steps into the field teach the jump attack, the special and a technique
		trigger(2, new int[] { field, 3, ground, 3 }, new int[] { FIELD_SKILLS, 0 },
				cmd(5, "习得跳斩(1、3键)、绝技(9键)、太极凌波微步(7键)！"),
				cmd(56, "1,3,7,9"),
				cmd(43, 1));
		// 2: further on, bandits (object 2) and thugs (object 3) come out
		trigger(2, new int[] { field, 8, ground, 3 }, null,
				cmd(10, 2, 1, 16, ground, 0),
				cmd(10, 3, 1, 20, ground, 0),
				cmd(10, 2, 2, 25, ground, 0),
				cmd(10, 3, 2, 29, ground, 0));
		// 3: an auto slot saved by trigger 0 continues here (the slot keeps no position): the hero
		// back on the town's floor line where the story started
		trigger(5, new int[] { 1 }, null,
				cmd(2, 0, 5, GameRes.LINE, 3, 0),
				cmd(5, "继续游戏。去城外看看吧。"));
		// 4: game over: back to the main menu
		trigger(4, new int[] { 0 }, null,
				cmd(44));
		missions();
		story();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(0); // int pool
		out.writeShort(0); // string pool
		formats(out, new int[][] { { I }, {}, { I, I, I, I }, { I }, { I }, { I }, { I } });
		formats(out, new int[][] { { I, I } });
		formats(out, executionFormats());
		Object[][][] props = new Object[19][][];
		props[0] = new Object[][] {
				{ 0, "武松", 0, 0, 0, 0, 4, 0 },
				{ 1, "鲁智深", 0, 0, 6, 3, 4, 1 },
				{ 2, "山贼", 0, 0, 12, 6, 3, 5 },
				{ 8, "恶霸", 0, 0, 12, 6, 3, 6 },
				{ 16, "老者", 0, 0, 0, 0, 2, 2 },
				{ 17, "小贩", 0, 0, 0, 0, 2, 3 },
				{ 19, "捕头", 0, 0, 0, 0, 2, 4 },
				{ 18, "货郎", 0, 0, 0, 0, 2, 3 }, // 7: the peddler of the escort mission
				{ 14, "武大郎", 0, 0, 0, 0, 4, 8 } };
		props[6] = new Object[][] { { 5 }, { 6 }, { 7 } }; // key hints: actor 50 action by key (2 down)
		// mission prizes: coins, exp
		props[9] = new Object[][] { { 500, 60 }, { 600, 80 }, { 800, 100 }, { 900, 120 }, { 1000, 150 }, { 1200, 200 } };
		// the companion's lines by mood (0 listless, 1 cheerful, 2 fearless): [2] headbutt, [3] dash
		props[16] = new Object[][] { { 0, 0, "唉，好累。/打完回去喝酒。", "让开让开。/别挡路。" },
				{ 1, 0, "哈哈，吃俺一头！/看俺的铁头！", "沙包别跑！/俺来也！" }, { 2, 0, "挡俺者死！/杀！", "冲啊！/看俺的禅杖！" } };
		props[17] = new Object[][] { { 0 }, { 1 }, { 2 }, { 3 } }; // exit arrows: actor 50 action by key
		props[18] = new Object[][] { { "按右软键暂停游戏/走到城门口按方向键出城/在商铺门前按上键进店" } };
		out.writeShort(props.length);
		for (Object[][] table : props) {
			table(out, table == null ? new Object[0][] : table);
		}
		out.writeBoolean(true); // executors split: te_<ID>.bin
		out.writeShort(triggers.size());
		for (int i = 0; i < triggers.size(); i++) {
			out.write(triggers.get(i));
			MakeRes.writeFile("/res/script/te_" + i + ".bin", executors.get(i));
		}
		MakeRes.writeFile("/res/script/script.bin", bytes.toByteArray());
	}

	/**
	 * The missions (trigger type 3 {mission id}, started by 接受任务 in battle preparation), all on
	 * the mission ground, then mission failed (type 4 {9}: the time ran out or the protected NPC
	 * died) and back from a mission (type 6 {0}: the return prompt after the mission end). From
	 * mission 1 on, the companion fights beside the hero, each time in another style (command 35).
	 */
	static void missions() throws IOException {
		int ground = GameRes.GROUND;
		// 0: kill three bandits (object 2) within 40 s
		mission(0, cmd(5, "四十秒内打败三个山贼！"),
				cmd(10, 2, 1, 16, ground, 0), cmd(10, 2, 1, 20, ground, 0), cmd(10, 2, 1, 24, ground, 0),
				cmd(15, 2, 3), cmd(64, 39));
		// 1: the companion, created here, joins; hold out 20 s against endless comers
		mission(1, cmd(31, 1), cmd(25), cmd(26, 2, ground, 3), cmd(35, 1), cmd(5, "鲁智深前来助阵！守住村口二十秒！"),
				cmd(62, 2, 1, 10, ground, -1, 0), cmd(62, 3, 1, 0, ground, -1, 1), cmd(16, 19));
		// 2: the peddler (object 7) must live while the hero and the companion beat two thugs
		mission(2, cmd(31, 1), cmd(26, 2, ground, 3), cmd(35, 3), cmd(66, 7, 6, ground, 80, 3, 3), cmd(65, 7),
				cmd(5, "保护货郎，打退两个恶霸！"), cmd(10, 3, 1, 9, ground, 0), cmd(10, 3, 1, 10, ground, 0),
				cmd(15, 3, 2));
		// 3: kill three stronger thugs within 60 s
		mission(3, cmd(31, 1), cmd(26, 2, ground, 3), cmd(35, 2), cmd(5, "六十秒内打败三个恶霸！"),
				cmd(10, 3, 2, 16, ground, 0), cmd(10, 3, 2, 20, ground, 0), cmd(10, 3, 2, 24, ground, 0),
				cmd(15, 3, 3), cmd(64, 59));
		// 4: hold out 30 s against stronger comers
		mission(4, cmd(31, 1), cmd(26, 2, ground, 3), cmd(35, 0), cmd(5, "守住粮仓三十秒！"),
				cmd(62, 2, 2, 10, ground, -1, 0), cmd(62, 3, 2, 0, ground, -1, 1), cmd(16, 29));
		// 5: the old man (object 4) must live while the hero and the companion beat three bandits
		mission(5, cmd(31, 1), cmd(26, 2, ground, 3), cmd(35, 3), cmd(66, 4, 6, ground, 150, 4, 3), cmd(65, 4),
				cmd(5, "保护老者，打退三个山贼！"), cmd(10, 2, 2, 9, ground, 0), cmd(10, 2, 2, 10, ground, 0),
				cmd(10, 2, 2, 12, ground, 0), cmd(15, 2, 3));
		// mission failed: back to town
		trigger(4, new int[] { 9 }, null,
				cmd(34, GameRes.TOWN, 6, ground),
				cmd(5, "任务失败！"));
		// back from a mission: the fight view closes (and drops the protected NPC)
		trigger(6, new int[] { 0 }, null,
				cmd(31, 0));
	}

	/**
	 * The story: a chapter opens on the first step into its map (chapter()). Chapter 1 is the house
	 * behind the door in town, with a cutscene that ends on a guide arrow to the secret there;
	 * chapters 2 and 3 are the two maps after it; chapter 4 at the pavilion's end brings the
	 * companion, who goes back with the player (played in the hidden mode) while the script waits,
	 * then auto-saves, to continue at 17. Then the starts of the test mode (type 5
	 * {MainCanvas.tIndexs}), each putting the hero on its map.
	 */
	static void story() throws IOException {
		int house = GameRes.HOUSE, room = GameRes.ROOM_GROUND;
		chapter(CHAPTER_1, house, 2, room, 1, "第一章　兄弟重逢。武松回到清河县，去看望哥哥武大郎。",
				cmd(2, 8, 11, room, 2, 0),
				cmd(8, 11, room, 4), // the camera pans to the brother
				cmd(1, 8, 0, "二郎！你可回来了！", 1),
				cmd(6, 0, 0, 2, 40),
				cmd(1, 0, 0, "哥哥，近来可好？", -1),
				cmd(22, 8, 0), // the camera follows him
				cmd(0, 8, 0, 4, room, 2),
				cmd(11, 8, 0),
				cmd(40, -1, "武大郎拉着武松的手，说起家中的旧事。", 0),
				cmd(1, 8, 0, "爹娘留下的东西就藏在屋里，你蹲下找找看。", -1),
				cmd(23), // the camera back on the hero
				cmd(21, 8, 0, 3), // he walks out
				cmd(32, 0, 0), // a circle opens on the house again
				cmd(41, 3, 8, 8, room), // the guide arrow at the secret, removed when reached
				cmd(7, 2, 1, 300, 0)); // and the down key over the hero's head
		trigger(2, new int[] { house, 8, room, 3 }, new int[] { CHAPTER_1, 1, GUIDE_REACHED, 0 },
				cmd(42, 8));
		chapter(CHAPTER_2, GameRes.MANSION, 2, room, 2, "第二章　太师府。武松夜入太师府，寻找失踪的兄长。", cmd(32, 1, 0));
		chapter(CHAPTER_3, GameRes.HILL, 2, GameRes.HILL_GROUND, 3, "第三章　上梁山。武松一路追到梁山脚下。", cmd(32, 1, 0));
		int pavilion = GameRes.PAVILION_GROUND;
		chapter(CHAPTER_4, GameRes.PAVILION, 7, pavilion, 4, "第四章　时空梦境。凉亭里，武松与鲁智深重逢。", cmd(32, 1, 0),
				cmd(26, 6, pavilion, 3), cmd(35, 2), cmd(1, 1, 0, "武二郎！随洒家到亭口去！", -1),
				cmd(13, 0, 0, 3, pavilion, 2), // the player walks back, beside the companion (or as him)
				cmd(47, GameRes.PAVILION, 17, -1, CHAPTER_4));
		int[][] starts = { { 2, house, 1, room }, { 4, GameRes.FIELD, 2, GameRes.GROUND }, { 5, GameRes.TOWN, 5, GameRes.LINE },
				{ 9, GameRes.MANSION, 3, room }, { 12, GameRes.HILL, 3, GameRes.HILL_GROUND }, { 15, GameRes.PAVILION, 2, pavilion },
				{ 17, GameRes.PAVILION, 8, pavilion } };
		for (int[] start : starts) {
			trigger(5, new int[] { start[0] }, null, cmd(3, start[1]), cmd(2, 0, start[2], start[3], 3, 0));
		}
		// the step after chapter 4: the companion comes along (a script that pauses hides him when
		// it ends, so he joins in one that does not)
		trigger(2, new int[] { GameRes.PAVILION, 2, pavilion, 2 }, new int[] { CHAPTER_4, 1, COMPANION, 0 },
				cmd(26, 1, pavilion, 3), cmd(35, 2));
	}

	/**
	 * Trigger id, chapter n: on the first step right into tile (x, y) of the map, under a black
	 * screen, the chapter is set and its text rolls (the 0 key skips), then the commands after it
	 * (chapter 1's text lifts the black itself, the others fade in).
	 */
	static void chapter(int id, int map, int x, int y, int n, String text, byte[]... after) throws IOException {
		List<byte[]> c = new ArrayList<byte[]>(Arrays.asList(cmd(61), cmd(33, n), cmd(46, text)));
		c.addAll(Arrays.asList(after));
		trigger(2, new int[] { map, x, y, 3 }, new int[] { id, 0 }, c.toArray(new byte[0][]));
	}

	/**
	 * Mission id: accepted, on the mission ground with the hero at tile 4, its own commands, then
	 * the wait for its goals, the timer stopped, the banner, the mission end and the return prompt.
	 */
	static void mission(int id, byte[]... goal) throws IOException {
		List<byte[]> c = new ArrayList<byte[]>();
		c.add(cmd(38, id));
		c.add(cmd(3, GameRes.MISSION));
		c.add(cmd(2, 0, 4, GameRes.GROUND, 3, 0));
		c.addAll(Arrays.asList(goal));
		c.add(cmd(27));
		c.add(cmd(64, -1));
		c.add(cmd(48, 36));
		c.add(cmd(18, id));
		c.add(cmd(36, GameRes.TOWN, 6, GameRes.GROUND));
		trigger(3, new int[] { id }, null, c.toArray(new byte[0][]));
	}

	/** Parameter formats of the commands (Scene.excute) by command id; unlisted ids take none. */
	static int[][] executionFormats() {
		int[][] f = new int[79][];
		int[][] ints = { {}, { 3, 9, 16, 18, 31, 33, 35, 38, 42, 43, 48, 58, 64, 65, 72, 76 },
				{ 11, 15, 22, 28, 30, 32, 45, 51, 53, 57, 73 }, { 8, 19, 21, 26, 34, 36, 39, 74, 77 }, { 6, 7, 41, 47 },
				{ 0, 2, 10, 13, 55 }, { 4, 20, 37, 62, 63, 66 } };
		for (int n = 1; n < ints.length; n++) {
			for (int id : ints[n]) {
				f[id] = new int[n];
			}
		}
		f[1] = new int[] { I, I, S, I };
		f[5] = f[46] = f[56] = new int[] { S };
		f[40] = new int[] { I, S, I };
		f[78] = new int[] { S, I, I, I };
		for (int i = 0; i < f.length; i++) {
			if (f[i] == null) {
				f[i] = new int[0];
			}
		}
		return f;
	}

	static void formats(DataOutputStream out, int[][] formats) throws IOException {
		out.writeShort(formats.length);
		for (int[] f : formats) {
			out.writeShort(f.length);
			for (int code : f) {
				out.writeByte(code);
			}
		}
	}

	/** A property table: column codes from the first row (Integer 0, String 1), then the rows. */
	static void table(DataOutputStream out, Object[][] rows) throws IOException {
		Object[] first = rows.length > 0 ? rows[0] : new Object[0];
		out.writeShort(first.length);
		for (Object v : first) {
			out.writeByte(v instanceof String ? S : I);
		}
		out.writeShort(rows.length);
		for (Object[] row : rows) {
			values(out, row);
		}
	}

	static void values(DataOutputStream out, Object[] values) throws IOException {
		for (Object v : values) {
			if (v instanceof String) {
				out.writeUTF((String) v);
			} else {
				out.writeInt((Integer) v);
			}
		}
	}

	/** A sentence: function id, then its parameters. */
	static byte[] cmd(int id, Object... params) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(id);
		values(out, params);
		return bytes.toByteArray();
	}

	/**
	 * A trigger that fires on type {params}, if the conditions {trigger id, count, ...} all hold
	 * (null: always), and runs the commands as one block.
	 */
	static void trigger(int type, int[] params, int[] condition, byte[]... commands) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBoolean(false); // loaded when it first fires
		out.writeShort(1);
		out.writeShort(type);
		for (int p : params) {
			out.writeInt(p);
		}
		int conditions = condition == null ? 0 : condition.length / 2;
		out.writeShort(conditions);
		for (int i = 0; i < conditions; i++) {
			out.write(cmd(0, condition[2 * i], condition[2 * i + 1]));
		}
		triggers.add(bytes.toByteArray());
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeShort(1); // one block
		out.writeShort(0); // no block conditions
		out.writeShort(commands.length);
		for (byte[] c : commands) {
			out.write(c);
		}
		executors.add(bytes.toByteArray());
	}
}
