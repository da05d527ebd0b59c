package unnamed;

/**
 * Callback for the SerialComms value
 */
public interface ValueCallback
{

  /**
   * Notifies the value received. 
   *
   * @param channel the channel
   */
  void onChannel(int channel);
 
  /**
   * Notifies the value received. 
   *
   * @param index the idex
   */
  void onIndex(int index);

}
