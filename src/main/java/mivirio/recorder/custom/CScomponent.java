package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_CSVisible;
import mivirio.recorder.enum_.ENUM_CSVisibleChange;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.BasePanel;
import unnamed.ThemeColour;
import unnamed.ResourceCache;
import unnamed.ErrorLog;
import unnamed.ClientContext;
import unnamed.NumberFormatter;
import unnamed.LocaleHandler;
import unnamed.ScreenPanel;
import unnamed.InfoLabel;
import unnamed.ClientFlags;
import unnamed.SortedVector;
import unnamed.PointValue;
import unnamed.PointConfig;
import unnamed.LocalizedParseException;
import unnamed.UpdateListener2;

/**
 * Parent class for all the custom screen components.
 * <p>
 * A component is written to a USD file between a "_Component = class name" line and a "_End = _Component" line.
 * <ul>
 * <li>reSize(...) recalculates the draw bounds of the component.
 * <li>prePaint(...) draws the pre-draw components, then the component itself, then the post-draw components.
 * <li>preUpdate(...) does the same but calls update(...) on the component.
 * <li>paint(...) and update(...) are overridden by the subclasses to draw the component.
 * <li>register() and deregister() subscribe to and release the channels used for the colour and the visibility.
 * </ul>
 * The construction of the class looks like this:
 * <ul>
 * <li>Always an empty constructor.
 * <li>Always a clone constructor calling copyCommonPropertiesFrom(...).
 * </ul>
 */
public class CScomponent implements UpdateListener2
{
	// ***************************************************************************
	// ****     Now follows a list of all the properties available.               ****
	// ***************************************************************************
    /**
     * Column location in the drawing area, the unit of measure is the x_units value here.
     */
    public int x;
    /**
     * Row location in the drawing area, the unit of measure is the y_units value here.
     */
    public int y;
    /**
     * Width of item, the unit of measure is the width_units value here.
     */
    public int width;
    /**
     * Height of item, the unit of measure is the height_units value here.
     */
    public int height;
    /**
     * The meaning of the x value.
     * @see UNITS_PERCENT
     * @see UNITS_ABS_PIXEL
     * @see UNITS_REL_PIXEL
     */
    public int x_units;
    /**
     * The meaning of the y value.
     */
    public int y_units;
    /**
     * The meaning of the width value.
     */
    public int width_units;
    /**
     * The meaning of the height value.
     */
    public int height_units;
    /**
     * The colour code of the item, defaults to -1.
     */
    public int foreground;
    /**
     * The background colour code of the item, defaults to -1.
     */
    public int background;
    /**
     * The channel number, relative to colour_channel_type, where the colour is obtained from.
     * <p> If 0 then the channel of the component itself is used.
     */
    public int colour_channel_number;
    /**
     * The channel type that the colour channel number is relative to.
     */
    public int colour_channel_type;
    /**
     * The channel number, relative to visible_channel_type, where the visibility condition is obtained from.
     * <p> If 0 then the channel of the component itself is used.
     */
    public int visible_channel_number;
    /**
     * The channel type that the visible channel number is relative to.
     */
    public int visible_channel_type;
    /**
     * The value as a number that the visibility operation will perform on.
     */
    public double visible_value;
    /**
     * Which alarm is used to give the visibility condition.
     */
    public int visible_alarm;
    /**
     * The action to be performed when the given component is touched, defaults to -1.
     */
    public int touched_action;
    /**
     * The layer to draw the item in, DRAW_ORDER_PRIMITIVE by default.
     * @see DRAW_ORDER_MAIN
     * @see DRAW_ORDER_PRIMITIVE
     * @see DRAW_ORDER_CHANNEL
     * @see DRAW_ORDER_GROUP
     **/
    public int draw_order;
    /**
     * If the pv is in error the foreground colour is set to this, defaults to -1.
     */
    public int pv_error_foreground;
    /**
     * If the pv is in error the background colour is set to this, defaults to -1.
     */
    public int pv_error_background;
    /**
     * The ids of the components to be drawn before this component, separated by commas or spaces.
     */
    public String pre_draw;
    /**
     * The id of the component that the x position is relative to.
     */
    public String x_relative;
    /**
     * The id of the component that the y position is relative to.
     */
    public String y_relative;
    /**
     * The id of the component that the width is relative to.
     */
    public String width_relative;
    /**
     * The id of the component that the height is relative to.
     */
    public String height_relative;
    /**
     * The style of the border of the component.
     * @see CSstyle
     */
    public String border_style;
    /**
     * The colour style used on the Pv value.
     * cs_channel_thresholds and cs_channel_alarms build the style from the colour lists of the component.
     * @see CScolourstyle
     */
    public String colour_style;
    /**
     * The style used to determine whether the component is visible.
     * @see CSstyle
     */
    public String visible_style;
    /**
     * The boundary style, $bds_default if none is used.
     * @see CSboundstyle
     */
    public String bound_style;
    /**
     * The ids of the components to be drawn after this component, separated by commas or spaces.
     */
    public String post_draw;
    /**
     * The thresholds of the pv for the alternative colours.
     * @see CSNumericList
     */
    public CSNumericList colour_thresholds;
    /**
     * The alarm states of the pv for the alternative colours.
     * @see CSNumericList
     */
    public CSNumericList colour_alarms;
    /**
     * The foreground colours associated with the above thresholds or alarms.
     * @see CSNumericList
     */
    public CSNumericList colour_foregrounds;
    /**
     * The background colours associated with the above thresholds or alarms.
     * @see CSNumericList
     */
    public CSNumericList colour_backgrounds;
    /**
     * The last error or warning message of this component.
     */
    public String last_error;
    /**
     * Identifier of the component.
     */
    public String id;
    /**
     * The comments associated with this item.
     */
    public String notes;
    /**
     * What to do when the visibility changes, defaults to paint_all.
     * @see ENUM_CSVisibleChange
     */
    public String on_visibility_change;
    /**
     * The visibility condition to associate with this item, defaults to always visible.
     * @see ENUM_CSVisible
     */
    public String when_visible;
    /**
     * The operator used to compare the channel value with visible_value, defaults to greater.
     */
    public String visible_operator;
    /**
     * If true then the component is never visible.
     */
    public boolean hidden;
    /**
     * If true then the component can be touched by the operator.
     */
    public boolean touchable;
    /**
     * If true then the component can be pressed by the operator.
     */
    public boolean pressable;
    /**
     * If true then the component will always be updated.
     */
    public boolean always_update;
    /**
     * The calculated x position in pixels in the current client area.
     */
    public int m_XCalc;
    /**
     * The calculated y position in pixels in the current client area.
     */
    public int m_YCalc;
    /**
     * The calculated width in pixels in the current client area.
     */
    public int m_WidthCalc;
    /**
     * The calculated height in pixels in the current client area.
     */
    public int m_HeightCalc;
    /**
     * When to turn on the visibility of this component.
     * @see ENUM_CSVisible
     */
    public int m_WhenVisible;
    /**
     * What to do when the visibility of this component changes.
     * @see ENUM_CSVisibleChange
     */
    public int m_OnVisibilityChange;
    /**
     * Absolute visibility channel number to use, -1 is no dynamic visibility.
     */
    public int m_VisibleChannel;
    /**
     * At what alarm the visibility changes or -1 if none is used.
     */
    public int m_VisibleAlarm;
    /**
     * Colour channel to update color from, if -1 then no colour is applied.
     */
    public int m_ColourChannel;
    /**
     * The redraw count at which this component was last drawn.
     * The component is drawn while this is less than m_RedrawCount.
     */
    public long m_DrawRef;
    /**
     * The resize count at which the draw bounds were last calculated,
     * m_ResizeCount - 1 while they are being calculated.
     */
    public long m_SizeRef;
    /**
     * Pre-derived colour for foreground, constant per update.
     */
    public Color m_Foreground;
    /**
     * Pre-derived alternative colour for foreground, constant per update.
     */
    public Color m_ForegroundB;
    /**
     * Pre-derived colour for background, constant per update.
     */
    public Color m_Background;
    /**
     * True if PV value has changed since the last update.
     */
    public boolean m_ValueChanged;
    /**
     * True if the component is pressed.
     */
    public boolean m_Pressed;
    /**
     * True if the item has an error in itself in the drawing operation.
     */
    public boolean m_HasError;
    /**
     * True if the item has a warning in itself in the drawing operation.
     */
    public boolean m_HasWarning;
    /**
     * True if the component can be deleted.
     */
    public boolean m_Deletable;
    /**
     * True if the alternative foreground colour is in use.
     */
    public boolean m_ColourBActive;
    /**
     * True if the item is to be drawn, set by the visibility system.
     */
    public boolean m_bIsDynamicVisible;
    /**
     * True if this component does not depend on a visibility channel.
     */
    public boolean m_bAlwaysVisible;
    /**
     * True if the component is never visible.
     */
    public boolean m_bHidden;
    /**
     * True if this is a system defined component.
     */
    public boolean m_System;
    /**
     * The colour style is stated in base percent values.
     */
    public boolean m_ColourStyleBasePercentile;
    /**
     * Reference to the component defined after this one in the screen.
     */
    public CScomponent m_NextComponent;
    /**
     * The next and previous components in the drawing order.
     */
    public CScomponent m_NextDraw;
    public CScomponent m_PrevDraw;
    /**
     * Link to the x referenced component.
     */
    public CScomponent m_XRelative;
    /**
     * Link to the y referenced component.
     */
    public CScomponent m_YRelative;
    /**
      * The array of components to draw before this one, can be null.
      */
    public CScomponent[] m_PreDraw;
    /**
     * The array of components to draw after this one, can be null.
     */
    public CScomponent[] m_PostDraw;

    /**
     * Link to the width referenced component.
     */
    public CScomponent m_WidthRelative;
    /**
     * Link to the height referenced component.
     */
    public CScomponent m_HeightRelative;

