/*
 * Base class for form field controls: build creates a TextPanel with the container's font, lets
 * the subclass add its widgets through addControls, then adds the panel to the container. Heading,
 * footer and highlight changes go to that panel and repaint it only after enableRepaint has been
 * called and the panel is visible. updateState hides the panel and help button for Priority.HIGH
 * and shows them otherwise. detach removes the widgets and drops the references, so build must run
 * again before the setters are used.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class ControlBase
    implements FieldControl, ActionListener
{

    public Component component;
    public BorderedPanel labelPanel;
    public TextPanel textPanel;
    public ImageTextButton helpButton;
    public BorderedPanel hintLabel;
    public ViewTarget context;
    public boolean repaintEnabled;
    /**
     * Static, so one instance of each is shared by every control and every subclass.
     */
    public static GridBagConstraints gridConstraints = new GridBagConstraints();
    public static Insets defaultInsets = new Insets(2, 1, 2, 1);

    public ControlBase()
    {
    }

    /**
     * Only prints the button's name, which setHelpUrl sets to the help URL.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        System.out.println("Help Button Selected url = " + helpButton.getName());
    }

    public abstract void addControls(Container container, int constraint, int aligny, int width);

    public void build(Container container, int constraint, int aligny, int width)
    {
        textPanel = new TextPanel();
        textPanel.setFont(container.getFont());
        // The panel must exist before addControls runs, because subclasses put their widget into
        // it; the caller's aligny is replaced by -1.
        addControls(container, constraint, -1, width);
        container.add(textPanel);
    }

    public Component getComponent()
    {
        return component;
    }

    public void enableRepaint()
    {
        repaintEnabled = true;
    }

    public abstract void setData(Object obj);

    public void commit(boolean flag)
        throws LocalizedException, LocalizedParseException
    {
    }

    public void detach(Container container)
    {
        // The help button may never have been created; textPanel is taken to be set by build.
        if (helpButton != null)
        {
            container.remove(helpButton);
        }
        container.remove(textPanel);
        helpButton = null;
        labelPanel = null;
        hintLabel = null;
        component = null;
    }

    public void setContext(ViewTarget viewtarget)
    {
        context = viewtarget;
    }

    public void setText(String s)
    {
        textPanel.setHeading(s);
        textPanel.invalidate();
        if (repaintEnabled && textPanel.isVisible())
        {
            textPanel.repaint();
        }
    }

    public void setHelpUrl(String s)
    {
        // An empty URL hides the button; a non-empty one shows it only when repainting is enabled
        // and the context's access is not HIGH, otherwise visibility is left as it was. s must not
        // be null.
        if (helpButton != null)
        {
            helpButton.setName(s);
            if (s.length() == 0)
            {
                helpButton.setVisible(false);
            }
            else
            if (repaintEnabled && context.getDescriptor().access != Priority.HIGH)
            {
                helpButton.setVisible(true);
            }
        }
    }

    public void setColumns(int i)
    {
    }

    public void setLabelText(String s)
    {
        textPanel.setFooter(s);
        textPanel.invalidate();
        if (repaintEnabled && textPanel.isVisible())
        {
            textPanel.repaint();
        }
    }

    public void setActive(boolean flag)
    {
        textPanel.setHighlighted(flag);
        if (repaintEnabled && textPanel.isVisible())
        {
            textPanel.repaint();
        }
    }

    public void updateState(Priority accesslevel)
    {
        if (accesslevel == Priority.HIGH)
        {
            textPanel.setVisible(false);
            if (helpButton != null)
            {
                helpButton.setVisible(false);
            }
        }
        else
        {
            // Before enableRepaint the panel's visibility is left unchanged here, while the help
            // button is still shown.
            if (repaintEnabled)
            {
                if (textPanel.isVisible())
                {
                    textPanel.repaint();
                }
                else
                {
                    textPanel.setVisible(true);
                    // Invalidated after being shown again so the container lays it out on the next
                    // validation.
                    textPanel.invalidate();
                }
            }
            if (helpButton != null)
            {
                helpButton.setVisible(true);
            }
        }
    }

}
