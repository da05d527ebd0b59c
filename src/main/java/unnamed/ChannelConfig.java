/*
 * Serves fixed configuration tables for a set of channels through the ItemCatalog methods, from
 * one lazily built instance returned by getInstance. Most lookups first use getTable to turn a
 * type number into one of seven 34-row layout tables, then read one column at a row index,
 * returning -1 or another fallback when the row is past the end. A second table, channelRows, has
 * 13 rows and drives three things: the checked state in getItemList, the index remapping in
 * normalizeIndex, and the address arithmetic in computeOffsetFromTable. getLabels and
 * getExtendedLabels pack these values into string arrays that start with BLOCKEX, and
 * getExtendedLabels calls the getters above to fill its array. No method in this class writes to
 * any table.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP2XXX;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

/**
 * There is one shared instance because the constructor is private. Callers reach it through
 * getInstance, and the answers come only from the static tables, never from per-object state.
 */
public class ChannelConfig extends ItemCatalog {

    // Codes returned by getIndexList()
    public static final int[] channelCodes = new int[] {
        16388, 16390, 16392, 16393, 16394, 16397, 16398, 16399, 16400, 16401, 16402, 16403,
        16404, 16405, 16406, 16407, 16408, 16409, 16411, 16412, 16413, 16414, 16415, 16416, 16417, 16418, 16419,
        16420, 16421, 16422, 16424, 16429, 16431, 16432, 16433, 16434, 16435, 16436, 16438, 16440, 16441, 16442,
        16443, 16445, 16446, 16448, 16449, 16450, 16451, 16452, 16453, 16454, 16455, 16456, 16463, 16464, 16465,
        16466, 16467, 16468, 16470, 16472, 16473, 16481, 16482, 16483, 16484, 16485, 16486, 16487, 16488, 16490,
        16493, 16494, 16495, 16496, 16497, 16498, 16501, 16502, 16507, 16508, 16512, 16515, 16517, 16518, 16519,
        16522, 16523, 16524, 16525, 16526, 16530, 16532, 16537, 16539, 16540, 16544, 16545, 16547, 16548, 16549,
        16550, 16551, 16552, 16553, 16554, 16555, 16556, 16557, 16558, 16559, 16560, 16561, 16586, 16592, 16593,
        16599, 16600, 16602, 16605, 16606, 16607, 16608, 16609, 16610, 16611, 16612, 16613, 16614, 16615, 16616,
        16617, 16618, 16619, 16620, 16621, 16622, 16623, 16624, 16625, 16626, 16627, 16628, 16629, 16630, 16637,
        16639, 16640, 16654, 16655, 16656, 16657, 16660, 16666, 16668, 16670, 16671, 16672, 16673, 16674, 16675,
        16676, 16677, 16694, 16695, 16696, 16848, 16849, 16850, 16851, 16852, 16853, 16854, 16855, 16868, 16869,
        16870, 16871, 16872, 16880, 16881, 16883, 16884, 16885, 16886, 16888, 16889, 16890, 16891, 16892, 16893,
        16894, 16895, 17005, 17006, 17007, 17008, 17009, 17010, 17011, 17012, 17013, 17020, 17021, 17022, 17023,
        17024, 17025, 17026, 17027, 17028, 17029, 17030, 17031, 17032, 17033, 17034, 17035, 17036, 17037, 17038,
        17039, 17040, 17041, 17042, 17043, 17044, 17045, 17046, 17047, 17048, 17049, 17050, 17051, 17052, 17053,
        17054, 17055, 17056, 17057, 17058, 17059, 17060, 17061, 17062, 17063, 17064, 17088, 17089
    };

    /**
     * Stays null until the first getInstance call and afterwards holds the single object that call
     * created.
     */
    public static ChannelConfig instance;

