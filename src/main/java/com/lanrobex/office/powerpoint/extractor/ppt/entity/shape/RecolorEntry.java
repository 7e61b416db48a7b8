/*
 * Parses and writes a 44-byte recolor entry: a 2-byte flag mask, a 6-byte target color, a target
 * index byte, an unused byte, and a 34-byte union holding either a RecolorEntryColor or a
 * RecolorEntryBrush. The first short of the union picks the variant. The raw union bytes are kept
 * as well, so an entry of an unrecognised variant still writes back as it was read.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RecolorEntry
{

	/**
	 * Bit 0 of the mask, tested by isDoRecolor.
	 */
	public static final int fDoRecolor = 1 << 0;
    private short m_masks;
    private WideColorStruct m_toColor;
    private byte m_toIndex;
    private byte m_unused;
    private byte[]m_colorOrBrush;
	private RecolorEntryColor m_entryColor;
    private RecolorEntryBrush m_entryBrush;
	


	
	public RecolorEntry(int flag)
	{
		m_toColor = new WideColorStruct();
		// Flag 0 builds a color variant and 1 a brush variant. Any other value leaves both null,
		// and with no raw union bytes writeOut then emits only the 10-byte prefix.
		if(0 == flag)
		{
			m_entryColor = new RecolorEntryColor();
			m_entryBrush = null;
		}
		else if (1 == flag)
		{
			m_entryColor = null;
			m_entryBrush = new RecolorEntryBrush();
		}
	}
	
	public RecolorEntry(byte[] buffer)
	{
		int offset = 0;
		m_masks = LittleEndian.getShort(buffer, offset);
		offset += 2;
		byte[] colorArray = new byte[6];
		System.arraycopy(buffer, offset, colorArray, 0, 6);
		m_toColor = new WideColorStruct(colorArray);
		offset += 6;
		
		m_toIndex = buffer[offset];
		offset += 1;
		m_unused = buffer[offset];
		offset += 1;
		
		m_colorOrBrush = new byte[34];
		System.arraycopy(buffer, offset, m_colorOrBrush, 0, m_colorOrBrush.length);
		
		// Variant type 0 gives RecolorEntryColor and 1 gives RecolorEntryBrush; with any other
		// value both stay null.
		short t = LittleEndian.getShort(m_colorOrBrush, 0);
		if(RecolorEntryColor.VT_RecolorEntryColor == t)
		{
			m_entryColor = new RecolorEntryColor(m_colorOrBrush);
			m_entryBrush = null;
		}
		else if (RecolorEntryBrush.VT_RecolorEntryBrush == t)
		{
			m_entryColor = null;
			m_entryBrush = new RecolorEntryBrush(m_colorOrBrush);
		}
	}
	
	public boolean isDoRecolor()
	{
		return getFlag(fDoRecolor);
	}
	
	public boolean getFlag(int mask)
	{
		return (mask & getMasks()) != 0;
	}
	
	public void setFlag(int mask, boolean operation)
	{
		// The result is narrowed back to a short, so only the low 16 bits of mask matter. For
		// example, masks 0 with setFlag(fDoRecolor, true) gives 1, and false then gives 0 again.
		short temp = getMasks();
		if(operation)
		{
			temp |= mask;
		}
		else
		{
			temp &= (~mask);
		}
		setMasks(temp);
	}
	
	
	public short getMasks()
	{
		return m_masks;
	}

	
	public void setMasks(short newVal)
	{
		m_masks = newVal;
	}

	
	public WideColorStruct getToColor()
	{
		return m_toColor;
	}

	
	public void setToColor(WideColorStruct newVal)
	{
		m_toColor = newVal;
	}

	
	public byte getToIndex()
	{
		return m_toIndex;
	}

	
	public void setToIndex(byte newVal)
	{
		m_toIndex = newVal;
	}

	
	public byte getUnused()
	{
		return m_unused;
	}

	
	public void setUnused(byte newVal)
	{
		m_unused = newVal;
	}

	
	public byte[] getColorOrBrush()
	{
		return m_colorOrBrush;
	}

	
	public void setColorOrBrush(byte[] newVal)
	{
		m_colorOrBrush = newVal;
	}

	
	public RecolorEntryColor getEntryColor()
	{
		return m_entryColor;
	}

	
	public void setEntryColor(RecolorEntryColor newVal)
	{
		m_entryColor = newVal;
	}

	
	public RecolorEntryBrush getEntryBrush()
	{
		return m_entryBrush;
	}

	
	public void setEntryBrush(RecolorEntryBrush newVal)
	{
		m_entryBrush = newVal;
	}
	
	
	public void writeOut(OutputStream out) throws IOException
	{
		LittleEndian.putShort(m_masks, out);
		m_toColor.writeOut(out);
		out.write(m_toIndex);
		out.write(m_unused);
		// Exactly one parsed variant is written. If both or neither are set, the raw union bytes
		// are written instead, and nothing at all when those are null too.
		if(null != m_entryColor && null == m_entryBrush)
		{
			m_entryColor.writeOut(out);
		}else if(null == m_entryColor && null != m_entryBrush)
		{
			m_entryBrush.writeOut(out);
		}else if(null != m_colorOrBrush)
		{
			out.write(m_colorOrBrush);
		}
	}
}
