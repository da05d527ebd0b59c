/*
 * Holds a list of SectionSettings descriptors and a list of section editors, and acts as a Section
 * context that passes menu, lookup and edit calls on to those editors. read or newDatabase picks
 * one descriptor as current, which also sets the client's grid and legend flags from the
 * instrument type. The write methods throw NullPointerException while no descriptor is current,
 * and saveFile does nothing in that case. Edits held in the editors are either committed by
 * acceptChanges, which audits them, reinitialises the editors and announces the change, or dropped
 * by rejectChanges; both unlock the shared client configuration. Most methods are synchronized on
 * this object.
 */
package mivirio.recorder.sdb;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

import unnamed.ResourceCache;
import unnamed.Section;
import unnamed.ConfigSectionEditor;
import unnamed.ErrorLog;
import unnamed.ViewCell;
import unnamed.SecuritySettings;
import unnamed.SectionSettings;
import unnamed.InstrumentConfig;
import unnamed.SectionDatabaseException;
import unnamed.LocalizedException;
import unnamed.ErrorDialog;
import unnamed.AuditTrailLog;
import unnamed.TokenReader;
import unnamed.ConfigWriter;
import unnamed.ParameterException;
import unnamed.Utf16LeWriter;
import unnamed.ViewSet;
import unnamed.MenuScreen;
import unnamed.ClientFlags;

public final class SectionDatabase implements Section
{
	/**
	 * Name returned by keyName and used as the title of both the outstanding-edits dialog and the
	 * value dialog.
	 */
	public String m_keyName;
	/**
	 * Every access casts the elements to ConfigSectionEditor, and their order here sets the order
	 * of text output, menu entries and integer section indexes.
	 */
	public Vector m_sections;
	/**
	 * Candidate descriptors in insertion order; read tries them in this order and the first that
	 * recognises the input becomes current.
	 */
	public Vector m_descriptors;
	/**
	 * Null until read or newDatabase selects a descriptor; the write methods and acceptChanges
	 * depend on it being set.
	 */
	public SectionSettings m_currentDescriptor;
	/**
	 * Own visibility switch; even when true, visible() still needs at least one visible section.
	 */
	public boolean m_visible = true;

	public SectionDatabase(String keyName, SectionSettings descriptor)
	{
		super();
		this.m_keyName = keyName;
		m_descriptors = new Vector();
		m_sections = new Vector();
		addDescriptor(descriptor);
		// Left null so that a write before read or newDatabase throws instead of writing an empty
		// configuration.
		m_currentDescriptor = null;
	}

	public SectionDatabase(String keyName, Vector descriptors)
	{
		super();
		this.m_keyName = keyName;
		m_descriptors = new Vector();
		m_sections = new Vector();
		// Descriptors are added in the vector's order, which fixes the order read tries them.
		Enumeration elements = descriptors.elements();
		while (elements.hasMoreElements())
			addDescriptor((SectionSettings) elements.nextElement());
		m_currentDescriptor = null;
	}

	private synchronized void addDescriptor(SectionSettings descriptor)
	{
		// Each descriptor is given a link back to this database before it is stored.
		descriptor.setDatabase(this);
		m_descriptors.addElement(descriptor);
	}

	public void addOptionKeys(Container container)
	{
	// Do nothing
	}

	public void addViews(ViewSet sectionList, Container screen)
	{
	// Do nothing
	}
	/*
	 * If there are outstanding edits, asks the user (or uses the given choice)
	 * whether to apply, discard or cancel them, and acts on the answer.
	 *
	 * @return True if the edits were dealt with; throws if cancelled or denied.
	 */

