/*
 * Serves fixed configuration tables for a recorder's channels and points through a lazily created
 * singleton catalog. Three 34-row channel tables are picked by a type code in getTable, and most
 * per-channel getters read one column of the picked row, returning -1 when the row is past the
 * table. A 12-row point table drives point lists, index normalisation, minimums and precision. The
 * last column of the point table links a row to blockExtras, which getLabels expands into a string
 * record. Lists come from enum-built ItemLists with some entries unchecked, and display text is
 * resolved through ResourceCache.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP4XXX;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

public class RecorderChannelConfig extends ItemCatalog {

    /**
     * Set once by getInstance and never reset, so every caller shares the same tables.
     */
    public static RecorderChannelConfig instance;

    /**
     * getIndexList hands this array out directly, so a caller that writes into it changes it for
     * every later caller.
     */
    public static final int[] intervals = { 250, 500, 750, 1000, 1250, 1500, 1750, 2000, 2250, 2500, 2750, 3000, 3250, 3500, 3750, 
        4000, 4250, 4500, 4750, 5000, 5250, 5500, 5750, 6000, 6250, 6500, 6750, 7000, 7001, 7250, 7750, 8250, 8750 };
    
    /**
     * One row per channel item 0..33, with column 0 equal to the row number. The getters read
     * these columns: 1-3 per port group (getAccessLevel), 4 (getFlags, counted by getOffset), 5
     * (getLimit), 6 (getOption), 8 (getGroup) and 9 (the base in getDefaultValue).
     */
    public static final int[][] channelTypes = 
		{{ 0 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 1 , 2,2,2,0, 5, 1, 0,0,0,0},
		{ 2 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 3 , 2,2,2,0, 5, 1, 0,0,0,0},
		{ 4 , 2,2,2,0, 5, 1, 0,0,0,0},
		{ 5 , 2,2,2,0, 5, 1, 0,0,0,0},
		{ 6 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 7 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 8 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 9 , 2,2,2,0, 5, 1, 0,0,0,0},
		{10 , 1,1,1,0, 5, 1, 0,0,0,0},
		{11 , 1,1,1,0, 5, 1, 0,0,0,0},
		{12 , 2,2,2,0, 5, 1, 0,0,0,0},
		{13 , 1,1,2,0, 5, 1, 0,0,0,0},
		{14 , 1,2,2,0, 5, 1, 0,0,0,0},
		{15 , 1,2,2,0, 0, 2, 0,0,0,0},
		{16 , 1,2,2,0, 0, 2, 0,0,0,0},
		{17 , 1,2,2,0, 0, 2, 0,0,0,0},
		{18 , 1,2,2,0, 0, 2, 0,0,0,0},
		{19 , 1,2,2,0, 5, 1, 0,0,0,0},
		{20 , 1,2,2,0, 5, 1, 0,0,0,0},
		{21 , 1,2,2,0, 7, 3, 0,0,0,0},
		{22 , 1,2,2,0, 7, 0, 0,0,0,0},
		{23 , 1,2,2,0, 7, 0, 0,0,0,0},
		{24 , 1,1,1,0, 7, 7, 0,0,0,0},
		{25 , 2,2,2,0, 5, 1, 0,0,0,0},
		{26 , 2,2,2,0, 5, 1, 0,0,0,0},
		{27 , 2,1,1,0, 5, 1, 0,0,0,0},
		{28 , 2,1,1,0, 0, 2, 0,0,0,0},
		{29 , 2,2,1,0, 5, 1, 0,0,0,0},
		{30 , 2,1,1,0, 5, 1, 0,0,0,0},
		{31 , 2,2,2,0, 5, 1, 0,0,0,0},
		{32 , 2,2,1,0, 5, 1, 0,0,0,0},
		{33 , 2,2,1,0, 5, 1, 0,0,0,0}};
    
    /**
     * Rows 0..11, with column 0 as the row id. Columns 1-3 give a per-port code where 1 enables
     * the row in getItemList. Column 5 is read by getLength, column 7 by getGroup(i), column 8 by
     * getPrecision and normalizeIndex, and column 9 is the base for getMinimum. A 1 in column 10
     * means blockExtras holds a row for this id, and only row 4 has it.
     */
    public static final int[][] pointTable = {
        /*0*/ {0, 1, 2, 2, 1,  5, 1, 0, 3, 1250, 0},
        /*1*/ {1, 1, 2, 2, 1,  5, 1, 0, 3, 1500, 0},
        /*2*/ {2, 1, 2, 2, 1,  5, 1, 0, 3, 1750, 0},
        /*3*/ {3, 1, 2, 2, 1,  5, 1, 0, 3, 2000, 0},
        /*4*/ {4, 1, 2, 2, 1,  0, 2, 0, 4, 1500, 1},
        /*5*/ {5, 1, 2, 2, 1,  5, 1, 0, 4, 1, 0},
        /*6*/ {6, 2, 2, 1, 1,  5, 1, 0, 6, 1250, 0},
        /*7*/ {7, 2, 2, 1, 1,  5, 1, 0, 6, 1500, 0},
        /*8*/ {8, 2, 2, 1, 1,  5, 1, 0, 6, 1750, 0},
		/*9*/ {9, 2, 2, 1, 1, 5, 1, 0, 6, 2000, 0},   

		/*10*/ {10, 2, 1, 1,1,  5, 1, 0,6, 0, 0}, 
		/*11*/ {11, 2, 1, 1,1,  5, 1, 0,6,1, 0}
        };
    
    /**
     * Matches channelTypes except row 1, whose first port column is 1 instead of 2. getTable
     * returns this table for type codes 4 and 10.
     */
    public static final int[][] channelTypesAlt = 
		{{ 0 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 1 , 1,2,2,0, 5, 1, 0,0,0,0},
		{ 2 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 3 , 2,2,2,0, 5, 1, 0,0,0,0},
		{ 4 , 2,2,2,0, 5, 1, 0,0,0,0},
		{ 5 , 2,2,2,0, 5, 1, 0,0,0,0},
		{ 6 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 7 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 8 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 9 , 2,2,2,0, 5, 1, 0,0,0,0},
		{10 , 1,1,1,0, 5, 1, 0,0,0,0},
		{11 , 1,1,1,0, 5, 1, 0,0,0,0},
		{12 , 2,2,2,0, 5, 1, 0,0,0,0},
		{13 , 1,1,2,0, 5, 1, 0,0,0,0},
		{14 , 1,2,2,0, 5, 1, 0,0,0,0},
		{15 , 1,2,2,0, 0, 2, 0,0,0,0},
		{16 , 1,2,2,0, 0, 2, 0,0,0,0},
		{17 , 1,2,2,0, 0, 2, 0,0,0,0},
		{18 , 1,2,2,0, 0, 2, 0,0,0,0},
		{19 , 1,2,2,0, 5, 1, 0,0,0,0},
		{20 , 1,2,2,0, 5, 1, 0,0,0,0},
		{21 , 1,2,2,0, 7, 3, 0,0,0,0},
		{22 , 1,2,2,0, 7, 0, 0,0,0,0},
		{23 , 1,2,2,0, 7, 0, 0,0,0,0},
		{24 , 1,1,1,0, 7, 7, 0,0,0,0},
		{25 , 2,2,2,0, 5, 1, 0,0,0,0},
		{26 , 2,2,2,0, 5, 1, 0,0,0,0},
		{27 , 2,1,1,0, 5, 1, 0,0,0,0},
		{28 , 2,1,1,0, 0, 2, 0,0,0,0},
		{29 , 2,2,1,0, 5, 1, 0,0,0,0},
		{30 , 2,1,1,0, 5, 1, 0,0,0,0},
		{31 , 2,2,2,0, 5, 1, 0,0,0,0},
		{32 , 2,2,1,0, 5, 1, 0,0,0,0},
		{33 , 2,2,1,0, 5, 1, 0,0,0,0}};
    
    /**
     * Differs from channelTypes only in the port columns of rows 1, 3, 4, 5, 9, 10, 11, 12 and 31.
     * getTable returns it for 5, 11 and any unlisted code.
     */
    public static final int[][] channelTypesDefault = 
		{{ 0 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 1 , 1,2,2,0, 5, 1, 0,0,0,0},
		{ 2 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 3 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 4 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 5 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 6 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 7 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 8 , 1,1,1,0, 5, 1, 0,0,0,0},
		{ 9 , 1,2,2,0, 5, 1, 0,0,0,0},
		{10 , 2,2,2,0, 5, 1, 0,0,0,0},
		{11 , 2,2,2,0, 5, 1, 0,0,0,0},
		{12 , 1,2,2,0, 5, 1, 0,0,0,0},
		{13 , 1,1,2,0, 5, 1, 0,0,0,0},
		{14 , 1,2,2,0, 5, 1, 0,0,0,0},
		{15 , 1,2,2,0, 0, 2, 0,0,0,0},
		{16 , 1,2,2,0, 0, 2, 0,0,0,0},
		{17 , 1,2,2,0, 0, 2, 0,0,0,0},
		{18 , 1,2,2,0, 0, 2, 0,0,0,0},
		{19 , 1,2,2,0, 5, 1, 0,0,0,0},
		{20 , 1,2,2,0, 5, 1, 0,0,0,0},
		{21 , 1,2,2,0, 7, 3, 0,0,0,0},
		{22 , 1,2,2,0, 7, 0, 0,0,0,0},
		{23 , 1,2,2,0, 7, 0, 0,0,0,0},
		{24 , 1,1,1,0, 7, 7, 0,0,0,0},
		{25 , 2,2,2,0, 5, 1, 0,0,0,0},
		{26 , 2,2,2,0, 5, 1, 0,0,0,0},
		{27 , 2,1,1,0, 5, 1, 0,0,0,0},
		{28 , 2,1,1,0, 0, 2, 0,0,0,0},
		{29 , 2,2,1,0, 5, 1, 0,0,0,0},
		{30 , 2,1,1,0, 5, 1, 0,0,0,0},
		{31 , 2,1,2,0, 5, 1, 0,0,0,0},
		{32 , 2,2,1,0, 5, 1, 0,0,0,0},
		{33 , 2,2,1,0, 5, 1, 0,0,0,0}};
    
    /**
     * Column 0 must equal a pointTable id. Columns 1-3 and 5 are copied into the getLabels output,
     * column 4 is a base that the offset is added to, and columns 6 onward are appended as a
     * variable-length tail.
     */
    public static final int[][] blockExtras = {
        {4, 5, 1, 4, 250, 7, 0, 0, 1, 1, 2, 2, 4, 3, 16, 9, 32, 6}
 			};
    
    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private RecorderChannelConfig () {
        

    }
    
    /**
     * Synchronized so that two threads calling it first at the same time cannot create two
     * instances. The instance is returned as the ItemCatalog base type.
     */
    public synchronized static ItemCatalog getInstance(){
        
        if (instance == null){
            
            instance = new RecorderChannelConfig();
        }
        
        return instance;
    }
    
   
	public ItemList getScalingTypes(int pgtype)
	{
        ItemList items;

		items = ENUM_MCScalingTypes.getList();
		// The enum list is taken as returned, and then its entry at position 2 is unchecked before
		// the list is handed back.
		items.getItem(2).setChecked(false);  
		
	    return items;
	}

    
	/**
	 * Limits value to 1..96, for example 0 gives 1, 120 gives 96 and 40 stays 40.
	 */
	public int clampToOne(int value, int min, int max)
	{	
		if(value < 1) return 1;
		
		else if( value > 96) return 96;		
		else return value;
	}

	
	public ItemList getPointTypes(int gtype, int ctype)
	{
        ItemList items;

        items = ENUM_MCPointTypes.getList();
        
		// Entries 2 and 3 are always unchecked. Entry 1 is also unchecked only for group type 2 or
		// 16 combined with channel type 10.
		items.getItem(2).setChecked(false);
		items.getItem(3).setChecked(false);
		
		switch(gtype)
		{
		case 2:
		case 16: 
		
			 if(ctype == 10) items.getItem(1).setChecked(false);
			 break;
			 		 
		}
	    return items;
	}
	
	/**
	 * Builds one pooled item per pointTable row. The label comes from the row id, the value is the
	 * row position, and the row is enabled only when the port column picked by type holds 1.
	 */
	public ItemList getItemList(int type)
	{
		// Type 1 or 4 reads column 1, type 2 or 8 reads column 2, and type 16 reads column 3. Any
		// other type keeps this default of column 1.
		int index = 1;
		
 		PooledItem[] items = new PooledItem[pointTable.length];
		  
		switch(type)
		{
			case 1:
			case 4:
		
				index = 1;
				break;
				
			case 2:
			case 8:
				
				index = 2;
				break;
			
			
			case 16:
				
				index = 3;
				break;
				
		}
		
		
		for(int i = 0; i < pointTable.length; i++){
			
			boolean enabled = true;

			// Example: for type 2, row 0 has 2 in column 2 and is disabled, while row 10 has 1 and
			// stays enabled.
			if(pointTable[i][index] != 1) enabled = false;
       		 
       		items[i] = PooledItem.obtain(ResourceCache.getString( ENUM_MCP4XXX.keyText(pointTable[i][0])), i, enabled);
		}	
		
		return new ItemList(items);
    }

	/**
	 * Maps a point index to itself, or to a fallback row when the point's column-8 class or port
	 * code does not fit the channel type. Channel types other than 1, 2, 4, 8 and 16 return the
	 * index unchanged.
	 */
	public int normalizeIndex(int index, int ctype)
	{
		int res,  val1, val2;
		
		// indexes past the point table fall back to row 4
		if (index >= 0xc){ 
			index = 0x4;
		}
		res = index;
		
		val2 = pointTable[index][8];
		
		 switch(ctype)
		 {
		 
			case 1:
			case 4:
			
				val1 = pointTable[index][1];

				// Example: index 7 has column 8 equal to 6, so it becomes 4. Index 0 has column 8
				// equal to 3 and column 1 equal to 1, so it stays 0.
				if(index >= 0xc || val2 == 15 || val2 == 0x10 || val2 == 5 || val2 == 6|| val1 == 2) 
				{
					res = 4;			
				}				 
				break;
			
				
			case 2:
			case 8:
			
				 val1 = pointTable[index][2];
			     
				 
				 // Example: index 0 has column 8 equal to 3, so it becomes 10. Index 10 has column
				 // 8 equal to 6 and column 2 equal to 1, so it stays 10.
				 if(index >= 0xc || val2 == 7 || val2 == 1 || val2 == 3 ||
						 val2 == 4 || val2 == 2 || val1 == 2){
						
						res = 10;			
					}				 
					break;
									
			case 0x10:			
				
				val1 = pointTable[index][3];
			
				if(index >= 0xc || val2 == 7 || val2 == 1 || val2 == 3 ||
						 val2 == 4 || val2 == 2 || val1 == 2){
						
						res = 10;			
					}				 
					break;
    	}
	
	return res;
	
	}

    
     /**
      * Reads column 5 of the table picked by indextype, or returns -1 when i is past that table.
      */
     public Integer getLimit(int i, int indextype)
    {
              
      int[][] temp1;
      
      temp1 = getTable(indextype);
   
      if(i < temp1.length) 
      	{
      	return new Integer(temp1[i][5]);
      	}
      else
        {
          return new Integer(-1);
        }  
    }
          
         
     
      
      /**
       * Returns 0 for index types 2, 8 and 16 without scanning. Otherwise it counts the rows whose
       * column 4 is 1 in the table picked by i.
       */
      public Integer getOffset(int i, int indextype)
      {
        int numgroups = 0;
       
        int[][] temp1;
        
        temp1 = getTable(i);
        
        switch(indextype)
        {
        	case 2:
        	case 8:
        	case 16:
        		numgroups = 0;
        		break;
        		
        	default:
        		
        		for(int k = 0; k < temp1.length; k++)
	    	    {
	                if(temp1[k][4] == 1) 
	                {
	                    numgroups++;
	                }
	            }  
        	
        }
        
        return new Integer(numgroups);
      }
      
      
      /**
       * Only models 5 and 11 return true.
       */
      public boolean isSupported(int model)
      {
    	
    	  boolean result = true;
    	  	  
    	  switch(model)
    	  	{
    	  
	    	  case 5:
	    	  
	    		  break;
	    	   	  
	    	  case 11:
	    		  
	  			break;
	    	
    	  		default:  // any others not supported
    	  			
    	  			result = false;
    	  	}
    	  
    	  return result;
      }
      
     
      /**
       * Reads column 8 of the table picked by indextype, or returns -1 past the end.
       */
      public Integer getGroup(int i, int indextype)
      {
        
    	  
        int[][] temp1;
        
        temp1 = getTable(indextype);
        
        if(i < temp1.length) 
        	{
        	return new Integer(temp1[i][8]);
        	}
        else
          {
            return new Integer(-1);
          }  
      }
   
      /**
       * Reads column 6 of the table picked by indextype, or returns -1 past the end.
       */
      public Integer getOption(int i, int indextype)
      {
        int[][] temp1;
        
        temp1 = getTable(indextype);
       
        if(i < temp1.length) 
        	{
        	return new Integer(temp1[i][6]);
        	}
        else
          {
            return new Integer(-1);
          }  
      }
      
      /**
       * Adds p1type-1 (or 0 when p1type is 0 or negative) to column 9 of the table picked by
       * p3type, and p2type is not read. With the shown tables column 9 is 0, so p1type 3 gives 2.
       */
      public Integer getDefaultValue(int i, int p1type, int p2type, int p3type)
      {
        int defaultvalue= 0;
        int offset = 0;
        
        int[][] temp1;
        
        temp1 = getTable(p3type);
        
        if(i < temp1.length) 
        	{
        	 if(p1type > 0) offset = p1type -1;	
             defaultvalue = (int)(temp1[i][9] + offset);    
        	return new Integer(defaultvalue);
        	}
        else
          {
            return new Integer(-1);
          }          
      }
      
      
   
      /**
       * Computes a point minimum from pointTable and an offset of p1type-1 (0 when p1type is 0 or
       * negative). Most rows add the offset once at the end. Row 4 instead adds twice the offset
       * and returns early, so it is not added a third time.
       */
      public Integer getMinimum(int i, int p1type,int p2type)
      {
        int defaultvalue= 0;
        int offset = 0;
     
        if(i < pointTable.length) 
        	{
        	if(p1type > 0) offset = p1type -1;	
        	
        	// Example with p1type 3 (offset 2): i=1 gives 1500+2=1502, and i=4 gives 1500+4=1504.
        	if(p2type == 0)
	        {  
        		switch(i)
        		{	  	
	        	case 4:
	        		
	        		defaultvalue = (int)(pointTable[i][9] + 2*offset);
	        		return new Integer(defaultvalue);
	      
	        	default:
	        		
	        		defaultvalue = (int)(pointTable[i][9]);    
	        	}
	        }
	       
	        else {
	        	
	        	  // When p2type is nonzero the table bases are replaced by fixed values shared by
	        	  // row pairs. For example, i=1 with offset 2 gives 4750+2=4752. Rows 5 and 11
	        	  // fall to the default and end up as just the offset.
	        	  switch(i)
		            {		  	
			        	case 0:
			        	case 6:
			        		
			        		defaultvalue = 4250;
			        		break;
			        		
        	      		case 1:
        	      		case 7:
        	      			
 	        	      		defaultvalue = 4750;
 	        	      			
        	      			break;  
        	      			
        	      		case 2:
        	      		case 8:
        	      			
 	        	      		defaultvalue = 5250;
        	      			break;  
        	      			
        	      		case 3:
        	      		case 9:
        	      			
 	        	      		defaultvalue = 5750;
        	      			break;  
        	      			
        	      		case 4:
        	      			
 	        	      		defaultvalue = 2000 + 2*offset;
 	        	      		return new Integer(defaultvalue);
        	      		
			        	case 0xa:
			        		defaultvalue = 0;
			        		break;
			          
			        default:
			            	break;
			            	
	            }
	        }
        	
        	defaultvalue += offset;
        			
         return new Integer(defaultvalue);    
        	}
       	
        else
          {
            return new Integer(-1);
          }          
      }
     
      
      
      /**
       * Turns a per-port status code from the table picked by gtype into a priority: 0 gives
       * MEDIUM, 1 gives OFF and 2 gives HIGH. Ports outside 1, 2, 4, 8 and 16 keep status 0.
       */
      public Priority getAccessLevel(int index, int port, int gtype, int ptnum)
    	{
    		int status = 0;
    		Priority priority = Priority.MEDIUM;
    		
        	int[][] temp;
        	
    		temp = getTable(gtype);
    		
    		switch(port)
    		{	
        		case 1:
        		case 4:
        			
        			status = temp[index][1];
        			break;
        			
        		case 2:
        		case 8:
        
        			status = temp[index][2];
        			break;
        			
        		case 0x10:
        			
        			status = temp[index][3];
        			break;
        	}
    		
    		// Row 6 is forced to HIGH unless the point number is 5, whatever its table value.
    		if (index == 6 && ptnum != 5) status = 2;
    				
    		switch(status)
    		{
    			case 0: priority = Priority.MEDIUM;
    				break;
    				
    			case 1: priority = Priority.OFF;
    				break;
    				
    			case 2: priority = Priority.HIGH;
    				break;
    				
    			default: priority = Priority.MEDIUM;
    		}
    		
    		return priority;		
    	}
     
   
      
    
      public Integer getFlags(int i, int indextype)
      {
        
    	 
        int[][] temp1;

        temp1 = getTable(indextype);
       
        // No bounds check here, unlike the neighbouring getters, so i must be a valid row of the
        // picked table.
        return new Integer(temp1[i][4]);
      }
      
      
    
	
    	
      public String getName(int i, int indextype)
      {
        
         String temp;     
         
         // Indexes 34 and above get an empty string, matching the 34 rows of the channel tables.
         if (i < 34) temp = ResourceCache.getString(ENUM_MCCommonDataItems.keyText(i));
         else temp = new String("");
        
        return temp;
      }
      
      
  	/**
  	 * Codes 0-3 and 6-9 pick channelTypes, 4 and 10 pick channelTypesAlt, and everything else
  	 * picks channelTypesDefault.
  	 */
  	public int[][] getTable(int index){
  		
  		int[][] result;
  		
  		switch(index)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
				
				result = channelTypes;
				break;
		
			case 4:
			case 0xa:
				
				result = channelTypesAlt;
				break;
				
			case 0xb:
			case 5:
				
				result = channelTypesDefault;
				break;		
			
			default:
				result = channelTypesDefault;
		}
		 		
		return result;		
  	}
      
      
      
        public Integer getPrecision(int i)
        {
        
           if(i < pointTable.length) 
        	{
        	return new Integer((int)pointTable[i][8]);
        	}
           else
             {
               return new Integer(-1);
             }  
        }
       
   
        /**
         * Unlike the other point getters, an index past the table returns 5 rather than -1.
         */
        public Integer getLength(int i)   
       
        {
          if(i < pointTable.length) 
          	{
          	return new Integer((int)pointTable[i][5]);
          	}
         else
           {
            return new Integer(5);  
           }
         }
        
       
        /**
         * This overload reads column 7 of pointTable, and an index past the end returns 0. The
         * two-argument getGroup reads column 8 of a channel table instead.
         */
        public Integer getGroup(int i)
        {
  
        	if(i < pointTable.length) 
              	{
              	return new Integer((int)pointTable[i][7]);
              	}
             else
               {
                return new Integer(0);
               	}
        }
        
        
        public Integer getMask()
        {
            return new Integer(0);
        }
        
        public Integer getRecordSize()
        {
            return new Integer(5);
        }
        
        public Integer getMaxValue()
        {
            return new Integer(500);
        }
        
        public Integer getMinCount()
        {
            return new Integer(3);
        }
        
        public Integer getMaxCount()
        {
            return new Integer(124);
        }
        
        public int[] getIndexList()
        {
            return intervals;
        }
        
        /**
         * Returns an empty array unless the point row is flagged in column 10 and a blockExtras
         * row has the same id. Only point row 4 qualifies.
         */
        public String[] getLabels(int index, int offset, int chtype,String prefix,String id,int pgnum) 
        {  
        	int extsize = 0;
        	int temp;
        	
            if (pointTable[index][10] == 1)  // found
            {  	for(int i = 0; i < blockExtras.length; i++)
            	{
            		if(blockExtras[i][0] == pointTable[index][0])	
            		{	
            		   temp = offset;	
            		   // The array has 7 header slots plus the extras length. For the 18-entry row
            		   // that is 25 slots, exactly enough for slots 0-12 plus the 12-value tail
            		   // written from slot 13.
            		   String[] values = new String[7 + blockExtras[i].length];        
                       values[0] = new String("BLOCKEX");
                       values[1] = Integer.toString(pgnum);
                       values[2] = id;
                       values[3] = prefix;
                       values[4] = Integer.toString(1);
                       values[5] = new String("1");
                       values[6] = Integer.toString(blockExtras[i].length);
                      
                       values[7] = Integer.toString(blockExtras[i][1]);
                       values[8] = Integer.toString(blockExtras[i][2]);
                       values[9] = Integer.toString(blockExtras[i][3]);
                       
                       // The offset is lowered by one when positive. For example, offset 3 with
                       // chtype 0 gives 250+2=252, and with any other chtype gives 1002.
                       if(offset > 0) temp = offset -1;
                       
                       if (chtype == 0) values[10] = Integer.toString(blockExtras[i][4] + temp);
                       else values[10] = Integer.toString(1000 + temp);
                       
                       // The first six extras columns are consumed above, so the remaining 12
                       // become the tail, and slot 12 records that count.
                       extsize = blockExtras[i].length - 6;
                       
                       values[11] = Integer.toString(blockExtras[i][5]);
                    	    
                       values[12] = Integer.toString(extsize);
                       
                    	    if(extsize > 0)
                    	    {	
                    	    	for(int k = 0;k < extsize; k++)
                    	       	{
                    	           		values[13 + k] = Integer.toString((blockExtras[i][6 + k]));
                    	       	}
                    	     }
                    	    
                    	    return values;
                    	    
            		}
            	}
            }
            
            return new String[]{};
            	
        }
        
        /**
         * Builds a fixed 13-slot record. Slot 6 is "6" because slots 7-12 hold six fields. Unlike
         * getName, slot 7 holds the raw key text and not the resolved string.
         */
        public String[] getExtendedLabels(int num, int baseport, int ptnum,int gptype, String prefix, String id, int pgnum, int portnum) 
        {  
           
            String[] values = new String[13];        
            values[0] = new String("BLOCKEX");
            values[1] = Integer.toString(pgnum);
            values[2] = id;
            values[3] = prefix;
            values[4] = Integer.toString(2);
            values[5] = new String("1");
            values[6] = new String("6");
            
            if(num < 34) values[7] = ENUM_MCCommonDataItems.keyText(num);
            
            else values[7] = new String("");
            
            values[8] = getGroup(num,portnum).toString();
            // ptnum is passed as p2type, which getDefaultValue does not read, and portnum picks
            // the table.
            values[9] = getDefaultValue(num, baseport, ptnum, portnum).toString();
            values[10] = getOption(num,portnum).toString();
            values[11] = getLimit(num,portnum).toString();
            values[12] = Integer.toString(gptype);
           
            return values;
        }
      
}
