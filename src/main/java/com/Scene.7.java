package com;

import d2.Map;
import java.util.Vector;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

public class Scene implements ScriptsRunner, UserConsts, Consts {
	//画布
	public static MainCanvas mCanvas = null;

	//当前正在响应的按键
	public static int canControlKey = -10;

	//按键响应链表
	public static Vector vControlKeys = new Vector();

	//士兵
	public static ActorLzs enemyLzs = null;


	//英雄
	public static Hero hero = null;
	public static ActorLzs heroLzs;

	public static boolean isDoTrigger;

	// 是否显示战斗界面
	public static boolean isShowFightUI = true;
	public static boolean isPreShowFightUI = isShowFightUI;

	//掉落物品列表
	public static Vector vActorListItem = new Vector();
	//npc
	public static Vector vActorsNpc = new Vector();
	// 敌人列表
	public static Vector vActorsEnemy = new Vector();

	//exp data
	public static int[][] expData = null;

	//NPC data
	public static short[][] npcData = null;

	//mission data
	public static byte[] missionFlgList =
		new byte[]{
			0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
			1, 0, 0, 1, 1, 1, 1, 1, 0, 1, };

	// 抵达任务npc
	public static boolean isNearMissionNPC = false;

	//当前已接受的mission ID
	public static short acceptMissionID = -1;

	//npc名字列表
	public static String[] npcNameList;

	//小世界编号
	public static byte curCht = 1;

	//当前地图编号
	public static int curMap = -1;

	//当前交任务的npc ID
	public static int curMissionNpc = 0;

	//镜头外仍执行敌人逻辑的范围
	public static int checkWidth = GE.gViewWidth / 2,
		checkHeight = GE.gViewHeight / 2;

	//镜头外仍检测攻击的范围
	public static int actorCheckWidth = Map.tileWidth * 2,
		actorCheckHeight = Map.tileHeight * 2;

	static boolean isShakeCamera = false;
	public static boolean isBossDie;

