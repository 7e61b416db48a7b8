/*
 * Holds one picture entry of the presentation: a one-byte picture type, one spare byte and the raw
 * picture bytes. Those bytes are parsed into an OliveArtRecord when they start with a recognised
 * record type. Parsing, setBlipData and setBlip keep m_blipData and m_blip paired, and writeOut
 * emits m_blipData behind a freshly computed header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtRecordFactoryPPT;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BlipEntityAtom extends RecordAtom
{
	private byte m_winBlipType;
	private byte m_unused;
	private byte[] m_blipData;
	private OliveArtRecord m_blip;
	
	public static final int TYPE = 2041;
  /**
   * @param data   The data buffer containing the atom's data
   * @param offset   The offset into the buffer at which the data begins.
   */
  public BlipEntityAtom(byte[] data, int offset, int size)
  {
    readHeader(data, offset);
    int pos = offset + 8;

    m_winBlipType = data[pos];
    pos += 1;
    m_unused = data[pos];
    pos += 1;

    // Takes the body length minus the two leading bytes, capped at what the buffer still holds and
    // floored at zero. For example, a declared length of 1000 with 500 bytes left after pos copies
    // 500.
    int blipLength = Math.max(0, Math.min(getLength() - 2, data.length - pos));
    m_blipData = new byte[blipLength]; //len - WinBlipType - Unused
    System.arraycopy(data,pos,m_blipData,0,m_blipData.length);
    pos += m_blipData.length;
    
    createBlipRecord();
  }
  
  public BlipEntityAtom() {
	  setOptions((short) 0);
	  setType((short)TYPE);
  }

  public void setBlipIndex(int index) {
	  setInstance(index);
  }
  
  public void createBlipRecord()
  {
    // Four bytes are needed to reach the record type at index 2; with shorter or null data, m_blip
    // keeps its previous value.
    if (m_blipData != null && m_blipData.length >= 4)
    {
      // The range check below compares signed shorts, where 0xF018..0xF117 is the contiguous range
      // -4072..-3817.
      short signature = LittleEndian.getShort(m_blipData, 2);
      // record type 0xF007, or within 0xF018..0xF117
      if ((short) 0xF007 == signature ||
              ((short) 0xF018 <= signature && signature <= (short) 0xF117))
      {
    	OliveArtRecordFactory recordFactory = new OliveArtRecordFactoryPPT();
  		m_blip = recordFactory.createRecord(this.m_blipData, 0);
  		// The factory picks the record class from the header bytes, and fillFields then parses
  		// that record's contents from the same array.
  		m_blip.fillFields(this.m_blipData, 0, recordFactory);
  		
      }
    }
  }

  public byte getWinBlipType()
  {
    return m_winBlipType;
  }
  
  public void setWinBlipType(byte winBlipType) {
	  this.m_winBlipType = winBlipType;
  }
  
  public byte getUnused()
  {
    return m_unused;
  }
  
  public void setUnused(byte unused) {
	  m_unused = unused;
  }

  public byte[] getBlipData()
  {
    return m_blipData;
  }

  public void setBlipData(byte[] data)
  {
    m_blipData = data;
    createBlipRecord();
  }

  public OliveArtRecord getBlip()
  {
    return m_blip;
  }

  public void setBlip(OliveArtRecord blip)
  {
    this.m_blip = blip;
    // Re-serializing keeps m_blipData in step, since writeOut writes the bytes and not the record
    // object.
    this.m_blipData = blip.serialize();
  }

  @Override
  public void writeOut(OutputStream out) throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    
    //Reconstruct the header
    LittleEndian.putShort(getOptions(), baos);
    LittleEndian.putShort(getType(), baos);
    //Length is not known yet, write zero and fix it after the body is written
    baos.write(new byte[4]);

      baos.write(m_winBlipType);
      baos.write(m_unused);

      baos.write(m_blipData);

    //Fix the length
    byte[] baosToBytes = baos.toByteArray();
    // Patches the length at byte 4 to the body size. For example, a 100-byte picture gives 2 + 100
    // = 102.
    LittleEndian.putInt(baosToBytes, 4, baosToBytes.length - 8);

    out.write(baosToBytes);
  }

  @Override
  public long getRecordType()
  {
    return TYPE;
  }
}
