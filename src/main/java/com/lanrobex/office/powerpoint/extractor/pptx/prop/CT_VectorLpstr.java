/*
 * Wraps a string vector property, as used for TitlesOfParts. Its single accepted child, vector,
 * becomes a CT_Vector record that is stored and returned as the handler. Other children throw, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//CT_VectorLpstr 类
//表示一个字符串向量。
public class CT_VectorLpstr extends ElementRecord {

  public CT_Vector vector;

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // A repeated vector child replaces the earlier record.
    if (("vector").equals(localName)) {
      this.vector = new CT_Vector();
      return this.vector;
    }
    throw new RuntimeException("Element 'CT_VectorLpstr' sholdn't have child element '" + localName + "'!");
  }

  @Override
  public void setAttributes(Attributes attr) throws SAXException {
  }
}
