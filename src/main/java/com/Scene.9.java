package com;
import script.ScriptsRunner;

import util.Consts;
import util.GE;

/**
 * Loads the game tables from the bundled data files into static fields and serves text lookups
 * from them. Every reader goes through the single shared stream GE.dis.
 */
public class Scene implements ScriptsRunner, UserConsts, Consts {
    public static Hero hero = null;
    public static int[][] expData;
    public static short[][] actorData;
    public static int[][] equipData;
    public static short[][] missionConditionData;
    public static short[][] switchMapData;
    public static short[][] backMapData;
    public static short[][] npcData;
    public static short[][] itemData;
    public static String[] equipNameList;
    public static short[] equipTxtList;
    /**
     * The recommend* tables each hold 32 entries indexed by mission. In them, -1 means no
     * recommendation.
     */
    public static byte[] recommendHeroLv = {5, 7, 8, 9, 10, 11, 13, 15, 18, 19, 20, 21, 23, 24, 24, 24, 26, 28, 29, 31,
            33, 34, 36, 37, 39, 41, 42, 44, 48, 48, 48, 50};
    public static byte[] recommendLzsLv = {-1, -1, -1, -1, 3, 4, 4, 6, 7, -1, 8, 9, 9, -1, -1, -1, -1, -1, -1, 10, 10,
            11, -1, -1, -1, -1, 12, 13, -1, 14, 14, 15};
    public static byte[] recommendWeapon = {2, 2, 2, 2, 2, 2, 2, 4, 4, 4, 4, 4, 4, 4, 4, 6, 6, 6, 6, 6, 6, 6, 6, 8, 8,
            8, 8, 8, 8, 8, 8, 8};
    public static byte[] recommendArmor = {3, 3, 3, 3, 3, 3, 3, 5, 5, 5, 5, 5, 5, 5, 5, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
            7, 7, 7, 7, 7, 7};
    public static byte[] recommendTj = {-1, -1, -1, 0, -1, -1, 1, 1, -1, -1, 0, 1, -1, 1, 1, -1, -1, 2, -1, 1, 2, -1,
            -1, 2, -1, -1, -1, 1, 2, 3, -1, 3};
    public static String[] missionNameList;
    public static short[] missionTxtList;
    public static short txtOffset;
    public static byte[] missionStateList;
    public static String[] npcNameList;
    public static short[] npcTalkList;
    public static String[] itemNameList;
    public static short[] itemTxtList;
    public static int curMissionNpcIndex;

    public static void readGameData() {
        // Each file is read in its own try block, so one failed file does not stop the others. A
        // failed file leaves its fields as they were, usually null, and only this first block
        // prints the error.
        try {
            // actor and exp data
            GE.dis = GE.getDataInputStream("/data/data.bin");
            actorData = GE.readInvarShort(GE.dis);
            expData = GE.readVarInt(GE.dis);
            for (int i = 0; i < expData[0].length; i++) {
                // Row 0 of the exp table is stored divided by ten, so a stored 35 becomes 350.
                expData[0][i] *= 10;
            }
            GE.closeDis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // equip data
            GE.dis = GE.getDataInputStream("/data/equip.bin");
            char[][] chars = GE.readVarChar(GE.dis);
            short[][] tmp = GE.readInvarShort(GE.dis);
            // Every row is sized from row 0, so the table must be rectangular. An empty table
            // throws here and equipData stays unset.
            equipData = new int[tmp.length][tmp[0].length];
            for (int i = 0; i < equipData.length; i++) {
                for (int j = 0; j < equipData[i].length; j++) {
                    // Only column 2 is scaled by ten. For example, a stored 12 becomes 120.
                    equipData[i][j] = tmp[i][j] * (j == 2 ? 10 : 1);
                }
            }
            equipTxtList = GE.readArrayShort(GE.dis, 0);
            equipNameList = new String[chars.length];
            for (int i = 0; i < equipNameList.length; i++) {
                equipNameList[i] = new String(chars[i]);
            }
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // item data
            GE.dis = GE.getDataInputStream("/data/item.bin");
            char[][] chars = GE.readVarChar(GE.dis);
            itemData = GE.readInvarShort(GE.dis);
            itemTxtList = GE.readArrayShort(GE.dis, 0);
            itemNameList = new String[chars.length];
            for (int i = 0; i < itemNameList.length; i++) {
                itemNameList[i] = new String(chars[i]);
            }
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // mission data
            GE.dis = GE.getDataInputStream("/data/mission.bin");
            char[][] chars = GE.readVarChar(GE.dis);
            missionConditionData = GE.readVarShort(GE.dis);
            txtOffset = GE.dis.readShort();
            missionTxtList = GE.readArrayShort(GE.dis, 0);
            missionNameList = new String[chars.length];
            for (int i = 0; i < missionNameList.length; i++) {
                missionNameList[i] = new String(chars[i]);
            }
            // There is one state per mission, and all start at 0, which getFirstMissionUndo treats
            // as not done.
            missionStateList = new byte[missionConditionData.length];
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // npc data
            GE.dis = GE.getDataInputStream("/data/npc.bin");
            char[][] chars = GE.readVarChar(GE.dis);
            npcData = GE.readInvarShort(GE.dis);
            npcTalkList = GE.readArrayShort(GE.dis, 0);
            npcNameList = new String[chars.length];
            for (int i = 0; i < npcNameList.length; i++) {
                npcNameList[i] = new String(chars[i]);
            }
            GE.closeDis();
        } catch (Exception e) {
        }

        try {
            // switch map
            GE.dis = GE.getDataInputStream("/data/smap.bin");
            switchMapData = GE.readInvarShort(GE.dis);
            backMapData = GE.readInvarShort(GE.dis);
            GE.closeDis();
        } catch (Exception e) {
        }
    }

