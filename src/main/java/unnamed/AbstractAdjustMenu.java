/*
 * Runs a multi-step channel adjustment page. The user picks a first and last channel, excludes
 * channels, then starts an adjustment that moves through a low point, a high point and a commit.
 * Each channel in the range gets a Session adjuster stored at index channel-1. Commands and
 * setpoints go only to enabled adjusters, and waitForChannels polls their states until they finish
 * or time out. adjustState decides row priorities and what the next apply press does, and the
 * configuration lock taken at the start is held across steps until completion or abort releases
 * it.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class AbstractAdjustMenu extends ViewBase2 implements EditableList, ActionListener {

	/**
	 * Pause between polls of channel state in waitForChannels, in milliseconds.
	 */
	private final static int RETRY_PERIOD = 500; //retry operation every 0.5s
	/**
	 * Total wait budget; waitForChannels derives its pass count as 10000 / 500 = 20 polls.
	 */
	private final static int ACK_TIMEOUT = RETRY_PERIOD * 20; //wait 10s

	//adjust state enumeration
	protected final static int STATE_NORMAL = 1;
	/**
	 * Set after the start command succeeds; the next apply press sends the low setpoint.
	 */
	protected final static int STATE_LOW_DONE = 2;
	/**
	 * Set after the low setpoint is accepted; the next apply press sends the high setpoint and
	 * then the commit command.
	 */
	protected final static int STATE_HIGH_DONE = 3;
	/**
	 * Kept from addViews so later steps can refresh the page and rebuild channel rows; removeViews
	 * nulls it.
	 */
	public ViewSet adjustSequence;
	public Container panel;
	public ExcludeDialog excludeDialog;
	public ImageTextButton applyButton;
	public ImageTextButton discardButton;
	public EditableList itemSource;
	/**
	 * Per-channel include flags, indexed channel-1 for every channel up to channelCount, rebuilt
	 * by initChannels and changed through itemSource.
	 */
	public boolean[] channelEnabled;
	/**
	 * One adjuster slot per channel, indexed channel-1; only slots in firstChannel..lastChannel
	 * are filled, and a null array means no page is built.
	 */
	public Session[] channelAdjusters;

	//allow chance to read current channel settings from config
	public AreaConfig areaConfig;

	//channel range and user setpoints
	public int channelCount = 6;
	/**
	 * 1-based inclusive channel range; setValue keeps firstChannel <= lastChannel, and the
	 * constructor lowers lastChannel when channelCount is smaller.
	 */
	public int firstChannel = 1;
	public int lastChannel = 6;
	/**
	 * Setpoints sent at the low and high steps of applyAdjustStep.
	 */
	public double lowPointValue = 0.0;
	public double highPointValue = 5.0;
	public int adjustState = STATE_NORMAL;

	public AbstractAdjustMenu(String keyString, SectionDatabase sectionDatabase) {
		super(keyString, sectionDatabase);

		// Read here so the adapter below can take the channel count from area configuration before
		// any view is built.
		areaConfig = (AreaConfig)MivirioUIClient.session.getSection("AreaConfig", 1000, "");

		ConfigAdapter2 adjustmentMenuConfigAdapter = new ConfigAdapter2() {

			// Takes the count from element getChannelOffset()+1, e.g. with offset 0 an array whose
			// element 1 is "4" gives 4 channels and cuts lastChannel from 6 to 4. An empty array
			// keeps the default of 6, and a non-numeric entry throws NumberFormatException.
			public void setPointCounts(String[] pointCounts) {
				if (pointCounts.length > 0) {
					// get channel count from point count array
					channelCount = Integer.parseInt(pointCounts[getChannelOffset() + 1]);
					if (lastChannel > channelCount) {
						lastChannel = channelCount;
					}
				}
			}
		};

		// channelCount changes only if the configuration calls setPointCounts on this adapter.
		areaConfig.applyTo(adjustmentMenuConfigAdapter, this);
	}
	
	/**
	 * Apply advances the adjustment state machine; any other button, which here is discard, aborts
	 * the whole adjustment.
	 */
	public void actionPerformed(ActionEvent e) {
		if (((Component)e.getSource()).getName().equals("apply")) {
			// apply setting of selected channels
			applyAdjustStep();
		} else {
			// abort setting
			abortAdjust();
		}
	}

	/**
	 * Fresh buttons are made on each call; they start hidden unless an adjustment is already in
	 * progress.
	 */
	public void addOptionKeys(Container container) {
		// apply button
		applyButton = new ImageTextButton(ResourceCache.getString("buttonApply"));
		applyButton.setName("apply");
		applyButton.addActionListener(this);
		container.add(applyButton);

		// discard (cancel) button
		discardButton = new ImageTextButton(ResourceCache.getString("buttonDiscard"));
		discardButton.setName("discard");
		discardButton.addActionListener(this);

		if (adjustState == STATE_NORMAL) {
			// hide apply and discard buttons
			applyButton.setVisible(false);
			discardButton.setVisible(false);
		}

		container.add(discardButton);
	}


	/**
	 * Builds rows in two runs that share one view index: first one row per item of this menu,
	 * starting at 1, then one editor row per enabled channel in range. E.g. itemCount 12 and range
	 * 1..3 with channel 2 excluded give menu rows 1..12 and editor rows 13 and 14. Requires
	 * initChannels to have sized the arrays and lastChannel <= channelCount.
	 */
	public void addChannelViews(ViewSet adjustSequence, Container panel) throws LocalizedException {
		// add channel label header views
		int viewIndex = 1;
		for (int itemIndex = 0; itemIndex < itemCount(); viewIndex++, itemIndex++) {
			ViewBase channelDisplay = new DescriptorRow(getViewDescriptor(itemIndex), this, itemIndex);
			channelDisplay.setHandler(adjustSequence, this);
			channelDisplay.addView(panel, viewIndex, 1);
		}

		// clear exclude dialog if already created
		excludeDialog = null;
		int channelIndex = firstChannel;
		while (channelIndex <= lastChannel) {
			// add channel adjuster views
			channelAdjusters[channelIndex-1] = new Session();
			// Every channel in range gets an adjuster, bound to its 0-based index and the subclass
			// offset, but only enabled ones get an editor row.
			channelAdjusters[channelIndex-1].selectPoint(channelIndex-1, getChannelOffset());

			if (channelEnabled[channelIndex-1]) {
				// add channel edit views to panel
				ViewBase channelEditor = new DescriptorRow(channelAdjusters[channelIndex-1].getViewDescriptor(0), channelAdjusters[channelIndex-1], 0);
				channelEditor.setHandler(adjustSequence, this);
				channelEditor.addView(panel, viewIndex++, 1);
			}
			++channelIndex;
		}
	}

	public void addViews(ViewSet adjustSequence, Container panel) throws LocalizedException {

		// store page parameters for reloading
		this.adjustSequence = adjustSequence;
		this.panel = panel;

		// New arrays each time the page is built, so exclusions chosen earlier start over.
		initChannels();

		addChannelViews(adjustSequence, panel);
	}

	private void initChannels() {

		// Item list for the exclude dialog: one checkbox row per channel in the current range,
		// read live from firstChannel and lastChannel, e.g. range 3..5 gives 3 rows with row 0
		// being channel 3. Labels come from channelAdjusters, so this can only run after
		// addChannelViews has filled those slots.
		itemSource = new ItemBase() {

			public int itemCount() {
				return lastChannel - firstChannel + 1;
			}

			public void kill() {
			}

			public ViewDescriptor getViewDescriptor(int index) {

				Priority headGroupPriority =  Priority.OFF;
				// With smoothTrends, rows whose channel number firstChannel+index is a multiple of
				// 6 (6, 12, ...) get MEDIUM header-group priority, the same channels initChannels
				// starts as disabled.
				if (ClientFlags.smoothTrends) {
					// header groups every 6th line
					if (((firstChannel + index) % 6) == 0) {
						headGroupPriority = Priority.MEDIUM;
					}
				}

				// generate view descriptor for this channel
				return ViewDescriptor.obtain(
					ViewKind.CHECKBOX, "", channelAdjusters[firstChannel-1+index].getLabel(), (channelEnabled[firstChannel-1+index]) ? Boolean.TRUE : Boolean.FALSE, "", headGroupPriority, false, 1, false, false);
			}

			public void setValue(int index, Object theObject) throws LocalizedException {

				// record whether the channel is included
				channelEnabled[firstChannel-1+index] = ((Boolean)theObject).booleanValue();
			}
		};


		// only create enough indicators for active channels
		channelAdjusters = new Session[channelCount];

		// maintain list of enabled channels
		channelEnabled = new boolean[channelCount];

		// Under smoothTrends each channel whose 1-based number is a multiple of 6 starts disabled,
		// e.g. with 12 channels, 6 and 12 are off; otherwise all start enabled.
		for (int i = 0; i < channelCount; ++i) {
			if (ClientFlags.smoothTrends) {
				// only enable visible lines
				if (((i + 1) % 6) > 0) {
					channelEnabled[i] = true;
				}
			} else {
				// enable all channels
				channelEnabled[i] = true;
			}
		}
	}

	/**
	 * Used to pick the point-count entry and to bind each adjuster; it is called from this
	 * constructor, before any subclass fields are set.
	 */
	public abstract int getChannelOffset();

	/**
	 * Sends command 6 to enabled channels and waits. On success it returns to STATE_NORMAL, hides
	 * the option buttons and refreshes; on failure it shows an error and returns false. The
	 * configuration lock is released either way, so callers that abort do not unlock again.
	 */
	private boolean abortAdjust() {

		// abort adjustment
		boolean successful = true;

		logAuditMessage(ResourceCache.getString("ENUM_AbortAdjust"));

		if (applyCommandToChannels(6)) {
			// channels successfully aborted
			adjustState = STATE_NORMAL;

			// Needs the buttons from addOptionKeys; removeOptionKeys sets them to null.
			applyButton.setVisible(false);
			discardButton.setVisible(false);

			try {
				// update page
				adjustSequence.commit();
				// Refresh errors are ignored; the state change has already been made.
				adjustSequence.refresh();
			} catch (LocalizedException le) {
			} 
		} else {
			logAuditMessage(ResourceCache.getString("AdjustAbortFailed"));

			ErrorDialog error = ErrorDialog.createError(keyName(), "AdjustAbortFailed", 4, 4);
			error.awaitResultCode();

			successful = false;
		}

		unlockConfig();

		return successful;
	}

	/**
	 * One step per apply press. LOW_DONE sends lowPointValue as operation 3 and moves to
	 * HIGH_DONE. HIGH_DONE sends highPointValue as operation 4, then command 5, and returns to
	 * NORMAL with the lock released. A failed step shows an error and aborts, which also unlocks.
	 * STATE_NORMAL does nothing, because setValue index 3 starts the adjustment.
	 */
	private void applyAdjustStep() {

		// applyValue runs before the switch so setpoint edits are stored before any step sends
		// them.
		try {
			// store user changes
			adjustSequence.applyValue(this);

			// select operation according to panel state
			switch (adjustState) {

				case STATE_NORMAL:
					// first operation - calibrate low point
					// see setValue(3, null)...
					break;

				case STATE_LOW_DONE:
					// stipulate low point
					if (applyValueToChannels(lowPointValue, 3)) {
						logChannelValueMessage(ResourceCache.getString("AdjustCalLowMessage"), lowPointValue);

						adjustState = STATE_HIGH_DONE;
					} else {
						ErrorDialog error = ErrorDialog.createError(keyName(), "AdjustFailedAndAborted", 4, 4);
						error.awaitResultCode();

						abortAdjust();
						// abortAdjust sets NORMAL only when the abort succeeds; this line also
						// covers a failed abort.
						adjustState = STATE_NORMAL;
					}

					break;

				case STATE_HIGH_DONE:
					// stipulate high point
					if (applyValueToChannels(highPointValue, 4)) {
						logChannelValueMessage(ResourceCache.getString("AdjustCalHighMessage"), highPointValue);

						// commit high point
						if (applyCommandToChannels(5)) {
							logAuditMessage(ResourceCache.getString("AdjustOperationComplete"));

							adjustState = STATE_NORMAL;
							unlockConfig();
						} else {
							ErrorDialog error = ErrorDialog.createError(keyName(), "AdjustFailedAndAborted", 4, 4);
							error.awaitResultCode();

							abortAdjust();
							adjustState = STATE_NORMAL;
						}
					} else {
						ErrorDialog error = ErrorDialog.createError(keyName(), "AdjustFailedAndAborted", 4, 4);
						error.awaitResultCode();

						abortAdjust();
						adjustState = STATE_NORMAL;
					}

					break;

				default:

					break;

			}

			// refresh whole panel in every case
			try {
				// update page
				adjustSequence.commit();
				adjustSequence.refresh();
			} catch (LocalizedException le) {
			}

		} catch (LocalizedException le) {

			// An error while storing edits skips the switch and the refresh, so adjustState is
			// unchanged.
			ErrorDialog.createError("", le.getLocalizedMessage(), 4, 4).awaitResultCode();
		}
		catch (LocalizedParseException pe) {
			ErrorDialog.createError("", pe.getLocalizedMessage(), 4, 4).awaitResultCode();
		}
	}

	/**
	 * Returns true when nothing is pending: no page built, or no enabled channel in range reports
	 * an edit. Otherwise, with prompt it shows an in-progress dialog and then throws
	 * ParameterException to block the caller. Without prompt and with doOp2 512 it aborts and
	 * returns true; any other case throws. The first edited channel decides the outcome.
	 */
	public final boolean checkForOutstandingEdits(boolean prompt, int doOp1, int doOp2) throws ParameterException {

		if (channelAdjusters == null) {
			// hasn't been initialised - nothing to commit yet
			return true;
		}
    
		for (int channel = firstChannel; channel <= lastChannel; ++channel) {
			if ((channelAdjusters[channel-1] != null) && 
					(channelEnabled[channel-1]) && 
					(channelAdjusters[channel-1].isEdited())) {

				// adjustment in progress
				if (prompt) {
					// can't apply or restore view until adjustment complete
					ErrorDialog dialog = ErrorDialog.createError(keyName(), "AdjustInProgress", 4, 4);

					dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
					dialog.awaitResultCode();

				} else if (doOp2 == 512) {
					abortAdjust();
					return true;
				}
				throw new ParameterException(0);
			}
		}
		return true;
	}

	/**
	 * Opens the audit trail, writes one entry, then sends and clears it; does nothing when open
	 * returns null.
	 */
	public static void logAuditMessage(String message) {
		AuditTrailLog auditTrail = AuditTrailLog.open();
		if (auditTrail != null) {
			auditTrail.logMessage(message);
			auditTrail.sendAll();
			auditTrail.clear();
		}
	}

	/**
	 * Writes one entry per enabled channel in range, formatting message with the channel label as
	 * its only argument, then sends them together.
	 */
	public void logChannelMessage(String message) {

		AuditTrailLog auditTrail = AuditTrailLog.open();
		if (auditTrail == null) return;

		// prepare message argument array
		Object[] messageArgs = new Object[1];

		for (int i = firstChannel; i <= lastChannel; ++i) {

			if ((channelAdjusters[i-1] != null) && (channelEnabled[i-1])) {
				messageArgs[0] = channelAdjusters[i-1].getLabel();
				auditTrail.logMessage(MessageFormatter.format(message, messageArgs));
			}
		}

		auditTrail.sendAll();
		auditTrail.clear();
	}

	/**
	 * Logs only under smoothTrends; each enabled channel's entry gets its label, the adjuster's
	 * current value and the setpoint, in that argument order.
	 */
	public void logChannelValueMessage(String message, double value) {

		if (ClientFlags.smoothTrends) {
			AuditTrailLog auditTrail = AuditTrailLog.open();
			if (auditTrail == null) return;

			// prepare message argument array
			Object[] messageArgs = new Object[3];

			for (int i = firstChannel; i <= lastChannel; ++i) {

				if ((channelAdjusters[i-1] != null) && (channelEnabled[i-1])) {
					messageArgs[0] = channelAdjusters[i-1].getLabel();
					messageArgs[1] = new Double(channelAdjusters[i-1].getValue());
					messageArgs[2] = new Double(value);
					auditTrail.logMessage(MessageFormatter.format(message, messageArgs));
				}
			}

			auditTrail.sendAll();
			auditTrail.clear();
		}
	}

	/**
	 * Rows 0..5 are shared by all adjust menus; subclasses handle higher indices and pass the rest
	 * here. The range lists offer 1..channelCount with the current choice selected. Rows 0..4 take
	 * priority OFF in STATE_NORMAL and HIGH during an adjustment. Row 5 depends only on the
	 * session version and is OFF from version 122.
	 */
	public ViewDescriptor getViewDescriptor(int index) {
		ViewDescriptor descriptor;
		ItemList list;

		switch (index) {

			case 0:
				// first channel combo
				list = new FixedEnumList(1, channelCount, firstChannel);

				descriptor = ViewDescriptor.obtain(
					ViewKind.LIST, "", ResourceCache.getString("AdjustFirstChannelDescriptor"), list, "", ((adjustState == STATE_NORMAL) ? Priority.OFF : Priority.HIGH), false, list.size(), false, false);

				break;

			case 1:
				// last channel combo
				list = new FixedEnumList(1, channelCount, lastChannel);

				descriptor = ViewDescriptor.obtain(
					ViewKind.LIST, "", ResourceCache.getString("AdjustLastChannelDescriptor"), list, "", ((adjustState == STATE_NORMAL) ? Priority.OFF : Priority.HIGH), false, list.size(), false, false);

				break;

			case 2:
				// channel selection button
				descriptor = ViewDescriptor.obtain(
					ViewKind.BUTTON, "", ResourceCache.getString("AdjustSelectChannelsButton"), Boolean.FALSE, "", ((adjustState == STATE_NORMAL) ? Priority.OFF : Priority.HIGH), false, -1, false, false);

				break;

			case 3:
				// apply button
				descriptor = ViewDescriptor.obtain(
					ViewKind.BUTTON, "", ResourceCache.getString("AdjustApplyButton"), Boolean.FALSE, "", ((adjustState == STATE_NORMAL) ? Priority.OFF : Priority.HIGH), false, -1, false, false);

				break;

			case 4:
				// remove button
				descriptor = ViewDescriptor.obtain(
					ViewKind.BUTTON, "", ResourceCache.getString("AdjustRemoveButton"), Boolean.FALSE, "", ((adjustState == STATE_NORMAL) ? Priority.OFF : Priority.HIGH), false, -1, false, false);

				break;

			case 5:
				// fast settle button

				descriptor = ViewDescriptor.obtain(
					ViewKind.BUTTON, "", ResourceCache.getString("AdjustFastSettleButton"), Boolean.FALSE, "", (MivirioUIClient.session.version >= 122) ? Priority.OFF : Priority.HIGH, false, -1, false, false);


				break;

			default:
				throw new IllegalArgumentException(
					"Invalid Index " + index + " passed to getViewDescriptor");

		}

		return descriptor;
	}

	/**
	 * Same scan as checkForOutstandingEdits without dialogs or aborting; false before the page is
	 * built.
	 */
	public boolean edited() {
		if (channelAdjusters == null) {
			return false;
		}
		for (int channel = firstChannel; channel <= lastChannel; ++channel) {
			if ((channelAdjusters[channel-1] != null) && 
					(channelEnabled[channel-1]) && 
					(channelAdjusters[channel-1].isEdited()))
				{
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds adjusters and editor rows after the range or exclusions change; errors are shown in
	 * a dialog, not passed on.
	 */
	private void reloadChannels() {
		try {
			// recreate channel views
			removeChannelViews(adjustSequence, panel);
			addChannelViews(adjustSequence, panel);
			adjustSequence.validate2();

		} catch (ParameterException pe) {
			ErrorDialog.createError("", pe.getLocalizedMessage(), 4, 4).awaitResultCode();
		} catch (LocalizedException le) {
			ErrorDialog.createError("", le.getLocalizedMessage(), 4, 4).awaitResultCode();
		}
	}

	/**
	 * Does nothing unless lockConfig succeeds. When security value (2,6) is true, a signature
	 * dialog must return 4; otherwise prompt asks for confirmation (result 1), or the removal goes
	 * ahead directly. Command 7 then goes to enabled channels, and the lock is released in finally
	 * even on an exception.
	 */
	private void removeAdjustment(boolean prompt, boolean timeout) throws LocalizedException {
		if (lockConfig(0)) {
			try {
				boolean proceed = false;

				if (((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(2, 6))
					.booleanValue()) {
					proceed = SecuritySettings.showValueDialog("SignAdjustRemove") == 4;
				} else if (prompt) {
					ErrorDialog dialog = ErrorDialog.createError(keyName(), "AdjustConfirmRemove", 3, 2);
					proceed = dialog.awaitResultCode() == 1;

				}
				else {
					 proceed = true;
				}

				if (proceed) {
					logChannelMessage(ResourceCache.getString("AdjustRemovingMessage"));
					applyCommandToChannels(7);
					logAuditMessage(ResourceCache.getString("AdjustOperationComplete"));
				}
			} 
			catch (LocalizedException le) {throw le; } 
			finally {
				unlockConfig();
			}
		}
	}

	/**
	 * Sends command 10 to enabled channels and waits, without taking the configuration lock.
	 */
	private void fastSettle() throws LocalizedException {
		applyCommandToChannels(10);
	}

	/**
	 * Nulls the buttons so the next addOptionKeys creates new ones.
	 */
	public void removeOptionKeys(Container container) {
		container.remove(applyButton);
		container.remove(discardButton);
		applyButton = null;
		discardButton = null;
	}

	/**
	 * Kills every adjuster up to channelCount, not only those in range, so slots left from an
	 * earlier range are cleared too, then reattaches this menu's views to the panel.
	 */
	public void removeChannelViews(ViewSet adjustSequence, Container panel) throws ParameterException {
		// remove channel indicators from viewset
		for (int channel = 0; channel < channelCount; ++channel) {
			if (channelAdjusters[channel] != null) {
				channelAdjusters[channel].kill();
				channelAdjusters[channel] = null;
			}
		}

		// sequence attached views
		adjustSequence.attachViews(this, panel);
	}

	/**
	 * With prompt true, an adjustment in progress shows a dialog and throws, leaving the page
	 * intact. Otherwise all page state is dropped, and edited and checkForOutstandingEdits then
	 * report nothing pending.
	 */
	public void removeViews(ViewSet adjustSequence, Container panel) throws ParameterException {
		checkForOutstandingEdits(true, 4, 0);

		removeChannelViews(adjustSequence, panel);

		// discard adjusters to release configuration variables
		channelAdjusters = null;
		channelEnabled = null;
		this.panel = null;
		this.adjustSequence = null;
		excludeDialog = null;
		itemSource = null;
	}

	/**
	 * Handles rows 0..5 from getViewDescriptor; subclasses route setpoint rows before delegating
	 * here.
	 */
	public void setValue(int index, Object theObject) throws LocalizedException {

		boolean doReset;

		// respond to buttons
		switch (index) {

			case 0:
				int first = ((ItemList)theObject).getSelectedValue();

				// A first channel past the last pulls the last up, e.g. range 2..4 with first set
				// to 5 becomes 5..5.
				if (first != firstChannel) {
					// user changed first channel
					firstChannel = first;

					// adjust range if necessary
					if (firstChannel > lastChannel) {
						lastChannel = firstChannel;
					}

					// reposition channel adjusters
					reloadChannels();
				}

				break;

			case 1:
				int last = ((ItemList)theObject).getSelectedValue();

				// Mirror of index 0: range 3..6 with last set to 1 becomes 1..1.
				if (last != lastChannel) {
					// user changed last channel
					lastChannel = last;

					// adjust range if necessary
					if (lastChannel < firstChannel) {
						firstChannel = lastChannel;
					}

					// reposition channel adjusters
					reloadChannels();
				}

				break;

			// The dialog is reused until addChannelViews clears it. It changes channelEnabled
			// through itemSource, and rows are rebuilt afterwards whatever the user chose.
			case 2:
				// exclude dialog
				if (excludeDialog == null)
					excludeDialog = new ExcludeDialog(itemSource, MivirioUIClient.mainWindow.suppressible, ResourceCache.getString("AdjustExcludeChannelsDialog"));

				// If no pooled node is available, the dialog is skipped but rows are still
				// reloaded.
				PooledNode excludeNode = PooledNode.obtain(excludeDialog);
				if (excludeNode != null) {
					excludeNode.setDepth(LookAndFeelConfig.getInt("Optionmenutimeout", 0));
					excludeNode.dispatchAndWait();
					PooledNode.release(excludeNode);
				}

				//reconfigure adjusters
				reloadChannels();
				break;

			case 3:
				// Starts only when at least one channel in range is enabled and the signature
				// dialog returns 4.
				doReset = false;

				for (int i = firstChannel; i <= lastChannel; ++i)
				if (channelEnabled[i-1]) {
					doReset = true;

				}

				if (doReset) {
					if (SecuritySettings.showValueDialog("SignAdjustApply") == 4) {
						applyAdjust();
					}
				}
				break;

			case 4:
				// Same enabled-channel check, then removes the adjustment with a confirmation
				// prompt.
				doReset = false;

				for (int i = firstChannel; i <= lastChannel; ++i)
				if (channelEnabled[i-1]) {
					doReset = true;

				}

				if (doReset) {
					removeAdjustment(true, false);
				}
				break;

			case 5:
				fastSettle();
				break;

			default:
				throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");

		}

	}

	/**
	 * Takes both locks and sends command 2. Success enters STATE_LOW_DONE, shows apply and
	 * discard, and keeps the lock for the later steps; failure aborts, which releases it. If the
	 * lock cannot be taken, nothing happens.
	 */
	private void applyAdjust() {
		
		if (lockConfig(0)) {
			logChannelMessage(ResourceCache.getString("AdjustApplyingMessage"));

			if (applyCommandToChannels(2)) {
				// enter second adjust state
				adjustState = STATE_LOW_DONE;
				applyButton.setVisible(true);
				discardButton.setVisible(true);
				// Revalidates the button container so the newly visible buttons are laid out.
				applyButton.getParent().validate();

				try {
					// update page
					adjustSequence.commit();
					adjustSequence.refresh();
				} catch (LocalizedException le) {
				} 
			}
			else {

				ErrorDialog error = ErrorDialog.createError(keyName(), "AdjustFailedAndAborted", 4, 4);
				error.awaitResultCode();

				abortAdjust();
			}
		}
	}

	/**
	 * Polls up to 20 times. Each pass walks the enabled channels in range. The first channel still
	 * reporting state == operation marks the pass incomplete, sleeps 500 ms and ends the pass, so
	 * later channels are checked on the next pass. A channel in state 1 is logged and shown as
	 * failed without stopping the poll. Returns true only if no failure was seen and the last pass
	 * found all channels done; e.g. channel 2 busy on every pass gives false after about 10 s.
	 */
	private boolean waitForChannels(int operation) {

		// periodically poll all channels until adjustment commands are complete
		boolean complete = true;
		boolean successful = true;

		for (int retryCount = 0; retryCount < ACK_TIMEOUT / RETRY_PERIOD; ++retryCount) {
			complete = true;

			for (int chanIndex = firstChannel; chanIndex <= lastChannel; ++chanIndex) {
				if ((channelAdjusters[chanIndex-1] == null) || 
						(!channelEnabled[chanIndex-1])) {
					continue;
				}
				if (channelAdjusters[chanIndex-1].getState() == operation) {
					// operation still in progress
					complete = false;
					try {
						// wait for next poll
						Thread.sleep(RETRY_PERIOD);
					}
					catch (InterruptedException e) {}
					break;
				}
				if (channelAdjusters[chanIndex-1].getState() == 1)
				{
					// operation failed
					// report failure
					String format = ResourceCache.getString("AdjustFailureMessage");
					Object[] arg = new Object[1];
					arg[0] = channelAdjusters[chanIndex-1].getLabel();
					String message = MessageFormatter.format(format, arg);

					String auditMessage = ResourceCache.getString("AdjustFailureAuditMessage");
					auditMessage = MessageFormatter.format(auditMessage, arg);

					logAuditMessage(auditMessage);

					ErrorDialog error = ErrorDialog.createError("AdjustFailureTitle", message, 4, 4);
					error.show();

					successful = false;
				}
			}

			if (complete) {
				break;
			}
		}
		return successful & complete;
	}

	/**
	 * Sends the value to every enabled adjuster in range, then waits, using the operation code as
	 * the busy state to poll for.
	 */
	private boolean applyValueToChannels(double value, int operation) {
		// invoke apply value for all enabled indicators
		for (int channel = firstChannel; channel <= lastChannel; ++channel) {
			if ((channelAdjusters[channel-1] != null) && 
					(channelEnabled[channel-1])) {
				channelAdjusters[channel-1].applyValue(value, operation);
			}
		}

		return waitForChannels(operation);
	}

	/**
	 * Same pattern for commands: the command code is also the busy state waitForChannels polls
	 * for.
	 */
	private boolean applyCommandToChannels(int command) {
		// invoke apply command for all enabled indicators
		for (int channel = firstChannel; channel <= lastChannel; ++channel) {
			if ((channelAdjusters[channel-1] != null) && 
					(channelEnabled[channel-1])) {
				channelAdjusters[channel-1].applyCommand(command);
			}
		}

		return waitForChannels(command);
	}

	/**
	 * These EditableList methods do no work here; channel changes go out through the adjusters,
	 * not through commit or listeners.
	 */
	public void commit() throws LocalizedException {
	}

	public void addListener(UpdateListener listener) {
	}

	public void kill() {
	}

	public void removeListener(UpdateListener listener) {
	}

	public void discard() {
	}

	/**
	 * Takes the configuration lock, then the feature lock; if the second fails the first is
	 * released, so true means both are held and false means this call holds neither.
	 */
	public static boolean lockConfig(int control) {

		boolean successful;
		successful = false;

		if (MivirioUIClient.sectionDatabase.lockTheConfig(control)) {
			successful = 
					MivirioUIClient.session.getFeatureLock().lockFeatureThree(control);

			if (!successful) MivirioUIClient.sectionDatabase.unlockTheConfig();
		}

		return successful;
	}

	/**
	 * Releases both locks in reverse order of lockConfig.
	 */
	public static void unlockConfig() {

		MivirioUIClient.session.getFeatureLock().unlockFeatureTwo();
		MivirioUIClient.sectionDatabase.unlockTheConfig();
	}

	/**
	 * Number of rows this menu contributes through getViewDescriptor; addChannelViews adds one row
	 * for each.
	 */
	public abstract int itemCount();

}
