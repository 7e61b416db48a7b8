package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;

/**
 * Reads a shape's placeholder properties; a placeholder with no kind set holds an object, as the
 * Office Open XML schema defaults it.
 */
public class PlaceHolderPropertiesGetter {

	private final PlaceHolderProperties properties;

	public PlaceHolderPropertiesGetter(PlaceHolderProperties properties) {
		this.properties = properties;
	}

	@SuppressWarnings("unchecked")
	public PlaceHolderStyle.Type getType() {
		EnumProperty<PlaceHolderStyle.Type> type =
				(EnumProperty<PlaceHolderStyle.Type>) properties.getProperty(PlaceHolderProperties.TYPE);
		return type == null ? PlaceHolderStyle.Type.Object : type.getValue();
	}

	/**
	 * The placeholder's index, or null when it has none.
	 */
	public Integer getIndex() {
		IntProperty index = (IntProperty) properties.getProperty(PlaceHolderProperties.INDEX);
		return index == null ? null : index.getValue();
	}
}
