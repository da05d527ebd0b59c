/*
 * Holds one output channel's settings, and OutputChannel keeps a current and a pending copy of it.
 * The copy constructor builds the copy through the clamping getters, so a copied state is already
 * normalised. refreshFor checks a state against the present configuration and falls back to a
 * fresh default state when it no longer fits.
 */
package unnamed;

/**
 * Holds the settings of one output channel; used for both the current and the pending state.
 */
public class ChannelState {
  public final OutputChannel owner;
  public int type;
  public double minValue;
  public double maxValue;
  public boolean enabled;
  public String descriptorKey;
  public int wired;
  public double lowerLimit;
  public double upperLimit;
  public int sourceIndex;
  public double offset;
  public int errorType;
  public double errorValue;

  public ChannelState(OutputChannel owner, int maxChannels) {
    this.owner = owner;
    this.type = 0;
    this.minValue = 0.0;
    this.maxValue = 1.0;
    this.enabled = false;
    this.lowerLimit = 0.0;
    this.upperLimit = 1.0;
    this.sourceIndex = 0;
    this.offset = 0.0;
    this.errorType = 0;
    this.errorValue = 0.0;
    // The default descriptor is a resource pattern filled with the owner's one-based display
    // number.
    this.descriptorKey = MessageFormatter.format(
        ResourceCache.getString("defaultOutputChannelDescriptor"),
        new Object[] { OutputChannel.getDisplayNumber(owner) });
    this.wired = 0;
  }

  public ChannelState(OutputChannel owner, ChannelState srcOutputChannel) {
    this.owner = owner;
    type = srcOutputChannel.type;
    minValue = srcOutputChannel.getClampedMin();
    maxValue = srcOutputChannel.getClampedMax();
    enabled = srcOutputChannel.enabled;
    lowerLimit = srcOutputChannel.getLowerLimit();
    upperLimit = srcOutputChannel.getUpperLimit();
    descriptorKey = srcOutputChannel.descriptorKey;
    sourceIndex = srcOutputChannel.sourceIndex;
    errorValue = srcOutputChannel.errorValue;
    offset = srcOutputChannel.offset;
    errorType = srcOutputChannel.errorType;
    // Wired is zeroed, so OutputChannel.writeBlock assigns its caller's wired number the next time
    // this state is written.
    wired = 0;
  }

  /**
   * Returns this state, or a default state if this one no longer fits the
   * current configuration.
   */
  public ChannelState refreshFor(int maxChannels) {
    // mapIndex may throw ArrayIndexOutOfBoundsException for a source it cannot map, and that case
    // yields a default state.
    try {
      if (sourceIndex != 0) {
        InstrumentConfig instrumentConfig = (InstrumentConfig)
            OutputChannel.getContext(owner).getDatabase()
                .getCurrentDescriptor();
        sourceIndex = instrumentConfig.mapIndex(sourceIndex);
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      return (new ChannelState(owner, maxChannels));
    }
    if (type >= 4)
      return new ChannelState(owner, maxChannels);
    if (!OutputChannel.isMCommsEnabled()
        && type == 1)
      return new ChannelState(owner, maxChannels);
    // Channels below maxChannels keep their state, and a channel at or beyond it keeps its state
    // only when its type is 0.
    if (OutputChannel.getChannelNumber(owner) < maxChannels)
      return this;
    if (type == 0)
      return this;
    return new ChannelState(owner, maxChannels);
  }

  public double getClampedMin() {
    double d = minValue;
    // When max was set last, a min not below max becomes max minus one; for min 5 and max 3 that
    // gives 2.
    if (owner.upperLimitFixed == false) {
      if (maxValue - minValue <= 0.0)
        d = -1.0 + maxValue;
    }
    // Type 2 clamps to 0 through 19.999, and type 3 clamps to 0 through 9.999.
    if (type == 2) {
      if (d < 0.0)
        d = 0.0;
      else if (d > 19.999)
        d = 19.999;
    } else if (type == 3) {
      if (d < 0.0)
        d = 0.0;
      else if (d > 9.999)
        d = 9.999;
    }
    return d;
  }

  public double getClampedMax() {
    double d = maxValue;
    if (owner.upperLimitFixed == true) {
      // When min was set last, a max not above min becomes min plus one; for min 4 and max 4 that
      // gives 5.
      if (maxValue - minValue <= 0.0)
        d = 1.0 + minValue;
    }
    if (type == 2) {
      if (d < 0.001)
        d = 0.001;
      else if (d > 20.0)
        d = 20.0;
    } else if (type == 3) {
      if (d < 0.001)
        d = 0.001;
      else if (d > 10.0)
        d = 10.0;
    }
    return d;
  }

  public double getLowerLimit() {
    // Both limit getters store the adjusted value back into the field, so reading a limit also
    // changes this state.
    lowerLimit = (LimitedValueField.lowerLimit(owner.lowerLimitFixed,
        lowerLimit, upperLimit, 1, 0));
    return lowerLimit;
  }

  public double getUpperLimit() {
    upperLimit = (LimitedValueField.upperLimit(owner.lowerLimitFixed,
        lowerLimit, upperLimit, 1, 0));
    return upperLimit;
  }
}
