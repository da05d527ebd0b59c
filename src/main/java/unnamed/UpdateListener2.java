package unnamed;

/**
 * The UpdateListener2 interface
 */
public interface UpdateListener2
{
   /**
    * Call when a Updatable needs to be redrawn
    *
    * @param updatable - Updatable that needs to be redrawn.
    */
   void requestPaint(Object updatable);

   /**
    * Called when an Updatable needs to be updated.
    *
    * @param updatable - Updatable to update.
    */
   void requestUpdate(Object updatable);

   /**
    * Registers an Updatable.
    *
    * @param updatable - New Updater to be registered with the list.
    * @param s         - flag passed with the registration
    */
   void registerUpdatable(Object updatable,boolean s);

   /**
    * De-registers a Updater needing to be updated.
    *
    * @param updatable - The Updater to be de-registered
    */
   void deregisterUpdatable(Object updatable);

   /**
    * Updates the number of registered Updatables
    *
    * @param i - the number of items.
    */
   void numberOfUpdatableItems(int i);

}
