/*
 * Carries a color-mapping record as raw bytes, read after the 8-byte header and written back
 * unchanged behind a freshly built header. The empty array from the default constructor yields a
 * header with length zero.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripColorMappingAtom extends RecordAtom
{
    public static final int ROUNDTRIPCOLORMAPPINGATOM = 0;//0X0000
    public static final int TYPE = 1039;

    private byte[] m_colorMappingData;

    public RoundTripColorMappingAtom()
    {
        setOptions((short) ROUNDTRIPCOLORMAPPINGATOM);
        setType((short) TYPE);
        m_colorMappingData = new byte[0];
    }

    public RoundTripColorMappingAtom(final byte[] source, int startLoc, final int length)
    {
        readHeader(source, startLoc);
        startLoc += 8;
        // Copies exactly the number of bytes the header declares; a source shorter than startLoc +
        // 8 plus that length makes the copy throw.
        m_colorMappingData = new byte[getLength()];
        System.arraycopy(source, startLoc, m_colorMappingData, 0, m_colorMappingData.length);
    }

    public byte[] getColorMappingData()
    {
        return m_colorMappingData;
    }

    public void setColorMappingData(byte[] colorMappingData)
    {
        m_colorMappingData = colorMappingData;
    }

    public void writeOut(final OutputStream out) throws IOException
    {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        final int recordSize = m_colorMappingData.length;
        // The length field follows the current array, so a payload replaced through
        // setColorMappingData stays consistent.
        writeLittleEndian(recordSize, out);
        out.write(m_colorMappingData);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
