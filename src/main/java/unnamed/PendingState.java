/*
 * Holds one demand write's values. One constructor gives defaults: idle mode, off, type 0, channel
 * 0. The other copies mode, type, enabled and value but not the channel.
 */
package unnamed;

public class PendingState {

	public String mode;

	public boolean enabled;

	public int channelNumber;

	public int type;

	public double value;

	public final DemandWrite owner;

	public PendingState(DemandWrite owner, int itemCount) {

		this.owner = owner;
		
		mode = ResourceCache.getString("ENUM_MCS_Idle");
		type = 0;
		enabled = false;
		value = 0;
		channelNumber = 0;
	}

	public PendingState(DemandWrite owner, PendingState state) {

		this.owner = owner;
		
		mode = state.mode;
		type = state.type;
		enabled = state.enabled;
		value = state.value;
		// Copies start with no channel.
		channelNumber = 0;
	}

	/**
	 * Returns this state if it is still valid for the given item count, else a new one.
	 */
	public PendingState copyFor(int itemCount) {

		// A type-1 state is reset once acyclic mode is off.
		if (!DemandWrite.isAcyclicEnabled() && (type == 1)) {
			return new PendingState(owner, itemCount);
		}
		
		if (DemandWrite.getIndex(owner) < itemCount) {
			return this;
		}
		else {
			return new PendingState(owner, itemCount);
		}
	}
}
