/*
 * Runs the splash sequence on a fixed 240x320 full-screen canvas before the game starts. A worker
 * thread, started by the constructor, calls logic() and then has the canvas painted about 25 times
 * a second, and both methods switch on the shared state field. logic() loads the splash images,
 * waits for the music prompt to be answered, then steps through the rows of logoData. After the
 * last row it shows a loading screen and hands the display to MainCanvas. Key and pointer handlers
 * run on the UI thread and only set isOpenMusic and keyMusic, which the worker reads on its next
 * tick.
 */
package com;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import util.Data;

public class SpCanvas extends FullCanvas implements Runnable {

	public static final int STATE_READY = 0;
	
	public static final int SUBSTATE_LOGO1 = 1;
	
	public static final int SUBSTATE_LOGO2 = 2;
	
	public static final int SUBSTATE_LOGO3 = 3;
	
	public static final int SUBSTATE_LOGO4 = 4;
	
	public static final int SUBSTATE_LOGO5 = 5;
	
	public static final int SUBSTATE_LOGO6 = 6;
	
	public static String STR_NO = "否";
	
	public static String STR_YES = "是";
	
	public static String STR_PHONEGAME = "手机游戏";
	
	public static String STR_TRANGAME = "本游戏只支持横版";
	
	/**
	 * Static font used only to measure string widths for centring; paint sets a font from
	 * Font.getFont with the same face, style and size, so measured and drawn widths agree.
	 */
	public static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public static String STR_OPENSOUND = "是否打开音乐？";
	
	public static String STR_LOADING = "载入中，请稍候……";
	
	/**
	 * Milliseconds per tick; the constructor sets 1000 / 25 = 40.
	 */
	private long mspf;
	
	/**
	 * Time of the last tick; it starts at 0, so the first pass of run() ticks at once.
	 */
	private long startTime;
	
	private long endTime;

	private boolean isRunning;

	private int state;

	/**
	 * Ticks spent in the current state or, in SUBSTATE_LOGO4, in the current logoData row; it is
	 * set back to 0 on each state change and row advance.
	 */
	private int frame_counter;
	
	private final int SHOWTIME = 24;
	
	private int[] rects;
	
	private int[] offsets;
	
	/**
	 * 24 - 4 = 20 ticks, about 0.8 s at 40 ms a tick; keyPressed ignores keys before this count.
	 */
	public final int showMusicTime = SHOWTIME - 2 * 2;
	
	/**
	 * Fixed layout size; every position below is computed from these values, not from the size the
	 * canvas reports.
	 */
	private int screen_width = 240;

	private int screen_height = 320;
		
	private Image gameLogo;
	
	/**
	 * Nine image slots filled from /sp/sp0.png to /sp/sp8.png; the slot numbers stored in logoData
	 * index this array.
	 */
	private Image[] imgSP;
	
	/**
	 * Horizontal centres of the three animated positions: (240 - 176) / 2 = 32, plus 35, 88 and
	 * 140, gives 67, 120 and 172.
	 */
	public int[] logoX;
	
	public int[][] logoData;
	
	public int logoDataIndex;
	
	/**
	 * Set by keyPressed once the prompt is answered; logic polls it while in SUBSTATE_LOGO2.
	 */
	public boolean keyMusic;

	
	public Player player;
	
	/**
	 * Static, so the prompt answer stays readable through getOpenMusic after switchCanvas drops
	 * this canvas.
	 */
	public static boolean isOpenMusic = false; 
	
	public SpCanvas() {
		mspf = 1000 / 25;
		state = STATE_READY;
		isRunning = true;

		// Starting the thread here means logic() can run before the caller has made this canvas
		// current.
		new Thread(this).start();
	}

