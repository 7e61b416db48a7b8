/*
 * Builds a group of drawing shapes. It keeps the group's non-visual and group properties in single
 * fields and its members in per-kind lists in document order. Nested groups are again
 * CT_GroupShape, so the parsed groups form a tree of any depth. The constructor must create the
 * lists before getHandlerWithSetMember adds to them.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupShape extends ElementRecord {

	public CT_GroupShapeNonVisual nvGrpSpPr;
	public CT_GroupShapeProperties grpSpPr;
	/**
	 * The member lists are filled only through getHandlerWithSetMember; each child appends, so
	 * three sp children give three entries in order.
	 */
	public List<CT_Shape> sp;
	public List<CT_GroupShape> grpSp;
	public List<CT_GraphicFrame> graphicFrame;
	public List<CT_Connector> cxnSp;
	public List<CT_Picture> pic;

	/**
	 * Creating every list here lets getHandlerWithSetMember add without null checks; a group with
	 * no members ends up with five empty lists.
	 */
	public CT_GroupShape() {
		super();
		sp = new ArrayList<CT_Shape>();
		grpSp = new ArrayList<CT_GroupShape>();
		graphicFrame = new ArrayList<CT_GraphicFrame>();
		cxnSp = new ArrayList<CT_Connector>();
		pic = new ArrayList<CT_Picture>();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("nvGrpSpPr".equals(name)) {
			this.nvGrpSpPr = new CT_GroupShapeNonVisual();
			return nvGrpSpPr;
		} else if("grpSpPr".equals(name)) {
			grpSpPr = new CT_GroupShapeProperties();
			return grpSpPr;
		} else if("sp".equals(name)) {
			CT_Shape tmp = new CT_Shape();
			this.sp.add(tmp);
			return tmp;
		} else if("grpSp".equals(name)) {
			// A nested group gets its own fresh lists from the constructor, so members added to it
			// never mix with this group's lists.
			CT_GroupShape tmp = new CT_GroupShape();
			this.grpSp.add(tmp);
			return tmp;
		} else if("graphicFrame".equals(name)) {
			CT_GraphicFrame tmp = new CT_GraphicFrame();
			this.graphicFrame.add(tmp);
			return tmp;
		} else if("cxnSp".equals(name)) {
			CT_Connector tmp = new CT_Connector();
			this.cxnSp.add(tmp);
			return tmp;
		} else if("pic".equals(name)) {
			CT_Picture tmp = new CT_Picture();
			this.pic.add(tmp);
			return tmp;
		} else {
			// An unknown or null name raises an unchecked exception that names the child.
			throw new RuntimeException("Element 'CT_GroupShape' sholdn't have child element '" + name	+ "'!");
		}
	}

}
