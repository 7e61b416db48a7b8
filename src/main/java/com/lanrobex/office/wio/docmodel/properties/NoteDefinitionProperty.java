/*
 * An immutable note-placement value made of four ints that are set once in the constructor.
 * equals(Property) matches only another NoteDefinitionProperty whose four fields are all equal,
 * and toString prints the fields in constructor order.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * How the foot- or endnotes of a section are placed and numbered.
 */
public class NoteDefinitionProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final int position;

	private final int numberingFormat;

	private final int startNumber;

	private final int restartType;

	public NoteDefinitionProperty(int position, int numberingFormat, int startNumber, int restartType) {
		this.position = position;
		this.numberingFormat = numberingFormat;
		this.startNumber = startNumber;
		this.restartType = restartType;
	}

	public int getPosition() {
		return position;
	}

	public int getNumberingFormat() {
		return numberingFormat;
	}

	public int getStartNumber() {
		return startNumber;
	}

	public int getRestartType() {
		return restartType;
	}

	@Override
	public boolean equals(Property property) {
		// Null, or any other Property subclass, fails the instanceof test and compares unequal, so
		// the cast below cannot fail.
		if (!(property instanceof NoteDefinitionProperty)) {
			return false;
		}
		NoteDefinitionProperty n = (NoteDefinitionProperty) property;
		return n.position == position && n.numberingFormat == numberingFormat && n.startNumber == startNumber
				&& n.restartType == restartType;
	}

	@Override
	public String toString() {
		return "Notes(" + position + ", " + numberingFormat + ", " + startNumber + ", " + restartType + ")";
	}
}
