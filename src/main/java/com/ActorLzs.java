/*
 * Runs a computer-assisted companion fighter built on Enemy, with state held in the inherited
 * status, aiStatus, stepStatus and stepWait fields. Each frame, lzsLogic first runs logic(), which
 * handles being hit, falling, jumping and walking to a destination. It then runs AI(), which plays
 * out attacks, scripted pre-fight scenes and player-controlled moves, and finally refreshes slot 4
 * of the attack and collision boxes. heroLzsAI and controlLzs only choose the next aiStatus,
 * either from the hero, nearby enemies and mood, or from key presses when Hero.canControlLzs is
 * set. Level data from readData feeds updateAtt, which addExp reruns on each level-up. Owned
 * equipment is kept in equips[0] and limited to equipment kind 3.
 */
package com;

import d2.Actor;
import d2.Animation;
import d2.Map;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import script.ScriptsManager;

import util.GE;

/**
 * Combines the Enemy movement helpers with companion behaviour; the aiStatus values 22–49 handled
 * in AI() are the ones chosen by heroLzsAI and controlLzs.
 */
public class ActorLzs extends Enemy {

	/**
	 * In AI states 22, 23 and 25 this selects fixed action ids 14, 15 and 21 instead of the
	 * level-dependent entries of curAtk.
	 */
	public boolean isEnemy = false;

	public boolean checkAutoTalk = false;

	/**
	 * Upper bound for mp; AI() clamps to it every frame, and both super-attack paths require mp to
	 * equal it exactly before spending it all.
	 */
	public final byte mpMax = 100;

	public byte mp;

	public int exp;

	/** 受到攻击击倒地连击 */
	public final byte BHITCOUNT_倒地 = 3;

	/** 程序内控制 */
	public byte aiBFight = -1;

	/** 是否说过话 */
	public boolean[] switchAI = new boolean[3];

	/** 心情 */
	public byte emoAI = -1;

	/** 当前所持装备 */
	public byte[] curEquip = { -1 };

	/**
	 * Sized from curEquip so that both arrays have one slot per equipment list in equips.
	 */
	public byte[] preEquip = new byte[curEquip.length];

	/** 所有装备 */
	public Vector[] equips = new Vector[1];

	/**
	 * Four display slots; updateEquipShowIndex writes one per equips entry and always forces slot
	 * 3 to -1.
	 */
	public byte[] equipShowIndex = { -1, -1, -1, -1 };

	/**
	 * Value that catkScale is reset to by updateAttByEquip before equipment crit bonuses are
	 * added.
	 */
	public final byte BASE_CATK = 5;

	/**
	 * Reset to 0 by updateAttByEquip.
	 */
	public byte hpRecover = 0;

	/**
	 * Added to mp on every AI() call; updateAtt sets it to one more than the index of the highest
	 * level threshold reached in lvAttData[5].
	 */
	public byte mpRecover = 1;

	/**
	 * Set by updateAtt to the index of the highest level threshold reached in lvAttData[6].
	 */
	public byte moveSpeedAdd = 0;

	/**
	 * Base BASE_CATK plus the EQUIP_爆击 value of each worn item, rebuilt by updateAttByEquip.
	 */
	public byte catkScale = 5;

	/**
	 * Reset to 0 by updateAttByEquip.
	 */
	public byte tyrantsTime = 0;

	/**
	 * Sum of EQUIP_重击 over the worn items, rebuilt by updateAttByEquip.
	 */
	public byte thump = 0;

	/**
	 * Action ids for the normal attack; updateAtt copies entry i, where i is the highest threshold
	 * in lvAttData[0] that the level has reached.
	 */
	public final short[] atk_normal = { 14, 14, 14 };

	/**
	 * Action ids for the close-range attack, chosen through lvAttData[1].
	 */
	public final short[] atk_near = { 15, 15 };

	/**
	 * Action ids for the jump attack, chosen through lvAttData[2].
	 */
	public final short[] atk_jump = { 18, 18, 18 };

	/**
	 * Action ids for the super attack, chosen through lvAttData[4].
	 */
	public final short[] atk_bsuper = { 21, 21, 21 };

	/**
	 * Index of the normal attack in curAtk.
	 */
	public final byte ATK_TYPE_普通技 = 0;

	/**
	 * Index of the close-range attack in curAtk.
	 */
	public final byte ATK_TYPE_近身技 = 1;

	/**
	 * Index of the jump attack in curAtk.
	 */
	public final byte ATK_TYPE_跳打技 = 2;

	/**
	 * Index of the super attack in curAtk.
	 */
	public final byte ATK_TYPE_必杀 = 3;

	/** 0普通技，1近身技,2跳打,3大招 */
	public short[] curAtk = { 14, 15, 18, 21 };

	/** 攻击类型 */
	public byte atk_type;

	/** 跳打 */
	public final byte ATK_跳打技 = 15;

	/** 普通 */
	public final byte ATK_普通技 = 20;

	/** 近身 */
	public final byte ATK_近身技 = 25;

	/** 必杀 */
	public final byte ATK_大必杀 = 50;

	/**
	 * One-line speech shown when the companion drops to 0 hp while AI-controlled and starts
	 * resting in state 47.
	 */
	private static final String[] 俺累了 = { "俺累了，俺躺会" };

	/**
	 * Speech shown when state 47 ends and the companion is healed.
	 */
	private static final String[] 俺又活过来啦 = { "哈哈，俺又活过来啦！" };

	/**
	 * Pre-fight lines; row 0, 1 and 2 are used by AI states 38, 39 and 40, which heroLzsAI picks
	 * for aiBFight 0, 1 and 2.
	 */
	private static final String[][][] 对话_战前 = { { { "肚子好饿啊…" }, { "又要打…" } },

	{ { "活动一下筋骨精神爽！" }, { "老弟，今天要打谁？" }, { "快！找几个沙包练练手！" }, { "俺最喜欢打架了！" } },

	{ { "那是啥啊？怪碍眼的！" }, { "昨天输钱了不爽！杀人！" }, { "哈哈！俺要大开杀戒！" } }, };

	/**
	 * Indexed by setBattleTalk as [mood][action][column]; every innermost row has exactly four
	 * entries so a random column 0..3 is always in range, and entries starting with 表情： stand for
	 * an emote instead of a speech bubble.
	 */
	private static final String[][][] 对话_敌人 = { { { "表情：怒", "有种别用赖招，卑鄙！", "", "" },
			{ "打掉我这么多血还想跑？", "出来混迟早要还的！", "一招打不死俺俺就咬死你！", "" },
			{ "表情：省略号", "让俺歇一下……", "再多吃几颗经验丹俺就能赢你！", "" },
			{ "输赢还没定呢！", "让俺几招才算你有能耐~", "", "" },
			{ "打得俺好疼啊！", "死也要多打你几下！", "这就是藐视俺的下场！", "" },
			{ "表情：省略号", "肚子有点饿……", "", "" },
			{ "想轻易地赢俺？", "", "表情：问号", "" } }, // 无精打采

			{ { "", "", "现在向俺求饶还来得及", "" }, // 谈笑
					{ "挡俺者死！！！", "哟~跑得挺快啊？", "", "" },
					{ "来抓俺啊~", "老子健步如飞~", "别想趁机偷袭俺！", "" },
					{ "", "那啥，俺突然很想笑", "看啥呢？到底打不打啊？", "" },
					{ "你站俺面前干啥？", "小子！你还敢还手！？", "俺教你，这叫起身超杀~", "" },
					{ "", "PK就是爷们儿的决斗！", "表情：嘿嘿", "" },
					{ "哈哈~知道厉害了吧~", "表情：啦啦啦", "流氓神拳厉害吧~", "" } },

			{ { "看看你小子能接住俺几招！", "", "俺要出绝招了！", "" },
					{ "有种单挑！别跑！", "表情：怒", "别和老子躲猫猫！", "" },
					{ "想打倒俺先追到俺~", "等一下再打~", "打也打得跑也跑得~", "" },
					{ "追不上俺吧~", "表情：啦啦啦", "想一招打赢俺做梦啊~", "" },
					{ "表情：怒", "看啥看！当老子白痴啊？", "想封俺起身没那么容易！", "" },
					{ "表情：灯泡", "", "老子花了不少钱升级", "" },
					{ "瘦死的胖子比你壮~", "快站起来接着打啊~", "", "" } }, };

