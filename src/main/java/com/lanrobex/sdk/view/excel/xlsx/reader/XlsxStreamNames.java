package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

/**
 * The package relationships (_rels/.rels): where the workbook part is.
 */
public class XlsxStreamNames extends XlsxBaseHandler {

	private static final String OFFICE_DOCUMENT =
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";

	private String workbook;

	@Override
	protected boolean openZipEntry() {
		return m_zip.openStream("_rels/.rels");
	}

	@Override
	protected boolean HandleElementStart(String ns, String sName, Attributes attrs) {
		if ("Relationship".equals(getLastTag().name) && workbook == null
				&& OFFICE_DOCUMENT.equals(attrs.getValue("Type"))) {
			String target = attrs.getValue("Target");
			if (target != null) {
				workbook = target.startsWith("/") ? target.substring(1) : target;
			}
		}
		return true;
	}

	@Override
	public boolean parse(MSZipFile zip) {
		return super.parse(zip) && workbook != null;
	}

	/** The workbook part's path, e.g. "xl/workbook.xml". */
	public String getWorkbook() {
		return workbook;
	}

	/** The folder of the workbook part, e.g. "xl/" ("" at the package root). */
	public String getWorkbookRoot() {
		if (workbook == null) {
			return null;
		}
		int slash = workbook.lastIndexOf('/');
		return slash >= 0 ? workbook.substring(0, slash + 1) : "";
	}
}
