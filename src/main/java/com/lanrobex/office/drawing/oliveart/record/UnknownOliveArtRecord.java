/*
 * Holds an OliveArt record with no dedicated class, keeping its body as raw bytes. fillFields
 * reads the 8-byte header and copies the body after it, and serialize writes options, type and
 * body length back before the body, so the size it reports matches what it writes.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

public class UnknownOliveArtRecord extends OliveArtRecord
{

    private static final byte[] NO_BYTES = new byte[0];
    private byte[] m_thedata = NO_BYTES;

    public UnknownOliveArtRecord()
    {
    }

    public UnknownOliveArtRecord(short options, short type) {
      setOptions(options);
      setType(type);
    }

    @Override
    public int fillFields(byte[] data, int pOffset, OliveArtRecordFactory recordFactory)
    {
        int bytesRead = readHeader(data, pOffset);

        int remainingBytes = data.length - (pOffset + 8);

        // A negative or too-large count from readHeader is clamped to the bytes actually left;
        // e.g. a count of 100 with only 20 bytes after the header copies 20 and returns 28.
        if (bytesRead < 0 || bytesRead > remainingBytes)
        {
            bytesRead = remainingBytes;
        }

        m_thedata = new byte[bytesRead];
        System.arraycopy(data, pOffset + 8, m_thedata, 0, m_thedata.length);

        return bytesRead + 8;
    }

    @Override
    public int getRecordSize()
    {
        return m_thedata.length+8;
    }

    @Override
    public int getRecordLength()
    {
        return m_thedata.length;
    }

    public byte[] getData()
    {
        return m_thedata;
    }

    /**
     * Copies dataLen bytes from offset into a new array rather than keeping the caller's array.
     */
    public void setData(byte[] data, int offset, int dataLen)
    {
        m_thedata = new byte[dataLen];
        System.arraycopy(data, offset, m_thedata, 0, m_thedata.length);
    }

    public void setData(byte[] data)
    {
    	setData(data, 0, data.length);
    }

    @Override
    public int serialize(byte[] data, int offset)
    {
        LittleEndian.putShort(data, offset, getOptions());
        offset+=2;
        LittleEndian.putShort(data, offset, getType());
        offset+=2;
        // The length field holds only the body size, excluding the 8 header bytes.
        LittleEndian.putInt(data, offset, this.m_thedata.length);
        offset+=4;

        System.arraycopy(this.m_thedata, 0, data, offset, this.m_thedata.length);
        return 8+this.m_thedata.length;
    }

    @Override
    public String getRecordName()
    {
        return "UnknownRecord";
    }

}