	//敌方士兵AI
	public static void enemyLzsAI() {
		// Runs only at status 5 with at least one enemy. A new random target is picked on every
		// call.
		if (enemyLzs != null && enemyLzs.status == 5 && vActorsEnemy.size() > 0) {
			MyActor target = (MyActor) vActorsEnemy.elementAt(GE.getRandom(vActorsEnemy.size()));
			byte aiStatus = enemyLzs.aiStatus;
			if (aiStatus == 0) {
				enemyLzs.setFaceWithTarget(target.posX);
				enemyLzs.setBattleTalk(5);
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
				// vX is doubled only around this walk step, so the retreat is twice as fast. The
				// halving must follow walk, or vX stays doubled.
				enemyLzs.vX *= 2;
				enemyLzs.walk(enemyLzs.getDirOpFace());
				enemyLzs.vX /= 2;
				// Post-increment: the old stepWait is compared with needWait. The retreat also
				// ends at a walk edge.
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
			// This tests aiStatus as read at the start of the call, so a state entered this frame
			// only checks hits from the next frame on.
			if (aiStatus == 22 || aiStatus == 23 || aiStatus == 24 || aiStatus == 25) {
				//check if is superbody
				if (enemyLzs.getLogicBoxOne(MyActor.tempBox, 4) == 1) {
					enemyLzs.isBlackSuper = true;
				}
				heroLzsAtkEnemy(target, true);
			}
		}
	}

	public static void enemyLogic() {
		if (hero == null) return;
		// Read before the early returns so both loops below use the same value.
		boolean isStopAI = (hero.isDoTj && hero.curDoTj == 3)||hero.isStopAILogic;
		if (hero.isBlackSuper) return;
		hero.curCirEnemyNum = 0;
		if (heroLzs != null) {
			heroLzs.curCirEnemyNum = 0;
			// The nearby-enemy list is rebuilt every frame.
			heroLzs.vArroundEnemies.removeAllElements();
			heroLzs.vArroundEnemies.trimToSize();
			if (heroLzs.isBlackSuper) return;
		}
		if(enemyLzs != null) {
			if(!isStopAI && !enemyLzs.isPause){
				enemyLzs.lzsLogic();
				enemyLzsAI();
	        } else if (enemyLzs.hp <= 0
						&& (enemyLzs.aiStatus != 7
							&& enemyLzs.aiStatus != 5
							&& enemyLzs.aiStatus != 2)) {
					enemyLzs.setAIStatus(2);
			}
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

				// Enemy logic runs within the view widened by half a view on each side. A 240-wide
				// view gives a 480-wide band.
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
						heroLzs.vArroundEnemies.addElement(enemy);
						if(GE.dotInRect(enemy.posX, enemy.posY,
								heroLzs.posX - heroLzs.cirRangeW / 2,
									heroLzs.posY + Map.tileHeight - heroLzs.cirRangeH,
										heroLzs.cirRangeW, heroLzs.cirRangeH)){
							heroLzs.curCirEnemyNum++;
						}
					}
				}
				// Death: the item drops once (stepStatus guards it). After stepWait passes 8 the
				// enemy goes to 21 and is removed on a later frame.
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
					// enemy.lv must be at least 1, since it indexes expData[2] as lv - 1. Only the
					// upper bound is checked.
					if(hero != null && Scene.expData != null && enemy.lv-1<expData[2].length && !hero.canControlLzs){
		    			hero.addExp(expData[2][enemy.lv-1]);
		    			hero.killEnemyCnt++;
		    		}
					if(heroLzs != null && hero.isLzsAppear && Scene.expData != null && enemy.lv-1<expData[2].length){
						heroLzs.addExp(expData[2][enemy.lv-1]);
		    		}
					Scene.isBossDie = false;
					hero.updateCrusade(enemy.getActorID());
					// Stepping i back after removal keeps the next enemy from being skipped.
					vActorsEnemy.removeElementAt(i);
					i--;
				} else if (enemy.aiStatus == 30) {
					// Status 30 leaves the list with no exp and no crusade update.
					vActorsEnemy.removeElementAt(i);
					i--;
				}		
			}
		} // end for
	}

	public static boolean isMainMission() {
		// No accepted mission (-1) counts as main. Otherwise acceptMissionID must be 0 to 31, the
		// size of missionFlgList.
		return (acceptMissionID == -1 || missionFlgList[acceptMissionID] == 1);
	}
	public static void heroLogic() {

		if (hero == null)
			return;

		//命令的处理
		if (!isDoTrigger) {
			//查找事件
			if (vActorsNpc != null && vActorsNpc.size() > 0) {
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
						if (npc.showEmoTime <= 0) {
							// Post-increment: the emote fires when the counter is 0, 30, 60 and so
							// on.
							if (npc.needWait++ % 30 == 0) {
								npc.setEmo(7, 20);
							}
						}
					}
					// 3x3 tile box centred on the NPC's tile. With tileWidth 16 and npc.posX 50 it
					// spans x 32 to 80.
					if (GE.dotInRect(
							hero.posX,
							hero.posY,
							(npc.posX / Map.tileWidth - 1) * Map.tileWidth,
							(npc.posY / Map.tileHeight - 1) * Map.tileHeight,
							3 * Map.tileWidth,
							3 * Map.tileHeight)) {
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
							// Once the mission NPC is found, NPCs after it in the list are skipped
							// this frame.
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
								// The talk opens and the rest of heroLogic is skipped this frame.
								return;
							}
						}
					}
				}
				// Reset when the hero leaves, so the mission text shows again on the next
				// approach.
				if (!isFind) {
					isNearMissionNPC = false;
				}
			}

			// Restores the fight UI once the text is gone, if it was on before.
			if (!MainCanvas.isShowTxt && isPreShowFightUI && !isShowFightUI) {
				switchGameUI(true);
			}
		}

		if(heroLzs != null && hero.isLzsAppear && !MainCanvas.isShowTip
				&&!MainCanvas.isShowTxt && !heroLzs.isPause) {
			if (Hero.canControlLzs) {
				// Input passes when no key is pressed (-1), no key is locked (-10), or the pressed
				// key is the locked one.
				if (MainCanvas.commandKey == -1
						|| canControlKey == -10
						|| canControlKey == MainCanvas.commandKey){
					heroLzs.controlLzs();
				}
			} else {
				heroLzs.heroLzsAI(hero);
			}
			heroLzs.lzsLogic();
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
			// While the player steers the companion, the hero follows it and its own logic is
			// skipped.
			if (Hero.canControlLzs) {
				hero.setFace(heroLzs.face);
				hero.setPosition(heroLzs.posX, heroLzs.posY);
				return;
			}
		}
		if(enemyLzs!=null && enemyLzs.isBlackSuper) return;
		//check startKey
		if(isShowFightUI && vControlKeys != null && vControlKeys.size()>0){
			short[] keyArray = null;
			short[] keyArray2 = null;
			for(int i=0; i<vControlKeys.size(); i++){
				keyArray = (short[]) vControlKeys.elementAt(i);
				// Entries are short[]: [0] key, [1] presses left, [2] frames left, [4] started
				// flag, [5] and [6] tile. An unstarted entry starts when the hero is on tile [5]
				// and on row [6] or the row above it.
				if(keyArray.length>5 && keyArray[4] == 0){
					if(hero.posX / Map.tileWidth == keyArray[5]
							&&(hero.posY / Map.tileHeight == keyArray[6]
							|| hero.posY / Map.tileHeight == keyArray[6]-1)){
						keyArray[4] = 1;
						// Starting an entry drops earlier entries bound to another tile. Both j
						// and i step back so i still points at the started entry.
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
					// A started entry ends after [1] matching presses, or once [2] has counted
					// below zero.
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
								// Five hits. With curCht 1, lv 3, atk 20, def 10 and a roll of
								// 100, each hit is -(3 + 25) * 3 = -84. The Math.max keeps the
								// defence part at 1 or more.
								for (int j = 0; j < 5; j++) {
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
				// Cleared here so this effect applies on one frame only.
				hero.isDoTj = false;
			}

			if (MainCanvas.commandKey == -1
					|| canControlKey == -10
					|| canControlKey == MainCanvas.commandKey) {
				hero.controlHero();
			}
			// actionDelay counts down each frame. hero.heroLogic runs only after it has gone below
			// zero.
			if (hero.isActionDelay) {
				hero.actionDelay--;
				if (hero.actionDelay < 0) {
					hero.isActionDelay = false;
				}
			}
			if (!hero.isActionDelay) {
				hero.heroLogic();
			}

			// A step trigger fires once per tile entered. dir is -1 when no arrow is held.
			if (!isDoTrigger && hero.status == 1) {
				if (hero.preTX != hero.posX / Map.tileWidth
						|| hero.preTY != hero.posY / Map.tileHeight) {
					hero.preTX = (short) (hero.posX / Map.tileWidth);
					hero.preTY = (short) (hero.posY / Map.tileHeight);
					int dir = -1;
					if (MainCanvas.isPressedUp) {
						dir = 0;
					} else if (MainCanvas.isPressedDown) {
						dir = 1;
					} else if (MainCanvas.isPressedLeft) {
						dir = 2;
					} else if (MainCanvas.isPressedRight) {
						dir = 3;
					}

					startTrigger(
						2,
						new int[] { curMap, hero.preTX, hero.preTY, dir },
						0);
				}
			} else if (hero.status == 60
					|| hero.status == 80
					|| hero.status == 100
					|| hero.status == 85
					|| hero.status == 1
					&& hero.isDoTj
					&& hero.curDoTj == 0
					|| hero.getActionID()==6
					) {
				// isShakeCamera keeps an active shake from being restarted.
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
			if (hero.status != 60
					&& hero.status != 80) {
				hero.isActionDelay = false;
			}
		}

	}

	public static void checkHeroOpenItem(MyActor lzsOrHero) {
		if (vActorListItem != null && vActorListItem.size() > 0) {
			MyActor item = null;
			for (int i = 0; i < vActorListItem.size(); i++) {
				item = (MyActor) vActorListItem.elementAt(i);
				// Only items at status 0 can be opened. Status 5 keeps one from firing twice.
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

	public static void checkHeroAtkEnemy() {

		// An enemyLzs at aiStatus 25 cannot be hit.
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
}
