/*
 * Parses a presentation section element. setAttributes keeps its name and id attributes as
 * strings. getHandlerWithSetMember creates, stores and returns the record for a sldIdLst or extLst
 * child in the PowerPoint 2010 main namespace, and throws for anything else.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//CT_Section 类
//表示演示文稿节。
//此类型定义了一个 section 元素。
public class CT_Section extends ElementRecord {

  public String name;
  public String id;
  /**
   * Set when the matching child starts; a second child of the same name replaces the first.
   */
  public CT_SectionSlideIdList sldIdLst;
  public CT_ExtensionList extLst;

  @Override
  public ElementRecord getHandlerWithSetMember(String uri, String localName) {
    if (("sldIdLst").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.sldIdLst = new CT_SectionSlideIdList();
      return this.sldIdLst;
    }
    if (("extLst").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.extLst = new CT_ExtensionList();
      return this.extLst;
    }
    throw new RuntimeException("Element 'CT_Section' sholdn't have child element '" + localName + "'!");
  }

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // Forwards with a null namespace URI for the uriEqual checks.
    return getHandlerWithSetMember(null, localName);
  }

  @Override
  public void setAttributes(Attributes attr) throws SAXException {
    // Both attributes are looked up by local name with an empty namespace URI. A missing attribute
    // yields null and leaves the field unchanged.
    String nameVal = attr.getValue("", "name");
    if (nameVal != null) {
      this.name = new String(nameVal);
    }
    String idVal = attr.getValue("", "id");
    if (idVal != null) {
      this.id = new String(idVal);
    }
  }
}
