/*
 * Models the fixed-size bookmark atom: an 8-byte header followed by a 4-byte little-endian
 * bookmark id and a 64-byte name field, 68 body bytes in all. Parsing reads exactly those bytes,
 * and writeOut emits them in the same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class BookmarkEntityAtom extends RecordAtom {

    public static final int TYPE = 0xFD0;
    public static final int BOOKMARKENTITYATOM = 0x0000;


    private int m_bookmarkId;
    private byte[] m_bookmarkName;

    public BookmarkEntityAtom() {
        setOptions((short) 0x0000);
        setType((short) TYPE);
        // 68 = 4 bytes of id + 64 bytes of name.
        setLength(68);
        m_bookmarkName = new byte[64];
        for (int i = 0; i != m_bookmarkName.length; i++) {
            m_bookmarkName[i] = 0x00;
        }
    }

    public BookmarkEntityAtom(byte[] source, int start, int len){
        readHeader(source,start);
        // The len argument is not consulted; the body is read at fixed offsets, with the id at
        // start+8 and the name at start+12 through start+75.
        final int startPos = start + 8;
        int lastPos = 0;
        m_bookmarkId = LittleEndian.getInt(source, startPos + lastPos);
        lastPos += 4;
        m_bookmarkName = new byte[64];
        System.arraycopy(source, startPos + lastPos, m_bookmarkName, 0, m_bookmarkName.length);
    }

    public int getBookmarkId() {
        return m_bookmarkId;
    }

    public void setBookmarkId(int m_bookmarkId) {
        this.m_bookmarkId = m_bookmarkId;
    }

    public byte[] getBookmarkName() {
        return m_bookmarkName;
    }

    public void setBookmarkName(byte[] m_bookmarkName) {
        this.m_bookmarkName = m_bookmarkName;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        writeOutHeader(out);
        writeLittleEndian(m_bookmarkId, out);
        // The name array is written as is, so the body matches the 68-byte length only while the
        // array holds 64 bytes.
        out.write(m_bookmarkName);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }
}
