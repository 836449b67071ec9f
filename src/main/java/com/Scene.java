/*
 * Runs one game scene from static state. The constructor loads the data tables and registers
 * itself with ScriptsManager, and initScene picks the first trigger. After that, sceneLogic steps
 * the script, hero, NPCs, props, enemies, drops and camera once per frame, and displayScene,
 * drawGamingUI and drawSwitchUI paint the result. Script commands arrive in excute by id: each
 * sets canExcute and curScriptExe, and scriptLogic keeps polling that id until its wait condition
 * lets the script go on. switchLevel releases and rebuilds all per-map actors. saveGameData and
 * loadGameData share one flat int layout whose field order must stay identical.
 */
package com;

import d2.Actor;
import d2.Animation;
import d2.Map;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

/**
 * Holds the game state in static fields and answers script conditions for ScriptsManager.
 *
 * Holds the shared scene state that the enemy AI reads: the hero, the companion, the protected
 * npc, the spawned objects and the camera flags.
 *
 * Loads the game tables from the bundled data files into static fields and serves text lookups
 * from them. Every reader goes through the single shared stream GE.dis.
 *
 * Holds the current scene's actor lists and overlay flags as statics. displayScene draws them back
 * to front, so the order of its steps decides what covers what.
 */
//场景
public class Scene implements ScriptsRunner, UserConsts, Consts {

	/**
	 * Trigger id read back by loadGameData from the value saveGameData stored as its color
	 * argument. initScene starts it as a type 5 trigger only when it is 0 or more, then sets it
	 * back to -1, so it fires just once for the load that read it.
	 */
	public static int nextScriptID = -1;
	
	// 此屏幕
	public static MainCanvas mCanvas=null; 
	
	// 保留字串
	public static StringBuffer strB=null;
	
	/**
	 * Latched by startTriggerGameOver so the game-over trigger starts only once while it is true.
	 * heroDie checks it too before asking for game over.
	 */
	public static boolean isGameOver = false;
	
	// 是否可处理按键
	public static final byte KEY_CONTROL_ALL = -10;
	/**
	 * Both are sentinels for canControlKey. Any other value is compared with
	 * MainCanvas.commandKey, so a single key code can be stored here to let only that key through.
	 */
	public static final byte KEY_CONTROL_NONE = -20;
	/**
	 * sceneLogic resets this to ALL at the start of every frame and to NONE before scriptLogic
	 * polls a waiting command. Cases 58, 13, 27, 48 and 63 of scriptLogic put ALL back, so the
	 * hero stays controllable while those commands wait. heroLogic drives the hero or companion
	 * only when this is ALL, when it equals the pressed key, or when no key is pressed.
	 */
	public static int canControlKey = KEY_CONTROL_ALL; //获取当前可处理键
	/**
	 * Each entry is a short[] of {key, press count, lifetime, arrow side, active flag} with an
	 * optional {tile x, tile y}. Command 7 adds 5-element entries that are active at once. Command
	 * 37 adds 7-element entries that stay inactive until the hero stands on their tile. heroLogic
	 * counts them down and displayScene draws the active ones.
	 */
	public static Vector vControlKeys = new Vector(); //获取当前可处理键
	/**
	 * Entries are the 4-element short[] from command 41. displayScene draws each at tile
	 * (entry[2], entry[3]) with the action that property table 17 gives for entry[0]. removeGuide
	 * removes the first entry whose entry[1] equals its argument.
	 */
	public static Vector vGuides = new Vector();     //当前可显示引导
	
	/**
	 * Actor the current command works on. excute clears it first, commands such as 6, 11, 13, 19
	 * and 21 set it, and scriptLogic polls it until the command's condition holds. While it is set
	 * and the camera is under script control, sceneLogic follows it unless its status is 3.
	 */
	public static MyActor triggerActor = null;

	/**
	 * Written only by commands 47 and 76: the old current id moves to preTriggerID and the trigger
	 * just counted becomes curTriggerID.
	 */
	public static int preTriggerID = 0, curTriggerID = 0;//当前执行剧情索引
	
	/**
	 * While non-null (set by command 22), sceneLogic moves the screen toward this actor every
	 * frame, ahead of every other follow rule. Commands 22 and 23 clear it.
	 */
	public static MyActor cameraActor = null;
	/**
	 * The single opposing companion-type actor. addEnemy and npcToEnemy create it for actor type 1
	 * and replace any previous one. It is stepped by enemyLzsAI, not by enemyAI, and is never
	 * added to vActorsEnemy.
	 */
	public static ActorLzs enemyLzs = null;
	/**
	 * Most uses check hero.isLzsAppear first, so the companion can exist while it is hidden and
	 * ignored.
	 */
	public static ActorLzs heroLzs;
	/**
	 * Frame count that commands 9 and 58 wait for. excute resets MainCanvas.gameFrame to 0 at the
	 * same time, so the wait counts from the command, not from the game start.
	 */
	public static short waitTime=0;
	/**
	 * sceneLogic sets it on every frame where ScriptsManager.loopLogic returns false and clears it
	 * on the next frame where it returns true, after rebuilding the scene. While it is true, NPC
	 * logic, talking, walk triggers and map exits are skipped.
	 */
	public static boolean isDoTrigger = false; // 当前是否处于处理剧情过程中
	/**
	 * Whether the fight HUD is shown. switchGameUI changes it; drawGamingUI, heroLogic and many
	 * commands read it. Command 2 gives event NPCs a random vertical offset only while it is true.
	 */
	public static  boolean isShowFightUI = true; //Trigger 的参数初值 
	
	/**
	 * switchGameUI copies the old isShowFightUI here before changing it. heroLogic brings the
	 * fight HUD back once the text closes if it was up before and is down now.
	 */
	public static  boolean isPreShowFightUI = isShowFightUI; 
	/**
	 * True while drawSwitchUI is sliding the overlay. drawSwitchUI clears it when showUiHeight
	 * reaches its target, and scriptLogic case 31 waits on that.
	 */
	public static  boolean isSwitchUI = false;
	/**
	 * Set to 3 by drawSwitchUI when a slide ends and counted down by displayScene only inside the
	 * NPC drawing branch, so NPCs stay drawn for a few frames after the HUD hides.
	 */
	private static byte switchUITime = 0;       // UI隐藏所需要的时间
	/**
	 * Overlay height from 0 to 50, moved 4 per frame by drawSwitchUI. Turning the fight HUD on
	 * starts it at 50 and slides it down to 0 in 13 frames (50, 46, ..., 2, then clamped to 0).
	 * Turning the HUD off starts it at 0 and raises it to 50.
	 */
	public static short showUiHeight =0;  // UI隐藏效果时的高度
	/**
	 * Step of the command 52 cutscene in scriptLogic; command 52 sets it to 0 and each step
	 * advances it once.
	 */
	public static short cgStep;
	/**
	 * Frames left on the mission-complete screen, set by command 48 to ((n / 12) + 1) * 14. With n
	 * = 30 it starts at 42. scriptLogic ends the wait once missionDoneTime / 14 reaches 0, which
	 * happens after 29 decrements, when the value is 13.
	 */
	public static short missionDoneTime; //任务完成进行过图延时
	
	/**
	 * Trigger id handed from command 47 or 76 to scriptLogic, which then starts it as a type 5
	 * trigger. Command 47 also saves it as the id loadGameData later restores.
	 */
	public static int triggerParam=0;  // 用于Trigger内被处理参数
	/**
	 * Id of the command excute last ran; -1 before the first. scriptLogic switches on it, and
	 * sceneLogic treats -1 as the very first frame.
	 */
	public static short curScriptExe=-1;// 当前执行的剧情
	
	/**
	 * Shared Animation that every Actor, MyActor, Npc and Enemy here is built from. loadRes loads
	 * it once, and releaseAllRes releases it.
	 */
	public static Animation animation = null;  // 测试动画
	public static Hero hero = null;
	/**
	 * Hides the hero in displayScene. Command 14 sets it; command 2 and heroBackToMap clear it.
	 */
	public static boolean isHeroHide = false;
	/**
	 * Map.initData fills this with short[] records, and initSceneRes then replaces each record in
	 * place with an Actor. releaseLevelRes casts the entries to Actor, so that conversion must
	 * have run before a release.
	 */
	public static Vector vActorListTile		= new Vector(); //可显示
	/**
	 * Same record-to-Actor conversion as the tile list. displayScene draws these after the tile
	 * actors, walking the list from its end.
	 */
	public static Vector vActorListMask		= new Vector(); //用于遮窗，绘制于可显示角色之后
	/**
	 * Breakable map props as MyActor. Status 0 idles. A hit sets status 5, and sceneLogic then
	 * runs the per-id break logic and removes the prop after it adds a drop record.
	 */
	public static Vector vActorListItem	= new Vector();
	/**
	 * Npc objects created by commands 2 and 66. getTriggerActor searches this list by actor id and
	 * npcID, and scriptLogic casts every entry to Npc.
	 */
	public static Vector vActorListEvent		= new Vector(); // 事件所有角色信息表
	/**
	 * Standing NPCs rebuilt by initChtNpc from npcData for the current map. Their npcID is the
	 * npcData row index, used for names and talk text.
	 */
	public static Vector vActorsNpc		= new Vector(); // 当前所有角色信息表
	/**
	 * Live enemies. enemyLogic steps only those near the screen and removes the dead ones, giving
	 * experience.
	 */
	public static Vector vActorsEnemy		= new Vector(); // 当前所有角色信息表
	/**
	 * Short-lived actors: objects from command 20 and enemy projectiles with actor ids 20, 21 and
	 * 22. gameActorLogic steps and removes all of them.
	 */
	public static Vector vActorsObj		= new Vector(); // 当前所有角色信息表
	/**
	 * Ground drops stored as short[] {item id, x, y, drop kind, amount}, not as actors. sceneLogic
	 * lets them sink and picks them up; displayScene draws them through actor slots 45 and 46.
	 */
	public static Vector vActorsDropItem = new Vector(); // 当前所有掉落物信息表
	
	//刷Actor可显示属性时使用
	public static Actor []actors=null; 
	/** 掉落物品的动画索引 */
	public static int []dropItemAnimList = {
		   5,8,11,13,16,19,
			    1	        
	};
	
	// 游戏DB数据
	public static int [][] expData; // 经验值
	/**
	 * Three rows per actor type (hp, atk, def), with one column per level. For example, type 2 at
	 * level 3 reads rows 6, 7 and 8 at column 2.
	 */
	public static short [][] actorData; // 角色数据
	/**
	 * Converted from the file's shorts to ints, with the EQUIP_买价 column multiplied by 10, so a
	 * stored 35 becomes 350.
	 */
	public static int [][] equipData; // 装备数据
	/**
	 * One row per mission of (trigger id, required count) pairs, read by isMissionCanDo. The row
	 * count also sizes missionStateList.
	 */
	public static short [][] missionConditionData; // 任务条件数据
	/**
	 * Rows are {map, tile x, tile y, direction key 0..3, target map or -1 for the shop,
	 * destination tile x, destination tile y}. sceneLogic reads them for exits and displayScene
	 * for arrows.
	 */
	public static short [][] switchMapData; // 切换地图数据
	/**
	 * Rows are {mission NPC index, map, tile x, tile y}. getBackPos returns the last three of the
	 * first row matching curMissionNpcIndex.
	 */
	public static short [][] backMapData; // 任务返回数据
	/**
	 * Rows are {map, actor property index, curCht value, tile x, tile y}. initChtNpc places a
	 * row's NPC only when both the map and the curCht value match.
	 */
	public static short [][] npcData; // NPC数据
	/**
	 * Column 0 is the sell price used by getPackageItemTotalPrice. Columns 2 and 3 are the enemy
	 * level range in which dropItem may pick the item.
	 */
	public static short [][] itemData; // 物品数据
	// 装备名称
	public static String [] equipNameList;
	
	/** 装备文字索引*/
	public static short [] equipTxtList;
	/** 装备描述信息*/
	public static String strEquipTxt;
	
	// 各地图状态
	public static byte []missionFlgList= {
		0,0,1,1,1,0,0,0,0,1,0,0,
		0,0,1,0,0,0,1,0,0,0,1,0,
		0,1,1,1,1,1,0,1
	};
	// 推荐英雄等级
	public static byte []recommendHeroLv={5,7,8,9,10,11,13,15,18,19,20,21,23,24,24,24,26,28,29,31,33,34,36,37,39,41,42,44,48,48,48,50};
	// 推荐伙伴等级
	public static byte []recommendLzsLv={-1,-1,-1,-1,3,4,4,6,7,-1,8,9,9,-1,-1,-1,-1,-1,-1,10,10,11,-1,-1,-1,-1,12,13,-1,14,14,15};
	// 推荐武器
	public static byte []recommendWeapon={2,2,2,2,2,2,2,4,4,4,4,4,4,4,4,6,6,6,6,6,6,6,6,8,8,8,8,8,8,8,8,8};
	// 推荐防具
	public static byte []recommendArmor={3,3,3,3,3,3,3,5,5,5,5,5,5,5,5,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7};
	// 推荐天将
	public static byte []recommendTj={-1,-1,-1,0,-1,-1,1,1,-1,-1,0,1,-1,1,1,-1,-1,2,-1,1,2,-1,-1,2,-1,-1,-1,1,2,3,-1,3};
	// 任务名称
	public static String [] missionNameList;
	
	/** 任务文字索引*/
	public static short []missionTxtList;
	/** 偏移量*/
	public static short txtOffset;
	//是否接近任务NPC	
	public static boolean isNearMissionNPC =false;
	/**
	 * Mission currently accepted, or -1. Command 38 sets it and command 34 clears it.
	 * isMainMission treats -1 as a main mission, so no loot drops then.
	 */
	public static short acceptMissionID = -1;           // 当前执行任务索引，初值-1 表示没任务
	/**
	 * Mission index marked done by command 18, which sets missionStateList at that index to 1 when
	 * it is in range.
	 */
	public static short doneMissionID;
	/**
	 * Return map and tile set by command 36 together with the mission menu state.
	 */
	public static short missionBackToMapID;
	public static short missionBackToTX;// 二维坐标，瓦片值
	public static short missionBackToTY;
	
	// 各任务完成状态
	public static byte []missionStateList;
	// 敌人刷新的敌点列表
	private static Vector vEnemySpot = new Vector();
	// 场景最大敌人数
	private static final byte MAX_ENEMY_NUM = 12;
	
	/**
	 * Frames until the next spawn pass. freshEnemySpot sets it to GE.getRandom(2, 4) * 14, and
	 * sceneLogic spawns once enemyFreshTime / 14 drops to 0.
	 */
	private static int enemyFreshTime; // 距离下次刷怪时间
	/** 任务所需的时间*/
	public static short missionTime;
	/** 任务奖励的金钱*/
	public static  short missionPrizeCoin;
	/** 任务奖励的经验*/
	public static short missionPrizeExp;
	/** 任务需要保护的*/ 
	public static Npc protectNpc;
	
	// NPC名称
	public static String [] npcNameList;
	// 对话 文字索引
	public static short []npcTalkList;
	/** 任务所需的 男NPC、女NPC*/ 
	public static byte npcFace;
	
	// 物品名称 
	public static String [] itemNameList;
	// 物品详细信息文本
	public static short []itemTxtList;
	/** 物品的描述信息*/
	public static String strItemTxt;
	
	// 当前剧情点 唯一触发
	public static byte curCht = 1;
	
	
	// 当前场景地图编号
	public static int curMap = -1;
	// 舞台帧计数
	public static int stageFrame=0;
	/** 任务所需的 触发的NPC id*/ 
	public static int curMissionNpc;
	/** 任务所需的 触发的NPC*/ 
	public static int curMissionNpcIndex;
	
	// 参数列表
	public static Vector vParams = new Vector();
	
	// 检测范围 一屏的一半
	public static int  checkWidth = GE.gViewWidth/2;
	/**
	 * checkWidth and checkHeight widen the camera rectangle by half a screen on every side.
	 * Enemies, tile actors and mask actors outside that area get no logic, no drawing and no
	 * count.
	 */
	public static int  checkHeight = GE.gViewHeight/2;
	/**
	 * Two-tile margin used for props, drops, NPCs, hits and projectiles. Some of these checks
	 * reuse actorCheckWidth for the vertical margin as well.
	 */
	public static int actorCheckWidth = Map.tileWidth*2;  // 角色检测范围
	public static int actorCheckHeight = Map.tileHeight*2;
	
	//  装载信息页
	public final static byte DB_AUTO=0;
	/**
	 * DB_AUTO and DB_HAND index dbName. Command 47 always saves through slot DB_AUTO, and
	 * saveGameData tags the time stamp by slot.
	 */
	public final static byte DB_HAND=1;
	/**
	 * Record names passed to the GE save and load calls, one per slot. Their order must match
	 * DB_AUTO and DB_HAND.
	 */
	public static String [] dbName={
		"db_sh_2_auto",
		"db_sh_2_hand"
	};
	/**
	 * Set by speak, which also holds the script. displayScene draws it in red near the top while
	 * it is not null.
	 */
	public static String strCurrentWords = null; // 当前对白所遗留的文字
	// 摄像机常量
	static boolean isInControlCamera = false;
	/**
	 * When set, sceneLogic clamps cameraL to the tile range from setLimitCamera every frame, and
	 * enemyAI keeps enemies inside the camera instead of the world.
	 */
	static boolean isLimitCamera = false;
	/**
	 * Set by command 51 to pin the camera. sceneLogic then skips every follow mode, command 2
	 * stops recentring on the hero, and enemies are held inside the camera.
	 */
	static boolean isStandCamera = false;
	/**
	 * Set by setCameraShake and cleared by cameraShake once cameraShakeTime runs out. A new shake
	 * request is ignored while it is set.
	 */
	static boolean isShakeCamera = false;
	/**
	 * Set by command 22 and cleared by moveCameraBack. The following itself is driven by
	 * cameraActor being non-null.
	 */
	static boolean isCameraFollowActor = false;//摄像机跟随
	
	/**
	 * Tile columns that limitCamera keeps the view between, set by setLimitCamera.
	 */
	static short limitCameraSTX, limitCameraETX;
	/**
	 * Pixel target of command 8, taken from the top-left corner of the given tile. moveCameraBack
	 * overwrites it with the hero's position.
	 */
	static int cameraDestPosX=0, cameraDestPosY=0;// 摄像机目标位置
	/**
	 * Speed value stored by moveCamera from command 8's third argument.
	 */
	static int cameraMovePosV = 0;
	/**
	 * keyCodeWaiting and isKeyDownWaiting are set together by waitForkeyDown, which also holds the
	 * script.
	 */
	static int keyCodeWaiting=0;
	static boolean isKeyDownWaiting = false;
	/**
	 * Set by showHint and cleared by clearHint. displayScene draws it in green while it is not
	 * null.
	 */
	public static String strCurrentHints = null;// 在某个时段欲读一段时间的提示或剧情
	
	
	/**
	 * Frames of shake left. cameraShake decrements it once per call and ends the shake at 0.
	 */
	static byte cameraShakeTime;
	/**
	 * Set by waitLogic, which also holds the script.
	 */
	public static int waitFrame = 0;
	/** 剧情是否可执行*/
	public static boolean canExcute = true;
	
	public static final int FRAME_BAK0 = 0;
	public static final int FRAME_BAK1 = 1;
	public static final int FRAME_BAK2 = 2;
	public static final int FRAME_BAK3 = 3;
	public static final int FRAME_BAK4 = 4;
	public static final int FRAME_BAK5 = 5;
	public static final int FRAME_BAK6 = 6;
	public static final int FRAME_BAK7 = 7;
	
	/**
	 * Eight rows of {x, y, w, h, visible} taken from logic boxes 4 to 11 of actor slot 48.
	 * drawGamingUI reads row 0 as the exp bar, 1 hp, 2 mp, 3 the sp gauge, 4 and 5 the companion's
	 * hp and mp, and 6 and 7 the two level numbers.
	 */
	public static int [][]gamingUiFrame;//用于记录UI各帧状态
	/**
	 * Holds the result of actors[48].setActionDif in drawGamingUI. A true result means the HUD
	 * action changed, so the box rows are read again.
	 */
	public static boolean isSetGamingUI = false;
	
	/**
	 * Built by updateMissionCrusade and cleared by clearMissionInfo. Each non-null entry is the
	 * crusade type as text, which drawMissionTip parses back into a row of its icon sheet.
	 */
	public static String drawMissionName[];
	
	/**
	 * Parallel to drawMissionName. Each row is {done, -10, total}, handed as is to GE.drawNumber.
	 */
	private static int[][]drawMissionNum;
	
	/**
	 * Set by heroAtkEnemy on a critical hit. displayScene fills the screen white for one frame and
	 * clears it.
	 */
	private static 	boolean isCrtclAtk = false;
	/**
	 * Set by scriptLogic case 63 once the mission conditions are met, and cleared by switchLevel
	 * and by command 31 when the HUD closes. Together with isShowGuide it lets exits and exit
	 * arrows work during a script.
	 */
	private static 	boolean canSwitchMap;
	/**
	 * Set when a boss dies. enemyAI then sends living non-boss enemies to status 48 and clears the
	 * spawn points, and displayScene flashes the screen red. enemyLogic clears it when a dead
	 * enemy is removed, and command 31 clears it when the HUD closes.
	 */
	public static boolean isBossDie =false;
	/**
	 * Set by command 63 from its sixth value and cleared by switchLevel. It allows map exits and
	 * edge arrows during a script once canSwitchMap is also set.
	 */
	private static boolean isShowGuide; 
	
	/**
	 * Assigns the static canvas through the instance; every Scene therefore shares one canvas,
	 * strB and registered runner.
	 */
	public Scene(MainCanvas mCanvas) {
		this.mCanvas=mCanvas;
		strB=new StringBuffer();
		
		// Shared images are loaded before anything else draws.
		initSceneGImg();
		
		// 注册剧情脚本对象
		ScriptsManager.loadTriggers();
		ScriptsManager.registerScriptRunner(this);

		// The tables must be loaded before initScene, because initChtNpc, addEnemy and the save
		// code index them.
		readGameData();
		
		// Resets the story state so a fresh Scene starts from curCht 1 with no current trigger.
		curCht=1;
		preTriggerID = -1;
		curTriggerID = -1;
	}

	/**
	 * gameDataIndex is -1 for a new game or a save slot index. In test mode with
	 * MainCanvas.newGameTriggerIndex above 0, that index wins and gameDataIndex is ignored.
	 */
	public static void initScene(int gameDataIndex){
		
		// Clears any hold left over from a previous game, so the first command runs at once.
		canExcute = true;
		
		int newGameTriggerIndex = MainCanvas.newGameTriggerIndex;
		if (MainCanvas.isTestTrigger && newGameTriggerIndex > 0) {
			// Maps the test trigger index to curCht by range: 1 to 8 gives 1, 9 to 11 gives 2, 12
			// to 16 gives 3, and above 16 gives 4. For example, 12 gives curCht 3.
			if (newGameTriggerIndex <= 8) {
				curCht = 1;
			} else if (newGameTriggerIndex <= 11) {
				curCht = 2;
			} else if (newGameTriggerIndex <= 16) {
				curCht = 3;
			} else {
				curCht = 4;
			}
			// Also picks the mission NPC for the index range. An index above 38 leaves
			// curMissionNpcIndex and curMissionNpc as they were.
			if (newGameTriggerIndex <= 26) {
				curMissionNpcIndex = 9;
				curMissionNpc = 17;
			} else if (newGameTriggerIndex <= 32) {
				curMissionNpcIndex = 12;
				curMissionNpc = 19;
			} else if (newGameTriggerIndex <= 34) {
				curMissionNpcIndex = 15;
				curMissionNpc = 4;
			} else if (newGameTriggerIndex <= 38) {
				curMissionNpcIndex = 17;
				curMissionNpc = 18;
			}
			// For the listed indexes n, trigger n-1 is marked done once and trigger n as never
			// done, then n is started as a type 5 trigger. Index 12 sets vTriggerDoneTime[11] to 1
			// and [12] to 0 and starts trigger 12. Indexes with no case only set curCht and the
			// NPC and start nothing.
			switch (newGameTriggerIndex) {
			case 1:
				ScriptsManager.vTriggerDoneTime[0] = 1;
				ScriptsManager.vTriggerDoneTime[1] = 0;
				startTrigger(5, new int[]{1}, 0);
				break;
			case 2:
				ScriptsManager.vTriggerDoneTime[1] = 1;
				ScriptsManager.vTriggerDoneTime[2] = 0;
				startTrigger(5, new int[]{2}, 0);
				break;
			case 4:
				ScriptsManager.vTriggerDoneTime[3] = 1;
				ScriptsManager.vTriggerDoneTime[4] = 0;
				startTrigger(5, new int[]{4}, 0);
				break;
			case 5:				
				ScriptsManager.vTriggerDoneTime[4] = 1;
				ScriptsManager.vTriggerDoneTime[5] = 0;
				startTrigger(5, new int[]{5}, 0);
				break;
			case 9:
				ScriptsManager.vTriggerDoneTime[8] = 1;
				ScriptsManager.vTriggerDoneTime[9] = 0;
				startTrigger(5, new int[]{9}, 0);
				break;
			case 12:
				ScriptsManager.vTriggerDoneTime[11] = 1;
				ScriptsManager.vTriggerDoneTime[12] = 0;
				startTrigger(5, new int[]{12}, 0);
				break;
			case 13:				
				ScriptsManager.vTriggerDoneTime[12] = 1;
				ScriptsManager.vTriggerDoneTime[13] = 0;
				startTrigger(5, new int[]{13}, 0);
				break;
			case 15:				
				ScriptsManager.vTriggerDoneTime[14] = 1;
				ScriptsManager.vTriggerDoneTime[15] = 0;
				startTrigger(5, new int[]{15}, 0);
				break;
			case 17:
				ScriptsManager.vTriggerDoneTime[16] = 1;
				ScriptsManager.vTriggerDoneTime[17] = 0;
				startTrigger(5, new int[]{17}, 0);
				break;
			}
		}else if (gameDataIndex == -1) {  // 启动新游戏
			// A new game starts trigger type 0 with parameter 0.
			startTrigger(0, new int[]{0}, 0);
		} else {
			if (gameDataIndex >= 0) {  // 存档记录号
				// Cleared first so a slot that cannot be loaded leaves nothing to start.
				nextScriptID = -1;
				// loadGameData switches the level, rebuilds the hero and fills nextScriptID; a
				// slot with no record returns false and leaves nextScriptID at -1.
				loadGameData(gameDataIndex);
				if(nextScriptID >= 0)
					startTrigger(5, new int[]{nextScriptID}, 0);
				nextScriptID = -1;
			}
		}
	}

	/**
	 * @param conditionType：条件类型
	 * @param params：条件参数数组
	 */
	public boolean onCondition(short conditionType, java.util.Vector params) {
		// Every condition needs parameters, so null answers false.
		if (params == null) {
			return false;
		}
		
		switch (conditionType) {
		case 0:// 剧情完成次数条件
		{
			// Condition 0 takes exactly (trigger id, wanted count); any other size is false.
			if(params.size() != 2)
				return false;
			int triggerId = ((Integer)params.elementAt(0)).intValue();
			int triggerDoneTime = ((Integer)params.elementAt(1)).intValue();
			// True when the trigger has run and the wanted count is positive, or when the counts
			// are equal. Done 3 with wanted 1 is true, done 0 with wanted 0 is true, and done 2
			// with wanted 0 is false.
			if ((ScriptsManager.vTriggerDoneTime[triggerId] > 0 && triggerDoneTime > 0)
					|| (ScriptsManager.vTriggerDoneTime[triggerId] == triggerDoneTime)) {
				return true;
			} else {
				return false;
			}
		}
		default:
			return false;
		}
	}

