package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Two entries only: a preset job and a count sentinel.
 */
public final class ENUM_ClockJobs extends Enum {
 public static final int ENUM_ClockJobPreset = 0;
 /**
  * Sentinel equal to the number of real jobs before it; it is still listed in both arrays, so it
  * appears in keyText lookups; it has no text, so getList leaves it out.
  */
 public static final int ENUM_NumberOfClockJobs = 1;
 public static final String ENUM_ClockJobPresetKeyText = "ENUM_ClockJobPreset";
 public static final String ENUM_NumberOfClockJobsKeyText = "ENUM_NumberOfClockJobs";
 /**
  * Must list values in the same order as stringLookupTable; reordering one without the other pairs
  * a value with the wrong key text.
  */
 public static int[] clockJobValues = { ENUM_ClockJobPreset, ENUM_NumberOfClockJobs };
 public static final String[] stringLookupTable = { ENUM_ClockJobPresetKeyText, ENUM_NumberOfClockJobsKeyText };

 /**
  * All four accessors delegate to Enum with this class's two arrays; adding an entry means
  * extending both arrays together.
  */
 public static String keyText(int index) { return Enum.keyText(index, clockJobValues, stringLookupTable); }
 public static int keyIndex(String name) { return Enum.keyIndex(name, clockJobValues, stringLookupTable); }
 public static int keyIndexIgnoreCase(String name) { return Enum.keyIndexIgnoreCase(name, clockJobValues, stringLookupTable);}
 public static ItemList getList() { return Enum.getList(clockJobValues, stringLookupTable); }
} // ENUM_ClockJobs
