/*
 * Per-frame state machine for enemy actors. enemyLogic branches first on status and then on
 * aiStatus; each branch picks an action with setActionDif, steps the animation with nextFrame,
 * moves with doMove, and hands off with setAIStatus or setStatusStep, using the counters stepWait,
 * stepStatus, hitVY and jumpVY inherited from MyActor. The knockback and landing states chain into
 * one another, for example 41 to 7, 6 to 7, then 7 to 8 to 0, and actor IDs 4, 5, 6, 7 and 10 get
 * their own actions or speeds. runAfter is a chase step that can switch to states 14, 11, 12 or 0.
 */
package com;

import d2.Animation;
import d2.Map;

import util.GE;

public class Enemy extends MyActor {
    /**
     * isHurted is set when state 2 finishes, and isFallDown when state 7 hands off to state 8;
     * each is set to whether hp is still above zero.
     */
    protected boolean isHurted,  isFallDown;
    protected boolean isAtk;
    /**
     * Starts true and is reassigned to hp > 0 wherever isFallDown is set.
     */
    protected boolean canBeHit = true;

    public Enemy(Animation animation, int actorID, boolean loadActorImgs) {
        super(animation, actorID, loadActorImgs);
    }

    /**
     * Runs one frame. Status 5 drives the aiStatus machine, and status -1 replays triggerActionID
     * until triggerActionTime runs out. Any other status only refreshes the boxes at the end,
     * which run on every call.
     */
    public void enemyLogic() {
        if (status == 5) {
            // Walks along face at vX. Left of the camera edge plus one tile it turns to 3; past
            // the right edge minus one tile it turns to 2; inside that band it returns to 0.
            // doMove still runs on the frame of that switch.
            if (aiStatus == 45) {
                setActionDif(1);
                nextFrame(true);
                if (posX < Map.cameraL + Map.tileWidth) {
                    setFace(3);
                } else if (posX > Map.cameraL + GE.gViewWidth - Map.tileWidth) {
                    setFace(2);
                } else {
                    setAIStatus(0);
                }
                doMove(face, face, vX, 0);

            } else if (aiStatus == 2) {
                setActionDif(2);
                // Frame 0 pushes 4*hitVX away from facing. Frames 1 to 6 alternate, with odd
                // frames away and even frames toward face, at 5*hitVX.
                if (stepWait == 0) {
                    doMove(getDirOpFace(), (byte) -1, face, 4 * hitVX, 0);
                } else if (stepWait < 7) {
                    doMove(((stepWait % 2 == 0) ? face : getDirOpFace()), (byte) -1, face, 5 * hitVX, 0);
                }
                checkPostion();
                // Because of the && order, the state ends only when a non-looping pass has
                // finished and more than 10 frames have been counted.
                if (nextFrame(false) && stepWait > 10) {
                    setAIStatus(0);
                    isHurted = (hp > 0);
                }
                ++stepWait;
                // These checks follow the return to 0, so a lethal hit (state 41) or leaving the
                // walkable line (state 6) takes precedence in the same frame.
                if (hp <= 0) {
                    setAIStatus(41);
                }
                if (!isOnWalkMap()) {
                    setAIStatus(6);
                }

                // Actor 7 is clamped to the screen; every other actor is clamped to the world.
                if (actorID == 7) {
                    isLimitInScreen();
                } else {
                    limitInWorld();
                }
            } else if (aiStatus == 41) {
                if (stepStatus == 0) {
                    setActionDif(2);
                    if (nextFrame(false)) {
                        setStatusStep(1);
                    }
                }
                if (stepStatus == 1) {
                    setActionDif(3);
                    // The increment sits behind nextFrame in the &&, so it counts only finished
                    // passes. If stepWait starts at 0, step 2 begins on the fourth finished pass.
                    if (nextFrame(false) && stepWait++ > 2) {
                        setStatusStep(2);
                    }
                    doMove(getDirOpFace(), (byte) -1, face, 8 * hitVX, 0);
                    if (isOnWalkMap()) {
                        checkPostion();
                    } else {
                        setAIStatus(6);
                    }
                }
                // Step 2 snaps the actor onto its line with checkPostion and ends in state 7.
                if (stepStatus == 2) {
                    checkPostion();
                    setAIStatus(7);
                }
                limitInWorld();
            } else if (aiStatus == 5) {
                setActionDif(3);
                nextFrame(false);
                // A fresh launch (not coming from 5 or 6) sets hitVY to 15, or to 10 for IDs 4 and
                // 10, and then rises.
                if (preAiStatus != 5 && preAiStatus != 6) {
                    if (stepStatus == 0) {
                        if (actorID != 4 && actorID != 10) {
                            hitVY = 15;
                        } else {
                            hitVY = 10;
                        }
                        setStatusStep(1);
                    } else {
                        if (hitVY >= 0) {
                            if (actorID != 4 && actorID != 10) {
                                // Even frames rise by hitVY and lose 5, and odd frames move 3 with
                                // mode 1. Starting at 15 on stepWait 0, the rises are 15, 10, 5
                                // and 0 on frames 0, 2, 4 and 6, and after that hitVY is -5.
                                if (stepWait % 2 == 0) {
                                    doMove(face, (byte) 0, face, 0, hitVY);
                                    hitVY -= 5;
                                } else {
                                    doMove(face, (byte) 1, face, 0, 3);
                                }
                            } else {
                                // IDs 4 and 10 rise every frame (10, 5, 0). When hitVY turns
                                // negative they either go to 6, if more than two frames have
                                // passed, or drift 2*hitVX.
                                doMove(face, (byte) 0, face, 0, hitVY);
                                hitVY -= 5;
                                if (hitVY < 0) {
                                    if (stepWait > 2) {
                                        setAIStatus(6);
                                    } else {
                                        doMove(-1, (byte) 0, face, 0, 2 * hitVX);
                                    }
                                }
                            }
                            // Resetting stepWait on the first negative hitVY starts a short pause.
                            // Three frames later the branch below clears hitVY and hands off to
                            // state 6.
                            if (hitVY < 0) {
                                stepWait = 0;
                            }
                        } else if (stepWait > 2) {
                            hitVY = 0;
                            setAIStatus(6);
                        }
                        ++stepWait;
                    }
                } else {
                    // Coming from 5 or 6, other IDs finish the remaining rise and then take a
                    // 4*hitVX move into step 1. IDs 4 and 10 drift 3*hitVX per frame and switch to
                    // 6 once stepWait passes 2. The move still runs on the frame of the switch.
                    if (stepStatus == 0) {
                        if (actorID != 4 && actorID != 10) {
                            if (hitVY >= 0) {
                                if (stepWait % 2 == 0) {
                                    doMove(face, (byte) 0, face, 0, hitVY);
                                    hitVY -= 5;
                                } else {
                                    doMove(face, (byte) 1, face, 0, 3);
                                }
                                ++stepWait;
                            } else {
                                doMove(-1, (byte) 0, face, 0, 4 * hitVX);
                                setStatusStep(1);
                            }
                        } else {
                            if (stepWait > 2) {
                                setAIStatus(6);
                            }
                            doMove(-1, (byte) 0, face, 0, 3 * hitVX);
                            ++stepWait;
                        }
                    } else if (stepStatus == 1) {
                        if (stepWait > 2) {
                            setAIStatus(6);
                        }
                        doMove(-1, ((stepWait % 2 == 0) ? (byte) 0 : (byte) 1), face, 0, 3 * hitVX);
                        ++stepWait;
                    }
                }
                isLimitInScreen();
            } else if (aiStatus == 6) {
                // Falls until isOnWalkMap succeeds, then snaps with checkPostion and goes to 7;
                // actor 4 also shakes the camera. doMove uses hitVY before it is lowered.
                setActionDif(4);
                nextFrame(true);
                if (isOnWalkMap()) {
                    checkPostion();
                    setAIStatus(7);
                    if (actorID == 4) {
                        Scene.setCameraShake(8);
                    }
                } else {
                    doMove(getDirOpFace(), (byte) 0, face, hitVX, hitVY);
                    // For actor 4, hitVY falls by 10 per frame, and anything below -30 resets to
                    // -26. From 0 this gives -10, -20, -30, -40→-26, and then -36→-26 on every
                    // later frame. Other actors lose 5 and are capped at -15.
                    if (actorID == 4) {
                        hitVY -= 10;
                        if (hitVY < -30) {
                            hitVY = -26;
                        }
                    } else {
                        hitVY -= 5;
                        if (hitVY < -15) {
                            hitVY = -15;
                        }
                    }
                }

                isLimitInScreen();
            } else if (aiStatus == 7) {
                // IDs 7, 4, 5 and 6 with no hp left play actions 5, 19, 29 and 11 once, then go to
                // 9. With hp left they go straight to 8.
                if (getActorID() == 7) {
                    if (hp <= 0) {
                        setActionDif(5);
                        if (nextFrame(false)) {
                            setAIStatus(9);
                        }
                    } else {
                        setAIStatus(8);

                        isFallDown = (hp > 0);
                        canBeHit = (hp > 0);
                    }
                } else if (getActorID() == 4) {
                    if (hp <= 0) {
                        setActionDif(19);
                        if (nextFrame(false)) {
                            setAIStatus(9);
                        }
                    } else {
                        setAIStatus(8);

                        isFallDown = (hp > 0);
                        canBeHit = (hp > 0);
                    }
                } else if (getActorID() == 5) {
                    if (hp <= 0) {
                        setActionDif(29);
                        if (nextFrame(false)) {
                            setAIStatus(9);
                        }
                    } else {
                        setAIStatus(8);

                        isFallDown = (hp > 0);
                        canBeHit = (hp > 0);
                    }
                } else if (getActorID() == 6) {
                    if (hp <= 0) {
                        setActionDif(11);
                        if (nextFrame(false)) {
                            setAIStatus(9);
                        }
                    } else {
                        setAIStatus(8);

                        isFallDown = (hp > 0);
                        canBeHit = (hp > 0);
                    }
                } else {
                    // Other IDs play action 5 and wait for a finished pass after stepWait has
                    // passed 8. Actor 1 goes to 8 even with zero hp, so isFallDown and canBeHit
                    // become false.
                    setActionDif(5);
                    if (nextFrame(false) && stepWait++ > 8) {
                        if (hp <= 0 && getActorID() != 1) {
                            setAIStatus(9);
                        } else {
                            setAIStatus(8);
                            isFallDown = (hp > 0);
                            canBeHit = (hp > 0);
                        }
                    }
                }
            } else if (aiStatus == 8) {
                // Plays action 6 once, then returns to 0.
                setActionDif(6);
                if (nextFrame(false)) {
                    setAIStatus(0);
                }
            } else if (aiStatus == 10) {
                setActionDif(3);
                // Coming from state 6, setLastFrame(1) runs before nextFrame. Nothing else in this
                // state happens until nextFrame(false) returns true, and actor 7 then goes
                // straight to 6.
                if (preAiStatus == 6) {
                    setLastFrame(1);
                }
                if (nextFrame(false)) {
                    if (actorID == 7) {
                        setAIStatus(6);
                    } else {
                        // Step 0 sets hitVY to 15 and moves to step 1, or to step 2 if the actor
                        // is already on a walkable line. The checks below read stepStatus again,
                        // so the new step runs in this same frame.
                        if (stepStatus == 0) {
                            hitVY = 15;
                            setStatusStep(1);

                            if (isOnWalkMap()) {
                                setStatusStep(2);
                            }
                        }
                        if (stepStatus == 1) {
                            // IDs 4 and 10 skip the airborne part: hitVY is cleared and they go to
                            // step 2.
                            if (actorID == 4 || actorID == 10) {
                                hitVY = 0;
                                setStatusStep(2);
                            } else {
                                doMove(getDirOpFace(), (byte) 1, face, hitFlyVX0, 5);
                                // probe for ground at the current line and half a tile above and below
                                boolean landed = false;
                                if (isOnWalkMap()) {
                                    landed = true;
                                }
                                if (!landed) {
                                    // posY is shifted by tileHeight / 2 and restored by the same
                                    // amount, so only the isOnWalkMap result is kept.
                                    posY -= Map.tileHeight / 2;
                                    if (isOnWalkMap()) {
                                        landed = true;
                                    }
                                    posY += Map.tileHeight / 2;
                                }
                                if (!landed) {
                                    posY += Map.tileHeight / 2;
                                    if (isOnWalkMap()) {
                                        landed = true;
                                    }
                                    posY -= Map.tileHeight / 2;
                                }
                                if (landed) {
                                    // On landing, posY moves by two thirds of a tile, and hitVY is
                                    // reset to 15 for the bounce in step 2.
                                    posY += Map.tileHeight * 2 / 3;
                                    hitVY = 15;
                                    setStatusStep(2);
                                }
                            }
                        } else if (stepStatus == 2) {
                            // While hitVY > 0, the actor moves hitFlyVX away from its facing. The
                            // vertical step is one full tile on frame 0, then a fifth of a tile
                            // (IDs 4 and 10) or a third. hitVY is cleared once stepWait reaches 3,
                            // so the next block runs in the same frame.
                            if (hitVY > 0) {
                                if (actorID == 4 || actorID == 10) {
                                    doMove(getDirOpFace(), (byte) 0, face, hitFlyVX, ((stepWait == 0) ? Map.tileHeight : Map.tileHeight / 5));
                                } else {
                                    doMove(getDirOpFace(), (byte) 0, face, hitFlyVX, ((stepWait == 0) ? Map.tileHeight : Map.tileHeight / 3));
                                }
                                if (stepWait >= 3) {
                                    hitVY = 0;
                                }
                                ++stepWait;
                            }
                            if (hitVY <= 0) {
                                // Once hitVY is 0, a walkable line settles the actor into state 7.
                                // Otherwise it slides, with IDs 4 and 10 at a quarter of hitFlyVX
                                // and a wait limit of 3.
                                int maxWait = 8;
                                if (isOnWalkMap()) {
                                    checkPostion();
                                    setAIStatus(7);
                                } else {
                                    if (actorID == 4 || actorID == 10) {
                                        doMove(getDirOpFace(), (byte) -1, face, hitFlyVX / 4, 0);
                                        maxWait = 3;
                                    } else {
                                        doMove(getDirOpFace(), (byte) -1, face, hitFlyVX, 0);
                                    }
                                }
                                // isLimitInScreen runs first, so the clamp happens every frame and
                                // stepWait counts only when no clamp occurred. Hitting either
                                // condition sends the actor to 6, even over a 7 set just above.
                                if (isLimitInScreen() || stepWait++ > maxWait) {
                                    setAIStatus(6);
                                }
                            }
                        }
                    }
                }
                isLimitInScreen();

            } else if (aiStatus == 31) {
                // Acts only on frames where nextFrame(false) returns true. hitVY 15 allows two
                // half-tile rises (15→5, 5→-5), and after that the actor flies hitFlyVX. It
                // returns to 0 once it is more than 8 tiles beyond either camera edge.
                setActionDif(3);
                if (nextFrame(false)) {
                    if (stepStatus == 0) {
                        hitVY = 15;
                        setStatusStep(1);
                    } else if (stepStatus == 1) {
                        if (hitVY >= 0) {
                            hitVY -= 10;
                            doMove(getDirOpFace(), (byte) 0, face, -1, Map.tileHeight / 2);
                        } else {
                            doMove(getDirOpFace(), (byte) 0, face, hitFlyVX, 0);
                            if (posX < Map.cameraL - 8 * Map.tileWidth
                                    || posX > Map.cameraL + GE.viewWidth + 8 * Map.tileWidth) {
                                setAIStatus(0);
                            }
                        }
                    }
                }
            } else if (aiStatus == 12) {
                // Clears jumpVY once, then calls changeLineDown(true) every frame until it
                // succeeds and restores preAiStatus.
                if (stepStatus == 0) {
                    jumpVY = 0;
                    setStatusStep(1);
                }
                if (stepStatus <= 1 && changeLineDown(true)) {
                    setAIStatus(preAiStatus);
                }
            } else if (aiStatus == 11) {
                // Plays action 7 once, then launches with jumpVY 28 and loops action 8. The actor
                // rises by jumpVY minus fallG each frame until jumpVY is negative. Step 2 then
                // calls changeLineDown(false) until it succeeds.
                if (stepStatus == 0) {
                    setActionDif(7);
                    if (nextFrame(false)) {
                        setStatusStep(1);
                        jumpVY = 28;
                    }
                }
                if (stepStatus == 1) {
                    setActionDif(8);
                    nextFrame(true);
                    if (jumpVY >= 0) {
                        doMove(face, (byte) 0, face, 0, jumpVY);
                        jumpVY -= fallG;
                    } else {
                        jumpVY = 0;
                        setStatusStep(2);
                    }
                } else if (stepStatus == 2) {
                    if (changeLineDown(false)) {
                        setAIStatus(preAiStatus);
                    }
                }
            }
        } else if (status == -1) {
            // triggerActionTime drops on each frame where nextFrame(true) returns true. At zero, a
            // triggerActionLoop of 0 ends with setStatus(0); any other value calls setLastFrame(1)
            // instead.
            setActionDif(triggerActionID);
            if (triggerActionTime > 0 && nextFrame(true)) {
                --triggerActionTime;
            }
            if (triggerActionTime <= 0) {
                if (triggerActionLoop == 0) {
                    setStatus(0);
                } else {
                    setLastFrame(1);
                }
            }
        }
        // Runs for every status, so slot 4 of each box always matches the current frame. Indexes
        // 2, 3 and 18 select which logic box is taken.
        atkBox[4] = getLogicBoxOne(atkBox, 2);
        colBox[4] = getLogicBoxOne(colBox, 3);
        superBox[4] = getLogicBoxOne(superBox, 18);
    }

