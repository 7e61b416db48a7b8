package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

import java.io.IOException;

/**
 * Writes rPrChange for a run's revision set: the run properties before the change (id 1805) as
 * its rPr.
 */
public class DocxRPrChangeWrite extends DocxRevisionWriter {

	private final DocxRPrWriter _rPrWriter;

	public DocxRPrChangeWrite(IDocxDocumentProvider docx) {
		super("rPrChange".getBytes(), docx);
		_rPrWriter = new DocxRPrWriter(docx);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		_rPrWriter.setProperties(previous(1805));
		_rPrWriter.write(writer);
	}
}
