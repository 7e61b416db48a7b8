/*
 * Builds a paragraph record from parsed XML: five rsid attributes are copied as strings, the pPr
 * child is held singly, and every other recognised child is appended to a list for its element
 * name. Because each name has its own list, order is kept within one kind of child but not across
 * kinds, so a run and a following hyperlink cannot be put back in document order from these fields
 * alone. Anything unmatched is handed to the superclass.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A paragraph: its properties and its runs and other content.
 */
public class CT_P extends ElementRecord {

	/**
	 * The rsid values are kept as unparsed text so their hex digits stay as written; each is null
	 * when its attribute is missing.
	 */
	public String rsidRPr;
	public String rsidR;
	public String rsidDel;
	public String rsidP;
	public String rsidRDefault;
	/**
	 * pPr is the only single-valued child, so a second pPr element replaces the first along with
	 * everything already read into it.
	 */
	public CT_PPr pPr;
	/**
	 * Every list is created empty at construction, so callers can iterate any of them without a
	 * null check even when the paragraph has no such child.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	/**
	 * r2 receives one CT_R per child named "r" passed to getHandlerWithSetMember, in the order
	 * those calls arrive.
	 */
	public List<CT_R> r2 = new ArrayList<CT_R>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment range lists share
	 * CT_MarkupRange; only the list a record sits in tells which kind of marker it was.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	/**
	 * The four custom XML range pairs use CT_TrackChange for starts and CT_Markup for ends; a
	 * start and its end are linked only by an equal id, which this class does not check.
	 */
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	/**
	 * ins, del, moveFrom and moveTo all hold CT_RunTrackChange, and the element name alone decides
	 * which list gets a record.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	/**
	 * oMathPara and oMath come from the math package but are dispatched by the same name
	 * comparison as the WordprocessingML children.
	 */
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();

