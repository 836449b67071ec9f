/*
 * Gives fixed numbers names so that other classes can refer to images, actors, actor actions and
 * maps by name rather than by raw value. The image ids are short values, and the actor, action and
 * map ids are byte values. An actor id decides which block of action ids applies, so an action
 * number is read together with the actor it belongs to. There are no methods, no mutable state and
 * no required call order. A class can write KS_240X320.NAME, or implement the interface to use the
 * names unqualified.
 */
package ks;

/**
 * Constants for the 240x320 build. Every field in an interface is implicitly public, static and
 * final. Each one here is a compile-time constant, so javac copies its value into every class that
 * reads it. After changing a number, recompile every class that uses it, or those classes keep the
 * old value. The file holds five separate number spaces: the first image table, actor ids,
 * per-actor action ids, map names and the map image table. The same number in two spaces means
 * nothing shared, so a stored value is only readable if you know which space it came from. If the
 * path above is passed to Class.getResourceAsStream, the leading slash makes it resolve from the
 * classpath root rather than from the ks package.
 */
public interface KS_240X320 {
    //动画配置文件名
    public final static String ANIMAION_NAME_sh = "/ks.bin";
    //图片名字 范围 0-185(长度 186)
    public final static short IMG_NAME_ws = 0;
    /**
     * The first image table has no gaps or repeats: each entry is one more than the entry above
     * it, so the value equals its position in the list, starting from 0. Javac does not reject two
     * constants with the same value. A new entry therefore has to take the next free number, 186,
     * by hand, and the range in the Chinese comment above would then need changing too.
     */
    public final static short IMG_NAME_wq = 1;
    public final static short IMG_NAME_BOSS4_6 = 2;
    public final static short IMG_NAME_dmfj = 3;
    public final static short IMG_NAME_gh = 4;
    public final static short IMG_NAME_hsbq1 = 5;
    public final static short IMG_NAME_hsbq2 = 6;
    /**
     * Names that share a stem are not kept together, so no single range covers one family. For
     * example, sanguang2, sanguang31, sanguang32 and sanguang33 are 155, 7, 8 and 172. Look each
     * one up by name rather than computing it from a neighbour.
     */
    public final static short IMG_NAME_sanguang31 = 7;
    public final static short IMG_NAME_sanguang32 = 8;
    public final static short IMG_NAME_dq1 = 9;
    public final static short IMG_NAME_dq2 = 10;
    public final static short IMG_NAME_chanying = 11;
    public final static short IMG_NAME_xz = 12;
    public final static short IMG_NAME_xscjb1 = 13;
    public final static short IMG_NAME_xscjb2 = 14;
    public final static short IMG_NAME_yinying = 15;
    public final static short IMG_NAME_xmq = 16;
    public final static short IMG_NAME_shizisanguang = 17;
    public final static short IMG_NAME_jms = 18;
    public final static short IMG_NAME_gaoqiu = 19;
    public final static short IMG_NAME_ne = 20;
    public final static short IMG_NAME_pjl = 21;
    public final static short IMG_NAME_yy = 22;
    public final static short IMG_NAME_wuda = 23;
    public final static short IMG_NAME_jishidaoju = 24;
    public final static short IMG_NAME_zhuangbeidaoju = 25;
    public final static short IMG_NAME_changjingdaoju = 26;
    public final static short IMG_NAME_biaoqingfuhao = 27;
    public final static short IMG_NAME_cailiaodaoju = 28;
    public final static short IMG_NAME_uiicon = 29;
    public final static short IMG_NAME_baoqi2 = 30;
    public final static short IMG_NAME_baoxinchongji = 31;
    public final static short IMG_NAME_lzs = 32;
    public final static short IMG_NAME_gongjixiaoguo = 33;
    public final static short IMG_NAME_gongjian = 34;
    public final static short IMG_NAME_pudao = 35;
    public final static short IMG_NAME_chujibing = 36;
    public final static short IMG_NAME_dibing = 37;
    public final static short IMG_NAME_xiyushuangdao = 38;
    public final static short IMG_NAME_npccoleman = 39;
    public final static short IMG_NAME_wuyong = 40;
    public final static short IMG_NAME_jd = 41;
    public final static short IMG_NAME_g0 = 42;
    public final static short IMG_NAME_tx_lc = 43;
    public final static short IMG_NAME_tx_lzs = 44;
    public final static short IMG_NAME_chuanqi = 45;
    public final static short IMG_NAME_hsldhs1 = 46;
    public final static short IMG_NAME_hsldhs2 = 47;
    public final static short IMG_NAME_hsbq3 = 48;
    public final static short IMG_NAME_bjz = 49;
    public final static short IMG_NAME_dajixiaoguo = 50;
    public final static short IMG_NAME_tx2 = 51;
    public final static short IMG_NAME_tx3 = 52;
    public final static short IMG_NAME_tishi = 53;
    public final static short IMG_NAME_jth = 54;
    public final static short IMG_NAME_bq = 55;
    public final static short IMG_NAME_sj = 56;
    public final static short IMG_NAME_gjsj = 57;
    public final static short IMG_NAME_bt1 = 58;
    public final static short IMG_NAME_bt2 = 59;
    public final static short IMG_NAME_dq = 60;
    public final static short IMG_NAME_rbws = 61;
    public final static short IMG_NAME_wsdg2 = 62;
    public final static short IMG_NAME_jq = 63;
    public final static short IMG_NAME_tc1 = 64;
    public final static short IMG_NAME_tc2 = 65;
    public final static short IMG_NAME_lh1 = 66;
    public final static short IMG_NAME_lh2 = 67;
    public final static short IMG_NAME_lh3 = 68;
    public final static short IMG_NAME_lh4 = 69;
    public final static short IMG_NAME_lh5 = 70;
    public final static short IMG_NAME_wk = 71;
    /**
     * lh1 to lh5 are 66 to 70, which is 65 plus the suffix. wk takes 71, so lh6 is 72 rather than
     * 71, and a formula built from the first five gives the wrong value for the sixth.
     */
    public final static short IMG_NAME_lh6 = 72;
    public final static short IMG_NAME_gepang = 73;
    public final static short IMG_NAME_tkhy = 74;
    public final static short IMG_NAME_din = 75;
    public final static short IMG_NAME_bisg = 76;
    public final static short IMG_NAME_xz1 = 77;
    public final static short IMG_NAME_xz2 = 78;
    public final static short IMG_NAME_cj = 79;
    public final static short IMG_NAME_dg = 80;
    public final static short IMG_NAME_sw3 = 81;
    public final static short IMG_NAME_songshu = 82;
    public final static short IMG_NAME_songshu2 = 83;
    public final static short IMG_NAME_zaotou = 84;
    public final static short IMG_NAME_biantan = 85;
    public final static short IMG_NAME_guang = 86;
    public final static short IMG_NAME_daoyu = 87;
    public final static short IMG_NAME_dachuan = 88;
    public final static short IMG_NAME_wuding = 89;
    public final static short IMG_NAME_wuding2 = 90;
    public final static short IMG_NAME_liushu = 91;
    public final static short IMG_NAME_wuding3 = 92;
    public final static short IMG_NAME_men1 = 93;
    public final static short IMG_NAME_men2 = 94;
    public final static short IMG_NAME_qilin = 95;
    public final static short IMG_NAME_gu = 96;
    public final static short IMG_NAME_denglong = 97;
    public final static short IMG_NAME_taishifu = 98;
    public final static short IMG_NAME_guanfu = 99;
    public final static short IMG_NAME_huoba = 100;
    public final static short IMG_NAME_qiao = 101;
    public final static short IMG_NAME_tingzi = 102;
    public final static short IMG_NAME_shanzhai = 103;
    public final static short IMG_NAME_zhuozi = 104;
    public final static short IMG_NAME_yizi = 105;
    public final static short IMG_NAME_jingyanggang = 106;
    public final static short IMG_NAME_hai0 = 107;
    public final static short IMG_NAME_jiaoshi = 108;
    public final static short IMG_NAME_shu3 = 109;
    public final static short IMG_NAME_hua0 = 110;
    public final static short IMG_NAME_yuanyanglou = 111;
    public final static short IMG_NAME_pubu = 112;
    public final static short IMG_NAME_xy = 113;
    public final static short IMG_NAME_frame = 114;
    public final static short IMG_NAME_t_gyn = 115;
    public final static short IMG_NAME_t_lc = 116;
    public final static short IMG_NAME_t_lfr = 117;
    public final static short IMG_NAME_t_lq = 118;
    public final static short IMG_NAME_t_xiyugz = 119;
    public final static short IMG_NAME_t_lzsen = 120;
    public final static short IMG_NAME_t_frame = 121;
    public final static short IMG_NAME_hy = 122;
    public final static short IMG_NAME_sg = 123;
    /**
     * item_1 to item_28 run from 124 to 151 without a break, so item_n equals 123 plus n. For
     * example, item_10 is 133 and item_28 is 151. An entry inserted inside this run breaks that
     * relation unless every later value moves with it.
     */
    public final static short IMG_NAME_item_1 = 124;
    public final static short IMG_NAME_item_2 = 125;
    public final static short IMG_NAME_item_3 = 126;
    public final static short IMG_NAME_item_4 = 127;
    public final static short IMG_NAME_item_5 = 128;
    public final static short IMG_NAME_item_6 = 129;
    public final static short IMG_NAME_item_7 = 130;
    public final static short IMG_NAME_item_8 = 131;
    public final static short IMG_NAME_item_9 = 132;
    public final static short IMG_NAME_item_10 = 133;
    public final static short IMG_NAME_item_11 = 134;
    public final static short IMG_NAME_item_12 = 135;
    public final static short IMG_NAME_item_13 = 136;
    public final static short IMG_NAME_item_14 = 137;
    public final static short IMG_NAME_item_15 = 138;
    public final static short IMG_NAME_item_16 = 139;
    public final static short IMG_NAME_item_17 = 140;
    public final static short IMG_NAME_item_18 = 141;
    public final static short IMG_NAME_item_19 = 142;
    public final static short IMG_NAME_item_20 = 143;
    public final static short IMG_NAME_item_21 = 144;
    public final static short IMG_NAME_item_22 = 145;
    public final static short IMG_NAME_item_23 = 146;
    public final static short IMG_NAME_item_24 = 147;
    public final static short IMG_NAME_item_25 = 148;
    public final static short IMG_NAME_item_26 = 149;
    public final static short IMG_NAME_item_27 = 150;
    public final static short IMG_NAME_item_28 = 151;
    public final static short IMG_NAME_zhandoumianban = 152;
    public final static short IMG_NAME_lincong = 153;
    public final static short IMG_NAME_dg4 = 154;
    public final static short IMG_NAME_sanguang2 = 155;
    public final static short IMG_NAME_huti = 156;
    public final static short IMG_NAME_yancheng = 157;
    public final static short IMG_NAME_qifeng = 158;
    public final static short IMG_NAME_zu = 159;
    public final static short IMG_NAME_luqian = 160;
    public final static short IMG_NAME_gaoyn = 161;
    public final static short IMG_NAME_xyw = 162;
    public final static short IMG_NAME_xygz = 163;
    public final static short IMG_NAME_qlnz = 164;
    public final static short IMG_NAME_azhen = 165;
    public final static short IMG_NAME_cjyw = 166;
    /**
     * dg is 80 and dg4 is 154, while dg1 to dg3 are 167 to 169 and dg5 and dg6 are 170 and 171.
     * The suffix therefore tells nothing about the value.
     */
    public final static short IMG_NAME_dg1 = 167;
    public final static short IMG_NAME_dg2 = 168;
    public final static short IMG_NAME_dg3 = 169;
    public final static short IMG_NAME_dg5 = 170;
    public final static short IMG_NAME_dg6 = 171;
    public final static short IMG_NAME_sanguang33 = 172;
    public final static short IMG_NAME_t_gq = 173;
    public final static short IMG_NAME_lvqi = 174;
    public final static short IMG_NAME_lvqi2 = 175;
    /**
     * map_29 belongs to the first table with value 176. IMG_NAME_map_24 near the end belongs to
     * the second table with value 0. Both tables use the IMG_NAME_ prefix, so only the place where
     * a name is declared shows which table its number indexes.
     */
    public final static short IMG_NAME_map_29 = 176;
    public final static short IMG_NAME_jinse = 177;
    public final static short IMG_NAME_tx1 = 178;
    public final static short IMG_NAME_qita = 179;
    public final static short IMG_NAME_jtyd = 180;
    public final static short IMG_NAME_wsdg = 181;
    public final static short IMG_NAME_sw1 = 182;
    public final static short IMG_NAME_sw2 = 183;
    public final static short IMG_NAME_ws2 = 184;
    /**
     * lb closes the first table at 185, giving 186 entries. If these values index a Java array,
     * that array needs at least 186 elements, and 185 is the highest index used here.
     */
    public final static short IMG_NAME_lb = 185;

