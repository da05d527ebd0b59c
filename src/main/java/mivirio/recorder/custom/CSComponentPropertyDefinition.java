/*
 * Describes one editable property of a component and builds, shows and writes back the widget that
 * edits it. A definition is filled through its public attributes, then endPropertyDefinition turns
 * display_as into an index. setupProperty then reads the current value from the component and
 * builds a label, a value widget and an optional units list. setVisible places these in a grid
 * row, and setComponentValue pushes edits back to the component. setupProperty must succeed before
 * setVisible, hasChanged, setComponentValue or getFile are used, because they read the widgets and
 * the original value it stores.
 */
package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_CSDisplayAs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import unnamed.ErrorDialog;
import unnamed.ThemeColour;
import unnamed.BaseControl;
import unnamed.BasePanel;
import unnamed.CheckBoxField;
import unnamed.DropDownList;
import unnamed.TextInputField;
import unnamed.ClientFlags;
import unnamed.BaseTextField;
import unnamed.ScrollContainer;
import unnamed.FileSelector;
import unnamed.FileDialogRequest;
import unnamed.FileNameField;
import unnamed.FileDialog2;
import unnamed.FocusKeyListener;
import unnamed.DropDownList;
import unnamed.MaskableField;
import unnamed.ResourceCache;
import unnamed.RangedNumber;
import unnamed.TextInputField;
import unnamed.RangedNumber;
import unnamed.ScreenPanel;
import unnamed.ActiveField;
import unnamed.SortKeyed;
import unnamed.TextHolder;
import unnamed.InfoLabel;

/**
 * Sorts by edit_order through SortKeyed. Acts as the FileSelector for the file-name field it
 * builds for display kind 4.
 */
public class CSComponentPropertyDefinition implements SortKeyed, FileSelector {

    public String m_Property;
    public String m_OriginalValue;
    public String m_NewValue;
    public Field m_Field;
    public Method m_SetMethod;
    public Method m_GetMethod;
    /**
     * Holds one of the ACCESS_* values. setFieldAndMethods sets it to 2 or 3, and setNewValue sets
     * it to 4, which makes setupProperty reject the property.
     */
    public int m_AccessMode;
    /**
     * Holds one of the DATA_TYPE_* values; 0 is resolved from the component in setupProperty. Only
     * display kind 0 uses it to pick a widget.
     */
    public int m_DataType;
    /**
     * Holds the index that endPropertyDefinition gets from display_as, and it selects the widget
     * branch in setupProperty. Kind 3 is a read-only label, which isTraversable leaves out.
     */
    public int m_DisplayAs;
    /**
     * Holds the units index read from the component; hasChanged and setComponentValue compare the
     * list's selection against it.
     */
    public int m_OriginalUnits;
    public InfoLabel m_DisplayLabel;
    /**
     * Holds the component that is added to the panel: a ScrollContainer around text fields, or
     * else the same object as m_EditValue.
     */
    public Component m_ValueWrapper;
    /**
     * Holds the widget whose text is read and written through the TextHolder cast, so every widget
     * that setupProperty builds is used as a TextHolder.
     */
    public Component m_EditValue;
    public DropDownList m_ListOfUnits;
    public static final int ACCESS_UNKNOWN = 1;
    public static final int ACCESS_VIA_FIELD = 2;
    public static final int ACCESS_VIA_METHOD = 3;
    public static final int ACCESS_VIA_VALUE = 4;
    public static final int DATA_TYPE_UNKNOWN = 0;
    public static final int DATA_TYPE_INT = 1;
    public static final int DATA_TYPE_DOUBLE = 2;
    public static final int DATA_TYPE_BOOLEAN = 3;
    public static final int DATA_TYPE_STRING = 4;
    public static final int DATA_TYPE_OBJECT = 5;
    public static final int DATA_TYPE_NUMERIC_LIST = 6;
    /**
     * endPropertyDefinition checks edit_level against this range and replaces any value outside it
     * with MAX_EDIT_LEVEL.
     */
    public static final int MIN_EDIT_LEVEL = 0;
    public static final int DFT_EDIT_LEVEL = 0;
    public static final int MAX_EDIT_LEVEL = 1;
    /**
     * getFilenameFilter returns this table unchanged for the file-name field.
     */
    public static final String[][] FILE_FILTER_LIST = {
        {"", ".gif;.jpg" }
    };
    public String display_as;
    public boolean to_save;
    public boolean is_editable;
    public boolean not_to_be_saved;
    public boolean not_editable;
    public String list_of;
    public String units;
    /**
     * Compared against the caller's level in isViewable; a property is shown only when its level
     * is at or below that level.
     */
    public int edit_level;
    /**
     * Used both as the text field's edit length and as the number of grid columns the value spans
     * when units are shown.
     */
    public int edit_length;
    public boolean can_be_blank;
    public int edit_order;
    /**
     * When min_value equals max_value, as with both left at 0, the number field is built without a
     * range.
     */
    public double min_value;
    public double max_value;

