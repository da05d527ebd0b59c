/*
 * Checks where PlotBase.pixelOf puts a sample on a trace and what fraction of a bargraph
 * BarGraphScale.valueFraction gives a value. trace() builds a trace from a scale type (0 for
 * linear, 2 for logarithmic), a span and a zone, with display mode 1 and a fixed plot area. In
 * every trace test, span low lands on the zone's low limit and span high on its high limit. The
 * bargraph tests set a ValueModel's span and compare fractions within 1e-9.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

/** Where a value lands on a trend trace and on a bargraph scale. */
class TrendScaleTest {

    private static PlotBase trace(int scaleType, double low, double high, double zoneLow, double zoneHigh) {
        PlotBase trace = new PlotBase();
        trace.setDisplayOrder(scaleType);
        trace.setSpanLow(low);
        trace.setSpanHigh(high);
        trace.setZoneLow(zoneLow);
        trace.setZoneHigh(zoneHigh);
        trace.setDisplayMode((short) 1);
        trace.setPlotArea(new Rectangle(0, 0, 101, 200), 0);
        return trace;
    }

    @Test
    void linearTracePlacesValuesWithinItsZone() {
        PlotBase trace = trace(0, 0.0, 50.0, 10.0, 90.0);
        assertEquals(10, trace.pixelOf(0.0, (byte) 0, false));
        // 25 is halfway through the span 0..50, so it lands halfway between the zone limits 10 and
        // 90: 10 + 0.5 × 80 = 50.
        assertEquals(50, trace.pixelOf(25.0, (byte) 0, false));
        assertEquals(90, trace.pixelOf(50.0, (byte) 0, false));
    }

    @Test
    void valuesOutsideTheSpanPinToTheZoneEdges() {
        PlotBase trace = trace(0, 0.0, 50.0, 10.0, 90.0);
        // 80 lies above span high and -5 below span low; both are clamped to the nearest zone
        // limit rather than placed off the zone.
        assertEquals(90, trace.pixelOf(80.0, (byte) 0, false));
        assertEquals(10, trace.pixelOf(-5.0, (byte) 0, false));
    }

    @Test
    void logarithmicTracePlacesDecadesEvenly() {
        PlotBase trace = trace(2, 1.0, 100.0, 0.0, 100.0);
        // The span 1..100 covers two decades, and 10 is one decade up, so it lands halfway across
        // the zone 0..100, at 50.
        assertEquals(50, trace.pixelOf(10.0, (byte) 0, false));
        // 0 has no logarithm; the expected result puts it at the low zone limit.
        assertEquals(0, trace.pixelOf(0.0, (byte) 0, false));
    }

    @Test
    void samplesWithoutAValidCodeAreNotPlotted() {
        // The byte argument is the sample's code; with code 9 pixelOf gives -1 instead of a
        // position.
        assertEquals(-1, trace(0, 0.0, 50.0, 0.0, 100.0).pixelOf(25.0, (byte) 9, false));
    }

    @Test
    void bargraphScaleUsesTheActiveSpan() {
        ValueModel model = new ValueModel();
        model.setSpanLow(0.0);
        model.setSpanHigh(200.0);
        model.setHysteresis(100.0);
        model.setDeadband(300.0);
        // With visible false, 50 over the span 0..200 gives 50 / 200 = 0.25.
        assertEquals(0.25, BarGraphScale.valueFraction(50.0, model), 1e-9);
        model.visible = true;
        // The span 0..200 would put 200 at 1.0, so setting visible brings other limits into force.
        // The 100 and 300 set above give (200 − 100) / (300 − 100) = 0.5.
        assertEquals(0.5, BarGraphScale.valueFraction(200.0, model), 1e-9);
    }

    @Test
    void logarithmicBargraphScaleUsesDecades() {
        ValueModel model = new ValueModel();
        model.setDisplayOrder(2);
        model.setSpanLow(1.0);
        model.setSpanHigh(1000.0);
        // The span 1..1000 is three decades and 10 is one decade up, so the fraction is 1/3.
        assertEquals(1.0 / 3.0, BarGraphScale.valueFraction(10.0, model), 1e-9);
    }
}
