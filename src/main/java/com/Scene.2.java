package com;
import d2.Animation;
import d2.Map;
import java.util.Vector;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

//场景
public class Scene implements ScriptsRunner, UserConsts, Consts {

    /*声明各模块类的实例*/
    public static MainCanvas mCanvas = null;
    /**
     * Shared buffer, cleared at the start of every excute call.
     */
    public static StringBuffer strB = null;
    public static MyActor triggerActor = null;
    public static int preTriggerID;
    public static int curTriggerID;
    public static MyActor cameraActor = null;
    public static ActorLzs enemyLzs = null;
    public static ActorLzs heroLzs;
    public static short waitTime;
    public static boolean isShowFightUI = true;
    public static short cgStep;
    public static short missionDoneTime;
    public static int triggerParam = 0;
    /**
     * Holds the ID of the last command run; -1 until the first one.
     */
    public static short curScriptExe = -1;
    public static Animation animation = null;
    public static Hero hero = null;
    public static boolean isHeroHide = false;
    /**
     * NPCs added by commands 2 and 66 are appended here.
     */
    public static Vector vActorListEvent = new Vector<>();
    public static Vector vActorsEnemy = new Vector<>();
    /**
     * Animated objects placed by command 20 go here.
     */
    public static Vector vActorsObj = new Vector<>();
    /**
     * -1 means no accepted mission; command 34 resets it to that.
     */
    public static short acceptMissionID = -1;
    public static short doneMissionID;
    public static short missionBackToMapID;
    public static short missionBackToTX;
    public static short missionBackToTY;

    /*任务状态设定*/
    public static byte[] missionStateList = null;//任务状态列表
    /**
     * Entries are int[5] records inserted by command 62 at a script-given index. Command 14
     * empties it.
     */
    private static Vector vEnemySpot = new Vector<>();
    public static short missionTime;
    public static short missionPrizeCoin;
    public static short missionPrizeExp;
    public static Npc protectNpc;
    public static byte npcFace;
    /*帮会*/

    public static byte curCht = 1;
    public static int curMissionNpc, curMissionNpcIndex;

    /**
     * Set true by commands 21 and 22, and false by 3 and 74.
     */
    static boolean isInControlCamera = false;
    /**
     * When true, adding the hero (command 2) does not move the camera. Command 51 sets it and
     * command 22 clears it.
     */
    static boolean isStandCamera = false;
    static boolean isCameraFollowActor = false;

    /*剧情控制变量*/

    public static boolean canExcute = true;//是否可执行下一个操作

    public static boolean isBossDie = false;

    /**
     * Only ever cleared in this class, when command 31 closes the fight UI.
     */
    private static boolean canSwitchMap = false;

    /**
     * Set by command 63 from its sixth argument.
     */
    private static boolean isShowGuide = false;

