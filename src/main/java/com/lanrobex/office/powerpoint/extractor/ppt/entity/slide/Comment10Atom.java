package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.DateTimeStruct;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.PointStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A Comment10Atom record specifies information about a comment. It is held in a Comment10Container.
 *
 */
public class Comment10Atom extends RecordAtom {
	/**
	 * The index of the comment.
	 */
	private int m_index;
	/**
	 * It MUST be a DateTimeStruct structure.
	 */
	private DateTimeStruct m_datetime;
	/**
	 * It MUST be a PointStruct structure. It is the anchor position.
	 */
	private PointStruct m_anchor;

	/**
	 * The body is 28 bytes: a 4-byte index, a 16-byte date time, and a point made of two 4-byte
	 * coordinates.
	 */
	public Comment10Atom() {
		super();
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(28);
		m_datetime = new DateTimeStruct();
		m_anchor = new PointStruct();
	}

	/**
	 * Fields are read at fixed offsets after the 8-byte header; len is not consulted.
	 */
	public Comment10Atom(byte[] recdata, int start, int len) {
		readHeader(recdata, start);
		int offset = start + 8;
		m_index = LittleEndian.getInt(recdata, offset);
		offset += 4;
		byte[] buff = new byte[16];
		System.arraycopy(recdata, offset, buff, 0, 16);
		offset += 16;
		m_datetime = new DateTimeStruct(buff);
		// The anchor is stored as x then y, each a 4-byte little-endian int.
		int x = LittleEndian.getInt(recdata, offset);
		offset += 4;
		int y = LittleEndian.getInt(recdata, offset);
		m_anchor = new PointStruct(x, y);
	}

	/**
	 * 
	 * Method getIndex returns the value of the field 'm_index'.
	 * 
	 * @return the value of the field 'm_index'.
	 */
	public int getIndex() {
		return m_index;
	}

	/**
	 * 
	 * Method setIndex sets the value of the field 'm_index'.
	 * 
	 * @param index
	 *            the value to assign to the field 'm_index'.
	 */
	public void setIndex(int index) {
		m_index = index;
	}

	/**
	 * 
	 * Method getDatetime returns the value of the field 'm_datetime'.
	 * 
	 * @return the value of the field 'm_datetime'.
	 */
	public DateTimeStruct getDatetime() {
		return m_datetime;
	}

	/**
	 * 
	 * Method setDatetime sets the value of the field 'm_datetime'.
	 * 
	 * @param datetime
	 *            the value to assign to the field 'm_datetime'.
	 */
	public void setDatetime(DateTimeStruct datetime) {
		m_datetime = datetime;
	}

	/**
	 * 
	 * Method getAnchor returns the value of the field 'm_anchor'.
	 * 
	 * @return the value of the field 'm_anchor'.
	 */
	public PointStruct getAnchor() {
		return m_anchor;
	}

	/**
	 * 
	 * Method setAnchor sets the value of the field 'm_anchor'.
	 * 
	 * @param anchor
	 *            the value to assign to the field 'm_anchor'.
	 */
	public void setAnchor(PointStruct anchor) {
		m_anchor = anchor;
	}

	@Override
	public void writeOut(OutputStream o) throws IOException {
		writeOutHeader(o);
		// The order must match the parsing constructor: index, then date time, then anchor.
		writeLittleEndian(m_index, o);
		m_datetime.writeOut(o);
		m_anchor.writeOut(o);
	}

	public static final int TYPE = 0x2EE1;
	public static final int COMMENT10ATOM = 0x0000;

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