	/**
	 * Headbutt speech, indexed by talkIndex in state 43: aiBFight if set, else emoAI, else 1, so
	 * each of the three rows lines up with a value of 0..2.
	 */
	private static final String[][][] 对话_头槌 = { { { "老弟你也打一打啊！" }, { "俺好饿啊，头槌好费力的…" },

	}, { { "老弟闪开，看俺的头槌！" }, { "哈哈哈，你们都不是俺的对手！" }, { "俺叫鲁智深，你们可要记住了！" }, { "打架是俺的专长！哈哈哈！" }, },

	{ { "俺杀，俺杀，俺杀杀杀！" }, { "看俺不顶死你们！" }, { "俺妈妈叫你们乖乖回家睡觉！" }, } };

	/**
	 * Run-attack speech, chosen the same way as the headbutt lines but in state 42's finishing
	 * step.
	 */
	private static final String[][][] 对话_移动攻击 = { { { "速度杀完回家吃饭~" }, { "为了回家吃饭，俺拼了！" }, },

	{ { "这里交给俺了！你去那里打！" }, { "噢！沙包！沙包！" }, { "老弟，看看任务条件满足没？" }, { "再杀几个就能交任务了吧！" }, },

	{ { "哈哈哈，上啊！" }, { "杀个片甲不留！俺会用成语了！" }, { "老弟你歇一下，让俺再杀他几个！" }, },

	};

	/**
	 * The single-line arrays below are handed straight to setCartoonTalk or setAutoTalk as the
	 * lines of text to show.
	 */
	private static final String[] 沙包在哪里 = { "沙包在哪里？" };

	private static final String[] 我要挂了 = { "我要挂了…" };

	private static final String[] 花和尚在此 = { "花和尚在此" };

	private static final String[] 杀杀杀 = { "杀杀杀" };

	private static final String[] 饿 = { "饿。。。" };

	private static final String[] 俺来帮你啦 = { "俺来帮你啦！" };

	private static final String[] 谁敢打俺兄弟 = { "谁敢打俺兄弟！" };

	private static final String[] 沙包别逃 = { "沙包！别逃！" };

	private static final String[] 你鲁爷爷来了 = { "你鲁爷爷来了！" };

	private static final String[] 老弟一起上啊 = { "老弟一起上啊！" };

	private static final String[] 老弟快来帮我 = { "老弟快来帮我！" };

	/**
	 * Set to LV_UP_DISAPPEAR_TIME by addExp whenever the level changes.
	 */
	public byte showLvUpTime;

	public final short LV_UP_DISAPPEAR_TIME = 24;

	/**
	 * Level threshold rows loaded by readData; updateAtt reads rows 0, 1, 2, 4, 5 and 6, each
	 * scanned from its last entry down.
	 */
	public short[][] lvAttData;

	/**
	 * Enemies scanned by heroLzsAI; every element is cast to MyActor.
	 */
	public Vector vAroundEnemies = new Vector();

	/**
	 * Effect actor created lazily by showEffActor; its isAlive flag alone decides whether drawLzs
	 * draws it.
	 */
	public Actor effActor;

	/** 累计升级次数 */
	public static byte lvUpCnt;

	/**
	 * Set from the left and right keys by controlLzs; under player control AI() uses it to drift 6
	 * units sideways during jump, ladder and super states.
	 */
	boolean isMoving = false;

	/**
	 * Width of the area around the companion used for crowd counting, three tiles.
	 */
	public final short cirRangeW = (short) (3 * Map.tileWidth);

	/**
	 * Height of the area around the companion used for crowd counting, two tiles.
	 */
	public final short cirRangeH = (short) (2 * Map.tileHeight);

	/**
	 * When curCirEnemyNum reaches this count, the attack key in controlLzs uses the close-range
	 * attack instead of the normal one.
	 */
	public final byte cirEnemyNum = 3;

	public byte curCirEnemyNum;

	/**
	 * Sets the starting level as the given level plus the static lvUpCnt, so a new instance keeps
	 * level-ups earned by earlier ones; for example, level 1 with lvUpCnt 2 gives lv 3.
	 */
	public ActorLzs(Animation animation, int actorID, boolean loadActorImgs,
			int level) {
		super(animation, actorID, loadActorImgs);

		// Must run before updateAtt, which needs lvAttData for the attack and recovery choices.
		readData();
		this.lv = (byte) (level + lvUpCnt);
		// Must come before the hp and mp refill because hpMax is set here from Scene.actorData at
		// index lv - 1, so lv must be at least 1.
		updateAtt();
		mp = mpMax;
		hp = hpMax;

		// Prepares the effect with action 6 but leaves it hidden until showBtEff.
		showEffActor(6);
	}

	/**
	 * Order matters: logic() applies reaction movement, AI() then drives attacks, and the boxes
	 * are rebuilt last so they match the final position and frame.
	 */
	public void lzsLogic() {
		logic();
		AI();
		atkBox[4] = getLogicBoxOne(atkBox, 2);
		colBox[4] = getLogicBoxOne(colBox, 3);
	}

