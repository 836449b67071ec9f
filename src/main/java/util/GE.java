/*
 * Static toolkit for a MIDP game on a fixed 240×320 canvas. It loads resources as length-prefixed
 * arrays, images and MIDI players, saves values in record stores, draws text, numbers and screen
 * transitions, and runs a small music state machine. All of it lives in static fields, so the
 * calls share state. setScreen fixes the rectangle that drawImage and setClip use. initEffect arms
 * the effect fields, and drawShiftEffect then advances them once per frame. initMusic must run
 * before the frame-driven musicLogic, which drives the private play, pause, stop and release
 * helpers.
 */
package util;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

public class GE implements Consts {


	private GE() {
	}

	/**
	 * One small monospace font is shared by splitString, drawString and the size constants below,
	 * so line breaking measures with the same font that draws.
	 */
	public static final Font FONT = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Width is measured on one wide CJK character. When the device reports 0 for it, FONT_W falls
	 * back to 13 rather than 0.
	 */
	private static int fontWidth = FONT.stringWidth("字");
	private static int fontHeight = FONT.getHeight();
	public static final int FONT_W = fontWidth == 0 ? 13 : fontWidth;
    public static final int FONT_H = fontHeight;

	public static final int SCREEN_WIDTH = 240;
	public static final int SCREEN_HEIGHT = 320;
	public static final int VIEW_TOP = 0;
	public static final int VIEW_LEFT = 0;
	public static final int DEVICE_WIDTH = 240;
	public static final int DEVICE_HEIGHT = 320;	
	/**
	 * Height reserved for the UI strip. The game view is the view height minus this: 320 - 50 =
	 * 270.
	 */
	public static final int GVIEW_UI = 50;

	/**
	 * Mutable view size, clamped to the device size by initViewPort, which also recomputes the
	 * game view from it.
	 */
	public static int viewWidth = DEVICE_WIDTH;
	public static int viewHeight = DEVICE_HEIGHT;
	public static int gViewWidth = DEVICE_WIDTH;
	public static int gViewHeight = viewHeight - GVIEW_UI;


	public static Graphics g;
	public static DirectGraphics dg;
	/**
	 * Slots indexed by image number and filled on demand from /res/gimgs/g<index>. A null slot
	 * means the image is not loaded or was released.
	 */
	public static Image[] gImg;
	public final static byte G_IMG_NUM = 20;

	public static Image[] mgImg;
	public final static byte MG_IMG_NUM = 3;

	public static int[] arrTime = new int[3];
	public static int[] arrChars = null;

	/**
	 * Clamps the view to the device size and derives the game view (full width, height less
	 * GVIEW_UI). It then resets the drawing rectangle used by drawImage and setClip to the whole
	 * device. Until something sets that rectangle, screenW and screenH are 0, so it should run
	 * before drawing.
	 */
	public static void initViewPort(Canvas c) {
		if (viewWidth > DEVICE_WIDTH) {
			viewWidth = DEVICE_WIDTH;
		}
		if (viewHeight > DEVICE_HEIGHT) {
			viewHeight = DEVICE_HEIGHT;
		}
		gViewWidth = viewWidth;
		gViewHeight = viewHeight - GVIEW_UI;
		setScreen(VIEW_LEFT, VIEW_TOP, DEVICE_WIDTH, DEVICE_HEIGHT);
	}

	/**
	 * Classifies a resource id by ranges whose limits come from Consts. Ids below SEPARATE_FRAME
	 * are images, ids up to SEPARATE_LOGIC_END are frames, exactly SEPARATE_RECT is a rectangle,
	 * and SEPARATE_TEXT or above is text. The checks run in this order, so an id matching two
	 * ranges takes the first. Ids left between the ranges give TYPE_NULL.
	 */
	public static short getResType(int id) {
		if (id < SEPARATE_FRAME)
		{
			return TYPE_IMG;
		} else if (id <= SEPARATE_LOGIC_END)
		{
			return TYPE_FRAME;
		} else if (id == SEPARATE_RECT)
		{
			return TYPE_RECT;
		} else if (id >= SEPARATE_TEXT)
		{
			return TYPE_TEXT;
		} else {
			GE.println("[ERROE: data type error!]");
		}
		return TYPE_NULL;
	}

	// Maps a key or game action code to a single-bit key flag.
	public static int getKeyFlag(int keyCode) {
		// Starts at -1 so an unmapped code yields -1. Negative codes are folded to their absolute
		// value first, so codes -5 and 5 select the same case.
		int keyFlag = -1;
		keyCode = keyCode < 0 ? -keyCode : keyCode;
		switch (keyCode) {
	    case KEYS_UP:
	    	keyFlag = KEY_UP;
	    	break;
	    case KEYS_DOWN:
	    	keyFlag = KEY_DOWN;
	    	break;
	    case KEYS_LEFT:
	    	keyFlag = KEY_LEFT;
	    	break;
	    case KEYS_RIGHT:
	    	keyFlag = KEY_RIGHT;
	    	break;
	    case KEYS_SELECT:
	    	keyFlag = KEY_ENTER;
	    	break;
	    case KEYS_SOFTL:
	    	keyFlag = KEY_LSOFT;
	    	break;
	    case KEYS_SOFTR:
	    	keyFlag = KEY_RSOFT;
	    	break;
	    case KEYS_RETURN:
	    	keyFlag = KEY_RETURN;
	    	break;
	    case KEYS_POUND:
	        keyFlag = KEY_POUND;
	        break;
	    case KEYS_STAR:
	    	keyFlag = KEY_STAR;
	    	break;
	    case KEYS_NUM0:
	    	keyFlag = KEY_NUM_0;
	    	break;
	    case KEYS_NUM1:
	    	keyFlag = KEY_NUM_1;
	    	break;
	    case KEYS_NUM2:
	    	keyFlag = KEY_NUM_2;
	    	break;
	    case KEYS_NUM3:
	    	keyFlag = KEY_NUM_3;
	    	break;
	    case KEYS_NUM4:
	    	keyFlag = KEY_NUM_4;
	    	break;
	    case KEYS_NUM5:
	    	keyFlag = KEY_NUM_5;
	    	break;
	    case KEYS_NUM6:
	    	keyFlag = KEY_NUM_6;
	    	break;
	    case KEYS_NUM7:
	    	keyFlag = KEY_NUM_7;
	    	break;
	    case KEYS_NUM8:
	    	keyFlag = KEY_NUM_8;
	    	break;
	    case KEYS_NUM9:
	    	keyFlag = KEY_NUM_9;
	    	break;
	    default:
	    	keyFlag = -1;
	    	break;
		}
		return keyFlag;
	}
	/**
	 * Looks up a classpath resource through the runtime's class, so the path should be absolute,
	 * starting with '/'. An exception while opening is printed and gives null, which readResBytes
	 * tests for.
	 */
	public static DataInputStream getDataInputStream(String path){
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(
        				    	Runtime.getRuntime().getClass().
        				    	getResourceAsStream(path)
           				);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dis;
	}
	/**
	 * Returns size bytes starting at byte offset start, or everything remaining after start when
	 * size is 0 or less. Errors are swallowed. The result is null if the stream never opened or
	 * the failure came before the array was made; otherwise it is the array as filled so far. The
	 * finally block closes the stream whenever it was opened.
	 */
	public static byte[] readResBytes(String name, int start, int size) {
		byte[] data = null;
    	DataInputStream dis = null;
		try {
			dis = getDataInputStream(name);
			if(dis == null) return null;
			dis.skip(start);
			if(size <= 0) size = dis.available();
			data = new byte[size];
			dis.read(data, 0, size);
		} catch (Exception e) {
		} finally {
			try {
				if (dis != null)
					dis.close();
				dis = null;
			} catch (Exception e) {
			}
		}
		return data;
	}
	/**
	 * Only the stream matters; the first argument just picks the overload, so callers can write x
	 * = readByte(x, dis) for every field type. The same pattern holds for the readShort and
	 * readInt forms below.
	 */
	public static byte readByte(byte data, DataInputStream dis) throws Exception {
		return dis.readByte();
	}

	public static short readShort(short data, DataInputStream dis) throws Exception {
		return dis.readShort();
	}
    
	public static int readInt(int data, DataInputStream dis) throws Exception {
		return dis.readInt();
	}

