/*
 * Holds a single TextCFException10 as the body of a record of type 4020, parsed from the bytes
 * after the 8-byte header and written back after the header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class TextDefaults10Atom extends RecordAtom
{
    public static final int TEXTDEFAULTS10ATOM = 0;

    public static final int TYPE = 4020;
    private TextCFException10 m_textCFException10;

    /*************************************************************************/

    public TextDefaults10Atom()
    {
        setOptions((short)(TEXTDEFAULTS10ATOM));
        setType((short)TYPE);
        m_textCFException10 = new TextCFException10();
    }

    public TextDefaults10Atom(byte[] from, int start, int size)
    {
        readHeader(from, start);
        m_textCFException10 = new TextCFException10();
        // The declared length is not consulted here; the exception reads as many bytes as its own
        // fields need, starting at start + 8.
        m_textCFException10.fillFields(from, start + 8);
    }

    /*************************************************************************/

    public TextCFException10 getTextCFException10() {return m_textCFException10;}
    public void setTextCFException10(TextCFException10 value) {m_textCFException10 = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        // The header comes from writeOutHeader and is not recomputed from the body, unlike
        // TextCFExceptionAtom.writeOut, which measures the serialised exception.
        writeOutHeader(out);
        m_textCFException10.writeOut(out);
    }

    /*************************************************************************/

    public long getRecordType() {return TYPE;}

}
