/*
 * Reads, holds and writes a fixed 16-byte record body describing an interactive action: two int
 * references, five single-byte fields and three trailing bytes. The array constructor walks a
 * cursor p through the body after the 8-byte header, and writeOut emits the same fields in the
 * same order after writing the header. The flags byte is handled through getFlag and setFlag. The
 * four boolean accessors are thin wrappers that pass one of the mask constants to them.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.InteractiveInfoAction;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.InteractiveInfoJump;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.LinkTo;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.OLEVerb;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class InteractiveInfoAtom extends RecordAtom implements InteractiveInfoAction, OLEVerb, InteractiveInfoJump,
        LinkTo
{
    /**
     * Bit masks within the flags byte; each fits in the low four bits.
     */
    public static final int fAnimated = 0x0001;
    public static final int fStopSound = 0x0002;
    public static final int fCustomShowReturn = 0x0004;
    public static final int fVisited = 0x0008;

    public static final int INTERACTIVEINFOATOM = 0;
    public static final int TYPE = 4083;

    private int m_soundIdRef;

    private int m_exHyperlinkIdRef;

    private byte m_action;

    private byte m_oleVerb;

    private byte m_jump;

    private byte m_flags;

    private byte m_hyperlinkType;

    private byte[] m_unused;

    public InteractiveInfoAtom()
    {
        setOptions((short) 0);
        setType((short) TYPE);
        // 16 is two 4-byte ints, five single bytes and the 3 unused bytes.
        setLength(16);
        m_unused = new byte[3];
        for (int i = 0; i != m_unused.length; i++)
            m_unused[i] = 0;
    }

    public InteractiveInfoAtom(byte[] source, int start, int len)
    {
        readHeader(source, start);
        // p starts at 8 to skip the header, and every field is read at start + p. len is not
        // checked, so source must hold 16 body bytes past the header.
        int p = 8;

        m_soundIdRef = LittleEndian.getInt(source, start + p);
        p += 4;

        m_exHyperlinkIdRef = LittleEndian.getInt(source, start + p);
        p += 4;

        m_action = source[start + p];
        p++;

        m_oleVerb = source[start + p];
        p++;

        m_jump = source[start + p];
        p++;

        m_flags = source[start + p];
        p++;

        m_hyperlinkType = source[start + p];
        p++;

        m_unused = new byte[3];
        // Copies the last three bytes, at body offsets 13 to 15.
        System.arraycopy(source, start + p, m_unused, 0, m_unused.length);
    }

    public int getSoundIdRef()
    {
        return m_soundIdRef;
    }

    public void setSoundIdRef(int soundIdRef)
    {
        m_soundIdRef = soundIdRef;
    }

    public int getExHyperlinkIdRef()
    {
        return m_exHyperlinkIdRef;
    }

    public void setExHyperlinkIdRef(int exHyperlinkIdRef)
    {
        m_exHyperlinkIdRef = exHyperlinkIdRef;
    }

    public byte getAction()
    {
        return m_action;
    }

    public void setAction(byte action)
    {
        m_action = action;
    }

    public byte getOleVerb()
    {
        return m_oleVerb;
    }

    public void setOleVerb(byte oleVerb)
    {
        m_oleVerb = oleVerb;
    }

    public byte getJump()
    {
        return m_jump;
    }

    public void setJump(byte jump)
    {
        m_jump = jump;
    }

    public byte getFlags()
    {
        return m_flags;
    }

    public void setFlags(byte flags)
    {
        m_flags = flags;
    }

    public boolean getFlag(int mask)
    {
        return (mask & getFlags()) != 0;
    }

    public void setFlag(int mask, boolean flag)
    {
        byte flags = getFlags();
        // Sets or clears only the masked bits and keeps the rest. With flags 0x05,
        // setFlag(fStopSound, true) gives 0x07 and setFlag(fAnimated, false) gives 0x04; the cast
        // keeps the low 8 bits.
        setFlags((byte) (flag ? mask | flags : ~mask & flags));
    }

    public boolean isAnimated()
    {
        return getFlag(fAnimated);
    }

    public void setAnimated(boolean animated)
    {
        setFlag(fAnimated, animated);
    }

    public boolean isStopSound()
    {
        return getFlag(fStopSound);
    }

    public void setStopSound(boolean stopSound)
    {
        setFlag(fStopSound, stopSound);
    }

    public boolean isCustomShowReturn()
    {
        return getFlag(fCustomShowReturn);
    }

    public void setCustomShowReturn(boolean customShowReturn)
    {
        setFlag(fCustomShowReturn, customShowReturn);
    }

    public boolean isVisited()
    {
        return getFlag(fVisited);
    }

    public void setVisited(boolean visited)
    {
        setFlag(fVisited, visited);
    }

    public byte getHyperlinkType()
    {
        return m_hyperlinkType;
    }

    public void setHyperlinkType(byte hyperlinkType)
    {
        m_hyperlinkType = hyperlinkType;
    }

    public byte[] getUnused()
    {
        return m_unused;
    }

    public void setUnused(byte[] unused)
    {
        m_unused = unused;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        writeOutHeader(out);
        writeLittleEndian(m_soundIdRef, out);
        writeLittleEndian(m_exHyperlinkIdRef, out);
        // OutputStream.write(int) writes the low 8 bits of each single-byte field.
        out.write(m_action);
        out.write(m_oleVerb);
        out.write(m_jump);
        out.write(m_flags);
        out.write(m_hyperlinkType);
        // The whole array is written, so its length, 3 from either constructor, decides how many
        // trailing bytes follow.
        out.write(m_unused);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
