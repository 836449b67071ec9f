package com;

import d2.Actor;
import d2.Animation;
import d2.Map;
import java.util.Vector;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

/**
 * Holds the game state in static fields and answers script conditions for ScriptsManager.
 */
public class Scene implements ScriptsRunner, UserConsts, Consts {

	public static int nextScriptID = -1;
	
	// 此屏幕
	public static MainCanvas mCanvas=null; 
	
	// 保留字串
	public static StringBuffer strB=null;
	
	public static boolean isGameOver = false;
	
	// 是否可处理按键
	public static final byte KEY_CONTROL_ALL = -10;
	public static final byte KEY_CONTROL_NONE = -20;
	public static int canControlKey = KEY_CONTROL_ALL; //获取当前可处理键
	public static Vector vControlKeys = new Vector(); //获取当前可处理键
	public static Vector vGuides = new Vector();     //当前可显示引导
	
	public static MyActor triggerActor = null;

	public static int preTriggerID = 0, curTriggerID = 0;//当前执行剧情索引
	
	public static MyActor cameraActor = null;
	public static ActorLzs enemyLzs = null;
	public static ActorLzs heroLzs;
	public static short waitTime=0;
	public static boolean isDoTrigger = false; // 当前是否处于处理剧情过程中
	public static  boolean isShowFightUI = true; //Trigger 的参数初值 
	
	/**
	 * Copied once when the class loads; later changes to isShowFightUI do not update it.
	 */
	public static  boolean isPreShowFightUI = isShowFightUI; 
	public static  boolean isSwitchUI = false;
	private static byte switchUITime = 0;       // UI隐藏所需要的时间
	public static short showUiHeight =0;  // UI隐藏效果时的高度
	public static short cgStep;
	public static short missionDoneTime; //任务完成进行过图延时
	
	public static int triggerParam=0;  // 用于Trigger内被处理参数
	public static short curScriptExe=-1;// 当前执行的剧情
	
	public static Animation animation = null;  // 测试动画
	public static Hero hero = null;
	public static boolean isHeroHide = false;
	public static Vector vActorListTile		= new Vector(); //可显示
	public static Vector vActorListMask		= new Vector(); //用于遮窗，绘制于可显示角色之后
	public static Vector vActorListItem	= new Vector();
	public static Vector vActorListEvent		= new Vector(); // 事件所有角色信息表
	public static Vector vActorsNpc		= new Vector(); // 当前所有角色信息表
	public static Vector vActorsEnemy		= new Vector(); // 当前所有角色信息表
	public static Vector vActorsObj		= new Vector(); // 当前所有角色信息表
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
	public static short [][] actorData; // 角色数据
	public static int [][] equipData; // 装备数据
	public static short [][] missionConditionData; // 任务条件数据
	public static short [][] switchMapData; // 切换地图数据
	public static short [][] backMapData; // 任务返回数据
	public static short [][] npcData; // NPC数据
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
	 * -1 means no mission is accepted.
	 */
	public static short acceptMissionID = -1;           // 当前执行任务索引，初值-1 表示没任务
	public static short doneMissionID;
	public static short missionBackToMapID;
	public static short missionBackToTX;// 二维坐标，瓦片值
	public static short missionBackToTY;
	
	// 各任务完成状态
	public static byte []missionStateList;
	// 敌人刷新的敌点列表
	private static Vector vEnemySpot = new Vector();
	// 场景最大敌人数
	private static final byte MAX_ENEMY_NUM = 12;
	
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
	 * Fixed when the class loads from the view size in GE at that moment.
	 */
	public static int  checkHeight = GE.gViewHeight/2;
	public static int actorCheckWidth = Map.tileWidth*2;  // 角色检测范围
	public static int actorCheckHeight = Map.tileHeight*2;
	
	//  装载信息页
	public final static byte DB_AUTO=0;
	public final static byte DB_HAND=1;
	public static String [] dbName={
		"db_sh_2_auto",
		"db_sh_2_hand"
	};
	public static String strCurrentWords = null; // 当前对白所遗留的文字
	// 摄像机常量
	static boolean isInControlCamera = false;
	static boolean isLimitCamera = false;
	static boolean isStandCamera = false;
	static boolean isShakeCamera = false;
	static boolean isCameraFollowActor = false;//摄像机跟随
	
