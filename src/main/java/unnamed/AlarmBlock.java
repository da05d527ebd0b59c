/*
 * Keeps one alarm's settings as a committed snapshot (active) and an optional edit copy (pending),
 * and owns one JobData per job, with alarmIndex choosing which job the item indices from 15 upward
 * reach. Edits arrive through setValue, which creates pending from active on the first edit.
 * Readers such as getValue and makeItem show pending while it exists. applyChanges moves pending
 * into active and commits every job, and clearPending throws the edits away. decode fills active
 * from parsed lines in the same section layout that writeConfig emits. All blocks share a static
 * Session that acquireSession and releaseSession reference-count, and the button item needs it.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AlarmEnable;
import mivirio.recorder.enum_.ENUM_AlarmROCTime;
import mivirio.recorder.enum_.ENUM_AlarmType;
import mivirio.recorder.enum_.ENUM_CSDB_AlarmDataItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class AlarmBlock {

    /**
     * The committed settings, which are never null after construction; decode and writeConfig read
     * and write this object directly, bypassing pending.
     */
    public AlarmSnapshot active;
    /**
     * The edit copy, null while there are no unsaved edits; while it is set, items 0 to 14 are
     * read from it and isItemModified compares it against active.
     */
    public AlarmSnapshot pending;
    /**
     * One JobData per job, sized from the instrument's job count at construction and again on
     * reload.
     */
    public JobData[] alarms;
    /**
     * Zero-based position of the job that item indices from 15 upward are forwarded to;
     * appendAuditTrail and exportTo sweep it over every job and then put it back.
     */
    public int alarmIndex;
    public OptionsSection instrument;
    public int alarmNumber;
    /**
     * Result of the last applyChanges: true when pending was applied or any job reported a commit.
     */
    public boolean modified;
    /**
     * Set by decode when a field count or section is not recognised; cleared again by
     * applyChanges.
     */
    public boolean changed;
    public SectionDatabase sectionDatabase;
    public String label;
    public String unit;
    /**
     * Shared by every instance, and writeConfig changes its minimum digit setting before each use.
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    public static Session session;
    /**
     * Number of holders of session; it is meaningful only outside legacy mode, where
     * acquireSession and releaseSession change it.
     */
    public static int sessionRefCount;
    /**
     * Static, so every constructor and every reload overwrites it with its own instrument's
     * option, and buildItem reads whichever value was stored last.
     */
    public static boolean version41Feature;

    /**
     * Starts with a default analogue snapshot and no pending edits, then creates one JobData per
     * job count reported by the instrument, each given its zero-based position and the same
     * device.
     */
    public AlarmBlock(int number, OptionsSection device, SectionDatabase section) {
        changed = false;
        active = new AlarmSnapshot(this);
        pending = null;
        alarms = null;
        alarmIndex = 0;
        label = "";
        unit = "";
        modified = false;

        alarmNumber = number;
        instrument = device;
        sectionDatabase = section;

        int alarmCount = (Integer) instrument.getValue(187);
        alarms = new JobData[alarmCount];
        for (int i = 0; i < alarmCount; i++) {
            alarms[i] = new JobData(i, device, true);
        }

        version41Feature = instrument.isOptionEnabled("VERSION4_1FEATURE");
    }

    /**
     * The comparison covers every setting that the BLOCK record carries, so an edit to any of them
     * clears blockNumber, and a mode change also clears wireNumber; writeConfig later fills a zero
     * number with maxWire. The |= on each commit does not short-circuit, so every job commits even
     * after an earlier one has returned true. The method returns true if pending existed or any
     * job committed.
     */
    public boolean applyChanges() {
        modified = false;

        if (pending != null) {
            if (active.getType() != pending.getType()
                    || active.getMode() != pending.getMode()
                    || active.getThreshold() != pending.getThreshold()
                    || active.pointNumber != pending.pointNumber
                    || active.getHysteresis() != pending.getHysteresis()
                    || active.reference != pending.reference
                    || active.limitHigh != pending.limitHigh
                    || active.limitLow != pending.limitLow
                    || active.limitRate != pending.limitRate
                    || active.rocTimeSeconds != pending.rocTimeSeconds
                    || active.delaySeconds != pending.delaySeconds) {
                pending.blockNumber = 0;
            }

            // The WIRE records depend on the mode, which chooses whether orPoint or "0" is
            // written, so only a mode change discards the wire number.
            if (active.getMode() != pending.getMode()) {
                pending.wireNumber = 0;
            }

            active = pending;
            pending = null;
            modified = true;
        }

        for (int i = 0; i < alarms.length; i++) {
            modified |= alarms[i].commit();
        }

        changed = false;
        return modified;
    }

    /**
     * Handles two layouts. If the first line has a field after startIndex, that field must be 1
     * and the next field is a one-based job number, and the lines are handed to that job.
     * Otherwise the alarm's own record is parsed from the second line, and the wire number comes
     * from the third line. The method returns true and logs the alarm number when anything was not
     * recognised.
     */
    public boolean decode(Vector lines, int startIndex) {
        Vector firstLine = (Vector) lines.firstElement();
        firstLine.elementAt(startIndex).toString();

        if (firstLine.size() > startIndex + 1) {
            int fieldCount = NumberFormatter.parseInt((StringBuffer) firstLine.elementAt(startIndex + 1));

            // Only a count of exactly 1 is accepted here; any other count marks the alarm as
            // unrecognised without touching any job.
            if (fieldCount != 1) {
                changed = true;
            } else {
                // The job number is one-based in the data, so 3 becomes index 2, and 0 becomes -1,
                // which the catch below treats as unrecognised.
                int jobIndex = NumberFormatter.parseInt((StringBuffer) firstLine.elementAt(startIndex + 2)) - 1;

                try {
                    changed |= alarms[jobIndex].decode(lines, startIndex + 2);
                } catch (ArrayIndexOutOfBoundsException e) {
                    changed = true;
                }
            }
        } else {
            // Sections in the data line are stored as id at pos+1, length at pos+2 and values from
            // pos+3 on, so stepping to the next section adds length + 2. For example, at pos 5
            // with id 9 and length 4, pos becomes 11 and the next id is read at element 12.
            Vector dataLine = (Vector) lines.elementAt(1);
            int pos = 5;
            int fieldCount;

            // skip unrecognised sections; each one is followed by its length
            while (true) {
                fieldCount = NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 1));
                if (fieldCount == 1 || fieldCount == 2 || fieldCount == 3) {
                    break;
                }
                changed = true;
                pos += NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 2));
                pos += 2;
            }

            // Section 3 carries only the point number. The loop's first pass reads this section's
            // own id 3 and steps over it, and then continues until section 2 or section 1 is
            // found.
            if (fieldCount == 3) {
                active.pointNumber = NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 3));

                while (true) {
                    fieldCount = NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 1));
                    if (fieldCount == 1 || fieldCount == 2) {
                        break;
                    }
                    pos += NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 2));
                    pos += 2;
                }
            }

            // Section 2 holds seven values (type, mode, high limit, low limit, rate, rate time and
            // delay) at pos+3 to pos+9. The loop's first pass steps over section 2 itself and
            // stops at section 1.
            if (fieldCount == 2) {
                active.type = (byte) NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 3));
                active.mode = (byte) NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 4));
                active.limitHigh = NumberFormatter.parseDouble((StringBuffer) dataLine.elementAt(pos + 5));
                active.limitLow = NumberFormatter.parseDouble((StringBuffer) dataLine.elementAt(pos + 6));
                active.limitRate = NumberFormatter.parseDouble((StringBuffer) dataLine.elementAt(pos + 7));
                active.rocTimeSeconds = NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 8));
                active.delaySeconds = NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 9));

                while (NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 1)) != 1) {
                    pos += NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 2));
                    pos += 2;
                }
            }

            // Section 1 holds type, mode, reference, hysteresis, threshold, the digital flag and
            // channel type at pos+3 to pos+9, matching the order in writeConfig. Only the first
            // character of the flag is tested.
            active.digital = ((StringBuffer) dataLine.elementAt(pos + 8)).charAt(0) == '1';
            if (active.digital) {
                active.digitalType = (byte) NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 3));
                active.digitalMode = (byte) NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 4));
            } else {
                // When section 2 was read, its type and mode are kept, because writeConfig writes
                // zeros for type and mode in section 1 whenever it writes section 2.
                if (fieldCount != 2) {
                    active.type = (byte) NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 3));
                    active.mode = (byte) NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 4));
                }
                active.hysteresis = NumberFormatter.parseDouble((StringBuffer) dataLine.elementAt(pos + 6));
                active.threshold = NumberFormatter.parseDouble((StringBuffer) dataLine.elementAt(pos + 7));
            }

            active.reference = NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(pos + 5));
            // The block number is the second element of the data line and the wire number the
            // second element of the following line, independent of pos.
            active.blockNumber = NumberFormatter.parseInt((StringBuffer) dataLine.elementAt(1));

            Vector wireLine = (Vector) lines.elementAt(2);
            active.wireNumber = NumberFormatter.parseInt((StringBuffer) wireLine.elementAt(1));
        }

        if (changed) {
            System.out.println(new StringBuffer().append("Alarm ").append(alarmNumber).append(" unrecognised").toString());
        }

        return changed;
    }

    /**
     * Outside legacy mode, the first caller creates the shared session and later callers only
     * raise the count. Every call should be matched by releaseSession, and makeItem for item 4
     * needs the session to exist.
     */
    public final void acquireSession() {
        if (!ClientFlags.legacyMode) {
            int pair = sessionRefCount++;
            if (pair == 0) {
                session = new Session();
            }
        }
    }

    /**
     * Re-reads the job count and the option flag, lets active adapt its point number and digital
     * flag through withVersion, then rebuilds the job array. Existing jobs keep their position and
     * are refreshed, and new positions get fresh JobData.
     */
    public void reload(boolean v4) throws SectionDatabaseException {
        int alarmCount = (Integer) instrument.getValue(187);
        version41Feature = instrument.isOptionEnabled("VERSION4_1FEATURE");

        active = active.withVersion(v4);

        JobData[] newAlarms = new JobData[alarmCount];
        int i = 0;
        try {
            // When the new count is smaller, the assignment at the first surplus position throws,
            // which ends copying. For example, going from 4 jobs to 2 copies and refreshes
            // positions 0 and 1, then stops at position 2.
            for (; i < alarms.length; i++) {
                newAlarms[i] = alarms[i];
                newAlarms[i].refresh();
            }
            for (; i < newAlarms.length; i++) {
                newAlarms[i] = new JobData(i, instrument, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // fewer alarms than before: the surplus ones are dropped
        } finally {
            // Runs even after the exception, so the resized array is always installed, and a
            // selection past its end, such as alarmIndex 3 with 2 jobs, falls back to 0.
            alarms = newAlarms;
            if (alarmIndex >= alarms.length) {
                alarmIndex = 0;
            }
        }
    }

    /**
     * Reports true if any of the 15 own items differs between pending and active, or if any job
     * has changes; with pending null the own items never count.
     */
    public boolean isModified() {
        for (int i = 0; i < 15; i++) {
            if (isItemModified(i)) {
                return true;
            }
        }
        for (int i = 0; i < alarms.length; i++) {
            if (alarms[i].hasChanges()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Items 0 to 14 compare pending with active and always report false while pending is null.
     * Items 4 and 14 are never reported as changed. A negative index reaches the default branch
     * and throws, and indices from 15 up ask the selected job about item index - 15. Items 0, 5,
     * 11 go through the getters, so for digital snapshots they compare digitalMode and the fixed
     * threshold and hysteresis.
     */
    public boolean isItemModified(int index) {
        if (index < 15) {
            if (pending == null) {
                return false;
            }
            switch (index) {
                case 0:
                    return active.getMode() != pending.getMode();
                case 1:
                    return active.type != pending.type || active.digital != pending.digital;
                case 2:
                    return active.digitalType != pending.digitalType;
                case 3:
                    return active.pointNumber != pending.pointNumber;
                case 5:
                    return active.getHysteresis() != pending.getHysteresis();
                case 6:
                    return active.limitHigh != pending.limitHigh;
                case 7:
                    return active.limitLow != pending.limitLow;
                case 8:
                    return active.limitRate != pending.limitRate;
                case 9:
                    return active.rocTimeSeconds != pending.rocTimeSeconds;
                case 10:
                    return active.delaySeconds != pending.delaySeconds;
                case 11:
                    return active.getThreshold() != pending.getThreshold();
                case 12:
                    return active.reference != pending.reference;
                case 13:
                    return active.digital != pending.digital;
                case 4:
                case 14:
                    return false;
                default:
                    throw new ArrayIndexOutOfBoundsException();
            }
        }
        return alarms[alarmIndex].isChanged(index - 15);
    }

    /**
     * Each entry reuses the caller's text up to the space appended first, truncating back to that
     * offset before writing. An entry is the current cell, then the "was" resource text, then the
     * committed value built from active. Items whose cell comes back with HIGH access are skipped.
     */
    public void appendAuditTrail(AuditTrailLog log, StringBuffer buffer, String panelId,
                                 int panelNumber, String label, int index) throws SectionDatabaseException {
        buffer.append(' ');
        int offset = buffer.length();

        for (int i = 0; i < 15; i++) {
            if (isItemModified(i)) {
                ViewCell cell = makeItem(i, Priority.MEDIUM, panelId, panelNumber);
                if (cell.getAccess() != Priority.HIGH) {
                    buffer.setLength(offset);
                    buffer.append(cell);
                    buffer.append(' ');
                    buffer.append(ResourceCache.getString("auditTrailWasKey"));
                    buffer.append(' ');
                    buffer.append(buildItem(i, active, Priority.MEDIUM, label, index).getDisplayText());
                    log.logObject(buffer);
                }
            }
        }

        // Each job is logged in turn with the job selector cell as its prefix, since item 14 shows
        // the current alarmIndex; the finally restores the caller's selection even if a job
        // throws.
        int saved = alarmIndex;
        try {
            alarmIndex = 0;
            while (alarmIndex < alarms.length) {
                buffer.setLength(offset);
                buffer.append(makeItem(14, Priority.MEDIUM, "", panelNumber));
                alarms[alarmIndex].appendChanges(log, buffer);
                alarmIndex++;
            }
        } finally {
            alarmIndex = saved;
        }
    }

    /**
     * Builds the cell from pending while edits exist, otherwise from active, so a panel shows
     * unsaved values.
     */
    public ViewCell makeItem(int index, Priority access, String panelId, int panelNumber) throws SectionDatabaseException {
        AlarmSnapshot snapshot;
        if (pending == null) {
            snapshot = active;
        } else {
            snapshot = pending;
        }
        return buildItem(index, snapshot, access, panelId, panelNumber);
    }

    /**
     * Starts from the caller's access and, for most items, changes it to HIGH when the setting
     * does not apply to the snapshot, for example for the wrong alarm type, for a digital alarm,
     * for mode 0 or when a point source is chosen. Alarms numbered at or above the instrument's
     * alarm limit are first forced to MEDIUM for every item but 14. Indices from 15 up are built
     * by the selected job.
     */
    public ViewCell buildItem(int index, AlarmSnapshot snapshot, Priority access, String panelId, int panelNumber) throws SectionDatabaseException {
        int alarmLimit = ((Integer) instrument.getValue(99)).intValue();
        if (alarmNumber >= alarmLimit && index != 14) {
            access = Priority.MEDIUM;
        }

        if (index < 15) {
            String name = itemName(index);

            switch (index) {
                case 0: {
                    // If data value (1, 15) is false, the enable list is MEDIUM only when data
                    // value (1, 3) is true and the mode is 0, and HIGH otherwise; when (1, 15) is
                    // true the incoming access is kept.
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
                        if (((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                            if (snapshot.getMode() == 0) {
                                access = Priority.MEDIUM;
                            } else {
                                access = Priority.HIGH;
                            }
                        } else {
                            access = Priority.HIGH;
                        }
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.LIST, isItemModified(index), 1);
                }
                case 1: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
                        if (((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                            access = Priority.MEDIUM;
                        } else {
                            access = Priority.HIGH;
                        }
                    }
                    if (snapshot.getMode() == 0) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.LIST, isItemModified(index), 1);
                }
                case 2: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
                        if (((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                            access = Priority.MEDIUM;
                        } else {
                            access = Priority.HIGH;
                        }
                    }
                    if (snapshot.getMode() == 0) {
                        access = Priority.HIGH;
                    }
                    if (!snapshot.digital) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.LIST, isItemModified(index), 1);
                }
                case 3: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()
                            && !((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                        access = Priority.HIGH;
                    } else {
                        // The point source is locked for digital alarms, for mode 0 and when the
                        // version 4.1 option is off.
                        if (snapshot.digital || snapshot.getMode() == 0) {
                            access = Priority.HIGH;
                        }
                        if (!version41Feature) {
                            access = Priority.HIGH;
                        }
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.LIST, isItemModified(index), 1);
                }
                case 4: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()
                            && !((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                        access = Priority.HIGH;
                    } else {
                        if (snapshot.digital) {
                            access = Priority.HIGH;
                        }
                        if (snapshot.getMode() == 0) {
                            access = Priority.HIGH;
                        }
                    }
                    // This final test replaces access in both branches, so the result is MEDIUM
                    // only outside legacy mode, with a point source chosen and no earlier HIGH,
                    // and HIGH otherwise. The caller's access and the alarm-limit override are not
                    // carried over.
                    if (!ClientFlags.legacyMode && snapshot.pointNumber != 0 && access != Priority.HIGH) {
                        access = Priority.MEDIUM;
                    } else {
                        access = Priority.HIGH;
                    }
                    ViewCell cell = ViewCell.create("", snapshot.getTypeName(), access, ViewKind.BUTTON, isItemModified(index), panelId, 10);
                    if (!ClientFlags.legacyMode) {
                        // Points the shared session at the chosen point before attaching it to the
                        // cell; acquireSession must have run first, since session is dereferenced
                        // here.
                        updateSessionPointer(snapshot);
                        cell.attachTo(session, 0);
                    }
                    return cell;
                }
                case 5: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()
                            && !((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.digital) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.getMode() == 0) {
                        access = Priority.HIGH;
                    }
                    // Hysteresis applies only to types 0 and 1, and it is locked when a point
                    // source replaces the constant.
                    if (snapshot.getType() != 1 && snapshot.getType() != 0) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.pointNumber != 0) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.NUMBER, panelNumber, isItemModified(index), panelId, 16);
                }
                case 6:
                case 7: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()
                            && !((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                        access = Priority.HIGH;
                    } else {
                        if (snapshot.digital || snapshot.getMode() == 0) {
                            access = Priority.HIGH;
                        }
                    }
                    // The high and low limits apply only to types 2 and 3, and with a point source
                    // only the high limit is locked.
                    if (snapshot.getType() != 2 && snapshot.getType() != 3) {
                        access = Priority.HIGH;
                    }
                    if (index == 6 && snapshot.pointNumber != 0) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.NUMBER, panelNumber, isItemModified(index), panelId, 16);
                }
                case 8: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()
                            && !((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                        access = Priority.HIGH;
                    } else {
                        if (snapshot.digital || snapshot.getMode() == 0) {
                            access = Priority.HIGH;
                        }
                    }
                    // The rate applies only to types 4 and 5 and, like hysteresis, is locked when
                    // a point source is chosen.
                    if (snapshot.getType() != 4 && snapshot.getType() != 5) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.pointNumber != 0) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.NUMBER, panelNumber, isItemModified(index), panelId, 16);
                }
                case 9: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()
                            && !((Boolean) sectionDatabase.getDataValue(1, 3)).booleanValue()) {
                        access = Priority.HIGH;
                    } else {
                        if (snapshot.digital || snapshot.getMode() == 0) {
                            access = Priority.HIGH;
                        }
                    }
                    if (snapshot.getType() != 4 && snapshot.getType() != 5) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.LIST, isItemModified(index), 1);
                }
                case 10: {
                    // Unlike most items, only data value (1, 15) is consulted here; data value (1,
                    // 3) has no effect on the delay.
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
                        access = Priority.HIGH;
                    } else if (snapshot.digital || snapshot.getMode() == 0) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.getType() != 4 && snapshot.getType() != 5) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.NUMBER, isItemModified(index), ResourceCache.getString("secondsKey"), 6);
                }
                case 11: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.digital) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.getMode() == 0) {
                        access = Priority.HIGH;
                    }
                    // The threshold is the complement of the rate items: it is locked exactly for
                    // types 4 and 5.
                    if (snapshot.getType() == 4 || snapshot.getType() == 5) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.NUMBER, panelNumber, isItemModified(index), panelId, 16);
                }
                case 12: {
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
                        access = Priority.HIGH;
                    }
                    if (snapshot.getMode() == 0) {
                        access = Priority.HIGH;
                    }
                    return ViewCell.create(getValueFor(index, snapshot), name, access, ViewKind.NUMBER, isItemModified(index), ResourceCache.getString("secondsKey"), 6);
                }
                case 13:
                    // The digital checkbox is always built with HIGH access, whatever the caller
                    // asked for.
                    return ViewCell.create(getValueFor(index, snapshot), name, Priority.HIGH, ViewKind.CHECKBOX, isItemModified(index), 1);
                case 14:
                    if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
                        access = Priority.HIGH;
                    } else {
                        access = Priority.OFF;
                    }
                    // Lists job numbers 1 to alarms.length with the one-based form of alarmIndex
                    // selected. For example, 4 jobs with alarmIndex 2 gives a list 1 to 4 with 3
                    // selected.
                    return ViewCell.create(new FixedEnumList(1, alarms.length, alarmIndex + 1), name, access, ViewKind.LIST, false, 1);
                default:
                    throw new SectionDatabaseException(4);
            }
        }

        // Job items only have their access raised to HIGH when data value (1, 15) is false; the
        // job decides the rest.
        if (!((Boolean) sectionDatabase.getDataValue(1, 15)).booleanValue()) {
            access = Priority.HIGH;
        }
        return alarms[alarmIndex].createItem(index - 15, access);
    }

    /**
     * Same source choice as makeItem: pending while edits exist, otherwise active.
     */
    public Object getValue(int index) throws SectionDatabaseException {
        AlarmSnapshot snapshot;
        if (pending == null) {
            snapshot = active;
        } else {
            snapshot = pending;
        }
        return getValueFor(index, snapshot);
    }

    public Object getValueFor(int index, AlarmSnapshot snapshot) throws SectionDatabaseException {
        switch (index) {
            case 0: {
                ItemList alarmEnable = ENUM_AlarmEnable.getList();
                alarmEnable.selectByValue(snapshot.getMode());
                return alarmEnable;
            }
            case 1: {
                ItemList alarmType;
                // A digital alarm shows a one-entry list with the digital type text instead of the
                // analogue type list, so the stored type is not displayed.
                if (snapshot.digital) {
                    PooledItem[] items = new PooledItem[1];
                    items[0] = PooledItem.obtain(ResourceCache.getString("DigitalAlarmType"));
                    alarmType = new ItemList(items);
                } else {
                    alarmType = ENUM_AlarmType.getList();
                    alarmType.selectByValue(snapshot.type);
                }
                return alarmType;
            }
            case 2: {
                PooledItem[] items = new PooledItem[2];
                // The two entries carry value 1 for the unit text and value 0 for the label text,
                // both set through setUnit and setLabel, and digitalType selects between them.
                items[0] = PooledItem.obtain(unit, 1);
                items[1] = PooledItem.obtain(label, 0);
                ItemList list = new ItemList(items);
                list.selectByValue(snapshot.digitalType);
                return list;
            }
            case 3: {
                ItemList pointList = getSourceList();
                pointList.selectByValue(snapshot.pointNumber);
                return pointList;
            }
            // Item 4 is a button and has no value of its own, so a constant 0.0 is returned.
            case 4:
                return new Double(0.0);
            case 5:
                return new Double(snapshot.getHysteresis());
            case 6:
                return new Double(snapshot.limitHigh);
            case 7:
                return new Double(snapshot.limitLow);
            case 8:
                return new Double(snapshot.limitRate);
            case 9: {
                ItemList rocList = ENUM_AlarmROCTime.getList();
                // Maps seconds to a list position: 60 to 1, 3600 to 2. Any other value, including
                // the default 0, is rewritten to 1 in the snapshot itself and shown as position 0,
                // so reading this item can change active or pending; setValue applies the reverse
                // mapping.
                if (snapshot.rocTimeSeconds == 60) {
                    rocList.selectByValue(1);
                } else if (snapshot.rocTimeSeconds == 3600) {
                    rocList.selectByValue(2);
                } else {
                    snapshot.rocTimeSeconds = 1;
                    rocList.selectByValue(0);
                }
                return rocList;
            }
            case 10:
                return new Integer(snapshot.delaySeconds);
            case 11:
                return new Double(snapshot.getThreshold());
            case 12:
                return new Integer(snapshot.reference);
            case 13:
                return snapshot.digital ? Boolean.TRUE : Boolean.FALSE;
            case 14:
                // The zero-based selection is returned here, while the list built for item 14 in
                // buildItem selects the one-based number.
                return new Integer(alarmIndex);
            default:
                return alarms[alarmIndex].getValue(index - 15);
        }
    }

    private static final String itemName(int index) {
        return ResourceCache.getString(ENUM_CSDB_AlarmDataItem.keyText(index));
    }

    /**
     * Keys for own items come from the item enum, and job items are described by JobData with 15
     * subtracted, so key 17 names job item 2.
     */
    public static final String keyText(int index) {
        if (index < 15) {
            return ENUM_CSDB_AlarmDataItem.keyText(index);
        }
        return JobData.describeKey(index - 15);
    }

    /**
     * Outside legacy mode, each call lowers the count, and the release that brings it to zero or
     * below kills the session and resets the count to 0, so the next acquireSession creates a new
     * one.
     */
    public final void releaseSession() {
        if (session != null && !ClientFlags.legacyMode) {
            sessionRefCount--;
            if (sessionRefCount <= 0) {
                session.kill();
                session = null;
                sessionRefCount = 0;
            }
        }
    }

    public void setValue(Object value, int index) throws SectionDatabaseException {
        // Any index but 14, including job items, starts an edit copy, so a later applyChanges also
        // compares the alarm's own settings.
        if (pending == null && index != 14) {
            pending = new AlarmSnapshot(this, active);
        }

        switch (index) {
            // The enable list writes digitalMode or mode depending on the edit copy's digital
            // flag, matching what getMode reads back.
            case 0:
                if (pending.digital) {
                    pending.digitalMode = (byte) ((ItemList) value).getSelectedValue();
                } else {
                    pending.mode = (byte) ((ItemList) value).getSelectedValue();
                }
                break;
            // A type chosen while the alarm is digital is dropped, since the list then shows only
            // the single digital entry.
            case 1:
                if (!pending.digital) {
                    pending.type = (byte) ((ItemList) value).getSelectedValue();
                }
                break;
            case 2:
                pending.digitalType = (byte) ((ItemList) value).getSelectedValue();
                break;
            case 3:
                pending.pointNumber = ((ItemList) value).getSelectedValue();
                break;
            case 5:
                pending.hysteresis = LimitedValueField.clampToRange(((Double) value).doubleValue());
                break;
            case 6:
                pending.limitHigh = LimitedValueField.clampToRange(((Double) value).doubleValue());
                break;
            // The low limit, rate, threshold, delay and reference are floored at 0 after clamping,
            // while hysteresis and the high limit keep negative values.
            case 7:
                pending.limitLow = LimitedValueField.clampToRange(((Double) value).doubleValue());
                if (pending.limitLow < 0.0) {
                    pending.limitLow = 0.0;
                }
                break;
            case 8:
                pending.limitRate = LimitedValueField.clampToRange(((Double) value).doubleValue());
                if (pending.limitRate < 0.0) {
                    pending.limitRate = 0.0;
                }
                break;
            case 9:
                // Converts list position to seconds, the reverse of getValueFor: 0 becomes 1, 1
                // becomes 60 and any other position becomes 3600.
                pending.rocTimeSeconds = ((ItemList) value).getSelectedValue();
                if (pending.rocTimeSeconds == 0) {
                    pending.rocTimeSeconds = 1;
                } else if (pending.rocTimeSeconds == 1) {
                    pending.rocTimeSeconds = 60;
                } else {
                    pending.rocTimeSeconds = 3600;
                }
                break;
            case 10:
                pending.delaySeconds = ((Integer) value).intValue();
                if (pending.delaySeconds < 0) {
                    pending.delaySeconds = 0;
                }
                break;
            case 11:
                pending.threshold = LimitedValueField.clampToRange(((Double) value).doubleValue());
                if (pending.threshold < 0.0) {
                    pending.threshold = 0.0;
                }
                break;
            case 12:
                pending.reference = ((Integer) value).intValue();
                if (pending.reference < 0) {
                    pending.reference = 0;
                }
                break;
            case 13:
                pending.digital = ((Boolean) value).booleanValue();
                break;
            // Accepts either the list from buildItem, using its selected index, or a plain
            // Integer. It changes only the selection, never pending, and performs no range check.
            case 14: {
                int newIndex;
                if (value instanceof ItemList) {
                    newIndex = ((ItemList) value).getSelectedIndex();
                } else {
                    newIndex = ((Integer) value).intValue();
                }
                alarmIndex = newIndex;
                break;
            }
            case 4:
                break;
            default:
                alarms[alarmIndex].setValue(value, index - 15);
                break;
        }
    }

    /**
     * Text of the digital type entry with value 0 in item 2.
     */
    public void setLabel(String text) {
        label = text;
    }

    /**
     * Text of the digital type entry with value 1 in item 2.
     */
    public void setUnit(String text) {
        unit = text;
    }

    /**
     * Writes the alarm's BLOCK record, its WIRE records and then each job's blocks. Sections use
     * the same id, length, values layout that decode reads. Zero block and wire numbers are filled
     * with maxWire and kept in active.
     */
    public void writeConfig(ConfigWriter writer, String[] prefixes, int wireCount,
                            String channel, String chanType, String orPoint,
                            int maxWire) throws IOException {

        writer.writeFields(prefixes);
        writer.writeField("BLOCK");
        if (active.blockNumber == 0) {
            active.blockNumber = maxWire;
        }
        writer.writeInt(active.blockNumber);
        writer.writeField(orPoint);
        writer.writeField(channel);
        writer.writeField("G");
        writer.writeField("ALM_TPL");

        int type = active.getType();
        int mode = active.getMode();
        // The point section is written only for an enabled analogue alarm whose point source is
        // not the constant; the same condition adds the extra WIRE record below.
        boolean useSingle = mode != 0 && !active.digital && active.pointNumber != 0;

        if (useSingle) {
            writer.writeField("3");
            writer.writeField("1");
            writer.writeInt(active.pointNumber);
        }

        // Types other than 0 and 1 get section 2, followed by section 1 with type and mode written
        // as 0. For example, type 4 mode 2 writes "2","7","4","2",... and then "1","7","0","0",...
        if (active.getType() != 0 && active.getType() != 1) {
            writer.writeField("2");
            writer.writeField("7");
            writer.writeInt(type);
            writer.writeInt(mode);
            writer.writeDouble(active.limitHigh);
            writer.writeDouble(active.limitLow);
            writer.writeDouble(active.limitRate);
            writer.writeInt(active.rocTimeSeconds);
            writer.writeInt(active.delaySeconds);
            type = 0;
            mode = 0;
        }

        writer.writeField("1");
        writer.writeField("7");
        writer.writeInt(type);
        writer.writeInt(mode);
        writer.writeInt(active.reference);
        writer.writeDouble(active.getHysteresis());
        writer.writeDouble(active.getThreshold());
        writer.writeBoolean(active.digital);
        writer.writeField(chanType);
        writer.endRecord();

        // Both WIRE records below use this number, so it is filled once before either is written.
        if (active.wireNumber == 0) {
            active.wireNumber = maxWire;
        }

        // Links the chosen point's channel label to the block's SP_INPUT, conditioned on orPoint
        // joined with the version option name; pointNumber is one-based, so point 1 uses channel
        // label 0.
        if (useSingle) {
            InstrumentConfig cfg = (InstrumentConfig) instrument.getDatabase().getCurrentDescriptor();
            writer.write("WIRE");
            writer.writeInt(active.blockNumber);
            writer.writeField(new StringBuffer().append(orPoint).append("&VERSION4_1FEATURE").toString());
            writer.writeField(cfg.getChannelLabel((active.pointNumber - 0) - 1));
            writer.writeField("PV");
            writer.writeField("0");
            writer.writeField(channel);
            writer.writeField("SP_INPUT");
            writer.writeField("0");
            writer.endRecord();
        }

        writer.write("WIRE");
        writer.writeInt(active.wireNumber);
        // For modes 1 and 2 the two WIRE records carry orPoint as their condition; otherwise they
        // carry "0".
        if (active.getMode() == 2 || active.getMode() == 1) {
            writer.writeField(orPoint);
        } else {
            writer.writeField("0");
        }
        writer.writeField(channel);
        writer.writeField("ALARM");
        writer.writeField("0");
        writer.writeField("ALM_STAT");
        writer.writeField("IN");
        writer.writeField(chanType);
        writer.endRecord();

        writer.write("WIRE");
        writer.writeInt(active.wireNumber);
        if (active.getMode() == 2 || active.getMode() == 1) {
            writer.writeField(orPoint);
        } else {
            writer.writeField("0");
        }
        writer.writeField(channel);
        writer.writeField("ACK_REQD");
        writer.writeField("0");
        writer.writeField("ACK_STAT");
        writer.writeField("IN");
        writer.writeField(chanType);
        writer.endRecord();

        String[] counted = new String[prefixes.length + 2];
        // Builds the prefix list for job blocks. For three prefixes: entry 0 is prefix 0 with
        // "_JOB_{3}]" added, entries 1 and 2 are copied with any ']' in the last one changed to a
        // space and trimmed, entry 3 is "1", and entry 4 is filled per job.
        counted[0] = new StringBuffer()
                .append(prefixes[0])
                .append("_JOB_{")
                .append(Integer.toString(prefixes.length))
                .append("}]")
                .toString();
        for (int i = 1; i < prefixes.length; i++) {
            counted[i] = prefixes[i];
        }
        counted[prefixes.length - 1] = prefixes[prefixes.length - 1].replace(']', ' ').trim();
        counted[prefixes.length] = Integer.toString(1);
        // Takes characters 1 to 4 and 6 to 7 of the channel, so channel must be at least 8
        // characters. For example, "A1234B56" gives "J123456".
        String prefix = new StringBuffer()
                .append("J")
                .append(channel.substring(1, 5))
                .append(channel.substring(6, 8))
                .toString();

        for (int i = 0; i < alarms.length; i++) {
            counted[prefixes.length + 1] = new StringBuffer()
                    .append(Integer.toString(i + 1))
                    .append("]")
                    .toString();
            JobData job = alarms[i];
            // The shared formatter is reset before use, and the zero-based job index it produces
            // is used both in the job name and in the job condition.
            numberFormat.setMinimumIntegerDigits(1);
            String idx = numberFormat.format(i);
            String name = new StringBuffer()
                    .append(prefix)
                    .append(idx)
                    .toString();
            String ackType;
            // Jobs whose mode is neither 0 nor 1 are wired to ACK_REQD; the others are wired to
            // ALARM.
            if (job.getMode() != 0 && job.getMode() != 1) {
                ackType = "ACK_REQD";
            } else {
                ackType = "ALARM";
            }
            job.writeBlocks(writer, counted, name, channel, ackType, wireCount,
                    new StringBuffer()
                            .append(orPoint)
                            .append("&(JS-")
                            .append(idx)
                            .append(")")
                            .toString(),
                    maxWire);
        }
    }

    /**
     * Drops the alarm's edit copy and each job's pending edits, leaving active and the selection
     * untouched.
     */
    public void clearPending() {
        pending = null;
        for (int i = 0; i < alarms.length; i++) {
            alarms[i].discardPending();
        }
    }

    /**
     * Writes items 0 to 13 except the button and then, for every job, the job selector cell and
     * the job's own text. Only cells with MEDIUM or OFF access are written, and every cell is
     * recycled right after use. alarmIndex is swept so item 14 selects each job, then restored.
     */
    public void exportTo(Writer writer, String source, int tag)
            throws IOException, SectionDatabaseException {
        for (int i = 0; i < 14; i++) {
            if (i != 4) {
                ViewCell cell = makeItem(i, Priority.MEDIUM, source, tag);
                Priority priority = cell.getAccess();
                if (priority == Priority.MEDIUM || priority == Priority.OFF) {
                    cell.writeTo(writer);
                    writer.write("\r\n");
                }
                ViewCell.recycle(cell);
            }
        }

        int savedIndex = alarmIndex;
        alarmIndex = 0;
        while (alarmIndex < alarms.length) {
            writer.write("\r\n");
            ViewCell cell = makeItem(14, Priority.MEDIUM, source, tag);
            Priority priority = cell.getAccess();
            if (priority == Priority.MEDIUM || priority == Priority.OFF) {
                cell.writeTo(writer);
                writer.write("\r\n");
            }
            ViewCell.recycle(cell);
            alarms[alarmIndex].writeTo(writer);
            alarmIndex++;
        }
        alarmIndex = savedIndex;
    }

    public void setAlarmIndex(int index) {
        alarmIndex = index;
    }

    /**
     * Passes the same arguments, plus this alarm's number, to every job in order, each appending
     * to the buffer.
     */
    public void appendSummary(int first, int second, StringBuffer buffer, String label)
            throws SectionDatabaseException {
        int count = 0;
        for (int i = 0; i < alarms.length; i++) {
            alarms[i].appendMatchNumbered(first, second, buffer, label, alarmNumber);
        }
    }

    /**
     * Entry 0 is the constant source with value 0, and each point gets value i + 1, matching
     * pointNumber being one-based with 0 meaning no point.
     */
    public ItemList getSourceList() throws SectionDatabaseException {
        InstrumentConfig cfg = (InstrumentConfig) instrument.getDatabase().getCurrentDescriptor();
        PooledItem[] items = new PooledItem[cfg.totalCount + 1];
        items[0] = PooledItem.obtain(ResourceCache.getString("alarmSpSrcConstantItem"), 0);
        for (int i = 0; i < cfg.totalCount; i++) {
            items[i + 1] = PooledItem.obtain(cfg.getUnits(i), i + 1);
        }
        return new ItemList(items);
    }

    /**
     * pointNumber counts channels, then maths, totalizers and counters end to end, and is turned
     * into a zero-based index within its group plus a group number 0 to 3. For example, with 8
     * channels and 4 maths, point 10 becomes index 1 in group 1. Point 0 selects index 0 in group
     * 0, and a number beyond all groups makes no call.
     */
    private void updateSessionPointer(AlarmSnapshot snapshot) {
        InstrumentConfig cfg = (InstrumentConfig) instrument.getDatabase().getCurrentDescriptor();

        if (snapshot.pointNumber == 0) {
            session.selectPoint(0, 0);
        } else if (snapshot.pointNumber <= cfg.channelCount) {
            session.selectPoint(snapshot.pointNumber - 1, 0);
        } else if (snapshot.pointNumber > cfg.channelCount &&
                snapshot.pointNumber <= cfg.channelCount + cfg.mathsCount) {
            session.selectPoint(snapshot.pointNumber - 1 - cfg.channelCount, 1);
        } else if (snapshot.pointNumber > cfg.channelCount + cfg.mathsCount &&
                snapshot.pointNumber <= cfg.channelCount + cfg.mathsCount + cfg.totalizerCount) {
            session.selectPoint(snapshot.pointNumber - 1 - cfg.channelCount - cfg.mathsCount, 2);
        } else if (snapshot.pointNumber > cfg.channelCount + cfg.mathsCount + cfg.totalizerCount &&
                snapshot.pointNumber <= cfg.channelCount + cfg.mathsCount + cfg.totalizerCount + cfg.counterCount) {
            session.selectPoint(snapshot.pointNumber - 1 - cfg.channelCount - cfg.mathsCount - cfg.totalizerCount, 3);
        }
    }

    /**
     * Gives AlarmSnapshot.withVersion access to the owner's instrument.
     */
    public static OptionsSection getInstrument(AlarmBlock alarmBlock) {
        return alarmBlock.instrument;
    }

    /**
     * Lets AlarmSnapshot.withVersion update the owner's committed snapshot.
     */
    public static AlarmSnapshot getActiveSnapshot(AlarmBlock alarmBlock) {
        return alarmBlock.active;
    }
}
