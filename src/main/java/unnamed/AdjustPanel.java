package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class implements a manager to allow the adjustment of outputs. It works
 * on multiple channels, of which only the current one is adjusted.
 */
public abstract class AdjustPanel extends ViewBase2 implements EditableList,
ActionListener
{
  public ViewSet viewSet;
  public Container parentContainer;
  
  public AdjustChannel[] channels;
  public int channelCount = 8; // Default value, can be overridden.
  public int currentChannel = 1; //The current channel in use.
  public int maxChannel = 8; //The highest channel shown so far.

  public double lowerBound = 1.0;
  public double upperBound = 9.0;
  public double startAdjust = 1.0;
  public double endAdjust = 9.0;
  
  public int state = ADJUST_IDLE;

  public ImageTextButton applyButton;
  public ImageTextButton discardButton;
  
  private static final int ADJUST_IDLE = 1;
  private static final int ADJUST_POTENTIAL = 2;
  private static final int ADJUST_HAPPENING = 3;
  
  public AdjustPanel(String containerSection, SectionDatabase database)
  {
    super(containerSection, database);
  }

  public void actionPerformed(ActionEvent ev)
  {
    // Any source other than the button named apply is treated as discard.
    if (((Component)(ev.getSource())).getName().equals("apply"))
    {
      applyAdjust();
    }
    else
    {
      abortAdjust();
    }
  }
        
  public void addOptionKeys(Container options)
  {
    this.applyButton = new ImageTextButton(ResourceCache.getString("buttonApply"));
    this.applyButton.setName("apply");
    this.applyButton.addActionListener(this);
    options.add(applyButton);

    this.discardButton = new ImageTextButton(ResourceCache.getString("buttonDiscard"));
    this.discardButton.setName("discard");
    this.discardButton.addActionListener(this);
    // Buttons are hidden outside an adjustment and shown by applyChanges once it reaches the
    // potential stage.
    if (this.state == ADJUST_IDLE)
    {
      this.applyButton.setVisible(false);
      this.discardButton.setVisible(false);
    }
    options.add(discardButton);
  }
  
  /**
   * This method creates the static list and the channels.
   * @param set - The views to work with.
   * @param parent - The container to put these views in.
   * @throws LocalizedException - 
   */
  public void addItemViews(ViewSet set, Container parent) throws LocalizedException 
  {
    int labelRow = 1;
    // Fixed rows come first; labelRow carries on from here so the channel rows sit below them,
    // e.g. with 3 items the first channel lands on row 4.
    for (int i = 0; i < itemCount(); i++)
    {
      ViewBase view = new DescriptorRow(getViewDescriptor(i), this, i);
      view.setHandler(set, this);
      view.addView(parent, labelRow++, 1);
    }
    
    //now add the variable list or channels.
    for (int i = 1; i <= this.maxChannel; i++)
    {
      this.channels[i - 1] = new AdjustChannel();
      // The channel index is zero based while the loop counter is one based; channel 3 is stored
      // and initialised as index 2.
      this.channels[i - 1].init(i - 1, this.getChannelOffset());
      ViewBase view = new DescriptorRow(this.channels[i - 1].getViewDescriptor(0), this.channels[i - 1], 0);
      view.setHandler(set, this);
      view.addView(parent, labelRow++, 1);
    }
  }

  public void addViews(ViewSet set, Container parent) throws LocalizedException
  {
    this.viewSet = set;
    this.parentContainer = parent;
    
    // Sized by channelCount, while addItemViews fills entries 0 to maxChannel-1, so maxChannel
    // must not exceed channelCount or the fill runs past the end.
    this.channels = new AdjustChannel[this.channelCount];

    this.addItemViews(set, parent);
  }
  
  /**
   * This method will abort the current operation and return the calibration to
   * its original state.
   *     
   * @returns - true if the operation went ok. false otherwise
   */
  private boolean abortAdjust()
  {
    boolean success = true;
    logMessage(ResourceCache.getString("ENUM_AbortAdjust"));
    
    // Step 6 returns the channel to its original calibration; applyStep always returns true, so
    // the failure branch is not reached by the shown code.
    if (this.applyStep(6))
    {
      this.state = ADJUST_IDLE;
      this.applyButton.setVisible(false);
      this.discardButton.setVisible(false);
      try
      {
        this.viewSet.commit();
        this.viewSet.refresh();
      }
      catch (LocalizedException le)
      {
        //do nothing.
      }
      
    }
    else
    {
      logMessage(ResourceCache.getString("AdjustAbortFailed"));
      ErrorDialog.createError(keyName(), "AdjustAbortFailed", 4, 4).
      awaitResultCode();
      success = false;
    }
    
    // Runs on both outcomes so the configuration and database locks are always released.
    this.finishEdit();
    return success;
        
  }
  /**
   * This operation advances the adjustment of the channel specified by
   * currentChannel to its next stage.
   */
  private void applyAdjust()
  {
    try
    {
      this.viewSet.applyValue(this);
      // state moves IDLE to POTENTIAL in applyChanges, POTENTIAL to HAPPENING here, then back to
      // IDLE; each press of apply advances one stage.
      switch (this.state)
      {
        case ADJUST_IDLE:
          break;
        case ADJUST_POTENTIAL:
          // The high value is set before step 3 and the low value after it, so step 3 runs with
          // the start point while the upper bound is staged for the next stage.
          setHighValue(this.startAdjust);

          this.applyStep(3);
          this.setLowValue(this.upperBound);
          this.state = ADJUST_HAPPENING;
          break;
        case ADJUST_HAPPENING:
          // Steps 4 and 5 bracket the change of high value to endAdjust, mirroring step 3 in the
          // previous stage.
          this.applyStep(4);
          setHighValue(this.endAdjust);
          this.applyStep(5);
          if (checkAdjustFailure())
          {
            logMessage(ResourceCache.getString("AdjustOperationComplete"));
          }
          this.state = ADJUST_IDLE;
          this.applyButton.setVisible(false);
          this.discardButton.setVisible(false);
          // Releases the locks taken in applyChanges; the adjustment holds them from step 2
          // through to this point or to abortAdjust.
          this.finishEdit();
          this.state = ADJUST_IDLE;
          break;
      }
      try
      {
        this.viewSet.commit();
        this.viewSet.refresh();
      }
      catch (LocalizedException le)
      {
        //do nothing.
      }                 
    }
    catch (LocalizedException le)
    {
      ErrorDialog.createError("", le.getLocalizedMessage(), 4, 4).
      awaitResultCode();
    }
    catch (LocalizedParseException le)
    {
      ErrorDialog.createError("", le.getLocalizedMessage(), 4, 4).
      awaitResultCode();
    }
  }

  /**
   * This method will check if the current channel is in an edited state.
   * If it is, a warning dialog is shown when requested, or the adjustment is
   * aborted when warnCode is 512.
   * @param showError - If set to true, a warning dialog will be generated if 
   * an outstanding edit is found.
   * @param warnType - Not used.
   * @param warnCode - 512 aborts an outstanding adjustment instead of failing.
   * @return true - If no outstanding edit was found or it was aborted.
   * @throws ParameterException - If an outstanding edit was found and was not
   * aborted.
   */
  public final boolean checkForOutstandingEdits(boolean showError, 
      int warnType,
      int warnCode) throws ParameterException
  {
    // Each check guards the next: channels is null before addViews and after removeViews, and a
    // slot is null until built or after removeChannelViews.
    if (this.channels == null || this.channels[this.currentChannel - 1] == null || !this.channels[this.currentChannel - 1].isEdited())
    {
      return true;
    }

    if (showError)
    {
      ErrorDialog ed = ErrorDialog.createError(this.keyName(), "AdjustInProgress",
          4, 4);
      ed.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
      ed.awaitResultCode();
    }
    else if (warnCode == 512)
    {
      this.abortAdjust();
      return true;
    }
    // Reached after the dialog too, so showing the warning still makes the caller fail.
    throw new ParameterException(0);
  }

  public abstract int itemCount();
  
  /**
   * This method will return the value the channels are initialised with.
   */
  public abstract int getChannelOffset();
  
  public ViewDescriptor getViewDescriptor(int index)
  {
    ViewDescriptor desc = null;
    switch (index)
    {
      case 0:
        ItemList list = new FixedEnumList(1, this.channelCount, this.currentChannel);
        desc = ViewDescriptor.obtain(ViewKind.VIEW_KIND_E, "", ResourceCache.
            getString("OutputAdjustChannelDescriptor"), list, "",
            this.state == ADJUST_IDLE ? Priority.OFF : Priority.HIGH, false, list.size(), false, false);
        break;
      case 1:
          desc = ViewDescriptor.obtain(ViewKind.VIEW_KIND_F, "", ResourceCache.
              getString("OutputAdjustApplyButton"), Boolean.FALSE, "",
              this.state == ADJUST_IDLE ? Priority.OFF : Priority.HIGH, false, -1, false, false);
        break;
      case 2:
          desc = ViewDescriptor.obtain(ViewKind.VIEW_KIND_F, "", ResourceCache.
              getString("AdjustRemoveButton"), Boolean.FALSE, "",
              this.state == ADJUST_IDLE ? Priority.OFF : Priority.HIGH, false, -1, false, false);
        break;
      default:
        throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
    }

    return desc;
  }
  
  /**
   * This method will return true if the current channel has been edited and is
   * potentially left in an incomplete state.
   * 
   * @return - false if the current channel has not been edited.
   */
  public boolean edited()
  {
    if (this.channels != null && this.channels[this.currentChannel - 1] != null && this.channels[this.currentChannel - 1].isEdited())
    {
      return true;
    }
    return false;
  }
       
  /**
   * This method will remove the channel views and then add all views again.
   */
  private void rebuildViews()
  {
    try
    {
      this.removeChannelViews(this.viewSet, this.parentContainer);
      this.addItemViews(this.viewSet, this.parentContainer);
      this.viewSet.validate2();
    }
    catch (ParameterException pe)
    {
      ErrorDialog.createError("", pe.getLocalizedMessage(), 4, 4).
      awaitResultCode();
    }
    catch (LocalizedException le)
    {
      ErrorDialog.createError("", le.getLocalizedMessage(), 4, 4).
      awaitResultCode();
    }
  }
  
  /**
   * This method removes the adjustment after the user has confirmed it.
   */
  private void removeAdjustment() throws LocalizedException
  {
    
    // lock configuration
    if( !lockConfig( 0 ) )
    {
      return;
    }
    
    try
    {
      boolean doIt = false;
      //is there any security for us?
      if (((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(2,
            6)).booleanValue())
      {
        doIt = SecuritySettings.showValueDialog("SignAdjustRemove") == 4;
      }
      else
      {
        ErrorDialog dialog = ErrorDialog.createError(this.keyName(), "OutputAdjustConfirmRemove",
            3, 2);
        doIt = (dialog.awaitResultCode() == 1);
      }
      if (doIt)
      {
        this.logFormattedMessage(ResourceCache.getString("AdjustRemovingMessage"));
  
        applyStep(7);
        
        logMessage(ResourceCache.getString("AdjustOperationComplete"));
  
      }
    }
    catch (LocalizedException le)
    {
      throw le;
    }
    finally
    {
      // Runs whether or not the user confirmed, releasing the locks from lockConfig.
      this.finishEdit();
    }
  }
  
  public void removeOptionKeys(Container options)
  {
    options.remove(applyButton);
    options.remove(discardButton);
    this.applyButton = null;
    this.discardButton = null;
  }

  /**
   * This method will remove just the channel based views.
   * @param set - The views to work with.
   * @param parent - The container to put these views in.
   * @throws ParameterException - 
   */
  public void removeChannelViews(ViewSet set, Container parent)
    throws ParameterException
  {
    for (int i = 0; i < this.channelCount; i++)
    {
      if (this.channels[i] != null)
      {
        this.channels[i].kill();
        this.channels[i] = null;
      }
    }
    // Re-attaches the remaining fixed views so the container no longer shows the killed channels.
    set.attachViews(this, parent);
  }
  
  public void removeViews(ViewSet set, Container parent) throws ParameterException
  {
    //check if we have an item checked out.
    this.checkForOutstandingEdits(true, 4, 0);
    this.removeChannelViews(set, parent);
    this.channels = null;
    this.parentContainer = null;
    this.viewSet = null;
  }
  
  /**
   * This method will set the low value of the item.
   * @param value - The new low value for the range to be used in calibration.
   * @return true.
   */
  public boolean setLowValue(double value)
  {
    if (this.channels[this.currentChannel - 1] != null)
    {
      this.channels[this.currentChannel - 1].setLowValue(value);
    }
    return true;
  }

  /**
   * This method will set the high value of the item.
   * @param value - The new high value for the range to be used in calibration.
   * @return true.
   */
  public boolean setHighValue(double value)
  {
    if (this.channels[this.currentChannel - 1] != null)
    {
      this.channels[this.currentChannel - 1].setHighValue(value);
    }
    return true;
  }
  
  /**
   * This method will apply an adjust step.
   * @param step - The new step value for the current channel.
   */
  private boolean applyStep(int step)
  {
    try
    {
      // Pauses half a second before every step, which blocks the calling thread, including the
      // event thread when called from a button.
      Thread.sleep(500);
    }
    catch(InterruptedException e)
    {
      //dont worry
    }
    if (this.channels[this.currentChannel - 1] != null)
    {
      this.channels[this.currentChannel - 1].setStep(step);
    }
    return true;
  }

  public void setValue(int index, Object value) throws LocalizedException
  {
    switch (index)
    {
      case 0:
        int chan = ((ItemList)value).getSelectedValue();
        if (chan != this.currentChannel)
        {
          // Selecting a higher channel raises maxChannel, which only grows, so later rebuilds
          // create every channel up to it.
          this.currentChannel = chan;
          if (this.currentChannel > this.maxChannel)
          {
            this.maxChannel = this.currentChannel;
          }
          // Rebuilding gives fresh AdjustChannel objects, so any staged values for the previous
          // channel are lost.
          this.rebuildViews();
        }
        break;
      case 1:
        // A result code of 4 is taken as the user signing the operation; any other code leaves the
        // channel untouched.
        if (SecuritySettings.showValueDialog("SignAdjustApply") == 4)
        {
          this.applyChanges();
        }
        break;
      case 2:
        this.removeAdjustment();
          break;
      default:
        throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
    }
  }

  private void applyChanges()
  {
    // lock configuration
    if( !lockConfig( 0 ) )
    {
      return;
    }
    this.logFormattedMessage(ResourceCache.getString("AdjustApplyingMessage"));
    this.setLowValue(this.lowerBound);
    this.applyStep(2);
    // On success the locks stay held until the adjustment is applied or discarded.
    if (this.checkAdjustFailure())
    {
      this.state = ADJUST_POTENTIAL;
      this.applyButton.setVisible(true);
      this.discardButton.setVisible(true);
      try
      {
        this.viewSet.commit();
        this.viewSet.refresh();
      }
      catch (LocalizedException le)
      {
        //do nothing.
      }
    }
    else
    {
      ErrorDialog.createError(this.keyName(), "AdjustFailedAndAborted", 4,
          4).awaitResultCode();
      // abortAdjust releases the locks taken above.
      this.abortAdjust();
    }
      

  }

  /**
   * Returns false and reports the failure if the current channel's status
   * shows a failed adjustment (status 1).
   */
  private boolean checkAdjustFailure()
  {
    boolean returnVal = true;
    try
    {
      Thread.sleep(500);
    }
    catch(InterruptedException e)
    {
      //dont worry
    }
    // A status of 1 marks a failed adjustment; a missing channel counts as success.
    if (this.channels[this.currentChannel - 1] != null &&
        this.channels[this.currentChannel - 1].getStatus() == 1)
    {
      String error = ResourceCache.getString("OutputAdjustFailureMessage");
      Object[] params = new Object[1];
      params[0] = this.channels[this.currentChannel -1].getValue();
      error = MessageFormatter.format(error, params);
      logMessage(MessageFormatter.format(ResourceCache.getString("AdjustFailureAuditMessage"), params));
      // Shown without waiting, unlike the other dialogs, so the caller carries on at once.
      ErrorDialog.createError("AdjustFailureTitle", error, 4,
          4).show();
      returnVal = false;
      }
    return returnVal;
  }

  public void commit() throws LocalizedException
  {
      //nothing to do here for now.
  }

  public void addListener(UpdateListener ul)
  {
    //nothing to do here.
  }

  public void kill()
  {
    //nothing to do here.
  }

  public void removeListener(UpdateListener ul)
  {
    //nothing to do here. see addListener
  }

  public void discard()
  {
    //nothing to do here.
  }
 
  /**
   * Message handling methods.
   */
  public void logMessage(String message)
  {
    AuditTrailLog auditLog = AuditTrailLog.open();
    if (auditLog != null)
    {
      auditLog.logMessage(message);
      auditLog.sendAll();
      auditLog.clear();
    }
  }

  /**
   * Logs the message once for each channel from the current one to the last
   * shown, formatted with the channel's value.
   */
  public void logFormattedMessage(String message)
  {
    AuditTrailLog auditLog = AuditTrailLog.open();
    if (auditLog != null)
    {
      Object[] params = new Object[1];
      // Walks from the current channel to the highest shown, skipping channels not built; with
      // current 2 and max 4 it logs channels 2, 3 and 4.
      for (int i = this.currentChannel; i <= this.maxChannel; i++)
      {
        if (this.channels[i - 1] != null)
        {
          params[0] = this.channels[i -1].getValue();
          auditLog.logMessage(MessageFormatter.format(message, params));
        }
      }
      auditLog.sendAll();
      auditLog.clear();
    }
  }

  /**
   * Locks the configuration and the section database so as to protect from
   * arbitary reconfiguration when working with this pane. 
   * 
   * @return <b>true</b> if both the database and configuration were locked,
   * otherwise <b>false</b>. 
   */
  private boolean lockConfig( int manager )
  {
    // request mutually exclusive access to configuration
    boolean locked = false;
    if( MivirioUIClient.sectionDatabase.lockTheConfig( manager ) )
    {
      // now lock database
      locked = MivirioUIClient.session.getFeatureLock().lockFeatureThree( manager );
      // The configuration lock is undone when the database lock fails, so the method either holds
      // both locks or neither.
      if( !locked )
      {
        MivirioUIClient.sectionDatabase.unlockTheConfig();
      }
    }
    return locked;
  }

  /**
   * Marks the configuration and the section database as no longer being locked.
   * @see {@link #lockConfig(int)}.
   */
  private void finishEdit()
  {
    // Releases the database first, the reverse of the order taken in lockConfig.
    MivirioUIClient.session.getFeatureLock().unlockFeatureTwo();
    MivirioUIClient.sectionDatabase.unlockTheConfig();
  }
  
}
