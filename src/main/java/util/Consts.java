/*
 * Shared constants declared in an interface, so classes that implement it, such as Trigger, use
 * the names unqualified. It groups raw key codes, single-bit key masks and their list, direction
 * and shape type codes, marker values, logic slot indices, level tile flags, image transform
 * codes, anchor flags, resource paths, and script parameter and sentence kinds.
 */
package util;

public interface Consts {

	/**
	 * The raw digit key codes equal the character codes '0' to '9', 48 to 57.
	 */
	int KEYS_NUM0 = 48;
	int KEYS_NUM1 = 49;
	int KEYS_NUM2 = 50;
	int KEYS_NUM3 = 51;
	int KEYS_NUM4 = 52;
	int KEYS_NUM5 = 53;
	int KEYS_NUM6 = 54;
	int KEYS_NUM7 = 55;
	int KEYS_NUM8 = 56;
	int KEYS_NUM9 = 57;
	int KEYS_POUND = 35;// '#'
	int KEYS_STAR = 42;// '*'
	
	/**
	 * Raw codes for navigation and soft keys. None of them equals a digit code, so one int can
	 * carry either kind.
	 */
	int KEYS_UP = 1;
	int KEYS_DOWN = 2;
	int KEYS_LEFT = 3;
	int KEYS_RIGHT = 4;
	int KEYS_SOFTL = 6;
	int KEYS_SOFTR = 7;
	int KEYS_SELECT = 5;
	int KEYS_RETURN = 11;
	
	// //////////////////////////////////////////////////////////////////////////////
	// CHARACTOR
	byte DIR_UP = 0;
	byte DIR_DOWN = 1;
	byte DIR_LEFT = 2;
	byte DIR_RIGHT = 3;

	short TYPE_NULL = -1;
	short TYPE_IMG = 0;// 图片
	short TYPE_RECT = 1;// 矩形
	short TYPE_TEXT = 2;// 文本
	short TYPE_FRAME = 3;// IMG + FRAME_INDEX

	short SEPARATE_FRAME = 0x1909;
	short SEPARATE_LOGIC_BEG = 0x190A;
	short SEPARATE_LOGIC_END = 0x1A09;
	short SEPARATE_RECT = 0x1A0A;
	short SEPARATE_TEXT = 0x1A0B;

	/**
	 * Logic slot indices run 0 to 19 with no gaps, so they can index a 20-entry array.
	 */
	byte LOGIC_BODY = 0;// 身体
	byte LOGIC_FEET = 1;// 脚
	byte LOGIC_ATCK = 2;// 攻击
	byte LOGIC_BEAT = 3;// 被击
	byte LOGIC_BAK0 = 4;// 备用
	byte LOGIC_BAK1 = 5;// 备用
	byte LOGIC_BAK2 = 6;// 备用
	byte LOGIC_BAK3 = 7;// 备用
	byte LOGIC_BAK4 = 8;// 备用
	byte LOGIC_BAK5 = 9;// 备用
	byte LOGIC_BAK6 = 10;// 备用
	byte LOGIC_BAK7 = 11;// 备用
	byte LOGIC_BAK8 = 12;// 备用
	byte LOGIC_BAK9 = 13;// 备用
	byte LOGIC_BAK10 = 14;// 备用
	byte LOGIC_BAK11 = 15;// 备用
	byte LOGIC_BAK12 = 16;// 备用
	byte LOGIC_BAK13 = 17;// 备用
	byte LOGIC_BAK14 = 18;// 备用
	byte LOGIC_BAK15 = 19;// 备用

	/**
	 * Each mask is a single bit, so several keys fit in one int; for example, KEY_UP | KEY_ENTER =
	 * 0x0011. KEY_RETURN takes 0x0080, the bit between KEY_RSOFT and KEY_POUND.
	 */
	int KEY_UP = 0x0001;
	int KEY_LEFT = 0x0004;
	int KEY_DOWN = 0x0002;
	int KEY_RIGHT = 0x0008;
	int KEY_ENTER = 0x0010;
	int KEY_LSOFT = 0x0020;
	int KEY_RSOFT = 0x0040;
	int KEY_POUND = 0x0100;
	int KEY_STAR = 0x0200;
	int KEY_NUM_0 = 0x0400;
	int KEY_NUM_1 = 0x0800;
	int KEY_NUM_2 = 0x1000;
	int KEY_NUM_3 = 0x2000;
	int KEY_NUM_4 = 0x4000;
	int KEY_NUM_5 = 0x8000;
	int KEY_NUM_6 = 0x10000;
	int KEY_NUM_7 = 0x20000;
	int KEY_NUM_8 = 0x40000;
	int KEY_NUM_9 = 0x80000;
	int KEY_RETURN = 0x0080;

