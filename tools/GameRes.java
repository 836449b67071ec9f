import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The play resources: the animation /res/ks/ks.bin, the maps and the game view images.
 *
 * Actors of ks.bin (art faces left; the game mirrors it): 0 hero, 1 companion, 2..13 enemy types
 * (2 and 8 fight now), 14..19 NPCs (16, 17, 19 stand in town), 20..22 projectiles, 23 effects,
 * 24 script object, 25 hit spark, 26..43 map objects (40 book, 41 barrel, 42 crate, 43 ice
 * ball), 44 equipment icons, 45 instant drops, 46 bag drops (one action per item id), 47 emotes,
 * 48 HUD, 49 talk box, 50 arrows and guides.
 *
 * Maps (16 px tiles, 18 rows, actors stand on row 15, the floor line is row 11): 1 the town,
 * 3 the field. Their exits are in /data/smap.bin. Map 2 (MISSION) is the mission ground, reached
 * only by the mission scripts. The story maps have 30 px tiles (Hero.hiddenPos names the centres
 * of their secret tiles): 0 the house, behind a door in town, then 4, 8 and 10 one after another;
 * 8 and 10 scroll over the far layer 9 (Scene.initSceneRes).
 */
public class GameRes {

	static final int TOWN = 1, FIELD = 3, GROUND = 15, LINE = 11;
	static final int MISSION = 2;
	static final int HOUSE = 0, MANSION = 4, HILL = 8, PAVILION = 10, FAR = 9;
	/** The rows actors stand on in the story maps. */
	static final int ROOM_GROUND = 5, HILL_GROUND = 10, PAVILION_GROUND = 7;

	static void write() throws IOException {
		animation();
		maps();
		int[][] gimgs = { { 77, 9 }, { 12, 30 }, { 150, 20 }, { 30, 15 }, { 143, 14 }, { 24, 8 }, { 12, 12 },
				{ 20, 6 }, { 6, 6 }, { 6, 6 }, { 6, 6 }, { 6, 6 }, { 12, 30 }, { 12, 30 }, { 12, 30 }, { 12, 30 },
				{ 40, 16 }, { 40, 16 }, { 58, 169 }, { 77, 12 } };
		for (int i = 0; i < gimgs.length; i++) {
			MakeRes.dat("/res/gimgs/g" + i, gimgs[i][0], gimgs[i][1], 0x404040 + i * 0x0A0208);
		}
	}

	static void animation() throws IOException {
		Anim ani = new Anim();
		// hero: combo 26-28, close move 8, air attack 6, jump attack 23-25; special 9 hits both sides
		fighter(ani, 0x2040C0, 20, 40, 35, new int[] { 6, 8, 23, 24, 25, 26, 27, 28 }, 9);
		fighter(ani, 0x207040, 20, 40, 35, new int[] { 22, 23, 24, 25 }, -1);
		int[] enemyColors = { 0x902020, 0xA06000, 0x905050, 0x700070, 0x607000, 0x804020, 0x5020A0, 0x206060, 0x906090,
				0x404040, 0xA04060, 0x608020 };
		for (int id = 2; id <= 13; id++) {
			// enemies strike on actions 10 and 12 (status 14)
			fighter(ani, enemyColors[id - 2], 20, 36, 25, new int[] { 10, 12 }, -1);
		}
		for (int id = 14; id <= 19; id++) {
			fighter(ani, 0x806000 + id * 0x0A0C, 18, 38, 25, new int[0], -1);
		}
		for (int id = 20; id <= 22; id++) {
			Anim.Actor a = ani.actor();
			int f = a.base(new int[] { ani.rect(0xF07000, 12, 6), 0, -12 }, new int[] { ani.box(2, 12, 6), 0, -12 });
			a.actionsUpTo(4, f);
		}
		effect(ani, 0xF0F000, 7, 3); // 23
		effect(ani, 0x60607F, 10, 1); // 24
		effect(ani, 0xFF7F00, 3, 2); // 25
		for (int id = 26; id <= 43; id++) {
			Anim.Actor a = ani.actor();
			int w = id == 43 ? 24 : 16;
			int[] body = { ani.rect(0x704010 + (id - 26) * 0x060200, w, w), 0, 8 - w / 2 };
			int f = a.base(body, new int[] { ani.box(3, w, w), 0, 8 - w / 2 });
			int hit = a.base(body, new int[] { ani.box(2, w + 8, w), 0, 8 - w / 2 });
			// 0 standing; 1 opening; 2 flying (hits enemies); 3 falling apart
			a.action(1, f).action(2, f, f, f).action(1, hit).action(2, f, f);
		}
		icons(ani, 0x00507F, 4, 12); // 44
		icons(ani, 0x20A020, 21, 10); // 45
		icons(ani, 0xA07F20, 18, 10); // 46
		icons(ani, 0xFFFFFF, 12, 8); // 47
		Anim.Actor hud = ani.actor(); // 48, placed at (120, 161)
		int panel = ani.rect(0x202030, 240, 50);
		int hudFrame = hud.base(new int[] { panel, 0, 134 }, new int[] { ani.box(4, 100, 3), -30, 138 },
				new int[] { ani.box(5, 100, 6), -30, 122 }, new int[] { ani.box(6, 100, 4), -30, 131 },
				new int[] { ani.box(7, 12, 30), 36, 130 }, new int[] { ani.box(8, 60, 6), 80, 122 },
				new int[] { ani.box(9, 60, 4), 80, 131 }, new int[] { ani.box(10, 14, 9), -103, 123 },
				new int[] { ani.box(11, 14, 9), 103, 123 });
		int bossBar = hud.base(new int[] { ani.box(4, 100, 6), -60, 8 });
		hud.action(1, hudFrame).action(1, hudFrame).action(1, hudFrame).action(1, bossBar);
		Anim.Actor talk = ani.actor(); // 49, drawn with (0,0) at the screen centre
		int board = ani.rect(0x30305A, 236, 96);
		for (int i = 0; i < 9; i++) {
			talk.action(1, talk.base(new int[] { board, 0, 108 }, new int[] { ani.rect(0x705020 + i * 0x140A14, 24, 24), -100, 76 },
					new int[] { ani.box(4, 216, 64), 0, 124 }, new int[] { ani.box(5, 120, 18), -20, 70 }));
		}
		icons(ani, 0xFFFF00, 17, 8); // 50
		ani.write("ks");
	}

