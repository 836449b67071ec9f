package com;

import d2.Actor;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

public class Scene implements ScriptsRunner,UserConsts,Consts
{
	public static MainCanvas mCanvas = null;
	public static StringBuffer strB = null;//评分后存放奖励用的
	public static ActorLzs heroLzs;
	public static boolean isShowFightUI = true;
	public static boolean isSwitchUI;
	private static byte switchUITime = 0;
	public static short showUiHeight = 0;
	public static short missionDoneTime;//任务完成所用的时间。
	public static Hero hero = null;
	public static Actor[] actors = null;
	public static int[][] expData;
	public static byte[] missionStateList; //存放任务完成状态
	public static short missionTime; //可完成的任务的时间
	public static short missionPrizeCoin,missionPrizeExp;
	public static byte npcFace;
	public static byte curCht = 1; //关卡
	public static int curMissionNpc; //当前是否有任务
	public static int curMissionNpcIndex; //任务NPC的索引
	//auto db,hand db
	public static String[] dbName = {"db_sh_2_auto","db_sh_2_hand"};
	public static int[][] gamingUiFrame;
	public static boolean isSetGamingUI;
	/**
	 * Entries whose field 3 is 1 are skipped, and their name stays null. For example, a total of
	 * 10 with 4 left shows 6 of 10 and adds 6 and 10 to the sums.
	 */
	public static void updateMissionCrusade()
	{
		if(hero.vCrusade != null && hero.vCrusade.size() > 0)
		{
			drawMissionName = null;
			drawMissionNum = null;
			drawMissionName = new String[hero.vCrusade.size()];
			drawMissionNum = new int[hero.vCrusade.size()][3];
			String strName = null;
			String strNum = null;
			short[] sCrusade;
			short n = 0,m = 0;
			for (int i = 0; i < hero.vCrusade.size(); i++)
			{
				sCrusade = (short[])hero.vCrusade.elementAt(i);
				if(sCrusade[3] != 1)
				{
					drawMissionName[i] = String.valueOf(sCrusade[3]);
					drawMissionNum[i][0] = sCrusade[2] - sCrusade[1];
					drawMissionNum[i][1] = -10;
					drawMissionNum[i][2] = sCrusade[2];
					n += sCrusade[2];//总数
					m += sCrusade[2] - sCrusade[1];//完成的总数
				}
			}
			// This is the integer percentage done. With 6 of 10 done it gives 60.
			missionCompProc = m * 100 / n;//任务完成百分比
		}
	}
	public static String[] drawMissionName;
	private static int[][] drawMissionNum;
	private static int[] drawMissionTime = {00};
	private static int drawMissionPosX = 132;
	private static int drawMissionPosY = GE.FONT_H;
	private static byte[] missionEnemyTable = {-1,-1,1,2,6,11,10,5,7,8,4,9,0,3};
	public static int missionCompProc;//任务完成进度
	public static void drawMissionTip(Graphics g ,int x ,int y ,int h)
	{
		int yy = y;
		if(drawMissionName != null)//怪物任务名称
		{
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			for (int i = 0; i < drawMissionName.length; i++)
			{
				// The stored name is parsed back into an index into missionEnemyTable, which
				// selects a 13-pixel-high row of image 18.
				GE.clipImage(GE.gImg[18], 0, missionEnemyTable[Integer.valueOf(drawMissionName[i]).intValue()] * 13, 58, 13, drawMissionPosX, drawMissionPosY + i * 13);
				GE.drawNumber(GE.gImg[19], drawMissionNum[i], 1, drawMissionPosX + 58, drawMissionPosY + i * 13, 50, 12, 0, 0, 7, 12, 1);
				yy = y + (i + 1) * GE.FONT_H;
			}
		}
		if(missionTime > 0)//画任务时间
		{
			g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
			// The displayed value is missionTime / 14, so 280 shows as 20. It is drawn on the same
			// row as the first mission name.
			drawMissionTime[0] = missionTime / 14;
			GE.clipImage(GE.gImg[18], 0, 156, 58, 13, drawMissionPosX, drawMissionPosY);
			GE.drawNumber(GE.gImg[19], drawMissionTime, 1, drawMissionPosX + 58, drawMissionPosY, 30, 12, 0, 0, 7, 12, 1);
		}
	}
	
