/*
 * Abstract base that sets version 0, instance 0 and type 0xF010 and supplies the record name.
 * Subclasses supply the body layout and its parsing.
 */
package com.lanrobex.office.drawing.oliveart.record;

public abstract class OliveArtClientAnchor extends OliveArtRecord {
	public final static short TYPE = (short)0xF010;
	public final static String RECORD_DESCRIPTION = "OliveArtClientAnchor";
	
	public OliveArtClientAnchor(){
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
		return OliveArtClientAnchor.TYPE;
	}

}
