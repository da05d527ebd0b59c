/*
 * Builds the tick table for a logarithmic scale: pixel positions in values, kinds in types (0
 * major, 1 minor) and formatted values in labels when labels apply, with count entries used. The
 * constructor first puts a major tick at startPos for rangeStart. It then walks decade by decade
 * from rangeStart toward rangeEnd, in whichever direction the range runs, adding minor ticks at
 * multiples within each decade and majors at decade boundaries. It closes with a major at endPos
 * for rangeEnd. A final pass keeps only the majors when ticks are crowded, and logFraction
 * supplies the 0 to 1 position of a value on the log scale.
 */
package unnamed;

public final class AxisTicks
    extends ScaleBase
{
    public AxisTicks(ValueModel axis, int low, int high, short direction,
              boolean showLabels, int numberFormatType, int maxDigits)
    {
        super(axis, low, high, direction, (short) 1, showLabels,
              numberFormatType, maxDigits);

        // Special case when axis model is null

        if (axis == null) {
            // Without a model the range is fixed at 1 to 10 raised to majorDivisions, e.g. 1 to
            // 1000 when majorDivisions is 3; labels are skipped throughout because every label
            // step also needs axis.
            rangeStart = 1.0;
            rangeEnd = Math.pow(10.0, majorDivisions);
        }

        values[0] = (short)startPos;
        types[0] = 0;
        if (showLabels && axis != null) {
            labels[0] =
                LocaleHandler.formatValue(axis.numberFormatType, 0,
                                          rangeStart, numberFormatType,
                                          maxDigits, axis.openText,
                                          axis.closedText);
        }
        // count is the number of filled entries; each later tick is written at values[count]
        // before count is incremented, and the loops stop below 399.
        count = 1;

        // For logarithmic axis
        int[][] TicksLogmStartTable =
        {
            { 9,1,2,3,4,5,6,7,8,9,10,},
            { 4,1,3,5,7,10 },
        };
        // Selects a row of the multiplier table; in each row entry 0 is the index of the largest
        // multiplier below 10, and the entries from 1 on are the multipliers up to 10, so row 0
        // gives every integer multiple and row 1 only 1, 3, 5, 7 and 10.
        int tblIdx;

        double startVal,endVal;
        short pixelPosition;
        // first stays 0 until a tick inside the range has been placed, so candidates at or beyond
        // rangeStart are skipped until then; lastPosition holds the pixel of the last recorded
        // tick for de-duplication.
        int first = 0;
        short lastPosition = values[0];
        double val1, v0;
        int i;

        // A log scale needs positive ends, so a range touching zero or below gets just the two end
        // majors, e.g. rangeStart 0 and rangeEnd 100 give ticks at startPos and endPos only.
        if(rangeStart<=0.0 || rangeEnd<=0.0)
        {
            values[1] = (short)endPos;
            types[1] = 0;

            if (showLabels && axis != null) {
                labels[1] =
                    LocaleHandler.formatValue(axis.numberFormatType, 0,
                                              rangeEnd, numberFormatType,
                                              maxDigits, axis.openText,
                                              axis.closedText);
            }
            count = 2;
            return;
        }

        tblIdx = 0;

        // Descending range: endVal becomes the smallest power of ten above rangeStart and startVal
        // the decade below it, e.g. rangeStart 500 gives 1000 and 100; each pass handles one
        // decade moving down until endVal is no longer above rangeEnd.
        if(rangeEnd<rangeStart) {
            startVal = 1;
            while( startVal <= rangeStart ) startVal *= 10.0;
            endVal = startVal; startVal/= 10.0;

        v0 = (Math.log(rangeStart)-Math.log(rangeEnd))/Math.log(10.0);
        // Rounds the number of decades spanned, e.g. 1e8 down to 1 gives 8, which is above 6, so
        // with hoverSelect on and showLegend off the sparser row 1 is used.
        i = (int)(v0 + 0.5);

        if( ClientFlags.hoverSelect && !(ClientFlags.showLegend) && (i>6) )
        {
                tblIdx = 1;
        }

            while(count<399 && endVal>rangeEnd )
            {
            // Starts at the largest multiple below the decade top and steps the index down; at
            // index 1 the value equals startVal, which ends the inner loop so the decade base
            // becomes the major tick below.
            i = TicksLogmStartTable[tblIdx][0];
            val1 = startVal * (double)TicksLogmStartTable[tblIdx][i];
                while( count<399 &&
                       val1 > startVal && val1 > rangeEnd)
                {
                    if( first!=0 || val1 < rangeStart )
                    {
                        pixelPosition = (short)(startPos + (int)Math.round(span * logFraction(rangeStart, rangeEnd, val1)));
                        // A minor tick landing on the previous tick's pixel is dropped.
                        if( first!=0 || pixelPosition!=lastPosition ) {
                            first = 1; lastPosition = pixelPosition;
                            values[count] = pixelPosition;
                            types[count] = 1;
                            ++count;
                        }
                    }
                    val1 = startVal * (double)TicksLogmStartTable[tblIdx][--i];
                }

                if( count<399 && val1 > rangeEnd ) {
                    if( first!=0 || val1 < rangeStart ) {
                        first = 1;
                        pixelPosition = (short)(startPos + (int)Math.round(span * logFraction(rangeStart, rangeEnd, val1)));
                        // A major on the same pixel as the previous tick overwrites it instead of
                        // adding a second entry.
                        if( pixelPosition==lastPosition ) --count;
                        lastPosition = pixelPosition;
                        values[count] = pixelPosition;
                        types[count] = 0;
                        if (showLabels && axis != null) {
                            labels[count] =
                                LocaleHandler.formatValue(axis.numberFormatType, 0,
                                                          val1, numberFormatType,
                                                          maxDigits, axis.openText,
                                                          axis.closedText);
                        }
                        ++count;
                    }
                }

                endVal = startVal;
                startVal /= 10.0;
            }
        } else {

        // Ascending range: val1 becomes the largest power of ten not above rangeStart, e.g. 3
        // gives 1 and 10 stays 10, so startVal to endVal is the decade containing rangeStart.
        val1=  1.0;
        while( val1 < rangeStart ) val1 *= 10.0;
        while( val1 > rangeStart ) val1 /= 10.0;

        startVal = val1;
        endVal = val1*10.0;

        v0 = (Math.log(rangeEnd)-Math.log(rangeStart))/Math.log(10.0);
    i = (int)(v0 + 0.5);
    if( ClientFlags.hoverSelect && !(ClientFlags.showLegend) && (i>6) )
    {
            tblIdx = 1;
    }

        while(count<399 && startVal<rangeEnd)
        {
            // Minor ticks start at index 2 because index 1 is the decade base, which the previous
            // major or startPos already covers; the loop walks up until the decade top or
            // rangeEnd.
            i = 2;
            val1 = startVal * (double)TicksLogmStartTable[tblIdx][i];
            while( count<399 &&
                  ( val1 < endVal && val1 < rangeEnd))
            {

                if( first!=0 || val1 > rangeStart )
                {
                    pixelPosition = (short)(startPos + (int)Math.round(span * logFraction(rangeStart, rangeEnd, val1)));
                    // minor ticks here leave lastPosition at the previous major tick
                    if( first!=0 || pixelPosition!=lastPosition ) {
                        first = 1;
                        values[count] = pixelPosition;
                        types[count] = 1;
                        ++count;
                    }
                }
                val1 = startVal * (double)TicksLogmStartTable[tblIdx][++i];
            }

            // After the inner loop val1 is the decade top unless rangeEnd stopped it, in which
            // case no major is added here and the closing endPos tick covers the end.
            if( count<399 && val1 < rangeEnd && (first!=0 || val1 > rangeStart) )
            {
                first = 1;
                pixelPosition = (short)(startPos + (int)Math.round(span * logFraction(rangeStart, rangeEnd, val1)));
                if( pixelPosition==lastPosition ) --count;
                lastPosition = pixelPosition;
                values[count] = pixelPosition;
                types[count] = 0;
                if (showLabels && axis != null) {
                    labels[count] =
                    LocaleHandler.formatValue(axis.numberFormatType, 0, val1,
                    numberFormatType, maxDigits, axis.openText, axis.closedText);
                }
                ++count;
            }

                startVal = endVal;
                endVal *= 10.0;

            }
        }

        // The closing major sits at endPos with the rangeEnd label and replaces the last tick if
        // they share a pixel; as it is type 0, the table always ends with a major.
        pixelPosition = (short)endPos;
        if( pixelPosition==lastPosition ) --count;
        values[count] = pixelPosition;
        types[count] = 0;
        if (showLabels && axis != null) {
            labels[count] =
                LocaleHandler.formatValue(axis.numberFormatType, 0, rangeEnd,
                                          numberFormatType, maxDigits,
                                          axis.openText, axis.closedText);
        }
        ++count;

        lastPosition = (short)startPos;
        first = 0;
        short typeNew;
        // If any two successive ticks after a major tick are within 1 pixel, all minor ticks are
        // dropped. The first position is not copied by this compaction loop.
        for(i = 1; i < count; ++i) {
            typeNew = (short)(types[i] == 1 ? 1 : 0);
            pixelPosition = values[i];
            // A major that follows a major, or that is the first entry after startPos, only
            // becomes the new reference point, so two majors in a row are never tested against
            // each other, while any pair involving a minor is.
            if( first==0 && typeNew==0 ) { first=typeNew; lastPosition=pixelPosition; continue; }
            if( (short)(pixelPosition - lastPosition) < 2 &&
                (short)(pixelPosition - lastPosition) > -2 )
            {
                // Keep only the major ticks
                int j,k;
                // Skipping minors always stops because the last entry is a major; the majors are
                // packed down from index 1 and their labels move with them.
                for(j=1, k=1; k<count; ++k) {
                    while( types[k]!=0 ) ++k;
                    values[j] = values[k];
                    if (showLabels) { labels[j]=labels[k]; if (k!=j) labels[k]=null; }
                    types[j++] = 0;
                }
                count = (short) j;
                break;
            }
            lastPosition = pixelPosition; first = typeNew;
        }
    }

    //Function to calculate log mapping.
    public static final double logFraction(double start, double end,
                                           double currentValue)
    {
        double logRange;
        double logCurrentValuestart;
        double answer;

        // Values beyond both ends clamp to the end they pass: with start 1 and end 100, 1000 gives
        // 1.0 and 0.5 gives 0.0, and with the range reversed the results swap.
        if (currentValue < start && currentValue < end) {
            answer = start < end ? 0.0 : 1.0;
        } else if (currentValue > end && currentValue > start) {
            answer = start < end ? 1.0 : 0.0;
        } else {
            // Any non-positive argument gives 0 divided by 1, that is 0.0.
            if (start <= 0 || end <= 0 || currentValue <= 0) {
                logCurrentValuestart = 0.0;
                logRange = 1.0;
            } else {
                logCurrentValuestart = Math.log(start);
                logCurrentValuestart = Math.log(currentValue) -
                    logCurrentValuestart;
                logRange = Math.log(end) - Math.log(start);
            }

            // Inside the range the result is the share of the log distance, e.g. start 1, end 100
            // and value 10 give ln 10 / ln 100 = 0.5, and the reversed start 100, end 1 with value
            // 10 also give 0.5.
            answer = logCurrentValuestart / logRange;
            if( answer > 1.0 ) answer = 1.0;
            else if( answer < 0.0 ) answer = 0.0;
        }

        return answer;
    }
}
