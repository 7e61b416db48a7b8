/*
 * Reads and writes a fixed record with an 8-byte header and a 24-byte body of six ints. The ints
 * are a rule id, start, end and connector shape ids, and two index values. fillFields and
 * serialize use the same order at offsets 0 through 20 after the header. The body length is fixed,
 * so fillFields accepts only 24 and serialize always writes 24.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

public class OliveArtConnectorRule extends OliveArtRecord {
	
	public final static short TYPE = (short)0xF012;
	public final static String RECORD_DESCRIPTION = "OliveArtConnectorRule";

	private int m_field_1_ruleId;
	private int m_field_2_spIdStart;
	private int m_field_3_spIdEnd;
	private int m_field_4_spIdConnector;
	private int m_field_5_cs_index_start;
	private int m_field_6_cs_index_end;

	/**
	 * Sets version 1, instance 0, type 0xF012 and length 24, which is the only body size
	 * fillFields accepts.
	 */
	public OliveArtConnectorRule()
	{
		setVer((short) 0x1);
		setInstance((short) 0x0);
        setType(TYPE);
		setLength(24);
	}
	
	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory){
		int bytesAfterHeader = readHeader(data, offset);
		int pos=offset + 8;

		// Each int is read little-endian at a 4-byte step from the start of the body, and
		// serialize writes them at the same offsets.
		m_field_1_ruleId = LittleEndian.getInt(data,pos +  0x0);
		m_field_2_spIdStart = LittleEndian.getInt(data,pos +  0x4);
		m_field_3_spIdEnd = LittleEndian.getInt(data,pos +  0x8);
		m_field_4_spIdConnector = LittleEndian.getInt(data,pos +  0xC);
		m_field_5_cs_index_start = LittleEndian.getInt(data,pos +  0x10);
		m_field_6_cs_index_end = LittleEndian.getInt(data,pos +  0x14);

		// Any body length other than 24 throws. A header length of 28, for example, leaves 4 bytes
		// and is rejected after the six ints have already been read.
		int remainingBytes = bytesAfterHeader - (24);
		if (remainingBytes != 0) {
			throw new RecordFormatException("Expecting no remaining data but got " + remainingBytes + " byte(s).");
		}
		
		// After the check above, this is always 32: the header plus the body.
		int bytesRead=8+24+remainingBytes;
		return bytesRead;
	}


	/**
	 * 
	 * @return  the ruleId field value.
	 */
	public int getRuleId()
	{
		return m_field_1_ruleId;
	}

	public void setRuleId(int ruleId)
	{
		this.m_field_1_ruleId = ruleId;
	}

	/**
	 * 
	 * @return  the spIdStart field value.
	 */
	public int getSpIdStart()
	{
		return m_field_2_spIdStart;
	}

	public void setSpIdStart(int spIdStart)
	{
		this.m_field_2_spIdStart = spIdStart;
	}

	/**
	 * 
	 * @return  the spIdEnd field value.
	 */
	public int getSpIdEnd()
	{
		return m_field_3_spIdEnd;
	}

	public void setSpIdEnd(int spIdEnd)
	{
		this.m_field_3_spIdEnd = spIdEnd;
	}

	/**
	 * 
	 * @return  the spIdConnector field value.
	 */
	public int getSpIdConnector()
	{
		return m_field_4_spIdConnector;
	}

	public void setSpIdConnector(int spIdConnector)
	{
		this.m_field_4_spIdConnector = spIdConnector;
	}

	/**
	 * 
	 * @return  the cs_index_start field value.
	 */
	public int getCsIndexStart()
	{
		return m_field_5_cs_index_start;
	}

	public void setCsIndexStart(int csIndexStart)
	{
		this.m_field_5_cs_index_start = csIndexStart;
	}

	/**
	 * 
	 * @return  the cs_index_end field value.
	 */
	public int getCsIndexEnd()
	{
		return m_field_6_cs_index_end;
	}

	public void setCsIndexEnd(int csIndexEnd)
	{
		this.m_field_6_cs_index_end = csIndexEnd;
	}

	@Override
	public int serialize(byte[] data, int offset)
	{
		LittleEndian.putShort(data, offset + 0, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The written length is derived from getRecordSize, so it is always 24 and does not depend
		// on the length that was read.
		LittleEndian.putInt(data, offset + 4, getRecordSize() - 8);
		LittleEndian.putInt(data, offset + 8 + 0, m_field_1_ruleId);
		LittleEndian.putInt(data, offset + 8 + 4, m_field_2_spIdStart);
		LittleEndian.putInt(data, offset + 8 + 8, m_field_3_spIdEnd);
		LittleEndian.putInt(data, offset + 8 + 12, m_field_4_spIdConnector);
		LittleEndian.putInt(data, offset + 8 + 16, m_field_5_cs_index_start);
		LittleEndian.putInt(data, offset + 8 + 20, m_field_6_cs_index_end);

		// The return is 32, the number of bytes written, and the caller needs that many bytes of
		// room from offset.
		int pos = offset + 8 + getRecordLength();
		return pos - offset;
	}

	@Override
	public int getRecordLength() {
		return 24;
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
		return OliveArtConnectorRule.TYPE;
	}
	
}