    //角色
    public final static byte ACTOR_主角_新武松 = 0;
    /**
     * Actor ids run from 0 to 50, one per line with no gaps, 51 in all. They are byte constants,
     * and a byte holds at most 127, so an id above that would not compile as declared. The action
     * blocks further down follow this same id order, one block for each of the 51 actors, each
     * headed by a comment naming its actor.
     */
    public final static byte ACTOR_主角_鲁智深 = 1;
    public final static byte ACTOR_敌兵_持刀贼寇 = 2;
    public final static byte ACTOR_敌兵_弓箭贼寇 = 3;
    public final static byte ACTOR_敌兵_蒋门神 = 4;
    public final static byte ACTOR_敌兵_日本武士 = 5;
    public final static byte ACTOR_敌兵_西门庆 = 6;
    public final static byte ACTOR_敌兵_吊睛白额虎 = 7;
    public final static byte ACTOR_敌兵_盾兵 = 8;
    public final static byte ACTOR_敌兵_弓箭兵 = 9;
    public final static byte ACTOR_敌兵_牛二 = 10;
    public final static byte ACTOR_敌兵_戈兵 = 11;
    public final static byte ACTOR_敌兵_倭寇 = 12;
    public final static byte ACTOR_敌兵_小鹰 = 13;
    public final static byte ACTOR_角色_武大郎 = 14;
    public final static byte ACTOR_角色_雅雅 = 15;
    public final static byte ACTOR_角色_潘金莲 = 16;
    public final static byte ACTOR_角色_吴用NPC = 17;
    public final static byte ACTOR_角色_老汉NPC = 18;
    /**
     * The name prefixes group the actors, but not always as one run. The 敌兵 entries are 2 to 13
     * plus 19, because the 角色 entries 14 to 18 sit in between. A test such as id >= 2 && id <= 13
     * misses the 敌兵 actor at 19.
     */
    public final static byte ACTOR_敌兵_蔡京 = 19;
    /**
     * From 20 upward the prefixes do form unbroken runs: 武器 is 20 to 22, 效果 is 23 to 25, 场景 is 26
     * to 43 and 界面 is 44 to 50.
     */
    public final static byte ACTOR_武器_射出的弓箭 = 20;
    public final static byte ACTOR_武器_鱼叉 = 21;
    public final static byte ACTOR_武器_西门庆的扇子 = 22;
    public final static byte ACTOR_效果_击中效果 = 23;
    public final static byte ACTOR_效果_击中效果二 = 24;
    public final static byte ACTOR_效果_击中效果3 = 25;
    public final static byte ACTOR_场景_松树 = 26;
    public final static byte ACTOR_场景_灶头 = 27;
    public final static byte ACTOR_场景_船 = 28;
    public final static byte ACTOR_场景_房子1 = 29;
    public final static byte ACTOR_场景_饼铺 = 30;
    public final static byte ACTOR_场景_太师府 = 31;
    public final static byte ACTOR_场景_孟州官府 = 32;
    public final static byte ACTOR_场景_火把 = 33;
    public final static byte ACTOR_场景_山寨 = 34;
    public final static byte ACTOR_场景_椅子1 = 35;
    public final static byte ACTOR_场景_景阳冈 = 36;
    public final static byte ACTOR_场景_海 = 37;
    public final static byte ACTOR_场景_树3 = 38;
    public final static byte ACTOR_场景_瀑布 = 39;
    public final static byte ACTOR_场景_宝箱 = 40;
    public final static byte ACTOR_场景_便当盒 = 41;
    public final static byte ACTOR_场景_木桶 = 42;
    public final static byte ACTOR_场景_捆扎木桶 = 43;
    public final static byte ACTOR_界面_装备道具 = 44;
    public final static byte ACTOR_界面_即得道具 = 45;
    public final static byte ACTOR_界面_贩卖道具 = 46;
    public final static byte ACTOR_界面_角色表情 = 47;
    public final static byte ACTOR_界面_战斗 = 48;
    public final static byte ACTOR_界面_对话 = 49;
    public final static byte ACTOR_界面_引导 = 50;
    //ACTION_主角_新武松
    public final static byte ACTION_主角_新武松_无武器站立=0;
    /**
     * Action ids start again at 0 for every actor. For example, action 12 under actor 2 is 左挥刀准备,
     * while action 12 under actor 7 is 跳扑, so a stored action number has to be paired with its
     * actor id. Actor 0's block runs from 0 to 34, the largest block here.
     */
    public final static byte ACTION_主角_新武松_无武器走路=1;
    public final static byte ACTION_主角_新武松_持武器站立=2;
    public final static byte ACTION_主角_新武松_持武器跑动=3;
    public final static byte ACTION_主角_新武松_蹲下 =4;
    public final static byte ACTION_主角_新武松_起身 =5;
    public final static byte ACTION_主角_新武松_跳跃空中攻击=6;
    public final static byte ACTION_主角_新武松_普通攻击=7;
    public final static byte ACTION_主角_新武松_解围攻击=8;
    public final static byte ACTION_主角_新武松_必杀技攻击=9;
    /**
     * The 太极密宗 entries take 10 to 15. Numbers 1 and 3 have one entry each and numbers 2 and 4 have
     * two, so the 密宗 number is not a plain offset from 10: 3 lands on 13, but 4 starts at 14.
     */
    public final static byte ACTION_主角_新武松_太极密宗1_霸体无敌=10;
    public final static byte ACTION_主角_新武松_太极密宗2_凌波微步1=11;
    public final static byte ACTION_主角_新武松_太极密宗2_凌波微步2=12;
    public final static byte ACTION_主角_新武松_太极密宗3_排山倒海=13;
    public final static byte ACTION_主角_新武松_太极密宗4_时间停止=14;
    public final static byte ACTION_主角_新武松_太极密宗4_时间停止2=15;
    public final static byte ACTION_主角_新武松_转棒子有特效=16;
    public final static byte ACTION_主角_新武松_转棒子无特效=17;
    /**
     * The jump entries 18 to 22 are consecutive in the listed order. 跳跃空中攻击 sits apart at 6, and
     * the three 腾空远距离攻击 entries follow at 23 to 25.
     */
    public final static byte ACTION_主角_新武松_跳跃准备=18;
    public final static byte ACTION_主角_新武松_跳跃腾空中=19;
    public final static byte ACTION_主角_新武松_跳跃空中滞空=20;
    public final static byte ACTION_主角_新武松_跳跃下落=21;
    public final static byte ACTION_主角_新武松_落下着地=22;
    public final static byte ACTION_主角_新武松_腾空远距离攻击腾空起=23;
    public final static byte ACTION_主角_新武松_腾空远距离攻击空中=24;
    public final static byte ACTION_主角_新武松_腾空远距离攻击着地=25;
    /**
     * The three staged hits are consecutive, so hit k is 25 plus k: k = 1 gives 26 and k = 3 gives
     * 28. 普通攻击 at 7 is a separate entry from these three.
     */
    public final static byte ACTION_主角_新武松_普通攻击_第一击=26;
    public final static byte ACTION_主角_新武松_普通攻击_第二击=27;
    public final static byte ACTION_主角_新武松_普通攻击_第三击=28;
    public final static byte ACTION_主角_新武松_受伤=29;
    public final static byte ACTION_主角_新武松_腾空起=30;
    public final static byte ACTION_主角_新武松_腾空中=31;
    /**
     * For actor 0 the hurt and knock-down entries sit at 29 to 33, so its 倒地 is 32. In the shared
     * layout of actors 1 to 12 and 19, 倒地 is 5, so the same word does not give the same number
     * across actors.
     */
    public final static byte ACTION_主角_新武松_倒地=32;
    public final static byte ACTION_主角_新武松_倒地起身=33;
    /**
     * 无武器跑动 sits at 34, after every other entry, not next to 无武器走路 at 1 or 持武器跑动 at 3. Ids in this
     * block are therefore not grouped by kind of movement.
     */
    public final static byte ACTION_主角_新武松_无武器跑动 = 34;

