/*
 * Collects a table's properties and the markup elements that sit between its rows while the
 * element's children are read. Each child name creates a new record, stores it here and returns it
 * so that the child's own content fills it. Single members are replaced and list members grow in
 * document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: its properties and the markup around its rows; the grid and rows are read as unknown.
 */
public class CT_Tbl extends ElementRecord {

	/**
	 * Null until a tblPr child is seen. A second tblPr discards the first.
	 */
	public CT_TblPrBase tblPr;
	/**
	 * All twelve lists start empty, never null, so callers can loop over them without a check.
	 */
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * Starts and ends of a range go to separate lists of different record types, and nothing here
	 * pairs a start with its end.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Names are compared as local names only, so any prefix on the element does not change
		// which branch is taken.
		if ("tblPr".equals(name)) {
			tblPr = new CT_TblPrBase();
			return tblPr;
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
		}
		// Any name not matched above, including the grid and the rows, falls through to the base
		// class.
		return super.getHandlerWithSetMember(name);
	}
}
