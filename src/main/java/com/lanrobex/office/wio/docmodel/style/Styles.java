package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The styles of a document by id (their index), the default style of each kind, and the
 * document's default paragraph and run properties.
 */
public class Styles implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Style> styles = new ArrayList<Style>();

	private int defaultParagraphStyleId = -1;

	private int defaultSpanStyleId = -1;

	private int defaultTableStyleId = -1;

	private int defaultNumberingStyleId = -1;

	private ElementProperties defaultParagraphProperties;

	private ElementProperties defaultSpanProperties;

	/**
	 * Adds a style and answers its id; a style flagged default becomes the default of its kind.
	 */
	public int addStyle(Style style) {
		styles.add(style);
		int id = styles.size() - 1;
		if (style.isDefault()) {
			if (style instanceof ParagraphStyle) {
				defaultParagraphStyleId = id;
			} else if (style instanceof SpanStyle) {
				defaultSpanStyleId = id;
			} else if (style instanceof TableStyle) {
				defaultTableStyleId = id;
			} else if (style instanceof NumberingStyle) {
				defaultNumberingStyleId = id;
			}
		}
		return id;
	}

	public int getStylesCount() {
		return styles.size();
	}

	/**
	 * The style of an id, or null.
	 */
	public Style getStyle(int id) {
		return id >= 0 && id < styles.size() ? styles.get(id) : null;
	}

	/**
	 * The id of the style with the given name, or -1.
	 */
	public int getStyleID(String name) {
		for (int i = 0; i < styles.size(); i++) {
			if (name != null && name.equals(styles.get(i).getName())) {
				return i;
			}
		}
		return -1;
	}

	public int getDefaultParagraphStyleId() {
		return defaultParagraphStyleId;
	}

	public int getDefaultSpanStyleId() {
		return defaultSpanStyleId;
	}

	public int getDefaultTableStyleId() {
		return defaultTableStyleId;
	}

	public int getDefaultNumberingStyleId() {
		return defaultNumberingStyleId;
	}

	public ParagraphStyle getDefaultParagraphStyle() {
		Style style = getStyle(defaultParagraphStyleId);
		return style instanceof ParagraphStyle ? (ParagraphStyle) style : null;
	}

	public SpanStyle getDefaultSpanStyle() {
		Style style = getStyle(defaultSpanStyleId);
		return style instanceof SpanStyle ? (SpanStyle) style : null;
	}

	public ElementProperties getDefaultParagraphProperties() {
		return defaultParagraphProperties;
	}

	public void setDefaultParagraphProperties(ElementProperties properties) {
		defaultParagraphProperties = properties;
	}

	public ElementProperties getDefaultSpanProperties() {
		return defaultSpanProperties;
	}

	public void setDefaultSpanProperties(ElementProperties properties) {
		defaultSpanProperties = properties;
	}
}
