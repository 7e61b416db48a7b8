/*
 * Holds the fixed-size body of a time node atom: nine fields read and written in one little-endian
 * order, plus a flags word whose bits are tested and changed through getFlag and setFlag. The
 * parsing constructor and writeOut walk the same layout field by field.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeNodeType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TimeNodeAtom specifies a Time Node information.
 */
public class TimeNodeAtom extends RecordAtom implements TimeNodeType
{
	public static final int TYPE = 0xF127;
	public static final int TIMENODEATOM = 0;
	/**
	 * Bits of the flags field.
	 */
	public static final int fFillProperty = 0x0001;
	public static final int fRestartProperty = 0x0002;
	/**
	 * No named bit uses 0x0004, so the helper methods below never touch that bit on their own.
	 */
	public static final int fGroupingTypeProperty = 0x0008;
	public static final int fDurationProperty = 0x0010;
	private int m_reserved1;
	private int m_restart;
	private int m_timeNodeType;
	private int m_fill;
	private int m_reserved2;
	private byte m_reserved3;
	private byte m_unused[];
	private int m_duration;
	private int m_flags;

	public TimeNodeAtom()
	{
		super();
		setOptions((short) 0);
		setType((short) TYPE);
		// 32 is the body size: five ints (20 bytes), one reserved byte, three unused bytes and two
		// ints (8 bytes). The numeric fields start at zero.
		setLength(32);

		m_unused = new byte[3];
		for (int i = 0; i != m_unused.length; ++i)
		{
			m_unused[i] = 0;
		}
	}

	public TimeNodeAtom(byte[] source, int start, int len)
	{
		super();
		readHeader(source, start);
		// Skip the 8-byte header. The len argument is not used, so source must hold at least 40
		// bytes from start; for example, duration is read at start + 32 and flags at start + 36.
		start += 8;
		m_reserved1 = LittleEndian.getInt(source, start);
		start += 4;
		m_restart = LittleEndian.getInt(source, start);
		start += 4;
		m_timeNodeType = LittleEndian.getInt(source, start);
		start += 4;
		m_fill = LittleEndian.getInt(source, start);
		start += 4;
		m_reserved2 = LittleEndian.getInt(source, start);
		start += 4;
		m_reserved3 = source[start];
		start += 1;
		m_unused = new byte[3];
		// The three bytes are copied into a new array rather than shared with source.
		System.arraycopy(source, start, m_unused, 0, m_unused.length);
		start += m_unused.length;
		m_duration = LittleEndian.getInt(source, start);
		start += 4;
		m_flags = LittleEndian.getInt(source, start);
	}

	public int getReserved1()
	{
		return m_reserved1;
	}

	public void setReserved1(int reserved1)
	{
		m_reserved1 = reserved1;
	}

	public int getRestart()
	{
		return m_restart;
	}

	public void setRestart(int restart)
	{
		m_restart = restart;
	}

	public int getTimeNodeType()
	{
		return m_timeNodeType;
	}

	public void setTimeNodeType(int timeNodeType)
	{
		m_timeNodeType = timeNodeType;
	}

	public int getFill()
	{
		return m_fill;
	}

	public void setFill(int fill)
	{
		m_fill = fill;
	}

	public int getReserved2()
	{
		return m_reserved2;
	}

	public void setReserved2(int reserved2)
	{
		m_reserved2 = reserved2;
	}

	public byte getReserved3()
	{
		return m_reserved3;
	}

	public void setReserved3(byte reserved3)
	{
		m_reserved3 = reserved3;
	}

	public byte[] getUnused()
	{
		return m_unused;
	}

	/**
	 * Keep this array at three bytes: writeOut writes it whole, and any other length would no
	 * longer match the body length of 32 set for a new atom.
	 */
	public void setUnused(byte[] unused)
	{
		m_unused = unused;
	}

	public int getDuration()
	{
		return m_duration;
	}

	public void setDuration(int duration)
	{
		m_duration = duration;
	}

	public int getFlags()
	{
		return m_flags;
	}

	public void setFlags(int flags)
	{
		m_flags = flags;
	}

	public boolean isFillProperty()
	{
		return getFlag(fFillProperty);
	}

	public void setFillPropertyFlag(boolean value)
	{
		setFlag(fFillProperty, value);
	}

	public boolean isRestartProperty()
	{
		return getFlag(fRestartProperty);
	}

	public void setRestartPropertyFlag(boolean value)
	{
		setFlag(fRestartProperty, value);
	}

	public boolean isGroupingTypeProperty()
	{
		return getFlag(fGroupingTypeProperty);
	}

	public void setGroupingTypePropertyFlag(boolean value)
	{
		setFlag(fGroupingTypeProperty, value);
	}

	public boolean isDurationProperty()
	{
		return getFlag(fDurationProperty);
	}

	public void setDurationPropertyFlag(boolean value)
	{
		setFlag(fDurationProperty, value);
	}

	/**
	 * Returns true if any bit of flag is set; for example, flags 0x0011 give true for
	 * fDurationProperty (0x0010) and false for fRestartProperty (0x0002).
	 */
	public boolean getFlag(int flag)
	{
		int f = getFlags();
		return (flag & f) != 0;
	}

	/**
	 * Sets or clears only the bits in flag: flags 0x0011 become 0x0013 when fRestartProperty is
	 * set, and then 0x0012 when fFillProperty is cleared.
	 */
	public void setFlag(int flag, boolean value)
	{
		int f = getFlags();
		if (value)
			f = f | flag;
		else
			f = f & ~flag;
		setFlags(f);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException
	{
		// Fields are written in the same order the parsing constructor reads them. The byte fields
		// go through OutputStream.write, which writes the low 8 bits of reserved3 and every byte
		// of the unused array.
		writeOutHeader(out);
		writeLittleEndian(m_reserved1, out);
		writeLittleEndian(m_restart, out);
		writeLittleEndian(m_timeNodeType, out);
		writeLittleEndian(m_fill, out);
		writeLittleEndian(m_reserved2, out);
		out.write(m_reserved3);
		out.write(m_unused);
		writeLittleEndian(m_duration, out);
		writeLittleEndian(m_flags, out);
	}

	@Override
	public long getRecordType()
	{
		return TYPE;
	}
}
