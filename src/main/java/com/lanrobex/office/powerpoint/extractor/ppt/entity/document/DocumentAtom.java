/*
 * Holds the fixed-size document properties record (type 1001) and converts it to and from bytes.
 * The default constructor fills in values for a new document, and the byte-array constructor
 * decodes an existing record. writeOut emits the header and then the fields in the same order the
 * parser reads them, followed by any trailing reserved bytes. The accessors read or change single
 * fields between parsing and writing, and each boolean getter treats any nonzero flag byte as
 * true.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.SlideSize;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An atom record that specifies the properties of a document.
 */
public class DocumentAtom extends RecordAtom implements SlideSize{

	public static final int DOCUMENTATOM = 0;
	public static final int TYPE = 1001;

    private int m_slideSizeX; //slide width
    private int m_slideSizeY;
    private int m_notesSizeX;
    private int m_notesSizeY;
    private int m_serverZoomFrom;
    private int m_serverZoomTo;
    private int m_notesMasterPersistIdRef; //专注于notes master
    private int m_handoutMasterPersistIdRef;
    private short m_firstSlideNum;
    private short m_slideSizeType;
    private byte m_saveWithFonts;
    private byte m_omitTitlePlace;
    private byte m_rightToLeft; //专注于language
    private byte m_showComments;
    /**
     * Bytes that follow the 40-byte body when a parsed record is longer; null when there are none,
     * in which case writeOut writes nothing after the flags.
     */
    private byte[] m_reserved;

	public DocumentAtom() {
		setOptions((short) (1));
		setType((short) (TYPE));
		// 40 is the body size writeOut produces without reserved bytes: eight 4-byte ints (32),
		// two 2-byte shorts (4) and four single bytes (4).
		setLength(40);

		// The slide is 5760 by 4320 and the notes page 4320 by 5760, so the notes page is the
		// slide size turned sideways.
		m_slideSizeX = 720 * 8;
		m_slideSizeY = 540 * 8;
		m_notesSizeX = 540 * 8;
		m_notesSizeY = 720 * 8;
		m_serverZoomFrom = 5;
		m_serverZoomTo = 10;
		m_firstSlideNum = 1;
		m_slideSizeType = 0;
		m_saveWithFonts = 0;
		m_omitTitlePlace = 0;
		m_rightToLeft = 0;
		// Both master persist references keep Java's default of 0 and m_reserved stays null, so
		// writeOut emits no trailing bytes for a new atom.
		m_showComments = 1;
	}

	public DocumentAtom(byte[] source, int start, int len) {
		// Raising the length to at least 48 (8-byte header plus 40-byte body) keeps the
		// reserved-size calculation below from going negative; the fixed fields are read whatever
		// length is passed.
		if (len < 48) {
			len = 48;
		}

		// Get the header.
		readHeader(source, start);

		// Each field is read at its body offset plus 8 to skip the header; for example
		// firstSlideNum is read from start + 40.
		m_slideSizeX = LittleEndian.getInt(source, start + 0 + 8);
		m_slideSizeY = LittleEndian.getInt(source, start + 4 + 8);
		m_notesSizeX = LittleEndian.getInt(source, start + 8 + 8);
		m_notesSizeY = LittleEndian.getInt(source, start + 12 + 8);
		m_serverZoomFrom = LittleEndian.getInt(source, start + 16 + 8);
		m_serverZoomTo = LittleEndian.getInt(source, start + 20 + 8);
		m_notesMasterPersistIdRef = LittleEndian.getInt(source, start + 24 + 8);
		m_handoutMasterPersistIdRef = LittleEndian.getInt(source, start + 28 + 8);
		m_firstSlideNum = LittleEndian.getShort(source, start + 32 + 8);
		m_slideSizeType = LittleEndian.getShort(source, start + 34 + 8);
		m_saveWithFonts = source[start + 36 + 8];
		m_omitTitlePlace = source[start + 37 + 8];
		m_rightToLeft = source[start + 38 + 8];
		m_showComments = source[start + 39 + 8];

		// After this shift, offset + 8 is the first byte past the body and len - 8 is how many
		// bytes the record claims beyond it.
		int offset = start + 40;
		len -= 40;

		// How much is left over now?
		int remainingLen = Math.min(len - 8, source.length - (offset + 8));
		if (remainingLen > 0) {
			// Grab the reserved field after it
			m_reserved = new byte[remainingLen];
			System.arraycopy(source, offset + 8, m_reserved, 0,
					m_reserved.length);
		}
    }


	/**
	 * 获取slide的宽度。
	 */
	public int getSlideSizeX() {
		return m_slideSizeX;
	}

