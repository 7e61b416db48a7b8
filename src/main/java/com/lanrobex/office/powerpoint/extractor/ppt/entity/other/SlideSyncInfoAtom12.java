/*
 * Holds a fixed 32-byte record body made of two 16-byte date-time structures, the modified time
 * followed by the inserted time. They are read after the 8-byte header and written back in the
 * same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.DateTimeStruct;

import java.io.IOException;
import java.io.OutputStream;

public class SlideSyncInfoAtom12 extends RecordAtom
{
	
	private DateTimeStruct m_dateTimeModified;
	private DateTimeStruct m_dateTimeInserted;


	
	//Constructor for newly created records
	public SlideSyncInfoAtom12() 
	{
		setOptions((short)0x0000);
		setType((short)TYPE);
		// 32 matches the two 16-byte structures that make up the body.
		setLength(32);
		m_dateTimeModified = new DateTimeStruct();
		m_dateTimeInserted = new DateTimeStruct();
		
	}
	
	//Constructor used when reading from file
	public SlideSyncInfoAtom12(byte [] source, int startPos, int recLen)  
	{
		readHeader(source, startPos);
			//Read our data and create structure
		startPos += 8;
		// With the header at offset 0, the modified time occupies bytes 8 to 23 of the record and
		// the inserted time bytes 24 to 39.
		int pointer = 0;
		byte[] ms_0 = new byte[16];
		System.arraycopy(source, startPos + pointer,ms_0,0,ms_0.length);
		m_dateTimeModified = new DateTimeStruct(ms_0);
		pointer += 16;
		byte[] ms_1 = new byte[16];
		System.arraycopy(source, startPos + pointer,ms_1,0,ms_1.length);
		m_dateTimeInserted = new DateTimeStruct(ms_1);
	}

	public DateTimeStruct getDateTimeModified()
	{
		return m_dateTimeModified;
	}
	public void setDateTimeModified(DateTimeStruct newVal)
	{
		m_dateTimeModified = newVal;
	}
	public DateTimeStruct getDateTimeInserted()
	{
		return m_dateTimeInserted;
	}
	public void setDateTimeInserted(DateTimeStruct newVal)
	{
		m_dateTimeInserted = newVal;
	}
	public void writeOut(OutputStream out) throws IOException 
	{
			// The header carries the stored length, 32 for new records or the value read from the
			// file, rather than one recomputed from the structures.
			writeOutHeader(out);
			m_dateTimeModified.writeOut(out);
			m_dateTimeInserted.writeOut(out);
		
	}
	public long getRecordType()
	{
		return TYPE;
	}
	
	
	// Record type
	public static final int TYPE = 14101;

	public static final int SLIDESYNCINFOATOM12 = 0;

}
