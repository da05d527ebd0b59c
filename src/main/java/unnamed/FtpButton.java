/*
 * Image button given the same ftp.gif path for both of its image resources; setSelected maps true
 * to state 1 and false to state 0.
 */
package unnamed;

import java.awt.Component;

public class FtpButton extends ImagePainter
{
    public FtpButton(Component c) 
    {
        super(false,c);
        setImageResources("mivirio/recorder/images/ftp.gif", "mivirio/recorder/images/ftp.gif");
    }

    public void setSelected(boolean on)
    {
        if(on)
        {
            super.setState(1);
        }
        else
        {
            super.setState(0);
        }       
    }
}
