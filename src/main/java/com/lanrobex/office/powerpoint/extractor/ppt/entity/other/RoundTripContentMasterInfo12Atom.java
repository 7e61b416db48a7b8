/*
 * Stores a content-master record payload as opaque bytes, parsed after the 8-byte header and
 * written back behind the options, the type and a length taken from the array. No field inside the
 * payload is interpreted.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripContentMasterInfo12Atom extends RecordAtom
{
    public static final int ROUNDTRIPCONTENTMASTERINFO12ATOM = 0;//0X0000
    public static final int TYPE = 1054;
    private byte[] m_data;

    public RoundTripContentMasterInfo12Atom()
    {
        setOptions((short) ROUNDTRIPCONTENTMASTERINFO12ATOM);
        setType((short) TYPE);
        m_data = new byte[0];
    }

    public RoundTripContentMasterInfo12Atom(final byte[] source, int startLoc, final int length)
    {
        readHeader(source, startLoc);
        startLoc += 8;
        // The payload spans the length read by readHeader; the length parameter is not consulted.
        m_data = new byte[getLength()];
        System.arraycopy(source, startLoc, m_data, 0, m_data.length);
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
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        final int recordSize = m_data.length;
        // Written from m_data, so the header always matches the bytes that follow it.
        writeLittleEndian(recordSize, out);
        out.write(m_data);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
