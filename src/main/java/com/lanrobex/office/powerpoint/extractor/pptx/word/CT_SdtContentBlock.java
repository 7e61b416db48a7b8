/*
 * Sorts the block-level children of a structured document tag's content into thirty typed lists,
 * keyed by element name. These cover paragraphs, tables, nested tags, custom XML blocks, alternate
 * chunks, tracked-change wrappers, math, and the markers for bookmarks, permissions, comments,
 * moves and custom XML ranges. The class reads no attributes. All of its work happens in
 * getHandlerWithSetMember, which builds a record for a child, files it in that name's list and
 * returns it. Because each name has its own list, only the order within one list is kept. The
 * relative order of a paragraph and a table, for example, is lost.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

/**
 * The block content of a structured document tag.
 */
public class CT_SdtContentBlock extends ElementRecord {

	public List<CT_AltChunk> altChunk = new ArrayList<CT_AltChunk>();
	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();
	/**
	 * Nested tags are kept as CT_SdtBlock records, unlike cell content, which uses CT_SdtCell.
	 */
	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();
	/**
	 * Paragraphs and tables go into separate lists, so their reading order cannot be rebuilt from
	 * this record alone.
	 */
	public List<CT_P> p = new ArrayList<CT_P>();
	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();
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
	/**
	 * The custom XML range markers come in start/end pairs for insert, delete, move-from and
	 * move-to. Each start is a CT_TrackChange and each end is a CT_Markup.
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
	 * The four tracked-change lists share the CT_RunTrackChange type, so only the list tells an
	 * insertion apart from a deletion or a move.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	/**
	 * oMathPara and oMath are separate lists, so a math paragraph and a bare math zone never mix.
	 */
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each check is an exact, case-sensitive match on the bare name. No two branches share a
		// name, so reordering them does not change which record is built.
		if ("altChunk".equals(name)) {
			CT_AltChunk child = new CT_AltChunk();
			// Example: for children named p, tbl, p in that order, the p list ends with two
			// records and the tbl list with one.
			altChunk.add(child);
			return child;
		} else if ("customXml".equals(name)) {
			CT_CustomXmlBlock child = new CT_CustomXmlBlock();
			customXml.add(child);
			return child;
		} else if ("sdt".equals(name)) {
			CT_SdtBlock child = new CT_SdtBlock();
			sdt.add(child);
			return child;
		} else if ("p".equals(name)) {
			CT_P child = new CT_P();
			p.add(child);
			return child;
		} else if ("tbl".equals(name)) {
			CT_Tbl child = new CT_Tbl();
			tbl.add(child);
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
		}
		// Any other name, such as "r", reaches the base class without a record being added to any
		// list here.
		return super.getHandlerWithSetMember(name);
	}
}
