/*
 * Holds the eight RGB colours of a colour-scheme record and moves them between raw record bytes
 * and fields. One constructor builds a fresh atom from an instance number. The other parses a
 * header followed by 32 content bytes, and writeOut emits the header and then the same eight
 * values in the same order, so parsing and writing stay symmetric. getColor reads the colours by
 * position in that same fixed order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class SlideSchemeColorSchemeAtom extends RecordAtom
{
    /**
     * Instance numbers accepted by the instance constructor. Both give a 32-byte body, but only
     * this one gets the preset colours.
     */
    public static final int SLIDESCHEMECOLORSCHEMEATOM = 1;
    public static final int SCHEMELISTELEMENTCOLORSCHEMEATOM = 6;

    /**
     * Record type set into the header by the instance constructor and reported by getRecordType.
     */
    public static final int TYPE = 2032;

    private int m_backgroundColorRGB;

    private int m_textAndLinesColorRGB;

    private int m_shadowsColorRGB;

    private int m_titleTextColorRGB;

    private int m_fillsColorRGB;

    private int m_accentColorRGB;

    private int m_accentAndHyperlinkColorRGB;

    private int m_accentAndFollowingHyperlinkColorRGB;

    /**
     * An instance other than these two constants leaves options, instance, type and length unset
     * and all eight colours zero. Instance 6 gets the header but keeps every colour at zero.
     */
    public SlideSchemeColorSchemeAtom(int instance)
    {
        if (SLIDESCHEMECOLORSCHEMEATOM == instance || SCHEMELISTELEMENTCOLORSCHEMEATOM == instance)
        {
            setOptions((short) 0);
            setInstance(instance);
            setType((short) TYPE);
            // 32 bytes is eight 4-byte colour values.
            setLength(32);

            if (SLIDESCHEMECOLORSCHEMEATOM == instance)
            {
                m_backgroundColorRGB = 0xffffff;
                m_textAndLinesColorRGB = 0x000000;
                m_shadowsColorRGB = 0x808080;
                m_titleTextColorRGB = 0x000000;
                m_fillsColorRGB = 0xe3e0bb;
                m_accentColorRGB = 0x993333;
                m_accentAndHyperlinkColorRGB = 0x999900;
                m_accentAndFollowingHyperlinkColorRGB = 0x00cc99;
            }
        }
    }

    /**
     * len is not consulted. Exactly 32 bytes are taken from start + 8, just past the 8-byte
     * header, so a source shorter than start + 40 makes System.arraycopy throw
     * IndexOutOfBoundsException.
     */
    public SlideSchemeColorSchemeAtom(byte[] source, int start, int len)
    {
        readHeader(source, start);

        byte[] contents = new byte[32];
        System.arraycopy(source, start + 8, contents, 0, 32);
        // Each colour is one little-endian int at offset 4 × its position, from background at 0 to
        // the following-hyperlink accent at 28.
        m_backgroundColorRGB = LittleEndian.getInt(contents, 0);
        m_textAndLinesColorRGB = LittleEndian.getInt(contents, 4);
        m_shadowsColorRGB = LittleEndian.getInt(contents, 8);
        m_titleTextColorRGB = LittleEndian.getInt(contents, 12);
        m_fillsColorRGB = LittleEndian.getInt(contents, 16);
        m_accentColorRGB = LittleEndian.getInt(contents, 20);
        m_accentAndHyperlinkColorRGB = LittleEndian.getInt(contents, 24);
        m_accentAndFollowingHyperlinkColorRGB = LittleEndian.getInt(contents, 28);
    }

    public int getBackgroundColorRGB()
    {
        return m_backgroundColorRGB;
    }

    public void setBackgroundColorRGB(int backgroundColorRGB)
    {
        this.m_backgroundColorRGB = backgroundColorRGB;
    }

    public int getTextAndLinesColorRGB()
    {
        return m_textAndLinesColorRGB;
    }

    public void setTextAndLinesColorRGB(int textAndLinesColorRGB)
    {
        this.m_textAndLinesColorRGB = textAndLinesColorRGB;
    }

    public int getShadowsColorRGB()
    {
        return m_shadowsColorRGB;
    }

    public void setShadowsColorRGB(int shadowsColorRGB)
    {
        this.m_shadowsColorRGB = shadowsColorRGB;
    }

    public int getTitleTextColorRGB()
    {
        return m_titleTextColorRGB;
    }

    public void setTitleTextColorRGB(int titleTextColorRGB)
    {
        this.m_titleTextColorRGB = titleTextColorRGB;
    }

    public int getFillsColorRGB()
    {
        return m_fillsColorRGB;
    }

    public void setFillsColorRGB(int fillsColorRGB)
    {
        this.m_fillsColorRGB = fillsColorRGB;
    }

    public int getAccentColorRGB()
    {
        return m_accentColorRGB;
    }

    public void setAccentColorRGB(int accentColorRGB)
    {
        this.m_accentColorRGB = accentColorRGB;
    }

    public int getAccentAndHyperlinkColorRGB()
    {
        return m_accentAndHyperlinkColorRGB;
    }

    public void setAccentAndHyperlinkColorRGB(int accentAndHyperlinkColorRGB)
    {
        this.m_accentAndHyperlinkColorRGB = accentAndHyperlinkColorRGB;
    }

    public int getAccentAndFollowingHyperlinkColorRGB()
    {
        return m_accentAndFollowingHyperlinkColorRGB;
    }

    public void setAccentAndFollowingHyperlinkColorRGB(int accentAndFollowingHyperlinkColorRGB)
    {
        this.m_accentAndFollowingHyperlinkColorRGB = accentAndFollowingHyperlinkColorRGB;
    }

    /**
     * Builds the array afresh on every call, so a value changed through a setter is seen at once.
     * Index 0 to 7 follows the field order: getColor(4) returns the fills colour and getColor(7)
     * the following-hyperlink accent. Any other index throws ArrayIndexOutOfBoundsException.
     */
    public int getColor(int index)
    {
        int[] colorList = new int[] { m_backgroundColorRGB, m_textAndLinesColorRGB, m_shadowsColorRGB,
                m_titleTextColorRGB, m_fillsColorRGB, m_accentColorRGB, m_accentAndHyperlinkColorRGB,
                m_accentAndFollowingHyperlinkColorRGB };
        return colorList[index];
    }

    public void writeOut(OutputStream out) throws IOException
    {
        // Header first, then the colours in the order the parsing constructor reads them, giving
        // the 32 body bytes declared by setLength(32).
        writeOutHeader(out);
        writeLittleEndian(m_backgroundColorRGB, out);
        writeLittleEndian(m_textAndLinesColorRGB, out);
        writeLittleEndian(m_shadowsColorRGB, out);
        writeLittleEndian(m_titleTextColorRGB, out);
        writeLittleEndian(m_fillsColorRGB, out);
        writeLittleEndian(m_accentColorRGB, out);
        writeLittleEndian(m_accentAndHyperlinkColorRGB, out);
        writeLittleEndian(m_accentAndFollowingHyperlinkColorRGB, out);
    }

    public long getRecordType()
    {
        return TYPE;
    }

}
