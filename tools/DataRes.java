import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The data tables under /data. Names and texts are UTF-16 chars; texts are cut by cumulative end
 * byte offsets. Rows are positional: actorData rows 3t..3t+2 are hp, attack and defence of actor
 * type t by level; equipment rows 0/1 are the starting weapon/armour; npc rows are placed NPCs.
 */
public class DataRes {

	static final int LEVELS = 60;

	static void write() throws IOException {
		// data.bin: actorData (hero 0, companion 1, enemy types 2..13), then expData
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[][] base = { { 200, 20, 6 }, { 160, 16, 5 }, { 120, 14, 2 }, { 60, 14, 3 }, { 60, 14, 3 }, { 300, 20, 6 },
				{ 300, 20, 6 }, { 300, 20, 6 }, { 160, 18, 4 }, { 60, 14, 3 }, { 300, 20, 6 }, { 60, 14, 3 },
				{ 60, 14, 3 }, { 60, 14, 3 } };
		out.writeShort(base.length * 3);
		out.writeShort(LEVELS);
		for (int[] b : base) {
			for (int stat = 0; stat < 3; stat++) {
				for (int lv = 0; lv < LEVELS; lv++) {
					out.writeShort(b[stat] + lv * b[stat] / 10);
				}
			}
		}
		out.writeInt(3);
		for (int row = 0; row < 3; row++) {
			// 0 hero (stored /10: 30 exp to level 2), 1 companion (two kills from level 2 to 3), 2 exp
			// for a kill by enemy level
			out.writeInt(LEVELS);
			for (int lv = 0; lv < LEVELS; lv++) {
				out.writeInt(row == 0 ? 3 * lv : row == 1 ? 15 * lv : 15 + 5 * lv);
			}
		}
		MakeRes.writeFile("/data/data.bin", bytes.toByteArray());

		// equip.bin: {tier, type 0 weapon/1 armour, price/10, sell price, attack, defence, hp, crit %, thump}
		String[] equipNames = { "木棍", "布衣", "朴刀", "皮甲", "钢刀", "铁甲", "宝刀", "锁子甲", "青龙刀", "金甲", "戒刀", "僧衣" };
		String[] equipTxts = { "寻常木棍。", "粗布衣裳。", "锋利的朴刀。", "结实的皮甲。", "百炼钢刀。", "厚重铁甲。", "削铁如泥。",
				"环环相扣。", "刀身有青龙纹。", "金光闪闪。", "行者之刀。", "行者之衣。" };
		short[][] equip = new short[equipNames.length][];
		for (int i = 0; i < equip.length; i++) {
			int tier = i / 2;
			boolean sold = tier >= 1 && tier <= 4;
			equip[i] = new short[] { (short) (tier + 1), (short) (i % 2), (short) (sold ? 50 * tier : 0), (short) (250 * tier),
					(short) (i % 2 == 0 ? 5 + 8 * tier : 0), (short) (i % 2 == 1 ? 2 + 4 * tier : 0),
					(short) (i % 2 == 1 ? 20 * tier : 0), (short) (i % 2 == 0 ? tier : 0), (short) (i % 2 == 0 ? 4 * tier : 0) };
		}
		table("/data/equip.bin", equipNames, equip, offsets(equipTxts, 0));
		texts("/data/equip_txt.bin", equipTxts);

		// item.bin: loot {sale price, -, lowest and highest enemy level that drops it}
		String[] itemNames = { "铜钱串", "山贼令牌", "药草", "虎骨" };
		String[] itemTxts = { "一串铜钱。", "山贼的腰牌。", "可以卖给药铺。", "珍贵的虎骨。" };
		table("/data/item.bin", itemNames, new short[][] { { 20, 0, 1, 60 }, { 40, 0, 1, 60 }, { 30, 0, 1, 60 }, { 100, 0, 2, 60 } },
				offsets(itemTxts, 0));
		texts("/data/item_txt.bin", itemTxts);

		// mission.bin: names, conditions (trigger id, count), text offset, offsets, texts
		String[] missionNames = { "剿灭山贼", "坚守村口", "护送货郎", "夜捉恶霸", "死守粮仓", "保护老者" };
		String[] missionTxts = { "四十秒内打败村口的三个山贼。", "和鲁智深一起守住村口二十秒。", "保护货郎，打退两个恶霸。", "六十秒内打败三个恶霸。",
				"守住粮仓三十秒。", "保护老者，打退三个山贼。" };
		// mission 0 opens with the new game, each next one once the one before it is done (its
		// trigger, ScriptRes.MISSION_0 + id, has run to the end)
		short[][] conditions = new short[missionNames.length][];
		for (int m = 0; m < conditions.length; m++) {
			conditions[m] = new short[] { (short) (m == 0 ? ScriptRes.NEW_GAME : ScriptRes.MISSION_0 + m - 1), 1 };
		}
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		chars(out, missionNames);
		out.writeShort(conditions.length);
		for (short[] c : conditions) {
			shorts(out, c);
		}
		int txtOffset = out.size() + 2 + 2 + 2 * missionTxts.length;
		out.writeShort(txtOffset);
		shorts(out, offsets(missionTxts, txtOffset));
		for (String s : missionTxts) {
			out.writeChars(s);
		}
		MakeRes.writeFile("/data/mission.bin", bytes.toByteArray());

		// npc.bin: {map, script object (property table 0 row), chapter, tile x, tile y}; the 捕头, the
		// mission NPC, stands at the town's west end, off the way to the gate, in every chapter
		String[] npcNames = { "老者", "小贩", "捕头", "捕头", "捕头", "捕头" };
		String duty = "山贼越来越多了。/衙门里有几件差事，你可愿相助？";
		String[] npcTalks = { "年轻人，城外山贼横行。/出城往右走，多加小心。/打不过就回城歇歇。", "客官，商铺就在前面。/上好的刀甲，门前按上键进店。",
				duty, duty, duty, duty };
		short[][] npcs = { { GameRes.TOWN, 4, 1, 8, GameRes.GROUND }, { GameRes.TOWN, 5, 1, 15, GameRes.GROUND }, null, null, null, null };
		for (int chapter = 1; chapter <= 4; chapter++) {
			npcs[chapter + 1] = new short[] { GameRes.TOWN, 6, (short) chapter, 2, GameRes.GROUND };
		}
		table("/data/npc.bin", npcNames, npcs, offsets(npcTalks, 0));
		texts("/data/npc_talk.bin", npcTalks);

		// smap.bin: exits {map, tile x, tile y, key 0 up/1 down/2 left/3 right, target map or -1 shop,
		// arrival tile x, y}; then the mission return points (none)
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		final int room = GameRes.ROOM_GROUND, hill = GameRes.HILL_GROUND, pavilion = GameRes.PAVILION_GROUND;
		invar(out, new short[][] { { GameRes.TOWN, 38, GameRes.GROUND, 3, GameRes.FIELD, 2, GameRes.GROUND },
				{ GameRes.TOWN, 20, GameRes.GROUND, 0, -1, 0, 0 }, { GameRes.FIELD, 1, GameRes.GROUND, 2, GameRes.TOWN, 37, GameRes.GROUND },
				// the story maps: the house door in town, then house, mansion, hill and pavilion in a row
				{ GameRes.TOWN, 32, GameRes.GROUND, 0, GameRes.HOUSE, 1, room }, { GameRes.HOUSE, 1, room, 2, GameRes.TOWN, 32, GameRes.GROUND },
				{ GameRes.HOUSE, 10, room, 3, GameRes.MANSION, 1, room }, { GameRes.MANSION, 1, room, 2, GameRes.HOUSE, 10, room },
				{ GameRes.MANSION, 10, room, 3, GameRes.HILL, 1, hill }, { GameRes.HILL, 1, hill, 2, GameRes.MANSION, 10, room },
				{ GameRes.HILL, 8, hill, 3, GameRes.PAVILION, 1, pavilion }, { GameRes.PAVILION, 1, pavilion, 2, GameRes.HILL, 8, hill } });
		out.writeShort(0);
		MakeRes.writeFile("/data/smap.bin", bytes.toByteArray());

		// lc.bin (hero) and lzs.bin (companion): level thresholds; row 5 mp recovery, row 6 speed
		short[][] levels = { { 1 }, { 1 }, { 1 }, { 1 }, { 1 }, { 1, 5, 10 }, { 1 } };
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeShort(levels.length);
		for (short[] row : levels) {
			shorts(out, row);
		}
		MakeRes.writeFile("/data/lc.bin", bytes.toByteArray());
		MakeRes.writeFile("/data/lzs.bin", bytes.toByteArray());
	}

