package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Children are a CString name and a NamedShowSlidesAtom, both looked up by type when parsing.
 */
public class NamedShowContainer extends RecordContainer
{
    public static final int NAMEDSHOWCONTAINER = 0;
    public static final int TYPE = 1041;

    public static final int NAMEDSHOWNAME = 0;

    private CString m_namedShowNameAtom;

    private NamedShowSlidesAtom m_namedShowSlidesAtom;

    /**
     * Create a new 'NamedShow' record container.
     */
    public NamedShowContainer()
    {
        setOptions((short) 0x000F);
        setType((short) TYPE);
        CString cstring = new CString(2);
        m_namedShowNameAtom = cstring;
        // The new container has a name child only, so getNamedShowSlidesAtom returns null until
        // one is set.
        appendChildRecord(cstring);
    }

    /**
     * Create a 'NamedShow' record container from a byte array.
     *
     * @param source the byte array to read from.
     * @param start the start offset to read the record from.
     * @param len the length of the record, header included.
     */
    public NamedShowContainer(byte[] source, int start, int len)
    {
        readHeader(source, start);
        // len includes the 8-byte header. The children span the len - 8 bytes after it.
        m_children = Record.findChildRecords(source, start + 8, len - 8);

        // If a type is repeated, the last occurrence is kept.
        for (int i = 0; i != m_children.length; i++)
        {
            if (m_children[i] instanceof CString)
            {
                m_namedShowNameAtom = (CString) m_children[i];
            }
            else if (m_children[i] instanceof NamedShowSlidesAtom)
            {
                m_namedShowSlidesAtom = (NamedShowSlidesAtom) m_children[i];
            }
        }
    }

    public CString getNamedShowNameAtom()
    {
        return m_namedShowNameAtom;
    }

    public void setNamedShowNameAtom(CString namedShowNameAtom)
    {
        this.m_namedShowNameAtom = namedShowNameAtom;
    }

    public NamedShowSlidesAtom getNamedShowSlidesAtom()
    {
        return m_namedShowSlidesAtom;
    }

    public void setNamedShowSlidesAtom(NamedShowSlidesAtom value)
    {
        // The cached field and m_children are kept in step, since writeOut serialises m_children.
        if (value != null)
            addChildAfter(value, m_namedShowSlidesAtom);
        removeChild(m_namedShowSlidesAtom);
        m_namedShowSlidesAtom = value;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        writeOut(getOptions(), getType(), m_children, out);
    }

    public long getRecordType()
    {
        return TYPE;
    }
}
