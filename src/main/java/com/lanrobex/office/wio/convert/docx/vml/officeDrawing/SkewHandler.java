/*
 * Copies the attributes of a skew element into a CT_Skew, all as raw strings. The handler reads
 * attributes only, so it hands the object to the consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Skew;

import org.xml.sax.Attributes;

public class SkewHandler extends OOXMLFixedTagAttrOnlyHandler {


	public interface ISkewConsumer {
		public void addSkew(CT_Skew skew);
	}

	protected ISkewConsumer parentConsumer;

	public CT_Skew skew;


	public SkewHandler(ISkewConsumer parentConsumer) {
		super(-6, "skew");
		if (parentConsumer != null) this.parentConsumer = parentConsumer;
		skew = new CT_Skew();
		skew.setTagName("skew");
	}

	public void StartParsingTag(String ns, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(ns, attrs, parser);
				
		// The prefix for namespace ID -5 is joined to "ext" to form the qualified attribute name
		// that getValue matches.
		String val = parser.GetNameSpaceByID(-5).getPrefix();
				
		String id = attrs.getValue(val+"ext");
		if(id != null) {
			skew.ext = id;
		}
				
		id = attrs.getValue("id");
		if(id != null) {
			skew.id = id;
		}
				
		id = attrs.getValue("matrix");
		if(id != null) {
			skew.matrix = id;
		}
				
		id = attrs.getValue("offset");
		if(id != null) {
			skew.offset = id;
		}
				
		id = attrs.getValue("on");
		if(id != null) {
			skew.on = id;
		}
				
		id = attrs.getValue("origin");
		if(id != null) {
			skew.origin = id;
		}
				
		// Attributes absent from the tag leave their fields as they were, and the consumer
		// receives the object built in the constructor.
		this.parentConsumer.addSkew(skew);
				
	}

}
