/*
 * Models the summary container, whose first child must be a BookmarkCollectionContainer. The
 * default constructor builds an empty collection as that child. The parsing constructor splits the
 * children out of the byte slice, then checks and caches the first one.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class SummaryContainer extends RecordContainer{

    public static final int TYPE = 1026;
    public static final int SUMMARYCONTAINER = 0;
    private BookmarkCollectionContainer m_bookmarkCollectionContainer;

    public SummaryContainer() {
        setOptions((short) 0x000f);
        setType((short) TYPE);
        m_bookmarkCollectionContainer = new BookmarkCollectionContainer();
        appendChildRecord(m_bookmarkCollectionContainer);
    }

    public SummaryContainer(byte[] source, int start, int len){
        readHeader(source,start);
        m_children = Record.findChildRecords(source, start + 8, len - 8);
        findInterestingChildren();
    }

    /**
     * Throws IllegalStateException if the first child has another type; with no children the field
     * stays null. Being public, it can be called again to re-read the first child.
     */
    public void findInterestingChildren() {
        if (m_children.length > 0) {
            if (!(m_children[0] instanceof BookmarkCollectionContainer)) {
                throw new IllegalStateException("First child record wasn't a BookmarkCollectionContainer, was of type " + m_children[0].getType());
            }
            m_bookmarkCollectionContainer = (BookmarkCollectionContainer) m_children[0];
        }
    }

    public BookmarkCollectionContainer getBookmarkCollectionContainer() {
        return m_bookmarkCollectionContainer;
    }

    public void setBookmarkCollectionContainer(BookmarkCollectionContainer m_bookmarkCollectionContainer) {
        this.m_bookmarkCollectionContainer = m_bookmarkCollectionContainer;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        // Serializes m_children, so a collection given to the setter is written only if it is also
        // the first child.
        writeOut(this.getOptions(), this.getType(),this.m_children,out);
    }

    @Override
    public long getRecordType() {
        // Same value as TYPE.
        return 1026;
    }
}
