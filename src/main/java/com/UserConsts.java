/*
 * Shared constants for the game: item and equipment codes, data file paths, screen states, tile
 * pass codes, and actor, hero, action and AI state codes. Because it is an interface extending
 * three other constant interfaces, any class that implements it also sees their constants by
 * simple name. Each group is a run of small byte codes, and most groups keep their values distinct
 * so they can serve as switch case labels.
 */
package com;

import ks.KS_240X320;
import ks.KS_Script;
import ks.KS_UI_240X320;

/**
 *
 * 参数常量
 */
public interface UserConsts extends KS_240X320, KS_UI_240X320, KS_Script {

    byte DROP_贩卖 = 0;
    byte DROP_即用 = 1;

    /**
     * Codes 0 to 6 are consecutive and ITEM_即用_MAX = 7 is one past them; 大将军灵符 takes 8, above MAX,
     * so a loop bounded by MAX does not reach it.
     */
    byte ITEM_即用_包子 = 0;
    byte ITEM_即用_鸡腿 = 1;
    byte ITEM_即用_烤乳猪 = 2;
    byte ITEM_即用_上等女儿红 = 3;
    byte ITEM_即用_斧子 = 4;
    byte ITEM_即用_靴子 = 5;
    byte ITEM_即用_金币 = 6;
    byte ITEM_即用_MAX = 7;
    byte ITEM_即用_大将军灵符 = 8;

    /**
     * Nine consecutive codes from 0 to 8, so an array indexed by them needs a length of 9.
     */
    byte EQUIP_等级 = 0;
    byte EQUIP_种类 = 1;
    byte EQUIP_买价 = 2;
    byte EQUIP_卖价 = 3;
    byte EQUIP_攻 = 4;
    byte EQUIP_防 = 5;
    byte EQUIP_体 = 6;
    byte EQUIP_爆击 = 7;
    byte EQUIP_重击 = 8;

    byte EQUIP_TYPE_武器 = 0;
    byte EQUIP_TYPE_防具 = 1;
    byte EQUIP_TYPE_鞋子 = 2;

    //文件名
    String FILE_DATA = "/data/data.bin";
    /**
     * Absolute resource paths: the leading slash makes Class.getResourceAsStream resolve them from
     * the root of the application's resources rather than from this package.
     */
    String FILE_EQUIP = "/data/equip.bin";
    String FILE_EQUIPTXT = "/data/equip_txt.bin";
    String FILE_LC = "/data/lc.bin";
    String FILE_LZS = "/data/lzs.bin";
    String FILE_MISSION = "/data/mission.bin";
    String FILE_NPC = "/data/npc.bin";
    String FILE_NPCTALK = "/data/npc_talk.bin";
    String FILE_ITEM = "/data/item.bin";
    String FILE_ITEMTXT = "/data/item_txt.bin";
    String FILE_SMAP = "/data/smap.bin";
    String FILE_ACHIVE = "/data/achive.bin";

    /**
     * 共同状态
     */
    byte STATE_CHAOS = -1;                  //未分岐的
    /**
     * Screen states are offsets from STATE_LOGO, so all of them move together if it changes. They
     * run from 0 to 30 without repeats, leave 3 and 28 unassigned, and keep STATE_CHAOS at -1
     * outside that range.
     */
    byte STATE_LOGO = 0;                  //开场logo
    byte STATE_GAMELOAD = STATE_LOGO + 1; //游戏载入
    byte STATE_SOUND = STATE_LOGO + 2;      //读取音乐
    byte STATE_MAINMENU = STATE_LOGO + 4; //主菜单
    byte STATE_GAMEMENU = STATE_LOGO + 5;

    byte STATE_PLAYING = STATE_LOGO + 6;  //游戏状态
    byte STATE_HELP = STATE_LOGO + 7;     //帮助
    byte STATE_OPTIONS = STATE_LOGO + 8;  //选项
    byte STATE_ABOUT = STATE_LOGO + 9;    //关于
    byte STATE_QUIT = STATE_LOGO + 10;    //退出
    byte STATE_MAP = STATE_LOGO + 11;     //地图全体