    /**
     * The main panel holding this component.
     */
    public CSMainPanel m_ItsMainPanel;
    /**
     * The value block of the colour channel.
     */
    public PointValue m_ColourValueBlockRef;
    /**
     * The value block of the visibility channel.
     */
    public PointValue m_VisibleValueBlockRef;
    /**
     * The configuration block of the colour channel.
     */
    public PointConfig m_ColourConfigBlockRef;
    /**
     * The configuration block of the visibility channel.
     */
    public PointConfig m_VisibleConfigBlockRef;
    /**
     * How the colour of the object changes with PV.
     */
    public CSColourViewer m_ColourViewer;
    /**
     * Watches the visibility channel.
     */
    public CSVisibleViewer m_VisibleViewer;
    /**
     * The colour style to use, can be null.
     */
    public CScolourstyle m_ColourStyle;
    /**
     * The boundary style to use.
     */
    public CSboundstyle m_BoundStyle;
    /**
     * Empty set of arguments for a method invokation.
     */
    public static final Class m_EmptyClass[] = new Class[0];
    /**
     * All the properties of this component.
     */
    public static SortedVector m_EditPropertyList = new SortedVector(20, true);

    /**
     * Client context used to obtain the point value and configuration blocks.
     */
    public static ClientContext m_TheCCM;
    /**
     * Total number of components.
     */
    public static int m_TotalComponentCount = 0;

    /**
     * Graphical configuration editor reference count for repaint.
     */
    public static long m_RedrawCount = 0;
    /**
     * Graphical configuration editor reference count for resize.
     */
    public static long m_ResizeCount = 0;
    /**
     * List of all components.
     */
    public static Vector m_AllComponentList = null;
    /**
     * Graphical configuration editor label for the type caption.
     */
    public static InfoLabel m_TypeLabel;
    /**
     * Graphical configuration editor label for the class description.
     */
    public static InfoLabel m_ClassLabel;

    /**
     * These are used to specify in which order the various components are drawn in the graphical configuration editor.
     * The constructor specifies DRAW_ORDER_PRIMITIVE.
     */
    final public static int DRAW_ORDER_MAIN = 1,
            DRAW_ORDER_POSITIONING_GRID = 2,
            DRAW_ORDER_PRIMITIVE = 10,
            DRAW_ORDER_CHANNEL = 20,
            DRAW_ORDER_GROUP = 30;
    final public static int UNITS_UNKNOWN = -1, UNITS_PERCENT = 0, UNITS_ABS_PIXEL = 1, UNITS_REL_PIXEL = 2;

    /**
     * Maximum length of an identifier.
     */
    final public static int MAX_ID_LENGTH = 20;

