/*
 * Reads the shared string table into a list whose positions are the indexes that cells refer to,
 * read back with getData. A state machine in currentTag follows sst, then si, then t either
 * directly or inside an r run. The text of every such t within one si is joined and stored when
 * the si closes. Any other element is skipped by counting its nesting depth in ignoreStack until
 * its end tag.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxStringsParser extends XlsxBaseHandler
{
    public XlsxStringsParser(String path)
    {
        zipEntryName = path;

        strings = new ArrayList<String>();

        currentTag = TAG_DOCUMENT;
        ignoreStack = 0;

        indexValueBuilder = new StringBuilder();
    }

    @Override
    protected boolean openZipEntry()
    {
        if (m_zip != null && zipEntryName != null)
        {
            return m_zip.openStream(zipEntryName);
        }
        else
        {
            return false;
        }
    }

    private void addValue(String rawText)
    {
        if (strings == null)
        {
            strings = new ArrayList<String>();
        }

        strings.add(rawText);
    }

    /**
     * A negative or out-of-range index, or a missing list, gives an empty string instead of an
     * exception.
     */
    public String getData(int sharedStringId)
    {
        if (strings != null && sharedStringId < strings.size() && sharedStringId >= 0)
        {
            return strings.get(sharedStringId);
        }
        else
        {
            return "";
        }
    }

    @Override
    protected void resetValue()
    {
        m_value = null;
    }

    @Override
    protected boolean HandleElementStart(String namespaceURI, String localName, Attributes atts)
    {
        // While skipping, each nested start only deepens the count, so unknown elements and
        // everything inside them never change the state.
        if (ignoreStack > 0)
        {
            ++ignoreStack;
            return true;
        }

        switch (currentTag)
        {
            case TAG_DOCUMENT:
                if ("sst".equals(localName))
                {
                    currentTag = TAG_SST;
                    return true;
                }
                break;

            case TAG_SST:
                if ("si".equals(localName))
                {
                    currentTag = TAG_SST_SI;
                    // The builder is cleared for each si so that text from the previous entry
                    // cannot carry over.
                    indexValueBuilder.setLength(0);
                }
                else
                {
                    ++ignoreStack;
                }
                return true;

            case TAG_SST_SI:
                if ("t".equals(localName))
                {
                    currentTag = TAG_SST_SI_T;
                    // m_addValue is raised only for t elements and lowered again at their end,
                    // marking where text is collected.
                    m_addValue = true;
                }
                else if ("r".equals(localName))
                {
                    currentTag = TAG_SST_SI_R;
                }
                else
                {
                    ++ignoreStack;
                }
                return true;

            case TAG_SST_SI_R:
                if ("t".equals(localName))
                {
                    currentTag = TAG_SST_SI_R_T;
                    m_addValue = true;
                }
                else
                {
                    ++ignoreStack;
                }
                return true;

            default:
                break;
        }

        // Reached for a root other than sst, or for any start tag while inside a t element.
        return false;
    }

    @Override
    protected boolean HandleElementEnd(String namespaceURI, String localName)
    {
        // The count drops before the switch, and the switch only acts when the closing name
        // matches the element of the current state.
        if (ignoreStack > 0)
        {
            --ignoreStack;
        }

        switch (currentTag)
        {
            case TAG_DOCUMENT:
                break;

            case TAG_SST:
                if ("sst".equals(localName))
                {
                    currentTag = TAG_DOCUMENT;
                    return true;
                }
                break;

            case TAG_SST_SI:
                if ("si".equals(localName))
                {
                    // Every si adds exactly one entry, an empty one if it held no t, so list
                    // positions stay aligned with the part's order. For example, si(t A), si() and
                    // si(r t B, r t C) give [A, "", BC].
                    addValue(indexValueBuilder.toString());
                    currentTag = TAG_SST;
                    return true;
                }
                break;

            case TAG_SST_SI_T:
                if ("t".equals(localName))
                {
                    // A t with no text leaves m_value null and adds nothing; resetValue then
                    // clears it so the next t starts empty.
                    indexValueBuilder.append(m_value != null ? m_value : "");
                    m_addValue = false;
                    resetValue();
                    currentTag = TAG_SST_SI;
                    return true;
                }
                break;

            case TAG_SST_SI_R:
                if ("r".equals(localName))
                {
                    currentTag = TAG_SST_SI;
                    return true;
                }
                break;

            case TAG_SST_SI_R_T:
                if ("t".equals(localName))
                {
                    indexValueBuilder.append(m_value != null ? m_value : "");
                    m_addValue = false;
                    resetValue();
                    currentTag = TAG_SST_SI_R;
                    return true;
                }
                break;

            default:
                break;
        }

        return false;
    }

    private String                     zipEntryName;
    private ArrayList<String>          strings;
    private int                        currentTag;
    /**
     * Depth inside skipped elements; 0 means the current element is handled by the state machine.
     */
    private int                        ignoreStack;
    private StringBuilder              indexValueBuilder;

    /**
     * States for currentTag, named after the path of open elements each one stands for.
     */
    private static final int           TAG_DOCUMENT  = 0;
    private static final int           TAG_SST       = 1;
    private static final int           TAG_SST_SI    = 2;
    private static final int           TAG_SST_SI_T  = 3;
    private static final int           TAG_SST_SI_R  = 4;
    private static final int           TAG_SST_SI_R_T  = 5;
}
