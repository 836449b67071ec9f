package com;

import d2.Actor;
import d2.Animation;
import d2.Map;
import java.util.Vector;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

public class Scene implements ScriptsRunner, UserConsts, Consts {

    public static MainCanvas mCanvas = null;
    public static int canControlKey = -10;
    public static Vector vGuides = new Vector();
    public static MyActor triggerActor = null;	//当前触发事件的NPC

    //剧情中添加的敌方ActorLzs
    public static ActorLzs enemyLzs = null;
    public static ActorLzs heroLzs;
    public static short waitTime;
    public static boolean isShowFightUI = true;			 //是否显示战斗UI
    public static boolean isPreShowFightUI = isShowFightUI;  //前一个状态的战斗UI是否显示
    public static boolean isSwitchUI = false;			 //是否正在切换战斗UI
    public static short showUiHeight = 0; 			 //UI高度
    public static short cgStep;					 //CG剧情步骤
    public static short missionDoneTime; 		//任务完成提示时间
    public static int triggerParam = 0;			//触发的参数
    public static short curScriptExe = -1;			  //当前执行的脚本指令
    public static Animation animation = null;
    public static Hero hero = null;

    public static boolean isHeroHide = false; //是否让主角隐藏一下
    public static Vector vActorListEvent = new Vector();	//NPC队列
    public static Vector vActorsEnemy = new Vector();	 	//敌人队列
    public static Vector vActorsObj = new Vector();		 	//OBJ队列
    public static Actor[] actors = null;
    public static short[][] actorData;						//Actor的数据
    public static short acceptMissionID = -1; //当前接下的任务ID

    private static int enemyFreshTime;	//敌人刷新间隔

    public static byte curCht = 1; 		//当前作弊码

    public static Vector vParams = new Vector(); 	//处理剧情的参数

    //检查屏幕敌人范围
    public static int checkWidth = GE.gViewWidth / 2;
    public static int checkHeight = GE.gViewHeight / 2;

    static boolean isInControlCamera = false;
    //摄像机目标位置
    static int cameraDestPosX = 0;
    static int cameraDestPosY = 0;

    public static boolean canExcute = true;
    private static boolean canSwitchMap;

    private static void freshEnemySpot() {
        // Always a multiple of 14. A random value of 3 gives 42.
        enemyFreshTime = GE.getRandom(2, 4) * 14;
    }

