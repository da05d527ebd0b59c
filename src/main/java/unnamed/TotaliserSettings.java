/*
 * Value object for one totaliser's settings, tied to the Totaliser that supplies its index,
 * options and edit-direction flags. Totaliser keeps a current and a pending instance, and the copy
 * constructor builds one from the other. The span getters rewrite their stored fields through
 * LimitedValueField, so reading a span can change it.
 */
package unnamed;

public class TotaliserSettings {
    public boolean enabled;
    public int channelIndex;
    public double offset;
    public double minValue;
    public double maxValue;
    public double multiplier;
    public double divisor;
    public boolean resetEnabled;
    public boolean spanEnabled;
    public double spanLowA;
    public double spanHighA;
    public double zoneLowA;
    public double zoneHighA;
    public double spanLowB;
    public double spanHighB;
    public double zoneLowB;
    public double zoneHighB;
    public int scaleType;
    public int divisionsA;
    public int divisionsB;
    public int pvFormat;
    public int decimals;
    public int colourA;
    public int colourB;
    public String units;
    public String description;
    public int blockIndex;
    public int wireBlock;
    /**
     * Read for the index, number text, options, selection and span and zone flags.
     */
    public final Totaliser owner;

    public TotaliserSettings(Totaliser owner) {
        this.owner = owner;
        this.enabled = false;
        this.channelIndex = 0;
        this.offset = 0.0D;
        this.minValue = 0.0D;
        this.maxValue = 999999.0D;
        this.multiplier = 1.0D;
        this.divisor = 1.0D;
        this.resetEnabled = false;
        this.spanEnabled = false;
        this.spanLowA = 0.0D;
        this.spanHighA = 1.0D;
        this.zoneLowA = 0.0D;
        this.zoneHighA = 100.0D;
        this.spanLowB = 0.0D;
        this.spanHighB = 1.0D;
        this.zoneLowB = 0.0D;
        this.zoneHighB = 100.0D;
        this.scaleType = 1;
        this.divisionsA = Totaliser.defaultGridTotal();
        this.divisionsB = 1;
        this.pvFormat = 0;
        this.decimals = 4;
        // Default colours cycle with the index modulo 57, so index 60 gives 3; the description is
        // formatted with the one-based number.
        this.colourA = Totaliser.indexOf(owner) % 57;
        this.colourB = Totaliser.indexOf(owner) % 57;
        this.units = ResourceCache.getString("defaultTotaliserUnits");
        Object[] args = new Object[]{Totaliser.numberTextOf(owner)};
        this.description = MessageFormatter.format(ResourceCache.getString("defaultTotaliserDescriptor"), args);
        this.blockIndex = 0;
        this.wireBlock = 0;
    }

    /**
     * Spans are copied through the compute methods, which also update the source. blockIndex
     * starts at 0, so writeConfig later substitutes the default block.
     */
    public TotaliserSettings(Totaliser owner, TotaliserSettings source) {
        this.owner = owner;
        this.enabled = source.enabled;
        this.channelIndex = source.channelIndex;
        this.offset = source.offset;
        this.minValue = source.minValue;
        this.maxValue = source.maxValue;
        this.multiplier = source.multiplier;
        this.divisor = source.divisor;
        this.spanLowA = source.computeSpanLowA();
        this.spanHighA = source.computeSpanHighA();
        this.zoneLowA = source.zoneLowA;
        this.zoneHighA = source.zoneHighA;
        this.spanLowB = source.computeSpanLowB();
        this.spanHighB = source.computeSpanHighB();
        this.zoneLowB = source.zoneLowB;
        this.zoneHighB = source.zoneHighB;
        this.resetEnabled = source.resetEnabled;
        this.spanEnabled = source.spanEnabled;
        this.scaleType = source.scaleType;
        this.divisionsA = source.divisionsA;
        this.divisionsB = source.divisionsB;
        this.pvFormat = source.pvFormat;
        this.decimals = source.decimals;
        this.colourA = source.colourA;
        this.colourB = source.colourB;
        this.units = source.units;
        this.description = source.description;
        this.blockIndex = 0;
        this.wireBlock = source.wireBlock;
    }

