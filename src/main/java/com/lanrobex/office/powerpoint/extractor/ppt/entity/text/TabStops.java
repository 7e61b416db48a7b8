/*
 * Holds a tab-stop count and the TabStop entries it covers, and writes them as a 16-bit count
 * followed by each entry's own output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TabStops
{
    /**
     * The number of tabulation stops.
     */
    private short m_count;
    /**
     * Tabulation stops array.
     */
    private TabStop[] m_tabStops;

    /*************************************************************************/

    public TabStops()
    {
        m_count = 0;
        m_tabStops = new TabStop[0];
    }

    /**
     * Copies the first count entries of tabStops, so tabStops must hold at least count entries or
     * the copy throws, and a negative count fails on allocation.
     */
    public TabStops(short count, TabStop[] tabStops)
    {
        m_count = count;
        m_tabStops = new TabStop[m_count];
        System.arraycopy(tabStops, 0, m_tabStops, 0, m_count);
    }

    /*************************************************************************/

    public short getCount() {return m_count;}
    public void setCount(short value) {m_count = value;}

    /*************************************************************************/

    public TabStop[] getTabStops() {return m_tabStops;}
    public void setTabStops(TabStop[] value) {m_tabStops = value;}

    /*************************************************************************/

    public void writeOut(OutputStream out)
        throws IOException
    {
        // The loop runs up to m_count rather than the array length, so setCount and setTabStops
        // must be kept consistent; with an empty or null array only the count is written.
        LittleEndian.putShort(m_count, out);
        if (m_tabStops != null && m_tabStops.length > 0)
        {
            for (int i = 0; i != m_count; i++)
            {
                m_tabStops[i].writeOut(out);
            }
        }
    }

}
