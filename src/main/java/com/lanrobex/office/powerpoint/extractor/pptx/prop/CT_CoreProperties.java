/*
 * Builds the record for a core document properties element. Each child element name maps to a
 * field: a fresh record of that field's type is created, stored and returned as the child's
 * handler. Matching uses the exact, case-sensitive local name with no namespace check, so elements
 * in different namespaces that share a local name land in the same field. Unknown children throw,
 * and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.SimpleLiteral;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//CT_CoreProperties 类
//表示核心文件属性。
//此类型定义了 coreProperties 元素。
public class CT_CoreProperties extends ElementRecord {

  /**
   * Most properties use SimpleLiteral. lastModifiedBy, revision, category, contentStatus and
   * version use stringType, lastPrinted uses DateTimeType and keywords uses CT_Keywords. Each
   * stays null if its element never appears.
   */
  public SimpleLiteral creator;
  public SimpleLiteral description;
  public SimpleLiteral identifier;
  public CT_Keywords keywords;
  public SimpleLiteral language;
  public stringType lastModifiedBy;
  public SimpleLiteral modified;
  public stringType revision;
  public SimpleLiteral subject;
  public SimpleLiteral title;
  public stringType category;
  public stringType contentStatus;
  /**
   * Holds the element named abstract, since abstract is a Java keyword and cannot be a field name.
   */
  public SimpleLiteral abstract2;
  public SimpleLiteral tableOfContents;
  public SimpleLiteral bibliographicCitation;
  public DateTimeType lastPrinted;
  public SimpleLiteral created;
  public SimpleLiteral alternative;
  public stringType version;

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // Each branch assigns a new record, so a repeated element keeps only its last occurrence.
    if (("category").equals(localName)) {
      this.category = new stringType();
      return this.category;
    }
    if (("contentStatus").equals(localName)) {
      this.contentStatus = new stringType();
      return this.contentStatus;
    }
    if (("created").equals(localName)) {
      this.created = new SimpleLiteral();
      return this.created;
    }
    if (("creator").equals(localName)) {
      this.creator = new SimpleLiteral();
      return this.creator;
    }
    if (("description").equals(localName)) {
      this.description = new SimpleLiteral();
      return this.description;
    }
    // The element abstract is stored in abstract2 rather than in a field named after it.
    if (("abstract").equals(localName)) {
      this.abstract2 = new SimpleLiteral();
      return this.abstract2;
    }
    if (("tableOfContents").equals(localName)) {
      this.tableOfContents = new SimpleLiteral();
      return this.tableOfContents;
    }
    if (("identifier").equals(localName)) {
      this.identifier = new SimpleLiteral();
      return this.identifier;
    }
    if (("bibliographicCitation").equals(localName)) {
      this.bibliographicCitation = new SimpleLiteral();
      return this.bibliographicCitation;
    }
    if (("keywords").equals(localName)) {
      this.keywords = new CT_Keywords();
      return this.keywords;
    }
    if (("language").equals(localName)) {
      this.language = new SimpleLiteral();
      return this.language;
    }
    if (("lastModifiedBy").equals(localName)) {
      this.lastModifiedBy = new stringType();
      return this.lastModifiedBy;
    }
    if (("lastPrinted").equals(localName)) {
      this.lastPrinted = new DateTimeType();
      return this.lastPrinted;
    }
    if (("modified").equals(localName)) {
      this.modified = new SimpleLiteral();
      return this.modified;
    }
    if (("revision").equals(localName)) {
      this.revision = new stringType();
      return this.revision;
    }
    if (("subject").equals(localName)) {
      this.subject = new SimpleLiteral();
      return this.subject;
    }
    if (("title").equals(localName)) {
      this.title = new SimpleLiteral();
      return this.title;
    }
    if (("alternative").equals(localName)) {
      this.alternative = new SimpleLiteral();
      return this.alternative;
    }
    if (("version").equals(localName)) {
      this.version = new stringType();
      return this.version;
    }
    // Unknown local names stop here with an unchecked exception that names the element.
    throw new RuntimeException("Element 'CT_CoreProperties' sholdn't have child element '" + localName + "'!");
  }

  /**
   * Attributes of the coreProperties element itself are not kept.
   */
  @Override
  public void setAttributes(Attributes attr) throws SAXException {
  }
}
