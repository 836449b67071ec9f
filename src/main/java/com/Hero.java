/*
 * Models the player hero: its stats, combo counters, equipment lists, timed items, mission
 * conditions, achievements and the state machine behind its actions. Each frame controlHero turns
 * MainCanvas key flags into a status change. heroLogic then runs AI_Hero (regeneration, timers and
 * the per-status animation and motion), then logic (script-driven, idle and auto-move statuses
 * plus camera limits), and finally refreshes the box flags. drawHero renders the hero together
 * with its effect actors. status and stepStatus are shared by controlHero and AI_Hero, and much of
 * the state is read and written through Scene and MainCanvas statics.
 */
package com;

import d2.Actor;
import d2.Animation;
import d2.Map;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import script.ScriptsManager;

import util.GE;

public class Hero extends MyActor {
	public Actor effActor;
	public Actor defActor;
	public Actor def1Actor;
	public final byte BHITCOUNT_倒地 = 3;
	public final byte MP_MAX = 100;
	public final short cirRangeW = (short) (3 * Map.tileWidth);
	public final short cirRangeH = (short) (2 * Map.tileHeight);
	/**
	 * When curCirEnemyNum reaches this count, pressing OK in controlHero selects attack type 1
	 * instead of 0.
	 */
	public final byte cirEnemyNum = 3;
	public byte curCirEnemyNum;
	public final byte MP_大必杀 = MP_MAX;
	public final byte MP_小必杀 = MP_MAX / 2;
	/**
	 * HITVX and HITVY reset hitXV and hitYV at the start of a knockback arc. hitYG is subtracted
	 * from hitYV each airborne frame, and hitYV is clamped at -HITVY, so the vertical steps run
	 * 16, 8, 0, -8, -16, -16.
	 */
	public final byte HITVX = 18;
	public final byte HITVY = 16;
	public final byte hitYG = 8;
	public final byte atkWait = 4;
	public byte hitXV = 18;
	public byte hitYV = 16;
	/**
	 * Used in two ways by drawHero. For effect action 2 it counts frames before a finished effect
	 * is shown again; for the other effect actions it holds a 0/1 phase flag.
	 */
	public int effWait;
	/** 连击数 */
	public short continueAtkNum;
	public short preContinueAtkNum;
	/**
	 * AI_Hero increments this every frame and zeroes the combo once the old value exceeds
	 * CONTINUE_ATK_INVALID_TIME. It then pins it at 16, so a combo survives only while something
	 * keeps resetting this below 17.
	 */
	public short continueAtkTime;
	/**
	 * checkAchivements compares this against the 50, 100 and 150 combo tiers.
	 */
	public short maxContinueAtkNum;
	public final short CONTINUE_ATK_INVALID_TIME = 16;
	public byte showLvUpTime;
	/**
	 * addExp copies this into showLvUpTime on every level gained.
	 */
	public final short lvUpDisappearTime = 40;
	/**
	 * Selects, in the HERO_STATUS_倒地 branch of AI_Hero, the knockback arc with decaying speed
	 * instead of the fall, lie and die path.
	 */
	public boolean isBeatFly;
	/**
	 * Action IDs played in order by the normal attack chain; normalAtkActionStep indexes into this
	 * array.
	 */
	public final short[] atkNormal = { 26, 27, 28 };
	/**
	 * These values index curAtk and are stored in atkType. In curAtk, slot 1 gates the close
	 * attack (it must be >= 0), slot 3 gates the special (it must be > 0), and updateAblty resets
	 * slot 2 to 28.
	 */
	public final byte ATK_TYPE_普通技 = 0, ATK_TYPE_近身技 = 1, ATK_TYPE_跳打技 = 2, ATK_TYPE_必杀 = 3;
	// 0--普通技 1--近身技 2--跳打技 3--必杀技
	public short[] curAtk = { 0, 8, 28, 9 };
	public final byte ATK_普通技 = 15;
	public final byte ATK_近身技 = 20;
	public final byte ATK_跳打技 = 10;
	public final byte ATK_小必杀 = 30;
	public final byte ATK_大必杀 = 45;

	public int exp; // 当前经验值
	/**
	 * Holds the value of exp from just before the last addExp call.
	 */
	public int preExp;
	public byte atkType;
	/**
	 * normalAtkStep is the index of the last move planned for the current chain,
	 * normalAtkActionStep is the move now playing, normalActorDoneTime counts frames since a chain
	 * ended (capped at 5 in AI_Hero), and curAtkAction stops the chain from being extended twice
	 * within the same action.
	 */
	public byte normalAtkStep;
	public byte normalAtkActionStep;
	public int normalActorDoneTime = 4;
	public int curAtkAction = -1;
	/**
	 * Read from FILE_LC by readData. updateAblty reads row 5 as level thresholds for mpRecover and
	 * row 6 as thresholds for moveSpeedAdd. It stays null if reading fails.
	 */
	public short[][] lvAttData;

	public short preTX = -1, preTY = -1;
	/**
	 * A 20-frame countdown that starts when Scene.heroLzs reaches AI status 36. When it runs out,
	 * AI_Hero brings the partner back in.
	 */
	public byte disAppTime;
	public boolean isLzsAppear;
	/**
	 * controlHero checks for the hidden spots only while both canControlLzs and canSwitchCtrlLzs
	 * are false.
	 */
	public static boolean canControlLzs;
	// 允许控制换阵伙伴
	public static boolean canSwitchCtrlLzs;
	public boolean isShowLzsUI = true;

	// 龙的获得状态 虎的获得状态 鸟的获得状态 龟的获得状态
	public boolean dragon, tiger, bird, tortoise;
	/**
	 * Pixel x,y pairs. Row 0 is checked on map 0 (sets dragon), row 1 on map 4 (tiger), row 3 on
	 * map 8 (tortoise) and row 2 on map 10 (bird). x matches within half a tile either side, y
	 * must match exactly. hasGotHiddenItem needs all four flags.
	 */
	private int[][] hiddenPos = { { 255, 165 }, { 225, 165 }, { 165, 225 }, { 135, 315 } };

	// 当前装备 上一个当前装备 装备
	public byte[] curEquip = { -1, -1 }, preEquip = { -1, -1 };
	/**
	 * One Vector of Integer equipment IDs per equipment type 0 to 2, each created when it receives
	 * its first item. curEquip holds the equipped ID for types 0 and 1, or -1 for none.
	 */
	public Vector[] equips = new Vector[3];
	// 当前装备的显示位置
	public byte[] equipShowIndex = { -1, -1, -1 };

	// 出售物品ID 出售物品数量 使用物品
	public int[][] sellItems = new int[10][2], useItems = new int[20][4];
	/**
	 * Rows 0 to useItemsAmount-1 of useItems are in use and kept contiguous. Each row is
	 * {remaining frames, duration, type, active flag}, and -1 marks a free row. A sellItems row is
	 * {type, amount}, with type -1 marking a free row.
	 */
	public int useItemsAmount;
	// 太极和当前太极 正在使用的太极
	public byte tj = -1, curTj = -1, curDoTj = -1;
	public boolean isDoTj;
	/** 太极效果持续时间 */
	public short doTjDur;

	public static final byte TJ_凌波微步 = 0;
	public static final byte TJ_铜头铁臂 = 1;
	public static final byte TJ_排山倒海 = 2;
	public static final byte TJ_时间停止 = 3;
	public final String[] tjName = { "凌波微步", "铜头铁臂", "排山倒海", "时间停止" };
	public final String[] tjTxt = { "移动速度上升", "攻击防御提升", "屏幕内敌人瞬间受伤倒地", "时间停止3秒" };
	/**
	 * Handled as its own branch when the HERO_STATUS_太极密宗 animation ends.
	 */
	public static final int TJ_霸体无敌 = -5;

	public static final byte SP_MAX = 100;

	public static final byte BASE_CRITICAL_ATK = 5;
	/**
	 * sp starts full. AI_Hero adds spRecover every 4th frame, mpRecover every 9th frame and
	 * hpRecover every frame, each capped at its maximum.
	 */
	public byte sp = SP_MAX;
	public byte mp;

	public byte hpRecover;
	public byte mpRecover = 1;
	public byte moveSpeedAdd;
	public byte crtclAtkRatio = BASE_CRITICAL_ATK;
	public byte tyrantsTime;
	public byte thump;
	public byte spRecover;
	boolean isSpeedUp;

	public int coin;

	/**
	 * Indexed by the KEY_ENABLE_ constants. A value of 1 lets the number key with that index
	 * trigger its move in controlHero.
	 */
	public byte[] keyEnable = { 0, 0, 0, 0 };
	public final byte KEY_ENABLE_NUM1 = 0, KEY_ENABLE_NUM3 = 1, KEY_ENABLE_NUM7 = 2, KEY_ENABLE_NUM9 = 3;
	/**
	 * Allows one air flip per jump. It is cleared when a line-up jump starts and set once the flip
	 * animation finishes.
	 */
	public boolean isJumpAtk;
	/**
	 * Set by heroLogic during actions 14 and 15 and during frames 3 to 8 of action 9. While it is
	 * set, drawHero first fills the whole screen with black.
	 */
	public boolean isStopAILogic;

