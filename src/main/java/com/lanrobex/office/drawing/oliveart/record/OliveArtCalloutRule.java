/*
 * Reads and writes a fixed record with an 8-byte header and an 8-byte body holding two ints.
 * fillFields rejects any other body length, and serialize always writes a body length of 8.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

public class OliveArtCalloutRule extends OliveArtRecord {
	
	public final static short TYPE = (short)0xF017;
	public final static String RECORD_DESCRIPTION = "OliveArtCalloutRule";

	private int m_field_1_ruleId;
	private int m_field_2_spIdCallout;

	/**
	 * Sets version 0, instance 0, type 0xF017 and length 8, matching the fixed body that
	 * fillFields requires.
	 */
	public OliveArtCalloutRule()
	{
		setVer((short) 0x0);
		setInstance((short) 0x0);
        setType((short) 0xF017);
		setLength(8);
	}
	
	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory){
		int bytesAfterHeader = readHeader(data, offset);
		int pos = offset + 8;

		// The two ints sit at body offsets 0 and 4 in little-endian order.
		m_field_1_ruleId = LittleEndian.getInt(data,pos +  0x0);
		m_field_2_spIdCallout = LittleEndian.getInt(data,pos +  0x4);

		int remainingBytes = bytesAfterHeader - (0x8);
		// A header length of 12, for example, leaves 4 bytes and throws, so only a body of exactly
		// 8 bytes is accepted.
		if (remainingBytes != 0) {
			throw new RecordFormatException("Expecting no remaining data but got " + remainingBytes + " byte(s).");
		}
		
		// After the check above, this is always 16: the header plus the body.
		int bytesRead=8+8+remainingBytes;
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
	 * @return  the spIdCallout field value.
	 */
	public int getSpIdCallout()
	{
		return m_field_2_spIdCallout;
	}

	public void setSpIdCallout(int spIdCallout)
	{
		this.m_field_2_spIdCallout = spIdCallout;
	}

	@Override
	public int serialize(byte[] data, int offset)
	{
		LittleEndian.putShort(data, offset + 0, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// Writes 8 as the body length, derived from getRecordSize, whatever length the header held
		// when it was read.
		LittleEndian.putInt(data, offset + 4, getRecordSize() - 8);
		LittleEndian.putInt(data, offset + 8 + 0, m_field_1_ruleId);
		LittleEndian.putInt(data, offset + 8 + 4, m_field_2_spIdCallout);

		int pos = offset + 8 + getRecordLength();
		return pos - offset;
	}

	@Override
	public int getRecordLength() {
		return 8;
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
		return OliveArtCalloutRule.TYPE;
	}

}