    public static void scriptLogic() {

        switch (curScriptExe) {
            case 1:
            case 40: { //等待对话结束
                canExcute = !MainCanvas.isShowTxt;
                if (canExcute && triggerActor != null) {
                    triggerActor.noEmo();
                }
                break;
            }

            case 5: { //等待提示结束
                //停止主角行走
                if (hero != null && hero.status == 1) {
                    // The direction keys are released as well, so the hero does not start walking
                    // again on its own.
                    MainCanvas.isPressedLeft = false;
                    MainCanvas.isPressedRight = false;
                    hero.setStatus(0);
                }
                canExcute = !MainCanvas.isShowTip;
                break;
            }

            case 9:
            case 58: { //等待指定帧数
                if (curScriptExe == 58) {
                    canControlKey = -10;
                }
                // waitTime is read as an absolute gameFrame value, not a duration, so it must be
                // set to a target frame.
                canExcute = MainCanvas.gameFrame >= waitTime;
                break;
            }

            case 8: { //移动摄像机到目标位置
                // The script is held while Map.moveScreen returns true.
                canExcute = !Map.moveScreen(-1, cameraDestPosX, cameraDestPosY);
                break;
            }

            case 12: //等待所有角色状态恢复
                // While Hero.canControlLzs is set, the hero's own status is skipped and only
                // heroLzs and the NPCs hold the script.
                if (hero != null && !Hero.canControlLzs && (hero.status == 2 || hero.status == 6)) {
                    canExcute = false;
                    return;
                }

                if (heroLzs != null && (heroLzs.status == 2 || heroLzs.status == 6)) {
                    canExcute = false;
                    return;
                }

                // Every element must be an Npc or the cast throws.
                if (vActorListEvent != null && vActorListEvent.size() > 0) {
                    Npc temp2 = null;
                    for (int i = 0; i < vActorListEvent.size(); i++) {
                        temp2 = (Npc) vActorListEvent.elementAt(i);
                        if (temp2.status == 2 || temp2.status == 6) {
                            canExcute = false;
                            return;
                        }
                    }
                }
                canExcute = true;
                break;

            case 13: { //等待角色到达目的地
                if (triggerActor == null) {
                    canExcute = true;
                } else {
                    canControlKey = -10;
                    // hero must be non-null here, and arrival only counts once hero.vCrusade is
                    // empty.
                    if (triggerActor.isArriveDes(true) && hero.vCrusade.size() == 0) {
                        triggerActor.setFace(triggerActor.stopFace);
                        canExcute = true;
                        MainCanvas.releaseKeys();
                        triggerActor.setStatus(0);
                        // Snaps Y to the centre of the destination tile row. With desTY 3 and
                        // 16-pixel tiles this gives 3 * 16 + 8 = 56.
                        triggerActor.posY = triggerActor.desTY * Map.tileHeight + Map.tileHeight / 2; //地面修正
                        if (isShowFightUI) {
                            switchGameUI(false);
                        }
                    } else {
                        canExcute = false;
                    }
                }
                break;
            }

            case 11: { //等待触发角色状态恢复
                if (triggerActor != null) {
                    canExcute = triggerActor.status != 2 && triggerActor.status != 6;
                } else {
                    canExcute = true;
                }
                break;
            }

            case 18: //等待返回剧情，并回满血
                if (MainCanvas.currentGameState == 6) {
                    canExcute = true;
                }
                // hp is refilled on every frame of the wait, not once, and hero must be non-null.
                hero.hp = hero.hpMax;
                if (heroLzs != null) {
                    heroLzs.hp = heroLzs.hpMax;
                }
                break;

            case 19: //等待触发角色停下
                if (triggerActor != null) {

                    // Status 5 counts as stopped only when the AI is idle. Actor ID 0 in status 51
                    // is accepted as well.
                    canExcute = triggerActor.status == 0 || (triggerActor.status == 5 && triggerActor.aiStatus == 0);
                    if (canExcute) {
                        triggerActor.setStatus(0);
                    }
                    if (triggerActor.getActorID() == 0 && triggerActor.status == 51) {
                        canExcute = true;
                    }
                } else {
                    canExcute = true;
                }
                break;
            case 20: //等待OBJ全部消失
                canExcute = vActorsObj == null || vActorsObj.size() == 0;
                break;

            case 21:
            case 74: { //等待角色走出屏幕
                if (triggerActor == null) {
                    canExcute = true;
                } else {
                    // The wait ends only when the actor leaves on the side it faces. Afterwards it
                    // is dropped from the NPC list and triggerActor is nulled, so later
                    // instructions see no trigger actor.
                    if (triggerActor.isOutScreen(triggerActor.face)) {
                        if (triggerActor.getActorID() != 0) {
                            // Camera control is released unless the actor that left is ID 0.
                            isInControlCamera = false;
                        }
                        vActorListEvent.removeElement(triggerActor);
                        triggerActor = null;
                        canExcute = true;
                    }
                }
                break;
            }

            case 23: { //摄像机移回主角
                if (hero != null) {
                    canExcute = !Map.moveScreen(-1, hero.posX, hero.posY);
                } else {
                    canExcute = true;
                }
                if (canExcute) {
                    isInControlCamera = false;
                }
                break;
            }

            case 27: { //等待任务完成
                canControlKey = -10;
                // hero must be non-null. Achievements are checked only when no mission is
                // currently accepted.
                canExcute = hero.checkMissionDone();
                if (canExcute) {
                    hero.clearMissionCondition();
                    if (acceptMissionID == -1) {
                        hero.checkAchivements(0);
                    }
                    clearEnemySpot();
                }
                break;
            }

            case 31: //等待UI切换结束
                canExcute = !isSwitchUI;
                break;

            case 32: //等待屏幕效果结束
                if (GE.isOpen) {
                    MainCanvas.isBlackScreen = false;
                }
                canExcute = GE.effect == -1;
                // Mission info is cleared only when the effect ends with GE.isOpen false.
                if (canExcute && !GE.isOpen) {
                    clearMissionInfo();
                }
                break;

            case 35: //对话结束后切回战斗UI
                canExcute = !MainCanvas.isShowTxt;
                if (canExcute) {
                    switchGameUI(true);
                    if (triggerActor != null) {
                        triggerActor.noEmo();
                    }
                }
                break;

            case 44: { //返回主菜单
                mCanvas.backToMainMenu();
                canExcute = true;
                break;
            }

            case 46: { //作弊码生效
                canExcute = MainCanvas.currentGameState == 6;
                if (canExcute) {
                    // Cheats apply only after the game state reaches 6.
                    if (curCht == 1) {
                        MainCanvas.isBlackScreen = false;
                    } else if (curCht == 4) {
                        ActorLzs.lvUpCnt = 0;
                        hero.initAchiveStatus();
                        if (!Hero.canControlLzs) {
                            if (hero.hasGotHiddenItem()) {
                                Hero.canControlLzs = true;
                            }
                        } else {
                            MainCanvas.isTestTrigger = true;
                            Hero.canSwitchCtrlLzs = true;
                        }
                    }
                }
                break;
            }

            case 47:
            case 76: { //退出当前脚本并触发新的脚本
                canExcute = true;
                ScriptsManager.exitScript();
                // triggerParam is passed as the only parameter of a type 5 trigger.
                startTrigger(5, new int[]{triggerParam}, 0);
                System.gc();
                break;
            }


            case 48: { //等待任务完成提示结束
                canControlKey = -10;
                missionDoneTime--;
                if (hero != null && hero.status == 85) {
                    hero.setStatus(0);
                }
                // The count drops by one per frame, and the tip ends once it falls below 14
                // because the integer division truncates. For example, 42 ends after 29 frames. A
                // start of 0 goes to -1, ends on the first frame and is reset to 0.
                if (missionDoneTime / 14 <= 0) {
                    missionDoneTime = 0;
                    switchGameUI(true);
                    canExcute = true;
                }
                break;
            }

            // Multi-step CG on cgStep. Each step is a plain if, so one frame can move through
            // several steps, and canExcute only becomes true at step 4 or when no trigger actor
            // exists.
            case 52://最终CG第一场景
            {
                if (cgStep == 0) //触发人举刀攻击
                {
                    triggerActor = getTriggerActor(1, 0);
                    if (triggerActor == null) {
                        canExcute = true;
                    } else {
                        triggerActor.setStatus(5);
                        triggerActor.setAction(14);
                        cgStep++;

                    }
                }
                // Step 0 can leave triggerActor null with cgStep still 0, and this cgStep check
                // keeps that frame from dereferencing it. The attack animation is frozen on frame
                // 6 and the actor returns to standing once stepWait has passed 6.
                if (cgStep >= 1 && triggerActor.getActionID() == 14) {
                    triggerActor.nextFrame(false); //播放出招动画
                    if (triggerActor.isInLastFrame(6)) //暂停动画播放
                    {
                        triggerActor.setLastFrame(6);
                        if (triggerActor.stepWait++ > 6) //暂停一段时间后回复站立
                        {
                            triggerActor.setStatus(0);
                        }
                    }
                }

                if (cgStep == 1) { //当发招动画播放完毕后，进入下一步
                    if (triggerActor.isInLastFrame(11)) {
                        cgStep++;
                    } else { //否则根据逻辑框设置黑屏效果
                        if (triggerActor.getLogicBoxOne(MyActor.tempBox, 4) == 1) {
                            triggerActor.isBlackSuper = true;
                        }
                    }
                }

                if (cgStep == 2) //敌人倒地
                {
                    boolean isDying = true;

                    //敌人倒地动作
                    if ((vActorListEvent != null) && (vActorListEvent.size() > 1)) { //至少有一个敌人
                        for (int i = 0; i < vActorListEvent.size(); i++) {
                            Npc curActor = (Npc) vActorListEvent.elementAt(i);
                            if (curActor.getActorID() != 1) //遍历找到敌人
                            {
                                if (curActor.getActorID() == 11) {
                                    curActor.setStatus(5); //倒地动作
                                    curActor.setActionDif(2);
                                    isDying = curActor.nextFrame(false);
                                }
                            }
                        }
                    }
                    if (isDying) //动画播放完毕
                    {
                        cgStep++;
                    }//进入第四步

                }
                if (cgStep == 3) {

                    if ((vActorListEvent != null) && (vActorListEvent.size() > 1)) { //至少有一个敌人
                        for (int i = 0; i < vActorListEvent.size(); i++) {
                            Npc curActor = (Npc) vActorListEvent.elementAt(i);
                            if (curActor.getActorID() != 1) {
                                if (curActor.getActorID() == 11) {
                                    if (curActor.status != 5) //设置动作
                                    {
                                        curActor.setStatus(5);
                                    }
                                    curActor.setAIStatus(31);
                                }
                            }
                        }
                    }
                    // Step 3 runs for a single frame, setting AI status 31 on every ID-11 actor
                    // before it advances.
                    cgStep++; //进入第五步
                }
                //等待敌人AI结束
                if (cgStep == 4) {
                    // The step finishes only when every ID-11 actor's aiStatus has returned to 0.
                    canExcute = true;
                    if ((vActorListEvent != null) && (vActorListEvent.size() > 1)) { //至少有一个敌人
                        for (int i = 0; i < vActorListEvent.size(); i++) {
                            Npc curActor = (Npc) vActorListEvent.elementAt(i);
                            if ((curActor.getActorID() != 1) && (curActor.getActorID() == 11)) {

                                if (curActor.aiStatus != 0) {

                                    canExcute = false;
                                }
                            }
                        }
                    }
                }

                break;
            }

            case 63: { //任务完成后允许切换地图
                canControlKey = -10;
                if (hero.checkMissionDone()) {
                    hero.clearMissionCondition();
                    canSwitchMap = true;
                }
                break;
            }

            case 78: { //等待敌方ActorLzs状态
                // enemyLzs must be set before this instruction runs.
                canExcute = enemyLzs.status != 6;
                break;
            }

            default:
                break;
        }
    }

