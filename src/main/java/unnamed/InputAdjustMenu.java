/*
 * Input variant of the adjust page with channel offset 0. It adds rows 6..11 for the low and high
 * setpoint prompts, values and settling texts. Each group takes priority OFF only in its matching
 * state, low in STATE_LOW_DONE and high in STATE_HIGH_DONE. setValue captures the two setpoint
 * rows and passes every other index to the base class.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

public class InputAdjustMenu extends AbstractAdjustMenu {

	public InputAdjustMenu(SectionDatabase sectionDatabase) {
		super("menuInputAdjust", sectionDatabase);
	}

	public boolean visible() {
		try {
			// Hidden in legacy mode or when showUnits is set; a lookup failure also hides it.
			return (!ClientFlags.legacyMode) && (!ClientFlags.showUnits) && ((Boolean)sectionDatabase.getDataValue(1, 11)).booleanValue();
		}
		catch (SectionDatabaseException sdbe) {
			return false;
		}
	}

	public int getChannelOffset() {
		return 0;
	}

	/**
	 * Rows 6..8 and 9..11 form the low and high groups; the settling labels get a size of 30 plus
	 * the text length, and indices 0..5 fall through to the base.
	 */
	public ViewDescriptor getViewDescriptor(int index) {

		switch (index) {

		case 6:
			String label = ResourceCache.getString("AdjustLowPointText");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((adjustState == STATE_LOW_DONE) ? Priority.OFF : Priority.HIGH), false, label.length(), false, false);

		case 7:
			return ViewDescriptor.obtain(
				ViewKind.NUMBER, "", ResourceCache.getString("AdjustLowPointDescriptor"), new Double(lowPointValue), "", ((adjustState == STATE_LOW_DONE) ? Priority.OFF : Priority.HIGH), false, 10, false, false);

		case 8:
			label = ResourceCache.getString("AdjustSettlingText_1");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((adjustState == STATE_LOW_DONE) ? Priority.OFF : Priority.HIGH), false, 30 + label.length(), false, false);

		case 9:
			label = ResourceCache.getString("AdjustHighPointText");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((adjustState == STATE_HIGH_DONE) ? Priority.OFF : Priority.HIGH), false, label.length(), false, false);

		case 10:
			return ViewDescriptor.obtain(
				ViewKind.NUMBER, "", ResourceCache.getString("AdjustHighPointDescriptor"), new Double(highPointValue), "", ((adjustState == STATE_HIGH_DONE) ? Priority.OFF : Priority.HIGH), false, 10, false, false);

		case 11:
			label = ResourceCache.getString("AdjustSettlingText_2");

			return ViewDescriptor.obtain(
				ViewKind.LABEL, "", "", label, "", ((adjustState == STATE_HIGH_DONE) ? Priority.OFF : Priority.HIGH), false, 30 + label.length(), false, false);

		}
		return super.getViewDescriptor(index);
	}

	/**
	 * Base rows 0..5 plus rows 6..11 here; addChannelViews makes one header row per item.
	 */
	public int itemCount() {
		return 12;
	}

	/**
	 * Rows 7 and 10 write lowPointValue and highPointValue, which applyAdjustStep sends on the
	 * next apply; other indices reach the base handler, which throws for any index it does not
	 * know.
	 */
	public void setValue(int index, Object theObject) throws LocalizedException {

		switch (index) {

		case 7:
			lowPointValue = ((Double)theObject).doubleValue();
			break;

		case 10:
			highPointValue = ((Double)theObject).doubleValue();
			break;

		default:
			super.setValue(index, theObject);
			break;

		}

	}
}