    /**
     * Runs one script command. vct holds Integer or String arguments in the script's order. Every
     * case that checks its argument count returns on a mismatch with canExcute already true, so a
     * bad command is skipped without holding the script. Cases that set canExcute false are
     * finished by scriptLogic polling the same id.
     */
    public void excute(short executionID, Vector vct) {

        System.out.println("executionID = " + executionID);

        //对可自动触发的剧情进行处理
        triggerActor = null;

        // Recorded before the switch so scriptLogic polls this command from the next frame.
        curScriptExe = executionID;

        // Default is to continue at once; only cases that set it false hold the script.
        canExcute = true;
        int i;
        int tempInt1, tempInt2, tempInt3, tempInt4, tempInt5, tempInt6;
        tempInt1 = tempInt2 = tempInt3 = tempInt4 = tempInt5 = tempInt6 = 0;
        String tempStr = null;
        // strB is a shared scratch buffer, emptied before any case uses it.
        strB.delete(0, strB.length());
        switch (executionID) {
            /**
             * 0 / 55 角色自动移动到指定点
             */
            case 0:
            case 55:
                // Commands 0 and 55 take {actor property index, instance, three setAutoDest
                // values}. They differ only in the last setAutoDest argument, 2 for command 0 and
                // 6 for command 55.
                if (vct.size() != 5)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//对象的实例ID
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                // Property table 0 maps the script's actor index to an actor type; type 0 is the
                // hero.
                int actorType = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                MyActor moveActor;
                // Index 0 means the hero and index 1 the companion when it is shown. Anything else
                // is looked up among the event NPCs by type and instance.
                if (tempInt1 == 0) {
                    moveActor = hero;
                } else if (tempInt1 == 1 && hero.isLzsAppear) {
                    moveActor = heroLzs;
                } else {
                    moveActor = (Npc) getTriggerActor(actorType, tempInt2);
                }
                if (moveActor != null) {
                    // Nothing moves when no matching actor exists, and the script continues either
                    // way.
                    moveActor.setAutoDest(tempInt3, tempInt4, tempInt5, executionID == 0 ? 2 : 6);
                }
                canExcute = true;
                break;
            /**
             * 1对话
             */
            case 1:

                // Command 1 shows one line of dialogue. Its fourth value is an emotion; a negative
                // value shows none.
                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//1 对象的实例ID(实例是哪个角色，如果是几个人对同一NPC说，则此处为ID而非实例)
                tempStr = (String) vct.elementAt(2);//TEXT 内容
                tempInt3 = (Integer) vct.elementAt(3);//表情

                // The first value is passed to setShowText as given, not mapped through the
                // property table.
                mCanvas.setShowText(tempInt1, new String[]{tempStr}, null);

                if (tempInt3 >= 0) {
                    int actorTag = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                    triggerActor = getTriggerActor(actorTag, tempInt2);
                    if (null != triggerActor) {
                        triggerActor.setEmo(tempInt3, 100);
                    } else if (actorTag == 1 && hero != null && heroLzs != null && hero.isLzsAppear && hero.canControlLzs) {
                        heroLzs.setEmo(tempInt3, 100);
                    }
                }
                // A hero walking in status 1 is stopped and the left and right flags released, so
                // it does not keep walking under the dialogue.
                if (null != hero && hero.status == 1) {
                    MainCanvas.isPressedLeft = false;
                    MainCanvas.isPressedRight = false;
                    hero.setStatus(0);
                }
                // Held until scriptLogic case 1 sees the text closed, then the emotion is cleared.
                canExcute = false;

                break;
            /**
             * 加怪物到指定位置
             */
            case 10:
                // Command 10 arguments are {actor, level, tile x, tile y, facing}. addEnemy takes
                // them in a different order: actor, facing, x, y, level.
                if (vct.size() != 5)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//actor ID
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                // Facing 0 makes addEnemy turn the new enemy toward the hero.
                addEnemy(tempInt1, tempInt5, tempInt3, tempInt4, tempInt2);
                canExcute = true;
                break;
            /*2. 增加角色(主角或NPC)*/
            case 2:
                // Command 2 adds the hero or an event NPC. Its arguments are {actor index, tile x,
                // tile y, facing, instance id}.
                if (vct.size() != 5)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//角色ID
                tempInt2 = (Integer) vct.elementAt(1);//
                tempInt3 = (Integer) vct.elementAt(2);//
                tempInt4 = (Integer) vct.elementAt(3);//
                tempInt5 = (Integer) vct.elementAt(4);//实例ID

                // The speed must be read from property 6 before tempInt1 is overwritten with the
                // actor type below.
                int npcVX = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(6);
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                // Type 0 reuses any existing hero, so its stats are kept, and only reloads images
                // and places it.
                if (tempInt1 == 0) {
                    if (hero == null) {
                        hero = new Hero(animation, tempInt1, false);
                    }
                    isHeroHide = false;
                    hero.loadHeroActorImgs();
                    hero.showEffActor(2, 0);
                    hero.setPositionWithTile(tempInt4, tempInt2, tempInt3);
                    hero.setAction(0);
                    hero.setStatus(0);
                    hero.vX = npcVX;
                    if (!isStandCamera) {
                        Map.setCameraPos(hero.posX, hero.posY);
                    }
                    if (null != hero && hero.status == 1) {
                        MainCanvas.isPressedLeft = false;
                        MainCanvas.isPressedRight = false;
                    }
                } else {
                    // Adding a type 1 NPC hides the companion first, so the companion actor and
                    // the NPC are not both shown.
                    if (tempInt1 == 1 && hero != null) {
                        hero.isLzsAppear = false;
                        hero.disAppTime = 0;
                    }
                    Npc npc = new Npc(animation, tempInt1, true);
                    npc.setPositionWithTile(tempInt4, tempInt2, tempInt3);
                    npc.setAction(0);
                    npc.npcID = (short) tempInt5;
                    npc.vX = npcVX;
                    // Only while the fight HUD is up, each event NPC randomly gets a quarter-tile
                    // vertical offset or none.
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
                // Command 3 switches the level and blocks the hero's companion until something
                // shows it again.
                if (vct.size() != 1)
                    return;
                mCanvas.showLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//关卡ID
                // Gives the camera back to the follow rules in sceneLogic after the switch.
                isInControlCamera = false;

                if (hero != null) {
                    hero.isLzsAppear = false;
                    hero.disAppTime = 0;
                }

                // Switching to the loaded map returns early, except for maps 5, 2 and 17, which
                // reload.
                switchLevel(tempInt1);

                canExcute = true;
                System.gc();
                mCanvas.hideLoadScreen();
                // The map buffer is refreshed again after the load screen is hidden.
                Map.updateBuffer();//刷新地图缓冲
                break;
            /**
             * 4动作播放
             */
            case 4:
                // Command 4 plays an action. Its arguments are {actor index, instance, action
                // index, three setTriggerAction values}.
                if (vct.size() != 6)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//对象的实例ID(实例是哪个角色，如果是几个人对同一NPC说，则此处为ID而非实例)
                tempInt3 = (Integer) vct.elementAt(2);//动作ID
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);

                // Property table 0 maps the actor index and table 2 maps the action index to the
                // real action id.
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                tempInt3 = ScriptsManager.propertiesManager.getProperty(2, tempInt3).getIntProperty(0);

                MyActor actionActor = getTriggerActor(tempInt1, tempInt2);
                if (actionActor != null) {
                    actionActor.setTriggerAction(tempInt3, tempInt4, tempInt5, tempInt6);
                }
                // hero.hasWeapon is set when the actor type is the hero or the mapped action is
                // 17, even when no actor was found.
                if (tempInt1 == 0 || tempInt3 == 17) {
                    hero.hasWeapon = true;
                }

                canExcute = true;
                break;
            /**
             * 5单句提示
             */
            case 5:
                // Command 5 shows a one-line tip. scriptLogic case 5 holds the hero still and
                // waits for the tip to close.
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();

                tempStr = (String) vct.elementAt(0);
                mCanvas.setTip(tempStr, "");
                // During command 5, sceneLogic also skips enemy and object logic, so the fight
                // pauses under the tip.
                canExcute = false;
                break;
            /**
             * 6 表情
             */
            case 6:
                // Command 6 shows an emotion for the given time and does not wait for it.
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
                // Continues at once; scriptLogic clears emotions only for dialogue commands.
                canExcute = true;
                break;
            /**
             * 7 添加按键提示
             */
            case 7:
                // Command 7's guide key is created with flag 1, so heroLogic and displayScene
                // treat it as active at once.
                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                // addGuideKey makes sure actor slot 50 exists before displayScene uses it to draw
                // the hint.
                addGuideKey(new short[]{(short) tempInt1, (short) tempInt2, (short) tempInt3, (short) tempInt4, 1});
                canExcute = true;
                break;
            /**
             * 8 镜头移动至指定点
             */
            case 8:

                // Command 8 pans the camera to a tile. moveCamera takes camera control and holds
                // the script.
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);//速度
                // scriptLogic case 8 releases the script when Map.moveScreen stops reporting
                // movement toward cameraDestPosX and cameraDestPosY.
                moveCamera(tempInt1, tempInt2, tempInt3);
                break;

            // Commands 9 and 58 wait for a number of frames. Command 58 also keeps the hero
            // controllable during the wait.
            case 9:
            case 58:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();

                // Example: a value of 28 waits until MainCanvas.gameFrame, reset here, reaches 28.
                waitTime = (short) ((Integer) vct.elementAt(0)).intValue();
                MainCanvas.gameFrame = 0;
                // When a screen effect with a stop time is running and GE.isOpen is false, the
                // effect stop time is set to waitTime + 1, one frame past this wait.
                if (!GE.isOpen && GE.effectStopTime > 0) {
                    GE.effectStopTime = waitTime + 1;
                }
                // Held until scriptLogic case 9 or 58 sees gameFrame reach waitTime.
                canExcute = false;
                break;
            /**
             * 11 设定触发对象
             */
            case 11:
                // Command 11 selects a trigger actor and waits until it leaves statuses 2 and 6. A
                // missing actor releases the script on the next poll.
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                triggerActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt2);
                canExcute = false;
                break;
            // Command 12 waits until the hero (when not controlling the companion), the companion
            // and every event NPC are out of statuses 2 and 6.
            case 12:
                canExcute = false;
                break;

            /**
             * 13 NPC移到指定点并呆在那儿
             */
            case 13:
                // Command 13 sends an actor to a tile and waits there. scriptLogic also waits for
                // the hero's crusade list to empty before releasing the script.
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
                // Held even when no actor matched; scriptLogic then releases the script on the
                // next poll.
                canExcute = false;
                break;

