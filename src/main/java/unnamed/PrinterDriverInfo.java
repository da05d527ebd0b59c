/*
 * Builds a printer driver description from a vector of records whose fields are StringBuffers, and
 * writes it back out as BLOCKEX records. Record 0 gives the format version in field 1. Record 1 is
 * a header giving the driver name and how many printer and resource blocks follow. The next
 * records are the printer blocks and then the resource blocks, each tagged in field 1 with kind 1
 * or 2. importDrivers must run before writeBlocks, since the block arrays stay null until then,
 * and clone is the shallow Object.clone, so a copy shares the same arrays.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public class PrinterDriverInfo implements Cloneable
{

	/**
	 * Holds fields 3 to 16 of a kind 1 record, in the order writeBlocks emits them.
	 */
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

	/**
	 * Holds fields 3 to 7 of a kind 2 record.
	 */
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

	public void importDrivers(Vector vector)
        throws LocalizedParseException
    {
        try
        {
            int i = 0;
            int j = 0;
            int k = 0;
            formatVersion = NumberFormatter.parseInt((StringBuffer)((Vector)vector.firstElement()).elementAt(1));
            Vector record = (Vector)vector.elementAt(1);
            // Fields 0 and 2 are parsed and the results dropped; an exception from either still
            // aborts the import.
            NumberFormatter.parseInt((StringBuffer)record.elementAt(0));
            NumberFormatter.parseInt((StringBuffer)record.elementAt(2));
            int l = NumberFormatter.parseInt((StringBuffer)record.elementAt(1));
            // Only a header with kind 0 in field 1 is accepted.
            if(l != 0)
                throw new LocalizedParseException("unrecognisedPrintersError", 0);
            driverName = record.elementAt(3).toString();
            printerBlockCount = NumberFormatter.parseInt((StringBuffer)record.elementAt(4));
            resourceBlockCount = NumberFormatter.parseInt((StringBuffer)record.elementAt(5));
            System.out.println((new StringBuffer()).append("Importing drivers for ").append(driverName).toString());
            // The record vector must hold 2 + printerBlockCount + resourceBlockCount records. Too
            // few records, or a negative count, throws and ends up wrapped as a
            // LocalizedParseException.
            printerBlocks = new PrinterBlock[printerBlockCount];
            resourceBlocks = new ResourceBlock[resourceBlockCount];
            // Every slot is filled first, so a record of the wrong kind leaves a default block
            // with an empty name, zero numbers and false flags.
            for(int slot = 0; slot < printerBlockCount; slot++)
                printerBlocks[slot] = new PrinterBlock();

            for(int slot = 0; slot < resourceBlockCount; slot++)
                resourceBlocks[slot] = new ResourceBlock();

            int block;
            for(block = 0; block < printerBlockCount; block++)
            {
                record = (Vector)vector.elementAt(2 + block);
                l = NumberFormatter.parseInt((StringBuffer)record.elementAt(1));
                // Example: with 2 printer and 1 resource blocks, records 2 and 3 fill
                // printerBlocks[0] and [1], and record 4 fills resourceBlocks[0]. A printer-range
                // record whose kind is not 1 is skipped.
                if(l == 1)
                {
                    printerBlocks[block].id = NumberFormatter.parseInt((StringBuffer)record.elementAt(3));
                    printerBlocks[block].enabled = (NumberFormatter.parseInt((StringBuffer)record.elementAt(4)) > 0);
                    printerBlocks[block].name = record.elementAt(5).toString();
                    printerBlocks[block].type = NumberFormatter.parseInt((StringBuffer)record.elementAt(6));
                    printerBlocks[block].primaryOption = NumberFormatter.parseInt((StringBuffer)record.elementAt(7)) > 0;
                    printerBlocks[block].secondaryOption = NumberFormatter.parseInt((StringBuffer)record.elementAt(8)) > 0;
                    printerBlocks[block].mode = NumberFormatter.parseInt((StringBuffer)record.elementAt(9));
                    printerBlocks[block].extendedOption = NumberFormatter.parseInt((StringBuffer)record.elementAt(10)) > 0;
                    printerBlocks[block].firstValue = NumberFormatter.parseInt((StringBuffer)record.elementAt(11));
                    printerBlocks[block].secondValue = NumberFormatter.parseInt((StringBuffer)record.elementAt(12));
                    printerBlocks[block].thirdValue = NumberFormatter.parseInt((StringBuffer)record.elementAt(13));
                    printerBlocks[block].fourthValue = NumberFormatter.parseInt((StringBuffer)record.elementAt(14));
                    printerBlocks[block].fifthValue = NumberFormatter.parseInt((StringBuffer)record.elementAt(15));
                    printerBlocks[block].sixthValue = NumberFormatter.parseInt((StringBuffer)record.elementAt(16));
                }
            }

            // block carries on from the printer loop, so record 2 + block maps to resource slot block -
            // printerBlockCount.
            for(; block < printerBlockCount + resourceBlockCount; block++)
            {
                record = (Vector)vector.elementAt(2 + block);
                l = NumberFormatter.parseInt((StringBuffer)record.elementAt(1));
                if(l == 2)
                {
                    resourceBlocks[block - printerBlockCount].id = NumberFormatter.parseInt((StringBuffer)record.elementAt(3));
                    resourceBlocks[block - printerBlockCount].enabled = NumberFormatter.parseInt((StringBuffer)record.elementAt(4)) > 0;
                    resourceBlocks[block - printerBlockCount].name = record.elementAt(5).toString();
                    resourceBlocks[block - printerBlockCount].type = NumberFormatter.parseInt((StringBuffer)record.elementAt(6));
                    resourceBlocks[block - printerBlockCount].value = NumberFormatter.parseInt((StringBuffer)record.elementAt(7));
                }
            }

            System.out.println((new StringBuffer()).append("Import for ").append(driverName).append(" complete").toString());
            return;
        }
        catch(Exception exception)
        {
            // Every failure is rewrapped with offset 0 and the old exception's toString as its
            // message, including the unrecognisedPrintersError thrown above. That key therefore
            // reaches the caller only inside that text, and getLocalizedMessage then looks up the
            // whole text as a key.
            throw new LocalizedParseException(exception.toString(), 0);
        }
    }

	/**
	 * Emits one record per block: tag, section number, groupName before itemName, the string "1",
	 * the kind (1 printer, 2 resource), and the field count as a string ("14" or "5", matching the
	 * fields that follow). The block fields come last, in import order.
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

	/**
	 * Taken from field 3 of the header record; empty until importDrivers runs.
	 */
	public String driverName;
	public int formatVersion;
	/**
	 * Block counts from fields 4 and 5 of the header; the block arrays are sized from them.
	 */
	public int printerBlockCount;
	public int resourceBlockCount;
	public PrinterBlock printerBlocks[];
	public ResourceBlock resourceBlocks[];


	public String getName()
	{
		return driverName;
	}

	/**
	 * Blocks in the copy still report the original instance as owner. If
	 * CloneNotSupportedException is thrown, it is logged and null is returned.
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
