package com;
import d2.Animation;
import d2.Map;
import java.util.Vector;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

public class Scene implements ScriptsRunner, UserConsts, Consts {
	public static int nextScriptID = -1;
	public static ActorLzs heroLzs;
	public static Animation animation = null;
	public static Hero hero = null;
	public static byte[] missionStateList;
	public static byte npcFace;
	public static byte curCht = 1;
	public static int curMap = -1;
	public static int curMissionNpc;
	public static int curMissionNpcIndex;
	public static String[] dbName = new String[] { "db_sh_2_auto",
			"db_sh_2_hand" };

	public static String strCurrentWords = null;
	static boolean isInControlCamera = false;
	static boolean isLimitCamera = false, isShakeCamera = false,
			isCameraFollowActor = false;
	static short limitCameraSTX, limitCameraETX;
	static int cameraDestPosX = 0, cameraDestPosY = 0, cameraMovePosV = 0;
	static int keyCodeWaiting = 0;
	static boolean isKeyDownWaiting = false;

	public static String strCurrentHints = null;
	static byte cameraShakeTime;
	public static int waitFrame = 0;
	public static boolean canExcute = true;

	/**
	 * Fields are read in a fixed order with no tags, so this order must match the writer exactly;
	 * one extra or missing read shifts every later value.
	 */
	static boolean loadGameData(int slot) {
		if (!GE.hasSavedScore(dbName[slot]))
			return false;

		int[] data = GE.readRmsIntArray(dbName[slot]);
		int pos = 0;
		curCht = (byte) data[pos++];
		switchLevel(data[pos++]);
		hero = new Hero(animation, 0, true);
		hero.setAction(0);
		hero.showEffActor(2, 0);
		// Converts the saved tile to that tile's pixel centre; with tileWidth 16, tile 3 gives
		// 3*16+8 = 56.
		hero.posX = data[pos++] * Map.tileWidth + Map.tileWidth / 2;
		hero.posY = data[pos++] * Map.tileHeight + Map.tileHeight / 2;
		Map.setCameraPos(hero.posX, hero.posY);
		curMissionNpcIndex = data[pos++];
		initChtNpc(curCht, curMap);

		curMissionNpc = data[pos++];
		npcFace = (byte) data[pos++];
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

		// sellCount is not checked against sellItems, so the save must never hold more entries
		// than that array.
		int sellCount = data[pos++];
		if (sellCount > 0) {
			for (int i = 0; i < sellCount; i++) {
				hero.sellItems[i][0] = data[pos++];
				hero.sellItems[i][1] = data[pos++];
			}
		}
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

		// The helper's block is present only when this flag is 1; otherwise the next value is the
		// first mission state.
		boolean isSecondLife = data[pos++] == 1;
		if (isSecondLife) {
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
		// Mission states are read only while values remain, but the reads below still expect three
		// or four more values.
		if ((missionStateList != null) && (missionStateList.length > 0)
				&& (pos < data.length)) {
			for (int i = 0; i < missionStateList.length; i++) {
				missionStateList[i] = (byte) data[pos++];
			}
		}
		ActorLzs.lvUpCnt = (byte) data[pos++];
		// pos is not advanced here; the pre-increments below read the next two values.
		MainCanvas.isTestTrigger = data[pos] == 1;
		Hero.canControlLzs = data[++pos] == 1;
		Hero.canSwitchCtrlLzs = data[++pos] == 1;
		return true;
	}

	public static void speak(String strCurrentWords) {
		Scene.strCurrentWords = strCurrentWords;
		canExcute = false;
	}

	public static void showHint(String strCurrentHints) {
		Scene.strCurrentHints = strCurrentHints;

	}

	public static void clearHint() {
		strCurrentHints = null;
	}

	public static void waitLogic(int waitFrame) {
		Scene.waitFrame = waitFrame;
		canExcute = false;
	}

	public static void setCameraShake(int time) {
		// A shake already running is neither restarted nor lengthened.
		if (!isShakeCamera) {
			// Stored as a byte, so times above 127 wrap.
			cameraShakeTime = (byte) time;
			isShakeCamera = true;
		}
	}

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

		// The horizontal jitter is one pixel in a random direction and is not clamped.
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

	public static void limitCamera() {
		// Keeps the view between the two tile columns; with tileWidth 16, columns 2 to 20 and a
		// 240-wide view, cameraL stays in 32..80. If the range is narrower than the view, the left
		// bound wins.
		if (Map.cameraL < limitCameraSTX * Map.tileWidth)
			Map.cameraL = limitCameraSTX * Map.tileWidth;
		else if (Map.cameraL + GE.gViewWidth > limitCameraETX * Map.tileWidth)
			Map.cameraL = limitCameraETX * Map.tileWidth - GE.gViewWidth;
	}

	public static void moveCamera(int tileX, int tileY, int cameraMovePosV) {
		isInControlCamera = true;
		cameraDestPosX = tileX * Map.tileWidth;
		cameraDestPosY = tileY * Map.tileHeight;
		Scene.cameraMovePosV = cameraMovePosV;
		canExcute = false;
	}

	public static void waitForkeyDown(int keyCodeWaiting) {
		isKeyDownWaiting = true;
		Scene.keyCodeWaiting = keyCodeWaiting;
		canExcute = false;
	}

	public static void moveCameraBack() {
		isInControlCamera = true;
		isCameraFollowActor = false;
		// With no hero, the previous destination is kept.
		if (hero != null) {
			cameraDestPosX = hero.posX;
			cameraDestPosY = hero.posY;
		}
		canExcute = false;
		GE.println("moveCameraBack");
	}

}
