package com;

import d2.Actor;
import d2.Map;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

/**
 * Holds the current scene's actor lists and overlay flags as statics. displayScene draws them back
 * to front, so the order of its steps decides what covers what.
 */
public class Scene implements ScriptsRunner,UserConsts,Consts{
	public static Vector vControlKeys=new Vector();
	public static Vector vGuides=new Vector();
	public static MyActor triggerActor=null;		//触发者
	public static ActorLzs enemyLzs=null;
	public static ActorLzs heroLzs;
	public static boolean isDoTrigger;
	public static boolean isShowFightUI=true;
	public static boolean	isSwitchUI;
	private static byte switchUITime=0;
	public static Hero hero=null;
	public static boolean isHeroHide=false;
	
	public static Vector vActorListTile=new Vector();			//地图存储
	public static Vector vActorListMask=new Vector();			//遮罩层
	public static Vector vActorListItem=new Vector();			//物品存储
	public static Vector vActorListEvent=new Vector();			//事件存储
	public static Vector vActorsNpc=new Vector();				//Js存储
	public static Vector vActorsEnemy=new Vector();			//Dj存储
	public static Vector vActorsObj=new Vector();
	public static Vector vActorsDropItem=new Vector();		//掉落的物品
	/**
	 * Slot 50 is shared by the mission marker, key hints, guides, exit arrows and edge arrows, so
	 * each use sets action, position and frame again before drawing.
	 */
	public static Actor actors[]=null;								//所有的Actor  50 为引导的手势
	public static int[] dropItemAnimList={5,8,11,13,16,19,1};
	
	public static short[][] switchMapData;
	public static short acceptMissionID=-1;
	public static Npc protectNpc;
	public static int curMap = -1;
	public static int curMissionNpc;
	
	public static int checkWidth = GE.gViewWidth / 2;
	public static int checkHeight = GE.gViewHeight / 2;
	public static int actorCheckWidth = 2 * Map.tileWidth;
	public static int actorCheckHeight = 2 * Map.tileHeight;	
	
	
	public static String strCurrentWords = null;
	public static String strCurrentHints = null;
	public static boolean isBossDie;
	private static boolean isCrtclAtk;
	private static boolean canSwitchMap;
	private static boolean isShowGuide;
	
	/**
	 * Everything after the map runs inside one try, so an exception in any layer skips the
	 * remaining layers for this frame and only prints the stack trace.
	 */
	public static void displayScene(Graphics g) {

		// These maps are cleared to black first, at a fixed 240x320, before the map is drawn over
		// it.
		if (curMap == 5 || curMap == 0 || curMap==4) 
		{
			g.setColor(0);
			g.setClip(0, 0, 240, 320);
			g.fillRect(0,0,240,320);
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
				// Culling keeps anything within half a view of the screen edge, so large tiles
				// partly on screen still draw.
				if (GE.dotInRect(dobj.posX,dobj.posY,
						Map.cameraL - checkWidth,
						Map.cameraT - checkHeight,
						GE.gViewWidth + checkWidth * 2,
						GE.gViewHeight + checkHeight * 2)) {
					((Actor) dobj).display(g, Map.cameraL, Map.cameraT, false);
				}
			}

			// Walked backwards, so the last mask in the list is drawn first and the first mask
			// ends up on top.
			for (i = vActorListMask.size() - 1; i >= 0; i--) {
				dobj = (Actor) vActorListMask.elementAt(i);
				if (GE.dotInRect(dobj.posX,dobj.posY,
						Map.cameraL - checkWidth,
						Map.cameraT - checkHeight,
						GE.gViewWidth + checkWidth * 2,
						GE.gViewHeight + checkHeight * 2)) {
					((Actor) dobj).display(g, Map.cameraL, Map.cameraT, false);
				}
			}

			// During state 6, gameFrame%4<2 gives red on two frames and none on the next two, a
			// steady blink while the boss is dead.
			if (isBossDie && MainCanvas.currentGameState==6 && MainCanvas.gameFrame%4<2) {
				GE.fillRect(g, 0,  0, GE.gViewWidth, GE.gViewHeight,0xFF0000);
			}

			if(isCrtclAtk)
			{
				GE.fillRect(g, 0, 0,GE.gViewWidth, GE.gViewHeight, 16777215);
				// The flag is cleared here, so a critical hit flashes white for exactly one frame.
				isCrtclAtk=false;
			}

			// NPCs draw outside triggers, or during a UI switch with no fight UI, no mission and a
			// map other than 0, 5 or 10. switchUITime only counts down while this branch runs.
			if (!isDoTrigger||((isSwitchUI||switchUITime>0)&&!isShowFightUI&&MainCanvas.selectMissionID==-1&&acceptMissionID==-1&&!(curMap==0||curMap==5||curMap==10))) {// 判断是否需要画NPC
				for (i = 0; i < vActorsNpc.size(); i++) {
					a = (MyActor) vActorsNpc.elementAt(i);
					if (GE.dotInRect(a.posX,a.posY,
							Map.cameraL - actorCheckWidth,
							Map.cameraT - actorCheckWidth,
							GE.gViewWidth + actorCheckWidth * 2,
							GE.gViewHeight + actorCheckWidth * 2)) {
						a.display(g, Map.cameraL, Map.cameraT);
						if (curMissionNpc == a.getActorID()) {
							// (5 or 3) * tileHeight / 2 lifts the marker 2.5 tiles for NPC 4 and
							// 1.5 tiles otherwise. With tileHeight 16 that is 40 or 24 px, plus
							// one px of bob on odd frames.
							actors[50].setPosition(a.posX, a.posY
									- (curMissionNpc == 4 ? 5 : 3)
									* Map.tileHeight / 2 + (MainCanvas.gameFrame % 2));
							actors[50].setActionDif(16);
							actors[50].nextFrame(true);
							actors[50].display(g, Map.cameraL, Map.cameraT);
						}
					}
				}				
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
					// Drop entries are {anim, x, y, kind}. Kind 0 uses actors[46] with anim as the
					// action. Any other kind uses actors[45] through dropItemAnimList, so anim
					// must stay in 0..6.
					Actor acto=actors[item[3]==0?46:45];
					acto.setActionDif(item[3] == 0 ? item[0] : dropItemAnimList[item[0]]);
					// Y snaps down to its tile row (37 with tileHeight 16 gives 32). The position
					// is already screen space, so display(g) gets no camera.
					acto.setPosition(item[1]-Map.cameraL,item[2]/Map.tileHeight*Map.tileHeight-Map.cameraT);
					acto.setFrame(MainCanvas.gameFrame % actors[item[3]==0?46:45].getFramesCount());
					acto.display(g);
				}
			}

