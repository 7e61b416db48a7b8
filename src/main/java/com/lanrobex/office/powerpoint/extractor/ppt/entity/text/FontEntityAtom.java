package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class FontEntityAtom extends RecordAtom
{
  private byte[] m_faceName;
  private byte m_charSet;
  private byte m_embedSubsetted;
  private byte m_fontType;
  private byte m_pitchAndFamily;
  private String m_fontNameString;

  public static final int fEmbedSubsetted = 0x01;
  public static final int fRasterFontType = 0x01;
  public static final int fDeviceFontType = 0x02;
  public static final int fTruetypeFontType = 0x04;
  public static final int fNoFontSubstitution = 0x08;
  public static final int fPitch = 0x03;
  public static final int fFamily = 0xf0;

  public static final int TYPE = 4023;

  /* ***************************************************
  Pitch:
     0 == Default Pitch
     1 == Fixed Pitch
     2 == Variable Pitch
  */
  public static final int DEFAULT_PITCH = 0;
  public static final int FIXED_PITCH = 1;
  public static final int VARIABLE_PITCH = 2;


  /* ***************************************************
  Font Family:
     0 == Don't Care or Don't Know
     1 == Roman
     2 == Swiss
     3 == Modern
     4 == Script
     5 == Decorative
  */
  public static final int FF_DONTCARE = 0;
  public static final int FF_ROMAN = 1;
  public static final int FF_SWISS = 2;
  public static final int FF_MODERN = 3;
  public static final int FF_SCRIPT = 4;
  public static final int FF_DECORATIVE = 5;

  public FontEntityAtom() {
	  setOptions((short) 0);
	  setType((short)TYPE);
	  setLength(68);
	  m_faceName = new byte[64];
  }

  public FontEntityAtom(byte[] data, int offset, int size)
  {
    readHeader(data, offset);

    int pos = offset + 8; //skip header

    m_faceName = new byte[64];

    System.arraycopy(data, pos, m_faceName, 0, m_faceName.length);
    pos += m_faceName.length;

    m_charSet = data[pos];
    pos += 1;

    m_embedSubsetted = data[pos];
    pos += 1;

    m_fontType = data[pos];
    pos += 1;

    m_pitchAndFamily = data[pos];
    pos += 1;

    m_fontNameString = getFontName();
  }

  /** Instance data of this FontEntityAtom matches the right font type index */
  public short getFontIndex()
  {
    return getInstance();
  }

  public void setFontIndex(int fontIndex) {
	  setInstance(fontIndex);
  }
  
  /** Gets the FaceName, up to the first UTF-16 null character */
  public String getFontName()
  {
    try
    {
      String errorName = null;
      for (int x = 0; x < 64; x += 2)
      {
        if (m_faceName[x] == 0 && m_faceName[x + 1] == 0)
        {
          errorName = new String(m_faceName, 0, x,"UTF-16LE");
          break;
        }
      }
      return errorName;
    } catch (UnsupportedEncodingException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public void setFontName(String fontName) {
	  if (!fontName.endsWith("\u0000")) {
		  fontName = fontName + "\u0000";
	  }
	  if (fontName.length() > 32) {
		  throw new RuntimeException("The length of the font name, including null termination, must not exceed 32 characters");
	  }
	  try {
		byte[] faceNameBytes = fontName.getBytes("UTF-16LE");
		System.arraycopy(faceNameBytes, 0, m_faceName, 0, faceNameBytes.length);
		m_fontNameString = getFontName();
	} catch (UnsupportedEncodingException e) {
		throw new RuntimeException(e.getMessage(), e);
	}
  }

  public byte[] getFaceName() { return m_faceName; }
  public void setFaceName(byte[] faceName) { m_faceName = faceName; }

  /** The CharSet of the current font */
  public byte getCharSet() { return m_charSet; }
  
  public void setCharSet(byte charset) {
	  m_charSet = charset;
  }

  public boolean isEmbedSubsetted()
  {
    return (m_embedSubsetted & fEmbedSubsetted) != 0;
  }
  public void setEmbedSubsetted(boolean embedSubsetted) {
	  m_embedSubsetted = (byte)(embedSubsetted ? (m_embedSubsetted | fEmbedSubsetted) : (m_embedSubsetted & ~fEmbedSubsetted));
  }
  
  public byte getFontType() {
	return m_fontType;  
  }
  public void setFontType(byte fontType) {
	this.m_fontType = fontType;  
  }

  public boolean isRasterFontType()
  {
    return (m_fontType & fRasterFontType) != 0;
  }
  public void setRasterFontType(boolean rasterFont) {
	  setFontType(fRasterFontType, rasterFont);
  }

  public boolean isDeviceFontType()
  {
    return (m_fontType & fDeviceFontType) != 0;
  }
  public void setDeviceFontType(boolean deviceFont) {
	setFontType(fDeviceFontType, deviceFont);  
  }

  public boolean isTruetypeFontType()
  {
    return (m_fontType & fTruetypeFontType) != 0;
  }
  public void setTruetypeFontType(boolean truetypeFont) {
	setFontType(fTruetypeFontType, truetypeFont);  
  }

  public boolean isNoFontSubstitution()
  {
    return (m_fontType & fNoFontSubstitution) != 0;
  }
  public void setNoFontSubstitution(boolean nofntsubst) {
	setFontType(fNoFontSubstitution, nofntsubst);  
  }
  
  public void setFontType(int fontFlag, boolean set) {
	byte fontType = getFontType();
	setFontType((byte)(set ? fontType | fontFlag : fontType & ~fontFlag));  
  }

  /** The Pitch of the current font */
  public short getPitch()
  {
    return (short)(m_pitchAndFamily & fPitch);
  }

  public void setPitch(short pitch) {
	if (pitch >= 0 && pitch <= 3)
		m_pitchAndFamily = (byte)((m_pitchAndFamily & ~fPitch) | pitch);  
  }
  
  /** The Family of the current font */
  public short getFamily()
  {
    return (short)((m_pitchAndFamily & fFamily) >> 4);
  }

  public void setFamily(short family) {
	if (family >= 0 && family <= 15)
		m_pitchAndFamily = (byte)((m_pitchAndFamily & ~fFamily) | (family << 4));  
  }

  public byte getPitchAndFamily() { return m_pitchAndFamily; }
  public void setPitchAndFamily(byte value) { this.m_pitchAndFamily = value; }

  public String getFontNameString()
  {
    return m_fontNameString;
  }

  @Override
  public void writeOut(OutputStream out) throws IOException
  {
    writeOutHeader(out);
    out.write(m_faceName);
    out.write(m_charSet);
    out.write(m_embedSubsetted);
    out.write(m_fontType);
    out.write(m_pitchAndFamily);
  }

  @Override
  public long getRecordType()
  {
    return TYPE;
  }
}
