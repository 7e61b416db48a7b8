package com.lanrobex.office.drawing.oliveart.property;

/**
 * A property of boolean flags: the value is true when it is non-zero.
 */
public class OliveArtBoolProperty extends OliveArtSimpleProperty {

	public OliveArtBoolProperty(short propertyNumber, int value) {
		super(propertyNumber, value);
	}

	public OliveArtBoolProperty(short propertyNumber, boolean isComplex, boolean isBlipId, int value) {
		super(propertyNumber, isComplex, isBlipId, value);
	}

	public boolean isTrue() {
		return propertyValue != 0;
	}

	public boolean isFalse() {
		return propertyValue == 0;
	}
}
