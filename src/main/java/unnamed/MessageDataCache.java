package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Fixed-size circular buffer of messages, with 60 slots by default. headIndex is the oldest slot
 * and tailIndex the newest. The cache starts empty with head 0 and tail -1. Once full, appending
 * overwrites the oldest message and prepending overwrites the newest.
 */
public final class MessageDataCache {

	public MessageDataItem entries[];

	public int headIndex = 0; // Cache is initially empty; head = tail + 1
	public int tailIndex = -1;
	public int count = 0;

	public short orderMode;  //1=forwards, 2=backwards
	private static final short REVERSE_ORDER = 2;

	//messages submitted while the cache is locked
	public MessageDataItem holdBuffer[];
	private static final int HOLDING_BUFFER_SIZE = 40;
	public short heldCount;

	public boolean locked = false;

	//sequence number given to the next stored message
	public short nextSequence = 1;


	//only appear in HoldingBuffer messages
	public static boolean overflowWarned = false;
	public short overflowCount = 0;


	public MessageDataCache() {
		this(60);
	}
	public MessageDataCache(int cacheSize) {
		entries = new MessageDataItem[cacheSize];
		for (int n=0; n < cacheSize; n++){
			entries[n] = new MessageDataItem();
		}

		orderMode = 1;

		holdBuffer = new MessageDataItem[HOLDING_BUFFER_SIZE];
		heldCount = 0;
		for (int i=0; i < HOLDING_BUFFER_SIZE; i++){
			holdBuffer[i] = new MessageDataItem();
		}
	}

	public int getCapacity() {
		return entries.length;
	}

	public int getCount() {
		return count;
	}

	//just returning most recent message item
	public MessageDataItem peekNewest() {
		lock();

		MessageDataItem item;
		if (count == 0) {
			item = null;
		} else {
			//entries[tail] holds the newest value
			item = entries[tailIndex];
		}

		unlock();
		return item;
	}

	public MessageDataItem findBySequence(short sequence) {
		lock();

		MessageDataItem item;
		int index;

		if (count == 0) {
			item = null;
		} else {
			// In forward mode the walk starts at the oldest item. Each later call returns the
			// next-newer item, because the search scans from the tail back toward the head. If the
			// sequence is not found, the item scanned last is returned.
			if (sequence == -1) {
				if (orderMode == REVERSE_ORDER) {
					//-1 starts at the newest item
					item = entries[tailIndex];
				} else {
					//-1 starts at the oldest item
					item = entries[headIndex];
				}
			} else {
				//returns the item visited just before the one with the given sequence
				MessageDataItem lastItem = null;
				if (orderMode == REVERSE_ORDER) {
					index = headIndex;
					for (int i=0; i < count; i++){
						if (sequence == entries[index].sequence){
							break;
						}
						lastItem = entries[index];
						index++;
						if (index > (entries.length - 1)) index = 0;
					}
				} else {
					index = tailIndex;
					for (int i=0; i < count; i++){
						if (sequence == entries[index].sequence){
							break;
						}
						lastItem = entries[index];
						index--;
						if (index < 0) index = entries.length - 1;
					}
				}
				item = lastItem;
			}
		}

		unlock();
		return item;
	}

	//while locked, incoming messages go to the holding buffer
	public void lock() {
		// This is a plain flag, not a mutex. A second lock is only logged, and the unlock that
		// follows it still clears the flag.
		if (locked){
			ErrorLog.logError("Cache Already Locked, message lost !:", new Exception());
		} else {
			int oldPriority = Thread.currentThread().getPriority();
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			locked = true;
			Thread.currentThread().setPriority(oldPriority);
		}
	}

