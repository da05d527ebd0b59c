/*
 * Checks the tick values LabelledScale computes and how AxisTicks.logFraction places a value along
 * a logarithmic axis.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Tick positions of the value scales drawn on trends and bars. */
class ScaleTicksTest {

    /**
     * Only the first getCount entries of getValues are ticks, so the array is trimmed to that
     * count.
     */
    private static short[] ticks(ScaleBase scale) {
        return Arrays.copyOf(scale.getValues(), scale.getCount());
    }

    @Test
    void linearScaleHasMajorTicksAtTheEndsAndMinorTicksBetween() {
        LabelledScale scale = new LabelledScale(null, 0, 100, (short) 4, (short) 5, false, 0, 0);
        // From 0 to 100 in steps of 5 there are 21 ticks; types are 0 at indices 0 and 5 and 1
        // between them.
        assertEquals(21, scale.getCount());
        assertArrayEquals(new short[] { 0, 5, 10, 15, 20, 25 }, Arrays.copyOf(ticks(scale), 6));
        assertEquals(0, scale.getTypes()[0]);
        assertEquals(1, scale.getTypes()[1]);
        assertEquals(0, scale.getTypes()[5]);
        assertEquals(100, ticks(scale)[20]);
    }

    @Test
    void minorTicksAreLeftOutWhenCloserThanThreePixels() {
        LabelledScale scale = new LabelledScale(null, 0, 10, (short) 4, (short) 2, false, 0, 0);
        assertArrayEquals(new short[] { 0, 3, 5, 8, 10 }, ticks(scale));
    }

    @Test
    void logarithmicFractionPlacesDecadesEvenlyAndClampsToTheRange() {
        // log10(10)/log10(1000) = 1/3; values above the range clamp to 1 and values below it to 0.
        assertEquals(1.0 / 3.0, AxisTicks.logFraction(1.0, 1000.0, 10.0), 1e-9);
        assertEquals(1.0, AxisTicks.logFraction(1.0, 1000.0, 5000.0), 1e-9);
        assertEquals(0.0, AxisTicks.logFraction(1.0, 1000.0, 0.5), 1e-9);
        // With the range reversed, 10 lands at 1 - 1/3 = 2/3.
        assertEquals(2.0 / 3.0, AxisTicks.logFraction(1000.0, 1.0, 10.0), 1e-9);
    }
}
