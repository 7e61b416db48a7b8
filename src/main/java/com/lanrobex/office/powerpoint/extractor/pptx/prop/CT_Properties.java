/*
 * Parses the extended properties element into one typed field per known child.
 * getHandlerWithSetMember compares the child's local name with each property name in turn, creates
 * a record of that field's type, stores it and returns it as the handler. Numeric properties use
 * intType, flags use booleanType and text uses stringType. HeadingPairs, HLinks, TitlesOfParts and
 * DigSig get nested vector or signature records. Names match exactly and case-sensitively with no
 * namespace check. Anything unrecognised throws, and the element's attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.booleanType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.intType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//CT_Properties 类
//表示扩展的文件属性。
//此类型定义了 Properties 元素。
public class CT_Properties extends ElementRecord {

  /**
   * Each field is named exactly like its element, including the leading capital, and stays null
   * until that element appears.
   */
  public stringType Template;
  public stringType Manager;
  public stringType Company;
  public intType Pages;
  public intType Words;
  public intType Characters;
  public stringType PresentationFormat;
  public intType Lines;
  public intType Paragraphs;
  public intType Slides;
  public intType Notes;
  public intType TotalTime;
  public intType HiddenSlides;
  public intType MMClips;
  public booleanType ScaleCrop;
  /**
   * HeadingPairs and HLinks both use CT_VectorVariant, while TitlesOfParts uses CT_VectorLpstr;
   * both wrappers hold a single CT_Vector.
   */
  public CT_VectorVariant HeadingPairs;
  public CT_VectorLpstr TitlesOfParts;
  public booleanType LinksUpToDate;
  public intType CharactersWithSpaces;
  public booleanType SharedDoc;
  public stringType HyperlinkBase;
  public CT_VectorVariant HLinks;
  public booleanType HyperlinksChanged;
  /**
   * Signature data; CT_DigSigBlob accepts only a blob child inside it.
   */
  public CT_DigSigBlob DigSig;
  public stringType Application;
  public stringType AppVersion;
  public intType DocSecurity;

  @Override
  public ElementRecord getHandlerWithSetMember(String localName) {
    // Each comparison calls equals on the constant, so a null localName falls through every branch
    // to the exception instead of raising NullPointerException.
    if (("Template").equals(localName)) {
      this.Template = new stringType();
      return this.Template;
    }
    if (("Manager").equals(localName)) {
      this.Manager = new stringType();
      return this.Manager;
    }
    if (("Company").equals(localName)) {
      this.Company = new stringType();
      return this.Company;
    }
    if (("Pages").equals(localName)) {
      this.Pages = new intType();
      return this.Pages;
    }
    if (("Words").equals(localName)) {
      this.Words = new intType();
      return this.Words;
    }
    if (("Characters").equals(localName)) {
      this.Characters = new intType();
      return this.Characters;
    }
    if (("PresentationFormat").equals(localName)) {
      this.PresentationFormat = new stringType();
      return this.PresentationFormat;
    }
    if (("Lines").equals(localName)) {
      this.Lines = new intType();
      return this.Lines;
    }
    if (("Paragraphs").equals(localName)) {
      this.Paragraphs = new intType();
      return this.Paragraphs;
    }
    if (("Slides").equals(localName)) {
      this.Slides = new intType();
      return this.Slides;
    }
    if (("Notes").equals(localName)) {
      this.Notes = new intType();
      return this.Notes;
    }
    if (("TotalTime").equals(localName)) {
      this.TotalTime = new intType();
      return this.TotalTime;
    }
    if (("HiddenSlides").equals(localName)) {
      this.HiddenSlides = new intType();
      return this.HiddenSlides;
    }
    if (("MMClips").equals(localName)) {
      this.MMClips = new intType();
      return this.MMClips;
    }
    if (("ScaleCrop").equals(localName)) {
      this.ScaleCrop = new booleanType();
      return this.ScaleCrop;
    }
    // A fresh record is made on each match, so a repeated HeadingPairs element discards what the
    // earlier one held.
    if (("HeadingPairs").equals(localName)) {
      this.HeadingPairs = new CT_VectorVariant();
      return this.HeadingPairs;
    }
    if (("TitlesOfParts").equals(localName)) {
      this.TitlesOfParts = new CT_VectorLpstr();
      return this.TitlesOfParts;
    }
    if (("LinksUpToDate").equals(localName)) {
      this.LinksUpToDate = new booleanType();
      return this.LinksUpToDate;
    }
    if (("CharactersWithSpaces").equals(localName)) {
      this.CharactersWithSpaces = new intType();
      return this.CharactersWithSpaces;
    }
    if (("SharedDoc").equals(localName)) {
      this.SharedDoc = new booleanType();
      return this.SharedDoc;
    }
    if (("HyperlinkBase").equals(localName)) {
      this.HyperlinkBase = new stringType();
      return this.HyperlinkBase;
    }
    if (("HLinks").equals(localName)) {
      this.HLinks = new CT_VectorVariant();
      return this.HLinks;
    }
    if (("HyperlinksChanged").equals(localName)) {
      this.HyperlinksChanged = new booleanType();
      return this.HyperlinksChanged;
    }
    // DigSig gets its own nested record, whose blob child is handled in CT_DigSigBlob.
    if (("DigSig").equals(localName)) {
      this.DigSig = new CT_DigSigBlob();
      return this.DigSig;
    }
    if (("Application").equals(localName)) {
      this.Application = new stringType();
      return this.Application;
    }
    if (("AppVersion").equals(localName)) {
      this.AppVersion = new stringType();
      return this.AppVersion;
    }
    if (("DocSecurity").equals(localName)) {
      this.DocSecurity = new intType();
      return this.DocSecurity;
    }
    // Reached for any name not listed above, including names that differ only in case, such as
    // "pages" instead of "Pages".
    throw new RuntimeException("Element 'CT_Properties' sholdn't have child element '" + localName + "'!");
  }

  /**
   * Attributes on the Properties element are not read.
   */
  @Override
  public void setAttributes(Attributes attr) throws SAXException {
  }
}
