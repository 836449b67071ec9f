package com;

import d2.Actor;
import d2.Map;
import java.util.Vector;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

public class Scene implements ScriptsRunner,UserConsts, Consts {
    public static MainCanvas mCanvas = null;
    
    public static boolean isGameOver = false;
    
    public static int canControlKey = -10;// 是否允许响应键值
    public static MyActor triggerActor = null;
    public static MyActor cameraActor = null;
    public static ActorLzs heroLzs;// 辅助英雄，为null表示未开始或已失败;
	public static boolean isDoTrigger = false;// 是否检测启动触发点
	public static short curScriptExe = -1;// 当前脚本动作;

    
    public static Hero hero = null;// 主角
    
    public static Vector vActorListTile = new Vector();// 可以遮挡主角的地形:树
    public static Vector vActorListMask = new Vector();// 不会遮挡主角的地形:地面
    public static Vector vActorListItem = new Vector();// 宝箱挂件等
    public static Vector vActorListEvent = new Vector();// 其它事件贴图
    public static Vector vActorsNpc = new Vector();// NPC和部分物品
    public static Vector vActorsEnemy = new Vector();// 敌人
    public static Vector vActorsDropItem = new Vector();// 地面掉落的物品;
    
    public static short[][] switchMapData;// 地图传送数据
    
    public static short[][] itemData;// 游戏中物品数据;
    
    private static Vector vEnemySpot = new Vector();// 自动刷怪点的向量;
    private static int enemyFreshTime = 0;// 后半场刷怪时间控制;
    
    public static short missionTime = 0;// 当前关卡过关还需要的时间，利用此项可以检测计时关过关判断
    public static Npc protectNpc;
    
	public static String[] itemNameList = null;
    public static byte curCht = 1;
    public static int curMap = -1;
    public static int stageFrame = 0;
    
    
    public static int actorCheckWidth = Map.tileWidth * 2;// 辅助英雄和场景中敌人离屏幕边障碍宽度
    
    static boolean isInControlCamera = false;// 是否在脚本中调度相机;
    static boolean isLimitCamera = false;
    static boolean isStandCamera = false;
    static boolean isShakeCamera = false;

    public static boolean canExcute = true;// 是否允许执行触发脚本OR魔法
	private static boolean canSwitchMap = false;
	private static boolean isShowGuide = false;
    public static String[] drawMissionName;
    private static int[][] drawMissionNum;

