package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a graphicFrame element. Each child element creates a fresh member object, so a
 * repeated child replaces the earlier one rather than adding to it.
 */
public class CT_GraphicalObjectFrame extends ElementRecord{
	/**
	 * (Non-Visual Properties) 此元素指定应用程序的非视觉属性。
	 * 在所有的图形对象的非视觉属性都包括一个标识特定图形对象的一组通用属性，
	 * 正如 CT_NonVisualDrawingProps 指定的一样，和一组扩展属性，
	 * 正如 CT_DrawingObjectProperties 指定的一样。这些属性(cNvPr和nvPr)，
	 * 常见在整个 pml.xsd 架构和文档之间，
	 * 允许这样的属性。
	 */
	public CT_GraphicalObjectFrameNonVisual nvGraphicFramePr;
	/**
	 * (2D Transform for Graphic Frame) 该元素表示对象的图形框架。它的表现为在空间中的2D并不意味着底层对象不能是一个自由形式的3D对象。
	 * 如果情况是这样的，那么此元素提供了3D对象的玻璃框采用投影表示。
	 */
	public CT_Transform2D xfrm;
	/**
	 * (Graphic Object) 此元素指定一个图形对象,像图片(pic), 当前在图形框架。
	 * 在将来的版本的标准它将会是唯一的约束对象，有必要删除该约束而不需要进一步的架构修改。
	 */
	public CT_GraphicalObject graphic;
	/**
	 * (Extension List with Modification Flag) 这个元素的存在只是为了以后的支持。
	 * 文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionListModify extLst;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("nvGraphicFramePr".equals(name)){
			nvGraphicFramePr=new CT_GraphicalObjectFrameNonVisual();
			return nvGraphicFramePr;
		}else if("xfrm".equals(name)){
			xfrm=new CT_Transform2D();
			return xfrm;
		}else if("graphic".equals(name)){
			graphic=new CT_GraphicalObject();
			return graphic;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionListModify();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_GraphicalObjectFrame' sholdn't have child element '"+name+"'!");
		}
	}

	/**
	 * The element's attributes are not read; nothing from the start tag is kept.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

}
