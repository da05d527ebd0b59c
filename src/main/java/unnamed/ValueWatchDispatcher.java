/*
 * Keeps page sources (watches) in step with a set of data sources (listeners). Each watch is tied
 * to one count value. setTimestamp records a new current time and marks it dirty. process, once
 * start has set state to 1, finds the counts of the listeners that have data at that time and
 * seeks matching watches to it, while all others reload. Each change of timestamp triggers one
 * such pass.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class ValueWatchDispatcher extends AbstractHandler implements
		ValueListener5 {
	public boolean dirty = false;
	public long currentValue = 0L;
	/**
	 * Elements must be ValueSource2 for addWatch and process and also DataCache for setIndex,
	 * which casts them.
	 */
	public Vector listeners = new Vector();
	public Vector watches = new Vector(2, 2);
	public ClientContext context;
	public int state = 0;

	private final class Watch {

		public Watch(PageSource source, long value) {
			this.source = source;
			this.value = value;
		}

		PageSource source;
		long value;
	};

	public ValueWatchDispatcher(ClientContext context) {
		this.context = context;
	}

	public void addListener(ValueSource2 source) {
		listeners.addElement(source);
	}

	public void removeListener(ValueSource2 source) {
		listeners.removeElement(source);
	}

	/**
	 * A new watch is immediately positioned at the next time of the first listener whose count
	 * equals its value; with no such listener it is left where it is.
	 */
	public void addWatch(PageSource source, long value) {
		watches.addElement(new Watch(source, value));

		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			ValueSource2 dataSource = (ValueSource2) e.nextElement();
			if (dataSource.getCount() == value) {
				source.seek(dataSource.getNextTime());
				break;
			}
		}
	}

	/**
	 * Watches are matched by identity, and only the first match is removed or updated, so a source
	 * added twice leaves one entry behind.
	 */
	public void removeWatch(PageSource source) {
		Enumeration e = watches.elements();
		while (e.hasMoreElements()) {
			Watch watch = (Watch) e.nextElement();
			if (watch.source == source) {
				watches.removeElement(watch);
				break;
			}
		}
	}

	public void updateWatch(PageSource source, long value) {
		Enumeration e = watches.elements();
		while (e.hasMoreElements()) {
			Watch watch = (Watch) e.nextElement();
			if (watch.source == source) {
				watch.value = value;
				break;
			}
		}
	}

	/**
	 * Setting the same timestamp again does not mark the state dirty, so process does no work for
	 * it.
	 */
	public void setTimestamp(long timestamp) {
		if (timestamp != currentValue) {
			currentValue = timestamp;
			dirty = true;
		}
	}

	/**
	 * The index itself is not used; any call resets every listener's cache.
	 */
	public void setIndex(int index) {
		Enumeration enumeration = listeners.elements();
		while (enumeration.hasMoreElements()) {
			DataCache cache = (DataCache) enumeration.nextElement();
			cache.reset();
		}
	}

	public void process() {
		// The array has room for 12 distinct counts, and the slot after the last filled one is
		// kept at zero.
		int[] nodeIndices = new int[12];
		int indexCount = 0;
		nodeIndices[indexCount] = 0;

		if (state == 1) {
			if (dirty) {
				dirty = false;

				// Collect the distinct counts of all listeners available at the
				// current timestamp
				Enumeration enumeration = listeners.elements();
				while (enumeration.hasMoreElements()) {
					ValueSource2 dataSource = (ValueSource2) enumeration
							.nextElement();
					boolean foundMatch = false;

					if (false == dataSource.isAvailableAt(currentValue)) {
						continue;
					}

					int nodeIndex = dataSource.getCount();
					for (int i = 0; i < indexCount; i++) {
						if (nodeIndex == nodeIndices[i]) {
							foundMatch = true;
							break;
						}
					}

					if (foundMatch == false) {
						nodeIndices[indexCount++] = nodeIndex;
						// The bound check keeps the zero write inside the array once the twelfth
						// count has been stored.
						if (indexCount < nodeIndices.length) {
							nodeIndices[indexCount] = 0;
						}
					}
				}

				// For example, available listeners with counts 2, 2 and 5 give the list [2, 5]: a
				// watch with value 5 seeks to currentValue, and a watch with value 3 reloads.
				Enumeration e = watches.elements();
				while (e.hasMoreElements()) {
					Watch watch = (Watch) e.nextElement();
					int i;
					for (i = 0; i < indexCount; i++) {
						if (watch.value == nodeIndices[i]) {
							watch.source.seek(currentValue);
							break;
						}
					}
					if (i == indexCount) {
						watch.source.reload();
					}
				}

				indexCount = 0;
				nodeIndices[indexCount] = 0;
			} else {
				return;
			}
		}
	}

	/**
	 * Until this is called, process returns without doing anything, however often the timestamp
	 * changes.
	 */
	public void start() {
		state = 1;
	}
}