	public void unlock() {
		if (locked){
			boolean success;

			int delPriority = Thread.currentThread().getPriority();
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

			if (heldCount > 0){
				//move held messages into the cache
				for (int i=0; i < heldCount; i++) {
					success = true;
					//check messages don't precede most recent added message
					//(ignoring if cache is empty)
					if (count > 0){
						// A held message is dropped unless it is strictly newer than the newest
						// entry, and that includes messages held earlier in this same loop.
						if (holdBuffer[i].time <= entries[tailIndex].time) success = false;
					}

					//only add if item newer than cache
					if (success) appendEntry(holdBuffer[i].text, holdBuffer[i].time,
											 holdBuffer[i].data, holdBuffer[i].localeVersionSeen);
				}
				heldCount = 0;
				if (overflowWarned){
					ErrorLog.logError("Message Data Cache - Holding buffer overflowed!" +
							          " Buffer size=" + HOLDING_BUFFER_SIZE +
							          ", Items submitted=" + overflowCount,
							          new Exception()
					);
				}

				overflowCount = 0;
				overflowWarned = false;
			}

			Thread.currentThread().setPriority(delPriority);

			locked = false;
		} else ErrorLog.logError("Cache Already UnLocked", new Exception());
	}

	public void resize(int bufferSize) {
		if (bufferSize == entries.length) return;

		MessageDataItem newEntries[] = new MessageDataItem[bufferSize];

		lock();

		Enumeration e = enumerate((short) 1);
		// The enumeration runs from newest to oldest and fills the new array backwards. The result
		// is oldest at index 0, newest at count-1, and the newest bufferSize messages kept. For
		// example, 5 items resized to 3 keep the newest 3 in slots 0 to 2.
		int fillCount = count - 1;
		if (count > bufferSize) fillCount = bufferSize - 1;

		int i=0;
		while ( i < count && i < bufferSize) {
			newEntries[fillCount] = (MessageDataItem)e.nextElement();
			fillCount--;
			i++;
		}
		count = i; //i is true count at this point after the loop

		for (; i < newEntries.length; i++) {
			newEntries[i] = new MessageDataItem();
		}

		headIndex = 0;
		tailIndex = count - 1;
		entries = null;
		entries = newEntries;

		unlock();
	}

	//Appends a message at the newest end unless it is older than, or duplicates, the newest messages
	public void addMessage(String newMessage, long time, byte[] content, short localeVersion, boolean isImmediate) {

		//Is the cache currently being used? (i.e. needs locking)
		if (locked) {
			holdMessage(newMessage, time, content, localeVersion);
		} else {
			boolean success = true;

			if (count > 0){
				//Is message too old?
				if (time < entries[tailIndex].time) {
					success = false;
				} else
				//Ensure no message BY VALUE already exists at same timestamp
				if (!(time > entries[tailIndex].time)) { //logger can send multiple messages
					Enumeration e = enumerate((short) 1);
					MessageDataItem item;
					while (e.hasMoreElements()) {
						item = (MessageDataItem) e.nextElement();
						if (item.time == time) {
							if (item.text.equals(newMessage)){
								success = false;  //not newer
								break;
							}
						}
					}
				}
			}
			if (success) appendEntry(newMessage, time, content, localeVersion);
		}
	}

	//Prepends a message at the oldest end; ignores messages newer than the oldest one
	//and duplicates at the same timestamp
	public void addHistorical(String message, long time, byte[] data, short localeVersion) {
		boolean success = true;

		if (count > 0){
			//Reject message if newer than the oldest stored
			if (time > entries[headIndex].time) {
				success = false;
			} else
			//Make sure message (by value AND time) is not already stored
			if (time == entries[headIndex].time) {
				Enumeration e = enumerate((short) 2);
				MessageDataItem item;
				while (e.hasMoreElements()) {
					item = (MessageDataItem) e.nextElement();
					if (item.time == time) {
						if (item.text.equals(message)){
							success = false;
							break;
						}
					}
				}
			}
		}

		if (success) {
			prependEntry(message, time, data, localeVersion);
		}
	}

