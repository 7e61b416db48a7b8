/*
 * Abstract base that sets version 0, instance 0 and type 0xF00D and supplies the record name.
 * Subclasses must supply the body parsing and writing.
 */
package com.lanrobex.office.drawing.oliveart.record;

public abstract class OliveArtClientTextBox extends OliveArtRecord {
	public final static short TYPE = (short)0xF00D;
	public final static String RECORD_DESCRIPTION = "OliveArtClientTextBox";
	
	public OliveArtClientTextBox(){
		setVer((short) 0x0);
		setInstance((short) 0x0);
        setType(TYPE);
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}

	@Override
	public short getType() {
		return OliveArtClientTextBox.TYPE;
	}

}
