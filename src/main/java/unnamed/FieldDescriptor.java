package unnamed;

public final class FieldDescriptor
{
    // the block that owns this descriptor
    public final DataBlock block;
    // name of descriptor
    public String fieldName;

    /**
     * Field number from the binary stream, counted from 1.
     */
    public short index;
    // number which is used in the binary stream to identify the field

    public short type;
    // type of field

    public short position;
    // zero indexed position in block this is the normalised version of index

    FieldDescriptor(DataBlock block)
    {
        this.block = block;
        fieldName = null;
        index = 0;
        type = 0;
        position = 0;
    }

    public void setFieldName(String s)
    {
        fieldName = s;
    }

    public void setIndex(short s)
    {
        index = s;
    }

    public void setType(short s)
    {
        type = s;
    }

    public void setPosition(short s)
    {
        position = s;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public short getIndex()
    {
        return index;
    }

    public String toString()
    {
        return "\tFieldName:" + fieldName + ",Type:" + type + ",Index:" + index + ", Position:" + position;
    }
}
