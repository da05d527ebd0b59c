/*
 * Keeps one configuration section for a set of device slots: three nominal timing values and a
 * diagnostics flag for the whole section, plus an array of McDeviceSlot objects sized from option
 * 231. The view reads and writes items by index through getParameter, getValue and setValue;
 * indexes 0–4 are the section's own items, and index 5 and above go to the slot at currentIndex.
 * Edits collect in savedValues beside the loaded workingValues until initialise promotes them or
 * handleLockFailure drops them. validate parses incoming records, saveTo writes the same layout
 * back, and an auto-scan runs on the background thread, probing addresses through slot 0 and
 * filling foundSlaves for the progress dialog. The scan needs a fixed call order: actionPerformed
 * locks the config and opens the dialog, beginAutoScan posts the scan, and handleEvent runs it and
 * unlocks the config.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_MCDeviceSectionItem;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Handles the section's button events and background-thread callbacks itself, so one instance is
 * the listener, the scan owner and the data holder.
 */
public final class MCDeviceSection extends LimitedValueField implements SectionListener
{
	public final static String sectionId = Integer.toString(17); 
	
	/**
	 * Two-token header written by saveTo; validate treats any two-element first record as this
	 * non-indexed section record.
	 */
	public final static String[] sectionHeader = {"[MCDEVICE", "" + sectionId + "]"};
	/**
	 * Fixed wiring rows written after the main record by saveTo; in the last two rows the SCM and
	 * MCOMMS pairs are swapped relative to the others.
	 */
	public final static String[][] sectionTemplate = {
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "AHIGHI", "nn", "SCM", "MC_ACTF", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "AMEDI", "nn", "SCM", "MC_ACTM", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "ALOWI", "nn", "SCM", "MC_ACTS", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "ENABLEO", "nn", "SCM", "MC_STAT", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_RQ", "nn", "SCM", "MC_TREQ", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_GD", "nn", "SCM", "MC_GRESP", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_BD", "nn", "SCM", "MC_RREQ", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_01", "nn", "SCM", "MC_IFUN", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_02", "nn", "SCM", "MC_IADDR", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_03", "nn", "SCM", "MC_IVAL", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_04", "nn", "SCM", "MC_SFAIL", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_10", "nn", "SCM", "MC_GPATH", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_11", "nn", "SCM", "MC_GTARG", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_TO", "nn", "SCM", "MC_TIMEO", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_RT", "nn", "SCM", "MC_DRET", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_LB", "nn", "SCM", "MC_LBT", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "TOTAL_MR", "nn", "SCM", "MC_MR", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "MBUSUID", "nn", "SCM", "MC_ADDR", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "MCOMMS", "STATUS", "nn", "SCM", "MC_LSTAT", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "SCM", "MC_RDIAG", "nn", "MCOMMS", "RESETDIA", "nn"},
		{"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "nn", "0", "1", "YYY", "WIRE", "1", "#MCDEVICE", "SCM", "MC_COMMT", "nn", "MCOMMS", "LOOPBACK", "nn"}
	};
	/**
	 * Non-static inner class, so each instance belongs to an MCDeviceSection; a new instance
	 * always starts from the defaults set in the constructor.
	 */
	public class ValueSet
	{
		public double nominalSlow;
		public double nominalMedium;
		public double nominalFast;
		public boolean storeDiagnostics;
		/**
		 * Zero means not yet assigned; saveTo replaces it with the database's edit index before
		 * writing.
		 */
		public int blockIndex;
		
		ValueSet()
		{
			blockIndex = 0;
			// The fast default equals the lower bound that quantise enforces.
			nominalFast = 0.125;
			nominalMedium = 1.0;
			nominalSlow = 2.0;
			storeDiagnostics = false;
		}
	}
	public BackgroundThread taskScheduler;
	/**
	 * Only ever set to true here, so once validate meets an unrecognised record the flag stays set
	 * and later validate calls keep returning true.
	 */
	public boolean hasUnrecognised = false; 
	public OptionsSection context;
	public SectionDatabase database2;
	/**
	 * Filled as a side effect of readLocalAddress and readBroadcastAddress.
	 */
	public SectionDatabase networkDb = null;
	public ClientContext session = MivirioUIClient.session;

    /**
     * handleEvent acts on kind 1 (run the auto-scan); beginAutoScan posts that kind.
     */
    protected class ScanCommand
	{
		public int kind;
		public MCDeviceSection section;
		
		ScanCommand(int kind)
		{
			section = MCDeviceSection.this;
			this.kind = kind;
		}
	}
	public AutoDetectDialog progressDialog;
	public PooledNode progressHelper;
    /**
     * Capacity of one scan: handleEvent stops scanning once the find that fills the last of these
     * 100 entries arrives.
     */
    public NetworkDescriptor[] foundSlaves = new NetworkDescriptor[100];
    
