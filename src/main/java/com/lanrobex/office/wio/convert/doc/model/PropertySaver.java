package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.util.ByteArray;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Writes model properties as the sprms (a 2-byte opcode, then its operand) of a .doc property
 * list into _byteArray; subclasses say which property becomes which sprm in doDumpProps.
 */
public abstract class PropertySaver {

	protected final ByteArray _byteArray = new ByteArray();

	protected abstract void doDumpProps(ElementProperties props);

	protected void dumpBooleanValue(int sprm, boolean value) {
		_byteArray.putShort((short) sprm);
		_byteArray.putByte((byte) (value ? 1 : 0));
	}

	protected void dumpBooleanProperty(ElementProperties props, int id, int sprm) {
		Property p = props.getProperty(id);
		if (p instanceof BooleanProperty) {
			dumpBooleanValue(sprm, ((BooleanProperty) p).getBooleanValue());
		}
	}

	protected void dumpByteValue(int sprm, byte value) {
		_byteArray.putShort((short) sprm);
		_byteArray.putByte(value);
	}

	protected void dumpUByteValue(int sprm, int value) {
		dumpByteValue(sprm, (byte) (value & 0xff));
	}

	protected void dumpUShortValue(int sprm, int value) {
		_byteArray.putShort((short) sprm);
		_byteArray.putShort((short) (value & 0xffff));
	}

	protected void dumpIntValue(int sprm, int value) {
		_byteArray.putShort((short) sprm);
		_byteArray.putInt(value);
	}

	protected void dumpIntPropertyAsByte(ElementProperties props, int id, int sprm) {
		Property p = props.getProperty(id);
		if (p instanceof IntProperty) {
			dumpByteValue(sprm, (byte) ((IntProperty) p).getValue());
		}
	}

	protected void dumpIntPropertyAsShort(ElementProperties props, int id, int sprm) {
		Property p = props.getProperty(id);
		if (p instanceof IntProperty) {
			dumpUShortValue(sprm, ((IntProperty) p).getValue());
		}
	}

	/**
	 * A COLORREF: red in the low byte; automatic is 0xFF000000.
	 */
	protected static int toColorRef(ColorProperty color) {
		if (color == null || color.isAuto()) {
			return 0xFF000000;
		}
		int rgb = color.getRGB();
		return ((rgb >> 16) & 0xff) | (rgb & 0xff00) | ((rgb & 0xff) << 16);
	}

	protected void dumpColorRefProperty(ElementProperties props, int id, int sprm) {
		Property p = props.getProperty(id);
		if (p instanceof ColorProperty) {
			dumpIntValue(sprm, toColorRef((ColorProperty) p));
		}
	}

	/**
	 * The index of a revision's author in the author table.
	 */
	protected void dumpIbstRMark(ElementProperties props, int id, int sprm) {
		Property p = props.getProperty(id);
		if (p instanceof IntProperty) {
			dumpUShortValue(sprm, ((IntProperty) p).getValue());
		}
	}

	/**
	 * A date "yyyy-MM-ddTHH:mm[:ss][Z]" (as in w:date) as a DTTM: minutes, hours, day, month,
	 * year since 1900 and weekday in bit fields; 0 for no date.
	 */
	protected static int toDttm(String date) {
		if (date == null || date.length() < 16) {
			return 0;
		}
		try {
			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(5, 7));
			int day = Integer.parseInt(date.substring(8, 10));
			int hour = Integer.parseInt(date.substring(11, 13));
			int minute = Integer.parseInt(date.substring(14, 16));
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			c.clear();
			c.set(year, month - 1, day);
			int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
			return minute | hour << 6 | day << 11 | month << 16 | (year - 1900) << 20 | weekday << 29;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected void dumpDttmRMark(ElementProperties props, int id, int sprm) {
		Property p = props.getProperty(id);
		if (p instanceof StringProperty) {
			dumpIntValue(sprm, toDttm(((StringProperty) p).getValue()));
		}
	}

	/**
	 * sprmCPropRMark: a formatting revision by an author at a date.
	 */
	protected void dumpPropRMarkOperand(ElementProperties props, int dateId, int authorId, int sprm) {
		_byteArray.putShort((short) sprm);
		_byteArray.putByte((byte) 7);
		_byteArray.putByte((byte) 1);
		_byteArray.putShort((short) props.getIntProperty(authorId, 0));
		Property date = props.getProperty(dateId);
		_byteArray.putInt(date instanceof StringProperty ? toDttm(((StringProperty) date).getValue()) : 0);
	}

	/**
	 * A shading (SHD operand, 10 bytes): fore colour, back colour, pattern.
	 */
	protected void dumpSHDOperand(ElementProperties props, int patternId, int fillId, int colorId, int sprm) {
		Property pattern = props.getProperty(patternId);
		Property fill = props.getProperty(fillId);
		Property color = props.getProperty(colorId);
		if (pattern == null && fill == null && color == null) {
			return;
		}
		_byteArray.putShort((short) sprm);
		_byteArray.putByte((byte) 10);
		_byteArray.putInt(toColorRef(color instanceof ColorProperty ? (ColorProperty) color : null));
		_byteArray.putInt(toColorRef(fill instanceof ColorProperty ? (ColorProperty) fill : null));
		_byteArray.putShort((short) (pattern instanceof IntProperty ? ((IntProperty) pattern).getValue() : 0));
	}

	/**
	 * A border (BRC operand, 8 bytes): colour, width in eighths of a point, style, space.
	 */
	protected void dumpBRCOperand(ElementProperties props, int id, int sprm) {
		Property p = props.getProperty(id);
		if (!(p instanceof BorderProperty)) {
			return;
		}
		BorderProperty border = (BorderProperty) p;
		_byteArray.putShort((short) sprm);
		_byteArray.putByte((byte) 8);
		_byteArray.putInt(toColorRef(border.getColor()));
		_byteArray.putByte((byte) border.getSize());
		_byteArray.putByte((byte) border.getBorderStyle());
		_byteArray.putShort((short) 0);
	}
}
