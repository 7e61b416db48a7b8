/*
 * Builds the workbook from the workbook part. Each "sheet" element creates a sheet in document
 * order with its name, relationship id and hidden state. Each "definedName" start records the name
 * and local sheet and turns on text capture; its end tag adds the name with the captured formula
 * to the shared XlsxDefinedNames.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import org.xml.sax.Attributes;

/**
 * The workbook part: creates the workbook with its sheets in order (name, relationship id,
 * hidden state) and reads the defined names.
 */
public class XlsxWorkbookParser extends XlsxBaseHandler {

	private final String path;
	private final XlsxDefinedNames definedNames;
	private final TempFilesPackage tempFiles;
	/**
	 * Created with the parser; sheets are added to it while the part is parsed.
	 */
	private final HSSFWorkbook workbook = new HSSFWorkbook();
	/**
	 * Name and local sheet of the definedName being read, kept from its start tag until its end
	 * tag.
	 */
	private String definedName;
	private int definedLocalSheet;

	public XlsxWorkbookParser(String path, XlsxDefinedNames definedNames, TempFilesPackage tempFiles) {
		this.path = path;
		this.definedNames = definedNames;
		this.tempFiles = tempFiles;
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	@Override
	protected boolean openZipEntry() {
		return m_zip.openStream(path);
	}

	private static String local(String name) {
		int colon = name.indexOf(':');
		return colon >= 0 ? name.substring(colon + 1) : name;
	}

	@Override
	protected boolean HandleElementStart(String ns, String sName, Attributes attrs) {
		String tag = local(sName);
		if ("sheet".equals(tag)) {
			String name = attrs.getValue("name");
			if (name == null) {
				// A sheet without a name rejects the tag before any sheet is created for it.
				return false;
			}
			HSSFSheet sheet = workbook.createSheet(name);
			// The id is looked up as "r:id" first, then under any prefix; with several such
			// attributes the last one wins.
			String id = attrs.getValue("r:id");
			if (id == null) {
				for (int i = 0; i < attrs.getLength(); i++) {
					if (local(attrs.getQName(i)).equals("id")) {
						id = attrs.getValue(i);
					}
				}
			}
			sheet.setId(id);
			String state = attrs.getValue("state");
			if ("hidden".equals(state) || "veryHidden".equals(state)) {
				// The sheet just created is the last one, and both "hidden" and "veryHidden" hide
				// it.
				workbook.setSheetHidden(workbook.getNumberOfSheets() - 1, true);
			}
		} else if ("definedName".equals(tag)) {
			definedName = attrs.getValue("name");
			String local = attrs.getValue("localSheetId");
			// No localSheetId means the name applies to the whole workbook, stored as -1.
			definedLocalSheet = local != null ? Integer.parseInt(local) : -1;
			resetValue();
			m_addValue = true;
		}
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String ns, String sName) {
		if ("definedName".equals(local(sName))) {
			// A definedName without a name or without text is not added.
			if (definedName != null && m_value != null) {
				definedNames.add(definedName, definedLocalSheet, m_value);
			}
			m_addValue = false;
			resetValue();
		}
		return true;
	}
}
