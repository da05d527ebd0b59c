/*
 * Holds one numbered job entry of an instrument configuration as a committed step (`current`) and
 * an optional edited copy (`pending`). The first `setValue` copies `current` into `pending` and
 * edits go there. `createItem`, `getValue`, `isChanged` and the search helpers read `pending` when
 * it exists; `commit` moves it into `current` and `discardPending` drops it. `decode` fills
 * `current` from parsed record fields and maps it onto the current option set through
 * `JobStep.next`. `writeBlocks` turns the committed step into BLOCK, WIRE, CASCADE and queue
 * records for a `ConfigWriter`. The static `numberFormat` is shared by every instance, and its
 * minimum digit count is set again before each use.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AcyclicWriteJobs;
import mivirio.recorder.enum_.ENUM_AlarmJobs;
import mivirio.recorder.enum_.ENUM_ArchiveJobs;
import mivirio.recorder.enum_.ENUM_BatchJobs;
import mivirio.recorder.enum_.ENUM_CSDB_JobDataItem;
import mivirio.recorder.enum_.ENUM_ClockJobs;
import mivirio.recorder.enum_.ENUM_CounterJobs;
import mivirio.recorder.enum_.ENUM_EmailJobs;
import mivirio.recorder.enum_.ENUM_JobClass;
import mivirio.recorder.enum_.ENUM_JobQualifier;
import mivirio.recorder.enum_.ENUM_MathJobs;
import mivirio.recorder.enum_.ENUM_MessageJobDestinations;
import mivirio.recorder.enum_.ENUM_OutputChannelJobs;
import mivirio.recorder.enum_.ENUM_RecordingJobs;
import mivirio.recorder.enum_.ENUM_ReportJobDestinations;
import mivirio.recorder.enum_.ENUM_TimerJobs;
import mivirio.recorder.enum_.ENUM_TotaliserJobs;
import mivirio.recorder.enum_.ENUM_TrendJobs;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

// One numbered job entry of the instrument configuration
public final class JobData {
  /**
   * Shared and mutable: `writeBlocks` calls `setMinimumIntegerDigits` (2 or 3) right before each
   * `format`, because an earlier case may have left a different setting. For example, after
   * `setMinimumIntegerDigits(3)`, `format(7)` gives "007", and the next two-digit use must reset
   * it to get "07". `Locale.US` fixes the digits and grouping symbols whatever the host locale is.
   */
  public static final NumberFormat numberFormat           = NumberFormat.getInstance(Locale.US);

  /**
   * Indexed by item key 0..5 and passed to every `ViewCell.create` call in `createItemFor`. All
   * six entries are the same kind; item 5 passes that kind directly instead of reading this array.
   */
  public static final ViewKind [] accessModes = {ViewKind.VIEW_KIND_E,
                                                 ViewKind.VIEW_KIND_E,
                                                 ViewKind.VIEW_KIND_E,
                                                 ViewKind.VIEW_KIND_E,
                                                 ViewKind.VIEW_KIND_E,
                                                 ViewKind.VIEW_KIND_E};

  /**
   * Display width per item key 0..5, read by `createItemFor` under the same index as
   * `accessModes`; both arrays must keep six entries.
   */
  public static final int [] widths = {1, 1, 1, 1, 1, 1};

  /**
   * Zero-based position of this job. The search helpers show `number + 1`, and `createItemFor`
   * compares it with context value 100 to force MEDIUM access.
   */
  public int number;

  /**
   * Only read by the qualifier item (key 5) of `createItemFor`, where it decides whether list
   * entries 2 and 3 start out checked.
   */
  public boolean enabled;

  /**
   * Set by `decode` when the input did not map straight onto a valid step, and cleared by
   * `commit`. `decode` never clears it, so a true value survives later decodes until a commit.
   */
  public boolean changed = false;

  /**
   * Committed step. `decode` fills it, `writeBlocks` and `getMode` read it, and `commit` replaces
   * it with `pending`.
   */
  public JobStep current = new JobStep(this);

  /**
   * Stays null until the first `setValue`. While it is non-null, every view and comparison method
   * works on it instead of `current`.
   */
  public JobStep pending = null;

  /**
   * Source of option values looked up by integer key (board counts, feature switches, limits) and
   * of the database that supplies `descriptor`.
   */
  public OptionsSection context;

  /**
   * Supplies counts, lists, labels and names for channels, groups and other targets. It is taken
   * once at construction, so a later change of the database's current descriptor is not seen here.
   */
  public InstrumentConfig descriptor;


  /**
   * Starts disabled. `context` must be non-null, and its database's current descriptor must be an
   * `InstrumentConfig`, or the cast throws `ClassCastException`.
   */
  public JobData(final int number, final OptionsSection context) {
    this.number = number;
    this.enabled = false;
    this.context = context;
    this.descriptor = (InstrumentConfig) this.context.getDatabase().getCurrentDescriptor();
  }


  /**
   * Same as the two-argument constructor, except that the caller sets the initial `enabled` flag.
   */
  public JobData(final int number, final OptionsSection context, final boolean enabled) {
    this.number = number;
    this.enabled = enabled;
    this.context = context;
    this.descriptor = (InstrumentConfig) this.context.getDatabase().getCurrentDescriptor();
  }


  /**
   * Returns true only when there was a pending edit to apply. The new step counts as valid only if
   * the replaced step had kind 0. `writeBlocks` uses that flag: a kind-0 step that is not valid
   * still writes an empty "0" BLOCK. For example, replacing a kind-5 step with kind 0 leaves
   * `valid` false, so the old block number is written out as empty. Replacing kind 0 with kind 0
   * sets it true, and nothing is written.
   */
  public boolean commit() {
    changed = false;
    if (pending != null) {
      pending.valid = (current.kind == 0);
      current = pending;
      pending = null;
      return true;
    }
    else {
      // With no pending edit, the existing step is marked valid, so a kind-0 step writes no BLOCK
      // record.
      current.valid = true;
      return false;
    }
  }


  /**
   * `fields` must hold Vectors of `StringBuffer` values. Element 0 is the job-type list, and
   * element 1 is the record whose positions are read below. The method returns the `changed` flag,
   * which is true when the step had to be replaced or could not be read as given. It returns false
   * at once if the record has no element 6.
   */
  public boolean decode(final Vector fields, final int index) {
    final Vector jobType = (Vector) fields.firstElement();
    int trigger, jobStart;

    jobType.elementAt(index).toString();

    // More entries after `index` in the job-type list mean the stored entry has another trigger
    // type. The step is then left as it is and only marked changed.
    if (jobType.size() > (index + 1)) {
      // A new trigger type: no point decoding the rest
      NumberFormatter.parseInt((StringBuffer) jobType.elementAt(index + 1));
      changed = true;
    }
    else {  // Must be an existing trigger
      final Vector jobDiff = (Vector) fields.elementAt(1);

      try {
        // The trigger code sits at position 6 (5 + 1). A record too short to hold it makes the
        // method return false with `current` untouched. Later reads are not inside this try, so a
        // short record further on throws to the caller.
        trigger = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(5+1));
      }
      catch (final ArrayIndexOutOfBoundsException e) {
        return false;
      }

      // Skip entries until a known trigger (1, 2 or 3) is found
      jobStart = 5;
      while (!((trigger == 1) || (trigger == 2) || (trigger == 3))) {
        changed = true;

        // Each unknown entry is skipped by the length stored two places after its start, plus 2
        // for the header. For example, jobStart 5 with a length of 3 at position 7 moves jobStart
        // to 10, and the next trigger is read from position 11.
        jobStart += NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+2)) + 2;
        trigger  = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+1));
      }

      if (trigger == 3) {   // Message jobs carry an extra field
        // For trigger 3, `limit` is read from jobStart+3, and then the length at jobStart+2 skips
        // to the next entry. Because 3 also matches the next test, a message record is advanced
        // twice before `kind` is read.
        current.limit = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+3));
        jobStart += NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+2)) + 2;
      }

      if ((trigger == 2) || (trigger == 3)) {
        // Triggers 2 and 3 put `kind` at jobStart+4 and then skip one more entry. Trigger 1 reads
        // `kind` from jobStart+3 in the current entry. In both cases the four fields that follow
        // are read from jobStart+4..+7 after any skip.
        current.kind = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+4));
        jobStart += NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+2)) + 2;
      }
      else {
        current.kind = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+3));
      }
      current.index = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+4));
      current.count = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+5));
      current.sub   = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+6));
      current.extra = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(jobStart+7));

      // Get the software block reference from the file
      current.phase = NumberFormatter.parseInt((StringBuffer) jobDiff.elementAt(1));

      // Map the step onto the current option set; a different step means it was changed
      try {
        // `next` maps the decoded step onto the current option set. A different object back means
        // the stored values did not fit and were replaced. A `SectionDatabaseException` resets the
        // step to a fresh empty one. Both cases mark the entry changed.
        final JobStep target = current.next(context);
        if (target != current) {
          current = target;
          changed = true;
        }
      }
      catch (final SectionDatabaseException e) {
        current = new JobStep(JobData.this);
        changed = true;
      }
    }

    if (changed) {
      // Console trace only; the caller learns of the change through the return value.
      System.out.println("JobData "+number+" unrecognised");
    }

    return changed;
  }


  /**
   * Re-maps the committed step onto the current options. Unlike `decode`, this does not set
   * `changed`, and a `SectionDatabaseException` reaches the caller.
   */
  public void refresh() throws SectionDatabaseException {
    current = current.next(context);
  }


  /**
   * Loops over the six item keys, so it is false whenever there is no pending edit.
   */
  public boolean hasChanges() {
    for (int i = 0; i < 6; ++i) {
      if (isChanged(i)) {
        return true;
      }
    }
    return false;
  }


  /**
   * Compares the pending and committed step for one item key, and is always false without a
   * pending edit. Keys 1 to 4 also count as changed when the kind changed, because their meaning
   * depends on the kind; key 5 does not. Keys outside 0..5 throw `ArrayIndexOutOfBoundsException`.
   */
  public boolean isChanged(final int itemKey) {
    if (pending == null) {
      return false;
    }

    switch (itemKey) {
    case 0:  return (current.kind != pending.kind);

    case 1:  return ((current.index != pending.index) || isChanged(0));

    case 2:  return ((current.count != pending.count) || isChanged(0));

    case 3:  return ((current.sub != pending.sub) || isChanged(0));

    case 4:  return ((current.limit != pending.limit) || isChanged(0));

    case 5:  return (current.extra != pending.extra);

    default:  throw new ArrayIndexOutOfBoundsException();
    }
  }


  /**
   * Adds to the caller's prefix in `buffer` the text " <pending> <was-word> <current>", using the
   * steps' `toString`, and logs it. When nothing differs, both the buffer and the log are left
   * untouched.
   */
  public void appendChanges(final AuditTrailLog log, final StringBuffer buffer)
          throws SectionDatabaseException {
    if (hasChanges()) {
      buffer.append(' ');
      buffer.append(pending);
      buffer.append(' ');
      buffer.append(ResourceCache.getString("auditTrailWasKey"));
      buffer.append(' ');
      buffer.append(current);
      log.logObject(buffer);
    }
  }


  /**
   * Shows the pending edit when one exists, so the view and `writeTo` reflect unsaved changes.
   */
  public ViewCell createItem(final int itemKey, final Priority access)
          throws SectionDatabaseException {
    return createItemFor(itemKey, access, pending == null ? current : pending);
  }


  /**
   * Builds the view cell for one item key of `step`: the list to show, its label, its access level
   * from `pickVisibility`, the view kind, the changed mark and the width. Every key from 0 to 5
   * returns inside the switch. Keys of 6 or more are rejected at once, and negative keys fall
   * through to the final throw.
   */
  public ViewCell createItemFor(final int itemKey, final Priority access, final JobStep step)
          throws SectionDatabaseException {
    Priority level = access;

    if (itemKey >= 6) {
      throw new SectionDatabaseException(4);
    }

    // Jobs numbered at or above context value 100 get MEDIUM access whatever the caller asked for.
    // `pickVisibility` can still raise an item to HIGH.
    final int max = ((Integer) context.getValue(100)).intValue();

    if (number >= max) {
      level = Priority.MEDIUM;
    }

    switch (itemKey) {
    case 0:
      // Kind selector. The entries for relay, totaliser, maths, counter, batch and several
      // option-dependent kinds are checked or unchecked from the descriptor and the context. Entry
      // 5 is always checked, and entries this code does not touch keep the list's defaults.
      final ItemList jobTrigger = ENUM_JobClass.getList();

      jobTrigger.selectByValue(step.kind);
      jobTrigger.getItem(1).setChecked(false);
      final int relayHeaders = ((Integer) context.getValue(242)).intValue();
      // The relay entry is checked as soon as one board (context keys 243 onward, as many as key
      // 242 gives) reports a non-zero count. If there are none, it stays unchecked.
      for (int relay = 0; relay < relayHeaders; ++relay) {
        if (((Integer) context.getValue(243 + relay)).intValue() != 0) {
          jobTrigger.getItem(1).setChecked(true);
          break;
        }
      }
      jobTrigger.getItem(2).setChecked(descriptor.totalizerCount > 0);
      jobTrigger.getItem(3).setChecked(descriptor.option203 > 0);
      jobTrigger.getItem(4).setChecked(descriptor.mathsCount > 0);
      jobTrigger.getItem(5).setChecked(true);
      jobTrigger.getItem(6).setChecked(descriptor.counterCount > 0);
      jobTrigger.getItem(7).setChecked(descriptor.batchCount > 0);
      jobTrigger.getItem(8).setChecked(descriptor.option188 > 0);
      jobTrigger.getItem(12).setChecked(descriptor.option234 > 0);

      jobTrigger.getItem(11).setChecked(descriptor.option233 > 0);

      jobTrigger.getItem(15).setChecked(descriptor.option204 > 0);
      jobTrigger.getItem(16).setChecked(descriptor.option205 > 0);

      boolean uninstalled = (((Integer) context.getValue(229)).intValue() == 0);

      // Entry 10 is unchecked only when both context 229 and context 236 are zero; if either is
      // non-zero, the list default is kept.
      if (uninstalled && (((Integer) context.getValue(236)).intValue() == 0)) {
        jobTrigger.getItem(10).setChecked(false);
      }

      return ViewCell.create(jobTrigger,
                             ResourceCache.getString(describeKey(itemKey)),
                             pickVisibility(itemKey, level, step),
                             accessModes[itemKey],
                             isChanged(itemKey),
                             widths[itemKey]);


    // Action or destination item. The list is chosen by kind, and the step's `index` is selected
    // in it. Kind 0 shows a blank cell. The final else covers kind 1 and any kind number not
    // listed here.
    case 1:
      if (step.kind == 0) {  // Nothing
        return ViewCell.create(BlankHelp.INSTANCE,
                               "",
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 2) {  // Totaliser
        ItemList jobAction = ENUM_TotaliserJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobTotaliserActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 3) {  // Message
        ItemList jobAction = ENUM_MessageJobDestinations.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobMessageDestinationKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 4) {  // Maths
        ItemList jobAction = ENUM_MathJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobMathActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 5) {  // Clock
        ItemList jobAction = ENUM_ClockJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobClockActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 6) {  // Counter
        ItemList jobAction = ENUM_CounterJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobCounterActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 7) {  // Timer
        ItemList jobAction = ENUM_TimerJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobTimerActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 8) {  // Batch
        ItemList jobAction = ENUM_BatchJobs.getList();

        jobAction.selectByValue(step.index);
        // Batch entry 2 is unchecked when context value 129 is zero.
        int features = ((Integer) context.getValue(129)).intValue();
        if (features == 0) {
          jobAction.getItem(2).setChecked(false);
        }
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobBatchActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 9) {  // Recording
        ItemList jobAction = ENUM_RecordingJobs.getList();

        jobAction.selectByValue(step.index);
        // Recording entry 1 follows context 229 and entry 2 follows context 236, the same two keys
        // that decide kind entry 10 in item 0.
        final int records = ((Integer) context.getValue(229)).intValue();
        if (records == 0) {
          jobAction.getItem(1).setChecked(false);
        }
        final int archiving = ((Integer) context.getValue(236)).intValue();
        if (archiving == 0) {
          jobAction.getItem(2).setChecked(false);
        }
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobRecordingActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 10) {  // Trend
        ItemList jobAction = ENUM_TrendJobs.getList();

        jobAction.selectByValue(step.index);
        // Trend entries 0..4 depend on context 229 and entries 5..7 on context 236. Each group is
        // unchecked when its key is zero.
        final int trending = ((Integer) context.getValue(229)).intValue();
        if (trending == 0) {
          jobAction.getItem(0).setChecked(false);
          jobAction.getItem(1).setChecked(false);
          jobAction.getItem(2).setChecked(false);
          jobAction.getItem(3).setChecked(false);
          jobAction.getItem(4).setChecked(false);
        }
        final int freeze = ((Integer) context.getValue(236)).intValue();
        if (freeze == 0) {
          jobAction.getItem(5).setChecked(false);
          jobAction.getItem(6).setChecked(false);
          jobAction.getItem(7).setChecked(false);
        }
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobTrendActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 12) {  // Acyclic Write
        ItemList jobAction = ENUM_AcyclicWriteJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobAcyclicWriteActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 11) {  // Output Channel
        ItemList jobAction = ENUM_OutputChannelJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobOutputActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 13) {  // Alarm
        ItemList jobAction = ENUM_AlarmJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobAlarmActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 14) {  // Archive
        ItemList jobAction = ENUM_ArchiveJobs.getList();

        jobAction.selectByValue(step.index);

        // Archive entries 7..14 start hidden. In legacy mode `ClientFlags.showGrid` decides.
        // Otherwise they are shown only when the required resource key is found, because a
        // `MissingResourceException` leaves `hideFiles` true.
        boolean hideFiles = true;

        if (ClientFlags.legacyMode) {
          hideFiles = ClientFlags.showGrid;
        }
        else {
          try {
            ResourceCache.getRequired("removableMediaNameKeyKey");
            hideFiles = false;
          }
          catch (final MissingResourceException e) {
          }
        }

        if (hideFiles) {
          for (int item = 7; item <= 14; ++item) {
            jobAction.getItem(item).setChecked(false);
          }
        }
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobArchiveActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 15) {  // E-mail
        ItemList jobAction = ENUM_EmailJobs.getList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobEmailActionKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 16) {  // Report
        // Report destinations come from the descriptor, not a fixed enum list. `listFor` instead
        // uses the enum list with entry 3 unchecked.
        ItemList jobAction = descriptor.getReportDestinationList();

        jobAction.selectByValue(step.index);
        return ViewCell.create(jobAction,
                               ResourceCache.getString("jobReportDestinationKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else {  // Relay
        // Relay board item. No boards gives a blank cell. Otherwise the list runs from 1 to the
        // board count with `index + 1` passed as its initial value, the same one-based numbering
        // that `labelFor` shows. Boards whose relay count is zero are unchecked.
        final int relayCount = ((Integer) context.getValue(242)).intValue();

        if (relayCount == 0) {
          return ViewCell.create(BlankHelp.INSTANCE,
                                 "",
                                 pickVisibility(itemKey, level, step),
                                 accessModes[itemKey],
                                 isChanged(itemKey),
                                 widths[itemKey]);
        }
        else {
          final ItemList relayItem = new FixedEnumList(1, relayCount, (step.index + 1));

          for (int relay = 0; relay < relayCount; ++relay) {
            if (((Integer) context.getValue(243 + relay)).intValue() == 0) {
              relayItem.getItem(relay).setChecked(false);
            }
          }
          return ViewCell.create(relayItem,
                                 ResourceCache.getString("jobRelayBoardKey"),
                                 pickVisibility(itemKey, level, step),
                                 accessModes[itemKey],
                                 isChanged(itemKey),
                                 widths[itemKey]);
        }
      }


    // Target item. Whether it lists groups, channels or another kind of target depends on kind and
    // index, and `count` is selected in that list. Combinations with no target get a blank cell
    // and an empty label.
    case 2:
      ItemList jobNumber;
      String jobNumberText = "";

      if (step.kind == 2) {  // Totalisers
        // Totaliser actions 2 and 3 target a group. Every other totaliser action targets a channel
        // from the list built with flags (false, false, true, false).
        switch (step.index) {
        case 2:
        case 3:
          jobNumber = descriptor.getGroupList();
          jobNumberText = ResourceCache.getString("jobGroupNumberKey");
          break;

        default:
          jobNumber = descriptor.getChannelList(false, false, true, false);
          jobNumberText = ResourceCache.getString("jobTotaliserNumberKey");
          break;
        }

        jobNumber.selectByValue(step.count);
      }
      else if ((step.kind == 9) && (step.index != 2)) {  // Recording, except Simulation
        jobNumber = descriptor.getGroupList();
        jobNumber.selectByValue(step.count);
        jobNumberText = ResourceCache.getString("jobGroupNumberKey");
      }
      else if ((step.kind == 3) || (step.kind == 8) || (step.kind == 16)) {  // Message & Batch & Report
        jobNumber = descriptor.getGroupList();
        jobNumber.selectByValue(step.count);
        jobNumberText = ResourceCache.getString("jobGroupNumberKey");
      }
      else if (step.kind == 4) {  // Maths
        jobNumber = descriptor.getChannelList(false, true, false, false);
        jobNumber.selectByValue(step.count);
        jobNumberText = ResourceCache.getString("jobMathNumberKey");
      }
      else if (step.kind == 6) {  // Counters
        switch (step.index) {
        case 4:
        case 5:
          jobNumber = descriptor.getGroupList();
          jobNumberText = ResourceCache.getString("jobGroupNumberKey");
          break;

        default:
          jobNumber = descriptor.getChannelList(false, false, false, true);
          jobNumberText = ResourceCache.getString("jobCounterNumberKey");
          break;
        }

        jobNumber.selectByValue(step.count);
      }
      else if (step.kind == 7) {  // Timer
        jobNumber = descriptor.getBatchList();
        jobNumber.selectByValue(step.count);
        jobNumberText = ResourceCache.getString("jobTimerNumberKey");
      }
      else if (step.kind == 12) {  // Acyclic Write
        jobNumber = descriptor.getDemandWriteList();
        jobNumberText = ResourceCache.getString("jobAcyclicWriteNumberKey");
        jobNumber.selectByValue(step.count);
      }
      else if (step.kind == 11) {  // Output Channel
        jobNumber = descriptor.getOutputList();
        jobNumberText = ResourceCache.getString("jobOutputNumberKey");
        jobNumber.selectByValue(step.count);
      }
      else if (step.kind == 13) {  // Alarm
        // Alarm actions 1 and 5 take a group, and 2, 3, 6 and 7 take a point from the full channel
        // list. Actions 0 and 4 have no target.
        switch (step.index) {
        case 1:
        case 5:
          jobNumber = descriptor.getGroupList();
          jobNumber.selectByValue(step.count);
          jobNumberText = ResourceCache.getString("jobGroupNumberKey");
          break;

        case 2:
        case 3:
        case 6:
        case 7:
          jobNumber = descriptor.getChannelList(true, true, true, true);
          jobNumber.selectByValue(step.count);
          jobNumberText = ResourceCache.getString("jobPointNumberKey");
          break;

        default:
          jobNumber = BlankHelp.INSTANCE;
          break;
        }

      }
      else if (step.kind == 14) {  // Archiving
        jobNumber = BlankHelp.INSTANCE;
      }
      else if (step.kind == 1) {   // Relay
        // The relay number is bounded by the relay count of the board chosen in item 1, read from
        // context key 243 + board. A board with no relays shows a blank. The one-based list is
        // given `count + 1`.
        final int relayIndex = step.index;
        final int relayCount  = ((Integer) context.getValue(243 + relayIndex)).intValue();

        if (relayCount == 0) {
          jobNumber = BlankHelp.INSTANCE;
        }
        else {
          jobNumber = new FixedEnumList(1, relayCount, (step.count + 1));
          jobNumberText = ResourceCache.getString("jobRelayOnBoardKey");
        }
      }
      else if (step.kind == 15) {  // E-mail
        jobNumber = descriptor.getEmailList();
        jobNumberText = ResourceCache.getString("jobEmailNumberKey");
        jobNumber.selectByValue(step.count);
      }
      else if (step.kind == 10) {  // Trend
        // Trend actions 0 and 2 take a point. All other trend actions use the group list, even
        // those that `pickVisibility` hides (5..7).
        switch (step.index) {
        case 0:  // Point
        case 2:
          jobNumber = descriptor.getChannelList(true, true, true, true);
          jobNumberText = ResourceCache.getString("jobPointNumberKey");
          break;

        default:  // Group
          jobNumber = descriptor.getGroupList();
          jobNumberText = ResourceCache.getString("jobGroupNumberKey");
          break;
        }

        jobNumber.selectByValue(step.count);
      }
      else {
        jobNumber = BlankHelp.INSTANCE;
      }

      return ViewCell.create(jobNumber,
                             jobNumberText,
                             pickVisibility(itemKey, level, step),
                             accessModes[itemKey],
                             isChanged(itemKey),
                             widths[itemKey]);



    // Secondary number. Messages show the first text, reports the report number, and e-mail the
    // recipient, all selected from `sub`. Alarm actions 3 and 7 list alarm numbers 1..context 186
    // with `sub + 1`. Every other case, including other alarm actions, falls through to a blank
    // cell labelled by the item key.
    case 3:
      if (step.kind == 3) {  // Message
        final ItemList jobNumber2 = descriptor.getMessageList();

        jobNumber2.selectByValue(step.sub);
        return ViewCell.create(jobNumber2,
                               ResourceCache.getString("jobMessageFirstKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 16) {  // Report
        final ItemList jobNumber2;

        jobNumber2 = descriptor.getReportNumberList();
        jobNumber2.selectByValue(step.sub);
        return ViewCell.create(jobNumber2,
                               ResourceCache.getString("jobReportNumberKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }
      else if (step.kind == 13) {  // Alarm
        if ((step.index == 3) || (step.index == 7)) {
          final int alarmCount = ((Integer) context.getValue(186)).intValue();
          final ItemList jobNumber2 = new FixedEnumList(1, alarmCount, step.sub+1);
          final String   jobNumberText2 = ResourceCache.getString("defaultChannelCurrentAlarmItem");

          return ViewCell.create(jobNumber2,
                                 jobNumberText2,
                                 pickVisibility(itemKey, level, step),
                                 accessModes[itemKey],
                                 isChanged(itemKey),
                                 widths[itemKey]);
        }
      }
      else if (step.kind == 15) {  // E-mail
        final ItemList jobNumber2 = descriptor.getEmailRecipientList();

        jobNumber2.selectByValue(step.sub);
        return ViewCell.create(jobNumber2,
                               ResourceCache.getString("jobEmailRecipientKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }

      return ViewCell.create(BlankHelp.INSTANCE,
                             ResourceCache.getString(describeKey(itemKey)),
                             pickVisibility(itemKey, level, step),
                             accessModes[itemKey],
                             isChanged(itemKey),
                             widths[itemKey]);

    // Only message jobs use this item, for the last text selected from `limit`. `setValue` keeps
    // it at or above `sub`.
    case 4:
      if (step.kind == 3) {  // Message
        final ItemList jobNumber2 = descriptor.getMessageList();

        jobNumber2.selectByValue(step.limit);
        return ViewCell.create(jobNumber2,
                               ResourceCache.getString("jobMessageLastKey"),
                               pickVisibility(itemKey, level, step),
                               accessModes[itemKey],
                               isChanged(itemKey),
                               widths[itemKey]);
      }

      return ViewCell.create(BlankHelp.INSTANCE,
                             ResourceCache.getString(describeKey(itemKey)),
                             pickVisibility(itemKey, level, step),
                             accessModes[itemKey],
                             isChanged(itemKey),
                             widths[itemKey]);

    // Qualifier. Entries 2 and 3 start out checked only when the job is enabled. Whichever of them
    // does not fit the step's `isPending()` state is then unchecked, so at most one is offered.
    // `setValue` applies the same rule by resetting `extra` 2 or 3 to 0.
    case 5:
      final ItemList jobMode = ENUM_JobQualifier.getList();

      jobMode.selectByValue(step.extra);
      jobMode.getItem(2).setChecked(enabled);
      jobMode.getItem(3).setChecked(enabled);

      String qualifierKey;

      if (step.isPending()) {
        qualifierKey = ResourceCache.getString("jobQualifierDurationItemKey");
        jobMode.getItem(2).setChecked(false);
      }
      else {
        qualifierKey = ResourceCache.getString("jobQualifierActionItemKey");
        jobMode.getItem(3).setChecked(false);
      }

      return ViewCell.create(jobMode,
                             qualifierKey,
                             pickVisibility(itemKey, level, step),
                             ViewKind.VIEW_KIND_E,
                             isChanged(itemKey),
                             widths[itemKey]);
    }

    // Reached only for negative keys, since every case from 0 to 5 returns and keys of 6 or more
    // were rejected earlier.
    throw new SectionDatabaseException(4);
  }


  /**
   * Reads one field of the pending step if there is one, else of the committed step, boxed as an
   * `Integer`. Keys outside 0..5 throw `SectionDatabaseException(4)`.
   */
  public Object getValue(final int itemKey) throws SectionDatabaseException {
    JobStep step = pending == null ? current : pending;

    switch (itemKey) {
    case 0:  return new Integer(step.kind);
    case 1:  return new Integer(step.index);
    case 2:  return new Integer(step.count);
    case 3:  return new Integer(step.sub);
    case 4:  return new Integer(step.limit);
    case 5:  return new Integer(step.extra);
    }
    throw new SectionDatabaseException(4);
  }


  public static final String describeKey(final int itemKey) {
    return ENUM_CSDB_JobDataItem.keyText(itemKey);
  }


  /**
   * Reads the committed qualifier and ignores any pending edit.
   */
  public final int getMode() {
    return current.extra;
  }


  /**
   * Applies one edited item to the pending copy, creating it from `current` on the first edit, so
   * `current` is never changed here. An `ItemList` contributes its selected index; any other value
   * must be an `Integer`, or the cast throws. After the edit, the qualifier is brought back into
   * line with the step's `isPending()` state.
   */
  public void setValue(final Object value, final int itemKey) throws SectionDatabaseException {
    int selected;

    if (pending == null) {
      pending = new JobStep(this, current);
    }

    if (value instanceof ItemList) {
      selected = ((ItemList) value).getSelectedIndex();
    }
    else {
      selected = ((Integer) value).intValue();
    }

    switch (itemKey) {
    case 0:
      final int kindCode = selected;

      // A new kind clears `index`, `count`, `sub` and `limit`, then sets the defaults for that
      // kind. `extra` is kept across the change. Choosing the same kind again changes nothing.
      if (kindCode != pending.kind) {
        pending.kind = kindCode;
        pending.index = 0;
        pending.count = 0;
        pending.sub   = 0;
        pending.limit = 0;

        switch (kindCode) {
        case 1:  // Relay
          // Select the first relay board that has relays
          byte relayGroup = (byte) pending.index;

          // `index` is 0 after the reset, so board 0 is tried first. If it has no relays, the loop
          // stops at the first board with relays, or at the board count from context 242 when none
          // has any. `byteValue` keeps only the low 8 bits of that count.
          if (((Integer) context.getValue(243 + relayGroup)).intValue() == 0) {
            final byte maxRelay = ((Integer) context.getValue(242)).byteValue();

            for (relayGroup = 0;
                 (relayGroup < maxRelay) && (((Integer) context.getValue(243+relayGroup)).intValue() == 0);
                 ++relayGroup);
          }
          pending.index = relayGroup;
          // Re-adjust count in case the relay board changed
          final int relayCount = ((Integer) context.getValue(243 + relayGroup)).intValue();
          // `count` was reset to 0, so this only matters when the chosen board reports zero
          // relays. It then stays 0.
          if (pending.count >= relayCount) {
            pending.count = 0;
          }
          break;

        case 2:  // Totaliser
          // The default target is the sum of two descriptor counts. For example, 12 channels and 4
          // maths channels give `count` 16.
          pending.count = descriptor.channelCount + descriptor.mathsCount;
          break;

        case 4:  // Maths
          pending.count = descriptor.channelCount;
          break;

        case 6:  // Counter
          pending.index = 0;
          // Three counts are summed here. For example, 12 channels, 4 maths channels and 2
          // totalisers give `count` 18.
          pending.count = descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount;
          break;

        case 7:  // Timer
          pending.index = 0;
          pending.count = 0;
          break;

        case 8:  // Batch
          pending.index = 0;
          pending.count = 0;
          break;

        case 9:  // Recording
          pending.index = 0;
          pending.count = 0;
          break;

        case 10:  // Trend
          pending.index = 0;
          pending.count = 0;
          break;

        case 11:  // Output Channel
          pending.index = 0;
          pending.count = 0;
          break;

        case 12:  // Acyclic Write
          pending.index = 0;
          pending.count = 0;
          break;

        case 13:  // Alarm
          pending.index = 0;
          pending.count = 0;
          pending.sub = 0;
          break;

        case 14:  // Archive
          pending.index = 0;
          pending.count = 0;
          break;

        case 15:  // E-mail
          pending.index = 0;
          pending.count = 0;
          break;

        case 16:  // Report
          pending.index = 0;
          pending.count = 0;
          break;

        default:
          break;
        }
      }

      // Re-stored even when it did not change; this has no effect beyond the branch above.
      pending.kind = kindCode;

      break;


    case 1:
      final int indexCode = selected;

      // Nothing happens when the same action is chosen again. Otherwise the kind decides how
      // `count` is kept valid for the new action.
      if (indexCode != pending.index) {
        switch (pending.kind) {
        case 2:  // Totalisers
          pending.index = indexCode;
          switch (indexCode) {
          case 0:
          case 1:
            pending.count = descriptor.channelCount + descriptor.mathsCount;
            break;

          case 2:  // Group
          case 3:
            // Group actions keep the current `count` only while it is below
            // `descriptor.option183`, and otherwise reset it to 0. For example, `count` 20 with
            // option183 of 8 becomes 0.
            if (pending.count >= descriptor.option183) {
              pending.count = 0;
            }
            break;

          default:
            break;
          }
          break;

        case 1:  // Relay
          pending.index = indexCode;

          // Re-adjust count in case the relay board changed
          final byte maxRelay = ((Integer) context.getValue(243 + pending.index)).byteValue();
          if (pending.count >= maxRelay) {
            pending.count = 0;
          }
          break;

        case 6:  // Counter
          pending.index = indexCode;
          switch (indexCode) {
          case 0:
          case 1:
          case 2:
          case 3:
            pending.count = descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount;
            break;

          case 4:  // Group
          case 5:
            if (pending.count >= descriptor.option183) {
              pending.count = 0;
            }
            break;

          default:
            break;
          }
          break;

        case 10:  // Trend
          pending.index = indexCode;
          switch (indexCode) {
          case 0:  // Point
          case 2:
            // Point actions pass the old `count` through `descriptor.mapIndex` instead of
            // resetting it.
            pending.count = descriptor.mapIndex(pending.count);
            break;

          case 1:  // Group
          case 3:
          case 4:
            if (pending.count >= descriptor.option183) {
              pending.count = 0;
            }
            break;

          default:
            break;
          }
          break;

        case 13:  // Alarm
          pending.index = indexCode;
          // Every alarm action change clears the target, because the target may switch between
          // group, point and none.
          pending.count = 0;
          break;

        default:
          pending.index = indexCode;
          break;
        }
      }
      break;


    case 2:
      pending.count = selected;
      break;


    case 3:
      pending.sub = selected;

      // For messages, raising the first text above the last text pulls the last text up with it.
      // For example, `sub` 5 with `limit` 3 leaves both at 5.
      if ((pending.kind == 3) && (pending.limit < pending.sub)) {
        // Make sure max texts >= min text
        pending.limit = pending.sub;
      }
      break;


    case 4:
      pending.limit = selected;

      // Lowering the last text below the first text pulls the first text down. For example,
      // `limit` 2 with `sub` 4 leaves both at 2.
      if ((pending.kind == 3) && (pending.sub > pending.limit)) {
        // Make sure min text <= max text
        pending.sub = pending.limit;
      }
      break;


    case 5:
      pending.extra = selected;
      break;


    default:
      throw new SectionDatabaseException(4);
    }

    // Runs after every item edit, including kind and action changes that can change `isPending()`.
    // `extra` 2 is dropped to 0 when `isPending()` is true, and 3 is dropped when it is false.
    if (pending.isPending()) {
      if (pending.extra == 2) {
        pending.extra = 0;
      }
    }
    else if (pending.extra == 3) {
        pending.extra = 0;
    }
  }


  /**
   * Drops all edits. `current` and the `changed` flag are left as they are.
   */
  public void discardPending() {
    pending = null;
  }


  /**
   * Returns the caller's level when the item applies to the step, and HIGH when it does not.
   * `writeTo` only writes cells whose access is MEDIUM or OFF. Keys outside 0..5 throw
   * `ArrayIndexOutOfBoundsException`.
   */
  private Priority pickVisibility(final int itemKey, final Priority level, final JobStep step) {
    switch (itemKey) {
    case 0:
      return level;


    case 1:
      if (step.kind == 0) {  // None
        return Priority.HIGH;
      }
      return level;


    // Target item. It is hidden for no job and for clock jobs. Messages show it only for action 2
    // and reports only for destination 0. Batch jobs hide it when the descriptor's channel total
    // is 0. It is also hidden for alarm actions 0 and 4, archive actions 0..14, trend actions 5..7
    // and recording action 2.
    case 2:
      if ((step.kind == 0) || (step.kind == 5)) {  // None or Clock
        return Priority.HIGH;
      }
      else if (step.kind == 3) {  // Message
        if (step.index != 2) {
          return Priority.HIGH;
        }
      }
      else if (step.kind == 16) {  // Report
        if (step.index != 0) {
          return Priority.HIGH;
        }
      }
      else if (step.kind == 8) {  // Batch
        if (descriptor.getChannelTotal() == 0) {
          return Priority.HIGH;
        }
      }
      else if (step.kind == 13) {  // Alarm
        switch (step.index) {
        case 0:
        case 4:
          return Priority.HIGH;
        }
      }
      else if (step.kind == 14) {  // Archive
        switch (step.index) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          return Priority.HIGH;
        }
      }
      else if (step.kind == 10) {  // Trend
        if ((step.index == 5) || (step.index == 6) || (step.index == 7)) {  // Freeze/Trend/Screen Save
          return Priority.HIGH;
        }
      }
      else if ((step.kind == 9) && (step.index == 2)) {  // Simulation
        return Priority.HIGH;
      }

      return level;


    // Secondary number. It is shown for messages, e-mail and reports, and for alarm actions 3 and
    // 7. Other alarm actions fall out of the inner switch to HIGH.
    case 3:
      switch (step.kind) {
      case 3:  // Message
      case 15: // E-mail
      case 16: // Report
        return level;

      case 13:  // Alarm
        if ((step.index == 3) || (step.index == 7)) {
          return level;
        }
      }
      return Priority.HIGH;


    case 4:
      if (step.kind == 3) { // Message
        return level;
      }
      return Priority.HIGH;


    // The qualifier is hidden only when there is no job.
    case 5:
      if (step.kind == 0) {  // None
        return Priority.HIGH;
      }
      return level;
    }

    throw new ArrayIndexOutOfBoundsException();
  }


  /**
   * Writes the committed step as configuration records. Each kind writes the header, then a BLOCK
   * record that holds the phase, a condition string built on `conglomerate`, `location` and the
   * job fields. It then wires the block to the channel and usually cascades it to a target.
   * Records end with `endRecord`. Unknown kinds write nothing.
   */
  public void writeBlocks(final ConfigWriter writer,
                          final String [] header,
                          final String location,
                          final String channelName,
                          final String channelId,
                          final int channel,
                          String conglomerate,
                          int blockPrefix) throws IOException {
    // A phase of 0 takes `blockPrefix` and is stored in `current`, so later writes reuse that
    // number.
    if (current.phase == 0) {
      current.phase = blockPrefix;
    }
    // Keeps the caller's condition, because several cases append to `conglomerate` before building
    // the WIRE condition.
    final String defaultConglomerate = conglomerate;

    switch (current.kind) {
    case 0:  // None
      // `commit` sets `valid` false when a non-empty step was replaced by kind 0, so one empty
      // BLOCK is written for the old block number.
      if (!current.valid) {
        writer.writeHeader(header);
        writer.write("BLOCK");
        writer.write(current.phase);
        writer.write("0");
        writer.write(location);
        writer.write("G");
        writer.write("JOB");
        writer.endRecord();
      }
      break;


    // Relay jobs write a BLOCK and a WIRE only, with no CASCADE.
    case 1:  // Relay
      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("1");
      writer.write("5");
      writer.write(current.kind);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();
      break;


    case 2:  // Totaliser
      writer.writeHeader(header);

      String buffer;

      // Point totalisers (actions other than 2 and 3). Action 1 first writes a BLOCK under the
      // VERSION1_7FEATURE condition, then switches `conglomerate` to the negated condition for the
      // main BLOCK. For example, with caller condition "C" and display name "T1", the two
      // conditions are "C&T1&VERSION1_7FEATURE" and "C&(1-VERSION1_7FEATURE)&T1".
      if ((current.index != 2) && (current.index != 3)) {
        if (current.index == 1) {
          buffer = conglomerate + '&' + descriptor.getDisplayName(current.count) + "&VERSION1_7FEATURE";

          writer.write("BLOCK");
          writer.write(current.phase);
          writer.write(buffer);
          writer.write(location);
          writer.write("G");
          writer.write("JOB");
          writer.write("2");
          writer.write("3");
          writer.write(7);
          writer.write(current.kind);
          // The flag is "1" for `extra` 0 or 3 and "0" for 1 or 2. Any other value writes no flag
          // field.
          switch (current.extra) {
          case 0:
          case 3:
            writer.write("1");
            break;

          case 1:
          case 2:
            writer.write("0");
            break;
          }

          writer.write("1");
          writer.write("5");
          writer.write(0);
          writer.write(current.index);
          writer.write(current.count);
          writer.write(current.sub);
          writer.write(current.extra);
          writer.endRecord();

          conglomerate = defaultConglomerate + "&(1-VERSION1_7FEATURE)";
        }

        buffer = conglomerate + '&' + descriptor.getDisplayName(current.count);

        writer.write("BLOCK");
        writer.write(current.phase);
        writer.write(buffer);
        writer.write(location);
        writer.write("G");
        writer.write("JOB");
        writer.write("2");
        writer.write("3");

        // The type field is 2 when `current.isPending()` is true, else 3.
        writer.write(current.isPending() ? 2 : 3);

        writer.write(current.kind);
        // Action 1 writes the flag with one polarity and every other point action with the other:
        // `extra` 0 or 3 gives "1" for action 1 but "0" otherwise.
        if (current.index == 1) {
          switch (current.extra) {
          case 0:
          case 3:
            writer.write("1");
            break;

          case 1:
          case 2:
            writer.write("0");
            break;
          }
        }
        else {
          switch (current.extra) {
          case 0:
          case 3:
            writer.write("0");
            break;

          case 1:
          case 2:
            writer.write("1");
            break;
          }
        }

        writer.write("1");
        writer.write("5");
        writer.write(0);
        writer.write(current.index);
        writer.write(current.count);
        writer.write(current.sub);
        writer.write(current.extra);
        writer.endRecord();
      }
      else {
        // Group totalisers use a condition keyed by group number. Action 2 writes type 3, action 3
        // writes type 7, and action 3 takes the reversed flag.
        buffer = conglomerate + "&TOTALISERS&JOBS_PACK&(GR-"+current.count+")";

        writer.write("BLOCK");
        writer.write(current.phase);
        writer.write(buffer);
        writer.write(location);
        writer.write("G");
        writer.write("JOB");
        writer.write("2");
        writer.write("3");

        switch (current.index) {
        case 2:
          writer.write(3);
          break;

        case 3:
          writer.write(7);
          break;
        }

        writer.write(current.kind);
        if (current.index == 3) {
          switch (current.extra) {
          case 0:
          case 3:
            writer.write("1");
            break;

          case 1:
          case 2:
            writer.write("0");
            break;
          }
        }
        else {
          switch (current.extra) {
          case 0:
          case 3:
            writer.write("0");
            break;

          case 1:
          case 2:
            writer.write("1");
            break;
          }
        }

        writer.write("1");
        writer.write("5");
        writer.write(0);
        writer.write(current.index);
        writer.write(current.count);
        writer.write(current.sub);
        writer.write(current.extra);
        writer.endRecord();
      }

      // WIRE and CASCADE are built from the caller's condition without the version tags. For
      // example, group 4 gives "C&TOTALISERS&JOBS_PACK&(GR-4)".
      switch (current.index) {
      case 2:
      case 3:
        buffer = defaultConglomerate + "&TOTALISERS&JOBS_PACK&(GR-"+current.count+")";
        break;

      default:
        buffer = defaultConglomerate + '&' + descriptor.getDisplayName(current.count);
        break;
      }

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      numberFormat.setMinimumIntegerDigits(2);
      final String groupNumber = numberFormat.format(current.count);

      // Group targets use a two-digit group number; for example, count 4 gives "TGRPPR04". Point
      // targets use the channel label with PRESET for action 0 and ENABLE for the rest.
      switch (current.index) {
      case 0:
        writer.write(descriptor.getChannelLabel(current.count));
        writer.write("PRESET");
        break;

      case 2:
        writer.write("TGRPPR"+groupNumber);
        writer.write("IN");
        break;

      case 3:
        writer.write("TGRPEN"+groupNumber);
        writer.write("IN");
        break;

      default:
        writer.write(descriptor.getChannelLabel(current.count));
        writer.write("ENABLE");
        break;
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 3:  // Message
      // Message jobs use an "O" record that also carries the last text and the caller's `channel`,
      // with type 4. The block is wired both to the channel and to the message source.
      conglomerate += "&MESSAGES";

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(location);
      writer.write("O");
      writer.write("JOB");

      writer.write("3");
      writer.write("2");
      writer.write(current.limit);
      writer.write(channel);
      writer.write("2");
      writer.write("3");

      writer.write(4);

      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write("MESSAGES");
      writer.write("MESSAGES");
      writer.write("0");
      writer.write(location);
      writer.write("MESSAGES");
      writer.write("0");
      writer.endRecord();

      writer.write("ATTACH_W_QUEUE");
      writer.write(current.phase);
      writer.write(conglomerate);

      // Action 1 uses the all-groups queue and action 2 a two-digit group queue (count 3 gives
      // "GROUPQ03"). Every other action uses the system queue.
      switch (current.index) {
      case 1:  writer.write("ALLGQ"); break;

      case 2:
        numberFormat.setMinimumIntegerDigits(2);
        writer.write("GROUPQ"+numberFormat.format(current.count));
        break;

      default:
        writer.write("SYSQ");
        break;
      }

      writer.write(location);
      writer.write("QUEUE");
      writer.write("0");
      writer.endRecord();
      break;


    case 4:  // Maths
      // The condition carries the display name and VERSION1_7FEATURE, and action 3 adds
      // VERSION2_1FEATURE. Action 1 writes type 7 with the reversed flag. Other actions choose
      // type 2 or 3 from `current.isPending()`.
      conglomerate += '&'+descriptor.getDisplayName(current.count)+"&(VERSION1_7FEATURE)";

      if (current.index == 3) {
        conglomerate += "&(VERSION2_1FEATURE)";
      }

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");
      if (current.index == 1) {
        writer.write(7);
        writer.write(current.kind);
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("1");
          break;

        case 1:
        case 2:
          writer.write("0");
          break;
        }
      }
      else {
        writer.write(current.isPending() ? 2 : 3);

        writer.write(current.kind);
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("0");
          break;

        case 1:
        case 2:
          writer.write("1");
          break;
        }
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      // The target is the channel label followed by TRIGGER (action 3), RESET (0), SWITCH (2) or
      // ENABLE (any other action).
      writer.write(descriptor.getChannelLabel(current.count));
      if (current.index == 3) {
        writer.write("TRIGGER");
      }
      else if (current.index == 0) {
        writer.write("RESET");
      }
      else if (current.index == 2) {
        writer.write("SWITCH");
      }
      else {
        writer.write("ENABLE");
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 5:  // Clock
      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");
      writer.write(current.isPending() ? 2 : 3);
      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      // Only the WIRE and CASCADE conditions carry VERSION1_7FEATURE; the clock BLOCK uses the
      // caller's condition as it is.
      writer.write(conglomerate+"&(VERSION1_7FEATURE)");
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(conglomerate+"&(VERSION1_7FEATURE)");
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      writer.write("LOCALE");
      writer.write("PRESETCK");

      writer.write("0");
      writer.endRecord();
      break;


    case 6:  // Counter
      // Counter actions 4 and 5 are group actions keyed by group number. The others name the
      // counter channel.
      switch (current.index) {
      case 4:  // Group
      case 5:
        conglomerate += "&COUNTERS&JOBS_PACK&(GR-"+current.count+")";
        break;

      default:
        conglomerate += '&'+descriptor.getDisplayName(current.count);
        break;
      }

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      // Type per action: 0→3, 1→7, 2→5, 3→6, 4→3, 5→7. Actions 1 and 5 take the reversed flag
      // polarity.
      switch (current.index) {
      case 0:  writer.write(3);  break;
      case 1:  writer.write(7);  break;
      case 2:  writer.write(5);  break;
      case 3:  writer.write(6);  break;

      case 4:  writer.write(3);  break;
      case 5:  writer.write(7);  break;
      }

      writer.write(current.kind);

      switch (current.index) {
      case 1:
      case 5:
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("1");
          break;

        case 1:
        case 2:
          writer.write("0");
          break;
        }
        break;

      default:
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("0");
          break;

        case 1:
        case 2:
          writer.write("1");
          break;
        }
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(conglomerate);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      numberFormat.setMinimumIntegerDigits(2);
      buffer = numberFormat.format(current.count);

      // Channel actions cascade to the counter's label with PRESET, ENABLE or INC. Group actions
      // use a two-digit group name; for example, count 2 with action 5 gives "CGRPEN02".
      switch (current.index) {
      case 0:
        writer.write(descriptor.getChannelLabel(current.count));
        writer.write("PRESET");
        break;

      case 1:
        writer.write(descriptor.getChannelLabel(current.count));
        writer.write("ENABLE");
        break;

      case 2:
      case 3:
        writer.write(descriptor.getChannelLabel(current.count));
        writer.write("INC");
        break;

      case 4:
        writer.write("CGRPPR"+buffer);
        writer.write("IN");
        break;

      case 5:
        writer.write("CGRPEN"+buffer);
        writer.write("IN");
        break;
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 7:  // Timer
      // The timer condition is keyed by timer number. Actions 0 and 1 write type 3 and action 2
      // writes type 7 with the reversed flag. The target name pads the number to three digits; for
      // example, count 5 gives "TIMER005" with START for action 1.
      buffer = conglomerate + "&(TIMERS-"+current.count+")";

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      switch (current.index) {
      case 0:  // Reset
      case 1:  // Start
        writer.write(3);
        break;

      case 2:  // Enable
        writer.write(7);
        break;
      }

      writer.write(current.kind);
      if (current.index == 2) {  // Toggle enable/disable
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("1");
          break;

        case 1:
        case 2:
          writer.write("0");
          break;
        }
      }
      else {
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("0");
          break;

        case 1:
        case 2:
          writer.write("1");
          break;
        }
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      numberFormat.setMinimumIntegerDigits(3);

      writer.write("TIMER"+numberFormat.format(current.count));
      switch (current.index) {
      case 0: writer.write("RESET"); break;
      case 1: writer.write("START"); break;
      case 2: writer.write("ENABLE"); break;
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 8:  // Batch
      // When the descriptor's count total equals `blockPrefix`, the phase is forced to
      // `blockPrefix` even if one was already set.
      if (descriptor.getCountTotal() == blockPrefix) {
        current.phase = blockPrefix;
      }

      numberFormat.setMinimumIntegerDigits(2);

      // Action 2 uses the VERSION4_1FEATURE condition and the rest use VERSION1_7FEATURE. A group
      // clause is added only when the descriptor's channel total is exactly 1.
      if (current.index == 2) {
        buffer = conglomerate + "&BATCH&VERSION4_1FEATURE";
      }
      else {
        buffer = conglomerate + "&BATCH&VERSION1_7FEATURE";
      }

      if (descriptor.getChannelTotal() == 1) {
        buffer += "&(GR-"+current.count+")";
      }

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      writer.write(3);

      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      writer.write(descriptor.getName(current.count));
      switch (current.index) {
      case 0: writer.write("JSTARTI"); break;
      case 1: writer.write("JSTOPI"); break;
      case 2: writer.write("JDIALOGI"); break;
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 9:  // Recording
      // Action 0 is tagged VERSION1_7FEATURE and action 1 AB_SWITCHING, both with the group.
      // Action 2 uses the SIMULATION condition and writes type 10 instead of 2.
      switch (current.index) {
      case 0:     buffer = conglomerate + "&VERSION1_7FEATURE&(GR-"+current.count+")";  break;
      case 1:     buffer = conglomerate + "&AB_SWITCHING&(GR-"+current.count+")";  break;
      case 2:     buffer = conglomerate + "&VERSION4_0FEATURE&SIMULATION";  break;
      default:    buffer = conglomerate;  break;
      }

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      writer.write(current.index == 2 ? 10 : 2);
      writer.write(current.kind);

      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      // If not simulation
      if (current.index != 2) {
        writer.write("CASCADE");
        writer.write(current.phase);
        writer.write(buffer);
        writer.write(location);
        writer.write("CASCADE");
        writer.write("0");
        writer.write("OUT");
        writer.write("0");

        writer.write("DRE     ");
        switch (current.index) {
        case 0: writer.write("REC_ENBL"); break;
        case 1: writer.write("SPEEDB"); break;
        }

        writer.write(current.count);
        writer.endRecord();
      }
      break;


    case 10:  // Trend
      // Point actions 0 and 2 add the channel's display name and group actions 1, 3 and 4 the
      // group number. Actions 5..7 use the SIMULATION condition. All trend blocks write type 2.
      switch (current.index) {
      case 0:
      case 2:  // Point
        buffer = conglomerate + '&'+descriptor.getDisplayName(current.count)+"&AB_SWITCHING";
        break;

      case 1:
      case 3:
      case 4:  // Group
        buffer = conglomerate + "&AB_SWITCHING&(GR-"+current.count+")";
        break;

      case 5:
      case 6:
      case 7:  // Freeze/Trend/Screen Save
        buffer = conglomerate+"&SIMULATION";
        break;

      default:
        buffer = conglomerate;
        break;
      }

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      writer.write(2);

      writer.write(current.kind);

      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      numberFormat.setMinimumIntegerDigits(2);
      buffer = numberFormat.format(current.count);

      // Each target writes its own final field, so no "0" is added before `endRecord`. Point
      // actions end with the channel id, group actions 1 and 3 add a two-digit group to the name,
      // and action 4 ends with the group number.
      switch (current.index) {
      case 0:
        writer.write("ZONEB");
        writer.write("IN");
        writer.write(descriptor.getChannelId(current.count));
        break;

      case 1:
        writer.write("ZONEB"+buffer);
        writer.write("IN");
        writer.write("0");
        break;

      case 2:
        writer.write("COLOURB");
        writer.write("IN");
        writer.write(descriptor.getChannelId(current.count));
        break;

      case 3:
        writer.write("COLORB"+buffer);
        writer.write("IN");
        writer.write("0");
        break;

      case 4:
        writer.write("SCM");
        writer.write("SPEEDB");

        writer.write(current.count);
        break;

      case 5:
        writer.write("SCM");
        writer.write("FREEZE");

        writer.write(0);
        break;

      case 6:
        writer.write("SCM");
        writer.write("TRENDCLR");

        writer.write(0);
        break;

      case 7:
        writer.write("SCRNSAVE");
        writer.write("SAVERDSP");

        writer.write(0);
        break;
      }

      writer.endRecord();
      break;


    case 11:  // Output Channel
      // Output channels write type 2 with the flag "1" for `extra` 0 or 3. The target pads the
      // number to three digits (count 9 gives "OPCH_009"). Only action 0 adds an action name.
      buffer = conglomerate + "&(OUTPUT_CHANNELS-"+current.count+")";

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      writer.write(2);

      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("1");
        break;

      case 1:
      case 2:
        writer.write("0");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      numberFormat.setMinimumIntegerDigits(3);
      writer.write("OPCH_"+numberFormat.format(current.count));
      switch (current.index) {
      case 0: writer.write("ENABLE"); break;
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 12:  // Acyclic Write
      // Acyclic writes follow the output pattern but with type 3 and the plain flag polarity.
      // Count 12 gives "AW_012", and only action 0 adds JUPDATE.
      buffer = conglomerate + "&(DEMAND_WRITES-"+current.count+")";

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      writer.write(3);

      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write("0");
      writer.write("OUT");
      writer.write("0");

      numberFormat.setMinimumIntegerDigits(3);
      writer.write("AW_"+numberFormat.format(current.count));
      switch (current.index) {
      case 0: writer.write("JUPDATE"); break;
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 13:  // Alarm
      // Actions 0..2 are tagged VERSION3_0FEATURE and 3..7 JOBS_PACK. Actions 1 and 5 then add the
      // group and 2, 3, 6 and 7 the channel's display name. Actions 0..3 write type 3 with the
      // plain flag, and 4..7 write type 7 with the reversed flag.
      switch (current.index) {
      case 0:
      case 1:
      case 2:
        buffer = conglomerate + "&VERSION3_0FEATURE";
        break;

      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        buffer = conglomerate + "&JOBS_PACK";
        break;

      default:
        buffer = conglomerate;
        break;
      }

      switch (current.index) {
      case 1:
      case 5:
        buffer += "&(GR-"+current.count+")";
        break;

      case 2:
      case 3:
      case 6:
      case 7:
        buffer += '&'+descriptor.getDisplayName(current.count);
        break;
      }

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      switch (current.index) {
      case 0:
      case 1:
      case 2:
      case 3:
        writer.write(3);
        break;

      case 4:
      case 5:
      case 6:
      case 7:
        writer.write(7);
        break;
      }

      writer.write(current.kind);

      switch (current.index) {
      case 0:
      case 1:
      case 2:
      case 3:
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("0");
          break;

        case 1:
        case 2:
          writer.write("1");
          break;
        }
        break;

      case 4:
      case 5:
      case 6:
      case 7:
        switch (current.extra) {
        case 0:
        case 3:
          writer.write("1");
          break;

        case 1:
        case 2:
          writer.write("0");
          break;
        }
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write(0);
      writer.write(location);
      writer.write("IN");
      writer.write(0);
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write(0);
      writer.write("OUT");
      writer.write(0);

      numberFormat.setMinimumIntegerDigits(2);
      buffer = numberFormat.format(current.count);

      switch (current.index) {
      case 0:  // Acknowledge all
        writer.write("ACK");
        writer.write("ALL");
        writer.write(0);
        break;

      case 1:  // Acknowledge group
        writer.write("ACK");
        writer.write("GROUPIN");
        writer.write(current.count);
        break;

      case 2:  // Acknowledge point
        writer.write("ACK");
        writer.write("POINT");
        writer.write(descriptor.getChannelId(current.count));
        break;

      case 3:
        // Actions 3 and 7 address one alarm of a channel through `descriptor.getLabel(count,
        // sub)`, where `sub` is the alarm number chosen in item 3.
        writer.write(descriptor.getLabel(current.count,
                                         current.sub));
        writer.write("ACK");
        writer.write("0");
        break;

      case 4:
        writer.write("SCM");
        writer.write("AGLBLEN");
        writer.write("0");
        break;

      case 5:
        writer.write("ALENGP"+buffer);
        writer.write("IN");
        writer.write("0");
        break;

      case 6:
        writer.write("ALENPTCP");
        writer.write("IN");
        writer.write(descriptor.getChannelId(current.count));
        break;

      case 7:
        writer.write(descriptor.getLabel(current.count, current.sub));
        writer.write("ENABLE_I");
        writer.write("0");
        break;
      }

      writer.endRecord();
      break;


    case 14:  // Archive
      buffer = conglomerate + "&JOBS_PACK";

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("G");
      writer.write("JOB");

      writer.write("2");
      writer.write("3");

      // Action 13 writes type 2 and actions 0..12 and 14 write type 3. Any other action writes no
      // type field.
      switch (current.index) {
      case 13:
        writer.write(2);
        break;

      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 14:
        writer.write(3);
        break;
      }

      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write(0);
      writer.write(location);
      writer.write("IN");
      writer.write(0);
      writer.endRecord();

      writer.write("CASCADE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("CASCADE");
      writer.write(0);
      writer.write("OUT");
      writer.write(0);

      // Every archive action name is eight characters, with short names padded with trailing
      // spaces.
      writer.write("ARCHIVE");

      switch (current.index) {
      case 0:   writer.write("DFTPHOUR");  break;
      case 1:   writer.write("DFTPDAY " );  break;
      case 2:   writer.write("DFTPWEEK");  break;
      case 3:   writer.write("DFTPMNTH");  break;
      case 4:   writer.write("DFTPALL ");  break;
      case 5:   writer.write("DFTPUTD ");  break;
      case 6:   writer.write("STOP_FTP");  break;

      case 7:   writer.write("DMHOUR  ");  break;
      case 8:   writer.write("DMDAY   ");  break;
      case 9:   writer.write("DMWEEK  ");  break;
      case 10:  writer.write("DMMONTH ");  break;
      case 11:  writer.write("DMALL   ");  break;
      case 12:  writer.write("DMUTD   ");  break;

      case 13:  writer.write("SUSP_ARC");  break;
      case 14:  writer.write("STOP_ARC");  break;
      }

      writer.write("0");
      writer.endRecord();
      break;


    case 15:  // E-mail
      // E-mail uses an "O" record with type 8 and the caller's `channel`. A second WIRE goes to
      // the mail block named by the three-digit e-mail number; count 2 gives "MAIL_002".
      buffer = conglomerate + "&(EMAIL-"+current.count+")";

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("O");
      writer.write("JOB");

      writer.write("3");
      writer.write("2");
      writer.write("0");
      writer.write(channel);
      writer.write("2");
      writer.write("3");
      writer.write(8);
      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);
      writer.write(current.count);
      writer.write(current.sub);
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      numberFormat.setMinimumIntegerDigits(3);
      writer.write("MAIL_"+numberFormat.format(current.count));
      writer.write("MAILBLK");
      writer.write("0");
      writer.write(location);
      writer.write("MAILBLK");
      writer.write("0");
      writer.endRecord();

      break;


    case 16:  // Report
      // Reports are keyed by report number (`sub`), not by `count`, both in the condition and in
      // the three-digit report block name; sub 4 gives "RPT_004". Type 9 marks the block.
      buffer = conglomerate + "&(REPORT-"+current.sub+")";

      writer.writeHeader(header);
      writer.write("BLOCK");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(location);
      writer.write("O");
      writer.write("JOB");

      writer.write("3");
      writer.write("2");
      writer.write("0");
      writer.write(channel);
      writer.write("2");
      writer.write("3");
      writer.write(9);
      writer.write(current.kind);
      switch (current.extra) {
      case 0:
      case 3:
        writer.write("0");
        break;

      case 1:
      case 2:
        writer.write("1");
        break;
      }

      writer.write("1");
      writer.write("5");
      writer.write(0);
      writer.write(current.index);  // destination
      writer.write(current.count);
      writer.write(current.sub);    // report number
      writer.write(current.extra);
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      writer.write(channelName);
      writer.write(channelId);
      writer.write("0");
      writer.write(location);
      writer.write("IN");
      writer.write("0");
      writer.endRecord();

      writer.write("WIRE");
      writer.write(current.phase);
      writer.write(buffer);
      numberFormat.setMinimumIntegerDigits(3);
      writer.write("RPT_"+ numberFormat.format(current.sub));
      writer.write("RPTBLK");
      writer.write("0");
      writer.write(location);
      writer.write("RPTBLK");
      writer.write("0");
      writer.endRecord();

      // Destination 0 attaches to the two-digit group queue, with the group added to the
      // condition. Destinations 1..3 attach to serial print queues 0..2. Any other destination
      // writes no queue record.
      if (current.index == 0) {  // Current group
        buffer +=  "&(GR-"+current.count+")";

        writer.write("ATTACH_W_QUEUE");
        writer.write(current.phase);
        writer.write(buffer);
        numberFormat.setMinimumIntegerDigits(2);
        writer.write("GROUPQ"+numberFormat.format(current.count));
        writer.write(location);
        writer.write("QUEUE");

        writer.write("0");
        writer.endRecord();
      }
      else if (current.index == 1) {  // Serial 1
        buffer = conglomerate + "&(REPORT-"+current.sub+")&(SERIAL_COMMS)";
        int phase = current.phase;

        // When the serial channel is not in use, the attachment uses the condition "0" and
        // `blockPrefix` instead of the job's phase.
        if (!descriptor.isChannelUsed(0)) {
          buffer = "0";
          phase = blockPrefix;
        }

        writer.write("ATTACH_W_QUEUE");
        writer.write(phase);
        writer.write(buffer);

        writer.write("PRINTIQ0");
        writer.write(location);
        writer.write("QUEUE");

        writer.write("0");
        writer.endRecord();
      }
      else if (current.index == 2) {  // Serial 2
        buffer = conglomerate + "&(REPORT-"+current.sub+")&(SERIAL_COMMS)";
        int phase = current.phase;

        if (!descriptor.isChannelUsed(1)) {
          buffer = "0";
          phase = blockPrefix;
        }

        writer.write("ATTACH_W_QUEUE");
        writer.write(phase);
        writer.write(buffer);

        writer.write("PRINTIQ1");
        writer.write(location);
        writer.write("QUEUE");

        writer.write("0");
        writer.endRecord();
      }
      else if (current.index == 3) {  // Serial 3
        // Serial 3 keeps the report condition built above; only the unused-channel case replaces
        // it with "0" and `blockPrefix`.
        int phase = current.phase;

        if (!descriptor.isChannelUsed(2)) {
          buffer = "0";
          phase = blockPrefix;
        }

        writer.write("ATTACH_W_QUEUE");
        writer.write(phase);
        writer.write(buffer);

        writer.write("PRINTIQ2");
        writer.write(location);
        writer.write("QUEUE");

        writer.write("0");
        writer.endRecord();
      }

      break;

    }
  }


  /**
   * Writes one CRLF-terminated line for each item whose cell has MEDIUM or OFF access; items
   * raised to HIGH are skipped. Cells are built from the pending edit when there is one, and each
   * cell is recycled after use.
   */
  public void writeTo(final Writer writer) throws IOException, SectionDatabaseException {
    for (int itemKey = 0; itemKey < 6; ++itemKey) {
      final ViewCell item = createItem(itemKey, Priority.MEDIUM);
      final Priority access = item.getAccess();

      if ((access == Priority.MEDIUM) || (access == Priority.OFF)) {
        item.writeTo(writer);
        writer.write("\r\n");
      }
      ViewCell.recycle(item);
    }
  }


  /**
   * Action list for a kind without any instance state. Kind 1 is a fixed list from 1 to 9, and
   * reports use the enum destination list with entry 3 unchecked. Unknown kinds get the blank
   * list.
   */
  public static ItemList listFor(final int itemKind) {
    switch (itemKind) {
    case 1: return new FixedEnumList(1, 9, 0);
    case 2: return ENUM_TotaliserJobs.getList();
    case 3: return ENUM_MessageJobDestinations.getList();
    case 4: return ENUM_MathJobs.getList();
    case 5: return ENUM_ClockJobs.getList();
    case 6: return ENUM_CounterJobs.getList();
    case 7: return ENUM_TimerJobs.getList();
    case 8: return ENUM_BatchJobs.getList();
    case 9: return ENUM_RecordingJobs.getList();
    case 10: return ENUM_TrendJobs.getList();
    case 11: return ENUM_OutputChannelJobs.getList();
    case 12: return ENUM_AcyclicWriteJobs.getList();
    case 13: return ENUM_AlarmJobs.getList();
    case 14: return ENUM_ArchiveJobs.getList();
    case 15: return ENUM_EmailJobs.getList();
    case 16:
      final ItemList list = ENUM_ReportJobDestinations.getList();
      list.getItem(3).setChecked(false);

      return list;
    default: return BlankHelp.INSTANCE;
    }
  }


  /**
   * Relay actions are shown one-based through the relay text pattern, so index 0 gives "1". Every
   * other kind looks up its enum's resource text. Unknown kinds give an empty string.
   */
  public static String labelFor(final int itemKind, final int index) {
    switch (itemKind) {
    case 1: return MessageFormatter.format(ResourceCache.getString("defaultRelayText"), new Object[] {Integer.toString(index+1)});
    case 2: return ResourceCache.getString(ENUM_TotaliserJobs.keyText(index));
    case 3: return ResourceCache.getString(ENUM_MessageJobDestinations.keyText(index));
    case 4: return ResourceCache.getString(ENUM_MathJobs.keyText(index));
    case 5: return ResourceCache.getString(ENUM_ClockJobs.keyText(index));
    case 6: return ResourceCache.getString(ENUM_CounterJobs.keyText(index));
    case 7: return ResourceCache.getString(ENUM_TimerJobs.keyText(index));
    case 8: return ResourceCache.getString(ENUM_BatchJobs.keyText(index));
    case 9: return ResourceCache.getString(ENUM_RecordingJobs.keyText(index));
    case 10: return ResourceCache.getString(ENUM_TrendJobs.keyText(index));
    case 11: return ResourceCache.getString(ENUM_OutputChannelJobs.keyText(index));
    case 12: return ResourceCache.getString(ENUM_AcyclicWriteJobs.keyText(index));
    case 13: return ResourceCache.getString(ENUM_AlarmJobs.keyText(index));
    case 14: return ResourceCache.getString(ENUM_ArchiveJobs.keyText(index));
    case 15: return ResourceCache.getString(ENUM_EmailJobs.keyText(index));
    case 16: return ResourceCache.getString(ENUM_ReportJobDestinations.keyText(index));
    default: return "";
    }
  }


  /**
   * Appends a search hit only when both the kind and the action match the pending-or-committed
   * step. The channel, `index + 1` and `number + 1` are filled into the pattern, so job 0 is
   * reported as 1.
   */
  public void appendMatchNumbered(final int itemCode,
                                  final int specIndex,
                                  final StringBuffer buffer,
                                  final String channel,
                                  final int index) throws SectionDatabaseException {
    if ((itemCode == ((Integer) getValue(0)).intValue()) && (specIndex == ((Integer) getValue(1)).intValue())) {
      buffer.append(MessageFormatter.format(ResourceCache.getString("SearchResultKeyA"),
                                            new Object [] {channel,
                                                             Integer.toString(index+1),
                                                             Integer.toString(number+1)}));
    }
  }


  /**
   * Same match rule as `appendMatchNumbered`, but the result pattern takes only the channel and
   * the one-based job number.
   */
  public void appendMatch(final int itemCode,
                          final int specIndex,
                          final StringBuffer buffer,
                          final String channel) throws SectionDatabaseException {
    if ((itemCode == ((Integer) getValue(0)).intValue()) && (specIndex == ((Integer) getValue(1)).intValue())) {
      buffer.append(MessageFormatter.format(ResourceCache.getString("SearchResultKeyB"),
                                            new Object [] {channel,
                                                             Integer.toString(number+1)}));
    }
  }


  /**
   * Static accessor for the options section that the instance was built with.
   */
  public static OptionsSection getContext(final JobData data) {
    return data.context;
  }


  /**
   * Static accessor for the descriptor taken at construction.
   */
  public static InstrumentConfig getDescriptor(final JobData data) {
    return data.descriptor;
  }
}
