/*
 * Loads a binary animation resource from "/res/ks" plus resName and draws or queries its actors.
 * getAnimation reads the header: flags, image and alpha-image names, optional sound names, texts,
 * five-short clips and the actor count, with per-actor byte lengths when the data sits in one
 * file. loadActorData then fills actorsData from "_all.bin", skipping unwanted actors by those
 * lengths, or from one "_N.bin" file per actor. Images load by index into allImages, which runs
 * parallel to imgNames, and are released by index too. drawKeyFrame and getLogicBox both map an
 * action frame to a base frame, combine transforms per part and centre each part on the given
 * point.
 */
package d2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Consts;
import util.Data;
import util.GE;

public class Animation implements Consts {
	/**
	 * 基础帧存储的属性个数
	 */
	private byte BASE_FRAME_STEP = 4;
	/**
	 * 动作帧存储的属性个数
	 */
	private byte ACTION_FRAME_STEP = 3;

	private Animation() {

	}

	/**
	 * 获取animation对象
	 * 
	 * @param resName
	 *            动画资源的文件名（路径为/res/ks之后的部分）
	 * @return 加载失败时返回null
	 */
	public static Animation getAnimation(String resName) {
		// The constructor is private, so this is the only way to build an instance; a failed
		// header read releases whatever was half loaded and yields null.
		if (resName == null)
			return null;
		Animation a = new Animation();
		a.resName = resName;
		if (!a.initBaseData()) {
			a.releaseRes();
			a = null;
		}
		return a;
	}

	/**
	 * 所有演员的帧数据
	 */
	public ActorData[] actorsData;

	/**
	 * 数据未分解时各演员数据的字节长度，用于跳过不需要加载的演员
	 */
	public int[] actorsDataLen;

	/**
	 * 所有剪辑
	 */
	public short[][] allClips = null;

	/**
	 * 剪辑所使用到的文字，剪辑类型减去6667即为字符串的索引
	 */
	public String[] allTexts;

	/**
	 * 所有要加载的图片名，包括空文件
	 */
	public String[] imgNames;

	/**
	 * 所有图片名对应的透明模式图片名，包括空文件
	 */
	private String[] imgAlphaNames;

	/**
	 * 所有要加载的音效名，包括空文件
	 */
	public String[] soundNames;

	/**
	 * 所有图片
	 */
	public Image[] allImages;

	/**
	 * 是否使用图片索引数据
	 */
	public boolean useImgIndexs;

	/**
	 * 是否使用音效索引数据
	 */
	public boolean useSoundIndexs;
	/**
	 * 是否使用攻击向量数据
	 */
	public boolean useAttackVector;
	/**
	 * 数据是否被分解
	 */
	private boolean dataSplitted;
	/**
	 * 存储ks资源的文件名（路径为/res/ks之后的部分）
	 */
	private String resName;

	/**
	 * Reads the header fields in a fixed order that must match the file layout; any exception,
	 * including end of stream, makes it return false, and the stream is closed in finally either
	 * way.
	 */
	private boolean initBaseData() {
		String resPath = "/res/ks" + resName;
		DataInputStream dis = null;
		boolean res = true;
		try {
			dis = GE.getDataStream(resPath);
			short len = 0;
			useImgIndexs = dis.readBoolean();
			useSoundIndexs = dis.readBoolean();
			useAttackVector = dis.readBoolean();
			dataSplitted = dis.readBoolean();
			// With attack vectors each action frame gets a fourth slot, so the stride goes from 3
			// to 4.
			ACTION_FRAME_STEP += (useAttackVector ? 1 : 0);
			// 加载所有图片名
			len = dis.readShort();
			if (len > 0) {
				imgNames = new String[len];
				imgAlphaNames = new String[len];
				// allImages has one slot per image name; slots stay null until one of the init
				// methods loads them.
				if (allImages == null)
					allImages = new Image[len];
				for (short i = 0; i < len; i++) {
					imgNames[i] = dis.readUTF();
					imgAlphaNames[i] = dis.readUTF();
				}
			}
			// 加载音效文件名
			if (useSoundIndexs) {
				// The sound-name block is only present in the stream when the sound flag was set,
				// so reading it otherwise would misalign everything after it.
				len = dis.readShort();
				if (len > 0) {
					soundNames = new String[len];
					for (short i = 0; i < len; i++) {
						soundNames[i] = dis.readUTF();
					}
				}
			}
			// 加载所有文本
			len = dis.readShort();
			if (len > 0) {
				allTexts = new String[len];
				for (short i = 0; i < len; i++)
					allTexts[i] = dis.readUTF();
			}
			// 加载所有剪辑
			this.allClips = null;
			len = dis.readShort();
			if (len > 0) {
				allClips = new short[len][];
				for (short i = 0; i < len; i++) {
					// Each clip is type, left, top, width, height; drawKeyFrame uses the type to
					// choose image, colour or text, and getLogicBox uses it to find logic regions.
					allClips[i] = new short[5];
					// type left top width height
					allClips[i][0] = dis.readShort();
					allClips[i][1] = dis.readShort();
					allClips[i][2] = dis.readShort();
					allClips[i][3] = dis.readShort();
					allClips[i][4] = dis.readShort();
				}
			}
			// 创建所有演员数据存放的容器
			len = dis.readShort();
			// Slots stay null until loadActorData fills them; a count of zero or less leaves
			// actorsData null.
			if (len > 0 && actorsData == null)
				actorsData = new ActorData[len];
			// 读取各演员数据的长度
			if (!dataSplitted) {
				// One int per actor, in actor order, read only for the combined file;
				// loadActorData skips an unwanted actor by this many bytes.
				actorsDataLen = new int[len];
				for (short i = 0; i < len; i++) {
					actorsDataLen[i] = dis.readInt();
				}
			}
		} catch (Exception e) {
			res = false;
			GE.println("loadAnimation error: " + resPath);
			GE.printException(e);
		} finally {
			try {
				if (dis != null) {
					dis.close();
					dis = null;
				}
			} catch (IOException e) {
				GE.printException(e);
			}
		}
		return res;
	}

