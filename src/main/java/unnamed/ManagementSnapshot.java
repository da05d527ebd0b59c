package unnamed;

/**
 * Twelve integer items; reads are gated by the section's static mode.
 */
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
        // Item 5 defaults to 3 only in exposed modes, otherwise 0.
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
   * Items 11, and 10 under forceVisible, read through in every mode; the rest read as 0 while mode
   * is 0.
   */
  public int getValue(int paramInt)
  {
    if ((paramInt == 10) && (ManagementSection.isForceVisible())) {
      return this.values[paramInt];
    }
    if (paramInt == 11) {
      return this.values[paramInt];
    }
    if (ManagementSection.getModeValue() > 0) {
      return this.values[paramInt];
    }
    return 0;
  }
  
  /**
   * Negatives store as 0; in exposed modes item 5 has a floor of 3, e.g. 1 becomes 3.
   */
  public void setValue(int paramInt1, int paramInt2)
  {
    if (paramInt2 < 0) {
      paramInt2 = 0;
    }
    this.values[paramInt1] = paramInt2;
    switch (paramInt1)
    {
    case 5: 
      if ((ManagementSection.getCurrentMode() != 2) && ((ManagementSection.getCurrentMode() != 1) || (!ClientFlags.autoScale))) {
        break;
      }
      if (paramInt2 < 3) {
        this.values[paramInt1] = 3;
      }
      break;
    }
  }
}
