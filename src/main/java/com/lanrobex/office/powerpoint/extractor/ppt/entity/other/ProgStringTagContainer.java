/*
 * Groups two string atoms, a tag name and a tag value, as children of one container record.
 * Parsing walks every child record and keeps references to the string children whose instance is 0
 * (name) or 1 (value); any other child stays in the child list untouched. The setters swap a
 * referenced atom inside the child list, and writeOut writes that list, so a replacement is
 * emitted in the same position as the atom it replaced.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ProgStringTagContainer extends RecordContainer
{
    public static final int PROGSTRINGTAGCONTAINER = 0;
    public static final int TYPE = 5001;//0X1389

    private CString m_tagNameAtom;

    public static final int TAGNAME = 0;

    private CString m_tagValueAtom;

    public static final int TAGVALUE = 1;

    public ProgStringTagContainer()
    {
        setOptions((short) 15);
        setType((short) TYPE);
        m_tagNameAtom = new CString(52);
        appendChildRecord(m_tagNameAtom);
        m_tagValueAtom = new CString(53);
        appendChildRecord(m_tagValueAtom);
    }

    public ProgStringTagContainer(final byte[] source, final int start, final int len)
    {
        readHeader(source, start);
        // Children are read from just past the 8-byte header, over len - 8 bytes.
        m_children = Record.findChildRecords(source, start + 8, len - 8);
        for (int i = 0; i != m_children.length; i++)
        {
            if (m_children[i] instanceof CString)
            {
                // The CString instance tells whether it holds the tag name or the tag value
                final CString cString = ((CString) m_children[i]);
                final short cstringInstance = cString.getInstance();
                // If two strings share an instance, the later one in the child list becomes the
                // referenced one.
                switch (cstringInstance)
                {
                    case TAGNAME:
                        m_tagNameAtom = cString;
                        break;
                    case TAGVALUE:
                        m_tagValueAtom = cString;
                        break;
                }
            }
        }
    }

    public CString getTagNameAtom()
    {
        return m_tagNameAtom;
    }

    public void setTagNameAtom(CString navigationUri)
    {
        // Inserting the new atom after the old one, before removing the old one, keeps the string
        // in the same slot. Passing null only removes the current atom and leaves the field null.
        if (navigationUri != null)
            addChildAfter(navigationUri, m_tagNameAtom);
        removeChild(m_tagNameAtom);
        m_tagNameAtom = navigationUri;
    }

    public CString getTagValueAtom()
    {
        return m_tagValueAtom;
    }

    public void setTagValueAtom(CString recordId)
    {
        if (recordId != null)
            addChildAfter(recordId, m_tagValueAtom);
        removeChild(m_tagValueAtom);
        m_tagValueAtom = recordId;
    }

    public void writeOut(final OutputStream out) throws IOException
    {
        // The output reflects the child list, not the two fields, so a string is written only if
        // it is among the children.
        writeOut(getOptions(), getType(), m_children, out);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
