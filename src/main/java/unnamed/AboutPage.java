/*
 * Builds the About page as a column of read-only rows, each pairing a localized caption with an
 * InfoLabel value and added to the holder through TextPanel.createInContainer. addViews reads
 * configuration and version details from the section database and strings from ResourceCache at
 * the moment it runs, and ClientFlags settings decide which rows appear. Resource lookups sit in
 * two try blocks, so a missing key stops only the rows after it in that block while earlier rows
 * stay on screen. The last rows are buttons that save the error log and, when enabled, clear the
 * user folder. removeViews empties the holder, so each addViews call rebuilds the page with
 * current values.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;

public class AboutPage extends ViewBase2 {

    /**
     * Constructs this page
     */
    public AboutPage(SectionDatabase sectionDatabase) {
		// Passes the menu key and the database on to ViewBase2, which this class uses unchanged
		// apart from the three overridden methods.
		super("menuAbout",sectionDatabase);
	}

	/**
	 * Rows appear in the order of the calls below, so moving a block moves its row on screen;
	 * flags are read on each call, so a changed flag takes effect at the next rebuild.
	 */
	public void addViews(ViewSet newViews, Container holder)
			throws LocalizedException
	{

		if(! ClientFlags.legacyMode) {
			try {
				// This try covers only the model row, so if this or any lookup inside it throws
				// MissingResourceException, the catch below ends this block and the configuration
				// rows still get built.
				String instrumentModelName = ResourceCache.getRequired("instrumentModelNameKey");
				Component instrumentModelValue = null;
				// Known model names are shown through a localized string looked up under the same
				// key, so "LBS" displays getString("LBS"); any other name, say "XYZ", reaches the
				// final else and is shown as the raw "XYZ".
				if (instrumentModelName.equals("SBS")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("SBS"));
				}
				else 
				if (instrumentModelName.equals("LBS")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("LBS"));
				}
				else 
				if (instrumentModelName.equals("ECONOMIQUE")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("ECONOMIQUE"));
				}
				else 
				if (instrumentModelName.equals("BLIND")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("BLIND"));
				}
				else 
				if (instrumentModelName.equals("SFS")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("SFS"));
				}
				else 
				if (instrumentModelName.equals("SFSE")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("SFSE"));
				}
				else 
				if (instrumentModelName.equals("LFS")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("LFS"));
				}
				else 
				if (instrumentModelName.equals("LXIO")) {
					instrumentModelValue = new InfoLabel(ResourceCache.getString("LXIO"));
				}
				else 
					if (instrumentModelName.equals("SXIO")) {
						instrumentModelValue = new InfoLabel(ResourceCache.getString("SXIO"));
					}
				else {
					instrumentModelValue = new InfoLabel(instrumentModelName);
				}
				// Overrides the controlText foreground that InfoLabel sets in its constructor;
				// every value label below repeats this so values share the text colour.
				instrumentModelValue.setForeground(ThemeColour.textText);
				TextPanel.createInContainer(
						holder, ResourceCache.getString("InstrumentModelName"), 
						instrumentModelValue, null, false);
			} catch(MissingResourceException e) {
				// Without hoverSelect the missing model is skipped silently; with it, the error is
				// logged and the dialog blocks in awaitResultCode until dismissed, then building
				// continues.
				if(ClientFlags.hoverSelect) {
					ErrorLog.logError("Product Type Information Missing",e);
					ErrorDialog.createError("Version Information Missing",e.toString(),4, 4)
						.awaitResultCode();
				}
			}
		}
	
		// These five configuration rows read the static MivirioUIClient.sectionDatabase, not the
		// database given to the constructor, and are built in both legacy and non-legacy modes.
		Component configVersion = 
				new InfoLabel(Integer.toString(MivirioUIClient.sectionDatabase.
						getConfigVersion()));
		configVersion.setForeground(ThemeColour.textText);
		TextPanel.createInContainer(
				holder, ResourceCache.getString("ConfigVersionKey"), configVersion, 
				null, false);
	
		Component configLastSaved = 
				new InfoLabel(MivirioUIClient.sectionDatabase.getConfigLastSaved());
		configLastSaved.setForeground(ThemeColour.textText);
		TextPanel.createInContainer(
				holder, ResourceCache.getString("ConfigLastSavedKey"), configLastSaved, 
				null, false);
	
		Component configSoftVersion = 
				new InfoLabel(MivirioUIClient.sectionDatabase.getConfigSoftwareVersion());
		configSoftVersion.setForeground(ThemeColour.textText);
		TextPanel.createInContainer(
				holder, ResourceCache.getString("ConfigSoftVersionKey"), configSoftVersion, 
				null, false);
	
		Component productTypeValue = 
				new InfoLabel(MivirioUIClient.sectionDatabase.getConfigProductType());
		productTypeValue.setForeground(ThemeColour.textText);
		TextPanel.createInContainer(
				holder,
				ResourceCache.getString("ConfigProductTypeKey"),
				productTypeValue,
				null, false);

		Component securityVersionValue = 
				new InfoLabel(MivirioUIClient.sectionDatabase.getCurrentSecurityVersionString());
		securityVersionValue.setForeground(ThemeColour.textText);
		TextPanel.createInContainer(
				holder,
				ResourceCache.getString("SecurityVersionKey"),
				securityVersionValue,
				null,false);
		
		// In legacy mode the page stops after the software version row; none of the hardware,
		// memory or button rows below are built.
		if(ClientFlags.legacyMode) {
			Component softVersionValue = null;
			if(ClientFlags.touchscreenMode)
				softVersionValue = new InfoLabel(ResourceCache.getRequired("TargetSystem"));
			else
				softVersionValue = new InfoLabel("5.7");
			softVersionValue.setForeground(ThemeColour.textText);
			TextPanel.createInContainer(
					holder,
					ResourceCache.getString("ProductSoftwareVersionKey"),
					softVersionValue,
					null,false);
			
		}
	
		if(! ClientFlags.legacyMode) {
				
			// Passing null as the caption gives a heading row holding only the "ComprisingKey"
			// text, which keeps the default controlText colour since no setForeground follows.
			TextPanel.createInContainer(
					holder,
					null,
					new InfoLabel(ResourceCache.getString("ComprisingKey")),
					null,false);
	
			// Only touchscreen mode gets the remote viewer row, placed before the software version
			// row.
			if(ClientFlags.touchscreenMode) {
				Component remoteViewerVersionValue = new InfoLabel("5.7");
				remoteViewerVersionValue.setForeground(ThemeColour.textText);
				TextPanel.createInContainer(
						holder,
						ResourceCache.getString("RemoteViewerVersionKey"),
						remoteViewerVersionValue,
						null,false);
			}
	
			Component softVersionValue = null;
			// Touchscreen mode shows the "TargetSystem" resource; other modes show the fixed
			// literal string.
			if(ClientFlags.touchscreenMode)
				softVersionValue = new InfoLabel(ResourceCache.getRequired("TargetSystem"));
			else
				softVersionValue = new InfoLabel("5.7");
			softVersionValue.setForeground(ThemeColour.textText);
			TextPanel.createInContainer(
					holder,
					ResourceCache.getString("ProductSoftwareVersionKey"),
					softVersionValue,
					null,false);
	
			if(ClientFlags.showUnits) {
				Component javaVersionValue = null;
				if(ClientFlags.touchscreenMode)
					javaVersionValue = new InfoLabel(ResourceCache.getRequired("TargetSystem"));
				else 
					javaVersionValue = new InfoLabel("5.7");
					
				javaVersionValue.setForeground(ThemeColour.textText);
				TextPanel.createInContainer(
						holder,
						ResourceCache.getString("JavaKey"),
						javaVersionValue,
						null,false);
			}
	
			// Unlike the model block, one missing key here skips every remaining row, including
			// both buttons, while rows already added stay in the holder.
			try {

				Component historyFormatValue = 
						new InfoLabel(ResourceCache.getRequired("HistoryFiles"));
				historyFormatValue.setForeground(ThemeColour.textText);
				TextPanel.createInContainer(
						holder,
						ResourceCache.getRequired("HistoryFilesKey"),
						historyFormatValue,
						null,false);
	
				// showUnits picks between two layouts: board support plus target system rows, or a
				// single boot ROM row.
				if(ClientFlags.showUnits) {
	
					Component bootRomVersionValue = 
							new InfoLabel(ResourceCache.getRequired("BoardSupport"));
					bootRomVersionValue.setForeground(ThemeColour.textText);
					TextPanel.createInContainer(
							holder,
							ResourceCache.getRequired("BoardSupportKey"),
							bootRomVersionValue,
							null,false);
							
					Component targetSystemValue = 
							new InfoLabel(ResourceCache.getRequired("TargetSystem"));
					targetSystemValue.setForeground(ThemeColour.textText);
					TextPanel.createInContainer(
						holder,
						ResourceCache.getRequired("TargetSystemKey"),
						targetSystemValue,
						null,false);
				}
				else {
					Component bootRomVersionValue = 
							new InfoLabel(ResourceCache.getRequired("BootRomVersion"));
					bootRomVersionValue.setForeground(ThemeColour.textText);
					TextPanel.createInContainer(
							holder,
							ResourceCache.getRequired("BootRomVersionKey"),
							bootRomVersionValue,
							null,false);
				}
	
				// The value and the caption come from two separate keys, so both must be present
				// for this row.
				Component boardVersionValue = 
						new InfoLabel(ResourceCache.getRequired("boardVersionKey"));
				boardVersionValue.setForeground(ThemeColour.textText);
				TextPanel.createInContainer(
						holder,
						ResourceCache.getRequired("BoardVersionKey"),
						boardVersionValue,
						null,false);
	
				// Heading row with no caption, separating the memory size rows from the version
				// rows.
				TextPanel.createInContainer(
						holder, null,
						new InfoLabel(ResourceCache.getRequired("FittedMemoryKey")),
						null,false);
	
				if(ClientFlags.showUnits) {

					// Size and unit are joined with no separator, so "64" and "MB" would display
					// as "64MB"; the captions in this block are fixed literals, not localized.
					Component flashSizeValue =
							new InfoLabel(
									ResourceCache.getRequired("flashSizeKey")
										+ ResourceCache.getRequired("mbUnitsKey"));
					flashSizeValue.setForeground(ThemeColour.textText);
					TextPanel.createInContainer(
							holder,
							"FLASH:",
							flashSizeValue,
							null,false);
							
				}
				else {

					Component historySizeValue =
							new InfoLabel(
									ResourceCache.getRequired("historySizeKey")
										+ ResourceCache.getRequired("mbUnitsKey"));
					historySizeValue.setForeground(ThemeColour.textText);
					TextPanel.createInContainer(
							holder,
							"History:",
							historySizeValue,
							null,false);
							
				}
	
				Component sramSizeValue =
						new InfoLabel(
								ResourceCache.getRequired("sramSizeKey")
									+ ResourceCache.getRequired("kbUnitsKey"));
				sramSizeValue.setForeground(ThemeColour.textText);
				TextPanel.createInContainer(
						holder,
						"SRAM:",
						sramSizeValue,
						null,false);
	
				Component dramSizeValue =
						new InfoLabel(
								ResourceCache.getRequired("dramSizeKey")
									+ ResourceCache.getRequired("mbUnitsKey"));
				dramSizeValue.setForeground(ThemeColour.textText);
				TextPanel.createInContainer(
						holder,
						"DRAM:",
						dramSizeValue,
						null,false);
	
				ImageTextButton supportFileButton =
						new ImageTextButton(
								ResourceCache.getRequired("SUP_SupportFile"));
				TextPanel.createInContainer(
						holder,
						null,
						supportFileButton,
						null,true);
				// The listener is attached after the button is placed; each click calls
				// saveErrorLog.
				supportFileButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						MivirioUIClient.saveErrorLog();
					}
				});
				
				// The && short-circuits, so the database value is read only when showUnits is set;
				// it is unboxed from Boolean, so it must hold a non-null Boolean. It is read
				// through the sectionDatabase that this class inherits, not the static one used
				// above.
				if (ClientFlags.showUnits && (Boolean)sectionDatabase.getDataValue(1, 15)){

					ImageTextButton cuButton =
						new ImageTextButton(
								ResourceCache.getRequired("CUButtonText"));
					TextPanel.createInContainer(
						holder,
						null,
						cuButton,
						null,true);
					cuButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e){
							// Both dialogs must return the expected codes before the folder is
							// cleared, 4 from the value dialog and then 1 from the warning, and
							// the warning is shown only after the first succeeds.
							if(SecuritySettings.showValueDialog(
									MessageFormatter.format (ResourceCache.getString("CUButtonText"), new Object[] { ResourceCache.getString("CUButtonText") }),
									"0", null) == 4
									&& ErrorDialog.createError("warning", "CUCheckText", 3, 2).awaitResultCode() == 1) {
								MivirioUIClient.cleanUserFolder();
							}
						}
					});
				}
				
			}
			catch(MissingResourceException e) {
				// Only logged here; no dialog is shown, whatever hoverSelect holds.
				ErrorLog.logError("Version Information Missing", e);
			}
		}
	}

	public void removeViews(ViewSet optionSet, Container holder)
			throws ParameterException
	{
		// Clears everything addViews put into holder, whatever optionSet holds, so the next
		// addViews starts from an empty container.
		holder.removeAll();
	}

	public boolean visible() {
		// The About page is shown in every mode.
		return true;
	}
}