    public static int getEquipDegree(int equipIndex) {
        int degree = 0;
        // Tiers by column 0: 1 gives 0, up to 8 gives 1, up to 28 gives 2, up to 40 gives 3, and
        // anything above gives 4. Values below 1 also land in tier 1.
        if (equipData[equipIndex][0] == 1) {
            degree = 0;
        } else if (equipData[equipIndex][0] <= 8) {
            degree = 1;
        } else if (equipData[equipIndex][0] <= 28) {
            degree = 2;
        } else if (equipData[equipIndex][0] <= 40) {
            degree = 3;
        } else {
            degree = 4;
        }
        return degree;
    }

    public static String getEquipTxt(int index) {
        try {
            GE.dis = GE.getDataInputStream("/data/equip_txt.bin");
            int bytesAvailable = 0;
            // Text list entries are cumulative end offsets in bytes. Entry i spans from entry i-1
            // to entry i, and each char takes two bytes. For example, with {10, 24}, index 1 skips
            // 10 bytes and reads 7 chars.
            if (index > 0) {
                GE.dis.skipBytes(equipTxtList[index - 1]);
                bytesAvailable = (equipTxtList[index] - equipTxtList[index - 1]) / 2;
            } else {
                bytesAvailable = equipTxtList[index] / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, bytesAvailable);
            GE.closeDis();
            return new String(data);
        } catch (Exception e) {
        }

        return "";
    }

    public static String getItemTxt(int index) {
        try {
            GE.dis = GE.getDataInputStream("/data/item_txt.bin");
            int bytesAvailable = 0;
            if (index > 0) {
                GE.dis.skipBytes(itemTxtList[index - 1]);
                bytesAvailable = (itemTxtList[index] - itemTxtList[index - 1]) / 2;
            } else {
                bytesAvailable = itemTxtList[index] / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, bytesAvailable);
            GE.closeDis();
            return new String(data);
        } catch (Exception e) {
        }

        return "";
    }

    public static String getMissionTxt(int index) {
        try {
            // Mission text shares mission.bin with the tables read at load time. Its offsets count
            // from the start of the file, and the text begins at txtOffset.
            GE.dis = GE.getDataInputStream("/data/mission.bin");
            int bytesAvailable = 0;
            if (index > 0) {
                GE.dis.skipBytes(missionTxtList[index - 1]);
                bytesAvailable = (missionTxtList[index] - missionTxtList[index - 1]) / 2;
            } else {
                // The first entry starts at txtOffset rather than at byte 0.
                GE.dis.skipBytes(txtOffset);
                bytesAvailable = (missionTxtList[index] - txtOffset) / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, bytesAvailable);
            GE.closeDis();
            return new String(data);
        } catch (Exception e) {
        }

        return "";
    }

    public static String getNpcTalk(int index) {
        try {
            GE.dis = GE.getDataInputStream("/data/npc_talk.bin");
            int bytesAvailable = 0;
            if (index > 0) {
                GE.dis.skipBytes(npcTalkList[index - 1]);
                bytesAvailable = (npcTalkList[index] - npcTalkList[index - 1]) / 2;
            } else {
                bytesAvailable = npcTalkList[index] / 2;
            }
            char[] data = GE.readArrayChar(GE.dis, bytesAvailable);
            GE.closeDis();
            // A talk entry holds several lines separated by '/', and one line is returned at
            // random.
            String[] talkList = GE.splitString(new String(data), '/', 1000);
            return talkList[GE.getRandom(talkList.length)];
        } catch (Exception e) {
        }

        return "";
    }

    public static short[] getBackPos() {
        if (backMapData != null && backMapData.length > 0) {
            for (int i = 0; i < backMapData.length; i++) {
                // The first row whose column 0 matches wins. Columns 1 to 3 are returned in a new
                // array, and null is returned when nothing matches.
                if (curMissionNpcIndex == backMapData[i][0]) {
                    return new short[]{backMapData[i][1], backMapData[i][2], backMapData[i][3]};
                }
            }
        }

        return null;
    }

    public static int getFirstMissionUndo() {
        if (missionStateList != null && missionStateList.length > 0) {
            for (int i = 0; i < missionStateList.length; i++) {
                if (missionStateList[i] == 0) {
                    return i;
                }
            }
        }

        // Also 0 when every mission has a nonzero state or the list is missing, the same result as
        // mission 0 being open.
        return 0;
    }

    public static String[] getMissionInfo(byte missionIndex) {
        // Weapon and armor recommendations index equipNameList, and the Tj recommendation indexes
        // hero.tjName. This needs hero set and a missionIndex from 0 to 31.
        return new String[]{"", "推荐等级：武松 Lv" + recommendHeroLv[missionIndex] + (recommendLzsLv[missionIndex] == -1 ? ""
                : ("，鲁智深 Lv" + recommendLzsLv[missionIndex])), "推荐武器：" + equipNameList[recommendWeapon[missionIndex]] + "，防具：" + equipNameList[recommendArmor[missionIndex]], "推荐太极密宗：" + (recommendTj[missionIndex] == -1 ? "无" : hero.tjName[recommendTj[missionIndex]])};
    }

    public static void initSceneGImg() {
        GE.initAllGImg();
    }
}
