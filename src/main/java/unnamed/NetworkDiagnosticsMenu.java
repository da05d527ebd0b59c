/*
 * Network diagnostics page holding one diagnostic view over the client context. It is shown only
 * outside legacy mode, without autoScale, and with permission (1,15).
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;

public final class NetworkDiagnosticsMenu extends FormMenuItem {

	public ClientContext sourceConfig;
	public boolean readOnly;
	public NetworkDiagnosticView diagnosticView;

	public NetworkDiagnosticsMenu(SectionDatabase sectionDatabase, ClientContext clientContext, boolean readOnly) {
		super("menuNetworkDiagnostics", sectionDatabase);
		sourceConfig = clientContext;
		this.readOnly = readOnly;
	}

	/**
	 * A failed permission lookup is logged and hides the menu.
	 */
	public boolean visible() {
		try {
			return (!ClientFlags.legacyMode) && 
				(!ClientFlags.autoScale) && 
				(((Boolean)sectionDatabase.getDataValue(1, 15)).booleanValue());
		}
		catch (SectionDatabaseException sdbe) {
			ErrorLog.logError(sdbe.getMessage(), sdbe);
		}
		return false;
	}

	public void addOptionKeys(Container panel) {
	}

	public void removeOptionKeys(Container panel) {
	}

	/**
	 * Builds a new view with fixed arguments 5 and 7 on each call and keeps the latest one in
	 * diagnosticView.
	 */
	public EditableList[] createItems() {
		EditableList[] diagnosticList = new EditableList[1];
		diagnosticList[0] = new NetworkDiagnosticView(sourceConfig, true, 5, 7);
		diagnosticView = (NetworkDiagnosticView)diagnosticList[0];
		return diagnosticList;
	}

}
