/*
 * Parses the attributes of a stroke-style element into a CT_StrokeChild and delivers it to a
 * consumer at the start tag. The tag ID and name come from the constructor rather than being
 * fixed, so one class can serve several element names, and the result object records whichever
 * name was given. Every attribute is kept as a raw string except miterlimit, which is converted to
 * BigDecimal. The qualified ext attribute is read last, and the consumer is called only after
 * every attribute has been copied.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_StrokeChild;

import java.math.BigDecimal;

import org.xml.sax.Attributes;

public class StrokeChildHandler extends OOXMLFixedTagAttrOnlyHandler {


	public interface IStrokeChildConsumer {
		public void addStrokeChild(CT_StrokeChild strokeChild);
	}

	protected IStrokeChildConsumer parentConsumer;

	public CT_StrokeChild strokeChild;


	/**
	 * tagName is used both for the base-class tag match and as the tag name recorded on the
	 * result.
	 */
	public StrokeChildHandler(int tagId, String tagName) {
		super(tagId, tagName);
		strokeChild = new CT_StrokeChild();
		strokeChild.setTagName(tagName);
	}

	public void StartParsingTag(String ns, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(ns, attrs, parser);
				
		String id = attrs.getValue("althref");
		if(id != null) {
			strokeChild.althref = id;
		}
				
		id = attrs.getValue("color");
		if(id != null) {
			strokeChild.color = id;
		}
				
		id = attrs.getValue("color2");
		if(id != null) {
			strokeChild.color2 = id;
		}
				
		id = attrs.getValue("dashstyle");
		if(id != null) {
			strokeChild.dashstyle = id;
		}
				
		id = attrs.getValue("endarrow");
		if(id != null) {
			strokeChild.endarrow = id;
		}
				
		id = attrs.getValue("endarrowlength");
		if(id != null) {
			strokeChild.endarrowlength = id;
		}
				
		id = attrs.getValue("endarrowwidth");
		if(id != null) {
			strokeChild.endarrowwidth = id;
		}
				
		id = attrs.getValue("endcap");
		if(id != null) {
			strokeChild.endcap = id;
		}
				
		id = attrs.getValue("filltype");
		if(id != null) {
			strokeChild.filltype = id;
		}
				
		id = attrs.getValue("forcedash");
		if(id != null) {
			strokeChild.forcedash = id;
		}
				
		id = attrs.getValue("href");
		if(id != null) {
			strokeChild.href = id;
		}
				
		id = attrs.getValue("imagealignshape");
		if(id != null) {
			strokeChild.imagealignshape = id;
		}
				
		id = attrs.getValue("imageaspect");
		if(id != null) {
			strokeChild.imageaspect = id;
		}
				
		id = attrs.getValue("imagesize");
		if(id != null) {
			strokeChild.imagesize = id;
		}
				
		id = attrs.getValue("insetpen");
		if(id != null) {
			strokeChild.insetpen = id;
		}
				
		id = attrs.getValue("joinstyle");
		if(id != null) {
			strokeChild.joinstyle = id;
		}
				
		id = attrs.getValue("linestyle");
		if(id != null) {
			strokeChild.linestyle = id;
		}
				
		id = attrs.getValue("miterlimit");
		if(id != null) {
			// miterlimit passes through double before BigDecimal.valueOf, so "8" becomes 8.0 with
			// scale 1. Text that Double.parseDouble cannot read, such as "8pt", throws
			// NumberFormatException out of this method before the consumer is called.
			strokeChild.miterlimit = BigDecimal.valueOf(Double.parseDouble(id));
		}
				
		id = attrs.getValue("on");
		if(id != null) {
			strokeChild.on = id;
		}
				
		id = attrs.getValue("opacity");
		if(id != null) {
			strokeChild.opacity = id;
		}
				
		id = attrs.getValue("src");
		if(id != null) {
			strokeChild.src = id;
		}
				
		id = attrs.getValue("startarrow");
		if(id != null) {
			strokeChild.startarrow = id;
		}
				
		id = attrs.getValue("startarrowlength");
		if(id != null) {
			strokeChild.startarrowlength = id;
		}
				
		id = attrs.getValue("startarrowwidth");
		if(id != null) {
			strokeChild.startarrowwidth = id;
		}
				
		id = attrs.getValue("title");
		if(id != null) {
			strokeChild.title = id;
		}
				
		id = attrs.getValue("weight");
		if(id != null) {
			strokeChild.weight = id;
		}
				
		String val = parser.GetNameSpaceByID(-5).getPrefix();
				
		// This name is the prefix of namespace ID -5 plus "ext", so unlike the attributes above it
		// is not looked up by a bare local name.
		id = attrs.getValue(val+"ext");
		if(id != null) {
			strokeChild.ext = id;
		}
				
		this.parentConsumer.addStrokeChild(strokeChild);
				
	}

}