    public ImageTextButton autoScanButton = null;
	/**
	 * Length comes from option 231 in the constructor and reload2; getProfileIndex and visible
	 * treat a zero length specially.
	 */
	public McDeviceSlot[] sections;
	/**
	 * Slot whose fields appear at view indexes 5 and up; getChannelList and dumpTo borrow it as a
	 * loop counter and restore it afterwards.
	 */
	public int currentIndex = 0;
	public ValueSet workingValues = null;
	/**
	 * Pending edits; null means none. getValue and getParameter prefer it over workingValues when
	 * present.
	 */
	public ValueSet savedValues = null;
	public String baseAddress;
	public String currentAddress;
    public boolean oneShotScan = false;
	/**
	 * Values 0 to 2 pick the probe mode; 3 makes handleEvent run network passes first and then
	 * serial modes 1 and 2.
	 */
	public int scanMode = 0;
	public int firstHost = 250;
	public int scanPasses = 1;
	public int rangeStart = 1;
	public int rangeEnd = 247;
	public String localAddress = "0.0.0.0";
		
	public MCDeviceSection(SectionDatabase db, SectionDatabase db2, OptionsSection opt)  throws SectionDatabaseException
	{
		super(db, db2, "MCDevice", sectionId);
		context = opt;
		database2 = db2;
		// Option 231 sets how many slots exist.
		int units = ((Integer) context.getValue(231)).intValue();
		workingValues = new ValueSet();
		taskScheduler = BackgroundThread.getInstance();
		Object args[] = {Integer.toString(1)};
		// The address label is formatted with a fixed argument of "1"; logEdits uses it as the
		// prefix of each audit line.
		currentAddress = MessageFormatter.format(ResourceCache.getString("defaultDeviceConfigSectionDescriptor"), args);
		sections = new McDeviceSlot[units];
		for(int i = 0; i < sections.length; ++i)
		{
			sections[i] = new McDeviceSlot(i, opt, db2, this);
		}
	}
	
	/**
	 * Counts the slots that are not online, and so the slots free for new devices; handleEvent
	 * passes this count to the results dialog as its capacity.
	 */
	public int activeSectionCount()
	{
		int i, result = 0;
		for(i = 0; i < sections.length; ++i)
		{
			if(!sections[i].isOnline())
			{
				result++;
			}
		}
		return(result);
	}
	
