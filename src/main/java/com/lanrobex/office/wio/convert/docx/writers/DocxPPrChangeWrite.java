package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

import java.io.IOException;

/**
 * Writes pPrChange for a paragraph's revision set: the paragraph properties before the change
 * (id 1804) as its pPr.
 */
public class DocxPPrChangeWrite extends DocxRevisionWriter {

	private final DocxPPrWriter _pPrWriter;

	public DocxPPrChangeWrite(IDocxDocumentProvider docx) {
		super("pPrChange".getBytes(), docx);
		_pPrWriter = new DocxPPrWriter(docx);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		_pPrWriter.setProperties(previous(1804), null, null);
		_pPrWriter.write(writer);
	}
}
