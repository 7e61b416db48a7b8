package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

/**
 * The workbook's defined names (name, the sheet it is local to or -1, and its formula).
 */
public class XlsxDefinedNames {

	public static class DefinedName {
		public final String name;
		public final int localSheetId;
		public final String formula;

		DefinedName(String name, int localSheetId, String formula) {
			this.name = name;
			this.localSheetId = localSheetId;
			this.formula = formula;
		}
	}

	private final ArrayList<DefinedName> names = new ArrayList<DefinedName>();

	public void add(String name, int localSheetId, String formula) {
		names.add(new DefinedName(name, localSheetId, formula));
	}

	public int size() {
		return names.size();
	}

	public DefinedName get(int index) {
		return names.get(index);
	}
}
