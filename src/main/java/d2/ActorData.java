/*
 * Holds one actor's frame tables and the image and sound index lists for the whole actor and for
 * each action. Instances come only from getActorData, which returns null unless both baseFrames
 * and actionFrames are present. releaseData empties every table, and Actor treats a null
 * actionFrames as having no data.
 */
package d2;

public class ActorData
{

  public short[][] baseFrames = null;
  public short[][] baseFramesLogic = null;
  public short[][] actionFrames = null;
  public short[] actorImgsUsedIndexs = null;
  public short[][] actionImgsUsedIndexs = null;
  public short[][] actionSoundsUsedIndexs = null;

  private ActorData(short[][] baseFrames, short[][] actionFrames, short[] actorImgsUsedIndexs,
      short[][] actionImgsUsedIndexs, short[][] actionSoundsUsedIndexs, short[][] baseFramesLogic)
  {
    this.baseFrames = baseFrames;
    this.actionFrames = actionFrames;
    this.actorImgsUsedIndexs = actorImgsUsedIndexs;
    this.actionImgsUsedIndexs = actionImgsUsedIndexs;
    this.actionSoundsUsedIndexs = actionSoundsUsedIndexs;

    this.baseFramesLogic = baseFramesLogic;
  }

  public static ActorData getActorData(short[][] baseFrames, short[][] actionFrames, short[] actorImgsUsedIndexs,
      short[][] actionImgsUsedIndexs, short[][] actionSoundsUsedIndexs, short[][] baseFramesLogic)
  {
    if (baseFrames == null || actionFrames == null)
      return null;

    return new ActorData(baseFrames, actionFrames, actorImgsUsedIndexs, actionImgsUsedIndexs, actionSoundsUsedIndexs,
        baseFramesLogic);
  }

  /**
   * After this call the object is empty, so Actor methods that check actionFrames for null return
   * false or 0.
   */
  public void releaseData()
  {
    baseFrames = null;
    baseFramesLogic = null;
    actionFrames = null;
    actorImgsUsedIndexs = null;
    actionImgsUsedIndexs = null;
    actionSoundsUsedIndexs = null;
  }
}