			// Each black flash clears its own flag, so it lasts one frame.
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
					// Only the last visible event actor with ID 15 is kept, and it is drawn later
					// above the enemies and hero.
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
					// HP bar width is 30*hp/hpMax-2, never below 1. At 50 of 100 hp it is 13 px.
					if (a.hp > 0&&actorID!=13) 
					{
						if(isBoss(actorID))
						{
							actors[48].setActionDif(3);
							actors[48].setPosition(GE.viewWidth, 0);
							actors[48].setFrame(0);
							actors[48].display(g);
							
							// The boss bar fills logic box 4 of the HUD frame, scaled by hp/hpMax.
							// tempBox is shared scratch and is read right after being filled.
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
					
					// Enemies in status 9 draw only on odd stepWait, so they blink. The continue
					// also skips their off-screen flags and red flash.
					if (a.aiStatus == 9) {
						if (a.stepWait % 2 == 0) {
							continue;
						}
					}else{
						isS=true;
					}
					((Actor) a).display(g, Map.cameraL, Map.cameraT);
				}

				// An enemy more than one tile outside the view sets that side's edge arrow flag.
				// The down test uses the actor's top, posY - actorHeight.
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
	
				// Any enemy with superBox[4]==1 tints the whole screen red this frame.
				if(a.superBox[4]==1)
				{
					GE.fillRect(g, 0, 0, GE.gViewWidth, GE.gViewHeight, 0xff0000);// 闪红
				}
			}
			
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
				if (!Hero.canControlLzs && !isHeroHide) {
					// The fight UI flag reaches the hero only in game state 6.
					hero.drawHero(g, Map.cameraL, Map.cameraT,MainCanvas.currentGameState!=6?false:isShowFightUI);
				}
				if(hero.isLzsAppear&&heroLzs!=null)
				{
					heroLzs.drawLzs(g, Map.cameraL, Map.cameraT);
				}
				if(enemyLzs==null)drawMissionTip(g, GE.gViewWidth-2, 16,24);
				if (hero.continueAtkNum > 0) {

					// The shown combo count rises by one per frame until it reaches
					// continueAtkNum. That gives a count-up effect.
					hero.preContinueAtkNum = (short) Math.min(
							hero.preContinueAtkNum + 1, hero.continueAtkNum);
					int x = 12;
					int y = 12;
					Image img = GE.getGImg(2);
					// The digit strip holds ten glyphs, so each is a tenth of the image width.
					int w = img.getWidth() / 10;
					int h = img.getHeight();
					GE.drawNum(g, img,
							hero.preContinueAtkNum, x,
							y + (hero.preContinueAtkNum % 2) * 3, w, h, 0);

					// The suffix image follows the digits: for 12 with w 8, x is 12+2*8+2 = 30.
					g.drawImage(GE.getGImg(3), x+String.valueOf(hero.preContinueAtkNum).length()*w+2, y + (hero.preContinueAtkNum % 2) * 3, 20);
				}
				
