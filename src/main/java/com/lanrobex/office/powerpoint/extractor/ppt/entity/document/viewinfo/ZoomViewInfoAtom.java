package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Specifies zooming information about a FrameViewInfoContainer record, used
 * within the SlideViewInfoContainer or SorterViewInfoContainer record.
 */
public class ZoomViewInfoAtom extends RecordAtom {
	public static final int TYPE = 1021;

	/**
	 * Both instance constants are 0; the no-arg constructor passes this value as the options
	 * field.
	 */
	public static final int NOZOOMVIEWINFOATOM = 0;
	public static final int ZOOMVIEWINFOATOM = 0;

	// 6 signed long fields
	private int m_xFrom;
	private int m_xTo;
	private int m_yFrom;
	private int m_yTo;
	private byte[] m_unused1;
	private int m_originX;
	private int m_originY;

	private byte m_useVarScale;
	private byte m_draftMode;
	private byte[] m_unused;

	/**
	 * Create a new, zeroed ZoomViewInfoAtom
	 */
	public ZoomViewInfoAtom() {
		// setting of these done manually
		setOptions((short) NOZOOMVIEWINFOATOM);
		setType((short) TYPE);
		// Body is 4 ints (16) + 24 unused bytes + 2 ints (8) + 2 bytes + 2 unused bytes = 52.
		setLength(52);
		// Java arrays already start zeroed; the loops only make that explicit.
		this.m_unused1 = new byte[24];
		for (int i = 0; i != this.m_unused1.length; ++i) {
			this.m_unused1[i] = 0x00;
		}
		this.m_unused = new byte[2];
		for (int i = 0; i != this.m_unused.length; ++i) {
			this.m_unused[i] = 0x00;
		}
	}

	/**
	 * We are used to hold a ZoomViewInfoAtom (1021)
	 * 
	 * 
	 */
	public ZoomViewInfoAtom(final byte[] source, final int startIndex,
			final int recordLength) {
		// must have a length of 52 bytes...
		// read in the header
		readHeader(source, startIndex);
		// data starts after the 8 byte header
		int pos = startIndex + 8;
		// Offsets are fixed with no check of recordLength, so a body under 52 bytes throws an
		// index exception.
		this.m_xFrom = LittleEndian.getInt(source, pos + 0);
		this.m_xTo = LittleEndian.getInt(source, pos + 4);
		this.m_yFrom = LittleEndian.getInt(source, pos + 8);
		this.m_yTo = LittleEndian.getInt(source, pos + 12);
		this.m_unused1 = new byte[24];
		// The 24 bytes at offsets 16 to 39 are kept as they are, so writeOut can put them back
		// unchanged.
		System.arraycopy(source, pos + 16, this.m_unused1, 0,
				this.m_unused1.length);
		// The origin follows the unused block, at offsets 40 and 44.
		this.m_originX = LittleEndian.getInt(source, pos + 40);
		this.m_originY = LittleEndian.getInt(source, pos + 44);
		this.m_useVarScale = source[pos + 48];
		this.m_draftMode = source[pos + 49];
		this.m_unused = new byte[2];
		System.arraycopy(source, pos + 50, this.m_unused, 0,
				this.m_unused.length);
	}

	/**
	 * @return the xFrom
	 */
	public int getXfrom() {
		return this.m_xFrom;
	}

	/**
	 * @param from
	 *            the xFrom to set
	 */
	public void setXfrom(final int from) {
		this.m_xFrom = from;
	}

	/**
	 * @return the xTo
	 */
	public int getXto() {
		return this.m_xTo;
	}

	/**
	 * @param to
	 *            the xTo to set
	 */
	public void setXto(final int to) {
		this.m_xTo = to;
	}

	/**
	 * @return the yFrom
	 */
	public int getYfrom() {
		return this.m_yFrom;
	}

	/**
	 * @param from
	 *            the yFrom to set
	 */
	public void setYfrom(final int from) {
		this.m_yFrom = from;
	}

	/**
	 * @return the yTo
	 */
	public int getYto() {
		return this.m_yTo;
	}

	/**
	 * @param to
	 *            the yTo to set
	 */
	public void setYto(final int to) {
		this.m_yTo = to;
	}

	/**
	 * @return the unused1
	 */
	public byte[] getUnused1() {
		return this.m_unused1;
	}

	/**
	 * @param unused1
	 *            the unused1 to set
	 */
	public void setUnused1(final byte[] unused1) {
		this.m_unused1 = unused1;
	}

	/**
	 * @return the originX
	 */
	public int getOriginX() {
		return this.m_originX;
	}

	/**
	 * @param originX
	 *            the originX to set
	 */
	public void setOriginX(final int originX) {
		this.m_originX = originX;
	}

	/**
	 * @return the originY
	 */
	public int getOriginY() {
		return this.m_originY;
	}

	/**
	 * @param originY
	 *            the originY to set
	 */
	public void setOriginY(final int originY) {
		this.m_originY = originY;
	}

	/**
	 * @return the useVarScale
	 */
	public byte getUseVarScale() {
		return this.m_useVarScale;
	}

	/**
	 * @param useVarScale
	 *            the useVarScale to set
	 */
	public void setUseVarScale(final byte useVarScale) {
		this.m_useVarScale = useVarScale;
	}

	/**
	 * @return the draftMode
	 */
	public byte getDraftMode() {
		return this.m_draftMode;
	}

	/**
	 * @param draft
	 *            the draftMode to set
	 */
	public void setDraftMode(final byte draft) {
		this.m_draftMode = draft;
	}

	/**
	 * @return the unused
	 */
	public byte[] getUnused() {
		return this.m_unused;
	}

	/**
	 * @param unused
	 *            the unused to set
	 */
	public void setUnused(final byte[] unused) {
		this.m_unused = unused;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 * 
	 */
	@Override
	public void writeOut(final OutputStream o) throws IOException {
		// first we write out the header
		writeOutHeader(o);
		// then our xFrom
		writeLittleEndian(this.m_xFrom, o);
		// then our xTo
		writeLittleEndian(this.m_xTo, o);
		// then our yFrom
		writeLittleEndian(this.m_yFrom, o);
		// then our yTo
		writeLittleEndian(this.m_yTo, o);
		// then our first lot of unused bytes
		o.write(this.m_unused1);
		// then our origin x
		writeLittleEndian(this.m_originX, o);
		// then our origin y
		writeLittleEndian(this.m_originY, o);
		// then our useVarScale
		o.write(this.m_useVarScale);
		// then our draftMode
		o.write(this.m_draftMode);
		// then our final lot of unused bytes
		o.write(this.m_unused);
	}

	/**
	 * We are of type 1021
	 * 
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}
}
