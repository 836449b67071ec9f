package com;
import d2.Animation;
import d2.Map;
import java.util.Vector;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

/**
 * Holds the shared scene state that the enemy AI reads: the hero, the companion, the protected
 * npc, the spawned objects and the camera flags.
 */
public class Scene implements ScriptsRunner, UserConsts, Consts {
    public static ActorLzs heroLzs = null;
    public static Animation animation = null;
    public static Hero hero = null;
    public static Vector vActorsObj = new Vector();
    public static Npc protectNpc;
    /**
     * These are computed once, when Scene is initialised. A later change to Map.tileWidth or
     * Map.tileHeight does not update them.
     */
    public static int actorCheckWidth = Map.tileWidth * 2;
    public static int actorCheckHeight = Map.tileHeight * 2;
    /**
     * Together these choose how the enemy is clamped at the end of enemyAI: to the world when both
     * are false, and to the camera when either is set.
     */
    static boolean isLimitCamera = false;
    static boolean isStandCamera = false;
    public static boolean isBossDie = false;

    /**
     * This runs one call of the state machine for a single enemy: it picks a target, steps the
     * current aiStatus, clamps the position, reacts to hits and falls, and checks for an attack
     * hit.
     */
    public static void enemyAI(final Enemy e) {
        int enemyID = e.getActorID();
        // Nothing runs unless status is 5. That includes the clamping and the hurt handling at the
        // end.
        if (e.status != 5) {
            return;
        }
        // This runs on every call for every enemy while isBossDie is set, so GE.sleep(30) is paid
        // once per enemy per pass. There is no return here, so a non-boss enemy moved to 48 still
        // goes on through the rest of this call.
        if (isBossDie) {
            GE.sleep(30);
            if (e.hp > 0 && !isBoss(enemyID)) {
                e.setAIStatus(48);
                clearEnemySpot();
            }
        }
        // Status 51 returns before clamping and hurt or fall handling, so those are skipped until
        // it expires. Because of the post-increment, the test compares the old value. From
        // stepWait 0, it passes on the 26th call, when the old value is 25.
        if (e.aiStatus == 51) {
            if (e.stepWait++ > 24) {
                e.setAIStatus(0);
            }
            return;
        }
        if (e.aiStatus == 0) {
            e.setActionDif(0);
            e.nextFrame(true);

            if (enemyID == 13) {
                // The box is the view grown by actorCheckWidth/Height on every side. For example,
                // with tileWidth 16 and a view 240 wide, x runs from cameraL - 32 over a width of
                // 240 + 64 = 304. ID 13 stays in status 0 until it is inside this box.
                if (GE.dotInRect(e.posX, e.posY, Map.cameraL - actorCheckWidth, Map.cameraT - actorCheckHeight, GE.gViewWidth + actorCheckWidth * 2, GE.gViewHeight + actorCheckHeight * 2)) {
                    e.setFaceWithTarget(hero.posX);
                    e.setRunAfterDes(hero.posX, hero.posY - Map.tileHeight);
                    // The doubling is written back into vX and nothing in this method undoes it,
                    // so the faster speed lasts for the rest of status 19.
                    e.vX *= (GE.getRandom(10) == 5 ? 2 : 1);
                    e.setAIStatus(19);
                }
            } else {
                e.checkPostion();
                e.setAIStatus(1);

                // IDs 6 and 5 start with a pause. In this code needWait has two uses for them: the
                // pause length in step 1, and the walk length in step 0 (see the stepWait test for
                // 6 and 5).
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
            // While patrolling, the enemy can always be hit and never deals damage. Both flags are
            // set again on every call in status 1.
            e.canBeHit = true;
            e.isAtk = false;

            if (e.stepStatus == 0) {
                e.setActionDif(1);
                e.nextFrame(true);
                e.walk(e.face);
                if (enemyID == 2) {
                    // stepWait++ is on the left of ||, so it is counted on every call, even when
                    // the edge test ends the walk.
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
                    // Here needWait is the walk length. The step 1 branch set it to 24 for ID 6
                    // and 12 for ID 5, and this branch then resets it to 12 for the next pause.
                    if ((e.stepWait++ > e.needWait) || e.isWalkEdge(e.face)) {
                        e.setOpFace(e.face);
                        e.needWait = 12;
                        e.setStatusStep(1);
                    }
                } else if (enemyID == 4) {
                    // ID 4 goes to step 3, which plays its own animation, instead of going
                    // straight to the pause in step 1.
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
                if (e.stand(e.needWait)) {
                    // ID 2 goes through step 2 before turning. IDs 6 and 5 keep their facing,
                    // because the walk branch above already turned them. Every other ID turns
                    // here.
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
        // The region check runs after the patrol block, so whatever status patrol chose this call
        // can be overridden here. The random rolls below are made again on every call spent in
        // status 0 or 1. A chance that looks small per call therefore adds up over a wait such as
        // stand(24).
        if ((e.aiStatus == 0) || (e.aiStatus == 1)) {
            // target: 0 = hero, 1 = hero's companion, 2 = protected npc
            e.target = 0;
            int reg = e.monitor(hero);
            int destPX = hero.posX;
            // The hero's region is read first. The companion is used only when the hero gives -1
            // and the companion exists and has appeared. Otherwise, whenever protectNpc is
            // non-null, its region and position replace the hero's, whatever the hero's result
            // was.
            if (reg == -1 && (heroLzs != null) && hero.isLzsAppear) {
                reg = e.monitor(heroLzs);
                destPX = heroLzs.posX;
                e.target = 1;
            } else if (protectNpc != null) {
                reg = e.monitor(protectNpc);
                destPX = protectNpc.posX;
                e.target = 2;
            }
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
                            // If the target is within half of monitorW, the enemy backs off first
                            // with status 16. Otherwise it attacks straight away.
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
                
                case 1:
                    if (enemyID == 11) {
                        if (GE.getRandom(10) < 6) {
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(15);
                        } else if (e.stand(12)) {
                            e.setAIStatus(0);
                        }
                    } else if (enemyID == 12) {
                        // Below level 3, ID 12 uses getRandom(100) < 3, so a lunge from this
                        // region is far rarer than at level 3 and up, where getRandom(10) < 3 is
                        // used.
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
                            e.setFaceWithTarget(destPX);
                            e.setAIStatus(15);
                        }
                    }
                    break;
                default:
                    // Region -1 lands here as well. Only ID 5 below level 5 reacts to this region.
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

        // e.target is only chosen again while aiStatus is 0 or 1. Every other status reuses the
        // last choice. Several branches below read enemyTarget.posX with no null check, so the
        // actor that was chosen must still be set when the status runs.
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
                        // runAfter can itself change aiStatus to 14. When it does, this test
                        // sometimes pulls the enemy back to 13 at step 2: a 12-call pause, then
                        // canAtk decides between attacking and chasing again.
                        e.runAfter(enemyTarget, 60);
                        if ((e.aiStatus == 14) && (GE.getRandom(10) > 3)) {
                            e.setAIStatus(13);
                            e.setStatusStep(2);
                        }
                        break;
                    case 2:
                        e.setActionDif(0);
                        e.nextFrame(true);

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
                                e.doMove(e.face, e.face, (e.vX * 2), 0);
                                // If the charge carries the enemy off the walk map, it is put into
                                // status 6. Otherwise its position is corrected for the new spot.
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
                        // isAtk is true during the wind-up and the strike, and false only in the
                        // recovery step 3.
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
                    case 4:
                        switch (e.stepStatus) {
                            case 0:
                                e.setFaceWithTarget(enemyTarget.posX);
                                e.setActionDif(7);
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                    // This is the jump's starting upward speed.
                                    e.jumpVY = 28;
                                }
                                break;
                            case 1:
                                e.setActionDif(8);
                                e.nextFrame(true);
                                if (e.jumpVY >= 0) {
                                    // The climb lasts while jumpVY is 0 or more. Each call takes
                                    // off (3 * fallG) / 2, using integer division. For example,
                                    // with fallG 4 it takes 6 per call, so the speeds 28, 22, 16,
                                    // 10 and 4 give five moving calls, and -2 ends the climb.
                                    e.doMove(e.face, (byte) 0, e.face, e.vX, e.jumpVY);
                                    e.jumpVY -= (3 * e.fallG) / 2;
                                } else {
                                    // jumpVY is cleared before step 2, which moves only
                                    // horizontally.
                                    e.jumpVY = 0;

                                    e.setStatusStep(2);
                                }
                                break;
                            case 2:
                                e.doMove(e.face, e.face, e.vX * 2, 0);
                                // When changeLineDown reports a landing, the camera shakes and the
                                // enemy goes into its recovery status 44.
                                if (e.changeLineDown(false)) {
                                    setCameraShake(10);
                                    e.setAIStatus(44);

                                }
                                break;
                        }
                        // For ID 4 the final step is 2, not 3, so isAtk stays true through the
                        // landing call.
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
                                // isWalkEdge comes first, so stepWait is not counted on a call
                                // that stops at an edge.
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
                    case 2:
                    case 3:
                    case 9:

                        // IDs 2, 3 and 9 share this animation, but only 3 and 9 spawn an object.
                        e.setActionDif(10);
                        switch (e.stepStatus) {
                            case 0:
                                if (e.nextFrame(false)) {
                                    e.setStatusStep(1);
                                }

                                // The spawn position comes from MyActor.tempBox, which is static
                                // and shared. It is read right after this getLogicBoxOne call,
                                // before any other call can leave different values in it.
                                if (((enemyID == 3) || (enemyID == 9)) && (e.getLogicBoxOne(MyActor.tempBox, 4) == 1)) {

                                    MyActor enemyAtk = new MyActor(animation, 20, true);

                                    enemyAtk.atk = e.atk;

                                    enemyAtk.setPosition(e.face, MyActor.tempBox[0], MyActor.tempBox[1]);
                                    enemyAtk.setFrame(0);
                                    // atkBox[4] holds the result of getLogicBoxOne for box 2 of
                                    // the new object, taken at frame 0.
                                    enemyAtk.atkBox[4] = enemyAtk.getLogicBoxOne(enemyAtk.atkBox, 2);
                                    // The new actor is only added to vActorsObj. This method never
                                    // moves it.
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
                                    // ID 6 spawns its object only on the call where the wind-up
                                    // animation finishes and logic box 4 returns 1.
                                    if (e.getLogicBoxOne(MyActor.tempBox, 4) == 1) {

                                        MyActor heroAtk = new MyActor(animation, 22, true);
                                        heroAtk.atk = e.atk;

                                        heroAtk.setPosition(e.face, MyActor.tempBox[0], MyActor.tempBox[1]);
                                        heroAtk.setFrame(0);
                                        heroAtk.atkBox[4] = heroAtk.getLogicBoxOne(heroAtk.atkBox, 2);
                                        vActorsObj.addElement(heroAtk);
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
                                // Walking is skipped while either frame test holds. Leaving the
                                // walk map jumps to the last frame and ends the move.
                                if (!e.isInFirstFrame(8) && !e.isInLastFrame(3)) {
                                    e.walk(e.face);
                                    if (!e.isOnWalkMap() && !e.isInLastFrame(3)) {
                                        e.setLastFrame(3);
                                        e.setStatusStep(2);
                                    }
                                }
                                e.setActionDif(13);
                                e.nextFrame(true);
                                // A second way to end the move: a walk edge or the stepWait limit.
                                // stepWait is not counted on a call that stops at an edge.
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

                                    MyActor enemyAtk = new MyActor(animation, 21, true);

                                    enemyAtk.atk = e.atk;
                                    // The spawned object starts with jumpVY -12.
                                    enemyAtk.jumpVY = -12;
                                    enemyAtk.setPosition(e.face, MyActor.tempBox[0], MyActor.tempBox[1]);
                                    enemyAtk.setFrame(0);
                                    enemyAtk.atkBox[4] = enemyAtk.getLogicBoxOne(enemyAtk.atkBox, 2);
                                    // After a spawn the step goes back to 0, so the enemy faces
                                    // the target again and repeats the throw. If nextFrame
                                    // finishes on the same call, the step 2 set below overrides
                                    // this.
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
                    // The limit is drawn again from getRandom(12, 16) on every call, so the length
                    // of the retreat varies. If isLimitInScreen is true, stepWait is not counted.
                    if (e.isLimitInScreen() || (e.isWalkEdge(e.getDirOpFace()) || (e.stepWait++ > GE.getRandom(12, 16)))) {
                        // When the retreat ends, an enemy farther away than monitorW goes back to
                        // status 0. Otherwise it attacks: IDs 11, 4 and 5 use status 15, and all
                        // others use 14.
                        if (Math.abs(enemyTarget.posX - e.posX) > e.monitorW) {
                            e.setAIStatus(0);
                        } else {
                            // IDs 11, 4 and 5 have status 15 branches below. Other IDs continue
                            // into 14.
                            if ((enemyID == 11) || (enemyID == 4) || (enemyID == 5)) {
                                e.setAIStatus(15);
                            } else {
                                e.setAIStatus(14);
                            }
                        }
                    }
                }
                break;
            case 17:
                e.setActionDif(2);
                e.nextFrame(true);
                e.setOpFace(enemyTarget.face);
                // The enemy is pinned 60 units to one side of the target, chosen by the target's
                // face, and 15 units lower minus a small random offset. Its face is set from the
                // target's face.
                e.setPosition(enemyTarget.posX + (enemyTarget.face == 2 ? -60 : 60), enemyTarget.posY + 15 - GE.getRandom(4));
                // The walk map check comes after this, so leaving the walk map replaces status 5
                // with 6.
                if (enemyTarget.stepStatus == 2) {
                    e.setAIStatus(5);
                }
                if (e.isOnWalkMap()) {
                    e.checkPostion();
                } else {
                    e.setAIStatus(6);
                }
                break;
            case 18:
                if (enemyID == 8) {
                    e.setActionDif(14);
                    if (e.nextFrame(false)) {
                        // ID 8 finishes an animation before going back to preAiStatus. All other
                        // IDs go back at once.
                        e.setAIStatus(e.preAiStatus);
                    }
                } else {
                    e.setAIStatus(e.preAiStatus);
                }
                break;
            case 19:
                e.setActionDif(1);
                e.nextFrame(true);
                // ID 13 moves only while it is on screen and inside the world. Once out, it waits
                // 25 calls, turns around and resets stepWait itself.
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
            case 44:
                switch (e.stepStatus) {
                    case 0:
                        e.setActionDif(9);
                        // Each call in step 0 takes 4 * fallG off jumpVY.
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
                        // stepWait is only counted on calls where nextFrame(false) returns true,
                        // because && short-circuits.
                        if (e.nextFrame(false) && e.stepWait++ > 36) {
                            e.setAIStatus(0);
                        }
                        break;
                }
                // isAtk stays true through the landing steps 0 to 2 and becomes false in step 3.
                e.isAtk = e.stepStatus != 3;
                break;
            case 46:
                e.setActionDif(1);
                e.nextFrame(true);
                // vX is doubled for this one walk and halved straight after. This gives back the
                // exact integer because vX persists across calls, and it relies on walk leaving vX
                // unchanged.
                e.vX *= 2;
                e.walk(e.face);
                e.vX /= 2;
                // The limit is drawn again from getRandom(12, 16) on every call.
                if (e.stepWait++ > GE.getRandom(12, 16) || e.isWalkEdge(e.face)) {
                    e.setAIStatus(14);
                }
                break;
            case 48:
                switch (e.stepStatus) {
                    case 0:
                        if (e.isOnWalkMap()) {
                            e.setActionDif(1);
                            e.nextFrame(true);
                            e.walk(e.getDirOpFace());
                            // The backing-off limit is drawn again from getRandom(1, 3) on every
                            // call. The enemy then turns to face forward before step 1 moves it to
                            // status 9.
                            if ((e.stepWait++ > GE.getRandom(1, 3)) || e.isWalkEdge(e.getDirOpFace())) {
                                e.setStatusStep(1);
                                e.setOpFace(e.face);
                            }
                        } else {
                            // An enemy that is not on the walk map goes to status 6 instead of
                            // backing away.
                            e.setAIStatus(6);
                        }
                        break;
                    case 1:
                        e.setAIStatus(9);
                        break;
                }
                break;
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
                                // This uses the same half-monitorW test as region 0: a target that
                                // is too close sends ID 5 into the status 16 retreat.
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
                                // The charge ends in any of these cases: with face 2, the target's
                                // posX is more than tileWidth above e.posX; with face 3, it is
                                // more than tileWidth below; e reaches a walk edge; or the limit
                                // of 18 calls is passed.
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
                                // For IDs 6 and 10, status 50 is only a wind-up that leads into
                                // status 15.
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
                                // For IDs 6 and 7, status 52 is only a wind-up that leads into
                                // status 14. For ID 10 it leads into 15.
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
        // ID 13 is never clamped. Status 19 depends on it being able to leave the screen and the
        // world.
        if (enemyID != 13) {
            if (!isLimitCamera && !isStandCamera) {
                e.limitInWorld();
            } else {
                e.isLimitInCamera();
            }
        }
        // Hurt and fall reactions run after the state step, so they replace whatever status that
        // step chose in the same call. Status 50 clears isHurted and status 52 clears isFallDown
        // before this point, which stops those moves from being cut short by a new hit or fall.
        if (e.isHurted) {
            e.isHurted = false;

            switch (enemyID) {
                case 10:
                    // Per hit, the ID sets how likely a counter in status 50 is and how long the
                    // enemy stands otherwise.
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
                    // One roll decides the reaction for ID 5. Below level 5, r 0–3 gives status
                    // 50, r 4–6 gives 52, and the rest stand. From level 5 up, r 0–6 all give 52.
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
        // The hit check runs last, on the status the whole call settled on, so an enemy that
        // enters an attacking status this frame is checked this frame. Any isNoAtk enemy in one of
        // these statuses is sent to 48 instead of being checked.
        if ((e.aiStatus == 14) || (e.aiStatus == 15) || (e.aiStatus == 50) || (e.aiStatus == 52) || (e.aiStatus == 19)) {
            if (e.isNoAtk) {
                e.setAIStatus(48);
            } else {
                checkEnemyAtkHero(e);
            }
        }
    }
}
