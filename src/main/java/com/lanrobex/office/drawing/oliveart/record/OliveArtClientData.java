/*
 * Abstract base that sets version 0xF, instance 0 and type 0xF011 and supplies the record name.
 * Subclasses supply the body parsing and writing.
 */
package com.lanrobex.office.drawing.oliveart.record;

public abstract class OliveArtClientData extends OliveArtRecord {
	public final static short TYPE = (short)0xF011;
	public final static String RECORD_DESCRIPTION = "OliveArtClientData";
	
	public OliveArtClientData(){
		setVer((short) 0xF);
		setInstance((short) 0x0);
        setType(TYPE);
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}

	@Override
	public short getType() {
		return OliveArtClientData.TYPE;
	}

}