    /**
     * Delegates with a null property name, so the name must be set with setPropertyName before the
     * property is set up.
     */
    public CSComponentPropertyDefinition() {
        this((String) null);
    }

    /**
     * Defaults: not editable, not saved, edit level 0, length 5, order 255 and unknown access and
     * data type, so the data type is looked up later in setupProperty.
     */
    public CSComponentPropertyDefinition(String property) {
        m_Property = property;
        is_editable = false;
        to_save = false;
        not_to_be_saved = true;
        not_editable = true;
        can_be_blank = false;
        display_as = null;
        list_of = null;
        units = null;
        edit_level = 0;
        edit_length = 5;
        edit_order = 255;
        m_AccessMode = 1;
        m_DataType = 0;
        m_DisplayAs = 0;
        m_OriginalUnits = 0;
        init();
    }

    /**
     * Copies the definition attributes, the values and the resolved modes, but leaves the
     * reflection handles and the widgets null. A copy must therefore get setFieldAndMethods and
     * setupProperty again before it can be edited.
     */
    public CSComponentPropertyDefinition(CSComponentPropertyDefinition property_definition) {
        to_save = property_definition.to_save;
        is_editable = property_definition.is_editable;
        not_to_be_saved = property_definition.not_to_be_saved;
        not_editable = property_definition.not_editable;
        can_be_blank = property_definition.can_be_blank;
        edit_level = property_definition.edit_level;
        edit_length = property_definition.edit_length;
        edit_order = property_definition.edit_order;
        min_value = property_definition.min_value;
        max_value = property_definition.max_value;
        display_as = property_definition.display_as == null ? null : new String(property_definition.display_as);
        list_of = property_definition.list_of == null ? null : new String(property_definition.list_of);
        units = property_definition.units == null ? null : new String(property_definition.units);
        m_Property = property_definition.m_Property == null ? null : new String(property_definition.m_Property);
        m_OriginalValue = property_definition.m_OriginalValue == null ? null : new String(property_definition.m_OriginalValue);
        m_NewValue = property_definition.m_NewValue == null ? null : new String(property_definition.m_NewValue);
        m_Field = null;
        m_SetMethod = null;
        m_GetMethod = null;
        m_AccessMode = property_definition.m_AccessMode;
        m_DataType = property_definition.m_DataType;
        m_DisplayAs = property_definition.m_DisplayAs;
        m_OriginalUnits = property_definition.m_OriginalUnits;
        m_DisplayLabel = null;
        m_ValueWrapper = null;
        m_EditValue = null;
        m_ListOfUnits = null;
    }

    /**
     * Drops the value, the reflection handles and the widgets through init, but keeps the
     * definition attributes and modes.
     */
    public void removeProperty() {
        init();
    }

    private void init() {
        m_OriginalValue = null;
        m_NewValue = null;
        m_Field = null;
        m_SetMethod = null;
        m_GetMethod = null;
        m_DisplayLabel = null;
        m_EditValue = null;
        m_ValueWrapper = null;
        m_ListOfUnits = null;
    }

