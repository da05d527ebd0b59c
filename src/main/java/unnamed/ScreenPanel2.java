/*
 * Base for a numbered screen page that can wrap its content in a bordered frame with a group
 * header. The constructor turns the screen number into a zero-based menuIndex and builds the frame
 * when asked. Arrow movement is passed to the main window's selection. The header, present only
 * when framed, follows visibility changes and is unregistered by refresh and dispose.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Container;

public abstract class ScreenPanel2 extends OptionMenuKeyHandler {
	public Container contentPanel;
	public boolean visible;
	public String labelText;
	public BorderedContainer parentPanel;
	public Container parentContainer;
	public GroupPanel header;

	public ScreenPanel2(String screenNumber, ClientContext clientContext,
			boolean addBorder, Container container, UpdateListener2 listener,
			boolean visible) {
		// screenNumber is 1-based, and 0 or below means the main window's current screen; for
		// example, "3" gives menuIndex 2 and label "3". A non-numeric string throws
		// NumberFormatException.
		menuIndex = Integer.parseInt(screenNumber);
		if (menuIndex > 0) {
			menuIndex--;
		} else {
			menuIndex = MivirioUIClient.mainWindow.getCurrentScreen();
		}
		labelText = String.valueOf(menuIndex + 1);
		this.visible = visible;
		// When framed, the nesting is container, then parentPanel with 2-pixel padding, holding
		// the header at the top and contentPanel in the center. Without a frame, content goes
		// straight into the given container and header stays null.
		if (addBorder) {
			container.setLayout(new BorderLayout());
			parentContainer = container;

			parentPanel = new BasePanel();
			InsetBorder border = new PaddedBorder();
			border.setPadding(2, 2, 2, 2);
			parentPanel.setBorder(border);
			parentPanel.setLayout(new BorderLayout());

			container.add(parentPanel, BorderLayout.CENTER);

			contentPanel = new BasePanel();
			contentPanel.setLayout(new BorderLayout());

			header = new GroupPanel(labelText, clientContext, listener, visible);

			parentPanel.add(header, BorderLayout.NORTH);
			parentPanel.add(contentPanel, BorderLayout.CENTER);
		} else {
			contentPanel = container;
			parentContainer = container;
		}
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * The stored flag is set even without a header, so isVisible reports the last request in both
	 * layouts.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (header != null) {
			header.setVisible(visible);
		}
	}

	/**
	 * Each move shifts the main window's selection by one step along one axis; false is returned
	 * in every case.
	 */
	public boolean moveLeft() {
		MivirioUIClient.mainWindow.moveSelection(-1, 0);
		return false;
	}

	public boolean moveRight() {
		MivirioUIClient.mainWindow.moveSelection(1, 0);
		return false;
	}

	public boolean moveUp() {
		MivirioUIClient.mainWindow.moveSelection(0, -1);
		return false;
	}

	public boolean moveDown() {
		MivirioUIClient.mainWindow.moveSelection(0, 1);
		return false;
	}

	/**
	 * A page is disposed by tearing it down through refresh.
	 */
	public void dispose() {
		refresh();
	}

	public void refresh() {
		if (header != null) {
			header.unregister();
		}
	}
}
