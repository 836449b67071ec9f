package ks;

/**
 * Constant ids for /ui.bin at the 240x320 layout. Names shared with KS_UI_360X360 carry the same
 * values, so code using these names reads the same entries in both. Only this set has IMG_NAME_GZ1
 * and IMG_NAME_GZ2.
 */
public interface KS_UI_240X320
{
	public final static String	ANIMAION_NAME_ui					= "/ui.bin";	//该动画文件名
	/**
	 * Image indices run 0 to 5 with no gaps.
	 */
	public final static short	IMG_NAME_ui1						= 0;	//-1 for not exist	
	public final static short	IMG_NAME_zt							= 1;	//-1 for not exist	
	public final static short	IMG_NAME_fm							= 2;	//-1 for not exist	
	public final static short	IMG_NAME_GZ							= 3;	//-1 for not exist	
	public final static short	IMG_NAME_GZ1						= 4;	//-1 for not exist	
	public final static short	IMG_NAME_GZ2						= 5;	//-1 for not exist	
	
	/**
	 * Actor ids run 0 to 4. Each ACTION constant below belongs to the actor named right after
	 * ACTION_ and only means something together with that actor id.
	 */
	public final static byte	ACTOR_ui							= 0;	//actor id
	public final static byte	ACTOR_主菜单				= 1;	//actor id
	public final static byte	ACTOR_提示框				= 2;	//actor id
	public final static byte	ACTOR_箭头					= 3;	//actor id
	public final static byte	ACTOR_cursor						= 4;	//actor id
	
	/**
	 * Action numbering starts again at 0 for every actor. ACTION_ui_背包_继续游戏 and ACTION_主菜单_封面 are
	 * both 0 but are different animations, so compare action ids only within one actor.
	 */
	public final static byte	ACTION_ui_背包_继续游戏			= 0;	//animation id
	public final static byte	ACTION_ui_背包_装备选中			= 1;	//animation id
	public final static byte	ACTION_ui_背包_随身商店选中		= 2;	//animation id
	public final static byte	ACTION_ui_背包_成就选中			= 3;	//animation id
	public final static byte	ACTION_ui_背包_系统菜单选中		= 4;	//animation id
	public final static byte	ACTION_ui_系统菜单_保存			= 5;	//animation id
	public final static byte	ACTION_ui_系统菜单_游戏设置		= 6;	//animation id
	public final static byte	ACTION_ui_系统菜单_帮助			= 7;	//animation id
	public final static byte	ACTION_ui_系统菜单_返回主菜单		= 8;	//animation id
	public final static byte	ACTION_ui_存档						= 9;	//animation id
	public final static byte	ACTION_ui_装备						= 10;	//animation id
	public final static byte	ACTION_ui_成就						= 11;	//animation id
	public final static byte	ACTION_ui_接任务列表				= 12;	//animation id
	public final static byte	ACTION_ui_任务信息页面				= 13;	//animation id
	public final static byte	ACTION_ui_战斗准备页面				= 14;	//animation id
	public final static byte	ACTION_ui_主线任务完成				= 15;	//animation id
	public final static byte	ACTION_ui_获得成就提示				= 16;	//animation id
	public final static byte	ACTION_ui_随身商店					= 17;	//animation id
	public final static byte	ACTION_ui_文字页面					= 18;	//animation id
	public final static byte	ACTION_ui_空白页面					= 19;	//animation id
	public final static byte	ACTION_ui_读取中					= 20;	//animation id
	public final static byte	ACTION_ui_音乐页面					= 21;	//animation id
	/**
	 * ACTION_ui_ ends at 21. From here each actor's actions count again from 0.
	 */
	public final static byte	ACTION_主菜单_封面					= 0;	//animation id
	public final static byte	ACTION_提示框_提示框弹出			= 0;	//animation id
	public final static byte	ACTION_提示框_提示框				= 1;	//animation id
	public final static byte	ACTION_箭头_箭头					= 0;	//animation id
	public final static byte	ACTION_箭头_箭头2					= 1;	//animation id
	/**
	 * Cursor actions run 0 to 27. A value of 28 or more has no constant here.
	 */
	public final static byte	ACTION_cursor_任务1					= 0;	//animation id
	public final static byte	ACTION_cursor_任务2					= 1;	//animation id
	public final static byte	ACTION_cursor_任务3					= 2;	//animation id
	public final static byte	ACTION_cursor_任务4					= 3;	//animation id
	public final static byte	ACTION_cursor_任务5					= 4;	//animation id
	public final static byte	ACTION_cursor_任务说明界面1	= 5;	//animation id
	public final static byte	ACTION_cursor_任务说明界面2	= 6;	//animation id
	public final static byte	ACTION_cursor_任务说明界面3	= 7;	//animation id
	public final static byte	ACTION_cursor_开始游戏				= 8;	//animation id
	public final static byte	ACTION_cursor_继续游戏				= 9;	//animation id
	public final static byte	ACTION_cursor_设置					= 10;	//animation id
	public final static byte	ACTION_cursor_帮助					= 11;	//animation id
	public final static byte	ACTION_cursor_关于					= 12;	//animation id
	public final static byte	ACTION_cursor_更多游戏				= 13;	//animation id
	public final static byte	ACTION_cursor_退出游戏				= 14;	//animation id
	public final static byte	ACTION_cursor_装备武器				= 15;	//animation id
	public final static byte	ACTION_cursor_装备防具				= 16;	//animation id
	public final static byte	ACTION_cursor_装备太极密宗			= 17;	//animation id
	public final static byte	ACTION_cursor_随身商店武器			= 18;	//animation id
	public final static byte	ACTION_cursor_随身商店防具			= 19;	//animation id
	public final static byte	ACTION_cursor_随身商店鲁大补丸		= 20;	//animation id
	public final static byte	ACTION_cursor_随身商店购买金币		= 21;	//animation id
	public final static byte	ACTION_cursor_成就1					= 22;	//animation id
	public final static byte	ACTION_cursor_成就2					= 23;	//animation id
	public final static byte	ACTION_cursor_成就3					= 24;	//animation id
	public final static byte	ACTION_cursor_成就4					= 25;	//animation id
	public final static byte	ACTION_cursor_成就5					= 26;	//animation id
	public final static byte	ACTION_cursor_成就6					= 27;	//animation id
}