    /**
     * ID 0 always returns hero, even when it is null. ID 1 returns heroLzs only while it has
     * appeared, and otherwise falls through to the list search. The search returns the first NPC
     * that matches both actorID and npcID.
     */
    public static MyActor getTriggerActor(int actorID, int npcID) {
        int idx;
        if (actorID == 0) {
            return hero;
        }

        if (actorID == 1) {
            if (hero != null && (heroLzs != null) && hero.isLzsAppear) {
                return heroLzs;
            }
        }

        if (vActorListEvent == null || vActorListEvent.size() == 0) {
            return null;
        }

        MyActor temp;
        for (idx = 0; idx < vActorListEvent.size(); idx++) {
            temp = (MyActor) vActorListEvent.elementAt(idx);
            if (temp.getActorID() == actorID) {
                if (temp.npcID == npcID) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first enemy with this actor ID, or null.
     */
    public static MyActor getEnemyActor(int actorID) {
        if ((vActorsEnemy == null || vActorsEnemy.size() == 0)) {
            return null;
        }

        MyActor temp;
        for (int idx = 0; idx < vActorsEnemy.size(); idx++) {
            temp = (MyActor) vActorsEnemy.elementAt(idx);
            if (temp.getActorID() == actorID) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Type 1 replaces enemyLzs, ignores lv and removes the NPC without adding it to vActorsEnemy.
     * Other types reuse the same Npc object, moving it from the event list to the enemy list.
     */
    public static void npcToEnemy(Npc temp, int lv) {

        int actorID = temp.getActorID();
        int actorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(0);
        int ai = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(2);
        int monitorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(3);
        int monitorW = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(4);
        int monitorH = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(5);
        int vX = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(6);

        if (actorType == 1) {

            enemyLzs = new ActorLzs(animation, actorType, true, 1);
            enemyLzs.initOtherActor();
            // Pixel to tile conversion: posX 100 with 16-pixel tiles gives tile 6.
            enemyLzs.setPositionWithTile(temp.face, temp.posX / Map.tileWidth, temp.posY / Map.tileHeight);
            enemyLzs.setAction(0);
            enemyLzs.setStatus(5);
            enemyLzs.setAIStatus(34);
            enemyLzs.ai = (byte) ai;
            enemyLzs.monitorType = (byte) monitorType;
            // Monitor sizes are stored in tiles and converted to pixels, so 6 tiles at 16 pixels
            // gives 96.
            enemyLzs.monitorW = (short) (monitorW * Map.tileWidth);
            enemyLzs.monitorH = (short) (monitorH * Map.tileHeight);
            enemyLzs.vX = vX;
            enemyLzs.isEnemy = false;
            // Either 0 or a quarter tile, which is 4 for 16-pixel tiles, chosen at random.
            enemyLzs.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
            vActorListEvent.removeElement(temp);
        } else //npc转为敌人
        {
            temp.initOtherActor();
            temp.lv = (byte) lv;
            temp.ai = (byte) ai;
            temp.monitorType = (byte) monitorType;
            temp.monitorW = (short) (monitorW * Map.tileWidth);
            temp.monitorH = (short) (monitorH * Map.tileHeight);
            // Type 5 below level 5 gets a narrower, taller range. 96 by 32 pixels becomes 48 by
            // 128.
            if (actorType == 5 && temp.lv < 5) { //低等级时的监视范围特殊处理
                temp.monitorW /= 2;
                temp.monitorH *= 4;
            }
            temp.vX = vX;

            //设置hp atk def
            if (actorData != null) {
                // actorData keeps three rows per actor type (hp, atk, def) and one column per
                // level, so type 5 at level 3 reads rows 15, 16 and 17 at column 2. lv must run
                // from 1 to the column count, because lv 0 gives index -1.
                temp.hpMax = actorData[actorType * 3][temp.lv - 1];
                temp.atk = actorData[actorType * 3 + 1][temp.lv - 1];
                temp.def = actorData[actorType * 3 + 2][temp.lv - 1];
                temp.hp = temp.hpMax;
            }
            temp.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
            temp.setStatus(5);
            // Types for which isBoss is true start in AI status 51, all others in 0.
            temp.setAIStatus(isBoss(actorType) ? 51 : 0);
            vActorsEnemy.addElement(temp);
            vActorListEvent.removeElement(temp);
        }
    }

    /**
     * 添加怪
     *
     * @param actorID     怪ID
     * @param faceLeft    怪朝向，0表示朝主角
     * @param startTilesX 起始位置
     * @param startTilesY 起始位置
     * @param lv          怪等级
     */
    public static void addEnemy(int actorID, int faceLeft, int startTilesX, int startTilesY, int lv) {
        int actorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(0);
        int ai = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(2);
        int monitorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(3);
        int monitorW = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(4);
        int monitorH = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(5);
        int vX = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(6);

        Enemy enemy;
        if (actorType == 1) {

            enemyLzs = new ActorLzs(animation, actorType, true, 1);
            enemyLzs.initOtherActor();
            enemyLzs.setPositionWithTile(faceLeft, startTilesX, startTilesY);
            enemyLzs.setAction(0);
            enemyLzs.setStatus(5);
            enemyLzs.ai = (byte) ai;
            enemyLzs.monitorType = (byte) monitorType;
            enemyLzs.monitorW = (short) (monitorW * Map.tileWidth);
            enemyLzs.monitorH = (short) (monitorH * Map.tileHeight);
            enemyLzs.vX = vX;
            enemyLzs.isEnemy = false;
            enemyLzs.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
        } else {
            enemy = new Enemy(animation, actorType, true);
            enemy.initOtherActor();
            enemy.lv = (byte) lv;
            if (faceLeft == 0) //朝向主角
            {
                enemy.setFaceWithTarget(hero.posX);
                enemy.setPositionWithTile(enemy.face, startTilesX, startTilesY);
            } else {
                enemy.setPositionWithTile(faceLeft, startTilesX, startTilesY);
            }
            enemy.setAction(0);
            enemy.ai = (byte) ai;
            enemy.monitorType = (byte) monitorType;
            enemy.monitorW = (short) (monitorW * Map.tileWidth);
            enemy.monitorH = (short) (monitorH * Map.tileHeight);
            if (actorType == 5 && enemy.lv < 5) { //低等级时的监视范围特殊处理
                enemy.monitorW /= 2;
                enemy.monitorH *= 4;
            }
            enemy.vX = vX;
            //设置hp atk def
            if (actorData != null) {
                // Same table layout as npcToEnemy: row actorType * 3 + 0/1/2 for hp/atk/def and
                // column lv - 1, so lv must be at least 1.
                enemy.hpMax = actorData[actorType * 3][enemy.lv - 1];
                enemy.atk = actorData[actorType * 3 + 1][enemy.lv - 1];
                enemy.def = actorData[actorType * 3 + 2][enemy.lv - 1];
                enemy.hp = enemy.hpMax;
            }
            enemy.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
            enemy.setStatus(5);
            enemy.setAIStatus(isBoss(actorType) ? 51 : 0);

            vActorsEnemy.addElement(enemy);
        }
    }

    public static int getScreenEnemyNum(int actorID) {
        if ((vActorsEnemy == null || vActorsEnemy.size() == 0)) {
            return 0;
        }
        int total = 0;
        int actorCnt = 0;
        MyActor temp = null;
        for (int i = 0; i < vActorsEnemy.size(); i++) {
            temp = (MyActor) vActorsEnemy.elementAt(i);
            // The camera view is padded by half a view on each side. A 240 by 320 view becomes a
            // 480 by 640 area that starts 120 left of and 160 above the camera.
            if (GE.dotInRect(temp.posX, temp.posY, Map.cameraL - checkWidth, Map.cameraT - checkHeight, GE.gViewWidth + checkWidth * 2, GE.gViewHeight + checkHeight * 2)) {
                total++;
                if (actorID == temp.getActorID()) {
                    actorCnt++;
                }
            }
        }
        // A negative actorID counts every enemy in the area.
        return actorID < 0 ? total : actorCnt;
    }

    /**
     * vParams is shared and cleared on every call, so the same Vector object goes to
     * ScriptsManager each time and the previous call's values are replaced. params must not be
     * null.
     */
    public static boolean startTrigger(int type, int[] params, int index) {
        vParams.removeAllElements();
        vParams.trimToSize();
        for (int i = 0; i < params.length; i++) {
            vParams.addElement(new Integer(params[i]));
        }
        return ScriptsManager.startTrigger(type, vParams, index);
    }

    //脚本系统回调
    public boolean canExcute() {
        return canExcute;
    }

    public static void heroBackToMap(int mapID, int startTilesX, int startTilesY) {
        mCanvas.showLoadScreen();
        switchLevel(mapID);
        if (hero == null) {
            hero = new Hero(animation, 0, true);
        }
        isHeroHide = false;
        hero.loadHeroActorImgs();
        hero.showEffActor(2, 0);
        hero.setPositionWithTile(2, startTilesX, startTilesY);
        hero.setAction(0);
        hero.setStatus(0);
        Map.setCameraPos(hero.posX, hero.posY);
        // The helper is hidden, so getTriggerActor(1, ...) will not return heroLzs until it
        // appears again.
        hero.isLzsAppear = false;
        hero.disAppTime = 0;
        mCanvas.hideLoadScreen();
    }

    //切换战斗UI
    public static void switchGameUI(boolean isFight) {
        // Case 31 holds the script until isSwitchUI goes false again. The fight UI uses height 50
        // and the other UI uses 0.
        isPreShowFightUI = isShowFightUI;
        isShowFightUI = isFight;
        isSwitchUI = true;
        showUiHeight = 0;
        showUiHeight = (short) (isShowFightUI ? 50 : 0);
    }

    public static void addGuide(short[] params) {
        // The guide actor in slot 50 is created on first use, and actors must already be
        // allocated.
        if (actors[50] == null) {
            initActor(50, true);
        }
        vGuides.addElement(params);
    }

    public static void removeGuide(int type) {
        if (vGuides != null && vGuides.size() > 0) {
            short[] temp = null;
            for (int i = 0; i < vGuides.size(); i++) {
                temp = (short[]) vGuides.elementAt(i);
                if (temp[1] == type) {
                    // Only the first guide whose element 1 equals type is removed.
                    vGuides.removeElementAt(i); //找到后移除
                    i--;
                    break;
                }
            }
        }
    }
}