            // Command 14 clears every scripted actor, enemy, drop and spawn point and hides the
            // hero, leaving the map and its props in place.
            case 14:
                //返回基地
                mCanvas.hideLoadScreen();
                clearTriggerActors();
                clearEnemies();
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
            // Command 15 adds one crusade entry (type, index, instance) to the hero and raises the
            // fight HUD if it is down.
            case 15:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//CRUSADE ID
                tempInt2 = (Integer) vct.elementAt(1);//CRUSADE Instance ID
                tempInt3 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                hero.addCrusade(tempInt3, tempInt1, tempInt2);
                if (!isShowFightUI)
                    switchGameUI(true);
                canExcute = true;
                break;
            // Command 16 starts a timer of (n + 1) * 14 frames. With n = 29 that is 420 frames,
            // shown as 30. hero.doSurvive makes the timeout end the timer instead of failing the
            // mission.
            case 16:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                missionTime = (short) ((((Integer) vct.elementAt(0)).intValue() + 1) * 14);
                hero.doSurvive = true;
                if (!isShowFightUI)
                    switchGameUI(true);
                canExcute = true;
                break;
            /*18. 完成任务 18 int 要完成,接受的任务ID*/
            case 18:
                // Command 18 finishes a mission: it pays out the canvas prize, marks the mission
                // done and switches to the mission-done state.
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                doneMissionID = ((Integer) vct.elementAt(0)).shortValue();
                // The shown prize counters restart at 0 so drawSwitchUI can count them up to the
                // canvas prize.
                missionPrizeExp = 0;
                missionPrizeCoin = 0;
                if (hero != null) {
                    hero.coin += mCanvas.prizeCoin;
                    hero.addExp(mCanvas.prizeExp);
                }
                // When the companion is not player-controlled, its disappear timer is reset and
                // its AI returns to 0.
                if (!Hero.canControlLzs) {
                    hero.disAppTime = 0;
                    if (heroLzs != null) {
                        heroLzs.setAIStatus(0);
                    }
                }
                // The index is checked against the state list, so an out-of-range mission id only
                // skips the marking.
                if (missionStateList != null && doneMissionID < missionStateList.length)
                    missionStateList[doneMissionID] = 1;
                hero.clearMissionCondition();
                // scriptLogic case 18 waits for STATE_PLAYING to come back and refills hero and
                // companion HP every frame until then.
                mCanvas.updateState(STATE_MISSION_DONE, true);
                canExcute = false;
                break;
            /**
             * 19 NPC转变状态
             */
            case 19:
                // Command 19 changes an actor's mode. Property table 1 gives the status (column 0)
                // and the AI status (column 1) for the mode index.
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//NPC ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                tempInt3 = (Integer) vct.elementAt(2);//NPC模式ID

                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                // Both values come from the same property row, looked up twice.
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
                // Command 20 places a one-shot animation object. Its arguments are {action, tile
                // x, tile y, facing, loop count, blocking flag}.
                if (vct.size() != 6)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//动画ID
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);//动画朝向
                tempInt5 = (Integer) vct.elementAt(4);//动画播放次数
                tempInt6 = (Integer) vct.elementAt(5);//动画是否阻塞

                // Actor id 24 is always used. gameActorLogic counts actionLoop down once per
                // finished cycle and removes the object at 0.
                MyActor obj = new MyActor(animation, 24, true);
                obj.setPositionWithTile(tempInt4, tempInt2, tempInt3);
                obj.setAction(tempInt1);
                obj.setFace(tempInt4);
                obj.actionLoop = (byte) tempInt5;
                vActorsObj.addElement(obj);
                // A blocking flag other than 0 holds the script until vActorsObj is empty, and
                // enemy projectiles in that list also count.
                canExcute = (tempInt6 == 0);
                break;
            /**
             * 21 物体指定朝向播放一次动画并停留在正在播放的帧
             */
            case 21:
                // Command 21 plays status 3 facing one way and takes the camera. scriptLogic waits
                // until the actor leaves the screen, then removes it from the event list.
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
                    triggerActor.setStatus(3);
                    // Camera control is only taken when the actor exists. scriptLogic case 21
                    // gives it back when the actor is not the hero.
                    isInControlCamera = true;
                }
                canExcute = false;  //停住，不让主角继续动

                break;
            /**
             * 22 强制屏幕跟随指定物体
             */
            case 22:
                // Command 22 makes the camera follow one actor.
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();

                // Clears any previous camera mode first. moveCameraBack sets canExcute false,
                // which this case sets back to true below.
                cameraActor = null;
                isStandCamera = false;
                noLimitCamera();
                moveCameraBack();
                tempInt1 = (Integer) vct.elementAt(0);//对象的ID
                tempInt2 = (Integer) vct.elementAt(1);//实例ID
                cameraActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt2);
                // The camera jumps to the target at once and then keeps following it; a target not in
                // the scene leaves the camera where it is.
                if (cameraActor != null)
                    Map.setCameraPos(cameraActor.posX, cameraActor.posY);
                isInControlCamera = true;
                isCameraFollowActor = true;
                canExcute = true;
                break;
            /**
             * 23 强制屏幕继续跟随主角
             */
            case 23:
                // Command 23 drops any followed actor and limit. moveCameraBack holds the script,
                // and scriptLogic case 23 releases it once the screen reaches the hero and then
                // gives the camera back.
                cameraActor = null;
                isStandCamera = false;
                noLimitCamera();
                moveCameraBack();
                break;
            // Command 25 creates the companion with initHeroLzs(2) but leaves it hidden.
            case 25:
                hero.initHeroLzs(2);
                canExcute = true;
                break;
            /**
             * 26 王子出现
             */
            case 26:
                // Command 26 shows the companion at {tile x, tile y, facing}, creating it first
                // when needed. It does not touch canExcute, so the script continues.
                if (vct.size() != 3)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);//朝向 face

                // initHeroLzs is expected to set the static heroLzs, which the next lines use
                // directly.
                if (heroLzs == null)
                    hero.initHeroLzs(2);
                heroLzs.loadActorData();
                heroLzs.loadActorImgs();
                heroLzs.setPositionWithTile(tempInt3, tempInt1, tempInt2);
                heroLzs.setAction(0);
                // AI status -1 and ai -1 keep it idle outside fights; ai 3 is used while the fight
                // HUD is up.
                heroLzs.setAIStatus(-1);
                heroLzs.ai = (byte) (isShowFightUI ? 3 : -1);
                hero.isLzsAppear = true;
                hero.disAppTime = 0;

                // When the companion is player-controlled, the camera jumps to it at once.
                if (hero.canControlLzs) {
                    Map.setCameraPos(heroLzs.posX, heroLzs.posY);
                }
                break;
            /**
             * 27 终止剧情
             */
            case 27:
                // Command 27 waits for the mission conditions. scriptLogic case 27 clears them
                // when met, checks achievement 0 when no mission is accepted, and clears the spawn
                // points.
                canExcute = false;
                break;
            /**
             * 28 设定屏幕限制
             */
            case 28:
                // Command 28 clamps the camera between two tile columns, applied each frame by
                // limitCamera.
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
                // Command 29 removes the clamp; the camera keeps its current position.
                noLimitCamera();
                canExcute = true;
                break;
            /*30. 播放音乐 30 Music int volume  (要播放的音乐id,音量)*/
            case 30:
                // Command 30 plays music. The second value is read but the call passes -1 as its
                // other argument.
                if (vct.size() != 2)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = ((Integer) vct.elementAt(1)).intValue();
                GE.setMusicPlay(tempInt1, -1);
                canExcute = true;
                break;

            //开启*关闭战斗界面(0: 不开启，1,开启)
            case 31:
                // Command 31 opens (1) or closes (any other value) the fight HUD and sets the hero
                // and companion to match.
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                boolean isOpen = (tempInt1 == 1);
                // Only a real change starts the slide. If the HUD already matches, isSwitchUI
                // stays as it is and scriptLogic case 31 can release the script next frame.
                if (isShowFightUI != isOpen)
                    switchGameUI(isOpen);
                // hasWeapon follows the HUD, and releaseHero(true) is called in both directions.
                if (hero != null) {
                    hero.hasWeapon = isOpen;
                    hero.releaseHero(true);
                }
                // The companion enters fight status 5 with AI 0 and ai 3 when opening, and -1 for
                // all three when closing.
                if (heroLzs != null) {
                    heroLzs.setStatus(isOpen ? 5 : -1);
                    heroLzs.setAIStatus(isOpen ? 0 : -1);
                    heroLzs.ai = (byte) (isOpen ? 3 : -1);
                }
                // Closing also forgets the protected NPC, the exit permission and the boss-death
                // flag, so none carries into the next fight.
                if (!isOpen) {
                    protectNpc = null;
                    canSwitchMap = false;
                    isBossDie = false;
                }

                if (missionTime > 0) {
                    missionTime = 0;
                }
                // Cancels the current tip unless its first line is the same literal that command
                // 47 shows, so that tip survives the switch.
                if (MainCanvas.tipTxts != null && !"\u81ea\u52a8\u5b58\u6863\u5b8c\u6bd5".equals(MainCanvas.tipTxts[0])) {
                    mCanvas.cancelGameTip();
                }
                // Held until scriptLogic case 31 sees the slide finished.
                canExcute = false;
                break;
            /**
             * 32 BOSS出现动画
             */
            case 32:
                // Command 32 starts a screen effect of the given type. The second value 0 passes
                // true to GE.initEffect.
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
                // Command 33 clears the standing NPCs and sets curCht. NPCs for the new value are
                // built on the next scene rebuild.
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//FBID

                // The old NPCs are released before curCht changes, so none built for the old value
                // stay.
                clearNPCActors();
                curCht = (byte) tempInt1;
                canExcute = true;
                break;
            // Command 34 sends the hero back to a map tile, then drops the accepted mission,
            // clears mission conditions and restores music 0.
            case 34:
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//地图ID
                tempInt2 = (Integer) vct.elementAt(1);//tile X
                tempInt3 = (Integer) vct.elementAt(2);//tile Y

                // A backMapData row for the current mission NPC overrides the map and tile given
                // in the command.
                short[] bPos = getBackPos();
                if (bPos == null)
                    heroBackToMap(tempInt1, tempInt2, tempInt3);
                else
                    heroBackToMap(bPos[0], bPos[1], bPos[2]);

                // -1 marks no mission accepted, which isMainMission treats as a main mission.
                acceptMissionID = -1;
                hero.clearMissionCondition();
                hero.releaseHero(true);
                if (GE.getMusicIndex() != 0)
                    GE.setMusicPlay(0, -1);
                canExcute = true;
                break;
            // Command 35 puts the shown companion into fight status with a fight style.
            case 35:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//TYPE
                if (hero != null && heroLzs != null && hero.isLzsAppear) {
                    heroLzs.setStatus(5);
                    heroLzs.setAIStatus(0);
                    // Type 3 picks a style at random from GE.getRandom(3); any other value is used
                    // as is. emoAI copies it and switchAI is reset to three false flags.
                    heroLzs.aiBFight = (byte) (tempInt1 == 3 ? GE.getRandom(3) : tempInt1);
                    heroLzs.emoAI = heroLzs.aiBFight;
                    heroLzs.switchAI = new boolean[3];
                }
                canExcute = true;
                break;
            /**
             * 36 设定任务结束后返回的地图及位置
             */
            case 36:
                // Command 36 sets the mission return map and tile and opens the mission menu.
                // sceneLogic's scene rebuild skips the load screen and companion hiding for this
                // command.
                if (vct.size() != 3)
                    return;
                mCanvas.hideLoadScreen();
                missionBackToMapID = (short) ((Integer) vct.elementAt(0)).intValue();
                missionBackToTX = (short) ((Integer) vct.elementAt(1)).intValue();
                missionBackToTY = (short) ((Integer) vct.elementAt(2)).intValue();
                mCanvas.updateState(STATE_MISSION_MENU, true);
                canExcute = true;
                break;
            /**
             * 37 添加按键提示
             */
            case 37:
                // Command 37 adds a guide key with flag 0 and a tile. heroLogic activates it when
                // the hero reaches that tile and drops older entries that point elsewhere.
                if (vct.size() != 6)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);
                // The fifth element is the active flag: 0 here, 1 for command 7.
                addGuideKey(new short[]{(short) tempInt1, (short) tempInt2, (short) tempInt3, (short) tempInt4,
                        0, (short) tempInt5, (short) tempInt6});
                canExcute = true;
                break;
            /*38. 接受任务(任务ID)*/
            case 38:
                // Command 38 accepts a mission and rolls the companion's fight style.
                if (vct.size() != 1)
                    return;

                mCanvas.hideLoadScreen();
                acceptMissionID = (short) ((Integer) vct.elementAt(0)).intValue();
                canExcute = true;
                if (heroLzs != null) {
                    // A roll below 20 gives style 0, below 70 style 1, and otherwise style 2.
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
                // Command 39 hands the hero a mission HP target through addMissionHp and raises
                // the fight HUD if it is down.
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
            // Command 40 shows a line like command 1, with no emotion. Its third value is read and
            // not passed on. scriptLogic shares case 1's wait.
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
                // Command 41 adds an on-map guide arrow; addGuide first makes sure actor slot 50
                // exists.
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
            // Command 42 removes the first guide whose second element matches and also stops any
            // mission timer.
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
                // Command 43 sets the current tj to n - 1 and raises the best tj if needed. With
                // tj 1 and n = 3, both become 2; with tj 4 and n = 3, tj stays 4 and curTj becomes
                // 2.
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);
                hero.tj = (byte) Math.max(hero.tj, tempInt1 - 1);
                hero.curTj = (byte) (tempInt1 - 1);
                canExcute = true;
                break;

            /**
             * 44 停止任务生效
             */
            case 44:
                // Command 44 holds the script; scriptLogic case 44 returns to the main menu.
                canExcute = false;
                break;
            /**
             * 45 对话菜单NPC
             */
            case 45:
                // Command 45 sets the mission NPC by property index and the facing that initChtNpc
                // gives NPCs.
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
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
                // Command 46 shows a splash text. scriptLogic case 46 waits for STATE_PLAYING,
                // then applies per-curCht effects.
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempStr = (String) vct.elementAt(0);

                MainCanvas.tempStr = tempStr;
                mCanvas.updateState(STATE_SPLASH_TXT, true);
                canExcute = false;

                break;
            /**
             * 47 自动存档
             */
            case 47:

                // Command 47 counts a trigger as done and saves to the auto slot. Its arguments
                // are {map, next trigger, tile y, trigger to count}.
                if (vct.size() != 4)
                    return;
                mCanvas.hideLoadScreen();

                tempInt1 = (Integer) vct.elementAt(0);//地图ID
                triggerParam = (Integer) vct.elementAt(1);//隐藏参数
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt5 = (Integer) vct.elementAt(3);//触发器ID

                // Counted before saving, so the saved counts already include this trigger.
                ScriptsManager.vTriggerDoneTime[tempInt5]++;
                preTriggerID = curTriggerID;
                curTriggerID = tempInt5;

                // The tile x is saved as 0 unless a backMapData row overrides the map and tile.
                // The next trigger goes into the field loadGameData restores as nextScriptID.
                short[] bPos2 = getBackPos();
                if (bPos2 == null)
                    saveGameData(tempInt1, 0, tempInt3, 0, triggerParam);
                else
                    saveGameData(bPos2[0], bPos2[1], bPos2[2], 0, triggerParam);
                MainCanvas.setGameTip(new String[]{"\u81ea\u52a8\u5b58\u6863\u5b8c\u6bd5"}, 20, GE.gViewWidth / 2, GE.gViewHeight / 5, 16777215);

                // A tile y of -1 releases the script at once. scriptLogic case 47 then exits the
                // script and starts triggerParam as a type 5 trigger.
                canExcute = tempInt3 == -1;
                break;
            // Command 48 shows mission success: it times the screen, hides the HUD, clears the
            // mission display and sends every enemy to status 48.
            case 48:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                // Example: n = 30 gives ((30 / 12) + 1) * 14 = 42 frames.
                missionDoneTime = (short) (((tempInt1 / 12) + 1) * 14);
                MainCanvas.setGameTip(new String[]{"\u4efb\u52a1\u5b8c\u6210\uff01"}, 140, GE.gViewWidth / 2, GE.gViewHeight / 5, 16777215);
                switchGameUI(false);
                clearMissionInfo();
                // AI status 48 makes each enemy back off and then enter status 9, where enemyLogic
                // removes it.
                if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
                    MyActor ea = null;
                    for (int i2 = 0; i2 < vActorsEnemy.size(); i2++) {
                        ea = (MyActor) vActorsEnemy.elementAt(i2);
                        ea.setAIStatus(48);
                    }
                }
                // A hero still in the level-up status is returned to status 0 so it is not stuck
                // in it.
                if (hero != null && hero.status == HERO_STATUS_升级动作) {
                    hero.setStatus(0);
                }
                canExcute = false;
                break;
            /**
             * 49 设定所有敌人状态
             */
            case 49:

                // Command 49 puts every enemy and the opposing companion into fight status 5; only
                // the companion's AI is reset to 0.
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

                // Command 50 refills hero HP and, when present, companion HP to their maximums.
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
                // Command 51 pins the camera on a tile centre and sets isStandCamera.
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);//X
                tempInt2 = (Integer) vct.elementAt(1);//Y
                // Tile 10 with 16-pixel tiles gives x = 160 + 8 = 168.
                Map.setCameraPos(tempInt1 * Map.tileWidth + Map.tileWidth / 2, tempInt2 * Map.tileHeight + Map.tileHeight / 2);
                isStandCamera = true;
                canExcute = true;
                break;
            // Command 52 starts the cutscene that scriptLogic case 52 runs step by step from
            // cgStep 0.
            case 52:
                mCanvas.hideLoadScreen();
                cgStep = 0;
                canExcute = false;
                break;
            /*53. 暂停游戏中的角色(0 主角, 1 王子, 其他为敌人)*/
            case 53:
                // Command 53 pauses actors by type. Type 0 pauses the hero and type 1 both
                // companions. Any other type pauses only the first enemy whose actor id equals the
                // type.
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                int objectID = ((Integer) vct.elementAt(0)).intValue();
                // The second value is read into i and not used further.
                i = ((Integer) vct.elementAt(1)).intValue();   //未启用
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, objectID).getIntProperty(0);
                // The type comes from property table 0, so script indexes and actor ids can
                // differ.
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
                // Command 54 unpauses the hero, the shown companion, the opposing companion and
                // every enemy.
                mCanvas.hideLoadScreen();
                if (hero != null) hero.isPause = false;
                if (hero != null && heroLzs != null && hero.isLzsAppear) heroLzs.isPause = false;
                if (enemyLzs != null)
                    enemyLzs.isPause = false;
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

            // Command 56 enables hero keys from a comma list. "1", "3", "7" and "9" set keyEnable
            // slots 0 to 3; other entries are ignored.
            case 56:
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                // The split is capped at 10 pieces, passed as GE.splitString's third argument.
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
            // Command 57 undoes command 53 for one type, matching the same way.
            case 57:
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                objectID = ((Integer) vct.elementAt(0)).intValue();
                i = ((Integer) vct.elementAt(1)).intValue();   //未启用
                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, objectID).getIntProperty(0);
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
            // Command 59 sets every enemy and the opposing companion back to status 0.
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
                // Command 61 shows the load screen and sets the black-screen flag; scriptLogic
                // cases 32 and 46 clear that flag later.
                mCanvas.showLoadScreen();
                MainCanvas.isBlackScreen = true;
                canExcute = true;
                break;
            // Command 62 adds a spawn point {actor, level, tile x, tile y, count} at the list
            // position given by the sixth value and restarts the spawn timer.
            case 62:
                if (vct.size() != 6)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);
                // sceneLogic skips a count of 0, decrements a positive count per spawn, and never
                // decrements a negative one, so -1 spawns without end.
                vEnemySpot.insertElementAt(new int[]{tempInt1, tempInt2, tempInt3, tempInt4, tempInt5}, tempInt6);
                freshEnemySpot();
                canExcute = true;
                break;
            // Command 63 sets two crusade targets and holds the script. scriptLogic case 63 never
            // sets canExcute; the hold ends when the hero takes an exit and switchLevel sets
            // canExcute back to true.
            case 63:
                if (vct.size() != 6)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                tempInt5 = (Integer) vct.elementAt(4);
                tempInt6 = (Integer) vct.elementAt(5);
                hero.addCrusade(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt1, tempInt2);
                hero.addCrusade(ScriptsManager.propertiesManager.getProperty(0, tempInt3).getIntProperty(0), tempInt3, tempInt4);
                // The sixth value 1 turns on isShowGuide, which with canSwitchMap lets exits and
                // exit arrows work during this hold.
                canExcute = false;
                isShowGuide = tempInt6 == 1;
                break;

            // Command 64 sets the mission timer like command 16 but leaves doSurvive and the HUD
            // unchanged.
            case 64:
                if (vct.size() != 1)
                    return;
                missionTime = (short) ((((Integer) vct.elementAt(0)).intValue() + 1) * 14);
                canExcute = true;
                break;
            //设定任务中要保护的NPC
            case 65:
                // Command 65 marks instance 0 of an event NPC as the one to protect. Enemies may
                // target it, and its death fails the mission in sceneLogic.
                if (vct.size() != 1)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                protectNpc = (Npc) getTriggerActor(tempInt2, 0);
                break;
            // Command 66 adds an event NPC with given HP and defence and npcID 0.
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
                // The second and third values go to setPositionWithTile in that order, after the
                // facing.
                npc1.setPositionWithTile(npcDir, npcY, npcX);
                npc1.setAction(0);
                npc1.npcID = 0;
                npc1.hpMax = npcHP;
                npc1.hp = npcHP;
                npc1.def = (short) npcDef;
                npc1.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
                vActorListEvent.addElement(npc1);
                npc1.isLimitPos = false;
                break;
            /**
             * 72 摇动屏幕
             */
            case 72:
                // Command 72 shakes the camera for the given number of frames unless a shake is
                // already running.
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
                // Command 73 turns an actor to the opposite of its current facing.
                if (vct.size() != 2)
                    return;
                mCanvas.hideLoadScreen();
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);

                MyActor turnActor = getTriggerActor(ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0), tempInt2);
                if (turnActor != null) {
                    turnActor.setOpFace(turnActor.face);
                }
                canExcute = true;
                break;
            /**
             * 74 物体指定朝向播放一次动画并停留在正在播放的帧
             */
            case 74:
                // Like command 21 with status 4, but it gives the camera back instead of taking
                // it; scriptLogic waits the same way.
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
                // Command 76 takes a 1-based trigger id: vTriggerDoneTime[n - 1] is counted and
                // curTriggerID becomes n - 1.
                if (vct.size() != 1)
                    return;
                mCanvas.hideLoadScreen();
                triggerParam = ((Integer) vct.elementAt(0)).intValue();
                ScriptsManager.vTriggerDoneTime[triggerParam - 1]++;
                preTriggerID = curTriggerID;
                curTriggerID = triggerParam - 1;
                
                canExcute = false;
                break;
            /**
             * 77 NPC转为敌人
             */
            case 77:
                // Command 77 turns an event NPC into an enemy at the given level via npcToEnemy.
                if (vct.size() != 3)
                    return;
                tempInt1 = (Integer) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);

                tempInt1 = ScriptsManager.propertiesManager.getProperty(0, tempInt1).getIntProperty(0);
                Npc npc2 = (Npc) getTriggerActor(tempInt1, tempInt2);
                npcToEnemy(npc2, tempInt3);
                break;
            // Command 78 shows a cartoon line and sends the opposing companion to a tile.
            // scriptLogic waits while that companion's status is 6.
            case 78:
                if (vct.size() != 4)
                    return;
                tempStr = (String) vct.elementAt(0);
                tempInt2 = (Integer) vct.elementAt(1);
                tempInt3 = (Integer) vct.elementAt(2);
                tempInt4 = (Integer) vct.elementAt(3);
                mCanvas.setCartoonTalk(new String[]{tempStr}, tempInt2);
                enemyLzs.setAutoDest(tempInt3, tempInt4, 2, 6);
                canExcute = false;
                break;
        }
    }

    /**
     * The timer is in frames and checked as enemyFreshTime / 14, so the spawn delay is a whole
     * number of 14-frame units.
     */
    private static void freshEnemySpot() {
        enemyFreshTime = GE.getRandom(2, 4) * 14;
    }

    /**
     * Called by sceneLogic on frames where the script is held. Each case updates canExcute for the
     * command in curScriptExe. Cases that never set it true keep the script held until some other
     * code does.
     */
    public static void scriptLogic() {

        switch (curScriptExe) {
            // Commands 1 and 40 wait for the text box to close, then clear the trigger actor's
            // emotion.
            case 1:
            case 40: { //等待对话结束
                canExcute = !MainCanvas.isShowTxt;
                if (canExcute && triggerActor != null) {
                    triggerActor.noEmo();
                }
                break;
            }

            // While the tip is up, a walking hero is stopped every frame, so held keys cannot move
            // it.
            case 5: { //等待提示结束
                //停止主角行走
                if (hero != null && hero.status == 1) {
                    MainCanvas.isPressedLeft = false;
                    MainCanvas.isPressedRight = false;
                    hero.setStatus(0);
                }
                canExcute = !MainCanvas.isShowTip;
                break;
            }

            // Case 58 hands keys back while waiting; case 9 leaves them blocked.
            case 9:
            case 58: { //等待指定帧数
                if (curScriptExe == 58) {
                    canControlKey = KEY_CONTROL_ALL;
                }
                canExcute = MainCanvas.gameFrame >= waitTime;
                break;
            }

            // Map.moveScreen returns true while the screen still has to move, so the script goes
            // on once it stops.
            case 8: { //移动摄像机到目标位置
                canExcute = !Map.moveScreen(-1, cameraDestPosX, cameraDestPosY);
                break;
            }

            // Any actor still in status 2 or 6 keeps the script held and ends this poll early.
            case 12: //等待所有角色状态恢复
                if (hero != null && !Hero.canControlLzs && (hero.status == 2 || hero.status == 6)) {
                    canExcute = false;
                    return;
                }

                if (heroLzs != null && (heroLzs.status == 2 || heroLzs.status == 6)) {
                    canExcute = false;
                    return;
                }

                if (vActorListEvent != null && vActorListEvent.size() > 0) {
                    Npc npc = null;
                    for (int i = 0; i < vActorListEvent.size(); i++) {
                        npc = (Npc) vActorListEvent.elementAt(i);
                        if (npc.status == 2 || npc.status == 6) {
                            canExcute = false;
                            return;
                        }
                    }
                }
                canExcute = true;
                break;

            // The wait needs both arrival and an empty crusade list, so a move inside a fight only
            // finishes after the crusade is cleared.
            case 13: { //等待角色到达目的地
                if (triggerActor == null) {
                    canExcute = true;
                } else {
                    canControlKey = KEY_CONTROL_ALL;
                    if (triggerActor.isArriveDes(true) && hero.vCrusade.size() == 0) {
                        triggerActor.setFace(triggerActor.stopFace);
                        canExcute = true;
                        MainCanvas.releaseKeys();
                        triggerActor.setStatus(0);
                        // Snaps the actor to the vertical centre of its target row: with desTY 5
                        // and 16-pixel tiles, posY becomes 88.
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

            // Waits for the trigger actor to leave statuses 2 and 6; a missing actor does not
            // block.
            case 11: { //等待触发角色状态恢复
                if (triggerActor != null) {
                    canExcute = triggerActor.status != 2 && triggerActor.status != 6;
                } else {
                    canExcute = true;
                }
                break;
            }

            // HP is refilled on every poll while the mission-done state is showing, not only once.
            case 18: //等待返回剧情，并回满血
                if (MainCanvas.currentGameState == STATE_PLAYING) {
                    canExcute = true;
                }
                hero.hp = hero.hpMax;
                if (heroLzs != null) {
                    heroLzs.hp = heroLzs.hpMax;
                }
                break;

            // Releases the script when the actor is standing (status 0) or in fight status 5 with
            // AI 0. The hero (actor id 0) in status 51 also releases it.
            case 19: //等待触发角色停下
                if (triggerActor != null) {

                    canExcute = triggerActor.status == 0 || (triggerActor.status == 5 && triggerActor.aiStatus == 0);
                    if (canExcute) {
                        triggerActor.setStatus(0);
                    }
                    // The hero in status 51 releases the script without being reset to status 0.
                    if (triggerActor.getActorID() == 0 && triggerActor.status == 51) {
                        canExcute = true;
                    }
                } else {
                    canExcute = true;
                }
                break;
            // Any object still animating, projectiles included, holds the script.
            case 20: //等待OBJ全部消失
                canExcute = vActorsObj == null || vActorsObj.size() == 0;
                break;

            // Releases the script once the actor is off screen in its facing direction, and
            // removes it from the event list.
            case 21:
            case 74: { //等待角色走出屏幕
                if (triggerActor == null) {
                    canExcute = true;
                } else {
                    if (triggerActor.isOutScreen(triggerActor.face)) {
                        if (triggerActor.getActorID() != 0) {
                            isInControlCamera = false;
                        }
                        // Removed without being released, and triggerActor is cleared so
                        // sceneLogic stops following it.
                        vActorListEvent.removeElement(triggerActor);
                        triggerActor = null;
                        canExcute = true;
                    }
                }
                break;
            }

            // Camera control is handed back only after the screen reaches the hero.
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

            // The hero stays controllable while the mission runs; spawn points are cleared as soon
            // as the conditions are met.
            case 27: { //等待任务完成
                canControlKey = KEY_CONTROL_ALL;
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

            // Waits for drawSwitchUI to finish the slide started by command 31.
            case 31: //等待UI切换结束
                canExcute = !isSwitchUI;
                break;

            // With GE.isOpen set the black screen is lifted at once. The mission display is
            // cleared after an effect that ran without GE.isOpen.
            case 32: //等待屏幕效果结束
                if (GE.isOpen) {
                    MainCanvas.isBlackScreen = false;
                }
                canExcute = GE.effect == -1;
                if (canExcute && !GE.isOpen) {
                    clearMissionInfo();
                }
                break;

            // Once the text closes, the fight HUD is raised and the trigger actor's emotion is
            // cleared.
            case 35: //对话结束后切回战斗UI
                canExcute = !MainCanvas.isShowTxt;
                if (canExcute) {
                    switchGameUI(true);
                    if (triggerActor != null) {
                        triggerActor.noEmo();
                    }
                }
                break;

            // Leaves to the main menu on the first poll and releases the script.
            case 44: { //返回主菜单
                mCanvas.backToMainMenu();
                canExcute = true;
                break;
            }

            // Nothing happens until the splash state returns to STATE_PLAYING. Then curCht 1 lifts
            // the black screen and curCht 4 resets the companion's level-up count and the
            // achievements.
            case 46: { //作弊码生效
                canExcute = MainCanvas.currentGameState == STATE_PLAYING;
                if (canExcute) {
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

            // The current script is left before the new trigger starts, so the new one does not
            // run on top of it.
            case 47:
            case 76: { //退出当前脚本并触发新的脚本
                canExcute = true;
                ScriptsManager.exitScript();
                startTrigger(5, new int[]{triggerParam}, 0);
                System.gc();
                break;
            }


            // Keys stay enabled during the countdown. At missionDoneTime / 14 <= 0 the HUD comes
            // back and the script continues.
            case 48: { //等待任务完成提示结束
                canControlKey = KEY_CONTROL_ALL;
                missionDoneTime--;
                if (hero != null && hero.status == HERO_STATUS_升级动作) {
                    hero.setStatus(0);
                }
                if (missionDoneTime / 14 <= 0) {
                    missionDoneTime = 0;
                    switchGameUI(true);
                    canExcute = true;
                }
                break;
            }

            // Cutscene: actor type 1 instance 0 plays action 14 and freezes on frame 6 for a few
            // frames; the screen goes black on logic box 4. Then every event NPC with actor id 11
            // plays its fall, runs AI 31, and the script waits for their AI to return to 0.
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
                // Action 14 runs without looping; on frame 6 it is held there until stepWait
                // passes 6, then the actor stands.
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

                // The step ends on frame 11. Until then logic box 4 on the current frame requests
                // the black flash that displayScene draws.
                if (cgStep == 1) { //当发招动画播放完毕后，进入下一步
                    if (triggerActor.isInLastFrame(11)) {
                        cgStep++;
                    } else { //否则根据逻辑框设置黑屏效果
                        if (triggerActor.getLogicBoxOne(MyActor.tempBox, 4) == 1) {
                            triggerActor.isBlackSuper = true;
                        }
                    }
                }

                // isDying ends up as the frame result of the last id 11 NPC stepped. With no such
                // NPC it stays true and the step ends at once.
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
                    // Steps 2, 3 and 4 can all run in one call, since each block checks cgStep
                    // again after the one before advances it.
                    if (isDying) //动画播放完毕
                    {
                        cgStep++;
                    }//进入第四步

                }
                // Status 5 is only set again when it was lost, so the fall animation is not
                // restarted.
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
                    cgStep++; //进入第五步
                }
                //等待敌人AI结束
                if (cgStep == 4) {
                    // Starts true and turns false if any id 11 NPC still has a nonzero AI status.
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

            // Never releases the script itself; it only grants map switching, and switchLevel then
            // releases the script.
            case 63: { //任务完成后允许切换地图
                canControlKey = KEY_CONTROL_ALL;
                if (hero.checkMissionDone()) {
                    hero.clearMissionCondition();
                    canSwitchMap = true;
                }
                break;
            }

            // Status 6 of the opposing companion holds the script.
            case 78: { //等待敌方ActorLzs状态
                canExcute = enemyLzs.status != 6;
                break;
            }

            default:
                break;
        }
    }

    /**
     * Type 0 always returns the hero field, even when it is null. Type 1 returns the companion
     * only while it is shown; otherwise type 1 is searched like any other type.
     */
    public static MyActor getTriggerActor(int actorID, int npcID) {
        int idx;
        if (actorID == 0) {
            return hero;
        }

        // A hidden companion falls through to the event list, so an event NPC of type 1 can answer
        // instead.
        if (actorID == 1) {
            if (hero != null && (heroLzs != null) && hero.isLzsAppear) {
                return heroLzs;
            }
        }

        if (vActorListEvent == null || vActorListEvent.size() == 0) {
            return null;
        }

        MyActor temp;
        // Returns the first event actor matching both the type and the instance id, or null.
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
     * Returns the first enemy with this actor id, or null.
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
     * Turns a scripted NPC into a foe using property table 0 at the NPC's actor id. Type 1 becomes
     * a new opposing companion at the NPC's tile and the NPC is dropped. Any other type is changed
     * in place and moved from the event list to the enemies.
     */
    public static void npcToEnemy(Npc npc, int lv) {

        int actorID = npc.getActorID();
        int actorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(0);
        int ai = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(2);
        int monitorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(3);
        int monitorW = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(4);
        int monitorH = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(5);
        int vX = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(6);

        // The NPC's tile is its pixel position divided by the tile size, so it keeps its facing
        // and cell.
        if (actorType == 1) {

            enemyLzs = new ActorLzs(animation, actorType, true, 1);
            enemyLzs.initOtherActor();
            enemyLzs.setPositionWithTile(npc.face, npc.posX / Map.tileWidth, npc.posY / Map.tileHeight);
            enemyLzs.setAction(0);
            enemyLzs.setStatus(5);
            enemyLzs.setAIStatus(34);
            enemyLzs.ai = (byte) ai;
            enemyLzs.monitorType = (byte) monitorType;
            enemyLzs.monitorW = (short) (monitorW * Map.tileWidth);
            enemyLzs.monitorH = (short) (monitorH * Map.tileHeight);
            enemyLzs.vX = vX;
            enemyLzs.isEnemy = false;
            enemyLzs.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
            // Only removed from the event list, not released.
            vActorListEvent.removeElement(npc);
        } else //npc转为敌人
        {
            npc.initOtherActor();
            npc.lv = (byte) lv;
            npc.ai = (byte) ai;
            npc.monitorType = (byte) monitorType;
            npc.monitorW = (short) (monitorW * Map.tileWidth);
            npc.monitorH = (short) (monitorH * Map.tileHeight);
            // Type 5 below level 5 watches an area half as wide and four times as tall.
            if (actorType == 5 && npc.lv < 5) { //低等级时的监视范围特殊处理
                npc.monitorW /= 2;
                npc.monitorH *= 4;
            }
            npc.vX = vX;

            //设置hp atk def
            if (actorData != null) {
                // Stats come from actorData rows type*3 to type*3+2 at column lv - 1. Without the
                // table the NPC keeps its old stats.
                npc.hpMax = actorData[actorType * 3][npc.lv - 1];
                npc.atk = actorData[actorType * 3 + 1][npc.lv - 1];
                npc.def = actorData[actorType * 3 + 2][npc.lv - 1];
                npc.hp = npc.hpMax;
            }
            npc.displayOffY = GE.getRandom(2) == 1 ? (byte) (Map.tileHeight / 4) : (byte) 0;
            npc.setStatus(5);
            // Boss types start in AI 51, which makes enemyAI wait before they act.
            npc.setAIStatus(isBoss(actorType) ? 51 : 0);
            vActorsEnemy.addElement(npc);
            vActorListEvent.removeElement(npc);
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
        // Every tuning value comes from property table 0 at actorID, while the type column picks
        // the class and the stat rows.
        int actorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(0);
        int ai = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(2);
        int monitorType = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(3);
        int monitorW = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(4);
        int monitorH = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(5);
        int vX = ScriptsManager.propertiesManager.getProperty(0, actorID).getIntProperty(6);

        Enemy enemy;
        // Type 1 replaces the opposing companion and ignores lv; it is left in status 5 without an
        // AI status set here.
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
            // Facing 0 faces the hero, which requires hero to be non-null.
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
                // Example: type 3 at level 2 reads actorData[9][1] for HP, [10][1] for attack and
                // [11][1] for defence.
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

    /**
     * Counts enemies inside the camera rectangle widened by checkWidth and checkHeight. A negative
     * actorID returns the total; otherwise only that id is counted.
     */
    public static int getScreenEnemyNum(int actorID) {
        if ((vActorsEnemy == null || vActorsEnemy.size() == 0)) {
            return 0;
        }
        int total = 0;
        int actorCnt = 0;
        MyActor temp = null;
        for (int i = 0; i < vActorsEnemy.size(); i++) {
            temp = (MyActor) vActorsEnemy.elementAt(i);
            // The same wide rectangle that enemyLogic uses for logic, so the count matches the
            // enemies that are active.
            if (GE.dotInRect(temp.posX, temp.posY, Map.cameraL - checkWidth, Map.cameraT - checkHeight, GE.gViewWidth + checkWidth * 2, GE.gViewHeight + checkHeight * 2)) {
                total++;
                if (actorID == temp.getActorID()) {
                    actorCnt++;
                }
            }
        }
        return actorID < 0 ? total : actorCnt;
    }

    /**
     * Copies the parameters into the shared vParams before starting the trigger, so vParams always
     * holds only the latest call's values.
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
        // Read by ScriptsManager; false holds the script on the current command.
        return canExcute;
    }

    /**
     * Reloads a level and puts the hero on a tile with the companion hidden, creating the hero
     * when none exists.
     */
    public static void heroBackToMap(int mapID, int startTilesX, int startTilesY) {
        mCanvas.showLoadScreen();
        switchLevel(mapID);
        if (hero == null) {
            hero = new Hero(animation, 0, true);
        }
        isHeroHide = false;
        hero.loadHeroActorImgs();
        hero.showEffActor(2, 0);
        // Facing 2 is always used on return.
        hero.setPositionWithTile(2, startTilesX, startTilesY);
        hero.setAction(0);
        hero.setStatus(0);
        Map.setCameraPos(hero.posX, hero.posY);
        hero.isLzsAppear = false;
        hero.disAppTime = 0;
        mCanvas.hideLoadScreen();
    }

    //切换战斗UI
    public static void switchGameUI(boolean isFight) {
        // Only sets the flags and the start height; drawSwitchUI animates the slide and clears
        // isSwitchUI when it ends.
        isPreShowFightUI = isShowFightUI;
        isShowFightUI = isFight;
        isSwitchUI = true;
        showUiHeight = 0;
        showUiHeight = (short) (isShowFightUI ? 50 : 0);
    }

    /**
     * Actor slot 50 draws guides, so it is created on demand before the first one is queued.
     */
    public static void addGuide(short[] params) {
        if (actors[50] == null) {
            initActor(50, true);
        }
        vGuides.addElement(params);
    }

    /**
     * Removes the first guide whose element 1 equals type and stops, so duplicates need one call
     * each.
     */
    public static void removeGuide(int type) {
        if (vGuides != null && vGuides.size() > 0) {
            short[] temp = null;
            for (int i = 0; i < vGuides.size(); i++) {
                temp = (short[]) vGuides.elementAt(i);
                if (temp[1] == type) {
                    vGuides.removeElementAt(i); //找到后移除
                    i--;
                    break;
                }
            }
        }
    }

	/**
	 * Same slot 50 guard as addGuide, since key hints are also drawn with it.
	 */
	public static void addGuideKey(short[] key) {
		if (actors[50] == null) {
			initActor(50, true);
		}
		vControlKeys.addElement(key);
	}

	/**
	 * Replaces any actor already in the slot.
	 */
	public static void initActor(int actorID, boolean isLoadImg) {
		GE.println("actorID = " + (actorID));
		GE.println("actors = " + (actors.length));
		actors[actorID] = new Actor(animation, actorID, isLoadImg);
	}

	/**
	 * 切换关卡
	 * */
	public static void switchLevel(int level) {

		Map.updateBuffer();
		// Switching to the map already loaded does nothing, except for maps 5, 2 and 17, which are
		// always released and loaded again. Map.updateBuffer above runs either way.
		if (curMap == level && curMap != 5 && curMap != 2 && curMap != 17)
			return;
		
		// Resources are released while curMap still names the old map, and loadRes runs after
		// curMap names the new one.
		releaseLevelRes();
		curMap = level;
		loadRes();
		// A command waiting for a map change, such as 63, is released here.
		if (!canExcute)
			canExcute = true;
		// Exit permission and the guide flag are per map and do not carry over.
		canSwitchMap = false;
		isShowGuide = false;
	}

	/**
	 * The animation and the slot array are created once and kept across levels; only their
	 * contents are rebuilt.
	 */
	public static void loadRes() {
		if (animation == null) {
			animation = Animation.getAnimation("/ks.bin");
		}
		
		// Sized from the animation, so every actor id indexes a slot.
		if (actors == null) {
			actors = new Actor[animation.actorsData.length];
		}
		initSceneRes();
		
		// NPCs are placed after the map data exists, for the new curMap.
		initChtNpc(curCht, curMap);
	}

	/**
	 * Loads the map, converts its tile, mask and prop records into actors, and creates the shared
	 * HUD and effect actors.
	 */
	public static void initSceneRes() {
		Map.initData(curMap, vActorListTile, vActorListMask, vActorListItem);

		// Fixed 240 by 270 view, with the camera first placed at the bottom of the world.
		Map.setView(0, 0, 240, 270);
		Map.setCameraPos(0, Map.worldHeight - 270);
		Map.updateBuffer();
		// Maps 6 to 8 and 10 pair with map 9, 11 and 12 with map 13, and 14 to 17 with map 18.
		// Every other map closes the double map and creates a single buffer.
		if ((curMap > 5 && curMap < 9) || (curMap == 10))
			Map.createDoubleMap(9);
		else if (curMap > 10 && curMap < 13)
			Map.createDoubleMap(13);
		else if (curMap > 13 && curMap < 18)
			Map.createDoubleMap(18);
		else {
			Map.closeDoubleMap();
			Map.createBuffer();
		}
		Actor actor = null;
		short[] d = null;
		// Record layout: {actor id, x, y, unused here, action, frame, alive flag}. Each record is
		// overwritten by its Actor at the same index.
		for (int i = 0; i < vActorListTile.size(); i++) {
			d = (short[]) vActorListTile.elementAt(i);
			actor = new Actor(animation, d[0], true);
			actor.setAction(0);
			actor.setPosition(d[1], d[2]);
			actor.setAction(d[4], false);
			actor.setFrame(d[5]);
			actor.isAlive = d[6] == 1;
			vActorListTile.setElementAt(actor, i);
		}

		for (int i = 0; i < vActorListMask.size(); i++) {
			d = (short[]) vActorListMask.elementAt(i);
			actor = new Actor(animation, d[0], true);
			actor.setAction(0);
			actor.setPosition(d[1], d[2]);
			actor.setAction(d[4], false);
			actor.setFrame(d[5]);
			actor.isAlive = d[6] == 1;
			vActorListMask.setElementAt(actor, i);
		}

		MyActor propItem = null;
		for (int i = 0; i < vActorListItem.size(); i++) {
			d = (short[]) vActorListItem.elementAt(i);
			propItem = new MyActor(animation, d[0], true);
			propItem.setAction(0);
			// Props are placed half a tile above their record's y, move at speed 8, and take
			// collision flag colBox[4] from logic box 3.
			propItem.setPosition(d[1], d[2] - Map.tileHeight / 2);
			propItem.setAction(d[4], false);
			propItem.setFrame(d[5]);
			propItem.isAlive = d[6] == 1;
			propItem.vX = 8;
			propItem.setStatus(0);
			propItem.colBox[4] = propItem.getLogicBoxOne(propItem.colBox, 3);
			vActorListItem.setElementAt(propItem, i);
		}
		
		// Slots 45 and 46 draw drops, 50 draws arrows and markers, 49 the switch overlay, and 48
		// the fight HUD frame.
		if (actors[46] == null) {
			initActor(46, true);
		}
		if (actors[45] == null) {
			initActor(45, true);
		}
		if (actors[50] == null) {
			initActor(50, true);
		}
		if (actors[49] == null) {
			initActor(49, true);
		}
		// gamingUiFrame is rebuilt whenever slot 48 is created, which happens on every level load
		// since releaseLevelRes nulls the slots.
		if (actors[48] == null) {
			initActor(48, true);
			actors[48].setAction(0);
			gamingUiFrame = new int[8][5];
			getGamingUiFrame();
		}
		// The hit spark in slot 25 is always recreated and starts hidden; heroAtkEnemy shows it on
		// a hit.
		initActor(25, true);
		actors[25].isAlive = false;
		if (hero != null) {
			if (hero.defActor != null && hero.defActor.isAlive)
				hero.defActor.loadActorData();
			if (hero.def1Actor != null && hero.def1Actor.isAlive)
				hero.def1Actor.loadActorData();
		}
	}

	/**
	 * Places slot 48 at (120, 161) and copies logic boxes 4 to 11 into the eight rows, with each
	 * box's flag stored in column 4.
	 */
	public static void getGamingUiFrame() {
		actors[48].setPosition(120, 161);
		for (int i = 0; i < gamingUiFrame.length; i++) {
			gamingUiFrame[i][4] = actors[48].getLogicBox(gamingUiFrame[i],
					4 + i);
		}
	}

	/**
	 * Rebuilds the standing NPCs for one curCht value and map. A cht of 0 or less leaves the list
	 * as it is.
	 */
	private static void initChtNpc(int cht,int map) {
		if (vActorsNpc == null || npcData == null)
			return;
		// The old list is emptied without releasing its actors; clearNPCActors does that release.
		if (cht > 0) {
			vActorsNpc.removeAllElements();
			vActorsNpc.trimToSize();
			Npc actor = null;
			for (int i = 0; i < npcData.length; i++) {
				if(cht == 1 && npcData[i][1] == 14 && curMissionNpcIndex != 14){
					// the remaining NPCs are not placed while this mission NPC is locked
					break;
				}else{
					// A row is placed only when its map and cht columns both match.
					if (npcData[i][0] == map) {
						if (npcData[i][2] == cht) {
							actor = new Npc(animation, ScriptsManager.propertiesManager
									.getProperty(0, npcData[i][1]).getIntProperty(
											0), true);
							// Every NPC uses the shared npcFace. During a trigger it is then
							// turned toward the hero.
							actor.setPositionWithTile(npcFace, npcData[i][3], npcData[i][4]);
							actor.setAction(0);
							actor.loadActionImgs(0);
							// npcID keeps the npcData row index, used later for names and talk
							// text.
							actor.npcID = (short) i;
							if(hero!=null && isDoTrigger){
									actor.setFaceWithTarget(hero.posX);
							}
							vActorsNpc.addElement(actor);
						}
					}
				}
			}
		}
	}

	/**
	 * Frees everything bound to the current map. triggerActor, key hints and guides go first, then
	 * scenery, props, scripted actors, enemies, NPCs, shared actor slots and objects, and finally
	 * the map itself.
	 */
	public static void releaseLevelRes() {

		// The trigger actor is released and cleared so scriptLogic never polls a freed actor.
		if (triggerActor != null) {
			triggerActor.releaseActorImgs();
			triggerActor = null;
		}

		vControlKeys.removeAllElements();
		vGuides.removeAllElements();
		vControlKeys.trimToSize();
		vGuides.trimToSize();

		Actor actor = null;
		// Entries here must already be Actor objects, which initSceneRes guarantees after a load.
		for (int i = 0; i < vActorListTile.size(); i++) {
			actor = (Actor) vActorListTile.elementAt(i);
			actor.releaseActorImgs();
			actor.releaseDataRes();
		}

		for (int i = 0; i < vActorListMask.size(); i++) {
			actor = (Actor) vActorListMask.elementAt(i);
			actor.releaseActorImgs();
			actor.releaseDataRes();
		}
		clearDropItemActors();
		clearITEMActors();
		clearTriggerActors();
		clearEnemies();
		clearNPCActors();
		// Clearing all slots forces initSceneRes to build every HUD actor again for the next map.
		if (actors != null) {
			for (int i = 0; i < actors.length; i++) {
				if (actors[i] != null) {
					actors[i] = null;
				}
			}
		}
		MyActor propActor = null;
		for (int i = 0; i < vActorsObj.size(); i++) {
			propActor = (MyActor) vActorsObj.elementAt(i);
			propActor.release();
		}
		actor = null;
		vActorListTile.removeAllElements();
		vActorListMask.removeAllElements();
		vActorsObj.removeAllElements();
		vParams.removeAllElements();

		vActorListTile.trimToSize();
		vActorListMask.trimToSize();
		vActorsObj.trimToSize();
		vParams.trimToSize();

		// The map is released last, after all actors that were drawn on it.
		Map.releaseLevelRes();
		System.gc();
	}

	/**
	 * Releases each event actor before emptying the list; triggerActor is not touched here.
	 */
	public static void clearTriggerActors() {
		if (vActorListEvent == null || vActorListEvent.size() <= 0)
			return;
		MyActor mActorEvent = null;
		for (int i = 0; i < vActorListEvent.size(); i++) {
			mActorEvent = (MyActor) vActorListEvent.elementAt(i);
			mActorEvent.release();
		}
		vActorListEvent.removeAllElements();
		vActorListEvent.trimToSize();
	}

	public static void clearNPCActors() {
		if (vActorsNpc == null || vActorsNpc.size() <= 0)
			return;
		MyActor mActorNPC = null;
		for (int i = 0; i < vActorsNpc.size(); i++) {
			mActorNPC = (MyActor) vActorsNpc.elementAt(i);
			mActorNPC.release();
		}
		vActorsNpc.removeAllElements();
		vActorsNpc.trimToSize();
	}

	public static void clearITEMActors() {
		if (vActorListItem == null || vActorListItem.size() <= 0)
			return;
		MyActor mActorITEM = null;
		for (int i = 0; i < vActorListItem.size(); i++) {
			mActorITEM = (MyActor) vActorListItem.elementAt(i);
			mActorITEM.release();
		}
		vActorListItem.removeAllElements();
		vActorListItem.trimToSize();
	}

	/**
	 * Drops are plain arrays, so the records are only discarded.
	 */
	public static void clearDropItemActors() {
		if (vActorsDropItem == null || vActorsDropItem.size() <= 0)
			return;

		vActorsDropItem.removeAllElements();
		vActorsDropItem.trimToSize();
	}

	/**
	 * Releases both the enemy list and the opposing companion.
	 */
	public static void clearEnemies() {
		if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
			MyActor mActorEnemy = null;
			for (int i = 0; i < vActorsEnemy.size(); i++) {
				mActorEnemy = (MyActor) vActorsEnemy.elementAt(i);
				mActorEnemy.release();
			}
			vActorsEnemy.removeAllElements();
			vActorsEnemy.trimToSize();
		}
		if (enemyLzs != null) {
			enemyLzs.release();
			enemyLzs = null;
		}
	}

	/**
	 * Full shutdown: scripts stop first so no command touches freed actors, then the level, hero,
	 * companion, animation and tables are freed.
	 */
	public static void releaseAllRes() {

		// Script resources go before the level so no command runs during the release.
		ScriptsManager.exitScript();
		ScriptsManager.releaseRes();
		releaseLevelRes();
		if (hero != null) {
			if (heroLzs != null) {
				heroLzs.releaseLzs();
				heroLzs = null;
			}
			hero.releaseHero(false);
			hero = null;
		}
		mCanvas = null;
		if (strB != null) {
			strB.delete(0, strB.length());
			strB = null;
		}

		if (animation != null) {
			animation.releaseRes();
			animation = null;
		}

		actorData = null;
		expData = null;
		equipData = null;
		if (equipNameList != null) {
			for (int j = 0; j < equipNameList.length; j++) {
				equipNameList[j] = null;
			}
			equipNameList = null;
		}

		if (missionNameList != null) {
			for (int j = 0; j < missionNameList.length; j++) {
				missionNameList[j] = null;
			}
			missionNameList = null;
		}

		if (npcNameList != null) {
			for (int j = 0; j < npcNameList.length; j++) {
				npcNameList[j] = null;
			}
			npcNameList = null;
		}
		npcData = null;
		npcTalkList = null;
		equipTxtList = null;
		missionTxtList = null;
		missionConditionData = null;
		itemData = null;
		itemNameList = null;
		itemTxtList = null;
		
		actors = null;
		switchMapData = null;
		backMapData = null;

		GE.releasedAllGImg();
		
		// The animation was already nulled above, so this second block does nothing.
		if (animation != null) {
			animation.releaseRes();
			animation = null;
		}
		System.gc();
	}

	/**
	 * One frame of scene logic. It steps the script, may rebuild the scene, checks exits, then
	 * steps scenery, NPCs, props, the hero, scripted actors, enemies, objects, drops, the camera,
	 * timers and spawning in that order.
	 */
	public static void sceneLogic() {
		stageFrame++;
		// Keys are allowed by default; the next branch blocks them only on frames where a command
		// is polled.
		canControlKey = KEY_CONTROL_ALL;
		// When ScriptsManager.loopLogic returns false, scriptLogic polls the current command with
		// keys blocked. A case that sets ALL back restores them; otherwise commandKeyO is cleared
		// so the hero takes no command input.
		if (!ScriptsManager.loopLogic()) {// 没有脚本正在执行
			canControlKey = KEY_CONTROL_NONE;// 可控
			scriptLogic();
			if (canControlKey == KEY_CONTROL_NONE) {
				MainCanvas.commandKeyO = -1;// 不可控时，不允许英雄执行操作;
			}
			isDoTrigger = true;// 脚本逻辑执行完毕，需要执行检测触发并刷新场景;
		} else if (isDoTrigger || curScriptExe == -1) {// 已经结束了一个触发脚本中的某条命令，但本命令继续执行;如触发对话;
			if (curScriptExe != 36) {
				mCanvas.showLoadScreen();
			}
			if (curScriptExe == -1) {
				curScriptExe = 0;// 刚进入游戏，开始检测触发点价值场景;
			}
			// triggerActor is cleared after the event list is released, so nothing keeps a freed
			// actor.
			clearTriggerActors();
			clearEnemies();
			triggerActor = null;
			initChtNpc(curCht, curMap);
			if (hero != null) {
				hero.loadHeroActorImgs();
				// Except after command 36, the companion is hidden on every rebuild.
				if (curScriptExe != 36) {
					hero.isLzsAppear = false;// 保证同屏出现一个辅助英雄
					hero.disAppTime = 0;
				}
			}
			isDoTrigger = false;
			mCanvas.hideLoadScreen();
		}
        // Exits are skipped on polled frames unless isShowGuide and canSwitchMap are both set by
        // command 63.
        if (isDoTrigger&& !(isShowGuide&&canSwitchMap)) {// 刚刚结束脚本，且没有一个触发脚本在执行;此帧不执行此句代码;
            
        } else {// 地图传送，出现传送状态时，不可响应其它逻辑;
            if (switchMapData != null) {
                for (int i = 0; i < switchMapData.length; i++) {
                    if (switchMapData[i][0] == curMap && hero != null && hero.posX / Map.tileWidth == switchMapData[i][1] && hero.posY / Map.tileHeight == switchMapData[i][2]) {
                        // An exit fires only on its tile while the key of its direction column is
                        // held (0 up, 1 down, 2 left, 3 right). On a direction 2 row with left
                        // pressed, every test in the chain fails and the exit is taken; otherwise
                        // continue tries the next row.
                        if (switchMapData[i][3] != 0 || !MainCanvas.isPressedUp) {// 上
                            if (switchMapData[i][3] != 1 || !MainCanvas.isPressedDown) {// 下
                                if (switchMapData[i][3] != 2 || !MainCanvas.isPressedLeft) {// 左
                                    if (switchMapData[i][3] != 3 || !MainCanvas.isPressedRight) {// 右
                                        continue;
                                    }
                                }
                            }
                        }
                        // Target -1 opens the shop instead of loading a map; STATE_PLAYING is
                        // recorded as where the shop returns to.
                        if (switchMapData[i][4] == -1) {
                            MainCanvas.shopEnterFrom = STATE_PLAYING;
                            mCanvas.updateState(STATE_SHOP, true);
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
                        return;
                    }
                }
            }
        }
        // 此处遮罩层和地形层逻辑
        MyActor actor = null;
        Npc npc = null;
        // Scenery animates every frame, even while a script is polled.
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
        for (int i = 0; i < vActorListItem.size(); i++) {
            actor = (MyActor) vActorListItem.elementAt(i);
            actorID = actor.getActorID();
            // Status 0 props loop action 0. Status 5 props, set when hit, run their break sequence
            // and are removed once they have added a drop.
            if (actor.status == 0) {
                actor.setAction(0);
                actor.nextFrame(true);
            } else if (actor.status == 5) {
                // Actor 40 plays its break once, then drops coins with amount 100 when
                // GE.getRandom(3) is 0, otherwise a random sellable item.
                if (actorID == 40) 
                {// 武神秘籍爬上去再下来;
                    actor.setActionDif(1);
                    if (actor.nextFrame(false)) {
                        if (GE.getRandom(3) == 0) 
                        {// 中奖
                            vActorsDropItem.addElement(new short[] {
                                    ITEM_即用_金币, (short) actor.posX, (short) actor.posY,
                                    DROP_即用, 100
                            });// 银两
                        } else {
                            vActorsDropItem.addElement(new short[] {
                                    (short) GE.getRandom(itemData.length), (short) actor.posX, (short) actor.posY,
                                    DROP_贩卖, 1
                            });// 普通物品;
                        }
                        vActorListItem.removeElementAt(i);
                        i--;
                    }
                } else if (actorID == 41) {// 木桶计算跳跃
                    actor.setActionDif(1);
                    if (actor.nextFrame(false)) {
						vActorsDropItem.addElement(new short[] { (short) GE.getRandom(ITEM_即用_MAX),
                                (short) actor.posX, (short) actor.posY, DROP_即用, 1
                        });// 食物/辅助道具
                        vActorListItem.removeElementAt(i);
                        i--;
                    }
                } else if (actorID == 42) {// 木箱的逻辑
                    // Actor 42 is a box: step 0 breaks, step 1 flies in its facing and hurts
                    // enemies, step 2 falls faster each frame up to half a tile, step 3 collapses
                    // and drops an item.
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
                    // Fall speed is stepWait * 4 capped at half a tile: with 16-pixel tiles it
                    // goes 0, 4, 8 and then stays at 8.
                    if (actor.stepStatus == 2) {// 向下落
                        actor.setActionDif(1);
                        actor.setLastFrame(1);
                        actor.nextFrame(false);
                        actor.doMove(actor.face, (byte) 1, actor.face, 0, Math.min(Map.tileHeight / 2, (actor.stepWait++) * 4));
                        if (actor.isOnWalkMap()) {
                            actor.setStatusStep(3);
                        }
                    }
                    if (actor.stepStatus == 3) {// 倒下
						actor.setActionDif(3);
						if (actor.nextFrame(false)) {
							vActorsDropItem.addElement(new short[] { (short) GE.getRandom(ITEM_即用_MAX),
                                    (short) actor.posX, (short) actor.posY, DROP_即用, 1
                            });// 食物/辅助道具
							vActorListItem.removeElementAt(i);
							i--;
						}
					}
                } else if (actorID == 43) {// 大冰球一直向下落
                    // Actor 43 falls 8 pixels a frame, hurting enemies, until it lands or leaves
                    // the world bottom. Its item is only dropped when it ends on walkable ground.
                    if (actor.stepStatus == 0) {// 落地之前
                        actor.setActionDif(2);
                        actor.nextFrame(false);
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
							if (actor.isOnWalkMap()) {
								vActorsDropItem.addElement(new short[] { (short) GE.getRandom(ITEM_即用_MAX),
                                        (short) actor.posX, (short) actor.posY, DROP_即用, 1
                                });// 食物/辅助道具
                            }
                            vActorListItem.removeElementAt(i);
                            i--;
                        }
                    }
                }
            }
        }
        // The hero runs after props and before scripted actors and enemies.
        heroLogic();
        for (int i = 0; i < vActorListEvent.size(); i++) {// 事件逻辑
            npc = (Npc) vActorListEvent.elementAt(i);
            npc.npcLogic();
        }
        // Enemies and objects freeze while a command 5 tip or any text is shown.
        if (curScriptExe != 5 && !MainCanvas.isShowTxt) {
            enemyLogic();
            gameActorLogic();
        }
        short[] drop = null;
        for (int i = 0; i < vActorsDropItem.size(); i++) {//地面上掉落的物品
            drop = (short[]) vActorsDropItem.elementAt(i);
            if (GE.dotInRect(drop[1], drop[2], Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckWidth, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckWidth * 2)) {
                // A drop is picked up when the hero is in its column and within one row of it, and
                // not during the level-up status.
                if (hero.status != HERO_STATUS_升级动作 && hero.posX / Map.tileWidth == drop[1] / Map.tileWidth//
                        && (hero.posY / Map.tileHeight == drop[2] / Map.tileHeight//
                                || hero.posY / Map.tileHeight == drop[2] / Map.tileHeight - 1//
                        || hero.posY / Map.tileHeight == drop[2] / Map.tileHeight + 1)) {
                    if (drop[3] == DROP_贩卖) {
						hero.addSellItem(drop[0], 1);
						MainCanvas.setGameTip(new String[] { "获得<" + itemNameList[drop[0]] + ">" }, 12, GE.gViewWidth / 2, GE.gViewHeight / 5, 0xFFFFFF);
					} else if (drop[3] == DROP_即用) {
						if (Hero.canControlLzs && heroLzs != null) {
							// What the helper cannot use (coins, boosts) goes to the hero.
							if (!heroLzsUseItem(drop[0], drop[4]))
								heroUseItem(drop[0], drop[4]);
						} else {
							heroUseItem(drop[0], drop[4]);
                        }
                    }
                    vActorsDropItem.removeElementAt(i);
                    i--;
                } else if (Map.getPassType(drop[1], drop[2]) <= 0) {
                    drop[2] += 8;
                }
            }
        }
        // Camera follow order: a script-chosen actor first, then the hero unless the camera is
        // under script control, then the trigger actor unless its status is 3.
        if (!isStandCamera) {
            if (cameraActor != null) {
                Map.moveScreen(-1, cameraActor.posX, cameraActor.posY);
            } else if (!isInControlCamera && hero != null) {
                Map.moveScreen(hero.face, hero.posX, hero.posY);
            } else if (triggerActor != null && triggerActor.status != 3) {
                Map.moveScreen(triggerActor.face, triggerActor.posX, triggerActor.posY);
            }
        }
        // While tj 3 is active the countdown skips frames, so the time limit pauses.
        if (missionTime > 0) {// 倒计时
            if (!hero.isDoTj || hero.curDoTj != 3) {// 处于无敌状态不能计时
                missionTime--;
            }
            // Ends when the shown value missionTime / 14 is 0, i.e. below 14 frames. With
            // hero.doSurvive set the timer just stops; otherwise the mission fails.
            if (missionTime / 14 <= 0) {
                if (hero.doSurvive) {
                    hero.doSurvive = false;
                    missionTime = 0;
                } else {
                    missionOver();
                }
            }
        }
        // A protected NPC at 0 HP fails the mission once; the field is cleared first so it fails
        // only once.
        if (protectNpc != null && protectNpc.hp <= 0) {
            protectNpc = null;
            missionOver();
        }
        // （10）刷怪
        int size = vEnemySpot.size();
        // When the timer expires and fewer than 3 enemies are near, each spot with count left
        // spawns one enemy at its tile and level.
        if (size > 0) {
            enemyFreshTime--;
            if (enemyFreshTime / 14 <= 0) {
                if (getScreenEnemyNum(-1) < 3) {
                    int[] spot = null;
                    for (int i = 0; i < size; i++) {
                        spot = (int[]) vEnemySpot.elementAt(i);
                        // A count of 0 means the spot is used up.
                        if (spot[4] == 0) {
                            continue;
                        }
                        addEnemy(spot[0], 0, spot[2], spot[3], spot[1]);
                        if (spot[4] > 0) {
                            spot[4]--;
                        }
                        // Stops early when the near-enemy count reaches MAX_ENEMY_NUM exactly.
                        if (getScreenEnemyNum(-1) == MAX_ENEMY_NUM) {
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
        // On maps 5, 0 and 4 the camera top is pinned 1.5 tiles above the world. The previous
        // camera position follows it unless a script controls the camera.
        if (curMap == 5||curMap==0||curMap==4) {// 前面3关，禁止相机上移;
            Map.cameraT = -Map.tileHeight * 3 / 2;
            if (!isInControlCamera) {
                Map.preCameraL = Map.cameraL;
                Map.preCameraT = Map.cameraT;
            }
        }
    }
    /**
     * Fails the mission: the timer, spawns and mission display are cleared, the script is left,
     * and trigger type 4 with parameter 9 is started.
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
    /**
     * Game over starts trigger type 4 with parameter 0 after leaving the current script, once per
     * isGameOver latch.
     */
    public static void startTriggerGameOver() {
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
     * idx 0 is the hero and idx 1 the companion. Below level 3 the hero revives on the spot.
     * Otherwise death is game over unless mission conditions are met and no timer runs, which
     * leads to STATE_RELIVED.
     */
    public static void heroDie(int idx) {
        if (hero != null) {
            if (idx == 0) {
                // Below level 3, death always revives with buffs instead of ending the game.
                if (hero.lv < 3) {
                    heroRelive();
                } else {
                    // A running timer makes death end the game even when the conditions are met.
                    if (!hero.checkMissionDone() || missionTime > 0) {
                        if (!isGameOver) {
                            startTriggerGameOver();
                        }
                    } else {
                        mCanvas.updateState(STATE_RELIVED, true);
                    }
                }
            }
            // The companion only has its AI reset to 0 and can fight again.
            if (idx == 1 && heroLzs != null) {
                heroLzs.setAIStatus(0);//死了还能再次上场哦!!!
            }
        }
    }
    /**
     * Revives with full HP, the ITEM_即用_大将军灵符 effect for 240 and the ITEM_即用_斧子 effect for 200, in
     * the same units heroUseItem uses.
     */
    public static void heroRelive() {
        if (hero == null) {
            return;
        } else {
            hero.setStatus(HERO_STATUS_起身);
            hero.updateHP(hero.hpMax);
            hero.addItemUse(240, ITEM_即用_大将军灵符);
            hero.showEffActor(0, 1);
            hero.addItemUse(200, ITEM_即用_斧子);
        }
    }
    /**
     * Lets a flying or falling prop hurt enemies. It only works while the prop is on screen, and
     * each enemy is hit once because it enters status 7.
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
                        // Takes 10% of hpMax: an enemy with hpMax 250 loses 25. stepWait counts
                        // the enemies hit.
                        enemy.updateHP(-(enemy.hpMax * 10 / 100));
                        enemy.setAIStatus(7);
                        actor.stepWait++;// 截止到被碰撞了几个怪物了
                    }
                }
            }
        }
    }
    /**
     * Rolls ranDrop from GE.getRandom(100) / 25. Values 0 and 3 drop nothing, so 1 or 2 drops
     * follow, split between sellable items suited to lv and instant-use items.
     */
    public static void dropItem(int lv, int posX, int posY) {// 死亡后可能有多个随机掉落物
            int ranDrop = GE.getRandom(100) / 25;
			// Returns before any allocation when nothing drops.
			if (ranDrop == 0 || ranDrop == 3)// 不掉落东西
			{
				return;
			}
            Vector vRandomItem = new Vector();
            // Candidates are items whose level range in columns 2 and 3 includes lv.
            for (int i = 0; i < itemData.length; i++) {
                if (lv >= itemData[i][2] && lv <= itemData[i][3]) {// 合法范围内
                    vRandomItem.addElement(new Integer(i));
                }
            }
            int bagItemCount = 0;
            if (vRandomItem.size() > 0) {
                // Between 1 and ranDrop sellable items when candidates exist, else none.
                bagItemCount = GE.getRandom(ranDrop) + 1;//1-ranDrop个掉落
            }
            if (bagItemCount > 0) {
                int ran = 0;
                for (int i = 0; i < bagItemCount; i++) {// 随机数组中随机挑选掉落的物品
                    ran = GE.getRandom(vRandomItem.size());
                    ran = ((Integer) vRandomItem.elementAt(ran)).intValue();
                    // Drop 0 lands at posX, odd drops one tile right and even ones one tile left,
                    // so two drops do not stack.
                    int dropX = posX + (i == 0 ? 0 : (i % 2 == 0 ? -Map.tileWidth : Map.tileWidth));
                    int dropY = posY;
                    // y is pushed down half a tile when the point has pass type 0 or less, and
                    // again when it is 5 or more.
                    if (Map.getPassType(dropX, dropY) <= 0) {
                        dropY += Map.tileHeight / 2;
                    }
                    if (Map.getPassType(dropX, dropY) >= 5) {
                        dropY += Map.tileHeight / 2;
                    }
                    vActorsDropItem.addElement(new short[] {
                            (short) ran, (short) dropX, (short) dropY, DROP_贩卖, 1
                    });
                }
            }
            // Any part of ranDrop not used for sellable items may become instant-use drops, half
            // the time.
            int instantItemCount = ranDrop - bagItemCount;
            if (instantItemCount > 0 && GE.getRandom(2) == 1)// 多余的掉替代品
            {
                int ran;
                int amount;
                for (int i = 0; i < instantItemCount; i++) {
                    ran = GE.getRandom(ITEM_即用_MAX);// 最多个数在7种替代品中产生
                    // Coins get an amount from GE.getRandom(100, 300); other instant items get 1.
                    amount = ran == ITEM_即用_金币 ? GE.getRandom(100, 300) : 1;
                    int dropX = posX + (i == 0 ? 0 : (i % 2 == 0 ? -Map.tileWidth : Map.tileWidth));
                    int dropY = posY;
                    if (Map.getPassType(dropX, dropY) <= 0) {
                        dropY += Map.tileHeight / 2;
                    }
                    if (Map.getPassType(dropX, dropY) >= 5) {
                        dropY += Map.tileHeight / 2;
                    }
                    vActorsDropItem.addElement(new short[] {
                            (short) ran, (short) dropX, (short) dropY, DROP_即用, (short) amount
                    });// 食物/辅助道具
                }
            }
            vRandomItem.removeAllElements();
            vRandomItem.trimToSize();
    }
    /**
     * Actor ids 4, 5, 6, 7 and 10 are bosses: they start with a delay, get a screen bar, resist
     * long combos and trigger isBossDie.
     */
    private static boolean isBoss(int actorID) {
        return actorID == 4 || actorID == 7 || actorID == 10 || actorID == 6 || actorID == 5;
    }
    /**
     * Sum of sell price times count over the hero's sellable items; 0 without a hero or items.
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
     * Heals are a share of hpMax, e.g. 20% of 200 gives 40. amount is read only by id 6, as the
     * coin amount. Ids with no case show no tip.
     */
    public static void heroUseItem(int itemID, int amount) {
        String lineData = null;
        switch (itemID) {
        case ITEM_即用_包子:
            lineData = "血量小恢复";
            hero.updateHP(hero.hpMax * 20 / 100);
            break;
        case ITEM_即用_鸡腿:
            lineData = "血量大恢复";
            hero.updateHP(hero.hpMax * 60 / 100);
            break;
        case ITEM_即用_烤乳猪:
            lineData = "血量全恢复";
            hero.updateHP(hero.hpMax);
            break;
        case ITEM_即用_上等女儿红:
            lineData = "内力全恢复";
            hero.mp = 100;
            break;
        case ITEM_即用_斧子:
            lineData = "攻击力上升";
            hero.addItemUse(200, itemID);
            break;
        case ITEM_即用_靴子:
            lineData = "移动速度上升";
            hero.addItemUse(200, itemID);
            break;
		case ITEM_即用_金币:
			lineData = "获得" + amount + "银两";
			hero.coin += amount;
			break;
        case ITEM_即用_大将军灵符:
            lineData = "获得霸体效果";
            hero.addItemUse(240, itemID);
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
	 * Applies an instant item to the companion and returns whether it had an effect. Only the four
	 * healing ids work; the caller gives anything else to the hero.
	 */
	public static boolean heroLzsUseItem(int itemID, int amount) {
		String lineData = null;
		switch (itemID) {
		case ITEM_即用_包子:
			lineData = "血量小恢复";
			heroLzs.updateHP(heroLzs.hpMax * 20 / 100);
			break;
		case ITEM_即用_鸡腿:
			lineData = "血量大恢复";
			heroLzs.updateHP(heroLzs.hpMax * 60 / 100);
			break;
		case ITEM_即用_烤乳猪:
			lineData = "血量全恢复";
			heroLzs.updateHP(heroLzs.hpMax);
			break;
		case ITEM_即用_上等女儿红:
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

    /**
     * Per-frame AI for one enemy in fight status 5. aiStatus selects the behaviour and stepStatus
     * the phase within it; stepWait and needWait time the phases. Patrol (0, 1) looks for a target
     * through monitor, which picks chase 13, attack 14, special 15 or retreat 16. Hurt and fall
     * flags then choose a reaction, and attack statuses check hits.
     */
    public static void enemyAI(final Enemy e) {
        int enemyID = e.getActorID();
        // Only status 5 enemies think; others are driven by enemyLogic.
        if (e.status != 5) {
            return;
        }
        // While isBossDie, every enemy that reaches this line calls GE.sleep(30) each frame.
        // Living non-bosses switch to status 48 and spawning stops.
        if (isBossDie) {
            GE.sleep(30);
            if (e.hp > 0 && !isBoss(enemyID)) {
                e.setAIStatus(48);
                clearEnemySpot();
            }
        }
        // Bosses start in AI 51 and stand for 25 frames before patrolling.
        if (e.aiStatus == 51) {
            if (e.stepWait++ > 24) {
                e.setAIStatus(0);
            }
            return;
        }
        // AI 0 starts a patrol. Enemy 13 instead waits until it is near the screen, then flies
        // toward a point a tile above the hero in AI 19, sometimes at double speed.
        if (e.aiStatus == 0) {
            e.setActionDif(0);
            e.nextFrame(true);

            if (enemyID == 13) {
                if (GE.dotInRect(e.posX, e.posY, Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckHeight, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckHeight * 2)) {
                    e.setFaceWithTarget(hero.posX);
                    e.setRunAfterDes(hero.posX, hero.posY - Map.tileHeight);
                    e.vX *= (GE.getRandom(10) == 5 ? 2 : 1);
                    e.setAIStatus(19);
                }
            } else {
                // Bosses 6 and 5 open with a stand of 24 and 36 frames.
                e.checkPostion();
                e.setAIStatus(1);

                if (enemyID == 6) {
                    e.needWait = 24;
                    e.setStatusStep(1);
                } else {
                    if (enemyID == 5) {
                        e.needWait = 36;
                        e.setStatusStep(1);
                    }
                }
            }
        } else if (e.aiStatus == 1) {
            // Patrolling enemies can be hit and do no damage.
            e.canBeHit = true;
            e.isAtk = false;

            // Step 0 walks until an id-specific frame count passes or an edge is met, then stands
            // for needWait. Enemy 2 follows with a step 2 action and enemy 4 with step 3.
            if (e.stepStatus == 0) {
                e.setActionDif(1);
                e.nextFrame(true);
                e.walk(e.face);
                if (enemyID == 2) {
                    if ((e.stepWait++ > 36) || e.isWalkEdge(e.face)) {
                        e.needWait = 12;
                        e.setStatusStep(1);
                    }
                } else if ((enemyID == 3) || (enemyID == 9)) {
                    if ((e.stepWait++ > 24) || e.isWalkEdge(e.face)) {
                        e.needWait = 24;
                        e.setStatusStep(1);
                    }
                } else if (enemyID == 8) {
                    if ((e.stepWait++ > 24) || e.isWalkEdge(e.face)) {
                        e.needWait = 12;
                        e.setStatusStep(1);
                    }
                } else if (enemyID == 11) {
                    if ((e.stepWait++ > 12) || e.isWalkEdge(e.face)) {
                        e.needWait = 36;
                        e.setStatusStep(1);
                    }
                } else if (enemyID == 12) {
                    if ((e.stepWait++ > 24) || e.isWalkEdge(e.face)) {
                        e.needWait = 48;
                        e.setStatusStep(1);
                    }
                } else if (enemyID == 10) {
                    if ((e.stepWait++ > 12) || e.isWalkEdge(e.face)) {
                        e.needWait = 24;
                        e.setStatusStep(1);
                    }
                } else if ((enemyID == 6) || (enemyID == 5)) {
                    if ((e.stepWait++ > e.needWait) || e.isWalkEdge(e.face)) {
                        e.setOpFace(e.face);
                        e.needWait = 12;
                        e.setStatusStep(1);
                    }
                } else if (enemyID == 4) {
                    if ((e.stepWait++ > 12) || e.isWalkEdge(e.face)) {
                        e.needWait = 12;
                        e.setStatusStep(3);
                    }
                } else if (enemyID == 7) {
                    if ((e.stepWait++ > 24) || e.isWalkEdge(e.face)) {
                        e.needWait = 24;
                        e.setStatusStep(1);
                    }
                }
            } else if (e.stepStatus == 1) {
                // After standing, most ids turn around and walk again; 2, 5 and 6 pick their own
                // next step.
                if (e.stand(e.needWait)) {
                    if (enemyID == 2) {
                        e.needWait = 24;
                        e.setStatusStep(2);
                    } else if (enemyID == 6) {
                        e.needWait = 24;
                        e.setStatusStep(0);
                    } else if (enemyID == 5) {
                        e.needWait = 12;
                        e.setStatusStep(0);
                    } else {
                        e.setOpFace(e.face);
                        e.setStatusStep(0);
                    }
                }
            } else if (e.stepStatus == 2) {
                e.setActionDif(11);
                e.nextFrame(true);
                if (e.stepWait++ > e.needWait) {
                    e.setOpFace(e.face);
                    e.setStatusStep(0);
                }
            } else if (e.stepStatus == 3) {
                e.setActionDif(14);
                e.nextFrame(true);
                
                if (e.stepWait++ > e.needWait) {
                    e.needWait = 12;
                    e.setStatusStep(1);
                }
            }
        }
        if ((e.aiStatus == 0) || (e.aiStatus == 1)) {
            // target: 0 = hero, 1 = hero's companion, 2 = protected npc
            e.target = 0;
            // monitor returns -1 when out of range. A shown companion is then checked instead.
            int reg = e.monitor(hero);
            int destPX = hero.posX;
            if (reg == -1 && (heroLzs != null) && hero.isLzsAppear) {
                reg = e.monitor(heroLzs);
                destPX = heroLzs.posX;
                e.target = 1;
            } else if (protectNpc != null) {
                reg = e.monitor(protectNpc);
                destPX = protectNpc.posX;
                e.target = 2;
            }
            // Region 0 mostly starts a chase (13) or an attack (14) with an id-specific chance,
            // else stands and repatrols. Enemies 3 and 9 back off (16) when the target is within
            // half the watch width.
            switch (reg) {
                case 0:
                    switch (enemyID) {
                        case 2:
                        case 8:
                            if (GE.getRandom(10) < 3) {
                                e.setAIStatus(13);
                            } else if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                            break;
                        case 3:
                        case 9:
                            e.setFaceWithTarget(destPX);
                            if (Math.abs(destPX - e.posX) < (e.monitorW / 2)) {
                                e.setAIStatus(16);
                            } else {
                                e.setAIStatus(14);
                            }

                            break;
                        case 4:
                            if (GE.getRandom(10) < 5) {
                                e.setAIStatus(14);
                            } else if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                            break;
                        case 5:
                            if (GE.getRandom(10) < 4) {
                                e.setAIStatus(14);
                            } else if (e.stand(12)) {
                                e.setAIStatus(0);
                            }
                            break;
                        case 6:
                            if (GE.getRandom(10) < 4) {
                                e.setAIStatus(14);
                            } else if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                            break;
                        case 7:
                            if (GE.getRandom(10) < 5) {
                                e.setAIStatus(14);
                            } else if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                            break;
                        case 10:
                        case 12:
                            if (GE.getRandom(10) < 6) {
                                e.setAIStatus(13);
                            } else if (e.stand(12)) {
                                e.setAIStatus(0);
                            }
                            break;
                        case 11:
                            if (GE.getRandom(10) < 3) {
                                e.setAIStatus(13);
                            } else if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                            break;
                    }
                    break;
                
                // Region 1 mostly starts the special attack 15 with an id-specific chance. Enemy
                // 12 below level 3 rolls GE.getRandom(100) < 3, so it rarely attacks.
                case 1:
                    if (enemyID == 11) {
                        if (GE.getRandom(10) < 6) {
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(15);
                        } else if (e.stand(12)) {
                            e.setAIStatus(0);
                        }
                    } else if (enemyID == 12) {
                        if (e.lv < 3) {
                            if (GE.getRandom(100) < 3) {
                                e.setFaceWithTarget(destPX);
                                e.setAIStatus(15);

                            } else if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                        } else if (GE.getRandom(10) >= 3) {
                            if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                        } else {
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(15);

                        }
                    } else if (enemyID == 10) {
                        if (GE.getRandom(10) < 6) {
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(15);

                        } else if (e.stand(24)) {
                            e.setAIStatus(0);
                        }
                    } else if (enemyID == 7) {
                        if (GE.getRandom(10) < 4) {
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(15);
                        } else {
                            e.setAIStatus(13);
                        }
                    } else if ((enemyID == 6) || (enemyID == 5)) {
                        if (GE.getRandom(10) < 6) {
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(15);
                        } else if (e.stand(12)) {
                            e.setAIStatus(0);
                        }
                    } else {
                        if (enemyID == 4) {
                            if (GE.getRandom(10) < 5) {
                                e.setFaceWithTarget(destPX);
                                e.setAIStatus(15);
                            } else if (e.stand(24)) {
                                e.setAIStatus(0);
                            }
                        } else {
                            // IDs with no status 15 (2, 3, 8, 9) chase instead.
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(13);
                        }
                    }
                    break;
                // Other regions only matter for enemy 5 below level 5, which chases or counters.
                default:
                    if ((enemyID == 5) && (e.lv < 5)) {
                        if (GE.getRandom(10) < 6) {
                            e.setAIStatus(13);
                        } else {
                            e.setAIStatus(50);
                        }
                    }
                    break;
            }
        }

        // Resolves e.target to an actor; enemyTarget can be null when the chosen actor is gone.
        MyActor enemyTarget = null;

        switch (e.target) {
            case 0:
                enemyTarget = hero;
                break;
            case 1:
                enemyTarget = heroLzs;
                break;
            case 2:
                enemyTarget = protectNpc;
                break;
        }
        // The chosen status plays out below; most statuses end by returning to 0 after a stand.
        switch (e.aiStatus) {
            case 13:
                if (e.stepStatus <= 1) {
                    e.setActionDif(1);
                    e.nextFrame(true);
                }
                switch (e.stepStatus) {
                    case 0:
                        e.setFaceWithTarget(enemyTarget.posX);
                        e.setStatusStep(1);
                        break;
                    case 1:
                        // runAfter can switch the enemy to status 14. If it does, GE.getRandom(10)
                        // > 3 turns it back to a pause in step 2 before the attack.
                        e.runAfter(enemyTarget, 60);
                        if ((e.aiStatus == 14) && (GE.getRandom(10) > 3)) {
                            e.setAIStatus(13);
                            e.setStatusStep(2);
                        }
                        break;
                    case 2:
                        e.setActionDif(0);
                        e.nextFrame(true);

                        // After the pause the enemy attacks when canAtk allows, else it chases
                        // again from step 0.
                        if (e.stepWait++ > 12) {
                            if (e.canAtk(enemyTarget)) {
                                e.setAIStatus(14);
                            } else {
                                e.setStatusStep(0);
                            }
                        }
                        break;
                }
                break;
            // Attack 14 per id: wind-up, hold, strike, recover. isAtk is true until the recover
            // step, so checkEnemyAtkHero only hurts during the first steps.
            case 14:
                switch (enemyID) {
                    case 7:
                        switch (e.stepStatus) {
                            case 0:
                                e.setFaceWithTarget(enemyTarget.posX);
                                e.setActionDif(10);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(11);
                                if (e.stepWait++ > 8) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.setActionDif(12);
                                // Enemy 7 charges at double speed and drops to status 6 when it
                                // leaves walkable ground.
                                e.doMove(e.face, e.face, (e.vX * 2), 0);
                                if (e.isOnWalkMap()) {
                                    e.checkPostion();
                                } else {
                                    e.setAIStatus(6);
                                }
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 3;
                        break;
                    case 5:
                        switch (e.stepStatus) {
                            case 0:
                                e.setFaceWithTarget(enemyTarget.posX);
                                e.setActionDif(14);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(15);
                                if (e.stepWait++ > 6) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.setActionDif(16);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(12)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 3;
                        break;
                    case 6:
                        switch (e.stepStatus) {
                            case 0:
                                e.setFaceWithTarget(enemyTarget.posX);
                                e.setActionDif(15);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(14);
                                if (e.stepWait++ > 16) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.setActionDif(13);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 3;
                        break;
                    // Enemy 4 jumps with jumpVY 28, losing 1.5 * fallG per frame, then glides
                    // down. Landing shakes the camera and goes to status 44.
                    case 4:
                        switch (e.stepStatus) {
                            case 0:
                                e.setFaceWithTarget(enemyTarget.posX);
                                e.setActionDif(7);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                    e.jumpVY = 28;
                                }
                                break;
                            case 1:
                                e.setActionDif(8);
                                e.nextFrame(true);
                                if (e.jumpVY >= 0) {
                                    e.doMove(e.face, (byte) 0, e.face, e.vX, e.jumpVY);
                                    e.jumpVY -= (3 * e.fallG) / 2;
                                } else {
                                    e.jumpVY = 0;

                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.doMove(e.face, e.face, e.vX * 2, 0);
                                if (e.changeLineDown(false)) {
                                    setCameraShake(10);
                                    e.setAIStatus(44);

                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 2;
                        break;
                    case 11:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(10);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(11);
                                if (e.stepWait++ > 16) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.setActionDif(12);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(36)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        break;
                    case 8:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(10);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(11);
                                if (e.stepWait++ > 16) {

                                    e.setStatusStep(2);

                                }
                                break;
                            case 2:
                                e.setActionDif(12);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);

                                }
                                break;
                            case 3:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);

                                }
                                break;
                        }
                        break;
                    case 10:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(10);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(11);
                                if (e.stepWait++ > 12) {

                                    e.setStatusStep(2);

                                }
                                break;
                            case 2:
                                e.setActionDif(12);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }

                        e.isAtk = e.stepStatus != 3;
                        break;

                    case 12:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(12);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(13);
                                if (e.stepWait++ > 12) {
                                    {
                                        e.setStatusStep(2);
                                    }
                                }
                                break;
                            case 2:
                                e.setActionDif(14);
                                e.doMove(e.face, e.face, e.vX * 2, 0);
                                e.nextFrame(true);
                                e.checkPostion();
                                if (e.isWalkEdge(e.face) || (e.stepWait++ > 24)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(12)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        break;
                    // Enemies 2, 3 and 9 share action 10; 3 and 9 fire a projectile from logic box
                    // 4.
                    case 2:
                    case 3:
                    case 9:

                        e.setActionDif(10);
                        switch (e.stepStatus) {
                            case 0:
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }

                                // Actor 20 is created at the box position with the enemy's attack.
                                // gameActorLogic moves it and checks its hits.
                                if (((enemyID == 3) || (enemyID == 9)) && (e.getLogicBoxOne(MyActor.tempBox, 4) == 1)) {

                                    MyActor enemyAtk = new MyActor(animation, 20, true);

                                    enemyAtk.atk = e.atk;

                                    enemyAtk.setPosition(e.face, MyActor.tempBox[0], MyActor.tempBox[1]);
                                    enemyAtk.setFrame(0);
                                    enemyAtk.atkBox[4] = enemyAtk.getLogicBoxOne(enemyAtk.atkBox, 2);
                                    vActorsObj.addElement(enemyAtk);
                                }

                                break;
                            case 1:
                                if ((enemyID == 3) || (enemyID == 9)) {
                                    if (e.stand(36)) {
                                        e.setAIStatus(0);
                                    }
                                } else if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        break;
                }
                break;
            // Special attack 15 per id; ids without a case leave the status unchanged.
            case 15:
                switch (enemyID) {
                    case 4:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(15);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(16);
                                if (e.stepWait++ > 12) {
                                    {
                                        e.setStatusStep(2);
                                    }
                                }
                                break;
                            case 2:
                                e.setActionDif(17);
                                e.doMove(e.face, e.face, e.vX * 4, 0);
                                e.nextFrame(true);
                                e.checkPostion();
                                if (e.isWalkEdge(e.face) || (e.stepWait++ > 24)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 3;
                        break;

                    case 5:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(17);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(18);
                                if (e.stepWait++ > 6) {
                                    {
                                        e.setStatusStep(2);
                                    }
                                }
                                break;
                            case 2:
                                e.setActionDif(19);
                                e.doMove(e.face, e.face, e.vX * 3, 0);
                                if (e.nextFrame(false)) {
                                    if (e.isOnWalkMap()) {
                                        e.checkPostion();
                                    } else {
                                        e.setAIStatus(6);
                                    }
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(12)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 3;
                        break;
                    case 6:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(12);
                                if (e.nextFrame(false)) {

                                    e.setStatusStep(1);
                                    if (e.getLogicBoxOne(MyActor.tempBox, 4) == 1) {

                                        // Enemy 6 fires actor 22 when its wind-up ends on a frame
                                        // with logic box 4.
                                        MyActor enemyAtk = new MyActor(animation, 22, true);
                                        enemyAtk.atk = e.atk;

                                        enemyAtk.setPosition(e.face, MyActor.tempBox[0], MyActor.tempBox[1]);
                                        enemyAtk.setFrame(0);
                                        enemyAtk.atkBox[4] = enemyAtk.getLogicBoxOne(enemyAtk.atkBox, 2);
                                        vActorsObj.addElement(enemyAtk);
                                    }
                                }
                                break;
                            case 1:
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                if (e.stand(8)) {

                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 2;
                        break;
                    case 7:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(16);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(17);
                                if (e.stepWait++ > 12) {
                                    {
                                        e.setStatusStep(2);
                                    }
                                }
                                break;
                            case 2:
                                e.setActionDif(18);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 3;
                        break;
                    case 10:
                        switch (e.stepStatus) {
                            case 0:
                                e.setFaceWithTarget(enemyTarget.posX);
                                e.setStatusStep(1);
                                break;
                            case 1:
                                if (!e.isInFirstFrame(8) && !e.isInLastFrame(3)) {
                                    e.walk(e.face);
                                    if (!e.isOnWalkMap() && !e.isInLastFrame(3)) {
                                        e.setLastFrame(3);
                                        e.setStatusStep(2);
                                    }
                                }
                                e.setActionDif(13);
                                e.nextFrame(true);
                                if (e.isWalkEdge(e.face) || (e.stepWait++ > 24)) {

                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                if (e.stand(18)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 2;
                        break;
                    case 11:
                        switch (e.stepStatus) {
                            case 0:
                                if (e.stand(4)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(13);
                                e.doMove(e.face, e.face, e.vX * 2, 0);
                                e.nextFrame(true);
                                e.checkPostion();
                                if (e.isWalkEdge(e.face) || (e.stepWait++ > 24)) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                if (e.stand(12)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        break;
                    case 12:
                        switch (e.stepStatus) {
                            case 0:
                                e.setFaceWithTarget(enemyTarget.posX);
                                e.setActionDif(15);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(16);
                                if (e.getLogicBoxOne(MyActor.tempBox, 4) == 1) {

                                    // Enemy 12 throws actor 21 upward with jumpVY -12; step 0 is
                                    // set again so the throw can repeat.
                                    MyActor enemyAtk = new MyActor(animation, 21, true);

                                    enemyAtk.atk = e.atk;
                                    enemyAtk.jumpVY = -12;
                                    enemyAtk.setPosition(e.face, MyActor.tempBox[0], MyActor.tempBox[1]);
                                    enemyAtk.setFrame(0);
                                    enemyAtk.atkBox[4] = enemyAtk.getLogicBoxOne(enemyAtk.atkBox, 2);
                                    e.setStatusStep(0);
                                    vActorsObj.addElement(enemyAtk);

                                }

                                if (e.nextFrame(false)) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                if (e.stepWait++ > 12) {

                                    e.setAIStatus(0);

                                }
                                break;
                        }
                        break;
                }
                break;
            // Status 16 backs off: some ids stand first, then walk away until the screen limit, an
            // edge or a random frame count. Then they patrol again if the target is beyond
            // monitorW, or attack.
            case 16:
                switch (enemyID) {
                    case 3:
                    case 9:
                        if (e.stepStatus == 0) {
                            e.setActionDif(0);
                            e.nextFrame(true);
                            if (e.stepWait++ > 24) {
                                e.setStatusStep(1);
                            }
                        }
                        break;
                    case 11:
                        if (e.stepStatus == 0) {
                            e.setActionDif(0);
                            e.nextFrame(true);
                            if (e.stepWait++ > 12) {
                                e.setStatusStep(1);
                            }
                        }
                        break;
                    default:
                        if (e.stepStatus == 0) {
                            e.setStatusStep(1);
                        }
                        break;
                }
                if (e.stepStatus == 1) {
                    e.setActionDif(1);
                    e.nextFrame(true);
                    e.walk(e.getDirOpFace());
                    // Enemies 11, 4 and 5 return with the special attack 15, the rest with 14.
                    if (e.isLimitInScreen() || (e.isWalkEdge(e.getDirOpFace()) || (e.stepWait++ > GE.getRandom(12, 16)))) {
                        if (Math.abs(enemyTarget.posX - e.posX) > e.monitorW) {
                            e.setAIStatus(0);
                        } else {
                            if ((enemyID == 11) || (enemyID == 4) || (enemyID == 5)) {
                                e.setAIStatus(15);
                            } else {
                                e.setAIStatus(14);
                            }
                        }
                    }
                }
                break;
            // Status 17 holds the enemy 60 pixels from the target on the side given by the
            // target's facing, facing the same way. It ends in status 5 when the target reaches
            // step 2, or in 6 off walkable ground.
            case 17:
                e.setActionDif(2);
                e.nextFrame(true);
                e.setOpFace(enemyTarget.face);
                e.setPosition(enemyTarget.posX + (enemyTarget.face == 2 ? -60 : 60), enemyTarget.posY + 15 - GE.getRandom(4));
                if (enemyTarget.stepStatus == 2) {
                    e.setAIStatus(5);
                }
                if (e.isOnWalkMap()) {
                    e.checkPostion();
                } else {
                    e.setAIStatus(6);
                }
                break;
            // Enemy 8 plays action 14 before returning to its previous AI; others return at once.
            case 18:
                if (enemyID == 8) {
                    e.setActionDif(14);
                    if (e.nextFrame(false)) {
                        e.setAIStatus(e.preAiStatus);
                    }
                } else {
                    e.setAIStatus(e.preAiStatus);
                }
                break;
            // Flying enemy 13 crosses the screen and, once off screen, turns after 25 frames.
            case 19:
                e.setActionDif(1);
                e.nextFrame(true);
                if (!e.isOutScreen(e.face) && !e.outWorld(e.face)) {
                    e.doMove(e.face, e.face, e.vX, 0);
                } else if (e.stepWait++ > 24) {
                    e.setOpFace(e.face);
                    e.stepWait = 0;
                }
                break;
            case 20:
                e.setActionDif(2);
                if (e.nextFrame(true)) {
                    e.setAIStatus(21);
                }
                break;
            // Landing after enemy 4's slam: the rise, the drop with checkPostion, the land, then a
            // 37-frame wait back to AI 0.
            case 44:
                switch (e.stepStatus) {
                    case 0:
                        e.setActionDif(9);
                        e.jumpVY -= 4 * e.fallG;
                        if (e.nextFrame(false)) {
                            e.setStatusStep(1);
                        }
                        break;
                    case 1:
                        e.setActionDif(10);
                        if (e.nextFrame(false)) {
                            e.checkPostion();
                            e.setStatusStep(2);
                        }
                        break;
                    case 2:
                        e.setActionDif(6);
                        if (e.nextFrame(false)) {
                            e.setStatusStep(3);
                        }
                        break;
                    case 3:
                        if (e.nextFrame(false) && e.stepWait++ > 36) {
                            e.setAIStatus(0);
                        }
                        break;
                }
                e.isAtk = e.stepStatus != 3;
                break;
            // A dash at double speed. vX is doubled and halved around walk, so odd speeds come
            // back exactly (3 becomes 6, then 3).
            case 46:
                e.setActionDif(1);
                e.nextFrame(true);
                e.vX *= 2;
                e.walk(e.face);
                e.vX /= 2;
                if (e.stepWait++ > GE.getRandom(12, 16) || e.isWalkEdge(e.face)) {
                    e.setAIStatus(14);
                }
                break;
            // A short backward retreat that then hands the enemy to status 9, where enemyLogic
            // drops loot and removes it.
            case 48:
                switch (e.stepStatus) {
                    case 0:
                        if (e.isOnWalkMap()) {
                            e.setActionDif(1);
                            e.nextFrame(true);
                            e.walk(e.getDirOpFace());
                            if ((e.stepWait++ > GE.getRandom(1, 3)) || e.isWalkEdge(e.getDirOpFace())) {
                                e.setStatusStep(1);
                                e.setOpFace(e.face);
                            }
                        } else {
                            e.setAIStatus(6);
                        }
                        break;
                    case 1:
                        e.setAIStatus(9);
                        break;
                }
                break;
            // Counter moves for bosses, entered from hurt or fall reactions. isHurted is cleared
            // first so the counter is not interrupted by the hurt check below.
            case 50:
                e.isHurted = false;
                switch (enemyID) {
                    case 4:

                        switch (e.stepStatus) {

                            case 0:
                                e.setActionDif(20);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;

                            case 1:
                                e.setActionDif(11);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(2);
                                }
                                break;

                            case 2:
                                e.setActionDif(12);
                                if (e.stepWait++ > 12) {
                                    {
                                        e.setStatusStep(3);
                                    }
                                }
                                break;

                            case 3:
                                e.setActionDif(13);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(4);
                                }
                                break;

                            case 4:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;

                        }
                        e.isAtk = e.stepStatus != 4;
                        break;

                    case 5:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(24);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setFaceWithTarget(enemyTarget.posX);
                                if (Math.abs(enemyTarget.posX - e.posX) < (e.monitorW / 2)) {
                                    e.setAIStatus(16);
                                } else {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.setActionDif(20);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                e.setActionDif(21);
                                if (e.stepWait++ > 6) {

                                    e.setStatusStep(4);
                                }
                                break;
                            case 4:
                                e.setActionDif(22);
                                e.doMove(e.face, e.face, (e.vX * 3), 0);
                                e.nextFrame(true);
                                e.checkPostion();
                                if (((e.face == 2) && (enemyTarget.posX > e.posX + Map.tileWidth))
                                        || ((e.face == 3) && (enemyTarget.posX + Map.tileWidth < e.posX))
                                        || e.isWalkEdge(e.face) || (e.stepWait++ > 18)) {

                                    e.setFaceWithTarget(enemyTarget.posX);
                                    e.setStatusStep(5);
                                }
                                break;
                            case 5:
                                e.setActionDif(23);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(6);
                                }
                                break;
                            case 6:
                                if (e.stand(12)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 6;
                        break;
                    case 6:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(16);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setAIStatus(15);
                                break;
                        }
                        break;
                    case 7:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(19);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(13);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.setActionDif(14);
                                if (e.stepWait++ > 8) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                e.setActionDif(15);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(4);
                                }
                                break;
                            case 4:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 4;
                        break;
                    case 10:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(17);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setAIStatus(15);
                                break;
                        }
                        break;
                }
                break;
            // Get-up attacks after a fall, entered from the isFallDown reactions below.
            case 52:
                e.isFallDown = false;
                switch (enemyID) {
                    case 5:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(24);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setActionDif(17);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.setActionDif(18);
                                if (e.stepWait++ > 8) {
                                    e.setStatusStep(3);
                                }
                                break;
                            case 3:
                                e.setActionDif(19);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(4);
                                }
                                break;
                            case 4:
                                if (e.stand(24)) {
                                    e.setAIStatus(0);
                                }
                                break;
                        }
                        e.isAtk = e.stepStatus != 4;
                        break;
                    case 6:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(16);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setAIStatus(14);
                                break;
                        }
                        break;
                    case 7:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(19);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setAIStatus(14);
                                break;
                        }
                        break;
                    case 10:
                        switch (e.stepStatus) {
                            case 0:
                                e.setActionDif(17);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }
                                break;
                            case 1:
                                e.setAIStatus(15);
                                break;
                        }
                        break;
                }
                break;
        }
        // Enemy 13 may leave the world; others are kept inside the world or, while the camera is
        // limited or pinned, inside the camera.
        if (enemyID != 13) {
            if (!isLimitCamera && !isStandCamera) {
                e.limitInWorld();
            } else {
                e.isLimitInCamera();
            }
        }
        // A hit this frame: bosses roll a counter (50) or stand, others stand and repatrol.
        if (e.isHurted) {
            e.isHurted = false;

            switch (enemyID) {
                case 10:
                    if (GE.getRandom(10) < 3) {
                        e.setAIStatus(50);
                    } else if (e.stand(24)) {
                        e.setAIStatus(0);
                    }
                    break;
                case 4:
                    if (GE.getRandom(10) < 4) {
                        e.setAIStatus(50);
                    } else if (e.stand(48)) {
                        e.setAIStatus(0);
                    }
                    break;
                case 5:
                    if (GE.getRandom(10) < 5) {
                        e.setAIStatus(50);
                    } else if (e.stand(36)) {
                        e.setAIStatus(0);
                    }
                    break;
                case 6:
                    if (GE.getRandom(10) < 5) {
                        e.setAIStatus(50);
                    } else if (e.stand(36)) {
                        e.setAIStatus(0);
                    }
                    break;
                case 7:
                    if (GE.getRandom(10) < 4) {
                        e.setAIStatus(50);
                    } else if (e.stand(36)) {
                        e.setAIStatus(0);
                    }
                    break;
                default:
                    if (e.stand(24)) {
                        e.setAIStatus(0);
                    }
                    break;
            }
        } else if (e.isFallDown) {
            // After a fall, some ids roll a get-up attack (52) and others stand, then patrol again
            // in AI 1. Enemy 5 below level 5 may counter with 50 instead.
            e.isFallDown = false;
            switch (enemyID) {
                case 3:
                case 9:
                    if (e.stand(32)) {
                        e.setAIStatus(1);
                    }
                    break;
                case 2:
                case 11:
                    if (e.stand(24)) {
                        e.setAIStatus(1);
                    }
                    break;
                case 6:
                    if (GE.getRandom(10) < 5) {
                        e.setAIStatus(52);
                    } else if (e.stand(36)) {
                        e.setAIStatus(1);
                    }
                    break;
                case 10:
                    if (GE.getRandom(10) < 5) {
                        e.setAIStatus(52);
                    } else if (e.stand(24)) {
                        e.setAIStatus(1);
                    }
                    break;
                case 7:
                    if (GE.getRandom(10) < 5) {
                        e.setAIStatus(52);
                    } else if (e.stand(30)) {
                        e.setAIStatus(1);
                    }
                    break;
                case 12:
                    if (e.stand(12)) {
                        e.setAIStatus(1);
                    }
                    break;
                case 5:
                    int r = GE.getRandom(10);
                    if (r < 7) {
                        if (e.lv < 5) {
                            if (r < 4) {
                                e.setAIStatus(50);
                            } else {
                                e.setAIStatus(52);
                            }
                        } else {
                            e.setAIStatus(52);
                        }
                    } else if (e.stand(24)) {
                        e.setAIStatus(1);
                    }
                    break;
            }
        }
        // Attack statuses check hits on the hero, companion and protected NPC. An enemy flagged
        // isNoAtk retreats instead.
        if ((e.aiStatus == 14) || (e.aiStatus == 15) || (e.aiStatus == 50) || (e.aiStatus == 52) || (e.aiStatus == 19)) {
            if (e.isNoAtk) {
                e.setAIStatus(48);
            } else {
                checkEnemyAtkHero(e);
            }
        }
    }

	//敌方士兵AI
	public static void enemyLzsAI() {
		// The opposing companion only acts while any enemy exists, and picks a random enemy as its
		// target on every call.
		if (enemyLzs != null && enemyLzs.status == 5 && vActorsEnemy.size() > 0) {
			// The target is drawn again each frame, so chases and hits can switch between enemies.
			MyActor target = (MyActor) vActorsEnemy.elementAt(GE.getRandom(vActorsEnemy.size()));
			byte aiStatus = enemyLzs.aiStatus;
			if (aiStatus == 0) {
				enemyLzs.setFaceWithTarget(target.posX);
				enemyLzs.setBattleTalk(5);
				// After AI 24 it chains into 27, and after 8 into 24 or 25, with talk lines set
				// through setBattleTalk.
				if (enemyLzs.preAiStatus == 24) {
					enemyLzs.setAIStatus(27);
				} else if (enemyLzs.preAiStatus == 8) {
					if (GE.getRandom(10) < 7) {
						enemyLzs.setAIStatus(24);
						if (enemyLzs.canAtk(target) && GE.getRandom(2) == 0) {
							enemyLzs.setBattleTalk(4);
							enemyLzs.setAIStatus(25);
						}
					} else {
						enemyLzs.setAIStatus(0);
					}
				} else {
					// A monitor result of 0 or less chases. A result of 1 attacks (24) at a 6 in
					// 10 chance, else chases.
					int monitor = enemyLzs.monitor(target);
					if (monitor <= 0) {
						enemyLzs.setAIStatus(13);
					} else if (monitor == 1) {
						if (GE.getRandom(10) < 6) {
							enemyLzs.setAIStatus(24);
						} else {
							enemyLzs.setBattleTalk(0);
							enemyLzs.setAIStatus(13);
						}
					}
					if (enemyLzs.preAiStatus == 22 || enemyLzs.preAiStatus == 23) {
						enemyLzs.setBattleTalk(2);
						enemyLzs.setAIStatus(16);
					}
					// A target in status 50 triggers one of 27, 28 or a back-off of 8 to 12
					// frames.
					if (target.status == 50) {
						int random = GE.getRandom(3);
						if (random == 0) {
							if (enemyLzs.preAiStatus != 27) {
								enemyLzs.setAIStatus(27);
							}
						} else if (random == 1) {
							if (enemyLzs.preAiStatus != 28) {
								enemyLzs.setAIStatus(28);
							}
						} else {
							enemyLzs.setBattleTalk(6);
							enemyLzs.needWait = (short) GE.getRandom(8, 12);
							enemyLzs.setAIStatus(16);
						}
					}
				}
			} else if (aiStatus == 13) {
				// A chase with runAfter(target, 5), facing the target once at the start.
				enemyLzs.setActionDif(1);
				enemyLzs.nextFrame(true);
				enemyLzs.setBattleTalk(1);
				if (enemyLzs.stepStatus == 0) {
					enemyLzs.setFaceWithTarget(target.posX);
					enemyLzs.setStatusStep(1);
				} else if (enemyLzs.stepStatus == 1) {
					enemyLzs.runAfter(target, 5);
				}
			} else if (aiStatus == 14) {
				// Picks one of three attacks at random.
				enemyLzs.setFaceWithTarget(target.posX);
				int random = GE.getRandom(3);
				if (random == 0) {
					enemyLzs.setAIStatus(25);
				} else if (random == 1) {
					enemyLzs.setAIStatus(22);
				} else {
					enemyLzs.setAIStatus(23);
				}
			} else if (aiStatus == 16) {
				//以双倍速度后退
				enemyLzs.setActionDif(1);
				enemyLzs.nextFrame(true);
				// vX is doubled for the backward walk and halved after.
				enemyLzs.vX *= 2;
				enemyLzs.walk(enemyLzs.getDirOpFace());
				enemyLzs.vX /= 2;
				if (enemyLzs.stepWait++ > enemyLzs.needWait
						|| enemyLzs.isWalkEdge(enemyLzs.getDirOpFace())) {
					if (GE.getRandom(2) == 0) {
						enemyLzs.setAIStatus(24);
					} else {
						enemyLzs.setBattleTalk(3);
						enemyLzs.setAIStatus(29);
					}
				}
			}
			// The attack statuses may set the black flash and check hits on the target enemy.
			if (aiStatus == 22 || aiStatus == 23 || aiStatus == 24 || aiStatus == 25) {
				//check if is superbody
				if (enemyLzs.getLogicBoxOne(MyActor.tempBox, 4) == 1) {
					enemyLzs.isBlackSuper = true;
				}
				heroLzsAtkEnemy(target, true);
			}
		}
	}

	/**
	 * Steps the opposing companion and every enemy near the screen, counts enemies around the hero
	 * and companion, and removes dead enemies with experience.
	 */
	public static void enemyLogic() {
		if (hero == null) return;
		// With tj 3 active or the hero's stop flag set, no enemy AI runs; enemies at 0 HP are
		// still put into status 2 so they can die.
		boolean isStopAI = (hero.isDoTj && hero.curDoTj == 3)||hero.isStopAILogic;
		// While any superbody flash is pending, enemy logic is skipped for the whole frame.
		if (hero.isBlackSuper) return;
		hero.curCirEnemyNum = 0;
		if (heroLzs != null) {
			heroLzs.curCirEnemyNum = 0;
			heroLzs.vAroundEnemies.removeAllElements();
			heroLzs.vAroundEnemies.trimToSize();
			if (heroLzs.isBlackSuper) return;
		}
		if(enemyLzs != null) {
			// A paused opposing companion does not think. At 0 HP it is set to status 2 unless
			// already in 7, 5 or 2.
			if(!isStopAI && !enemyLzs.isPause){
				enemyLzs.lzsLogic();
				enemyLzsAI();
	        } else if (enemyLzs.hp <= 0
						&& (enemyLzs.aiStatus != 7
							&& enemyLzs.aiStatus != 5
							&& enemyLzs.aiStatus != 2)) {
					enemyLzs.setAIStatus(2);
			}
			// curCirEnemyNum counts foes inside the hero's cirRange rectangle, excluding those in
			// AI 21 or 9.
			if (hero != null
					&& enemyLzs.aiStatus != 21
							&& enemyLzs.aiStatus != 9
								&& GE.dotInRect(enemyLzs.posX, enemyLzs.posY,
									hero.posX - hero.cirRangeW / 2,
										hero.posY + Map.tileHeight - hero.cirRangeH,
											hero.cirRangeW, hero.cirRangeH)){
				hero.curCirEnemyNum++;
			}
		}
		Enemy enemy = null;
		for (int i = 0; i < vActorsEnemy.size(); i++) {
			enemy = (Enemy) vActorsEnemy.elementAt(i);
			if (enemy != null && !enemy.isPause) {

				// Only enemies inside the half-screen margin think; far ones stay frozen.
				if (GE.dotInRect(enemy.posX, enemy.posY, Map.cameraL
						- checkWidth, Map.cameraT
						- checkHeight, GE.gViewWidth + checkWidth * 2,
						GE.gViewHeight + checkHeight * 2)) {
					if (!isStopAI) {
						enemy.enemyLogic();
						enemyAI(enemy);
					} else if(enemy.hp<=0 && (enemy.aiStatus != 7
							&& enemy.aiStatus != 5
								&& enemy.aiStatus != 2)) {
						enemy.setAIStatus(2);
					}
					if(hero != null && enemy.aiStatus != 21
							&& enemy.aiStatus != 9
								&& enemy.aiStatus != 30
									&& GE.dotInRect(enemy.posX, enemy.posY,
										hero.posX - hero.cirRangeW / 2, hero.posY + Map.tileHeight - hero.cirRangeH,
											hero.cirRangeW, hero.cirRangeH)) {
						hero.curCirEnemyNum++;
					}
					if (hero != null && heroLzs != null && hero.isLzsAppear &&
							(enemy.aiStatus != 21
								&& enemy.aiStatus != 9
									&& enemy.aiStatus != 30)
										&&!enemy.isOutScreen(enemy.face)) {
						heroLzs.vAroundEnemies.addElement(enemy);
						if(GE.dotInRect(enemy.posX, enemy.posY,
								heroLzs.posX - heroLzs.cirRangeW / 2,
									heroLzs.posY + Map.tileHeight - heroLzs.cirRangeH,
										heroLzs.cirRangeW, heroLzs.cirRangeH)){
							heroLzs.curCirEnemyNum++;
						}
					}
				}
				// AI 9 drops loot once on its first frame (not on main missions), then after 9
				// more frames moves to 21.
				if(enemy.aiStatus == 9){
					if(enemy.stepStatus==0){
						if(!isMainMission()){
							//item
			        		dropItem(enemy.lv, enemy.posX, enemy.posY);
			        	}
						enemy.setStatusStep(1);
			        }
					if(enemy.stepWait++>8){
						enemy.setAIStatus(21);
			        }
				}else if (enemy.aiStatus == 21
						|| enemy.posX < 0|| enemy.posY < 0) {
					// AI 21, or a negative position, removes the enemy. The hero gets
					// expData[2][lv - 1] only when not controlling the companion, and a shown
					// companion gets the same amount.
					if(hero != null && Scene.expData != null && enemy.lv-1<expData[2].length && !hero.canControlLzs){
		    			hero.addExp(expData[2][enemy.lv-1]);
		    			hero.killEnemyCnt++;
		    		}
					if(heroLzs != null && hero.isLzsAppear && Scene.expData != null && enemy.lv-1<expData[2].length){
						heroLzs.addExp(expData[2][enemy.lv-1]);
		    		}
					// Any removed enemy clears the boss flash, not only bosses.
					Scene.isBossDie = false;
					hero.updateCrusade(enemy.getActorID());
					vActorsEnemy.removeElementAt(i);
					i--;
				} else if (enemy.aiStatus == 30) {
					// AI 30 removes the enemy without experience or crusade credit.
					vActorsEnemy.removeElementAt(i);
					i--;
				}		
			}
		} // end for
	}

	/**
	 * A main mission is no accepted mission or one flagged 1 in missionFlgList; dropItem is
	 * skipped then.
	 */
	public static boolean isMainMission() {
		return (acceptMissionID == -1 || missionFlgList[acceptMissionID] == 1);
	}
	/**
	 * Runs NPC talk, the companion, key hints, tj 2, hero control and hits. While the companion is
	 * controlled, the hero is placed on it and the rest is skipped.
	 */
	public static void heroLogic() {

		if (hero == null)
			return;

		//命令的处理
		if (!isDoTrigger) {
			//查找事件
			if (vActorsNpc != null && vActorsNpc.size() > 0) {
				// isFind records whether the hero is next to the mission NPC this frame; when not,
				// the auto-talk latch is reset below.
				MyActor npc = null;
				boolean isFind = false;
				for (int i = 0; i < vActorsNpc.size(); i++) {
					npc = (MyActor) vActorsNpc.elementAt(i);
					if (curMissionNpc != npc.getActorID()
							&& GE.dotInRect(
								npc.posX,
								npc.posY,
								Map.cameraL,
								Map.cameraT,
								GE.gViewWidth,
								GE.gViewHeight)) {
						// Other NPCs on screen show emotion 7 when needWait++ % 30 is 0, so once
						// every 30 calls and on the first.
						if (npc.showEmoTime <= 0) {
							if (npc.needWait++ % 30 == 0) {
								npc.setEmo(7, 20);
							}
						}
					}
					// The hero must be inside the 3-by-3 tiles around the NPC.
					if (GE.dotInRect(
							hero.posX,
							hero.posY,
							(npc.posX / Map.tileWidth - 1) * Map.tileWidth,
							(npc.posY / Map.tileHeight - 1) * Map.tileHeight,
							3 * Map.tileWidth,
							3 * Map.tileHeight)) {
						// The mission NPC talks on its own once per approach; isNearMissionNPC
						// latches until the hero walks away.
						if (curMissionNpc == npc.getActorID()) {
							isFind = true;
							if (!isNearMissionNPC) {
								mCanvas.setShowText(
										npcData[npc.npcID][1],
										new String[] {
											getNpcTalk(npc.npcID)
										},
										npcNameList[npc.npcID]);
								isNearMissionNPC = true;
								npc.setFaceWithTarget(hero.posX);
							}
							break;
						} else if (MainCanvas.isPressedOk) {
							if (hero.checkTalk(npc) && !MainCanvas.isShowTxt) {
								mCanvas.setShowText(
										npcData[npc.npcID][1],
										new String[] {
											getNpcTalk(npc.npcID)
										},
										npcNameList[npc.npcID]);
								npc.setFaceWithTarget(hero.posX);
								return;
							}
						}
					}
				}
				// Leaving the mission NPC resets the latch so it talks again on return.
				if (!isFind) {
					isNearMissionNPC = false;
				}
			}

			// Brings the fight HUD back after a talk hid it.
			if (!MainCanvas.isShowTxt && isPreShowFightUI && !isShowFightUI) {
				switchGameUI(true);
			}
		}

		// The companion acts only when shown, with no tip or text up and not paused.
		if(heroLzs != null && hero.isLzsAppear && !MainCanvas.isShowTip
				&&!MainCanvas.isShowTxt && !heroLzs.isPause) {
			if (Hero.canControlLzs) {
				if (MainCanvas.commandKey == -1
						|| canControlKey == KEY_CONTROL_ALL
						|| canControlKey == MainCanvas.commandKey){
					heroLzs.controlLzs();
				}
			} else {
				heroLzs.heroLzsAI(hero);
			}
			heroLzs.lzsLogic();
			// The companion's attack statuses may set the black flash and check hits on enemies; a
			// controlled companion can also break props.
			if (heroLzs.aiStatus == 22
					|| heroLzs.aiStatus == 23 
					|| heroLzs.aiStatus == 24
					|| heroLzs.aiStatus == 37
					|| heroLzs.aiStatus == 25
					|| heroLzs.aiStatus == 42
					|| heroLzs.aiStatus == 43) {
				//check if is superbody
	    		if (heroLzs.getLogicBoxOne(MyActor.tempBox, 4) == 1) {
	    			heroLzs.isBlackSuper = true;
	    		}
	    		checkHeroLzsAtkEnemy();
				if (Hero.canControlLzs) {
					checkHeroOpenItem(heroLzs);
				}
			}
			// While controlled, the hero copies the companion's position and facing and skips its
			// own logic.
			if (Hero.canControlLzs) {
				hero.setFace(heroLzs.face);
				hero.setPosition(heroLzs.posX, heroLzs.posY);
				return;
			}
		}
		// The opposing companion's superbody pauses the hero for the frame.
		if(enemyLzs!=null && enemyLzs.isBlackSuper) return;
		//check startKey
		if(isShowFightUI && vControlKeys != null && vControlKeys.size()>0){
			short[] keyArray = null;
			short[] keyArray2 = null;
			for(int i=0; i<vControlKeys.size(); i++){
				keyArray = (short[]) vControlKeys.elementAt(i);
				// An inactive tile hint activates when the hero is on its tile or the row above.
				// Older entries in the list that point to another tile are then dropped.
				if(keyArray.length>5 && keyArray[4] == 0){
					if(hero.posX / Map.tileWidth == keyArray[5]
							&&(hero.posY / Map.tileHeight == keyArray[6]
							|| hero.posY / Map.tileHeight == keyArray[6]-1)){
						keyArray[4] = 1;
						// Each removal shifts the later entries, so j and i step back together.
						for(int j=0; j<i; j++){
							keyArray2 = (short[]) vControlKeys.elementAt(j);
							if(keyArray2.length>5 && (keyArray2[5] != keyArray[5]
									||keyArray2[6] != keyArray[6])){
	                             vControlKeys.removeElementAt(j);
	                             j--;
	                             i--;
							}
						 }
						break;
					}
				}else if(keyArray[4] != 0){
					// An active hint with a count of 0 or more loses one per matching key press
					// and goes at 0. Every active hint also loses lifetime each frame and goes
					// below 0.
					if(keyArray[0] == MainCanvas.commandKey && keyArray[1]>=0 ){
						keyArray[1]--;
						if(keyArray[1]<=0){
							vControlKeys.removeElementAt(i);
							i--;
							continue;
						}
					}
					if(keyArray[2]--<0){
						vControlKeys.removeElementAt(i);
						i--;
					}
				}
			}
		}
		if (!hero.isPause) {
			// tj 2 hits every enemy near the screen five times at three times normal damage, then
			// ends. Flying enemy 13 just falls.
			if (hero.isDoTj && hero.curDoTj == 2) {
				if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
					MyActor enemy = null;
					for (int i = 0; i < vActorsEnemy.size(); i++) {
						enemy = (MyActor) vActorsEnemy.elementAt(i);
						if (GE.dotInRect(
								enemy.posX,
								enemy.posY,
								Map.cameraL - actorCheckWidth,
								Map.cameraT - actorCheckHeight,
								GE.gViewWidth + actorCheckWidth * 2,
								GE.gViewHeight + actorCheckHeight * 2)) {
							if (enemy.getActorID() == 13) {
								enemy.setAIStatus(20);
							} else if (enemy.isOnWalkMap()) {
								enemy.setAIStatus(10);
								for (int j = 0; j < 5; j++) {
									// Each hit does (curCht * lv + max(1, (atk + 15 - def) * r /
									// 100)) * 3, with r from GE.getRandom(80, 110). With curCht 2,
									// lv 3, atk 40, def 25 and r 100: (6 + 30) * 3 = 108, five
									// times.
									enemy.updateHP(
										-(curCht * enemy.lv
											+ Math.max(
												1,
												(hero.atk + 15 - enemy.def)
													* GE.getRandom(80, 110) / 100)) * 3);
									hero.updateMissionHp(enemy);
								}
							}
						}
					}
				}
				hero.isDoTj = false;
			}

			// Hero input obeys canControlKey like the companion's.
			if (MainCanvas.commandKey == -1
					|| canControlKey == KEY_CONTROL_ALL
					|| canControlKey == MainCanvas.commandKey) {
				hero.controlHero();
			}
			// actionDelay pauses the hero's own logic for a frame or so after a hit.
			if (hero.isActionDelay) {
				hero.actionDelay--;
				if (hero.actionDelay < 0) {
					hero.isActionDelay = false;
				}
			}
			if (!hero.isActionDelay) {
				hero.heroLogic();
			}

			// Walking onto a new tile outside a trigger starts trigger type 2 with {map, tile x,
			// tile y, held direction or -1}.
			if (!isDoTrigger && hero.status == 1) {
				if (hero.preTX != hero.posX / Map.tileWidth
						|| hero.preTY != hero.posY / Map.tileHeight) {
					hero.preTX = (short) (hero.posX / Map.tileWidth);
					hero.preTY = (short) (hero.posY / Map.tileHeight);
					int dir = -1;
					if (MainCanvas.isPressedUp) {
						dir = DIR_UP;
					} else if (MainCanvas.isPressedDown) {
						dir = DIR_DOWN;
					} else if (MainCanvas.isPressedLeft) {
						dir = DIR_LEFT;
					} else if (MainCanvas.isPressedRight) {
						dir = DIR_RIGHT;
					}

					// Only on a tile change, so standing still does not start triggers again.
					startTrigger(
						2,
						new int[] { curMap, hero.preTX, hero.preTY, dir },
						0);
				}
			} else if (hero.status == HERO_STATUS_跳打技
					|| hero.status == HERO_STATUS_普通技_近身技
					|| hero.status == HERO_STATUS_必杀
					|| hero.status == HERO_STATUS_升级动作
					|| hero.status == 1
					&& hero.isDoTj
					&& hero.curDoTj == 0
					|| hero.getActionID()==6
					) {
				// Attack statuses shake the camera on kick action 28 frame 6, may set the
				// superbody flash, and check hits on enemies and props.
				if (!isShakeCamera && hero.getActionID() == 28 
						&& hero.isInLastFrame(6)) {
					setCameraShake(10);
				}

				//check if is superbody
	    		if (hero.getLogicBoxOne(MyActor.tempBox, 4) == 1) {
	    			hero.isBlackSuper = true;
	    		}

				checkHeroAtkEnemy();
				checkHeroOpenItem(hero);
			}
			// Any status other than the two combo skills ends a pending hit delay.
			if (hero.status != HERO_STATUS_跳打技
					&& hero.status != HERO_STATUS_普通技_近身技) {
				hero.isActionDelay = false;
			}
		}

	}

	/**
	 * A hit on an idle prop sets it to status 5, which starts its break logic; a box (id 42) takes
	 * the hitter's facing so it flies forward.
	 */
	public static void checkHeroOpenItem(MyActor lzsOrHero) {
		if (vActorListItem != null && vActorListItem.size() > 0) {
			MyActor item = null;
			for (int i = 0; i < vActorListItem.size(); i++) {
				item = (MyActor) vActorListItem.elementAt(i);
				if(item.status != 0) continue;
				if(lzsOrHero.atkBox[4]==1
						&& item.colBox[4]==1
						&& GE.rectOverRect(lzsOrHero.atkBox, item.colBox)){
    				if(item.getActorID() == 42){
    					item.setFace(lzsOrHero.face);
    				}
    				item.setStatus(5);
				}
			}
		}
	}

	/**
	 * The opposing companion can be hit except during its AI 25; enemies only within the two-tile
	 * margin.
	 */
	public static void checkHeroAtkEnemy() {

		if(enemyLzs != null && enemyLzs.aiStatus != 25){
			heroAtkEnemy(enemyLzs);
		}
		if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
			Enemy enemy = null;
			for (int i = 0; i < vActorsEnemy.size(); i++) {
	           
				enemy = (Enemy) vActorsEnemy.elementAt(i);
				if (GE.dotInRect(
						enemy.posX,
						enemy.posY,
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckHeight,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckHeight * 2)) {
					heroAtkEnemy(enemy);
				}
			}
		}
	}

    /**
     * Same range check as the hero, using the companion's own attack box.
     */
    public static void checkHeroLzsAtkEnemy() {
        if (vActorsEnemy == null || vActorsEnemy.size() <= 0) {
            return;
        }
        MyActor enemy = null;
        for (int i = 0; i < vActorsEnemy.size(); i++) {
            enemy = (MyActor) vActorsEnemy.elementAt(i);
            if (!GE.dotInRect(enemy.posX, enemy.posY, Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckHeight, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckHeight * 2)) {
                continue;
            }
            heroLzsAtkEnemy(enemy, false);
        }
    }

    /**
     * Resolves one hero hit on an enemy and returns whether the boxes overlapped. The enemy
     * reacts, and when its status changed the combo counts and damage applies.
     */
    public static boolean heroAtkEnemy(Enemy en) {
        int enemyID = en.getActorID();

        boolean isHit = false;
        // Bosses ignore hits once the combo exceeds 5 + 2 * lv: at level 3, after 11 hits.
        if (isBoss(enemyID) && hero.continueAtkNum > (5 + 2 * en.lv)) {//连击一定的数量后BOSS不受攻击
            return isHit;
        }
        // A boss attacking without superbody blocks most hits. At 80% HP or more, 4 of 5 rolls
        // block; at 50% or more, half do.
        if (isBoss(enemyID) && en.isAtk && en.superBox[4] == 0) {//对于BOSS在攻击的时间，防止无效攻击
            if (en.hp >= 4 * en.hpMax / 5 && GE.getRandom(5) != 4) {
                return isHit;
            } else if (en.hp >= en.hpMax / 2 && GE.getRandom(2) == 1) {
                return isHit;
            }
        }
        // Both boxes must be active and the enemy alive.
        if (hero.atkBox[4] != 1 || en.colBox[4] != 1 || en.hp <= 0) {
            return isHit;
        }
        if (GE.rectOverRect(hero.atkBox, en.colBox)) {
            isHit = true;
            int preAiStatus = en.aiStatus;
            en.setFaceWithTarget(hero.posX);
            if (enemyID == 13) {
                en.setAIStatus(20);
            } else {//普通怪物受到打击
                // The hit spark sits 12 pixels to the side the enemy faces and 32 pixels up; it is
                // only restarted when not already playing.
                if (actors != null && actors[25] != null && !actors[25].isAlive) {//显示攻击命中效果
                    actors[25].setPosition(en.face == 2 ? en.posX - 12 : en.posX + 12, en.posY - 32);

                    if (hero.getActionID() == 28) {
                        actors[25].setActionDif(0);
                        actors[25].setFrame(0);
                    } else {
                        actors[25].setActionDif(GE.getRandom(2) == 0 ? 0 : 1);
                        actors[25].setFrame(0);
                    }
                    actors[25].isAlive = true;
                }

                // Kicks and the last frames of jump or special attacks launch the enemy (AI 10).
                // Other hits stagger it (AI 2) or, with action 6, set AI 41. Dead or already
                // floored enemies go to 5.
                if (hero.getActionID() != 28 && hero.getActionID() != 13
                        && !(hero.status == HERO_STATUS_跳打技 && hero.isInLastFrame(6))
                        && !(hero.status == HERO_STATUS_必杀 && hero.isInLastFrame(6))) {
                    if (en.hp > 0
                            && (hero.getActionID() != 27 || enemyID == 7 || hero.isInFirstFrame(1))
                            && !(hero.status == HERO_STATUS_普通技_近身技 && hero.atkType == 1)
                            && en.aiStatus != 5 && en.aiStatus != 6) {
                        if (hero.getActionID() == 6) {
                            if (en.aiStatus != 41) {
                                en.setAIStatus(41);
                            }
                        } else if (en.aiStatus != 7 && en.aiStatus != 5) {
                            en.setAIStatus(2);
                            en.showBHitEff(1, true);
                        }
                    } else {
                        en.setAIStatus(5);
                    }
                } else if (en.aiStatus != 10) {
                    en.hitVY = 0;
                    en.setAIStatus(10);
                }
            }
            // A changed AI status, or a repeat stagger from status 2, counts as a hit for the
            // combo and damage.
            if (en.aiStatus != en.preAiStatus || en.preAiStatus == 2) {//受到击打
                hero.continueAtkNum++;
                if (hero.continueAtkNum >= hero.maxContinueAtkNum) {//连击
                    hero.maxContinueAtkNum = hero.continueAtkNum;
                }
                hero.continueAtkTime = 0;
                int atk = hero.atk;

                // Walking attacks deal half damage after curCht 1.
                if (hero.status == 1 && curCht > 1) {//难度增加攻击减半
                    atk /= 2;
                }
                if (hero.status == HERO_STATUS_普通技_近身技) {
                    if (hero.atkType == 0) {
                        atk += 15;
                    } else {
                        atk += 20;
                    }
                } else if (hero.status == HERO_STATUS_跳打技) {
                    atk += 10;
                } else if (hero.status == HERO_STATUS_太极密宗) {
                    atk += 20;
                }

                // The kick's last frame adds thump.
                if (hero.getActionID() == 28 && hero.isInLastFrame(7)) {//踢最后一帧增加攻击
                    atk += hero.thump;
                }

                // Example: curCht 2, lv 4, atk 50, def 30 and r 100 give 8 + 20 = 28; the max
                // keeps the second part at 1 or more.
                int hurt = curCht * en.lv + Math.max(1, (atk - en.def) * GE.getRandom(80, 110) / 100);
                // During a hit delay only the combo and mission HP update; damage and the critical
                // roll are skipped.
                if (!hero.isActionDelay) {
                    if (hero.isUsingItem(ITEM_即用_斧子)) { //如果在此状态造成双倍
                        hurt *= 2;
                        hero.startUsingItem(4);
                    } else if (hero.crtclAtkRatio > 0 && GE.getRandom(100) >= 100 - hero.crtclAtkRatio) { //暴击
                        hurt *= 2;
                        isCrtclAtk = true;
                    }
                    en.updateHP(-hurt);//扣除HP
                    // The damage goes into the first free slot of hurts, a slot whose value is 0.
                    for (int j = 0; j < en.hurts.length; j++) {
                        if (en.hurts[j][0] == 0) {
                            en.hurts[j][0] = hurt;
                            en.hurts[j][1] = 0;
                            en.hurts[j][2] = 0;
                            break;
                        }
                    }
                }
                hero.updateMissionHp(en);
                if (en.hp == 0) {//怪物死亡
                    en.deadByWho = 0;
                    if (isBoss(enemyID)) {//击败boss
                        isBossDie = true;
                    }
                }
                // A combo skill whose frame has logic box 6 starts a one-frame delay on its first
                // hit.
                if ((hero.status == HERO_STATUS_普通技_近身技 || hero.status == HERO_STATUS_跳打技)
                        && hero.getLogicBoxOne(MyActor.tempBox, 6) == 1) {
                    if (!hero.isActionDelay) {
                        hero.actionDelay = 1;
                        hero.isActionDelay = true;
                    }
                } else {
                    hero.isActionDelay = false;
                }
            }
            // Enemy 1, after more than 4 hits, turns toward the screen centre and may enter AI 49.
            if (enemyID == 1 && en.hitCount++ > 4) {
                if (en.posX < Map.cameraL + GE.gViewWidth / 2) {
                    en.setFace(3);
                } else {
                    en.setFace(2);
                }
                if (GE.getRandom(10) <= 4) {
                    en.setAIStatus(49);
                }
                en.hitCount = 0;
            }
            // Under tj 3, enemies keep the AI status they had before the hit.
            if (hero.isDoTj && hero.curDoTj == 3) { //恢复受击前的AI状态
                en.setAIStatus(preAiStatus);
            }
        }
        return isHit;
    }

    /**
     * Resolves one companion hit; isEnemyLzs picks the opposing companion as the attacker. Damage
     * applies only when the target's AI status changed.
     */
    public static void heroLzsAtkEnemy(MyActor en, boolean isEnemyLzs) {
        int enemyID = en.getActorID();
        ActorLzs curLzs = isEnemyLzs ? enemyLzs : heroLzs;
        if (curLzs.atkBox[4] != 1 || en.colBox[4] != 1) {
            return;
        }
        if (GE.rectOverRect(curLzs.atkBox, en.colBox)) {
            int preAiStatus = en.aiStatus;
            en.setFaceWithTarget(curLzs.posX);
            if (enemyID == 13) {
                en.setAIStatus(20);
            } else if (enemyID == 8 && en.aiStatus == 13) {
                en.setAIStatus(18);
            } else if (curLzs.aiStatus == 23 || curLzs.aiStatus == 24) {//龙之灵攻击敌人
                if (enemyID == 7) {
                    en.setAIStatus(2);
                } else {
                    en.setAIStatus(5);
                }
            } else {//普通龙之灵攻击
                // On frame 3 of a normal attack, enemies are launched with hitVY 15 (7 staggers
                // instead) and put at step 2.
                if (curLzs.isInLastFrame(3)) {
                    if (enemyID == 7) {
                        en.setAIStatus(2);
                    } else {
                        en.setAIStatus(10);
                        en.hitVY = 15;
                    }
                    en.setStatusStep(2);
                } else if (en.aiStatus != 7 && en.aiStatus != 5) {
                    en.setAIStatus(2);
                }
            }
            // Attack bonuses: AI 22 +20, 23 +25, 24 or 37 +15, 25 +50, and thump on frame 8.
            if (en.aiStatus != en.preAiStatus) {//受到攻击
                int atk = curLzs.atk;
                if (curLzs.aiStatus == 22) {
                    atk += 20;
                } else if (curLzs.aiStatus == 23) {
                    atk += 25;
                } else if (curLzs.aiStatus == 24 || curLzs.aiStatus == 37) {
                    atk += 15;
                } else if (curLzs.aiStatus == 25) {
                    atk += 50;
                }

                if (curLzs.isInLastFrame(8)) {
                    atk += curLzs.thump;
                }

                // Same formula as the hero with r from GE.getRandom(90, 110); catkScale is the
                // percent chance of double damage.
                int hurt = curCht * en.lv + Math.max(1, (atk - en.def) * GE.getRandom(90, 110) / 100);
                if (curLzs.catkScale > 0 && GE.getRandom(100) >= 100 - curLzs.catkScale) { //暴击
                    hurt *= 2;
                }
                en.updateHP(-hurt);
                for (int j = 0; j < en.hurts.length; j++) {
                    if (en.hurts[j][0] == 0) {
                        en.hurts[j][0] = hurt;
                        en.hurts[j][1] = 0;
                        en.hurts[j][2] = 0;
                        break;
                    }
                }
                if (en.hp == 0) {//怪物死亡
                    // deadByWho 1 records that the companion made the kill.
                    en.deadByWho = 1;
                    if (enemyID == 4 || enemyID == 7
                            || enemyID == 10 || enemyID == 6 || enemyID == 5) {//击败boss
                        isBossDie = true;
                    }
                }
                hero.updateMissionHp(en);
            }
            if (hero.isDoTj && hero.curDoTj == 3) { //恢复受击前的AI状态
                en.setAIStatus(preAiStatus);
            }
        }
    }

    /**
     * Checks an enemy or projectile against the hero, the shown companion and the protected NPC,
     * in that order, applying damage to each one it overlaps.
     */
    public static void checkEnemyAtkHero(MyActor en) {
        int enemyID = en.getActorID();
        if (hero == null) {
            return;
        }
        // The hero cannot be hurt while controlling the companion, in tj 1 or -5, under the
        // ITEM_即用_大将军灵符 effect, in action 16 or during the special attack.
        if (!Hero.canControlLzs && !(hero.isDoTj && (hero.curDoTj == 1 || hero.curDoTj == -5)) && !hero.isUsingItem(ITEM_即用_大将军灵符)
                && hero.getActionID() != 16 && hero.status != HERO_STATUS_必杀) {
            if (en.atkBox[4] == 1 && hero.colBox[4] == 1) {
                if (GE.rectOverRect(en.atkBox, hero.colBox)) {
                    boolean isHit = true;
                    // Projectiles 20, 21 and 22 turn the hero against their direction; others make
                    // the hero face the attacker.
                    if (enemyID != 20 && enemyID != 22 && enemyID != 21) {
                        hero.setFaceWithTarget(en.posX);
                    } else {
                        hero.setOpFace(en.face);
                    }
                    if (enemyID != 1 && enemyID != 4
                            && en.getLogicBoxOne(en.atkBox, 5) != 1) {
                        // A hero already staggered counts hits. Every fourth hit resets the count
                        // and knocks him down at a quarter HP or less: with hpMax 200, at 50 or
                        // below.
                        if (hero.status == HERO_STATUS_受创) {
                            hero.hitCount++;
                            if (hero.hitCount > 3) {
                                hero.hitCount = 0;
                                hero.setStatus(hero.hp <= hero.hpMax / 4 ? HERO_STATUS_倒地 : HERO_STATUS_受创);
                            }
                        } else {
                            hero.hitCount = 0;
                            hero.setStatus(HERO_STATUS_受创);
                        }
                    } else if (enemyID == 4) {
                        hero.isBeatFly = true;
                        hero.setStatus(HERO_STATUS_倒地);
                    } else if (enemyID == 1 && en.aiStatus == 24) {
                        hero.setStatus(HERO_STATUS_倒地);
                    }
                    if (isHit) {
                        // Example: curCht 1, enemy lv 5, atk 30, hero def 10, r 100: 5 + 20 = 25
                        // damage.
                        int hurtHp = curCht * en.lv + Math.max(1, (en.atk - hero.def) * GE.getRandom(90, 110) / 100);

                        hero.updateHP(-hurtHp);
                        hero.updateMissionHp(hero);
                    }
                }
            }
        }

        // The companion ignores hits during AI 35, 25, 42 and 47.
        if (heroLzs != null && hero.isLzsAppear && heroLzs.aiStatus != 35 && heroLzs.aiStatus != 25
                && heroLzs.aiStatus != 42 && heroLzs.aiStatus != 47
                && en.atkBox[4] == 1 && heroLzs.colBox[4] == 1) {
            if (GE.rectOverRect(en.atkBox, heroLzs.colBox)) {
                if (enemyID != 20 && enemyID != 21 && enemyID != 22) {
                    heroLzs.setFaceWithTarget(en.posX);
                } else {
                    heroLzs.setOpFace(en.face);
                }
                // Hits while already staggered deal no damage; every fourth knocks it into AI 5.
                if (heroLzs.aiStatus == 2) {
                    heroLzs.hitCount++;//连续攻击
                    if (heroLzs.hitCount > 3) {
                        heroLzs.hitCount = 0;
                        heroLzs.setAIStatus(5);
                    }
                } else {
                    heroLzs.hitCount = 0;
                    heroLzs.setAIStatus(2);
                    int hurt = curCht * en.lv + Math.max(1, (en.atk - heroLzs.def) * GE.getRandom(90, 110) / 100);
                    heroLzs.updateHP(-hurt);
                    hero.updateMissionHp(heroLzs);

                    if (heroLzs.hp <= 0 && Hero.canControlLzs) {//龙之灵死
                    }

                }
                if (heroLzs.aiStatus == 22 && heroLzs.isInLastFrame(4)) {
                    heroLzs.setAIStatus(22);
                }
            }
        }
        // The protected NPC has no immunity; every overlapping frame costs HP and sets its hurt
        // status.
        if (protectNpc != null && en.atkBox[4] == 1 && protectNpc.colBox[4] == 1) {
            if (GE.rectOverRect(en.atkBox, protectNpc.colBox)) {
                if (enemyID != 20 && enemyID != 21 && enemyID != 22) {
                    protectNpc.setFaceWithTarget(en.posX);
                } else {
                    protectNpc.setOpFace(en.face);
                }
                protectNpc.setStatus(5);
                protectNpc.setAIStatus(2);
                int hurtAllyHp = curCht * en.lv + Math.max(1, (en.atk - protectNpc.def) * GE.getRandom(90, 110) / 100);
                protectNpc.updateHP(-hurtAllyHp);//扣HP
            }
        }
    }

    /**
     * Steps the objects: projectiles 20 and 22 fly straight, 21 arcs, and anything else loops its
     * action actionLoop times.
     */
    public static void gameActorLogic() {
        MyActor actor = null;
        for (int i = 0; i < vActorsObj.size(); i++) {
            actor = (MyActor) vActorsObj.elementAt(i);
            int actorID = actor.getActorID();

            // Projectiles move gViewWidth / 16 per frame. atkBox x is shifted by the same step
            // before the hit check, and they are dropped outside the margin.
            if (actorID == 20) {
                actor.setActionDif(0);
                actor.nextFrame(true);
                actor.doMove(actor.face, actor.face, GE.gViewWidth / 16, 0);
                actor.atkBox[0] += actor.face == 2 ? -(GE.gViewWidth / 16) : GE.gViewWidth / 16;
                if (!GE.dotInRect(actor.posX, actor.posY, Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckHeight, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckHeight * 2)) {
                    vActorsObj.removeElementAt(i--);
                    continue;
                }
                checkEnemyAtkHero(actor);
            } else if (actorID == 21) {
                // Actor 21: step 0 rises with jumpVY growing by fallG, step 1 moves fast for 4
                // frames, step 2 falls to ground, step 3 rests for 19 frames, step 4 removes it.
                if (actor.stepStatus == 0) {
                    actor.setActionDif(0);
                    actor.doMove(actor.face, actor.face, actor.vX * 2, actor.jumpVY);
                    actor.jumpVY += actor.fallG;
                    if (actor.nextFrame(false)) {
                        actor.stepStatus = 1;
                    }
                } else if (actor.stepStatus == 1) {
                    actor.setActionDif(1);
                    actor.doMove(actor.face, actor.face, 3 * actor.vX, 0);
                    actor.nextFrame(true);
                    if (actor.stepWait++ > 3) {
                        actor.stepStatus = 2;
                    }
                } else if (actor.stepStatus == 2) {
                    actor.setActionDif(2);
                    actor.doMove(actor.face, actor.face, actor.vX, -actor.jumpVY);
                    actor.jumpVY -= actor.fallG;
                    actor.nextFrame(true);
                    if (actor.isOnWalkMap()) {
                        actor.stepStatus = 3;
                    }
                } else if (actor.stepStatus == 3) {
                    actor.checkPostion();
                    actor.setActionDif(3);
                    if (actor.stepWait++ > 18) {
                        actor.stepStatus = 4;
                    }
                } else if (actor.stepStatus == 4) {//remove
                    vActorsObj.removeElementAt(i);
                    i--;
                    continue;
                }
                actor.atkBox[0] += actor.face == 2 ? -(GE.gViewWidth / 12) : GE.gViewWidth / 12;
                checkEnemyAtkHero(actor);
            } else if (actorID == 22) {
                actor.setActionDif(0);
                actor.nextFrame(true);
                actor.doMove(actor.face, actor.face, GE.gViewWidth / 16, 0);
                actor.atkBox[0] += actor.face == 2 ? -(GE.gViewWidth / 16) : GE.gViewWidth / 16;
                if (!GE.dotInRect(actor.posX, actor.posY, Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckHeight, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckHeight * 2)) {
                    vActorsObj.removeElementAt(i--);
                    continue;
                }
                checkEnemyAtkHero(actor);
            } else {
                // Each finished cycle costs one loop; a count of 0 or less removes the object.
                if (actor.nextFrame(true)) {
                    actor.actionLoop--;
                }
                if (actor.actionLoop <= 0) {
                    vActorsObj.removeElementAt(i--);
                    continue;
                }
            }
        }
    }

    /**
     * Same test as condition 0 in onCondition, applied to every pair; any pair that fails makes
     * the mission unavailable. Out-of-range ids return false.
     */
    public static boolean isMissionCanDo(int missionID) {
        if (missionID >= 0 && missionID < missionConditionData.length) {
            int i, triggerID;
            short[] missionConditionSetData = missionConditionData[missionID];
            for (i = 0; i < missionConditionSetData.length / 2; i++) {
                triggerID = missionConditionSetData[i * 2];//触发事件ID
                // Example pair (12, 0) needs trigger 12 never done; (12, 2) passes once trigger 12
                // was done at all.
                if ((ScriptsManager.vTriggerDoneTime[triggerID] <= 0 || missionConditionSetData[i * 2 + 1] <= 0)
                        && ScriptsManager.vTriggerDoneTime[triggerID] != missionConditionSetData[i * 2 + 1]) {
                    return false;//没有做过
                }
            }
            return true;//完成触发
        }
        return false;
    }

    /**
     * Each file has its own try, so a failing file leaves only its tables null. Every read goes
     * through GE.dis and must close it before the next file opens.
     */
    public static void readGameData() {
        try {
            // actor and exp data
            GE.dis = GE.getDataInputStream(FILE_DATA);
            actorData = GE.readInvarShort(GE.dis);
            expData = GE.readVarInt(GE.dis);
            // Experience targets are stored at a tenth and scaled here: 45 becomes 450.
            for (int i = 0; i < expData[0].length; i++) {
                expData[0][i] *= 10;
            }
            GE.closeDis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the actor file prints its exception; the others fail silently.
        try {
            // equip data
            GE.dis = GE.getDataInputStream(FILE_EQUIP);
            char[][] chars = GE.readVarChar(GE.dis);
            short[][] tmp = GE.readInvarShort(GE.dis);
            // Sized from row 0, so every equipment row must have the same length.
            equipData = new int[tmp.length][tmp[0].length];
            for (int i = 0; i < equipData.length; i++) {
                for (int j = 0; j < equipData[i].length; j++) {
                    equipData[i][j] = tmp[i][j] * (j == EQUIP_买价 ? 10 : 1);
                }
            }
            equipTxtList = GE.readArrayShort(GE.dis, 0);
            equipNameList = new String[chars.length];
            for (int i = 0; i < equipNameList.length; i++) {
                equipNameList[i] = new String(chars[i]);
            }
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // item data
            GE.dis = GE.getDataInputStream(FILE_ITEM);
            char[][] chars = GE.readVarChar(GE.dis);
            itemData = GE.readInvarShort(GE.dis);
            itemTxtList = GE.readArrayShort(GE.dis, 0);
            itemNameList = new String[chars.length];
            for (int i = 0; i < itemNameList.length; i++) {
                itemNameList[i] = new String(chars[i]);
            }
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // mission data
            GE.dis = GE.getDataInputStream(FILE_MISSION);
            char[][] chars = GE.readVarChar(GE.dis);
            missionConditionData = GE.readVarShort(GE.dis);
            txtOffset = GE.dis.readShort();
            missionTxtList = GE.readArrayShort(GE.dis, 0);
            missionNameList = new String[chars.length];
            for (int i = 0; i < missionNameList.length; i++) {
                missionNameList[i] = new String(chars[i]);
            }
            // One state byte per mission row, all 0 (not done) until loaded or marked.
            missionStateList = new byte[missionConditionData.length];
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // npc data
            GE.dis = GE.getDataInputStream(FILE_NPC);
            char[][] chars = GE.readVarChar(GE.dis);
            npcData = GE.readInvarShort(GE.dis);
            npcTalkList = GE.readArrayShort(GE.dis, 0);
            npcNameList = new String[chars.length];
            for (int i = 0; i < npcNameList.length; i++) {
                npcNameList[i] = new String(chars[i]);
            }
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // switch map
            GE.dis = GE.getDataInputStream(FILE_SMAP);
            switchMapData = GE.readInvarShort(GE.dis);
            backMapData = GE.readInvarShort(GE.dis);
            GE.closeDis();
        } catch (Exception e) {
        }
    }

    /**
     * Level 1 maps to tier 0, up to 8 to tier 1, up to 28 to 2, up to 40 to 3, else 4. Level 30
     * gives 3; a level of 0 or below gives 1.
     */
    public static int getEquipDegree(int equipIndex) {
        int degree = 0;
        if (equipData[equipIndex][EQUIP_等级] == 1) {
            degree = 0;
        } else if (equipData[equipIndex][EQUIP_等级] <= 8) {
            degree = 1;
        } else if (equipData[equipIndex][EQUIP_等级] <= 28) {
            degree = 2;
        } else if (equipData[equipIndex][EQUIP_等级] <= 40) {
            degree = 3;
        } else {
            degree = 4;
        }
        return degree;
    }

    /**
     * The txt lists hold cumulative end offsets in bytes of two-byte chars. Entry i starts at
     * entry i-1 and ends at entry i; entry 0 starts at the file start. A failure returns "".
     */
    public static String getEquipTxt(int index) {
        try {
            GE.dis = GE.getDataInputStream(FILE_EQUIPTXT);
            int charCount = 0;
            // Example: with {10, 24}, index 1 skips 10 bytes and reads (24 - 10) / 2 = 7 chars,
            // and index 0 reads 5.
            if (index > 0) {
                GE.dis.skipBytes(equipTxtList[index - 1]);
                charCount = (equipTxtList[index] - equipTxtList[index - 1]) / 2;
            } else {
                charCount = equipTxtList[index] / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, charCount);
            GE.closeDis();
            return new String(data);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Same offset rule as getEquipTxt, on the item text file.
     */
    public static String getItemTxt(int index) {
        try {
            GE.dis = GE.getDataInputStream(FILE_ITEMTXT);
            int charCount = 0;
            if (index > 0) {
                GE.dis.skipBytes(itemTxtList[index - 1]);
                charCount = (itemTxtList[index] - itemTxtList[index - 1]) / 2;
            } else {
                charCount = itemTxtList[index] / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, charCount);
            GE.closeDis();
            return new String(data);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Mission text shares FILE_MISSION with the tables, so entry 0 starts at txtOffset instead of
     * byte 0.
     */
    public static String getMissionTxt(int index) {
        try {
            GE.dis = GE.getDataInputStream(FILE_MISSION);
            int charCount = 0;
            if (index > 0) {
                GE.dis.skipBytes(missionTxtList[index - 1]);
                charCount = (missionTxtList[index] - missionTxtList[index - 1]) / 2;
            } else {
                // Example: txtOffset 300 and entry 0 at 340 give 20 chars from byte 300.
                GE.dis.skipBytes(txtOffset);
                charCount = (missionTxtList[index] - txtOffset) / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, charCount);
            GE.closeDis();
            return new String(data);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Same offset rule. The entry is split on '/' and one piece is chosen at random, so each talk
     * picks one of several lines.
     */
    public static String getNpcTalk(int index) {
        try {
            GE.dis = GE.getDataInputStream(FILE_NPCTALK);
            int charCount = 0;
            if (index > 0) {
                GE.dis.skipBytes(npcTalkList[index - 1]);
                charCount = (npcTalkList[index] - npcTalkList[index - 1]) / 2;
            } else {
                charCount = npcTalkList[index] / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, charCount);
            GE.closeDis();
            // Up to 1000 pieces are split out.
            String[] talkList = GE.splitString(new String(data), '/', 1000);
            return talkList[GE.getRandom(talkList.length)];
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Returns {map, tile x, tile y} of the first row for the current mission NPC, or null, which
     * makes callers use the command's own position.
     */
    public static short[] getBackPos() {
        if (backMapData != null && backMapData.length > 0) {
            for (int i = 0; i < backMapData.length; i++) {
                if (curMissionNpcIndex == backMapData[i][0]) {
                    return new short[]{backMapData[i][1], backMapData[i][2], backMapData[i][3]};
                }
            }
        }

        return null;
    }

    /**
     * Returns the first mission not done. It also returns 0 when all are done or the list is
     * empty, the same as when mission 0 is open.
     */
    public static int getFirstMissionUndo() {
        if (missionStateList != null && missionStateList.length > 0) {
            for (int i = 0; i < missionStateList.length; i++) {
                if (missionStateList[i] == 0) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Four lines of mission advice indexed by mission; the first is empty. A -1 companion level
     * leaves out the companion part, and a -1 tj shows the fallback text.
     */
    public static String[] getMissionInfo(byte missionIndex) {
        return new String[]{"", "推荐等级：武松 Lv" + recommendHeroLv[missionIndex] + (recommendLzsLv[missionIndex] == -1 ? ""
                : ("，鲁智深 Lv" + recommendLzsLv[missionIndex])), "推荐武器：" + equipNameList[recommendWeapon[missionIndex]] + "，防具：" + equipNameList[recommendArmor[missionIndex]], "推荐太极密宗：" + (recommendTj[missionIndex] == -1 ? "无" : hero.tjName[recommendTj[missionIndex]])};
    }

    public static void initSceneGImg() {
        GE.initAllGImg();
    }
	
	/**
	 * Draws back to front: map, scenery, masks, flashes, NPCs, props, drops, superbody blackouts,
	 * event actors, enemies with bars, the protected NPC, the opposing companion, the hero with
	 * its overlays, the hit spark, actor id 15, objects, exit and edge arrows, effects and texts.
	 * Any exception ends this frame's drawing after printing.
	 */
	public static void displayScene(Graphics g) {

		// Maps 5, 0 and 4 clear the whole screen to black first, since the camera there can show
		// above the world.
		if (curMap == 5 || curMap == 0 || curMap==4) 
		{
			g.setColor(0);
			g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
			g.fillRect(0,0,GE.SCREEN_WIDTH,GE.SCREEN_HEIGHT);
		}
		Map.display(g);

		boolean drawDobjUp = false;
		boolean drawDobjDown = false;
		boolean drawDobjLeft = false;
		boolean drawDobjRight = false;
		boolean isS = true;
		boolean isDrawSwitch = false;
		MyActor a = null;
		Actor dobj;
		int i = 0;
		try {
			for (i = 0; i < vActorListTile.size(); i++) {
				dobj = (Actor) vActorListTile.elementAt(i);
				if (GE.dotInRect(dobj.posX,dobj.posY,
						Map.cameraL - checkWidth,
						Map.cameraT - checkHeight,
						GE.gViewWidth + checkWidth * 2,
						GE.gViewHeight + checkHeight * 2)) {
					dobj.display(g, Map.cameraL, Map.cameraT, false);
				}
			}

			// Masks are drawn in reverse list order.
			for (i = vActorListMask.size() - 1; i >= 0; i--) {
				dobj = (Actor) vActorListMask.elementAt(i);
				if (GE.dotInRect(dobj.posX,dobj.posY,
						Map.cameraL - checkWidth,
						Map.cameraT - checkHeight,
						GE.gViewWidth + checkWidth * 2,
						GE.gViewHeight + checkHeight * 2)) {
					dobj.display(g, Map.cameraL, Map.cameraT, false);
				}
			}

			// After a boss dies, the screen flashes red on 2 of every 4 frames while playing.
			if (isBossDie && MainCanvas.currentGameState==STATE_PLAYING && MainCanvas.gameFrame%4<2) {
				GE.fillRect(g, 0,  0, GE.gViewWidth, GE.gViewHeight,0xFF0000);
			}

			// One white frame per critical hit; the flag is cleared once drawn.
			if(isCrtclAtk)
			{
				GE.fillRect(g, 0, 0,GE.gViewWidth, GE.gViewHeight, 16777215);
				isCrtclAtk=false;
			}

			// NPCs are drawn outside triggers. During a trigger they are also drawn while the HUD
			// slides or just slid, the fight HUD is off, no mission is selected or accepted, and
			// the map is not 0, 5 or 10.
			if (!isDoTrigger||((isSwitchUI||switchUITime>0)&&!isShowFightUI&&MainCanvas.selectMissionID==-1&&acceptMissionID==-1&&!(curMap==0||curMap==5||curMap==10))) {// 判断是否需要画NPC
				for (i = 0; i < vActorsNpc.size(); i++) {
					a = (MyActor) vActorsNpc.elementAt(i);
					if (GE.dotInRect(a.posX,a.posY,
							Map.cameraL - actorCheckWidth,
							Map.cameraT - actorCheckWidth,
							GE.gViewWidth + actorCheckWidth * 2,
							GE.gViewHeight + actorCheckWidth * 2)) {
						a.display(g, Map.cameraL, Map.cameraT);
						// The mission NPC gets a bobbing marker from slot 50 action 16, 2.5 tiles
						// above for NPC id 4 and 1.5 tiles for the rest.
						if (curMissionNpc == a.getActorID()) {
							actors[50].setPosition(a.posX, a.posY
									- (curMissionNpc == 4 ? 5 : 3)
									* Map.tileHeight / 2 + (MainCanvas.gameFrame % 2));
							actors[50].setActionDif(16);
							actors[50].nextFrame(true);
							actors[50].display(g, Map.cameraL, Map.cameraT);
						}
					}
				}				
				// The post-switch countdown only runs while this branch draws.
				if(switchUITime>0)switchUITime--;
			}

			for (i = 0; i < vActorListItem.size(); i++) {
				a = (MyActor) vActorListItem.elementAt(i);
				if (GE.dotInRect(a.posX,a.posY,
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckWidth,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckWidth * 2)) {
					a.display(g, Map.cameraL, Map.cameraT);
				}
			}

			short[] item = null;
			for (i = 0; i < vActorsDropItem.size(); i++) {
				item = (short[]) vActorsDropItem.elementAt(i);
				if (GE.dotInRect(item[1],item[2],
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckWidth,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckWidth * 2)) 
				{
					// Kind 0 drops use slot 46 with the item id as action; other kinds use slot 45
					// through dropItemAnimList.
					Actor acto=actors[item[3]==0?46:45];
					acto.setActionDif(item[3] == 0 ? item[0] : dropItemAnimList[item[0]]);
					// The drop is drawn at the top of its tile row: y 37 with 16-pixel tiles draws
					// at 32.
					acto.setPosition(item[1]-Map.cameraL,item[2]/Map.tileHeight*Map.tileHeight-Map.cameraT);
					acto.setFrame(MainCanvas.gameFrame % actors[item[3]==0?46:45].getFramesCount());
					acto.display(g);
				}
			}

			// Each pending superbody flag blacks out the screen for one frame and is cleared here.
			if (hero!=null&& hero.isBlackSuper) {
				GE.fillRect(g, 0, 0, GE.gViewWidth, GE.gViewHeight,0x000000);// 黑屏
				hero.isBlackSuper=false;
			}
			if (hero!=null&&heroLzs!=null&& heroLzs.isBlackSuper) {
				GE.fillRect(g, 0,0, GE.gViewWidth,GE.gViewHeight, 0x000000);
				heroLzs.isBlackSuper=false;
			}
			if (enemyLzs!=null&& enemyLzs.isBlackSuper) {
				GE.fillRect(g, 0,0, GE.gViewWidth,GE.gViewHeight, 0x000000);
				enemyLzs.isBlackSuper=false;
			}
			if (triggerActor!=null&&triggerActor.getActorID() == 1&& triggerActor.isBlackSuper) {
				GE.fillRect(g,0,0,GE.gViewWidth,GE.gViewHeight, 0x000000);
				triggerActor.isBlackSuper=false;
			}
			
			Npc xr=null;
			for (i = 0; i < vActorListEvent.size(); i++) {
				a = (MyActor) vActorListEvent.elementAt(i);
				if (GE.dotInRect(a.posX,a.posY,
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckHeight,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckHeight * 2)) {
					// Event actor 15 is kept aside and drawn near the end, over the other actors.
					if (a.getActorID() == 15) {
						xr=(Npc)a;
					} else {
						a.display(g, Map.cameraL, Map.cameraT);
					}
				}
			}

			for (i = 0; i < vActorsEnemy.size(); i++) {
				a = (MyActor) vActorsEnemy.elementAt(i);
				int actorID=a.getActorID();
				if (GE.dotInRect(a.posX,a.posY,
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckHeight,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckHeight * 2)) {
					// Living enemies other than 13 get a bar. At hp 50 of 100 it is max(1, 30 * 50
					// / 100 - 2) = 13 pixels wide, inside a 30 by 5 frame.
					if (a.hp > 0&&actorID!=13) 
					{
						// Bosses also draw a screen bar from slot 48 action 3, filled inside logic
						// box 4 in proportion to hp.
						if(isBoss(actorID))
						{
							actors[48].setActionDif(3);
							actors[48].setPosition(GE.viewWidth, 0);
							actors[48].setFrame(0);
							actors[48].display(g);
							
							if(actors[48].getLogicBox(MyActor.tempBox,4)==1)
							{
								g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
								int x=MyActor.tempBox[0];
								int y=MyActor.tempBox[1];
								int w=MyActor.tempBox[2];
								int h=MyActor.tempBox[3];
								GE.fillRoundRect(g, x, y, w*a.hp / a.hpMax, h, 2, 2, 0xFF0000);
							}

						}
						int px = 30;
						int py = 5;
						GE.fillRect(g,
								a.posX - Map.cameraL - px / 2 + 1,
								a.posY - Map.cameraT - a.actorHeight + 1,
								Math.max(1, px * a.hp / a.hpMax - 2), py - 2,
								0xFF0000);
						GE.drawRect(g,
								a.posX - Map.cameraL - px / 2,
								a.posY - Map.cameraT - a.actorHeight, px, py,
								0);
					}
					
					// Dying enemies (AI 9) blink: frames with an even stepWait skip the drawing
					// and the rest of this loop, edge flags included.
					if (a.aiStatus == 9) {
						if (a.stepWait % 2 == 0) {
							continue;
						}
					}else{
						isS=true;
					}
					a.display(g, Map.cameraL, Map.cameraT);
				}

				// Enemies beyond a tile past any screen edge set that edge's arrow flag.
				if (a.aiStatus != 9) {
					if (!drawDobjRight
							&& (a.posX > Map.cameraL + GE.gViewWidth
									+ Map.tileWidth)) {
						drawDobjRight = true;
					}

					if (!drawDobjLeft
							&& (a.posX - Map.cameraL < -Map.tileWidth)) {
						drawDobjLeft = true;
					}

					if (!drawDobjUp
							&& (a.posY - Map.cameraT < -Map.tileHeight)) {
						drawDobjUp = true;
					}

					if (!drawDobjDown
							&& (a.posY - a.actorHeight > Map.cameraT
									+ GE.gViewHeight + Map.tileHeight)) {
						drawDobjDown = true;
					}
				}
	
				// An enemy whose superBox flag is up flashes the whole screen red.
				if(a.superBox[4]==1)
				{
					GE.fillRect(g, 0, 0, GE.gViewWidth, GE.gViewHeight, 0xff0000);// 闪红
				}
			}
			
			// The protected NPC gets a green bar over its head.
			if(protectNpc!=null){
				int px = 30;
				int py = 5;
				GE.fillRect(g,
						protectNpc.posX - Map.cameraL - px / 2 + 1,
						protectNpc.posY - Map.cameraT - protectNpc.actorHeight + 1,
						Math.max(1, px * protectNpc.hp / protectNpc.hpMax - 2), py - 2,
						0xFF00);
				GE.drawRect(g,
						protectNpc.posX - Map.cameraL - px / 2,
						protectNpc.posY - Map.cameraT - protectNpc.actorHeight, px, py,
						0);
			}

			// The opposing companion is drawn with a larger yellow 40 by 7 bar.
			if (enemyLzs!=null&&GE.dotInRect(enemyLzs.posX,enemyLzs.posY,
					Map.cameraL - actorCheckWidth,
					Map.cameraT - actorCheckHeight,
					GE.gViewWidth + actorCheckWidth * 2,
					GE.gViewHeight + actorCheckHeight * 2)) {
				int px = 40;
				int py = 7;
				enemyLzs.drawLzs(g, Map.cameraL, Map.cameraT);
				GE.fillRect(g,
						enemyLzs.posX - Map.cameraL - px / 2 + 1,
						enemyLzs.posY - Map.cameraT - enemyLzs.actorHeight + 1,
						Math.max(1, px * enemyLzs.hp / enemyLzs.hpMax - 2),
						py - 2, 0xFFFF00);
				GE.drawRect(g,
						enemyLzs.posX - Map.cameraL - px / 2,
						enemyLzs.posY - Map.cameraT - enemyLzs.actorHeight,
						px, py, 0);
			}

			if (hero!=null) {
				// The hero is hidden while the companion is controlled or isHeroHide is set.
				if (!Hero.canControlLzs && !isHeroHide) {
					hero.drawHero(g, Map.cameraL, Map.cameraT,MainCanvas.currentGameState == STATE_PLAYING && isShowFightUI);
				}
				if(hero.isLzsAppear&&heroLzs!=null)
				{
					heroLzs.drawLzs(g, Map.cameraL, Map.cameraT);
				}
				// The mission tip shows only when there is no opposing companion.
				if(enemyLzs==null)drawMissionTip(g, GE.gViewWidth-2, 16,24);
				if (hero.continueAtkNum > 0) {

					// The shown combo counts up one per frame to the real combo, and the digits
					// bob 3 pixels on odd counts.
					hero.preContinueAtkNum = (short) Math.min(
							hero.preContinueAtkNum + 1, hero.continueAtkNum);
					int x = 12;
					int y = 12;
					Image img = GE.getGImg(2);
					int w = img.getWidth() / 10;
					int h = img.getHeight();
					GE.drawNum(g, img,
							hero.preContinueAtkNum, x,
							y + (hero.preContinueAtkNum % 2) * 3, w, h, 0);

					g.drawImage(GE.getGImg(3), x+String.valueOf(hero.preContinueAtkNum).length()*w+2, y + (hero.preContinueAtkNum % 2) * 3, Graphics.LEFT | Graphics.TOP);
				}
				
				// The level-up image rises as showLvUpTime falls, with offset 40 + (40 - t) * 5:
				// 40 at t = 40, 140 at t = 20, and capped at 180 below 12.
				if (hero.showLvUpTime > 0)// 升级提示
				{
					g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
					int offset = 40 + (40 - hero.showLvUpTime) * 5;
					if (hero.showLvUpTime < 12)
						offset = 40 + (40 - 12) * 5;

					// 提示升级画面
					g.drawImage(GE.getGImg(5),hero.posX - Map.cameraL,
									hero.posY - Map.cameraT - offset,Graphics.HCENTER | Graphics.TOP);
					hero.showLvUpTime--;

					// Reaching 0 grants the ITEM_即用_斧子 effect, and 5 the ITEM_即用_靴子 effect,
					// through heroUseItem with its tip.
					if (hero.showLvUpTime == 0) {
						heroUseItem(ITEM_即用_斧子, 0);
					}
					if (hero.showLvUpTime == 5) {
						heroUseItem(ITEM_即用_靴子,0);
					}
				}

				// Timed item effects draw a 29 by 8 bar over the hero, clipped to remaining * 29 /
				// total: 100 of 200 shows 14 pixels. The second effect uses the lower row of the
				// same image.
				if (isShowFightUI && hero.useItems != null
						&& hero.useItemsAmount > 0) {
					int wd = 29;
					int hi = 8;
					boolean isClip=false;
					for (int num = 0; num < hero.useItemsAmount; num++) {
						if (hero.useItems[num][2] == ITEM_即用_斧子) {
							isClip=true;
							g.setClip(hero.posX - Map.cameraL - wd / 2,
									hero.posY - Map.cameraT - hero.actorHeight,
									hero.useItems[num][0] * wd / hero.useItems[num][1] ,hi );
							g.drawImage(GE.getGImg(7), hero.posX - Map.cameraL - wd / 2,
								hero.posY - Map.cameraT - hero.actorHeight, Graphics.LEFT | Graphics.TOP);
						}
						if(hero.useItems[num][2] == ITEM_即用_靴子)
						{
							isClip=true;
							g.setClip(hero.posX - Map.cameraL - wd / 2,
									hero.posY - Map.cameraT - hero.actorHeight+hi,
									hero.useItems[num][0] * wd / hero.useItems[num][1],hi);
							g.drawImage(GE.getGImg(7),
									hero.posX - Map.cameraL - wd / 2,
									hero.posY - Map.cameraT -hero.actorHeight,Graphics.LEFT | Graphics.TOP);
						}
					}
					if(isClip)
						g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				}

				if (heroLzs!=null&&hero.isLzsAppear
						&& heroLzs.showLvUpTime > 0)// 升级提示
				{
					g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
					int offset = 40 + (24 - heroLzs.showLvUpTime) * 5;
					if (heroLzs.showLvUpTime < 12)
						offset = 40 + (24 - 12) * 5;
					// 提示升级画面
					g.drawImage(GE.getGImg(5),
							heroLzs.posX - Map.cameraL,
									heroLzs.posY - Map.cameraT - offset,Graphics.HCENTER | Graphics.TOP);
					heroLzs.showLvUpTime--;
				}

				// Active key hints sit left of the hero for side 2, right for side 3, and above
				// for sides 0 and 1. Their action comes from property table 6 by key.
				if (isShowFightUI) {
					if (vControlKeys != null && vControlKeys.size() > 0) {
						for (int k = 0; k < vControlKeys.size(); k++) {
							short[] key = (short[]) vControlKeys.elementAt(k);
							if (key[4] != 0) {
								if (key[3] == 2) {
									actors[50].setPosition(
											hero.posX - Map.tileWidth
													- Map.cameraL,
											hero.posY - hero.actorHeight * 2
													/ 3 - Map.cameraT);
								}
	
								else if (key[3] == 3) {
									actors[50].setPosition(
											hero.posX + Map.tileWidth
													- Map.cameraL,
											hero.posY - hero.actorHeight * 2
													/ 3 - Map.cameraT);
								}
								
								else if (key[3] == 0|| key[3] == 1) {
									actors[50].setPosition(hero.posX - Map.cameraL,
											hero.posY - hero.actorHeight	- Map.cameraT);
								}
								actors[50].setActionDif(ScriptsManager.propertiesManager.getProperty(6,key[0])
												.getIntProperty(0));
								actors[50]
										.setFrame(MainCanvas.gameFrame % actors[50].getFramesCount());
								actors[50].display(g);
							}
						}
					}
	
					// Guides use property table 17 by their first element, drawn at a tile centre.
					if (vGuides != null && vGuides.size() > 0) {
						for (int k = 0; k < vGuides.size(); k++) {
							short[] guid = (short[]) vGuides.elementAt(k);
							actors[50].setPosition(guid[2] * Map.tileWidth
									+ Map.tileWidth / 2 - Map.cameraL,
									guid[3] * Map.tileHeight + Map.tileHeight
											/ 2 - Map.cameraT);
							actors[50].setActionDif(ScriptsManager.propertiesManager.getProperty(17,guid[0]).getIntProperty(0));
							actors[50].setFrame(MainCanvas.gameFrame
									% actors[50].getFramesCount());
							actors[50].display(g);
						}
					}
				}
			}
						
			// The hit spark plays once and hides on its last frame.
			if (actors!=null&& actors[25]!=null&& actors[25].isAlive){
				if (actors[25].nextFrame(false)) {
					actors[25].isAlive = false;
				}
				if (GE.dotInRect(actors[25].posX,actors[25].posY,
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckHeight,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckHeight * 2)) {
					actors[25].display(g, Map.cameraL,Map.cameraT);
				}
			}

			if (xr != null)// ID为15的事件角色最后绘制,覆盖在其他角色之上
			{
				xr.display(g, Map.cameraL, Map.cameraT);
			}
			
			for (i = 0; i < vActorsObj.size(); i++) {
				a = (MyActor) vActorsObj.elementAt(i);
				if (GE.dotInRect(a.posX,a.posY,
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckHeight,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckHeight * 2)) {
					a.display(g, Map.cameraL, Map.cameraT);
				}
			}
			
			// Exit arrows show outside triggers, or during command 63 once exits are allowed. Each
			// sits a tile above its exit and bobs 1 pixel in the exit direction.
			if(!isDoTrigger||(isShowGuide&&canSwitchMap))//判断是否需要画出界箭头
			{
				if (switchMapData != null && actors != null&& actors[50] != null) 
				{
					for (i = 0; i < switchMapData.length; i++) {
						if (switchMapData[i][0] == curMap) {
							actors[50].setPosition(
									(switchMapData[i][1] * Map.tileWidth + Map.tileWidth / 2 - Map.cameraL),
									(switchMapData[i][2] * Map.tileHeight + Map.tileHeight / 2 - Map.tileHeight - Map.cameraT));
							if (switchMapData[i][3] == 0) {
								actors[50].posY -= (MainCanvas.gameFrame % 2);
							} else if (switchMapData[i][3] == 1) {
								actors[50].posY += (MainCanvas.gameFrame % 2);
							} else if (switchMapData[i][3] == 2) {
								actors[50].posX -= (MainCanvas.gameFrame % 2);
							} else if (switchMapData[i][3] == 3) {
								actors[50].posX += (MainCanvas.gameFrame % 2);
							}

							actors[50].setActionDif(ScriptsManager.propertiesManager.getProperty(17,switchMapData[i][3]).getIntProperty(0));
							actors[50].setFrame(MainCanvas.gameFrame% actors[50].getFramesCount());
							actors[50].display(g);
						}
					}
					// Set whenever the exit table and slot 50 exist, even if no exit belongs to
					// this map.
					isDrawSwitch = true;
				}
				// The last arrow position can also set one edge flag, checked in the order right,
				// left, up, down.
				if (actors != null && actors[50] != null) {

					if (!drawDobjRight
							&& (actors[50].posX > Map.cameraL + GE.gViewWidth
									+ Map.tileWidth)) {
						drawDobjRight = true;
					} else if (!drawDobjLeft
							&& (actors[50].posX - Map.cameraL < -Map.tileWidth)) {
						drawDobjLeft = true;
					} else if (!drawDobjUp
							&& (actors[50].posY - Map.cameraT < -Map.tileHeight)) {
						drawDobjUp = true;
					} else if (!drawDobjDown
							&& (actors[50].posY > Map.cameraT + GE.gViewHeight
									+ Map.tileHeight)) {
						drawDobjDown = true;
					}
				}
			}

			// One edge arrow is drawn for flagged off-screen things, chosen in the order up, down,
			// left, right.
			if ((!isS || !isDrawSwitch && isShowGuide)&&(drawDobjUp || drawDobjDown || drawDobjLeft || drawDobjRight ))// 屏幕边指出屏幕外的指示状态
			{
				int px = 0;
				int py = 0;
				if (drawDobjUp ) {
					actors[50].setActionDif(12);
					actors[50]
							.setFrame(MainCanvas.gameFrame % actors[50].getFramesCount());
					px = GE.gViewWidth / 2 ;
					py += (MainCanvas.gameFrame % 2);
					actors[50].setPosition(px, py);
					actors[50].display(g);

				} else if (drawDobjDown) {
					actors[50].setActionDif(13);
					px = GE.gViewWidth / 2;
					py = GE.gViewHeight - (MainCanvas.gameFrame % 2);
					actors[50].setPosition(px, py);
					actors[50].display(g);
				} else if (drawDobjLeft) {
					actors[50].setActionDif(14);
					px += (MainCanvas.gameFrame % 2);
					py = (GE.gViewHeight / 2);
					actors[50].setPosition(px, py);
					actors[50].display(g);
				} else if (drawDobjRight) {
					actors[50].setActionDif(15);
					px = GE.gViewWidth - (MainCanvas.gameFrame % 2);
					py = (GE.gViewHeight / 2);
					actors[50].setPosition(px, py);
					actors[50].display(g);
				}
			}
			
			// The screen shift effect is drawn until GE reports it ended.
			if(!GE.isEndDrawEffect())GE.drawShiftEffect(g);

			// 对话
			if (strCurrentWords != null) {
					GE.drawString(g, strCurrentWords, 0, 10, 0xff0000, 0);
			}
			
			if(strCurrentHints!=null)
			{
				GE.drawString(g, strCurrentHints, 0, 100,0xff00,0);
			}
		} catch (Exception e) {
			// Drawing errors are printed and the rest of this frame is skipped.
			e.printStackTrace();
		}
	}
	/**
	 * Rebuilds the mission counters from the hero's crusade list. Each entry is {?, remaining,
	 * total, type}; type 1 entries are skipped and stay null.
	 */
	public static void updateMissionCrusade()
	{
		if(hero.vCrusade != null && hero.vCrusade.size() > 0)
		{
			drawMissionName = null;
			drawMissionNum = null;
			drawMissionName = new String[hero.vCrusade.size()];
			drawMissionNum = new int[hero.vCrusade.size()][3];
			short[] sCrusade;
			short total = 0,done = 0;
			for (int i = 0; i < hero.vCrusade.size(); i++)
			{
				sCrusade = (short[])hero.vCrusade.elementAt(i);
				// The type is stored as text and parsed back by drawMissionTip.
				if(sCrusade[3] != 1)
				{
					drawMissionName[i] = String.valueOf(sCrusade[3]);
					// Done is total minus remaining.
					drawMissionNum[i][0] = sCrusade[2] - sCrusade[1];
					drawMissionNum[i][1] = -10;
					drawMissionNum[i][2] = sCrusade[2];
					total += sCrusade[2];//总数
					done += sCrusade[2] - sCrusade[1];//完成的总数
				}
			}
			// Example: totals 4 with 1 left give done 3 and 75 percent. With no counted entries
			// the percentage keeps its old value.
			if (total > 0)
				missionCompProc = done * 100 / total;//任务完成百分比
		}
	}
	/**
	 * One-element array so GE.drawNumber can draw the seconds left like a counter row.
	 */
	private static int[] drawMissionTime = {0};
	private static int drawMissionPosX = 132;
	private static int drawMissionPosY = GE.FONT_H;
	/**
	 * Maps a crusade type to a 13-pixel row of the icon sheet gImg[18]; types 0 and 1 map to -1.
	 */
	private static byte[] missionEnemyTable = {-1,-1,1,2,6,11,10,5,7,8,4,9,0,3};
	/**
	 * Percent done, set by updateMissionCrusade.
	 */
	public static int missionCompProc;//任务完成进度
	/**
	 * Draws one icon and counter per crusade, then the timer on the row after the last one drawn.
	 * The x and h arguments are not used; positions come from drawMissionPosX and drawMissionPosY.
	 */
	public static void drawMissionTip(Graphics g ,int x ,int y ,int h)
	{
		int yy = y;
		if(drawMissionName != null)//怪物任务名称
		{
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			for (int i = 0; i < drawMissionName.length; i++)
			{
				// Entries for type 1 are left null and skipped.
				if (drawMissionName[i] == null)//跳过的条目
					continue;
				GE.clipImage(GE.gImg[18], 0, missionEnemyTable[Integer.valueOf(drawMissionName[i]).intValue()] * 13, 58, 13, drawMissionPosX, drawMissionPosY + i * 13);
				GE.drawNumber(GE.gImg[19], drawMissionNum[i], 1, drawMissionPosX + 58, drawMissionPosY + i * 13, 50, 12, 0, 0, 7, 12, 1);
				// yy is where the timer goes; with no names it stays at y.
				yy = y + (i + 1) * GE.FONT_H;
			}
		}
		if(missionTime > 0)//画任务时间
		{
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			// The displayed value is missionTime / 14, so 280 shows as 20. It is drawn on the row
			// below the mission names.
			drawMissionTime[0] = missionTime / 14;
			GE.clipImage(GE.gImg[18], 0, 156, 58, 13, drawMissionPosX, yy);
			GE.drawNumber(GE.gImg[19], drawMissionTime, 1, drawMissionPosX + 58, yy, 30, 12, 0, 0, 7, 12, 1);
		}
	}
	
	/**
	 * Draws the fight HUD frame and its bars, then two corner images drawn in every case. The HUD
	 * itself is drawn while it slides, or while it is up and no text shows.
	 */
	public static void drawGamingUI(Graphics g)
	{
		if(!isSwitchUI&&(!isShowFightUI||MainCanvas.isShowTxt))
			return;
		
		if(actors != null && actors[48] != null)
		{
		int x;
		int y;
		// Action 1 is the HUD with the companion's bars, action 0 without. A change of action
		// reloads the box rows.
		if(hero != null && heroLzs != null && hero.isLzsAppear)
			isSetGamingUI = actors[48].setActionDif(1);
		else
			isSetGamingUI = actors[48].setActionDif(0);
		if(isSetGamingUI)
		{
			isSetGamingUI = false;
			getGamingUiFrame();//每项为 x,y,w,h,显示标志
		}
		actors[48].display(g);
		g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
		
		// Row 0: the exp bar. preExp climbs 150 per frame toward exp, so the bar fills over time:
		// exp 900 from preExp 300 shows 450 next frame. At max level it is full.
		if(gamingUiFrame[0][4] == 1)//EXP_BAR
		{
			x = 0;
			y = 0;
			int expNext;
			int expCur;
			if(hero.lv >= expData[0].length)
			{
				expNext = expData[0][expData[0].length - 1];
				expCur = expNext;
			}
			else
			{
				expNext = expData[0][hero.lv];
				hero.preExp+=150;
				expCur = Math.min(hero.preExp, hero.exp);
			}
			x = gamingUiFrame[0][0];
			y = gamingUiFrame[0][1];
			int w = gamingUiFrame[0][2];
			int h = gamingUiFrame[0][3];
			GE.fillRoundRect(g, x, y, (w * expCur) / expNext, h, 2, 2, 0xffff00);

		}
		
		// Row 3: a vertical gauge clipped from the bottom by sp percent; at 100 it shows a 4-frame
		// animation instead.
		if(gamingUiFrame[3][4] == 1)//shu bar
		{	
			x = gamingUiFrame[3][0];
			y = gamingUiFrame[3][1];
			int w = gamingUiFrame[3][2];
			int h = gamingUiFrame[3][3];
			if(hero.sp == 100)
			{
				g.drawImage(GE.gImg[12 + MainCanvas.gameFrame % 4],x + w / 2, y + h / 2 - 2, Graphics.HCENTER|Graphics.VCENTER);
			}
			else
			{
				// Example: h 40 with sp 25 shows the bottom 10 pixels of the image.
				g.setClip(x, y + h - ((h * hero.sp) / 100), w, (h * hero.sp) / 100);
				g.drawImage(GE.gImg[1],x, y, Graphics.LEFT|Graphics.TOP);
			}
			g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
		}
		
		if(gamingUiFrame[2][4] == 1)
		{//MP_BAR
			x = gamingUiFrame[2][0];
			y = gamingUiFrame[2][1];
			int w = gamingUiFrame[2][2];
			int h = gamingUiFrame[2][3];
			// Row 2: the mp bar on a 0 to 100 scale, with a glow animation beside it at 100.
			if(hero.mp == 100)
				g.drawImage(GE.getGImg(8 + (MainCanvas.gameFrame %4)),x - 6, y + h / 2, Graphics.LEFT|Graphics.VCENTER);
			GE.fillRoundRect(g, x, y, (w * hero.mp) / 100, h, 2, 2, 0xff);
		}
		if(gamingUiFrame[1][4] == 1)
		{//HP_BAR
			x = gamingUiFrame[1][0];
			y = gamingUiFrame[1][1];
			int w = gamingUiFrame[1][2];
			int h = gamingUiFrame[1][3];
			GE.fillRoundRect(g, x, y, (w * hero.hp) / hero.hpMax, h, 2, 2, 0xff0000);
		}
		if(gamingUiFrame[6][4] == 1)
		{//DRAW HERO LV
			x = gamingUiFrame[6][0];
			y = gamingUiFrame[6][1];
			GE.drawNum(g, GE.getGImg(0), hero.lv, x, y, 7, 9, 0);
		}
		// The companion's bars fill from the right edge: w 40 at hp 50 of 100 draws 20 pixels
		// starting at x + 20.
		if(hero != null && heroLzs != null && hero.isLzsAppear)
		{
			g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
			int w = 0;
			int h = 0;
			if(gamingUiFrame[4][4] == 1)
			{//HP_LZS_BAR
				x = gamingUiFrame[4][0];
				y = gamingUiFrame[4][1];
				w = gamingUiFrame[4][2];
				h = gamingUiFrame[4][3];
				GE.fillRoundRect(g,x + (w - (w * heroLzs.hp) / heroLzs.hpMax), y, (w * heroLzs.hp) / heroLzs.hpMax, h, 2, 2, 0xff0000);
			}
			if(gamingUiFrame[5][4] == 1)
			{//MP_LZS_BAR
				x = gamingUiFrame[5][0];
				y = gamingUiFrame[5][1];
				w = gamingUiFrame[5][2];
				h = gamingUiFrame[5][3];
				GE.fillRoundRect(g, x + (w - (w  * heroLzs.mp) / 100), y, (w * heroLzs.mp) / 100, h, 2, 2, 0xff);
			}
			if(gamingUiFrame[7][4] == 1)
			{//DRAW HERO LV
				x = gamingUiFrame[7][0];
				y = gamingUiFrame[7][1];
				GE.drawNum(g, GE.getGImg(0), heroLzs.lv, x, y, 7, 9, 0);
			}
		}
		}
		g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
		// Both corner images are drawn whether or not the HUD shows.
		g.drawImage(GE.gImg[16], 0, GE.SCREEN_HEIGHT, Graphics.LEFT|Graphics.BOTTOM);
		g.drawImage(GE.gImg[17], GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT, Graphics.RIGHT|Graphics.BOTTOM);
	}
	
	/**
	 * Slides the overlay by 4 pixels per frame toward its target and, during the mission-done
	 * countdown, draws the time and the counting prize. Without actors it snaps to the end height.
	 */
	public static void drawSwitchUI(Graphics g)
	{
		// Without actor slots the slide cannot draw, so it ends at once with the height at its end
		// value.
		if(actors == null)
		{
			isSwitchUI = false;
			showUiHeight = (short)(isShowFightUI?0:50);
			return;
		}
		if(isSwitchUI)
		{
			// Fight HUD on: the overlay moves from 50 down to 0. Off: it moves up to 50.
			showUiHeight = (short)(isShowFightUI?Math.max(0, showUiHeight - 4):Math.min(50, showUiHeight + 4));
			// At the end, switchUITime 3 keeps NPCs drawn for three more frames.
			if((isShowFightUI && showUiHeight == 0)||(!isShowFightUI && showUiHeight == 50))
			{
				isSwitchUI = false;
				switchUITime = 3;
			}
		}
		if(showUiHeight > 0)
		{
			actors[49].setActionDif(7);
			actors[49].setFrame(0);
			// Slot 49 is drawn relative to a 240 by 320 screen, shifted up by 50 - showUiHeight.
			actors[49].display(g, -240/2, -320/2 + showUiHeight - 50, false);
			// The prize counters rise 27 per frame up to the canvas prize: 100 shows 27, 54, 81,
			// 100.
			if(missionDoneTime > 0)//任务完成时间
			{
				int w = 20;
				int h = 26;
				int xleft = 20;
				int x = xleft + GE.FONT_W*5;
				int xx = GE.gViewWidth - xleft*2;
				int y = GE.gViewHeight - 5;
				int ystep = GE.FONT_H + 3;
				int step = 27;
				GE.drawNum(g, GE.getGImg(2),  missionDoneTime / 14, xx, y + hero.preContinueAtkNum%2 * 3, w, h, 0);
				g.setColor(0xffffff);
				strB.delete(0, strB.length());
				strB.append("奖励金钱 ");
				g.drawString(strB.toString(), xleft, y, 0);
				strB.delete(0, strB.length());
				strB.append("奖励经验 ");
				g.drawString(strB.toString(), xleft, y + ystep, 0);

				missionPrizeCoin += step;
				if(missionPrizeCoin > mCanvas.prizeCoin)
					missionPrizeCoin = mCanvas.prizeCoin;
				missionPrizeExp += step;
				if(missionPrizeExp > mCanvas.prizeExp)
					missionPrizeExp = mCanvas.prizeExp;
				
				GE.drawNum(g, GE.getGImg(4),missionPrizeCoin,x,y,13,14,0);
				GE.drawNum(g, GE.getGImg(4),missionPrizeExp,x,y + ystep,13,14,0);
			}
		}
	}
	
	/**
	 * Writes one flat int record to slot db. x, y and subDir are the map, tile x and tile y, and
	 * color is read back as the next script. loadGameData reads the fields in exactly this order,
	 * so both must change together.
	 */
	static void saveGameData(int x,int y,int subDir,int db, int color)
	{
		// Without trigger counts the record could not be read back, so nothing is written.
		if(ScriptsManager.vTriggerDoneTime == null)
		{//脚本数据未初始化时不能存档
			return;
		}
		// Layout starts with: curCht, map, tile x, tile y, mission NPC index, mission NPC id,
		// npcFace, next script, then every trigger count.
		Vector vData = new Vector();
		vData.addElement(new Integer(curCht));
		vData.addElement(new Integer(x));
		vData.addElement(new Integer(y));
		vData.addElement(new Integer(subDir));
		vData.addElement(new Integer(curMissionNpcIndex));
		vData.addElement(new Integer(curMissionNpc));
		vData.addElement(new Integer(npcFace));
		vData.addElement(new Integer(color));//black ui or pal ui
		for (int i = 0; i < ScriptsManager.vTriggerDoneTime.length;)
		{
			vData.addElement(new Integer(ScriptsManager.vTriggerDoneTime[i++]));
		}
		// Without a hero, the partly built record is dropped and nothing is written.
		if(hero == null)
		{
			GE.println("saveGameData hero null");
			return;
		}
		vData.addElement(new Integer(hero.exp));
		vData.addElement(new Integer(hero.hp));
		vData.addElement(new Integer(hero.mp));
		vData.addElement(new Integer(hero.lv));
		vData.addElement(new Integer(hero.coin));
		vData.addElement(new Integer(hero.tj));
		vData.addElement(new Integer(hero.curTj));
		vData.addElement(new Integer(hero.curEquip[0]));
		vData.addElement(new Integer(hero.curEquip[1]));
		
		for (int i = 0; i < hero.keyEnable.length;)
		{
			vData.addElement(new Integer(hero.keyEnable[i++]));
		}
		
		// Each equipment list is written as its size followed by its elements; an empty list is a
		// single 0.
		for (int i = 0; i < hero.equips.length; i++)
		{
			if(hero.equips[i] == null)
			{
				vData.addElement(new Integer(0));
			}
			else
			{
				vData.addElement(new Integer(hero.equips[i].size()));
				for (int j = 0; j < hero.equips[i].size(); j++)
				{
					vData.addElement(hero.equips[i].elementAt(j));
				}
			}
		}
		vData.addElement(new Integer(hero.getSellItemAmount()));
		for (int i = 0; i < hero.getSellItemAmount(); i++)
		{
			vData.addElement(new Integer(hero.sellItems[i][0]));
			vData.addElement(new Integer(hero.sellItems[i][1]));
		}
		vData.addElement(new Integer(MainCanvas.sale));
		vData.addElement(new Integer(hero.maxContinueAtkNum));
		vData.addElement(new Integer(hero.spentCoin));
		vData.addElement(new Integer(hero.killEnemyCnt));
		
		vData.addElement(new Integer(hero.expAddt));
		
		vData.addElement(new Integer(hero.dragon?1:0));
		vData.addElement(new Integer(hero.tiger?1:0));
		vData.addElement(new Integer(hero.bird?1:0));
		vData.addElement(new Integer(hero.tortoise?1:0));
		for (int i = 0; i < hero.achiveData.length; i++)
		{
			for (int j = 0; j < hero.achiveData[i].length;)
			{
				vData.addElement(new Integer(hero.achiveData[i][j++]));
			}
		}
		
		//lzs mem
		if(heroLzs == null)
		{
			// A 0 or 1 flag tells the loader whether companion fields follow.
			vData.addElement(new Integer(0));
		}
		else
		{
			vData.addElement(new Integer(1));
			vData.addElement(new Integer(heroLzs.exp));
			vData.addElement(new Integer(heroLzs.hp));
			vData.addElement(new Integer(heroLzs.mp));
			vData.addElement(new Integer(heroLzs.lv));
			vData.addElement(new Integer(heroLzs.curEquip[0]));
			for (int i = 0; i < heroLzs.equips.length; i++)
			{
				if(heroLzs.equips[i] == null)
				{
					vData.addElement(new Integer(0));
				}
				else
				{
					vData.addElement(new Integer(heroLzs.equips[i].size()));
					for (int j = 0; j < heroLzs.equips[i].size(); j++)
					{
						vData.addElement(heroLzs.equips[i].elementAt(j));
					}
				}
			}
		}
		// Mission states come next, then the companion level-up count and three mode flags, as the
		// loader expects.
		if(missionStateList != null)//怪物任务完成状态
		{
			if(missionStateList.length > 0)
			{
				for (int i = 0; i < missionStateList.length;)
				{
					vData.addElement(new Integer(missionStateList[i++]));
				}
			}
		}
		vData.addElement(new Integer(ActorLzs.lvUpCnt));
		vData.addElement(new Integer(MainCanvas.isTestTrigger?1:0));
		vData.addElement(new Integer(Hero.canControlLzs?1:0));
		vData.addElement(new Integer(Hero.canSwitchCtrlLzs?1:0));
		// The Vector of Integers is flattened into the int array that GE writes.
		int[] data = new int[vData.size()];
		for (int i = 0; i < data.length; i++)
		{
			data[i] = ((Integer)vData.elementAt(i)).intValue();
		}
		GE.writeRmsIntArray(dbName[db], data);

		
		// The slot label is "MM.DD HH:MM" plus the slot mode, zero-padded: 3 May 9:05 becomes
		// "05.03 09:05".
		Calendar calendar = Calendar.getInstance();
		strB.delete(0, strB.length());
		int mm = calendar.get(Calendar.MONTH) + 1;
		int dd = calendar.get(Calendar.DATE);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		strB.append(mm<10?"0":"").append(mm).append(".")
			.append(dd<10?"0":"").append(dd).append(" ")
			.append(h<10?"0":"").append(h).append(":")
			.append(min<10?"0":"").append(min).append(db==0?" 自动":" 手动");
		
		// The slot labels are read in before one is replaced, so the other slot's label is kept.
		GE.isLoadDBInfo();
		GE.dbInfo[db] = strB.toString();
		
		strB.delete(0, strB.length());
		// Both labels are stored together, separated by '|'.
		strB.append(GE.dbInfo[0]).append("|").append(GE.dbInfo[1]);
		GE.writeRmsUTF(GE.strDbName, strB.toString());
	}

	/**
	 * Reads a record written by saveGameData field by field in the same order. Returns false when
	 * the slot has no record, before anything changes.
	 */
	static boolean loadGameData(int slot) {
		if (!GE.hasSavedScore(dbName[slot]))
			return false;

		// pos walks the record; every read advances it once, so any field added to saveGameData
		// must be read here at the same place.
		int[] data = GE.readRmsIntArray(dbName[slot]);
		int pos = 0;
		curCht = (byte) data[pos++];
		// The level loads before the hero is built, and releaseLevelRes runs inside it.
		switchLevel(data[pos++]);
		// Always builds a new hero, replacing any existing one.
		hero = new Hero(animation, 0, true);
		hero.setAction(0);
		hero.showEffActor(2, 0);
		hero.posX = data[pos++] * Map.tileWidth + Map.tileWidth / 2;
		hero.posY = data[pos++] * Map.tileHeight + Map.tileHeight / 2;
		Map.setCameraPos(hero.posX, hero.posY);
		// curMissionNpcIndex must be set before initChtNpc, whose curCht 1 rule reads it. npcFace
		// is only read afterward, so these NPCs use the facing already in npcFace.
		curMissionNpcIndex = data[pos++];
		initChtNpc(curCht, curMap);

		curMissionNpc = data[pos++];
		npcFace = (byte) data[pos++];
		// The value saved as color; initScene starts it afterwards.
		nextScriptID = data[pos++];

		for (int i = 0; i < ScriptsManager.vTriggerDoneTime.length; i++)
			ScriptsManager.vTriggerDoneTime[i] = data[pos++];

		hero.exp = data[pos++];
		hero.hp = data[pos++];
		hero.mp = (byte) data[pos++];
		hero.lv = (byte) data[pos++];
		hero.coin = data[pos++];
		hero.tj = (byte) data[pos++];
		hero.curTj = (byte) data[pos++];
		hero.curEquip[0] = (byte) data[pos++];
		hero.curEquip[1] = (byte) data[pos++];

		for (int i = 0; i < hero.keyEnable.length; i++)
			hero.keyEnable[i] = (byte) data[pos++];

		for (int i = 0; i < hero.equips.length; i++) {
			int length = data[pos++];
			if (length > 0) {
				hero.equips[i] = new Vector();
				for (int j = 0; j < length; j++)
					hero.equips[i].addElement(new Integer(data[pos++]));
			}
		}

		// Sell items go into the hero's existing array rows; only the count read here is filled.
		int sellCount = data[pos++];
		if (sellCount > 0) {
			for (int i = 0; i < sellCount; i++) {
				hero.sellItems[i][0] = data[pos++];
				hero.sellItems[i][1] = data[pos++];
			}
		}
		// Stats are recomputed after equipment loads.
		hero.updateAblty(false);
		MainCanvas.sale = (byte) data[pos++];
		hero.maxContinueAtkNum = (short) data[pos++];
		hero.spentCoin = data[pos++];
		hero.killEnemyCnt = data[pos++];
		hero.expAddt = (short) data[pos++];

		hero.dragon = data[pos++] == 1;
		hero.tiger = data[pos++] == 1;
		hero.bird = data[pos++] == 1;
		hero.tortoise = data[pos++] == 1;

		for (int i = 0; i < hero.achiveData.length; i++)
			for (int j = 0; j < hero.achiveData[i].length; j++)
				hero.achiveData[i][j] = (byte) data[pos++];

		// initHeroLzs is expected to set heroLzs before its fields are filled.
		boolean hasHeroLzs = data[pos++] == 1;
		if (hasHeroLzs) {
			hero.initHeroLzs(2);
			heroLzs.exp = data[pos++];
			heroLzs.hp = data[pos++];
			heroLzs.mp = (byte) data[pos++];
			heroLzs.lv = (byte) data[pos++];
			heroLzs.curEquip[0] = (byte) data[pos++];
			for (int i = 0; i < heroLzs.equips.length; i++) {
				int length = data[pos++];
				if (length > 0) {
					heroLzs.equips[i] = new Vector();
					for (int j = 0; j < length; j++)
						heroLzs.equips[i].addElement(new Integer(data[pos++]));
				}
			}
			heroLzs.updateAtt();
		}
		// Mission states are read only while data remains, yet the next three fields are read in
		// every case.
		if ((missionStateList != null) && (missionStateList.length > 0)
				&& (pos < data.length)) {
			for (int i = 0; i < missionStateList.length; i++) {
				missionStateList[i] = (byte) data[pos++];
			}
		}
		ActorLzs.lvUpCnt = (byte) data[pos++];
		// The final three fields sit at pos, pos + 1 and pos + 2.
		MainCanvas.isTestTrigger = data[pos] == 1;
		Hero.canControlLzs = data[++pos] == 1;
		Hero.canSwitchCtrlLzs = data[++pos] == 1;
		return true;
	}

	/**
	 * Shows a line at the top and holds the script; nothing here clears the line.
	 */
	public static void speak(String strCurrentWords) {
		Scene.strCurrentWords = strCurrentWords;
		canExcute = false;
	}

	/**
	 * The hint stays until clearHint.
	 */
	public static void showHint(String strCurrentHints) {
		Scene.strCurrentHints = strCurrentHints;

	}

	public static void clearHint() {
		strCurrentHints = null;
	}

	/**
	 * Stores the frame count and holds the script.
	 */
	public static void waitLogic(int waitFrame) {
		Scene.waitFrame = waitFrame;
		canExcute = false;
	}

	/**
	 * A request during a running shake is ignored, so it does not extend it.
	 */
	public static void setCameraShake(int time) {
		if (!isShakeCamera) {
			cameraShakeTime = (byte) time;
			isShakeCamera = true;
		}
	}

	/**
	 * Each frame the view moves 2 pixels up or down, alternating, clamped between 0 and eight
	 * tiles above the world bottom, and 1 pixel left or right at random.
	 */
	public static void cameraShake() {
		if (!isShakeCamera)
			return;
		if (cameraShakeTime <= 0) {
			isShakeCamera = false;
			return;
		}
		// maps 0 and 4 only shake horizontally
		if ((curMap != 0) && (curMap != 4)) {
			Map.cameraT = Math.min(Math.max(0, Map.cameraT
					+ (cameraShakeTime % 2 == 0 ? 2 : -2)), Map.worldHeight
					- (Map.tileHeight * 8));
		}

		// The sideways step is random, so the camera can drift a few pixels over a shake.
		if (GE.getRandom(2) == 0) {
			Map.cameraL++;
		} else {
			Map.cameraL--;
		}
		cameraShakeTime--;
	}

	public static void setLimitCamera(int startTileX, int endTileX) {
		limitCameraSTX = (short) startTileX;
		limitCameraETX = (short) endTileX;
		isLimitCamera = true;
	}

	public static void noLimitCamera() {
		isLimitCamera = false;
	}

	/**
	 * Keeps the view inside the tile range. With STX 10, 16-pixel tiles and cameraL 150, cameraL
	 * becomes 160.
	 */
	public static void limitCamera() {
		if (Map.cameraL < limitCameraSTX * Map.tileWidth)
			Map.cameraL = limitCameraSTX * Map.tileWidth;
		else if (Map.cameraL + GE.gViewWidth > limitCameraETX * Map.tileWidth)
			Map.cameraL = limitCameraETX * Map.tileWidth - GE.gViewWidth;
	}

	/**
	 * Takes camera control and holds the script until scriptLogic case 8 sees the pan end. The
	 * target is the tile's top-left pixel, not its centre.
	 */
	public static void moveCamera(int tileX, int tileY, int cameraMovePosV) {
		isInControlCamera = true;
		cameraDestPosX = tileX * Map.tileWidth;
		cameraDestPosY = tileY * Map.tileHeight;
		Scene.cameraMovePosV = cameraMovePosV;
		canExcute = false;
	}

	/**
	 * Records the wanted key and holds the script.
	 */
	public static void waitForkeyDown(int keyCodeWaiting) {
		isKeyDownWaiting = true;
		Scene.keyCodeWaiting = keyCodeWaiting;
		canExcute = false;
	}

	/**
	 * Takes camera control toward the hero and holds the script. Callers that must not wait set
	 * canExcute back to true.
	 */
	public static void moveCameraBack() {
		isInControlCamera = true;
		isCameraFollowActor = false;
		if (hero != null) {
			cameraDestPosX = hero.posX;
			cameraDestPosY = hero.posY;
		}
		canExcute = false;
		GE.println("moveCameraBack");
	}
}
