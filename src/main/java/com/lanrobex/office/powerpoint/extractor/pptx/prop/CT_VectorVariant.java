/*
 * Wraps a variant vector property, as used for HeadingPairs and HLinks. The vector child becomes a
 * CT_Vector record, stored in vector and returned as its handler. Any other child throws, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//CT_VectorVariant 类
//表示变量类型的向量。
public class CT_VectorVariant extends ElementRecord {

  public CT_Vector vector;

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // Matched by local name only; a repeated vector child replaces the earlier record.
    if (("vector").equals(localName)) {
      this.vector = new CT_Vector();
      return this.vector;
    }
    throw new RuntimeException("Element 'CT_VectorVariant' sholdn't have child element '" + localName + "'!");
  }

  @Override
  public void setAttributes(Attributes attr) throws SAXException {
  }
}