	/**
	 * For status 5, the reaction chain is: 2 staggers, 41 knocks down, 7 lies still, 8 gets up,
	 * and 5, 10 and 6 launch, throw and fall. Each ends by handing over through setAIStatus, and
	 * the position is finally clamped to the world or camera unless the branch cleared needLimit.
	 */
	public void logic() {
		// 是否需要限制在镜头/世界范围内
		boolean needLimit = true;

		// Counts the emote down one frame per call and clears it once the timer runs out.
		if (null != emoActor) {
			if (showEmoTime > 0) {
				emoActor.nextFrame(true);
				showEmoTime--;
			} else {
				noEmo();
			}
		}

		if (status == -1) {
			needLimit = false;
		} else if (status == 0) {
			setActionDif(0);
			nextFrame(true);
			checkPostion();
			if (aiStatus != -1) {
				setStatus(5);
			}
		} else if (status == 5) {
			if (aiStatus == 2) {
				setActionDif(2);
				// Restarts the stagger animation only when the frame is unset or when entering
				// from another state, so a repeat hit while staggering does not rewind it.
				if (frameID < 0 || stepWait == 0 && preAiStatus != 2) {
					setFrame(0);
				}
				if (stepWait == 0) {
					// The first stagger frame pushes back 4 * hitVX against the facing. Frames 1–6
					// then alternate direction at 5 * hitVX each, so stepWait 2 moves with the
					// facing and 3 against it, shaking in place.
					doMove(getDirOpFace(), (byte) -1, face, 4 * hitVX, 0);
					checkPostion();
				} else if (stepWait < 7) {
					// 受击时左右抖动
					doMove(stepWait % 2 == 0 ? face : getDirOpFace(), (byte) -1, face, 5 * hitVX, 0);
					checkPostion();
				}
				// Recovery needs both a finished animation and more than 10 frames.
				if (nextFrame(false) && stepWait > 10) {
					setAIStatus(0);
				}
				stepWait++;
				// Checked after the recovery test, so death or leaving walkable ground overrides a
				// return to idle in the same frame.
				if (hp <= 0) {
					setAIStatus(41);
				}
				if (!isOnWalkMap()) {
					setAIStatus(6);
				}
			} else if (aiStatus == 41) {
				if (stepStatus == 0) {
					setActionDif(2);
					if (nextFrame(false)) {
						setStatusStep(1);
					}
				}
				if (stepStatus == 1) {
					setActionDif(3);
					// The post-increment lets the slide continue for several finished-animation
					// frames before the actor settles, sliding 8 * hitVX per frame.
					if (nextFrame(false) && stepWait++ > 2) {
						setStatusStep(2);
					}
					doMove(getDirOpFace(), (byte) -1, face, 8 * hitVX, 0);
					checkPostion();
				}
				if (stepStatus == 2) {
					checkPostion();
					setAIStatus(7);
				}
			} else if (aiStatus == 8) {
				setActionDif(6);
				if (nextFrame(false)) {
					setStatus(5);
					setAIStatus(0);
				}
			} else if (aiStatus == 7) {
				setActionDif(5);
				// Only an actor whose id is not 1 moves to state 9 at 0 hp; every other case gets
				// up through state 8.
				if (nextFrame(false) && stepWait++ > 8) {
					if (hp <= 0 && getActorID() != 1) {
						setAIStatus(9);
					} else {
						setAIStatus(8);
					}
				}
			} else if (aiStatus == 5) {
				// On a fresh launch (not coming from 5 or 6), hitVY starts at 15 and drops by 5 on
				// each even frame, so the rise covers 15 + 10 + 5 + 0. Once hitVY goes negative,
				// stepWait is reset and, after more than 2 further frames, the actor falls through
				// state 6.
				setActionDif(3);
				nextFrame(false);
				if (preAiStatus != 5 && preAiStatus != 6) {
					if (stepStatus == 0) {
						hitVY = 15;
						setStatusStep(1);
					} else {
						if (hitVY >= 0) {
							if (stepWait % 2 == 0) {
								doMove(face, (byte) 0, face, 0, hitVY);
								hitVY -= 5;
							} else {
								doMove(face, (byte) 1, face, 0, 3);
							}
							if (hitVY < 0) {
								stepWait = 0;
							}
						} else if (stepWait > 2) {
							hitVY = 0;
							setAIStatus(6);
						}
						stepWait++;
					}
				} else if (stepStatus == 0) {
					if (hitVY >= 0) {
						if (stepWait % 2 == 0) {
							doMove(face, (byte) 0, face, 0, hitVY);
							hitVY -= 5;
						} else {
							doMove(face, (byte) 1, face, 0, 3);
						}
						stepWait++;
					} else {
						doMove(-1, (byte) 0, face, 0, 4 * hitVX);
						setStatusStep(1);
					}
				} else if (stepStatus == 1) {
					if (stepWait > 2) {
						setAIStatus(6);
					}
					doMove(-1, stepWait % 2 == 0 ? (byte) 0 : (byte) 1, face, 0, 3 * hitVX);
					stepWait++;
				}
				isLimitInScreen();
			} else if (aiStatus == 10) {
				setActionDif(3);
				// Coming from the fall state, the throw animation jumps to its last frame so
				// nextFrame(false) can finish at once.
				if (preAiStatus == 6) {
					setLastFrame(1);
				}
				if (nextFrame(false)) {
					if (stepStatus == 0) {
						hitVY = 15;
						setStatusStep(1);
						// Already on walkable ground skips the search step and goes straight to
						// the landing arc.
						if (isOnWalkMap()) {
							setStatusStep(2);
						}
					}
					if (stepStatus == 1) {
						doMove(getDirOpFace(), (byte) 1, face, hitFlyVX0, 5);
						// 检查当前位置及上下半格是否落在可行走区域
						boolean landed = false;
						if (isOnWalkMap()) {
							landed = true;
						}
						if (!landed) {
							posY -= Map.tileHeight / 2;
							if (isOnWalkMap()) {
								landed = true;
							}
							posY += Map.tileHeight / 2;
						}
						if (!landed) {
							posY += Map.tileHeight / 2;
							if (isOnWalkMap()) {
								landed = true;
							}
							posY -= Map.tileHeight / 2;
						}
						if (landed) {
							posY += 2 * Map.tileHeight / 3;
							hitVY = 15;
							setStatusStep(2);
						}
					} else if (stepStatus == 2) {
						if (hitVY > 0) {
							// The first landing frame moves a full tile height and later frames a
							// third; hitVY is zeroed after stepWait reaches 3 to end the bounce.
							doMove(getDirOpFace(), (byte) 0, face, hitFlyVX,
									stepWait == 0 ? Map.tileHeight : Map.tileHeight / 3);
							if (stepWait >= 3) {
								hitVY = 0;
							}
							stepWait++;
						}
						if (hitVY <= 0) {
							// After the bounce, a landing on walkable ground leads to lying down.
							// Hitting the screen limit or passing 8 extra frames instead gives up
							// to the free-fall state.
							int maxFallWait = 8;
							if (isOnWalkMap()) {
								checkPostion();
								setAIStatus(7);
							} else {
								doMove(getDirOpFace(), (byte) -1, face, hitFlyVX, 0);
							}
							if (isLimitInScreen() || stepWait++ > maxFallWait) {
								setAIStatus(6);
							}
						}
					}
				}
				isLimitInCamera();
			} else if (aiStatus == 6) {
				setActionDif(4);
				nextFrame(true);
				if (isOnWalkMap()) {
					checkPostion();
					setAIStatus(7);
				} else {
					doMove(getDirOpFace(), (byte) 0, face, hitVX, hitVY);
					// Free fall accelerates by 5 per frame and is capped at -15; starting from 0,
					// the values are -5, -10, -15, -15.
					hitVY -= 5;
					if (hitVY < -15) {
						hitVY = -15;
					}
				}
				isLimitInScreen();
			} else if (aiStatus == 12) {
				if (stepStatus == 0) {
					jumpVY = 0;
					setStatusStep(1);
				}
				if (stepStatus <= 1 && changeLineDown(true)) {
					setAIStatus(preAiStatus);
				}
			} else if (aiStatus == 11) {
				if (stepStatus == 0) {
					setActionDif(7);
					if (nextFrame(false)) {
						setStatusStep(1);
						// The jump starts at 28 and loses fallG per frame; once it turns negative,
						// changeLineDown(false) brings the actor down, and the state before the
						// jump is restored.
						jumpVY = 28;
					}
				}
				if (stepStatus == 1) {
					setActionDif(8);
					nextFrame(true);
					if (jumpVY >= 0) {
						doMove(face, (byte) 0, face, 0, jumpVY);
						jumpVY -= fallG;
					} else {
						jumpVY = 0;
						setStatusStep(2);
					}
				} else if (stepStatus == 2 && changeLineDown(false)) {
					setAIStatus(preAiStatus);
				}
			}
		} else if (status == 2) {
			needLimit = false;
			if (stepStatus == 0) {
				setActionDif(1);
				nextFrame(true);
				if (autoMoveActorToDes(true)) {
					setFace(stopFace);
					setStatus(0);
				} else if (!isOnWalkMap()) {
					jumpVY = 0;
					setStatusStep(1);
				}
			}
			if (stepStatus == 1 && changeLineDown(false)) {
				setStatusStep(0);
			}
		} else if (status == 6) {
			needLimit = false;
			if (stepStatus == 0) {
				setActionDif(22);
				nextFrame(true);
				// Forces vX and vY to 6 only for this call and restores both to the saved vX
				// afterwards, so the run speed does not leak into other states.
				int oldVX = vX;
				vX = 6;
				vY = vX;
				if (autoMoveActorToDes(true)) {
					setFace(stopFace);
					setStatus(0);
				} else if (!isOnWalkMap()) {
					jumpVY = 0;
					setStatusStep(1);
				}
				vX = oldVX;
				vY = oldVX;
			}
			if (stepStatus == 1 && changeLineDown(false)) {
				setStatusStep(0);
			}
		} else if (status == 4) {
			setActionDif(22);
			nextFrame(true);
			doMove(face, face, 6, 0);
			checkPostion();
			needLimit = false;
		}

		if (needLimit && isLimitPos) {
			// Camera bounds apply when the scene limits the camera or holds it still; otherwise
			// world bounds apply unless the scene controls the camera itself.
			if (!Scene.isLimitCamera && !Scene.isStandCamera) {
				if (!Scene.isInControlCamera) {
					limitInWorld();
				}
			} else {
				isLimitInCamera();
			}
		}
	}

