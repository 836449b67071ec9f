/*
 * Gives an actor side-view movement, ground snapping, health and on-screen extras on top of Actor.
 * Subclass frame logic sets status, aiStatus and stepStatus through the setters here. It then
 * calls walk, autoMoveActorToDes or changeLineDown, which move posX and posY through doMove and
 * read the tile pass type from Map to place posY on flat ground or slopes. On terrain 7 or 8, walk
 * measures from the slopeX and slopeY that checkPostion stored, so checkPostion must have run on
 * that slope first. display draws the body, the emotion actor, the hit effect and the rising
 * numbers kept in hurts.
 */
package com;

import d2.Actor;
import d2.Animation;
import d2.Map;

import javax.microedition.lcdui.Graphics;

import util.Consts;
import util.GE;

public class MyActor extends Actor implements UserConsts, Consts {
    public static int[] tempBox = new int[4];
    public boolean isActionDelay;
    public int actionDelay;
    public boolean isBlackSuper = false;
    public boolean isPause;
    public boolean isNoAtk = false;
    public short deadByWho;
    public boolean isInvincible = false;
    public short actorHeight = 64;
    public int hp = 1;
    public int preHp;
    public int hpMax;
    public static final int HURT_DISAPPEAR_TIME = 5;
    /**
     * Up to 12 floating numbers: [0] is the value (0 marks a free slot), [1] its age in frames and
     * [2] how far it has risen.
     */
    public int[][] hurts = new int[12][3];
    public byte lv = 1;
    public short atk;
    public short def;
    public byte ai = -1;
    public byte hitCount;
    public byte hitVX = 1;
    public static final int HIT_V_Y_0 = 15;
    public static final int HIT_G = 5;
    public static final int RUN_VX = 6;
    public static final int JUMP_VX = 6;
    public static final int JUMP_VY = 24;
    public static final int JUMP_V_X = 6;
    public int hitVY;
    public byte hitFlyVX = 20;
    public byte hitFlyVX0 = 8;
    public byte fallG = 4;
    public int vX = 4;
    public int vY = 4;
    public final byte checkOnMapOffW;
    public int jumpVY;
    public byte displayOffY = 0;
    public byte walkDir = 2;
    /**
     * 2 means facing and moving toward smaller x and 3 toward larger x, as doMove and
     * setFaceWithTarget use them.
     */
    public byte face = 2;
    public Actor emoActor;
    public int showEmoTime = 0;
    public Actor hitActor;
    public short desTX;
    public short desTY;
    public byte stopFace;
    public short triggerActionID;
    public byte triggerActionTime;
    public byte triggerActionLoop;
    /**
     * Entries 0 to 3 hold the box filled by getLogicBoxOne and entry 4 the value it returned.
     */
    public int[] colBox = new int[5];
    public int[] atkBox = new int[5];
    public int[] superBox = new int[5];
    public byte actionLoop;
    public byte status;
    public byte preStatus;
    public byte aiStatus;
    public byte preAiStatus;
    public byte monitorType;
    public short monitorW;
    public short monitorH;
    public short runAfterDesX;
    public short runAfterDesY;
    public final byte runAfterRangeTV;
    public final byte runAfterRangeTH;
    public byte target;
    /**
     * Sub-step within the current status; setStatus, setAIStatus and setStatusStep reset it
     * together with stepWait, so each new state starts at step 0.
     */
    public byte stepStatus;
    public short stepWait;
    public short needWait;
    public boolean isLimitPos;
    public byte addEnemyIndex;
    public int slopeX;
    public int slopeY;

