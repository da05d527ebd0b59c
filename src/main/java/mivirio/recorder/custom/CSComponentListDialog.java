package mivirio.recorder.custom;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import unnamed.BasePanel;
import unnamed.BaseDialog;
import unnamed.ErrorDialog;
import unnamed.ImageTextButton;
import unnamed.ListBox;
import unnamed.LookAndFeelConfig;
import unnamed.PooledNode;
import unnamed.RangeIndicatorPane;
import unnamed.RecorderScrollBar;
import unnamed.ResourceCache;
import unnamed.ScreenPanel;
import unnamed.ThemeColour;

/**
 *  A dialog listing all the components that can be created.
 */
public class CSComponentListDialog implements ActionListener
{
  public BaseDialog m_Dialog = new BaseDialog(MivirioUIClient.mainWindow.suppressible, ResourceCache.getString("ComponentList"), true);
  public BasePanel m_Bottom;
  public RangeIndicatorPane m_ScrollPanel;
  public RecorderScrollBar m_Scrollbar;
  public ListBox m_ListOfComponentTypes;
  public ImageTextButton m_ButtonAdd, m_ButtonClose;
  public CSMainPanel m_MainPanel;
  public CScomponent m_AddedComponent;
  public boolean m_bUseLastProperties;
  public CScomponent m_SelectedComponent;