    byte STATE_MISSION_LIST = STATE_LOGO + 12;//任务状态1
    byte STATE_MISSION_DONE = STATE_LOGO + 13;//任务状态2
    byte STATE_MISSION_MENU = STATE_LOGO + 14;//任务状态3
    byte STATE_MISSION_INFO = STATE_LOGO + 15;//任务状态
    /**
     * MISSION_READY is 29 and STATE_ACHIVE is 30, both above STATE_RELIVED at 27, so the highest
     * screen state is not the last one listed.
     */
    byte STATE_MISSION_READY = STATE_LOGO + 29;//任务状态

    byte STATE_PACKAGE = STATE_LOGO + 16; //包袱
    byte STATE_EQUIP_VIEW = STATE_LOGO + 17;     //装备
    byte STATE_ACHIVE = STATE_LOGO + 30;       //成就界面

    byte STATE_SHOP = STATE_LOGO + 18;     //商店
    byte STATE_SPLASH_TXT = STATE_LOGO + 19;   //说明

    byte STATE_PAUSE = STATE_LOGO + 20;   //游戏菜单暂停画面
    byte STATE_SAVE = STATE_LOGO + 21;    //保存
    byte STATE_TITLE = STATE_LOGO + 22;   //标题状态
    byte STATE_EXIT = STATE_LOGO + 23;          //退出状态
    byte STATE_SMS = STATE_LOGO + 24;           //发短信状态
    byte STATE_MOREGAME = STATE_LOGO + 25;      //更多游戏
    byte STATE_BUYCOIN = STATE_LOGO + 26;       //充值状态
    byte STATE_RELIVED = STATE_LOGO + 27;       //重生状态
    /**
     * Player层级
     */
    byte PHB_NONE = -1;                   //无
    /**
     * Tile pass codes run from 0 to 9 with no gaps, and PHB_NONE sits at -1.
     */
    byte PHB_BLANK = 0;                  //空白
    byte PHB_WALK = 1;                   //可走
    byte PHB_CHANGEUP = 2;               //地图切换:->上(水平移动时backvh向上)
    byte PHB_CHANGEDOWN = 3;              //地图切换:->下(水平移动时backvh向下)
    byte PHB_CHANGEUPDOWN = 4;            //地图切换：上下无所谓(水平移动时backvh不改变)
    byte PHB_1RIGHTUP = 5;                      //单边上坡，向右上
    byte PHB_1LEFTUP = 6;                       //单边上坡，向左上
    byte PHB_2RIGHTUP = 7;                      //双边上坡，向右上
    byte PHB_2LEFTUP = 8;                   //双边上坡，向左上
    byte PHB_NOPASS = 9;                    //不可通过点

    /**
     * 角色状态 Actor Status 主要提供出来给 Effect 等其他角色能够做动作
     */
    byte ACTOR_STATUS_脚本 = -1;
    byte ACTOR_STATUS_待机 = 0;

    byte ACTOR_STATUS_走路 = 1;           //走路
    byte ACTOR_STATUS_自动走路 = 2; //自动移动
    byte ACTOR_STATUS_走到屏幕外 = 3; //直至出屏

    byte ACTOR_STATUS_跑 = 4;             //跑步

    /**
     * AI and 动画 both equal 5, so code that compares a status cannot tell them apart, and a switch
     * may list only one of them as a case label.
     */
    byte ACTOR_STATUS_AI = 5;             //默认AI
    byte ACTOR_STATUS_动画 = 5;       //使用的动画
    byte ACTOR_STATUS_自动跑到 = 6; //自动跑去

    /////////Hero Status////////////////////////////////////////////////////////////////////////////////////
    /**
     * 角色状态缺省值
     */
    byte HERO_STATUS_跑 = 10;         //跑
    /**
     * Hero codes start at 10 and rise mostly in steps of ten, with 45, 49, 51 and 85 in between.
     * All of them lie above the ACTOR_STATUS values -1 to 6, so the two groups never share a
     * number, and the highest, 110, is still within the byte limit of 127.
     */
    byte HERO_STATUS_下蹲 = 20;       //下蹲
    byte HERO_STATUS_起身 = 30;       //起身

    byte HERO_STATUS_换线上 = 40;      //换线
    byte HERO_STATUS_换线下 = 45;      //换线

    byte HERO_STATUS_受创 = 49;       //受创

    byte HERO_STATUS_倒地 = 50;       //倒地
    byte HERO_STATUS_倒地不起 = 51;   //倒地不起

