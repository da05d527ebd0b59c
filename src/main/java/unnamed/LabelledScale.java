/*
 * Fills the scale arrays with tick positions between startPos and endPos: one major tick (type 0)
 * per major division, with an optional formatted label, and minor ticks (type 1) in between when
 * they would be spaced widely enough. The number of entries is capped at 399.
 */
package unnamed;

public final class LabelledScale extends ScaleBase
{

    public LabelledScale(ValueModel model, int start, int end, short majors, short minors, boolean withLabels, int labelWidth,
            int labelDecimals)
    {
        super(model, start, end, majors, minors, withLabels, labelWidth, labelDecimals);
        if(majors > 0)
        {
            boolean withMinorTicks = false;
            int minorIndex = 0;
            int totalDivisions = 0;
            // Example: span 300 with 5 majors and 10 minors gives 50 divisions with spacing 6, so
            // minor ticks are drawn; with span 100 the spacing is 2 and they are not.
            if(minorDivisions > 1)
            {
                totalDivisions = majorDivisions * minorDivisions;
                short spacing = (short)(span / totalDivisions);
                // minor ticks only when they are at least 3 units apart
                if(spacing >= 3 || spacing <= -3)
                    withMinorTicks = true;
            }
            // The count bound keeps writes inside the 400-slot arrays that ScaleBase allocates.
            for(short major = 0; count < 399 && major <= majorDivisions; major++)
            {
                double fraction = (double)major / (double)majorDivisions;
                int pos;
                // The end ticks take the exact endpoints so rounding cannot shift them; interior
                // ticks are rounded to the nearest pixel.
                if(major == 0)
                    pos = startPos;
                else
                if(major == majorDivisions)
                    pos = endPos;
                else
                    pos = startPos + (int)Math.round((double)span * fraction);
                values[count] = (short)pos;
                types[count] = 0;
                if(withLabels)
                {
                    double labelValue;
                    // Labels follow the same rule, with the exact range ends at the first and last
                    // major and linear interpolation between them.
                    if(major == 0)
                        labelValue = rangeStart;
                    else
                    if(major == majorDivisions)
                        labelValue = rangeEnd;
                    else
                        labelValue = rangeStart + (rangeEnd - rangeStart) * fraction;
                    labels[count] = LocaleHandler.formatValue(model.numberFormatType, 0, labelValue, labelWidth, labelDecimals, model.openText, model.closedText);
                }
                count++;
                if(withMinorTicks && major < majorDivisions)
                {
                    for(short minor = 1; count < 399 && minor < minorDivisions; minor++)
                    {
                        // minorIndex counts divisions along the whole scale, and the extra
                        // increment after each interval skips the slot a major tick occupies. With
                        // 5 minors, interval 0 uses 1 to 4, index 5 is skipped, and interval 1
                        // uses 6 to 9.
                        minorIndex++;
                        double minorFraction = (double)minorIndex / (double)totalDivisions;
                        int minorPos = startPos + (int)Math.round((double)span * minorFraction);
                        values[count] = (short)minorPos;
                        types[count] = 1;
                        count++;
                    }

                    minorIndex++;
                }
            }

        }
    }
}
