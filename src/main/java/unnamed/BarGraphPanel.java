/*
 * Shows one value as a horizontal bar with a scale, plus an optional row of descriptor, value,
 * units and alarm cells. The anonymous ValueModel subclass routes value and limit changes to the
 * update coordinator, and routes text and colour changes to an immediate repaint while the panel
 * is showing. The coordinator then calls update(), which redraws only what changed. paint() relies
 * on LayoutPanel.paint running layout() first when a relayout is pending, so cell bounds exist
 * before any text is drawn.
 */
package unnamed;

import mivirio.recorder.custom.CScolourstyle;
import mivirio.recorder.custom.CShorizontalbargraphstyle;
import mivirio.recorder.custom.CSscalestyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

// this panel displays a value as a horizontal bargraph and optionally a tick mark scale, numeric value,
// engineering units, alarm indicator fields along with a textual descriptor.

public final class BarGraphPanel extends LayoutPanel {

	@Override
	public void layout (Dimension newSize) {

		// The inset width serves as padding on every edge.
		int descentPadding = getInsetWidth();
		int lineHeight = descriptorCell.getLineHeight ();
		int alarmHeight = lineHeight;

		// Alarm cells use the line height as their width. With more than two alarms each cell is
		// half as wide, so a 14-pixel line gives 7-pixel cells.
		if (model.alarms.length > 2) {
			alarmHeight /= 2;
		}

		// The text cells are placed from right to left, and rightPointer moves left past each one.
		// Whatever is left of it goes to the bar.
		int rightPointer = newSize.width - descentPadding;
		int barWidth; int topPointer; int bottomPointer;

		// Layout mode 1 puts the text cells on the same row as the bar rather than in a separate
		// row.
		if (barStyle.layout_mode == 1) {

			// horizontal layout (alternative)

			topPointer = descentPadding;
			// bottomPointer is passed to the scale as a height, not as a y coordinate.
			bottomPointer = newSize.height - topPointer - descentPadding;

			if (barStyle.with_alarms) {
				// The alarms are walked from last to first so that the last alarm lands rightmost.
				// Each one takes its width plus a 1-pixel gap.
				for (int alarmCount = model.alarms.length - 1; alarmCount >= 0; alarmCount -= 1) {
					rightPointer -= alarmHeight + 1;
					model.alarms[alarmCount].setCentered(false);
					model.alarms[alarmCount].setBounds (rightPointer, topPointer, alarmHeight, lineHeight);
				}
			}
			if (barStyle.with_units) {
				barWidth = unitsCell.getDigitWidth () * ValueModel.unitWidth;
				rightPointer -= barWidth;
				// Adding 1 lets the units cell cover the gap pixel left by the alarms. For
				// example, with rightPointer 100 and width 30, the cell spans x 71 to 101.
				rightPointer += 1;
				unitsCell.setBounds (rightPointer, topPointer, barWidth, lineHeight);
			}
			if (barStyle.with_value) {
				barWidth = valueCell.getDigitWidth () * ValueModel.width;
				rightPointer -= barWidth;
				valueCell.setBounds (rightPointer, topPointer, barWidth, lineHeight);
				// The units cell copies the value cell's text baseline (alignment 12). It has to
				// be realigned after the value cell gets its bounds, or it keeps a stale baseline.
				unitsCell.alignVertically ();
			}

			// The bar width runs from the left padding up to the leftmost text cell.
			barWidth = rightPointer - descentPadding;
			if (barStyle.with_descriptor) {
				int descriptorWidth = valueCell.getDigitWidth () * this.barStyle.descriptor_length;
				descriptorCell.setBounds (descentPadding, descentPadding, descriptorWidth, lineHeight);
				// With a descriptor, the bar starts where the descriptor's descriptor_length digit
				// widths end.
				rightPointer = descriptorWidth;
				barWidth -= rightPointer;
			} else {
				rightPointer = descentPadding;
			}

		} else {

			if (this.showsText) {

				// vertical layout

				int faceplateTop;  // top of the row holding descriptor, value, units and alarms
				// With faceplate_above, the text row sits above the bar; otherwise it sits below.
				// For example, with height 60, padding 2 and a 14-pixel line, the bar is 44 high
				// and the row starts at y 46.
				if (barStyle.faceplate_above) {
					faceplateTop = descentPadding;
					topPointer = faceplateTop + lineHeight;
					bottomPointer = newSize.height - topPointer - descentPadding;
				} else {
					topPointer = descentPadding;
					bottomPointer = newSize.height - lineHeight - descentPadding;
					faceplateTop = topPointer + bottomPointer;
				}

				if (barStyle.with_alarms) {
					for (int alarmCount = model.alarms.length - 1; alarmCount >= 0; alarmCount -= 1) {
						rightPointer -= alarmHeight + 1;
						model.alarms[alarmCount].setCentered(false);
						model.alarms[alarmCount].setBounds (rightPointer, faceplateTop, alarmHeight, lineHeight);
					}
				}
				if (this.barStyle.with_units) {
					barWidth = unitsCell.getDigitWidth () * ValueModel.unitWidth;
					rightPointer -= barWidth;
					rightPointer += 1;
					unitsCell.setBounds (rightPointer, faceplateTop, barWidth, lineHeight);
				}
				if (this.barStyle.with_value) {
					barWidth = this.valueCell.getDigitWidth () * ValueModel.width;
					// Placed against the leftmost cell placed so far, the units cell when it is
					// shown.
					rightPointer -= barWidth;
					valueCell.setBounds (rightPointer, faceplateTop, barWidth, lineHeight);
					unitsCell.alignVertically ();
				}
				if (barStyle.with_descriptor) {
					// The descriptor fills the row from the left padding to one pixel short of the
					// value, units or alarm cells.
					descriptorCell.setBounds (descentPadding, faceplateTop, rightPointer - descentPadding - 1, lineHeight);
				}

			} else {

				// With no text row, the bar takes the whole inner height.
				topPointer = descentPadding;
				bottomPointer = newSize.height - topPointer - descentPadding;

			}

			// In this layout the bar always spans the full inner width.
			barWidth = newSize.width - descentPadding * 2;
			rightPointer = descentPadding;
		}

		// The scale gets its bounds first, then computes its internal layout from them.
		scale.setBounds (rightPointer, topPointer, barWidth, bottomPointer);
		scale.computeLayout ();
	}

