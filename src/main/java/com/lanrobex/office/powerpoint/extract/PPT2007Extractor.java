/*
 * Extracts entities from an OOXML presentation held in a zip package. The source is either a plain
 * zip given to setZipFile or an encrypted OLE container given to setSource, and only one of the
 * two may be set. In the encrypted case, setPassword decrypts the package from its encryption-info
 * and encrypted-package streams and opens the result as the zip. extract then loads that zip
 * through a DocumentLoader.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.crypto.ooxml.OOXMLDecrypter;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.convert.PPT2007Convertor;
import com.lanrobex.office.powerpoint.extractor.pptx.loader.DocumentLoader;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

public class PPT2007Extractor extends PPTExtractor {
	private OleReader encSource = null;
	private IZipFile zipFile = null;

	@Override
	public DocumentFormat getType() {
		return DocumentFormat.PPTX;
	}

	public void setZipFile(IZipFile zipFile) {
		if (this.encSource != null) {
			throw new IllegalStateException("Reset source");
		}
		if (this.zipFile != null) {
			throw new IllegalStateException();
		}

		this.zipFile = zipFile;
	}

	@Override
	public void setSource(OleReader source) throws IOException {
		if (this.encSource != null) {
			throw new IllegalStateException("Reset source");
		}
		if (this.zipFile != null) {
			throw new IllegalStateException();
		}

		encSource = source;
	}

	@Override
	public boolean isRequirePassword() {
		// Only an encrypted source needs a password; a plain zip never does.
		return encSource != null;
	}

	@Override
	public boolean setPassword(String password) throws IOException {
		// Once a zip is open, whether plain or already decrypted, no further password is accepted.
		if (this.zipFile != null) {
			throw new IllegalStateException();
		}
		if (encSource == null) {
			throw new IllegalStateException("Set source first!");
		}

		try {
			zipFile = IZipFile.open(OOXMLDecrypter.createDecrypter(
					new OLEStream(encSource.openStream(OOXMLDecrypter.ENCRYPTION_INFO)),
					new OLEStream(encSource.openStream(OOXMLDecrypter.ENCRYPTED_PACKAGE)),
					password, null).getInputStream());
			return true;
		} catch (PasswordInvalidException e) {
			// A wrong password leaves zipFile null, so the caller can try again; other I/O errors
			// propagate.
			return false;
		}
	}

	@Override
	protected void extract(ResourceEntityContainer entities,
			TempFileManager tempFileManager) throws Exception {

		if (zipFile == null) {
			throw new IllegalStateException("Set source first!");
		}

		DocumentLoader loader = new DocumentLoader();
		loader.load(zipFile, entities, this, tempFileManager);
	}

	@Override
	public DocumentConvertor createConvertor() {
		return new PPT2007Convertor();
	}

}
