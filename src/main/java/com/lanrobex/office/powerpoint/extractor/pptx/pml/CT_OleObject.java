package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * OLE object record. imgW and imgH stay 0 when their attributes are absent, and showAsIcon stays
 * false.
 */
public class CT_OleObject extends ElementRecord{
	/**
	 * This element specifies whether this object is embedded into this graphical object frame.
	 */
	public CT_OleObjectEmbed embed;
	/**
	 * This element specifies whether this object links to an external object. The link shall be active regardless of if this object is also embedded into this object.
	 */
	public CT_OleObjectLink link;
	/**
	 * This string specifies the associated shape ID for this OLE object.
	 */
	public String spid;
	/**
	 * This string specifies the user facing name of this object.
	 */
	public String name;
	/**
	 * This string specifies if this object shall be displayed as an icon or a preview of its contents.  默认值:false
	 */
	public boolean showAsIcon=false;
	/**
	 * This ID refers to an external reference within this part. It is a relationship ID. The relationship which this ID refers to shall be of type http://schemas.openxmlformats.org/officeDocument/2006/oleObject.
	 */
	public String id;
	/**
	 * This attribute specifies the width of that image in pixels and shall be equal to the result of this formula:EMU To Width (Pixels) = EMU / 914400 * H Pixels / W Inches
	 */
	public int imgW;
	/**
	 * This attribute specifies the height of that image in pixels and shall be equal to the result of this formula:EMU To Height (Pixels) = EMU / 914400 * W Pixels / H Inches
	 */
	public int imgH;
	/**
	 * This string specifies the external program identifier for this embedded object. Before loading the data for this object, the application shall ensure that this identifier is associated with an installed OLE object provider on the system where the document should be displayed. If no installed identifier exists, then the fallback image should be used instead. If multiple installed identifiers exist, then the one which has the highest specified user priority should be used.
	 */
	public String progId;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String strId=attributes.getValue("spid");
		if(strId!=null){
			spid=new String(strId);
		}
		strId=attributes.getValue("name");
		if(strId!=null){
			name=new String(strId);
		}
		strId=attributes.getValue("showAsIcon");
		if(strId!=null){
			showAsIcon=Boolean.parseBoolean(strId)||("1".equals(strId));
		}
		// The relationship id is read by namespace URI, not by the prefix written in the file.
		strId=attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if(strId!=null){
			id=new String(strId);
		}
		strId=attributes.getValue("imgW");
		// Integer.parseInt throws NumberFormatException for a value that is not an integer, for
		// example "12.5", and for a value outside the int range.
		if(strId!=null){
			imgW=Integer.parseInt(strId);
		}
		strId=attributes.getValue("imgH");
		if(strId!=null){
			imgH=Integer.parseInt(strId);
		}
		strId=attributes.getValue("progId");
		if(strId!=null){
			progId=new String(strId);
		}
	}
	/**
	 * The parameter name hides the name field, so the comparisons here test the child element
	 * name, not the object's name.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("embed".equals(name)){
			embed=new CT_OleObjectEmbed();
			return embed;
		}else if("link".equals(name)){
			link=new CT_OleObjectLink();
			return link;
		}else{
			throw new RuntimeException("Element 'CT_OleObject' sholdn't have child element '"+name+"'!");
		}
	}


}