    //ACTION_主角_鲁智深
    public final static byte ACTION_主角_鲁智深_站立 = 0;
    /**
     * For actors 1 to 12 and 19, ids 0 to 9 follow one layout. The hurt entry (受创 or 受伤) is 2, the
     * 腾空 or 浮空 pair is 3 and 4, 倒地 is 5, 起身 6, 跳起 7, 空中 8 and 落下 9, while 0 and 1 are worded
     * differently in some blocks. Above 9 the blocks diverge, and the same id names a different
     * action for each actor. A new block meant to line up with these has to keep ids 0 to 9 in
     * this order.
     */
    public final static byte ACTION_主角_鲁智深_行走 = 1;
    public final static byte ACTION_主角_鲁智深_受创 = 2;
    public final static byte ACTION_主角_鲁智深_浮空起 = 3;
    public final static byte ACTION_主角_鲁智深_浮空落 = 4;
    public final static byte ACTION_主角_鲁智深_倒地 = 5;
    public final static byte ACTION_主角_鲁智深_起身 = 6;
    public final static byte ACTION_主角_鲁智深_跳起 = 7;
    public final static byte ACTION_主角_鲁智深_空中 = 8;
    public final static byte ACTION_主角_鲁智深_落下 = 9;
    public final static byte ACTION_主角_鲁智深_左大笑两声 = 10;
    public final static byte ACTION_主角_鲁智深_左蹲下 = 11;
    public final static byte ACTION_主角_鲁智深_左蹲下起来 = 12;
    public final static byte ACTION_主角_鲁智深_中箭 = 13;
    public final static byte ACTION_主角_鲁智深_普通攻击 = 14;
    /**
     * The 1HIT entries take 15 to 18 and the 3HIT entries take 19 to 21. Each group is
     * consecutive, and 左跑动 and 鄙视大笑 follow at 22 and 23.
     */
    public final static byte ACTION_主角_鲁智深_1HIT_左佛珠甩杀 = 15;
    public final static byte ACTION_主角_鲁智深_1HIT_左跃起_头槌 = 16;
    public final static byte ACTION_主角_鲁智深_1HIT_左跃起_头槌飞行杀 = 17;
    public final static byte ACTION_主角_鲁智深_1HIT_左跃起_头槌飞行杀_落下 = 18;
    public final static byte ACTION_主角_鲁智深_3HIT_左一闪 = 19;
    public final static byte ACTION_主角_鲁智深_3HIT_左一闪定格 = 20;
    public final static byte ACTION_主角_鲁智深_3HIT_左一闪_大笑_上钩拳_下直拳_罗汉打盹 = 21;
    public final static byte ACTION_主角_鲁智深_左跑动 = 22;
    public final static byte ACTION_主角_鲁智深_鄙视大笑 = 23;