    /**
     * Finishes parsing. An edit level of 3 or -1 becomes 1, and a null or empty display_as leaves
     * m_DisplayAs at its current value.
     */
    public void endPropertyDefinition() throws Exception {
        if (edit_level < MIN_EDIT_LEVEL || edit_level > MAX_EDIT_LEVEL) {
            edit_level = MAX_EDIT_LEVEL;
        }
        if (display_as != null && display_as.length() > 0) {
            m_DisplayAs = ENUM_CSDisplayAs.keyIndex(display_as);
        }
    }

    /**
     * Returns false, with no widgets built, when the component gives no value, when the access
     * mode is 4, or when the display kind or data type has no widget. On true, the label, the
     * value widget and its wrapper exist, and the widget shows the original value.
     */
    public boolean setupProperty(CScomponent main_component) {
        m_OriginalValue = main_component.getValueFromPropertyDefinition(this, true);
        if (m_OriginalValue == null) {
            return false;
        }
        // Mode 4 is set only by setNewValue, for a value that has no matching member.
        if (m_AccessMode == 4) {
            return false;
        }
        if (m_DataType == 0) {
            m_DataType = main_component.getPropertyDataType(m_Property);
        }
        // The default branch is listed first but still only catches kinds that no case names, and
        // those are logged and rejected.
        switch (m_DisplayAs) {
            default:
                CSLogger.write(CSLogger.InvalidDisplayAs, display_as);
                return false;
            case 0:
                // With kind 0 the data type picks the widget: int and double get a number field,
                // boolean a check box, and string and object a text field. A numeric list (6) and
                // an unknown type are rejected.
                switch (m_DataType) {
                    case 1:
                    case 2: {
                        BaseTextField input_text;
                        // For example, limits 0 and 100 give a field ranged to 0..100, while 0 and
                        // 0 give an unranged field.
                        if (min_value != max_value) {
                            input_text = new RangedNumber("", edit_length, min_value, max_value);
                        } else {
                            input_text = new RangedNumber("");
                        }
                        input_text.setEditLength(edit_length);
                        m_ValueWrapper = new ScrollContainer(input_text);
                        m_EditValue = input_text;
                        break;
                    }
                    case 3:
                        m_EditValue = new CheckBoxField(true);
                        m_ValueWrapper = m_EditValue;
                        break;
                    case 4:
                    case 5: {
                        BaseTextField input_text = new TextInputField("");
                        input_text.setEditLength(edit_length);
                        m_ValueWrapper = new ScrollContainer(input_text);
                        m_EditValue = input_text;
                        break;
                    }
                    default:
                        CSLogger.write(CSLogger.InvalidDisplayAs, display_as);
                        return false;
                }
                break;
            case 1: {
                MaskableField input_text = new MaskableField("");
                input_text.setMasked(true);
                ((BaseTextField) input_text).setEditLength(edit_length);
                m_ValueWrapper = new ScrollContainer(input_text);
                m_EditValue = input_text;
                break;
            }
            case 2: {
                BaseTextField input_text = new TextInputField("");
                input_text.setEditLength(edit_length);
                m_ValueWrapper = new ScrollContainer(input_text);
                m_EditValue = input_text;
                break;
            }
            // Shows the resource text for the original value as a fixed label, so
            // setComponentValue compares against that label's text.
            case 3: {
                InfoLabel tfo = new InfoLabel(ResourceCache.getStringOrKey(m_OriginalValue));
                m_ValueWrapper = tfo;
                m_EditValue = tfo;
                break;
            }
            case 4: {
                // Passes this definition as the FileSelector, so the file dialog gets its filter,
                // its current file and its result through the methods below.
                BaseTextField input_text = new FileNameField(this);
                FileDialogRequest.fileDialogFor(false).setDefaultExtension(".jpg");
                input_text.setEditLength(edit_length);
                m_ValueWrapper = new ScrollContainer(input_text);
                m_EditValue = input_text;
                break;
            }
            case 5:
                try {
                    // list_of names a style class by suffix, e.g. "Font" loads
                    // mivirio.recorder.custom.CSFont; a missing class lands in the catch and
                    // rejects the property.
                    Class lis_cls = Class.forName("mivirio.recorder.custom.CS" + list_of);
                    DropDownList choice = new DropDownList();
                    choice.setForeground(ThemeColour.textText);
                    if (can_be_blank) {
                        choice.addBlankItem();
                    }
                    CSstyle l_style;
                    // Walks every style instance of that class in the style chain and lists each
                    // one by id.
                    for (l_style = CSstyle.findFirstInstanceOf(lis_cls);
                            l_style != null;
                            l_style = l_style.nextInstanceOf(lis_cls)) {
                        choice.addItem(l_style.id);
                    }
                    m_ValueWrapper = choice;
                    m_EditValue = choice;
                } catch (Exception e) {
                    CSLogger.write(CSLogger.InvalidStyleClass, list_of);
                    return false;
                }
                break;
            case 6: {
                DropDownList cho = new DropDownList();
                cho.setForeground(ThemeColour.textText);
                if (can_be_blank) {
                    cho.addBlankItem();
                }
                // Lists the ids of the main panel's components in chain order, skipping system
                // components.
                CScomponent main_comp = main_component.m_ItsMainPanel.getFirstComponent();
                while (main_comp != null) {
                    if (!main_comp.m_System) {
                        cho.addItem(main_comp.id);
                    }
                    main_comp = main_comp.m_NextComponent;
                }
                m_ValueWrapper = cho;
                m_EditValue = cho;
                break;
            }
            case 7: {
                DropDownList df_set = new DropDownList();
                df_set.setForeground(ThemeColour.textText);
                // Splits list_of at spaces, commas and semicolons without keeping them, so "a,
                // b;c" gives three items a, b and c.
                StringTokenizer tst_token = new StringTokenizer(list_of, " ,;", false);
                while (tst_token.hasMoreElements()) {
                    df_set.addItem(tst_token.nextToken());
                }
                m_ValueWrapper = df_set;
                m_EditValue = df_set;
                break;
            }
            case 8: {
                // Takes its choices from the component itself; a null or empty list is logged and
                // rejected.
                String[] list = main_component.getChoiceList();
                if (list == null || list.length == 0) {
                    CSLogger.write(CSLogger.InvalidDisplayAs, display_as);
                    return false;
                }
                DropDownList df_set = new DropDownList();
                df_set.setForeground(ThemeColour.textText);
                for (int i = 0; i < list.length; i++) {
                    df_set.addItem(list[i]);
                }
                m_ValueWrapper = df_set;
                m_EditValue = df_set;
                break;
            }
            case 9: {
                DropDownList df_set = new DropDownList();
                df_set.setForeground(ThemeColour.textText);
                if (can_be_blank) {
                    df_set.addBlankItem();
                }
                int channel_count = CSChannelEntryInfo.getChannelCount();
                try {
                    // Channels are numbered from 1, and each item reads "n) descriptor". If a
                    // lookup fails, the error is logged and the items added so far are kept.
                    for (int i = 1; i <= channel_count; i++)
                    {
                        df_set.addItem(i + ") " + CSChannelEntryInfo.getChannelEntryDescriptor(i));
                    }
                } catch (CSException csx) {
                    CSLogger.write(CSLogger.InternalError, "channel_choice", csx);
                }
                m_ValueWrapper = df_set;
                m_EditValue = df_set;
                break;
            }
            case 10: {
                DropDownList lst = new DropDownList();
                lst.setForeground(ThemeColour.textText);
                // Same split as kind 7, but each token is passed through the resource cache before
                // it is listed.
                StringTokenizer tst_token = new StringTokenizer(list_of, " ,;", false);
                while (tst_token.hasMoreElements()) {
                    lst.addItem(ResourceCache.getStringOrKey(tst_token.nextToken()));
                }
                m_ValueWrapper = lst;
                m_EditValue = lst;
                break;
            }
            case 11: {
                BaseTextField input_text = new TextInputField();
                input_text.setEditLength(edit_length);
                m_ValueWrapper = new ScrollContainer(input_text);
                m_EditValue = input_text;
                break;
            }
            case 12: {
                DropDownList cho = new DropDownList();
                cho.setForeground(ThemeColour.textText);
                // Entry 0 always stands for the current display group, so groups 1..count follow
                // at their own numbers.
                cho.addItem("0) " + ResourceCache.getString("current_display_group"));

                int group_index = CSGroupEntryInfo.getGroupCount();
                try {
                    for (int i = 1; i <= group_index; i++)
                    {
                        cho.addItem(i + ") " + CSGroupEntryInfo.getGroupEntryName(i));
                    }
                } catch (CSException csx) {
                    CSLogger.write(CSLogger.InternalError, "any_group_choice", csx);
                }
                m_ValueWrapper = cho;
                m_EditValue = cho;
                break;
            }
            case 13: {
                Component screen_helper = ScreenPanel.screenHelper.buildList();
                screen_helper.setForeground(ThemeColour.textText);
                m_ValueWrapper = screen_helper;
                m_EditValue = screen_helper;
                break;
            }
            case 14: {
                DropDownList operator_choice_box = ScreenPanel.operatorButtonInfo.getOperatorButtonChoice();
                m_ValueWrapper = operator_choice_box;
                m_EditValue = operator_choice_box;
                break;
            }
            case 15: {
                RangedNumber input_text;
                // The same number field as kind 0, but it is also marked selected.
                if (min_value != max_value) {
                    input_text = new RangedNumber("", edit_length, min_value, max_value);
                } else {
                    input_text = new RangedNumber("");
                }
                ((ActiveField) input_text).setSelected(true);
                ((BaseTextField) input_text).setEditLength(edit_length);
                m_ValueWrapper = new ScrollContainer(input_text);
                m_EditValue = input_text;
                break;
            }
            case 16: {
                // The same masked field as kind 1, but it is also marked selected.
                MaskableField input_text = new MaskableField("");
                input_text.setMasked(true);
                ((ActiveField) input_text).setSelected(true);
                ((BaseTextField) input_text).setEditLength(edit_length);
                m_ValueWrapper = new ScrollContainer(input_text);
                m_EditValue = input_text;
                break;
            }
            case 17: {
                Component stylePanel = ScreenPanel.styleCache.buildMenu();
                stylePanel.setForeground(ThemeColour.textText);
                m_ValueWrapper = stylePanel;
                m_EditValue = stylePanel;
                break;
            }
        }
        // The units list uses the editor's shared options, and its selection is the index that the
        // component reports for this property.
        if (units != null) {
            m_ListOfUnits = new DropDownList();
            m_ListOfUnits.setForeground(ThemeColour.textText);
            m_ListOfUnits.setItems(CSComponentPropertyEditor.m_UnitsOptions);
            m_OriginalUnits = main_component.getUnitsFromPropertyDefinition(this);
            m_ListOfUnits.setSelectedIndex(m_OriginalUnits);
        }
        m_DisplayLabel = new InfoLabel(ResourceCache.getStringOrKey(m_Property));
        ((BaseControl) m_DisplayLabel).setAlignment(1);
        ((TextHolder) m_EditValue).setText3(m_OriginalValue);
        return true;
    }

