/*
 * Plays one actor's animation on top of a shared Animation. It keeps the current action, frame and
 * tick count, and asks Animation for the actor's frame data, images, drawing, logic boxes and
 * attack vectors. Each action's row in ActorData.actionFrames is a flat array of frame records,
 * each getActionFrameStep() shorts long, with the frame's delay in ticks at offset 2. Callers pick
 * an action with setAction, advance it once per tick with nextFrame and draw with display, and
 * checkSounds runs when the current frame changes. After releaseDataRes the animation reference is
 * null, so drawing and box queries do nothing.
 */
package d2;

import javax.microedition.lcdui.Graphics;

import script.Property;

import util.GE;

public class Actor
{

  public boolean isAlive = false;

  protected Property actorProperty = null;

  protected Animation animation = null;
  protected int actorID = 0;
  protected short actionID = 0;
  /**
   * Starts at -1, so getAttackVector() returns -1 until setFrame has chosen a frame.
   */
  protected short frameID = -1;
  /**
   * Ticks spent on the current frame, compared in nextFrame with the delay stored at offset 2 of
   * the frame record.
   */
  protected short frameDelay = 0;

  public short npcID = -1;

  protected ActorData actorData = null;

  /**
   * Unlike the constructor, this loads even when data is already cached, and it needs a non-null
   * animation.
   */
  public void loadActorData()
  {
    animation.loadActorData(new int[]
                       { actorID });
    actorData = animation.getActorData(actorID);
  }

  public Actor(Animation ani, int actorID, boolean loadActorImgs)
  {
    this.isAlive = true;
    this.actorID = actorID;
    if (ani != null)
    {
      this.animation = ani;
      // Reuses data the shared Animation already holds and loads it only when none is found.
      actorData = animation.getActorData(actorID);
      if (actorData == null)
      {
        ani.loadActorData(new int[]
                          { actorID });
        actorData = animation.getActorData(actorID);
        GE.println("actorData load:" + actorID);
      }
    }
    if (loadActorImgs)
      loadActorImgs();

  }

  /**
   * The action is reset before the frame; setAction already moves to frame 0, and both return
   * false without effect if the new ID has no data.
   */
  public void setActorID(int actorID, boolean resetFrame, boolean resetAction, boolean loadActorImgs)
  {
    this.actorID = actorID;
    if (animation != null)
      actorData = animation.getActorData(this.actorID);
    if (resetAction)
      setAction(0, false);
    if (resetFrame)
      setFrame(0);
    if (loadActorImgs)
      loadActorImgs();
  }

  public void loadActorImgs()
  {
    if (animation != null)
    {
      ActorData data = animation.getActorData(actorID);
      if (data != null && data.actorImgsUsedIndexs != null)
        animation.initImages(data.actorImgsUsedIndexs);
    }
  }

  public void loadActionImgs(int action)
  {
    if (animation != null)
    {
      ActorData data = animation.getActorData(actorID);
      // The bounds checks make an out-of-range or missing action a silent no-op instead of an
      // array error.
      if (data != null && data.actionFrames != null && action >= 0 && data.actionImgsUsedIndexs != null
          && action < data.actionImgsUsedIndexs.length)
      {
        short[] neededIndexes = data.actionImgsUsedIndexs[action];
        if (neededIndexes != null)
          animation.initImages(neededIndexes);
      }
    }
  }

  /**
   * Afterwards actorData and animation are null, so setAction, nextFrame and the frame queries
   * return false or 0, and display does nothing.
   */
  public void releaseDataRes()
  {
    actorData = null;
    if (animation != null)
      animation.releaseActorData(actorID);
    animation = null;
  }

  public void releaseActorImgs()
  {
    if (animation != null && actorData != null && actorData.actorImgsUsedIndexs != null)
      animation.releaseImgs(actorData.actorImgsUsedIndexs);
  }

  public void releaseActionImgs()
  {

    if (animation != null && actorData != null && actorData.actionImgsUsedIndexs != null && actionID >= 0
        && actionID < actorData.actionImgsUsedIndexs.length
        && actorData.actionImgsUsedIndexs[actionID] != null)
    {
      animation.releaseImgs(actorData.actionImgsUsedIndexs[actionID]);
    }
  }

  public boolean setAction(int action)
  {
    return setAction(action, false);
  }

  /**
   * Returns false without restarting when the action is already current, so calling it every tick
   * does not pin the action at frame 0.
   */
  public boolean setActionDif(int action)
  {
    if (action == actionID)
      return false;
    return setAction(action, false);
  }

  public boolean setAction(int action, boolean loadActorImgs)
  {
    if (actorData == null || actorData.actionFrames == null)
      return false;
    if (action < 0 || action >= actorData.actionFrames.length)
      return false;
    this.actionID = (short) (action);
    setFrame(0);
    if (loadActorImgs)
    {
      releaseActorImgs();
      loadActionImgs(actionID);
    }
    return true;
  }

  public boolean setFrame(int frame)
  {
    if (actorData == null || actorData.actionFrames == null || actionID < 0 || actionID >= actorData.actionFrames.length)
      return false;
    // The frame count is the row length divided by the step; for example a row of 12 shorts with a
    // step of 4 gives frames 0 to 2.
    if (frame >= actorData.actionFrames[actionID].length / animation.getActionFrameStep() || frame < 0)
      return false;

    short oldFrameID = frameID;
    frameID = (short) frame;
    // Any explicit frame change starts that frame's delay count from zero.
    frameDelay = 0;
    if (oldFrameID != frameID)
    {
      //check sounds frames
      checkSounds();
    }
    return true;
  }

