package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents additional hyperlink information.
 */
public class ExHyperlink9Container extends RecordContainer {
    /** Record type */
    public static final int TYPE = 0xFE4;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXHYPERLINK9CONTAINER = 0;

    /**
     * for screenTipAtom.
     */
    public static final int SCREENTIP = 0;

    private ExHyperlinkAtom m_exHyperlinkRefAtom;

    private CString m_screenTipAtom;

    private ExHyperlinkFlagsAtom m_exHyperlinkFlagsAtom;

    /**
     * Constructs a new empty ExHyperlink9Container
     */
    public ExHyperlink9Container() {
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        m_exHyperlinkRefAtom = new ExHyperlinkAtom();
        this.appendChildRecord(m_exHyperlinkRefAtom);

        m_exHyperlinkFlagsAtom = new ExHyperlinkFlagsAtom();
        // Both atoms are appended, so a new container holds the hyperlink atom followed by the
        // flags atom, with no screen tip string.
        this.appendChildRecord(m_exHyperlinkFlagsAtom);
    }

    /**
     * Constructs a new ExHyperlink9Container from the bytes array.
     *
     * @param source
     *            source byte array
     * @param start
     *            the start index of current record
     * @param len
     *            the byte number of current record
     */
    public ExHyperlink9Container(byte[] source, int start, int len) {
        // Grab the header
        readHeader(source, start);

        // Find our children
        m_children = Record.findChildRecords(source, start + 8, len - 8);

        // Now grab our interesting children
        CString cs;
        // Children are matched by type in any order, and a later duplicate replaces an earlier
        // one.
        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof ExHyperlinkAtom) {
                m_exHyperlinkRefAtom = (ExHyperlinkAtom) m_children[i];
            } else if (m_children[i] instanceof CString) {
                // Every CString child is taken as the screen tip, whatever its instance. If there
                // are several, the last one wins.
                cs = (CString) m_children[i];
                m_screenTipAtom = cs;
            } else if (m_children[i] instanceof ExHyperlinkFlagsAtom) {
                m_exHyperlinkFlagsAtom = (ExHyperlinkFlagsAtom) m_children[i];
            }
        }
    }

    /**
     * Returns ExHyperlinkAtom of this ExHyperlink9Container.
     *
     * @return the <tt>ExHyperlinkAtom</tt>
     */
    public ExHyperlinkAtom getExHyperlinkRefAtom() {
        return m_exHyperlinkRefAtom;
    }

    /**
     * Sets the ExHyperlinkAtom for this ExHyperlink9Container.
     *
     * @param atom
     *            the ExHyperlinkAtom
     */
    public void setExHyperlinkRefAtom(ExHyperlinkAtom atom) {
        m_exHyperlinkRefAtom = atom;
    }

    /**
     * Returns ScreenTimAtom of this ExHyperlink9Container.
     *
     * @return the <tt>CString</tt>
     */
    public CString getScreenTipAtom() {
        return m_screenTipAtom;
    }

    /**
     * Sets ScreenTipAtom of this ExHyperlink9Container. The <tt>CString</tt>'s
     * instance must be Instance 0.
     *
     * @param atom
     *            the CString
     */
    public void setScreenTipAtom(CString atom) {
        // The instance 0 rule is not enforced here, and m_children is not updated, so writeOut
        // does not include this atom unless it is also added as a child.
        m_screenTipAtom = atom;
    }

    /**
     * Returns the <tt>ExHyperlinkFlagsAtom</tt> of the ExHyperlink9Container
     *
     * @return the ExHyperlinkFlagsAtom
     */
    public ExHyperlinkFlagsAtom getExHyperlinkFlagsAtom() {
        return m_exHyperlinkFlagsAtom;
    }

    /**
     * Sets the ExHyperlinkFlagsAtom of this ExHyperlink9Container
     *
     * @param atom
     *            the ExHyperlinkFlagsAtom
     */
    public void setExHyperlinkFlagsAtom(ExHyperlinkFlagsAtom atom) {
        m_exHyperlinkFlagsAtom = atom;
    }

    /**
     * Writes out the header, and any children
     */
    public void writeOut(OutputStream out) throws IOException {
        writeOut(getOptions(), getType(), m_children, out);
    }

    /** Gets the record type */
    public long getRecordType() {
        return TYPE;
    }
}
