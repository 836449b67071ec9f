/*
 * Device constants in a second interface: raw key codes, single-bit key masks, combined masks that
 * accept an arrow or its digit key, screen size, and menu and confirm aliases. Where a KEY_ name
 * also appears in Consts, the value matches, but some keys go by other names here.
 */
package util;

public interface Data {
	
	// //////////////////////////////////////////////////////////////////////////////
	/** 设备按键义 */ 
	int DEVICE_KEY_RETURN = 11;
	int DEVICE_KEY_POUND = 35;// '#'
	int DEVICE_KEY_STAR = 42;// '*'
	int DEVICE_KEY_NUM0 = 48;// '0'
	int DEVICE_KEY_NUM1 = 49;// '1'
	int DEVICE_KEY_NUM2 = 50;// '2'
	int DEVICE_KEY_NUM3 = 51;// '3'
	int DEVICE_KEY_NUM4 = 52;// '4'
	int DEVICE_KEY_NUM5 = 53;// '5'
	int DEVICE_KEY_NUM6 = 54;// '6'
	int DEVICE_KEY_NUM7 = 55;// '7'
	int DEVICE_KEY_NUM8 = 56;// '8'
	int DEVICE_KEY_NUM9 = 57;// '9'
	int KEY_UP = 0x0001;
	int KEY_DOWN = 0x0002;
	int KEY_LEFT = 0x0004;
	int KEY_RIGHT = 0x0008;
	int KEY_CENTER = 0x0010;
	int KEY_SOFTL = 0x0020;
	int KEY_SOFTR = 0x0040;
	int KEY_RETURN = 0x0080;
	int KEY_POUND = 0x0100;
	int KEY_STAR = 0x0200;
	int KEY_NUM0 = 0x0400;
	int KEY_NUM1 = 0x0800;
	int KEY_NUM2 = 0x1000;
	int KEY_NUM3 = 0x2000;
	int KEY_NUM4 = 0x4000;
	int KEY_NUM5 = 0x8000;
	int KEY_NUM6 = 0x10000;
	int KEY_NUM7 = 0x20000;
	int KEY_NUM8 = 0x40000;
	int KEY_NUM9 = 0x80000;
	/**
	 * All twenty bits are set, giving 0xFFFFF, so any key press matches.
	 */
	int KEY_EFF_ANY = KEY_UP | KEY_DOWN | KEY_LEFT | KEY_RIGHT | KEY_CENTER | KEY_SOFTL | KEY_SOFTR | KEY_RETURN | KEY_POUND | KEY_STAR | KEY_NUM0 | KEY_NUM1 | KEY_NUM2 | KEY_NUM3 | KEY_NUM4 | KEY_NUM5 | KEY_NUM6 | KEY_NUM7 | KEY_NUM8 | KEY_NUM9;
	/**
	 * Each combined mask accepts an arrow or its digit key: KEY_EFF_UP = 0x0001 | 0x1000 = 0x1001,
	 * so either Up or 2 counts.
	 */
	int KEY_EFF_UP = KEY_UP | KEY_NUM2;
	int KEY_EFF_DOWN = KEY_DOWN | KEY_NUM8;
	int KEY_EFF_LEFT = KEY_LEFT | KEY_NUM4;
	int KEY_EFF_RIGHT = KEY_RIGHT | KEY_NUM6;
	int KEY_EFF_CENTER = KEY_CENTER | KEY_NUM5;
	// //////////////////////////////////////////////////////////////////////////////
	/* 基本参 */
	int WIDTH = 240, HEIGHT = 320, FONT_SIZEW = GE.FONT_W,
			FONT_SIZEH = GE.FONT_W;
	/** 设备按键义 */
	int DEVICE_WIDTH = 240, DEVICE_HEIGHT = 320, DEVICE_KEY_UP = 1,
			DEVICE_KEY_DOWN = 2, DEVICE_KEY_LEFT = 3, DEVICE_KEY_RIGHT = 4,
			DEVICE_KEY_CENTER = 5, DEVICE_KEY_SOFTL = 6, DEVICE_KEY_SOFTR = 7;
	/**
	 * 按键义
	 */
	public static final int KEY_MENU = 0x0020;
	/**
	 * Menu and confirm share 0x0020, the KEY_SOFTL bit, and cancel and pause share 0x0040, the
	 * KEY_SOFTR bit.
	 */
	public static final int KEY_CONFIRM = 0x0020;

	public static final int KEY_CANCEL = 0x0040;
	public static final int KEY_PAUSE = 0x0040;

	/** 设备SDK */
	static final String DEVICEBRAND = "Nokia", DEVICE = "N73";

}
