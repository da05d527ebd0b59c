/*
 * Shared state for a scale: it maps a value range onto a pixel interval and holds the arrays of
 * tick positions, tick types and labels that a subclass fills, with count tracking how many
 * entries are used. The constructor takes its division counts from the model when one is given,
 * and from the arguments otherwise. It allocates 400-entry arrays only when there is at least one
 * major division, and trims the pixel interval by the model's zone percentages.
 */
package unnamed;

public abstract class ScaleBase
{

    public short count;
    public short values[];
    public short types[];
    public String labels[];
    public double rangeStart;
    public double rangeEnd;
    public int span;
    public int startPos;
    public int endPos;
    public short majorDivisions;
    public short minorDivisions;

    public ScaleBase(ValueModel model, int start, int end, short majors, short minors, boolean withLabels, int labelWidth, int labelDecimals)
    {
        count = 0;
        values = null;
        types = null;
        labels = null;
        // A model's effective grid settings override the majors and minors arguments.
        if(model != null)
        {
            majorDivisions = model.lowGridEffective;
            minorDivisions = model.highGridEffective;
        } else
        {
            majorDivisions = majors;
            minorDivisions = minors;
        }
        if(majorDivisions > 0)
        {
            // When there are no major divisions the arrays stay null, and so do the getters'
            // results.
            values = new short[399 + 1];
            types = new short[399 + 1];
            if(withLabels)
                labels = new String[399 + 1];
            // Without a model the ends are used as given and rangeStart and rangeEnd stay 0.
            span = end - start;
            if(model == null)
            {
                startPos = start;
                endPos = end;
            } else
            {
                // model.visible selects the B zone and span settings instead of the default ones.
                if(model.visible)
                {
                    // Example: start 0, end 200, zones 10 to 90 give startPos 20 and endPos 200 -
                    // 20 = 180, and span becomes 160.
                    startPos = start + (int)(((double)span * model.zoneLowB) / 100D);
                    endPos = end - (int)((double)span * (100D - model.zoneHighB) / 100D);
                    rangeStart = model.spanLowB;
                    rangeEnd = model.spanHighB;
                } else
                {
                    startPos = start + (int)(((double)span * model.zoneLow) / 100D);
                    endPos = end - (int)((double)span * (100D - model.zoneHigh) / 100D);
                    rangeStart = model.spanLow;
                    rangeEnd = model.spanHigh;
                }
                span = endPos - startPos;
            }
        }
    }

    public short getCount()
    {
        return count;
    }

    public short[] getValues()
    {
        return values;
    }

    public short[] getTypes()
    {
        return types;
    }

    public String[] getLabels()
    {
        return labels;
    }
}
