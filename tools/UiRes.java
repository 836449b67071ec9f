import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main menu's resources: the UI animation /res/ks/ui.bin, its images and the music. The ids
 * follow ks/KS_UI_240X320: actor 0 the pages (actions 0-21), 1 the main-menu cover, 2 the prompt
 * box, 3 the arrow, 4 the cursor (actions 0-27). Coordinates are from the screen centre; the code
 * reads the text areas from logic boxes 4 and up of the frame it shows.
 */
public class UiRes {

	static final int BG = 0x1c2838, PANEL = 0x304060, LIT = 0x8a6a20, WHITE = 0xffffff, STRIP = 0xd8c890,
			YELLOW = 0xffd040, TAN = 0xc0b080;

	static Anim a = new Anim();

	static void write() throws IOException {
		// the images that KS_UI_240X320 names; only fm (2), the cover, is drawn
		for (String name : new String[] { "ui1", "zt", "fm", "GZ", "GZ1", "GZ2" }) {
			a.image(name);
			MakeRes.dat("/res/imgs/" + name, name.equals("fm") ? 240 : 8, name.equals("fm") ? 320 : 8, 0x203048);
		}
		pages();
		Anim.Actor cover = a.actor(); // the cover is image 2, which the quit prompt draws again
		cover.action(1, cover.base(new int[] { a.clip(2, 0, 0, 240, 320), 0, 0 }, box(4, -100, 110, 200, 28)));
		Anim.Actor prompt = a.actor();
		int p = prompt.base(rect(TAN, -100, -40, 200, 80), box(4, -90, -32, 180, 64));
		prompt.action(1, p).action(1, p);
		Anim.Actor arrow = a.actor();
		int r = arrow.base(rect(YELLOW, -3, -6, 6, 12));
		arrow.action(1, r).action(1, r);
		cursor();
		a.write("ui");
		for (int i = 0; i <= 5; i++) {
			MakeRes.writeFile("/sounds/" + i + ".dat", MakeRes.silentMidi());
		}
	}

	/** Actor 0: the game and system menus, then one page per action. */
	static void pages() {
		Anim.Actor ui = a.actor();
		String[] game = { "继续游戏", "装备", "随身商店", "成就", "系统菜单" };
		String[] sys = { "保存", "游戏设置", "帮助", "返回主菜单" };
		for (int i = 0; i < game.length; i++) {
			ui.action(1, ui.base(menu(game, i)));
		}
		for (int i = 0; i < sys.length; i++) {
			ui.action(1, ui.base(menu(sys, i)));
		}
		// 9 存档: the two save slots
		ui.action(1, ui.base(page("存档", rect(PANEL, -104, -44, 208, 24), rect(PANEL, -104, 16, 208, 24),
				box(4, -100, -40, 200, 16), box(5, -100, 20, 200, 16))));
		// 10 装备: box 5 the three rows, 6 the text, 7-12 the numbers, 13 the silver
		String[] stats = { "等级", "攻击", "防御", "生命", "暴击", "重击" };
		List<int[]> equip = new ArrayList<int[]>(Arrays.asList(box(4, -110, 104, 220, 28), box(5, -50, -132, 160, 60),
				text("武器", WHITE, -90, -124), text("防具", WHITE, -90, -104), text("太极密宗", WHITE, -90, -84),
				box(6, -110, -8, 220, 70), text("银两", WHITE, -90, 84), box(13, -60, 80, 60, 10)));
		for (int i = 0; i < stats.length; i++) {
			equip.add(text(stats[i], WHITE, i % 2 * 120 - 90, i / 2 * 16 - 56));
			equip.add(box(7 + i, i % 2 * 120 - 60, i / 2 * 16 - 60, 50, 10));
		}
		ui.action(1, ui.base(page("装备", equip.toArray(new int[0][]))));
		// 11 成就: box 4 the 2x3 names, 5 and 6 the texts
		ui.action(1, ui.base(page("成就", box(4, -108, -130, 216, 60), box(5, -108, -50, 216, 56),
				box(6, -108, 20, 216, 56))));
		// 12 接任务列表: box 4 five rows of 28
		ui.action(1, ui.base(page("接任务列表", box(4, -100, -110, 200, 140), box(5, -100, 40, 200, 56),
				box(6, -100, 100, 200, 16), box(7, -100, 120, 200, 16))));
		// 13 任务信息页面: box 4 the title, 5 the text or loot, 6 the reward, 7 the last line
		ui.action(1, ui.base(page(null, box(4, -100, -140, 200, 16), box(5, -100, -116, 200, 112),
				box(6, -100, 8, 200, 28), box(7, -100, 44, 200, 16))));
		// 14 战斗准备页面: box 4 the title, 5 the gear, 6 the technique; the three items
		ui.action(1, ui.base(page(null, box(4, -100, -140, 200, 16), box(5, -100, -110, 200, 28),
				box(6, -100, -74, 200, 16), box(7, -100, 80, 200, 16), text(PREP[0], WHITE, 0, -30),
				text(PREP[1], WHITE, 0, 0), text(PREP[2], WHITE, 0, 30))));
		// 15 主线任务完成 and 16 获得成就提示 over the game view
		ui.action(1, ui.base(rect(PANEL, -80, -20, 160, 40), text("主线任务完成", YELLOW, 0, 0)));
		ui.action(1, ui.base(rect(PANEL, -60, -90, 120, 24), text("获得成就", YELLOW, 0, -78)));
		// 17 随身商店: the tabs, box 4 four rows of 28, 5 the silver, 6 the text
		ui.action(1, ui.base(page("随身商店", text(TABS[0], WHITE, -85, -124), text(TABS[1], WHITE, -30, -124),
				box(4, -110, -110, 220, 112), box(6, -110, 16, 220, 56), text("银两", WHITE, -60, 104),
				box(5, -40, 100, 60, 10))));
		// 18 文字页面: a light strip under the title the code draws in black at the top
		ui.action(1, ui.base(rect(BG, -120, -160, 240, 320), rect(STRIP, -120, -160, 240, 24)));
		// 19 空白页面: box 4 the rolling story text; 20 读取中 over the black the code fills; 21 音乐页面
		ui.action(1, ui.base(page(null, box(4, -100, -40, 200, 64))));
		ui.action(1, ui.base(text("读取中", WHITE, 0, 130)));
		ui.action(1, ui.base(page(null, text("是", WHITE, -108, 150), text("否", WHITE, 108, 150))));
	}

