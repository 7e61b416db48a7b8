/*
 * Parses a digital-signature element. Its only accepted child, blob, is stored as a
 * base64BinaryType record and returned as that child's handler. Any other child throws, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.base64BinaryType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//CT_DigSigBlob 类
//表示数字签名。
public class CT_DigSigBlob extends ElementRecord {

  public base64BinaryType blob;

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // Matched by local name alone; a second blob replaces the first.
    if (("blob").equals(localName)) {
      this.blob = new base64BinaryType();
      return this.blob;
    }
    throw new RuntimeException("Element 'CT_DigSigBlob' sholdn't have child element '" + localName + "'!");
  }

  @Override
  public void setAttributes(Attributes attr) throws SAXException {
  }
}
