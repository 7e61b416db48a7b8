/*
 * Reads and writes the 34-byte color variant of a recolor entry's union: a 2-byte variant type, a
 * 6-byte source color and 26 unused bytes, in the same order on both paths.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RecolorEntryColor
{
	
	public static final int VT_RecolorEntryColor = 0;

    private short m_variantType;    //MUST be 0x0000
    private WideColorStruct m_fromColor;
    private byte[] m_unused;
	


	
	public RecolorEntryColor()
	{
		// A new instance has variant type 0, which RecolorEntry uses to select this class, and 26
		// zero bytes of padding.
		m_variantType = 0;
		m_fromColor = new WideColorStruct();
		m_unused = new byte[26];
		for(int i = 0; i != m_unused.length; i++)
		{
			m_unused[i] = 0x00;
		}
	}
	
	public RecolorEntryColor(byte[] buffer)
	{
		int offset = 0;
		m_variantType = LittleEndian.getShort(buffer, offset);
		offset += 2;
		byte[] colorArray = new byte[6];
		System.arraycopy(buffer, offset, colorArray, 0, 6);
		m_fromColor = new WideColorStruct(colorArray);
		offset += 6;
		// The padding is copied from offsets 8 to 33 so that it is written back unchanged.
		m_unused = new byte[26];
		System.arraycopy(buffer, offset, m_unused, 0, m_unused.length);
	}
	
	public short getVariantType()
	{
		return m_variantType;
	}

	
	public void setVariantType(short newVal)
	{
		m_variantType = newVal;
	}

	
	public WideColorStruct getFromColor()
	{
		return m_fromColor;
	}

	
	public void setFromColor(WideColorStruct newVal)
	{
		m_fromColor = newVal;
	}

	
	public byte[] getUnused()
	{
		return m_unused;
	}

	
	public void setUnused(byte[] newVal)
	{
		m_unused = newVal;
	}
	
	
	public void writeOut(OutputStream out) throws IOException
	{
		LittleEndian.putShort(m_variantType, out);
		m_fromColor.writeOut(out);
		// Written at its current length, so a replaced array of another size changes the union
		// size.
		out.write(m_unused);
	}
}
