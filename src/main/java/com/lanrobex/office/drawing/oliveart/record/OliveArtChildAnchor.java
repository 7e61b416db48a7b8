/*
 * Holds four int coordinates read from and written to a record with an 8-byte header and a 16-byte
 * body. fillFields and serialize use the same offsets, 0, 4, 8 and 12 after the header, in the
 * order left, top, right, bottom.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

public class OliveArtChildAnchor extends OliveArtRecord {

	public final static short TYPE = (short)0xF00F;
	public final static String RECORD_DESCRIPTION = "OliveArtChildAnchor";
	
	private int m_field_1_xLeft;
	private int m_field_2_yTop;
	private int m_field_3_xRight;
	private int m_field_4_yBottom;

	/**
	 * Sets version 0, instance 0, type 0xF00F and length 16, matching the body size that serialize
	 * writes.
	 */
	public OliveArtChildAnchor()
	{
		setVer((short) 0x0);
		setInstance((short) 0x0);
        setType(TYPE);
		setLength(16);
	}
	
	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory){
		// The length that readHeader returns is not kept or compared, so four ints are read
		// whatever the header declares.
		readHeader(data, offset);
		int pos = offset + 8;

		m_field_1_xLeft = LittleEndian.getInt(data,pos +  0x0);
		m_field_2_yTop = LittleEndian.getInt(data,pos +  0x4);
		m_field_3_xRight = LittleEndian.getInt(data,pos +  0x8);
		m_field_4_yBottom = LittleEndian.getInt(data,pos +  0xC);

		// The return is always 24, the header plus the four ints, even when the header declared a
		// different body length.
		int bytesRead= 8+16;
		return bytesRead;
	}


	/**
	 * 
	 * @return  the xleft field value.
	 */
	public int getXleft()
	{
		return m_field_1_xLeft;
	}

	public void setXleft(int xLeft)
	{
		this.m_field_1_xLeft = xLeft;
	}

	/**
	 * 
	 * @return  the ytop field value.
	 */
	public int getYtop()
	{
		return m_field_2_yTop;
	}

	public void setYtop(int yTop)
	{
		this.m_field_2_yTop = yTop;
	}

	/**
	 * 
	 * @return  the xright field value.
	 */
	public int getXright()
	{
		return m_field_3_xRight;
	}

	public void setXright(int xRight)
	{
		this.m_field_3_xRight = xRight;
	}

	/**
	 * 
	 * @return  the ybottom field value.
	 */
	public int getYbottom()
	{
		return m_field_4_yBottom;
	}

	public void setYbottom(int yBottom)
	{
		this.m_field_4_yBottom = yBottom;
	}

	@Override
	public int serialize(byte[] data, int offset)
	{
		LittleEndian.putShort(data, offset + 0, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// getRecordSize minus the header is always 16, so the written length does not depend on
		// what was read.
		LittleEndian.putInt(data, offset + 4, getRecordSize() - 8);
		LittleEndian.putInt(data, offset + 8 + 0, m_field_1_xLeft);
		LittleEndian.putInt(data, offset + 8 + 4, m_field_2_yTop);
		LittleEndian.putInt(data, offset + 8 + 8, m_field_3_xRight);
		LittleEndian.putInt(data, offset + 8 + 12, m_field_4_yBottom);

		// The return is 24, the number of bytes written.
		int pos = offset + 8 + getRecordLength();
		return pos - offset;
	}

	@Override
	public int getRecordLength() {
		return 16;
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}

	@Override
	public int getRecordSize() {
		return 8 + getRecordLength();
	}

	@Override
	public short getType() {
		return OliveArtChildAnchor.TYPE;
	}
	
}
