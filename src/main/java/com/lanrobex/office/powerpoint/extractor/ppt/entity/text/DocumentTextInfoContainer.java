/*
 * Parses a container record whose body is a sequence of child records. It keeps typed references
 * to the kinsoku, font collection, text exception, default ruler and master style children it
 * finds. The child array m_children is what gets written; the typed fields are shortcuts into it.
 * A font collection child is required when parsing.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;

import java.io.IOException;
import java.io.OutputStream;

public class DocumentTextInfoContainer extends PositionDependentRecordContainer
{
  private FontCollectionContainer m_fontCollectionContainer;
  private KinsokuContainer m_kinsokuContainer;
  private TextCFExceptionAtom m_textCFExceptionAtom;
  private TextPFExceptionAtom m_textPFExceptionAtom;
  private TextSIExceptionAtom m_textSIExceptionAtom;
  private DefaultRulerAtom m_defaultRulerAtom;
  private TextMasterStyleAtom m_textMasterStyleAtom;
  
	public static final int TYPE = 1010;

  /** Instance data for this record is DOCUMENTTEXTINFOCONTAINER */
  public static final int DOCUMENTTEXTINFOCONTAINER = 0;

  /**
   * @param data     The data buffer containing the atom's data
   * @param offset   the offset within the data buffer containing the atom's data
   */
  public DocumentTextInfoContainer(byte[] data, int offset, int size)
  {
    readHeader(data, offset);
    // Children are parsed from the body after the 8-byte header, so size must count that header as
    // well.
    m_children = Record.findChildRecords(data, offset+8, size-8);
    // When a type occurs more than once, the later child wins, since each match overwrites the
    // field.
    for (int i = 0; i < m_children.length; i++)
    {
      if (m_children[i] instanceof KinsokuContainer)
        m_kinsokuContainer = (KinsokuContainer)m_children[i];
      else if (m_children[i] instanceof FontCollectionContainer)
        m_fontCollectionContainer = (FontCollectionContainer)m_children[i];
      else if (m_children[i] instanceof TextCFExceptionAtom)
        m_textCFExceptionAtom = (TextCFExceptionAtom)m_children[i];
      else if (m_children[i] instanceof TextPFExceptionAtom)
        m_textPFExceptionAtom = (TextPFExceptionAtom)m_children[i];
      else if (m_children[i] instanceof DefaultRulerAtom)
        m_defaultRulerAtom = (DefaultRulerAtom)m_children[i];
      else if (m_children[i] instanceof TextSIExceptionAtom)
        m_textSIExceptionAtom = (TextSIExceptionAtom)m_children[i];
      else if (m_children[i] instanceof TextMasterStyleAtom)
        m_textMasterStyleAtom = (TextMasterStyleAtom)m_children[i];
    }

    // Parsing fails unless a font collection child was found; any of the other references may stay
    // null.
    if (m_fontCollectionContainer == null)
    {
      throw new IllegalStateException("DocumentTextInfoContainer didn't contain a FontCollection record!");
    }
  }

  public DocumentTextInfoContainer() {
	  setOptions((short) 15);
	  setType((short)TYPE);

	  // Builds a minimal child list in the order kinsoku, font collection, CF exception, PF
	  // exception, SI exception. No default ruler or master style is created, so those getters
	  // return null.
	  appendChildRecord(m_kinsokuContainer = new KinsokuContainer());
	  // Each addChildAfter anchors on the child added just before it, so these calls depend on
	  // running in this order.
	  addChildAfter(m_fontCollectionContainer = new FontCollectionContainer(), m_kinsokuContainer);
	  addChildAfter(m_textCFExceptionAtom = new TextCFExceptionAtom(), m_fontCollectionContainer);
	  addChildAfter(m_textPFExceptionAtom = new TextPFExceptionAtom(), m_textCFExceptionAtom);
	  appendChildRecord(m_textSIExceptionAtom = new TextSIExceptionAtom());
  }

  public KinsokuContainer getKinsokuContainer() { return m_kinsokuContainer; }
  /**
   * This and the other setters replace only the cached reference, so m_children, and with it the
   * written output, still holds the old child.
   */
  public void setKinsokuContainer(KinsokuContainer kinsokuContainer) { m_kinsokuContainer = kinsokuContainer; }

  public FontCollectionContainer getFontCollectionContainer() { return m_fontCollectionContainer; }
  public void setFontCollectionContainer(FontCollectionContainer fontCollectionContainer) { m_fontCollectionContainer = fontCollectionContainer; }

  public TextCFExceptionAtom getTextCFExceptionAtom() { return m_textCFExceptionAtom; }
  public void setTextCFExceptionAtom(TextCFExceptionAtom textCFExceptionAtom) { m_textCFExceptionAtom = textCFExceptionAtom; }

  public TextPFExceptionAtom getTextPFExceptionAtom() { return m_textPFExceptionAtom; }
  public void setTextPFExceptionAtom(TextPFExceptionAtom textPFExceptionAtom) { m_textPFExceptionAtom = textPFExceptionAtom; }

  public DefaultRulerAtom getDefaultRulerAtom() { return m_defaultRulerAtom; }
  public void setDefaultRulerAtom(DefaultRulerAtom defaultRulerAtom) { m_defaultRulerAtom = defaultRulerAtom; }

  public TextSIExceptionAtom getTextSIExceptionAtom() { return m_textSIExceptionAtom; }
  public void setTextSIExceptionAtom(TextSIExceptionAtom textSIExceptionAtom) { m_textSIExceptionAtom = textSIExceptionAtom; }

  public TextMasterStyleAtom getTextMasterStyleAtom() { return m_textMasterStyleAtom; }
  public void setTextMasterStyleAtom(TextMasterStyleAtom textMasterStyleAtom) { m_textMasterStyleAtom = textMasterStyleAtom; }
  
  @Override
  public void writeOut(OutputStream out) throws IOException
  {
    // Options and type come from the header read at parse time or from the values set by the
    // default constructor.
    writeOut(getOptions(), getType(), m_children, out);
  }

  @Override
  public long getRecordType()
  {
    return TYPE;
  }
}
