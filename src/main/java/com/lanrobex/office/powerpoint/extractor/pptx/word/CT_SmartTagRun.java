/*
 * Captures one smart-tag run element as SAX reports it. setAttributes keeps the required element
 * attribute and the optional uri. getHandlerWithSetMember turns each child element into a new
 * record of the matching type, stores it and returns it so that child's own content lands in it.
 * Properties arrive as a single smartTagPr record, while every other child kind collects into its
 * own list in arrival order. Smart tags, simple fields, sdt and customXml runs can nest inside one
 * another, so a parsed run forms a tree.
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
 * The child content lists match those of CT_SimpleField one for one; the differences are the
 * smartTagPr slot and the uri and element attributes.
 */
public class CT_SmartTagRun extends ElementRecord {
	/**
	 * Lists begin empty and are never replaced, so callers can iterate them without null checks
	 * even when the run had no children.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	/**
	 * Holds the r children in the order they occurred.
	 */
	public List<CT_R> r2 = new ArrayList<CT_R>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();
	/**
	 * Null unless a smartTagPr child occurs; a later duplicate overwrites the earlier record
	 * rather than adding to it.
	 */
	public CT_SmartTagPr smartTagPr;
	/**
	 * uri stays null when it is absent; element is set on every normal return from setAttributes.
	 */
	public String uri;
	public String element;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// Attributes are matched by the main WordprocessingML namespace plus local name; this
		// check keeps uri null when it is missing.
		if ((attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri") != null)) {
			this.uri = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri"));
		}
		// element has no null check, so the run must carry it in that namespace. When SAX getValue
		// yields null, new String throws NullPointerException and setAttributes ends abnormally.
		this.element = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element"));
	}

