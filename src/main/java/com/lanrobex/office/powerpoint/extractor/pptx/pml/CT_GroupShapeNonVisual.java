/*
 * Collects the three non-visual parts of a group shape, cNvPr, cNvGrpSpPr and nvPr, while parsing.
 * Each matching child name creates a fresh record, stores it in the field of that name and returns
 * it for filling. Attributes of the element itself are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGroupDrawingShapeProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupShapeNonVisual extends ElementRecord{
	/**
	 * (non-Visual Drawing Properties) 此元素指定所有应用程序特定的非可视属性，将应用到每一个形状。
	 */
	public CT_NonVisualDrawingProps cNvPr;
	/**
	 * (non-Visual Group Shape Drawing Properties) 该元素指定nonvisual群组形状属性应该应用到一组形状。
	 * 该元素包括使用组形的一个锁，锁定一个被操作者组合形状的形式的一种途径。
	 */
	public CT_NonVisualGroupDrawingShapeProps cNvGrpSpPr;
	/**
	 * (Application-Defined Non-Visual Drawing Properties) 当 DrawingML 包含在 pml.xsd 部分中，
	 * 该元素包含非视觉属性在document.xml中指定的支持协同编辑多个用户。
	 * nvPr 元素用于分配一个 id 属性到所有在document.xml中存储的元素，这样它们可以被唯一地映射或识别到其他文档中对应的相同元素。
	 * 这使它们可以被映射到另外一个文档或应用在最近的 id 中，如果文档是间接合并的结果。例如，在融合注释中
	 */
	public CT_ApplicationNonVisualDrawingProps nvPr;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// If a child appears twice, the later record replaces the earlier one, and a child that
		// never appears leaves its field null.
		if("cNvPr".equals(name)){
			cNvPr=new CT_NonVisualDrawingProps();
			return cNvPr;
		}else if("cNvGrpSpPr".equals(name)){
			cNvGrpSpPr=new CT_NonVisualGroupDrawingShapeProps();
			return cNvGrpSpPr;
		}else if("nvPr".equals(name)){
			nvPr=new CT_ApplicationNonVisualDrawingProps();
			return nvPr;
		}else{
			// An unknown child name throws a RuntimeException rather than being skipped.
			throw new RuntimeException("Element 'CT_GroupShapeNonVisual' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {}

}
