package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

import java.io.IOException;

/**
 * Writes sectPrChange: the section properties it is given, those before the change, as its
 * sectPr.
 */
public class DocxSectPrChangeWriter extends DocxRevisionWriter {

	private final DocxSectPrWriter _sectPrWriter;

	public DocxSectPrChangeWriter(IDocxDocumentProvider docx) {
		super("sectPrChange".getBytes(), docx);
		_sectPrWriter = new DocxSectPrWriter(docx);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		_sectPrWriter.setProperties(_props);
		_sectPrWriter.write(writer);
	}
}
