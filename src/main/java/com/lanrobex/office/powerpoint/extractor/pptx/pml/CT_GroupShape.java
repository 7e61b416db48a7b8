/*
 * Builds one group-shape node of a slide's shape tree while the XML is parsed. Each recognised
 * child element name creates a fresh record, stores it, and returns it so it can be filled. The
 * shape-like children sp, grpSp, graphicFrame, cxnSp and pic all go into one list in document
 * order, so nested groups form a recursive tree. AlternateContent children go into a separate
 * list, and the remaining children occupy single fields. The element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupShape extends ElementRecord{
	/**
	 * (Non-Visual Properties for a Group Shape) 该元素指定非可视属性为一组所有的图形对象形成。
	 */
	public CT_GroupShapeNonVisual nvGrpSpPr;
	/**
	 * (Group Shape Properties) 该元素指定为群组形状的可视形状属性。这些属性是必须的，因为他们是不同的从组内的形状属性。
	 */
	public CT_GroupShapeProperties grpSpPr;
	/**
	 * (Shape) 该元素容器用于普通形状。
	 * 
	 * (Group Shape) 该元素容器用于分组形状。
	 * 
	 * (Connector Shape) 该元素容器用于连接线。
	 * 
	 * (Pictures) 该元素表示图像(.jpg, .gif, etc.).
	 */
	public List<ElementRecord> shapeList;
	
	/**
	 * (Extension List with Modification Flag) 这个元素的存在只是为了以后的支持。
	 * 文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionListModify extLst;
	/**
	 * (Alternate Content) 消除对环境的 Alternate Content 支持如果这是必要 — 更多信息，看到
	 * 22.3 Alternate Content 
	 */
	public List<CT_AlternateContent> alternateContents;
	/**
	 * Both lists are created up front so the add calls never meet null, and a group with no
	 * children still yields empty lists.
	 */
	public CT_GroupShape(){
		shapeList=new ArrayList<ElementRecord>();
		alternateContents=new ArrayList<CT_AlternateContent>();
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Single-valued children are replaced if repeated: a second nvGrpSpPr discards the first
		// record, while list children are only ever appended.
		if("nvGrpSpPr".equals(name)){
			nvGrpSpPr=new CT_GroupShapeNonVisual();
			return nvGrpSpPr;
		}else if("grpSpPr".equals(name)){
			grpSpPr=new CT_GroupShapeProperties();
			return grpSpPr;
		}else if("sp".equals(name)){
			CT_Shape shape=new CT_Shape();
			shapeList.add(shape);
			return shape;
		}else if("grpSp".equals(name)){
			// A nested grpSp becomes another CT_GroupShape with its own lists, so groups can nest
			// to any depth the document uses.
			CT_GroupShape groupShape=new CT_GroupShape();
			shapeList.add(groupShape);
			return groupShape;
		}else if("graphicFrame".equals(name)){
			CT_GraphicalObjectFrame graphicFrame=new CT_GraphicalObjectFrame();
			shapeList.add(graphicFrame);
			return graphicFrame;
		}else if("cxnSp".equals(name)){
			CT_Connector connector=new CT_Connector();
			shapeList.add(connector);
			return connector;
		}else if("pic".equals(name)){
			CT_Picture picture=new CT_Picture();
			shapeList.add(picture);
			return picture;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionListModify();
			return extLst;
		}else if("AlternateContent".equals(name)){
			// AlternateContent records are kept apart from shapeList, so their position relative
			// to the ordinary shapes is not recorded.
			CT_AlternateContent altCon=new CT_AlternateContent();
			alternateContents.add(altCon);
			return altCon;
		}else{
			// Any other name, including a case variant such as "SP", stops parsing with an
			// unchecked exception that names the child.
			throw new RuntimeException("Element 'CT_GroupShape' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {}

}
