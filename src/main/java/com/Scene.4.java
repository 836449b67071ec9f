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

	public static StringBuffer strB = null;

	public static Vector vControlKeys = new Vector();

	public static Vector vGuides = new Vector();

	public static MyActor triggerActor = null;

	public static ActorLzs enemyLzs = null;

	public static ActorLzs heroLzs;

	public static boolean isDoTrigger;

	// res data
	public static Animation animation = null;

	public static Hero hero = null;

	public static Vector vActorListTile = new Vector();

	public static Vector vActorListMask = new Vector();

	public static Vector vActorListItem = new Vector();

	public static Vector vActorListEvent = new Vector();

	public static Vector vActorsNpc = new Vector();

	public static Vector vActorsEnemy = new Vector();

	public static Vector vActorsObj = new Vector();

	public static Vector vActorsDropItem = new Vector();

	public static Actor[] actors = null;

	public static int[][] expData;

	public static short[][] actorData;

	public static int[][] equipData;

	public static short[][] missionConditionData;

	public static short[][] switchMapData;

	public static short[][] backMapData;

	public static short[][] npcData;

	public static short[][] itemData;

	public static String[] equipNameList;

	public static short[] equipTxtList;

	public static String[] missionNameList;

	public static short[] missionTxtList;

	public static String[] npcNameList;

	public static short[] npcTalkList;
	public static byte npcFace;

	public static String[] itemNameList;

	public static short[] itemTxtList;

	// level data
	public static byte curCht = 1;
		
	public static int curMap = -1;
	
	public static int curMissionNpcIndex;
	
	public static Vector vParams = new Vector();

	public static boolean canExcute = true;

	public static int[][] gamingUiFrame;

	private static boolean canSwitchMap;

	private static boolean isShowGuide;

	/**
	 * Actor 50 must exist before a guide key is queued. vControlKeys is emptied on every level
	 * release.
	 */
	public static void addGuideKey(short[] key) {
		if (actors[50] == null) {
			initActor(50, true);
		}
		vControlKeys.addElement(key);
	}

	public static void initActor(int actorID, boolean isLoadImg) {
		GE.println("actorID = " + (actorID));
		GE.println("actors = " + (actors.length));
		actors[actorID] = new Actor(animation, actorID, isLoadImg);
	}

	/**
	 * 切换关卡
	 * */
	public static void switchLevel(int level) {

		Map.updataBuffer();
		// Switching to the map already loaded does nothing, except for maps 5, 2 and 17, which are
		// always released and loaded again. Map.updataBuffer above runs either way.
		if (curMap == level && curMap != 5 && curMap != 2 && curMap != 17)
			return;
		
		// Old level resources go before curMap changes and loadRes runs, because loadRes fills the
		// same static vectors and actors array with the new level.
		releaseLevelRes();
		curMap = level;
		loadRes();
		if (!canExcute)
			canExcute = true;
		canSwitchMap = false;
		isShowGuide = false;
	}

	public static void loadRes() {
		if (animation == null) {
			animation = Animation.getAnimation("/ks.bin");
		}
		
		if (actors == null) {
			// The actors array is sized once from the animation's actor table and kept across
			// levels. Fixed slots such as 25 and 45 to 50 must stay below
			// animation.actorsData.length.
			actors = new Actor[animation.actorsData.length];
		}
		initSceneRes();
		
		initChtNpc(curCht, curMap);
	}

	public static void initSceneRes() {
		Map.initData(curMap, vActorListTile, vActorListMask, vActorListItem);

		Map.setView(0, 0, 240, 270);
		// The camera starts at the bottom of the world. For example, a world 540 high puts it at y
		// 270.
		Map.setCameraPos(0, Map.worldHeight - 270);
		Map.updataBuffer();
		// The double-map id follows from the map: maps 6 to 8 and 10 use 9, maps 11 and 12 use 13,
		// maps 14 to 17 use 18. Any other map closes the double map and builds a plain buffer.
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
		// Each loop replaces the raw short[] record in place with the actor built from it. After
		// this the vectors hold actors, which releaseLevelRes casts back. Record fields: d[0]
		// actor id, d[1] and d[2] position, d[4] action, d[5] frame, d[6] alive when 1.
		for (int i = 0; i < vActorListTile.size(); i++) {
			d = (short[]) vActorListTile.elementAt(i);
			actor = new Actor(animation, d[0], true);
			actor.setAction(0);
			actor.setPosition(d[1], d[2]);
			actor.setAction(d[4], false);
			actor.setFrame(d[5]);
			actor.isAlive = d[6] == 1 ? true : false;
			vActorListTile.setElementAt(actor, i);
		}

		for (int i = 0; i < vActorListMask.size(); i++) {
			d = (short[]) vActorListMask.elementAt(i);
			actor = new Actor(animation, d[0], true);
			actor.setAction(0);
			actor.setPosition(d[1], d[2]);
			actor.setAction(d[4], false);
			actor.setFrame(d[5]);
			actor.isAlive = d[6] == 1 ? true : false;
			vActorListMask.setElementAt(actor, i);
		}

		MyActor propItem = null;
		for (int i = 0; i < vActorListItem.size(); i++) {
			d = (short[]) vActorListItem.elementAt(i);
			propItem = new MyActor(animation, d[0], true);
			propItem.setAction(0);
			// Items sit half a tile higher than their record position. With 16-pixel tiles they
			// move up 8.
			propItem.setPosition(d[1], d[2] - Map.tileHeight / 2);
			propItem.setAction(d[4], false);
			propItem.setFrame(d[5]);
			propItem.isAlive = d[6] == 1 ? true : false;
			propItem.vX = 8;
			propItem.setStatus(0);
			propItem.colBox[4] = propItem.getLogicBoxOne(propItem.colBox, 3);
			vActorListItem.setElementAt(propItem, i);
		}
		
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
		// The UI frame boxes are computed whenever actor 48 is created.
		if (actors[48] == null) {
			initActor(48, true);
			actors[48].setAction(0);
			gamingUiFrame = new int[8][5];
			getGamingUiFrame();
		}
		// Actor 25 is recreated on every scene load, even if it exists, and it starts not alive.
		initActor(25, true);
		actors[25].isAlive = false;
		if (hero != null) {
			if (hero.defActor != null && hero.defActor.isAlive)
				hero.defActor.loadActorData();
			if (hero.def1Actor != null && hero.def1Actor.isAlive)
				hero.def1Actor.loadActorData();
		}
	}

	public static void getGamingUiFrame() {
		actors[48].setPosition(120, 161);
		// Row i takes logic box 4+i of actor 48 placed at (120, 161), with the returned value in
		// column 4. Rows 0 to 7 therefore read boxes 4 to 11.
		for (int i = 0, len = 0; i < gamingUiFrame.length; i++) {
			len = actors[48].getLogicBox(gamingUiFrame[0 + i],
					4 + i);
			gamingUiFrame[0 + i][4] = len;
		}
	}

	/**
	 * NPCs are rebuilt only when cht is above 0. A record is placed when column 0 matches the map
	 * and column 2 the chapter. Columns 3 and 4 give its tile. npcID keeps the npcData row index.
	 */
	private static void initChtNpc(int cht,int map) {
		if (vActorsNpc == null || npcData == null)
			return;
		if (cht > 0) {
			vActorsNpc.removeAllElements();
			vActorsNpc.trimToSize();
			Npc actor = null;
			for (int i = 0; i < npcData.length; i++) {
				if(cht == 1 && npcData[i][1] == 14 && curMissionNpcIndex != 14){
					// the remaining NPCs are not placed while this mission NPC is locked
					break;
				}else{
					if (npcData[i][0] == map) {
						if (npcData[i][2] == cht) {
							actor = new Npc(animation, ScriptsManager.propertiesManager
									.getProperty(0, npcData[i][1]).getIntProperty(
											0), true);
							actor.setPositionWithTile(npcFace, npcData[i][3], npcData[i][4]);
							actor.setAction(0);
							actor.loadActionImgs(0);
							actor.npcID = (short) i;
							// NPCs turn toward the hero only while a trigger runs and a hero
							// exists.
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

	public static void releaseLevelRes() {

		if (triggerActor != null) {
			triggerActor.releaseActorImgs();
			triggerActor = null;
		}

		vControlKeys.removeAllElements();
		vGuides.removeAllElements();
		vControlKeys.trimToSize();
		vGuides.trimToSize();

		Actor actor = null;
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
		clearEnemys();
		clearNPCActors();
		// Only the entries are nulled. The array itself is kept, so the next loadRes reuses it
		// without reallocating.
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

		Map.releaseLevelRes();
		System.gc();
	}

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
		for (int i = 0; i < vActorListEvent.size(); i++) {
			mActorNPC = (MyActor) vActorListEvent.elementAt(i);
			mActorNPC.release();
		}
		vActorsNpc.removeAllElements();
		vActorsNpc.trimToSize();
	}

	public static void clearITEMActors() {
		if (vActorListItem == null || vActorListItem.size() <= 0)
			return;
		MyActor mActorITEM = null;
		for (int i = 0; i < vActorListEvent.size(); i++) {
			mActorITEM = (MyActor) vActorListEvent.elementAt(i);
			mActorITEM.release();
		}
		vActorListItem.removeAllElements();
		vActorListItem.trimToSize();
	}

	public static void clearDropItemActors() {
		if (vActorsDropItem == null || vActorsDropItem.size() <= 0)
			return;

		vActorsDropItem.removeAllElements();
		vActorsDropItem.trimToSize();
	}

	public static void clearEnemys() {
		if (vActorsEnemy != null && vActorsEnemy.size() > 0) {
			MyActor mActorEnemy = null;
			for (int i = 0; i < vActorListEvent.size(); i++) {
				mActorEnemy = (MyActor) vActorListEvent.elementAt(i);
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

	public static void releaseAllRes() {

		// Level resources are released while the animation is still loaded, before it is dropped
		// below.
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
		
		if (animation != null) {
			animation.releaseRes();
			animation = null;
		}
		System.gc();
	}

}
