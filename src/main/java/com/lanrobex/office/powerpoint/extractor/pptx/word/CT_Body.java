/*
 * Builds the record for a document body while it is parsed: getHandlerWithSetMember maps each
 * child element name to a list, appends a new empty record there and returns it for the caller to
 * fill. Order is kept within each kind of child but not across kinds, so a body of p, tbl, p ends
 * with p holding two entries and tbl one, and nothing records that the table sat between them.
 * Only sectPr is single-valued, and the body's own attributes are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Body extends ElementRecord {

	/**
	 * Every list starts empty and only grows; a child kind absent from the body leaves its list
	 * empty, never null.
	 */
	public List<CT_AltChunk> altChunk = new ArrayList<CT_AltChunk>();
	
	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();
	
	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();
	
	public List<CT_P> p = new ArrayList<CT_P>();
	
	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();
	
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	
	/**
	 * permEnd entries are CT_Perm, not CT_PermStart, so start and end markers of a permission
	 * range differ in type.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	
	/**
	 * Bookmark, move and comment range end markers all share CT_MarkupRange; they are told apart
	 * only by the list they land in.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	
	/**
	 * Custom XML change ranges pair a CT_TrackChange start with a CT_Markup end, kept in separate
	 * lists; nothing here links a start to its end.
	 */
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
	
	/**
	 * Single field: a second sectPr child replaces the first instead of being added.
	 */
	public CT_SectPr sectPr;
	
	/**
	 * Body attributes are ignored.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}
	
	/**
	 * Tests the name against each supported child in turn with exact, case-sensitive comparison;
	 * the first match creates a new record, stores it and returns that same instance, so content
	 * the caller later puts into it is visible from this body.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		
		if("altChunk".equals(name)){
			// The local variable hides the list field of the same name, which is why this. is used
			// to reach the list.
			CT_AltChunk altChunk = new CT_AltChunk();
			this.altChunk.add(altChunk);
			return altChunk;
		}
		
		if ("customXml".equals(name)) {
			CT_CustomXmlBlock ct_customXmlBlock = new CT_CustomXmlBlock();
			customXml.add(ct_customXmlBlock);
			return ct_customXmlBlock;
		}
		
		if ("sdt".equals(name)) {
			CT_SdtBlock ct_SdtBlock = new CT_SdtBlock();
			sdt.add(ct_SdtBlock);
			return ct_SdtBlock;
		}

		// Paragraphs are appended in document order; the third p child ends up at index 2.
		if ("p".equals(name)) {
			CT_P aCt_p = new CT_P();
			p.add(aCt_p);
			return aCt_p;
		}

		if ("tbl".equals(name)) {
			CT_Tbl ct_Tbl = new CT_Tbl();
			tbl.add(ct_Tbl);
			return ct_Tbl;
		}

		if ("proofErr".equals(name)) {
			CT_ProofErr ct_ProofErr = new CT_ProofErr();
			proofErr.add(ct_ProofErr);
			return ct_ProofErr;
		}
		
		if ("permStart".equals(name)) {
			CT_PermStart ct_PermStart = new CT_PermStart();
			permStart.add(ct_PermStart);
			return ct_PermStart;
		}
		
		if ("permEnd".equals(name)) {
			CT_Perm perm = new CT_Perm();
			permEnd.add(perm);
			return perm;
		}
		
		if ("bookmarkStart".equals(name)) {
			CT_Bookmark ct_Bookmark = new CT_Bookmark();
			bookmarkStart.add(ct_Bookmark);
			return ct_Bookmark;
		}
		
		if ("bookmarkEnd".equals(name)) {
			CT_MarkupRange ct_MarkupRange = new CT_MarkupRange();
			bookmarkEnd.add(ct_MarkupRange);
			return ct_MarkupRange;
		}
		
		if ("moveFromRangeStart".equals(name)) {
			CT_MoveBookmark ct_MoveBookmark = new CT_MoveBookmark();
			moveFromRangeStart.add(ct_MoveBookmark);
			return ct_MoveBookmark;
		}
		
		if ("moveFromRangeEnd".equals(name)) {
			CT_MarkupRange ct_MarkupRange = new CT_MarkupRange();
			moveFromRangeEnd.add(ct_MarkupRange);
			return ct_MarkupRange;
		}
		
		if ("moveToRangeStart".equals(name)) {
			CT_MoveBookmark ct_MoveBookmark = new CT_MoveBookmark();
			moveToRangeStart.add(ct_MoveBookmark);
			return ct_MoveBookmark;
		}
		
		if ("moveToRangeEnd".equals(name)) {
			CT_MarkupRange ct_MarkupRange = new CT_MarkupRange();
			moveToRangeEnd.add(ct_MarkupRange);
			return ct_MarkupRange;
		}
		
		if ("commentRangeStart".equals(name)) {
			CT_MarkupRange ct_MarkupRange = new CT_MarkupRange();
			commentRangeStart.add(ct_MarkupRange);
			return ct_MarkupRange;
		}
		
		if ("commentRangeEnd".equals(name)) {
			CT_MarkupRange ct_MarkupRange = new CT_MarkupRange();
			commentRangeEnd.add(ct_MarkupRange);
			return ct_MarkupRange;
		}
		
		if ("customXmlInsRangeStart".equals(name)) {
			CT_TrackChange ct_TrackChange = new CT_TrackChange();
			customXmlInsRangeStart.add(ct_TrackChange);
			return ct_TrackChange;
		}
		
		if ("customXmlInsRangeEnd".equals(name)) {
			CT_Markup ct_Markup = new CT_Markup();
			customXmlInsRangeEnd.add(ct_Markup);
			return ct_Markup;
		}
		
		if ("customXmlDelRangeStart".equals(name)) {
			CT_TrackChange ct_TrackChange = new CT_TrackChange();
			customXmlDelRangeStart.add(ct_TrackChange);
			return ct_TrackChange;
		}
		
		if ("customXmlDelRangeEnd".equals(name)) {
			CT_Markup ct_Markup = new CT_Markup();
			customXmlDelRangeEnd.add(ct_Markup);
			return ct_Markup;
		}
		
		if ("customXmlMoveFromRangeStart".equals(name)) {
			CT_TrackChange ct_TrackChange = new CT_TrackChange();
			customXmlMoveFromRangeStart.add(ct_TrackChange);
			return ct_TrackChange;
		}
		
		if ("customXmlMoveFromRangeEnd".equals(name)) {
			CT_Markup ct_Markup = new CT_Markup();
			customXmlMoveFromRangeEnd.add(ct_Markup);
			return ct_Markup;
		}
		
		if ("customXmlMoveToRangeStart".equals(name)) {
			CT_TrackChange ct_TrackChange = new CT_TrackChange();
			customXmlMoveToRangeStart.add(ct_TrackChange);
			return ct_TrackChange;
		}
		
		if ("customXmlMoveToRangeEnd".equals(name)) {
			CT_Markup ct_Markup = new CT_Markup();
			customXmlMoveToRangeEnd.add(ct_Markup);
			return ct_Markup;
		}
		
		// Tracked insertions, deletions and moves at body level all use CT_RunTrackChange and
		// differ only by target list.
		if ("ins".equals(name)) {
			CT_RunTrackChange ct_RunTrackChange = new CT_RunTrackChange();
			ins.add(ct_RunTrackChange);
			return ct_RunTrackChange;
		}
		
		if ("del".equals(name)) {
			CT_RunTrackChange ct_RunTrackChange = new CT_RunTrackChange();
			del.add(ct_RunTrackChange);
			return ct_RunTrackChange;
		}
		
		if ("moveFrom".equals(name)) {
			CT_RunTrackChange ct_RunTrackChange = new CT_RunTrackChange();
			moveFrom.add(ct_RunTrackChange);
			return ct_RunTrackChange;
		}
		
		if ("moveTo".equals(name)) {
			CT_RunTrackChange ct_RunTrackChange = new CT_RunTrackChange();
			moveTo.add(ct_RunTrackChange);
			return ct_RunTrackChange;
		}
		
		// Math content is held in the math package's records; oMathPara and oMath go to separate
		// lists.
		if ("oMathPara".equals(name)) {
			CT_OMathPara oMathPara = new CT_OMathPara();
			this.oMathPara.add(oMathPara);
			return oMathPara;
		}
		
		if ("oMath".equals(name)) {
			CT_OMath oMath = new CT_OMath();
			this.oMath.add(oMath);
			return oMath;
		}

		if ("sectPr".equals(name)) {
			sectPr = new CT_SectPr();
			return sectPr;
		}

		// Any other name, such as a misspelt or unsupported element, throws an unchecked
		// exception, which stops handling of the body instead of skipping the child.
		throw new RuntimeException(
				"Element 'CT_Body' sholdn't have child element '" + name + "'!");
	}
}
