package unnamed;

/**
 * Receives the current adjustment of an output channel from its OutputAdjust_ block.
 */
public interface OutputAdjustListener {
    void updateAdjustment(OutputAdjustValue.Adjustment adjustment);
}