				if (hero.showLvUpTime > 0)// 升级提示
				{
					g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
					// The level-up image rises 5 px per tick from 40 px above the hero and stops
					// at 180 px once fewer than 12 ticks remain. At 20 ticks left it is 140.
					int offset = 40 + (40 - hero.showLvUpTime) * 5;
					if (hero.showLvUpTime < 12)
						offset = 40 + (40 - 12) * 5;

					// 提示升级画面
					g.drawImage(GE.getGImg(5),(int)hero.posX - Map.cameraL,
									(int) hero.posY - Map.cameraT - offset,Graphics.HCENTER | Graphics.TOP);
					hero.showLvUpTime--;

					// The countdown runs before these checks, so each item effect fires once, at 5
					// ticks left and at 0.
					if (hero.showLvUpTime == 0) {
						heroUseItem(4, 0);
					}
					if (hero.showLvUpTime == 5) {
						heroUseItem(5,0);
					}
				}

				if (isShowFightUI && hero.useItems != null
						&& hero.useItemsAmount > 0) {
					int wd = 29;
					int hi = 8;
					boolean isClip=false;
					// useItems rows are {remaining, total, type}. The clip width,
					// remaining*29/total, crops one shared image to a progress bar. Type 4 shows
					// the top row, type 5 the row hi px lower.
					for (int num = 0; num < hero.useItemsAmount; num++) {
						if (hero.useItems[num][2] == 4) {
							isClip=true;
							g.setClip((int) hero.posX - Map.cameraL - wd / 2,
									(int) hero.posY - Map.cameraT - hero.actorHeight,
									hero.useItems[num][0] * wd / hero.useItems[num][1] ,hi );
							g.drawImage(GE.getGImg(7), (int) hero.posX - Map.cameraL - wd / 2,
								(int) hero.posY - Map.cameraT - hero.actorHeight, 20);
						}
						if(hero.useItems[num][2] == 5)
						{
							isClip=true;
							g.setClip((int) hero.posX - Map.cameraL - wd / 2,
									(int) hero.posY - Map.cameraT - hero.actorHeight+hi,
									hero.useItems[num][0] * wd / hero.useItems[num][1],hi);
							g.drawImage(GE.getGImg(7),
									(int) hero.posX - Map.cameraL - wd / 2,
									(int) hero.posY - Map.cameraT -hero.actorHeight,20);
						}
					}
					if(isClip)
						g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
				}

				if (heroLzs!=null&&hero.isLzsAppear
						&& heroLzs.showLvUpTime > 0)// 升级提示
				{
					g.setClip(0, 0, GE.viewWidth, GE.viewHeight);
					// Same rise as the hero's but from 24 ticks, stopping at 100 px.
					int offset = 40 + (24 - heroLzs.showLvUpTime) * 5;
					if (heroLzs.showLvUpTime < 12)
						offset = 40 + (24 - 12) * 5;
					// 提示升级画面
					g.drawImage(GE.getGImg(5),
							(int) heroLzs.posX - Map.cameraL,
									(int) heroLzs.posY - Map.cameraT - offset,Graphics.HCENTER | Graphics.TOP);
					heroLzs.showLvUpTime--;
				}

				if (isShowFightUI) {
					if (vControlKeys != null && vControlKeys.size() > 0) {
						for (int k = 0; k < vControlKeys.size(); k++) {
							short[] key = (short[]) vControlKeys.elementAt(k);
							if (key[4] != 0) {
								// key[3] places the hint one tile left (2), one tile right (3) or
								// above the head (0, 1). key[0] picks the action from property
								// table 6.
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
	
					if (vGuides != null && vGuides.size() > 0) {
						for (int k = 0; k < vGuides.size(); k++) {
							short[] guid = (short[]) vGuides.elementAt(k);
							// Guides sit at the centre of tile (guid[2], guid[3]).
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
						
			if (actors!=null&& actors[25]!=null&& actors[25].isAlive){
				// The one-shot effect is marked dead when its animation ends, but it is still
				// drawn on that last frame.
				if (actors[25].nextFrame(false)) {
					actors[25].isAlive = false;
				}
				if (GE.dotInRect(actors[25].posX,actors[25].posY,
						Map.cameraL - actorCheckWidth,
						Map.cameraT - actorCheckHeight,
						GE.gViewWidth + actorCheckWidth * 2,
						GE.gViewHeight + actorCheckHeight * 2)) {
					((Actor) actors[25]).display(g, Map.cameraL,Map.cameraT);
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
			
			if(!isDoTrigger||(isShowGuide&&canSwitchMap))//判断是否需要画出界箭头
			{
				if (switchMapData != null && actors != null&& actors[50] != null) 
				{
					for (i = 0; i < switchMapData.length; i++) {
						if (switchMapData[i][0] == curMap) {
							// Exit arrows sit one tile above the exit tile's centre and bob one
							// pixel toward direction [3]. That direction also picks the action
							// from property table 17.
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
					// Set whenever the table exists, even if no row matches the current map.
					isDrawSwitch = true;
				}
				// Reads slot 50 where it was last placed. The else-if chain sets at most one more
				// edge flag.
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

			// && binds before ||, so this reads !isS || (!isDrawSwitch && isShowGuide). Only one
			// edge arrow is drawn, with up first, then down, left and right.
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
			
			// The shift effect is drawn after the scene but before text, so dialogue and hints
			// stay readable.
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
			e.printStackTrace();
		}
	}
}
