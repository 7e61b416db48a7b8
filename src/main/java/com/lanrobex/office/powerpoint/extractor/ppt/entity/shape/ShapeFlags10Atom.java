package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A ShapeFlags10Atom contains a series of shape properties.
 *
 */
public class ShapeFlags10Atom extends RecordAtom {
	private byte m_masks;

	/**
	 * This bit specifies whether this shape is a picture in a photo album.
	 */
	public static final int fIsPhotoAlbumPicture = 4;

	/**
	 * The body is a single flag byte, hence length 1.
	 */
	public ShapeFlags10Atom() {
		super();
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(1);
	}

	/**
	 * Only the one byte after the 8-byte header is read; len and any further bytes are not used.
	 */
	public ShapeFlags10Atom(byte[] recdata, int start, int len) {
		readHeader(recdata, start);
		int offset = start + 8;
		m_masks = recdata[offset];
	}

	/**
	 * 
	 * Method getMasks returns the value of the field 'm_masks'.
	 * 
	 * @return the value of the field 'm_masks'.
	 */
	public byte getMasks() {
		return m_masks;
	}

	/**
	 * 
	 * Method setMasks sets the value of the field 'm_masks'.
	 * 
	 * @param masks
	 *            the value to assign to the field 'm_masks'.
	 */
	public void setMasks(byte masks) {
		m_masks = masks;
	}

	/**
	 * 
	 * Method IsPhotoAlbumPicture get specify field value of m_masks.
	 * 
	 * @return specify field value of m_masks.
	 */
	public boolean IsPhotoAlbumPicture() {
		return getFlag(fIsPhotoAlbumPicture);
	}

	/**
	 * 
	 * Method setPhotoAlbumPicture set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setPhotoAlbumPicture(boolean valueItem) {
		setFlag(fIsPhotoAlbumPicture, valueItem);
	}

	/**
	 * 
	 * Method getFlag get specify field value of m_masks.
	 * 
	 * @param mask
	 *            position of field.
	 * @return specify field value of m_masks.
	 */
	public boolean getFlag(int mask) {
		return (mask & getMasks()) != 0;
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
		byte masks = getMasks();
		// The cast keeps the low 8 bits, so only mask bits within one byte take effect.
		masks = (byte) (valueItem ? mask | masks : ~mask & masks);
		setMasks(masks);
	}

	@Override
	public void writeOut(OutputStream o) throws IOException {
		writeOutHeader(o);
		// write(int) emits the low 8 bits, so exactly one body byte follows the header.
		o.write(m_masks);
	}

	public static final int TYPE = 0xBDC;
	public static final int SHAPEFLAGS10ATOM = 0x0000;

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
