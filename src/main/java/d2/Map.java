/*
 * Loads a tile map level from binary resources (an image-name dictionary, a per-map file and a
 * per-style clip table) into static arrays, then draws it relative to a camera. moveScreen makes
 * the camera follow a target, and adjustCamera keeps it inside the map. display either draws the
 * visible tiles straight to the screen, or goes through a wrap-around offscreen buffer that
 * repaints only the tile columns and rows that scrolled into view. A second far layer can be
 * loaded into that buffer and drawn behind the main tiles, scrolling at an integer fraction of the
 * camera's speed. The order of calls matters: initData first, then setView before setCameraPos and
 * createBuffer, because both read the view size. drawMap and drawBuffer return without drawing
 * until createBuffer has made the buffer image and both tile layers of the main level are loaded.
 */
package d2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Consts;
import util.GE;

/**
 * All state and methods are static, so only one level is held at a time; the flag and separator
 * constants used unqualified here come through the Consts interface.
 */
public class Map implements Consts {

	/**
	 * World pixel position of the view's top-left corner; adjustCamera keeps it within 0 to the
	 * world size minus the view size.
	 */
	public static int cameraL, cameraT;
	/**
	 * Camera position as of the last setCameraPos or moveScreen call; moveScreen compares against
	 * it to report movement, and display re-clamps only when the camera differs from it.
	 */
	public static int preCameraL, preCameraT;
	private static int mapBufferW, mapBufferH;// 地图缓存后的背景宽高
	/**
	 * Wrap-around buffer: tile (col, row) is drawn at (col*tileWidth % mapBufferW, row*tileHeight
	 * % mapBufferH), so scrolling only repaints cells that newly came into view.
	 */
	private static Image imgMapBuffer;
	private static Graphics gMapBuffer;

	/**
	 * viewWidth and viewHeight drive the camera clamp and the buffer size; viewY is the screen row
	 * where drawBuffer places its copies.
	 */
	public static int viewX, viewY, viewWidth, viewHeight;

	//地图Tile的行列数量
	public static short tileX, tileY;
	//单个Tile的宽和高;
	public static short tileHeight = 16, tileWidth = 16;

	//地图的宽高
	public static int worldWidth, worldHeight;
	//Tile地图数据标志
	private static byte levelFlag;
	//缓存地图的颜色
	private static int mapColor;
	// 缓存地图风格Id
	private static short mapStyle;

	//Tile地图障碍数据
	private static byte mapDataPhyFlag[][];
	//Tile背景数据
	private static byte mapDataBgTile[][];
	//Tile顶层数据
	private static byte mapDataSurTile[][];
	//图片
	private static Image mapImgs[];
	//裁剪区域
	private static short mapClips[][];
	//图片文件名
	private static String mapImgName[];

	/**
	 * Selects the buffered path in display when no far layer is open.
	 */
	private static boolean isDrawBuffer;
	private static boolean isOpenDoubleMap;
	/**
	 * Divisors applied to the main camera to place the far layer; initBuffer never lets them go
	 * below 2.
	 */
	private static int doubleMapScaleW;
	private static int doubleMapScaleH;
	//摄像机所对应的双层缓冲buffer中的位置
	private static int doubleCameraMapL, doubleCameraMapT;

	// w/h
	private static int bufferWorldW, bufferWorldH;
	/**
	 * The layer that drawMapBuffer paints: loadLevel points these at the main level's own arrays,
	 * and loadDoubleMapLevel replaces them with a far map's data.
	 */
	private static byte bufferMapBgTileData[][], bufferMapSurTileData[][];
	private static byte bufferLevelFlag;// 地图标记
	private static short bufferTileX, bufferTileY;// x*y index表示
	private static short mapBuffClips[][];// tile裁剪信息缓存


	/**
	 * Reads the dictionary as a short count followed by that many UTF names, and allocates one
	 * empty image slot per name; images load later on demand. If reading fails, the exception is
	 * printed and loadLevel still runs.
	 */
	public static void initData(int mapIndex, Vector vBg, Vector vMedium, Vector vTop) {
		DataInputStream dis = null;
		String fileName;
		short dicImgLength = 0;
		fileName = "/res/ks/mapImgsDic.bin";
		try {
			dis = GE.getDataStream(fileName);
			dicImgLength = dis.readShort();
			mapImgs = new Image[dicImgLength];
			mapImgName = new String[dicImgLength];
			for (int i = 0; i < dicImgLength; i++) {
				mapImgName[i] = dis.readUTF();
			}
		} catch (Exception e) {
			GE.printException(e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
				dis = null;
			}
		}
		loadLevel(mapIndex, vBg, vMedium, vTop);
	}

