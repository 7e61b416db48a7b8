/*
 * Wraps one 8-byte FileTimeStruct as a record body. The no-argument constructor builds a header
 * with length 8 and an empty struct, the array constructor parses one, and writeOut writes the
 * header followed by the struct.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.FileTimeStruct;

import java.io.IOException;
import java.io.OutputStream;

public class SlideTime10Atom extends RecordAtom
{
    public static final int SLIDETIME10ATOM = 0;
    public static final int TYPE = 12011;

    public SlideTime10Atom()
    {
        super();
        setOptions((short) 0);
        setType((short) TYPE);
        setLength(8);
        m_fileTime = new FileTimeStruct();
    }

    /**
     * len is ignored; the 8 bytes after the 8-byte header at start are copied out and handed to
     * FileTimeStruct.
     */
    public SlideTime10Atom(byte[] source, int start, int len)
    {
        readHeader(source, start);
        byte[] contents = new byte[8];
        System.arraycopy(source, start + 8, contents, 0, 8);
        m_fileTime = new FileTimeStruct(contents);
    }

    private FileTimeStruct m_fileTime;

    public FileTimeStruct getFileTime()
    {
        return m_fileTime;
    }

    public void setFileTime(FileTimeStruct fileTime)
    {
        this.m_fileTime = fileTime;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        writeOutHeader(out);
        m_fileTime.writeOut(out);
    }

    public long getRecordType()
    {
        return TYPE;
    }

}
