/*
 * Records one simple-field element during a SAX parse. setAttributes copies its instr, fldLock and
 * dirty attributes. getHandlerWithSetMember is called once per child element: it creates a new
 * record of the matching type, stores it here and returns it as the handler for that child.
 * Repeatable children are appended to public lists in arrival order, while fldData fills a single
 * field. The structure is recursive, because fldSimple, smartTag, sdt and other containers may
 * hold further records of these same kinds.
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
 * A plain data holder: every field is public and filled only by the two overridden methods, so
 * callers read the lists and strings directly after parsing.
 */
public class CT_SimpleField extends ElementRecord {
	/**
	 * Each list starts empty, is never null, and only grows. One entry is added per matching child
	 * element, duplicates included, so a list's size equals the number of such children seen.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	/**
	 * Receives the children whose local name is r.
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
	 * Stays null when no fldData child appears; if several appear, each replaces the previous one,
	 * so only the last is kept.
	 */
	public CT_Text fldData;
	/**
	 * Set on every normal return from setAttributes, since instr is read without a null check.
	 */
	public String instr;
	/**
	 * fldLock and dirty stay null when the attribute is absent; present values are kept as raw
	 * text, not converted to booleans.
	 */
	public String fldLock;
	public String dirty;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// Attributes are looked up by the main WordprocessingML namespace URI plus local name, so
		// an unqualified instr is not found. SAX getValue then returns null and new String(null)
		// throws NullPointerException, so a field must carry the namespaced instr.
		this.instr = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instr"));
		// Optional attribute: the null check leaves fldLock null when it is absent instead of
		// throwing.
		if ((attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock") != null)) {
			this.fldLock = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock"));
		}
		if ((attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dirty") != null)) {
			this.dirty = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dirty"));
		}
	}

	/**
	 * Dispatches on the child's local name alone, ignoring its namespace, through exact,
	 * case-sensitive comparisons; the first match creates the record, attaches it here and returns
	 * it. Because the constant is the receiver of equals, a null localName matches nothing and
	 * reaches the final throw.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if (("fldData").equals(localName)) {
			// The assignment expression both stores the new record and yields it as the return
			// value.
			return this.fldData = new CT_Text();
		}
		if (("customXml").equals(localName)) {
			CT_CustomXmlRun handler = new CT_CustomXmlRun();
			customXml.add(handler);
			return handler;
		}
		if (("smartTag").equals(localName)) {
			CT_SmartTagRun handler = new CT_SmartTagRun();
			smartTag.add(handler);
			return handler;
		}
		if (("sdt").equals(localName)) {
			CT_SdtRun handler = new CT_SdtRun();
			sdt.add(handler);
			return handler;
		}
		// An r child becomes a CT_R in r2; for example, three r children give r2 a size of 3, in
		// document order.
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
		// Math children are matched by local name like the rest, so oMathPara and oMath are
		// accepted whatever namespace they carry.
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
		// A nested fldSimple gets its own CT_SimpleField, so field records can form a tree of any
		// depth.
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
		// Any other local name raises an unchecked RuntimeException instead of being skipped, and
		// it propagates out of this method rather than as a SAXException.
		throw new RuntimeException((("Element 'CT_SimpleField' sholdn't have child element '" + localName) + "'!"));
	}
}
