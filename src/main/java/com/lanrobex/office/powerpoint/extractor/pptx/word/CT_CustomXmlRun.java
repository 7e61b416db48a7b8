/*
 * Models one WordprocessingML element as a plain record, with two attribute strings, one optional
 * properties child and a separate list for each other kind of child element. setAttributes reads
 * attributes from the SAX Attributes under the WordprocessingML main namespace.
 * getHandlerWithSetMember takes one child tag name per call, creates the matching record, attaches
 * it here and returns it so that child can be filled the same way. Each kind of child has its own
 * list, so document order is kept within a kind but lost across kinds. An unknown child name ends
 * the call with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomXmlRun extends ElementRecord {
	/**
	 * Set only when the namespaced uri attribute is present; otherwise it keeps its earlier value,
	 * which is null on a fresh record.
	 */
	public String uri;
	/**
	 * Assigned on every setAttributes call from the namespaced element attribute, with no presence
	 * test.
	 */
	public String element;
	/**
	 * The only single-valued child; it stays null until a customXmlPr tag arrives, and a later one
	 * replaces it.
	 */
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_CustomXmlPr customXmlPr;
	/**
	 * Holds records of this same class, so nested wrappers form a tree of any depth, each level
	 * filled through its own getHandlerWithSetMember calls.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_CustomXmlRun> customXml;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SmartTagRun> smartTag;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SdtRun> sdt;
	/**
	 * Runs in the order they appeared, relative only to other r children, since every kind has its
	 * own list.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_R> r;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_ProofErr> proofErr;
	/**
	 * permStart and permEnd use different record types, CT_PermStart and CT_Perm.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PermStart> permStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Perm> permEnd;
	/**
	 * Start and end markers for bookmarks, moves and comments go to separate lists; nothing here
	 * matches a start to its end.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Bookmark> bookmarkStart;
	/**
	 * CT_MarkupRange serves five end-style and comment lists; only the list a record is in tells
	 * them apart.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange> bookmarkEnd;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark> moveFromRangeStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange> moveFromRangeEnd;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark> moveToRangeStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange> moveToRangeEnd;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange> commentRangeStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange> commentRangeEnd;
	/**
	 * The four custom XML range kinds each pair a CT_TrackChange start list with a CT_Markup end
	 * list.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange> customXmlInsRangeStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup> customXmlInsRangeEnd;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange> customXmlDelRangeStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup> customXmlDelRangeEnd;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange> customXmlMoveFromRangeStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup> customXmlMoveFromRangeEnd;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange> customXmlMoveToRangeStart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup> customXmlMoveToRangeEnd;
	/**
	 * ins, del, moveFrom and moveTo all hold CT_RunTrackChange, told apart only by the list they
	 * are in.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange> ins;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange> del;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange> moveFrom;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange> moveTo;
	/**
	 * The two math lists use record types from the sibling math package, not this word package.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara> oMathPara;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath> oMath;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SimpleField> fldSimple;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Hyperlink> hyperlink;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Rel> subDoc;
	
	/**
	 * Default constructor
	 */
	public CT_CustomXmlRun() {
		// Every list is created here, so a list field is empty rather than null when its child
		// kind never appears, and callers can iterate without null checks; customXmlPr, uri and
		// element get no value here.
		customXml = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_CustomXmlRun>();
		smartTag = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SmartTagRun>();
		sdt = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SdtRun>();
		r = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_R>();
		proofErr = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_ProofErr>();
		permStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PermStart>();
		permEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Perm>();
		bookmarkStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Bookmark>();
		bookmarkEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange>();
		moveFromRangeStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark>();
		moveFromRangeEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange>();
		moveToRangeStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark>();
		moveToRangeEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange>();
		commentRangeStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange>();
		commentRangeEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange>();
		customXmlInsRangeStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange>();
		customXmlInsRangeEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup>();
		customXmlDelRangeStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange>();
		customXmlDelRangeEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup>();
		customXmlMoveFromRangeStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange>();
		customXmlMoveFromRangeEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup>();
		customXmlMoveToRangeStart = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange>();
		customXmlMoveToRangeEnd = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup>();
		ins = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange>();
		del = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange>();
		moveFrom = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange>();
		moveTo = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange>();
		oMathPara = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara>();
		oMath = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath>();
		fldSimple = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SimpleField>();
		hyperlink = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Hyperlink>();
		subDoc = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Rel>();
		}

	/*
	 * Set attributes
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Reused for each attribute lookup. Lookups use the namespace URI plus local name, so an
		// attribute without that namespace does not match.
		String sValue;
		// Optional attribute: the assignment is made only when getValue returns non-null, as SAX
		// does for an absent attribute.
		if((sValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri")) != null) {
			this.uri = new String(sValue);
		}
		// Unlike uri, element is read and copied without a null test.
		sValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element");
		this.element = new String(sValue);
	}
	
	/*
	 * Set elements
	 */
	@Override	
	public ElementRecord getHandlerWithSetMember(String key) {
		// Dispatches on the child's tag name by exact, case-sensitive comparison. Calling equals
		// on the constant means a null key matches no branch and reaches the RuntimeException,
		// whose message then ends with null.
		if("customXmlPr".equals(key)) {
			// Each customXmlPr tag builds a fresh record and overwrites the field, so with two
			// such tags only the second is kept.
			this.customXmlPr = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_CustomXmlPr();
			return this.customXmlPr;
		} else if("customXml".equals(key)) {
			// Recursion point: the new record is added to customXml before it is returned, so it
			// is attached even if filling it fails later.
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_CustomXmlRun elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_CustomXmlRun();
			// For list kinds, every occurrence is appended; for example, three customXml tags in a
			// row yield a list of three, in that order.
			this.customXml.add(elementInstance);
			return elementInstance;
		} else if("smartTag".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SmartTagRun elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SmartTagRun();
			this.smartTag.add(elementInstance);
			return elementInstance;
		} else if("sdt".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SdtRun elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SdtRun();
			this.sdt.add(elementInstance);
			return elementInstance;
		} else if("r".equals(key)) {
			// The new run record is appended and then returned, and the caller fills the same
			// object that the list holds.
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_R elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_R();
			this.r.add(elementInstance);
			return elementInstance;
		} else if("proofErr".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_ProofErr elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_ProofErr();
			this.proofErr.add(elementInstance);
			return elementInstance;
		} else if("permStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PermStart elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PermStart();
			this.permStart.add(elementInstance);
			return elementInstance;
		} else if("permEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Perm elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Perm();
			this.permEnd.add(elementInstance);
			return elementInstance;
		} else if("bookmarkStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Bookmark elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Bookmark();
			this.bookmarkStart.add(elementInstance);
			return elementInstance;
		} else if("bookmarkEnd".equals(key)) {
			// The same CT_MarkupRange class is created for bookmarkEnd, moveFromRangeEnd,
			// moveToRangeEnd, commentRangeStart and commentRangeEnd.
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange();
			this.bookmarkEnd.add(elementInstance);
			return elementInstance;
		} else if("moveFromRangeStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark();
			this.moveFromRangeStart.add(elementInstance);
			return elementInstance;
		} else if("moveFromRangeEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange();
			this.moveFromRangeEnd.add(elementInstance);
			return elementInstance;
		} else if("moveToRangeStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark();
			this.moveToRangeStart.add(elementInstance);
			return elementInstance;
		} else if("moveToRangeEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange();
			this.moveToRangeEnd.add(elementInstance);
			return elementInstance;
		} else if("commentRangeStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange();
			this.commentRangeStart.add(elementInstance);
			return elementInstance;
		} else if("commentRangeEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange();
			this.commentRangeEnd.add(elementInstance);
			return elementInstance;
		} else if("customXmlInsRangeStart".equals(key)) {
			// Start tags of the custom XML range kinds get CT_TrackChange records and end tags get
			// CT_Markup records.
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange();
			this.customXmlInsRangeStart.add(elementInstance);
			return elementInstance;
		} else if("customXmlInsRangeEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup();
			this.customXmlInsRangeEnd.add(elementInstance);
			return elementInstance;
		} else if("customXmlDelRangeStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange();
			this.customXmlDelRangeStart.add(elementInstance);
			return elementInstance;
		} else if("customXmlDelRangeEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup();
			this.customXmlDelRangeEnd.add(elementInstance);
			return elementInstance;
		} else if("customXmlMoveFromRangeStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange();
			this.customXmlMoveFromRangeStart.add(elementInstance);
			return elementInstance;
		} else if("customXmlMoveFromRangeEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup();
			this.customXmlMoveFromRangeEnd.add(elementInstance);
			return elementInstance;
		} else if("customXmlMoveToRangeStart".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange();
			this.customXmlMoveToRangeStart.add(elementInstance);
			return elementInstance;
		} else if("customXmlMoveToRangeEnd".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup();
			this.customXmlMoveToRangeEnd.add(elementInstance);
			return elementInstance;
		} else if("ins".equals(key)) {
			// The four track-change tags all build CT_RunTrackChange; only the target list
			// differs.
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange();
			this.ins.add(elementInstance);
			return elementInstance;
		} else if("del".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange();
			this.del.add(elementInstance);
			return elementInstance;
		} else if("moveFrom".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange();
			this.moveFrom.add(elementInstance);
			return elementInstance;
		} else if("moveTo".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange();
			this.moveTo.add(elementInstance);
			return elementInstance;
		} else if("oMathPara".equals(key)) {
			// Math children are built from the math package, so math content is parsed by those
			// classes.
			com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara();
			this.oMathPara.add(elementInstance);
			return elementInstance;
		} else if("oMath".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath();
			this.oMath.add(elementInstance);
			return elementInstance;
		} else if("fldSimple".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SimpleField elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SimpleField();
			this.fldSimple.add(elementInstance);
			return elementInstance;
		} else if("hyperlink".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Hyperlink elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Hyperlink();
			this.hyperlink.add(elementInstance);
			return elementInstance;
		} else if("subDoc".equals(key)) {
			// Last accepted name. Any tag not matched above, including a tag that is valid
			// elsewhere, throws instead of being skipped.
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Rel elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Rel();
			this.subDoc.add(elementInstance);
			return elementInstance;
		} else {			throw new RuntimeException("Element 'CT_CustomXmlRun' sholdn't have child element '" +key +"'!");
		}	}
}