	/**
	 * Each vCrusade entry is short[]{actorID, remaining, initial, max}. Each vMissionHp entry is
	 * short[]{actorID, lvID, hp percentage}.
	 */
	public Vector vCrusade = new Vector(), vMissionHp = new Vector();

	public boolean hasWeapon;
	/**
	 * While true, checkMissionDone returns false.
	 */
	public boolean doSurvive;
	public int spentCoin;
	public int killEnemyCnt;
	/**
	 * Percent multipliers where 100 means no change. atkAddt scales base and equipment attack,
	 * expAddt scales gained experience.
	 */
	public short atkAddt = 100;
	public short expAddt = 100;

	/**
	 * One row per achievement, in ACHIVE_NAME order. checkAchivements sets columns 1 to 3 to 1
	 * when the matching tier is earned.
	 */
	public int[][] achiveData = { { 1, 0, 0, 0 }, { 1, 0, 0, 0 }, { 1, 0, 0, 0 }, { 1, 0, 0, 0 }, { 1, 0, 0, 0 },
			{ 1, 0, 0, 0 } };
	private static final String 成就未获得 = "成就未获得";
	private static final String 消费总金额达到 = "消费总金额达到";
	private static final String 商店出售物品价格下降 = "，商店出售物品价格下降";
	private static final String 百分比 = "%";
	private static final String 连击数达到 = "连击数达到";
	private static final String 武松攻击力提升 = "，武松攻击力提升";
	private static final String 拥有装备数量达到 = "拥有装备数量达到";
	private static final String 获得金币奖励 = "，获得银两奖励";
	private static final String 消灭敌人达到 = "消灭敌人达到";
	private static final String 武松 = "人，武松";
	private static final String 武松等级达到 = "武松等级达到";
	private static final String 鲁智深 = "级，鲁智深";
	private static final String 等级提升一级 = "等级提升一级";
	private static final String 完成 = "完成";
	private static final String 折扣 = "月光族";
	private static final String 连击 = "技术流";
	private static final String 收集 = "收藏家";
	private static final String 杀敌 = "新战神";
	private static final String 等级 = "哥俩好";
	private static final String 挑战 = "大放送";
	private static final String 所有成就 = "级所有成就，";
	private static final String 人物经验值获得提升 = "武松经验值获得提升";
	private static final String 赠送 = "赠送";
	private static final String 最强防具一件 = "最强防具一件";
	private static final String 最强武器一件 = "最强武器一件";

	public static final String[] ACHIVE_NAME = { 折扣, 连击, 收集, 杀敌, 等级, 挑战 };

	/**
	 * Row per achievement; column 0 is the text shown when nothing is earned, and columns 1 to 3
	 * describe the tiers using the same thresholds that checkAchivements tests. The numbers are
	 * joined into the strings when the class loads.
	 */
	public static final String[][] ACHIVE_INFO = {
			{ 成就未获得, 消费总金额达到 + 9999 + 商店出售物品价格下降 + 10 + 百分比, 消费总金额达到 + 39999 + 商店出售物品价格下降 + 20 + 百分比,
					消费总金额达到 + 70000 + 商店出售物品价格下降 + 30 + 百分比 },
			{ 成就未获得, 连击数达到 + 50 + 获得金币奖励 + 5000, 连击数达到 + 100 + 获得金币奖励 + 10000, 连击数达到 + 150 + 获得金币奖励 + 20000 },
			{ 成就未获得, 拥有装备数量达到 + 4 + 武松攻击力提升 + 10 + 百分比, 拥有装备数量达到 + 8 + 武松攻击力提升 + 20 + 百分比,
					拥有装备数量达到 + 10 + 武松攻击力提升 + 30 + 百分比 },
			{ 成就未获得, 消灭敌人达到 + 100 + 武松 + 等级提升一级, 消灭敌人达到 + 200 + 武松 + 等级提升一级, 消灭敌人达到 + 400 + 武松 + 等级提升一级 },
			{ 成就未获得, 武松等级达到 + 15 + 鲁智深 + 等级提升一级, 武松等级达到 + 30 + 鲁智深 + 等级提升一级, 武松等级达到 + 45 + 鲁智深 + 等级提升一级 },
			{ 成就未获得, 完成 + 折扣 + 收集 + 等级 + 1 + 所有成就 + 人物经验值获得提升 + 20 + 百分比, 完成 + 折扣 + 收集 + 等级 + 2 + 所有成就 + 赠送 + 最强防具一件,
					完成 + 折扣 + 收集 + 等级 + 3 + 所有成就 + 赠送 + 最强武器一件 } };

	public Hero(Animation animation, int actorID, boolean loadActorImgs) {
		super(animation, actorID, loadActorImgs);
		this.actorHeight = 80;

		// The order matters. lvAttData must be read before updateAblty uses it, and curEquip must
		// be set before updateAblty so that updateAttByEquip adds the bonuses of both starting
		// items.
		readData();
		addEquip(0);
		addEquip(1);
		this.curEquip[0] = 0;
		this.curEquip[1] = 1;
		this.tj = -1;
		this.curTj = -1;
		this.curDoTj = -1;
		updateAblty(false);
		mp = MP_MAX;
		hp = this.hpMax;
		coin = 2000;
		this.initSellItem();
		this.initUseItem();
	}

	public void loadHeroActorImgs() {
		this.loadActorImgs();
	}

	/**
	 * 更新剿灭任务
	 * 
	 * @param actorID
	 */
	public void updateCrusade(int actorID) {
		// Every entry with a matching actorID loses one from its remaining count. The first entry
		// to reach zero is removed and the method returns. For example, {5, 2, 2, 10} needs two
		// kills of actor 5 before it is removed.
		if (vCrusade == null || vCrusade.size() <= 0) {
			return;
		}
		short[] crusade = null;
		for (int i = 0; i < vCrusade.size(); i++) {
			crusade = (short[]) vCrusade.elementAt(i);
			if (crusade[0] == actorID) {
				crusade[1]--;
				if (crusade[1] <= 0) {
					Scene.updateMissionCrusade();
					vCrusade.removeElementAt(i);
					Scene.updateMissionCrusade();
					return;
				}
			}
		}
		Scene.updateMissionCrusade();
	}

	/**
	 * 增加剿灭任务
	 * 
	 * @param actorID
	 * @param amountMax
	 * @param amountCur
	 */
	public void addCrusade(int actorID, int amountMax, int amountCur) {
		// amountCur is stored twice, as the remaining count and as the initial value; amountMax
		// goes into slot 3.
		vCrusade.addElement(new short[] { (short) actorID, (short) amountCur, (short) amountCur, (short) amountMax });
		Scene.updateMissionCrusade();
	}

	/**
	 * 增加血量任务条件
	 * 
	 * @param actorID
	 * @param lvID
	 * @param hpPercentage
	 */
	public void addMissionHp(int actorID, int lvID, int hpPercentage) {
		vMissionHp.addElement(new short[] { (short) actorID, (short) lvID, (short) hpPercentage });
	}

	/**
	 * 角色血量低于要求时清除血量任务条件
	 * 
	 * @param actor
	 */
	public void updateMissionHp(MyActor actor) {
		// If any tracked actor falls below its percentage, the whole list is emptied. The test
		// uses integer maths: with hpMax 200 and 30 percent the threshold is 60, so hp 59 clears
		// the list.
		if (vMissionHp == null || vMissionHp.size() == 0) {
			return;
		}
		short[] vHp = null;
		for (int i = 0; i < vMissionHp.size(); i++) {
			vHp = (short[]) vMissionHp.elementAt(i);
			if (vHp[0] == actor.getActorID() && actor.hp < (actor.hpMax * vHp[2]) / 100) {
				vMissionHp.removeAllElements();
				return;
			}
		}
	}

	/**
	 * 检验任务完成
	 * 
	 * @return
	 */
	public boolean checkMissionDone() {
		// True only when both mission lists are empty, any protected NPC still has hp above zero,
		// and doSurvive is off.
		return (vCrusade == null || vCrusade.size() == 0) && // 任务1
				(vMissionHp == null || vMissionHp.size() == 0) && // 任务2
				(Scene.protectNpc == null || Scene.protectNpc.hp > 0) && // 任务3
				!doSurvive;
	}

	public void clearMissionCondition() {
		if (vCrusade != null && vCrusade.size() > 0) {
			vCrusade.removeAllElements();
		}
		if (vMissionHp != null && vMissionHp.size() > 0) {
			vMissionHp.removeAllElements();
		}
		Scene.updateMissionCrusade();
	}

	/**
	 * 增加装备
	 * 
	 * @param equipID
	 */
	public void addEquip(int equipID) {
		// An ID outside equipData is ignored.
		if (equipID < 0 || equipID > Scene.equipData.length - 1) {
			return;
		}
		// Column 1 of equipData selects the list, created with the first item it takes. Duplicates
		// and type 3 (no list of the hero's) are rejected.
		int type = Scene.equipData[equipID][EQUIP_种类];
		if (canAddOrSellEquip(equipID)) {
			if (equips[type] == null) {
				equips[type] = new Vector();
			}
			equips[type].addElement(new Integer(equipID));
		}
	}

