/*
 * Holds the non-visual properties of an ink content part as it is parsed. When a child element
 * starts, getHandlerWithSetMember creates the matching child record, stores it in a field and
 * returns it as that child's handler. Three child names are accepted, each only together with a
 * uriEqual check against the PowerPoint 2010 main namespace. Any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml2010.CT_NonVisualInkContentPartProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ApplicationNonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ContentPartNonVisual extends ElementRecord {

  /**
   * Each field stays null until its child element is met, and a repeated child replaces the
   * earlier record.
   */
  public CT_NonVisualDrawingProps cNvPr;
  public CT_NonVisualInkContentPartProperties cNvContentPartPr;
  public CT_ApplicationNonVisualDrawingProps nvPr;

  @Override
  public ElementRecord getHandlerWithSetMember(String uri, String localName) {

    if (("cNvPr").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.cNvPr = new CT_NonVisualDrawingProps();
      return this.cNvPr;
    }
    if (("cNvContentPartPr").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.cNvContentPartPr = new CT_NonVisualInkContentPartProperties();
      return this.cNvContentPartPr;
    }
    if (("nvPr").equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
      this.nvPr = new CT_ApplicationNonVisualDrawingProps();
      return this.nvPr;
    }
    // Any other child name, or a name whose namespace check fails, ends here with an unchecked
    // exception naming the element.
    throw new RuntimeException("Element 'CT_ContentPartNonVisual' sholdn't have child element '" + localName + "'!");
  }

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // Forwards with a null namespace URI, so whether a name matches depends on how uriEqual treats
    // null.
    return getHandlerWithSetMember(null, localName);
  }

  /**
   * No attributes are read, and any on the element are ignored.
   */
  @Override
  public void setAttributes(Attributes attr) throws SAXException {
  }
}
