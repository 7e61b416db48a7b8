package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.NormalViewSetBarStates;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Contains sizing information about the panes in the normal view type.
 *
 */
public class NormalViewSetInfoAtom extends RecordAtom implements
		NormalViewSetBarStates {

	/**
	 * Hide thumbnails panel in editing view
	 */
	public static final int fHideThumbnails = 0x01;

	/**
	 * Bit mask within the flags byte, used through getFlag and setFlag like fHideThumbnails.
	 */
	public static final int fBarSnapped = 0x02;

	public static final int TYPE = 1045;

	public static final int NORMALVIEWSETINFOATOM = 0;

	private byte m_vertBarState;

	private byte m_horizBarState;

	private byte m_preferSingleSet;

	private byte m_flags;

	private int m_leftPortionFrom;

	private int m_leftPortionTo;

	private int m_topPortionFrom;

	private int m_topPortionTo;

	public NormalViewSetInfoAtom() {
		// setting of these done manually
		setOptions((short) NORMALVIEWSETINFOATOM);
		setType((short) TYPE);
		// Body length is 4 ints of 4 bytes plus 4 single bytes: 16 + 4 = 20.
		setLength(20);
	}

	/**
	 * The NormalViewSetInfoAtom (1045)
	 *
	 *
	 */
	public NormalViewSetInfoAtom(final byte[] source, final int startIndex,
			final int recordLength) {
		// must have a length of 20 bytes...
		// read in the header
		readHeader(source, startIndex);
		// data starts after the 8 byte header
		int pos = startIndex + 8;
		// The body is read at fixed offsets with no check of recordLength, so a body shorter than
		// 20 bytes throws an index exception.
		this.m_leftPortionFrom = LittleEndian.getInt(source, pos + 0);
		this.m_leftPortionTo = LittleEndian.getInt(source, pos + 4);
		this.m_topPortionFrom = LittleEndian.getInt(source, pos + 8);
		this.m_topPortionTo = LittleEndian.getInt(source, pos + 12);
		// The four single bytes follow the 16 bytes of ints, at offsets 16 to 19.
		this.m_vertBarState = source[pos + 16];
		this.m_horizBarState = source[pos + 17];
		this.m_preferSingleSet = source[pos + 18];
		this.m_flags = source[pos + 19];
	}

	/**
	 * @return the leftPortionFrom
	 */
	public int getLeftPortionFrom() {
		return this.m_leftPortionFrom;
	}

	/**
	 * @param leftPortionFrom
	 *            the leftPortionFrom to set
	 */
	public void setLeftPortionFrom(final int leftPortionFrom) {
		this.m_leftPortionFrom = leftPortionFrom;
	}

	/**
	 * @return the leftPortionTo
	 */
	public int getLeftPortionTo() {
		return this.m_leftPortionTo;
	}

	/**
	 * @param leftPortionTo
	 *            the leftPortionTo to set
	 */
	public void setLeftPortionTo(final int leftPortionTo) {
		this.m_leftPortionTo = leftPortionTo;
	}

	/**
	 * @return the topPortionFrom
	 */
	public int getTopPortionFrom() {
		return this.m_topPortionFrom;
	}

	/**
	 * @param topPortionFrom
	 *            the topPortionFrom to set
	 */
	public void setTopPortionFrom(final int topPortionFrom) {
		this.m_topPortionFrom = topPortionFrom;
	}

	/**
	 * @return the topPortionTo
	 */
	public int getTopPortionTo() {
		return this.m_topPortionTo;
	}

	/**
	 * @param topPortionTo
	 *            the topPortionTo to set
	 */
	public void setTopPortionTo(final int topPortionTo) {
		this.m_topPortionTo = topPortionTo;
	}

	/**
	 * @return the vertBarState
	 */
	public byte getVertBarState() {
		return this.m_vertBarState;
	}

	/**
	 * @param vertBarState
	 *            the vertBarState to set
	 */
	public  void setVertBarState(final byte vertBarState) {
		this.m_vertBarState = vertBarState;
	}

	/**
	 * @return the horizBarState
	 */
	public byte getHorizBarState() {
		return this.m_horizBarState;
	}

	/**
	 * @param horizBarState
	 *            the horizBarState to set
	 */
	public void setHorizBarState(final byte horizBarState) {
		this.m_horizBarState = horizBarState;
	}

	/**
	 * @return the preferSingleSet
	 */
	public  byte getPreferSingleSet() {
		return this.m_preferSingleSet;
	}

	/**
	 * @param preferSingleSet
	 *            the preferSingleSet to set
	 */
	public void setPreferSingleSet(final byte preferSingleSet) {
		this.m_preferSingleSet = preferSingleSet;
	}

	/**
	 * @return the flags
	 */
	public  byte getFlags() {
		return this.m_flags;
	}

	/**
	 * @param flags
	 *            the flags to set
	 */
	public void setFlags(final byte flags) {
		this.m_flags = flags;
	}

	/**
	 * @return true if the given flag bit is set
	 */
	public boolean getFlag(int offset) {
		// Works for any mask, true if any bit in it is set; for example flags 0x03 with offset
		// 0x02 gives true.
		return (offset & getFlags()) != 0;
	}

	/**
	 * @param offset
	 *            the flag bit to change
	 * @param value
	 *            whether to set or clear it
	 */
	public void setFlag(int offset, boolean value) {
		byte flags = getFlags();
		if (value) {
			// Compound assignment narrows back to byte, so only the low 8 bits of offset have any
			// effect.
			flags |= offset;
		} else {
			flags &= ~offset;
		}
		setFlags(flags);
	}

	/**
	 * @return true if is hideThumbnails.
	 */
	public boolean isHideThumbnails() {
		return getFlag(fHideThumbnails);
	}

	/**
	 * @param value
	 */	
	public void setHideThumbnails(boolean value) {
		setFlag(fHideThumbnails, value);
	}
	
	/**
	 * @return true if is barSnapped.
	 */
	public boolean isBarSnapped() {
		return getFlag(fBarSnapped);
	}

	/**
	 * @param value
	 */	
	public void setBarSnapped(boolean value) {
		setFlag(fBarSnapped, value);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public void writeOut(final OutputStream o) throws IOException {
		// first write the record header
		writeOutHeader(o);
		// The write order must match the read order in the parsing constructor, ints first and
		// then the four bytes, or a round trip shifts every field.
		writeLittleEndian(this.m_leftPortionFrom, o);
		writeLittleEndian(this.m_leftPortionTo, o);
		writeLittleEndian(this.m_topPortionFrom, o);
		writeLittleEndian(this.m_topPortionTo, o);
		// OutputStream.write(int) keeps only the low 8 bits, so each byte field takes exactly one
		// byte.
		o.write(this.m_vertBarState);
		o.write(this.m_horizBarState);
		o.write(this.m_preferSingleSet);
		o.write(this.m_flags);
	}

	/**
	 * We are of type 1045
	 * 
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}

}