	/**
	 * Runs one frame of the scene. The order matters: scripts first, then the scene reload, map
	 * switching, actors, hero, enemies, drops, camera, timers and spawning, with the early-map
	 * camera clamp last.
	 */
	public static void sceneLogic() {
		stageFrame++;
		// Reset to -10 every frame. It becomes -20 only when no script is running, and scriptLogic
		// may change it again.
		canControlKey = -10;
		if (!ScriptsManager.loopLogic()) {// 没有脚本正在执行
			canControlKey = -20;// 可控
			scriptLogic();
			// If scriptLogic left the value at -20, the buffered command key is dropped for this
			// frame.
			if (canControlKey == -20) {
				MainCanvas.commandKeyO = -1;// 不可控时，不允许英雄执行操作;
			}
			isDoTrigger = true;// 脚本逻辑执行完毕，需要执行检测触发并刷新场景;
		} else if (isDoTrigger || curScriptExe == -1) {// 已经结束了一个触发脚本中的某条命令，但本命令继续执行;如触发对话;
			if (curScriptExe != 36) {
				mCanvas.showLoadScreen();
			}
			if (curScriptExe == -1) {
				// Moving off -1 keeps this first-entry branch from running again on its own.
				curScriptExe = 0;// 刚进入游戏，开始检测触发点价值场景;
			}
			clearTriggerActors();
			clearEnemys();
			triggerActor = null;
			initChtNpc(curCht, curMap);
			if (hero != null) {
				hero.loadHeroActorImgs();
				if (curScriptExe != 36) {
					hero.isLzsAppear = false;// 保证同屏出现一个辅助英雄
					hero.disAppTime = 0;
				}
			}
			isDoTrigger = false;
			mCanvas.hideLoadScreen();
		}
        // On the frame a script finishes, map switching is skipped unless both isShowGuide and
        // canSwitchMap are set.
        if (isDoTrigger&& !(isShowGuide&&canSwitchMap)) {// 刚刚结束脚本，且没有一个触发脚本在执行;此帧不执行此句代码;
            
        } else {// 地图传送，出现传送状态时，不可响应其它逻辑;
            if (switchMapData != null) {
                for (int i = 0; i < switchMapData.length; i++) {
                    // Row layout: [0] source map, [1] and [2] trigger tile, [3] required direction
                    // (0 up, 1 down, 2 left, 3 right), [4] target map or -1, [5] and [6] arrival
                    // tile.
                    if (switchMapData[i][0] == curMap && hero != null && hero.posX / Map.tileWidth == switchMapData[i][1] && hero.posY / Map.tileHeight == switchMapData[i][2]) {
                        // The row fires only while the key for its [3] direction is held. A [3]
                        // outside 0..3 never fires.
                        if (switchMapData[i][3] != 0 || !MainCanvas.isPressedUp) {// 上
                            if (switchMapData[i][3] != 1 || !MainCanvas.isPressedDown) {// 下
                                if (switchMapData[i][3] != 2 || !MainCanvas.isPressedLeft) {// 左
                                    if (switchMapData[i][3] != 3 || !MainCanvas.isPressedRight) {// 右
                                        continue;
                                    }
                                }
                            }
                        }
                        // A target of -1 opens state 18 instead of loading a map.
                        if (switchMapData[i][4] == -1) {
                            MainCanvas.shopEnterFrom = 6;
                            mCanvas.updateState(18, true);
                        } else {
                            mCanvas.showLoadScreen();
                            switchLevel(switchMapData[i][4]);
                            if (hero != null) {
                        		System.gc();
                                hero.loadHeroActorImgs();
                                hero.setPositionWithTile(-1, switchMapData[i][5], switchMapData[i][6]);
                                Map.setCameraPos(hero.posX, hero.posY);
                            }
                            MainCanvas.releaseKeysAll();
                            mCanvas.hideLoadScreen();
                        }
                        // After a switch the rest of this frame is skipped, because the actor
                        // lists now belong to the new map.
                        return;
                    }
                }
            }
        }
        // 此处遮罩层和地形层逻辑
        MyActor actor = null;
        Npc npc = null;
        for (int i = 0; i < vActorListTile.size(); i++) {
            ((Actor) vActorListTile.elementAt(i)).nextFrame(true);
        }
        for (int i = 0; i < vActorListMask.size(); i++) {
            ((Actor) vActorListMask.elementAt(i)).nextFrame(true);
        }
        // NPC逻辑
        if (!isDoTrigger) {
            for (int i = 0; i < vActorsNpc.size(); i++) {
                npc = (Npc) vActorsNpc.elementAt(i);
                npc.npcLogic();
            }
        }
        // (4)掉落物逻辑
        int actorID = 0;
        // Drop entries are short[] {item id, x, y, kind, amount}. Kind 0 goes into the bag; kind 1
        // is used at once.
        for (int i = 0; i < vActorListItem.size(); i++) {
            actor = (MyActor) vActorListItem.elementAt(i);
            actorID = actor.getActorID();
            if (actor.status == 0) {
                actor.setAction(0);
                actor.nextFrame(true);
            } else if (actor.status == 5) {
                if (actorID == 40) 
                {// 武神秘籍爬上去再下来;
                    actor.setActionDif(1);
                    if (actor.nextFrame(false)) {
                        if (GE.getRandom(3) == 0) 
                        {// 中奖
                            vActorsDropItem.addElement(new short[] {
                                    6, (short) actor.posX, (short) actor.posY,
                                    1, 100
                            });// 银两
                        } else {
                            vActorsDropItem.addElement(new short[] {
                                    (short) GE.getRandom(itemData.length), (short) actor.posX, (short) actor.posY,
                                    0, 1
                            });// 普通物品;
                        }
                        // Step back so the element that shifted into slot i is not skipped.
                        vActorListItem.removeElementAt(i);
                        i--;
                    }
                } else if (actorID == 41) {// 木桶计算跳跃
                    actor.setActionDif(1);
                    if (actor.nextFrame(false)) {
						vActorsDropItem.addElement(new short[] { (short) GE.getRandom(7),
                                (short) actor.posX, (short) actor.posY, 1, 1
                        });// 食物/辅助道具
                        vActorListItem.removeElementAt(i);
                        i--;
                    }
                } else if (actorID == 42) {// 木箱的逻辑
                    // Crate steps: 0 breaking, 1 flying, 2 falling, 3 collapsing, then it is
                    // replaced by a kind-1 drop.
                    if (actor.stepStatus == 0) {// 计算破坏
                        actor.setActionDif(1);
                        if (actor.nextFrame(false)) {
                            actor.setStatusStep(1);
                        }
                    }
                    if (actor.stepStatus == 1) {// 向前飞或不动,等待碰撞
                        actor.setActionDif(2);
                        actor.nextFrame(true);
                        checkActorAtkEnemy(actor);
                        if (!actor.isOnWalkMap()) {
                            actor.setStatusStep(2);
                        } else if (actor.isLimitInScreen(actor.face)) {
                            actor.setStatusStep(3);
                        } else {
                            actor.walk(actor.face);
                        }
                    }
                    if (actor.stepStatus == 2) {// 向下落
                        actor.setActionDif(1);
                        actor.setLastFrame(1);
                        actor.nextFrame(false);
                        // Fall speed grows 4 per frame up to half a tile, e.g. with tileHeight 16:
                        // 0, 4, 8, 8. stepWait is also raised by each hit in checkActorAtkEnemy,
                        // so hits made in flight make the fall start faster.
                        int s = Math.min(Map.tileHeight / 2, (actor.stepWait++) * 4);
                        actor.doMove(actor.face, (byte) 1, actor.face, 0, s);
                        if (actor.isOnWalkMap()) {
                            actor.setStatusStep(3);
                        }
                    }
                    if (actor.stepStatus == 3) {// 倒下
						actor.setActionDif(3);
						if (actor.nextFrame(false)) {
							vActorsDropItem.addElement(new short[] { (short) GE.getRandom(7),
                                    (short) actor.posX, (short) actor.posY, 1, 1
                            });// 食物/辅助道具
							vActorListItem.removeElementAt(i);
							i--;
						}
					}
                } else if (actorID == 43) {// 大冰球一直向下落
                    if (actor.stepStatus == 0) {// 落地之前
                        actor.setActionDif(2);
                        actor.nextFrame(false);
                        // Falls 8 pixels per frame, hitting enemies on the way, until it reaches
                        // walkable ground or passes the bottom of the world.
                        actor.doMove(actor.face, (byte) 1, actor.face, 0, 8);
						checkActorAtkEnemy(actor);

						if (actor.isOnWalkMap() || actor.posY > Map.worldHeight)

						{
                            actor.setStatusStep(1);
                        }
                    }
                    if (actor.stepStatus == 1) {// 落地之后
						actor.setActionDif(3);
						if (actor.nextFrame(false)) {
							// Only a ball that landed leaves a drop. One that fell off the world
							// leaves nothing.
							if (actor.isOnWalkMap()) {
								vActorsDropItem.addElement(new short[] { (short) GE.getRandom(7),
                                        (short) actor.posX, (short) actor.posY, 1, 1
                                });// 食物/辅助道具
                            }
                            vActorListItem.removeElementAt(i);
                            i--;
                        }
                    }
                }
            }
        }
        heroLogic();
        for (int i = 0; i < vActorListEvent.size(); i++) {// 事件逻辑
            npc = (Npc) vActorListEvent.elementAt(i);
            npc.npcLogic();
        }
        // Enemies and game actors freeze while script action 5 runs or text is shown.
        if (curScriptExe != 5 && !MainCanvas.isShowTxt) {
            enemyLogic();
            gameActorLogic();
        }
        short[] drop = null;
        for (int i = 0; i < vActorsDropItem.size(); i++) {//地面上掉落的物品
            drop = (short[]) vActorsDropItem.elementAt(i);
            // Drops are updated only inside the view grown by actorCheckWidth on each side.
            if (GE.dotInRect(drop[1], drop[2], Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckWidth, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckWidth * 2)) {
                // Pickup needs the same tile column and a tile row within one of the drop's row,
                // and no pickup happens in hero status 85.
                if (hero.status != 85 && hero.posX / Map.tileWidth == drop[1] / Map.tileWidth//
                        && (hero.posY / Map.tileHeight == drop[2] / Map.tileHeight//
                                || hero.posY / Map.tileHeight == drop[2] / Map.tileHeight - 1//
                        || hero.posY / Map.tileHeight == drop[2] / Map.tileHeight + 1)) {
                    if (drop[3] == 0) {
						hero.addSellItem(drop[0], 1);
						MainCanvas.setGameTip(new String[] { "获得<" + itemNameList[drop[0]] + ">" }, 12, GE.gViewWidth / 2, GE.gViewHeight / 5, 0xFFFFFF);
					} else if (drop[3] == 1) {
						if (Hero.canControlLzs && heroLzs != null) {
							heroLzsUseItem(drop[0], drop[4]);
						} else {
							heroUseItem(drop[0], drop[4]);
                        }
                    }
                    vActorsDropItem.removeElementAt(i);
                    i--;
                } else if (Map.getPassType(drop[1], drop[2]) <= 0) {
                    // A drop over a tile whose pass type is 0 or less sinks 8 pixels per frame
                    // until it rests.
                    drop[2] += 8;
                }
            }
        }
        // Camera priority: cameraActor, then the hero unless a script controls the camera, then
        // the trigger actor.
        if (!isStandCamera) {
            if (cameraActor != null) {
                Map.moveScreen(-1, cameraActor.posX, cameraActor.posY);
            } else if (!isInControlCamera && hero != null) {
                Map.moveScreen(hero.face, hero.posX, hero.posY);
            } else if (triggerActor != null && triggerActor.status != 3) {
                Map.moveScreen(triggerActor.face, triggerActor.posX, triggerActor.posY);
            }
        }
        if (missionTime > 0) {// 倒计时
            // The timer stops while isDoTj is on with curDoTj 3.
            if (!hero.isDoTj || hero.curDoTj != 3) {// 处于无敌状态不能计时
                missionTime--;
            }
            // Ends once fewer than 14 ticks remain (13 / 14 == 0). doSurvive is spent once and
            // cancels the timer instead of failing the mission.
            if (missionTime / 14 <= 0) {
                if (hero.doSurvive) {
                    hero.doSurvive = false;
                    missionTime = 0;
                } else {
                    missionOver();
                }
            }
        }
        if (protectNpc != null && protectNpc.hp <= 0) {
            protectNpc = null;
            missionOver();
        }
        // （10）刷怪
        int size = vEnemySpot.size();
        if (size > 0) {
            enemyFreshTime--;
            // Spots are processed when fewer than 14 ticks remain, and only while under 3 enemies
            // are on screen.
            if (enemyFreshTime / 14 <= 0) {
                if (getScreenEnemyNum(-1) < 3) {
                    int[] spot = null;
                    for (int i = 0; i < size; i++) {
                        spot = (int[]) vEnemySpot.elementAt(i);
                        // spot[4] is the number of spawns left: 0 means used up, and a negative
                        // value is never counted down, so it never runs out.
                        if (spot[4] == 0) {
                            continue;
                        }
                        addEnemy(spot[0], 0, spot[2], spot[3], spot[1]);
                        if (spot[4] > 0) {
                            spot[4]--;
                        }
                        // Spawning stops for this pass once the screen count reaches exactly 12.
                        if (getScreenEnemyNum(-1) == 12) {
                            break;
                        }
                    }
                }
                freshEnemySpot();
            }
        }
        if (isLimitCamera) {
            limitCamera();
        }
        if (isShakeCamera) {
            cameraShake();
        }
        if (curMap == 5||curMap==0||curMap==4) {// 前面3关，禁止相机上移;
            // Pins the top edge 1.5 tiles above the map. The previous position is synced too,
            // unless a script is moving the camera.
            Map.cameraT = -Map.tileHeight * 3 / 2;
            if (!isInControlCamera) {
                Map.preCameraL = Map.cameraL;
                Map.preCameraT = Map.cameraT;
            }
        }
    }
    /**
     * Ends the mission: clears the timer, spawn points and mission text, drops the running script
     * and starts trigger 4 with argument 9.
     */
    private static void missionOver() {
        missionTime = 0;
        canExcute = true;
        clearEnemySpot();
        clearMissionInfo();
        ScriptsManager.exitScript();
        startTrigger(4, new int[] {
            9
        }, 0);
        System.gc();
    }
    /**
     * 清除敌人刷出点
     */
    public static void clearEnemySpot() {
        if (vEnemySpot.size() > 0) {
            vEnemySpot.removeAllElements();
        }
    }
    /**
     * 清除关卡信息
     */
    public static void clearMissionInfo() {
        drawMissionName = null;
        drawMissionNum = null;
    }
    public static void startTriggerGameOver() {
        // Guarded so the game-over trigger starts only once.
        if (!isGameOver) {
            canExcute = true;
            ScriptsManager.exitScript();
            startTrigger(4, new int[] {
                    0
            }, 0);
            isGameOver = true;
        }
    }
    /**
     * idx 0 is the hero and idx 1 the helper. Below level 3 the hero always revives. From level 3
     * on, death ends the game only if the mission is not done or a timer is running.
     */
    public static void heroDie(int idx) {
        if (hero != null) {
            if (idx == 0) {
                if (hero.lv < 3) {
                    heroRelive();
                } else {
                    if (!hero.checkMissionDone() || missionTime > 0) {
                        if (!isGameOver) {
                            startTriggerGameOver();
                        }
                    }
                }
            }
            if (idx == 1 && heroLzs != null) {
                heroLzs.setAIStatus(0);//死了还能再次上场哦!!!
            }
        }
    }
    public static void heroRelive() {
        if (hero == null) {
            return;
        } else {
            hero.setStatus(30);
            hero.updateHP(hero.hpMax);
            hero.addItemUse(240, 8);
            hero.showEffActor(0, 1);
            hero.addItemUse(200, 4);
        }
    }
    /**
     * Each enemy takes 10% of its max HP per hit (hpMax 250 gives 25). Enemies already in AI
     * status 7 are skipped, so one enemy is not hit again every frame.
     */
    public static void checkActorAtkEnemy(MyActor actor) {// 碰撞后敌人减血
        if (vActorsEnemy == null || vActorsEnemy.size() <= 0) {
            return;
        }
        Enemy enemy = null;
        for (int i = 0; i < vActorsEnemy.size(); i++) {
            enemy = (Enemy) vActorsEnemy.elementAt(i);
            if (GE.dotInRect(actor.posX, actor.posY, Map.cameraL, Map.cameraT, GE.gViewWidth, GE.gViewHeight)) {
                if (enemy.aiStatus != 7&& enemy.isOnWalkMap() && //
                        actor.getLogicBoxOne(actor.atkBox, 2) == 1 && enemy.colBox[4] == 1) {// 如果碰撞到
                    if (GE.rectOverRect(actor.atkBox, enemy.colBox)) {
                        enemy.updateHP(-(enemy.hpMax * 10 / 100));
                        enemy.setAIStatus(7);
                        actor.stepWait++;// 截止到被碰撞了几个怪物了
                    }
                }
            }
        }
    }
    public static void dropItem(int lv, int posX, int posY) {// 死亡后可能有多个随机掉落物
            // Only rolls that give 1 or 2 go on. ranDrop is both the cap on bag items and the
            // total number of drops.
            int ranDrop = GE.getRandom(100) / 25;
			if (ranDrop == 0 || ranDrop == 3)// 不掉落东西
			{
				return;
			}
            Vector vRandomItem = new Vector();
            for (int i = 0; i < itemData.length; i++) {
                if (lv >= itemData[i][2] && lv <= itemData[i][3]) {// 合法范围内
                    vRandomItem.addElement(new Integer(i));
                }
            }
            int itemCount1 = 0;
            if (vRandomItem.size() > 0) {
                // Between 1 and ranDrop bag items, and only when some item fits the level range
                // [2]..[3].
                itemCount1 = GE.getRandom(ranDrop) + 1;//1-ranDrop个掉落
            }
            if (itemCount1 > 0) {
                int ran = 0;
                for (int i = 0; i < itemCount1; i++) {// 随机数组中随机挑选掉落的物品
                    ran = GE.getRandom(vRandomItem.size());
                    ran = ((Integer) vRandomItem.elementAt(ran)).intValue();
                    // Drops spread out: the first at posX, odd indexes one tile right, even
                    // indexes one tile left.
                    int dropX = posX + (i == 0 ? 0 : (i % 2 == 0 ? -Map.tileWidth : Map.tileWidth));
                    int dropY = posY;
                    if (Map.getPassType(dropX, dropY) <= 0) {
                        dropY += Map.tileHeight / 2;
                    }
                    if (Map.getPassType(dropX, dropY) >= 5) {
                        dropY += Map.tileHeight / 2;
                    }
                    vActorsDropItem.addElement(new short[] {
                            (short) ran, (short) dropX, (short) dropY, 0, 1
                    });
                }
            }
            // Slots not used by bag items may become instant items, with a coin flip for the whole
            // batch.
            int itemCount2 = ranDrop - itemCount1;
            if (itemCount2 > 0 && GE.getRandom(2) == 1)// 多余的掉替代品
            {
                int ran;
                int ranBag;
                for (int i = 0; i < itemCount2; i++) {
                    ran = GE.getRandom(7);// 最多个数在7种替代品中产生
                    // Id 6 is coins with a random amount starting at 100. Every other id has
                    // amount 1.
                    ranBag = ran == 6 ? GE.getRandom(100, 300) : 1;
                    int dropX = posX + (i == 0 ? 0 : (i % 2 == 0 ? -Map.tileWidth : Map.tileWidth));
                    int dropY = posY;
                    if (Map.getPassType(dropX, dropY) <= 0) {
                        dropY += Map.tileHeight / 2;
                    }
                    if (Map.getPassType(dropX, dropY) >= 5) {
                        dropY += Map.tileHeight / 2;
                    }
                    vActorsDropItem.addElement(new short[] {
                            (short) ran, (short) dropX, (short) dropY, 1, (short) ranBag
                    });// 食物/辅助道具
                }
            }
            vRandomItem.removeAllElements();
            vRandomItem.trimToSize();
    }
    private static boolean isBoss(int lv) {
        return lv == 4 || lv == 7 || lv == 10 || lv == 6 || lv == 5;
    }
    /**
     * Sum of the unit price in itemData[id][0] times the count, e.g. price 30 with 2 held gives
     * 60.
     */
    public static int getPackageItemTotalPrice() {// 获得可出售物品的总售价 
        if (hero != null && hero.getSellItemAmount() > 0) {
            int[] sellItem;
            int totalPrice = 0;
            for (int i = 0; i < hero.getSellItemAmount(); i++) {
                sellItem = hero.sellItems[i];
                totalPrice += itemData[sellItem[0]][0] * sellItem[1];
            }
            return totalPrice;
        }
        return 0;
    }
    /**
     * Heals are a share of hpMax, e.g. 20% of 200 gives 40. params is read only by id 6, as the
     * coin amount. Ids with no case show no tip.
     */
    public static void heroUseItem(int i, int params) {
        String lineData = null;
        switch (i) {
        case 0:
            lineData = "血量小恢复";
            hero.updateHP(hero.hpMax * 20 / 100);
            break;
        case 1:
            lineData = "血量大恢复";
            hero.updateHP(hero.hpMax * 60 / 100);
            break;
        case 2:
            lineData = "血量全恢复";
            hero.updateHP(hero.hpMax);
            break;
        case 3:
            lineData = "内力全恢复";
            hero.mp = 100;
            break;
        case 4:
            lineData = "攻击力上升";
            hero.addItemUse(200, i);
            break;
        case 5:
            lineData = "移动速度上升";
            hero.addItemUse(200, i);
            break;
		case 6:
			lineData = "获得" + params + "银两";
			hero.coin += params;
			break;
        case 8:
            lineData = "获得霸体效果";
            hero.addItemUse(240, i);
            hero.showEffActor(0, 1);
            break;
        }
        if (lineData != null) {
            String[] lines = new String[] {
               lineData     
            };
            MainCanvas.setGameTip(lines, 12, GE.gViewWidth / 2, GE.gViewHeight / 5, 0xFFFFFF);
        }
    }
	/**
	 * Only ids 0..3 affect the helper. Any other id shows nothing and returns false.
	 */
	public static boolean heroLzsUseItem(int i, int params) {
		String lineData = null;
		switch (i) {
		case 0:
			lineData = "血量小恢复";
			heroLzs.updateHP(heroLzs.hpMax * 20 / 100);
			break;
		case 1:
			lineData = "血量大恢复";
			heroLzs.updateHP(heroLzs.hpMax * 60 / 100);
			break;
		case 2:
			lineData = "血量全恢复";
			heroLzs.updateHP(heroLzs.hpMax);
			break;
		case 3:
			lineData = "内力全恢复";
			heroLzs.mp = 100;
			break;
		}
		if (lineData != null) {
			String[] lines = new String[] {
				lineData	 
			};
			MainCanvas.setGameTip(lines, 12, GE.gViewWidth / 2, GE.gViewHeight / 5, 0xFFFFFF);
		}
		return lineData != null;
	}
}
