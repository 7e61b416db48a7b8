package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;

/**
 * The properties of the paragraph at a position as they apply: the paragraph's own, then its
 * style's and the styles that one is based on, then the document's defaults.
 */
public class ParagraphPropertiesGetter {

	private final boolean directOnly;

	private WordDocument document;

	private ElementProperties paragraph;

	private int paragraphEnd;

	public ParagraphPropertiesGetter() {
		this(false);
	}

	/**
	 * @param directOnly
	 *            true to read only the paragraph's own properties and its style chain's, without
	 *            the document defaults
	 */
	public ParagraphPropertiesGetter(boolean directOnly) {
		this.directOnly = directOnly;
	}

	public void init(WordDocument wordDocument, TextDocument textDocument, int pos) {
		document = wordDocument;
		paragraph = textDocument.getPropertiesAt(pos, ElementPropertiesType.paragraphProperties);
		int length = textDocument.howLongIsElementAt(pos, ElementPropertiesType.paragraphProperties);
		paragraphEnd = length > 0 ? pos + length - 1 : pos;
	}

	/**
	 * The position of the paragraph's last character (its '\n').
	 */
	public int getParagraphEnd() {
		return paragraphEnd;
	}

	/**
	 * The value of one property as it applies, or null.
	 */
	public Property getProperty(int id) {
		if (paragraph != null) {
			Property p = paragraph.getProperty(id);
			if (p != null) {
				return p;
			}
		}
		Styles styles = document.getStyles();
		int styleId = paragraph == null ? styles.getDefaultParagraphStyleId() : paragraph.getIntProperty(0,
				styles.getDefaultParagraphStyleId());
		// follow the based-on chain, guarding against loops
		for (int guard = 0; guard < styles.getStylesCount() && styleId >= 0; guard++) {
			Style style = styles.getStyle(styleId);
			if (style == null) {
				break;
			}
			ElementProperties sp = style.getParagraphProps();
			if (sp != null && sp.getProperty(id) != null) {
				return sp.getProperty(id);
			}
			styleId = style.getBaseID();
		}
		if (!directOnly && styles.getDefaultParagraphProperties() != null) {
			return styles.getDefaultParagraphProperties().getProperty(id);
		}
		return null;
	}

	/**
	 * The given properties as they apply; those that apply nowhere are left out.
	 */
	public HashMapElementProperties getProperties(int[] ids) {
		HashMapElementProperties props = new HashMapElementProperties();
		for (int id : ids) {
			Property p = getProperty(id);
			if (p != null) {
				props.setProperty(id, p);
			}
		}
		return props;
	}

	/**
	 * The list the paragraph is an item of (property 209, level 210), or null.
	 */
	public ListPropertiesGetter getListProps() {
		Property listId = getProperty(209);
		if (!(listId instanceof IntProperty) || ((IntProperty) listId).getValue() < 0) {
			return null;
		}
		ElementProperties list = document.getListProperties(((IntProperty) listId).getValue());
		if (list == null) {
			return null;
		}
		Property level = getProperty(210);
		return new ListPropertiesGetter(document, list, level instanceof IntProperty ? ((IntProperty) level).getValue() : 0);
	}
}