	/**
	 * The self field and the static accessors below give the anonymous model its route back to
	 * this panel.
	 */
	public BarGraphPanel self = this;
	public ValueModel model;
	public BarGraphScale scale;
	public UpdateListener2 updater;

	public CShorizontalbargraphstyle barStyle;
	public CSscalestyle scaleStyle;
	public boolean showsText;
	public boolean mirrored;
	public Color barColour;
	public boolean dirty;

	public BarGraphPanel (Font fontStyle, UpdateListener2 updateCoordinator, int minHeight, CShorizontalbargraphstyle fieldStyle, CSscalestyle axisStyle, boolean leftToRight, Color barForeground, boolean showWhenCreated) {
		super (showWhenCreated);
		barStyle = fieldStyle;
		scaleStyle = axisStyle;
		mirrored = leftToRight;
		barColour = barForeground;
		dirty = false;
		model = new ValueModel () {

			public void setCurrentValue (double newValue) {
				super.setCurrentValue (newValue);
				// A value change only requests an update, so the coordinator later redraws the
				// value and bar through update() instead of repainting everything.
				BarGraphPanel.getUpdater (BarGraphPanel.this).requestUpdate (BarGraphPanel.getSelf (BarGraphPanel.this));
			}

			public void setTotalAlarms (int alarmCount) {
				super.createAlarms (alarmCount, BarGraphPanel.getSelf (BarGraphPanel.this));
				if (BarGraphPanel.getSelf (BarGraphPanel.this).isShowing ()) {
					BarGraphPanel.getSelf (BarGraphPanel.this).repaint ();
				}
			}

			public void setDescriptor (String scadaDescription) {
				super.setDescriptor (scadaDescription);
				if (BarGraphPanel.getSelf (BarGraphPanel.this).isShowing ()) {
					BarGraphPanel.getSelf (BarGraphPanel.this).repaint ();
				}
			}

			public void setUnits (String scadaUnitsText) {
				super.setUnits (scadaUnitsText);
				if (BarGraphPanel.getSelf (BarGraphPanel.this).isShowing ()) {
					BarGraphPanel.getSelf (BarGraphPanel.this).repaint ();
				}
			}

			public void setColour (Color scadaDisplayColour) {
				super.setColour (scadaDisplayColour);
				if (BarGraphPanel.getSelf (BarGraphPanel.this).isShowing ()) {
					BarGraphPanel.getSelf (BarGraphPanel.this).repaint ();
				}
			}

			public void setZoneLow (double newLowerZone) {
				super.setZoneLow (0.0);
			}

			public void setZoneHigh (double newUpperZone) {
				super.setZoneHigh (100.0);
			}

			public void setZoneLowB (double newLowerZoneB) {
				super.setZoneLowB (0.0);
			}

			public void setZoneHighB (double newUpperZoneB) {
				super.setZoneHighB (100.0);
			}

			public void setColourB (Color newColourB) {
				super.setColourB (newColourB);
				if (BarGraphPanel.getSelf (BarGraphPanel.this).isShowing ()) {
					BarGraphPanel.getSelf (BarGraphPanel.this).repaint ();
				}
			}

			public void setColourBActive (boolean newColourBActive) {
				super.setColourBActive (newColourBActive);
				if (BarGraphPanel.getSelf (BarGraphPanel.this).isShowing ()) {
					BarGraphPanel.getSelf (BarGraphPanel.this).repaint ();
				}
			}

			public void setLimit (int limitIndex, double newValue) {
				super.setLimit (limitIndex, newValue);
				// A limit change marks the panel dirty, so the next update() redraws the scale
				// background.
				BarGraphPanel.setDirty (BarGraphPanel.this, true);
				BarGraphPanel.getUpdater (BarGraphPanel.this).requestUpdate (BarGraphPanel.getSelf (BarGraphPanel.this));
			}

		};

		// The grid markings are only set when an axis style is supplied.
		if (axisStyle != null) {
			this.model.setGridEffective (axisStyle.amount_scale_marking, axisStyle.amount_minor_marking);
		}

		updater = updateCoordinator;
		model.autoScale = barStyle.with_scale;
		model.lowDigits = barStyle.origin;
		model.layoutIndex = barStyle.centre_offset;
		model.setMaxDigits (axisStyle.amount_axis_text);
		setShowFrame (barStyle.with_3dlook);

		// The cells must exist before registering with the updater, because update() paints them.
		initCells (fontStyle, minHeight);
		updater.registerUpdatable (this, false);

	}

