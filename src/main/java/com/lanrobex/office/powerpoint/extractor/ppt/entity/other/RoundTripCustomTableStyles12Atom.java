/*
 * Keeps a custom table styles record as a raw byte block. The parsing constructor copies the
 * header-declared number of bytes after the 8-byte header, and writeOut rebuilds the header from
 * the options, the type and the block size. Starting with an empty block lets a new atom be
 * written with length zero.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripCustomTableStyles12Atom extends RecordAtom
{
    public static final int ROUNDTRIPCUSTOMTABLESTYLES12ATOM = 0;//0X0000
    public static final int TYPE = 1064;

    private byte[] m_tableStylesData;

    public RoundTripCustomTableStyles12Atom()
    {
        setOptions((short) ROUNDTRIPCUSTOMTABLESTYLES12ATOM);
        setType((short) TYPE);
        m_tableStylesData = new byte[0];
    }

    public RoundTripCustomTableStyles12Atom(final byte[] source, int startLoc, final int length)
    {
        readHeader(source, startLoc);
        startLoc += 8;
        // The size comes from the header length, so a header longer than the remaining source
        // makes the copy throw.
        m_tableStylesData = new byte[getLength()];
        System.arraycopy(source, startLoc, m_tableStylesData, 0, m_tableStylesData.length);
    }

    public byte[] getTableStylesData()
    {
        return m_tableStylesData;
    }

    public void setTableStylesData(byte[] tableStylesData)
    {
        m_tableStylesData = tableStylesData;
    }

    public void writeOut(final OutputStream out) throws IOException
    {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        final int recordSize = m_tableStylesData.length;
        // Reflects whatever array setTableStylesData last stored.
        writeLittleEndian(recordSize, out);
        out.write(m_tableStylesData);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
