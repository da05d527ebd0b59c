package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

/**
 * Descriptor of a section database: knows the file format of one kind of configuration, builds its
 * sections (the editors the database holds), reads them from and writes them to a file.
 */
public abstract class SectionSettings
{
  /** The database this descriptor belongs to, set when it is added to the database. */
  public SectionDatabase database;
  /**
   * This is always the same object as database, because setDatabase sets both.
   */
  public SectionDatabase settingsStore;

  public void setDatabase(SectionDatabase database)
  {
    this.database = database;
    this.settingsStore = database;
  }

  /** The live list of section editors of the owning database. */
  public Vector getSections()
  {
    return database.getSections();
  }

  public abstract String getSectionName();

  /**
   * Checks the file header; returns the reader positioned after it, or throws IOException (with
   * the stream reset) when the file is not of this kind.
   */
  public abstract TokenReader readSection(BufferedInputStream stream, boolean revisionCheck) throws IOException;

  /** Builds the sections and reads their blocks; true when a value had to be changed. */
  public abstract boolean loadSections(TokenReader reader, boolean revisionCheck) throws IOException, SectionDatabaseException;

  /** Builds the sections with their default values, for a new configuration. */
  public abstract void resetSections() throws SectionDatabaseException;

  public abstract void writeHeader(ConfigWriter writer) throws IOException, SectionDatabaseException;

  public abstract void writeText(Writer writer) throws IOException, SectionDatabaseException;

  public abstract void publishReadyFlag() throws IOException, SectionDatabaseException;

  public void writeSections(ConfigWriter writer) throws IOException, SectionDatabaseException
  {
    // Sections are written in list order, so the file follows the order in which the sections were
    // built.
    for (Enumeration e = getSections().elements(); e.hasMoreElements();)
    {
      ((ConfigSectionEditor)e.nextElement()).saveTo(writer);
    }
  }

  /**
   * The default writes the sections without a header. exportZip writes the header itself.
   */
  public void writeAll(ConfigWriter writer) throws IOException, SectionDatabaseException
  {
    writeSections(writer);
  }

  /**
   * Empty by default: a descriptor without comments writes nothing.
   */
  public void writeComments(Writer writer) throws IOException, SectionDatabaseException
  {
  }

  public void exportZip(ZipOutputStream stream, boolean restore) throws IOException, SectionDatabaseException
  {
    // The header is written first, then the sections. The writer is flushed but not closed, which
    // leaves the stream to the caller.
    ConfigWriter writer = new ConfigWriter(stream, restore);
    writeHeader(writer);
    writeSections(writer);
    writer.flush();
  }
}
