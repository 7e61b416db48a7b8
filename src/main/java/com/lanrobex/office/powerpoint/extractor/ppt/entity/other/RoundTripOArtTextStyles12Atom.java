/*
 * Carries a text styles record as an uninterpreted byte array: parsed using the header-declared
 * length after an 8-byte header, and written back as the options, the type, the array length and
 * the bytes. The default constructor's empty array gives a zero-length record.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripOArtTextStyles12Atom extends RecordAtom
{
    public static final int ROUNDTRIPOARTTEXTSTYLES12ATOM = 0;//0X0000
    public static final int TYPE = 1059;

    private byte[] m_data;

    public RoundTripOArtTextStyles12Atom()
    {
        setOptions((short) ROUNDTRIPOARTTEXTSTYLES12ATOM);
        setType((short) TYPE);
        m_data = new byte[0];
    }

    public RoundTripOArtTextStyles12Atom(final byte[] recordPartsBytes, int startLoc, final int len)
    {
        readHeader(recordPartsBytes, startLoc);
        startLoc += 8;
        // The copy length comes from readHeader, not from the len parameter.
        m_data = new byte[getLength()];
        System.arraycopy(recordPartsBytes, startLoc, m_data, 0, m_data.length);

    }

    public byte[] getData()
    {
        return m_data;
    }

    public void setData(byte[] data)
    {
        m_data = data;
    }

    public void writeOut(final OutputStream out) throws IOException
    {
        // The size is taken from the current array, so data replaced through setData is written
        // with a matching length.
        final int recordSize = m_data.length;
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        writeLittleEndian(recordSize, out);
        out.write(m_data);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
