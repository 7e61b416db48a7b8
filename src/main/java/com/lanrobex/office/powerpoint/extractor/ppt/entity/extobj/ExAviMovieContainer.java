package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExAviMovieContainer class groups records for describing an AVI movie.
 */
public class ExAviMovieContainer extends RecordContainer {
    /**
     * Record type.
     */
    public static final int TYPE = 0x1006;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXAVIMOVIECONTAINER = 0;

    private ExVideoContainer m_exVideoContainer;

    /**
     * Constructs an emtpy <tt>ExAviMovieContainer</tt>
     */
    public ExAviMovieContainer() {
        // Options 0xF mark the record as a container, so its header is followed by child records
        // rather than raw data.
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        m_exVideoContainer = new ExVideoContainer();
        // The new video container becomes the first child, which matches the order that
        // findInterestingChildren requires when a record is read back.
        this.appendChildRecord(m_exVideoContainer);
    }

    /**
     * Constructs an <tt>ExAviMovieContainer</tt> from the bytes array.
     *
     * @param source
     *            source bytes array
     * @param start
     *            the start index of current record
     * @param len
     *            the byte number of current record.
     */
    public ExAviMovieContainer(byte[] source, int start, int len) {
        // Grab the header
        readHeader(source, start);

        // Find our children
        m_children = Record.findChildRecords(source, start + 8, len - 8);

        // Now grab our interesting children
        findInterestingChildren();
    }

    /**
     * Only the first child is checked. With no children the field stays null, and a first child of
     * any other type throws instead of being skipped.
     */
    public void findInterestingChildren() {
        if (m_children.length > 0) {
            if (m_children[0] instanceof ExVideoContainer) {
                m_exVideoContainer = ((ExVideoContainer) m_children[0]);
            } else {
                throw new IllegalStateException(
                        "First child record wasn't a ExVideoContainer, was of type "
                                + m_children[0].getType());
            }
        }
    }

    /**
     * Returns the <tt>ExVideoContainer</tt> of this ExAviMovieContainer.
     *
     * @return the <tt>ExVideoContainer</tt>
     */
    public ExVideoContainer getExVideoContainer() {
        return m_exVideoContainer;
    }

    /**
     * Sets the <tt>ExVideoContainer</tt> of this ExAviMovieContainer.
     *
     * @param vid
     *            the <tt>ExVideoContainer</tt>
     */
    public void setExVideoContainer(ExVideoContainer vid) {
        // Only the field is replaced; m_children is unchanged, so writeOut still writes the old
        // child unless the caller also changes the child list.
        m_exVideoContainer = vid;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        // The output is built from m_children alone, so the typed fields affect the written bytes
        // only through the children they share.
        writeOut(getOptions(), getType(), m_children, out);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }
}