    /**
     * Height defaults to 64 and is larger only for actorID 10 and 4; it places the emotion bubble above
     * the head and extends the bottom edge in isOutView.
     */
    public MyActor(final Animation animation, final int actorID, final boolean loadActorImgs) {
        super(animation, actorID, loadActorImgs);
        // Map.tileWidth is read here, so the map must be set up before actors are built; this is
        // the probe distance used by isWalkEdge and isInWorld.
        this.checkOnMapOffW = (byte)Map.tileWidth;
        this.runAfterRangeTV = 20;
        this.runAfterRangeTH = 10;
        this.isLimitPos = true;
        this.slopeX = -1;
        this.slopeY = -1;
        if (actorID == 10) {
            this.actorHeight = 76;
        }
        else if (actorID == 4) {
            this.actorHeight = 92;
        }
    }

    public void setStatus(final int n) {
        this.preStatus = this.status;
        this.status = (byte)n;
        this.stepStatus = 0;
        this.stepWait = 0;
    }

    public void setAIStatus(final int n) {
        this.preAiStatus = this.aiStatus;
        this.aiStatus = (byte)n;
        this.stepStatus = 0;
        this.stepWait = 0;
    }

    /**
     * Unlike setAIStatus, this keeps stepStatus and stepWait and records needWait instead.
     */
    public void setAutoAIStatus(final int newAIStatus, final int waitTime) {
        this.preAiStatus = this.aiStatus;
        this.aiStatus = (byte)newAIStatus;
        this.needWait = (short)waitTime;
    }

    public void setStatusStep(final int n) {
        this.stepStatus = (byte)n;
        this.stepWait = 0;
    }

    public void setPosition(final byte face, final int posX, final int posY) {
        this.posX = posX;
        this.posY = posY;
        this.face = face;
    }

    public void setFace(final int n) {
        this.face = (byte)n;
    }

    /**
     * Any value other than 3 turns the actor to face 3, and 3 turns it to 2.
     */
    public void setOpFace(final int face) {
        this.face = (face == 3) ? (byte)2 : (byte)3;
    }

    public byte getDirOpFace() {
        return (byte)((this.face == 3) ? 2 : 3);
    }

    /**
     * Turns toward x position n; when posX equals n the face is left unchanged.
     */
    public void setFaceWithTarget(final int n) {
        if (this.posX > n) {
            this.face = 2;
        }
        else if (this.posX < n) {
            this.face = 3;
        }
    }

    /**
     * Centers the actor in the tile: with 16-pixel tiles, tx 3 gives posX 56. Face values other
     * than 2 or 3 leave the face as it was.
     */
    public void setPositionWithTile(final int face, final int tx, final int ty) {
        this.posX = tx * Map.tileWidth + Map.tileWidth / 2;
        this.posY = ty * Map.tileHeight + Map.tileHeight / 2;
        if (face == 2 || face == 3) {
            this.face = (byte)face;
        }
    }

    /**
     * Only the tile target is stored here; autoMoveActorToDes tests arrival every frame.
     */
    public void setAutoDest(final int tx, final int ty, final int stopFace, final int newStatus) {
        this.desTX = (short)tx;
        this.desTY = (short)ty;
        this.stopFace = (byte)stopFace;
        this.setStatus(newStatus);
    }

    public void setDest(final int tx, final int ty, final int stopFace) {
        this.desTX = (short)tx;
        this.desTY = (short)ty;
        this.stopFace = (byte)stopFace;
    }

    public void setEmo(final int action, final int showEmoTime) {
        // The emotion actor is built once and reused, so later calls only change its action.
        if (this.emoActor == null) {
            this.emoActor = new Actor(this.animation, 47, true);
        }
        this.emoActor.setAction(action);
        this.showEmoTime = showEmoTime;
    }

    public void noEmo() {
        if (this.emoActor != null) {
            this.emoActor = null;
        }
        this.showEmoTime = 0;
    }

    public void setTriggerAction(final int actionID, final int face, final int time, final int loop) {
        // Status -1 marks a scripted action, which the subclass logic plays from triggerActionID,
        // triggerActionTime and triggerActionLoop.
        this.setStatus(-1);
        this.triggerActionID = (short)actionID;
        this.triggerActionTime = (byte)time;
        this.triggerActionLoop = (byte)loop;
        this.face = (byte)face;
    }