	/** Names (readVarChar), a rectangular table (readInvarShort), the text offsets (readArrayShort). */
	static void table(String path, String[] names, short[][] rows, short[] txtOffsets) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		chars(out, names);
		invar(out, rows);
		shorts(out, txtOffsets);
		MakeRes.writeFile(path, bytes.toByteArray());
	}

	static void chars(DataOutputStream out, String[] names) throws IOException {
		out.writeShort(names.length);
		for (String s : names) {
			out.writeShort(s.length());
			out.writeChars(s);
		}
	}

	static void invar(DataOutputStream out, short[][] rows) throws IOException {
		out.writeShort(rows.length);
		out.writeShort(rows[0].length);
		for (short[] row : rows) {
			for (short v : row) {
				out.writeShort(v);
			}
		}
	}

	static void shorts(DataOutputStream out, short[] values) throws IOException {
		out.writeShort(values.length);
		for (short v : values) {
			out.writeShort(v);
		}
	}

	/** Cumulative end byte offsets of the texts, from start. */
	static short[] offsets(String[] texts, int start) {
		short[] ends = new short[texts.length];
		for (int i = 0; i < texts.length; i++) {
			start += 2 * texts[i].length();
			ends[i] = (short) start;
		}
		return ends;
	}

	static void texts(String path, String[] texts) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (String s : texts) {
			out.writeChars(s);
		}
		MakeRes.writeFile(path, bytes.toByteArray());
	}
}
