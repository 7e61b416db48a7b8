package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class PBString
{


    public PBString(short masks, byte[] stringByte)
    {
        this.m_masks = masks;
        this.m_stringByte = stringByte;
    }

    private short m_masks;
    /**
     * A signed integer that specifies whether the string is ANSI or Unicode. Use the following mask to determine this 15th bit.
     */
    public static final int fAnsiString = 0X8000; //15th bit 32768
    /**
     * An unsigned integer that specifies the number of UTF-16 characters or ANSI 8-bit characters as specified by the fAnsiString field, in the data field.
     */
    public static final int fCCH = 0X7FFF;
    /**
     * An array of bytes. if fAnsiString = 1, this bytes are the ANSI characters of the string. if fAnsiString = 0, this is an array of UTF16-LE encoded
     * characters of the string as specified by the fCCH field.
     */
    private byte[] m_stringByte;

    public PBString()
    {
    }

    public int fillFields(byte[] data, int offset)
    {
        int size = 0;
        m_masks = LittleEndian.getShort(data, offset);
        offset += 2;
        size += 2;
        int tmp = m_masks >> 15;
        int utf16Len = m_masks - (tmp << 15);
        if (tmp != 0)
        {
            m_stringByte = new byte[utf16Len];
        }
        else
        {
            m_stringByte = new byte[utf16Len * 2];
        }

        System.arraycopy(data, offset, m_stringByte, 0, m_stringByte.length);
        offset += m_stringByte.length;
        size += m_stringByte.length;
        return size;

    }

    public short getMasks()
    {
        return m_masks;
    }

    public void setMasks(short masks)
    {
        m_masks = masks;
    }

    public short getCCH()
    {
        short masks = m_masks;
        return (short) (masks - (masks >> 15 << 15));
    }

    public boolean isAnsiString()
    {
        return (m_masks >> 15) != 0;
    }

    public boolean isUnicodeString()
    {
        return !isAnsiString();
    }

    public boolean getFlag(final int flag)
    {
        return (flag & getMasks()) != 0;
    }

    public void setFlag(final int flag, final boolean value)
    {
        final int oldValue = getMasks();
        int newValue;
        if (value)
        {
            newValue = oldValue | flag;
        }
        else
        {
            newValue = oldValue & (~flag);
        }
        setMasks((short) newValue);
    }

    public byte[] getStringByte()
    {
        return m_stringByte;
    }

    public void setStringByte(byte[] stringByte)
    {
        m_stringByte = stringByte;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        LittleEndian.putShort(m_masks, out);
        out.write(m_stringByte);
    }
}
