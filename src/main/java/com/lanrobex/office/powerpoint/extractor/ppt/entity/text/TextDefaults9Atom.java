/*
 * Holds a TextCFException9 followed directly by a TextPFException9 as the body of a record of type
 * 4016. The byte constructor and writeOut handle the two parts in the same order, so the layout
 * that is read is the layout that is written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class TextDefaults9Atom extends RecordAtom
{
    public static final int TEXTDEFAULTS9ATOM = 0;

    public static final int TYPE = 4016;
    private TextCFException9 m_textCFException9;
    private TextPFException9 m_textPFException9;

    /*************************************************************************/

    public TextDefaults9Atom()
    {
        setOptions((short)(TEXTDEFAULTS9ATOM));
        setType((short)TYPE);
        m_textCFException9 = new TextCFException9();
        m_textPFException9 = new TextPFException9();
    }

    public TextDefaults9Atom(byte[] from, int start, int size)
    {
        readHeader(from, start);
        int pos = start + 8;
        m_textCFException9 = new TextCFException9();
        // The byte count returned by the character part locates the start of the paragraph part,
        // so the character part must be read first or both would be misplaced.
        pos += m_textCFException9.fillFields(from, pos);
        m_textPFException9 = new TextPFException9();
        m_textPFException9.fillFields(from, pos);
    }

    /*************************************************************************/

    public TextCFException9 getTextCFException9() {return m_textCFException9;}
    public void setTextCFException9(TextCFException9 value) {m_textCFException9 = value;}

    /*************************************************************************/

    public TextPFException9 getTextPFException9() {return m_textPFException9;}
    public void setTextPFException9(TextPFException9 value) {m_textPFException9 = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        // As in TextDefaults10Atom, writeOutHeader writes the header without measuring the two
        // exceptions that follow.
        writeOutHeader(out);
        m_textCFException9.writeOut(out);
        m_textPFException9.writeOut(out);
    }

    /*************************************************************************/

    public long getRecordType() {return TYPE;}

}
