/*
 * Holds the body of a record of type 4001 as raw bytes that encode paragraph formatting runs
 * followed by character formatting runs, and converts between those bytes and arrays of TextPFRun
 * and TextCFRun. The byte constructor only copies the body, so the run arrays stay null until
 * setParentTextSize parses them against the length of the owning text. Edits to the run arrays
 * reach the output only after updateRunData serialises them back into the raw bytes, because
 * writeOut emits just the header and those bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class StyleTextPropAtom extends RecordAtom
{
    public static final int STYLETEXTPROPATOM = 0;

    public static final int TYPE = 4001;
    /**
     * Raw paragraph and character formatting runs data
     */
    private byte[] m_runData;
    /**
     * Array of paragraph formatting runs
     */
    private TextPFRun[] m_textPFRuns;
    /**
     * Array of character formatting runs
     */
    private TextCFRun[] m_textCFRuns;

    /*************************************************************************/

    public StyleTextPropAtom()
    {
        setOptions((short)(STYLETEXTPROPATOM));
        setType((short)TYPE);
        m_runData = new byte[0];
        m_textPFRuns = new TextPFRun[0];
        m_textCFRuns = new TextCFRun[0];
    }

    public StyleTextPropAtom(byte[] from, int start, int size)
    {
        readHeader(from, start);
        // Clamps the copied length to the bytes actually present after the 8-byte header: a
        // declared length of 100 with only 60 bytes left in from copies 60, and a negative
        // remainder gives 0.
        int length = Math.max(0, Math.min(getLength(), from.length - start - 8));
        m_runData = new byte[length];
        System.arraycopy(from, start + 8, m_runData, 0, m_runData.length);
    }

    /*************************************************************************
     * Parses the raw paragraph and character formatting runs and fills the
     * array of paragraph formatting runs and
     * the array character formatting runs
     *************************************************************************/

    public void setParentTextSize(int parentTextSize)
    {
        // Paragraph runs are read first, and character runs continue at the byte offset where they
        // stopped, because both kinds sit back to back in m_runData. Each fillFields call returns
        // the bytes it consumed, which moves the offset on. Each loop stops once its runs cover
        // the limit or the bytes run out, so empty run data or a parentTextSize of 0 yields empty
        // arrays.
        ArrayList textPFRunsList = new ArrayList();

        // Parse paragraph runs
        int curPos = 0;
        int pos = 0;
        int numberOfCharactersSoFar = 0;
        // Each section may cover one character more than the parent text
        int pfLimit = parentTextSize;
        while (pos < m_runData.length && numberOfCharactersSoFar < pfLimit)
        {
            TextPFRun textPFRun = new TextPFRun();
            int n = textPFRun.fillFields(m_runData, curPos);
            curPos += n;
            pos += n;
            numberOfCharactersSoFar += textPFRun.getCount();
            textPFRunsList.add(textPFRun);

            // When the runs so far total exactly parentTextSize and bytes remain, the limit rises
            // by one so another run is read: with a size of 10, counts 4 and 6 reach 10 and keep
            // the loop going, while counts 4 and 7 reach 11 and end it.
            if (pos < m_runData.length && numberOfCharactersSoFar == parentTextSize)
                pfLimit++;
        }
        m_textPFRuns = new TextPFRun[textPFRunsList.size()];
        m_textPFRuns = (TextPFRun[])textPFRunsList.toArray(m_textPFRuns);

        ArrayList textCFRunsList = new ArrayList();
        // Parse character runs
        int numberOfCharactersSoFarCF = 0;
        int cfLimit = parentTextSize;
        while (pos < m_runData.length && numberOfCharactersSoFarCF < cfLimit)
        {
            TextCFRun textCFRun = new TextCFRun();
            int n = textCFRun.fillFields(m_runData, curPos);
            curPos += n;
            pos += n;
            numberOfCharactersSoFarCF += textCFRun.getCount();
            textCFRunsList.add(textCFRun);

            if (pos < m_runData.length && numberOfCharactersSoFarCF == parentTextSize)
                cfLimit++;
        }
        m_textCFRuns = new TextCFRun[textCFRunsList.size()];
        m_textCFRuns = (TextCFRun[])textCFRunsList.toArray(m_textCFRuns);
    }

    /*************************************************************************
     * Creates raw paragraph and character formatting runs data from internal
     * representation: array of paragraph formatting runs and
     * the array character formatting runs
     *************************************************************************/

    public void updateRunData()
        throws IOException
    {
        // The raw bytes are rebuilt only when at least one run array is non-empty; otherwise
        // m_runData keeps its current content. Paragraph runs are written before character runs,
        // the same order setParentTextSize reads them in.
        if ((m_textPFRuns != null && m_textPFRuns.length > 0) || (m_textCFRuns != null && m_textCFRuns.length > 0))
        {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (m_textPFRuns != null && m_textPFRuns.length > 0)
            {
                for (int i = 0; i != m_textPFRuns.length; i++)
                {
                    m_textPFRuns[i].writeOut(buffer);
                }
            }
            if (m_textCFRuns != null && m_textCFRuns.length > 0)
            {
                for (int i = 0; i != m_textCFRuns.length; i++)
                {
                    m_textCFRuns[i].writeOut(buffer);
                }
            }
            m_runData = buffer.toByteArray();
        }
    }

    /*************************************************************************/

    public TextPFRun[] getTextPFRuns() {return m_textPFRuns;}
    public void setTextPFRuns(TextPFRun[] value) {m_textPFRuns = value;}

    /*************************************************************************/

    public TextCFRun[] getTextCFRuns() {return m_textCFRuns;}
    public void setTextCFRuns(TextCFRun[] value) {m_textCFRuns = value;}

    /*************************************************************************/

    public byte[] getRunData() {return m_runData;}
    public void setRunData(byte[] value) {m_runData = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        LittleEndian.putShort(getOptions(), out);
        LittleEndian.putShort(getType(), out);
        // The length field is taken from m_runData rather than from the stored header length, so
        // it always matches the bytes that follow.
        LittleEndian.putInt(m_runData.length, out);
        out.write(m_runData);
    }

    /*************************************************************************/

    public long getRecordType() {return TYPE;}

}
