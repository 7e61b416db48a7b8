/*
 * Holds a record atom whose payload is a mapping mode, two extents and a raw metafile byte block,
 * and writes it back in the same little-endian layout. The payload length counts six bytes of
 * fixed fields plus the metafile bytes, and both setMetaData and writeOut keep to that sum.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class MetafileBlob extends RecordAtom
{
    public static final int METAFILEBLOB = 0;
    public static final int TYPE = 4033;

    private short m_mappingMode;
    private short m_xExt;
    private short m_yExt;
    private byte[] m_metaData;

    public MetafileBlob()
    {
        this.setOptions((short) METAFILEBLOB);
        this.setType((short) TYPE);
        m_metaData = new byte[0];
    }

    /**
     * Expects the record header at startLoc; the three fixed fields follow it in 2-byte steps, so
     * the metafile bytes begin 14 bytes after startLoc.
     */
    public MetafileBlob(final byte[] source, int startLoc, final int length)
    {
        readHeader(source, startLoc);
        startLoc += 8;
        m_mappingMode = LittleEndian.getShort(source, startLoc);
        startLoc += 2;
        m_xExt = LittleEndian.getShort(source, startLoc);
        startLoc += 2;
        m_yExt = LittleEndian.getShort(source, startLoc);
        startLoc += 2;

        // The header length also covers the three 2-byte fields, so they are taken off: a header
        // length of 106 gives a 100-byte metafile block. A length under 6 gives a negative array
        // size and throws.
        m_metaData = new byte[getLength() - 6];
        System.arraycopy(source, startLoc, m_metaData, 0, m_metaData.length);
    }

    public short getMappingMode()
    {
        return m_mappingMode;
    }

    public void setMappingMode(short mappingMode)
    {
        m_mappingMode = mappingMode;
    }

    public short getXext()
    {
        return m_xExt;
    }

    public void setXext(short ext)
    {
        m_xExt = ext;
    }

    public short getYext()
    {
        return m_yExt;
    }

    public void setYext(short ext)
    {
        m_yExt = ext;
    }

    public byte[] getMetaData()
    {
        return m_metaData;
    }

    public void setMetaData(byte[] metaData)
    {
        m_metaData = metaData;
        // Keeps the stored length equal to the six fixed bytes plus the new block.
        setLength(m_metaData.length + 6);
    }

    /**
     * Write the contents of the record back, so it can be written to disk
     *
     * @param out The output stream to write to.
     * @throws java.io.IOException if an error occurs while writing.
     */
    public void writeOut(final OutputStream out) throws IOException
    {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);

        // The length comes from the current array, not the stored header length, so the output
        // stays consistent even if only the array changed.
        int dataSize = m_metaData.length + 6;
        writeLittleEndian(dataSize, out);
        writeLittleEndian(m_mappingMode, out);
        writeLittleEndian(m_xExt, out);
        writeLittleEndian(m_yExt, out);
        out.write(m_metaData);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
