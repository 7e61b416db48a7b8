package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.io.IOException;

/**
 * Reads the sprms (a 2-byte opcode, then its operand) of a .doc property list into model
 * properties; subclasses handle the opcodes of paragraphs, tables or runs. Here: the operand
 * lengths, and the colours, borders and shadings that several kinds of properties share. The
 * inverse is PropertySaver.
 */
public abstract class PropertiesLoader {

	protected final IDocDocument _doc;

	protected PropertiesLoader(IDocDocument doc) {
		_doc = doc;
	}

	/**
	 * The operand length that the spra (the top 3 bits of the opcode) gives; a variable operand
	 * (spra 6) starts with its length byte, which is read here.
	 */
	protected int getDataLength(IOLEDataStream dataInputStream, byte spra, short prlType) throws IOException {
		switch (spra) {
		case 0:
		case 1:
			return 1;
		case 2:
		case 4:
		case 5:
			return 2;
		case 3:
			return 4;
		case 7:
			return 3;
		default:
			return dataInputStream.getUByte();
		}
	}

	/**
	 * A COLORREF (red in the low byte; 0xFF in the high byte for automatic).
	 */
	protected static ColorProperty convertDocColor(int colorRef) {
		if ((colorRef & 0xFF000000) == 0xFF000000) {
			return ColorProperty.AUTOCOLOR;
		}
		return new ColorProperty((colorRef & 0xff) << 16 | (colorRef & 0xff00) | (colorRef >> 16) & 0xff);
	}

	/**
	 * One of the 16 colours of an ico; 0 is automatic.
	 */
	private static ColorProperty convertIco(int ico) {
		return ico == 0 ? ColorProperty.AUTOCOLOR : new ColorProperty(HighlightProperty.convertHighlightColor(ico));
	}

	/**
	 * A Brc80: line width in eighths of a point (bits 0-7), border type (8-15), ico (16-23);
	 * 0xFFFFFFFF is the nil border.
	 */
	protected static BorderProperty createBRC80Property(int brc) {
		if (brc == 0xFFFFFFFF) {
			return BorderProperty.create(BorderProperty.NIL_STYLE, 0, ColorProperty.AUTOCOLOR);
		}
		return BorderProperty.create((brc >> 8) & 0xff, brc & 0xff, convertIco((brc >> 16) & 0xff));
	}

	protected void handleBRC80Property(IOLEDataStream dataInputStream, ElementProperties props, int id)
			throws IOException {
		props.setProperty(id, createBRC80Property(dataInputStream.getInt()));
	}

	/**
	 * A Brc (8 bytes): COLORREF, line width in eighths of a point, border type, then space and
	 * flags; null for the nil border.
	 */
	protected static BorderProperty readBRCOperandProperty(IOLEDataStream dataInputStream) throws IOException {
		int colorRef = dataInputStream.getInt();
		int width = dataInputStream.getUByte();
		int type = dataInputStream.getUByte();
		dataInputStream.getShort();
		if (type == BorderProperty.NIL_STYLE) {
			return null;
		}
		return BorderProperty.create(type, width, convertDocColor(colorRef));
	}

	protected void handleBRCOperandProperty(IOLEDataStream dataInputStream, ElementProperties props, int id)
			throws IOException {
		BorderProperty border = readBRCOperandProperty(dataInputStream);
		props.setProperty(id, border != null ? border
				: BorderProperty.create(BorderProperty.NIL_STYLE, 0, ColorProperty.AUTOCOLOR));
	}

	/**
	 * A Shd80: fore colour ico (bits 0-4), back colour ico (5-9), pattern (10-15).
	 */
	protected void setShd80Property(short shd, ElementProperties props, int patternId, int colorId, int fillId) {
		props.setProperty(colorId, convertIco(shd & 0x1f));
		props.setProperty(fillId, convertIco((shd >> 5) & 0x1f));
		props.setProperty(patternId, IntProperty.create((shd >> 10) & 0x3f));
	}

	protected void handleSHD80Property(IOLEDataStream dataInputStream, ElementProperties props, int patternId,
			int colorId, int fillId) throws IOException {
		setShd80Property(dataInputStream.getShort(), props, patternId, colorId, fillId);
	}

	/**
	 * A Shd (10 bytes): fore colour, back colour (COLORREFs) and pattern.
	 */
	protected void setSHDOperandProperty(int foreColor, int backColor, short pattern, ElementProperties props,
			int patternId, int colorId, int fillId) {
		props.setProperty(colorId, convertDocColor(foreColor));
		props.setProperty(fillId, convertDocColor(backColor));
		props.setProperty(patternId, IntProperty.create(pattern & 0xffff));
	}

	protected void handleSHDOperandProperty(IOLEDataStream dataInputStream, ElementProperties props, int patternId,
			int colorId, int fillId) throws IOException {
		int foreColor = dataInputStream.getInt();
		int backColor = dataInputStream.getInt();
		setSHDOperandProperty(foreColor, backColor, dataInputStream.getShort(), props, patternId, colorId, fillId);
	}

	/**
	 * A toggle operand: 0, 1, 128 (as the style) or 129 (the style's inverse).
	 */
	protected short readToggleProperty(IOLEDataStream dataInputStream) throws IOException {
		return dataInputStream.getUByte();
	}
}
