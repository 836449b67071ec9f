package com;

import d2.Actor;
import d2.Map;
import java.util.Vector;

import script.ScriptsManager;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

public class Scene implements ScriptsRunner, UserConsts, Consts {

    public static ActorLzs enemyLzs = null;//敌方龙之灵
    public static ActorLzs heroLzs;
    public static Hero hero = null;
    public static Vector vActorsEnemy = new Vector();
    public static Vector vActorsObj = new Vector();
    public static Actor[] actors = null;
    public static short[][] missionConditionData;
    public static Npc protectNpc;
    public static byte curCht = 1;
    /**
     * These are read once at class load. A later change to the tile size does not update the
     * margins.
     */
    public static int actorCheckWidth = Map.tileWidth * 2;//用于判断是否可以移除obj的范围
    public static int actorCheckHeight = Map.tileHeight * 2;//用于判断是否可以移除obj的范围
    public static boolean isBossDie = false;
    private static boolean isCrtclAtk;

    public static void checkHeroLzsAtkEnemy() {
        if (vActorsEnemy == null || vActorsEnemy.size() <= 0) {
            return;
        }
        MyActor enemy = null;
        for (int i = 0; i < vActorsEnemy.size(); i++) {
            enemy = (MyActor) vActorsEnemy.elementAt(i);
            // Only enemies inside the view grown by two tiles on each side are tested.
            if (!GE.dotInRect(enemy.posX, enemy.posY, Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckHeight, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckHeight * 2)) {
                continue;
            }
            heroLzsAtkEnemy(enemy, false);
        }
    }