    public boolean stand(final int n) {
        this.setActionDif(0);
        this.nextFrame(true);
        // stepWait is incremented after the test, so with n 10 and stepWait starting at 0 this
        // returns true on the 12th call.
        return this.stepWait++ > n;
    }

    /**
     * Returns 0 when the other actor is inside the monitorW by monitorH box centered on this
     * actor. Returns 1 when monitorType is 1 and it is inside the doubled box raised by one tile,
     * and -1 otherwise. Actor 5 below level 5 does not return 0 inside the near box: it switches
     * aiStatus to 13 and falls through to the wider test.
     */
    public int monitor(final MyActor myActor) {
        if (GE.dotInRect(myActor.posX, myActor.posY, this.posX - this.monitorW / 2, this.posY - this.monitorH / 2, this.monitorW, this.monitorH)) {
            if (this.actorID != 5 || this.lv >= 5) {
                return 0;
            }
            this.setAIStatus(13);
        }
        if (this.monitorType == 1 && GE.dotInRect(myActor.posX, myActor.posY, this.posX - this.monitorW, this.posY - Map.tileHeight - this.monitorH, 2 * this.monitorW, 2 * this.monitorH)) {
            return 1;
        }
        return -1;
    }

    public boolean canAtk(final MyActor myActor) {
        // The box reaches two tiles to each side, two tiles above posY and one below.
        return GE.dotInRect(myActor.posX, myActor.posY, this.posX - 2 * Map.tileWidth, this.posY - Map.tileHeight - Map.tileHeight, 4 * Map.tileWidth, 3 * Map.tileHeight);
    }

    public void initOtherActor() {
        this.hitActor = new Actor(this.animation, 23, true);
        this.hitActor.isAlive = false;
        this.hitActor.setAction(1);
    }

    public void showBHitEff(final int action, final boolean b) {
        // An effect that is already playing is not restarted; with b true it keeps its previous
        // position.
        if (this.hitActor != null && !this.hitActor.isAlive) {
            if (!b) {
                this.hitActor.setPosition(this.posX, this.posY - 10);
            }
            this.hitActor.setAction(action);
            this.hitActor.setFrame(0);
            this.hitActor.isAlive = true;
        }
    }

    public void showBHitEff1(final int n) {
    }

    /**
     * Falls until walkable ground is reached. With isFast true, landing counts only after more than 4
     * frames; stepWait advances only in that case.
     */
    public boolean changeLineDown(final boolean isFast) {
        this.setActionDif(9);
        this.nextFrame(false);
        if ((isFast && this.stepWait++ > 4 && this.isOnWalkMap()) || (!isFast && this.isOnWalkMap())) {
            this.checkPostion();
            return true;
        }
        // Limits the fall speed to 24 pixels per frame. The cap is applied before the move, so the
        // value below -24 left by the decrement is corrected on the next call.
        if (this.jumpVY < -24) {
            this.jumpVY = -24;
        }
        // Vertical direction 0 subtracts jumpVY, so negative values move the actor down: starting
        // at 0 with fallG 4, it moves 0, 4, 8 and so on, up to 24 pixels per frame.
        this.doMove(this.face, (byte)0, this.face, 0, this.jumpVY);
        this.jumpVY -= this.fallG;
        return false;
    }

    public boolean setActionDif(final int n) {
        // Calls setAction only when the action changes, so calling this every frame does not
        // restart the animation; returns false when the action is unchanged.
        return n != this.actionID && this.setAction(n, false);
    }

    public void updateHP(final int n) {
        // Healing always applies, while damage and zero are ignored during invincibility. The sum
        // is clamped to 0..hpMax: hp 10, hpMax 20 and n -15 give 0.
        if (n > 0 || !this.isInvincible) {
            this.preHp = this.hp;
            this.hp = Math.max(0, Math.min(this.hpMax, this.hp + n));
        }
    }

