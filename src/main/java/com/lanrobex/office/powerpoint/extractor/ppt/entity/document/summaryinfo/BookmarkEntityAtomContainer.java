/*
 * Models a bookmark entry container holding one BookmarkEntityAtom and an optional CString value.
 * Unlike the other containers here, parsing does not search for child records. It reads the entity
 * atom at a fixed place right after the header and treats any bytes left after it as the value
 * string. The children built this way become m_children, which writeOut serializes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BookmarkEntityAtomContainer extends RecordContainer {

    public static final int TYPE = 0xFD0;

    public static final int BOOKMARKENTITYATOMCONTAINER = 0;
    public static final int BOOKMARKVALUE = 1;

    private BookmarkEntityAtom m_bookmarkEntityAtom;
    private CString m_bookmarkValueAtom;

    public BookmarkEntityAtomContainer() {
        setOptions((short) 0x000f);
        setType((short) TYPE);
        m_bookmarkEntityAtom = new BookmarkEntityAtom();
        appendChildRecord(m_bookmarkEntityAtom);
        // The default entry has both children, in the same order the parser produces them.
        m_bookmarkValueAtom = new CString(51);
        appendChildRecord(m_bookmarkValueAtom);
    }

    public BookmarkEntityAtomContainer(byte[] source, int start, int len){
        readHeader(source,start);
        List<Record> ls = new ArrayList<Record>();
        final int startPos = start + 8;
        int lastPos = 0;
        // 0x4c = 76 bytes: the entity atom's 8-byte header plus its 68-byte body.
        m_bookmarkEntityAtom = new BookmarkEntityAtom(source, startPos + lastPos, 0x4c);
        lastPos += 0x4c;
        ls.add(m_bookmarkEntityAtom);

        // Bytes left after the header and the atom signal a value string; for len 84, 84 - 8 - 76
        // = 0, so no value is read and the field stays null, while len 100 leaves 16 bytes for it.
        if (len - 8 - lastPos > 0) {
            m_bookmarkValueAtom = new CString();
            // Only the offset is passed, so the container's len does not bound what the CString
            // reads.
            m_bookmarkValueAtom.fillFields(source,startPos + lastPos);
            ls.add(m_bookmarkValueAtom);
        }
        m_children = ls.toArray(new Record[ls.size()]);
    }

    public BookmarkEntityAtom getBookmarkEntityAtom() {
        return m_bookmarkEntityAtom;
    }

    public void setBookmarkEntityAtom(BookmarkEntityAtom m_bookmarkEntityAtom) {
        this.m_bookmarkEntityAtom = m_bookmarkEntityAtom;
    }

    public CString getBookmarkValueAtom() {
        return m_bookmarkValueAtom;
    }

    public void setBookmarkValueAtom(CString m_bookmarkValueAtom) {
        this.m_bookmarkValueAtom = m_bookmarkValueAtom;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        writeOut(this.getOptions(), this.getType(),this.m_children,out);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }
}
