/*
 * Drives a thermocouple life check and owns the state and buttons its three dialogs share.
 * getDialog opens a RangeDialog; picking a range stores mode, and Check calls runLifeCheck.
 * runLifeCheck sends the mode to the group batch and polls until ServiceListener delivers the
 * reply. It then pushes each listed point's configuration and polls until setGroupIndex reports a
 * non-zero index. The outcome opens a PassDialog or FailDialog whose buttons return to
 * actionPerformed, and canClose decides in restoreOrExit whether the main window's suppression
 * resumes.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AMS2750DTemperatureBands;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UiHandle extends AlarmChannelAdapter implements ActionListener, LocaleListener {

	public static final Font smallBoldFont	= LookAndFeelConfig.smallBoldFont;
	public static final Font mediumBoldFont = LookAndFeelConfig.mediumBoldFont;
	public static final Font largeBoldFont = LookAndFeelConfig.largeBoldFont;
	public static final Font extraLargeBoldFont = LookAndFeelConfig.extraLargeBoldFont;
	
	public BaseDialog dialog = null;
	public ClientContext clientContext;
	public String		  pointIds[];
	public GroupBatch	  groupBatch;
	public ServiceListener serviceListener;
	
	public String		  groupName = null;
	public String		  pointList = null;
	public int			  selectedIndex;
	public int			  mode = 0;
	public MessagesGroup messages;
	public ImageTextButton okButton,cancelButton,checkButton,continueButton;
	public BasePanel buttonPanel;
	public AppContext parent;
	public boolean canClose = true;
	public boolean verifying = false;
	public ThermocoupleResult results[];
	public String currentPoint;
	public int pointIndex;
	public int failureCount = 0;
	public boolean waiting = true;
	
	public UiHandle(AppContext parent, ClientContext clientContext) {

		this.clientContext = clientContext;
		this.createButtons();
		this.parent = parent;
		// Passes a null tag; that constructor ignores it.
		this.serviceListener = new ServiceListener(this, null);
		// Holds at most five recorded points; recordFailure drops any beyond that.
		this.results = new ThermocoupleResult[5];
		// Registered so localeChanged can relabel the buttons.
		LocaleHandler.addListener(this);
	}
	
	/**
	 * Needs subscribe to have set messages first. Reports the last runLifeCheck: one summary
	 * message, plus one message per recorded point when failureCount is above zero.
	 */
	public void showLifeCheckResult() {
		if (failureCount > 0) {
			sendMessage((String) new StringBuffer().append(ResourceCache.getString("tcLifeCheckTitle")).append(" ").append(ResourceCache.getString("tcLifeCheckFailed")).append(" ").append(ResourceCache.getString("tcLifeForUseAt")).append(" ").append(ResourceCache.getString(ENUM_AMS2750DTemperatureBands.keyText(mode))).toString());
			for (int i = 0; i < failureCount; ++i) {
				String failureText;
				if (results[i].failureReason == 45) {
					failureText = ResourceCache.getString("tcLifeReasonExceedUses");
				} else {
					failureText = ResourceCache.getString("tcLifeReasonExceedTime");
				}
				sendMessage((String) new StringBuffer().append(ResourceCache.getString("tcLifeThermocoupleHeading")).append(" ").append(results[i].tcName).append(" ").append(failureText).toString());
			}
		} else {
			sendMessage((String) new StringBuffer().append(ResourceCache.getString("tcLifeCheckTitle")).append(" ").append(ResourceCache.getString("tcLifeCheckPassed")).append(" ").append(ResourceCache.getString("tcLifeForUseAt")).append(" ").append(ResourceCache.getString(ENUM_AMS2750DTemperatureBands.keyText(mode))).toString());
		}
	}
	/**
	 * Writes one record: a count of 1, a length of 16 + 2 × (length + 1), then 512, a clock time
	 * tagged 1 and the text tagged 4. For a 10-character text the length is 16 + 2 × 11 = 38.
	 */
	private void sendMessage(String string) {

		PooledDataOutput pdo = new PooledDataOutput();
		pdo.writeInt(1);
		pdo.writeInt(16 + 2 * (string.length() + 1));
		pdo.writeInt(512);
		pdo.writeTagged(1, new Double(Clock.getClockTime()));
		pdo.writeTagged(4, string);
		messages.writeBuffer(pdo);
	}

	/**
	 * Subscribe to the specified group.
	 * @param newGroupName name of the group to be subscribed to
	 */
	public void subscribe(String newGroupName) {

		// Keeps the current batch only when the name matches and a batch exists; otherwise fetches
		// a new one.
		if (newGroupName.equals(groupName) && groupBatch != null) {
			/* Nothing to do */
		} else {
			this.groupName = newGroupName;
			groupBatch = (GroupBatch)clientContext.getBlock("GroupBatch_", 1000, groupName);
		}
		
		// Runs on both paths, so repeating a subscribe to the same group still removes and
		// re-attaches this handle's listener.
		groupBatch.removeEntries(this);
		groupBatch.onAttach(serviceListener,this);
		// Messages come from the client session rather than clientContext, under the new group
		// name.
		this.messages = (MessagesGroup) MivirioUIClient.session.getBlock("MessagesGroup_", 1000, newGroupName);

		
	}


	private void createButtons() {
		
			checkButton = new ImageTextButton(ResourceCache.getString("buttonTCcheck"));
			checkButton.setFont(mediumBoldFont);
			// Command ids are the switch cases in actionPerformed: 1 check, 2 cancel, 3 continue,
			// 4 ok.
			checkButton.setCommandId(1);
			checkButton.addActionListener(this);

			cancelButton = new ImageTextButton(ResourceCache.getString("buttonCancel"));
			cancelButton.setCommandId(2);
			cancelButton.setFont(mediumBoldFont);
			cancelButton.addActionListener(this);
			
			okButton = new ImageTextButton(ResourceCache.getString("buttonOk"));
			okButton.setCommandId(4);
			okButton.setFont(mediumBoldFont);
			okButton.addActionListener(this);
			
			continueButton = new ImageTextButton(ResourceCache.getString("buttonTCContinue"));
			continueButton.setCommandId(3);
			continueButton.setFont(mediumBoldFont);
			continueButton.addActionListener(this);
			
			// One panel serves all dialogs; each dialog clears it and adds its own pair of
			// buttons.
			buttonPanel = new BasePanel();
			buttonPanel.setLayout(new FlowLayout());
			
		}
		/**
		 * Handles button action events and combo change events.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof ImageTextButton){
				switch (((ImageTextButton)e.getSource()).getCommandId()) {
				
				// Check
				case (1):
					boolean passed;
					try {
						
						// Blocks the calling thread until the reply and every point have been
						// handled.
						passed = runLifeCheck();
						// Cleared before dismissing, so restoreOrExit, when reached through close,
						// resets the flag instead of resuming suppression.
						canClose = false;
						dialog.dismiss();
						if (passed) {
							dialog = new PassDialog(this, this,ResourceCache.getString("tcLifeCheckTitle"));
							MivirioUIClient.mainWindow.suppressible.suspend();
						} else {
							dialog = new FailDialog(this, this,ResourceCache.getString("tcLifeCheckTitle"));
							MivirioUIClient.mainWindow.suppressible.suspend();
						}
					} catch (Exception exception) {
						// If the check or the dialog constructor throws, the dialog field keeps
						// its previous value and an error dialog is shown.
						ErrorDialog.createError("tcLifeCheckTitle", exception, 4, 4).show();
					}
					break;
				
				// Cancel
				case (2):
					// Set true so the close that dismissing leads to resumes suppression.
					canClose = true;
					dialog.dismiss();
					dialog = null;
					break;
					
				// Continue
				case(3):
					// Only a result of 1024 lets the following close resume suppression; any other
					// result keeps it.
					if (SecuritySettings.showValueDialog(
							ResourceCache.getString("tcLifeReasonToContinue"), MivirioUIClient.mainWindow.frame.getTitle(),
							null, true, false) == 1024) {
							canClose = true;
						} else {
							canClose = false;
					}
					dialog.dismiss();
					dialog = null;
					break;
				
				// Ok
				case(4):
					// OK after a pass keeps suppression, because a close with canClose false only
					// resets the flag.
					canClose = false;
					dialog.dismiss();
					dialog = null;
					break;
					
				default:
					break;
				}
			} else {
				// Any other source is taken to be the range list, and its index becomes the mode
				// for the next check.
				mode = ((DropDownList)e.getSource()).getSelectedIndex();
			}
		}


		private boolean runLifeCheck() {
			boolean passed = false;
			
			// Clears the previous run so stale names are not counted as duplicates.
			for (int i = 0; i < results.length; ++i) {
				results[i] = null;
			}
			failureCount = 0;
			// Set before the request goes out, so a reply that clears it quickly is not missed.
			verifying = true;
			/* Send the new mode back to the service */
			groupBatch.sendBatchOption(mode);
			
			// Polls every 100 ms until ServiceListener.handleText stores pointList and clears
			// verifying.
			while (verifying) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException exception) {
				}
			}
			
			/* Strip out the status from the point list */
			int commaIndex = pointList.indexOf(',',0);
			// The reply begins with a status field before the first comma, and only the text after
			// it is parsed as point ids; with no comma, indexOf gives -1 and the whole reply is
			// parsed.
			pointIds = DataBlock.parseStrings(pointList.substring(commaIndex + 1),new String[0]);
			
			for (int i = 0; i < pointIds.length; ++i) {
				passed = false;
				// Each point's config block is fetched, kept while its listener is attached, then
				// released once its index arrives.
				PointConfig point = (PointConfig)clientContext.getBlock("PointConfig_", 1000, pointIds[i]);
				point.pushConfig(this,this);
				// pushConfig calls setGroupIndex, which sets waiting afresh for each point, so
				// every point waits for its own non-zero index.
				while (waiting) {
					try {
						Thread.sleep(100);
						System.out.println(":");
					} catch (InterruptedException exception) {
					}
					
				}
				// The listener is removed before release so that later updates for this point stop
				// reaching pointIndex and currentPoint.
				point.removeListener(this);
				clientContext.releaseBlock(point);
				/* Test for duplicates first */
				this.recordFailure();
			}
			
			// passed becomes true only when nothing was recorded.
			if (failureCount == 0) {
				passed = true;
			}
			
			return passed;
		}
		
		/**
		 * Records currentPoint, set through setTag, with the latest pointIndex as its reason, once
		 * per name; new names are dropped once all five slots are filled. For points A, A, B the
		 * array holds A and B and failureCount is 2.
		 */
		private void recordFailure() {
			boolean addNew = true;
			for (int i = 0; i < failureCount; ++i) {
				if (currentPoint.equals(results[i].tcName)) {
					addNew = false;
					break;
				}
			}
			if (addNew && failureCount < results.length) {
				results[failureCount] = new ThermocoupleResult(currentPoint, pointIndex);
				failureCount++;
			}
		}

		/**
		 * Created on demand; after a result dialog closes and clears dialog, the next call starts
		 * again at range selection.
		 */
		public BaseDialog getDialog() {
			if (dialog == null) {
				dialog = new RangeDialog(this,this, ResourceCache.getString("tcLifeCheckTitle"));
			}
			return dialog;
		}

		/**
		 * Reached through closeDialog from each dialog's close. With canClose true the main
		 * window's suppression resumes; with false it is kept and the flag returns to true, so the
		 * next close resumes it.
		 */
		private void restoreOrExit() {
			if (canClose) {
				MivirioUIClient.mainWindow.suppressible.resume();
			} else {
				canClose = true;
			}
		}

		/**
		 * A zero index keeps runLifeCheck polling; any other value ends the wait for the current
		 * point and is later stored as its reason.
		 */
		public void setGroupIndex(int i) {
			pointIndex = i;
			if (i == 0) {
				waiting = true;
			} else {
				waiting = false;
			}
		}

		public void setTag(String x) {
			currentPoint = x;
			
		}

		public void localeChanged() {
			checkButton.setText(ResourceCache.getString("buttonTCcheck"));
			cancelButton.setText(ResourceCache.getString("buttonCancel"));
			okButton.setText(ResourceCache.getString("buttonOk"));
			continueButton.setText(ResourceCache.getString("buttonTCContinue"));
		}

		/**
		 * These static accessors let the dialogs and ServiceListener reach this handle's fields;
		 * each setter returns the value it stored.
		 */
		public static boolean setVerifying(UiHandle handle, boolean verifying) {
			handle.verifying = verifying;
			return verifying;
		}

		public static String setPointList(UiHandle handle, String pointList) {
			handle.pointList = pointList;
			return pointList;
		}

		public static AppContext getParent(UiHandle handle) {
			return handle.parent;
		}

		public static Font getButtonFont() {
			return mediumBoldFont;
		}

		public static int getMode(UiHandle handle) {
			return handle.mode;
		}

		public static BasePanel getButtonPanel(UiHandle handle) {
			return handle.buttonPanel;
		}

		public static ImageTextButton getCheckButton(UiHandle handle) {
			return handle.checkButton;
		}

		public static ImageTextButton getCancelButton(UiHandle handle) {
			return handle.cancelButton;
		}

		public static int setSelectedIndex(UiHandle handle, int selectedIndex) {
			handle.selectedIndex = selectedIndex;
			return selectedIndex;
		}

		public static void closeDialog(UiHandle handle) {
			handle.restoreOrExit();
		}

		public static BaseDialog setDialog(UiHandle handle, BaseDialog dialog) {
			handle.dialog = dialog;
			return dialog;
		}

		public static Font getTitleFont() {
			return largeBoldFont;
		}

		public static Font getBodyFont() {
			return extraLargeBoldFont;
		}

		public static int getFailureCount(UiHandle handle) {
			return handle.failureCount;
		}

		public static ThermocoupleResult[] getResults(UiHandle handle) {
			return handle.results;
		}

		public static ImageTextButton getContinueButton(UiHandle handle) {
			return handle.continueButton;
		}

		public static ImageTextButton getOkButton(UiHandle handle) {
			return handle.okButton;
		}

	
}