	/** 
	 * 准备气功效果
	 */
	public void showEffActor(int action) {
		// Reuses one effect actor across calls, so only the first call creates it.
		if (null == effActor) {
			effActor = new Actor(animation, 23, true);
		}
		effActor.setAction(action);
		effActor.setFrame(0);
		effActor.isAlive = false;
	}

	public void showBtEff() {
		if (null != effActor && !effActor.isAlive) {
			effActor.isAlive = true;
		}
	}

	public void cancelBtEff() {
		if (null != effActor && effActor.isAlive) {
			effActor.isAlive = false;
		}
	}

	public void addEquip(int id) {
		// 加入列表中
		if (id < 0 || id > Scene.equipData.length - 1) {
			return;
		}
		if (Scene.equipData[id][EQUIP_种类] != 3) {
			return;
		}
		if (null == equips[0]) {
			equips[0] = new Vector();
		}
		if (canAddOrSellEquip(id)) {
			equips[0].addElement(new Integer(id));
		}
	}

	/**
	 * Removes only the first matching entry and ignores ids outside the table or of another kind.
	 */
	public void delEquip(int id) {
		if (id < 0 || id > Scene.equipData.length - 1) {
			return;
		}
		if (Scene.equipData[id][EQUIP_种类] != 3) {
			return;
		}
		int type = 0;
		if (null != equips[type] && equips[type].size() > 0) {
			for (int i = 0; i < equips[type].size(); i++) {
				int equip = ((Integer) equips[type].elementAt(i)).intValue();
				if (id == equip) {
					equips[type].removeElementAt(i);
					return;
				}
			}
		}
	}

