/*
 * Diagnostics page for one channel number taken from area configuration. The constructor reads
 * that number through a config adapter and clears section 15 of the current instrument
 * configuration. createItems builds the single diagnostic view for it. The menu stays hidden in
 * legacy mode, without permission (1,15), or while the channel is 0.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

public final class DiagnosticsMenu extends FormMenuItem {

	public int diagnosticChannel;
	public ClientContext sourceConfig;
	public boolean readOnly;
	public DiagnosticView diagnosticView;
	public AreaConfig areaConfig;

	public DiagnosticsMenu(SectionDatabase sectionDatabase, ClientContext clientContext, boolean readOnly) {
		super("menuDiagnostics", sectionDatabase);
		sourceConfig = clientContext;
		this.readOnly = readOnly;

		areaConfig = (AreaConfig)MivirioUIClient.session.getSection("AreaConfig", 1000, "");

		ConfigAdapter2 diagnosticChannelConfig = new ConfigAdapter2() {

			// Only this callback is overridden, so diagnosticChannel stays 0, and the menu hidden,
			// unless a sample depth arrives through it.
			public void setSampleDepth(int value) {
				diagnosticChannel = value;
			}
		};

		areaConfig.applyTo(diagnosticChannelConfig, this);

		InstrumentConfig instrumentConfig = (InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
		instrumentConfig.clearSection(15);
	}

	public boolean visible() {
		try {
			return (!ClientFlags.legacyMode) && 
				(((Boolean)sectionDatabase.getDataValue(1, 15)).booleanValue()) && 
				(diagnosticChannel > 0);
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
	 * Builds a new view for diagnosticChannel on each call and keeps the latest one in
	 * diagnosticView.
	 */
	public EditableList[] createItems() {
		EditableList[] diagnosticList = new EditableList[1];
		diagnosticList[0] = new DiagnosticView(sourceConfig, true, diagnosticChannel);
		diagnosticView = (DiagnosticView)diagnosticList[0];
		return diagnosticList;
	}

}
