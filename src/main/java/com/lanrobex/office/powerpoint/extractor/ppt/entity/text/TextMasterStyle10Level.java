/*
 * Wraps one TextCFException10 for a single text level and writes it out unchanged; the (txType,
 * level) constructor starts from a default exception.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import java.io.IOException;
import java.io.OutputStream;

public class TextMasterStyle10Level
{
    private TextCFException10 m_textCFException10;

    /*************************************************************************/

    public TextMasterStyle10Level(int txType, int level)
    {
        m_textCFException10 = new TextCFException10();
    }

    public TextMasterStyle10Level(TextCFException10 textCFException10)
    {
        // Stores the given exception as passed, and writeOut later writes that same object.
        m_textCFException10 = textCFException10;
    }

    /*************************************************************************/

    public TextCFException10 getTextCFException10() {return m_textCFException10;}
    public void setTextCFException10(TextCFException10 value) {m_textCFException10 = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        m_textCFException10.writeOut(out);
    }

}