	/**
	 * 是否能够增加该装备
	 * 
	 * @param equipID
	 * @return
	 */
	public boolean canAddOrSellEquip(int equipID) {
		// Returns false for an ID outside equipData, for type 3, and for an ID already in its
		// type's list.
		if (equipID < 0 || equipID > Scene.equipData.length - 1) {
			return false;
		}
		int type = Scene.equipData[equipID][EQUIP_种类];
		if (type == 3) {
			return false;
		}
		if (equips[type] != null && equips[type].size() > 0) {
			for (int i = 0; i < equips[type].size(); i++) {
				int equip = ((Integer) equips[type].elementAt(i)).intValue();
				if (equipID == equip) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 删除装备
	 * 
	 * @param equipID
	 */
	public void delEquip(int equipID) {
		// Removes only the first matching entry. Type 3 and out-of-range IDs are ignored.
		if (equipID < 0 || equipID > Scene.equipData.length - 1) {
			return;
		}
		int type = Scene.equipData[equipID][EQUIP_种类];
		if (type == 3) {
			return;
		}
		if (equips[type] != null && equips[type].size() > 0) {
			for (int i = 0; i < equips[type].size(); i++) {
				int equip = ((Integer) equips[type].elementAt(i)).intValue();
				if (equipID == equip) {
					equips[type].removeElementAt(i);
					return;
				}
			}
		}
	}

	/**
	 * 获取当前装备的显示位置
	 */
	public void updateEquipShowIndex() {
		// Loops over curEquip.length slots, which are equipment types 0 and 1, and stores the
		// results in equipShowIndex.
		if (this.curEquip == null || equips == null) {
			return;
		}
		Vector equipV = null;
		int equipID;
		boolean isIn = false;
		for (int i = 0; i < curEquip.length; i++) {
			equipV = equips[i];
			if (equipV == null || equipV.size() == 0) {
				equipShowIndex[i] = -1;
				continue;
			}
			// Each equipped slot gets the row of the current item, or -1 for an empty list. A
			// current item no longer owned is unequipped. Slot 2 holds curTj.
			equipShowIndex[i] = 0;
			isIn = false;
			for (int j = 0; j < equipV.size(); j++) {
				equipID = ((Integer) equipV.elementAt(j)).intValue();
				if (curEquip[i] == equipID) {
					equipShowIndex[i] = (byte) j;
					isIn = true;
					break;
				}
			}
			if (!isIn) {
				curEquip[i] = -1;
			}
		}
		equipShowIndex[2] = curTj;
	}

	/**
	 * 装备该武器
	 * 
	 * @param equipID
	 */
	public void fixEquip(int equipID) {
		// Sets the slot for the item's type without checking that the item is owned;
		// updateEquipShowIndex later clears slots whose item is not in the list.
		if (equipID < 0 || equipID > Scene.equipData.length - 1) {
			return;
		}
		int type = Scene.equipData[equipID][EQUIP_种类];
		curEquip[type] = (byte) equipID;
	}

	/**
	 * 增加使用物品
	 * 
	 * @param duration
	 * @param type
	 */
	public void addItemUse(int duration, int type) {
		// Used rows are contiguous, so a row already holding this type is always found before the
		// first free row. A repeat refreshes only the remaining time. A new row starts active,
		// except for ITEM_即用_斧子, which starts with flag 0. If all 20 rows hold other types,
		// nothing is stored.
		for (int i = 0; i < useItems.length; i++) {
			if (useItems[i][2] == type) {
				useItems[i][0] = duration;
				return;
			} else if (useItems[i][2] == -1) {
				useItems[i][0] = duration;
				useItems[i][1] = duration;
				useItems[i][2] = type;
				useItems[i][3] = type == ITEM_即用_斧子 ? 0 : 1;
				useItemsAmount++;
				break;
			}
		}
		if (type == ITEM_即用_斧子) {
			// The defence effect is recreated on every call for this type, even when the row
			// already existed.
			showDefActor(2);
		}
	}

	/**
	 * 初始化使用物品
	 */
	public void initUseItem() {
		// Marks all 20 rows free and empties the count.
		useItemsAmount = 0;
		for (int i = 0; i < useItems.length; i++) {
			useItems[i][0] = useItems[i][1] = useItems[i][2] = useItems[i][3] = -1;
		}
	}

	/**
	 * 使用物品
	 */
	public void usingItem() {
		// Rows with flag 0 are skipped and keep their time. The others count down only while
		// Scene.isShowFightUI is set.
		int[] item = null;
		for (int i = 0; i < useItemsAmount; i++) {
			item = useItems[i];
			if (item[3] == 0) {
				continue;
			}
			if (Scene.isShowFightUI) {
				item[0]--;
			}
			if (item[0] <= 0) {
				// On expiry, type 8 switches the effect actor to action 2 and type 4 hides the
				// defence effect. Later rows then shift up one place, the last row is cleared, and
				// i is stepped back so that the row moved into slot i is processed in the same
				// pass.
				if (item[2] == 8) {
					showEffActor(2, 0);
				} else if (item[2] == 4) {
					cancelDefActor();
				}
				for (int j = i; j < useItemsAmount - 1; j++) {
					useItems[j][0] = useItems[j + 1][0];
					useItems[j][1] = useItems[j + 1][1];
					useItems[j][2] = useItems[j + 1][2];
					useItems[j][3] = useItems[j + 1][3];
				}
				useItems[useItemsAmount - 1][0] = useItems[useItemsAmount - 1][1] = useItems[useItemsAmount - 1][2] = useItems[useItemsAmount - 1][3] = -1;
				i--;
				useItemsAmount--;
			}
		}
	}

	/**
	 * 开始持续使用物品
	 * 
	 * @param type
	 */
	public void startUsingItem(int type) {
		// Sets the active flag of the first row of this type; does nothing if no row matches.
		for (int i = 0; i < useItemsAmount; i++) {
			if (useItems[i][2] == type) {
				useItems[i][3] = 1;
				return;
			}
		}
	}

	/**
	 * 是否持续使用物品
	 * 
	 * @param type
	 */
	public boolean isUsingItem(int type) {
		// Counts a row whether or not its active flag is set.
		for (int i = 0; i < useItemsAmount; i++) {
			if (useItems[i][2] == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查和更新成就点
	 * 
	 * @param type
	 *            0-武松 1-商店
	 */
	public void checkAchivements(int type) {
		boolean isNoticeAchive = false;
		// Tiers are checked from highest to lowest, so one call can grant several tiers and their
		// rewards add up. For example, a first check with a 160-hit max combo awards 20000 + 10000
		// + 5000 coins.
		if (type == 0) {
			// 连击
			if (achiveData[1][3] == 0 && maxContinueAtkNum >= 150) {
				coin += 20000;
				achiveData[1][3] = 1;
				isNoticeAchive = true;
			}
			if (achiveData[1][2] == 0 && maxContinueAtkNum >= 100) {
				coin += 10000;
				achiveData[1][2] = 1;
				isNoticeAchive = true;
			}
			if (achiveData[1][1] == 0 && maxContinueAtkNum >= 50) {
				coin += 5000;
				achiveData[1][1] = 1;
				isNoticeAchive = true;
			}
			System.out.println("\t killEnemyCnt = " + killEnemyCnt);
			// 战神
			if (achiveData[3][3] == 0 && killEnemyCnt >= 400) {
				// Each kill tier raises the level by one only below 60 and recomputes stats
				// without a tip.
				if (this.lv < 60) {
					this.lv += 1;
					this.updateAblty(false);
				}
				achiveData[3][3] = 1;
				isNoticeAchive = true;
			}
			if (achiveData[3][2] == 0 && killEnemyCnt >= 200) {
				if (this.lv < 60) {
					this.lv += 1;
					this.updateAblty(false);
				}
				achiveData[3][2] = 1;
				isNoticeAchive = true;
			}
			if (achiveData[3][1] == 0 && killEnemyCnt >= 100) {
				if (this.lv < 60) {
					this.lv += 1;
					this.updateAblty(false);
				}
				achiveData[3][1] = 1;
				isNoticeAchive = true;
			}
			// 等级
			if (achiveData[4][3] == 0 && this.lv >= 45) {
				achiveData[4][3] = 1;
				if (Scene.heroLzs != null) {
					// Each level tier raises the partner's level, capped at 20, and increments
					// ActorLzs.lvUpCnt, capped at 18, even when no partner exists yet.
					Scene.heroLzs.lv = (byte) Math.min(20, Scene.heroLzs.lv + 1);
					Scene.heroLzs.updateAtt();
				}
				ActorLzs.lvUpCnt = (byte) Math.min(20 - 2, ActorLzs.lvUpCnt + 1);
				isNoticeAchive = true;
			}
			if (achiveData[4][2] == 0 && this.lv >= 30) {
				achiveData[4][2] = 1;
				if (Scene.heroLzs != null) {
					Scene.heroLzs.lv = (byte) Math.min(20, Scene.heroLzs.lv + 1);
					Scene.heroLzs.updateAtt();
				}
				ActorLzs.lvUpCnt = (byte) Math.min(20 - 2, ActorLzs.lvUpCnt + 1);
				isNoticeAchive = true;
			}
			if (achiveData[4][1] == 0 && this.lv >= 15) {
				achiveData[4][1] = 1;
				if (Scene.heroLzs != null) {
					Scene.heroLzs.lv = (byte) Math.min(20, Scene.heroLzs.lv + 1);
					Scene.heroLzs.updateAtt();
				}
				ActorLzs.lvUpCnt = (byte) Math.min(20 - 2, ActorLzs.lvUpCnt + 1);
				isNoticeAchive = true;
			}
		} else if (type == 1) {
			// 购物
			System.out.println("\t spentCoin = " + spentCoin);
			// The spending tiers set MainCanvas.sale to 70, 80 and 90. Because lower tiers take
			// the minimum, the best value reached so far is kept.
			if (achiveData[0][3] == 0 && spentCoin >= 70000) {
				MainCanvas.sale = 70;
				achiveData[0][3] = 1;
				isNoticeAchive = true;
			}
			// A lower tier reached in the same check keeps the lower price of a higher one.
			if (achiveData[0][2] == 0 && spentCoin >= 39999) {
				MainCanvas.sale = (byte) Math.min(MainCanvas.sale, 80);
				achiveData[0][2] = 1;
				isNoticeAchive = true;
			}
			if (achiveData[0][1] == 0 && spentCoin >= 9999) {
				MainCanvas.sale = (byte) Math.min(MainCanvas.sale, 90);
				achiveData[0][1] = 1;
				isNoticeAchive = true;
			}
			// 装备数量
			int equipCnt = equips[0].size() + equips[1].size();
			// The equipment tiers raise atkAddt to 130, 120 and 110, and lower tiers keep the
			// higher value through max. The new value applies the next time updateAblty or
			// updateAttByEquip runs.
			if (achiveData[2][3] == 0 && equipCnt >= 10) {
				atkAddt = 130;
				achiveData[2][3] = 1;
				isNoticeAchive = true;
			}
			if (achiveData[2][2] == 0 && equipCnt >= 8) {
				atkAddt = (short) Math.max(atkAddt, 120);
				achiveData[2][2] = 1;
				isNoticeAchive = true;
			}
			if (achiveData[2][1] == 0 && equipCnt >= 4) {
				atkAddt = (short) Math.max(atkAddt, 110);
				achiveData[2][1] = 1;
				isNoticeAchive = true;
			}
		}
		// A final-row tier needs the same tier in rows 0, 2 and 4. It is checked after either
		// branch, so it can be completed by a call of either type.
		if (achiveData[5][3] == 0 && achiveData[0][3] == 1 && achiveData[2][3] == 1 && achiveData[4][3] == 1) {
			addEquip(10);
			achiveData[5][3] = 1;
			isNoticeAchive = true;
		}
		if (achiveData[5][2] == 0 && achiveData[0][2] == 1 && achiveData[2][2] == 1 && achiveData[4][2] == 1) {
			addEquip(11);
			achiveData[5][2] = 1;
			isNoticeAchive = true;
		}
		if (achiveData[5][1] == 0 && achiveData[0][1] == 1 && achiveData[2][1] == 1 && achiveData[4][1] == 1) {
			expAddt = 120;
			achiveData[5][1] = 1;
			isNoticeAchive = true;
		}
		// Only one notice is shown per call, however many tiers were earned.
		if (isNoticeAchive) {
			MainCanvas.setGameTip(new String[] { "获得新成就！" }, 120, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
		}
	}

	/**
	 * 显示特效
	 * 
	 * @param actionID
	 *            小于0时隐藏特效
	 * @param isEffBuffer
	 */
	public void showEffActor(int actionID, int isEffBuffer) {
		// A negative actionID only hides the effect. Otherwise the actor is created on first use,
		// restarted at frame 0 and made alive, and effWait is reset so drawHero starts its phase
		// logic fresh.
		if (actionID < 0) {
			if (effActor != null) {
				effActor.isAlive = false;
			}
			return;
		}
		if (effActor == null) {
			effActor = new Actor(animation, 23, false);
		}
		effActor.setAction(actionID);
		this.effActor.loadActionImgs(actionID);
		effActor.setFrame(0);
		effActor.isAlive = true;
		effWait = 0;
	}

	/**
	 * 显示持续防御特效
	 */
	public void showDefActor(int baodingType) {
		// Builds a new effect actor on every call and replaces the previous one.
		defActor = new Actor(animation, 25, true);
		defActor.setAction(baodingType);
		defActor.isAlive = true;
	}

	/**
	 * 取消持续防御特效
	 */
	public void cancelDefActor() {
		if (defActor != null) {
			defActor.isAlive = false;
		}
	}

	/**
	 * 取消持续防御特效
	 */
	public void cancelDef1Actor() {
		if (def1Actor != null) {
			def1Actor.isAlive = false;
		}
	}

	/**
	 * 初始化换阵武将
	 * 
	 * @param actorID
	 */
	public void initHeroLzs(int actorID) {
		// The partner's watch type and its watch area in tiles come from property (0, 1), values 3
		// to 5. The area is converted to pixels, so 4 by 2 tiles becomes 4 * tileWidth by 2 *
		// tileHeight.
		Scene.heroLzs = new ActorLzs(this.animation, 1, true, actorID);
		Scene.heroLzs.setAction(1);
		Scene.heroLzs.setFrame(0);
		int monitorTW, monitorTH, type;
		type = ScriptsManager.propertiesManager.getProperty(0, 1).getIntProperty(3);
		monitorTW = ScriptsManager.propertiesManager.getProperty(0, 1).getIntProperty(4);
		monitorTH = ScriptsManager.propertiesManager.getProperty(0, 1).getIntProperty(5);
		Scene.heroLzs.monitorType = (byte) type;
		Scene.heroLzs.monitorW = (short) (monitorTW * Map.tileWidth);
		Scene.heroLzs.monitorH = (short) (monitorTH * Map.tileHeight);
	}

	/**
	 * 武松逻辑
	 */
	public void heroLogic() {
		// AI_Hero runs before logic, so the status that AI_Hero picks is the one logic animates in
		// the same frame. The box flags in slot 4 are refreshed afterwards for the overlap test in
		// controlHero.
		AI_Hero();
		logic();
		atkBox[4] = getLogicBoxOne(atkBox, 2);
		colBox[4] = getLogicBoxOne(colBox, 3);
		isStopAILogic = (actionID == 14 || actionID == 15 || (actionID == 9 && frameID >= 3 && frameID <= 8));
	}

	public void logic() {
		// Statuses 2, 3, 4 and 6 move the hero themselves, so they skip the camera and world
		// clamping at the end.
		boolean isLogicCameraL = true;
		if (emoActor != null) {
			if (showEmoTime > 0) {
				emoActor.nextFrame(true);
				showEmoTime--;
			} else {
				noEmo();
			}
		}
		// Status -1 plays a script-triggered action. triggerActionTime drops only when nextFrame
		// reports a finished cycle. With triggerActionLoop 0 the hero returns to idle; otherwise
		// it holds the last frame.
		if (status == -1) {
			// 脚本触发的动作
			setActionDif(triggerActionID);
			if (triggerActionTime > 0 && nextFrame(true)) {
				triggerActionTime--;
			}
			if (triggerActionTime <= 0) {
				if (triggerActionLoop == 0) {
					setStatus(0);
				} else {
					setLastFrame(1);
				}
			}
		} else if (status == 0) {
			if (this.hasWeapon) {
				setActionDif(2);
			} else {
				setActionDif(0);
			}
			nextFrame(true);
			checkPostion();
		} else if (status == 2) {
			isLogicCameraL = false;
			if (stepStatus == 0) {
				setActionDif(1);
				nextFrame(true);
				// Auto-walk toward the destination. On arrival the hero faces stopFace and idles.
				// With no ground underfoot it falls through changeLineDown until it lands.
				if (autoMoveActorToDes(true)) {
					setFace(stopFace);
					setStatus(0);
				} else if (!isOnWalkMap()) {
					jumpVY = 0;
					setStatusStep(1);
				}
			}
			if (stepStatus == 1) {
				if (this.changeLineDown(false)) {
					setStatusStep(0);
				}
			}
		} else if (status == 6) {
			isLogicCameraL = false;
			if (stepStatus == 0) {
				if (this.hasWeapon) {
					setActionDif(3);
				} else {
					setActionDif(34);
				}
				nextFrame(true);
				// The speed is forced to 6 for this move and then restored. vY receives the saved
				// vX as well.
				int tmpVX = vX;
				vX = vY = 6;
				if (autoMoveActorToDes(true)) {
					setFace(stopFace);
					setStatus(0);
				} else if (!isOnWalkMap()) {
					jumpVY = 0;
					setStatusStep(1);
				}
				vX = vY = tmpVX;
			}
			if (stepStatus == 1) {
				if (this.changeLineDown(false)) {
					setStatusStep(0);
				}
			}
		} else if (status == 3) {
			isLogicCameraL = false;
			setActionDif(1);
			nextFrame(true);
			doMove(face, face, vX, 0);
			checkPostion();
		} else if (status == 4) {
			isLogicCameraL = false;
			if (this.hasWeapon) {
				setActionDif(3);
			} else {
				setActionDif(34);
			}
			nextFrame(true);
			doMove(face, face, 6, 0);
			checkPostion();
		}
		// Clamping is kept inside the camera when Scene.isLimitCamera is set; otherwise it is kept
		// inside the world, unless the camera is under scripted control.
		if (isLogicCameraL && isLimitPos) {
			if (Scene.isLimitCamera) {
				isLimitInCamera();
			} else if (!Scene.isInControlCamera) {
				limitInWorld();
			}
		}
	}

	public void controlHero() {
		// Facing and isSpeedUp follow the held direction in every status except the jump attack
		// and the two hit statuses.
		if (status != HERO_STATUS_跳打技 && status != HERO_STATUS_受创 && status != HERO_STATUS_倒地) {
			if (MainCanvas.isPressedLeft) {
				this.isSpeedUp = true;
				setFace(2);
			} else if (MainCanvas.isPressedRight) {
				this.isSpeedUp = true;
				setFace(3);
			} else {
				this.isSpeedUp = false;
			}
		}
		if (status == 0) {
			if (MainCanvas.isPressedLeft) {
				setFace(2);
				setStatus(1);
			} else if (MainCanvas.isPressedRight) {
				setFace(3);
				setStatus(1);
			}
		}
		if (status == 1) {
			if (!MainCanvas.isPressedLeft && !MainCanvas.isPressedRight) {
				setStatus(0);
			}
		}
		// From idle, walking or rising, OK starts the normal or close attack, keys 1 and 3 start
		// the jump attack to the left or right if enabled, Up changes line upward, and Down
		// changes line downward only on terrain 3 or 4.
		if (status == 0 || status == 1 || status == HERO_STATUS_起身) {
			if (MainCanvas.isPressedOk) {
				// Type 1, the close attack, is chosen when curCirEnemyNum has reached cirEnemyNum.
				this.atkType = (byte) (this.curCirEnemyNum >= cirEnemyNum ? 1 : 0);
				setStatus(HERO_STATUS_普通技_近身技);
				MainCanvas.releaseKeys();
			} else if (keyEnable[KEY_ENABLE_NUM1] == 1 && MainCanvas.commandKey == KEY_NUM_1) {
				// 跳打技
				setFace(2);
				setStatus(HERO_STATUS_跳打技);
				MainCanvas.releaseKeys();
			} else if (keyEnable[KEY_ENABLE_NUM3] == 1 && MainCanvas.commandKey == KEY_NUM_3) {
				setFace(3);
				setStatus(HERO_STATUS_跳打技);
				MainCanvas.releaseKeys();
			} else if (MainCanvas.isPressedUp) {
				setStatus(HERO_STATUS_换线上);
			} else if (MainCanvas.isPressedDown) {
				if (getTerrain() == 3 || getTerrain() == 4) {
					setStatus(HERO_STATUS_换线下);
				}
				if (!canControlLzs && !canSwitchCtrlLzs) {
					System.out.println("\t pos = " + posX + ", " + posY);
					// Pressing Down on a hidden spot makes the hero crouch and sets that spot's
					// flag; after each check the notice appears once all four flags are set.
					if (Scene.curMap == 0 && GE.dotInLine(posX, hiddenPos[0][0] - Map.tileWidth / 2, hiddenPos[0][0] + Map.tileWidth / 2) && posY == hiddenPos[0][1]) {
						setStatus(HERO_STATUS_下蹲);
						dragon = true;
						MainCanvas.setGameTip(new String[] { "龙" }, 10, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00008888);
					} else if (Scene.curMap == 4 && GE.dotInLine(posX, hiddenPos[1][0] - Map.tileWidth / 2, hiddenPos[1][0] + Map.tileWidth / 2) && posY == hiddenPos[1][1]) {
						setStatus(HERO_STATUS_下蹲);
						tiger = true;
						MainCanvas.setGameTip(new String[] { "虎" }, 10, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
					} else if (Scene.curMap == 8 && GE.dotInLine(posX, hiddenPos[3][0] - Map.tileWidth / 2, hiddenPos[3][0] + Map.tileWidth / 2) && posY == hiddenPos[3][1]) {
						setStatus(HERO_STATUS_下蹲);
						tortoise = true;
						MainCanvas.setGameTip(new String[] { "龟" }, 10, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00000000);
					} else if (Scene.curMap == 10 && GE.dotInLine(posX, hiddenPos[2][0] - Map.tileWidth / 2, hiddenPos[2][0] + Map.tileWidth / 2) && posY == hiddenPos[2][1]) {
						setStatus(HERO_STATUS_下蹲);
						bird = true;
						MainCanvas.setGameTip(new String[] { "鸟" }, 10, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ff0000);
					}
					if (hasGotHiddenItem()) {
						Scene.mCanvas.setTip("过关后重新开始游戏将开启隐藏模式", "");
					}
				}
			}
		} else if (status == HERO_STATUS_下蹲) {
			if (MainCanvas.isPressedUp) {
				setStatus(HERO_STATUS_起身);
			}
		} else if (status == HERO_STATUS_普通技_近身技) {
			// 连续按键继续普通连击
			if (MainCanvas.isPressedOk) {
				// During a normal chain, OK sets step 2 so that AI_Hero can extend the chain.
				if (atkType == ATK_TYPE_普通技) {
					setStatusStep(2);
				}
				MainCanvas.releaseKeys();
			}
		} else if ((status == HERO_STATUS_换线上 || status == HERO_STATUS_换线下 || status == HERO_STATUS_落下) && MainCanvas.isPressedOk && stepStatus == 1) {
			// 空中按攻击键触发空翻攻击
			stepStatus = 100;
		}
		// Key 7 triggers the selected technique, except 排山倒海, only with full sp, and spends all of
		// it. Key 9 triggers the special only with full mp. Both keys are cleared even when the
		// move is refused.
		if (status != HERO_STATUS_太极密宗 && status != HERO_STATUS_必杀) {
			if (MainCanvas.commandKey == KEY_NUM_7 && keyEnable[KEY_ENABLE_NUM7] == 1) {
				if (!this.isDoTj && curTj >= 0 && this.curTj != TJ_排山倒海) {
					if (this.sp == SP_MAX) {
						this.sp = 0;
						setStatus(HERO_STATUS_太极密宗);
					} else {
						MainCanvas.setGameTip(new String[] { "太极能量未满" }, 100, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffff00);
					}
				}
				MainCanvas.releaseKeysAll();
			} else if (MainCanvas.commandKey == KEY_NUM_9 && keyEnable[KEY_ENABLE_NUM9] == 1) {
				if (this.mp == MP_MAX) {
					setStatus(HERO_STATUS_必杀);
				} else {
					MainCanvas.setGameTip(new String[] { "内力不足" }, 100, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffff00);
				}
				MainCanvas.releaseKeysAll();
			}
		}
		// 与武松碰撞的敌人被推开
		if (MainCanvas.commandKey != -1) {
			// Runs only on frames where commandKey is not -1. Enemies with IDs 13, 7, 4 and 10 are
			// never pushed.
			Enemy enemy;
			for (int i = 0; i < Scene.vActorsEnemy.size(); i++) {
				enemy = (Enemy) Scene.vActorsEnemy.elementAt(i);
				int enemyID = enemy.getActorID();
				if (enemyID == 13 || enemyID == 7 || enemyID == 4 || enemyID == 10) {
					continue;
				}
				// An enemy that is alive, in AI status 0 or 1, hittable, with both box flags set
				// and overlapping boxes, is moved back by its own vX, made unhittable and put into
				// AI status 2.
				if (enemy.hp > 0 && (enemy.aiStatus == 0 || enemy.aiStatus == 1) && enemy.canBeHit && enemy.colBox[4] == 1
						&& this.colBox[4] == 1 && GE.rectOverRect(enemy.colBox, this.colBox)) {
					enemy.doMove(enemy.face, enemy.face, -enemy.vX, 0);
					enemy.canBeHit = false;
					enemy.setAIStatus(2);
				}
			}
		}
	}

	/**
	 * 武松AI
	 */
	public void AI_Hero() {
		// No mp regenerates during the special. With mpRecover 1, refilling from 0 to 100 takes
		// 900 frames; with spRecover 1, sp needs 400.
		if (status != HERO_STATUS_必杀 && MainCanvas.gameFrame % 9 == 0) {
			mp = (byte) Math.min(mp + mpRecover, MP_MAX);
		}
		hp = Math.min(hp + hpRecover, hpMax);
		if (MainCanvas.gameFrame % 4 == 0) {
			sp = (byte) Math.min(sp + spRecover, SP_MAX);
		}
		// Capped at 5 so that the chain window test (<= 4) reads as closed until a chain ends and
		// zeroes it.
		normalActorDoneTime = Math.min(normalActorDoneTime + 1, 5);
		if (continueAtkTime++ > CONTINUE_ATK_INVALID_TIME) {
			continueAtkNum = 0;
			preContinueAtkNum = 0;
			continueAtkTime = CONTINUE_ATK_INVALID_TIME;
		}
		// When the technique time runs out, isDoTj is cleared and the effect actor is switched to
		// action 2.
		if (isDoTj && doTjDur > 0) {
			doTjDur--;
			if (doTjDur <= 0) {
				doTjDur = 0;
				isDoTj = false;
				showEffActor(2, 0);
			}
		}
		usingItem();
		// Once the partner reaches AI status 36, it is brought back 20 frames later. It is placed
		// at the camera edge on the side it faces, two tiles above the hero, and sent toward the
		// tile just above the hero.
		if (isLzsAppear) {
			if (Scene.heroLzs != null) {
				if (Scene.heroLzs.aiStatus == 36) {
					isLzsAppear = false;
					disAppTime = 20;
				}
			}
		} else {
			if (disAppTime > 0) {
				disAppTime--;
				if (disAppTime <= 0) {
					disAppTime = 0;
					isLzsAppear = true;
					if (Scene.heroLzs != null) {
						if (Scene.heroLzs.aiStatus == 36) {
							Scene.heroLzs.setAIStatus(37);
							Scene.heroLzs.setDest(posX / Map.tileWidth, posY / Map.tileHeight - 1, getDirOpFace());
							Scene.heroLzs.setOpFace(face);
							Scene.heroLzs.setPosition(Scene.heroLzs.face == 2 ? Map.cameraL + GE.gViewWidth : Map.cameraL, posY - 2 * Map.tileHeight);
						}
					}
				}
			}
		}

		if (status == HERO_STATUS_下蹲) {
			setActionDif(4);
			nextFrame(false);
			checkMove();
		} else if (status == HERO_STATUS_跳打技) {
			// 跳打技
			if (stepStatus == 0) {
				setActionDif(23);
				// The jump starts at 12 upward and loses 4 * fallG each frame, never dropping
				// below -24. The hero moves 12 forward until the landing action 25 begins.
				jumpVY = 12;
				setStatusStep(1);
			}
			if (stepStatus == 1) {
				if (nextFrame(false)) {
					setStatusStep(2);
					setActionDif(24);
				}
			} else if (stepStatus == 2) {
				if (getActionID() == 25) {
					doMove(face, (byte) 0, face, 0, 0);
				} else {
					doMove(face, (byte) 0, face, 12, 0);
				}
				// On landing, action 24 finishes, action 25 plays with a camera shake of 10, and
				// when that ends the hero returns to idle.
				if (isOnWalkMap()) {
					doMove(face, (byte) 0, face, 0, 0);
					checkPostion();
					if (nextFrame(false)) {
						setStatusStep(3);
						setActionDif(25);
						Scene.setCameraShake(10);
					}
				} else {
					doMove(face, (byte) 0, face, 0, jumpVY);
					jumpVY -= 4 * fallG;
					if (jumpVY <= -24) {
						jumpVY = -24;
					}
				}
			} else if (stepStatus == 3) {
				if (nextFrame(false)) {
					setStatusStep(3);
					setStatus(0);
				}
			}
		} else if (status == HERO_STATUS_起身) {
			setActionDif(33);
			if (nextFrame(false)) {
				setStatus(0);
			}
			checkMove();
		} else if (status == HERO_STATUS_落下) {
			if (stepStatus == 0) {
				jumpVY = 0;
				setStatusStep(1);
			}
			// Step 100, set by controlHero for an OK press in the air, plays the flip action 6
			// once. The fall itself continues through changeLineDown until ground is found.
			if (stepStatus == 1 || stepStatus == 100) {
				if (isSpeedUp) {
					doMove(face, face, 6, 0);
				}
				if (stepStatus == 100 && !isJumpAtk) {
					setActionDif(6);
					if (nextFrame(false)) {
						isJumpAtk = true;
						stepStatus = 1;
					}
				} else {
					setActionDif(21);
					nextFrame(true);
				}
				if (this.changeLineDown(false)) {
					setStatusStep(2);
				}
			}
			if (stepStatus == 2) {
				setActionDif(22);
				if (nextFrame(false)) { // 落地动作完后
					setStatus(0);
				}
				checkMove();
			}
		} else if (status == HERO_STATUS_换线上) {
			if (stepStatus == 0) {
				setActionDif(18);
				if (nextFrame(false)) {
					setStatusStep(1);
					// The upward jump starts at 24 and loses fallG each frame. Once it reaches
					// zero, the hero switches to the falling status.
					jumpVY = 24;
					isJumpAtk = false;
				}
			}
			if (stepStatus == 1 || stepStatus == 100) {
				if (isSpeedUp) {
					doMove(face, face, 6, 0);
				}
				if (stepStatus == 100 && !isJumpAtk) {
					setActionDif(6);
					if (nextFrame(false)) {
						isJumpAtk = true;
						setStatusStep(1);
					}
				}
				if (jumpVY > 0) {
					if (stepStatus == 1) {
						setActionDif(19);
						nextFrame(true);
					}
					doMove(face, (byte) 0, face, 0, jumpVY);
					jumpVY -= fallG;
				}
				if (jumpVY <= 0) { // 下落
					jumpVY = 0;
					if (stepStatus == 1) {
						setActionDif(20);
					}
					if (nextFrame(false)) {
						setStatus(HERO_STATUS_落下);
					}
				}
			}
		} else if (status == HERO_STATUS_换线下) {
			if (stepStatus == 0) {
				jumpVY = 0;
				setActionDif(20);
				if (nextFrame(false)) {
					setStatusStep(1);
				}
			}
			if (stepStatus == 1 || stepStatus == 100) {
				if (isSpeedUp) {
					doMove(face, face, 6, 0);
				}
				if (stepStatus == 100 && !isJumpAtk) {
					setActionDif(6);
					if (nextFrame(false)) {
						isJumpAtk = true;
						stepStatus = 1;
					}
				} else {
					setActionDif(21);
					nextFrame(true);
				}
				// With isFast, changeLineDown ignores ground for its first five calls, so the hero
				// drops past the current floor to a lower line.
				if (this.changeLineDown(true)) {
					setStatusStep(2);
				}
			}
			if (stepStatus == 2) {
				setActionDif(22);
				if (nextFrame(false)) {
					setStatus(0);
				}
				checkMove();
			}
		} else if (status == HERO_STATUS_普通技_近身技) {
			if (atkType == ATK_TYPE_普通技) {
				if (stepStatus == 0) {
					// The chain continues only if the previous attack ended at most 4 frames ago
					// and another move is left. On a finished chain normalAtkActionStep is already
					// normalAtkStep + 1, so raising normalAtkStep plays the next move instead of
					// replaying the last one. For example, finishing move 0 leaves the action step
					// at 1, and pressing OK within 4 frames sets normalAtkStep to 1 and plays
					// atkNormal[1].
					if (this.normalActorDoneTime <= 4 && this.normalAtkStep + 1 <= this.atkNormal.length - 1) {
						this.normalAtkStep++;
					} else {
						normalAtkActionStep = 0;
						normalAtkStep = 0;
						curAtkAction = -1;
					}
					setStatusStep(1);
				}
				// Step 2 means OK was pressed during the chain. When isInLastFrame(5) holds and
				// another move is left, the planned last move is raised by one; curAtkAction
				// blocks a second raise within the same action.
				if (stepStatus == 2) {
					if (isInLastFrame(5)) {
						if (normalAtkStep + 1 <= atkNormal.length - 1) {
							if (this.curAtkAction != this.actionID) {
								this.normalAtkStep++;
								this.curAtkAction = this.actionID;
							}
						}
					}
					setStatusStep(3);
				}
				// Moves play from normalAtkActionStep up to normalAtkStep, with each finished
				// animation advancing the index by one.
				setActionDif(atkNormal[normalAtkActionStep]);
				if (normalAtkActionStep <= normalAtkStep) {
					if (nextFrame(false)) {
						// Reaching the planned step ends the chain. Zeroing normalActorDoneTime
						// opens the 4-frame window for the next press, and normalAtkActionStep is
						// left one past normalAtkStep.
						if (normalAtkActionStep >= normalAtkStep) {
							normalActorDoneTime = 0;
							normalAtkActionStep++;
							setStatus(0);
						} else {
							normalAtkActionStep++;
						}
					}
				}
				checkMove();
				checkPostion();
			} else if (atkType == ATK_TYPE_近身技) {
				// The close attack plays action 8 once, and only while curAtk[1] is not negative.
				if (curAtk[1] >= 0) {
					setActionDif(8);
					if (nextFrame(false)) {
						setStatus(0);
					}
				}
			}
		} else if (status == HERO_STATUS_必杀) {
			// mp is held at 0 for the whole special. A held direction moves the hero at half speed
			// unless at a walk edge, and frame 45 shakes the camera.
			if (curAtk[3] > 0) {
				setActionDif(9);
				mp = 0;
				if (isSpeedUp) {
					if (!isWalkEdge(face)) {
						doMove(face, face, vX / 2, 0);
						checkPostion();
					}
				}
				if (nextFrame(false)) {
					setStatus(0);
					showEffActor(2, 0);
				}
				if (frameID == 45) {
					Scene.setCameraShake(10);
				}
			} else {
				setStatus(0);
			}
		}
		// Checked after the main branch chain, so a status set earlier in this frame is handled in
		// the same frame.
		if (status == HERO_STATUS_受创) {
			setActionDif(29);
			if (nextFrame(false)) {
				if (hp <= 0) {
					setStatus(HERO_STATUS_倒地);
				} else {
					setStatus(0);
				}
			}
		}
		if (status == HERO_STATUS_倒地不起) {
			if (stepStatus == 0) {
				setActionDif(30);
				if (nextFrame(false)) {
					setStatusStep(1);
					hitXV = HITVX;
					hitYV = HITVY;
				}
			} else if (stepStatus == 1) {
				setActionDif(31);
				nextFrame(true);
				doMove(getDirOpFace(), (byte) 0, face, hitXV, hitYV);
				checkPostion();
				// After the first airborne frame, horizontal speed drops to a constant 4 until the
				// hero lands.
				hitXV = 4;
				if (isOnWalkMap()) {
					setStatusStep(2);
				} else {
					hitYV -= hitYG;
					if (hitYV <= -HITVY) {
						hitYV = -HITVY;
					}
				}
			} else if (stepStatus == 2) {
				setActionDif(32);
				if (!nextFrame(false)) {
					// While the lying animation plays, the hero slides one pixel per frame
					// opposite to its facing.
					doMove(face == 2 ? 3 : 2, face, 1, 0);
				}
			}
		} else if (status == HERO_STATUS_倒地) {
			if (isBeatFly) {
				if (hp <= 0) {
					isBeatFly = false;
				} else {
					if (stepStatus == 0) {
						setActionDif(29);
						hitXV = HITVX;
						hitYV = HITVY;
						setStatusStep(1);
					} else if (stepStatus == 1) {
						setActionDif(29);
						nextFrame(true);
						doMove(getDirOpFace(), (byte) 0, face, hitXV, hitYV);
						checkPostion();
						// Horizontal speed decays by 8 per frame, giving 18, 10, 2, 0.
						hitXV = (byte) Math.max(0, hitXV - 8);
						if (isOnWalkMap()) {
							setStatusStep(2);
						} else {
							hitYV -= hitYG;
							if (hitYV <= -HITVY) {
								hitYV = -HITVY;
							}
						}
					} else if (stepStatus == 2) {
						setActionDif(4);
						if (nextFrame(false)) {
							// stepWait advances only on frames where the lying animation completes
							// a cycle, so the hero rises after the fourth completion.
							if (stepWait++ > 2) {
								setStatus(HERO_STATUS_起身);
							}
						}
						checkMove();
					}
				}
			} else {
				if (stepStatus == 0) {
					setActionDif(30);
					if (nextFrame(false)) {
						setStatusStep(1);
						hitXV = HITVX;
						hitYV = HITVY;
					}
				} else if (stepStatus == 1) {
					setActionDif(31);
					nextFrame(true);
					doMove(getDirOpFace(), (byte) 0, face, hitXV, hitYV);
					checkPostion();
					hitXV = 4;
					if (isOnWalkMap()) {
						setStatusStep(2);
					} else {
						hitYV -= hitYG;
						if (hitYV <= -HITVY) {
							hitYV = -HITVY;
						}
					}
				} else if (stepStatus == 2) {
					setActionDif(32);
					if (nextFrame(false)) {
						// After the sixth completed cycle, a hero with no hp triggers
						// Scene.heroDie(0), and the method returns at once; otherwise the hero
						// rises.
						if (stepWait++ > 4) {
							if (hp <= 0) {
								Scene.heroDie(0);
								return;
							}
							setStatusStep(3);
							setStatus(HERO_STATUS_起身);
						}
					} else {
						doMove(face == 2 ? 3 : 2, face, 1, 0);
					}
				}
			}
		} else if (status == HERO_STATUS_升级动作) {
			// 升级特效播放期间
			setActionDif(16);
			nextFrame(true);
			// The level-up pose ends when the effect actor dies or leaves action 3, which drawHero
			// causes by switching it to action 2.
			if (effActor != null) {
				if (!effActor.isAlive || effActor.getActionID() != 3) {
					setStatus(0);
				}
			}
		} else if (status == HERO_STATUS_太极密宗) {
			switch (this.curTj) {
				case TJ_凌波微步 :
					setActionDif(11);
					break;
				case TJ_铜头铁臂 :
					setActionDif(10);
					if (frameID == 12) {
						Scene.setCameraShake(12);
					}
					break;
				case TJ_排山倒海 :
					setActionDif(13);
					if (frameID == 14) {
						Scene.setCameraShake(20);
					}
					break;
				case TJ_时间停止 :
					if (this.face == 2) {
						setActionDif(14);
					} else {
						setActionDif(15);
					}
					break;
			}
			// When the animation ends, the effect duration is set: 铜头铁臂 gets tyrantsTime + 200
			// plus a 200-frame 斧子 item, 时间停止 gets 40, 凌波微步 gets 200, and 霸体无敌 gets tyrantsTime +
			// 200 with hp and mp refilled. 排山倒海 keeps 0.
			if (nextFrame(false)) {
				doTjDur = 0;
				if (curTj == TJ_铜头铁臂) {
					doTjDur = (short) (tyrantsTime + 200);
					addItemUse(200, ITEM_即用_斧子);
					showEffActor(0, 1);
				} else if (curTj == TJ_排山倒海) {
				} else if (curTj == TJ_时间停止) {
					doTjDur = 40;
				} else if (curTj == TJ_凌波微步) {
					doTjDur = 200;
				} else if (curTj == TJ_霸体无敌) {
					doTjDur = (short) (tyrantsTime + 200);
					updateHP(hpMax);
					mp = MP_MAX;
					showEffActor(0, 1);
				}
				MainCanvas.setGameTip(new String[] { tjName[curTj] }, curTj == TJ_时间停止 ? 50 : 100, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
				isDoTj = true;
				setStatus(0);
				curDoTj = curTj;
			}
		}
		// 脚下无地面时下落
		if (status == 0) {
			// An idle hero with no ground underfoot starts falling.
			if (!isOnWalkMap()) {
				setStatus(HERO_STATUS_落下);
			}
		}
		if (status == 1) {
			if (isSpeedUp) {
				if (isDoTj && curDoTj == TJ_凌波微步) {
					setActionDif(12);
				} else {
					setActionDif(3);
				}
				nextFrame(true);
				int tmpVX = vX;
				// Running speed is 12 under 凌波微步 or while a 靴子 item row exists, and 6 otherwise.
				// vX is restored after walk, and vY receives the saved vX.
				vX = isDoTj && curDoTj == TJ_凌波微步 || isUsingItem(ITEM_即用_靴子) ? 12 : 6;
				vY = vX;
				walk(face);
				vX = vY = tmpVX;
				if (!isOnWalkMap()) {
					setStatus(HERO_STATUS_落下);
				}
			} else {
				setActionDif(1);
				nextFrame(true);
				walk(face);
				if (!isOnWalkMap()) {
					setStatus(HERO_STATUS_落下);
				}
			}
		}
	}

	/**
	 * @return
	 */
	public boolean checkMove() {
		// Returns true and starts walking when a direction is held; left is checked first.
		if (MainCanvas.isPressedLeft) {
			setFace(2);
			setStatus(1);
			return true;
		}
		if (MainCanvas.isPressedRight) {
			setFace(3);
			setStatus(1);
			return true;
		}
		return false;
	}

	/**
	 * 是否能对话
	 * 
	 * @param actor
	 * @return
	 */
	public boolean checkTalk(MyActor actor) {
		// True when the hero faces the actor: face 3 with the actor at a larger x, or face 2 with
		// it at a smaller x. Equal x gives false.
		return posX < actor.posX && face == 3 || posX > actor.posX && face == 2;
	}

	public boolean hasGotHiddenItem() {
		return dragon && tiger && bird && tortoise;
	}

	public boolean changeLineDown(boolean isFast) {
		// With isFast, ground is ignored until stepWait has passed 4. Otherwise the hero falls at
		// jumpVY, clamped at -24, and jumpVY drops by fallG + 2 each call.
		if (isFast) {
			if (stepWait++ > 4) {
				if (isOnWalkMap()) {
					checkPostion();
					return true;
				}
			}
		} else {
			if (isOnWalkMap()) {
				checkPostion();
				return true;
			}
		}
		if (jumpVY < -24) {
			jumpVY = -24;
		}
		doMove(face, (byte) 0, face, 0, jumpVY);
		jumpVY -= fallG + 2;
		return false;
	}

	/**
	 * 升级
	 * 
	 * @param expData
	 */
	public void updateExp(int[] expData) {
		// Spends experience one level at a time, recursing. For example, at lv 2 with expData[2] =
		// 100, expData[3] = 150 and exp 260, the hero goes to lv 3 with 160 left, then to lv 4
		// with 10 left. At or past the table length, exp is pinned to the last entry.
		if (expData == null) {
			return;
		}
		if (lv >= expData.length) {
			exp = expData[expData.length - 1];
		} else if (exp >= expData[lv]) {
			exp -= expData[lv];
			lv++;
			updateExp(expData);
		}
	}

	/**
	 * 增加经验值
	 * 
	 * @param getExp
	 */
	public void addExp(int getExp) {
		// Gains are scaled by expAddt, so 50 at 120 percent becomes 60. When the level changes,
		// stats are rebuilt with tips, hp and mp are refilled, the level-up effect (action 3)
		// starts, and the pose is played only when the hero is on ground.
		int[] expData = Scene.expData[0];
		if (expData == null) {
			return;
		}
		preExp = exp;
		if (lv >= expData.length) {
			exp = expData[expData.length - 1];
		} else {
			getExp = getExp * expAddt / 100;
			exp += getExp;
			byte curLv = lv;
			updateExp(expData);
			if (lv != curLv) {
				updateAblty(true);
				mp = MP_MAX;
				updateHP(hpMax);
				showLvUpTime = lvUpDisappearTime;
				if (isOnWalkMap()) {
					setStatus(HERO_STATUS_升级动作);
				}
				showEffActor(3, 0);
			}
		}
	}

	/**
	 * 武松升级时更改血 攻 防
	 * 
	 * @param isTip
	 */
	public void updateAblty(boolean isTip) {
		// Base stats come from column lv - 1, so lv must be at least 1. Only attack is scaled by
		// atkAddt.
		this.hpMax = Scene.actorData[0][lv - 1];
		atk = (short) (Scene.actorData[1][lv - 1] * atkAddt / 100);
		def = Scene.actorData[2][lv - 1];
		if (lvAttData != null && lvAttData.length > 0) {
			short preNormalAtk = curAtk[0];
			short preJumpAtk = curAtk[2];
			short preSuperAtk = curAtk[3];
			byte preMpRecover = this.mpRecover;
			curAtk[2] = 28;
			// mpRecover becomes one more than the highest index whose threshold is at or below lv.
			// With thresholds {1, 10, 20} at lv 15 that index is 1, so mpRecover becomes 2.
			// moveSpeedAdd takes the index itself.
			for (int i = lvAttData[5].length - 1; i >= 0; i--) {
				if (this.lv >= lvAttData[5][i]) {
					this.mpRecover = (byte) (i + 1);
					break;
				}
			}
			for (int i = lvAttData[6].length - 1; i >= 0; i--) {
				if (this.lv >= lvAttData[6][i]) {
					this.moveSpeedAdd = (byte) (i);
					break;
				}
			}
			// At most one tip is shown per call, in this priority. Because curAtk[2] was just set
			// to 28, the jump tip shows only when the old value was -1.
			if (lv > 1 && isTip) {
				if (preNormalAtk < curAtk[0]) {
					MainCanvas.setGameTip(new String[] { "普通连击增加" }, 100, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffff00);
				} else {
					if (preJumpAtk < curAtk[2] && preJumpAtk == -1) {
						MainCanvas.setGameTip(new String[] { "习得跳打技！" }, 100, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffff00);
						Scene.addGuideKey(new short[] { KEY_NUM_1, 1, 150, 2, 1 });
						Scene.addGuideKey(new short[] { KEY_NUM_3, 1, 150, 3, 1 });
					} else {
						if (preSuperAtk < curAtk[3] && preSuperAtk == -1) {
							MainCanvas.setGameTip(new String[] { "习得小必杀！" }, 100, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffff00);
						} else {
							if (preMpRecover < this.mpRecover) {
								MainCanvas.setGameTip(new String[] { "MP回复速度增加" }, 100, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffff00);
							}
						}
					}
				}
			}
		}
		// Must follow the base assignments, since updateAttByEquip adds to atk, def and hpMax
		// instead of setting them.
		updateAttByEquip(curEquip);
	}

	public void updateAttByEquip(byte[] equip) {
		int[] data = null;
		// The extra stats are reset first and then summed over the equipped items. Attack bonuses
		// are scaled by atkAddt, so 20 at 120 percent adds 24. def is clamped at zero after each
		// item.
		crtclAtkRatio = BASE_CRITICAL_ATK;
		hpRecover = 0;
		tyrantsTime = 0;
		thump = 0;
		spRecover = 1;
		for (int i = 0; i < equip.length; i++) {
			if (equip[i] == -1) {
				continue;
			}
			data = Scene.equipData[equip[i]];
			atk += data[EQUIP_攻] * atkAddt / 100;
			def += data[EQUIP_防];
			def = (short) Math.max(0, def);
			hpMax += data[EQUIP_体];
			crtclAtkRatio += data[EQUIP_爆击];
			thump += data[EQUIP_重击];
		}
	}

	/**
	 * 增加出售物品
	 * 
	 * @param type
	 * @param amount
	 */
	public void addSellItem(int type, int amount) {
		// Adds to the first row of this type, or else claims the first free row. When all ten rows
		// hold other types, the amount is dropped.
		for (int i = 0; i < sellItems.length; i++) {
			if (sellItems[i][0] == type) {
				sellItems[i][1] += amount;
				break;
			} else {
				if (sellItems[i][0] == -1) {
					sellItems[i][0] = type;
					sellItems[i][1] += amount;
					break;
				}
			}
		}
	}

	public void initSellItem() {
		for (int i = 0; i < sellItems.length; i++) {
			sellItems[i][0] = -1;
			sellItems[i][1] = 0;
		}
	}

	/**
	 * Counts rows that still hold a positive amount, not the sum of the amounts.
	 */
	public int getSellItemAmount() {
		int amount = 0;
		for (int i = 0; i < sellItems.length; i++) {
			if (sellItems[i][1] > 0) {
				amount++;
			}
		}
		return amount;
	}

	/**
	 * 清空普通连击状态
	 */
	public void clearNormalAtk() {
		this.normalAtkActionStep = 0;
		this.normalAtkStep = 0;
	}

	/**
	 * Any failure is only printed. lvAttData then stays null, and updateAblty skips its level
	 * tables.
	 */
	public void readData() {
		try {
			GE.dis = GE.getDataInputStream(FILE_LC);
			this.lvAttData = GE.readVarShort(GE.dis);
			GE.closeDis();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void releaseHero(boolean isKeepData) {
		// Without isKeepData, the actor is released and sell items are cleared. Timed items and
		// the three effect actors are reset either way.
		if (!isKeepData) {
			release();
			this.initSellItem();
		}
		this.initUseItem();
		if (effActor != null) {
			effActor.releaseActorImgs();
			effActor.isAlive = false;
		}
		if (defActor != null) {
			defActor.releaseActorImgs();
			defActor.isAlive = false;
		}
		if (def1Actor != null) {
			def1Actor.releaseActorImgs();
			def1Actor.isAlive = false;
		}
	}

	public void initAchiveStatus() {
		// Resets the counters and multipliers only; achiveData and MainCanvas.sale are left as
		// they are.
		maxContinueAtkNum = 0;
		killEnemyCnt = 0;
		spentCoin = 0;
		atkAddt = 100;
		expAddt = 100;
	}

	public void drawHero(Graphics g, int footX, int footY, boolean isTop) {
		if (isStopAILogic) {
			GE.setClip();
			GE.fillRect(g, 0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT, 0x000000);
		}
		// Effects are advanced and drawn only when isTop is set. The defence effect goes under the
		// hero and follows its position.
		if (isTop && defActor != null && defActor.isAlive) {
			defActor.nextFrame(true);
			defActor.setPosition(this.posX, this.posY);
			defActor.display(g, Map.cameraL, Map.cameraT, getDirOpFace() == 3);
		}
		if (isTop && effActor != null) {
			// Action 2 loops with a pause: once a cycle finishes it goes dead, and it is revived
			// 16 frames later. Action 3 plays once and then hands over to action 2. Any other
			// action plays action 4 once, then loops action 0.
			if (effActor.getActionID() == 2) {
				if (!effActor.isAlive && effWait++ > 15) {
					effWait = 0;
					effActor.isAlive = true;
				}
				if (effActor.isAlive) {
					effActor.setPosition(this.posX, this.posY - 10);
					if (effActor.nextFrame(true)) {
						effActor.isAlive = false;
					}
				}
			} else if (effActor.getActionID() == 3) {
				effActor.setPosition(this.posX, this.posY - 12);
				if (effActor.nextFrame(false)) {
					effActor.isAlive = false;
					showEffActor(2, 0);
				}
			} else {
				effActor.setPosition(this.posX, this.posY - 18);
				if (effWait == 0) {
					effActor.setActionDif(4);
					if (effActor.nextFrame(false)) {
						effWait = 1;
					}
				}
				if (effWait == 1) {
					effActor.setActionDif(0);
					effActor.nextFrame(true);
				}
			}
		}
		display(g, footX, footY);
		// def1Actor and a live effActor are drawn after the hero so they appear on top, mirrored
		// on the same test as the defence effect.
		if (isTop && def1Actor != null && def1Actor.isAlive) {
			def1Actor.nextFrame(true);
			def1Actor.setPosition(this.posX, this.posY - 12);
			def1Actor.display(g, Map.cameraL, Map.cameraT, getDirOpFace() == 3);
		}
		if (isTop && effActor != null && effActor.isAlive) {
			effActor.display(g, Map.cameraL, Map.cameraT, getDirOpFace() == 3);
		}
	}
}
