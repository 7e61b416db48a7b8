package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represent the <tt>ExMCIMovieContainer</tt> Ex Object
 */
public class ExMCIMovieContainer extends RecordContainer {

    /** Record type */
    public static final int TYPE = 0x1007;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXMCIMOVIECONTAINER = 0;

    private ExVideoContainer m_exVideoContainer;

    /**
     * Constructs a emtpy <tt>ExMCIMovieContainer</tt>
     */
    public ExMCIMovieContainer() {
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        // Add in the children
        m_exVideoContainer = new ExVideoContainer();
        // The video container must be the first child, because findInterestingChildren rejects any
        // other record in position 0.
        this.appendChildRecord(m_exVideoContainer);
    }

    /**
     * Constructs an <tt>ExMCIMovieContainer</tt> from the bytes array.
     *
     * @param source
     *            source bytes array
     * @param start
     *            the start index of current record
     * @param len
     *            the byte number of current record.
     */
    public ExMCIMovieContainer(byte[] source, int start, int len) {
        // Grab the header
        readHeader(source, start);

        // Find our children
        m_children = Record.findChildRecords(source, start + 8, len - 8);

        // Now grab our interesting children
        findInterestingChildren();
    }

    /**
     * This is a public method, so calling it again re-reads only m_children[0]. It throws if that
     * child is not a video container, and leaves the field untouched when there are no children.
     */
    public void findInterestingChildren() {
        if (m_children.length > 0) {
            if (m_children[0] instanceof ExVideoContainer) {
                m_exVideoContainer = (ExVideoContainer) m_children[0];
            } else {
                throw new IllegalStateException(
                        "First child record wasn't a ExVideoContainer, was of type "
                                + m_children[0].getType());
            }
        }
    }

    /**
     * Returns the <tt>ExVideoContainer</tt> of this ExMCIMovieContainer.
     *
     * @return the <tt>ExVideoContainer</tt>
     */
    public ExVideoContainer getExVideoContainer() {
        return m_exVideoContainer;
    }

    /** Sets the child record */
    public void setExVideoContainer(ExVideoContainer vid) {
        // Replaces the field only; m_children, and therefore the serialized output, still hold the
        // old child.
        m_exVideoContainer = vid;
    }

    /**
     * Writes out the header, and any children
     */
    public void writeOut(OutputStream out) throws IOException {
        writeOut(getOptions(), getType(), m_children, out);
    }

    /**
     * Returns the record type
     */
    public long getRecordType() {
        return TYPE;
    }
}