    public boolean isViewable(int level) {
        return (m_EditValue != null && edit_level <= level);
    }

    public boolean isTraversable(int level) {
        // Read-only labels (kind 3) are viewable but are not given focus-moving key listeners.
        return (isViewable(level) && m_DisplayAs != 3);
    }

    /**
     * Adds one grid row: the label in columns 0-4, then the value from column 5. With units, the
     * value spans edit_length columns and the units list starts at 10 + edit_length; for example,
     * length 5 puts the list at column 15. Without units, the value runs to the end of the row.
     */
    public void setVisible(BasePanel scren_panel, int edit_level, GridBagConstraints layout_constraints,
        CSComponentPropertyDefinition prev_property,
        CSComponentPropertyDefinition next_property,
        CSComponentPropertyDefinition last_property,
        CSComponentPropertyDefinition first_property) {
        // The result is not used here.
        hasChanged();
        layout_constraints.gridx = 0;
        layout_constraints.anchor = GridBagConstraints.EAST;
        layout_constraints.gridwidth = 5;
        scren_panel.add(m_DisplayLabel, layout_constraints);
        layout_constraints.gridx = 5;
        layout_constraints.anchor = GridBagConstraints.WEST;
        if (units != null) {
            layout_constraints.gridwidth = edit_length;
            scren_panel.add(m_ValueWrapper, layout_constraints);
            layout_constraints.gridx = 10 + edit_length;
            layout_constraints.gridwidth = GridBagConstraints.REMAINDER;
            layout_constraints.anchor = GridBagConstraints.WEST;
            scren_panel.add(m_ListOfUnits, layout_constraints);
        } else {
            layout_constraints.gridwidth = GridBagConstraints.REMAINDER;
            scren_panel.add(m_ValueWrapper, layout_constraints);
        }
        // Moves to the next row so the caller's next property lands below this one.
        layout_constraints.gridy++;

        // In touchscreen mode, each traversable value gets key listeners that move focus to
        // neighbouring widgets. The value's own after-targets are its units list or else the last
        // property's value, and the first property's units list or else its value. first_property
        // and last_property are dereferenced here, so they must be non-null.
        if (ClientFlags.touchscreenMode && isTraversable(edit_level)) {
            Component focus_raise_before = (prev_property != null) ? prev_property.m_EditValue : null;
            Component focus_lower_before = (next_property != null) ? next_property.m_EditValue : null;
            Component focus_raise_after = (units != null) ? m_ListOfUnits : last_property.m_EditValue;
            Component focus_lower_after = (first_property.units != null) ? first_property.m_ListOfUnits : first_property.m_EditValue;
            m_EditValue.addKeyListener(new FocusKeyListener(focus_raise_before, focus_lower_before, focus_raise_after,
                focus_lower_after)
            );
            // The units list prefers the neighbours' units lists over their values, and wraps to
            // the last property's value or back to this property's value.
            if (units != null) {
                if (prev_property != null) {
                    focus_raise_before = (prev_property.units != null) ? prev_property.m_ListOfUnits : prev_property.m_EditValue;
                } else {
                    focus_raise_before = null;
                }
                if (next_property != null) {
                    focus_lower_before = (next_property.units != null) ? next_property.m_ListOfUnits : next_property.m_EditValue;
                } else {
                    focus_lower_before = null;
                }
                m_ListOfUnits.addKeyListener(new FocusKeyListener(focus_raise_before, focus_lower_before,
                    last_property.m_EditValue, m_EditValue)
                );
            }
        }
    }

