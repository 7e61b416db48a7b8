/*
 * Models the bookmark collection: a container holding a BookmarkSeedAtom and any number of
 * BookmarkEntityAtomContainer children. The default constructor creates a seed atom child and an
 * empty entity array. The parsing constructor splits the children out of the byte slice and picks
 * these two kinds out by type, in any order. SummaryContainer requires this record as its first
 * child.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class BookmarkCollectionContainer extends RecordContainer {

    public static final int TYPE = 2019;
    public static final int BOOKMARKCOLLECTIONCONTAINER = 0x0000;
    private BookmarkSeedAtom m_bookmarkSeedAtom;
    private BookmarkEntityAtomContainer[] m_bookmarkEntity;

    public BookmarkCollectionContainer(){
        setOptions((short) 0x000f);
        setType((short) TYPE);
        m_bookmarkSeedAtom = new BookmarkSeedAtom();
        appendChildRecord(m_bookmarkSeedAtom);
        m_bookmarkEntity = new BookmarkEntityAtomContainer[]{};
    }

    public BookmarkCollectionContainer(byte[] source, int start, int len) {
        readHeader(source,start);
        m_children = Record.findChildRecords(source,start + 8,len - 8);
        // Entities are collected in child order; children of other types are skipped.
        Vector<BookmarkEntityAtomContainer> temp = new Vector<BookmarkEntityAtomContainer>();

        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof BookmarkSeedAtom) {
                // If several seed atoms appear, the last one is kept; if none appears, the field
                // stays null.
                m_bookmarkSeedAtom = (BookmarkSeedAtom) m_children[i];
            } else if (m_children[i] instanceof BookmarkEntityAtomContainer) {
                temp.add((BookmarkEntityAtomContainer) m_children[i]);
            }
        }
        // With no entity children this yields an empty array, not null.
        m_bookmarkEntity = temp.toArray(new BookmarkEntityAtomContainer[temp.size()]);
    }

    public BookmarkSeedAtom getBookmarkSeedAtom() {
        return m_bookmarkSeedAtom;
    }

    public void setBookmarkSeedAtom(BookmarkSeedAtom m_bookmarkSeedAtom) {
        this.m_bookmarkSeedAtom = m_bookmarkSeedAtom;
    }

    public BookmarkEntityAtomContainer[] getBookmarkEntity() {
        return m_bookmarkEntity;
    }

    public void setBookmarkEntity(BookmarkEntityAtomContainer[] m_bookmarkEntity) {
        this.m_bookmarkEntity = m_bookmarkEntity;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        // Serializes m_children, so an array given to setBookmarkEntity is not written unless the
        // same records are in the child list.
        writeOut(this.getOptions(), this.getType(),this.m_children,out);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }
}
