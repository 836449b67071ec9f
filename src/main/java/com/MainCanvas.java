/*
 * Runs the game on a full-screen canvas. startGame launches a thread whose run loop calls logic,
 * then repaint and serviceRepaints, at a fixed period. Both logic and paint switch on
 * currentGameState. Every screen change goes through updateState, which calls openOrCloseState to
 * free the old screen's data and build the new one, and records preGameState so sub-screens can
 * return to the screen that opened them. Key callbacks only store a code; logic copies it into
 * commandKey once per tick, and checkGameKey turns it into isPressed flags that handlers clear
 * with releaseKeys. Dialogs, tips, talk boxes and scrolling text are overlays drawn from shared
 * static fields set by the setX methods.
 */
package com;

import billing.SmsBilling;

import com.nokia.mid.ui.FullCanvas;

import d2.Actor;
import d2.Animation;
import d2.Map;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import script.ScriptsManager;

import util.Consts;
import util.Data;
import util.GE;

/**
 * Most fields are static, so they keep their values across screens and across Scene rebuilds. The
 * per-instance fields hold the shop, mission, equipment, pay-screen and title state.
 */
public class MainCanvas extends FullCanvas implements Runnable, UserConsts,
		Consts {
	/**
	 * Loaded from the third-last int of the first save record. When true, left and right on the
	 * sound prompt pick a starting script from tIndexs.
	 */
	public static boolean isTestTrigger = false;
	public static String strNewGameTrigger = null;
	public static int newGameTriggerIndex = 0;

	/**
	 * Parallel to strTriggerName, and tIndex indexes both. For example, tIndex 3 shows "武松遇匪" and
	 * sets newGameTriggerIndex to 4.
	 */
	public static byte[] tIndexs = { 0, 1, 2, 4, 5, 9, 12, 15, 17 };
	public static String[] strTriggerName = { "开场", "金莲遇险", "武松救美", "武松遇匪",
			"一见钟情", "上梁山", "孟州行", "刺配孟州", "时空梦境" };
	public static int tIndex;

	/**
	 * Target length of one run loop in milliseconds. run sleeps for whatever time the loop has not
	 * used, which gives at most about 14 ticks a second (1000 / 70).
	 */
	public static final int RUN_RATE = 70;

	/**********************************************************/
	// 程序全局参数区
	public static final int ssFrame = 14;
	public static final int IMAGE_AMOUNT = 15;

	/**
	 * Four-int boxes filled by Actor.getLogicBox and read as x, y, width, height. x and y are
	 * offsets from the view centre, which is why the paint code adds viewWidth / 2 and viewHeight
	 * / 2 to them.
	 */
	public static int[] drawBox0 = new int[4];
	public static int[] drawBox1 = new int[4];

	/**
	 * Per-screen arrays of such boxes. openOrCloseState allocates them on entering a screen and
	 * sets them to null on leaving it. Paint code for those screens indexes them without a null
	 * check, so they must be set before that screen is drawn.
	 */
	public static int[][] drawBoxs0 = null;
	public static int[][] drawBoxs1 = null;

	public static String[] tempTxts = null;

	public static final int LOADBAR_Y = 15;
	/**
	 * Load-step counter, increased once per tick in the load state. Some step values trigger one
	 * piece of asset loading. The load bar draws loadingProcess * 33 / 15 segments.
	 */
	public static int loadingProcess;

	/**
	 * Both start at -1, and openOrCloseState ignores negative states, so the first updateState
	 * call has nothing to close.
	 */
	public static int currentGameState = -1;
	public static int preGameState = -1;
	/**
	 * pauseGameState is the screen saved by hideNotify. While isPauseState is set, updateState
	 * neither closes the current screen nor overwrites preGameState, so the saved screen can be
	 * resumed untouched.
	 */
	public static int pauseGameState;
	public static boolean isPauseState;
	/**
	 * Passed to Scene.initScene when play is entered. Starting a new game sets it to -1; the
	 * save-list screen sets it to the chosen slot index.
	 */
	public static int enterGameWhere = -1;

	// 动画
	public static Animation uiAnimation = null;
	/**
	 * Usage by slot, as seen in this class: slot 1 exists only while the main menu is open. Slot 2
	 * draws the dialog, tip and pause boxes. Slot 3 draws the left and right page markers, with
	 * the right one flipped. Slots 0 and 4 draw screen panels and selection overlays.
	 */
	public static Actor[] uiActor = new Actor[5];

	// 帧计数器
	public static int gameFrame;
	/**
	 * Both counters wrap to 0 after 30240. gameStateFrame also resets on every screen change,
	 * which lets the help screen detect its first frame.
	 */
	public static int gameStateFrame;

	// 全局参数区
	public static int commandKey = -1;
	/**
	 * During play, if either is not -1, any other key is replaced so that only these keys take
	 * effect. setTip and setShowText set them; cancelTip and pgdn clear them.
	 */
	public static int controlKey0 = -1, controlKey1 = -1;

	// ~~~菜单界面

	public static byte[][] menuActionIndex = { { 8, 9, 10, 11, 12, 13, 14 },
			{ 0, 1, 2, 3, 4 }, { 5, 6, 7, 8 }, { 5, 6, 7 }, { -1 } };

	/**
	 * Menu ids index menuActionIndex and curMenuIndex. A menuActionIndex row gives the uiActor[0]
	 * action for each cursor position. For example, in MENU_SYS cursor 1 shows action 6.
	 */
	public static final byte MENU_MAIN = 0;
	public static final byte MENU_GAME = 1;
	public static final byte MENU_SYS = 2;
	public static final byte MENU_READY = 3;
	public static final byte MENU_MISSION = 4;
	public static byte[][] menuIndexState;

	public static byte menuIndex;
	/**
	 * One saved cursor per menu. enterMenuItem stores the cursor here every tick, and screens that
	 * return to a menu pass this value to turnToMenu so the cursor comes back where it was.
	 */
	public static byte[] curMenuIndex = new byte[menuActionIndex.length];
	public static byte curMenu;
	/**
	 * turnFrom is set to the menu that turnToMenu is leaving.
	 */
	public static byte selectIndex, turnFrom;

	// 引导文字
	public static String guideTxt;
	/**
	 * When set, paint blacks out the view after the dialog layer and before the tip layer, except
	 * on the splash-text screen.
	 */
	public static boolean isBlackScreen;

	public static Scene scene = null;
	public static String tempStr = null;

	/**
	 * Scratch buffer shared by the paint code. Each use starts with delete(0, length) so no
	 * earlier text is left in it.
	 */
	public static StringBuffer strB = new StringBuffer();

	public static Thread gameThread = null;

	public boolean levelPassed = false;
	public static long runEnd;
	public static long runStart, timeLoopStart, timeLoopEnd, oneSecond = 1000, timePassed;

	public static int fpsT, fps;

	/**
	 * Ends the run loop, which then calls exit.
	 */
	public static boolean isQuitgame;

	// 载入
	public static boolean isShowLoadScreen;
	public static int curs;

	// 游戏提示条
	public static String[] tipTxts;
	/**
	 * tipCount is how many characters of the current tip line are shown; it grows by one per drawn
	 * frame. tipWait counts frames after the line is complete and is compared with tipWaitTime.
	 */
	public static short tipCount, tipWait;
	public static short tipWaitTime = 15;
	public static boolean isShowGameTip;
	public static byte tipIndex;
	public static short tipX, tipY;
	public static int tipColor;
	/**
	 * commandKeyNew is the last key pressed and is set to -1 by any release or by releaseKeys.
	 * commandKeyO latches a held left or right key until that key is released, so held movement
	 * keeps registering every tick.
	 */
	public static int commandKeyNew = -1, commandKeyO = -1;

	public static int decParam;
	public static boolean showDecideEnd;
	/**
	 * While a yes/no dialog is open and showDecideEnd is set, logic hands every key to
	 * selectDecide and runs no screen handler.
	 */
	public static boolean isDecide;

	public static String dStr = null;
	public static String[] dcStr = new String[2];
	/**
	 * Selects which branch of selectDecide runs on "yes". decParam carries the equip or mission id
	 * chosen when the dialog was opened.
	 */
	public static byte decType;
	public static final byte DEC_MISSION = 0;
	public static final byte DEC_BUYGOODS = 1;
	public static final byte DEC_SELLITEM = 2;
	public static final byte DEC_SELLGOODS = 3;
	public static final byte DEC_RELIVED = 4;
	public static final byte DEC_MAINMENU = 5;

	/***********************************************************/

	// ~~~对话与卡通

	public static String tipTxt = null, tipTxt0 = null;
	/**
	 * The tip box drawn by drawTip. keyPageT of 0 means the tip text has been typed out
	 * completely.
	 */
	public static boolean isShowTip;

	public static boolean isAutoTalk;
	public static boolean isShowTxt; // isShowTxt:是否显示对话界面

	/**
	 * Frame countdown before auto talk or a cartoon bubble closes. It is decremented only while
	 * that overlay is being drawn.
	 */
	public static short autoTalkShowTime;
	public static String talkName;
	public static String[] showTxts;
	/**
	 * keyPageT is 1 while a page is still typing out; drawTxt sets it to 0 once the page is
	 * complete. talkIndex picks the string in showTxts. txtPage and totalPage are the current and
	 * last page of that string.
	 */
	public static byte keyPageT, page, txtPage, totalPage, talkIndex;
	/**
	 * charCount is how many characters of the current page have been revealed. Setting it to 1000
	 * reveals the whole page at once.
	 */
	public static short charCount, talkActorID, talkAction, drawY;

	/***********************************************************/

	// ~~~商店
	private final byte SHOP_SHOW_GOODS_MAX = 4;
	private final byte SHOP_GOODS_TYPE_MAX = 2;
	private Vector[] vShopGoods = new Vector[SHOP_GOODS_TYPE_MAX];
	private final byte SHOP_BUY = 0;
	private final byte SHOP_SELL = 1;
	/**
	 * Decides whether entering the shop lists buyable items from equipData or the hero's own
	 * equipment. Paint also uses it to choose the price column and row colours.
	 */
	private byte shopOption = SHOP_BUY;
	private byte shopSelectGoodsType;
	private byte controlSelectOption;
	private int finalSelectEquipID;

	/***********************************************************/
	public static byte sale = 100;
	public static int shopEnterFrom;

	// ~~~任务界面
	private final byte MAX_MISSION_CNT = 5;
	private String missionTxt;
	public static byte selectMissionID = -1;
	public short prizeCoin, prizeExp;
	public String[] missionInfo;
	/**
	 * Loot entries per page on the mission-done screen, in two columns. It is set when that screen
	 * opens (from the height of the loot box) and is the divisor for loot paging.
	 */
	private byte maxSpoilCnt;

	/***********************************************************/

	public static boolean isPressedSelect, isPressedOk, isPressedLeft,
			isPressedRight, isPressedUp, isPressedDown;
	/**
	 * Characters stripped from the start of a wrapped line by delHeadPoint.
	 */
	public final static char[] punctuation = { '，', '。', '？', ',', '.', '!', '！',
			'?', '、' };

	public static MainMidlet mainMidlet;
	/**
	 * Track ids handed to GE.initMusic in this order. The MUSIC_INDEX constants select tracks by
	 * that position.
	 */
	public static final String MUSIC_0 = "0",
	MUSIC_1 = "1",
	MUSIC_2 = "2",
	MUSIC_3 = "3",
	MUSIC_4 = "4";
	public static final String MUSIC_5 = "5";
	public static final int MUSIC_INDEX_0 = 0;
	public static final int MUSIC_INDEX_1 = 1;
	public static final int MUSIC_INDEX_2 = 2;
	public static final int MUSIC_INDEX_3 = 3;
	public static final int MUSIC_INDEX_4 = 4;

	/**
	 * Step of the buy-coin screen: BUYCOIN shows the offer and CONFIRM asks for confirmation. In
	 * NONE, paint builds the price text from the FeeMode property. The constructor sets BUYCOIN,
	 * and leaving the screen resets it to BUYCOIN.
	 */
	private int pauseState;
	final private int PAUSE_STATE_NONE = 0;
	final private int PAUSE_STATE_BUYCOIN = 1;
	final private int PAUSE_STATE_CONFIRM = 2;

	/**
	 * Counts completed purchases; every even-numbered purchase adds a 40000 bonus.
	 */
	public static int sendMsgCnt;
	public static boolean keyGameBack;
	public Image imgKeyboard;
	private String strBlankTitle = "";

	/**
	 * runFrameTime is the average loop time over the current group of up to ten loops.
	 */
	public static long runTime, runFrameTime, runFrameData, runFrameAmount;
	/**
	 * Set while the main menu shows its quit confirmation. While it is set, left and right do not
	 * move the menu cursor.
	 */
	private static boolean isQuit;
	/**
	 * Loaded on the first paint of the exit screen and kept after that.
	 */
	private static Image quitImg;
	int num;

	public MainCanvas(MainMidlet mMIDlet) {
		GE.initViewPort(this);
		// Moves from -1 to state 0. Closing -1 is skipped, and state 0 has nothing to open, so the
		// first logic tick starts loading.
		updateState(0, true);
		isQuitgame = false;
		MainCanvas.mainMidlet = mMIDlet;
		// The buy-coin screen starts on its offer step.
		pauseState = PAUSE_STATE_BUYCOIN;
		keyGameBack = false;
		GE.initMusic(new String[] { MUSIC_0, MUSIC_1, MUSIC_2, MUSIC_3,
				MUSIC_4, MUSIC_5 });
	}

	public void startGame() {
		// The thread runs run(), which loops until isQuitgame is set.
		gameThread = new Thread(this);
		gameThread.start();
		loadingProcess = 0;
	}

	public void exit() {
		// Clearing the thread reference, closing music and destroying the MIDlet happen in this
		// order, after the run loop has ended.
		gameThread = null;
		GE.closeMusic();
		MainCanvas.mainMidlet.destroyApp(true);
	}

	/**********************************************************************************************/
	// 游戏逻辑
	public void logic() {

		/**********************************************************/
		// 全局
		/**********************************************************/
		gameStateFrame = gameStateFrame < 30240 ? gameStateFrame + 1 : 0;
		gameFrame = gameFrame < 30240 ? gameFrame + 1 : 0;

		// Takes one snapshot of the pending key per tick. Everything after this reads commandKey,
		// so a key event that arrives mid-tick is only seen on the next tick.
		commandKey = commandKeyNew;
		checkGameKey();

		// An open dialog takes all input. Select answers yes; right soft or return answers no. The
		// early return also skips the screen handlers and GE.musicLogic for this tick.
		if (isDecide && showDecideEnd) {
			if (isPressedSelect) {
				selectDecide(true);
			} else if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				selectDecide(false);
			}
			releaseKeys();
			return;
		}

		/**********************************************************/
		// 游戏
		/**********************************************************/
		switch (currentGameState) {

		// Exists only for the first tick after construction. Its only job is to enter the load
		// state, whose open step resets loadingProcess.
		case 0:
			updateState(STATE_GAMELOAD, true);
			break;

		case STATE_GAMELOAD:
			// 加载
			if (loadingProcess != 0) {
				// One load step per tick. Step 2 loads ui.bin, steps 4, 6 and 8 create UI actors
				// from it, and step 11 loads the GE images. Actors must come after the animation
				// they use.
				if (loadingProcess == 2) {
					uiAnimation = Animation.getAnimation("/ui.bin");
				} else if (loadingProcess == 4) {
					uiActor[2] = new Actor(uiAnimation, 2, true);
					uiActor[3] = new Actor(uiAnimation, 3, true);
				} else if (loadingProcess == 6) {
					uiActor[0] = new Actor(uiAnimation, 0, true);
				} else if (loadingProcess == 8) {
					uiActor[4] = new Actor(uiAnimation, 4, true);
				} else if (loadingProcess == 11) {
					GE.initGImg();
				}
			}

			// Runs from step 15 onward, which is the tick the load bar reaches all 33 segments.
			// The state is left on that same tick.
			if (loadingProcess > 14) {
				if (GE.hasSavedScore(Scene.dbName[0])) {
					// The last three ints of the first save record hold the test flag, the
					// partner-control flag and the switch-allowed flag, in that order.
					int[] saved = GE.readRmsIntArray(Scene.dbName[0]);
					isTestTrigger = saved[saved.length - 3] == 1;
					Hero.canControlLzs = saved[saved.length - 2] == 1;
					Hero.canSwitchCtrlLzs = saved[saved.length - 1] == 1;
				}

				// With partner control on, the player is asked about music. Otherwise the SpCanvas
				// setting decides. The muted branch still loads and starts track 0, at volume 0,
				// just as the right soft key does on the sound prompt.
				if (Hero.canControlLzs) {
					updateState(STATE_SOUND, true);
				} else {
					if (SpCanvas.isOpenMusic) {
						GE.startMusic();
						GE.setMusicPlay(MUSIC_INDEX_0, -1);
						updateState(STATE_MAINMENU, true);
					} else {
						GE.loadMusic(MUSIC_INDEX_0);
						GE.setMusicVolume(0);
						GE.setMusicPlay(MUSIC_INDEX_0, -1);
						updateState(STATE_MAINMENU, true);
					}
				}
			}
			loadingProcess++;
			break;

		case STATE_SOUND:
			// 是否打开音乐
			if (commandKey == KEY_LSOFT) {
				GE.startMusic();
				GE.setMusicPlay(MUSIC_INDEX_0, -1);
				updateState(STATE_MAINMENU, true);
			}
			if (commandKey == KEY_RSOFT) {
				GE.loadMusic(MUSIC_INDEX_0);
				GE.setMusicVolume(0);
				GE.setMusicPlay(MUSIC_INDEX_0, -1);
				updateState(STATE_MAINMENU, true);
			}

			// The test script choice wraps at both ends. For example, left from 0 goes to 8, the
			// last index of tIndexs.
			if (isTestTrigger) {
				if (isPressedLeft) {
					tIndex--;
					if (tIndex < 0) {
						tIndex = tIndexs.length - 1;
					}
				}

				else if (isPressedRight) {
					tIndex++;
					if (tIndex > tIndexs.length - 1) {
						tIndex = 0;
					}
				}
				strNewGameTrigger = strTriggerName[tIndex];
				newGameTriggerIndex = tIndexs[tIndex];
			}
			// releaseKeysAll also clears the latched direction, so one press moves the choice by
			// one step.
			releaseKeysAll();
			break;

		case STATE_MAINMENU: {
			// 主菜单
			if (isPressedLeft && !isQuit) {
				// The main menu cursor is clamped, not wrapped: left stops at 0 and right stops at
				// the last item of the current row.
				menuIndex = (byte) Math.max(0, menuIndex - 1);
			}

			else if (isPressedRight && !isQuit) {
				menuIndex = (byte) Math.min(menuActionIndex[curMenu].length - 1,
						menuIndex + 1);
			}

			enterMenuItem();
			releaseKeysAll();

			break;
		}

		case STATE_GAMEMENU: {
			// 游戏菜单
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN || isPressedLeft) {
				// Back or left from the system submenu returns to the game menu with item 4
				// showing. From the game menu itself it resumes play with enter false, so the
				// scene is not rebuilt.
				if (curMenu == MENU_SYS) {
					turnToMenu(MENU_GAME, 4);
					uiActor[0].setAction(4, false);
				} else {
					updateState(STATE_PLAYING, false);
					GE.setMusicState(GE.MUSIC_RESUME);
				}
				releaseKeys();
				break;
			}

			// The actor's action changes only when the cursor actually moves, so its animation is
			// not restarted every tick.
			byte oldMenuIndex = MainCanvas.menuIndex;
			controlMenuIndex(commandKey == KEY_UP || commandKey == KEY_NUM_2, commandKey == KEY_DOWN
					|| commandKey == KEY_NUM_8, menuActionIndex[curMenu].length);
			if (oldMenuIndex != MainCanvas.menuIndex) {
				uiActor[0]
						.setAction(menuActionIndex[curMenu][MainCanvas.menuIndex], false);
			}
			enterMenuItem();
			uiActor[0].nextFrame(false);
			releaseKeys();
			break;
		}

		case STATE_PLAYING:
			// 游戏中
			if ((controlKey0 != -1 || controlKey1 != -1)
					&& (commandKey != controlKey0 && commandKey != controlKey1)) {
				// 只响应指定的按键
				commandKey = -9999;
				// A key outside the allowed pair has already become -9999, which matches no key.
				// Flags are recomputed and the latched direction cleared, so no movement leaks
				// through.
				commandKeyO = -1;
				checkGameKey();
			}
			/********************************************************************************************/

			if (isShowTxt) {
				// While dialogue is shown, only 5 and Enter page it; pgdn first completes the page
				// and then turns it.
				if (commandKey == KEY_NUM_5 || commandKey == KEY_ENTER) {
					pgdn();
					releaseKeys();
				}
			} else {
				/********************************************************************************************/
				if (commandKey == Consts.KEY_POUND && Scene.hero != null) {
					// # opens the mission-info screen. preGameState is then play, so leaving it
					// returns to play without a rebuild.
					updateState(STATE_MISSION_INFO, true);
					releaseKeys();
				}

				// The star key swaps which hero is controlled, but only after switching has been
				// unlocked.
				if (commandKey == Consts.KEY_STAR && Hero.canSwitchCtrlLzs) {
					Hero.canControlLzs = !Hero.canControlLzs;
					releaseKeys();
				}

				// Soft keys open the game menu or pause only when Scene allows full control. The
				// early return skips this tick's scene logic.
				if (scene != null && Scene.canControlKey == Scene.KEY_CONTROL_ALL) {
					if (commandKey == KEY_LSOFT) {
						updateState(STATE_GAMEMENU, true);
						releaseKeys();
						return;
					}
					if (commandKey == KEY_RSOFT) {
						updateState(STATE_PAUSE, true);
						releaseKeys();
						return;
					}
				}
			}
			/********************************************************************************************/
			if (isShowTip) {
				// A tip closes only after its text has fully typed out, which is when drawTip's
				// drawTxt call has set keyPageT to 0.
				if ((commandKey == KEY_NUM_5 || commandKey == KEY_ENTER) && keyPageT == 0) {
					cancelTip();
					releaseKeys();
				}
			}

			// Scene logic runs on every play tick, including while dialogue or a tip is shown.
			if (scene != null) {
				Scene.sceneLogic();
			}

			break;

		case STATE_HELP:
		case STATE_ABOUT:
			// 帮助、关于
			if (commandKey != KEY_RSOFT && commandKey != KEY_RETURN && commandKey != KEY_LSOFT) {
				// Scrolling moves one font height per tick. Only soft keys release the key, so
				// holding up or down keeps scrolling until the key is released.
				if (isPressedUp) {
					drawY = (short) (drawY - GE.FONT_H);
				}

				else if (isPressedDown) {
					drawY = (short) (drawY + GE.FONT_H);
				}
			} else if (preGameState == STATE_GAMEMENU) {
				// Returning to the game menu uses enter false, because leaving it did not free
				// uiActor[1]. Returning to the main menu uses enter true, because closing the main
				// menu released uiActor[1] and it must be rebuilt.
				turnToMenu(MENU_SYS, curMenuIndex[MENU_SYS]);
				uiActor[0].setAction(
						menuActionIndex[MENU_SYS][MainCanvas.menuIndex], false);
				updateState(preGameState, false);
			} else if (preGameState == STATE_MAINMENU) {
				turnToMenu(MENU_MAIN, curMenuIndex[MENU_MAIN]);
				uiActor[0].setAction(
						menuActionIndex[MENU_MAIN][MainCanvas.menuIndex], false);
				updateState(preGameState, true);
			}

			if (commandKey == KEY_RSOFT || commandKey == KEY_LSOFT) {
				releaseKeysAll();
			}
			break;

		case STATE_OPTIONS:
			// 音量设置
			if (commandKey == KEY_LSOFT || commandKey == KEY_RETURN || commandKey == KEY_RSOFT) {
				if (preGameState == STATE_GAMEMENU) {
					turnToMenu(MENU_SYS, curMenuIndex[MENU_SYS]);
					uiActor[0].setAction(
							menuActionIndex[MENU_SYS][MainCanvas.menuIndex], false);
					updateState(preGameState, false);
				} else if (preGameState == STATE_MAINMENU) {
					turnToMenu(MENU_MAIN, curMenuIndex[MENU_MAIN]);
					uiActor[0].setAction(
							menuActionIndex[MENU_MAIN][MainCanvas.menuIndex], false);
					updateState(preGameState, true);
				}
			}

			else {
				if (isPressedLeft) {
					// Volume moves in steps of 20, and paint draws one filled bar per 20. Reaching
					// 0 pauses the music; raising it from 0 restarts the music first.
					GE.setMusicVolume(GE.getMusicVolume() - 20);
					if (GE.getMusicVolume() == 0) {
						GE.setMusicState(GE.MUSIC_PAUSE);
					}
					uiActor[0].setAction(18);
				} else if (isPressedRight) {
					if (GE.getMusicVolume() == 0) {
						GE.startMusic();
					}
					GE.setMusicVolume(GE.getMusicVolume() + 20);
					uiActor[0].setAction(18);
				}
			}
			releaseKeysAll();
			break;

		case 11:
			// Back keys return to play with enter false, so the running scene is kept.
			uiActor[0].nextFrame(false);
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				releaseKeys();
				updateState(STATE_PLAYING, false);
			}
			break;

		case STATE_MISSION_LIST: {
			// 任务列表
			byte oldPage = MainCanvas.page;
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				updateState(STATE_PLAYING, false);
			} else {
				if (scene != null && Scene.missionNameList != null) {
					// selectMissionID is computed before the cursor moves. Select is not a
					// movement key, so on a select tick it names the highlighted mission.
					selectMissionID = (byte) (MainCanvas.page * MAX_MISSION_CNT + menuIndex);
					if (isPressedUp) {
						menuIndex = (byte) Math.max(0, menuIndex - 1);
					} else if (isPressedDown) {
						// Down moves only if another mission exists after the cursor, and never
						// past row 4.
						if (MainCanvas.page * MAX_MISSION_CNT + menuIndex + 1 < Scene.missionConditionData.length) {
							menuIndex = (byte) Math.min(4, menuIndex + 1);
						}
					} else if (isPressedLeft) {
						MainCanvas.page = (byte) Math.max(0, MainCanvas.page - 1);
					} else if (isPressedRight) {
						// The last page index is ceil(n / 5) - 1. For example, 12 missions give 2
						// + 1 - 1 = 2, so pages run from 0 to 2.
						MainCanvas.page = (byte) Math.min(
								Scene.missionConditionData.length
										/ MAX_MISSION_CNT
										+ (Scene.missionConditionData.length
												% MAX_MISSION_CNT == 0 ? 0 : 1)
										- 1, MainCanvas.page + 1);
					}

					// A page change puts the cursor back on the top row; otherwise the highlight
					// follows the cursor.
					if (oldPage == MainCanvas.page) {
						uiActor[4].setAction(menuIndex);
					} else {
						menuIndex = 0;
					}
					missionTxt = Scene.getMissionTxt(MainCanvas.page
							* MAX_MISSION_CNT + menuIndex);
					setRollTxt();
					if (isPressedSelect) {
						// Only missions that Scene.isMissionCanDo accepts open their info screen;
						// others ignore select.
						if (Scene.isMissionCanDo(selectMissionID)) {
							updateState(STATE_MISSION_INFO, true);
						}
					}
				}
			}
			releaseKeysAll();
			break;
		}

		case STATE_MISSION_DONE:
			// 任务结束
			if (isPressedLeft) {
				MainCanvas.page = (byte) Math.max(0, MainCanvas.page - 1);
			}

			else if (isPressedRight && !Scene.isMainMission()) {
				int count = 0;
				// Counts occupied loot slots. The page limit is ceil(count/maxSpoilCnt) − 1, using
				// the value set on entering state 13 (a main mission's screen has no loot pages).
				for (int i = 0; i < Scene.hero.sellItems.length; i++) {
					if (Scene.hero.sellItems[i][0] != -1) {
						count++;
					}
				}
				MainCanvas.page = (byte) Math.min(count / maxSpoilCnt
						+ (count % maxSpoilCnt == 0 ? 0 : 1) - 1,
						MainCanvas.page + 1);
			}

			else {
				// Leaving returns to play. Any packaged items are sold at their total price and
				// cleared, a tip shows the amount earned, and the accepted mission is cleared.
				if (commandKey == KEY_LSOFT || commandKey == KEY_RSOFT || isPressedOk) {
					updateState(STATE_PLAYING, false);
					int packageItemTotalPrice = Scene.getPackageItemTotalPrice();
					if (packageItemTotalPrice > 0) {
						Scene.hero.coin += packageItemTotalPrice;
						Scene.hero.initSellItem();
						setGameTip(
								new String[] { "赚得"
										+ packageItemTotalPrice + "银两" },
								20, GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
					}
					Scene.acceptMissionID = -1;
				}
			}
			releaseKeys();
			break;

		case STATE_MISSION_MENU: {
			byte oldMenuIndex = MainCanvas.menuIndex;
			controlMenuIndex(commandKey == KEY_UP || commandKey == KEY_NUM_2, commandKey == KEY_DOWN
					|| commandKey == KEY_NUM_8, menuActionIndex[curMenu].length);
			if (oldMenuIndex != MainCanvas.menuIndex) {
				uiActor[0]
						.setAction(menuActionIndex[curMenu][MainCanvas.menuIndex], false);
			}
			// Select on this one-item menu is handled in enterMenuItem.
			enterMenuItem();
			releaseKeys();
			break;
		}

		case STATE_MISSION_INFO:
			// 任务说明
			uiActor[0].nextFrame(false);
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				releaseKeys();
				// Back returns to the screen that opened this one. It re-enters with setup unless
				// that screen was play, so an open scene is not rebuilt.
				updateState(preGameState, preGameState != STATE_PLAYING);
			} else if (isPressedSelect) {
				// Opened from the mission list, select moves on to the ready screen with its menu
				// on item 0; opened from anywhere else, select just resumes play.
				if (preGameState == STATE_MISSION_LIST) {
					updateState(STATE_MISSION_READY, true);
					turnToMenu(MENU_READY, 0);
				} else {
					releaseKeys();
					updateState(STATE_PLAYING, false);
				}
			}
			releaseKeys();
			break;

		case STATE_EQUIP_VIEW:
			// 装备
			if (commandKey != KEY_RSOFT && commandKey != KEY_RETURN && commandKey != KEY_LSOFT) {
				if (scene != null) {
					byte oldSelectOption = this.controlSelectOption;
					if (isPressedUp) {
						this.controlSelectOption = (byte) Math.max(0,
								this.controlSelectOption - 1);
					}

					else if (isPressedDown) {
						// Three rows: 0 and 1 are the hero's two equipment lists and 2 is the 太极密宗
						// list. Down stops at row 2.
						this.controlSelectOption++;
						if (this.controlSelectOption >= 3) {
							this.controlSelectOption = 2;
						}
					} else {
						boolean canChange = true;
						// A row with no entry to show, or an accepted mission, blocks changes. The
						// description is also cleared for an empty row.
						if (Scene.hero.equipShowIndex[this.controlSelectOption] == -1) {
							Scene.strEquipTxt = null;
							canChange = false;
						}

						if (Scene.acceptMissionID != -1) {
							canChange = false;
						}

						if (canChange) {
							// The id before the move is kept so the description and preview
							// refresh only when the shown item changes. Rows 0 and 1 store a
							// position in equips; row 2 stores the id itself.
							int prevEquipID = 0;
							byte index = this.controlSelectOption;
							if (index == 2) {
								prevEquipID = Scene.hero.equipShowIndex[index];
							} else {
								prevEquipID = (Integer) Scene.hero.equips[index]
										.elementAt(Scene.hero.equipShowIndex[index]);
							}
							finalSelectEquipID = 0;
							int len = 0;
							if (index < 2) {
								len = Scene.hero.equips[index].size();
							} else {
								// Row 2 offers hero.tj + 1 choices, indexed from 0.
								len = Scene.hero.tj + 1;
							}
							if (isPressedLeft) {
								Scene.hero.equipShowIndex[index] = (byte) Math.max(0,
										Scene.hero.equipShowIndex[index] - 1);
							} else if (isPressedRight) {
								Scene.hero.equipShowIndex[index] = (byte) Math.min(
										len - 1, Scene.hero.equipShowIndex[index] + 1);
							}

							if (index == 2) {
								finalSelectEquipID = Scene.hero.equipShowIndex[index];
							} else {
								finalSelectEquipID = (Integer) Scene.hero.equips[index]
										.elementAt(Scene.hero.equipShowIndex[index]);
							}
							// For rows 0 and 1 the shown item is tried on: curEquip is set and
							// abilities are recomputed so the stats preview it. preEquip keeps the
							// committed choice, and it is copied back into curEquip when the
							// screen closes.
							if ((Scene.strEquipTxt == null) || (finalSelectEquipID != prevEquipID)) {
								if (index == 2) {
									Scene.strEquipTxt = Scene.hero.tjTxt[finalSelectEquipID];
								} else {
									Scene.strEquipTxt = Scene
											.getEquipTxt(finalSelectEquipID);
									Scene.hero.curEquip[index] = (byte) finalSelectEquipID;
									Scene.hero.updateAblty(false);
								}
								setRollTxt();
							}
							// OK commits the shown item. For rows 0 and 1 that means preEquip,
							// plus a tip naming the item when it differs; for row 2 it means
							// curTj.
							if (isPressedOk) {
								if (index < 2) {
									if (Scene.hero.preEquip[index] != finalSelectEquipID) {
										Scene.hero.preEquip[index] = (byte) finalSelectEquipID;

										setGameTip(
												new String[] { "已装备 "
														+ Scene.equipNameList[finalSelectEquipID] },
												20, GE.gViewWidth / 2, GE.gViewHeight / 5,
												0x00ffffff);
									}
								} else if (index == 2) {
									if (Scene.hero.curTj != finalSelectEquipID) {
										Scene.hero.curTj = (byte) finalSelectEquipID;
									}
								}
							}
						} else {
							// The "cannot change during a mission" tip shows only for rows 0 and
							// 1; the row-2 list fails silently.
							if ((isPressedLeft || isPressedRight || isPressedOk)
									&& this.controlSelectOption < 2) {
								setGameTip(new String[] { "任务中不能更换装备 " }, 20,
										GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
							}
						}

					}
					uiActor[4].setActionDif(15 + this.controlSelectOption);
					// Changing rows clears the description so the next tick loads the text for the
					// new row.
					if (oldSelectOption != this.controlSelectOption
							&& Scene.strEquipTxt != null) {
						Scene.strEquipTxt = null;
					}
				}
			} else if (preGameState == STATE_MISSION_READY) {
				// Leaving goes back to the ready screen on its saved cursor if it was opened from
				// there, otherwise to the game menu.
				updateState(STATE_MISSION_READY, true);
				turnToMenu(MENU_READY, curMenuIndex[MENU_READY]);
				uiActor[0].setAction(14, false);
			} else {
				updateState(STATE_GAMEMENU, true);
				turnToMenu(MENU_GAME, curMenuIndex[MENU_GAME]);
				uiActor[0].setAction(
						menuActionIndex[curMenu][MainCanvas.menuIndex], false);
			}
			releaseKeysAll();
			break;

		case STATE_SHOP: {
			// 商店
			if (commandKey != KEY_RSOFT && commandKey != KEY_RETURN) {
				if (scene != null && Scene.hero != null) {
					// Equip id at the cursor before it moves, or 0 past the list's end (or with no
					// list). It is compared below to decide whether the description must be refreshed.
					int equipIndex = MainCanvas.menuIndex < 2 && vShopGoods[MainCanvas.menuIndex] != null
							&& controlSelectOption < vShopGoods[MainCanvas.menuIndex].size() ? ((Integer) vShopGoods[MainCanvas.menuIndex]
							.elementAt(controlSelectOption)).intValue()
							: 0;

					// The cursor is clamped to the four visible rows, even when fewer goods exist;
					// rows past the list end show no description.
					if (isPressedUp) {
						controlSelectOption = (byte) Math.max(0,
								controlSelectOption - 1);
					} else if (isPressedDown) {
						controlSelectOption = (byte) Math.min(controlSelectOption + 1,
								SHOP_SHOW_GOODS_MAX - 1);
					} else if (isPressedLeft && MainCanvas.menuIndex == SHOP_SELL) {
						MainCanvas.menuIndex = SHOP_BUY;
						controlSelectOption = 0;
					} else if (isPressedRight && MainCanvas.menuIndex == SHOP_BUY) {
						MainCanvas.menuIndex = SHOP_SELL;
						controlSelectOption = 0;
					}
					boolean flagShow = false;
					// Position in the list, from page and row. For example, page 1, row 2 gives 1
					// * 4 + 2 = 6.
					int index = MainCanvas.page * SHOP_SHOW_GOODS_MAX + controlSelectOption;
					int selectEquipID = 0;
					if (vShopGoods[MainCanvas.menuIndex] != null && index < vShopGoods[MainCanvas.menuIndex].size()) {
						flagShow = true;
						selectEquipID = (Integer) vShopGoods[MainCanvas.menuIndex]
								.elementAt(index);
					}

					if (flagShow) {
						if (isPressedSelect) {
							if (Scene.acceptMissionID != -1) {
								setGameTip(new String[] { "任务中不能购买装备" }, 20,
										GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
							} else {
								if (shopOption == SHOP_BUY) {
									// A buy is offered when either the hero or the partner can
									// take the item and the coin covers the sale-adjusted price.
									// The equip id travels to selectDecide as decParam.
									if ((Scene.hero.canAddOrSellEquip(selectEquipID))
											|| (Scene.heroLzs != null && Scene.heroLzs
													.canAddOrSellEquip(selectEquipID))) {
										if (Scene.hero.coin >= Scene.equipData[selectEquipID][EQUIP_买价]
												* sale / 100) {
											setDecide(
													DEC_BUYGOODS,
													"是否购买 "
															+ Scene.equipNameList[selectEquipID]
															+ "？", "是", "否",
													selectEquipID);
										} else {
											setGameTip(new String[] { "银两不够" }, 20,
													GE.gViewWidth / 2, GE.gViewHeight / 5,
													0x00ffffff);
										}
									} else {
										setGameTip(new String[] { "已有 "
												+ Scene.equipNameList[selectEquipID] },
												20, GE.gViewWidth / 2, GE.gViewHeight / 5,
												0x00ffffff);
									}
								}
							}
						}

						// The description reloads when none is shown or the cursor now points at a
						// different item than before the move.
						if (Scene.strEquipTxt == null || equipIndex != selectEquipID) {
							Scene.strEquipTxt = Scene.getEquipTxt(selectEquipID);
							setRollTxt();
						}
					} else {
						Scene.strEquipTxt = null;
					}
				}
			} else if (shopEnterFrom == STATE_GAMEMENU) {
				// Leaves to where the shop was opened: shopEnterFrom 5 is the game menu on item 2,
				// 6 is play (a map exit), otherwise the prep menu on item 1.
				turnToMenu(MENU_GAME, 2);
				uiActor[0].setAction(2, false);
				updateState(STATE_GAMEMENU, false);
			} else if (shopEnterFrom == STATE_PLAYING) {
				updateState(STATE_PLAYING, false);
			} else {
				turnToMenu(MENU_READY, 1);
				updateState(STATE_MISSION_READY, true);
			}
			releaseKeysAll();
			break;
		}
		case STATE_SPLASH_TXT:
			// Ends when 0 is pressed after the text has scrolled past the box height, when
			// drawRollTxt has wrapped drawY back to 0, or when there is no text. Play is resumed
			// without a rebuild.
			if (drawY > drawBox0[3] && commandKey == KEY_NUM_0 || drawY == 0
					|| tempStr == null) {
				updateState(STATE_PLAYING, false);
			}
			break;
		case STATE_PAUSE:
			// 暂停
			GE.setMusicState(GE.MUSIC_PAUSE);
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				GE.setMusicState(GE.MUSIC_RESUME);
				if (isPauseState) {
					updateState(pauseGameState, false);
					isPauseState = false;
				} else {
					updateState(STATE_PLAYING, false);
				}
				releaseKeys();
			}
			break;

		case 21:
			// 读取存档
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				// Back goes to the main menu with enter true, because its background actor was
				// released when the menu was left.
				turnToMenu(MENU_MAIN, curMenuIndex[MENU_MAIN]);
				uiActor[0].setAction(
						menuActionIndex[MENU_MAIN][MainCanvas.menuIndex], false);
				updateState(STATE_MAINMENU, true);
			}

			else if (isPressedSelect) {
				// A slot whose info is "0" is empty. Any other slot becomes enterGameWhere and
				// play is entered, which builds a scene from it.
				if (!"0".equals(GE.dbInfo[MainCanvas.menuIndex])) {
					enterGameWhere = MainCanvas.menuIndex;
					updateState(STATE_PLAYING, true);
				} else {
					setGameTip(new String[] { "当前无记录！" }, 5,
							GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
				}
			} else {
				controlMenuIndex(commandKey == KEY_UP || commandKey == KEY_NUM_2,
						commandKey == KEY_DOWN || commandKey == KEY_NUM_8,
						GE.dbInfo.length);
			}
			releaseKeys();
			break;

		case STATE_EXIT:
			// 退出
			if (commandKey == KEY_LSOFT) {
				try {
					MainMidlet.mainMidlet
							.platformRequest("http://portal.example/gamecms/go/jpgd");
				} catch (Exception e) {
					e.printStackTrace();
				}
				isQuitgame = true;
			}

			if (commandKey == KEY_RSOFT) {
				isQuitgame = true;
			}

			break;

		case STATE_MOREGAME: {
			// 游戏推荐
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				turnToMenu(MENU_MAIN, curMenuIndex[MENU_MAIN]);
				uiActor[0].setAction(
						menuActionIndex[MENU_MAIN][MainCanvas.menuIndex], false);
				updateState(STATE_MAINMENU, true);
			}

			else if (commandKey == KEY_LSOFT) {
				try {
					mainMidlet
							.platformRequest(mainMidlet
									.getAppProperty("Tj" + (menuIndex + 1)
											+ "Url"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {
				// Left and right wrap over the entries in tempTxts.
				if (isPressedLeft) {
					menuIndex--;
					if (menuIndex < 0) {
						menuIndex = (byte) (tempTxts.length - 1);
					}
				} else if (isPressedRight) {
					menuIndex++;
					if (menuIndex >= tempTxts.length) {
						menuIndex = 0;
					}
				}
			}
			releaseKeysAll();
			break;
		}
		case STATE_BUYCOIN:
			// 购买银两: select asks to confirm, a confirmed purchase adds the silver the screen
			// offers; the back keys return to the relive screen.
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				updateState(STATE_RELIVED, true);
			} else if (isPressedSelect && pauseState == PAUSE_STATE_BUYCOIN) {
				pauseState = PAUSE_STATE_CONFIRM;
			} else if (isPressedSelect && pauseState == PAUSE_STATE_CONFIRM) {
				pauseState = PAUSE_STATE_BUYCOIN;
				if (SmsBilling.buy(1)) {
					// sendMsgCnt is incremented before the parity test. The first purchase makes
					// it 1 and adds 30000; the second makes it 2 and adds 70000. Nothing is added
					// unless SmsBilling.buy returns true.
					Scene.hero.coin += 30000 + (++sendMsgCnt % 2 == 0 ? 40000 : 0);
					updateState(STATE_RELIVED, true);
				}
			}
			releaseKeysAll();
			break;

		case STATE_RELIVED:
			// 复活
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				// Both outcomes set currentGameState directly instead of calling updateState. No
				// screen is opened or closed, and preGameState keeps its value.
				currentGameState = STATE_PLAYING;
				if (scene != null) {
					Scene.startTriggerGameOver();
				}
			} else {
				if (commandKey == KEY_LSOFT && scene != null && Scene.hero != null) {
					// Reviving costs a flat 3000. Without enough coin, the buy screen opens with
					// preGameState set by hand so its back key returns here. tempTxts is cleared
					// so the buy screen builds its own text.
					int money = 3000;
					if (Scene.hero.coin >= money) {
						Scene.heroRelive();
						Scene.hero.coin -= money;
						currentGameState = STATE_PLAYING;
					} else {
						preGameState = STATE_RELIVED;
						currentGameState = STATE_BUYCOIN;
						tempTxts = null;
					}
				}
			}
			releaseKeysAll();
			break;

		case STATE_MISSION_READY:
			// 战前准备
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN) {
				updateState(STATE_MISSION_LIST, true);
			} else if (scene != null && Scene.missionNameList != null) {
				if (isPressedUp) {
					// The cursor is clamped to the three ready-menu items. The overlay action 5 +
					// cursor shows the highlight, and enterMenuItem acts on select.
					menuIndex = (byte) Math.max(0, menuIndex - 1);
				} else if (isPressedDown) {
					menuIndex = (byte) Math.min(menuActionIndex[MENU_READY].length - 1,
							menuIndex + 1);
				}
				uiActor[4].setActionDif(5 + menuIndex);
				enterMenuItem();
			}
			releaseKeys();
			break;

		case STATE_ACHIVE: {
			// 成就
			if (commandKey == KEY_RSOFT || commandKey == KEY_RETURN || commandKey == KEY_LSOFT) {
				// Leaving returns to the opener and restores the game menu cursor. A pending tip
				// is cancelled unless it is the new-achievement notice.
				updateState(preGameState, preGameState != STATE_PLAYING);
				turnToMenu(MENU_GAME, curMenuIndex[MENU_GAME]);
				uiActor[0].setAction(
						menuActionIndex[curMenu][MainCanvas.menuIndex], false);
				if (tipTxts != null && !"获得新成就！".equals(tipTxts[0])) {
					cancelGameTip();
				}
			}

			else if (scene != null) {
				// Six entries in a 3 by 2 grid. Left and right move by 1 and up and down by 3,
				// clamped to 0 to 5. For example, down from 1 gives 4, and down from 4 stays at 5.
				if (isPressedLeft) {
					menuIndex = (byte) Math.max(0, menuIndex - 1);
				} else if (isPressedRight) {
					menuIndex = (byte) Math.min(5, menuIndex + 1);
				} else if (isPressedUp) {
					menuIndex = (byte) Math.max(0, menuIndex - 3);
				} else if (isPressedDown) {
					menuIndex = (byte) Math.min(5, menuIndex + 3);
				}
				uiActor[4].setActionDif(22 + menuIndex);
			}
			releaseKeysAll();
			break;
		}

		default:
			break;
		}

		// Music logic runs only while this canvas is the current display.
		if (MainCanvas.mainMidlet != null
				&& Display.getDisplay(MainCanvas.mainMidlet).getCurrent().equals(this)) {
			GE.musicLogic();
		}
	}

	public void resetPageParams() {
		gameStateFrame = 0;
	}

	/**********************************************************************************************/
	public void updateState(int newState, boolean enter) {
		// Does nothing when the state is unchanged. Otherwise the order matters: tip cleared,
		// frame reset, old screen closed, new screen opened (only if enter is set), preGameState
		// recorded, then currentGameState switched. Passing enter false returns to a screen whose
		// data still exists.
		if (newState != currentGameState) {
			cancelTip();
			resetPageParams();

			// When entering pause from hideNotify, the screen being paused is not closed and
			// preGameState is kept. When leaving pause, PAUSE's own close step is skipped.
			if (!isPauseState) {
				openOrCloseState(currentGameState, false);
			}

			if (enter) {
				openOrCloseState(newState, true);
			}

			if (!isPauseState) {
				preGameState = currentGameState;
			}
			currentGameState = newState;
		}
	}

	/**********************************************************************************************/
	public void openOrCloseState(int whichState, boolean enter) {
		if (whichState < 0) {
			return;
		}
		switch (whichState) {
		case STATE_GAMELOAD:
			if (enter) {
				loadingProcess = 0;
			}
			break;

		case STATE_SOUND:
			if (enter) {
				uiActor[0].setAction(21, false);
				// The sound prompt loads image 2 of the UI animation, which the main menu's quit
				// overlay later draws, and refreshes the save-slot info.
				uiAnimation.initImage(2);
				GE.isLoadDBInfo();
			}
			break;

		case STATE_MAINMENU:
			if (enter) {
				// The main menu background actor exists only while this menu is open. Its logic
				// box 4 is copied into drawBox0.
				uiActor[1] = new Actor(uiAnimation, 1, true);
				uiActor[1].setAction(0);
				uiActor[1].getLogicBox(drawBox0, 4);
				turnToMenu(MENU_MAIN, curMenuIndex[MENU_MAIN]);
			} else {
				uiActor[1].releaseActorImgs();
				uiActor[1].releaseDataRes();
				uiActor[1] = null;
				uiAnimation.releaseActorData(1);
			}
			break;

		case STATE_GAMEMENU:
			if (enter) {
				uiActor[0].setAction(0, false);
				turnToMenu(MENU_GAME, 0);

			} else {
				uiAnimation.releaseActorData(1);
			}
			break;

		case STATE_PLAYING:
			if (enter) {
				// Entering play always rebuilds the scene from enterGameWhere behind the load
				// screen, releasing any old scene first. Returning from menus therefore uses enter
				// false.
				showLoadScreen();
				if (scene != null) {
					Scene.releaseAllRes();
					scene = null;
				}
				scene = new Scene(this);
				Scene.initScene(enterGameWhere);
				hideLoadScreen();
			}
			break;

		case STATE_HELP:
			if (enter) {
				uiActor[0].setAction(18, false);
				// The last help line names the star key only when switching heroes is allowed.
				strBlankTitle = "游戏帮助";
				tempTxts = new String[] { "故事描述", " ",
						"题材取自于水浒传，主要描写武松上梁山的故事。",
						"游戏中鲁智深将和你一起前进，这是手游的即时双打新概念。",
						" ", "操作信息", " ", "基本技能", "4、6键：左右移动",
						"2、8键：跃起、跳下", "5键：连技攻击", " ", "条件获得",
						"1、3键：跳打技", "7键：太极密宗四式", "9键：超级必杀技", " ",
						"其他功能键", "#键：任务中的引导" +
						(Hero.canSwitchCtrlLzs ? "，*键：切换主角" : ""),
						"菜单中左软键：确认", "右软键：返回", "游戏中左软键：菜单",
						"右软键：暂停" };
			} else {
				// Clearing the title and text and resetting the scroll, so the next scrolled
				// screen starts fresh.
				tempTxts = null;
				strBlankTitle = null;
				setRollTxt();
			}
			break;

		case STATE_OPTIONS:
			if (enter) {
				strBlankTitle = "音量设置";
				uiActor[0].setAction(18, false);
			} else {
				strBlankTitle = null;
			}
			break;

		case STATE_ABOUT:
			if (enter) {
				uiActor[0].setAction(18, false);
				strBlankTitle = "关于我们";
				tempTxts = new String[] { "梁山草莽-武家兄弟",
						"示例游戏工作室", "客服电话：", "000-00000000",
						"客服EMAIL：", "support@studio.example", " ", "制作群",
						"总策划、监督：甲某", "策划：乙某", "主美：丙某",
						"美术：丁某、戊某", "程序支持：己某", "音乐制作：甲某",
						"测试：庚某、辛某" };
			} else {
				tempTxts = null;
				setRollTxt();
			}
			break;

		case STATE_MISSION_LIST: {

			if (enter) {
				int firstUndo = 0;
				if (scene != null) {
					// Opens at the first mission not yet done. For example, firstUndo 7 gives page
					// 1 and cursor 2.
					firstUndo = Scene.getFirstMissionUndo();
				}
				page = (byte) (firstUndo / MAX_MISSION_CNT);
				setRollTxt();
				menuIndex = (byte) (firstUndo % MAX_MISSION_CNT);
				drawBoxs1 = new int[4][];
				uiActor[0].setAction(12, false);
				uiActor[4].setAction(0, false);
				// Logic boxes 4 to 7 of the panel become the four layout boxes used by paint.
				for (int i = 0; i < drawBoxs1.length; i++) {
					drawBoxs1[i] = new int[4];
					uiActor[0].getLogicBox(drawBoxs1[i], 4 + i);
				}
			} else {
				drawBoxs1 = null;
				missionTxt = null;
			}
			break;
		}

		case STATE_MISSION_DONE:
			if (enter) {
				// A main mission gets action 15 and no loot boxes; any other mission loads the
				// boxes and loot paging. Achievement check 0 runs in both cases.
				if (Scene.isMainMission())
					uiActor[0].setAction(15, false);
				else {
					uiActor[0].setAction(13, false);
					drawBoxs1 = new int[4][];
					for (int i = 0; i < drawBoxs1.length; i++) {
						drawBoxs1[i] = new int[4];
						uiActor[0].getLogicBox(drawBoxs1[i], 4 + i);
					}
					// Entries per page come from the loot box height minus one title line, times
					// two columns. For example, a height of 60 with FONT_H 12 gives 2 * (5 - 1) =
					// 8.
					maxSpoilCnt = (byte) (2 * (drawBoxs1[1][3] / GE.FONT_H - 1));
					page = 0;
				}
				Scene.hero.checkAchivements(0);
			} else {
				selectMissionID = -1;
			}
			break;

		case STATE_MISSION_MENU:
			if (enter) {
				turnToMenu(MENU_MISSION, 0);
				uiActor[0].setAction(
						menuActionIndex[curMenu][menuIndex], false);
			} else {
				if (Scene.hero != null) {
					// Leaving this menu clears the partner's appearance flag and timer.
					Scene.hero.isLzsAppear = false;
					Scene.hero.disAppTime = 0;
				}
			}
			break;

		case STATE_MISSION_INFO:
			if (enter) {
				uiActor[0].setAction(13, false);
				drawBoxs1 = new int[4][];
				for (int i = 0; i < drawBoxs1.length; i++) {
					drawBoxs1[i] = new int[4];
					uiActor[0].getLogicBox(drawBoxs1[i], 4 + i);
				}
				Scene.hero.updateEquipShowIndex();
				// preEquip is snapshotted here just as the equipment screen does on entry.
				System.arraycopy(Scene.hero.curEquip, 0, Scene.hero.preEquip, 0,
						Scene.hero.curEquip.length);
				// Reward coin and exp come from ints 0 and 1 of row selectMissionID in property
				// table 9. With no mission selected both are 0.
				prizeCoin = (selectMissionID == -1 ? 0
						: (short) ScriptsManager.propertiesManager.getProperty(
								9, selectMissionID).getIntProperty(0));
				prizeExp = (selectMissionID == -1 ? 0
						: (short) ScriptsManager.propertiesManager.getProperty(
								9, selectMissionID).getIntProperty(1));
				page = 0;
				menuIndex = 0;
				missionTxt = Scene.getMissionTxt(selectMissionID);
				if (selectMissionID != -1) {
					missionInfo = Scene.getMissionInfo(selectMissionID);
					// The first info line is replaced by the mission text loaded just above.
					missionInfo[0] = missionTxt;
				}
				setRollTxt();
			} else {
				missionTxt = null;
				Scene.strItemTxt = null;
				drawBoxs1 = null;
			}
			break;

		case STATE_EQUIP_VIEW:
			if (enter) {
				controlSelectOption = 0;
				page = 0;
				setRollTxt();
				menuIndex = 0;
				uiActor[0].setAction(10, false);
				uiActor[4].setActionDif(15);
				drawBoxs1 = new int[10][];
				for (int i = 0; i < drawBoxs1.length; i++) {
					drawBoxs1[i] = new int[4];
					uiActor[0].getLogicBox(drawBoxs1[i], 4 + i);
				}
				if (Scene.hero != null) {
					Scene.hero.updateEquipShowIndex();
					// preEquip keeps the committed equipment while curEquip is previewed; closing
					// copies preEquip back and recomputes abilities.
					System.arraycopy(Scene.hero.curEquip, 0,
							Scene.hero.preEquip, 0, Scene.hero.curEquip.length);
				}
			} else {
				if (Scene.hero != null) {
					System.arraycopy(Scene.hero.preEquip, 0,
							Scene.hero.curEquip, 0, Scene.hero.preEquip.length);
					Scene.hero.updateAblty(false);
				}
				Scene.strEquipTxt = null;
				drawBoxs1 = null;
			}
			break;

		case STATE_SHOP: {

			if (enter) {
				controlSelectOption = 0;
				page = 0;
				setRollTxt();
				menuIndex = 0;
				uiActor[0].setAction(17, false);
				uiActor[4].setAction(18, false);
				// Only SHOP_SHOW_GOODS_MAX - 1, that is 3, boxes are read: the list, the coin
				// display and the description board.
				drawBoxs1 = new int[SHOP_SHOW_GOODS_MAX - 1][];
				for (int i = 0; i < drawBoxs1.length; i++) {
					drawBoxs1[i] = new int[4];
					uiActor[0].getLogicBox(drawBoxs1[i], 4 + i);
				}

				if (Scene.hero != null) {
					if (shopOption == SHOP_BUY) {
						int type = 0;
						// Buy goods are every equipment entry with a level above 0 and a buy price
						// above 0, grouped into vShopGoods by equipment type.
						for (int i = 0; i < Scene.equipData.length; i++) {
							if (Scene.equipData[i][EQUIP_等级] > 0
									&& Scene.equipData[i][EQUIP_买价] > 0) {

								type = Scene.equipData[i][EQUIP_种类];
								if (vShopGoods[type] == null) {
									vShopGoods[type] = new Vector();
								}
								vShopGoods[type].addElement(new Integer(i));
							}
						}
					} else if (shopOption == SHOP_SELL) {
						if (Scene.hero.equips != null
								&& Scene.hero.equips.length > 0) {
							for (int i = 0; i < Scene.hero.equips.length; i++) {
								if (vShopGoods[i] == null) {
									vShopGoods[i] = new Vector();
								}
								if (Scene.hero.equips[i] != null
										&& Scene.hero.equips[i].size() > 0) {
									for (int j = 0; j < Scene.hero.equips[i]
											.size(); j++) {
										vShopGoods[i].addElement(Scene.hero.equips[i]
												.elementAt(j));
									}
								}
							}
						}
					}
				}
				// Actor 44 draws the item icons and is released again when the shop closes.
				Scene.initActor(44, true);
			} else {
				Scene.strEquipTxt = null;
				drawBoxs1 = null;
				Scene.actors[44].releaseActorImgs();
				// The lists are emptied and dropped on exit, so the next entry rebuilds them
				// without duplicates.
				for (int i = 0; i < vShopGoods.length; i++) {
					if (vShopGoods[i] != null) {
						vShopGoods[i].removeAllElements();
						vShopGoods[i].trimToSize();
						vShopGoods[i] = null;
					}
				}
			}
			break;
		}

		case STATE_SPLASH_TXT:
			if (enter) {
				uiActor[0].setAction(19, false);
				// The splash text scrolls inside logic box 4 of the panel, copied into drawBox0.
				uiActor[0].getLogicBox(drawBox0, 4);
				setRollTxt();
			} else {
				tempStr = null;
			}
			break;

		case STATE_PAUSE:
			if (enter) {
				if (uiActor != null && uiActor[2] != null) {
					uiActor[2].setAction(0);
				}
			} else {
				isPauseState = false;
			}
			break;

		case 21:
			if (enter) {
				uiActor[0].setAction(9, false);
				drawBoxs0 = new int[2][];
				for (int i = 0; i < drawBoxs0.length; i++) {
					drawBoxs0[i] = new int[4];
					uiActor[0].getLogicBox(drawBoxs0[i], 4 + i);
				}
				menuIndex = 0;
				GE.isLoadDBInfo();
			} else {
				drawBoxs0 = null;
			}
			break;

		case STATE_MOREGAME:
			if (enter) {
				uiActor[0].setAction(18, false);
				GE.initMgImg();
				tempTxts = new String[] {
						"古老的诅咒开启，始皇帝再临，您-中国劳拉-如何化解。免费下载(不含通信费)",
						"1000万用户的最佳3D卡丁车游戏，绝对不容错过！免费下载(不含通信费)",
						"卡丁车强力续作！神秘钟声+魔力拼图，更多精彩不容错过！免费下载(不含通信费)" };
			} else {
				GE.releasedMgImg();
			}
			// menuIndex resets on both enter and leave, so the recommend screen and its caller
			// each start at 0.
			menuIndex = 0;
			break;

		case STATE_BUYCOIN:
			if (!enter) {
				pauseState = PAUSE_STATE_BUYCOIN;
			}
			break;

		case STATE_RELIVED:
			// Clearing the text on both enter and leave makes paint rebuild the revive text.
			tempTxts = null;
			break;

		case STATE_MISSION_READY:
			if (enter) {
				drawBoxs1 = new int[4][];
				uiActor[0].setActionDif(14);
				uiActor[4].setAction(5, false);
				for (int i = 0; i < drawBoxs1.length; i++) {
					drawBoxs1[i] = new int[4];
					uiActor[0].getLogicBox(drawBoxs1[i], 4 + i);
				}
			} else {
				drawBoxs1 = null;
				missionTxt = null;
			}
			break;

		case STATE_ACHIVE:
			if (enter) {
				setRollTxt();
				menuIndex = 0;
				drawBoxs1 = new int[3][];
				uiActor[0].setActionDif(11);
				for (int i = 0; i < drawBoxs1.length; i++) {
					drawBoxs1[i] = new int[4];
					uiActor[0].getLogicBox(drawBoxs1[i], 4 + i);
				}
			} else {
				drawBoxs1 = null;
			}
			break;

		default:
			break;
		}
	}

	// ---------- 按键 ----------
	public void keyPressed(int keyCode) {
		// GE.getKeyFlag maps the raw code to a game key. Left, right, 4 and 6 are also latched in
		// commandKeyO until released, which makes them count as held.
		commandKeyNew = GE.getKeyFlag(keyCode);

		if (commandKeyNew == KEY_NUM_4 || commandKeyNew == KEY_NUM_6
				|| commandKeyNew == KEY_LEFT || commandKeyNew == KEY_RIGHT) {
			commandKeyO = commandKeyNew;
		}

	}

	public void keyReleased(int keyCode) {
		// Any release clears the pending key, but the latched direction clears only when a
		// direction key itself is released.
		commandKeyNew = -1;
		int keyFlag = GE.getKeyFlag(keyCode);

		if (keyFlag == KEY_NUM_4 || keyFlag == KEY_NUM_6 || keyFlag == KEY_LEFT
				|| keyFlag == KEY_RIGHT) {
			commandKeyO = -1;
		}
	}

	/**
	 * Clears the pending key and flags so a handler acts once per press, even if the key is still
	 * down.
	 */
	public static void releaseKeys() {
		commandKeyNew = -1;
		releaseGameKey();
	}

	/**
	 * Also drops the latched direction, which stops held left or right from repeating.
	 */
	public static void releaseKeysAll() {
		releaseKeys();
		commandKeyO = -1;
	}

	public void run() {
		while (!isQuitgame) {
			try {

				// Each pass times logic plus painting and sleeps for the rest of RUN_RATE. For
				// example, 25 ms of work leads to a 45 ms sleep. Exceptions are swallowed so the
				// loop keeps running.
				runStart = System.currentTimeMillis();
				logic();
				repaint();
				serviceRepaints();
				runEnd = System.currentTimeMillis();
				try {
					if (runEnd - runStart < RUN_RATE)
						Thread.sleep(RUN_RATE - (runEnd - runStart));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
			}

			// 计算每帧时间
			runEnd = System.currentTimeMillis();
			// Measured after the sleep, so it includes the sleep. The average restarts after every
			// ten samples.
			runTime = runEnd - runStart;

			if (runTime > 0) {
				runFrameData += runTime;
				runFrameAmount++;
				runFrameTime = runFrameData / runFrameAmount;

				if (runFrameAmount >= 10) {
					runFrameData = 0;
					runFrameAmount = 0;
				}
			}
		}
		exit();
	}

	public void paint(Graphics g) {
		GE.g = g;
		g.setFont(GE.FONT);
		// The load screen replaces everything, including the dialog, overlay and tip layers.
		if (isShowLoadScreen) {
			// 加载屏
			drawLoadScreen(g);
			return;
		}
		/***********************************************************************/

		// 界面逻辑
		/***********************************************************************/
		switch (currentGameState) {

		case STATE_GAMELOAD:
			// 加载界面
			GE.fillRect(g, 0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT, 0x00000000);

			GE.drawBigString("加载中,请稍候", 120, 106, 0x00ffff11,
					0x00aa9900, g, Graphics.HCENTER | Graphics.TOP);
			g.setColor(0x00e4dc04);
			g.drawRoundRect(69, 305, 101, 6, 4, 4);
			// One 3-pixel step per segment, with the colour shifting along the bar. For example,
			// at step 10, 10 * 33 / 15 = 22 segments are drawn.
			for (int i = 0; i < (loadingProcess * 33 / 15); i++) {
				g.setColor(250 - i * 7, 150 + i * 3, 0 + i * 3);
				g.fillRect(69 + 3 * i + 2, 307, 2, 3);
			}
			break;

		case STATE_SOUND:
			uiActor[0].display(g, -120, -160, false);
			GE.drawString(g, "打开音乐？", 60 * 2, 53 * 2, 0x00ffffff,
					Graphics.BOTTOM | Graphics.HCENTER);

			if (isTestTrigger) {
				g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				GE.drawString(g, "脚本：" + strNewGameTrigger, 60 * 2, 120 * 2,
						0x00ffff00, Graphics.BOTTOM | Graphics.HCENTER);
				if (Hero.canControlLzs) {
					GE.drawString(g, "控制鲁智深模式开启", 60 * 2, 80 * 2, 0x00ff00ff,
							Graphics.BOTTOM | Graphics.HCENTER);
					if (!Hero.canSwitchCtrlLzs) {
						GE.drawString(g, "通关后可开启隐藏按键", 60 * 2, 80 * 2
								+ GE.FONT_H, 0x00ff00ff, Graphics.BOTTOM
								| Graphics.HCENTER);
					}
				}
			}
			break;

		case STATE_MAINMENU:
			// 主菜单
			if (isQuit) {
				// The quit confirmation draws the menu background, then UI image 2 over it, then
				// the question and the 是 and 否 labels at the bottom corners.
				uiActor[1].display(g, -120, -160, false);
				g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				g.drawImage(uiAnimation.allImages[2], 0, 0, Graphics.TOP
						| Graphics.LEFT);
				g.setColor(0x00ffffff);
				g.drawString("是否退出游戏？", GE.viewWidth / 2, 320 - Data.FONT_SIZEH - 10,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("是", 2, 320 - Data.FONT_SIZEH - 2, Graphics.TOP
						| Graphics.LEFT);
				g.drawString("否", GE.viewWidth - Data.FONT_SIZEW - 2, 320
						- Data.FONT_SIZEH - 2, Graphics.TOP | Graphics.LEFT);
				break;
			}
			uiActor[1].display(g, -120, -160, false);
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			g.setColor(0x00ffffff);
			// The highlight overlay uses action 8 + cursor; its frame advances here in paint, not
			// in logic.
			uiActor[4].setActionDif(8 + menuIndex);
			uiActor[4].nextFrame(true);
			uiActor[4].display(g, -120, -160, false);
			break;

		case STATE_GAMEMENU:
		case STATE_PLAYING:
		case STATE_MISSION_DONE:
		case STATE_MISSION_MENU:
		case STATE_PAUSE:
			// When the game was paused from a screen other than these, the paused view is blacked
			// out instead of redrawing the scene.
			if (isPauseState && pauseGameState != STATE_MISSION_MENU && pauseGameState != STATE_GAMEMENU
					&& pauseGameState != STATE_PLAYING) {
				g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				g.setColor(0x00000000);
				g.fillRect(0, 0, GE.viewWidth, GE.viewHeight);
				break;
			}
			if (scene != null) {
				Scene.displayScene(g);
				Scene.drawGamingUI(g);
				Scene.drawSwitchUI(g);
				drawCartoonTalk(g);
				drawAutoTalk(g);
				drawGameTxt(g);
			}

			if (currentGameState == STATE_GAMEMENU) {
				uiActor[0].display(g, -120, -160, false);
			} else if (currentGameState == STATE_MISSION_DONE) {
				if (Scene.isMainMission()) {
					uiActor[0].nextFrame(false);
					uiActor[0].display(g, -120, -160, false);
				} else {
					uiActor[0].display(g, -120, -160, false);
					g.setColor(0x00ffffff);

					// 任务奖励
					drawBox1 = drawBoxs1[2];
					// Box x and y are centre-relative, so the view centre is added. The text is
					// centred on the box's horizontal middle.
					int textY = drawBox1[1] + GE.viewHeight / 2;
					int textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
					g.setClip(0, textY, GE.viewWidth, textX);
					strB.delete(0, strB.length());
					strB.append("任务奖励");
					g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
							| Graphics.TOP);
					strB.delete(0, strB.length());
					strB.append(prizeCoin).append("银两　").append(prizeExp)
							.append("经验");
					g.drawString(strB.toString(), textX, textY + GE.FONT_H,
							Graphics.HCENTER | Graphics.TOP);

					drawBox1 = drawBoxs1[3];
					textY = drawBox1[1] + GE.viewHeight / 2;
					textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
					g.setClip(0, textY, GE.viewWidth, textX);
					strB.delete(0, strB.length());
					strB.append("卖道具");
					strB.append("返回游戏");
					g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
							| Graphics.TOP);

					drawBox1 = drawBoxs1[0];
					textY = drawBox1[1] + GE.viewHeight / 2;
					textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
					g.setClip(0, textY, GE.viewWidth, textX);
					strB.delete(0, strB.length());
					strB.append("任务结束");
					g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
							| Graphics.TOP);

					// 战利品
					drawBox1 = drawBoxs1[1];
					int itemX = drawBox1[0] + GE.viewWidth / 2 + drawBox1[2] / 2;
					int itemY = drawBox1[1] + GE.viewHeight / 2;
					int itemHeight = drawBox1[3];
					g.setClip(0, itemY, GE.viewWidth, itemHeight);
					strB.delete(0, strB.length());
					strB.append("战利品");
					g.drawString(strB.toString(), itemX, itemY, Graphics.HCENTER
							| Graphics.TOP);
					itemY += GE.FONT_H;

					// The first half of the entries fills the left column and the second half the
					// right. For example, with 8 entries, i 0 to 3 go left on rows 0 to 3 and i 4
					// to 7 go right on rows 0 to 3.
					for (int i = 0; i < maxSpoilCnt; i++) {
						int itemIndex = page * maxSpoilCnt + i;
						if (itemIndex < Scene.hero.getSellItemAmount()) {
							int[] item = Scene.hero.sellItems[itemIndex];
							g.drawString(
									Scene.itemNameList[item[0]] + "x" + item[1],
									i / (maxSpoilCnt / 2) == 0 ? GE.gViewWidth / 4 + 5
											: GE.gViewWidth * 3 / 4 - 10,
									itemY
											+ (i / (maxSpoilCnt / 2) == 0 ? i
													: i - maxSpoilCnt / 2)
											* (GE.FONT_H + 1),
									Graphics.HCENTER | Graphics.TOP);
						}
					}
					// The left marker shows when earlier pages exist; the flipped right marker
					// shows when items remain past this page.
					if (page != 0) {
						uiActor[3].setPosition(drawBox1[0], drawBox1[1]
								+ drawBox1[3] / 2);
						uiActor[3].setActionDif(1);
						uiActor[3].setFrame(gameFrame % uiActor[3].getFramesCount());
						uiActor[3].display(g, -120, -160, false);
					}
					if (Scene.hero.getSellItemAmount() > maxSpoilCnt * (page + 1)) {
						uiActor[3].setPosition(drawBox1[0] + drawBox1[2], drawBox1[1]
								+ drawBox1[3] / 2);
						uiActor[3].setActionDif(1);
						uiActor[3].setFrame(gameFrame % uiActor[3].getFramesCount());
						uiActor[3].display(g, -120, -160, true);
					}
				}
			} else if (currentGameState == STATE_MISSION_MENU) {
				uiActor[0].display(g, -120, -160, false);
			}

			if (scene != null) {
				drawGameTip(g);
			}
			break;

		case STATE_HELP:
		case STATE_ABOUT: {

			uiActor[0].display(g, -120, -160, false);

			// Example with FONT_H 12: the board starts at x 24 and y 24, is 192 wide and (26 - 4)
			// * 12 = 264 high.
			int drawBoardX = GE.FONT_H * 2;
			int drawBoardW = 240 - 2 * drawBoardX;
			int drawBoardH = (320 / GE.FONT_H - 4) * GE.FONT_H;
			int drawBoardY = 2 * GE.FONT_H;

			// On the first frame of the screen the scroll is set to the board height, which places
			// the text's first line at the top.
			if (gameStateFrame == 1) {
				drawY = (short) drawBoardH;
			}
			g.setColor(0x00000000);
			g.drawString(strBlankTitle, 120, 5, Graphics.HCENTER
					| Graphics.TOP);
			drawTurnPageTxt(g, tempTxts, drawBoardX, drawBoardW, drawBoardH,
					drawBoardY);

			break;
		}

		case STATE_OPTIONS: {
			// 音量设置
			uiActor[0].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			g.setColor(0x00000000);
			g.drawString(strBlankTitle, 120, 5, Graphics.HCENTER
					| Graphics.TOP);

			final int octaveW = 6;
			final int octaveH = 30;
			final int spaceW = 16;
			g.setColor(0x00c8ad6e);
			// Five outlined bars 15 pixels apart, with one filled per 20 of volume. For example,
			// volume 60 fills 3.
			for (int i = 0; i < 5; i++) {
				g.drawRect(120 - spaceW * 2 + i * octaveH / 2 - octaveW / 2,
						160 - octaveH / 2, octaveW, octaveH);
			}
			for (int i = 0; i < GE.getMusicVolume() / 20; i++) {
				g.fillRect(120 - spaceW * 2 + i * octaveH / 2 - octaveW / 2,
						160 - octaveH / 2, octaveW, octaveH);
			}
			break;
		}

		case 11:
			uiActor[0].display(g, -120, -160, false);
			break;

		case STATE_MISSION_LIST:
			// 任务列表
			uiActor[0].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			uiActor[4].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			if (scene != null) {
				drawBox1 = drawBoxs1[0];
				if (page != 0) {
					uiActor[3].setPosition(drawBox1[0], drawBox1[1]
							+ drawBox1[3] / 2);
					uiActor[3].setActionDif(1);
					uiActor[3].setFrame(gameFrame % uiActor[3].getFramesCount());
					uiActor[3].display(g, -120, -160, false);
				}
				// The flipped right marker is hidden on the last page, which is computed as in the
				// list logic.
				if (page != Scene.missionConditionData.length / MAX_MISSION_CNT
						+ (Scene.missionConditionData.length % MAX_MISSION_CNT == 0 ? 0 : 1) - 1) {
					uiActor[3].setPosition(drawBox1[0] + drawBox1[2], drawBox1[1]
							+ drawBox1[3] / 2);
					uiActor[3].setActionDif(1);
					uiActor[3].setFrame(gameFrame % uiActor[3].getFramesCount());
					uiActor[3].display(g, -120, -160, true);
				}
				g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				// The list box is divided into five rows, and each name is centred vertically in
				// its row.
				int listY = drawBox1[1] + GE.viewHeight / 2
						+ (drawBox1[3] / 5 - GE.FONT_H) / 2;
				int listX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
				for (int i = 0; i < MAX_MISSION_CNT; i++) {
					int missionID = page * MAX_MISSION_CNT + i;
					if (missionID < Scene.missionConditionData.length) {
						g.setColor(Scene.isMissionCanDo(missionID) ? 0x00ffffff
								: 0x00807f7f);
						g.drawString(Scene.missionNameList[missionID], listX, listY
								+ i * (drawBox1[3] / 5) - 2 + (i <= 3 ? 2 : 0),
								Graphics.HCENTER | Graphics.TOP);
						// Missions whose state is 1 get image 6 drawn at the right edge of their
						// row.
						if (Scene.missionStateList[missionID] == 1
								&& GE.gImg[6] != null) {
							g.drawImage(GE.gImg[6], listX + drawBox1[2] / 2, listY
									+ i * (drawBox1[3] / 5)
									- (GE.gImg[6].getHeight() - GE.FONT_H) / 2,
									Graphics.RIGHT | Graphics.TOP);
						}
					}
				}
			}
			break;

		case STATE_MISSION_INFO: {
			// 任务说明
			uiActor[0].display(g, -120, -160, false);
			g.setColor(0x00ffffff);
			// With no accepted mission and the screen opened from play, only "当前无任务" is shown.
			if (Scene.acceptMissionID == -1 && preGameState == STATE_PLAYING) {
				drawBox1 = drawBoxs1[1];
				int textY = drawBox1[1] + GE.viewHeight / 2;
				int textHeight = drawBox1[3];
				int lineSize = drawBox1[2] / GE.FONT_W;
				int lineAmount = textHeight / GE.FONT_H;
				g.setClip(0, textY, GE.viewWidth, textHeight);
				strB.delete(0, strB.length());
				strB.append("当前无任务");
				drawTxt(g, strB.toString(), lineAmount, lineSize, drawBox1[0]
						+ GE.viewWidth / 2 + drawBox1[2] / 2, textY
						+ (lineAmount * GE.FONT_H - (missionTxt.length()
								% lineSize == 0 ? missionTxt.length() / lineSize
								: missionTxt.length() / lineSize + 1)
								* GE.FONT_H) / 2, Graphics.HCENTER
						| Graphics.TOP, 0x00807f7f, 0x00ffffff, false);
				break;
			}

			drawBox1 = drawBoxs1[2];
			int textY = drawBox1[1] + GE.viewHeight / 2;
			int textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
			g.setClip(0, textY, GE.viewWidth, textX);
			strB.delete(0, strB.length());
			strB.append("任务奖励");
			g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
					| Graphics.TOP);
			strB.delete(0, strB.length());
			strB.append(prizeCoin).append("银两　").append(prizeExp).append("经验");
			g.drawString(strB.toString(), textX, textY + GE.FONT_H,
					Graphics.HCENTER | Graphics.TOP);

			drawBox1 = drawBoxs1[3];
			textY = drawBox1[1] + GE.viewHeight / 2;
			textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
			g.setClip(0, textY, GE.viewWidth, textX);
			strB.delete(0, strB.length());
			if (preGameState == STATE_MISSION_LIST) {
				strB.append("进入战前准备");
			}
			g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
					| Graphics.TOP);

			// 任务名
			drawBox1 = drawBoxs1[0];
			textY = drawBox1[1] + GE.viewHeight / 2;
			textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
			g.setClip(0, textY, GE.viewWidth, textX);
			g.drawString(Scene.missionNameList[selectMissionID], textX,
					textY, Graphics.HCENTER | Graphics.TOP);

			// 任务条件介绍
			drawBox1 = drawBoxs1[1];
			int infoX = drawBox1[0] + GE.viewWidth / 2 + drawBox1[2] / 2;
			int infoY = drawBox1[1] + GE.viewHeight / 2;
			int infoWidth = drawBox1[2];
			int infoHeight = drawBox1[3];
			// The space left below the board is passed on, so drawRollTxt can place lines rising
			// from the board's bottom edge.
			int infoClipHeight = GE.viewHeight - (infoY + infoHeight);

			g.setClip(0, infoY, GE.viewWidth, infoHeight);
			drawRollTxt(g, missionInfo, infoX, infoWidth, infoHeight,
					infoClipHeight);
			break;
		}

		case STATE_EQUIP_VIEW: {
			// 装备
			uiActor[0].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			uiActor[4].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);

			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			// 人物属性
			GE.drawNum(g, GE.getGImg(0), Scene.hero.lv, drawBoxs1[3][0]
					+ GE.viewWidth / 2, drawBoxs1[3][1] + GE.viewHeight / 2, 7, 9, 0);
			GE.drawNum(g, GE.getGImg(0), Scene.hero.hpMax,
					drawBoxs1[6][0] + GE.viewWidth / 2, drawBoxs1[6][1]
							+ GE.viewHeight / 2, 7, 9, 0);
			GE.drawNum(g, GE.getGImg(0), Scene.hero.atk, drawBoxs1[4][0]
					+ GE.viewWidth / 2, drawBoxs1[4][1] + GE.viewHeight / 2, 7, 9, 0);
			GE.drawNum(g, GE.getGImg(0), Scene.hero.def, drawBoxs1[5][0]
					+ GE.viewWidth / 2, drawBoxs1[5][1] + GE.viewHeight / 2, 7, 9, 0);
			GE.drawNum(g, GE.getGImg(0), Scene.hero.crtclAtkRatio,
					drawBoxs1[7][0] + GE.viewWidth / 2, drawBoxs1[7][1]
							+ GE.viewHeight / 2, 7, 9, 0);
			GE.drawNum(g, GE.getGImg(0), Scene.hero.thump, drawBoxs1[8][0]
					+ GE.viewWidth / 2, drawBoxs1[8][1] + GE.viewHeight / 2, 7, 9, 0);

			for (int i = 0; i < Scene.hero.equipShowIndex.length; i++) {
				// Hidden rows and empty lists are skipped. A row's entry is drawn red when it is
				// the committed choice.
				if (Scene.hero.equipShowIndex[i] == -1
						|| (i < 2 && (Scene.hero.equips[i] == null || Scene.hero.equips[i]
								.size() == 0))) {

					continue;
				}
				String equipStr = null;
				int color = 0x00ffffff;
				if (i == 2) {
					int index = Scene.hero.equipShowIndex[i];
					equipStr = Scene.hero.tjName[index];
					color = Scene.hero.equipShowIndex[i] == Scene.hero.curTj ? 0x00ff0000
							: 0x00ffffff;
				} else {
					int index = (Integer) Scene.hero.equips[i]
							.elementAt(Scene.hero.equipShowIndex[i]);
					equipStr = Scene.equipNameList[index];
					// 已装备的显示为红色
					color = index == Scene.hero.preEquip[i] ? 0x00ff0000 : 0x00ffffff;
				}

				g.setColor(color);
				g.drawString(equipStr, drawBoxs1[1][0] + drawBoxs1[1][2] / 2
						+ GE.viewWidth / 2, drawBoxs1[1][1] + i
						* (drawBoxs1[1][3] / 3) + 5 + GE.viewHeight / 2,
						Graphics.HCENTER | Graphics.TOP);
			}

			int drawBoardX = drawBoxs1[2][0] + GE.viewWidth / 2
					+ drawBoxs1[2][2] / 2;
			int drawBoardY = drawBoxs1[2][1] + GE.viewHeight / 2;
			int drawBoardW = drawBoxs1[2][2];
			int drawBoardH = drawBoxs1[2][3];
			int smallTxtLineSize = drawBoardW / GE.FONT_W;
			int smallTxtLineAmount = drawBoardH / GE.FONT_H;
			int smallTxtClipHeight = GE.viewHeight - (drawBoardY + drawBoardH);
			int smallTxtLines = 0;

			String smallTxt = Scene.strEquipTxt;
			g.setColor(0x00ffffff);
			g.setClip(0, drawBoardY, GE.viewWidth, drawBoardH);

			// Text that fits the board is drawn once, centred vertically; longer text scrolls
			// through drawRollTxt.
			if (smallTxt != null) {
				smallTxtLines = smallTxt.length() % smallTxtLineSize == 0 ? smallTxt
						.length() / smallTxtLineSize : smallTxt.length()
						/ smallTxtLineSize + 1;
				if (smallTxtLines <= smallTxtLineAmount) {
					drawTxt(g, smallTxt, smallTxtLineAmount, smallTxtLineSize,
							drawBoardX, drawBoardY
									+ (smallTxtLineAmount * GE.FONT_H - smallTxtLines
											* GE.FONT_H) / 2, Graphics.HCENTER
									| Graphics.TOP, 0x00807f7f, 0x00ffffff, false);
				} else {
					drawRollTxt(g, new String[] { smallTxt }, drawBoardX,
							drawBoardW, drawBoardH, smallTxtClipHeight);
				}
			}

			// 钱
			GE.drawNum(g, GE.getGImg(0), Scene.hero.coin,
					drawBoxs1[9][0] + GE.viewWidth / 2, drawBoxs1[9][1]
							+ GE.viewHeight / 2, 7, 9, 0);

			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			drawGameTip(g);
			break;
		}

		case STATE_SHOP: {
			// 商店
			uiActor[0].setActionDif(17);
			uiActor[0].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			uiActor[4].setActionDif(18 + menuIndex);
			uiActor[4].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);

			if (Scene.hero == null) {
				break;
			}

			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);

			Vector vector = vShopGoods[menuIndex];
			// The selection bar cycles through three shades, changing every 3 frames, and its
			// height and offset change with the shade, which makes it pulse.
			int colorIndex = gameFrame / 3;

			// 选中条闪烁
			if (colorIndex % 3 == 1) {
				g.setColor(0x001f1f1f);
			} else if (colorIndex % 3 == 2) {
				g.setColor(0x008b8a8a);
			} else {
				g.setColor(0x00000000);
			}

			g.fillRect(
					drawBoxs1[0][0] + GE.viewWidth / 2 + 25,
					drawBoxs1[0][1] + controlSelectOption
							* (drawBoxs1[0][3] / 4) + GE.viewHeight / 2
							+ 6 - colorIndex % 3, GE.viewWidth - 2
							* (drawBoxs1[0][0] + GE.viewWidth / 2) - 25,
					drawBoxs1[0][3] / 5 - 4
							- 2 * (2 - colorIndex % 3));

			for (int row = 0; row < SHOP_SHOW_GOODS_MAX; row++) {
				g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				if (vector == null) {
					continue;
				}

				int showIndex = SHOP_SHOW_GOODS_MAX
						* MainCanvas.page + row;

				if (showIndex >= vector.size()) {
					continue;
				}
				int equipID = (Integer) vector.elementAt(showIndex);

				int equipType = Scene.equipData[equipID][EQUIP_种类];
				String equipName = Scene.equipNameList[equipID];
				int price = Scene.equipData[equipID][EQUIP_买价] * sale / 100;
				if (shopOption == SHOP_BUY) {

					// Buy rows are coloured by equip id range: above 7, 6 to 7, 4 to 5, and 0 to
					// 3.
					if (equipID > 7) {
						g.setColor(0x00ffcc00);
					} else if (equipID > 5) {
						g.setColor(0x00cc99ff);
					} else if (equipID > 3) {
						g.setColor(0x0000ccff);
					} else {
						g.setColor(0x0099cc00);
					}
				} else if (shopOption == SHOP_SELL) {
					price = Scene.equipData[equipID][EQUIP_卖价];
					// Sell rows use the sell price and are drawn red for the equipped item of that
					// list.
					g.setColor(Scene.hero.curEquip[menuIndex] != equipID ? 0x00ffffff
							: 0x00ff0000);
				}
				g.drawString(equipName, drawBoxs1[0][0] + GE.viewWidth / 2
						+ 30, drawBoxs1[0][1] + row
						* (drawBoxs1[0][3] / 4) + 3 + GE.viewHeight
						/ 2, Graphics.LEFT | Graphics.TOP);
				g.drawString(
						String.valueOf(price),
						drawBoxs1[0][0] + drawBoxs1[0][2]
								+ GE.viewWidth / 2,
						drawBoxs1[0][1] + row
								* (drawBoxs1[0][3] / 4) + 3
								+ GE.viewHeight / 2,
						Graphics.RIGHT | Graphics.TOP);
				// The icon action is the equipment type, and the frame follows gameFrame, so icons
				// animate.
				Scene.actors[44].setActionDif(equipType);
				Scene.actors[44].setPosition(
						drawBoxs1[0][0] + GE.viewWidth / 2 + 12,
						drawBoxs1[0][1] + row
								* (drawBoxs1[0][3] / 4) + 3
								+ drawBoxs1[0][3] / 4 / 2
								+ GE.viewHeight / 2);
				Scene.actors[44]
						.setFrame(gameFrame
								% Scene.actors[44].getFramesCount());
				Scene.actors[44].display(g);
			}

			if (Scene.strEquipTxt != null) {
				int drawBoardX = drawBoxs1[2][0] + GE.viewWidth / 2
						+ drawBoxs1[2][2] / 2;
				int drawBoardY = drawBoxs1[2][1] + GE.viewHeight / 2;
				int drawBoardW = drawBoxs1[2][2];
				int drawBoardH = drawBoxs1[2][3];
				int smallTxtLineSize = drawBoardW / GE.FONT_W;
				int smallTxtLineAmount = drawBoardH / GE.FONT_H;
				int smallTxtClipHeight = GE.viewHeight
						- (drawBoardY + drawBoardH);
				g.setColor(0x00ffffff);

				g.setClip(0, drawBoardY, GE.viewWidth, drawBoardH);
				int smallTxtLines = (Scene.strEquipTxt.length()
						% smallTxtLineSize == 0 ? Scene.strEquipTxt
						.length() / smallTxtLineSize
						: Scene.strEquipTxt.length()
								/ smallTxtLineSize + 1);
				if (smallTxtLines <= smallTxtLineAmount) {
					drawTxt(g, Scene.strEquipTxt,
							smallTxtLineAmount, smallTxtLineSize,
							drawBoardX, drawBoardY
									+ (smallTxtLineAmount
											* GE.FONT_H - smallTxtLines
											* GE.FONT_H) / 2,
							Graphics.HCENTER | Graphics.TOP,
							0x00807f7f, 0x00ffffff, false);
				} else {
					drawRollTxt(g, new String[] { Scene.strEquipTxt },
							drawBoardX, drawBoardW, drawBoardH,
							smallTxtClipHeight);
				}
			}

			GE.drawNum(g, GE.getGImg(0), Scene.hero.coin, drawBoxs1[1][0]
					+ GE.viewWidth / 2, drawBoxs1[1][1] + GE.viewHeight / 2,
					7, 9, 0);

			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			drawGameTip(g);
			break;
		}

		case STATE_SPLASH_TXT:
			uiActor[0].display(g, -120, -160, false);
			if (tempStr != null) {
				g.setColor(0x00ffffff);
				int dialogX = drawBox0[0] + GE.viewWidth / 2 + drawBox0[2] / 2;
				int dialogY = drawBox0[1] + GE.viewHeight / 2;
				int dialogW = drawBox0[2];
				int dialogH = drawBox0[3];
				int dialogClipHeight = GE.viewHeight - (dialogY + dialogH);
				g.setClip(0, dialogY, GE.viewWidth, dialogH);
				drawRollTxt(g, new String[] { tempStr }, dialogX, dialogW,
						dialogH, dialogClipHeight);
				g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				// The "0键跳过" hint appears once the scroll has passed the box height, the same
				// point from which logic accepts 0.
				if (drawY > dialogH) {
					g.setColor(0x00ffff00);
					g.drawString("0键跳过", dialogX, dialogY + dialogH + 2,
							Graphics.HCENTER | Graphics.BOTTOM);
				}
			}
			break;

		case 21:
			// 存档列表
			uiActor[0].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			for (int i = 0; i < GE.dbInfo.length; i++) {
				int dbX = drawBoxs0[i][0] + drawBoxs0[i][2] / 2 + GE.viewWidth / 2;
				int dbY = drawBoxs0[i][1] + GE.viewHeight / 2;
				// The selected slot is white; empty slots, stored as "0", show 无.
				g.setColor(menuIndex == i ? 0x00ffffff : 0x008b8a8a);
				g.drawString("0".equals(GE.dbInfo[i]) ? "无" : GE.dbInfo[i], dbX,
						dbY, Graphics.HCENTER | Graphics.TOP);
			}
			drawGameTip(g);
			break;

		case STATE_EXIT:
			if (quitImg == null) {
				try {
					quitImg = Image.createImage("/img/quit.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
			g.drawImage(quitImg, 0, 0, Graphics.TOP | Graphics.LEFT);
			break;

		case STATE_MOREGAME: {
			// 游戏推荐
			uiActor[0].display(g, -120, -160, false);
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			g.setColor(0x00000000);
			g.drawString((menuIndex + 1) + "/" + tempTxts.length, 120, 3,
					Graphics.HCENTER | Graphics.TOP);
			int imgY = 30;
			g.drawImage(GE.mgImg[menuIndex], 120, imgY, Graphics.HCENTER
					| Graphics.TOP);
			int txtY = imgY + (GE.mgImg[menuIndex].getHeight() + 5);
			drawTxt(g, tempTxts[menuIndex], 20, (240 - 4 * GE.FONT_W)
					/ GE.FONT_W, 120, txtY, Graphics.HCENTER | Graphics.TOP,
					0x00807f7f, 0x00ffffff, false);
			uiActor[3].setPosition(12, 160);
			uiActor[3].setActionDif(1);
			uiActor[3].setFrame(gameFrame % uiActor[3].getFramesCount());
			uiActor[3].display(g, 0, 0, false);
			uiActor[3].setPosition(228, 160);
			uiActor[3].setActionDif(1);
			uiActor[3].setFrame(gameFrame % uiActor[3].getFramesCount());
			uiActor[3].display(g, 0, 0, true);
			break;
		}

		case STATE_BUYCOIN: {
			// 购买银两
			if (tempTxts == null && pauseState == PAUSE_STATE_NONE) {
				int cost = 0;
				try {
					cost = Integer.parseInt(mainMidlet
							.getAppProperty("FeeMode"));
				} catch (Exception e) {
					cost = 0;
				}
				if (selectIndex == 0) {
					tempTxts = new String[] { "只需2元，您就可以获得30000银两您需要发送1条短信，资费2元/条，不含通信费。" };
				} else if (selectIndex == 1) {
					tempTxts = new String[] { "只需4元，您就可以获得100000银两，"
							+ (cost == 0 ? "您需要发送2条短信，资费2元/条，不含通信费。"
									: "您需要发送1条短信，资费4元/条，不含通信费。") };
				}
			}
			int top = 5;
			drawBg(g);
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);

			if (pauseState == PAUSE_STATE_BUYCOIN) {
				g.setColor(0x00000000);
				g.drawString("购买银两", GE.viewWidth / 2, top, Graphics.HCENTER
						| Graphics.TOP);

				int drawBoardY = top + GE.FONT_H * 3 / 2;

				// Rebuilt on every frame so the purchase count shown stays current.
				tempTxts = new String[] { "需支付信息费2元，您就可以获得30000银两，您需要发送1条短信，资费2元/条（不含通信费），每购买两次将赠送40000银两，已购买"
						+ sendMsgCnt + "次。" };

				drawTurnPageTxt(g, tempTxts, GE.FONT_W * 2, GE.viewWidth - 4
						* GE.FONT_W, GE.viewHeight - 2 * GE.FONT_H - drawBoardY,
						2 * GE.FONT_H);
				break;

			} else if (pauseState == PAUSE_STATE_CONFIRM) {
				g.setColor(0x00ffffff);
				g.drawString("是否确认发送消息", GE.viewWidth / 2,
						(GE.viewHeight - GE.FONT_H) / 2, Graphics.HCENTER
								| Graphics.TOP);
				break;
			}
			// Only the NONE step reaches here: the two price lines with a marker on selectIndex.
			uiActor[3].setPosition(12, top + 2 * GE.FONT_H + selectIndex
					* GE.FONT_H + 10);
			uiActor[3].setActionDif(1);
			uiActor[3].setFrame(gameFrame % uiActor[3].getFramesCount());
			uiActor[3].display(g, -120, -160, true);

			g.setColor(0x00ffffff);
			g.drawString("需要更多的银两吗？", 12, top, Graphics.LEFT | Graphics.TOP);

			int drawBoardY = top + 2 * GE.FONT_H;

			g.drawString("2元=3万银两", 24, drawBoardY, Graphics.LEFT
					| Graphics.TOP);
			g.drawString("4元=10万银两", 24, drawBoardY += GE.FONT_H,
					Graphics.LEFT | Graphics.TOP);
			drawBoardY += 2 * GE.FONT_H;

			drawTurnPageTxt(g, tempTxts, GE.FONT_W, GE.viewWidth - 2
					* GE.FONT_W, GE.viewHeight - 2 * GE.FONT_H - drawBoardY,
					2 * GE.FONT_H);

			break;
		}

		case STATE_RELIVED:
			// 复活
			if (tempTxts == null) {
				tempTxts = new String[] { "英雄岂可出师未捷身先死！",
						"您目前的等级只需支付" + 3000 + "银两即可获得以下效果", " ",
						"角色原地满血复活", "20秒霸体效果", "20秒攻击力上升" };
			}
			drawBg(g);
			drawTurnPageTxt(g, tempTxts, GE.FONT_W * 2, GE.viewWidth - 4
					* GE.FONT_W, GE.viewHeight - 4 * GE.FONT_H, 2 * GE.FONT_H);
			break;

		case STATE_MISSION_READY: {
			// 战前准备
			uiActor[0].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			uiActor[4].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			g.setColor(0x00ffffff);

			drawBox1 = drawBoxs1[0];
			int textY = drawBox1[1] + GE.viewHeight / 2;
			int textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
			g.setClip(0, textY, GE.viewWidth, textX);
			strB.delete(0, strB.length());
			strB.append("战前准备");
			g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
					| Graphics.TOP);

			drawBox1 = drawBoxs1[1];

			textY = drawBox1[1] + GE.viewHeight / 2;
			textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
			g.setClip(0, textY, GE.viewWidth, textX);
			strB.delete(0, strB.length());
			strB.append("武器：").append(
					Scene.equipNameList[Scene.hero.curEquip[0]]);
			g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
					| Graphics.TOP);
			strB.delete(0, strB.length());
			strB.append("防具：").append(
					Scene.equipNameList[Scene.hero.curEquip[1]]);
			g.drawString(strB.toString(), textX, textY + GE.FONT_H,
					Graphics.HCENTER | Graphics.TOP);

			drawBox1 = drawBoxs1[2];

			textY = drawBox1[1] + GE.viewHeight / 2;
			textX = drawBox1[0] + drawBox1[2] / 2 + GE.viewWidth / 2;
			g.setClip(0, textY, GE.viewWidth, textX);
			// A curTj of -1 means no 太极密宗 is set.
			if (Scene.hero.curTj == -1) {
				strB.delete(0, strB.length());
				strB.append("太极密宗：无");
			} else {
				strB.delete(0, strB.length());
				strB.append("太极密宗：");
				strB.append(Scene.hero.tjName[Scene.hero.curTj]);
			}
			g.drawString(strB.toString(), textX, textY, Graphics.HCENTER
					| Graphics.TOP);
			break;
		}

		case STATE_ACHIVE: {
			// 成就
			uiActor[0].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);
			uiActor[4].display(g, -GE.viewWidth / 2, -GE.viewHeight / 2, false);

			if (scene == null) {
				break;
			}

			int[][] achives = Scene.hero.achiveData;

			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			drawBox1 = drawBoxs1[0];
			for (int i = 0; i < achives.length; i++) {
				g.setColor(achives[i][1] == 1 ? 0x00ffffff : 0x00807f7f);
				// Indexes 0 to 2 are drawn along the top of the grid box and 3 to 5 along its
				// bottom, each a third of the box width apart.
				if (i / 3 == 0) {
					g.drawString(Hero.ACHIVE_NAME[i], drawBox1[0] + GE.viewWidth
							/ 2 + i % 3 * drawBox1[2] / 3 + GE.FONT_W / 2 - 2,
							drawBox1[1] + GE.viewHeight / 2,
							Graphics.LEFT | Graphics.TOP);
				} else {
					g.drawString(Hero.ACHIVE_NAME[i], drawBox1[0] + GE.viewWidth
							/ 2 + i % 3 * drawBox1[2] / 3 + GE.FONT_W / 2 - 2,
							drawBox1[1] + drawBox1[3] + GE.viewHeight / 2,
							Graphics.LEFT | Graphics.BOTTOM);
				}
			}

			drawBox1 = drawBoxs1[1];

			int descX = drawBox1[0] + GE.viewWidth / 2 + drawBox1[2] / 2;
			int descY = drawBox1[1] + GE.viewHeight / 2;
			int descWidth = drawBox1[2];
			int descHeight = drawBox1[3];
			int descLineSize = descWidth / GE.FONT_W;
			int descLineAmount = descHeight / GE.FONT_H;
			int descClipHeight = GE.viewHeight - (descY + descHeight);
			int descLines = 0;

			g.setColor(0x00ffffff);
			g.setClip(0, descY, GE.viewWidth, descHeight);

			// The level is the index of the first 0 in the row, or 4 if there is none. For
			// example, {1, 1, 0} gives lv 2: the text reads "当前等级Lv1，" plus info 1, and the
			// next-level text uses info 2.
			int lv = 4;
			for (int i = 0; i < achives[menuIndex].length; i++) {
				if (achives[menuIndex][i] == 0) {
					lv = i;
					break;
				}
			}

			String descText;
			if (lv == 1) {
				descText = Hero.ACHIVE_INFO[menuIndex][lv - 1];
			} else {
				descText = "当前等级Lv" + (lv - 1) + "，"
						+ Hero.ACHIVE_INFO[menuIndex][lv - 1];
			}
			descLines = descText.length() % descLineSize == 0 ? descText.length()
					/ descLineSize : descText.length() / descLineSize + 1;
			if (descLines <= descLineAmount) {
				drawTxt(g, descText, descLineAmount, descLineSize, descX, descY
						+ (descLineAmount * GE.FONT_H - descLines * GE.FONT_H) / 2,
						Graphics.HCENTER | Graphics.TOP, 0x00807f7f, 0x00ffffff, false);
			} else {
				drawRollTxt(g, new String[] { descText },
						descX, descWidth, descHeight, descClipHeight);
			}
			// The next-level panel is drawn only below level 4.
			if (lv < 4) {
				drawBox1 = drawBoxs1[2];

				descX = drawBox1[0] + GE.viewWidth / 2 + drawBox1[2] / 2;
				descY = drawBox1[1] + GE.viewHeight / 2;
				descWidth = drawBox1[2];
				descHeight = drawBox1[3];
				descLineSize = descWidth / GE.FONT_W;
				descLineAmount = descHeight / GE.FONT_H;
				descClipHeight = GE.viewHeight - (descY + descHeight);

				descText = "下一级Lv" + lv + "，"
						+ Hero.ACHIVE_INFO[menuIndex][lv];
				descLines = descText.length() % descLineSize == 0 ? descText.length()
						/ descLineSize : descText.length() / descLineSize + 1;
				g.setClip(0, descY, GE.viewWidth, descHeight);
				if (descLines <= descLineAmount) {
					drawTxt(
							g,
							descText,
							descLineAmount,
							descLineSize,
							descX,
							descY
									+ (descLineAmount * GE.FONT_H - descLines
											* GE.FONT_H) / 2, Graphics.HCENTER
									| Graphics.TOP, 0x00807f7f, 0x00ffffff, false);
				} else {
					drawRollTxt(g, new String[] { descText },
							descX, descWidth, descHeight, descClipHeight);
				}
			}
			break;
		}

		default:
			break;
		}

		// 游戏界面上层信息
		drawDecide(g);

		// 游戏界面覆盖层
		if (isBlackScreen && currentGameState != STATE_SPLASH_TXT) {
			// The black overlay goes over the dialog but under the tip layer, which is drawn last.
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			g.setColor(0x00000000);
			g.fillRect(0, 0, GE.viewWidth, GE.viewHeight);
		}

		drawTip(g);
	}

	public void turnToMenu(int whichMenu, int menuCursor) {
		turnFrom = curMenu;
		// Only sets the menu and cursor; callers choose the panel action themselves.
		menuIndex = (byte) menuCursor;
		curMenu = (byte) whichMenu;
	}

	/**
	 * Wraps at both ends. For example, with 5 items, backward from 0 gives 4 and forward from 4
	 * gives 0.
	 */
	public void controlMenuIndex(boolean backward, boolean forward, int indexAmount) {
		if (backward) {
			menuIndex--;
			if (menuIndex < 0) {
				menuIndex = (byte) (indexAmount - 1);
			}
		} else if (forward) {
			menuIndex++;
			if (menuIndex > indexAmount - 1) {
				menuIndex = 0;
			}
		}
	}

	public void enterMenuItem() {
		// Storing the cursor each tick means curMenuIndex always holds the last position for this
		// menu.
		curMenuIndex[curMenu] = menuIndex;

		if (curMenu == MENU_MAIN) {

			// Back while the quit confirmation is showing cancels it and leaves the cursor on item
			// 6.
			if ((commandKey == KEY_RSOFT || commandKey == KEY_RETURN) && isQuit) {
				menuIndex = 6;
				isQuit = false;

			}

			if (isPressedSelect) {
				switch (menuIndex) {
				case 0:
					enterGameWhere = -1;
					updateState(STATE_PLAYING, true);
					break;
				case 1:
					updateState(21, true);
					break;
				case 2:
					updateState(STATE_OPTIONS, true);
					break;
				case 3:
					updateState(STATE_HELP, true);
					break;
				case 4:
					updateState(STATE_ABOUT, true);
					break;
				case 5:
					try {
						MainMidlet.mainMidlet
								.platformRequest("http://portal.example/gamecms/go/jpgd");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// The first select on item 6 asks; a second select sets the exit screen directly,
				// skipping updateState and its close step.
				case 6:
					if (isQuit) {
						currentGameState = STATE_EXIT;
					} else {
						isQuit = true;
					}
					break;
				}
			}
		} else if (curMenu == MENU_GAME) {
			if (isPressedSelect) {
				switch (menuIndex) {
				case 0:
					// Resume leaves the scene as it is (enter false) and resumes the music.
					updateState(STATE_PLAYING, false);
					GE.setMusicState(GE.MUSIC_RESUME);
					releaseKeys();
					break;
				case 1:
					updateState(STATE_EQUIP_VIEW, true);
					break;
				case 2:
					shopEnterFrom = STATE_GAMEMENU;
					updateState(STATE_SHOP, true);
					break;
				case 3:
					updateState(STATE_ACHIVE, true);
					break;
				case 4:
					turnToMenu(MENU_SYS, 0);
					uiActor[0].setAction(5, false);
					break;
				}
			} else if (isPressedRight) {
				if (menuIndex == 4) {
					turnToMenu(MENU_SYS, 0);
					uiActor[0].setAction(5, false);
				}
			}
		}

		else if (curMenu == MENU_SYS) {
			if (isPressedSelect) {
				switch (menuIndex) {
				case 0:
					// Saves only when no trigger is running. The hero's pixel position is divided
					// by the tile size; for example, posX 100 with a tile width of 16 saves column
					// 6.
					if (scene != null && !Scene.isDoTrigger) {
						Scene.saveGameData(Scene.curMap, Scene.hero.posX
								/ Map.tileWidth, Scene.hero.posY
								/ Map.tileHeight, 1, -1);
						setGameTip(new String[] { "手动存档完毕" }, 20,
								GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
					} else {
						setGameTip(new String[] { "现在不能存档" }, 12,
								GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
					}
					break;
				case 1:
					updateState(STATE_OPTIONS, true);
					break;
				case 2:
					updateState(STATE_HELP, true);
					break;
				case 3:
					setDecide(DEC_MAINMENU, "是否返回主菜单？", "是", "否", -1);
					break;
				}
			} else if (isPressedLeft) {
				// Left returns to the game menu with item 3 under the cursor and clears held keys
				// so the move is not repeated.
				turnToMenu(MENU_GAME, 3);
				uiActor[0].setAction(4, false);
				releaseKeysAll();
			}
		} else if (curMenu == MENU_MISSION) {
			if (isPressedSelect) {
				// Resumes play, moves the hero to Scene's back position or else to the mission's
				// default return point, then starts trigger 6.
				updateState(STATE_PLAYING, false);
				if (scene != null) {
					short[] backPos = Scene.getBackPos();
					if (backPos == null) {
						Scene.heroBackToMap(Scene.missionBackToMapID,
								Scene.missionBackToTX, Scene.missionBackToTY);
					} else {
						Scene.heroBackToMap(backPos[0], backPos[1], backPos[2]);
					}
				}
				Scene.startTrigger(6, new int[] { 0 }, 0);
			}
		} else if (curMenu == MENU_READY) {
			// On the ready menu the left soft key also confirms. Item 2 asks to accept
			// selectMissionID.
			if (isPressedSelect || commandKey == KEY_LSOFT) {
				switch (menuIndex) {
				case 0:
					updateState(STATE_EQUIP_VIEW, true);
					break;
				case 1:
					shopEnterFrom = STATE_MISSION_READY;
					updateState(STATE_SHOP, true);
					break;
				case 2:
					setDecide(DEC_MISSION, "是否接受任务？", "是", "否", selectMissionID);
					break;
				}
			}
		}
	}

	public void backToMainMenu() {
		// The scene is freed behind the load screen before the main menu reopens. The mission,
		// camera and shop globals are then reset so a new game starts clean.
		showLoadScreen();
		if (scene != null) {
			Scene.hero.releaseHero(true);
			Scene.hero.clearMissionCondition();
			Scene.releaseAllRes();
			scene = null;
		}
		GE.setMusicState(GE.MUSIC_PAUSE);
		updateState(STATE_MAINMENU, true);
		GE.setMusicPlay(MUSIC_INDEX_0, -1);
		newGameTriggerIndex = 0;
		sale = 100;
		Scene.isGameOver = false;
		Scene.isBossDie = false;
		Scene.isLimitCamera = false;
		Scene.isStandCamera = false;
		Scene.isInControlCamera = false;

		Scene.curMap = -1;
		Scene.acceptMissionID = -1;
		Scene.curScriptExe = 0;
		Scene.missionTime = 0;
		Scene.missionDoneTime = 0;
		Scene.missionPrizeCoin = 0;
		Scene.missionPrizeExp = 0;

		Scene.protectNpc = null;
		Scene.clearEnemySpot();
		Scene.clearMissionInfo();
		cancelGameTip();
		cancelTip();
		hideLoadScreen();
	}

	/**
	 * Ignored while another dialog is open. param is passed through as decParam, an equip or
	 * mission id.
	 */
	void setDecide(int whichDecide, String str, String decS0, String decS1,
			int param) {
		if (isDecide) {
			return;
		}
		dStr = str;
		dcStr[0] = decS0;
		dcStr[1] = decS1;
		isDecide = true;
		decType = (byte) whichDecide;
		decParam = param;
		// Setting this at once lets logic route keys to the dialog from the next tick on.
		showDecideEnd = true;
		uiActor[2].setAction(0);
		charCount = 0;
	}

	void drawDecide(Graphics g) {
		if (isDecide && dStr != null) {
			uiActor[2].setActionDif(0);
			uiActor[2].display(g, -120, -160, false);
			int[] box = null;
			// The text is drawn only once the box animation has finished. The question is centred
			// at mid-width, yes at a quarter of the width and no at three quarters.
			if (uiActor[2].isInLastFrame(2)) {
				box = new int[4];
			}
			if (uiActor[2].nextFrame(false)) {
				uiActor[2].getLogicBox(box, 4);
				int smallTxtLineSize = box[2] / GE.FONT_W;
				int smallTxtLineAmount = box[3] / GE.FONT_H;
				int textX = GE.gViewWidth / 2;
				int textY = 160 + box[1];
				g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);

				drawTxt(g, dStr, smallTxtLineAmount, smallTxtLineSize, textX,
						textY, Graphics.TOP | Graphics.HCENTER, 0x00807f7f,
						0x00000060, true);
				drawTxt(g, dcStr[0], smallTxtLineAmount, smallTxtLineSize,
						textX / 2, textY + 2 * GE.FONT_H, Graphics.TOP
								| Graphics.HCENTER, 0x00807f7f, 0x00000060, true);
				drawTxt(g, dcStr[1], smallTxtLineAmount, smallTxtLineSize, 3
						* textX / 2, textY + 2 * GE.FONT_H, Graphics.TOP
						| Graphics.HCENTER, 0x00807f7f, 0x00000060, true);
			}
		}
	}

	void selectDecide(boolean isYes) {
		if (isYes) {
			// Accepting a mission starts trigger 3 with the mission id and resumes play without a
			// rebuild.
			if (decType == DEC_MISSION) {
				Scene.startTrigger(3, new int[] { decParam }, 0);
				updateState(STATE_PLAYING, false);
			} else if (decType == DEC_BUYGOODS) {
				// A decParam one past the last equipment entry is a special item: it costs a flat
				// 10000 and raises the partner's level instead of adding equipment.
				if (decParam == Scene.equipData.length) {
					Scene.hero.coin -= 10000;
					Scene.hero.spentCoin += 10000;
					if (Scene.heroLzs != null) {
						Scene.heroLzs.lv++;
						Scene.heroLzs.updateAtt();
					}
					ActorLzs.lvUpCnt++;
				} else {
					// The same sale-adjusted price is taken from coin and added to spentCoin
					// before achievement check 1 runs.
					Scene.hero.coin -= Scene.equipData[decParam][EQUIP_买价] * sale
							/ 100;
					Scene.hero.spentCoin += Scene.equipData[decParam][EQUIP_买价] * sale
							/ 100;
					Scene.hero.addEquip(decParam);
				}
				setGameTip(new String[] { "购买成功" }, 20, GE.gViewWidth / 2,
						GE.gViewHeight / 5, 0x00ffffff);
				Scene.hero.checkAchivements(1);
			} else if (decType == DEC_SELLITEM) {
				int money = Scene.getPackageItemTotalPrice();
				Scene.hero.coin += money;
				Scene.hero.initSellItem();
				setGameTip(new String[] { "赚得" + money + "银两" }, 20,
						GE.gViewWidth / 2, GE.gViewHeight / 5, 0x00ffffff);
			} else if (decType == DEC_SELLGOODS) {
				// decParam here is a position in the current goods list. The item is removed from
				// the list so the rows shift up. Type 3 goods belong to the partner.
				int index = (Integer) vShopGoods[shopSelectGoodsType]
						.elementAt(decParam);
				Scene.hero.coin += Scene.equipData[index][EQUIP_卖价];
				if (Scene.equipData[index][EQUIP_种类] == 3) {
					Scene.heroLzs.delEquip(index);
					vShopGoods[shopSelectGoodsType].removeElementAt(decParam);
				} else {
					Scene.hero.delEquip(index);
					vShopGoods[shopSelectGoodsType].removeElementAt(decParam);
				}
				setGameTip(new String[] { "赚得" + Scene.equipData[index][EQUIP_卖价]
						+ "银两" }, 20, GE.gViewWidth / 2, GE.gViewHeight / 5,
						0x00ffffff);
			} else if (decType == DEC_MAINMENU) {
				backToMainMenu();
			}
		}
		// Every answer closes the dialog.
		isDecide = false;
		showDecideEnd = true;
		dStr = null;
	}

	public void drawBg(Graphics g) {
		// Uses the panel's action 18 as a plain background, and only once the panel actor exists.
		if (uiActor == null || uiActor[0] == null) {
			return;
		}
		uiActor[0].setActionDif(18);
		uiActor[0].display(g, -120, -160, false);
	}

	/**
	 * Each line types out one character per drawn frame, then waits about showTime frames before
	 * the next line.
	 */
	static void setGameTip(String[] txts, int showTime, int x, int y, int color) {
		tipTxts = null;
		tipTxts = txts;
		tipCount = 0;
		isShowGameTip = true;
		tipIndex = 0;
		tipWaitTime = (short) showTime;
		setGameTipPos(x, y);
		tipColor = color;
		tipWait = 0;
	}

	private static void setGameTipPos(int x, int y) {
		tipX = (short) x;
		tipY = (short) y;
	}

	void drawGameTip(Graphics g) {
		// Stale tip state is cleared here, so a null list and a hidden tip end the same way.
		if (tipTxts == null || !isShowGameTip) {
			tipTxts = null;
			isShowGameTip = false;
			tipIndex = 0;
			return;
		}
		g.setClip(0, 0, GE.gViewWidth, GE.gViewHeight);
		String tipStr = tipTxts[tipIndex];
		String shownTxt = tipStr.substring(0, tipCount);
		int strSize = shownTxt.length() * GE.FONT_W;
		// The box is centred on tipX with 10 pixels of padding each side. For example, 4
		// characters at FONT_W 12 give a box 68 wide starting at tipX - 34.
		GE.fillRect(g, (2 * tipX - strSize) / 2 - 10, tipY, strSize + 20,
				GE.FONT_H + 12, 0x00000000);
		GE.drawRect(g, (2 * tipX - strSize) / 2 - 10, tipY, strSize + 20,
				GE.FONT_H + 12, 0x00ffffff);
		g.setColor(tipColor);
		g.drawString(shownTxt, tipX, tipY + 5, Graphics.HCENTER
				| Graphics.TOP);
		tipCount = (short) Math.min(tipStr.length(), tipCount + 1);
		// tipWait counts only once the line is complete. With tipWaitTime 20, the line advances on
		// the 22nd such frame.
		if (tipCount == tipStr.length() && tipWait++ > tipWaitTime) {
			tipWait = 0;
			tipIndex++;
			tipCount = 0;
			if (tipIndex > tipTxts.length - 1) {
				cancelGameTip();
			}
		}
	}

	void cancelGameTip() {
		tipTxts = null;
		isShowGameTip = false;
		tipIndex = 0;
	}

	void setTip(String str0, String str1) {
		tipTxt = str0;
		tipTxt0 = str1;
		isShowTip = true;
		// While a tip is up, only 5 and Enter reach play logic. keyPageT stays 1 until the whole
		// text has typed out.
		controlKey0 = KEY_NUM_5;
		controlKey1 = KEY_ENTER;
		keyPageT = 1;
		if (uiActor != null && uiActor[2] != null) {
			uiActor[2].setAction(0);
		}
	}

	void cancelTip() {
		tipTxt = null;
		tipTxt0 = null;
		isShowTip = false;
		controlKey0 = -1;
		controlKey1 = -1;
		keyPageT = 0;
	}

	public void drawTip(Graphics g) {
		if (uiActor != null && uiActor[2] != null) {
			if (tipTxt != null && isShowTip) {
				uiActor[2].setActionDif(0);
				uiActor[2].display(g, -120, -160, false);
				int[] box = null;
				if (uiActor[2].isInLastFrame(2)) {
					box = new int[4];
				}
				// Tip text is drawn once the box animation finishes. The hint in tipTxt0 appears
				// only after the text is complete.
				if (uiActor[2].nextFrame(false)) {
					uiActor[2].getLogicBox(box, 4);
					g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
					drawTxt(g, tipTxt, box[3] / GE.FONT_H, box[2] / GE.FONT_W,
							GE.gViewWidth / 2, 160 + box[1],
							Graphics.HCENTER
									| Graphics.TOP,
							0x00807f7f, 0x00000060, true);
					if (keyPageT == 0) {
						GE.drawString(g, tipTxt0,
								GE.gViewWidth / 2 + box[0] + box[2] - 3, 160
										+ box[1] + box[3], 0x00ffffff, Graphics.RIGHT
										| Graphics.BOTTOM);
					}
				}
			}
		}
		// The pause box reuses the same dialog actor.
		if (currentGameState == STATE_PAUSE) {
			if (uiActor != null && uiActor[2] != null) {
				uiActor[2].setActionDif(0);
				uiActor[2].display(g, -120, -160, false);
				int[] box = null;
				if (uiActor[2].isInLastFrame(2)) {
					box = new int[4];
				}
				if (uiActor[2].nextFrame(false)) {
					uiActor[2].getLogicBox(box, 4);
					g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
					GE.drawString(g, "暂停中", GE.gViewWidth / 2, 160 + box[1], 0x00000060,
							Graphics.HCENTER | Graphics.TOP);
					if (keyPageT == 0) {
						GE.drawString(g, "右软键返回",
								GE.gViewWidth / 2 + box[0] + box[2] - 3, 160
										+ box[1] + box[3], 0x00ffffff, Graphics.RIGHT
										| Graphics.BOTTOM);
					}
				}
			}
		}
	}

	/**
	 * Paging is reset even if talk actor 49 is missing. talkerID -1 is an unnamed speaker: action 7,
	 * drawn in yellow.
	 */
	static void setTalkActor(int talkerID, String[] txts, String str) {
		keyPageT = 1;
		showTxts = null;
		showTxts = txts;
		talkIndex = 0;
		txtPage = 0;
		charCount = 0;
		if (scene == null || Scene.actors == null || Scene.actors[49] == null) {
			return;
		}
		if (talkerID == -1) {
			talkName = null;
			talkActorID = 0;
			talkAction = 7;
		} else {
			if (str == null) {
				// The talker's name is string 1 of row talkerID in property table 0 unless str
				// overrides it. The portrait actor id is int 0 and the action is int 7.
				talkName = ScriptsManager.propertiesManager.getProperty(
						0, talkerID).getStringProperty(1);
			} else {
				talkName = str;
			}

			talkActorID = (short) ScriptsManager.propertiesManager.getProperty(
					0, talkerID).getIntProperty(0);
			talkAction = (short) ScriptsManager.propertiesManager.getProperty(
					0, talkerID).getIntProperty(7);
		}
		Scene.actors[49].setAction(talkAction);
	}

	boolean turnFinalPage(boolean realTurn) {
		// Advances one page. Past the last page it moves to the next string and either goes to
		// page 0 or stays on the last page. Returns true once every string has been shown.
		txtPage++;
		charCount = 0;
		keyPageT = 1;
		if (txtPage > totalPage) {
			talkIndex++;
			if (realTurn) {
				txtPage = 0;
			} else {
				txtPage = totalPage;
			}
		}
		if (showTxts == null) {
			return true;
		}
		return talkIndex >= showTxts.length;
	}

	void closeTalk() {
		// Ending a talk with the current mission NPC outside a trigger opens the mission list.
		if (scene != null && !Scene.isDoTrigger
			&& Scene.curMissionNpc == talkActorID) {
			updateState(STATE_MISSION_LIST, true);
		}
		showTxts = null;
		talkName = null;
		talkAction = 0;
		talkActorID = 0;
		txtPage = 0;
	}

	void drawTalk(Graphics g) {
		Scene.actors[49].setActionDif(talkAction);
		Scene.actors[49].setFrame(0);
		Scene.actors[49].display(g, -120, -160, false);
		g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
		if (Scene.actors[49].getLogicBox(MyActor.tempBox, 4) == 1) {
			int drawBoardY = 160 + MyActor.tempBox[1];
			drawTxt(g, showTxts[Math.min(showTxts.length - 1, talkIndex)],
					MyActor.tempBox[3] / GE.FONT_H, MyActor.tempBox[2] / GE.FONT_W,
					120 + MyActor.tempBox[0], drawBoardY, Graphics.LEFT
							| Graphics.TOP, 0x00807f7f,
					talkName == null ? 0x00ffff00 : 0x00ffffff, true);
		}
		if (Scene.actors[49].getLogicBox(MyActor.tempBox, 5) == 1
				&& talkName != null) {
			GE.drawString(
					g,
					talkName,
					120 + MyActor.tempBox[0] + MyActor.tempBox[2] / 2,
					160 + MyActor.tempBox[1],
					0x00d7d6d5,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	static void setAutoTalk(int talkerID, String[] randomText, String str,
			int showTime) {
		// Ignored while dialogue or auto talk is already on screen, so the running talk is not cut
		// off.
		if (isShowTxt || isAutoTalk) {
			return;
		}
		isAutoTalk = true;
		autoTalkShowTime = (short) showTime;
		setTalkActor(talkerID, randomText, str);
	}

	void drawAutoTalk(Graphics g) {
		if (showTxts == null || !isAutoTalk) {
			return;
		}

		drawTalk(g);
		// Once a page has fully typed out, the page turns by itself. After the last string,
		// talkIndex is held at the end with the page fully revealed while the countdown runs.
		if (keyPageT <= 0 && talkIndex < showTxts.length && turnFinalPage(false)) {
			talkIndex = (byte) showTxts.length;
			charCount = 1000;
		}

		if (talkIndex == showTxts.length && autoTalkShowTime-- < 0) {
			closeTalk();
			isAutoTalk = false;
		}
	}

	void setCartoonTalk(String[] txts, int showTime) {
		// Ignored while a countdown is still running.
		if (autoTalkShowTime > 0)

		{
			return;
		}

		showTxts = txts;
		autoTalkShowTime = (short) showTime;
	}

	void drawCartoonTalk(Graphics g) {
		// The bubble is drawn only when no other talk or tip is showing, a partner exists, the
		// first text is not empty and the fight UI is shown.
		if (isShowTxt || isShowTip || isAutoTalk || talkName != null
				|| (Scene.heroLzs == null && Scene.enemyLzs == null)
				|| showTxts == null || showTxts[0].length() == 0
				|| !Scene.isShowFightUI) {
			return;

		}

		ActorLzs lzs = null;
		if (Scene.heroLzs != null) {
			lzs = Scene.heroLzs;
		} else {
			lzs = Scene.enemyLzs;
		}
		// The bubble is one character wider than the text and sits 1.5 bubble heights above the
		// partner's head, with a 10-pixel tail pointing down.
		int boardW = GE.FONT_W * (showTxts[0].length() + 1), boardH = 2 * GE.FONT_H;
		int boardX = lzs.posX - Map.cameraL - boardW / 2, boardY = lzs.posY
				- Map.cameraT - lzs.actorHeight - boardH * 3 / 2;
		int offX = boardX + boardW / 2, offY = boardY + boardH;
		g.setColor(0x00ffffff);
		g.fillTriangle(offX - 3, offY, offX + 3, offY, offX, offY + 10);
		g.fillRoundRect(boardX, boardY, boardW, boardH, 5, 5);
		drawTxt(g, showTxts[0], 1, showTxts[0].length(), boardX + GE.FONT_W / 2,
				boardY + GE.FONT_H / 2, Graphics.LEFT | Graphics.TOP, 0x00ffffff,
				0x00000000, true);

		if (autoTalkShowTime-- < 0) {
			closeTalk();
		}
	}

	void setShowText(int showTxtID, String[] text, String str) {
		// Full dialogue replaces any auto talk, hides the fight UI and limits play keys to Enter
		// and 5.
		if (isAutoTalk) {
			closeTalk();
			isAutoTalk = false;
		}
		if (scene != null && Scene.isShowFightUI) {
			Scene.switchGameUI(false);
		}
		isShowTxt = true;
		controlKey0 = KEY_ENTER;
		controlKey1 = KEY_NUM_5;

		setTalkActor(showTxtID, text, str);
	}

	void pgdn() {
		// The first press reveals the rest of the page; the next press turns the page, and after
		// the last string it closes the talk and releases the key limit.
		if (keyPageT <= 0) {

			if (turnFinalPage(true)) {
				closeTalk();
				isShowTxt = false;
				controlKey0 = -1;
				controlKey1 = -1;
			}
		} else {
			if (showTxts != null) {
				charCount = 1000;
				repaint();
			}
			keyPageT--;
		}
	}

	void drawGameTxt(Graphics g) {
		if (showTxts == null || !isShowTxt) {
			return;
		}

		if (!Scene.isShowFightUI) {
			drawTalk(g);
		}
	}

	void drawTxt(Graphics g, String str, int lines, int charPerLine, int offX,
			int offY, int anchor, int shadowColor, int color, boolean showTurn) {
		// Sets totalPage as a side effect. For example, 50 characters at 10 per line and 3 lines
		// give (49 / 10) / 3 = 1, so pages 0 and 1.
		totalPage = (byte) ((str.length() - 1) / charPerLine / lines);

		int txtStart = txtPage * lines * charPerLine;
		if (showTurn) {
			// 逐字显示当前页
			charCount = (short) Math.min(charCount + 1, 1000);
			String pageTxt = str.substring(Math.abs(txtStart),
					Math.abs(Math.min(str.length(), txtStart + lines * charPerLine)));
			String txt = pageTxt.substring(0,
					Math.abs(Math.min(charCount, pageTxt.length())));
			if (txt.length() >= pageTxt.length()) {
				keyPageT = 0;
			}
			g.setColor(color);
			for (int showIndex = 0; showIndex < lines; showIndex++) {
				if (showIndex * charPerLine < txt.length()) {
					g.drawString(
							delHeadPoint(txt.substring(showIndex * charPerLine,
									Math.min(txt.length(), showIndex
											* charPerLine + charPerLine))),
							offX, offY + showIndex * GE.FONT_H, anchor);
				}
			}
		} else {
			g.setColor(color);
			for (int showIndex = 0; showIndex < lines; showIndex++) {
				if (txtStart + showIndex * charPerLine < str.length()) {
					g.drawString(delHeadPoint(str.substring(
									txtStart + showIndex * charPerLine, Math
											.min(str.length(), txtStart
													+ showIndex * charPerLine
													+ charPerLine))), offX,
							offY + showIndex * GE.FONT_H, anchor);
				}
			}
		}
	}

	String delHeadPoint(String s) {
		// Assumes s is not empty.
		char c = s.charAt(0);
		for (int i = 0; i < punctuation.length; i++) {
			if (c == punctuation[i]) {
				return s.substring(1);
			}
		}

		return s;
	}

	void drawTurnPageTxt(Graphics g, String[] text, int offX, int txtBoardW,
			int txtBoardH, int bottomH) {
		// drawY is the scroll in pixels: how far the text has risen from the board's bottom edge.
		// It is clamped between the board height and the full text height, and markers show when
		// more text lies in that direction.
		g.setClip(0, 320 - txtBoardH - bottomH, 240, txtBoardH);
		int totalLines = 0;

		int[] wordAmount = new int[text.length];
		for (int i = 0; i < text.length; i++) {
			int width = 0;

			int stringLen = 0;
			// Lines starting with '$' wrap at a third of the board width in characters and drop
			// the marker.
			if (text[i].charAt(0) == '$') {
				width = txtBoardW / 3;
				stringLen = text[i].length() - 1;
			} else {
				width = txtBoardW / GE.FONT_W;
				stringLen = text[i].length();
			}
			wordAmount[i] = stringLen % width == 0 ? stringLen / width
					: stringLen / width + 1;
			totalLines += wordAmount[i];
		}
		if (drawY >= totalLines * GE.FONT_H) {
			drawY = (short) (totalLines * GE.FONT_H);
		} else {
			g.setColor(0x00ffff00);
			for (int i = 0; i < 2; i++) {
				g.drawLine(offX + txtBoardW + 3, 320 - bottomH - GE.FONT_H + 3 + 8,
						offX + txtBoardW + 3 + (i == 0 ? -2 : +2), 320 - bottomH
								- GE.FONT_H + 8);
			}
		}
		if (drawY <= txtBoardH) {
			drawY = (short) txtBoardH;
		} else {
			g.setColor(0x00ffff00);
			for (int i = 0; i < 2; i++) {
				g.drawLine(offX + txtBoardW + 3, 320 - bottomH - txtBoardH,
						offX + txtBoardW + 3 + (i == 0 ? -2 : +2), 320
								- bottomH - txtBoardH + 3);
			}
		}
		g.setColor(0x00ffffff);
		for (int i = 0; i < text.length; i++) {
			int accumuWords = 0;
			if (i > 0) {
				for (int j = 0; j < i; j++) {
					accumuWords += wordAmount[j] * GE.FONT_H;
				}
			}

			// Each paragraph is offset by the height of all earlier paragraphs.
			drawTxtOnly(g, text[i], offX, txtBoardW, txtBoardH, bottomH, drawY
					- accumuWords);
		}
	}

	void drawTxtOnly(Graphics g, String someText, int offX, int txtBoardW,
			int txtBoardH, int bottomH, int tempY) {
		// A paragraph that has not yet risen into the board is skipped.
		if (tempY < 0) {
			return;
		}
		int smallTxtLineAmount = txtBoardH / GE.FONT_H;
		int lineSize = 0;
		int textLen = 0;
		if (someText.charAt(0) == '$') {
			someText = someText.substring(1, someText.length());
			lineSize = txtBoardW / 3;
			textLen = someText.length();
		} else {
			lineSize = txtBoardW / GE.FONT_W;
			textLen = someText.length();
		}

		int smallTxtLines = textLen % lineSize == 0 ? textLen
				/ lineSize : textLen / lineSize + 1;
		int firstLine = 0;
		int endLine = 0;
		int drawStartY = 0;
		if (tempY < txtBoardH) {
			firstLine = 0;
			endLine = Math.min(tempY / GE.FONT_H + 1, smallTxtLines);
			drawStartY = 320 - bottomH - tempY;
		} else {
			// Once scrolled past the board height, drawing starts at the first line still in view,
			// shifted by the remainder of the scroll.
			firstLine = Math.max(0, (tempY - txtBoardH) / GE.FONT_H);
			endLine = Math.min(firstLine + smallTxtLineAmount + 1, smallTxtLines);
			drawStartY = 320 - bottomH - txtBoardH - (tempY - txtBoardH) % GE.FONT_H;
		}

		for (int j = firstLine; j < endLine; j++) {
			if (offX > 0) {
				g.drawString(delHeadPoint(someText.substring(j * lineSize,
						Math.min(j * lineSize + lineSize, someText
								.length()))), offX, drawStartY + (j - firstLine) * GE.FONT_H,
						Graphics.LEFT | Graphics.TOP);
			} else {
				g.drawString(delHeadPoint(someText.substring(j * lineSize,
						Math.min(j * lineSize + lineSize, someText
								.length()))), 120, drawStartY + (j - firstLine)
						* GE.FONT_H, Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	void setRollTxt() {
		// Restarts the automatic scroll of drawRollTxt from the bottom.
		drawY = 1;
	}

	void drawRollTxt(Graphics g, String[] txt, int offX, int txtBoardW,
			int txtBoardH, int clipHeight) {
		// Scrolls one pixel per call. When the first visible line passes the last line, drawY
		// returns to 0 and the text rises again; the splash screen treats that 0 as finished.
		if (drawY < 0 || txt == null || txt.length == 0) {
			return;
		}
		int smallTxtLineSize = txtBoardW / GE.FONT_W;
		int smallTxtLineAmount = txtBoardH / GE.FONT_H;
		int smallTxtLines = 0;
		int[] lines = new int[txt.length];

		for (int i = 0; i < txt.length; i++) {
			String someText = txt[i];
			// lines[i] is the first overall line of paragraph i, which the draw loop uses to find
			// each line's paragraph.
			lines[i] = smallTxtLines;
			smallTxtLines += someText.length() % smallTxtLineSize == 0 ? someText
					.length() / smallTxtLineSize : someText.length()
					/ smallTxtLineSize + 1;
		}

		int firstLine = 0;
		int endLine = 0;
		int tempY = 0;
		if (drawY < txtBoardH) {
			firstLine = 0;
			endLine = Math.min(drawY / GE.FONT_H + 1, smallTxtLines);
			tempY = GE.viewHeight - clipHeight - drawY;
		} else {
			firstLine = Math.max(0, (drawY - txtBoardH) / GE.FONT_H);
			endLine = Math.min(firstLine + smallTxtLineAmount + 2, smallTxtLines);
			tempY = GE.viewHeight - clipHeight - txtBoardH - (drawY - txtBoardH)
					% GE.FONT_H;
		}

		for (int j = firstLine; j < endLine; j++) {
			// 找到第j行所在的段落
			for (int indexCount = txt.length - 1; indexCount >= 0; indexCount--) {
				if (j >= lines[indexCount]) {
					String someText = txt[indexCount];

					g.drawString(
							delHeadPoint(someText.substring(
											(j - lines[indexCount])
													* smallTxtLineSize,
											Math.min(
													(j - lines[indexCount])
															* smallTxtLineSize
															+ smallTxtLineSize,
													someText.length()))),

							offX, tempY + (j - firstLine) * GE.FONT_H,
							Graphics.HCENTER | Graphics.TOP);
					break;
				}
			}
		}
		drawY++;
		if (firstLine >= smallTxtLines) {
			drawY = 0;
		}
	}

	public void checkGameKey() {
		// Select also covers the left soft key, while OK is only Enter and 5. Left and right also
		// count a latched held key.
		isPressedSelect = commandKey == KEY_LSOFT || commandKey == KEY_ENTER
				|| commandKey == KEY_NUM_5;
		isPressedOk = commandKey == KEY_ENTER || commandKey == KEY_NUM_5;
		isPressedLeft = commandKey == KEY_LEFT || commandKey == KEY_NUM_4
				|| commandKeyO == KEY_NUM_4 || commandKeyO == KEY_LEFT;
		isPressedRight = commandKey == KEY_RIGHT || commandKey == KEY_NUM_6
				|| commandKeyO == KEY_NUM_6 || commandKeyO == KEY_RIGHT;
		isPressedUp = commandKey == KEY_UP || commandKey == KEY_NUM_2;
		isPressedDown = commandKey == KEY_DOWN || commandKey == KEY_NUM_8;
		keyGameBack = commandKey == KEY_RSOFT || commandKey == KEY_RETURN;
	}

	public static void releaseGameKey() {
		isPressedSelect = false;
		isPressedOk = false;
		isPressedLeft = false;
		isPressedRight = false;
		isPressedUp = false;
		isPressedDown = false;
		keyGameBack = false;
	}

	public void showLoadScreen() {
		if (isShowLoadScreen) {
			return;
		}
		if (uiActor != null && uiActor[0] != null) {
			uiActor[0].setAction(20, false);
		}

		if (ScriptsManager.propertiesManager != null) {
			// Picks a random guide line from string 0 of row 0 in property table 18, split on '/'.
			tempTxts = GE.splitString(ScriptsManager.propertiesManager
					.getProperty(18, 0)
					.getStringProperty(0), '/', 400);
			guideTxt = tempTxts[GE.getUnRepeatRan(tempTxts.length)];
		}

		// The flag makes paint draw only the load screen; a repaint is requested so it appears
		// before the long work that follows.
		isShowLoadScreen = true;
		releaseKeys();
		repaint();
	}

	public void hideLoadScreen() {
		isShowLoadScreen = false;
	}

	void drawLoadScreen(Graphics g) {
		if (uiActor[0] != null) {
			g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
			g.setColor(0x00000000);
			g.fillRect(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
			uiActor[0].nextFrame(true);
			uiActor[0].display(g, -120, -160, false);
		}

		if (ScriptsManager.propertiesManager != null) {
			if (guideTxt != null) {
				g.setColor(0x00ffffff);
				drawTxt(g, guideTxt, 20, (240 - 6 * GE.FONT_W) / GE.FONT_W,
						120, 80, Graphics.HCENTER | Graphics.TOP,
						0x00000000, 0x00ffffff, false);
			}
		}
	}

	public void hideNotify() {
		// Already paused: nothing to do.
		if (currentGameState == STATE_PAUSE) {
			return;
		}

		GE.setMusicState(GE.MUSIC_PAUSE);

		// Any screen except the loading ones and state 24 is saved in pauseGameState and replaced
		// by pause. isPauseState is set first so updateState keeps the saved screen intact.
		if (currentGameState != 24 && currentGameState != STATE_GAMELOAD
				&& !isShowLoadScreen) {
			isPauseState = true;
			pauseGameState = currentGameState;
			updateState(STATE_PAUSE, true);
		}

		releaseKeysAll();
	}

	public void showNotify() {
		// Only the music resumes; the game stays on the pause screen until a back key.
		GE.setMusicState(GE.MUSIC_RESUME);
	}

	public int getVKeyIndex(int key) {

		// Returns the key's position in Consts.arrVKeyList, or -1 when it is not listed.
		for (int i = 0; i < Consts.arrVKeyList.length; i++) {
			if (Consts.arrVKeyList[i] == key) {
				return i;
			}
		}

		return -1;
	}

}