	/**
	 * Lists all twenty masks once each, in declared order rather than bit order, with KEY_RETURN
	 * last.
	 */
	int[] arrVKeyList = new int[] { KEY_UP, KEY_LEFT, KEY_DOWN, KEY_RIGHT,
			KEY_ENTER, KEY_LSOFT, KEY_RSOFT, KEY_POUND, KEY_STAR, KEY_NUM_0,
			KEY_NUM_1, KEY_NUM_2, KEY_NUM_3, KEY_NUM_4, KEY_NUM_5, KEY_NUM_6,
			KEY_NUM_7, KEY_NUM_8, KEY_NUM_9, KEY_RETURN };

	// //////////////////////////////////////////////////////////////////////////////
	// LEVEL

	/** LEVEL_FLAG */
	byte LEVEL_FLAG_PHY = 1;// 物理
	/**
	 * Level flags are distinct bits from 1 to 32 and can be combined in one byte; for example,
	 * LEVEL_FLAG_PHY | LEVEL_TILE_BG = 3.
	 */
	byte LEVEL_TILE_BG = 2;// 背景(同时绘制和进行碰撞检测)
	byte LEVEL_TILE_SUR = 4;// 背景(绘制但是不进行碰撞检测)
	byte LEVEL_TILE_OBJ = 8;// 背景(绘制但是不进行碰撞检测,背景图像会通过此点制定的图像偏移绘制)
	byte LEVEL_OBJ_MASK = 16;// 物体(绘制但是不进行碰撞检测)
	byte LEVEL_OBJ_TRIGGER = 32;// 物体(不绘制,处理触发)

	/**
	 * Transform codes run from 0 to 7.
	 */
	byte TRANS_NONE = 0;
	byte TRANS_MIRROR_ROT180 = 1;
	byte TRANS_MIRROR = 2;
	byte TRANS_ROT180 = 3;
	byte TRANS_MIRROR_ROT270 = 4;
	byte TRANS_ROT90 = 5;
	byte TRANS_ROT270 = 6;
	byte TRANS_MIRROR_ROT90 = 7;
	/**
	 * Eight rows of eight codes; each row is a permutation of 0 to 7 and row i starts with i, so
	 * row 0 is in order.
	 */
	byte[][] TRANS_ARRAY = { { 0, 1, 2, 3, 4, 5, 6, 7 },
			{ 1, 0, 3, 2, 5, 4, 7, 6 }, { 2, 3, 0, 1, 6, 7, 4, 5 },
			{ 3, 2, 1, 0, 7, 6, 5, 4 }, { 4, 6, 5, 7, 0, 2, 1, 3 },
			{ 5, 7, 4, 6, 1, 3, 0, 2 }, { 6, 4, 7, 5, 2, 0, 3, 1 },
			{ 7, 5, 6, 4, 3, 1, 2, 0 }, };

	/**
	 * The flip flags are 8 << 10 = 8192 and 16 << 10 = 16384, which are separate bits; the
	 * rotations are given in degrees.
	 */
	int NOKIA_FLIP_HORIZONTAL = 8 << 10;
	int NOKIA_FLIP_VERTICAL = 16 << 10;
	int NOKIA_ROTATE_90 = 90;
	int NOKIA_ROTATE_180 = 180;
	int NOKIA_ROTATE_270 = 270;

	/** Dynamic Anchor */
	int BOTTOM = 32;
	/**
	 * Anchor values are distinct bits combined with |; for example, TOP | LEFT = 20 and HCENTER |
	 * VCENTER = 3.
	 */
	int HCENTER = 1;
	int LEFT = 4;
	int RIGHT = 8;
	int TOP = 16;
	int VCENTER = 2;

	/** System */
	String STR_RES = "/res";
	/**
	 * Resource path prefixes. STR_SCRIPT below is the folder where Trigger looks for its split
	 * executor files.
	 */
	String STR_KS = "/ks";
	String STR_IMG_POSTFIX = ".png";
	String STR_IMGS = "/imgs";
	String STR_SOUNDS = "/sounds";
	int NB_PALETTE = 8;
	
	/** Script */
	String STR_SCRIPT = "/res/script";

	/**
	 * Kind codes 0 to 4 for script parameters.
	 */
	byte PARAM_INT = 0;
	byte PARAM_STR = 1;
	byte PARAM_INT_VAR = 2;
	byte PARAM_STR_VAR = 3;
	byte PARAM_INT_ID = 4;

	/**
	 * Sentence kinds: Trigger.readObject builds trigger sentences with FUN_TRIGGER and context
	 * sentences with FUN_CONTEXT.
	 */
	byte FUN_TRIGGER = 0;
	byte FUN_CONTEXT = 1;
	byte FUN_EXECUTION = 2;
}
