/*
 * Answers catalog queries for a multi-channel configuration from fixed integer tables: an
 * eight-row block table, a one-row extension table keyed by its first value, and five 34-row
 * channel tables, one of which getTable picks by a selector value. Most lookups take a row index
 * and a selector, read one column, and several return -1 or another default when the index runs
 * past the table. Level codes 1/4, 2/8 and 16 choose access columns 1, 2 and 3 throughout.
 * computeAddress turns a row's column 9 plus a 1024-per-step channel offset into an address, and
 * getExtendedLabels and getLabels pack these lookups into string arrays headed by "BLOCKEX". One
 * shared object comes from getInstance, and all tables are static, so every caller sees the same
 * arrays.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP3XXX;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

//
// Multi-Channel configuration data
//

public class MultiChannelConfig extends ItemCatalog {
	
	/**
	 * Equals the row count of every channel table (rows 0 to 33); getExtendedLabels and getName
	 * use it as the bound before looking up ENUM_MCCommonDataItems key text.
	 */
	private final static int NUMBER_OF_PARAMS	= 34; 
	/**
	 * Private, so outside code obtains the object only through getInstance.
	 */
	private MultiChannelConfig(){}
	/**
	 * Holds the lazily created shared object; in the shown code only getInstance assigns it.
	 */
	public static MultiChannelConfig instance;
	
	/**
	 * Synchronized so that two threads making the first call cannot create two objects; later
	 * calls return the same one. The declared return type is ItemCatalog, so callers need a cast
	 * to reach members not declared there.
	 */
	public static synchronized ItemCatalog getInstance(){
        if(instance == null)
            instance = new MultiChannelConfig();
        return instance;
    }
	
	//	Columns 1 to 3 hold the access value for level groups 1/4, 2/8 and 16.
	//	Column 10 is 1 when the row has extended data in extendedBlockTable.
	
	//      index	access	access	access	flags	length	width	group	precision	address	extended	
	public final static int blockTable[][] = {
			 {0,		2,		1,		1,		1,		0,		2,		0,		16,		3,		0,},
			 {1,		1,		2,		2,		1,		0,		2,		0,		3,		4,		0,},
			 {2,		2,		1,		1,		1,		0,		2,		0,		16,		2,		0,},
			 {3,		1,		2,		2,		1,		0,		2,		0,		3,		5,		0,},
			 {4,		2,		1,		1,		1,		5,		1,		0,		6,		273,	0,},
			 {5,		1,		2,		2,		1,		0,		2,		0,		3,		1,		1,},
			 {6,		1,		2,		2,		1,		5,		1,		0,		3,		1,		0,},
			 {7,		2,		1,		1,		1,		5,		1,		0,		6,		1,		0,},
			 };
	
	//		Following table is used to provide extended data when found.  First element
	//		must match corresponding entry in blockTable and is so used to locate correct row
	//		in this table.
	
	public final static int extendedBlockTable[][] = {
			 {5,		5,		1,		3,		258,	7,		0,		0,		1,		7,},
			 };
		
	//		Following tables hold one row per parameter, selected by getTable.
	//		Column 0  Index
	//		Columns 1 to 3 = access value for level groups 1/4, 2/8 and 16
	//		Column 4  Flags
	//		Column 5  DataWidth
	//		Column 6  DataLength
	//		Column 8  Register offset
	//		Column 9  Address base used by computeAddress
	
	public final static int alternateChannelTable[][] = {
			{0,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{1,		1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{2,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{3,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{4,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{5,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{6,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{7,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{8,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{9,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{10,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{11,	1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{12,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{13,	1,		1,		2,		0,		5,		1,		0,		0,		0,		0,},
			{14,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{15,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{16,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{17,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{18,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{19,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{20,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{21,	1,		2,		2,		0,		7,		3,		0,		0,		0,		0,},
			{22,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
			{23,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
			{24,	1,		1,		1,		0,		7,		8,		0,		0,		0,		0,},
			{25,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{26,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{27,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{28,	2,		1,		1,		0,		0,		2,		0,		0,		0,		0,},
			{29,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
			{30,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{31,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{32,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
			{33,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
		};
	
	/**
	 * Chosen by getTable for selector 0 or 1.
	 */
	public final static int primaryChannelTable[][] = {
			{0,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{1,		1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{2,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{3,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{4,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{5,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{6,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{7,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{8,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{9,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{10,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{11,	1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{12,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{13,	1,		1,		2,		0,		5,		1,		0,		0,		0,		0,},
			{14,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{15,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{16,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{17,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{18,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{19,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{20,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{21,	1,		2,		2,		0,		7,		3,		0,		0,		0,		0,},
			{22,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
			{23,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
			{24,	1,		1,		1,		0,		7,		8,		0,		0,		0,		0,},
			{25,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{26,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{27,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{28,	2,		1,		1,		0,		0,		2,		0,		0,		0,		0,},
			{29,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{30,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{31,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{32,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
			{33,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
		};
	
	/**
	 * Chosen for selector 4; its values match alternateChannelTable and differ from
	 * primaryChannelTable only in row 29, where the level-2/8 access is 2 rather than 1.
	 */
	public final static int tertiaryChannelTable[][] = {
		{0,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{1,		1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{2,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{3,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{4,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{5,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{6,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{7,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{8,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{9,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{10,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{11,	1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{12,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{13,	1,		1,		2,		0,		5,		1,		0,		0,		0,		0,},
		{14,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{15,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{16,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{17,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{18,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{19,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{20,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{21,	1,		2,		2,		0,		7,		3,		0,		0,		0,		0,},
		{22,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
		{23,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
		{24,	1,		1,		1,		0,		7,		8,		0,		0,		0,		0,},
		{25,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{26,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{27,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{28,	2,		1,		1,		0,		0,		2,		0,		0,		0,		0,},
		{29,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
		{30,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{31,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{32,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
		{33,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
	};
	
	/**
	 * Chosen for selector 2 or 3; its rows match primaryChannelTable value for value.
	 */
	public final static int secondaryChannelTable[][] = {
		{0,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{1,		1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{2,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{3,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{4,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{5,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{6,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{7,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{8,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{9,		2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{10,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{11,	1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{12,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{13,	1,		1,		2,		0,		5,		1,		0,		0,		0,		0,},
		{14,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{15,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{16,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{17,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{18,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
		{19,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{20,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{21,	1,		2,		2,		0,		7,		3,		0,		0,		0,		0,},
		{22,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
		{23,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
		{24,	1,		1,		1,		0,		7,		8,		0,		0,		0,		0,},
		{25,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{26,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{27,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{28,	2,		1,		1,		0,		0,		2,		0,		0,		0,		0,},
		{29,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{30,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
		{31,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
		{32,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
		{33,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
	};
	
	//		Following table is also used for any unknown table type.
	
	public final static int fallbackChannelTable[][] = {
			{0,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{1,		1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{2,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{3,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{4,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{5,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{6,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{7,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{8,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{9,		1,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{10,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{11,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{12,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{13,	1,		1,		2,		0,		5,		1,		0,		0,		0,		0,},
			{14,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{15,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{16,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{17,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{18,	1,		2,		2,		0,		0,		2,		0,		0,		0,		0,},
			{19,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{20,	1,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{21,	1,		2,		2,		0,		7,		3,		0,		0,		0,		0,},
			{22,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
			{23,	1,		2,		2,		0,		7,		8,		0,		0,		0,		0,},
			{24,	1,		1,		1,		0,		7,		8,		0,		0,		0,		0,},
			{25,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{26,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{27,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{28,	2,		1,		1,		0,		0,		2,		0,		0,		0,		0,},
			{29,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{30,	2,		1,		1,		0,		5,		1,		0,		0,		0,		0,},
			{31,	2,		2,		2,		0,		5,		1,		0,		0,		0,		0,},
			{32,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
			{33,	2,		2,		1,		0,		5,		1,		0,		0,		0,		0,},
	};
	
	/**
	 * Builds a fixed 13-entry label row. Entries 0 to 6 are a header of tag, prime, description,
	 * name and constants; entry 7 is the common-item key; entries 8 to 11 are the register offset,
	 * address, length and width read from the table that accessLevel selects; entry 12 is the
	 * channel. Through getDefaultValue, access sets the channel step of the address.
	 */
	public String [] getExtendedLabels(int index, int access, int flags, int channel, 
											String name, String description, int prime, int accessLevel){
		String [] result;
				
		result = new String[13];		
				
				result[0] = new  String("BLOCKEX");
				result[1] = Integer.toString(prime);
				result[2] = description;					//description
				result[3] = name;							//name
				result[4] = Integer.toString(2);
				result[5] = new String("1");
				result[6] = new String("6");
				
				// An index at or past 34 gets an empty key instead of an enum lookup, and the
				// table-based entries below then come out as "-1" because every channel table has
				// exactly 34 rows.
				if( index < NUMBER_OF_PARAMS ){
					result[7] = ENUM_MCCommonDataItems.keyText(index);
				} else {
					result[7] = new String("");
				}
				result[8] = getRegisterOffset(index, accessLevel ).toString();
				// Example: index 0, access 2, accessLevel 0 reads column 9 of primaryChannelTable
				// (0), steps the channel to 1 and yields (0 + 1024) * 2 + 32768 = 34816; rows 6 to
				// 33 give -1 because computeAddress handles only rows 0 to 5.
				result[9] = getDefaultValue(index, access, flags, accessLevel ).toString();
				result[10] = getDataLength(index, accessLevel ).toString();				//length
				result[11] = getDataWidth(index, accessLevel ).toString();				//width
				result[12] = Integer.toString(channel);
				
				return result;
	}
	
	
	/**
	 * Returns an empty array unless blockTable row index has 1 in column 10 and some
	 * extendedBlockTable row starts with the same value; in that case it returns seven header
	 * strings followed by values from that extension row. index must be below blockTable's 8 rows
	 * or the array access throws.
	 */
	public String [] getLabels(int index, int access, int flags, String name, String description, int prime){		
		
		int 	i, j, k;
		String 	[]result;
		
		result = new String[0];
		
		if( blockTable[index][10] == 1 ){
			for( i = 0; i < extendedBlockTable.length; i++ ){
				if( extendedBlockTable[i][0] == blockTable[index][0] ){
					// Seven header slots plus one per extension column: slots 7 to 12 take six
					// derived values and slots 13 onward take the trailing entries, so 13 +
					// (length - 6) equals 7 + length and the array is filled exactly; the one
					// shown row has length 10, giving 17 strings.
					k = 7 + extendedBlockTable[i].length;
					result = new String[k];
					
					result[0] = new  String("BLOCKEX");
					result[1] = Integer.toString(prime);		
					result[2] = description;							
					result[3] = name;
					result[4] = Integer.toString(1);
					result[5] = new String("1");
					result[6] = Integer.toString(extendedBlockTable[i].length);
					
					result[7] = Integer.toString( extendedBlockTable[i][1] );
					result[8] = Integer.toString( extendedBlockTable[i][2] );	
					result[9] = Integer.toString( extendedBlockTable[i][3] );
					//	access values 0 and 1 both give no channel offset
					if( access > 0) access--;	
					// Example: access 3 becomes 2, so 258 + 2 * 1024 = 2306.
					result[10] = Integer.toString( extendedBlockTable[i][4] + (access * 1024));
					//	number of trailing entries after the first six
					j = extendedBlockTable[i].length - 6;
					// Slot 11 takes column 5 and slot 12 the trailing count; for the shown row
					// these are 7 and 4.
					result[11] = Integer.toString( extendedBlockTable[i][5] );
					result[12] = Integer.toString( j );					
					
					if( j > 0){
						for( k = 0; k < j ; k++ ){
							
							// For the shown row this copies 0, 0, 1 and 7 into slots 13 to 16.
							result [13+k] = Integer.toString( extendedBlockTable[i][6+k] );
							
						}						
					}
					return result;
				}	
			} 			
		} 
		
		return result;
	}
	
	
	/**
	 * Reads column 7 of blockTable, or returns 0 past its 8 rows; every shown row holds 0 there,
	 * and a negative index throws.
	 */
	public Integer getGroup(int index) {
		
		if( index < blockTable.length )
			return new Integer(blockTable[index][7]);
		
		return new Integer(0);
	}
	
	
	/**
	 * Reads column 8 of blockTable, or returns -1 past its 8 rows; normalizeIndex bases its
	 * decisions on the same column.
	 */
	public Integer getPrecision(int index) {
		
		if( index < blockTable.length )
			return new Integer(blockTable[index][8]);
		
		return new Integer(-1);
	}
	
	/**
	 * The first argument, not access, selects the table through getTable. Access codes 2, 8 and 16
	 * give 0; any other code counts the rows whose column 4 is 1, and every channel table holds 0
	 * there, so the count is also 0 with the current data.
	 */
	public Integer getOffset(int index, int access){
		int i, j;
		int [][]table;
		
		table = getTable(index);
			
		switch( access){			
			case 2:
			case 8:
			case 16:
				j = 0;
				break;
			default:
				for( i = 0, j = 0; i < table.length; i++ )
					if( table[i][4] == 1 )
						j++;
				break;
		}
		
		return new Integer(j);
	}
	
	/**
	 * Unchecks entries of the point-type list by access code: 1, 2 and 16 clear items 2 and 3, 4
	 * clears items 1 to 3, and other codes leave the list as getList returned it.
	 */
	public ItemList getPointTypes(int access, int flags){
		ItemList 	pointTypes;
		
		pointTypes = ENUM_MCPointTypes.getList();
		
		switch( access ){
		case 1:
		case 2:
		case 16:
			pointTypes.getItem(2).setChecked(false);
			pointTypes.getItem(3).setChecked(false);
			break;
		
		case 4:
			pointTypes.getItem(1).setChecked(false);
			pointTypes.getItem(2).setChecked(false);
			pointTypes.getItem(3).setChecked(false);
			break;
		default:
			break;		
		}
		
		return pointTypes;
	}
	
	/**
	 * Item 1 is unchecked whatever access is passed.
	 */
	public ItemList getScalingTypes(int access){
		ItemList 	scalingTypes;
		
		scalingTypes = ENUM_MCScalingTypes.getList();	
		scalingTypes.getItem(1).setChecked(false);
		
		return scalingTypes;
	}
	
	/**
	 * Turns each blockTable row into a PooledItem named by the resource string for its
	 * ENUM_MCP3XXX key, identified by its row position and checked when the access column for
	 * level equals 1. Levels 1/4 read column 1, 2/8 column 2, 16 column 3, and any other level
	 * keeps the preset column 1. Example: level 8 checks row 0 (value 1) and leaves row 1 (value
	 * 2) unchecked.
	 */
	public ItemList getItemList(int level){
		PooledItem []items;
		int column;
		int i, l;
		
		column = 1;
		items = new PooledItem[blockTable.length];
		
		switch(level){
		case 1:
		case 4:
			column = 1;
			break;
		case 2:
		case 8:
			column = 2;
			break;
		case 16:
			column = 3;
			break;
		default:
			break;
		}
		
		for(i = 0, l = blockTable.length; i < l; i++){
			items[i] = PooledItem.obtain(ResourceCache.getString(ENUM_MCP3XXX.keyText(blockTable[i][0])), 
					i, 										   //identifier
					blockTable[i][column] == 1 ? true : false //access comparison	 
			);	  		
		}
		
		return new ItemList(items);
	}
	
	// Always yields 1; min and max are ignored.
	public int clampToOne(int value, int min, int max){
		if( value > (max = 1) )
			value = max;
		else if( value < (min = 1) )
			value = min;
		
		return value;
	}
	
	/**
	 * Maps an index to one the given level allows. Indexes 8 and up first become 5; then the row's
	 * precision (column 8) and the level's access column decide. For levels 1/4 the result is 5
	 * when precision is 15, 16, 5 or 6 or the access is 2; for 2/8 and 16 it is 2 when precision
	 * is 1, 2, 3, 4 or 7 or the access is 2; otherwise, and for any other level, the index is
	 * returned.
	 */
	public int normalizeIndex(int index, int level){	
		int fallback;
		int precision;
		int access;
		
		fallback = 2;
		if( index >= 8 )
			index = 5;
		precision = blockTable[index][8];
		
		switch( level ){
		case 1:
		case 4:
			access = blockTable[index][1];
			// Example for level 1: index 0 has precision 16 and returns 5, while index 1 has
			// precision 3 and access 1 and stays 1.
			if( index < 8 && precision != 15 && precision != 16 && precision != 5 && precision != 6 && access != 2 )
				break;
			return 5;
		case 2:
		case 8:
			access = blockTable[index][2];
			// Example for level 2: index 0 (precision 16, access 1) stays 0, while index 1
			// (precision 3) becomes 2.
			if( index < 8 && precision != 7 && precision != 1 && precision != 3 && precision != 4 && precision != 2 && access != 2 )
				break;
			return 2;
		case 16:
			access = blockTable[index][3];
			if( index < 8 && precision != 7 && precision != 1 && precision != 3 && precision != 4 && precision != 2 && access != 2 )
				break;
			return 2;
		default:
			break;
		}
		return index;
		
	}
	
	/**
	 * Only levels 6 and 7 report true.
	 */
	public boolean isSupported(int level){
		boolean	isSupported;
		
		isSupported = false;
		
		switch( level ){
		case 6:
		case 7:			
			isSupported = true;
			break;
		default:
			break;
		}
		
		return isSupported;
	}
	
	/**
	 * Here access selects the table and index the row; column 8 is returned, or -1 when index is
	 * 34 or more. All channel tables hold 0 in that column.
	 */
	public Integer getRegisterOffset(int index, int access){
		int [][]table;
		
		if( index < getTable(access).length)
			table = getTable(access);
		else
			return new Integer(-1);
		
		return new Integer(table[index][8]);
	}
	
	/**
	 * Column 6 of the selected table, or -1 past row 33; for example, row 21 gives 3 and rows 15
	 * to 18 give 2.
	 */
	public Integer getDataLength(int index, int access){
		int [][]table;
		
		if( index < getTable(access).length)
			table = getTable(access);
		else
			return new Integer(-1);
		
		return new Integer(table[index][6]);		 
	}
	
	/**
	 * Column 5 of the selected table, or -1 past row 33; for example, row 22 gives 7 and rows 15
	 * to 18 give 0.
	 */
	public Integer getDataWidth(int index, int access){
		int [][]table;
		
		if( index < getTable(access).length)
			table = getTable(access);
		else
			return new Integer(-1);

		return new Integer(table[index][5]);		
	}
	
	/**
	 * Unlike getDefaultValue, this takes the address base from blockTable column 9. Example: index
	 * 0 with access 1 gives (3 + 0) * 2 + 32768 = 32774, index 4 with access 3 gives 273 + 2048 =
	 * 2321, and rows 6 and 7 give -1.
	 */
	public Integer getMinimum(int index, int access, int base){
		
		return computeAddress(index, access, base, blockTable);
	}
	
	/**
	 * Selector 0/1 gives the primary table, 2/3 the secondary, 4 the tertiary, 5 the alternate,
	 * and 6 or any other value, negatives included, the fallback. The static array itself is
	 * returned, so writing into it changes it for every caller.
	 */
	public int [][] getTable(int access){
		int [][] table;
		
		switch(access){
		case 0:
		case 1:
			table = primaryChannelTable;
			break;
		case 2:
		case 3:
			table = secondaryChannelTable;
			break;
		case 4:
			table = tertiaryChannelTable;
			break;
		case 5:
			table = alternateChannelTable;	
			break;
		case 6:
			table = fallbackChannelTable;
			break;
		default:				
			table = fallbackChannelTable;	
			break;
		}	
		
		return table;
	}
	
	/**
	 * type picks the table and access the channel step; because the channel tables hold 0 in
	 * column 9, rows 0 to 3 and 5 give 1024 * step * 2 + 32768 and row 4 gives 1024 * step.
	 */
	public Integer getDefaultValue(int index, int access, int base, int type){
		int [][] table;
		
		table = getTable(type);
				
		return computeAddress(index, access, base, table );
	}
	
	// The address is built from column 9 of the row plus 1024 per channel step.
	public Integer computeAddress(int index, int access, int base, int [][]table){
		int baseAddress;
		int channel;
		int defaultValue;
		
		if( index < table.length){
			baseAddress = 0;
			channel = access;
			defaultValue = table[index][9];
			
			// access values 0 and 1 both give no channel offset
			if( channel > 0) channel--;						
			// Rows 0 to 3 and 5 have the sum doubled and 32768 added, row 4 keeps the plain sum,
			// and any other row, or an index past the table, falls through to -1.
			switch(index){
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
				// Example: blockTable row 1 (base 4) with access 2 gives (4 + 1024) * 2 + 32768 =
				// 34824.
				return new Integer(((defaultValue + (1024 * channel)) * 2) + 32768);
			case 4:
				return new Integer(defaultValue + (1024 * channel));
			default:
				break;
			}
		}
		
		return new Integer(-1);
		
	}

	/**
	 * Column 4 of the table chosen by access. There is no range check, so index must be 0 to 33 or
	 * the array access throws; every channel table holds 0 in this column.
	 */
	public Integer getFlags(int index, int access) {
		int [][]table;
		
		table = getTable( access );
		
		return new Integer(table[index][4]);
	}
	
	public Integer getMask(){
		return new Integer(0);
	}
	
	public Integer getMinCount(){
		return new Integer(3);
	}
	
	public Integer getMaxCount(){
		return new Integer(124);
	}
	
	public Integer getMaxValue(){
		return new Integer(500);
	}
	
	/**
	 * Column 5 of blockTable, or 5 past its 8 rows; rows 4, 6 and 7 hold 5 and the others 0.
	 */
	public Integer getLength(int index) {
		
		if( index < blockTable.length )
			return new Integer(blockTable[index][5]);
		
		return new Integer(5);
	}
	
	public Integer getRecordSize(){
		return new Integer(2);
	}
	
	/**
	 * Index 11 uses its own resource key instead of the common-item key, and indexes of 34 and up
	 * give an empty string.
	 */
	public String getName(int index, int iparam){
		
		if( index < NUMBER_OF_PARAMS ){
			if( index == 11 )
				return ResourceCache.getString("defaultLoopNumberText");
			 
			return ResourceCache.getString(ENUM_MCCommonDataItems.keyText(index));
		}
		return new String("");
	}
	
	/**
	 * type picks the table and level picks access column 1 (levels 1/4), 2 (2/8) or 3 (16); any
	 * other level leaves privilege 0. Index must be below 34, as nothing checks the range.
	 * Example: index 13 with type 0 gives HIGH at level 16 (value 2) and MEDIUM at level 1 (value
	 * 1).
	 */
	public Priority getAccessLevel(int index, int level, int type, int mode){
		int		table[][];
		int privilege;
		
		privilege = 0;
		table = getTable( type );
		
		switch( level ){
		case 1:
		case 4:
			privilege = table[index][1];
			break;
		case 2:
		case 8:
			privilege = table[index][2];
			break;
		case 16:
			privilege = table[index][3];
			break;
		default:
			break;
		}
		
		// row 6 is forced to 2 in every mode except 2 and 5
		if( index == 6 && mode != 2 && mode != 5 )
			privilege = 2;
		
		// Values 0, 1 and 2 map to LOW, MEDIUM and HIGH, and any other value also gives LOW.
		switch( privilege ){
		case 0:
			return Priority.LOW;
		case 1:
			return Priority.MEDIUM;
		case 2:
			return Priority.HIGH;
		default:
			return Priority.LOW;
		}
	}
	
	/**
	 * Each call returns a new empty array.
	 */
	public int[] getIndexList(){
		return new int[0];
	}
}