	// 读取地图
	public static void loadLevel(int mapIndex, Vector vBg, Vector vMedium, Vector vTop) {
		// Returns before reading anything when any vector is null, so the previous level's state
		// stays in place.
		if (vBg == null || vMedium == null || vTop == null) {
			return;
		}
		// Cleared first so each vector holds only this level's object records.
		vBg.removeAllElements();
		vMedium.removeAllElements();
		vTop.removeAllElements();
		short mapDataLength = 0;
		DataInputStream dis = null;
		String fileName;
		int i, j, idx, x, y;
		short spclItemId = 0, spclItemType = 0, spclItemW = 0, spclItemH = 0, item_tx = 0, item_ty = 0;
		byte spclItemRota = 0;
		// For example, mapIndex 3 reads "/res/ks/map_3.bin".
		fileName = new StringBuffer().append("/res/ks/map_").append(mapIndex).append(".bin").toString();
		try {
			dis = GE.getDataStream(fileName);
			// Header layout: int colour, short style, short tile width, short tile height, short
			// column count, short row count, byte layer flags.
			mapColor = dis.readInt();
			mapStyle = dis.readShort();
			tileWidth = dis.readShort();
			tileHeight = dis.readShort();
			tileX = dis.readShort();
			tileY = dis.readShort();
			// For example, 40 columns of 16-pixel tiles give a world width of 640.
			worldWidth = tileX * tileWidth;
			worldHeight = tileY * tileHeight;
			// The buffer fields mirror the main level so that, without a far layer, the buffered
			// path draws this same map.
			bufferTileX = tileX;
			bufferTileY = tileY;
			levelFlag = dis.readByte();
			bufferLevelFlag = levelFlag; // 地图标记缓存

			// Each section is present only when its flag bit is set, and the sections are read in
			// this fixed order. Tile layers are stored column by column (outer loop over columns)
			// and indexed [column][row].
			if ((levelFlag & LEVEL_FLAG_PHY) != 0) {
				mapDataPhyFlag = new byte[tileX][tileY];
				for (i = 0; i < tileX; ++i) {
					for (j = 0; j < tileY; ++j) {
						mapDataPhyFlag[i][j] = dis.readByte();
					}
				}
			}
			if ((levelFlag & LEVEL_TILE_BG) != 0) {
				mapDataBgTile = new byte[tileX][tileY];
				for (i = 0; i < tileX; ++i) {
					for (j = 0; j < tileY; ++j) {
						mapDataBgTile[i][j] = dis.readByte();
					}
				}
				// The same array object is shared, not a copy.
				bufferMapBgTileData = mapDataBgTile; // tile数据缓存
			}
			if ((levelFlag & LEVEL_TILE_SUR) != 0) {
				mapDataSurTile = new byte[tileX][tileY];
				for (i = 0; i < tileX; ++i) {
					for (j = 0; j < tileY; ++j) {
						mapDataSurTile[i][j] = dis.readByte();
					}
				}
				bufferMapSurTileData = mapDataSurTile; // tile数据缓存
			}
			// Every object section has records of byte column, byte row, then short id, type,
			// width and height, and a byte rotation. Each record becomes short[7] {id, centreX,
			// centreY, type, w, h, rotation}; the three sections go to vBg, vMedium and vTop.
			if ((levelFlag & LEVEL_TILE_OBJ) != 0) {
				mapDataLength = dis.readShort();
				for (idx = 0; idx < mapDataLength; idx++) {
					// Masked to read columns and rows as 0..255 rather than signed.
					x = dis.readByte() & 0xff;
					y = dis.readByte() & 0xff;
					spclItemId = dis.readShort();
					spclItemType = dis.readShort();
					spclItemW = dis.readShort();
					spclItemH = dis.readShort();
					spclItemRota = dis.readByte();
					// The centre of the tile: column 5 with 16-pixel tiles gives 5*16+8 = 88. The
					// cast to short wraps values above 32767.
					item_tx = (short) (tileWidth * x + tileWidth / 2);
					item_ty = (short) (tileHeight * y + tileHeight / 2);
					vBg.addElement(new short[] { spclItemId, item_tx, item_ty, spclItemType, spclItemW, spclItemH, spclItemRota });
				}
			}
			if ((levelFlag & LEVEL_OBJ_MASK) != 0) {
				mapDataLength = dis.readShort();
				for (idx = 0; idx < mapDataLength; idx++) {
					x = dis.readByte() & 0xff;
					y = dis.readByte() & 0xff;
					spclItemId = dis.readShort();
					spclItemType = dis.readShort();
					spclItemW = dis.readShort();
					spclItemH = dis.readShort();
					spclItemRota = dis.readByte();
					item_tx = (short) (tileWidth * x + tileWidth / 2);
					item_ty = (short) (tileHeight * y + tileHeight / 2);
					vMedium.addElement(new short[] { spclItemId, item_tx, item_ty, spclItemType, spclItemW, spclItemH, spclItemRota });
				}
			}
			if ((levelFlag & LEVEL_OBJ_TRIGGER) != 0) {
				mapDataLength = dis.readShort();
				for (idx = 0; idx < mapDataLength; idx++) {
					x = dis.readByte() & 0xff;
					y = dis.readByte() & 0xff;
					spclItemId = dis.readShort();
					spclItemType = dis.readShort();
					spclItemW = dis.readShort();
					spclItemH = dis.readShort();
					spclItemRota = dis.readByte();
					item_tx = (short) (tileWidth * x + tileWidth / 2);
					item_ty = (short) (tileHeight * y + tileHeight / 2);
					vTop.addElement(new short[] { spclItemId, item_tx, item_ty, spclItemType, spclItemW, spclItemH, spclItemRota });
				}
			}

		} catch (Exception e) {
			GE.printException(e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
				dis = null;
			}
		}

		// For example, style 2 reads "/res/ks/mapStyle_2.bin".
		fileName = new StringBuffer().append("/res/ks/mapStyle_").append(mapStyle).append(".bin").toString();
		try {
			dis = GE.getDataStream(fileName);
			// 裁剪区域
			mapDataLength = dis.readShort();
			// Each clip row holds: [0] resource id, [1..4] x, y, width, height, and [5] an
			// unsigned transform byte. A tile value n > 0 selects clip n-1; 0 means an empty cell.
			mapClips = new short[mapDataLength][6];
			for (i = 0; i < mapDataLength; i++) {
				mapClips[i][0] = dis.readShort();
				mapClips[i][1] = dis.readShort();
				mapClips[i][2] = dis.readShort();
				mapClips[i][3] = dis.readShort();
				mapClips[i][4] = dis.readShort();
				mapClips[i][5] = (short) (dis.readByte() & 0xff);
			}
			mapBuffClips = mapClips; // 裁剪区域缓存
		} catch (Exception e) {
			GE.printException(e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
				dis = null;
			}
		}
	}

