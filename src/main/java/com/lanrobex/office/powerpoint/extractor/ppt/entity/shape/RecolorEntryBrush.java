/*
 * Reads and writes the 34-byte brush variant of a recolor entry's union. Its fields are a variant
 * type, a line brush style, color and hatch, foreground and background colors, a bitmap type and
 * an 8-byte pattern, in that order on both paths.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RecolorEntryBrush
{
	
	public static final int VT_RecolorEntryBrush = 1;


    /**
     * Not checked on read; RecolorEntry only builds this class from bytes when the value is 1.
     */
    private short m_variantType;    //MUST be 0x0001
    private short m_lbStyle;
    private WideColorStruct m_lbColor;
    private short m_lbHatch;
    private WideColorStruct m_fgColor;
    private WideColorStruct m_bgColor;
    private short m_bitmapType;
    private byte[] m_pattern;
	


	
	public RecolorEntryBrush()
	{
		// A new brush has variant type 1 and zero style, hatch and bitmap type; its colors come
		// from WideColorStruct's default constructor.
		m_variantType = 1;
		m_lbColor = new WideColorStruct();
		m_fgColor = new WideColorStruct();
		m_bgColor = new WideColorStruct();
		m_pattern = new byte[8];
		for(int i = 0; i != m_pattern.length; i++)
		{
			m_pattern[i] = 0x00;
		}
	}
	
	public RecolorEntryBrush(byte[] buffer)
	{
		// Offsets within the buffer are: variant 0, style 2, line color 4 to 9, hatch 10,
		// foreground 12 to 17, background 18 to 23, bitmap type 24 and pattern 26 to 33. The
		// buffer must therefore hold at least 34 bytes.
		int offset = 0;
		m_variantType = LittleEndian.getShort(buffer, offset);
		offset += 2;
		m_lbStyle = LittleEndian.getShort(buffer, offset);
		offset += 2;
		byte[] colorArray = new byte[6];
		System.arraycopy(buffer, offset, colorArray, 0, 6);
		m_lbColor = new WideColorStruct(colorArray);
		offset += 6;
		m_lbHatch = LittleEndian.getShort(buffer, offset);
		offset += 2;
		colorArray = new byte[6];
		System.arraycopy(buffer, offset, colorArray, 0, 6);
		m_fgColor = new WideColorStruct(colorArray);
		offset += 6;
		colorArray = new byte[6];
		System.arraycopy(buffer, offset, colorArray, 0, 6);
		m_bgColor = new WideColorStruct(colorArray);
		offset += 6;
		m_bitmapType = LittleEndian.getShort(buffer, offset);
		offset += 2;
		m_pattern = new byte[8];
		System.arraycopy(buffer, offset, m_pattern, 0, m_pattern.length);
	}
	
	public short getVariantType()
	{
		return m_variantType;
	}

	
	public void setVariantType(short newVal)
	{
		m_variantType = newVal;
	}

	
	public short getLbStyle()
	{
		return m_lbStyle;
	}

	
	public void setLbStyle(short newVal)
	{
		m_lbStyle = newVal;
	}

	
	public WideColorStruct getLbColor()
	{
		return m_lbColor;
	}

	
	public void setLbColor(WideColorStruct newVal)
	{
		m_lbColor = newVal;
	}

	
	public short getLbHatch()
	{
		return m_lbHatch;
	}

	
	public void setLbHatch(short newVal)
	{
		m_lbHatch = newVal;
	}

	
	public WideColorStruct getFgColor()
	{
		return m_fgColor;
	}

	
	public void setFgColor(WideColorStruct newVal)
	{
		m_fgColor = newVal;
	}

	
	public WideColorStruct getBgColor()
	{
		return m_bgColor;
	}

	
	public void setBgColor(WideColorStruct newVal)
	{
		m_bgColor = newVal;
	}

	
	public short getBitmapType()
	{
		return m_bitmapType;
	}

	
	public void setBitmapType(short newVal)
	{
		m_bitmapType = newVal;
	}

	
	public byte[] getPattern()
	{
		return m_pattern;
	}

	
	public void setPattern(byte[] newVal)
	{
		m_pattern = newVal;
	}
	
	
	public void writeOut(OutputStream out) throws IOException
	{
		// Writes the fields in read order; the pattern is written at its current length, so
		// replacing it with another size changes the record size.
		LittleEndian.putShort(m_variantType, out);
		LittleEndian.putShort(m_lbStyle, out);
		m_lbColor.writeOut(out);
		LittleEndian.putShort(m_lbHatch, out);
		m_fgColor.writeOut(out);
		m_bgColor.writeOut(out);
		LittleEndian.putShort(m_bitmapType, out);
		out.write(m_pattern);
	}
}
