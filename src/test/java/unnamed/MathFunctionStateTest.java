/*
 * Builds a bare function state for function 51 on a controller with empty options. It fills the
 * first table with the temperatures 0, 50 and 100, which validate accepts. It then adds a second
 * table of two equal temperatures, which validate must refuse.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Maths: the thermocouple calibration tables (function 51) must have increasing temperatures.
 */
class MathFunctionStateTest
{
  @BeforeAll
  static void logToTemp()
  {
    // This is set before any test runs, so code that reads local_working.rootdir during the tests
    // gets the system temp directory.
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
  }

  @Test
  void calibrationTemperaturesMustIncrease()
  {
    MathController owner = new MathController(0, new OptionsSection(null, null, new Vector(), null), null, 0, null);
    MathFunctionState state = new MathFunctionState(owner);
    state.functionType = 51;
    state.tableCount = 3;
    state.tableTemps[0] = 0.0;
    state.tableTemps[1] = 50.0;
    state.tableTemps[2] = 100.0;
    assertDoesNotThrow(state::validate);
    // 20 followed by 20 must fail, so equal neighbours count as not increasing and the check is
    // strict.
    state.secondTableCount = 2;
    state.secondTableTemps[0] = 20.0;
    state.secondTableTemps[1] = 20.0;
    assertThrows(SectionDatabaseException.class, state::validate);
  }
}
