package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

/**
 * The [IP] block of the network settings: how the address is obtained and the addresses
 * themselves, one named value each. Rows 4 and 5 are the recorder's own and broadcast addresses.
 */
public final class NetworkIpSection extends FtpNetworkContext
{
  public static final String[] valueNames = { "AddressLookup", "SubnetMask", "Gateway", "DnsServer", "IpAddress", "BroadcastAddress" };
  public static final String[] defaultValues = { "0", "255.255.255.0", "0.0.0.0", "0.0.0.0", "0.0.0.0", "255.255.255.255" };
  public static final String[] itemKeys = { "networkAddressLookupItemKey", "networkSubnetMaskItemKey", "networkGatewayItemKey", "networkDnsServerItemKey", "networkIpAddressItemKey", "networkBroadcastAddressItemKey" };
  /**
   * Row i is value i. valueNames, defaultValues, itemKeys and rows must keep the same length and
   * order.
   */
  public static final int[] rows = { 0, 1, 2, 3, 4, 5 };

  public NetworkIpSection(SectionDatabase db, SectionDatabase accessDb)
  {
    super(db, accessDb, "[IP]", rows.length, itemKeys, rows);
    // Values are named and defaulted in the order of valueNames.
    dataStore = new StringListModel(valueNames.length, valueNames, defaultValues);
  }

  /** The address lookup method, as NetworkSection.getSectionVersion reports it. */
  public int getVersion()
  {
    // Parses the text of value 0, AddressLookup, whose default is "0".
    return NumberFormatter.parseInt(new StringBuffer(dataStore.getValue(0, 0)));
  }

  public ViewCell getParameter(int row) throws SectionDatabaseException
  {
    return ViewCell.create(this, row, getValue(row), ResourceCache.getString(getItemKey(row)), Priority.OFF, ViewKind.TEXT, isEdited(row), 15);
  }

  public String keyName()
  {
    return "ENUM_NetworkIpSection";
  }
}
