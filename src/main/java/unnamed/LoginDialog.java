/*
 * Shows a password prompt for a known user and hands the entered password back through an
 * ActionListener. Callers construct it with the account and user name, may call setSubmitListener,
 * then call showDialog. Pressing Enter in the masked field stores the text in password, hides and
 * empties the frame and fires the listener, while closing the window calls System.exit(0). The
 * static helpers give the anonymous listeners access to the instance's fields.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

abstract public class LoginDialog {
	public String account = null;
	public String userName = null;
	public String password = null;
	
	public Frame dialogFrame;
	public ActionListener submitListener = null;
	
	public String getUserName() { return userName; }
	public String getPassword() { return password; }
	public void setPassword(String pw) { password = pw; }
	public void setUserName(String u) { userName = u; }
	public String getAccount() { return account; }
	
	public LoginDialog(String name, String user) 
	{
		account = name;
		userName = user;
	}
	
	public void showDialog(Rectangle bounds)
	{
		// Captured for the anonymous listeners below, where this refers to the listener, not the
		// dialog.
		final LoginDialog owner = this;
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(5,5,5,5);
		dialogFrame = new Frame(ResourceCache.getString("RV_PasswordDialogTitle"));
		dialogFrame.setLayout(new GridBagLayout());
		dialogFrame.setFont(LookAndFeelConfig.defaultFont);
		dialogFrame.setBackground(ThemeColour.control);
		String imageName = "mivirio/recorder/images/bridge5000.gif";
		dialogFrame.setIconImage( ImageLoader.loadImage(imageName, null));
		
		final TextField field = new TextField(20);
		field.setEchoChar('*');
		
		gc.gridx = 1;
		gc.gridy = 1;
		gc.anchor = GridBagConstraints.EAST;
		Label l = new Label(ResourceCache.getString("RV_UserName"));
		dialogFrame.add(l, gc);
		
		gc.gridx = 2;
		gc.anchor = GridBagConstraints.WEST;
		Label label = new Label(userName);
		label.setForeground(ThemeColour.textHighlight);
		dialogFrame.add(label, gc);
		
		gc.gridx = 1;
		gc.gridy = 2;
		gc.anchor = GridBagConstraints.EAST;
		dialogFrame.add(new Label(ResourceCache.getString("RV_Password")), gc);
		
		gc.gridx = 2;
		gc.anchor = GridBagConstraints.WEST;
		dialogFrame.add(field, gc);
		
		// Only Enter submits. removeAll empties the frame, and each showDialog call builds a new
		// Frame anyway. The event passed to the listener has the KeyAdapter as its source, not the
		// dialog.
		field.addKeyListener( new KeyAdapter() {
			
			public void keyPressed(KeyEvent ev) {
				if (ev.getKeyCode() == KeyEvent.VK_ENTER) {
					storePassword(owner,field.getText());
					getDialogFrame(owner).setVisible(false);
					getDialogFrame(owner).removeAll();					
					if (getSubmitListener(owner) != null) {
						(getSubmitListener(owner)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
					}
				}
			}
		});
		
		dialogFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {System.exit(0);}
		});
		
		// Only the top-left corner of bounds is used; pack sizes the frame to fit its fields.
		dialogFrame.setLocation(bounds.x, bounds.y);
		dialogFrame.pack();
		dialogFrame.setVisible(true);
	}
	
	public void setSubmitListener(ActionListener al)
	{
		submitListener = al;
	}
	
	public static Frame getDialogFrame(LoginDialog owner)
	{
		return owner.dialogFrame;
	}
	
	public static ActionListener getSubmitListener(LoginDialog owner)
	{
		return owner.submitListener;
	}
	
	public static String storePassword(LoginDialog owner, String password)
	{
		owner.password = password;
		return password;
	}	
}
