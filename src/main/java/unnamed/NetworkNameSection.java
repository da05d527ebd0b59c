/*
 * Maps the recorder's host and domain names to rows 0 and 1 of the [NAME] block, both empty by
 * default, and builds a text cell for each row.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

/**
 * The [NAME] block of the network settings: the recorder's host and domain names.
 */
public final class NetworkNameSection extends FtpNetworkContext
{
  public static final String[] valueNames = { "HostName", "DomainName" };
  public static final String[] defaultValues = { "", "" };
  public static final String[] itemKeys = { "networkHostNameItemKey", "networkDomainNameItemKey" };
  public static final int[] rows = { 0, 1 };

  public NetworkNameSection(SectionDatabase db, SectionDatabase accessDb)
  {
    super(db, accessDb, "[NAME]", rows.length, itemKeys, rows);
    dataStore = new StringListModel(valueNames.length, valueNames, defaultValues);
  }

  public ViewCell getParameter(int row) throws SectionDatabaseException
  {
    // Names get a width of 30, against 15 for the addresses of the [IP] block.
    return ViewCell.create(this, row, getValue(row), ResourceCache.getString(getItemKey(row)), Priority.OFF, ViewKind.TEXT, isEdited(row), 30);
  }

  public String keyName()
  {
    return "ENUM_NetworkNameSection";
  }
}
