package unnamed;

	/**
	* The purpose of the TimeCache is to maintain a cache of recorded
	* time and segment changes.
	*/
	public final class TimeCache {
	
		/**
		 * time is the new time after a change, value the old time before it, segment the segment
		 * recorded with it.
		 */
		public class Entry {
			public long time;
			public long value;
			public int segment;
		}

		// an array of time changes
		public Entry[] entries;

		// pointer to the oldest and newset buffered elements
		public int oldestIndex = 0;
		/**
		 * -1 marks an empty buffer; the first append moves it to 0.
		 */
		public int newestIndex = -1;
		
		// no of elements in buffer
		public int count = 0;
		
		// 2 searches from the newest element, any other value from the oldest
		public short searchOrder;
		
		// safety preventing accidental overwrite of time stamps
		public boolean locked = false;
		
		public TimeCache() {
			this(60);
		}
	
		public TimeCache(int aSize) {
			entries = new Entry[aSize];
			for (int i=0;i<aSize;i++) {
				entries[i]=new Entry();
			}
			searchOrder = 1;
		}
			
		/**
		* Find the first record matching the time in the current search order.
		 */
		public Entry findEntryByTime(long aTime) {

			int i;		
			Entry lBestMatch = null;
			
			// With an empty cache the default branch runs and loops zero times, returning null.
			switch (count == 0 ? 0 : searchOrder) {
				case 2 : 
						i = newestIndex;
						for (int j = 0;j < count; j++) {
							// Searching from the newest, the first entry at or before aTime is
							// taken.
							if( entries[i].time <= aTime) {
								lBestMatch = entries[i];
								break;
							}
							i--;
							if( i < 0 ) i = entries.length-1;
						}
					break;
				default : 
						i = oldestIndex;
						for (int j = 0;j < count; j++) {
							// Searching from the oldest, the first entry at or after aTime is
							// taken.
							if (entries[i].time >= aTime) {
								lBestMatch = entries[i];
								break;
							}
							i++;
							if( i > entries.length-1 ) i = 0;
						}
			}	
			
			// else no match
			return lBestMatch;
		}
	
		/**
		 * Return a record from the cache list. 
		 * 
		 * <code>
		 * Record lRec;
		 * for (int i = 0;i < cache.size(); i++) {
		 * 	lRec = cache.getEntry(i);
		 * }
		 * </code>
		 */
		public Entry getEntry(int aIndex) {
			Entry tmp, result = null;
				
			// Index 0 is the newest entry; null is returned past the stored count.
			if( aIndex >= count || count == 0) {
				return result;
			}
			// return most recent transition first
			tmp = new Entry();
			int rIdx = newestIndex - aIndex;
			// Wraps backward around the ring. Example: size 60, newestIndex 2, aIndex 5 gives 57.
			if( rIdx < 0 ) rIdx = (entries.length) + rIdx;				
			try
			{				
				tmp = entries[rIdx];
			} catch (ArrayIndexOutOfBoundsException aioobe) {
				throw aioobe;
			}
			result = tmp;
			return result;
		}

		/**
		 * Record the last change in time and segment and ignore
		 * changes that fall within the cached range.
		 */
		public void recordChange(final long aOldTime, final long aNewTime, final int aSegment) {

			if (locked) {
				ErrorLog.logError("Cache Locked, TimeChange lost !:", null);
				return;
			}
				
			if( count > 0) {
			
				// Only times newer than the newest or older than the oldest are stored; a time
				// inside the cached range is dropped.
				if( aNewTime > entries[newestIndex].time ) {	
					appendEntry(aOldTime, aNewTime, aSegment);
				} else if( aNewTime < entries[oldestIndex].time ) {			
					prependEntry(aOldTime, aNewTime, aSegment);
				}
				
			} else {			
				appendEntry(aOldTime, aNewTime, aSegment);
			}
		
		}

		private void appendEntry(final long aOldTime, final long aNewTime, final int aSegment)
		{
			// When full, the oldest entry is overwritten, so the oldest index moves forward with
			// the newest.
			if (count >= entries.length) 
				oldestIndex++;
			if (oldestIndex >= entries.length)
				oldestIndex = 0;
			
			newestIndex++;
			if (newestIndex >= entries.length)
				newestIndex = 0;

			entries[newestIndex].value = aOldTime;		
			entries[newestIndex].time = aNewTime;		
			entries[newestIndex].segment = aSegment;		
			if (count < entries.length) 
				count++;
		}

		private void prependEntry(final long aOldTime, final long aNewTime, final int aSegment)
		{
			// When full, prepending overwrites the newest entry.
			if (count >= entries.length) 
				newestIndex--;
			if (newestIndex < 0)
				newestIndex = entries.length-1;

			oldestIndex--;
			if (oldestIndex < 0)
				oldestIndex = entries.length-1;

			entries[oldestIndex].value = aOldTime;		
			entries[oldestIndex].time = aNewTime;		
			entries[oldestIndex].segment = aSegment;		
			if (count < entries.length) 
				count++;
		}

		// clear cache
		public void clear() {
			
			// Entries are not reset; count alone marks them unused.
			this.newestIndex = -1;
			this.oldestIndex = 0;
			this.count = 0;
			
		}

		// no of entries in this cache
		public int size() {return count;}

		public void setSearchOrder(short aOrder) {searchOrder = aOrder;}
		
	}
