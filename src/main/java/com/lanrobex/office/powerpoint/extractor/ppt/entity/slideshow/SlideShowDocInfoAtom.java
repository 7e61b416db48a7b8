/*
 * Reads, holds and writes the fixed 80-byte body of a slide-show settings record: a pen colour, a
 * restart time, a start and an end slide, a 64-byte named-show name and a flags word. The array
 * constructor advances a cursor p field by field after the 8-byte header, and writeOut emits the
 * fields in that same order after the header. The named show is held twice: as raw bytes, which
 * are what gets written, and as a string decoded from them once during parsing. Flag tests go
 * through getFlag with the mask constants.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.compound.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

public class SlideShowDocInfoAtom extends RecordAtom
{
    public static final int TYPE = 1025;

    /**
     * Bit masks within m_flags.
     */
    public static final int fAutoAdvance = 0x0001;
    public static final int fWillSkipBuilds = 0x0002;
    public static final int fUseSlideRange = 0x0004;
    public static final int fDocUseNamedShow = 0x0008;
    public static final int fBrowseMode = 0x0010;
    public static final int fKioskMode = 0x0020;
    public static final int fWillSkipNarration = 0x0040;
    public static final int fLoopContinuously = 0x0080;
    public static final int fHideScrollBar = 0x0100;

    private ColorIndexStruct m_penColor;

    private int m_restartTime;

    private short m_startSlide;

    private short m_endSlide;

    private byte[] m_namedShow;

    private String m_namedShowString;

    private int m_flags;

    public SlideShowDocInfoAtom()
    {
        setOptions((short) 1);
        setType((short) TYPE);
        // 80 = 4 (pen colour) + 4 (restart time) + 2 + 2 (start and end slide) + 64 (name) + 4
        // (flags).
        setLength(80);

        // The name string is not set here, so getNamedShowString returns null for an atom built
        // this way.
        m_penColor = new ColorIndexStruct();
        m_namedShow = new byte[64];
        for (int i = 0; i != m_namedShow.length; i++)
        {
            m_namedShow[i] = 0;
        }
    }

    public SlideShowDocInfoAtom(byte[] source, int start, int len)
    {
        readHeader(source, start);
        // p starts at 8 to skip the header. len is not consulted, so source must hold the full 80
        // body bytes past start + 8.
        int p = 8;

        byte[] contents = new byte[4];
        System.arraycopy(source, start + p, contents, 0, 4);
        m_penColor = new ColorIndexStruct(contents);
        p += 4;

        m_restartTime = LittleEndian.getInt(source, start + p);

        p += 4;

        m_startSlide = LittleEndian.getShort(source, start + p);
        p += 2;

        m_endSlide = LittleEndian.getShort(source, start + p);
        p += 2;

        m_namedShow = new byte[64];

        System.arraycopy(source, start + p, m_namedShow, 0, m_namedShow.length);
        // Decoded only here. Later changes through setNamedShow or setNamedShowString do not
        // update the other copy.
        m_namedShowString = toNamedShowString();
        p += m_namedShow.length;

        m_flags = LittleEndian.getInt(source, start + p);
    }

    public ColorIndexStruct getPenColor()
    {
        return m_penColor;
    }

    public void setPenColor(ColorIndexStruct penColor)
    {
        this.m_penColor = penColor;
    }

    public int getRestartTime()
    {
        return m_restartTime;
    }

    public void setRestartTime(int restartTime)
    {
        this.m_restartTime = restartTime;
    }

    public short getStartSlide()
    {
        return m_startSlide;
    }

    public void setStartSlide(short startSlide)
    {
        this.m_startSlide = startSlide;
    }

    public short getEndSlide()
    {
        return m_endSlide;
    }

    public void setEndSlide(short endSlide)
    {
        this.m_endSlide = endSlide;
    }

    public byte[] getNamedShow()
    {
        return m_namedShow;
    }

    public String toNamedShowString()
    {
        if (m_namedShow != null)
        {
            return StringUtil.getFromUnicodeLE(m_namedShow);
        }
        return null;
    }

    /**
     * Any length other than 64 throws RuntimeException, which keeps the body at 80 bytes. A null
     * array throws NullPointerException at the length check.
     */
    public void setNamedShow(byte[] namedShow)
    {
        if (64 != namedShow.length)
        {
            throw new RuntimeException("the length of the NamedShow MUST be 64!");
        }
        m_namedShow = namedShow;
    }

    public int getFlags()
    {
        return m_flags;
    }

    public void setFlags(int flags)
    {
        m_flags = flags;
    }

    public boolean getFlag(int mask)
    {
        return (mask & getFlags()) != 0;
    }

    public void setFlag(int mask, boolean flag)
    {
        int flags = getFlags();
        // For example, flags 0x0081 with setFlag(fKioskMode, true) become 0x00A1. With flag false,
        // the mask bits are cleared and the rest are kept.
        setFlags(flag ? mask | flags : ~mask & flags);
    }

    public boolean isAutoAdvance()
    {
        return getFlag(fAutoAdvance);
    }

    public boolean isWillSkipBuilds()
    {
        return getFlag(fWillSkipBuilds);
    }

    public boolean isUseSlideRange()
    {
        return getFlag(fUseSlideRange);
    }

    public boolean isDocUseNamedShow()
    {
        return getFlag(fDocUseNamedShow);
    }

    public boolean isBrowseMode()
    {
        return getFlag(fBrowseMode);
    }

    public boolean isKioskMode()
    {
        return getFlag(fKioskMode);
    }

    public boolean isWillSkipNarration()
    {
        return getFlag(fWillSkipNarration);
    }

    public boolean isLoopContinuously()
    {
        return getFlag(fLoopContinuously);
    }

    public boolean isHideScrollBar()
    {
        return getFlag(fHideScrollBar);
    }

    public String getNamedShowString()
    {
        return m_namedShowString;
    }

    public void setNamedShowString(String namedShowString)
    {
        this.m_namedShowString = namedShowString;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        writeOutHeader(out);
        m_penColor.writeOut(out);
        writeLittleEndian(m_restartTime, out);
        writeLittleEndian(m_startSlide, out);
        writeLittleEndian(m_endSlide, out);
        // The raw bytes are written, not m_namedShowString.
        out.write(m_namedShow);
        writeLittleEndian(m_flags, out);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
