/*
 * Records one style definition as SAX reports it. setAttributes copies the four optional
 * attributes, and getHandlerWithSetMember creates, stores and returns a record for each child
 * element so that child can be filled in. Almost all children are single-valued properties held in
 * their own fields; only tblStylePr may repeat, and it is collected in a list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Style extends ElementRecord {
	/**
	 * Starts empty; each tblStylePr child adds one CT_TblStylePr, in document order.
	 */
	public List<CT_TblStylePr> tblStylePr = new ArrayList<CT_TblStylePr>();
	/**
	 * Each single-valued child stays null until its element appears and is overwritten if the
	 * element repeats, so only the last occurrence survives.
	 */
	public CT_String name;
	public CT_String aliases;
	public CT_String basedOn;
	public CT_String next;
	public CT_String link;
	public CT_OnOff autoRedefine;
	public CT_OnOff hidden;
	public CT_DecimalNumber uiPriority;
	public CT_OnOff semiHidden;
	public CT_OnOff unhideWhenUsed;
	public CT_OnOff qFormat;
	public CT_OnOff locked;
	public CT_OnOff personal;
	public CT_OnOff personalCompose;
	public CT_OnOff personalReply;
	public CT_LongHexNumber rsid;
	public CT_PPr pPr;
	public CT_RPr rPr;
	public CT_TblPrBase tblPr;
	public CT_TrPr trPr;
	public CT_TcPr tcPr;
	/**
	 * All four attributes are optional and remain null when absent; values are kept as unparsed
	 * text, and the default attribute lands in default2.
	 */
	public String type;
	public String styleId;
	public String default2;
	public String customStyle;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// Lookup uses the main WordprocessingML namespace URI, so unqualified attributes with
		// these names are not picked up.
		if ((attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type") != null)) {
			this.type = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type"));
		}
		if ((attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "styleId") != null)) {
			this.styleId = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "styleId"));
		}
		if ((attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default") != null)) {
			this.default2 = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default"));
		}
		if ((attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyle") != null)) {
			this.customStyle = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyle"));
		}
	}

	/**
	 * Matches on local name only. Every branch except tblStylePr replaces a field, so two name
	 * children, for instance, leave name pointing at the second CT_String.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if (("name").equals(localName)) {
			return this.name = new CT_String();
		}
		if (("aliases").equals(localName)) {
			return this.aliases = new CT_String();
		}
		if (("basedOn").equals(localName)) {
			return this.basedOn = new CT_String();
		}
		if (("next").equals(localName)) {
			return this.next = new CT_String();
		}
		if (("link").equals(localName)) {
			return this.link = new CT_String();
		}
		if (("autoRedefine").equals(localName)) {
			return this.autoRedefine = new CT_OnOff();
		}
		if (("hidden").equals(localName)) {
			return this.hidden = new CT_OnOff();
		}
		if (("uiPriority").equals(localName)) {
			return this.uiPriority = new CT_DecimalNumber();
		}
		if (("semiHidden").equals(localName)) {
			return this.semiHidden = new CT_OnOff();
		}
		if (("unhideWhenUsed").equals(localName)) {
			return this.unhideWhenUsed = new CT_OnOff();
		}
		if (("qFormat").equals(localName)) {
			return this.qFormat = new CT_OnOff();
		}
		if (("locked").equals(localName)) {
			return this.locked = new CT_OnOff();
		}
		if (("personal").equals(localName)) {
			return this.personal = new CT_OnOff();
		}
		if (("personalCompose").equals(localName)) {
			return this.personalCompose = new CT_OnOff();
		}
		if (("personalReply").equals(localName)) {
			return this.personalReply = new CT_OnOff();
		}
		if (("rsid").equals(localName)) {
			return this.rsid = new CT_LongHexNumber();
		}
		if (("pPr").equals(localName)) {
			return this.pPr = new CT_PPr();
		}
		if (("rPr").equals(localName)) {
			return this.rPr = new CT_RPr();
		}
		if (("tblPr").equals(localName)) {
			return this.tblPr = new CT_TblPrBase();
		}
		if (("trPr").equals(localName)) {
			return this.trPr = new CT_TrPr();
		}
		if (("tcPr").equals(localName)) {
			return this.tcPr = new CT_TcPr();
		}
		// The only repeatable child: it is appended rather than assigned, so earlier tblStylePr
		// records are kept.
		if (("tblStylePr").equals(localName)) {
			CT_TblStylePr handler = new CT_TblStylePr();
			tblStylePr.add(handler);
			return handler;
		}
		// Any other child name throws an unchecked RuntimeException instead of being skipped.
		throw new RuntimeException((("Element 'CT_Style' sholdn't have child element '" + localName) + "'!"));
	}
}