    /**
     * dx is subtracted for walkDir 2 and dy for walkDir 0, otherwise each is added; both axes take
     * their sign from walkDir.
     */
    public void doMove(final int walkDir, final byte b, final int dx, final int dy) {
        if (b >= 0) {
            this.face = b;
        }
        if (walkDir >= 0) {
            this.walkDir = (byte)walkDir;
        }
        this.posX += ((walkDir == 2) ? (-dx) : dx);
        this.posY += ((walkDir == 0) ? (-dy) : dy);
    }

    /**
     * n sets the horizontal sign and b the vertical one, where 0 subtracts dy. A negative value
     * skips that axis, and a non-negative b2 sets the face.
     */
    public void doMove(final int n, final byte b, final byte b2, final int dx, final int dy) {
        if (b2 >= 0) {
            this.face = b2;
        }
        if (n >= 0) {
            this.posX += ((n == 2) ? (-dx) : dx);
        }
        if (b >= 0) {
            this.posY += ((b == 0) ? (-dy) : dy);
        }
    }

    public boolean autoMoveActorToDes(final boolean b) {
        // Columns are compared in whole tiles, so the face stays as it is once the actor is in the
        // destination column.
        if (this.posX / Map.tileWidth > this.desTX) {
            this.face = 2;
        }
        else if (this.posX / Map.tileWidth < this.desTX) {
            this.face = 3;
        }
        this.walk(this.face);
        return this.isArriveDes(b);
    }

    public void walk(final int n) {
        // Terrain 1 to 4 is flat and snapped by checkPostion. Terrains 5 and 6 move diagonally at
        // vX - 1 on each axis, and 7 and 8 move vX horizontally and take posY from the slope. Any
        // other pass type leaves the actor in place.
        final int terrain = this.getTerrain();
        if (terrain != 1 && terrain != 2 && terrain != 3 && terrain != 4) {
            if (terrain == 5) {
                // On terrain 5, moving toward larger x climbs (vertical 0 lowers posY) and moving
                // toward smaller x descends; terrain 6 is the reverse.
                if (n == 3) {
                    this.doMove(n, (byte)0, this.face, this.vX - 1, this.vX - 1);
                }
                else if (n == 2) {
                    this.doMove(n, (byte)1, this.face, this.vX - 1, this.vX - 1);
                }
            }
            else if (terrain == 6) {
                if (n == 3) {
                    this.doMove(n, (byte)1, this.face, this.vX - 1, this.vX - 1);
                }
                else if (n == 2) {
                    this.doMove(n, (byte)0, this.face, this.vX - 1, this.vX - 1);
                }
            }
            else if (terrain == 7 || terrain == 8) {
                this.doMove(n, (byte)(-1), this.face, this.vX, 0);
                // height on a 30 degree slope
                final int slopeOffset = Math.abs(this.posX - this.slopeX) * GE.sin(30) / GE.cos(30);
                this.posY = this.slopeY - slopeOffset;
            }
        }
        else {
            this.doMove(n, this.face, this.vX, 0);
            this.checkPostion();
        }
    }

    public boolean isArriveDes(final boolean b) {
        if (b) {
            // With b true, the row must also be within three tiles above the destination row:
            // desTY 10 accepts rows 7 to 10.
            return this.posX / Map.tileWidth == this.desTX && this.posY / Map.tileHeight <= this.desTY && this.posY / Map.tileHeight >= this.desTY - 3;
        }
        return this.posX / Map.tileWidth == this.desTX;
    }

    public int getTerrain(final int x, final int y) {
        return Map.getPassType(x, y);
    }

    public int getTerrain() {
        return Map.getPassType(this.posX, this.posY);
    }

    public int getTerrainUp() {
        return Map.getPassType(this.posX, this.posY - Map.tileHeight);
    }

