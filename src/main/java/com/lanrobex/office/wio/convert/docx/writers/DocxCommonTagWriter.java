package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

import java.io.IOException;

/**
 * Writes one element of a DOCX part: its tag around whatever writeContent writes inside it. The
 * document provider gives the ids and names the package uses for the model's fonts, styles and
 * lists.
 */
public abstract class DocxCommonTagWriter {

	protected final byte[] _tag;
	protected final IDocxDocumentProvider _docx;

	protected DocxCommonTagWriter(byte[] tag, IDocxDocumentProvider docx) {
		_tag = tag;
		_docx = docx;
	}

	public void write(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		writer.startTag(_tag);
		writeContent(writer);
		writer.endTag(_tag);
	}

	public abstract void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException;
}
