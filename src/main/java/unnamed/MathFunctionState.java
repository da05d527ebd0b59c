/*
 * Holds the complete settings of one math function owned by a MathController: a type code, item
 * indices and numeric parameters per slot, group thresholds and durations, two temperature tables,
 * two value/rate limit pairs with their bounds, and display fields. The default constructor fills
 * in defaults and draws an id, two slot numbers and localized text from MathController and
 * ResourceCache; the copy constructor clones another state under a new owner. Most methods switch
 * on functionType, so one code decides which slots exist, are masked, are clamped or carry labels.
 * normalize checks the state against the current instrument configuration and may return a fresh
 * default state instead of this one, and validate checks table ordering for type 51.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_TemperaturePressure;

public class MathFunctionState
{
    /**
     * Fixed at construction; its limit objects, feature flags and settings are read by the
     * getters, normalize and setUnits.
     */
    public final MathController owner;
    /**
     * Selects the per-type rules in every switch below; normalize replaces any state with a code
     * of 52 or more, and validate acts only on 51.
     */
    public int functionType;
    public boolean active;
    public int groupIndex;
    /**
     * Ten slots; 0 means unset, any other value is a one-based item index that normalize remaps
     * through the instrument configuration.
     */
    public int[] itemIndices;
    /**
     * Raw values written by setParam; readers should use getParamValue, which clamps or
     * substitutes per type without writing back.
     */
    public double[] parameters;
    public int groupSize;
    /**
     * Five entries each, filled by setUnits for types 45 and 46; the copy constructor copies all
     * five regardless of groupSize.
     */
    public double[] thresholds;
    public int[] durations;
    public String code;
    /**
     * Number of meaningful entries in tableTemps/tableValues (capacity 25); validate checks only
     * this many.
     */
    public int tableCount;
    public double[] tableTemps;
    public double[] tableValues;
    /**
     * Same rule as tableCount, for the second pair of arrays.
     */
    public int secondTableCount;
    public double[] secondTableTemps;
    public double[] secondTableValues;
    public boolean flag;
    /**
     * lowValue/lowRate are recomputed through LimitedValueField by their getters;
     * minBound/maxBound feed getLowerLimit and getMaxLimit, and the "2" bounds feed getUpperLimit
     * and getMinLimit.
     */
    public double lowValue;
    public double lowRate;
    public double minBound;
    public double maxBound;
    public double highValue;
    public double highRate;
    public double minBound2;
    public double maxBound2;
    /**
     * Passed to LimitedValueField; normalize drops 2 or 3 back to 1 when settings value 106 is 0.
     */
    public int stepMode;
    /**
     * Drawn anew by the default constructor but carried over unchanged by the copy constructor.
     */
    public int uniqueId;
    public int precision;
    public int order;
    public int decimals;
    /**
     * Each taken from its own nextSlot call and reduced modulo 57.
     */
    public int slotA;
    public int slotB;
    public String units;
    public String descriptor;
    public String serialNumber;
    public int unitsSet;
    public int flagCount;
    public int rangeMode;
    public int limitMode;
    public boolean locked;
    public int pendingCount;
    public int selection;
    public int sizeExtra;
    /**
     * Zeroed by both constructors, including copies, and only read through getCounter.
     */
    public int counter;

    /**
     * Each call invokes nextUniqueId once and nextSlot twice, which includes every fresh state
     * normalize returns as a fallback.
     */
    public MathFunctionState(final MathController owner) {
        this.owner = owner;
        this.functionType = 0;
        this.active = true;
        this.groupIndex = 0;
        this.itemIndices = new int[10];
        this.parameters = new double[10];
        for (int i = 0; i < 10; ++i) {
            this.itemIndices[i] = 0;
            this.setParam(i, 0.0);
        }
        this.groupSize = 5;
        this.thresholds = new double[5];
        this.durations = new int[5];
        for (int i = 0; i < 5; ++i) {
            this.thresholds[i] = 0.0;
            this.durations[i] = 0;
        }
        this.tableCount = 0;
        this.tableTemps = new double[25];
        this.tableValues = new double[25];
        for (int i = 0; i < 25; ++i) {
            this.tableTemps[i] = 0.0;
            this.tableValues[i] = 0.0;
        }
        this.secondTableCount = 0;
        this.secondTableTemps = new double[25];
        this.secondTableValues = new double[25];
        for (int i = 0; i < 25; ++i) {
            this.secondTableTemps[i] = 0.0;
            this.secondTableValues[i] = 0.0;
        }
        this.flag = false;
        this.lowValue = 0.0;
        this.lowRate = 1.0;
        this.sizeExtra = 1;
        this.stepMode = 1;
        this.uniqueId = MathController.nextUniqueId();
        this.precision = 1;
        this.minBound = 0.0;
        this.maxBound = 100.0;
        this.highValue = 0.0;
        this.highRate = 1.0;
        this.minBound2 = 0.0;
        this.maxBound2 = 100.0;
        this.order = 0;
        this.decimals = 4;
        this.slotA = MathController.nextSlot(owner) % 57;
        this.slotB = MathController.nextSlot(owner) % 57;
        this.units = ResourceCache.getString("defaultMathUnits");
        this.selection = 0;
        // The controller's math number becomes argument 0 of the localized descriptor template.
        final Object[] value = { MathController.getMathNumber(owner) };
        this.descriptor = MessageFormatter.format(ResourceCache.getString("defaultMathDescriptor"), value);
        this.code = "12345678";
        this.serialNumber = "12345678";
        this.unitsSet = 0;
        this.flagCount = 0;
        this.rangeMode = 1;
        this.limitMode = 0;
        this.locked = false;
        this.pendingCount = 0;
        this.counter = 0;
    }

    /**
     * Acts only for type 51: both tables must strictly increase over their first count entries,
     * else the first violation throws with the descriptor and two one-based item labels. Example:
     * tableCount 3, temps {10, 20, 20}: i = 1 fails because 20 >= 20, so the message names item 3,
     * then item 2. A count of 0 or 1 skips the loop.
     */
    public void validate() throws SectionDatabaseException {
        if (this.functionType == 51) {
            for (int i = 0; i < this.tableCount - 1; ++i) {
                if (this.tableTemps[i] >= this.tableTemps[i + 1]) {
                    // Labels are one-based, so the later entry i+1 is reported as item i+2 and
                    // listed before the earlier one.
                    final Object[] value = { new Integer(i + 2) };
                    final String message = MessageFormatter.format(ResourceCache.getString("ENUM_mathThermocoupleInstCalTemperatureItem"), value);
                    final Object[] value2 = { new Integer(i + 1) };
                    final String message2 = MessageFormatter.format(ResourceCache.getString("ENUM_mathThermocoupleInstCalTemperatureItem"), value2);
                    final Object[] value3 = { this.descriptor, message, message2 };
                    throw new SectionDatabaseException(MessageFormatter.format(ResourceCache.getString("ErrorNotIncreasing"), value3));
                }
            }
            for (int i = 0; i < this.secondTableCount - 1; ++i) {
                if (this.secondTableTemps[i] >= this.secondTableTemps[i + 1]) {
                    final Object[] value4 = { new Integer(i + 2) };
                    final String message3 = MessageFormatter.format(ResourceCache.getString("ENUM_mathThermocoupleTCCalTemperatureItem"), value4);
                    final Object[] value5 = { new Integer(i + 1) };
                    final String message4 = MessageFormatter.format(ResourceCache.getString("ENUM_mathThermocoupleTCCalTemperatureItem"), value5);
                    final Object[] value6 = { this.descriptor, message3, message4 };
                    throw new SectionDatabaseException(MessageFormatter.format(ResourceCache.getString("ErrorNotIncreasing"), value6));
                }
            }
        }
    }

    /**
     * Copies every field into freshly allocated arrays, so the two states share no array. Slots
     * are copied through getParam and getParamValue, so masked indices arrive as 0 and parameters
     * arrive already clamped: with type 17 a raw slot 1 of 2.0 becomes 3.0 in the copy. Only
     * getParamSize slots are copied; the rest are zeroed.
     */
    public MathFunctionState(final MathController owner, final MathFunctionState mathFunctionState) {
        this.itemIndices = new int[10];
        this.parameters = new double[10];
        this.owner = owner;
        this.functionType = mathFunctionState.functionType;
        this.active = mathFunctionState.active;
        this.groupIndex = mathFunctionState.groupIndex;
        int i;
        for (i = 0; i < mathFunctionState.getParamSize(); ++i) {
            this.itemIndices[i] = mathFunctionState.getParam(i);
            this.setParam(i, mathFunctionState.getParamValue(i));
        }
        // Continues from the i left by the copy loop, zeroing the slots up to 10 that the source's
        // type does not use.
        while (i < 10) {
            this.itemIndices[i] = 0;
            this.setParam(i, 0.0);
            ++i;
        }
        this.groupSize = mathFunctionState.groupSize;
        this.thresholds = new double[5];
        this.durations = new int[5];
        for (int j = 0; j < 5; ++j) {
            this.thresholds[j] = mathFunctionState.thresholds[j];
            this.durations[j] = mathFunctionState.durations[j];
        }
        this.code = mathFunctionState.code;
        this.tableCount = mathFunctionState.tableCount;
        this.tableTemps = new double[25];
        this.tableValues = new double[25];
        for (int k = 0; k < 25; ++k) {
            this.tableTemps[k] = mathFunctionState.tableTemps[k];
            this.tableValues[k] = mathFunctionState.tableValues[k];
        }
        this.secondTableCount = mathFunctionState.secondTableCount;
        this.secondTableTemps = new double[25];
        this.secondTableValues = new double[25];
        for (int l = 0; l < 25; ++l) {
            this.secondTableTemps[l] = mathFunctionState.secondTableTemps[l];
            this.secondTableValues[l] = mathFunctionState.secondTableValues[l];
        }
        this.flag = mathFunctionState.flag;
        // The source's getters run here, not plain field reads, so the source's limit values are
        // recomputed and stored back into the source first. lowValue is taken before lowRate, so
        // the rate is computed against the already adjusted value.
        this.lowValue = mathFunctionState.getLowValue();
        this.lowRate = mathFunctionState.getLowRate();
        this.minBound = mathFunctionState.minBound;
        this.maxBound = mathFunctionState.maxBound;
        this.highValue = mathFunctionState.getHighValue();
        this.highRate = mathFunctionState.getHighRate();
        this.minBound2 = mathFunctionState.minBound2;
        this.maxBound2 = mathFunctionState.maxBound2;
        this.stepMode = mathFunctionState.stepMode;
        // The copy keeps the source's id, unlike a default state.
        this.uniqueId = mathFunctionState.uniqueId;
        this.precision = mathFunctionState.precision;
        this.order = mathFunctionState.order;
        this.decimals = mathFunctionState.decimals;
        this.slotA = mathFunctionState.slotA;
        this.slotB = mathFunctionState.slotB;
        this.units = mathFunctionState.units;
        this.descriptor = mathFunctionState.descriptor;
        this.serialNumber = mathFunctionState.serialNumber;
        this.unitsSet = mathFunctionState.unitsSet;
        this.flagCount = mathFunctionState.flagCount;
        this.rangeMode = mathFunctionState.rangeMode;
        this.limitMode = mathFunctionState.limitMode;
        this.locked = mathFunctionState.locked;
        this.pendingCount = mathFunctionState.pendingCount;
        this.selection = mathFunctionState.selection;
        this.sizeExtra = mathFunctionState.sizeExtra;
        // The counter is not carried over.
        this.counter = 0;
    }

    // Returns this state, or a fresh default one if it no longer fits the current configuration
    public MathFunctionState normalize() {
        // Every check below reads this configuration; the ones that fail return a new default
        // state, so callers must use the return value.
        final InstrumentConfig instrumentConfig = (InstrumentConfig)MathController.getSettings(this.owner).getDatabase().getCurrentDescriptor();
        // Resets the owner's count once it reaches option 186, a side effect that happens even
        // when a fresh state is returned later.
        if (MathController.getCount(this.owner) >= (int)instrumentConfig.optionsSection.getValue(186)) {
            MathController.setCount(this.owner, 0);
        }
        // Remapping changes this object in place before the rejection checks below, so indices may
        // already be rewritten when a fresh state is returned.
        for (int i = 0; i < this.getParamCount(); ++i) {
            try {
                // Stored indices are one-based, so 1 is taken off before mapIndex and added back
                // after; for example a stored 5 looks up mapIndex(4), and a result of 7 is stored
                // as 8. An index mapIndex cannot handle throws, and the state is replaced.
                if (this.itemIndices[i] != 0) {
                    this.itemIndices[i] = instrumentConfig.mapIndex(this.itemIndices[i] - 1) + 1;
                }
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                return new MathFunctionState(this.owner);
            }
        }
        // Only group types give a nonzero limit; groupIndex 3 gives 4, which is rejected when
        // option183 is 3.
        final int countLimit = this.getCountLimit();
        if (countLimit != 0 && countLimit > instrumentConfig.option183) {
            return new MathFunctionState(this.owner);
        }
        if (this.owner.functionOptions == 0 && this.functionType == 9) {
            return new MathFunctionState(this.owner);
        }
        if (!this.owner.extendedFunctionsEnabled && this.functionType == 50) {
            return new MathFunctionState(this.owner);
        }
        if (this.functionType >= 52) {
            return new MathFunctionState(this.owner);
        }
        // Unlike the other checks, this one fixes the state in place rather than replacing it.
        if ((this.stepMode == 2 || this.stepMode == 3) && (int)MathController.getSettings(this.owner).getValue(106) == 0) {
            this.stepMode = 1;
        }
        if (!MathController.isCustomUnitsAvailable() && this.functionType == 37) {
            return new MathFunctionState(this.owner);
        }
        if (this.functionType == 15 || this.functionType == 16) {
            // Types 15 and 16 read slot 3 raw, and setDefaults puts 1.0 there, so any other value
            // counts as not fitting.
            if (this.getParamValue(3) != 1.0) {
                return new MathFunctionState(this.owner);
            }
        }
        return this;
    }

    /**
     * Not a plain getter: recomputes lowValue with LimitedValueField.lowerLimit against the
     * owner's low limits, stores it and returns it.
     */
    public double getLowValue() {
        this.lowValue = LimitedValueField.lowerLimit(this.owner.lowLimits, this.lowValue, this.lowRate, this.stepMode, this.order);
        return this.lowValue;
    }

    /**
     * Same as getLowValue but against the owner's high limits, still through lowerLimit.
     */
    public double getHighValue() {
        this.highValue = LimitedValueField.lowerLimit(this.owner.highLimits, this.highValue, this.highRate, this.stepMode, this.order);
        return this.highValue;
    }

    /**
     * Recomputes lowRate with upperLimit from the stored lowValue; call getLowValue first if the
     * rate should match the adjusted value.
     */
    public double getLowRate() {
        this.lowRate = LimitedValueField.upperLimit(this.owner.lowLimits, this.lowValue, this.lowRate, this.stepMode, this.order);
        return this.lowRate;
    }

    /**
     * High counterpart of getLowRate, using highValue and the owner's high limits.
     */
    public double getHighRate() {
        this.highRate = LimitedValueField.upperLimit(this.owner.highLimits, this.highValue, this.highRate, this.stepMode, this.order);
        return this.highRate;
    }

    /**
     * Keeps the first range at least 5 wide. If the owner does not keep the minimum, the lower end
     * moves down; otherwise getMaxLimit moves the upper end up. Example: min 10, max 12 gives
     * lower 7 and max 12 without the flag, or lower 10 and max 15 with it.
     */
    public double getLowerLimit() {
        if (!this.owner.lowKeepsMinimum && this.maxBound - this.minBound < 5.0) {
            return this.maxBound - 5.0;
        }
        return this.minBound;
    }

    /**
     * Returns the adjusted lower end of the second range (minBound2/maxBound2), governed by
     * highKeepsMinimum; for example min 10, max 12 without the flag gives 7.
     */
    public double getUpperLimit() {
        if (!this.owner.highKeepsMinimum && this.maxBound2 - this.minBound2 < 5.0) {
            return this.maxBound2 - 5.0;
        }
        return this.minBound2;
    }

    /**
     * Upper end of the first range, pairing with getLowerLimit under the same flag and the same
     * width of 5.
     */
    public double getMaxLimit() {
        if (this.owner.lowKeepsMinimum && this.maxBound - this.minBound < 5.0) {
            return this.minBound + 5.0;
        }
        return this.maxBound;
    }

    /**
     * Returns the adjusted upper end of the second range, pairing with getUpperLimit; min 10, max
     * 12 with the flag gives 15.
     */
    public double getMinLimit() {
        if (this.owner.highKeepsMinimum && this.maxBound2 - this.minBound2 < 5.0) {
            return this.minBound2 + 5.0;
        }
        return this.maxBound2;
    }

    /**
     * Number of item slots the type uses; it bounds the remap loop in normalize and the visibility
     * test in isParamHidden. Unlisted types give 0. It can differ from getParamSize: type 15 gives
     * 3 here but 8 there.
     */
    public int getParamCount() {
        switch (this.functionType) {
            case 26: {
                return 4;
            }
            case 27: {
                return 4;
            }
            case 40: {
                return 3;
            }
            case 16: {
                return 3;
            }
            case 15: {
                return 3;
            }
            case 28: {
                return 5;
            }
            case 13: {
                return 1;
            }
            case 12: {
                return 1;
            }
            case 11: {
                return 1;
            }
            case 17: {
                return 1;
            }
            case 18: {
                return 1;
            }
            case 19: {
                return 1;
            }
            case 24: {
                return 2;
            }
            case 25: {
                return 2;
            }
            case 38: {
                return 1;
            }
            case 23: {
                return 1;
            }
            case 22: {
                return 1;
            }
            case 36: {
                return 1;
            }
            case 39: {
                return 2;
            }
            case 45: {
                return 1;
            }
            case 46: {
                return 1;
            }
            case 30: {
                return 1;
            }
            case 31: {
                return 1;
            }
            case 32: {
                return 1;
            }
            case 33: {
                return 1;
            }
            case 34: {
                return 1;
            }
            case 35: {
                return 1;
            }
            case 41: {
                return 2;
            }
            case 51: {
                return 1;
            }
            case 4: {
                return 2;
            }
            case 3: {
                return 2;
            }
            case 2: {
                return 2;
            }
            case 5: {
                return 2;
            }
            case 14: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Number of slots the copy constructor carries over. Type 12 depends on sizeExtra, so the
     * default of 1 gives 3; unlisted types give 0, so a copy of such a type has every slot zeroed.
     */
    public int getParamSize() {
        switch (this.functionType) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 2;
            }
            case 4: {
                return 2;
            }
            case 5: {
                return 2;
            }
            case 11: {
                return 1;
            }
            case 19: {
                return 1;
            }
            case 29: {
                return 4;
            }
            case 22: {
                return 1;
            }
            case 23: {
                return 1;
            }
            case 24: {
                return 2;
            }
            case 25: {
                return 2;
            }
            case 12: {
                return this.sizeExtra + 2;
            }
            case 36: {
                return 2;
            }
            case 13: {
                return 4;
            }
            case 17: {
                return 3;
            }
            case 38: {
                return 3;
            }
            case 18: {
                return 4;
            }
            case 39: {
                return 3;
            }
            case 45: {
                return 1;
            }
            case 46: {
                return 1;
            }
            case 30: {
                return 1;
            }
            case 31: {
                return 1;
            }
            case 32: {
                return 1;
            }
            case 33: {
                return 1;
            }
            case 34: {
                return 1;
            }
            case 35: {
                return 1;
            }
            case 40: {
                return 4;
            }
            case 41: {
                return 3;
            }
            case 51: {
                return 1;
            }
            case 15: {
                return 8;
            }
            case 16: {
                return 8;
            }
            case 26: {
                return 4;
            }
            case 27: {
                return 4;
            }
            case 28: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * For the group types, gives the one-based group number that normalize checks against
     * option183; 0 means no limit applies.
     */
    public int getCountLimit() {
        switch (this.functionType) {
            case 6:
            case 7:
            case 8:
            case 20:
            case 21:
            case 29: {
                return this.groupIndex + 1;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Returns the stored item index for slot n, or 0 for slots the type does not use: above 2 for
     * 15/16/40, all but slot 0 for 36/38/12/13/17/18, slots 1 and 3 for 26–28, every slot for 1
     * and 29, and above 1 for 39/41. Example: type 26 with n = 1 gives 0 whatever is stored.
     * Unmasked n must be 0–9.
     */
    public int getParam(final int n) {
        switch (this.functionType) {
            case 15:
            case 16:
            case 40: {
                if (n > 2) {
                    return 0;
                }
                break;
            }
            case 36:
            case 38:
            case 12:
            case 13:
            case 17:
            case 18: {
                if (n > 0) {
                    return 0;
                }
                break;
            }
            case 26:
            case 27:
            case 28: {
                if (n == 1 || n == 3) {
                    return 0;
                }
                break;
            }
            case 1:
            case 29: {
                return 0;
            }
            case 39:
            case 41: {
                if (n > 1) {
                    return 0;
                }
                break;
            }
        }
        return this.itemIndices[n];
    }

    // Rounds down to a multiple of 0.125, with 0.125 as the smallest result
    public double roundTo125(final double n) {
        long n2 = (long)(n * 1000.0);
        if (n2 < 125L) {
            n2 = 125L;
        }
        else {
            n2 = n2 * 8L / 1000L * 125L;
        }
        return n2 / 1000.0;
    }

    /**
     * Returns a localized unit label for specific codes n per type, or an empty string for any
     * other code or type.
     */
    public String getParamKey(final int n) {
        String s = "";
        switch (this.functionType) {
            case 39: {
                if (n == 13) {
                    s = ResourceCache.getString("percentKey");
                    break;
                }
                break;
            }
            case 29:
            case 18: {
                if (n == 16) {
                    s = ResourceCache.getString("kJPerMoleKey");
                    break;
                }
                if (n == 13) {
                    s = ResourceCache.getString("secondsKey");
                    break;
                }
                break;
            }
            case 17: {
                if (n == 13) {
                    s = ResourceCache.getString("secondsKey");
                    break;
                }
                break;
            }
            case 36:
            case 38: {
                if (n == 10) {
                    s = ResourceCache.getString("secondsKey");
                    break;
                }
                break;
            }
            case 15:
            case 16: {
                if (n == 25) {
                    s = ResourceCache.getString("gasConstantKey");
                    break;
                }
                if (n == 13) {
                    s = ResourceCache.getString("absPressureKey");
                    break;
                }
                if (n == 10) {
                    s = ResourceCache.getString("ENUM_Kelvin");
                    break;
                }
                break;
            }
            case 40: {
                if (n == 7) {
                    s = ResourceCache.getString("ENUM_DegC");
                    break;
                }
                if (n == 10) {
                    s = ResourceCache.getString("ENUM_DegC");
                    break;
                }
                break;
            }
            case 41: {
                if (n == 7) {
                    s = ResourceCache.getString("ENUM_Kelvin");
                    break;
                }
                if (n == 13) {
                    s = ResourceCache.getString("percentKey");
                    break;
                }
                break;
            }
            case 26:
            case 27:
            case 28: {
                if (n == 19) {
                    s = ResourceCache.getString("ENUM_DegC");
                    break;
                }
                if (n == 16) {
                    s = ResourceCache.getString("percentKey");
                    break;
                }
                if (n == 13) {
                    // Slot 1 chooses the label, the same slot whose integer value chooses the
                    // clamping range of slot 2 in getParamValue.
                    s = (((int)this.getParamValue(1) == 0) ? ResourceCache.getString("ENUM_DegC") : ResourceCache.getString("MPaKey"));
                    break;
                }
                if (n == 7) {
                    s = ResourceCache.getString("mCubedKey");
                    break;
                }
                break;
            }
        }
        return s;
    }

    /**
     * A slot is hidden when it lies beyond getParamCount, for example n = 3 with type 15 (count
     * 3). Types 26–28 also hide slots 1 and 3, the same slots getParam masks.
     */
    public boolean isParamHidden(final int n) {
        if (this.getParamCount() < n + 1) {
            return true;
        }
        switch (this.functionType) {
            case 26:
            case 27:
            case 28: {
                if (n == 1 || n == 3) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * True only when n is 10 and the type is one of the six listed; every other case is false.
     */
    public boolean isTenthParam(final int n) {
        switch (this.functionType) {
            case 29:
            case 17:
            case 18:
            case 26:
            case 27:
            case 28: {
                if (n == 10) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Writes starting values for the listed types and leaves other slots and types untouched. The
     * 1.0 in slot 3 for types 15/16 is the exact value normalize requires, so those types are
     * replaced by normalize unless slot 3 reaches 1.0 some other way.
     */
    public void setDefaults() {
        switch (this.functionType) {
            case 15:
            case 16: {
                this.setParam(3, 1.0);
                break;
            }
            case 17: {
                this.setParam(1, 3.0);
                break;
            }
            case 18:
            case 29: {
                this.setParam(1, 3.0);
                // 83.144 is also what getParamValue returns for slot 3 of these types when the
                // stored value is not positive.
                this.setParam(3, 83.144);
                break;
            }
            case 26:
            case 27:
            case 28: {
                this.setParam(1, 1.0);
                break;
            }
            case 40: {
                this.setParam(3, 6.66E-4);
                break;
            }
        }
    }

    /**
     * Sets the units text for every type. For 45 and 46 it also resets unitsSet and groupSize and
     * rewrites all five thresholds (1260 down to 0) and all five durations.
     */
    public void setUnits() {
        switch (this.functionType) {
            case 45:
            case 46: {
                this.unitsSet = 0;
                this.groupSize = 5;
                this.thresholds[0] = 1260.0;
                this.thresholds[1] = 1205.0;
                this.thresholds[2] = 980.0;
                this.thresholds[3] = 650.0;
                this.thresholds[4] = 0.0;
                if (this.functionType == 45) {
                    this.units = ResourceCache.getString("usesUnits");
                    this.durations[0] = 1;
                    this.durations[1] = 10;
                    this.durations[2] = 90;
                    this.durations[3] = 180;
                    this.durations[4] = 270;
                    break;
                }
                this.units = ResourceCache.getString("daysUnits");
                // For type 46, a positive settings value 223 gives durations 30, 90, 90, 90, 90;
                // otherwise 30, 30, 30, 90, 90.
                if ((int)MathController.getSettings(this.owner).getValue(223) > 0) {
                    this.durations[0] = 30;
                    this.durations[1] = 90;
                    this.durations[2] = 90;
                    this.durations[3] = 90;
                    this.durations[4] = 90;
                    break;
                }
                this.durations[0] = 30;
                this.durations[1] = 30;
                this.durations[2] = 30;
                this.durations[3] = 90;
                this.durations[4] = 90;
                break;
            }
            case 47:
            case 48:
            case 49: {
                this.units = ResourceCache.getString("daysUnits");
                break;
            }
            default: {
                this.units = ResourceCache.getString("defaultMathUnits");
                break;
            }
        }
    }

    /**
     * Stores the value raw, with no clamping; n must be 0–9. Limits are applied on read by
     * getParamValue.
     */
    public void setParam(final int n, final double n2) {
        this.parameters[n] = n2;
    }

    /**
     * Returns the stored value adjusted by the type rules, without writing back. Examples: type 17
     * slot 1 raw 2.0 gives 3.0; slot 2 raw 0.3 gives 0.25 through roundTo125. Types 26–28 reduce
     * slot 1 to 0 or 1 (any positive value gives 1) and clamp slots 2–4.
     */
    public double getParamValue(final int n) {
        switch (this.functionType) {
            case 17: {
                if (n == 2) {
                    return this.roundTo125(this.parameters[n]);
                }
                if (n == 1 && this.parameters[n] < 3.0) {
                    return 3.0;
                }
                break;
            }
            case 36:
            case 38: {
                if (n == 1) {
                    return this.roundTo125(this.parameters[n]);
                }
                break;
            }
            case 18:
            case 29: {
                if (n == 3 && this.parameters[n] <= 0.0) {
                    return 83.144;
                }
                if (n == 2) {
                    return this.roundTo125(this.parameters[n]);
                }
                if (n == 1 && this.parameters[n] < 3.0) {
                    return 3.0;
                }
                break;
            }
            case 26:
            case 27:
            case 28: {
                if (n == 1) {
                    if (this.parameters[n] <= 0.0) {
                        return 0.0;
                    }
                    return 1.0;
                }
                else if (n == 3) {
                    if (this.parameters[n] <= 0.0) {
                        return 0.0;
                    }
                    if (this.parameters[n] >= 100.0) {
                        return 100.0;
                    }
                }
                else if (n == 2) {
                    // The integer part of raw slot 1 picks the slot 2 range: 0 gives 0 to 373.946,
                    // anything else gives 6.11657E-4 to 22.064.
                    if ((int)this.parameters[1] == 0) {
                        if (this.parameters[n] <= 0.0) {
                            return 0.0;
                        }
                        if (this.parameters[n] >= 373.946) {
                            return 373.946;
                        }
                    }
                    else {
                        if (this.parameters[n] <= 6.11657E-4) {
                            return 6.11657E-4;
                        }
                        if (this.parameters[n] >= 22.064) {
                            return 22.064;
                        }
                    }
                }
                else if (n == 4) {
                    if (this.parameters[n] <= 0.0) {
                        return 0.0;
                    }
                    if (this.parameters[n] >= 373.946) {
                        return 373.946;
                    }
                }
                break;
            }
            case 41: {
                // Clamps slot 2 to 0–100 for type 41; other slots pass through unchanged.
                if (n == 2) {
                    if (this.parameters[n] < 0.0) {
                        return 0.0;
                    }
                    if (this.parameters[n] > 100.0) {
                        return 100.0;
                    }
                    break;
                }
                break;
            }
        }
        return this.parameters[n];
    }

    /**
     * For types 26–28 slot 1, returns the temperature/pressure enum list with the current 0/1
     * value selected; in every other case it returns the shared blank list.
     */
    public ItemList getParamOptions(final int n) {
        ItemList list = BlankHelp.INSTANCE;
        switch (this.functionType) {
            case 26:
            case 27:
            case 28: {
                if (n == 1) {
                    list = ENUM_TemperaturePressure.getList();
                    list.selectByValue((int)this.getParamValue(n));
                }
                break;
            }
        }
        return list;
    }

    /**
     * True in exactly the case where getParamOptions returns the enum list.
     */
    public boolean hasParamOptions(final int n) {
        switch (this.functionType) {
            case 26:
            case 27:
            case 28: {
                if (n == 1) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Starts from the order field and replaces it with 0 for the listed slots of each type.
     * Example: order 2 with type 17 gives 0 for slots 1 and 2 and 2 for slot 0.
     */
    public int getParamFlags(final int n) {
        int n2 = this.order;
        switch (this.functionType) {
            case 26:
            case 27:
            case 28: {
                switch (n) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        n2 = 0;
                        break;
                    }
                }
                break;
            }
            case 15:
            case 16: {
                switch (n) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7: {
                        n2 = 0;
                        break;
                    }
                }
                break;
            }
            case 40: {
                switch (n) {
                    case 3: {
                        n2 = 0;
                        break;
                    }
                }
                break;
            }
            case 41:
            case 39: {
                switch (n) {
                    case 2: {
                        n2 = 0;
                        break;
                    }
                }
                break;
            }
            case 17: {
                switch (n) {
                    case 1:
                    case 2: {
                        n2 = 0;
                        break;
                    }
                }
                break;
            }
            case 29:
            case 18: {
                switch (n) {
                    case 1:
                    case 2:
                    case 3: {
                        n2 = 0;
                        break;
                    }
                }
                break;
            }
            case 13: {
                switch (n) {
                    case 1:
                    case 2: {
                        n2 = 0;
                        break;
                    }
                }
                break;
            }
        }
        return n2;
    }

    public int getCounter() {
        return this.counter;
    }

    public String getUnitsText() {
        // Type 37 takes its units from the owner's provider and ignores the units field; normalize
        // discards type 37 when custom units are not available.
        if (this.functionType == 37) {
            return MathController.getUnitsProvider(this.owner).getUnits();
        }
        return this.units;
    }

    /**
     * Reads the limit fields directly, not through the recomputing getters, so the snapshot holds
     * the values as last stored.
     */
    public FunctionSnapshot toSnapshot() {
        return new FunctionSnapshot(this.stepMode, this.uniqueId, this.precision, this.lowValue, this.lowRate, this.minBound, this.maxBound, this.highValue, this.highRate, this.minBound2, this.maxBound2);
    }

    /**
     * The group number is one-based, so groupIndex 0 is formatted as 1; getMaxDescriptor follows
     * the same rule.
     */
    public String getMinDescriptor() {
        final String string = ResourceCache.getString("mathFunctionGroupMinimumDescriptorDefault");
        final Object[] value = { new Integer(this.groupIndex + 1) };
        return MessageFormatter.format(string, value);
    }

    public String getMaxDescriptor() {
        final String string = ResourceCache.getString("mathFunctionGroupMaximumDescriptorDefault");
        final Object[] value = { new Integer(this.groupIndex + 1) };
        return MessageFormatter.format(string, value);
    }
}
