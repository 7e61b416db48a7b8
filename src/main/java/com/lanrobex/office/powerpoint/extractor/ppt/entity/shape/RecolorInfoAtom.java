package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The RecolorInfoAtom record specifies recoloring information for an ImageBlipExtra record.
 *
 */
public class RecolorInfoAtom extends RecordAtom {
	/**
	 * Bit flags of this record.
	 */
	private short m_masks;
	/**
	 * Number of color entries.
	 */
	private short m_numColors;
	/**
	 * Number of fill color entries.
	 */
	private short m_numFills;
	/**
	 * This field specifies the recoloring color used for monochromatic recoloring.
	 */
	private WideColorStruct m_monoColor;
	/**
	 * This field specifies recoloring information to change colors or fill colors in a picture.
	 *
	 */
	private RecolorEntry[] m_recolorEntrySet;
	/**
	 * Trailing bytes that follow the recolor entries.
	 */
	private byte[] m_unused3;
	/**
	 * This bit specifies whether this record SHOULD be used for recoloring. If this bit True, the recoloring SHOULD be done by using this record.
	 */
	public static final int fShouldRecolor = 1;
	/**
	 * This bit specifies whether there are color entries.
	 */
	public static final int fMissingColors = 2;
	/**
	 * This bit specifies whether there are fill color entries.
	 */
	public static final int fMissingFills = 4;
	/**
	 * This bit specifies whether this Bitmap record is monochromatic recolor picture.
	 */
	public static final int fMonoRecolor = 16;

	/**
	 * A new record has no entries and no trailing bytes, so writeOut writes nothing after the mono
	 * color.
	 */
	public RecolorInfoAtom() {
		super();
		setOptions((short) 0);
		setType((short) TYPE);
		m_monoColor = new WideColorStruct(new byte[6]);
		m_recolorEntrySet = new RecolorEntry[0];
		m_unused3 = new byte[0];
	}

	/**
	 * The body after the 8-byte header holds the masks, the color count and the fill count as
	 * 2-byte values. Then come a 6-byte mono color, the 44-byte recolor entries and any trailing
	 * bytes.
	 */
	public RecolorInfoAtom(byte[] recdata, int start, int len) {
		readHeader(recdata, start);
		int offset = start + 8;
		m_masks = LittleEndian.getShort(recdata, offset);
		offset += 2;
		m_numColors = LittleEndian.getShort(recdata, offset);
		offset += 2;
		m_numFills = LittleEndian.getShort(recdata, offset);
		offset += 2;
		byte[] buff = new byte[6];
		System.arraycopy(recdata, offset, buff, 0, 6);
		offset += 6;
		m_monoColor = new WideColorStruct(buff);
		// This is the end of the record, clamped to the array. It is computed in long so start
		// plus length cannot overflow, and a negative length counts as zero. With start 0, length
		// 100 and a 90-byte array, end is 90.
		int end = (int) Math.min((long) recdata.length, (long) start + 8 + Math.max(getLength(), 0));
		// Both counts are signed shorts, so their sum may be negative.
		int entryCount = m_numColors + m_numFills;
		// This is the number of whole 44-byte entries that fit before end. With 100 bytes left, 2
		// entries fit and 12 bytes remain.
		int maxEntryCount = Math.max(end - offset, 0) / 44;
		// Clamping keeps the entry loop inside end whatever the stored counts say. The counts
		// themselves are left as read.
		if (entryCount < 0) {
			entryCount = 0;
		} else if (entryCount > maxEntryCount) {
			entryCount = maxEntryCount;
		}
		m_recolorEntrySet = new RecolorEntry[entryCount];
		for (int i = 0; i != m_recolorEntrySet.length; i++) {
			buff = new byte[44];
			System.arraycopy(recdata, offset, buff, 0, 44);
			offset += 44;
			m_recolorEntrySet[i] = new RecolorEntry(buff);
		}
		// remaining bytes after the fixed fields and the entries
		if ((end - offset) > 0) {
			// When no bytes remain, m_unused3 stays null on this path.
			m_unused3 = new byte[end - offset];
			System.arraycopy(recdata, offset, m_unused3, 0, m_unused3.length);
		}
	}

	/**
	 * 
	 * Method getMasks returns the value of the field 'm_masks'.
	 * 
	 * @return the value of the field 'm_masks'.
	 */
	public short getMasks() {
		return m_masks;
	}

	/**
	 * 
	 * Method setMasks sets the value of the field 'm_masks'.
	 * 
	 * @param masks
	 *            the value to assign to the field 'm_masks'.
	 */
	public void setMasks(short masks) {
		m_masks = masks;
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
		// Returns true if any bit of mask is set. With masks 0x0011, isShouldRecolor and
		// isMonoRecolor are true and both missing flags are false.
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
		int masks = getMasks();
		// Sets or clears only the bits in mask and keeps the other bits. The result is cut to 16
		// bits.
		masks = valueItem ? mask | masks : ~mask & masks;
		setMasks((short) masks);
	}

	/**
	 * 
	 * Method isShouldRecolor get specify field value of m_masks.
	 * 
	 * @return specify field value of m_masks.
	 */
	public boolean isShouldRecolor() {
		return getFlag(fShouldRecolor);
	}

	/**
	 * 
	 * Method setShouldRecolor set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setShouldRecolor(boolean valueItem) {
		setFlag(fShouldRecolor, valueItem);
	}

	/**
	 * 
	 * Method isMissingColors get specify field value of m_masks.
	 * 
	 * @return specify field value of m_masks.
	 */
	public boolean isMissingColors() {
		return getFlag(fMissingColors);
	}