	public void setSlideSizeX(int m_slideSizeX) {
		this.m_slideSizeX = m_slideSizeX;
	}

	/**
	 * 获取slide的高度。
	 */
	public int getSlideSizeY() {
		return m_slideSizeY;
	}

	public void setSlideSizeY(int m_slideSizeY) {
		this.m_slideSizeY = m_slideSizeY;
	}

	public int getNotesSizeX() {
		return m_notesSizeX;
	}

	public void setNotesSizeX(int m_notesSizeX) {
		this.m_notesSizeX = m_notesSizeX;
	}

	public int getNotesSizeY() {
		return m_notesSizeY;
	}

	public void setNotesSizeY(int m_notesSizeY) {
		this.m_notesSizeY = m_notesSizeY;
	}

	public int getServerZoomFrom() {
		return m_serverZoomFrom;
	}

	public void setServerZoomFrom(int m_serverZoomFrom) {
		this.m_serverZoomFrom = m_serverZoomFrom;
	}

	public int getServerZoomTo() {
		return m_serverZoomTo;
	}

	public void setServerZoomTo(int m_serverZoomTo) {
		this.m_serverZoomTo = m_serverZoomTo;
	}

	public int getNotesMasterPersistIdRef() {
		return m_notesMasterPersistIdRef;
	}

	public void setNotesMasterPersistIdRef(int m_notesMasterPersistIdRef) {
		this.m_notesMasterPersistIdRef = m_notesMasterPersistIdRef;
	}

	public int getHandoutMasterPersistIdRef() {
		return m_handoutMasterPersistIdRef;
	}

	public void setHandoutMasterPersistIdRef(int m_handoutMasterPersistIdRef) {
		this.m_handoutMasterPersistIdRef = m_handoutMasterPersistIdRef;
	}

	/**
	 * 获取slideshow中第一张幻灯片的页码
	 * @return 返回页码
	 */
	public int getFirstSlideNum() {
		return m_firstSlideNum;
	}

	public void setFirstSlideNum(short m_firstSlideNum) {
		this.m_firstSlideNum = m_firstSlideNum;
	}

	public int getSlideSizeType() {
		return m_slideSizeType;
	}

	/**
	 * Values outside the accepted range are dropped silently: no exception is thrown and the
	 * previous type is kept.
	 */
	public void setSlideSizeType(short m_slideSizeType) {
		// only the known slide size types 0..6 are accepted
		if(0 == m_slideSizeType ||
		   1 == m_slideSizeType ||
		   2 == m_slideSizeType ||
		   3 == m_slideSizeType ||
		   4 == m_slideSizeType ||
		   5 == m_slideSizeType ||
		   6 == m_slideSizeType){
			this.m_slideSizeType = m_slideSizeType;
		}
	}

	public boolean getSaveWithFonts() {
		return m_saveWithFonts != 0;
	}

	public void setSaveWithFonts(byte m_saveWithFonts) {
		this.m_saveWithFonts = m_saveWithFonts;
	}

	public boolean getOmitTitlePlace() {
		return m_omitTitlePlace != 0;
	}

	public void setOmitTitlePlace(byte m_omitTitlePlace) {
		this.m_omitTitlePlace = m_omitTitlePlace;
	}

	public boolean getRightToLeft() {
		return m_rightToLeft != 0;
	}

	public void setRightToLeft(byte m_rightToLeft) {
		this.m_rightToLeft = m_rightToLeft;
	}

	public boolean getShowComments() {
		return m_showComments != 0;
	}

	public void setShowComments(byte m_showComments) {
		this.m_showComments = m_showComments;
	}

	public byte[] getReserved() {
		return m_reserved;
	}

	public void setReserved(byte[] m_reserved) {
		this.m_reserved = m_reserved;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
	    writeLittleEndian(m_slideSizeX, out);
	    writeLittleEndian(m_slideSizeY, out);
	    writeLittleEndian(m_notesSizeX, out);
	    writeLittleEndian(m_notesSizeY, out);
	    writeLittleEndian(m_serverZoomFrom, out);
	    writeLittleEndian(m_serverZoomTo, out);
	    writeLittleEndian(m_notesMasterPersistIdRef, out);
	    writeLittleEndian(m_handoutMasterPersistIdRef, out);
	    writeLittleEndian(m_firstSlideNum, out);
	    writeLittleEndian(m_slideSizeType, out);
	    out.write(m_saveWithFonts);
	    out.write(m_omitTitlePlace);
	    out.write(m_rightToLeft);
	    out.write(m_showComments);
		// Because reserved bytes are written only when present, an atom from the default
		// constructor writes exactly the 40 body bytes its length declares.
		if (m_reserved != null && m_reserved.length > 0)
			out.write(m_reserved);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
