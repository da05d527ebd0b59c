/*
 * Answers configuration queries about block types and their data items from fixed integer tables,
 * and serves as the single shared ItemCatalog returned by getInstance. blockTable has one row per
 * block type 0 to 8. It drives the block list, normalization, precision, length, group and
 * extra-label lookups. selectTable maps a block type onto one of five per-item tables, which
 * supply widths, multipliers, type groups, offsets, default values and access levels. Card or cr
 * type codes 1 and 4, 2 and 8, and 16 pick flag columns 1, 2 and 3. The label methods build string
 * arrays tagged BLOCKEX from these same lookups.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCPMini8;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

public class BlockConfig extends ItemCatalog
{

  /**
   * BlockConfig
   */
  private BlockConfig ()
  {
  }


  /**
   * getInstance
   *
   * @see ItemCatalog
   */
  public static synchronized ItemCatalog getInstance ()
  {

    /* If the unique instance has not been created, then create it
       and return it. If it is already created then simply return it. */
    if (instance == null)
    {
      // Created lazily on the first call; because the method is static synchronized, concurrent
      // first calls cannot create two instances.
      instance = new BlockConfig ();
    }

    return (instance);

  }


  /**
   * getScalingTypes
   *
   * @see ItemCatalog#getScalingTypes
   */
  public ItemList getScalingTypes (int code)
  {

    ItemList list;

    /* Create the list of all scaling types and uncheck the entry
       selected by value 1.                                           */
    list = ENUM_MCScalingTypes.getList();
    list.findItemByValue (1).setChecked (false);

    return (list);

  }


  /**
   * Clamps a field value within allowed bounds based on the field category.
   *
   * @param value    The input value to clamp
   * @param context  Unused context parameter
   * @param category Field category, selects the maximum
   * @return Clamped value: minimum 1, maximum 16
   */
  public int clampToOne (int value, int context, int category)
  {
    // Values below 1 become 1 whatever the category.
    if (value < 1)
    {
      return 1;
    }
    else
    {
      // Every category ends with a limit of 16, because case 6 sets the same value as the default;
      // 0 returns 1, 9 returns 9 and 20 returns 16.
      int maxLimit = 16;
      
      switch (category)
      {
        case 6:
          maxLimit = 16;
          break;
      }
      
      return value > maxLimit ? maxLimit : value;
    }
  }


  /**
   * getPointTypes
   *
   * @see ItemCatalog#getPointTypes
   */
  public ItemList getPointTypes (int pointNumber, int cardType)
  {
    // The same list is returned for every point number and card type.
    return (ENUM_MCPointTypes.getList ());
  }


  /**
   * getItemList
   *
   * @see ItemCatalog#getItemList
   */
  public ItemList getItemList (int crNumberMask)
  {

    // One pooled entry per blockTable row, so a list position equals the block type it describes.
    PooledItem[]     list   = new PooledItem[blockTable.length];
    int              state,stateCol  = 1;
    int              i;


    /* Using the card mask determine which column of the block table
       will contain a one for allowable block numbers (validity
       indication).                                                   */
    switch (crNumberMask)
    {
      // Masks other than 1, 2, 4, 8 and 16 keep the initial column 1, the same as masks 1 and 4.
      case 1:
        stateCol = 1; break;
      case 4:
        stateCol = 1; break;
      case 2:
        stateCol = 2; break;
      case 8:
        stateCol = 2; break;
      case 16:
        stateCol = 3; break;
    }


    /* Using the selected group column of flags. The column will
       indicate that the associated block type is valid for the cr
       type being configured.                                         */
    for (i = 0; i < blockTable.length; i++)
    {
      state = 0;
      // Only a flag of exactly 1 marks the entry checked; a 2 leaves it unchecked. For mask 2
      // (column 2), row 0 holds 1 and is checked, while row 1 holds 2 and is not.
      if (blockTable[i][stateCol] == 1)
      {
        state = 1;
      }

      // The display text comes from the resource cache under the key for the row's column-0 block
      // id; the item value is the row index i.
      list[i] = PooledItem.obtain (ResourceCache.getString (ENUM_MCPMini8.keyText (blockTable[i][0])),
                                   i,
                                   state == 1);
    }

    return (new ItemList (list));

  }


  /**
   * normalizeIndex
   *
   * @see ItemCatalog#normalizeIndex
   */
  public int normalizeIndex (int blockType, int crType)
  {

    int typeGroup;
    int validFlag;


    // Block types above 8 lie past blockTable's nine rows, so they are first mapped to 5 before
    // any row is read.
    if (blockType > 8)
    {
      blockType = 5;
    }

    // Column 8 of blockTable holds 6 or 3 in the shown rows, so only groups 6 and 3 can match the
    // tests below.
    typeGroup = blockTable[blockType][8];

    /* A block type whose group or validity flag does not fit the cr
       type is replaced by a default block type (5 or 2).             */
    switch (crType)
    {
      case 1:
      case 4:

        // For cr types 1 and 4 the column-1 flag is tested; group 6 or flag 2 gives 5. Block 0
        // (group 6) becomes 5, while block 1 (group 3, flag 1) stays 1.
        validFlag = blockTable[blockType][1];

        if (blockType > 8 || typeGroup == 15 || typeGroup == 16 || typeGroup == 5 || typeGroup == 6 || validFlag == 2)
        {
          return 5;
        }

        break;

      case 2:
      case 8:

        validFlag = blockTable[blockType][2];

        // For cr types 2 and 8 the column-2 flag is tested; group 3 or flag 2 gives 2. Block 0
        // (group 6, flag 1) stays 0, while block 1 (group 3) becomes 2.
        if (blockType > 8 || typeGroup == 7 || typeGroup == 1 || typeGroup == 3 || typeGroup == 4 || typeGroup == 2 || validFlag == 2)
        {
          return 2;
        }

        break;

      case 16:

        validFlag = blockTable[blockType][3];

        // Same test against the column-3 flag; in the shown blockTable columns 2 and 3 are equal
        // in every row, so cr type 16 gives the same results as 2 and 8.
        if (blockType > 8 || typeGroup == 7 || typeGroup == 1 || typeGroup == 3 || typeGroup == 4 || typeGroup == 2 || validFlag == 2)
        {
          return 2;
        }

        break;

      // Other cr types get the block type back with only the above-8 mapping applied.
      default:

        break;

    }

    return (blockType);

  }





  /**
   * getWidth
   *
   * @see ItemCatalog#getWidth
   */
  public Integer getWidth (int itemIndex, int blockType)
  {

    // Every selectable table has rows for items 0 to 33; an index at or past the row count returns
    // -1 instead of reading a row.
    int[][] table = selectTable (blockType);

    if (itemIndex < table.length)
    {
      // Column 5 holds 5, 0 or 7 in the shown tables.
      return (new Integer (table[itemIndex][5]));
    }

    return (new Integer (-1));

  }


  /**
   * getOffset
   *
   * @see ItemCatalog#getOffset
   */
  public Integer getOffset (int blockType, int crNumberMask)
  {

    int[][] table = selectTable (blockType);
    int     i;
    int     offset;

    /* For card masks 2, 8 and 16 the offset is always zero.
       Otherwise count the entries whose column 4 flag is set.        */
    switch (crNumberMask)
    {
      case 2:
      case 8:
      case 16:
      {
        offset = 0;
        break;
      }

      default:
      {
        offset = 0;
        // Reached for every mask except 2, 8 and 16. It counts rows whose column 4 is 1; every
        // shown type table has 0 there, so the offset is 0 in practice.
        for (i = 0; i < (table.length); i++)
        {
          if (table[i][4] == 1)
          {
            offset++;
          }
        }

        break;
      }
    }

    return (new Integer (offset));

  }


  /**
   * isSupported
   *
   * @see ItemCatalog#isSupported
   */
  public boolean isSupported (int item)
  {
    // Only items 7 and 8, the same two items for which computeScaledValue returns -1.
    return (item == 7 || item == 8);

  }


  /**
   * getTypeGroup
   *
   * @see ItemCatalog#getTypeGroup
   */
  public Integer getTypeGroup (int item, int blockType)
  {

    int[][] table = selectTable (blockType);

    if (item < table.length)
    {
      // Column 8 of the per-item table; -1 for an item past the last row.
      return (new Integer (table[item][8]));
    }

    return (new Integer (-1));

  }


  /**
   * getMultiplier
   *
   * @see ItemCatalog#getMultiplier
   */
  public Integer getMultiplier (int item, int blockType)
  {

    int[][] table = selectTable (blockType);

    if (item < table.length)
    {
      // Column 6 holds 1, 2, 3 or 8 in the shown tables.
      return (new Integer (table[item][6]));
    }

    return (new Integer (-1));

  }


  /**
   * getDefaultValue
   *
   * @see ItemCatalog#getDefaultValue
   */
  public Integer getDefaultValue (int entry, int selection, int decimal, int blockType)
  {

    // The block type picks the per-item table, and computeScaledValue resolves the entry and the
    // one-based selection. Column 9 is 0 in every shown type table, so entry 3 with selection 2
    // yields 0 + 256 * 1 = 256.
    return (computeScaledValue(entry, selection, decimal, selectTable (blockType)));

  }


  /**
   * getMinimum
   *
   * @see ItemCatalog#getMinimum
   */
  public Integer getMinimum (int test, int selection, int units)
  {

    // Unlike getDefaultValue this reads blockTable, so the row is a block type: test 1 with
    // selection 3 gives 4 + 256 * 2 = 516.
    return (computeScaledValue(test, selection, units, blockTable));

  }


  /**
   * Computes the base value of an item (column 9) offset by the
   * one-based index passed in value.
   */
  public Integer computeScaledValue (int itemIndex, int value, int baseNumber, int[][] table)
  {
    /* Convert the one-based value to a zero-based step count. */

    int step = value > 0 ? value - 1 : value;

    /* Each step advances the base by 256, or by 16 for item 6.
       Items 7 and 8 have no value.                                    */

    int baseSize = 256;

    // Item 6 steps by 16 instead of 256; value 3 on a zero base gives 0 + 16 * 2 = 32. A value of
    // 0 or below is used as it is, so 0 returns the base and -1 lands 256 below it.
    if (itemIndex <= table.length)
    {
      switch (itemIndex)
      {
        case 6:
          baseSize = 16;
          break;

        case 7:
        case 8:
          // Items 7 and 8 return -1 before any table cell is read.
          return new Integer (-1);
      }
    }

    return new Integer (table[itemIndex][9] + baseSize * step);

  }


  /**
   * getAccessLevel
   *
   * @see ItemCatalog#getAccessLevel
   */
  public Priority getAccessLevel (int decimal, int cardType, int blockType, int units)
  {

    Priority restrictions = null;
    int     restrictionCode = 0;


    // The block type chooses the table, and decimal chooses the row within it.
    int[][] table = selectTable (blockType);

    /* Get the table entry from the table selected by the block
       type.  The column corresponds to the card type.                */
    switch (cardType)
    {
      // Card types 1 and 4 read column 1, 2 and 8 read column 2, and 16 reads column 3; any other
      // card type keeps code 0 and ends up MEDIUM.
      case 1:
      case 4:
          restrictionCode = table[decimal][1]; break;
      case 2:
      case 8:
          restrictionCode = table[decimal][2]; break;
      case 16:
          restrictionCode = table[decimal][3]; break;
    }

    /* Item 6 always uses restriction code 2 unless units is 2 or 5.  */
    if (decimal == 6 && units != 2 && units != 5)
    {
      // This overrides whatever the table gave. Item 6 with units 3 becomes HIGH; with units 2 the
      // table decides, so typeTableA row 6 column 1 (value 1) gives OFF for card type 1.
      restrictions = null;
      restrictionCode = 2;
    }

    /* Given the restriction code prepare the returning object's
       restrictions accordingly.                                      */
    switch (restrictionCode)
    {
      // Codes other than 0, 1 and 2 fall back to MEDIUM like 0. For block type 0, card type 1 and
      // decimal 3, typeTableA[3][1] is 2, so HIGH is returned.
      case 0:

        restrictions = Priority.MEDIUM;
      break;

      case 1:

        restrictions = Priority.OFF;
      break;

      case 2:

        restrictions = Priority.HIGH;
      break;

      default:

        restrictions = Priority.MEDIUM;
      break;

    }

    return (restrictions);

  }


  /**
   * getFlags
   *
   * @see ItemCatalog#getFlags
   */
  public Integer getFlags (int item, int blockType)
  {

    int[][] table = selectTable (blockType);

    // Column 4 is the same flag that getOffset counts.
    return (new Integer (table[item][4]));

  }


  /**
   * getName
   *
   * @see ItemCatalog#getName
   */
  public String getName (int elementIndex, int blockType)
  {

    String name;
    

    // 34 is the row count of each per-item table.
    if (elementIndex < 34)
    {
      // Item 11 is the only one whose text depends on block type: block type 6 gets the
      // alarm-number text, and all other block types get the loop-number text.
      if (elementIndex == 11)
      {
      switch (blockType)
      {
        case 6:
            name = ResourceCache.getString ("defaultAlarmNumberText"); break;

        default:
            name = ResourceCache.getString ("defaultLoopNumberText"); break;
      }
      }
      else
      {
        name = ResourceCache.getString (ENUM_MCCommonDataItems.keyText (elementIndex));
      }
    }
    else
    {
      // Indices 34 and up yield an empty name rather than null.
      name = new String ("");
    }

    return (name);

  }


  /**
   * selectTable
   *
   * Select table based on block type group
   * A - 0, 1       use typeTableA
   * B - 2, 3       use typeTableB2
   * D - 5, 6       use typeTableD
   * E - 4          use typeTableE
   * otherwise      use typeTableF
   *
   * @return the selected table
   */
  public int[][] selectTable (int blockType)
  {

    int[][] selectedTable;


    // Only block types 0 to 6 have dedicated tables; 7, 8, larger or negative values all fall to
    // typeTableF.
    switch (blockType)
    {
      case 0:
      case 1:

        selectedTable = typeTableA;

        break;

      case 2:
      case 3:

        selectedTable = typeTableB2;

        break;

      case 4:

        selectedTable = typeTableE;

        break;

      case 5:
      case 6:

        selectedTable = typeTableD;

        break;

      default:

        selectedTable = typeTableF;

        break;

    }

    return (selectedTable);

  }


  /**
   * getPrecision
   *
   * @see ItemCatalog#getPrecision
   */
  public Integer getPrecision (int blockType)
  {

    if (blockType < blockTable.length)
    {
      // Column 8 of blockTable, 6 or 3 in the shown rows; -1 past row 8.
      return (new Integer (blockTable[blockType][8]));
    }

    return (new Integer (-1));

  }


  /**
   * getLength
   *
   * @see ItemCatalog#getLength
   */
  public Integer getLength (int blockType)
  {

    if (blockType < blockTable.length)
    {
      // Column 5 is 2 in every blockTable row; 5 is returned past the last row.
      return (new Integer (blockTable[blockType][5]));
    }

    return (new Integer (5));

  }


  /**
   * getGroup
   *
   * @see ItemCatalog#getGroup
   */
  public Integer getGroup (int blockType)
  {

    if (blockType < blockTable.length)
    {
      // Column 7 is 0 in every row, and 0 is also the fallback.
      return (new Integer (blockTable[blockType][7]));
    }

    return (new Integer (0));

  }


  /**
   * getMask
   *
   * @see ItemCatalog#getMask
   */
  public Integer getMask ()
  {

    return (new Integer (0));

  }


  /**
   * getRecordSize
   *
   * @see ItemCatalog#getRecordSize
   */
  public Integer getRecordSize ()
  {

    // Fixed value independent of any table; 11 is also the number of columns in each row of
    // blockTable and of the per-item tables.
    return (new Integer (11));

  }


  /**
   * getMaxValue
   *
   * @see ItemCatalog#getMaxValue
   */
  public Integer getMaxValue ()
  {
    return (new Integer (1000));
  }


  /**
   * getMinCount
   *
   * @see ItemCatalog#getMinCount
   */
  public Integer getMinCount ()
  {
    return (new Integer (3));
  }


  /**
   * getMaxCount
   *
   * @see ItemCatalog#getMaxCount
   */
  public Integer getMaxCount ()
  {
    return (new Integer (124));
  }


  /**
   * getIndexList
   *
   * @see ItemCatalog#getIndexList
   */
  public int[] getIndexList ()
  {
    // An empty array rather than null.
    return (new int[0]);
  }


  /**
   * getLabels
   *
   * @see ItemCatalog#getLabels
   */
  public String[] getLabels (int code, int cardType, int blockType, String name, String imageType, int ffTableKey)
  {

    int     blockColumn;
    int     j,extraLength;
    int     cardIndex;
    String[] labels = new String[0];

    /* Get the block column indicating if extra information is applicable. */
    blockColumn = blockTable[code][10];

    // Labels are built only when the column-10 flag is 1. Every shown blockTable row has 0 there,
    // so the empty array from the declaration is returned.
    if (blockColumn == 1)
    {
      for (j = 0; j < blockExtraTable.length; j++)
      {
        // The extra row is matched by comparing its column 0 with the block's column-0 id, and
        // only the first match is used.
        if (blockExtraTable[j][0] == blockTable[code][0])
        {

          cardIndex = cardType;

          extraLength = blockExtraTable[j].length;
          // Sized from the row length: the shown row has 10 entries, which gives 17 slots, with
          // indices 0 to 6 for the header and 7 to 16 for row data.
          labels = new String[7 + extraLength];

          labels[0] = new String ("BLOCKEX");
          labels[1] = Integer.toString (ffTableKey);
          labels[2] = imageType;
          labels[3] = name;
          labels[4] = Integer.toString (1);
          labels[5] = new String ("1");

          /* Next the length of the extra information row.             */
          labels[6] = Integer.toString (extraLength);
          labels[7] = Integer.toString (blockExtraTable[j][1]);
          labels[8] = Integer.toString (blockExtraTable[j][2]);
          labels[9] = Integer.toString (blockExtraTable[j][3]);

          // Card types above 0 become zero-based, so card type 2 shifts column 4 by 256: 123 + 256
          // = 379; card type 0 leaves 123.
          if (cardType > 0)
          {
            cardIndex--;
          }

          labels[10] = Integer.toString (blockExtraTable[j][4] + (cardIndex * 256));

          /* Copy the remaining entries of the extra information row
             after their count.                                                */
          extraLength = blockExtraTable[j].length - 6;

          // Slot 12 holds the number of entries past column 5. That is four for the shown row, and
          // they fill slots 13 to 16 exactly.
          labels[11] = Integer.toString (blockExtraTable[j][5]);
          labels[12] = Integer.toString (extraLength);

          if (extraLength > 0)
          {
            for (int k = 0; k < extraLength; k++)
            {
              labels[13 + k] = Integer.toString (blockExtraTable[j][6+k]);
            }
          }

          break;  /* Extra information found break out of the loop! */

        }
      }

    }

    return (labels);

  }


  /**
   * getExtendedLabels
   *
   * @see ItemCatalog#getExtendedLabels
   */
  public String[] getExtendedLabels (int currentItem, int cardType, int blockType,
                                     int code, String name, String imageType,
                                     int ffTableKey, int groupKey)
  {

    // Fixed 13-slot layout: slots 0 to 6 form the header, with 2 in slot 4 where getLabels writes
    // 1, and a constant 6 in slot 6.
    String[] labels = new String[13];

    labels[0] = new String ("BLOCKEX");
    labels[1] = Integer.toString (ffTableKey);
    labels[2] = imageType;
    labels[3] = name;
    labels[4] = Integer.toString (2);
    labels[5] = new String ("1");
    labels[6] = new String ("6");

    /* Look up the key text of common data items.                    */
    if (currentItem < 34)
    {
      labels[7] = ENUM_MCCommonDataItems.keyText (currentItem);
    }
    else
    {
      labels[7] = new String ("");
    }

    /* Fill in the item's values from the selected table.            */
    labels[8] = (getTypeGroup (currentItem, groupKey)).toString ();
    // groupKey, not blockType, selects the table for slots 8 to 11, and the card type acts as the
    // one-based step, so card type 2 on a zero base gives 256. Slots 8, 10 and 11 become "-1" for
    // items past the table.
    labels[9] = (getDefaultValue (currentItem, cardType, blockType, groupKey)).toString ();
    labels[10] = (getMultiplier (currentItem, groupKey)).toString ();
    labels[11] = (getWidth (currentItem, groupKey)).toString ();
    // The caller's code is echoed in the last slot.
    labels[12] = Integer.toString (code);

    return (labels);

  }


  /**
   * Shared singleton, null until the first getInstance call assigns it.
   */
  public static BlockConfig                      instance = null;

  /**
   *  Table of resources, general block information
   */
  public static final int[][] blockTable =
  { {  0,  2,  1,  1,  1,  2,  1,  0,  6,  3, 0 },
    {  1,  1,  2,  2,  1,  2,  1,  0,  3,  4, 0 },
    {  2,  2,  1,  1,  1,  2,  1,  0,  6,  2, 0 },
    {  3,  1,  2,  2,  1,  2,  1,  0,  3,  5, 0 },
    {  4,  2,  1,  1,  1,  2,  1,  0,  6, 10, 0 },
    {  5,  1,  2,  2,  1,  2,  1,  0,  3,  1, 0 },
    {  6,  1,  2,  2,  1,  2,  1,  0,  3, 10249, 0 },
    {  7,  1,  2,  2,  1,  2,  1,  0,  3,  1, 0 },
    {  8,  2,  1,  1,  1,  2,  1,  0,  6,  1, 0 } };


  /**
   *  Table of resources, for block specific information
   */
  public static final int[][]    blockExtraTable   =
  { {           5,      2,      1,    3,    123,            7,       0 ,    0,         1,      7 }};

  /**
   *  Table of resources, for general block information
   */
  public static final int[][] typeTableA =
  { {  0,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  1,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  2,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  3,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  4,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  5,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  6,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  7,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  8,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  9,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 10,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 11,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 12,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 13,  1,  1,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 14,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 15,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 16,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 17,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 18,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 19,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 20,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 21,  1,  2,  2,  0,  7,  3,  0,  0,  0, 0 },
    { 22,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 23,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 24,  1,  1,  1,  0,  7,  8,  0,  0,  0, 0 },
    { 25,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 26,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 27,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 28,  2,  1,  1,  0,  0,  2,  0,  0,  0, 0 },
    { 29,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 30,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 31,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 32,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 33,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 } };

  /**
   * Per-item tables have one row per item 0 to 33, with the item index in column 0. Columns 1 to 3
   * are the restriction codes getAccessLevel reads for card types 1/4, 2/8 and 16. Column 4 is the
   * flag getOffset counts, column 5 the width, 6 the multiplier, 8 the type group and 9 the base
   * for computeScaledValue. typeTableB2 holds the same values as typeTableA row for row.
   */
  public static final int[][] typeTableB2 =
  { {  0,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  1,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  2,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  3,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  4,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  5,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  6,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  7,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  8,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  9,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 10,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 11,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 12,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 13,  1,  1,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 14,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 15,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 16,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 17,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 18,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 19,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 20,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 21,  1,  2,  2,  0,  7,  3,  0,  0,  0, 0 },
    { 22,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 23,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 24,  1,  1,  1,  0,  7,  8,  0,  0,  0, 0 },
    { 25,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 26,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 27,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 28,  2,  1,  1,  0,  0,  2,  0,  0,  0, 0 },
    { 29,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 30,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 31,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 32,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 33,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 } };

  /**
   * Same as typeTableA except row 29, whose column 2 is 2 instead of 1.
   */
  public static final int[][] typeTableD =
  { {  0,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  1,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  2,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  3,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  4,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  5,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  6,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  7,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  8,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  9,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 10,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 11,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 12,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 13,  1,  1,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 14,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 15,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 16,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 17,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 18,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 19,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 20,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 21,  1,  2,  2,  0,  7,  3,  0,  0,  0, 0 },
    { 22,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 23,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 24,  1,  1,  1,  0,  7,  8,  0,  0,  0, 0 },
    { 25,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 26,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 27,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 28,  2,  1,  1,  0,  0,  2,  0,  0,  0, 0 },
    { 29,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 30,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 31,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 32,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 33,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 } };

  /**
   * Differs from typeTableA at rows 6 and 9, which hold code 2 for every card type, and at row 29
   * as in typeTableD.
   */
  public static final int[][] typeTableE =
  { {  0,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  1,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  2,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  3,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  4,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  5,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  6,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  7,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  8,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  9,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 10,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 11,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 12,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 13,  1,  1,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 14,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 15,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 16,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 17,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 18,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 19,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 20,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 21,  1,  2,  2,  0,  7,  3,  0,  0,  0, 0 },
    { 22,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 23,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 24,  1,  1,  1,  0,  7,  8,  0,  0,  0, 0 },
    { 25,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 26,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 27,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 28,  2,  1,  1,  0,  0,  2,  0,  0,  0, 0 },
    { 29,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 30,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 31,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 32,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 33,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 } };

  /**
   * Fallback for block types 7 and above or negative. Rows 3 to 9 hold code 1 for every card type,
   * row 11 holds 2 throughout, and row 12 column 1 is 1.
   */
  public static final int[][] typeTableF =
  { {  0,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  1,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    {  2,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  3,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  4,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  5,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  6,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  7,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  8,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    {  9,  1,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 10,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 11,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 12,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 13,  1,  1,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 14,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 15,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 16,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 17,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 18,  1,  2,  2,  0,  0,  2,  0,  0,  0, 0 },
    { 19,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 20,  1,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 21,  1,  2,  2,  0,  7,  3,  0,  0,  0, 0 },
    { 22,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 23,  1,  2,  2,  0,  7,  8,  0,  0,  0, 0 },
    { 24,  1,  1,  1,  0,  7,  8,  0,  0,  0, 0 },
    { 25,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 26,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 27,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 28,  2,  1,  1,  0,  0,  2,  0,  0,  0, 0 },
    { 29,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 30,  2,  1,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 31,  2,  2,  2,  0,  5,  1,  0,  0,  0, 0 },
    { 32,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 },
    { 33,  2,  2,  1,  0,  5,  1,  0,  0,  0, 0 } };


}