	/**
	 * 加载<b>actorIDList</b>中指定的演员数据
	 * 
	 * @param actorIDList
	 *            演员ID列表，为null时加载全部演员
	 */
	public void loadActorData(int[] actorIDList) {
		if (actorsData == null)
			return;
		DataInputStream dis = null;
		// Strips the extension to name the data files: resName "/hero.ks" gives
		// "/res/ks/hero_all.bin" or "/res/ks/hero_3.bin"; resName must contain a dot, since this
		// line sits outside the try.
		String dir = resName.substring(0, resName.lastIndexOf('.'));
		try {
			if (!dataSplitted)
				dis = GE.getDataStream("/res/ks" + dir + "_all.bin");
			short len, len2, len3;
			// Scratch lists reused for every base frame and cleared before each one.
			Vector drawParts = new Vector();
			Vector logicParts = new Vector();
			short[][] baseFrames, baseFramesLogic, actionFrames;
			short[][] actionImgIndexs, actionSoundIndexs;
			short[] actorImgsUsedIndexs;
			boolean needCopy;
			// 遍历所有演员编号，将需要加载的演员数据加载到内存中
			for (int actorID = 0; actorID < actorsData.length; actorID++) {
				// A null list means every actor is loaded; otherwise only IDs found in the list
				// are.
				needCopy = true;
				if (actorIDList != null) {
					needCopy = false;
					for (int i = 0; i < actorIDList.length; i++) {
						if (actorIDList[i] == actorID) {
							needCopy = true;
							break;
						}
					}
				}
				// In split mode an unwanted actor's file is simply never opened; the previous
				// actor's stream is closed before the next one is opened.
				if (dataSplitted) {
					if (!needCopy) {
						continue;
					}
					if (dis != null) {
						dis.close();
					}
					dis = GE.getDataStream("/res/ks" + dir + "_" + actorID + ".bin");
				} else if (!needCopy) {
					// In combined mode the unwanted actor's bytes are skipped by its recorded
					// length so the stream stays positioned at the next actor.
					dis.skip(actorsDataLen[actorID]);
					continue;
				}
				baseFrames = null;
				baseFramesLogic = null;
				actionFrames = null;
				actorImgsUsedIndexs = null;
				actionImgIndexs = null;
				actionSoundIndexs = null;
				// 基础帧
				len = dis.readShort();// 基础帧个数
				// Format 0 stores part offsets as shorts, any other value as signed bytes.
				byte format = dis.readByte();// 存储格式 0=short 1=byte
				if (len > 0) {
					baseFrames = new short[len][];
					baseFramesLogic = new short[len][];
					for (int i = 0; i < len; i++) {
						len2 = dis.readShort();
						// A base frame with no parts leaves its entries in baseFrames and
						// baseFramesLogic null.
						if (len2 <= 0)
							continue;
						drawParts.removeAllElements();
						logicParts.removeAllElements();
						for (int j = 0; j < len2; j++) {// 读取基础帧
							short[] part = new short[BASE_FRAME_STEP];
							// 0 clip帧索引
							// 1 偏移x
							// 2 偏移y
							// 3 翻转标志
							part[0] = dis.readShort(); // 剪辑号
							if (format == 0) {
								part[1] = dis.readShort(); // 坐标x
								part[2] = dis.readShort(); // 坐标y
							} else {
								part[1] = dis.readByte(); // 坐标x
								part[2] = dis.readByte(); // 坐标y
							}
							// Masked to 0..255 so the transform value indexes TRANS_ARRAY without
							// going negative.
							part[3] = (short)(dis.readByte() & 0xFF); // 变换值
							drawParts.addElement(part);
						}
						// 将基础帧分为渲染基础帧和逻辑基础帧
						short clipType = 0;
						// Moves parts whose clip type lies in the logic range into logicParts.
						// After a removal j is decremented because the next part shifts into slot
						// j: for parts [A, L, B] with L logical, removing L at j=1 puts B at 1 and
						// the loop revisits 1. The size check stops the loop once the list is
						// shorter than len2.
						for (int j = 0; j < len2; j++) {
							if (j >= drawParts.size()) {
								break;
							}
							short[] baseFrame = (short[])drawParts.elementAt(j);
							clipType = allClips[baseFrame[0]][0];
							if (clipType >= SEPARATE_LOGIC_BEG && clipType <= SEPARATE_LOGIC_END) {
								logicParts.addElement(baseFrame);
								drawParts.removeElementAt(j);
								j--;
							}
						}
						// Flattens the remaining draw parts into one array with a stride of
						// BASE_FRAME_STEP; getLogicBox reads the logic copy below the same way.
						baseFrames[i] = new short[drawParts.size() * BASE_FRAME_STEP];
						for (int j = 0; j < drawParts.size(); j++) {
							short[] baseFrame = (short[])drawParts.elementAt(j);
							baseFrames[i][j * BASE_FRAME_STEP + 0] = baseFrame[0];
							baseFrames[i][j * BASE_FRAME_STEP + 1] = baseFrame[1];
							baseFrames[i][j * BASE_FRAME_STEP + 2] = baseFrame[2];
							baseFrames[i][j * BASE_FRAME_STEP + 3] = baseFrame[3];
						}
						baseFramesLogic[i] = new short[logicParts.size() * BASE_FRAME_STEP];
						for (int j = 0; j < logicParts.size(); j++) {
							short[] baseFrame = (short[])logicParts.elementAt(j);
							baseFramesLogic[i][j * BASE_FRAME_STEP + 0] = baseFrame[0];
							baseFramesLogic[i][j * BASE_FRAME_STEP + 1] = baseFrame[1];
							baseFramesLogic[i][j * BASE_FRAME_STEP + 2] = baseFrame[2];
							baseFramesLogic[i][j * BASE_FRAME_STEP + 3] = baseFrame[3];
						}
					}
				}
				// 动作帧
				len = dis.readShort();// 动作个数
				if (len > 0) {
					actionFrames = new short[len][];
					if (useImgIndexs)
						actionImgIndexs = new short[len][];
					if (useSoundIndexs)
						actionSoundIndexs = new short[len][];
					for (int i = 0; i < len; i++) {
						len2 = dis.readShort();
						if (len2 > 0) {
							// Each action frame holds a base-frame index, a transform flag, a
							// third unsigned byte and, with attack vectors, the vector at offset
							// 3.
							actionFrames[i] = new short[len2 * ACTION_FRAME_STEP];
							for (int j = 0; j < len2; j++) {
								// 0 基础帧索引
								// 1 变换标志
								// 3 攻击向量（使用攻击向量时）
								actionFrames[i][j * ACTION_FRAME_STEP + 0] = dis.readShort(); // 基础帧索引
								actionFrames[i][j * ACTION_FRAME_STEP + 1] = (short)(dis.readByte() & 0xff); // transFlag
								actionFrames[i][j * ACTION_FRAME_STEP + 2] = (short)(dis.readByte() & 0xff);
								if (useAttackVector) {
									actionFrames[i][j * ACTION_FRAME_STEP + 3] = (short)(dis.readByte() & 0xff);// 攻击向量
								}
							}
						}
						if (useImgIndexs) {
							len3 = dis.readShort();
							// Each action carries its own list of image indexes, read right after
							// its frames.
							actionImgIndexs[i] = new short[len3];
							for (int j = 0; j < len3; j++) {
								actionImgIndexs[i][j] = dis.readShort();
							}
						}
						if (useSoundIndexs) {
							len3 = dis.readShort();
							// Sound entries are stored as triples, so len3 entries take len3 * 3
							// shorts.
							actionSoundIndexs[i] = new short[len3 * 3];
							for (int j = 0; j < actionSoundIndexs[i].length; j++) {
								actionSoundIndexs[i][j] = dis.readShort();
							}
						}
					}
				}
				if (useImgIndexs) {
					len = dis.readShort();
					// Image indexes this actor uses; initImages(int) and releaseActorImgs walk
					// this list.
					actorImgsUsedIndexs = new short[len];
					for (int i = 0; i < len; i++) {
						actorImgsUsedIndexs[i] = dis.readShort();
					}
				}
				// An ActorData is built only when both base and action frames exist; an already
				// loaded actor is kept as is, though its bytes were still read so the stream stays
				// in step.
				if (baseFrames != null && actionFrames != null && actorsData[actorID] == null) {
					actorsData[actorID] = ActorData.getActorData(baseFrames, actionFrames, actorImgsUsedIndexs, actionImgIndexs, actionSoundIndexs,
							baseFramesLogic);
				}
			}
			drawParts.removeAllElements();
			logicParts.removeAllElements();
			baseFrames = null;
			actionFrames = null;
			// Closes the last per-actor stream; the finally block closes whichever stream is still
			// open after an exception.
			if (dataSplitted) {
				dis.close();
				dis = null;
			}
		} catch (Exception e) {
			// Errors are only printed; actors loaded before the failure stay in actorsData.
			GE.printException(e);
		} finally {
			try {
				if (dis != null) {
					dis.close();
					dis = null;
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 判断演员数据是否已经加载完毕
	 * 
	 * @param actorsIDList
	 *            演员ID编号列表
	 * @return 所有演员数据已经加载完毕为true；否则为false
	 */
	public boolean isActorsDataLoaded(int[] actorsIDList) {
		// An empty list counts as fully loaded and returns true.
		for (int i = 0; i < actorsIDList.length; i++) {
			if (actorsData[actorsIDList[i]] == null) {
				return false;
			}
		}
		return true;
	}

	/*****************************************/
	/************** 资源加载/释放相关方法 **********/

	/**
	 * 加载本Animation中使用到的所有图片
	 */
	public void initAllImages() {
		// Loads every image, replacing any already held in a slot.
		for (int i = 0; i < allImages.length; i++) {
			allImages[i] = GE.loadKsImage("/" + imgNames[i]);
		}
	}

	/**
	 * 第index个演员所用到的所有图片
	 * 
	 * @param index
	 *            要加载图片的演员编号
	 */
	public void initImages(int index) {
		if (actorsData == null || index < 0 || index >= actorsData.length) {
			return;
		}
		// The actor must already be loaded; indexes out of range or already holding an image are
		// skipped.
		short[] indexs = actorsData[index].actorImgsUsedIndexs;
		for (int i = 0; i < indexs.length; i++) {
			if (indexs[i] >= 0 && indexs[i] < allImages.length && allImages[indexs[i]] == null) {
				allImages[indexs[i]] = GE.loadKsImage("/" + imgNames[indexs[i]]);
			}
		}
	}

	/**
	 * 加载imgIndexs指定的所有图片
	 * 
	 * @param imgIndexs
	 *            要加载图片的图片索引
	 */
	public void initImages(short[] imgIndexs) {
		for (int i = 0; i < imgIndexs.length; i++) {
			// Only empty, in-range slots are filled, so calling this twice loads nothing new.
			if (imgIndexs[i] >= 0 && imgIndexs[i] < allImages.length && allImages[imgIndexs[i]] == null) {
				allImages[imgIndexs[i]] = GE.loadKsImage("/" + imgNames[imgIndexs[i]]);
			}
		}
	}

	/**
	 * 加载编号为<i>index</i>的图片
	 * 
	 * @param index
	 *            要加载图片的编号
	 */
	public void initImage(int index) {
		// Unlike initImages, this always reloads the slot even when an image is already present.
		if (allImages != null) {
			if (allImages[index] != null) {
				allImages[index] = null;
			}
			allImages[index] = GE.loadKsImage("/" + imgNames[index]);
		}
	}

	/**
	 * 释放资源
	 */
	public void releaseRes() {
		// Data is released before images; both release methods tolerate fields that are already
		// null.
		releaseData();
		releaseAllImgs();
	}

	/**
	 * 释放本Animation对象中的数据
	 */
	public void releaseData() {
		this.allClips = null;
		if (allTexts != null) {
			for (int i = 0; i < allTexts.length; i++)
				allTexts[i] = null;
			allTexts = null;
		}
		if (imgNames != null) {
			for (int i = 0; i < imgNames.length; i++)
				imgNames[i] = null;
			imgNames = null;
		}
		if (soundNames != null) {
			for (int i = 0; i < soundNames.length; i++)
				soundNames[i] = null;
			soundNames = null;
		}
		// Passing null releases every actor slot.
		releaseActorData(null);
	}

	/**
	 * 释放actorIDList中指定ID的演员数据
	 * 
	 * @param actorIDList
	 *            要释放的演员数据的ID，为null时释放全部
	 */
	public void releaseActorData(int[] actorIDList) {
		// A null list releases every actor; otherwise each listed ID is handled by the single-ID
		// overload.
		if (actorIDList == null) {
			if (actorsData != null) {
				for (int i = 0; i < actorsData.length; i++) {
					releaseActorData(i);
				}
			}
		} else {
			for (int i = 0; i < actorIDList.length; i++) {
				releaseActorData(actorIDList[i]);
			}
		}
	}

	/**
	 * 释放第<i>actorID</i>个演员的数据
	 * 
	 * @param actorID
	 *            要释放的演员ID
	 */
	public void releaseActorData(int actorID) {
		// Out-of-range IDs and actors that are not loaded are ignored, so repeated releases are
		// harmless.
		if (actorsData == null || actorID < 0 || actorID >= actorsData.length || actorsData[actorID] == null) {
			return;
		}
		actorsData[actorID].releaseData();
		actorsData[actorID] = null;
	}

	/**
	 * 释放与本Animation对象相关的所有图片
	 */
	public void releaseAllImgs() {
		if (allImages == null) {
			return;
		}
		// The array itself is kept and only its slots are nulled, so images can be loaded again by
		// index later.
		for (int i = 0; i < allImages.length; i++) {
			releaseImageInfo(i);
			allImages[i] = null;
		}
	}

	/**
	 * 释放第<i>actorID</i>个演员中用到的图片
	 * 
	 * @param actorID
	 *            要释放的演员ID
	 */
	public void releaseActorImgs(int actorID) {
		if (allImages == null || actorsData == null || actorID < 0 || actorID >= actorsData.length
				|| actorsData[actorID] == null) {
			return;
		}
		short[] indexs = actorsData[actorID].actorImgsUsedIndexs;
		for (int i = 0; i < indexs.length; i++) {
			// Out-of-range indexes in the actor's list are skipped rather than failing.
			if (indexs[i] >= 0 && indexs[i] < allImages.length) {
				releaseImageInfo(indexs[i]);
				allImages[indexs[i]] = null;
			}
		}
	}

	/**
	 * 释放与指定演员数据相关的图片
	 * 
	 * @param actorIDList
	 *            演员ID列表
	 */
	public void releaseActorImgs(int[] actorIDList) {
		if (allImages == null || actorsData == null) {
			return;
		}
		short[] indexs;
		for (int i = 0; i < actorIDList.length; i++) {
			// Actors not loaded are skipped; every ID in the list must still be a valid index into
			// actorsData.
			if (actorsData[actorIDList[i]] == null) {
				continue;
			}
			indexs = actorsData[actorIDList[i]].actorImgsUsedIndexs;
			for (int j = 0; j < indexs.length; j++) {
				if (indexs[j] >= 0 && indexs[j] < allImages.length) {
					releaseImageInfo(indexs[j]);
					allImages[indexs[j]] = null;
				}
			}
		}
	}

	/**
	 * 释放编号为id的图片资源
	 * 
	 * @param id
	 *            要释放图片资源的编号
	 */
	public void releaseImg(int id) {
		// Wraps the single ID in an array and uses the list form, so its range checks apply.
		releaseImgs(new short[]{(short)id});
	}

	/**
	 * 释放与指定图片ID列表对应的图片信息
	 * 
	 * @param imgIndexs
	 *            图片编号列表
	 */
	public void releaseImgs(short[] imgIndexs) {
		if (allImages == null || imgIndexs == null) {
			return;
		}
		for (int j = 0; j < imgIndexs.length; j++) {
			// Negative or too-large indexes are skipped silently.
			if (imgIndexs[j] >= allImages.length || imgIndexs[j] < 0) {
				continue;
			}
			releaseImageInfo(imgIndexs[j]);
			allImages[imgIndexs[j]] = null;
		}
	}

	private void releaseImageInfo(int index) {

	}

	public ActorData getActorData(int index) {
		// Out-of-range indexes return null, the same as an actor that is not loaded.
		if (actorsData == null || index < 0 || index >= actorsData.length)
			return null;
		return actorsData[index];
	}

	public int getActorCount() {
		// -1 means the header declared no actors, which keeps it apart from a real count.
		if (actorsData == null)
			return -1;
		return actorsData.length;
	}

	/**************************************/
	/***************** 逻辑动作相关 *******************/

	/**
	 * 获得第<i>actorID</i>个演员第<i>action</i>动作第<i>frame</i>帧的ID为<i>id</i>的攻击盒/碰撞盒
	 * 
	 * @param outBox
	 *            输出参数 存储返回的盒子数据
	 * @param id
	 *            区域ID
	 * @param actorID
	 *            演员ID
	 * @param action
	 *            动作ID
	 * @param frame
	 *            帧
	 * @param x
	 *            盒子原点x
	 * @param y
	 *            盒子原点y
	 * @return 获取到ID是id的区域数量。<br/>
	 *         -1 参数错误或索引越界<br/>
	 *         -2 区域数组不足
	 */
	public int getLogicBox(int[] outBox, int id, int actorID, int action, int frame, int x, int y) {
		if (actorsData == null || actorID >= actorsData.length || actorID < 0) {
			GE.println("getLogicBox：null pointer or Array index out of bounds");
			return -1;
		}
		// Passes this animation's shared clip table together with the selected actor's data.
		return getLogicBox(outBox, id, allClips, actorsData[actorID], action, frame, x, y);
	}

	/**
	 * 获得指定模型的逻辑区域（和特效结合可以显示攻击特效等）
	 * 
	 * @param out
	 *            使用逻辑区域ID填充后的输出数据，每个区域占4个元素：x,y,宽,高
	 * @param id
	 *            逻辑区ID，取值0-19
	 * @param clips
	 *            剪辑数据数组
	 * @param data
	 *            演员模型数据
	 * @param action
	 *            模型动作编号
	 * @param frame
	 *            动作帧编号
	 * @param x
	 *            区域原点横坐标
	 * @param y
	 *            区域原点纵坐标
	 * @return 获取到ID是id的区域数量：<br/>
	 *         -1 参数错误或索引越界<br/>
	 *         -2 out区域数组不足
	 */
	public int getLogicBox(int[] out, int id, short[][] clips, ActorData data, int action, int frame, int x, int y) {
		// IDs 0 to 19 are the only ones accepted.
		if (out == null || id < 0 || id > 19) {
			return -1;
		}
		if (data == null || clips == null) {
			GE.println("getLogicBox：null pointer in getLogicBox");
			return -1;
		}

		// Checks the action and frame against the action table, with the frame count being the
		// action's length divided by the stride.
		if (action >= data.actionFrames.length || frame >= (data.actionFrames[action].length / ACTION_FRAME_STEP)) {
			GE.println("getLogicBox：actionId or frameId - Array index out of bounds");
			return -1;
		}

		short baseFrame = data.actionFrames[action][frame * ACTION_FRAME_STEP + 0];
		byte transFlag = (byte)(data.actionFrames[action][frame * ACTION_FRAME_STEP + 1]);
		// Only logic parts are searched here; drawable parts live in baseFrames.
		short[] curFrame = data.baseFramesLogic[baseFrame];

		int n = 0;
		for (int i = 0; i < (curFrame.length / BASE_FRAME_STEP); i++) {
			short clipIndex = curFrame[i * BASE_FRAME_STEP + 0];
			int dx = curFrame[i * BASE_FRAME_STEP + 1];
			int dy = curFrame[i * BASE_FRAME_STEP + 2];
			byte tran = (byte)curFrame[i * BASE_FRAME_STEP + 3];
			if (clipIndex >= clips.length) {
				GE.println("clipID - Array index out of bounds");
				continue;
			}
			short clipType = clips[clipIndex][0];
			int clipW = clips[clipIndex][3];
			int clipH = clips[clipIndex][4];

			// 剪辑类型6410-6665为逻辑区域，类型减去6410即为区域ID
			if (clipType < SEPARATE_LOGIC_BEG || clipType > SEPARATE_LOGIC_END || clipType - SEPARATE_LOGIC_BEG != id) {
				continue;
			}
			int tmpX = x;
			int tmpY = y;
			int tmpW = clipW;
			int tmpH = clipH;
			// Bit 2 of the frame flag mirrors x, bit 1 mirrors y and bit 4 swaps the axes; the
			// part's own transform is then combined with the flag through TRANS_ARRAY.
			if (transFlag != 0) {
				if ((transFlag & 2) != 0) {
					dx = -dx;
				}
				if ((transFlag & 1) != 0) {
					dy = -dy;
				}
				if ((transFlag & 4) != 0) {
					int tmp = dx;
					dx = dy;
					dy = tmp;
				}
				tran = TRANS_ARRAY[tran][transFlag];
			}
			// When the combined transform swaps axes the box's width and height swap too.
			if ((tran & 4) != 0) {
				tmpW = clipH;
				tmpH = clipW;
			}

			// Turns the centre into a top-left corner: x=100, dx=10, width 20 gives 100 + 10 - 10
			// = 100.
			tmpX = tmpX + (dx - tmpW / 2);
			tmpY = tmpY + (dy - tmpH / 2);

			// Returns -2 once out cannot hold another box; boxes already written stay in out. An
			// array of 8 holds 2 boxes.
			if (out.length < n * 4 + 4)
				return -2;
			out[n * 4 + 0] = tmpX;
			out[n * 4 + 1] = tmpY;
			out[n * 4 + 2] = tmpW;
			out[n * 4 + 3] = tmpH;
			n++;
		}
		return n;
	}

	/********************************************/
	/******************* 二维动画绘制部分 ****************/

	/**
	 * 获得第<i>actorID</i>个演员第<i>action</i>动作第<i>frame</i>帧的攻击向量
	 * 
	 * @param actorID
	 *            演员ID
	 * @param action
	 *            动作ID
	 * @param frame
	 *            帧
	 * @return 攻击向量，-1为参数错误
	 */
	public byte getAttackVector(int actorID, int action, int frame) {
		// Also returns -1 when the resource has no attack vectors.
		if (!useAttackVector || actorsData == null || actorID >= actorsData.length || actorID < 0) {
			GE.println("getAttackVector：useAttackVetor==false or null pointer or Array index out of bounds");
			return -1;
		}
		return getAttackVector(actorsData[actorID], action, frame);
	}

	/**
	 * 获得actor中第<i>action</i>动作第<i>frame</i>帧的攻击向量
	 * 
	 * @param actor
	 *            模型信息
	 * @param action
	 *            动作索引
	 * @param frame
	 *            帧索引
	 * @return 攻击向量，-1为参数错误
	 */
	public byte getAttackVector(ActorData actor, int action, int frame) {
		if (!useAttackVector || actor == null) {
			return -1;
		}
		if (actor == null || allClips == null) {
			GE.println("getAttackVector：null pointer in drawKeyFrame");
			return -1;
		}

		if (action >= actor.actionFrames.length || frame >= (actor.actionFrames[action].length / ACTION_FRAME_STEP)) {
			GE.println("getAttackVector：actionId or frameId - Array index out of bounds");
			return -1;
		}
		// The vector was stored as 0..255, so the byte cast turns values above 127 negative: 200
		// comes back as -56.
		return (byte)actor.actionFrames[action][frame * ACTION_FRAME_STEP + 3];
	}

	/**
	 * 获取动作帧存储的属性个数
	 * 
	 * @return 动作帧存储的属性个数
	 */
	public int getActionFrameStep() {
		// Reports 3 or 4 depending on the attack-vector flag read from the header.
		return ACTION_FRAME_STEP;
	}

	/**
	 * 绘制指定演员的一个动作的一个动作帧
	 * 
	 * @param g
	 *            绘图对象
	 * @param actorID
	 *            演员ID
	 * @param actionID
	 *            动作ID
	 * @param frameID
	 *            帧ID
	 * @param x
	 *            绘制中心点x
	 * @param y
	 *            绘制中心点y
	 * @param flip
	 *            是否水平翻转
	 */
	public void drawKeyFrame(Graphics g, int actorID, int actionID, int frameID, int x, int y, boolean flip) {
		// No bounds or null checks are made here; the actor must be loaded and the action and
		// frame IDs valid.
		ActorData actor = actorsData[actorID];
		short baseFrame = actor.actionFrames[actionID][frameID * ACTION_FRAME_STEP + 0];
		byte transFlag = (byte)(actor.actionFrames[actionID][frameID * ACTION_FRAME_STEP + 1]);
		short[] curFrame = actor.baseFrames[baseFrame];
		Image img = null;
		// Horizontal flip is folded into the frame's transform flag before any part is placed.
		if (flip) {
			transFlag = GE.getTransFlag(transFlag, TRANS_MIRROR);
		}
		for (int i = 0; i < (curFrame.length / BASE_FRAME_STEP); i++) {
			short clipIndex = curFrame[i * BASE_FRAME_STEP + 0];
			int dx = curFrame[i * BASE_FRAME_STEP + 1];
			int dy = curFrame[i * BASE_FRAME_STEP + 2];
			byte tran = (byte)curFrame[i * BASE_FRAME_STEP + 3];
			if (clipIndex >= allClips.length) {
				GE.println("drawKeyFrame：clipID - Array index out of bounds");
				continue;
			}
			short type = allClips[clipIndex][0];
			short left = allClips[clipIndex][1];
			short top = allClips[clipIndex][2];
			int width = allClips[clipIndex][3];
			int height = allClips[clipIndex][4];
			int tmpX = x;
			int tmpY = y;
			int tmpW = width;
			int tmpH = height;
			int color = 0;
			// Resource type 0 draws an image region, 1 a filled and outlined rectangle, 2 text and
			// 3 a rectangle outline.
			short resType = GE.getResType(type);
			// 绘制简单颜色或文字
			if (resType == 1 || resType == 2 || resType == 3) {
				// For non-image clips left supplies the high 16 bits of the colour and top the low
				// 16: left 0x00FF and top 0x8000 give 0x00FF8000.
				color = ((left << 16) & 0xFFFF0000) + (top & 0x0000FFFF);
				if (resType == 2) {
					tran = 0;
					// Text clips take their string at type - SEPARATE_TEXT, ignore the part
					// transform and size themselves from the font.
					tmpW = GE.FONT.stringWidth(allTexts[type - SEPARATE_TEXT]);
					tmpH = Data.FONT_SIZEH;
				}
			}
			// 绘制图像
			else {
				// The clip type doubles as the image index; a missing image is loaded on demand
				// and kept in allImages.
				img = allImages[type];
				if (img == null) {
					GE.println("drawKeyFrame：image is null : " + type);
					img = allImages[type] = GE.loadKsImage("/" + imgNames[type]);
				}
			}
			// 进行剪辑区域变换处理
			// Width and height swap by the part's transform combined with the frame's.
			if ((TRANS_ARRAY[tran][transFlag] & 4) != 0) {
				// The swap is decided before the mirror below, so the mirror uses the already
				// swapped width.
				tmpW = height;
				tmpH = width;
			}
			if (transFlag != 0) {
				if ((transFlag & 2) != 0) {
					// Subtracting the odd remainder keeps mirrored odd-width parts aligned about
					// the centre: dx=3 with width 5 becomes -4.
					dx = -dx - tmpW % 2;// 中心点位于0,0时
				}
				if ((transFlag & 1) != 0) {
					dy = -dy;
				}
				if ((transFlag & 4) != 0) {
					int tmp = dx;
					dx = dy;
					dy = tmp;
				}
				tran = TRANS_ARRAY[tran][transFlag];
			}

			// 将中心点与剪辑数据叠加，算出剪辑左上角的点
			tmpX = tmpX + (dx - tmpW / 2);
			tmpY = tmpY + (dy - tmpH / 2);

			// The clip is reset to the whole screen before each part so earlier drawing cannot
			// trim it.
			g.setClip(0, 0, GE.screenW, GE.screenH);
			if (resType == 0) {
				// The source region is the clip's unrotated rectangle; the combined transform
				// rotates it and anchor 0 places its top-left at tmpX, tmpY.
				g.drawRegion(img, left, top, width, height, tran, tmpX, tmpY, 0);
			} else if (resType == 1) {
				GE.fillRect(g, tmpX, tmpY, tmpW, tmpH, color);
				GE.drawRect(g, tmpX, tmpY, tmpW, tmpH, color);
			} else if (resType == 3) {
				GE.drawRect(g, tmpX, tmpY, tmpW, tmpH, color);
			} else if (resType == 2) {
				GE.drawString(g, allTexts[type - SEPARATE_TEXT], tmpX, tmpY, color);
			}
		}
		// After the last part the clip is left at the full screen size given by the SCREEN
		// constants.
		g.setClip(0, 0, GE.SCREEN_WIDTH, GE.SCREEN_HEIGHT);
	}
}
