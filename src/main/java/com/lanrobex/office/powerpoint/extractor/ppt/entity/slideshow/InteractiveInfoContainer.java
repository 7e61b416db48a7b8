/*
 * Groups the child records of one interactive-info container, with the mouse-click or mouse-over
 * variant chosen by the instance number. The instance constructor builds the header and one fresh
 * InteractiveInfoAtom child. The array constructor parses the header, splits the body into child
 * records and then caches the InteractiveInfoAtom and CString found among them. Getters return
 * those cached references, while writeOut serialises the whole child array with the container's
 * options and type.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class InteractiveInfoContainer extends RecordContainer
{
    public static final int MACRONAME = 2;
    public static final int MOUSECLICKINTERACTIVEINFOCONTAINER = 0;
    public static final int MOUSEOVERINTERACTIVEINFOCONTAINER = 1;
    public static final int TYPE = 4082;

    private InteractiveInfoAtom m_interactiveInfoAtom;

    private CString m_macroNameAtom;

    private String m_interactiveType;

    /**
     * Only instance 0 or 1 builds anything. Any other value leaves the header unset, appends no
     * children and leaves getInteractiveType null.
     */
    public InteractiveInfoContainer(int instance)
    {
        if (instance == MOUSECLICKINTERACTIVEINFOCONTAINER || MOUSEOVERINTERACTIVEINFOCONTAINER == instance)
        {
            setOptions((short) 0x000F);
            setInstance(instance);
            setType((short) TYPE);
            if (instance == MOUSECLICKINTERACTIVEINFOCONTAINER)
            {
                m_interactiveType = "MouseClick";
            }
            else if (MOUSEOVERINTERACTIVEINFOCONTAINER == instance)
            {
                m_interactiveType = "MouseOver";
            }
            m_interactiveInfoAtom = new InteractiveInfoAtom();
            appendChildRecord(m_interactiveInfoAtom);
        }
    }

    public InteractiveInfoContainer(byte[] source, int start, int len)
    {
        readHeader(source, start);
        // The label comes from the instance read from the header; an instance other than 0 or 1
        // leaves it null.
        if (getInstance() == MOUSECLICKINTERACTIVEINFOCONTAINER)
        {
            m_interactiveType = "MouseClick";
        }
        else if (MOUSEOVERINTERACTIVEINFOCONTAINER == getInstance())
        {
            m_interactiveType = "MouseOver";
        }
        // The body is the len - 8 bytes after the 8-byte header, so len counts the header too.
        m_children = Record.findChildRecords(source, start + 8, len - 8);
        findInterestingChildren();
    }

    /**
     * Scans every child. If several children share a type, the last one wins, and a type that is
     * absent leaves its field null.
     */
    private void findInterestingChildren()
    {
        if (m_children.length > 0)
        {
            for (int i = 0; i != m_children.length; i++)
            {
                if (m_children[i] instanceof InteractiveInfoAtom)
                {
                    m_interactiveInfoAtom = (InteractiveInfoAtom) m_children[i];
                }
                else if (m_children[i] instanceof CString)
                {
                    m_macroNameAtom = (CString) m_children[i];
                }
            }
        }
    }

    public InteractiveInfoAtom getInteractiveInfoAtom()
    {
        return m_interactiveInfoAtom;
    }

    public void setInteractiveInfoAtom(InteractiveInfoAtom interactiveInfoAtom)
    {
        this.m_interactiveInfoAtom = interactiveInfoAtom;
    }

    public CString getMacroNameAtom()
    {
        return m_macroNameAtom;
    }

    public void setMacroNameAtom(CString macroNameAtom)
    {
        this.m_macroNameAtom = macroNameAtom;
    }

    public String getInteractiveType()
    {
        return m_interactiveType;
    }

    public void setInteractiveType(String interactiveType)
    {
        this.m_interactiveType = interactiveType;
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