	public final boolean checkForOutstandingEdits(boolean preDemandConfirm, int errorUrgency, int privilege) throws ParameterException
	{

		// With no outstanding edits there is nothing to resolve, so the method returns true at
		// once without a dialog.
		if (edited())
		{
			int ret;
			if (preDemandConfirm)
			{
				// The dialog format comes from the urgency bits, with 0x200 checked first: urgency
				// 0x600 has both bits and gives 512, 0x400 alone gives 1024, and neither gives 0.
				int format = 0;
				if ((errorUrgency & 0x200) > 0)
					format = 512;
				else if ((errorUrgency & 0x400) > 0)
					format = 1024;

				ret = ErrorDialog.createError(keyName(), ResourceCache.getString("errorEditsOutstanding"), errorUrgency, format).awaitResult();
			}
			else
			{
				// Without confirmation the caller's privilege value is used directly as the answer
				// code, so it must match a case below or the call throws.
				ret = privilege;
			}
			switch (ret)
			{
				// This answer leaves the edits in place and still returns true.
				case 64:
					break;
				case 128:
					try
					{
						// Edits are applied only when the value dialog returns 4; any other result
						// aborts with ParameterException, as does a localized error, which is
						// shown first, or an IO failure, which is logged first.
						if (SecuritySettings.showValueDialog(keyName()) == 4)
						{
							acceptChanges(AuditTrailLog.open());
							break;
						}
						throw new ParameterException(0);
					}
					catch (LocalizedException e)
					{
						ErrorDialog.createError("", e, 4, 4).awaitResult();
						throw new ParameterException(0);
					}
					catch (IOException e)
					{
						ErrorLog.logError("IO Error on config file apply", e);
						throw new ParameterException(0);
					}
				case 512:
					rejectChanges();
					break;
				// Any answer not listed above aborts through ParameterException.
				default:
					throw new ParameterException(0);

			}
		}
		return true;

	}

	public boolean containsSubMenus()
	{
		return true;
	}

	public void depopulateMenu(MenuScreen menu)
	{
		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
		{
			ConfigSectionEditor editor = (ConfigSectionEditor) elements.nextElement();
			menu.removeContext(editor.keyName());
		}
	}

	public synchronized boolean edited()
	{
		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
		{
			ConfigSectionEditor editor = (ConfigSectionEditor) elements.nextElement();
			if (editor.edited())
				return true;
		}
		return false;
	}

	public String keyName()
	{
		return m_keyName;
	}
	/*
	 * Writes the configuration currently loaded into the client to the output
	 * stream as text, using the encoding taken from the system properties.
	 *
	 * @param s The channel to write over.
	 */

	public synchronized void write(OutputStream s) throws IOException, NullPointerException, SectionDatabaseException, UnsupportedEncodingException
	{
		// This ISO 8859-1 default is kept only if reading the system property throws.
		String encoding = "8859_1";
		try
		{
			encoding = System.getProperty("file.encoding");
		}
		catch (Exception e)
		{
			String message = "8859_1 is always supported, cannot error here!";
			ErrorLog.logError(message, e);
		}
		write(s, encoding);
	}