	static short limitCameraSTX, limitCameraETX;
	static int cameraDestPosX=0, cameraDestPosY=0;// 摄像机目标位置
	static int cameraMovePosV = 0;
	static int keyCodeWaiting=0;
	static boolean isKeyDownWaiting = false;
	public static String strCurrentHints = null;// 在某个时段欲读一段时间的提示或剧情
	
	
	static byte cameraShakeTime;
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
	
	public static int [][]gamingUiFrame;//用于记录UI各帧状态
	public static boolean isSetGamingUI = false;
	
	public static String drawMissionName[];
	
	private static int[][]drawMissionNum;
	
	private static 	boolean isCrtclAtk = false;
	private static 	boolean canSwitchMap;
	public static boolean isBossDie =false;
	private static boolean isShowGuide; 
	
	public Scene(MainCanvas mCanvas) {
		// Writes the static field, so the latest Scene built sets the canvas for all code.
		this.mCanvas=mCanvas;
		strB=new StringBuffer();
		
		initSceneGImg();
		
		// 注册剧情脚本对象
		ScriptsManager.loadTriggers();
		// The triggers are loaded before this scene registers as their runner.
		ScriptsManager.registerSciptRunner(this);

		readGameData();
		
		curCht=1;
		// -1 marks that no trigger has run yet.
		preTriggerID = -1;
		curTriggerID = -1;
	}

	public static void initScene(int gameDataIndex){
		
		canExcute = true;
		
		int newGameTriggerIndex = MainCanvas.newGameTriggerIndex;
		// The test-trigger start wins over gameDataIndex, so neither a new game nor a save is
		// loaded while it is active.
		if (MainCanvas.isTestTrigger && newGameTriggerIndex > 0) {
			// Chapter ranges: indices 1–8 give chapter 1, 9–11 give 2, 12–16 give 3, and anything
			// higher gives 4.
			if (newGameTriggerIndex <= 8) {
				curCht = 1;
			} else if (newGameTriggerIndex <= 11) {
				curCht = 2;
			} else if (newGameTriggerIndex <= 16) {
				curCht = 3;
			} else {
				curCht = 4;
			}
			// Above 38 the mission NPC fields keep whatever values they already hold.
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
			// Each case marks the previous trigger as done once and clears the chosen one, then
			// runs script 5 on it. Indices without a case set chapter and NPC but start no script.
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
			startTrigger(0, new int[]{0}, 0);
		} else {
			// Indices below -1 load nothing and start no script.
			if (gameDataIndex >= 0) {  // 存档记录号
				// Cleared before loading so that only a value set during loadGameData starts
				// script 5, not one left from an earlier load.
				nextScriptID = -1;
				loadGameData(gameDataIndex);
				if(nextScriptID >= 0)
					startTrigger(5, new int[]{nextScriptID}, 0);
				// Cleared again so the script index is not reused by a later call.
				nextScriptID = -1;
			}
		}
	}

	/**
	 * @param conditionType：条件类型
	 * @param params：条件参数数组
	 */
	public boolean onCondition(short conditionType, java.util.Vector params) {
		// Null parameters mean the condition is not met, whatever its type.
		if (params == null) {
			return false;
		}
		
		switch (conditionType) {
		case 0:// 剧情完成次数条件
		{
			// Case 0 takes exactly two parameters, the trigger index and the required count; any
			// other size is treated as not met.
			if(params.size() != 2)
				return false;
			// Both parameters must be Integer objects, or the cast fails.
			int triggerId = ((Integer)params.elementAt(0)).intValue();
			int triggerDoneTime = ((Integer)params.elementAt(1)).intValue();
			// True when the trigger has run at least once and any positive count is asked for, or
			// when the counts match exactly. So asking for 1 matches a trigger run 3 times, asking
			// for 0 matches only one never run, and 0 never matches a count of 2. triggerId must
			// be a valid index into vTriggerDoneTime.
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
}
