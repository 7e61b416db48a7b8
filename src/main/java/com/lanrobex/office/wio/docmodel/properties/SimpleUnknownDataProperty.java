package com.lanrobex.office.wio.docmodel.properties;

/**
 * Data the model keeps without reading it: its kind, where it lies in the source (an offset of
 * the data stream) and its size.
 */
public class SimpleUnknownDataProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final int dataType;

	private final int dataLocation;

	private final int dataSize;

	public SimpleUnknownDataProperty(int dataType, int dataLocation, int dataSize) {
		this.dataType = dataType;
		this.dataLocation = dataLocation;
		this.dataSize = dataSize;
	}

	public int getDataType() {
		return dataType;
	}

	public int getDataLocation() {
		return dataLocation;
	}

	public int getDataSize() {
		return dataSize;
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof SimpleUnknownDataProperty
				&& ((SimpleUnknownDataProperty) property).dataType == dataType
				&& ((SimpleUnknownDataProperty) property).dataLocation == dataLocation
				&& ((SimpleUnknownDataProperty) property).dataSize == dataSize;
	}

	@Override
	public String toString() {
		return "Unknown(" + dataType + "@" + dataLocation + ")";
	}
}
