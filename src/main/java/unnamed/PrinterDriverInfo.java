package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * One printer driver's settings: printer blocks and resource blocks read from parsed records.
 */
public class PrinterDriverInfo implements Cloneable
{

	public class PrinterBlock
	{

		public boolean enabled;
		public int id;
		public String name;
		public int type;
		public boolean primaryOption;
		public boolean secondaryOption;
		public int mode;
		public boolean extendedOption;
		public int firstValue;
		public int secondValue;
		public int thirdValue;
		public int fourthValue;
		public int fifthValue;
		public int sixthValue;
		public final PrinterDriverInfo owner;

		public PrinterBlock()
		{
			owner = PrinterDriverInfo.this;
			name = "";
		}
	}

	public class ResourceBlock
	{

		public boolean enabled;
		public int id;
		public String name;
		public int type;
		public int value;
		public final PrinterDriverInfo owner;

		public ResourceBlock()
		{
			owner = PrinterDriverInfo.this;
			name = "";
		}
	}


	public PrinterDriverInfo()
	{
		printerBlocks = null;
		resourceBlocks = null;
		driverName = new String("");
	}

	/**
	 * Record 0 element 1 is the format version. Record 1 is the header, and its element 1 must be
	 * 0. Then come printerBlockCount printer records and resourceBlockCount resource records, in
	 * that order.
	 */
	public void importDrivers(Vector vector)
        throws LocalizedParseException
    {
        try
        {
            int i = 0;
            int j = 0;
            int k = 0;
            formatVersion = NumberFormatter.parseInt((StringBuffer)((Vector)vector.firstElement()).elementAt(1));
            Vector vector1 = (Vector)vector.elementAt(1);
            NumberFormatter.parseInt((StringBuffer)vector1.elementAt(0));
            NumberFormatter.parseInt((StringBuffer)vector1.elementAt(2));
            int l = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(1));
            if(l != 0)
                throw new LocalizedParseException("unrecognisedPrintersError", 0);
            driverName = vector1.elementAt(3).toString();
            printerBlockCount = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(4));
            resourceBlockCount = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(5));
            System.out.println((new StringBuffer()).append("Importing drivers for ").append(driverName).toString());
            printerBlocks = new PrinterBlock[printerBlockCount];
            resourceBlocks = new ResourceBlock[resourceBlockCount];
            for(int i1 = 0; i1 < printerBlockCount; i1++)
                printerBlocks[i1] = new PrinterBlock();

            for(int i1 = 0; i1 < resourceBlockCount; i1++)
                resourceBlocks[i1] = new ResourceBlock();

            int j1;
            for(j1 = 0; j1 < printerBlockCount; j1++)
            {
                vector1 = (Vector)vector.elementAt(2 + j1);
                l = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(1));
                // Only records of kind 1 fill a printer block. Any other record leaves the default
                // block in place (name "", values 0), but its slot is still used up.
                if(l == 1)
                {
                    printerBlocks[j1].id = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(3));
                    printerBlocks[j1].enabled = (NumberFormatter.parseInt((StringBuffer)vector1.elementAt(4)) > 0);
                    printerBlocks[j1].name = vector1.elementAt(5).toString();
                    printerBlocks[j1].type = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(6));
                    printerBlocks[j1].primaryOption = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(7)) > 0;
                    printerBlocks[j1].secondaryOption = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(8)) > 0;
                    printerBlocks[j1].mode = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(9));
                    printerBlocks[j1].extendedOption = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(10)) > 0;
                    printerBlocks[j1].firstValue = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(11));
                    printerBlocks[j1].secondValue = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(12));
                    printerBlocks[j1].thirdValue = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(13));
                    printerBlocks[j1].fourthValue = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(14));
                    printerBlocks[j1].fifthValue = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(15));
                    printerBlocks[j1].sixthValue = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(16));
                }
            }

            // j1 carries on from the printer loop, so record 2 + j1 maps to resource slot j1 -
            // printerBlockCount.
            for(; j1 < printerBlockCount + resourceBlockCount; j1++)
            {
                vector1 = (Vector)vector.elementAt(2 + j1);
                l = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(1));
                if(l == 2)
                {
                    resourceBlocks[j1 - printerBlockCount].id = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(3));
                    resourceBlocks[j1 - printerBlockCount].enabled = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(4)) > 0;
                    resourceBlocks[j1 - printerBlockCount].name = vector1.elementAt(5).toString();
                    resourceBlocks[j1 - printerBlockCount].type = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(6));
                    resourceBlocks[j1 - printerBlockCount].value = NumberFormatter.parseInt((StringBuffer)vector1.elementAt(7));
                }
            }

            System.out.println((new StringBuffer()).append("Import for ").append(driverName).append(" complete").toString());
            return;
        }
        catch(Exception exception)
        {
            throw new LocalizedParseException(exception.toString(), 0);
        }
    }

	/**
	 * Writes one BLOCKEX record per block, kind 1 or 2, followed by its field count of 14 or 5.
	 * Call only after importDrivers, because the block arrays start out null.
	 */
	public void writeBlocks(ConfigWriter configWriter, int sectionNumber, String itemName, String groupName)
		throws IOException
	{
		int j = 0;
		for(int k = 0; k < printerBlocks.length; k++)
		{
			configWriter.write("BLOCKEX");
			configWriter.write(sectionNumber);
			configWriter.write(groupName);
			configWriter.write(itemName);
			configWriter.write("1");
			configWriter.write(1);
			configWriter.write("14");
			configWriter.write(printerBlocks[k].id);
			configWriter.write(printerBlocks[k].enabled);
			configWriter.write(printerBlocks[k].name);
			configWriter.write(printerBlocks[k].type);
			configWriter.write(printerBlocks[k].primaryOption);
			configWriter.write(printerBlocks[k].secondaryOption);
			configWriter.write(printerBlocks[k].mode);
			configWriter.write(printerBlocks[k].extendedOption);
			configWriter.write(printerBlocks[k].firstValue);
			configWriter.write(printerBlocks[k].secondValue);
			configWriter.write(printerBlocks[k].thirdValue);
			configWriter.write(printerBlocks[k].fourthValue);
			configWriter.write(printerBlocks[k].fifthValue);
			configWriter.write(printerBlocks[k].sixthValue);
			configWriter.endRecord();
		}

		for(int l = 0; l < resourceBlocks.length; l++)
		{
			configWriter.write("BLOCKEX");
			configWriter.write(sectionNumber);
			configWriter.write(groupName);
			configWriter.write(itemName);
			configWriter.write("1");
			configWriter.write(2);
			configWriter.write("5");
			configWriter.write(resourceBlocks[l].id);
			configWriter.write(resourceBlocks[l].enabled);
			configWriter.write(resourceBlocks[l].name);
			configWriter.write(resourceBlocks[l].type);
			configWriter.write(resourceBlocks[l].value);
			configWriter.endRecord();
		}

	}

	public String driverName;
	public int formatVersion;
	public int printerBlockCount;
	public int resourceBlockCount;
	public PrinterBlock printerBlocks[];
	public ResourceBlock resourceBlocks[];


	public String getName()
	{
		return driverName;
	}

	/**
	 * Shallow copy: the clone shares the block arrays with this object. On failure the error is
	 * logged and null is returned.
	 */
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
			ErrorLog.logError(clonenotsupportedexception.getMessage(), clonenotsupportedexception);
		}
		return obj;
	}
}
