/*
 * Holds the region settings: country, language, time zone and a daylight-saving start rule and end
 * rule. Settings can be defaults or read from a fixed binary record. Each rule travels as a
 * comma-separated text of month, week, day and time; parseStartRule and parseEndRule read that
 * form into four ints, and getStartRule and getEndRule write it back. equals compares every field,
 * while toString shows only the three strings.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class RegionSettings implements Cloneable {
	public String country;
	public String language;
	public String timeZone;

	public int revision;
	public boolean dstEnabled;
	public int startMonth;
	public int startWeek;
	public int startDay;
	public int startTime;
	public int endMonth;
	public int endWeek;
	public int endDay;
	public int endTime;
	public boolean enabled;

	/**
	 * Defaults are "US", "en" and "GMT"; the rule fields and flags stay at zero or false.
	 */
	public RegionSettings() {
		country = "US";
		language = "en";
		timeZone = "GMT";
	}

	/**
	 * The record layout is read in this order: time zone (6 chars), revision (int), start rule and
	 * end rule (21 chars each), DST flag, language and country (6 chars each), and the enabled
	 * flag. Each char is two bytes, as read by DataInputStream.readChar.
	 */
	public RegionSettings(FileInputStream stream) {
		DataInputStream dataInput = new DataInputStream(stream);
		try {
			timeZone = readFixedString(dataInput, 6);

			revision = dataInput.readInt();

			String startRule = readFixedString(dataInput, 21);
			String endRule = readFixedString(dataInput, 21);

			dstEnabled = dataInput.readBoolean();

			language = readFixedString(dataInput, 6);
			country = readFixedString(dataInput, 6);

			// The rules are parsed only after the whole record up to country has been read, so a
			// short stream fails before any rule field is set.
			parseStartRule(startRule);
			parseEndRule(endRule);

			enabled = dataInput.readBoolean();

		} catch (IOException e) {
			country = "US";
			language = "en";
			timeZone = "GMT";
		}

	}

	/**
	 * Always consumes exactly l chars, so the stream stays on the next field's boundary. The
	 * result stops at the first NUL; for example, with l of 6, the chars 'G','M','T',0,0,0 give
	 * "GMT".
	 */
	private String readFixedString(DataInputStream dataInput, int l)
			throws IOException {
		boolean isNullEncountered = false;
		char c;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < l; i++) {
			c = (char) dataInput.readChar();
			if (c == '\0') {
				isNullEncountered = true;
			}
			if (!isNullEncountered) {
				sb.append(c);
			}
		}
		return sb.toString();

	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("country:");
		sb.append(country);
		sb.append(",");
		sb.append("language:");
		sb.append(language);
		sb.append(",");
		sb.append("timezone:");
		sb.append(timeZone);
		return new String(sb);
	}

	public Object clone() {
		RegionSettings clonedObject = null;

		try {
			// super.clone copies every field, including the ints and booleans; the three string
			// assignments below point to the same string objects.
			clonedObject = (RegionSettings) super.clone();
		} catch (CloneNotSupportedException e) {
			ErrorLog.logError(e.getMessage(), e);
		}

		clonedObject.country = country;
		clonedObject.language = language;
		clonedObject.timeZone = timeZone;

		return clonedObject;
	}

	public boolean equals(Object region) {
		RegionSettings o = (RegionSettings) region;
		if (this.country.equals(o.country) && this.language.equals(o.language)
				&& this.timeZone.equals(o.timeZone)
				&& this.revision == o.revision
				&& this.dstEnabled == o.dstEnabled
				&& this.startMonth == o.startMonth
				&& this.startWeek == o.startWeek
				&& this.startDay == o.startDay
				&& this.startTime == o.startTime
				&& this.endMonth == o.endMonth && this.endWeek == o.endWeek
				&& this.endDay == o.endDay && this.endTime == o.endTime
				&& this.enabled == o.enabled) {
			return true;
		}
		return false;
	}

	/**
	 * Produces the text that parseStartRule reads; for example, month 3, week 2, day 1 and time
	 * 7200 give "3,2,1,7200".
	 */
	public String getStartRule() {
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(startMonth));
		sb.append(",");
		sb.append(String.valueOf(startWeek));
		sb.append(",");
		sb.append(String.valueOf(startDay));
		sb.append(",");
		sb.append(String.valueOf(startTime));
		return new String(sb);
	}

	public String getEndRule() {
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(endMonth));
		sb.append(",");
		sb.append(String.valueOf(endWeek));
		sb.append(",");
		sb.append(String.valueOf(endDay));
		sb.append(",");
		sb.append(String.valueOf(endTime));
		return new String(sb);
	}

	/**
	 * Expects at least four comma-separated integers in the order month, week, day and time. Fewer
	 * tokens throw NoSuchElementException, and non-numeric tokens throw NumberFormatException.
	 */
	public void parseStartRule(String rule) {
		StringTokenizer st = new StringTokenizer(rule, ",");
		startMonth = new Integer(st.nextToken()).intValue();
		startWeek = new Integer(st.nextToken()).intValue();
		startDay = new Integer(st.nextToken()).intValue();
		startTime = new Integer(st.nextToken()).intValue();
	}

	public void parseEndRule(String rule) {
		StringTokenizer st = new StringTokenizer(rule, ",");
		endMonth = new Integer(st.nextToken()).intValue();
		endWeek = new Integer(st.nextToken()).intValue();
		endDay = new Integer(st.nextToken()).intValue();
		endTime = new Integer(st.nextToken()).intValue();
	}

}
