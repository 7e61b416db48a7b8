/*
 * Wraps one TextCFException as the body of a record of type 4004. It reads the exception from the
 * bytes after the 8-byte header and writes it back behind a header whose length is computed from
 * the serialised body.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TextCFExceptionAtom extends RecordAtom
{
    public static final int TEXTCFEXCEPTIONATOM = 0;

    public static final int TYPE = 4004;

    /**
     * Character formatting structure
     */
    private TextCFException m_textCFException;

    /*************************************************************************/

    public TextCFExceptionAtom()
    {
        setOptions((short)(TEXTCFEXCEPTIONATOM));
        setType((short)TYPE);
        m_textCFException = new TextCFException();
        m_textCFException.setAnsiFontRef((short)0);
        m_textCFException.setFlag(0x80, true);
        m_textCFException.setMasks(0x400080);
    }

    public TextCFExceptionAtom(byte[] from, int start, int size)
    {
        readHeader(from, start);
        // The declared body length is passed along, so the exception is given the size of the
        // record body rather than of the whole buffer.
        m_textCFException = new TextCFException(from, start + 8, getLength());
    }

    /*************************************************************************/

    public TextCFException getTextCFException() {return m_textCFException;}
    public void setTextCFException(TextCFException value) {m_textCFException = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        LittleEndian.putShort(getOptions(), buffer);
        LittleEndian.putShort(getType(), buffer);
        buffer.write(new byte[4]);               // length - will be updated later
        m_textCFException.writeOut(buffer);
        byte[] content = buffer.toByteArray();
        // Patches the placeholder at offset 4 with the body size: if the exception writes 14
        // bytes, content is 22 bytes long and 14 is stored, which keeps the header correct after
        // any change to the exception.
        LittleEndian.putInt(content, 4, content.length - 8);
        out.write(content);
    }

    /*************************************************************************/

    public long getRecordType() {return TYPE;}

}