    /**
     * Each row is indexed by its own column 0, so row r starts with r. Columns 1 to 3 are the
     * levels read by getAccessLevel. Column 4 is read by getFlags and counted by getOffset, column
     * 5 is read by getFlag, column 6 by getSpan, column 8 by getGroup(int, int), and column 9 is
     * the base in computeOffsetFromTable. getTable returns this table for types 2 and 3.
     */
    public static final int[][] layoutTableA = { 
        { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
        { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 },
        { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
        { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }
    };
    /**
     * getTable returns this table for types 0 and 1. Across the seven layout tables, only columns
     * 1 to 3 vary.
     */
    public static final int[][] layoutTableB = { 
        { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
        { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 },
        { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
        { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }
    };
    /**
     * getTable returns this table for type 5.
     */
    public static final int[][] layoutTableC = { 
        { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
        { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 },
        { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
        { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }
    };
    /**
     * getTable returns this table for type 4.
     */
    public static final int[][] layoutTableD = { 
        { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
        { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 },
        { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
        { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }
    };
    /**
     * getTable returns this table for types 6 to 9. It differs from layoutTableA by raising
     * several level-1 entries in columns 1 to 3 to 2, for example in row 0.
     */
    public static final int[][] layoutTableE = { 
        { 0, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 2, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 11, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 13, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
        { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 24, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 27, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 28, 2, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 29, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 30, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 32, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 33, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }
    };
    /**
     * getTable returns this table for type 10.
     */
    public static final int[][] layoutTableF = { 
        { 0, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 2, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 11, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 13, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
        { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 24, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 27, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 28, 2, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 29, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 30, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 32, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 33, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 }
    };
    /**
     * getTable returns this table for types 11 and 12 and for any type it does not list. Rows 3 to
     * 9 drop to level 1 here, where layoutTableA has 2.
     */
    public static final int[][] layoutTableG = { 
        { 0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 3, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 4, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 5, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 9, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 11, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 12, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0 },
        { 19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0 },
        { 22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0 },
        { 24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0 },
        { 25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0 },
        { 29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0 },
        { 32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 },
        { 33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0 }
    };
    /**
     * Column 0 is the key passed to ENUM_MCP2XXX.keyText. Columns 1 to 3 are per-device levels,
     * where 1 means checked in getItemList and 2 blocks an index in normalizeIndex. Column 5 is
     * returned by getLength, column 7 by getGroup(int), column 8 is the code read by getPrecision
     * and normalizeIndex, column 9 is the offset base, and column 10 set to 1 enables getLabels.
     * Only row 5 has that flag.
     */
    public static final int[][] channelRows = { 
        { 0, 2, 1, 1, 1, 0, 2, 0, 16, 3, 0 },
        { 1, 1, 2, 2, 1, 0, 2, 0, 3, 4, 0 },
        { 2, 2, 1, 1, 1, 0, 2, 0, 16, 2, 0 },
        { 3, 1, 2, 2, 1, 0, 2, 0, 3, 5, 0 },
        { 4, 2, 1, 1, 1, 5, 1, 0, 6, 273, 0 },
        { 5, 1, 2, 2, 1, 0, 2, 0, 3, 1, 1 },
        { 6, 1, 2, 2, 1, 11, 1, 0, 3, 75, 0 },
        { 7, 1, 2, 2, 1, 11, 1, 1, 3, 75, 0 },
        { 8, 1, 2, 2, 1, 11, 1, 2, 3, 75, 0 },
        { 9, 1, 2, 2, 1, 11, 1, 3, 3, 75, 0 },
        { 10, 1, 2, 2, 1, 11, 1, 4, 3, 75, 0 },
        { 11, 1, 2, 2, 1, 5, 1, 0, 3, 1, 0 },
        { 12, 2, 1, 1, 1, 5, 1, 0, 6, 1, 0 }
    };
    /**
     * getLabels finds a row here by matching its column 0 against channelRows column 0. It copies
     * columns 1 to 5 into fixed slots and appends every column from 6 onward, four values for this
     * row.
     */
    public static final int extraRows[][] = { { 5, 5, 1, 3, 258, 7, 0, 0, 1, 7 } };

    /**
     * Private, so getInstance is the only way an instance is created.
     */
    private ChannelConfig() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each build an instance. Every call
     * after the first returns the stored object.
     */
    public static synchronized ItemCatalog getInstance() {
        if (instance == null) {
            instance = new ChannelConfig();
        }
        return instance;
    }

    /**
     * Takes the scaling list from ENUM_MCScalingTypes and clears the check on item 1 before
     * returning it. The argument is not used.
     */
    public ItemList getScalingTypes(int i) {
        ItemList choicelist = ENUM_MCScalingTypes.getList();
        choicelist.getItem(1).setChecked(false);
        return choicelist;
    }

    /**
     * Returns 1 for every input: values below 1 and above 1 both give 1, and i equal to 1 returns
     * itself. j and k are not read.
     */
    public int clampToOne(int i, int j, int k) {
        if (i < 1)
            return 1;
        return i > 1 ? 1 : i;
    }

    /**
     * For type 1, 2 or 16, items 2 and 3 of the point-type list are unchecked. For type 4, items 1
     * to 3 are unchecked. Any other type leaves the list as ENUM_MCPointTypes.getList returns it.
     * j is not read.
     */
    public ItemList getPointTypes(int i, int j) {
        ItemList choicelist = ENUM_MCPointTypes.getList();
        switch (i) {
        default:
            break;

        case 1:
        case 2:
        case 16:
            choicelist.getItem(2).setChecked(false);
            choicelist.getItem(3).setChecked(false);
            break;

        case 4:
            choicelist.getItem(1).setChecked(false);
            choicelist.getItem(2).setChecked(false);
            choicelist.getItem(3).setChecked(false);
            break;
        }
        return choicelist;
    }

    /**
     * Builds one pooled item per channelRows row, in row order, with the row index as its value.
     * An item is checked when the row has 1 in the column chosen by the device type. Types 1 and 4
     * use column 1, types 2 and 8 use column 2, type 16 uses column 3, and any other type also
     * falls back to column 1.
     */
    public ItemList getItemList(int i) {
        PooledItem MCArray[] = new PooledItem[channelRows.length];
        int deviceIndex = 1;
        switch (i) {
        default:
            break;

        case 1:
        case 4:
            deviceIndex = 1;
            break;

        case 2:
        case 8:
            deviceIndex = 2;
            break;

        case 16:
            deviceIndex = 3;
            break;
        }

        // With type 2, row 0 has 1 in column 2 and comes out checked, while row 1 has 2 there and
        // comes out unchecked. Each label is resolved through ResourceCache from the row's
        // ENUM_MCP2XXX key.
        for (int entryIndex = 0; entryIndex < channelRows.length; entryIndex++) {
            boolean entryChecked = false;
            if (channelRows[entryIndex][deviceIndex] == 1)
                entryChecked = true;

            MCArray[entryIndex] = PooledItem.obtain(
                    ResourceCache.getString(ENUM_MCP2XXX.keyText(channelRows[entryIndex][0])),
                    entryIndex,
                    entryChecked);
        }

        return new ItemList(MCArray);
    }

    /**
     * Maps a requested row to one the device type j allows. Any index of 13 or more is first
     * replaced by row 5. The row is then rejected when its column-8 code is in a per-type set or
     * its level for that type is 2. Types 1 and 4 replace a rejected row with 5, types 2, 8 and 16
     * replace it with 2, and any other j returns the row unchanged. A negative i throws
     * ArrayIndexOutOfBoundsException on the channelRows read.
     */
    public int normalizeIndex(int i, int j) {
        byte fallbackIndex = 2;
        byte restrictedLevel = 2;
        // Replacing the index here keeps the channelRows read on the next line inside the 13 rows.
        // After this step, the later i >= 13 tests are always false.
        if (i >= 13)
            i = 5;
        int code = channelRows[i][8];
        switch (j) {
        case 1:
        case 4:
            int column1 = channelRows[i][1];
            // With j = 1: row 0 has code 16 and so returns 5, while row 1 has code 3 and level 1
            // and so stays 1.
            if (i >= 13 || code == 15 || code == 16 || code == 5 || code == 6
                    || column1 == restrictedLevel)
                return 5;
            break;

        case 2:
        case 8:
            int column2 = channelRows[i][2];
            // With j = 2: row 0 has code 16 and level 1 and stays 0, while row 1 has code 3 and
            // returns 2.
            if (i >= 13 || code == 7 || code == 1 || code == 3 || code == 4 || code == 2
                    || column2 == restrictedLevel)
                return fallbackIndex;
            break;

        case 16:
            int column3 = channelRows[i][3];
            if (i >= 13 || code == 7 || code == 1 || code == 3 || code == 4 || code == 2
                    || column3 == restrictedLevel)
                return fallbackIndex;
            break;
        }
        return i;
    }

    /**
     * Reads column 5 of the layout table for type j. Any row at or past 34 gives -1 rather than
     * throwing, though a negative row still throws.
     */
    public Integer getFlag(int i, int j) {
        int table[][] = getTable(j);
        if (i < table.length) {
            return new Integer(table[i][5]);
        } else {
            return new Integer(-1);
        }
    }

    /**
     * Types 2, 8 and 16 always give 0. Any other j counts the rows of the layout table for type i
     * whose column 4 is 1. In every shown layout table that column is 0, so the count is 0 as
     * well.
     */
    public Integer getOffset(int i, int j) {
        int table[][] = getTable(i);
        switch (j) {
        default:
            // The counter is a byte. That is enough for these 34-row tables, but it would wrap
            // past 127 rows.
            byte count = 0;
            for (int k = 0; k < table.length; k++)
                if (table[k][4] == 1)
                    count++;

            return new Integer(count);

        case 2:
        case 8:
        case 16:
            return new Integer(0);
        }
    }

    /**
     * Only types 11 and 12 report true. Those are also the two types getTable names explicitly for
     * layoutTableG.
     */
    public boolean isSupported(int i) {
        if (i == 11 || i == 12)
            return true;
        return false;
    }

    /**
     * Reads column 8 of the layout table for type j, which is 0 in every shown row. Rows at or
     * past 34 give -1.
     */
    public Integer getGroup(int i, int j) {
        int table[][] = getTable(j);
        if (i < table.length) {
            return new Integer(table[i][8]);
        } else {
            return new Integer(-1);
        }
    }

    /**
     * Reads column 6 of the layout table for type j. For example, row 22 gives 8, row 15 gives 2,
     * and rows at or past 34 give -1.
     */
    public Integer getSpan(int i, int j) {
        int table[][] = getTable(j);
        if (i < table.length) {
            return new Integer(table[i][6]);
        } else {
            return new Integer(-1);
        }
    }

    /**
     * Runs the shared offset calculation against the layout table for type l. Column 9 is 0 in
     * every layout row, so the result depends only on the row group and j. For example, row 0 with
     * j = 2 gives 2048 + 32768 = 34816.
     */
    public Integer getDefaultValue(int i, int j, int k, int l) {
        int table[][] = getTable(l);
        return computeOffsetFromTable(i, j, k, table);
    }

    /**
     * Runs the same offset calculation as getDefaultValue but against channelRows, so the column-9
     * base takes part. k is passed through and never read.
     */
    public Integer getMinimum(int i, int j, int k) {
        return computeOffsetFromTable(i, j, k, channelRows);
    }

    // Rows 0-3 and 5 map to a doubled offset above 32768, rows 4 and 6-10 to a
    // plain one; j counts blocks of 1024 starting at 1. Anything else gives -1.
    public Integer computeOffsetFromTable(int i, int j, int k, int table[][]) {
        if (i < table.length) {
            int offset = 0;
            int base = table[i][9];
            // j = 0 and j = 1 both count as block 0, so the first block has no 1024 shift. A
            // negative j is left as is and shifts the result downward.
            if (j > 0)
                j--;
            switch (i) {
            default:
                return new Integer(-1);

            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                offset = base + 1024 * j;
                break;

            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                // For channelRows row 0, base 3 and j = 1 give (3 + 0) * 2 + 32768 = 32774. Row 4,
                // base 273 and j = 3 give 273 + 1024 * 2 = 2321. Rows 11 and 12 are in range but
                // fall to the default branch, so they give -1.
                offset = (base + 1024 * j) * 2 + 32768;
                break;
            }
            return new Integer(offset);
        } else {
            return new Integer(-1);
        }
    }

    /**
     * Picks a level from the layout table for type k. Device types 1 and 4 read column 1, types 2
     * and 8 read column 2, type 16 reads column 3, and any other j keeps level 0. There is no
     * bounds check on i, so a row at or past 34 throws.
     */
    public Priority getAccessLevel(int i, int j, int k, int l) {
        int level = 0;
        int table[][] = getTable(k);
        switch (j) {
        default:
            break;

        case 1:
        case 4:
            level = table[i][1];
            break;

        case 16:
            level = table[i][3];
            break;

        case 2:
        case 8:
            level = table[i][2];
            break;
        }
        // Row 6 is forced to level 2, and so to HIGH, unless l is 2 or 5. In those two cases the
        // table value stands.
        if (i == 6 && l != 2 && l != 5)
            level = 2;
        // Level 1 maps to OFF and level 2 to HIGH. Level 0 and any other value map to MEDIUM. For
        // example, type k = 0 with row 1 and j = 2 reads 2 and returns HIGH.
        switch (level) {
        default:
            return Priority.MEDIUM;

        case 0:
            return Priority.MEDIUM;

        case 1:
            return Priority.OFF;

        case 2:
            return Priority.HIGH;
        }
    }

    /**
     * Returns column 4 of the layout table for type j, which is 0 in every shown row. Unlike
     * getFlag, this method has no range check, so a row at or past 34 throws.
     */
    public Integer getFlags(int i, int j) {
        int table[][] = getTable(j);
        return new Integer(table[i][4]);
    }

    public Integer getMask() {
        return new Integer(0);
    }

    /**
     * Returns the column-8 code of channelRows, the same value normalizeIndex tests. Indexes of 13
     * or more give -1.
     */
    public Integer getPrecision(int i) {
        if (i < channelRows.length) {
            return new Integer(channelRows[i][8]);
        } else {
            return new Integer(-1);
        }
    }

    /**
     * Returns column 5 of channelRows. Indexes of 13 or more give 5, not -1.
     */
    public Integer getLength(int i) {
        if (i < channelRows.length) {
            return new Integer(channelRows[i][5]);
        } else {
            return new Integer(5);
        }
    }

    /**
     * Returns column 7 of channelRows, which runs 1 to 4 over rows 7 to 10 and is 0 elsewhere.
     * Indexes of 13 or more give 0.
     */
    public Integer getGroup(int i) {
        if (i < channelRows.length) {
            return new Integer(channelRows[i][7]);
        } else {
            return new Integer(0);
        }
    }

    /**
     * These four getters return fixed values and take no input.
     */
    public Integer getRecordSize() {
        return new Integer(1);
    }

    public Integer getMaxValue() {
        return new Integer(350);
    }

    public Integer getMinCount() {
        return new Integer(3);
    }

    public Integer getMaxCount() {
        return new Integer(17);
    }

    public int[] getIndexList() {
        return channelCodes;
    }

    /**
     * Only indexes below 34, the layout-table row count, get a name. Row 11 uses the
     * defaultLoopNumberText resource instead of its enum key, and every other row resolves
     * ENUM_MCCommonDataItems.keyText through ResourceCache. j is not read.
     */
    public String getName(int i, int j) {
        if (i < 34) {
            if (i == 11)
                return ResourceCache.getString("defaultLoopNumberText");
            return ResourceCache.getString(ENUM_MCCommonDataItems.keyText(i));
        } else {
            return new String("");
        }
    }

    // Picks the layout table for the given type; unknown types use layoutTableG
    public int[][] getTable(int i) {
        // Negative types also fall through to the final return.
        switch (i) {
            case 0:
            case 1:
                return layoutTableB;
            case 2:
            case 3:
                return layoutTableA;
            case 4:
                return layoutTableD;
            case 5:
                return layoutTableC;
            case 6:
            case 7:
            case 8:
            case 9:
                return layoutTableE;
            case 10:
                return layoutTableF;
            case 11:
            case 12:
                return layoutTableG;
        }
        return layoutTableG;
    }

    /**
     * Builds a label array only for channelRows rows whose column 10 is 1, and only when extraRows
     * has a row with the same column-0 key. Otherwise it returns an empty array. k is not read.
     */
    public String[] getLabels(int i, int j, int k, String s, String s1, int l) {
        // Of the current channelRows, only row 5 passes this test. Its key, 5, matches the single
        // extraRows row.
        if (channelRows[i][10] == 1) {
            for (int row = 0; row < extraRows.length; row++) {
                if (extraRows[row][0] != channelRows[i][0])
                    continue;

                int block = j;
                int length = extraRows[row].length;
                // The array has 7 fixed slots plus one per extraRows column, which equals the 13
                // fixed slots plus the length - 6 trailing values. For the 10-column row this
                // gives 17 strings, and slot 6 records 10, the count of entries after it.
                String result[] = new String[7 + length];
                result[0] = new String("BLOCKEX");
                result[1] = Integer.toString(l);
                result[2] = s1;
                result[3] = s;
                result[4] = Integer.toString(1);
                result[5] = new String("1");
                result[6] = Integer.toString(length);
                result[7] = Integer.toString(extraRows[row][1]);
                result[8] = Integer.toString(extraRows[row][2]);
                result[9] = Integer.toString(extraRows[row][3]);
                // Uses the same block rule as computeOffsetFromTable. With j = 2 the block is 1,
                // so slot 10 becomes 258 + 1024 = 1282, and j = 0 or 1 gives 258.
                if (j > 0)
                    block--;
                result[10] = Integer.toString(extraRows[row][4] + 1024 * block);
                // Columns 0 to 5 fill fixed slots, so every column from 6 onward is appended from
                // slot 13. For this row that is four values.
                int extraCount = extraRows[row].length - 6;
                result[11] = Integer.toString(extraRows[row][5]);
                result[12] = Integer.toString(extraCount);
                if (extraCount > 0) {
                    for (int n = 0; n < extraCount; n++)
                        result[13 + n] = Integer.toString(extraRows[row][6 + n]);

                }
                return result;
            }

        }
        return new String[0];
    }

    public String[] getExtendedLabels(int i, int j, int k, int l, String s,
            String s1, int i1, int j1) {
        // Always returns 13 strings. Slot 6 holds "6", the number of slots after it. Slots 8 to 11
        // come from getGroup, getDefaultValue, getSpan and getFlag, all using layout type j1, so a
        // row at or past 34 puts -1 in each.
        String result[] = new String[13];
        result[0] = new String("BLOCKEX");
        result[1] = Integer.toString(i1);
        result[2] = s1;
        result[3] = s;
        result[4] = Integer.toString(2);
        result[5] = new String("1");
        result[6] = new String("6");
        // Unlike getName, this stores the raw enum key rather than text resolved through
        // ResourceCache, and it has no special case for row 11.
        if (i < 34)
            result[7] = ENUM_MCCommonDataItems.keyText(i);
        else
            result[7] = new String("");
        result[8] = getGroup(i, j1).toString();
        result[9] = getDefaultValue(i, j, k, j1).toString();
        result[10] = getSpan(i, j1).toString();
        result[11] = getFlag(i, j1).toString();
        result[12] = Integer.toString(l);
        return result;
    }
}
