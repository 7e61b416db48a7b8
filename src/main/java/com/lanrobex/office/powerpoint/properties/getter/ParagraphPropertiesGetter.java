package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;

import olivejavax.oliveannotation.CheckForNull;

/**
 * Reads the properties of one paragraph of a text shape: the paragraph's own, else its list
 * level's in the list style.
 */
public class ParagraphPropertiesGetter {

	/** The key of a paragraph's list level (0 to 8). */
	public static final int LIST_LEVEL = 203;

	private final ListPropertiesGetter listGetter;
	private ElementProperties properties;

	public ParagraphPropertiesGetter(ListPropertiesGetter listGetter) {
		this.listGetter = listGetter;
	}

	/**
	 * Reads the paragraph at the position of the shape's text.
	 */
	public void init(ITextShape shape, int position) {
		properties = shape.getPropertiesAt(position, ElementPropertiesType.ParagraphProperties);
	}

	public ListPropertiesGetter getListGetter() {
		return listGetter;
	}

	public int getListLevel() {
		if (properties != null && properties.getProperty(LIST_LEVEL) instanceof IntProperty) {
			return ((IntProperty) properties.getProperty(LIST_LEVEL)).getValue();
		}
		return 0;
	}

	/**
	 * The paragraph's property, else its list level's.
	 */
	@CheckForNull
	public Property getProperty(int key) {
		if (properties != null && properties.hasProperty(key)) {
			return properties.getProperty(key);
		}
		return listGetter != null ? listGetter.getParagraphProperty(getListLevel(), key) : null;
	}

	/**
	 * The span property that the paragraph's list level gives its text, or null.
	 */
	@CheckForNull
	public Property getListSpanProperty(int key) {
		return listGetter != null ? listGetter.getSpanProperty(getListLevel(), key) : null;
	}
}
