/*
 * Holds a record whose whole body is an opaque byte array, read after the 8-byte header and
 * written back without interpretation.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripThemeAtom extends RecordAtom
{
	
	private byte [] m_themeData;
	
	
	//Constructor for newly created records
	public RoundTripThemeAtom() 
	{
		setOptions((short)0x0000);
		setType((short)TYPE);
		m_themeData = new byte[0];
	}
	
	//Constructor used when reading from file
	public RoundTripThemeAtom(byte [] source, int startPos, int recLen)  
	{
		readHeader(source, startPos);
			
		// The body size comes from the stored header's length field, not from recLen.
		m_themeData = new byte[getLength()];
		System.arraycopy(source, startPos + 8,m_themeData,0,m_themeData.length);
	}

	public byte[] getThemeData()
	{
		return m_themeData;
	}
	public void setThemeData(byte[] newVal)
	{
		m_themeData = newVal;
	}
	public void writeOut(OutputStream out) throws IOException 
	{
			writeLittleEndian(getOptions(), out);
			writeLittleEndian(getType(), out);
			// The length written is the current array length, so a replaced array gets a matching
			// header even though setThemeData leaves the stored length untouched.
			writeLittleEndian(m_themeData.length, out);
			out.write(m_themeData);
		
	}
	public long getRecordType()
	{
		return TYPE;
	}
	
	
	// Record type
	public static final int TYPE = 1038;

	public static final int ROUNDTRIPTHEMEATOM = 0;

}