	/**
	 * Creates the descriptor, value and units cells and the scale, then derives the minimum height
	 * from the line heights.
	 */
	private void initCells (Font fontStyle, int minHeight) {

		this.descriptorCell = new TextCell ();
		this.descriptorCell.setFont (fontStyle);
		this.descriptorCell.setAlignment (0);

		this.valueCell = new TextCell ();
		this.valueCell.setFont (fontStyle);
		this.valueCell.setTopLeftColors (ThemeColour.controlText, ThemeColour.control);
		this.valueCell.setAlignment (2);  // right aligned

		this.unitsCell = new TextCell ();
		this.unitsCell.setWideDigits (true);
		this.unitsCell.setFont (LookAndFeelConfig.extraSmallFont);
		this.unitsCell.setTopLeftColors (ThemeColour.controlText, ThemeColour.control);
		this.unitsCell.setAlignment (12);  // baseline taken from the anchor cell
		this.unitsCell.setAnchorCell (valueCell);

		this.scale = new BarGraphScale (model, barStyle, scaleStyle, mirrored, barColour);
		this.scale.setPadding (0, 0, 0, 0);
		if (barStyle.layout_mode == 1) {
			// Layout mode 1 needs one text line plus the top and bottom insets.
			minimumSize.height = valueCell.getLineHeight () + getInsetWidth() * 2;
		} else {
			if (ClientFlags.demoMode) {
				minimumSize.height = valueCell.getLineHeight () * 3 / 4 + scale.getFontHeight ();
			} else {
				minimumSize.height = valueCell.getLineHeight () + scale.getFontHeight ();
			}
			// showsText is only set here, so it stays false in layout mode 1. Any shown text field
			// adds one more line of height.
			this.showsText = barStyle.with_descriptor || barStyle.with_value || barStyle.with_units || barStyle.with_alarms;
			if (showsText) {
				minimumSize.height += valueCell.getLineHeight ();
			}
		}

		// A positive minHeight can only raise the computed minimum height, never lower it.
		if ((minHeight > 0) && (minimumSize.height < minHeight)) {
			minimumSize.height = minHeight;
		}

	}

	/**
	 * Hands the model to the caller, which feeds values, limits and texts into it.
	 */
	public ValueModel initialise () {
		return model;
	}

	public void update (Graphics g) {
		if (dirty) {
			dirty = false;
			// The background is redrawn before the bar so that the bar is painted on top of it.
			scale.drawScaleBackground (g);
		}
		if (model.dirty) {
			model.dirty = false;
			// A dirty model forces a relayout and a full paint, because its texts or alarm count
			// may have changed.
			setNeedsLayout (true);
			paint (g);
		}
		if (barStyle.with_value) {
			valueCell.setText (model.getValueText ());
			valueCell.paint (g);
		}
		// The bar is recomputed from the current value and drawn on every update.
		scale.computeBar ();
		scale.drawBar (g);
	}

	public void paint (Graphics g) {

		super.paint (g);
		if (barStyle.with_descriptor) {
			Color newColour;
			// A descriptor_colour of -1 follows the model's display colour, using colour B while
			// that is active.
			if (barStyle.descriptor_colour == -1) {
				if (model.colourBActive) {
					newColour = model.displayColourB;
				} else {
					newColour = model.displayColour;
				}
			} else {
				newColour = CScolourstyle.getColorForCode (barStyle.descriptor_colour, true, null);
			}
			this.descriptorCell.setTopLeftColors (newColour, model.defaultColour);
			this.descriptorCell.setText (model.descriptor);
			this.descriptorCell.paint (g);
		}
		if (barStyle.with_units) {
			unitsCell.setText (model.units);
			unitsCell.paint (g);
		}
		if (barStyle.with_value) {
			valueCell.setText (model.getValueText ());
			valueCell.paint (g);
		}
		// The scale's colours are refreshed from the model before the bar is computed and painted.
		scale.setAllColors (model.displayColour, model.displayColourB, model.displayDefault, model.displayDefault);
		scale.computeBar ();
		scale.paint (g);
		model.paintAlarms (g); // paint alarms

	}

	//  ==== accessors

	public static BarGraphPanel getSelf (BarGraphPanel m) {
		return m.self;
	}

	public static UpdateListener2 getUpdater (BarGraphPanel m) {
		return m.updater;
	}

	public static boolean setDirty (BarGraphPanel m, boolean dirty) {
		m.dirty = dirty;
		// Returns the value it just stored.
		return dirty;
	}

}