    /**
     * Compares the widget text with the stored original; the units selection is checked only when
     * there is no value widget. Once setupProperty has succeeded, m_OriginalValue is non-null.
     */
    public boolean hasChanged() {
        String change = null;
        if (m_EditValue != null) {
            change = ((TextHolder) m_EditValue).getText2();
            return !(m_OriginalValue.equals(change));
        } else if (m_ListOfUnits != null) {
            return m_ListOfUnits.getSelectedIndex() != m_OriginalUnits;
        } else {
            return false;
        }
    }

    /**
     * Writes changed text to the component, then reads the value back so the stored original and
     * the display match what the component kept. A changed units index is written separately. Any
     * exception shows a blocking error dialog and marks the component with the error. Returns
     * whether a text or units change was found.
     */
    public boolean setComponentValue(CScomponent main_component) {
        int unit;
        String change = ((TextHolder) m_EditValue).getText2();
        boolean is_modified = false;
        try {
            is_modified = !(m_OriginalValue.equals(change));
            if (is_modified) {
                CScomponent.setFieldOfItem(main_component, m_Property, change, true, true);
                m_OriginalValue = main_component.getValueFromPropertyDefinition(this, true);
                ((TextHolder) m_EditValue).setText3(m_OriginalValue);
            }
            if (m_ListOfUnits != null) {
                unit = m_ListOfUnits.getSelectedIndex();
                if (unit != m_OriginalUnits) {
                    CScomponent.setUnitsOfItem(main_component, m_Property, unit);
                    m_OriginalUnits = unit;
                    is_modified = true;
                }
            }
        } catch (Exception e) {
            String datails = main_component.id + " ." + m_Property;
            ErrorDialog.createError(CSLogger.InvalidPropertyValue, datails, 4, 4).awaitResultCode();
            main_component.setError(ResourceCache.getString(CSLogger.InvalidPropertyValue), datails);
        }
        return is_modified;
    }

