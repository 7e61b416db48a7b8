/*
 * Models an 8-byte record body holding a text position, a one-byte index and three spare bytes.
 * They are read in and written back in the same little-endian order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class DateTimeMCAtom extends RecordAtom
{
  private int m_textPosition;
  private byte m_index;
  private byte[] m_unused;

	public static final int TYPE = 4087;

  /** Instance data for this record is DATETIMEMCATOM */
  public static final int DATETIMEMCATOM = 0;

  /**
   * @param data     The data buffer containing the atom's data
   * @param offset   The offset into the buffer at which the data begins.
   */
  public DateTimeMCAtom(byte[] data, int offset, int size) {
    readHeader(data, offset);
    int pos = offset + 8;

    // The body holds a 4-byte little-endian position at body offset 0, the index byte at 4 and the
    // spare bytes at 5..7.
    m_textPosition = LittleEndian.getInt(data,pos);
    pos += 4;
    m_index = data[pos];
    pos += 1;

    m_unused = new byte[3];
    System.arraycopy(data, pos, m_unused, 0, m_unused.length);
  }

  public DateTimeMCAtom() {
	  setOptions((short) 0);
	  setType((short) TYPE);
	  // The body size is 4 + 1 + 3 = 8 bytes, matching what writeOut emits after the header.
	  setLength(8);

	  m_unused = new byte[3];
	  for (int i = 0; i < m_unused.length; i++) {
		m_unused[i] = 0;
	  }
  }

  public int getTextPosition() { return m_textPosition; }
  public void setTextPosition(int textPosition) { m_textPosition = textPosition; }

  public byte getIndex() { return m_index; }
  public void setIndex(byte index) { m_index = index; }

  public byte[] getUnused() { return m_unused; }
  public void setUnused(byte[] unused) { m_unused = unused; }
  
  @Override
  public void writeOut(OutputStream out) throws IOException
  {
    // Fields go out in the order the parsing constructor reads them, so a parsed record
    // round-trips unchanged.
    writeOutHeader(out);
	writeLittleEndian(m_textPosition, out);
	out.write(m_index);
	out.write(m_unused);
  }

  @Override
  public long getRecordType() {
    return TYPE;
  }
}
