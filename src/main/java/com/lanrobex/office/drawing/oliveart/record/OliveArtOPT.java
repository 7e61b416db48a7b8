package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;

/**
 * A shape's primary option table (fill, line, geometry, text ... properties).
 */
public class OliveArtOPT extends AbstractOliveArtOPT {

	public static final short RECORD_ID = (short) 0xF00B;
	public static final String RECORD_DESCRIPTION = "OliveArtOPT";

	/** pVertices and pSegmentInfo: a freeform's points and path segments. */
	private static final int VERTICES = 0x0145;
	private static final int SEGMENTS = 0x0146;
	/** pGuides: the formulas a freeform's vertices may refer to. */
	private static final int GUIDES = 0x0156;

	public OliveArtOPT() {
		setVer((short) 0x3);
		setType(RECORD_ID);
	}

	/** Sets the instance to the property count, as the format requires. */
	public void updateInstance() {
		setInstance((short) properties.size());
	}

	@Override
	public short getInstance() {
		setInstance((short) properties.size());
		return super.getInstance();
	}

	@Override
	public short getOptions() {
		getInstance();
		return super.getOptions();
	}

	private byte[] arrayData(int number) {
		OliveArtProperty p = getOliveArtPropertyById(number);
		if (p instanceof OliveArtArrayProperty) {
			return ((OliveArtArrayProperty) p).getComplexData();
		}
		return null;
	}

	/** The freeform's vertices array (header and elements), or null. */
	public byte[] getVerticesInfo() {
		return arrayData(VERTICES);
	}

	/** The freeform's segment array (header and elements), or null. */
	public byte[] getSegmentsInfo() {
		return arrayData(SEGMENTS);
	}

	/** The freeform's guide (formula) array (header and elements), or null. */
	public byte[] getGuidesInfo() {
		return arrayData(GUIDES);
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}
}
