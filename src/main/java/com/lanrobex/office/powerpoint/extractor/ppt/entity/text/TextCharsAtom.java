/*
 * Stores the body of a record of type 4000 as UTF-16 little-endian text bytes, two per character,
 * with a cached decoded string kept beside them.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

public class TextCharsAtom extends RecordAtom
{
    public static final int TEXTCHARSATOM = 0;

    public static final int TYPE = 4000;
    private byte[] m_text;

    /**
     * Cached decoded text; it stays null after the no-argument constructor until setText or
     * setTextData runs.
     */
    private String m_textString;

    /*************************************************************************/

    public TextCharsAtom()
    {
        setOptions((short)(TEXTCHARSATOM));
        setType((short)TYPE);
        m_text = new byte[0];
    }

    public TextCharsAtom(byte[] from, int start, int size)
    {
        readHeader(from, start);
        int length = Math.max(0, Math.min(getLength(), from.length - start - 8));
        m_text = new byte[length];
        System.arraycopy(from, start + 8, m_text, 0, m_text.length);
        m_textString = getText();
    }

    /*************************************************************************/

    public String getText() { return StringUtil.getFromUnicodeLE(m_text);}
    public void setText(String text)
    {
        // Allocates two bytes per character before encoding, so "Hi" gives a 4-byte array and a
        // header length of 4; a null text throws at text.length().
        StringUtil.putUnicodeLE(text, m_text = new byte[text.length() * 2], 0);
        setLength(m_text.length);
        m_textString = text;
    }

    /**
     * Replaces the raw bytes and refreshes the cached string but leaves the stored header length
     * unchanged; writeOut still emits the right length because it uses the array size.
     */
    public void setTextData(byte[] data){
    	this.m_text = data;
    	m_textString = getText();
    }

    /*************************************************************************/

    public String getTextString() {return m_textString;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        writeLittleEndian(m_text.length, out);
        out.write(m_text);
    }

    /*************************************************************************/

    public long getRecordType() {return TYPE;}

}
