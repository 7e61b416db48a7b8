/*
 * Holds the body of a record of type 4018: a 16-bit level count followed by one TextCFException10
 * per level, each wrapped in a TextMasterStyle10Level. One constructor builds default levels for a
 * text type, which is also stored as the record instance, and the other parses the levels from a
 * buffer. writeOut serialises into a buffer first so that the header length can be patched with
 * the real body size.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TextMasterStyle10Atom extends RecordAtom implements TextType
{
    public static final int TYPE = 4018;

    /**
     * Represents the number of text levels
     */
    private short m_cLevels;
    private TextMasterStyle10Level[] m_textMasterStyle10Levels;

    /*************************************************************************/

    public TextMasterStyle10Atom(int txType)
    {
        setOptions((short)(0));
        setType((short)TYPE);
        this.initMasterStyle10(txType);
    }

    /**
     * Chooses the level count from the text type: one level for the two title types, five for the
     * other listed types, and none for the remaining values, because m_cLevels keeps its default
     * of 0 and the level array ends up empty.
     */
    private void initMasterStyle10(int txType)
    {
        this.setInstance(txType);
        switch (txType)
        {
            case 0:               // TEXTTYPE_TITLE
            {
                m_cLevels = 1;
                break;
            }

            case 1:               // TEXTTYPE_BODY
            {
                m_cLevels = 5;
                break;
            }

            case 2:               // TEXTTYPE_NOTES
            {
                m_cLevels = 5;
                break;
            }

            case 4:               // TEXTTYPE_OTHER
            {
                m_cLevels = 5;
                break;
            }

            case 5:               // TEXTTYPE_CENTERBODY
            {
                m_cLevels = 5;
                break;
            }

            case 6:               // TEXTTYPE_CENTERTITLE
            {
                m_cLevels = 1;
                break;
            }

            case 7:               // TEXTTYPE_HALFBODY
            {
                m_cLevels = 5;
                break;
            }

            case 8:               // TEXTTYPE_QUARTERBODY
            {
                m_cLevels = 5;
                break;
            }

            case 3:               // TEXTTYPE_NOTITLE
            case 9:                // TEXTTYPE_NOTUSED
            default:
            {
                break;
            }
        }
        m_textMasterStyle10Levels = new TextMasterStyle10Level[m_cLevels];
        for (int i = 0; i != m_cLevels; i++)
        {
            // Each level starts from the default TextCFException10 that TextMasterStyle10Level
            // builds.
            m_textMasterStyle10Levels[i] = new TextMasterStyle10Level(txType, i);
        }
    }

    public TextMasterStyle10Atom(byte[] from, int start, int size)
    {
        readHeader(from, start);
        int pos = start + 8;
        // The count is read as a signed 16-bit value, and the levels follow back to back, each
        // starting where the previous fillFields stopped; a negative count fails on allocation.
        m_cLevels = LittleEndian.getShort(from, pos); pos += 2;
        m_textMasterStyle10Levels = new TextMasterStyle10Level[m_cLevels];
        for (int i = 0; i != m_cLevels; i++)
        {
            TextCFException10 textCFException10 = new TextCFException10();
            pos += textCFException10.fillFields(from, pos);
            m_textMasterStyle10Levels[i] = new TextMasterStyle10Level(textCFException10);
        }
    }

    /*************************************************************************/

    public short getCLevels() {return m_cLevels;}
    public void setCLevels(short value) {m_cLevels = value;}

    /*************************************************************************/

    public TextMasterStyle10Level[] getTextMasterStyle10Levels() {return m_textMasterStyle10Levels;}
    public void setTextMasterStyle10Levels(TextMasterStyle10Level[] value) {m_textMasterStyle10Levels = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        LittleEndian.putShort(getOptions(), buffer);
        LittleEndian.putShort(getType(), buffer);
        buffer.write(new byte[4]);               // length - will be updated later
        LittleEndian.putShort(m_cLevels, buffer);
        // The loop runs to m_cLevels, so a non-empty level array must hold at least that many
        // entries; with a null or empty array only the count is written.
        if (m_textMasterStyle10Levels != null && m_textMasterStyle10Levels.length > 0)
        {
            for (int i = 0; i != m_cLevels; i++)
            {
                m_textMasterStyle10Levels[i].writeOut(buffer);
            }
        }
        byte[] content = buffer.toByteArray();
        // Stores the body size at offset 4: with one level writing 6 bytes, content is 8 + 2 + 6 =
        // 16 bytes and 8 is stored.
        LittleEndian.putInt(content, 4, content.length - 8);
        out.write(content);
    }

    /*************************************************************************/

    public long getRecordType() {return TYPE;}

}
