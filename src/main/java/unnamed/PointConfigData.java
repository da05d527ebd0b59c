/*
 * A plain mutable record of one point's configuration values, with defaults set in the constructor
 * and clone used to hand snapshots to channels.
 */
package unnamed;

public class PointConfigData implements Cloneable {
    public int type;
    public double spanLow;
    public double spanLowB;
    public double spanHigh;
    public double spanHighB;
    public double zoneLow;
    public double zoneLowB;
    public double zoneHigh;
    public double zoneHighB;
    public String openString;
    public String closedString;
    public int colour;
    public int colourB;
    public String descriptor;
    public String units;
    public int numberFormatType;
    public int requestedFractionalDigits;
    public int scaleType;
    public int scaleDivsMajor;
    public int scaleDivsMinor;
    public int mathFunction;
    public int thermocoupleType;
    public String serialNumber;

    public PointConfigData() {
        this.type = 0;
        this.spanLow = 0.0;
        this.spanLowB = 0.0;
        this.spanHigh = 0.0;
        this.spanHighB = 0.0;
        this.zoneLow = 0.0;
        this.zoneLowB = 0.0;
        this.zoneHigh = 0.0;
        this.zoneHighB = 0.0;
        this.openString = "";
        this.closedString = "";
        this.colour = 0;
        this.colourB = 0;
        this.descriptor = "";
        this.units = "";
        this.numberFormatType = 0;
        this.requestedFractionalDigits = 0;
        // These defaults are neither zero nor empty: scaleType and scaleDivsMinor start at 1, and
        // scaleDivsMajor comes from the look-and-feel setting VTG_v_grid_total, with 5 as the
        // fallback passed to getInt.
        this.scaleType = 1;
        this.scaleDivsMajor = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
        this.scaleDivsMinor = 1;
        this.mathFunction = 0;
        this.thermocoupleType = 0;
        this.serialNumber = "";
        // The string fields end up as new empty String objects rather than shared literals.
        this.openString = new String("");
        this.closedString = new String("");
        this.descriptor = new String("");
        this.units = new String("");
        this.serialNumber = new String("");
    }

    @Override
    public String toString() {
        // Begins with ", " and omits mathFunction, thermocoupleType and serialNumber.
        return new String(", Type=" + this.type + ", SpanLow=" + this.spanLow + ", SpanLowB=" + this.spanLowB
                + ", SpanHigh=" + this.spanHigh + ", SpanHighB=" + this.spanHighB + ", ZoneLow=" + this.zoneLow
                + ", ZoneLowB=" + this.zoneLowB + ", ZoneHigh=" + this.zoneHigh + ", ZoneHighB=" + this.zoneHighB
                + ", OpenString=" + this.openString + ", ClosedString=" + this.closedString + ", Colour="
                + this.colour + ", ColourB=" + this.colourB + ", Descriptor=" + this.descriptor + ", Units="
                + this.units + ", NumberFormatType=" + this.numberFormatType + ", RequestedFractionalDigits="
                + this.requestedFractionalDigits + ", ScaleType=" + this.scaleType + ", ScaleDivsMajor="
                + this.scaleDivsMajor + ", ScaleDivsMinor=" + this.scaleDivsMinor);
    }

    /**
     * Shallow copy via Object.clone; every field is a primitive or an immutable String, so the
     * copy is independent. Because the class implements Cloneable the exception is not expected;
     * if it occurred, null would be returned after logging.
     */
    public Object clone() {
        PointConfigData pointConfigData = null;
        try {
            pointConfigData = (PointConfigData) super.clone();
        } catch (CloneNotSupportedException ex) {
            ErrorLog.logError(ex.getMessage(), ex);
        }
        return pointConfigData;
    }
}
