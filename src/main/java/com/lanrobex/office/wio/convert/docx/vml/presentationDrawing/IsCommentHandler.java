/*
 * Turns an iscomment element into a tagged CT_Empty without reading any of its attributes. It
 * hands that object to the consumer as soon as the base class has processed the start tag.
 */
package com.lanrobex.office.wio.convert.docx.vml.presentationDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.powerpoint.CT_Empty;

import org.xml.sax.Attributes;

public class IsCommentHandler extends OOXMLFixedTagAttrOnlyHandler {


	public interface IIsCommentConsumer {
		public void addIsComment(CT_Empty isComment);
	}

	protected IIsCommentConsumer parentConsumer;

	public CT_Empty isComment;


	public IsCommentHandler(IIsCommentConsumer parentConsumer) {
		super(-9, "iscomment");
		if (parentConsumer != null) this.parentConsumer = parentConsumer;
		isComment = new CT_Empty();
		isComment.setTagName("iscomment");
	}

	public void StartParsingTag(String ns, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(ns, attrs, parser);
				
		// The consumer gets the same constructor-built instance on every call.
		this.parentConsumer.addIsComment(isComment);
				
	}

}