	/**
	 * Only the five rsid attributes in the WordprocessingML main namespace are read; any other
	 * attribute on the paragraph element is ignored here.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
		if (value != null) {
			this.rsidRPr = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
		if (value != null) {
			this.rsidR = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
		if (value != null) {
			this.rsidDel = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidP");
		if (value != null) {
			this.rsidP = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRDefault");
		if (value != null) {
			this.rsidRDefault = value;
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The chain compares names exactly, in this order; each branch creates a fresh record,
		// stores or appends it, and returns that same instance, so whatever the caller fills into
		// it stays reachable from this paragraph.
		if ("pPr".equals(name)) {
			pPr = new CT_PPr();
			return pPr;
		} else if ("customXml".equals(name)) {
			CT_CustomXmlRun child = new CT_CustomXmlRun();
			customXml.add(child);
			return child;
		} else if ("smartTag".equals(name)) {
			CT_SmartTagRun child = new CT_SmartTagRun();
			smartTag.add(child);
			return child;
		} else if ("sdt".equals(name)) {
			CT_SdtRun child = new CT_SdtRun();
			sdt.add(child);
			return child;
		} else if ("r".equals(name)) {
			CT_R child = new CT_R();
			r2.add(child);
			return child;
		} else if ("proofErr".equals(name)) {
			CT_ProofErr child = new CT_ProofErr();
			proofErr.add(child);
			return child;
		} else if ("permStart".equals(name)) {
			CT_PermStart child = new CT_PermStart();
			permStart.add(child);
			return child;
		} else if ("permEnd".equals(name)) {
			CT_Perm child = new CT_Perm();
			permEnd.add(child);
			return child;
		} else if ("bookmarkStart".equals(name)) {
			CT_Bookmark child = new CT_Bookmark();
			bookmarkStart.add(child);
			return child;
		} else if ("bookmarkEnd".equals(name)) {
			CT_MarkupRange child = new CT_MarkupRange();
			bookmarkEnd.add(child);
			return child;
		} else if ("moveFromRangeStart".equals(name)) {
			CT_MoveBookmark child = new CT_MoveBookmark();
			moveFromRangeStart.add(child);
			return child;
		} else if ("moveFromRangeEnd".equals(name)) {
			CT_MarkupRange child = new CT_MarkupRange();
			moveFromRangeEnd.add(child);
			return child;
		} else if ("moveToRangeStart".equals(name)) {
			CT_MoveBookmark child = new CT_MoveBookmark();
			moveToRangeStart.add(child);
			return child;
		} else if ("moveToRangeEnd".equals(name)) {
			CT_MarkupRange child = new CT_MarkupRange();
			moveToRangeEnd.add(child);
			return child;
		} else if ("commentRangeStart".equals(name)) {
			CT_MarkupRange child = new CT_MarkupRange();
			commentRangeStart.add(child);
			return child;
		} else if ("commentRangeEnd".equals(name)) {
			CT_MarkupRange child = new CT_MarkupRange();
			commentRangeEnd.add(child);
			return child;
		} else if ("customXmlInsRangeStart".equals(name)) {
			CT_TrackChange child = new CT_TrackChange();
			customXmlInsRangeStart.add(child);
			return child;
		} else if ("customXmlInsRangeEnd".equals(name)) {
			CT_Markup child = new CT_Markup();
			customXmlInsRangeEnd.add(child);
			return child;
		} else if ("customXmlDelRangeStart".equals(name)) {
			CT_TrackChange child = new CT_TrackChange();
			customXmlDelRangeStart.add(child);
			return child;
		} else if ("customXmlDelRangeEnd".equals(name)) {
			CT_Markup child = new CT_Markup();
			customXmlDelRangeEnd.add(child);
			return child;
		} else if ("customXmlMoveFromRangeStart".equals(name)) {
			CT_TrackChange child = new CT_TrackChange();
			customXmlMoveFromRangeStart.add(child);
			return child;
		} else if ("customXmlMoveFromRangeEnd".equals(name)) {
			CT_Markup child = new CT_Markup();
			customXmlMoveFromRangeEnd.add(child);
			return child;
		} else if ("customXmlMoveToRangeStart".equals(name)) {
			CT_TrackChange child = new CT_TrackChange();
			customXmlMoveToRangeStart.add(child);
			return child;
		} else if ("customXmlMoveToRangeEnd".equals(name)) {
			CT_Markup child = new CT_Markup();
			customXmlMoveToRangeEnd.add(child);
			return child;
		} else if ("ins".equals(name)) {
			CT_RunTrackChange child = new CT_RunTrackChange();
			ins.add(child);
			return child;
		} else if ("del".equals(name)) {
			CT_RunTrackChange child = new CT_RunTrackChange();
			del.add(child);
			return child;
		} else if ("moveFrom".equals(name)) {
			CT_RunTrackChange child = new CT_RunTrackChange();
			moveFrom.add(child);
			return child;
		} else if ("moveTo".equals(name)) {
			CT_RunTrackChange child = new CT_RunTrackChange();
			moveTo.add(child);
			return child;
		} else if ("oMathPara".equals(name)) {
			CT_OMathPara child = new CT_OMathPara();
			oMathPara.add(child);
			return child;
		} else if ("oMath".equals(name)) {
			CT_OMath child = new CT_OMath();
			oMath.add(child);
			return child;
		} else if ("fldSimple".equals(name)) {
			CT_SimpleField child = new CT_SimpleField();
			fldSimple.add(child);
			return child;
		} else if ("hyperlink".equals(name)) {
			CT_Hyperlink child = new CT_Hyperlink();
			hyperlink.add(child);
			return child;
		} else if ("subDoc".equals(name)) {
			CT_Rel child = new CT_Rel();
			subDoc.add(child);
			return child;
		}
		// Names reach the superclass only when they matched none of the case-sensitive branches
		// above, so "R" or "PPr" land here.
		return super.getHandlerWithSetMember(name);
	}
}
