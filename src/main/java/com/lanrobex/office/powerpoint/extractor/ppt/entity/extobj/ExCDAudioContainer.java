package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents a record which grouping ExMediaAtom and ExCDAudioAtom record
 * for describing an internal audio used in <tt>CDAudio</tt>.
 */
public class ExCDAudioContainer extends RecordContainer {
    /** Record type */
    public static final int TYPE = 0x100E;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXCDAUDIOCONTAINER = 0;

    private ExMediaAtom m_exMediaAtom;

    private ExCDAudioAtom m_exCDAudioAtom;

    /**
     * Constructs a new empty ExCDAudioContainer object.
     */
    public ExCDAudioContainer() {
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        m_exMediaAtom = new ExMediaAtom();
        this.appendChildRecord(m_exMediaAtom);

        m_exCDAudioAtom = new ExCDAudioAtom();
        // The CD audio atom is placed directly after the media atom, so a new container holds
        // exactly these two children in this order.
        this.addChildAfter(m_exCDAudioAtom, m_exMediaAtom);
    }

    /**
     * Constructs a ExCDAudioContainer from the bytes array.
     *
     * @param b
     *            source bytes array.
     * @param start
     *            the start index of current record
     * @param len
     *            the byte number of current record.
     */
    public ExCDAudioContainer(byte[] b, int start, int len) {
        // Grab the header
        readHeader(b, start);

        // Find our children
        m_children = Record.findChildRecords(b, start + 8, len - 8);

        // Now grab our interesting children
        findInterestingChildren();
    }

    /**
     * Children are matched by type in any order. If a type repeats, the last one wins, and a
     * missing type leaves its field null.
     */
    private void findInterestingChildren() {
        if (m_children.length > 0) {
            for (int i = 0; i != m_children.length; i++) {
                if (m_children[i] instanceof ExMediaAtom) {
                    m_exMediaAtom = (ExMediaAtom) m_children[i];
                } else if (m_children[i] instanceof ExCDAudioAtom) {
                    m_exCDAudioAtom = (ExCDAudioAtom) m_children[i];
                }
            }
        }
    }

    /**
     * Returns the <tt>ExMediaAtom</tt> of this ExCDAudioContainer.
     *
     * @return the <tt>ExMediaAtom</tt>
     */
    public ExMediaAtom getExMediaAtom() {
        return m_exMediaAtom;
    }

    /**
     * Sets the <tt>ExMediaAtom</tt> of this ExCDAudioContainer.
     *
     * <pre>
     * void ExCDAudioContainer#setExMediaAtom(ExMediaAtom)
     * </pre>
     */
    public void setExMediaAtom(ExMediaAtom atom) {
        // Setting the field does not touch m_children, so writeOut still writes whatever child
        // list the container already holds.
        m_exMediaAtom = atom;
    }

    /**
     * Returns the <tt>ExCDAudioAtom</tt> of this ExCDAudioContainer.
     *
     * @return the <tt>ExCDAudioAtom</tt>
     */
    public ExCDAudioAtom getExCDAudioAtom() {
        return m_exCDAudioAtom;
    }

    /**
     * Sets the <tt>ExCDAudioAtom</tt> of this ExCDAudioContainer.
     *
     * <pre>
     * void ExCDAudioContainer#setExCDAudioAtom(ExCDAudioAtom)
     * </pre>
     */
    public void setExCDAudioAtom(ExCDAudioAtom a) {
        m_exCDAudioAtom = a;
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
