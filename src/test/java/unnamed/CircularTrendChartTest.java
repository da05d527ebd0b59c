package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The circular chart's time rules: the angle of a time on the face and the span of one turn. */
class CircularTrendChartTest {

    @Test
    void windowStartIsAtTwelveOClockAndEachSampleTurnsHalfADegree() {
        // 1.5π is twelve o'clock. One turn is 720 samples, so one sample is 2π/720 = π/360, half a
        // degree. For example, 15,000 - 10,000 = 5,000 ms is one period of 5,000 ms, which adds
        // π/360.
        assertEquals(1.5 * Math.PI, CircularTrendChart.angleFor(10_000L, 10_000L, 5_000), 1e-9);
        assertEquals(1.5 * Math.PI + Math.PI / 360, CircularTrendChart.angleFor(15_000L, 10_000L, 5_000), 1e-9);
        // a part of a sample period does not move the angle
        assertEquals(1.5 * Math.PI, CircularTrendChart.angleFor(14_999L, 10_000L, 5_000), 1e-9);
    }

    @Test
    void anglesWrapAfterOneTurn() {
        // a quarter turn (180 samples) from 12 o'clock reaches 3 o'clock, angle 0
        assertEquals(0.0, CircularTrendChart.angleFor(180 * 5_000L, 0L, 5_000), 1e-9);
    }

    @Test
    void oneTurnOf720SamplesGivesTheSpanInHours() {
        // 720 × 5 s = 3,600 s = 1 h, and 720 × 120 s = 86,400 s = 24 h.
        assertEquals(1, CircularTrendChart.moveCursor(5_000));
        assertEquals(24, CircularTrendChart.moveCursor(120_000));
        assertTrue(CircularTrendChart.isValidSpan(120_000));
    }

    @Test
    void periodsWithoutAListedSpanFallBackToOneHour() {
        // 15 s gives 3 hours, which is not a listed span; 7 s gives no whole number of hours
        assertFalse(CircularTrendChart.isValidSpan(15_000));
        assertEquals(1, CircularTrendChart.moveCursor(15_000));
        assertFalse(CircularTrendChart.isValidSpan(7_000));
        assertEquals(1, CircularTrendChart.moveCursor(7_000));
    }
}