    public String getPropertyName() {
        return m_Property;
    }

    public void setPropertyName(String property) {
        m_Property = property;
    }

    public Field getField() {
        return m_Field;
    }

    public Method getGetMethod() {
        return m_GetMethod;
    }

    public Method getSetMethod() {
        return m_SetMethod;
    }

    public int getDataType() {
        return m_DataType;
    }

    public void setDataType(int data_type) {
        m_DataType = data_type;
    }

    public int getAccessMode() {
        return m_AccessMode;
    }

    /**
     * Later non-null arguments win, so any method gives mode 3 even when a field is also passed.
     * Null arguments keep the earlier handles.
     */
    public void setFieldAndMethods(Field fiel, Method cmeth, Method ameth) {
        if (fiel != null) {
            m_Field = fiel;
            m_AccessMode = 2;
        }
        if (cmeth != null) {
            m_SetMethod = cmeth;
            m_AccessMode = 3;
        }
        if (ameth != null) {
            m_GetMethod = ameth;
            m_AccessMode = 3;
        }
    }

    public void setNewValue(String new_value) {
        // Stores the value with the unknown-property resource text appended and sets mode 4, so
        // setupProperty skips this property.
        m_NewValue = new StringBuffer().append(new_value).append(ResourceCache.getString(CSLogger.UnknownProperty)).toString();
        m_AccessMode = 4;
    }

