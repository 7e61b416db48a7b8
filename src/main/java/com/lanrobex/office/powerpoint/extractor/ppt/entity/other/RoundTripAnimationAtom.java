/*
 * Keeps an animation record's payload as an opaque byte array, copied out of the source when
 * parsing and written back after an 8-byte header. The default constructor starts with an empty
 * payload so that writeOut works before any data is set.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripAnimationAtom extends RecordAtom
{
    public static final int ROUNDTRIPANIMATIONATOM = 0;//0X0000
    public static final int TYPE = 11019;

    private byte[] m_animationData;

    public RoundTripAnimationAtom()
    {
        setOptions((short) ROUNDTRIPANIMATIONATOM);
        setType((short) TYPE);
        m_animationData = new byte[0];
    }

    public RoundTripAnimationAtom(final byte[] recordPartsBytes, int startLoc, final int len)
    {
        readHeader(recordPartsBytes, startLoc);
        startLoc += 8;
        // The payload size is taken from the header length, not from the len argument.
        m_animationData = new byte[getLength()];
        System.arraycopy(recordPartsBytes, startLoc, m_animationData, 0, m_animationData.length);

    }

    public byte[] getAnimationData()
    {
        return m_animationData;
    }

    public void setAnimationData(byte[] animationData)
    {
        m_animationData = animationData;
    }

    public void writeOut(final OutputStream out) throws IOException
    {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        final int recordSize = m_animationData.length;
        // The length written comes from the array, so setAnimationData needs no matching length
        // update.
        writeLittleEndian(recordSize, out);
        out.write(m_animationData);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