	private final void logic() {
		switch (state) {
		// Runs for a single tick: it builds the tables, loads the logo and slot 3 (drawn under the
		// logo on the prompt screen), and leaves this state in the same tick. paint has no case
		// for STATE_READY, so it never draws it.
		case STATE_READY: {
			rects = new int[] { 0, 0, 177, 61, // 头
					177, 14, 7, 10, // 口
					177, 26, 5, 8, // 眼皮
					177, 26, 5, 8, // 眼珠
			};
			
			offsets = new int[] {
					-91, -65,
					-33, -59,
					-37, -58,
					-41, -58,
			};
			
			imgSP = new Image[9];
			gameLogo = loadImage("gameLogo");
			loadImage(3);
			logoX = new int[] {
					(screen_width - 176) / 2 + 35,
					(screen_width - 176) / 2 + 88,
					(screen_width - 176) / 2 + 140,
			};
			logoData = initLogoData();
			logoDataIndex = 0;
			frame_counter = 0;

			state = SUBSTATE_LOGO2;
			break;
		}
		case SUBSTATE_LOGO2: {
			// Only the first tick loads the remaining slots; loadImage(int) skips slot 3, which is
			// already filled.
			if (frame_counter == 0) {
				for (int i = 0; i <= 8; i++) {
					loadImage(i);
				}
			}
			// When music is chosen it is started before the animation, so it plays underneath it.
			if (keyMusic) {
				if(isOpenMusic)
				openMusic();
				frame_counter = 0;
				state = SUBSTATE_LOGO4;
			} else {
				frame_counter++;
			}
			break;
		}
		case SUBSTATE_LOGO3: {
			if (frame_counter == SHOWTIME) {
				frame_counter = 0;
				state = SUBSTATE_LOGO4;
			} else {
				frame_counter++;
			}
			
			
			
			break;
		}
		case SUBSTATE_LOGO4: {
			// Column 6 is the row's hold count. The counter starts at 0 and the row only advances
			// on the tick when it equals that count, so a row lasts count + 1 ticks: 12 gives 13
			// ticks (520 ms), and 1 gives 2 ticks.
			if (frame_counter == logoData[logoDataIndex][6]) {
				frame_counter = 0;
				logoDataIndex++;
				// After the last of the 34 rows, which take 13 + 32 * 2 + 25 = 102 ticks (about 4
				// s), this canvas drops its image references before the game canvas is built.
				if (logoDataIndex >= logoData.length) {
					logoX = null;
					logoData = null;
					gameLogo = null;
					for (int i = 0; i < imgSP.length; i++) {
						imgSP[i] = null;
					}
					state = SUBSTATE_LOGO6;
				}
			} else {
				frame_counter++;
			}
			break;
		}
		case SUBSTATE_LOGO5: {
			if (frame_counter == SHOWTIME) {
				imgSP[2] = null;
				imgSP[3] = null;
				frame_counter = 0;
				state = SUBSTATE_LOGO6;
			} else {
				frame_counter++;
			}
			break;
		}
		case SUBSTATE_LOGO6: {
			// The first tick here only counts, so paint draws the loading text at least once
			// before switchCanvas builds MainCanvas on this thread. The second tick releases the
			// player and ends run().
			if (frame_counter > 0) {
				// player is non-null only if openMusic got as far as createPlayer; it is stopped,
				// freed and closed before the game canvas takes over.
				if (player != null) {
					try {
						player.stop();
						player.deallocate();
						player.close();
						player = null;
					} catch (MediaException e) {
						e.printStackTrace();
					}
				}          	
				switchCanvas();
				// Clearing the flag ends the loop in run() once this tick's repaint is done.
				isRunning = false;
			}
			frame_counter++;
			break;
		}
		}
	}
	protected void paint(Graphics g) {
		switch (state) {
		case SUBSTATE_LOGO2: {
			g.setColor(0x000000);
			g.fillRect(0, 0, screen_width, screen_height);
			// The logo is placed with its bottom edge at mid-screen, and slot 3 is centred half a
			// logo height below the middle.
			g.drawImage(gameLogo, screen_width / 2,
					screen_height / 2 - gameLogo.getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(imgSP[3], screen_width / 2, screen_height / 2
					+ gameLogo.getHeight() / 2, Graphics.HCENTER
					| Graphics.VCENTER);
			// 20 equals showMusicTime, so the prompt appears on the same tick that keys start
			// being accepted.
			if(frame_counter>=20){
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.setClip(0, 0, screen_width, screen_height);
				g.drawString(STR_OPENSOUND, (screen_width-font.stringWidth(STR_OPENSOUND))/2,
						screen_height -Data.FONT_SIZEH*3 , 0);
				// The yes label is at the left edge and the no label at the right, over the tap
				// zones that pointerPressed tests.
				g.drawString(STR_YES, 2,
						screen_height -(Data.FONT_SIZEH+Data.FONT_SIZEH/2) , 0);
				g.drawString(STR_NO, screen_width - (Data.FONT_SIZEW+2), screen_height -(Data.FONT_SIZEH+Data.FONT_SIZEH/2),
						0);
			}
			break;
		}
		case SUBSTATE_LOGO3: {
			g.setColor(0x000000);
			g.fillRect(0, 0, screen_width, screen_height);
			g.drawImage(imgSP[0], screen_width / 2, screen_height / 3
					, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(0xffffff);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString(STR_PHONEGAME, (screen_width-font.stringWidth(STR_PHONEGAME))/2,
					screen_height /10*7, 0);
			break;
		}
		case SUBSTATE_LOGO4: {
			g.setColor(0x1b1b1b);
			g.fillRect(0, 0, screen_width, screen_height);		
			g.drawImage(imgSP[0], screen_width / 2, screen_height / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			for (int i = 0; i < 3; i++) {
				// A row holds three (image slot, y offset) pairs. A slot of -1 leaves that
				// position empty, and slots 7 and 8 at the second and third positions are drawn
				// one pixel further left.
				if (logoData[logoDataIndex][i * 2] > -1)
					g.drawImage(imgSP[logoData[logoDataIndex][i * 2]], logoX[i]
							+ (i > 0
									&& (logoData[logoDataIndex][i * 2] == 7 || logoData[logoDataIndex][i * 2] == 8) ? -1
									: 0), screen_height / 2
							+ logoData[logoDataIndex][i * 2 + 1],
							Graphics.HCENTER | Graphics.VCENTER);
			}
			break;
		}
		case SUBSTATE_LOGO5: {
			g.setColor(0xffffff);
			g.fillRect(0, 0, screen_width, screen_height);
			g.setClip(screen_width / 2 + offsets[0],
					screen_height / 2 - 20 + offsets[1], rects[2],
					rects[3]);
			g.drawImage(imgSP[3], screen_width / 2 + offsets[0],
					screen_height / 2 - 20 + offsets[1], Graphics.TOP
							| Graphics.LEFT);
			int count = (frame_counter / 2 & 3) + 1;
			for (int i = 1; i < count; i++) {
				g.setClip(screen_width / 2 + offsets[2 * i],
						screen_height / 2 - 20 + offsets[2 * i + 1],
						rects[4 * i + 3], rects[4 * i + 3]);
				g
						.drawImage(imgSP[3], screen_width / 2 + offsets[2 * i]
								- rects[4 * i], screen_height / 2 - 20
								+ offsets[2 * i + 1] - rects[4 * i + 1], 0);
			}
			g.setClip(0, 0, screen_width, screen_height);
			g.drawImage(imgSP[2], screen_width / 2, screen_height / 2
					+ screen_height / 10,
					Graphics.HCENTER | Graphics.TOP);
			break;
		}
		case SUBSTATE_LOGO6: {
			g.setColor(0x000000);
			g.fillRect(0, 0, screen_width, screen_height);
			g.setColor(0xffffff);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// Centred horizontally with the measuring font, two font heights above the bottom
			// edge.
			g.drawString(STR_LOADING,(screen_width-font.stringWidth(STR_LOADING))/ 2,
					screen_height - Data.FONT_SIZEH * 2
					, 0);
			break;
		}
		}
		
	}

	public void run() {
		while (isRunning) {
			endTime = System.currentTimeMillis();
			// A tick runs once at least mspf ms have passed, or when the clock reads earlier than
			// startTime. Otherwise the loop only yields, so it spins rather than sleeps.
			if (endTime >= startTime + mspf || endTime < startTime) {
				startTime = System.currentTimeMillis();
				// Any exception thrown during a tick is dropped, and the loop goes on to the next
				// tick.
				try {
					logic();
					repaint();
					// serviceRepaints blocks until paint has finished, so the next logic() call
					// cannot change state in the middle of a paint.
					serviceRepaints();
				} catch (Exception e) {
				}
			}
			Thread.yield();
		}
	}

	/**
	 * Loads a slot only once; a slot that is already filled is left as it is, and a failed load
	 * leaves it null.
	 */
	private final void loadImage(int index) {
		if (imgSP[index] != null)
			return;
		imgSP[index] = loadImage("sp" + index);
	}

	/**
	 * Reads /sp/<name>.png from the application's resources; on IOException it prints the trace
	 * and returns null.
	 */
	private final Image loadImage(String name) {
		try {
			return Image.createImage("/sp/" + name + ".png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Builds MainCanvas, makes it current and starts it, then clears MainMidlet's reference to
	 * this splash canvas; all of this runs on the splash thread.
	 */
	private final void switchCanvas() {
		MainMidlet.mainCanvas = new MainCanvas(MainMidlet.mainMidlet);
		Display.getDisplay(MainMidlet.mainMidlet).setCurrent(
				MainMidlet.mainCanvas);
		MainMidlet.mainCanvas.startGame();
		MainMidlet.spCanvas = null;

	}
	
	public static final boolean getOpenMusic(){
		return isOpenMusic;
		
	}
	/**
	 * 打开音乐
	 */
	public void openMusic() {
		InputStream is;

		try {
			is = getClass().getResourceAsStream("/sp/sp_sound.mid");
			// player is assigned before realize, so if a later step throws, it is still left for
			// SUBSTATE_LOGO6 to close. Volume 60 is on the 0 to 100 VolumeControl scale. Any
			// exception, including a missing volume control, is swallowed and the splash goes on
			// without sound.
			player = Manager.createPlayer(is, "audio/midi");
			player.realize();
			player.prefetch();
			player.start();
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			vc.setLevel(60);

		} catch (Exception e) {
		}
	}
	
	protected void keyPressed(int keyCode) {
		// Math.abs turns the negative FullCanvas soft key codes -6 and -7 into 6 and 7, and leaves
		// unchanged the positive codes that pointerPressed passes in.
		int key = Math.abs(keyCode);
		// Only the music question takes the key, and the choice is stored before the key flag
		// that the splash thread acts on.
		if (state == SUBSTATE_LOGO2 && frame_counter >= showMusicTime) {
			// 6: 左软键（开音乐），7: 右软键（关音乐）
			if(key==6){
				isOpenMusic=true;
				keyMusic = true;
			}else if(key==7){
					isOpenMusic=false;
					keyMusic = true;
				}
				
				
			}
	}
	
	protected void pointerPressed(int x, int y) {
		// Uses the literal 320 rather than screen_height. The bottom band, two font heights tall,
		// is split into a left and a right zone, each two font widths wide, and taps between the
		// zones are ignored.
		if(y>=320 - Data.FONT_SIZEH*2){
			if(x<=Data.FONT_SIZEW*2){
				keyPressed(6);
			}else if(x>=screen_width - Data.FONT_SIZEW*2){
				keyPressed(7);
			}
		}
	}
	
	/**
	 * Returns a new table on each call. Its slot numbers 1 to 8 refer to imgSP and must already be
	 * loaded, which SUBSTATE_LOGO2 does on its first tick.
	 */
	public final int[][] initLogoData() {
		return new int[][] {
				// 三个位置各一对（图片下标, y偏移），最后一项为持续帧数
				{ 3, 0, 1, 0, 2, 0, 12 },
				{ 3, 2, 1, 2, 2, 2, 1 },
				{ 3, 8, 1, 8, 2, 8, 1 },
				{ 3, 14, 1, 14, 2, 14, 1 },
				{ -1, -1, -1, -1, -1, -1, 1 },
				{ -1, -1, 6, 0, -1, -1, 1 },
				{ -1, -1, 7, 0, -1, -1, 1 },
				{ -1, -1, 8, -1, -1, -1, 1 },
				{ -1, -1, -1, -1, -1, -1, 1 },
				{ -1, -1, 6, 0, -1, -1, 1 },
				{ -1, -1, 7, 0, 6, 0, 1 },
				{ -1, -1, 8, -1, 7, 0, 1 },
				{ 6, 0, -1, -1, 8, -1, 1 },
				{ 7, 0, 6, 0, -1, -1, 1 },
				{ 8, -1, 7, 0, 6, 0, 1 },
				{ -1, -1, 8, -1, 7, 0, 1 },
				{ 6, 0, -1, -1, 8, -1, 1 },
				{ 7, 0, 6, 0, -1, -1, 1 },
				{ 8, -1, 3, 14, 6, 0, 1 },
				{ -1, -1, 3, 12, 7, 0, 1 },
				{ 6, 0, 3, 2, 8, -1, 1 },
				{ 7, 0, 3, -1, -1, -1, 1 },
				{ 8, -1, 3, -5, 6, 0, 1 },
				{ -1, -1, 3, -4, 7, 0, 1 },
				{ 4, 14, 3, 0, 8, -1, 1 },
				{ 4, 12, 3, 0, -1, -1, 1 },
				{ 4, 2, 3, 0, 6, 0, 1 },
				{ 4, -1, 3, 0, 7, 0, 1 },
				{ 4, -5, 3, 0, 8, -1, 1 },
				{ 4, -4, 3, 0, -1, -1, 1 },
				{ 4, 14, 3, 0, 5, 0, 1 },
				{ 4, 12, 3, 0, 5, 0, 1 },
				{ 4, 4, 3, 0, 5, 0, 1 },
				{ 4, 0, 3, 0, 5, 0, 24 }, };
	}
}
