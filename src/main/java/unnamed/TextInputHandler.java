/*
 * Contract for an object that receives a component's key, mouse and motion events, is bound to a
 * TextEditor model and can take a character filter.
 */
package unnamed;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

public interface TextInputHandler
    extends MouseListener, MouseMotionListener, KeyListener, Serializable
{

    public abstract void setModel(TextEditor texteditor);

    public abstract void setFilter(CharFilter charfilter);
}