	/**
	 * 
	 * Method setMissingColors set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setMissingColors(boolean valueItem) {
		setFlag(fMissingColors, valueItem);
	}

	/**
	 * 
	 * Method isMissingFills get specify field value of m_masks.
	 * 
	 * @return specify field value of m_masks.
	 */
	public boolean isMissingFills() {
		return getFlag(fMissingFills);
	}

	/**
	 * 
	 * Method setMissingFills set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setMissingFills(boolean valueItem) {
		setFlag(fMissingFills, valueItem);
	}

	/**
	 * 
	 * Method isMonoRecolor get specify field value of m_masks.
	 * 
	 * @return specify field value of m_masks.
	 */
	public boolean isMonoRecolor() {
		return getFlag(fMonoRecolor);
	}

	/**
	 * 
	 * Method setMonoRecolor set specify field value.
	 * 
	 * @param valueItem
	 *            the value of the field.
	 */
	public void setMonoRecolor(boolean valueItem) {
		setFlag(fMonoRecolor, valueItem);
	}

	/**
	 * 
	 * Method getNumColors returns the value of the field 'm_numColors'.
	 * 
	 * @return the value of the field 'm_numColors'.
	 */
	public short getNumColors() {
		return m_numColors;
	}

	/**
	 * 
	 * Method setNumColors sets the value of the field 'm_numColors'.
	 * 
	 * @param numColors
	 *            the value to assign to the field 'm_numColors'.
	 */
	public void setNumColors(short numColors) {
		m_numColors = numColors;
	}

	/**
	 * 
	 * Method getNumFills returns the value of the field 'm_numFills'.
	 * 
	 * @return the value of the field 'm_numFills'.
	 */
	public short getNumFills() {
		return m_numFills;
	}

	/**
	 * 
	 * Method setNumFills sets the value of the field 'm_numFills'.
	 * 
	 * @param numFills
	 *            the value to assign to the field 'm_numFills'.
	 */
	public void setNumFills(short numFills) {
		m_numFills = numFills;
	}

	/**
	 * 
	 * Method getMonoColor returns the value of the field 'm_monoColor'.
	 * 
	 * @return the value of the field 'm_monoColor'.
	 */
	public WideColorStruct getMonoColor() {
		return m_monoColor;
	}

	/**
	 * 
	 * Method setMonoColor sets the value of the field 'm_monoColor'.
	 * 
	 * @param monoColor
	 *            the value to assign to the field 'm_monoColor'.
	 */
	public void setMonoColor(WideColorStruct monoColor) {
		m_monoColor = monoColor;
	}

	/**
	 * 
	 * Method getRecolorEntrySet returns the value of the field 'm_recolorEntrySet'.
	 * 
	 * @return the value of the field 'm_recolorEntrySet'.
	 */
	public RecolorEntry[] getRecolorEntrySet() {
		return m_recolorEntrySet;
	}

	/**
	 * 
	 * Method setRecolorEntrySet sets the value of the field 'm_recolorEntrySet'.
	 * 
	 * @param recolorEntrySet
	 *            the value to assign to the field 'm_recolorEntrySet'.
	 */
	public void setRecolorEntrySet(RecolorEntry[] recolorEntrySet) {
		m_recolorEntrySet = recolorEntrySet;
	}

	/**
	 * 
	 * Method getUnused3 returns the value of the field 'm_unused3'.
	 * 
	 * @return the value of the field 'm_unused3'.
	 */
	public byte[] getUnused3() {
		return m_unused3;
	}

	/**
	 * 
	 * Method setUnused3 sets the value of the field 'm_unused3'.
	 * 
	 * @param unused3
	 *            the value to assign to the field 'm_unused3'.
	 */
	public void setUnused3(byte[] unused3) {
		m_unused3 = unused3;
	}

	@Override
	public void writeOut(OutputStream o) throws IOException {
		// The body is buffered so the length field can be filled once its size is known.
		ByteArrayOutputStream cfo = new ByteArrayOutputStream();
		LittleEndian.putShort(getOptions(), cfo);
		LittleEndian.putShort(getType(), cfo);
		// write len field later
		cfo.write(new byte[4]);
		// The counts are written as stored and are not recomputed from the entry array, so keep
		// them in step when the entries change.
		LittleEndian.putShort(m_masks, cfo);
		LittleEndian.putShort(m_numColors, cfo);
		LittleEndian.putShort(m_numFills, cfo);
		m_monoColor.writeOut(cfo);
		// A null or empty entry set writes no entries.
		if (m_recolorEntrySet != null && m_recolorEntrySet.length > 0) {
			for (int i = 0; i != m_recolorEntrySet.length; i++) {
				m_recolorEntrySet[i].writeOut(cfo);
			}
		}
		if (m_unused3 != null && m_unused3.length > 0) {
			cfo.write(m_unused3);
		}
		byte[] buff = cfo.toByteArray();
		// The length excludes the 8-byte header and goes at offset 4, after options and type. If
		// the mono color writes 6 bytes and there are no entries or trailing bytes, the buffer is
		// 20 bytes and the length is 12.
		LittleEndian.putInt(buff, 4, buff.length - 8);
		o.write(buff);
	}

	public static final int TYPE = 0xFDF;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int RECOLORINFOATOM = 0x0000;
}