    //ACTION_敌兵_持刀贼寇
    public final static byte ACTION_敌兵_持刀贼寇_左站立 = 0;
    public final static byte ACTION_敌兵_持刀贼寇_左行走 = 1;
    public final static byte ACTION_敌兵_持刀贼寇_左受创 = 2;
    public final static byte ACTION_敌兵_持刀贼寇_左受创_腾空起 = 3;
    public final static byte ACTION_敌兵_持刀贼寇_左受创_腾空落 = 4;
    public final static byte ACTION_敌兵_持刀贼寇_左受创_倒地 = 5;
    public final static byte ACTION_敌兵_持刀贼寇_左起身 = 6;
    public final static byte ACTION_敌兵_持刀贼寇_左跳起 = 7;
    public final static byte ACTION_敌兵_持刀贼寇_左空中 = 8;
    public final static byte ACTION_敌兵_持刀贼寇_左落下 = 9;
    /**
     * In actor 2's block 左挥刀 comes first at 10, 左静止站立 takes 11, and 左挥刀准备 and 左挥刀准备定格 follow at 12
     * and 13. In actor 8's block the order is the other way: 左挥刀准备 is 10, 定格 is 11 and 左挥刀 is 12.
     * The same entry names therefore do not share positions between these two blocks.
     */
    public final static byte ACTION_敌兵_持刀贼寇_左挥刀 = 10;
    public final static byte ACTION_敌兵_持刀贼寇_左静止站立 = 11;
    public final static byte ACTION_敌兵_持刀贼寇_左挥刀准备 = 12;
    public final static byte ACTION_敌兵_持刀贼寇_左挥刀准备定格 = 13;

    //ACTION_敌兵_弓箭贼寇 
    public final static byte ACTION_敌兵_弓箭贼寇_左站立 = 0;
    /**
     * Actor 3's block has 13 ids, and its 射箭 entries rise in the order 左射箭准备 10, 左射箭准备定格 11, 左射箭
     * 12.
     */
    public final static byte ACTION_敌兵_弓箭贼寇_左行走 = 1;
    public final static byte ACTION_敌兵_弓箭贼寇_左受创 = 2;
    public final static byte ACTION_敌兵_弓箭贼寇_左受创_腾空起 = 3;
    public final static byte ACTION_敌兵_弓箭贼寇_左受创_腾空落 = 4;
    public final static byte ACTION_敌兵_弓箭贼寇_左受创_倒地 = 5;
    public final static byte ACTION_敌兵_弓箭贼寇_左起身 = 6;
    public final static byte ACTION_敌兵_弓箭贼寇_左跳起 = 7;
    public final static byte ACTION_敌兵_弓箭贼寇_左空中 = 8;
    public final static byte ACTION_敌兵_弓箭贼寇_左落下 = 9;
    public final static byte ACTION_敌兵_弓箭贼寇_左射箭准备 = 10;
    public final static byte ACTION_敌兵_弓箭贼寇_左射箭准备定格 = 11;
    public final static byte ACTION_敌兵_弓箭贼寇_左射箭 = 12;

    //ACTION_敌兵_蒋门神
    public final static byte ACTION_敌兵_蒋门神_站立 = 0;
    /**
     * Actors 4 and 5 add 着地 at 10, right after the shared 0 to 9 layout. Their own attack entries
     * therefore start at 11, where most other enemy blocks start theirs at 10.
     */
    public final static byte ACTION_敌兵_蒋门神_行走 = 1;
    public final static byte ACTION_敌兵_蒋门神_受伤 = 2;
    public final static byte ACTION_敌兵_蒋门神_浮空起 = 3;
    public final static byte ACTION_敌兵_蒋门神_浮空落 = 4;
    public final static byte ACTION_敌兵_蒋门神_倒地 = 5;
    public final static byte ACTION_敌兵_蒋门神_起身 = 6;
    public final static byte ACTION_敌兵_蒋门神_跳起 = 7;
    public final static byte ACTION_敌兵_蒋门神_空中 = 8;
    public final static byte ACTION_敌兵_蒋门神_落下 = 9;
    public final static byte ACTION_敌兵_蒋门神_着地 = 10;
    /**
     * Two spellings appear across blocks. 爆气 is here inside 强攻爆气 at 11 and also in actors 6 and
     * 10; 暴气 is here at 20 and also in actors 5 and 7. A text search for one spelling misses the
     * other.
     */
    public final static byte ACTION_敌兵_蒋门神_强攻爆气 = 11;
    public final static byte ACTION_敌兵_蒋门神_强攻准备定格 = 12;
    public final static byte ACTION_敌兵_蒋门神_强攻 = 13;
    public final static byte ACTION_敌兵_蒋门神_练习健美 = 14;
    /**
     * 无敌冲拳 takes 15 to 17 in rising order: 准备, then 准备定格, then the punch itself.
     */
    public final static byte ACTION_敌兵_蒋门神_无敌冲拳攻击准备 = 15;
    public final static byte ACTION_敌兵_蒋门神_无敌冲拳攻击准备定格 = 16;
    public final static byte ACTION_敌兵_蒋门神_无敌冲拳 = 17;
    public final static byte ACTION_敌兵_蒋门神_跳压攻击准备 = 18;
    public final static byte ACTION_敌兵_蒋门神_死亡跪地 = 19;
    public final static byte ACTION_敌兵_蒋门神_暴气 = 20;

    //ACTION_敌兵_日本武士
    public final static byte ACTION_敌兵_日本武士_站立 = 0;
    /**
     * Actor 5's block is the largest of the 敌兵 blocks, with 30 ids from 0 to 29.
     */
    public final static byte ACTION_敌兵_日本武士_行走 = 1;
    public final static byte ACTION_敌兵_日本武士_受伤 = 2;
    public final static byte ACTION_敌兵_日本武士_浮空起 = 3;
    public final static byte ACTION_敌兵_日本武士_浮空落 = 4;
    public final static byte ACTION_敌兵_日本武士_倒地 = 5;
    public final static byte ACTION_敌兵_日本武士_起身 = 6;
    public final static byte ACTION_敌兵_日本武士_跳起 = 7;
    public final static byte ACTION_敌兵_日本武士_空中 = 8;
    public final static byte ACTION_敌兵_日本武士_落下 = 9;
    public final static byte ACTION_敌兵_日本武士_着地 = 10;
    public final static byte ACTION_敌兵_日本武士_跳跃换线准备 = 11;
    public final static byte ACTION_敌兵_日本武士_腾空换线 = 12;
    public final static byte ACTION_敌兵_日本武士_跳跃换线参考 = 13;
    /**
     * Three attacks follow one another, each as 准备, 准备定格 and then the strike, starting at 14 + 3k.
     * 重劈 at k = 0 gives 14 to 16, 斜线侧劈 at k = 1 gives 17 to 19, and 蓄力突刺 at k = 2 gives 20 to 22,
     * with 蓄力突刺收刀 added at 23.
     */
    public final static byte ACTION_敌兵_日本武士_重劈准备 = 14;
    public final static byte ACTION_敌兵_日本武士_重劈准备定格 = 15;
    public final static byte ACTION_敌兵_日本武士_重劈 = 16;
    public final static byte ACTION_敌兵_日本武士_斜线侧劈准备 = 17;
    public final static byte ACTION_敌兵_日本武士_斜线侧劈准备定格 = 18;
    public final static byte ACTION_敌兵_日本武士_斜线侧劈 = 19;
    public final static byte ACTION_敌兵_日本武士_蓄力突刺准备 = 20;
    public final static byte ACTION_敌兵_日本武士_蓄力突刺准备定格 = 21;
    public final static byte ACTION_敌兵_日本武士_蓄力突刺 = 22;
    public final static byte ACTION_敌兵_日本武士_蓄力突刺收刀 = 23;
    public final static byte ACTION_敌兵_日本武士_暴气 = 24;
    public final static byte ACTION_敌兵_日本武士_收刀待机_备用 = 25;
    public final static byte ACTION_敌兵_日本武士_手刀待机转入持刀待机_备用 = 26;
    /**
     * 出场动作 at 27 and the two 死亡动作 entries at 28 and 29 end the block. The two 死亡动作 entries are
     * separate ids.
     */
    public final static byte ACTION_敌兵_日本武士_出场动作 = 27;
    public final static byte ACTION_敌兵_日本武士_死亡动作 = 28;
    public final static byte ACTION_敌兵_日本武士_死亡动作改 = 29;

