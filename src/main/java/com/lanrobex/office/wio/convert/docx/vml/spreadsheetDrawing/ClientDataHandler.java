/*
 * Builds a CT_ClientData for a ClientData element. ObjectType is read at the start tag, but the
 * consumer receives the object only at the end tag, after the base class finishes. Each child
 * element is passed to parser.StartUnknownTag, so this class maps no child content into the
 * object.
 */
package com.lanrobex.office.wio.convert.docx.vml.spreadsheetDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClientDataHandler extends OOXMLFixedTagWithChildrenHandler {


	public interface IClientDataConsumer {
		public void addClientData(CT_ClientData clientData);
	}

	protected IClientDataConsumer parentConsumer;

	public CT_ClientData clientData;


	public ClientDataHandler(IClientDataConsumer parentConsumer) {
		super(-8, "ClientData");
		if (parentConsumer != null) this.parentConsumer = parentConsumer;
		clientData = new CT_ClientData();
		clientData.setTagName("ClientData");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		this.parentConsumer.addClientData(clientData);
		
	}

	public void StartParsingTag(String ns, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(ns, attrs, parser);
				
		String id = attrs.getValue("ObjectType");
		if(id != null) {
			// Stored as given; an absent ObjectType leaves the field untouched.
			clientData.ObjectType = id;
		}
				
	}

	public void handleStartElement(OOXMLParser parser, String ns, Attributes attrs) throws SAXException {
		
		parser.StartUnknownTag();
	}

}
