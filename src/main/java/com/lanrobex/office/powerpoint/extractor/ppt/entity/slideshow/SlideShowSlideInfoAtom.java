package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Fixed-size slide show atom: an 8-byte header followed by a 16-byte body of times, effect bytes,
 * flags, speed and three padding bytes.
 */
public class SlideShowSlideInfoAtom extends RecordAtom
{
  private int m_slideTime;
  private int m_soundIdRef;
  private byte m_effectDirection;
  private byte m_effectType;
  private short m_flags;
  private byte m_speed;
  private byte[] m_unused;
  
	public static final int TYPE = 1017;

  /**  Advance trigger */
  public static final int fManualAdvance = 0x0001;

  /**  Slide is hidden */
  public static final int fHidden = 0x0004;

  /**  SoundId is valid */
  public static final int fSound = 0x0010;

  /**  Loop the sound */
  public static final int fLoopSound = 0x0040;

  /**  Stop playing any sound */
  public static final int fStopSound = 0x0100;

  /**  Advance trigger */
  public static final int fAutoAdvance = 0x0400;

  /**  Is cursor visible */
  public static final int fCursorVisible = 0x1000;

  /** Instance data for this record is SLIDESHOWSLIDEINFOATOM */
  public static final int SLIDESHOWSLIDEINFOATOM = 0;

  /**
   * @param data     The data buffer containing the atom's data
   * @param offset   The offset into the buffer at which the data begins.
   */
  public SlideShowSlideInfoAtom(byte[] data, int offset, int size)
  {
    // The header occupies the first 8 bytes, so body fields are read relative to offset + 8; size
    // is not used, so the buffer must hold all 16 body bytes.
    readHeader(data, offset);
    int fileOffset = offset + 8;

    m_slideTime = LittleEndian.getInt(data, fileOffset + 0);
    m_soundIdRef = LittleEndian.getInt(data, fileOffset + 4);
    m_effectDirection = data[fileOffset + 8];
    m_effectType = data[fileOffset + 9];
    // The flags are a 2-byte little-endian value at body offset 10, which follows the two single
    // effect bytes at 8 and 9.
    m_flags = LittleEndian.getShort(data, fileOffset + 10);
    m_speed = data[fileOffset + 12];

    m_unused = new byte[3];
    // The three trailing bytes are kept verbatim so writeOut reproduces the body as read, for 4 +
    // 4 + 1 + 1 + 2 + 1 + 3 = 16 bytes.
    System.arraycopy(data, fileOffset + 13, m_unused, 0, m_unused.length);
 }

  public SlideShowSlideInfoAtom()
  {
	  setOptions((short) 0);
	  setType((short)TYPE);
	  // The body length is 16, matching the field sizes that writeOut emits.
	  setLength(16);

	  m_unused = new byte[3];
	  for (int i = 0; i < m_unused.length; i++) {
		m_unused[i] = 0;
	}
  }

  /**
   * Returns the slide's time in the slide show.
   */
  public int getSlideTime() { return m_slideTime; }
  /**
   * Sets the slide's time in the slide show.
   *
   */
  public void setSlideTime(int time) { m_slideTime = time; }

  /**  Sound reference. */
  public int getSoundIdRef() { return m_soundIdRef; }
  /** 
   * Sets the sound reference.
   */
  public void setSoundIdRef(int idRef) { m_soundIdRef = idRef; }

  /** Effect Direction */
  public byte getEffectDirection() { return m_effectDirection; }
  /** Sets the effect's direction. */
  public void setEffectDirection(byte direction) { m_effectDirection = direction; }

  /**
   * Returns the effect's type.
   */
  public byte getEffectType() { return m_effectType; }
  /** Sets the effect's type. */
  public void setEffectType(byte type) { m_effectType = type; }

  public short getFlags() { return m_flags; }
  public void setFlags(short flags) { m_flags = flags; }
  /** Advance trigger */
  public boolean isManualAdvance() { return getFlag(fManualAdvance); }
  /** Advance trigger */
  public void setManualAdvanceFlag(boolean flag) { setFlag(fManualAdvance, flag); }

  public boolean isHidden() { return getFlag(fHidden); }
  public void setHiddenFlag(boolean flag) { setFlag(fHidden, flag); }

  /**  SoundId is valid */
  public boolean isSound() { return getFlag(fSound); }
  /** SoundId is valid */
  public void setSoundFlag(boolean flag) { setFlag(fSound, flag); }

  /**  Loop the sound */
  public boolean isLoopSound() { return getFlag(fLoopSound); }
  /**  Loop the sound */
  public void setLoopSoundFlag(boolean flag) { setFlag(fLoopSound, flag); }

  /**  Stop playing any sound */
  public boolean isStopSound() { return getFlag(fStopSound); }
  /**  Stop playing any sound */
  public void setStopSoundFlag(boolean flag) { setFlag(fStopSound, flag); }

  /**  Advance trigger */
  public boolean isAutoAdvance() { return getFlag(fAutoAdvance); }
  /**  Advance trigger */
  public void setAutoAdvanceFlag(boolean flag) { setFlag(fAutoAdvance, flag); }

  /**  Is cursor visible */
  public boolean isCursorVisible() { return getFlag(fCursorVisible); }
  /**  Is cursor visible */
  public void setCursorVisible(boolean flag) { setFlag(fCursorVisible, flag); }

  /** Gets the specified flag's value. */
  public boolean getFlag(int flag) { return (getFlags() & flag) != 0; }
  /** Sets the specified flag's value. */
  public void setFlag(int flag, boolean value) {
	  // The short flags are widened to int, so setting a bit above 0x7FFF would still fit after
	  // the cast back to short.
	  int flags = getFlags();
    // Only the given bit is changed; for example flags 0x0014 with fHidden cleared gives 0x0010.
    setFlags((short)(value ? flags | flag : flags & ~flag));
  }

  /** The speed used for transitions. */
  public byte getSpeed() { return m_speed; }
  /** Sets the speed. */
  public void setSpeed(byte speed) { m_speed = speed; }

  public byte[] getUnused() { return m_unused; }
  public void setUnused(byte[] unused) { m_unused = unused; }

  @Override
  public void writeOut(OutputStream out) throws IOException
  {
    writeOutHeader(out);
	writeLittleEndian(m_slideTime, out);
	writeLittleEndian(m_soundIdRef, out);
    // OutputStream.write(int) writes only the low 8 bits, so each byte field takes exactly one
    // byte.
    out.write(m_effectDirection);
    out.write(m_effectType);
    writeLittleEndian(m_flags, out);
    out.write(m_speed);
    // The array is written whole, so replacing it via setUnused with a length other than 3 changes
    // the body size without changing the header length.
    out.write(m_unused);
  }

  @Override
  public long getRecordType()
  {
    return TYPE;
  }
}