	/**
	 * Puts each selected found device into a slot. With clearFirst every slot is emptied after
	 * confirmation and devices fill slots 0, 1, 2 and onward in order. Without it, each device
	 * goes to the next slot that is not online, and the search resumes at the slot last filled
	 * rather than at 0. Once no free slot remains, finishedAssignment stops the outer loop and the
	 * other selections are dropped.
	 */
	public void assignSlaves(boolean[] selectedEntries, NetworkDescriptor[] slaves, boolean clearFirst)
	{
		boolean finishedAssignment = false;
		int currentFoundSlave = 0, currentIdList = 0;
		if(clearFirst)
		{
			// Declining the clear warning leaves every slot as it was.
			if(!confirmAndClear())
			{
				return;
			}
		}
		for(currentFoundSlave = 0; currentFoundSlave < selectedEntries.length && !finishedAssignment; ++currentFoundSlave)
		{
			if(selectedEntries[currentFoundSlave])
			{
				if(clearFirst)
				{
					sections[currentIdList++].applyConfig(slaves[currentFoundSlave]);
				}
				else
				{
					// continue searching from the last slot used
					for(; currentIdList < sections.length; ++currentIdList)
					{
						if(!sections[currentIdList].isOnline())
						{
							clearSection(currentIdList, false);
							sections[currentIdList].applyConfig(slaves[currentFoundSlave]);
							break;
						}
					}
					if(currentIdList >= sections.length)
					{
						finishedAssignment = true;
					}
				}
			}
		}
		// Only the slot on display is asked to refresh after the assignment.
		sections[currentIndex].requestRefresh();
	}
    // Called back from BackgroundThread
	public void handleEvent(ItemPair jp)
	{
        ScanCommand command = (ScanCommand)jp.value; 
		switch(command.kind)
		{
			case 1:
				int device, mode, r;
				String hostString, hostTok;
				boolean foundIt = false, forget = false;
				// Working copy of the start address; its last octet moves forward after each pass.
				hostString = new String(baseAddress);

				StringBuffer sb = new StringBuffer();
				Object args[] = new Object[2];
				// Index of the next free foundSlaves entry; args[0] shows it 1-based in the
				// progress text.
				r = 0;
				// mode 3 scans network addresses first, then both serial ports
				mode = (scanMode == 3) ? 0 : scanMode;
				// A device number equal to this value is skipped when the host string ends in
				// "255" or ".0".
				Integer baseAddr = ((InstrumentConfig)context.getDatabase().getCurrentDescriptor()).getStatusTwo();
				do
				{
					for(int scan = 0; scan < scanPasses && !foundIt; ++scan)
					{
						forget = false;
						// A range ends early on a full result list or stop code (foundIt), or on
						// code 3 (forget); forget is reset per pass, so only the rest of the
						// current pass is skipped.
						for(device = rangeStart; device <= rangeEnd && !foundIt && !forget; ++device)
						{
							if(!(device == baseAddr.intValue() && (hostString.endsWith("255") || hostString.endsWith(".0")) ))
							{
								args[0] = new Integer(r + 1);
								switch(mode)
								{
									case 0:
									case 3:
										sb = new StringBuffer(hostString);
										sb.append('/');
										sb.append(device);
										args[1] = sb.toString();
										sb =  new StringBuffer(MessageFormatter.format(ResourceCache.getString("DEVICE_EAutoDetectSearchingKey"), args));
										break;
	                                case 1:
										args[1] = new Integer(device);
										sb =  new StringBuffer(MessageFormatter.format(ResourceCache.getString("DEVICE_S1AutoDetectSearchingKey"), args));
										break;
									case 2:
										args[1] = new Integer(device);
										sb = new StringBuffer(MessageFormatter.format(ResourceCache.getString("DEVICE_S2AutoDetectSearchingKey"), args));
										break;
								}
								sb.append("\n");
								progressDialog.appendText(sb.toString(), false);
								// Slot 0 is used as the probe for every address, whatever slots
								// are configured.
								sections[0].startDevice(McDeviceSlot.STATE_ONLINE, mode, device, hostString, firstHost);
								int howDone;
								// wait until the slot reports a result
								while((howDone = sections[0].getPhase()) == 0)
								{
									try
									{
										Thread.sleep(500);
										if(taskScheduler.peekEvent() != null)
										{
											sections[0].close();
										}
									}
									catch(InterruptedException e)
									{
									}
								}
								// Code 1 records a find, code 3 abandons the current pass, and
								// code 4 ends the whole scan; any other non-zero phase just moves
								// on to the next device number.
								switch(howDone)
								{
	                                case 1:
										foundSlaves[r] = sections[0].getRequest();
										args[0] = foundSlaves[r].descriptor;
										switch(mode)
										{
											case 0:
											case 3:
												sb = new StringBuffer(hostString);
												sb.append('/');
												sb.append(device);
												args[1] = sb.toString();
												break;
											case 1:
											case 2:
												args[1] = new Integer(device);
												break;
										}
										sb = new StringBuffer(MessageFormatter.format(ResourceCache.getString("DEVICE_AutoDetectFoundSlaveKey"), args));
										sb.append("\n");
										progressDialog.appendText(sb.toString(), true);
										// r advances while another entry fits; the find that
										// fills the last entry of foundSlaves ends the scan.
										if(r < foundSlaves.length - 1)
										{
											r++;
										}
										else
										{
											foundIt = true;
										}
	                                    break;
	                                case 3:
	                                	forget = true;
	                                	break;
	                                case 4:
	                                	foundIt = true;
	                                	break;
								}
							}
						}
						hostTok = nextAddress(hostString);
						if(localAddress.equals(hostTok))
						{
							hostTok = nextAddress(hostTok);
						}
						hostString = hostTok;
					}
					if(scanMode == 3)
					{
						hostString = "127.0.0.1";
						scanPasses = 1;
						if(mode == 0)
						{
							mode = 1;
						}
						else if(mode == 1)
						{
							mode = 2;
							hostString = "127.0.0.2";
						}
						else
						{
							mode = 3;
						}
					}
					else
					{
						mode = 3;
					}
					if(foundIt)
					{
						mode = 3;
					}
				}
				while(mode != 3);
				// Releases the lock that actionPerformed took before opening the scan dialog.
				MivirioUIClient.sectionDatabase.unlockTheConfig();
				// A one-shot scan offers every slot (option 231); otherwise only the slots that
				// are not online count.
				if(oneShotScan)
				{
					progressDialog.showResults(foundSlaves, ((Integer)context.getValue(231)).intValue());
				}
				else
				{
					progressDialog.showResults(foundSlaves, activeSectionCount());
				}
				break;
		}
	}

	public void startScanTask()
	{
		taskScheduler.post(new ItemPair(this, new ScanCommand(2)));
	}

    // Called to initiate autoscan
	public boolean beginAutoScan(int mode, String host, String broadcast, String passes, String start, String end, boolean oneShot)
	{
		boolean result = false;
        Object[] args = new Object[1];
        args[0] = currentAddress;
		int opResult = SecuritySettings.showValueDialog(MessageFormatter.format(ResourceCache.getString("SignGlobalAutoScan"), args), "0", null);
		if(opResult == 4)
		{
			oneShotScan = oneShot;
			scanMode = mode;
			baseAddress = broadcast;
			firstHost = Integer.parseInt(host);
            scanPasses = Integer.parseInt(passes);
            rangeStart = Integer.parseInt(start);
            rangeEnd = Integer.parseInt(end);
			localAddress = readLocalAddress();
			taskScheduler.post(new ItemPair(this, new ScanCommand(1)));
			result = true;
		}
		return(result);
	}
	
	/**
	 * Only result code 64 from the warning dialog clears the slots; any other result leaves them
	 * untouched and returns false.
	 */
	public boolean confirmAndClear()
	{
		InstrumentConfig config = (InstrumentConfig)context.getDatabase().getCurrentDescriptor();
		ErrorDialog dialog = ErrorDialog.createError(ResourceCache.getString("warning"), ResourceCache.getString("DEVICE_PreGlobalAutoScanWarningMessage"), 1088, 0);
		if(dialog.awaitResultCode() == 64)
		{
			for(int i = 0; i < sections.length; ++i)
			{
				clearSection(i, false);
			}
			return(true);
		}
		return(false);
	}

