/*
 * Holds one network entry's descriptor, addresses, profile, tag and ready flag, with a text dump
 * that leaves out tag and a copy method.
 */
package unnamed;

/**
 * Stores a network descriptor.
 *
 */
public class NetworkDescriptor implements Cloneable
{

  // The data fields:-
  public String         descriptor = new String("");
  public int            network;
  public String         ipAddress = new String("");
  public int            mbAddress;
  public int            profile;
  public String         tag = new String("");
  public int            dataReady;

  public String toString()
  {
    return new String("Descriptor: " + descriptor + " Network: " + network
                      + " IpAddress: " + ipAddress + " MbAddress: "
                      + mbAddress + " Profile: " + profile
                      + " Data Ready: " + dataReady);
  }

  /**
   * A shallow copy is enough because every field is a String or an int; Object.clone does not
   * throw for a Cloneable class, and null is returned only after a logged failure.
   */
  public Object clone()
  {
    NetworkDescriptor networkDescriptor = null;
    
    try{
    networkDescriptor = (NetworkDescriptor) super.clone();
    }catch(CloneNotSupportedException ex){
      ErrorLog.logError(ex.getMessage(),ex); 
    }
    
    return networkDescriptor;
  }
}