    //ACTION_敌兵_西门庆
    public final static byte ACTION_敌兵_西门庆_站立 = 0;
    public final static byte ACTION_敌兵_西门庆_行走 = 1;
    public final static byte ACTION_敌兵_西门庆_受伤 = 2;
    public final static byte ACTION_敌兵_西门庆_浮空起 = 3;
    public final static byte ACTION_敌兵_西门庆_浮空落 = 4;
    public final static byte ACTION_敌兵_西门庆_倒地 = 5;
    public final static byte ACTION_敌兵_西门庆_起身 = 6;
    public final static byte ACTION_敌兵_西门庆_跳起 = 7;
    public final static byte ACTION_敌兵_西门庆_空中 = 8;
    public final static byte ACTION_敌兵_西门庆_落下 = 9;
    public final static byte ACTION_敌兵_西门庆_左换线参考 = 10;
    public final static byte ACTION_敌兵_西门庆_左浮空_倒地_死亡 = 11;
    public final static byte ACTION_敌兵_西门庆_左扇子攻击 = 12;
    public final static byte ACTION_敌兵_西门庆_原地匕首攻击 = 13;
    /**
     * In actor 6's block 攻击准备定格 is 14 and 攻击准备 is 15, the reverse of actor 10's block, where 攻击准备
     * is 15 and 攻击准备定格 is 16. Adding one to this block's 攻击准备 gives 爆气 at 16, not its 定格.
     */
    public final static byte ACTION_敌兵_西门庆_攻击准备定格 = 14;
    public final static byte ACTION_敌兵_西门庆_攻击准备 = 15;
    public final static byte ACTION_敌兵_西门庆_爆气 = 16;
    //ACTION_敌兵_吊睛白额虎
    public final static byte ACTION_敌兵_吊睛白额虎_待机 = 0;
    public final static byte ACTION_敌兵_吊睛白额虎_行走 = 1;
    public final static byte ACTION_敌兵_吊睛白额虎_受伤 = 2;
    public final static byte ACTION_敌兵_吊睛白额虎_浮空起 = 3;
    public final static byte ACTION_敌兵_吊睛白额虎_浮空落 = 4;
    public final static byte ACTION_敌兵_吊睛白额虎_倒地 = 5;
    public final static byte ACTION_敌兵_吊睛白额虎_起身 = 6;
    public final static byte ACTION_敌兵_吊睛白额虎_跳起 = 7;
    public final static byte ACTION_敌兵_吊睛白额虎_空中 = 8;
    public final static byte ACTION_敌兵_吊睛白额虎_落下 = 9;
    /**
     * After the shared 0 to 9 layout, three attacks follow, each as 准备, 准备定格 and then the attack,
     * starting at 10 + 3k. 跳扑 covers 10 to 12, 吼叫 13 to 15 and 甩尾 16 to 18, and 暴气 ends the block
     * at 19.
     */
    public final static byte ACTION_敌兵_吊睛白额虎_跳扑准备 = 10;
    public final static byte ACTION_敌兵_吊睛白额虎_跳扑准备定格 = 11;
    public final static byte ACTION_敌兵_吊睛白额虎_跳扑 = 12;
    public final static byte ACTION_敌兵_吊睛白额虎_吼叫准备 = 13;
    public final static byte ACTION_敌兵_吊睛白额虎_吼叫准备定格 = 14;
    public final static byte ACTION_敌兵_吊睛白额虎_吼叫 = 15;
    public final static byte ACTION_敌兵_吊睛白额虎_甩尾准备 = 16;
    public final static byte ACTION_敌兵_吊睛白额虎_甩尾准备定格 = 17;
    public final static byte ACTION_敌兵_吊睛白额虎_甩尾 = 18;
    public final static byte ACTION_敌兵_吊睛白额虎_暴气 = 19;

    //ACTION_敌兵_盾兵
    public final static byte ACTION_敌兵_盾兵_站立 = 0;
    /**
     * Actor 8 names id 1 走路, while the other 敌兵 blocks use 行走 for the same id. The wording differs
     * but the number matches.
     */
    public final static byte ACTION_敌兵_盾兵_走路 = 1;
    public final static byte ACTION_敌兵_盾兵_左受创 = 2;
    public final static byte ACTION_敌兵_盾兵_左受创_浮空起 = 3;
    public final static byte ACTION_敌兵_盾兵_左受创_浮空落 = 4;
    public final static byte ACTION_敌兵_盾兵_左受创_倒地 = 5;
    public final static byte ACTION_敌兵_盾兵_左起身 = 6;
    public final static byte ACTION_敌兵_盾兵_左跳起 = 7;
    public final static byte ACTION_敌兵_盾兵_左空中 = 8;
    public final static byte ACTION_敌兵_盾兵_左落下 = 9;
    public final static byte ACTION_敌兵_盾兵_左挥刀准备 = 10;
    public final static byte ACTION_敌兵_盾兵_左挥刀准备定格 = 11;
    public final static byte ACTION_敌兵_盾兵_左挥刀 = 12;
    /**
     * The two 盾牌防御 entries, 13 and 14, come after the 挥刀 group. That group rises in the order
     * 左挥刀准备 10, 左挥刀准备定格 11, 左挥刀 12.
     */
    public final static byte ACTION_敌兵_盾兵_盾牌防御 = 13;
    public final static byte ACTION_敌兵_盾兵_盾牌防御受攻击 = 14;

    //ACTION_敌兵_弓箭兵 
    public final static byte ACTION_敌兵_弓箭兵_左站立 = 0;
    /**
     * Actor 9 numbers its 射箭 entries like actor 3 does: 准备 at 10, 定格 at 11 and the shot at 12, on
     * top of the same shared 0 to 9 layout. The names differ slightly: here it is 左射箭定格, and in
     * actor 3's block it is 左射箭准备定格.
     */
    public final static byte ACTION_敌兵_弓箭兵_左行走 = 1;
    public final static byte ACTION_敌兵_弓箭兵_左受创 = 2;
    public final static byte ACTION_敌兵_弓箭兵_左受创_浮空起 = 3;
    public final static byte ACTION_敌兵_弓箭兵_左受创_浮空落 = 4;
    public final static byte ACTION_敌兵_弓箭兵_左受创_倒地 = 5;
    public final static byte ACTION_敌兵_弓箭兵_左起身 = 6;
    public final static byte ACTION_敌兵_弓箭兵_左跳起 = 7;
    public final static byte ACTION_敌兵_弓箭兵_左空中 = 8;
    public final static byte ACTION_敌兵_弓箭兵_左落下 = 9;
    public final static byte ACTION_敌兵_弓箭兵_左射箭准备 = 10;
    public final static byte ACTION_敌兵_弓箭兵_左射箭定格 = 11;
    public final static byte ACTION_敌兵_弓箭兵_射箭 = 12;

    //ACTION_敌兵_牛二 
    public final static byte ACTION_敌兵_牛二_站立 = 0;
    public final static byte ACTION_敌兵_牛二_行走 = 1;
    public final static byte ACTION_敌兵_牛二_受伤 = 2;
    public final static byte ACTION_敌兵_牛二_浮空起 = 3;
    public final static byte ACTION_敌兵_牛二_浮空落 = 4;
    public final static byte ACTION_敌兵_牛二_倒地 = 5;
    public final static byte ACTION_敌兵_牛二_起身 = 6;
    public final static byte ACTION_敌兵_牛二_跳起 = 7;
    public final static byte ACTION_敌兵_牛二_空中 = 8;
    public final static byte ACTION_敌兵_牛二_落下 = 9;
    /**
     * Actor 10 has two 准备 and 定格 pairs. 原地挥刀 covers 10 to 12 with the swing last, and the other
     * pair is 攻击准备 15 with 攻击准备定格 16. 冲刺挥刀乱砍 at 13 and a 参考 entry at 14 sit between them.
     */
    public final static byte ACTION_敌兵_牛二_原地挥刀准备 = 10;
    public final static byte ACTION_敌兵_牛二_原地挥刀定格 = 11;
    public final static byte ACTION_敌兵_牛二_原地挥刀 = 12;
    public final static byte ACTION_敌兵_牛二_冲刺挥刀乱砍 = 13;
    public final static byte ACTION_敌兵_牛二_被打浮空倒地参考动作 = 14;
    public final static byte ACTION_敌兵_牛二_攻击准备 = 15;
    public final static byte ACTION_敌兵_牛二_攻击准备定格 = 16;
    public final static byte ACTION_敌兵_牛二_爆气 = 17;

