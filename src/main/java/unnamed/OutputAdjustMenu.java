/*
 * Output variant of the adjust page built on AdjustPanel. It adds rows 3..10 for low and high
 * output setpoints and readings. The low rows take priority OFF only when AdjustPanel's state is
 * 2, and the high rows only when it is 3. Indices 0..2 and any others go to AdjustPanel, and
 * itemCount 11 covers rows 0..10. setValue stores edited numbers in AdjustPanel's fields.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

public class OutputAdjustMenu extends AdjustPanel {

	public OutputAdjustMenu(SectionDatabase sectionDatabase) {
		super("menuOutputAdjust", sectionDatabase);
	}

	/**
	 * Shown only outside legacy mode, when config value (21,260) is positive and permission (1,11)
	 * is set; a lookup failure hides it.
	 */
	public boolean visible() {
		try {
			int instrType = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 260)).intValue();

			return (!ClientFlags.legacyMode) && 
				(instrType > 0) && 
				(((Boolean)sectionDatabase.getDataValue(1, 11)).booleanValue());
		}
		catch (SectionDatabaseException sdbe) {
			return false;
		}
	}

	public int getChannelOffset() {
		return 0;
	}

	/**
	 * Number rows 4, 5, 8 and 9 show the current field values; label rows 6 and 10 get a size of
	 * 30 plus the text length.
	 */
	public ViewDescriptor getViewDescriptor(int index) {

		switch (index) {

		case 3:
			String label = ResourceCache.getString("OutputAdjustLowPointText");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((state == 2) ? Priority.OFF : Priority.HIGH), false, label.length(), false, false);

		case 4:
			return ViewDescriptor.obtain(
				ViewKind.NUMBER, "", ResourceCache.getString("OutputAdjustLowOutputDescriptor"), new Double(lowerBound), "", ((state == 2) ? Priority.OFF : Priority.HIGH), false, 10, false, false);

		case 5:
			return ViewDescriptor.obtain(
				ViewKind.NUMBER, "", ResourceCache.getString("OutputAdjustLowReadingDescriptor"), new Double(startAdjust), "", ((state == 2) ? Priority.OFF : Priority.HIGH), false, 10, false, false);

		case 6:
			label = ResourceCache.getString("OutputAdjustSettlingText_1");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((state == 2) ? Priority.OFF : Priority.HIGH), false, 30 + label.length(), false, false);

		case 7:
			label = ResourceCache.getString("OutputAdjustHighPointText");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((state == 3) ? Priority.OFF : Priority.HIGH), false, label.length(), false, false);

		case 8:
			return ViewDescriptor.obtain(
				ViewKind.NUMBER, "", ResourceCache.getString("OutputAdjustHighOutputDescriptor"), new Double(upperBound), "", ((state == 3) ? Priority.OFF : Priority.HIGH), false, 10, false, false);

		case 9:
			return ViewDescriptor.obtain(
				ViewKind.NUMBER, "", ResourceCache.getString("OutputAdjustHighReadingDescriptor"), new Double(endAdjust), "", ((state == 3) ? Priority.OFF : Priority.HIGH), false, 10, false, false);

		case 10:
			label = ResourceCache.getString("OutputAdjustSettlingText_2");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((state == 3) ? Priority.OFF : Priority.HIGH), false, 30 + label.length(), false, false);

		}
		return super.getViewDescriptor(index);
	}

	/**
	 * Rows 0..2 from AdjustPanel plus rows 3..10 here.
	 */
	public int itemCount() {
		return 11;
	}

	/**
	 * Rows 4, 5, 8 and 9 are the editable numbers, and rows 4 and 8 also pass the new value to
	 * setLowValue; label rows and lower indices go to AdjustPanel.
	 */
	public void setValue(int index, Object theObject) throws LocalizedException {

		switch (index) {

		case 4:
			lowerBound = ((Double)theObject).doubleValue();
			setLowValue(lowerBound);
			break;

		case 5:
			startAdjust = ((Double)theObject).doubleValue();
			break;

		case 8:
			upperBound = ((Double)theObject).doubleValue();
			setLowValue(upperBound);
			break;

		case 9:
			endAdjust = ((Double)theObject).doubleValue();
			break;

		default:
			super.setValue(index, theObject);
			break;

		}

	}
}