    public int getTerrainDown() {
        return Map.getPassType(this.posX, this.posY + Map.tileHeight);
    }

    public int getTerrainLeft() {
        return Map.getPassType(this.posX - Map.tileWidth, this.posY);
    }

    public int getTerrainRight() {
        return Map.getPassType(this.posX + Map.tileWidth, this.posY);
    }

    public int getLogicBoxOne(final int[] array, final int n) {
        final int logicBox = this.getLogicBox(array, n);
        if (logicBox == 1) {
            // mirror the box around posX when facing right
            if (this.face == 3) {
                // This equals 2 * posX - x - width, the box mirrored about posX: with posX 100, x
                // 80 and width 10, x becomes 110.
                array[0] = array[0] + 2 * (this.posX - array[0]) - array[2];
            }
        }
        else {
            // When getLogicBox returns anything but 1, all four entries are zeroed so old
            // coordinates are not reused.
            array[3] = (array[2] = (array[1] = (array[0] = 0)));
        }
        return logicBox;
    }

    /**
     * Snaps posY to the ground of the current tile. On flat tiles it goes to the row center: with
     * 16-pixel tiles, posY 37 becomes 40.
     */
    public void checkPostion() {
        final int terrain = this.getTerrain();
        if (terrain == 5) {
            // slopeX is the left edge of the column. If the tile above is also terrain 5, posY
            // sits above the row center by the distance from that edge; otherwise it starts one
            // tile lower and rises by that distance.
            this.slopeX = this.posX / Map.tileWidth * Map.tileWidth;
            final int abs = Math.abs(this.posX - this.slopeX);
            if (this.getTerrainUp() == 5) {
                this.posY = this.posY / Map.tileHeight * Map.tileHeight + Map.tileHeight / 2 - abs;
            }
            else {
                this.posY = this.posY / Map.tileHeight * Map.tileHeight + Map.tileHeight / 2 + (Map.tileHeight - abs);
            }
        }
        else if (terrain == 6) {
            // Terrain 6 mirrors terrain 5 and measures from the right edge of the column.
            this.slopeX = (this.posX / Map.tileWidth + 1) * Map.tileWidth;
            final int abs2 = Math.abs(this.posX - this.slopeX);
            if (this.getTerrainUp() == 6) {
                this.posY = this.posY / Map.tileHeight * Map.tileHeight + Map.tileHeight / 2 - abs2;
            }
            else {
                this.posY = this.posY / Map.tileHeight * Map.tileHeight + Map.tileHeight / 2 + (Map.tileHeight - abs2);
            }
        }
        else if (terrain == 7) {
            // Terrain 7 spans two tiles, so a matching left neighbour moves slopeX back one
            // column. slopeY is the row center, or the next row down when the tile above does not
            // match; walk reuses both values.
            if (this.getTerrainLeft() == 7) {
                this.slopeX = (this.posX / Map.tileWidth - 1) * Map.tileWidth;
            }
            else {
                this.slopeX = this.posX / Map.tileWidth * Map.tileWidth;
            }
            if (this.getTerrainUp() == 7) {
                this.slopeY = this.posY / Map.tileHeight * Map.tileHeight + Map.tileHeight / 2;
            }
            else {
                this.slopeY = (this.posY / Map.tileHeight + 1) * Map.tileHeight + Map.tileHeight / 2;
            }
            final int slopeOffset = Math.abs(this.posX - this.slopeX) * GE.sin(30) / GE.cos(30);
            this.posY = this.slopeY - slopeOffset;
        }
        else if (terrain == 8) {
            // Terrain 8 measures from its right end: one column to the right when the left
            // neighbour matches, otherwise two.
            if (this.getTerrainLeft() == 8) {
                this.slopeX = (this.posX / Map.tileWidth + 1) * Map.tileWidth;
            }
            else {
                this.slopeX = (this.posX / Map.tileWidth + 2) * Map.tileWidth;
            }
            if (this.getTerrainUp() == 8) {
                this.slopeY = this.posY / Map.tileHeight * Map.tileHeight + Map.tileHeight / 2;
            }
            else {
                this.slopeY = (this.posY / Map.tileHeight + 1) * Map.tileHeight + Map.tileHeight / 2;
            }
            final int slopeOffset2 = Math.abs(this.posX - this.slopeX) * GE.sin(30) / GE.cos(30);
            this.posY = this.slopeY - slopeOffset2;
        }
        else {
            this.posY = this.posY / Map.tileHeight * Map.tileHeight + Map.tileHeight / 2;
        }
    }