	private void appendEntry(String message, long time, byte[] data, short localeVersion){
		// When the cache is full, head moves forward before tail, so the new entry takes the
		// oldest slot. Sequence numbers run in insertion order, not time order, so a prepended
		// item gets a higher sequence than the items after it.
		if (count >= entries.length) headIndex++; //overwriting head (oldest) message when data count == buffer size
		if (headIndex >= entries.length) headIndex = 0; //roll along the circle
		tailIndex++; //always increase tail
		if (tailIndex >= entries.length) tailIndex = 0; //roll along the circle
		entries[tailIndex].text = message;
		entries[tailIndex].time = time;
		entries[tailIndex].localeVersionSeen = localeVersion;
		entries[tailIndex].sequence = nextSequence;
		entries[tailIndex].data = data;

		nextSequence++;
		if (nextSequence < 0) nextSequence = 1;

		if (count < entries.length) count++;
	}

	private void prependEntry(String message, long time, byte[] data, short localeVersion){
		if (count >= entries.length) tailIndex--; //overwriting tail (newest) message when data count == buffer size
		if (tailIndex < 0) tailIndex = entries.length - 1; //roll along the circle
		headIndex--; //always decrease head
		if (headIndex < 0) headIndex = entries.length - 1; //roll along the circle
		entries[headIndex].text = message;
		entries[headIndex].time = time;
		entries[headIndex].sequence = nextSequence;
		entries[headIndex].localeVersionSeen = localeVersion;
		entries[headIndex].data = data;

		nextSequence++;
		if (nextSequence < 0) nextSequence = 1;

		if (count < entries.length) count++;
	}

	public void clearCache(){
		lock();
		tailIndex = -1;
		headIndex = 0;
		count = 0;
		unlock();
	}

	//used to safely write values if cache locked
	private void holdMessage(String msg, long time, byte[] content, short version) {
		boolean success = true;

		//Is message too old?
		if (count > 0) {
			//ONLY IF cache is non-empty, AND message is not newer than most recent item
			if (time <= entries[tailIndex].time) success = false;
		}

		if (success) {
			if (heldCount < HOLDING_BUFFER_SIZE) {
				holdBuffer[heldCount].text = msg;
				holdBuffer[heldCount].time = time;
				holdBuffer[heldCount].data = content;
				holdBuffer[heldCount].localeVersionSeen = version;
				heldCount++;
			} else {
				//Test if messages were previously lost
				if (!overflowWarned) overflowWarned = true;
			}

			//count of submitted items
			overflowCount++;
		}
	}

	/**
	 * Direction 1 walks from the tail, newest to oldest. Any other value walks from the head,
	 * oldest to newest. The start position and count are captured when the enumeration is created.
	 */
	public Enumeration enumerate(short dir) {
		return new Enumeration() {
			public int position;
			public int remaining;
			public short direction; //1=backwards, 2=fowards

			{
				direction = dir;
				if (direction == 1){
					position = getTailIndex(MessageDataCache.this);
				} else
				{
					position = getHeadIndex(MessageDataCache.this);
				}
				remaining = sizeOf(MessageDataCache.this);
			}

			public boolean hasMoreElements() {
				return remaining > 0;
			}

			public Object nextElement() {
				Object o = null;
				if (remaining > 0) {
					o = MessageDataCache.entriesOf(MessageDataCache.this)[position];
					remaining--;
					if (direction == 1){
						position--;
						if (position < 0) position = MessageDataCache.entriesOf(MessageDataCache.this).length-1;
					} else
					{
						position++;
						if (position == MessageDataCache.entriesOf(MessageDataCache.this).length) position = 0;
					}
				} else {
					throw new NoSuchElementException("CacheEnumerator");
				}
				return o;
			}
		};
	}

	public boolean isLocked(){
		return locked;
	}

	//static methods to get data from class parameter
	public static int getTailIndex(MessageDataCache cache) {
		return cache.tailIndex;
	}
	public static int getHeadIndex(MessageDataCache cache) {
		return cache.headIndex;
	}

	public static int sizeOf(MessageDataCache cache) {
		return cache.count;
	}

	public static MessageDataItem[] entriesOf(MessageDataCache cache) {
		return cache.entries;
	}

} //end of class
