/*
 * Holds a one-byte flag field after the record header, with helpers that test or change single
 * bits of it. The default constructor sets the length to 1 to match the single byte writeOut emits
 * after the header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripDocFlags12Atom extends RecordAtom
{
    public static final int ROUNDTRIPDOCFLAGS12ATOM = 0;//0x0000
    public static final int TYPE = 1061;
    public static final int fCompressPicturesOnSave = 0x01;

    private byte m_flags;

    public RoundTripDocFlags12Atom()
    {
        setOptions((short) ROUNDTRIPDOCFLAGS12ATOM);
        setType((short) TYPE);
        setLength(1);
    }

    public RoundTripDocFlags12Atom(final byte[] source, final int startLoc, final int length)
    {
        readHeader(source, startLoc);
        // The flag byte sits right after the 8-byte header.
        m_flags = source[startLoc + 8];
    }

    public byte getFlags()
    {
        return m_flags;
    }

    public void setFlags(byte flags)
    {
        m_flags = flags;
    }

    public boolean isCompressPicturesOnSave()
    {
        return getFlag(fCompressPicturesOnSave);
    }

    public void setCompressPicturesOnSave(boolean value)
    {
        setFlag(fCompressPicturesOnSave, value);
    }

    public boolean getFlag(final int flag)
    {
        return (flag & getFlags()) != 0;
    }

    public void setFlag(final int flag, final boolean value)
    {
        // Sets or clears only the given bits: with flags 0x00, setFlag(0x01, true) gives 0x01, and
        // setFlag(0x01, false) returns it to 0x00.
        final int oldValue = getFlags();
        int newValue;
        if (value)
        {
            newValue = oldValue | flag;
        }
        else
        {
            newValue = oldValue & (~flag);
        }
        setFlags((byte) newValue);
    }

    public void writeOut(final OutputStream o) throws IOException
    {
        writeOutHeader(o);
        // OutputStream.write(int) writes the low eight bits, so the byte goes out unchanged even
        // when it is negative after widening.
        o.write(m_flags);
    }

    @Override
    public long getRecordType()
    {
        return TYPE;
    }
}
