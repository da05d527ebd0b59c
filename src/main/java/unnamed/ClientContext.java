/*
 * Client side of a recorder connection that hands out data blocks and routes incoming messages to
 * them. getBlock reuses a registered block from blockTable, else a pending one from blocks, else
 * builds one with createBlock, queues it in blocks and sends its header. read later moves a
 * pending block into blockTable when a header reply names it. Value messages reach the registered
 * block through its index, and update-complete messages run the scheduler, the update handlers and
 * the single listener. addedCount and storedCount count headers sent and replies registered, so
 * isSynced holds once the two match.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ClientContext implements ConfigReader {
   /** The recorder's protocol version (AreaConfig ProtocolVersion), read under these names. */
   public int version;
   public int protocolVersion;
   public int majorVersion;
   public int state;
   public int subVersion;
   public int circular;
   public int accessLevel;
   public int counter;
   public EventPump statistics;
   public CommsConnection connection;
   /**
    * Blocks whose header has been sent but whose reply has not yet arrived; read removes each one
    * when its reply comes.
    */
   public Vector blocks;
   /**
    * When setFastClock has set this, read checks this block's index before the table and feeds it
    * without taking the lock.
    */
   public Clock clockBlock;
   /**
    * Registered blocks keyed by a BlockKey of their index; filled only by read's header reply and
    * emptied only by releaseBlock.
    */
   public Hashtable blockTable;
   /**
    * Single callback run after the handlers on each update; addListener replaces it and null
    * removes it.
    */
   public UpdateCallback listener;
   /**
    * Cached array copy of handlers for notifyUpdate; add and remove set it to null so the next
    * update rebuilds it. The initial one-slot array is never iterated, because handlers stays
    * empty until an add, which nulls this first.
    */
   public UpdateCallback[] updateHandlers;
   public Vector handlers;
   public ValueWatchDispatcher scheduler;
   public FeatureLock featureLock;
   /**
    * Headers sent by addBlock; isSynced compares this with storedCount, the replies registered by
    * read.
    */
   public int addedCount;
   public int storedCount;
   public boolean connected;

   /**
    * One key reused by read for every table lookup; its id is overwritten per value message, which
    * works because BlockKey compares only ids.
    */
   public transient BlockKey keyHolder;

   public ClientContext(String host) throws UnknownHostException, IOException {
      this(host, 1264);
   }

   public ClientContext(String host, int port) throws UnknownHostException, IOException {
      this.counter = 0;
      this.addedCount = 0;
      this.storedCount = 0;
      this.connected = false;
      this.openConnection(host, port);
      this.blocks = new Vector(5, 5);
      this.handlers = new Vector(5, 5);
      this.updateHandlers = new UpdateCallback[1];
      this.listener = null;
      this.blockTable = new Hashtable();
      this.keyHolder = new BlockKey(this, 0);
      this.scheduler = new ValueWatchDispatcher(this);
      // FeatureLock's constructor fetches the AreaStatus block through getBlock, so blocks and
      // blockTable must already exist at this point.
      this.featureLock = new FeatureLock(this);
      this.statistics = new EventPump();
   }

   /**
    * Queues a new block as pending and sends its header; only getBlock calls it, and getBlock
    * holds this object's lock.
    */
   private final void addBlock(DataBlock block) {
      this.blocks.addElement(block);
      ++this.addedCount;
      block.sendHeader();
   }

   /**
    * Appends handler to the call order; null is ignored and a handler already present is added
    * again.
    */
   public final void addUpdateHandler(UpdateCallback handler) {
      if (handler != null) {
         synchronized(this.handlers) {
            this.handlers.addElement(handler);
            // Invalidates the cached array so notifyUpdate copies the updated list.
            this.updateHandlers = null;
         }
      }

   }

   public final void addListener(UpdateCallback callback) {
      this.listener = callback;
   }

   public final boolean isSynced() {
      return this.addedCount == this.storedCount;
   }

   /**
    * Returns the block for type plus suffix at updateRate, searching registered blocks, then
    * pending ones, and only then creating one. A name match at another rate does not count, so
    * GroupConfig_ with suffix 3 at rates 125 and 1000 gives two blocks, both named GroupConfig_3.
    * Synchronized so two callers cannot both miss and create duplicates.
    */
   public final synchronized DataBlock getBlock(String type, int updateRate, String suffix) {
      String blockName = type + suffix;
      DataBlock block = null;
      Enumeration entries = this.blockTable.elements();

      DataBlock candidate;
      while(entries.hasMoreElements()) {
         candidate = (DataBlock)entries.nextElement();
         if (candidate.getUpdateRate() == updateRate && candidate.getBlockName().equals(blockName)) {
            block = candidate;
            break;
         }
      }

      // Blocks still waiting for the recorder's header reply
      if (block == null) {
         entries = this.blocks.elements();

         // Labelled scan: it leaves block null when the pending list runs out and assigns the
         // match otherwise.
         pending: {
            do {
               if (!entries.hasMoreElements()) {
                  break pending;
               }

               candidate = (DataBlock)entries.nextElement();
            } while(candidate.getUpdateRate() != updateRate || !candidate.getBlockName().equals(blockName));

            block = candidate;
         }
      }

      // Creates and queues a block only when neither list holds a match.
      if (block == null) {
         block = this.createBlock(type, updateRate, suffix);
         if (block != null) {
            this.addBlock(block);
         }
      }

      // createBlock returns null for a type it does not know; that case is logged and passed to
      // ErrorLog.exit with -1.
      if (block == null) {
         ErrorLog.logError("Unsupported Block Type:" + type, null);
         ErrorLog.exit(-1);
      }

      return block;
   }

   /** getBlock under the names its callers use. */
   public final DataBlock lookup(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getCachedObject(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getObject(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getItem(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getEntry(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getSection(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getConfig(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getDataBlock(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock findGroup(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock open(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock openValue(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   public final DataBlock getConfigItem(String type, int updateRate, String suffix) {
      return this.getBlock(type, updateRate, suffix);
   }

   /**
    * Deregisters a block only when its size is zero and its rate is below 1000; blocks at 1000 or
    * more stay in the table. The removal uses a fresh BlockKey, which equals the stored one
    * because both carry the same index.
    */
   public final synchronized void releaseBlock(DataBlock blockKey) {
      if (blockKey.size() == 0) {
         if (blockKey.getUpdateRate() < 1000) {
            blockKey.sendDelete();
            blockTable.remove(new BlockKey(this, blockKey.getIndex()));
         }
      }
   }

   public final ValueWatchDispatcher getEventTask() {
      return this.scheduler;
   }

   public final CommsConnection getConnection() {
      return this.connection;
   }

   public final CommsConnection getUser() {
      return this.connection;
   }

   /**
    * Maps an exact, case-sensitive type name to a new block. Types ending in an underscore, plus
    * ScreenDump and NDiagnosticsValue, also take the suffix; any other name gives null.
    */
   private final DataBlock createBlock(String type, int updateRate, String suffix) {
      DataBlock block = null;
      if (type.equals("AreaAlarm")) {
         block = new AreaAlarmBlock(updateRate);
      } else if (type.equals("AreaConfig")) {
         block = new AreaConfig(updateRate);
      } else if (type.equals("AreaStatus")) {
         block = new AreaStatus(updateRate);
      } else if (type.equals("GroupConfig_")) {
         block = new GroupConfig(updateRate, suffix);
      } else if (type.equals("GroupStatus_")) {
         block = new GroupStatusValue(updateRate, suffix);
      } else if (type.equals("GroupArchive_")) {
         block = new GroupArchive(updateRate, suffix);
      } else if (type.equals("Clock")) {
         block = new Clock(updateRate);
      } else if (type.equals("Locale")) {
         block = new LocaleSettings(updateRate);
      } else if (type.equals("PointAdjust_")) {
         block = new PointAdjust(updateRate, suffix);
      } else if (type.equals("PointConfig_")) {
         block = new PointConfig(updateRate, suffix);
      } else if (type.equals("PointValue_")) {
         block = new PointValue(updateRate, suffix);
      } else if (type.equals("MediaStatus")) {
         block = new MediaStatus(updateRate);
      } else if (type.equals("PointAlarm_")) {
         block = new PointAlarm(updateRate, suffix);
      } else if (type.equals("MessagesSystem")) {
         block = new MessagesSystem(updateRate);
      } else if (type.equals("MessagesGroup_")) {
         block = new MessagesGroup(updateRate, suffix);
      } else if (type.equals("GroupBatch_")) {
         block = new GroupBatch(updateRate, suffix);
      } else if (type.equals("PointOperatorActions_")) {
         block = new PointOperatorActions(updateRate, suffix);
      } else if (type.equals("TimerValue_")) {
         block = new TimerValue(updateRate, suffix);
      } else if (type.equals("MCDeviceValue_")) {
         block = new MCDevice(updateRate, suffix);
      } else if (type.equals("MCDiagnosticsValue_")) {
         block = new McDiagnosticsValue(updateRate, suffix);
      } else if (type.equals("AcyclicWriteValue_")) {
         block = new AcyclicWriteValue(updateRate, suffix);
      } else if (type.equals("EventButton_")) {
         block = new EventButtonValue(updateRate, suffix);
      } else if (type.equals("SerialComms")) {
         block = new SerialCommsValue(updateRate);
      } else if (type.equals("NDiagnosticsValue")) {
         block = new NDiagnosticsValue(updateRate, suffix);
      } else if (type.equals("Upgrade")) {
         block = new UpgradeValue(updateRate);
      } else if (type.equals("PrinterValue_")) {
         block = new PrinterValue(updateRate, suffix);
      } else if (type.equals("OutputAdjust_")) {
         block = new OutputAdjustValue(updateRate, suffix);
      } else if (type.equals("ScreenDump")) {
         block = new ScreenDumpValue(updateRate, suffix);
      } else if (type.equals("EServerValue")) {
         block = new EServerValue(updateRate);
      }

      return block;
   }

   /**
    * Opens only when no connection exists, hands this context to the connection through dispatch,
    * and registers the connection with DataBlock through its static setSink.
    */
   private final void openConnection(String host, int port) throws UnknownHostException, IOException {
      if (this.connection == null) {
         this.connection = new CommsConnection(host, port);
         this.connection.dispatch(this);
         DataBlock.setSink(this.connection);
         this.connected = true;
      }

   }

   /**
    * Closes the connection and clears connected; the connection object is kept, so openConnection
    * would not open a new one.
    */
   private final void closeConnection() {
      this.connection.close();
      this.connected = false;
   }

   public void close() {
      this.closeConnection();
   }

   public void disconnect() {
      this.closeConnection();
   }

   /**
    * Decodes one message: a type byte, a timestamp sent as a double and truncated to a long, four
    * skipped bytes, then a body that depends on the type. IOException is logged and not rethrown;
    * the CodedException from a type 5 message reaches the caller.
    */
   public final void read(DataByteArrayInputStream stream) throws CodedException {
      int offset = 0;

      try {
         byte type = stream.readByte();
         ++offset;
         long timestamp = (long)stream.readDouble();
         offset += 8;
         stream.skipBytes(4);
         offset += 4;
         String name;
         int index;
         switch(type) {
         // Types 1, 4, 6 and unknown types are read only up to the common header and then ignored.
         case 1:
         case 4:
         case 6:
         default:
            break;
         // Value message: the body starts with the block index, and the rest of the stream goes to
         // that block.
         case 2:
            index = stream.readInt();
            this.keyHolder.id = index;
            // Without a clock block, every value goes through the table under the lock; a message
            // for an index that is not registered is dropped.
            if (this.clockBlock == null) {
               synchronized(this) {
                  DataBlock block = (DataBlock)this.blockTable.get(this.keyHolder);
                  if (block != null) {
                     block.readValues(stream, timestamp);
                  }
                  break;
               }
            }

            // The clock block is fed directly, without the lock or a table lookup.
            if (this.clockBlock.getIndex() == index) {
               this.clockBlock.readValues(stream, timestamp);
            } else {
               synchronized(this) {
                  DataBlock block = (DataBlock)this.blockTable.get(this.keyHolder);
                  if (block != null) {
                     block.readValues(stream, timestamp);
                  }
                  break;
               }
            }
            break;
         // Header reply: the first pending block with this name is moved into the table, keyed by
         // its index after readHeader. The rate is not compared, so if two pending blocks share a
         // name, the one queued first takes the reply.
         case 3:
            synchronized(this) {
               name = stream.readString();
               // A string adds two bytes per character plus two more, so a five-character name
               // adds (5+1)*2 = 12.
               offset += (name.length() + 1) * 2;
               int size = this.blocks.size();
               int position = 0;

               while(position < size) {
                  DataBlock block = (DataBlock)this.blocks.elementAt(position);
                  if (!block.getBlockName().equals(name)) {
                     ++position;
                  } else {
                     this.blocks.removeElementAt(position);
                     offset += block.readHeader(stream);
                     this.blockTable.put(new BlockKey(this, block.getIndex()), block);
                     // Counts the reply toward isSynced; a name with no pending match changes
                     // nothing.
                     ++this.storedCount;
                     break;
                  }
               }

               return;
            }
         // Error message: the short code becomes a CodedException, which is not caught here.
         case 5:
            throw new CodedException(stream.readShort());
         case 7:
            this.notifyUpdate();
            break;
         }
      } catch (IOException e) {
         ErrorLog.logError(e.getMessage(), e);
      }

   }

   /**
    * Runs the scheduler first, then each update handler in the order added, then the single
    * listener. The handler array is rebuilt only after an add or remove has cleared it. The loop
    * holds the handlers lock, so adds and removes from other threads wait until it finishes.
    */
   private final void notifyUpdate() {
      this.scheduler.process();
      if (this.handlers.size() > 0) {
         synchronized(this.handlers) {
            if (this.updateHandlers == null) {
               this.updateHandlers = new UpdateCallback[this.handlers.size()];
               this.handlers.copyInto(this.updateHandlers);
            }

            for(int index = 0; index < this.updateHandlers.length; ++index) {
               this.updateHandlers[index].onUpdate();
            }
         }
      }

      if (this.listener != null) {
         this.listener.onUpdate();
      }

   }

   /**
    * Removes the first occurrence of handler; null is ignored.
    */
   public final void removeUpdateHandler(UpdateCallback handler) {
      if (handler != null) {
         synchronized(this.handlers) {
            this.handlers.removeElement(handler);
            this.updateHandlers = null;
         }
      }

   }

   public FeatureLock getFeatureLock() {
      return this.featureLock;
   }

   /** The feature locks under the names their callers use. */
   public FeatureLock getConfigLock() {
      return this.featureLock;
   }

   public FeatureLock getScreenMutex() {
      return this.featureLock;
   }

   public FeatureLock features() {
      return this.featureLock;
   }

   public EventPump getStatistics() {
      return this.statistics;
   }

   /**
    * Takes the Clock block at rate 1000 when fast is true and at rate 125 otherwise, creating it
    * if needed, and registers the scheduler with it. read then checks this block first for value
    * messages.
    */
   public void setFastClock(boolean fast) {
      if (fast) {
         this.clockBlock = (Clock)this.getBlock("Clock", 1000, "");
         this.clockBlock.addEntry(this.scheduler, this);
      } else {
         this.clockBlock = (Clock)this.getBlock("Clock", 125, "");
         this.clockBlock.addEntry(this.scheduler, this);
      }

   }
}