	/** 是否可以加入包裹 */
	public boolean canAddOrSellEquip(int id) {
		if (id < 0 || id > Scene.equipData.length - 1) {
			return false;
		}
		if (Scene.equipData[id][EQUIP_种类] != 3) {
			return false;
		}
		int type = 0;
		if (null != equips[type] && equips[type].size() > 0) {
			for (int i = 0; i < equips[type].size(); i++) {
				int equip = ((Integer) equips[type].elementAt(i)).intValue();
				if (id == equip) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * For each list, stores the position of the worn item. An empty list gives -1, and a worn item
	 * not in the list gives 0 and clears the item to -1; for example, with list [7, 3] and worn
	 * item 3 the index is 1.
	 */
	public void updateEquipShowIndex() {
		if (null != curEquip && null != equips) {
			Vector vEquip = null;
			for (int i = 0; i < equips.length; i++) {
				vEquip = equips[i];
				if (null == vEquip || vEquip.size() == 0) {
					equipShowIndex[i] = -1;
					continue;
				}

				equipShowIndex[i] = 0;

				boolean isContained = false;
				for (int j = 0; j < vEquip.size(); j++) {
					int equip = ((Integer) vEquip.elementAt(j)).intValue();
					if (curEquip[i] == equip) {
						equipShowIndex[i] = (byte) j;
						isContained = true;
						break;
					}
				}

				if (!isContained) {
					curEquip[i] = -1;
				}
			}
			equipShowIndex[3] = -1;
		}
	}

	/**
	 * Sets the worn item without checking that equips[0] contains it; updateEquipShowIndex clears
	 * it later if it does not.
	 */
	public void fixEquip(int id) {
		if (id < 0 || id > Scene.equipData.length - 1) {
			return;
		}
		if (Scene.equipData[id][EQUIP_种类] != 3) {
			return;
		}
		curEquip[0] = (byte) id;
	}

	/**
	 * Picks the next aiStatus once per frame. A scripted aiBFight scene takes priority and returns
	 * early. Otherwise mood is rolled once per hp band, the nearby enemies are checked, and the
	 * actor either attacks, chats, or follows the hero.
	 */
	public void heroLzsAI(Hero hero) {
		int roll;

		//鲁智深AI
		if (aiBFight >= 0 && !MainCanvas.isShowTxt) {
			if (aiStatus == 0) {
				// aiBFight 0, 1 and 2 start pre-fight states 38, 39 and 40; state 40 also aims at
				// the hero's tile.
				if (aiBFight == 0) {
					setAIStatus(38);
				} else if (aiBFight == 1) {
					setAIStatus(39);
				} else if (aiBFight == 2) {
					setFaceWithTarget(hero.posX);
					setDest(hero.posX / Map.tileWidth,
							hero.posY / Map.tileHeight, face);
					setAIStatus(40);
				}
			}

			// The scripted run ends once the actor reaches the hero's tile column or after more
			// than 18 extra frames, and then normal AI resumes.
			if (aiBFight == 2 && aiStatus == 40 && stepStatus == 2) {
				if (posX / Map.tileWidth == hero.posX / Map.tileWidth
						|| stepWait++ > 18) {
					noEmo();
					aiBFight = -1;
					setAIStatus(0);
				}
			}

			ai = (byte) (Scene.isShowFightUI ? 3 : -1);
			return;
		}

		switch (ai) {
		case 0:
		case 1:
		case 2:
		case 3:

			//	心情
			if (aiStatus != 47) {

				// Each hp band (below 30, 30 to 79, 80 or more) rolls only once, guarded by
				// switchAI. A roll of 50 or more out of 100 sets mood 0, 2 or 1; otherwise the
				// mood stays as it was.
				if (hp < 30) {
					if (!switchAI[0]) {
						if (GE.getRandom(100) >= 50) {
							emoAI = 0;
						}
						switchAI[0] = true;
					}
				} else if (hp >= 30 && hp < 80) {
					if (!switchAI[1]) {
						//	旺盛
						if (GE.getRandom(100) >= 50) {
							emoAI = 2;
						}
						switchAI[1] = true;
					}
				} else if (hp >= 80) {
					if (!switchAI[2]) {
						//	高兴
						if (GE.getRandom(100) >= 50) {
							emoAI = 1;
						}
						switchAI[2] = true;
					}
				}

				boolean canBreak = false;
				boolean isChaseEnemy = false;
				boolean isFindEnemy = false;

				// Enemies are considered only while idle or walking, and only when the facing side
				// is not off screen.
				if (vAroundEnemies.size() > 0 && !isOutScreen(face)
						&& (aiStatus == 0 || aiStatus == 34)) {
					MyActor enemy = null;

					for (int i = 0; i < vAroundEnemies.size(); i++) {
						if (vAroundEnemies.size() > 0) {
							enemy = (MyActor) vAroundEnemies.elementAt(i);
						}
						// Skips enemies in states 7, 8, 21, 9 and 30 and targets the first one
						// that monitor reports as not -1.
						if (null != enemy && enemy.aiStatus != 7
								&& enemy.aiStatus != 8
								&& enemy.aiStatus != 21
								&& enemy.aiStatus != 9
								&& enemy.aiStatus != 30) {
							int monitorResult = monitor(enemy);

							if (monitorResult != -1) {
								isFindEnemy = true;
								setFaceWithTarget(enemy.posX);//调整面向
								setDest(enemy.posX / Map.tileWidth,
										enemy.posY / Map.tileHeight, face);

								// Result 0 runs in to attack (42) on a roll above 70 and otherwise
								// headbutts (43). Result 1 does the same on a roll above 30 and is
								// marked as a chase; any other non -1 result leaves the choice to
								// the mood roll below.
								if (monitorResult == 0) {
									if (GE.getRandom(100) > 70) {
										setAIStatus(42);
									} else {
										setAIStatus(43);
									}
									canBreak = true;
								} else {
									if (monitorResult == 1) {
										if (GE.getRandom(100) > 30) {
											setAIStatus(42);
										} else {
											setAIStatus(43);
										}
										isChaseEnemy = true;
									}
								}
								break;
							}
						}
					}

					//	没有发现敌人时，根据主角状态出手
					if (!isFindEnemy) {
						// With no target, the actor helps the hero if it was just staggered or the
						// hero is hurt or down. A roll below 7 out of 10 headbutts, anything else
						// runs to the hero, and a roll above 1 also shouts.
						if (preAiStatus == 2 || hero.status == HERO_STATUS_受创
								|| hero.status == HERO_STATUS_倒地) {

							roll = GE.getRandom(10);

							if (roll < 7) {
								//跳起头槌
								setFaceWithTarget(hero.posX);
								setAIStatus(43);
							} else {
								setFaceWithTarget(hero.posX);
								setDest(hero.posX / Map.tileWidth,
										hero.posY / Map.tileHeight, face);
								setAIStatus(40);
							}

							if (roll > 1) {
								Scene.mCanvas
										.setCartoonTalk(
												GE.getRandom(2) == 0 ? 俺来帮你啦 : 谁敢打俺兄弟,
												30);
							}

							canBreak = true;
						}
					}
				}

				//随机对话
				if (aiStatus == 0 || aiStatus == 34) {

					// Idle chatter is tried only every 30 game frames, when no emote is showing
					// and a mission has been accepted.
					if (showEmoTime <= 0 && MainCanvas.gameFrame % 30 == 0) {
						if (GE.getRandom(100) > 50
								&& Scene.acceptMissionID != -1) {
							if (emoAI == 0) {
								if (GE.getRandom(100) < 50) {
									setEmo(0, 30);
								} else {
									Scene.mCanvas.setCartoonTalk(我要挂了,
											30);
								}
							} else if (emoAI == 1) {
								if (GE.getRandom(100) < 50) {
									setEmo(2, 30);
								} else {
									Scene.mCanvas.setCartoonTalk(沙包在哪里,
											30);
								}
							} else if (emoAI == 2) {
								if (GE.getRandom(100) < 50) {
									setEmo(1, 30);
								} else {
									Scene.mCanvas.setCartoonTalk(花和尚在此,
											30);
								}
							}
						}
					}

					if (isFindEnemy && !canBreak && !isChaseEnemy) {
						roll = GE.getRandom(100);

						int talkRoll = GE.getRandom(100);
						int atkRoll = GE.getRandom(100);
						boolean canJump = false;
						boolean canAutoTalk = false;

						// The jump chance depends on mood: mood 0 attacks on a roll below 20, mood
						// 1 below 75, and mood 2 below 50. atkRoll then splits between run-attack
						// and headbutt at 50, 70 and 30.
						if (emoAI == 0) {
							//无精打采
							canJump = roll < 20;
							canAutoTalk = talkRoll < 50;

							if (canJump) {
								if (atkRoll < 50) {
									setAIStatus(42);
								} else {
									setAIStatus(43);
								}
							}
						} else if (emoAI == 1) {
							//谈笑风生
							canJump = roll < 75;
							canAutoTalk = talkRoll < 50;

							if (canJump) {
								if (atkRoll < 70) {
									setAIStatus(42);
								} else {
									setAIStatus(43);
								}
							}
						} else if (emoAI == 2) {
							//一往无前
							canJump = roll < 50;
							canAutoTalk = talkRoll < 50;

							if (canJump) {
								if (atkRoll < 30) {
									setAIStatus(42);
								} else {
									setAIStatus(43);
								}
							}
						}

						if (canJump && canAutoTalk && !MainCanvas.isAutoTalk) {
							String[] talk = null;
							if (emoAI == 0) {
								// Reads property 16 for the current mood, field 3 for a run-attack
								// or field 2 otherwise, splits it on '/' and shows one random
								// piece.
								talk = GE.splitString(
										ScriptsManager.propertiesManager
												.getProperty(16, 0)
												.getStringProperty(
														(aiStatus == 42 ? 3
																: 2)), '/', 1000);
							} else if (emoAI == 1) {
								talk = GE.splitString(
										ScriptsManager.propertiesManager
												.getProperty(16, 1)
												.getStringProperty(
														(aiStatus == 42 ? 3
																: 2)), '/', 1000);
							} else if (emoAI == 2) {
								talk = GE.splitString(
										ScriptsManager.propertiesManager
												.getProperty(16, 2)
												.getStringProperty(
														(aiStatus == 42 ? 3
																: 2)), '/', 1000);
							}
							if (null != talk) {
								MainCanvas
										.setAutoTalk(
												1,
												new String[] { talk[GE
														.getRandom(talk.length)] },
												null, 30);
							}
						}

					}
				}

				// 已在主角身边，停下
				boolean isNearHero = false;

				if (canBreak) {
					if (showEmoTime <= 0 && GE.getRandom(100) < 50) {
						if (emoAI == 0) {
							Scene.mCanvas.setCartoonTalk(老弟快来帮我,
									30);
						} else if (emoAI == 1) {
							setEmo(3, 30);
						} else if (emoAI == 2) {
							Scene.mCanvas.setCartoonTalk(杀杀杀,
									30);
						}
					}
				} else if (isChaseEnemy) {
					if (showEmoTime <= 0 && GE.getRandom(100) < 50) {
						if (emoAI == 0) {
							Scene.mCanvas.setCartoonTalk(老弟一起上啊,
									30);
						} else if (emoAI == 1) {
							Scene.mCanvas.setCartoonTalk(沙包别逃,
									30);
						} else if (emoAI == 2) {
							Scene.mCanvas.setCartoonTalk(你鲁爷爷来了,
									30);
						}
					}
				} else if (isOutScreen(face)) {
					setAIStatus(36);
				} else if ((aiStatus == 0 || aiStatus == 34 || aiStatus == 35)
						&& hero.status != HERO_STATUS_跳打技) {
					//跟随主角
					if (hero.posY / Map.tileHeight <= posY
							/ Map.tileHeight + 1
							&& hero.posY / Map.tileHeight >= posY
									/ Map.tileHeight - 1) {

						if (hero.face == 2) {
							if (posX < hero.posX + 2
									* Map.tileHeight / 2) {
								setOpFace(hero.face);
								setAIStatus(34);
							} else if (posX > hero.posX + 3
									* Map.tileHeight / 2) {
								setFace(hero.face);
								setAIStatus(34);
							} else {
								isNearHero = true;
							}
						} else if (hero.face == 3) {
							if (posX > hero.posX - 2
									* Map.tileHeight / 2) {
								setOpFace(hero.face);
								setAIStatus(34);
							} else if (posX < hero.posX - 3
									* Map.tileHeight / 2) {
								setFace(hero.face);
								setAIStatus(34);
							} else {
								isNearHero = true;
							}
						}

						// At a walkable edge or world boundary the actor stops following and
						// counts as being beside the hero.
						if (isWalkEdge(face) || !isInWorld(face)) {
							setAIStatus(0);
							isNearHero = true;
						}
					} else if (hero.posY / Map.tileHeight < posY
							/ Map.tileHeight
							&& (getTerrain() == 2 || getTerrain() == 4)) {
						setFace(hero.face);
						setAIStatus(34);
					} else if (hero.posY / Map.tileHeight > posY
							/ Map.tileHeight
							&& (getTerrain() == 3 || getTerrain() == 4)) {
						setAIStatus(12);
					} else {
						// Turns around only when first entering state 35: facing 8 in the right
						// half of the world or 4 in the left half.
						if (aiStatus != 35
								&& ((face == 8 && posX > Map.worldWidth / 2) || (face == 4 && posX < Map.worldWidth / 2))) {
							setOpFace(face);
						}
						setAIStatus(35);
					}
				}

				if (isNearHero) {
					setFace(hero.face);

					if (hero.status == 0) {
						setAIStatus(0);
					} else {
						setAIStatus(0);
					}
				}

				// Turns off logic()'s position clamping while running in state 35 or
				// jump-attacking in state 24, so those moves can leave the usual bounds.
				if (aiStatus != 35 && aiStatus != 24) {
					isLimitPos = true;
				} else {
					isLimitPos = false;
				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Maps the hero's status to a matching companion state; statuses without a case map to idle.
	 */
	public short getAIStatusByHero(Hero hero) {

		if (hero.status == 0) {
			return 0;
		} else if (hero.status == 1) {
			return 34;
		} else if (hero.status == HERO_STATUS_换线上) {
			return 11;
		} else if (hero.status == HERO_STATUS_换线下) {
			return 12;
		}

		return 0;
	}

	public boolean fastRunToDes() {
		setActionDif(22);
		nextFrame(true);
		int oldVX = vX;
		// Doubles vX for this step only and restores it right after walk, so other states keep
		// their normal speed.
		vX *= 2;
		walk(face);
		vX = oldVX;

		// Example with desTX 10 and face 2: this returns as soon as Lzs reaches tile 10, like
		// fastRunToEnemy.
		if ((face == 2 && (posX / Map.tileWidth) < (desTX + 1))
				|| (face == 3 && (posX / Map.tileWidth) > (desTX - 1))
				|| isWalkEdge(face)) {
			return true;
		}

		return false;
	}

	public boolean fastRunToEnemy() {
		setActionDif(22);
		nextFrame(true);
		int oldVX = vX;
		// Same arrival test as fastRunToDes, but at triple speed.
		vX *= 3;
		walk(face);
		vX = oldVX;

		if ((face == 2 && (posX / Map.tileWidth) < (desTX + 1))
				|| (face == 3 && (posX / Map.tileWidth) > (desTX - 1))
				|| isWalkEdge(face)) {
			return true;
		}

		return false;
	}

	/** 跳起头槌 */
	public boolean atk_跳打技() {

		if (stepStatus == 0) {
			setActionDif(16);
			if (nextFrame(false)) {
				setStatusStep(1);
				doMove(face, (byte) 0, face, 0, Map.tileHeight / 2);
			}
		}

		if (stepStatus == 1) {
			setActionDif(17);
			nextFrame(true);
			if (stepWait++ < 12 && !isLimitInScreen(face)) {
				doMove(face, face, 5 * vX, 0);
				checkPostion();
			} else {
				jumpVY = 0;
				setStatusStep(2);
			}
		}

		if (stepStatus == 2 && changeLineDown(false)) {
			setStatusStep(3);
		}

		if (stepStatus == 3) {
			setActionDif(curAtk[ATK_TYPE_跳打技]);
			if (nextFrame(false) && stepWait++ > 2) {
				return true;
			}
		}
		return false;
	}

	public void AI() {

		// Regenerates mp each frame; with mpRecover 2, mp goes from 0 to the cap of 100 in 50
		// calls.
		mp += mpRecover;

		if (mp >= mpMax) {
			mp = mpMax;
		}

		if (aiStatus == 42) {

			if (stepStatus == 0) {

				// The run-up ends when the target tile is reached or after more than 20 frames.
				if (fastRunToEnemy() || stepWait++ > 20) {
					setStatusStep(1);
				}
			}

			else if (stepStatus == 1) {
				setActionDif(curAtk[ATK_TYPE_普通技]);
				if (nextFrame(false) && stepWait++ > 1) {
					// After the normal hit, a full mp bar with a super action that is not negative
					// chains straight into the super and empties mp; otherwise the attack moves to
					// the finishing animation.
					if (mp == mpMax && curAtk[ATK_TYPE_必杀] >= 0) {
						setActionDif(curAtk[ATK_TYPE_必杀]);
						mp = 0;
						setStatusStep(2);
					} else {
						setStatusStep(3);
					}

					// Relies on setStatusStep having just set step 2, so the cheer plays only when
					// the super was chained.
					if (stepStatus == 2) {
						int val = GE.getRandom(100);
						if (val < 40) {
							setEmo(3, 30);
						} else if (val < 80) {
							Scene.mCanvas.setCartoonTalk(杀杀杀, 30);
						}
					}
				}
			}

			else if (stepStatus == 2) {
				if (nextFrame(false)) {
					setStatusStep(3);
				}
			}

			else if (stepStatus == 3) {

				setActionDif(10);
				if (nextFrame(false)) {
					setAIStatus(0);
				}
				if (Scene.acceptMissionID != -1) {
					if (GE.getRandom(100) < 50) {
						byte talkIndex = 0;
						if (aiBFight != -1) {
							talkIndex = aiBFight;
						} else {
							if (emoAI != -1) {
								talkIndex = emoAI;
							} else {
								talkIndex = 1;
							}
						}
						Scene.mCanvas
								.setCartoonTalk(
										对话_移动攻击[talkIndex][GE
												.getRandom(对话_移动攻击[talkIndex].length)],
										30);
					}
				}
			}
		}

		else if (aiStatus == 43) {

			// Runs every frame of the headbutt, so each frame makes a fresh 50-out-of-100 attempt
			// at a speech bubble while a mission is accepted.
			if (Scene.acceptMissionID != -1) {
				if (GE.getRandom(100) < 50) {
					byte talkIndex = 0;
					if (aiBFight != -1) {
						talkIndex = aiBFight;
					} else {
						if (emoAI != -1) {
							talkIndex = emoAI;
						} else {
							talkIndex = 1;
						}
					}
					Scene.mCanvas.setCartoonTalk(
							对话_头槌[talkIndex][GE.getRandom(对话_头槌[talkIndex].length)],
							30);
				}
			}

			// A finished jump attack hands over to state 27, which plays action 10 before
			// returning to idle.
			if (atk_跳打技()) {
				setAIStatus(27);
			}
		}

		//战斗前
		else if (aiStatus == 38) {

			setActionDif(0);
			nextFrame(true);

			if (stepStatus == 0) {
				MainCanvas.setAutoTalk(1, 对话_战前[0][GE
						.getRandom(对话_战前[0].length)], null, 30);

				// A roll of 0 out of 2 adds a hungry bubble.
				if (GE.getRandom(2) == 0) {
					Scene.mCanvas.setCartoonTalk(饿, 30);
				}

				setStatusStep(1);
			}

			else if (stepStatus == 1 && showEmoTime <= 0) {
				// Ends the scripted scene only once no emote is showing; a roll of 2 out of 4
				// attacks and anything else idles.
				aiBFight = -1;
				if (GE.getRandom(4) == 2) {
					setAIStatus(42);
				} else {
					setAIStatus(0);
				}
			}
		}

		//战斗前
		else if (aiStatus == 39) {

			if (stepStatus == 0) {
				MainCanvas.setAutoTalk(1, 对话_战前[1][GE
						.getRandom(对话_战前[1].length)], null, 30);

				setActionDif(0);
				nextFrame(true);
				setStatusStep(1);
			}

			else if (stepStatus == 1) {

				// The scene ends the next frame; a roll of 1 out of 2 attacks.
				aiBFight = -1;
				if (GE.getRandom(2) == 1) {
					setAIStatus(42);
				} else {
					setAIStatus(0);
				}

			}
		}

		//战斗前
		else if (aiStatus == 40) {

			if (stepStatus == 0) {
				MainCanvas.setAutoTalk(1, 对话_战前[2][GE
						.getRandom(对话_战前[2].length)], null, 30);
				Scene.mCanvas.setCartoonTalk(杀杀杀, 30);
				setStatusStep(1);
			}

			else if (stepStatus == 1) {
				// Keeps the emote timer at 5 on every frame, after logic()'s countdown, so the
				// emote stays until heroLzsAI ends the run and calls noEmo.
				showEmoTime = 5;
				if (fastRunToDes() || stepWait++ > 20) {
					setStatusStep(2);
				}
			}

			else if (stepStatus == 2) {
				// Waits in action 10 until heroLzsAI sees arrival or a timeout and resets to idle.
				setActionDif(10);
				nextFrame(true);
			}

		} else if (aiStatus == 0) {
			setActionDif(0);
			nextFrame(true);
			checkPostion();
		}

		else if (aiStatus == 34) {
			setActionDif(22);
			nextFrame(true);
			int oldVX = vX;
			// Walks at one and a half times speed, so a vX of 4 becomes 6 for this step; leaving
			// walkable ground switches to dropping a line.
			vX = vX * 3 / 2;
			walk(face);
			vX = oldVX;

			if (!isOnWalkMap()) {
				setAIStatus(12);
			}

		}

		else if (aiStatus == 35) {
			setActionDif(22);
			nextFrame(true);
			int oldVX = vX;
			vX *= 2;
			walk(face);
			vX = oldVX;

			// A run that leaves the view or the world switches to state 36. Off walkable ground it
			// drops a line only on terrain 3 or 4.
			if (isOutView() || (!isInWorld(face))) {
				setAIStatus(36);
			} else {
				if (!isOnWalkMap()) {
					if (getTerrain() == 3
							|| getTerrain() == 4) {
						setAIStatus(12);
					}
				}
			}
		} else if (aiStatus == 37) {

			if (stepStatus == 0) {
				setActionDif(17);
				nextFrame(true);

				// Pins posY to the centre of row desTY while flying 5 * vX per frame. It stops
				// within one tile of desTX and then lands directly or drops a line before the
				// jump-attack animation.
				posY = desTY * Map.tileHeight + Map.tileHeight / 2;

				doMove(face, face, 5 * vX, 0);

				if ((posX / Map.tileWidth) >= (desTX - 1)
						&& (posX / Map.tileWidth) <= (desTX + 1)) {

					if (isOnWalkMap()) {
						setStatusStep(2);
					} else {
						setStatusStep(1);
					}
					jumpVY = 0;
				}
			}

			else if (stepStatus == 1) {
				if (changeLineDown(false)) {
					setStatusStep(2);
				}
			}

			else if (stepStatus == 2) {
				setActionDif(curAtk[ATK_TYPE_跳打技]);
				if (nextFrame(false)) {
					setAIStatus(0);
				}
			}
		}

		else if (aiStatus == 24) {
			if (atk_跳打技()) {
				setAIStatus(0);
			}
		}

		else if (aiStatus == 49) {
			// Sets isBlackSuper and plays action 21 twice, each time waiting until it leaves its
			// first frame, then hands over to the jump attack in state 24.
			isBlackSuper = true;
			setActionDif(21);
			nextFrame(true);

			if (stepStatus == 0) {
				if (!isInFirstFrame(3)) {
					setStatusStep(1);
					setFrame(0);
				}
			} else if (stepStatus == 1 && !isInFirstFrame(3)) {
				setAIStatus(24);
			}
		}

		else if (aiStatus == 22) {
			if (isEnemy) {
				setActionDif(14);
				if (nextFrame(false)) {
					setAIStatus(0);
				}
			} else {
				// The post-increment keeps the last frame for extra frames before returning to
				// idle.
				setActionDif(curAtk[ATK_TYPE_普通技]);
				if (nextFrame(false) && stepWait++ > 1) {
					setAIStatus(0);
				}
			}
		}

		else if (aiStatus == 23) {
			if (isEnemy) {
				setActionDif(15);
				if (nextFrame(false)) {
					setAIStatus(0);
				}
			} else {
				setActionDif(curAtk[ATK_TYPE_近身技]);
				if (nextFrame(false) && stepWait++ > 2) {
					setAIStatus(0);
				}
			}

		}

		else if (aiStatus == 25) {
			if (isEnemy) {
				setActionDif(21);
				if (nextFrame(false)) {
					setAIStatus(0);
				}
			} else {
				setActionDif(curAtk[ATK_TYPE_必杀]);
				if (nextFrame(false)) {
					setAIStatus(0);
				}
			}
		}

		else if (aiStatus == 27
				|| aiStatus == 29) {
			setActionDif(10);
			if (nextFrame(false)) {
				setAIStatus(0);
			}
		}

		else if (aiStatus == 28) {
			setActionDif(12);
			if (nextFrame(false)) {
				setAIStatus(0);
			}
		}

		else if (aiStatus == 47) {
			setActionDif(5);
			// Rests for more than 80 frames, then heals 50 hp and gets up through state 8.
			if (nextFrame(false) && stepWait++ > 80) {
				updateHP(50);
				setAIStatus(8);
				MainCanvas.setAutoTalk(1, 俺又活过来啦, null, 30);
			}
		}
		// Under player control, these transitions take over from the AI ones above; a knockdown at
		// 0 hp ends in Scene.heroDie(1) and returns before the effect toggle.
		if (Hero.canControlLzs) {

			if (aiStatus == 8) {
				checkMove();
			} else if (aiStatus == 7) {
				if (isInLastFrame(3)) {
					if (hp <= 0) {
						Scene.heroDie(1);
						return;
					}
					setAIStatus(0);
				}
			} else if (aiStatus == 2) { //受击
				if (!isInFirstFrame(2)) {
					if (hp <= 0) {
						setAIStatus(7);
					} else {
						setAIStatus(0);
					}
				}
			} else if (aiStatus == 11) { //跳跃状态
				if (stepStatus == 0) {
					setStatusStep(1);
					// Seeds the jump speed for logic()'s jump state when the player starts a jump.
					jumpVY = 28;
				}

				if (isMoving) {
					doMove(face, face, 6, 0);
				}
			} else if (aiStatus == 12) { //攀登状态
				if (stepStatus == 1) {
					setStatusStep(2);
				} else if (stepStatus == 2) {
					if (changeLineDown(true)) {
						setAIStatus(0);
						checkMove();
					}
				}

				if (isMoving) {
					doMove(face, face, 6, 0);
				}
			} else if (aiStatus == 22 || aiStatus == 23) {
				checkMove();

				if (nextFrame(false)) {
					setAIStatus(0);
				}
			}

			else if (aiStatus == 25) {
				if (isMoving) {
					doMove(face, face, 6, 0);
					checkPostion();
				}
			}
		}

		// When AI-controlled, the companion goes to the rest state 47 at 0 hp instead of dying.
		if (!Hero.canControlLzs && Scene.hero.isLzsAppear) {
			if (aiStatus == 7 && hp <= 0) {
				setAIStatus(47);
				MainCanvas
						.setAutoTalk(1, 俺累了, null, 30);
			}
		}

		// 气功显示
		if (aiStatus == 25 || aiStatus == 42) {
			showBtEff();
		} else {
			cancelBtEff();
		}
	}

	/**
	 * Left sets face 2 and right sets face 3, and either starts walking; returns whether a
	 * direction key was held.
	 */
	public boolean checkMove() {
		if (MainCanvas.isPressedLeft) {
			setFace(2);
			setAIStatus(34);
			return true;
		} else if (MainCanvas.isPressedRight) {
			setFace(3);
			setAIStatus(34);
			return true;
		}
		return false;
	}

	public void controlLzs() {

		// Keeps the previous isMoving during the jump attack, the stagger and the knockdown, so
		// key changes there do not alter drift.
		if (aiStatus != 24 && aiStatus != 2
				&& aiStatus != 7) {
			if (MainCanvas.isPressedLeft) {
				isMoving = true;
				setFace(2);
			} else if (MainCanvas.isPressedRight) {
				isMoving = true;
				setFace(3);
			} else {
				isMoving = false;
			}
		}

		if (aiStatus == 0) {
			if (MainCanvas.isPressedLeft) {
				setFace(2);
				setAIStatus(34);
			} else if (MainCanvas.isPressedRight) {
				setFace(3);
				setAIStatus(34);
			}
		}

		if (aiStatus == 34 && !MainCanvas.isPressedLeft
				&& !MainCanvas.isPressedRight) {
			setAIStatus(0);
		}

		// Actions can start only from idle, walking, or getting up.
		if (aiStatus == 0 || aiStatus == 34 || aiStatus == 8) {

			if (MainCanvas.isPressedOk) { // 攻击，周围敌人多时用近身技

				if (curCirEnemyNum >= cirEnemyNum) {
					setAIStatus(23);
				} else {
					setAIStatus(22);
				}

				// Clearing the keys after each action makes one press start exactly one attack.
				MainCanvas.releaseKeys();

			} else if (MainCanvas.commandKey == KEY_NUM_1) { // 向左跳打

				// A negative jump action id disables the jump attack while still consuming the
				// key.
				if (curAtk[ATK_TYPE_跳打技] >= 0) {
					setFace(2);
					setAIStatus(24);
				}

				MainCanvas.releaseKeys();

			} else if (MainCanvas.commandKey == KEY_NUM_3) { // 向右跳打

				if (curAtk[ATK_TYPE_跳打技] >= 0) {
					setFace(3);
					setAIStatus(24);
				}

				MainCanvas.releaseKeys();

			} else if (MainCanvas.isPressedUp) { // 跳跃
				setAIStatus(11);

			} else if (MainCanvas.isPressedDown) { // 下阶梯

				if (getTerrain() == 3
						|| getTerrain() == 4) {

					setAIStatus(12);

				}

			} else if (MainCanvas.commandKey == KEY_NUM_9) { // 必杀

				// The super needs mp exactly at mpMax and a super action id that is not negative,
				// and it spends all mp.
				if (mp == mpMax && curAtk[ATK_TYPE_必杀] >= 0) {
					setAIStatus(25);
					mp = 0;
				}
			}
		}

	}

	/**
	 * 更新经验值
	 */
	public void updateExp(int[] expTable) {

		if (null == expTable) {
			return;
		}

		// At or beyond the table end, exp is pinned to the last entry and no further levels are
		// gained.
		if (lv >= expTable.length) {
			exp = expTable[expTable.length - 1];
			return;
		}

		// Uses the current level as the index, subtracts the cost and recurses, so one large gain
		// can give several levels. For example, with lv 1, exp 35 and expTable[1] = 20, the result
		// is lv 2 and exp 15, and then expTable[2] is tested.
		if (exp >= expTable[lv]) {
			exp -= expTable[lv];
			lv++;
			lvUpCnt++;
			updateExp(expTable);
		}
	}

	public void addExp(int val) {
		// Always uses the second experience table.
		int[] expTable = Scene.expData[1];

		if (null == expTable) {
			return;
		}

		if (lv >= expTable.length) {
			exp = expTable[expTable.length - 1];
			return;
		}

		exp += val;
		byte oldLV = lv;
		updateExp(expTable);
		// On any level change, stats are recomputed and hp and mp are refilled to their new
		// maxima.
		if (lv != oldLV) {
			updateAtt();
			mp = mpMax;
			updateHP(hpMax);
			showLvUpTime = LV_UP_DISAPPEAR_TIME;
		}
	}

	public void updateAtt() {
		// Base stats come from Scene.actorData rows 3 to 5 at index lv - 1.
		hpMax = Scene.actorData[3][this.lv - 1];
		atk = Scene.actorData[4][this.lv - 1];
		def = Scene.actorData[5][this.lv - 1];

		if (null == lvAttData || lvAttData.length <= 0) {
			return;
		}

		//普通技
		int i = 0;
		// Scans each threshold row from its last entry down and takes the first threshold at or
		// below the level. With row {1, 5, 10} and lv 7, i is 1 and atk_normal[1] is used; a row
		// longer than its action table would index past that table, and if no threshold matches,
		// the value is left unchanged.
		for (i = lvAttData[0].length - 1; i >= 0; i--) {
			if (this.lv >= lvAttData[0][i]) {
				curAtk[ATK_TYPE_普通技] = (byte) atk_normal[i];
				break;
			}
		}

		//近身技
		for (i = lvAttData[1].length - 1; i >= 0; i--) {
			if (this.lv >= lvAttData[1][i]) {
				curAtk[ATK_TYPE_近身技] = (byte) atk_near[i];
				break;
			}
		}

		for (i = lvAttData[2].length - 1; i >= 0; i--) {
			if (this.lv >= lvAttData[2][i]) {
				curAtk[ATK_TYPE_跳打技] = (byte) atk_jump[i];
				break;
			}
		}

		for (i = lvAttData[4].length - 1; i >= 0; i--) {
			if (this.lv >= lvAttData[4][i]) {
				curAtk[ATK_TYPE_必杀] = (byte) atk_bsuper[i];
				break;
			}
		}

		for (i = lvAttData[5].length - 1; i >= 0; i--) {
			if (this.lv >= lvAttData[5][i]) {
				// Reaching the second threshold, for example, gives mpRecover 2.
				mpRecover = (byte) (i + 1);
				break;
			}
		}

		for (i = lvAttData[6].length - 1; i >= 0; i--) {
			if (this.lv >= lvAttData[6][i]) {
				moveSpeedAdd = (byte) (i);
				break;
			}
		}

	}

	public void updateAttByEquip(byte[] curEquips) {
		//攻击装备系数
		catkScale = BASE_CATK;
		hpRecover = 0;
		tyrantsTime = 0;
		thump = 0;

		for (int i = 0; i < curEquips.length; i++) {

			if (curEquips[i] != -1) {
				int[] data = Scene.equipData[curEquips[i]];
				atk += data[EQUIP_攻];
				def += data[EQUIP_防];
				// Clamps def to zero or more after each item, so a negative bonus cannot push it
				// below zero.
				def = (short) Math.max(0, def);
				hpMax += data[EQUIP_体];
				catkScale += data[EQUIP_爆击];
				thump += data[EQUIP_重击];
			}
		}
	}

	public void readData() {
		try {
			// On failure the trace is printed and lvAttData keeps its previous value; updateAtt
			// then sets only the base stats when it is null or empty.
			GE.dis = GE.getDataInputStream(FILE_LZS);
			lvAttData = GE.readVarShort(GE.dis);
			GE.closeDis();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the actor's own resources and the effect's images, if the effect was ever created.
	 */
	public void releaseLzs() {
		release();
		if (null != effActor) {
			effActor.releaseActorImgs();
		}
	}

	public void drawLzs(Graphics g, int cameraPosX, int cameraPosY) {

		//显示气功
		if (null != effActor && effActor.isAlive) {
			// The effect is drawn before the body so the body overlaps it. It is placed 5 units
			// lower, mirrored when getDirOpFace() is 3, and uses the map camera instead of the
			// passed offsets.
			effActor.setPosition(posX, posY + 5);
			effActor.nextFrame(true);
			effActor.display(g, Map.cameraL, Map.cameraT,
					getDirOpFace() == 3);
		}

		display(g, cameraPosX, cameraPosY);
	}

	public void setBattleTalk(int action) {

		// Speaks at most once every 40 game frames and resets the mood from hp each time: below 30
		// gives mood 0, below 80 gives 2, otherwise 1.
		if (MainCanvas.gameFrame % 40 == 0) {
			String talk = null;

			if (hp < 30) {
				//	无精打采
				emoAI = 0;
			} else if (hp < 80) {
				//	一往无前
				emoAI = 2;
			} else if (hp >= 80) {
				emoAI = 1;
			}

			// action must be 0..6 to match the rows of 对话_敌人; the random column 0..3 matches the
			// four entries per row.
			talk = 对话_敌人[emoAI][action][GE.getRandom(4)];

			// An emote entry clears the speech bubble and maps the marker to an emote id; a marker
			// with no match leaves only the cleared bubble.
			if (talk.startsWith("表情：")) {
				Scene.mCanvas.setCartoonTalk(null, 30);
				if (talk.endsWith("哭")) {
					setEmo(0, 30);
				} else if (talk.endsWith("嘿嘿")) {
					setEmo(2, 30);
				} else if (talk.endsWith("怒")) {
					setEmo(3, 30);
				} else if (talk.endsWith("啦啦啦")) {
					setEmo(10, 30);
				} else if (talk.endsWith("灯泡")) {
					setEmo(5, 30);
				} else if (talk.endsWith("问号")) {
					setEmo(6, 30);
				} else if (talk.endsWith("省略号")) {
					setEmo(7, 30);
				}
			} else {
				Scene.mCanvas.setCartoonTalk(new String[] { talk },
						30);
			}
		}
	}
}