	public static void drawGamingUI(Graphics g)
	{
		if(!isSwitchUI&&(!isShowFightUI||MainCanvas.isShowTxt))
			return;
		
		if(actors != null && actors[48] != null)
		{
		int x;
		int y;
		// gamingUiFrame is re-read only when setActionDif returns true. Each row holds x, y, w, h
		// and a show flag: 0 exp, 1 hp, 2 mp, 3 sp, 4 and 5 companion hp and mp, 6 and 7 levels.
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
		g.setClip(0, 0, 240, 320);
		
		if(gamingUiFrame[0][4] == 1)//EXP_BAR
		{
			x = 0;
			y = 0;
			int expNext;
			int expCur;
			// At or past the last table level the bar is drawn full.
			if(hero.lv >= expData[0].length)
			{
				expNext = expData[0][expData[0].length - 1];
				expCur = expNext;
			}
			else
			{
				expNext = expData[0][hero.lv - 1 + 1];
				// preExp rises by 150 per frame until it reaches exp, so the bar fills gradually.
				// For example, w=60, expCur=300 and expNext=1200 give 15 pixels.
				hero.preExp+=150;
				expCur = Math.min(hero.preExp, hero.exp);
			}
			x = gamingUiFrame[0][0];
			y = gamingUiFrame[0][1];
			int w = gamingUiFrame[0][2];
			int h = gamingUiFrame[0][3];
			GE.fillRoundRect(g, x, y, (w * expCur) / expNext, h, 2, 2, 0xffff00);

		}
		
		if(gamingUiFrame[3][4] == 1)//shu bar
		{	
			x = gamingUiFrame[3][0];
			y = gamingUiFrame[3][1];
			int w = gamingUiFrame[3][2];
			int h = gamingUiFrame[3][3];
			int n = 4;
			if(hero.sp == 100)
			{
				// When full, the bar cycles images 12 to 15 by frame.
				g.drawImage(GE.gImg[12 + MainCanvas.gameFrame % n],x + w / 2, y + h / 2 - 2, Graphics.HCENTER|Graphics.VCENTER);
			}
			else
			{
				// The clip keeps only the bottom part of the image so it fills upward. For
				// example, h=40 and sp=25 show 10 pixels starting at y+30.
				g.setClip(x, y + h - ((h * hero.sp) / 100), w, (h * hero.sp) / 100);
				g.drawImage(GE.gImg[1],x, y, Graphics.LEFT|Graphics.TOP);
			}
			g.setClip(0, 0, 240, 320);
		}
		
		if(gamingUiFrame[2][4] == 1)
		{//MP_BAR
			x = gamingUiFrame[2][0];
			y = gamingUiFrame[2][1];
			int w = gamingUiFrame[2][2];
			int h = gamingUiFrame[2][3];
			int color = 0xff;
			if(hero.mp == 100)
				g.drawImage(GE.getGImg(8 + (MainCanvas.gameFrame %4)),x - 6, y + h / 2, Graphics.LEFT|Graphics.VCENTER);
			GE.fillRoundRect(g, x, y, (w * hero.mp) / 100, h, 2, 2, color);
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
		if(hero != null && heroLzs != null && hero.isLzsAppear)
		{
			g.setClip(0, 0, 240, 320);
			int w = 0;
			int h = 0;
			if(gamingUiFrame[4][4] == 1)
			{//HP_LZS_BAR
				x = gamingUiFrame[4][0];
				y = gamingUiFrame[4][1];
				w = gamingUiFrame[4][2];
				h = gamingUiFrame[4][3];
				// Companion bars are anchored on the right edge and shrink toward it.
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
		// The corner images are drawn even when actors is null.
		g.setClip(0, 0, 240, 320);
		g.drawImage(GE.gImg[16], 0, 320, Graphics.LEFT|Graphics.BOTTOM);
		g.drawImage(GE.gImg[17], 240, 320, Graphics.RIGHT|Graphics.BOTTOM);
	}
	
	public static void drawSwitchUI(Graphics g)
	{
		if(actors == null)
		{
			isSwitchUI = false;
			showUiHeight = (short)(isShowFightUI?0:50);
			return;
		}
		if(isSwitchUI)
		{
			// The panel slides 4 pixels per call, so a full slide from 0 to 50 takes 13 calls.
			showUiHeight = (short)(isShowFightUI?Math.max(0, showUiHeight - 4):Math.min(50, showUiHeight + 4));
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
			actors[49].display(g, -240/2, -320/2 + showUiHeight - 50, false);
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
				// An odd preContinueAtkNum shifts the number down by 3 pixels.
				GE.drawNum(g, GE.getGImg(2),  missionDoneTime / 14, xx, y + hero.preContinueAtkNum%2 * 3, w, h, 0);
				g.setColor(0xffffff);
				strB.delete(0, strB.length());
				strB.append("奖励金钱 ");
				g.drawString(strB.toString(), xleft, y, 0);
				strB.delete(0, strB.length());
				strB.append("奖励经验 ");
				g.drawString(strB.toString(), xleft, y + ystep, 0);

				// The displayed prizes count up by 27 per call and stop at the canvas totals.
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
	 * Save record layout: a flat int array whose field order is the file format, so the loader
	 * must read fields in exactly this order. The db argument indexes dbName, where 0 is the auto
	 * slot and 1 the hand slot. strB must already exist.
	 */
	static void saveGameData(int x,int y,int subDir,int db, int color)
	{
		// Nothing is written when script data is missing, so an existing save is left as it is.
		if(ScriptsManager.vTriggerDoneTime == null)
		{//脚本数据未初始化时不能存档
			return;
		}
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
		// This check runs after the header has been built. A null hero discards vData and writes
		// nothing.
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
		
		// Each equipment list is stored as its size followed by its elements. A null list is
		// stored as size 0 so the loader can still step over it.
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
					vData.addElement((Integer)hero.equips[i].elementAt(j));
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
						vData.addElement((Integer)heroLzs.equips[i].elementAt(j));
					}
				}
			}
		}
		// This section has no length prefix. The loader has to know the mission count, and a null
		// or empty list adds nothing here.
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
		int[] data = new int[vData.size()];
		for (int i = 0; i < data.length; i++)
		{
			data[i] = ((Integer)vData.elementAt(i)).intValue();
		}
		GE.writeRmsIntArray(dbName[db], data);

		
		Calendar calendar = Calendar.getInstance();
		strB.delete(0, strB.length());
		int mm = calendar.get(Calendar.MONTH) + 1;
		int dd = calendar.get(Calendar.DATE);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		// Each field is zero-padded to two digits. For example, March 7 at 9:05 in slot 0 gives
		// "03.07 09:05 自动".
		strB.append(mm<10?"0":"").append(mm).append(".")
			.append(dd<10?"0":"").append(dd).append(" ")
			.append(h<10?"0":"").append(h).append(":")
			.append(min<10?"0":"").append(min).append(db==0?" 自动":" 手动");
		
		GE.dbInfo[db] = strB.toString();
		
		strB.delete(0, strB.length());
		// Both slot labels are rewritten together, joined by "|", so the other slot's label must
		// already be in dbInfo.
		strB.append(GE.dbInfo[0]).append("|").append(GE.dbInfo[1]);
		GE.writeRMS_UTF(GE.strDbName, strB.toString());
	}
}
