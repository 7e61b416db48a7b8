package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

import java.util.HashMap;

/**
 * The theme part's colour scheme: dk1, lt1, dk2, lt2, accent1..6, hlink, folHlink as RGB, by
 * name or by scheme index (in that order).
 */
public class XlsxThemeParser extends XlsxBaseHandler {

	private static final String[] SCHEME = { "dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3",
			"accent4", "accent5", "accent6", "hlink", "folHlink" };

	private final String path;
	private final HashMap<String, Integer> colors = new HashMap<String, Integer>();
	private String current;
	private boolean inScheme;

	public XlsxThemeParser(String path) {
		this.path = path;
		// Office's default theme, for a theme part that leaves a colour out.
		int[] defaults = { 0x000000, 0xFFFFFF, 0x1F497D, 0xEEECE1, 0x4F81BD, 0xC0504D, 0x9BBB59, 0x8064A2,
				0x4BACC6, 0xF79646, 0x0000FF, 0x800080 };
		for (int i = 0; i < SCHEME.length; i++) {
			colors.put(SCHEME[i], defaults[i]);
		}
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
		if ("clrScheme".equals(tag)) {
			inScheme = true;
		} else if (inScheme && colors.containsKey(tag)) {
			current = tag;
		} else if (current != null && ("srgbClr".equals(tag) || "sysClr".equals(tag))) {
			String value = "sysClr".equals(tag) ? attrs.getValue("lastClr") : attrs.getValue("val");
			if (value != null) {
				colors.put(current, Integer.parseInt(value, 16));
			}
		}
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String ns, String sName) {
		String tag = local(sName);
		if ("clrScheme".equals(tag)) {
			inScheme = false;
		} else if (tag.equals(current)) {
			current = null;
		}
		return true;
	}

	/** The RGB of a scheme colour by index (0 dk1, 1 lt1, 2 dk2, 3 lt2, 4..9 accents, 10, 11 links). */
	public int getColor(int index) {
		if (index < 0 || index >= SCHEME.length) {
			return 0;
		}
		return colors.get(SCHEME[index]);
	}

	/** The RGB of a scheme colour by name; tx1/bg1/tx2/bg2 name dk1/lt1/dk2/lt2. */
	public int getColor(String name) {
		if ("tx1".equals(name)) {
			name = "dk1";
		} else if ("bg1".equals(name)) {
			name = "lt1";
		} else if ("tx2".equals(name)) {
			name = "dk2";
		} else if ("bg2".equals(name)) {
			name = "lt2";
		}
		Integer color = colors.get(name);
		return color != null ? color : 0;
	}
}