    public boolean isOnWalkMap() {
        final int terrain = this.getTerrain();
        return terrain == 1 || terrain == 2 || terrain == 3 || terrain == 4 || terrain == 5 || terrain == 6 || terrain == 7 || terrain == 8;
    }

    public boolean isWalkEdge(final int n) {
        // Probes one tile width ahead in direction n, or at posX for other values; returns true
        // when that point is not walkable terrain 1 to 8.
        int posX = this.posX;
        final int posY = this.posY;
        if (n == 2) {
            posX = this.posX - this.checkOnMapOffW;
        }
        else if (n == 3) {
            posX = this.posX + this.checkOnMapOffW;
        }
        boolean b = true;
        final int terrain = this.getTerrain(posX, posY);
        if (terrain == 1 || terrain == 2 || terrain == 3 || terrain == 4 || terrain == 5 || terrain == 6 || terrain == 7 || terrain == 8) {
            b = false;
        }
        return b;
    }

    public boolean isInWorld(final int n) {
        int posX = this.posX;
        if (n == 2) {
            posX = this.posX - this.checkOnMapOffW;
        }
        else if (n == 3) {
            posX = this.posX + this.checkOnMapOffW;
        }
        boolean b = true;
        // The probe must lie strictly between 0 and worldWidth.
        if (posX >= Map.worldWidth || posX <= 0) {
            b = false;
        }
        return b;
    }

    public void reduceFrameDelay(final int n) {
        this.frameDelay -= n;
    }

    public boolean isLimitInCamera() {
        boolean b = false;
        // Keeps the actor at least one tile inside the camera limit columns; returns true when it
        // had to be moved.
        if (this.posX <= Scene.limitCameraSTX * Map.tileWidth + Map.tileWidth) {
            this.posX = Scene.limitCameraSTX * Map.tileWidth + Map.tileWidth;
            b = true;
        }
        if (this.posX >= Scene.limitCameraETX * Map.tileWidth - Map.tileWidth) {
            this.posX = Scene.limitCameraETX * Map.tileWidth - Map.tileWidth;
            b = true;
        }
        return b;
    }

    public boolean isLimitInScreen() {
        boolean b = false;
        // Keeps the actor one tile inside the visible width measured from cameraL.
        if (this.posX - Map.cameraL - Map.tileWidth <= 0) {
            this.posX = Map.cameraL + Map.tileWidth;
            b = true;
        }
        if (this.posX - Map.cameraL + Map.tileWidth >= GE.gViewWidth) {
            this.posX = Map.cameraL + GE.gViewWidth - Map.tileWidth;
            b = true;
        }
        return b;
    }

    public boolean isLimitInScreen(final int n) {
        boolean b = false;
        // Only the side the actor is heading toward is checked.
        if (n == 2 && this.posX - Map.cameraL - Map.tileWidth <= 0) {
            this.posX = Map.cameraL + Map.tileWidth;
            b = true;
        }
        if (n == 3 && this.posX - Map.cameraL + Map.tileWidth >= GE.gViewWidth) {
            this.posX = Map.cameraL + GE.gViewWidth - Map.tileWidth;
            b = true;
        }
        return b;
    }

