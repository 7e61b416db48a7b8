/*
 * Reads the id attribute of a textdata element into a CT_Rel and passes the object to the consumer
 * at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.vml.presentationDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;

import org.xml.sax.Attributes;

public class TextDataHandler extends OOXMLFixedTagAttrOnlyHandler {


	public interface ITextDataConsumer {
		public void addTextData(CT_Rel textData);
	}

	protected ITextDataConsumer parentConsumer;

	public CT_Rel textData;


	public TextDataHandler(ITextDataConsumer parentConsumer) {
		super(-9, "textdata");
		if (parentConsumer != null) this.parentConsumer = parentConsumer;
		textData = new CT_Rel();
		textData.setTagName("textdata");
	}

	public void StartParsingTag(String ns, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(ns, attrs, parser);
				
		// Only the bare name id is looked up, not a prefixed one. When it is absent, the CT_Rel
		// keeps its prior id and is still handed over below.
		String id = attrs.getValue("id");
		if(id != null) {
			textData.id = id;
		}
				
		this.parentConsumer.addTextData(textData);
				
	}

}