	/**
	 * With confirm false the dialog is skipped and response stays 64, so the channel is cleared at
	 * once. The return value tells whether it was cleared. The 0-based index goes both into the
	 * message and to clearChannel.
	 */
	public boolean clearSection(int index, boolean confirm)
	{
        Object[] args;
		InstrumentConfig config = (InstrumentConfig)context.getDatabase().getCurrentDescriptor();
		int response = 64;
		String idString = Integer.toString(index);
		args = new Object[]{idString};
		if(confirm)
		{
            String dialogMessage = MessageFormatter.format(ResourceCache.getString("DEVICE_PreSingleAutoScanWarningMessage"), args);
			ErrorDialog dialog = ErrorDialog.createError(ResourceCache.getString("warning"), dialogMessage, 1088, 0);
			response = dialog.awaitResultCode();			
		}
		if(response == 64)
		{
			config.clearChannel(index);
			return(true);
		}
		return(false);
	}
	
	private void showScanDialog()
	{
		// The dialog is sized by the full slot count and shown through a pooled task with rank 6
		// and priority 3; closeScanDialog cancels that same helper, so it must run after this
		// method.
		progressDialog = new AutoDetectDialog(this, MivirioUIClient.mainWindow.suppressible, ResourceCache.getString("DEVICE_AutoDetectDialogWaiting"), sections.length, context);
		progressHelper = PooledNode.obtain(progressDialog);
		progressHelper.setRank(6);
		progressHelper.setAppPriority(3);
		progressHelper.postTask();
	}
	
	public void closeScanDialog()
	{
		progressHelper.cancel();
	}
	
	/**
	 * In legacy mode no scan button is added; its name is set to the label text because
	 * actionPerformed identifies it by name.
	 */
	public void addOptionKeys(Container parent)
	{
		super.addOptionKeys(parent);
		if(!ClientFlags.legacyMode)
		{
			autoScanButton = new ImageTextButton(ResourceCache.getString("buttonAutoScan"));
			autoScanButton.setName(ResourceCache.getString("buttonAutoScan"));
			autoScanButton.addActionListener(this);
			parent.add(autoScanButton);
		}
	}
	
	/**
	 * Mirrors addOptionKeys and needs it to have run first outside legacy mode, since
	 * autoScanButton is otherwise null.
	 */
	public void removeOptionKeys(Container parent)
	{
		if(!ClientFlags.legacyMode)
		{
			autoScanButton.removeActionListener(this);
			parent.remove(autoScanButton);
		}
		super.removeOptionKeys(parent);
	}
	
	public void actionPerformed(ActionEvent event)
	{
		Component src = (Component)event.getSource();
		if(src.getName().equals(ResourceCache.getString("buttonAutoScan")))
		{
			if(!ClientFlags.legacyMode)
			{
				// The scan dialog opens only if the config lock (argument 0) is granted;
				// handleEvent releases it when a scan finishes.
				if(MivirioUIClient.sectionDatabase.lockTheConfig(0) )
					showScanDialog();
			}
		}
		else
		{
			super.actionPerformed(event);
		}
	}
	
	/**
	 * The first loop stops at the first slot with a changed profile. If any changed, accepting the
	 * warning (code 64) clears every changed slot, and declining throws exception code 33 so the
	 * caller can abandon the operation.
	 */
	public void release() throws SectionDatabaseException
    {
        boolean lastClear = false;
		for(int i = 0; i < sections.length && !lastClear; ++i)
		{
			lastClear |= sections[i].isProfileChanged();
		}
		if(lastClear) // one section or more changed...
		{
			ErrorDialog dialog = ErrorDialog.createError(ResourceCache.getString("warning"), ResourceCache.getString("DEVICE_PreApplyAutoScanWarningMessage"), 1088, 0);
			if(dialog.awaitResultCode() == 64)
			{
				for(int i = 0; i < sections.length; ++i)
				{
					if(sections[i].isProfileChanged())
					{
						clearSection(i, false);
					}
				}
			}
			else // cancelled
			{
				throw(new SectionDatabaseException(33));
			}
		}
    }
		
	/**
	 * Promotes pending edits into workingValues; enabled ends true if there were pending section
	 * values or if any slot's commitPending returned true. Every slot is asked, even after one has
	 * returned true.
	 */
	public void initialise()
	{
		enabled = false;
		if(savedValues != null)
		{
			workingValues = savedValues;
			savedValues = null;
			enabled = true;
		}
		for(int i = 0; i < sections.length; ++i)
		{
			enabled |= sections[i].commitPending();
		}
	}
	