    //ACTION_敌兵_戈兵
    public final static byte ACTION_敌兵_戈兵_站立 = 0;
    public final static byte ACTION_敌兵_戈兵_行走 = 1;
    public final static byte ACTION_敌兵_戈兵_受伤 = 2;
    public final static byte ACTION_敌兵_戈兵_浮空起 = 3;
    public final static byte ACTION_敌兵_戈兵_浮空落 = 4;
    public final static byte ACTION_敌兵_戈兵_倒地 = 5;
    public final static byte ACTION_敌兵_戈兵_起身 = 6;
    public final static byte ACTION_敌兵_戈兵_跳起 = 7;
    public final static byte ACTION_敌兵_戈兵_空中 = 8;
    public final static byte ACTION_敌兵_戈兵_落下 = 9;
    /**
     * Actor 11 uses 准备停止 at 11, in the slot between 准备 at 10 and the strike at 12 where other
     * blocks put 准备定格.
     */
    public final static byte ACTION_敌兵_戈兵_原地奋力一击攻击准备 = 10;
    public final static byte ACTION_敌兵_戈兵_原地奋力一击攻击准备停止 = 11;
    public final static byte ACTION_敌兵_戈兵_原地奋力一击 = 12;
    public final static byte ACTION_敌兵_戈兵_持戈冲刺 = 13;
    public final static byte ACTION_敌兵_戈兵_受伤击飞倒地起身 = 14;
    public final static byte ACTION_敌兵_戈兵_快跑 = 15;

    //ACTION_敌兵_倭寇  
    public final static byte ACTION_敌兵_倭寇_站立 = 0;
    public final static byte ACTION_敌兵_倭寇_行走 = 1;
    public final static byte ACTION_敌兵_倭寇_受伤 = 2;
    public final static byte ACTION_敌兵_倭寇_浮空起 = 3;
    public final static byte ACTION_敌兵_倭寇_浮空落 = 4;
    public final static byte ACTION_敌兵_倭寇_倒地 = 5;
    public final static byte ACTION_敌兵_倭寇_起身 = 6;
    public final static byte ACTION_敌兵_倭寇_跳起 = 7;
    public final static byte ACTION_敌兵_倭寇_空中 = 8;
    public final static byte ACTION_敌兵_倭寇_落下 = 9;
    public final static byte ACTION_敌兵_倭寇_被打浮空_倒地_死亡_起身 = 10;
    public final static byte ACTION_敌兵_倭寇_跃起换线参考 = 11;
    /**
     * 中距离鱼叉突刺 has three entries, 12 to 14. 抛射鱼叉 has only 准备 at 15 and the throw at 16, with no 定格
     * between them.
     */
    public final static byte ACTION_敌兵_倭寇_中距离鱼叉突刺准备 = 12;
    public final static byte ACTION_敌兵_倭寇_中距离鱼叉突刺准备定格 = 13;
    public final static byte ACTION_敌兵_倭寇_中距离鱼叉突刺 = 14;
    public final static byte ACTION_敌兵_倭寇_抛射鱼叉准备 = 15;
    public final static byte ACTION_敌兵_倭寇_抛射鱼叉 = 16;

    //ACTION_敌兵_小鹰
    public final static byte ACTION_敌兵_小鹰_静止飞 = 0;
    /**
     * Actor 13 has only three ids, 0 to 2, and none of the shared 0 to 9 layout. A value such as
     * 倒地 = 5 taken from another block has no entry under this actor.
     */
    public final static byte ACTION_敌兵_小鹰_飞行 = 1;
    public final static byte ACTION_敌兵_小鹰_受创坠落 = 2;
    //ACTION_角色_武大郎
    public final static byte ACTION_角色_武大郎_待机正面 = 0;
    /**
     * Actor 14 has 10 ids. The 挑担 entries are 走路 4, 拿起 5 and 放下 6, and the three 吵架 entries take
     * 7, 8 and 9.
     */
    public final static byte ACTION_角色_武大郎_待机侧面 = 1;
    public final static byte ACTION_角色_武大郎_走路 = 2;
    public final static byte ACTION_角色_武大郎_拔长腿和身体 = 3;
    public final static byte ACTION_角色_武大郎_挑担走路 = 4;
    public final static byte ACTION_角色_武大郎_挑担拿起 = 5;
    public final static byte ACTION_角色_武大郎_挑担放下 = 6;
    public final static byte ACTION_角色_武大郎_吵架起 = 7;
    public final static byte ACTION_角色_武大郎_吵架中 = 8;
    public final static byte ACTION_角色_武大郎_吵架结束 = 9;
    //ACTION_角色_雅雅
    public final static byte ACTION_角色_雅雅_站立 = 0;
    /**
     * Actors 15 and 16 have the same four names in the same order, 站立, 行走, 倒地 and 倒地静止 at 0 to 3.
     * Their ids therefore match entry for entry.
     */
    public final static byte ACTION_角色_雅雅_行走 = 1;
    public final static byte ACTION_角色_雅雅_倒地 = 2;
    public final static byte ACTION_角色_雅雅_倒地静止 = 3;

    //ACTION_角色_潘金莲 
    public final static byte ACTION_角色_潘金莲_站立 = 0;
    public final static byte ACTION_角色_潘金莲_行走 = 1;
    public final static byte ACTION_角色_潘金莲_倒地 = 2;
    public final static byte ACTION_角色_潘金莲_倒地静止 = 3;


    //ACTION_角色_吴用NPC
    public final static byte ACTION_角色_吴用NPC_站立 = 0;
    /**
     * Actors 17 and 18 both put 站立 at 0 and a walk at 1, named 行走 and 走路 respectively. Only actor
     * 18 adds 快跑 at 2 and 必杀动作 at 3.
     */
    public final static byte ACTION_角色_吴用NPC_行走 = 1;

    //ACTION_角色_老汉NPC
    public final static byte ACTION_角色_老汉NPC_站立 = 0;
    public final static byte ACTION_角色_老汉NPC_走路 = 1;
    public final static byte ACTION_角色_老汉NPC_快跑 = 2;
    public final static byte ACTION_角色_老汉NPC_必杀动作 = 3;

    //ACTION_敌兵_蔡京  
    public final static byte ACTION_敌兵_蔡京_站立 = 0;
    /**
     * Actor 19 keeps the shared 0 to 9 layout even though its actor id falls outside the 2 to 13
     * run, and its only further entry is 受惊 at 10.
     */
    public final static byte ACTION_敌兵_蔡京_行走 = 1;
    public final static byte ACTION_敌兵_蔡京_受创 = 2;
    public final static byte ACTION_敌兵_蔡京_浮空起 = 3;
    public final static byte ACTION_敌兵_蔡京_浮空落 = 4;
    public final static byte ACTION_敌兵_蔡京_倒地 = 5;
    public final static byte ACTION_敌兵_蔡京_起身 = 6;
    public final static byte ACTION_敌兵_蔡京_跳起 = 7;
    public final static byte ACTION_敌兵_蔡京_空中 = 8;
    public final static byte ACTION_敌兵_蔡京_落下 = 9;
    public final static byte ACTION_敌兵_蔡京_受惊 = 10;
    //ACTION_武器_射出的弓箭
    public final static byte ACTION_武器_射出的弓箭_左弓箭 = 0;
    //ACTION_武器_鱼叉
    public final static byte ACTION_武器_鱼叉_鱼叉抛射上升飞行 = 0;
    /**
     * Actor 21's four ids follow its 鱼叉抛射 entries in the listed order: 上升飞行 0, 水平飞行 1, 下落飞行 2, 着地
     * 3. Actors 20 and 22 each have a single action, id 0.
     */
    public final static byte ACTION_武器_鱼叉_鱼叉抛射水平飞行 = 1;
    public final static byte ACTION_武器_鱼叉_鱼叉抛射下落飞行 = 2;
    public final static byte ACTION_武器_鱼叉_鱼叉抛射着地 = 3;

