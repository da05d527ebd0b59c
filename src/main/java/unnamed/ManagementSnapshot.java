/*
 * Stores the twelve integer items of a ManagementSection and applies the static mode to them. In
 * mode 0, reads of most items return 0; in mode 2 or autoScaled mode 1, item 5 has a floor of 3,
 * both as its default and on every write. The copy constructor duplicates the values array, so
 * pending edits never touch the committed snapshot.
 */
package unnamed;

public class ManagementSnapshot
{
  public final ManagementSection owner;
  public int[] values;
  
  public ManagementSnapshot(ManagementSection paramManagementSection)
  {
    this.owner = paramManagementSection;
    this.values = new int[12];
    for (int i = 0; i < 12; i++)
    {
      switch (i)
      {
      case 5: 
        // Outside mode 2 and autoScaled mode 1, item 5 keeps the array's default of 0.
        if ((ManagementSection.getCurrentMode() != 2) && ((ManagementSection.getCurrentMode() != 1) || (!ClientFlags.autoScale))) {
          break;
        }
        this.values[i] = 3;
        break;
      case 8: 
        this.values[i] = 1;
        break;
      case 11: 
        this.values[i] = 1;
        break;
      default: 
        this.values[i] = 0;
      }
    }
  }
  
  public ManagementSnapshot(ManagementSection paramManagementSection, ManagementSnapshot paramManagementSnapshot)
  {
    this.owner = paramManagementSection;
    this.values = new int[12];
    for (int i = 0; i < 12; i++) {
      this.values[i] = paramManagementSnapshot.values[i];
    }
  }
  
  /**
   * Item 11 is always readable, and item 10 is readable when forceVisible is set; in mode 0 every
   * other read returns 0, though the stored value is kept.
   */
  public int getValue(int index)
  {
    if ((index == 10) && (ManagementSection.isForceVisible())) {
      return this.values[index];
    }
    if (index == 11) {
      return this.values[index];
    }
    if (ManagementSection.getModeValue() > 0) {
      return this.values[index];
    }
    return 0;
  }
  
  public void setValue(int index, int value)
  {
    // Negatives become 0 before storing; an index outside 0..11 throws
    // ArrayIndexOutOfBoundsException.
    if (value < 0) {
      value = 0;
    }
    this.values[index] = value;
    switch (index)
    {
    case 5: 
      if ((ManagementSection.getCurrentMode() != 2) && ((ManagementSection.getCurrentMode() != 1) || (!ClientFlags.autoScale))) {
        break;
      }
      // For example, writing 1 to item 5 in mode 2 stores 3.
      if (value < 3) {
        this.values[index] = 3;
      }
      break;
    }
  }
}
