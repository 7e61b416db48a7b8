package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents a record which grouping ExHyperlinkAtom and other
 * records' information using for describing the entire new-style jump.
 */
public class ExHyperlinkContainer extends RecordContainer {
    /** record type */
    public static final int TYPE = 0x0FD7;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXHYPERLINKCONTAINER = 0;

    /** instances of the CString children */
    public static final int FRIENDLYNAME = 0;

    public static final int TARGET = 1;

    /**
     * Instance 2 has no constant, so a CString with that instance is kept as a child but not
     * assigned to any field.
     */
    public static final int LOCATION = 3;

    private ExHyperlinkAtom m_exHyperlinkAtom;

    private CString m_locationAtom;

    private CString m_targetAtom;

    private CString m_friendlyNameAtom;

    /**
     * Constructs a new ExHyperlinkContainer, which uses for adding to Document.
     */
    public ExHyperlinkContainer() {
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        m_exHyperlinkAtom = new ExHyperlinkAtom();
        // A new container holds only the hyperlink atom. The location, target and friendly name
        // strings stay null until they are set.
        this.appendChildRecord(m_exHyperlinkAtom);
    }

    /**
     * Constructs a new ExHyperlinkContainer from the bytes array.
     *
     * @param source
     *            source bytes array
     * @param start
     *            the start index of current record
     * @param len
     *            the byte number of current record.
     */
    public ExHyperlinkContainer(byte[] source, int start, int len) {
        readHeader(source, start);
        m_children = Record.findChildRecords(source, start + 8, len - 8);
        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof ExHyperlinkAtom) {
                m_exHyperlinkAtom = (ExHyperlinkAtom) m_children[i];
                // The continue skips the CString check, which this child cannot pass anyway
                // because it is a hyperlink atom.
                continue;
            }
            if (m_children[i] instanceof CString) {
                CString cs = (CString) m_children[i];
                // The instance number picks the field. Unknown instances fall through with no
                // assignment, and a repeated instance keeps the last string.
                switch (cs.getInstance()) {
                    case LOCATION:
                        m_locationAtom = cs;
                        break;
                    case FRIENDLYNAME:
                        m_friendlyNameAtom = cs;
                        break;
                    case TARGET:
                        m_targetAtom = cs;
                        break;
                }
            }
        }
    }

    /**
     * Returns <tt>ExHyperlinkAtom</tt> of this ExHyperlinkContainer.
     *
     * @return the ExHyperlinkAtom
     */
    public ExHyperlinkAtom getExHyperlinkAtom() {
        return m_exHyperlinkAtom;
    }

    /**
     * Sets the ExHyperlinkAtom of this ExHyperlinkContainer
     *
     * @param atom
     *            ExHyperlinkAtom
     */
    public void setExHyperlinkAtom(ExHyperlinkAtom atom) {
        m_exHyperlinkAtom = atom;
    }

    /**
     * Returns the friendlyNameAtom of this ExHyperlinkContainer
     *
     * @return the <tt>CString</tt>
     */
    public CString getFriendlyNameAtom() {
        return m_friendlyNameAtom;
    }

    /**
     * Sets the friendlyNameAtom of this ExHyperlinkContainer.
     *
     * @param atom
     *            the <tt>CString</tt>
     */
    public void setFriendlyNameAtom(CString atom) {
        m_friendlyNameAtom = atom;
    }

    /**
     * Returns the TargetAtom of this ExHyperlinkContainer
     *
     * @return the <tt>CString</tt>
     */
    public CString getTargetAtom() {
        return m_targetAtom;
    }

    /**
     * Sets the targetAtom of this ExHyperlinkContainer
     *
     * @param atom
     *            the <tt>CString</tt>
     */
    public void setTargetAtom(CString atom) {
        m_targetAtom = atom;
    }

    /**
     * Returns the locationAtom of this ExHyperlinkContainer
     *
     * @return the <tt>CString</tt>
     */
    public CString getLocationAtom() {
        return m_locationAtom;
    }

    /**
     * Sets the locationAtom of this ExHyperlinkContainer.
     *
     * @param atom
     *            the <tt>CString</tt>
     */
    public void setLocationAtom(CString atom) {
        // Only the field is set; the child list and the written output are unchanged.
        m_locationAtom = atom;
    }

    /**
     * Writes out the header, and any children
     */
    public void writeOut(OutputStream out) throws IOException {
        writeOut(getOptions(), getType(), m_children, out);
    }

    public long getRecordType() {
        return TYPE;
    }
}
