/*
 * Holds a record whose body is raw sound bytes, copied out of the source after the 8-byte header
 * and written back unchanged.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class SoundDataBlob extends RecordAtom
{
	
	private byte [] m_soundData;
	
	
	//Constructor for newly created records
	public SoundDataBlob() 
	{
		setOptions((short)0x0000);
		setType((short)TYPE);
		m_soundData = new byte[0];
	}
	
	//Constructor used when reading from file
	public SoundDataBlob(byte [] source, int startPos, int recLen)  
	{
		readHeader(source, startPos);
			//Read data
		m_soundData = new byte[getLength()];
		// The copy size is the header's length field, so the source must hold at least startPos +
		// 8 + length bytes.
		System.arraycopy(source, startPos + 8,m_soundData,0,m_soundData.length);
	}

	public byte[] getSoundData()
	{
		return m_soundData;
	}
	public void setSoundData(byte[] newVal)
	{
		m_soundData = newVal;
		// Keeps the header length in step with the new array; a null array fails here with a
		// NullPointerException.
		setLength(newVal.length);
	}
	public void writeOut(OutputStream out) throws IOException 
	{
			writeLittleEndian(getOptions(), out);
			writeLittleEndian(getType(), out);
			// The written length is taken from the array itself.
			writeLittleEndian(m_soundData.length, out);
			out.write(m_soundData);
		
	}
	public long getRecordType()
	{
		return TYPE;
	}
	
	
	// Record type
	public static final int TYPE = 2023;

	public static final int SOUNDDATABLOB = 0;

}