	/** A fighter: body and hurt box 3 in every frame; attack box 2 in one frame of each attack. */
	static void fighter(Anim ani, int rgb, int w, int h, int actions, int[] attacks, int special) {
		Anim.Actor a = ani.actor();
		int[] body = { ani.rect(rgb, w, h), 0, 8 - h / 2 };
		int[] hurt = { ani.box(3, w, h), 0, 8 - h / 2 };
		int stand = a.base(body, hurt);
		// the strike shows its blade, the special a flash as wide as its reach
		int[] blade = { ani.rect(0xE0E0E0, 28, 4), -w / 2 - 12, 2 - h / 2 };
		int strike = a.base(body, hurt, blade, new int[] { ani.box(2, 28, h - 8), -w / 2 - 12, 8 - h / 2 });
		int swing = a.base(body, hurt, blade);
		int wide = a.base(new int[] { ani.rect(0xF0E060, 96, 8), 0, 8 - h / 2 }, body, hurt,
				new int[] { ani.box(2, 96, h), 0, 8 - h / 2 });
		for (int i = 0; i < actions; i++) {
			if (i == special) {
				a.action(2, wide, stand, stand);
			} else if (contains(attacks, i)) {
				a.action(1, stand, strike, swing, swing, stand);
			} else {
				// action 3, thrown up, holds its last frame each tick while it waits for the frame's
				// end (aiStatus 10 after a fall), so it takes delay 1
				a.action(i == 3 ? 1 : 2, stand);
			}
		}
	}

	static boolean contains(int[] list, int v) {
		for (int x : list) {
			if (x == v) {
				return true;
			}
		}
		return false;
	}

	/** An effect: small flashes of frames frames each. */
	static void effect(Anim ani, int rgb, int actions, int frames) {
		Anim.Actor a = ani.actor();
		int f = a.base(new int[] { ani.rect(rgb, 10, 10), 0, -16 });
		for (int i = 0; i < actions; i++) {
			int[] bases = new int[frames];
			java.util.Arrays.fill(bases, f);
			a.action(1, bases);
		}
	}

	/** Icons: one small square per action, each a colour of its own. */
	static void icons(Anim ani, int rgb, int actions, int size) {
		Anim.Actor a = ani.actor();
		for (int i = 0; i < actions; i++) {
			a.action(1, a.base(new int[] { ani.rect(rgb ^ (i * 0x1D0B27 & 0x7F7F7F), size, size), 0, 0 }));
		}
	}

	// map tiles (style clips 1..5): ground, floor line, wall, door, grass
	static final int G = 1, L = 2, WALL = 3, DOOR = 4;

