/*
 * Represents one character formatting run, a 32-bit character count followed by a TextCFException,
 * and reads and writes it in that layout.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TextCFRun
{
    /**
     * Number of character positions this formatting applies to
     */
    private int m_count;
    /**
     * Character formatting information
     */
    private TextCFException m_textCFException;

    /*************************************************************************/

    public TextCFRun()
    {
        m_count = 0;
        m_textCFException = new TextCFException();
    }

    /**
     * Reads the same layout as fillFields but does not report how many bytes it used, so it cannot
     * step through consecutive runs.
     */
    public TextCFRun(byte[] from, int start, int size)
    {
        m_count = LittleEndian.getInt(from, start);
        m_textCFException = new TextCFException();
        m_textCFException.fillFields(from, start + 4);
    }

    /**
     * Returns the bytes consumed, four for the count plus what the exception reports, so a 10-byte
     * exception gives 14; StyleTextPropAtom.setParentTextSize adds this to its offset to find the
     * next run.
     */
    public int fillFields(byte[] from, int start)
    {
        int pos = start;
        m_count = LittleEndian.getInt(from, pos); pos += 4;
        m_textCFException = new TextCFException();
        pos += m_textCFException.fillFields(from, pos);
        return pos - start;
    }

    /*************************************************************************/

    public int getCount() {return m_count;}
    public void setCount(int value) {m_count = value;}

    /*************************************************************************/

    public TextCFException getTextCFException() {return m_textCFException;}
    public void setTextCFException(TextCFException value) {m_textCFException = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        LittleEndian.putInt(m_count, out);
        m_textCFException.writeOut(out);
    }

}