    //ACTION_武器_西门庆的扇子
    public final static byte ACTION_武器_西门庆的扇子_左飞行扇子 = 0;
    //ACTION_效果_击中效果
    public final static byte ACTION_效果_击中效果_霸体 = 0;
    /**
     * Actor 23 has 7 ids, and its three 霸体 entries are spread out at 0, 4 and 6 rather than
     * grouped.
     */
    public final static byte ACTION_效果_击中效果_效果1 = 1;
    public final static byte ACTION_效果_击中效果_主角身上环绕 = 2;
    public final static byte ACTION_效果_击中效果_升级特效1 = 3;
    public final static byte ACTION_效果_击中效果_霸体启动 = 4;
    public final static byte ACTION_效果_击中效果_天宿无双枪跳跃下劈地面爆炸 = 5;
    public final static byte ACTION_效果_击中效果_霸体原bl = 6;

    //ACTION_效果_击中效果二
    public final static byte ACTION_效果_击中效果二_击中效果 = 0;
    //ACTION_效果_击中效果3
    public final static byte ACTION_效果_击中效果3_金色击中效果 = 0;
    /**
     * Actor 24 has one action at 0, and actor 25 has three, 0 to 2.
     */
    public final static byte ACTION_效果_击中效果3_击中效果 = 1;
    public final static byte ACTION_效果_击中效果3_地上闪光 = 2;
    //ACTION_场景_松树
    public final static byte ACTION_场景_松树_松树 = 0;
    public final static byte ACTION_场景_松树_松树2 = 1;
    public final static byte ACTION_场景_松树_柳树 = 2;

    //ACTION_场景_灶头
    public final static byte ACTION_场景_灶头_动作0 = 0;
    /**
     * Twelve 场景 blocks name their first entry 动作0 with value 0: actors 27 to 36, 38 and 39. For
     * actors 28, 30, 31 and 33 it is the only entry.
     */
    public final static byte ACTION_场景_灶头_水缸 = 1;
    public final static byte ACTION_场景_灶头_扁担 = 2;
    public final static byte ACTION_场景_灶头_桌子 = 3;

    //ACTION_场景_船
    public final static byte ACTION_场景_船_动作0 = 0;
    //ACTION_场景_房子1
    public final static byte ACTION_场景_房子1_动作0 = 0;
    /**
     * 房子２ to 房子５ use full-width digits, while the actor name 房子1 uses an ASCII 1. A search typed
     * with ASCII digits will not find ids 1 to 4 here.
     */
    public final static byte ACTION_场景_房子1_房子２ = 1;
    public final static byte ACTION_场景_房子1_房子３ = 2;
    public final static byte ACTION_场景_房子1_房子４ = 3;
    public final static byte ACTION_场景_房子1_房子５ = 4;
    //ACTION_场景_饼铺
    public final static byte ACTION_场景_饼铺_动作0 = 0;
    //ACTION_场景_太师府
    public final static byte ACTION_场景_太师府_动作0 = 0;
    //ACTION_场景_孟州官府
    public final static byte ACTION_场景_孟州官府_动作0 = 0;
    public final static byte ACTION_场景_孟州官府_灯 = 1;
    //ACTION_场景_火把
    public final static byte ACTION_场景_火把_动作0 = 0;
    //ACTION_场景_山寨
    public final static byte ACTION_场景_山寨_动作0 = 0;
    public final static byte ACTION_场景_山寨_亭子 = 1;
    public final static byte ACTION_场景_山寨_桥 = 2;
    //ACTION_场景_椅子1
    public final static byte ACTION_场景_椅子1_动作0 = 0;
    public final static byte ACTION_场景_椅子1_花瓶 = 1;
    public final static byte ACTION_场景_椅子1_柱子 = 2;
    public final static byte ACTION_场景_椅子1_栏杆 = 3;
    public final static byte ACTION_场景_椅子1_灯 = 4;
    //ACTION_场景_景阳冈
    public final static byte ACTION_场景_景阳冈_动作0 = 0;
    public final static byte ACTION_场景_景阳冈_动作1 = 1;
    public final static byte ACTION_场景_景阳冈_动作2 = 2;
    //ACTION_场景_海
    public final static byte ACTION_场景_海_海1 = 0;
    public final static byte ACTION_场景_海_海2 = 1;
    public final static byte ACTION_场景_海_海3 = 2;
    public final static byte ACTION_场景_海_海草 = 3;
    //ACTION_场景_树3
    public final static byte ACTION_场景_树3_动作0 = 0;
    public final static byte ACTION_场景_树3_花 = 1;
    //ACTION_场景_瀑布
    public final static byte ACTION_场景_瀑布_动作0 = 0;
    public final static byte ACTION_场景_瀑布_动作1 = 1;
    //ACTION_场景_宝箱
    public final static byte ACTION_场景_宝箱_宝箱 = 0;
    /**
     * Actors 40 and 41 each have a plain entry at 0 and an 打开 entry at 1.
     */
    public final static byte ACTION_场景_宝箱_宝箱打开 = 1;
    //ACTION_场景_便当盒
    public final static byte ACTION_场景_便当盒_便当盒 = 0;
    public final static byte ACTION_场景_便当盒_便当盒打开 = 1;
    //ACTION_场景_木桶
    public final static byte ACTION_场景_木桶_木桶 = 0;
    /**
     * Actor 42's ids 0 to 3 are 木桶, 木桶倒下, 木桶滚动 and 木桶散架. Actor 43 below also has four ids and
     * likewise ends with 散架 at 3.
     */
    public final static byte ACTION_场景_木桶_木桶倒下 = 1;
    public final static byte ACTION_场景_木桶_木桶滚动 = 2;
    public final static byte ACTION_场景_木桶_木桶散架 = 3;
    //ACTION_场景_捆扎木桶
    public final static byte ACTION_场景_捆扎木桶_捆扎的木桶连贯 = 0;
    public final static byte ACTION_场景_捆扎木桶_捆扎的木桶绳子断开 = 1;
    public final static byte ACTION_场景_捆扎木桶_捆扎的木桶落下 = 2;
    public final static byte ACTION_场景_捆扎木桶_捆扎的木桶散架 = 3;
    //ACTION_界面_装备道具
    public final static byte ACTION_界面_装备道具_高级武器 = 0;
    public final static byte ACTION_界面_装备道具_高级防具 = 1;
    //ACTION_界面_即得道具
    public final static byte ACTION_界面_即得道具_金币闪烁 = 0;
    /**
     * Actor 45 has 21 ids: four 金币 entries at 0 to 3, then groups of three except 上等女儿红, which has
     * two. There is no fixed stride: 包子 4 to 6, 鸡腿 7 to 9, 烤乳猪 10 to 12, 上等女儿红 13 and 14, 斧子 15 to
     * 17, 靴子 18 to 20. A stride of three from 4 would put 斧子1 at 16, but it is 15.
     */
    public final static byte ACTION_界面_即得道具_金币旋转 = 1;
    public final static byte ACTION_界面_即得道具_金币快消失 = 2;
    public final static byte ACTION_界面_即得道具_金币吃掉 = 3;
    public final static byte ACTION_界面_即得道具_包子1 = 4;
    public final static byte ACTION_界面_即得道具_包子2 = 5;
    public final static byte ACTION_界面_即得道具_包子3 = 6;
    public final static byte ACTION_界面_即得道具_鸡腿 = 7;
    public final static byte ACTION_界面_即得道具_鸡腿2 = 8;
    public final static byte ACTION_界面_即得道具_鸡腿3 = 9;
    public final static byte ACTION_界面_即得道具_烤乳猪1 = 10;
    public final static byte ACTION_界面_即得道具_烤乳猪2 = 11;
    public final static byte ACTION_界面_即得道具_烤乳猪3 = 12;
    public final static byte ACTION_界面_即得道具_上等女儿红1 = 13;
    public final static byte ACTION_界面_即得道具_上等女儿红2 = 14;
    public final static byte ACTION_界面_即得道具_斧子1 = 15;
    public final static byte ACTION_界面_即得道具_斧子2 = 16;
    public final static byte ACTION_界面_即得道具_斧子3 = 17;
    public final static byte ACTION_界面_即得道具_靴子1 = 18;
    public final static byte ACTION_界面_即得道具_靴子2 = 19;
    public final static byte ACTION_界面_即得道具_靴子3 = 20;
    //ACTION_界面_贩卖道具
    public final static byte ACTION_界面_贩卖道具_枯木 = 0;
    /**
     * Actor 46 has 18 ids, 0 to 17, one per name with no gaps.
     */
    public final static byte ACTION_界面_贩卖道具_桃木 = 1;
    public final static byte ACTION_界面_贩卖道具_柳木 = 2;
    public final static byte ACTION_界面_贩卖道具_红木 = 3;
    public final static byte ACTION_界面_贩卖道具_岩石 = 4;
    public final static byte ACTION_界面_贩卖道具_铜 = 5;
    public final static byte ACTION_界面_贩卖道具_银矿石 = 6;
    public final static byte ACTION_界面_贩卖道具_金矿石 = 7;
    public final static byte ACTION_界面_贩卖道具_紫水晶 = 8;
    public final static byte ACTION_界面_贩卖道具_黄水晶 = 9;
    public final static byte ACTION_界面_贩卖道具_玛瑙 = 10;
    public final static byte ACTION_界面_贩卖道具_翡翠 = 11;
    public final static byte ACTION_界面_贩卖道具_红宝石 = 12;
    public final static byte ACTION_界面_贩卖道具_绿宝石 = 13;
    public final static byte ACTION_界面_贩卖道具_蓝宝石 = 14;
    public final static byte ACTION_界面_贩卖道具_和田玉 = 15;
    public final static byte ACTION_界面_贩卖道具_羊脂玉 = 16;
    public final static byte ACTION_界面_贩卖道具_夜明珠 = 17;