	static void maps() throws IOException {
		MakeRes.writeFile("/res/ks/mapImgsDic.bin", new byte[] { 0, 0 });
		style(0, 16, 0x5A3A10, 0x7F5010, 0x806050, 0x502010);
		style(1, 16, 0x3A5A10, 0x6F5010, 0x405030, 0x302010);
		style(2, 30, 0x4A3A20, 0x7F5010, 0x705848, 0x502010);
		style(3, 30, 0x304838, 0x405848, 0x2A3A50, 0x203040);
		style(4, 30, 0x3A3A3A, 0x7F5010, 0x8A7040, 0x502010);
		byte[][] phy = new byte[40][18], bg = new byte[40][18];
		floor(phy, bg, 4, 12);
		block(bg, 18, 10, 23, GROUND, WALL); // the shop
		block(bg, 20, 13, 21, GROUND, DOOR);
		block(bg, 2, 12, 3, GROUND, WALL);
		block(bg, 30, 11, 34, GROUND, WALL); // the house, its door at 32
		block(bg, 32, 13, 32, GROUND, DOOR);
		map(TOWN, 0x60A0E0, 16, 0, phy, bg, null);
		phy = new byte[48][18];
		bg = new byte[48][18];
		floor(phy, bg, 20, 30);
		// map objects: a crate and a barrel, alive, action 0
		map(FIELD, 0x70B0D0, 16, 1, phy, bg, new int[][] { { 11, GROUND, 42 }, { 33, GROUND, 41 } });
		// the mission ground: no exits, a short floor line in the middle
		phy = new byte[30][18];
		bg = new byte[30][18];
		floor(phy, bg, 11, 18);
		map(MISSION, 0x90A8B8, 16, 1, phy, bg, null);
		room(HOUSE, 12, 9, ROOM_GROUND, 2, true);
		room(MANSION, 12, 9, ROOM_GROUND, 4, true);
		room(HILL, 10, 12, HILL_GROUND, 2, false);
		room(PAVILION, 10, 10, PAVILION_GROUND, 2, false);
		// the far layer: hills in its lower half; its physical grid (empty) is skipped when loaded
		bg = new byte[10][10];
		block(bg, 0, 5, 9, 9, WALL);
		map(FAR, 0, 30, 3, new byte[10][10], bg, null);
	}

	/** A story map of a style: the ground under row ground, walls above it indoors, open sky outdoors. */
	static void room(int n, int cols, int rows, int ground, int style, boolean indoor) throws IOException {
		byte[][] phy = new byte[cols][rows], bg = new byte[cols][rows];
		for (int x = 0; x < cols; x++) {
			phy[x][ground] = 1;
		}
		block(bg, 0, ground + 1, cols - 1, rows - 1, G);
		if (indoor) {
			block(bg, 0, 1, cols - 1, ground, WALL);
		}
		map(n, indoor ? 0x302018 : 0x80B0E0, 30, style, phy, bg, null);
	}

	/** Ground under row GROUND, and a floor line (pass type 3) on row LINE from x0 to x1. */
	static void floor(byte[][] phy, byte[][] bg, int x0, int x1) {
		for (int x = 0; x < phy.length; x++) {
			phy[x][GROUND] = 1;
			bg[x][GROUND + 1] = bg[x][GROUND + 2] = G;
			if (x >= x0 && x <= x1) {
				phy[x][LINE] = 3;
				bg[x][LINE + 1] = L;
			}
		}
	}

	static void block(byte[][] bg, int x0, int y0, int x1, int y1, int tile) {
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				bg[x][y] = (byte) tile;
			}
		}
	}

	/** /res/ks/mapStyle_<n>.bin: one plain colour per tile value, for tiles of size px. */
	static void style(int n, int size, int ground, int line, int wall, int door) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[][] clips = { { ground, size }, { line, 4 }, { wall, size }, { door, size } };
		out.writeShort(clips.length);
		for (int[] c : clips) {
			out.writeShort(6666);
			out.writeShort(c[0] >> 16);
			out.writeShort(c[0] & 0x7FFF);
			out.writeShort(size);
			out.writeShort(c[1]);
			out.writeByte(0);
		}
		MakeRes.writeFile("/res/ks/mapStyle_" + n + ".bin", bytes.toByteArray());
	}

	/**
	 * /res/ks/map_<n>.bin with tiles of size px: grids column by column (phy may be null: no
	 * physical grid), then the map objects {col, row, actor}.
	 */
	static void map(int n, int color, int size, int style, byte[][] phy, byte[][] bg, int[][] items) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(color);
		out.writeShort(style);
		out.writeShort(size);
		out.writeShort(size);
		out.writeShort(bg.length);
		out.writeShort(bg[0].length);
		out.writeByte((phy == null ? 0x06 : 0x07) | (items == null ? 0 : 0x20));
		for (byte[][] grid : new byte[][][] { phy, bg, new byte[bg.length][bg[0].length] }) {
			for (byte[] column : grid == null ? new byte[0][] : grid) {
				out.write(column);
			}
		}
		if (items != null) {
			out.writeShort(items.length);
			for (int[] it : items) {
				out.writeByte(it[0]);
				out.writeByte(it[1]);
				out.writeShort(it[2]);
				out.writeShort(0); // type
				out.writeShort(0); // action
				out.writeShort(0); // frame
				out.writeByte(1); // alive
			}
		}
		MakeRes.writeFile("/res/ks/map_" + n + ".bin", bytes.toByteArray());
	}
}
