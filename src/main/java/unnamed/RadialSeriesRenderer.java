/*
 * Draws time series around a ring: each cached point becomes a segment whose angle follows its
 * time and whose radius follows its value, inside the band between innerRadius and outerRadius.
 * setBounds fixes that geometry, sizes the point buffers and marks the scaling dirty; recalculate,
 * run lazily at the start of each draw method, turns the inherited value ranges and percent bounds
 * into linear coefficients and pixel limits. drawSeries and drawTimedSeries walk the points from a
 * starting slot down toward slot 0, ask isSegmentVisible for each segment's ends, and batch
 * consecutive visible segments into polylines, flushing on gaps and colour changes.
 * isSegmentVisible keeps the last vertex of the main and alternate series in fields, so
 * consecutive calls chain into connected lines.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Enumeration;

public class RadialSeriesRenderer extends PlotBase {
  /**
   * Pixel centre of the ring; every drawn point is this plus a radius times the cos or sin of its
   * angle.
   */
  public int centerX, centerY;
  /**
   * Band bounds in pixels; their difference is the width alpha that recalculate scales values
   * into, and innerLimit and outerLimit copy them.
   */
  public int outerRadius, innerRadius;
  /**
   * Direction of the main series' last vertex, stored by isSegmentVisible alongside prevRadius
   * when calcProps is set.
   */
  public double prevCos, prevSin;
  /**
   * Same for the alternate series drawn for minMax points, paired with lastRadius and
   * lastAfterGap.
   */
  public double lastCos, lastSin;
  /**
   * Unit direction of the start and end of the segment last computed by isSegmentVisible; callers
   * read these with startRadius and endRadius right after each call, before the next call
   * overwrites them.
   */
  public double startCos, startSin;
  public double endCos, endSin;
  
  public RadialSeriesRenderer() {}
  
  /**
   * Changing the geometry invalidates the scaling, so the next draw call runs recalculate before
   * valueScale or the limits are used.
   */
  public void setBounds(int centerX, int centerY, int innerRadius, int outerRadius) {
    this.centerX = centerX;
    this.centerY = centerY;
    this.innerRadius = innerRadius;
    this.outerRadius = outerRadius;
    // 720 steps of PI/360 make one full turn, so the cache is trimmed to one revolution of points.
    int cacheSize = 720;
    
    if (data != null) {
      data.trimTo(cacheSize, this);
    }
    
    // Each visible segment adds two entries, start and end, to a buffer, so a run of 720 segments
    // needs 1440; the arrays only ever grow.
    int pixelBufferSize = cacheSize * 2;
    
    if (pixelBufferSize > pointsX.length) {
      pointsX = new int[pixelBufferSize];
      pointsY = new int[pixelBufferSize];
      altPointsX = new int[pixelBufferSize];
      altPointsY = new int[pixelBufferSize];
    }
    
    dirty = true;
  }
  
  /**
   * Draws points at a fixed stride: the first point's angle comes from its time offset from
   * startTime and each later point adds incAngle. When locked is true and data is already locked,
   * the frame is skipped instead of drawn; otherwise data stays locked only while points are read.
   */
  public void drawSeries(Graphics graphics, long startTime, long endTime, double ringSpacing, boolean locked) {
    int polylinePoints = 0, stripePolylinePoints = 0;
    boolean isStripe = false;
    // With no stored vertex, the first segment of each series starts at its own end point and so
    // has zero length.
    lastRadius = prevRadius = -1;
    
    if (dirty) {
      recalculate();
    }
    
    if (data != null) {
      if (locked) {
        if (data.isLocked()) {
          return;
        }
        
        data.lock();
      }
      
      // Start at the oldest slot, or at the slot for startTime when that index is smaller; a
      // negative indexAt result leaves the oldest slot.
      int slot = data.getSize() - 1;
      int rightSlot = data.indexAt(startTime);
      
      if (rightSlot >= 0 && slot > rightSlot) {
        slot = rightSlot;
      }
      
      int stride = data.getPrimaryPeriod();
      // Slot 0 lines up with endTime and each higher slot is one stride earlier; the long cast
      // keeps slot * stride from overflowing int. Example: endTime 10000, slot 9, stride 100 gives
      // time 9100.
      long time = endTime - ((long) slot * stride);
      
      if (time < startTime) {
        time = startTime;
      }
      
      // Adds PI/360 per whole stride since startTime, with integer division, so 720 strides make
      // one turn; 3*PI/2 puts the first point straight above the centre, and since AWT y grows
      // downward, larger angles run clockwise. Example: an offset of 180 strides adds PI/2,
      // reaching 2*PI, which wraps to 0, right of the centre.
      double angle = 4.71238898038469 + 0.00872664625997164788 * ((time - startTime) / stride); // 3 * PI / 2
      
      if (angle >= 6.28318530717958623) { // 2 * PI
        angle -= 6.28318530717958623;
      }
      
      // One stride as a fraction of ringSpacing, which is one full turn; stride 60 with
      // ringSpacing 43200 gives 2*PI/720, the same PI/360 step as the start angle.
      double incAngle = 6.28318530717958623 * (stride / ringSpacing);
      graphics.setColor(lineColor);
      // slot is counted down per point, so at most slot + 1 points are drawn even if the
      // enumeration holds more.
      Enumeration ringsEnum = data.enumerateFrom((short) 2, slot);
      
      while (ringsEnum.hasMoreElements() && slot >= 0) {
        DataCache.SeriesPoint point = (DataCache.SeriesPoint) ringsEnum.nextElement();
        
        // Flush the pending run before switching colour, so it is drawn in the colour it was
        // collected under.
        if (isStripe != point.flag) {
          if (polylinePoints > 0) {
            if (polylinePoints <= 2) {
              graphics.drawLine(pointsX[0], pointsY[0], pointsX[1], pointsY[1]);
            } else {
              graphics.drawPolyline(pointsX, pointsY, polylinePoints);
            }
            
            polylinePoints = 0;
          }
          
          // The alternate run is flushed here only when this point carries alternate data;
          // otherwise it continues in the new colour.
          if (point.minMax && stripePolylinePoints > 0) {
            graphics.drawPolyline(altPointsX, altPointsY, stripePolylinePoints);
            stripePolylinePoints = 0;
          }
          
          // Assignment, not comparison: records the new flag and picks the colour from it.
          if (isStripe = point.flag) {
            graphics.setColor(highlightColor);
          } else {
            graphics.setColor(lineColor);
          }
        }
        
        // An invisible segment ends the run; what was collected is drawn and the next visible
        // segment starts a new polyline.
        if (!isSegmentVisible(point, false, true, angle)) {
          if (polylinePoints > 0) {
            if (polylinePoints <= 2) {
              graphics.drawLine(pointsX[0], pointsY[0], pointsX[1], pointsY[1]);
            } else {
              graphics.drawPolyline(pointsX, pointsY, polylinePoints);
            }
            
            polylinePoints = 0;
          }
        } else {
          // Both ends are appended, so a shared vertex appears twice in a row and drawPolyline
          // draws zero-length pieces at the joins.
          pointsX[polylinePoints] = centerX + (int) (startRadius * startCos);
          pointsY[polylinePoints++] = centerY + (int) (startRadius * startSin);
          pointsX[polylinePoints] = centerX + (int) (endRadius * endCos);
          pointsY[polylinePoints++] = centerY + (int) (endRadius * endSin);
        }
        
        // Points with minMax also get a segment for their alternate value, collected in the alt
        // buffers in the same colour as the main run.
        if (point.minMax) {
          if (!isSegmentVisible(point, true, true, angle)) {
            if (stripePolylinePoints > 0) {
              graphics.drawPolyline(altPointsX, altPointsY, stripePolylinePoints);
              stripePolylinePoints = 0;
            }
          } else {
            altPointsX[stripePolylinePoints] = centerX + (int) (startRadius * startCos);
            altPointsY[stripePolylinePoints++] = centerY + (int) (startRadius * startSin);
            altPointsX[stripePolylinePoints] = centerX + (int) (endRadius * endCos);
            altPointsY[stripePolylinePoints++] = centerY + (int) (endRadius * endSin);
          }
        }
        
        slot--;
        angle += incAngle;
        
        if (angle >= 6.28318530717958623) { // 2 * PI
          angle -= 6.28318530717958623;
        }
      }
      
      // Unlock before the final flush, which reads only this object's buffers, not data.
      if (locked) {
        data.unlock();
      }
      
      // A run of up to two entries is a single segment, drawn with drawLine.
      if (polylinePoints > 0) {
        if (polylinePoints <= 2) {
          graphics.drawLine(pointsX[0], pointsY[0], pointsX[1], pointsY[1]);
        } else {
          graphics.drawPolyline(pointsX, pointsY, polylinePoints);
        }
      }
      
      if (stripePolylinePoints > 0) {
        if (stripePolylinePoints <= 2) {
          graphics.drawLine(altPointsX[0], altPointsY[0], altPointsX[1], altPointsY[1]);
        } else {
          graphics.drawPolyline(altPointsX, altPointsY, stripePolylinePoints);
        }
      }
    }
  }
  
  /**
   * Like drawSeries, but each point's time is passed through xform and its angle rebuilt from the
   * transformed time, and a timeCache entry of segment kind 2 can cut the line.
   */
  public void drawTimedSeries(Graphics graphics, long startTime, long endTime, LongFunction xform, boolean locked, TimeCache timeCache) {
    int polylinePoints = 0, stripePolylinePoints = 0;
    boolean isStripe = false;
    lastRadius = prevRadius = -1;
    
    if (dirty) {
      recalculate();
    }
    
    if (data != null) {
      if (locked) {
        if (data.isLocked()) {
          return;
        }
        
        data.lock();
      }
      
      // Count slots back from endTime one stride at a time until the transformed time is before
      // startTime or lastSlot steps are taken. Example: stride 100, endTime 1000, identity xform,
      // startTime 750: times 1000, 900 and 800 pass and 700 breaks, leaving slot 3 and time 700.
      int lastSlot = data.getSize() - 1;
      long time = endTime;
      long newTime = xform.transform(time);
      int stride = data.getPrimaryPeriod();
      int slot;
      
      // step back from the end until the transformed time lies before the start
      for (slot = 0; slot < lastSlot; slot++) {
        newTime = xform.transform(time);
        
        if (newTime < startTime) {
          break;
        }
        
        time -= (long) stride;
      }
      
      graphics.setColor(lineColor);
      Enumeration ringsEnum = data.enumerateFrom((short) 2, slot);
      
      while (ringsEnum.hasMoreElements() && slot >= 0) {
        DataCache.SeriesPoint point = (DataCache.SeriesPoint) ringsEnum.nextElement();
        // Advance before transforming, so the first point drawn is one stride after the time that
        // ended the search, 800 in the example above.
        time += (long) stride;
        newTime = xform.transform(time);
        // The angle is recomputed from each transformed time rather than accumulated, so jumps in
        // xform show as jumps around the ring.
        double angle = 4.71238898038469 + 0.00872664625997164788 * ((newTime - startTime) / stride); // 3 * PI / 2
        
        if (angle >= 6.28318530717958623) { // 2 * PI
          angle -= 6.28318530717958623;
        }
        
        if (isStripe != point.flag) {
          if (polylinePoints > 0) {
            if (polylinePoints <= 2) {
              graphics.drawLine(pointsX[0], pointsY[0], pointsX[1], pointsY[1]);
            } else {
              graphics.drawPolyline(pointsX, pointsY, polylinePoints);
            }
            
            polylinePoints = 0;
          }
          
          if (point.minMax && stripePolylinePoints > 0) {
            graphics.drawPolyline(altPointsX, altPointsY, stripePolylinePoints);
            stripePolylinePoints = 0;
          }
          
          if (isStripe = point.flag) {
            graphics.setColor(highlightColor);
          } else {
            graphics.setColor(lineColor);
          }
        }
        
        long cacheTime = newTime;
        TimeCache.Entry cacheEntry = null;
        boolean isActiveStart = false;
        timeCache.setSearchOrder((short) 1);
        
        // a kind 2 entry starting inside this slot breaks the line
        while ((cacheEntry = timeCache.findEntryByTime(cacheTime)) != null) {
          // Other kinds are stepped over by searching again just past their time.
          if (cacheEntry.segment != 2) {
            cacheTime = cacheEntry.time + 1;
            continue;
          }
          
          // A value before newTime + stride falls inside this slot's span and marks the break for
          // it.
          if (cacheEntry.value < newTime + stride) {
            isActiveStart = true;
          }
          
          break;
        }
        
        // isActiveStart makes the segment invisible, which flushes the run just as a gap would.
        if (!isSegmentVisible(point, false, true, angle, isActiveStart)) {
          if (polylinePoints > 0) {
            if (polylinePoints <= 2) {
              graphics.drawLine(pointsX[0], pointsY[0], pointsX[1], pointsY[1]);
            } else {
              graphics.drawPolyline(pointsX, pointsY, polylinePoints);
            }
            
            polylinePoints = 0;
          }
        } else {
          pointsX[polylinePoints] = centerX + (int) (startRadius * startCos);
          pointsY[polylinePoints++] = centerY + (int) (startRadius * startSin);
          pointsX[polylinePoints] = centerX + (int) (endRadius * endCos);
          pointsY[polylinePoints++] = centerY + (int) (endRadius * endSin);
        }
        
        if (point.minMax) {
          if (!isSegmentVisible(point, true, true, angle)) {
            if (stripePolylinePoints > 0) {
              graphics.drawPolyline(altPointsX, altPointsY, stripePolylinePoints);
              stripePolylinePoints = 0;
            }
          } else {
            altPointsX[stripePolylinePoints] = centerX + (int) (startRadius * startCos);
            altPointsY[stripePolylinePoints++] = centerY + (int) (startRadius * startSin);
            altPointsX[stripePolylinePoints] = centerX + (int) (endRadius * endCos);
            altPointsY[stripePolylinePoints++] = centerY + (int) (endRadius * endSin);
          }
        }
        
        slot--;
      }
      
      if (locked) {
        data.unlock();
      }
      
      if (polylinePoints > 0) {
        if (polylinePoints <= 2) {
          graphics.drawLine(pointsX[0], pointsY[0], pointsX[1], pointsY[1]);
        } else {
          graphics.drawPolyline(pointsX, pointsY, polylinePoints);
        }
      }
      
      if (stripePolylinePoints > 0) {
        if (stripePolylinePoints <= 2) {
          graphics.drawLine(altPointsX[0], altPointsY[0], altPointsX[1], altPointsY[1]);
        } else {
          graphics.drawPolyline(altPointsX, altPointsY, stripePolylinePoints);
        }
      }
    }
  }
  
  /**
   * Overload that never forces a break.
   */
  private final boolean isSegmentVisible(DataCache.SeriesPoint point, boolean isStripe, boolean calcProps, double angle) {
    return isSegmentVisible(point, isStripe, calcProps, angle, false);
  }
  
  /**
   * Builds the segment from the stored previous vertex of the chosen series to this point's vertex
   * at angle, writing startRadius, endRadius and the start and end directions, and returns whether
   * it should be drawn. With calcProps the previous vertex is read from, and the new one saved to,
   * the prev or last fields; without it the segment starts at its own end.
   */
  private final boolean isSegmentVisible(DataCache.SeriesPoint point, boolean isStripe, boolean calcProps, double angle, boolean isActiveStart) {
    int lastVertex = -1;
    double lastVertexCos = 0.0;
    double lastVertexSin = 0.0;
    double cosAngle = Math.cos(angle);
    double sinAngle = Math.sin(angle);
    boolean isVisible = true;
    // true when the previous vertex was a gap, so the start radius is left unclamped
    boolean afterGap = true;
    double value = 0.0;
    byte type = 0;
    
    if (isStripe) {
      value = point.altValue;
      type = point.altCode;
      
      if (calcProps) {
        lastVertex = lastRadius;
        lastVertexCos = lastCos;
        lastVertexSin = lastSin;
        afterGap = lastAfterGap;
      }
    } else {
      value = point.value;
      type = point.code;
      
      if (calcProps) {
        lastVertex = prevRadius;
        lastVertexCos = prevCos;
        lastVertexSin = prevSin;
        afterGap = prevAfterGap;
      }
    }
    
    double subValueFactor = 0.0;
    double subValueOffset = 0.0;
    double minValue = 0.0;
    double maxValue = 0.0;
    double minLogValue = 0.0;
    double maxLogValue = 0.0;
    
    // altFlag picks the scaling set independently of isStripe, so either value can use either
    // scale.
    if (point.altFlag) {
      subValueFactor = altValueScale;
      subValueOffset = altValueOffset;
      minValue = altMinPixel;
      maxValue = altMaxPixel;
      minLogValue = altLogMin;
      maxLogValue = altLogSpan;
    } else {
      subValueFactor = valueScale;
      subValueOffset = valueOffset;
      minValue = minPixel;
      maxValue = maxPixel;
      minLogValue = logMin;
      maxLogValue = logSpan;
    }
    
    // a forced break is treated like a value of unknown type
    if (isActiveStart) {
      type = 9;
    }
    
    int vertex = -1;
    
    // Type 0 is a plotted value; 2 and 3 pin to the outer or inner limit, and every other type is
    // a gap.
    if (type == 0) {
      double radius;
      
      // On a log scale the value's position between logMin and logMin + logSpan is scaled; a
      // non-positive value or zero span falls back to the minimum radius.
      if (super.scaleType == 2) {
        if (value <= 0.0 || maxLogValue == 0.0) {
          radius = minValue;
        } else {
          radius = subValueFactor * ((Math.log(value) - minLogValue) / maxLogValue) + subValueOffset;
        }
      } else {
        radius = subValueFactor * value + subValueOffset;
      }
      
      // Keep the radius inside the percent band set by recalculate.
      if (radius < minValue) {
        radius = minValue;
      } else if (maxValue < radius) {
        radius = maxValue;
      }
      
      vertex = (int) radius;
      
      if (lastVertex == -1) {
        lastVertex = vertex;
        lastVertexCos = cosAngle;
        lastVertexSin = sinAngle;
      }
      
      startRadius = (double) lastVertex;
      startCos = lastVertexCos;
      startSin = lastVertexSin;
      endRadius = (double) vertex;
      endCos = cosAngle;
      endSin = sinAngle;
      
      // Only a start radius that follows a plotted vertex is clamped; after a gap the stored
      // vertex is used as it is.
      if (afterGap) {
        afterGap = false;
      } else {
        // keep the start radius within the ring bounds
        if (startRadius > outerLimit) {
          startRadius = (int) outerLimit;
        } else if (startRadius < innerLimit) {
          startRadius = (int) innerLimit;
        }
      }
      
      // The end radius is always held within the full ring.
      if (endRadius > outerLimit) {
        endRadius = (int) outerLimit;
      } else if (endRadius < innerLimit) {
        endRadius = (int) innerLimit;
      }
    } else {
      // The next plotted vertex follows a break, so its start radius will not be clamped.
      afterGap = true;
      
      if (type == 2) {
        vertex = (int) outerLimit;
      } else if (type == 3) {
        vertex = (int) innerLimit;
      } else {
        // vertex -1 clears the stored vertex, so the next segment begins at its own point instead
        // of joining across the gap.
        isVisible = false;
        vertex = -1;
      }
      
      if (lastVertex == -1) {
        lastVertex = vertex;
        lastVertexCos = cosAngle;
        lastVertexSin = sinAngle;
      }
      
      startRadius = (double) lastVertex;
      startCos = lastVertexCos;
      startSin = lastVertexSin;
      endRadius = (double) vertex;
      endCos = cosAngle;
      endSin = sinAngle;
    }
    
    // Without calcProps the stored vertex is left unchanged, so such a call does not move the
    // chain.
    if (calcProps) {
      if (isStripe) {
        lastRadius = vertex;
        lastCos = cosAngle;
        lastSin = sinAngle;
        lastAfterGap = afterGap;
      } else {
        prevRadius = vertex;
        prevCos = cosAngle;
        prevSin = sinAngle;
        prevAfterGap = afterGap;
      }
    }
    
    return isVisible;
  }
  
  /**
   * Draws each point as its own line from index startIndex - 1 down to 0, without batching or
   * locking. The stored vertices are not reset, so the first segment joins to whatever vertex an
   * earlier draw left.
   */
  public void drawRings(Graphics graphics, short startIndex, double startAngle, double ringSpacing) {
    if (dirty) {
      recalculate();
    }
    
    double incAngle = 6.28318530717958623 * (data.getPrimaryPeriod() / ringSpacing); // 2 * PI
    double angle = startAngle;
    DataCache.SeriesPoint point = null;
    
    for (int index = startIndex - 1; index >= 0;) {
      point = data.readItem(index, pointBuffer);
      
      if (point.flag) {
        graphics.setColor(highlightColor);
      } else {
        graphics.setColor(lineColor);
      }
      
      if (isSegmentVisible(point, false, true, angle)) {
        graphics.drawLine(centerX + (int) (startRadius * startCos),
            centerY + (int) (startRadius * startSin),
            centerX + (int) (endRadius * endCos),
            centerY + (int) (endRadius * endSin));
      }
      
      if (point.minMax) {
        if (isSegmentVisible(point, true, true, angle)) {
          graphics.drawLine(centerX + (int) (startRadius * startCos),
              centerY + (int) (startRadius * startSin),
              centerX + (int) (endRadius * endCos),
              centerY + (int) (endRadius * endSin));
        }
      }
      
      index--;
      angle += incAngle;
      
      if (angle >= 6.28318530717958623) {
        angle -= 6.28318530717958623;
      }
    }
  }
  
  /**
   * A linear scale maps valueMin to minPixel and valueMax to maxPixel. Example: innerRadius 20,
   * outerRadius 120, percents 10 and 90, range 0..50: valueScale 1.6 and valueOffset 30, so value
   * 25 lands at radius 70, between minPixel 30 and maxPixel 110.
   */
  public void recalculate() {
    double unregisteredVar = 100.0 * (super.valueMax - super.valueMin);
    int alpha = outerRadius - innerRadius;
    double divisor;
    double rangeLow;
    double rangeHigh;
    
    // on a log scale the logarithm is mapped onto 0..1
    if (super.scaleType == 2) {
      // Non-positive bounds leave logSpan 0, which puts every value at the minimum radius; logMin
      // keeps its earlier value.
      if (super.valueMin <= 0.0 || super.valueMax <= 0.0) {
        logSpan = 0.0;
      } else {
        logMin = Math.log(super.valueMin);
        logSpan = Math.log(super.valueMax) - logMin;
      }
      // With the value already normalised, the shared formulas reduce to scale alpha * (max% -
      // min%) / 100 and offset alpha * min% / 100 + innerRadius.
      divisor = 100.0;
      rangeLow = 0.0;
      rangeHigh = 1.0;
    } else {
      divisor = 100.0 * (super.valueMax - super.valueMin);
      rangeLow = super.valueMin;
      rangeHigh = super.valueMax;
    }
    valueScale = (double) alpha * (super.radiusMaxPercent - super.radiusMinPercent) / divisor;
    valueOffset = (double) alpha * (super.radiusMinPercent * rangeHigh - super.radiusMaxPercent * rangeLow) / divisor + (double) innerRadius;
    minPixel = (double) alpha * (super.radiusMinPercent / 100.0) + (double) innerRadius;
    maxPixel = (double) alpha * (super.radiusMaxPercent / 100.0) + (double) innerRadius;
    // The limits span the full band, whatever the percent settings.
    innerLimit = innerRadius;
    outerLimit = alpha + innerRadius;
    
    double altDivisor;
    double altRangeLow;
    double altRangeHigh;
    
    // The alternate range follows the same scaleType as the main one.
    if (super.scaleType == 2) {
      if (super.altValueMin <= 0.0 || super.altValueMax <= 0.0) {
        altLogSpan = 0.0;
      } else {
        altLogMin = Math.log(super.altValueMin);
        altLogSpan = Math.log(super.altValueMax) - altLogMin;
      }
      altDivisor = 100.0;
      altRangeLow = 0.0;
      altRangeHigh = 1.0;
    } else {
      altDivisor = 100.0 * (super.altValueMax - super.altValueMin);
      altRangeLow = super.altValueMin;
      altRangeHigh = super.altValueMax;
    }
    
    altValueScale = (double) alpha * (super.altRadiusMaxPercent - super.altRadiusMinPercent) / altDivisor;
    altValueOffset = (double) alpha * (super.altRadiusMinPercent * altRangeHigh - super.altRadiusMaxPercent * altRangeLow) / altDivisor + (double) innerRadius;
    altMinPixel = (double) alpha * (super.altRadiusMinPercent / 100.0) + (double) innerRadius;
    altMaxPixel = (double) alpha * (super.altRadiusMaxPercent / 100.0) + (double) innerRadius;
    
    // Cleared only once both coefficient sets are computed.
    dirty = false;
  }
}