	public synchronized void write(OutputStream s, String encoding) throws IOException, NullPointerException, SectionDatabaseException, UnsupportedEncodingException
	{
		if (m_currentDescriptor != null)
		{
			Writer w = null;
			try
			{
				// An unsupported encoding name surfaces here as an IOException, because
				// UnsupportedEncodingException is a subclass of it.
				w = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(s), encoding));
			}
			catch (IOException e)
			{
				// Only the name UnicodeLittle has a fallback, a little-endian UTF-16 writer; any
				// other unsupported name is rethrown.
				if (!encoding.equals("UnicodeLittle"))
					throw e;
				w = new BufferedWriter(new Utf16LeWriter(new BufferedOutputStream(s)));
			}
			// Output order is the descriptor text, then each section, then the descriptor
			// comments.
			m_currentDescriptor.writeText(w);
			Enumeration elements = m_sections.elements();
			while (elements.hasMoreElements())
			{
				ConfigSectionEditor editor = (ConfigSectionEditor) elements.nextElement();
				// A heading is written only when getDescriptor is non-zero and reload returns
				// true; for a display name of "Alarms" it is two blank lines, the name, then six
				// equals signs, each line ending in CRLF. dumpTo still runs for every editor.
				if (editor.getDescriptor() != 0)
					if (editor.reload())
					{
						w.write("\r\n\r\n" + editor.getDisplayName() + "\r\n");
						int underlineLength = editor.getDisplayName().length();
						for (int i = 0; i < underlineLength; i++)
							w.write("=");
						w.write("\r\n");
					}
				editor.dumpTo(w);

			}
			m_currentDescriptor.writeComments(w);
			// The writer is flushed but not closed, so s stays open for the caller.
			w.flush();
			w = null;
		}
		else
			throw new NullPointerException("Must either have successfully read a configuration or created a new one before writing");
	}

	/**
	 * Writes the header and then the data from writeSections through a ConfigWriter; writeModified
	 * differs only in calling writeAll.
	 */
	public synchronized void write(OutputStream s, boolean restore) throws IOException, SectionDatabaseException
	{
		if (m_currentDescriptor != null)
		{
			ConfigWriter cfg = new ConfigWriter(s, restore);
			m_currentDescriptor.writeHeader(cfg);
			m_currentDescriptor.writeSections(cfg);
			cfg.flush();
			cfg = null;
		}
		else
			throw new NullPointerException("Must either have successfully read a configuration or created a new one before writing");
	}

	public synchronized void writeModified(OutputStream s, boolean restore) throws IOException, SectionDatabaseException
	{
		if (m_currentDescriptor != null)
		{
			ConfigWriter config = new ConfigWriter(s, restore);
			m_currentDescriptor.writeHeader(config);
			m_currentDescriptor.writeAll(config);
			config.flush();
			config = null;
		}
		else
			throw new NullPointerException("Must either have successfully read a configuration or created a new one before writing");

	}

	/**
	 * Unlike the write methods, this returns silently when no descriptor is current.
	 */
	public synchronized void saveFile(ZipOutputStream s, boolean restore) throws IOException, SectionDatabaseException
	{
		if (m_currentDescriptor != null)
		{
			m_currentDescriptor.exportZip(s, restore);
		}
	}

	public synchronized boolean read(InputStream r, boolean revisionCheck) throws IOException, SectionDatabaseException
	{
		Vector m_types = new Vector();
		TokenReader t = null;
		SectionSettings sdbtmp = null;
		// The input is wrapped once, so every descriptor reads from the same buffered stream.
		BufferedInputStream s = new BufferedInputStream(r);
		Enumeration elements = m_descriptors.elements();
		while (elements.hasMoreElements())
		{
			sdbtmp = (SectionSettings) elements.nextElement();
			try
			{
				// A null TokenReader with no exception also counts as no match, and the loop moves
				// on to the next descriptor.
				if ((t = sdbtmp.readSection(s, revisionCheck)) != null)
				{
					m_currentDescriptor = sdbtmp;
					// Selecting a descriptor also updates the client's grid and legend flags.
					determineTargetIdentity(m_currentDescriptor);
					break;
				}
			}
			catch (IOException e)
			{
				// The failed descriptor is nulled; the same BufferedInputStream is reused for the
				// next descriptor, readSection having reset it to the mark its TokenReader set.
				System.out.println("Not a " + sdbtmp.getSectionName() + " config, resetting stream for next descriptor");
				sdbtmp = null;
			}
		}
		// t is non-null here only after a match; otherwise no descriptor recognised the input.
		if (t == null)
		{
			// No descriptor matched; m_currentDescriptor was not changed by this call.
			throw new SectionDatabaseException(1);

		}
		// The TokenReader returned by the matching descriptor is handed to its loadSections, whose
		// result becomes the return value.
		return m_currentDescriptor.loadSections((TokenReader) t, revisionCheck);
	}
	/*
	 * Selects the descriptor with the given name as the current one and resets
	 * its sections to start a new configuration.
	 */

	public synchronized void newDatabase(String sectionName) throws SectionDatabaseException
	{
		SectionSettings sdbtmp;
		Enumeration elements = m_descriptors.elements();
		while (elements.hasMoreElements())
		{
			sdbtmp = (SectionSettings) elements.nextElement();
			// Names are compared with equals, so the match is exact and case-sensitive, and the
			// first match wins.
			if (sectionName.equals(sdbtmp.getSectionName()))
			{
				m_currentDescriptor = sdbtmp;
				determineTargetIdentity(m_currentDescriptor);
				sdbtmp.resetSections();

				break;
			}
			// Every non-matching descriptor seen before a match clears the selection, so an
			// unknown name leaves it null and leads to the exception below.
			m_currentDescriptor = null;
		}
		if (m_currentDescriptor == null)
			throw new SectionDatabaseException(2);
	}

	public synchronized ViewCell getDataItem(int section, int index) throws LocalizedException
	{
		try
		{
			// An out-of-range section index becomes SectionDatabaseException(3), the same code
			// used by every failed lookup in this class.
			ViewCell tmp = ((ConfigSectionEditor) m_sections.elementAt(section)).fetchParameter(index);
			return tmp;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SectionDatabaseException(3);
		}
	}

	public final synchronized ViewCell getDataItem(String sectionName, String field) throws LocalizedException
	{
		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
		{
			ConfigSectionEditor section = (ConfigSectionEditor) elements.nextElement();
			// Sections are matched on keyName, not on the display name, and only the first editor
			// with that name is searched.
			if (section.keyName().equals(sectionName))
				return section.findParameter(field);
		}
		throw new SectionDatabaseException(3);
	}

	public final synchronized ViewCell getDataItem(String index1, String[][] deprecated, String index2) throws LocalizedException
	{
		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
		{
			ConfigSectionEditor section = (ConfigSectionEditor) elements.nextElement();
			if (section.keyName().equals(index1))
				return section.updateParameterByName(deprecated, index2);
		}

		throw new SectionDatabaseException(3);
	}

	public final synchronized Object getDataValue(int section, int index) throws SectionDatabaseException
	{
		try
		{
			return ((ConfigSectionEditor) m_sections.elementAt(section)).fetchValue(index);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SectionDatabaseException(3);
		}
	}

	public final synchronized SectionSettings getCurrentDescriptor()
	{
		return m_currentDescriptor;
	}

	public final synchronized String getCurrentDescriptorName()
	{
		SectionSettings tmp = getCurrentDescriptor();
		if (tmp == null)
			return new String();
		else
			return tmp.getSectionName();
	}

	public final synchronized int getNumberOfSections()
	{
		return m_sections.size();
	}

	public final synchronized Vector getDescriptorNames()
	{
		// A new vector of names is built on each call, in descriptor order.
		Vector names = new Vector();
		Enumeration elements = m_descriptors.elements();
		while (elements.hasMoreElements())
			names.addElement(((SectionSettings) elements.nextElement()).getSectionName());
		return names;
	}

	public final synchronized Section getParameterScreenContext(String deprecated)
	{
		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
		{
			ConfigSectionEditor section = (ConfigSectionEditor) elements.nextElement();
			if (section.keyName().equals(deprecated))
				return section;
		}
		// An unknown name gives null here, while getSection throws for the same case.
		return null;
	}

	public final Section[] getSubContexts()
	{
		// The array is a snapshot of the sections, taken without locking this object.
		Section[] cxt = new Section[m_sections.size()];
		m_sections.copyInto(cxt);
		return cxt;
	}

	public final synchronized Vector getSections()
	{
		// The live vector itself is returned, so callers see and can change the same list this
		// object uses.
		return m_sections;
	}

	public final synchronized ConfigSectionEditor getSection(String sectionName) throws SectionDatabaseException
	{
		for (int i = 0; i < m_sections.size(); i++)
		{
			ConfigSectionEditor tmp = (ConfigSectionEditor) m_sections.elementAt(i);
			if (tmp.keyName().equals(sectionName))
				return tmp;
		}
		throw new SectionDatabaseException(3);
	}

	public final synchronized String getSectionName(int index) throws SectionDatabaseException
	{
		try
		{
			return ((ConfigSectionEditor) m_sections.elementAt(index)).getDisplayName();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SectionDatabaseException(3);
		}
	}

	public final synchronized int getSectionSize(int index) throws SectionDatabaseException
	{
		try
		{
			// Returns the editor's getDescriptor value, the same value the text write tests
			// against zero.
			return ((ConfigSectionEditor) m_sections.elementAt(index)).getDescriptor();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SectionDatabaseException(3);
		}
	}

	public final synchronized void acceptChanges() throws SectionDatabaseException, IOException
	{
		// Passing null commits without writing to an audit trail.
		acceptChanges(null);
	}

	public final synchronized void modbusAcceptChanges(String node) throws SectionDatabaseException, IOException
	{
		AuditTrailLog trail = AuditTrailLog.open();
		// With an open trail, a fixed localized message is logged ahead of the edits themselves.
		if (trail != null)
			trail.logMessage(ResourceCache.getString("defaultModbusConfigChangeAudit"));
		acceptChanges(trail);
	}

	public final synchronized void acceptChanges(AuditTrailLog trail) throws SectionDatabaseException, IOException
	{
		// With nothing edited the method returns before the try block, so this path does not
		// unlock the configuration.
		if (!edited())
			return;
		try
		{
			Enumeration elements = m_sections.elements();
			// Every editor is released first, then the edits are logged and sent, then every
			// editor is initialised; the ready flag and the change announcement come only after
			// all these passes succeed.
			while (elements.hasMoreElements())
				((ConfigSectionEditor) elements.nextElement()).release();
			if (trail != null)
			{
				Enumeration elements_ = m_sections.elements();
				while (elements_.hasMoreElements())
					((ConfigSectionEditor) elements_.nextElement()).logEdits(trail);
				trail.sendAll();
				trail.clear();
			}
			Enumeration elements__ = m_sections.elements();
			while (elements__.hasMoreElements())
				((ConfigSectionEditor) elements__.nextElement()).initialise();
			// The current descriptor is used here without a null check, so a descriptor must
			// already be selected.
			m_currentDescriptor.publishReadyFlag();
			MivirioUIClient.sectionDatabase.announceConfigChanged();
		}
		finally
		{
			// The unlock runs even when a step above throws, so a failed commit does not leave the
			// configuration locked.
			MivirioUIClient.sectionDatabase.unlockTheConfig();
		}
	}

	public void populateMenu(MenuScreen menu)
	{
		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
		{
			ConfigSectionEditor section = (ConfigSectionEditor) elements.nextElement();
			// Only visible sections get menu entries, keyed by keyName, whereas depopulateMenu
			// removes the entry of every section.
			if (section.visible())
				menu.putContext(section.keyName(), section);
		}

	}

	public void removeOptionKeys(Container container)
	{
		// Do nothing
	}

	public final synchronized void rejectChanges()
	{
		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
			((ConfigSectionEditor) elements.nextElement()).handleLockFailure();
		MivirioUIClient.sectionDatabase.unlockTheConfig();
	}

	public void requestUpdate()
	{
	}

	public void removeViews(ViewSet viewSet, Container screen) throws ParameterException
	{
	}

	/*
	 * Sets a value directly in a section, without going through acceptChanges.
	 */
	public void setDataValue(int section, Object value, int[][] keys, int index) throws LocalizedException
	{
		// Uses the same mapping from a bad index to exception code 3 as getDataItem; no edit check
		// or unlock happens here.
		try
		{
			((ConfigSectionEditor) m_sections.elementAt(section)).writeValues(value, keys, index);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SectionDatabaseException(3);
		}
	}

	public void setDataValue(int section, Object value, String[][] keys, String index) throws LocalizedException
	{
		try
		{
			((ConfigSectionEditor) m_sections.elementAt(section)).writeValuesByName(value, keys, index);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SectionDatabaseException(3);
		}
	}

	public void setVisible(boolean visible)
	{
		m_visible = visible;
	}

	public boolean handlePageFixedKeyPress(int keyCode)
	{
		return false;
	}

	public boolean visible()
	{
		// A false flag overrides the sections; otherwise no sections, or none visible, also gives
		// false.
		if (!m_visible)
			return false;

		Enumeration elements = m_sections.elements();
		while (elements.hasMoreElements())
		{
			ConfigSectionEditor section = (ConfigSectionEditor) elements.nextElement();
			if (section.visible())
				return true;
		}
		return false;
	}

	private void determineTargetIdentity(SectionSettings settings)
	{
		// A descriptor that is not an InstrumentConfig leaves both flags as they were.
		if (settings instanceof InstrumentConfig)
		{

			InstrumentConfig config = (InstrumentConfig) settings;
			int iType = config.getInstrumentType();
			switch (iType)
			{
				// Type 37 shows grid and legend; 33, 35 and 38 show only the legend; any other
				// type hides both, so type 35 gives showGrid false and showLegend true.
				case 37:
					ClientFlags.showGrid = true;
					ClientFlags.showLegend = true;
					break;
				case 33:
				case 35:
				case 38:
					ClientFlags.showGrid = false;
					ClientFlags.showLegend = true;
					break;
				default:
					ClientFlags.showGrid = false;
					ClientFlags.showLegend = false;
			}
		}
	}

	/*
	 * Reads the named section file through the first instrument configuration
	 * descriptor.
	 */
	public void readRequestedSectionFile(String name) throws IOException, SectionDatabaseException
	{
		// Only the first InstrumentConfig descriptor is used, because done stops the search after
		// it; with no such descriptor the call does nothing.
		boolean done = false;
		Enumeration elements = null;
		SectionSettings elem = null;
		elements = m_descriptors.elements();
		while (elements.hasMoreElements() && !done)
		{
			elem = (SectionSettings) elements.nextElement();
			if (elem instanceof InstrumentConfig)
			{
				done = true;
				((InstrumentConfig) elem).readSectionFile(name);
			}

		}
	}
}
