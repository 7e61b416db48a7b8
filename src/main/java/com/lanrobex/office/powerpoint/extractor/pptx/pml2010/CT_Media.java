/*
 * Parses a media element. setAttributes copies the embed and link relationship values.
 * getHandlerWithSetMember creates, stores and returns a record for each of four child names (trim,
 * fade, bmkLst and extLst), each checked against the PowerPoint 2010 main namespace. Any other
 * child throws an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Media extends ElementRecord {

  /**
   * Values of the embed and link attributes in the relationships namespace; each stays null when
   * its attribute is absent.
   */
  public String embed;
  public String link;
  /**
   * Child records are replaced on each match, so only the last trim, fade, bmkLst or extLst child
   * is kept.
   */
  public CT_MediaTrim trim;
  public CT_MediaFade fade;
  public CT_MediaBookmarkList bmkLst;
  public CT_ExtensionList extLst;

  @Override
  public ElementRecord getHandlerWithSetMember(String uri, String localName) {
    if (("trim").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.trim = new CT_MediaTrim();
      return this.trim;
    }
    if (("fade").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.fade = new CT_MediaFade();
      return this.fade;
    }
    if (("bmkLst").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.bmkLst = new CT_MediaBookmarkList();
      return this.bmkLst;
    }
    if (("extLst").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.extLst = new CT_ExtensionList();
      return this.extLst;
    }
    // Reached for any other name, or when the namespace check fails.
    throw new RuntimeException("Element 'CT_Media' sholdn't have child element '" + localName + "'!");
  }

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // Passes a null namespace URI, so the outcome depends on how uriEqual treats null.
    return getHandlerWithSetMember(null, localName);
  }

  @Override
  public void setAttributes(Attributes attr) throws SAXException {
    // Attributes.getValue returns null for a missing attribute, so the null checks leave the field
    // as it was instead of overwriting it.
    String embedVal = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
    if (embedVal != null) {
      this.embed = new String(embedVal);
    }
    String linkVal = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
    if (linkVal != null) {
      this.link = new String(linkVal);
    }
  }
}
