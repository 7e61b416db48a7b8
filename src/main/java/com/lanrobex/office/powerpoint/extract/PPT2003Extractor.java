/*
 * Extracts entities from a binary PowerPoint file stored in an OLE compound file. setSource wraps
 * the reader once, and both password checks and extraction need that wrapper. extract hands the
 * wrapper to a new PowerPoint parser, together with the entity container, this extractor and the
 * temp file manager. dispose clears shared parser state through the static PowerPoint.clear().
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.convert.PPT2003Convertor;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PowerPoint;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;

public class PPT2003Extractor extends PPTExtractor {
	private OLEReaderWrapper reader = null;

	@Override
	public DocumentFormat getType() {
		return DocumentFormat.PPT;
	}

	@Override
	public void setSource(OleReader source) throws IOException {
		// A second call is rejected; each extractor takes exactly one source.
		if (reader != null) {
			throw new IllegalStateException("Reset source");
		}
		reader = new OLEReaderWrapper(source);
	}

	@Override
	public boolean isRequirePassword() {
		if (reader == null) {
			// With no source there is nothing encrypted to ask about.
			return false;
		}

		return reader.isNeedPassword();
	}

	@Override
	public boolean setPassword(String password) throws IOException {
		if (reader == null) {
			throw new IllegalStateException("Set source first!");
		}

		return reader.checkPassword(password);
	}

	@Override
	protected void extract(ResourceEntityContainer entities,
			TempFileManager tempFileManager) throws Exception {
		if (reader == null) {
			throw new IllegalStateException("Set source first!");
		}

		PowerPoint pptFile = new PowerPoint();
		pptFile.setEntities(entities);
		pptFile.setExtractor(this);
		pptFile.setTempFileManager(tempFileManager);
		pptFile.extractPPT(reader);
	}

	@Override
	public DocumentConvertor createConvertor() {
		return new PPT2003Convertor();
	}

	@Override
	public void dispose() {
		PowerPoint.clear();
	}

}