  public boolean setDifFrame(int frame)
  {
    if (frame == frameID)
      return false;
    return setFrame(frame);
  }

  protected int[] frameStay = null;

  /**
   * Returns true on the tick the action runs past its last frame. When cycled is true it wraps to
   * frame 0; otherwise it stays on the last frame.
   */
  public boolean nextFrame(boolean cycled)
  {
    if (actorData == null || actorData.actionFrames == null)
      return false;
    boolean result = false;
    short oldFrameID = frameID;
    frameDelay++;
    // For example, a delay of 3 moves to the next frame on the third call after the count was
    // reset.
    if (frameDelay >= actorData.actionFrames[actionID][frameID * animation.getActionFrameStep() + 2])
    {
      frameDelay = 0;
      frameID++;
      if (frameID >= actorData.actionFrames[actionID].length / animation.getActionFrameStep())
      {
        //finished
        if (cycled) //restart
        {
          frameID = 0;
        }
        else
        {
          frameID--;
          // Setting the count to one below the delay makes the next call overflow again, so a held
          // non-cycled action keeps returning true each tick without a repeat sound check.
          frameDelay = (short) (actorData.actionFrames[actionID][frameID * animation.getActionFrameStep() + 2] - 1);
        }
        result = true;
      }
    }
    // The frameDelay test limits the sound check to the tick on which a new frame is entered.
    if (oldFrameID != frameID && frameDelay == 0)
    {
      //check sounds frames
      checkSounds();
    }

    return result;
  }

  public boolean isInLastFrame(int lastFrameOffs)
  {
    if (actorData == null || actorData.actionFrames == null)
      return false;
    // With 5 frames and lastFrameOffs 1 the threshold is 4, so only the last frame matches.
    return frameID >= actorData.actionFrames[actionID].length / animation.getActionFrameStep() - lastFrameOffs;
  }

  public boolean isInFirstFrame(int frameDepth)
  {
    if (actorData == null || actorData.actionFrames == null)
      return false;
    return frameID < frameDepth;
  }

  public void setLastFrame(int frameOffs)
  {
    setFrame(actorData.actionFrames[actionID].length / animation.getActionFrameStep() - frameOffs);
  }

  // hook for subclasses, called when the shown frame changes
  public void checkSounds()
  {
  }

  public boolean atActionEnd()
  {
    return atActionEnd(-1);
  }

  public boolean atActionEnd(int minFrameOffs)
  {
    // With 5 frames and minFrameOffs 0 this is true from frame 4; with 1 it is true from frame 3.
    if (frameID >= actorData.actionFrames[actionID].length / animation.getActionFrameStep() - 1 - minFrameOffs)
      return true;
    return false;
  }

  public Animation getAnimation()
  {
    return animation;
  }

  public int getActorID()
  {
    return actorID;
  }

  public int getActionID()
  {
    return actionID;
  }

  public int getActionsCount()
  {
    if (actorData == null || actorData.actionFrames == null)
      return 0;
    return actorData.actionFrames.length;
  }

  public int getFrameID()
  {
    return frameID;
  }

  public int getFramesCount()
  {
    if (actorData == null || actionID < 0 || actionID >= getActionsCount())
      return 0;
    return actorData.actionFrames[actionID].length / animation.getActionFrameStep();
  }

  public int posX = 0;
  public int posY = 0;
  public boolean posShifted = true;

  public void setPosition(int iX, int iY)
  {
    posX = iX;
    posY = iY;
  }

  public void display(Graphics g)
  {
    display(g, 0, 0, false);
  }

  public void display(Graphics g, int shiftX, int shiftY)
  {
    if (animation != null)
      animation.drawKeyFrame(g, actorID, actionID, frameID, posX - shiftX, posY - shiftY, false);
  }

  public void display(Graphics g, int shiftX, int shiftY, boolean isInverted)
  {
    if (animation != null)
      animation.drawKeyFrame(g, actorID, actionID, frameID, posX - shiftX, posY - shiftY, isInverted);
  }

  /**
   * The shift is subtracted from the actor position before the box is computed, and -1 is returned
   * when no animation is attached.
   */
  public int getLogicBox(int[] boxData, int boxType, int shiftX, int shiftY)
  {
    if (animation != null)
      return animation.getLogicBox(boxData, boxType, actorID, actionID, frameID, posX - shiftX, posY - shiftY);
    return -1;
  }

  public int getLogicBox(int[] boxData, int boxType)
  {
    if (animation != null)
    {
      return animation.getLogicBox(boxData, boxType, actorID, actionID, frameID, posX, posY);
    }
    return -1;
  }

  public int getLogicBoxByID(int[] boxData, int boxType, int shiftX, int shiftY, int actionID, int frameID)
  {
    if (animation != null)
      return animation.getLogicBox(boxData, boxType, actorID, actionID, frameID, posX - shiftX, posY - shiftY);
    return -1;
  }

  public int getLogicBoxByID(int[] boxData, int boxType, int actionID, int frameID)
  {
    if (animation != null)
    {
      return animation.getLogicBox(boxData, boxType, actorID, actionID, frameID, posX, posY);
    }
    return -1;
  }

  public byte getAttackVector(int actionID, int frameID)
  {
    if (animation != null)
      return animation.getAttackVector(actorID, actionID, frameID);
    return -1;
  }

  public byte getAttackVector()
  {
    // Guards against the initial frameID of -1 before delegating with the current action and
    // frame.
    if (actionID < 0 || frameID < 0)
      return -1;
    return getAttackVector(actionID, frameID);
  }

}
