/*
 * Renders a ValueModel as an AWT panel of up to three text cells, for descriptor, value and units,
 * plus alarm indicators; the style flags decide which of these appear. The constructor builds an
 * anonymous LayoutPanel whose initializer creates the cells, works out the minimum size and
 * registers the panel with the update listener; the panel is then added to the container. The
 * panel reads model state back through the static getBase, getStyle and getUpdater accessors. A
 * new current value goes through updater.requestUpdate, while descriptor, units, colour and alarm
 * changes repaint directly, and only when the panel is showing. The font name, size and style are
 * static and loaded once for all faceplates; layout passes them to fitFont when the value font is
 * refitted.
 */
package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class FacePlate extends ValueModel
{

    /**
     * Always this instance (set at the end of the constructor); the panel reads colours, texts and
     * alarms through it.
     */
    public ValueModel base;
    public LayoutPanel view;
    public UpdateListener2 updater;
    public CSfaceplatestyle style;
    /**
     * null means the shared minimum font has not been read yet; the first constructor fills all
     * three static font fields.
     */
    public static String fontName = null;
    public static int fontSize;
    public static int fontStyle;

    public FacePlate(Container container, final Font valueFont, final Font descriptorFont, final Font unitsFont, final boolean isfittedToValue, UpdateListener2 updateListener, CSfaceplatestyle faceplateStyle, final boolean startVisible)
    {
        // updater and style must be set before the panel is created, because its initializer
        // already calls getStyle and getUpdater.
        updater = updateListener;
        style = faceplateStyle;
        if(fontName == null)
        {
            Font font = LookAndFeelConfig.getFont("HNP_minimumFont");
            fontName = font.getName();
            fontSize = font.getSize();
            fontStyle = font.getStyle();
        }
        view = new LayoutPanel() {

            // When true, layout replaces the value font with one fitted to the space left over;
            // otherwise the font given to the constructor stays.
            public boolean fitValueFont;
            public Font savedValueFont;
            public Font savedDescriptorFont;
            public Font savedUnitsFont;

            public void layout(Dimension dimension)
            {
                int margin = getInsetWidth();
                int lineHeight = descriptorCell.getLineHeight();
                int alarmWidth = lineHeight;
                if(FacePlate.this.alarms.length > 2)
                    alarmWidth /= 2;
                int right = dimension.width - margin;
                if(getStyle(FacePlate.this).with_alarms)
                {
                    for(int n = FacePlate.this.alarms.length - 1; n >= 0; n--)
                    {
                        right -= alarmWidth + 1;
                        FacePlate.this.alarms[n].setCentered(false);
                        FacePlate.this.alarms[n].setBounds(right, margin, alarmWidth, lineHeight);
                    }

                }
                // Layout mode 2 uses two rows: the descriptor on top, left of the alarms, and
                // value plus units on the row below.
                if(((CSfaceplatestyle)getStyle(FacePlate.this)).layout_mode == 2)
                {
                    if(getStyle(FacePlate.this).with_descriptor)
                        descriptorCell.setBounds(margin, margin, (right - 1) - margin, lineHeight);
                    // The value row gets the height below the descriptor cell, less the margin and
                    // a 3 px gap. Example: height 60, descriptor at y 2 with height 20, margin 2
                    // gives 60 - 22 - 2 - 3 = 33. The descriptor cell's position is used even when
                    // the descriptor is hidden.
                    int valueHeight = (dimension.height - descriptorCell.posY) - descriptorCell.height;
                    valueHeight -= margin;
                    valueHeight -= 3;
                    int available = dimension.width - margin * 2;
                    if(getStyle(FacePlate.this).with_units)
                        available -= unitsCell.getDigitWidth() * ValueModel.unitWidth;
                    if(fitValueFont)
                    {
                        Font font = LookAndFeelConfig.fitFont(available, valueHeight, ValueModel.width, getFontName(), getFontStyle(), getFontSize());
                        valueCell.setFont(font);
                    }
                    // The value is right-aligned within the space that remains after the units.
                    // Example: available 164 and a value 80 wide with margin 2 puts the value at x
                    // 86, and the units follow immediately at x 166.
                    int valueLeft = (available - valueCell.getDigitWidth() * ValueModel.width) + margin;
                    if(getStyle(FacePlate.this).with_value)
                        valueCell.setBounds(valueLeft, descriptorCell.posY + descriptorCell.height + 2, valueCell.getDigitWidth() * ValueModel.width, valueHeight);
                    if(getStyle(FacePlate.this).with_units)
                        unitsCell.setBounds(valueCell.posX + valueCell.width, valueCell.posY, unitsCell.getDigitWidth() * ValueModel.unitWidth, valueHeight);
                } else
                {
                    // Every other layout mode is a single row. The space for the value is what is
                    // left after the alarms, the units and 12 descriptor digits, and the value is
                    // centred vertically.
                    int innerHeight = dimension.height - margin * 2;
                    int available = right - margin;
                    int unitsWidth = 0;
                    if(getStyle(FacePlate.this).with_units)
                    {
                        unitsWidth = unitsCell.getDigitWidth() * ValueModel.unitWidth;
                        available -= unitsWidth;
                    }
                    if(getStyle(FacePlate.this).with_descriptor)
                        available -= descriptorCell.getDigitWidth() * 12;
                    if(fitValueFont)
                    {
                        Font fittedFont = LookAndFeelConfig.fitFont(available, innerHeight, ValueModel.width, getFontName(), getFontStyle(), getFontSize());
                        valueCell.setFont(fittedFont);
                    }
                    int valueLineHeight = valueCell.getLineHeight();
                    // Example: inner height 40 and a value line of 24 give top 8; the top margin
                    // is not added.
                    int top = (innerHeight - valueLineHeight) / 2;
                    if(getStyle(FacePlate.this).with_units)
                    {
                        // Cells are placed right to left: units first, then value, then the
                        // descriptor, which takes x margin with width right, so it stretches from
                        // the margin to the value's left edge.
                        right -= unitsWidth;
                        unitsCell.setBounds(right, top, unitsWidth, valueLineHeight);
                    }
                    if(getStyle(FacePlate.this).with_value)
                    {
                        int valueWidth = valueCell.getDigitWidth() * ValueModel.width;
                        right -= valueWidth;
                        valueCell.setBounds(right, top, valueWidth, valueLineHeight);
                        if(getStyle(FacePlate.this).with_units)
                            unitsCell.alignVertically();
                    }
                    if(getStyle(FacePlate.this).with_descriptor)
                        descriptorCell.setBounds(margin, margin, right, lineHeight);
                }
            }

            // Fast refresh used by the updater: repaints the visible cells without clearing the
            // background and refreshes only the value text. Descriptor and units keep the text of
            // the last full paint, and alarms are not redrawn.
            public void update(Graphics g)
            {
                if(getStyle(FacePlate.this).with_descriptor)
                {
                    descriptorCell.setInverted(getBase(FacePlate.this).colourBActive);
                    descriptorCell.paint(g);
                }
                if(getStyle(FacePlate.this).with_units)
                {
                    unitsCell.setInverted(getBase(FacePlate.this).colourBActive);
                    unitsCell.paint(g);
                }
                if(getStyle(FacePlate.this).with_value)
                {
                    valueCell.setText(getBase(FacePlate.this).getValueText());
                    valueCell.setInverted(getBase(FacePlate.this).colourBActive);
                    valueCell.paint(g);
                }
            }

            public void paint(Graphics g)
            {
                // A full repaint first clears to the model's default colour, then reapplies
                // colours, text and inversion to each enabled cell before drawing it. Alarms are
                // drawn last, over the cells.
                setBackground(getBase(FacePlate.this).displayDefault);
                super.paint(g);
                if(getStyle(FacePlate.this).with_descriptor)
                {
                    // The descriptor takes the control colour as its first two colours and the
                    // model colours as the rest; value and units take the model colours first and
                    // the default colour last.
                    descriptorCell.setAllColors(ThemeColour.control, ThemeColour.control, getBase(FacePlate.this).displayColour, getBase(FacePlate.this).displayColourB);
                    descriptorCell.setText(getBase(FacePlate.this).descriptor);
                    descriptorCell.setInverted(getBase(FacePlate.this).colourBActive);
                    descriptorCell.paint(g);
                }
                if(getStyle(FacePlate.this).with_units)
                {
                    unitsCell.setAllColors(getBase(FacePlate.this).displayColour, getBase(FacePlate.this).displayColourB, getBase(FacePlate.this).displayDefault, getBase(FacePlate.this).displayDefault);
                    unitsCell.setText(getBase(FacePlate.this).units);
                    unitsCell.setInverted(getBase(FacePlate.this).colourBActive);
                    unitsCell.paint(g);
                }
                if(getStyle(FacePlate.this).with_value)
                {
                    valueCell.setAllColors(getBase(FacePlate.this).displayColour, getBase(FacePlate.this).displayColourB, getBase(FacePlate.this).displayDefault, getBase(FacePlate.this).displayDefault);
                    valueCell.setText(getBase(FacePlate.this).getValueText());
                    valueCell.setInverted(getBase(FacePlate.this).colourBActive);
                    valueCell.paint(g);
                }
                if(getStyle(FacePlate.this).with_alarms)
                    getBase(FacePlate.this).paintAlarms(g);
            }

            
            {
                // The instance initializer runs as the panel is built and captures the
                // constructor's final arguments. The starting visibility and frame come from the
                // style.
                setVisible(startVisible);
                ThemeColour themeColour = ThemeColour.control;
                int descriptorSpace = 0;
                int valueSpace = 0;
                int unitsSpace = 0;
                int alarmsSpace = 0;
                // The saved fonts keep the fonts the faceplate was given; only the value cell font
                // is replaced later, when fitting is on.
                fitValueFont = isfittedToValue;
                savedValueFont = valueFont;
                savedDescriptorFont = descriptorFont;
                savedUnitsFont = unitsFont;
                setShowFrame(getStyle(FacePlate.this).with_3dlook);
                descriptorCell = new TextCell();
                descriptorCell.setFont(descriptorFont);
                descriptorCell.setAlignment(0);
                if(getStyle(FacePlate.this).with_descriptor)
                    descriptorSpace = ValueModel.descriptorWidth * descriptorCell.getDigitWidth();
                valueCell = new TextCell();
                valueCell.setFont(valueFont);
                valueCell.setAlignment(2);
                if(getStyle(FacePlate.this).with_value)
                    valueSpace = ValueModel.width * valueCell.getDigitWidth();
                unitsCell = new TextCell();
                unitsCell.setWideDigits(true);
                unitsCell.setFont(unitsFont);
                unitsCell.setAlignment(12);
                // Anchoring units to the value cell is what alignVertically relies on during
                // layout.
                unitsCell.setAnchorCell(valueCell);
                if(getStyle(FacePlate.this).with_units)
                    unitsSpace = ValueModel.unitWidth * unitsCell.getDigitWidth();
                if(getStyle(FacePlate.this).with_alarms)
                    if(ValueModel.decimalPlaces > 2)
                        alarmsSpace = ValueModel.decimalPlaces * (descriptorCell.getLineHeight() / 2);
                    else
                        alarmsSpace = ValueModel.decimalPlaces * descriptorCell.getLineHeight();
                int margin = getInsetWidth();
                minimumSize.height = ((CSfaceplatestyle)getStyle(FacePlate.this)).layout_mode * descriptorCell.getLineHeight() + margin * 2 + 5;
                minimumSize.width = unitsSpace + valueSpace + margin * 2;
                // Mode 1 puts everything in one row, so the widths add; otherwise the descriptor
                // and alarm row only needs to fit. Example: units 32, value 80, margin 2 gives
                // 116; descriptor 96 plus alarms 40 gives 252 in mode 1, else max(116, 136) = 136.
                if(((CSfaceplatestyle)getStyle(FacePlate.this)).layout_mode == 1)
                    minimumSize.width += descriptorSpace + alarmsSpace;
                else
                if(minimumSize.width < descriptorSpace + alarmsSpace)
                    minimumSize.width = descriptorSpace + alarmsSpace;
                getUpdater(FacePlate.this).registerUpdatable(this, false);
            }
        };
        base = this;
        // The panel joins the caller's container here; the faceplate itself is not a component.
        container.add(view);
    }

    public boolean isPanelVisible()
    {
        return view.isVisible();
    }

    public void setPanelVisible(boolean flag)
    {
        view.setVisible(flag);
    }

    public void setCurrentValue(double d)
    {
        super.setCurrentValue(d);
        // Value changes go through the updater, which can use the lighter update path instead of a
        // full repaint.
        updater.requestUpdate(view);
    }

    public void setDescriptor(String s)
    {
        super.setDescriptor(s);
        // Repaints are skipped while hidden; the next full paint reads the current model state
        // anyway.
        if(view.isShowing())
            view.repaint();
    }

    public void setUnits(String s)
    {
        super.setUnits(s);
        if(view.isShowing())
            view.repaint();
    }

    public void setColour(Color colour)
    {
        super.setColour(colour);
        if(view.isShowing())
            view.repaint();
    }

    public void setColourB(Color colour)
    {
        super.setColourB(colour);
        if(view.isShowing())
            view.repaint();
    }

    public void setColourBActive(boolean flag)
    {
        super.setColourBActive(flag);
        if(view.isShowing())
            view.repaint();
    }

    public void setTotalAlarms(int i)
    {
        // The alarms are created with the panel as their parent; layout positions them from the
        // model's alarms array.
        super.createAlarms(i, view);
        if(view.isShowing())
            view.repaint();
    }

    public int getPanelHeight()
    {
        return view.getSize().height;
    }

    public int getPanelWidth()
    {
        return view.getSize().width;
    }

    public Component getPanel()
    {
        return view;
    }

    /**
     * The static accessors let the anonymous panel reach the enclosing faceplate's fields.
     */
    public static ValueModel getBase(FacePlate faceplate)
    {
        return faceplate.base;
    }

    public static CSfaceplatestyle getStyle(FacePlate faceplate)
    {
        return faceplate.style;
    }

    public static UpdateListener2 getUpdater(FacePlate faceplate)
    {
        return faceplate.updater;
    }

    public static String getFontName()
    {
        return fontName;
    }

    public static int getFontStyle()
    {
        return fontStyle;
    }

    public static int getFontSize()
    {
        return fontSize;
    }
}
