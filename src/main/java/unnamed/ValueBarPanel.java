/*
 * Lays out and paints a faceplate for one value: a descriptor, the value, its units and a row of
 * alarm cells. The constructor builds an anonymous ValueModel whose setters call the base model,
 * then either request an update (value) or repaint when showing (everything else). The minimum
 * size is computed once from the style flags and fonts. layout(Dimension) places the cells in one
 * row from the right, or with the descriptor above a fitted value. update redraws the changing
 * cells, while paint also refreshes colours, texts and alarms.
 */
package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/** 
 * The faceplate grouping for a single value.
 */
public final class ValueBarPanel extends LayoutPanel {

	/* The data model */
	public ValueModel model;
	/**
	 * Inside the anonymous model, this means the model, so the panel is reached through this
	 * field.
	 */
	public ValueBarPanel owner = this;
	public UpdateListener2 updatable;
	

	/* Possible configurations of the faceplate */
	public CSfaceplatestyle style;

	/**
	 * Static, shared by all instances and loaded on the first construction, while fontName is
	 * still null.
	 */
	public static Font defaultFont;
	public static String fontName;
	public static int    fontSize;
	public static int    fontStyle;
	
	
	/**
	 * Construct a new instance, creating its data model.
	 */
	public ValueBarPanel(final UpdateListener2 updatable, final Font fontMini, CSfaceplatestyle fpStyle, boolean dropDown) {

		super(dropDown);
		style = fpStyle;
		this.updatable = updatable;
		
		model = new ValueModel() {
			public void setCurrentValue(double currentValue) 
			{
				// Value changes ask the update listener to update this panel instead of repainting
				// directly.
				super.setCurrentValue(currentValue);
				updatable.requestUpdate(owner);
			}
			
			public void setTotalAlarms(int totalAlarms)
			{
				// A new alarm count rebuilds the alarm cells with this panel as their owner; the
				// repaint happens only while on screen.
				super.createAlarms(totalAlarms,owner);
				if (owner.isShowing())
					owner.repaint();
			}
			
			public void setDescriptor(String newDesc)
			{
				super.setDescriptor(newDesc);
				if (owner.isShowing())
					owner.repaint();
			}
			
			public void setUnits(String newUnits)
			{
				super.setUnits(newUnits);
				if (owner.isShowing())
					owner.repaint();
			}
			
			public void setColour(Color newColour)
			{
				super.setColour(newColour);
				if (owner.isShowing())
					owner.repaint();
			}
			
			public void setNumberFormatType(int newFormatType)
			{
				super.setNumberFormatType(newFormatType);
				if (owner.isShowing())
					owner.repaint();
			}

			public void setColourB(Color newColourB)
			{
				super.setColourB(newColourB);
				if (owner.isShowing())
					owner.repaint();
			}

			};
			
		// fontName serves as the loaded-once flag; the cached name, size and style later feed
		// fitFont in layout.
		if (fontName == null) {
			defaultFont = LookAndFeelConfig.getFont("VBG_minimumFont");
			fontName = defaultFont.getName();
			fontSize = defaultFont.getSize();
			fontStyle = defaultFont.getStyle();
		}
		
		// The descriptor uses fontMini and the value starts with the default font; layout mode 2
		// may later swap in a fitted font.
		layoutFonts(fontMini,defaultFont);
		// Registered after the cells exist, since updates paint them.
		updatable.registerUpdatable(this, false);
			
	}
		