	/**
	 * A two-element first record marks the section's own record, which is read from the second
	 * record; otherwise element 2 of the first record is a 1-based slot number and the slot parses
	 * the records itself. The return value is the sticky hasUnrecognised flag.
	 */
	public boolean validate(Vector strings)
	{
		int index;
		try
		{
	    	Vector firstRecord = (Vector)strings.firstElement();
        	if (firstRecord.size() == 2) // non-indexed update
    		{
    			firstRecord = (Vector)strings.elementAt(1);
        		// Skips value groups until one whose type element (index+1) is 1; each skip
        		// advances by that group's count (index+2) plus 2 and marks the data unrecognised.
        		// In the layout saveTo emits, element 6 is "1", so index stays 5 and the nominals
        		// come from elements 8–10 and the flag from element 12.
        		for(index = 5; NumberFormatter.parseInt((StringBuffer)firstRecord.elementAt(index + 1)) != 1; index += NumberFormatter.parseInt((StringBuffer)firstRecord.elementAt(index + 2)) + 2)
        		{
    				hasUnrecognised = true;
    			}
    			workingValues.nominalFast = NumberFormatter.parseDouble((StringBuffer)firstRecord.elementAt(index + 3));
				workingValues.nominalMedium = NumberFormatter.parseDouble((StringBuffer)firstRecord.elementAt(index + 4));
				workingValues.nominalSlow = NumberFormatter.parseDouble((StringBuffer)firstRecord.elementAt(index + 5));
    	        workingValues.storeDiagnostics = (((StringBuffer)firstRecord.elementAt(index + 7)).charAt(0) == '1');
				workingValues.blockIndex = NumberFormatter.parseInt((StringBuffer)firstRecord.elementAt(1));
    		}
    		else // indexed update
    		{
				index = NumberFormatter.parseInt((StringBuffer)firstRecord.elementAt(2));
				// A slot number of 0 or above the slot count throws
				// ArrayIndexOutOfBoundsException, which the catch below turns into an unrecognised
				// result.
				hasUnrecognised |= sections[index - 1].parseRecord(strings);
    		}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			hasUnrecognised = true;
		}
		if(hasUnrecognised) {
		    System.out.println("MCDeviceSection unrecognised");
		}
	        
		return(hasUnrecognised);
	}

	public void addViews(ViewSet view, Container parent) throws SectionDatabaseException
	{
		((InstrumentConfig)context.getDatabase().getCurrentDescriptor()).clearSection(14);
		this.view = view;
		// Each slot builds its value objects after the reload and before the parent lays out the
		// views.
		reloadIfRequired();
		for(int i = 0; i < sections.length; ++i)
		{
			sections[i].createValue();
		}
		super.addViews(view, parent);
	}
	
