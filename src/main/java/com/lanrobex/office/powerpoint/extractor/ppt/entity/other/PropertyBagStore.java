/*
 * Reads and writes a block of factoid types followed by a header, counts and a string table, all
 * little-endian and laid out back to back. fillFields consumes the block in order from an offset
 * and returns how many bytes it used, handing each factoid type and each string to its own
 * fillFields. writeOut emits the same fields in the same order, so an object round-trips when its
 * counts match its arrays.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class PropertyBagStore
{
    /**
     * Number of factoid types. It sizes the array when parsing and is written as stored, so
     * setFactoidTypes does not update it and both must be set together.
     */
    private int m_cFactoidType;
    private FactoidType[] m_factoidTypes;
    /**
     * The size in bytes of the property bag store header.
     */
    private short m_cbHdr;
    /**
     * The version number of the property bag structure.
     */
    private short m_sVer;
    /**
     * The number of pairs.
     */
    private int m_cfactoid;
    /**
     * The total number of strings in the string table.
     */
    private int m_cste;
    /**
     * The string table holding the strings used by the factoids, which refer to them by zero-based index.
     */
    private PBString[] m_stringTable;

    public PropertyBagStore()
    {
    }

    /**
     * Each nested fillFields reports its own size, which advances both the offset and the running
     * total. With no factoid types and two strings, one ANSI of 3 characters and one Unicode of 2,
     * the result is 4 + 12 + (2 + 3) + (2 + 4) = 27 bytes.
     */
    public int fillFields(byte[] data, int offset)
    {
        int size = 0;
        m_cFactoidType = LittleEndian.getInt(data, offset);
        offset += 4;
        size += 4;
        // A negative count read from the data throws NegativeArraySizeException here.
        m_factoidTypes = new FactoidType[m_cFactoidType];
        for (int i = 0; i != m_cFactoidType; i++)
        {
            m_factoidTypes[i] = new FactoidType();
            final int fillSize = m_factoidTypes[i].fillFields(data, offset);
            offset += fillSize;
            size += fillSize;
        }
        m_cbHdr = LittleEndian.getShort(data, offset);
        offset += 2;
        size += 2;
        m_sVer = LittleEndian.getShort(data, offset);
        offset += 2;
        size += 2;
        // This count is read and written back as stored; nothing in this method parses entries for
        // it.
        m_cfactoid = LittleEndian.getInt(data, offset);
        offset += 4;
        size += 4;
        m_cste = LittleEndian.getInt(data, offset);
        offset += 4;
        size += 4;
        m_stringTable = new PBString[m_cste];
        for (int i = 0; i != m_cste; i++)
        {
            m_stringTable[i] = new PBString();
            final int fillSize = m_stringTable[i].fillFields(data, offset);
            offset += fillSize;
            size += fillSize;
        }
        return size;
    }

    public int getCFactoidType()
    {
        return m_cFactoidType;
    }

    public void setCFactoidType(int factoidType)
    {
        m_cFactoidType = factoidType;
    }

    public FactoidType[] getFactoidTypes()
    {
        return m_factoidTypes;
    }

    public void setFactoidTypes(FactoidType[] factoidTypes)
    {
        m_factoidTypes = factoidTypes;
    }

    public short getCbHdr()
    {
        return m_cbHdr;
    }

    public void setCbHdr(short cbHdr)
    {
        m_cbHdr = cbHdr;
    }

    public short getSVer()
    {
        return m_sVer;
    }

    public void setSVer(short ver)
    {
        m_sVer = ver;
    }

    public int getCfactoid()
    {
        return m_cfactoid;
    }

    public void setCfactoid(int factoid)
    {
        m_cfactoid = factoid;
    }

    public int getCste()
    {
        return m_cste;
    }

    public void setCste(int cste)
    {
        m_cste = cste;
    }

    public PBString[] getStringTable()
    {
        return m_stringTable;
    }

    public void setStringTable(PBString[] stringTable)
    {
        m_stringTable = stringTable;
    }

    /**
     * Counts are written from the fields rather than from the array lengths, so a count that
     * differs from its array produces a block fillFields cannot read back. A null or empty array
     * writes only its count.
     */
    public void writeOut(OutputStream out) throws IOException
    {
        LittleEndian.putInt(m_cFactoidType, out);
        if (m_factoidTypes != null && m_factoidTypes.length > 0)
        {
            for (int i = 0; i != m_factoidTypes.length; i++)
            {
                m_factoidTypes[i].writeOut(out);
            }
        }
        LittleEndian.putShort(m_cbHdr, out);
        LittleEndian.putShort(m_sVer, out);
        LittleEndian.putInt(m_cfactoid, out);
        LittleEndian.putInt(m_cste, out);
        if (m_stringTable != null && m_stringTable.length > 0)
        {
            for (int i = 0; i != m_stringTable.length; i++)
            {
                m_stringTable[i].writeOut(out);
            }
        }
    }
}