    //ACTION_界面_角色表情
    public final static byte ACTION_界面_角色表情_哭 = 0;
    /**
     * Actor 47 has 12 ids, 0 to 11.
     */
    public final static byte ACTION_界面_角色表情_大笑 = 1;
    public final static byte ACTION_界面_角色表情_嘿嘿 = 2;
    public final static byte ACTION_界面_角色表情_怒 = 3;
    public final static byte ACTION_界面_角色表情_汗 = 4;
    public final static byte ACTION_界面_角色表情_惊讶 = 5;
    public final static byte ACTION_界面_角色表情_问号 = 6;
    public final static byte ACTION_界面_角色表情_省略号 = 7;
    public final static byte ACTION_界面_角色表情_爱心 = 8;
    public final static byte ACTION_界面_角色表情_亲吻 = 9;
    public final static byte ACTION_界面_角色表情_胜利 = 10;
    public final static byte ACTION_界面_角色表情_灯泡 = 11;
    //ACTION_界面_战斗
    public final static byte ACTION_界面_战斗_战斗 = 0;
    /**
     * Actor 48 has four ids: 战斗 and 战斗_有鲁 are 0 and 1, and the two 血条 entries are 2 and 3.
     */
    public final static byte ACTION_界面_战斗_战斗_有鲁 = 1;
    public final static byte ACTION_界面_战斗_BOSS血条 = 2;
    public final static byte ACTION_界面_战斗_大血条 = 3;
    //ACTION_界面_对话
    public final static byte ACTION_界面_对话_对话_无名 = 0;
    /**
     * Actor 49 has eight ids, 0 to 7, with 对话_无名 at 0 and 对话_旁白 at 7.
     */
    public final static byte ACTION_界面_对话_对话_武松 = 1;
    public final static byte ACTION_界面_对话_对话_鲁智深 = 2;
    public final static byte ACTION_界面_对话_对话_武大 = 3;
    public final static byte ACTION_界面_对话_对话_西门庆 = 4;
    public final static byte ACTION_界面_对话_对话_雅雅 = 5;
    public final static byte ACTION_界面_对话_对话_潘金莲 = 6;
    public final static byte ACTION_界面_对话_对话_旁白 = 7;
    //ACTION_界面_引导
    public final static byte ACTION_界面_引导_0 = 0;
    /**
     * For ids 0 to 9 in actor 50's block the value equals the digit in the name, so digit d maps
     * to id d; for example 引导_7 is 7. After them come 星 10, 井 11, the four arrows 12 to 15 in the
     * order 上, 下, 左, 右, and 惊叹号 16.
     */
    public final static byte ACTION_界面_引导_1 = 1;
    public final static byte ACTION_界面_引导_2 = 2;
    public final static byte ACTION_界面_引导_3 = 3;
    public final static byte ACTION_界面_引导_4 = 4;
    public final static byte ACTION_界面_引导_5 = 5;
    public final static byte ACTION_界面_引导_6 = 6;
    public final static byte ACTION_界面_引导_7 = 7;
    public final static byte ACTION_界面_引导_8 = 8;
    public final static byte ACTION_界面_引导_9 = 9;
    public final static byte ACTION_界面_引导_星 = 10;
    public final static byte ACTION_界面_引导_井 = 11;
    public final static byte ACTION_界面_引导_向上箭头 = 12;
    public final static byte ACTION_界面_引导_向下箭头 = 13;
    public final static byte ACTION_界面_引导_向左箭头 = 14;
    public final static byte ACTION_界面_引导_向右箭头 = 15;
    public final static byte ACTION_界面_引导_惊叹号 = 16;

    //地图名字
    public final static byte MAP_NAME_武大郎家 = 0;
    /**
     * Map ids run from 0 to 18. Each group of numbered maps is followed by its 背景 entry: 梁山1 to
     * 梁山3 at 6 to 8 then 梁山背景 at 9, 景阳冈1 and 景阳冈2 at 11 and 12 then 13, and 海边1 to 海边4 at 14 to 17
     * then 18. 凉亭 sits at 10, between the first two groups.
     */
    public final static byte MAP_NAME_鸳鸯楼 = 1;
    public final static byte MAP_NAME_清河县 = 2;
    public final static byte MAP_NAME_孟州新 = 3;
    public final static byte MAP_NAME_太师府 = 4;
    public final static byte MAP_NAME_地牢 = 5;
    public final static byte MAP_NAME_梁山1 = 6;
    public final static byte MAP_NAME_梁山2 = 7;
    public final static byte MAP_NAME_梁山3 = 8;
    public final static byte MAP_NAME_梁山背景 = 9;
    public final static byte MAP_NAME_凉亭 = 10;
    public final static byte MAP_NAME_景阳冈1 = 11;
    public final static byte MAP_NAME_景阳冈2 = 12;
    public final static byte MAP_NAME_景阳冈背景 = 13;
    public final static byte MAP_NAME_海边1 = 14;
    public final static byte MAP_NAME_海边2 = 15;
    public final static byte MAP_NAME_海边3 = 16;
    public final static byte MAP_NAME_海边4 = 17;
    public final static byte MAP_NAME_海边背景 = 18;


    //图片名字 范围 0-18(长度 19)
    public final static short IMG_NAME_map_24 = 0; // map_24
    /**
     * The second image table runs from 0 to 18, 19 entries, and reuses the numbers of the first
     * table. For example, IMG_NAME_dimian here and IMG_NAME_wq in the first table are both 1. Map
     * ids also run from 0 to 18, but nothing here pairs map id n with image n.
     */
    public final static short IMG_NAME_dimian = 1; // dimian 
    public final static short IMG_NAME_shan = 2; // shan 
    public final static short IMG_NAME_cao = 3; // cao 
    public final static short IMG_NAME_fangjian = 4; // fangjian 
    public final static short IMG_NAME_dizhuan = 5; // dizhuan 
    public final static short IMG_NAME_shamo0 = 6; // shamo0 
    public final static short IMG_NAME_mengzhou = 7; // mengzhou 
    public final static short IMG_NAME_qinghexian = 8; // qinghexian 
    public final static short IMG_NAME_fangzi = 9; // fangzi 
    public final static short IMG_NAME_jianyu2 = 10; // jianyu2 
    public final static short IMG_NAME_shalan = 11; // shalan 
    public final static short IMG_NAME_jianyu = 12; // jianyu 
    public final static short IMG_NAME_liangshan2 = 13; // liangshan2 
    public final static short IMG_NAME_mengzhoucheng = 14; // mengzhoucheng 
    public final static short IMG_NAME_dimian0 = 15; // dimian0 
    public final static short IMG_NAME_jbeij = 16; // jbeij 
    public final static short IMG_NAME_lbeij = 17; // lbeij 
    /**
     * The 728 in this name is part of the identifier; the constant's value is 18, its position in
     * the list.
     */
    public final static short IMG_NAME_728 = 18; // 728 


}