    byte HERO_STATUS_跳打技 = 60;     //跳打技
    byte HERO_STATUS_落下 = 70;       //跳打技的落下

    byte HERO_STATUS_普通技_近身技 = 80;          //普通技
    byte HERO_STATUS_升级动作 = 85; //升级动作

    byte HERO_STATUS_必杀 = 100;       //必杀

    byte HERO_STATUS_太极密宗 = 110;

    /**
     * Eleven consecutive action codes from 0 to 10.
     */
    byte ACTION_ACTOR_站立 = 0;
    byte ACTION_ACTOR_走路 = 1;
    byte ACTION_ACTOR_受创 = 2;
    byte ACTION_ACTOR_浮空起 = 3;
    byte ACTION_ACTOR_浮空落 = 4;
    byte ACTION_ACTOR_倒地 = 5;
    byte ACTION_ACTOR_起身 = 6;
    byte ACTION_ACTOR_左跳起 = 7;
    byte ACTION_ACTOR_左空中 = 8;
    byte ACTION_ACTOR_左落下 = 9;
    byte ACTION_ACTOR_攻击 = 10;

    /**
     * AI 状态
     */
    byte AI_STATUS_N秒待机 = 0;
    /**
     * AI codes leave 3, 4 and 26 unassigned and otherwise run without repeats up to 52, so new
     * codes can take those gaps or start at 53.
     */
    byte AI_STATUS_来回巡逻 = 1;
    byte AI_STATUS_受创 = 2;

    byte AI_STATUS_浮空起 = 5;
    byte AI_STATUS_浮空落 = 6;
    byte AI_STATUS_倒地 = 7;
    byte AI_STATUS_起身 = 8;
    byte AI_STATUS_死亡闪烁 = 9;
    byte AI_STATUS_浮空飞 = 10;

    byte AI_STATUS_换线上 = 11;      //换线
    byte AI_STATUS_换线下 = 12;      //换线

    byte AI_STATUS_追踪 = 13;          //往Hero那里走

    byte AI_STATUS_攻击 = 14;
    byte AI_STATUS_远攻击 = 15;
    byte AI_STATUS_后退 = 16;

    byte AI_STATUS_被跳打 = 17;

    byte AI_STATUS_防御 = 18;  //防御

    byte AI_STATUS_碰撞攻击 = 19;

    byte AI_STATUS_死亡受创 = 20;  //只定义死亡时的受创

    byte AI_STATUS_死亡 = 21;
    byte AI_STATUS_LZS普通技 = 22;
    byte AI_STATUS_LZS近身技 = 23;
    byte AI_STATUS_LZS跳跃技 = 24;
    byte AI_STATUS_LZS必杀 = 25;
    byte AI_STATUS_LZS大笑 = 27;
    byte AI_STATUS_LZS蹲起 = 28;
    byte AI_STATUS_LZS鄙视大笑 = 29;
    byte AI_STATUS_删除 = 30;
    byte AI_STATUS_浮空飞出屏幕 = 31;
    byte AI_STATUS_LZS远离林冲 = 32;
    byte AI_STATUS_LZS屏幕外 = 33;
    byte AI_STATUS_跑 = 34;
    byte AI_STATUS_跑出屏幕 = 35;
    byte AI_STATUS_消失 = 36;
    byte AI_STATUS_出现 = 37;
    byte AI_STATUS_LZSBFIGHT饿 = 38;
    byte AI_STATUS_LZSBFIGHT无 = 39;
    byte AI_STATUS_LZSBFIGHT杀 = 40;
    byte AI_STATUS_受创小飞 = 41;
    byte AI_STATUS_LZS自行移动目标攻击 = 42;
    byte AI_STATUS_LZS自行头槌攻击 = 43;
    byte AI_STATUS_其他 = 44;
    byte AI_STATUS_被召唤 = 45;  //主要是压兵的
    byte AI_STATUS_向前冲 = 46;
    byte AI_STATUS_LZS躺一会 = 47;
    byte AI_STATUS_逃离HERO = 48;
    byte AI_STATUS_LZS闪跳 = 49;
    byte AI_STATUS_小反击 = 50;
    byte AI_STATUS_等待AI = 51;
    byte AI_STATUS_大反击 = 52;
}
