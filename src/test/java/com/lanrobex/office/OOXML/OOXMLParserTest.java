/*
 * Parses small VML snippets through OOXMLParser with a chosen root handler and checks the objects
 * the handlers produce. parse builds a one-off parser whose base handler is the given root and
 * whose main name space is the one with id -5, set up from the VML table. The test parses a skew
 * and a ClientData successfully, then checks that a skew in the wrong name space ends in
 * OOXMLException.
 */
package com.lanrobex.office.OOXML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SkewHandler;
import com.lanrobex.office.wio.convert.docx.vml.spreadsheetDrawing.ClientDataHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The SAX tag-handler framework reads VML elements through their handlers: name spaces are told
 * by their URI, whatever the prefix, children of an element are skipped, and a part whose root is
 * not the handler's tag is refused.
 */
public class OOXMLParserTest {

	/**
	 * Maps each name space URI to the id the parser looks it up by; GetMainNameSpace below asks
	 * for -5, the vml URI.
	 */
	private static final InterestingNameSpaces[] VML = { new InterestingNameSpaces("urn:schemas-microsoft-com:vml", -5),
			new InterestingNameSpaces("urn:schemas-microsoft-com:office:office", -6),
			new InterestingNameSpaces("urn:schemas-microsoft-com:office:excel", -8), new InterestingNameSpaces(null, 0) };

	/**
	 * A fresh parser for each call; the root handler receives the document's root element and
	 * passes what it reads to the consumer given to it.
	 */
	private static void parse(final OOXMLTagHandler root, String xml) throws Exception {
		OOXMLParser parser = new OOXMLParser() {
			@Override
			public OOXMLTagHandler createBaseHandler() {
				return root;
			}

			@Override
			public OOXMLNameSpace GetMainNameSpace() {
				return GetNameSpaceByID(-5);
			}
		};
		parser.SetInterestingNameSpaces(VML);
		parser.Parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
	}

	@Test
	public void handlersReadTheirElementsByNameSpace() throws Exception {
		final List<CT_Skew> skews = new ArrayList<>();
		// The prefixes are unusual on purpose: the office URI is bound to a, and the vml-qualified
		// ext attribute uses q, so a match must come from the URI. offset is absent and so stays
		// null.
		parse(new SkewHandler(skews::add), "<a:skew xmlns:a=\"urn:schemas-microsoft-com:office:office\""
				+ " xmlns:q=\"urn:schemas-microsoft-com:vml\" q:ext=\"edit\" on=\"t\" matrix=\"1,0,0,1\"/>");
		assertEquals(1, skews.size());
		assertEquals("edit", skews.get(0).ext);
		assertEquals("t", skews.get(0).on);
		assertNull(skews.get(0).offset);

		final List<CT_ClientData> data = new ArrayList<>();
		// The Row child and the nested Anchor with its Col are skipped: exactly one record comes
		// out, and only the ObjectType attribute is checked.
		parse(new ClientDataHandler(data::add), "<x:ClientData xmlns:x=\"urn:schemas-microsoft-com:office:excel\""
				+ " ObjectType=\"Note\"><x:Row>3</x:Row><x:Anchor><x:Col>1</x:Col></x:Anchor></x:ClientData>");
		assertEquals(1, data.size());
		assertEquals("Note", data.get(0).ObjectType);

		try {
			// Here the prefix o is bound to the vml URI rather than the office one, so the skew
			// handler must refuse its root.
			parse(new SkewHandler(skews::add), "<o:skew xmlns:o=\"urn:schemas-microsoft-com:vml\"/>");
			fail("a skew of the wrong name space was read");
		} catch (OOXMLException expected) {
		}
	}
}
