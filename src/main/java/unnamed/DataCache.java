/*
 * Keeps a fixed-capacity ring of time-stepped samples (value, status code, two flags, and in
 * min/max mode a second value and code) taken from a PointValueView. isAvailableAt is polled with
 * the time in seconds, and each time a period boundary passes it appends either the source's
 * current reading or the min/max gathered by updateHeld, then moves startTime forward. While
 * lock() is in force, samples go into 300-slot held arrays instead, and unlock() replays the ones
 * newer than startTime into the ring. readItem (index 0 is newest) and the enumerations read the
 * ring. trimTo reallocates it to a holder's requested size unless another holder registered
 * through an Extremum record needs more, and mode or period changes call reset, which empties it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

final public class DataCache implements ValueSource2
{
	/**
	 * Ring slots run from first (oldest) to last (newest), wrapping at codes.length; in min/max
	 * mode this array holds the low value.
	 */
	public double[] values;		// num/loval
	public double[] altValues;		// hival
	public double[] heldValues;
	public double[] heldAltValues;
	public byte[] codes;			// loCode
	public byte[] altCodes;		// hiCode
	public byte[] heldCodes;
	public byte[] heldAltCodes;
	public boolean[] flags;
	public boolean[] heldFlags;
	public boolean[] altFlags;		
	public boolean[] heldAltFlags;
	/**
	 * With last at -1 and first at 0 the ring is empty, and the first appendStored lands in slot
	 * 0.
	 */
	public int first = 0;
	public int last = -1;
	/**
	 * Counts filled entries in the held arrays; isAvailableAt stops storing at 300, the size they
	 * are allocated with.
	 */
	public short heldCount = 0;
	/**
	 * Number of valid ring slots, from 0 up to codes.length.
	 */
	public int size = 0;		
	/**
	 * Periods are in seconds; the smaller of the two is the step used by indexAt, getCount,
	 * prependItem and unlock.
	 */
	public int primaryPeriod;		
	public int secondaryPeriod;		
	public boolean useSecondaryPeriod = false;		
	public boolean locked = false;
	public boolean minMax = false;			
	/**
	 * Time stamp of the newest stored item, so the next sample is due at startTime plus the
	 * period; 0 means not yet aligned to a period boundary.
	 */
	public long startTime = 0;
	/**
	 * Plays the role of startTime for the held arrays while locked; 0 makes the next locked poll
	 * realign it.
	 */
	public long heldEnd = 0;	
	public PointValueView source;
	public SeriesPoint scratchItem;
	public boolean	autoTrim = false;
	/**
	 * Holds one Extremum per registered listener, recording how many items that listener last
	 * asked trimTo to keep.
	 */
	public Vector listeners;
	/**
	 * The pending fields stage one item for appendStored or prependItem, which copy them into the
	 * slot they pick.
	 */
	public double pendingValue;	
	public double pendingAltValue;	
	public byte pendingCode;	
	public byte pendingAltCode;	
	public boolean pendingFlag;
	public boolean pendingAltFlag;
	/**
	 * Min/max accumulator filled by updateHeld: currentValue and currentCode follow the maximum,
	 * the alt pair the minimum; code 9 means nothing has been gathered yet this period.
	 */
	public double currentAltValue;		
	public double currentValue;
	public byte currentAltCode;
	public byte currentCode;
	/**
	 * Cached listener record with the largest position, rebuilt by refreshExtremum.
	 */
	public Extremum extremum = new Extremum( null );
	public boolean enabled;
	public int threshold;

	public DataCache()
	{
		this( 30 );
	}

	/**
	 * Alt value and code arrays are allocated only when setMinMax switches that mode on.
	 */
	public DataCache( int capacity )
	{
		values = new double[ capacity ];
		codes = new byte[ capacity ];
		flags = new boolean[ capacity ];
		altFlags = new boolean[ capacity ];

		heldValues = new double[ 300 ];
		heldCodes = new byte[ 300 ];
		heldFlags = new boolean[ 300 ];
		heldAltFlags = new boolean[ 300 ];

		heldCount = 0;

		scratchItem = new SeriesPoint();
		// Code 9 is the invalid status used throughout this class.
		scratchItem.code = 9;	// to fudge an invalid item
		listeners = new Vector( 2, 1 );
		enabled = true;
		threshold = 0;
	}

	/**
	 * Marking both accumulator codes 9 lets the first reading that updateHeld takes replace them
	 * outright.
	 */
	public void setSource( PointValueView pvp )
	{
		source = pvp;

		currentCode = 9;			// set invalid initially for accumulator
		currentAltCode = 9;
	}

	/**
	 * Matches by reference, so every record for that holder gets the new position.
	 */
	private void setHolderPosition( Object holder, int position )
	{
		for ( int i = 0; i < listeners.size(); i++ )
		{
			Extremum item = (Extremum)listeners.elementAt( i );
			if ( item.holder == holder )
			{
				item.position = position;
			}
		}
	}

	/**
	 * Keeps the record with the strictly largest position, so on a tie the earlier one wins; if
	 * all positions are 0 the holder stays null and the position stays 0.
	 */
	private void refreshExtremum()
	{
		int position = 0;
		Object holder = null;
		for ( int i = 0; i < listeners.size(); i++ )
		{
			Extremum item = (Extremum)listeners.elementAt( i );
			if ( item.position > position )
			{
				position =  item.position;
				holder = item.holder;
			}
		}
		extremum.position = position;
		extremum.holder = holder;
	}

	/**
	 * Counts steps back from the newest item: with startTime 1000, a step of 60 and seconds 880,
	 * the difference is 120 and the index is 2. The long difference is cast to int before
	 * dividing, an index equal to size is still returned, and a step of 0 throws
	 * ArithmeticException.
	 */
	public int indexAt( long seconds )
	{
        int period = (secondaryPeriod < primaryPeriod ? secondaryPeriod : primaryPeriod);
        int index = (int)(startTime - seconds) / period ;

		if ( index < 0 || index > size )
		{
			index = -1;
		}
		return index;
	}

	public boolean isMinMax()
	{
		return minMax;
	}

	/**
	 * Returns the smaller period, not an item count; the static getCount(DataCache) returns size.
	 */
	public int getCount()
	{
		return ( secondaryPeriod < primaryPeriod ) ? secondaryPeriod : primaryPeriod;
	}

	public int getPrimaryPeriod()
	{
		return primaryPeriod;
	}

	public int getSecondaryPeriod()
	{
		return secondaryPeriod;
	}

	public int getSize()
	{
		return size;
	}

	public int getCapacity()
	{
		return codes.length;
	}

	public long getNextTime()
	{
		return startTime;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * The boundary check uses the chosen period, but the loop advances by the smaller period.
	 * Example with period 60 and seconds 1000: startTime aligns to 1000 - 60 - 40 = 900, and since
	 * 1000 >= 960 one item stamped 960 is appended at once. A later poll at 1100 appends items at
	 * 1020 and 1080, each with the same current reading, because every missed step is filled.
	 */
	public boolean isAvailableAt( long seconds )
	{
		boolean available = false;

		int period = ( useSecondaryPeriod ) ? secondaryPeriod : primaryPeriod;
		int userPeriod = getCount();
		if ( userPeriod == 0 ) userPeriod = period;
	
		if( period != 0 ) 
		{
			// In min/max mode every poll folds the source's extremes into the accumulator before
			// the boundary test.
			if(	minMax ) updateHeld();

			if( locked )
			{
				// Aligns the held time line the same way startTime is aligned below.
				if ( heldEnd == 0 )
				{
					heldEnd = seconds - period;
					heldEnd -= seconds % period;
				}

				if ( seconds >= heldEnd + period )
				{
					do
					{
						if ( heldCount < 300 )
						{
							// The minimum goes in as the main value and the maximum as the alt
							// value, matching the argument order of appendMinMax.
							if ( minMax ) 
							{
								heldValues[ heldCount ] = currentAltValue;
				    			heldCodes[ heldCount ] = currentAltCode;
								heldAltValues[ heldCount ] = currentValue;
				    			heldAltCodes[ heldCount ] = currentCode;
							}
							else
							{
								heldValues[ heldCount ] = source.getCurrentValue();
				    			heldCodes[ heldCount ] = source.getStatus();
							}
							heldFlags[ heldCount ] = source.isZoneBActive();
							heldAltFlags[ heldCount ] = source.isColourBActive();
							heldCount++;
						}
						else
						{
							// Beyond 300 entries the sample is dropped, but heldEnd still
							// advances, so the times worked out in unlock stay consistent.
							if ( !overflowWarned )
							{
								System.out.println( "Holding buffer overflowed!" );
								overflowWarned = true;
							}
						}

						// After this step heldEnd is the time stamp of the newest held entry,
						// which unlock depends on.
						heldEnd += userPeriod;
					}
					while ( seconds >= heldEnd + userPeriod );
					// Resetting the codes to 9 makes the next period's accumulation start fresh.
					currentCode = 9;			// set invalid for accumulator
					currentAltCode = 9;
				}
			}
			else
			{
				if ( startTime == 0 )
				{
					startTime = seconds - period;
					startTime -= seconds % period;
				}

				if ( ( seconds >= startTime + period ) )
				{
					do
					{
						if ( minMax )
						{
							appendMinMax( currentAltValue, currentAltCode, currentValue, currentCode, source.isZoneBActive(), source.isColourBActive(), startTime + userPeriod );
						}
						else
						{
							appendSingle( source.getCurrentValue(), source.getStatus(), source.isZoneBActive(), source.isColourBActive(), startTime + userPeriod );
						}
					}
					while ( seconds >= startTime + userPeriod );
					currentCode = 9;			// set invalid for accumulator
					currentAltCode = 9;
					// Only the unlocked branch reports new data; a locked poll always returns
					// false.
					available = true;
				}
			}
		}
		return available;
	}

	public SeriesPoint readItem( int index, SeriesPoint item )
	{
		if( item == null )
		{
			item = new SeriesPoint();
		}

		// An index past the end yields a zeroed item with invalid codes instead of throwing.
		if ( ( index >= size ) || ( size == 0 ) )
		{
			item.altValue = 0.0;
			item.value = 0.0;
			item.altCode = (byte)9;
			item.code = (byte)9;			// invalid
			item.minMax = minMax;
		}																		
		else
		{
			int source;
			// Maps the newest-first index onto a ring slot: with capacity 30, last at 2 and index
			// 5, the slot is -3 + 30 = 27.
			source = last - index;

			if ( source < 0 )
			{
				source = codes.length + source;
			}

			try
			{
				item.value = values[ source ];
				item.code = codes[ source ];
				item.flag = flags[ source ];
				item.altFlag = altFlags[ source ];
				item.minMax = minMax;
				if ( minMax )
				{
					item.altValue = altValues[ source ];
					item.altCode = altCodes[ source ];
				}
			}
			catch ( ArrayIndexOutOfBoundsException e )
			{
				throw e;
			}
		}
		return item;
	}

	/**
	 * In min/max mode this returns the in-progress accumulator, with the minimum as value and the
	 * maximum as altValue. Otherwise it reads the newest stored slot, which needs at least one
	 * item, since last is -1 when empty.
	 */
	public SeriesPoint readCurrent( SeriesPoint item )
	{
		if( item == null )
		{
			item = new SeriesPoint();
		}

		item.minMax = minMax;
		if ( minMax )
		{
			item.value = currentAltValue;
			item.code = currentAltCode;
			item.altValue = currentValue;
			item.altCode = currentCode;
		}
		else
		{
			System.out.println( "ERROR: getCurrentItem for non minmax" );
			item.value = values[ last ];
			item.code = codes[ last ];
			item.flag = flags[ last ];
			item.altFlag = altFlags[ last ];
		}
		return item;
	}

	/**
	 * Locking twice only logs an error; the lock stays set and nothing else changes.
	 */
	public void lock()
	{
		if ( locked )
		{
			ErrorLog.logError( "Cache Already Locked, item lost !:", new Exception() );
		}
		else	
		{
			int currentPriority = Thread.currentThread().getPriority();
			Thread.currentThread().setPriority( Thread.MAX_PRIORITY );
			locked = true;
			Thread.currentThread().setPriority( currentPriority );
		}
	}

	public boolean isLocked()
	{
		return locked;
	}

	/**
	 * Replays each held entry whose time stamp is after startTime. Entry i is stamped heldEnd -
	 * (heldCount - 1 - i) * step: with heldEnd 1200, three entries and a step of 60, they are
	 * 1080, 1140 and 1200, so with startTime 1140 only the last is appended.
	 */
	public void unlock()
	{
		if ( locked )
		{
			int currentPriority = Thread.currentThread().getPriority();
			Thread.currentThread().setPriority( Thread.MAX_PRIORITY );
			if ( heldCount > 0 )
			{
		    	for ( int i = 0; i < heldCount; i++ )
		    	{
					if ( heldEnd - ( heldCount - 1 - i ) * ( ( ( secondaryPeriod < primaryPeriod ) ? secondaryPeriod : primaryPeriod ) ) > startTime )
					{
						pendingValue = heldValues[ i ];
		    			pendingCode = heldCodes[ i ];
						pendingFlag = heldFlags[ i ];
						pendingAltFlag = heldAltFlags[ i ];
						if ( minMax )
						{
							pendingAltValue =  heldAltValues[ i ];
				    		pendingAltCode =  heldAltCodes[ i ];
				    	}
			    		// appendStored does not touch startTime, so startTime is set once after
			    		// the loop to the newest replayed time.
			    		appendStored();
					}
				}
				heldCount = 0;
				startTime = heldEnd;
			}
			// Clearing heldEnd makes the next lock realign its held time line.
			heldEnd = 0;
			locked = false;
			Thread.currentThread().setPriority( currentPriority );
		}
		else
		{
			ErrorLog.logError( "Cache Already UnLocked", new Exception() );
		}
	}

	public void setAutoTrim( boolean at )
	{
		autoTrim = at;
	}

	public void setThreshold( int newThreshold )
	{
		threshold = newThreshold;
	}

	/**
	 * Does nothing unless autoTrim is on and the requested size differs from the current capacity.
	 * The holder's request is recorded before any early return, so later calls from other holders
	 * still see it.
	 */
	public void trimTo( int threshold, Object holder )
	{
		boolean trimmable = autoTrim;	
	
		if ( trimmable && ClientFlags.debugLogging )
		{
		}
		
		trimmable = trimmable && ( threshold!= codes.length );

		if ( !trimmable )
		{
			return;
		}

		setHolderPosition( holder, threshold );
		refreshExtremum();

		// another holder still needs more items than requested here
		if ( ( extremum.holder != null ) && ( threshold < extremum.position ) && ( holder != extremum.holder ) )
		{
			return;
		}

		double newValues[] = new double[ threshold ];
		double newAltValues[] = null;
		byte newCodes[] = new byte[ threshold ];
		byte newAltCodes[] = null;
		boolean newFlags[] = new boolean[ threshold ];
		boolean newAltFlags[] = new boolean[ threshold ];

		if ( minMax )
		{
			newAltValues = new double[ threshold ];
			newAltCodes = new byte[ threshold ];
		}

		// If the cache is already locked the trim is skipped, though the holder's position stays
		// recorded.
		if ( isLocked() )
		{
			return;
		}

		// Holding the lock during the copy sends any sample taken meanwhile to the held arrays,
		// and unlock then appends them into the new arrays.
		lock();
		Enumeration e = enumerate( (short)1 );		// newest item first

		int count = 0;
		// The newest item goes to the highest index and the oldest kept item to index 0. Example:
		// size 10 and threshold 5 keep the five newest items in slots 4 down to 0; size 3 and
		// threshold 5 fill slots 2 down to 0 and leave capacity at 5.
		int index = size - 1;

		if ( size > threshold )
		{
			index = threshold - 1;
		}

		
		while ( ( count < size ) && ( count < threshold ) )
		{
			SeriesPoint item = (SeriesPoint)e.nextElement();

			newValues[ index ] = item.value;
			newCodes[ index ] = item.code;
			if ( minMax )
			{
				newAltValues[ index ] = item.altValue; 
				newAltCodes[ index ] = item.altCode;
			}
			newFlags[ index ] = item.flag;
			newAltFlags[ index ] = item.altFlag;
			count++;
			index--;					
		}

		// first at 0 and last at size - 1 describe the compacted layout, so the ring indexes stay
		// valid.
		size = count;
		first = 0;
		last = size - 1;

		values = null;
		values = newValues;
		codes = null;
		codes = newCodes;
		flags = null;
		flags = newFlags;
		altFlags = null;
		altFlags = newAltFlags;
		if ( minMax )
		{
			altValues = null;
			altValues = newAltValues;
			altCodes = null;
			altCodes = newAltCodes;
		}

		refreshExtremum();
		unlock();
	}

	/**
	 * Inserts an item older than everything stored and returns false if the cache is in min/max
	 * mode.
	 */
	public boolean pushSingle( double value, byte code, boolean flag, boolean altFlag, long seconds )		
	{
		if ( minMax )
		{
			return false;
		}

		this.pendingValue = value;
		this.pendingCode = code;
		this.pendingFlag = flag;
		this.pendingAltFlag = altFlag;
		prependItem( seconds );

		return true;
	}

	/**
	 * Min/max counterpart of pushSingle; returns false unless min/max mode is on.
	 */
	public boolean pushMinMax( double loValue, byte loCode, double hiValue, byte hiCode, boolean flag, boolean altFlag, long seconds )	
	{
		if ( !minMax )
		{
			return false;
		}

		this.pendingValue = loValue;
		this.pendingCode = loCode;
		this.pendingAltValue = hiValue;
		this.pendingAltCode = hiCode;
		this.pendingFlag = flag;
		this.pendingAltFlag = altFlag;
		prependItem( seconds );

		return true;
	}

	/**
	 * On an empty ring startTime takes the given time. On a full ring the newest item is dropped
	 * (last moves back) and startTime moves back one step so it still stamps the newest item.
	 * Later calls ignore seconds.
	 */
	private void prependItem( long seconds )
	{
		if ( size == 0 )
		{
			startTime = seconds;
		}
		else if ( size == codes.length )
		{
			startTime -= ( secondaryPeriod < primaryPeriod ) ? secondaryPeriod : primaryPeriod;
		}

		if ( size >= codes.length )
		{
			last--;
		}

		if ( last < 0 )
		{
			last = codes.length - 1;
		}

		first--;

		if ( first < 0 )
		{
			first = codes.length - 1;
		}

		values[ first ] = pendingValue;
		codes[ first ] = pendingCode;
		flags[ first ] = pendingFlag;
		altFlags[ first ] = pendingAltFlag;
		if ( minMax )
		{
			altValues[ first ] = pendingAltValue;
			altCodes[ first ] = pendingAltCode;
		}

		if ( size < codes.length )
		{
			size++;
		}
	}


	/**
	 * startTime is set after storing, so the time passed in becomes the stamp of this newest item.
	 */
	public boolean appendSingle( double value, byte code, boolean flag, boolean altFlag, long seconds )
	{
		if ( minMax )
		{
			return false;
		}

		this.pendingValue = value;
		this.pendingCode = code;
		this.pendingFlag = flag;
		this.pendingAltFlag = altFlag;
		appendStored();
		this.startTime = seconds;

		return true;
	}

	public boolean appendMinMax( double loValue, byte loCode, double hiValue, byte hiCode, boolean flag, boolean altFlag, long seconds )
	{
		if ( !minMax )
		{
			return false;
		}

		this.pendingValue = loValue;
		this.pendingCode = loCode;
		this.pendingAltValue = hiValue;
		this.pendingAltCode = hiCode;
		this.pendingFlag = flag;
		this.pendingAltFlag = altFlag;
		appendStored();
		this.startTime = seconds;

		return true;
	}

	/**
	 * On a full ring first moves on, so the oldest slot is overwritten: with capacity 3, first 0
	 * and last 2, first becomes 1 and last wraps to 0.
	 */
	private void appendStored()
	{
		if ( size >= codes.length )
		{
			first++;
		}

		if ( first >= codes.length )
		{
			first = 0;
		}

		last++;

		if ( last >= codes.length )
		{
			last = 0;
		}
		
		values[ last ] = pendingValue;
		codes[ last ] = pendingCode;
		flags[ last ] = pendingFlag;
		altFlags[ last ] = pendingAltFlag;

		if ( minMax )
		{
			altValues[ last ] = pendingAltValue;
			altCodes[ last ] = pendingAltCode;
		}

		if ( size < codes.length )
		{
			size++;
		}
	}

	/**
	 * Changes only on a real switch: turning on empties the ring and allocates the alt and held
	 * alt arrays, and turning off empties the ring and drops the alt ring arrays.
	 */
	public void setMinMax( boolean minMax )
	{
		if ( !this.minMax && minMax )
		{
			reset();
			altValues = new double[ codes.length ];
			altCodes = new byte[ codes.length ];
			heldAltValues = new double[ 300 ];
			heldAltCodes = new byte[ 300 ];
			currentCode = 9;			// set invalid initially for accumulator
			currentAltCode = 9;
			this.minMax = true;
		}
		else if ( this.minMax && !minMax )
		{
			reset();
			altValues = null;
			altCodes = null;
			this.minMax = false;
		}
	}

	/**
	 * Setting the same period again leaves stored data alone; a new period empties the ring
	 * because existing time steps no longer match.
	 */
	public void setPrimaryPeriod( int period )
	{
		if ( period != primaryPeriod )
		{
			primaryPeriod = period;
			reset();
		}
	}

	public void setSecondaryPeriod( int period )
	{
		if ( period != secondaryPeriod )
		{
			secondaryPeriod = period;
			reset();
		}
	}

	public void setUseSecondaryPeriod( boolean useSecondary )
	{
		useSecondaryPeriod = useSecondary;
	}

	/**
	 * Marks the ring empty and startTime unaligned without clearing the arrays, the held entries,
	 * heldEnd or the lock.
	 */
	public void reset()
	{
		last = -1;
		first = 0;
		size = 0;
		startTime = 0;
		currentCode = 9;		// invalid
		currentAltCode = 9;
	}

	/**
	 * A new record starts at position 0, so it does not affect extremum until its holder calls
	 * trimTo.
	 */
	public void addListener( Object listener )
	{
		listeners.addElement( new Extremum( listener ) );	
	}

	/**
	 * Removes only the first record for that holder, then rebuilds extremum.
	 */
	public void removeListener( Object listener )
	{
		for ( int i = 0; i < listeners.size(); i++ )
		{
			if ( ((Extremum)listeners.elementAt( i )).holder == listener )
			{
				listeners.removeElementAt( i );
				refreshExtremum();			
				break;
			}
		}
	}

	public int listenerCount()
	{
		return listeners.size();
	}

	/**
	 * Order 1 walks newest to oldest and any other value walks oldest to newest. The count is
	 * taken from size when the enumeration is created, while the arrays are fetched on each call.
	 * The same SeriesPoint is filled and returned every time, so callers must copy it to keep
	 * values.
	 */
	public Enumeration enumerateFrom( short order, int itemIndex )
	{
		return new Enumeration() {

			private int index;
			private int remaining;
			private short direction;
			private SeriesPoint item = new SeriesPoint();

			{
				this.direction = order;
				// order 1 walks from the newest item back to the oldest
				if ( this.direction == 1 )
				{
					index = DataCache.getLast( DataCache.this );
				}
				else
				{
					index = DataCache.getFirst( DataCache.this );
				}
				remaining = DataCache.getCount( DataCache.this );
			}

			public boolean hasMoreElements()
			{
				boolean available = false;
				if ( remaining > 0 )
				{
					available = true;
				}
				return available;
			}

			public Object nextElement()
			{
				if ( remaining > 0 )
				{
					item.value = DataCache.getValues( DataCache.this )[ index ];
					item.code = DataCache.getCodes( DataCache.this )[ index ];
					item.flag = DataCache.getFlags( DataCache.this )[ index ];
					item.altFlag = DataCache.getAltFlags( DataCache.this )[ index ];
					if ( ( item.minMax = DataCache.isMinMaxOf( DataCache.this ) ) )
					{
						item.altValue = DataCache.getAltValues( DataCache.this )[ index ];
						item.altCode = DataCache.getAltCodes( DataCache.this )[ index ];
					}
					remaining--;

					if ( direction == 1 )
					{
						index--;
						if ( index < 0 )
						{
							index = DataCache.getCodes( DataCache.this ).length - 1;
						}
					}
					else
					{
						index++;
						if ( index == DataCache.getCodes( DataCache.this ).length )
						{
							index = 0;
						}
					}
					return item;		// mutable
				}
				else
				{
					// Asking past the count taken at creation throws.
					throw new NoSuchElementException( "CacheEnumerator" );
				}
			}
		};
	}


	/**
	 * Walks the ring like enumerateFrom; trimTo uses order 1 to copy items newest first.
	 */
	public Enumeration enumerate( short order )
	{
		return new Enumeration() {

			private int index;
			private int remaining;
			private short direction;
			private SeriesPoint item = new SeriesPoint();

			{
				this.direction = order;
				// order 1 walks from the newest item back to the oldest
				if ( this.direction == 1 )
				{
					index = DataCache.getLast( DataCache.this );
				}
				else
				{
					index = DataCache.getFirst( DataCache.this );
				}
				remaining = DataCache.getCount( DataCache.this );
			}

			public boolean hasMoreElements()
			{
				boolean available = false;
				if ( remaining > 0 )
				{
					available = true;
				}
				return available;
			}

			public Object nextElement()
			{
				if ( remaining > 0 )
				{
					item.value = DataCache.getValues( DataCache.this )[ index ];
					item.code = DataCache.getCodes( DataCache.this )[ index ];
					item.flag = DataCache.getFlags( DataCache.this )[ index ];
					item.altFlag = DataCache.getAltFlags( DataCache.this )[ index ];
					if ( ( item.minMax = DataCache.isMinMaxOf( DataCache.this ) ) )
					{
						item.altValue = DataCache.getAltValues( DataCache.this )[ index ];
						item.altCode = DataCache.getAltCodes( DataCache.this )[ index ];
					}
					remaining--;

					if ( direction == 1 )
					{
						index--;
						if ( index < 0 )
						{
							index = DataCache.getCodes( DataCache.this ).length - 1;
						}
					}
					else
					{
						index++;
						if ( index == DataCache.getCodes( DataCache.this ).length )
						{
							index = 0;
						}
					}
					return item;		// mutable
				}
				else
				{
					throw new NoSuchElementException( "CacheEnumerator" );
				}
			}
		};
	}

	/**
	 * Folds the source's max reading into currentValue and currentCode, and its min reading into
	 * the alt pair. Example: from code 9, max 5 with code 0 sets value 5 and code 0; then 7 with
	 * code 0 raises it to 7; then code 2 sets the code to 2, and later code 0 readings no longer
	 * change the value.
	 */
	private void updateHeld()
	{
		double triggerValue = source.getMaxValue();
		byte triggerCode = source.getMaxStatus();
		boolean update;

		{
			// While the code is 0, only a larger 0-coded reading replaces the value, and only code
			// 2 replaces the code.
			if ( currentCode == 0 ) 
			{
				if ( triggerCode == 0 )
				{
					if ( triggerValue > currentValue ) 
					{
						currentValue = triggerValue;
					}
				}
				else if ( triggerCode == 2 )
				{ 
					currentCode = 2;             
				}
			}  
			else 
			{
				if ( triggerCode == 0 )
				{                                   
					// Code 2 stays once set on the max side; any other code is replaced by a
					// 0-coded reading.
					if ( currentCode != 2 )                   
					{                               
						currentValue = triggerValue;     
						currentCode = 0;                       
					}
				}  
				else 
				{
					// For a non-zero reading: from 9 any code is taken, 2 never changes, 3 moves
					// only to 2, and other codes take anything except 9.
					switch ( currentCode ) 
					{
						case 9: update = true; break;
						case 2: update = false; break; 
						case 3: update = triggerCode == 2; break; 
						default: update = triggerCode != 9;	
					}
							// and update code if setting new value.

					if ( update ) 
					{
						currentCode = triggerCode;
					}
				}
			}
		}

		triggerValue = source.getMinValue();
		triggerCode = source.getMinStatus();

		{
			// Mirrors the max side with a smaller-is-kept rule, and code 3 plays the role that
			// code 2 plays there.
			if ( currentAltCode == 0 ) 
			{
				if ( triggerCode == 0 )
				{
					if ( triggerValue < currentAltValue ) 
					{
						currentAltValue = triggerValue;
					}
				}
				else if ( triggerCode == 3 )
				{ 
					currentAltCode = 3;             
				}
			}  
			else 
			{
				if ( triggerCode == 0 )
				{                                   
					if ( currentAltCode != 3 )                   
					{                               
						currentAltValue = triggerValue;     
						currentAltCode = 0;                       
					}
				}  
				else 
				{
					switch ( currentAltCode ) 
					{
						case 9: update = true; break;
						// On the min side code 2 gives way only to 3, while code 3 never changes.
						case 2: update = triggerCode == 3; break; 
						case 3: update = false; break;
						default: update = triggerCode != 9;	
					}
							// and update code if setting new value.

					if ( update ) 
					{
						currentAltCode = triggerCode;
					}
				}
			}
		}
	}

	/**
	 * These static accessors give the enumerations the current arrays and counters of the
	 * enclosing cache.
	 */
	public static int getLast( DataCache c )
	{ return c.last;
	}

	public static int getFirst( DataCache c )
	{ return c.first;
	}

	public static int getCount( DataCache c )
	{ return c.size;
	}

	public static byte[] getCodes( DataCache c )
	{ return c.codes;
	}

	public static double[] getValues( DataCache c )
	{ return c.values;
	}

	public static boolean[] getFlags( DataCache c )
	{ return c.flags;
	}

	public static boolean[] getAltFlags( DataCache c )
	{ return c.altFlags;
	}

	public static boolean isMinMaxOf( DataCache c )
	{ return c.minMax;
	}

	public static double[] getAltValues( DataCache c )
	{ return c.altValues;
	}

	public static byte[] getAltCodes( DataCache c )
	{ return c.altCodes;
	}

	// set once the holding buffer overflow has been reported
	public static boolean overflowWarned;

	/**
	 * Inner class, so instances belong to a DataCache; readItem, readCurrent and the enumerations
	 * fill one in place.
	 */
	public class SeriesPoint
	{
		public double value;	    // 0.0 reg,	 lo minmax
		public double altValue;    // 0.0 reg,  hi minmax
		public byte code;		    // 9 reg, loCode minmax
		public byte altCode;	    // 9 reg, hiCode minmax
		public boolean minMax;
		public boolean flag;
		public boolean altFlag;
	}

	/**
	 * Pairs a holder with the item count it last asked trimTo to keep; the extremum field holds
	 * the largest of these.
	 */
	public class Extremum
	{
		public Object holder;
		public int position;

		public Extremum( Object holder )
		{
			this.holder = holder;
		}
	}
}