    /**
     * Narrowed to short, so coordinates outside the short range wrap.
     */
    public void setRunAfterDes(int desX, int desY) {
        runAfterDesX = (short) desX;
        runAfterDesY = (short) desY;
    }

    /**
     * Chases hero for one frame. The target is re-read when stepWait, before its increment, is a
     * multiple of stepCount. A stepCount of 0 throws ArithmeticException.
     */
    public void runAfter(MyActor hero, int stepCount) {
        // refresh the target position every stepCount steps
        if (stepWait++ % stepCount == 0) {
            setRunAfterDes(hero.posX, hero.posY);
        }
        // The rectangle spans 10 tiles either side of the actor and 5 tiles above and below. When
        // this check fails, the chase ends in state 0.
        if (!GE.dotInRect(runAfterDesX, runAfterDesY, posX - 10 * Map.tileWidth, posY - 5 * Map.tileHeight, 20 * Map.tileWidth, 10 * Map.tileHeight)) {
            setAIStatus(0);
            return;
        }
        boolean stop = false;
        // Turns toward the target only outside a dead zone of one column either side, and otherwise
        // marks stop.
        if (posX / Map.tileWidth > runAfterDesX / Map.tileWidth + 1) {
            // Example: with the actor in column 10, a target in column 8 gives 10 > 9 and face 2,
            // while a target in column 9 sets stop. walk still runs on stop frames.
            face = 2;
        } else if (posX / Map.tileWidth < runAfterDesX / Map.tileWidth - 1) {
            face = 3;
        } else {
            stop = true;
        }
        walk(face);
        // The attack check comes before the edge checks, so a reachable hero always switches the
        // actor to state 14.
        if (canAtk(hero)) {
            setAIStatus(14);
            return;
        }
        boolean walkEdge = isWalkEdge(face);
        if (Scene.isInControlCamera && isLimitInScreen()) {
            walkEdge = true;
        }
        if (Scene.isLimitCamera && isLimitInCamera()) {
            walkEdge = true;
        }
        // The chase continues unless the actor has stopped or reached an edge or a camera limit.
        if (!stop && !walkEdge) {
            return;
        }
        // IDs other than 4, 10, 8, 11 and 7 may change lines when the target is more than one tile
        // row away. They go up (11) on terrain 2 or 4, and down (12) on terrain 3 or 4.
        if (getActorID() != 4 && getActorID() != 10 && getActorID() != 8 && getActorID() != 11 && getActorID() != 7) {
            int terrainID = getTerrain();
            if (Math.abs(runAfterDesY / Map.tileHeight - posY / Map.tileHeight) > 1) {
                if (runAfterDesY / Map.tileHeight < posY / Map.tileHeight && (terrainID == 2 || terrainID == 4)) {
                    setAIStatus(11);
                    return;
                } else if (runAfterDesY / Map.tileHeight > posY / Map.tileHeight && (terrainID == 3 || terrainID == 4)) {
                    setAIStatus(12);
                    return;
                }
            }
        }
        // At an edge without a line change the actor returns to 0. When it has merely stopped, it
        // keeps its current state.
        if (walkEdge) {
            setAIStatus(0);
        }
    }
}
