/*
 * Runs one frame of this actor's behaviour. It first counts down the emotion actor, then acts on
 * status, with aiStatus and stepStatus as sub-states, covering idle, walking to a destination,
 * walking straight, fast travel, scripted trigger actions, being hit and running. Movement goes
 * through the MyActor helpers, which snap posY to the terrain. Unless a branch clears b or returns
 * early, the position is then clamped to the camera limits or the world, and colBox is refreshed
 * from the current frame.
 */
package com;

import d2.Animation;
import d2.Map;

import util.GE;

public class Npc extends Enemy {
    public Npc(final Animation animation, final int actorID, final boolean loadActorImgs) {
        super(animation, actorID, loadActorImgs);
    }

    public void npcLogic() {
        boolean b = true;
        if (this.emoActor != null) {
            if (this.showEmoTime > 0) {
                this.emoActor.nextFrame(true);
                this.showEmoTime--;
            }
            else {
                this.noEmo();
            }
        }
        // Idle: the stand animation loops and the actor is kept on the ground.
        if (this.status == 0) {
            this.setActionDif(0);
            this.nextFrame(true);
            this.checkPostion();
        }
        else if (this.status == 2) {
            b = false;
            // Step 0 walks toward desTX and a row near desTY. Leaving walkable terrain switches to
            // step 1, which falls through changeLineDown and returns to step 0 on landing; both
            // steps can run in the same call.
            if (this.stepStatus == 0) {
                if (this.actorID == 14) {
                    this.setActionDif(2);
                }
                else {
                    this.setActionDif(1);
                }
                this.nextFrame(true);
                if (this.autoMoveActorToDes(true)) {
                    this.setFace(this.stopFace);
                    this.setStatus(0);
                }
                else if (!this.isOnWalkMap()) {
                    this.jumpVY = 0;
                    this.setStatusStep(1);
                }
            }
            if (this.stepStatus == 1 && this.changeLineDown(false)) {
                this.setStatusStep(0);
            }
        }
        else if (this.status == 3) {
            if (this.actorID == 14) {
                this.setActionDif(2);
            }
            else {
                this.setActionDif(1);
            }
            this.nextFrame(true);
            // Walks straight in the facing direction, with no destination.
            this.doMove(this.face, this.face, super.vX, 0);
            this.checkPostion();
            b = false;
        }
        else if (this.status == 6) {
            b = false;
            if (this.stepStatus == 0) {
                if (this.actorID == 1) {
                    this.setActionDif(22);
                }
                else if (this.actorID == 18) {
                    this.setActionDif(2);
                }
                else if (this.actorID == 14) {
                    this.setActionDif(4);
                }
                else {
                    this.setActionDif(1);
                }
                this.nextFrame(true);
                // Speed is raised to 6 only for this frame's move and restored afterwards; actor
                // 14 keeps its own speed.
                final int vX = super.vX;
                final int vY = super.vY;
                if (this.actorID != 14) {
                    super.vX = 6;
                    super.vY = super.vX;
                }
                if (this.autoMoveActorToDes(true)) {
                    this.setFace(this.stopFace);
                    if (this.actorID == 14) {
                        this.setStatusStep(1);
                    }
                    else {
                        this.setStatus(0);
                    }
                }
                else if (!this.isOnWalkMap()) {
                    this.jumpVY = 0;
                    this.setStatusStep(1);
                }
                super.vX = vX;
                super.vY = vY;
            }
            // After arriving, actor 14 plays action 6 once and then enters status 5.
            if (this.stepStatus == 1) {
                if (this.actorID == 14) {
                    this.setActionDif(6);
                    if (this.nextFrame(false)) {
                        this.setStatus(5);
                    }
                }
                else if (this.changeLineDown(false)) {
                    this.setStatusStep(0);
                }
            }
        }
        else if (this.status == -1) {
            // Actor 14 with trigger 3 plays action 7 once, holds action 8, then plays action 9
            // once and goes idle. During action 8, a loop value of 0 counts finished plays down
            // from triggerActionTime; otherwise the action holds while MainCanvas.showTxts is not
            // null.
            if (this.actorID == 14 && super.triggerActionID == 3) {
                if (this.stepStatus == 0) {
                    this.setActionDif(7);
                    if (this.nextFrame(false)) {
                        this.setStatusStep(1);
                    }
                }
                else if (this.stepStatus == 1) {
                    this.setActionDif(8);
                    if (super.triggerActionLoop == 0) {
                        if (this.nextFrame(false) && super.triggerActionTime-- == 0) {
                            this.setStatusStep(2);
                        }
                    }
                    else if (MainCanvas.showTxts != null) {
                        this.nextFrame(true);
                    }
                    else {
                        this.setStatusStep(2);
                    }
                }
                else if (this.stepStatus == 2) {
                    this.setActionDif(9);
                    if (this.nextFrame(false)) {
                        this.setStatus(0);
                        // Returns early, so the position clamp and the colBox update are skipped
                        // this frame.
                        return;
                    }
                }
            }
            else {
                this.setActionDif(super.triggerActionID);
                // A time of -1 loops the action with no end and also skips the clamp and the
                // colBox update.
                if (super.triggerActionTime == -1) {
                    this.nextFrame(true);
                    return;
                }
                // The count drops by one each time nextFrame(true) returns true: a time of 2 ends
                // after two such returns.
                if (super.triggerActionTime > 0) {
                    if (this.actorID == 7 && super.triggerActionID == 12) {
                        this.doMove(this.face, this.face, super.vX * 2, 0);
                    }
                    if (this.nextFrame(true)) {
                        super.triggerActionTime--;
                    }
                }
                // At zero, a loop value of 0 returns to idle; any other value holds the last frame
                // through setLastFrame(1).
                if (super.triggerActionTime == 0) {
                    if (super.triggerActionLoop == 0) {
                        this.setStatus(0);
                    }
                    else {
                        this.setLastFrame(1);
                    }
                }
            }
        }
        else if (this.status == 5) {
            // Knocked away: each time action 3 finishes, step 0 sets hitVY to 15. Step 1 rises
            // half a tile per play while hitVY is not negative (15, then 5, then -5), then flies
            // hitFlyVX per play until the actor is more than eight tiles outside the view, when
            // aiStatus becomes 0.
            if (this.aiStatus == 31) {
                b = false;
                this.setActionDif(3);
                if (this.nextFrame(false)) {
                    if (this.stepStatus == 0) {
                        this.hitVY = 15;
                        this.setStatusStep(1);
                    }
                    else if (this.stepStatus == 1) {
                        if (this.hitVY >= 0) {
                            this.hitVY -= 10;
                            this.doMove(this.getDirOpFace(), (byte)0, this.face, -1, Map.tileHeight / 2);
                        }
                        else {
                            this.doMove(this.getDirOpFace(), (byte)0, this.face, super.hitFlyVX, 0);
                            if (super.posX < Map.cameraL - 8 * Map.tileWidth || super.posX > Map.cameraL + GE.viewWidth + 8 * Map.tileWidth) {
                                this.setAIStatus(0);
                            }
                        }
                    }
                }
            }
            else if (this.aiStatus == 2) {
                // Stagger: the actor returns to idle once the animation ends after more than 10
                // frames, setting isHurted to whether hp is above 0. hp at 0 sets aiStatus 41 and
                // leaving walkable ground sets 6; when both apply, 6 wins because it is set last.
                this.setActionDif(2);
                this.checkPostion();
                if (this.nextFrame(false) && super.stepWait > 10) {
                    this.setStatus(0);
                    super.isHurted = (super.hp > 0);
                }
                super.stepWait++;
                if (super.hp <= 0) {
                    this.setAIStatus(41);
                }
                if (!this.isOnWalkMap()) {
                    this.setAIStatus(6);
                }
            }
        }
        else if (this.status == 4) {
            // Running: actor 1 uses action 22 at 6 pixels, actor 11 uses action 15 at 15 pixels,
            // and actor 14 plays action 5 once and then action 4 at vX. Other actors are only
            // snapped to the ground.
            if (this.actorID == 1) {
                this.setActionDif(22);
                this.nextFrame(true);
                this.doMove(this.face, this.face, 6, 0);
            }
            else if (this.actorID == 11) {
                this.setActionDif(15);
                this.nextFrame(true);
                this.doMove(this.face, this.face, 15, 0);
            }
            else if (this.actorID == 14) {
                if (this.stepStatus == 0) {
                    this.setActionDif(5);
                    if (this.nextFrame(false)) {
                        this.setStatusStep(1);
                    }
                }
                else if (this.stepStatus == 1) {
                    this.setActionDif(4);
                    this.nextFrame(true);
                    this.doMove(this.face, this.face, super.vX, 0);
                }
            }
            this.checkPostion();
            b = false;
        }
        // Only states that leave b true are clamped: to the camera limits when the scene limits or
        // stands the camera, and to the world bounds when the scene is not in control-camera mode.
        if (b && super.isLimitPos) {
            if (Scene.isLimitCamera || Scene.isStandCamera) {
                this.isLimitInCamera();
            }
            else if (!Scene.isInControlCamera) {
                this.limitInWorld();
            }
        }
        // colBox[4] keeps the value from getLogicBoxOne, so callers can tell whether the box is
        // set.
        super.colBox[4] = this.getLogicBoxOne(super.colBox, 3);
    }
}