	/**
	 * Child dispatch looks only at the local name, case-sensitively, and tests smartTagPr before
	 * the list-backed kinds; since all the names differ, the order of tests does not change which
	 * branch runs.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if (("smartTagPr").equals(localName)) {
			// Returning the assignment hands the caller the same object that is now stored in
			// smartTagPr.
			return this.smartTagPr = new CT_SmartTagPr();
		}
		if (("customXml").equals(localName)) {
			CT_CustomXmlRun handler = new CT_CustomXmlRun();
			customXml.add(handler);
			return handler;
		}
		if (("smartTag").equals(localName)) {
			// A smartTag inside a smartTag gets a fresh CT_SmartTagRun, so nesting depth is
			// limited only by the input.
			CT_SmartTagRun handler = new CT_SmartTagRun();
			smartTag.add(handler);
			return handler;
		}
		if (("sdt").equals(localName)) {
			CT_SdtRun handler = new CT_SdtRun();
			sdt.add(handler);
			return handler;
		}
		// For example, a run holding r, proofErr, r leaves r2 with two entries and proofErr with
		// one; the relative order across different lists is not recorded.
		if (("r").equals(localName)) {
			CT_R handler = new CT_R();
			r2.add(handler);
			return handler;
		}
		if (("proofErr").equals(localName)) {
			CT_ProofErr handler = new CT_ProofErr();
			proofErr.add(handler);
			return handler;
		}
		if (("permStart").equals(localName)) {
			CT_PermStart handler = new CT_PermStart();
			permStart.add(handler);
			return handler;
		}
		if (("permEnd").equals(localName)) {
			CT_Perm handler = new CT_Perm();
			permEnd.add(handler);
			return handler;
		}
		if (("bookmarkStart").equals(localName)) {
			CT_Bookmark handler = new CT_Bookmark();
			bookmarkStart.add(handler);
			return handler;
		}
		if (("bookmarkEnd").equals(localName)) {
			CT_MarkupRange handler = new CT_MarkupRange();
			bookmarkEnd.add(handler);
			return handler;
		}
		if (("moveFromRangeStart").equals(localName)) {
			CT_MoveBookmark handler = new CT_MoveBookmark();
			moveFromRangeStart.add(handler);
			return handler;
		}
		if (("moveFromRangeEnd").equals(localName)) {
			CT_MarkupRange handler = new CT_MarkupRange();
			moveFromRangeEnd.add(handler);
			return handler;
		}
		if (("moveToRangeStart").equals(localName)) {
			CT_MoveBookmark handler = new CT_MoveBookmark();
			moveToRangeStart.add(handler);
			return handler;
		}
		if (("moveToRangeEnd").equals(localName)) {
			CT_MarkupRange handler = new CT_MarkupRange();
			moveToRangeEnd.add(handler);
			return handler;
		}
		if (("commentRangeStart").equals(localName)) {
			CT_MarkupRange handler = new CT_MarkupRange();
			commentRangeStart.add(handler);
			return handler;
		}
		if (("commentRangeEnd").equals(localName)) {
			CT_MarkupRange handler = new CT_MarkupRange();
			commentRangeEnd.add(handler);
			return handler;
		}
		if (("customXmlInsRangeStart").equals(localName)) {
			CT_TrackChange handler = new CT_TrackChange();
			customXmlInsRangeStart.add(handler);
			return handler;
		}
		if (("customXmlInsRangeEnd").equals(localName)) {
			CT_Markup handler = new CT_Markup();
			customXmlInsRangeEnd.add(handler);
			return handler;
		}
		if (("customXmlDelRangeStart").equals(localName)) {
			CT_TrackChange handler = new CT_TrackChange();
			customXmlDelRangeStart.add(handler);
			return handler;
		}
		if (("customXmlDelRangeEnd").equals(localName)) {
			CT_Markup handler = new CT_Markup();
			customXmlDelRangeEnd.add(handler);
			return handler;
		}
		if (("customXmlMoveFromRangeStart").equals(localName)) {
			CT_TrackChange handler = new CT_TrackChange();
			customXmlMoveFromRangeStart.add(handler);
			return handler;
		}
		if (("customXmlMoveFromRangeEnd").equals(localName)) {
			CT_Markup handler = new CT_Markup();
			customXmlMoveFromRangeEnd.add(handler);
			return handler;
		}
		if (("customXmlMoveToRangeStart").equals(localName)) {
			CT_TrackChange handler = new CT_TrackChange();
			customXmlMoveToRangeStart.add(handler);
			return handler;
		}
		if (("customXmlMoveToRangeEnd").equals(localName)) {
			CT_Markup handler = new CT_Markup();
			customXmlMoveToRangeEnd.add(handler);
			return handler;
		}
		// The wrappers ins, del, moveFrom and moveTo all map to CT_RunTrackChange but go into
		// separate lists, so the list chosen is what tells them apart.
		if (("ins").equals(localName)) {
			CT_RunTrackChange handler = new CT_RunTrackChange();
			ins.add(handler);
			return handler;
		}
		if (("del").equals(localName)) {
			CT_RunTrackChange handler = new CT_RunTrackChange();
			del.add(handler);
			return handler;
		}
		if (("moveFrom").equals(localName)) {
			CT_RunTrackChange handler = new CT_RunTrackChange();
			moveFrom.add(handler);
			return handler;
		}
		if (("moveTo").equals(localName)) {
			CT_RunTrackChange handler = new CT_RunTrackChange();
			moveTo.add(handler);
			return handler;
		}
		if (("oMathPara").equals(localName)) {
			CT_OMathPara handler = new CT_OMathPara();
			oMathPara.add(handler);
			return handler;
		}
		if (("oMath").equals(localName)) {
			CT_OMath handler = new CT_OMath();
			oMath.add(handler);
			return handler;
		}
		if (("fldSimple").equals(localName)) {
			CT_SimpleField handler = new CT_SimpleField();
			fldSimple.add(handler);
			return handler;
		}
		if (("hyperlink").equals(localName)) {
			CT_Hyperlink handler = new CT_Hyperlink();
			hyperlink.add(handler);
			return handler;
		}
		if (("subDoc").equals(localName)) {
			CT_Rel handler = new CT_Rel();
			subDoc.add(handler);
			return handler;
		}
		// Unknown local names are not ignored: an unchecked RuntimeException naming CT_SmartTagRun
		// and the child propagates to the caller.
		throw new RuntimeException((("Element 'CT_SmartTagRun' sholdn't have child element '" + localName) + "'!"));
	}
}
