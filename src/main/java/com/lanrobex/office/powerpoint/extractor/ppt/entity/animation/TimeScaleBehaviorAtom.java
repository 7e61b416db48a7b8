/*
 * Holds the fixed body of a time scale behavior atom: a mask word, six int values for the by, from
 * and to pairs, one zoom byte and three unused bytes. The mask bits mark which of those values are
 * used and are tested and changed through getFlag and setFlag. The value setters leave the mask as
 * it is. The parsing constructor and writeOut walk the same little-endian layout.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TimeScaleBehaviorAtom record specifies a Time Scale Behavior information.
 * It is a child of TimeScaleBehaviorContainer.
 */
public class TimeScaleBehaviorAtom extends RecordAtom
{

	public static final int TYPE = 0xF139;
	public static final int TIMESCALEBEHAVIORATOM = 0;
	/**
	 * Bits of m_masks; each named is/set pair below tests or changes exactly one of them.
	 */
	public static final int fByPropertyUsed = 0x00000001;
	public static final int fFromPropertyUsed = 0x00000002;
	public static final int fToPropertyUsed = 0x00000004;
	public static final int fZoomContentsUsed = 0x00000008;
	private int m_masks;
	private int m_xBy;
	private int m_yBy;
	private int m_xFrom;
	private int m_yFrom;
	private int m_xTo;
	private int m_yTo;
	private byte m_zoomContents;
	private byte m_unused[];

	public TimeScaleBehaviorAtom()
	{
		super();
		setOptions((short) 0);
		setType((short) TYPE);
		// 32 is the body size: seven ints (28 bytes), the zoom byte and three unused bytes.
		setLength(32);

		m_unused = new byte[3];
		for (int i = 0; i != m_unused.length; ++i)
		{
			m_unused[i] = 0;
		}
	}

	public TimeScaleBehaviorAtom(byte[] source, int start, int len)
	{
		super();
		readHeader(source, start);
		// Skip the 8-byte header. The body is read at fixed offsets without checking len, so xBy
		// is at start + 12, yTo at start + 32 and zoomContents at start + 36.
		start += 8;
		m_masks = LittleEndian.getInt(source, start);
		start += 4;
		m_xBy = LittleEndian.getInt(source, start);
		start += 4;
		m_yBy = LittleEndian.getInt(source, start);
		start += 4;
		m_xFrom = LittleEndian.getInt(source, start);
		start += 4;
		m_yFrom = LittleEndian.getInt(source, start);
		start += 4;
		m_xTo = LittleEndian.getInt(source, start);
		start += 4;
		m_yTo = LittleEndian.getInt(source, start);
		start += 4;
		m_zoomContents = source[start];
		start += 1;
		m_unused = new byte[3];
		System.arraycopy(source, start, m_unused, 0, m_unused.length);
	}

	public int getMasks()
	{
		return m_masks;
	}

	public void setMasks(int masks)
	{
		m_masks = masks;
	}

	public boolean isByPropertyUsed()
	{
		return getFlag(fByPropertyUsed);
	}

	public void setByPropertyUsed(boolean value)
	{
		setFlag(fByPropertyUsed, value);
	}

	public boolean isFromPropertyUsed()
	{
		return getFlag(fFromPropertyUsed);
	}

	public void setFromPropertyUsed(boolean value)
	{
		setFlag(fFromPropertyUsed, value);
	}

	public boolean isToPropertyUsed()
	{
		return getFlag(fToPropertyUsed);
	}

	public void setToPropertyUsed(boolean value)
	{
		setFlag(fToPropertyUsed, value);
	}

	public boolean isZoomContentsUsed()
	{
		return getFlag(fZoomContentsUsed);
	}

	public void setZoomContentsUsed(boolean value)
	{
		setFlag(fZoomContentsUsed, value);
	}

	/**
	 * Tests bits of m_masks; for example, masks 0x0005 give true for fByPropertyUsed and
	 * fToPropertyUsed and false for fFromPropertyUsed.
	 */
	public boolean getFlag(int flag)
	{
		int f = getMasks();
		return (flag & f) != 0;
	}

	/**
	 * Changes only the given bits: masks 0x0005 become 0x000D when fZoomContentsUsed is set, and
	 * then 0x000C when fByPropertyUsed is cleared.
	 */
	public void setFlag(int flag, boolean value)
	{
		int f = getMasks();
		if (value)
			f = f | flag;
		else
			f = f & ~flag;
		setMasks(f);
	}

	public int getXBy()
	{
		return m_xBy;
	}

	public void setXBy(int xby)
	{
		m_xBy = xby;
	}

	public int getYBy()
	{
		return m_yBy;
	}

	public void setYBy(int yby)
	{
		m_yBy = yby;
	}

	public int getXFrom()
	{
		return m_xFrom;
	}

	public void setXFrom(int xfrom)
	{
		m_xFrom = xfrom;
	}

	public int getYFrom()
	{
		return m_yFrom;
	}

	public void setYFrom(int yfrom)
	{
		m_yFrom = yfrom;
	}

	public int getXTo()
	{
		return m_xTo;
	}

	public void setXTo(int xto)
	{
		m_xTo = xto;
	}

	public int getYTo()
	{
		return m_yTo;
	}

	public void setYTo(int yto)
	{
		m_yTo = yto;
	}

	public byte getZoomContents()
	{
		return m_zoomContents;
	}

	public void setZoomContents(byte zoomContents)
	{
		m_zoomContents = zoomContents;
	}

	public byte[] getUnused()
	{
		return m_unused;
	}

	/**
	 * Keep this array at three bytes so the written body stays at the 32 bytes given as the length
	 * of a new atom.
	 */
	public void setUnused(byte[] unused)
	{
		m_unused = unused;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException
	{
		// Same order as the parsing constructor: the mask, the six values, then the zoom byte and
		// the unused bytes.
		writeOutHeader(out);
		writeLittleEndian(m_masks, out);
		writeLittleEndian(m_xBy, out);
		writeLittleEndian(m_yBy, out);
		writeLittleEndian(m_xFrom, out);
		writeLittleEndian(m_yFrom, out);
		writeLittleEndian(m_xTo, out);
		writeLittleEndian(m_yTo, out);
		out.write(m_zoomContents);
		out.write(m_unused);
	}

	@Override
	public long getRecordType()
	{
		return TYPE;
	}

}