	/**
	 * Reads a short count followed by that many shorts into a new array; the incoming array is
	 * ignored. Example: bytes 00 02 00 05 FF FF give {5, -1}.
	 */
	public static short[] readShort(short[] data, DataInputStream dis) throws Exception {
		data = null;
		short[] data0 = new short[dis.readShort()];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = dis.readShort();
		}
		return data0;
	}
	
	/**
	 * Each nesting level has its own short count: first the outer count, then every inner array in
	 * the form readShort(short[]) expects. Example: 00 02 | 00 01 00 07 | 00 00 gives {{7}, {}}.
	 * The three- and four-level forms repeat the same rule one level deeper.
	 */
	public static short[][] readShort(short[][] data, DataInputStream dis) throws Exception {
		data = null;
		short[][] data0 = new short[dis.readShort()][];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = readShort(data0[i], dis);
		}
		return data0;
	}
	
	public static short[][][] readShort(short[][][] data, DataInputStream dis) throws Exception {
		data = null;
		short[][][] data0 = new short[dis.readShort()][][];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = readShort(data0[i], dis);
		}
		return data0;
	}
	
	public static short[][][][] readShort(short[][][][] data, DataInputStream dis) throws Exception {
		data = null;
		short[][][][] data0 = new short[dis.readShort()][][][];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = readShort(data0[i], dis);
		}
		return data0;
	}

	/**
	 * The int forms mirror the short forms, but every count is a four-byte int. A file written for
	 * readShort therefore cannot be read with readInt.
	 */
	public static int[] readInt(int[] data, DataInputStream dis) throws Exception {
		data = null;
		int[] data0 = new int[dis.readInt()];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = dis.readInt();
		}
		return data0;
	}
	
	public static int[][] readInt(int[][] data, DataInputStream dis) throws Exception {
		data = null;
		int[][] data0 = new int[dis.readInt()][];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = readInt(data0[i], dis);
		}
		return data0;
	}
	
	public static int[][][] readInt(int[][][] data, DataInputStream dis) throws Exception {
		data = null;
		int[][][] data0 = new int[dis.readInt()][][];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = readInt(data0[i], dis);
		}
		return data0;
	}
	
	public static int[][][][] readInt(int[][][][] data, DataInputStream dis) throws Exception {
		data = null;
		int[][][][] data0 = new int[dis.readInt()][][][];
		for (int i = 0; i < data0.length; i++) {
			data0[i] = readInt(data0[i], dis);
		}
		return data0;
	}
	
	/**
	 * Each getShortData and getIntData form opens the named resource, reads it with the matching
	 * nested reader and closes it. Any failure, including a missing resource, is swallowed and
	 * gives null. Only the two-level short form prints the stack trace.
	 */
	public static short[][][][] getShortData(short[][][][] data, String name) {
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			
			data = readShort(data, dis);
			dis.close();
		} catch (Exception e) {}
		return data;
	}
	public static short[][][] getShortData(short[][][] data, String name) {
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			data = readShort(data, dis);
			dis.close();
		} catch (Exception e) {
		}
		return data;
	}
	
	public static short[][] getShortData(short[][] data, String name) {
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			
			data = readShort(data, dis);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	public static short[] getShortData(short[] data, String name) {
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			
			data = readShort(data, dis);
			dis.close();
		} catch (Exception e) {}
		return data;
	}
	
	public static int[][][][] getIntData(int[][][][] data, String name) {
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			data = readInt(data, dis);
			dis.close();
		} catch (Exception e) {
		}
		return data;
	}

	public static int[][][] getIntData(int[][][] data, String name) { 
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			
			data = readInt(data, dis);
			dis.close();
		} catch (Exception e) {
		}
		return data;
	}
	
	public static int[][] getIntData(int[][] data, String name) {
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			
			data = readInt(data, dis);
			dis.close();
		} catch (Exception e) {
		}
		return data;
	}
	
	public static int[] getIntData(int[] data, String name) {
		data = null;
		try {
			DataInputStream dis = getDataInputStream(name);
			data = readInt(data, dis);
			dis.close();
		} catch (Exception e) {
		}
		return data;
	}
	
	/**
	 * Reads ints instead of bytes. With size 0 or less, the count is available()/4, so 10
	 * remaining bytes give 2 ints and leave the last 2 bytes unread. Errors are printed, and the
	 * array, if already made, is returned as filled so far. If opening failed, the null stream
	 * throws inside the try and the result is null.
	 */
	public static int[] readResInts(String name, int start, int size) {
		int[] data = null;
    	DataInputStream dis = null;
		try {
			dis = getDataInputStream(name);
            if(start > 0)dis.skip(start);
            if(size <= 0) size = dis.available() / 4;
            data = new int[size];
			for (int i = 0; i < size; i++) {
    			data[i] = dis.readInt();
			}
		}catch (Exception e) {
			println("readResBytes error" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (dis != null)
					dis.close();
				dis = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * Fills the caller's array in place, one int per slot from offset start; the array's length
	 * sets how many ints are read. If the resource runs short, the error is printed and the
	 * remaining slots keep their old values.
	 */
	public static void readResInt(String name, int start, int[] data) {
    	DataInputStream dis = null;
        int size = data.length;
		try {
			dis = getDataInputStream(name);
            if(start > 0)dis.skip(start);
			for (int i = 0; i < size; i++) {
    			data[i] = dis.readInt();
			}
		}catch (Exception e) {
			println("readResBytes error" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (dis != null)
					dis.close();
				dis = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Any nonzero byte reads as true.
	 */
	public static boolean readBoolean(boolean b, DataInputStream dis) throws Exception {
		return dis.readByte() != 0;
	}

	/**
	 * Shared stream slot used by loadImage and readImgInfo and closed by closeDis. It holds the
	 * last stream either of them opened.
	 */
	public static DataInputStream dis = null;

	/**
	 * Returns the modified UTF-8 string in the layout DataOutputStream.writeUTF produces. If
	 * reading fails, it prints the error and returns null.
	 */
	public static String readString(String data, DataInputStream dis) {
		data = null;
		try {
			data = dis.readUTF();
		} catch (Exception e) {
			e.printStackTrace();
			println(e.getMessage());
		}
		return data;
	}
	
	/**
	 * Buffer reused across splitString calls and cleared at the start of each call.
	 */
	public static Vector vector = null;
	/**
	 * Breaks text into lines by pixel width measured with FONT. The separator char ends a line and
	 * is dropped. When a char pushes the width past wmax, the line ends before that char, which
	 * starts the next line with its own width. The remainder is always appended, so empty text
	 * yields one empty string and a trailing separator yields a trailing empty line. Example with
	 * 6-pixel chars and wmax 20: "abcd" gives "abc" and "d", since d takes the width to 24.
	 */
	public static String[] splitString(String text, char moreChar, int wmax) {
		String[] Lines;
		int i, n, ilen, length, lineStart;
		char iTemp;
		lineStart = 0;
		ilen = 0;
		length = text.length();
		if (vector == null) {
			vector = new Vector(0);
		} else {
			vector.removeAllElements();
		}

		for (i = 0; i < length; i++) {
			iTemp = text.charAt(i);
			ilen += FONT.charWidth(iTemp);
			if (iTemp == moreChar) {
				vector.addElement(text.substring(lineStart, i));
				lineStart = i + 1;
				ilen = 0;
				continue;
			}
			if (ilen > wmax) {
				vector.addElement(text.substring(lineStart, i));
				lineStart = i;
				ilen = FONT.charWidth(iTemp);
				continue;
			}
		}
		vector.addElement(text.substring(lineStart, i));
		n = vector.size();
		Lines = new String[n];

		for (i = 0; i < n; i++) {
			Lines[i] = (String) vector.elementAt(i);
		}
		return Lines;
	}
	
	/**
	 * Looks up TRANS_ARRAY from Consts by current type and direction. Each must lie in 0 to 7;
	 * anything else returns -1.
	 */
	public static byte getTransFlag(byte currentType, byte direction) {
		if (currentType < 0 || currentType > 7 || direction < 0 || direction > 7) {
			GE.println("error in getTransFlag");
			return -1;
		}
		return TRANS_ARRAY[currentType][direction];
	}
	
	public int getColor(int color) {
		return color;
	}
	
	public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}
	/**
	 * Clips to the rectangle before drawing. The outline is drawn width-1 by height-1 because
	 * Graphics.drawRect covers one pixel more than its size in each direction, so the outline
	 * stays inside the clip. The clip is left set.
	 */
	public static void drawRect(Graphics g, int x, int y, int width, int height, int color) {
		if (width < 1 || height < 1)return;
		g.setClip(x, y, width, height);
		g.setColor(color);
		g.drawRect(x, y, width - 1, height - 1);
	}
	/**
	 * The clip is set to the triangle's bounding box, including its edges, and is left that way
	 * for the caller.
	 */
	public static void fillTriangle(Graphics g, int color, int x1, int y1, int x2, int y2, int x3, int y3) {
		int minX = Math.min(Math.min(x1,x2),x3);
		int maxX = Math.max(Math.max(x1,x2),x3);
		int minY = Math.min(Math.min(y1,y2),y3);
		int maxY = Math.max(Math.max(y1,y2),y3);
		g.setClip(minX, minY, maxX - minX + 1, maxY - minY + 1);
		g.setColor(color);
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
	}
	
	/**
	 * Clips to the rectangle set by setScreen, then draws the source region with the given
	 * transform and anchor. A null image draws nothing.
	 */
	public static final void drawImage(Graphics g, Image img, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
		if (img == null) {
			println("drawImage img null");
			return;
		}
		g.setClip(GE.screenX, GE.screenY, GE.screenW, GE.screenH);
		g.drawRegion(img, srcX, srcY, w, h, transform, x, y, anchor);
		g.setClip(GE.screenX, GE.screenY, GE.screenW, GE.screenH);
	}
	/**
	 * Strict overlap test: rectangles that only share an edge do not collide. Example: (0,0,10,10)
	 * and (10,0,10,10) give 0+10 > 10, which is false.
	 */
	public static boolean collideWith(int x1, int y1, int width1,	int height1,int x2, int y2, int width2, int height2) {
		return x1 + width1 > x2 && x1 < x2 + width2 && y1 + height1 > y2 &&  y1 < y2 + height2;
	}
	
	/**
	 * Same test in long arithmetic, so sums such as x1 + width1 cannot overflow int.
	 */
	public static boolean collideWith(long x1, long y1, long width1, long height1, long x2, long y2,
			long width2, long height2) {
		return x1 + width1 > x2 && x1 < x2 + width2 && y1 + height1 > y2
				&& y1 < y2 + height2;
	}
	
	/**
	 * True only strictly between the two bounds, in either order, so inRegion(5, 10, 0) is true.
	 * inRegionClose includes the bounds.
	 */
	public static boolean inRegion(int x, int left, int right) {
		return Math.min(left, right) < x && Math.max(left, right) > x;
	}
	
	public static boolean inRegionClose(int x, int left, int right) {
		return Math.min(left, right) <= x && Math.max(left, right) >= x;
	}
	
	/**
	 * Clamps num into the range spanned by the two bounds in either order. limitNumber(15, 0, 10)
	 * gives 10, and limitNumber(-3, 10, 0) gives 0.
	 */
	public static int limitNumber(int num, int bigger, int smaller) {
		if(num < Math.min( bigger,smaller)){
			num =  Math.min( bigger,smaller);
		}
		if(num >  Math.max( bigger,smaller)){
			num =  Math.max( bigger,smaller);
		}
		return num;
	}
	
	public static Random myRandom = new Random();
	
	/**
	 * The result lies in 0 to bound-1. A bound of 0 or less returns 0 without drawing a number.
	 */
	public static int getRandom(int bound) {
		if (bound <= 0) {
			return 0;
		}
		return Math.abs(myRandom.nextInt()) % bound;
	}

	/**
	 * The result lies in start to end-1, so getRandom(1, 4) gives 1, 2 or 3. When start is not
	 * below end, end is returned.
	 */
	public static int getRandom(int start, int end) {
		if (start >= end) {
			return end;
		}
		return start + Math.abs(myRandom.nextInt()) % (end - start);
	}
	/**
	 * Shuffled indices and read cursor for getUnRepeatRan, kept between calls.
	 */
	private static int[] arrRandom = null;
	private static int ranIndex = 0;
	public static int getUnRepeatRan(int length) {
		// A new permutation is built, and the cursor restarts, only when length differs from the
		// last call. Otherwise the same order repeats, wrapping at the end.
		if (arrRandom == null || length != arrRandom.length) {
			arrRandom = new int[length];
			ranIndex = 0;
			int i = 0;
			for (i = 0; i < arrRandom.length; i++) {
				arrRandom[i] = i;
			}
			// Swaps a random number of leading positions, from 1 to length-1, each with a position
			// drawn from 0 to length-2. For length 1, getRandom(1,1) returns 1, and the single
			// swap exchanges slot 0 with itself.
			int ran = GE.getRandom(1, arrRandom.length);
			for (i = 0; i < ran; i++) {
				int swap = arrRandom[i];
				// This local hides the field of the same name, so the swaps leave the read cursor
				// at 0.
				int ranIndex = GE.getRandom(0, arrRandom.length - 1);
				arrRandom[i] = arrRandom[ranIndex];
				arrRandom[ranIndex] = swap;
			}
		} else {
			if (ranIndex == arrRandom.length) {
				ranIndex = 0;
			}
		}
		// The post-increment advances the cursor; the else branch wraps it back to 0 once every
		// entry has been returned.
		return arrRandom[ranIndex++];
	}
	/**
	 * Draws an outline: the text is drawn in bColor shifted one pixel left, right, up and down,
	 * then in color on top. This shorter form passes anchor 0.
	 */
	public static void drawBorderString(Graphics g, String s, int x, int y, int color, int bColor) {
		drawBorderString(g, s, x, y, color, bColor, 0);
	}
	
	public static void drawBorderString(Graphics g, String s, int x, int y, int color, int bColor, int anchor) {
		g.setColor(bColor);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}
	
	/**
	 * Computes the top-left corner from the anchor itself, clips to the text box, and draws with
	 * anchor 0, which MIDP treats as TOP|LEFT. Example: a 40-pixel-wide string anchored
	 * HCENTER|TOP at x 120 is drawn from x 100 and clipped to 100..139. The clip is left on the
	 * text box.
	 */
	public static void drawString(Graphics g,String s,int x,int y,int color,int anchor){
		g.setFont(FONT);
		g.setColor(color);
		int targetX = 0;
		int targetY = 0;
		int w = FONT.stringWidth(s);
		int h = FONT.getHeight();
		if ((Graphics.LEFT & anchor) != 0) targetX = 0;
		else if ((Graphics.HCENTER & anchor) != 0) targetX = -w/2;
		else if ((Graphics.RIGHT & anchor) != 0) targetX = -w;
		if ((Graphics.TOP & anchor) != 0) targetY = 0;
		else if ((Graphics.VCENTER & anchor) != 0) targetY = -h/2;
		else if ((Graphics.BOTTOM & anchor) != 0) targetY = -h;
		g.setClip(x + targetX, y + targetY, w, h);
		g.drawString(s, x + targetX, y + targetY, 0);
	}
	/**
	 * Reads the first int of the store, or returns -1 when the store cannot be read.
	 */
	public static int readRmsInt(String name) {
		int[] values = readRmsIntArray(name);
		if (values != null)
			return values[0];
		else
			return -1;
	}
	public static void writeRmsInt(String name, int value) {
		int[] anInt = new int[1];
		anInt[0] = value;
		writeRmsIntArray(name, anInt);
	}
	/**
	 * Rebuilds big-endian ints from the stored bytes, four per value; trailing bytes short of four
	 * are ignored. The masks drop the sign bits that a negative byte carries into the upper bits.
	 * Example: 00 00 01 2C gives 256 + 44 = 300.
	 */
	public static int[] readRmsIntArray(String name) {
		byte[] intToByte = readRmsByteArray(name);
		if (intToByte == null)
			return null;
		int[] values = new int[intToByte.length / 4];
		for (int i = 0; i < values.length; i++) {
			values[i] = (~0 & (intToByte[i * 4] << 24))
					+ (0xffffff & (intToByte[i * 4 + 1] << 16))
					+ (0xffff & (intToByte[i * 4 + 2] << 8))
					+ (0xFF & intToByte[i * 4 + 3]);
		}
		return values;
	}
	/**
	 * Writes each int as four bytes, high byte first, the layout readRmsIntArray expects; 300
	 * becomes 00 00 01 2C.
	 */
	public static void writeRmsIntArray(String name, int[] values) {
		byte[] intToByte = new byte[values.length * 4];

		for (int i = 0; i < intToByte.length; i = i + 4) {
			intToByte[i] = (byte) (values[i / 4] >> 24);
			intToByte[i + 1] = (byte) (values[i / 4] >> 16);
			intToByte[i + 2] = (byte) (values[i / 4] >> 8);
			intToByte[i + 3] = (byte) (values[i / 4]);
		}
		writeRmsByteArray(name, intToByte);
	}
	/**
	 * Splits the flat int list into rows of exWidth in row-major order; 6 ints with exWidth 3 give
	 * 2 rows. A length that is not a multiple of exWidth returns null.
	 */
	public static int[][] readRmsIntArray2(String name, int exWidth) {
		int[] data = readRmsIntArray(name);
		if (data == null)
			return null;
		if(data.length%exWidth != 0){
			GE.println("==data error in readRMS_IntArray2==");
			return null;
		}
		int[][] data2 = new int[data.length/exWidth][exWidth];
		
		for (int i = 0; i < data.length; i++) {
			data2[i/exWidth][i%exWidth] = data[i];
		}
		return data2;
	}
	/**
	 * Flattens row by row, using the first row's length for every row. All rows should therefore
	 * have that length, and the array must not be empty.
	 */
	public static void writeRmsIntArray2(String name, int[][] data2) {
		int[] data = new int[data2.length * data2[0].length];
		
		for (int i = 0; i < data.length; i++) {
			data[i] = data2[i/data2[0].length][i%data2[0].length];
		}
		writeRmsIntArray(name, data);
	}

	public static String readRmsString(String name) {
		// Text and bytes use the platform default encoding, matching writeRmsString. A missing
		// store gives null.
		byte[] bytes = readRmsByteArray(name);
		return bytes == null ? null : new String(bytes);
	}
	/**
	 * Stores the platform-default bytes of the string. An empty string writes nothing, because
	 * writeRmsByteArray skips empty data.
	 */
	public static void writeRmsString(String name, String string) {
		writeRmsByteArray(name, string.getBytes());
	}
	/**
	 * Every RMS helper here keeps its data in record 1 of the named store.
	 */
	public static byte[] readRmsByteArray(String name) {
		RecordStore rs = null;
		try {
			// create=false: a missing store throws and yields null, like any other failure. An
			// empty store throws at getRecord and is closed here too.
			rs = RecordStore.openRecordStore(name, false);
			final byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			return data;
		} catch (Exception e) {
			try {
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception ce) {
			}
			return null;
		}
	}
	/**
	 * Null or empty data is ignored. A store that already has records gets record 1 overwritten;
	 * otherwise the store is created if needed and a record is added, which is record 1 in a new
	 * store. The check runs before opening with create=true, because that open would create the
	 * store and hide whether it existed. Failures are printed, not thrown.
	 */
	public static void writeRmsByteArray(String name,byte[] data) {
		if (data == null || data.length == 0)
			return;	

		try {
			
			boolean hasScore = GE.hasSavedScore(name);
			RecordStore rs = RecordStore.openRecordStore(name, true);

			if (!hasScore)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);

			rs.closeRecordStore();
		} catch (Exception re) {
			GE.println("Do you use non-number rms name in doja?");
			re.printStackTrace();
		}
	}

	/**
	 * True only when the store opens without being created and holds at least one record. Any
	 * exception counts as no data.
	 */
	public static boolean hasSavedScore(String name) {
		RecordStore rs;
		int recordCount = 0;
		try {
			rs = RecordStore.openRecordStore(name, false);
			recordCount = rs.getNumRecords();
			rs.closeRecordStore();
		} catch (Exception re) {
		}
		if (recordCount == 0)
			return false;
		else
			return true;
	}
	/**
	 * Deletes the whole store, but only when it holds records. Errors are printed.
	 */
	public static void removeRMS(String name) {
		if (!hasSavedScore(name))
			return;
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception re) {
			GE.println("Do you use non-number rms name in doja?");
			re.printStackTrace();
		}
	}
	/**
	 * These debug printers have empty bodies, so every message passed to them is discarded.
	 */
	public static final void printException(Exception e) {
	}
	public static final void println(String ss) {
	}
	public static final void println(byte[] data) {
	}
	
	public static final void println(byte[][] data) {
	}
	
	public static final void println(int[] data) {
	}
	
	public static final void println(int[][] data) {
	}
	
	public static final void println(String[] data) {
	}
	
	public static final void println(String[][] data) {
	}
	
	public static final void println(boolean[] data) {
	}
	
	public static final void println(boolean[][] data) {
	}
	
	/**
	 * Reads a rectangular byte grid: a short width, then, if width is positive, a short height and
	 * width*height bytes, row by row. A width of 0 or less returns null without reading the
	 * height.
	 */
	public static byte[][] readInvarByte(DataInputStream dis) throws IOException{
		short width = dis.readShort();
		if(width<=0)
			return null;
		
		short height = dis.readShort();
		byte[][] outArray = new byte[width][height];
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				outArray[i][j] = dis.readByte();
			}
		}
		return outArray;
	}
	
	/**
	 * Same layout as readInvarByte, with shorts as elements.
	 */
	public static short[][] readInvarShort(DataInputStream dis) throws IOException{
		short width = dis.readShort();
		if(width<=0)
			return null;
		
		short height = dis.readShort();
		short[][] outArray = new short[width][height];
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				outArray[i][j] = dis.readShort();
			}
		}
		return outArray;
	}
	
	/**
	 * A positive inLength gives the element count directly, and no count is read from the stream;
	 * otherwise a short count is read first. A count of 0 or less returns null.
	 */
	public static short[] readArrayShort(DataInputStream dis, int inLength) throws IOException{
		int length = 0;
		if(inLength > 0){
			length = inLength ;
		}else{
			length = dis.readShort();
		}
		
		if(length<=0)
			return null;
		
		short[] outArray = new short[length];
		for (int i = 0; i < length; i++) {
			outArray[i] = dis.readShort();
		}
		return outArray;
	}
	/**
	 * Same length rule as readArrayShort. plus is added to every byte and the sum wraps to a byte,
	 * so 127 with plus 1 becomes -128.
	 */
	public static byte[] readArrayByte(DataInputStream dis, int inLength, int plus) throws IOException{
		int length = 0;
		
		if(inLength > 0){
			length = inLength ;
		}else{
			length = dis.readShort();
		}
		if(length<=0)
			return null;
		
		byte[] outArray = new byte[length];
		for (int i = 0; i < length; i++) {
			outArray[i] = (byte) (dis.readByte() + plus);
		}
		return outArray;
	}
	
	/**
	 * Same length rule, reading two-byte chars.
	 */
	public static char[] readArrayChar(DataInputStream dis, int inLength) throws IOException{
		int length = 0;
		if(inLength > 0)
			length = inLength ;
		else
			length = dis.readShort();
		
		if(length<=0)
			return null;
		
		char[] outArray = new char[length];
		for (int i = 0; i < length; i++) {
			outArray[i] = dis.readChar();
		}
		return outArray;
	}
	
	/**
	 * Jagged byte array: a short row count, then for each row a short length and its bytes. A row
	 * length of 0 or less leaves that row null and reads no bytes for it.
	 */
	public static byte[][] readVarByte(DataInputStream dis) throws IOException{
		short width = dis.readShort();
		if(width<=0)
			return null;
		
		byte[][] outArray = new byte[width][];
		for (int i = 0; i < width; i++) {
			short height = 0;
			height = dis.readShort();
			if(height<=0)
				outArray[i]=null;
			else{
				outArray[i] = new byte[height];
				for (int j = 0; j < height; j++) {
					outArray[i][j] = dis.readByte();
				}
			}
		}
		return outArray;
	}
	
	/**
	 * Jagged short array, laid out like readVarByte.
	 */
	public static short[][] readVarShort(DataInputStream dis) throws IOException{
		short width = dis.readShort();
		if(width<=0)
			return null;

		short[][] outArray = new short[width][];
		for (int i = 0; i < width; i++) {
			short height = 0;
			height = dis.readShort();
			if(height<=0)
				outArray[i]=null;
			else{
				outArray[i] = new short[height];
				for (int j = 0; j < height; j++) {
					outArray[i][j] = dis.readShort();
				}
			}
		}
		return outArray;
	}
	
	/**
	 * Jagged int array where the row count and every row length are four-byte ints, unlike the
	 * short-counted forms.
	 */
	public static int[][] readVarInt(DataInputStream dis) throws IOException{
		int width = dis.readInt();
		if(width<=0)
			return null;

		int[][] outArray = new int[width][];
		for (int i = 0; i < width; i++) {
			int height = 0;
			height = dis.readInt();
			if(height<=0)
				outArray[i]=null;
			else{
				outArray[i] = new int[height];
				for (int j = 0; j < height; j++) {
					outArray[i][j] = dis.readInt();
				}
			}
		}
		return outArray;
	}
	
	/**
	 * Jagged char array, laid out like readVarByte.
	 */
	public static char[][] readVarChar(DataInputStream dis) throws IOException{
		short width = dis.readShort();
		if(width<=0)
			return null;
		
		char[][] outArray = new char[width][];
		for (int i = 0; i < width; i++) {
			short height = dis.readShort();
			if(height<=0)
				outArray[i]=null;
			else{
				outArray[i] = new char[height];
				for (int j = 0; j < height; j++) {
					outArray[i][j] = dis.readChar();
				}
			}
		}
		return outArray;
	}

		/**
		 * Inclusive on all edges, so a width of 10 accepts 11 x positions, startX to startX+10.
		 */
		public static boolean dotInRect(int x, int y, int startX, int startY,
				int width, int height) {
			if (x >= startX && x <= startX + width && y >= startY
					&& y <= startY + height) {
				return true;
			}
			return false;
		}
	
		
		/**
		 * Inclusive range that expects startY not to exceed endY; with the bounds swapped, it
		 * returns false for every y.
		 */
		public static boolean dotInLine(int y, int startY, int endY) {
			if (y >= startY && y <= endY) {
				return true;
			}
			return false;
		}
		
		/**
		 * Inclusive overlap test: rectangles that only touch at an edge count as overlapping,
		 * unlike collideWith.
		 */
		public static boolean rectOverRect(int startX1, int startY1, int width1,
				int height1, int startX2, int startY2, int width2, int height2) {
			if (startX1 <= startX2 + width2 && startX1 + width1 >= startX2
					&& startY1 <= startY2 + height2 && startY1 + height1 >= startY2) {
				return true;
			}
			return false;
		}
		
		/**
		 * Each array holds x, y, width and height in that order.
		 */
		public static boolean rectOverRect(int[] rect1, int[] rect2) {
			if (rect1[0] <= rect2[0] + rect2[2] && rect1[0] + rect1[2] >= rect2[0]
					&& rect1[1] <= rect2[1] + rect2[3] && rect1[1] + rect1[3] >= rect2[1]) {
				return true;
			}
			return false;
		}
		
	  /**
	   * 91 entries indexed by whole degrees from 0 to 90, rising from 0 to 1024. sin and cos fold
	   * every other quadrant onto them by symmetry.
	   */
	  public final static short[] SIN_TABLE = {0, 18, 36, 54, 71, 89, 107, 125,
		     143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
		     350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527,
		     543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698,
		     711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839,
		     849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943,
		     949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
		     1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};

		  /**
		   * Reduces the angle to 0..359, negatives included, then mirrors it into the table.
		   * Example: sin(200) takes the third-quadrant branch and returns -SIN_TABLE[20], which is
		   * -350. sin(-30) becomes 330 and returns -SIN_TABLE[30], which is -512.
		   */
		  public static int sin(int angle)
		  {
		    angle = angle % 360;
		    if(angle<0)
		      angle += 360;
		    if(angle < 90)
		      return SIN_TABLE[angle];
		    if(angle < 180)
		      return SIN_TABLE[180-angle];
		    if(angle < 270)
		      return -SIN_TABLE[angle-180];
		    return -SIN_TABLE[360-angle];
		  }
		  /**
		   * Same reduction, with the index shifted by 90 degrees. Example: cos(120) takes the
		   * second branch and returns -SIN_TABLE[30], which is -512.
		   */
		  public static int cos(int angle)
		  {
		    angle = angle % 360;
		    if(angle<0)
		      angle += 360;
		    if(angle < 90)
		      return SIN_TABLE[90-angle];
		    if(angle < 180)
		      return -SIN_TABLE[90-(180-angle)];
		    if(angle < 270)
		      return -SIN_TABLE[90-(angle-180)];
		    return SIN_TABLE[90-(360-angle)];
		  }

		  /**
		   * Outlines text by drawing it in color1 at the four diagonal offsets, then in color0 at
		   * the position itself. Null text draws nothing.
		   */
		  public static void drawBigString(String str, int posX, int posY,
		      int color0, int color1, Graphics g, int Anchor) {
		    if (str == null)
		      return;
		    g.setColor(color1);
		    g.drawString(str, posX - 1, posY - 1, Anchor);
		    g.drawString(str, posX - 1, posY + 1, Anchor);
		    g.drawString(str, posX + 1, posY - 1, Anchor);
		    g.drawString(str, posX + 1, posY + 1, Anchor);
		    g.setColor(color0);
		    g.drawString(str, posX, posY, Anchor);
		}
		  
		public static void fillRoundRect(Graphics g, int x, int y, int width,
				int height, int arcWidth, int arcHeight, int color) {
			g.setColor(color);
			g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
		}
		
		
		/**
		 * Draws from a strip of equal cells: digit d is shown by clipping one width-wide slot and
		 * shifting the strip left by d*width, and the minus sign uses cell 10. Example for 305:
		 * decade runs 100, 10, 1, giving digits 3, 0, 5 while temp drops to 5 and stays 5. A
		 * negative number puts the sign one slot left of startX. The clip ends reset to the full
		 * screen.
		 */
		public static void drawNum(Graphics g, Image img, int num,
				int startX, int startY, int width, int height, int interFac) {
			int tempNum = Math.abs(num);
			int length = String.valueOf(tempNum).length();
			int decade = 0;
			int temp = tempNum;
			for (int i = 0; i < length; i++) {
				decade = 1;
				for (int j = i; j < length - 1; j++) {
					decade *= 10;
				}
				g.setClip(startX + i * (width + interFac), startY, width, height);
				g.drawImage(img, startX + i * (width + interFac) - temp/decade * width, startY, Graphics.LEFT|Graphics.TOP);
				temp %= decade;
			}
			if (num < 0) {
				g.setClip(startX - (width + interFac), startY, width, height);
				g.drawImage(img, startX - (width + interFac) - 10 * width, startY, Graphics.LEFT|Graphics.TOP);
			}
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		}
		
		
		/**
		 * Digit buffer reused by drawNumber and reallocated when a number needs a different digit
		 * count.
		 */
		public static int[] numberIndex = null;
		/**
		 * Draws a row of numbers centered in the box x, y, w, h, using sw by sh cells taken from
		 * the strip at sx, sy, with OffX pixels between cells. The first pass counts cells. A
		 * non-negative number takes its digit count, padded with leading zeros up to digit. A
		 * negative entry takes one cell, showing strip cell -nums[i]. The second pass places each
		 * cell from the left edge of the centered row.
		 */
		public static final void drawNumber(Image img, int[]  nums, int digit, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int OffX)
		{
			if (img == null) { 
				println("drawNumber img null");
				return;
			}
		    int drawNumCount = 0;
		    // Example: nums {7, 42} with digit 2 gives 2 + 2 = 4 cells, drawn as 0 7 4 2.
		    for(int i = 0;i < nums.length;++i)   {
		      if(nums[i] >= 0)   {  
		        int curDigit = 1;
		        int decade = 10;
		        while ((nums[i]/decade) >= 1) {
		          ++curDigit;
		          decade *=10;
		        }
		        if(curDigit < digit)
		          curDigit = digit;
		        drawNumCount += curDigit;
		      }
		      else   {
		        ++drawNumCount;
		      }
		    }    
		    int drawCount = 0;   
		    for(int i = 0;i < nums.length;++i)   {  
		      int count = 0;   
		      int curDigit = 0;
		      int decade = 1;   
		      if(nums[i] >= 0)   {
		        curDigit = 1;
		        decade = 10;
		        while ((nums[i]/decade) >= 1) {
		          ++curDigit;
		          decade *=10;
		        }
		        if(curDigit < digit)
		          curDigit = digit;
		      }   else   {
		        // The row width is cells*(sw+OffX) - OffX, and its left edge is x plus half the
		        // space left in w. With w 100, sw 10, OffX 2 and 4 cells, the row is 46 wide and
		        // starts at x+27.
		        g.setClip(x + ((w - ((sw + OffX) * (drawNumCount - 1) + sw)) / 2) + drawCount*(sw+OffX), y + (h-sh)/2, sw, sh);
		        g.drawImage(img, x + ((w - ((sw + OffX) * (drawNumCount - 1) + sw)) / 2) + (drawCount++)*(sw+OffX) -(sx + (-nums[i])*sw), y + (h-sh)/2 -sy, 0);  
		        continue;   
		      }   
		      if(numberIndex == null)   {  
		        numberIndex = new int[curDigit];   
		      }  else if (curDigit != numberIndex.length)   {
		        numberIndex = new int[curDigit];   
		      }   
		      // Digits are peeled off the right by repeated division, and nums[i] is then
		      // restored, so the caller's array ends unchanged.
		      int value = nums[i];   
		      for(int j = 0;j < curDigit;++j)
		      {  
		        numberIndex[numberIndex.length - j - 1] = nums[i]%10;   
		        nums[i] /= 10;   
		      }   
		      nums[i] = value;   
		      for(int j = 0;j < curDigit;++j)  {  
		        g.setClip(x + ((w - ((sw + OffX) * (drawNumCount - 1) + sw)) / 2) + drawCount * (sw + OffX), y + (h - sh) / 2, sw, sh);
		        g.drawImage(img, x + ((w - ((sw + OffX) * (drawNumCount - 1) + sw)) / 2) + (drawCount++)*(sw + OffX) -(sx + numberIndex[j]*sw), y + (h-sh)/2 -sy, 0);   
		      }   
		    } 
			// Resets the clip to the size last set by setScreen.
			g.setClip(0, 0, screenW, screenH);
		}
		/**
		 * Draws the w by h area of img at sx, sy onto x, y through a clip on the shared Graphics
		 * g, which must be assigned beforehand. The clip is then reset to the full screen.
		 */
		public static final void clipImage(Image img, int sx, int sy, int w, int h, int x, int y){
			GE.g.setClip(x, y, w, h);
			GE.g.drawImage(img, x - sx, y - sy, 0);
			GE.g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		}
		
		/**
		 * Returns null after printing when the image cannot be created.
		 */
		public static Image getImg(String name) {
			Image image = null;
			try {
				image = Image.createImage(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return image;
		}
		/**
		 * Loads the MG_IMG_NUM images from /res/gimgs/mg0 onward through loadImage. A failed load
		 * leaves its slot null.
		 */
		public static void initMgImg() {
			mgImg = new Image[MG_IMG_NUM];
			for (int i = 0; i < mgImg.length; i++) {
				mgImg[i] = loadImage("/res/gimgs/mg" + i);
			}
		}

		public static void releasedMgImg() {
			if (mgImg == null) {
				return;
			}
			for (int i = 0; i < mgImg.length; i++) {
				mgImg[i] = null;
			}
			mgImg = null;
		}
		/**
		 * Only allocates empty slots; the images come later from initGImg(int) or initAllGImg.
		 */
		public static void initGImg() {
			gImg = new Image[G_IMG_NUM];
		}

		/**
		 * An unallocated array or an out-of-range index is ignored.
		 */
		public static void initGImg(int index) {
			if (gImg == null || index < 0 || index >= gImg.length) {	
				return;
			}
			gImg[index] = loadImage("/res/gimgs/g" + index);
		}
		public static void initAllGImg() {
			if (gImg == null) {
				return;
			}
			for (int i = 0; i < gImg.length; i++) {
				gImg[i] = loadImage("/res/gimgs/g" + i);
			}
		}

		public static Image getGImg(int index) {
			if (gImg == null || index < 0 || index >= gImg.length) {
				return null;
			}
			return gImg[index];
		}

		/**
		 * Index -1 clears every slot; any other out-of-range index does nothing. Unlike
		 * releasedMgImg, the array itself stays allocated.
		 */
		public static void releasedGImg(int index) {
			if (gImg == null) {
				return;
			}
			if (index == -1) {
				for (int i = 0; i < gImg.length; i++) {
					gImg[i] = null;
				}
				return;
			}
			if (index < 0 || index >= gImg.length) {
				return;
			}
			gImg[index] = null;
		}
		
		public static void releasedAllGImg() {
			if (gImg == null) {
				return;
			}
			for (int i = 0; i < gImg.length; i++) {
				gImg[i] = null;
			}
		}
		/**
		 * Closes the shared dis stream if it is open. Errors are printed.
		 */
		public static void closeDis() {
			try {
				if (dis != null) {
					dis.close();
				}
				dis = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Direction of the current screen effect: true when the effect reveals the scene, false
		 * when it covers it.
		 */
		public static boolean isOpen;

		public static int shiftColor;

		/**
		 * Active effect id as set by initEffect: 0 circle, 1 shade, 2 to 5 stripe wipes, -1 none.
		 * Each draw routine sets it back to -1 when it finishes.
		 */
		public static int effect = -1;

		/**
		 * Frames of solid fill drawn after a covering effect ends. isEndDrawEffect reports true
		 * once it reaches 0.
		 */
		public static int effectStopTime;

		/**
		 * Shade length in count units. drawShiftShade adds 2 per frame, so 60 gives 30 frames.
		 */
		public static int shadeTime = 60;

		public static int shadeCount;

		public static int shadeState;

		/**
		 * These values are computed once at class load from the initial fields, gViewWidth 240 and
		 * gViewHeight 270, so later changes made by initViewPort do not reach them. The polygon is
		 * the game-view rectangle.
		 */
		public static final int[] polygonX = { 0, gViewWidth, gViewWidth, 0 };

		public static final int[] polygonY = { 0, 0, gViewHeight, gViewHeight };

		public static int radius;

		public static int rDelta;

		public static int angleDelta;

		/**
		 * Evaluates to 3*(270/2)/2 = 202 with the initial sizes, which exceeds the 200-pixel
		 * distance from the circle center to a view corner.
		 */
		public static final int MAX_RADIUS = 3 * (Math.max(gViewWidth,
				gViewHeight) / 2) / 2;

		/**
		 * Circle center: 120 and 160 with the initial view size.
		 */
		public static final int CIRCLE_X = viewWidth / 2;

		public static final int CIRCLE_Y = viewHeight / 2;

		public final static int TRANS_WIPE_L2R = 0;
		public final static int TRANS_WIPE_R2L = 1;
		public final static int TRANS_WIPE_OPEN = 2;
		public final static int TRANS_WIPE_CLOSE = 3;

		public static boolean isTransStart;
		public static byte[] transArray;

		/**
		 * Number of leading stripes currently animating. Each frame drawTrans adds transCTStep to
		 * it, so the wave spreads by that many stripes per frame.
		 */
		public static int transCT;
		public static int transCTStep;
		/**
		 * Screen x of the first stripe's center. transEndPos is the center of the mirrored series,
		 * or -1 when there is a single series.
		 */
		public static int transStartPos;
		public static int transEndPos;
		/**
		 * Width change per stripe per frame: -2 shrinks stripes to reveal, +2 grows them to cover.
		 */
		public static int transStep;
		public static int transUnitW;

		public static int transStatus;
		
		public final static int TRANS_UNIT_NUM = 20;
		public final static int TRANS_UNIT_NUM_HALF = TRANS_UNIT_NUM >> 1;
		
		/**
		 * Evaluates to 240/20 + 1 = 13 pixels per stripe, so 20 stripes span 260 and fully cover
		 * the 240-pixel view; the half width is 6.
		 */
		public final static int TRANS_UNIT_W = viewWidth / TRANS_UNIT_NUM + 1;
		public final static int TRANS_UNIT_W_HALF = TRANS_UNIT_W >> 1;
		
		public static int transColor = 0;

		public static int transMission;
		
		/**
		 * Defaults for the two fields isLoadDBInfo reads from the store. They are replaced by the
		 * split text when the store has data.
		 */
		public static String[] dbInfo = new String[]{"0","0"};
		
		public static String strDbName = "db_sh_2_info";
		
		/**
		 * Arms one effect and resets effectStopTime to 4 frames. The circle uses color 0. The
		 * shade starts from 0xff000000 when opening and from 0 when closing. Ids outside 0 to 5
		 * only set effect and the stop time, leaving drawShiftEffect nothing to draw.
		 */
		public static void initEffect(int effect, boolean isOpen) {
			GE.effect = effect;
			effectStopTime = 4;
			switch (GE.effect) {
			case 0:
				setShiftCir(isOpen, 0);
				break;
			case 1:
				setShiftShadeScreen(isOpen, isOpen ? 0xff000000 : 0);
				break;
			case 2:
				showTrans(TRANS_WIPE_L2R, isOpen, 1, 0);
				break;
			case 3:
				showTrans(TRANS_WIPE_R2L, isOpen, 1, 0);
				break;
			case 4:
				showTrans(TRANS_WIPE_OPEN, isOpen, 1, 0);
				break;
			case 5:
				showTrans(TRANS_WIPE_CLOSE, isOpen, 1, 0);
				break;
			}
		}

		/**
		 * Resets the fade counter; drawShiftShade derives the alpha from it each frame.
		 */
		public static void setShiftShadeScreen(boolean isOpen, int shiftColor) {
			GE.isOpen = isOpen;
			GE.shiftColor = shiftColor;
			shadeCount = 0;
		}

		/**
		 * Fills the game-view polygon with an ARGB color through DirectGraphics, which applies the
		 * alpha byte. The alpha shifts from the starting color's by shadeCount*255/shadeTime, down
		 * when opening and up when closing; at shadeCount 30 of 60 the shift is 127. The effect
		 * ends once shadeCount reaches shadeTime.
		 */
		public static void drawShiftShade(Graphics g) {
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			g.setClip(0, 0, gViewWidth, gViewHeight);
			// Alpha fades out when opening and in when closing.
			int a = ((shiftColor & 0xff000000) >> 24)
			+ (isOpen ? -1 : 1) * (shadeCount * 255 / shadeTime);
			int r = (shiftColor & 0xff0000) >> 16;
			int gr = (shiftColor & 0xff00) >> 8;
			dg.fillPolygon(polygonX, 0, polygonY, 0, polygonX.length,
					(a << 24 | r << 16 | gr << 8 | shiftColor & 0xff));
			shadeCount += 2;
			if (shadeCount >= shadeTime) {
				effect = -1;
			}
		}
		/**
		 * Opening starts with a zero radius that grows 6 pixels per frame; closing starts at
		 * MAX_RADIUS and shrinks by 6. Both sample the quarter circle every 2 degrees.
		 */
		public static void setShiftCir(boolean isOpen, int shiftColor) {
			GE.isOpen = isOpen;
			if (GE.isOpen) {
				radius = 0;
				rDelta = 6;
				angleDelta = 90 / 45;
			} else {
				radius = MAX_RADIUS;
				rDelta = -6;
				angleDelta = 90 / 45;
			}
			GE.shiftColor = shiftColor;
		}
		
		/**
		 * Covers everything outside a circle around CIRCLE_X, CIRCLE_Y in shiftColor. First the
		 * radius changes by rDelta. Then, for each of the 46 samples from 0 to 90 degrees, a
		 * vertical strip between the previous and current x offset is filled above and below the
		 * arc on both sides. Two full-height bars then cover the columns beyond the radius. The
		 * effect ends when the radius leaves 0 to MAX_RADIUS; opening reaches 202 after 34 frames.
		 */
		public static void drawShiftCir(Graphics g) {
			int pSin0 = 0;
			int pCos0 = 0;
			int delta = 0;
			int px = 0;
			g.setColor(shiftColor);
			radius += rDelta;
			int arcTotal = 90 / angleDelta;
			for (int i = 0; i <= arcTotal; i++) {
				int angle = i * angleDelta;
				px = pCos0;
				pCos0 = (angle == 0 ? radius : radius * cos(angle)) / 1000;
				pSin0 = radius * sin(angle) / 1000;
				delta = px - pCos0;
				if (angle > 0) {
					g.fillRect(CIRCLE_X + pCos0, 0, delta, CIRCLE_Y - pSin0);
					g.fillRect(CIRCLE_X + pCos0, CIRCLE_Y + pSin0, delta,
							gViewHeight - (CIRCLE_Y + pSin0));
					g.fillRect(CIRCLE_X - pCos0 - delta, 0, delta, CIRCLE_Y
							- pSin0);
					g.fillRect(CIRCLE_X - pCos0 - delta, CIRCLE_Y + pSin0,
							delta, gViewHeight - (CIRCLE_Y + pSin0));
				}
			}
			g.fillRect(0, 0, gViewWidth / 2 - radius, gViewHeight);
			g.fillRect(gViewWidth / 2 + radius, 0, gViewWidth / 2 - radius,
					gViewHeight);
			if (radius >= MAX_RADIUS || radius <= 0) {
				effect = -1;
			}
		}
		
		/**
		 * Sets up a stripe wipe. L2R lays 20 stripes from x 6 rightward in 13-pixel steps, and R2L
		 * lays them from 234 leftward. OPEN lays 10 mirrored pairs starting beside the center, at
		 * 114 and 126, moving outward; CLOSE lays 10 pairs from the edges, at 6 and 234, moving
		 * inward. Revealing starts every stripe at full width and covering starts at 0. The color
		 * argument is stored in transColor.
		 */
		public final static void showTrans(int type, boolean isOpen, int steps, int color) {
			isTransStart = true;
			transCT = 0;
			
			transCTStep = steps;

			transStatus = 0;
			
			GE.isOpen = isOpen;
			
			transColor = color;
			
			switch (type) {
			case TRANS_WIPE_L2R:
				transArray = new byte[TRANS_UNIT_NUM];
				transStartPos = TRANS_UNIT_W_HALF;
				transEndPos = -1;
				transUnitW = TRANS_UNIT_W;
				break;
			case TRANS_WIPE_R2L:
				transArray = new byte[TRANS_UNIT_NUM];
				transStartPos = viewWidth - TRANS_UNIT_W_HALF;
				transEndPos = -1;
				transUnitW = -TRANS_UNIT_W;
				break;
			case TRANS_WIPE_OPEN:
				transArray = new byte[TRANS_UNIT_NUM_HALF];
				transStartPos = (viewWidth >> 1) - TRANS_UNIT_W_HALF;
				transEndPos = (viewWidth >> 1) + TRANS_UNIT_W_HALF;
				transUnitW = TRANS_UNIT_W;
				break;
			case TRANS_WIPE_CLOSE:
				transArray = new byte[TRANS_UNIT_NUM_HALF];
				transStartPos = TRANS_UNIT_W_HALF;
				transEndPos = viewWidth - TRANS_UNIT_W_HALF;
				transUnitW = -TRANS_UNIT_W;
				break;
			}
			if (GE.isOpen) {
				for (int i = 0; i < transArray.length; ++i) {
					transArray[i] = (byte)TRANS_UNIT_W;
				}
				transStep = -2;
			} else {
				for (int i = 0; i < transArray.length; ++i) {
					transArray[i] = 0;
				}
				transStep = 2;
			}
		}
		public final static void drawTrans(Graphics g) {
			if (!isTransStart) {
				return;
			}		
			// The end test is taken before this frame's update, so the frame after the last stripe
			// completes is the one that ends the effect.
			boolean isTransOver = isTransOver();

			if (!isTransOver) {
				// Only stripes 0 to transCT change, so with one step per frame stripe i starts i
				// frames after stripe 0. Each width is clamped to 0..13.
				for (int i = GE.transCT; i >= 0; --i) {
					if (i > transArray.length - 1) {
						continue;
					}
					transArray[i] = (byte)Math.max(0, Math.min(TRANS_UNIT_W, transArray[i] + transStep));
				}
				g.setColor(0);
				for (int i = 0; i < transArray.length; i++) {
					// A positive transEndPos selects the mirrored layout, which draws a stripe on
					// each side; L2R and R2L use -1 and draw one series. Each stripe is centered
					// on its slot by subtracting half its width.
					if (transEndPos > 0) {
						g.fillRect(transStartPos - transUnitW * i - (transArray[i] >> 1), 0, transArray[i], viewHeight);
						g.fillRect(transEndPos + transUnitW * i - (transArray[i] >> 1), 0, transArray[i], viewHeight);
					} else {
						g.fillRect(transStartPos + transUnitW * i - (transArray[i] >> 1),0, transArray[i], viewHeight);
					}
				}
				GE.transCT += transCTStep;
				g.setClip(0, 0, viewWidth, viewHeight);
			} else {
				// After a covering wipe ends, the whole view is filled black so the covered screen
				// persists.
				if (!isOpen) {
					g.setClip(0, 0, viewWidth, viewHeight);
					g.setColor(0);
					g.fillRect(0, 0, viewWidth, viewHeight);
				}
			}
			if (isTransOver) {
				
				effect = -1;
			}
		}
		/**
		 * With no wipe started, this reports done. Otherwise the last stripe decides, since it is
		 * the last to start changing: 0 or below when shrinking, full width when growing.
		 */
		public static final boolean isTransOver() {
			if (isTransStart) {
				return (transStep < 0 && transArray[transArray.length - 1] <= 0)
				|| (transStep > 0 && transArray[transArray.length - 1] >= TRANS_UNIT_W);
			} else {
				return true;
			}
		}
		/**
		 * Stops drawTrans and drops the stripe array; isTransOver then reports true.
		 */
		public final static void finishTrans() {
			isTransStart = false;
			transArray = null;
		}	
		
		
		/**
		 * Per-frame entry point for every effect: sets a full-view clip and black, then calls the
		 * routine for the current id. If the effect that just ended was a covering one, the view
		 * is filled black for effectStopTime more frames, counting down to 0.
		 */
		public static void drawShiftEffect(Graphics g) {
			g.setClip(0, 0, viewWidth, viewHeight);
			g.setColor(0);
			switch (effect) {
			case 0:
				drawShiftCir(g);
				break;
			case 1:
				drawShiftShade(g);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				drawTrans(g);
				break;
			}
			if (effect == -1 && !isOpen && effectStopTime > 0) {
				g.setColor(shiftColor);
				g.setColor(0);
				g.fillRect(0, 0, viewWidth, viewHeight);
				effectStopTime--;
			}
		}

		public static boolean isEndDrawEffect() {
			return effectStopTime <= 0;
		}
		/**
		 * Stores the string in writeUTF form, a two-byte length followed by modified UTF-8, in
		 * record 1. The record is replaced when the store already holds records. Errors are
		 * printed.
		 */
		public static void writeRmsUTF(String rsName, String str) {
			try {
				boolean hasScore = false;
				hasScore = GE.hasSavedScore(rsName);
				RecordStore rs = RecordStore.openRecordStore(rsName, true);
				
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream outStream = new DataOutputStream(byteStream);

				outStream.writeUTF(str); 

				byte[] data = byteStream.toByteArray();

				if (!hasScore)
					rs.addRecord(data, 0, data.length);
				else {
					rs.setRecord(1, data, 0, data.length);
				}
				byteStream.close();
				outStream.close();
				rs.closeRecordStore();
			} catch (Exception re) {
				re.printStackTrace();
			}
		}

		/**
		 * Opening with create=true makes an empty store when none exists. The record is read only
		 * when hasSavedScore found one; otherwise null is returned. Errors are printed and give
		 * null.
		 */
		public static String readRmsUTF(String rsName) {
			RecordStore recordStore = null;
			String str = null;
			try {
				boolean hasScore = hasSavedScore(rsName);
				recordStore = RecordStore.openRecordStore(rsName, true);
				if(hasScore){
					byte[] myByte = recordStore.getRecord(1);
					
					ByteArrayInputStream byteInStream = new ByteArrayInputStream(myByte);
					
					DataInputStream dataInput = new DataInputStream(byteInStream);
					str = dataInput.readUTF();
					
					byteInStream.close();
					dataInput.close();
				}
				recordStore.closeRecordStore();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return str;
		}
		
		/**
		 * Loads the text stored under strDbName and splits it at '|' into dbInfo. With a width of
		 * 1000 pixels, only segments wider than that are broken further. When the store has no
		 * record, it returns false and leaves dbInfo unchanged.
		 */
		public static boolean isLoadDBInfo(){
			try{
				boolean hasScore = GE.hasSavedScore(strDbName);
				if(!hasScore)
					return false;
				
				String strDbInfo = readRmsUTF(strDbName);
				
				dbInfo = splitString(strDbInfo, '|', 1000);
				return true;
			}catch(Exception ex){
				dbInfo = null;
				return false;
			}	
		}
	public static boolean isPrintLoadInfo = true;
	public static boolean isPrintMoregameInfo = false;
	public static boolean isPrintAnimationInfo = false;
	public static boolean isPrintAnimationSlice = false;
	
	/**
	 * Drawing rectangle used by drawImage and by the setClip helpers, which take only its width
	 * and height from origin 0,0. It is set by setScreen and resumeScreen.
	 */
	public static int screenX;
	public static int screenY;
	public static int screenW;
	public static int screenH;
	
	/**
	 * The 28 bytes from /info.dat, shared by every loadImage call. The first 16 go to the start of
	 * each image and the last 12 to its end.
	 */
	public static byte[] imgInfo;
	
	/**
	 * Resolves the name through the String class's resource lookup, so absolute paths starting
	 * with '/' are expected.
	 */
	public static final DataInputStream getDataStream(String resName) {
		return new DataInputStream(
				(resName.getClass()).getResourceAsStream(resName));
	}
	/**
	 * Draws with a fixed TOP|LEFT anchor and leaves the font and clip as they are.
	 */
	public static final void drawString(Graphics g, String str, int posX, int posY, int color) {
		
		g.setColor(color);
		g.drawString(str, posX, posY, Graphics.TOP | Graphics.LEFT);
	}
	public static final void setScreen( int posX, int posY, int width, int height) {
		screenX = posX;
		screenY = posY;
		screenW = width;
		screenH = height;
	}
	
	/**
	 * Restores the full 240 by 320 screen as the drawing rectangle.
	 */
	public static final void resumeScreen() {
		screenX = 0;
		screenY = 0;
		screenW = SCREEN_WIDTH;
		screenH = SCREEN_HEIGHT;
	}
	/**
	 * The name is appended to /res/imgs directly, so it should begin with '/'.
	 */
	public static Image loadKsImage(String name) {
		return loadImage("/res/imgs" + name);
	}
	// Rebuilds the image bytes: the first 16 and last 12 bytes come from imgInfo, the rest from the .dat file.
	public static final Image loadImage(String name) {
		// imgInfo is read lazily on the first call.
		if (imgInfo == null) {
			readImgInfo();
		}
		dis = getDataStream(name + ".dat");
		try {
			DataInputStream in = dis;
			int length = 0;
			// The .dat file starts with the total image length as an int. It then holds bytes 32
			// onward except the last 12, followed by bytes 16 to 31, so the two reads must keep
			// this order. Example with length 100: imgInfo fills 0..15 and 88..99, the first read
			// fills 32..87 (56 bytes), and the second fills 16..31.
			length = in.readInt();
			byte[] bytes = new byte[length];
			System.arraycopy(imgInfo, 0, bytes, 0, 16);
			System.arraycopy(imgInfo, 16, bytes, length - 12, 12);
			in.read(bytes, 32, length - 32 - 12);
			in.read(bytes, 16, 16);
			in.close();		   
			dis = null;
			// Any failure while reading or creating the image yields null.
			return Image.createImage(bytes, 0, bytes.length);
		} catch (Exception e) {
			printException(e);
		}
		return null;
	}

	/**
	 * Reads the 28 shared bytes into imgInfo with a single read call.
	 */
	public static final void readImgInfo() {
		dis = getDataStream("/info.dat");
		try {
			imgInfo = new byte[28];
			dis.read(imgInfo);
			dis.close();
		} catch (IOException e) {
			printException(e);
		}
	}
	/**
	 * Music states consumed by musicLogic. PLAY starts the requested track and LOOP means it is
	 * running. PAUSE, RESUME, STOP and CLEAR each act once, then move to INIT or PLAY.
	 */
	public static final int MUSIC_INIT = 0;
	public static final int MUSIC_PLAY = 1;
	public static final int MUSIC_RESUME = 2;
	public static final int MUSIC_PAUSE = 3;
	public static final int MUSIC_LOOP = 4;
	public static final int MUSIC_STOP = 5;
	public static final int MUSIC_CLEAR = 6;
	
	/**
	 * Requested track and state. musicNowIndex is the track last handled by playMusic; comparing
	 * it with musicIndex detects a switch.
	 */
	public static int musicState;
	public static int musicIndex;
	
	private static int musicVolume;
	/**
	 * Remaining plays requested for the current track. A value of 0 means stop instead of play. A
	 * negative value is passed to setLoopCount unchanged and never counted down.
	 */
	private static int musicLoop;
	private static int musicNowLoop;
	private static int musicAmount;
	
	public static int musicNowIndex;
	
	private static boolean isStartMusic;
	private static boolean isMusicPause;

	private static boolean isSetLoopCount;
	private static boolean isSetMediaTime;
	private static boolean isMorePrefetch;
	private static boolean isPreLoadMusic;
	
	private static String[] musicName;

	public static Player[] player;
	private static VolumeControl[] control;

	/**
	 * Diagnostic counters. playNum gains 1 per play attempt from musicLogic and 100 per player
	 * load. iException gains 1, 100, 1000 or 10000 for failures in playMusic, stopMusic,
	 * pauseMusic and loadMusic respectively, so each decimal digit counts one site.
	 */
	public static int playNum;
	public static int iException;
	
	/**
	 * Must run before any other music call. It stores the names and sizes the player and
	 * volume-control arrays to match, sets volume 60, and turns on preloading, loop counts,
	 * rewinding and keeping players prefetched. No player is created here.
	 */
	public static void initMusic(String[] name) {
		musicIndex = 0;
		musicState = MUSIC_INIT;
		musicVolume = 60;
		musicName=name;
		musicAmount=musicName.length;
		player=new Player[musicAmount];
		control=new VolumeControl[musicAmount];
		isPreLoadMusic = true;
		isSetLoopCount = true;
		isSetMediaTime = true;
		isMorePrefetch = true;
	}

	/**
	 * musicLogic does nothing until this is called.
	 */
	public static void startMusic() {
		isStartMusic = true;
		musicState = GE.MUSIC_PLAY;
	}
	
	/**
	 * Releases every player and disables musicLogic. startMusic turns it back on, and players then
	 * reload when needed.
	 */
	public static void closeMusic(){
		releaseMusic();
		isStartMusic = false;
	}
	
	public static void setMusicState(int state) {
		musicState = state;
	}

	public static int getMusicState() {
		return musicState;
	}
	
	public static int getMusicIndex() {
		return musicIndex;
	}

	/**
	 * Selects a track by index and loop count, and requests PLAY for the next musicLogic call.
	 */
	public static void setMusicPlay(int index, int loop) {
		musicIndex = index;
		musicLoop = loop;
		musicState = GE.MUSIC_PLAY;
	}
	
	/**
	 * Selects by name; with no match, the previous index stays. Unlike the index form, it leaves
	 * the state unchanged.
	 */
	public static void setMusicPlay(String str, int loop) {
		for (int i = 0; i < musicName.length; i++) {
			if (musicName[i].equals(str)) {
				musicIndex = i;
				break;
			}
		}
		musicLoop = loop;
	}

	/**
	 * Called each frame. PLAY replays only when the track changed, has no player, or its player is
	 * not STARTED. playMusic moves the state to LOOP while loop counts are on, so a request
	 * normally plays once. LOOP holds until the current track's player is dropped, then asks for
	 * PLAY again.
	 */
	public static void musicLogic(){
		if(!isStartMusic || musicIndex < 0) return;
		if(player == null) return;
		
		switch(musicState){
		case MUSIC_PLAY:
			if(musicIndex != musicNowIndex || player[musicIndex] == null || player[musicIndex].getState() != Player.STARTED){
				playMusic();
				playNum++;
			}
			break;
		case MUSIC_PAUSE:
			pauseMusic();
			musicState = MUSIC_INIT;
			break;
		case MUSIC_RESUME:
			resumeMusic();
			musicState = MUSIC_PLAY;
			break;
		case MUSIC_STOP:
			stopMusic();
			musicState = MUSIC_INIT;
			break;
		case MUSIC_CLEAR:
			releaseMusic();
			musicState = MUSIC_INIT;
			break;
		case MUSIC_LOOP:
			if(musicIndex == musicNowIndex && player[musicIndex] != null){
			}else{
				musicState = MUSIC_PLAY;
			}
			break;
		}
	}
	
	public static void setPreLoadMusic(boolean isLoad) {
		isPreLoadMusic = isLoad;
	}
	

	/**
	 * Creates players for every track up front, but only when preloading is on; otherwise
	 * playMusic loads each track when it is first played.
	 */
	public static void loadMusic() {
		if (isPreLoadMusic) {
			for (int i = 0; i < musicAmount; i++) {
				loadMusic(i);
			}
		}
	}

	/**
	 * A slot that already has a player is left alone. Each track is read from /sounds/<name>.dat
	 * as MIDI and realized, so that its VolumeControl can be fetched and set to the current
	 * volume. Failures are counted in iException.
	 */
	public static void loadMusic(int index) {
		if(player[index] != null) return;
		try {
			playNum += 100;
			player[index] = Manager.createPlayer(getDataStream(
					"/sounds/" + musicName[index] + ".dat"), "audio/midi");
			player[index].realize();

			control[index] = (VolumeControl) player[index].getControl("VolumeControl");
			control[index].setLevel(musicVolume);
		}catch (Exception e) {	
			printException(e);
			iException += 10000;
		}
	}

	/**
	 * Applies the volume to every track whose control exists. The per-track form ignores values
	 * outside 0 to 100.
	 */
	public static void setMusicVolume(int volume) {
		for (int i = 0; i < musicAmount; i++) {
			if (control[i] != null) {
				setMusicVolume(i, volume);
			}
		}
	}

	/**
	 * Also updates musicVolume, which later loads apply.
	 */
	public static void setMusicVolume(int index, int volume) {
		if (volume >= 0 && volume <= 100) {
			musicVolume = volume;
			control[index].setLevel(musicVolume);
		}
	}

	/**
	 * Reports 0 while the current track has no player.
	 */
	public static int getMusicVolume() {
		if (player[musicNowIndex] == null) {
			return 0;
		}
		return musicVolume;
	}

	/**
	 * Stops the previous track when switching. A loop count of 0, unless resuming, records the
	 * track and asks for STOP instead of playing. Otherwise the player is loaded if needed and its
	 * loop count is set when the track or count changed. Each state check then rereads the
	 * player's state, so one call can take an unrealized player through realize and prefetch to
	 * STARTED. Example: loop 3 sets a count of 3 and leaves musicLoop at 2.
	 */
	private static void playMusic() {
		try {
			if (musicIndex != musicNowIndex) {
				stopMusic(musicNowIndex);
			}
			if (musicLoop == 0 && !isMusicPause) {
				musicState = MUSIC_STOP;
				musicNowIndex = musicIndex;
				return;
			}

			if (player[musicIndex] == null) {			
				loadMusic(musicIndex);
			}
        	
        	if (isSetLoopCount) {
        		musicState = MUSIC_LOOP;
        		if (musicIndex != musicNowIndex || musicLoop != musicNowLoop) {
        			player[musicIndex].setLoopCount(musicLoop);
					musicNowLoop = musicLoop;
				}
        	}
			if (player[musicIndex].getState() == Player.UNREALIZED) {
				player[musicIndex].realize();
			}
			if (player[musicIndex].getState() == Player.REALIZED) {
				player[musicIndex].prefetch();	
			}
			if (player[musicIndex].getState() == Player.PREFETCHED) {
				player[musicIndex].start();
			}
		
			// A resume restarts the stopped player without spending one of the remaining plays.
			if (!isMusicPause) {
				musicLoop -= musicLoop > 0 ? 1 : 0;
			}
			isMusicPause = false;
			musicNowIndex = musicIndex;
		} catch (Exception e) {
			printException(e);
			iException ++;
		}
		
	}

	private static void pauseMusic() {
		for (int i = 0; i < musicAmount; i++) {
			pauseMusic(i);
		}
	}

	/**
	 * Marks a pause only when a player was actually running, which lets playMusic treat the next
	 * start as a resume.
	 */
	private static void pauseMusic(int index) {
		if (player == null)	return;
		if (player[index] == null) return;
		try {
			if (player[index].getState() == Player.STARTED) {
				player[index].stop();
				isMusicPause = true;
			}
		} catch (Exception e) {
			printException(e);
			iException += 1000;
		}
	}

	private static void stopMusic() {
		for (int i = 0; i < musicAmount; i++) {
			stopMusic(i);
		}		
	}

	/**
	 * In preload mode the player is rewound and stopped but kept, so a restart needs no reload;
	 * with isMorePrefetch off it is also deallocated. Without preloading the player is closed and
	 * its slot cleared, so the next play loads it again.
	 */
	private static void stopMusic(int index) {
		if (player == null) return;
		if (player[index] == null) return;
		try {
			if (isPreLoadMusic) {
			     int  state = player[index].getState();
				if (state == Player.STARTED || (!isMorePrefetch && state == Player.PREFETCHED)){
					if (isSetMediaTime) {
						player[index].setMediaTime(0);
					}
					player[index].stop();
					if (!isMorePrefetch) {
						player[index].deallocate();
					}
				}
			}else {
				player[index].stop();
				player[index].deallocate();
				player[index].close();
				player[index] = null;
				control[index] = null;
			}
		} catch (Exception e) {
			printException(e);
			iException += 100;
		}
		
	}

	private static void resumeMusic() {
		playMusic();
	}

	/**
	 * Stops, deallocates and drops every player. The name list stays, so playMusic can load tracks
	 * again afterwards.
	 */
	private static void releaseMusic() {
		if (player == null)	return;
		try {
			for (int i = 0; i < musicAmount; i++) {
				if (player[i] != null) {
					player[i].stop();
					player[i].deallocate();
					player[i] = null;
					control[i] = null;
				}
			}
		}catch (Exception e) {
			printException(e);
		}
	}
	
	/**
	 * These helpers clip the shared g, or the given Graphics, to the width and height from
	 * setScreen at origin 0,0. The forms with coordinates set the clip directly.
	 */
	public final static void setClip() {
		g.setClip(0, 0, screenW, screenH);
	}
	
	public final static void setClip(Graphics gg) {
		gg.setClip(0, 0, screenW, screenH);
	}
	
	public final static void setClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}
	
	public final static void setClip(Graphics gg, int x, int y, int w, int h) {
		gg.setClip(x, y, w, h);
	}
    
	/**
	 * An interrupt ends the sleep early and is printed.
	 */
	public final static void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