	/**
	 * Loads a second map as the far layer into the buffer fields only, leaving the main layer's
	 * tiles and clips untouched. The far file's tile size is read but discarded, so its tiles are
	 * laid out with the main level's tile size. mapStyle is overwritten with the far map's style.
	 */
	private static void loadDoubleMapLevel(int mapIndex) {
		DataInputStream dis = null;
		String fileName;
		int i, j;
		fileName = new StringBuffer().append("/res/ks/map_").append(mapIndex).append(".bin").toString();
		try {
			dis = GE.getDataStream(fileName);
			dis.readInt(); // 地图颜色
			mapStyle = dis.readShort();
			dis.readShort();//tilewidth
			dis.readShort();//tileHeight
			bufferTileX = dis.readShort();
			bufferTileY = dis.readShort();
			// World size of the far layer, used for its camera clamp and for the scale ratio.
			bufferWorldW = bufferTileX * tileWidth;
			bufferWorldH = bufferTileY * tileHeight;
			bufferLevelFlag = dis.readByte();
			// The pass flags are not kept for the far layer, only skipped.
			if ((bufferLevelFlag & LEVEL_FLAG_PHY) != 0) {
				dis.skip(bufferTileX * bufferTileY);
			}
			// 背景
			if ((bufferLevelFlag & LEVEL_TILE_BG) != 0) {
				bufferMapBgTileData = new byte[bufferTileX][bufferTileY];
				for (i = 0; i < bufferTileX; ++i) {
					for (j = 0; j < bufferTileY; ++j) {
						bufferMapBgTileData[i][j] = dis.readByte();
					}
				}
			}
			// 顶层
			if ((bufferLevelFlag & LEVEL_TILE_SUR) != 0) {
				bufferMapSurTileData = new byte[bufferTileX][bufferTileY];
				for (i = 0; i < bufferTileX; ++i) {
					for (j = 0; j < bufferTileY; ++j) {
						bufferMapSurTileData[i][j] = dis.readByte();
					}
				}
			}

		} catch (Exception e) {
			GE.printException(e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
				dis = null;
			}
		}

		// The far style's clips go only into mapBuffClips; mapClips stays with the main level.
		fileName = new StringBuffer().append("/res/ks/mapStyle_").append(mapStyle).append(".bin").toString();
		try {
			dis = GE.getDataStream(fileName);
			// 裁剪区域
			short mapDataLength = dis.readShort();
			if (mapBuffClips != null) {
				mapBuffClips = null;
			}
			mapBuffClips = new short[mapDataLength][6];
			for (i = 0; i < mapDataLength; i++) {
				mapBuffClips[i][0] = dis.readShort();
				mapBuffClips[i][1] = dis.readShort();
				mapBuffClips[i][2] = dis.readShort();
				mapBuffClips[i][3] = dis.readShort();
				mapBuffClips[i][4] = dis.readShort();
				mapBuffClips[i][5] = (short) (dis.readByte() & 0xff);
			}
		} catch (Exception e) {
			GE.printException(e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
				dis = null;
			}
		}
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：初始化地图视界
	 ***************************************************************************/
	public static void setView(int left, int top, int width, int height) {
		// Must run before setCameraPos and createBuffer, which read viewWidth and viewHeight.
		viewX = left;
		viewY = top;
		viewWidth = width;
		viewHeight = height;
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：初始化地图摄像机的位置
	 ***************************************************************************/
	public static void setCameraPos(int x, int y) {
		// Centres the view on (x, y): with a 240-pixel-wide view, x = 200 gives cameraL 80 before
		// clamping. Syncing the previous position afterwards means the next moveScreen reports
		// false unless the camera actually moves.
		cameraL = x - viewWidth / 2;
		cameraT = y - viewHeight / 2;
		adjustCamera();
		preCameraL = cameraL;
		preCameraT = cameraT;
	}

	/**
	 * Lazy load: an index into the dictionary, read from "/res/imgs/" plus the stored name, and
	 * loaded only once until the slot is released.
	 */
	public static void loadImg(int spId) {
		if (mapImgs[spId] != null) {
			return;
		}
		mapImgs[spId] = GE.loadImage(new StringBuffer().append("/res/imgs/").append(mapImgName[spId]).toString());
	}

	public static void loadAllImg() {
		for (int i = 0; i < mapImgs.length; i++) {
			loadImg(i);
		}
	}

	/**
	 * Clearing a slot only drops the reference; drawMap and drawMapBuffer reload it through
	 * loadImg the next time a tile needs it.
	 */
	public static void releaseImg(int[] spIds) {
		for (int i = 0; i < spIds.length; i++) {
			releaseImgInfo(spIds[i]);
			mapImgs[spIds[i]] = null;
		}
	}

	public static void releaseAllImg() {
		for (int i = 0; i < mapImgs.length; i++) {
			releaseImgInfo(i);
			mapImgs[i] = null;
		}
	}

	/**
	 * Keeps the images whose indexes are listed and clears every other slot; breaking out of the
	 * labelled block skips the clearing for a kept index.
	 */
	public static void releaseAllImg(int[] indexs) {
		for (int i = 0; i < mapImgs.length; i++) {
			loop: {
				for (int j = 0; j < indexs.length; j++) {
					if (i == indexs[j]) {
						break loop;
					}
				}
				releaseImgInfo(i);
				mapImgs[i] = null;
			}
		}
	}

	public static void releaseImg(int spId) {
		releaseImgInfo(spId);
		mapImgs[spId] = null;
	}

	private static void releaseImgInfo(int spId) {
	}

	/**
	 * Also drops the dictionary arrays, so initData must run again before any image can be loaded.
	 */
	public static void releaseAllRes() {
		releaseLevelRes();
		mapImgs = null;
		mapImgName = null;
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：释放地图资源
	 ***************************************************************************/
	public static void releaseLevelRes() {
		mapDataPhyFlag = null;
		mapDataBgTile = null;
		mapDataSurTile = null;
		isDrawBuffer = false;
		if (mapImgs != null) {
			for (int i = 0; i < mapImgs.length; i++) {
				mapImgs[i] = null;
			}
		}
		mapClips = null;
		m_updateBg = true;
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：创建缓存
	 ***************************************************************************/
	public static void createBuffer() {
		m_updateBg = true;
		isDrawBuffer = true;
		initBuffer();
	}

	// 更新缓存
	public static void updateBuffer() {
		m_updateBg = true;
	}

	public static void setDrawBuffer(boolean isBuffer) {
		isDrawBuffer = isBuffer;
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：开启双层地图
	 ***************************************************************************/
	public static void createDoubleMap(int mapIndex) {
		isOpenDoubleMap = true;
		loadDoubleMapLevel(mapIndex);
		createBuffer();
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：关闭双层地图
	 ***************************************************************************/
	public static void closeDoubleMap() {
		isOpenDoubleMap = false;
	}

	public static void setMapColor(int mapC) {
		mapColor = mapC;
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：初始化地图缓存
	 ***************************************************************************/
	private static void initBuffer() {
		// 设置map宽的缓存
		if (viewWidth > tileWidth * bufferTileX) {
			mapBufferW = tileWidth * bufferTileX;
		} else {
			mapBufferW = (viewWidth / tileWidth + (viewWidth % tileWidth == 0 ? 1 : 2)) * tileWidth;
		}
		// 设置map高的缓存
		if (viewHeight > tileHeight * bufferTileY) {
			mapBufferH = tileHeight * bufferTileY;
		} else {
			mapBufferH = (viewHeight / tileHeight + (viewHeight % tileHeight == 0 ? 1 : 2)) * tileHeight;
		}
		// The image is reallocated only when its size changes; otherwise the existing one is
		// reused.
		if (imgMapBuffer == null || mapBufferW != imgMapBuffer.getWidth() || mapBufferH != imgMapBuffer.getHeight()) {
			imgMapBuffer = Image.createImage(mapBufferW, mapBufferH);
			gMapBuffer = imgMapBuffer.getGraphics();
		}
		// Integer ratio of the two scroll ranges: main world 1280, far world 560 and view 240 give
		// 1040/320 = 3. When the far world equals the view size, the divisor is zero and the
		// division throws ArithmeticException.
		if (isOpenDoubleMap) {
			doubleMapScaleW = (worldWidth - viewWidth) / (bufferWorldW - viewWidth);
			doubleMapScaleH = (worldHeight - viewHeight) / (bufferWorldH - viewHeight);
			doubleMapScaleW = doubleMapScaleW >= 2 ? doubleMapScaleW : 2;
			doubleMapScaleH = doubleMapScaleH >= 2 ? doubleMapScaleH : 2;
		}
	}

	/**
	 * Fixed pixels per call used by the centred horizontal follow (status -1).
	 */
	public static int screenTrackV = 8;

	/**
	 * Easing divisor: each call closes 1/6 of the remaining gap.
	 */
	public static int screenTrackStep = 6;

	/**
	 * Width of the follow dead zone, taken from tileWidth at class initialisation (the default
	 * 16); loading a level does not update it.
	 */
	public static int heroStaySize = Map.tileWidth;

	public static int screenTrackStepMax = 16;

	/**
	 * Fixed at class initialisation as 4 * 16 = 64 pixels, the target's distance from the view
	 * edge for statuses 2 and 3.
	 */
	public static final short soffx = (short) (4 * Map.tileWidth);

	/**
	 * The inclusive tile column and row range that the buffer holds as of the last drawBuffer
	 * call.
	 */
	private static int m_prevX0, m_prevX1, m_prevY0, m_prevY1;

	/**
	 * When true, the next drawBuffer clears and repaints the whole visible range.
	 */
	private static boolean m_updateBg;

	/**
	 * Horizontal follow depends on status. -1 centres the target, stepping screenTrackV pixels
	 * while it is outside the dead zone. 3 keeps the target soffx from the left edge and 2 keeps
	 * it soffx from the right, both eased; any other status leaves cameraL alone. Vertical follow
	 * always holds the target half a view plus one tile below the top. Returns true only if the
	 * clamped camera actually moved.
	 */
	public static boolean moveScreen(int status, int x, int y) {
		final int halfWidth = GE.gViewWidth / 2, halfHeight = GE.gViewHeight / 2 + tileHeight;

		// moveScreenH
		{
			if (status == -1) {
				// For example, with halfWidth 120, x 300 and dead zone 16: cameraL 200 gives 320 >
				// 308, so the camera steps to 192. Once within 8 pixels of the target, it snaps to
				// 180.
				if (cameraL + halfWidth > x + heroStaySize / 2) {
					cameraL -= screenTrackV;
				} else if (cameraL + halfWidth < x - heroStaySize / 2) {
					cameraL += screenTrackV;
				} else {
					cameraL = x - halfWidth;
				}
			} else {
				if (status == 3) {
					if (cameraL + soffx > x + heroStaySize / 2) {
						// For example, cameraL 0 and x 200: 64 < 192, so cameraL grows by
						// (192-64)/6 = 21.
						cameraL -= (cameraL + soffx - (x + heroStaySize / 2)) / screenTrackStep;
					} else if (cameraL + soffx < x - heroStaySize / 2) {
						cameraL += (x - heroStaySize / 2 - (cameraL + soffx)) / screenTrackStep;
					} else {
						cameraL = (x - soffx);
					}
				}
				if (status == 2) {
					if (cameraL + GE.gViewWidth - soffx > x + heroStaySize / 2) {
						cameraL -= (cameraL + GE.gViewWidth - soffx - (x + heroStaySize / 2)) / screenTrackStep;
					} else if (cameraL + GE.gViewWidth - soffx < x - heroStaySize / 2) {
						cameraL += (x - heroStaySize / 2 - (cameraL + GE.gViewWidth - soffx)) / screenTrackStep;
					} else {
						cameraL = (x - (GE.gViewWidth - soffx));
					}
				}
			}
		}

		// screen
		if (y - cameraT > halfHeight) {
			if (y - cameraT - halfHeight > heroStaySize) {
				cameraT = (y - halfHeight - heroStaySize);
			} else {
				cameraT += ((y - cameraT) - halfHeight) / screenTrackStep;
			}
		} else if (y - cameraT < halfHeight) {
			if (y - cameraT - halfHeight < -heroStaySize) {
				cameraT = (y - halfHeight + heroStaySize);
			} else {
				cameraT += ((y - cameraT) - halfHeight) / screenTrackStep;
			}
		}

		// Clamping before the comparison means pushing against a map edge reports no movement.
		adjustCamera();

		if (preCameraL == cameraL && preCameraT == cameraT) {
			return false;
		}
		preCameraL = cameraL;
		preCameraT = cameraT;
		return true;
	}

	//调整摄像机的位置
	public static void adjustCamera() {
		if (cameraL < 0) {
			cameraL = 0;
		}
		if (cameraL > worldWidth - viewWidth) {
			cameraL = worldWidth - viewWidth;
		}
		if (cameraT < 0) {
			cameraT = 0;
		}
		if (cameraT > worldHeight - viewHeight) {
			cameraT = worldHeight - viewHeight;
		}
		// The far camera is the main camera divided by the scale, then clamped to the far map's
		// own range.
		if (isOpenDoubleMap) {
			doubleCameraMapL = cameraL / doubleMapScaleW;
			doubleCameraMapT = cameraT / doubleMapScaleH;
			if (doubleCameraMapL < 0) {
				doubleCameraMapL = 0;
			}
			if (doubleCameraMapL > bufferWorldW - viewWidth) {
				doubleCameraMapL = bufferWorldW - viewWidth;
			}
			if (doubleCameraMapT < 0) {
				doubleCameraMapT = 0;
			}
			if (doubleCameraMapT > bufferWorldH - viewHeight) {
				doubleCameraMapT = bufferWorldH - viewHeight;
			}
		}
	}

	/**
	 * Takes pixel coordinates and returns -1 outside the world, otherwise the unsigned pass value
	 * 0..255; for example, (40, 17) with 16-pixel tiles reads cell [2][1]. The pass layer must be
	 * loaded.
	 */
	public static int getPassType(int absX, int absY) {
		if (absX < 0 || absX >= Map.worldWidth || absY < 0 || absY >= Map.worldHeight) {
			return -1;
		}
		return mapDataPhyFlag[absX / tileWidth][absY / tileHeight] & 0xFF;
	}

	/**
	 * Takes tile indices with no bounds check, so callers must pass values within the map.
	 */
	public static void setPassType(int tiledX, int tiledY, byte type) {
		mapDataPhyFlag[tiledX][tiledY] = type;
	}

	/**
	 * When a far layer is open, the far buffer is drawn first and the main tiles are painted over
	 * it.
	 */
	public static void display(Graphics g) {
		if (preCameraL != cameraL || preCameraT != cameraT) {
			adjustCamera();
		}
		if (isOpenDoubleMap) {
			drawBuffer(g, doubleCameraMapL, doubleCameraMapT);
			drawMap(g, cameraL, cameraT);
		} else if (isDrawBuffer) {
			drawBuffer(g, cameraL, cameraT);
		} else {
			drawMap(g, cameraL, cameraT);
		}
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：按指定摄像机位置绘制地图
	 ***************************************************************************/
	public static void display(Graphics g, int cameraL, int cameraT) {
		if (isOpenDoubleMap) {
			drawBuffer(g, cameraL / doubleMapScaleW, cameraT / doubleMapScaleH);
			drawMap(g, cameraL, cameraT);
		} else if (isDrawBuffer) {
			drawBuffer(g, cameraL, cameraT);
		} else {
			drawMap(g, cameraL, cameraT);
		}
	}

	// 按资源Id区分资源类型：0图片，1纯色，2及3其他
	private static int getResType(int resId) {
		if (resId < SEPARATE_FRAME) {
			return 0;
		} else if (resId <= SEPARATE_LOGIC_END) {
			return 3;
		} else if (resId == SEPARATE_RECT) {
			return 1;
		} else if (resId >= SEPARATE_TEXT) {
			return 2;
		}
		return -1;
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：关卡地图绘制
	 ***************************************************************************/
	private static void drawMap(Graphics g, int cameraL, int cameraT) {
		if (imgMapBuffer == null || mapDataSurTile == null || mapDataBgTile == null) {
			return;
		}
		Image img = null;
		int regionX, regionY, regionW, regionH;
		short mapIdx;
		int type;
		final int startCol = cameraL / tileWidth;
		final int startRow = cameraT / tileHeight;
		final int Col = viewWidth / tileWidth;
		final int Row = viewHeight / tileHeight;
		g.setClip(GE.screenX, GE.screenY, GE.screenW, GE.screenH);
		// One extra row is drawn once the camera is at least half a tile into a row. With a
		// 320-pixel view and 16-pixel tiles, Row is 20: cameraT 37 gives 5/8 = 0, so 21 rows;
		// cameraT 45 gives 13/8 = 1, so 22 rows.
		for (int i = startRow; i < startRow + Row + 1 + cameraT % tileHeight / (tileHeight / 2); i++) {
			for (int j = startCol; j < startCol + Col + 1; j++) {
				if ((levelFlag & LEVEL_TILE_BG) != 0) {
					// Cells outside the map read as -1 and are skipped, as are empty cells (0).
					mapIdx = (j >= 0 && j < tileX) && (i >= 0 && i < tileY) ? (short) (mapDataBgTile[j][i] & 0xFF) : -1;
					if (mapIdx > 0) {
						mapIdx -= 1;
						//region Info
						regionX = mapClips[mapIdx][1];
						regionY = mapClips[mapIdx][2];
						regionW = mapClips[mapIdx][3];
						regionH = mapClips[mapIdx][4];
						type = getResType(mapClips[mapIdx][0]);
						if (type == 1) {
							// The clip's x and y fields carry the colour: x 0x00FF and y 0x8000
							// give 0xFF8000.
							GE.fillRect(g, j * tileWidth - cameraL, i * tileHeight - cameraT, regionW, regionH, (regionX << 16) + regionY);
							g.setClip(GE.screenX, GE.screenY, GE.screenW, GE.screenH);
						} else if (type == 0) {
							if (mapImgs[mapClips[mapIdx][0]] == null) {
								loadImg(mapClips[mapIdx][0]);
							}
							img = mapImgs[mapClips[mapIdx][0]];
							// The cell's offset from the first visible tile minus the camera's
							// offset within a tile: cameraL 37 and j 3 give 16-5 = 11, which
							// equals 3*16-37.
							regionX = (j - startCol) * tileWidth - cameraL % tileWidth;
							regionY = (i - startRow) * tileHeight - cameraT % tileHeight;
							g.drawRegion(img, mapClips[mapIdx][1], mapClips[mapIdx][2], mapClips[mapIdx][3], mapClips[mapIdx][4], mapClips[mapIdx][5], regionX, regionY, 0);
						}
					}
				}
				if ((levelFlag & LEVEL_TILE_SUR) != 0) {
					mapIdx = (j >= 0 && j < tileX) && (i >= 0 && i < tileY) ? (short) (mapDataSurTile[j][i] & 0xFF) : -1;
					if (mapIdx > 0) {
						mapIdx -= 1;
						//region Info
						regionX = mapClips[mapIdx][1];
						regionY = mapClips[mapIdx][2];
						regionW = mapClips[mapIdx][3];
						regionH = mapClips[mapIdx][4];
						type = getResType(mapClips[mapIdx][0]);
						if (type == 1) {
							GE.fillRect(g, j * tileWidth - cameraL, i * tileHeight - cameraT, regionW, regionH, (regionX << 16) + regionY);
							g.setClip(GE.screenX, GE.screenY, GE.screenW, GE.screenH);
						} else if (type == 0) {
							if (mapImgs[mapClips[mapIdx][0]] == null) {
								loadImg(mapClips[mapIdx][0]);
							}
							img = mapImgs[mapClips[mapIdx][0]];
							regionX = (j - startCol) * tileWidth - cameraL % tileWidth;
							regionY = (i - startRow) * tileHeight - cameraT % tileHeight;
							g.drawRegion(img, mapClips[mapIdx][1], mapClips[mapIdx][2], mapClips[mapIdx][3], mapClips[mapIdx][4], mapClips[mapIdx][5], regionX, regionY, 0);
						}
					}
				}
			}
		}
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：绘制拷贝缓存
	 ***************************************************************************/
	private static void drawBuffer(Graphics g, int cameraL, int cameraT) {
		if (imgMapBuffer == null || mapDataSurTile == null || mapDataBgTile == null) {
			return;
		}
		int startCol = cameraL / tileWidth;
		// Adds ceil(view/tile) columns: a 240-pixel view with 16-pixel tiles spans start+15,
		// capped at the last column.
		int endCol = startCol + (viewWidth + tileWidth - 1) / tileWidth;
		if (endCol >= bufferTileX) {
			endCol = bufferTileX - 1;
		}
		int startRow = cameraT / tileHeight;
		int endRow = startRow + (viewHeight + tileHeight - 1) / tileHeight;
		if (endRow >= bufferTileY) {
			endRow = bufferTileY - 1;
		}

		if (m_updateBg) {
			GE.fillRect(gMapBuffer, 0, 0, mapBufferW, mapBufferH, mapColor);
			m_updateBg = false;
			drawMapBuffer(gMapBuffer, startCol, startRow, endCol, endRow);
			m_prevX0 = startCol;
			m_prevY0 = startRow;
			m_prevX1 = endCol;
			m_prevY1 = endRow;
		}

		// Moving right paints from the previous end+1 to the new end, and moving left paints from
		// the new start to the previous start-1. For example, a range of 10..25 that becomes
		// 12..27 paints 26..27.
		if (m_prevX0 != startCol) {
			int upStartCol, upEndCol;
			if (m_prevX0 < startCol) {
				upStartCol = m_prevX1 + 1;
				upEndCol = endCol;
			} else {
				upStartCol = startCol;
				upEndCol = m_prevX0 - 1;
			}
			drawMapBuffer(gMapBuffer, upStartCol, startRow, upEndCol, endRow);
			m_prevX0 = startCol;
			m_prevX1 = endCol;
		}

		// The row strip uses the already updated column range, so a corner cell that entered on
		// both axes is still painted.
		if (m_prevY0 != startRow) {
			int upStartRow, upEndRow;
			if (m_prevY0 < startRow) {
				upStartRow = m_prevY1 + 1;
				upEndRow = endRow;
			} else {
				upStartRow = startRow;
				upEndRow = m_prevY0 - 1;
			}
			drawMapBuffer(gMapBuffer, startCol, upStartRow, endCol, upEndRow);

			m_prevY0 = startRow;
			m_prevY1 = endRow;
		}
		// Where the view lands in the buffer: a buffer width of 256 and cameraL 300 give startX 44
		// and endX (300+240)%256 = 28. endX not past startX means the view wraps at the buffer's
		// right edge, so it is copied in two pieces: buffer 44..255 (width 212) to screen x 0,
		// then buffer 0..27 to screen x 212.
		int startX = cameraL % mapBufferW;
		int startY = cameraT % mapBufferH;
		int endX = (cameraL + viewWidth) % mapBufferW;
		int endY = (cameraT + viewHeight) % mapBufferH;
		if (endX > startX) {
			if (endY > startY) {
				copyFromBuffer(g, startX, startY, viewWidth, viewHeight, 0, viewY);
			} else {
				copyFromBuffer(g, startX, startY, viewWidth, viewHeight - endY, 0, viewY);
				copyFromBuffer(g, startX, 0, viewWidth, endY, 0, viewY + viewHeight - endY);
			}
		} else {
			if (endY > startY) {
				copyFromBuffer(g, startX, startY, viewWidth - endX, viewHeight, 0, viewY);
				copyFromBuffer(g, 0, startY, endX, viewHeight, viewWidth - endX, viewY);
			} else {
				copyFromBuffer(g, startX, startY, viewWidth - endX, viewHeight - endY, 0, viewY);
				copyFromBuffer(g, startX, 0, viewWidth - endX, endY, 0, viewY + viewHeight - endY);
				copyFromBuffer(g, 0, startY, endX, viewHeight - endY, viewWidth - endX, viewY);
				copyFromBuffer(g, 0, 0, endX, endY, viewWidth - endX, viewY + viewHeight - endY);
			}
		}
	}

	/****************************************************************************
	 * 目的与用途: 方法用途：绘制地图缓存buffer
	 ***************************************************************************/
	private static void drawMapBuffer(Graphics g, int startCol, int startRow, int endCol, int endRow) {
		int tileIdx, regionX, regionY, regionW, regionH, toX, toY;
		//映射容错处理
		startCol = GE.limitNumber(startCol, 0, bufferTileX);
		endCol = GE.limitNumber(endCol, 0, bufferTileX);
		startRow = GE.limitNumber(startRow, 0, bufferTileY);
		endRow = GE.limitNumber(endRow, 0, bufferTileY);
		short resId;
		short[] clip;
		// For example, row 20 with 16-pixel tiles and a 272-pixel buffer starts at 320 % 272 = 48.
		toY = startRow * tileHeight % mapBufferH;
		Image mapImgTmp = null;
		for (int i = startRow; i <= endRow; i++) {
			// 不能超过Tile地图行数的现实
			if (i < 0 || i >= bufferTileY) {
				continue;
			}
			toX = startCol * tileWidth % mapBufferW;
			for (int j = startCol; j <= endCol; j++) {
				// 不能超过Tile地图列数的显示
				if (j < 0 || j >= bufferTileX) {
					continue;
				}
				// Each slot is filled with mapColor first, so whatever tile scrolled off and used
				// that slot is erased.
				GE.fillRect(g, toX, toY, tileWidth, tileHeight, mapColor);
				if ((bufferLevelFlag & LEVEL_TILE_BG) != 0) {
					tileIdx = (j >= 0 && j < bufferTileX) && (i >= 0 && i < bufferTileY) ? (bufferMapBgTileData[j][i] & 0xFF) : -1;
					if (tileIdx > 0) {
						tileIdx -= 1;
						clip = mapBuffClips[tileIdx];
						resId = clip[0];
						regionX = clip[1];
						regionY = clip[2];
						regionW = clip[3];
						regionH = clip[4];
						tileIdx = clip[5];
						final short type = GE.getResType(resId);
						if (type == 1) {
							GE.fillRect(g, toX, toY, regionW, regionH, (regionX << 16) + regionY);
						} else if (type == 0) {
							if (mapImgs[resId] == null) {
								loadImg(resId);
							}
							mapImgTmp = mapImgs[resId];
							GE.setScreen(0, 0, mapBufferW, mapBufferH);
							GE.drawImage(g, mapImgTmp, regionX, regionY, regionW, regionH, tileIdx, toX, toY, 0);
							GE.resumeScreen();
						}
					}
				}
				if ((bufferLevelFlag & LEVEL_TILE_SUR) != 0) {
					tileIdx = (j >= 0 && j < bufferTileX) && (i >= 0 && i < bufferTileY) ? (bufferMapSurTileData[j][i] & 0xFF) : -1;
					if (tileIdx > 0) {
						tileIdx -= 1;
						clip = mapBuffClips[tileIdx];
						resId = clip[0];
						regionX = clip[1];
						regionY = clip[2];
						regionW = clip[3];
						regionH = clip[4];
						tileIdx = clip[5];
						final short type = GE.getResType(resId);
						if (type == 1) {
							GE.fillRect(g, toX, toY, regionW, regionH, (regionX << 16) + regionY);
						} else if (type == 0) {
							if (mapImgs[resId] == null) {
								loadImg(resId);
							}
							mapImgTmp = mapImgs[resId];
							GE.setScreen(0, 0, mapBufferW, mapBufferH);
							GE.drawImage(g, mapImgTmp, regionX, regionY, regionW, regionH, tileIdx, toX, toY, 0);
							GE.resumeScreen();
						}
					}
				}

				// Advances to the next slot, wrapping: 240 + 16 reaches a 256 buffer's width and
				// goes back to 0.
				toX += tileWidth;
				if (toX >= mapBufferW) {
					toX -= mapBufferW;
				}

			}
			toY += tileHeight;
			if (toY >= mapBufferH) {
				toY -= mapBufferH;
			}
		}
	}

	/**
	 * Takes tile indices; type must be exactly one of the three layer flag constants. Returns -1
	 * for out-of-range cells or any other type, otherwise the unsigned cell value.
	 */
	public static int getTile(byte type, int tiledX, int tiledY) {
		if (tiledX < 0 || tiledX >= tileX || tiledY < 0 || tiledY >= tileY) {
			return -1;
		}
		if (type == LEVEL_FLAG_PHY) {
			return mapDataPhyFlag[tiledX][tiledY] & 0xFF;
		} else if (type == LEVEL_TILE_BG) {
			return mapDataBgTile[tiledX][tiledY] & 0xFF;
		} else if (type == LEVEL_TILE_SUR) {
			return mapDataSurTile[tiledX][tiledY] & 0xFF;
		} else {
			return -1;
		}

	}

	/****************************************************************************
	 * 目的与用途: 方法用途：拷贝地图缓存为背景
	 ***************************************************************************/
	private static void copyFromBuffer(Graphics g, int fromX, int fromY, int width, int height, int toX, int toY) {
		if (g == null) {
			return;
		}
		g.setClip(toX, toY, width, height);
		g.drawImage(imgMapBuffer, toX - fromX, toY - fromY, 0);
	}

}
