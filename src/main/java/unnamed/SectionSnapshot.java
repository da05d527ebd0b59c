/*
 * Holds one set of EthernetIpSection entries: parallel name and value arrays sized from the
 * owner's itemCount, plus a count.
 */
package unnamed;

public class SectionSnapshot
{

    public SectionSnapshot(EthernetIpSection _pOwner)
    {
        super();
        this._owner = _pOwner;
        names = new String[_owner.itemCount];
        values = new String[_owner.itemCount];
        for(int i = 0; i < _owner.itemCount; i++)
        {
            names[i] = new String();
            values[i] = new String();
        }

        count = 0;
    }

    /**
     * Entries are copied by reference, which is enough for Strings, but count restarts at 0
     * instead of being copied; from must hold at least itemCount entries.
     */
    public SectionSnapshot(EthernetIpSection _pOwner, SectionSnapshot from)
    {
        super();
        this._owner = _pOwner;
        names = new String[_owner.itemCount];
        values = new String[_owner.itemCount];
        for(int i = 0; i < _owner.itemCount; i++)
        {
            names[i] = from.names[i];
            values[i] = from.values[i];
        }

        count = 0;
    }

    public String names[];
    public String values[];
    public int count;
    public final EthernetIpSection _owner;
}