  public CSComponentListDialog()
  {
    m_Dialog.getContentPanel().setFont(LookAndFeelConfig.mediumBoldFont);

    m_Bottom = new BasePanel();

    m_ListOfComponentTypes = new ListBox();
    m_ListOfComponentTypes.setForeground(ThemeColour.textText);
    m_ScrollPanel = new RangeIndicatorPane();
    m_Scrollbar = new RecorderScrollBar(1, m_ScrollPanel);
    m_ScrollPanel.add(m_ListOfComponentTypes);
    m_ScrollPanel.setScrollBar(m_Scrollbar);

    m_Bottom.setLayout(new FlowLayout());
    m_ButtonAdd = new ImageTextButton(ResourceCache.getString("buttonAdd"));
    m_ButtonAdd.setCommandId(ACTION_ADD);
    m_ButtonAdd.addActionListener(this);
    m_Bottom.add(m_ButtonAdd);
    m_ButtonClose = new ImageTextButton(ResourceCache.getString("buttonClose"));
    m_ButtonClose.setCommandId(ACTION_CLOSE);
    m_ButtonClose.addActionListener(this);
    m_Bottom.add(m_ButtonClose);

    // Size and lay out the dialog
    m_Dialog.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));
    m_Dialog.getContentPanel().setLayout(new BorderLayout());
    m_Dialog.getContentPanel().add(m_Scrollbar, "East");
    m_Dialog.getContentPanel().add(m_ScrollPanel, "Center");
    m_Dialog.getContentPanel().add(m_Bottom, "South");
  }

  /**
   * Show the dialog.
   * @param mainPanel the main panel to which we want to add the new component
   * @param bUseLastProperties indicate whether the properties of the last selected
   * component should be used.
   * @param selectedComponent the last selected component (may be null if none selected)
   * @return the added component if any.
   */
  public CScomponent popup(CSMainPanel mainPanel, boolean bUseLastProperties, CScomponent selectedComponent)
  {
    m_bUseLastProperties = bUseLastProperties;
    m_SelectedComponent = selectedComponent;
    // When no pooled node can be obtained, the dialog is not shown and null is returned before any
    // field is reset. m_MainPanel and m_AddedComponent then keep their values from the previous
    // popup.
    PooledNode node = PooledNode.obtain(m_Dialog);
    if (node == null)
      return null;
    m_MainPanel = mainPanel;
    m_AddedComponent = null;
    // Set the component list.
    Vector componentProperties = ScreenPanel.getComponentProperties();
    int nbComponentTypes = componentProperties.size();
    // Rows are sized for every registered type, but only the first vectPos entries get filled,
    // because types that refuse a new instance are skipped. Passing vectPos to setRows keeps the
    // unused tail out of the list.
    String vect[][] = new String[2][nbComponentTypes];
    int vectPos = 0;
    for (int i = 0; i < nbComponentTypes; i++)
    {
      CSComponentPropertyMetaClass p = (CSComponentPropertyMetaClass)componentProperties.elementAt(i);
      if (p.isNewOneAllowed())
      {
        CScomponent c = p.getOneOfThese();
        Class<?> componentClass = c.getClass();
    		// Column 0 holds the fully qualified class name that actionPerformed hands to
    		// Class.forName. Column 1 holds the description text, so the two columns must stay in
    		// the same order.
    		vect[0][vectPos] = componentClass.getName();
    		vect[1][vectPos] = p.getClassDesc();
        vectPos++;
      }
    }
    m_ListOfComponentTypes.setRows(vect, vectPos);

    m_Dialog.layoutWindow();
    m_Scrollbar.setUnitIncrement(m_ListOfComponentTypes.computeRowHeight());

    // Show the popup dialog with the configured timeout.
    node.setDepth(LookAndFeelConfig.getInt("Userscreenmenutimeout", 0));
    // This call returns only once the dialog has closed, either through a button, which calls
    // closeDialog, or through the timeout. Only after that does m_AddedComponent hold the final
    // result.
    node.dispatchAndWait();
    // Clean up
    PooledNode.release(node);

    //Clean up the vector
    for (int i = 0; i < nbComponentTypes; i++)
    {
      vect[0][i] = null;
      vect[1][i] = null;
    }
    return m_AddedComponent;
  }

  // Implementation of the ActionListener interface
  public void actionPerformed(ActionEvent e)
  {
    int command = ((ImageTextButton)e.getSource()).getCommandId();
    switch (command)
    {
      // Every command other than Add, including Close, closes the dialog.
      default:
        m_Dialog.closeDialog();
        break;
      case ACTION_ADD:
        String className = m_ListOfComponentTypes.getSelectedText();
        if (className != null)
        {
          CScomponent newComponent = null;
          try
          {
            Class<?> selectedClass = Class.forName(className);
            // Image components may only be added to reserved screens. On any other screen an error
            // is shown, and nothing is created or added.
            if ((selectedClass == CSimage.class) && !ScreenPanel.isReservedScreen(m_MainPanel.m_ScreenNumber))
              ErrorDialog.createError(CSLogger.ComponentAdd, "CS_ImagesNotAllowed", Integer.toString(7), Integer.toString(24), 4, 4).awaitResultCode();
            else if (m_bUseLastProperties && (m_SelectedComponent != null) && (selectedClass == m_SelectedComponent.getClass()))
            {
              // We only clone the last selected component if the component to add is of the same class as the selected one.
              // In the case of adding a Text component after having selected a Bar for instance, we don't clone the Bar but use a new instance.
              newComponent = m_SelectedComponent.cloneComponent();
              // The clone is inserted before the selected component rather than appended to the
              // end.
              m_MainPanel.addBefore(newComponent, m_SelectedComponent);
              m_AddedComponent = newComponent;
            }
            else
            {
              // Construct the new component
              newComponent = (CScomponent)selectedClass.newInstance();
              // copy its common properties from the selected one if wanted.
              if (m_bUseLastProperties && (m_SelectedComponent != null) && (m_SelectedComponent != m_MainPanel.m_TheMain))
              {
                newComponent.copyCommonPropertiesFrom(m_SelectedComponent);
                // copyCommonPropertiesFrom also carries the id over, so it is cleared here to keep
                // two components from sharing one id.
                newComponent.id = null;   // The ID is not copied.
              }
              newComponent.clearError();
              // The component is added to the list before endComponentDefinition runs, and
              // m_AddedComponent is set first. If that call throws, the component is still
              // returned, with its error flagged by the catch block.
              m_MainPanel.addToComponentList(newComponent);
              m_AddedComponent = newComponent;
              // Terminate setting up the component
              newComponent.endComponentDefinition();
              m_AddedComponent = newComponent;
            }
          }
          catch (Exception ee)
          {
            // Any failure here, such as an unknown class, instantiation or setup, is reported to
            // the user. It does not close the dialog.
            ErrorDialog.createError(CSLogger.ComponentAdd, ee.getMessage(), 4, 4).awaitResultCode();
            if (newComponent != null)
              newComponent.setError(ee.getMessage(), null);
          }
          // The selection is cleared after every add attempt, whether or not it succeeded, so the
          // same row cannot be added twice by accident.
          m_ListOfComponentTypes.clearSelection();
        }
        break;
    }
  }

  // constants
  public static final int ACTION_CLOSE = 1001;
  public static final int ACTION_ADD = 1002;
  // Resources
  public static final String BUTTON_LABEL_CLOSE = "buttonClose";
  public static final String BUTTON_LABEL_ADD = "buttonAdd";
}