    public boolean isOutScreen(final int n) {
        // True once the actor is more than a tile past the view edge on side n.
        return (n == 2 && this.posX < Map.cameraL - Map.tileWidth) || (n == 3 && this.posX > Map.cameraL + GE.gViewWidth + Map.tileWidth);
    }

    public boolean isOutView() {
        // A horizontal exit counts only on the side the actor faces; below the view, actorHeight
        // adds extra room before it counts as out.
        return (this.face == 2 && this.posX < Map.cameraL - Map.tileWidth) || (this.face == 3 && this.posX > Map.cameraL + GE.gViewWidth + Map.tileWidth) || this.posY < Map.cameraT || this.posY > Map.cameraT + GE.gViewHeight + this.actorHeight;
    }

    public void limitInWorld() {
        if (this.posX - Map.tileWidth < 0) {
            this.posX = Map.tileWidth;
        }
        if (this.posX + Map.tileWidth > Map.worldWidth) {
            this.posX = Map.worldWidth - Map.tileWidth;
        }
    }

    public boolean outWorld(final int n) {
        return (n == 2 && this.posX < -Map.tileWidth) || (n == 3 && this.posX > Map.worldWidth + Map.tileWidth);
    }

    public void setSpeed(final int vx, final int vy) {
        this.vX = vx;
        this.vY = vy;
    }

    public void release() {
        if (this.emoActor != null) {
            this.emoActor.releaseActorImgs();
            this.emoActor = null;
        }
        if (this.hitActor != null) {
            this.hitActor = null;
        }
        // Zeroing the values frees every number slot so display draws none.
        for (int i = 0; i < this.hurts.length; ++i) {
            this.hurts[i][0] = 0;
        }
        this.releaseActorImgs();
        this.releaseDataRes();
    }

    public void display(final Graphics graphics, final int shiftX, final int shiftY) {
        // Passes face == 3 as the flag; the hit effect below passes the opposite.
        this.display(graphics, shiftX, shiftY + this.displayOffY, this.face == 3);
        if (this.emoActor != null && this.showEmoTime > 0) {
            // The emotion actor is placed actorHeight above posY, which is why taller actors get a
            // larger height.
            this.emoActor.setPosition(this.posX, this.posY - this.actorHeight);
            this.emoActor.display(graphics, Map.cameraL, Map.cameraT, false);
        }
        if (this.hitActor != null && this.hitActor.isAlive) {
            // An effect at 0,0 has never been placed, so it is moved to the actor.
            if (this.hitActor.posX == 0 && this.hitActor.posY == 0) {
                this.hitActor.setPosition(this.posX, this.posY - 10);
            }
            // When nextFrame(false) returns true the effect is marked not alive, and it is skipped
            // from the next frame on.
            if (this.hitActor.nextFrame(false)) {
                this.hitActor.isAlive = false;
            }
            this.hitActor.display(graphics, Map.cameraL, Map.cameraT, this.getDirOpFace() == 3);
        }
        // Resets the clip to the whole view before the numbers are drawn.
        graphics.setClip(0, 0, GE.viewWidth, GE.viewHeight);
        for (int i = 0; i < this.hurts.length; ++i) {
            if (this.hurts[i][0] > 0) {
                // Each frame the number rises by (5 - age) * 4, that is 20, 16, 12, 8, 4, 0 and
                // then -4, so its offset runs 20, 36, 48, 56, 60, 60, 56.
                this.hurts[i][2] += (5 - this.hurts[i][1]) * 4;
                GE.drawNum(graphics, GE.getGImg(4), this.hurts[i][0], this.posX - shiftX, this.posY - shiftY - 40 - this.hurts[i][2], 13, 14, 0);
                // The age is tested before it is incremented, so a number is drawn for ages 0 to
                // 6, seven frames, and then its slot is freed.
                if (this.hurts[i][1]++ > 5) {
                    this.hurts[i][0] = 0;
                }
            }
        }
    }
}