    public static boolean heroAtkEnemy(Enemy en) {
        int enemyID = en.getActorID();

        boolean isHit = false;
        // The boss ignores hits once the combo passes 5 + 2 * lv. Example: lv 3 gives immunity
        // from the 12th hit of a combo.
        if (isBoss(enemyID) && hero.continueAtkNum > (5 + 2 * en.lv)) {//连击一定的数量后BOSS不受攻击
            return isHit;
        }
        if (isBoss(enemyID) && en.isAtk && en.superBox[4] == 0) {//对于BOSS在攻击的时间，防止无效攻击
            if (en.hp >= 4 * en.hpMax / 5 && GE.getRandom(5) != 4) {
                return isHit;
            } else if (en.hp >= en.hpMax / 2 && GE.getRandom(2) == 1) {
                return isHit;
            }
        }
        // Index 4 of each box is its active flag. Both boxes must be 1 to collide.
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

                if (hero.getActionID() != 28 && hero.getActionID() != 13
                        && !(hero.status == 60 && hero.isInLastFrame(6))
                        && !(hero.status == 100 && hero.isInLastFrame(6))) {
                    if (en.hp > 0
                            && (hero.getActionID() != 27 || enemyID == 7 || hero.isInFirstFrame(1))
                            && !(hero.status == 80 && hero.atkType == 1)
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
            // This compares against the enemy's preAiStatus field, not the local preAiStatus. A
            // repeat stagger (previous status 2) still counts as a hit.
            if (en.aiStatus != en.preAiStatus || en.preAiStatus == 2) {//受到击打
                hero.continueAtkNum++;
                if (hero.continueAtkNum >= hero.maxContinueAtkNum) {//连击
                    hero.maxContinueAtkNum = hero.continueAtkNum;
                }
                hero.continueAtkTime = 0;
                int atk = hero.atk;

                // The halving happens before the status bonuses. Example: atk 30 becomes 15, then
                // +10 in status 60 gives 25.
                if (hero.status == 1 && curCht > 1) {//难度增加攻击减半
                    atk /= 2;
                }
                if (hero.status == 80) {
                    if (hero.atkType == 0) {
                        atk += 15;
                    } else {
                        atk += 20;
                    }
                } else if (hero.status == 60) {
                    atk += 10;
                } else if (hero.status == 110) {
                    atk += 20;
                }

                if (hero.getActionID() == 28 && hero.isInLastFrame(7)) {//踢最后一帧增加攻击
                    atk += hero.thump;
                }

                // Minimum damage is curCht * lv + 1, even when def exceeds atk. Example: curCht 2,
                // lv 3, atk 40, def 10, roll 100 gives 6 + 30 = 36.
                int hurt = curCht * en.lv + Math.max(1, (atk - en.def) * GE.getRandom(80, 110) / 100);
                // While isActionDelay is set, the hit still counts for the combo but deals no
                // damage.
                if (!hero.isActionDelay) {
                    if (hero.isUsingItem(4)) { //如果在此状态造成双倍
                        hurt *= 2;
                        hero.startUsingItem(4);
                    } else if (hero.crtclAtkRatio > 0 && GE.getRandom(100) >= 100 - hero.crtclAtkRatio) { //暴击
                        hurt *= 2;
                        isCrtclAtk = true;
                    }
                    en.updateHP(-hurt);//扣除HP
                    // The hurt is recorded in the first empty slot only. When every slot is taken
                    // the HP is still reduced but nothing is recorded.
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
                // Once set, the delay stays on for later hits in statuses 80 and 60 until a hit
                // lands outside them.
                if ((hero.status == 80 || hero.status == 60)
                        && hero.getLogicBoxOne(MyActor.tempBox, 6) == 1) {
                    if (!hero.isActionDelay) {
                        hero.actionDelay = 1;
                        hero.isActionDelay = true;
                    }
                } else {
                    hero.isActionDelay = false;
                }
            }
            // Post-increment means the turn triggers on the sixth counted hit (hitCount 5 > 4),
            // then the counter restarts.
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
            // This runs after the damage, so the hit still hurts but the enemy keeps its previous
            // AI state.
            if (hero.isDoTj && hero.curDoTj == 3) { //恢复受击前的AI状态
                en.setAIStatus(preAiStatus);
            }
        }
        return isHit;
    }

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

                // The thump bonus applies only on the spirit's last frame 8.
                if (curLzs.isInLastFrame(8)) {
                    atk += curLzs.thump;
                }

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
                    // A value of 1 credits the kill to a spirit, where heroAtkEnemy uses 0 for the
                    // hero.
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

    public static void checkEnemyAtkHero(MyActor en) {
        int enemyID = en.getActorID();
        if (hero == null) {
            return;
        }
        // The hero takes no hit while controlling the spirit, during Tj 1 or -5, with item 8
        // active, in action 16 or in status 100.
        if (!Hero.canControlLzs && !(hero.isDoTj && (hero.curDoTj == 1 || hero.curDoTj == -5)) && !hero.isUsingItem(8)
                && hero.getActionID() != 16 && hero.status != 100) {
            if (en.atkBox[4] == 1 && hero.colBox[4] == 1) {
                if (GE.rectOverRect(en.atkBox, hero.colBox)) {
                    boolean isHit = true;
                    // Objects 20 to 22 take the hero's facing from their own direction rather than
                    // from their position.
                    if (enemyID != 20 && enemyID != 22 && enemyID != 21) {
                        hero.setFaceWithTarget(en.posX);
                    } else {
                        hero.setOpFace(en.face);
                    }
                    if (enemyID != 1 && enemyID != 4
                            && en.getLogicBoxOne(en.atkBox, 5) != 1) {
                        if (hero.status == 49) {
                            hero.hitCount++;
                            // The fourth consecutive hit in status 49 knocks the hero down (status
                            // 50) when HP is at a quarter or below. Otherwise status 49 restarts.
                            if (hero.hitCount > 3) {
                                hero.hitCount = 0;
                                hero.setStatus(hero.hp <= hero.hpMax / 4 ? 50 : 49);
                            }
                        } else {
                            hero.hitCount = 0;
                            hero.setStatus(49);
                        }
                    } else if (enemyID == 4) {
                        hero.isBeatFly = true;
                        hero.setStatus(50);
                    } else if (enemyID == 1 && en.aiStatus == 24) {
                        hero.setStatus(50);
                    }
                    if (isHit) {
                        short def = hero.def;

                        int hurtHp = curCht * en.lv + Math.max(1, (en.atk - def) * GE.getRandom(90, 110) / 100);

                        hero.updateHP(-hurtHp);
                        hero.updateMissionHp(hero);
                    }
                }
            }
        }

        // hero is known to be non-null here because of the early return above.
        if (heroLzs != null && hero.isLzsAppear && heroLzs.aiStatus != 35 && heroLzs.aiStatus != 25
                && heroLzs.aiStatus != 42 && heroLzs.aiStatus != 47
                && en.atkBox[4] == 1 && heroLzs.colBox[4] == 1) {
            if (GE.rectOverRect(en.atkBox, heroLzs.colBox)) {
                if (enemyID != 20 && enemyID != 21 && enemyID != 22) {
                    heroLzs.setFaceWithTarget(en.posX);
                } else {
                    heroLzs.setOpFace(en.face);
                }
                // A spirit already in status 2 takes no damage. Damage applies only on entering
                // status 2, and every fourth repeat hit sends it to status 5.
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
        // The protected NPC takes damage on every frame of overlap, with no repeat-hit limit.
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

    public static void gameActorLogic() {
        MyActor actor = null;
        for (int i = 0; i < vActorsObj.size(); i++) {
            actor = (MyActor) vActorsObj.elementAt(i);
            int actionID = actor.getActorID();

            if (actionID == 20) {
                actor.setActionDif(0);
                actor.nextFrame(true);
                actor.doMove(actor.face, actor.face, GE.gViewWidth / 16, 0);
                // The attack box moves with the object, left when face is 2. Example: a view width
                // of 240 shifts it 15 per frame.
                actor.atkBox[0] += actor.face == 2 ? -(GE.gViewWidth / 16) : GE.gViewWidth / 16;
                if (!GE.dotInRect(actor.posX, actor.posY, Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckHeight, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckHeight * 2)) {
                    // Stepping i back keeps the loop on the element that slid into this index.
                    vActorsObj.removeElementAt(i--);
                    continue;
                }
                checkEnemyAtkHero(actor);
            } else if (actionID == 21) {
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
                    // stepWait is not reset between phase 1 and phase 3. The phase 3 wait counts
                    // on from the value phase 1 left.
                    if (actor.stepWait++ > 3) {
                        actor.stepStatus = 2;
                    }
                } else if (actor.stepStatus == 2) {
                    actor.setActionDif(2);
                    actor.doMove(actor.face, actor.face, actor.vX, -actor.jumpVY);
                    // The vertical speed shrinks by fallG each frame while the object descends
                    // toward walkable ground.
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
                }
                actor.atkBox[0] += actor.face == 2 ? -(GE.gViewWidth / 12) : GE.gViewWidth / 12;
                checkEnemyAtkHero(actor);
            } else if (actionID == 22) {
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
                // actionLoop counts remaining cycles of the animation. The object is dropped once
                // it reaches zero.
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

    public static boolean isMissionCanDo(int missionID) {
        // An ID outside the table gives false rather than throwing.
        if (missionID >= 0 && missionID < missionConditionData.length) {
            int i, j;
            short[] missionConditionSetData = missionConditionData[missionID];
            // The data holds (trigger ID, required value) pairs. An odd trailing element is
            // ignored, and an empty set returns true.
            for (i = 0; i < missionConditionSetData.length / 2; i++) {
                j = missionConditionSetData[i * 2];//触发事件ID
                // A pair passes when both the done count and the required value are positive,
                // whatever the numbers. Otherwise the done count must equal the required value
                // exactly. So {12, 3} passes once trigger 12 has been done at all, and {12, 0}
                // passes only while it has never been done.
                if ((ScriptsManager.vTriggerDoneTime[j] <= 0 || missionConditionSetData[i * 2 + 1] <= 0)
                        && ScriptsManager.vTriggerDoneTime[j] != missionConditionSetData[i * 2 + 1]) {
                    return false;//没有做过
                }
            }
            return true;//完成触发
        }
        return false;
    }

}
