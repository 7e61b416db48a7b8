package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SmartTagStore11Container extends RecordContainer
{
	
	private byte [] m_tagData;
	
	
	//Constructor for newly created records
	public SmartTagStore11Container() 
	{
		setOptions((short)0x000f);
		setType((short)TYPE);
		m_tagData = new byte[0];
	}
	
	//Reads the record from the buffer and returns the number of bytes consumed
		public int fillFields(byte [] source, int startPos, int recLen)  {
		
		readHeader(source, startPos);
		m_tagData = new byte[getLength()];
		System.arraycopy(source, startPos + 8,m_tagData,0,m_tagData.length);

		return 8 + m_tagData.length;
		
	}

	//Constructor used when reading from file
	public SmartTagStore11Container(byte [] source, int startPos, int recLen)  
	{
		readHeader(source, startPos);
			//Read data
		m_tagData = new byte[getLength()];
		System.arraycopy(source, startPos + 8,m_tagData,0,m_tagData.length);
	}
	
	
	public void writeOut(OutputStream out) throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte [] hd = new byte[4];
		LittleEndian.putShort(hd,0,getOptions());
		LittleEndian.putShort(hd,2,getType());
		baos.write(hd);
		// Placeholder for the record length, filled in below
		byte [] dd = new byte[4];
		baos.write(dd);
		baos.write(m_tagData);
		byte[] record = baos.toByteArray();
		LittleEndian.putInt(record, 4, record.length - 8);
		out.write(record);
	}
	public long getRecordType()
	{
		return TYPE;
	}
	
	
	// Record type
	public static final int TYPE = 14003;

	public static final int SMARTTAGSTORE11CONTAINER = 0;

}
