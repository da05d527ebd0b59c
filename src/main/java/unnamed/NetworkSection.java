/*
 * Keeps the network settings as four subsections in a fixed order (IP, name, domain restrictions,
 * host restrictions) at indexes 0 to 3 of the sections vector. A stream must start with the
 * "#NETWORK,1" header, and each following block goes to a subsection chosen by the first token of
 * its first record. publishReadyFlag raises the config version and, when either client flag is
 * set, writes the store and a ready.txt marker, waits for the marker to vanish, then reloads from
 * the working network file. Rebuilding and loading both hold the settingsStore lock.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class NetworkSection extends SectionSettings
{

	public NetworkSection(SectionDatabase sectiondatabase)
		throws IOException
	{
		database = sectiondatabase;
	}

	public void publishReadyFlag()
		throws SectionDatabaseException, IOException
	{
		// The config version is raised even when neither flag is set and nothing is written.
		SectionDatabaseManager.singleton.incrementConfigVersion();
		if(ClientFlags.hoverSelect || ClientFlags.printEnabled)
		{
			FallbackFileOutputStream fallbackfileoutputstream = new FallbackFileOutputStream((new StringBuffer()).append(System.getProperty("working.configdir")).append("/sdb/network.unh").toString());
			super.settingsStore.write(fallbackfileoutputstream, false);
			fallbackfileoutputstream.close();
			// network.unh is written and closed before ready.txt is created; the marker holds one
			// byte of value 4.
			fallbackfileoutputstream = new FallbackFileOutputStream((new StringBuffer()).append(System.getProperty("working.configdir")).append("/sdb/ready.txt").toString());
			fallbackfileoutputstream.write(4);
			fallbackfileoutputstream.close();
			File file = MivirioUIClient.fileAccess.getFile((new StringBuffer()).append(System.getProperty("working.configdir")).append("/sdb/ready.txt").toString());
			// Polls once a second until ready.txt no longer exists; there is no time limit, and an
			// interrupt is swallowed so polling carries on.
			do
			{
				if(!file.exists())
					break;
				try
				{
					Thread.sleep(1000L);
				}
				catch(InterruptedException interruptedexception) { }
			} while(true);
			loadFromWorkingFile();
		}
	}

	public void resetSections2()
	{
		// Not synchronized itself; resetSections and loadSections call it while holding the
		// settingsStore lock. The order added here fixes the indexes that getSectionVersion and
		// loadSections cast to.
		Vector vector = getSections();
		vector.removeAllElements();
		vector.addElement(new NetworkIpSection(super.settingsStore, database));
		vector.addElement(new NetworkNameSection(super.settingsStore, database));
		vector.addElement(new ClientListField(super.settingsStore, database, "[RESTRICTION BY DOMAIN]", "AllowedDomains", "ENUM_NetworkClientDomainsSection", "ClientDomainsListItemKey", "ClientDomainsNewNameItemKey", "ClientDomainRemoveConfirmKey", 13));
		vector.addElement(new ClientListField(super.settingsStore, database, "[RESTRICTION BY HOST]", "AllowedHosts", "ENUM_NetworkClientHostsSection", "ClientHostsListItemKey", "ClientHostsNewNameItemKey", "ClientHostRemoveConfirmKey", 14));
	}

	public int getSectionVersion()
	{
		int i = 0;
		Vector vector = getSections();
		try
		{
			// With an empty vector elementAt throws ArrayIndexOutOfBoundsException, and the
			// version reported is 0.
			NetworkIpSection ipSection = (NetworkIpSection)vector.elementAt(0);
			i = ipSection.getVersion();
		}
		catch(ArrayIndexOutOfBoundsException _ex)
		{
			i = 0;
		}
		return i;
	}

	public String getSectionName()
	{
		return "Network";
	}

	public void resetSections()
	{
		synchronized(super.settingsStore)
		{
			resetSections2();
		}
	}

	public TokenReader readSection(BufferedInputStream bufferedinputstream, boolean flag)
		throws IOException
	{
		TokenReader tokenreader = null;
		try
		{
			tokenreader = new TokenReader(bufferedinputstream, "#NETWORK,1");
			tokenreader.readRecords(new Vector());
		}
		catch(IOException ioexception)
		{
			// Rewinds the stream to its last mark before rethrowing; any other failure is logged
			// and reported as a null reader.
			bufferedinputstream.reset();
			throw ioexception;
		}
		catch(Exception exception)
		{
			ErrorLog.logError("Error getting Network file header", exception);
			tokenreader = null;
		}
		return tokenreader;
	}

	public boolean loadSections(TokenReader tokenreader, boolean flag)
		throws IOException
	{
		synchronized(super.settingsStore)
		{
			int i = 0;
			// With flag false the existing subsections stay, and incoming blocks are stored into
			// them.
			if(flag)
				resetSections2();
			Vector vector = getSections();
			boolean changed = false;
			while(i != -1)
			{
				try
				{
					Vector block = new Vector();
					// readRecords returns -1 for the last block, and that block is still
					// dispatched before the loop ends.
					i = tokenreader.readRecords(block);
					String s = ((Vector)block.firstElement()).firstElement().toString();
					// A block whose first token matches none of the four tags is recycled without
					// effect; changed is the OR of every store and commit result.
					if(s.equals("[IP]"))
						changed |= ((FtpNetworkContext)vector.elementAt(0)).storeVector(block);
					else
					if(s.equals("[NAME]"))
						changed |= ((FtpNetworkContext)vector.elementAt(1)).storeVector(block);
					else
					if(s.equals("[RESTRICTION BY DOMAIN]"))
						changed |= ((ClientListField)vector.elementAt(2)).commitItems(block);
					else
					if(s.equals("[RESTRICTION BY HOST]"))
						changed |= ((ClientListField)vector.elementAt(3)).commitItems(block);
					tokenreader.recycle(block);
				}
				catch(ArrayIndexOutOfBoundsException _ex)
				{
					// An index out of range, such as a missing subsection, counts as a change and
					// reading continues.
					changed = true;
				}
			}
			return changed;
		}
	}

	public void writeHeader(ConfigWriter configwriter)
		throws IOException
	{
		// readSection only accepts a stream that starts with the "#NETWORK,1" header, so this tag
		// and version number go together.
		configwriter.write("#NETWORK");
		configwriter.write("1");
		configwriter.endRecord();
	}

	public void writeText(Writer writer)
		throws IOException
	{
	}

	public void loadFromWorkingFile()
		throws IOException
	{
		BufferedInputStream bufferedinputstream = null;
		// Loads only outside legacy mode and when the feature lock allows saving the network with
		// argument 0; otherwise returns at once.
		if(!ClientFlags.legacyMode && MivirioUIClient.session.getFeatureLock().canSaveNetwork(0))
		{
			try
			{
				MivirioUIClient.fileAccess.getFile(SectionDatabaseManager.WORKING_NETWORK_FILE_NAME);
				bufferedinputstream = new BufferedInputStream(MivirioUIClient.fileAccess.openStream(SectionDatabaseManager.WORKING_NETWORK_FILE_NAME));
				TokenReader tokenreader = readSection(bufferedinputstream, false);
				// A null reader means the header could not be read. loadSections gets false, so
				// blocks merge into the current subsections.
				if(tokenreader != null)
					loadSections(tokenreader, false);
			}
			catch(IOException ioexception)
			{
				System.out.println((new StringBuffer()).append("Failed to open network file").append(ioexception).toString());
				throw ioexception;
			}
			finally
			{
				// networkSaved runs whether the load succeeded, failed or was skipped, and the
				// stream is closed afterwards.
				MivirioUIClient.session.getFeatureLock().networkSaved();
				if(bufferedinputstream != null)
					bufferedinputstream.close();
			}
			return;
		} else
		{
			return;
		}
	}

	/**
	 * Handed to each subsection that resetSections2 creates.
	 */
	public SectionDatabase database;
}
