/*
 * Lists stock object identifiers, each with the high bit set, and maps a raw identifier back to
 * its constant through a table built when the class loads.
 */
package com.lanrobex.mfconverter.emf.enums;

import java.util.HashMap;

public enum StockObjectEnum {
	/**
	 * As Java ints these literals are negative; for example, 0x80000000 is -2147483648. A lookup
	 * key must therefore be the same 32-bit pattern held as a signed int.
	 */
	WHITE_BRUSH(0x80000000),
	LTGRAY_BRUSH(0x80000001),
	GRAY_BRUSH(0x80000002),
	DKGRAY_BRUSH(0x80000003),
	BLACK_BRUSH(0x80000004),
	NULL_BRUSH(0x80000005),
	WHITE_PEN(0x80000006),
	BLACK_PEN(0x80000007),
	NULL_PEN(0x80000008),
	/**
	 * No constant uses 0x80000009, so findByVal returns null for it, as it does for any other
	 * unlisted value.
	 */
	OEM_FIXED_FONT(0x8000000A),
	ANSI_FIXED_FONT(0x8000000B),
	ANSI_VAR_FONT(0x8000000C),
	SYSTEM_FONT(0x8000000D),
	DEVICE_DEFAULT_FONT(0x8000000E),
	DEFAULT_PALETTE(0x8000000F),
	SYSTEM_FIXED_FONT(0x80000010),
	DEFAULT_GUI_FONT(0x80000011),
	DC_BRUSH(0x80000012),
	DC_PEN(0x80000013);
	
	private static HashMap<Integer, StockObjectEnum> all = new HashMap<Integer, StockObjectEnum>();
	
	private int val;
	
	static{
		for(StockObjectEnum soe : StockObjectEnum.values()){
			all.put(soe.getVal(), soe);
		}
	}
	
	public static StockObjectEnum findByVal(int v){
		return all.get(v);
	}
	
	private StockObjectEnum(int val){
		this.val = val;
	}
	
	public int getVal(){
		return val;
	}
}
