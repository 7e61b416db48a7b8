/*
 * Reads a tag made of a CString name followed directly by a binary data blob. Each part is parsed
 * by its own fillFields, which returns the bytes it consumed, so the next part starts right after
 * it. The no-argument constructor leaves both parts null until fillFields or the setters supply
 * them.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;

public class UnknownBinaryTag
{
	
	private CString m_tagNameAtom;
	private BinaryTagDataBlob m_tagData;


	
	//Constructor for newly created records
	public UnknownBinaryTag() 
	{
	}
	
	//Constructor used when reading from file
	public UnknownBinaryTag(byte [] source, int startPos, int recLen)  
	{
			//Read data
		int pointer = 0;
		m_tagNameAtom = new CString();
		pointer += m_tagNameAtom.fillFields(source, startPos + pointer);
		m_tagData = new BinaryTagDataBlob();
		m_tagData.fillFields(source, startPos + pointer);

	}

		/**
		 * Returns the total bytes consumed by both parts; for example, a 20-byte name record
		 * followed by a 40-byte blob record gives 60.
		 */
		public int fillFields(byte [] source, int startPos)  
	{
			//Read data
		int pointer = 0;
		m_tagNameAtom = new CString();
		pointer += m_tagNameAtom.fillFields(source, startPos + pointer);
		m_tagData = new BinaryTagDataBlob();
		pointer += m_tagData.fillFields(source, startPos + pointer);

		return pointer;
	}

	public CString getTagNameAtom()
	{
		return m_tagNameAtom;
	}
	public void setTagNameAtom(CString newVal)
	{
		m_tagNameAtom = newVal;
	}
	public BinaryTagDataBlob getTagData()
	{
		return m_tagData;
	}
	public void setTagData(BinaryTagDataBlob newVal)
	{
		m_tagData = newVal;
	}
	
}
