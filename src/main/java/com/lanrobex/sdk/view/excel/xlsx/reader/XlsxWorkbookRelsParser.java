/*
 * Reads the workbook part's relationships file and keeps the resolved paths of the styles, theme
 * and shared strings parts. The file's path is built from the workbook path found by
 * XlsxStreamNames, so that must be parsed first.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

/**
 * The workbook part's relationships: the sheets by id, and the styles, theme and shared strings
 * parts.
 */
public class XlsxWorkbookRelsParser extends XlsxBaseRelsParser {

	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	private final XlsxStreamNames docRels;
	private String stylesPath;
	private String themePath;
	private String stringsPath;

	public XlsxWorkbookRelsParser(XlsxStreamNames docRels) {
		this.docRels = docRels;
	}

	@Override
	protected boolean openZipEntry() {
		String workbook = docRels.getWorkbook();
		if (workbook == null) {
			return false;
		}
		String root = docRels.getWorkbookRoot();
		// For example, workbook "xl/workbook.xml" with root "xl/" opens
		// "xl/_rels/workbook.xml.rels"; at the package root it opens "_rels/workbook.xml.rels".
		return m_zip.openStream(root + "_rels/" + workbook.substring(root.length()) + ".rels");
	}

	@Override
	protected boolean HandleElementStart(String ns, String sElement, Attributes attrs) {
		super.HandleElementStart(ns, sElement, attrs);
		if ("Relationship".equals(getLastTag().name)) {
			String type = attrs.getValue("Type");
			String target = attrs.getValue("Target");
			if (type != null && target != null) {
				RelsWorkbook rel = new RelsWorkbook();
				// A target starting with "/" is taken from the package root, otherwise it is
				// resolved against m_basePath.
				rel.setRef(target, m_basePath);
				// Types are compared as full URIs; other relationship types are not kept here, and
				// a repeated type overwrites the earlier path.
				if (type.equals(REL + "styles")) {
					stylesPath = rel.ref;
				} else if (type.equals(REL + "theme")) {
					themePath = rel.ref;
				} else if (type.equals(REL + "sharedStrings")) {
					stringsPath = rel.ref;
				}
			}
		}
		return true;
	}

	public String getStylesPath() {
		return stylesPath;
	}

	public String getThemePath() {
		return themePath;
	}

	public String getSStringsPath() {
		return stringsPath;
	}
}
