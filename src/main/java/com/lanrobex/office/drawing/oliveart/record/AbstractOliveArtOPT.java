/*
 * Holds a shape's option table as a list of property objects, which callers can read, add to,
 * remove from and sort. fillFields reads the header, takes the property count from the instance
 * bits of the options word and has OliveArtPropertyFactory build that many properties from the
 * bytes after the 8-byte header. serialize first resets the instance to the list size, then writes
 * the header, every property's simple part and then every complex part. The body length it writes,
 * getRecordLength and getRecordSize all come from the sum of getPropertySize over the list.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtPropertyFactory;
import com.lanrobex.office.drawing.util.LittleEndian;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A shape's option table: the properties (as many as the instance says), the complex properties'
 * data following the table.
 */
public abstract class AbstractOliveArtOPT extends OliveArtRecord {

	protected final List<OliveArtProperty> properties = new ArrayList<OliveArtProperty>();

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		// bytesRemaining is the header's body length, and the return value adds the 8 header bytes
		// to it, so the caller skips by what the header claims rather than by what the factory
		// read.
		int bytesRemaining = readHeader(data, offset);
		// The instance of the header read (subclasses report the current property count instead).
		short propertiesCount = (short) ((LittleEndian.getShort(data, offset) >> 4) & 0x0FFF);
		int pos = offset + 8;
		// Clearing first means refilling the same object replaces its properties instead of
		// appending to them.
		properties.clear();
		// With options 0x0033, for example, the count is (0x0033 >> 4) & 0x0FFF = 3 and the
		// version is 3.
		properties.addAll(OliveArtPropertyFactory.createProperties(data, pos, propertiesCount));
		return bytesRemaining + 8;
	}

	public void addOliveArtProperty(OliveArtProperty prop) {
		properties.add(prop);
	}

	/**
	 * Removes every property with that number, not just the first. Walking backwards keeps a
	 * removal from shifting entries the loop has yet to visit.
	 */
	public void removeOliveArtProperty(int num) {
		for (int i = properties.size() - 1; i >= 0; i--) {
			if (properties.get(i).getPropertyNumber() == num) {
				properties.remove(i);
			}
		}
	}

	/**
	 * This is the record's own list, so changes a caller makes to it change what serialize writes.
	 */
	public List<OliveArtProperty> getOliveArtProperties() {
		return properties;
	}

	public OliveArtProperty getOliveArtProperty(int index) {
		return properties.get(index);
	}

	/** The property of that number, or null. */
	public OliveArtProperty getOliveArtPropertyById(int propertyNumber) {
		// With duplicate numbers, the first one in list order wins.
		for (OliveArtProperty p : properties) {
			if (p.getPropertyNumber() == propertyNumber) {
				return p;
			}
		}
		return null;
	}

	/** Orders the properties by number, as the format stores them. */
	public void sortProperties() {
		Collections.sort(properties, new Comparator<OliveArtProperty>() {
			@Override
			public int compare(OliveArtProperty a, OliveArtProperty b) {
				return a.getPropertyNumber() - b.getPropertyNumber();
			}
		});
	}

	private int getPropertiesSize() {
		int total = 0;
		for (OliveArtProperty p : properties) {
			total += p.getPropertySize();
		}
		return total;
	}

	@Override
	public int getRecordSize() {
		return 8 + getPropertiesSize();
	}

	@Override
	public int getRecordLength() {
		return getPropertiesSize();
	}

	@Override
	public int serialize(byte[] data, int offset) {
		// The count must be in the options word before getOptions is read, for example 5
		// properties at version 3 give 0x0053.
		setInstance((short) properties.size());
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		LittleEndian.putInt(data, offset + 4, getPropertiesSize());
		int pos = offset + 8;
		for (OliveArtProperty p : properties) {
			// All simple parts come first as the table, and the complex data follows in the same
			// property order.
			pos += p.serializeSimplePart(data, pos);
		}
		for (OliveArtProperty p : properties) {
			pos += p.serializeComplexPart(data, pos);
		}
		return pos - offset;
	}
}