    /**
     * Runs one script command; executionID picks the command and vct holds its arguments in script
     * order. Every argument-taking case first checks vct.size() and silently skips the command on
     * a mismatch.
     */
    public void excute(short executionID, Vector vct) {

        System.out.println("executionID = " + executionID);

        //对可自动触发的剧情进行处理
        triggerActor = null;

        curScriptExe = executionID;

        // Reset before the switch, so a skipped command, or one that never assigns canExcute (8,
        // 23, 26, 65, 66, 77), lets the script go on. Cases that set it false hold the script
        // until something else sets it back to true.
        canExcute = true;
        int i;
        int tempInt1, tempInt2, tempInt3, tempInt4, tempInt5, tempInt6;
        tempInt1 = tempInt2 = tempInt3 = tempInt4 = tempInt5 = tempInt6 = 0;
        String tempStr = null;
        // strB is emptied on every call, so it must be created before the first command runs.
        strB.delete(0, strB.length());
        switch (executionID) {
            /**
             * 0 / 55 角色自动移动到指定点
             */
            case 0:
            case 55:
                if (vct.size() != 5)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//对象的实例ID
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                // Property table 0 maps a script object ID to an actor type, stored at property
                // index 0.
                int actorType = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                MyActor moveActor;
                // This test uses the raw script object ID, not the looked-up actor type. Raw 0
                // moves the hero. Raw 1 moves heroLzs only while it is shown; otherwise the actor
                // is looked up by type and instance.
                if (tempInt1 == 0) {
                    moveActor = hero;
                } else if (tempInt1 == 1 && hero.isLzsAppear) {
                    moveActor = heroLzs;
                } else {
                    moveActor = (Npc) getTriggerActor(actorType, tempInt2);
                }
                if (moveActor != null) {
                    // The only difference between commands 0 and 55 is the last argument: 2 for
                    // command 0, 6 for command 55.
                    moveActor.setAutoDest(tempInt3, tempInt4, tempInt5, executionID == 0 ? 2 : 6);
                }
                canExcute = true;
                break;
            /**
             * 1对话
             */
            case 1:

                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//1 对象的实例ID(实例是哪个角色，如果是几个人对同一NPC说，则此处为ID而非实例)
                tempStr = (String) vct.elementAt(2);//TEXT 内容
                tempInt3 = (Integer) vct.elementAt(3);//表情

                // The text is shown even when the actor lookup below finds nothing.
                mCanvas.setShowText(tempInt1, new String[]{tempStr}, null);

                // A negative expression number shows text only. Expressions set here always last
                // 100.
                if (tempInt3 >= 0) {
                    int actorTag = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                    triggerActor = getTriggerActor(actorTag, tempInt2);
                    if (null != triggerActor) {
                        triggerActor.setEmo(tempInt3, 100);
                    } else if (actorTag == 1 && hero != null && heroLzs != null && hero.isLzsAppear && hero.canControlLzs) {
                        heroLzs.setEmo(tempInt3, 100);
                    }
                }
                // Clears the held left and right keys and puts the hero back to status 0, so a
                // hero in status 1 stops while the dialog is open.
                if (null != hero && hero.status == 1) {
                    MainCanvas.isPressedLeft = false;
                    MainCanvas.isPressedRight = false;
                    hero.setStatus(0);
                }
                // Holds the script until the dialog is dismissed.
                canExcute = false;

                break;
            /**
             * 加怪物到指定位置
             */
            case 10:
                if (vct.size() != 5)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//actor ID
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                // Arguments are reordered on the way in: addEnemy gets the first, fifth, third,
                // fourth, then second script argument.
                addEnemy(tempInt1, tempInt5, tempInt3, tempInt4, tempInt2);
                canExcute = true;
                break;
            /*2. 增加角色(主角或NPC)*/
            case 2:
                if (vct.size() != 5)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//角色ID
                tempInt2 = (Integer) vct.elementAt(1);//
                tempInt3 = (Integer) vct.elementAt(2);//
                tempInt4 = (Integer) vct.elementAt(3);//
                tempInt5 = (Integer) vct.elementAt(4);//实例ID

                // Property 6 must be read before tempInt1 is overwritten with the actor type on
                // the next line; swapping these two lines would look up the wrong entry.
                int npcVX = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(6);
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                // Type 0 is the hero. It is created only once and reused by later add commands.
                if (tempInt1 == 0) {
                    if (hero == null) {
                        hero = new Hero(animation, tempInt1, false);
                    }
                    isHeroHide = false;
                    hero.loadHeroActorImgs();
                    hero.showEffActor(2, 0);
                    // The fourth script argument is passed first and the second and third after
                    // it. Commands 20, 26 and 66 call setPositionWithTile with the same pattern.
                    hero.setPositionWithTile(tempInt4, tempInt2, tempInt3);
                    hero.setAction(0);
                    hero.setStatus(0);
                    hero.vX = npcVX;
                    // The camera snaps to the hero unless command 51 has fixed it.
                    if (!isStandCamera) {
                        Map.setCameraPos(hero.posX, hero.posY);
                    }
                    if (null != hero && hero.status == 1) {
                        MainCanvas.isPressedLeft = false;
                        MainCanvas.isPressedRight = false;
                    }
                } else {
                    // Adding another type-1 actor hides the hero's heroLzs and zeroes its timer.
                    if (tempInt1 == 1 && hero != null) {
                        hero.isLzsAppear = false;
                        hero.disAppTime = 0;
                    }
                    Npc npc = new Npc(animation, tempInt1, true);
                    npc.setPositionWithTile(tempInt4, tempInt2, tempInt3);
                    npc.setAction(0);
                    npc.npcID = (short) tempInt5;
                    npc.vX = npcVX;
                    // Only while the fight UI is shown, about half of these NPCs are drawn a
                    // quarter tile lower. For example, a tileHeight of 16 gives an offset of 4.
                    npc.displayOffY = isShowFightUI ? GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0 : (byte) 0;
                    vActorListEvent.addElement(npc);
                    npc.isLimitPos = false;
                }
                canExcute = true;
                break;
            /**
             * 3切换关卡
             */
            case 3:
                if (vct.size() != 1)
                    return;
                // Order matters here: load screen on, state reset, level switch, collection, load
                // screen off, and only then the map buffer refresh.
                mCanvas.showLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//关卡ID
                isInControlCamera = false;

                if (hero != null) {
                    hero.isLzsAppear = false;
                    hero.disAppTime = 0;
                }

                switchLevel(tempInt1);

                canExcute = true;
                System.gc();
                mCanvas.hideLoadScreen();
                Map.updataBuffer();//刷新地图缓冲
                break;
            /**
             * 4动作播放
             */
            case 4:
                if (vct.size() != 6)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//对象的实例ID(实例是哪个角色，如果是几个人对同一NPC说，则此处为ID而非实例)
                tempInt3 = (Integer) vct.elementAt(2);//动作ID
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);

                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                // The action number is remapped through property table 2, just as the actor ID is
                // remapped through table 0.
                tempInt3 = ScriptsManager.propertiesManager.getProperty(2, tempInt3).getIntProperty(0);

                MyActor triggerActor2 = getTriggerActor(tempInt1, tempInt2);
                if (triggerActor2 != null) {
                    triggerActor2.setTriggerAction(tempInt3, tempInt4, tempInt5, tempInt6);
                }
                // Gives the hero a weapon when the target type is 0 or the mapped action is 17.
                // Either way hero must already exist.
                if (tempInt1 == 0 || tempInt3 == 17) {
                    hero.hasWeapon = true;
                }

                canExcute = true;
                break;
            /**
             * 5单句提示
             */
            case 5:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();

                tempStr = (String) vct.elementAt(0);
                mCanvas.setTip(tempStr, "");
                // Holds the script while the tip is shown.
                canExcute = false;
                break;
            /**
             * 6 表情
             */
            case 6:
                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//对象的实例ID
                tempInt3 = (Integer) vct.elementAt(2);//表情编号
                tempInt4 = (Integer) vct.elementAt(3);//表情时间


                triggerActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty
                        (0, tempInt1).getIntProperty(0), tempInt2);
                if (null != triggerActor) {
                    triggerActor.setEmo(tempInt3, tempInt4);
                }
                canExcute = true;
                break;
            /**
             * 7 添加按键提示
             */
            case 7:
                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                // Key hint with five elements ending in 1. Command 37 builds a seven-element one
                // with 0 in that slot.
                addGuideKey(new short[]{(short) tempInt1, (short) tempInt2, (short) tempInt3, (short) tempInt4, 1});
                canExcute = true;
                break;
            /**
             * 8 镜头移动至指定点
             */
            case 8:

                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);//速度
                moveCamera(tempInt1, tempInt2, tempInt3);
                // canExcute is left true, so the script continues while the camera moves.
                break;

            case 9:
            case 58:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();

                waitTime = (short) ((Integer) vct.elementAt(0)).intValue();
                // Restarts the frame counter that the wait is measured against.
                MainCanvas.gameFrame = 0;
                // If an effect is already stopping and GE.isOpen is false, its stop time is
                // stretched to one frame past the wait.
                if (!GE.isOpen && GE.effectStopTime > 0) {
                    GE.effectStopTime = waitTime + 1;
                }
                canExcute = false;
                break;
            /**
             * 11 设定触发对象
             */
            case 11:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                // Only records the target actor, then holds the script.
                triggerActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt2);
                canExcute = false;
                break;
            // Holds the script and takes no arguments.
            case 12:
                canExcute = false;
                break;

            /**
             * 13 NPC移到指定点并呆在那儿
             */
            case 13:
                if (vct.size() != 5)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//NPC ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                tempInt3 = (Integer) vct.elementAt(2);//tile X
                tempInt4 = (Integer) vct.elementAt(3);//tile Y
                tempInt5 = (Integer) vct.elementAt(4);//朝向

                triggerActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt2);

                if (triggerActor != null) {
                    triggerActor.setDest(tempInt3, tempInt4, tempInt5);
                }
                canExcute = false;
                break;

            case 14:
                //返回基地
                mCanvas.hideLoadScreen();
                // Return to base: NPCs, enemies and drops are cleared, and the hero is hidden but
                // keeps its images loaded. Enemy spots are dropped too.
                clearTriggerActors();
                clearEnemys();
                clearDropItemActors();
                if (hero != null) {
                    isHeroHide = true;
                    hero.loadHeroActorImgs();
                }
                triggerActor = null;
                vEnemySpot.removeAllElements();
                canExcute = true;
                System.gc();
                break;
            case 15:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//CRUSADE ID
                tempInt2 = (Integer) vct.elementAt(1);//CRUSADE Instance ID
                // addCrusade gets the mapped type together with the raw script ID and the instance
                // ID.
                tempInt3 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                hero.addCrusade(tempInt3, tempInt1, tempInt2);
                if (!isShowFightUI)
                    switchGameUI(true);
                canExcute = true;
                break;
            case 16:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                // The argument is scaled into missionTime as (n + 1) * 14; n = 4 gives 70. The
                // short cast wraps once n is above 2339.
                missionTime = (short) ((((Integer) vct.elementAt(0)).intValue() + 1) * 14);
                hero.doSurvive = true;
                if (!isShowFightUI)
                    switchGameUI(true);
                canExcute = true;
                break;
            /*18. 完成任务 18 int 要完成,接受的任务ID*/
            case 18:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                doneMissionID = ((Integer) vct.elementAt(0)).shortValue();
                // These two fields are zeroed here. The reward actually paid comes from
                // mCanvas.prizeCoin and mCanvas.prizeExp.
                missionPrizeExp = 0;
                missionPrizeCoin = 0;
                if (hero != null) {
                    hero.coin += mCanvas.prizeCoin;
                    hero.addExp(mCanvas.prizeExp);
                }
                // This reads the static Hero.canControlLzs, not a per-instance value.
                if (!Hero.canControlLzs) {
                    hero.disAppTime = 0;
                    if (heroLzs != null) {
                        heroLzs.setAIStatus(0);
                    }
                }
                // A mission ID outside missionStateList is not recorded, but the rest of
                // completion still runs.
                if (missionStateList != null && doneMissionID < missionStateList.length)
                    missionStateList[doneMissionID] = 1;
                hero.clearMissionCondition();
                mCanvas.updateState(13, true);
                canExcute = false;
                break;
            /**
             * 19 NPC转变状态
             */
            case 19:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//NPC ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                tempInt3 = (Integer) vct.elementAt(2);//NPC模式ID

                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                // Property table 1 gives the status at index 0 and the AI status at index 1 for a
                // mode ID.
                tempInt4 = ScriptsManager.propertiesManager.getProperty(1, tempInt3).getIntProperty(0);
                tempInt5 = ScriptsManager.propertiesManager.getProperty(1, tempInt3).getIntProperty(1);

                triggerActor = getTriggerActor(tempInt1, tempInt2);
                if (triggerActor != null) {
                    triggerActor.setStatus(tempInt4);
                    triggerActor.setAIStatus(tempInt5);
                }
                canExcute = false;
                break;
            /**
             * 20 放置移动物品
             */
            case 20:
                if (vct.size() != 6)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//动画ID
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);//动画朝向
                tempInt5 = (Integer) vct.elementAt(4);//动画播放次数
                tempInt6 = (Integer) vct.elementAt(5);//动画是否阻塞

                // Objects placed here are always created as actor type 24.
                MyActor ma1 = new MyActor(animation, 24, true);
                ma1.setPositionWithTile(tempInt4, tempInt2, tempInt3);
                ma1.setAction(tempInt1);
                ma1.setFace(tempInt4);
                ma1.actionLoop = (byte) tempInt5;
                vActorsObj.addElement(ma1);
                // A sixth argument of 0 lets the script continue; any other value holds it while
                // the animation plays.
                canExcute = (tempInt6 == 0);
                break;
            /**
             * 21 物体指定朝向播放一次动画并停留在正在播放的帧
             */
            case 21:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                tempInt3 = (Integer) vct.elementAt(2);//朝向

                triggerActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty
                        (0, tempInt1).getIntProperty(0), tempInt2);
                if (triggerActor != null) {
                    triggerActor.setFace(tempInt3);
                    // Status 3 plays once and holds the frame. Command 74 does the same with
                    // status 4 but releases camera control instead of taking it.
                    triggerActor.setStatus(3);
                    isInControlCamera = true;
                }
                canExcute = false;  //停住，不让主角继续动

                break;
            /**
             * 22 强制屏幕跟随指定物体
             */
            case 22:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();

                // The old follow target and camera limits are cleared before the new target is
                // looked up.
                cameraActor = null;
                isStandCamera = false;
                noLimitCamera();
                moveCameraBack();
                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                cameraActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt2);
                // The camera jumps to the target at once and then keeps following it.
                Map.setCameraPos(cameraActor.posX, cameraActor.posY);
                isInControlCamera = true;
                isCameraFollowActor = true;
                canExcute = true;
                break;
            /**
             * 23 强制屏幕继续跟随主角
             */
            case 23:
                cameraActor = null;
                isStandCamera = false;
                noLimitCamera();
                moveCameraBack();
                break;
            case 25:
                hero.initHeroLzs(2);
                canExcute = true;
                break;
            /**
             * 26 王子出现
             */
            case 26:
                if (vct.size() != 3)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);//朝向 face

                // heroLzs is created on first appearance and reused after that.
                if (heroLzs == null)
                    hero.initHeroLzs(2);
                heroLzs.loadActorData();
                heroLzs.loadActorImgs();
                heroLzs.setPositionWithTile(tempInt3, tempInt1, tempInt2);
                heroLzs.setAction(0);
                heroLzs.setAIStatus(-1);
                // The AI is 3 while the fight UI is shown and -1 otherwise; command 31 applies the
                // same rule.
                heroLzs.ai = (byte) (isShowFightUI ? 3 : -1);
                hero.isLzsAppear = true;
                hero.disAppTime = 0;

                // The camera jumps to heroLzs only when the player controls it.
                if (hero.canControlLzs) {
                    Map.setCameraPos(heroLzs.posX, heroLzs.posY);
                }
                break;
            /**
             * 27 终止剧情
             */
            case 27:
                canExcute = false;
                break;
            /**
             * 28 设定屏幕限制
             */
            case 28:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//LEFT
                tempInt2 = (Integer) vct.elementAt(1);//RIGHT

                setLimitCamera(tempInt1, tempInt2);
                canExcute = true;
                break;
            /**
             * 29 取消屏幕限制
             */
            case 29:
                noLimitCamera();
                canExcute = true;
                break;
            /*30. 播放音乐 30 Music int volume  (要播放的音乐id,音量)*/
            case 30:
                if (vct.size() != 2)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = ((Integer) vct.elementAt(1)).intValue();
                GE.setMusicPlay(tempInt1, -1);
                canExcute = true;
                break;

            //开启*关闭战斗界面(0: 不开启，1,开启)
            case 31:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                boolean isOpen = (tempInt1 == 1);
                // switchGameUI is called only on a real change, so repeating the same state does
                // not switch twice.
                if (isShowFightUI != isOpen)
                    switchGameUI(isOpen);
                if (hero != null) {
                    hero.hasWeapon = isOpen;
                    hero.releaseHero(true);
                }
                if (heroLzs != null) {
                    heroLzs.setStatus(isOpen ? 5 : -1);
                    heroLzs.setAIStatus(isOpen ? 0 : -1);
                    heroLzs.ai = (byte) (isOpen ? 3 : -1);
                }
                // Closing the fight UI also drops the protected NPC and the map-switch and boss
                // flags.
                if (!isOpen) {
                    protectNpc = null;
                    canSwitchMap = false;
                    isBossDie = false;
                }

                if (missionTime > 0) {
                    missionTime = 0;
                }
                // Any open tip is cancelled unless its first line equals the literal that command
                // 47 shows after saving, so that notice survives.
                if (MainCanvas.tipTxts != null && !"\u81ea\u52a8\u5b58\u6863\u5b8c\u6bd5".equals(MainCanvas.tipTxts[0])) {
                    mCanvas.cancelGameTip();
                }
                canExcute = false;
                break;
            /**
             * 32 BOSS出现动画
             */
            case 32:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                int type = (Integer) vct.elementAt(0);//boss类型
                tempInt2 = (Integer) vct.elementAt(1);
                GE.initEffect(type, tempInt2 == 0);
                canExcute = false;
                break;
            /**
             * 33 FBID
             */
            case 33:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//FBID

                // NPCs are cleared before curCht changes; the value is cut to a byte.
                clearNPCActors();
                curCht = (byte) tempInt1;
                canExcute = true;
                break;
            case 34:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//地图ID
                tempInt2 = (Integer) vct.elementAt(1);//tile X
                tempInt3 = (Integer) vct.elementAt(2);//tile Y

                // A non-null getBackPos() overrides the map and tile given in the script; command
                // 47 uses the same fallback.
                short[] bPos = getBackPos();
                if (bPos == null)
                    heroBackToMap(tempInt1, tempInt2, tempInt3);
                else
                    heroBackToMap(bPos[0], bPos[1], bPos[2]);

                acceptMissionID = -1;
                hero.clearMissionCondition();
                hero.releaseHero(true);
                if (GE.getMusicIndex() != 0)
                    GE.setMusicPlay(0, -1);
                canExcute = true;
                break;
            case 35:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//TYPE
                if (hero != null && heroLzs != null && hero.isLzsAppear) {
                    heroLzs.setStatus(5);
                    heroLzs.setAIStatus(0);
                    // A type of 3 means a random pick from GE.getRandom(3); any other type is used
                    // as given.
                    heroLzs.aiBFight = (byte) (tempInt1 == 3 ? GE.getRandom(3) : tempInt1);
                    heroLzs.emoAI = heroLzs.aiBFight;
                    // Each call starts with a fresh array of three false flags.
                    heroLzs.switchAI = new boolean[3];
                }
                canExcute = true;
                break;
            /**
             * 36 设定任务结束后返回的地图及位置
             */
            case 36:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();
                missionBackToMapID = (short) ((Integer) vct.elementAt(0)).intValue();
                missionBackToTX = (short) ((Integer) vct.elementAt(1)).intValue();
                missionBackToTY = (short) ((Integer) vct.elementAt(2)).intValue();
                mCanvas.updateState(14, true);
                canExcute = true;
                break;
            /**
             * 37 添加按键提示
             */
            case 37:
                if (vct.size() != 6)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);
                addGuideKey(new short[]{(short) tempInt1, (short) tempInt2, (short) tempInt3, (short) tempInt4,
                        0, (short) tempInt5, (short) tempInt6});
                canExcute = true;
                break;
            /*38. 接受任务(任务ID)*/
            case 38:
                if (vct.size() != 1)
                    return;

                mCanvas.hideLoadScreen();
                acceptMissionID = (short) ((Integer) vct.elementAt(0)).intValue();
                canExcute = true;
                if (heroLzs != null) {
                    // The draw is split at 20 and 70 into fight AI 0, 1 and 2.
                    int rand = GE.getRandom(100);
                    if (rand < 20)
                        heroLzs.aiBFight = 0;
                    else if (rand < 70)
                        heroLzs.aiBFight = 1;
                    else
                        heroLzs.aiBFight = 2;
                }
                break;
            /*39. 血量值变化值(角色ID, 武器值, 防具值)*/
            case 39:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//角色ID
                tempInt2 = (Integer) vct.elementAt(1);//武器值
                tempInt3 = (Integer) vct.elementAt(2);//防具值
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                hero.addMissionHp(tempInt1, tempInt2, tempInt3);
                if (!isShowFightUI)
                    switchGameUI(true);

                canExcute = true;
                break;
            case 40:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                tempStr = (String) vct.elementAt(1);
                tempInt2 = ((Integer) vct.elementAt(2)).intValue();
                mCanvas.setShowText(tempInt1, new String[]{tempStr}, null);
                canExcute = false;
                break;
            /**
             * 41添加提示框箭头
             */
            case 41:
                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();
                tempInt2 = (Integer) vct.elementAt(0);//类型（1向上，2向右，3向下，4向左）
                tempInt3 = (Integer) vct.elementAt(1);//坐标X
                tempInt4 = (Integer) vct.elementAt(2);//坐标Y
                tempInt5 = (Integer) vct.elementAt(3);//持续时间
                addGuide(new short[]{(short) tempInt2, (short) tempInt3, (short) tempInt4, (short) tempInt5});
                canExcute = true;
                break;
            case 42:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                removeGuide(tempInt1);
                missionTime = 0;
                canExcute = true;
                break;
            /**
             * 43 转生
             */
            case 43:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                // tj never goes down, while curTj takes the new value. For example, argument 3
                // with tj at 4 leaves tj at 4 and sets curTj to 2.
                hero.tj = (byte) Math.max(hero.tj, tempInt1 - 1);
                hero.curTj = (byte) (tempInt1 - 1);
                canExcute = true;
                break;

            /**
             * 44 停止任务生效
             */
            case 44:
                canExcute = false;
                break;
            /**
             * 45 对话菜单NPC
             */
            case 45:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                // Both values pass through a short cast first, so only their low 16 bits are kept.
                tempInt1 = (short) ((Integer) vct.elementAt(0)).intValue();
                tempInt2 = (short) ((Integer) vct.elementAt(1)).intValue();

                curMissionNpc = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                curMissionNpcIndex = (short) tempInt1;
                npcFace = (byte) tempInt2;

                canExcute = true;
                break;
            /**
             * 46 		显示隐藏任务面板
             */
            case 46:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempStr = (String) vct.elementAt(0);

                MainCanvas.tempStr = tempStr;
                mCanvas.updateState(19, true);
                canExcute = false;

                break;
            /**
             * 47 自动存档
             */
            case 47:

                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//地图ID
                triggerParam = (Integer) vct.elementAt(1);//隐藏参数
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt5 = (Integer) vct.elementAt(3);//触发器ID

                // The fourth argument is a 0-based index into vTriggerDoneTime and must be in
                // range; command 76 takes a 1-based one.
                ScriptsManager.vTriggerDoneTime[tempInt5]++;
                preTriggerID = curTriggerID;
                curTriggerID = tempInt5;

                short[] bPos2 = getBackPos();
                // Without a back position, the second and fourth save arguments are 0 and only the
                // map and the third script argument are used.
                if (bPos2 == null)
                    saveGameData(tempInt1, 0, tempInt3, 0, triggerParam);
                else
                    saveGameData(bPos2[0], bPos2[1], bPos2[2], 0, triggerParam);
                MainCanvas.setGameTip(new String[]{"\u81ea\u52a8\u5b58\u6863\u5b8c\u6bd5"}, 20, GE.gViewWidth / 2, GE.gViewHeight / 5, 16777215);

                // The script continues only when the third argument is -1.
                canExcute = tempInt3 == -1;
                break;
            case 48:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                // Integer division. For example, 30 gives (30 / 12 + 1) * 14 = (2 + 1) * 14 = 42.
                missionDoneTime = (short) (((tempInt1 / 12) + 1) * 14);
                MainCanvas.setGameTip(new String[]{"\u4efb\u52a1\u5b8c\u6210\uff01"}, 140, GE.gViewWidth / 2, GE.gViewHeight / 5, 16777215);
                switchGameUI(false);
                clearMissionInfo();
                if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
                    MyActor ea = null;
                    for (int i2 = 0; i2 < vActorsEnemy.size(); i2++) {
                        ea = (MyActor) vActorsEnemy.elementAt(i2);
                        // Every remaining enemy is moved to AI status 48.
                        ea.setAIStatus(48);
                    }
                }
                // A hero left in status 85 is put back to status 0.
                if (hero != null && hero.status == 85) {
                    hero.setStatus(0);
                }
                canExcute = false;
                break;
            /**
             * 49 设定所有敌人状态
             */
            case 49:

                mCanvas.hideLoadScreen();
                if (enemyLzs != null) {
                    enemyLzs.setStatus(5);
                    enemyLzs.setAIStatus(0);
                }
                if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
                    for (int i2 = 0; i2 < vActorsEnemy.size(); i2++) {
                        ((MyActor) vActorsEnemy.elementAt(i2)).setStatus(5);
                    }
                }
                canExcute = true;
                break;
            /**
             * 50 回血
             */
            case 50:

                mCanvas.hideLoadScreen();
                if (hero != null) {
                    hero.updateHP(hero.hpMax);
                }
                if (hero != null && heroLzs != null) {
                    heroLzs.updateHP(heroLzs.hpMax);
                }
                canExcute = true;
                break;
            /**
             * 51 设定镜头为固定点
             */
            case 51:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//X
                tempInt2 = (Integer) vct.elementAt(1);//Y
                // Tile to pixel, taking the tile centre. For example, tile 3 with tileWidth 16
                // gives 3 * 16 + 8 = 56.
                Map.setCameraPos(tempInt1 * Map.tileWidth + Map.tileWidth / 2, tempInt2 * Map.tileHeight + Map.tileHeight / 2);
                isStandCamera = true;
                canExcute = true;
                break;
            case 52:
                mCanvas.hideLoadScreen();
                cgStep = 0;
                canExcute = false;
                break;
            /*53. 暂停游戏中的角色(0 主角, 1 王子, 其他为敌人)*/
            case 53:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                int type_temp = ((Integer) vct.elementAt(0)).intValue();
                i = ((Integer) vct.elementAt(1)).intValue();   //未启用
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, type_temp).getIntProperty(0);
                // Type 0 pauses the hero. Type 1 pauses both heroLzs, when shown, and enemyLzs.
                // Any other type pauses only the first enemy with that actor ID.
                if (tempInt1 == 0) {
                    if (hero != null) hero.isPause = true;
                } else if (tempInt1 == 1) {
                    if (hero != null && heroLzs != null && hero.isLzsAppear) {
                        heroLzs.isPause = true;
                    }
                    if (enemyLzs != null) {
                        enemyLzs.isPause = true;
                    }
                } else {
                    if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
                        MyActor ea = null;
                        for (int i2 = 0; i2 < vActorsEnemy.size(); i2++) {
                            ea = (MyActor) vActorsEnemy.elementAt(i2);
                            if (ea.getActorID() == tempInt1) {
                                ea.isPause = true;
                                break;
                            }
                        }
                    }
                }
                canExcute = true;
                break;
            /*54. 恢复全部暂停的角色*/
            case 54:
                mCanvas.hideLoadScreen();
                if (hero != null) hero.isPause = false;
                if (hero != null && heroLzs != null && hero.isLzsAppear) heroLzs.isPause = false;
                if (enemyLzs != null)
                    enemyLzs.isPause = false;
                // Command 54 resumes everything; command 57 resumes one target chosen the same way
                // as command 53.
                if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
                    MyActor ea = null;
                    for (int i2 = 0; i2 < vActorsEnemy.size(); i2++) {
                        ea = (MyActor) vActorsEnemy.elementAt(i2);
                        if (ea.isPause)
                            ea.isPause = false;
                    }
                }
                canExcute = true;
                break;

            case 56:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                // Tokens "1", "3", "7" and "9" enable key slots 0 to 3. Other tokens are ignored,
                // and no slot is ever disabled here.
                String[] strArr = GE.splitString((String) vct.elementAt(0), ',', 10);
                for (int j1 = 0; j1 < strArr.length; j1++) {
                    if ("1".equals(strArr[j1]))
                        hero.keyEnable[0] = 1;
                    else if ("3".equals(strArr[j1]))
                        hero.keyEnable[1] = 1;
                    else if ("7".equals(strArr[j1]))
                        hero.keyEnable[2] = 1;
                    else if ("9".equals(strArr[j1]))
                        hero.keyEnable[3] = 1;
                }
                canExcute = true;
                break;
            case 57:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                type_temp = ((Integer) vct.elementAt(0)).intValue();
                i = ((Integer) vct.elementAt(1)).intValue();   //未启用
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, type_temp).getIntProperty(0);
                if (tempInt1 == 0) {
                    if (hero != null) hero.isPause = false;
                } else if (tempInt1 == 1) {
                    if (hero != null && heroLzs != null && hero.isLzsAppear) heroLzs.isPause = false;
                    if (enemyLzs != null)
                        enemyLzs.isPause = false;
                } else {
                    if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
                        MyActor ea = null;
                        for (int i2 = 0; i2 < vActorsEnemy.size(); i2++) {
                            ea = (MyActor) vActorsEnemy.elementAt(i2);
                            if (ea.getActorID() == tempInt1) {
                                ea.isPause = false;
                                break;
                            }
                        }
                    }
                }
                canExcute = true;
                break;
            case 59:
                mCanvas.hideLoadScreen();
                if (enemyLzs != null) {
                    enemyLzs.setStatus(0);
                }
                if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
                    for (int i2 = 0; i2 < vActorsEnemy.size(); i2++) {
                        ((MyActor) vActorsEnemy.elementAt(i2)).setStatus(0);
                    }
                }
                canExcute = true;
                break;
            /**
             * 61. 切换地图
             */
            case 61:
                mCanvas.showLoadScreen();
                // The load screen is left up and the black-screen flag is set; neither is cleared
                // in this command.
                MainCanvas.isBlackScreen = true;
                canExcute = true;
                break;
            case 62:
                if (vct.size() != 6)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);
                // The sixth argument is the insert position and must lie between 0 and
                // vEnemySpot.size(), or Vector throws.
                vEnemySpot.insertElementAt(new int[]{tempInt1, tempInt2, tempInt3, tempInt4, tempInt5}, tempInt6);
                freshEnemySpot();
                canExcute = true;
                break;
            case 63:
                if (vct.size() != 6)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);
                // Adds two crusades, one for each ID/instance pair, then holds the script.
                hero.addCrusade(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt1, tempInt2);
                hero.addCrusade(ScriptsManager.propertiesManager.getProperty(0, tempInt3).getIntProperty(0), tempInt3, tempInt4);
                canExcute = false;
                isShowGuide = tempInt6 == 1;
                break;

            case 64:
                if (vct.size() != 1)
                    return;
                // Same (n + 1) * 14 scaling as command 16, but without setting doSurvive or
                // opening the fight UI.
                missionTime = (short) ((((Integer) vct.elementAt(0)).intValue() + 1) * 14);
                canExcute = true;
                break;
            //设定任务中要保护的NPC
            case 65:
                if (vct.size() != 1)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                // Always takes instance 0 of the mapped type.
                protectNpc = (Npc) getTriggerActor(tempInt2, 0);
                break;
            case 66:
                if (vct.size() != 6)
                    return;
                int npcActorID = (Integer) vct.elementAt(0);//NPC ID
                int npcY = (Integer) vct.elementAt(1);
                int npcX = (Integer) vct.elementAt(2);
                int npcHP = (Integer) vct.elementAt(3);
                int npcDef = (Integer) vct.elementAt(4);
                int npcDir = (Integer) vct.elementAt(5);
                npcActorID = ScriptsManager.propertiesManager.getProperty(0, npcActorID).getIntProperty(0);
                Npc npc1 = new Npc(animation, npcActorID, true);
                npc1.setPositionWithTile(npcDir, npcY, npcX);
                npc1.setAction(0);
                npc1.npcID = 0;
                // The NPC starts at full health, with hp equal to hpMax.
                npc1.hpMax = npcHP;
                npc1.hp = npcHP;
                npc1.def = (short) npcDef;
                // Unlike command 2, this offset is applied whether or not the fight UI is shown.
                npc1.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
                vActorListEvent.addElement(npc1);
                npc1.isLimitPos = false;
                break;
            /**
             * 72 摇动屏幕
             */
            case 72:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                setCameraShake((Integer) vct.elementAt(0));
                canExcute = true;
                break;
            /**
             * 73 恢复原方向
             */
            case 73:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);

                MyActor ma3 = getTriggerActor(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt2);
                if (ma3 != null) {
                    // Turns the actor back using its current face value.
                    ma3.setOpFace(ma3.face);
                }
                canExcute = true;
                break;
            /**
             * 74 物体指定朝向播放一次动画并停留在正在播放的帧
             */
            case 74:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                tempInt3 = (Integer) vct.elementAt(2);//朝向

                triggerActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty
                        (0, tempInt1).getIntProperty(0), tempInt2);
                if (triggerActor != null) {
                    triggerActor.setFace(tempInt3);
                    triggerActor.setStatus(4);
                    isInControlCamera = false;
                }
                canExcute = false;  //停住，不让主角继续动
                break;
            /**
             * 76 记录触发器已执行
             */
            case 76:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                triggerParam = ((Integer) vct.elementAt(0)).intValue();
                // The argument is 1-based here, so it must be at least 1. The stored trigger ID is
                // 0-based, like in command 47.
                ScriptsManager.vTriggerDoneTime[triggerParam - 1]++;
                preTriggerID = curTriggerID;
                curTriggerID = triggerParam - 1;
                
                canExcute = false;
                break;
            /**
             * 77 NPC转为敌人
             */
            case 77:
                if (vct.size() != 3)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);

                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                Npc npc2 = (Npc) getTriggerActor(tempInt1, tempInt2);
                // The third argument is passed on with the looked-up NPC.
                npcToEnemy(npc2, tempInt3);
                break;
            case 78:
                if (vct.size() != 4)
                    return;
                tempStr = (String) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                mCanvas.setCartoonTalk(new String[]{tempStr}, tempInt2);
                // enemyLzs must exist before this command runs. The script stays held after the
                // cartoon talk starts.
                enemyLzs.setAutoDest(tempInt3, tempInt4, 2, 6);
                canExcute = false;
                break;
        }
    }

}
