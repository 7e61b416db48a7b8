package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A NotesAtom specifies the inheritance of the slide scheme properties.
 *
 */
public class NotesAtom extends RecordAtom {
	/**
	 * This value specified the reference id for a slide.
	 */
	private int m_slideIdRef;
	/**
	 * Flags specifying what is inherited from the master.
	 */
	private short m_slideFlags;
	/**
	 * Unused value.
	 */
	private short m_unused;
	/**
	 * This bit specifies that all shapes in the master is followed.
	 */
	public static final int fMasterObjects = 1;
	/**
	 * This bit specifies that slide scheme is followed.
	 */
	public static final int fMasterScheme = 2;
	/**
	 * This bit specifies that slide background is followed.
	 */
	public static final int fMasterBackground = 4;

	/**
	 * Constructs a new empty NotesAtom.
	 */
	public NotesAtom() {
		// The body is 8 bytes: a 4-byte slide id reference, then the 2-byte flags and the 2-byte
		// unused value.
		super();
		setOptions((short) 1);
		setType((short) TYPE);
		setLength(8);
	}

	public NotesAtom(byte[] recdata, int start, int len) {
		readHeader(recdata, start);
		// Offsets are relative to the body after the 8-byte header: the id at 0, the flags at 4
		// and the unused value at 6. len is not used.
		m_slideIdRef = LittleEndian.getInt(recdata, start + 0 + 8);
		m_slideFlags = LittleEndian.getShort(recdata, start + 4 + 8);
		m_unused = LittleEndian.getShort(recdata, start + 6 + 8);
	}

	/**
	 * 
	 * Method getSlideIdRef returns the value of the field 'm_slideIdRef'.
	 * 
	 * @return the value of the field 'm_slideIdRef'.
	 */
	public int getSlideIdRef() {
		return m_slideIdRef;
	}

	/**
	 * 
	 * Method setSlideIdRef sets the value of the field 'm_slideIdRef'.
	 * 
	 * @param slideIdRef
	 *            the value to assign to the field 'm_slideIdRef'.
	 */
	public void setSlideIdRef(int slideIdRef) {
		m_slideIdRef = slideIdRef;
	}

	/**
	 * 
	 * Method getSlideFlags returns the value of the field 'm_slideFlags'.
	 * 
	 * @return the value of the field 'm_slideFlags'.
	 */
	public short getSlideFlags() {
		return m_slideFlags;
	}

	/**
	 * 
	 * Method inheritsMasterObjects get specify field value of m_slideFlags.
	 * 
	 * @return specify field value of m_slideFlags.
	 */
	public boolean inheritsMasterObjects() {
		// With flags 0x0005, master objects and background are inherited and the scheme is not.
		return getFlag(fMasterObjects);
	}

	/**
	 * 
	 * Method setInheritsMasterObjects set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setInheritsMasterObjects(boolean valueItem) {
		setFlag(fMasterObjects, valueItem);
	}

	/**
	 * 
	 * Method inheritsMasterScheme get specify field value of m_slideFlags.
	 * 
	 * @return specify field value of m_slideFlags.
	 */
	public boolean inheritsMasterScheme() {
		return getFlag(fMasterScheme);
	}

	/**
	 * 
	 * Method setInheritsMasterScheme set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setInheritsMasterScheme(boolean valueItem) {
		setFlag(fMasterScheme, valueItem);
	}

	/**
	 * 
	 * Method inheritsMasterBackground get specify field value of m_slideFlags.
	 * 
	 * @return specify field value of m_slideFlags.
	 */
	public boolean inheritsMasterBackground() {
		return getFlag(fMasterBackground);
	}

	/**
	 * 
	 * Method setInheritsMasterBackground set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setInheritsMasterBackground(boolean valueItem) {
		setFlag(fMasterBackground, valueItem);
	}

	/**
	 * 
	 * Method getFlag get specify field value of m_slideFlags.
	 * 
	 * @param mask
	 *            position of field.
	 * @return specify field value of m_slideFlags.
	 */
	public boolean getFlag(int mask) {
		// Returns true if any bit of mask is set.
		return (mask & getSlideFlags()) != 0;
	}

	/**
	 * 
	 * Method setFlag set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 * @param mask
	 *            position of field.
	 */
	public void setFlag(int mask, boolean valueItem) {
		int slideFlags = getSlideFlags();
		// Sets or clears only the mask bits; the cast keeps the low 16 bits.
		slideFlags = valueItem ? mask | slideFlags : ~mask & slideFlags;
		setSlideFlags((short) slideFlags);
	}

	/**
	 * 
	 * Method setSlideFlags sets the value of the field 'm_slideFlags'.
	 * 
	 * @param slideFlags
	 *            the value to assign to the field 'm_slideFlags'.
	 */
	public void setSlideFlags(short slideFlags) {
		m_slideFlags = slideFlags;
	}

	/**
	 * 
	 * Method getUnused returns the value of the field 'm_unused'.
	 * 
	 * @return the value of the field 'm_unused'.
	 */
	public short getUnused() {
		return m_unused;
	}

	/**
	 * 
	 * Method setUnused sets the value of the field 'm_unused'.
	 * 
	 * @param undefined
	 *            the value to assign to the field 'm_unused'.
	 */
	public void setUnused(short undefined) {
		// The value is kept so that what was read is written back unchanged.
		m_unused = undefined;
	}

	/**
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#writeOut(java.io.OutputStream)
	 */
	@Override
	public void writeOut(OutputStream o) throws IOException {
		writeOutHeader(o);
		// The order must match the parsing constructor: id reference, then flags, then the unused
		// value.
		writeLittleEndian(m_slideIdRef, o);
		writeLittleEndian(m_slideFlags, o);
		writeLittleEndian(m_unused, o);
	}

	public static final int TYPE = 0x3F1;
	public static final int NOTESATOM = 0x0000;

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