    /**
     * Resets the owner's selection when it is at or beyond the alarm count, and maps the channel
     * index through the descriptor. Scale type 2 turns into 1 when option 106 is 0. Any
     * array-index failure yields fresh defaults instead of this, which parse treats as
     * unrecognised.
     */
    public TotaliserSettings normalise() {
        try {
            InstrumentConfig descriptor = (InstrumentConfig)Totaliser.optionsOf(this.owner).getDatabase().getCurrentDescriptor();
            if(Totaliser.selectedIndexOf(this.owner) >= ((Integer)descriptor.optionsSection.getValue(186)).intValue()) {
                Totaliser.setSelectedIndexOf(this.owner, 0);
            }

            this.channelIndex = descriptor.mapIndex(this.channelIndex);
            if(this.scaleType == 2 && ((Integer)Totaliser.optionsOf(this.owner).getValue(106)).intValue() == 0) {
                this.scaleType = 1;
            }

            return this;
        } catch (ArrayIndexOutOfBoundsException e) {
            return new TotaliserSettings(this.owner);
        }
    }

    public double computeSpanLowA() {
        // The A range uses the owner's lowSpanFlag and the B range its highSpanFlag, together with
        // the scale type and format.
        this.spanLowA = LimitedValueField.lowerLimit(this.owner.lowSpanFlag, this.spanLowA, this.spanHighA, this.scaleType, this.pvFormat);
        return this.spanLowA;
    }

    public double computeSpanLowB() {
        this.spanLowB = LimitedValueField.lowerLimit(this.owner.highSpanFlag, this.spanLowB, this.spanHighB, this.scaleType, this.pvFormat);
        return this.spanLowB;
    }

    public double computeSpanHighA() {
        this.spanHighA = LimitedValueField.upperLimit(this.owner.lowSpanFlag, this.spanLowA, this.spanHighA, this.scaleType, this.pvFormat);
        return this.spanHighA;
    }

    public double computeSpanHighB() {
        this.spanHighB = LimitedValueField.upperLimit(this.owner.highSpanFlag, this.spanLowB, this.spanHighB, this.scaleType, this.pvFormat);
        return this.spanHighB;
    }

    public double effectiveZoneLowA() {
        // Keeps a 5-point gap by moving the bound that was not edited last: low 50 and high 52
        // with lowZoneFlag false give an effective low of 47. With lowZoneFlag true, the same
        // values give an effective high of 55.
        return !this.owner.lowZoneFlag && this.zoneHighA - this.zoneLowA < 5.0D?this.zoneHighA - 5.0D:this.zoneLowA;
    }

    public double effectiveZoneLowB() {
        return !this.owner.highZoneFlag && this.zoneHighB - this.zoneLowB < 5.0D?this.zoneHighB - 5.0D:this.zoneLowB;
    }

    public double effectiveZoneHighA() {
        return this.owner.lowZoneFlag && this.zoneHighA - this.zoneLowA < 5.0D?this.zoneLowA + 5.0D:this.zoneHighA;
    }

    public int getBlockIndex() {
        return this.blockIndex;
    }

    public double effectiveZoneHighB() {
        return this.owner.highZoneFlag && this.zoneHighB - this.zoneLowB < 5.0D?this.zoneLowB + 5.0D:this.zoneHighB;
    }

    public FunctionSnapshot toFunctionSnapshot() {
        // Uses the stored span fields as they stand, without recomputing their limits.
        return new FunctionSnapshot(this.scaleType, this.divisionsA, this.divisionsB, this.spanLowA, this.spanHighA, this.zoneLowA, this.zoneHighA, this.spanLowB, this.spanHighB, this.zoneLowB, this.zoneHighB);
    }
}