	static final String[] PREP = { "装备", "随身商店", "接受任务" }, TABS = { "武器", "防具", "鲁大补丸", "购买金币" },
			MAIN = { "开始游戏", "继续游戏", "设置", "帮助", "关于", "更多游戏", "退出游戏" };

	/** Actor 4: the cursor over the rows and items of the pages. */
	static void cursor() {
		Anim.Actor c = a.actor();
		for (int i = 0; i < 5; i++) { // the mission rows
			c.action(1, c.base(rect(LIT, -100, -108 + i * 28, 200, 24)));
		}
		for (int i = 0; i < PREP.length; i++) {
			c.action(1, c.base(lit(PREP[i], 0, -30 + i * 30, 100)));
		}
		for (String label : MAIN) {
			c.action(1, c.base(lit(label, 0, 120, 120, text("<", YELLOW, -76, 120), text(">", YELLOW, 76, 120))));
		}
		for (int i = 0; i < 3; i++) { // the equipment rows
			c.action(1, c.base(rect(LIT, -50, -132 + i * 20, 160, 20)));
		}
		for (int i = 0; i < TABS.length; i++) {
			c.action(1, c.base(lit(TABS[i], -85 + i * 55, -124, 52)));
		}
		for (int i = 0; i < 6; i++) { // the achievements, 3 a row
			c.action(1, c.base(rect(LIT, -108 + i % 3 * 72, i < 3 ? -131 : -86, 72, 18)));
		}
	}

	/** A menu panel of labels, the chosen one lit. */
	static int[][] menu(String[] labels, int chosen) {
		int top = -(labels.length * 24 + 16) / 2;
		int[][] parts = new int[labels.length + 2][];
		parts[0] = rect(PANEL, -64, top, 128, labels.length * 24 + 16);
		parts[1] = rect(LIT, -56, top + 10 + chosen * 24, 112, 20);
		for (int i = 0; i < labels.length; i++) {
			parts[i + 2] = text(labels[i], WHITE, 0, top + 20 + i * 24);
		}
		return parts;
	}

	/** A full page: the background, a title at the top if any, then the parts. */
	static int[][] page(String title, int[]... parts) {
		List<int[]> all = new ArrayList<int[]>();
		all.add(rect(BG, -120, -160, 240, 320));
		if (title != null) {
			all.add(text(title, YELLOW, 0, -148));
		}
		all.addAll(Arrays.asList(parts));
		return all.toArray(new int[0][]);
	}

	/** A lit label centred at x, y, then more parts. */
	static int[][] lit(String label, int x, int y, int width, int[]... more) {
		List<int[]> all = new ArrayList<int[]>(Arrays.asList(rect(LIT, x - width / 2, y - 10, width, 20),
				text(label, WHITE, x, y)));
		all.addAll(Arrays.asList(more));
		return all.toArray(new int[0][]);
	}

	static int[] rect(int rgb, int left, int top, int width, int height) {
		return new int[] { a.rect(rgb, width, height), left + width / 2, top + height / 2 };
	}

	static int[] box(int id, int left, int top, int width, int height) {
		return new int[] { a.box(id, width, height), left + width / 2, top + height / 2 };
	}

	static int[] text(String text, int rgb, int x, int y) {
		return new int[] { a.text(text, rgb), x, y };
	}
}
