/*
 * Copies the attributes of a signatureline element into a CT_SignatureLine and passes that object
 * to the consumer given at construction. The constructor creates the single result object and sets
 * its tag name. StartParsingTag runs the base class, copies each attribute that is present as a
 * raw string, and then calls addSignatureLine with that object.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;

import org.xml.sax.Attributes;

public class SignatureLineHandler extends OOXMLFixedTagAttrOnlyHandler {


	public interface ISignatureLineConsumer {
		public void addSignatureLine(CT_SignatureLine signatureline);
	}

	protected ISignatureLineConsumer parentConsumer;

	public CT_SignatureLine signatureLine;


	public SignatureLineHandler(ISignatureLineConsumer parentConsumer) {
		super(-6, "signatureline");
		if (parentConsumer != null) this.parentConsumer = parentConsumer;
		signatureLine = new CT_SignatureLine();
		signatureLine.setTagName("signatureline");
	}

	public void StartParsingTag(String ns, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(ns, attrs, parser);
				
		// The ext attribute is matched by its qualified name. That name is the prefix held for
		// namespace ID -5 joined directly to "ext" with no separator added, so any separator must
		// already be part of the prefix.
		String val = parser.GetNameSpaceByID(-5).getPrefix();
				
		// SAX getValue returns null for an absent attribute, so each check below leaves that field
		// as it was rather than clearing it.
		String id = attrs.getValue(val+"ext");
		if(id != null) {
			signatureLine.ext = id;
		}
				
		id = attrs.getValue("addlxml");
		if(id != null) {
			signatureLine.addlxml = id;
		}
				
		id = attrs.getValue("allowcomments");
		if(id != null) {
			signatureLine.allowcomments = id;
		}
				
		id = attrs.getValue("id");
		if(id != null) {
			signatureLine.id = id;
		}
				
		id = attrs.getValue("issignatureline");
		if(id != null) {
			signatureLine.issignatureline = id;
		}
				
		id = attrs.getValue("provid");
		if(id != null) {
			signatureLine.provid = id;
		}
				
		id = attrs.getValue("showsigndate");
		if(id != null) {
			signatureLine.showsigndate = id;
		}
				
		id = attrs.getValue("signinginstructions");
		if(id != null) {
			signatureLine.signinginstructions = id;
		}
				
		id = attrs.getValue("signinginstructionsset");
		if(id != null) {
			signatureLine.signinginstructionsset = id;
		}
				
		id = attrs.getValue("sigprovurl");
		if(id != null) {
			signatureLine.sigprovurl = id;
		}
				
		id = attrs.getValue("suggestedsigner");
		if(id != null) {
			signatureLine.suggestedsigner = id;
		}
				
		id = attrs.getValue("suggestedsigner2");
		if(id != null) {
			signatureLine.suggestedsigner2 = id;
		}
				
		id = attrs.getValue("suggestedsigneremail");
		if(id != null) {
			signatureLine.suggestedsigneremail = id;
		}
				
		// Every call passes the object made in the constructor, so parsing a second tag with this
		// handler overwrites fields of an object the consumer already holds.
		this.parentConsumer.addSignatureLine(signatureLine);
				
	}

}