    public String getNewValue() {
        return m_NewValue;
    }

    public boolean equals(Object object) {
        // Matches by property name, ignoring case; the argument is cast to this class without a
        // check.
        return m_Property.equalsIgnoreCase(((CSComponentPropertyDefinition) object).m_Property);
    }

    public String[][] getFilenameFilter() {
        return FILE_FILTER_LIST;
    }

    /**
     * Returns null when the field's text is null or empty, otherwise a File made from that text.
     */
    public File getFile() {
        String fil_name = ((TextHolder) m_EditValue).getText2();
        if (fil_name == null || fil_name.length() <= 0) {
            return null;
        }
        return new File(fil_name);
    }

    public int getMode() {
        return 0;
    }

    /**
     * Copies the chosen file into the editor's temp directory under its own name, creating the
     * directory if it does not exist. The name is appended directly to the temp directory name. A
     * copy failure shows an error dialog.
     */
    public void setFile(File fil) {
    	String tmp_path = CSComponentPropertyEditor.getTempDirName();
    	File work_dir = new File(tmp_path);
        if (!work_dir.isDirectory()) {
            work_dir.mkdir();
        }

        File to_copy = new File(tmp_path + fil.getName());
        try {
            FileDialog2.copyFileByPath(fil.getPath(), tmp_path + fil.getName(), false, false);
        } catch (IOException iox) {
            ErrorDialog.createError("copy_failure", fil.getName(), 4, 4).display();
        }
    }

    /**
     * Lower edit_order values sort first, and the default is 255.
     */
    public int getSortValue() {
        return edit_order;
    }

    /**
     * Swaps the decimal separator character in the stored and shown value, but only for properties
     * reached through a field whose type is double or CSNumericList; for example, '.' to ',' turns
     * "1.5" into "1,5". Method-accessed properties and equal separators are left unchanged.
     */
    public void translate(char old_dp, char new_dp) {
        if (new_dp != old_dp) {
            Field f = getField();
            if (f != null) {
                Class fc = f.getType();
                if (fc == double.class || fc == CSNumericList.class) {
                    m_OriginalValue = m_OriginalValue.replace(old_dp, new_dp);
                    if (m_EditValue != null) {
                        ((TextHolder) m_EditValue).
                            setText3(((TextHolder) m_EditValue).getText2().replace(old_dp, new_dp));
                    }
                }
            }
        }
    }

    /**
     * Joins the property name, Object's default text and the original value, separated by spaces.
     */
    public String toString() {
        return new StringBuffer().append(m_Property).append(" ").
            append(super.toString()).append(" ").
            append(m_OriginalValue).toString();
    }
}
