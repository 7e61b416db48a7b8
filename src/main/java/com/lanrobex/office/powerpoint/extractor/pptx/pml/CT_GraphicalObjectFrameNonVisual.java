package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Non-visual part of a graphic frame: drawing properties, frame properties and application
 * properties, each set when its child element appears.
 */
public class CT_GraphicalObjectFrameNonVisual extends ElementRecord {
	/**
	 * (Non-Visual Drawing Properties) 该元素指定所有应用程序特定的非可视属性应应用到每个 DrawingML 对象。
	 */
	public CT_NonVisualDrawingProps cNvPr;
	/**
	 * (Graphic Object Non Visual Canvas Drawing Properties) 该元素指定non-visual画布属性应该应用到画布。
	 * 本元素包括使用画布的一个锁，锁定一个被操作者选中的一组图形对象在画布上提供现场的方式。
	 */
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;
	/**
	 * (Application-Defined Non-Visual Drawing Properties) [注: 当 DrawingML 包含在 pml.xsd 部分中，
	 * 该元素包含非视觉属性在document.xml中指定的支持协同编辑多个用户。
	 * nvPr 元素用于分配一个 id 属性到所有在document.xml中存储的元素，这样它们可以被唯一地映射或识别到其他文档中对应的相同元素。
	 * 这使它们可以被映射到另外一个文档或应用在最近的 id 中，如果文档是间接合并的结果。例如，在融合注释中
	 */
	public CT_ApplicationNonVisualDrawingProps nvPr;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("cNvPr".equals(name)){
			cNvPr=new CT_NonVisualDrawingProps();
			return cNvPr;
		}else if("cNvGraphicFramePr".equals(name)){
			cNvGraphicFramePr=new CT_NonVisualGraphicFrameProperties();
			return cNvGraphicFramePr;
		}else if("nvPr".equals(name)){
			nvPr=new CT_ApplicationNonVisualDrawingProps();
			return nvPr;
		}else{
			throw new RuntimeException("Element 'CT_GraphicalObjectFrameNonVisual' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {}

}
