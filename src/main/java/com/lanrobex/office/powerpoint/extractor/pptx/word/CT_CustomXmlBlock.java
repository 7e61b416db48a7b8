/*
 * Holds one customXml block read from XML. setAttributes copies its uri and element attributes,
 * and getHandlerWithSetMember creates a record for each recognised child, stores it and returns it
 * so data can be set on it. customXmlPr is kept as a single field, while every other child kind is
 * appended to its own list. A block can therefore hold any number of each kind, including further
 * CT_CustomXmlBlock instances nested to any depth. Unrecognised child names raise a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomXmlBlock extends ElementRecord {

	/**
	 * Stays null unless the uri attribute is present, because setAttributes assigns it only when
	 * found.
	 */
	public String uri;
	
	public String element;
	
	public CT_CustomXmlPr customXmlPr;
	
	/**
	 * All lists start empty and are never reassigned here, so readers can iterate them without
	 * null checks. Each list keeps its children in the order they were handled.
	 */
	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();
	
	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();
	
	/**
	 * Order across lists is not recorded. A p, then a tbl, then another p leave two entries here
	 * and one in tbl, and the interleaving cannot be rebuilt from these fields.
	 */
	public List<CT_P> p = new ArrayList<CT_P>();
	
	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();

	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();

	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	
	/**
	 * bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and commentRangeEnd all
	 * hold CT_MarkupRange objects. Only the list an object sits in tells which element it came
	 * from.
	 */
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
	
	/**
	 * ins, del, moveFrom and moveTo likewise share CT_RunTrackChange and are told apart only by
	 * their list.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();

	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	
	@Override
	public void setAttributes(Attributes att) throws SAXException
	{
		// The lookup uses a namespace URI and a local name, so the attribute must be qualified
		// with that namespace. An unqualified uri attribute is in no namespace, returns null here
		// and leaves the field unset.
		String uri_temp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
		if(uri_temp!=null)
			uri = new String(uri_temp);
		String element_temp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element");
		// Unlike uri, this value has no presence check. If the attribute is absent, getValue
		// yields null and new String throws NullPointerException, so the element must carry it.
		element = new String(element_temp);
	}

	/**
	 * Matches the child's bare name exactly. customXmlPr replaces any earlier instance. Every
	 * other match creates a new record, appends it to its list and returns that same object, so
	 * data later set on it is visible through the list.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		if ("customXmlPr".equals(name))
		{
			customXmlPr = new CT_CustomXmlPr();
			return customXmlPr;
		}

		if ("customXml".equals(name))
		{
			// A nested customXml becomes another CT_CustomXmlBlock with its own lists, so the
			// structure recurses as deeply as the input nests.
			CT_CustomXmlBlock newEle = new CT_CustomXmlBlock();
			customXml.add(newEle);
			return newEle;
		}

		if ("sdt".equals(name))
		{
			CT_SdtBlock newEle = new CT_SdtBlock();
			sdt.add(newEle);
			return newEle;
		}

		if ("p".equals(name))
		{
			CT_P newEle = new CT_P();
			p.add(newEle);
			return newEle;
		}

		if ("tbl".equals(name))
		{
			CT_Tbl newEle = new CT_Tbl();
			tbl.add(newEle);
			return newEle;
		}

		if ("proofErr".equals(name))
		{
			CT_ProofErr newEle = new CT_ProofErr();
			proofErr.add(newEle);
			return newEle;
		}

		if ("permStart".equals(name))
		{
			CT_PermStart newEle = new CT_PermStart();
			permStart.add(newEle);
			return newEle;
		}

		if ("permEnd".equals(name))
		{
			CT_Perm newEle = new CT_Perm();
			permEnd.add(newEle);
			return newEle;
		}

		if ("bookmarkStart".equals(name))
		{
			CT_Bookmark newEle = new CT_Bookmark();
			bookmarkStart.add(newEle);
			return newEle;
		}

		if ("bookmarkEnd".equals(name))
		{
			CT_MarkupRange newEle = new CT_MarkupRange();
			bookmarkEnd.add(newEle);
			return newEle;
		}

		if ("moveFromRangeStart".equals(name))
		{
			CT_MoveBookmark newEle = new CT_MoveBookmark();
			moveFromRangeStart.add(newEle);
			return newEle;
		}

		if ("moveFromRangeEnd".equals(name))
		{
			CT_MarkupRange newEle = new CT_MarkupRange();
			moveFromRangeEnd.add(newEle);
			return newEle;
		}

		if ("moveToRangeStart".equals(name))
		{
			CT_MoveBookmark newEle = new CT_MoveBookmark();
			moveToRangeStart.add(newEle);
			return newEle;
		}

		if ("moveToRangeEnd".equals(name))
		{
			CT_MarkupRange newEle = new CT_MarkupRange();
			moveToRangeEnd.add(newEle);
			return newEle;
		}

		if ("commentRangeStart".equals(name))
		{
			CT_MarkupRange newEle = new CT_MarkupRange();
			commentRangeStart.add(newEle);
			return newEle;
		}

		if ("commentRangeEnd".equals(name))
		{
			CT_MarkupRange newEle = new CT_MarkupRange();
			commentRangeEnd.add(newEle);
			return newEle;
		}

		if ("customXmlInsRangeStart".equals(name))
		{
			CT_TrackChange newEle = new CT_TrackChange();
			customXmlInsRangeStart.add(newEle);
			return newEle;
		}

		if ("customXmlInsRangeEnd".equals(name))
		{
			CT_Markup newEle = new CT_Markup();
			customXmlInsRangeEnd.add(newEle);
			return newEle;
		}

		if ("customXmlDelRangeStart".equals(name))
		{
			CT_TrackChange newEle = new CT_TrackChange();
			customXmlDelRangeStart.add(newEle);
			return newEle;
		}

		if ("customXmlDelRangeEnd".equals(name))
		{
			CT_Markup newEle = new CT_Markup();
			customXmlDelRangeEnd.add(newEle);
			return newEle;
		}

		if ("customXmlMoveFromRangeStart".equals(name))
		{
			CT_TrackChange newEle = new CT_TrackChange();
			customXmlMoveFromRangeStart.add(newEle);
			return newEle;
		}

		if ("customXmlMoveFromRangeEnd".equals(name))
		{
			CT_Markup newEle = new CT_Markup();
			customXmlMoveFromRangeEnd.add(newEle);
			return newEle;
		}

		if ("customXmlMoveToRangeStart".equals(name))
		{
			CT_TrackChange newEle = new CT_TrackChange();
			customXmlMoveToRangeStart.add(newEle);
			return newEle;
		}

		if ("customXmlMoveToRangeEnd".equals(name))
		{
			CT_Markup newEle = new CT_Markup();
			customXmlMoveToRangeEnd.add(newEle);
			return newEle;
		}

		if ("ins".equals(name))
		{
			CT_RunTrackChange newEle = new CT_RunTrackChange();
			ins.add(newEle);
			return newEle;
		}

		if ("del".equals(name))
		{
			CT_RunTrackChange newEle = new CT_RunTrackChange();
			del.add(newEle);
			return newEle;
		}

		if ("moveFrom".equals(name))
		{
			CT_RunTrackChange newEle = new CT_RunTrackChange();
			moveFrom.add(newEle);
			return newEle;
		}

		if ("moveTo".equals(name))
		{
			CT_RunTrackChange newEle = new CT_RunTrackChange();
			moveTo.add(newEle);
			return newEle;
		}

		if ("oMathPara".equals(name))
		{
			CT_OMathPara newEle = new CT_OMathPara();
			oMathPara.add(newEle);
			return newEle;
		}

		if ("oMath".equals(name))
		{
			CT_OMath newEle = new CT_OMath();
			oMath.add(newEle);
			return newEle;
		}


		// Names outside the 30 tested ones, null included, throw an unchecked exception with the
		// name in its message, ending processing unless a caller catches it.
		throw new java.lang.RuntimeException("Element 'CT_CustomXmlBlock' sholdn't have child element '" + name + "'!");
	}

}