    /**
     * To help the user catch the border rather than fall inside/outside of it.
     */
    public static final int MOUSE_BORDER_TOLERANCE = 2;
    /**
     * Class type definition.
     */
    public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CScomponent(), false, 0);

    /**
     * Cached class references.
     */
    private static Class boundStyleClass;
    private static Class colourStyleClass;
    private static Class numericListClass;
    private static Class stringClass;

    /**
     * Empty constructor, sets the default property values.
     */
    public CScomponent()
    {
        x = 0;
        y = 0;
        width = 10;
        height = 10;
        x_units = UNITS_PERCENT;
        y_units = UNITS_PERCENT;
        width_units = UNITS_PERCENT;
        height_units = UNITS_PERCENT;
        foreground = -1;
        background = -1;
        colour_channel_number = 0; // 0 indicates used_channel
        colour_channel_type = 0; // 0 indicates used_channel
        visible_channel_number = 0; // 0 indicates used_channel
        visible_channel_type = 0; // 0 indicates used_channel
        visible_value = 0;
        visible_alarm = 0;
        visible_operator = "greater";
        when_visible = "always";
        on_visibility_change = "paint_all";
        touched_action = -1;
        draw_order = DRAW_ORDER_PRIMITIVE;
        id = "";

        notes = "";
        border_style = "";
        colour_style = "";
        visible_style = "";
        bound_style = "";
        pre_draw = "";
        post_draw = "";
        x_relative = "";
        y_relative = "";
        width_relative = "";
        height_relative = "";
        last_error = "";
        colour_thresholds = new CSNumericList("");
        colour_alarms = new CSNumericList("");
        colour_backgrounds = new CSNumericList("");
        colour_foregrounds = new CSNumericList("");

        pv_error_foreground = -1;
        pv_error_background = -1;

        m_ValueChanged = true;
        hidden = false;
        touchable = true;
        pressable = true;
        always_update = false;
        // init() runs after the property defaults and resets id to null and m_ValueChanged to
        // false, overriding the values set just above.
        init();
        // Null while the static m_PropertyMetaClass is still being built from its own new
        // CScomponent(), so that bootstrap instance is not counted.
        CSComponentPropertyMetaClass propertyMetaClass = getPropertyMetaClass();
        if (propertyMetaClass != null)
        {
            propertyMetaClass.incrInstanceCount();
            incrTotalCount();
        }
    }

    /**
     * Clone constructor, constructs the class from the previous one.
     * @param thisComponent the component to clone.
     */
    public CScomponent(CScomponent thisComponent)
    {
        // The clone constructor does not count the instance or touch the meta class, unlike the
        // empty constructor.
        init();
        copyCommonPropertiesFrom(thisComponent);
    }

    public void copyCommonPropertiesFrom(CScomponent originator)
    {
        id = originator.id;

        x = originator.x;
        y = originator.y;
        width = originator.width;
        height = originator.height;
        x_units = originator.x_units;
        y_units = originator.y_units;
        width_units = originator.width_units;
        height_units = originator.height_units;

        foreground = originator.foreground;
        background = originator.background;

        colour_channel_number = originator.colour_channel_number;
        colour_channel_type = originator.colour_channel_type;

        visible_channel_number = originator.visible_channel_number;
        visible_channel_type = originator.visible_channel_type;
        visible_value = originator.visible_value;
        visible_alarm = originator.visible_alarm;
        touched_action = originator.touched_action;

        draw_order = originator.draw_order;

        // The text properties are copied as new String objects and the numeric lists are rebuilt,
        // so the clone shares no list with the originator.
        notes = new String(originator.notes);
        border_style = new String(originator.border_style);

        colour_style = new String(originator.colour_style);
        visible_style = new String(originator.visible_style);
        bound_style = new String(originator.bound_style);
        pre_draw = new String(originator.pre_draw);
        post_draw = new String(originator.post_draw);

        x_relative = new String(originator.x_relative);
        y_relative = new String(originator.y_relative);
        width_relative = new String(originator.width_relative);
        height_relative = new String(originator.height_relative);
        last_error = new String(originator.last_error);
        visible_operator = new String(originator.visible_operator);
        when_visible = new String(originator.when_visible);
        on_visibility_change = new String(originator.on_visibility_change);

        colour_thresholds = new CSNumericList(originator.colour_thresholds);
        colour_backgrounds = new CSNumericList(originator.colour_backgrounds);
        colour_foregrounds = new CSNumericList(originator.colour_foregrounds);
        colour_alarms = new CSNumericList(originator.colour_alarms);
        pv_error_foreground = originator.pv_error_foreground;
        pv_error_background = originator.pv_error_background;

        hidden = originator.hidden;
        touchable = originator.touchable;
        pressable = originator.pressable;

        always_update = originator.always_update;
        m_Deletable = originator.m_Deletable;
        m_System = originator.m_System;
        // The clone shares its main panel with the originator, but its derived links, styles and
        // viewers stay as init() left them until it is linked again.
        m_ItsMainPanel = originator.m_ItsMainPanel;
        // This assigns the static field to itself and has no effect.
        m_PropertyMetaClass = m_PropertyMetaClass;
    }

    /**
     * Initialise all the attributes of the class value to disconnected one.
     * Used by the constructor when a new class is made.
     */
    private void init()
    {
        id = null;
        m_XCalc = 0;
        m_YCalc = 0;
        m_WidthCalc = 0;
        m_HeightCalc = 0;

        m_ColourChannel = -1;
        m_VisibleChannel = -1;
        m_VisibleAlarm = -1;

        m_Foreground = null;
        m_ForegroundB = null;
        m_Background = null;
        m_DrawRef = 0;
        m_SizeRef = 0;
        m_HasError = false;
        m_HasWarning = false;
        m_System = false;
        m_Pressed = false;
        m_ValueChanged = false;
        m_ColourBActive = false;

        m_Deletable = true;
        m_NextComponent = null;
        m_NextDraw = null;
        m_PrevDraw = null;
        m_PreDraw = null;
        m_PostDraw = null;

        m_XRelative = null;
        m_YRelative = null;
        m_WidthRelative = null;
        m_HeightRelative = null;

        m_ItsMainPanel = null;
        m_ColourValueBlockRef = null;
        m_ColourConfigBlockRef = null;
        m_VisibleValueBlockRef = null;
        m_VisibleConfigBlockRef = null;
        m_ColourViewer = null;
        m_ColourStyle = null;
        m_VisibleViewer = null;
        m_BoundStyle = null;
        m_bIsDynamicVisible = true;
        m_LoadedSoSave = null;
    }

    /**
     * Increment total count of components.
     */
    public static void incrTotalCount()
    {
        m_TotalComponentCount++;
    }

    /**
     * Delete this item.
     */
    public void delete()
    {
        // Channel interest is released first, while the block references are still set.
        deregister();
        int i;
        if (m_PreDraw != null)
        {
            for (i = 0; i < m_PreDraw.length; i++)
            {
                m_PreDraw[i] = null;
            }
            m_PreDraw = null;
        }
        if (m_PostDraw != null)
        {
            for (i = 0; i < m_PostDraw.length; i++)
            {
                m_PostDraw[i] = null;
            }
            m_PostDraw = null;
        }
        m_XRelative = null;
        m_YRelative = null;
        m_WidthRelative = null;
        m_HeightRelative = null;
        m_BoundStyle = null;
        m_ColourStyle = null;
        m_ItsMainPanel = null;
        if (m_LoadedSoSave != null)
        {
            m_LoadedSoSave.removeAllElements();
            m_LoadedSoSave = null;
        }
        CSComponentPropertyMetaClass propertyMetaClass = getPropertyMetaClass();
        if (propertyMetaClass != null)
        {
            propertyMetaClass.decrInstanceCount();
        }
        // Counted down even when there is no meta class, unlike the constructor, which only counts
        // up when a meta class exists.
        m_TotalComponentCount--;

    }

    /**
     * Called when the component definition has been loaded, links the styles.
     */
    public void endComponentDefinition() throws Exception
    {
        try
        {
            linkWithStyles();
        }
        catch (CSException theException)
        {
            setError(theException.getMessage(), null);
        }
    }

    /**
     * Links the component with its bound and colour styles and sets up the visibility.
     */
    public void linkWithStyles() throws CSException
    {
        // An empty name and "$bds_default" both mean no bound style; the name is normalised to
        // "$bds_default" so it is saved that way.
        if (bound_style.length() > 0 && !bound_style.equals("$bds_default"))
        {
            // The class reference is cached on first use so later lookups skip Class.forName.
            m_BoundStyle = (CSboundstyle) CSstyle.findNamedStyle(bound_style,
            boundStyleClass == null ? boundStyleClass = loadClass("mivirio.recorder.custom.CSboundstyle") : boundStyleClass, this);
        }
        else
        {
            m_BoundStyle = null;
            bound_style = "$bds_default";
        }

        // calculate which colour channel to use.
        if (colour_channel_number == 0)
        {
            // 0 uses the channel of the component itself.
            if (this instanceof CSchannelconnect)
            {
                m_ColourChannel = ((CSchannelconnect) this).m_AbsoluteChannelNumber;
            }
            else
            {
                m_ColourChannel = -1;
            }
        }
        else
        {
            m_ColourChannel = CSChannelEntryInfo.getAbsoluteChannelNumber(colour_channel_type, colour_channel_number);
        }

        m_ColourStyle = null;
        if (colour_style.length() > 0)
        {
            if (m_ColourChannel < 0)
            {
                setWarning(CSLogger.InvalidColourChannel, String.valueOf(m_ColourChannel));
            }
            else
            {
            	boolean thresholds;
            	boolean alarms;
            	// These two names are not looked up as named styles; they build a private colour
            	// table from this component's own colour lists, using thresholds when the name is
            	// cs_channel_thresholds and alarms otherwise.
            	thresholds = colour_style.equals("cs_channel_thresholds");
            	alarms = colour_style.equals("cs_channel_alarms");
                if ( thresholds || alarms)
                {
                    // Build a colour table out of the inputs given.
                	m_ColourStyle = new CScolourstyle(colour_thresholds, colour_alarms, colour_foregrounds, colour_backgrounds, pv_error_foreground, pv_error_background, thresholds);
                    // A built-in table holds raw PV thresholds, whereas named styles hold
                    // percentages of the channel range.
                    m_ColourStyleBasePercentile = false;
                    try
                    {
                        m_ColourStyle.endStyleDefinition();
                    }
                    catch (Exception e)
                    {
                        // A bad built-in table leaves m_ColourStyle set; only a warning is
                        // recorded.
                        setWarning(CSLogger.InvalidColourStyle, null);
                    }
                }
                else
                {
                    m_ColourStyle = (CScolourstyle) CSstyle.findNamedStyle(colour_style,
                    colourStyleClass == null ?
                    colourStyleClass = loadClass("mivirio.recorder.custom.CScolourstyle") : colourStyleClass, this);
                    m_ColourStyleBasePercentile = true;
                }
            }
        }

        if (hidden)
        {
            when_visible = "never";
            // Cleared after being turned into when_visible = "never" so that a second
            // linkWithStyles call does not repeat the conversion, and so the flag is not carried
            // forward as set.
            hidden = false; // So only do convert once!
        }
        // Set up the visible item as required.
        m_WhenVisible = ENUM_CSVisible.keyIndexIgnoreCase(when_visible);
        m_OnVisibilityChange = ENUM_CSVisibleChange.keyIndexIgnoreCase(on_visibility_change);
        m_bAlwaysVisible = true;
        m_bHidden = false;
        // Reset on every call so a change from a channel-driven condition back to "always" drops
        // the old channel.
        m_VisibleChannel = -1; // Default so no visibility is applied
        m_VisibleAlarm = -1;
        // The cases are indexes into ENUM_CSVisible: 0 always visible, 1 never visible, 2 to 4
        // driven by a channel, with 3 and 4 also needing an alarm. An unknown when_visible string
        // falls to default and stays always visible.
        switch (m_WhenVisible)
        {
            case 0:
                // Always visible so do nothing
                break;
            case 1:
                // Never visible.
                m_bAlwaysVisible = false;
                m_bHidden = true;
                break;
            case 2:
            case 3:
            case 4:
                if (visible_channel_number == 0)
                {
                    // 0 uses the channel of the component itself.
                    if (this instanceof CSchannelconnect)
                    {
                        m_VisibleChannel = ((CSchannelconnect) this).m_AbsoluteChannelNumber;
                    }
                    else
                    {
                        // Record that something has failed
                        setWarning(CSLogger.InvalidVisibleChannel, String.valueOf(m_VisibleChannel));
                    }
                }
                else
                {
                    m_VisibleChannel = CSChannelEntryInfo.getAbsoluteChannelNumber(visible_channel_type, visible_channel_number);
                }
                if (m_VisibleChannel >= 0)
                {
                    // Alarm based visibility needs a valid alarm.
                    switch (m_WhenVisible)
                    {
                        case 3:
                        case 4:
                            // A negative visible_alarm switches dynamic visibility off completely
                            // by clearing the channel, so the component stays always visible and
                            // only a warning is recorded.
                            if (visible_alarm >= 0)
                            {
                                m_VisibleAlarm = visible_alarm;
                            }
                            else
                            {
                                m_VisibleChannel = -1;
                                setWarning(CSLogger.InvalidVisibleAlarm, String.valueOf(visible_alarm));
                            }
                            break;
                        default:
                    }
                    // Checked again because the alarm test above may have cleared the channel.
                    if (m_VisibleChannel >= 0)
                    {
                        // A valid visibility channel exists so the component is not always visible.
                        m_bAlwaysVisible = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    public void linkWithComponents()
    {
        // Requires m_ItsMainPanel to be set; ids that are not found are left out of the arrays.
        m_PreDraw = findComponentList(pre_draw);
        m_PostDraw = findComponentList(post_draw);
        // Find the relative components, each defaults to the previous one.
        m_XRelative = m_ItsMainPanel.findComponent(x_relative);
        m_YRelative = m_ItsMainPanel.findComponent(y_relative);
        m_WidthRelative = m_ItsMainPanel.findComponent(width_relative);
        m_HeightRelative = m_ItsMainPanel.findComponent(height_relative);
        if (m_YRelative == null)
        {
            m_YRelative = m_XRelative;
        }
        if (m_WidthRelative == null)
        {
            m_WidthRelative = m_YRelative;
        }
        if (m_HeightRelative == null)
        {
            m_HeightRelative = m_WidthRelative;
        }
    }

    /**
     * Takes the defined position, size and units and turns them into pixel values for the current client area.
     */
    public void calculateDrawBounds(Dimension theClientArea, CSmain theMainPanel) throws CSException
    {
        if (m_BoundStyle != null)
        {
            // The first argument tells the bound style which property it is converting: 0 x, 1 y,
            // 2 width, 3 height.
            m_XCalc = m_BoundStyle.convertToXLocation(0, x, theClientArea, theMainPanel, m_XRelative, this);
            m_YCalc = m_BoundStyle.convertToYLocation(1, y, theClientArea, theMainPanel, m_YRelative, this);
            m_WidthCalc = m_BoundStyle.convertToXLocation(2, width, theClientArea, theMainPanel, m_WidthRelative, this);
            m_HeightCalc = m_BoundStyle.convertToYLocation(3, height, theClientArea, theMainPanel, m_HeightRelative, this);
        }
        else
        {
            m_XCalc = convertToDrawLocation(x_units, x, theClientArea.width, m_ItsMainPanel.m_RatioWidth, this);
            m_YCalc = convertToDrawLocation(y_units, y, theClientArea.height, m_ItsMainPanel.m_RatioHeight, this);
            m_WidthCalc = convertToDrawLocation(width_units, width, theClientArea.width, m_ItsMainPanel.m_RatioWidth, this);
            m_HeightCalc = convertToDrawLocation(height_units, height, theClientArea.height, m_ItsMainPanel.m_RatioHeight, this);
        }

    }

    /**
     * Sets the calculated draw bounds directly.
     */
    public void setDrawBounds(int theX, int theY, int theWidth, int theHeight)
    {
        m_XCalc = theX;
        m_YCalc = theY;
        m_WidthCalc = theWidth;
        m_HeightCalc = theHeight;
    }

    /**
     * Recalculates the draw bounds once per resize count, warning on a recursive size.
     */
    public void reSize(Dimension theClientArea, CSmain theMainPanel) throws CSException
    {
        if (m_HasError)
        {
            return;
        }
        // Already calculated at this resize count, so each component is sized at most once per
        // resize even when several others are relative to it.
        if (m_SizeRef == m_ResizeCount)
        {
            return;
        }
        // Reached while this component's own calculation is still running, which means a cycle in
        // the x/y/width/height relative links.
        if ((m_SizeRef + 1) == m_ResizeCount)
        {
            setWarning(CSLogger.RecursiveSize, id);
            return;
        }
        // Mark the bounds as being calculated before the call, so that a component reached again
        // through its relative links during calculateDrawBounds sees m_SizeRef + 1 ==
        // m_ResizeCount and warns about a recursive size instead of recursing without end.
        m_SizeRef = m_ResizeCount - 1;
        calculateDrawBounds(theClientArea, theMainPanel);
        // Only set once the calculation has finished; if calculateDrawBounds throws, m_SizeRef
        // stays at m_ResizeCount - 1 and every later call at this resize count reports a recursive
        // size.
        m_SizeRef = m_ResizeCount;
    }

    /**
     * Used to register any interest in the colour and visibility channels.
     */
    public void register()
    {
        // A component that is never visible subscribes to no channel at all.
        if (m_bHidden)
        {
            // Always hidden so nothing to register.
            return;
        }
        // Old subscriptions are removed before new ones are pushed, so calling register again does
        // not add duplicate listeners. The viewer and its blocks are kept and reused.
        if (m_VisibleViewer != null)
        {
            m_VisibleValueBlockRef.removeEntries(this);
            m_VisibleConfigBlockRef.removeEntries(this);
        }
        // While the glass is active every component is shown and no visibility channel is
        // subscribed.
        m_bAlwaysVisible = ScreenPanel.isGlassActive() || m_VisibleChannel < 0;
        setDynamicVisible(m_bAlwaysVisible);
        if (!ScreenPanel.isGlassActive() && m_VisibleChannel >= 0)
        {
            if (m_VisibleViewer == null)
            {
                m_VisibleViewer = new CSVisibleViewer(this, visible_operator, visible_value, m_WhenVisible, m_VisibleAlarm);

                // The value and configuration blocks are fetched together with the viewer; the
                // code relies on a viewer never being present without both blocks.
                m_VisibleValueBlockRef = (PointValue) m_TheCCM.getBlock("PointValue_", 1000,
                        String.valueOf(m_VisibleChannel));
                m_VisibleConfigBlockRef = (PointConfig) m_TheCCM.getBlock("PointConfig_", 1000,
                        String.valueOf(m_VisibleChannel));
            }
            m_VisibleValueBlockRef.pushValue(m_VisibleViewer, this, 0, 0, false);
            m_VisibleConfigBlockRef.pushConfig(m_VisibleViewer, this);
        }
        if (m_ColourViewer != null)
        {
            m_ColourValueBlockRef.removeEntries(this);
            m_ColourConfigBlockRef.removeEntries(this);
        }

        // Reset all the colour details to default.
        defaultColours();
        if (m_ColourViewer != null)
        {
            m_ColourValueBlockRef.pushValue(m_ColourViewer, this, 0, 0, false);
            m_ColourConfigBlockRef.pushConfig(m_ColourViewer, this);
            // A viewer that already exists is only refreshed while the component is always
            // visible; otherwise setDynamicVisible refreshes it when visibility turns on.
            if (m_bAlwaysVisible)
            {
                m_ColourViewer.refresh();
            }
        }
        else
        {
            if (m_ColourStyle != null)
            {
                // A viewer is only created when a colour style exists, so a component with no
                // style keeps its static colours.
                m_ColourViewer = new CSColourViewer(this, m_ColourStyle, m_ColourStyleBasePercentile, m_ColourStyle.m_OnValue);
                m_ColourValueBlockRef = (PointValue) m_TheCCM.getBlock("PointValue_", 1000,
                        String.valueOf(m_ColourChannel));
                m_ColourConfigBlockRef = (PointConfig) m_TheCCM.getBlock("PointConfig_", 1000,
                        String.valueOf(m_ColourChannel));
            }
            if (m_ColourViewer != null)
            {
                m_ColourValueBlockRef.pushValue(m_ColourViewer, this, 0, 0, false);
                m_ColourConfigBlockRef.pushConfig(m_ColourViewer, this);
            }
        }
    }

    /**
     * Used to release all interest in the colour and visibility channels.
     */
    public void deregister()
    {
        // Unsubscribes before dropping the references; the viewer is null only when the blocks
        // were never fetched, so this check also covers them.
        if (m_ColourViewer != null)
        {
            m_ColourValueBlockRef.removeEntries(this);
            m_ColourConfigBlockRef.removeEntries(this);
            m_ColourValueBlockRef = null;
            m_ColourConfigBlockRef = null;
            m_ColourViewer = null;
        }

        if (m_VisibleViewer != null)
        {
            m_VisibleValueBlockRef.removeEntries(this);
            m_VisibleConfigBlockRef.removeEntries(this);
            m_VisibleValueBlockRef = null;
            m_VisibleConfigBlockRef = null;
            m_VisibleViewer = null;
        }
    }

    /**
     * Properties loaded that are not defined as saveable in this class or its parents.
     */
    public Vector m_LoadedSoSave;

    public CSComponentPropertyDefinition loadedSoSave(String thePropertyName)
    {
        // See if matches any properties defined in the class.
        CScomponent theScan = this;
        CSComponentPropertyDefinition[] propertiesArray;
        CSComponentPropertyDefinition theProperty;
        CSComponentPropertyDefinition theLastOne = null;
        int i;
        // Walks from this class up through superComponent(); the first class that declares the
        // name decides what happens.
        ScanParents: while (theScan != null)
        {
            propertiesArray = theScan.getPropertyMetaClass().getPropertyList();
            if (propertiesArray != null)
            {
                for (i = 0; i < propertiesArray.length; i++)
                {
                    theProperty = propertiesArray[i];
                    if (theProperty.getPropertyName().equals(thePropertyName))
                    {
                        if (theProperty.to_save)
                        {
                            // Has been defined in the class as an acceptable property.
                            return theProperty;
                        }
                        else
                        {
                            // Declared and marked never to save, so the loaded value is dropped
                            // and null is returned.
                            if (theProperty.not_to_be_saved)
                            {
                                return null;
                            }
                            // The property exists in the class but is neither to_save nor not_to_be_saved.
                            theLastOne = theProperty;
                            break ScanParents;
                        }
                    }
                }
            }
            theScan = theScan.superComponent();
        }
        //
        // Load it in as it does not exist
        if (m_LoadedSoSave != null)
        {
            // See if already in the list
            CSComponentPropertyDefinition theListProperty;
            // A name is stored at most once; loading the same key again returns the entry already
            // in the list.
            for (i = m_LoadedSoSave.size() - 1; i >= 0; i--)
            {
                theListProperty = (CSComponentPropertyDefinition) m_LoadedSoSave.elementAt(i);
                if (theListProperty.getPropertyName().equals(thePropertyName))
                {
                    return theListProperty;
                }
            }
        }
        else
        {
            m_LoadedSoSave = new Vector(5);
        }
        //
        if (theLastOne == null)
        {
            // Not declared anywhere in the hierarchy, so a bare definition keeps the key and value
            // for saving them back unchanged.
            theLastOne = new CSComponentPropertyDefinition(thePropertyName);
        }
        m_LoadedSoSave.addElement(theLastOne);
        return theLastOne;
    }

    /**
     * Removes the entries from the list that are now to_save or not_to_be_saved in the class.
     */
    public void updateLoadedSoSave()
    {
        if (m_LoadedSoSave != null)
        {
            String theName;
            CScomponent theScan;
            boolean itsDone;
            CSComponentPropertyDefinition[] propertiesArray;
            // Walking backwards keeps the indexes of unvisited entries valid when removeElementAt
            // shifts the vector.
            for (int i = m_LoadedSoSave.size() - 1; i >= 0; i--)
            {
                theName = ((CSComponentPropertyDefinition) m_LoadedSoSave.elementAt(i)).getPropertyName();
                // See if matches any properties defined in the class.
                theScan = this;
                itsDone = false;
                ScanParents: while (theScan != null && !itsDone)
                {
                    propertiesArray = theScan.getPropertyMetaClass().getPropertyList();
                    if (propertiesArray != null)
                    {
                        for (int j = 0; j < propertiesArray.length; j++)
                        {
                            if (propertiesArray[j].getPropertyName().equals(theName))
                            {
                                if (propertiesArray[j].to_save || propertiesArray[j].not_to_be_saved)
                                {
                                    m_LoadedSoSave.removeElementAt(i);
                                }
                                // The first declaration found decides; an entry with neither flag
                                // stays in the list.
                                itsDone = true;
                                break ScanParents;
                            }
                        }
                    }
                    theScan = theScan.superComponent();
                }
            }
        }
    }

    /**
     * Attempt to set the value of the units given in the property key in the instance string into the component.
     */
    public static void setUnitsOfItem(Object thisInstance, String thisPropertyKey, int theUnitsValue) throws NoSuchFieldException,
            IllegalAccessException
    {
        Class theClass = null;
        Field theField = null;
        // Relies on a public int field named after the property with a "_units" suffix, as with x
        // and x_units; otherwise NoSuchFieldException is thrown to the caller.
        String theVariable = thisPropertyKey + "_units";
        theClass = thisInstance.getClass();
        theField = theClass.getField(theVariable);
        theField.setInt(thisInstance, theUnitsValue);
    }

    /**
     * Attempt to set the value of the instance string given into the field stored in the given property key string in the component.
     */
    public static void setFieldOfItem(Object thisInstance, String thisPropertyKey, String theInstanceString, boolean depositLoadedSoSave,
            boolean translate) throws IllegalAccessException, LocalizedParseException, NoSuchMethodException, InstantiationException,
            InvocationTargetException, NoSuchFieldException
    {
        Class theClass = null;
        Class theData = null;
        Field theField = null;
        Method theMethod = null;
        int theDataType = 0;
        theClass = thisInstance.getClass();
        try
        {
            theField = theClass.getField(thisPropertyKey);
            theData = theField.getType();
            if (theData == Integer.TYPE)
            {
                // With translate, the text is parsed with the locale's number format; otherwise
                // the fixed, locale-independent format of the USD file is used.
                theField.setInt(thisInstance, translate ? LocaleHandler.parseNumber(theInstanceString).intValue() : NumberFormatter
                        .parseInt(new StringBuffer(theInstanceString)));
                theDataType = 1; // int
            }
            else if (theData == Double.TYPE)
            {
                theField.setDouble(thisInstance, translate ? LocaleHandler.parseNumberLenient(theInstanceString).doubleValue()
                        : NumberFormatter.parseDouble(new StringBuffer(theInstanceString)));
                theDataType = 2; // double
            }
            else if (theData == (numericListClass == null ? (numericListClass = loadClass("mivirio.recorder.custom.CSNumericList"))
                    : numericListClass))
            {
                double[] theValues;
                if (translate)
                {
                    // The separators differ: locale text is split on semicolon or space, since a
                    // comma may be the decimal separator, while file text also accepts commas.
                    // Both are stored joined by ";".
                    theValues = LocaleHandler.parseDoubles(theInstanceString, "; ", false);
                }
                else
                {
                    theValues = NumberFormatter.parseDoubleArray(theInstanceString, ";, ", false);
                }
                CSNumericList theList = new CSNumericList(NumberFormatter.joinDoubles(theValues, ";"));
                theField.set(thisInstance, theList);
                theDataType = 6; // numeric list
            }
            else if (theData == (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass))
            {
                theField.set(thisInstance, theInstanceString);
                theDataType = 4; // string
            }
            else if (theData == Boolean.TYPE)
            {
                // Any text other than "true", ignoring case, stores false.
                theField.setBoolean(thisInstance, theInstanceString.equalsIgnoreCase("true"));
                theDataType = 3; // boolean
            }
            else
            {
                // Other types are created through their fromString method.
                Method theFromString = theData.getMethod("fromString", stringClass == null ? (stringClass = loadClass("java.lang.String"))
                        : stringClass);
                Object theNewValue = theData.newInstance();
                theFromString.invoke(theNewValue, theInstanceString);
                theField.set(thisInstance, theNewValue);
                theDataType = 5; // other
            }
        }
        catch (NoSuchFieldException theE)
        {
            // No such field, so try a set method taking a string.
            theMethod = theClass.getMethod("set" + thisPropertyKey, stringClass == null ? (stringClass = loadClass("java.lang.String"))
                    : stringClass);
            theMethod.invoke(thisInstance, theInstanceString);
            theDataType = 4; // string
        }
        //
        if (depositLoadedSoSave)
        {
            // Records how the property was reached, the field or the setter, and its type code, so
            // that saving later can read it back the same way.
            CSComponentPropertyDefinition theProperty = ((CScomponent) thisInstance).loadedSoSave(thisPropertyKey);
            if (theProperty != null)
            {
                theProperty.setFieldAndMethods(theField, theMethod, null);
                theProperty.setDataType(theDataType);
            }
        }
    }

    /**
     * Not to be used in anything performance critical.
     * Used to find the data type of a property.
     */
    public int getPropertyDataType(String thePropertyName)
    {
        Class theClass = null;
        Class theData = null;
        Field theField = null;
        //
        theClass = getClass();
        try
        {
            theField = theClass.getField(thePropertyName);
            theData = theField.getType();
            if (theData == Integer.TYPE)
            {
                // These type codes match those given by setFieldOfItem: 1 int, 2 double, 3
                // boolean, 4 string, 5 other. Numeric lists give 5 here but 6 there.
                return 1; // int
            }
            else if (theData == Double.TYPE)
            {
                return 2; // double
            }
            else if (theData == (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass))
            {
                return 4; // string
            }
            else if (theField.getType() == Boolean.TYPE)
            {
                return 3; // boolean
            }
            else
            {
                // Other types need a fromString(String) method.
                theData.getMethod("fromString", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
                return 5; // other
            }
        }
        catch (NoSuchFieldException theE)
        {
            // Assume that this is a string for the time being.
            return 4;
        }
        catch (NoSuchMethodException theE)
        {
            return 4;
        }
    }

    /**
     * Retrieve the appropriate unit of measure for the property given.
     */
    public int getUnitsFromPropertyDefinition(CSComponentPropertyDefinition theProperty)
    {
        Class theClass = null;
        Field theField = null;
        //
        if (theProperty.getAccessMode() == 4)
        {
            return -1;
        }
        try
        {
            String thePropertyKey = theProperty.getPropertyName() + "_units";
            theClass = this.getClass();
            theField = theClass.getField(thePropertyKey);
            return theField.getInt(this);
        }
        catch (NoSuchFieldException e)
        {
            return -1;
        }
        catch (IllegalArgumentException e)
        {
            return -1;
        }
        catch (IllegalAccessException e)
        {
            return -1;
        }
    }

    /**
     * Retrieve the appropriate current value for the property given.
     */
    public String getValueFromPropertyDefinition(CSComponentPropertyDefinition theProperty, boolean forEditing)
    {
        Exception theErrorException = null;
        Class theClass = null;
        Field theField = null;
        Method theMethod = null;
        //
        String thePropertyKey = null;
        int theType = theProperty.getAccessMode();
        Object theObject = null;
        try
        {
            // Mode 4 returns the value held in the definition itself; modes 1 and 2 read a field;
            // any other mode, or a missing field, falls through to a getter named "get" plus the
            // property name.
            if (theType == 4)
            {
                return theProperty.getNewValue();
            }
            else
            {
                try
                {
                    thePropertyKey = theProperty.getPropertyName();
                    if (theType == 1 || theType == 2)
                    {
                        theField = theProperty.getField();
                        if (theField == null)
                        {
                            theClass = this.getClass();
                            theField = theClass.getField(thePropertyKey);
                            // The field or method found is cached in the definition so that later
                            // reads skip the reflection lookup.
                            theProperty.setFieldAndMethods(theField, null, null);
                        }
                        theObject = theField.get(this);
                        if (theObject == null)
                        {
                            return "";
                        }
                        if (forEditing)
                        {
                            // For editing, doubles and numeric lists are shown in the locale's
                            // number format; when saving, toString keeps the file format.
                            if (theField.getType() == Double.TYPE)
                            {
                                return LocaleHandler
                                        .formatDouble(theField.getDouble(this), 0, 11, 9, false, false);
                            }
                            else if (theField.getType() == (numericListClass == null ? numericListClass = loadClass("mivirio.recorder.custom.CSNumericList")
                                    : numericListClass) )
                            {
                            	double[] values = NumberFormatter.parseDoubleArray(((CSNumericList) (theField.get( this ))).toString(), ";, ", false);
                                return LocaleHandler.formatDoubles(values, 0, 11, 9, false, false, ";");
                            }
                        }
                        return (String) theObject.toString();
                    }
                }
                catch (NoSuchFieldException e)
                {
                }
                theMethod = theProperty.getGetMethod();
                if (theMethod == null)
                {
                    theClass = this.getClass();
                    theMethod = theClass.getMethod("get" + thePropertyKey, m_EmptyClass);
                    theProperty.setFieldAndMethods(null, null, theMethod);
                }
                // A getter must return a String; the argument array is empty, matching a getter
                // with no parameters.
                return (String) theMethod.invoke(this, m_EmptyClass);
            }
        }
        catch (IllegalAccessException e)
        {
            theErrorException = e;
        }
        catch (NoSuchMethodException e)
        {
            theErrorException = e;
        }
        catch (InvocationTargetException e)
        {
            theErrorException = (Exception) e.getTargetException();
        }
        catch (IllegalArgumentException e)
        {
            theErrorException = e;
        }catch (LocalizedParseException e)
        {
            theErrorException = e;
        }
        // Any failure is logged and null is returned, which outputKeyValue writes as an
        // unknown-property line rather than a value.
        ErrorLog.logError(ResourceCache.getStringOrKey(CSLogger.UnableToSave) + thePropertyKey, theErrorException);
        return null;
    }

    /**
     * Output a key and value line to the data stream.
     */
    private void outputKeyValue(BufferedWriter theOutput, CSComponentPropertyDefinition theProperty) throws IOException
    {
        String theKey = null;
        //
        theKey = theProperty.getPropertyName();
        String theValue = getValueFromPropertyDefinition(theProperty, false);
        if (theValue != null)
        {
            // Empty values are not written, so loading uses the constructor defaults for them.
            if (theValue.length() > 0)
            {
                theOutput.write(" " + theKey + " = " + theValue + ClientFlags.lineSeparator);
            }
        }
        else
        {
            theOutput.write(ResourceCache.getString(CSLogger.UnknownProperty) + " : " + theKey + ClientFlags.lineSeparator);
        }
    }

    /**
     * Writes the component in USD format to the data stream, populated by the items that are to be saved.
     */
    public void saveUSD(BufferedWriter theOutput) throws IOException
    {
        //
        CScomponent theClass = this;
        //
        theOutput.write("_Component = " + getPropertyMetaClass().getClassName() + ClientFlags.lineSeparator);
        //
        CSComponentPropertyMetaClass metaClass = theClass.getPropertyMetaClass();
        int i;
        // The do-not-save list built here is stored in the meta class on the first save and reused
        // for every later save of the same class. Because a child class is visited before its
        // parents, a name marked not_to_be_saved only blocks the same name in parent classes.
        Vector theDoNotSaveList = metaClass.getDoNotSaveList();
        //
        String thePropertyName;
        //
        CSComponentPropertyDefinition[] propertiesArray;
        while (theClass != null)
        {
            propertiesArray = theClass.getPropertyMetaClass().getPropertyList();
            if (propertiesArray != null)
            {
                for (i = 0; i < propertiesArray.length; i++)
                {
                    thePropertyName = propertiesArray[i].getPropertyName();
                    if (propertiesArray[i].to_save)
                    {
                        if (theDoNotSaveList != null)
                        {
                            if (theDoNotSaveList.contains(thePropertyName))
                            {
                                continue;
                            }
                        }
                        outputKeyValue(theOutput, propertiesArray[i]);
                    }
                    else if (propertiesArray[i].not_to_be_saved)
                    {
                        if (theDoNotSaveList == null)
                        {
                            theDoNotSaveList = new Vector(10);
                        }
                        if (!theDoNotSaveList.contains(thePropertyName))
                        {
                            theDoNotSaveList.addElement(thePropertyName);
                        }
                    }
                }
            }
            theClass = theClass.superComponent();
        }
        //
        if (theDoNotSaveList != null && theDoNotSaveList.size() != 0)
        {
            // Saved in the meta class only on the first run, so the list has to be final after one
            // full walk of the hierarchy.
            if (metaClass.getDoNotSaveList() == null)
            {
                // The meta class is not set thus set it up.
                theDoNotSaveList.trimToSize();
                metaClass.setDoNotSaveList(theDoNotSaveList);
            }
        }
        // The storage area of properties that can be loaded but not defined in the class or the parents.
        if (m_LoadedSoSave != null)
        {
            int j;
            for (j = 0; j < m_LoadedSoSave.size(); j++)
            {
                // Properties that were loaded but are not declared come after the declared ones,
                // so unknown keys survive a load and save.
                outputKeyValue(theOutput, (CSComponentPropertyDefinition) m_LoadedSoSave.elementAt(j));
            }
        }
        //
        theOutput.write("_End = _Component" + ClientFlags.lineSeparator + ClientFlags.lineSeparator);
    }

    /**
     * Populate the list of properties for the editing panel.
     */
    public void makePropertyList()
    {
        CScomponent theClass = this;
        int i;

        //
        CSComponentPropertyMetaClass metaClass = theClass.getPropertyMetaClass();
        Vector theDoNotEditList = metaClass.getDoNotEditList();
        //
        CSComponentPropertyDefinition theProperty;
        //
        m_EditPropertyList.removeAllElements();
        //
        CSComponentPropertyDefinition[] propertiesArray;
        while (theClass != null)
        {
            propertiesArray = theClass.getPropertyMetaClass().getPropertyList();
            if (propertiesArray != null)
            {
                for (i = 0; i < propertiesArray.length; i++)
                {
                    //
                    theProperty = propertiesArray[i];
                    String theDataPropertyName = theProperty.getPropertyName();
                    if (theProperty.is_editable)
                    {
                        if (theDoNotEditList != null)
                        {
                            if (theDoNotEditList.contains(theDataPropertyName))
                            {
                                continue;
                            }
                        }
                        if (theProperty.setupProperty(this))
                        {
                            m_EditPropertyList.insertSorted(theProperty);
                        }
                    }
                    else if (theProperty.not_editable)
                    {
                        if (theDoNotEditList == null)
                        {
                            theDoNotEditList = new Vector(10);
                        }
                        if (!theDoNotEditList.contains(theDataPropertyName))
                        {
                            theDoNotEditList.addElement(theDataPropertyName);
                        }
                    }
                }
            }
            theClass = theClass.superComponent();
        }
        //
        if (theDoNotEditList != null && theDoNotEditList.size() != 0)
        {
            if (metaClass.getDoNotEditList() == null)
            {
                // The meta class is not set thus set it up.
                theDoNotEditList.trimToSize();
                metaClass.setDoNotEditList(theDoNotEditList);
            }
        }
        // The storage area of properties that can be loaded but not defined in the class or the parents.
        if (m_LoadedSoSave != null)
        {
            int j;
            for (j = 0; j < m_LoadedSoSave.size(); j++)
            {
                theProperty = (CSComponentPropertyDefinition) m_LoadedSoSave.elementAt(j);
                // Loaded properties already shown, or blocked by a not_editable declaration, are
                // skipped so that none appears twice.
                if (m_EditPropertyList.contains(theProperty)
                        || (theDoNotEditList != null && theDoNotEditList.contains(theProperty.getPropertyName())))
                {
                    continue;
                }
                // When loaded then ensure it is still valid for this class.
                if (theProperty.setupProperty(this))
                {
                    m_EditPropertyList.insertSorted(theProperty);
                }
            }
        }
    }

    public static void deleteTypeClassLabels()
    {
        m_TypeLabel = null;
        m_ClassLabel = null;
    }

    /**
     * Display the given component in the edit sheet panel.
     */
    public void displayProperties(BasePanel theSheet, int theRole)
    {
        CSComponentPropertyDefinition theProperty = null;
        CSComponentPropertyDefinition theNextTraversableProperty;
        CSComponentPropertyDefinition thePrevTraversableProperty = null;
        CSComponentPropertyDefinition theLastTraversableProperty = null;
        CSComponentPropertyDefinition theFirstTraversableProperty = null;
        GridBagConstraints theComponentLayout = new GridBagConstraints();
        // Ensure sheet is totally clear first.
        theSheet.removeAll();
        int i = 0;
        //
        int theSize = m_EditPropertyList.size();
        theComponentLayout.fill = GridBagConstraints.NONE;
        theComponentLayout.gridwidth = 1;
        theComponentLayout.gridheight = 1;
        theComponentLayout.weightx = 0.0d;
        theComponentLayout.weighty = 0.0d;
        theComponentLayout.insets = new Insets(2, 1, 2, 1);
        theComponentLayout.gridy = 0;
        if (ClientFlags.touchscreenMode)
        {
            // Found in advance so that the first traversable item can link backwards to the last
            // one, closing the loop.
            for (i = theSize - 1; i >= 0; i--)
            {
                theProperty = (CSComponentPropertyDefinition) m_EditPropertyList.elementAt(i);
                if (theProperty.isTraversable(theRole))
                {
                    theLastTraversableProperty = theProperty;
                    break;
                }
            }
        }
        for (i = 0; i < theSize; i++)
        {
            theProperty = (CSComponentPropertyDefinition) m_EditPropertyList.elementAt(i);
            if (theProperty.isViewable(theRole))
            {
                if (ClientFlags.touchscreenMode && theProperty.isTraversable(theRole))
                {
                    if (theFirstTraversableProperty == null)
                    {
                        theFirstTraversableProperty = theProperty;
                    }
                    // The next traversable item, wrapping round to the first one.
                    theNextTraversableProperty = theFirstTraversableProperty;
                    CSComponentPropertyDefinition theFollowingProperty = null;
                    for (int j = i + 1; j < theSize; j++)
                    {
                        CSComponentPropertyDefinition aProperty = (CSComponentPropertyDefinition) m_EditPropertyList.elementAt(j);
                        if (aProperty.isTraversable(theRole))
                        {
                            // First one found forward.
                            theNextTraversableProperty = aProperty;
                            theFollowingProperty = aProperty;
                            break;
                        }
                    }
                    theProperty.setVisible(theSheet, theRole, theComponentLayout, thePrevTraversableProperty,
                            theFollowingProperty, theNextTraversableProperty, theLastTraversableProperty);
                    thePrevTraversableProperty = theProperty; // for next item
                    theLastTraversableProperty = theProperty;
                }
                else
                {
                    theProperty.setVisible(theSheet, theRole, theComponentLayout, null, null, null, null);
                }
            }
        }
        //
        if (m_TypeLabel == null)
        {
            m_TypeLabel = new InfoLabel(ResourceCache.getString("component_type"));
            m_TypeLabel.setAlignment(1);
            m_ClassLabel = new InfoLabel();
        }
        theComponentLayout.gridx = 0;
        theComponentLayout.anchor = GridBagConstraints.EAST;
        theComponentLayout.gridwidth = 5;
        theSheet.add(m_TypeLabel, theComponentLayout);
        m_ClassLabel.setText(getPropertyMetaClass().getClassDesc());
        // Now display the objects side by side.
        theComponentLayout.gridx = 5;
        theComponentLayout.anchor = GridBagConstraints.WEST;
        theComponentLayout.gridwidth = GridBagConstraints.REMAINDER;
        theSheet.add(m_ClassLabel, theComponentLayout);
    }

    /**
     * Determine if any of the elements have changed form the current panel settings.
     */
    public boolean anyPropertyChanged()
    {
        int theSize = m_EditPropertyList.size();
        for (int i = 0; i < theSize; i++)
        {
            if (((CSComponentPropertyDefinition) m_EditPropertyList.elementAt(i)).hasChanged() == true)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the list of choices if the given property has this.
     */
    public String[] getChoiceList()
    {
        return null;
    }

    /**
     * Reads back the updated values into the class, returns true if any changed.
     */
    public boolean updatePropertyValues()
    {
        CSComponentPropertyDefinition theProperty;
        boolean theChanged = false;
        // Walks the whole list without stopping early, so every property writes its value back
        // even after the first change.
        for (int i = m_EditPropertyList.size() - 1; i >= 0; i--)
        {
            theProperty = (CSComponentPropertyDefinition) m_EditPropertyList.elementAt(i);
            if (theProperty.setComponentValue(this))
            {
                theChanged = true;
            }
        }
        return theChanged;
    }

    /**
     * Method to be called when the component properties on the edit panel are dropped.
     */
    public void deletePropertyList()
    {
        // Tell its property to delete itself.
        for (int i = m_EditPropertyList.size() - 1; i >= 0; i--)
        {
            ((CSComponentPropertyDefinition) m_EditPropertyList.elementAt(i)).removeProperty();
        }
        m_EditPropertyList.removeAllElements();
    }

    /**
     * Primary call when the object is to be painted.
     * All the pre-draw entries are drawn, then the item itself, then the post-draw entries.
     */
    public void prePaint(Graphics theGraphic)
    {
        // Exit if an error has occurred for this component
        if (m_HasError)
        {
            return;
        }
        // Only draw once per redraw.
        if (m_DrawRef < m_RedrawCount)
        {
            // Stamp before drawing the pre-draw list so that a cycle in pre_draw or post_draw
            // lists stops here rather than recursing without end, and a component shared by
            // several lists is drawn only once per redraw.
            m_DrawRef = m_RedrawCount;
            // Must perform pre-draw first.
            if (m_PreDraw != null)
            {
                for (int ii = 0; ii < m_PreDraw.length; ii++)
                {
                    CScomponent theComponent = m_PreDraw[ii];
                    if (theComponent != null)
                    {
                        theComponent.prePaint(theGraphic);
                    }
                }
            }
            if (!m_bHidden)
            {
                if (m_bIsDynamicVisible)
                {
                    paint(theGraphic);
                }
                else if (m_OnVisibilityChange == 1)
                {
                    paintBackground(theGraphic);
                }
            }
            if (m_PostDraw != null)
            {
                for (int ii = 0; ii < m_PostDraw.length; ii++)
                {
                    CScomponent theComponent = m_PostDraw[ii];
                    if (theComponent != null)
                    {
                        theComponent.prePaint(theGraphic);
                    }
                }
            }
        }
    }

    /**
     * Primary call when the object is to be updated.
     * All the pre-draw entries are updated, then the item itself, then the post-draw entries.
     */
    public void preUpdate(Graphics theGraphic)
    {
        // Exit if an error has occurred for this component
        if (m_HasError)
        {
            return;
        }
        // Only draw once per redraw.
        if (m_DrawRef < m_RedrawCount)
        {
            // Same guard as prePaint: stamp first so cycles and shared pre/post draw entries are
            // visited once per redraw.
            m_DrawRef = m_RedrawCount;
            // Must perform pre-draw first.
            if (m_PreDraw != null)
            {
                for (int ii = 0; ii < m_PreDraw.length; ii++)
                {
                    CScomponent theComponent = m_PreDraw[ii];
                    if (theComponent != null)
                    {
                        theComponent.preUpdate(theGraphic);
                    }
                }
            }
            if (!m_bHidden)
            {
                if (m_bIsDynamicVisible)
                {
                    update(theGraphic);
                }
                else if (m_OnVisibilityChange == 1)
                {
                    paintBackground(theGraphic);
                }
            }
            if (m_PostDraw != null)
            {
                for (int ii = 0; ii < m_PostDraw.length; ii++)
                {
                    CScomponent theComponent = m_PostDraw[ii];
                    if (theComponent != null)
                    {
                        theComponent.preUpdate(theGraphic);
                    }
                }
            }
        }
    }

    /**
     * Called to paint the background of the item when it is not visible.
     */
    public void paintBackground(Graphics theGraphic)
    {
    }

    /**
     * Method to be overridden if the item is to be drawn in the dynamic display.
     */
    public void paint(Graphics theGraphic)
    {
    }

    /**
     * Method to be overridden if the item is to be updated in the dynamic display.
     */
    public void update(Graphics theGraphic)
    {
    }

    /**
     * Clears the error and warning of the component.
     */
    public void clearError()
    {
        m_HasError = false;
        m_HasWarning = false;
        last_error = "";
    }

    /**
     * Records an error for this component and logs it.
     */
    public void setError(String theErrorType, String theAffectedItem)
    {
        // Once set, the component is no longer sized or drawn until clearError is called.
        m_HasError = true;
        last_error = ResourceCache.getStringOrKey(theErrorType);
        if (theAffectedItem != null)
        {
            last_error = last_error + "/" + theAffectedItem;
        }
        // Also log it.
        CSLogger.write(theErrorType, theAffectedItem);
    }

    /**
     * Records a warning for this component and logs it.
     */
    public void setWarning(String theWarningType, String theAffectedItem)
    {
        m_HasWarning = true;
        // Only the first message is kept in last_error; later warnings are still logged.
        if (last_error.length() == 0)
        {
            // Only the first message is kept.
            last_error = ResourceCache.getString(theWarningType);
        }
        CSLogger.write(theWarningType, theAffectedItem);
    }

    /**
     * Check if the identifier is valid.
     */
    static public boolean validId(String theId)
    {
        // Only the length and the first character are checked: 1 to 20 characters, starting with a
        // letter or '_'.
        int l = theId.length();
        if (l == 0 || l > MAX_ID_LENGTH)
        {
            return false;
        }
        else
        {
            char c = theId.charAt(0);
            return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_');
        }
    }

    /**
     * Makes an array from the comma separated list in the given string.
     */
    public CScomponent[] findComponentList(String theList)
    {
        if (theList == null || theList.length() == 0)
        {
            return null;
        }
        // Commas and spaces both separate ids, so "a, b" and "a b" give the same two tokens.
        StringTokenizer theTokenizer = new StringTokenizer(theList, ", ");
        int theCount = theTokenizer.countTokens();
        if (theCount == 0)
        {
            return null;
        }
        // The array is sized by token count, but ids that are not found are only logged, so unused
        // trailing slots stay null; the draw loops skip null entries for this reason.
        CScomponent[] theArray = new CScomponent[theCount];
        String theStringItem;
        CScomponent theItem;
        int j;
        j = 0;
        for (int i = 0; i < theCount; i++)
        {
            theStringItem = theTokenizer.nextToken();
            theItem = m_ItsMainPanel.findComponent(theStringItem);
            if (theItem != null)
            {
                theArray[j++] = theItem;
            }
            else
            {
                CSLogger.write(CSLogger.NoSuchComponent, theStringItem);
            }
        }
        return theArray;
    }

    /**
     * Ensures the component has a valid, unique identifier.
     */
    public void verifyId()
    {
        boolean theErrored = false;
        String theNewId;
        CScomponent theOther;
        if (id == null || id.length() == 0)
        {
            // Allocate one as it does not have an id
            CSComponentPropertyMetaClass metaClass = getPropertyMetaClass();
            if (metaClass != null)
            {
                // A missing id is made from the class id, the page component count and the
                // instance count, for example "<classId>_3.2".
                id = metaClass.getClassId() + "_" + m_ItsMainPanel.m_PageComponentCount + "." + metaClass.getInstanceCount();
            }
            else
            {
                id = "_" + m_TotalComponentCount;
            }
        }
        // System components keep their id.
        if (!m_System)
        {
            // If the initial character is not A to Z or a to z, ( or _ ) prefix ( _ )
            theNewId = id;
            if (!validId(theNewId))
            {
                theErrored = true;
                // A '_' in front makes any id start validly; an empty id never gets here because
                // it was given one above.
                theNewId = '_' + theNewId;
            }
            //
            if (theNewId.length() > MAX_ID_LENGTH)
            {
                setWarning(CSLogger.IdTooLong, theNewId);
                // Cut to 19 characters and ends with '~', making 20 in all, which is
                // MAX_ID_LENGTH.
                theNewId = theNewId.substring(0, (MAX_ID_LENGTH - 1)) + '~';
            }
            // The id must be unique, prefix '_' until it is.
            int z = MAX_ID_LENGTH - 2;
            theOther = m_ItsMainPanel.findComponent(theNewId);
            while (theOther != null && theOther != this)
            {
                theErrored = true;
                if (theNewId.length() >= MAX_ID_LENGTH - 1)
                {
                    // At 19 characters or more, the id is cut to 18 and gets '_' in front and '~'
                    // at the end, so it stays at 20.
                    theNewId = '_' + theNewId.substring(0, MAX_ID_LENGTH - 2) + '~';
                }
                else
                {
                    theNewId = '_' + theNewId;
                }
                if (z-- <= 0)
                {
                    break;
                }
                theOther = m_ItsMainPanel.findComponent(theNewId);
            }
            id = theNewId;
        }
        if (theErrored)
        {
            setWarning(CSLogger.InvalidId, id);
        }
    }

    /**
     * Convert from unit value to pixel size when the window is drawn.
     * @param  theUnits       the way the entered value is interpreted
     * @param  theValue       the value entered
     * @param  thePixelBuffer the pixel size to apply the units against (width or height).
     * @param  theRatio       the ratio used for relative pixel units
     * @param  theComponent   the component that receives a warning when the value is out of bounds
     * @return                the pixel value
     */
    public int convertToDrawLocation(int theUnits, int theValue, int thePixelBuffer, float theRatio, CScomponent theComponent)
    {
        int thePixelValue;
        switch (theUnits)
        {
            default:  // FALL THROUGH
            case UNITS_PERCENT:
                // Percent of the client dimension, truncated; for example 25 percent of an 801
                // pixel width gives 20025 / 100 = 200. Unknown unit codes are treated as percent.
                thePixelValue = (theValue * thePixelBuffer) / 100;
                break;
            case UNITS_ABS_PIXEL:
                thePixelValue = theValue;
                break;
            case UNITS_REL_PIXEL:
                // Relative pixels are scaled by the panel ratio and truncated; for example 100 at
                // a ratio of 1.5 gives 150.
                thePixelValue = (int) (theValue * theRatio);
                break;
        }
        // Out-of-range values are still returned and used; they only add a warning.
        if (thePixelValue < 0 || thePixelValue > thePixelBuffer)
        {
            theComponent.setWarning(CSLogger.PositionOutOfBounds, "Value too large");
        }
        return thePixelValue;
    }

    /**
     * Used in turning the current draw pixels back into the value in the given units.
     * Returns 0 when a bound style is used.
     */
    public int convertFromDrawLocation(int theUnits, int theValue, int thePixelBuffer, float theRatio, CSmain theMainPanel)
    {
        int theCurrentValue;
        if (m_BoundStyle != null)
        {
            // A bound style handles its own reverse conversion through applyDrawBounds, so this
            // method gives 0.
            return 0;
        }
        else
        {
            switch (theUnits)
            {
                default:  // FALL THROUGH
                case UNITS_PERCENT:
                    // The reverse of the percent conversion, rounded half away from zero; for
                    // example 200 pixels of 801 gives about 24.97, which becomes 25, and -200
                    // becomes -25.
                    float value = ((float) theValue / (float) thePixelBuffer) * 100f;
                    if (value < 0)
                    {
                        theCurrentValue = (int) (value - 0.5f);
                    }
                    else
                    {
                        theCurrentValue = (int) (value + 0.5f);
                    }
                    break;
                case UNITS_ABS_PIXEL:
                    theCurrentValue = theValue;
                    break;
                case UNITS_REL_PIXEL:
                    // Truncates, so 150 pixels at a ratio of 1.5 gives 100, but a pixel value that
                    // is not an exact multiple of the ratio does not round-trip.
                    theCurrentValue = (int) (theValue / theRatio);
                    break;
            }
            return theCurrentValue;
        }
    }

    /**
     * Used in turning the current draw pixels back into the x position.
     */
    public int convertFromXLocation(int theXPos, Dimension theClientArea, CSmain theMainPanel, CSMainPanel theSelf)
    {
        return convertFromDrawLocation(x_units, theXPos, theClientArea.width, theSelf.m_RatioWidth, theMainPanel);
    }

    public int convertFromYLocation(int theYPos, Dimension theClientArea, CSmain theMainPanel, CSMainPanel theSelf)
    {
        return convertFromDrawLocation(y_units, theYPos, theClientArea.height, theSelf.m_RatioHeight, theMainPanel);
    }

    /**
     * Used to retrieve the value calculated.
     */
    public int getDrawWidth()
    {
        return m_WidthCalc;
    }

    public int getDrawHeight()
    {
        return m_HeightCalc;
    }

    /**
     * Apply the draw bounds to actual ones in the class.
     */
    public void applyDrawBounds(Dimension theClientArea, CSmain theMainPanel, CSMainPanel theScreen) throws CSException
    {
        if (m_BoundStyle != null)
        {
            x = m_BoundStyle.convertFromXLocation(0, m_XCalc, theClientArea, theMainPanel, m_XRelative, this);
            y = m_BoundStyle.convertFromYLocation(1, m_YCalc, theClientArea, theMainPanel, m_YRelative, this);
            width = m_BoundStyle.convertFromXLocation(2, m_WidthCalc, theClientArea, theMainPanel, m_WidthRelative, this);
            height = m_BoundStyle.convertFromYLocation(3, m_HeightCalc, theClientArea, theMainPanel, m_HeightRelative, this);
        }
        else
        {
            x = convertFromDrawLocation(x_units, m_XCalc, theClientArea.width, theScreen.m_RatioWidth, theMainPanel);
            y = convertFromDrawLocation(y_units, m_YCalc, theClientArea.height, theScreen.m_RatioHeight, theMainPanel);
            width = convertFromDrawLocation(width_units, m_WidthCalc, theClientArea.width, theScreen.m_RatioWidth, theMainPanel);
            height = convertFromDrawLocation(height_units, m_HeightCalc, theClientArea.height, theScreen.m_RatioHeight, theMainPanel);
        }
        // Recalculates the pixel bounds from the new values so that rounding in the reverse
        // conversion shows at once. It only takes effect after m_ResizeCount has moved on, because
        // of the guard in reSize.
        reSize(theClientArea, theMainPanel);
    }

    /**
     * Apply the draw position to the x and y properties.
     */
    public void applyDrawPosition(Point theDropPoint, Dimension theClientArea, CSmain theMainPanel, CSMainPanel theScreen)
            throws CSException
    {
        if (m_BoundStyle != null)
        {
            x = m_BoundStyle.convertFromXLocation(0, theDropPoint.x, theClientArea, theMainPanel, m_XRelative, this);
            y = m_BoundStyle.convertFromYLocation(1, theDropPoint.y, theClientArea, theMainPanel, m_YRelative, this);
        }
        else
        {
            x = convertFromDrawLocation(x_units, theDropPoint.x, theClientArea.width, theScreen.m_RatioWidth, theMainPanel);
            y = convertFromDrawLocation(y_units, theDropPoint.y, theClientArea.height, theScreen.m_RatioHeight, theMainPanel);
        }
        reSize(theClientArea, theMainPanel);
    }

    /**
     * Compare if this component identifier is the same as the one given.
     */
    public boolean equals(CScomponent theOtherComponent)
    {
        // Ids are compared ignoring case, which matches how they are kept unique.
        return theOtherComponent.id.equalsIgnoreCase(id);
    }

    /**
     * Indicate we want a repaint.
     */
    public void requestPaint(Object theData)
    {
        m_ValueChanged = true;
        m_ItsMainPanel.requestPaint();
    }

    /**
     * Indicate we want an update.
     */
    public void requestUpdate(Object data)
    {
        m_ValueChanged = true;
        m_ItsMainPanel.requestUpdate();
    }

    /**
     * Empty required for UpdateListener2.
     */
    public void registerUpdatable(Object parent, boolean fullLoad)
    {
    }

    /**
     * Empty required for UpdateListener2.
     */
    public void deregisterUpdatable(Object parent)
    {
    }

    /**
     * Empty required for UpdateListener2.
     */
    public void numberOfUpdatableItems(int aNumber)
    {
    }

    /**
     * Reloads the default colours of the items.
     */
    public void defaultColours()
    {
        // With no style, both foreground slots get the same colour, so m_ColourBActive makes no
        // visible difference.
        setColours(CScolourstyle.getColorForCode(foreground, true, this), CScolourstyle.getColorForCode(foreground, true, this),
                CScolourstyle.getColorForCode(background, false, this));
    }

    /**
     * Applies the colours manually to the given object.
     */
    public void setColours(Color theForegroundA, Color theForegroundB, Color theBackground)
    {
        m_Foreground = theForegroundA;
        m_ForegroundB = theForegroundB;
        m_Background = theBackground;
        // Every colour change asks the panel for an update.
        requestUpdate(null);
    }

    /**
     * Selects which of the two foreground colours is in use.
     */
    public void setColourBActive(boolean theBState)
    {
        m_ColourBActive = theBState;
        requestUpdate(null);
    }

    /**
     * Finds the default colours for foreground/background
     */
    public Color getDefaultForeground()
    {
        return ThemeColour.controlText;
    }

    public Color getDefaultBackground()
    {
        return ThemeColour.control;
    }

    /**
     * Selects the relevant foreground or background colour to display.
     */
    public Color getColour(boolean foreground)
    {
        if (m_ColourBActive)
        {
            // Only the foreground has an alternative; the background is the same in both states.
            return foreground ? m_ForegroundB : m_Background;
        }
        else
        {
            return foreground ? m_Foreground : m_Background;
        }
    }

    /**
     * Returns the colour channel as "number) descriptor", empty if none.
     */
    public String getcolour_channel() throws CSException
    {
        if (colour_channel_number == 0)
        {
            return "";
        }
        else
        {
            int theAbsoluteEntry = CSChannelEntryInfo.getAbsoluteChannelNumber(colour_channel_type, colour_channel_number);
            return String.valueOf(theAbsoluteEntry) + ") " + CSChannelEntryInfo.getChannelEntryDescriptor(theAbsoluteEntry);
        }
    }

    public void setcolour_channel(String thePointRef) throws CSException, LocalizedParseException
    {
        if (thePointRef.equals(""))
        {
            colour_channel_type = 0;
            colour_channel_number = 0;
        }
        else
        {
            // The value is expected in the form "number) descriptor" as produced by the getter;
            // only the number before ')' is used.
            StringTokenizer theTokenizer = new StringTokenizer(thePointRef, ")");
            String theToken = theTokenizer.nextToken(); // The absolute entry number.
            if (theToken != null)
            {
                int theAbsoluteEntry = LocaleHandler.parseNumber(theToken).intValue();
                colour_channel_type = CSChannelEntryInfo.getType(theAbsoluteEntry);
                colour_channel_number = CSChannelEntryInfo.getRelativeChannelNumber(colour_channel_type, theAbsoluteEntry);
            }
        }
    }

    /**
     * Returns the visible channel as "number) descriptor", empty if none.
     */
    public String getvisible_channel() throws CSException
    {
        if (visible_channel_number == 0)
        {
            return "";
        }
        else
        {
            int theAbsoluteEntry = CSChannelEntryInfo.getAbsoluteChannelNumber(visible_channel_type, visible_channel_number);
            return String.valueOf(theAbsoluteEntry) + ") " + CSChannelEntryInfo.getChannelEntryDescriptor(theAbsoluteEntry);
        }
    }

    public void setvisible_channel(String thePointRef) throws CSException, LocalizedParseException
    {
        if (thePointRef.equals(""))
        {
            visible_channel_type = 0;
            visible_channel_number = 0;
        }
        else
        {
            StringTokenizer theTokenizer = new StringTokenizer(thePointRef, ")");
            String theToken = theTokenizer.nextToken(); // The absolute entry number.
            if (theToken != null)
            {
                int theAbsoluteEntry = LocaleHandler.parseNumber(theToken).intValue();

                visible_channel_type = CSChannelEntryInfo.getType(theAbsoluteEntry);
                visible_channel_number = CSChannelEntryInfo.getRelativeChannelNumber(visible_channel_type, theAbsoluteEntry);
            }
        }
    }

	public int getMinorVersion() {
		if ((m_ItsMainPanel != null) && (m_ItsMainPanel.m_TheMain != null)) {
			return m_ItsMainPanel.m_TheMain.minor_version;
		}
		return -1;
	}
	
    /**
     * For formatting the strings only.
     */
    public String toString()
    {
        return new String(super.toString() + " " + id);
    }

    public static int getNumberOfCScomponents()
    {
        return m_TotalComponentCount;
    }

    public static void zeroCScomponentCount()
    {
        m_TotalComponentCount = 0;
    }

    public static void printAllComponentList()
    {
    }

    /**
     * Get the meta property class that describes the class type.
     * @return the meta class, null while it is being created.
     */
    public CSComponentPropertyMetaClass getPropertyMetaClass()
    {
        return m_PropertyMetaClass;
    }

    /**
     * Get what the super component of the object is.
     */
    public CScomponent superComponent()
    {
        // The base class has no parent, which ends every walk up the hierarchy.
        return null;
    }

    /**
     * Retrieve a clone of this object, to be overridden by the subclasses.
     */
    public CScomponent cloneComponent()
    {
        return new CScomponent(this);
    }

    /**
     * Retrieve a clone of this object, using an extra directory when attempting to copy a file.
     */
    public CScomponent cloneComponentAndFiles(String theOldDir, String theNewDir)
    {
        return cloneComponent();
    }

    /**
     * Indicates that the component is to change dynamically between visible and invisible.
     */
    public void setDynamicVisible(boolean bIsVisible)
    {
        // Does nothing unless the state changes, so repeated calls give no extra repaints.
        boolean theRequestUpdate = bIsVisible != m_bIsDynamicVisible;
        if (theRequestUpdate)
        {
            m_bIsDynamicVisible = bIsVisible;
            if (m_ColourViewer != null)
            {
                if (bIsVisible)
                {
                    // Obtain the value and set the colour accordingly.
                    m_ColourViewer.refresh();
                }
                else
                {
                    // Band -1 gives the colours the style uses while the component is not visible.
                    Color theColour = m_ColourStyle.getColorOfBand(-1, true, this);
                    setColours(theColour, theColour, m_ColourStyle.getColorOfBand(-1, false, this));
                }
            }
            // With on_visibility_change index 1 an update is enough, since prePaint paints the
            // background; otherwise the whole panel is repainted.
            if (m_OnVisibilityChange == 1)
            {
                requestUpdate(null);
            }
            else
            {
                requestPaint(null);
            }
        }
    }

    /**
     * Translates the edited properties from one language to another.
     */
    public void translate(char toLanguage, char fromLanguage)
    {
        if (toLanguage != fromLanguage)
        {
            for (int i = m_EditPropertyList.size() - 1; i >= 0; i--)
            {
                ((CSComponentPropertyDefinition) m_EditPropertyList.elementAt(i)).translate(toLanguage, fromLanguage);
            }
        }
    }

    /**
     * Loads the class of the given name.
     */
    public static Class loadClass(String theClassName)
    {
        try
        {
            return Class.forName(theClassName);
        }
        catch (ClassNotFoundException e)
        {
            // Turned into an Error so that callers need not catch a checked exception; a missing
            // class stops the caller.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
