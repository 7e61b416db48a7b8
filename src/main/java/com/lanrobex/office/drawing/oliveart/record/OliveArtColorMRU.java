/*
 * Reads and writes a list of colors, each stored as 4 bytes after an 8-byte header. fillFields
 * derives the color count from the body length, and serialize writes each color's red, green, blue
 * and flags bytes. updateInstance copies the list length into the instance field, so call it after
 * setOcr and before writing if the header should match the list.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.oliveart.type.OliveArtOCR;
import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

public class OliveArtColorMRU extends OliveArtRecord {
	public final static short TYPE = (short)0xF11A;
	public final static String RECORD_DESCRIPTION = "OliveArtColorMRU";

	private int m_colorNum;
	private OliveArtOCR[] m_ocr;

	public OliveArtColorMRU() {
		setVer((short) 0x0);
		setType(TYPE);
	}

	/**
	 * Replaces a null list with an empty one, so the instance becomes 0 and getRecordLength can
	 * run afterwards.
	 */
	public void updateInstance() {
		if (m_ocr == null) {
			m_ocr = new OliveArtOCR[0];
		}
		setInstance((short) m_ocr.length);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory){
		int bytesAfterHeader = readHeader(data, offset);
		int pos = offset + 8;
		int remainingLength = bytesAfterHeader;
		int bytesRead = 0;

		// Rejects a negative length and one that would run past the end of the input, before any
		// color is copied.
		if (remainingLength < 0 || remainingLength > data.length - pos) {
			throw new RecordFormatException("Invalid record length " + remainingLength + " byte(s).");
		}
		// Integer division drops any leftover bytes. A length of 10, for example, gives 2 colors
		// and 8 bytes read, so the check below sees 2 remaining bytes and throws.
		m_colorNum = remainingLength / 4;
		m_ocr = new OliveArtOCR[m_colorNum];
		for (int i = 0; i != m_colorNum; i++) {
			byte[] ocr = new byte[4];
			System.arraycopy(data, pos + bytesRead, ocr, 0, 4);
			bytesRead += 4;

			m_ocr[i] = new OliveArtOCR(ocr);
		}
		remainingLength -= bytesRead;

		if (remainingLength != 0) {
			throw new RecordFormatException("Expecting no remaining data but got " + remainingLength + " byte(s).");
		}

		// With the remainder forced to zero, the result is 8 plus 4 bytes per color.
		bytesRead += 8 + remainingLength;
		return bytesRead;
	}

	@Override
	public int getRecordSize() {
		return 8 + getRecordLength();
	}

	@Override
	public int getRecordLength() {
		int length = 0;
		// Uses the array length, not m_colorNum, so setColorNum has no effect on the written size;
		// a null list must first be replaced, for example by updateInstance.
		length += m_ocr.length * 4;
		return length;
	}

	/**
	 * 
	 * @return  the colorNum field value.
	 */
	public int getColorNum()
	{
		return m_colorNum;
	}

	public void setColorNum(int colorNum)
	{
		this.m_colorNum = colorNum;
	}

	/**
	 * 
	 * @return  the ocr field value.
	 */
	public OliveArtOCR[] getOcr()
	{
		return m_ocr;
	}

	public void setOcr(OliveArtOCR[] ocr)
	{
		this.m_ocr = ocr;
	}

	@Override
	public int serialize(byte[] data, int offset)
	{
		LittleEndian.putShort(data, offset + 0, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		LittleEndian.putInt(data, offset + 4, getRecordSize() - 8);
		int pos = offset + 8;

		// A null or empty list writes no body bytes, so the result is just the 8 header bytes.
		if (m_ocr != null && m_ocr.length > 0) {
			for (int i = 0; i < m_ocr.length; i++){
				data[pos++] = m_ocr[i].getRed();
				data[pos++] = m_ocr[i].getGreen();
				data[pos++] = m_ocr[i].getBlue();
				data[pos++] = m_ocr[i].getFlags();
			}
		}

		return pos - offset;
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}
	
}