	/**
	 * Perform general layout and font caclulations.
	 */
	private void layoutFonts(Font fontMini, Font fontNormal) {

		// A width stays 0 for any part the style omits, so that part adds nothing to the minimum
		// size.
		int mainWidth = 0;
		int valueWidth = 0;
		int unitsWidth = 0;
		int alarmsWidth = 0;
			
		descriptorCell = new TextCell();
		descriptorCell.setFont(fontMini);
		descriptorCell.setAlignment(0);
		if (style.with_descriptor) {
			// Widths are character counts from ValueModel times the cell's digit width; for
			// example 10 characters at 8 pixels give 80.
			mainWidth = ValueModel.descriptorWidth * descriptorCell.getDigitWidth();
		}			
		valueCell = new TextCell();
		valueCell.setFont(fontNormal);
		valueCell.setTopLeftColors(ThemeColour.controlText,ThemeColour.control);
		valueCell.setAlignment(2);
		if (style.with_value) {
			valueWidth = ValueModel.width * valueCell.getDigitWidth();
		}
		
		unitsCell = new TextCell();
		unitsCell.setWideDigits(true);
		unitsCell.setFont(LookAndFeelConfig.extraSmallFont);
		unitsCell.setTopLeftColors(ThemeColour.controlText,ThemeColour.control);
		unitsCell.setAlignment(12);
		// Units are anchored to the value cell, which alignVertically in layout relies on.
		unitsCell.setAnchorCell(valueCell);
		if (style.with_units) {
			unitsWidth = ValueModel.unitWidth * unitsCell.getDigitWidth();
		}
		
		if (style.with_alarms) {
			int alarmCellSize = descriptorCell.getLineHeight();
			// Above two decimal places each alarm cell is half a line; either way the width is
			// cell size × decimalPlaces. With a 16-pixel line: 3 places give 8 × 3 = 24, 2 places
			// give 16 × 2 = 32.
			if (ValueModel.decimalPlaces > 2) {
				alarmCellSize /= 2;
				alarmsWidth = alarmCellSize * ValueModel.decimalPlaces;
			} else {
				alarmsWidth = alarmCellSize * ValueModel.decimalPlaces;
			}
		}
		
		int margin = getInsetWidth();
			
		// Units and value always sit side by side, with a margin on each side.
		minimumSize.width = unitsWidth + valueWidth + 2 * margin;
		
		// Mode 1 puts the descriptor and alarms on the same row: width grows, height is one line.
		// Other modes stack them, taking the wider row and two lines. With units 24, value 80,
		// margin 4: 112 wide, or 216 in mode 1 with a descriptor of 80 and alarms of 24.
		if (((CSfaceplatestyle)style).layout_mode == 1) {
			minimumSize.width += mainWidth + alarmsWidth;
			minimumSize.height = valueCell.getLineHeight() + 2 * margin + 2;
		} else {
			if (minimumSize.width < (mainWidth + alarmsWidth)) {
				minimumSize.width = mainWidth + alarmsWidth;
			}
			minimumSize.height = descriptorCell.getLineHeight() + valueCell.getLineHeight() + 2 * margin + 2;
		}
	}


		/** 
		 * Return the models to be used with this faceplate.
		 */
		public ValueModel initialise() {
			
			return model;
		}

