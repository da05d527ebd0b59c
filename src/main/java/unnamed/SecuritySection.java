/*
 * Base for security screens: it passes the given database to ConfigSectionEditor with "Security"
 * and "0", and requires form validation.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.util.Vector;

public abstract class SecuritySection extends ConfigSectionEditor {

  public SecuritySection(SectionDatabase section) {
    super(section, "Security", "0");
  }

  abstract public boolean validate(Vector errors);
}
