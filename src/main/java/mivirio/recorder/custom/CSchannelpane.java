/*
 * Places an AWT component supplied from outside, together with its `ValueModel`, into the main
 * panel and keeps it on this pane's computed bounds. `register` subscribes that `ValueModel` to
 * the point config and value blocks of a positive channel number. `addToDisplay` has to run first,
 * because `register`, `setDrawBounds`, `setColours` and the colour getters all use the component
 * or the view data it stores. `deregister` unsubscribes, kills the view data and removes the
 * component. Painting goes to the embedded component through a graphics object from
 * `GraphicsUtil`: a full paint after a colour change, an update otherwise.
 */
package mivirio.recorder.custom;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import unnamed.PointConfig;
import unnamed.PointValue;
import unnamed.ValueModel;
import unnamed.GraphicsUtil;

public class CSchannelpane extends CSchannelconnect
{
    public Component m_EuComponent;
    public ValueModel m_PointViewData;
    public PointConfig m_CurrentPointConfigBlock;
    public PointValue m_CurrentPointValueBlock;

    public CSchannelpane()
    {
        super();
    } // End of constructor

    public CSchannelpane(CSchannelpane that)
    {
        super(that);
    } // End of constructor

    public void register()
    {
        if (m_bHidden)
        {
            return;
        }
        // A null value block means not yet subscribed; the config and value blocks are fetched and
        // subscribed together for the same channel.
        if ((m_CurrentPointValueBlock==null) && (m_AbsoluteChannelNumber>0))
        {
            m_CurrentPointConfigBlock= (PointConfig) CScomponent.m_TheCCM.getBlock("PointConfig_",1000,String.valueOf(m_AbsoluteChannelNumber));
            // Subscribe me for this points config
            m_CurrentPointConfigBlock.pushConfig(m_PointViewData,this);

            m_CurrentPointValueBlock=(PointValue) CScomponent.m_TheCCM.getBlock("PointValue_",1000,String.valueOf(m_AbsoluteChannelNumber));
            // Subscribe me for this points value
            m_CurrentPointValueBlock.pushValue(m_PointViewData,this, 0, 0, false);
        }

        super.register();

        } // End of method

    public void deregister()
    {
        // Both subscriptions are removed and both references cleared, so a later `register`
        // subscribes afresh.
        if (m_CurrentPointValueBlock != null)
        {
            // Unsubscribe me
            m_CurrentPointConfigBlock.removeEntries(this);
            m_CurrentPointValueBlock.removeEntries(this);

            m_PointViewData.kill();

            m_CurrentPointValueBlock = null;
            m_CurrentPointConfigBlock= null;
        }
        // The component is removed even if this pane was never subscribed.
        if (m_EuComponent != null)
        {
            m_ItsMainPanel.remove(m_EuComponent);
        }

         super.deregister();


    }


    /**
     * Stores both objects and adds the component at the bounds already calculated by the base
     * class.
     */
    public void addToDisplay(Component component, ValueModel valueModel)
    {
        m_EuComponent = component;
        m_PointViewData = valueModel;
        m_ItsMainPanel.add(m_EuComponent);
        m_EuComponent.invalidate();
        m_EuComponent.setBounds(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
    }

    /**
    * Set the draw bounds for this channel pane and move the embedded component to match.
    * @param  x       the x position
    * @param  y       the y position
    * @param  width   the width
    * @param  height  the height
    */

    public void setDrawBounds(int x, int y, int width, int height)
    {
        super.setDrawBounds(x,y,width,height);
        // The base call recomputes `m_XCalc` and the other computed bounds, which the component
        // then takes.
        m_EuComponent.setBounds(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
    }


    public void setColours(Color colour, Color colourB, Color frame)
    {
        m_PointViewData.setColours(colour, colourB, frame);
        super.setColours(colour,colourB,frame);
        // Forces the next `update` to do a full `paint`, so the new colours appear.
        m_PaintNeeded = true;

    }


    public Color getDefaultForeground()
    {
        return m_PointViewData.getActiveColour();
    }

    public Color getDefaultBackground()
    {
        return m_PointViewData.getDefaultColour();
    }

    /**
     * After the base class recalculates the grid layout, the component is moved to the new bounds
     * when one exists.
     */
    public void reSize(Dimension gridSize, CSmain mainPanel) throws CSException
    {
        super.reSize(gridSize,mainPanel);
        if (m_EuComponent != null)
        {
            m_EuComponent.invalidate();
            m_EuComponent.setBounds(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
        }

    }

     /**
      * Set by `setColours` and cleared only after a `paint` that obtained a graphics object.
      */
     public boolean m_PaintNeeded = false;

    /**
     * Without a pending colour change, only the component's `update` is run.
     */
    public void update(Graphics g)
    {
         if (m_PaintNeeded)
         {
             paint(g);
         }
         else
         {
              Graphics compGraphics = GraphicsUtil.getComponentGraphics(m_EuComponent);
              if (compGraphics != null)
              {
                  m_EuComponent.update(compGraphics);
                  compGraphics.dispose();
              }
         }
    }


    /**
     * If no graphics object is available the flag stays set, so the next `update` tries a full
     * paint again. Each graphics object is disposed after use because it is obtained per call.
     */
    public void paint(Graphics g)
    {
        Graphics compGraphics = GraphicsUtil.getComponentGraphics(m_EuComponent);
        if (compGraphics != null)
        {
             m_EuComponent.paint(compGraphics);
             m_PaintNeeded = false;
             compGraphics.dispose();
        }
    }

    public CSComponentPropertyMetaClass getPropertyMetaClass()
    {
        return m_PropertyMetaClass;
    }

    public CScomponent superComponent()
    {
        return super.getPropertyMetaClass().getOneOfThese();
    }

    public CScomponent cloneComponent()
    {
        return new CSchannelpane(this);
    }


    public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass(
                        new CSchannelpane(), false, 0);
} // End of class