		/**
		 * Layout the individual display cells
		 */
		public void layout(Dimension dim) {
			
			int margin = getInsetWidth();
			int cellHeight = descriptorCell.getLineHeight();
			int alarmCellSize = cellHeight;
			
			// More than two alarms halves each alarm cell.
			if (model.alarms.length > 2) {
				alarmCellSize /= 2;
			}
				
			/* First process right-aligned cells */
			int horizontalPos = dim.width - margin;;
			
			/* Alarm cells extreme right */
			if (style.with_alarms) {
				// Cells go right to left, each one cell plus 1 pixel further left, so
				// horizontalPos ends at the leftmost alarm's left edge.
				for (int i = model.alarms.length - 1 ; i >= 0; --i) {
					horizontalPos -= alarmCellSize + 1;
					model.alarms[i].setCentered(false);
					model.alarms[i].setBounds(horizontalPos, margin,alarmCellSize, cellHeight);
				}
			}
			
			if (((CSfaceplatestyle)style).layout_mode == 2) {
			/* Layout with descriptor at top and value/units at bottom */				
				/* Note, when arranged in this way, the descriptor will take up the full available width */
				descriptorCell.setBounds(margin, margin, horizontalPos - margin - 1, cellHeight);
				
				int yPosition = dim.height - descriptorCell.posY - cellHeight - margin - 2;
				
				// Width for the value once both margins and the units cell are taken away.
				int valueWidth = dim.width - 2 * margin - 1 - unitsCell.getDigitWidth() * ValueModel.unitWidth;
				
				// Sized so ValueModel.width characters fit the space, built from the cached
				// default font name, style and size.
				Font calculated = LookAndFeelConfig.fitFont(valueWidth,yPosition,ValueModel.width,fontName,fontStyle,fontSize);
				valueCell.setFont(calculated);
				int actualWidth = valueCell.getDigitWidth() * ValueModel.width;
				// Centres the value in its space; the units cell then sits 1 pixel to its right at
				// the same height.
				int xPosition = (valueWidth - actualWidth)/2;
				valueCell.setBounds(
						margin + xPosition,
						descriptorCell.posY + descriptorCell.height + 2,
						actualWidth,
						yPosition
					);
				unitsCell.setBounds(
						valueCell.posX + valueCell.width + 1,
						valueCell.posY,
						unitsCell.getDigitWidth() * ValueModel.unitWidth,
						valueCell.height);
				
			}	else {
				
					/* Units cell on the extreme right */
					if (style.with_units) {
						// Units, value and descriptor take space right to left from horizontalPos,
						// so the descriptor gets whatever width is left.
						int unitsCellWidth = unitsCell.getDigitWidth() * ValueModel.unitWidth;
						horizontalPos -= unitsCellWidth;
						unitsCell.setBounds(horizontalPos, margin, unitsCellWidth, cellHeight);
					}
				
					/* Value cell next */
					if (style.with_value) {
						int valueCellWidth = valueCell.getDigitWidth() * ValueModel.width;
						horizontalPos -= valueCellWidth;
						valueCell.setBounds(horizontalPos, margin, valueCellWidth, cellHeight);
						/* Align the units to the value */
						if (style.with_units) {
							// Runs only after the value cell has its bounds, because the units
							// cell is anchored to it.
							unitsCell.alignVertically();
						}
					}
				
					/* Lastly, the descriptor uses all remaining width */
					if (style.with_descriptor) {
					descriptorCell.setBounds(margin, margin, horizontalPos, cellHeight);
					}
					
				}
		}
		
		/**
		 * When anything has changed, repaint the cells.
		 */
		public void update(Graphics g) {
			
			/* Descriptor and units do not change very often so just repaint */
			descriptorCell.setInverted(model.colourBActive);
			// Only the value's text is set again here; the descriptor and units are painted with
			// their existing text, and all three follow colourBActive for inversion.
			descriptorCell.paint(g);
			unitsCell.setInverted(model.colourBActive);
			unitsCell.paint(g);
		
			/* Value cell might be only selected to paint */
			valueCell.setText(model.getValueText());
			valueCell.setInverted(model.colourBActive);
			valueCell.paint(g);
		}

		/**
		 * Complete repaint generally requested by user action.
		 */
		public void paint(Graphics g) {
			
			// A full repaint also resets the descriptor's colours from the model and sets the
			// descriptor and units text, then draws the alarms.
			super.paint(g);
			
			descriptorCell.setAllColors(ThemeColour.control, ThemeColour.control, model.colour, model.colourB);
			descriptorCell.setText(model.descriptor);
			descriptorCell.setInverted(model.colourBActive);
			descriptorCell.paint(g);

			unitsCell.setText(model.units);
			unitsCell.setInverted(model.colourBActive);
			unitsCell.paint(g);

			valueCell.setText(model.getValueText());
			valueCell.setInverted(model.colourBActive);
			valueCell.paint(g);

			model.paintAlarms(g);
		}
		
	
		/**
		 * Static accessors for the panel and its update listener.
		 */
		public static ValueBarPanel getOwner(ValueBarPanel theAx) {
			return theAx.owner;
		}
		public static UpdateListener2 getUpdatable(ValueBarPanel theAx) {
			return theAx.updatable;
		}
}
