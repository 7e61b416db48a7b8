package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.IOException;

/**
 * Writes a property change mark (pPrChange, rPrChange, sectPrChange): its id, author and date,
 * around the properties as they were before the change. Each mark of a part gets the next id.
 */
abstract class DocxRevisionWriter extends DocxCommonTagWriter {

	private static int _nextId;

	protected ElementProperties _props;
	private StringProperty _author;
	private StringProperty _date;

	DocxRevisionWriter(byte[] tag, IDocxDocumentProvider docx) {
		super(tag, docx);
	}

	public void setProperties(ElementProperties props, StringProperty author, StringProperty date) {
		_props = props;
		_author = author;
		_date = date;
	}

	/**
	 * The properties before the change, kept in the revision set under id, or null.
	 */
	protected ElementProperties previous(int id) {
		ContainerProperty old = (ContainerProperty) _props.getProperty(id);
		return old == null ? null : old.getProperties();
	}

	@Override
	public void write(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		if (_props == null) {
			return;
		}
		writer.startAttributedTag(_tag);
		writer.writeIntAttribute(DocxStrings.XMLB_id, nextId());
		if (_author != null) {
			writer.writeAttribute(DocxStrings.DOCXB_author, _author.getValue());
		}
		if (_date != null) {
			writer.writeAttribute(DocxStrings.DOCXB_date, _date.getValue());
		}
		writer.endAttributedStartTag();
		writeContent(writer);
		writer.endTag(_tag);
		_props = null;
		_author = null;
		_date = null;
	}

	private static synchronized int nextId() {
		return _nextId++;
	}
}