	/**
	 * Resizes the slot array to option 231, keeping and reinitialising existing slots and adding
	 * new ones. When shrinking, the copy loop throws once i reaches the new length; the catch then
	 * moves currentIndex back to 0 if it is out of range, and finally installs the array. Example:
	 * 4 slots shrinking to 2 keeps slots 0 and 1, and currentIndex 3 becomes 0.
	 */
	public void reload2() throws SectionDatabaseException
	{
		int i;
		int size = ((Integer)context.getValue(231)).intValue();
		McDeviceSlot[] newSections = new McDeviceSlot[size];
		try
		{
			for(i = 0; i < sections.length; ++i)
			{
				newSections[i] = sections[i];
				newSections[i].initialize();
			}
			for(;i < newSections.length; ++i)
			{
				newSections[i] = new McDeviceSlot(i, context, super.accessDb, this);
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			if(currentIndex >= newSections.length)
			{
				currentIndex = 0;
			}
		}
		finally
		{
			sections = newSections;
		}
	}

	public ViewCell getParameter(int index) throws SectionDatabaseException
	{
		ValueSet realValues;
		if(savedValues == null)
		{
			realValues = workingValues;
		}
		else
		{
			realValues = savedValues;
		}
		// Items 0–4 are HIGH when database2 entry (1, 15) is false, and in legacy mode every item
		// except 4 is HIGH; logEdits and dumpTo leave HIGH items out.
		Priority access = Priority.OFF;
		if(!((Boolean)database2.getDataValue(1, 15)).booleanValue() && index < 5)
		{
			access = Priority.HIGH;
		}
		if(ClientFlags.legacyMode && index != 4)
		{
			access = Priority.HIGH;		
		}
		switch(index)
		{
			case 0:
				return(ViewCell.create(this, index, new Double(realValues.nominalFast), ResourceCache.getString(ENUM_CSDB_MCDeviceSectionItem.keyText(index)), access, ViewKind.VIEW_KIND_NUMERIC, isEdited(index), ResourceCache.getString("defaultNominalUnits"), 6));
			case 1:
				return(ViewCell.create(this, index, new Double(realValues.nominalMedium), ResourceCache.getString(ENUM_CSDB_MCDeviceSectionItem.keyText(index)), access, ViewKind.VIEW_KIND_NUMERIC, isEdited(index), ResourceCache.getString("defaultNominalUnits"), 6));
			case 2:	
				return(ViewCell.create(this, index, new Double(realValues.nominalSlow), ResourceCache.getString(ENUM_CSDB_MCDeviceSectionItem.keyText(index)), access, ViewKind.VIEW_KIND_NUMERIC, isEdited(index), ResourceCache.getString("defaultNominalUnits"), 6));
			case 3:
				return(ViewCell.create(this, index, new Boolean(realValues.storeDiagnostics), ResourceCache.getString(ENUM_CSDB_MCDeviceSectionItem.keyText(index)), access, ViewKind.VIEW_KIND_BOOLEAN, isEdited(index), "", 1));
			case 4:
				ItemList idList;
				idList = getChannelList(false);
				idList.selectByValue(currentIndex);
				// The slot selector always has access OFF and is never shown as edited.
				return(ViewCell.create(this, index, idList, ResourceCache.getString(ENUM_CSDB_MCDeviceSectionItem.keyText(index)), Priority.OFF, ViewKind.VIEW_KIND_LIST, false, 2));
			default:
				// get other view parameters...
				ViewCell base = sections[currentIndex].getField(index - 5);
				base.setDescriptor(this);
				base.setIndex(index);
				return(base);
		}
	}

	public Object getItemValue(int i) throws SectionDatabaseException
	{
		return(null);
	}
		
	public Object getValue(int index) throws SectionDatabaseException
	{
		ValueSet realValues;
		if(savedValues == null)
		{
			realValues = workingValues;
		}
		else
		{
			realValues = savedValues;
		}
		return(valueOf(index, realValues));
	}

	/**
	 * Reads from the ValueSet passed in, so logEdits can ask for the pre-edit value from
	 * workingValues while the view shows the pending one.
	 */
	public Object valueOf(int index, ValueSet realValues) throws SectionDatabaseException
	{
		switch(index)
		{
			case 0:
				return(new Double(realValues.nominalFast));
			case 1:
				return(new Double(realValues.nominalMedium));
			case 2:	
				return(new Double(realValues.nominalSlow));
			case 3:
				return((realValues.storeDiagnostics ? Boolean.TRUE : Boolean.FALSE));
			case 4:
				return(new Integer(currentIndex));
			default:
				// get other view parameters...
				return(sections[currentIndex].getFieldValue(index - 5));
		}
	}

	/**
	 * Checks the section's own items first, then asks each slot in turn; the first change found
	 * returns true.
	 */
	public boolean edited()
	{
		for(int i = 0; i < 5; ++i)
		{
			if(isEdited(i))
			{
				return(true);
			}
		}
		for(int i = 0; i < sections.length; ++i)
		{
			if(sections[i].hasChanges())
			{
				return(true);
			}
		}
		return(false);
	}

	/**
	 * Compares pending values with loaded ones; with no pending set nothing counts as edited.
	 * Indexes above 4 throw, so callers only pass 0–4.
	 */
	public boolean isEdited(int index)
	{
		if(savedValues == null)
		{
			return(false);
		}
		switch(index)
		{
			case 0:
				return(workingValues.nominalFast != savedValues.nominalFast);
			case 1:
				return(workingValues.nominalMedium != savedValues.nominalMedium);
			case 2:
				return(workingValues.nominalSlow != savedValues.nominalSlow);
			case 3:
				return(workingValues.storeDiagnostics != savedValues.storeDiagnostics);
			case 4:
				return(false); // can't edit this...
			default:
				throw(new ArrayIndexOutOfBoundsException());
		}
	}

	/**
	 * Each audit line is "1)" plus currentAddress and a space, then the cell text, the "was" word
	 * and the old value from workingValues. For example, a fast value changed from 0.125 logs the
	 * cell followed by "was 0.125". Items with HIGH access are left out, and each slot then writes
	 * its own trail.
	 */
	public void logEdits(AuditTrailLog log) throws SectionDatabaseException
	{
		ViewCell digField;
		StringBuffer buffer = new StringBuffer();
		buffer.setLength(0);
		buffer.append(1);
        buffer.append(')');
        buffer.append(currentAddress);
        buffer.append(' ');
		int rootLength = buffer.length();
		for(int i = 0; i < 5; ++i)
		{
			if(isEdited(i))
			{
				digField = getParameter(i);
				if(digField.getAccess() != Priority.HIGH)
				{
					buffer.setLength(rootLength);
					buffer.append(digField);
					buffer.append(' ');
					buffer.append(ResourceCache.getString("auditTrailWasKey"));
					buffer.append(' ');
					buffer.append(valueOf(i, workingValues));
					log.logObject(buffer);
				}
			}	
		}
		for(int i = 0; i < sections.length; ++i)
		{
			sections[i].writeAuditTrail(log);
		}
	}

	public String getItemKey(int index)
	{
		if(index < 5)
		{
			return(ENUM_CSDB_MCDeviceSectionItem.keyText(index));
		}
		return(McDeviceSlot.getKeyText(index - 5));
	}
	
	public String keyName()
	{
		return("ENUM_MCDeviceSection");
	}

	/**
	 * Drops every pending edit, both the section's own values and each slot's.
	 */
	public void handleLockFailure()
	{
		savedValues = null;
		for(int i = 0; i < sections.length; ++i)
		{
			sections[i].discardPending();
		}
	}

	public void removeViews(ViewSet view, Container parent) throws ParameterException
	{
		for(int i = 0; i < sections.length; ++i)
		{
			sections[i].release();
		}
		super.removeViews(view, parent);
	}

	public void setParameter(ViewCell view, int index) throws SectionDatabaseException
	{
		setValue(view.getValue(), index);
	}

	/**
	 * The first edit creates a fresh ValueSet with the constructor defaults, not a copy of
	 * workingValues, so items not yet edited read back as those defaults. Nominal values are
	 * rounded down through quantise, and index 4 only moves the slot selection.
	 */
	public void setValue(Object value, int index) throws SectionDatabaseException
	{
		if(savedValues == null)
		{
			savedValues = new ValueSet();
		}
		switch(index)
		{
			case 0:
				savedValues.nominalFast = quantise(((Double)value).doubleValue());
				break;
			case 1:
				savedValues.nominalMedium = quantise(((Double)value).doubleValue());
				break;
			case 2:	
				savedValues.nominalSlow = quantise(((Double)value).doubleValue());
				break;
			case 3:
				savedValues.storeDiagnostics = ((Boolean)value).booleanValue();
				break;
			case 4:
				currentIndex = ((ItemList)value).getSelectedValue();
				break;
			default:
				sections[currentIndex].setValue(value, index - 5);
				break;
		}
	}
	
	/**
	 * Returns 0 when there are no slots; otherwise index must be a valid slot number.
	 */
	public int getProfileIndex(int index)
	{
		if(sections.length != 0)
		{
			return(sections[index].getProfile());
		}
		return(0);
	}

	public ItemCatalog getProfile(int index)
	{			
		return(profileFor(getProfileIndex(index)));	
	}

	/**
	 * Maps profile numbers 0 to 12 to their catalog singletons; any other number throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static ItemCatalog profileFor(int pIndex)
	{
		switch(pIndex)
		{
		case 0:
				return(ChannelSettings.getInstance());
		case 1:
				return(ChannelConfig.getInstance());
		case 2:
				return(MultiChannelConfig.getInstance());
		case 3:
				return(RecorderChannelConfig.getInstance());
		case 4:
				return(ScalingConfig.getInstance());
		case 5:
				return(RecorderConfig.getInstance());
		case 6:
				return(ChannelTable.getInstance());
		case 7:
				return(BlockConfig2.getInstance());
		case 8:
				return(MeterConfigTable.getInstance());
		case 9:
				return(ChannelConfig2.getInstance());
		case 10:
				return(ChannelTables.getInstance());
		case 11:
				return(BlockConfig.getInstance());
		case 12:
				return(McItemCatalog.getInstance());
		}
		throw(new ArrayIndexOutOfBoundsException("getProfileReference::Unrecognised Profile Index"));
		
	}
	
	public boolean isSectionActive(int mcSection)
	{
		return(sections[mcSection].isOnline());
	}
	
	public boolean anyActive()
	{
		int index = 0;
		boolean result = false;
		// The empty loop body stops at the first online slot: with slots [offline, online, online]
		// it checks slots 0 and 1 and returns true.
		for(index = 0; index < sections.length && !result; result = isSectionActive(index++));
		return(result);
	}
	
	/**
	 * Network 0 selects slots on network 1, and any other value selects network 2; each matching
	 * slot is replaced with a fresh one and its channel cleared.
	 */
	public void resetSections(int network)
	{
		for(int i = 0; i < sections.length; ++i)
		{
			if(sections[i].getNetwork() == ((network == 0) ? 1 : 2))
			{
				sections[i] = new McDeviceSlot(i, context, database2, this);
				clearSection(i, false);
			}
		}
	}
	
	/**
	 * Each entry shows the 1-based slot number and slot field 2, and carries the 0-based index as
	 * its value. With active set, slots that are not online are unchecked. currentIndex is
	 * borrowed as the loop counter and restored before returning.
	 */
	public ItemList getChannelList(boolean active) throws SectionDatabaseException
	{
		PooledItem[] idList;
		Object[] args = new Object[2];
        String dialogMessage = ResourceCache.getString("IdListEntryKey");
		int oldIndex = currentIndex;
		idList = new PooledItem[sections.length];
		for(currentIndex = 0; currentIndex < sections.length; ++currentIndex)
		{
			args[0] = new Integer(currentIndex + 1);
			args[1] = sections[currentIndex].getFieldValue(2);
	        String entryText = MessageFormatter.format(dialogMessage, args);
			idList[currentIndex] = PooledItem.obtain(entryText, currentIndex);
			if(active && !isSectionActive(currentIndex))
			{
				idList[currentIndex].setChecked(false);
			}
		}
		currentIndex = oldIndex; 
		return(new ItemList(idList));		
	}
	
	public void refreshDisplay()
	{
		try
		{
			view.refresh();
		}
		catch(LocalizedException e)
		{
			ErrorLog.logError("Error updating MCDevice display", e);
		}
	}
	
	public int getDescriptor()
	{
		return(20);
	}
	
	/**
	 * Hidden when there are no slots, when access entry (1, 15) is false, or when that entry
	 * cannot be read.
	 */
	public boolean visible()
	{
		try
		{
			if(sections.length == 0)
			{
				return(false);
			}
			return(((Boolean)super.accessDb.getDataValue(1, 15)).booleanValue());
		}
		catch(SectionDatabaseException e)
		{
			ErrorLog.logError("Error getting mcdevice access permission", e);
			return(false);
		}
	}	
		
	/**
	 * Writes workingValues only, so pending edits must be promoted by initialise first. Writes the
	 * main record in the layout validate reads (count "5" after type "1"), then the template rows,
	 * then each slot's block under a three-token header ending in its 1-based number.
	 */
	public void saveTo(ConfigWriter out) throws IOException
	{
		int i;
		if(workingValues.blockIndex == 0)
		{
			workingValues.blockIndex = ((InstrumentConfig)getDatabase().getCurrentDescriptor()).getEditIndex();
		}
		out.writeHeader(sectionHeader);
		out.write("BLOCK");
		out.write(workingValues.blockIndex);
		out.write("#MCDEVICE");
		out.write("MCOMMS");
		out.write("O");
		out.write("MCOMMS");
		out.write("1");
		out.write("5");
		out.write(workingValues.nominalFast);
		out.write(workingValues.nominalMedium);
		out.write(workingValues.nominalSlow);
		out.write("#MCDEVICE");
		out.write(workingValues.storeDiagnostics);
		out.endRecord();
		out.writeTemplate(sectionTemplate);
		for(i = 0; i < sections.length; ++i)
		{
			sections[i].writeBlock(out, new String[] {"[MCDEVICE_{1}", sectionId, "" + Integer.toString(i + 1) + "]"}, ((InstrumentConfig)getDatabase().getCurrentDescriptor()).getEditIndex(), sectionId);
		}
	}

	/**
	 * Writes a report for every slot, repeating the section's own items before each slot's fields
	 * and leaving out HIGH-access items; each cell is recycled after use, and currentIndex is
	 * restored afterwards.
	 */
	public void dumpTo(Writer out) throws IOException, SectionDatabaseException
	{
		int savedIndex = currentIndex;
		for(currentIndex = 0; currentIndex < sections.length; ++currentIndex)
		{
			if(currentIndex != 0)
			{
				out.write("\r\n--------------------\r\n\r\n");
			}
			for(int i = 0; i < 5; i++)
			{
				ViewCell cell = getParameter(i);
				Priority access = cell.getAccess();
				if(access == Priority.MEDIUM || access == Priority.OFF)
				{
					cell.writeTo(out);
					out.write("\r\n");
				}
				ViewCell.recycle(cell);
			}
			sections[currentIndex].writeReport(out);
		}
		currentIndex = savedIndex;
	}
	
	public boolean reload()
	{
		return(sections.length > 0);
	}
	
	public String toString()
	{
		return(new String(new StringBuffer().append("Nominal Fast: ").append(workingValues.nominalFast).append(" Nominal Medium: ").append(workingValues.nominalMedium).append(" Nominl Slow: ").append(workingValues.nominalSlow).append(" Store Diagnostics: ").append(workingValues.storeDiagnostics)));
	}

	private String nextAddress(String address)
	{
		int end, dotIndex = 0;
		end = address.length();
		// find index of LAST '.' in string
		dotIndex = address.lastIndexOf('.');
		if(dotIndex > 0)
		{
			int addr = Integer.parseInt(address.substring(dotIndex + 1)) + 1;
			if (addr > 255) { addr = 255; }
			return address.substring(0, dotIndex + 1).concat(Integer.toString(addr));
		}
		return(new String(address));
	 
	}
	
	private String readLocalAddress()
	{
		String result = "0.0.0.0";
	try{
		try{
			networkDb = MivirioUIClient.sectionDatabase.getNetworkDb();
			result = new String((String)networkDb.getDataValue(0, 4));
		}catch(Exception sdbe)
		{
			ErrorLog.logError(sdbe.getMessage(), sdbe);
		}
	}catch(Throwable t)
	{
	}
		return(result);
	}
	
	private String readBroadcastAddress() 
	{
		String result = "255.255.255.255";
		try{
			try{
				networkDb = MivirioUIClient.sectionDatabase.getNetworkDb();
				result = new String((String)networkDb.getDataValue(0, 5));
			}catch(SectionDatabaseException sdbe)
			{
				ErrorLog.logError(sdbe.getMessage(), sdbe);
			}
		}catch(Throwable t)
		{
		}
		return(result);
	}
	
	public String getDefaultNetworkAddress()
	{
		String local ="0.0.0.0", subnet="0.0.0.0";
		int dotIndex = 0;
		if(!ClientFlags.legacyMode)
		{
			local = readLocalAddress();
			subnet = readBroadcastAddress();
			dotIndex = local.lastIndexOf('.');
			if(dotIndex > 0)
			{
				return(local.substring(0, dotIndex + 1).concat("1"));
			}
		}
		return("0.0.0.0");
	}
	
	/**
	 * Rounds down to a multiple of 0.125 using whole thousandths: 1.3 gives 1300*8/1000 = 10, then
	 * 10*125/1000.0 = 1.25, while 0.2 gives 0.125. Values below 0.125 return 0.125.
	 */
	public double quantise(double value)
	{
		if(value < 0.125)
		{
			return(0.125);
		}
		return(((long)(value*1000.0)*8/1000*125/1000.0));
	}
	
	/**
	 * Key 3 selects the previous slot and key 4 the next one, never leaving 0..length-1; a failed
	 * read is ignored, and the key always goes on to the parent handler.
	 */
	public boolean handlePageFixedKeyPress(int keyCode)
	{
		try
		{
			int index = 0;
			switch(keyCode)
			{
				case 3:
					index = ((Integer)getValue(4)).intValue() - 1;
					if(index > -1)
					{
						currentIndex = index;
					}
					break;
				case 4:
					index = ((Integer)getValue(4)).intValue() + 1;
					if(index < sections.length)
					{
						currentIndex = index;
					}
					break;
			}
		}
		catch(SectionDatabaseException e)
		{
		}
		return(super.handlePageFixedKeyPress(keyCode));
	}
}
