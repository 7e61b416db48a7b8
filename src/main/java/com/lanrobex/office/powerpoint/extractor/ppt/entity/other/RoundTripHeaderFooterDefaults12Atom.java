/*
 * Keeps a single flags byte after the record header, in which four bits choose whether the date,
 * footer, header and slide number are included. Each is/set pair routes through getFlag and
 * setFlag with its mask. writeOut emits the header followed by that one byte, and the length of 1
 * set in the default constructor describes that byte.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripHeaderFooterDefaults12Atom extends RecordAtom
{

    public static final int ROUNDTRIPHEADERFOOTERDEFAULTS12ATOM = 0;//0x0000
    public static final int TYPE = 1060;

    /**
     * If set this should do the date
     */
    public static final int fIncludeDate = 0x01;

    /**
     * If set this should do the footer
     */
    public static final int fIncludeFooter = 0x02;

    /**
     * If set this should do the header
     */
    public static final int fIncludeHeader = 0x04;

    /**
     * If set this should do the slide number
     */
    public static final int fIncludeSlideNumber = 0x08;

    private byte m_flags;

    public RoundTripHeaderFooterDefaults12Atom()
    {
        setOptions((short) ROUNDTRIPHEADERFOOTERDEFAULTS12ATOM);
        setType((short) TYPE);
        setLength(1);
    }

    /**
     * Create a RoundTripHeaderFooterDefaults12Atom from the supplied data
     */
    public RoundTripHeaderFooterDefaults12Atom(final byte[] source, final int startLoc, final int length)
    {
        readHeader(source, startLoc);
        // The flag byte is read from just after the 8-byte header; the length argument is not
        // used.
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

    public boolean isIncludeDate()
    {
        return getFlag(fIncludeDate);
    }

    public void setIncludeDate(boolean value)
    {
        setFlag(fIncludeDate, value);
    }

    public boolean isIncludeFooter()
    {
        return getFlag(fIncludeFooter);
    }

    public void setIncludeFooter(boolean value)
    {
        setFlag(fIncludeFooter, value);
    }

    public boolean isIncludeHeader()
    {
        return getFlag(fIncludeHeader);
    }

    public void setIncludeHeader(boolean value)
    {
        setFlag(fIncludeHeader, value);
    }

    public boolean isIncludeSlideNumber()
    {
        return getFlag(fIncludeSlideNumber);
    }

    public void setIncludeSlideNumber(boolean value)
    {
        setFlag(fIncludeSlideNumber, value);
    }

    public boolean getFlag(final int flag)
    {
        // Widening the byte to int sign-extends it, but masks below 0x80 test only the low bits,
        // so the result is unaffected. Flags 0x05 give true for fIncludeDate and fIncludeHeader
        // and false for the other two.
        return (flag & getFlags()) != 0;
    }

    public void setFlag(final int flag, final boolean value)
    {
        final int oldValue = getFlags();
        int newValue;
        if (value)
        {
            newValue = oldValue | flag;
        }
        else
        {
            // Clearing keeps the other bits: with 0x0F, setFlag(fIncludeFooter, false) computes
            // 0x0F & ~0x02 = 0x0D, and the byte cast keeps the low eight bits.
            newValue = oldValue & (~flag);
        }
        setFlags((byte) newValue);
    }

    /**
     * Write the contents of the record back, so it can
     * be written to disk
     */
    public void writeOut(final OutputStream o) throws IOException
    {
        writeOutHeader(o);
        // write(int) emits only the low eight bits of the flags.
        o.write(m_flags);
    }

    @Override
    public long getRecordType()
    {
        return TYPE;
    }
}
